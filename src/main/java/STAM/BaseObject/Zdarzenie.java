/*
 * Holds one event record and the state of its handling. The fields are filled from a database row,
 * from a string array, or with defaults. The serve field packs two states into one int: the
 * handling state sits in the low four bits and the failure state in the next four. Reactions are
 * kept in a list attached to the event. Adding a reaction, replacing the list, or changing the
 * remind or delayed flag notifies the registered PropertyChangeListeners. Static helpers build SQL
 * select strings and localized kind labels, and the isValidate overloads let callers filter events
 * by index, identifier, decoded code, line, kind, user and state.
 */
package STAM.BaseObject;

import STAM.Bundle;
import STAM.Calendar;
import STAM.DbRowResult;
import STAM.EventsStorage;
import STAM.myObject;

import XML.Lang_2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasa definuje obiekt zdarzenia.
 *
 */
public class Zdarzenie implements myObject {

    /**
     * Property names that fire() puts into each PropertyChangeEvent. addReaction and setReactions
     * carry the new reaction or list with an old value of null, while toRemind and delayed carry
     * the old and new flag values.
     */
    public static final String PROP_ADD_REACTION = "addReaction";
    public static final String PROP_SET_REACTIONS = "setReactions";
    public static final String PROP_TO_REMING = "toRemind";
    public static final String PROP_DELAYED = "delayed";

    /**
     * Konstanty.
     */
    public static final int REAKCJE_PODDAL = 0;
    /**
     * Reaction kind codes; hasComment counts only kinds 1 and 2.
     */
    public static final int REAKCJE_OBSLUZYL = 1;
    public static final int REAKCJE_KOMENTARZ = 2;
    public static final int REAKCJE_DEKOD = 3;
    public static final int REAKCJE_AUTO = 4;
    public static final int REAKCJE_ZALOGOWAL = 5;
    public static final int REAKCJE_SKASOWANIE_ALARMU = 6;
    public static final int REAKCJE_SKASOWANIE_AWARII = 7;
    public static final int REAKCJE_POMINIECIE_KOD = 8;
    public static final int REAKCJE_POMINIECIE_GRUPA = 9;
    /**
     * Stale maski
     */
    public static final int MASK_SERVE = 0xF;
    /**
     * MASK_SERVE selects the low nibble of serve, which is compared with the EVENT_* handling
     * states, and MASK_FAILURE selects the next nibble, which is compared with the AWARIA_*
     * states; e.g. serve 0x12 gives handling 2 and failure 0x10.
     */
    public static final int MASK_FAILURE = 0xF0;

    /**
     * Rodzaje zdarzen.
     */
    public static final int TYPE_VOID = 0;
    /**
     * Kind codes stored in kind; getTextKind maps them to labels, and getKind_0 folds kinds 10 to
     * 13 into TYPE_0_TIME (40).
     */
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_ARM = 2;
    public static final int TYPE_DISARM = 3;
    public static final int TYPE_TROUBLE = 4;
    public static final int TYPE_RESTORE = 5;
    public static final int TYPE_TEST = 6;
    public static final int TYPE_WARNING = 7;
    public static final int TYPE_OTHER = 8;
    public static final int TYPE_COMMENT = 9;
    public static final int TYPE_BAD_ARM = 10;
    public static final int TYPE_BAD_DISARM = 11;
    public static final int TYPE_LOGIN = 20;
    public static final int TYPE_LOGOUT = 21;
    public static final int TYPE_VAV = 22;
    public static final int TYPE_SMS = 30;
    public static final int TYPE_TEL = 31;
    public static final int TYPE_0_TIME = 40;
    /**
     *
     * Status obslugi zadania
     */
    public static final int EVENT_NIEPRZYDZIELONE = 0;
    /**
     * Handling states held in the low nibble of serve; isHandled is true only for EVENT_OBSLUZONE.
     */
    public static final int EVENT_NIEOBSLUZONE = 1;
    public static final int EVENT_OBSLUZONE = 2;

