/*
 * Edits one subscriber at a time. onEdit asks the server for an edit lock through
 * SubscriberDAO.lockSubscriber and records it in lockedId, then setSubscriber fills the general
 * form and every tab and enables controls from the read-only flag and the operator's rights.
 * onSave reads the form into a new Subscriber and either inserts it (with its region link and a
 * fresh lock) or updates the shown one in place. Each insert, update or delete writes an EditEvent
 * through EventDAO and updates StoreSubscriber. releaseLock runs before another subscriber is
 * shown and on close, so lockedId names at most one subscriber.
 */
package SOLVANO.SubscriberEditor;

import DAO.AreaStore;
import DAO.EventDAO;
import DAO.SiaIpAccountDAO;
import DAO.StoreSubscriber;
import DAO.Subscriber2AreaDAO;
import DAO.SubscriberDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Area;
import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.SiaIpAccount;
import STAM.BaseObject.SiaIpAccounts;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Subscriber2Area;
import STAM.BaseObject.User;
import STAM.Bundle;
import STAM.Dokument;
import STAM.EditEvent;
import STAM.Factory;

import SyriNia.DbObjectTable;
import SyriNia.Frame;
import SyriNia.PanelMessage;
import SyriNia.Panels.PicturesContainer;
import SyriNia.ShortcutsGridPanel;

import SOLVANO.AbstractEditor;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Okno edycji abonenta: dane ogólne, identyfikatory z ich ustawieniami, powiadomienia, konta
 * SIA IP, mapy i skróty. Abonenta edytuje operator, któremu serwer przyznał blokadę edycji
 * (EDIT START); bez niej okno pokazuje abonenta tylko do odczytu. Zmiany w zakładkach zapisują
 * się od razu, dane ogólne przyciskiem Zapisz.
 */
public class FrameEditSub extends Frame {

    /** Kolejność w liście wyboru pomijania: Subscriber.PASS_NO, PASS_CODE, PASS_GROUP. */
    private static final int[] PASS_MODES = {Subscriber.PASS_NO, Subscriber.PASS_CODE, Subscriber.PASS_GROUP};

    private final Dokument m_Doc;
    /**
     * The subscriber shown in the form; it is set to null by onClose, so a later onEdit of the
     * same object is not mistaken for one already on screen.
     */
    private Subscriber subscriber;
    /** Abonent jeszcze nie zapisany (Nowy); zakładki poza ogólną są wyłączone. */
    private boolean newSubscriber;
    /**
     * Set together with the subscriber in setSubscriber; onSave and onDelete return at once while
     * it is true.
     */
    private boolean readOnly;
    /** Abonent, którego blokadę edycji przyznał serwer; -1 - żaden. */
    private int lockedId = -1;
    /**
     * Non-null only while lockForm(true) is in effect; it is the marker lockForm uses to avoid
     * adding or removing the glass pane twice.
     */
    private PanelMessage lockPanel;

    private JButton jButtonNew;
    private JButton jButtonSave;
    private JButton jButtonDelete;
    private JTabbedPane jTabbedPane;
    private JTextField jTextNumber;
    private JTextField jTextName;
    private JTextField jTextAddress;
    private JTextField jTextPhone;
    private JTextField jTextInstaller;
    private JTextArea jTextInfo;
    private JSpinner jSpinnerPriority;
    private JComboBox<Subscriber.State> jComboState;
    private JCheckBox jCheckEasyHandle;
    private JComboBox<String> jComboPass;
    private JCheckBox jCheckPassTrouble;
    private JSpinner jSpinnerPassTime;
    private JComboBox<Area> jComboArea;
    private PanelIdentContainer panelIdentContainer;
    private PanelNotificationContainer panelNotificationContainer;
    private PanelSiaIpAccounts panelSiaIpAccounts;
    private JPanel jPanelMaps;
    private ShortcutsGridPanel panelShortcuts;

    /**
     * initComponents must run before setSize and the other calls, since it builds the content pane
     * they size and place.
     */
    public FrameEditSub(Dokument m_Doc) {
        super(Bundle.getString("Abonent"), "Icony/Frame/frameSub.png", "Icony/mainSub.png");
        this.m_Doc = m_Doc;
        initComponents();
        setName("FrameEditSub");
        setSize(900, 650);
        setLocation(getCentralLocation());
        ComponentStateWriter.getInstance().install(this);
        setHelpID("subscriber");
    }

