/*
 * Records one reaction to an event: who acted, when, a kind code, two description texts and an
 * action code, tied to the event by its index. Instances come from a split text record, a database
 * row, a copy, or the Builder, which stamps the current user and time. getInputDataException
 * checks the text a kind needs before the shared input check.
 */
package STAM.BaseObject;

import STAM.Bundle;
import STAM.Calendar;
import STAM.DbRowResult;
import STAM.Factory;

import FenteVex.InputDataException;

import Util.Binary;

public class Reaction {

    private int index;
    private Calendar when;
    private String who;
    private int kind;
    private String desc;
    private String moreDesc = "";
    private int Action;
    /**
     * Transient and never set by the text or row constructors; only the copy constructor and
     * setEvent fill it.
     */
    private transient Zdarzenie event;
    /**
     * Kind codes run 0 to 16; VAV_START and HIDE lie outside that range, and HIDE is what isHide
     * tests.
     */
    public static final int SURRENDER = 0;
    public static final int CONFIRM = 1;
    public static final int COMMENT = 2;
    public static final int DECOD = 3;
    public static final int AUTO_SERVE = 4;
    public static final int LOGIN = 5;
    public static final int DEL_ALARM = 6;
    public static final int DEL_FAILURE = 7;
    public static final int OMIT_CODE = 8;
    public static final int OMIT_GROUP = 9;
    public static final int VAV_CONNECT = 10;
    public static final int OMIT_ZONE = 11;
    public static final int OMIT_TEST = 12;
    public static final int ADDRESS_IP = 13;
    public static final int AUTO_COMMENT = 14;
    public static final int SYSTEM_COMMENT = 15;
    public static final int NOTIFICATION = 16;
    public static final int VAV_START = 127;
    public static final int HIDE = 128;

    public Reaction() {
    }

    /**
     * Element 0 is skipped; elements 1 to 7 hold index, time, who, kind, description, extra
     * description and action, and the numeric ones must parse or NumberFormatException is thrown.
     */
    public Reaction(String[] tablica) {
        setIndex(Integer.parseInt(tablica[1]));
        setWhen(new Calendar(tablica[2]));
        setWho(tablica[3]);
        setKind(Integer.parseInt(tablica[4]));
        setDesc(tablica[5]);
        setMoreDesc(tablica[6]);
        setAction(Integer.parseInt(tablica[7]));
    }

    /**
     * Reads columns in the same order as the array constructor.
     */
    public Reaction(DbRowResult result) {
        setIndex(result.parseInteger());
        setWhen(result.parseCalendar());
        setWho(result.getString());
        setKind(result.parseInteger());
        setDesc(result.getString());
        setMoreDesc(result.getString());
        setAction(result.parseInteger());
    }

    /**
     * Shares the Calendar and event references with the source rather than duplicating them.
     */
    public Reaction(Reaction r) {
        setIndex(r.getIndex());
        setWhen(r.getWhen());
        setWho(r.getWho());
        setKind(r.getKind());
        setDesc(r.getDesc());
        setMoreDesc(r.getMoreDesc());
        setAction(r.getAction());
        event = r.getEvent();
    }

    public Zdarzenie getEvent() {
        return event;
    }

