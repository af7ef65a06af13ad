/*
 * Splits the partition view into a PanelZone list on the left and a tabbed area on the right. The
 * three tabs hold the time, time-exception and action tables of the selected partition.
 * setIdentifier hands an identifier's partitions to the list. Each selection change, and each
 * setIdentifier call, runs refreshSubPanels, which reloads the three tables from the selected
 * Partition, or passes them null and removes the tabs when nothing is selected. The split divider
 * position is read from StamProperties at start-up and written back whenever it changes.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.Bundle;
import STAM.Dokument;
import STAM.StamProperties;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelZoneContainer extends javax.swing.JPanel implements
        ContainerInterface
{
    private PanelZoneTimeEx panelTimeZoneEx;
    private PanelZoneTime panelTimeZone;
    private PanelZoneAction panelZoneAction;


    public PanelZoneContainer()
    {
        initComponents();
        // -1 is the fallback passed when no value is stored. The divider listener is already
        // attached by initComponents, so this call also writes the location back through
        // jSplitPane1PropertyChange.
        jSplitPane1.setDividerLocation(StamProperties.getDefault().getInteger("Subscriber_editor_partition_divider_location",-1));
        // initTablePanel needs panelZone1 from initComponents. refreshSubPanels must come after
        // initSubPanels because it feeds the three sub-panels created there.
        initTablePanel();
        initSubPanels();
        refreshSubPanels();
        // Ustawiamy help
        setHelp();
        setMnemonic();
    }

    public void destroy()
    {
        // Passes destroy on to the three table panels and the partition list.
        panelTimeZone.destroy();
        panelZoneAction.destroy();
        panelTimeZoneEx.destroy();
        panelZone1.destroy();
    }

    public void initSubPanels()
    {


        panelTimeZoneEx = new PanelZoneTimeEx();
        panelTimeZone = new PanelZoneTime();
        panelZoneAction = new PanelZoneAction();

        // Each table panel goes into its tab's BorderLayout panel with no constraint, which
        // BorderLayout treats as CENTER, so the table fills the tab.
        jPanelTimeZone.add(panelTimeZone);
        jPanelTimeZoneEx.add(panelTimeZoneEx);
        jPanelActionTime.add(panelZoneAction);

        panelTimeZone.setName("ZoneTime");
        panelZoneAction.setName("ZoneAction");
        panelTimeZoneEx.setName("ZoneTimeEx");
    }

    void setAccessControl(boolean t)
    {
        // Forwards the same flag to the list and to all three table panels.
        panelZone1.setAccessControl(t);
        panelTimeZone.setAccessControl(t);
        panelTimeZoneEx.setAccessControl(t);
        panelZoneAction.setAccessControl(t);
    }

    public void initTablePanel()
    {
        panelZone1.destroy();
        // Any change in the list's selection reloads the three tabs through refreshSubPanels.
        panelZone1.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        refreshSubPanels();
                    }
                });
    }

    private void initComponents()
    {
        jSplitPane1 = new JSplitPane();
        panelZone1 = new SOLVANO.SubscriberEditor.PanelZone();
        jPanel1 = new JPanel();
        jTabbedPaneZone = new JTabbedPane();
        jPanelTimeZone = new JPanel();
        jPanelTimeZoneEx = new JPanel();
        jPanelActionTime = new JPanel();

        setLayout(new BorderLayout());

        // Forwards every property change of the split pane; jSplitPane1PropertyChange stores only
        // divider moves.
        jSplitPane1.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                jSplitPane1PropertyChange(evt);
            }
        });
        jSplitPane1.setLeftComponent(panelZone1);

        jPanel1.setLayout(new BorderLayout());

        jTabbedPaneZone.setMinimumSize(new Dimension(114, 400));
        jTabbedPaneZone.setPreferredSize(new Dimension(114, 400));
        jPanelTimeZone.setLayout(new BorderLayout());

        // Tab order is fixed: 0 time, 1 exceptions, 2 actions. setMnemonic addresses tabs by these
        // indexes.
        jTabbedPaneZone.addTab(Bundle.getString("Stany_czuwania"),
                jPanelTimeZone);

        jPanelTimeZoneEx.setLayout(new BorderLayout(5, 0));

		// The second and third tab titles come from the resources/Bundle resource bundle loaded
		// here, while the first uses Bundle.getString.
		final ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
		jTabbedPaneZone.addTab(bundle.getString("Wyjatki"),
                jPanelTimeZoneEx);
		
		jPanelActionTime.setLayout(new BorderLayout());

		jTabbedPaneZone.addTab(bundle.getString("Dzialania"),
                jPanelActionTime);

        jPanel1.add(jTabbedPaneZone, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel1);

        add(jSplitPane1, BorderLayout.CENTER);
    }

    private void jSplitPane1PropertyChange(PropertyChangeEvent evt)
    {
        // Only the dividerLocation property is stored; its new value arrives boxed as an Integer.
        if (evt.getPropertyName().equals("dividerLocation"))
            {
                Integer newLocation = (Integer) evt.getNewValue();
                StamProperties.getDefault().setInteger("Subscriber_editor_partition_divider_location", newLocation);
            }
    }

    public void setIdentifier(Identifier ident)
    {
        // A null identifier passes null partitions to the list.
        panelZone1.setPartitions(ident == null ? null : ident.getPartitions());
        refreshSubPanels();
    }

    public void refreshSubPanels()
    {
        Partition p = panelZone1.getSelected();
        if (p == null)
            {
                // With no selected partition, the tabs are taken out of jPanel1 and each table
                // below receives null.
                jPanel1.remove(jTabbedPaneZone);
            }
        else
            {
                // Added with no constraint, which in BorderLayout means CENTER, the same place it
                // was given at creation.
                jPanel1.add(jTabbedPaneZone);

            }
        panelTimeZone.setTableTimes(p == null ? null : p.getTableTimes());

        panelTimeZoneEx.setTableTimesEx(p == null ? null : p.getTableTimesEx());
        panelZoneAction
                .setActions(p == null ? null : p.getActions());
        // The add or remove above changes jPanel1's children, so the layout is redone and the area
        // repainted.
        revalidate();
        invalidate();
        repaint();
    }

    private void setHelp()
    {
        Dokument.setHelp(jPanelTimeZone, "subscriber.ident.partition.time.def");

        Dokument.setHelp(jPanelTimeZoneEx, "subscriber.ident.partition.time.Ex");

        Dokument.setHelp(jPanelActionTime,
                "subscriber.ident.partition.time.action");

    }

    private void setMnemonic()
    {
        // Keys 1 and 2 are set as mnemonics for tabs 0 and 1.
        jTabbedPaneZone.setMnemonicAt(0, KeyEvent.VK_1);
        jTabbedPaneZone.setMnemonicAt(1, KeyEvent.VK_2);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JPanel jPanelActionTime;
    private JPanel jPanelTimeZone;
    private JPanel jPanelTimeZoneEx;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPaneZone;
    private PanelZone panelZone1;
    //GEN-END:variables

}
