/*
 * Master-detail panel: a split pane holds the GSM table on the left and, on the right, tabs with
 * the SMS list and the control-SMS list of the selected number. Every selection change in the
 * table calls refreshSubPanels. That method removes the tab pane when nothing is selected and
 * otherwise feeds the selected Gsm's collections to both tab tables. setGsms replaces the table
 * contents and refreshes the same way.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Gsm;
import STAM.BaseObject.Gsms;

import java.util.ResourceBundle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelGsmContainer extends javax.swing.JPanel implements ContainerInterface
{
    public PanelGsmContainer()
    {
        // Components must exist before the table listener and sub-panel names are set. The final
        // refresh applies the no-selection state, so the tabs are removed at start.
        initComponents();
        initTablePanel();
        initSubPanels();
        refreshSubPanels();
    }
    
    @Override
    public void refreshSubPanels()
    {
        Gsm selected=panelGsm1.getSelected();
        if(selected == null){
            jPanel1.remove(jTabbedPane1);
        }else{
            // With BorderLayout, adding without a constraint places the tabs in the center, the
            // same spot initComponents used.
            jPanel1.add(jTabbedPane1);
        }
        
        // The panel's children change here, so layout and painting are redone to show or hide the
        // tabs at once.
        revalidate();
        invalidate();
        repaint();
        
        // Passing null when nothing is selected clears both detail tables.
        panelGsmSms.setSmses(selected==null
                ?null
                :selected.getSmses());
        panelGsmControl.setCollection(selected==null
                ?null
                :selected.getSmsControlCollection());
    }

    @Override
    public void initSubPanels()
    {
        panelGsmSms.setName("GsmSms");
    }

    @Override
    public void initTablePanel()
    {
        panelGsm1.setName("Gsm");
        panelGsm1.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                refreshSubPanels();
            }
        });
    }

    public void setGsms(Gsms gsms)
    {
        panelGsm1.setGsms(gsms);
        refreshSubPanels();
    }

    /**
     * The control tab is not included in destroy(), only the table and the SMS tab.
     */
    void setAccessControl(boolean readOnly)
    {
        // The read-only flag is passed to all three tables alike.
        panelGsm1.setAccessControl(readOnly);
        panelGsmSms.setAccessControl(readOnly);
        panelGsmControl.setAccessControl(readOnly);
    }
    
    @Override
    public void destroy(){
        panelGsm1.destroy();
        panelGsmSms.destroy();
    }
    
    
    private void initComponents() {

        jSplitPane1 = new javax.swing.JSplitPane();
        panelGsm1 = new PanelGsm();
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelGsmSms = new PanelGsmSms();
        panelGsmControl = new PanelGsmControl();

        setLayout(new java.awt.BorderLayout());

        jSplitPane1.setLeftComponent(panelGsm1);

        jPanel1.setLayout(new java.awt.BorderLayout());

        ResourceBundle Bundle = ResourceBundle.getBundle("resources/Bundle");
        jTabbedPane1.addTab(Bundle.getString("PanelGsmContainer.panelGsmSms.TabConstraints.tabTitle"), panelGsmSms);
        jTabbedPane1.addTab(Bundle.getString("PanelGsmContainer.panelGsmControl.TabConstraints.tabTitle"), panelGsmControl);

        jPanel1.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
        jTabbedPane1.getAccessibleContext().setAccessibleName("");
        jSplitPane1.setRightComponent(jPanel1);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private PanelGsm panelGsm1;
    private PanelGsmControl panelGsmControl;
    private PanelGsmSms panelGsmSms;
    // End of variables declaration   

   
}
