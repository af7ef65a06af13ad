/*
 * Converts strings, colors, dimensions and points to and from a text format. A single value is its
 * numbers, each followed by ';', so Color(10,20,30) becomes "10;20;30;". A list wraps each value
 * in braces, and a map writes each entry as "{[key]value}". The generic methods pick the
 * conversion by comparing class names with the four supported types and leave out items of any
 * other type. Malformed numeric text parses to null instead of throwing.
 */
package Java;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class CsvReader {

    /**
     * Every element's toString is followed by ';', the last one included: {3, 4} becomes "3;4;".
     */
    public String convert(Object[] args) {
        StringBuilder s = new StringBuilder();
        for (Object arg : args) {
            s.append(arg.toString()).append(";");
        }
        return s.toString();
    }

    @SuppressWarnings("empty-statement")
    public <T> Map<String, T> convertToMap(String text, Class<T> type) {
        // Null or empty text gives null here, whereas convertToArray gives an empty list.
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<String, T> map = new HashMap<>();
        ArrayList<String> list = convertToArray(text, String.class);
        for (String entry : list) {
            // Each entry looks like "[key]value", and the key runs from index 1 to the first ']':
            // "[w]3;4;" gives key "w" and value "3;4;".
            int stop = entry.indexOf(']');
            String key = entry.substring(1, stop);
            String value = entry.substring(stop + 1);
            // Types are told apart by class name; for any other type the entry is left out of the
            // map.
            if (type.getName().equals(String.class.getName())) {
                map.put(key, (T) value);
            } else if (type.getName().equals(Color.class.getName())) {
                map.put(key, (T)convertToColor(value));
            } else if (type.getName().equals(Dimension.class.getName())) {
                map.put(key, (T)convertToDimension(value));                 
            }else if (type.getName().equals(Point.class.getName())) {
                map.put(key, (T)convertToPoint(value));

            }
        }
        return map;
    }

    @SuppressWarnings("empty-statement")
    public <T> String convert(Map<String, T> map, Class<T> type) {

        StringBuilder builder = new StringBuilder();
        // Entries are written in the map's key order, which for a HashMap is unspecified.
        for (String key : map.keySet()) {
            String value = null;
            T item = map.get(key);
            if (type.getName().equals(String.class.getName())) {
                value = (String) item;
            } else if (type.getName().equals(Color.class.getName())) {
                value = convert((Color) item);
            } else if (type.getName().equals(Dimension.class.getName())) {
                value = convert((Dimension) item);
            }else if (type.getName().equals(Point.class.getName())) {
                value = convert((Point) item);
            }

            // A null value, from an unsupported type or a null String item, leaves the entry out.
            if (value != null) {
                builder.append("{[").append(key).append("]").append(value).append("}");
            }
        }
        return builder.toString();
    }

    @SuppressWarnings("empty-statement")
    public <T> ArrayList<T> convertToArray(String text, Class<T> type) {
        ArrayList<T> result = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return result;
        }

        // Scans for brace pairs: each '{' moves the start and each '}' cuts out the text since the
        // last '{'. "{1;2;}{3;4;}" gives "1;2;" and "3;4;", and text outside braces is skipped.
        int iStart = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '{') {
                iStart = i;
            } else if (text.charAt(i) == '}') {
                String value = text.substring(iStart + 1, i);
                if (type.getName().equals(String.class.getName())) {
                    result.add((T) value);
                } else if (type.getName().equals(Color.class.getName())) {
                    result.add((T) convertToColor(value));
                } else if (type.getName().equals(Dimension.class.getName())) {
                    result.add((T) convertToDimension(value));
                }else if (type.getName().equals(Point.class.getName())) {
                    result.add((T) convertToPoint(value));
                }
            }
        }
        return result;
    }

    //convert array to string.
    public <T> String convert(ArrayList<T> list, Class<T> type) {
        StringBuilder builder = new StringBuilder();
        for (T item : list) {
            String value = null;
            if (type.getName().equals(String.class.getName())) {
                value = (String) item;
            } else if (type.getName().equals(Color.class.getName())) {
                value = convert((Color) item);
            } else if (type.getName().equals(Dimension.class.getName())) {
                value = convert((Dimension) item);
            }else if (type.getName().equals(Point.class.getName())) {
                value = convert((Point) item);
            }
            if (value != null) {
                builder.append("{").append(value).append("}");
            }
        }
        return builder.toString();
    }

    public ArrayList<String> getElements(String text) {
        ArrayList<String> result = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return result;
        }
        // StringTokenizer drops empty tokens, so "3;;4;" yields ["3", "4"].
        StringTokenizer token = new StringTokenizer(text, ";");

        while (token.hasMoreTokens()) {
            result.add(token.nextToken());
        }
        return result;
    }
    //convers a point object into a formatted string
    public String convert(Point point) {

        
        // Point(3, 4) becomes "3;4;", which convertToPoint reads back.
        return convert(new Integer[]{point.x, point.y});

    }

    //converts formatted string into Point object
    public Point convertToPoint(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Point p;
        try {
            ArrayList<String> args = getElements(text);
            // Fewer than two elements, or an element that is not a number, throws, and the catch
            // turns this into null; extra elements are ignored.
            p = new Point(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)));
        } catch (Exception ex) {
            p = null;
        }
        return p;
    }

    //convert a dimension object into formatted String
    public String convert(Dimension dimension) {

        
        return convert(new Integer[]{dimension.width, dimension.height});

    }

    public Dimension convertToDimension(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Dimension d;
        try {
            ArrayList<String> args = getElements(text);
            // The same rule as for points: the first two elements become width and height, and a
            // parse failure yields null.
            d = new Dimension(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)));
        } catch (Exception ex) {
            d = null;
        }
        return d;
    }

    // convert a color object into formatted String
    public String convert(Color color) {

        // Only red, green and blue are written, so alpha is not kept.
        return convert(new Integer[]{color.getRed(), color.getGreen(), color.getBlue()});

    }

    //converts a formatted string into Color object 
    public Color convertToColor(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Color c;
        try {
            ArrayList<String> args = getElements(text);
            // A component outside 0–255 makes the Color constructor throw
            // IllegalArgumentException, which also yields null.
            c = new Color(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), Integer.parseInt(args.get(2)));
        } catch (Exception ex) {
            c = null;
        }
        return c;

    }
}
