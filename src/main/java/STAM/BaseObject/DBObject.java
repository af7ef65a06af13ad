package STAM.BaseObject;

import STAM.DbRowResult;

import Util.Binary;
import Util.FiredObject;

/**
 * Obiekt oznaczający, że dany model, który reprezentuje,
 * posiada unikalny identyfikator oraz niekoniecznie odpowiedniki
 * w bazie danych.
 * @see FiredObject
 */
public abstract class DBObject extends FiredObject {
    /**
     * Global counter shared by all subclasses without synchronization; each instance takes the
     * next value.
     */
    private static int uniqueId = 0;
    private int unique = ++uniqueId;
    /**
     * Transient, so a deserialized object has a null state and its flag methods throw.
     */
    private transient Binary state;
    private static final int ORIGINAL = 0;
    private static final int NEW = 1;
    private static final int DELETED = 2;

    /**
     * sets flag 'newObject',
     * generates unique id
     */
    public DBObject() {
        state = new Binary(NEW);
    }

    /**
     * sets flag 'original'
     */
    public DBObject(String[] table) {
        // Both loading constructors ignore their argument and only mark the object original.
        state = new Binary(ORIGINAL);
    }

    /**
     * Constructor used to convert data from database to data class
     */
    public DBObject(DbRowResult row) {
        state = new Binary(ORIGINAL);
    }

    /**
     * Gets unique id
     * @return unique id
     */
    public int getUnique() {
        return unique;
    }

    /**
     * Generates unique id
     * sets flag 'newObject'
     */
    public void generateUnique() {
        setFlagNew();
        unique = ++uniqueId;
    }

    /**
     * Force to original status object
     * @deprecated
     */
    @Deprecated
    public void forceOriginal() {
        state = new Binary(ORIGINAL);
    }

    /**
     * @param obj porównywany obiekt
     * @return - true, jeżeli obiekty nie są równe
     */
    public boolean isUnique(Object obj) {
        return !equals(obj);
    }

    public boolean isNewObject() {
        return state.is(NEW);
    }

    public boolean isDeleted() {
        return state.is(DELETED);
    }

    public void clearFlag() {
        // Clears every flag including NEW, so a saved object counts as original and clean.
        state  = new Binary(0);
        setDirty(false);
    }

    private void setFlagNew() {
        setFlag(NEW);
    }

    public void setFlagDelete() {
        setFlag(DELETED);
    }

    public void setFlagUpdate() {
        // Sets the DELETED flag, the same as setFlagDelete.
        setFlag(DELETED);
    }

    public void unsetFlagDelete() {
        unsetFlag(DELETED);
    }

    protected void setFlag(int flag) {
        // Marks the object dirty only when the flag actually changes.
        if (!state.is(flag)) {
            state.set(flag);
            setDirty(true);
        }
    }

    private void unsetFlag(int flag) {
        if (state.is(flag)) {
            state.unset(flag);
            setDirty(true);
        }
    }

    /**
     * Default check scans only the String fields declared in the concrete class, not inherited
     * ones.
     */
    public void checkValidateFields() throws DBObjectFieldException {
        DBObjectFieldException.getInputError(this);
    }
}
