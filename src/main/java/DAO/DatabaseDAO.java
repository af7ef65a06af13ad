package DAO;

import STAM.ListenerStam;

import java.util.List;

public class DatabaseDAO extends DAO_2 {
    

    /**
     * This is SQLite's integrity check. A healthy database returns one row reading ok.
     */
    public List<String> checkIntegrity() {
        String sql = "PRAGMA integrity_check";
        ListenerStam.StringImpl impl = new ListenerStam.StringImpl();
        select(impl, sql, 1);
        return impl.getResults();
    }
}
