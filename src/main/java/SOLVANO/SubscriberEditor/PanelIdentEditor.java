/*
 * Edits one subscriber identifier through a form with a type combo box, a field masked to six hex
 * characters and a confirmation checkbox. initForm builds the components, fills the combo and
 * installs the mask, and initValidation attaches the base editor's listeners. loadToForm and
 * loadFromForm copy values between editorObject and the fields. Choosing a type clears the
 * checkbox and enables it only for type 1. The validator limits types 0 and 1 to at most FFFF and
 * rejects a value already held by an identifier of the same subscriber or reported by
 * IdentifierDAO, naming the owner.
 */
package SOLVANO.SubscriberEditor;

import DAO.IdentifierDAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;
import STAM.Bundle;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PanelIdentEditor extends AbstractEditor<Identifier>
{

        private javax.swing.JCheckBox jCheckBoxConfirm;
        /**
         * Holds ObjectComboBox items whose getValue() is the identifier type, so the selected
         * index is not itself the type.
         */
        private javax.swing.JComboBox jComboIdentTyp;
        private javax.swing.JLabel jLabelIdentID;
        private javax.swing.JLabel jLabelIdentTyp;
        /**
         * initMask limits this field to six hex characters, and loadFromForm parses its text as
         * base 16.
         */
        private javax.swing.JFormattedTextField jTextIdentID;

    public PanelIdentEditor(Identifier editorObject)
    {
    	super(editorObject);
    }

        /** Creates and lays out the form components.
         */
        private void initComponents() {

                jLabelIdentTyp = new javax.swing.JLabel();
                jComboIdentTyp = new javax.swing.JComboBox();
                jLabelIdentID = new javax.swing.JLabel();
                jTextIdentID = new javax.swing.JFormattedTextField();
                jCheckBoxConfirm = new javax.swing.JCheckBox();

                jLabelIdentTyp.setHorizontalAlignment(SwingConstants.LEFT);
                ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
                jLabelIdentTyp.setText(bundle.getString("Typ")); // NOI18N

                // Selection changes drive the enabled state of the confirmation checkbox;
                // initValidation adds a second listener to this same combo.
                jComboIdentTyp.addItemListener(new java.awt.event.ItemListener() {
                        public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                jComboIdentTypItemStateChanged(evt);
                        }
                });

                jLabelIdentID.setHorizontalAlignment(SwingConstants.LEFT);
                jLabelIdentID.setText(bundle.getString("Identyfikator")); // NOI18N

                jCheckBoxConfirm.setText(bundle.getString("Dl_potwierdzanie")); // NOI18N

                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabelIdentID)
                                                .addComponent(jLabelIdentTyp))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jTextIdentID, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jComboIdentTyp, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(jCheckBoxConfirm)
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabelIdentTyp)
                                                .addComponent(jComboIdentTyp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabelIdentID)
                                                .addComponent(jTextIdentID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jCheckBoxConfirm)
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        }

        private void jComboIdentTypItemStateChanged(java.awt.event.ItemEvent evt) {
                // Only the SELECTED half of a change is handled, so switching items runs the
                // update once rather than again for the DESELECTED event.
                if ( evt.getStateChange() == java.awt.event.ItemEvent.SELECTED )
                {
            		comboBoxStateChanged();
                }
        }

	private int getSelectedFormat()
	{
    	// Type 2 is the fallback when the combo has no selection.
    	int res = 2;

    	ObjectComboBox o = (ObjectComboBox) jComboIdentTyp.getSelectedItem();

    	if ( o != null )
    		res = o.getValue();

  		return res;
	}

	private void comboBoxStateChanged() {

		// Nothing changes while the panel is hidden, so the checkbox keeps its current state.
		if ( isVisible() )
		{
			int format = getSelectedFormat();

			// confirmation can only be set for type 1
			if ( format == 1 )
			{
				// Both branches clear the checkbox, so any type change discards an earlier
				// confirmation, and only type 1 leaves it editable.
				jCheckBoxConfirm.setSelected(false);
				jCheckBoxConfirm.setEnabled(true);
			}
			else
			{
				jCheckBoxConfirm.setSelected(false);
				jCheckBoxConfirm.setEnabled(false);
			}
		}
	}

	private Subscriber isUniqueIdent(Identifier newObject)
	{
		// Checks the subscriber's loaded identifiers first, so entries not yet in the database
		// also count. The edited identifier is skipped because it shares getUnique(), and the
		// first entry equal by compareTo yields its owner.
		for (Identifier ident : editorObject.getSubscriber().getIdentifiers().values() )
		{
			if ( ident.getUnique() != newObject.getUnique() )
			{
				if ( newObject.compareTo(ident) == 0 )
				{
					return ident.getSubscriber();
				}
			}
		}

		// Falls back to the database check; the validator treats a null result as no conflict.
		return new IdentifierDAO().isUnique(newObject);
	}

	private void initMask()
	{
		// identifier format: six hex digits padded with '0'
		MaskFormatter mask;
		
		mask = MaskFormatter.create("HHHHHH",(char)0x30);
		mask.install(jTextIdentID);
	}

	private void initComboBox()
	{
		// Items go in as types 0, 1, 3, 2, so type 2 sits at index 3; this is why loadToForm maps
		// a type to an index through getIndexValue.
		jComboIdentTyp.addItem( new ObjectComboBox(0,Identifier.getTypeAsString(0)) );
		jComboIdentTyp.addItem( new ObjectComboBox(1,Identifier.getTypeAsString(1)) );
		jComboIdentTyp.addItem( new ObjectComboBox(3,Identifier.getTypeAsString(3)) );
		jComboIdentTyp.addItem( new ObjectComboBox(2,Identifier.getTypeAsString(2)) );
	}

	@Override
	protected void initForm()
	{
		// The components must exist before the combo is filled and the mask is installed on the
		// text field.
		initComponents();
		initComboBox();
		initMask();
	}

	@Override
	protected void initValidation()
	{
		jComboIdentTyp.addItemListener(getItemListener());
		jTextIdentID.getDocument().addDocumentListener(getDocumentListener());
	}
	
	@Override
	protected void loadToForm() {
		// The type is selected before the checkbox is set because a selection change can clear the
		// checkbox; setting them in the other order could lose a stored confirmation.
		jComboIdentTyp.setSelectedIndex(ObjectComboBox.getIndexValue(jComboIdentTyp, editorObject.getType()));
		

    	String identID = editorObject.getIdentifierAsString();

    	// Left-pads to the six mask positions, so "1A2" becomes "0001A2"; longer strings pass
    	// through unchanged.
    	while ( identID.length() < 6 )
    		identID = "0" + identID;

    	jTextIdentID.setText(identID);
    	
		jCheckBoxConfirm.setSelected(editorObject.getConfirm() == 1);
	}

	@Override
	protected void loadFromForm()
	{
    	// Reads the masked text as hex, so "00FFFF" stores 65535.
    	editorObject.setIdentifier( Integer.parseInt(jTextIdentID.getText(),16) );
		editorObject.setType(getSelectedFormat());
		// Confirmation is stored as 1 when checked and 0 otherwise, which matches the getConfirm()
		// == 1 test in loadToForm.
		int confirm = 0;

		if ( jCheckBoxConfirm.isSelected() )
			confirm = 1;

		editorObject.setConfirm(confirm);
	}

	@Override
	protected DefaultEditor.Validator crateDefaultValidator()
	{
		DefaultEditor.Validator v = new DefaultEditor.Validator() {

			@Override
			public boolean valid() throws ValidException {
				
		    	// Checks editorObject rather than the fields, so loadFromForm must already have
		    	// copied the values. Types 0 and 1 allow at most four hex digits: "00FFFF" (65535)
		    	// passes and "010000" (65536) fails.
		    	if ( (editorObject.getType() == 1) ||
		    		 (editorObject.getType() == 0)
		    		 )
		    	{
			    	int ident = editorObject.getIdentifier();

			    	if ( ident > 65535 )
			    		throw new ValidException(MessageFormat.format(Bundle.getString("Identyfikator_nie_moze_byc_wiekszy_niz"),"FFFF"));
		    	}
		    	
				// Runs for every type; a non-null result is the subscriber that already holds an
				// equal identifier, and its name goes into the error.
				Subscriber existIdentifier = isUniqueIdent(editorObject);
				
				if ( existIdentifier != null )
					throw new ValidException(Bundle.getString("Istnieje_juz_taki_identyfikator") + ": " + existIdentifier.getName());

				return true;
			}
		};

		return v;
	}

}
