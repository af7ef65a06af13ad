/*
 * Models one area record, read from a database row or built empty, with a shared DEFAULT area (id
 * 1, name "-") whose name is shown as a localized bundle text. Copies are shallow clones given a
 * fresh unique number and id -1, which marks them as new. Ordering puts stored areas before new
 * ones. Equality and hashing use id and name together.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.DbRowResult;

import java.util.Objects;

/**
 * Obszar (Rejon)
 */
public class Area extends DBObject implements Comparable<Area>, Copyable {

    /**
     * Shared default area; the static block below sets its id to 1 and its name to "-" after the
     * no-argument constructor has run.
     */
    public static Area DEFAULT = new Area();
    private int id;
    private String name;
    static {
        DEFAULT.id = 1;
        DEFAULT.name = "-";
    }

    public Area() {}

    public Area(DbRowResult r) {
        super(r);
        // The id and then the name are taken from the row in this order, so they must follow the
        // column order of the query that produced it.
        id = r.parseInteger();
        name = r.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        // Only an area matching the default in both id and name gets the localized label; an area
        // with id 1 and another name returns its own name.
        if (id == DEFAULT.id && DEFAULT.name.equals(name))
            return String.format("%s", Bundle.getString("Rejon_domyslny"));
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void generateUnique() {
        super.generateUnique();
        // Id -1 marks an area that is not yet stored; the base call has already set the new flag
        // and taken the next unique number.
        id = -1;
    }

    @Override
    public Area copy() {
        // The shallow clone keeps the source's id and unique number until generateUnique gives it
        // a new unique number, the new flag and id -1.
        Area copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public Area clone() {
        try {
            return (Area) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error(ex);
        }
    }

    @Override
    public int compareTo(Area o) {
        if (this == o) {
            return 0;
        }
        int c;
        // New objects are ordered by creation unique number, stored ones by id; stored objects
        // come before new ones.
        if (isNewObject() != o.isNewObject()) {
            c = isNewObject() ? 1 : -1;
        } else if (isNewObject()) {
            // Example: two new areas with unique numbers 5 and 7 compare as -1, whatever their
            // ids.
            c = Integer.valueOf(getUnique()).compareTo(o.getUnique());
        } else {
            c = Integer.compare(id, o.id);
        }
        return c;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 41 * hash + this.id;
        hash = 41 * hash + Objects.hashCode(this.name);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Area other = (Area) obj;
        // Two areas are equal only when both their ids and their names are equal.
        if (this.id != other.id) {
            return false;
        }
        return Objects.equals(this.name, other.name);
    }

    @Override
    public String toString() {
        return "Area id: " + id + " name: " + name;
    }
}
