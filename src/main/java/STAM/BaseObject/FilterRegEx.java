/*
 * Stores a named filter whose value has the form name:(items); getValueAsString turns a "types"
 * filter into a readable list of event kinds. Ordering uses the unique number while the filter is
 * new and the database id once stored.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.DbRowResult;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterRegEx extends DBObject implements Copyable, Comparable<FilterRegEx> {

    private int id;
    private String name;
    private String value;

    /**
     * Leaves name and value null and id 0.
     */
    public FilterRegEx() {
    }

    public FilterRegEx(DbRowResult r) {
        super(r);
        id = r.parseInteger();
        name = r.getString();
        value = r.getString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The whole value must match name:(list). Example: "types:(1;5)" gives group 1 "types" and
     * group 3 "1;5", producing the Zdarzenia label, a colon and the texts for kinds 1 and 5 joined
     * by ", ". A value that does not match gives an empty string; another name, a non-numeric item
     * or a null value gives "parse error: " plus the value.
     */
    public String getValueAsString() {
        StringBuilder b = new StringBuilder();
        try {
            Pattern pattern = Pattern.compile("(.+?)(:\\()(.+?)(\\))");
            Matcher m = pattern.matcher(value);
            if (m.matches()) {
                String type = m.group(1);
                if (!type.equals("types")) {
                    throw new Exception("Unsupported type");
                }
                b.append(Bundle.getString("Zdarzenia")).append(": ");
                String v = m.group(3);
                for (Iterator<String> it = Arrays.asList(v.split(";")).iterator(); it.hasNext();) {
                    int kind = Integer.parseInt(it.next());
                    b.append(Zdarzenie.getTextKind(kind));
                    if (it.hasNext()) {
                        b.append(", ");
                    }
                }
            }
        } catch (Exception ex) {
            b = new StringBuilder("parse error: " + value);
        }
        return b.toString();
    }

    @Override
    public FilterRegEx copy() {
        FilterRegEx copy = clone();
        copy.generateUnique();
        return copy;
    }

    @Override
    public FilterRegEx clone() {
        try {
            return (FilterRegEx) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * New objects compare by unique number, stored ones by database id.
     */
    @Override
    public int compareTo(FilterRegEx o) {
        int c;
        if (isNewObject()) {
            c = Integer.valueOf(getUnique()).compareTo(o.getUnique());
        } else {
            c = Integer.valueOf(id).compareTo(o.getId());
        }
        return c;
    }
}
