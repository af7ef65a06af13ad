/*
 * Shows GSM numbers from a Gsms collection in a two-column table backed by GsmDAO and opens
 * PanelGsmEditor for a row. setGsms hands the collection to the base table, and both newObject and
 * createTableModel read it back through getGsms. A collection must therefore be set before a new
 * entry is created.
 */
package SOLVANO.SubscriberEditor;

import DAO.GsmDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Gsms;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelGsm extends DbObjectTable<Gsm>
{
    public PanelGsm()
    {
        super(new GsmDAO());
    }
    
    private Gsms getGsms()
    {
        return (Gsms) getObjects();
    }
    
    public void setGsms(Gsms smss)
    {
        super.setObjects(smss);
    }

    @Override
    protected Gsm newObject()
    {
        Gsm n=new Gsm();
        // A new number inherits the collection's identifier, tying it to the same owner as the
        // listed numbers.
        n.setIdentifier(getGsms().getIdentifier());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Gsm>, Gsm> createTableModel(DbObjects<Gsm> objects)
    {
        // Builds rows from the held Gsms collection; a null collection leaves the model empty.
        return new GsmTMO(getGsms());
    }

    @Override
    protected AbstractEditor<Gsm> getEditor(Gsm obj)
    {
        return new PanelGsmEditor(obj);
    }
    
    private static class GsmTO extends DbTableObject<Gsm>
    {
        public GsmTO(Gsm definition){
            // Rows are keyed by the database id, which is also the value shown in the first
            // column.
            super(definition.getId(),definition);
        }
        
        @Override
        public Object[] getTableObject()
        {
            return new Object[]{
                primaryKey,
                obj.getPhoneNumber()
            };
        }
    }
    private static class GsmTMO extends DbObjectsTableModel<GsmTO, Gsm>
    {
        public GsmTMO(Gsms gsms)
        {
            if(gsms!=null)refresh(gsms.values());
        }

        @Override
        public GsmTO create(Gsm v){return new GsmTO(v);}
        
        @Override
        public boolean[] getColumnEditable()
        {
            return new boolean[]{false, false};
        }

        @Override
        public String[] getColumnNames()
        {
            return new String[]{"ID",Bundle.getString("Numer_telefonu")};
        }
        
        @Override
        public Class[] getColumnClasses()
        {
            return new Class[] {Long.class, String.class};
        }

        @Override
        public GsmTO find(Gsm e)
        {
            // Lookup uses the same id key that GsmTO registers, so an edited Gsm finds its
            // existing row.
            return getEntity(e.getId());
        }

        @Override
        public int getColumnIndexPK()
        {
            // Column 0 holds the primary key, matching the first element of each row array.
            return 0;
        }
    }
}
