/*
 * Holds the settings of an event filter and applies them in three ways: as an SQL WHERE clause for
 * stored events, as an in-memory test on a single Zdarzenie, and as a key/value map for saving and
 * restoring. Most criteria are a pair of an enable flag (the ...B fields) and a value, and their
 * checks run only when the flag is set. The subscriber test is instead chosen by subFilter, and
 * the record source by source. getParameter and setParameter mirror each other: the first emits
 * only active criteria, the second turns a criterion on when its key arrives, so a filter is
 * restored by calling setParameter once per saved key on a freshly built instance. setEvent fills
 * the values from an example event, and the copy constructor and clone give copies whose ident and
 * kind lists are independent of the source.
 */
package STAM;

import DAO.DAO_2;

import Java.DataModel;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Zdarzenie;

import Util.Exceptions.BooleanException;

import XML.Lang_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements Cloneable so that super.clone() in clone() does not throw CloneNotSupportedException.
 */
public class FilterEvent extends DataModel implements Cloneable {

    /**
     * Kryteria
     */
    public static final int SUB_NONE = 0,  SUB_ID = 1,  SUB_LP = 2,  SUB_NAME = 4,  SOURCE_DEFAULT = 0,  SOURCE_ARCHIVE = 1,  SOURCE_FILE = 2;
    /**
     * Id filtra
     */
    private int id;
    /**
     * Nazwa filtra
     */
    private String name;
    /**
     * Automatycznie otworzyc okno zdarzen
     */
    private boolean autoOpen;
    /**
     * One of SUB_NONE, SUB_ID, SUB_LP or SUB_NAME, compared with == everywhere, so only one
     * subscriber mode is active at a time; it decides which of subId, subNumber or subName the SQL
     * clause uses.
     */
    private int subFilter;
    /**
     * Id abonenta
     */
    private int subId;
    /**
     * Numer abonenta
     */
    private int subNumber;
    /**
     * Nazwa abonenta
     */
    private String subName;
    /**
     * Deklaracja włączenia filtra ident
     */
    private boolean identB;
    /**
     * Lista identyfikatorów
     */
    private ArrayList<Integer> identAl;
    /**
     * Deklaracja włączenia filtra partition
     */
    private boolean partitionB;
    /**
     * Compared with equals against the event's SS value in isValidateEvent and quoted as a string
     * in SQL; it defaults to "00".
     */
    private String partition;
    /**
     * Deklaracja włączenia filtra line
     */
    private boolean lineB;
    /**
     * Identyfikator linii
     */
    private int lineI;
    /**
     * Deklaracja włączenia filtra systemowego
     */
    private boolean systemB;
    /**
     * Filtrowanie aktwynych błędów
     */
    private boolean failureActive;
    /**
     * Deklaracja włączenia filtra nieobsłużonych
     */
    private boolean notServeB;
    /**
     * Filtrowanie po filtrze VAV
     */
    private boolean VAVB;
    /**
     * Deklaracja włączenia filtra user
     */
    private boolean userB;
    /**
     * Nazwa użytkownika
     */
    private String userS;
    /**
     * Deklaracja włączenia filtra text
     */
    private boolean textB;
    /**
     * Tekst zdarzenia
     */
    private String textS;
    /**
     * Deklaracja włączenia filtra data
     */
    private boolean dateB;
    /**
     * Od daty
     */
    private Calendar dateFrom;
    /**
     * do daty
     */
    private Calendar dateTo;
    /**
     * Zatwierdzenie kontynuacji filtra
     */
    private boolean continues = false;
    /**
     * Deklaracja włączenia filtra typu zdarzenia
     */
    private boolean kindB;
    /**
     * Lista z typami zdarzeń
     */
    private ArrayList<Integer> kindAl;
    /**
     * Źródło zdarzeń
     */
    private int source;
    /**
     * Dziennik zdarzeń
     */
    private ArchiveLog archiveLog;
    /**
     * Ograniczenie ilosci zdarzen
     */
    private boolean limit;
    /**
     * -1 means not yet chosen; getLimitEvents replaces it with the configured default the first
     * time it is read, and getParameter writes it only when it differs from -1.
     */
    private int limitEvents = -1;

    /**
     * Ustawia wart. domyślne
     */
    public FilterEvent() {
        // -1 marks id, subId, subNumber and lineI as unset; every criterion starts disabled, and
        // archiveLog stays null until a file source is chosen.
        id = -1;
        autoOpen = false;
        name = "";
        subFilter = SUB_NONE;
        subId = -1;
        subNumber = -1;
        subName = "";
        identB = false;
        identAl = new ArrayList<Integer>();
        partitionB = false;
        partition = "00";
        lineB = false;
        lineI = -1;
        systemB = false;
        failureActive = false;
        notServeB = false;
        VAVB = false;
        userB = false;
        userS = "";
        textB = false;
        textS = "";
        dateB = false;
        dateFrom = new Calendar();
        dateTo = new Calendar();
        kindB = false;
        kindAl = new ArrayList<Integer>();
        source = SOURCE_DEFAULT;
        limit = false;
    }

