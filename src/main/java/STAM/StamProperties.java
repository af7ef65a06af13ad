package STAM;

import Java.CsvReader;
import Java.SortedProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.bralelix.properties.AppFolders;

/**
 * Ustawienia aplikacji
 */
public final class StamProperties {

    public static final int FONT_MAX = 30;
    public static final int FONT_MIN = 8;
    public static final int TABLE_LED_BIG = 3;
    public static final int TABLE_LED_MEDIUM = 2;
    public static final int TABLE_LED_SMALL = 1;
    public static final int TABLE_VIEW_FLOW = 1;
    public static final int TABLE_VIEW_ABSOLUT = 2;
    // Version
    public static final String PROPERTIES_VERSION = "version";
    // Drukowanie
    public static final String PrintDetail = "Print_details";
    /** Dziennik zdarzeń: rozmiar okna */
    public static final String LogEventSize = "Log_events_size";
    /** Dziennik zdarzeń: pozycja okna*/
    public static final String LogEventPosition = "Log_events_position";
    /** Dziennik zdarzeń: rozmiar czcionki*/
    public static final String LogEventFontSize = "Log_events_font_size";
    /** Dziennik zdarzeń: kolory*/
    public static final String LogEventColors = "Log_events_colors";
    /** Dziennik zdarzeń: położenie podziału okna */
    public static final String LogEventSliderDividerLocation = "Log_events_sliders_divider_location";
    /** Dziennik zdarzeń: zaznaczenie na liście nadzoru */
    public static final String LogEventWatchdogListSelection = "Log_event_watchdog_list_selection";

    /** Panel aktywnej tablicy: zapamiętanie rozmiaru okna panelu */
    public static final String TableFrameSize = "Table_frame_size";
    /** Panel aktywnej tablicy: zapamiętanie górnego lewego rogu okna panelu*/
    public static final String TableFramePosition = "Table_frame_position";
    /** Panel aktywnej tablicy: sposób układania paneli na tablicy */
    public static final String TableFrameView = "Table_frame_view";
    /** Tablica: tryb wielkości obiektów tablicy */
    public static final String TableFrameObjectSizeMode = "Table_frame_object_size_mode";
    /** Tablica: wielkość obiektów */
    public static final String TableFrameObjectSize = "Table_frame_object_size";
    /** Tablica: czy pokazywać pola bez zdefiniowanych obiektów */
    public static final String TableFrameEmptyObjectVisible = "Table_frame_empty_object_visible";

    /** Okno wideo: rozmiar okna */
    public static final String VideoFrameSize = "Video_frame_size";
    /** Okno wideo: pozycja okna */
    public static final String VideoFramePosition = "Video_frame_position";

    // okno InternalSubscribers
    /** Subskrybenci - wielkość okna */
    public static final String SubscribersSize = "Subscribers_size";
    public static final String SubscribersPosition = "Subscribers_position";
    /** Subskrybenci - podzial okna na drzewo i cechy */
    public static final String SubscribersDividerLocation = "Subscribers_divider_location";

// panel edycji subskrybenta 
    /** Edytor subskrybenta - pozycja okna */
    public static final String SubscriberEditorPosition = "Subscriber_editor_position";
    public static final String SubscriberEditorSize = "Subscriber_editor_size";
    /** Edytor subskrybenta -  podział okna identyfikacji */
    public static final String SubscriverEditorIdentDividerLocation = "Subscriber_editor_ident_divider_location";
    /** Edytor subskrybenta -  podzial okna na liste partycji i ich edycje */
    public static final String SubscriverEditorPartitionDividerLocation = "Subscriber_editor_partition_divider_location";

    // okno wprowadzanie awarii screen/Handle.java    
    /** Okno wprowadzenia awarii - pozycja ekranie */
    public static final String HandleFramePosition = "Handle_frame_position";
    /** Okno wprowadzenia awarii - rozmiar okna */
    public static final String HandleFrameSize = "Handle_frame_size";
    /** Okno wprowadzenia awarii - rozdzielenia na historie awarii a polem wpisanie  */
    public static final String HandleFrameSliderDividerLocation = "Handle_frame_divider_location";

// panel główny
    public static final String KlientLanguage = "Klient_language";
    public static final String MainFramePosition = "MainFramePosition";
    public static final String MapsFrameSize = "Maps_frame_size";
    public static final String MapsFramePosition = "Maps_frame_position";
    public static final String MapsPath = "Maps_path";
    public static final String IMPORT_EXPORT_PATH = "Import_export_path";
    /** Dziennik-wybiera ilosc rekordow wyswietlanych */
    public static final String FILTER_LIMIT = "Filter_limit";
    /** Panel główny-wybiera ile zdarzen ma pobrać z bazy */
    public static final String HISTORY_LIMIT = "History_limit";
    /** Dziennik-wybiera czy pobierac zdarzenia od systemu STAM lub usera zalogowanego */
    public static final String EVENTS_FOR_ALL = "Events_for_all";
    // raporty

