package SOLVANO;

import DAO.ReactionDAO;
import DAO.StoreSubscriber;

import Html.Tag;

import STAM.ActionsModel;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.Bundle;
import STAM.EventsStorage;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import SyriNia.Dialog;
import SyriNia.JMessage;
import SyriNia.ReactionsPanel;
import SyriNia.SubscriberSimpleInfo;

import FenteVex.InputDataException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import pl.bralelix.stam.notification.SmsSenderPanel;

/**
 * Handling of alarm events: the serve dialog of one event (its subscriber and reactions, the
 * action taken and a comment; serve, or put off for later) and the server tasks that mark events
 * as served or deleted.
 */
public class DialogHandle extends Dialog {

    /**
     * One dialog serves every event. openServeDialog refills its fields each time.
     */
    private static DialogHandle instance;
    /**
     * The event shown last. Serve, delay and SMS act on it.
     */
    private Zdarzenie event;

    private JLabel jLabelEvent;
    private SubscriberSimpleInfo subscriberInfo;
    private ReactionsPanel reactionsPanel;
    private JList<String> jListActions;
    private JTextArea jTextComment;
    private JButton jButtonServe;
    private JButton jButtonDelay;
    private JButton jButtonDelayAll;
    private JButton jButtonSms;

    private DialogHandle() {
        // Modal: the setVisible in openServeDialog blocks until the dialog is hidden.
        setModal(true);
        setTitle(Bundle.getString("Obsluga_zdarzenia"));
        initComponents();
        setHelpID("handle.main");
    }

    public static DialogHandle getInstance() {
        if (instance == null) {
            instance = new DialogHandle();
        }
        return instance;
    }

    /**
     * Serving events needs the user's event service right; without it a warning is shown.
     */
    public static boolean checkAccessToHandle(Component owner) {
        if (Factory.getUser().isEventService()) {
            return true;
        }
        JMessage.ShowMessage(owner, Bundle.getString("Obsluga_zdarzenia"),
                Bundle.getString("Brak_uprawnien_do_obslugi_zdarzen"), 11);
        return false;
    }

