/*
 * Builds and drives a Swing form for one notification template: a name field, a wrapping message
 * area and a checkbox for the template's local flag. The form copies those three values in from
 * the edited object and back out again. Its validator rejects an empty name only while the name
 * field is shown. Four fixed placeholders are offered twice, in a right-click menu on the message
 * area and in a combo box with an insert button, and both routes end in the same method, which
 * inserts the placeholder text at the caret. The widgets are created in initForm, so it has to run
 * before anything else touches them, including setNameVisible and initValidation.
 */
package pl.bralelix.stam.notification;

import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import Util.TextLenghtVerifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.BadLocationException;

import org.openide.util.NbBundle;

import pl.bralelix.beans.controls.ObjectComboBox;
import pl.bralelix.beans.controls.objectComboBox.ObjectItem;

public final class NotificationTemplateEditor extends AbstractEditor<NotificationTemplatesEditor.NotificationTemplateUni> {

    /**
     * Popup shown on a right mouse press in the message area; built in initForm with one item per
     * placeholder.
     */
    private JPopupMenu menu;
    /**
     * Shared by every editor instance and filled once by the static block. Each entry's label is
     * looked up in the resource bundle when the class is initialised, so the labels follow the
     * locale in effect at that moment.
     */
    private final static List<TemplatePattern> patterns = new ArrayList<>();
    private JButton insertPatternButton;
    private JCheckBox jCheckBoxLocal;
    private JLabel jLabelMessage;
    private JLabel jLabelName;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextArea jTextMessage;
    private JTextField jTextName;
    private JComboBox<TemplatePattern> templatePatternsCombo;

    static {
        // The first argument is a bundle key for the visible label and the second is the literal
        // text inserted into the message; for example, choosing the first entry inserts ${name}.
        patterns.add(new TemplatePattern("Nazwa_abonenta", "${name}"));
        patterns.add(new TemplatePattern("Adres_abonenta", "${address}"));
        patterns.add(new TemplatePattern("Moj_numer_telefonu", "${my.phonenumber}"));
        patterns.add(new TemplatePattern("Lokalizacja", "${location}"));
    }

    public NotificationTemplateEditor(NotificationTemplatesEditor.NotificationTemplateUni template) {
        super(template);
    }

    /**
     * Hiding the name also turns off the empty-name check in the validator, which only tests the
     * field while it is visible.
     */
    public void setNameVisible(boolean visible) {
        jLabelName.setVisible(visible);
        jTextName.setVisible(visible);
    }

