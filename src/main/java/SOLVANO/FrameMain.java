/*
 * Serves as the client's entry point and its main window. main runs the whole startup on the Swing
 * thread: splash screen, the uncaught-exception handler, a SEVERE-level error log, the language,
 * the Dokument, this window, and a login frame filled from ConfigXML before the login is shown.
 * After a successful login, open() titles and shows the window, reads the card list on a
 * background thread, and adds the card buttons back on the Swing thread. As a ListenerDefaultStam
 * it handles only string messages of method UpdateCard, updating the card state and adding buttons
 * that are still missing. destroy clears what open and the messages added, ready for the next
 * session.
 */
package SOLVANO;

import DAO.ConfigDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Config;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;
import STAM.Dokument;
import STAM.ErrorFileHandler;
import STAM.EventsStorage;
import STAM.ExceptionsHandler;
import STAM.Factory;
import STAM.ListenerDefaultStam;
import STAM.StamProperties;

import SyriNia.CardMainView;
import SyriNia.CardModel;
import SyriNia.Frame;

import XML.ConfigXML;
import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Okno główne klienta: menu otwierające okna programu, stan połączenia, paski postępu wątku
 * klienta i przyciski kart odbiorczych. Przyjmuje stany kart (REAL_TIME CARD, metoda 2).
 */
public class FrameMain extends Frame implements ListenerDefaultStam {
    private static final int DEFAULT_WIDTH = 700;
    private static final int DEFAULT_HEIGHT = 120;
    /** Stan karty: adres karty, stan (flagi StateCard), tekst dodatkowy (może go nie być). */
    public static final int UpdateCard = 2;

    /**
     * Created on the first getInstance call and reused across sessions, because destroy only hides
     * the window.
     */
    private static FrameMain instance;

    /**
     * Exposed through the getters below so other code can drive these bars.
     */
    private final JProgressBar jProgressBarTask = new JProgressBar();
    private final JProgressBar jProgressBarRow = new JProgressBar();
    private final JProgressBar jProgressBarTcp = new JProgressBar();
    private final JLabel jLabelConnect = new JLabel();
    private final JPanel jPanelCards = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    /**
     * Maps each card to its button so showCards adds a button only once and destroy can release
     * them all.
     */
    private final HashMap<CardModel, CardMainView> cardViews = new HashMap<>();
    private JMenuItem jMenuItemConfig;
    private JMenuItem jMenuItemGenerator;
    private JMenuItem jMenuItemSynoptic;
    /**
     * Created on first use by onNotes and dropped in destroy.
     */
    private FrameNote frameNote;

