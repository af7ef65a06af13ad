/*
 * Swing editor panel for a TableTimeEx record: it lays out a type combo, a daily from/to time
 * pair, a month-day validity range and an optional deletion date, then copies values between these
 * fields and the edited object. The base class drives the calls: initForm must build the widgets
 * before initValidation attaches change listeners to them. loadToForm fills the fields from
 * editorObject and loadFromForm writes them back. Before saving, the validator from
 * crateDefaultValidator rejects a record equal to another one in the same partition and runs the
 * object's own field checks.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTimeEx;
import STAM.Bundle;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.DateVerifier;
import Util.MaskFormatter;

import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Editor bound to one TableTimeEx held by the base class as editorObject; every field below is
 * created in initComponents and stays null until initForm runs.
 */
public class PanelZoneTimeExEditor extends AbstractEditor<TableTimeEx>
{
    /**
     * Marks the record for deletion; its state decides whether jFormattedTextDeleted is saved or
     * replaced by the all-zero placeholder.
     */
    private JCheckBox jCheckBoxDeleted;
    private JComboBox jComboBoxType;
    private JFormattedTextField jFormattedTextDeleted;
    /**
     * Daily time window in HH:mm, stored through setFromTime and setToTime.
     */
    private JFormattedTextField jFormattedTextFrom;
    private JFormattedTextField jFormattedTextTo;
    /**
     * Validity range in MM-dd HH:mm, stored through setFromDate and setToDate.
     */
    private JFormattedTextField jFormattedTextValidFrom;
    private JFormattedTextField jFormattedTextValidTo;
    private JLabel jLabelFrom;
    private JLabel jLabelTo;
    private JLabel jLabelType;
    private JLabel jLabelValidFrom;
    private JLabel jLabelValidTo;
    private JPanel jPanelEveryday;
    private JPanel jPanelValid;
    /**
     * Only hands the object to the base class; the widgets are built later, when the base class
     * calls initForm.
     */
    public PanelZoneTimeExEditor(TableTimeEx editorObject)
    {
        super(editorObject);
    }

