/*
 * Swing editor panel for a single User, with three tabs: general fields, permission checkboxes and
 * a list of areas. initForm builds the widgets and must run before the other hooks touch them.
 * loadToForm copies the user into the widgets, and setAccessToForm spreads the access bitmask over
 * the checkboxes. loadFromForm does the reverse through getAccessFromForm. Changing the status
 * combo replaces the checkboxes with a template user's access. Clicks in the areas list add or
 * remove User2Area links on the edited user at once, rather than waiting for loadFromForm. The
 * validator checks uniqueness against allUsers and then the user's own field checks.
 */
package SOLVANO;

import DAO.AreaStore;

import STAM.BaseObject.Area;
import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.Bundle;
import STAM.Factory;
import STAM.ObjectComboBox;

import FenteVex.InputDataException;

import java.awt.Component;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * The panel edits the User held in editorObject. Constant users (isConstant) get a disabled areas
 * list, a disabled status combo and a disabled user-accounts box. They also keep bit 0x4000 in
 * their access when saved, while other users can change every field.
 */
public class PanelUserEditor extends AbstractEditor<User> {

    /**
     * Users the edited one is compared against in isUnique. The field keeps the reference it was
     * given, so an empty collection lets every user pass the uniqueness check.
     */
    private final Collection<User> allUsers;

    /**
     * Creates new form PanelUserEditor
     */
    public PanelUserEditor(User editorObject, Collection<User> allUsers) {
        super(editorObject);
        this.allUsers = allUsers;
    }

    /**
     * Combo item that holds the given int as its value and uses TableTest.getTextType of the same
     * int as its label, so the value and the label are set together from one number.
     */
    class ObjectComboBoxTest extends ObjectComboBox {

        public ObjectComboBoxTest(int value) {
            super();
            setValue(value);
            setText(TableTest.getTextType(value));

        }
    }

    private void initComboBox() {
        // Items are added as Operator, Instalator, Nadzorca, so their indices 0, 1 and 2 match
        // User.getStatus (used as the selected index in loadToForm) and the cases of
        // jComboBoxStatusItemStateChanged. Reordering these lines would shift the meaning of every
        // stored status.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); 
        this.jComboBoxStatus.addItem(bundle.getString("Operator"));
        this.jComboBoxStatus.addItem(bundle.getString("Instalator"));
        this.jComboBoxStatus.addItem(bundle.getString("Nadzorca"));

    }

    private void initMask() {
    }

    @Override
    protected void initForm() {
        // initComponents has to come first, because every widget used below and in the other hooks
        // is created there and the fields are null until it runs.
        initComponents();
        initMask();
        initComboBox();
        // Index 2 is the third tab added in initComponents, the areas tab after the general and
        // permission tabs. It is enabled only when the license reports regionalization, so adding
        // or reordering tabs changes which tab this index hits.
        jTabbedPane1.setEnabledAt(2, Factory.getLicense().isRegionalization());
        // Without this renderer the list would draw each ListObjectArea through its toString. With
        // it, each row is drawn as a checkbox.
        jListAreas.setCellRenderer(new ListObjectAreaCellRenderer());
    }

    /**
     * Nasluchiwacze walidacji 
     */
    @Override
    protected void initValidation() {
        // Each editable widget is wired to the shared listeners from the superclass, so any edit
        // reaches the same change handling. These run alongside the dependency listeners that
        // initComponents already attached.
        jTextName.getDocument().addDocumentListener(getDocumentListener());
        jTextAddress.getDocument().addDocumentListener(getDocumentListener());
        jTextTel.getDocument().addDocumentListener(getDocumentListener());
        jTextPass.getDocument().addDocumentListener(getDocumentListener());
        jComboBoxStatus.addItemListener(getItemListener());
        
        // Every child of these four panels is cast to JCheckBox. Placing a label or any other
        // component type in one of them would make this loop throw ClassCastException.
        JPanel[] lpanel = new JPanel[]{jPanelHist, jPanelSub, jPanelRemoteAccess, jPanelOther};
        for (JPanel panel : lpanel) {
            for (int i=0;i<panel.getComponentCount();i++) {
                JCheckBox checkbox = (JCheckBox) panel.getComponent(i);
                checkbox.addItemListener(getItemListener());
            }
        }

        // Selection changes in the areas list also go to the shared listener, in addition to the
        // mouse handler that toggles area links.
        jListAreas.addListSelectionListener(getListSelectionListener());
    }

