/*
 * Holds the working state of one device card as an int built from the STATE_* flag constants,
 * along with a signal level, free texts and a short history of recent phone numbers. The static
 * getCardIcon(int, int) maps a card kind and state to an icon file name. The instance
 * getCardIcon(int) turns that name into an Icon loaded from the Icony/ resource folder.
 * getTextState builds a multi-line description from the same flags. Flag tests go through Binary,
 * and the private isFailure groups the flags that count as a fault.
 */
package STAM;

import SyriNia.CardModel;

import Util.Binary;

import XML.Lang_2;

import java.net.URL;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Opis stanu karty urządzenia podłączonego do tablicy
 */
public class StateCard {
    /**
     * Combination of the STATE_* constants below, where 0 equals STATE_OK; it is read by
     * getCardIcon, getTextState and isSetFlag.
     */
    private int state;
    private int signalLevel;
    private String stringState = "";
    private String textEx = "";
    /**
     * Recent numbers with the oldest first; addPhoneNumber keeps this list at no more than 10
     * entries.
     */
    private ArrayList<PhoneNumber> phoneNumbers = new ArrayList<>();

    /**
     * Dodaj numer telefonu do listy ostatnich numerów.
     *
     * @param callNumber numer połączenia
     * @param number do dodania
     * @return <tt>false</tt> nie dodano numeru (może już jest w liście),
     * <tt>true</tt> dodanie numeru
     */
    public boolean addPhoneNumber(final int callNumber, final String number) {
        // An empty number is rejected before the list is touched; a null number throws here.
        if (number.length() == 0) {
            return false;
        }
        // Trims the list to at most 9 entries before a possible add, so it never exceeds 10. The
        // trim also runs when the method later returns false: a full list receiving a repeat of
        // its last entry loses its oldest entry and stays at 9.
        while (phoneNumbers.size() >= 10) {
            phoneNumbers.remove(0);
        }
        // Only the newest entry is compared, so a number that appeared earlier but is not last is
        // added again as a new entry.
        if (phoneNumbers.size() > 0) {
            PhoneNumber last = phoneNumbers.get(phoneNumbers.size() - 1);

            if (last.getNumber().equals(number)) {
                // The same number with the same call number is a repeat, and nothing changes apart
                // from the trim above.
                if (last.getCallNumber() == callNumber) {
                    return false;
                } else {
                    // The same number from a different call refreshes the newest entry's date and
                    // call number instead of adding a duplicate.
                    last.setDate(new Calendar());
                    last.setCallNumber(callNumber);
                }
            } else {
                phoneNumbers.add(new PhoneNumber(callNumber, number));
            }
        } else {
            phoneNumbers.add(new PhoneNumber(callNumber, number));
        }
        return true;
    }

    /**
     * Returns the live list, so changes made by the caller alter this card's history.
     */
    public ArrayList<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getTextEx() {
        return textEx;
    }

