/*
 * Edits one SiaIpAccount in a Swing form: the account text, an enabled flag, and an optional test
 * interval entered as a day count plus an HH:MM:SS time. initForm builds the components and then
 * installs input masks, loadToForm copies the object's values into the controls, and loadFromForm
 * writes them back, folding the interval into a single number of seconds. The account field and
 * jCheckBox1 follow the Enabled box, while the day and time fields are active only when both boxes
 * are selected. The validator rejects an account that the DAO does not report as unique.
 */
package SOLVANO.SubscriberEditor;

import DAO.SiaIpAccountDAO;

import STAM.BaseObject.SiaIpAccount;
import STAM.Bundle;
import STAM.Calendar;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;
import Util.SizeFilter;

import javax.swing.text.AbstractDocument;

/**
 * Edytor kont SIA IP.
 */
public class PanelSiaIpAccountEditor extends AbstractEditor<SiaIpAccount> {

	// Variables declaration
	private javax.swing.JCheckBox jCheckBox1;
	/**
	 * Master switch; its listener enables or disables the account field, jCheckBox1 and the
	 * interval fields together.
	 */
	private javax.swing.JCheckBox jCheckBoxEnabled;
	/**
	 * Day part of the test interval; loadFromForm parses it as a whole number of days.
	 */
	private javax.swing.JFormattedTextField jFormattedTextDay;
	/**
	 * Time part of the test interval in HH:MM:SS form, read through STAM.Calendar when saving.
	 */
	private javax.swing.JFormattedTextField jFormattedTextTime;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabelDays;
	private javax.swing.JLabel jLabelTime;
	private javax.swing.JTextField jTextFieldAccount;

	// End of variables declaration

	/**
	 * Utwórz edytor konta SIA IP.
	 *
	 * @param obj obiekt dla którego ma być utworzony edytor.
	 */
	public PanelSiaIpAccountEditor(final SiaIpAccount obj) {
		super(obj);
	}

	/**
	 * Utwórz i rozmieść komponenty formularza.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jLabel2 = new javax.swing.JLabel();
		jTextFieldAccount = new javax.swing.JTextField();
		jCheckBoxEnabled = new javax.swing.JCheckBox();
		jCheckBox1 = new javax.swing.JCheckBox();
		jLabelDays = new javax.swing.JLabel();
		jLabelTime = new javax.swing.JLabel();
		jFormattedTextTime = new javax.swing.JFormattedTextField();
		jFormattedTextDay = new javax.swing.JFormattedTextField();

		jLabel2.setText(Bundle.getString("SIAIP_acct"));

		// Both boxes start selected, so the interval fields start enabled; loadToForm later sets
		// the stored states, and a change of state fires the item listeners below, which apply the
		// enabling rule again.
		jCheckBoxEnabled.setSelected(true);
		jCheckBoxEnabled.setText(Bundle.getString("Enabled"));
		jCheckBoxEnabled.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				jCheckBoxEnabledItemStateChanged(evt);
			}
		});

		jCheckBox1.setSelected(true);
		jCheckBox1.setText(Bundle.getString("Communication control"));
		jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				jCheckBox1ItemStateChanged(evt);
			}
		});

		jLabelDays.setText(Bundle.getString("Dni"));

		jLabelTime.setText(Bundle.getString("Godziny"));

		jFormattedTextTime.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);
		// Default texts match the masks installed by initMask, so an untouched form saves a
		// zero-length interval.
		jFormattedTextTime.setText("00:00:00");

		jFormattedTextDay.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);
		jFormattedTextDay.setText("00");

		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
															.addComponent(jCheckBoxEnabled).addComponent(jCheckBox1)).addGap(238, 258, Short.MAX_VALUE))
									.addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
											.addGroup(layout.createSequentialGroup().addComponent(jLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
													.addComponent(jTextFieldAccount))
											.addGroup(layout.createSequentialGroup().addComponent(jLabelDays).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(jFormattedTextDay, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabelTime)
													.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jFormattedTextTime,
															javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()))));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jCheckBoxEnabled).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jTextFieldAccount,
								javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
						.addComponent(jCheckBox1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabelDays).addComponent(jLabelTime).addComponent(jFormattedTextTime,
								javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jFormattedTextDay,
								javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(99, Short.MAX_VALUE)));
	}// </editor-fold>

	private void jCheckBox1ItemStateChanged(final java.awt.event.ItemEvent evt)
	{
		// The interval fields are usable only when both boxes are selected; with Enabled cleared
		// they stay disabled even if jCheckBox1 is still checked.
		final boolean x = jCheckBoxEnabled.isSelected();
		final boolean y = jCheckBox1.isSelected();
		jFormattedTextDay.setEnabled(x & y);
		jFormattedTextTime.setEnabled(x & y);
	}

	private void jCheckBoxEnabledItemStateChanged(final java.awt.event.ItemEvent evt)
	{
		final boolean x = jCheckBoxEnabled.isSelected();
		final boolean y = jCheckBox1.isSelected();
		jTextFieldAccount.setEnabled(x);
		// jCheckBox1 is greyed out together with Enabled but keeps its selected state, so
		// selecting Enabled again restores the earlier interval setting.
		jCheckBox1.setEnabled(x);
		jFormattedTextDay.setEnabled(x & y);
		jFormattedTextTime.setEnabled(x & y);
	}

	@Override
	protected void initForm() {
		// Masks are installed onto the fields created by initComponents, so initComponents must
		// run first.
		initComponents();
		initMask();
	}

	/**
	 * Ustaw maski dla pól tekstowych.
	 */
	private void initMask() {
		// A two-digit day field and an HH:MM:SS time field, matching the "%02d" and
		// "%02d:%02d:%02d" formats written by loadToForm.
		MaskFormatter mask = MaskFormatter.create("##", '0');
		mask.install(jFormattedTextDay);

		mask = MaskFormatter.create("##:##:##", '0');
		mask.install(jFormattedTextTime);
	}

