/*
 * Wraps another DefaultEditor with an info line above it and a validation line below it that shows
 * an icon and a warning text. The inner panel's change events are passed on as this editor's own.
 * Each call to valid asks the inner panel, then updates the warning line to match before returning
 * the answer. showDialog puts such a wrapper in a dialog and keeps the dialog's valid state in
 * step with valid on every change.
 */
package SOLVANO;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HintDefaultEditor extends DefaultEditor implements ChangeListener {

    /**
     * The wrapped editor; it fills jPanel1 and decides validity.
     */
    private final DefaultEditor innerPanel;
    private static final String correctIconPath = "/Icony/validation_ok.png";
    private static final String wrongIconPath = "/Icony/validation_wrong.png";
    private final ImageIcon correctIcon;
    private final ImageIcon wrongIcon;

    /**
     * initComponents must run first, because it creates jPanel1 and the labels used below.
     */
    public HintDefaultEditor(DefaultEditor innerPanel) {
        initComponents();
        this.innerPanel = innerPanel;
        this.innerPanel.addChangeListener(this);

        // Replaces the placeholder layout set in initComponents, so the inner panel stretches to
        // fill jPanel1 in both directions.
        GroupLayout layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(innerPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Hides the info line until a caller sets text.
        setInfo(null);

        // Both icons are loaded from the classpath and scaled to 16 by 16 pixels with smooth
        // scaling, so their source size does not matter.
        ImageIcon temp = new ImageIcon(this.getClass().getResource(correctIconPath));
        correctIcon = new ImageIcon(temp.getImage().getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH));

        temp = new ImageIcon(this.getClass().getResource(wrongIconPath));
        wrongIcon = new ImageIcon(temp.getImage().getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH));

    }

    /**
     * Shows the panel in a modal dialog whose OK state follows valid() after every change event,
     * and is also set once before the dialog opens.
     */
    public static Object showDialog(DefaultEditor panel, String title, Component owner) {
        final HintDefaultEditor editor = new HintDefaultEditor(panel);
        final DialogDescriptor dd = new DialogDescriptor(editor, title);
        editor.addChangeListener(e -> dd.setValid(editor.valid()));
        // Because valid rewrites the warning line, this first call also sets the icon and text the
        // dialog opens with.
        dd.setValid(editor.valid());
        return DialogDisplayer.getDefault().notify(dd, owner);
    }

    /**
     * Null hides the label; any other text, even an empty one, shows it.
     */
    public final void setInfo(String info) {
        jLabelInfo.setVisible((info != null));
        jLabelInfo.setText(info);
    }

    /**
     * Null means valid and shows the OK icon with empty text; any other text shows the wrong icon
     * next to that text.
     */
    public final void setWarning(String warning) {
        if (warning == null) {
            jLabelWarning.setIcon(correctIcon);
            jLabelWarning.setText("");
        } else {
            jLabelWarning.setIcon(wrongIcon);
            jLabelWarning.setText(warning);
        }

    }

    /**
     * Re-fires the inner panel's change as this editor's own, which lets listeners on this editor,
     * such as the one in showDialog, react to edits made in the inner panel.
     */
    @Override
    public void stateChanged(final ChangeEvent e) {
        fireChange();
    }

    /**
     * Each call has a side effect: it rewrites the warning line. A false answer from the inner
     * panel shows a fixed message. A ValidException shows its own message and counts as invalid,
     * so callers only ever see true or false.
     */
    @Override
    public boolean valid() {

        boolean valid;
        try {
            valid = innerPanel.valid();
            if (!valid) {
                setWarning("Dane niepoprawne");
            } else {
                setWarning(null);
            }
        } catch (ValidException ex) {
            valid = false;
            setWarning(ex.getMessage());
        }
        return valid;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelInfo = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabelWarning = new javax.swing.JLabel();

        // These placeholder texts are replaced at run time. setInfo(null) in the constructor hides
        // this one, and the warning keeps its text only until setWarning or valid is called.
        jLabelInfo.setForeground(java.awt.Color.blue);
        jLabelInfo.setText("Info Hint");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 301, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 104, Short.MAX_VALUE)
        );

        jLabelWarning.setForeground(java.awt.Color.red);
        jLabelWarning.setText("Warning Hint");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabelWarning, javax.swing.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelInfo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelWarning)
                        .addContainerGap())
        );
    }

    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JLabel jLabelWarning;
    private javax.swing.JPanel jPanel1;
}