    /*
    * Status awarii
     */
    public static final int AWARIA_AKTYWNA = 0;
    /**
     * Failure states held in the high nibble of serve: 0 counts as active trouble, and 16 (0x10)
     * is the value dekode() sets.
     */
    public static final int AWARIA_NIEAKTYWNA = 16;
    /*
    * Stabe nieaktualne
     */
    public static final int EVENT_NIEWAZNE = 18;
    /**
     * id tabeli Zdarzenie w SQL
     */
    private int index;
    /**
     * id centralki
     */
    private int line;
    private Calendar when;
    private int ident;
    private int subId;
    private int kind;
    private String text;
    /**
     * status obslugi zdarzenia
     */
    private int serve;
    private Calendar whenServe;
    private String whoServe;
    /**
     * kod zadnego pochodzenia
     */
    private int kindIdent;
    /**
     * Parts of the code; getTextCode and getTextDecode join different subsets of them depending on
     * kindIdent.
     */
    private String Q, XYZ, SS, CCC;
    private String group;
    /**
     * Selects which labels getTextSSType and getTextCccType return.
     */
    private int typeCCC;
    private String descSS, descCCC;
    private Calendar systemTime;
    /**
     * reakcje dla tego zadania
     */
    private ArrayList<Reaction> arrayReaction;
    /**
     * czy trzeba przypomnieć
     */
    private boolean toRemind;
    /**
     * czy kod jest pominięty
     */
    private boolean delayed;
    /**
     * The transient modifier keeps this set out of Java serialization, so getListeners recreates
     * it whenever it is null.
     */
    transient private Set<PropertyChangeListener> listeners;

    public Zdarzenie() {
        setIndex(-1);
        setLine(0);
        setWhen(new Calendar());
        setIdent(0);
        setSubId(0);
        setKind(TYPE_VOID);
        setText("");
        // 18 is 0x12: the low nibble 2 is EVENT_OBSLUZONE and the high nibble 0x10 is
        // AWARIA_NIEAKTYWNA, so a default event counts as handled and not as an active trouble.
        serve = Zdarzenie.EVENT_NIEWAZNE;
        setWhenServe(new Calendar());
        setWhoServe("");
        setKindIdent(2);
        setQ("");
        setXYZ("");
        setSS("");
        setCCC("");
        setGroup("00");
        setTypeCCC(5);
        setDescSS("");
        setDescCCC("");
        setSystemTime(new Calendar());

        // toRemind comes from the handling state and delayed is set to its opposite; with the
        // default serve this gives toRemind false and delayed true. No listener is notified
        // because none can be registered yet.
        this.toRemind = !isHandled();
        this.delayed = !toRemind;
    }

    /**
     * konstruktor z bazy danych
     *
     * @param result
     */
    public Zdarzenie(DbRowResult result) {
        // Fields are read in the same sequence in which the String[] constructor reads indexes 1
        // to 20.
        setIndex(result.parseInteger());
        setLine(result.parseInteger());
        setWhen(result.parseCalendar());
        setIdent(result.parseInteger());
        setSubId(result.parseInteger());
        setKind(result.parseInteger());
        setText(result.getString());
        this.serve = result.parseInteger();
        setWhenServe(result.parseCalendar());
        setWhoServe(result.getString());
        setKindIdent(result.parseInteger());
        setQ(result.getString());
        setXYZ(result.getString());
        setSS(result.getString());
        setCCC(result.getString());
        setGroup(result.getString());
        setTypeCCC(result.parseInteger());
        setDescSS(result.getString());
        setDescCCC(result.getString());
        setSystemTime(result.parseCalendar());

        this.toRemind = !isHandled();
        this.delayed = !toRemind;
    }

