/*
 * Holds one note record with sender, receiver, a validity window, a weekday mask and text, built
 * either from a string array or by reading a DbRowResult column by column. The bit-flag constants
 * describe audience, delete rights and weekdays, and isRemovable tests the delete flags against a
 * User. The static header, class and edit arrays work with getTableObject to fill a two-column
 * table of creation date and title. isValidate and isUnique compare notes by id.
 */
package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;
import STAM.myObject;

import FenteVex.InputDataException;

import XML.Lang_2;

public class Notatka extends DBObject implements myObject, Cloneable {

    private int id;
    private int kind;
    private String sender;
    private Calendar dateSend;
    private int statusReceiver;
    private int removable;
    private String receiver;
    private Calendar dateValidateFrom;
    private Calendar dateValidateTo;
    private long validateNow;
    private int day;
    private String title;
    private String text;
    /**
     * Neither constructor sets this, so it stays 0 until setCounter is called.
     */
    private long counter;
    private int indexTableModel;

    /**
     * Audience flags are distinct powers of two, so several can be ORed into one int; for example
     * FOR_OPERATOR | FOR_SUPERVISOR = 10.
     */
    public final static int FOR_ALL = 1;
    public final static int FOR_OPERATOR = 2;
    public final static int FOR_INSTALLATOR = 4;
    public final static int FOR_SUPERVISOR = 8;
    public final static int FOR_RECEIVER = 16;

    /**
     * Delete-right flags stored in removable and tested bit by bit in isRemovable; DEL_SUPERVISOR
     * | DEL_SENDER = 6 grants both rights.
     */
    public final static int DEL_ALL = 1;
    public final static int DEL_SUPERVISOR = 2;
    public final static int DEL_SENDER = 4;

    /**
     * These are plain sequential values, not bit flags, so they cannot be combined.
     */
    public final static int NORMAL = 0;
    public final static int ONTIME = 1;
    public final static int COMMENT = 2;

    /**
     * Weekday bits for the day field: a note for Monday and Friday stores MONDAY | FRIDAY = 17,
     * and all seven days give 127.
     */
    public final static int MONDAY = 1;
    public final static int TUESDAY = 2;
    public final static int WEDNESDAY = 4;
    public final static int THURSDAY = 8;
    public final static int FRIDAY = 16;
    public final static int SATURDAY = 32;
    public final static int SUNDAY = 64;

    public Notatka() {
    }

