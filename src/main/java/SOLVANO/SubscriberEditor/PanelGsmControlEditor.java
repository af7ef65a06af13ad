/*
 * Form for one control SMS with three text fields for name, message and description. initForm
 * builds the widgets, and initValidation hooks every field's document to the editor's shared
 * listener. loadToForm and loadFromForm copy the three values between object and fields, and the
 * validator defers to the object's own field checks.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.SmsControl;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edytor sms-a kontrolnego.
 */
public class PanelGsmControlEditor extends AbstractEditor<SmsControl>
{
    private JLabel jLabelDescription;
    private JLabel jLabelMessage;
    private JLabel jLabelName;
    private JTextField jTextDescription;
    private JTextField jTextMessage;
    private JTextField jTextName;
    
    public PanelGsmControlEditor(SmsControl editorObject)
    {
        super(editorObject);
    }

    /**
     * Captions come from the shared Bundle, whose keys the control table also uses for its
     * headers.
     */
    private void initComponents()
    {
        jLabelName = new JLabel();
        jTextName = new JTextField();
        jLabelMessage = new JLabel();
        jTextMessage = new JTextField();
        jLabelDescription = new JLabel();
        jTextDescription = new JTextField();
        
        this.jLabelName.setText(Bundle.getString("PanelGsmControlEditor.jLabelName.text"));
        this.jLabelMessage.setText(Bundle.getString("PanelGsmControlEditor.jLabelMessage.text"));
        this.jLabelDescription.setText(Bundle.getString("PanelGsmControlEditor.jLabelDescription.text"));
        

        GroupLayout layout=new GroupLayout(this);
        this.setLayout(layout);
        
        // Labels share one column and fields another. Each field starts at 178 pixels and may
        // stretch without limit, which keeps the three fields equally wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelName)
                    .addComponent(jLabelDescription)
                    .addComponent(jLabelMessage))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextName, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                    .addComponent(jTextMessage, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                    .addComponent(jTextDescription, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)))
        );
        
        // Rows are baseline-aligned and labels are fixed at 20 pixels high. There are 4 pixels
        // between the first two rows and the platform's related gap before the description row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDescription, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    @Override
    protected void initForm()
    {
        initComponents();
    }

    @Override
    protected void initValidation()
    {
        // The same listener serves all three fields, so an edit in any of them triggers the same
        // revalidation.
        jTextName.getDocument().addDocumentListener(getDocumentListener());
        jTextMessage.getDocument().addDocumentListener(getDocumentListener());
        jTextDescription.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm()
    {
        // Values are copied as the getters return them; a null value shows as an empty field,
        // since JTextField.setText treats null like empty text.
        jTextName.setText(editorObject.getName());
        jTextMessage.setText(editorObject.getMessage());
        jTextDescription.setText(editorObject.getDescription());
    }

    @Override
    protected void loadFromForm()
    {
        // All three setters take the raw field text, empty strings included; rejecting bad values
        // is left to the validator.
        editorObject.setName(jTextName.getText());
        editorObject.setMessage(jTextMessage.getText());
        editorObject.setDescription(jTextDescription.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        DefaultEditor.Validator v=new DefaultEditor.Validator()
        {
            @Override
            public boolean valid() throws ValidException
            {
                // The object's own field checks decide validity. A failure is rethrown as
                // ValidException carrying the same message, so the editor shows the object's
                // wording.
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
}
