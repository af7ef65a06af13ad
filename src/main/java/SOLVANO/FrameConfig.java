/*
 * Shows the server configuration window with five tabs: users, areas, receiver cards, server
 * options and a settings property table. The Users tab is enabled only for operators allowed to
 * edit employees. The Cards tab has one CardConfigView per visible card, and its Search, Restart
 * and Save buttons queue CONFIG tasks on the Dokument through stam(). Closing only hides the
 * frame, so the tabs, the views and their model listeners are built once per instance and stay in
 * place between openings.
 */
package SOLVANO;

import DAO.ConfigDAO;

import Java.PropertyEditor.CustomPropertyEditor;
import Java.PropertyEditor.InplacePropertyEditor;
import Java.PropertyEditor.PropertiesModel;
import Java.PropertyEditor.PropertiesTable;
import Java.PropertyEditor.Property;
import Java.PropertyEditor.TextPropertyEditor;

import STAM.BaseObject.Config;
import STAM.Bundle;
import STAM.Dokument;
import STAM.Factory;
import STAM.myTask;

import SyriNia.CardConfigView;
import SyriNia.CardModel;
import SyriNia.Frame;
import SyriNia.Options.SiaIpSettingsEditor;
import SyriNia.Options.SystemMapEditor;
import SyriNia.Options.ViverSettingsEditor;
import SyriNia.Panels.PanelArea;
import SyriNia.Panels.PanelOptions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import pl.bralelix.stam.notification.NotificationProperties;

/**
 * Okno konfiguracji serwera: pracownicy, rejony, karty odbiorcze, obsługa serwera i ustawienia
 * (tabela właściwości). Na jego szybie pokazuje się postęp szukania i restartu kart
 * (PanelProgressSearchCard, TaskProgressPanel).
 */
public class FrameConfig extends Frame {
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;

    private final Dokument m_Doc;
    private final JTabbedPane jTabbedPane = new JTabbedPane();
    /**
     * Kept so that saveCards can find the views with unsaved edits.
     */
    private final List<CardConfigView> cardViews = new ArrayList<>();

    public FrameConfig(Dokument m_Doc) {
        super("Konfiguracja", "Icony/Frame/frameConfig.png", "Icony/mainConfig.png");
        this.m_Doc = m_Doc;
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        jTabbedPane.addTab(Bundle.getString("Pracownicy"), new PanelUsers());
        // Index 0 is the Users tab because it is added first; this call must come after that
        // addTab.
        jTabbedPane.setEnabledAt(0, Factory.getUser().isEditEmployee());
        jTabbedPane.addTab(Bundle.getString("Rejony"), new PanelArea());
        jTabbedPane.addTab(Bundle.getString("Karty"), createCards());
        jTabbedPane.addTab(Bundle.getString("Serwer"), new JScrollPane(new PanelOptions(m_Doc)));
        jTabbedPane.addTab(Bundle.getString("Ustawienia"), new JScrollPane(createSettings()));
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(getCentralLocation());
        setHelpID("config.server");
    }

    private PropertiesTable createSettings() {
        List<Property> list = new ArrayList<>();
        // Three receiver rows; each key identifies its property, and each editor class opens that
        // receiver's own settings editor.
        list.add(property("VAV", Bundle.getString("Odbiornik_VAV"), ViverSettingsEditor.class));
        list.add(property("SiaIp", Bundle.getString("SIA_IP"), SiaIpSettingsEditor.class));
        list.add(property("SystemMap", Bundle.getString("Mapa_systemu"), SystemMapEditor.class));
        PropertiesModel model = new PropertiesModel();
        model.addSet(Bundle.getString("Odbiorniki"), list);
        // The notification settings set is added only when the license allows notifications.
        if (m_Doc.getLicense().isNotifications()) {
            model.addSet(NotificationProperties.getTitle(), NotificationProperties.create());
        }
        return new PropertiesTable(model);
    }

    /**
     * Builds a string property whose initial value is "..."; in place it edits as plain text, and
     * setCustomPropertyEditor attaches the dedicated editor class.
     */
    private static Property property(String key, String label, Class<? extends CustomPropertyEditor> editor) {
        Property<String> p = new Property<String>(key, label, "...") {
            @Override
            public InplacePropertyEditor getEditor() {
                return new TextPropertyEditor(this);
            }
        };
        p.setCustomPropertyEditor(editor);
        return p;
    }

    /**
     * Karty odbiorcze: po jednym widoku na kartę; szukanie kart (STAM TEST) i restart (STAM REST)
     * pokazują postęp na szybie tego okna.
     */
    private JPanel createCards() {
        JPanel jPanelList = new JPanel();
        jPanelList.setLayout(new BoxLayout(jPanelList, BoxLayout.Y_AXIS));
        for (CardModel card : CardModel.getAllCards()) {
            // Cards that are not visible get no view, and so saveCards never rewrites them from a
            // view.
            if (card.isVisible()) {
                CardConfigView view = new CardConfigView(card);
                // Redraws the view only on PROP_REFRESH; other property changes on the model are
                // ignored.
                card.addPropertyChangeListener(e -> {
                    if (e.getPropertyName().equals(CardModel.PROP_REFRESH)) {
                        view.refresh();
                    }
                });
                cardViews.add(view);
                jPanelList.add(view);
            }
        }
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The button labels are Bundle keys; TEST asks the server to search for cards and REST
        // restarts them.
        addButton(jPanelButtons, "Szukaj", () -> stam("TEST"));
        addButton(jPanelButtons, "Restart_kart", () -> stam("REST"));
        addButton(jPanelButtons, "Zapisz", this::saveCards);
        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(new JScrollPane(jPanelList), BorderLayout.CENTER);
        jPanel.add(jPanelButtons, BorderLayout.SOUTH);
        return jPanel;
    }

    private void addButton(JPanel panel, String key, Runnable action) {
        JButton button = new JButton(Bundle.getString(key));
        button.addActionListener(e -> action.run());
        panel.add(button);
    }

    /**
     * Wraps the command as the argument of a CONFIG instruction and queues it on the document with
     * a null second argument.
     */
    private void stam(String command) {
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setArgv(command);
        m_Doc.addTask(task, null);
    }

    /**
     * Zmienione widoki kart przepisują się do modeli; zapisane karty ("card") zastępują stare,
     * a serwer ponownie szuka kart.
     */
    private void saveCards() {
        // Edited views must write into their models before the models are read below; otherwise
        // the unsaved edits would be lost.
        for (CardConfigView view : cardViews) {
            if (view.isDirty()) {
                view.update();
            }
        }
        ConfigDAO dao = new ConfigDAO();
        // All stored card records are removed first and then rewritten from the current models, so
        // the stored list matches the models exactly.
        dao.clearCards();
        for (CardModel card : CardModel.getAllCards()) {
            // Cards whose kind is DISABLE are not written back, so clearing the table drops them
            // from the configuration.
            if (card.getKind() != CardModel.DISABLE) {
                Config c = new Config();
                c.setName(ConfigDAO.CARD_NAME);
                // The card address is stored as the record value and the ring as a string; the
                // other fields are copied as they are.
                c.setValue(Integer.toString(card.getAddress()));
                c.setKind(card.getKind());
                c.setSerial(card.getComm());
                c.setVersion(card.getVersion());
                c.setBeeper(card.isBeeper());
                c.setRing(Integer.toString(card.getRing()));
                c.setTime(card.getTime());
                c.setCount(card.getnTime());
                c.setFailure(card.getFailure());
                c.setFilter(card.getFilter());
                dao.insert(c);
            }
        }
        // The restart is queued only after every insert has been made.
        stam("REST");
    }
}
