/*
 * Shows a Partitions collection in a PartitionDAO-backed table with columns for ID, zone,
 * description and a standby-control flag, and opens PanelZoneEditor for a row. Copying is turned
 * off both by removing the copy-from button and by canCopy. The default partition cannot be
 * deleted, and each new partition takes the collection's identifier.
 */
package SOLVANO.SubscriberEditor;

import DAO.PartitionDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Partitions;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelZone extends DbObjectTable<Partition> {

    public PanelZone() {
        super(new PartitionDAO());
        // Removes the toolbar's copy-from button, matching canCopy returning false.
        getToolbar().remove(getToolbar().getCopyFromButton());
    }

    /**
     * Casts the stored objects to Partitions, which only works when setPartitions was given a
     * Partitions instance or null.
     */
    private Partitions getPartitions() {
        return (Partitions) super.getObjects();
    }

    public void setPartitions(Partitions partitions) {
        super.setObjects(partitions);
    }

    /**
     * Stamps each new Partition with the collection's identifier, so it carries the same
     * identifier as the rows already listed.
     */
    @Override
    protected Partition newObject() {
        Partition n = new Partition();
        n.setIdentifier(getPartitions().getIdentifier());
        return n;
    }

    /**
     * Adds a second condition to the base rule: the selected partition must not be the default
     * one.
     */
    @Override
    public boolean canDelete() {
        return super.canDelete() && !getSelected().isDefault();
    }

    @Override
    public boolean canCopy() {
        return false;
    }
    /**
     * Ignores the objects argument and builds the model from getPartitions() instead.
     */
    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Partition>, Partition> createTableModel(DbObjects<Partition> objects) {
        return new PartitionTMO(getPartitions());
    }

    @Override
    protected AbstractEditor<Partition> getEditor(Partition obj) {
        return new PanelZoneEditor(obj);
    }

    /**
     * @ingroup GUI
     * @brief Oblsuga tabeli w panelu strefy
     */
    private static class PartitionTO extends DbTableObject<Partition> {

        public PartitionTO(Partition definition) {
            super(definition.getUnique(), definition);
        }

        @Override
        public Object[] getTableObject() {
            // Row cells are the unique id as primary key, SS, the description, and a flag that is
            // true whenever getStateZoneDef() is anything other than 16.
            return new Object[]{primaryKey, obj.getSS(), obj.getDesc(), obj.getStateZoneDef()!=16};
        }
    }

    private static class PartitionTMO extends DbObjectsTableModel<PartitionTO,Partition> {

        /**
         * A null collection leaves the model empty instead of failing.
         */
        public PartitionTMO(Partitions viverDefinitions) {
            if (viverDefinitions != null) {
                refresh(viverDefinitions.values());
            }
        }

        @Override
        public PartitionTO create(Partition v) {
            return new PartitionTO(v);
        }

        /**
         * All four columns are read-only; changes are made through PanelZoneEditor.
         */
        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID", Bundle.getString("Strefa"), Bundle.getString("Opis"), Bundle.getString("Kontrola_stanow_czuwania")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, Boolean.class};
        }

        @Override
        public PartitionTO find(Partition e) {
            return this.getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }
}
