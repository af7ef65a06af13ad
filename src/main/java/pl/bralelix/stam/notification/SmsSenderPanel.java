/*
 * Swing panel for sending SMS by hand: the operator picks recipients from one of three cards
 * (people, GSM device numbers, or a typed number), picks or types the text, and sends it. A static
 * Cache, filled by initCache, holds shared phone numbers and message templates. Each panel copies
 * that data into its own list models in clearForm, so initCache must run before the first panel is
 * built. setEvent and setPhoneGsm then rebuild the people and device models for one subscriber and
 * its GSM modules. Toggle buttons swap both the visible number card and the message list model,
 * and every selection or text change recomputes whether Send is enabled. Sending runs sendSms on a
 * worker thread, which routes each message through a sender bound to either the event or the
 * subscriber.
 */
package pl.bralelix.stam.notification;

import DAO.GsmDAO;
import DAO.NotificationTemplateDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Gsm;
import STAM.BaseObject.Notification;
import STAM.BaseObject.SmsControl;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;
import STAM.EditEvent;

import SOLVANO.HintDefaultEditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.bralelix.stam.notification.api.Message;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.SendNotificationException;

/**
 * Panel do ręcznego wysyłania sms. W zależności od wybranego z listy
 * użytkownika wyświetla jego komórki
 * Wyświetla urządzenia na których gsm są zdefiniowane, pobiera tylko wybrane
 * Zawiera komunikaty sms-owe zdefiniowane globalnie, pobrane z bazy
 *
 * @see PhoneNumber opis PhoneNumber
 * @see Message opis Message
 * @see Gsm opis Gsm
 * @see Subscriber opis Subscriber
 */
public class SmsSenderPanel extends javax.swing.JPanel implements DocumentListener {

    /**
     * Set by setEvent and cleared by clearForm; when non-null, sendSms sends through
     * SendNotificationWithEvent, which takes precedence over subscriber.
     */
    private Zdarzenie event;
    /**
     * Used by sendSms only when event is null; if both are null, sendSms throws an Error instead
     * of sending.
     */
    private Subscriber subscriber;
    /**
     * Model for the "people" card; rebuilt by clearForm and by setEvent, and appended to by
     * addPersonPhoneNumbers.
     */
    private DefaultListModel<PhoneNumberListObject> peoplePhonesListModel;
    /**
     * Starts empty in clearForm and is filled only by setPhoneGsm; whether it is empty decides
     * whether the Devices toggle is enabled.
     */
    private DefaultListModel<PhoneNumberListObject> devicesPhonesListModel;
    /**
     * Shown in jListMessages while People or Other is selected; setEvent replaces it with
     * templates bound to the subscriber.
     */
    private DefaultListModel<MessageObject> peopleMessageListModel;
    /**
     * Shown while Devices is selected; starts as the global device controls, and setPhoneGsm
     * merges in per-module controls.
     */
    private DefaultListModel<MessageObject> devicesMessageListModel;
    /**
     * Editor for the typed number on the "other" card, wrapped by the hint editor below;
     * getPhoneNumbers reads the number from it only when the wrapper reports valid.
     */
    private CustomPhoneNumberEditor customPhoneNumberEditor;
    private HintDefaultEditor customPhoneNumberHintEditor;
    /**
     * Shared by every panel; reloading it through initCache does not touch models a panel already
     * built, only models built later by clearForm or setEvent, because those copy the entries into
     * new list models.
     */
    private static Cache cache;

    /**
     * Creates the cache on the first call and reloads it from its sources on every call, including
     * the first.
     */
    public static final void initCache() {
        if (cache == null) {
            cache = new Cache();
        }
        cache.init();
    }

