/*
 * Keeps the state of a fixed set of addressed cards and tells property listeners when that state
 * changes. getAllCards builds one shared list of twenty models on its first call. getCardModel
 * finds a model by address in that list, updateCard copies a parsed Config into the matching
 * model, and destroy resets every model through clear. Listeners hear PROP_ENABLED when the
 * enabled flag flips and PROP_REFRESH when a model is reloaded or reset. Static helpers turn a
 * kind code into a bundle label or a mode, and an address into display text.
 */
package SyriNia;

import STAM.BaseObject.Config;
import STAM.StateCard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class CardModel {

    /**
     * Property names sent to listeners. PROP_REFRESH carries a null old value and the model itself
     * as the new value.
     */
    public static final String PROP_REFRESH = "needRefresh";
    public static final String PROP_ENABLED = "enabled";

    /**
     * updateCard and clear replace this with a fresh StateCard, so a reference taken earlier keeps
     * pointing at the previous object.
     */
    private StateCard stateCard = new StateCard();
    public final static int LINE_VAV1 = 200;
    public final static int LINE_VAV2 = 201;
    public final static int LINE_SYSTEM = 255;
    public final static int VIEW_NONE = 0;
    public final static int VIEW_MAIN = 1;
    public final static int VIEW_CONFIG = 2;
    /**
     * Card kind codes held in kind; getKindAsString and getModeCard switch on them. A new or
     * cleared model holds DISABLE.
     */
    public final static int DISABLE = -1;
    public final static int ANY = 0;
    public final static int ISA = 1;
    public final static int PCI = 2;
    public final static int TRANKING = 3;
    public final static int TGSM = 4;
    public final static int SMETH = 5;
    public static final int MODEM = 6;
    public final static int GSM = 7;
    public static final int SIA = 8;
    public final static int VISONIC = 9;
    public final static int VIRGO = 10 ;
    public final static int MESSER = 11 ;
    public final static int SURGARD_MLR2 = 12;

    /**
     * Values returned by getModeCard.
     */
    public static final int MODE_NOCARD = 0;
    public static final int MODE_STAM = 1;
    public static final int MODE_GSM = 2;
    public static final int MODE_MODEM = 3;

    public static final int ADDRESS_STAM_0 = 0;
    public static final int ADDRESS_STAM_16 = 15;
    /**
     * The only address for which isVisible returns false.
     */
    public static final int ADDRESS_STAM_BOX = 16;
    public static final int ADDRESS_GSM = 36;
    public static final int ADDRESS_MODEM = 38;
    public static final int ADDRESS_VAV = 200;
    public static final int ADDRESS_VAV1 = 201;
    public static final int ADDRESS_SYSTEM = 255;

    private CardConfig config;
    private int kind;
    private String comm;
    private int address;
    private String version;
    private int ring;
    private boolean beeper;
    private int time;
    private int nTime;
    private int failure;
    private int filter;
    private boolean enabled = false;
    /**
     * Shared by all callers and filled once by getAllCards; getCardModel and destroy read it.
     */
    private static ArrayList<CardModel> allCards;
    /**
     * Created lazily by addPropertyChangeListener, so a model that never had a listener fires no
     * events.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Every address starts with kind DISABLE, comm "---" and an empty version. Ring, time and the
     * other counters stay zero until updateCard or clear sets them.
     */
    public CardModel(int number) {
        this.address = number;
        if (address <= 15) {
            this.kind = DISABLE;
        } else {
            this.kind = DISABLE;
        }
        comm = "---";
        version = "";
    }

    public boolean isVisible() {
        return address != CardModel.ADDRESS_STAM_BOX;
    }

    /**
     * Builds the list only on the first call: addresses 0 to 15, then 16 to 19, twenty models in
     * all. Later calls return the same list, so models keep their listeners across calls.
     */
    public static ArrayList<CardModel> getAllCards() {
        if (allCards == null) {
            allCards = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                allCards.add(new CardModel(i));
            }
            for (int i = 16; i < 20; i++) {
                allCards.add(new CardModel(i));
            }
        }
        return allCards;
    }

    /**
     * Scans the list in order and returns null when no model matches; address 200, for example,
     * matches none of the twenty. It reads allCards directly, so getAllCards must have run first.
     */
    public static CardModel getCardModel(int address) {
        for (CardModel c : allCards) {
            if (c.address == address) {
                return c;
            }
        }
        return null;
    }

    /**
     * Does nothing before getAllCards has built the list. Otherwise it clears each model in place,
     * so the models and their listeners stay.
     */
    public static void destroy() {
        if (allCards == null) {
            return;
        }
        for (CardModel c : allCards) {
            c.clear();
        }
    }

    /**
     * The Config value holds the card address as text. If it is not a number, or no model has that
     * address, nothing changes.
     */
    public static void updateCard(Config c) {
        try {
            int address = Integer.parseInt(c.getValue());

            CardModel m = getCardModel(address);
            if (m == null) {
                return;
            }

            m.setKind(c.getKind());
            m.setComm(c.getSerial());
            m.setVersion(c.getVersion());
            m.setBeeper(c.isBeeper());
            // A ring that does not parse throws here, after kind, comm, version and beeper are
            // already set. The catch below then skips the rest, so the model is not enabled and no
            // refresh fires.
            m.setRing(Integer.parseInt(c.getRing()));
            m.setTime(c.getTime());
            m.setnTime(c.getCount());
            m.setFailure(c.getFailure());
            m.setFilter(c.getFilter());
            // This fires PROP_ENABLED only if the model was disabled; the refresh two lines down
            // fires in every case.
            m.setEnabled(true);
            m.setStateCard(new StateCard());
            m.fireRefreshView();
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Listeners added here receive both PROP_ENABLED and PROP_REFRESH from this model.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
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

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        // Fires only on a real change, so setting the same value twice notifies once.
        boolean old = this.enabled;
        if (old != enabled) {
            this.enabled = enabled;
            if (changeSupport != null) {
                changeSupport.firePropertyChange(PROP_ENABLED, old, enabled);
            }
        }
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Empty types; config is held as a CardConfig, and these subclasses add no members.
     */
    public static class CardConfig {
    }

    public static class BaseCardConfig extends CardConfig {
    }

    public static class EthmCardConfig extends BaseCardConfig {
    }

    public static class GsmCardConfig extends CardConfig {
    }

    /**
     * @return the address
     */
    public int getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(int address) {
        this.address = address;
    }

    public String getDisplayAddress() {
        return getDisplayAddress(address);
    }

    /**
     * Examples: 7 gives "7", 18 gives "Ex2" (18 minus 16), 200, 201 and 255 give an empty string,
     * 0xAA gives "SIA", and 40 gives "40". Negative values fall into the first branch and print as
     * numbers.
     */
    public static String getDisplayAddress(int address) {
        String addressString;
        if (address <= 15) {
            addressString = Integer.toString(address);
        } else if (address == LINE_SYSTEM) {
            addressString = "";
        } else if (address == LINE_VAV1 || address == LINE_VAV2) {
            addressString = "";
        } else if (address > 15 && address <= 31) {
            addressString = "Ex" + Integer.toString(address - 16);
        } else if (address == 0xAA) {
            return "SIA";
        } else {
            addressString = Integer.toString(address);
        }
        return addressString;
    }

    /**
     * @return the comm
     */
    public String getComm() {
        return comm;
    }

    /**
     * @param comm the comm to set
     */
    public void setComm(String comm) {
        this.comm = comm;
    }

    /**
     * @return the config
     */
    public CardConfig getConfig() {
        return config;
    }

    /**
     * @param config the config to set
     */
    public void setConfig(CardConfig config) {
        this.config = config;
    }

    /**
     * @return the kind
     */
    public int getKind() {
        return kind;
    }

    /**
     * @param kind the kind to set
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * @return the Beeper
     */
    public boolean isBeeper() {
        return beeper;
    }

    /**
     * @param beeper the Beeper to set
     */
    public void setBeeper(boolean beeper) {
        this.beeper = beeper;
    }

    /**
     * @return the failure
     */
    public int getFailure() {
        return failure;
    }

    /**
     * @param failure the failure to set
     */
    public void setFailure(int failure) {
        this.failure = failure;
    }

    /**
     * @return the filter
     */
    public int getFilter() {
        return filter;
    }

    /**
     * @param filter the filter to set
     */
    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * @return the nTime
     */
    public int getnTime() {
        return nTime;
    }

    /**
     * @param nTime the nTime to set
     */
    public void setnTime(int nTime) {
        this.nTime = nTime;
    }

    /**
     * @return the ring
     */
    public int getRing() {
        return ring;
    }

    /**
     * @param ring the ring to set
     */
    public void setRing(int ring) {
        this.ring = ring;
    }

    /**
     * @return the time
     */
    public int getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Loads resources/Bundle on each call and returns the text under the key for the current kind.
     * ISA and PCI share one key, and any code not listed, such as 42, uses the default key.
     */
    public String getKindAsString() {
        String name;
        switch (kind) {
            case DISABLE:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Brak_karty");
                break;
            case ANY:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Nierozpoznana");
                break;
            case ISA:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Telefoniczna");
                break;
            case PCI:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Telefoniczna");
                break;
            case TRANKING:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Trankingowa");
                break;
            case TGSM:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Modul_GSM_(tranking)");
                break;
            case SMETH:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Sieciowa_TCP_IP");
                break;
            case MODEM:
                name = ResourceBundle.getBundle("resources/Bundle").getString("MODEM");
                break;
            case GSM:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Modul_GSM");
                break;
            case SIA:
                name = ResourceBundle.getBundle("resources/Bundle").getString("SIA");
                break;
            case VISONIC:
                name = ResourceBundle.getBundle("resources/Bundle").getString("VISONIC");
                break;
            case VIRGO:
                name = ResourceBundle.getBundle("resources/Bundle").getString("VIRGO");
                break;
            case MESSER:
                name = ResourceBundle.getBundle("resources/Bundle").getString("MESSER");
                break;
            case SURGARD_MLR2:
                name = ResourceBundle.getBundle("resources/Bundle").getString("SURGARD");
                break;
            default:
                name = ResourceBundle.getBundle("resources/Bundle").getString("Nieznana");
                break;
        }
        return name;
    }

    /**
     * @return the stateCard
     */
    public StateCard getStateCard() {
        return stateCard;
    }

    /**
     * @param stateCard the stateCard to set
     */
    public void setStateCard(StateCard stateCard) {
        this.stateCard = stateCard;
    }

    /**
     * Instance form of the static mapping, applied to the current kind.
     */
    public int getModeCard() {
        return getModeCard(getKind());
    }

    /**
     * Because the old value is null, PropertyChangeSupport always delivers this event. Listeners
     * can treat it as a reload signal and read the model from the new value.
     */
    public void fireRefreshView() {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(PROP_REFRESH, null, this);
        }
    }

    /**
     * ANY, ISA, PCI, TRANKING, TGSM and SMETH give MODE_STAM, MODEM gives MODE_MODEM and GSM gives
     * MODE_GSM. Every other code, including DISABLE, SIA and VISONIC, gives MODE_NOCARD.
     */
    public static int getModeCard(int kind) {
        int mode;
        switch (kind) {
            case ISA:
            case PCI:
            case TRANKING:
            case TGSM:
            case SMETH:
            case ANY:
                mode = MODE_STAM;
                break;
            case MODEM:
                mode = MODE_MODEM;
                break;
            case GSM:
                mode = MODE_GSM;
                break;
            default:
                mode = MODE_NOCARD;
                break;
        }
        return mode;
    }

    /**
     * Restores the defaults, except that ring becomes 1 where the constructor leaves 0. Listeners
     * hear PROP_ENABLED first if the model was enabled, then PROP_REFRESH. The StateCard is
     * replaced only after the refresh event, so handlers of that event still see the previous one.
     */
    public void clear() {
        setEnabled(false);
        setKind(DISABLE);
        setComm("---");
        setRing(1);
        setBeeper(false);
        setVersion("");
        setTime(0);
        setnTime(0);
        setFailure(0);
        setFilter(0);
        fireRefreshView();
        stateCard = new StateCard();
    }

    /**
     * Reads the number after the "v. " marker up to the next space and returns major times 100
     * plus minor. For "X v. 2.15 rc" the part is "2.15", giving 215. The minor part is read as an
     * integer, so "1.5" and "1.05" both give 105. A missing marker, a missing dot or a non-numeric
     * part gives 0.
     */
    public int getVersion_0() {
        int ret = 0;
        try {
            int indexStart = (version.indexOf("v. "));
            if (indexStart != -1) {
                indexStart += 3;
                String subV = version.substring(indexStart);
                int indexSpace = subV.indexOf(" ");
                if (indexSpace != -1) {
                    subV = subV.substring(0, indexSpace);
                }
                int indexDot = subV.indexOf(".");
                try {
                    if (indexDot != -1) {
                        String A = subV.substring(0, indexDot);
                        String B = subV.substring(indexDot + 1);
                        ret = Integer.parseInt(A) * 100 + Integer.parseInt(B);
                    }
                } catch (NumberFormatException ex) {
                    ret = 0;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return ret;
    }

}