    /**
     * Fills the widgets from editorObject. The widgets must already exist, so initForm has to have
     * run first.
     */
    @Override
    protected void loadToForm() {
        User user = editorObject;
        jTextName.setText(user.getName());
        jTextAddress.setText(user.getAddress());
        jTextTel.setText(user.getPhoneNumber());
        // The field is filled with the text of getHashPassword. loadFromForm passes the field's
        // text to setPassword unless it equals the bullet placeholder.
        jTextPass.setText(user.getHashPassword());
        // When the index changes, this fires jComboBoxStatusItemStateChanged, which overwrites the
        // checkboxes with that status's template access. setAccessToForm must therefore run after
        // this line so the user's own access replaces the template.
        jComboBoxStatus.setSelectedIndex(user.getStatus());
        setAccessToForm(user); 
        //load jListAreas
        DefaultListModel listModel = new DefaultListModel();
        for(Area area : AreaStore.getDefault().values()){
            listModel.addElement(new ListObjectArea(area,user.isArea(area.getId())));
        } 
        jListAreas.setModel(listModel);
        // Constant users cannot change their areas. The click handler also returns early while the
        // list is disabled, and the renderer shows the boxes disabled.
        jListAreas.setEnabled(!user.isConstant());
        if (user.isConstant()) {
            jCheckEmployee.setEnabled(false);
            jComboBoxStatus.setEnabled(false);
        }

    }

    /**
     * Writes the widgets back to editorObject. Area links are not handled here because
     * jListAreasMouseClicked has already applied each click to editorObject.
     */
    @Override
    protected void loadFromForm() {
        User user = editorObject;
        user.setName(jTextName.getText());
        user.setAddress(jTextAddress.getText());
        user.setPhoneNumber(jTextTel.getText());
        String newPass = jTextPass.getText();
        // The password is replaced only when the field text differs from the fixed bullet
        // placeholder. If the text equals it, the stored password is left as it was.
        if (!newPass.equals("••••••••")) {
            user.setPassword(newPass);
        }
        // The combo index 0, 1 or 2 is stored as the status. JComboBox returns -1 when nothing is
        // selected.
        user.setStatus(jComboBoxStatus.getSelectedIndex());
        int access = getAccessFromForm();
        // getAccessFromForm never sets bit 0x4000, so for constant users it is forced on here;
        // without this line a save would drop it. Example: form bits 0x2003 become 0x6003.
        if (user.isConstant()) {
            access |= 0x4000;
        }
        user.setAccess(access);
    }

    /**
     * Builds the access bitmask by OR-ing one bit for each checked box; bits 4 and 0x4000 are
     * never produced here. Example: with only history browsing, event service and user accounts
     * checked, the result is 1 | 2 | 0x2000 = 0x2003. For every box that setAccessToForm reads
     * from the access bits, the bit here must be the same one it tests, or a save-and-load round
     * trip would move permissions to other boxes.
     */
    private int getAccessFromForm() {
        int res = 0;
        if (jCheckHistBrowsing.isSelected()) {
            res |= 1;
        }
        if (jCheckEventService.isSelected()) {
            res |= 2;
        }
        if (jCheckDelFailure.isSelected()) {
            res |= 8;
        }
        if (jCheckDelAlarm.isSelected()) {
            res |= 0x10;
        }
        if (jCheckAddSub.isSelected()) {
            res |= 0x20;
        }
        if (jCheckEditSub.isSelected()) {
            res |= 0x40;
        }
        if (jCheckDelSub.isSelected()) {
            res |= 0x80;
        }
        if (jCheckEditOmit.isSelected()) {
            res |= 0x100;
        }
        if (jCheckEditTimeZone.isSelected()) {
            res |= 0x200;
        }
        if (jCheckPrintDoc.isSelected()) {
            res |= 0x400;
        }
        if (jCheckPrintReport.isSelected()) {
            res |= 0x800;
        }
        if (jCheckConfigServer.isSelected()) {
            res |= 0x1000;
        }
        if (jCheckEmployee.isSelected()) {
            res |= 0x2000;
        }
        // The simple-event bit 0x8000 sits between 0x2000 and 0x10000; the bit in between is the
        // 0x4000 that loadFromForm adds for constant users.
        if (jCheckEventSimpleService.isSelected()) {
            res |= 0x8000;
        }
        if (jCheckSynoptic.isSelected()) {
            res |= 0x10000;
        }
        // The keypad and GuardX boxes are saved as bits 0x20000 and 0x40000. setAccessToForm,
        // however, loads them from user.isKeypad and user.isGuardX rather than by testing these
        // bits.
        if (jCheckIntegraKeypad.isSelected()) {
            res |= 0x20000;
        }
        if (jCheckGuardX.isSelected()) {
            res |= 0x40000;
        }
        if (jCheckAreas.isSelected()) {
            res |= 0x80000;
        }

        return res;
    }

