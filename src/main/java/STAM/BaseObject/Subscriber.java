/*
 * Represents a subscriber record: identity and contact fields, a State, pass settings, an optional
 * area assignment, and free-text info plus a map URL kept together in an InfoJson stored as JSON.
 * Most setters change a field only when the new value differs and then call fire with PROP and the
 * old and new values; update copies data without firing. Child collections for identifiers,
 * pictures, notifications, shortcuts and SIA IP accounts are created lazily on first access.
 * checkValidateFields defines validity, and equals and hashCode define identity over the plain
 * fields.
 */
package STAM.BaseObject;

import DAO.AreaStore;

import STAM.Bundle;
import STAM.Calendar;
import STAM.DbRowResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.awt.Point;
import java.util.ResourceBundle;

public class Subscriber extends DBObject implements Cloneable {

    /**
     * Activity state, carrying the integer code stored in the database.
     */
    public enum State {

        ACTIVE(0),
        NO_ACTIVE(1),
        SERVICE(2);

        private final int state;

        State(int state) {
            this.state = state;
        }

        public int value() {
            return state;
        }

        public boolean isNoActive() {
            return (this == NO_ACTIVE);
        }

        /**
         * Defined as the negation of isNoActive, so SERVICE counts as active as well as ACTIVE.
         */
        public boolean isActive() {
            return !isNoActive();
        }

        public boolean isService() {
            return this == SERVICE;
        }

        /**
         * Maps a stored code back to its constant by linear search; any unknown code, such as 7,
         * falls back to ACTIVE rather than failing.
         */
        public static State valueOf(int value) {
            for (State s : State.values()) {
                if (s.state == value) {
                    return s;
                }
            }
            return ACTIVE;
        }

        /**
         * Returns the localized label from Bundle; the default branch cannot be reached for the
         * three constants declared here.
         */
        @Override
        public String toString() {
            switch (this) {
                case ACTIVE:
                    return Bundle.getString("Aktywny");
                case NO_ACTIVE:
                    return Bundle.getString("Nieaktywny");
                case SERVICE:
                    return Bundle.getString("Serwis");
                default:
                    return "Unknown";
            }
        }
    }
    /**
     * Integer codes matching State.value() of ACTIVE, NO_ACTIVE and SERVICE.
     */
    public static final int STATE_ACTIVE = 0;
    public static final int STATE_NOACTIVE = 1;
    public static final int STATE_SERVICE = 2;
    /**
     * Property name passed to fire by every change-notifying setter in this class.
     */
    public static final String PROP = "prop";
    /**
     * Pass values are distinct powers of two (1, 2, 4, 8), so each one occupies its own bit of an
     * int.
     */
    public static final int PASS_NO = 1;
    public static final int PASS_CODE = 2;
    public static final int PASS_GROUP = 4;
    public static final int PASS_TROUBLE = 8;
    private int id;
    private int number;
    private State active;
    private String codeName;
    private String name;
    private String address;
    private String phoneNumber;
    private String installer;
    private String email;
    /**
     * Holds the info text and map URL; it is non-null after every constructor, since the row
     * constructor replaces a null parse result.
     */
    private InfoJson infoJSon = new InfoJson();
    private Calendar created;
    private boolean easyHandle;
    private int priority;
    private int pass;
    private int passTime;
    /**
     * Lazily built child collections; being transient, Java serialization skips them, and the
     * getters rebuild them on the next access.
     */
    private transient Identifiers identifiers;
    private transient Pictures pictures;
    private transient Notifications notifications;
    private transient Shortcuts shortcuts;
    private transient SiaIpAccounts siaIpAccounts;
    public Point position = null;

    /**
     * Strings start empty rather than null because the setters call old.equals(new), which would
     * throw on a null old value. number 0 makes a new subscriber a pattern (see isPattern).
     */
    public Subscriber() {
        number = 0;
        easyHandle = false;
        created = new Calendar();
        active = State.ACTIVE;
        name = "";
        email = "";
        codeName = "";
        address = "";
        phoneNumber = "";
        priority = 0;
        infoJSon = new InfoJson();
        pass = Subscriber.PASS_NO;
        passTime = 1;
        installer = "";
    }

