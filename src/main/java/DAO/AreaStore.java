/*
 * Keeps one shared, lazily created collection of all areas, loaded through AreaDAO.list and
 * indexed by getId for findById. destroy clears it and drops the instance, so the next getDefault
 * builds and loads a new one.
 */
package DAO;

import STAM.BaseObject.Area;
import STAM.BaseObject.DbObjects;

import java.util.ArrayList;
import java.util.Collection;

public final class AreaStore extends DbObjects<Area> {
    private static AreaStore instance;

    public static AreaStore getDefault() {
        if (instance == null)
            instance = new AreaStore();
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    private final transient AreaIndex index = new AreaIndex();

    public AreaStore() {
        // No parent objects are passed, and the index is registered before refresh loads the
        // areas.
        super(null, null);
        setIndex(index);
        refresh();
    }

    @Override
    public Collection<Area> readCollection() {
        ArrayList<Area> c = new ArrayList<Area>();
        AreaDAO dao = new AreaDAO();
        c.addAll(dao.list());
        return c;
    }

    public Area findById(int id) {
        return index.find(id);
    }

    private static class AreaIndex extends DbObjects.Index<Integer, Area> {
        @Override
        public Integer getKey(Area obj) {
            return obj.getId();
        }
    }

}
