/*
 * Models one partition belonging to an Identifier: a two-character number SS, a description and
 * three state codes for the current, defined and real-time state. Instances come from a string
 * array, a DbRowResult or explicit values. Child collections of actions and time tables are
 * created lazily and cleared when the partition is marked for deletion. Equality and ordering rest
 * on the identifier and SS only, and the getText methods turn state codes into display text.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import XML.Lang_2;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Strefa monitoringu
 */
public class Partition extends DBObject implements Copyable, Serializable, Comparable<Partition> {

    static final long serialVersionUID = 1L;
    /**
     * SS value that marks the default partition; see isDefault and getDefault.
     */
    public static final String DEFAULT = "00";
    public static final int VOID = 0;
    /**
     * These are sequential codes from 1 to 5, not bit flags.
     */
    public static final int ZONE_INSERT = 1;
    public static final int ZONE_UPDATE = 2;
    public static final int ZONE_DELETE = 3;
    public static final int ZONE_STATE = 4;
    public static final int ZONE_STATEDEF = 5;
    /**
     * State codes are powers of two. getTextState names DISARM, ARM, UNKNOWN and NOCONTROL and
     * reports any other value as an error state.
     */
    public static final int ARM = 2;
    public static final int DISARM = 1;
    public static final int UNKNOWN = 4;
    public static final int DEFINED = 8;
    public static final int NOCONTROL = 16;
    public static final int ERROR = 0x10;
    public static final int LH = 21;
    public static final int HL = 20;
    private Identifier identifier;
    private String SS;
    private String desc;
    private int stateZone;
    private int stateZoneDef;
    private int stateRT;
    private Actions actions;
    private TableTimes tableTimes;
    private TableTimesEx tableTimesEx;

    /**
     * Starts with identifier 0, an empty SS and description, current state UNKNOWN, defined state
     * NOCONTROL and real-time state VOID.
     */
    public Partition() {
        identifier = new Identifier(VOID);
        setSS("");
        setDesc("");
        setStateZone(UNKNOWN);
        setStateZoneDef(NOCONTROL);
        setStateRT(VOID);
    }

    /**
     * @param table tablica z parametrami (przeznaczone glownie dla
     * odczytywania z bazy)
     */
    public Partition(String[] table) {
        // The whole array goes to the superclass, and this class reads indexes 1 to 6. A
        // non-numeric identifier or state text throws NumberFormatException.
        super(table);
        identifier = new Identifier(Integer.parseInt(table[1]));
        setSS(table[2]);
        setDesc(table[3]);
        setStateZone(Integer.parseInt(table[4]));
        setStateZoneDef(Integer.parseInt(table[5]));
        setStateRT(Integer.parseInt(table[6]));
    }

    public Partition(DbRowResult r) {
        // After super(r), columns are consumed in this order: identifier, SS, description, then
        // the current, defined and real-time states.
        super(r);
        identifier = new Identifier(r.parseInteger());
        setSS(r.getString());
        setDesc(r.getString());
        setStateZone(r.parseInteger());
        setStateZoneDef(r.parseInteger());
        setStateRT(r.parseInteger());
    }

    /**
     * @param ident identyfikator zony
     * @param SS numer partycji
     */
    public Partition(int ident, String SS) {
        // Uses the description "template".
        this(ident, SS, "template");
    }
    
        public Partition(int ident, int SS) {
        // Pads the number to two digits, so 3 becomes "03". 123 stays "123", which the delegated
        // constructor then replaces with "00".
        this(ident, String.format("%02d", SS), "template");
    }

    /**
     *
     * @param ident identyfikator zony
     * @param SS numer partycji
     * @param desc opis zony
     */
    public Partition(int ident, String SS, String desc) {
        identifier = new Identifier(ident);
        // Any SS that is not exactly two characters long falls back to "00", so "5" becomes "00"
        // rather than "05". A null SS throws NullPointerException.
        if (SS.length() != 2) {
            SS = "00";
        }
        setSS(SS);
        setDesc(desc);
        setStateZone(UNKNOWN);
        setStateZoneDef(NOCONTROL);
        setStateRT(VOID);
    }

    /**
     * Return an empty 'default' object, flagDelete = false, SS = "00"
     */
    public static Partition getDefault() {
        Partition p = new Partition();
        // After clearFlag, SS is "00", so isDefault returns true. The description comes from the
        // resources/Bundle key, and a missing bundle or key throws MissingResourceException.
        p.clearFlag();
        p.setSS("00");
        p.setDesc(ResourceBundle.getBundle("resources/Bundle").getString("Domyslna_strefa"));
        return p;
    }

    /**
     * ustawienie flaga do skasowania
     */
    @Override
    public void setFlagDelete() {
        super.setFlagDelete();
        // Only collections that already exist are cleared, and a null one was never loaded.
        // Calling the getters here would create it, and for actions would also refresh it.
        if (actions != null) {
            actions.clear();
        }

        if (tableTimes != null) {
            tableTimes.clear();
        }

        if (tableTimesEx != null) {
            tableTimesEx.clear();
        }
    }

    public boolean isDefault() {
        // Calling equals on the constant keeps a null SS from throwing.
        return DEFAULT.equals(SS);
    }

