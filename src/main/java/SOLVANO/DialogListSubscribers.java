/*
 * Lets the user pick subscribers from a PanelSubscribersList backed by StoreSubscriber's default
 * store, inside a modal dialog. The constructor builds the Apply/Cancel bar first, then adds the
 * panel in the centre, packs, and centres the dialog on its parent. Apply records result 1 and
 * Cancel records result 2, and both dispose the dialog. Callers then read the choice through
 * getSelectedAll or getSubscriber, which pass straight through to the panel.
 */
package SOLVANO;

import DAO.StoreSubscriber;

import Java.ComponentStateWriter;

import STAM.BaseObject.Subscriber;

import SyriNia.Dialog;
import SyriNia.Panels.PanelSubscribersList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Okno dialogowe obsługi listy abonentów.
 */
@SuppressWarnings("serial")
public class DialogListSubscribers extends Dialog {

    private PanelSubscribersList panelSubscribersList;
    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JPanel jPanel;

    public DialogListSubscribers(Window p) {
        // The title comes from the "Abonenci" key of resources/Bundle, and the true flag makes the
        // dialog modal.
        super(ResourceBundle.getBundle("resources/Bundle").getString("Abonenci"), p, true);
        initComponents();
        // The panel is added after initComponents, so the button bar is already in place at SOUTH.
        panelSubscribersList = new PanelSubscribersList(StoreSubscriber.getDefault());
        // The dialog and the panel are both given the name "SubscribersChooser".
        setName("SubscribersChooser");
        panelSubscribersList.setName("SubscribersChooser");
        this.getContentPane().add(panelSubscribersList, BorderLayout.CENTER);
        // Enter triggers Apply from anywhere in the dialog.
        this.getRootPane().setDefaultButton(jButtonApply);
        // The dialog is packed again because the pack in initComponents ran before the panel was
        // added.
        pack();
        setLocationRelativeTo(p);
        ComponentStateWriter.getInstance().install(this);
    }

    /**
     * Metoda zwraca wybranych abonentów.
     * @return <code>ArrayList&lt;Subscriber&gt;</code>
     */
    public ArrayList<Subscriber> getSelectedAll() {
        // The list comes from the panel, which is still held after dispose, so callers can read it
        // once the modal dialog returns.
        return panelSubscribersList.getSelectedAll();
    }

    /**
     * Metoda zwraca wybranego abonenta.
     * @return <code>Subscriber</code>
     */
    public Subscriber getSubscriber() {
        return panelSubscribersList.getSelected();
    }

    private void initComponents() {

        jPanel = new JPanel();
        jButtonApply = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        // Only the bar's height of 33 matters here. BorderLayout.SOUTH stretches its width.
        jPanel.setPreferredSize(new java.awt.Dimension(100, 33));
        // FlowLayout.RIGHT puts Apply and Cancel at the right edge, in that order.
        jPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jButtonApply.setText(bundle.getString("Zastosuj"));
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });
        jPanel.add(jButtonApply);

        jButtonCancel.setText(bundle.getString("Anuluj"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanel.add(jButtonCancel);

        getContentPane().add(jPanel, BorderLayout.SOUTH);

        pack();
    }

    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {
        // Result 1 marks Apply. Closing the window by its frame calls neither handler, so neither
        // 1 nor 2 is recorded then.
        setResult(1);
        this.dispose();
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Result 2 marks Cancel. The panel's selection stays readable, so callers need the result
        // to tell the two cases apart.
        setResult(2);
        this.dispose();
    }
}