    /** Raport subskrybentów zabezpieczonych */
    public final static String REPORT_SUBSCRIBERS_PATH = "Report_subscribers_path";
    /** Raport stanu systemu*/
    public final static String REPORT_SYSTEM_PATH = "Report_system_path";
    /** Raport raportu dokumentów */
    public final static String REPORT_DOCUMENTS_PATH = "Report_documents_path";
    /** Raport operatorów */
    public final static String REPORT_USERS_PATH = "Report_users_path";
    /** Plik graficzny logo wyswietlany w raportach */
    public final static String REPORT_LOGO_PATH = "Report_logo_path";

    // Sound
    /** Czy klient ma uzywać plików audio dla syntezy mowy */
    public final static String SOUND_VOICE_ENCABLED = "Sound_voice_enabled";

    // GuardX
    public final static String GUARDX_PATH = "GuardX_path";

    public final static String JsonFormat = "Print_details";
	
    // Okno skalowalnej mapy systemu
    public static final String SYSTEM_MAP_CHANGED = "SystemMapChanged";

    /**
     * Odwzorowanie pliku klucz-wartość w formacie XML.
     */
    private static SortedProperties properties = new SortedProperties();
    /**
     * Lazily created singleton; getDefault has no synchronization, so first access from several
     * threads could build more than one instance.
     */
    private static StamProperties stamProperties;
    private PropertyChangeSupport changeSupport;
    private final Object MUTEX = new Object();
    private boolean dirty = false;
    private File file;

    /**
     * Zapamiętywanie ustawień w całej aplikacji
     */
    private StamProperties() {
        // Load must precede upgrade, which reads the version key from the loaded data; the
        // autosave thread starts only after both.
        try {
            File folder = AppFolders.getInstance().getAppDataFolder();
            file = new File(folder, "stam.properties");
            load();
            upgrade();
            autoSave.start();
        } catch (NullPointerException e) {

        }
    }

    public static StamProperties getDefault() {
        if (stamProperties == null) {
            stamProperties = new StamProperties();
        }
        return stamProperties;
    }

    /**
     * Funkcja do wyrejestrowania nasłuchiwacza
     */
    public void removePropertyChangeListener() {
        // Drops all registered listeners at once, not a single one.
        changeSupport = null;
    }

