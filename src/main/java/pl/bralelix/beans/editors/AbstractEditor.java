package pl.bralelix.beans.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import Java.ChangeSupport;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstrakcyjny edytor obiektu. Edytor jest JPanel'em i musi zostać umieszczony na formatce. Edytor
 * magluje listenerem aby zauważyc zmiany w sobie.
 * Jeśli w taki sposób zaakceptujemy Edytor bez uprzedniej walidacji gdy nie ma błędów poprawności
 * wprowadzonych danych wywołanie metody {@link #valid()} powinna rzucić {@link ValidException}. Do
 * poprawnego działania edytor musi mieć ustawione obiekty walidatorów poprzez
 * {@link #addValidator(pl.bralelix.beans.editors.AbstractEditor.Validator)}
 * 
 * @param <K>
 *            - typ klasy jaką edytujemy
 */
public abstract class AbstractEditor<K> extends JPanel {

	/**
	 * Interfejs implementertowany przez walidatory wykorzystywane przez obiekt Edytora.
	 */
	public interface Validator {

		/**
		 * Metoda sprawdza poprawnosc wpisanych danych.
		 * 
		 * @throws pl.bralelix.beans.editors.ValidException
		 */
		public boolean valid() throws ValidException;
	}

	public static final boolean NEW = true;
	public static final boolean EDIT = false;
	protected final K editorObject;
	private static final long serialVersionUID = 1L;
	private ChangeSupport support;
	private ChangeListener changeListener;
	private DocumentListener dcListener;
	private final ArrayList<Validator> validators = new ArrayList<Validator>();
	private ItemListener itemListener = new ItemListener() {

		@Override
		public void itemStateChanged(ItemEvent e) {
			fireChange();
		}
	};

	/**
	 * Konstruktor. Inicjalizuje formatkę i wypełnia ją danymi edytowanego obiektu. Jeśli obiekt jest
	 * pusty to puste wypełniamy.
	 * 
	 * @param editorObject
	 *            - obiekt do edycji,
	 * @pre!= null
	 */
	public AbstractEditor(K editorObject) {
		// Order matters: subclasses must be able to build widgets in initForm before loadToForm
		// fills them, the default validator is added before initValidation attaches listeners, and
		// all of this runs before subclass fields are initialised.
		this.editorObject = editorObject;
		this.initForm();
		this.loadToForm();
		// The default validator is always first in the list, so it is checked before any
		// validators added later.
		this.addValidator(this.crateDefaultValidator());
		this.initValidation();
	}

	public final K getEditorObject() {
		return editorObject;
	}

	/**
	 * Metoda sprawdza poprawność wszystkich danych we wszystkich dodanych walidatorach.
	 * 
	 * @return - true gdy dane są poprawne, false w przeciwnym wypadku
	 * @throws ValidException
	 */
	public final boolean valid() throws ValidException {
		// Validators run in the order they were added; the first one returning false stops the
		// check, and a thrown ValidException propagates to the caller.
		for (Validator v : validators) {
			if (!v.valid()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Metoda jest nadpisywana dla prawidłowej inicjalizacji elementów wewnętrznych formularza takich
	 * jak listy rozwijalne meta info itp.
	 */
	protected abstract void initForm();

	protected abstract void initValidation();

	/**
	 * Metoda ustawia wewnątrz atrybuty formularza na wartości z obiektu. Jeśli obiekt jest pusty
	 * tworzony jest pusty.
	 */
	protected abstract void loadToForm();

	/**
	 * Metoda pobiera z formularza dane.
	 */
	protected abstract void loadFromForm();

	/**
	 * Tworzy domyślny {@link Validator}.
	 */
	protected abstract Validator crateDefaultValidator();

	protected DocumentListener getDocumentListener() {
		// Created lazily and reused, so the same listener instance can be removed later from every
		// document it was added to.
		if (dcListener == null) {
			dcListener = new DocumentListener() {

				@Override
				public void insertUpdate(DocumentEvent e) {
					fireChange();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					fireChange();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					fireChange();
				}
			};
		}
		return dcListener;
	}

	protected ChangeListener getChangeListener() {
		if (changeListener == null) {
			changeListener = new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					fireChange();
				}
			};
		}
		return changeListener;
	}

	protected ItemListener getItemListener() {
		if (itemListener == null) {
			itemListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					fireChange();
				}
			};
		}
		return itemListener;
	}

	/**
	 * Metoda odpala zdarzenia dotyczące zmiany w panelu. Aby zdarzenie zostało rzucone obiekt musi
	 * mieć dodanych listenerów !
	 */
	protected void fireChange() {
		// With no change listener ever registered, support is null and the change is silently
		// dropped.
		if (support != null) {
			support.fireChange();
			// Runs on every change, after all listeners have been notified.
			support.addChangeListener(null);
		}
	}

	public void addChangeListener(ChangeListener l) {
		// The support object is created on the first registration only.
		if (support == null) {
			support = new ChangeSupport(this);
		}
		support.addChangeListener(l);
	}

	/**
	 * Usuwa listenera z panela
	 */
	public void removeChangeListener(ChangeListener l) {
		// Nothing was ever registered, so there is nothing to remove.
		if (support == null) {
			return;
		}
		support.removeChangeListener(l);
	}

	public void addValidator(Validator validator) {
		validators.add(validator);
	}

	/**
	 * Validator that accepts everything; a possible choice for crateDefaultValidator.
	 */
	public class DummyValidator implements Validator {

		@Override
		public boolean valid() throws ValidException {
			return true;
		}
	}

	protected enum Mode {

		NEW, EDIT
	}

	/**
	 * A labelled single-line text editor; every edit in the text field fires a change event.
	 */
	public static abstract class InputLine<K> extends AbstractEditor<K> {

		public InputLine(K editorObject, String label) {
			super(editorObject);
			// jLabel exists here only because the super constructor already called initForm, which
			// created it.
			jLabel.setText(label);
		}

		/**
		 * These fields are assigned inside initForm during the super constructor; having no
		 * initialisers keeps those values from being overwritten afterwards.
		 */
		private JLabel jLabel;
		protected JTextField jTextField;

		private void initComponents() {
			jTextField = new JFormattedTextField();
			jLabel = new JLabel();
			GroupLayout layout = new GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel)
									.addComponent(jTextField, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
							.addContainerGap()));
			layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					layout.createSequentialGroup().addContainerGap().addComponent(jLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
							.addGap(10, 10, 10).addComponent(jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		}

		@Override
		protected void initForm() {
			this.initComponents();
		}

		@Override
		protected void initValidation() {
			// Uses the shared document listener, so typing re-triggers validation listeners such
			// as HintedEditor.
			this.jTextField.getDocument().addDocumentListener(this.getDocumentListener());
		}
	}
}
