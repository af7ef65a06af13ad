/*
 * Table panel listing the Ethm entries of one Ethms collection, backed by an EthmDAO. setEthms
 * supplies the collection. The table model is built from it with one EthmTO wrapper per entry.
 * Opening an entry uses PanelEthmEditor, and newly added entries take the collection's identifier.
 */
package SOLVANO.SubscriberEditor;

import DAO.EthmDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.Ethms;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

import XML.Lang_2;

public class PanelEthm extends DbObjectTable<Ethm> {
    public PanelEthm() {
        super(new EthmDAO());
    }
    
    /**
     * The cast assumes the stored objects were supplied through setEthms as an Ethms instance.
     */
    private Ethms getEthms() { return (Ethms) getObjects(); }
        
    /**
    * Ustawia obiekt który jest źródłem danych
    */
    public void setEthms(Ethms viverDefinitions) {
        super.setObjects(viverDefinitions);
    }

    @Override
    protected Ethm newObject() {
        // A new entry copies the identifier of the current collection, so a collection must
        // already be set before an entry is added.
        Ethm n = new Ethm();
        n.setIdentifier(getEthms().getIdentifier());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Ethm>, Ethm> createTableModel(DbObjects<Ethm> objects) {
        // The model is built from getEthms rather than from the objects argument.
        return new EthmTMO(getEthms());
    }
    
    @Override
    protected AbstractEditor<Ethm> getEditor(Ethm obj) {
        return new PanelEthmEditor(obj);
    }
    
    /**
     * Each row is keyed by the entry's unique value. That key fills column 0, which
     * getColumnIndexPK names as the key column and find uses for lookups.
     */
    private static class EthmTO extends DbTableObject<Ethm> {


        public EthmTO(Ethm definition) {
            super(definition.getUnique(), definition);
        }

        @Override
        public Object[] getTableObject() {
            // The row has seven cells in the same order as the column names and classes, and a
            // null IP is shown as empty text.
            return new Object[] {primaryKey
                    ,obj.getAddress()
                    ,obj.getRecord_nr()
                    ,obj.getIdentEthm()
                    ,obj.getTest()
                    ,obj.getNTest()
                    ,(obj.getIp() == null) ? "" : obj.getIp()
            };
        }
    }
    
    private static class EthmTMO extends DbObjectsTableModel<EthmTO, Ethm>{
        
        public EthmTMO(Ethms viverDefinitions) {
            // A null collection leaves the model with no rows.
            if (viverDefinitions != null) {
                refresh(viverDefinitions.values());
            }
        }

        @Override
        public EthmTO create(Ethm v) {
            return new EthmTO(v);
        }

        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false, false, false,  false,  false, false, false};
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{"ID"
                    , Lang_2.getText("panel_ethm", "address")
                    , Lang_2.getText("panel_ethm", "record")
                    , Lang_2.getText("panel_ethm", "ident_ethm")
                    , Lang_2.getText("panel_ethm", "test")
                    , Lang_2.getText("panel_ethm", "ntest")
                    , Lang_2.getText("dialog_config_ethm", "address")
            };
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Integer.class, Integer.class, Integer.class, String.class, Integer.class,  Integer.class, String.class};
        }

        @Override
        public EthmTO find(Ethm e) {
            // The lookup uses the entry's unique value, which is the same key EthmTO stores as its
            // primary key.
            return getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }
    }

   
}