    public void setTextEx(String textEx) {
        this.textEx = textEx;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setStringState(String stringState) {
        this.stringState = stringState;
    }

    public String getStringState() {
        return stringState;
    }
    /**
     * The flag values are distinct powers of two, so several can be combined in one state;
     * STATE_OK is the absence of all of them.
     */
    public static final int STATE_OK = 0;
    /** Ogólna awaria tablicy*/
    public static final int STATE_FAILURE = 1;
    /** Bład modułu telefonicznego */
    public static final int STATE_FAILUREGSM = 2;
    /** Brak zdarzeń */
    public static final int STATE_NODATA = 4;
    /**
     * Ring, connect, data, wait and config are activity flags, not faults; isFailure ignores them.
     */
    public static final int STATE_RING = 8;
    public static final int STATE_CONNECT = 16;
    public static final int STATE_DATA = 32;
    public static final int STATE_WAIT = 64;
    /** Brak karty */
    public static final int STATE_NOCARD = 128;
    public static final int STATE_CONFIG = 256;
    /** brak sygnału */
    public static final int STATE_SIGNAL_LEVEL = 512;
    /** błędne hasło */
    public static final int STATE_PASSWORD_FAIL = 1024;
    /**
     * STATE_BUSY is tested neither by isFailure nor by getTextState, so a state holding only this
     * flag (2048) reaches the last branch of getCardIcon.
     */
    public static final int STATE_BUSY = 2048;
    public static final int STATE_CONFIG_ERROR = 4096;
    /** błąd zapisu/odczytu pamieci eeprom */
    public static final int STATE_IO_ERROR = 8192;

    /**
     * Przygotowanie nazwy pliku z ikoną dla wybranego typu karty i stanu
     *
     * @param kind rodzaj karty w sytuacji sprawnej
     * @param state stan urządzenia
     * @return nazwa pliku z ikoną
     */
    public static String getCardIcon(final int kind, final int state) {
        String nameIcon = new String();
        Binary b = new Binary(state);

        // The branches run in priority order: disabled kind, any failure flag, ring,
        // data/connect/config, wait, exact STATE_OK, then anything else. For example, state 1|8 =
        // 9 on a GSM card picks cardGsmFailure.png, because failure is tested before ring.
        if (kind == CardModel.DISABLE) {
            nameIcon = "cardDisabled.png";
        } else if (isFailure(state)) {
            switch (kind) {
                case CardModel.SMETH:
                    nameIcon = "cardTcpFailure.png";
                    break;
                case CardModel.GSM:
                    nameIcon = "cardGsmFailure.png";
                    break;
                // All four radio kinds share one set of icons in every branch.
                case CardModel.VISONIC:
                case CardModel.VIRGO:
                case CardModel.MESSER:
                case CardModel.SURGARD_MLR2:
                    nameIcon = "cardRadioFailure.png";
                    break;
                default:
                    nameIcon = "cardFailure.png";
                    break;
            }
        } else if (b.is(StateCard.STATE_RING)) {

            // While ringing, a GSM card shows its data icon and a TCP card shows its OK icon.
            switch (kind) {
                case CardModel.SMETH:
                    nameIcon = "cardTcpOK.png";
                    break;
                case CardModel.GSM:
                    nameIcon = "cardGsmData.png";
                    break;
                case CardModel.VISONIC:
                case CardModel.VIRGO:
                case CardModel.MESSER:
                case CardModel.SURGARD_MLR2:
                    nameIcon = "cardRadioOK.png";
                    break;
                default:
                    nameIcon = "cardRing.png";
            }
        } else if (b.is(StateCard.STATE_DATA) || b.is(StateCard.STATE_CONNECT) || b.is(StateCard.STATE_CONFIG)) {
            // Data, connect and config activity all select the same icons, and the wait branch
            // below selects the same ones again.
            switch (kind) {
                case CardModel.SMETH:
                    nameIcon = "cardTcpData.png";
                    break;
                case CardModel.GSM:
                    nameIcon = "cardGsmData.png";
                    break;
                case CardModel.VISONIC:
                case CardModel.VIRGO:
                case CardModel.MESSER:
                case CardModel.SURGARD_MLR2:
                    nameIcon = "cardRadioOK.png";
                    break;
                default:
                    nameIcon = "cardData.png";
            }
        } else if (b.is(StateCard.STATE_WAIT)) {
            switch (kind) {
                case CardModel.SMETH:
                    nameIcon = "cardTcpData.png";
                    break;
                case CardModel.GSM:
                    nameIcon = "cardGsmData.png";
                    break;
                case CardModel.VISONIC:
                case CardModel.VIRGO:
                case CardModel.MESSER:
                case CardModel.SURGARD_MLR2:
                    nameIcon = "cardRadioOK.png";
                    break;
                default:
                    nameIcon = "cardData.png";
            }
        } else if (state == StateCard.STATE_OK) {
            // Reached only when no flag at all is set.
            switch (kind) {
                case CardModel.SMETH:
                    nameIcon = "cardTcpOK.png";
                    break;
                case CardModel.GSM:
                    nameIcon = "cardGsmOK.png";
                    break;
                case CardModel.VISONIC:
                case CardModel.VIRGO:
                case CardModel.MESSER:
                case CardModel.SURGARD_MLR2:
                    nameIcon = "cardRadioOK.png";
                    break;
                default:
                    nameIcon = "cardOK.png";
            }
        } else {
            // No earlier branch matched, so nameIcon is still empty here and the disabled icon is
            // used, as for state 2048.
            if (nameIcon.length() == 0) {
                nameIcon = "cardDisabled.png";
            }

            String.format("%s: %s  \n %d", Lang_2.getText("komunikat", "messError_2"),
                    b.toString(), state);
            Lang_2.getText("komunikat", "headError_2");
        }
        return nameIcon;
    }

    /**
     * True when Binary.is reports the given flag in the current state; the flag is expected to be
     * one of the STATE_* constants.
     */
    public boolean isSetFlag(int flag) {
        Binary b = new Binary(state);
        return b.is(flag);
    }

    /**
     * Przygotowanie ikony dla wybranego typu karty i bieżącego stanu
     *
     * @param kind rodzaj karty w sytuacji sprawnej
     * @return ikona karty
     *
     * @see #getCardIcon(int, int)
     */
    public Icon getCardIcon(final int kind) {
        // The name comes from the static mapping and is resolved as a class-path resource under
        // Icony/ through the current thread's context class loader.
        String nameIcon = getCardIcon(kind, getState());
        URL url = Thread.currentThread().getContextClassLoader().getResource(String.format("Icony/%s", nameIcon));
        return new ImageIcon(url);

    }

    /**
     * Tekst określający pracę tablicy
     *
     * @param kind rodzaj karty
     * @return tekst
     */
    public String getTextState(int kind) {
        String text = new String();
        // STATE_OK produces a single line and skips all the flag checks.
        if (state == StateCard.STATE_OK) {
            return String.format("%s\n", Lang_2.getText("panel_card", "state_ok"));
        }
        // Each set flag adds one line in a fixed order. Flags with no check here, such as
        // STATE_BUSY, add nothing, so a state made only of such flags yields an empty string. For
        // example, 16|32 = 48 yields the connect line followed by the data line.
        Binary b = new Binary(state);
        if (b.is(StateCard.STATE_RING)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_ring"));
        }
        if (b.is(StateCard.STATE_CONNECT)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_connect"));
        }
        if (b.is(StateCard.STATE_DATA)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_data"));
        }
        if (b.is(StateCard.STATE_WAIT)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_wait"));
        }
        if (b.is(StateCard.STATE_CONFIG)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_config"));
        }
        if (b.is(StateCard.STATE_FAILURE)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_failure"));
        }
        if (b.is(StateCard.STATE_FAILUREGSM)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_failure_gsm"));
        }
        if (b.is(StateCard.STATE_NOCARD)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_shortage"));
        }
        if (b.is(StateCard.STATE_NODATA)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "state_noevent"));
        }
        if (b.is(StateCard.STATE_SIGNAL_LEVEL)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "nosignal"));
        }
        if (b.is(StateCard.STATE_PASSWORD_FAIL)) {
            text += String.format("%s\n", Lang_2.getText("panel_card", "password_fail"));
        }

        // These last two texts come from Bundle rather than Lang_2.
        if (b.is(StateCard.STATE_CONFIG_ERROR)) {
            text += String.format("%s\n", Bundle.getString("Blad_w_pamieci_konfiguracyjnej"));
        }

        if (b.is(StateCard.STATE_IO_ERROR)) {
            text += String.format("%s\n", Bundle.getString("Blad_w_zapisie_odczycie_pamieci_EEPROM"));
        }

        return text;
    }

    /**
     * Przybliżona metoda do identyfikacji posiadania jakiejkolwiek awarii.
     *
     * @return {@literal false} jeżeli na pewno nie ma zadnej awarii.
     */
    private static boolean isFailure(int state) {
        // Any of the eight fault flags counts as a failure; the activity flags and STATE_BUSY do
        // not.
        Binary b = new Binary(state);
        return b.is(STATE_FAILURE) || b.is(STATE_FAILUREGSM) || b.is(STATE_NOCARD) || b.is(STATE_NODATA)
                || b.is(STATE_SIGNAL_LEVEL) || b.is(STATE_PASSWORD_FAIL) || b.is(STATE_CONFIG_ERROR)
                || b.is(STATE_IO_ERROR);
    }

    /**
     * Numer telefonu wraz z datą i numerem połączenia.
     */
    public static class PhoneNumber {
        /**
         * Set when the entry is created; addPhoneNumber replaces it when the same number arrives
         * from another call.
         */
        private Calendar date = new Calendar();
        private String number;
        private int callNumber;
        
        public PhoneNumber(int callNumber, String number) {
            this.number = number;
            this.callNumber = callNumber;
        }

        public Calendar getDate() {
            return date;
        }

        public void setDate(Calendar date) {
            this.date = date;
        }

        /**
         * @return the number
         */
        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getCallNumber() {
            return callNumber;
        }

        public void setCallNumber(int callNumber) {
            this.callNumber = callNumber;
        }

        public String toHtmlString() {

            // Date, call number in parentheses and the number in bold, wrapped in html tags for
            // display in Swing components.
            return String.format("<html>%s (%d): <b>%s</b></html>", date.toString(), callNumber, number);
        }

        @Override
        public String toString() {
            return date.toString() + " " + number;
        }

    }

}