    /**
     * Kpiuj ustawienia z obiektu podanego
     */
    public FilterEvent(FilterEvent f) {
        // Field-by-field copy; primitives and Strings are taken as they are.
        this.id = f.id;
        this.autoOpen = f.autoOpen;
        this.name = f.name;
        this.subFilter = f.subFilter;
        this.subId = f.subId;
        this.subNumber = f.subNumber;
        this.subName = f.subName;
        this.identB = f.identB;
        // The ident list is rebuilt rather than shared, so clearing or adding idents in the copy
        // leaves the source filter unchanged; kindAl is handled the same way below.
        this.identAl = new ArrayList<Integer>(f.identAl);
        this.partitionB = f.partitionB;
        this.partition = f.partition;
        this.lineB = f.lineB;
        this.lineI = f.lineI;
        this.systemB = f.systemB;
        this.failureActive = f.failureActive;
        this.notServeB = f.notServeB;
        this.VAVB = f.VAVB;
        this.userB = f.userB;
        this.userS = f.userS;
        this.textB = f.textB;
        this.textS = f.textS;
        this.dateB = f.dateB;
        this.dateFrom = f.dateFrom;
        this.dateTo = f.dateTo;
        this.continues = f.continues;
        this.kindB = f.kindB;
        this.kindAl = new ArrayList<Integer>(f.kindAl);
        this.source = f.source;
        this.archiveLog = f.archiveLog;
        this.autoOpen = f.autoOpen;
        this.limit = f.limit;
        this.limitEvents = f.limitEvents;
    }

    /**
     * Loads the values of the given event into the filter, falling back to a default Zdarzenie
     * when e is null. Apart from systemB, failureActive, notServeB and VAVB, which are flags in
     * their own right, only values are written; the enable flags for ident, partition, line, user,
     * text and kind keep whatever state they had.
     */
    public void setEvent(Zdarzenie e, Identifier identifier) {
        if (e == null) {
            e = new Zdarzenie();
        }

        // A subscriber id of 0 counts as no subscriber, so only a non-zero id switches the filter
        // to SUB_ID.
        if (e.getSubId() != 0) {
            setSubFilter(SUB_ID);
        } else {
            setSubFilter(SUB_NONE);
        }
        setSubId(e.getSubId());
        // Without an identifier the subscriber number and name become 0 and "", the ident list
        // becomes [0], and systemB is set below; ident 0 is the value the system checks in
        // getWhere and isValidateEvent look for.
        if (identifier != null) {
            setSubNumber(identifier.getSubscriber().getNumber());
            setSubName(identifier.getSubscriber().getName());
            setIdentI(e.getIdent());
        } else {
            setSubNumber(0);
            setSubName("");
            setIdentI(0);
        }
        setPartition(e.getSS());
        setLineI(e.getLine());
        setSystemB(identifier == null);
        setFailureActive(e.getServeH() == 0);
        setNotServeB(e.getServeL() != 2);
        // 200 is the same value as 0xC8, which the VAV checks in getWhere and isValidateEvent
        // compare the line against.
        setVAVB(e.getLine() == 200);
        setUserS(e.getWhoServe());
        setTextS(e.getText());
        setContinues(true);
        // The live kind list is emptied and given just the event's kind, so the kind criterion
        // matches exactly one kind.
        getKindAl().clear();
        getKindAl().add(e.getKind());
        fireChangeData();
    }

    /**
     * <h2>Id abonenta</h2>
     *
     * @return id abonenta
     */
    public int getSubId() {
        return subId;
    }

