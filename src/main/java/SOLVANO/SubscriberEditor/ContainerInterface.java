/*
 * Declares the teardown, sub-panel set-up and refresh, and table set-up hooks an implementer
 * provides.
 */
package SOLVANO.SubscriberEditor;

public interface ContainerInterface {
    public void destroy();
    public void refreshSubPanels();
    public void initSubPanels();
    public void initTablePanel();
}
