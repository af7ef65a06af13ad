/*
 * Shows a modal dialog that either puts a subscriber into service until a chosen date and time (or
 * moves that date) or takes the subscriber out of service, and then passes the choice to a
 * registered ServiceAction. The constructor loads the subscriber's scheduled end-of-service task
 * first, because the spinner's starting value comes from it, then builds the widgets and blocks in
 * setVisible until the window closes. Only the Apply button records RESULT_APPLY before closing.
 * apply() then reads the radio buttons, spinner, comment and checkbox, reuses the loaded task or
 * creates a new one, and sends everything as one ServiceAction.Data.
 */
package SOLVANO;

import DAO.TaskSchedulerDAO;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TaskScheduler;
import STAM.Bundle;
import STAM.Calendar;
import STAM.Factory;
import STAM.Registry;
import STAM.ServiceAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerDateModel;

/**
 * Okno dialogowe wprowadzenia abonenta do serwisu do podanej daty (lub zmiany tej daty) albo
 * wyprowadzenia go z serwisu.
 */
@SuppressWarnings("serial")
public class DialogServiceSubscriber extends StamDialog {

    private final Subscriber subscriber;
    /** Zaplanowany koniec serwisu abonenta, null gdy go nie ma */
    private final TaskScheduler task;
    private JRadioButton jRadioStart;
    private JRadioButton jRadioEnd;
    /**
     * Holds the planned end of service; it is enabled exactly when the start radio is selected.
     */
    private JSpinner jSpinnerEnd;
    private JTextArea jTextComment;
    private JCheckBox jCheckNeedHandle;
    /**
     * Kept as a field so setDirty can enable or disable it after construction.
     */
    private JButton jButtonApply;

    /**
     * The dialog is modal and setVisible is called at the end, so this constructor does not return
     * until the window is closed; getResult() then tells whether to apply.
     */
    public DialogServiceSubscriber(JFrame owner, Subscriber s) {
        super(owner, Bundle.getString("Serwis"), true);
        this.subscriber = s;
        // A null result means no end of service is scheduled; initComponents and apply both test
        // for it.
        this.task = new TaskSchedulerDAO().getService_(s);
        initComponents();
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        boolean service = subscriber.getState().isService();

        // Leaving service is offered only to a subscriber in service.
        jRadioStart = new JRadioButton(Bundle.getString("Wprowadz_do_serwisu"), !service);
        // For a subscriber already in service, End is preselected, but Start stays enabled so the
        // end date can still be changed.
        jRadioEnd = new JRadioButton(Bundle.getString("Wyprowadz_z_serwisu"), service);
        jRadioEnd.setEnabled(service);
        // The group makes the two radios mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(jRadioStart);
        group.add(jRadioEnd);

        Calendar end;
        // The spinner starts at the scheduled end if there is one, otherwise one hour from now:
        // opened at 14:20 with no task, it shows 15:20.
        if (task != null) {
            end = task.getLaunchDate();
        } else {
            end = new Calendar();
            end.add(Calendar.HOUR_OF_DAY, 1);
        }
        // Both bounds are null, so no minimum or maximum applies and a date in the past can be
        // entered.
        jSpinnerEnd = new JSpinner(new SpinnerDateModel(end.toDate(), null, null, Calendar.MINUTE));
        jSpinnerEnd.setEditor(new JSpinner.DateEditor(jSpinnerEnd, "yyyy-MM-dd HH:mm"));
        // Matches the initial radio selection: disabled when End is preselected.
        jSpinnerEnd.setEnabled(!service);

        // Attached to both radios because each fires only when it is clicked itself, and the
        // spinner must follow whichever one is selected.
        ActionListener modeListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jSpinnerEnd.setEnabled(jRadioStart.isSelected());
            }
        };
        jRadioStart.addActionListener(modeListener);
        jRadioEnd.addActionListener(modeListener);

        jTextComment = new JTextArea(4, 30);
        jTextComment.setLineWrap(true);
        jTextComment.setWrapStyleWord(true);
        jCheckNeedHandle = new JCheckBox(Bundle.getString("Wymaga_obsluzenia"));

        JPanel jPanelMain = new JPanel(new GridBagLayout());
        jPanelMain.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // One constraints object is reused for every add, so each value set below carries over
        // until it is changed.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);
        // With gridy left RELATIVE, the header and the Start radio stack in rows 0 and 1 across
        // both columns.
        c.gridx = 0;
        c.gridwidth = 2;
        jPanelMain.add(new JLabel(String.format("%s: %d. %s", Bundle.getString("Abonent"),
                subscriber.getNumber(), subscriber.getName())), c);
        jPanelMain.add(jRadioStart, c);
        c.gridwidth = 1;
        // The date label and spinner share row 2, in columns 0 and 1.
        c.gridy = 2;
        jPanelMain.add(new JLabel(Bundle.getString("Do_daty")), c);
        c.gridx = 1;
        jPanelMain.add(jSpinnerEnd, c);
        c.gridx = 0;
        // RELATIVE again, so the remaining components stack below row 2 at full width.
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 2;
        jPanelMain.add(jRadioEnd, c);
        jPanelMain.add(new JLabel(Bundle.getString("Komentarz")), c);
        jPanelMain.add(new JScrollPane(jTextComment), c);
        jPanelMain.add(jCheckNeedHandle, c);
        getContentPane().add(jPanelMain, BorderLayout.CENTER);

        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jButtonApply = new JButton(Bundle.getString("Zastosuj"));
        jButtonApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The result is set before dispose so that, once the blocking constructor returns,
                // the caller reads RESULT_APPLY; Cancel and the window close button leave the
                // result unchanged.
                setResult(RESULT_APPLY);
                dispose();
            }
        });
        jPanelButtons.add(jButtonApply);
        JButton jButtonCancel = new JButton(Bundle.getString("Anuluj"));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jPanelButtons.add(jButtonCancel);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        // Enter in the dialog triggers Apply.
        getRootPane().setDefaultButton(jButtonApply);
    }

    /**
     * Wprowadza abonenta do serwisu lub wyprowadza go z serwisu operacją zarejestrowaną pod
     * Registry.SERVICE_ACTION_CLASS: zdarzenie serwisowe, zadanie końca serwisu i stan abonenta.
     */
    @Override
    public void apply() {
        boolean start = jRadioStart.isSelected();
        TaskScheduler t = task;
        // A new task is named "endServiceSubscriber" and carries the subscriber id as its value.
        if (t == null) {
            t = new TaskScheduler();
            t.setName("endServiceSubscriber");
            t.setValue(Integer.toString(subscriber.getId()));
        }
        // The launch date is taken from the spinner only when starting service; when ending, an
        // existing task keeps its date and a new one has none set here.
        if (start) {
            t.setLaunchDate(new Calendar(jSpinnerEnd, false));
        }
        ServiceAction.Data data = new ServiceAction.Data()
                .setSubscriber(subscriber)
                .setStartService(start)
                .setTaskScheduler(t)
                .setComment(jTextComment.getText())
                .setUsername(Factory.getUser().getName())
                .setNeedHandle(jCheckNeedHandle.isSelected());
        // The ServiceAction implementation is looked up in the Registry at call time and receives
        // all the collected data.
        Registry.getInstance().get(Registry.SERVICE_ACTION_CLASS, ServiceAction.class).actionPerformed(data);
    }

    @Override
    public void setDirty(boolean dirty) {
        // Controls only whether Apply is enabled; Cancel stays available either way.
        jButtonApply.setEnabled(dirty);
    }
}
