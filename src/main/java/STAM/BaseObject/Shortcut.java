/*
 * A named shortcut of a subscriber whose action is stored as JSON and turned into a ShortcutAction
 * with Gson. Shortcuts sort by subscriber id, then by their own id, and copy returns a clone on
 * which generateUnique has been called.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class Shortcut extends DBObject implements Copyable, Comparable<Shortcut>, Serializable {

    private int id;
    private Subscriber subscriber;
    private String name;
    private String hint;
    private ShortcutAction action;

    public Shortcut() {
    }

    /**
     * Column order is id, subscriber id, name, hint, action JSON; malformed JSON gives an empty
     * ShortcutAction instead of failing the load.
     */
    public Shortcut(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        subscriber = new Subscriber();
        subscriber.setId(r.parseInteger());
        name = r.getString();
        hint = r.getString();
        try {
            action = new Gson().fromJson(r.getString(), ShortcutAction.class);
        } catch (JsonSyntaxException ex) {
            action = new ShortcutAction();
        }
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public ShortcutAction getAction() {
        // Creates an empty action on first access, so callers never get null, including when Gson
        // returned null for null JSON.
        if (action == null) {
            action = new ShortcutAction();
        }
        return action;
    }

    public void setAction(ShortcutAction action) {
        this.action = action;
    }

    @Override
    public Shortcut copy() {
        Shortcut copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public Shortcut clone() {
        try {
            return (Shortcut) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public String toString() {
        return name + ":" + hint;
    }

    @Override
    public int compareTo(Shortcut o) {
        // Both shortcuts need a subscriber set.
        int c = Integer.valueOf(subscriber.getId()).compareTo(o.subscriber.getId());
        if(c==0) {
            c = Integer.compare(id, o.id);
        }
        return c;
    }
}
