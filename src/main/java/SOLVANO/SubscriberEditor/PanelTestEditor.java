/*
 * Edits one TableTest definition: a test type chosen from three combo entries, an active flag, a
 * day count plus an HH:mm time that together form the counter definition, and a tolerance.
 * initForm creates the components, installs masks and fills the combo; loadToForm shows the stored
 * values, and loadFromForm writes them back and also resets the counter according to the type. The
 * validator first requires a chosen type and then passes field checks to the object itself,
 * turning its field exception into a ValidException.
 */
package SOLVANO.SubscriberEditor;

import Java.ParserHelper;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.TableTest;
import STAM.Bundle;
import STAM.Calendar;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

/**
 * Panel edycji definicji testu.
 */
public class PanelTestEditor extends AbstractEditor<TableTest> {

	/**
	 * Combo entry that holds a numeric test type as its value and TableTest's text for that type
	 * as its label; loadFromForm reads the value back through ObjectComboBox.getValue.
	 */
	class ObjectComboBoxTest extends ObjectComboBox {

		public ObjectComboBoxTest(final int value) {
			this.setValue(value);
			this.setText(TableTest.getTextType(value));
		}

	}

	// Variables declaration
	private javax.swing.JCheckBox jCheckBoxActive;
	/**
	 * Declared raw but created as JComboBox<ObjectComboBox>, and loadFromForm casts its selection
	 * to ObjectComboBox.
	 */
	private javax.swing.JComboBox jComboBoxType;
	private javax.swing.JFormattedTextField jFormattedTextDay;
	private javax.swing.JFormattedTextField jFormattedTextTime;
	/**
	 * Tolerance is shown as three digits and stored as an int through setTolerance.
	 */
	private javax.swing.JFormattedTextField jFormattedTextTolerance;
	private javax.swing.JLabel jLabelDays;
	private javax.swing.JLabel jLabelTime;
	private javax.swing.JLabel jLabelTol;

	private javax.swing.JLabel jLabelTolerance;

	private javax.swing.JLabel jLabelType;

	// End of variables declaration

	/**
	 * Utwórz panel edycji definicji testu.
	 * 
	 * @param obj edytowana definicja testu.
	 */
	public PanelTestEditor(final TableTest obj) {
		super(obj);
	}

	/**
	 * Inicjalizacja pola listy rozwijanej.
	 */
	private void initComboBox() {
		// Only types 1, 2 and 3 can be chosen; loadFromForm has a counter rule for each of them.
		jComboBoxType.addItem(new ObjectComboBoxTest(1));
		jComboBoxType.addItem(new ObjectComboBoxTest(2));
		jComboBoxType.addItem(new ObjectComboBoxTest(3));
	}

	/**
	 * Ustaw maski dla pól tekstowych.
	 */
	private void initMask() {
		// Mask widths match loadToForm: two-digit days ("%02d"), a three-digit tolerance ("%03d")
		// and an HH:mm time, the same pattern used when the counter definition is shown.
		MaskFormatter mask = MaskFormatter.create("##", '0');
		mask.install(jFormattedTextDay);

		mask = MaskFormatter.create("###", '0');
		mask.install(jFormattedTextTolerance);

		mask = MaskFormatter.create("##:##", '0');
		mask.install(jFormattedTextTime);
	}

	@Override
	protected void initForm() {
		// initComponents creates the fields and the combo that initMask and initComboBox then
		// fill, so this order is required.
		initComponents();
		initMask();
		initComboBox();
	}

	/**
	 * Ustawienie zasad sprawdzania poprawnosci danych.
	 */
	@Override
	protected void initValidation() {
		// Item and document changes on every editable control notify the listeners supplied by
		// AbstractEditor.
		jComboBoxType.addItemListener(getItemListener());
		jCheckBoxActive.addItemListener(getItemListener());
		jFormattedTextDay.getDocument().addDocumentListener(getDocumentListener());
		jFormattedTextTime.getDocument().addDocumentListener(getDocumentListener());
		jFormattedTextTolerance.getDocument().addDocumentListener(getDocumentListener());
	}

