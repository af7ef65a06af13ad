/*
 * Edits one ViverDefinition in a form with an input selector, a code field and an active checkbox.
 * initForm builds the Swing widgets, fills the input list and installs a code mask chosen from the
 * parent device's identifier type. loadToForm and loadFromForm copy the input, the code and the
 * active flag between the definition and the widgets, formatting and parsing the code with a "-"
 * separator. Item listeners keep the checkbox disabled and cleared while no input or the TEST
 * input is selected. The validator first rejects a definition that the device's definition set
 * already reports, then runs the definition's own field checks.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.ViverDefinition;
import STAM.Bundle;
import STAM.Code;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PanelViverDefinitionEditor extends AbstractEditor<ViverDefinition> {

    public PanelViverDefinitionEditor(ViverDefinition viverDefinition){
        super(viverDefinition);
    }

    /**
     * Creates every widget and lays them out in three rows: labels on the left and a fixed-width
     * editor column on the right, 120 px for the list and the code field and 20 px for the
     * checkbox. initComboBox and initMask use the fields assigned here, so this method must run
     * before them.
     */
    private void initComponents() {

        jLabelActive = new javax.swing.JLabel();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jComboBoxInput = new javax.swing.JComboBox<>();
        jLabelInput = new javax.swing.JLabel();
        jLabelCode = new javax.swing.JLabel();
        jTextCode = new javax.swing.JFormattedTextField();

        // Label texts come from resources/Bundle, so each key used below must exist there, or
        // getString throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jLabelActive.setText(bundle.getString("Wymaga_obsluzenia")); // NOI18N

      
        jCheckBoxActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxActive.setHorizontalTextPosition(SwingConstants.LEFT);
        jCheckBoxActive.setMargin(new Insets(0, 0, 0, 0));
        // This listener and the one on the list apply the same rule, so the checkbox state follows
        // the selected input whichever widget fires.
        jCheckBoxActive.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                PanelViverDefinitionEditor.this.jCheckBoxActiveonDirty_itemStateChanged(evt);
            }
        });

        jComboBoxInput.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                PanelViverDefinitionEditor.this.jComboBoxInputonDirty_itemStateChanged(evt);
            }
        });
   
        jLabelInput.setText(bundle.getString("Wejscie_nr")); // NOI18N

        jLabelCode.setText(bundle.getString("Kod")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelActive)
                    .addComponent(jLabelInput)
                    .addComponent(jLabelCode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextCode, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                	.addComponent(jComboBoxInput, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxActive, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelActive)
                    .addComponent(jCheckBoxActive, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelInput)
                	.addComponent(jComboBoxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jTextCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCode))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }                      

    /**
     * Rechecks the selected input whenever the checkbox changes. With no selection, or with the
     * TEST entry (value 255), the box is forced off and disabled; otherwise it is enabled.
     */
    private void jCheckBoxActiveonDirty_itemStateChanged(ItemEvent evt) {  
    	ObjectComboBox ob = (ObjectComboBox) jComboBoxInput.getSelectedItem();
    	if(ob==null || ob.getValue()==255){
    		jCheckBoxActive.setEnabled(false);
    		jCheckBoxActive.setSelected(false);
    	}else{
    		jCheckBoxActive.setEnabled(true);
    	}                                     
    }                                    

    /**
     * Runs on every selection change. For example, choosing B (value 1) enables the checkbox,
     * while choosing TEST (255) disables it and clears any tick.
     */
    private void jComboBoxInputonDirty_itemStateChanged(ItemEvent evt) {
    	ObjectComboBox ob = (ObjectComboBox) jComboBoxInput.getSelectedItem();
    	if(ob==null || ob.getValue()==255){
    		jCheckBoxActive.setEnabled(false);
    		jCheckBoxActive.setSelected(false);
    	}else{
    		jCheckBoxActive.setEnabled(true);
    	}    	
    }

    /**
     * Fills the list with inputs A to D, carrying values 0 to 3, and a TEST entry carrying 255.
     * The first addItem into the empty list selects A and fires the selection listener, so the
     * checkbox starts enabled. loadToForm and loadFromForm map between these values and the
     * definition's input.
     */
    private void initComboBox() {
        ObjectComboBox oComboBox;

        oComboBox = new ObjectComboBox(0,"A");
        jComboBoxInput.addItem(oComboBox);
        oComboBox = new ObjectComboBox(1,"B");
        jComboBoxInput.addItem(oComboBox);
        oComboBox = new ObjectComboBox(2,"C");
        jComboBoxInput.addItem(oComboBox);
        oComboBox = new ObjectComboBox(3,"D");
        jComboBoxInput.addItem(oComboBox);
        // wejscie TEST
        oComboBox = new ObjectComboBox(255,"TEST");
        jComboBoxInput.addItem(oComboBox);
    }

    // Ustawia maske dla pola edycyjnego przechowujacego kod Viver, na podstawie typu kodu
    private void initMask(int kind){
        MaskFormatter mask;
        String s;
        // Pattern by kind: 0 gives "HH", 1 gives "#-###-##-###", and 2 or any unknown kind gives
        // an empty pattern. Kind 3 sets s to null, so no mask is installed for it.
        switch(kind)
        {
            case 0:
                s = "HH";
                break;
            case 1:
                s = "#-###-##-###";
                break;
            case 2:
                s = "";
                break;
            case 3:
                s = null;
                break;
            default:
                s = "";
        }
        // Only a non-null pattern is installed, with '0' passed as the second argument to
        // MaskFormatter.create. Kind 3 therefore leaves jTextCode with whatever formatter it
        // already has.
        if(s!=null) {
            mask = MaskFormatter.create(s, '0');
            mask.install(jTextCode);
        }
    }

    /**
     * Order matters here. initComponents must come first because the next two calls use the fields
     * it creates. initMask also needs the definition's ViverDevice and that device's identifier to
     * be non-null.
     */
    @Override
    protected void initForm() {
        initComponents();
        initComboBox();
        initMask(editorObject.getViverDevice().getIdentifier().getType());

    }

    /**
     * Registers AbstractEditor's item and document listeners on all three inputs, alongside the
     * listeners added in initComponents, so each widget notifies them on change.
     */
    @Override
    protected void initValidation() {
        jComboBoxInput.addItemListener(getItemListener());
        jTextCode.getDocument().addDocumentListener(getDocumentListener());
        jCheckBoxActive.addItemListener(getItemListener());
    }

    /**
     * Selects the list entry whose value matches the stored input, found through
     * ObjectComboBox.getIndexValue. It then shows the code split with "-" and sets the active flag
     * last, after the selection listener has already run.
     */
    @Override
    protected void loadToForm() {
        jComboBoxInput.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxInput, editorObject.getInput()));
        jTextCode.setText(Code.Formatter.format(editorObject.getCode(), "-"));
        jCheckBoxActive.setSelected(editorObject.isActive());
    }

    /**
     * With nothing selected, the input is written as -1; otherwise it is the entry's value (0 to
     * 3, or 255). The code text is parsed with the same "-" separator that loadToForm formats
     * with, so the two must change together.
     */
    @Override
    protected void loadFromForm() {
        ObjectComboBox objCombo = (ObjectComboBox)jComboBoxInput.getSelectedItem();
        if(objCombo==null){
            editorObject.setInput(-1);
        }else{
            editorObject.setInput(objCombo.getValue());
        }
        editorObject.setCode((new Code.Factory()).create(jTextCode.getText(), "-"));
        editorObject.setActive(jCheckBoxActive.isSelected());
    }

    /**
     * Builds a validator whose valid() either returns true or throws ValidException carrying a
     * message.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator(){
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                // A non-null result from contains on the parent device's definition set is treated
                // as a duplicate. It is rejected with the one-code-per-input message before any
                // field checks run.
                if(editorObject.getViverDevice().getDefinitions().contains(editorObject) != null){
                    throw new ValidException(Bundle.getString("Do_jednego_wejscia_mozna_przypisac_jeden_kod"));
                }
                // Field-level failures from checkValidateFields are rethrown as ValidException
                // with the same message.
                try {
                    editorObject.checkValidateFields();
                } catch (DBObjectFieldException ex) {
                    throw new ValidException(ex.getMessage());
                }
                return true;

            }
        };
        return v;
    }

    // <editor-fold defaultstate="collapsed" desc="Tutaj deklaracja zmiennych">
    // Variables declaration - do not modify
    private javax.swing.JCheckBox jCheckBoxActive;
    /**
     * Raw JComboBox holding ObjectComboBox entries; every reader casts getSelectedItem() to
     * ObjectComboBox.
     */
    private javax.swing.JComboBox jComboBoxInput;
    private javax.swing.JLabel jLabelActive;
    private javax.swing.JLabel jLabelCode;
    private javax.swing.JLabel jLabelInput;
    /**
     * Code entry field; its formatter comes from initMask, and loadFromForm parses its text into a
     * Code.
     */
    private javax.swing.JFormattedTextField jTextCode;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
