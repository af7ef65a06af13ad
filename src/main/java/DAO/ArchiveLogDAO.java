/*
 * Lists the rows of table ArchiveLog as ArchiveLog objects. list sends one SELECT task through
 * addTask, and the inner listener adds one object for each row delivered with the Create method.
 * The list is returned after addTask comes back, so it holds the rows gathered by then.
 */
package DAO;

import STAM.BaseObject.ArchiveLog;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;

/**
 * The archive files of the event log known to the server (table ArchiveLog).
 */
public class ArchiveLogDAO extends DAO_2 {

    private String listSQL() {
        return "SELECT * FROM ArchiveLog ORDER BY id;";
    }

    public ArrayList<ArchiveLog> list() throws DaoException {
        ArchiveLogImpl impl = new ArchiveLogImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, ArchiveLogImpl.Create);
        task.setArgv(listSQL());
        addTask(task);
        // A failed task becomes a DaoException carrying the task's error message, in place of
        // returning the list.
        if (task.isError()) {
            throw new DaoException(task.getErrorMessage());
        }
        return impl.archiveLogs;
    }

    class ArchiveLogImpl extends ListenerStam {

        private final ArrayList<ArchiveLog> archiveLogs = new ArrayList<>();

        @Override
        public boolean message(int method, DbRowResult row) {
            // Rows reported with any other method are refused by returning false.
            if (method != Create) {
                return false;
            }
            archiveLogs.add(new ArchiveLog(row));
            return true;
        }
    }
}
