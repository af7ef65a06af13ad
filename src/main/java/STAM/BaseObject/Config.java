/*
 * Holds one configuration row of eleven fields, read in a fixed column order from a database row
 * or filled from a card model under the name "card". SmsSenderConfig reuses a Config under the
 * name "senderSMS", keeping its address in kind, its phone number in version and its forwarder
 * switch in beeper. ComPorts keeps a shared sorted set of communication ports loaded through
 * StamDAO, refreshed by a background thread while enabled, and reports additions and clears to
 * listeners on the Swing thread. ComPort orders ports by the number in a "COMn" name.
 */
package STAM.BaseObject;

import DAO.StamDAO;

import STAM.DbRowResult;

import SyriNia.CardModel;

import Util.ObjectComboBox;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Wpis konfiguracji (np. karty lub nadawcy SMS)
 */
public class Config {

    protected String name;
    protected String value;
    protected int kind;
    protected String serial;
    protected boolean beeper;
    protected String ring;
    protected String version;
    protected int time;
    protected int count;
    protected int failure;
    protected int filter;

    /**
     * Defaults for an empty entry: kind -1, ring "0", empty strings and zero counters.
     */
    public Config() {
        name = "";
        value = "";
        kind = -1;
        serial = "";
        beeper = false;
        ring = "0";
        version = "";
        time = 0;
        count = 0;
        failure = 0;
        filter = 0;
    }

    public Config(DbRowResult r) {
        // Fields are read from the row in this fixed order, which must match the columns of the
        // query.
        name = r.getString();
        value = r.getString();
        kind = r.parseInteger();
        serial = r.getString();
        beeper = r.parseBoolean();
        ring = r.getString();
        version = r.getString();
        time = r.parseInteger();
        count = r.parseInteger();
        failure = r.parseInteger();
        filter = r.parseInteger();
    }

    public static Config create(CardModel cm) {
        Config c = new Config();
        c.setName("card");
        // The card's address and ring are stored as decimal text; the card's nTime goes into
        // count.
        c.setValue(Integer.toString(cm.getAddress()));
        c.setKind(cm.getKind());
        c.setSerial(cm.getComm());
        c.setBeeper(cm.isBeeper());
        c.setRing(Integer.toString(cm.getRing()));
        c.setVersion(cm.getVersion());
        c.setTime(cm.getTime());
        c.setCount(cm.getnTime());
        c.setFailure(cm.getFailure());
        c.setFilter(cm.getFilter());
        return c;
    }

    public boolean isBeeper() {
        return beeper;
    }

