/*
 * Base for database message listeners: every ListenerDefaultStam callback, and message, returns
 * false unless a subclass overrides it. The nested classes handle only the Create code. Obj builds
 * one DBObject subclass per row by reflection, IntegerImpl keeps one integer, and StringImpl
 * collects strings. For Obj, a messageCreate with a String[] row is wrapped into a DbRowResult and
 * routed to message. BoolDbObject is a DBObject that reads one boolean from its row.
 */
package STAM;

import STAM.BaseObject.DBObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class ListenerStam implements ListenerDefaultStam {

    /**
     * Method codes passed to the callbacks; only Create is handled by the listeners in this class.
     */
    public static final int Create = 1;
    public static final int Edit = 2;

    @Override
    public boolean messageCreate(int method, String[] table) {
        return false;
    }

    @Override
    public boolean messageCreate(int method, byte[] byteData, Object arg) {
        return false;
    }

    @Override
    public boolean messageRefresh(int method, boolean refresh) {
        return false;
    }

    /**
     * Metoda do nadpisania w klasach dziedziczących
     * @param method
     * @param row
     * @return 
     */
    public boolean message(int method, DbRowResult row) {
        return false;
    }

    @Override
    public boolean messageInternal(int method, Object[] params) {
        return false;
    }

    @Override
    public boolean messageCreate(int method, Vector byteVector) {
        return false;
    }

    /**
     * Listener do zbierania listy obiektów
     */
    public static abstract class Obj<K extends DBObject> extends ListenerStam {
        /**
         * Grows across calls and is never cleared, so a reused listener keeps earlier rows.
         */
        private final ArrayList<K> result = new ArrayList<>();
        private final Class<K> clazz;

        public Obj(Class<K> clazz) {
            this.clazz = clazz;
        }
        
        /**
         * K needs a public constructor taking a DbRowResult. Reflection failures, including
         * exceptions thrown inside that constructor, are rethrown as Error, which Exception
         * handlers do not catch.
         */
        public K createObject(DbRowResult row){
            try {
                return clazz.getConstructor(DbRowResult.class).newInstance(row);
            } catch (NoSuchMethodException | SecurityException ex) {
                throw new Error(ex);
            } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                throw new Error(ex);
            }
        }

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case Create:
                    // Each Create row appends one object; other codes leave the list unchanged and
                    // return false.
                    result.add(createObject(row));
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        @Override
        public boolean messageCreate(int method, String[] table) {
            boolean ret = true;
            switch (method) {
                case Create:
                    // The result of message is ignored; Create reports true either way.
                    message(method, new DbRowResult(table));
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        public ArrayList<K> getResult() {
            return result;
        }

        /**
         * null when no row has arrived.
         */
        public K getFirst() {
            if (result.isEmpty()) {
                return null;
            } else {
                return result.get(0);
            }
        }

        public boolean isEmpty() {
            return result.isEmpty();
        }
    }

    /**
     * Listener do wyciągnięcia 1 wartości typu Integer
     */
    public static class IntegerImpl extends ListenerStam {
        /**
         * Same value as the outer Create, so codes sent to the base class also match here.
         */
        public static final int Create = 1;
        
        /**
         * Stays -1 until a Create row arrives; each row overwrites it, so rows 4 then 7 leave 7.
         */
        private int value = -1;
        
        /**
         * Only this row callback sets the value; messageCreate with a String[] falls to the base
         * and returns false.
         */
        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case Create:
                    value = row.parseInteger();
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        public int getValue() {
            return value;
        }
    }
    
    /**
     * Listener do zbierania wartości typu String
     */
    public static class StringImpl extends ListenerStam {
        private final List<String> results = new ArrayList<>();

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case Create:
                    // Each Create row adds one string, kept in arrival order.
                    results.add(row.getString());
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }

        public List<String> getResults() {
            return results;
        }
        
        public String getValue(){
            // First collected string, or null when none arrived.
            return results.isEmpty() ? null : results.get(0);
        }
    }

    /**
     * DbObject of type boolean
     */
    public static class BoolDbObject extends DBObject {
        private final boolean result;
        
        public BoolDbObject(DbRowResult row) {
            super(row);
            // The boolean is read after the DBObject constructor has processed the same row.
            result = row.parseBoolean();
        }

        public boolean getResult() {
            return result;
        }        
    }
}