    /**
     * Shows the event for serving. An event not yet served counts as taken by the operator from
     * now on; a served one is only shown. Nothing happens without a selected event.
     */
    public void openServeDialog(JFrame owner, Zdarzenie event) {
        // Rights are checked before any field changes, so a refused call leaves the dialog as it
        // was.
        if (event == null || !checkAccessToHandle(owner)) {
            return;
        }
        this.event = event;
        jLabelEvent.setText(getEventHtml(event));
        // The subscriber may not be found. Then the SMS button stays disabled, as it does without
        // the notifications licence.
        Subscriber subscriber = StoreSubscriber.getDefault().getFinder().findById(event.getSubId());
        subscriberInfo.setSubscriber(subscriber);
        jButtonSms.setEnabled(subscriber != null && Factory.getLicense().isNotifications());
        subscriberInfo.refresh();
        reactionsPanel.setEvent(event);
        // Clears the action and comment left over from the previous event.
        jListActions.clearSelection();
        jTextComment.setText("");

        // A served event is only shown: serving and delaying are switched off.
        boolean toHandle = !event.isHandled();
        jButtonServe.setEnabled(toHandle);
        jButtonDelay.setEnabled(toHandle);
        jButtonDelayAll.setEnabled(toHandle);
        if (toHandle) {
            // Every opening of an unserved event stores another "read by user" reaction, in the
            // database and on the event.
            addReaction(event, Reaction.Builder.readByUser(event));
        }
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Serves the event at once, without the dialog ("handle and finish").
     */
    public void handleAction(Zdarzenie event) {
        // The served state is checked first, so a served event shows no rights warning.
        if (event.isHandled() || !checkAccessToHandle(null)) {
            return;
        }
        // The same order as the dialog path: the read reaction first, then the closing one.
        addReaction(event, Reaction.Builder.readByUser(event));
        serve(event, Reaction.Builder.handleEnded(event));
    }

    private void serve(Zdarzenie event, Reaction handleEnded) {
        // The closing reaction is stored before the server task is queued. The server then marks
        // the event served, code SERVE.
        addReaction(event, handleEnded);
        Factory.addTask(new ServeFactory().serve(event.getIndex(), ServeFactory.SERVE));
    }

    private void addReaction(Zdarzenie event, Reaction r) {
        // Saved to the database first, then added to the event's own list, which the reactions
        // panel reads.
        new ReactionDAO().insert_(r);
        event.addReaction(r);
    }

    /**
     * The chosen action goes with the closing reaction (its number and text), the comment as a
     * reaction of its own.
     */
    private void onServe() {
        Reaction handleEnded = Reaction.Builder.handleEnded(event);
        // -1 when no action is chosen; the closing reaction then has no action. The index is the
        // position in ActionsModel, because the list was filled in that order.
        int action = jListActions.getSelectedIndex();
        if (action != -1) {
            handleEnded.setAction(action);
            handleEnded.setMoreDesc(jListActions.getSelectedValue());
        }
        Reaction comment = null;
        // A blank or whitespace-only comment adds no reaction.
        String text = jTextComment.getText().trim();
        try {
            if (text.length() > 0) {
                comment = Reaction.Builder.comment(event, text);
                // Both reactions are validated before either is stored. An invalid one saves
                // nothing and keeps the dialog open.
                comment.getInputDataException();
            }
            handleEnded.getInputDataException();
        } catch (InputDataException ide) {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
            return;
        }
        // The comment is stored before the closing reaction.
        if (comment != null) {
            addReaction(event, comment);
        }
        serve(event, handleEnded);
        // Hidden, not disposed, because the same dialog is reused.
        setVisible(false);
    }

    private void onDelay() {
        // The event stays unserved. It keeps the read reaction added on opening.
        EventsStorage.getInstance().delay(event);
        setVisible(false);
    }

    private void onDelayAll() {
        EventsStorage.getInstance().delayAll(event);
        setVisible(false);
    }

    private static String getEventHtml(Zdarzenie e) {
        Tag html = new Tag("html");
        Tag kind = new Tag("b");
        kind.add(e.getTextKind());
        html.add(kind);
        // Example: the bold kind, then " time identifier - code text".
        html.add(String.format(" %s %s - %s %s", e.getSystemTime(), Identifier.getIdentifierAsString(e.getIdent()),
                e.getTextCode(), e.getText()));
        return html.toString();
    }

    private void initComponents() {
        jLabelEvent = new JLabel();
        jLabelEvent.setFont(new Font("Tahoma", Font.PLAIN, 18));
        jLabelEvent.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(jLabelEvent, BorderLayout.NORTH);

        subscriberInfo = new SubscriberSimpleInfo();
        reactionsPanel = new ReactionsPanel();

        DefaultListModel<String> actions = new DefaultListModel<>();
        // Actions are read once, when the shared dialog is built. Later changes to ActionsModel do
        // not appear in the list.
        for (int i = 0; i < ActionsModel.getDefault().size(); i++) {
            actions.addElement(ActionsModel.getDefault().get(i));
        }
        jListActions = new JList<>(actions);
        jListActions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane jScrollActions = new JScrollPane(jListActions);
        jScrollActions.setBorder(BorderFactory.createTitledBorder(Bundle.getString("Dzialanie")));

        jTextComment = new JTextArea();
        jTextComment.setLineWrap(true);
        jTextComment.setWrapStyleWord(true);
        JScrollPane jScrollComment = new JScrollPane(jTextComment);
        jScrollComment.setBorder(BorderFactory.createTitledBorder(Bundle.getString("Komentarz")));

        // The 2x2 grid is filled row by row: subscriber and reactions, then actions and comment.
        JPanel jPanelCenter = new JPanel(new GridLayout(2, 2, 5, 5));
        jPanelCenter.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanelCenter.setPreferredSize(new Dimension(750, 400));
        jPanelCenter.add(subscriberInfo);
        jPanelCenter.add(reactionsPanel);
        jPanelCenter.add(jScrollActions);
        jPanelCenter.add(jScrollComment);
        getContentPane().add(jPanelCenter, BorderLayout.CENTER);

        jButtonServe = new JButton(Bundle.getString("Obsluz"));
        jButtonServe.addActionListener(evt -> onServe());
        jButtonDelay = new JButton(Bundle.getString("Pozniej"));
        jButtonDelay.addActionListener(evt -> onDelay());
        jButtonDelayAll = new JButton(Bundle.getString("Wszystkie_pozniej"));
        jButtonDelayAll.addActionListener(evt -> onDelayAll());
        jButtonSms = new JButton(Bundle.getString("Wyslij_sms"));
        jButtonSms.addActionListener(evt -> onSendSms());
        JButton jButtonClose = new JButton(Bundle.getString("Zamknij"));
        // Close hides the dialog without serving. Reactions already stored stay stored.
        jButtonClose.addActionListener(evt -> setVisible(false));
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonServe);
        jPanelButtons.add(jButtonDelay);
        jPanelButtons.add(jButtonDelayAll);
        jPanelButtons.add(jButtonSms);
        jPanelButtons.add(jButtonClose);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);

