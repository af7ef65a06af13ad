/*
 * Shows the current user's notes in a sortable table above a read-only pane that displays the
 * selected note's text, with buttons for refresh, the timed-note dialog, new, edit, delete and
 * close. Rows are loaded through MessageDAO each time the frame is shown or refreshed, and kept in
 * a Messages list that fires property events. A listener installed in the constructor turns those
 * events into table model changes, so handlers only need to change the database and then the list.
 * Selection changes drive refresh(), which fills the text pane and enables edit and delete only
 * for notes the user may remove.
 */
package SOLVANO;

import DAO.MessageDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Notatka;
import STAM.BaseObject.User;
import STAM.Bundle;
import STAM.Factory;

import SyriNia.Frame;
import SyriNia.JMessage;

import FenteVex.InputDataException;

import Util.FiredObject;
import Util.Table.ObjectTableModel;
import Util.Table.TableObject;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Closing by button or Escape only hides the frame, so it can be shown again and reloaded, while
 * destroy() releases it together with its note dialog.
 */
public class FrameNote extends Frame {

    /**
     * Created once in the constructor and reused by the timed-note button, so the same dialog is
     * brought to front rather than recreated.
     */
    private DialogInfoNote dialogInfoNote;
    /**
     * Notes currently listed; the table model mirrors this list through the property listener
     * registered in the constructor.
     */
    private Messages messages;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonEdit;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JButton jButtonTimeNote;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanelPrzegladTresc;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneNote;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSplitPane jSplitPane;
    /**
     * Starts with a designer placeholder model that the constructor replaces with a MessagesTMO
     * before any data is shown.
     */
    private javax.swing.JTable jTable1;