    /**
     * Returns false at the first user in allUsers for which newObject.isUnique(user) is false, and
     * true otherwise, including when allUsers is empty. User.isUnique decides what makes two users
     * clash.
     */
    public boolean isUnique(User newObject) {
        boolean isUnique = true;
        for (User user : allUsers) {
            if (!newObject.isUnique(user)) {
                isUnique = false;
                break;
            }
        }
        return isUnique;
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {

        // Checks run in order: uniqueness against allUsers first, then the user's own field
        // checks. The first failure is thrown as a ValidException carrying a localized message,
        // and true is returned only when every check passes.
        DefaultEditor.Validator validator = () -> {
            if (!isUnique(editorObject)) {

                throw new ValidException(Bundle.getString("Istnieje_juz_takie_konto"));
            }
            try {
                editorObject.checkValidateFields();
                // Both field-check exception types are turned into a ValidException with the
                // exception's localized message, so whoever runs the validator handles a single
                // exception type.
                editorObject.getInputDataException();
            } catch (DBObjectFieldException | InputDataException ex) {
                throw new ValidException(ex.getLocalizedMessage());
            }

            return true;
        };
        return validator;
    }

    /**
     * Sets each permission checkbox from the matching bit of user.getAccess(). setSelected fires
     * item events when the state changes, so the dependency handlers for the subscriber and
     * event-service boxes run while this method runs.
     */
    private void setAccessToForm(User user) {
        int res = 0;
        int access = user.getAccess();
        // Each test masks one bit and compares it with itself. Example: access 0x2003 selects
        // history browsing (1), event service (2) and user accounts (0x2000) and clears every
        // other box.
        if ((access & 1) == 1) {
            jCheckHistBrowsing.setSelected(true);
        } else {
            jCheckHistBrowsing.setSelected(false);
        }
        // Event service is set here, before the simple-event box further down. Its change handler
        // clears the simple box, so applying bit 0x8000 afterwards keeps the loaded value from
        // being wiped.
        if ((access & 2) == 2) {
            jCheckEventService.setSelected(true);
        } else {
            jCheckEventService.setSelected(false);
        }
        if ((access & 8) == 8) {
            jCheckDelFailure.setSelected(true);
        } else {
            jCheckDelFailure.setSelected(false);
        }
        if ((access & 0x10) == 0x10) {
            jCheckDelAlarm.setSelected(true);
        } else {
            jCheckDelAlarm.setSelected(false);
        }
        // The add and edit subscriber boxes are set before the edit-omit (0x100) and time-zone
        // (0x200) boxes. Their handlers clear those two whenever add and edit are both unchecked,
        // so this order lets the loaded bits stay.
        if ((access & 0x20) == 0x20) {
            jCheckAddSub.setSelected(true);
        } else {
            jCheckAddSub.setSelected(false);
        }
        if ((access & 0x40) == 0x40) {
            jCheckEditSub.setSelected(true);
        } else {
            jCheckEditSub.setSelected(false);
        }
        if ((access & 0x80) == 0x80) {
            jCheckDelSub.setSelected(true);
        } else {
            jCheckDelSub.setSelected(false);
        }
        if ((access & 0x100) == 0x100) {
            jCheckEditOmit.setSelected(true);
        } else {
            jCheckEditOmit.setSelected(false);
        }

        if ((access & 0x200) == 0x200) {
            jCheckEditTimeZone.setSelected(true);
        } else {
            jCheckEditTimeZone.setSelected(false);
        }

        if ((access & 0x400) == 0x400) {
            jCheckPrintDoc.setSelected(true);
        } else {
            jCheckPrintDoc.setSelected(false);
        }
        if ((access & 0x800) == 0x800) {
            jCheckPrintReport.setSelected(true);
        } else {
            jCheckPrintReport.setSelected(false);
        }

        if ((access & 0x1000) == 0x1000) {
            jCheckConfigServer.setSelected(true);
        } else {
            jCheckConfigServer.setSelected(false);
        }
        if ((access & 0x2000) == 0x2000) {
            jCheckEmployee.setSelected(true);
        } else {
            jCheckEmployee.setSelected(false);
        }
        if ((access & 0x10000) == 0x10000) {
            jCheckSynoptic.setSelected(true);
        } else {
            jCheckSynoptic.setSelected(false);
        }
        if ((access & 0x80000) == 0x80000) {
            jCheckAreas.setSelected(true);
        } else {
            jCheckAreas.setSelected(false);
        }

        //Proste zdarzenia
        if ((access & 0x8000) == 0x8000) {
            jCheckEventSimpleService.setSelected(true);
        } else {
            jCheckEventSimpleService.setSelected(false);
        }
        // The simple-event box is usable only when event service is both enabled and checked,
        // matching the rule in jCheckEventServiceItemStateChanged.
        jCheckEventSimpleService.setEnabled((jCheckEventService.isEnabled()&&jCheckEventService.isSelected()));
        
        // Keypad and GuardX come from the user's own flags, not from the access bitmask.
        jCheckIntegraKeypad.setSelected(user.isKeypad());
        jCheckGuardX.setSelected(user.isGuardX());
    }

    /**
     * Creates every widget and the three tabs in the order general, permissions, areas. initForm
     * relies on the areas tab being at index 2, and the dependency listeners for the status combo,
     * subscriber boxes and event service are attached here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelEditor = new javax.swing.JPanel();
        jLabelEmployeImie = new javax.swing.JLabel();
        jLabelEmployeAdres = new javax.swing.JLabel();
        jLabelEmployeTel = new javax.swing.JLabel();
        jLabelEmployeHaslo = new javax.swing.JLabel();
        jTextName = new javax.swing.JTextField();
        jTextAddress = new javax.swing.JTextField();
        jTextTel = new javax.swing.JTextField();
        jTextPass = new javax.swing.JTextField();
        jComboBoxStatus = new javax.swing.JComboBox<>();
        jLabelEmployeStatus = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanelAccess = new javax.swing.JPanel();
        jPanelOther = new javax.swing.JPanel();
        jCheckConfigServer = new javax.swing.JCheckBox();
        jCheckPrintDoc = new javax.swing.JCheckBox();
        jCheckPrintReport = new javax.swing.JCheckBox();
        jCheckEmployee = new javax.swing.JCheckBox();
        jCheckSynoptic = new javax.swing.JCheckBox();
        jCheckAreas = new javax.swing.JCheckBox();
        jPanelSub = new javax.swing.JPanel();
        jCheckAddSub = new javax.swing.JCheckBox();
        jCheckEditSub = new javax.swing.JCheckBox();
        jCheckDelSub = new javax.swing.JCheckBox();
        jCheckEditOmit = new javax.swing.JCheckBox();
        jCheckEditTimeZone = new javax.swing.JCheckBox();
        jPanelHist = new javax.swing.JPanel();
        jCheckHistBrowsing = new javax.swing.JCheckBox();
        jCheckEventService = new javax.swing.JCheckBox();
        jCheckDelFailure = new javax.swing.JCheckBox();
        jCheckDelAlarm = new javax.swing.JCheckBox();
        jCheckEventSimpleService = new javax.swing.JCheckBox();
        jPanelRemoteAccess = new javax.swing.JPanel();
        jCheckIntegraKeypad = new javax.swing.JCheckBox();
        jCheckGuardX = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListAreas = new javax.swing.JList<>();

        // The tabbed pane is the only child, laid out along the line axis of this panel.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanelEditor.setName("PanelEditor"); // NOI18N

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle"); 
        jLabelEmployeImie.setText(bundle.getString("Login")); // NOI18N

        jLabelEmployeAdres.setText(bundle.getString("Adres")); // NOI18N

        jLabelEmployeTel.setText(bundle.getString("Telefon")); // NOI18N

        jLabelEmployeHaslo.setText(bundle.getString("Haslo")); // NOI18N

        // This status listener resets the checkboxes to a template. It is separate from the
        // validation listener that initValidation adds to the same combo.
        jComboBoxStatus.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxStatusItemStateChanged(evt);
            }
        });

        jLabelEmployeStatus.setText(bundle.getString("Status")); // NOI18N

        javax.swing.GroupLayout jPanelEditorLayout = new javax.swing.GroupLayout(jPanelEditor);
        jPanelEditor.setLayout(jPanelEditorLayout);
        jPanelEditorLayout.setHorizontalGroup(
            jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelEmployeImie)
                    .addComponent(jLabelEmployeAdres)
                    .addComponent(jLabelEmployeTel)
                    .addComponent(jLabelEmployeHaslo)
                    .addComponent(jLabelEmployeStatus))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)
                    .addComponent(jTextName)
                    .addGroup(jPanelEditorLayout.createSequentialGroup()
                        .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextTel)
                            .addComponent(jTextPass)
                            .addComponent(jComboBoxStatus, 0, 196, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelEditorLayout.setVerticalGroup(
            jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEditorLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelEmployeImie)
                    .addComponent(jTextName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelEmployeAdres)
                    .addComponent(jTextAddress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jTextTel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEmployeTel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jTextPass, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEmployeHaslo))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jComboBoxStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEmployeStatus))
                .addContainerGap(51, Short.MAX_VALUE))
        );

        // First tab, index 0: login, address, phone, password and status.
        jTabbedPane1.addTab(bundle.getString("Ogolne"), jPanelEditor);

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // The "other" group holds server configuration, printing, user accounts, synoptic boards
        // and area management. initValidation casts every child of this panel to JCheckBox.
        jPanelOther.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Inne")));

        jCheckConfigServer.setText(bundle.getString("konfiguracja_serwera")); // NOI18N

        jCheckPrintDoc.setText(bundle.getString("drukowanie_dokumentacji")); // NOI18N

        jCheckPrintReport.setText(bundle.getString("drukowanie_raportow")); // NOI18N

        jCheckEmployee.setText(bundle.getString("konta_uzytkownikow")); // NOI18N

        jCheckSynoptic.setText(bundle.getString("tablice_synoptyczne")); // NOI18N

        jCheckAreas.setText(bundle.getString("zarzadzanie_regionami")); // NOI18N

        javax.swing.GroupLayout jPanelOtherLayout = new javax.swing.GroupLayout(jPanelOther);
        jPanelOther.setLayout(jPanelOtherLayout);
        jPanelOtherLayout.setHorizontalGroup(
            jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelOtherLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckAreas)
                    .addComponent(jCheckSynoptic)
                    .addComponent(jCheckEmployee)
                    .addComponent(jCheckConfigServer)
                    .addComponent(jCheckPrintReport)
                    .addComponent(jCheckPrintDoc))
                )
        );
        jPanelOtherLayout.setVerticalGroup(
            jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOtherLayout.createSequentialGroup()
                .addGroup(jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelOtherLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(jCheckPrintReport)
                        .addGap(17, 17, 17)
                        .addGroup(jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelOtherLayout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(jCheckSynoptic))
                            .addComponent(jCheckEmployee))
                        .addGap(0, 0, 0)
                        .addComponent(jCheckAreas))
                    .addGroup(jPanelOtherLayout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(jCheckConfigServer))
                    .addComponent(jCheckPrintDoc))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelSub.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Abonenci")));

        jCheckAddSub.setText(bundle.getString("dodawanie")); // NOI18N
        // Checking or unchecking add subscriber re-evaluates whether edit-omit and time-zone can
        // be used.
        jCheckAddSub.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckAddSubSubItemStateChanged(evt);
            }
        });

        jCheckEditSub.setText(bundle.getString("edycja")); // NOI18N
        // Edit subscriber uses the same rule as add, so either box alone keeps the dependent boxes
        // enabled.
        jCheckEditSub.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckEditSubSubItemStateChanged(evt);
            }
        });

        jCheckDelSub.setText(bundle.getString("usuwanie")); // NOI18N

        jCheckEditOmit.setText(bundle.getString("edycja_pomijan")); // NOI18N
        // Starts disabled; the add and edit subscriber handlers enable it once either of those
        // boxes is checked.
        jCheckEditOmit.setEnabled(false);

        jCheckEditTimeZone.setText(bundle.getString("edycja_stref_czasowych")); // NOI18N
        // Starts disabled for the same reason as edit-omit, and follows the same add-or-edit rule.
        jCheckEditTimeZone.setEnabled(false);

        javax.swing.GroupLayout jPanelSubLayout = new javax.swing.GroupLayout(jPanelSub);
        jPanelSub.setLayout(jPanelSubLayout);
        jPanelSubLayout.setHorizontalGroup(
            jPanelSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSubLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanelSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckEditSub)
                    .addGroup(jPanelSubLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(jCheckEditOmit))
                )
            )
            .addGroup(jPanelSubLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jCheckDelSub)
            )
            .addGroup(jPanelSubLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jCheckAddSub)
            )
            .addGroup(jPanelSubLayout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(jCheckEditTimeZone)
            )
        );
        jPanelSubLayout.setVerticalGroup(
            jPanelSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSubLayout.createSequentialGroup()
                .addGroup(jPanelSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSubLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(jPanelSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckEditSub)
                            .addGroup(jPanelSubLayout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(jCheckEditOmit))
                        )
                        .addGap(17, 17, 17)
                        .addComponent(jCheckDelSub)
                    )
                    .addComponent(jCheckAddSub)
                    .addGroup(jPanelSubLayout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addComponent(jCheckEditTimeZone)
                    )
                )
                .addContainerGap(61, Short.MAX_VALUE)
            )
        );

        jPanelHist.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("Historia_zdarzen")));

        jCheckHistBrowsing.setText(bundle.getString("przegladanie")); // NOI18N

        jCheckEventService.setText(bundle.getString("obsluga")); // NOI18N
        // Any change to event service resets the simple-event box beneath it.
        jCheckEventService.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckEventServiceItemStateChanged(evt);
            }
        });

        jCheckDelFailure.setText(bundle.getString("kasowanie_awarii")); // NOI18N

        jCheckDelAlarm.setText(bundle.getString("kasowanie_alarmow")); // NOI18N

        jCheckEventSimpleService.setText(bundle.getString("prosta")); // NOI18N
        // Disabled until event service is checked, by its handler or by setAccessToForm.
        jCheckEventSimpleService.setEnabled(false);

        javax.swing.GroupLayout jPanelHistLayout = new javax.swing.GroupLayout(jPanelHist);
        jPanelHist.setLayout(jPanelHistLayout);
        jPanelHistLayout.setHorizontalGroup(
            jPanelHistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHistLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelHistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckHistBrowsing)
                    .addGroup(jPanelHistLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(jCheckEventSimpleService))
                    .addComponent(jCheckEventService)
                    .addComponent(jCheckDelAlarm)
                    .addComponent(jCheckDelFailure)
                )
            )
        );
        jPanelHistLayout.setVerticalGroup(
            jPanelHistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHistLayout.createSequentialGroup()
                .addGroup(jPanelHistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHistLayout.createSequentialGroup()
                        .addGroup(jPanelHistLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckHistBrowsing)
                            .addGroup(jPanelHistLayout.createSequentialGroup()
                                .addGap(40, 40, 40)
                                .addComponent(jCheckEventSimpleService))
                            .addGroup(jPanelHistLayout.createSequentialGroup()
                                .addGap(20, 20, 20)
                                .addComponent(jCheckEventService))
                        )
                        .addGap(17, 17, 17)
                        .addComponent(jCheckDelAlarm)
                    )
                    .addGroup(jPanelHistLayout.createSequentialGroup()
                        .addGap(60, 60, 60)
                        .addComponent(jCheckDelFailure)
                    )
                )
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // The remote-access group holds only the keypad and GuardX checkboxes, which
        // initValidation casts to JCheckBox along with the other groups.
        jPanelRemoteAccess.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(""), bundle.getString("Zdalny_dostep")));

        // Checked by default, but setAccessToForm overwrites it from user.isKeypad whenever
        // loadToForm runs.
        jCheckIntegraKeypad.setSelected(true);
        jCheckIntegraKeypad.setText(bundle.getString("Manipulator")); // NOI18N

        jCheckGuardX.setText(bundle.getString("GuardX")); // NOI18N

        javax.swing.GroupLayout jPanelRemoteAccessLayout = new javax.swing.GroupLayout(jPanelRemoteAccess);
        jPanelRemoteAccess.setLayout(jPanelRemoteAccessLayout);
        jPanelRemoteAccessLayout.setHorizontalGroup(
            jPanelRemoteAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRemoteAccessLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelRemoteAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckGuardX)
                    .addComponent(jCheckIntegraKeypad))
                .addContainerGap(102, Short.MAX_VALUE))
        );
        jPanelRemoteAccessLayout.setVerticalGroup(
            jPanelRemoteAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRemoteAccessLayout.createSequentialGroup()
                .addGroup(jPanelRemoteAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelRemoteAccessLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(jCheckGuardX))
                    .addComponent(jCheckIntegraKeypad))
                .addContainerGap(121, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanelAccessLayout = new javax.swing.GroupLayout(jPanelAccess);
        jPanelAccess.setLayout(jPanelAccessLayout);
        // The four permission groups are placed side by side: history, subscribers, remote access,
        // other.
        jPanelAccessLayout.setHorizontalGroup(
            jPanelAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAccessLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelHist, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jPanelSub, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelRemoteAccess, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelOther, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelAccessLayout.setVerticalGroup(
            jPanelAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAccessLayout.createSequentialGroup()
                .addGroup(jPanelAccessLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelOther, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelSub, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelHist, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelRemoteAccess, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanelAccess, java.awt.BorderLayout.CENTER);

        // Second tab, index 1, holding all permission groups.
        jTabbedPane1.addTab(bundle.getString("Uprawnienia"), jPanel2);

        jPanel3.setLayout(new java.awt.BorderLayout());

        // Items fill a column from top to bottom and then wrap into further columns.
        jListAreas.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
        // A mouse click, not a selection change, toggles an area's link; see
        // jListAreasMouseClicked.
        jListAreas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListAreasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jListAreas);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // Third tab, index 2; initForm enables or disables this one by license.
        jTabbedPane1.addTab(bundle.getString("Rejony"), jPanel3);

        add(jTabbedPane1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Maps combo index 0, 1 and 2 to User.createUser, createInstaller and createAdmin and shows
     * that new user's access in the checkboxes. Picking a status therefore replaces any manual
     * checkbox choices with the template. Index -1 (no selection) changes nothing, and the
     * template user is only read for its access. Both the DESELECTED and the SELECTED events reach
     * this handler; each reads the current index, so the template is applied the same way each
     * time.
     */
    private void jComboBoxStatusItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxStatusItemStateChanged
        User user;
        switch (jComboBoxStatus.getSelectedIndex()) {
            case 0:
                user = User.createUser();
                break;
            case 1:
                user = User.createInstaller();
                break;
            case 2:
                user = User.createAdmin();
                break;
            default:
                return;
        }
        setAccessToForm(user);
    }//GEN-LAST:event_jComboBoxStatusItemStateChanged

