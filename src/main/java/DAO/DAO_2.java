/*
 * Base for the DAOs. It wraps SQL strings in myTask objects with an instruction code and hands
 * them to Factory.addTask, waiting for completion unless told not to. A SELECT also carries a
 * listener and a method code, and the caller reads the listener's results once the task has
 * finished.
 */
package DAO;

import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DAO_2 {

    /**
     * Joins equality tests with OR: [3, 5] with field ident gives ident = 3  OR ident = 5 . An
     * empty list gives an empty string.
     */
    public static String getWhere(ArrayList<Integer> al, String field) {
        StringBuilder where = new StringBuilder();
        Iterator<Integer> it = al.iterator();
        while (it.hasNext()) {
            where.append(String.format("%s = %d ", field, it.next()));
            if (it.hasNext()) where.append(" OR ");
        }
        return where.toString();
    }

    protected void select(ListenerStam impl, String sql, int method) {
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, method);
        task.setArgv(sql);
        addTask(task);
    }

    protected void insert(String sql) {
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setArgv(sql);
        addTask(task);
        task.waitForDone();
        if (task.isError())
            ;
    }

    /**
     * Besides the SQL, argv carries the table name (and, in the next overload, a custom SQL), and
     * impl receives rows under createMethod.
     */
    protected void insert(String sql, ListenerStam impl, String tableName, int createMethod) {
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setMessageCreate(impl, createMethod);
        task.setArgv(sql, tableName);
        addTask(task);
    }

    protected void insert(String sql, ListenerStam impl, String tableName, String customSQL, int createMethod) {
        myTask task = new myTask();
        task.setInstruction(myTask.INSERT);
        task.setMessageCreate(impl, createMethod);
        task.setArgv(sql, tableName, customSQL);
        addTask(task);
    }

    protected void update(String sql) {
        myTask task = new myTask();
        task.setInstruction(myTask.UPDATE);
        task.setArgv(sql);
        addTask(task);
    }

    protected void delete(String sql) {
        myTask task = new myTask();
        task.setInstruction(myTask.DELETE);
        task.setArgv(sql);
        addTask(task);
    }

    protected void addTask(myTask task) {
        addTask(task, true);
    }

    /**
     * When waitForDone is true the call blocks until the task completes; when false it returns
     * right after queueing.
     */
    protected void addTask(myTask task, boolean waitForDone) {
        Factory.addTask(task, null);
        if (waitForDone)
            task.waitForDone();
    }


}