    /**
     * Row values are consumed in order: id, number, easyHandle, created, state code, name,
     * address, phone, priority, info JSON, pass, passTime, installer.
     */
    public Subscriber(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        number = r.parseInteger();
        easyHandle = r.parseBoolean();
        created = r.parseCalendar();
        active = State.valueOf(r.parseInteger());
        name = r.getString();
        address = r.getString();
        phoneNumber = r.getString();
        priority = r.parseInteger();
        String infoDbString = r.getString();
        // A fresh instance is needed before parsing: if fromJson throws, infoJSon keeps this
        // object, and the catch stores the raw column text as plain info.
        infoJSon = new InfoJson();
        try {
            infoJSon = (new Gson()).fromJson(infoDbString, InfoJson.class);
        } catch (JsonSyntaxException ex) {
            infoJSon.setInfo(infoDbString);
        }
        // Gson returns null for null or empty input, so this keeps infoJSon non-null.
        if(infoJSon==null) {
            infoJSon=new InfoJson();
        }
        pass = r.parseInteger();
        passTime = r.parseInteger();
        installer = r.getString();
    }

    /**
     * InfoJson is duplicated through its own copy constructor so that info edits do not leak
     * between the two objects. Other references, such as created and subscriber2Area, are shared,
     * and the lazy collections are left unset to be built again on access.
     */
    public Subscriber(Subscriber s) {
        this.id = s.id;
        this.number = s.number;
        this.easyHandle = s.easyHandle;
        this.created = s.created;
        this.active = s.active;
        this.name = s.name;
        this.address = s.address;
        this.phoneNumber = s.phoneNumber;
        this.priority = s.priority;
        this.infoJSon = new InfoJson(s.infoJSon);
        this.pass = s.pass;
        this.passTime = s.passTime;
        this.installer = s.installer;
        this.subscriber2Area = s.subscriber2Area;
    }

    /**
     * Overwrites the data fields from s without calling fire, keeping this object's id, area
     * assignment and child collections. Info is merged into the existing InfoJson by its update
     * method.
     */
    public void update(Subscriber s) {
        this.number = s.number;
        this.easyHandle = s.easyHandle;
        this.created = s.created;
        this.active = s.active;
        this.name = s.name;
        this.address = s.address;
        this.phoneNumber = s.phoneNumber;
        this.priority = s.priority;
        this.infoJSon.update(s.infoJSon);
        this.pass = s.pass;
        this.passTime = s.passTime;
        this.installer = s.installer;
    }

    /**
     * The deletion flag cascades only to identifiers; the other child collections are not touched
     * here.
     */
    @Override
    public void setFlagDelete() {
        super.setFlagDelete();
        // getIdentifiers() creates the collection if it has not been created yet.
        for (Identifier i : getIdentifiers().values()) {
            i.setFlagDelete();
        }
    }

    /**
     * The field is named active but holds the full State, including NO_ACTIVE and SERVICE.
     */
    public State getState() {
        return active;
    }

    /**
     * Compares the old and new values and calls fire only on a real change, so setting the same
     * value twice produces one notification.
     */
    public void setState(State active) {
        State old = this.active;
        if (old != active) {
            this.active = active;
            this.fire(PROP, old, active);
        }
    }

    public Calendar getCreated() {
        return created;
    }

    /**
     * Uses equals, so a different but equal Calendar neither replaces the stored one nor fires.
     */
    public void setCreated(Calendar created) {
        Calendar old = this.created;
        if (!old.equals(created)) {
            this.created = created;
            this.fire(PROP, old, created);
        }
    }

    public boolean isEasyHandle() {
        return easyHandle;
    }

