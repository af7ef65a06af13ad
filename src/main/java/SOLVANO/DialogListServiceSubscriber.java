/*
 * Shows a modal, read-only list of scheduled services, each paired with its subscriber. The
 * constructor loads every service from TaskSchedulerDAO, looks up the subscriber whose id is the
 * task's value parsed as an integer, and skips tasks with no matching subscriber. Each pair
 * becomes a ListObject, and JList displays it through the object's toString, which builds a
 * two-row HtmlTable. Because the dialog is modal and setVisible is called at the end of the
 * constructor, the constructor returns only after the dialog closes.
 */
package SOLVANO;

import DAO.StoreSubscriber;
import DAO.TaskSchedulerDAO;

import Html.HtmlTable;
import Html.Tag;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TaskScheduler;
import STAM.Bundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Okno dialogowe obsługi listy abonentów.
 */
@SuppressWarnings("serial")
public class DialogListServiceSubscriber extends JDialog {

    private DefaultListModel tempModel;
    private JList jList;
    private JScrollPane jScrollPane1;

    public DialogListServiceSubscriber(Frame p) {
        // The true flag makes the dialog modal, so the setVisible call below blocks the caller.
        super(p, true);
        this.setTitle(Bundle.getString("Lista_obiektow"));
        initComponents();
        this.setLocationRelativeTo(p);
        this.tempModel = new DefaultListModel();
        ArrayList<TaskScheduler> list = new TaskSchedulerDAO().listAllServices();

        for (TaskScheduler t : list) {
            // Integer.parseInt throws NumberFormatException for a non-numeric task value, and
            // nothing here catches it.
            Subscriber s = StoreSubscriber.getDefault().getFinder().findById(Integer.parseInt(t.getValue()));
            // A task whose subscriber id finds nothing is left out of the list.
            if (s == null) {
                continue;
            }
            ListObject ob = new ListObject(s, t);
            tempModel.addElement(ob);
        }
        // The model is attached only after it is filled.
        this.jList.setModel(tempModel);
        this.setSize(400, 500);
        this.setVisible(true);
    }

    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList = new JList();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jList.setBackground(new Color(212, 208, 200));
        jList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The selected row is drawn in black on light green, against a grey list background.
        jList.setSelectionBackground(new Color(204, 255, 204));
        jList.setSelectionForeground(new Color(0, 0, 0));
        jScrollPane1.setViewportView(jList);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        pack();
    }

    /**
     * Pairs a subscriber with its scheduled task. JList's default renderer displays it through
     * toString.
     */
    class ListObject {

        private TaskScheduler task;
        private Subscriber subscriber;

        public ListObject(Subscriber s, TaskScheduler task) {
            this.task = task;
            this.subscriber = s;
        }

        /**
         * @return the task
         */
        public TaskScheduler getTask() {
            return task;
        }

        /**
         * @param task the task to set
         */
        public void setTask(TaskScheduler task) {
            this.task = task;
        }

        @Override
        public String toString() {
            HtmlTable table = new HtmlTable();
            Tag ta, tb;
            // A null subscriber shows "null" in both rows instead of dereferencing it.
            if (subscriber == null) {
                ta = table.createCell("null");
                tb = table.createCell("null");
            } else {
                // The first cell reads number, dot, name. For example, number 7 and name "Depot"
                // give "7. Depot". The second cell holds the task's launch date.
                ta = table.createCell(String.format("%d. %s", subscriber.getNumber(), subscriber.getName()), "b");
                tb = table.createCell(task.getLaunchDate().toString(), "i");
            }
            // Each row holds one cell, so the name appears above the date.
            table.addRow(ta);
            table.addRow(tb);
            return table.toString();
        }
    }
}
