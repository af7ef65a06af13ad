/*
 * Keeps an in-memory registry of subscribers and their identifiers. The data is loaded from the
 * DAO classes and then kept current by change messages and a background area checker. A singleton
 * holds two sorted maps, subscribers by id and identifiers by identifier number, plus a pattern
 * subscriber held outside them. macroGetAll must fill them in a fixed order: subscribers,
 * identifiers, then GSMs, tests, partitions, pictures, shortcuts and SIA IP accounts, because each
 * step looks up what an earlier step stored. The four listener inner classes turn incoming rows
 * into add, update and remove calls, and each change is announced through fire. Subscribers that
 * arrive without an area link are queued to the CheckAndAdd thread, which resolves or creates the
 * link before adding, updating or dropping them.
 */
package DAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Area;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.GuardXFile;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.ManipulatorAccess;
import STAM.BaseObject.Notification;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Picture;
import STAM.BaseObject.PictureObject;
import STAM.BaseObject.PositionSubscriber;
import STAM.BaseObject.Shortcut;
import STAM.BaseObject.SiaIpAccount;
import STAM.BaseObject.Sms;
import STAM.BaseObject.SmsControl;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Subscriber2Area;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimeEx;
import STAM.BaseObject.User;
import STAM.BaseObject.UserCidCode;
import STAM.BaseObject.ViverDefinition;
import STAM.BaseObject.ViverDevice;
import STAM.DbRowResult;
import STAM.Dokument;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import Util.FiredObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton registry whose changes are announced through the inherited fire(name, oldValue,
 * newValue) using the PROP_ names below.
 */
public class StoreSubscriber extends FiredObject {

    final static private Logger logger = Logger.getLogger(StoreSubscriber.class.getName());

    /**
     * Created lazily by getDefault; destroy resets its contents but never sets it back to null.
     */
    private static StoreSubscriber instance;
    /**
     * The current background checker. startCheckingThread interrupts it before replacing it, so
     * any subscribers still in its queue are dropped along with it.
     */
    private CheckAndAdd checkAndAdd;
    /**
     * PROP_UPDATE_SUBSCRIBER is sent either with the old and new objects or with null and the
     * object updated in place, so listeners must accept both forms. The other subscriber and
     * identifier events always pass null as the old value.
     */
    public final static String PROP_NEW_SUBSCRIBER = "newSubscriber";
    public final static String PROP_UPDATE_SUBSCRIBER = "updateSubscriber";
    public final static String PROP_REMOVE_SUBSCRIBER = "removeSubscriber";
    public final static String PROP_NEW_IDENTIFIER = "newIdentifier";
    public final static String PROP_REMOVE_IDENTIFIER = "removeIdentifier";
    /**
     * Fired as false to true at the end of each successful macroGetAll.
     */
    public final static String PROP_INITIALIZED = "initialized";


    /**
     * Static and kept outside subscribersTable. It is replaced only by setPattern and read through
     * Finder.getPattern.
     */
    private static Subscriber subscriberPattern;
    

    /**
     * The first call builds the instance and runs destroy on it, which seeds the id 0 entry and
     * starts the checker thread before the instance is returned.
     */
    public static StoreSubscriber getDefault() {
        if (instance == null) {
            instance = new StoreSubscriber();
            destroy();
        }
        return instance;
    }

    /**
     * Also serves as a reset: both maps are cleared, the placeholder subscriber is seeded again
     * and the checker is restarted. The pattern subscriber and the deletedSubscribers cache are
     * left as they are.
     */
    public static void destroy() {
        if (instance != null) {
            instance.subscribersTable.clear();
            instance.identifierTable.clear();
            Subscriber s = new Subscriber();
            s.setId(0);
            s.setName(ResourceBundle.getBundle("resources/Bundle").getString("System"));
            s.setAddress("-");
            s.setPhoneNumber("-");
            s.setInstaller("-");
            s.setInfo("-");
            // Id 0 is held by this placeholder until macroGetAll offers a loaded id 0 row;
            // findAllByAllField never returns it.
            instance.subscribersTable.put(0, s);

            instance.startCheckingThread();
        }
    }
    // Sorted maps that the checking and refresh threads write while the Swing thread reads them.
    private ConcurrentSkipListMap<Integer, Subscriber> subscribersTable = new ConcurrentSkipListMap<Integer, Subscriber>();
    /**
     * Removed subscribers cached for trash searches. The first trash Finder query fills it and the
     * next non-trash query drops it; the cache is shared by every Finder.
     */
    private Collection<Subscriber> deletedSubscribers;
    /**
     * Keyed by the identifier number (getIdentifier). findIdentifier relies on this key for direct
     * lookup, and addIdent and updateIdentifier keep it that way.
     */
    private final ConcurrentSkipListMap<Integer, Identifier> identifierTable = new ConcurrentSkipListMap<Integer, Identifier>();
    public final static int CreateTest = 4;
    public final static int CreateDefinition = 6;
    public final static int CreateMapObject = 8;
    public final static int CreateMap = 80;
    public final static int UpdateSubscriber = 11;
    /**
     * Listener objects created lazily by the getters below, one per kind of change message.
     */
    private SubscriberImpl subscriberImpl;
    private IdentifierImpl identifierImpl;
    private TestImpl testImpl;
    private PartitionImpl partitionImpl;
    private boolean initialized = false;

    public SubscriberImpl getSubscriberImpl() {
        if (subscriberImpl == null) {
            subscriberImpl = new SubscriberImpl();
        }
        return subscriberImpl;
    }

    public IdentifierImpl getIdentifierImpl() {
        if (identifierImpl == null) {
            identifierImpl = new IdentifierImpl();
        }
        return identifierImpl;
    }