    /**
     * Start programu: ekran startowy, ustawienia, okno logowania.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            FrameSplash splash = new FrameSplash();
            // Installed before the remaining steps so exceptions thrown later in startup reach the
            // shared handler.
            Thread.setDefaultUncaughtExceptionHandler(ExceptionsHandler.getInstance());
            try {
                // The error-file handler on the root logger receives SEVERE records only; if it
                // cannot be created, startup logs a warning and continues.
                ErrorFileHandler errors = new ErrorFileHandler();
                errors.setLevel(Level.SEVERE);
                Logger.getLogger("").addHandler(errors);
            } catch (Exception ex) {
                Logger.getLogger(FrameMain.class.getName()).log(Level.WARNING, ex.getMessage(), ex);
            }
            splash.setText("settings");
            try {
                // Loads the language of the configured locale; a failure is logged and startup
                // continues.
                new Lang_2(StamProperties.getDefault().getLocale().getLanguage(), null);
            } catch (Exception ex) {
                Logger.getLogger(FrameMain.class.getName()).log(Level.WARNING, ex.getMessage(), ex);
            }
            splash.setText("language");
            // The Dokument is registered before the main window and the login frame are created.
            Factory.setDocument(new Dokument());
            getInstance();
            splash.setText("main window");
            FrameLogin login = Factory.getFrameLogin();
            ConfigXML config = ConfigXML.getDefault();
            // The login form is prefilled with the last login and the known servers from the XML
            // configuration.
            login.setLogin(config.getLastLogin());
            login.setSerwers(config.getServers());
            splash.setText("login");
            // The splash is closed before the login is shown.
            splash.dispose();
            Factory.getDocument().showLogin();
        });
    }

    public static FrameMain getInstance() {
        if (instance == null) {
            instance = new FrameMain();
        }
        return instance;
    }

    private FrameMain() {
        super("Stam-2 Klient", "Icony/main.png", "Icony/main.png");
        setName("MainFrame");
        // Closing the main window ends the session; Escape does not.
        blockEsc();
        // Closing does not hide the window directly; windowClosing calls logout(false), the same
        // call as the Wyloguj menu item.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Factory.getDocument().logout(false);
            }
        });
        initComponents();
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(getCentralLocation());
        ComponentStateWriter.getInstance().install(this);
        setHelpID("main");
        FrameMaps.install();
    }

    private void initComponents() {
        JMenuBar jMenuBar = new JMenuBar();
        JMenu jMenuSession = new JMenu("Sesja");
        // Wyloguj and Zakończ differ only in the flag passed to logout.
        addItem(jMenuSession, "Zmiana hasła", null, e -> new DialogPassword(this, true).setVisible(true));
        addItem(jMenuSession, "Wyloguj", null, e -> Factory.getDocument().logout(false));
        addItem(jMenuSession, "Zakończ", null, e -> Factory.getDocument().logout(true));
        jMenuBar.add(jMenuSession);

        JMenu jMenuWindows = new JMenu("Okna");
        addItem(jMenuWindows, "Tablica abonentów", "Icony/mainTable.png", e -> FrameTable.getInstance().setVisible(true));
        addItem(jMenuWindows, "Dziennik zdarzeń", "Icony/mainHistory.png", e -> onHistory());
        addItem(jMenuWindows, "Alarmy do obsługi", null, e -> FrameHistory.openStaticFilter(FrameHistory.STATIC_FILTER_SERVE_ALARM));
        addItem(jMenuWindows, "Awarie do obsługi", null, e -> FrameHistory.openStaticFilter(FrameHistory.STATIC_FILTER_SERVE_FAILURE));
        addItem(jMenuWindows, "Błędne czuwania", null, e -> FrameHistory.openStaticFilter(FrameHistory.STATIC_FILTER_SERVE_TIMES));
        addItem(jMenuWindows, "Abonenci w serwisie", null, e -> new DialogListServiceSubscriber(this));
        addItem(jMenuWindows, "Raporty", "Icony/mainReport.png", e -> new FrameReport(Factory.getDocument()).refreshData());
        addItem(jMenuWindows, "Wyciszenie", null, e -> onMute());
        addItem(jMenuWindows, "Notatki", "Icony/mainNote.png", e -> onNotes());
        // Kept as fields so open() can enable them per operator rights.
        jMenuItemConfig = addItem(jMenuWindows, "Konfiguracja", "Icony/mainConfig.png", e -> Factory.getFrameConfig().setVisible(true));
        jMenuItemSynoptic = addItem(jMenuWindows, "Tablica synoptyczna", null, e -> Factory.getDocument().setFrameSynoptic(new FrameSynoptic(Factory.getDocument())));
        jMenuItemGenerator = addItem(jMenuWindows, "Generator", null, e -> DialogGenerator.getInstance().show(Factory.getDocument()));
        // Stays disabled until setGenerator enables it after login; destroy disables it again.
        jMenuItemGenerator.setEnabled(false);
        jMenuBar.add(jMenuWindows);
        setJMenuBar(jMenuBar);

        JPanel jPanelStatus = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelStatus.add(jLabelConnect);
        jPanelStatus.add(jProgressBarTask);
        jPanelStatus.add(jProgressBarRow);
        jPanelStatus.add(jProgressBarTcp);
        getContentPane().add(jPanelCards, BorderLayout.CENTER);
        getContentPane().add(jPanelStatus, BorderLayout.SOUTH);
    }

    private JMenuItem addItem(JMenu menu, String text, String icon, ActionListener listener) {
        JMenuItem item = new JMenuItem(text, getIcon(icon));
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /**
     * Okno główne sesji zalogowanego operatora; karty odbiorcze z konfiguracji serwera.
     */
    public void open() {
        User user = Factory.getUser();
        // The title shows the operator's name and the server's name, for example "Stam-2 Klient -
        // Anna (Central)".
        setTitle(String.format("Stam-2 Klient - %s (%s)", user.getName(), Factory.getDocument().getServer().getName()));
        jMenuItemConfig.setEnabled(user.isConfigServer());
        jMenuItemSynoptic.setEnabled(user.isSynoptic());
        setVisible(true);
        // The database read runs off the Swing thread; the card models and buttons are updated
        // back on it through invokeLater.
        new Thread() {
            @Override
            public void run() {
                ArrayList<Config> cards = new ConfigDAO().listCard();
                SwingUtilities.invokeLater(() -> {
                    for (Config c : cards) {
                        CardModel.updateCard(c);
                    }
                    showCards();
                });
            }
        }.start();
    }

