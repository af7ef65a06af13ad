/*
 * Lists the viver devices belonging to one identifier, backed by a VavIndexDAO, with each row
 * opened in PanelViverEditor. setVivers hands the collection to the base table. The base table
 * then reads it back through getVivers in createTableModel to build rows and in newObject when
 * adding. Copying is turned off twice: the constructor removes the toolbar's copy-from button and
 * canCopy returns false.
 */
package SOLVANO.SubscriberEditor;

import DAO.VavIndexDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.ViverDevice;
import STAM.BaseObject.Vivers;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelViver extends DbObjectTable<ViverDevice> {

    public PanelViver() {
        super(new VavIndexDAO());
        getToolbar().remove(getToolbar().getCopyFromButton());
    }

    /**
     * Casts the base table's objects, so only a Vivers collection or null may be set through
     * setVivers.
     */
    private Vivers getVivers() {
        return (Vivers) getObjects();
    }

    public void setVivers(Vivers vivers) {
        super.setObjects(vivers);
    }

    @Override
    protected ViverDevice newObject() {
        // A new device is tied to the same identifier as the shown collection, so a collection
        // must be set before anything is added.
        ViverDevice n = new ViverDevice();
        n.setIdentifier(getVivers().getIdentifier());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<ViverDevice>, ViverDevice> createTableModel(DbObjects<ViverDevice> objects) {
        // Builds the model from getVivers rather than from the objects argument; a null collection
        // gives an empty table.
        return new ViverTMO(getVivers());
    }

    @Override
    protected AbstractEditor<ViverDevice> getEditor(ViverDevice obj) {
        return new PanelViverEditor(obj);
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    /**
     * Row wrapper keyed by the device's unique id, which also fills the ID column.
     */
    private static class ViverTO extends DbTableObject<ViverDevice> {

        public ViverTO(ViverDevice v) {
            super(v.getUnique(), v);
        }

        @Override
        public Object[] getTableObject() {
            // Two cells, the key and the device's VAV id, matching the two names and classes
            // below.
            return new Object[]{primaryKey, obj.getVAVId()};
        }
    }

    private static class ViverTMO extends DbObjectsTableModel<ViverTO, ViverDevice> {

        public ViverTMO(Vivers vivers) {
            if (vivers != null) {
                refresh(vivers.values());
            }
        }

        @Override
        public ViverTO create(ViverDevice v) {
            return new ViverTO(v);
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID", Bundle.getString("Identyfikator_urzadzenia")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class};
        }

        /**
         * Finds the existing row for a device by its unique id, the same key the row was built
         * with.
         */
        @Override
        public ViverTO find(ViverDevice v) {
            return getEntity(v.getUnique());
        }

        /**
         * Column 0, the ID column, holds the primary key.
         */
        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }
}
