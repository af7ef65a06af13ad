/*
 * Shows the unusual time windows (TableTimeEx) of one partition as a read-only table of seven
 * columns. The rows are stored through TableTimeExDAO and edited in a PanelZoneTimeExEditor. New
 * entries inherit the partition of the list given to setTableTimesEx.
 */
package SOLVANO.SubscriberEditor;

import DAO.TableTimeExDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.TableTimeEx;
import STAM.BaseObject.TableTimesEx;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

/**
 * panel zbierający listę nietypowych okien czasowych (listę TableTimeEx).
 */
class PanelZoneTimeEx extends DbObjectTable<TableTimeEx> {

    public PanelZoneTimeEx() {
        super(new TableTimeExDAO());
    }
    
    /**
     * The cast requires the objects to have been set through setTableTimesEx, with a TableTimesEx.
     */
    private TableTimesEx getTableTimesEx() {
        return (TableTimesEx) getObjects();
    }
    
    
    public void setTableTimesEx(TableTimesEx tests) {
        super.setObjects(tests);
    }

    @Override
    protected TableTimeEx newObject() {
        TableTimeEx n = new TableTimeEx();
        // A new window is tied to the same partition as the list currently shown.
        n.setPartition(getTableTimesEx().getPartition());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<TableTimeEx>, TableTimeEx> createTableModel(DbObjects<TableTimeEx> objects) {
         // The model is built from the current TableTimesEx list, not from the objects argument.
         return new TableTimeExTMO(getTableTimesEx());
    }

    @Override
    protected AbstractEditor<TableTimeEx> getEditor(TableTimeEx obj) {
        return new PanelZoneTimeExEditor(obj);
    }

    // <editor-fold defaultstate="collapsed" desc="table model"> 
    private static class TableTimeExTO extends DbTableObject<TableTimeEx> {

        public TableTimeExTO(TableTimeEx test) {
            // The object's unique value becomes the row's primary key, which the model's find also
            // looks up.
            super(test.getUnique(), test);
        }

        @Override
        public Object[] getTableObject() {
            // Columns are ID, from and to dates, type text, from and to times, and removal date.
            // The last column is empty for the zero timestamp; otherwise it shows the first ten
            // characters, the yyyy-MM-dd date part.
            return new Object[]{primaryKey, obj.getFromDate(), obj.getToDate(), obj.getTextType(), obj.getFromTime(), obj.getToTime(),
                        obj.getToValid().equals("0000-00-00 00:00:00") ? "" : 
                                obj.getToValid().substring(0, 10)};
        }
    }

    private static class TableTimeExTMO extends DbObjectsTableModel<TableTimeExTO, TableTimeEx> {

        public TableTimeExTMO(TableTimesEx tableTimesEx) {
            // A null list leaves the model with no rows.
            if(tableTimesEx != null) {
                refresh(tableTimesEx.values());
            }
        }

        @Override
        public TableTimeExTO create(TableTimeEx e) {
            return new TableTimeExTO(e);
        }

        @Override
        public TableTimeExTO find(TableTimeEx e) {
            return getEntity(e.getUnique());
        }

        @Override
        public boolean[] getColumnEditable() {
            // None of the seven columns can be edited in place; changes go through the editor.
            return new boolean[]{false, false, false, false, false, false, false};
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            // "Od" and "Do" appear twice: once for the date pair and once for the time pair.
            return new String[]{"ID", Bundle.getString("Od"), Bundle.getString("Do"), Bundle.getString("Stan_czuwania"),
                        Bundle.getString("Od"), Bundle.getString("Do"), Bundle.getString("Do_usuniecia")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, String.class, String.class, String.class, String.class};
        }
    }
    // </editor-fold>
}