    /**
     * konwerter ze zdarzenia do obieku Zdarzenie
     *
     * @param tablica
     */
    public Zdarzenie(String[] tablica) {
        // Index 0 is skipped and indexes 1 to 20 follow the field order. If parsing fails or the
        // array is short, every element is logged at INFO. Fields set before the failure keep
        // their values, the rest keep Java defaults (null, 0), and toRemind and delayed both stay
        // false.
        try {
            setIndex(Integer.parseInt(tablica[1]));
            setLine(Integer.parseInt(tablica[2]));
            setWhen(new Calendar(tablica[3]));
            setIdent(Integer.parseInt(tablica[4]));
            setSubId(Integer.parseInt(tablica[5]));
            setKind(Integer.parseInt(tablica[6]));
            setText(tablica[7]);
            this.serve = Integer.parseInt(tablica[8]);
            setWhenServe(new Calendar(tablica[9]));
            setWhoServe(tablica[10]);
            setKindIdent(Integer.parseInt(tablica[11]));
            setQ(tablica[12]);
            setXYZ(tablica[13]);
            setSS(tablica[14]);
            setCCC(tablica[15]);
            setGroup(tablica[16]);
            setTypeCCC(Integer.parseInt(tablica[17]));
            setDescSS(tablica[18]);
            setDescCCC(tablica[19]);
            setSystemTime(new Calendar(tablica[20]));

            this.toRemind = !isHandled();
            this.delayed = !toRemind;
        } catch (Exception ex) {
            Logger.getLogger(Zdarzenie.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            for (int i = 0; i < tablica.length; i++) {
                Logger.getLogger(Zdarzenie.class.getName()).log(Level.INFO, "table i: {0} >> {1}", new Object[]{i, tablica[i]});
            }
        }
        // Runs even after a failed parse. When element 21 is non-empty, elements 21 to 27 are
        // copied into slots 1 to 7 of a new 8-element array, leaving slot 0 null just as this
        // constructor skips index 0. The copy reads seven elements, so the array must then hold at
        // least 28 entries; a 28-element row yields one reaction.
        if (tablica.length > 21 && tablica[21].length() != 0) {
            String[] table = new String[8];
            System.arraycopy(tablica, 21, table, 1, 7);
            addReaction(new Reaction(table));
        }
    }

    public ArrayList<Reaction> getArrayReaction() {
        return arrayReaction;
    }

    /**
     * Replaces the list reference as given. It does not set each reaction's event back-link or
     * index, and it always notifies with an old value of null.
     */
    public void setArrayReaction(ArrayList<Reaction> arrayReaction) {
        this.arrayReaction = arrayReaction;
        fire(PROP_SET_REACTIONS, null, arrayReaction);
    }

    /**
     * Creates the list on first use. A reaction equal to one already present is ignored silently
     * and fires nothing; otherwise the reaction is linked back to this event before it is added
     * and announced.
     */
    public void addReaction(Reaction r) {
        if (arrayReaction == null) {
            arrayReaction = new ArrayList<Reaction>();
        }
        for (Reaction r1 : arrayReaction) {
            if (r1.equals(r)) {
                return;
            }
        }
        r.setEvent(this);
        arrayReaction.add(r);
        fire(PROP_ADD_REACTION, null, r);
    }

    /**
     * Pushes the new id to every reaction already attached; addReaction does not set a reaction's
     * index, so reactions added later don't receive it here.
     */
    public void setIndex(int id) {
        index = id;
        if (arrayReaction != null) {
            for (int i = 0; i < arrayReaction.size(); i++) {
                Reaction r = arrayReaction.get(i);
                r.setIndex(id);
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    public boolean isVAV() {
        return this.line == 200;
    }

    public void setWhen(Calendar kiedy) {
        this.when = kiedy;
    }

    public Calendar getWhen() {
        return when;
    }

    public void setIdent(int abonentId) {
        this.ident = abonentId;
    }

    public int getIdent() {
        return ident;
    }

    public void setSubId(int zoneId) {
        this.subId = zoneId;
    }

    public int getSubId() {
        return subId;
    }

    public void setKind(int eventId) {
        kind = eventId;
    }

    public int getKind() {
        return kind;
    }

    /**
     * zwraca kod zdarzenia, dla kodow 10-13 zwraca 40
     *
     * @return
     */
    public int getKind_0() {
        // e.g. kind 11 (TYPE_BAD_DISARM) returns 40 and kind 5 returns 5. The five-argument
        // isValidate compares against this folded value, so a filter for 40 matches stored kinds
        // 10 to 13 and 40.
        int typ;
        if (kind >= 10 && kind <= 13) {
            typ = TYPE_0_TIME;
        } else {
            typ = kind;
        }
        return typ;
    }

    public String getTextKind() {
        return getTextKind(getKind());
    }

    /**
     * Kinds 10, 11 and 40 share the error_zone label, while 12 and 13 fall to the default unless
     * the caller folds them with getKind_0 first. TYPE_VOID and any unknown code give "????", and
     * TYPE_TEL reads from Bundle instead of Lang_2.
     */
    public static String getTextKind(int typ) {
        String text;

        switch (typ) {
            case TYPE_ALARM:
                text = Lang_2.getText("typ_zdarzenia", "alarm");
                break;
            case TYPE_ARM:
                text = Lang_2.getText("typ_zdarzenia", "zalaczenie");
                break;
            case TYPE_DISARM:
                text = Lang_2.getText("typ_zdarzenia", "wylaczenie");
                break;
            case TYPE_TROUBLE:
                text = Lang_2.getText("typ_zdarzenia", "awaria");
                break;
            case TYPE_RESTORE:
                text = Lang_2.getText("typ_zdarzenia", "powrot");
                break;
            case TYPE_TEST:
                text = Lang_2.getText("typ_zdarzenia", "test");
                break;
            case TYPE_WARNING:
                text = Lang_2.getText("typ_zdarzenia", "uwaga");
                break;
            case TYPE_OTHER:
                text = Lang_2.getText("typ_zdarzenia", "informacje");
                break;
            case TYPE_COMMENT:
                text = Lang_2.getText("typ_zdarzenia", "komentarz");
                break;
            case TYPE_BAD_ARM:
            case TYPE_BAD_DISARM:
            case TYPE_0_TIME:
                text = Lang_2.getText("typ_zdarzenia", "error_zone");
                break;
            case TYPE_LOGIN:
                text = Lang_2.getText("typ_zdarzenia", "login");
                break;
            case TYPE_LOGOUT:
                text = Lang_2.getText("typ_zdarzenia", "logout");
                break;
            case TYPE_VAV:
                text = Lang_2.getText("typ_zdarzenia", "vav");
                break;
            case TYPE_SMS:
                text = Lang_2.getText("typ_zdarzenia", "sms");
                break;
            case TYPE_TEL:
                text = Bundle.getString("CLIP");
                break;
            default:
                text = "????";
                break;
        }
        return text;
    }

    public void setText(String description) {
        text = description;
    }

    public String getText() {
        return text;
    }

    /**
     * setServeL ORs the state into the kept high nibble without masking it, so the state should
     * fit in 0..15; e.g. serve 0x10 followed by setServeL(2) gives 0x12.
     */
    public int getServeL() {
        return serve & MASK_SERVE;
    }

    public void setServeL(int state) {
        serve = getServeH() | state;
    }

    public int getServeH() {
        return serve & MASK_FAILURE;
    }

    /**
     * Keeps the low nibble and ORs the state in, e.g. 0x02 with setServeH(0x10) gives 0x12; a
     * state with any of its low four bits set would also change the handling part.
     */
    public void setServeH(int state) {
        serve = getServeL() | state;
    }

    /**
     * Replaces both nibbles at once, unlike setServeL and setServeH.
     */
    public void setServe(int s) {
        serve = s;
    }

    public int getServe() {
        return serve;
    }

    public void setWhenServe(Calendar time) {
        whenServe = time;
    }

    public Calendar getWhenServe() {
        return whenServe;
    }

    public void setWhoServe(String user) {
        whoServe = user;
    }

    public String getWhoServe() {
        return whoServe;
    }

    public void setKindIdent(int kindIdent) {
        this.kindIdent = kindIdent;
    }

    public int getKindIdent() {
        return kindIdent;
    }

    public void setQ(String q) {
        Q = q;
    }

    public String getQ() {
        return Q;
    }

    public void setXYZ(String xyz) {
        XYZ = xyz;
    }

    public String getXYZ() {
        return XYZ;
    }

    public void setSS(String strStrefa) {
        SS = strStrefa;
    }

    public String getSS() {
        return SS;
    }

    public void setCCC(String nrEx) {
        CCC = nrEx;
    }

    public String getCCC() {
        return CCC;
    }

    public void setGroup(String strGrupa) {
        group = strGrupa;
    }

    public String getGroup() {
        return group;
    }

    public void setTypeCCC(int typ) {
        typeCCC = typ;
    }

    public int getTypeCCC() {
        return typeCCC;
    }

    public void setDescSS(String opis) {
        descSS = opis;
    }

    public String getDescSS() {
        return descSS;
    }

    public void setDescCCC(String opis) {
        descCCC = opis;
    }

    public String getDescCCC() {
        return descCCC;
    }

    /**
     * zwraca string zdekodowanego kodu
     *
     * @return
     */
    public String getTextDecode() {
        // kindIdent 1 joins XYZ, SS and CCC with spaces, 0 returns the group, and any other value
        // returns XYZ. The isValidate overloads compare this string exactly with the requested
        // code.
        String ret;

        if (kindIdent == 1) {
            ret = String.format("%s %s %s", XYZ, SS, CCC);
        } else {
            if (kindIdent == 0) {
                ret = String.format("%s", getGroup());
            } else {
                if (kindIdent == 11) {
                    ret = String.format("%s", getXYZ());
                } else {
                    ret = String.format("%s", getXYZ());
                }
            }
        }
        return ret;
    }

    /**
     * dekodowanie zdarzenia i obsluga.
     */
    public void dekode() {
        // Keeps the handling nibble and forces the failure nibble to 0x10 (AWARIA_NIEAKTYWNA), so
        // isActiveTrouble becomes false; e.g. serve 0x01 becomes 0x11.
        serve = (serve & MASK_SERVE) | 0x10;
    }

    /**
     * aktualizuje obiekt na podstawie podanego
     *
     * @param z
     */
    public void update(Zdarzenie z) {
        // Copies only serve and whoServe from z. whenServe, the reactions and both flags stay as
        // they are, toRemind is not recomputed, and no listener is notified.
        if (serve != z.serve) {
            serve = z.serve;
        }
        whoServe = z.whoServe;
    }

    private final int getStateAlarm() {
        return serve & MASK_SERVE;
    }

    /**
     * Looks only at the low nibble: serve 0x12 is handled, 0x11 is not.
     */
    public final boolean isHandled() {
        return getStateAlarm() == EVENT_OBSLUZONE;
    }

    /**
     * True only when the whole high nibble is zero, so an event whose failure bits were never set
     * counts as active; e.g. serve 0x02 is active trouble and 0x12 is not.
     */
    public boolean isActiveTrouble() {
        return getStateFailure() == AWARIA_AKTYWNA;
    }

    private int getStateFailure() {
        return serve & MASK_FAILURE;
    }


    /**
     * kindIdent 1 gives all four parts Q XYZ SS CCC, 0 and 3 give XYZ alone, several other values
     * map to fixed labels, and anything unlisted gives "----". toString embeds this text.
     */
    public String getTextCode() {
        String m_Code;
        switch (this.kindIdent) {
            case 0:
            case 3:
                m_Code = String.format("%s", XYZ);
                break;
            case 1:
                m_Code = String.format("%s %s %s %s", Q, XYZ, SS, CCC);
                break;
            case 2:
            case 10:
            case 11:
            case 13:
                m_Code = "SYSTEM";
                break;
            case 12:
                m_Code = "GSM";
                break;
            case 40:
                m_Code = "USER";
                break;
            default:
                m_Code = "----";
        }
        return m_Code;
    }

    /**
     * Returns the zone label for typeCCC 0, 1, 3 and 4 and null otherwise, so callers must handle
     * null; the default typeCCC of 5 gives null here and in getTextCccType.
     */
    public String getTextSSType() {
        String ss;
        switch (getTypeCCC()) {
            case 0:
            case 1:
            case 3:
            case 4:
                ss = Lang_2.getText("panel_definicje", "strefa");
                break;
            default:
                ss = null;
        }
        return ss;
    }

    /**
     * Covers typeCCC 1 to 4; typeCCC 0 gives null here but still gets a label from getTextSSType.
     */
    public String getTextCccType() {
        String cs;
        switch (getTypeCCC()) {
            case 1:
                cs = Lang_2.getText("panel_definicje", "wejscie");
                break;
            case 2:
            case 3:
                cs = Lang_2.getText("panel_definicje", "uzytkownik");
                break;
            case 4:
                cs = Lang_2.getText("panel_definicje", "ekspadner");
                break;
            default:
                cs = null;
        }
        return cs;
    }

    public boolean isToRemind() {
        return toRemind;
    }

    /**
     * Fires only on an actual change, reporting the negation of the new value as the old one;
     * setDelayed follows the same rule.
     */
    public void setToRemind(boolean toRemind) {
        if (this.toRemind != toRemind) {
            this.toRemind = toRemind;
            fire(PROP_TO_REMING, !toRemind, toRemind);
        }
    }

    public boolean isDelayed() {
        return delayed;
    }

    public void setDelayed(boolean delayed) {
        if (this.delayed != delayed) {
            this.delayed = delayed;
            fire(PROP_DELAYED, !delayed, delayed);
        }
    }

    @Override
    public String toString() {
        // Prints systemTime rather than when, and throws NullPointerException if systemTime is
        // null, e.g. after the String[] constructor failed before reaching index 20.
        return String.format("index:%d time:%s event:%s %s %s user:%s state:%d",
                this.getIndex(),
                getSystemTime().toString(),
                Identifier.getIdentifierAsString(ident),
                this.getTextCode(),
                this.getText(),
                this.getWhoServe(),
                this.serve);
    }

    /**
     * select ze wskazaniem na ID.
     *
     * @param index - liczba ostatnich rekordow
     * @return
     */
    public static String getSelectSQL(int index) {
        // Selects rows whose id is at least the highest id minus index; index 10 returns the
        // newest row and the ten ids below it, or fewer rows if ids are missing.
        return String.format("SELECT * "
                + "FROM Zdarzenie "
                + "WHERE id>= (SELECT id FROM Zdarzenie ORDER BY id DESC limit 1)-%d", index);
    }

    /**
     * select z ograniczeniem ilosci dni.
     *
     * @param days - liczba dni do tylu
     * @return
     */
    public static String getSelectSQL(int idLine, int days) {
        Calendar cal = new Calendar();
        // The long cast keeps the product from overflowing int for large day counts; e.g. days 2
        // moves the cutoff back 172,800,000 ms.
        long od = cal.getTimeInMillis() - (long) days * 24 * 60 * 60 * 1000;
        Calendar date = new Calendar();
        date.setTimeInMillis(od);
        date.reset(11, 12, 13);
        // The strict id> excludes the row whose id the subquery returns for the cutoff and keeps
        // only rows of the given abonent_id after it.
        return String.format("SELECT * "
                + "FROM Zdarzenie "
                + "WHERE abonent_id=%d AND ( id>(SELECT id FROM Zdarzenie where kiedy>='%s' LIMIT 1) ) ;", idLine, date.toString());
    }

    public static String getSelectLastSQL(int idEvent, int idLine, int kindEvent, Calendar when) {
        // Finds the time of the most recent other row (id != idEvent) of the same kind on the same
        // abonent_id at or before when, ordered by id rather than by time.
        return String.format("SELECT kiedy FROM Zdarzenie "
                + "WHERE abonent_id=%d AND kind=%d AND kiedy<='%s' AND id!=%d "
                + "ORDER BY id DESC LIMIT 1;", idLine, kindEvent, when.toString(), idEvent);
    }

    public Calendar getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Calendar systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * zwraca true, jezeli jest komentarz lub obsluga.
     *
     * @return
     */
    public boolean hasComment() {

        // A null or empty list gives false; otherwise the loop stops at the first comment or
        // handling reaction, and other kinds such as REAKCJE_AUTO never count.
        if (arrayReaction == null || arrayReaction.size() == 0) {
            return false;
        }
        for (Reaction r : arrayReaction) {
            if (r.getKind() == REAKCJE_KOMENTARZ || r.getKind() == REAKCJE_OBSLUZYL) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getColumnName(int index) {
        // Returns an empty name for every column index.
        return "";
    }

    @Override
    public boolean isValidate(Object[] values) {
        // Dispatches on array length to the private overloads, casting each element. Lengths 0, 4
        // and above 5 are rejected, a wrong element type throws ClassCastException, and a null
        // where an Integer is expected throws NullPointerException on unboxing.
        boolean accepted = false;

        switch (values.length) {
            case 1:
                accepted = isValidate((Integer) values[0]);
                break;
            case 2:
                accepted = isValidate((Integer) values[0], (String) values[1]);
                break;
            case 3:
                accepted = isValidate((Integer) values[0], (Integer) values[1], (String) values[2]);
                break;
            case 5:
                accepted = isValidate((Integer) values[0], (Integer) values[1], (String) values[2],
                        (Integer) values[3], (Integer) values[4]);
                break;
        }

        return accepted;
    }

    /**
     * f. sprawdza warunkek dla index.
     *
     * @param index - index
     * @return
     */
    private boolean isValidate(int index) {
        boolean accepted;

        // An argument of -1 is a wildcard that matches any event; otherwise the stored index must
        // be equal.
        if (this.getIndex() != index && index != -1) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }

    /**
     * f. sprawdza warunkek dla ident i kod.
     *
     * @param ident - id
     * @param kod - dekodowanie
     * @return
     */
    private boolean isValidate(int ident, String kod) {
        boolean accepted;

        // Both ident and the decoded code must match exactly; this overload has no wildcard.
        if (this.getIdent() != ident || !this.getTextDecode().equals(kod)) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }

    /**
     * f. sprawdza warunkek dla line, ident i kod.
     *
     * @param line - nr line
     * @param ident - id
     * @param kod - dekodowanie
     * @return
     */
    private boolean isValidate(int line, int ident, String kod) {
        boolean accepted;

        // Adds an exact line match to the ident and decoded code checks; there is no wildcard here
        // either.
        if (this.getLine() != line || this.getIdent() != ident || !this.getTextDecode().equals(kod)) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }

    /**
     * f. sprawdza warunki dla line, kind, user, awarii, alarmu.
     *
     * @param line - nr line
     * @param kind - typ zdarzenia
     * @param usr - ID uzytkownika
     * @param aw - status awarii
     * @param al - status alaramu
     *
     * @return
     */
    private boolean isValidate(int line, int kind, String usr, int aw, int al) {
        boolean accepted;
        int f = (getStateFailure() & EVENT_OBSLUZONE);
        // line, kind, aw and al each accept -1 as a wildcard, and only usr "*" skips the
        // EventsStorage.isForUser check; any other usr value is never compared itself. kind is
        // matched against getKind_0, so 40 accepts a stored 12. aw is compared with the whole
        // failure nibble, so aw 16 matches 0x10. An unassigned event passes any al, while al 2
        // rejects handling state 1.
        int stateA = getStateAlarm();

        if ((this.getLine() != line && line != -1)
                || (this.getKind_0() != kind && kind != -1)
                || (!EventsStorage.isForUser(this) && !usr.equals("*"))
                || (getStateFailure() != aw && aw != -1)
                || (stateA != Zdarzenie.EVENT_NIEPRZYDZIELONE && stateA != al && al != -1)) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }

    @Override
    public Object[] getTableObject() {
        // Returns a one-element array holding null; the table-model index is fixed at -1 and
        // setIndexTableModel ignores its argument.
        return new Object[1];
    }

    @Override
    public int getIndexTableModel() {
        return -1;
    }

    @Override
    public void setIndexTableModel(int n) {
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // Set-backed, so registering the same listener twice keeps one entry.
        getListeners().add(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        getListeners().remove(pcl);
    }

    private Collection<PropertyChangeListener> getListeners() {
        if (listeners == null) {
            // Collections.synchronizedSet synchronizes single add and remove calls, and
            // LinkedHashSet keeps registration order, which fire follows.
            listeners = Collections.<PropertyChangeListener>synchronizedSet(new LinkedHashSet<PropertyChangeListener>());
        }
        return listeners;
    }

    public void fire(String propertyName, Object old, Object nev) {
        // Iterates a copy, so a listener that adds or removes listeners during propertyChange does
        // not disturb the loop. Each listener gets its own new event with this object as source,
        // and an exception from one listener stops the remaining ones.
        Collection<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>(getListeners());

        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((PropertyChangeListener) i.next()).propertyChange(new PropertyChangeEvent(this, propertyName, old, nev));
        }
    }
}
