/*
 * Holds one message template. It is read from a row in column order (id, name, message) or left
 * with a zero id and null texts by the no-argument constructor.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

/**
 * Szablon wiadomości (SMS, e-mail) zapisany na serwerze: identyfikator, nazwa i treść.
 */
public class NotificationTemplate extends DBObject {

    private long id;
    private String name;
    private String message;

    public NotificationTemplate() {
    }

    /**
     * Kolumny tabeli NotificationTemplate: id, name, message
     */
    public NotificationTemplate(DbRowResult r) {
        super(r);
        // The id is read with parseLong and kept as a long, unlike the int ids of the other row
        // classes here.
        id = r.parseLong();
        name = r.getString();
        message = r.getString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
