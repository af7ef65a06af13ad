/*
 * Lists the definitions attached to one viver device, backed by a VavDefinitionDAO and edited in
 * PanelViverDefinitionEditor. PanelViverContainer feeds it the selected device's definitions. The
 * collection set through setViverDefinitions is read back by createTableModel to fill rows and by
 * newObject to link new entries to their device. Each row shows the key, the input, the formatted
 * code and the active flag, and no cell can be edited in place.
 */
package SOLVANO.SubscriberEditor;

import DAO.VavDefinitionDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.ViverDefinition;
import STAM.BaseObject.ViverDefinitions;
import STAM.Bundle;
import STAM.Code;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelViverDefinition extends DbObjectTable<ViverDefinition> {

    public PanelViverDefinition() {
        super(new VavDefinitionDAO());
    }

    /**
     * Casts the base table's objects, so only a ViverDefinitions collection or null may be set.
     */
    private ViverDefinitions getViverDefinitions() {
        return (ViverDefinitions) getObjects();
    }

    public void setViverDefinitions(ViverDefinitions definitions) {
        super.setObjects(definitions);
    }

    @Override
    protected ViverDefinition newObject() {
        // The new definition is linked to the device of the current collection, so adding needs a
        // non-null collection. The container passes null only while no device is selected, and it
        // hides this table's tab then.
        ViverDefinition n = new ViverDefinition();
        n.setViverDevice(getViverDefinitions().getViverDevice());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<ViverDefinition>, ViverDefinition> createTableModel(DbObjects<ViverDefinition> objects) {
        // Rows come from getViverDefinitions, not from the argument; null leaves the model empty.
        return new ViverDefinitionTMO(getViverDefinitions());
    }

    @Override
    protected AbstractEditor<ViverDefinition> getEditor(ViverDefinition obj) {
        return new PanelViverDefinitionEditor(obj);
    }

    private static class ViverDefinitionTO extends DbTableObject<ViverDefinition> {

        public ViverDefinitionTO(ViverDefinition d) {
            super(d.getUnique(), d);
        }

        @Override
        public Object[] getTableObject() {
            // Five cells: the key, the input as text, the code formatted with a dash separator,
            // the active flag as a Boolean under the Wymaga_obsluzenia column, and an empty
            // trailing cell. These must stay aligned with the five names, classes and editable
            // flags below.
            return new Object[]{primaryKey, ViverDefinition.getStringInput(obj.getInput()), Code.Formatter.format(obj.getCode(), "-"), obj.isActive(), ""};
        }
    }

    private static class ViverDefinitionTMO extends DbObjectsTableModel<ViverDefinitionTO, ViverDefinition> {

        public ViverDefinitionTMO(ViverDefinitions defs) {
            if (defs != null) {
                refresh(defs.values());
            }
        }

        @Override
        public ViverDefinitionTO create(ViverDefinition entity) {
            return new ViverDefinitionTO(entity);
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false, false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID", Bundle.getString("Wejscie_nr"), Bundle.getString("Kod"), Bundle.getString("Wymaga_obsluzenia"), ""};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, String.class, Boolean.class, String.class};
        }

        /**
         * Looks up the row by the definition's unique id, the same key used to build it.
         */
        @Override
        public ViverDefinitionTO find(ViverDefinition e) {
            return getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }
}
