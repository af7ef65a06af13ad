package STAM;

import DAO.AreaStore;
import DAO.HakDAO;
import DAO.StoreSubscriber;
import DAO.UserDAO;

import STAM.BaseObject.Notatka;
import STAM.BaseObject.User;

import SOLVANO.DialogInfoNote;
import SOLVANO.FrameHistory;
import SOLVANO.FrameMain;
import SOLVANO.FrameTable;
import SOLVANO.HakRepair;
import SOLVANO.SubscriberEditor.FrameEditSub;

import SyriNia.CardModel;
import SyriNia.Frame;
import SyriNia.PanelMessage;

import FenteVex.InputDataException;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Dokument sesji: połączenie z serwerem, zalogowany operator, licencja serwera i okna sesji.
 * Przyjmuje wyniki zadań serwera: licencję, wylogowanie oraz zdarzenia czasu rzeczywistego
 * NOTE, RING i STAM.
 */
public class Dokument implements ListenerDefaultStam {

    /** Notatka od innego operatora: wiersz tabeli Notatka. */
    public static final int CreateNote = 8;
    /** Dzwonek na karcie telefonicznej: adres karty, numer połączenia, numer telefonu. */
    public static final int CreateRing = 9;
    /** Komunikat serwera: nagłówek, treść. */
    public static final int CreateStam = 10;
    /**
     * Equal to the task instruction codes; as case labels they must differ from 8, 9, 10 and 1041
     * or the switches do not compile.
     */
    public static final int CreateLicense = myTask.LICENSE;
    public static final int Logout = myTask.LOGOUT;
    /** Wylogowanie i zamknięcie programu. */
    public static final int LogoutClose = 1041;

    public static HelpBroker helpBroker;
    public static HelpSet helpSet;
    private static boolean pro;
    private static Dialog modalDialog;

    private User operator;
    private License license = new License();
    private myServer server;
    private DialogInfoNote dialogInfoNote;
    private Frame frameSynoptic;
    private FrameEditSub frameSub;

    /**
     * Static, so it outlives a session; destroy does not reset it.
     */
    public static boolean isPro() {
        return pro;
    }

    public static void setPro(boolean pro) {
        Dokument.pro = pro;
    }

    public static void setHelp(JComponent component, String helpID) {
        CSH.setHelpIDString(component, helpID);
    }

    /**
     * Otwarte okno modalne; zamykane, gdy sesja się kończy.
     */
    public static void setModalDialog(Dialog dialog) {
        modalDialog = dialog;
    }

    /**
     * Operator z nazwą i hasłem podanymi w oknie logowania; jego uprawnienia przychodzą
     * z serwera po zalogowaniu.
     * @return false gdy nie podano nazwy
     */
    public boolean createOperator(String login, String password) {
        // The operator is replaced even for an empty login, while the false return reports it.
        operator = new User();
        operator.setName(login);
        operator.setPassword(password);
        return !login.isEmpty();
    }

    public User getOperator() {
        return operator;
    }

    public License getLicense() {
        return license;
    }

    public myServer getServer() {
        return server;
    }

    /**
     * Łączy z serwerem i loguje operatora w wątku klienta. Po zalogowaniu pierwszym zadaniem
     * jest pobranie licencji, a jego koniec otwiera okno główne.
     */
    public void Connect(myServer server) throws InputDataException {
        // Runs before anything is stored or started, so an exception here leaves the fields of
        // this document as they were.
        server.getInputDataException();
        this.server = server;
        KlientThread thread = new KlientThread(server.getIp(), server.getPort());
        // Without a socket the thread has already shown why; there is nothing to start.
        if (thread.getTCP() == null) {
            return;
        }
        Factory.setThreadClient(thread);
        thread.UstawDokument(this);
        thread.initTask();
        // The card list must exist before the first CARD or RING answer arrives.
        CardModel.getAllCards();

        myTask task = new myTask();
        task.setInstruction(myTask.LICENSE);
        // messageCreate stores the license row under this code, and messageRefresh with the same
        // code opens the session.
        task.setMessageCreate(this, CreateLicense);
        task.setMessageRefresh(this, CreateLicense);
        thread.addTask(task);
        // The task is queued before the thread starts, so it is the first one sent after login.
        thread.start();
    }

    public void addTask(myTask task, Container waitContainer) {
        Factory.addTask(task, waitContainer);
    }

    /**
     * Wylogowanie: LOGOFF do serwera, potem koniec sesji.
     * @param close true - po wylogowaniu program się zamyka
     */
    public void logout(boolean close) {
        myTask task = new myTask();
        task.setInstruction(myTask.LOGOUT);
        // The choice of code decides in messageRefresh whether endSession closes the program.
        task.setMessageRefresh(this, close ? LogoutClose : Logout);
        addTask(task, null);
    }

