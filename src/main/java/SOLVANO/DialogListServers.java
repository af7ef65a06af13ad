/*
 * Manages a list of myServer entries and mirrors each change into the owning FrameLogin. Add,
 * Edit, Delete and Close are reached by the buttons or by key bindings. Each of these goes through
 * one on* handler. Those handlers open DialogNewServer or ask for confirmation before calling
 * addServer, updateServer or removeServer. Each of those methods edits modelList first, then moves
 * the selection, then notifies dialogLogin. Every selection change also pushes the selected
 * server, or null, to dialogLogin.setSelectedObject. Uniqueness is checked against the current
 * list contents before an add or edit is applied.
 */
package SOLVANO;

import STAM.myFocusTraversalPolicy;
import STAM.myServer;

import SyriNia.Dialog;
import SyriNia.JMessage;

import FenteVex.InputDataException;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Okno dialogowe obsługi listy serwerów.
 */
@SuppressWarnings("serial")
public class DialogListServers extends Dialog {

    private static final int DEFAULT_WIDTH = 550;
    private static final int DEFAULT_HEIGHT = 270;
    private DefaultComboBoxModel modelCombo;
    private DefaultListModel modelList;
    private FrameLogin dialogLogin;
    private JButton jButtonAdd;
    private JButton jButtonClose;
    private JButton jButtonDelete;
    private JButton jButtonEdit;
    private JList jListServers;
    private JPanel jPanel1;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;

    public DialogListServers(JFrame owner, boolean modal, DefaultComboBoxModel m) {
        // The title comes from Lang_2, and the modal flag is passed straight through.
        super(Lang_2.getText("panel_main", "title_serwers"), owner, modal);
        initComponents();
        // This overrides the size that pack() chose in initComponents, giving 550x270.
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocationRelativeTo(owner);
        setHelpID("login.servers");
        setLanguage();
        setMnemonics();
        setFocusOrder();
        setInputMap();
        // The owner must be a FrameLogin, or this cast throws ClassCastException.
        dialogLogin = (FrameLogin) owner;
        modelCombo = m;
        modelList = new DefaultListModel();
        jListServers.setModel(modelList);
    }