	/**
	 * Załadowanie danych do formularza.
	 */
	@Override
	protected void loadToForm() {
		// Selects the combo entry whose value equals the stored type, using
		// ObjectComboBox.getIndexValue.
		jComboBoxType.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxType, editorObject.getType()));
		jCheckBoxActive.setSelected(editorObject.isActive());
		jFormattedTextDay.setColumns(2);
		jFormattedTextDay.setText(String.format("%02d", editorObject.getCountDay()));
		// Time part of the counter definition, shown as hours and minutes only.
		jFormattedTextTime.setText(editorObject.getCalendarCounterDef().toString("HH:mm"));
		jFormattedTextTolerance.setText(String.format("%03d", editorObject.getTolerance()));
	}

	/**
	 * Zapisanie ustawień z formularza.
	 */
	@Override
	protected void loadFromForm() {
		// With no selection the type becomes -1, which the validator rejects with a message asking
		// the user to choose a type.
		if (jComboBoxType.getSelectedItem() != null) {
			editorObject.setType(((ObjectComboBox) jComboBoxType.getSelectedItem()).getValue());
		} else {
			editorObject.setType(-1);
		}
		editorObject.setActive(jCheckBoxActive.isSelected());
		// The text is parsed by ParserHelper with 0 as the second argument; the day count below is
		// read the same way.
		editorObject.setTolerance(ParserHelper.parseInt(jFormattedTextTolerance.getText(), 0));
		// The counter definition is saved as a day count plus the HH:mm time parsed into a
		// STAM.Calendar.
		editorObject.setCounterDef(ParserHelper.parseInt(jFormattedTextDay.getText(), 0), new Calendar(jFormattedTextTime.getText()));

		// Types 1 and 3 restart the counter at the current time in whole minutes: for example
		// 180000 ms gives 180000 / 60000 = 3, and long division drops any leftover seconds.
		if ((editorObject.getType() == 1) || (editorObject.getType() == 3)) {
			final Calendar ttime = new Calendar();
			final long time = ttime.getTimeInMillis();
			editorObject.setCounter(time / (60 * 1000));
		} else if (editorObject.getType() == 2) {
			// Type 2 restarts the counter at midnight today: year, month and day come from now,
			// and hour, minute and second are set to 0. Any other type leaves the counter as it
			// was.
			final Calendar now = new Calendar();
			final Calendar spinner = new Calendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			editorObject.setCounter(spinner);
		}
	}

	@Override
	protected DefaultEditor.Validator crateDefaultValidator() {
		final DefaultEditor.Validator v = new DefaultEditor.Validator() {
			@Override
			public boolean valid() throws ValidException {
				// The type check runs first, so a missing type is reported before any field check
				// on the object.
				if (editorObject.getType() == -1) {
					throw new ValidException(Bundle.getString("Wybierz_typ_transmisji_testowej"));
				}
				try {
					editorObject.checkValidateFields();
				} catch (final DBObjectFieldException ex) {
					// The field exception's message is passed on unchanged as the validation
					// message.
					throw new ValidException(ex.getMessage());
				}
				return true;
			}
		};

		return v;
	}

	/**
	 * Utwórz i rozmieść komponenty formularza.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jCheckBoxActive = new javax.swing.JCheckBox();
		jLabelType = new javax.swing.JLabel();
		jComboBoxType = new javax.swing.JComboBox<ObjectComboBox>();
		jFormattedTextDay = new javax.swing.JFormattedTextField();
		jLabelDays = new javax.swing.JLabel();
		jLabelTime = new javax.swing.JLabel();
		jFormattedTextTime = new javax.swing.JFormattedTextField();
		jLabelTolerance = new javax.swing.JLabel();
		jFormattedTextTolerance = new javax.swing.JFormattedTextField();
		jLabelTol = new javax.swing.JLabel();

		// New definitions start active; loadToForm then applies the stored flag.
		jCheckBoxActive.setSelected(true);
		jCheckBoxActive.setText(Bundle.getString("Aktywny"));
		jCheckBoxActive.setMargin(new java.awt.Insets(0, 0, 0, 0));

		jLabelType.setText(Bundle.getString("Typ"));

		jFormattedTextDay.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		jFormattedTextDay.setText("00");

		jLabelDays.setText(Bundle.getString("Dni"));

		jLabelTime.setText(Bundle.getString("Godziny"));

		jFormattedTextTime.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		// Default texts match the masks: "00" days, "00:00" time, and "000" tolerance below.
		jFormattedTextTime.setText("00:00");

		jLabelTolerance.setText("+/-");

		jFormattedTextTolerance.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		jFormattedTextTolerance.setText("000");

		jLabelTol.setText(Bundle.getString("Tolerancja"));

		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addContainerGap()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabelType).addComponent(jCheckBoxActive).addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabelDays)
														.addComponent(jFormattedTextDay, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addGap(23, 23, 23)
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabelTime)
														.addComponent(jFormattedTextTime, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addGap(25, 25, 25)
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(layout.createSequentialGroup().addComponent(jLabelTolerance).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(jFormattedTextTolerance, javax.swing.GroupLayout.PREFERRED_SIZE, 60,
																		javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(jLabelTol))))
								.addContainerGap(-1, Short.MAX_VALUE)));
		// From top to bottom: the active box, type label, combo, a row with the three labels, then
		// the day, time and tolerance fields on one baseline, with "+/-" before the tolerance.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jCheckBoxActive).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabelType).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jLabelDays).addComponent(jLabelTime).addComponent(jLabelTol))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jFormattedTextDay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jFormattedTextTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabelTolerance)
								.addComponent(jFormattedTextTolerance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(-1, Short.MAX_VALUE)));
	}// </editor-fold>

}