        // Packed once. The dialog keeps this size for every event.
        pack();
    }

    /**
     * SMS about the event to the subscriber's people or to its GSM modules; each send is kept as a
     * reaction of the event.
     */
    private void onSendSms() {
        // The subscriber is looked up again. The button is enabled only when it was found on
        // opening.
        Subscriber subscriber = StoreSubscriber.getDefault().getFinder().findById(event.getSubId());
        // The cache is prepared before the panel is created.
        SmsSenderPanel.initCache();
        SmsSenderPanel panel = new SmsSenderPanel();
        panel.setEvent(subscriber, event);
        List<Gsm> gsms = new ArrayList<>();
        // Collects the GSM modules of all the subscriber's identifiers, refreshing each list when
        // needed.
        for (Identifier identifier : subscriber.getIdentifiers().values()) {
            gsms.addAll(identifier.getGsms().refreshIfNeeded().values());
        }
        panel.setPhoneGsm(gsms);
        // Modal, with this dialog as owner, so the code below runs after the SMS window closes.
        DialogDisplayer.getDefault().notify(new DialogDescriptor(panel, jButtonSms.getText()), this);
        // Reloads the reactions, so the sends stored as reactions appear.
        reactionsPanel.setEvent(event);
    }

    /**
     * Builds the server tasks (instruction ACTION_EVENT) that change the handling state of events:
     * ARGS(code, event index) for one event, ARGS(code, date or "") for all events up to a date.
     * Codes: 1 delete all troubles of the event's subscriber, 2 delete an active trouble, 4 serve
     * the event, 16 delete all alarms of the event's subscriber, 32 delete the event; 128, 256 and
     * 512 serve all troubles, alarms and time-zone events.
     */
    public static class ServeFactory {

        /**
         * The "serve the event" code.
         */
        static final int SERVE = 4;

        /**
         * Once the server confirms, the event is read again into EventsStorage, so a served event
         * leaves the events to handle.
         */
        public myTask serve(int eventIndex, int order) {
            myTask task = new myTask();
            task.setInstruction(myTask.ACTION_EVENT);
            // Arguments: the code first, then the event index.
            task.setArgv(Integer.toString(order), Integer.toString(eventIndex));
            // After confirmation the event is read again into EventsStorage.
            task.setMessageRefresh(new ServeConfirm(eventIndex), ServeConfirm.Refresh);
            return task;
        }

        /**
         * @param range last day of the events to serve, or null for all
         */
        public myTask serve(int order, String range) {
            myTask task = new myTask();
            task.setInstruction(myTask.ACTION_EVENT);
            // An empty argument stands for all events.
            task.setArgv(Integer.toString(order), range == null ? "" : range);
            return task;
        }
    }

    private static class ServeConfirm extends ListenerStam {

        /**
         * The method id paired with this listener in setMessageRefresh.
         */
        static final int Refresh = 1;
        private final int eventIndex;

        ServeConfirm(int eventIndex) {
            this.eventIndex = eventIndex;
        }

        @Override
        public boolean messageRefresh(int method, boolean isError) {
            // After a server error nothing is re-read, and the stored event is left as it was.
            if (!isError) {
                myTask task = new myTask();
                task.setInstruction(myTask.SELECT);
                task.setMessageCreate(EventsStorage.getInstance(), EventsStorage.CreateEvent);
                // %d formats the int index, so the query gets only a number.
                task.setArgv(String.format("SELECT * FROM Zdarzenie WHERE id=%d;", eventIndex));
                Factory.addTask(task);
            }
            // Returns true after an error too.
            return true;
        }
    }
}
