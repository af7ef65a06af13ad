/*
 * Shows a partition's Actions in an ActionDAO-backed table, where each row draws one Action as a
 * small nested table of its five D values under the action's title. setActions first adds a new
 * Action for each of the alarm, trouble, bad-arm and bad-disarm kinds that is missing from the
 * collection. Adding and deleting are disabled both by removing toolbar buttons and by canAdd and
 * canDelete. onEdit sends actions flagged as new through the copy path, and each Action is edited
 * in PanelZoneActionEditor.
 */
package SOLVANO.SubscriberEditor;

import DAO.ActionDAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Actions;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class PanelZoneAction extends DbObjectTable<Action> {
    /**
     * Draws an Action cell as a scrolled two-column JTable: row numbers 1 to 5 beside getD(0) to
     * getD(4), headed by Lp and the action's title. A null value is drawn as an empty label.
     */
    private class ActionTableCellRenderer implements TableCellRenderer{

        @Override
        public Component getTableCellRendererComponent(JTable table, Object obj,boolean isSelected, boolean hasFocus, int row, int column) {
            Action action = (Action) obj;

            if(action==null){
                return new JLabel("");
            }        
            JScrollPane jScrollPane;
            JTable cellTable;

            Object[][] data = new Object[5][2];
            for(int i=0;i<5;i++){
                data[i][0] = String.valueOf(i+1);
                data[i][1] = action.getD(i);

            }
            String tittle = action.getTitle();
            DefaultTableModel model = new DefaultTableModel(data, new Object[]{Bundle.getString("Lp"),tittle});
            cellTable = new JTable(model);
            
            // Also sets the outer table's resize mode, and does so on every render call.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            cellTable.getColumnModel().getColumn(0).setMaxWidth(30);
            cellTable.getColumnModel().getColumn(1).setPreferredWidth(500);

            // The inner table takes the look-and-feel selection colours or the normal table
            // colours, so the nested table matches the row's selected state.
            if(isSelected){
                cellTable.setBackground(javax.swing.UIManager.getColor("Table.selectionBackground"));
                cellTable.setForeground(javax.swing.UIManager.getColor("Table.selectionForeground"));
            }else{
                cellTable.setForeground(javax.swing.UIManager.getColor("Table.foreground"));
                cellTable.setBackground(javax.swing.UIManager.getColor("Table.background"));
            }

            jScrollPane = new JScrollPane(cellTable);
            jScrollPane.setBorder(null);
            jScrollPane.setViewportBorder(null);
            // setRowHeight(int) sets the height of every row in the outer table, so the last
            // rendered cell decides it. For example, an inner table of 80 px with a 20 px header
            // gives rows of 103 px.
            table.setRowHeight(cellTable.getPreferredSize().height+cellTable.getTableHeader().getPreferredSize().height+3);
            return jScrollPane;
        }
    }
    public PanelZoneAction() {
        super(new ActionDAO());
        // Cells in Action-typed columns use the nested renderer. Hiding the header and the grid
        // lines makes each row look like a single block.
        getTable().setDefaultRenderer(Action.class, new ActionTableCellRenderer());
        getTable().setTableHeader(null);
        getTable().setBorder(null);
        getTable().setShowHorizontalLines(false);
        getTable().setShowVerticalLines(false);
        
        // Only editing stays on the toolbar; the add, delete and copy-from buttons are removed.
        getToolbar().remove(getToolbar().getAddButton());
        getToolbar().remove(getToolbar().getDeleteButton());
        getToolbar().remove(getToolbar().getCopyFromButton());
    }

    private Actions getActions() {
        return (Actions) this.getObjects();
    }

    /**
     * Example: if actions holds only a TYPE_ALARM entry, three new Actions (trouble, bad arm and
     * bad disarm) are added, each with the collection's partition. A null argument skips this step
     * and is passed to setObjects unchanged.
     */
    public void setActions(Actions actions) {
        if(actions!=null){
            int kinds[]={Zdarzenie.TYPE_ALARM,Zdarzenie.TYPE_TROUBLE,Zdarzenie.TYPE_BAD_ARM,Zdarzenie.TYPE_BAD_DISARM};
            Action newAction;
            for(int kind : kinds){
                if(actions.get(kind)==null){
                    newAction = new Action();
                    newAction.setPartition(actions.getPartition());
                    newAction.setKind(kind);
                    actions.add(newAction);
                }
            }
        }
        super.setObjects(actions);
    }

    @Override
    protected Action newObject() {
        Action n = new Action();
        n.setPartition(getActions().getPartition());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Action>, Action> createTableModel(DbObjects<Action> objects) {
        return new ActionTMO(getActions());
    }

    @Override
    protected AbstractEditor<Action> getEditor(Action obj) {
        return new PanelZoneActionEditor(obj);
    }

    /**
     * A selected Action whose isNewObject() is true goes to super.onCopy() instead of
     * super.onEdit().
     */
    @Override
    public void onEdit(){
        if(getSelected().isNewObject()){
            super.onCopy();
        }else{
            super.onEdit();
        }
    }

    @Override
    public boolean canAdd() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    /**
     * @ingroup GUI
     * @brief Oblsuga tabeli w panelu strefy
     */
    private static class ActionTO extends DbTableObject<Action> {

        public ActionTO(Action test) {
            super(test.getUnique(), test);
        }

        /**
         * The whole Action is the second cell. Because getColumnClasses declares Action.class for
         * it, the table draws it with ActionTableCellRenderer.
         */
        @Override
        public Object[] getTableObject() {
            return new Object[]{primaryKey, obj};
        }
    }

    private static class ActionTMO extends DbObjectsTableModel<ActionTO, Action> {

        public ActionTMO(Actions actions) {
            if (actions != null) {
                refresh(actions.values());
            }
        }

        @Override
        public ActionTO create(Action e) {
            return new ActionTO(e);
        }

        @Override
        public ActionTO find(Action e) {
            return getEntity(e.getUnique());
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false};
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            // The title column has an empty name, and the constructor removes the table header
            // anyway.
            return new String[]{"ID", ""};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, Action.class};
        }
    }
}