    @Override
    protected void initValidation() {
        // Each document gets the listener supplied by the base editor, so edits in either field
        // are reported to it.
        jTextName.getDocument().addDocumentListener(getDocumentListener());
        jTextMessage.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm() {
        // The reverse of loadFromForm; the same three values travel in both directions.
        jTextName.setText(editorObject.getName());
        jTextMessage.setText(editorObject.getMessage());
        jCheckBoxLocal.setSelected(editorObject.isLocal());
    }

    @Override
    protected void loadFromForm() {
        editorObject.setName(jTextName.getText());
        editorObject.setMessage(jTextMessage.getText());
        editorObject.setLocal(jCheckBoxLocal.isSelected());
    }

    @Override
    protected void initForm() {
        initComponents();
        // Attaches a verifier built with the bounds 0 and 64 to the name field. This has to follow
        // initComponents because the field does not exist before it.
        jTextName.setInputVerifier(new TextLenghtVerifier(0, 64));
        menu = new JPopupMenu();
        // Each placeholder goes into the popup and the combo box in list order, so both show the
        // same four entries in the same sequence.
        for (TemplatePattern template : patterns) {
            menu.add(new TemplatePatternMenuItem(template));
            templatePatternsCombo.addItem(template);
        }
        jTextMessage.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Reacts only to the third mouse button on press, and shows the menu at the click
                // point in the text area's own coordinates.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    menu.show(jTextMessage, e.getX(), e.getY());
                }
            }

        });
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        DefaultEditor.Validator validator = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                // The check is skipped while the name is hidden, and the validator never returns
                // false: a failure is reported only by throwing ValidException with the bundle
                // message.
                if (jTextName.isVisible()) {
                    if (jTextName.getText().length() == 0) {
                        throw new ValidException(Bundle.getString("Pole_Nazwa_jest_puste"));
                    }
                }
                return true;
            }
        };

        return validator;
    }

    private void initComponents() {

        jLabelName = new JLabel();
        jTextName = new JTextField();
        jLabelMessage = new JLabel();
        jCheckBoxLocal = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jTextMessage = new JTextArea();
        jPanel1 = new JPanel();
        templatePatternsCombo = new ObjectComboBox();
        insertPatternButton = new JButton();

        // Label texts come from this class's NetBeans resource bundle when the form is built.
        jLabelName.setText(NbBundle.getBundle(NotificationTemplateEditor.class).getString("Nazwa")); // NOI18N

        jLabelMessage.setText(NbBundle.getBundle(NotificationTemplateEditor.class).getString("Wiadomosc")); // NOI18N

        jCheckBoxLocal.setText(NbBundle.getBundle(NotificationTemplateEditor.class).getString("Wiadomosc_tylko_dla_mnie")); // NOI18N

        jTextMessage.setColumns(20);

        // With wrapping on, long lines break at the viewport width, so the text never needs
        // horizontal scrolling inside the scroll pane.
        jTextMessage.setLineWrap(true);

        jTextMessage.setRows(5);
        jScrollPane1.setViewportView(jTextMessage);

        insertPatternButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/insert.png"))); // NOI18N
        insertPatternButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                insertPatternButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The combo stretches up to the 32767 maximum, while the insert button stays 20 pixels
        // wide with a 2-pixel right margin.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(templatePatternsCombo, 0, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(insertPatternButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(templatePatternsCombo)
            .addComponent(insertPatternButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jCheckBoxLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMessage, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelName))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextName)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        // Extra height goes mainly to the message scroll pane. The name row and the placeholder
        // panel are pinned to their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 32767))
                    .addComponent(jScrollPane1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxLocal)
                .addContainerGap())
        );
    }

    private void insertPatternButtonActionPerformed(ActionEvent evt) {
        // Reads the item at the combo's selected index and inserts that placeholder, the same path
        // the popup items take.
        TemplatePattern selectedPattern = templatePatternsCombo.getItemAt(templatePatternsCombo.getSelectedIndex());
        insertPattern(selectedPattern);
    }

    private void insertPattern(TemplatePattern template) {
        // Inserts at the caret without replacing any selected text. For example, with the message
        // 'Hi ' and the caret at 3, choosing ${name} yields 'Hi ${name}'.
        int offset = jTextMessage.getCaretPosition();
        try {
            jTextMessage.getDocument().insertString(offset, template.getValue(), null);
        } catch (BadLocationException ex) {
            // A bad offset is only logged, and the message stays unchanged.
            Logger.getLogger(NotificationTemplateEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        // Focus returns to the message area so typing can continue right after a button or menu
        // click.
        jTextMessage.grabFocus();
    }

    /**
     * Pairs a display label, looked up in the bundle under the given key, with the placeholder
     * text kept as the item's value.
     */
    private static class TemplatePattern extends ObjectItem<String> {

        public TemplatePattern(String name, String value) {
            super(NbBundle.getMessage(NotificationTemplateEditor.class, name), value);
        }

    }

    /**
     * One menu entry per placeholder, labelled with the pattern's name and wired to its own
     * listener.
     */
    private class TemplatePatternMenuItem extends JMenuItem {

        public TemplatePatternMenuItem(TemplatePattern pattern) {
            super(pattern.getName());
            addActionListener(new TemplatePatternItemListener(pattern));
        }

    }

    /**
     * Non-static so it can call the enclosing editor's insertPattern; each listener stays bound to
     * one pattern.
     */
    private class TemplatePatternItemListener implements ActionListener {

        private final TemplatePattern template;

        public TemplatePatternItemListener(TemplatePattern template) {
            this.template = template;
        }

        public void actionPerformed(ActionEvent e) {
            insertPattern(template);
        }
    }

}
