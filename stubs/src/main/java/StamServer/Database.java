package StamServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the station's server: its SQLite database. One connection serves every session;
 * each call holds this object's lock, so a statement and what is read right after it (its rows,
 * last_insert_rowid) never interleave with another session's. A caller that needs several calls
 * in one piece holds the same lock around them.
 */
class Database implements Closeable {

    private final Connection connection;

    Database(File file) throws IOException, SQLException {
        connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
        if (query("SELECT count(*) FROM sqlite_master").text(0, 0).equals("0")) {
            try (InputStream in = Database.class.getResourceAsStream("/StamServer/schema.sql");
                    Statement st = connection.createStatement()) {
                st.executeUpdate(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Runs SQL as the client sent it. Text that yields rows runs as one query; any other text runs
     * whole, every statement of it. A blob, when given, is bound to the statement's '?'.
     */
    synchronized Result run(String sql, byte[] blob) {
        try {
            if (blob != null || !sql.isBlank()) {
                try (PreparedStatement ps = connection.prepareStatement(sql)) {
                    if (blob != null) {
                        ps.setBytes(1, blob);
                        ps.executeUpdate();
                        return new Result();
                    }
                    if (givesRows(ps)) {
                        return read(ps.executeQuery());
                    }
                }
            }
            try (Statement st = connection.createStatement()) {
                st.executeUpdate(sql);
            }
            return new Result();
        } catch (SQLException ex) {
            return new Result(ex);
        }
    }

    /** The driver's column count throws for a statement that has no result columns. */
    private static boolean givesRows(PreparedStatement ps) {
        try {
            return ps.getMetaData().getColumnCount() > 0;
        } catch (SQLException ex) {
            return false;
        }
    }

    /**
     * Runs the client's INSERT, then reads back the new row: through rowSql with its "%ld" set to
     * the new rowid, or, when rowSql is empty, as SELECT * of that rowid in the table.
     */
    synchronized Result insert(String sql, String table, String rowSql) {
        Result r = run(sql, null);
        if (r.error != null) {
            return r;
        }
        String rowid = query("SELECT last_insert_rowid()").text(0, 0);
        if (rowSql.isEmpty()) {
            return run("SELECT * FROM " + table + " WHERE rowid=" + rowid + ";", null);
        }
        return run(rowSql.replace("%ld", rowid), null);
    }

    /** The server's own statement, one, with its values as parameters. */
    synchronized Result query(String sql, Object... params) {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            if (ps.execute()) {
                return read(ps.getResultSet());
            }
            return new Result();
        } catch (SQLException ex) {
            return new Result(ex);
        }
    }

    private static Result read(ResultSet rs) throws SQLException {
        Result r = new Result();
        r.columns = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            byte[][] row = new byte[r.columns][];
            for (int i = 0; i < r.columns; i++) {
                Object value = rs.getObject(i + 1);
                if (value == null) {
                    row[i] = new byte[0];
                } else if (value instanceof byte[]) {
                    row[i] = (byte[]) value;
                } else {
                    row[i] = rs.getString(i + 1).getBytes(StandardCharsets.UTF_8);
                }
            }
            r.rows.add(row);
        }
        return r;
    }

    @Override
    public synchronized void close() throws IOException {
        try {
            connection.close();
        } catch (SQLException ex) {
            throw new IOException(ex);
        }
    }

    /**
     * Rows of one statement, every value as bytes (text as UTF-8, a BLOB as it is, NULL as
     * nothing), or the error it gave; with the forms the client reads them in.
     */
    static class Result {

        int columns;
        final List<byte[][]> rows = new ArrayList<>();
        String error;

        Result() {
        }

        Result(SQLException ex) {
            error = String.valueOf(ex.getMessage()).replace('\n', ' ');
        }

        String text(int row, int column) {
            return new String(rows.get(row)[column], StandardCharsets.UTF_8);
        }

        /** The error as the client's SQLiteException reads it. */
        String errorText() {
            return "##SQLITE3_ERROR||" + error + "||$$";
        }

        /** Packed text: ##f1||f2||##f1||f2||$$, or null for no rows. */
        String packed() {
            if (rows.isEmpty()) {
                return null;
            }
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < rows.size(); i++) {
                b.append("##");
                for (int c = 0; c < columns; c++) {
                    b.append(text(i, c)).append("||");
                }
            }
            return b.append("$$").toString();
        }

        /**
         * BIN0: result, row count, column count, then each value as length and bytes. An error is
         * given as one row and one column, so that the client does not pass over it.
         */
        byte[] bin0() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (error != null) {
                writeInt(out, 1);
                writeInt(out, 1);
                writeInt(out, 1);
                writeValue(out, error.getBytes(StandardCharsets.UTF_8));
                return out.toByteArray();
            }
            writeInt(out, 0);
            writeInt(out, rows.size());
            writeInt(out, columns);
            for (byte[][] row : rows) {
                for (byte[] value : row) {
                    writeValue(out, value);
                }
            }
            return out.toByteArray();
        }

        /** The header frame of BIN1; its column count is never 0, which the client takes as an error. */
        byte[] bin1Header() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeInt(out, error == null ? 0 : 1);
            writeInt(out, rows.size());
            writeInt(out, Math.max(columns, 1));
            if (error != null) {
                writeValue(out, error.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }

        /** One row frame of BIN1. */
        byte[] bin1Row(int row) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] value : rows.get(row)) {
                writeValue(out, value);
            }
            return out.toByteArray();
        }

        private static void writeValue(ByteArrayOutputStream out, byte[] value) {
            writeInt(out, value.length);
            out.write(value, 0, value.length);
        }

        /** Little-endian, as Java.DataInputStream reads it. */
        private static void writeInt(ByteArrayOutputStream out, int v) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }
    }
}
