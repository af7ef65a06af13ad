/*
 * Represents one notification recipient of a subscriber, either empty for a new entry or read from
 * a row column by column. From the row only the subscriber's id is known, so it goes into a fresh
 * Subscriber. The event filters are built lazily on the first getFilters call. clone copies fields
 * shallowly, and copy also calls generateUnique on the clone. Instances order by id.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

/**
 * Powiadomienie abonenta: protokół (SMS, EMAIL), nazwa odbiorcy i wartość (numer telefonu lub
 * adres e-mail) wraz z filtrami zdarzeń.
 */
public class Notification extends DBObject implements Copyable, Comparable<Notification> {

    private int id;
    private Subscriber subscriber;
    private String protocol;
    private String name;
    private String value;
    /**
     * Being transient, it is skipped by Java serialization, so after deserialization it is null
     * and getFilters builds it again on the next call.
     */
    private transient Notifications2FiltersRegEx filters;

    public Notification() {
        // Empty strings instead of null let calls such as getName().isEmpty() run on a new,
        // unedited notification without throwing.
        protocol = "";
        name = "";
        value = "";
    }

    /**
     * Kolumny tabeli Notification: id, subscriber_id, protocol, name, value
     */
    public Notification(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        // The placeholder Subscriber carries only the id taken from the row, with its other fields
        // left at their defaults.
        subscriber = new Subscriber();
        subscriber.setId(r.parseInteger());
        protocol = r.getString();
        name = r.getString();
        value = r.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Built on first use; a clone shares it with the original.
     */
    public Notifications2FiltersRegEx getFilters() {
        if (filters == null) {
            try {
                filters = new Notifications2FiltersRegEx(this);
            } catch (NoSuchMethodException ex) {
                // The checked NoSuchMethodException is rethrown as an unchecked InternalError, so
                // getFilters declares no exception to its callers.
                throw new InternalError(ex.getMessage());
            }
        }
        return filters;
    }

    @Override
    public Notification clone() {
        try {
            return (Notification) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public Notification copy() {
        Notification copy = clone();
        // The clone shares every reference with the original, including subscriber and filters.
        // generateUnique is applied only to the copy.
        copy.generateUnique();
        return copy;
    }

    @Override
    public int compareTo(Notification o) {
        // Orders by id alone. Integer.compare avoids the overflow a subtraction would hit, as with
        // Integer.MIN_VALUE compared against 1.
        return Integer.compare(id, o.id);
    }
}