    public FrameNote() {
        super("", "Icony/Frame/frameNote.png", "Icony/mainNote.png"); // NOI18N
        initComponents();
        // Every selection change, including the clearing that happens when the model is replaced,
        // re-reads the selected note and button states.
        jTable1.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                refresh();
            }
        });
        ComponentStateWriter.getInstance().install(jSplitPane);
        ComponentStateWriter.getInstance().install(this);
        setDialogInfoNote(new DialogInfoNote(FrameMain.getInstance(), false, Factory.getDocument()));
        setMnemonic();
        setInputMap();
        messages = new Messages();
        // The model must exist before the listener below runs, because the listener casts the
        // current model to MessagesTMO.
        jTable1.setModel(new MessagesTMO(messages));
        // Translates list events into table updates: single adds and removes edit the existing
        // model in place, while addAll and clear rebuild a new model from the whole list.
        messages.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                MessagesTMO model = (MessagesTMO) jTable1.getModel();
                if (Messages.PROP_ADD.equals(name)) {
                    // A new MessageTO is keyed by the note's id, so adding a note whose id is
                    // already present updates that row instead of duplicating it.
                    model.add(new MessageTO((Notatka) evt.getNewValue()));
                } else if (Messages.PROP_ADDALL.equals(name)) {
                    MessagesTMO newModel = new MessagesTMO(messages);
                    jTable1.setModel(newModel);
                } else if (Messages.PROP_REMOVE.equals(name)) {
                    Notatka note = (Notatka) evt.getNewValue();
                    // Rows are looked up by note id, not by object identity, so an edited clone
                    // with the same id still finds its row.
                    model.remove(model.getEntity(note.getId()));
                } else if (Messages.PROP_CLEAR.equals(name)) {
                    MessagesTMO newModel = new MessagesTMO(messages);
                    jTable1.setModel(newModel);
                }
            }
        });
    }

    /**
     * The note dialog is disposed first because it is a separate window that disposing this frame
     * would not otherwise release.
     */
    public void destroy() {
        dialogInfoNote.dispose();
        dispose();
    }

    /**
     * Clearing before addAll keeps the list holding only the freshly loaded notes; otherwise each
     * reload would append duplicates. The clear and addAll events each rebuild a model, and the
     * final setModel builds one more from the same list.
     */
    private void selectMessage() {
        messages.clear();
        messages.addAll(new MessageDAO().select(Factory.getUser()));
        MessagesTMO dao = new MessagesTMO(messages);
        jTable1.setModel(dao);
    }

    /**
     * Shows the dialog only when it reports a note; otherwise a message built from bundle keys is
     * shown instead.
     */
    private void onTimeNote() {
        if (getDialogInfoNote().isNote() == true) {
            getDialogInfoNote().setVisible(true);
            getDialogInfoNote().toFront();
        } else {
            JMessage.ShowMessage(this, "headInfoNote_2", "messInfoNote_2", 3); // NOI18N
        }
    }

    /**
     * Hides rather than disposes, so the next show fires componentShown and reloads notes.
     */
    private void onCancel() {
        this.setVisible(false);
    }

    /**
     * With no selection, for example right after a reload, the text pane is emptied rather than
     * keeping the previous note's text.
     */
    public void refresh() {
        Notatka note = getSelected();
        if (note != null) {
            jEditorPane1.setText(note.getText());
        } else {
            jEditorPane1.setText("");
        }
        updateButtons();
    }

    /**
     * Edit and delete are enabled only when a note is selected and isRemovable returns true for
     * the current user, so the handlers below can assume a selection exists.
     */
    private void updateButtons() {
        Notatka selected = getSelected();
        User user = Factory.getUser();
        boolean removable = (selected!=null && selected.isRemovable(user));
        boolean enabled = selected!=null;
        jButtonEdit.setEnabled(enabled && removable);
        jButtonDelete.setEnabled(enabled && removable);
    }

    /**
     * Returns null when the model reports no selected row, which refresh and updateButtons both
     * rely on.
     */
    private Notatka getSelected() {
        MessagesTMO model = (MessagesTMO) jTable1.getModel();
        MessageTO to = model.getSelectedObject(jTable1);
        return to!=null? to.message: null;
    }

    private void setMnemonic() {
        jButtonDelete.setMnemonic(KeyEvent.VK_S);
        jButtonClose.setMnemonic(KeyEvent.VK_Z);
        jButtonNew.setMnemonic(KeyEvent.VK_N);
        jButtonEdit.setMnemonic(KeyEvent.VK_E);
        jButtonTimeNote.setMnemonic(KeyEvent.VK_C);
    }

    /**
     * Escape, bound on key release and active whenever the window has focus, runs the same hide as
     * the Close button.
     */
    private void setInputMap() {
        Action cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                onCancel();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the binding work even when focus is in the table or text
        // pane rather than on the button.
        jButtonClose.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancelAction");
        jButtonClose.getActionMap().put("cancelAction", cancelAction);
    }

    public DialogInfoNote getDialogInfoNote() {
        return dialogInfoNote;
    }

    public void setDialogInfoNote(DialogInfoNote dialogInfoNote) {
        this.dialogInfoNote = dialogInfoNote;
    }

    // <editor-fold defaultstate="collapsed" desc=" Kod generowany przez Edytor formularzy ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPane = new javax.swing.JSplitPane();
        jScrollPaneNote = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanelPrzegladTresc = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        jButtonTimeNote = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jButtonNew = new javax.swing.JButton();
        jButtonEdit = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        jButtonClose = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();

        // The window's own close control disposes the frame, unlike the Close button and Escape,
        // which only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Notatki"); // NOI18N
        this.setName("Notes");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jSplitPane.setDividerLocation(100);
        jSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane.setName("Notes"); // NOI18N

        jScrollPaneNote.setPreferredSize(new java.awt.Dimension(20, 100));

        // Automatic row sorting means the view order can differ from the model order after the
        // user clicks a header.
        jTable1.setAutoCreateRowSorter(true);
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        jScrollPaneNote.setViewportView(jTable1);

        jSplitPane.setLeftComponent(jScrollPaneNote);

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jPanelPrzegladTresc.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Tresc"), javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
        jPanelPrzegladTresc.setLayout(new java.awt.BorderLayout());

        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jButton1.setText(bundle.getString("Odswiez")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel15.add(jButton1);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator3.setPreferredSize(new java.awt.Dimension(5, 20));
        jPanel15.add(jSeparator3);

        jButtonTimeNote.setText(bundle.getString("Na_czas")); // NOI18N
        jButtonTimeNote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTimeNoteActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonTimeNote);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator1.setPreferredSize(new java.awt.Dimension(5, 20));
        jPanel15.add(jSeparator1);

        jButtonNew.setText(bundle.getString("Nowa")); // NOI18N
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonNew);

        jButtonEdit.setText(bundle.getString("Edycja")); // NOI18N
        jButtonEdit.setEnabled(false);
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonEdit);

        jButtonDelete.setText(bundle.getString("Skasuj")); // NOI18N
        jButtonDelete.setEnabled(false);
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonDelete);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator2.setPreferredSize(new java.awt.Dimension(5, 20));
        jPanel15.add(jSeparator2);

        jButtonClose.setText(bundle.getString("Zamknij")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CloseFrame(evt);
            }
        });
        jPanel15.add(jButtonClose);

        jPanelPrzegladTresc.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jPanel1.setLayout(new java.awt.CardLayout());

        // Read-only because notes are changed only through FrameNoteEditor.
        jEditorPane1.setEditable(false);
        jEditorPane1.setFont(new java.awt.Font("Monospaced", 0, 13)); // NOI18N
        jScrollPane1.setViewportView(jEditorPane1);

        jPanel1.add(jScrollPane1, "card3");

        jPanelPrzegladTresc.add(jPanel1, java.awt.BorderLayout.CENTER);

        jSplitPane.setRightComponent(jPanelPrzegladTresc);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonTimeNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTimeNoteActionPerformed
        onTimeNote();
}//GEN-LAST:event_jButtonTimeNoteActionPerformed

    /**
     * Edits a clone so that cancelling the editor leaves the listed note untouched; only after a
     * successful database update is the old note replaced in the list.
     */
    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEditActionPerformed
        Notatka old = getSelected();
        Notatka edited = old.clone();
        AbstractEditor<Notatka> editor = new FrameNoteEditor(edited);
        if (editor.openForEdit(this)) {
            try {
                new MessageDAO().update(edited);
                // Removing before adding lets the add event insert a fresh row, because the remove
                // event drops the row keyed by the same id.
                messages.remove(old);
                messages.add(edited);
            } catch (InputDataException ex) {
                // On an update failure the list is left as it was, so the table still shows the
                // unedited note.
                Logger.getLogger(FrameNote.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }//GEN-LAST:event_jButtonEditActionPerformed

    /**
     * Runs only after the user confirms; a NO answer or a closed dialog leaves both the database
     * and the list unchanged.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        int res = JOptionPane.showConfirmDialog(this, Bundle.getString("Czy_na_pewno_chcesz_to_zrobic"), jButtonDelete.getText(), JOptionPane.YES_NO_OPTION);
        if (res == JOptionPane.YES_OPTION) {
            Notatka note = getSelected();
            // The database row is deleted first, and the list removal then fires the event that
            // drops the table row.
            new MessageDAO().delete(note);
            messages.remove(note);
        }
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    /**
     * Only a note confirmed in the editor is inserted; the object returned by insert, not the
     * editor's draft, is what gets listed.
     */
    private void jButtonNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewActionPerformed
        try {
            Notatka n = new Notatka();
            AbstractEditor<Notatka> editor = new FrameNoteEditor(n);
            if (editor.openForNew(this)) {
                Notatka nn = new MessageDAO().insert(editor.getEditorObject());
                messages.add(nn);
            }
        } catch (InputDataException ex) {
            Logger.getLogger(FrameNote.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }//GEN-LAST:event_jButtonNewActionPerformed

    private void CloseFrame(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CloseFrame
        onCancel();
}//GEN-LAST:event_CloseFrame

    /**
     * Reloads the notes every time the frame becomes visible, so data changed elsewhere appears on
     * reopening.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        selectMessage();
}//GEN-LAST:event_formComponentShown

    /**
     * The refresh button performs the same full reload as showing the frame.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        selectMessage();
}//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Observable list of notes: each mutator changes the backing list first and then fires a named
     * event, so listeners always see the list already updated.
     */
    private static class Messages extends FiredObject {

        public final static String PROP_ADD = "add";
        public final static String PROP_ADDALL = "addAll";
        public final static String PROP_REMOVE = "remove";
        public final static String PROP_CLEAR = "clear";
        /**
         * The list passed to the second constructor is stored as given, so the caller shares it.
         */
        private final ArrayList<Notatka> messages;

        private Messages() {
            this(new ArrayList<Notatka>());
        }

        private Messages(ArrayList<Notatka> messages) {
            this.messages = messages;
        }

        /**
         * The frame's listener expects the added note as the event's new value and casts it to
         * Notatka.
         */
        private void add(Notatka note) {
            messages.add(note);
            fire(PROP_ADD, null, note);
        }
        
        /**
         * Listeners get the added list, but the frame's listener ignores it and rebuilds from the
         * whole collection.
         */
        private void addAll(ArrayList<Notatka> list) {
            messages.addAll(list);
            fire(PROP_ADDALL, null, list);
        }
        
        /**
         * ArrayList.remove drops the first element equal to note by Notatka.equals, yet the event
         * still carries note, even if nothing matched.
         */
        private void remove(Notatka note) {
            messages.remove(note);
            fire(PROP_REMOVE, null, note);
        }
        
        /**
         * The frame reacts by building an empty model from the now empty list.
         */
        private void clear() {
            messages.clear();
            fire(PROP_CLEAR, null, this);
        }
        
        public Iterator<Notatka> iterator() {
            return messages.iterator();
        }
    }

    /**
     * Adapts one note to a table row keyed by the note's id, which becomes the row's primary key.
     */
    class MessageTO extends TableObject {

        private final Notatka message;

        public MessageTO(Notatka message) {
            super(message.getId());
            this.message = message;
        }

        /**
         * The order must match the column names and classes in MessagesTMO: id, send date, sender,
         * title, with the primary key in column 0 as getColumnIndexPK states.
         */
        public Object[] getTableObject() {
            Object row[] = {
                primaryKey,
                message.getDateSend(),
                message.getSender(),
                message.getTitle()
            };
            return row;
        }

        public Notatka getMessage() {
            return message;
        }

        /**
         * Left empty because every column is declared non-editable, so the table never writes
         * values back.
         */
        public void updateField(int column, Object value) {
        }
    }

    /**
     * Table model over MessageTO rows that uses the inherited key map to tell new rows from
     * updates.
     */
    private class MessagesTMO extends ObjectTableModel<FrameNote.MessageTO, FrameNote.Messages> {

        public MessagesTMO(Messages messages) {
            setColumnNames(getColumnNames());
            setColumnEditable(getColumnEditable());
            setColumnNames(getColumnNames());
            setColumnClasses(getColumnClasses());
            // The initial rows come from the list given to the constructor, which is why
            // rebuilding a model is enough to reflect a cleared or reloaded list.
            refresh(messages);
        }

        @Override
        public String[] getColumnNames() {
            ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
            String columnNames[] = {
                bundle.getString("Lp"), // NOI18N
                bundle.getString("Data_wystawienia"), // NOI18N
                bundle.getString("Nadawca"), // NOI18N
                bundle.getString("Tytul") // NOI18N
            };
            return columnNames;
        }

        @Override
        public Class[] getColumnClasses() {
            Class columnClass[] = {Integer.class, String.class, String.class, String.class};
            return columnClass;
        }

        @Override
        public boolean[] getColumnEditable() {
            boolean editable[] = {false, false, false, false};
            return editable;
        }

        /**
         * Wraps each note in a MessageTO and routes it through add, so duplicate ids collapse into
         * one row.
         */
        @Override
        public void refresh(Messages messages) {
            Iterator<Notatka> it = messages.iterator();
            while ( it.hasNext() ){
                MessageTO to = new MessageTO(it.next());
                add(to);
            }
        }

        @Override
        public void setCellEditors(JTable table) {
        }

        @Override
        public void setCellRenderers(JTable table) {
        }

        @Override
        public void setLanguage(JTable table) {
        }

        /**
         * Column 0 holds the primary key, matching the first element of MessageTO.getTableObject.
         */
        @Override
        public int getColumnIndexPK() {
            return 0;
        }

        @Override
        public void add(MessageTO entity) {
            MessageTO oldEntity = map.get(entity.getPrimaryKey());
            Object row[] = entity.getTableObject();
            // When the key is absent it is recorded in the map and a row appended; for example,
            // adding a second note with id 5 calls update on the existing row instead of appending
            // a new one.
            if ( oldEntity==null ){
                map.put(entity.getPrimaryKey(), entity);
                addRow(row);
            } else {
                update(oldEntity, entity);
            }
        }
    }

}