    public void setEvent(Zdarzenie event) {
        this.event = event;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the when
     */
    public Calendar getWhen() {
        return when;
    }

    /**
     * @param when the when to set
     */
    public void setWhen(Calendar when) {
        this.when = when;
    }

    /**
     * @return the who
     */
    public String getWho() {
        return who;
    }

    /**
     * @param who the who to set
     */
    public void setWho(String who) {
        this.who = who;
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
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return the moreDesc
     */
    public String getMoreDesc() {
        return moreDesc;
    }

    /**
     * @param moreDesc the moreDesc to set
     */
    public void setMoreDesc(String moreDesc) {
        this.moreDesc = moreDesc;
    }

    /**
     * @return the Action
     */
    public int getAction() {
        return Action;
    }

    /**
     * @param Action the Action to set
     */
    public void setAction(int Action) {
        this.Action = Action;
    }

    public boolean isHide() {
        // Delegates the HIDE test on kind to Binary.
        return new Binary(kind).is(HIDE);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Reaction other = (Reaction) obj;
        // Two AUTO_COMMENT reactions are equal whatever their index, time, user or text.
        if (this.kind == Reaction.AUTO_COMMENT && this.kind == other.kind) {
            return true;
        }
        if (this.index != other.index) {
            return false;
        }
        // The reference check lets two null times count as equal; otherwise Calendar.equals
        // decides.
        if (this.when != other.when && (this.when == null || !this.when.equals(other.when))) {
            return false;
        }
        if ((this.who == null) ? (other.who != null) : !this.who.equals(other.who)) {
            return false;
        }
        if (this.kind != other.kind) {
            return false;
        }
        if ((this.desc == null) ? (other.desc != null) : !this.desc.equals(other.desc)) {
            return false;
        }
        if ((this.moreDesc == null) ? (other.moreDesc != null) : !this.moreDesc.equals(other.moreDesc)) {
            return false;
        }
        if (this.Action != other.Action) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 67 * hash + this.index;
        hash = 67 * hash + (this.when != null ? this.when.hashCode() : 0);
        hash = 67 * hash + (this.who != null ? this.who.hashCode() : 0);
        hash = 67 * hash + this.kind;
        hash = 67 * hash + (this.desc != null ? this.desc.hashCode() : 0);
        hash = 67 * hash + (this.moreDesc != null ? this.moreDesc.hashCode() : 0);
        hash = 67 * hash + this.Action;
        return hash;
    }

    /**
     * Throws rather than returns: SURRENDER needs a non-empty extra description, COMMENT a
     * non-empty description, and after that check every kind goes through
     * InputDataException.getInputError.
     */
    public void getInputDataException() throws InputDataException {
        switch (getKind()) {
            case SURRENDER:
                if (getMoreDesc().length() == 0) {
                    throw new InputDataException("inputHeader", "inputServe_2");
                }
                break;
            case COMMENT:
                if (getDesc().length() == 0) {
                    throw new InputDataException("inputHeader", "inputServe_1");
                }
                break;
        }
        InputDataException.getInputError(this);
    }

    /**
     * Static factories only; the private constructor blocks instances.
     */
    public static class Builder {

        private Builder() {
        }

        /**
         * The result takes the event's index, the user from Factory, the current time and action
         * -1; a null moreText becomes the empty string, while a null text stays null.
         */
        public static Reaction create(Zdarzenie event, int kind, String text, String moreText) {
            Reaction n = new Reaction();
            n.setIndex(event.getIndex());
            n.setWho(Factory.getUser().getName());
            n.setWhen(new Calendar());
            n.setKind(kind);
            n.setDesc(text);
            if (moreText == null) {
                moreText = "";
            }
            n.setMoreDesc(moreText);
            n.setAction(-1);
            return n;
        }

        public static Reaction readByUser(Zdarzenie event) {
            // Uses AUTO_COMMENT, so equals matches it against any other automatic comment.
            return create(event, Reaction.AUTO_COMMENT,
                Bundle.getString("Przyjete_przez_operatora"), "");
        }

        public static Reaction handleEnded(Zdarzenie event) {
            return create(event, Reaction.CONFIRM,
                Bundle.getString("Zakonczenie_obslugi_zdarzenia"), "");
        }

        public static Reaction comment(Zdarzenie event, String text) {
            return comment(event, text, "");
        }

        /**
         * Both texts pass through withSpecialCharacter, so quotes arrive doubled.
         */
        public static Reaction comment(Zdarzenie event, String text, String moreText) {
            return create(event, Reaction.COMMENT,
                withSpecialCharacter(text), withSpecialCharacter(moreText));
        }

        public static Reaction notifications(Zdarzenie event, String text, String moreText) {
            return create(event, Reaction.NOTIFICATION,
                withSpecialCharacter(text), withSpecialCharacter(moreText));
        }

        /**
         * Doubles every double quote and single quote and copies everything else: it's becomes
         * it''s, a"b becomes a""b; null gives null.
         */
        public static String withSpecialCharacter(String text) {
            if (text == null) {
                return null;
            }

            StringBuilder b = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '"':
                        b.append('"');
                        break;
                    case '\'':
                        b.append('\'');
                        break;
                }
                b.append(c);
            }
            return b.toString();
        }
    }
}
