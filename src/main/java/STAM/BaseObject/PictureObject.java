/*
 * One marker placed on a Picture for a Definition, with a position stored unscaled and an alarm
 * state driven by events. Events are tracked per event index in eventMap; the state is STATE_ALARM
 * while any entry remains, and each change fires PROP_STATE. The picture and definition links are
 * transient and are serialized only as ids.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class PictureObject extends DBObject implements Serializable {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_ALARM = 1;
    public static final String PROP_STATE = "state";
    private Double scale = 1d;
    private transient Picture picture;
    private transient Definition definition;
    private int kind;
    private Point point = new Point(0, 0);
    private final HashMap<Integer, Integer> eventMap = new HashMap<>();
    private int actualState = STATE_NORMAL;

    public PictureObject() {
        super();
    }

    public PictureObject(Picture p, Definition d) {
        picture = p;
        definition = d;
    }

    /**
     * Reads picture id, definition id, kind and the x,y position; if more columns follow, a full
     * Definition built from them replaces the id stub.
     */
    public PictureObject(DbRowResult r) {
        super(r);
        int map_id = r.parseInteger();
        picture = new Picture();
        picture.setId(map_id);
        int def_id = r.parseInteger();
        definition = new Definition(def_id);
        kind = r.parseInteger();
        setPoint(r.getString());
        if (r.hasNext()) {
            definition = new Definition(r);
        }
    }

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    /**
     * Stored values are divided by scale and returned multiplied by it: with scale 2,
     * setPoint(100,50) stores 50,25 and getPoint gives 100,50; casts truncate.
     */
    public Point getPoint() {
        return new Point((int) (point.x * scale), (int) (point.y * scale));
    }

    public void setPoint(Point point) {
        this.point = new Point((int) (point.x / scale), (int) (point.y / scale));
    }

    /**
     * Text that does not split into exactly two parts leaves the point unchanged; parsed values go
     * through the scaling setter.
     */
    public void setPoint(String p) {
        String[] s = p.split(",");
        if (s.length == 2) {
            int x = Integer.parseInt(s[0]);
            int y = Integer.parseInt(s[1]);
            setPoint(new Point(x, y));
        }
    }

    /**
     * Returns the stored unscaled coordinates.
     */
    public String getPointAsString() {
        return String.format("%d,%d", point.x, point.y);
    }

    public int getActualState() {
        return actualState;
    }

    public void setEvent(Zdarzenie z) {
        int id = z.getIndex();
        int stateEvent = z.getServe();
        Integer event = eventMap.get(id);
        // A serve value of 18 only removes an index; any other value records it. Index 5 with
        // serve 3 stores 5 to 3 and raises the alarm; index 5 with serve 18 then empties the map
        // and returns to normal.
        if (event == null && stateEvent != 18) {
            eventMap.put(id, stateEvent);
        } else if (event != null) {
            eventMap.remove(id);
            if (stateEvent != 18) {
                eventMap.put(id, stateEvent);
            }
        }

        if (eventMap.isEmpty()) {
            setActualState(STATE_NORMAL);
        } else {
            setActualState(STATE_ALARM);
        }
    }

    private void setActualState(int state) {
        int old = actualState;
        if (old != state) {
            actualState = state;
            fire(PROP_STATE, old, state);
        }
    }

    // Serializable
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Both links must be non-null; readObject rebuilds them as stubs holding only these ids.
        out.defaultWriteObject();
        out.writeObject(picture.getId());
        out.writeObject(definition.getId());
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        picture = new Picture();
        picture.setId((int) stream.readObject());
        definition = new Definition();
        definition.setId((int) stream.readObject());
    }
}