    /**
     * <h2>Nazwy parametrów filtra w postaci k/v</h2>
     */
    public HashMap<String, String[]> getParameter() {
        // Each entry maps a key to a two-element array of that key and its value, e.g. "line" to
        // {"line", "1f"}. Flags and values are written only for active criteria, which
        // setParameter relies on when it enables a criterion because its key is present.
        HashMap<String, String[]> map = new HashMap<String, String[]>();
        String param[] = {"id", Integer.toString(getId())};
        map.put(param[0], param);
        param = new String[]{"name", getName()};
        map.put(param[0], param);
        if (isAutoOpen()) {
            param = new String[]{"auto", "true"};
            map.put(param[0], param);
        }
        if (getSubFilter() == SUB_ID) {
            param = new String[]{"subId", Integer.toString(getSubId())};
            map.put(param[0], param);
        }
        if (getSubFilter() == SUB_LP) {
            param = new String[]{"subLp", Integer.toString(getSubNumber())};
            map.put(param[0], param);
        }
        if (getSubFilter() == SUB_NAME) {
            param = new String[]{"subName", getSubName()};
            map.put(param[0], param);
        }
        // Idents are written in hex and joined with ';', e.g. [16, 255] gives "10;ff";
        // setParameter parses them back with radix 16.
        if (isIdentB() && identAl.size() > 0) {
            StringBuilder text = new StringBuilder();
            Iterator<Integer> it = identAl.iterator();
            while (it.hasNext()) {
                text.append(Integer.toHexString(it.next()));
                if (it.hasNext()) {
                    text.append(";");
                }
            }
            param = new String[]{"ident", text.toString()};
            map.put(param[0], param);
        }
        if (isPartitionB()) {
            param = new String[]{"partition", getPartition()};
            map.put(param[0], param);
        }
        if (isLineB()) {
            param = new String[]{"line", Integer.toHexString(getLineI())};
            map.put(param[0], param);
        }
        if (isSystemB()) {
            param = new String[]{"system", "true"};
            map.put(param[0], param);
        }
        if (isFailureActive()) {
            param = new String[]{"failureActive", "true"};
            map.put(param[0], param);
        }
        if (isNotServeB()) {
            param = new String[]{"notServe", "true"};
            map.put(param[0], param);
        }
        if (isVAVB()) {
            param = new String[]{"vav", "true"};
            map.put(param[0], param);
        }
        if (isUserB()) {
            param = new String[]{"user", getUserS()};
            map.put(param[0], param);
        }
        if (isTextB()) {
            param = new String[]{"text", getTextS()};
            map.put(param[0], param);
        }
        if (isDateB()) {
            // Packed as "from;to;continues", using the toString form of both dates; setParameter
            // splits it into exactly these three tokens.
            String text = String.format("%s;%s;%s", getDateFrom().toString(), getDateTo().toString(), isContinues());
            param = new String[]{"date", text};
            map.put(param[0], param);
        }

        if (isKindB() && getKindAl().size() > 0) {
            StringBuilder text = new StringBuilder();
            Iterator<Integer> it = kindAl.iterator();
            while (it.hasNext()) {
                text.append(Integer.toString(it.next()));
                if (it.hasNext()) {
                    text.append(";");
                }
            }
            param = new String[]{"type", text.toString()};
            map.put(param[0], param);
        }

        // source holds a single value, so at most one of "archive" or "file" is written;
        // SOURCE_DEFAULT writes neither.
        if (getSource() == SOURCE_ARCHIVE) {
            param = new String[]{"archive", "true"};
            map.put(param[0], param);
        }
        // Reads archiveLog, so a filter with SOURCE_FILE must have an ArchiveLog set before it is
        // saved.
        if (getSource() == SOURCE_FILE) {
            param = new String[]{"file", Integer.toString(archiveLog.getId())};
            map.put(param[0], param);
        }

        // Once getLimitEvents has been called, the field holds the resolved default instead of -1,
        // so the limit is saved from then on even if it was never set explicitly.
        if (limitEvents != -1) {
            param = new String[]{"limitEvents", Integer.toString(limitEvents)};
            map.put(param[0], param);
        }
        if (isLimit()) {
            param = new String[]{"limit", "true"};
            map.put(param[0], param);
        }

        return map;
    }

    /**
     * <h2>Ustawia parametr filtra z podanej pary k/v</h2>
     *
     * @param paramName nazwa parametru
     * @param value wartość parametru
     */
    public void setParameter(String paramName, String value) {
        // Keys that match no branch are ignored. Numeric values go through Integer.parseInt, so
        // malformed input throws NumberFormatException and the remaining keys are not applied. For
        // flag keys such as "system" or "vav", the value is not read.
        if (paramName.equals("id")) {
            setId(Integer.parseInt(value));
        } else if (paramName.equals("auto")) {
            setAutoOpen(Boolean.parseBoolean(value));
        } else if (paramName.equals("name")) {
            setName(value);
        } else if (paramName.equals("subId")) {
            setSubFilter(SUB_ID);
            setSubId(Integer.parseInt(value));
        } else if (paramName.equals("subLp")) {
            setSubFilter(SUB_LP);
            setSubNumber(Integer.parseInt(value));
        } else if (paramName.equals("subName")) {
            setSubFilter(SUB_NAME);
            setSubName(value);
        } else if (paramName.equals("ident")) {
            // Clears the existing list before parsing, so a saved "ident" entry replaces the
            // idents instead of adding to them; "10;ff" yields [16, 255].
            setIdentB(true);
            StringTokenizer token = new StringTokenizer(value, ";");
            identAl.clear();
            while (token.hasMoreElements()) {
                identAl.add(Integer.parseInt(token.nextToken(), 16));
            }
        } else if (paramName.equals("partition")) {
            setPartitionB(true);
            setPartition(value);
        } else if (paramName.equals("line")) {
            setLineB(true);
            // The line is stored in hex by getParameter, so "1f" here becomes 31.
            setLineI(Integer.parseInt(value, 16));
        } else if (paramName.equals("system")) {
            setSystemB(true);
        } else if (paramName.equals("failureActive")) {
            setFailureActive(true);
        } else if (paramName.equals("notServe")) {
            setNotServeB(true);
        } else if (paramName.equals("vav")) {
            setVAVB(true);
        } else if (paramName.equals("user")) {
            setUserB(true);
            setUserS(value);
        } else if (paramName.equals("text")) {
            setTextB(true);
            setTextS(value);
        } else if (paramName.equals("date")) {
            setDateB(true);
            // Expects three ';'-separated tokens; with fewer, nextToken throws
            // NoSuchElementException.
            StringTokenizer token = new StringTokenizer(value, ";");
            setDateFrom(new Calendar(token.nextToken()));
            setDateTo(new Calendar(token.nextToken()));
            setContinues(Boolean.parseBoolean(token.nextToken()));
        } else if (paramName.equals("type")) {
            // Kinds are decimal, unlike idents and line, so "3;12" gives [3, 12].
            setKindB(true);
            StringTokenizer token = new StringTokenizer(value, ";");
            kindAl.clear();
            while (token.hasMoreElements()) {
                kindAl.add(Integer.parseInt(token.nextToken()));
            }
        } else if (paramName.equals("archive")) {
            setSource(SOURCE_ARCHIVE);
        } else if (paramName.equals("file")) {
            // Only the log id is known from the saved value, so a new ArchiveLog carrying just
            // that id is attached.
            setSource(SOURCE_FILE);
            ArchiveLog log = new ArchiveLog();
            log.setId(Integer.parseInt(value));    // brakuje ustawienia daty dziennika
            setArchiveLog(log);
        } else if (paramName.equals("limitEvents")) {
            setLimitEvents(Integer.parseInt(value));
        } else if (paramName.equals("limit")) {
            setLimit(true);
        }
    }