    private void initComponents() {
        jPanel4 = new JPanel();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonClose = new JButton();
        jButtonEdit = new JButton();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jListServers = new JList();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        jPanel4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel4.setPreferredSize(new Dimension(100, 50));
        jButtonAdd.setText("Dodaj");
        jButtonAdd.setMargin(new Insets(2, 5, 2, 5));
        jButtonAdd.setPreferredSize(new Dimension(47, 23));
        jButtonAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });
        jButtonDelete.setText("Usuń");
        jButtonDelete.setMargin(new Insets(2, 5, 2, 5));
        jButtonDelete.setPreferredSize(new Dimension(47, 23));
        jButtonDelete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });
        jButtonClose.setText("Zamknij");
        jButtonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jButtonEdit.setText("Edycja");
        jButtonEdit.setMargin(new Insets(2, 5, 2, 5));
        jButtonEdit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Add, Delete and Edit are 120 wide and sit side by side. A gap of preferred size 92 that
        // may grow without limit pushes Close to the right edge.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jButtonAdd, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButtonDelete, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jButtonEdit, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 92, Short.MAX_VALUE).add(jButtonClose, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)));
        // The buttons share a baseline, with Add and Delete fixed at 25 pixels high.
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonClose).add(jButtonAdd, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jButtonDelete, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jButtonEdit)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        getContentPane().add(jPanel4, BorderLayout.SOUTH);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // A CardLayout holding a single card makes the scroll pane fill the whole centre area.
        jPanel1.setLayout(new CardLayout());
        jScrollPane1.setPreferredSize(new Dimension(100, 100));
        // Single selection lets getSelectedValue and getSelectedIndex describe the one server that
        // edit and remove act on.
        jListServers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListServers.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                jListServersValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jListServers);
        jPanel1.add(jScrollPane1, "card2");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        pack();
    }

    private void formComponentShown(ComponentEvent evt) {
    }

    private void jButtonEditActionPerformed(ActionEvent evt) {
        onUpdateServer();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        onClose();
    }

    private void jButtonAddActionPerformed(ActionEvent evt) {
        onAddServer();
    }

    private void jButtonDeleteActionPerformed(ActionEvent evt) {
        onRemoveServer();
    }

    private void jListServersValueChanged(ListSelectionEvent evt) {
        updateTextEditServers();
        // The value is null when the selection is cleared, for example after the last entry is
        // removed, so the owner receives null then.
        dialogLogin.setSelectedObject((myServer) jListServers.getSelectedValue());
    }

    /** Set selected server */
    public void setSelectedServer(myServer s) {
        // JList matches s by equals. If s is null or not in the list, the selection is cleared and
        // the owner is sent null.
        jListServers.setSelectedValue(s, true);
    }

    /** sprawdza czy podany obiekt jest już na liście */
    public boolean isUniqueServer(myServer o, myServer old) {
        // With an empty list the loop never runs, so the result is true. Otherwise the loop stops
        // at the first entry that o.isUnique rejects, passing old through unchanged.
        boolean unique = true;
        int size = modelList.getSize();
        for (int i = 0; i < size; i++) {
            myServer f = (myServer) modelList.getElementAt(i);
            if (!o.isUnique(f, old)) {
                unique = false;
                break;
            }
        }
        return unique;
    }

    private void updateTextEditServers() {
        myServer s = (myServer) jListServers.getSelectedValue();
    }

    /** metoda obsługuje dodanie obiektu do listy 
     * wywołanie okna dialogowego DialogNewServer
     */
    private void onAddServer() {

        // If getInputDataException throws, addServer is skipped and the exception's header,
        // message and type are shown by JMessage. If getServer yields null, the call on it throws
        // NullPointerException, which the empty catch turns into a silent no-op.
        DialogNewServer dns = new DialogNewServer(this);
        try {
            myServer o = dns.getServer();
            o.getInputDataException();
            addServer(o);
        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        } catch (NullPointerException e) {
        }
    }

    /** metoda obsługuje poprawę danych obiektu
     * wywołanie okna dialogowego DialogNewServer
     */
    private void onUpdateServer() {
        // This is null when no row is selected, and then there is nothing to edit.
        myServer o = (myServer) jListServers.getSelectedValue();
        if (o == null) {
            return;
        }

        // This opens the editor with the selected server. The result n is validated the same way
        // as in onAddServer.
        DialogNewServer dns = new DialogNewServer(this, o);
        try {
            myServer n = dns.getServer();
            n.getInputDataException();
            // The edit is applied only when the confirmation returns 0. Any other answer leaves
            // both the list and the owner unchanged.
            if (JMessage.ShowMessage(this, "headServer", "messServer_2", 2) == 0) {
                updateServer(n, o);
            }
        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        } catch (NullPointerException e) {
        }
    }

    /** zamyka okno */
    private void onClose() {
        dispose();
    }

    /** metoda usuwa obiekt z listy obiektów */
    private void onRemoveServer() {
        // With nothing selected the action ends without asking anything.
        if (jListServers.getSelectedValue() == null) {
            return;
        }
        // Removal happens only when the confirmation returns 0.
        if (JMessage.ShowMessage(this, "headServer", "messServer_1", 2) == 0) {
            removeServer();
        }
    }

    /** metoda poprawia dane obiektu
     * sprawdza czy nowe dane nie powodują powstania nie unikalnego obiektu
     */
    private void updateServer(myServer n, myServer o) {
        try {
            // Passing o as old lets the uniqueness check know which entry is being replaced.
            if (!isUniqueServer(n, o)) {
                throw new InputDataException("inputHeader", "inputServer_1"); // NON-NLS
            }
            // indexOf matches by equals. o came from the current selection, so n takes its place
            // at the same position.
            modelList.setElementAt(n, modelList.indexOf(o));
            jListServers.setSelectedValue(n, true);
            // The owner is told only after the check passed and the list was updated. A rejected
            // edit reaches only JMessage.
            dialogLogin.updateServer(n, o);
        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        }
    }

    /** metoda usuwa obiekt z listy */
    private void removeServer() {
        myServer s = (myServer) jListServers.getSelectedValue();
        // The index is read before removal, because removing the element shifts the positions
        // after it.
        int index = jListServers.getSelectedIndex();
        modelList.removeElement(s);
        // The selection moves to the previous row. For example, removing index 3 selects index 2.
        // Removing index 0 gives -1, which becomes 0 if rows remain, or stays -1 if the list is
        // now empty.
        if (--index < 0) {
            int size = modelList.getSize();
            if (size == 0) {
                index = -1;
            } else {
                index = 0;
            }
        }
        // With -1 the selection is cleared, and valueChanged sends null to the owner. That happens
        // before the owner removes s.
        jListServers.setSelectedIndex(index);
        dialogLogin.removeServer(s);
    }

    /** metoda dodaje do listy podany obiekt - myServer */
    public void addServer(myServer s) {
        try {
            // A null old means the new server is compared against every entry.
            if (!isUniqueServer(s, null)) {
                throw new InputDataException("inputHeader", "inputServer_1"); // NON-NLS
            }
            modelList.addElement(s);
            jListServers.setSelectedValue(s, true);
            // The owner is told only after a successful check, so a duplicate never reaches it.
            dialogLogin.addServer(s);
        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        }
    }

    /** dodaje serwer do listy i go zaznacza */
    public void setServer(myServer o) {
        // Unlike addServer, this skips the uniqueness check and the dialogLogin.addServer call.
        // The selection change still sends o to the owner through valueChanged.
        modelList.addElement(o);
        jListServers.setSelectedValue(o, true);
    }

    private void setToolTips() {
        jButtonAdd.setToolTipText(Lang_2.getText("tool_tip", "dodaj_serwer"));
        jButtonDelete.setToolTipText(Lang_2.getText("tool_tip", "usun_serwer"));
        jButtonDelete.setToolTipText(Lang_2.getText("tool_tip", "edit_serwer"));
    }

    private void setMnemonics() {
    }

    private void setInputMap() {

        // obsługa escape  
        Action cancelAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                onClose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component has focus. The final true
        // fires the binding on key release.
        jButtonClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancelAction");
        jButtonClose.getActionMap().put("cancelAction", cancelAction);

        // obsługa ALT+ENTER  
        Action editAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                // This calls the handler directly rather than clicking the button, so the
                // null-selection check in onUpdateServer still applies.
                onUpdateServer();
            }
        };
        // Alt+Enter opens the edit dialog for the selected row.
        jButtonEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK, true), "editAction");
        jButtonEdit.getActionMap().put("editAction", editAction);

        // obsługa ALT+INS  
        Action insertAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                onAddServer();
            }
        };
        // Alt+Insert opens the same add flow as the Add button.
        jButtonAdd.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.ALT_DOWN_MASK, true), "insertAction");
        jButtonAdd.getActionMap().put("insertAction", insertAction);

        // obsługa ALT+DELETE  
        Action deleteAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                onRemoveServer();
            }
        };
        // Alt+Delete goes through onRemoveServer, so the confirmation prompt is still shown.
        jButtonDelete.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_DOWN_MASK, true), "deleteAction");
        jButtonDelete.getActionMap().put("deleteAction", deleteAction);
    }

    /** sets button texts from language strategy */
    private void setLanguage() {
        // These replace the texts set in initComponents, so this must run after initComponents, as
        // the constructor does.
        jButtonAdd.setText(Lang_2.getText("button", "dodaj"));
        jButtonDelete.setText(Lang_2.getText("button", "usun"));
        jButtonEdit.setText(Lang_2.getText("button", "edycja"));
        jButtonClose.setText(Lang_2.getText("button", "zamknij"));
    }

    private void setFocusOrder() {
        // Tab order is list, Add, Edit, Delete, Close. Edit and Delete are swapped relative to
        // their on-screen order.
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jListServers);
        newPolicy.addComponent(jListServers);
        newPolicy.addComponent(jButtonAdd);
        newPolicy.addComponent(jButtonEdit);
        newPolicy.addComponent(jButtonDelete);
        newPolicy.addComponent(jButtonClose);


        // Without this flag, the dialog's own traversal policy would not take part in focus
        // traversal.
        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
    }
}