    /**
     * @return the identifier
     */
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }

    public int getIdentifierInt() {
        return identifier.getIdentifier();
    }

    /**
     * @param ident the identifier 0..0xffff
     */
    public void setIdent(int ident) {
        // Replaces the Identifier object instead of changing the current one, so other holders of
        // the old object keep its value.
        this.identifier = new Identifier(ident);
    }

    /**
     * @return the SS
     */
    public String getSS() {
        return SS;
    }

    /**
     * @param SS the SS to set
     */
    public void setSS(String SS) {
        this.SS = SS;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return stan strefy dla okna czasu realnego
     */
    public int getStateRT() {
        return stateRT;
    }

    /**
     * @param state stan strefy dla okna czasu realnego
     */
    public void setStateRT(int state) {
        this.stateRT = state;
    }

    /**
     * @return obecny stan strefy
     */
    public int getStateZone() {
        return stateZone;
    }

    /**
     * @param stateZone the state to set
     */
    public void setStateZone(int stateZone) {
        this.stateZone = stateZone;
    }

    /**
     * @return the stateDef
     */
    public int getStateZoneDef() {
        return stateZoneDef;
    }

    /**
     * @param stateZoneDef the stateDef to set
     */
    public void setStateZoneDef(int stateZoneDef) {
        this.stateZoneDef = stateZoneDef;
    }

    public Actions getActions() {
        // The collection is created and refreshed only on the first call, and later calls return
        // it without refreshing. A NoSuchMethodException from the constructor becomes an Error.
        if (actions == null) {
            try {
                actions = new Actions(this);
                actions.refresh();
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return actions;
    }

    public void add(Action a) {
        // Creates the collection without refreshing it. If add runs before getActions, getActions
        // then sees a non-null collection and never refreshes, so the collection holds only the
        // added actions.
        if (actions == null) {
            try {
                actions = new Actions(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        actions.add(a);
    }

    /**
     *
     * @return obiekt tablicy czasów stref
     */
    public TableTimes getTableTimes() {
        // Created lazily on first use but, unlike in getActions, never refreshed.
        if (tableTimes == null) {
            try {
                tableTimes = new TableTimes(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return tableTimes;
    }

    /**
     *
     * @return obiekt tablicy czasów stref rozszerzonych
     */
    public TableTimesEx getTableTimesEx() {
        if (tableTimesEx == null) {
            try {
                tableTimesEx = new TableTimesEx(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return tableTimesEx;
    }

    /**
     * Metoda zwraca opis danego stanu strefy
     *
     * @param state - stan
     * @return String - opis stanu
     */
    public static String getTextState(int state) {
        String text;
        // Example: DEFINED (8) matches no case and gives "<error state:8>".
        switch (state) {
            case DISARM:
                text = Lang_2.getText("panel_czas", "wylaczenie");
                break;
            case ARM:
                text = Lang_2.getText("panel_czas", "zalaczenie");
                break;
            case UNKNOWN:
                text = "???";
                break;
            case NOCONTROL:
                text = "no control";
                break;
            default:
                text = "<error state:" + state + ">";
                break;
        }

        return text;
    }

    public String getTextStateZone() {
        return getTextState(getStateZone());
    }

    public String getTextState() {
        String text;

        // Reads stateRT. Any value other than DISARM, ARM or UNKNOWN falls to the default text,
        // including VOID, which the constructors set.
        switch (stateRT) {
            case (DISARM):
                text = Lang_2.getText("time_state", "WW");
                break;
            case (ARM):
                text = Lang_2.getText("time_state", "ZZ");
                break;
            case (UNKNOWN):
                text = "???";
                break;
            default:
                text = "to nie powinno sie wyswietlic - sprawdzic ! TimeTable.GetText()";
        }
        return text;
    }

    public String getTextStateDef() {
        String text;

        // Reads stateZoneDef. NOCONTROL, the constructors' starting value, shows as "--".
        switch (stateZoneDef) {
            case DISARM:
                text = Lang_2.getText("time_state", "DWW");
                break;
            case ARM:
                text = Lang_2.getText("time_state", "DZZ");
                break;
            case UNKNOWN:
                text = "???";
                break;
            case (NOCONTROL):
                text = "--";
                break;
            default:
                text = "to nie powinno sie wyswietlic - sprawdzic ! TimeTable.GetText()";
        }
        return text;
    }

    /**
     * Checks if it contains fields with valid values
     *
     * @throws DBObjectFieldException
     */
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // The description check runs before the superclass checks, so an empty description is
        // reported first; desc must not be null.
        if (desc.length() == 0) {
            throw new DBObjectFieldException(this, ResourceBundle.getBundle("resources/Bundle").getString("Pole_Opis_jest_puste"));
        }
        super.checkValidateFields();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Partition other = (Partition) obj;
        // Identifiers match when they are the same reference or when identifier.equals says so.
        // The description and the three states are not compared.
        if (this.identifier != other.identifier && (this.identifier == null || !this.identifier.equals(other.identifier))) {
            return false;
        }
        if ((this.SS == null) ? (other.SS != null) : !this.SS.equals(other.SS)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, which stays consistent with equals whatever the
        // fields hold.
        return 3;
    }

    @Override
    public String toString() {
        // The real-time state is appended in parentheses only when it is not 0, as in
        // "<identifier>: 01 - Hall (2)".
        if (stateRT != 0) {
            return String.format("%s: %s - %s (%d)", identifier.getIdentifierAsString(), SS, desc, stateRT);
        } else {
            return String.format("%s: %s - %s", identifier.getIdentifierAsString(), SS, desc);
        }
    }

    @Override
    public Partition clone() {
        try {
            return (Partition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
    }

    @Override
    public Partition copy() {
        // copy differs from clone only by the generateUnique call on the new object.
        Partition copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public int compareTo(Partition o) {
        // Orders by identifier first and compares SS as strings only on a tie, so "02" sorts
        // before "10"; SS must not be null.
        int c = identifier.compareTo(o.identifier);
        if (c == 0) {
            c = SS.compareTo(o.SS);
        }
        return c;
    }
}