    /**
     * <h2>Zwraca id filtra</h2>
     *
     * @return int id filtra
     */
    public int getId() {
        return id;
    }

    /**
     * <h2>Ustawia id filtra</h2>
     *
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * <h2>Zwraca true gdy otwórz automatycznie</h2>
     *
     * @return true gdy otwórz automatycznie
     */
    public boolean isAutoOpen() {
        return autoOpen;
    }

    /**
     * <h2>Otwórz automatycznie</h2>
     *
     * @param autoOpen true gdy otwórz automatycznie
     */
    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    /**
     * <h2>Zwraca filtr identyfikatorów aktywny</h2>
     *
     * @return true gdy filtr identyfikatorów ma być brany pod uwagę
     */
    public boolean isIdentB() {
        return identB;
    }

    /**
     * <h2>Informuje czy ma być używany filtr identyfikatorów</h2>
     *
     * @param identB deklaracja filtra identyfikatorów
     */
    public void setIdentB(boolean identB) {
        this.identB = identB;
    }

    /**
     * <h2>zwraca listę ident</h2>
     *
     * @return lista idntyfikatorów
     */
    public ArrayList<Integer> getIdentAl() {
        return identAl;
    }

    /**
     * <h2>Zastępuje listę identów pojedynczym identem</h2>
     *
     * @param ident wartość identu
     */
    public void setIdentI(int ident) {
        // Replaces the whole list with one entry without enabling identB; getIdentI then returns
        // this value.
        identAl.clear();
        identAl.add(ident);
    }

    /**
     * <h2>Zwraca wartość identyfikator</h2>
     *
     * @return identyfikator, -1 gdy nie ustawiony
     */
    public int getIdentI() {
        // With an empty list there is no ident to report, so -1 stands for unset; otherwise the
        // first entry is returned even when several are present.
        if (identAl.isEmpty()) {
            return -1;
        }

        return identAl.get(0);
    }

    /**
     * <h2>Ustawia listę z identami</h2>
     *
     * @param identAl
     */
    public void setIdentAl(ArrayList<Integer> identAl) {
        // Stores the caller's list itself, so later changes made by the caller through that
        // reference also change this filter; setKindAl behaves the same way.
        this.identAl = identAl;
    }

    /**
     * <h2>Zwraca czy ma być brana pod uwagę linia</h2>
     *
     * @return true gdy linia ma być wzięta pod uwagę
     */
    public boolean isLineB() {
        return lineB;
    }

    /**
     * <h2>Ustawia czy ma być brana pod uwagę linia</h2>
     *
     * @param lineB true gdy linia ma być wzięta pod uwagę
     */
    public void setLineB(boolean lineB) {
        this.lineB = lineB;
    }

    /**
     * <h2>Zwraca linię</h2>
     *
     * @return linia
     */
    public int getLineI() {
        return lineI;
    }

    /**
     * <h2>Ustawia linię</h2>
     *
     * @param lineI linia
     */
    public void setLineI(int lineI) {
        this.lineI = lineI;
    }

    /**
     * <h2>Zwraca true gdy ma być brany pod uwagę typ zdarzenia</h2>
     *
     * @return true gdy ma być brany pod uwagę typ zdarzenia
     */
    public boolean isKindB() {
        return kindB;
    }

    /**
     * <h2>Ustawia deklarację użycia typu zdarzenia</h2>
     *
     * @param kindB deklaracja użycia typu
     */
    public void setKindB(boolean kindB) {
        this.kindB = kindB;
    }