    public TestImpl getTestImpl() {
        if (testImpl == null) {
            testImpl = new TestImpl();
        }
        return testImpl;
    }

    public PartitionImpl getPartitionImpl() {
        if (partitionImpl == null) {
            partitionImpl = new PartitionImpl();
        }
        return partitionImpl;
    }

    /**
     * Interrupting the old thread ends its loop, because its wait throws InterruptedException. The
     * new thread starts with an empty queue.
     */
    private void startCheckingThread() {
        if (checkAndAdd != null) {
            checkAndAdd.interrupt();
        }
        checkAndAdd = new CheckAndAdd();
        checkAndAdd.start();

    }

    /**
     * Full load for the current user. Errors from missing references abort it part way, so
     * initialized stays false and the maps keep whatever was added so far.
     */
    public void macroGetAll() {
        User u = Factory.getUser();

        // Local index of all subscriber rows, used only to resolve area links. Rows enter
        // subscribersTable only through addSubscriber.
        HashMap<Integer, Subscriber> subs = new HashMap<Integer, Subscriber>();

        for (Subscriber subscriber : new SubscriberDAO().list(u)) {
            subs.put(subscriber.getId(), subscriber);
        }
        // The loaded id 0 row enters the table only if canAdd accepts it; otherwise the
        // placeholder seeded by destroy stays. This call assumes such a row exists.
        addSubscriber(subs.get(0));

        // Subscribers with no area link row are not added in this loop. A subscriber with several
        // link rows is offered once per row, and it fires PROP_NEW_SUBSCRIBER each time it is
        // accepted.
        for (Subscriber2Area s2a : new Subscriber2AreaDAO().list(u)) {
            Subscriber s = subs.get(s2a.getSubscriberId());
            Area a = AreaStore.getDefault().findById(s2a.getAreaId());

            // A link to an unknown subscriber or area throws Error, which ends the whole load.
            if (s == null) {
                throw new Error("No subscriber ID[s2a]: " + s2a.getSubscriberId());
            }
            if (a == null) {
                throw new Error("No area ID[s2a]: " + s2a.getAreaId() + "Subscriber " + s.getName());
            }
            if (s2a.getSubscriberId() == 0) {
                s.setSubscriber2Area(s2a);
            } else {
                s.setSubscriber2Area(s2a);
            }
            addSubscriber(s);
        }

        // addIdent silently drops identifiers whose subscriber was not accepted above. GSM, test
        // or partition rows that point at such identifiers then make the steps below throw Error.
        for (Identifier identifier : new IdentifierDAO().list(u)) {
            addIdent(identifier);
        }

        addAllGsm(new GsmDAO().list(u));

        addAllTest(new TestDAO().list(u));

        // Uses the same attach-or-Error rule as addAllPartitions.
        for (Partition partition : new PartitionDAO().list(u)) {
            Identifier i = new Finder().findIdentifierByIdentifier(partition.getIdentifier().getIdentifier());
            if (i != null) {
                i.getPartitions().add(partition);
            } else {
                throw new Error("No identifier ID[partition]: " + partition.getIdentifier().getIdentifierAsString());
            }
        }
        // Positions are loaded only when Dokument.isPro() is true. A position for a subscriber
        // that is not in the table aborts the load.
        if (Dokument.isPro()) {
            for (PositionSubscriber position : new PositionSubscriberDAO().list(u)) {
                Subscriber s = subscribersTable.get(position.getSubscriberId());
                if (s != null) {
                    s.setPosition(position.getPosition());
                } else {
                    throw new Error("No subscriber ID[Position]: " + position.getSubscriberId());
                }
            }
        }
        // pictures

        addAllPictures(new PictureDAO().list(0));
        addAllPictures(new PictureDAO().listFast(u));

        // shortcuts

        addAllShortcuts(new ShortcutDAO().listFast(u));

        //SiaIpAccount

        addAllSiaIpAccounts(new SiaIpAccountDAO().listFast(u));

        // Reached only when no step above threw an Error.
        initialized = true;
        fire(PROP_INITIALIZED, false, true);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Uses the direct key lookup, whereas addAllTest and addAllPartitions scan with
     * findIdentifierByIdentifier. Both find the same identifier because the map key equals
     * getIdentifier. On an unknown identifier, the GSMs already attached in this call stay
     * attached when the Error is thrown.
     */
    public void addAllGsm(Collection<Gsm> gsms) {
        for (Gsm gsm : gsms) {
            Identifier i = identifierTable.get(gsm.getIdentifier().getIdentifier());
            if (i != null) {
                i.getGsms().add(gsm);
            } else {
                throw new Error("No identifier ID[gsm]: " + gsm.getIdentifier().getIdentifierAsString());
            }
        }
    }

    /**
     * Each test joins its identifier's test collection. An unknown identifier throws Error, and
     * the tests already added in this call stay.
     */
    public void addAllTest(Collection<TableTest> tests) {
        for (TableTest test : tests) {
            Identifier i = new Finder().findIdentifierByIdentifier(test.getIdentifier().getIdentifier());
            if (i != null) {
                i.getTests().add(test);
            } else {
                throw new Error("No identifier ID[test]: " + test.getIdentifier().getIdentifierAsString());
            }
        }
    }

    /**
     * Same rule as addAllTest, for partitions.
     */
    public void addAllPartitions(Collection<Partition> partitions) {
        for (Partition p : partitions) {
            Identifier i = new Finder().findIdentifierByIdentifier(p.getIdentifier().getIdentifier());
            if (i != null) {
                i.getPartitions().add(p);
            } else {
                throw new Error("No identifier ID[partition]: " + p.getIdentifier().getIdentifierAsString());
            }
        }
    }

    /**
     * Attaches each picture to its subscriber and, in Pro mode, links picture objects to these
     * pictures. A picture whose subscriber is not in the table throws Error.
     */
    public void addAllPictures(Collection<Picture> pictures) {
        // Holds only the pictures of this call, by id, so picture objects are never linked to
        // pictures loaded by another call.
        HashMap<Integer, Picture> map = new HashMap<Integer, Picture>();
        for (Picture picture : pictures) {
            Subscriber s = new Finder().findById(picture.getSubscriber().getId());
            if (s != null) {
                map.put(picture.getId(), picture);
                s.getPictures().add(picture);
            } else {
                throw new Error("No subscriber ID[picture]: " + picture.getSubscriber().getId());
            }
        }

        // picture objects

        if (Dokument.isPro()) {
            // Reads the full picture object list on every call and skips objects whose picture is
            // not in this batch.
            for (PictureObject obj : new PictureObjectDAO().list()) {
                Picture p = map.get(obj.getPicture().getId());
                if (p == null) {
                    continue;
                }
                p.getDefinitions().add(obj);
            }
        }
    }

    /**
     * Attaches each shortcut to its subscriber found by id. A shortcut whose subscriber is not in
     * the table throws Error.
     */
    public void addAllShortcuts(Collection<Shortcut> shortcuts) {
        for (Shortcut shortcut : shortcuts) {
            Subscriber s = new Finder().findById(shortcut.getSubscriber().getId());
            if (s != null) {
                s.getShortcuts().add(shortcut);
            } else {
                throw new Error("No subscriber ID[picture]: " + shortcut.getSubscriber().getId());
            }
        }
    }

    /**
     * Same attach-or-Error rule as addAllShortcuts, for SIA IP accounts.
     */
    public void addAllSiaIpAccounts(Collection<SiaIpAccount> accounts) {
        for (SiaIpAccount account : accounts) {
            Subscriber s = new Finder().findById(account.getSubscriber().getId());
            if (s != null) {
                s.getSiaIpAccounts().add(account);
            } else {
                throw new Error("No subscriber ID[picture]: " + account.getSubscriber().getId());
            }
        }
    }

    /**
     * Hands each task to Factory.addTask in list order with a null second argument; nothing runs
     * directly here.
     */
    public void init(ArrayList<myTask> tasks) {
        Iterator<myTask> it = tasks.iterator();
        while (it.hasNext()) {
            Factory.addTask(it.next(), null);
        }
    }

    /**
     * Loads the detail data of one subscriber on demand. The existing definitions, SMS lists,
     * ETHMs, vivers and GuardX file are cleared first, so calling this again replaces them instead
     * of adding duplicates; so are the notifications and user CID codes.
     */
    public void macroGetExtraData(Subscriber subscriber) {
        subscriber.getNotifications().clear();
        for (Notification notification : new NotificationDAO().list(subscriber.getId())) {
            subscriber.getNotifications().add(notification);
        }

        // Definitions are read before the clearing loop and attached after it.
        Collection<Definition> definitions = new DefinitionDAO().list(subscriber.getId());

        // Clears the detail collections of each of the subscriber's identifiers, so that the loops
        // below start from empty.
        for (Identifier ident : subscriber.getIdentifiers().values()) {
            ident.getDefinitions().clear();
            for (Gsm g : ident.getGsms().values()) {
                g.getSmses().clear();
                g.getSmsControlCollection().clear();
            }
            ident.getEthms().clear();
            ident.getVivers().clear();
            ident.setGuardXFile(null);
            ident.getUserCidCodes().clear();
        }
        for (Definition d : definitions) {
            Identifier identifier = getFinder().findIdentifier(d.getIdentifier().getIdentifier());
            // The identifier must exist and be this very subscriber object (a reference
            // comparison). Otherwise an Error stops the method, leaving the later data cleared but
            // not reloaded.
            if (identifier != null && identifier.getSubscriber() == subscriber) {
                identifier.getDefinitions().add(d);
            } else {
                throw new Error("No identifier ID[extraData Definition]: " + d.getIdentifier().getIdentifierAsString());
            }
        }

        Collection<TableTime> tableTimes = new TableTimeDAO().list(subscriber.getId());

        // When a time table's partition is not known yet, createMissingPartition inserts it into
        // the database first, so this loop can write rows.
        for (TableTime t : tableTimes) {
            Partition partition = getFinder().findPartitionByNumber(t.getPartition().getIdentifier(), t.getPartition());
            if (partition == null) {
                partition = createMissingPartition(t.getPartition());
            }
            partition.getTableTimes().add(t);
        }

        for (TableTimeEx t : new TableTimeExDAO().list(subscriber.getId())) {
            Partition partition = getFinder().findPartitionByNumber(t.getPartition().getIdentifier(), t.getPartition());
            if (partition == null) {
                partition = createMissingPartition(t.getPartition());
            }
            partition.getTableTimesEx().add(t);
        }
        // Actions use the same lookup and creation path as the time tables.
        for (Action a : new ActionDAO().list(subscriber.getId())) {
            Partition partition = getFinder().findPartitionByNumber(a.getPartition().getIdentifier(), a.getPartition());
            if (partition == null) {
                partition = createMissingPartition(a.getPartition());
            }
            partition.add(a);
        }

        Collection<Sms> smses = new SmsDAO().list(subscriber.getId());
        for (Sms sms : smses) {
            // Matches by phone number only among this subscriber's GSMs. findGsmByPhoneNumber
            // lower-cases the stored number but not the given one.
            Gsm gsm = getFinder().findGsmByPhoneNumber(sms.getGsm().getPhoneNumber(), subscriber.getIdentifiers().values());
            if (gsm != null) {
                gsm.getSmses().add(sms);
            } else {
                throw new Error("No gsm ID[extraData Sms]: " + sms.getGsm().getPhoneNumber());
            }
        }

        Collection<SmsControl> smsesControl = new SmsControlDAO().list(subscriber.getId());
        for (SmsControl sms : smsesControl) {
            Gsm gsm = getFinder().findGsmByPhoneNumber(sms.getGsm().getPhoneNumber(), subscriber.getIdentifiers().values());
            if (gsm != null) {
                gsm.getSmsControlCollection().add(sms);
            } else {
                throw new Error("No gsm ID[extraData Sms]: " + sms.getGsm().getPhoneNumber());
            }
        }
        
        // The DAO list is kept because the manipulator accesses below are linked to these same
        // Ethm objects.
        Collection<Ethm> ethms = new EthmDAO().list(subscriber.getId());
        
        for (Ethm e : ethms) {
            Identifier identifier = getFinder().findIdentifier(e.getIdentifier().getIdentifier());
            if (identifier != null && identifier.getSubscriber() == subscriber) {
                identifier.getEthms().add(e);
            } else {
                throw new Error("No identifier ID[extraData Ethm]: " + e.getIdentifier().getIdentifierAsString());
            }
        }

        Collection<ManipulatorAccess> ms = new ManipulatorAccessDAO().listBySubscriber(subscriber.getId());

        // Each access is pointed at the loaded Ethm with the same id and added to that Ethm's user
        // list. An access with no matching Ethm is left as it came, with no Error.
        for (ManipulatorAccess a : ms) {
            for (Ethm e : ethms) {
                if (e.getId() == a.getEthm().getId()) {
                    a.setEthm(e);
                    e.getUser2Ethm().add(a);
                }
            }
        }

        // Kept for the definition matching below.
        Collection<ViverDevice> vivers = new VavIndexDAO().list(subscriber.getId());

        for (ViverDevice e : vivers) {
            Identifier identifier = getFinder().findIdentifier(e.getIdentifier().getIdentifier());
            if (identifier != null && identifier.getSubscriber() == subscriber) {
                identifier.getVivers().add(e);
            } else {
                throw new Error("No identifier ID[extraData Viver]: " + e.getIdentifier().getIdentifierAsString());
            }
        }

        Collection<ViverDefinition> viverDefinitions = new VavDefinitionDAO().list(subscriber.getId());

        // Definitions are matched to devices by VAV id, and the first match wins. An unmatched
        // definition throws Error after earlier ones were attached.
        for (ViverDefinition def : viverDefinitions) {
            ViverDevice viver = null;
            for (ViverDevice dev : vivers) {
                if (dev.getVAVId().equals(def.getViverDevice().getVAVId())) {
                    dev.getDefinitions().add(def);
                    viver = dev;
                    break;
                }
            }
            if (viver == null) {
                throw new Error("No viverDevice [extraData Viver]: " + def.getViverDevice().getVAVId());
            }
        }

        // One GuardX file per identifier: a later row for the same identifier replaces the earlier
        // one.
        for (GuardXFile gf : new GuardXFileDAO().selectConfigWithSubscriber(subscriber.getId())) {
            Identifier identifier = getFinder().findIdentifier(gf.getIdentifier().getIdentifier());
            if (identifier != null && identifier.getSubscriber() == subscriber) {
                identifier.setGuardXFile(gf);
            } else {
                throw new Error("No identifier ID[extraData GuardX]: " + gf.getIdentifier().getIdentifierAsString());
            }
        }


        // User CID codes follow the same ownership check as definitions.
        for (UserCidCode uc : new UserCidCodeDAO().list(subscriber.getId())) {
            Identifier identifier = getFinder().findIdentifier(uc.getIdentifier().getIdentifier());
            if (identifier != null && identifier.getSubscriber() == subscriber) {
                identifier.getUserCidCodes().add(uc);
            } else {
                throw new Error("No identifier ID[extraData GuardX]: " + uc.getIdentifier().getIdentifierAsString());
            }
        }
    }

    /**
     * Builds a partition from the identifier number and the SS value, which is passed for both of
     * the last two constructor arguments. It is inserted through PartitionDAO, and the returned
     * object is the one added to the identifier's partitions and given back to the caller. A
     * DaoException is rethrown as Error with its message.
     */
    private Partition createMissingPartition(Partition p) {
        try {
            p = new Partition(p.getIdentifierInt(), p.getSS(), p.getSS());
            Partition partition = new PartitionDAO().insert(p);
            getFinder().findIdentifier(p.getIdentifierInt()).getPartitions().add(partition);
            return partition;
        } catch (DaoException ex) {
            throw new java.lang.Error("Partition: " + ex.getMessage(), ex);
        }
    }

    /**
     * Replaces the map object itself. Finder methods read the field on each call, so they see the
     * new map at once; views obtained earlier through getAll still show the old one.
     */
    public void setSubscribersTable(ConcurrentSkipListMap<Integer, Subscriber> subscribersTable) {
        this.subscribersTable = subscribersTable;
    }

    /**
     * Decides between add, update and removal for an incoming subscriber. A pattern subscriber is
     * compared with the current pattern rather than with a table entry.
     */
    public void setSubscriber(Subscriber subscriber) {
        if (subscriber == null) {
            return;
        }
        Subscriber old;
        if (subscriber.isPattern()) {
            old = getFinder().getPattern();
        } else {
            old = subscribersTable.get(subscriber.getId());
        }

        if (old != null) {
            // canAdd may queue the subscriber to the checker and return false. In that case
            // nothing changes here, and the checker performs the update once the area link is
            // known.
            if (canAdd(subscriber)) {
                updateSubscriber(old, subscriber);
            } else {
                // Only a negative number removes the old entry; a subscriber refused only for area
                // reasons stays in the table.
                if (subscriber.getNumber() < 0) {
                    removeSubscriber(old);
                }
            }
        } else {
            addSubscriber(subscriber);
        }
    }

    /**
     * Returns false for a negative number. With an area link, a pattern subscriber always passes
     * and any other passes only if the current user has that area. Example: number 3 in area 2,
     * with a user lacking area 2, gives false. Without a link it has a side effect: the subscriber
     * is queued on the checker and false is returned.
     */
    private boolean canAdd(Subscriber subscriber) {
        if (subscriber.getNumber() < 0) {
            return false;
        }
        if (subscriber.getSubscriber2Area() != null) {
            if (subscriber.isPattern()) {
                return true;
            } else {
                return Factory.getUser().isArea(subscriber.getSubscriber2Area().getAreaId());
            }
        } else {
            checkAndAdd.check(subscriber);
            return false;
        }
    }

    /**
     * Pattern subscribers replace subscriberPattern without entering the table or firing an event.
     * Others are put by id, overwriting any entry with that id.
     */
    private void addSubscriber(Subscriber subscriber) {
        if (!canAdd(subscriber)) {
            return;
        }
        if (subscriber.isPattern()) {
            setPattern(subscriber);
        } else {
            subscribersTable.put(subscriber.getId(), subscriber);
            fire(PROP_NEW_SUBSCRIBER, null, subscriber);
        }
    }

    /**
     * The incoming object replaces the stored one but first takes over the identifiers, area link,
     * pictures, shortcuts and SIA IP accounts already loaded on the old object. Without this, the
     * replacement would lose those children.
     */
    private void updateSubscriber(Subscriber oldValue, Subscriber newValue) {
        newValue.getIdentifiers().set(oldValue.getIdentifiers().values());
        newValue.setSubscriber2Area(oldValue.getSubscriber2Area());
        newValue.getPictures().set(oldValue.getPictures().values());
        newValue.getShortcuts().set(oldValue.getShortcuts().values());
        newValue.getSiaIpAccounts().set(oldValue.getSiaIpAccounts().values());
        if (newValue.isPattern()) {
            setPattern(newValue);
        } else {
            subscribersTable.put(newValue.getId(), newValue);
            fire(PROP_UPDATE_SUBSCRIBER, oldValue, newValue);
        }

    }

    /**
     * Merges the row into the stored object in place with update, so references held elsewhere
     * stay valid. An unknown id is ignored.
     */
    private void updateSubscriber(Subscriber s) {
        Subscriber old = subscribersTable.get(s.getId());
        if (old != null) {
            old.update(s);
            fire(PROP_UPDATE_SUBSCRIBER, null, old);
        }
    }

    /**
     * Brisanje pretplatnika zajedno sa njegovim identifikatorima
     *
     * @param subscriber Pretplatnik
     */
    public void removeSubscriber(Subscriber subscriber) {
        // Iterates over an array copy because removeIdentifier removes each identifier from this
        // same collection. One PROP_REMOVE_IDENTIFIER is fired per identifier before the
        // subscriber event.
        for (Identifier i : subscriber.getIdentifiers().values().toArray(new Identifier[0])) {
            removeIdentifier(i.getIdentifier());
        }
        subscribersTable.remove(subscriber.getId());
        fire(PROP_REMOVE_SUBSCRIBER, null, subscriber);
    }

    /**
     * Non-pattern subscribers are ignored. The area link is cleared when the current user lacks
     * the pattern's area, so later canAdd calls on it queue it to the checker.
     */
    private void setPattern(Subscriber subscriber) {
        if (subscriber.isPattern()) {
            subscriberPattern = subscriber;

            if (!Factory.getUser().isArea(subscriberPattern.getArea().getId())) {
                subscriberPattern.setSubscriber2Area(null);
            }
        }
    }

    /**
     * An identifier whose subscriber is not in the table is dropped without an event; the
     * identifier map is only filled for accepted subscribers.
     */
    public void addIdent(Identifier identifier) {
        Subscriber s = subscribersTable.get(identifier.getSubscriber().getId());
        if (s != null) {
            s.getIdentifiers().add(identifier);
            identifierTable.put(identifier.getIdentifier(), identifier);
            fire(PROP_NEW_IDENTIFIER, null, identifier);
        }
    }

    /**
     * Brisanje identifikatora
     *
     * @param identifier Broj identifikatora
     * @return Uklonjeni identifikator ili null
     */
    public Identifier removeIdentifier(int identifier) {
        // No event is fired when the number is unknown.
        Identifier old = identifierTable.remove(identifier);
        if (old != null) {
            old.getSubscriber().getIdentifiers().remove(old);
            fire(PROP_REMOVE_IDENTIFIER, null, old);
        }
        return old;
    }

    /**
     * Rekeys the identifier map from the old number to the new one and lets the new object copy
     * data from the old one. It then replaces the identifier in the subscriber's collection.
     */
    public void updateIdentifier(Identifier o, Identifier n) {
        identifierTable.remove(o.getIdentifier());
        identifierTable.put(n.getIdentifier(), n);
        n.copyDataIfNeed(o);

        Subscriber s = subscribersTable.get(o.getSubscriber().getId());
        if (s == null) {
            // identifierTable has already been rekeyed when this Error is thrown.
            throw new java.lang.Error("No subscriber ID[update Ident]: " + o.getSubscriber().getId());
        }
        s.getIdentifiers().insertOrRepleace(n);

        // Only the old identifier's default partition is carried over to the new one.
        Partition p = o.getPartitions().getDefault();
        if (p != null) {
            n.getPartitions().add(p);
        }

        identifierTable.put(n.getIdentifier(), n);
        // Listeners get PROP_NEW_IDENTIFIER for the replacement; no removal event is fired for the
        // old key.
        fire(PROP_NEW_IDENTIFIER, null, n);
    }

    /**
     * True when no subscriber holds the number or the holder is this same id. Example: number 5 is
     * held by id 7; a subscriber with id 7 gets true, one with id 8 gets false.
     */
    public boolean isUnique(Subscriber subscriber) {
        Subscriber s = getFinder().findByNumber(subscriber.getNumber());
        return (s == null || s.getId() == subscriber.getId());
    }

    /**
     * A fresh Finder each call. It copies none of the data, so its lookups always see the current
     * maps.
     */
    public Finder getFinder() {
        return new Finder();
    }

    /**
     * With trash set, findAllByAllField searches removed subscribers instead of the live table.
     */
    public Finder getFinder(boolean trash) {
        Finder f = new Finder();
        f.trash = trash;
        return f;
    }

    /**
     * Lookups over the outer maps. Scans run in ascending id order because the maps are
     * ConcurrentSkipListMap, and iteration tolerates concurrent changes.
     */
    public class Finder {

        private boolean trash = false;

        public Subscriber getPattern() {
            return subscriberPattern;
        }

        public Subscriber findById(int subId) {
            return subscribersTable.get(subId);
        }

        public Subscriber findByIdent(String ident) {
            // The string is read as hexadecimal, so "1A" looks up identifier 26; a non-hex string
            // throws NumberFormatException.
            Identifier identifier = identifierTable.get(Integer.parseInt(ident, 16));
            if (identifier != null) {
                return (identifier.getSubscriber());
            }
            return null;
        }

        /**
         * Linear scan that returns the first subscriber with the number, or null.
         */
        public Subscriber findByNumber(int number) {
            Collection<Subscriber> col = subscribersTable.values();
            for (Subscriber s : col) {
                if (s.getNumber() == number) {
                    return s;
                }
            }
            return null;
        }

        /**
         * First subscriber in id order whose number is at least numberStart and whose name
         * contains the text, ignoring case.
         */
        public Subscriber findNextByName(String name, int numberStart) {
            Collection<Subscriber> col = subscribersTable.values();
            for (Subscriber s : col) {
                if (s.getNumber() >= numberStart && s.getName().toLowerCase().contains(name.toLowerCase())) {
                    return s;
                }
            }
            return null;
        }

        /**
         * Scans a snapshot backwards from the highest id for a number below numberStart, so it
         * mirrors findNextByName in the opposite direction.
         */
        public Subscriber findPreviousByName(String name, int numberStart) {
            Collection<Subscriber> col = subscribersTable.values();
            Subscriber s[] = new Subscriber[col.size()];
            col.toArray(s);
            for (int i = s.length - 1; i >= 0; --i) {
                if (s[i].getNumber() < numberStart && s[i].getName().toLowerCase().contains(name.toLowerCase())) {
                    return s[i];
                }

            }
            return null;
        }

        /**
         * Case-insensitive substring match on the name only; returns a new list, empty if nothing
         * matches.
         */
        public Collection<Subscriber> findAllByName(String name) {
            Collection<Subscriber> col = subscribersTable.values();
            Collection<Subscriber> returnColl = new ArrayList<Subscriber>();
            for (Subscriber subscriber : col) {
                if (subscriber.getName().toLowerCase().contains(name.toLowerCase())) {
                    returnColl.add(subscriber);
                }
            }
            return returnColl;
        }

        /**
         * Returns a new list of the subscribers matching every '+'-separated term. The given
         * thread is checked before each subscriber, and an interrupt ends the search with
         * InterruptedException.
         */
        public Collection<Subscriber> findAllByAllField(String filter, Thread thread) throws InterruptedException {
            filter = filter.toLowerCase();
            ArrayList<String> filters = new ArrayList<String>();
            // StringTokenizer skips empty tokens, so "ab++cd" gives two terms. An empty filter
            // gives none, and then every subscriber except id 0 matches.
            StringTokenizer token = new StringTokenizer(filter, "+");
            while (token.hasMoreTokens()) {
                filters.add(token.nextToken().trim().toLowerCase());
            }

            // Removed subscribers are fetched once and reused while trash searches continue; a
            // non-trash search discards them.
            if (trash && deletedSubscribers == null) {
                deletedSubscribers = new SubscriberDAO().listRemoved();
            } else if (!trash && deletedSubscribers != null) {
                deletedSubscribers = null;
            }
            Collection<Subscriber> col = trash ? (deletedSubscribers == null ? new ArrayList<Subscriber>() : deletedSubscribers) : subscribersTable.values();

            Collection<Subscriber> returnColl = new ArrayList<Subscriber>();
            Iterator<Subscriber> it = col.iterator();
            while (it.hasNext()) {
                if (thread != null && thread.isInterrupted()) {
                    throw new InterruptedException();
                }
                Subscriber subscriber = it.next();
                if (subscriber.getId() == 0) {
                    continue;
                }
                boolean match = filters.isEmpty();
                Integer number;
                // The whole filter, not a single term, is parsed. "12" then also matches id 12 or
                // number 12, while "12+ab" parses to null, so only text fields are compared.
                try {
                    number = Integer.parseInt(filter);
                } catch (NumberFormatException ex) {
                    number = null;
                }
                for (String _filter : filters) {
                    if (subscriber.getName().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (subscriber.getAddress().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (subscriber.getInstaller().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (subscriber.getPhoneNumber().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (subscriber.getInfo().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (subscriber.getCreated().toString().contains(_filter)) {
                        match = true;
                    } else if (subscriber.toString().toLowerCase().contains(_filter)) {
                        match = true;
                    } else if (number != null && (subscriber.getId() == number.intValue() || subscriber.getNumber() == number.intValue())) {
                        match = true;
                    } else {
                        // Last resort: any identifier string, or any GSM phone number of any
                        // identifier, containing the term makes it match.
                        match = false;
                        for (Identifier ident : subscriber.getIdentifiers().values()) {
                            if (ident.getIdentifierAsString().toLowerCase().contains(_filter)) {
                                match = true;
                            } else {
                                for (Gsm g : ident.getGsms().values()) {
                                    if (g.getPhoneNumber().toLowerCase().contains(_filter)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // All terms must match. Example: for "smith+0612", a subscriber named Smith
                    // without 0612 in any field is rejected at the second term.
                    if (!match) {
                        break;
                    }
                }
                if (match) {
                    returnColl.add(subscriber);
                }
            }
            return returnColl;
        }

        /**
         * Live view of the identifier map, not a copy.
         */
        public Collection<Identifier> getAllIdentifiers() {
            return identifierTable.values();
        }

        public Identifier findIdentifier(int identifier) {
            return identifierTable.get(identifier);
        }

        /**
         * Linear scan comparing getIdentifier. It gives the same result as findIdentifier because
         * map keys equal that value.
         */
        public Identifier findIdentifierByIdentifier(int identifier) {
            for (Identifier iden : identifierTable.values()) {
                if (iden.getIdentifier() == identifier) {
                    return iden;
                }
            }
            return null;
        }

        /**
         * Returns the first GSM, in identifier order, whose lower-cased number equals phoneNumber
         * exactly, or null.
         */
        public Gsm findGsmByPhoneNumber(String phoneNumber, Collection<Identifier> identifiers) {


            Iterator<Identifier> itI = identifiers.iterator();
            while (itI.hasNext()) {
                Identifier ident = itI.next();
                for (Gsm g : ident.getGsms().values()) {
                    if (g.getPhoneNumber().toLowerCase().equals(phoneNumber)) {
                        return g;
                    }
                }
            }
            return null;
        }

        public Collection<Subscriber> getAll() {
            return subscribersTable.values();
        }

        /**
         * Compares by the identifier number and the SS string of the given objects.
         */
        public Partition findPartitionByNumber(Identifier identifier, Partition partition) {
            return findPartitionByNumber(identifier.getIdentifier(), partition.getSS());
        }

        /**
         * Null when the identifier is unknown or none of its partitions has an SS equal to
         * numberPartition.
         */
        public Partition findPartitionByNumber(int identifier, String numberPartition) {
            Identifier i = findIdentifierByIdentifier(identifier);
            if (i == null) {
                return null;
            }
            for (Partition p : i.getPartitions().values()) {
                if (p.getSS().equals(numberPartition)) {
                    return p;
                }
            }
            return null;
        }
    }

    /**
     * Applies subscriber change messages. CREATE goes through setSubscriber, so it can add,
     * replace or remove an entry; UPDATE merges into the existing object. Unknown method codes
     * return false.
     */
    public class SubscriberImpl extends ListenerStam {

        public static final int CREATE = 1;
        public static final int UPDATE = 2;

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case CREATE: {
                    Subscriber sub = new Subscriber(row);
                    logger.log(Level.INFO, "set: {0}", sub.toString());
                    setSubscriber(new Subscriber(row));
                    break;
                }
                case UPDATE: {
                    Subscriber sub = new Subscriber(row);
                    logger.log(Level.INFO, "update {0}", sub.toString());
                    updateSubscriber(sub);
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case CREATE: {
                    message(method, new DbRowResult(table));
                    break;
                }
                case UPDATE: {
                    message(method, new DbRowResult(table));
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    }

    /**
     * Applies identifier change messages. Only CREATE arrives as a DbRowResult; DELETE and UPDATE
     * are handled from the raw array in messageCreate.
     */
    public class IdentifierImpl extends ListenerStam {

        public static final int CREATE = 1;
        public static final int DELETE = 2;
        public static final int UPDATE = 3;

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case CREATE: {
                    Identifier ident = new Identifier(row);
                    logger.log(Level.INFO, "Identifier -> {0}", ident);
                    addIdent(ident);
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case CREATE: {
                    message(method, new DbRowResult(table));
                    break;
                }
                case DELETE: {
                    // table[1] is parsed as a decimal identifier number; an unknown number does
                    // nothing.
                    removeIdentifier(Integer.parseInt(table[1]));
                    break;
                }
                case UPDATE: {
                    // table[1] is the old identifier number, table[2] becomes the new one, and
                    // table[3] and table[4] are passed through unchanged. The subscriber id is
                    // taken from the old identifier, so the replacement stays with the same
                    // subscriber. An unknown old number is ignored.
                    int oldIdent = Integer.parseInt(table[1]);
                    Identifier o = getFinder().findIdentifier(oldIdent);
                    if (o != null) {

                        DbRowResult row = new DbRowResult(new String[]{table[0], table[2], Integer.toString(o.getSubscriber().getId()), table[3], table[4]});
                        Identifier n = new Identifier(row);
                        updateIdentifier(o, n);
                    }
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    }

    public class TestImpl extends ListenerStam {

        public static final int UPDATE = 3;

        /**
         * Applies a test row to its identifier's test collection. States 1 and 3 insert or
         * replace, state 2 removes, and other states or unknown identifiers are ignored.
         */
        private void update(TableTest n) {
            Identifier identifier = identifierTable.get(n.getIdentifier().getIdentifier());
            if (identifier == null) {
                return;
            }

            switch (n.getState()) {
                case 1: {
                    identifier.getTests().insertOrRepleace(n);
                    break;
                }
                case 2: {
                    identifier.getTests().remove(n);
                    break;
                }
                case 3: {
                    identifier.getTests().insertOrRepleace(n);
                    break;
                }
            }
        }

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case UPDATE: {
                    TableTest n = new TableTest(row);
                    update(n);
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case UPDATE: {
                    message(method, new DbRowResult(table));
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    }

    /**
     * Applies partition change messages to the partitions of the identifiers in the map.
     */
    public class PartitionImpl extends ListenerStam {

        public static final int UPDATE = 3;

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case UPDATE: {
                    Partition p = new Partition(row);
                    Identifier oldIdent = null;
                    String oldSS = p.getSS();

                    // Optional trailing fields give the old identifier number and the old SS.
                    // Parse failures are swallowed, so the defaults stay: oldIdent null and oldSS
                    // equal to the new SS.
                    if (row.hasNext()) {
                        try {
                            oldIdent = getFinder().findIdentifier(row.parseInteger());
                        } catch (Exception e) {
                        }
                    }
                    if (row.hasNext()) {
                        try {
                            oldSS = row.getString();
                        } catch (Exception e) {
                        }
                    }

                    rtZone(p, oldIdent, oldSS);
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case UPDATE: {
                    message(method, new DbRowResult(table));
                    break;
                }
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        /**
         * Dispatches on getStateRT; values other than 0 to 5 do nothing, and so does a partition
         * whose identifier is not in the map.
         */
        private void rtZone(Partition n, Identifier oldIdentifier, String oldSS) {
            logger.log(Level.INFO, "Partition: {0} [oldIdent: {1} oldSS: {2}]", new Object[]{n, oldIdentifier, oldSS});
            Identifier identifier = identifierTable.get(n.getIdentifier().getIdentifier());
            if (identifier == null) {
                return;
            }

            switch (n.getStateRT()) {
                case 0:
                case 1: {
                    identifier.getPartitions().add(n);
                    break;
                }
                case 3: {
                    // The stored object is looked up by identifier and SS, because n is a new
                    // object built from the row.
                    identifier.getPartitions().remove(getFinder().findPartitionByNumber(n.getIdentifier().getIdentifier(), n.getSS()));
                    break;
                }
                case 2: {
                    // With a known old identifier, the partition is moved by removing the old
                    // object there and adding n under its current identifier. Otherwise n is
                    // inserted or replaced in place.
                    if (oldIdentifier != null) {
                        // The old partition is looked up under oldIdentifier. If nothing is
                        // found, the move does nothing at all.
                        Partition oldP = getFinder().findPartitionByNumber(oldIdentifier.getIdentifier(), oldSS);
                        if (oldP != null) {
                            oldIdentifier.getPartitions().remove(oldP);
                            identifier.getPartitions().add(n);
                        }
                    } else {
                        identifier.getPartitions().insertOrRepleace(n);
                    }
                    break;
                }
                // State 4 copies only the zone state onto the stored partition, and state 5 copies
                // only the zone definition state. fireDirty is called only when the value actually
                // changed.
                case 4: {
                    Partition o = getFinder().findPartitionByNumber(n.getIdentifier().getIdentifier(), n.getSS());
                    if (o != null && o.getStateZone() != n.getStateZone()) {
                        o.setStateZone(n.getStateZone());
                        o.getIdentifier().getPartitions().fireDirty();
                    }
                    break;
                }
                case 5: {
                    Partition o = getFinder().findPartitionByNumber(n.getIdentifier().getIdentifier(), n.getSS());
                    if (o != null && o.getStateZoneDef() != n.getStateZoneDef()) {
                        o.setStateZoneDef(n.getStateZoneDef());
                        o.getIdentifier().getPartitions().fireDirty();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Worker that settles subscribers which arrived without an area link. It looks the link up or
     * creates it, then drops the subscriber or adds or updates it. It runs until interrupted.
     */
    private class CheckAndAdd extends Thread {

        private final ArrayList<Subscriber> subscribers = new ArrayList<Subscriber>();

        /**
         * Called from canAdd; notify wakes the worker if it is waiting on an empty queue.
         */
        public void check(Subscriber subscriber) {
            synchronized (subscribers) {
                subscribers.add(subscriber);
                subscribers.notify();

            }
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    Subscriber s = null;
                    synchronized (subscribers) {
                        if (subscribers.isEmpty()) {
                            subscribers.wait();
                        }
                        // The head is read but not removed yet, so that the database lookup below
                        // runs outside the lock and check() callers are not blocked during it.
                        s = subscribers.get(0);
                    }
                    if (s == null) {
                        continue;
                    }
                    Subscriber2Area s2a = new Subscriber2AreaDAO().getSubscriberArea(s);
                    synchronized (subscribers) {
                        subscribers.remove(s);
                    }
                    // No stored link: one is created for Area.DEFAULT and inserted. If the insert
                    // returns null, the subscriber is dropped from the queue without further
                    // action.
                    if (s2a == null) {
                        s2a = new Subscriber2Area();
                        s2a.setAreaId(Area.DEFAULT.getId());
                        s2a.setSubscriberId(s.getId());
                        s2a = new Subscriber2AreaDAO().insert(s2a);
                    }
                    if (s2a != null) {
                        s.setSubscriber2Area(s2a);

                        // A non-pattern subscriber outside the user's areas is removed by id, even
                        // if it was never in the table.
                        if (!s.isPattern() && !Factory.getUser().isArea(s2a.getAreaId())) {
                            removeSubscriber(s);
                        } else {

                            Subscriber old = subscribersTable.get(s.getId());
                            if (old != null) {
                                // The fresh link is set on the stored object first, because
                                // updateSubscriber copies the area link from old to new.
                                old.setSubscriber2Area(s2a);
                                updateSubscriber(old, s);
                            } else {
                                // canAdd now sees the link, so the subscriber is not queued again.
                                // Its identifiers are loaded here because macroGetAll skipped them
                                // while it had no accepted entry.
                                addSubscriber(s);
                                for (Identifier ident : new IdentifierDAO().list(s.getId())) {
                                    addIdent(ident);
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException ex) {
            }

        }
    }
}
