/*
 * Keeps the MAC addresses allowed on an ETHM card, one row per record slot of a card address. Each
 * public method turns its arguments into one SQL statement and hands it to DAO_2. insert first
 * queries for the lowest free slot and writes the row only after that. Text values pass through
 * text, which doubles each single quote so a MAC containing ' stays inside its quoted literal.
 */
package DAO;

import STAM.BaseObject.TableMac;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Adresy MAC dopuszczone na karcie ETHM, tabela TableMac (address, record, mac). Rekord jest
 * miejscem na liście karty: 0-255.
 */
public class TableMacDAO extends DAO_2 {

    /**
     * A null value stays null, and String.format then prints the word null between the quotes.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    private String listSQL(int address) {
        return String.format("SELECT * FROM TableMac WHERE address='%d' ORDER BY record;", address);
    }

    /**
     * Pierwszy numer z table_int, którego karta jeszcze nie używa.
     */
    private String getFreeRecordSQL(int address) {
        // Candidate slot numbers come from table_int; when every candidate is taken by the card,
        // the query returns no row.
        return String.format("SELECT i FROM table_int WHERE i NOT IN "
                + "(SELECT record FROM TableMac WHERE address='%d') ORDER BY i LIMIT 1;", address);
    }

    private String insertSQL(TableMac n) {
        return String.format("INSERT INTO TableMac VALUES('%d', '%d', '%s');", n.getAddress(), n.getRecord(), text(n.getMac()));
    }

    private String updateSQL(TableMac n, TableMac o) {
        // The new MAC comes from n, while the row is found by the address and record of o, so the
        // slot itself does not change.
        return String.format("UPDATE TableMac SET mac='%s' WHERE address='%d' AND record='%d';", text(n.getMac()), o.getAddress(), o.getRecord());
    }

    private String deleteSQL(TableMac o) {
        return String.format("DELETE FROM TableMac WHERE address='%d' AND record='%d';", o.getAddress(), o.getRecord());
    }

    private String clearSQL(int address) {
        return String.format("DELETE FROM TableMac WHERE address='%d';", address);
    }

    public List<TableMac> list(int address) {
        TableMacImpl impl = new TableMacImpl();
        super.select(impl, listSQL(address), TableMacImpl.Create);
        return impl.result;
    }

    /**
     * Zapisuje adres w pierwszym wolnym rekordzie karty i ustawia ten rekord w n.
     *
     * @return false, gdy lista karty jest pełna
     */
    public boolean insert(TableMac n) {
        ListenerStam.IntegerImpl impl = new ListenerStam.IntegerImpl();
        myTask task = new myTask();
        task.setInstruction(myTask.SELECT_0);
        task.setMessageCreate(impl, 1);
        task.setArgv(getFreeRecordSQL(n.getAddress()));
        addTask(task);
        // -1 is treated as no free slot. A number above 255 is past the card's list: with slots 0
        // to 255 all used and table_int reaching 256, r is 256 and insert returns false without
        // writing.
        int r = impl.getValue();
        if (r == -1 || r > 255) {
            return false;
        }
        // The chosen slot is stored in n before the INSERT, so both the statement and the caller
        // see the same record.
        n.setRecord(r);
        super.insert(insertSQL(n));
        return true;
    }

    /**
     * Nowy adres n w rekordzie o.
     */
    public void update(TableMac n, TableMac o) {
        super.update(updateSQL(n, o));
    }

    public void delete(TableMac o) {
        super.delete(deleteSQL(o));
    }

    /**
     * Usuwa wszystkie adresy karty.
     */
    public void clear(int address) {
        super.delete(clearSQL(address));
    }

    private class TableMacImpl extends ListenerStam {

        public static final int Create = 1;

        private final ArrayList<TableMac> result = new ArrayList<TableMac>();

        @Override
        public boolean message(int method, DbRowResult row) {
            boolean ret = true;
            switch (method) {
                case Create:
                    result.add(new TableMac(row));
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    }
}