    /**
     * Creates new form SmsSenderPanel
     */
    public SmsSenderPanel() {
        initComponents();
        customPhoneNumberEditor = new CustomPhoneNumberEditor(new PhoneNumber());
        customPhoneNumberHintEditor = new HintDefaultEditor(customPhoneNumberEditor);
        customPhoneNumberHintEditor.valid();
        // Any edit of the typed number re-runs setValidate, so Send tracks the Other card as well
        // as list selections.
        customPhoneNumberEditor.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                setValidate();
            }
        });
        // jPanel3 is the "other" card in jPanelNumbers, so the hint editor appears when the Other
        // toggle is chosen.
        jPanel3.add(customPhoneNumberHintEditor, BorderLayout.CENTER);
        // The panel itself listens to the message field; each insert, remove or change calls
        // setValidate.
        jTextFieldMessages.getDocument().addDocumentListener(this);
        // clearForm reads the static cache, so initCache must have run before the constructor, or
        // the cache field is still null here.
        clearForm();
        ComponentStateWriter.getInstance().install(jSplitPane1);
    }

    /**
     * Resets the panel to having no event or subscriber: fresh models are built from the cache,
     * the device list is emptied, and Devices stays disabled until setPhoneGsm finds a number.
     * Selecting People may fire the filter handler; the setModel calls below set every list either
     * way. Entries added earlier through addPersonPhoneNumbers or addCustomPeopleMessageList are
     * dropped, because the old models are discarded.
     */
    private void clearForm() {
        event = null;
        subscriber = null;
        peoplePhonesListModel = createPhoneListModel(cache.numbers);
        devicesPhonesListModel = createPhoneListModel(new ArrayList<PhoneNumber>());
        devicesMessageListModel = createMessageListModel(cache.messagesDevices);
        peopleMessageListModel = createMessageListModel(cache.messagesPeople);
        jToggleButtonPeople.setSelected(true);
        jToggleButtonDevices.setEnabled(false);
        jListPeople.setModel(peoplePhonesListModel);
        jListMessages.setModel(peopleMessageListModel);
        jListDevices.setModel(devicesPhonesListModel);
    }

    /**
     * Copies the numbers into a fresh model sorted by name, then by number, marking each entry as
     * not global. The TreeSet compares both name and number, so an entry is dropped only when both
     * match an earlier one. For example, ("B","2"), ("A","9") and ("A","1") come out as A/1, A/9,
     * B/2.
     */
    private static DefaultListModel<PhoneNumberListObject> createPhoneListModel(Collection<PhoneNumber> c) {
        DefaultListModel<PhoneNumberListObject> list = new DefaultListModel<>();
        TreeSet<PhoneNumber> sorted = new TreeSet<>(new PhoneNameComparator());
        sorted.addAll(c);
        for (PhoneNumber d : sorted) {
            list.addElement(new PhoneNumberListObject(d, false));
        }
        return list;
    }

    /**
     * Dodaje do listy numerów, numery prywatne osoby. Służy do dodania do listy
     * numerów telefonicznych danej osoby komórki użytkownika. Metoda
     * przeznaczona dla pobierania numeru użytkownika do wysłania sms na numer
     * prywatny danej osoby
     *
     * @param phoneNumbers numery prywatne dane osoby
     */
    public void addPersonPhoneNumbers(Collection<PhoneNumber> phoneNumbers) {
        // The cast holds because every setModel call in this class gives jListPeople a
        // DefaultListModel. Numbers are appended after whatever is already there, including global
        // entries, without sorting or removing duplicates, and the next clearForm or setEvent
        // discards them.
        DefaultListModel<PhoneNumberListObject> model = (DefaultListModel<PhoneNumberListObject>) jListPeople.getModel();
        for (PhoneNumber phone : phoneNumbers) {
            model.addElement(new PhoneNumberListObject(phone, false));
        }
    }

    /**
     * Keeps the iteration order of the given collection; the TreeSets passed in here are ordered
     * by message name, so the list is too.
     */
    private static DefaultListModel<MessageObject> createMessageListModel(Collection<MessageObject> c) {
        DefaultListModel<MessageObject> list = new DefaultListModel<>();
        for (MessageObject o : c) {
            list.addElement(o);
        }
        return list;
    }

    /**
     * Ustawia widoczność przycisku wysyłania sms
     *
     * @param visible true - widoczny
     */
    public void setSendButtonVisibile(boolean visible) {
        // Only visibility changes; setValidate still enables or disables the button while it is
        // hidden.
        jButtonSend.setVisible(visible);
    }

    /**
     * Ustawia zdarzenie, które miało miejsce. Jeśli określony zostanie
     * parametr, to edytor wyśle powiadomienie gdy skonfigurowane są komórki do
     * informowania o zdarzeniu (komórki przypisane są do tego zdarzenia)
     *
     * @param subscriber ubezpieczony którego dotyczy zdarzenie
     * @param event opisuje zdarzenie, o którym ma powiadomić panel, podanie
     * null usunie zdarzenie
     */
    public void setEvent(Subscriber subscriber, Zdarzenie event) {
        // Starts from clearForm, so device numbers and messages set by an earlier setPhoneGsm are
        // discarded; setPhoneGsm has to be called after setEvent.
        clearForm();
        this.subscriber = subscriber;
        this.event = event;
        ArrayList<PhoneNumber> peoplePhones = new ArrayList<>();
        //dodaj komórkę z danych ubezpieczonego
        for (PhoneNumber pn : PhoneNumber.findPhoneNumbers(subscriber.getPhoneNumber())) {
            // The subscriber's own number takes the subscriber's name when the found number has an
            // empty name; numbers found in the info text keep their own names.
            if (pn.getName().length() == 0) {
                pn.setName(subscriber.getName());
            }
            peoplePhones.add(pn);
        }
        //dane ciekawe
        for (PhoneNumber pn : PhoneNumber.findPhoneNumbers(subscriber.getInfo())) {
            peoplePhones.add(pn);
        }
        //powiadomienia
        for (Notification n : subscriber.getNotifications().refreshIfNeeded().values()) {
            // Only notifications whose protocol matches SMS become numbers, named after the
            // notification and using its value as the number.
            if (NotificationProtocol.SMS.isMatch(n.getProtocol())) {
                PhoneNumber pn = new PhoneNumber();
                pn.setName(n.getName());
                pn.setPhoneNumber(n.getValue());
                peoplePhones.add(pn);
            }
        }
        // When nothing is found, the people list stays as clearForm built it, with cache numbers
        // shown as ordinary, non-global entries.
        if (!peoplePhones.isEmpty()) {
            // The number-keyed set drops entries whose number string repeats and keeps the first
            // one added. For example, the subscriber phone ("Home","600") beats a notification
            // ("Alert","600"), because subscriber numbers are added first. createPhoneListModel
            // then reorders the survivors by name.
            TreeSet<PhoneNumber> newSet = new TreeSet<>(new PhoneNumberComparator());
            newSet.addAll(peoplePhones);
            peoplePhonesListModel = createPhoneListModel(newSet);
            TreeSet<PhoneNumber> globalSorted = new TreeSet<>(new PhoneNameComparator());
            globalSorted.addAll(cache.numbers);
            // Cache numbers are appended after the subscriber's, sorted by name and flagged global
            // so they render bold italic. contains uses the set's number comparator, so a cache
            // number equal to a subscriber number is skipped.
            for (PhoneNumber p : globalSorted) {
                if (newSet.contains(p)) {
                    continue;
                }
                peoplePhonesListModel.addElement(new PhoneNumberListObject(p, true));
            }
            jListPeople.setModel(peoplePhonesListModel);
        }
        //ustaw ubezpieczonego w wiadomościach
        peopleMessageListModel = new DefaultListModel<>();
        for (MessageObject o : cache.messagesPeople) {
            StamMessage m = new StamMessage(o.getTemplate());
            m.setSubscriber(subscriber);
            peopleMessageListModel.addElement(new MessageObject(o.getName(), o.getDescription(), o.getTemplate(), m));
        }
        // Mirrors the filter handler, in which both People and Other show the people messages;
        // Devices keeps its own model.
        if (jToggleButtonPeople.isSelected() || jToggleButtonOther.isSelected()) {
            jListMessages.setModel(peopleMessageListModel);
        }
    }

    /**
     * Ustaw numery komórek gsm, pobierane z urządzeń. Służy do wysłania sms z
     * wybranej komórki gsm
     *
     * @param phoneGsm komórki gsm do wysłania sms
     */
    public void setPhoneGsm(Collection<Gsm> phoneGsm) {
        try {
            // A null collection changes nothing, but the finally block still re-evaluates the
            // Devices toggle.
            if (phoneGsm == null) {
                return;
            }
            ArrayList<PhoneNumber> devicePhones = new ArrayList<>();
            ArrayList<MessageObject> deviceMessages = new ArrayList<>();
            for (Gsm g : phoneGsm) {
                // Modules with an empty number are skipped entirely, including their SMS controls.
                if (g.getPhoneNumber().length() == 0) {
                    continue;
                }
                PhoneNumber phoneNumber = new PhoneNumber();
                String name = g.getName();
                // A missing or empty module name falls back to the bundle's "Modul_GSM" label.
                if (name == null || name.isEmpty()) {
                    name = ResourceBundle.getBundle("resources/Bundle").getString("Modul_GSM");
                }
                phoneNumber.setName(name);
                phoneNumber.setPhoneNumber(g.getPhoneNumber());
                devicePhones.add(phoneNumber);
                for (SmsControl c : g.getSmsControlCollection().refreshIfNeeded().values()) {
                    // Inserting at index 0 reverses the order. When two modules have controls with
                    // the same name, the later module's control therefore reaches the set first
                    // and is the one kept.
                    deviceMessages.add(0, new MessageObject(c.getName(),
                            c.getDescription(),
                            c.getMessage(),
                            new StamMessage(c.getMessage())));
                }
            }
            // If no module had a number, the previous device model stays in place.
            if (!devicePhones.isEmpty()) {
                TreeSet<PhoneNumber> newSet = new TreeSet<>(new PhoneNumberComparator());
                newSet.addAll(devicePhones);
                devicesPhonesListModel = createPhoneListModel(newSet);
                jListDevices.setModel(devicesPhonesListModel);
            }
            if (!deviceMessages.isEmpty()) {
                // Global device controls are added first, so a module control whose name matches a
                // global one is dropped; the merged list is ordered by name.
                TreeSet<MessageObject> newSet = new TreeSet<>(new MessageComparator());
                newSet.addAll(cache.messagesDevices);
                newSet.addAll(deviceMessages);
                devicesMessageListModel = createMessageListModel(newSet);
                // The message list switches only if Devices is already showing; otherwise the
                // filter handler picks up the new model on the next toggle.
                if (jToggleButtonDevices.isSelected()) {
                    jListMessages.setModel(devicesMessageListModel);
                }
            }
        } finally {
            // Devices can be chosen only while the device list has at least one entry; this runs
            // on every exit, including the null return.
            jToggleButtonDevices.setEnabled(!devicesPhonesListModel.isEmpty());
        }
    }

    /**
     * Collects recipients from the card that is shown: the selected rows of the People or Devices
     * list, or the single typed number when the hint editor reports valid. Returns an empty list
     * when nothing qualifies, which keeps Send disabled.
     */
    private List<PhoneNumber> getPhoneNumbers() {
        List<PhoneNumber> phones = new ArrayList<>();
        if (jToggleButtonPeople.isSelected()) {
            for (PhoneNumberListObject lo : jListPeople.getSelectedValuesList()) {
                phones.add(lo.phoneNumber);
            }
        } else if (jToggleButtonDevices.isSelected()) {
            // jListDevices is single-selection, so this adds at most one number.
            for (PhoneNumberListObject lo : jListDevices.getSelectedValuesList()) {
                phones.add(lo.phoneNumber);
            }
        } else if (customPhoneNumberHintEditor.valid()) {
            PhoneNumber custom = customPhoneNumberEditor.getEditorObject();
            phones.add(custom);
        }
        return phones;
    }

    /**
     * Send is enabled only with at least one recipient and non-empty message text. For example,
     * two people selected with text "Test" enables it, and clearing the text disables it again.
     */
    private void setValidate() {
        boolean hasPhones = !getPhoneNumbers().isEmpty();
        boolean hasMessage = jTextFieldMessages.getText().length() > 0;
        jButtonSend.setEnabled(hasPhones && hasMessage);
    }

    /**
     * Each document change re-checks Send; the message field changes both by typing and by
     * selecting a template in jListMessages.
     */
    public void changedUpdate(DocumentEvent e) {
        setValidate();
    }

    public void insertUpdate(DocumentEvent e) {
        setValidate();
    }

    public void removeUpdate(DocumentEvent e) {
        setValidate();
    }

    /**
     * Dodaje wiadomość sms i ją zaznacza
     *
     * @param title tytuł wiadomości
     * @param message treść wiadomości
     */
    public void addCustomPeopleMessageList(String title, String message) {
        // Adds to whichever message model is shown, so the entry lands in the people or the device
        // list depending on the current toggle, and is lost when that model is rebuilt. Selecting
        // it copies its text into the message field through jListMessagesValueChanged.
        DefaultListModel model = (DefaultListModel) jListMessages.getModel();
        MessageObject obj = new MessageObject(title, "", message, new StamMessage(message));
        model.addElement(obj);
        jListMessages.setSelectedValue(obj, true);
    }

    /**
     * Wysyła sms - bez zatwierdzenia z użytkownikiem. Wiadomość wysyłana jest
     * do wszystkich zaznaczonych numerów
     *
     * @throws SendNotificationException
     * @see Message opis message
     */
    public void sendSms() throws SendNotificationException {
        // The selected template's name, or "Custom" when none is selected, names the event created
        // for a send that has only a subscriber.
        String name = "Custom";
        if (jListMessages.getSelectedValue() != null) {
            name = jListMessages.getSelectedValue().name;
        }
        // The field text is what gets sent, not the template, so edits made after picking a
        // template go out.
        String message = jTextFieldMessages.getText();
        List<PhoneNumber> phones = getPhoneNumbers();
        SendNotification sendNotification;
        // An event takes precedence over a subscriber; with neither, no sender can be built and an
        // Error is thrown before any message.
        if (event != null) {
            sendNotification = new SendNotificationWithEvent(event);
        } else if (subscriber != null) {
            sendNotification = new SendNotificationWithSubscriber(subscriber, EditEvent.createSmsEvent(name, subscriber), false);
        } else {
            throw new Error("Can't send");
        }
        // One message goes to each recipient; with no recipients nothing is sent. An exception
        // from send ends the loop, so numbers after the failing one receive nothing.
        for (PhoneNumber pn : phones) {
            Message m = Message.createSms(pn.getPhoneNumber(), message);
            String outbox = "text";
            // The outbox is "control" for numbers taken from GSM devices, and "text" for people
            // and typed numbers.
            if (jToggleButtonDevices.isSelected()) {
                outbox = "control";
            }
            m.setOutbox(outbox);
            sendNotification.send(m);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jPanelNumbers = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListPeople = new javax.swing.JList<>();
        jScrollPane3 = new javax.swing.JScrollPane();
        jListDevices = new javax.swing.JList<>();
        jPanel3 = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        jToggleButtonPeople = new javax.swing.JToggleButton();
        jToggleButtonDevices = new javax.swing.JToggleButton();
        jToggleButtonOther = new javax.swing.JToggleButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jListMessages = new javax.swing.JList<>();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonSend = new javax.swing.JButton();
        jToolBar3 = new javax.swing.JToolBar();
        jLabelCustomMessage = new javax.swing.JLabel();
        jTextFieldMessages = new javax.swing.JTextField();

        setName("SendSms"); // NOI18N

        jSplitPane1.setName("SendSms"); // NOI18N

        // The card names registered below ("people", "devices", "other") must match the names
        // jToggleButtonFilterStateChanged passes to show.
        jPanelNumbers.setLayout(new java.awt.CardLayout());

        jListPeople.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListPeopleValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jListPeople);

        jPanelNumbers.add(jScrollPane1, "people");

        // With single selection, a device send always targets exactly one module.
        jListDevices.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListDevices.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListDevicesValueChanged(evt);
            }
        });
        jScrollPane3.setViewportView(jListDevices);

        jPanelNumbers.add(jScrollPane3, "devices");

        jPanel3.setLayout(new java.awt.BorderLayout());
        jPanelNumbers.add(jPanel3, "other");

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        buttonGroup1.add(jToggleButtonPeople);
        // People starts selected, matching the "people" card, which CardLayout shows first because
        // it was added first.
        jToggleButtonPeople.setSelected(true);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jToggleButtonPeople.setText(bundle.getString("Osoby")); // NOI18N
        jToggleButtonPeople.setFocusable(false);
        jToggleButtonPeople.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButtonPeople.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToggleButtonPeople.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jToggleButtonFilterStateChanged(evt);
            }
        });
        jToolBar2.add(jToggleButtonPeople);

        buttonGroup1.add(jToggleButtonDevices);
        jToggleButtonDevices.setText(bundle.getString("Urzadzenia")); // NOI18N
        jToggleButtonDevices.setFocusable(false);
        jToggleButtonDevices.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButtonDevices.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToggleButtonDevices.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jToggleButtonFilterStateChanged(evt);
            }
        });
        jToolBar2.add(jToggleButtonDevices);

        buttonGroup1.add(jToggleButtonOther);
        jToggleButtonOther.setText(bundle.getString("Inny_numer")); // NOI18N
        jToggleButtonOther.setFocusable(false);
        jToggleButtonOther.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jToggleButtonOther.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToggleButtonOther.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jToggleButtonFilterStateChanged(evt);
            }
        });
        jToolBar2.add(jToggleButtonOther);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanelNumbers, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
            .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanelNumbers, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel1);

        jListMessages.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListMessagesValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(jListMessages);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButtonSend.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/send.png"))); // NOI18N
        jButtonSend.setToolTipText(bundle.getString("Wyslij_sms")); // NOI18N
        jButtonSend.setBorderPainted(false);
        jButtonSend.setContentAreaFilled(false);
        // Send starts disabled; setValidate turns it on once a recipient and text exist.
        jButtonSend.setEnabled(false);
        jButtonSend.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonSend.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/send_rollover.png"))); // NOI18N
        jButtonSend.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSendActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonSend);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        jLabelCustomMessage.setText(bundle.getString("SMS")); // NOI18N
        jToolBar3.add(jLabelCustomMessage);
        jToolBar3.add(jTextFieldMessages);

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        jSplitPane1.setRightComponent(jPanel5);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1065, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonSendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSendActionPerformed
        // Disabling first stops a second click from starting another send while this one runs.
        jButtonSend.setEnabled(false);
        // Sending runs on a new thread, so the event dispatch thread is not blocked while messages
        // go out.
        new Thread() {

            public void run() {
                try {
                    sendSms();
                } catch (SendNotificationException ex) {
                    // Only SendNotificationException is reported, as an error dialog with its
                    // multi-line message; other throwables end the thread after the finally block.
                    JOptionPane.showMessageDialog(SmsSenderPanel.this, ex.getMultiLineMessage(), Bundle.getString("Blad"), JOptionPane.ERROR_MESSAGE);
                } finally {
                    // Whether sending succeeded or failed, Send is re-evaluated on the event
                    // dispatch thread from the current selection and text.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            setValidate();
                        }
                    });
                }
            }
        }.start();
    }//GEN-LAST:event_jButtonSendActionPerformed

    private void jListPeopleValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListPeopleValueChanged
        setValidate();
    }//GEN-LAST:event_jListPeopleValueChanged

    private void jListMessagesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListMessagesValueChanged
        boolean hasSelection = jListMessages.getSelectedIndex() != -1;
        MessageObject value = jListMessages.getSelectedValue();
        // Picking a template copies its bound text into the field, which fires the document
        // listener and so setValidate; deselecting clears the field.
        if (value != null) {
            jTextFieldMessages.setText(value.message.getText());
        } else {
            jTextFieldMessages.setText("");
        }

    }//GEN-LAST:event_jListMessagesValueChanged

    private void jListDevicesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListDevicesValueChanged
        setValidate();
    }//GEN-LAST:event_jListDevicesValueChanged

    /**
     * The event itself is ignored; the card and message model follow whichever toggle is selected.
     * Other shows the people messages alongside the typed-number editor.
     */
    private void jToggleButtonFilterStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jToggleButtonFilterStateChanged
        String cardName;
        @SuppressWarnings("UseOfObsoleteCollectionType")
        DefaultListModel<MessageObject> model;
        if (jToggleButtonPeople.isSelected()) {
            cardName = "people";
            model = peopleMessageListModel;
        } else if (jToggleButtonDevices.isSelected()) {
            cardName = "devices";
            model = devicesMessageListModel;
        } else {
            cardName = "other";
            model = peopleMessageListModel;
        }
        // initComponents gave jPanelNumbers a CardLayout, so this cast holds.
        CardLayout card = (CardLayout) jPanelNumbers.getLayout();
        card.show(jPanelNumbers, cardName);
        jListMessages.setModel(model);
    }//GEN-LAST:event_jToggleButtonFilterStateChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonSend;
    private javax.swing.JLabel jLabelCustomMessage;
    private javax.swing.JList<PhoneNumberListObject> jListDevices;
    private javax.swing.JList<MessageObject> jListMessages;
    private javax.swing.JList<PhoneNumberListObject> jListPeople;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanelNumbers;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTextField jTextFieldMessages;
    private javax.swing.JToggleButton jToggleButtonDevices;
    private javax.swing.JToggleButton jToggleButtonOther;
    private javax.swing.JToggleButton jToggleButtonPeople;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    // End of variables declaration//GEN-END:variables

    private static class Cache {

        /**
         * Numbers are keyed by the number string alone, so a number found in both sources is kept
         * once, under the name from the source loaded first. The message sets are keyed by name
         * alone.
         */
        private final TreeSet<PhoneNumber> numbers = new TreeSet<>(new PhoneNumberComparator());
        private final TreeSet<MessageObject> messagesPeople = new TreeSet<>(new MessageComparator());
        private final TreeSet<MessageObject> messagesDevices = new TreeSet<>(new MessageComparator());

        /**
         * Clears the sets first, so a reload replaces their contents rather than adding to them.
         * Local numbers load before global GSM modules, so on a shared number the local name wins.
         * Likewise, local notification templates win over database templates with the same name;
         * for example, a local "Alarm" hides a database "Alarm".
         */
        private void init() {
            numbers.clear();
            messagesPeople.clear();
            messagesDevices.clear();

            for (PhoneNumber d : LocalPhoneNumbers.getInstance().getNumbers()) {
                numbers.add(d);
            }

            for (Gsm t : (new GsmDAO()).listGlobal()) {
                PhoneNumber p = new PhoneNumber();
                p.setName(t.getName());
                p.setPhoneNumber(t.getPhoneNumber());
                numbers.add(p);
            }

            //powiadomienia
            for (NotificationTemplate t : LocalNotificationTemplates.getInstance().getMessages()) {
                messagesPeople.add(new MessageObject(t.getName(),
                        "",
                        t.getMessage(),
                        new StamMessage(t.getMessage())));
            }
            //globalne szablony
            for (STAM.BaseObject.NotificationTemplate t : (new NotificationTemplateDAO()).list()) {
                messagesPeople.add(new MessageObject(t.getName(),
                        "",
                        t.getMessage(),
                        new StamMessage(t.getMessage())));
            }

            // Device messages come only from the global GSM's SMS controls; setPhoneGsm merges in
            // per-module controls later.
            for (SmsControl c : Gsm.getGlobal().getSmsControlCollection().refreshIfNeeded().values()) {
                messagesDevices.add(new MessageObject(c.getName(),
                        c.getDescription(),
                        c.getMessage(),
                        new StamMessage(c.getMessage())));
            }
        }
    }

    private static class PhoneNumberComparator implements Comparator<PhoneNumber> {

        /**
         * Compares the number strings only, character by character. So "+48600" and "48600" count
         * as different numbers, while the same number under two names counts as one.
         */
        public int compare(PhoneNumber o1, PhoneNumber o2) {
            return o1.getPhoneNumber().compareTo(o2.getPhoneNumber());
        }
    }

    private static class PhoneNameComparator implements Comparator<PhoneNumber> {

        public int compare(PhoneNumber o1, PhoneNumber o2) {
            // Ties on name are broken by number, so two entries are equal only when both name and
            // number match.
            int c = o1.getName().compareTo(o2.getName());
            if (c == 0) {
                c = o1.getPhoneNumber().compareTo(o2.getPhoneNumber());
            }
            return c;
        }
    }

    private static class MessageComparator implements Comparator<MessageObject> {

        public int compare(MessageObject o1, MessageObject o2) {
            // The name alone decides both order and equality, so of two messages with one name a
            // TreeSet keeps the first added.
            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * Obiekt zawierający nazwę, opis i treść wiadomości. Nazwa przeznaczona do
     * wyświetlania
     *
     */
    private static class MessageObject {

        private final String name;
        /**
         * Carried from SMS controls and copied by setEvent, but not part of the displayed text.
         */
        private final String description;
        private final String template;
        /**
         * Supplies the displayed and sent text, while template keeps the raw text from which
         * setEvent builds a copy bound to the subscriber.
         */
        private final StamMessage message;

        public MessageObject(String name, String description, String template, StamMessage message) {
            this.name = name;
            this.description = description;
            this.template = template;
            this.message = message;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getTemplate() {
            return template;
        }

        /**
         * Renders as HTML with the name in bold, followed by the StamMessage text rather than the
         * raw template.
         */
        public String toString() {
            return "<html><b>" + name + " : </b>" + message.getText() + "</html>";
        }
    }

    private static class PhoneNumberListObject {

        private PhoneNumber phoneNumber;
        /**
         * True only for cache numbers that setEvent appends after the subscriber's own numbers; it
         * changes only how the entry renders.
         */
        private boolean global;

        public PhoneNumberListObject(PhoneNumber phoneNumber, boolean global) {
            this.phoneNumber = phoneNumber;
            this.global = global;
        }

        public String toString() {
            // Global entries show the name in bold italic before the number; other entries use
            // PhoneNumber's own text.
            if (global) {
                return String.format("<html><b><i>%s : </i></b>%s</html>", phoneNumber.getName(), phoneNumber.getPhoneNumber());
            }
            return phoneNumber.toString();
        }
    }
}
