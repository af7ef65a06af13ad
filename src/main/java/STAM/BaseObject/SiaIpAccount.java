/*
 * Represents one SIA-IP account of a subscriber, either new (empty account, enabled, test 0) or
 * read from a row in column order. From the row only the subscriber's id is known, and it goes
 * into a fresh Subscriber. getTestAsArray splits the test period in seconds into days, hours,
 * minutes and seconds. clone copies fields shallowly, and copy also calls generateUnique on the
 * clone. Accounts order by id.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

/**
 * Konto SIA-IP abonenta: numer konta, włączenie i okres testu łączności w sekundach (0 - bez
 * kontroli).
 */
public class SiaIpAccount extends DBObject implements Copyable, Comparable<SiaIpAccount> {

    private int id;
    private Subscriber subscriber;
    private String account;
    private boolean enabled;
    private int test;

    public SiaIpAccount() {
        account = "";
        enabled = true;
        test = 0;
    }

    /**
     * Kolumny tabeli SiaIpAccount: id, subscriber_id, account, enabled, test
     */
    public SiaIpAccount(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        subscriber = new Subscriber();
        subscriber.setId(r.parseInteger());
        account = r.getString();
        enabled = r.parseBoolean();
        test = r.parseInteger();
    }

    public int getId() {
        return id;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    /**
     * Okres testu rozłożony na {dni, godziny, minuty, sekundy}.
     */
    public int[] getTestAsArray() {
        // Each part takes the remainder left by the larger unit. For test 90061: 90061/86400 = 1
        // day, 3661/3600 = 1 hour, 61/60 = 1 minute and 61%60 = 1 second, giving {1, 1, 1, 1}.
        return new int[]{test / 86400, test % 86400 / 3600, test % 3600 / 60, test % 60};
    }

    @Override
    public SiaIpAccount clone() {
        try {
            return (SiaIpAccount) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public SiaIpAccount copy() {
        SiaIpAccount copy = clone();
        // The copy shares the subscriber reference with the original, and only the copy gets
        // generateUnique.
        copy.generateUnique();
        return copy;
    }

    @Override
    public int compareTo(SiaIpAccount o) {
        // Integer.compare gives the order by id without the overflow that subtracting ids could
        // cause.
        return Integer.compare(id, o.id);
    }
}
