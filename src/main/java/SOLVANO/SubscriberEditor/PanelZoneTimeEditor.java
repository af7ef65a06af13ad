/*
 * Edits one TableTime: a weekly time window of a partition, with a standby type, a start day and
 * time, and an end day and time. initForm builds the Swing controls, fills the day and type combo
 * boxes and installs HH:mm masks. loadToForm copies the object into the controls, and loadFromForm
 * writes them back as "day HH:mm:ss" strings. The validator first rejects a window that overlaps
 * any other window of the same partition, using the values from getFromLong and getToLong. It then
 * runs the object's own field checks.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimes;
import STAM.Bundle;
import STAM.Calendar;
import STAM.ObjectComboBox;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.MaskFormatter;

import XML.Lang_2;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * panel edycji bloku czasowego strefy
 */
public class PanelZoneTimeEditor extends AbstractEditor<TableTime> {

    /**
     * The edited window is handed to the base editor, which keeps it as editorObject for the load,
     * save and validation methods below.
     */
    public PanelZoneTimeEditor(TableTime timeZone) {
        super(timeZone);
    }
    // <editor-fold defaultstate="collapsed" desc="UI"> 
    private JComboBox jComboBoxFrom;
    private javax.swing.JComboBox jComboBoxTo;
    /**
     * Offers the two standby types, values 1 and 2; its selected value becomes the object's type
     * in loadFromForm.
     */
    private JComboBox jComboBoxType;
    /**
     * Start time typed as HH:mm; initMask turns it into a masked field, and loadFromForm parses it
     * into a Calendar.
     */
    private javax.swing.JFormattedTextField jFormattedTextFrom;
    private javax.swing.JFormattedTextField jFormattedTextTo;
    private javax.swing.JLabel jLabelType;
    private javax.swing.JPanel jPanelFrom;
    private javax.swing.JPanel jPanelTo;

