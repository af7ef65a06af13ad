/*
 * Panel that lists every user from UserStore as a tickable entry and keeps the users granted
 * access to the current Ethm in step with the ticks. setEthm ticks each user found in the Ethm's
 * ManipulatorAccess list. A "change selected" property event from the list then inserts or deletes
 * the matching ManipulatorAccess through ManipulatorAccessDAO and adds it to or removes it from
 * the Ethm's in-memory list. With no Ethm set, the list is disabled.
 */
package SOLVANO.SubscriberEditor;

import DAO.ManipulatorAccessDAO;
import DAO.UserStore;

import Java.JListStatic;

import STAM.BaseObject.Ethm;
import STAM.BaseObject.ManipulatorAccess;
import STAM.BaseObject.User;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel uprawnień.
 */
class PanelEthmEx extends JPanel {

    /**
     * Null until setEthm is called; the list stays disabled while it is null.
     */
    private Ethm ethm;
    private JListStatic<PanelEthmEx.ListObject> jListStatic = new JListStatic<PanelEthmEx.ListObject>();;
    private JScrollPane jScrollPane;

    public PanelEthmEx() {
        // -- zdarzenie 

        jListStatic.addPropertyChangeListener(new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent evt) {
                // Reuses the Ethm's existing ManipulatorAccess for the same user id when there is
                // one. Deleting and removing from the list therefore act on the stored instance,
                // and a fresh object is used only for a user who has none.
                if (evt.getPropertyName().equals("change selected")) {
                    ListObject lo = jListStatic.getObjectFromProperty(evt);
                    boolean selected = jListStatic.isSelectedFromProperty(evt);
                    if (lo != null) {
                        ManipulatorAccess ucs = new ManipulatorAccess(ethm, lo.getUser());
                        for (ManipulatorAccess s : ethm.getUser2Ethm()) {
                            if (s.getUser().getId() == ucs.getUser().getId()) {
                                ucs = s;
                                break;
                            }
                        }
                        // -- Wyliczamy stan
                        if (selected) {
                            new ManipulatorAccessDAO().insert(ucs);
                            ethm.getUser2Ethm().add(ucs);
                        } else {
                            new ManipulatorAccessDAO().delete(ucs);
                            ethm.getUser2Ethm().remove(ucs);
                        }
                    }
                }
            }
        });

        initComponents();

        // -- Pobierzmy wszystkich User'ów
        List<User> allPersons = UserStore.getDefault().values();
        // Entries are keyed by user id, which lets setEthm tick them by id.
        for (User u : allPersons) {
            jListStatic.addElement(u.getId(), new ListObject(u));
        }
        jScrollPane.setViewportView(jListStatic);
    }

    /**
     * Ustawia bieżący obserwowany obiekt.
     *
     * @param ethm
     */
    public void setEthm(Ethm ethm) {
        this.ethm = ethm;

        // -- Wyzerujmy wszystko
        jListStatic.setSelectedAllObject(false);

        if (ethm != null) {
            for (ManipulatorAccess ucs : ethm.getUser2Ethm()) {
                jListStatic.setSelectedObject(ucs.getUser().getId(), true);
            }
            jListStatic.setEnabled(true);
        } else {
            jListStatic.setEnabled(false);
        }
        jListStatic.repaint();
    } 

    private void initComponents() {

        jScrollPane = new JScrollPane(); 
       
        java.util.ResourceBundle rb;
        rb = java.util.ResourceBundle.getBundle("resources/Bundle");
        setBorder(BorderFactory.createTitledBorder(rb.getString("Uprawnienia")));
        setLayout(new java.awt.BorderLayout());
        this.add(jScrollPane, java.awt.BorderLayout.CENTER);

    }

    // Obiekt pomocniczy
    class ListObject {

        User u;

        public ListObject(User u) {
            this.u = u;
        }

        public User getUser() {
            return u;
        }

        public void setUser(User p) {
            this.u = p;
        }

        @Override
        public String toString() {
            // Shows id and name; for example, user 3 named "admin" appears as "3. admin".
            return String.format("%d. %s", u.getId(), u.getName());
        }
    }
}
