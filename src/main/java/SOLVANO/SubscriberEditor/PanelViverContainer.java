/*
 * Shows one identifier's viver devices as master and detail. A split pane holds the device table
 * on the left and, on the right, a Definicje tab with the selected device's definitions table.
 * setIdentitfier loads the devices. Every selection change in the device table runs
 * refreshSubPanels, which shows the tab only while a device is selected and points the definitions
 * table at that device's definitions. destroy and setAccessControl pass through to both tables.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.ViverDevice;
import STAM.StamHelp;

import java.awt.BorderLayout;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelViverContainer extends javax.swing.JPanel implements ContainerInterface {

    public PanelViverContainer() {
        // The order matters: initComponents creates the device table, initTablePanel hooks its
        // selection, and initSubPanels creates the definitions table. refreshSubPanels uses the
        // definitions table, so it must run after initSubPanels.
        initComponents();

        StamHelp.install(this, "subscriber.ident.viver");

        initTablePanel();
        initSubPanels();
        refreshSubPanels();
    }

    @Override
    public void destroy() {
        panelViver1.destroy();
        panelDefVAV.destroy();
    }

    private void initComponents() {
        jPanelVAVDef = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        panelViver1 = new PanelViver();
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelVAVList = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(100, 162));
        setPreferredSize(new java.awt.Dimension(100, 100));
        setLayout(new BorderLayout());

        jPanelVAVDef.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanelVAVDef.setLayout(new javax.swing.BoxLayout(jPanelVAVDef, javax.swing.BoxLayout.LINE_AXIS));

        jSplitPane1.setLeftComponent(panelViver1);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanelVAVList.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.addTab("Definicje", jPanelVAVList);

        jPanel1.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel1);

        jPanelVAVDef.add(jSplitPane1);

        add(jPanelVAVDef, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Metoda ustawiająca identyfikator i pomocnicze dane.
     */
    public void setIdentitfier(Identifier identitfier) {
        // A null identifier hands a null collection to the device table. The refresh then follows
        // whatever row is selected after the reload.
        panelViver1.setVivers(identitfier == null ? null : identitfier.getVivers());
        refreshSubPanels();
    }

    @Override
    public void refreshSubPanels() {

        // With no selected device the tab is taken out of jPanel1, leaving the right side empty.
        // Adding it back without a constraint puts it in the BorderLayout centre again.
        ViverDevice vav = panelViver1.getSelected();
        if (vav == null) {
            jPanel1.remove(jTabbedPane1);
        } else {
            jPanel1.add(jTabbedPane1);
        }

        // The definitions table gets null when nothing is selected, which its table model turns
        // into no rows.
        panelDefVAV.setViverDefinitions(vav == null ? null : vav.getDefinitions());

        // Adding or removing children does not lay the panel out again by itself, so it is
        // revalidated and repainted to show the change.
        revalidate();
        invalidate();
        repaint();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private PanelViver panelViver1;
    private PanelViverDefinition panelDefVAV;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelVAVDef;
    private javax.swing.JPanel jPanelVAVList;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;

    // End of variables declaration//GEN-END:variables
    @Override
    public void initSubPanels() {
        // The definitions table goes into the tab's BorderLayout panel, so it fills the tab.
        panelDefVAV = new PanelViverDefinition();
        jPanelVAVList.add(panelDefVAV);
        panelDefVAV.setName("ViverDefinition");
    }

    @Override
    public void initTablePanel() {
        panelViver1.setName("Viver");
        // Every change to the device table's selection refreshes the right side.
        panelViver1.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshSubPanels();
            }
        });
    }

    void setAccessControl(boolean ac) {
        // Applies access control to both tables. This needs initSubPanels to have run, which the
        // constructor ensures.
        panelViver1.setAccessControl(ac);
        panelDefVAV.setAccessControl(ac);
    }
}
