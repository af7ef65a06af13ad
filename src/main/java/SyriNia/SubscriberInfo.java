/*
 * Shows one subscriber in a Swing panel: an HTML header label above a tabbed pane with an info
 * text, an identifier list, alarm and trouble event lists, a partition list, a test list and a
 * shortcut grid. setSubscriber moves the listeners from the old subscriber to the new one and then
 * calls refresh, which rewrites the texts and rebuilds every list model from the subscriber or
 * from EventsStorage. The nested listeners rerun refresh, refreshListZone or refreshListTest when
 * the subscriber, its identifier collection or an identifier's partitions or tests change. Each
 * list row is drawn by a renderer whose Icon paints the fields at fixed x offsets.
 */
package SyriNia;

import Html.HtmlTable;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;
import STAM.Calendar;
import STAM.EventsStorage;
import STAM.Factory;

import XML.ConfigXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabs are added in a fixed order: Info at index 0 and Identifiers at index 1 from initComponents,
 * then Alarm, Trouble, Partition, Test and the shortcut panel from the create calls in the
 * constructor. Index 0, the fallback in setSelectedPanel, is therefore the info tab unless a
 * caller inserts an extra tab at index 0.
 */
public final class SubscriberInfo extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * View code for the info tab in setSelectedPanel(int); it lies outside 1 to 4, and the default
	 * branch selects the same tab, so any unknown code also lands on info.
	 */
	public final static int TAB_INFO = 1000;
	/**
	 * These names are stored with setName on the tab scroll panes, so a listener to
	 * PROP_TABBED_SELECTED can tell which tab was chosen from the component's getName(); the
	 * shortcut tab is named "shortcuts" instead.
	 */
	public final static String
		TAB_NAME_INFO = "Info", 
		TAB_NAME_IDENTIFIER = "Identifier", 
		TAB_NAME_ALARM = "Alarm",
		TAB_NAME_TROUBLE = "Trouble",
		TAB_NAME_PARTITION = "Partition",
		TAB_NAME_TEST = "Test";

	/**
	 * Property fired by jTabbedPaneStateChanged on every tab change; its new value is the selected
	 * tab component and its old value is always null.
	 */
	public final static String PROP_TABBED_SELECTED = "tabbedChangeSelected";
	
	/**
	 * Subscriber currently shown and listened to; it is changed only in setSubscriber, which also
	 * moves the listeners, and null is allowed and shows " - ".
	 */
	private Subscriber subscriber;
	
	/**
	 * The alarm and trouble lists are filled from EventsStorage, while the partition and test
	 * lists are filled from the subscriber's identifiers.
	 */
	private JList<Zdarzenie> jListAlarm, jListFailure;
	private JList<Partition> jListZone;
	private JList<TableTest> jListTest;
	private ShortcutsGridPanel shortcutsPanel;
	
	/**
	 * One instance of each listener is kept for the panel's lifetime so that the remove calls in
	 * setSubscriber and uninstall pass the same object that was added.
	 */
	private SubscriberChangeListener subscriberChangeListener = new SubscriberChangeListener();
	private IdentifiersChangeListener identifiersChangeListener = new IdentifiersChangeListener();
	private PartitionsChangeListener partitionsChangeListener = new PartitionsChangeListener();
	private TestsChangeListener testsChangeListener = new TestsChangeListener();
    
    /**
     * Builds a panel with no subscriber: the text areas show " - " and the partition and test
     * lists stay empty.
     */
    public SubscriberInfo() {
    	this(null);
    }
    
    
    /**
     * getDefaultFont is static because an argument of this(...) cannot use the instance being
     * built.
     */
    public SubscriberInfo(Subscriber abonent) {
    	this(abonent, getDefaultFont());
    }
   
    
    /**
     * Order matters: initComponents must come before the create methods, which attach lists to the
     * scroll panes and tabbed pane it builds, and the create methods must come before
     * setSubscriber, because refreshListAlarm and refreshListTrouble use jListAlarm and
     * jListFailure directly.
     */
    public SubscriberInfo(Subscriber subscriber, Font defaultFont) {
       initComponents();
       createListAlarm();
       createListTrouble();
       createListZone();
       createListTest();
       createShortcutsGridPanel();

       // With a null font the children keep the fonts set in initComponents.
       if (defaultFont != null)
           setFont(defaultFont);
       
       // These lines overwrite the names given in initComponents; for the identifier tab that
       // changes "Identifiers" to TAB_NAME_IDENTIFIER, "Identifier".
       jScrollPaneInfo.setName(TAB_NAME_INFO);
       jScrollPaneIdentifiers.setName(TAB_NAME_IDENTIFIER);
       
       // setSubscriber runs after every list exists, and its refresh fills all tabs from the given
       // subscriber.
       setSubscriber(subscriber);
    }
    
    
    /**
     * The size comes from the configuration's dialog font size; any exception thrown while reading
     * it falls back to Tahoma at size 12.
     */
    private static Font getDefaultFont() {
    	try {
    		return new Font("Tahoma", Font.PLAIN, ConfigXML.getDefault().getFontSizeDialogServe());
    	} catch (Exception ex) {
    		return new Font("Tahoma", Font.PLAIN, 12);
    	}
    }

    
    /**
     * Replaces only the four list models with empty ones; the header label, the two text areas and
     * the shortcut panel keep their content, and the next refresh fills the lists again. The null
     * checks let it run before the lists exist.
     */
    public void clear(){
    	if (jListAlarm != null) {
    		jListAlarm.setModel(new DefaultListModel<>());
    	}
    		
    	if (jListFailure != null) {
    		jListFailure.setModel(new DefaultListModel<>());
    	}
    	
    	if (jListTest != null) {
    		jListTest.setModel(new DefaultListModel<>());
    	}
    	
    	if (jListZone != null) {
    		jListZone.setModel(new DefaultListModel<>());
    	}
    }

    
	/**
	 * The list and its tab are made only on the first call; later calls just reload the model and
	 * return the same list. The tab is appended after whatever tabs exist at that time, titled
	 * from the bundle key "Alarmy".
	 */
	public JList createListAlarm() {
		if (jListAlarm == null) {
			jListAlarm = new JList<>();
			jListAlarm.setName("jListAlarm");
			// The list lives inside the scroll pane, and that scroll pane, not the list, is the
			// tab component that setSelectedPanel and getSelectedTabbed deal with.
			jScrollPaneAlarm.setViewportView(jListAlarm);		
			jListAlarm.setCellRenderer(new AlarmCellRenderer());
			ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");  
			// The two-argument add takes a String constraint as the tab title.
			jTabbedPane.add(jScrollPaneAlarm, bundle.getString("Alarmy"));
			jScrollPaneAlarm.setName(TAB_NAME_ALARM);
		}

		refreshListAlarm();
		return jListAlarm;
	}

	
	/**
	 * A new model is built and set on every call instead of editing the old one; setModel also
	 * clears the list's selection.
	 */
	public void refreshListAlarm() {
		DefaultListModel<Zdarzenie> model = new DefaultListModel<>();
		
		// Events come from the EventsStorage singleton for the current subscriber, in the order it
		// returns them.
		for (Zdarzenie e : EventsStorage.getInstance().getAlarms(subscriber))
			model.addElement(e);
		
		jListAlarm.setModel(model);
	}
	
	
	/**
	 * Same pattern as createListAlarm, with the trouble renderer and the bundle key "Awarie" for
	 * the title.
	 */
	public JList createListTrouble() {
		if (jListFailure == null) {
			jListFailure = new JList<>();
			jListFailure.setName("jListFailure");
			jScrollPaneTrouble.setViewportView(jListFailure);		
			jListFailure.setCellRenderer(new AwariaCellRenderer());
			ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");  
			jTabbedPane.add(jScrollPaneTrouble, bundle.getString("Awarie"));
			jScrollPaneTrouble.setName(TAB_NAME_TROUBLE);
		}

		refreshListTrouble();
		return jListFailure;
	}

	
	public void refreshListTrouble() {
		DefaultListModel<Zdarzenie> model = new DefaultListModel<>();
		
		for (Zdarzenie e : EventsStorage.getInstance().getTroubles(subscriber))
			model.addElement(e);
		
		jListFailure.setModel(model);
	}
	

	/**
	 * Same pattern for partitions, titled from the bundle key "Strefy".
	 */
	public JList createListZone() {
		if (jListZone == null) {
			jListZone = new JList<>();
			// Partitions and tests allow single selection only; the alarm and trouble lists keep
			// JList's default multiple-interval selection.
			jListZone.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jListZone.setName("jListZone");
			jScrollPanePartition.setViewportView(jListZone);		
			jListZone.setCellRenderer(new TimeCellRenderer());
			ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");  
			jTabbedPane.add(jScrollPanePartition, bundle.getString("Strefy"));
			jScrollPanePartition.setName(TAB_NAME_PARTITION);
		}
		
		refreshListZone();
		
		return jListZone;
	}
	
	
	/**
	 * Flattens the partitions of every identifier into one list, identifier by identifier in the
	 * order of the identifier map's values; for two identifiers with 3 and 2 partitions the list
	 * has 5 rows, the first identifier's 3 on top. A null subscriber gives an empty list, and the
	 * early return covers calls made before createListZone.
	 */
	public void refreshListZone() {
		if (jListZone == null) {
			return;
		}
		
		DefaultListModel<Partition> model = new DefaultListModel<>();
		
		if (subscriber != null) {
			for (Identifier identifier : subscriber.getIdentifiers().values()) {
				for (Partition p : identifier.getPartitions().values()) {
					model.addElement(p);
				}
			}
		}
		
		jListZone.setModel(model);
	}
	
	
	/**
	 * Same pattern for tests, titled from the bundle key "Transmisje_testowe".
	 */
	public JList createListTest() {
		if (jListTest == null) {
			jListTest = new JList<>();
			jListTest.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jListTest.setName("jListTest");
			jScrollPaneTest.setViewportView(jListTest);		
			jListTest.setCellRenderer(new TestCellRenderer());
			ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");  
			jTabbedPane.add(jScrollPaneTest, bundle.getString("Transmisje_testowe"));
			jScrollPaneTest.setName(TAB_NAME_TEST);
		}

		refreshListTest();
		return jListTest;
	}
	
	
	/**
	 * The shortcut tab has a fixed title rather than a bundle entry, and since the constructor
	 * creates it last it is the rightmost built-in tab.
	 */
	public ShortcutsGridPanel createShortcutsGridPanel() {
		if (shortcutsPanel == null) {
			shortcutsPanel = new ShortcutsGridPanel();
			shortcutsPanel.setName("shortcuts");
			jTabbedPane.add(shortcutsPanel, "Skróty");
		}
		
		refreshShortcuts();
		
		return shortcutsPanel;
	}
	
	
	/**
	 * Built the same way as refreshListZone: the tests of every identifier in turn, empty for a
	 * null subscriber.
	 */
	public void refreshListTest() {
		if (jListTest == null)
			return;
		
		DefaultListModel model = new DefaultListModel<>();
		
		if (subscriber != null) {
			for (Identifier identifier : subscriber.getIdentifiers().values()) {
				for (TableTest test : identifier.getTests().values()) {
					model.addElement(test);
				}
			}
		}
		
		jListTest.setModel(model);
	}
	
	
	/**
	 * With a null subscriber the panel is left as it is, so the previous subscriber's shortcuts
	 * stay visible until a non-null subscriber is set.
	 */
	public void refreshShortcuts() {
		if (shortcutsPanel == null)
			return;
		
		if (subscriber != null) {
			shortcutsPanel.setShortcuts(subscriber.getShortcuts());
		}
	}
	
	
	/**
	 * Selects the tab matching the given view code.
	 * @param view 1 alarms, 2 troubles, 3 partitions, 4 tests, otherwise info
	 */
	public void setSelectedPanel(int view) {
		// The codes map to scroll panes rather than tab indexes, so the choice still holds when
		// extra tabs shift positions; for example 3 selects jScrollPanePartition wherever it sits,
		// and 7 takes the default branch and selects the info pane.
		Component c;
		
		switch(view) {
	      	case 1:
	      			c = jScrollPaneAlarm;
	      		break;
	      		
		  	case 2:
		  			c = jScrollPaneTrouble;
		  		break;
		  	
		  	case 3:
		  			c = jScrollPanePartition;
		  		break;
		  
		  	case 4:
		  			c = jScrollPaneTest;
		  		break;
		  		
		  	case TAB_INFO:
		  			c = jScrollPaneInfo;
		  		break;
			  
		  	default:
		  	
		  			c = jScrollPaneInfo;
		  		break;
		}
		
		// The Component overload does the actual selection and falls back to index 0 when the pane
		// is not a tab.
		setSelectedPanel(c);
	}
	
	
	/**
	 * setFont can run while jLabelInfo and the text areas are still null, as when the JPanel
	 * constructor installs its look-and-feel font before initComponents; the caught
	 * NullPointerException lets such a call set only the panel's own font.
	 */
	@Override
	public void setFont(Font font) {
		super.setFont(font);
		
		try {
			jLabelInfo.setFont(font);
			// The info text keeps the Courier New face but takes the style and size of the given
			// font, while the identifier list is set to Tahoma 12 whatever font is passed.
			jTextDodatkowe.setFont(new Font("Courier New", font.getStyle(), font.getSize()));
			jTextListIdent.setFont(new Font("Tahoma", Font.PLAIN, 12));
		}
		catch (NullPointerException e) { }
	}
    
    
	/**
	 * The old subscriber is detached before the field changes: its property listener, its
	 * identifier-collection listener and the partition and test listeners on each of its
	 * identifiers, so its later changes no longer refresh this panel. Passing the same subscriber
	 * again removes and re-adds them; null detaches everything and shows " - ".
	 */
	public void setSubscriber(Subscriber abonent) {
		if (this.subscriber != null) {
			this.subscriber.removePropertyChangeListener(subscriberChangeListener);
			subscriber.getIdentifiers().removeCollectionListener(identifiersChangeListener);
			
			for (Identifier i: subscriber.getIdentifiers().values())
				identifiersChangeListener.uninstall(i);
		}
		
		this.subscriber = abonent;
		
		if (subscriber != null) {
			subscriber.addPropertyChangeListener(subscriberChangeListener);
			subscriber.getIdentifiers().addCollectionListener(identifiersChangeListener);
			
			// Only the identifiers present now are handled here; identifiers added later get their
			// listeners from IdentifiersChangeListener.add and addAll.
			for (Identifier i: subscriber.getIdentifiers().values())
				identifiersChangeListener.install(i);
		}
		
		// refresh runs even when the subscriber is unchanged, so every call brings the view up to
		// date.
		refresh();
	}
	
	
	public Subscriber getSubscriber() {
		return subscriber;
	}
	
	
	/**
	 * Rewrites the texts, then rebuilds all four lists and the shortcuts. The header label is
	 * written only in the non-null branch, so with a null subscriber it keeps its previous text.
	 */
	public void refresh() {
		if (subscriber == null) {
			jTextDodatkowe.setText(" - ");
			jTextListIdent.setText(" - ");
		} else {
			jTextDodatkowe.setText(subscriber.getInfo());	
			
			String s = new String();
			
			// One line per identifier, "identifier - type" followed by a newline; two identifiers
			// give two lines and an empty map gives an empty text.
			for (Identifier identifier : subscriber.getIdentifiers().values()) {
				s = s + identifier.getIdentifierAsString() + " - " + identifier.getTypeAsString();
				s = s + "\n";
			}

			jTextListIdent.setText(s);	
			jLabelInfo.setText(buildInfoHtml(subscriber));
		}
		
		// Every list is rebuilt on each refresh, even when only a text property changed, since
		// SubscriberChangeListener calls refresh for any property.
		refreshListAlarm();
		refreshListTrouble();
		refreshListTest();
		refreshListZone();
		refreshShortcuts();
	}

	
	/**
	 * Builds the HTML table shown in the header label.
	 */
	private static String buildInfoHtml(Subscriber subscriber) {
		// Each row starts with a label taken from STAM's Bundle and then holds the values; a null
		// subscriber gives the string of an empty table.
		HtmlTable table = new HtmlTable();
		
		if (subscriber != null) {
			// The first row holds the name in a cell marked "b" and a third cell, built by
			// String.format, with the "Lp" label and the subscriber number in bold; number 42
			// gives a cell text containing "<b>42</b>".
			table.addRow(table.createCell(Bundle.getString("Abonent")),
				table.createCell(subscriber.getName(), "b"),
				table.createCell(String.format("<td>%s <b>%d</b></td>", Bundle.getString("Lp"), subscriber.getNumber()), "pre"));

			// Only when the license reports regionalization does the address row get a third cell
			// with the area name in square brackets; otherwise it has two cells.
			if (Factory.getLicense().isRegionalization())
				table.addRow(table.createCell(Bundle.getString("Adres")),
						table.createCell(subscriber.getAddress()),
						table.createCell(String.format("<td>[%s]</td>", subscriber.getArea().getName()), "pre"));
			else
				table.addRow(table.createCell(Bundle.getString("Adres")),
						table.createCell(subscriber.getAddress()));

			table.addRow(table.createCell(Bundle.getString("Telefon")),
					table.createCell(subscriber.getPhoneNumber()));

			// The installer row appears only for a non-empty installer string.
			if (!subscriber.getInstaller().isEmpty())
				table.addRow(table.createCell(Bundle.getString("Instalator")),
					table.createCell(subscriber.getInstaller()));
		}
		
		return table.toString();
	}
	
	
	/**
	 * Appends a caller's tab after the existing ones; this add overload takes the title first.
	 */
	public void addExtraTab(Component tab, String title) {
		jTabbedPane.add(title, tab);
	}
	
	
	/**
	 * Inserts at index and then titles the tab at that same index, so index must be from 0 to the
	 * current tab count; inserting at 0 moves the info tab away from index 0, the fallback used by
	 * setSelectedPanel.
	 */
	public void addExtraTab(int index, Component tab, String title) {
		jTabbedPane.add(tab, index);
		jTabbedPane.setTitleAt(index, title);
	}

	
	/**
	 * JTabbedPane.remove does nothing when the component is not in the pane.
	 */
	public void removeExtraTab(Component tab) {
		jTabbedPane.remove(tab);
	}
	
	
	/**
	 * Returns null when no tab is selected.
	 */
	public Component getSelectedTabbed() {
		return jTabbedPane.getSelectedComponent();
	}
	
	
	/**
	 * JTabbedPane.setSelectedComponent throws IllegalArgumentException when the component is not a
	 * tab, for example a pane taken out with removeExtraTab; both handlers then select index 0,
	 * the info tab in the default order.
	 */
	public void setSelectedPanel(Component c) {
		
		try {
			jTabbedPane.setSelectedComponent(c);
		}
		catch (IndexOutOfBoundsException ex) {
			jTabbedPane.setSelectedIndex(0);
		}
		catch (IllegalArgumentException ex) {
			jTabbedPane.setSelectedIndex(0);
		}
	}
  
    
    /**
     * Components built in initComponents; every method but setFont runs after they exist and uses
     * them without null checks.
     */
    private JLabel jLabelInfo;
    private JScrollPane jScrollPaneAlarm;
    private JScrollPane jScrollPaneIdentifiers;
    private JScrollPane jScrollPaneInfo;
    private JScrollPane jScrollPanePartition;
    private JScrollPane jScrollPaneTest;
    private JScrollPane jScrollPaneTrouble;
    private JTabbedPane jTabbedPane;
    private JTextArea jTextDodatkowe;
    private JTextArea jTextListIdent;

    
    /**
     * Builds the components and adds the Info and Identifiers tabs, which therefore take indexes 0
     * and 1 ahead of the tabs from the create methods. The layout puts the header label above the
     * tabbed pane, both stretching across the width between container gaps, and gives the pane a
     * preferred size of 998 by 476 that can grow.
     */
    private void initComponents() {
        jScrollPaneTest = new JScrollPane();
        jScrollPanePartition = new JScrollPane();
        jScrollPaneTrouble = new JScrollPane();
        jScrollPaneAlarm = new JScrollPane();
        jLabelInfo = new JLabel();
        jTabbedPane = new JTabbedPane();
        jScrollPaneInfo = new JScrollPane();
        jTextDodatkowe = new JTextArea();
        jScrollPaneIdentifiers = new JScrollPane();
        jTextListIdent = new JTextArea();
        
        jScrollPaneTest.setName("Test"); // NOI18N
        jScrollPanePartition.setName("Partition"); // NOI18N
        jScrollPaneTrouble.setName("Trouble"); // NOI18N
        jScrollPaneAlarm.setName("Alarm"); // NOI18N
        
        jLabelInfo.setText("-"); // NOI18N
        
        // Tab changes are forwarded as a property change on this panel, since the tabbed pane
        // itself is private.
        jTabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        
        jScrollPaneInfo.setName("Info"); // NOI18N
        
        jTextDodatkowe.setEditable(false);
        jTextDodatkowe.setFont(new Font("Courier New", 0, 11));
        
        jScrollPaneInfo.setViewportView(jTextDodatkowe);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");  
        jTabbedPane.addTab(bundle.getString("Informacje"), jScrollPaneInfo);
        
        jScrollPaneIdentifiers.setName("Identifiers"); // NOI18N
        
        jTextListIdent.setEditable(false);
        jTextListIdent.setFont(new Font("Courier New", 0, 11));
        jScrollPaneIdentifiers.setViewportView(jTextListIdent);
        
        jTabbedPane.addTab(bundle.getString("Identyfikatory"), jScrollPaneIdentifiers);
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 998, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelInfo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE))
        );
    }

    
    /**
     * With null as the old value Component.firePropertyChange never drops the event as unchanged,
     * so listeners hear every state change, including one whose new value is null because no tab
     * is selected.
     */
    private void jTabbedPaneStateChanged(ChangeEvent evt) {
    	firePropertyChange(PROP_TABBED_SELECTED, null, getSelectedTabbed());
    }

    
    /**
     * Refreshes the whole view when the subscriber changes.
     */
    private class SubscriberChangeListener implements PropertyChangeListener {
		/**
		 * Any property change on the subscriber, whatever its name, triggers a full refresh of
		 * texts, lists and shortcuts.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			refresh();
		}
    }


    /**
     * Tracks identifiers of the subscriber and hooks partition and test listeners onto them.
     */
    private class IdentifiersChangeListener implements DbObjects.CollectionListener<Identifier> {

		@Override
		public void add(DbObjects source, Identifier newObject) {
			// The new identifier gets the partition and test listeners before the refresh, so its
			// later partition and test changes also update the lists.
			install(newObject);
			refresh();
		}


		@Override
		public void update(DbObjects source, Identifier oldObject, Identifier newObject) {
			// Identifiers are compared by reference: when the same object is reported as updated
			// its listeners stay as they are, and a different object has them moved over from the
			// old one.
			if (oldObject != newObject) {
				uninstall(oldObject);
				install(newObject);
			}
			
			refresh();
		}


		@Override
		public void remove(DbObjects source, Identifier oldObject) {
			// The removed identifier loses its listeners, so its later partition or test changes
			// no longer refresh this panel.
			uninstall(oldObject);
			refresh();
		}


		@Override
		public void clear(DbObjects source) {
			refresh();
		}


		@Override
		public void addAll(DbObjects source, Collection<Identifier> newValues) {
			// Each identifier in the batch is hooked up before a single refresh covers them all.
			for (Identifier i : newValues)
				install(i);
			
			refresh();
		}
		
		
		/**
		 * Null is ignored here and in uninstall, so values from a collection event can be passed
		 * without a check.
		 */
		public void install(Identifier identifier) {
			if (identifier == null)
				return;
		
			identifier.getPartitions().addCollectionListener(partitionsChangeListener);
			identifier.getTests().addCollectionListener(testsChangeListener);
		}


		public void uninstall(Identifier identifier) {
			if (identifier == null)
				return;
		
			identifier.getPartitions().removeCollectionListener(partitionsChangeListener);
			identifier.getTests().removeCollectionListener(testsChangeListener);
		}


		@Override
		public void dirty(DbObjects source) {
			// A dirty notice from the identifier collection also leads to a full refresh.
			refresh();
		}
    }
    
    
    /**
     * Refreshes the test list on any change of an identifier's tests.
     */
    private class TestsChangeListener implements DbObjects.CollectionListener<TableTest> {

    	/**
    	 * Every event, whatever its kind, rebuilds the whole test list from all identifiers rather
    	 * than changing the one entry, so the list always matches refreshListTest's order.
    	 */
    	@Override
		public void add(DbObjects source, TableTest newObject) {
    		refreshListTest();
		}
    	
    	
    	@Override
		public void update(DbObjects source, TableTest oldObject, TableTest newObject) {
    		refreshListTest();
		}
    	

    	@Override
		public void remove(DbObjects source, TableTest oldObject) {
    		refreshListTest();
		}
    	
    	
    	@Override
		public void clear(DbObjects source) {
    		refreshListTest();
		}
    	

    	@Override
		public void addAll(DbObjects source, Collection<TableTest> newValues) {
    		refreshListTest();
		}
 
    	
    	@Override
		public void dirty(DbObjects source) {
    		refreshListTest();
    	}
    }
    
    
    /**
     * Refreshes the partition list on any change of an identifier's partitions.
     */
    private class PartitionsChangeListener implements DbObjects.CollectionListener<Partition> {

    	/**
    	 * As with tests, every partition event rebuilds the whole partition list through
    	 * refreshListZone.
    	 */
    	@Override
		public void add(DbObjects source, Partition newObject) {
    		refreshListZone();
		}
    	
    	
    	@Override
		public void update(DbObjects source, Partition oldObject, Partition newObject) {
    		refreshListZone();
		}


    	@Override
		public void remove(DbObjects source, Partition oldObject) {
    		refreshListZone();
		}
    	
    	
    	@Override
		public void clear(DbObjects source) {
    		refreshListZone();
		}
    	

    	@Override
		public void addAll(DbObjects source, Collection<Partition> newValues) {
    		refreshListZone();
		}
 
    	
    	@Override
		public void dirty(DbObjects source) {
    		refreshListZone();
    	}
    }
    
    
    
    /**
     * Renders a partition row.
     */
    public static class TimeCellRenderer extends JLabel
							implements ListCellRenderer {

        /**
         * A JLabel is not opaque by default, so setOpaque(true) is needed for the per-cell
         * background to be painted.
         */
        public TimeCellRenderer() {
        	
        	setOpaque(true);
        }

        @Override
		public Component getListCellRendererComponent(
                                              JList list,
                                              Object value, // value to display
                                              int index,    // cell index
                                              boolean isSelected, // is the cell selected
                                              boolean cellHasFocus) // the list and the cell have the focus
        {
        	// The value is cast to Partition, so this renderer only fits lists holding Partition
        	// objects, as jListZone does.
        	Partition t = (Partition) value;
        	
		    // One label instance serves every row; each call gives it a new icon carrying this
		    // row's value and selection, and the icon paints all the text, since the label's own
		    // text is never set.
		    Icon n = new MyCell( t, isSelected );
            setIcon(n);
            
            Color bgColor;
            
            // The background follows the list's selection colors, and the icon picks its text
            // colors from the same selected flag.
            if (isSelected)
                bgColor = list.getSelectionBackground();
             else
                bgColor = list.getBackground();
            
            setBackground(bgColor);
            return this;
        }
        
    

        /**
         *  Icon drawing one partition row.
         */
        class MyCell implements Icon {
        
           	private boolean selected;
            private int width, height;
            private Partition t;
            
            /**
             * The icon reports 780 by 20 pixels whatever the list width, and the label sizes each
             * row from that.
             */
            private static final int DEFAULT_WIDTH=780;
            private static final int DEFAULT_HEIGHT=20;
            private static final int SIZE_FONT = 12;
            
            private Font fBold, fPlain, fBoldItalic;
                    
            
            public MyCell(Partition aTest, boolean aSelected, int aWidth, int aHeight) {
                t = aTest;
                selected = aSelected;
                width = aWidth;
                height = aHeight;
                
                SetFont();
            }
            
            
            public MyCell(Partition aTest, boolean aSelected) {
                this(aTest, aSelected, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            

            /**
             * The fonts are built per icon, so every rendered row creates three new Font objects.
             */
            private void SetFont() {
           		fBold =  new Font("Tahoma", Font.BOLD, SIZE_FONT);
           		fPlain =  new Font("Tahoma", Font.PLAIN, SIZE_FONT);
           		fBoldItalic =  new Font("Tahoma", Font.BOLD + Font.ITALIC, SIZE_FONT);
            }
            
            
            @Override
			public int getIconHeight() {
    	        return height;
            }

            
            @Override
			public int getIconWidth() {
    	        return width;
            }

            
            /**
             * Draws up to four columns on one baseline: "identifier: SS" in plain at 10, the
             * description in bold at 100, the zone state text in bold italic at 450 and, unless
             * getStateZoneDef() is 16, the def text at 650.
             */
            @Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
    			String text = new String();
    			
    			if (selected)
    				g.setColor(UIManager.getColor("List.selectionForeground"));
				else
					g.setColor(SystemColor.textText);
    			
    			g.setFont(fPlain);
				
    			g.translate(x, y);
    			
    			String SS = t.getSS();
    			if (SS.equals("00")) {
    			}
    			
    			text = String.format("%s: %s", Identifier.getIdentifierAsString(t.getIdentifierInt()), SS);
    			int xOffset = 10;
    			int size = g.getFontMetrics(fBold).getHeight();
    			// The baseline is 10 plus a third of the bold font's height, truncated to int;
    			// with a height of 15 that gives 10 + 5.0 = 15.
    			int offset = (int)(10.0 + size/3.0 );

				g.drawString(text, x+xOffset, offset);
				
				text = t.getDesc();
				
				// Selected rows use the selection foreground; otherwise the description is drawn
				// in textInactiveText when getStateZoneDef() equals 16 and in textText for any
				// other value.
				if (selected) {
	  				g.setColor(UIManager.getColor("List.selectionForeground"));
				}
				else if (t.getStateZoneDef() == 16)
					g.setColor(SystemColor.textInactiveText);
				else
					g.setColor(SystemColor.textText);
    			
				xOffset = 100;
				g.setFont(fBold);
				g.drawString(text, x+xOffset, offset);
				
				text = t.getTextStateZone();
				xOffset = 450;
				g.setFont(fBoldItalic);
				g.drawString(text, x+xOffset, offset);

				// For that same value 16 the last column is left out, so such rows show three
				// columns.
				if (t.getStateZoneDef() != 16) {
					text = t.getTextStateDef();	
					xOffset = 650;		
				
					g.setFont(fBoldItalic);
				
					g.drawString(text, x + xOffset, offset);
				}
            } // end paintIcon(Component c, Graphics g, int x, int y)
        } // end class MyCell
    } // end TimeCellRenderer
    
    
    
    /**
     *  Renders an alarm event row.
     */
    public static class AlarmCellRenderer extends JLabel implements ListCellRenderer {

		public AlarmCellRenderer() {
        	
        	// Opaque for the same reason as in TimeCellRenderer, so the per-cell background shows.
        	setOpaque(true);
        }

        
		@Override
		public Component getListCellRendererComponent(
                                              JList list,
                                              Object value, // value to display
                                              int index,    // cell index
                                              boolean isSelected, // is the cell selected
                                              boolean cellHasFocus) // the list and the cell have the focus
        {
        	// The value is cast to Zdarzenie; this renderer is set on jListAlarm.
        	Zdarzenie t = (Zdarzenie) value;
        	
		    Icon n = new MyCell( t, isSelected );
            setIcon(n);
            
            Color bgColor;
            
            if (isSelected)
                bgColor = list.getSelectionBackground();
             else
                bgColor = list.getBackground();
            
            setBackground(bgColor);
            return this;
        }
        
    

        /**
         *  Icon drawing one event row.
         */
        class MyCell implements Icon {
        
        	private boolean selected;
            private int width, height;
            private Zdarzenie e;
            
            private static final int DEFAULT_WIDTH=780;
            private static final int DEFAULT_HEIGHT=20;
            private static final int SIZE_FONT = 12;
            
            private Font fBold, fPlain, fBoldItalic;

            
            public MyCell(Zdarzenie e, boolean selected, int width, int height) {
                this.e = e;
                this.selected = selected;
                this.width = width;
                this.height = height;
                
                SetFont();
            }
            
            
            public MyCell(Zdarzenie e, boolean selected) {
                this(e, selected, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            

            private void SetFont() {
           		this.fBold =  new Font("Tahoma", Font.BOLD, SIZE_FONT);
           		this.fPlain =  new Font("Tahoma", Font.PLAIN, SIZE_FONT);
           		this.fBoldItalic =  new Font("Tahoma", Font.BOLD + Font.ITALIC, SIZE_FONT);
            }
            
            @Override
			public int getIconHeight() {
    	        return height;
            }

            
            @Override
			public int getIconWidth() {
    	        return width;
            }

            
            /**
             * Columns advance by adding to xoff: the time at x, the identifier at x+130, the event
             * text in bold at x+180 and the bracket text at x+580; drawing starts in the plain
             * font, so the time and identifier are plain.
             */
            @Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
    			String text = new String();
    			
    			if (selected)
    				g.setColor(UIManager.getColor("List.selectionForeground"));
				else
					g.setColor(SystemColor.textText);
    			
    			g.setFont(fPlain);
				
    			g.translate(x, y);
    			
    			text = String.format("%s", e.getSystemTime());
    			int size = g.getFontMetrics(fBold).getHeight();
    			int xoff = x;
    			// Same baseline rule as the partition row: 10 plus a third of the bold font
    			// height.
    			int yoff = (int)(10.0 + size/3.0 );

				g.drawString(text, xoff, yoff);

				
				text = String.format("%s", Identifier.getIdentifierAsString(e.getIdent()));
    			size = g.getFontMetrics(fBold).getHeight();
				xoff += 130;
				g.drawString(text, xoff, yoff);

				
				text = e.getText();
				xoff += 50;
				g.setFont(fBold);
				g.drawString(text, xoff, yoff);

				
				// Only when getKindIdent() is 1 is "[SS CCC]" shown; for other kinds an empty
				// string is drawn, which paints nothing.
				if (e.getKindIdent() == 1)
					text = String.format("[%s %s]", e.getSS(), e.getCCC());
				else
					text = "";
					
				xoff += 400;
				g.setFont(fBold);
				g.drawString(text, xoff, yoff);
            } // end paintIcon(Component c, Graphics g, int x, int y)
        } // end class MyCell
    } // end AlarmCellRenderer
    
    
    
    /**
     *  Renders a trouble event row together with its serve state.
     */
    public static class AwariaCellRenderer extends JLabel implements ListCellRenderer {

		public AwariaCellRenderer() {
        	
        	// Opaque so that the background chosen per cell is painted.
        	setOpaque(true);
        }
		

        @Override
		public Component getListCellRendererComponent(
                                              JList list,
                                              Object value, // value to display
                                              int index,    // cell index
                                              boolean isSelected, // is the cell selected
                                              boolean cellHasFocus) // the list and the cell have the focus
        {
        	// The value is cast to Zdarzenie; this renderer is set on jListFailure.
        	Zdarzenie t = (Zdarzenie) value;
        	
		    Icon n = new MyCell( t, isSelected );
            setIcon(n);
            
            Color bgColor;
            
            if (isSelected)
                bgColor = list.getSelectionBackground();
             else
                bgColor = list.getBackground();
            
            setBackground(bgColor);
            return this;
        }
        
    

        /**
         *  Icon drawing one event row.
         */
        class MyCell implements Icon {
        
        	private boolean selected;
            private int width, height;
            private Zdarzenie e;
            
            private static final int DEFAULT_WIDTH=780;
            private static final int DEFAULT_HEIGHT=20;
            private static final int SIZE_FONT = 12;
            
            private Font fBold, fPlain, fBoldItalic;
                    
            
            public MyCell(Zdarzenie e, boolean selected, int width, int height) {
                this.e = e;
                this.selected = selected;
                this.width = width;
                this.height = height;
                
                SetFont();
            }
            
            
            public MyCell(Zdarzenie e, boolean selected) {
                this(e, selected, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            

            private void SetFont() {
           		this.fBold =  new Font("Tahoma", Font.BOLD, SIZE_FONT);
           		this.fPlain =  new Font("Tahoma", Font.PLAIN, SIZE_FONT);
           		this.fBoldItalic =  new Font("Tahoma", Font.BOLD + Font.ITALIC, SIZE_FONT);
            }
            
            @Override
			public int getIconHeight() {
    	        return height;
            }

            
            @Override
			public int getIconWidth() {
    	        return width;
            }

            
            /**
             * Draws the same four columns as the alarm row, then two serve-state columns in bold
             * italic.
             */
            @Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
    			String text = new String();
    			
    			if (selected)
    				g.setColor(UIManager.getColor("List.selectionForeground"));
				else
					g.setColor(SystemColor.textText);
    			
    			g.setFont(fPlain);
				
    			g.translate(x, y);
    			
    			text = String.format("%s", e.getSystemTime());
    			int size = g.getFontMetrics(fBold).getHeight();
    			int xoff = x;
    			int yoff = (int)(10.0 + size/3.0 );

				g.drawString(text, xoff, yoff);

				
				text = String.format("%s", Identifier.getIdentifierAsString(e.getIdent()));
    			size = g.getFontMetrics(fBold).getHeight();
				xoff += 130;
				g.drawString(text, xoff, yoff);

				
				text = e.getText();
				xoff += 50;
				g.setFont(fBold);
				g.drawString(text, xoff, yoff);

				
				if (e.getKindIdent() == 1)
					text = String.format("[%s %s]", e.getSS(), e.getCCC());
				else
					text = "";
					
				xoff += 400;
				g.setFont(fBold);
				g.drawString(text, xoff, yoff);
				
				// Holds the two serve-state texts, the first column and then the second.
				String[] text1 = new String[2];
				int obsl = e.getServe();

				// Maps getServe() to the two columns: 0 and 1 give the bundle texts "Aktywny" and
				// "Nieobsluzone", 2 gives "Aktywny" and an empty second column, 16 and 17 give an
				// empty first column and "Nieobsluzone", 18 leaves both empty, and any other value
				// shows "???" in both. The bundle is looked up again on each paint.
				switch (obsl) {
					case 0: 
					case 1: // aktywny
													text1[0] = ResourceBundle.getBundle("resources/Bundle").getString("Aktywny"); // NOI18N
													text1[1] = ResourceBundle.getBundle("resources/Bundle").getString("Nieobsluzone"); // NOI18N
													break;
													
				    case 2: // awaria obsluzona (jeszcze trwa)
						  							text1[0] = ResourceBundle.getBundle("resources/Bundle").getString("Aktywny"); // NOI18N
						  							text1[1] = "";
						  							break;
						  			
				    case 16:
					case 17:
													text1[0] = ""; 
													text1[1] = ResourceBundle.getBundle("resources/Bundle").getString("Nieobsluzone"); // NOI18N
								
													break;
												    
					case 18: // zakończony i obsłużony
													text1[0] = ""; 
													text1[1] = "";
									
													break;
													
					default:
													text1[0] = "???"; 
													text1[1] = "???";
											
													break;
				} // end switch
				
				g.setFont(fBoldItalic);
				// Continuing from x+580, the state columns land at x+680 and x+780.
				xoff += 100;
				g.drawString(text1[0], xoff, yoff);

				g.setFont(fBoldItalic);
				xoff += 100;
				g.drawString(text1[1], xoff, yoff);
            } // end paintIcon(Component c, Graphics g, int x, int y)
        } // end class MyCell
    } // end AwariaCellRenderer
    
    
    
    /**
     *  Renders a test transmission row.
     */
    public static class TestCellRenderer extends JLabel
							implements ListCellRenderer {

        public TestCellRenderer() {
        	
        	// Opaque so that the selection background is painted.
        	setOpaque(true);
        }

        
        @Override
		public Component getListCellRendererComponent(
                                              JList list,
                                              Object value, // value to display
                                              int index,    // cell index
                                              boolean isSelected, // is the cell selected
                                              boolean cellHasFocus) // the list and the cell have the focus
        {
        	// The value is cast to TableTest; this renderer is set on jListTest.
        	TableTest t = (TableTest) value;
        	
		    Icon n = new MyCell( t, isSelected );
            setIcon(n);
            
            Color bgColor;
            
            if (isSelected)
                bgColor = list.getSelectionBackground();
             else
                bgColor = list.getBackground();
            
            setBackground(bgColor);
            return this;
        }
        
    

        /**
         *  Icon drawing one test row.
         */
        class MyCell implements Icon {
        
           	private boolean selected;
            private int width, height;
            private TableTest t;
                    
            private static final int DEFAULT_WIDTH=780;
		    private static final int DEFAULT_HEIGHT=20;
		    private static final int SIZE_FONT = 12;
		     
		    private Font fBold, fPlain, fBoldItalic;
            
            public MyCell(TableTest aTest, boolean aSelected, int aWidth, int aHeight) {
                t = aTest;
                selected = aSelected;
                width = aWidth;
                height = aHeight;
                
                SetFont();
            }
            
            
            public MyCell(TableTest aTest, boolean aSelected) {
                this(aTest, aSelected, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            }
            

            private void SetFont() {
           		fBold =  new Font("Tahoma", Font.BOLD, SIZE_FONT);
           		fPlain =  new Font("Tahoma", Font.PLAIN, SIZE_FONT);
           		fBoldItalic =  new Font("Tahoma", Font.BOLD + Font.ITALIC, SIZE_FONT);
            }
            
            @Override
			public int getIconHeight() {
    	        return height;
            }

            
            @Override
			public int getIconWidth() {
    	        return width;
            }

            
            /**
             * Here the translate comes before the color choice; the columns are the identifier in
             * plain at 10, "type - counter" in bold at 80, the test state in bold italic at 350
             * and a time built from the two counters at 700.
             */
            @Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
    			String text = new String();
    			g.translate(x, y);
    			int xOffset, yOffset;
    			
    			if (selected)
    				g.setColor(UIManager.getColor("List.selectionForeground"));
				else
					g.setColor(SystemColor.textText);
    			
    			
    			// Same baseline rule as the other rows: 10 plus a third of the bold font height,
    			// truncated.
    			int size = g.getFontMetrics(fBold).getHeight();
    			int offset = (int)(10.0 + size/3.0 );
				
				// The identifier text comes from the test's own Identifier object, while the other
				// renderers format an int through the static Identifier.getIdentifierAsString.
				text = t.getIdentifier().getIdentifierAsString();
				xOffset = 10; 
				yOffset = offset;
				
    			g.setFont(fPlain);
				g.drawString(text, x+xOffset, yOffset);
				

				text = String.format("%s - %s", t.getTextType(), t.getTextCounter());
				xOffset = 80;
				g.setFont(fBold);
				g.drawString(text, x+xOffset, yOffset);
				
				text = t.getTextStateTest();
				xOffset = 350;
				g.setFont(fBoldItalic);
				g.drawString(text, x+xOffset, offset);
				
				// counters are in minutes
				long tt = t.getCounter() * 1000L * 60L + t.getCounterDef() * 1000L * 60L;
				// With getCounter() 30 and getCounterDef() 15, tt is (30 + 15) * 60000 = 2,700,000
				// milliseconds, which is passed to the project's Calendar and drawn with its
				// toString.
				text = new Calendar(tt).toString();
				
				// The color is set after the state column is drawn, so in unselected rows only the
				// time column comes out in textInactiveText.
				if (selected)
    				g.setColor(UIManager.getColor("List.selectionForeground"));
				else
					g.setColor(SystemColor.textInactiveText);
				
				xOffset = 700; 
				g.setFont(fBoldItalic);
				g.drawString(text, x + xOffset, offset);
            } // end paintIcon(Component c, Graphics g, int x, int y)
        } // end class MyCell
    } // end TestCellRenderer
 
    
} // end class SubscriberInfo