    public void setEasyHandle(boolean easyHandle) {
        boolean old = this.easyHandle;
        if (old != easyHandle) {
            this.easyHandle = easyHandle;
            this.fire(PROP, old, easyHandle);
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String old = this.address;
        if (!old.equals(address)) {
            this.address = address;
            this.fire(PROP, old, address);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        int old = this.id;
        if (old != id) {
            this.id = id;
            this.fire(PROP, old, id);
        }
    }

    /**
     * Serializes the whole InfoJson back to the JSON text that the row constructor parses.
     */
    public String getInfoJSonString() {
        return (new Gson()).toJson(infoJSon);
    }

    public String getInfo() {
        return infoJSon.getInfo();
    }

    /**
     * Info lives inside infoJSon, so the change check and the event both use the value read from
     * it.
     */
    public void setInfo(String info) {
        String old = infoJSon.getInfo();
        if (!old.equals(info)) {
            infoJSon.setInfo(info);
            this.fire(PROP, old, info);
        }
    }

    public String getMapsUrl() {
        return infoJSon.getMapUrl();
    }

    public void setMapUrl(String url) {
        String old = infoJSon.getMapUrl();
        if (!old.equals(url)) {
            infoJSon.setMapUrl(url);
            this.fire(PROP, old, url);
        }
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        String old = this.installer;
        if (!old.equals(installer)) {
            this.installer = installer;
            this.fire(PROP, old, installer);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        if (!old.equals(name)) {
            this.name = name;
            this.fire(PROP, old, name);
        }
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        String old = this.codeName;
        if (!old.equals(codeName)) {
            this.codeName = codeName;
            this.fire(PROP, old, codeName);
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String old = this.email;
        if (!old.equals(email)) {
            this.email = email;
            this.fire(PROP, old, email);
        }
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        int old = this.number;
        if (old != number) {
            this.number = number;
            this.fire(PROP, old, number);
        }
    }

    /**
     * A subscriber numbered 0 is treated as a pattern; validation rejects only -1, so a pattern
     * passes that check.
     */
    public boolean isPattern() {
        return number == 0;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        int old = this.pass;
        if (old != pass) {
            this.pass = pass;
            this.fire(PROP, old, pass);
        }
    }

    public int getPassTime() {
        return passTime;
    }

    public void setPassTime(int passTime) {
        int old = this.passTime;
        if (old != passTime) {
            this.passTime = passTime;
            this.fire(PROP, old, passTime);
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        int old = this.priority;
        if (old != priority) {
            this.priority = priority;
            this.fire(PROP, old, priority);
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumner) {
        String old = this.phoneNumber;
        if (!old.equals(phoneNumner)) {
            this.phoneNumber = phoneNumner;
            this.fire(PROP, old, phoneNumner);
        }
    }

    public Point getPosition() {
        return position;
    }

    /**
     * Compares by reference, unlike the string setters, so a distinct Point with equal coordinates
     * still replaces the old one and fires.
     */
    public void setPosition(Point position) {
        Point old = this.position;
        if (old != position) {
            this.position = position;
            this.fire(PROP, old, position);
        }
    }

    /**
     * Created on first call with this subscriber as owner. A NoSuchMethodException from the
     * collection constructor is rethrown as an unchecked Error, while the other lazy getters use
     * InternalError.
     */
    public Identifiers getIdentifiers() {
        if (identifiers == null) {
            try {
                this.identifiers = new Identifiers(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return identifiers;
    }

    public Notifications getNotifications() {
        if (notifications == null) {
            try {
                notifications = new Notifications(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }
        return notifications;
    }

    public Shortcuts getShortcuts() {
        if (shortcuts == null) {
            try {
                shortcuts = new Shortcuts(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }
        return shortcuts;
    }

    public SiaIpAccounts getSiaIpAccounts() {
        if (siaIpAccounts == null) {
            try {
                siaIpAccounts = new SiaIpAccounts(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }
        return siaIpAccounts;
    }

    public Pictures getPictures() {
        if (pictures == null) {
            try {
                pictures = new Pictures(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }
        return pictures;
    }

    /**
     * Rejects a number of -1, an empty name and a missing area assignment, in that order, each
     * with a localized message from resources/Bundle, before running the superclass checks.
     */
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        if (number == -1) {
            throw new DBObjectFieldException(this, bundle.getString("Podaj_numer_porzadkowy_abonenta"));
        }
        if (name.length() == 0) {
            throw new DBObjectFieldException(this, bundle.getString("Pole_Nazwa_jest_puste"));
        }
        if (subscriber2Area == null) {
            throw new DBObjectFieldException(this, bundle.getString("Abonent_musi_byc_przypisany_do_regionu"));
        }
        super.checkValidateFields();
    }
    /**
     * Link to the subscriber's area; null means unassigned, which validation rejects and getArea
     * maps to Area.DEFAULT.
     */
    private Subscriber2Area subscriber2Area;

    public Subscriber2Area getSubscriber2Area() {
        return subscriber2Area;
    }

    public void setSubscriber2Area(Subscriber2Area subscriber2Area) {
        this.subscriber2Area = subscriber2Area;
    }

    /**
     * Without an assignment, returns Area.DEFAULT; otherwise looks the area up by id in
     * AreaStore.getDefault(), so the result depends on what that store holds.
     */
    public Area getArea() {
        if (subscriber2Area == null) {
            return Area.DEFAULT;
        }
        return AreaStore.getDefault().findById(subscriber2Area.getAreaId());
    }

    /**
     * Casts the result of super.clone(); a CloneNotSupportedException is turned into an unchecked
     * InternalError.
     */
    @Override
    public Subscriber clone() {
        try {
            return (Subscriber) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Compares id, number, state, created, priority, every string field, info, the pass settings,
     * easyHandle and position. The area assignment and the child collections play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Subscriber other = (Subscriber) obj;
        if (this.id != other.id) {
            return false;
        }
        if (this.number != other.number) {
            return false;
        }
        if (this.active != other.active) {
            return false;
        }
        if (this.created != other.created && (this.created == null || !this.created.equals(other.created))) {
            return false;
        }
        if (this.priority != other.priority) {
            return false;
        }
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name)) {
            return false;
        }
        if ((this.codeName == null) ? (other.codeName != null) : !this.codeName.equals(other.codeName)) {
            return false;
        }
        if ((this.email == null) ? (other.email != null) : !this.email.equals(other.email)) {
            return false;
        }
        if ((this.address == null) ? (other.address != null) : !this.address.equals(other.address)) {
            return false;
        }
        if ((this.phoneNumber == null) ? (other.phoneNumber != null) : !this.phoneNumber.equals(other.phoneNumber)) {
            return false;
        }
        if ((this.installer == null) ? (other.installer != null) : !this.installer.equals(other.installer)) {
            return false;
        }
        if ((this.infoJSon == null) ? (other.infoJSon != null) : !this.infoJSon.equals(other.infoJSon)) {
            return false;
        }
        if (this.pass != other.pass) {
            return false;
        }
        if (this.passTime != other.passTime) {
            return false;
        }
        if (this.easyHandle != other.easyHandle) {
            return false;
        }
        if (this.position != other.position && (this.position == null || !this.position.equals(other.position))) {
            return false;
        }
        return true;
    }

    /**
     * Folds fields with multiplier 79 from seed 7; every field it uses is also compared in equals,
     * so equal subscribers get equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + this.id;
        hash = 79 * hash + this.number;
        hash = 79 * hash + this.priority;
        hash = 79 * hash + ((this.codeName != null) ? this.codeName.hashCode() : 0);
        hash = 79 * hash + ((this.name != null) ? this.name.hashCode() : 0);
        hash = 79 * hash + ((this.address != null) ? this.address.hashCode() : 0);
        hash = 79 * hash + ((this.phoneNumber != null) ? this.phoneNumber.hashCode() : 0);
        hash = 79 * hash + ((this.installer != null) ? this.installer.hashCode() : 0);
        hash = 79 * hash + ((this.email != null) ? this.email.hashCode() : 0);
        hash = 79 * hash + ((this.infoJSon != null) ? this.infoJSon.hashCode() : 0);
        hash = 79 * hash + ((this.created != null) ? this.created.hashCode() : 0);
        hash = 79 * hash + (this.easyHandle ? 1 : 0);
        hash = 79 * hash + this.priority;
        hash = 79 * hash + this.pass;
        hash = 79 * hash + this.passTime;
        hash = 79 * hash + ((this.position != null) ? this.position.hashCode() : 0);
        return hash;
    }

    /**
     * Displays the subscriber by name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