    /**
     * The edit-omit and time-zone boxes depend on subscriber add or edit: they are enabled while
     * either is checked and are unchecked when both are off. Example: with add already off,
     * unchecking edit disables and unchecks both, so a save then drops bits 0x100 and 0x200.
     */
    private void jCheckAddSubSubItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckAddSubSubItemStateChanged
        boolean enabled = jCheckEditSub.isSelected() || jCheckAddSub.isSelected();
        jCheckEditOmit.setEnabled(enabled);
        jCheckEditTimeZone.setEnabled(enabled);
        if(!jCheckEditSub.isSelected() && !jCheckAddSub.isSelected()){
            jCheckEditOmit.setSelected(false);
            jCheckEditTimeZone.setSelected(false);
        }
    }//GEN-LAST:event_jCheckAddSubSubItemStateChanged

    /**
     * Same rule as the add handler, so the outcome is the same whichever of the two boxes changed.
     */
    private void jCheckEditSubSubItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckEditSubSubItemStateChanged
        boolean enabled = jCheckEditSub.isSelected() || jCheckAddSub.isSelected();
        jCheckEditOmit.setEnabled(enabled);
        jCheckEditTimeZone.setEnabled(enabled);
        if(!jCheckEditSub.isSelected() && !jCheckAddSub.isSelected()){
            jCheckEditOmit.setSelected(false);
            jCheckEditTimeZone.setSelected(false);
        }
    }//GEN-LAST:event_jCheckEditSubSubItemStateChanged

    /**
     * Any change to event service unchecks the simple-event box and enables it only if event
     * service is now checked. Unchecking event service therefore always drops bit 0x8000 on the
     * next save.
     */
    private void jCheckEventServiceItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCheckEventServiceItemStateChanged
        boolean isSelected = jCheckEventService.isSelected();
        jCheckEventSimpleService.setEnabled(isSelected);
        jCheckEventSimpleService.setSelected(false);
    }//GEN-LAST:event_jCheckEventServiceItemStateChanged

    /**
     * Toggles the area under the current list selection and updates editorObject at once. A
     * User2Area with the user's id and the area's id is added when the area becomes checked and
     * deleted when it becomes unchecked. Returns without change when the list is disabled
     * (constant users) or nothing is selected. The repaint is needed because the model is not told
     * that the item's state changed.
     */
    private void jListAreasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jListAreasMouseClicked
        if(!jListAreas.isEnabled())return;
        // The cast holds because loadToForm fills the model only with ListObjectArea items.
        // Clicking the same selected row again toggles it back.
        ListObjectArea a=(ListObjectArea)jListAreas.getSelectedValue();
        if(a==null)return;
        a.setSelected(!a.isSelected());
        User2Area u2a = new User2Area();
        u2a.setUserId(editorObject.getId());
        u2a.setAreaId(a.getArea().getId());
        if(a.isSelected()){
            editorObject.addUser2Area(u2a);
        }else{
            editorObject.deleteUser2Area(u2a);
        }
        jListAreas.repaint();
    }//GEN-LAST:event_jListAreasMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox jCheckAddSub;
    private javax.swing.JCheckBox jCheckAreas;
    private javax.swing.JCheckBox jCheckConfigServer;
    private javax.swing.JCheckBox jCheckDelAlarm;
    private javax.swing.JCheckBox jCheckDelFailure;
    private javax.swing.JCheckBox jCheckDelSub;
    private javax.swing.JCheckBox jCheckEditOmit;
    private javax.swing.JCheckBox jCheckEditSub;
    private javax.swing.JCheckBox jCheckEditTimeZone;
    private javax.swing.JCheckBox jCheckEmployee;
    private javax.swing.JCheckBox jCheckEventService;
    private javax.swing.JCheckBox jCheckEventSimpleService;
    private javax.swing.JCheckBox jCheckGuardX;
    private javax.swing.JCheckBox jCheckHistBrowsing;
    private javax.swing.JCheckBox jCheckIntegraKeypad;
    private javax.swing.JCheckBox jCheckPrintDoc;
    private javax.swing.JCheckBox jCheckPrintReport;
    private javax.swing.JCheckBox jCheckSynoptic;
    /**
     * Selected index is the user's status: 0, 1 or 2 in the order the items were added.
     */
    private javax.swing.JComboBox<String> jComboBoxStatus;
    private javax.swing.JLabel jLabelEmployeAdres;
    private javax.swing.JLabel jLabelEmployeHaslo;
    private javax.swing.JLabel jLabelEmployeImie;
    private javax.swing.JLabel jLabelEmployeStatus;
    private javax.swing.JLabel jLabelEmployeTel;
    /**
     * Typed as Object, but it holds ListObjectArea items, which the renderer and the click handler
     * cast back.
     */
    private javax.swing.JList<Object> jListAreas;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelAccess;
    private javax.swing.JPanel jPanelEditor;
    private javax.swing.JPanel jPanelHist;
    private javax.swing.JPanel jPanelOther;
    private javax.swing.JPanel jPanelRemoteAccess;
    private javax.swing.JPanel jPanelSub;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextAddress;
    private javax.swing.JTextField jTextName;
    /**
     * Holds the stored hash text after loading, or whatever the user typed.
     */
    private javax.swing.JTextField jTextPass;
    private javax.swing.JTextField jTextTel;
    // End of variables declaration//GEN-END:variables

    private class ListObjectArea {

        private final Area area;
        private boolean selected;

        public ListObjectArea(Area area, boolean selected){
            this.area = area;
            this.selected = selected;
        }
        @Override
        public String toString(){
            // Text form with a "v " marker for checked areas; the custom renderer draws from the
            // fields instead of this text.
            return (selected?"v ":" ")+area.getName();
        }
        
        public Area getArea() {
            return area;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        
    }
    
    /**
     * Draws each area as a new JCheckBox on every call, with the list's background and the area's
     * name. The check mark shows the ListObjectArea flag, not the list's own selection, because
     * isSelected and cellHasFocus are not read. The box is disabled for constant users.
     */
    private class ListObjectAreaCellRenderer implements ListCellRenderer<Object> {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Every model element must be a ListObjectArea, as loadToForm builds them, or this
            // cast throws.
            ListObjectArea area = (ListObjectArea)value;
            JCheckBox checkbox = new JCheckBox();
            checkbox.setBackground(list.getBackground());
            checkbox.setText(area.getArea().getName());
            checkbox.setSelected(area.isSelected());
            checkbox.setEnabled(!editorObject.isConstant());
            return checkbox;
        }
    
    }
    
}