    /**
     * <h2>Ustawia typ zdarzenia</h2>
     *
     * @param kind
     */
    public void setKindI(int kind) {
        kindAl.clear();
        kindAl.add(kind);
    }

    /**
     * <h2>lista wybranych typów zdarzeń</h2>
     *
     * @return lista typów zdarzeń
     */
    public ArrayList<Integer> getKindAl() {
        return kindAl;
    }

    /**
     * <h2>Ustawia typy zdarzeń</h2>
     */
    public void setKindAl(ArrayList<Integer> kindAl) {
        this.kindAl = kindAl;
    }

    /**
     * <h2>Ustawia listę ident</h2>
     *
     * @param identifiers
     */
    public void setIdentifiers(List<Identifier> identifiers) {
        // Replaces the current idents with the numeric identifier of each given Identifier, in
        // list order, and leaves identB unchanged.
        identAl.clear();
        for (Identifier ident : identifiers) {
            identAl.add(ident.getIdentifier());
        }
    }

    /**
     * <h2>Zwraca true gdy ma zostać uwzlędniony filtr zdarzeń systemowych</h2>
     *
     * @return true gdy ma być użyty filtr
     */
    public boolean isSystemB() {
        return systemB;
    }

    /**
     * <h2>Ustawia deklarację użycia filtra systemowego</h2>
     *
     * @param systemB true gdy ma być użyty filtr
     */
    public void setSystemB(boolean systemB) {
        this.systemB = systemB;
    }

    /**
     * Zwraca true gdy ma zostać uwzględniony filtr aktwywnych błędów
     */
    public boolean isFailureActive() {
        return failureActive;
    }

    /**
     * <h2>Ustawia deklarację użycia filtra aktywnych błędów</h2>
     *
     * @param failureActive deklaracja filtra
     */
    public void setFailureActive(boolean failureActive) {
        this.failureActive = failureActive;
    }

    /**
     * <h2>Zwraca true gdy uwzględnić niepodjęte</h2>
     *
     * @return boolean, true gdy użyć filtra
     */
    public boolean isNotServeB() {
        return notServeB;
    }

    /**
     * <h2>Ustawia deklarację użycia filtra niepodjętych</h2>
     *
     * @param notServeB boolean
     */
    public void setNotServeB(boolean notServeB) {
        this.notServeB = notServeB;
    }

    /**
     * <h2>Zwraca true gdy ma być wzięty pod uwagę filtr data</h2>
     *
     * @return true gdy ma być wzięty pod uwagę filtr data
     */
    public boolean isDateB() {
        return dateB;
    }

    /**
     * <h2>Ustawia deklarację użycia filtra daty</h2>
     *
     * @param dateB true gdy ma być używany filtr
     */
    public void setDateB(boolean dateB) {
        this.dateB = dateB;
    }

    /**
     * <h2>Zwraca datę od</h2>
     *
     * @return data od
     */
    public Calendar getDateFrom() {
        return dateFrom;
    }