    /**
     * Lays out, from top to bottom, the type label, the type combo box, the "From" panel and the
     * "To" panel. Each panel holds a 140-pixel day combo box next to a 60-pixel time field.
     */
    private void initComponents() {
        jPanelTo = new javax.swing.JPanel();
        jComboBoxTo = new javax.swing.JComboBox();
        jFormattedTextTo = new javax.swing.JFormattedTextField();
        jPanelFrom = new javax.swing.JPanel();
        jComboBoxFrom = new javax.swing.JComboBox();
        jFormattedTextFrom = new javax.swing.JFormattedTextField();
        jComboBoxType = new javax.swing.JComboBox();
        jLabelType = new javax.swing.JLabel();

        // Titled borders read their captions from the resources/Bundle resource bundle, while the
        // type label reads from STAM.Bundle.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jPanelTo.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Do"))); // NOI18N

        jFormattedTextTo.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        // "00:00" is the value shown when loadToForm finds no end time on the object.
        jFormattedTextTo.setText("00:00"); // NOI18N

        javax.swing.GroupLayout jPanelToLayout = new javax.swing.GroupLayout(jPanelTo);
        jPanelTo.setLayout(jPanelToLayout);
        jPanelToLayout.setHorizontalGroup(
            jPanelToLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelToLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jComboBoxTo, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormattedTextTo, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(137, 137, 137))
        );
        jPanelToLayout.setVerticalGroup(
            jPanelToLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelToLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelToLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelFrom.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Od"))); // NOI18N

        jFormattedTextFrom.setHorizontalAlignment(javax.swing.JFormattedTextField.RIGHT);
        // Same "00:00" default for the start field when the object has no start time.
        jFormattedTextFrom.setText("00:00"); // NOI18N

        javax.swing.GroupLayout jPanelFromLayout = new javax.swing.GroupLayout(jPanelFrom);
        jPanelFrom.setLayout(jPanelFromLayout);
        jPanelFromLayout.setHorizontalGroup(
            jPanelFromLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFromLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jComboBoxFrom, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormattedTextFrom, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelFromLayout.setVerticalGroup(
            jPanelFromLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFromLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelFromLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabelType.setText(Bundle.getString("Stan_czuwania")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanelTo, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabelType)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelFrom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelType)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelFrom, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelTo, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Each ObjectComboBox pairs a stored integer value with its display text, so loadToForm and
     * loadFromForm work with the numbers, not the text. Days run from 1 for Monday to 7 for
     * Sunday.
     */
    private void initComboBox() {
        ObjectComboBox oComboBox;
        oComboBox = new ObjectComboBox(1, Partition.getTextState(1));
        jComboBoxType.addItem(oComboBox);
        oComboBox = new ObjectComboBox(2, Partition.getTextState(2));
        jComboBoxType.addItem(oComboBox);

        // The same item instance is added to both day combo boxes, so both lists hold identical
        // values 1 to 7 in the same order. Adding the first item to an empty Swing combo model
        // also selects it, so both day boxes start with a selection.
        oComboBox = new ObjectComboBox(1, Lang_2.getText("panel_czas", "poniedzialek"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(2, Lang_2.getText("panel_czas", "wtorek"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(3, Lang_2.getText("panel_czas", "sroda"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(4, Lang_2.getText("panel_czas", "czwartek"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(5, Lang_2.getText("panel_czas", "piatek"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(6, Lang_2.getText("panel_czas", "sobota"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
        oComboBox = new ObjectComboBox(7, Lang_2.getText("panel_czas", "niedziela"));
        jComboBoxFrom.addItem(oComboBox);
        jComboBoxTo.addItem(oComboBox);
    }

    private void initMask() {
        // Each field gets its own formatter from MaskFormatter.create, with a "##:##" mask and '0'
        // as the placeholder character.
        MaskFormatter mask = MaskFormatter.create("##:##", '0');
        mask.install(jFormattedTextFrom);
        mask = MaskFormatter.create("##:##", '0');
        mask.install(jFormattedTextTo);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="logic"> 

    @Override
    protected void initForm() {
        // Order matters here: initComboBox and initMask use the controls that initComponents
        // creates, so they must run after it.
        initComponents();
        initComboBox();
        initMask();
    }

    @Override
    protected void initValidation() {
        // All five inputs report changes to listeners supplied by AbstractEditor, so any edit to a
        // day, a time or the type reaches the base editor.
        jComboBoxFrom.addItemListener(getItemListener());
        jComboBoxTo.addItemListener(getItemListener());
        jComboBoxType.addItemListener(getItemListener());
        jFormattedTextFrom.getDocument().addDocumentListener(getDocumentListener());
        jFormattedTextTo.getDocument().addDocumentListener(getDocumentListener());
    }

    /**
     * The type is always selected. Day and time are filled only when the matching time is present;
     * otherwise the controls keep their first day and "00:00".
     */
    @Override
    protected void loadToForm() {
        // getIndexValue maps the stored integer to its position in the combo box, for example type
        // 2 to index 1.
        jComboBoxType.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxType, editorObject.getType()));
        if (editorObject.getFromTime() != null) {
            jComboBoxFrom.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxFrom, editorObject.getFromDayWeek()));
            // The stored start is shown as hours and minutes only; any seconds are dropped.
            jFormattedTextFrom.setText(editorObject.getFromMyCalendar().toString("HH:mm"));
        }
        if (editorObject.getToTime() != null) {
            jComboBoxTo.setSelectedIndex(ObjectComboBox.getIndexValue(jComboBoxTo, editorObject.getToDayWeek()));
            jFormattedTextTo.setText(editorObject.getToMyCalendar().toString("HH:mm"));
        }
    }

    @Override
    protected void loadFromForm() {
        // With no type selected, -1 is stored, so the field checks in the validator see a value
        // outside the listed types 1 and 2.
        if (jComboBoxType.getSelectedItem() != null) {
            editorObject.setType(((ObjectComboBox) jComboBoxType.getSelectedItem()).getValue());
        } else {
            editorObject.setType(-1);
        }

        // The day boxes always have a selection once initComboBox has run, so the casts read the
        // day value directly.
        int fromDay = ((ObjectComboBox) jComboBoxFrom.getSelectedItem()).getValue();
        Calendar fromTime = new Calendar(jFormattedTextFrom.getText());
        // The start is stored at second 00. For example, Monday (1) at "08:30" becomes "1
        // 08:30:00".
        editorObject.setFromTime(String.format("%s %s:00", fromDay, fromTime.toString("HH:mm")));

        int toDay = ((ObjectComboBox) jComboBoxTo.getSelectedItem()).getValue();
        Calendar toTime = new Calendar(jFormattedTextTo.getText());
        // The end is stored at second 59, so the window runs to the end of the chosen minute. For
        // example, Friday (5) at "17:00" becomes "5 17:00:59".
        editorObject.setToTime(String.format("%s %s:59", toDay, toTime.toString("HH:mm")));
        // Every save through this form resets the state to 0.
        editorObject.setState(0);
    }
     // </editor-fold>

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        // valid either returns true or throws ValidException. The overlap check runs first, so an
        // overlapping window is reported before any field error.
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                isTimeUnique();
                try {
                    editorObject.checkValidateFields();
                } catch (DBObjectFieldException ex) {
                    // Field errors from the data object are passed on as ValidException with the
                    // same message, so the caller handles a single exception type.
                    throw new ValidException(ex.getMessage());
                }
                return true;
            }
        };
        return v;
    }

    /**
     * Sprawdza czy nie nachodzą na siebie niektóre przedziały czasowe.
     */
    private boolean isTimeUnique() throws ValidException {
        // Compares this window with every window of the same partition, using the long values for
        // start and end that the object derives.
        TableTimes tableTimes = editorObject.getPartition().getTableTimes();
        long from = editorObject.getFromLong();
        long to = editorObject.getToLong();
        for (TableTime tt : tableTimes.values()) {
            // compareTo returning 0 marks the window being edited, so it is not compared with
            // itself.
            if (this.editorObject.compareTo(tt) == 0) {
                continue;
            }
            long _from = tt.getFromLong();
            long _to = tt.getToLong();

            // The other window does not wrap (_from < _to). There is a collision when this window
            // starts inside [_from, _to), ends inside it, or encloses it. For example, other
            // 100..200 and this 150..300: from 150 lies inside, so it throws.
            if (_from < _to && (from >= _from && from < _to
                    || to >= _from && to < _to
                    || from <= _from && to >= _to)) {

                throw new ValidException(Bundle.getString("Nachodzace_sie_okna_czasowe"));
            }
            // The other window does not wrap, but this one does (to < from). The code throws when
            // this window's end is at or after the other's end, or its start is before the other's
            // start. For example, other 100..200 and this 500..50 passes both tests.
            if (_from < _to && to < from && (to >= _to || from < _from)) {
                throw new ValidException(Bundle.getString("Nachodzace_sie_okna_czasowe"));
            }
            // The other window wraps (_from > _to), so it covers everything from _from onward and
            // everything before _to. This window collides if it starts inside the early part,
            // ends inside the late part, or also wraps past the end of the week.
            if (_from > _to && (from < _to || to > _from || to < from)) {

                throw new ValidException(Bundle.getString("Nachodzace_sie_okna_czasowe"));
            }
        }
        // Reached only when no window of the partition triggered one of the three checks.
        return true;
    }
}
