/*
 * Lists the control SMS messages of one GSM number in a four-column table backed by SmsControlDAO
 * and opens PanelGsmControlEditor for a row. setCollection passes an SmsControl.Collection to the
 * base table, and newObject and createTableModel read it back, so a collection must be set before
 * adding an entry. The panel registers itself with the shared ComponentStateWriter when built.
 */
package SOLVANO.SubscriberEditor;

import DAO.SmsControlDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.SmsControl;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public final class PanelGsmControl extends DbObjectTable<SmsControl>
{
    public PanelGsmControl()
    {
        super(new SmsControlDAO());
        
        ComponentStateWriter.getInstance().install(this);
    }
    
    private SmsControl.Collection getCollection()
    {
        return (SmsControl.Collection) getObjects();
    }
    
    public void setCollection(SmsControl.Collection colection)
    {
        super.setObjects(colection);
    }

    @Override
    protected SmsControl newObject()
    {
        SmsControl n=new SmsControl();
        // A new control message is attached to the same Gsm as the listed collection.
        n.setGsm(getCollection().getGsm());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<SmsControl>, SmsControl> createTableModel(DbObjects<SmsControl> objects)
    {
        // A null collection, as set when the container has no number selected, yields an empty
        // model.
        return new GsmControlTMO(getCollection());
    }

    @Override
    protected AbstractEditor<SmsControl> getEditor(SmsControl obj)
    {
        return new PanelGsmControlEditor(obj);
    }
    
    private static class GsmControlTO extends DbTableObject<SmsControl>
    {
        /**
         * Rows are keyed by getUnique rather than a plain id, and find uses the same key.
         */
        public GsmControlTO(SmsControl definition){super(definition.getUnique(),definition);}
        
        @Override
        public Object[] getTableObject()
        {
            return new Object[]{
                primaryKey,
                obj.getName(),
                obj.getMessage(),
                obj.getDescription()
            };
        }
    }
    private static class GsmControlTMO extends DbObjectsTableModel<GsmControlTO, SmsControl>
    {
        public GsmControlTMO(SmsControl.Collection collection)
        {
            if(collection!=null)refresh(collection.values());
        }

        @Override
        public GsmControlTO create(SmsControl v){return new GsmControlTO(v);}
        
        @Override
        public boolean[] getColumnEditable()
        {
            return new boolean[]{false, false, false, false};
        }

        @Override
        public String[] getColumnNames()
        {
            // Headers reuse the editor's label keys, so table columns and editor fields carry the
            // same captions.
            return new String[]{
                "ID",
                Bundle.getString("PanelGsmControlEditor.jLabelName.text"),
                Bundle.getString("PanelGsmControlEditor.jLabelMessage.text"),
                Bundle.getString("PanelGsmControlEditor.jLabelDescription.text")
                };
        }
        
        @Override
        public Class[] getColumnClasses()
        {
            // Every column after the key holds text, and none is editable.
            return new Class[] {Long.class, String.class, String.class, String.class};
        }

        @Override
        public GsmControlTO find(SmsControl e)
        {
            return getEntity(e.getUnique());
        }

        @Override
        public int getColumnIndexPK()
        {
            return 0;
        }
    }
}
