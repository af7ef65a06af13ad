/*
 * Edits an Action's five text slots, indexes 0 to 4, in a form of five numbered rows. initForm
 * builds the widgets, loadToForm copies each getD(i) into its field, and loadFromForm writes each
 * field back with setD(i, ...), so both methods must keep the same field-to-index pairing.
 * initValidation connects every field's document to the listener supplied by the base editor. The
 * default validator turns a DBObjectFieldException from the Action's own field check into a
 * ValidException.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Action;
import STAM.BaseObject.DBObjectFieldException;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PanelZoneActionEditor extends AbstractEditor<Action>
{
    /**
     * Row captions "1." to "5.": jLabel28 labels the row of jTextD1_1, and so on, up to jLabel32
     * for jTextD1_5.
     */
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    /**
     * These are protected, so subclasses can reach them. jTextD1_1 holds slot 0 of the Action and
     * jTextD1_5 holds slot 4.
     */
    protected JTextField jTextD1_1;
    protected JTextField jTextD1_2;
    protected JTextField jTextD1_3;
    protected JTextField jTextD1_4;
    protected JTextField jTextD1_5;

    public PanelZoneActionEditor(Action action)
    {
        super(action);
    }

    @Override
    protected String getTitle(AbstractEditor.Mode mode)
    {
        // The title comes from the edited Action alone. The mode argument is not consulted, so
        // every mode shows the same title.
        return editorObject.getTitle();
    }

    /**
     * Builds the labels and fields and lays them out in two columns. Labels are fixed at 20 px
     * wide and fields at 582 px, with an UNRELATED gap between them; the trailing container gap
     * takes any spare width to the right.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel28 = new JLabel();
        jTextD1_1 = new JTextField();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        jTextD1_2 = new JTextField();
        jTextD1_3 = new JTextField();
        jTextD1_4 = new JTextField();
        jTextD1_5 = new JTextField();

        // Right alignment places each number against the left edge of its text field.
        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("1.");

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("2.");

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("3.");

        jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel31.setText("4.");

        jLabel32.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel32.setText("5.");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextD1_1, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_2, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_3, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_4, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_5, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each label shares a BASELINE group with its field, so the caption of row n
        // lines up with that row's text. Rows are stacked with RELATED gaps, and any spare height
        // goes below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextD1_5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    @Override
    protected void initForm()
    {
        // The fields are created only here, so initValidation, loadToForm and loadFromForm all
        // need this to have run first or they meet null fields.
        initComponents();
    }

    @Override
    protected void initValidation()
    {
        // Each field gets the listener returned by getDocumentListener, so an insert, removal or
        // change in any of the five documents reaches the base editor.
        jTextD1_1.getDocument().addDocumentListener(getDocumentListener());
        jTextD1_2.getDocument().addDocumentListener(getDocumentListener());
        jTextD1_3.getDocument().addDocumentListener(getDocumentListener());
        jTextD1_4.getDocument().addDocumentListener(getDocumentListener());
        jTextD1_5.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm()
    {
        // Slots 0 to 4 fill rows 1 to 5. loadFromForm uses the same pairing, so adding or moving a
        // row means changing both methods.
        jTextD1_1.setText(editorObject.getD(0));
        jTextD1_2.setText(editorObject.getD(1));
        jTextD1_3.setText(editorObject.getD(2));
        jTextD1_4.setText(editorObject.getD(3));
        jTextD1_5.setText(editorObject.getD(4));

    }

    @Override
    protected void loadFromForm()
    {
        // Every slot is written back, including unchanged ones, using the raw field text. Nothing
        // is checked here; checks are left to the validator.
        editorObject.setD(0,jTextD1_1.getText());
        editorObject.setD(1,jTextD1_2.getText());
        editorObject.setD(2,jTextD1_3.getText());
        editorObject.setD(3,jTextD1_4.getText());
        editorObject.setD(4,jTextD1_5.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        // The check runs on the Action's values, not on the text fields, so it sees only what has
        // already been copied into editorObject.
        DefaultEditor.Validator v = new DefaultEditor.Validator()
        {
            public boolean valid() throws ValidException
            {
                try
                {
                    editorObject.checkValidateFields();
                } catch(DBObjectFieldException ex)
                {
                    // Wraps the field error with its message and keeps the original exception as
                    // the cause. The caller gets a single exception type and still has the
                    // underlying stack.
                    throw new  ValidException(ex.getMessage(), ex);
                }
                // Reached only when checkValidateFields returns without throwing. Failure is
                // signalled by the exception and never by false.
                return true;
            }
        };
        return v;
    }
}
