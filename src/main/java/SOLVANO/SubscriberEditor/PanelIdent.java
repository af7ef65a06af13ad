/*
 * Shows a subscriber's identifiers in a read-only Swing table backed by IdentifierDAO, with add,
 * edit and copy actions. The table model wraps each Identifier in a row object keyed by its unique
 * value, with columns for that key, the identifier text and the type text. Adding opens a
 * reserved-range editor and passes the chosen start and count for the subscriber to the DAO.
 * Copying runs SQL gathered by a dialog while the enclosing frame is locked, then refreshes the
 * subscriber. setIdentifiers must be called first, since new objects, adding and copying read the
 * subscriber from that collection.
 */
package SOLVANO.SubscriberEditor;

import DAO.DaoException;
import DAO.IdentifierDAO;
import DAO.SqlDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Identifiers;
import STAM.Bundle;
import STAM.RefreshSubscriber;

import SyriNia.DbObjectTable;

import SOLVANO.DialogCopyIdent;
import SOLVANO.DialogDisplayer;
import SOLVANO.NotifyDescriptor;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PanelIdent extends DbObjectTable<Identifier> {

    /**
     * Creates new form PanelIdent
     */
    public PanelIdent() {
        super(new IdentifierDAO());
    }

    public Identifiers getIdentifiers() {
        // The cast holds only while the objects were supplied through setIdentifiers; any other
        // DbObjects type fails here with a ClassCastException.
        return (Identifiers) getObjects();
    }

    public void setIdentifiers(final Identifiers identifiers) {
        super.setObjects(identifiers);
    }

    @Override
    protected Identifier newObject() {
        Identifier n = new Identifier();
        // The new identifier takes the subscriber of the current collection, so a null collection
        // throws here.
        n.setSubscriber(getIdentifiers().getSubscriber());
        return n;
    }

    @Override
    public void onAdd() {
        PanelIdentReserved.Obj obj = new PanelIdentReserved.Obj();
        PanelIdentReserved editor = new PanelIdentReserved(obj);
        // The DAO is called only when the editor reports success, after it has filled in obj's
        // start and count.
        if (editor.openForNew(this)) {
            try {
                new IdentifierDAO().reserved(getIdentifiers().getSubscriber().getId(), obj.getFrom(), obj.getCount());
            } catch (DaoException ex) {
                // A DAO failure is shown as a warning and goes no further, so the caller never
                // sees the exception.
                NotifyDescriptor nd = new NotifyDescriptor.Message(ex.getMessage(), JOptionPane.WARNING_MESSAGE);
                DialogDisplayer.getDefault().notify(nd);
            }
        }
    }

    @Override
    public void onEdit() {
        super.onEdit();
        // The copy button is recomputed after each edit so it follows the current selection.
        getToolbar().getCopyFromButton().setEnabled(canCopy());
    }

    @Override
    public boolean canCopy() {
        Identifier selected = getSelected();
        // Copying needs a selection, and its type must not be 2.
        return selected != null && selected.getType() != 2;
    }

    @Override
    protected IdentifierTMO createTableModel(DbObjects<Identifier> objects) {
        // The objects argument is ignored; the model reads getIdentifiers(), and a null collection
        // leaves it empty.
        return new IdentifierTMO(getIdentifiers());
    }

    @Override
    protected PanelIdentEditor getEditor(Identifier obj) {
        return new PanelIdentEditor(obj);
    }

    public static class IdentifierTO extends DbTableObject<Identifier> {

        public IdentifierTO(Identifier definition) {
            // The row key is the identifier's unique value, the same key that find uses, so
            // lookups match rows.
            super(definition.getUnique(), definition);
        }

        @Override
        public Object[] getTableObject() {
            // This order must match the column names and classes: key, identifier text, type text.
            return new Object[]{primaryKey, obj.getIdentifierAsString(), obj.getTypeAsString()};
        }
    }

    protected final static class IdentifierTMO extends DbObjectsTableModel<IdentifierTO, Identifier> {

        public IdentifierTMO(final Identifiers identifiers) {
            if (identifiers != null) {
                refresh(identifiers.values());
            }
        }

        @Override
        public IdentifierTO create(final Identifier v) {
            return new IdentifierTO(v);
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID", Bundle.getString("ID"), Bundle.getString("Typ")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class};
        }

        @Override
        public IdentifierTO find(Identifier e) {
            return getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }

    @Override
    public void onCopy() {
        final Identifier ident = getSelected();
        final FrameEditSub frame = FrameEditSub.getFrameEditSubInstance(this);
        final DialogCopyIdent dialog = new DialogCopyIdent(frame, ident);
        // With no statements there is nothing to run, so this returns before the frame is locked
        // and no unlock is needed.
        if (dialog.getSql() == null || dialog.getSql().isEmpty()) {
            return;
        }

        frame.lockForm(true);
        // The frame is locked before the work is queued, so it stays locked until the queued task
        // finishes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    SqlDAO.BuilderSql builder = new SqlDAO.BuilderSql() {
                        @Override
                        public String build() {
                            StringBuilder b = new StringBuilder();
                            for (String sql : dialog.getSql()) {
                                // Each statement is followed by a newline, so the statements "A"
                                // and "B" become the script "A\nB\n".
                                b.append(sql).append("\n");
                            }
                            return b.toString();
                        }
                    };
                    SqlDAO sql = new SqlDAO();
                    sql.executeSql(builder);
                    RefreshSubscriber refresher = new RefreshSubscriber(ident.getSubscriber());
                    refresher.setExtraData(true);
                    refresher.run();
                } finally {
                    // Runs even if the SQL or the refresh throws, so the frame is never left
                    // locked.
                    frame.lockForm(false);
                }
            }
        });
    }

}
