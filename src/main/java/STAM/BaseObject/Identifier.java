/*
 * An alarm identifier, a number with a type and a confirm mode, owned by a Subscriber. It lazily
 * creates collections of definitions, partitions, ETHM modules, Viver devices, tests, GSM numbers
 * and user CID codes, each rooted at this object. Setters for the number, type and confirm fire
 * property events only when the value changes. copyDataIfNeed and clone move these collections to
 * another Identifier and point each one back at its new owner. Equality and hashing use the
 * subscriber, number, type and confirm; ordering uses only the number.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import java.util.Objects;
import java.util.ResourceBundle;

public class Identifier extends DBObject implements Copyable, Comparable<Identifier> {

    public final static String PROP_ID = "identifier";
    public final static String PROP_TYPE = "type";
    public final static String PROP_CONFIRM = "confirm";

    /**
     * Type codes: 0 to 3 are reporting formats, 10 and above are device kinds, and TYPE_VOID marks
     * an unset type that checkValidateFields rejects.
     */
    public static final int TYPE_VOID = -1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CID = 1;
    public static final int TYPE_NONE = 2;
    public static final int TYPE_SIA = 3;

    public static final int TYPE_SYSTEM = 10;
    public static final int TYPE_ETHM = 11;
    public static final int TYPE_GSM = 12;
    public static final int TYPE_SYSTEM_SERVE = 13;
    public static final int TYPE_VAV = 20;

    public static final int TYPE_USER = 40;

    public static final int NORMAL_CONFIRM = 0;
    public static final int LONG_CONFIRM = 1;
    private int identifier;
    private Subscriber subscriber;
    private int type;
    private int confirm;
    private Definitions definitions;
    private Partitions partitions;
    private Ethms ethms;
    private Vivers vivers;
    private Tests tests;
    private Gsms gsms;
    private GuardXFile guardXFile;
    private UserCidCodes userCidCodes;

    /**
     * Tworzenie nowego obiektu
     */
    public Identifier() {
        // Identifier number 0 is shown as an empty string by getIdentifierAsString.
        this(0);
    }

    /**
     * Tworzenie nowego obiektu
     *
     * @param identifier
     */
    public Identifier(int identifier) {
        this.identifier = identifier;
        subscriber = null;
        // 2 is TYPE_NONE, so new objects start with the reserved type, for which copyDataIfNeed
        // does nothing.
        type = 2;
        confirm = NORMAL_CONFIRM;
    }

    /**
     * Tworzenie z bazy danych
     *
     * @param r
     */
    public Identifier(DbRowResult r) {
        // After DBObject reads its columns, four integers follow in order: identifier, subscriber
        // id, type and confirm.
        super(r);
        identifier = r.parseInteger();
        // The subscriber is only a stub carrying its id; its other fields stay at their defaults.
        subscriber = new Subscriber();
        subscriber.setId(r.parseInteger());
        type = r.parseInteger();
        confirm = r.parseInteger();
    }

    @Override
    public void setFlagDelete() {
        // Clears every created collection but leaves guardXFile untouched; collections never
        // requested stay null.
        super.setFlagDelete();
        if (definitions != null)
            definitions.clear();
        if (partitions != null)
            partitions.clear();
        if (ethms != null)
            ethms.clear();
        if (vivers != null)
            vivers.clear();
        if (tests != null)
            tests.clear();
        if (gsms != null)
            gsms.clear();
        if (userCidCodes != null)
            userCidCodes.clear();
    }

    /**
     * Jeśli obecny obiekt (this) ma typ zarezerwowany (TYPE_NONE), metoda nie
     * ma efektu. Jeśli typy są równe, przejmowane są wszystkie dane z obiektu
     * przekazanego w parametrze. W przypadku przeciwnym kopiowane są tylko
     * niektóre pola, a definicje urządzeń i SMS-y są czyszczone.
     *
     * @param o
     */
    public void copyDataIfNeed(Identifier o) {
        if (type == TYPE_NONE) {
            return;
        }

        // The same collection objects are then held by both o and this, and each setter re-roots
        // them at this.
        if (type == o.type) {
            setDefinitions(o.definitions);
            setPartitions(o.partitions);
            setEthms(o.ethms);
            setVivers(o.vivers);
            setTests(o.tests);
            setGsms(o.gsms);
            setGuardXFile(o.guardXFile);
            setUserCidCodes(o.userCidCodes);
        } else {
            // Definitions and user CID codes are not taken over when the types differ.
            setPartitions(o.partitions);
            setEthms(o.ethms);
            setVivers(o.vivers);
            if (vivers != null) {
                // Per-device definitions and per-number SMS lists are cleared, because they belong
                // to the other type.
                for (ViverDevice d : vivers.values()) {
                    d.getDefinitions().clear();
                }
            }
            setTests(o.tests);
            setGsms(o.gsms);
            if (gsms != null) {
                for (Gsm g : gsms.values()) {
                    g.getSmses().clear();
                }
            }
            setGuardXFile(o.guardXFile);
        }
    }

    /**
     *
     * @return the confirm
     */
    public int getConfirm() {
        return confirm;
    }

    /**
     *
     * @param confirm
     */
    public void setConfirm(int confirm) {
        int old = this.confirm;
        // Assigning an equal value fires no event.
        if (old != confirm) {
            this.confirm = confirm;
            fire(PROP_CONFIRM, old, confirm);
        }
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        int old = this.identifier;
        if (old != identifier) {
            this.identifier = identifier;
            fire(PROP_ID, old, identifier);
        }
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     *
     * @return typ
     */
    public int getType() {
        return type;
    }

    /**
     *
     * @param type nowy typ
     */
    public void setType(int type) {
        int old = this.type;
        if (old != type) {
            this.type = type;
            fire(PROP_TYPE, old, type);
        }
    }

    public Definitions getDefinitions() {
        // Created once and cached; the constructor takes this as root.
        if (definitions == null) {
            try {
                definitions = new Definitions(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return definitions;
    }

    /**
     * Private, so outside code replaces collections only through copyDataIfNeed, which also
     * re-points them at this.
     */
    private void setDefinitions(Definitions definitions) {
        this.definitions = definitions;
        if (this.definitions != null) {
            // Re-rooting keeps the collection's owner consistent with the Identifier that now
            // holds it.
            this.definitions.setIdentifier(this);
        }
    }

    public Partitions getPartitions() {
        if (partitions == null) {
            try {
                partitions = new Partitions(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex.getMessage());
            }
        }
        return partitions;
    }

    private void setPartitions(Partitions partitions) {
        this.partitions = partitions;
        if (this.partitions != null) {
            this.partitions.setIdentifier(this);
        }
    }

    public Ethms getEthms() {
        if (ethms == null) {
            try {
                ethms = new Ethms(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage()); //b³¹d w programie
            }
        }
        return ethms;
    }

    private void setEthms(Ethms ethms) {
        this.ethms = ethms;
        if (this.ethms != null) {
            this.ethms.setIdentifier(this);
        }
    }

    public Vivers getVivers() {
        if (vivers == null) {
            try {
                vivers = new Vivers(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage()); //B³¹d w programie
            }
        }
        return vivers;
    }

    private void setVivers(Vivers vivers) {
        this.vivers = vivers;
        if (this.vivers != null) {
            this.vivers.setIdentifier(this);
        }
    }

    /**
     *
     * @return the tests
     */
    public Tests getTests() {
        if (tests == null) {
            try {
                tests = new Tests(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage());
            }
        }
        return tests;
    }

    private void setTests(Tests tests) {
        this.tests = tests;
        if (this.tests != null) {
            this.tests.setIdentifier(this);
        }
    }

    public Gsms getGsms() {
        if (gsms == null) {
            try {
                gsms = new Gsms(this);
            } catch (NoSuchMethodException ex) {
                throw new Error(ex);
            }
        }
        return gsms;
    }

    private void setGsms(Gsms gsms) {
        this.gsms = gsms;
        if (this.gsms != null) {
            this.gsms.setIdentifier(this);
        }
    }

    @Override
    public String toString() {
        return getIdentifierAsString() + " type: " + type;
    }

    /**
     * @return the guardXFile
     */
    public GuardXFile getGuardXFile() {
        return guardXFile;
    }

    /**
     * @param guardXFile the guardXFile to set
     */
    public void setGuardXFile(GuardXFile guardXFile) {
        // Public, unlike the other setters; it also re-points the file to this identifier, and a
        // null argument just clears the field.
        this.guardXFile = guardXFile;
        if (this.guardXFile != null)
            this.guardXFile.setIdentifier(this);
    }

    public UserCidCodes getUserCidCodes() {
        if (userCidCodes == null) {
            try {
                userCidCodes = new UserCidCodes(this);
            } catch (NoSuchMethodException ex) {
                throw new InternalError(ex.getMessage()); //b³¹d w programie
            }
        }
        return userCidCodes;
    }

    private void setUserCidCodes(UserCidCodes userCidCodes) {
        this.userCidCodes = userCidCodes;
        if (this.userCidCodes != null) {
            this.userCidCodes.setIdentifier(this);
        }
    }

    public String getTypeAsString() {
        return getTypeAsString(type);
    }
    
    /**
     * Only TYPE_NORMAL, TYPE_CID and TYPE_SIA have their own labels. Every other code, including
     * TYPE_NONE, TYPE_VOID and the device types, gets the resource key Rezerwacja. SIA is a fixed
     * literal rather than a bundle entry.
     */
    public static String getTypeAsString(int type){
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        String text;

        switch (type) {
            case TYPE_NORMAL:
                text = bundle.getString("Normalny");
                break;
            case TYPE_CID:
                text = bundle.getString("Contact_ID");
                break;
            case TYPE_SIA:
                text = "SIA";
                break;
            default:
                text = bundle.getString("Rezerwacja");
                break;
        }
        return text;
    }
    
    /**
     * Porównywanie obiektu
     *
     * @param obj obiekt do porównywania
     * @return jeœli równy true, je¿eli nie false
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof fails for null, so null compares unequal before the identity check.
        if (obj instanceof Identifier == false) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        Identifier o = (Identifier) obj;

        boolean e = true;
        // Only these four fields count; the owned collections and file are ignored, matching
        // hashCode.
        e &= Objects.equals(subscriber, o.getSubscriber());
        e &= identifier == o.getIdentifier();
        e &= type == o.getType();
        e &= confirm == o.getConfirm();

        return e;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects give equal hashes.
        int hash = 3;
        hash = 79 * hash + this.identifier;
        hash = 79 * hash + (this.subscriber != null ? this.subscriber.hashCode() : 0);
        hash = 79 * hash + this.type;
        hash = 79 * hash + this.confirm;
        return hash;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // An unset type is rejected before the generic field check runs.
        if (type == TYPE_VOID) {
            throw new DBObjectFieldException(this,
                    java.util.ResourceBundle.getBundle("resources/Bundle")
                    .getString("Nie_zdefiniowano_typu"));
        }
        DBObjectFieldException.getInputError(this);
    }

    public String getIdentifierAsString() {
        return getIdentifierAsString(identifier);
    }

    /**
     *
     * @return identifier as string
     */
    public static String getIdentifierAsString(int identifier) {
        String text;

        // Example: 4660 gives "1234", 74565 (above 0xFFFF) gives "012345", and 0 gives "". A
        // negative number passes the 0xFFFF test and is printed as eight hex digits.
        if (identifier != 0) {
            if (identifier <= 0xFFFF) {
                text = String.format("%04X", identifier);
            } else {
                text = String.format("%06X", identifier);
            }
        } else {
            text = "";
        }

        return text;
    }

    /**
     * Always at least six digits: 4660 gives "001234". 0 still gives "".
     */
    public static String getIdentifier6AsString(int identifier) {
        String text;

        if (identifier != 0) {
            text = String.format("%06X", identifier);
        } else {
            text = "";
        }

        return text;
    }

    @Override
    public Identifier copy() {
       
        //Zastapiono metoda clone
        throw new UnsupportedOperationException();
    }
    @Override
    public Identifier clone(){
        try {
            // Each non-null collection and the file held by the copy is then pointed at the copy,
            // so their root is the new object.
            Identifier ident = (Identifier)super.clone();
            if (ident.definitions != null){
                ident.definitions.setIdentifier(ident);
            }
            if (ident.partitions != null){
                ident.partitions.setIdentifier(ident);
            }
            if (ident.ethms != null){
                ident.ethms.setIdentifier(ident);
            }
            if (ident.vivers != null){
                ident.vivers.setIdentifier(ident);
            }
            if (ident.tests != null){
                ident.tests.setIdentifier(ident);
            }
            if (ident.gsms != null){
                ident.gsms.setIdentifier(ident);
            }
        if (ident.guardXFile != null)
            ident.guardXFile.setIdentifier(ident);
        
        if (ident.userCidCodes != null)
            ident.userCidCodes.setIdentifier(ident);
            
            return ident;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public int compareTo(Identifier o) {
        // Compares the numbers only, so identifiers with the same number but different type
        // compare as 0.
        return ((Integer)identifier).compareTo(o.identifier);
    }
}
