/*
 * Panel that loads, shows and edits the settings of a VAV receiver held in one Config row, and
 * serves as its own custom property editor. connect() runs a blocking SELECT task whose listener
 * turns the returned row into a PortVav and fills the IP/port label, the RS port combo and the
 * three number fields. Edits to the combo or fields report "valid" as true through a property
 * change. apply() copies the fields into the shared port object, queues an UPDATE and a FORWARDER
 * config task through save(), then closes the window. The port button opens a dialog that, once
 * confirmed, writes a new IP port, saves, queues a restart task and reloads. The port field is
 * null until the listener handles a CreateInfo message, so apply and the port button depend on
 * connect having loaded a row first.
 */
package SyriNia.Options;

import DAO.ConfigDAO;

import Html.HtmlTable;
import Html.Tag;

import Java.PropertyEditor.CustomPropertyEditor;

import STAM.BaseObject.Config;
import STAM.Bundle;
import STAM.DbRowResult;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.StamHelp;
import STAM.myTask;

import SyriNia.JMessage;

import SOLVANO.DialogPort;

import Util.IntegerVerifier;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Edytor konfiguracji odbiorcy.
 */
public class ViverSettingsEditor extends JPanel 
	implements CustomPropertyEditor
{ 
	/*---------- CONST ----------*/
	/** Zakres numeru odbiornika. */
	private final static int[] DEVICE_NO = {1, 9};
	/** Zakres numeru linii. */
	private final static int[] LINE_NO = {1, 99};
	/** Zakres okresu testu. */
	private final static int[] TEST = {1, 255};
	
	/*---------- VARIABLE ----------*/
	/** Ustawienia odbiornika VAV. */
	private PortVav port;
	
	/*---------- GUI ----------*/
	private JButton jButtonPort;
	/**
	 * Holds a single format entry and is disabled in initComponents, so apply always reads index 0
	 * from it.
	 */
	private JComboBox jComboBoxFormat;
	private JComboBox jComboBoxPortRs;
	private JLabel jLabelDevNumber;
	private JLabel jLabelFormat;
	private JLabel jLabelLineNumber;
	private JLabel jLabelPeriodTest;
	private JLabel jLabelPortRs;
	private JPanel jPanel2;
	private JPanel jPanel5;
	private JPanel jPanelForward;
	private JTextField jTextFieldDevNumber;
	private JTextField jTextFieldLineNumber;
	private JTextField jTextFieldPeriodTest;
	/**
	 * A JLabel, not a text field; it renders the HTML table built by createInfo.
	 */
	private JLabel jTextInfo;
	
	/**
	 * Konstruktor domyœlny.
	 */
	public ViverSettingsEditor()
	{
		// Components must exist before setVerifier runs, because that method calls methods on the
		// three text fields.
		initComponents(); 
		StamHelp.install(this, "config.server.settings.viver");
		
		// Attaches the range checks that use the same bounds the field labels display.
		setVerifier(); 
	}

	/* (non-Javadoc)
	 * @see Java.PropertyEditor.CustomPropertyEditor#getCustomEditor()
	 */
	@Override
	public Component getCustomEditor()
	{
		// The panel itself is the editor component, so the host shows this instance directly.
		return this;
	}

	/* (non-Javadoc)
	 * @see Java.PropertyEditor.CustomPropertyEditor#connect()
	 */
	@Override
	public void connect()
	{
		// Settings are loaded before the RS list is filled, so when selectRs runs the combo is
		// still empty and a stored port name is appended to it there.
		initTask();
				
		/*- Inicjalizuj porty RS -*/
		for (Config.ComPort p: Config.ComPorts.getDefault().getComPorts())
			jComboBoxPortRs.addItem(p.getName());
		
		// Adding the first item to an empty combo selects it and fires the item listener, which
		// reports valid = true; this call resets the flag to false after the fill.
		onDirty(false);
	}	

	/* (non-Javadoc)
	 * @see Java.PropertyEditor.CustomPropertyEditor#apply()
	 */
	@Override
	public void apply()
	{
		/*- Zapisz ustawienia -*/
		String serial = (String)jComboBoxPortRs.getSelectedItem();
		// No selection yields null; storing an empty string instead means selectRs maps it back to
		// no selection on the next load.
		if (serial == null)
			serial = "";
		
		port.setSerial(serial);
		port.setFormat(jComboBoxFormat.getSelectedIndex());
		// Each field must parse as an integer; otherwise NumberFormatException propagates here,
		// before save() runs and before the window is disposed.
		port.setReceiverNumber(Integer.parseInt(jTextFieldDevNumber.getText())); 
		port.setLineNumber(Integer.parseInt(jTextFieldLineNumber.getText()));
		port.setRefreshTime(Integer.parseInt(jTextFieldPeriodTest.getText())); 
		
		// save() builds its SQL from port, so all the setters above must run first.
		save();

		/*- Zamknij okno -*/
		SwingUtilities.getWindowAncestor(this).dispose(); 
	}

	/* (non-Javadoc)
	 * @see Java.PropertyEditor.CustomPropertyEditor#getOptions()
	 */
	@Override
	public Object[] getOptions()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see Java.PropertyEditor.CustomPropertyEditor#cancel()
	 */
	@Override
	public void cancel()
	{
	}

	/**
	 * Ustawia weryfikatory pól edycyjnych.
	 */
	private void setVerifier()
	{
		// Index 0 of each range array is the lower bound and index 1 the upper, e.g. 1 and 9 for
		// the receiver number.
		jTextFieldDevNumber.setInputVerifier(new IntegerVerifier(DEVICE_NO[0], DEVICE_NO[1]));
		jTextFieldLineNumber.setInputVerifier(new IntegerVerifier(LINE_NO[0], LINE_NO[1]));
		jTextFieldPeriodTest.setInputVerifier(new IntegerVerifier(TEST[0], TEST[1]));
	}

	/**
	 * Zaznacza odpowiedni port RS.
	 * @param serial - nazwa portu do zaznaczenia.
	 */
	private void selectRs(final String serial)
	{
		// An empty name clears the selection, which matches how apply stores an unselected combo.
		if (serial.length() == 0)
		{
			jComboBoxPortRs.setSelectedIndex(-1);
		}
		else
		{
			jComboBoxPortRs.setSelectedItem(serial);
			// On a non-editable combo, setSelectedItem leaves the selection unchanged for a name
			// not in the list, so on an empty combo the index stays -1; a stored name such as
			// "COM7" is then appended and selected.
			if (jComboBoxPortRs.getSelectedIndex() == -1)
			{
				jComboBoxPortRs.addItem(serial);
				jComboBoxPortRs.setSelectedItem(serial);
			}
		}
	}

	/**
	 * Zaznacza odpowiedni format wyjœciowy.
	 * @param format - typ formatu.
	 */
	private void selectFormat(int format)
	{
	}
	
	/**
	 * £aduje z bazy ustawienia odbiornika VAV.
	 */
	public void initTask()
	{
		// Loads the receiver row: the task carries the query from ConfigDAO.getVav and, via
		// setMessageCreate, passes the result to listener with the CreateInfo id.
		myTask task = new myTask();
		task.setInstruction(myTask.SELECT_0);
		task.setArgv(ConfigDAO.getVav());
		task.setMessageCreate(listener, CreateInfo);
		// The editor is passed as the task's owner; waitForDone then blocks the caller until the
		// task reports completion.
		Factory.addTask(task, this);
		task.waitForDone();
	}
	/**
	 * Message id that the listener's switch matches to populate the editor from a loaded row.
	 */
	public final static int CreateInfo = 1;
	
	/**
	 * Tworzy informacje o porcie i adresie odbiornika.
	 * @param ip - adres ip.
	 * @param port - port ip.
	 */
	public void createInfo(final String ip, final int port)
	{ 
		// Builds a two-row table with bold labels and grey values, e.g. ip and port 5000 give rows
		// "IP | ip" and "Port | 5000".
		HtmlTable table = new HtmlTable();
		Tag cell_1 = table.createCell(Bundle.getString("IP"), "b");
		Tag cell_2 = table.createCell(ip);
		cell_2.setAttributes("color:#808080;");
		
		table.addRow(cell_1, cell_2);

		cell_1 = table.createCell(Bundle.getString("Port"), "b"); 
		cell_2 = table.createCell(Integer.toString(port));
		cell_2.setAttributes("color:#808080;");
		
		table.addRow(cell_1, cell_2); 
		// Replaces the placeholder HTML set in initComponents.
		jTextInfo.setText(table.toString());		
	}

	/**
	 * Zapisuje ustawienia odbiornika.
	 */
	private void save()
	{  
		// The SQL is taken from port's current state, which holds values from the last load plus
		// any setters applied since.
		final String sql = ConfigDAO.updateVav(port);
		
		// The UPDATE is queued before the FORWARDER config task, so the restart is requested after
		// the write; unlike initTask, neither task is waited for here.
		myTask task = new myTask();
		task.setInstruction(myTask.UPDATE);
		task.setArgv(sql);
		Factory.addTask(task, this);

		/*- Ponownie uruchom odbiornik VAV-a -*/
		task = new myTask();
		task.setInstruction(myTask.CONFIG);
		task.setArgv("FORWARDER"); 
		Factory.addTask(task, this); 
		
		// Saved state counts as clean, so the host is told valid = false.
		onDirty(false);
	}

	/**
	 * Powiadamia o zmianie stanu "valid" edytora.
	 */
	private void onDirty(final boolean e)	
	{
		// With a null old value the change event is fired on every call, even when the same flag
		// is reported twice in a row.
		firePropertyChange("valid", null, e); 
	}

	/**
	 * Tworzy i inicjalizuje komponenty.
	 */
    private void initComponents()
    {
    	jPanel5 = new JPanel();
        jTextInfo = new JLabel();
        jButtonPort = new JButton();
        jPanelForward = new JPanel();
        jComboBoxPortRs = new JComboBox();
        jLabelPortRs = new JLabel();
        jLabelFormat = new JLabel();
        jComboBoxFormat = new JComboBox();
        jPanel2 = new JPanel();
        jLabelDevNumber = new JLabel();
        jLabelLineNumber = new JLabel();
        jLabelPeriodTest = new JLabel();
        jTextFieldPeriodTest = new JTextField();
        jTextFieldLineNumber = new JTextField();
        jTextFieldDevNumber = new JTextField();
        
        // Supplies the titles and labels below; the range labels also fill in the bounds from the
        // constant arrays.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); 
        
        jPanel5.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Ethernet"), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));

        // Placeholder with dashes, shown until createInfo replaces it with the loaded IP and port.
        jTextInfo.setText("<html><table>\n<tr><td><b>IP. <b></td>\n<td width='300' style ='font-weight: bold; color:#808080;'>-</td></tr>\n<tr><td><b>Port<b></td>\n<td width='300' style ='font-weight: bold; color:#808080;'>-</td>\n</tr></table></html>");
        jTextInfo.setFocusable(false);
        jTextInfo.setOpaque(true);
        // Fixed preferred size keeps the label from collapsing before the real text arrives.
        jTextInfo.setPreferredSize(new Dimension(340, 60));

        jButtonPort.setText(bundle.getString("Zmien_port")); 
        jButtonPort.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Opens the port-change dialog, which depends on port having been loaded.
                jButtonPortActionPerformed(evt);
            }
        });

        // Info label on the left grows to fill the width; the button sits at the trailing edge.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addComponent(jTextInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonPort))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonPort)
                    .addComponent(jTextInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelForward.setBorder(BorderFactory.createTitledBorder(bundle.getString("Przekierowanie")));

        // Any item change in the RS combo, including programmatic ones, marks the editor dirty.
        jComboBoxPortRs.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jComboBoxPortRsItemStateChanged(evt);
            }
        });

        jLabelPortRs.setText(bundle.getString("Port_RS_232")); 
        jLabelFormat.setText(bundle.getString("Format_wyjsciowy"));

        // Only one output format is offered, and the combo is disabled right after, so the user
        // cannot change it.
        jComboBoxFormat.setModel(new DefaultComboBoxModel(new String[]
        {
            ResourceBundle.getBundle("resources/Bundle").getString("SURGARD")
        }));
        jComboBoxFormat.setEnabled(false);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        // The message pattern receives the minimum and maximum as arguments, e.g. 1 and 9 for the
        // receiver number.
        jLabelDevNumber.setText(MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString("Nr_odbiornika_format"), DEVICE_NO[0], DEVICE_NO[1]));
        jLabelLineNumber.setText(MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString("Nr_linii_format"), LINE_NO[0], LINE_NO[1]));
        jLabelPeriodTest.setText(MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString("Okres_testu_format"), TEST[0], TEST[1]));

        // Default shown before loading; the listener overwrites it with the stored refresh time.
        jTextFieldPeriodTest.setText("30");
        // Fires on every key release, including keys that do not change the text, so navigation
        // keys also mark the editor dirty.
        jTextFieldPeriodTest.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                onDirtyTyped(evt);
            }
        });

        jTextFieldLineNumber.setText("1");
        jTextFieldLineNumber.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                onDirtyTyped(evt);
            }
        });

        jTextFieldDevNumber.setText("1");
        jTextFieldDevNumber.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                onDirtyTyped(evt);
            }
        });

        // Labels form one column and the fixed 30-pixel text fields a second column.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabelDevNumber))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelPeriodTest))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelLineNumber)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldDevNumber, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLineNumber, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldPeriodTest, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each label and field pair shares a baseline; the fixed 187-pixel gap at the bottom pads
        // the panel height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDevNumber, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldDevNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLineNumber, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLineNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPeriodTest, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldPeriodTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(187, 187, 187))
        );

        // Port and format rows sit above the numbers panel, which stretches across the full width.
        GroupLayout jPanelForwardLayout = new GroupLayout(jPanelForward);
        jPanelForward.setLayout(jPanelForwardLayout);
        jPanelForwardLayout.setHorizontalGroup(
            jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelForwardLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelForwardLayout.createSequentialGroup()
                        .addGroup(jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelPortRs)
                            .addComponent(jLabelFormat))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxPortRs, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBoxFormat, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))
                        .addGap(175, 175, 175))
                    .addGroup(jPanelForwardLayout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );
        jPanelForwardLayout.setVerticalGroup(
            jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelForwardLayout.createSequentialGroup()
                .addGroup(jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPortRs, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxPortRs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanelForwardLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFormat, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Root layout stacks the Ethernet info panel above the forwarding panel, each at full
        // width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelForward, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelForward, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Reaguje nacisniêcie przycisku zmiany portu.
     */
    private void jButtonPortActionPerformed(ActionEvent evt)
    {
    	/*- Wyœwietl okno zmiany portu sieci -*/
    	Window f = SwingUtilities.getWindowAncestor(this);
    	// Constructing the dialog is all this handler does; the dialog starts with the currently
    	// stored IP port, so port must be non-null here.
    	new DialogPort(f, port.getPort())
    	{
			public void apply()
			{
				final String head = ResourceBundle.getBundle("resources/Bundle").
					getString("Test_portu_TCP_IP");
				final String mess = Bundle.getString("Poprawny_numer_portu");
				// The user must confirm before anything is written; only a result of 0 continues.
				int res = JMessage.ShowMessage(this, head, mess, 13);

				/*- Zapisz ustawienia -*/
				if (res == 0)
				{
					// Unqualified getPort() resolves to the dialog's own method, while port is the
					// editor's field, so the dialog's value is copied into the settings.
					port.setPort(getPort());
					// Saves the whole port object, so RS and number edits not yet applied are not
					// written; only values already in port are.
					save();
					
					// The restart request is queued with the dialog as owner, because this here
					// refers to the anonymous dialog.
					myTask task = new myTask();
					task.setInstruction(myTask.CONFIG);
					task.setArgv("PORT","RESTART_VAV"); 
					Factory.addTask(task, this);
					// Reloads the row so the info label shows the new port.
					initTask();
					onCancel();
				}
			} 
		};
    }

    /**
     * Ustawia dirty kiedy zmieniono zawartoœæ komboboxa. 
     */
    private void jComboBoxPortRsItemStateChanged(ItemEvent evt)
    {
    	// Selection changes count as edits and tell the host to enable applying.
    	onDirty(true);
    }
    
    /**
     * Ustawia dirty kiedy zmieniono zawartoœæ pól edycyjnych.
     */
    private void onDirtyTyped(KeyEvent evt) 
    {
    	// Key releases in any of the three number fields count as edits.
    	onDirty(true);
	}

    /**
	 * Ustawienia odbiornika VAV.
	 */
	class PortVav extends Config {

		/**
		 * @param r - wiersz z ustawieniami.
		 */
		public PortVav(DbRowResult r) {
			// Field values come from the loaded row; the setters below write through the same
			// generic Config fields that save passes to ConfigDAO.updateVav.
			super(r);
		}

		/**
		 * Ustawia czas pomiêdzy kolejnymi testami po³¹czenia.
		 * @param rt - czas.
		 */
		public void setRefreshTime(int rt)
		{
			// Refresh time is kept in the generic time field.
			setTime(rt);
		}
		
		/**
		 * Pobiera czas pomiêdzy kolejnymi testami po³¹czenia.
		 * @return czas.
		 */
		public int getRefreshTime()
		{
			// Reads back the value stored by setRefreshTime.
			return getTime();
		}
		
		/**
		 * Ustawia numer odbiornika.
		 * @param rn - numer odbiornika.
		 */
		public void setReceiverNumber(int rn)
		{
			// Receiver number is kept in the generic count field.
			setCount(rn);
		}

		/**
		 * Pobiera numer odbiornika.
		 * @return numer odbiornika.
		 */
		public int getReceiverNumber()
		{
			// Reads back the value stored by setReceiverNumber.
			return getCount();
		}
		
		/**
		 * Ustawia numer linii.
		 * @param ln - numer linii.
		 */
		public void setLineNumber(int ln)
		{
			// Line number is kept in the generic failure field.
			setFailure(ln);
		}
		
		/**
		 * Pobiera numer linii.
		 * @return numer linii.
		 */
		public int getLineNumber()
		{
			// Reads back the value stored by setLineNumber.
			return getFailure();
		}

		/**
		 * Ustawia format wyjœciowy.
		 * @param format - format wyjœciowy.
		 */
		public void setFormat(int format)
		{
			// Output format is kept in the generic kind field, as the combo index.
			setKind(format);
		}
		
		/**
		 * Pobiera format wyjœciowy.
		 * @return format wyjœciowy.
		 */
		public int getFormat()
		{
			// Reads back the value stored by setFormat; the listener passes it to selectFormat.
			return getKind();
		}
		
		/**
		 * Ustawia port
		 * @param port - port IP.
		 */
		public void setPort(int port)
		{
			// The IP port is stored as decimal text in the value field, e.g. 5000 becomes "5000".
			setValue(Integer.toString(port));
		}

		/**
		 * Pobiera port IP.
		 * @return port IP.
		 */
		public int getPort()
		{
			// Parses the value text back to an int; a non-numeric value throws
			// NumberFormatException, which would stop createInfo and the port dialog.
			return Integer.parseInt(getValue());
		}
	}

	/**
     * Obs³uguje zdarzenia wygenerowane przez zadanie bazodanowe.
     */
	protected ListenerStam listener = new ListenerStam()
	{
		
		/* (non-Javadoc)
		 * @see STAM.ListenerStam#message(int, STAM.DbRowResult)
		 */
		public boolean message(int method, DbRowResult row)
		{
			// Returns true when the message id is handled and false for any other id.
			boolean ret = true;
			switch (method)
    		{ 
    			/*- Ustaw informacje o odbiorniku -*/
    			case CreateInfo:
    				/*- Pobierz adres ip serwera -*/ 
    				final String ip = Factory.getDocument().getServer().getIp();
    				
    				// Each load replaces port with a new object built from the row, so apply and
    				// the port dialog work on the latest data.
    				port = new PortVav(row);
    				// The IP shown is the server's address from the document, not a value read
    				// from the row.
    				createInfo(ip, port.getPort());
    				selectRs(port.getSerial());
    				selectFormat(port.getFormat()); 
    				jTextFieldDevNumber.setText(Integer.toString(port.getReceiverNumber())); 
    				jTextFieldLineNumber.setText(Integer.toString(port.getLineNumber()));
    				jTextFieldPeriodTest.setText(Integer.toString(port.getRefreshTime())); 
    				break;
    			// Unknown message ids leave the editor unchanged and report false.
    			default:
    				ret = false; 
    		}
			return ret;
		}
	};
}
