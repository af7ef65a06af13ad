/*
 * Lists a subscriber's notifications in a DbObjectTable backed by NotificationDAO, with one row of
 * id, name and value per notification. The table model is rebuilt from the collection passed to
 * setNotifications, which must be a Notifications because getNotifications casts to it. New rows
 * start with the SMS protocol and the collection's subscriber, and a row is edited in a
 * PanelNotificationEditor.
 */
package SOLVANO.SubscriberEditor;

import DAO.NotificationDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Notification;
import STAM.BaseObject.Notifications;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;
import SOLVANO.TableToolbar;

import pl.bralelix.stam.notification.api.NotificationProtocol;

public class PanelNotification extends DbObjectTable<Notification>
{
	private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanelEditor;
        private javax.swing.JScrollPane jScrollPane2;
        private javax.swing.JSplitPane jSplitPane1;
        private javax.swing.JTabbedPane jTabbedPane1;
        private javax.swing.JTable jTable1;
        private TableToolbar tableToolbar;

	public PanelNotification()
	{
		super( new NotificationDAO() );
	}

	/**
	 * Adapts a Notification to a table row keyed by its id.
	 */
	private final class NotificationTO extends DbTableObject<Notification> 
	{
		public NotificationTO(Notification notification) {
			super(notification.getId(),notification);
		}

		@Override
		public Object[] getTableObject() {
			// The column order must match getColumnNames and getColumnClasses: id, name, value.
			return (new Object[] { primaryKey,
					obj.getName(),
					obj.getValue()
					});
		}
	}
	
	private final class NotificationTMO extends DbObjectsTableModel<NotificationTO,Notification>
	{
		public NotificationTMO(Notifications notifications)
		{
			// A null collection leaves the model empty instead of failing.
			if ( notifications != null )
				refresh(notifications.values());
		}
		
		@Override
		public NotificationTO create(Notification e) {
			return new NotificationTO(e);
		}

		@Override
		public NotificationTO find(Notification e) {
			 // Finds a row by the notification's id, the same key the row constructor used.
			 return getEntity(e.getId());
		}

		@Override
		public boolean[] getColumnEditable() {
			// No cell can be edited in place.
			return new boolean[] { false, false, false };
		}

		@Override
		public int getColumnIndexPK() {
			// The id column serves as the primary key column.
			return 0;
		}

		@Override
		public String[] getColumnNames() {
				return new String[] { "id", Bundle.getString("Nazwa"), Bundle.getString("Dane_kontaktowe") };
		}

		@Override
		public Class[] getColumnClasses() {
			return new Class[] { Long.class, String.class, String.class };
		}
	}

	public void setNotifications(Notifications notifications)
	{
		super.setObjects(notifications);
	}
	
	private Notifications getNotifications()
	{
		// Returns null if no collection is set, and throws ClassCastException if setObjects
		// received a DbObjects that is not a Notifications.
		return (Notifications) getObjects();
	}
	
	@Override
	protected AbstractEditor<Notification> getEditor(Notification obj) {
        return new PanelNotificationEditor(obj);
	}

	@Override
	protected Notification newObject() {
		// Needs a non-null collection from setNotifications, because the subscriber is read from
		// it.
		Notification n = new Notification();
		
		n.setProtocol(NotificationProtocol.SMS.toString());
		n.setSubscriber(getNotifications().getSubscriber());
		
		return n;
	}

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Notification>, Notification> createTableModel(DbObjects<Notification> objects) {
            // Ignores the objects argument and rebuilds from getObjects() through the cast in
            // getNotifications.
            return new NotificationTMO(getNotifications());
    }

        private void initComponents() {

                jSplitPane1 = new javax.swing.JSplitPane();
                jPanel1 = new javax.swing.JPanel();
                jScrollPane2 = new javax.swing.JScrollPane();
                jTable1 = new javax.swing.JTable();
                tableToolbar = new SOLVANO.TableToolbar();
                jTabbedPane1 = new javax.swing.JTabbedPane();
                jPanelEditor = new javax.swing.JPanel();

                setLayout(new java.awt.BorderLayout());

                jPanel1.setLayout(new java.awt.BorderLayout());

                jScrollPane2.setBackground(new java.awt.Color(51, 255, 51));

                jTable1.setModel(new javax.swing.table.DefaultTableModel(
                        new Object [][] {
                                {null},
                                {null},
                                {null},
                                {null}
                        },
                        new String [] {
                                "email"
                        }
                ) {
                        boolean[] canEdit = new boolean [] {
                                false
                        };

                        public boolean isCellEditable(int rowIndex, int columnIndex) {
                                return canEdit [columnIndex];
                        }
                });
                jScrollPane2.setViewportView(jTable1);

                jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);
                jPanel1.add(tableToolbar, java.awt.BorderLayout.NORTH);

                jSplitPane1.setLeftComponent(jPanel1);

                jPanelEditor.setLayout(new java.awt.BorderLayout());

                jTabbedPane1.addTab("Filtry", jPanelEditor);

                jSplitPane1.setRightComponent(jTabbedPane1);

                add(jSplitPane1, java.awt.BorderLayout.CENTER);

        }
}
