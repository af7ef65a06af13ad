/*
 * Sends CONFIG tasks to the server that touch no table: COMM asks for the communication ports and
 * SYNOPTIC asks for a reload of the synoptic board settings. The port query waits for replies
 * through a listener, while the reload is handed to addTask with false and reads nothing back.
 */
package DAO;

import STAM.BaseObject.Config;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;

/**
 * Polecenia serwera STAM niezwiązane z żadną tabelą.
 */
public class StamDAO extends DAO_2 {

    private static final String COMM = "COMM";
    private static final String SYNOPTIC = "SYNOPTIC";

    /**
     * Porty komunikacyjne serwera; każdy wiersz odpowiedzi to nazwa jednego portu.
     */
    public ArrayList<Config.ComPort> getComPorts() {
        ComPortImpl impl = new ComPortImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setMessageCreate(impl, ComPortImpl.Create);
        task.setArgv(COMM);
        addTask(task);
        return impl.result;
    }

    /**
     * Serwer ponownie wczytuje ustawienia tablicy synoptycznej; nie odsyła odpowiedzi.
     */
    public void reconfigSynopticTable() {
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setArgv(SYNOPTIC);
        addTask(task, false);
    }

    private static class ComPortImpl extends ListenerStam {

        private final ArrayList<Config.ComPort> result = new ArrayList<>();

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case Create:
                    // The port name is the second column of the reply row, table[1]; the first
                    // column is not read here.
                    result.add(new Config.ComPort(table[1]));
                    break;
                default:
                    // Rows reported with any other method are refused by returning false, so they
                    // add no port.
                    ret = false;
            }
            return ret;
        }
    }
}
