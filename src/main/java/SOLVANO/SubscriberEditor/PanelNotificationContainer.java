/*
 * Pairs a notification table with a filters tab that shows the filters of the selected
 * notification. The constructor builds the base components first, then the notification table with
 * its selection listener, then the filter table. It refreshes only after that, because
 * refreshSubPanels reads both tables. Each selection change swaps the filter table's collection;
 * with no selection, the tab is removed and the filters are cleared.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Notification;
import STAM.BaseObject.Notifications;

import java.awt.BorderLayout;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//
// komponent PanelNotificationContainer
//
public class PanelNotificationContainer extends javax.swing.JPanel implements ContainerInterface
{
	private PanelNotification panelNotification;
	private PanelNotification2Filter panelFilters;

	private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel3;
        private javax.swing.JPanel jPanelEditor;
        private javax.swing.JSplitPane jSplitPane1;
        private javax.swing.JTabbedPane jTabbedPane1;

	public PanelNotificationContainer()
	{
		super();
		initComponents();
		initTablePanel();
		initSubPanels();
		refreshSubPanels();
	}
	
	public void setNotifications(Notifications notifications)
	{
		panelNotification.setNotifications(notifications);
	}
	
	public void refreshSubPanels()
	{
		// Runs on every selection event, including events fired while the selection is still
		// adjusting.
		Notification notification = panelNotification.getSelected();
		if ( notification == null )
		{
			jPanel3.remove(jTabbedPane1);
			panelFilters.setNotifications2FiltersRegEx(null);
		}
		else
		{
			// Added without a constraint, which BorderLayout treats as CENTER, the same slot
			// initComponents used.
			jPanel3.add(jTabbedPane1);
			panelFilters.setNotifications2FiltersRegEx(notification.getFilters());
		}
		
		// Revalidation and repaint are needed because adding or removing the tab changes the
		// component tree.
		this.revalidate();
		this.invalidate();
		this.repaint();
	}
	
	public void destroy()
	{
		panelNotification.destroy();
		panelFilters.destroy();
	}

        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {

                jSplitPane1 = new javax.swing.JSplitPane();
                jPanel3 = new javax.swing.JPanel();
                jTabbedPane1 = new javax.swing.JTabbedPane();
                jPanelEditor = new javax.swing.JPanel();
                jPanel1 = new javax.swing.JPanel();

                jPanel3.setLayout(new java.awt.BorderLayout());

                jPanelEditor.setLayout(new java.awt.BorderLayout());

                jTabbedPane1.addTab("Filtry", jPanelEditor);

                jPanel3.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

                jSplitPane1.setRightComponent(jPanel3);

                setPreferredSize(new java.awt.Dimension(700, 500));
                setLayout(new java.awt.BorderLayout());

                jPanel1.setLayout(new java.awt.BorderLayout());

                jSplitPane1.setLeftComponent(jPanel1);

                add(jSplitPane1, java.awt.BorderLayout.CENTER);

        }
        
	@Override
	public void initSubPanels()
	{		
		panelFilters = new PanelNotification2Filter();
		jPanelEditor.add(panelFilters, BorderLayout.CENTER);
		panelFilters.setName("Notifcation2Filter");
	}

	@Override
	public void initTablePanel()
	{
		panelNotification = new PanelNotification();
		jPanel1.add(panelNotification, BorderLayout.CENTER);
		// Selection in the notification table drives the filters tab through refreshSubPanels.
		panelNotification.getTable().getSelectionModel()
			.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					refreshSubPanels();
				}
			});
		panelNotification.setName("Notification");
	}

	// zabezpieczenie okna
	void setAccessControl(boolean readOnly) {
		// Applies the same read-only state to both tables.
		panelNotification.setAccessControl(readOnly);
		panelFilters.setAccessControl(readOnly);
	}
}
