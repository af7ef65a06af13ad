/*
 * Keeps the in-memory set of events received as string arrays, decides which of them to store, and
 * tells registered listeners about each addition, update or removal. createEvent drops events
 * whose subscriber is unknown, passes the rest through the EventDAO cache and hands them to
 * addEvent. addEvent keeps four structures in step: the priority-ordered tree, the index map and
 * two per-kind counters, one for unhandled events and one for events to remind. Most changes run
 * under the instance lock, while readers of the tree lock the tree itself. Incoming delay messages
 * reach messageCreate, which clears reminders on the named events, and getToServe picks the next
 * event to remind.
 */
package STAM;

import DAO.EventDAO;
import DAO.StoreSubscriber;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventsStorage implements ListenerDefaultStam {

    /**
     * Orders the tree by lower subscriber priority number first, then lower kind, then lower
     * index, with priority 9 as the default. For example, an event whose subscriber has priority 2
     * sorts before one with identifier 0, whatever their indexes; two events at priority 9 with
     * kinds 1 and 4 put kind 1 first. Because tree is a TreeSet, two events that compare as 0
     * count as one element.
     */
    private static class EventComparator implements Comparator<Zdarzenie> {

        @Override
        public int compare(Zdarzenie o1, Zdarzenie o2) {
            int p1 = 9;
            int p2 = 9;
            // A null identifier or subscriber from the lookup keeps the default priority, so the
            // ordering stays consistent for every event.
            try {
                if (o1.getIdent() != 0) {
                    Identifier ident = StoreSubscriber.getDefault().getFinder().findIdentifier(o1.getIdent());
                    if (ident != null && ident.getSubscriber() != null) {
                        p1 = ident.getSubscriber().getPriority();
                    }
                }
                if (o2.getIdent() != 0) {
                    Identifier ident = StoreSubscriber.getDefault().getFinder().findIdentifier(o2.getIdent());
                    if (ident != null && ident.getSubscriber() != null) {
                        p2 = ident.getSubscriber().getPriority();
                    }
                }

                int c = Integer.compare(p1, p2);
                if (c == 0) {
                    c = Integer.compare(o1.getKind_0(), o2.getKind_0());
                }
                if (c != 0) {
                    return c;
                }
                return Integer.compare(o1.getIndex(), o2.getIndex());

            } catch (NullPointerException ex) {
                return Integer.compare(o1.getIndex(), o2.getIndex());
            }

        }
    }

    /**
     * Orders the per-kind counters by index alone, so each counter holds at most one entry per
     * index.
     */
    private static class IndexEventComparator implements Comparator<Zdarzenie> {

        /**
         * Compares events by index.
         */
        @Override
        public int compare(Zdarzenie o1, Zdarzenie o2) {
            return Integer.compare(o1.getIndex(), o2.getIndex());
        }

    }
    private static final Logger logger = Logger.getLogger(EventsStorage.class.getName());
    /**
     * Read once at class load from the "Events_for_all" property, with true as the default. When
     * it is false, only events served by the logged-in operator are counted, and no delay requests
     * are sent.
     */
    private static final boolean eventsForAll = StamProperties.getDefault().getBoolean("Events_for_all", true);
    private static EventsStorage instance;

    // kolekcja indeks->zdarzenie
    private final HashMap<Integer, Zdarzenie> indexId = new HashMap<>();
    // kolekcja zdarzen nieobsluzonych wg typu
    private final HashMap<Integer, TreeSet<Zdarzenie>> counterByType = new HashMap<>();
    /**
     * Per kind, the stored events visible to this user whose toRemind flag is set;
     * getEventsCountToRemind reports its size.
     */
    private final HashMap<Integer, TreeSet<Zdarzenie>> remindCounterByType = new HashMap<>();

    /**
     * Every stored event in EventComparator order, and getToServe takes the first match from it.
     * Iterating a synchronized set needs a manual lock on the set, which is why the readers below
     * hold synchronized (tree).
     */
    private final Set<Zdarzenie> tree = Collections.synchronizedSet(new TreeSet<>(new EventComparator()));

    /**
     * A concurrent queue lets listeners be added or removed while fireRefresh iterates, without a
     * ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<Listener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * addToCollections attaches this to every stored event. When an event reports a "toRemind"
     * change, it refiles the event in the remind counter and sends an UPDATE to the listeners.
     */
    private final PropertyChangeListener eventListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("toRemind")) {
                Zdarzenie event = (Zdarzenie) evt.getSource();
                updateRemind(event);
                fireRefresh(new WasChangedEvent(event, WasChangedEvent.TYPE_UPDATE));
            }
        }
    };

    /**
     * Writes the dump under the instance lock, so addEvent cannot change the structures while they
     * are being listed.
     */
    public void logAll(PrintWriter out) {
        synchronized (this) {
            out.println("Events for all = " + Boolean.toString(eventsForAll));
            out.println("index size " + indexId.size());
            for (Zdarzenie z : indexId.values()) {
                out.println(z.toString());
            }
            out.println("-----");
            out.println("To handling");
            for (Integer type : counterByType.keySet()) {
                out.println("Type: " + type);
                for (Zdarzenie z : counterByType.get(type)) {
                    out.println(z.toString());
                }
                out.println("-----");
            }
            out.println("Remind counter");
            for (Integer type : remindCounterByType.keySet()) {
                out.println("Type: " + type);
                for (Zdarzenie z : remindCounterByType.get(type)) {
                    out.println(z.toString());
                }
                out.println("-----");
            }
            out.println("Tree");
            tree.forEach((z1) -> {
                out.println(z1.toString());
            });
            out.println("-----");
        }
    }
    /**
     * Holds the last mute set for each kind: a newer setMute for the same kind replaces the old
     * one, and expired entries stay until close.
     */
    private HashMap<Integer, Mute> mutes = new HashMap<>();

    /**
     * A time-limited mute of one event kind. Its end time is fixed from the wall clock at
     * construction, so a duration of 5 with TimeUnit.MINUTES gives now plus 300000 ms.
     */
    public final class Mute {

        private final int eventType;
        private final long toTime;

        public Mute(int eventType, long duration, TimeUnit timeUnit) {
            this.eventType = eventType;
            this.toTime = System.currentTimeMillis() + timeUnit.toMillis(duration);
        }

        public boolean isActive() {
            return System.currentTimeMillis() < toTime;
        }

        public int getEventType() {
            return eventType;
        }

    }

    /**
     * Clears the reminder on each stored event of that kind and sends one UPDATE per event. While
     * the mute is active, addEvent also keeps toRemind false for later updates of that kind.
     */
    public void setMute(int eventType, long duration, TimeUnit timeUnit) {
        mutes.put(eventType, new Mute(eventType, duration, timeUnit));
        synchronized (this) {
            boolean x = false;
            tree.forEach(z -> {
                if (z.getKind_0() == eventType) {
                    z.setToRemind(false);
                    fireRefresh(new WasChangedEvent(z, WasChangedEvent.TYPE_UPDATE));
                }
            });
        }

    }

    private EventsStorage() {
    }

    /**
     * Empties all stored state and mutes but keeps the registered listeners. They receive one
     * UPDATE whose event is null, so they must accept a null event.
     */
    public void close() {
        tree.clear();
        indexId.clear();
        counterByType.clear();
        remindCounterByType.clear();
        mutes.clear();
        fireRefresh(new WasChangedEvent(null, WasChangedEvent.TYPE_UPDATE));
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static final EventsStorage getInstance() {
        if (instance == null) {
            instance = new EventsStorage();
        }
        return instance;
    }

    /**
     * Add listener to events manager
     *
     * @param l listener to add
     */
    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    /**
     * Chooses the outcome from whether the index is already stored and whether isValidateEvent
     * accepts the new data. A known, valid event gives UPDATE and carries the stored remind flag
     * over, forced to false under an active mute for its kind. A known, invalid event gives
     * REMOVE, and an unknown, valid one gives ADD. An unknown, invalid event is not stored, yet
     * listeners still get a notice of TYPE_VOID. Listeners run while the instance lock is held.
     */
    private void addEvent(Zdarzenie e) {
        synchronized (this) {
            Zdarzenie findObject = indexId.get(e.getIndex());
            boolean isValidate = isValidateEvent(e);
            WasChangedEvent wasChangedEvent = new WasChangedEvent(e);

            if (findObject != null) {
                if (isValidate) {
                    e.setToRemind(findObject.isToRemind());
                    Mute m = mutes.get(e.getKind_0());
                    if (m != null && m.isActive()) {
                        e.setToRemind(false);
                    }
                    addToCollections(findObject);
                    wasChangedEvent.type = WasChangedEvent.TYPE_UPDATE;
                } else {
                    removeFromCollections(e);
                    wasChangedEvent.type = WasChangedEvent.TYPE_REMOVE;
                }
            } else if (isValidate) {
                addToCollections(e);
                wasChangedEvent.type = WasChangedEvent.TYPE_ADD;
            }
            fireRefresh(wasChangedEvent);
        }

    }

    /**
     * Counters change only for events that isForUser accepts. With eventsForAll false, other
     * users' events sit in the tree and the index but are not counted.
     */
    private void addToCollections(Zdarzenie e) {
        synchronized (tree) {
            tree.add(e);
        }
        e.addPropertyChangeListener(eventListener);
        indexId.put(e.getIndex(), e);
        if (isForUser(e)) {
            updateHandle(e);
            updateRemind(e);
        }

    }

    /**
     * Creates the counter for the kind on first use. A handled event is dropped from it and an
     * unhandled one is added, so its size is the number of open events of that kind.
     */
    private void updateHandle(Zdarzenie e) {
        int type = e.getKind_0();
        TreeSet<Zdarzenie> counter = counterByType.get(type);
        if (counter == null) {
            counter = new TreeSet<>(new IndexEventComparator());
            counterByType.put(type, counter);
        }
        if (e.isHandled()) {
            counter.remove(e);
        } else {
            counter.add(e);
        }
    }

    /**
     * Uses the same scheme for the remind counter, under the instance lock, because eventListener
     * calls it from whatever thread changes the event.
     */
    private void updateRemind(Zdarzenie e) {
        synchronized (this) {
            int type = e.getKind_0();
            TreeSet<Zdarzenie> remindCounter = remindCounterByType.get(type);
            if (remindCounter == null) {
                remindCounter = new TreeSet<>(new IndexEventComparator());
                remindCounterByType.put(type, remindCounter);
            }
            if (e.isToRemind()) {
                remindCounter.add(e);
            } else {
                remindCounter.remove(e);
            }
        }
    }

    /**
     * Undoes addToCollections in all four structures and detaches eventListener, so later property
     * changes of this object no longer reach the storage.
     */
    private void removeFromCollections(Zdarzenie e) {
        synchronized (tree) {
            tree.remove(e);
        }
        e.removePropertyChangeListener(eventListener);
        indexId.remove(e.getIndex());
        int type = e.getKind_0();

        TreeSet<Zdarzenie> counter = counterByType.get(type);
        if (counter != null) {
            counter.remove(e);
        }
        TreeSet<Zdarzenie> remindCounter = remindCounterByType.get(type);
        if (remindCounter != null) {
            remindCounter.remove(e);
        }
    }

    /**
     * Calls each listener in registration order on the caller's thread. An exception from one
     * listener skips the remaining listeners and propagates.
     */
    public void fireRefresh(WasChangedEvent e) {
        for (Listener l : listeners) {
            l.eventWasChanged(e);
        }
    }

    /**
     * Accepts only kinds 1, 4 and 40, the kinds that getAlarms, getTroubles and getArms filter on,
     * and rejects ServeL 2 combined with ServeH 16. Both checks jump to the catch, which makes the
     * result false.
     */
    private boolean isValidateEvent(Zdarzenie e) {
        boolean isValidate = true;
        int typ = e.getKind_0();
        e.getServe();
        try {
            if (typ != 1 && typ != 4 && typ != 40) {
                throw new Exception("");
            }
            if (e.getServeL() == 2 && e.getServeH() == 16) {
                throw new Exception("");
            }
        } catch (Exception ex) {
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * An event with a positive subscriber id whose subscriber is unknown is logged and dropped; an
     * id of 0 or below skips the check. The object stored is the one the EventDAO cache returns.
     */
    public void createEvent(String[] tablica) {
        Zdarzenie oEvent = new Zdarzenie(tablica);

        // jesli nie ma abonenta to nie biore zdarzenia
        if (oEvent.getSubId() > 0
                && StoreSubscriber.getDefault().getFinder().findById(oEvent.getSubId()) == null) {
            logger.log(Level.INFO, "Zdarzenie pomini\u0119te {0}", oEvent.toString());
            return;
        }

        new EventDAO();
        oEvent = EventDAO.getCache().update(oEvent);
        addEvent(oEvent);

    }

    /**
     * Marks the event as delayed and queues a client task that carries its index; nothing happens
     * when eventsForAll is false.
     */
    public void delay(Zdarzenie event) {
        if (!eventsForAll) {
            return;
        }
        event.setDelayed(true);
        myTask task = new myTask();
        task.setInstruction(myTask.REAL_TIME_SEND);
        task.setArgv("EVENT_DELAY", "1", "$$" + event.getIndex() + "||##");
        Factory.addTask(task);
    }

    // czy trwa przekladanie wszystkich alarmow na pozniej
    boolean delayAllInProgress = false;

    /**
     * Clears the reminder on every event in the remind counters and iterates a copy of each set,
     * because a toRemind change reaching updateRemind through eventListener removes entries from
     * that same set. The event passed in is only marked delayed, and then a task for mode "2" with
     * its index is queued.
     */
    public void delayAll(Zdarzenie e) {
        if (!eventsForAll) {
            return;
        }
        synchronized (this) {
            delayAllInProgress = true;
            e.setDelayed(true);
            for (TreeSet<Zdarzenie> set : remindCounterByType.values()) {
                for (Zdarzenie z : new HashSet<>(set)) {
                    z.setToRemind(false);
                    z.setDelayed(true);
                }
            }
        }
        delayAllInProgress = false;
        myTask task = new myTask();
        task.setInstruction(myTask.REAL_TIME_SEND);
        task.setArgv("EVENT_DELAY", "2", "$$" + e.getIndex() + "||##");
        Factory.addTask(task);
    }

    /**
     * Handles an incoming single delay in which table[1] is the event index. A non-numeric value
     * throws NumberFormatException, and an unknown index is ignored.
     */
    private void delay(String[] table) {
        int index = Integer.parseInt(table[1]);
        Zdarzenie event = indexId.get(index);
        if (event != null) {
            event.setToRemind(false);
            event.setDelayed(true);
        }
    }

    /**
     * Handles an incoming bulk delay: it clears the named event and every event in the remind
     * counters, iterating copies for the same reason as the public delayAll.
     */
    private void delayAll(String[] table) {
        synchronized (this) {
            delayAllInProgress = true;
            int index = Integer.parseInt(table[1]);
            Zdarzenie event = indexId.get(index);
            if (event != null) {
                event.setToRemind(false);
                event.setDelayed(true);
            }
            for (TreeSet<Zdarzenie> set : remindCounterByType.values()) {
                for (Zdarzenie z : new HashSet<>(set)) {
                    z.setToRemind(false);
                    z.setDelayed(true);
                }
            }
        }
        delayAllInProgress = false;
    }

    /**
     * Returns 0 for a kind that never had a counter.
     */
    public int getEventsCount(int type) {
        TreeSet<Zdarzenie> c = counterByType.get(type);
        if (c == null) {
            return 0;
        }
        return c.size();
    }

    public int getEventsCountToRemind(int type) {
        TreeSet<Zdarzenie> c = remindCounterByType.get(type);
        if (c == null) {
            return 0;
        }
        return c.size();
    }

    /**
     * The notice sent to a Listener. Its type stays TYPE_VOID unless the constructor sets it or
     * addEvent writes the field directly.
     */
    public static class WasChangedEvent {

        public static final int TYPE_VOID = 0;
        public static final int TYPE_ADD = 1;
        public static final int TYPE_UPDATE = 2;
        public static final int TYPE_REMOVE = 3;

        private final Zdarzenie event;
        private int type = TYPE_VOID;

        public WasChangedEvent(Zdarzenie event) {
            this.event = event;
        }

        public WasChangedEvent(Zdarzenie event, int type) {
            this.event = event;
            this.type = type;
        }

        public Zdarzenie getEvent() {
            return event;
        }

        public int getType() {
            return type;
        }

    }

    public interface Listener {

        void eventWasChanged(WasChangedEvent event);
    }

    private static class FilterByType implements Predicate<Zdarzenie> {

        private final int type;

        public FilterByType(int type) {
            this.type = type;
        }

        @Override
        public boolean apply(Zdarzenie input) {
            return input.getKind_0() == type;
        }
    }

    /**
     * A null subscriber gives id 0, so the filter then matches only events whose subscriber id is
     * 0.
     */
    private static class FilterBySubscriberId implements Predicate<Zdarzenie> {

        private final int subscriberId;

        public FilterBySubscriberId(Subscriber subscriber) {
            if (subscriber != null) {
                this.subscriberId = subscriber.getId();
            } else {
                subscriberId = 0;
            }

        }

        public FilterBySubscriberId(int subscriberId) {
            this.subscriberId = subscriberId;
        }

        @Override
        public boolean apply(Zdarzenie input) {
            return input.getSubId() == subscriberId;
        }
    }

    private static class FilterToHandle implements Predicate<Zdarzenie> {

        public FilterToHandle() {
        }

        @Override
        public boolean apply(Zdarzenie input) {
            return !input.isHandled();
        }
    }

    private static class FilterActiveTrouble implements Predicate<Zdarzenie> {

        public FilterActiveTrouble() {
        }

        @Override
        public boolean apply(Zdarzenie input) {
            return input.isActiveTrouble();
        }
    }

    private static class FilterToRemind implements Predicate<Zdarzenie> {

        @Override
        public boolean apply(Zdarzenie input) {
            return input.isToRemind();
        }
    }

    /**
     * Iterables.find throws NoSuchElementException when nothing matches, and that case becomes
     * false. Holding the tree lock keeps the scan consistent with concurrent adds and removes.
     */
    public boolean hasActiveTroubles(Subscriber subscriber) {
        synchronized (tree) {
            Predicate<Zdarzenie> p = Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(4),
                    new FilterActiveTrouble()
            );
            try {
                return Iterables.find(tree, p) != null;
            } catch (NoSuchElementException ex) {
                return false;
            }
        }

    }

    public boolean hasAlarmForHandle(Subscriber subscriber) {
        synchronized (tree) {
            Predicate<Zdarzenie> p = Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(1),
                    new FilterToHandle()
            );
            try {
                return Iterables.find(tree, p) != null;
            } catch (NoSuchElementException ex) {
                return false;
            }
        }
    }

    public boolean hasTroublesToHandle(Subscriber subscriber) {
        synchronized (tree) {
            Predicate<Zdarzenie> p = Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(4),
                    new FilterToHandle()
            );
            try {
                return Iterables.find(tree, p) != null;
            } catch (NoSuchElementException ex) {
                return false;
            }
        }
    }

    public boolean hasArmsToHandle(Subscriber subscriber) {
        synchronized (tree) {
            Predicate<Zdarzenie> p = Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(40),
                    new FilterToHandle()
            );
            try {
                return Iterables.find(tree, p) != null;
            } catch (NoSuchElementException ex) {
                return false;
            }
        }
    }

    /**
     * Returns a snapshot of the matching events, taken under the tree lock, so the caller may
     * iterate it freely.
     */
    public Collection<Zdarzenie> getAlarms(Subscriber subscriber) {
        synchronized (tree) {
            return new ArrayList<>(Collections2.filter(tree, Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(1)
            )));
        }

    }

    /**
     * Takes the same kind of snapshot as getAlarms, for kind 4.
     */
    public Collection<Zdarzenie> getTroubles(Subscriber subscriber) {
        synchronized (tree) {
            return new ArrayList<>(Collections2.filter(tree, Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(4)
            )));
        }
    }

    /**
     * Unlike getTroubles, returns the filtered view backed by tree rather than a copy, so the
     * result reflects later changes to the tree.
     */
    public Collection<Zdarzenie> getArms(Subscriber subscriber) {
        synchronized (tree) {
            return Collections2.filter(tree, Predicates.and(
                    new FilterBySubscriberId(subscriber),
                    new FilterByType(40)
            ));
        }
    }

    /**
     * Returns the first event in tree order that is both to remind and unhandled, which is the one
     * with the lowest subscriber priority number, then kind, then index. It returns null during a
     * bulk delay or when no event qualifies.
     */
    public Zdarzenie getToServe() {
        synchronized (this) {
            if (delayAllInProgress) {
                return null;
            }
            Predicate<Zdarzenie> p = Predicates.and(
                    new FilterToRemind(),
                    new FilterToHandle()
            );

            try {
                return Iterables.find(tree, p);
            } catch (NoSuchElementException ex) {
                return null;
            }
        }

    }

    /**
     * With eventsForAll false, compares the user who serves the event with the operator name from
     * Factory, which needs a document to be set there.
     */
    public static boolean isForUser(Zdarzenie event) {
        if (eventsForAll) {
            return true;
        }
        return event.getWhoServe().equals(Factory.getUser().getName());
    }
    public static final int CreateEvent = 3;
    public static final int CreateEventDelay = 4;
    public static final int CreateEventDelayAll = 5;

    /**
     * Returns false for any other method code, which tells the caller that this class did not
     * handle the message.
     */
    @Override
    public boolean messageCreate(int method, String[] table) {
        boolean ret = true;
        switch (method) {
            case CreateEvent:
                createEvent(table);
                break;
            case CreateEventDelay:
                delay(table);
                break;
            case CreateEventDelayAll:
                delayAll(table);
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * This and the vector, refresh and internal message forms are not handled and always return
     * false.
     */
    @Override
    public boolean messageCreate(int method, byte[] byteData, Object arg) {
        return false;
    }

    @Override
    public boolean messageCreate(int method, Vector byteVector) {
        return false;
    }

    @Override
    public boolean messageRefresh(int method, boolean refresh) {
        return false;
    }

    @Override
    public boolean messageInternal(int method, Object[] params) {
        return false;
    }

}
