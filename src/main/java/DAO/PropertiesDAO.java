/*
 * Reads and writes key/value settings in a Properties table by building SQL strings and handing
 * them to the base class as myTask objects. SELECT tasks carry a PropertiesImpl listener that
 * turns each returned row into a Properties object through Builder, and the caller reads that list
 * once addTask returns. The server locale is stored under one fixed key as the Locale's string
 * form. The nested Cached subclass loads a chosen set of keys once at construction, then answers
 * reads from memory while still writing every change through to the table.
 */
package DAO;

import STAM.BaseObject.Properties;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertiesDAO extends DAO_2 {

    /**
     * Doubles each single quote so the text fits inside a SQL string literal, e.g. O'Hara becomes
     * O''Hara; null stays null, which String.format then prints as the text null.
     */
    private static String quoteSql(final String s) {
	return s == null ? null : s.replace("'", "''");
    }

    private String get(final String key) {
	return String.format("SELECT key, value FROM Properties p WHERE key='%s';",
		quoteSql(key));
    }

    /**
     * REPLACE overwrites the row whose key already exists, so one call serves both insert and
     * update.
     */
    private String insertOrRepleace(final String key, final String value) {
	return String.format("REPLACE INTO Properties (key, value) VALUES ('%s', '%s')",
		quoteSql(key), quoteSql(value));
    }

    public void setServerLocale(Locale l) {
	set("Server_language", l.toString());
    }

    public Locale getServerLocale() {
	PropertiesImpl impl = new PropertiesImpl();
	Properties p;
	// The JVM default locale is returned when no row is stored or when anything below throws.
	Locale l = Locale.getDefault();
	try {
	    myTask task = new myTask();
	    task.setInstruction(myTask.SELECT_0);
	    task.setMessageCreate(impl, PropertiesImpl.Create);
	    task.setArgv(get("Server_language"));
	    this.addTask(task);
	    if (impl.properties != null) {
		p = impl.getFirst();
		// Assumes a value shaped like en_US: characters 0-2 give the language and 3-5 the country.
		// A shorter value makes substring throw, which the catch logs before the default is
		// returned. A value with a variant, e.g. en_US_POSIX, keeps only en and US.
		String lang = p.getValue().substring(0, 2);
		String country = p.getValue().substring(3, 5);
		l = new Locale(lang, country);
	    }
	} catch (Exception ex) {
	    Logger.getLogger(PropertiesDAO.class.getName()).log(Level.SEVERE,
		    ex.getMessage(), ex);
	};
	return l;
    }

    public Properties get_(String key, String defaultValue) {
	PropertiesImpl impl = new PropertiesImpl();
	Properties prop;
	myTask task = new myTask();
	task.setInstruction(myTask.SELECT_0);
	task.setMessageCreate(impl, PropertiesImpl.Create);
	task.setArgv(get(key));
	this.addTask(task);
	// getFirst yields null when no row matched, so without a default the caller gets null.
	prop = impl.getFirst();
	if (prop == null && defaultValue != null) {
	    prop = new Properties(key, defaultValue);
	};
	return prop;
    }

    public void set(Properties p) {
	this.set(p.getKey(), p.getValue());
    }

    public void set(final String key, final String value) {
	myTask task = new myTask();
	task.setInstruction(myTask.INSERT);
	task.setArgv(insertOrRepleace(key, value));
	this.addTask(task);
    }

    public static class Cached extends PropertiesDAO {

	private HashMap<String, Properties> cache = new HashMap<>();

	/**
	 * Queries the given keys only once, so later reads do not see rows changed by other writers.
	 */
	public Cached(final String[] keys) {
	    ArrayList<Properties> list = get(keys);
	    if (list != null) {
		for (Properties p : list) {
		    cache.put(p.getKey(), p);
		}
	    };
	}

	@Override
	public Properties get_(String key, String defaultValue) {
	    Properties p = cache.get(key);
	    if (p == null && defaultValue != null) {
		p = new Properties(key, defaultValue);
	    };
	    return p;
	}

	private ArrayList<Properties> get(final String[] keys) {
	    PropertiesImpl impl = new PropertiesImpl();
	    myTask task = new myTask();
	    task.setInstruction(myTask.SELECT_0);
	    task.setMessageCreate(impl, PropertiesImpl.Create);
	    // An empty key array loads the whole table instead of building an empty IN list.
	    if (keys.length == 0) {
		final String sql = "SELECT key, value FROM Properties;";
		task.setArgv(sql);
	    } else {
		StringBuilder sql = new StringBuilder("SELECT key, value FROM Properties p WHERE key IN ");
		sql.append("(");
		for(int i = 0; i < keys.length; i++) {
		    if (i > 0) {
			sql.append(",");
		    };
		    sql.append("'");
		    sql.append(quoteSql(keys[i]));
		    sql.append("'");
		};
		sql.append(");");
		task.setArgv(sql.toString());
	    };
	    this.addTask(task);
	    return impl.properties;
	}

	@Override
	public void set(Properties p) {
	    cache.put(p.getKey(), p);
	    super.set(p);
	}

	@Override
	public void set(String key, String value) {
	    // The cache is updated before the write task is queued, so cached reads already show the
	    // new value if the write then throws.
	    cache.put(key, new Properties(key, value));
	    super.set(key, value);
	}
    }

    class PropertiesImpl extends ListenerStam {

	public final static int Create = 1;

	/**
	 * Stays null until the first row arrives, so callers must treat null as no rows.
	 */
	private ArrayList<Properties> properties = null;

	public PropertiesImpl() {
	};

	@Override
	public boolean message(int method, DbRowResult row) {
	    boolean ret = true;
	    switch (method) {
		case PropertiesImpl.Create:
		    if (properties == null) {
			properties = new ArrayList<>();
		    };
		    properties.add(new Builder().create(row));
		    break;
		default:
		    ret = false;
	    }
	    return ret;
	}

	Properties getFirst() {
	    if (properties != null && properties.size() >= 1) {
		return properties.get(0);
	    } else {
		return null;
	    }
	}
    }

    class Builder {

	/**
	 * The two getString calls take the key and then the value, matching the column order of the
	 * SELECT statements above.
	 */
	Properties create(DbRowResult row) {
	    Properties p = new Properties();
	    p.setKey(row.getString());
	    p.setValue(row.getString());
	    return p;
	}
    }
}
