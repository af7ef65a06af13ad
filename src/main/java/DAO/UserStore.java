/*
 * Holds the operator list read from the server through UserDAO. getDefault creates one shared
 * instance on the first call, and the constructor reads the list at once by calling refresh.
 * values returns a new ArrayList built from the stored values, so changing that list does not
 * change the store.
 */
package DAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Operatorzy pobrani z serwera, wczytywani raz przy pierwszym użyciu.
 */
public final class UserStore extends DbObjects<User> {
    private static UserStore instance;

    public static UserStore getDefault() {
        if (instance == null)
            instance = new UserStore();
        return instance;
    }

    public UserStore() {
        super(null, null);
        refresh();
    }

    @Override
    public Collection<User> readCollection() {
        return new UserDAO().list();
    }

    /**
     * Operatorzy w kolejności nazw.
     */
    @Override
    public List<User> values() {
        return new ArrayList<User>(super.values());
    }
}