    /**
     * Przycisk dla każdej obecnej karty, która go jeszcze nie ma.
     */
    private void showCards() {
        for (CardModel card : CardModel.getAllCards()) {
            // A card gets a button once it is visible and enabled, so a card enabled later by an
            // UpdateCard message gets its button on the next call.
            if (card.isVisible() && card.isEnabled() && !cardViews.containsKey(card)) {
                CardMainView view = new CardMainView(card);
                cardViews.put(card, view);
                jPanelCards.add(view);
            }
        }
        // Revalidation makes the layout include newly added buttons.
        jPanelCards.revalidate();
    }

    private void onHistory() {
        FrameHistory frameHistory = FrameHistory.getInstance();
        // When the history window already has a monitor it is only shown; otherwise a new monitor
        // panel is created and added.
        if (frameHistory.isMonitor()) {
            frameHistory.setVisible(true);
        } else {
            frameHistory.addPanelMonitor(frameHistory.createMonitor());
        }
        frameHistory.toFront();
    }

    /**
     * Wyciszenie przypomnień o alarmach, awariach i błędnych czuwaniach na wybrany czas.
     */
    private void onMute() {
        MutePanel panel = new MutePanel();
        // Only OK applies, and the same duration is set for the alarm, trouble and zero-time event
        // types.
        if (HintDefaultEditor.showDialog(panel, "Wyciszenie", this) == DialogDescriptor.OK_OPTION) {
            for (int type : new int[]{Zdarzenie.TYPE_ALARM, Zdarzenie.TYPE_TROUBLE, Zdarzenie.TYPE_0_TIME}) {
                EventsStorage.getInstance().setMute(type, panel.getDurationInMilis(), TimeUnit.MILLISECONDS);
            }
        }
    }

    private void onNotes() {
        if (frameNote == null) {
            frameNote = new FrameNote();
        }
        frameNote.setVisible(true);
        frameNote.toFront();
    }

    /**
     * Koniec sesji: okno znika, przyciski kart są usuwane.
     */
    @Override
    public void destroy() {
        // Each view is destroyed before the map and the panel are cleared, so no view is left
        // registered on its card.
        for (CardMainView view : cardViews.values()) {
            view.destroy();
        }
        cardViews.clear();
        jPanelCards.removeAll();
        if (frameNote != null) {
            frameNote.destroy();
            frameNote = null;
        }
        jMenuItemGenerator.setEnabled(false);
        setVisible(false);
    }

    public JProgressBar getTaskProgressBar() {
        return jProgressBarTask;
    }

    public JProgressBar getRowProgressBar() {
        return jProgressBarRow;
    }

    public JProgressBar getTcpProgressBar() {
        return jProgressBarTcp;
    }

    /**
     * @param count 0 - serwer odpowiada, więcej - liczba kolejnych przekroczeń czasu odczytu
     */
    public void setConnectStatus(int count) {
        // A count of 0 shows "Połączony"; a count of 3 shows "Brak odpowiedzi serwera (3)".
        jLabelConnect.setText(count == 0 ? "Połączony" : String.format("Brak odpowiedzi serwera (%d)", count));
    }

    /**
     * Generator zdarzeń jest dostępny, gdy serwer na to pozwala (odpowiedź na logowanie).
     */
    public void setGenerator(boolean generator) {
        jMenuItemGenerator.setEnabled(generator);
    }

    @Override
    public boolean messageCreate(int method, String[] table) {
        // Any other method returns false; UpdateCard returns true even when the card address is
        // unknown.
        if (method != UpdateCard) {
            return false;
        }
        // table[1] is the card address and table[2] its state, parsed with parseInt, so a
        // non-numeric value throws NumberFormatException; table[0] is not read.
        CardModel card = CardModel.getCardModel(Integer.parseInt(table[1]));
        if (card != null) {
            // State and text are set on the calling thread, while enabling, refreshing and adding
            // buttons happen later on the Swing thread.
            card.getStateCard().setState(Integer.parseInt(table[2]));
            if (table.length > 3) {
                card.getStateCard().setTextEx(table[3]);
            }
            SwingUtilities.invokeLater(() -> {
                // Enabling the card lets showCards create its button if the card is visible.
                card.setEnabled(true);
                card.fireRefreshView();
                showCards();
            });
        }
        return true;
    }

    @Override
    public boolean messageCreate(int method, byte[] data, Object arg) {
        // Byte, vector, internal and refresh messages are not handled here, so each of these
        // callbacks returns false.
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
    public boolean messageRefresh(int method, boolean refresh) {
        return false;
    }
}