	@Override
	protected void initValidation() {
		// Each text or state change notifies the listeners supplied by AbstractEditor; the account
		// field is also limited to 16 characters by the SizeFilter set below.
		jTextFieldAccount.getDocument().addDocumentListener(getDocumentListener());
		jTextFieldAccount.getDocument().addDocumentListener(getDocumentListener());
		jCheckBoxEnabled.addChangeListener(getChangeListener());
		jCheckBox1.addChangeListener(getChangeListener());
		jFormattedTextDay.getDocument().addDocumentListener(getDocumentListener());
		jFormattedTextTime.getDocument().addDocumentListener(getDocumentListener());

		((AbstractDocument) jTextFieldAccount.getDocument()).setDocumentFilter(new SizeFilter(16));
	}

	/**
	 * Załaduj dane z obiektu do formularza.
	 */
	@Override
	protected void loadToForm() {
		jTextFieldAccount.setText(editorObject.getAccount());

		jCheckBoxEnabled.setSelected(editorObject.isEnabled());

		// The stored test value arrives split as [days, hours, minutes, seconds], so the index
		// order matters here.
		final int[] time = editorObject.getTestAsArray();
		final int days = time[0];
		final int hours = time[1];
		final int minutes = time[2];
		final int seconds = time[3];

		// A zero test value means the interval is off, so the box is cleared; loadFromForm writes
		// 0 back when the box is unchecked, keeping both directions consistent.
		jCheckBox1.setSelected(editorObject.getTest() != 0);
		jFormattedTextDay.setText(String.format("%02d", days));
		jFormattedTextTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
	}

	/**
	 * Zapisz dane z formularza do obiektu.
	 */
	@Override
	protected void loadFromForm() {
		editorObject.setAccount(jTextFieldAccount.getText());
		editorObject.setEnabled(jCheckBoxEnabled.isSelected());

		if (jCheckBox1.isSelected()) {
			// Only the hour, minute and second of this Calendar are used; the day count comes from
			// its own field.
			final Calendar c = new Calendar(jFormattedTextTime.getText());

			final int day = Integer.parseInt(jFormattedTextDay.getText());
			final int hour = c.get(Calendar.HOUR);
			final int minute = c.get(Calendar.MINUTE);
			final int second = c.get(Calendar.SECOND);

			// Converts the interval to seconds: for example day 01 and time 02:03:04 give 86400 +
			// 7200 + 180 + 4 = 93784.
			editorObject.setTest((day * 60 * 60 * 24) + (hour * 60 * 60) + (minute * 60) + second);
		} else {
			// An unchecked box means no test interval, stored as 0.
			editorObject.setTest(0);
		}
	}

	/**
	 * Utwórz walidator sprawdzający poprawność danych z formularza.
	 */
	@Override
	protected DefaultEditor.Validator crateDefaultValidator() {
		final DefaultEditor.Validator v = new DefaultEditor.Validator() {
			@Override
			public boolean valid() throws ValidException {
				// Any non-null result from isUnique is treated as a clash with an existing
				// account, and saving is blocked with a localised message.
				if (new SiaIpAccountDAO().isUnique(editorObject) != null) {
					throw new ValidException(Bundle.getString("Istnieje_juz_takie_konto"));
				}

				return true;
			}
		};

		return v;
	}

}