    /**
     * Reads fields from indexes 1 to 13; index 0 is not used here. Non-numeric text in a parsed
     * slot throws NumberFormatException, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Notatka(String[] tablica) {
        setId(Integer.parseInt(tablica[1]));
        setKind(Integer.parseInt(tablica[2]));
        setSender(tablica[3]);
        setDateSend(new Calendar(tablica[4]));
        setStatusReceiver(Integer.parseInt(tablica[5]));
        setRemovable(Integer.parseInt(tablica[6]));
        setReceiver(tablica[7]);
        setDateValidateFrom(new Calendar(tablica[8]));
        setDateValidateTo(new Calendar(tablica[9]));
        setValidateNow(Long.parseLong(tablica[10]));
        setDay(Integer.parseInt(tablica[11]));
        setTitle(tablica[12]);
        setText(tablica[13]);
    }

    /**
     * Each parse or get call consumes the next column, so the field order here must match the
     * column order of the row.
     */
    public Notatka(DbRowResult result) {
        id = result.parseInteger();
        kind = result.parseInteger();
        sender = result.getString();
        dateSend = result.parseCalendar();
        statusReceiver = result.parseInteger();
        removable = result.parseInteger();
        receiver = result.getString();
        dateValidateFrom = result.parseCalendar();
        dateValidateTo = result.parseCalendar();
        validateNow = result.parseLong();
        day = result.parseInteger();
        title = result.getString();
        text = result.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int i) {
        id = i;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Calendar getDateSend() {
        return dateSend;
    }

    public void setDateSend(Calendar dateSend) {
        this.dateSend = dateSend;
    }

    public int getStatusReceiver() {
        return statusReceiver;
    }

    public void setStatusReceiver(int statusReceiver) {
        this.statusReceiver = statusReceiver;
    }

    public int getRemovable() {
        return removable;
    }

    public void setRemovable(int removable) {
        this.removable = removable;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Calendar getDateValidateFrom() {
        return dateValidateFrom;
    }

    public void setDateValidateFrom(Calendar dateValidateFrom) {
        this.dateValidateFrom = dateValidateFrom;
    }

    public Calendar getDateValidateTo() {
        return dateValidateTo;
    }

    public void setDateValidateTo(Calendar dateValidateTo) {
        this.dateValidateTo = dateValidateTo;
    }

    /**
     * Treats validateNow as minutes after a fixed base date. For example, 90 gives 90 * 60 * 1000
     * = 5,400,000 ms, which is one and a half hours after that date. getValidateNow returns a
     * long, so the product is computed in long arithmetic.
     */
    public Calendar getCalendarValidateNow() {
        return new Calendar(new Calendar("2000-01-01").getTimeInMillis() + getValidateNow() * 60 * 1000);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Grants deletion in this order: super users always, then the sender by name, then anyone when
     * DEL_ALL is set, then a user with status 2 when DEL_SUPERVISOR is set, then the receiver when
     * DEL_SENDER is set. Example: removable 6 and a status-2 user who is neither sender nor
     * receiver returns true through the supervisor check. sender must be non-null, and receiver
     * must be non-null when DEL_SENDER is set.
     */
    public boolean isRemovable(User e) {
        if (e.isSuperUser()) {
            return true;
        }

        int status = e.getStatus();
        String imie = e.getName();
        int kasowalnosc = getRemovable();
        if (getSender().equals(imie)) {
            return true;
        }
        if ((kasowalnosc & DEL_ALL) == DEL_ALL) {
            return true;
        }
        if ((kasowalnosc & DEL_SUPERVISOR) == DEL_SUPERVISOR && status == 2) {
            return true;
        }
        if ((kasowalnosc & DEL_SENDER) == DEL_SENDER && getReceiver().equals(imie)) {
            return true;
        }
        return false;
    }

    /**
     * Hands this note to InputDataException.getInputError; any InputDataException it throws
     * propagates to the caller.
     */
    public void getInputDataException() throws InputDataException {
        InputDataException.getInputError(this);
    }

    /**
     * Returns an empty name for every column; the visible headers come from getTableHeaders.
     */
    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public Object[] getTableObject() {
        // Only slots 0 and 1 are filled, matching the two columns of getTableHeaders; dateSend
        // must be non-null.
        Object[] object = new Object[3];
        object[0] = getDateSend().toString();
        object[1] = getTitle();
        return object;
    }

    @Override
    public boolean isValidate(Object[] filtr) {
        // filtr[0] must be a non-null Integer, or the cast or unboxing throws. The note passes the
        // filter only when its id equals that value.
        int filtrId = (Integer) filtr[0];
        boolean isValidate;
        if (getId() == filtrId) {
            isValidate = true;
        } else {
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * @return the indexTableModel
     */
    @Override
    public int getIndexTableModel() {
        return indexTableModel;
    }

    /**
     * @param indexTableModel the indexTableModel to set
     */
    @Override
    public void setIndexTableModel(int indexTableModel) {
        this.indexTableModel = indexTableModel;
    }

    /**
     * Metoda zwraca tytul kolumny danej kolumny tabeli
     */
    public static String[] getTableHeaders() {
        // The two header texts come from the dialog_notatki section of Lang_2. They line up index
        // by index with getTableClass, getTableEdit and getTableObject.
        String col[] = {Lang_2.getText("dialog_notatki", "utworzona"), Lang_2.getText("dialog_notatki", "tytul")};

        return col;
    }

    /**
     * Metoda zwraca klasę danej kolumny tabeli
     */
    public static Class[] getTableClass() {
        Class types[] = {String.class, String.class};

        return types;
    }

    /**
     * Metoda zwraca kwalifikator edytowalności danej komórki tabeli
     */
    public static boolean[] getTableEdit() {
        // No cell of the note table can be edited.
        boolean col[] = {false, false};

        return col;
    }

    /**
     * Sprawdza czy notatka jest unikalna.
     *
     * @return true - dopuszcza notatke
     * @return false - nie dopuszcza notatke
     */
    public boolean isUnique(Notatka o, Notatka oldObject) {
        // The result is true unless o has this note's id and oldObject is not equal to o. In that
        // case an exception with the message "false" is thrown and parsed back into false.
        // Example: ids 5 and 5 with oldObject equal to o give true, and with an unequal oldObject
        // they give false. oldObject must be non-null when the ids match.
        boolean isUnique = true;
        try {
            if (getId() == o.getId()) {
                if (!oldObject.equals(o)) {
                    throw new Exception("false");
                }
            }
        } catch (Exception e) {
            isUnique = Boolean.parseBoolean(e.getMessage());
        }
        return isUnique;
    }

    /**
     * @return the counter
     */
    public long getCounter() {
        return counter;
    }

    /**
     * @param counter the counter to set
     */
    public void setCounter(long counter) {
        this.counter = counter;
    }

    /**
     * @return the validateNow
     */
    public long getValidateNow() {
        return validateNow;
    }

    /**
     * @param validateNow the validateNow to set
     */
    public void setValidateNow(long validateNow) {
        this.validateNow = validateNow;
    }

    @Override
    public Notatka clone() {
        // Returns a Notatka from super.clone and turns the checked CloneNotSupportedException into
        // an InternalError.
        try {
            return (Notatka) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