    /**
     * <h2>Ustawia datę od</h2>
     *
     * @param dateFrom data od
     */
    public void setDateFrom(Calendar dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * <h2>Zwraca kończącą date</h2>
     *
     * @return data ostatnia
     */
    public Calendar getDateTo() {
        return dateTo;
    }

    /**
     * <h2>Ustawia kończącą datę</h2>
     *
     * @param dateTo data ostatnia
     */
    public void setDateTo(Calendar dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * <h2>Czy kontynuować filtr</h2>
     *
     * @return true gdy kontnuować filtr
     */
    public boolean isContinues() {
        return continues;
    }

    /**
     * <h2>Ustawia kontynuację filtra</h2>
     *
     * @param continues czy filtr ma być ciągły
     */
    public void setContinues(boolean continues) {
        this.continues = continues;
    }

    /**
     * <h2>Tekstowy opis filtra</h2>
     *
     * @return pusty tekst; zbudowany opis jest odrzucany
     */
    public String getDesc() {
        // Builds a localized summary from the dialog_historia texts, one fragment per active
        // criterion, in the order subscriber, ident, line, kind, system, not served, date and
        // text.
        String text_ = Lang_2.getText("dialog_historia", "filtr") + ": ";

        if (getSubFilter() != SUB_NONE) {
            text_ += Lang_2.getText("dialog_historia", "abonent");
        }

        if (isIdentB()) {
            text_ += " " + Lang_2.getText("dialog_historia", "identyfikator");
        }

        if (isLineB()) {
            text_ += " " + Lang_2.getText("dialog_historia", "linia");
        }

        if (isKindB() && !getKindAl().isEmpty()) {
            String strTyp = new String();
            boolean isEventTime = false;
            // Kinds 10 and 11 share one entry: whichever of them comes first is described and the
            // other is skipped, so [10, 11, 3] describes 10 and 3, and [11, 10] describes only 11.
            for (int type : kindAl) {
                // typy 10 i 11 opisywane są tylko raz
                if (type == 10 || type == 11) {
                    if (!isEventTime) {
                        strTyp += " " + Zdarzenie.getTextKind(type);
                    }
                    isEventTime = true;
                    continue;
                }
                strTyp += " " + Zdarzenie.getTextKind(type);
            }

            text_ += String.format(" %s(%s)", Lang_2.getText("dialog_historia", "typ"), strTyp);
        }

        if (isSystemB()) {
            text_ += " " + Lang_2.getText("dialog_historia", "systemowe");
        }

        if (isNotServeB()) {
            text_ += " " + Lang_2.getText("dialog_historia", "nieobsluzone");
        }

        if (isDateB()) {
            String strData = String.format("%s - %s", getDateFrom().toString(), getDateTo().toString());
            text_ += String.format("%s(%s)", Lang_2.getText("dialog_historia", "czas"), strData);
        }

        if (isTextB() && getTextS().length() > 0) {
            text_ += String.format("%s(%s)", Lang_2.getText("dialog_historia", "text"), getTextS());
        }

        text_ = "";
        return text_;
    }

    /**
     * <h2>Podwaja apostrofy, aby wartość była bezpieczna w literale SQL</h2>
     *
     * @param value wartość
     * @return wartość z podwojonymi apostrofami, null gdy null
     */
    private static String escapeSql(String value) {
        // Doubling each apostrophe keeps a value inside its quoted SQL literal, e.g. it's becomes
        // it''s; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * <h2>Zwraca część zapytania z warunkami whare</h2>
     *
     * @return warunki where w SQL-u
     */
    public String getWhere(String tableName, String aliasTable) {
        // Collects one condition per active criterion, joins them with AND and prefixes WHERE, so
        // a filter with nothing active yields an empty string. Conditions are written against the
        // alias z and renamed at the end; tableName is used only in the date subqueries.
        ArrayList<String> where = new ArrayList<String>();

        // The text is used as a LIKE pattern as given, so any % wildcards come from the stored
        // text itself; only apostrophes are escaped.
        if (isTextB() && getTextS().length() > 0) {
            where.add(String.format("z.text LIKE '%1$s'", escapeSql(getTextS())));
        }

        // With a file source and SUB_ID, the condition is the same abonent_id test the SUB_ID case
        // below produces, and other file-source modes fall through to the switch.
        if (getSource() == SOURCE_FILE && getSubFilter() == SUB_ID) {
            where.add(String.format("z.abonent_id='%s' ", Integer.toString(getSubId())));
        } else {
            if (getSubFilter() != SUB_NONE) {
                switch (getSubFilter()) {
                    case SUB_ID:
                        where.add(String.format("z.abonent_id='%s' ", Integer.toString(getSubId())));
                        break;
                    // The number and name conditions use the alias a, which the final z. rename
                    // does not touch, so the caller's query must provide a table aliased a for
                    // SUB_LP and SUB_NAME.
                    case SUB_LP:
                        where.add(String.format("a.number='%d' ", getSubNumber()));
                        break;
                    case SUB_NAME:
                        where.add(String.format("a.imie like '%s' ", escapeSql(getSubName())));
                        break;
                }
            }
        }
        if (getSubId() != -1) {
        }
        // The partition is quoted as text, matching the String type of the field.
        if (isPartitionB()) {
            where.add(String.format("z.SS='%s' ", escapeSql(partition)));
        }
        if (isIdentB()) {
            // The ident condition is built by DAO_2 and trimmed; an empty result adds no
            // condition, which leaves the ident criterion out of the clause.
            String s = DAO_2.getWhere(identAl, "z.ident").trim();
            if (!s.isEmpty()) {
                where.add(String.format("( %s )", s));
            }
        }

        if (isLineB()) {
            where.add(String.format("z.linia='%d' ", getLineI()));
        }

        if (isKindB() && getKindAl().size() > 0) {
            StringBuilder whereSQL = new StringBuilder();
            for (Iterator<Integer> it = kindAl.iterator(); it.hasNext();) {
                whereSQL.append(String.format("z.kind='%d' ", it.next()));
                if (it.hasNext()) {
                    whereSQL.append(" OR ");
                }
            }
            where.add(String.format("( %s )", DAO_2.getWhere(kindAl, "z.kind")));
        }

        if (isUserB() && getUserS().length() > 0) {
            where.add(String.format("(z.kto='%s') ", escapeSql(getUserS())));
        }

        // Ident 0 selects system events, matching the getIdent() == 0 test in isValidateEvent.
        if (isSystemB()) {
            where.add(String.format("z.ident=0 "));
        }

        // SQL counterpart of the getServeH() == 0 test in isValidateEvent, applied to the z.obsl
        // column.
        if (isFailureActive()) {
            where.add(String.format("z.obsl&16=0 "));
        }

        // SQL counterpart of the serveL in {0, 1} test in isValidateEvent, applied to the low four
        // bits of z.obsl.
        if (isNotServeB()) {
            where.add(String.format("(z.obsl&15=0 OR z.obsl&15=1) "));
        }

        // 0xC8 is 200, the same line value setEvent treats as VAV.
        if (isVAVB()) {
            where.add(String.format("( z.linia= %d) ", 0xC8));
        }

        // The date range is turned into an id range: the first id whose systemTime is at or after
        // the start, up to the last id whose systemTime is at or before the end. This treats id
        // order as time order in tableName.
        if (isDateB()) {
            String dataOd = getDateFrom().toString();
            String dataDo = getDateTo().toString();
            where.add(String.format("(z.id >= (select id from " + tableName + " where systemTime>='%s' order by id limit 1) AND z.id <= (select id from " + tableName + " where systemTime<='%s' order by id desc limit 1))", dataOd, dataDo));
        }

        StringBuilder w = new StringBuilder();
        // Conditions are joined in the order they were added, e.g. two conditions give "WHERE c1
        // AND c2"; none gives an empty string.
        if (where.size() > 0) {
            w.append("WHERE ");
        }
        for (Iterator<String> i = where.iterator(); i.hasNext();) {
            w.append(i.next());
            if (i.hasNext()) {
                w.append(" AND ");
            }
        }

        // A plain text replace over the whole clause maps every "z." to the caller's alias, e.g.
        // with alias "e", "z.linia" becomes "e.linia".
        return w.toString().replace("z.", aliasTable + ".");
    }

    /**
     * <h2>Sprawdza czy podane zdarzenie spełnia warunki filtra</h2>
     *
     * @param oEvent do weryfikacji
     * @return true gdy spełnia
     */
    public boolean isValidateEvent(Zdarzenie oEvent) {
        // Each failing criterion throws BooleanException(false), which the catch below turns into
        // the return value, so the first mismatch ends the check. Reaching the end means every
        // active criterion matched.
        try {
            // Every subscriber mode is checked by subId alone; subNumber and subName do not take
            // part in this in-memory test.
            if (getSubFilter() != SUB_NONE) {
                if (getSubId() != oEvent.getSubId()) {
                    throw new BooleanException(false);
                }
            }

            // Passes when the event's ident equals any entry of the list; an empty list with
            // identB set rejects every event.
            if (isIdentB()) {
                boolean validateIdent = false;
                Iterator<Integer> it = identAl.iterator();
                while (it.hasNext()) {
                    int identifier = it.next();
                    if (identifier == oEvent.getIdent()) {
                        validateIdent = true;
                        break;
                    }
                }

                if (validateIdent == false) {
                    throw new BooleanException(false);
                }
            }

            if (isPartitionB()) {
                if (!getPartition().equals(oEvent.getSS())) {
                    throw new BooleanException(false);
                }
            }

            if (isLineB()) {
                if (getLineI() != oEvent.getLine()) {
                    throw new BooleanException(false);
                }
            }

            // Besides the user name matching exactly, the event's ident must be non-zero, so
            // system events never pass an active user criterion.
            if (isUserB() && getUserS().length() > 0) {
                if (getUserS().equals(oEvent.getWhoServe()) == false || oEvent.getIdent() == 0) {
                    throw new BooleanException(false);
                }
            }

            if (isKindB() && getKindAl().size() > 0) {
                boolean kindCorrect = false;
                Iterator<Integer> it = kindAl.iterator();
                while (it.hasNext()) {
                    int kind = it.next();
                    if (kind == oEvent.getKind()) {
                        kindCorrect = true;
                        break;
                    }
                }

                if (kindCorrect == false) {
                    throw new BooleanException(false);
                }
            }

            if (isSystemB()) {
                if (oEvent.getIdent() != 0) {
                    throw new BooleanException(false);
                }
            }

            if (isFailureActive()) {
                int serveH = oEvent.getServeH();
                if (serveH != 0) {
                    throw new BooleanException(false);
                }
            }

            if (isNotServeB()) {
                int serveL = oEvent.getServeL();
                if (serveL != 1 && serveL != 0) {
                    throw new BooleanException(false);
                }
            }

            if (isVAVB()) {
                if (oEvent.getLine() != 0xC8) {
                    throw new BooleanException(false);
                }
            }

            // Only the upper bound is checked, and only when the filter is not continuing: events
            // whose system time is after dateTo are rejected, while dateFrom is not tested here.
            if (isDateB() && !isContinues()) {
                if (getDateTo().compareTo(oEvent.getSystemTime()) < 0) {
                    throw new BooleanException(false);
                }
            }

            // Turns the SQL-style pattern into a case-insensitive substring test: one leading and
            // one trailing % are dropped, e.g. "%Alarm%" becomes "alarm", and any % inside is
            // matched literally. A pattern of just "%" shrinks to "", which every event text
            // contains.
            if (isTextB() && getTextS().length() > 0) {
                StringBuffer text_ = new StringBuffer(getTextS());
                if (text_.charAt(0) == '%') {
                    text_ = text_.deleteCharAt(0);
                }

                if (text_.length() > 0 && text_.charAt(text_.length() - 1) == '%') {
                    text_ = text_.deleteCharAt(text_.length() - 1);
                }

                String t = text_.toString().toLowerCase();
                CharSequence sequence = t;
                if (!oEvent.getText().toLowerCase().contains(sequence)) {
                    throw new BooleanException(false);
                }
            }

        } catch (BooleanException be) {
            return be.isTrue();
        }

        return true;
    }

    /**
     * <h2>Zwraca nazwę filtra</h2>
     *
     * @return nazwa filtra
     */
    public String getName() {
        return name;
    }

    /**
     * <h2>Ustawia nazwę filtra</h2>
     *
     * @param name nazwa filtra
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <h2>Czy ma być uwzględniony filtr VAV</h2>
     *
     * @return boolean gdy używany filtr VAV
     */
    public boolean isVAVB() {
        return VAVB;
    }

    /**
     * <h2>Ustawia dekleracje filtra VAV</h2>
     *
     * @param VAVB czy ma być używany filtr
     */
    public void setVAVB(boolean VAVB) {
        this.VAVB = VAVB;
    }

    /**
     * <h2>Czy używany filtr przsz użytkownika (user)</h2>
     *
     * @return boolean gdy użyty filtr
     */
    public boolean isUserB() {
        return userB;
    }

    /**
     * <h2>Ustawia filtr user</h2>
     *
     * @param userB czy używany filtr
     */
    public void setUserB(boolean userB) {
        this.userB = userB;
    }

    /**
     * <h2>Nazwa użytkownika</h2>
     *
     * @return nazwa użytkownika
     */
    public String getUserS() {
        return userS;
    }

    /**
     * <h2>Ustawia nazwę użytkownika</h2>
     *
     * @param userS nazwa użytkownika
     */
    public void setUserS(String userS) {
        this.userS = userS;
    }

    public int getSubFilter() {
        return subFilter;
    }

    public void setSubFilter(int subFilter) {
        this.subFilter = subFilter;
    }

    public int getSubNumber() {
        return subNumber;
    }

    public void setSubNumber(int subNumber) {
        this.subNumber = subNumber;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public ArchiveLog getArchiveLog() {
        return archiveLog;
    }

    public void setArchiveLog(ArchiveLog archiveLog) {
        this.archiveLog = archiveLog;
    }

    public String getTextS() {
        return textS;
    }

    public void setTextS(String textS) {
        this.textS = textS;
    }

    public boolean isTextB() {
        return textB;
    }

    public void setTextB(boolean textB) {
        this.textB = textB;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public boolean isPartitionB() {
        return partitionB;
    }

    public void setPartitionB(boolean partitionB) {
        this.partitionB = partitionB;
    }

    public int getLimitEvents() {
        // Resolves the unset value -1 from the "Filter_limit" property, defaulting to 500, and
        // stores the result so later calls and getParameter see the same number.
        if (limitEvents == -1) {
            limitEvents = StamProperties.getDefault().getInteger("Filter_limit", 500);
        }
        return limitEvents;
    }

    public void setLimitEvents(int limitEvents) {
        this.limitEvents = limitEvents;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // Emits a compact tag per active criterion, each ending with ';', e.g.
        // "Sub:5:name:12;Line:3;".
        if (getSubFilter() != SUB_NONE) {
            buf.append("Sub:").append(subId).append(":").append(subName).append(":").append(subNumber).append(";");
        }

        if (isIdentB()) {
            buf.append("Ident:").append(identAl).append(";");
        }
        if (isPartitionB()) {
            buf.append("Part:").append(partition).append(";");
        }
        if (isLineB()) {
            buf.append("Line:").append(lineI).append(";");
        }
        if (isUserB() && getUserS().length() > 0) {
            buf.append("User:").append(userS).append(";");
        }
        // Every kind is followed by ':', so [3, 5] gives "Kind:3:5:;".
        if (isKindB() && getKindAl().size() > 0) {
            buf.append("Kind:");
            Iterator<Integer> it = kindAl.iterator();
            while (it.hasNext()) {
                int kind = it.next();
                buf.append(kind).append(":");
            }
            buf.append(";");
        }
        if (isSystemB()) {
            buf.append("Sys;");
        }
        if (isFailureActive()) {
            buf.append("Failure Active;");
        }
        if (isNotServeB()) {
            buf.append("Handle;");
        }
        if (isVAVB()) {
            buf.append("VAV;");
        }
        if (isDateB()) {
            buf.append("Date:").append(dateFrom).append("-").append(dateTo).append(";");
        }

        if (isTextB() && getTextS().length() > 0) {
            buf.append("Text:").append(textS).append(";");
        }
        
        return buf.toString();
    }

    @Override
    public FilterEvent clone() {
        try {
            // super.clone() copies all fields as they are, so the two lists are rebuilt to keep
            // the clone's ident and kind lists separate from this filter's.
            FilterEvent f = (FilterEvent) super.clone();
            f.identAl = new ArrayList<Integer>(identAl);
            f.kindAl = new ArrayList<Integer>(kindAl);
            return f;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.getMessage());
        }
    }
}