    /**
     * Funkcja do rejestracji nasłuchiwacza bazy properties
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object newValue) {
        if (changeSupport != null) {
            // Old value is passed as null, so listeners are notified even when the value did not
            // change.
            changeSupport.firePropertyChange(propertyName, null, newValue);
        }
    }

    /**
     * Zapamiętanie ustawień w całej aplikacji.
     * Plik "stam.properties"
     */
    public void save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.storeToXML(out, "");
        } catch (IOException ex) {
            Logger.getLogger(StamProperties.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Odczyt Ustawień konfiguracji aplikacji. Jeżeli plik stam.properies
     * nie istenieje zostanie wygenerowany nowy plik
     */
    public void load() {
        try {
            if (!file.exists()) {
                // First run: defaults are read from a path relative to the working directory and
                // written straight to the user file.
                String sourceFile = "src/lang/stam.properties";
                properties.loadFromXML(new FileInputStream(sourceFile));
                save();
            } else {
                properties.loadFromXML(new FileInputStream(file));
            }
        } catch (FileNotFoundException ex) {
            // A missing file is only logged; the properties stay as they were.
            Logger.getLogger(StamProperties.class.getName()).log(Level.INFO, ex.getMessage());
        } catch (IOException ex) {
            Logger.getLogger(StamProperties.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Color getColor(String name, Color defaultValue) {
        Color c = new CsvReader().convertToColor(get(name, null));
        if (c == null) {
            return defaultValue;
        }
        return c;
    }

    public void setColor(String name, Color color) {
        set(name, new CsvReader().convert(color));
    }

    public void setPoint(String name, Point point) {
        set(name, new CsvReader().convert(point));
    }

    public Point getPoint(String name, Point defaultValue) {
        Point p = new CsvReader().convertToPoint(get(name, null));
        if (p == null) {
            return defaultValue;
        }
        return p;
    }

    public void setDimension(String name, Dimension dimension) {
        set(name, new CsvReader().convert(dimension));
    }

    public Dimension getDimension(String name, Dimension defaultValue) {
        Dimension d = new CsvReader().convertToDimension(get(name, null));
        if (d == null) {
            return defaultValue;
        }
        return d;
    }

    public <T> Map<String, T> getMap(String name, Class<T> c) {
        Map<String, T> map = new CsvReader().convertToMap(get(name, null), c);
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public <T> void setMap(String name, Map<String, T> map, Class<T> c) {
        set(name, new CsvReader().convert(map, c));
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        final String v = get(name, null);
        // Empty string counts as missing; any text other than "true" (case-insensitive) gives
        // false.
        if (v == null || v.isEmpty()) {
            return defaultValue;
        } else {
            return Boolean.parseBoolean(v);
        }
    }

    public void setBoolean(String name, boolean b) {
        set(name, Boolean.toString(b));
    }

    public int getInteger(String name, int defaultValue) {
        final String v = get(name, null);
        if (v == null) {
            return defaultValue;
        } else {
            // Unlike the Integer overload, a non-numeric value throws NumberFormatException here.
            return Integer.parseInt(v);
        }
    }

    public Integer getInteger(String name, Integer value) {
        // Reads the map directly and falls back to the default when the text is not a number.
        String v = properties.getProperty(name);
        if (v != null) {
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException ex) {
                return value;
            }
        } else {
            return value;
        }
    }

    public void setInteger(String name, int value) {
        set(name, Integer.toString(value));
    }

    /**
     * Pobranie łancucha z properties lub inicjalizacja domyślnego
     * @param name nazwa klucza
     * @param defaultValue wartość
     * @return wartość klucza lub wartość domyślna
     */
    public String get(String name, String defaultValue) {
        String value = properties.getProperty(name);
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Czy mają być pokazywane pola tablicy informujące o pustych
     * obiektach
     *
     * @return {@code true} jeżeli puste obiekty są widoczne
     */
    public boolean isShowEmptyOjects() {
        return getDefault().getBoolean(StamProperties.TableFrameEmptyObjectVisible, false);
    }

    /**
     * Ustawienie properties i oznaczenie ich do zapisu
     * @param name klucz
     * @param value wartość
     */
    public void set(String name, String value) {
        // Shares MUTEX with the autosave thread so dirty cannot be cleared between a change and
        // its save.
        synchronized (MUTEX) {
            String oldValue = properties.getProperty(name);
            // A null value removes the key; writing an unchanged value does not mark the file
            // dirty.
            if (value == null) {
                if (oldValue != null) {
                    properties.remove(name);
                    dirty = true;
                }
            } else if (!Objects.equals(oldValue, value)) {
                properties.put(name, value);
                dirty = true;
            }
        }
    }

    /**
     * Upgrade konfiguracji
     */
    public void upgrade() {
        String sVersion = properties.getProperty(PROPERTIES_VERSION);
        // No version key means the oldest layout: stamp version 1 and drop the obsolete key.
        if (sVersion == null) {
            // Pierwsza wersja programu
            setInteger(PROPERTIES_VERSION, 1);
            properties.remove("Last_send_sms");
        } else {
            // Result is discarded; a non-numeric version throws here and aborts construction.
            Integer.parseInt(sVersion);
        }
    }

    /**
     * Zapamiętanie języka klienta
     * @param l
     */
    public void setLocale(Locale l) {
        set(StamProperties.KlientLanguage, l.toString());
    }

    public Locale getLocale() {
        String localeS = get(StamProperties.KlientLanguage, "");

        Locale locale = Locale.getDefault();
        if (localeS.length() > 0) {
            // Expects the Locale.toString form "ll_CC", e.g. "pl_PL" gives language pl and country
            // PL; a string with only a language part gives a locale without a country.
            String[] parts = localeS.split("_", -1);
            locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        return locale;
    }

    /** Co sekundę zapisuje zmienione ustawienia */
    private Thread autoSave = new Thread() {
        @Override
        public void run() {
            // Runs forever; saving at most once per second batches many set calls into a single
            // write.
            while (true) {
                try {
                    Thread.sleep(1000);
                    synchronized (MUTEX) {
                        if (dirty) {
                            save();
                            dirty = false;
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(StamProperties.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    };

}
