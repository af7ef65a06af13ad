/*
 * Builds a dialog editor for an object of type K: the constructor creates the form, copies the
 * object into it, registers a default validator and wires change events, all through abstract
 * hooks that subclasses implement. openForNew and openForEdit show the editor as a dialog with a
 * mode-dependent title and, after OK, copy the form back into the object and validate it,
 * reporting a ValidException in a notification. InputLine lays out a single label above a text
 * field.
 */
package SOLVANO;

import Java.ComponentStateWriter;

import STAM.Bundle;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Abstrakcyjna bazowa klasa edytorów.
 */
public abstract class AbstractEditor<K> extends DefaultEditor
{

	public static final boolean NEW=true;

	public static final boolean EDIT=false;

	public enum Mode
	{
		NEW, EDIT
	}

	protected final K editorObject;

	/**
	 * The hooks run inside this constructor, before a subclass's field initializers and
	 * constructor body; the order matters because loadToForm and initValidation work on the
	 * components that initForm creates.
	 */
	public AbstractEditor(K editorObject)
	{
		this.editorObject=editorObject;
		ComponentStateWriter.getInstance().install(this);
                initForm();
		loadToForm();
         addValidator(crateDefaultValidator());
		initValidation();
	}

	public final K getEditorObject()
	{
		return editorObject;
	}

	/**
	 * Copies form values into the object first, so the validators see the current input.
	 */
	@Override
	public final boolean valid() throws ValidException
	{
		loadFromForm();
		return super.valid();
	}

	/**
	 * Inicjalizacja formularza
	 */
	protected abstract void initForm();

	/**
	 * Inicjalizowanie walidacji
	 */
	protected abstract void initValidation();

	protected abstract void loadToForm();

	protected abstract void loadFromForm();

	protected abstract Validator crateDefaultValidator();

	/**
	 * Returns true only if the dialog result equals OK_OPTION and valid() throws nothing; a false
	 * return from valid() leaves the result true.
	 */
	public boolean openForNew(Component owner)
	{
		boolean b=open(owner, Mode.NEW)==NotifyDescriptor.OK_OPTION;
		if(b)
		{
			try
			{
				valid();
			}
			catch (ValidException ex)
			{
				NotifyDescriptor nd=new NotifyDescriptor.Exception(ex);
				DialogDisplayer.getDefault().notify(nd);
				return false;
			}
		}
		return b;
	}

	public boolean openForEdit(Component owner)
	{
		boolean b=open(owner, Mode.EDIT)==NotifyDescriptor.OK_OPTION;
		if(b)
		{
			try
			{
				valid();
			}
			catch (ValidException ex)
			{
				NotifyDescriptor nd=new NotifyDescriptor.Exception(ex);
				DialogDisplayer.getDefault().notify(nd);
				return false;
			}
		}
		return b;
	}

	/**
	 * A null mode makes the switch throw NullPointerException; "-" is reached only by a Mode
	 * constant without a case here.
	 */
	protected String getTitle(Mode mode)
        {
                
		switch (mode){
			case NEW:
				return Bundle.getString("Nowy");
			case EDIT:
				return Bundle.getString("Edycja");
			default:
				return "-";
		}
	}

	private Object open(Component owner, Mode mode)
	{
		return HintDefaultEditor.showDialog(this, getTitle(mode), owner);
	}

	
	/**
	 *  Edytor umożliwiający zmiane wartości tekstowej.
	 */
	public static abstract class InputLine<K> extends AbstractEditor<K>
	{

                /**
                 * Etykieta pola tekstowego
                 */
		private JLabel jLabel;

                /**
                 * Pole wprowadzenia danych
                 */
		protected JTextField jTextField;

		/**
		 * The label text can be set only after super returns, because jLabel is created in
		 * initForm during the super constructor; giving jLabel or jTextField an explicit
		 * initializer would run afterwards and overwrite those components.
		 */
		public InputLine(K editorObject, String label)
		{
			super(editorObject);
			jLabel.setText(label);

		}



		private void initComponents()
		{

			jTextField=new JFormattedTextField();
			jLabel=new JLabel();

			GroupLayout layout=new GroupLayout(this);
			this.setLayout(layout);
			// Horizontally, label and field share the left edge between container gaps; the field
			// prefers 140 pixels and may stretch without limit.
			layout.setHorizontalGroup(
									layout.createParallelGroup(GroupLayout.Alignment.LEADING).
												   addGroup(layout.createSequentialGroup().
														addContainerGap().
														addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
																 addComponent(jLabel).
																 addComponent(jTextField, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)).
														addContainerGap()));
			// Vertically, the label is fixed at 20 pixels, followed by a 10-pixel gap and the
			// field at its preferred height; the trailing gap absorbs extra height so both stay at
			// the top.
			layout.setVerticalGroup(
								  layout.createParallelGroup(GroupLayout.Alignment.LEADING).
											   addGroup(layout.createSequentialGroup().
														addContainerGap().
														addComponent(jLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).
														addGap(10, 10, 10).
														addComponent(jTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
														addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		}

		@Override
		protected void initForm()
		{
			initComponents();
		}

		@Override
		protected void initValidation()
		{
					 // Every edit in the text field then reaches fireChange through the shared
					 // document listener.
					 jTextField.getDocument().addDocumentListener(getDocumentListener());
		}
	}
}
