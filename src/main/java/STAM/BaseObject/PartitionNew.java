/*
 * Models a partition with a process-local id drawn from a static counter, an Identifier that may
 * be null, a number, a control flag, a description, and defined and actual state codes. Each
 * constructor takes the next counter value, whether it builds defaults, reads a DbRowResult or
 * copies another partition. equals and hashCode cover every field except id. compareTo switches
 * between equality and id order depending on isNewObject.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import XML.Lang_2;

import java.util.ResourceBundle;

/**
 * Strefa monitoringu
 */
public class PartitionNew extends DBObject implements Copyable, Comparable<PartitionNew> {

    private long id;

    /**
     * Shared by all instances and raised by each constructor, so ids restart from 1 in every run
     * and are not read from the row.
     */
    private static int uniqueId;
    public static final int VOID = 0;
    public static final int ARM = 2;
    public static final int DISARM = 1;
    public static final int UNKNOWN = 4;
    public static final int DEFINED = 8;
    public static final int ERROR = 0x10;
    public static final int NOCONTROL = 0x10;

    private Identifier identifier;
    private String number;
    private boolean control;
    private String description;
    private int definedState;
    private int actualState;

    static {
        uniqueId = 0;
    }

    /**
     * The first object built gets id 1, the next gets 2, and so on; identifier stays null until
     * set.
     */
    public PartitionNew() {
        id = ++uniqueId;
        identifier = null;
        number = "00";
        control = false;
        description = "";
        actualState = UNKNOWN;
        definedState = UNKNOWN;
    }

    public PartitionNew(DbRowResult r) {
        // After super(r), columns are read in this order: identifier, number, description, actual
        // state, defined state; one further column is then skipped. control is not read and stays
        // false.
        super(r);
        id = ++uniqueId;
        identifier = new Identifier(r.parseInteger());
        number = r.getString();
        description = r.getString();
        actualState = r.parseInteger();
        definedState = r.parseInteger();
        r.skip(1);
    }

    /**
     * Copies number, control, description and both states, but takes a new id and leaves
     * identifier null. The superclass gets its no-argument constructor.
     */
    public PartitionNew(PartitionNew p) {
        super();
        id = ++uniqueId;
        identifier = null;
        number = p.number;
        control = p.control;
        description = p.description;
        definedState = p.definedState;
        actualState = p.actualState;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return NULL if not available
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

    /**
     * @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @return the actualState
     */
    public int getActualState() {
        return actualState;
    }

    /**
     * @param actualState the actualState to set
     */
    public void setActualState(int actualState) {
        this.actualState = actualState;
    }

    /**
     * @return the control
     */
    public boolean isControl() {
        return control;
    }

    /**
     * @param control the control to set
     */
    public void setControl(boolean control) {
        this.control = control;
    }

    /**
     * @return the definedState
     */
    public int getDefinedState() {
        return definedState;
    }

    /**
     * @param definedState the definedState to set
     */
    public void setDefinedState(int definedState) {
        this.definedState = definedState;
    }

    public String getDefinedStateAsString() {
        return getTextState(definedState);
    }

    public String getActualStateAsString() {
        return getTextState(actualState);
    }

    /**
     * Unlike Partition.getTextState, this has no NOCONTROL case. Example: DEFINED (8) gives
     * "<error state:8>".
     */
    public static String getTextState(int state) {
        String text;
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
            default:
                text = "<error state:" + state + ">";
                break;
        }

        return text;
    }

    /**
     * ustawienie flaga do skasowania
     */
    @Override
    public void setFlagDelete() {
        super.setFlagDelete();
    }

    /**
     * Utworzenie kopii obiektu i wygenerowanie dla niej unikalnosci.
     */
    @Override
    public PartitionNew copy() {
        // Unlike the copy constructor, this draws no new id from uniqueId; the clone then gets
        // generateUnique.
        PartitionNew copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public PartitionNew clone() {
        try {
            // CloneNotSupportedException becomes an InternalError.
            return (PartitionNew) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PartitionNew other = (PartitionNew) obj;
        // Identifiers match by reference or by equals, so two null identifiers count as equal.
        // Every field except id is compared after that.
        if (this.identifier != other.identifier && (this.identifier == null || !this.identifier.equals(other.identifier))) {
            return false;
        }
        if ((this.number == null) ? (other.number != null) : !this.number.equals(other.number)) {
            return false;
        }
        if (this.control != other.control) {
            return false;
        }
        if ((this.description == null) ? (other.description != null) : !this.description.equals(other.description)) {
            return false;
        }
        if (this.definedState != other.definedState) {
            return false;
        }
        if (this.actualState != other.actualState) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, each folded in with factor 59 from a
        // start of 7, so equal partitions hash alike.
        int hash = 7;
        hash = 59 * hash + (this.identifier != null ? this.identifier.hashCode() : 0);
        hash = 59 * hash + (this.number != null ? this.number.hashCode() : 0);
        hash = 59 * hash + (this.control ? 1 : 0);
        hash = 59 * hash + (this.description != null ? this.description.hashCode() : 0);
        hash = 59 * hash + this.definedState;
        hash = 59 * hash + this.actualState;
        return hash;
    }

    @Override
    public String toString() {
        return number + " : " + description;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // An empty description throws at once. Otherwise the check goes to
        // DBObjectFieldException.getInputError rather than the superclass method. description must
        // not be null.
        if (description.length() == 0) {
            throw new DBObjectFieldException(this, ResourceBundle.getBundle("resources/Bundle").getString("Pole_Opis_jest_puste"));
        } else {
            DBObjectFieldException.getInputError(this);
        }
    }

    @Override
    public int compareTo(PartitionNew o) {
        int c = 0;
        // For a new object, the result is 0 when o equals it and 1 otherwise, never negative. For
        // a stored object the ids decide; for example, id 4 against id 9 gives -1.
        if (isNewObject()) {
            if (o.equals(this)) {
                c = 0;
            } else {
                c = 1;
            }
        } else {
            c = Long.valueOf(id).compareTo(o.id);
        }
        return c;
    }

}
