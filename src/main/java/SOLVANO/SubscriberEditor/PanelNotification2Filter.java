/*
 * Lists the regex filters attached to one notification in a DbObjectTable backed by
 * Notification2FilterRegExDAO. Each row shows a filter's key, name and value as text. The
 * constructor removes the edit and copy-from buttons from the toolbar, and canEdit and canCopy
 * both return false. A new filter is linked to the notification of the collection currently set.
 */
package SOLVANO.SubscriberEditor;

import DAO.Notification2FilterRegExDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Notification2FilterRegEx;
import STAM.BaseObject.Notifications2FiltersRegEx;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;
import SOLVANO.TableToolbar;

import java.util.ResourceBundle;

public class PanelNotification2Filter extends DbObjectTable<Notification2FilterRegEx>
{
	private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JTable jTable1;
        private TableToolbar tableToolbar;

	public PanelNotification2Filter()
	{
		super( new Notification2FilterRegExDAO() );
		getToolbar().remove( getToolbar().getEditButton() );
		getToolbar().remove( getToolbar().getCopyFromButton() );
	}

	@Override
	public boolean canEdit()
	{
		return false;
	}

	@Override
	public boolean canCopy()
	{
		return false;
	}
	
	protected static class FilterTO extends DbTableObject<Notification2FilterRegEx> 
	{
		/**
		 * Column positions within a row; they must match getTableObject and FilterTMO's column
		 * arrays.
		 */
		public final static int FIELD_PK    = 0;
		public final static int FIELD_NAME  = 1;
		public final static int FIELD_VALUE = 2;
		
		public FilterTO(Notification2FilterRegEx filter) {
			super(filter.getId(), filter);
		}

		@Override
		public Object[] getTableObject() 
		{
			// Name and value come from the linked FilterRegEx, so every filter shown needs one
			// set.
			return (new Object[] { 
					primaryKey,
					obj.getFilterRegEx().getName(),
					obj.getFilterRegEx().getValueAsString()
					});
		}
	}
	
	protected final class FilterTMO extends DbObjectsTableModel<FilterTO,Notification2FilterRegEx>
	{
		public FilterTMO(Notifications2FiltersRegEx notifications)
		{
			// A null collection, which the container sets when no notification is selected, gives
			// an empty table.
			if ( notifications != null )
				refresh(notifications.values());
		}
		
		@Override
		public FilterTO create(Notification2FilterRegEx e) {
			return new FilterTO(e);
		}

		@Override
		public FilterTO find(Notification2FilterRegEx e) {
			 return getEntity(e.getId());
		}

		@Override
		public boolean[] getColumnEditable() {
			return new boolean[] { false, false, false };
		}

		@Override
		public int getColumnIndexPK() {
			return FilterTO.FIELD_PK;
		}

		@Override
		public String[] getColumnNames() {
			// The bundle is looked up on every call, and the first header is the fixed text PK.
			ResourceBundle b = ResourceBundle.getBundle("resources/Bundle");
			
			return new String[] { 
					"PK",
					b.getString("Nazwa_filtra"),
					b.getString("Wartosc_filtra") 
				};
		}

		@Override
		public Class[] getColumnClasses() {
			return new Class[] { Long.class, String.class, String.class };
		}
	}

	private Notifications2FiltersRegEx getNotifications2FiltersRegEx()
	{
		// Returns null after the container clears the collection, and throws ClassCastException
		// for any other DbObjects type.
		return (Notifications2FiltersRegEx) getObjects();
	}
	
	@Override
	protected Notification2FilterRegEx newObject() 
	{
		Notification2FilterRegEx n = new Notification2FilterRegEx();
		
		// A collection must be set, because the parent notification is read from it.
		n.setNotification(getNotifications2FiltersRegEx().getNotification());
		
		return n;
	}

	@Override
	protected FilterTMO createTableModel(DbObjects<Notification2FilterRegEx> objects) {
		// Builds from the cast of getObjects() rather than from the argument.
		return new FilterTMO(getNotifications2FiltersRegEx());
	}

	@Override
	protected AbstractEditor<Notification2FilterRegEx> getEditor(Notification2FilterRegEx obj) {
        // A filter row is edited in a PanelFilterRegEx.
        return new PanelFilterRegEx(obj);
	}
	
	public void setNotifications2FiltersRegEx(Notifications2FiltersRegEx n2f)
	{
		super.setObjects(n2f);
	}

        private void initComponents() {

                jScrollPane1 = new javax.swing.JScrollPane();
                jTable1 = new javax.swing.JTable();
                tableToolbar = new SOLVANO.TableToolbar();

                setLayout(new java.awt.BorderLayout());

                jTable1.setModel(new javax.swing.table.DefaultTableModel(
                        new Object [][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                        new String [] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                        }
                ));
                jScrollPane1.setViewportView(jTable1);

                add(jScrollPane1, java.awt.BorderLayout.CENTER);
                add(tableToolbar, java.awt.BorderLayout.NORTH);

        }

}