    /**
     * Creates all widgets, reads their captions from the resources/Bundle resource bundle and
     * arranges them with GroupLayout into two titled subpanels inside this panel.
     */
    private void initComponents()
    {
        jLabelType = new JLabel();
        jComboBoxType = new JComboBox<>();
        jPanelEveryday = new JPanel();
        jLabelFrom = new JLabel();
        jLabelTo = new JLabel();
        jFormattedTextFrom = new JFormattedTextField();
        jFormattedTextTo = new JFormattedTextField();
        jPanelValid = new JPanel();
        jLabelValidFrom = new JLabel();
        jFormattedTextValidFrom = new JFormattedTextField();
        jLabelValidTo = new JLabel();
        jFormattedTextValidTo = new JFormattedTextField();
        jCheckBoxDeleted = new JCheckBox();
        jFormattedTextDeleted = new JFormattedTextField();

        // A missing key in this bundle makes getString throw MissingResourceException, so each key
        // used below must exist in the bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jLabelType.setText(bundle.getString("Stan_czuwania")); // NOI18N
        jPanelEveryday.setBorder(BorderFactory.createTitledBorder(bundle.getString("Codziennie")));

        jLabelFrom.setText(bundle.getString("Od_hh_mm")); // NOI18N

        jLabelTo.setText(bundle.getString("Do_hh_mm")); // NOI18N

        jFormattedTextFrom.setHorizontalAlignment(SwingConstants.RIGHT);
        // The starting text has the same shape as the "##:##" mask installed later, so the field
        // is already well formed before any data is loaded.
        jFormattedTextFrom.setText("00:00"); // NOI18N

        jFormattedTextTo.setHorizontalAlignment(SwingConstants.RIGHT);
        jFormattedTextTo.setText("00:00"); // NOI18N

        GroupLayout jPanelEverydayLayout = new GroupLayout(jPanelEveryday);
        jPanelEveryday.setLayout(jPanelEverydayLayout);
        // The from label sits 4 pixels right of its field and both time fields are fixed at 120
        // pixels, so the panel's width comes from these fixed sizes.
        jPanelEverydayLayout.setHorizontalGroup(
            jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEverydayLayout.createSequentialGroup()
                .addGroup(jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormattedTextFrom, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelEverydayLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jLabelFrom)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTo)
                    .addComponent(jFormattedTextTo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))));
        jPanelEverydayLayout.setVerticalGroup(
            jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEverydayLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFrom)
                    .addComponent(jLabelTo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEverydayLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jFormattedTextFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelValid.setBorder(BorderFactory.createTitledBorder(bundle.getString("Wazny")));

        jLabelValidFrom.setText(bundle.getString("Od_MM_DD_hh_mm")); // NOI18N

        jFormattedTextValidFrom.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starting text follows the "##-## ##:##" shape used by the mask and by the MM-dd HH:mm
        // verifier.
        jFormattedTextValidFrom.setText("00-00 00:00"); // NOI18N

        jLabelValidTo.setText(bundle.getString("Do_MM_DD_hh_mm")); // NOI18N

        jFormattedTextValidTo.setHorizontalAlignment(SwingConstants.RIGHT);
        jFormattedTextValidTo.setText("00-00 00:00"); // NOI18N

        GroupLayout jPanelValidLayout = new GroupLayout(jPanelValid);
        jPanelValid.setLayout(jPanelValidLayout);
        jPanelValidLayout.setHorizontalGroup(
            jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValidLayout.createSequentialGroup()
                .addGroup(jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormattedTextValidFrom, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelValidLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jLabelValidFrom)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelValidLayout.createSequentialGroup()
                        .addComponent(jLabelValidTo)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelValidLayout.createSequentialGroup()
                        .addComponent(jFormattedTextValidTo, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))));
        jPanelValidLayout.setVerticalGroup(
            jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValidLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelValidFrom)
                    .addComponent(jLabelValidTo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelValidLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jFormattedTextValidFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextValidTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jCheckBoxDeleted.setText(bundle.getString("Do_usuniecia")); // NOI18N
        // The empty border and zero margin, with the text placed left of the box, keep the
        // checkbox caption aligned with the left edge of the field below it.
        jCheckBoxDeleted.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxDeleted.setHorizontalTextPosition(SwingConstants.LEFT);
        jCheckBoxDeleted.setMargin(new Insets(0, 0, 0, 0));

        jFormattedTextDeleted.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts with the same all-zero date that loadToForm treats as not marked for deletion.
        jFormattedTextDeleted.setText("0000-00-00"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The inner group is created with resizable false, so the label, the 150-pixel combo and
        // both subpanels share one column width and the subpanels stretch to the widest of them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabelType)
                        .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanelValid, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanelEveryday, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jCheckBoxDeleted)
                    .addComponent(jFormattedTextDeleted, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom the order is type label, combo, daily panel, validity panel, deletion
        // checkbox and deletion date; extra height goes to the final container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelEveryday, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelValid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxDeleted)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormattedTextDeleted, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Fills the type combo with exactly two entries, values 1 and 2, each captioned by
     * Partition.getTextState; loadToForm and loadFromForm look these entries up by value.
     */
    private void initComboBox()
    {
        ObjectComboBox oComboBox;

        oComboBox = new ObjectComboBox(1, Partition.getTextState(1));
        jComboBoxType.addItem(oComboBox);

        oComboBox = new ObjectComboBox(2, Partition.getTextState(2));
        jComboBoxType.addItem(oComboBox);
    }


    /**
     * Installs a separate formatter on each of the five text fields, with patterns matching the
     * starting texts from initComponents.
     */
    private void initMask()
    {
        MaskFormatter mask = MaskFormatter.create("##:##", '0');
        mask.install(jFormattedTextFrom);

        mask = MaskFormatter.create("##:##", '0');
        mask.install(jFormattedTextTo);

        mask = MaskFormatter.create("##-## ##:##", '0');
        mask.install(jFormattedTextValidFrom);

        mask = MaskFormatter.create("##-## ##:##", '0');
        mask.install(jFormattedTextValidTo);

        mask = MaskFormatter.create("####-##-##", '0');
        mask.install(jFormattedTextDeleted);
    }

    /**
     * Attaches a DateVerifier to each field, checking input against the same shape as that field's
     * mask: HH:mm, MM-dd HH:mm or yyyy-MM-dd.
     */
    private void setVerify()
    {
        jFormattedTextFrom.setInputVerifier (new DateVerifier("HH:mm", 2));
        jFormattedTextTo.setInputVerifier (new DateVerifier("HH:mm", 2));
        jFormattedTextValidFrom.setInputVerifier (new DateVerifier("MM-dd HH:mm", 2));
        jFormattedTextValidTo.setInputVerifier (new DateVerifier("MM-dd HH:mm", 2));

        jFormattedTextDeleted.setInputVerifier (new DateVerifier("yyyy-MM-dd", 3));
    }

    /**
     * The order matters: initComponents must run first, because the combo, mask and verifier steps
     * all use the fields it creates.
     */
    @Override
    protected void initForm()
    {
        initComponents();
        initComboBox();
        initMask();
        setVerify();
    }
    /**
     * Every editable widget reports its changes through the base class's shared item or document
     * listener, so any edit in a field reaches the same handling.
     */
    @Override
    protected void initValidation()
    {
        jCheckBoxDeleted.addItemListener(getItemListener());
        jComboBoxType.addItemListener(getItemListener());

        // Listeners are added to each field's Document, so typed text and setText calls from
        // loadToForm are both reported.
        jFormattedTextDeleted.getDocument().addDocumentListener(getDocumentListener());

        jFormattedTextFrom.getDocument().addDocumentListener(getDocumentListener());
        jFormattedTextTo.getDocument().addDocumentListener(getDocumentListener());

        jFormattedTextValidFrom.getDocument().addDocumentListener(getDocumentListener());
        jFormattedTextValidTo.getDocument().addDocumentListener(getDocumentListener());
    }
    /**
     * Copies editorObject into the widgets; when the combo has no entry matching the stored type,
     * the selected index is whatever getIndexValue returns for that case.
     */
    @Override
    protected void loadToForm()
    {
        jComboBoxType.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxType, editorObject.getType()));
        jFormattedTextFrom.setText(editorObject.getFromTime());
        jFormattedTextTo.setText(editorObject.getToTime());
        jFormattedTextValidFrom.setText(editorObject.getFromDate());
        jFormattedTextValidTo.setText(editorObject.getToDate());
        
        String valid;
        
        // toValid holds a date followed by a time; only its first ten characters, the yyyy-MM-dd
        // part, go into the field, so a non-null value must be at least ten characters long. A
        // null value becomes the all-zero placeholder.
        if (editorObject.getToValid() != null) {
            valid = editorObject.getToValid().substring(0, 10);
        } else {
            valid = "0000-00-00";
        }
        jFormattedTextDeleted.setText(valid);
        // The checkbox is derived from the text now in the field, not from toValid itself: any
        // date other than the all-zero one marks the record for deletion.
        if(!jFormattedTextDeleted.getText().equals("0000-00-00")) {
            jCheckBoxDeleted.setSelected(true);
        } else { 
            jCheckBoxDeleted.setSelected(false);
        }
    }
    /**
     * Writes the widget values back into editorObject; it reads field text as shown and does not
     * check it, which is left to the verifiers and the validator.
     */
    @Override
    protected void  loadFromForm()
    {
    	
    	// The cast holds because initComboBox only adds ObjectComboBox items; the result is null
    	// when nothing is selected.
    	ObjectComboBox ocb = (ObjectComboBox)jComboBoxType.getSelectedItem();
    	
        editorObject.setFromTime(jFormattedTextFrom.getText());
        editorObject.setToTime(jFormattedTextTo.getText());
        
        editorObject.setFromDate(jFormattedTextValidFrom.getText());
        editorObject.setToDate(jFormattedTextValidTo.getText());
        
        // When the checkbox is ticked, a midnight time is added to the typed date, so a field
        // reading 2000-01-31 becomes "2000-01-31 00:00:00". When it is not ticked, the all-zero
        // timestamp is saved and the typed date is dropped.
        editorObject.setToValid( jCheckBoxDeleted.isSelected() ?
        		jFormattedTextDeleted.getText() + " 00:00:00" :
        			"0000-00-00 00:00:00");
        
        // State is always reset to 0 here, whatever value the object held before.
        editorObject.setState(0);
        // With no selection the type is stored as -1, which matches neither of the combo values 1
        // and 2.
        editorObject.setType( ocb != null ? ocb.getValue() : -1 );
        
    }


    /**
     * Builds the validator that the base class calls before the record is accepted; it fails by
     * throwing ValidException with a message, never by returning false.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        DefaultEditor.Validator v = new  DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException
            {
                // Reject an exception equal to another one already defined in the same partition
                for(TableTimeEx ex: editorObject.getPartition().getTableTimesEx().values())
                {
                    // The empty then-branch skips the edited record itself, matched either by
                    // equal getUnique values or by being the same object, so it is not reported as
                    // its own duplicate.
                    if ((ex.getUnique() == editorObject.getUnique()) || (editorObject == ex)) {} else

                    if (editorObject.compareTo(ex) == 0) {
                        throw new ValidException(Bundle.getString("Taki_wyjatek_juz_istnieje"));
                    }
                }

                // Runs only after the duplicate scan finds no match; any DBObjectFieldException
                // from the object's own checks is passed on as a ValidException carrying the same
                // message.
                try {
                    editorObject.checkValidateFields();
                }
                catch (DBObjectFieldException ex)
                    { throw new ValidException(ex.getMessage()); }

                return true;
            }
        };
       return v;
    }
}
