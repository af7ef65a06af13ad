/*
 * Loads the store's subscribers once, in the constructor, into a list model that allows several
 * ranges to be selected. The getters read the current selection. Later changes in the store do not
 * reach the list, since the model is filled only here.
 */
package SyriNia.Panels;

import DAO.StoreSubscriber;

import STAM.BaseObject.Subscriber;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lista abonentów magazynu (bez abonenta systemowego) z wyborem wielu pozycji.
 */
@SuppressWarnings("serial")
public class PanelSubscribersList extends javax.swing.JPanel {

    private final JList<Subscriber> jList = new JList<Subscriber>();

    public PanelSubscribersList(StoreSubscriber store) {
        DefaultListModel<Subscriber> model = new DefaultListModel<Subscriber>();
        try {
            // The search runs while the panel is being built. Items keep the order in which the
            // finder returns them.
            for (Subscriber s : store.getFinder().findAllByAllField("", null)) {
                model.addElement(s);
            }
        } catch (InterruptedException ex) {
            // no thread is given, so the search is never interrupted
        }
        jList.setModel(model);
        // Several separate ranges may be selected; getSelectedAll returns them in index order.
        jList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setLayout(new BorderLayout());
        add(new JScrollPane(jList), BorderLayout.CENTER);
    }

    /**
     * Pierwszy zaznaczony abonent albo null.
     */
    public Subscriber getSelected() {
        return jList.getSelectedValue();
    }

    public ArrayList<Subscriber> getSelectedAll() {
        // A new list is returned on each call, so the caller may change it freely.
        return new ArrayList<Subscriber>(jList.getSelectedValuesList());
    }
}