    /**
     * Koniec sesji: zamyka jej okna i czyści dane pobrane z serwera.
     */
    public void destroy() {
        // Windows are disposed on the Swing event thread, since logout ends on the client thread.
        onEventThread(() -> {
            if (modalDialog != null) {
                modalDialog.dispose();
            }
            FrameHistory.tryDestroy();
            FrameTable.tryDestroy();
            if (frameSynoptic != null) {
                frameSynoptic.destroy();
            }
            if (frameSub != null) {
                frameSub.dispose();
                frameSub = null;
            }
            if (dialogInfoNote != null) {
                dialogInfoNote.dispose();
                dialogInfoNote = null;
            }
            FrameMain.getInstance().destroy();
            CardModel.destroy();
            StoreSubscriber.destroy();
            AreaStore.destroy();
            EventsStorage.getInstance().close();
            Factory.destroyFilterManager();
            Factory.destroyFrameConfig();
        });
    }

    public void showLogin() {
        onEventThread(() -> {
            Factory.getFrameLogin().button(true);
            Factory.getFrameLogin().setVisible(true);
        });
    }

    public void closeApp() {
        // Settings are saved first because System.exit never returns.
        StamProperties.getDefault().save();
        System.exit(0);
    }

    public FrameEditSub getFrameSub() {
        // Built on first use; destroy clears it, so each session gets a new frame.
        if (frameSub == null) {
            frameSub = new FrameEditSub(this);
        }
        return frameSub;
    }

    public void setFrameSynoptic(Frame frameSynoptic) {
        this.frameSynoptic = frameSynoptic;
    }

    public DialogInfoNote getDialogInfoNote() {
        if (dialogInfoNote == null) {
            dialogInfoNote = new DialogInfoNote(FrameMain.getInstance(), false, this);
        }
        return dialogInfoNote;
    }

    /**
     * Po zalogowaniu: uprawnienia operatora z serwera, potem okno główne w miejsce okna logowania.
     * Zapytania czekają na wątek klienta, więc idą w osobnym wątku.
     */
    private void openSession() {
        LogEventsColors.getDefault().setDefault(2);
        LogEventsColors.getDefault().setColors(StamProperties.getDefault().getMap(StamProperties.LogEventColors, Color.class));
        new Thread() {
            @Override
            public void run() {
                // If no user comes back, the operator from the login window stays and initTask is
                // not run again.
                User user = new UserDAO().getLoggedUser(operator.getName(), operator.getPassword());
                if (user != null) {
                    operator = user;
                    // The operator's rights are known only now; they decide the READY task.
                    Factory.getThreadClient().initTask();
                }
                // The board and the events of the session need the subscribers in the store.
                StoreSubscriber.getDefault().macroGetAll();
                // The frames switch on the event thread; the queries above run in this background
                // thread.
                SwingUtilities.invokeLater(() -> {
                    Factory.getFrameLogin().setVisible(false);
                    FrameMain.getInstance().open();
                });
                // This query also runs in the background thread; only the dialog goes to the event
                // thread.
                if (!new HakDAO().getActiveHak().isEmpty()) {
                    SwingUtilities.invokeLater(() -> new HakRepair().setVisible(true));
                }
            }
        }.start();
    }

    /**
     * Wątek klienta kończy pracę po LOGOFF, zanim wyśle kolejne zadanie.
     */
    private void endSession(boolean close) {
        KlientThread thread = Factory.getThreadClient();
        thread.setFinished(true);
        thread.getTCP().closeSocket();
        // closeApp ends the process, so destroy and showLogin run only when the program stays
        // open.
        if (close) {
            closeApp();
        }
        destroy();
        showLogin();
    }

    /**
     * Runs at once on the event thread, otherwise queues the work there, so it is callable from
     * any thread.
     */
    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    @Override
    public boolean messageCreate(int method, String[] table) {
        // false tells the caller that this document does not handle the code.
        boolean ret = true;
        switch (method) {
            case CreateLicense:
                // The whole license is replaced by the new row.
                license = new License(table);
                break;
            case CreateNote:
                // Built on the calling thread and final so the lambda can show it on the event
                // thread.
                final Notatka note = new Notatka(table);
                onEventThread(() -> getDialogInfoNote().ShowDialogInfo(note));
                break;
            case CreateRing:
                // table[1] is the card address, table[2] the call number, table[3] the phone;
                // non-numeric text makes parseInt throw. Unknown cards are ignored.
                CardModel card = CardModel.getCardModel(Integer.parseInt(table[1]));
                // The view is refreshed only when addPhoneNumber reports a change.
                if (card != null && card.getStateCard().addPhoneNumber(Integer.parseInt(table[2]), table[3])) {
                    card.fireRefreshView();
                }
                break;
            case CreateStam:
                // table[1] is the header and table[2] the text of the message.
                onEventThread(() -> new PanelMessage(table[1], table[2], PanelMessage.PANEL_INFO).setGlassPane(FrameMain.getInstance()));
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    public boolean messageCreate(int method, byte[] data, Object arg) {
        // Byte, Vector and internal messages are never handled by this document.
        return false;
    }

    @Override
    public boolean messageCreate(int method, Vector v) {
        return false;
    }

    @Override
    public boolean messageInternal(int method, Object[] params) {
        return false;
    }

    @Override
    public boolean messageRefresh(int method, boolean error) {
        boolean ret = true;
        switch (method) {
            case CreateLicense:
                openSession();
                break;
            case Logout:
                endSession(false);
                break;
            case LogoutClose:
                endSession(true);
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
