/*
 * Collects a start identifier and a count from 1 to 10 for a reservation, stored in the nested
 * Obj. initForm builds the layout, fills the count combo and installs a mask for six hex
 * characters on the start field. loadToForm and loadFromForm convert between the combo index and
 * the count, and between the field text and a base-16 number. The validator accepts every input.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Identifier;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class PanelIdentReserved extends AbstractEditor<PanelIdentReserved.Obj>
{

        private javax.swing.JComboBox jComboBoxCount;
        private javax.swing.JLabel jLabel;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JFormattedTextField jTextFrom;

        /**
         * Value holder that this panel edits; a new instance starts at 0x1111 with a count of 1.
         */
        static public class Obj
        {
        	private int from;
        	private int count;

        	public Obj()
        	{
        		this.from = 0x1111;
        		this.count = 1;
        	}
        	
        	public int getFrom() {
				return from;
        	}

        	public void setFrom(int from) {
    			this.from = from;
    		}

        	public int getCount() {
    			return count;
    		}

    		public void setCount(int count) {
    			this.count = count;
    		}
        }

    public PanelIdentReserved(Obj editorObject) {
    	super(editorObject);
    }

	/**
	 * Builds a Swing MaskFormatter for the pattern; on a ParseException it logs at SEVERE and
	 * returns null.
	 */
	private MaskFormatter createFormatter(String s) {
        MaskFormatter formatter = null;
        try {
            formatter = new MaskFormatter(s);
        } catch (java.text.ParseException exc) {
            Logger.getLogger(PanelIdentReserved.class.getName()).log(Level.SEVERE, exc.getMessage(), exc);
        }
        return formatter;
    }
    
    protected void initForm()
    {
    	initComponents();
    	
    	// Item i holds the text of i+1, so the selected index plus one is the count; loadToForm
    	// and loadFromForm both rely on this.
    	jComboBoxCount.addItem("1");
    	jComboBoxCount.addItem("2");
    	jComboBoxCount.addItem("3");
    	jComboBoxCount.addItem("4");
    	jComboBoxCount.addItem("5");
    	jComboBoxCount.addItem("6");
    	jComboBoxCount.addItem("7");
    	jComboBoxCount.addItem("8");
    	jComboBoxCount.addItem("9");
    	jComboBoxCount.addItem("10");
    	
    	// Selects a count of 1 until loadToForm applies the object's value.
    	jComboBoxCount.setSelectedIndex(0);

    	MaskFormatter maska = createFormatter("HHHHHH");
        // With '0' as the placeholder, unfilled mask positions show as zeros, so loadFromForm's
        // hex parse sees six characters.
        maska.setPlaceholderCharacter('0');
        maska.install(jTextFrom);
    	
    }

	/**
	 * No listeners are registered on this panel's fields.
	 */
	@Override
	protected void initValidation() {
	}

	@Override
	protected void loadToForm() {
		
		// Count must be between 1 and 10: it maps to index count-1, and JComboBox rejects an index
		// outside its items.
		jComboBoxCount.setSelectedIndex(editorObject.count-1);

		String identID = Identifier.getIdentifierAsString(editorObject.from);

    	// Left-pads to the six mask positions, so "1111" becomes "001111".
    	while ( identID.length() < 6 )
    		identID = "0" + identID;

		jTextFrom.setText(identID);
		
	}

	@Override
	protected void loadFromForm() {

		// Index 0 gives a count of 1 and index 9 gives 10.
		editorObject.setCount(jComboBoxCount.getSelectedIndex()+1);
		// Parses the masked text as hex, so "001111" stores 0x1111.
		editorObject.setFrom(Integer.parseInt(jTextFrom.getText(),16));

	}

	@Override
	protected DefaultEditor.Validator crateDefaultValidator() {

		return new DefaultEditor.Validator()
		{
			@Override
			public boolean valid() throws ValidException
			{
				// Makes no checks, so any count and start value the form can hold is accepted.
				return true;
			}
		};
	}
	
    private void initComponents() {

        jComboBoxCount = new javax.swing.JComboBox();
        jLabel = new javax.swing.JLabel();
        jTextFrom = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();

        // Shows all ten counts without scrolling.
        jComboBoxCount.setMaximumRowCount(10);

        jLabel.setHorizontalAlignment(SwingConstants.LEFT);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jLabel.setText(bundle.getString("Ile_identyfikatorow_chcesz_zarezerwowac")); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText(bundle.getString("Rozpocznij_wyszukiwanie_od")); // NOI18N
        jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jComboBoxCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jTextFrom))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel)
                    .add(jComboBoxCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jTextFrom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}
