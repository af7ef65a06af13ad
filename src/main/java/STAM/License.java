package STAM;

/**
 * Klasa opisująca zmienne Licencji
 */
public class License {

    /**
     * Flags are bits of the status field; the low byte holds the client limit, see getMaxClient.
     */
    public static final int PRO = 0x100;
    public static final int VAV_ENABLED = 0x200;
    public static final int STAMVIEW_ENABLED = 0x400;

    public static final int LITE = 0x800;

    public static final int CARD_CONTROL = 0x1000;

    /**
     * Flaga regionalizacji, musi iść w parze wraz z PRO
     */
    public static final int REGIONALIZATION_ENABLED = 0x2000;

    /**
     * Flaga Generatora zdarzeń
     */
    public static final int EVENT_GENERATOR = 0x4000;
    /**
     * Flaga od notyfikacji
     */
    public static final int NOTIFICATIONS = 0x8000;
    /**
     * Flaga od sygnałów IP
     */
    public static final int SIA_IP = 0x10000;
    
    /**
     * Same bit value as PRO.
     */
    public static final int DOESNT_EXPIRE = 0x100;

    
    private int lp;
    private String id;
    private String name;
    private String date;
    private int timer;
    private int status;
    private int language;

    private String serverVersion;
    private String dbVersion;

    /**
     * Limit IP dla Licencji
     */
    private int siaIpLimit;

    /**
     * Utworzenie Licencji bez informacji w środku np do analizy licencji
     */
    public License() {
        id = "";
        name = "-";
        date = "-";
        serverVersion = "";
        dbVersion = "";
    }

    /**
     * Utworzenie License z danych pobranych z serwera
     * @param table 
     */
    public License(String[] table) {
        // Element 0 is ignored; elements 1 to 10 are required, and element 11, the IP limit, is
        // read only when present, otherwise the limit stays 0.
        setLp(Integer.parseInt(table[1]));
        setId(table[2]);
        setName(table[3]);
        setDate(table[4]);
        setTimer(Integer.parseInt(table[5]));
        setStatus(Integer.parseInt(table[6]));
        setLanguage(Integer.parseInt(table[7]));
        // The server version joins two fields with a space, e.g. "x" and "y" give "x y".
        setServerVersion(String.format("%s %s", table[8], table[9]));
        setDbVersion(table[10]);
        if(table.length > 11){
            siaIpLimit = Integer.parseInt(table[11]);
        }
    }

    public int getLp() {
        return lp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getMaxClient() {
        // The low 8 bits of status, range 0 to 255; e.g. status 0x164 gives 0x64 = 100.
        return status & 0xFF;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getExpire() {
        String text;
        // -1 means never expires; any other value is shown as a number of days.
        if (timer == -1)
            text = "Nigdy nie wygasa";
        else
            text = String.format("%d dni", timer);
        return text;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    /**
     * Czy wersja Lite
     * @return 
     */
    public boolean isLite(){
        return (status & LITE) == LITE;
    }

    /**
     * Czy wersja Pro
     * @return 
     */
    public boolean isPro(){
        return (status & PRO) == PRO;
    }

    public boolean isVAV(){
        return (status & VAV_ENABLED) == VAV_ENABLED;
    }
    
    public boolean isStamViewEnabled(){
        return (status & STAMVIEW_ENABLED) == STAMVIEW_ENABLED;
    }
    
    /**
     * Czy ma regionalizację (tylko z wersją Pro)
     * @return 
     */
    public boolean isRegionalization(){
        // Needs PRO as well as its own bit; the regionalization bit alone gives false.
        return isPro() && (status & REGIONALIZATION_ENABLED) == REGIONALIZATION_ENABLED;
    }

    /**
     * Czy ustawiona flaga CARD_CONTROL
     * @return 
     */
    public boolean isNoCardControl(){
        // True when the CARD_CONTROL bit is set, despite the "No" in the method name.
        return (status & CARD_CONTROL) == CARD_CONTROL;
    }

    /**
     * Czy serwer ma licencje na generator zdarzeń
     * @return 
     */
    public boolean isEventGenerator(){
        return (status & EVENT_GENERATOR) == EVENT_GENERATOR;
    }
    
    /**
     * Czy serwer ma licencje na notyfikacje
     * @return 
     */
    public boolean isNotifications(){
        return (status & NOTIFICATIONS) == NOTIFICATIONS;
    }
    
    /**
     * Czy serwer ma licencje na sygnały IP
     * @return 
     */
    public boolean isSiaIp(){
        return (status & SIA_IP) == SIA_IP;
    }
    
    /**
     * Limit IP dla sygnałów
     * @return 
     */
    public int getSiaIpLimit(){
        return siaIpLimit;
    }
}
