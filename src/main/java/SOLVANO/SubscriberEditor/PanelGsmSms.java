/*
 * Lists the SMS definitions belonging to one GSM number in a four-column table backed by SmsDAO
 * and opens PanelGsmSmsEditor for a row. setSmses hands a Gsm.Smses collection to the base table,
 * and newObject and createTableModel read it back, so the collection must be set before adding an
 * entry. The container passes null when no number is selected.
 */
package SOLVANO.SubscriberEditor;

import DAO.SmsDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Sms;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelGsmSms extends DbObjectTable<Sms>
{
    public PanelGsmSms()
    {
        super(new SmsDAO());
    }
    
    private Gsm.Smses getSmses()
    {
        return (Gsm.Smses) getObjects();
    }
    
    public void setSmses(Gsm.Smses smses)
    {
        super.setObjects(smses);
    }

    @Override
    protected Sms newObject()
    {
        Sms n=new Sms();
        // A new SMS is attached to the collection's Gsm.
        n.setGsm(getSmses().getGsm());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Sms>, Sms> createTableModel(DbObjects<Sms> objects)
    {
        return new SmsTMO(getSmses());
    }

    @Override
    protected AbstractEditor<Sms> getEditor(Sms obj)
    {
        return new PanelGsmSmsEditor(obj);
    }
    
    private static class SmsTO extends DbTableObject<Sms>
    {
        public SmsTO(Sms definition){super(definition.getUnique(),definition);}
        
        @Override
        public Object[] getTableObject()
        {
            // The code is shown as its string form and the exact flag as a Boolean, matching the
            // String and Boolean entries of getColumnClasses.
            return new Object[]{
                primaryKey,
                obj.getText(),
                obj.getCode().toString(),
                obj.isExact()
            };
        }
    }
    private static class SmsTMO extends DbObjectsTableModel<SmsTO, Sms>
    {
        public SmsTMO(Gsm.Smses viverDefinitions){
            if(viverDefinitions!=null)refresh(viverDefinitions.values());
        }

        @Override
        public SmsTO create(Sms v){return new SmsTO(v);}
        
        @Override
        public boolean[] getColumnEditable()
        {
            return new boolean[]{false, false, false, false};
        }

        @Override
        public String[] getColumnNames()
        {
            return new String[]{
                "ID",
                Bundle.getString("Tresc"),
                Bundle.getString("Kod"),
                Bundle.getString("Dokladnie")
            };
        }
        
        @Override
        public Class[] getColumnClasses()
        {
            // Declaring Boolean lets a JTable draw the exact column with its default check-box
            // renderer.
            return new Class[] {Long.class, String.class, String.class, Boolean.class};
        }

        @Override
        public SmsTO find(Sms e)
        {
            // Lookup uses getUnique, the same key SmsTO registers for each row.
            return getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK()
        {
            return 0;
        }
    }
}