    /**
     * Okno edycji zawierające komponent child, albo null.
     */
    public static FrameEditSub getFrameEditSubInstance(Component child) {
        // Walks up the Swing parents of child; it returns null when child is not inside a
        // FrameEditSub.
        return (FrameEditSub) SwingUtilities.getAncestorOfClass(FrameEditSub.class, child);
    }

    /**
     * Blokuje okno na czas długiej operacji (kopiowanie, import); można wołać z dowolnego wątku.
     */
    public void lockForm(final boolean lock) {
        // A call from another thread is posted to the event thread and returns before the glass
        // pane changes.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> lockForm(lock));
            return;
        }
        // A second lock while locked, or an unlock while unlocked, does nothing; calls are not
        // counted, so one unlock ends any number of earlier locks.
        if (lock && lockPanel == null) {
            lockPanel = new PanelMessage(PanelMessage.PANEL_BLOCK);
            lockPanel.setGlassPane(this);
        } else if (!lock && lockPanel != null) {
            lockPanel.removeGlassPane();
            lockPanel = null;
        }
    }

    /**
     * Otwiera abonenta do edycji. Gdy serwer odmówi blokady, bo abonenta edytuje inny operator,
     * abonent jest pokazany tylko do odczytu.
     *
     * @param readOnly true - tylko podgląd, bez blokady edycji
     */
    public void onEdit(Subscriber s, boolean readOnly) {
        if (s == null) {
            return;
        }
        // The same object already on screen is only brought forward, and the readOnly argument is
        // ignored in that case.
        if (s == subscriber && isVisible()) {
            toFront();
            return;
        }
        // The previous subscriber's lock is given back before a new one is asked for, keeping at
        // most one lock in lockedId.
        releaseLock();
        // An operator whose isEditSub() is false always gets a read-only view, and no lock is
        // asked for.
        readOnly = readOnly || !m_Doc.getOperator().isEditSub();
        if (!readOnly) {
            // A true result is taken as a granted lock; a refusal shows a warning and falls back
            // to read-only.
            if (new SubscriberDAO().lockSubscriber(true, s.getId())) {
                lockedId = s.getId();
            } else {
                // The dialog uses this window as its parent only when it is already visible;
                // otherwise it has no parent.
                JOptionPane.showMessageDialog(isVisible() ? this : null, Bundle.getString("Abonent_jest_edytowany_przez_innego_operatora"),
                        Bundle.getString("Uwaga"), JOptionPane.WARNING_MESSAGE);
                readOnly = true;
            }
        }
        try {
            // If this call throws, the catch below closes the window and rethrows the same
            // exception.
            StoreSubscriber.getDefault().macroGetExtraData(s);
        } catch (RuntimeException | Error ex) {
            // The lock is given back and the window shows nothing stale.
            onClose();
            throw ex;
        }
        // Must be cleared before setSubscriber, because loadToForm, refreshTitle and the tab setup
        // all branch on it.
        newSubscriber = false;
        setSubscriber(s, readOnly);
        setVisible(true);
        setExtendedState(NORMAL);
        toFront();
    }

    // <editor-fold defaultstate="collapsed" desc="form">
    private void initComponents() {
        // Closing with the window button does nothing by itself; the listener below sends it
        // through onClose, so the edit lock is given back.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onClose();
            }
        });

        jButtonNew = new JButton(Bundle.getString("Nowy"));
        jButtonNew.addActionListener(e -> onNew());
        jButtonSave = new JButton(Bundle.getString("Zapisz"));
        jButtonSave.addActionListener(e -> onSave());
        jButtonDelete = new JButton(Bundle.getString("Usun"));
        jButtonDelete.addActionListener(e -> onDelete());
        JButton jButtonClose = new JButton(Bundle.getString("Zamknij"));
        jButtonClose.addActionListener(e -> onClose());
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonNew);
        jPanelButtons.add(jButtonSave);
        jPanelButtons.add(jButtonDelete);
        jPanelButtons.add(jButtonClose);

        // Tab 0 must stay the general panel; setSubscriber enables and disables tabs from index 1
        // onward.
        jTabbedPane = new JTabbedPane();
        addTab(Bundle.getString("Ogolne"), createGeneralPanel(), "subscriber.general");
        panelIdentContainer = new PanelIdentContainer();
        addTab(Bundle.getString("Identyfikatory"), panelIdentContainer, "subscriber.ident");
        // Notifications and SIA IP accounts are features of the server licence.
        if (Factory.getLicense().isNotifications()) {
            panelNotificationContainer = new PanelNotificationContainer();
            addTab(Bundle.getString("Powiadomienia"), panelNotificationContainer, "subscriber.notification");
        }
        if (Factory.getLicense().isSiaIp()) {
            panelSiaIpAccounts = new PanelSiaIpAccounts();
            panelSiaIpAccounts.setName("SiaIpAccount");
            addTab(Bundle.getString("SIAIP_acct"), panelSiaIpAccounts, "subscriber.siaip");
        }
        jPanelMaps = new JPanel(new BorderLayout());
        addTab(Lang_2.getText("button", "plany"), jPanelMaps, "subscriber.maps");
        panelShortcuts = new ShortcutsGridPanel();
        panelShortcuts.setName("shortcuts");
        addTab("Skróty", panelShortcuts, "subscriber.shortcuts");

        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
    }

    private void addTab(String title, JComponent tab, String helpID) {
        jTabbedPane.addTab(title, tab);
        Dokument.setHelp(tab, helpID);
    }

    private JPanel createGeneralPanel() {
        jTextNumber = new JTextField(6);
        jTextName = new JTextField(30);
        jTextAddress = new JTextField(30);
        jTextPhone = new JTextField(30);
        jTextInstaller = new JTextField(30);
        jTextInfo = new JTextArea(6, 30);
        jTextInfo.setLineWrap(true);
        jTextInfo.setWrapStyleWord(true);
        // Priority range 0 to 9, step 1; loadToForm clamps stored values into this range.
        jSpinnerPriority = new JSpinner(new SpinnerNumberModel(0, 0, 9, 1));
        jComboState = new JComboBox<>(Subscriber.State.values());
        jCheckEasyHandle = new JCheckBox(Bundle.getString("Prosta_obsluga"));
        jComboPass = new JComboBox<>(new String[]{
            Lang_2.getText("abonent_raport", "pass_no"),
            Lang_2.getText("abonent_raport", "pass_code"),
            Lang_2.getText("abonent_raport", "pass_group")});
        jCheckPassTrouble = new JCheckBox(Lang_2.getText("abonent_raport", "pass_awarie"));
        // Pass time from 1 to 999 minutes; loadToForm raises lower stored values to 1.
        jSpinnerPassTime = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
        jComboArea = new JComboBox<>();
        // Shows the area name instead of the Area object's text; a null entry shows as an empty
        // string.
        jComboArea.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, value == null ? "" : ((Area) value).getName(), index, isSelected, cellHasFocus);
            }
        });

        JPanel jPanelPass = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        jPanelPass.add(jComboPass);
        jPanelPass.add(jCheckPassTrouble);
        jPanelPass.add(jSpinnerPassTime);
        jPanelPass.add(new JLabel("min"));

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        int row = 0;
        addRow(panel, row++, Bundle.getString("Lp"), jTextNumber);
        addRow(panel, row++, Bundle.getString("Nazwa"), jTextName);
        addRow(panel, row++, Bundle.getString("Adres"), jTextAddress);
        addRow(panel, row++, Bundle.getString("Telefon"), jTextPhone);
        addRow(panel, row++, Bundle.getString("Instalator"), jTextInstaller);
        addRow(panel, row++, Bundle.getString("Informacje"), new JScrollPane(jTextInfo));
        addRow(panel, row++, Bundle.getString("Priorytet"), jSpinnerPriority);
        addRow(panel, row++, Bundle.getString("Status"), jComboState);
        addRow(panel, row++, "", jCheckEasyHandle);
        addRow(panel, row++, Bundle.getString("Sposob_pomijania"), jPanelPass);
        // The region can be chosen only with the regionalization licence; otherwise a new
        // subscriber goes to the default region.
        if (Factory.getLicense().isRegionalization()) {
            addRow(panel, row++, Bundle.getString("Rejony"), jComboArea);
        }
        // An empty label with weighty 1 in the last row takes the spare height, so the rows stay
        // at the top.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.weighty = 1;
        panel.add(new JLabel(), c);
        return panel;
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        // Scroll panes and text fields wider than 10 columns stretch across the row; for example
        // the 6-column number field keeps its width, while the 30-column name field fills the row.
        c.fill = field instanceof JScrollPane || field instanceof JTextField && ((JTextField) field).getColumns() > 10
                ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        panel.add(field, c);
    }
    // </editor-fold>

    /**
     * Pokazuje abonenta we wszystkich zakładkach; nowy (niezapisany) tylko w zakładce ogólnej.
     */
    private void setSubscriber(Subscriber s, boolean readOnly) {
        this.subscriber = s;
        this.readOnly = readOnly;
        User user = m_Doc.getOperator();

        loadToForm();
        // Every general field except the number and the pass controls follows only the read-only
        // flag.
        for (JComponent field : new JComponent[]{jTextName, jTextAddress, jTextPhone, jTextInstaller, jTextInfo,
            jSpinnerPriority, jComboState, jCheckEasyHandle, jComboArea}) {
            field.setEnabled(!readOnly);
        }
        // The number can be typed only for an existing subscriber; for a new one loadFromForm
        // keeps the number already in the object.
        jTextNumber.setEnabled(!readOnly && !newSubscriber);
        // The pass controls also need the operator's isEditOmit() right.
        boolean editOmit = !readOnly && user.isEditOmit();
        jComboPass.setEnabled(editOmit);
        jCheckPassTrouble.setEnabled(editOmit);
        jSpinnerPassTime.setEnabled(editOmit);
        // New depends only on isAddSub(), so it stays available even in a read-only view.
        jButtonNew.setEnabled(user.isAddSub());
        jButtonSave.setEnabled(!readOnly);
        jButtonDelete.setEnabled(!readOnly && !newSubscriber && user.isDeleteSub());

        // A new subscriber has nothing stored yet, so each tab panel gets null instead of the
        // subscriber's data.
        Subscriber stored = newSubscriber ? null : s;
        panelIdentContainer.setIdentifiers(stored == null ? null : stored.getIdentifiers());
        panelIdentContainer.setAccessControl(readOnly);
        if (panelNotificationContainer != null) {
            panelNotificationContainer.setNotifications(stored == null ? null : stored.getNotifications());
            panelNotificationContainer.setAccessControl(readOnly);
        }
        if (panelSiaIpAccounts != null) {
            panelSiaIpAccounts.setSiaIpAccounts(stored == null ? null : stored.getSiaIpAccounts());
            panelSiaIpAccounts.setAccessControl(readOnly);
        }
        // The maps tab is rebuilt for each subscriber; it stays empty for a new one.
        jPanelMaps.removeAll();
        if (stored != null) {
            PicturesContainer panelPictures = new PicturesContainer(!readOnly);
            panelPictures.init(stored);
            jPanelMaps.add(panelPictures, BorderLayout.CENTER);
        }
        jPanelMaps.revalidate();
        panelShortcuts.setShortcuts(stored == null ? null : stored.getShortcuts());
        panelShortcuts.setEditable(!readOnly);
        // Every tab after the general one is usable only for a stored subscriber.
        for (int i = 1; i < jTabbedPane.getTabCount(); i++) {
            jTabbedPane.setEnabledAt(i, stored != null);
        }
        // For a new subscriber the general tab is selected, since all the others are disabled.
        if (stored == null) {
            jTabbedPane.setSelectedIndex(0);
        }
        refreshTitle();
    }

    private void refreshTitle() {
        String title = Bundle.getString("Abonent");
        if (!newSubscriber) {
            // For example, number 12 and name Shop give the Abonent text followed by " 12: Shop";
            // a read-only view then adds the przegladanie text in square brackets.
            title = String.format("%s %d: %s", title, subscriber.getNumber(), subscriber.getName());
        }
        if (readOnly) {
            title = String.format("%s [%s]", title, Bundle.getString("przegladanie"));
        }
        setTitle(title);
    }

    private void loadToForm() {
        // A new subscriber shows an empty number field rather than the default number of a fresh
        // object.
        jTextNumber.setText(newSubscriber ? "" : Integer.toString(subscriber.getNumber()));
        jTextName.setText(subscriber.getName());
        jTextAddress.setText(subscriber.getAddress());
        jTextPhone.setText(subscriber.getPhoneNumber());
        jTextInstaller.setText(subscriber.getInstaller());
        jTextInfo.setText(subscriber.getInfo());
        // Keeps the shown value within the spinner's 0 to 9 range; a stored 12 shows as 9, and a
        // save writes 9 back.
        jSpinnerPriority.setValue(Math.max(0, Math.min(9, subscriber.getPriority())));
        jComboState.setSelectedItem(subscriber.getState());
        jCheckEasyHandle.setSelected(subscriber.isEasyHandle());
        int pass = subscriber.getPass();
        // Index 0 is the fallback when none of the mode bits below is set in pass.
        jComboPass.setSelectedIndex(0);
        // Searches from the last mode down, so the highest-index mode whose bit is set wins; with
        // both the code and group bits set, the group entry is shown.
        for (int i = PASS_MODES.length - 1; i >= 0; i--) {
            if ((pass & PASS_MODES[i]) != 0) {
                jComboPass.setSelectedIndex(i);
                break;
            }
        }
        // The trouble flag is a separate bit next to the mode bit; loadFromForm joins them again
        // with OR.
        jCheckPassTrouble.setSelected((pass & Subscriber.PASS_TROUBLE) != 0);
        // A stored pass time of 0 or less shows as 1, the spinner's minimum.
        jSpinnerPassTime.setValue(Math.max(1, subscriber.getPassTime()));

        // Only the operator's own regions can be chosen.
        jComboArea.removeAllItems();
        // A subscriber without a region link is shown in the default area.
        int areaId = subscriber.getSubscriber2Area() == null ? Area.DEFAULT.getId() : subscriber.getSubscriber2Area().getAreaId();
        for (Area a : AreaStore.getDefault().values()) {
            // An area is listed only when the operator's isArea() accepts its id. If the
            // subscriber's area is not listed, the combo keeps the first area added, and a save
            // with the regionalization licence moves the subscriber there.
            if (m_Doc.getOperator().isArea(a.getId())) {
                jComboArea.addItem(a);
                if (a.getId() == areaId) {
                    jComboArea.setSelectedItem(a);
                }
            }
        }
    }

    /**
     * Dane z formularza w s, bez regionu.
     */
    private void loadFromForm(Subscriber s) {
        try {
            // A number that does not parse is stored as -1 and left for checkValidateFields in
            // onSave to judge.
            s.setNumber(newSubscriber ? s.getNumber() : Integer.parseInt(jTextNumber.getText().trim()));
        } catch (NumberFormatException ex) {
            s.setNumber(-1);
        }
        s.setName(jTextName.getText().trim());
        s.setAddress(jTextAddress.getText().trim());
        s.setPhoneNumber(jTextPhone.getText().trim());
        s.setInstaller(jTextInstaller.getText().trim());
        // The information text is kept as typed and not trimmed, unlike the single-line fields.
        s.setInfo(jTextInfo.getText());
        s.setPriority((Integer) jSpinnerPriority.getValue());
        s.setState((Subscriber.State) jComboState.getSelectedItem());
        s.setEasyHandle(jCheckEasyHandle.isSelected());
        // For example, the group entry with the trouble box ticked gives PASS_GROUP |
        // PASS_TROUBLE.
        s.setPass(PASS_MODES[jComboPass.getSelectedIndex()] | (jCheckPassTrouble.isSelected() ? Subscriber.PASS_TROUBLE : 0));
        s.setPassTime((Integer) jSpinnerPassTime.getValue());
    }

    private int getSelectedAreaId() {
        Area a = (Area) jComboArea.getSelectedItem();
        // Without the regionalization licence, or with nothing selected, the subscriber's current
        // area (or the default one) is kept.
        if (a == null || !Factory.getLicense().isRegionalization()) {
            return subscriber.getSubscriber2Area() == null ? Area.DEFAULT.getId() : subscriber.getSubscriber2Area().getAreaId();
        }
        return a.getId();
    }

    // <editor-fold defaultstate="collapsed" desc="actions">
    private void onNew() {
        // The previous subscriber's lock is given back first, since lockedId must stay -1 until
        // the new subscriber is inserted.
        releaseLock();
        newSubscriber = true;
        Subscriber n = new Subscriber();
        setSubscriber(n, false);
    }

    /**
     * Zapisuje dane ogólne: nowego abonenta dodaje (i bierze jego blokadę edycji), istniejącego
     * zmienia.
     */
    private void onSave() {
        // Guards against a call while the form is read-only.
        if (readOnly) {
            return;
        }
        // The form is written into n; the shown subscriber is changed only later, by
        // subscriber.update(n) in update.
        Subscriber n = new Subscriber(subscriber);
        loadFromForm(n);
        // Only a subscriber without a region link, such as a new one, gets a new link here; a
        // changed area of an existing link is handled in update.
        if (n.getSubscriber2Area() == null) {
            // Validation needs a region link; a new one is stored with the subscriber.
            Subscriber2Area s2a = new Subscriber2Area();
            s2a.setAreaId(getSelectedAreaId());
            n.setSubscriber2Area(s2a);
        }
        try {
            // A failed check shows its message and nothing is written.
            n.checkValidateFields();
        } catch (DBObjectFieldException ex) {
            showError(ex.getMessage());
            return;
        }
        SubscriberDAO dao = new SubscriberDAO();
        // The duplicate check through isUnique runs only for an existing subscriber; a non-null
        // result stops the save.
        if (!newSubscriber && dao.isUnique(n) != null) {
            showError(Bundle.getString("Zdublowany_rekord"));
            return;
        }
        if (newSubscriber) {
            insert(n);
        } else {
            update(n);
        }
    }

    private void insert(Subscriber n) {
        SubscriberDAO dao = new SubscriberDAO();
        // An ERROR_DEMO result shows a message and stops before the region link, store, event and
        // lock steps.
        if (dao.insert(n) == SubscriberDAO.ERROR_DEMO) {
            showError(Bundle.getString("Wersja_demonstracyjna"));
            return;
        }
        Subscriber2Area s2a = n.getSubscriber2Area();
        // The subscriber id is read only after dao.insert, so the region link is inserted with the
        // id the insert gave n.
        s2a.setSubscriberId(n.getId());
        n.setSubscriber2Area(new Subscriber2AreaDAO().insert(s2a));
        StoreSubscriber.getDefault().setSubscriber(n);
        EditEvent e = new EditEvent();
        e.setNewSub(n, m_Doc.getOperator());
        new EventDAO().insert_(e);

        newSubscriber = false;
        // The newly inserted subscriber is locked for further editing; if the server refuses,
        // lockedId stays -1 and the form below shows it read-only.
        if (dao.lockSubscriber(true, n.getId())) {
            lockedId = n.getId();
        }
        setSubscriber(n, lockedId == -1);
    }

    private void update(Subscriber n) {
        new SubscriberDAO().update(n);
        // The shown subscriber's own link is used, and it is written only when the chosen area
        // differs from the stored one.
        Subscriber2Area s2a = subscriber.getSubscriber2Area();
        int areaId = getSelectedAreaId();
        if (s2a != null && s2a.getAreaId() != areaId) {
            s2a.setAreaId(areaId);
            new Subscriber2AreaDAO().update(s2a);
        }
        // The stored object is changed in place, as a SUB UPDATE from the server does.
        subscriber.update(n);
        // Listeners of the store get the same subscriber object that was just updated in place.
        StoreSubscriber.getDefault().fire(StoreSubscriber.PROP_UPDATE_SUBSCRIBER, null, subscriber);
        EditEvent e = new EditEvent();
        e.setEditSub(subscriber, m_Doc.getOperator());
        new EventDAO().insert_(e);
        // Only the title needs refreshing, since the form already shows the saved values.
        refreshTitle();
    }

    /**
     * Usuwa abonenta (numer staje się ujemny, dane zostają w bazie) i zamyka okno.
     */
    private void onDelete() {
        // A read-only view or an unsaved subscriber has nothing to delete.
        if (readOnly || newSubscriber) {
            return;
        }
        // Anything but an explicit Yes, including closing the dialog, cancels the delete.
        if (JOptionPane.showConfirmDialog(this, Bundle.getString("Czy_na_pewno_chcesz_usunac", subscriber.getName()),
                Bundle.getString("Potwierdzenie_usuniecia"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        new SubscriberDAO().delete(subscriber);
        EditEvent e = new EditEvent();
        e.setDelSub(subscriber, m_Doc.getOperator());
        new EventDAO().insert_(e);
        // The subscriber leaves the store before the window closes and resets its form.
        StoreSubscriber.getDefault().removeSubscriber(subscriber);
        onClose();
    }

    /**
     * Oddaje blokadę edycji i chowa okno; zakładki przestają śledzić abonenta.
     */
    private void onClose() {
        // The lock is given back even when the window is only hidden, so another operator can edit
        // the subscriber.
        releaseLock();
        setVisible(false);
        if (subscriber != null) {
            // An empty unsaved form: the tabs get null and stop listening to the subscriber.
            newSubscriber = true;
            // A blank read-only form passes null to every tab panel and disables the tabs;
            // subscriber is cleared only after that, because setSubscriber still reads it.
            setSubscriber(new Subscriber(), true);
            subscriber = null;
        }
    }

    private void releaseLock() {
        // -1 means no lock is held, so calling this twice asks the server only once.
        if (lockedId != -1) {
            new SubscriberDAO().lockSubscriber(false, lockedId);
            lockedId = -1;
        }
    }

    private void showError(String message) {
        JOptionPane.showMessageDialog(this, message, Bundle.getString("Nieudana_proba_zapisania_danych"), JOptionPane.ERROR_MESSAGE);
    }
    // </editor-fold>

    /**
     * Konta SIA IP abonenta. Ich liczbę ogranicza licencja serwera.
     */
    private static final class PanelSiaIpAccounts extends DbObjectTable<SiaIpAccount> {

        PanelSiaIpAccounts() {
            super(new SiaIpAccountDAO());
        }

        /**
         * Null is passed on as well; setSubscriber uses it for a new or closed subscriber.
         */
        void setSiaIpAccounts(SiaIpAccounts accounts) {
            setObjects(accounts);
        }

        @Override
        protected SiaIpAccount newObject() {
            SiaIpAccount n = new SiaIpAccount();
            // A new account gets the subscriber of the list it is added to.
            n.setSubscriber(((SiaIpAccounts) getObjects()).getSubscriber());
            return n;
        }

        @Override
        public void onAdd() {
            // Adding and copying both pass the same limit check before the base table creates an
            // account.
            if (underLimit()) {
                super.onAdd();
            }
        }

        @Override
        public void onCopy() {
            if (underLimit()) {
                super.onCopy();
            }
        }

        /**
         * The licence limit counts the subscribers that have an enabled account.
         */
        private boolean underLimit() {
            // Counts every entry returned by SiaIpAccountDAO.list(); for example, with a limit of
            // 10 and 10 entries listed, adding is refused.
            if (new SiaIpAccountDAO().list().size() >= Factory.getLicense().getSiaIpLimit()) {
                JOptionPane.showMessageDialog(this, Bundle.getString("Limit_kont_SIA_IP"), Bundle.getString("Uwaga"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
            return true;
        }

        @Override
        protected DbObjectsTableModel<? extends DbTableObject<SiaIpAccount>, SiaIpAccount> createTableModel(DbObjects<SiaIpAccount> objects) {
            return new SiaIpAccountTMO(objects);
        }

        @Override
        protected AbstractEditor<SiaIpAccount> getEditor(SiaIpAccount obj) {
            return new PanelSiaIpAccountEditor(obj);
        }
    }

    private static final class SiaIpAccountTO extends DbTableObject<SiaIpAccount> {

        SiaIpAccountTO(SiaIpAccount account) {
            // The account's getUnique() value is the row's primary key, the same key find looks
            // rows up by.
            super(account.getUnique(), account);
        }

        @Override
        public Object[] getTableObject() {
            // A test value of 0 shows as "-"; otherwise the four array parts are formatted, for
            // example {1, 2, 3, 4} as "1 02:03:04".
            int[] t = obj.getTestAsArray();
            return new Object[]{primaryKey, obj.getAccount(), obj.isEnabled(),
                obj.getTest() == 0 ? "-" : String.format("%d %02d:%02d:%02d", t[0], t[1], t[2], t[3])};
        }
    }

    private static final class SiaIpAccountTMO extends DbObjectsTableModel<SiaIpAccountTO, SiaIpAccount> {

        /**
         * A null account list leaves the model empty.
         */
        SiaIpAccountTMO(DbObjects<SiaIpAccount> accounts) {
            if (accounts != null) {
                refresh(accounts.values());
            }
        }

        @Override
        public SiaIpAccountTO create(SiaIpAccount e) {
            return new SiaIpAccountTO(e);
        }

        @Override
        public SiaIpAccountTO find(SiaIpAccount e) {
            return getEntity(e.getUnique());
        }

        @Override
        public boolean[] getColumnEditable() {
            // No column can be edited in the table; accounts change only through the editor
            // returned by getEditor.
            return new boolean[]{false, false, false, false};
        }

        @Override
        public int getColumnIndexPK() {
            // Column 0 holds the primary key, the first value in each row from getTableObject.
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            // The column names follow the order of the values in getTableObject.
            return new String[]{"ID", Bundle.getString("SIAIP_acct"), Bundle.getString("Enabled"), Bundle.getString("Test")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class, Boolean.class, String.class};
        }
    }
}
