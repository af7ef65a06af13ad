/*
 * Runs a search dialog over the owning FrameTable. A radio choice between subscriber lookup (by
 * ID, Lp or name) and a hexadecimal identifier lookup decides which owner query runs, and a found
 * row becomes the owner's selection. The Find, Next and Previous buttons, and the Enter, F3 and
 * Shift+F3 keys, all end in onSearch, which maps the radio state to a SEARCH_ kind and calls
 * search. Next and Previous take their starting row from the owner's current selection, so each
 * hit moves the point the following step starts from. Radio listeners keep only the text field of
 * the active choice enabled.
 */
package SOLVANO;

import STAM.StamHelp;
import STAM.myFocusTraversalPolicy;

import SyriNia.Frame;
import SyriNia.myLedTable;

import Util.MaskFormatter;

import XML.Lang_2;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrameSeekTable extends Frame {

    /**
     * Internal selectors that onSearch derives from the radio buttons and search switches on;
     * onSearch's default of -1 matches no case.
     */
    private static final int SEARCH_ID = 1;
    private static final int SEARCH_LP = 2;
    private static final int SEARCH_NAME = 3;
    private static final int SEARCH_IDENT = 4;
    /**
     * Every lookup and every selection change goes through this owner reference for the dialog's
     * whole life.
     */
    private FrameTable owner;
    /**
     * Direction passed as mode to the owner's name lookup: Previous sends PREVIOUS with a start
     * one row before the selection, while Next and Find send NEXT.
     */
    public static final int PREVIOUS = 1;
    public static final int NEXT = 2;
    /**
     * buttonGroup1 makes ID, Lp and name mutually exclusive; buttonGroup2 does the same for the
     * subscriber and identifier choices.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JButton jButtonClose;
    private JButton jButtonFind;
    private JButton jButtonFindNext;
    private JButton jButtonFindPrev;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JRadioButton jRadioButtonIdent;
    private JRadioButton jRadioButtonSub;
    private JRadioButton jRadioButtonSubID;
    private JRadioButton jRadioButtonSubLp;
    private JRadioButton jRadioButtonSubName;
    private JTextField jTextFieldSubID;
    private JTextField jTextFieldSubLp;
    private JTextField jTextFieldSubName;
    /**
     * Restricted by initMask to the HHHH pattern and parsed in base 16 by search.
     */
    private JFormattedTextField jTextIdent;

    public FrameSeekTable (FrameTable owner) {

        super( Lang_2.getText("dialog_abonenci", "find"),
             "Icony/Frame/frameSearch.png",
             "Icony/buttonSearch");

        this.owner = owner;
        // The focus policy, mask and key bindings all reference components, so initComponents must
        // run first; showing the window comes last, after pack has fixed its size and its position
        // has been set relative to the owner.
        initComponents();
        StamHelp.install(this, "table.search");
        setFocusOrder();
        initMask();
        setInputMap();

        setLocationRelativeTo(owner);
        setAlwaysOnTop(true);
        setVisible(true);
    }



    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();

        jPanel2 = new JPanel();
        jRadioButtonSub = new JRadioButton();
        jRadioButtonSubID = new JRadioButton();
        jRadioButtonSubLp = new JRadioButton();
        jRadioButtonSubName = new JRadioButton();

        jTextFieldSubID = new JTextField();
        jTextFieldSubLp = new JTextField();
        jTextFieldSubName = new JTextField();

        jRadioButtonIdent = new JRadioButton();

        jTextIdent = new JFormattedTextField();

        jPanel1 = new JPanel();
        jButtonFindNext = new JButton();
        jButtonFindPrev = new JButton();
        jButtonFind = new JButton();
        jButtonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("FrameSeekTable");

        setResizable(false);


        buttonGroup2.add(jRadioButtonSub);
        // Subscriber and name are selected before their listeners are attached, so no item event
        // fires for this initial state; the matching enabled flags are set by hand below: the ID,
        // Lp and identifier fields are off and the name field is left on.
        jRadioButtonSub.setSelected(true);

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");

        jRadioButtonSub.setText(bundle.getString("Abonent"));
        jRadioButtonSub.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSub.setMargin(new Insets(0, 0, 0, 0));

        // Fires on both selection and deselection, so switching to the identifier choice disables
        // the whole subscriber block and switching back restores it.
        jRadioButtonSub.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSubItemStateChanged(evt);
            }
        });


        buttonGroup1.add(jRadioButtonSubID);
        jRadioButtonSubID.setText(bundle.getString("ID"));
        jRadioButtonSubID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubID.setMargin(new Insets(0, 0, 0, 0));

        jRadioButtonSubID.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSubIDjRadioSubItemStateChange(evt);
            }
        });



        buttonGroup1.add(jRadioButtonSubLp);
        jRadioButtonSubLp.setText(bundle.getString("Lp"));
        jRadioButtonSubLp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubLp.setMargin(new Insets(0, 0, 0, 0));

        jRadioButtonSubLp.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSubLpjRadioSubItemStateChange(evt);
            }
        });


        buttonGroup1.add(jRadioButtonSubName);
        jRadioButtonSubName.setSelected(true);
        jRadioButtonSubName.setText(bundle.getString("Nazwa"));
        jRadioButtonSubName.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonSubName.setMargin(new Insets(0, 0, 0, 0));

        jRadioButtonSubName.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonSubNamejRadioSubItemStateChange(evt);
            }
        });


        jTextFieldSubID.setEnabled(false);
        jTextFieldSubLp.setEnabled(false);

        buttonGroup2.add(jRadioButtonIdent);
        jRadioButtonIdent.setText(bundle.getString("Identyfikator"));
        jRadioButtonIdent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonIdent.setMargin(new Insets(0, 0, 0, 0));

        jRadioButtonIdent.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jRadioButtonIdentItemStateChanged(evt);
            }
        });

        jTextIdent.setHorizontalAlignment(SwingConstants.CENTER);
        jTextIdent.setEnabled(false);


        // Horizontal: the subscriber radio is indented 10 px and its three sub-options 30 px, with
        // their fields beside them at 130, 60 and 60 px; the identifier field sits 24 px in from
        // its radio.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jRadioButtonSub))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jRadioButtonSubName)
                            .add(jRadioButtonSubID)
                            .add(jRadioButtonSubLp))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jTextFieldSubName, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .add(jTextFieldSubLp, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .add(jTextFieldSubID, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(24, 24, 24)
                                .add(jTextIdent, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                            .add(jRadioButtonIdent))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical: the ID and Lp rows share one parallel group with the Lp row pushed 30 px down,
        // so they stack as two lines; the name row, the identifier radio and the 20 px identifier
        // field follow.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jRadioButtonSub)
                .add(2, 2, 2)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jRadioButtonSubID, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .add(jTextFieldSubID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jRadioButtonSubLp, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .add(jTextFieldSubLp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jRadioButtonSubName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jTextFieldSubName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jRadioButtonIdent)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextIdent, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );


        // Buttons are right-aligned in the order Next, Previous, Find, Close.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButtonFindNext.setText(bundle.getString("Nastepny"));
        jButtonFindNext.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonFindNextActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonFindNext);

        jButtonFindPrev.setText(bundle.getString("Poprzedni"));
        jButtonFindPrev.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonFindPrevActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonFindPrev);

        jButtonFind.setText(bundle.getString("Szukaj"));
        jButtonFind.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonFindActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonFind);

        jButtonClose.setText(bundle.getString("Zamknij"));
        jButtonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonClose);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // The fields panel stretches across the width while the button row keeps a fixed 555 px;
        // vertically, the gap between them absorbs any extra height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 555, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the window to these preferred sizes, which setResizable(false) then keeps.
        pack();
    }


    /**
     * Starts one row before the current selection and searches backward; with nothing selected the
     * start is -1 - 1 = -2, which is passed on unchanged.
     */
    private void jButtonFindPrevActionPerformed(ActionEvent evt) {

        int last = getIndexSelectedLed();

        onSearch(last - 1, PREVIOUS);
    }


    private void jButtonCloseActionPerformed(ActionEvent evt) {

        dispose();
    }


    /**
     * Always restarts at row 0 going forward and ignores the current selection, unlike Next and
     * Previous.
     */
    private void jButtonFindActionPerformed(ActionEvent evt) {

        onSearch(0, NEXT);
    }


    /**
     * Runs for both selection and deselection of the identifier choice, so its field follows that
     * state exactly.
     */
    private void jRadioButtonIdentItemStateChanged(ItemEvent evt) {

        boolean enabled = jRadioButtonIdent.isSelected();

        jTextIdent.setEnabled(enabled);
    }


    /**
     * Each sub-field needs both the subscriber choice and its own radio to be selected. The sub
     * radios themselves are disabled while identifier mode is on, so the user cannot change them
     * then.
     */
    private void jRadioButtonSubItemStateChanged(ItemEvent evt) {

        boolean enabled = jRadioButtonSub.isSelected();

        // & on booleans evaluates both sides; with subscriber selected and Lp chosen, this gives
        // ID false, Lp true and name false.
        jTextFieldSubID.setEnabled(enabled & jRadioButtonSubID.isSelected());
        jTextFieldSubLp.setEnabled(enabled & jRadioButtonSubLp.isSelected());
        jTextFieldSubName.setEnabled(enabled & jRadioButtonSubName.isSelected());

        jRadioButtonSubID.setEnabled(enabled);
        jRadioButtonSubLp.setEnabled(enabled);
        jRadioButtonSubName.setEnabled(enabled);
    }


    /**
     * Starts one row past the selection: a selected row 4 gives start 5, and no selection gives -1
     * + 1 = 0, the same start as Find.
     */
    private void jButtonFindNextActionPerformed(ActionEvent evt) {

        int last = getIndexSelectedLed();

        onSearch(last + 1, NEXT);
    }


    /**
     * Acts only on SELECTED. The group also fires DESELECTED for the radio being left, and
     * handling the newly selected one is enough because all three fields are recomputed from the
     * current selection.
     */
    private void jRadioButtonSubNamejRadioSubItemStateChange(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.SELECTED) {

            jTextFieldSubID.setEnabled(jRadioButtonSubID.isSelected());
            jTextFieldSubLp.setEnabled(jRadioButtonSubLp.isSelected());
            jTextFieldSubName.setEnabled(jRadioButtonSubName.isSelected());
        }
    }


    /**
     * Same recomputation as the name handler; whichever of the three fires refreshes every field.
     */
    private void jRadioButtonSubLpjRadioSubItemStateChange(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.SELECTED) {

            jTextFieldSubID.setEnabled(jRadioButtonSubID.isSelected());
            jTextFieldSubLp.setEnabled(jRadioButtonSubLp.isSelected());
            jTextFieldSubName.setEnabled(jRadioButtonSubName.isSelected());
        }
    }


    /**
     * Same recomputation as the name handler; whichever of the three fires refreshes every field.
     */
    private void jRadioButtonSubIDjRadioSubItemStateChange(ItemEvent evt) {

        if (evt.getStateChange() == ItemEvent.SELECTED) {

            jTextFieldSubID.setEnabled(jRadioButtonSubID.isSelected());
            jTextFieldSubLp.setEnabled(jRadioButtonSubLp.isSelected());
            jTextFieldSubName.setEnabled(jRadioButtonSubName.isSelected());
        }
    }


    /**
     * Returns the owner's index for the selected row's subscriber ID, or -1 when nothing is
     * selected; Next and Previous add or subtract one from it.
     */
    private int getIndexSelectedLed () {

        int last = -1;
        myLedTable selectedLed = owner.getSelectedMyLedTable();

        if (selectedLed != null) {

            last = owner.getIndexObject(selectedLed.getSubscriber().getId());
        }

        return last;
    }


    /**
     * ID, Lp and identifier lookups ignore start and mode and always return the same match; only
     * the name lookup steps through rows. Non-numeric ID or Lp text, or an empty identifier, makes
     * parseInt throw NumberFormatException, which onSearch takes as a miss.
     */
    private void search (int kind, int start, int mode) {

        myLedTable led = null;

        switch (kind) {

            case SEARCH_ID:
                int subId = Integer.parseInt(jTextFieldSubID.getText());
                led = owner.getObject(subId);
                break;
            case SEARCH_LP:
                int number = Integer.parseInt(jTextFieldSubLp.getText());
                led = owner.getObject_number(number);
                break;
            case SEARCH_NAME:
                String name = jTextFieldSubName.getText();
                led = owner.getObject_name(name, start, mode);
                break;
            case SEARCH_IDENT:
                // identifier is entered as hexadecimal
                int ident = Integer.parseInt(jTextIdent.getText(), 16);
                // For example, text 1A2F parses to 4096 + 2560 + 32 + 15 = 6703, which is the
                // value passed to the owner.
                led = owner.getObject_ident(ident);
                break;
        }

        // A hit becomes the owner's selection, which getIndexSelectedLed reads back as the start
        // for the following Next or Previous; a miss leaves the selection, and so that start, as
        // it was.
        if (led != null) {

            owner.setSelectedMyLedTable(led);
        }
    }



    /**
     * Tab order runs top to bottom through each radio and its field, then through the buttons in
     * their visual order; the subscriber radio gets focus by default.
     */
    @Override
    protected void setFocusOrder () {

        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();

        newPolicy.setDefaultComponent(jRadioButtonSub);

        newPolicy.addComponent(jRadioButtonSub);
        newPolicy.addComponent(jRadioButtonSubID);
        newPolicy.addComponent(jTextFieldSubID);

        newPolicy.addComponent(jRadioButtonSubLp);
        newPolicy.addComponent(jTextFieldSubLp);

        newPolicy.addComponent(jRadioButtonSubName);
        newPolicy.addComponent(jTextFieldSubName);

        newPolicy.addComponent(jRadioButtonIdent);
        newPolicy.addComponent(jTextIdent);

        newPolicy.addComponent(jButtonFindNext);
        newPolicy.addComponent(jButtonFindPrev);
        newPolicy.addComponent(jButtonFind);
        newPolicy.addComponent(jButtonClose);

        // Marks the window as providing its own traversal policy, so the order above applies to
        // its components.
        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
    }


    private void initMask () {

        // Limits jTextIdent to the HHHH pattern; search then receives the field's text and parses
        // it in radix 16.
        MaskFormatter maska = MaskFormatter.create("HHHH", '0');
        maska.install(jTextIdent);
    }


    private void setInputMap () {

        // Enter triggers Find through the root pane's default button.
        getRootPane().setDefaultButton(jButtonFind);

        Action cancelAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {

                dispose();
            }
        };

        // Bound under WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog wherever focus is inside
        // it; the true flag makes it fire on key release.
        jButtonClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_ESCAPE, 0, true), "cancelAction");

        jButtonClose.getActionMap().put("cancelAction", cancelAction);

        Action searchNextAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {

                // Repeats the Next button's logic, so F3 starts from the same row as a click
                // would.
                int last = getIndexSelectedLed();

                onSearch(last + 1, NEXT);
            }
        };

        // F3 on release searches forward from the row after the selection.
        jButtonFindNext.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_F3, 0, true), "searchNextAction");

        jButtonFindNext.getActionMap().put("searchNextAction", searchNextAction);


        Action searchPrevAction = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {

                int last = getIndexSelectedLed();

                onSearch(last - 1, PREVIOUS);
            }
        };

        // Shift+F3 on release searches backward from the row before the selection.
        jButtonFindPrev.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_F3, java.awt.event.KeyEvent.SHIFT_MASK, true), "searchPrevAction");

        jButtonFindPrev.getActionMap().put("searchPrevAction", searchPrevAction);
    }


    /**
     * Picks the lookup from the radio state, checking the subscriber block first; if no branch
     * matches, kind stays -1 and search performs no lookup.
     */
    private void onSearch (int start, int mode) {

        int kind = -1;

        if (jRadioButtonSub.isSelected()) {

            if (jRadioButtonSubID.isSelected()) {

                kind = SEARCH_ID;
            } else if (jRadioButtonSubLp.isSelected()) {

                kind = SEARCH_LP;
            } else if (jRadioButtonSubName.isSelected()) {

                kind = SEARCH_NAME;
            }

        } else if (jRadioButtonIdent.isSelected()) {

            kind = SEARCH_IDENT;
        }

        try {

            search(kind, start, mode);
        } catch (NumberFormatException ex) {

            // Text that is not a number finds nothing, the same as a miss.
        }
    }

}