    public void setBeeper(boolean beeper) {
        this.beeper = beeper;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFailure() {
        return failure;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class SmsSenderConfig {

        private Config config;

        public SmsSenderConfig() {
            this(new Config());
        }

        /**
         * The name is set to "senderSMS" even on a Config passed in, so wrapping an existing entry
         * renames it.
         */
        public SmsSenderConfig(Config config) {
            this.config = config;
            this.config.setName("senderSMS");
        }

        public int getAddress() {
            // The address is kept in kind; the other fields keep whatever the wrapped Config
            // holds.
            return config.kind;
        }

        public void setAddress(int address) {
            config.kind = address;
        }

        public String getPhoneNumber() {
            return config.version;
        }

        public void setPhoneNumber(String phoneNumber) {
            config.version = phoneNumber;
        }

        public boolean isAlarmForwarderEnabled() {
            return config.beeper;
        }

        public void setAlarmForwarderEnabled(boolean e) {
            config.beeper = e;
        }

        public Config getConfig() {
            return config;
        }
    }

    public static class ComPorts {

        public static final String PROP_CLEAR = "clear";
        public static final String PROP_ADD = "add";
        // The refresher thread writes the set while the Swing views read it.
        private ConcurrentSkipListSet<ComPort> comPorts = new ConcurrentSkipListSet<ComPort>();
        /**
         * Created lazily by getDefault and then shared.
         */
        private static ComPorts instance;
        private PropertyChangeSupport changeSupport;
        private boolean enabledRefresher = false;
        private Thread refresher;

        public ComPorts() {
            refresh();
            // The thread is built here but not started; only getDefault starts it, so a ComPorts
            // made with new has no running refresher.
            refresher = new Thread() {

                @Override
                public void run() {
                    try {
                        while (true) {
                            // Each cycle waits 5 seconds; while disabled it sleeps another 5, so
                            // the flag is checked about every 10 seconds. An interrupt ends the
                            // loop and the thread.
                            sleep(5000);
                            if (enabledRefresher) {
                                update();
                                Logger.getLogger(ComPorts.class.getName()).log(Level.INFO, "ComPorts updated");
                            } else {
                                sleep(5000);
                            }
                        }
                    } catch (InterruptedException e) {
                        // interrupted - the refresher thread ends
                    }

                }
            };
        }

        public static ComPorts getDefault() {
            // The first call creates the instance, which loads the ports in its constructor, and
            // then starts its refresher.
            if (instance == null) {
                instance = new ComPorts();
                instance.refresher.start();
            }
            return instance;
        }

        public ConcurrentSkipListSet<ComPort> getComPorts() {
            return comPorts;
        }

        public boolean is(ComPort c) {
            // Ports are matched by name, not by object; the stored port found is marked as
            // existing again, which lets update restore ports that reappear.
            for (ComPort _c : this.comPorts) {
                if (c.name.equals(_c.name)) {
                    _c.exists = true;
                    return true;
                }
            }
            return false;
        }

        public void add(ComPort c) {
            this.comPorts.add(c);
            firePropertyChange(PROP_ADD, null, c);
        }

        public void clear() {
            this.comPorts.clear();
            firePropertyChange(PROP_CLEAR, null, comPorts);
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            // The support object is created with the first listener; events fired before that are
            // dropped by firePropertyChange.
            if (changeSupport == null) {
                changeSupport = new PropertyChangeSupport(this);
            }
            changeSupport.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            if (changeSupport != null) {
                changeSupport.removePropertyChangeListener(l);
            }
        }

        public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
            if (changeSupport != null) {
                // Changes found by the refresher thread reach the Swing views on the Swing thread.
                SwingUtilities.invokeLater(() -> changeSupport.firePropertyChange(propertyName, oldValue, newValue));
            }
        }

        public final void refresh() {
            clear();
            // Runs from the constructor before any listener can be added, so these first adds fire
            // no events.
            for (ComPort p : new StamDAO().getComPorts()) {
                add(p);
            }
        }

        /**
         * Ports from StamDAO that are missing from the set are added; known ones are marked
         * existing and taken out of a snapshot copy; whatever is left in the copy is marked
         * missing. Ports are never removed here. Example: set {COM1, COM3}, DAO returns {COM3,
         * COM4}: COM4 is added, COM3 stays, COM1 is marked missing.
         */
        public void update() {
            ArrayList<ComPort> list = new StamDAO().getComPorts();
            ArrayList<ComPort> copy = new ArrayList<ComPort>(comPorts);
            for (ComPort p : list) {
                if (!is(p)) {
                    add(p);
                } else {
                    for (ComPort _p : copy) {
                        if (_p.name.equals(p.name)) {
                            copy.remove(_p);
                            break;
                        }
                    }
                }
            }
            for (ComPort _c : copy) {
                _c.setExists(false);
            }
        }

        public boolean isEnabledRefresher() {
            return enabledRefresher;
        }

        public void setEnabledRefresher(boolean enabledRefresher) {
            this.enabledRefresher = enabledRefresher;
        }
    }

    /**
     * Model jednego portu komunikacyjnego zarejestrowanego w systemie
     */
    public static class ComPort implements Comparable<ComPort> {

        private int number;
        private String name;
        private boolean exists = true;

        public ComPort(String name) {
            this.name = name;
            try {
                // "COM7" gives 7; a name without a number after "COM", such as "/dev/ttyS0", fails
                // to parse and gives -1.
                String sNum = name.replace("COM", "");
                this.number = Integer.parseInt(sNum);
            } catch (Exception ex) {
                this.number = -1;
            }
        }

        public boolean isExists() {
            return exists;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public int compareTo(ComPort o) {
            // If either number is -1 the names decide, otherwise the numbers, so COM2 sorts before
            // COM10. The sorted set treats ports comparing as 0 as duplicates, so "COM1" and
            // "COM01" take one place.
            if (this.number == -1 || o.number == -1) {
                return this.name.compareTo(o.name);
            } else {
                return Integer.valueOf(number).compareTo(o.number);
            }
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    /**
     * Element listy JComboBox reprezentujący port komunikacyjny
     */
    public static class ComPortComboObject extends ObjectComboBox {

        private ComPort comPort;

        public ComPortComboObject(ComPort comPort) {
            super(comPort.getNumber(), comPort.getName(), comPort);
            this.comPort = comPort;
        }

        public ComPort getComPort() {
            return comPort;
        }

        public void setComPort(ComPort comPort) {
            this.comPort = comPort;
        }

        @Override
        public String toString() {
            // A port marked missing by the last update is shown as, for example, "COM3?".
            return comPort.name + (!comPort.exists ? "?" : "");
        }
    }
}
