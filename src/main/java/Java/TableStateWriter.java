/*
 * Keeps the column widths of named tables in StamProperties between sessions, and for SwingX
 * extended column models keeps their visibility too. A single shared instance tracks the installed
 * tables. install reads saved values into the columns and then registers itself as a column model
 * listener. columnMarginChanged writes the current values back when the model reports a change.
 * Both sides use keys of the form name.col.index.width and name.col.index.visible, so a table
 * needs a stable name before install and the same column order for saved values to land on the
 * right columns.
 */
package Java;

import STAM.StamProperties;

import Util.Table.XTableColumnModel;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.table.DefaultTableColumnModelExt;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 *
 * Modifica le prpos della JTable con il nome delle colonne rilevate
 *
 *
 */
public class TableStateWriter implements TableColumnModelListener {

    private static final Logger logger = Logger.getLogger(TableStateWriter.class.getName());

    /**
     * Created on the first getInstance call and reused afterwards, so all tables share one props
     * object and one installed list.
     */
    private static TableStateWriter instance;
    private final StamProperties props;
    /**
     * Tables whose column models carry this listener; used to refuse double installs and, in
     * findTable, to map an event's model back to its table.
     */
    private final ArrayList<JTable> installed;

    private TableStateWriter() {
        props = StamProperties.getDefault();
        installed = new ArrayList<>();
    }

    public static final TableStateWriter getInstance() {
        if (instance == null) {
            instance = new TableStateWriter();
        }
        return instance;
    }

    public void install(JTable table) {

        try {
            // Both checks throw into the catch below, which only logs, so a duplicate or unnamed
            // table gets no restored widths and no listener.
            if (installed.contains(table)) {
                throw new Exception("This table is already installed");
            }
            if (table.getName() == null) {
                throw new Exception("Table has no name");
            }
            installed.add(table);

            String tableName = table.getName();
            logger.log(Level.INFO, "install {0}", tableName);

            //column width
            if (table.getColumnModel() instanceof XTableColumnModel) {
                XTableColumnModel columnModel = (XTableColumnModel) table.getColumnModel();

                for (int i = 0; i < columnModel.getColumnCount(false); i++) {
                    String key = buildKeyWidth(tableName, i);
                    // A missing key gives null and leaves the column's current preferred width.
                    Integer w = props.getInteger(key, null);
                    if (w != null) {
                        columnModel.getColumn(i, false).setPreferredWidth(w.intValue());
                    }
                }
            } else if (table.getColumnModel() instanceof DefaultTableColumnModelExt) {
                DefaultTableColumnModelExt columnModel = (DefaultTableColumnModelExt) table.getColumnModel();

                int i = 0;
                // getColumns(true) includes hidden columns, so index i counts every column and a
                // hidden column keeps its own keys.
                for (TableColumn c : columnModel.getColumns(true)) {
                    TableColumnExt col = (TableColumnExt) c;
                    String keyW = buildKeyWidth(tableName, i);
                    Integer w = props.getInteger(keyW, null);
                    if (w != null) {
                        col.setPreferredWidth(w.intValue());
                    }
                    logger.log(Level.INFO, "col={0} w={1}", new Object[]{keyW, w});

                    String keyV = buildKeyVisible(tableName, i);
                    // Defaults to the current visibility, so a column with no saved entry stays as
                    // it is.
                    Boolean v = props.getBoolean(keyV, col.isVisible());
                    if (v != null) {
                        col.setVisible(v);
                    }
                    logger.log(Level.INFO, "col={0} v={1}", new Object[]{keyV, v});

                    i++;
                }
                logger.log(Level.INFO, "--------------");
            }

            //column listener
            TableColumnModelListener listener = this;
            // Registered only after restoring, so the width and visibility changes made above do
            // not trigger saves themselves.
            table.getColumnModel().addColumnModelListener(listener);

        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public void uninstall(JTable table) {
        // Removes the table and the listener; values already saved in props stay.
        installed.remove(table);

        //column listener
        TableColumnModelListener listener = this;
        table.getColumnModel().removeColumnModelListener(listener);
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
    }

    /**
     * Swing's column model calls this when a column width changes; each branch writes a key only
     * when its current value differs from the stored one.
     */
    @Override
    public void columnMarginChanged(ChangeEvent e) {

        String tableName = null;
        
        try {
            if (e.getSource() instanceof XTableColumnModel) {
                XTableColumnModel columnModel = (XTableColumnModel) e.getSource();
                // If the model belongs to no installed table, findTable gives null, and the
                // exception from the next line is caught and logged below.
                JTable table = findTable(columnModel);
                // Nothing is saved for a table that is not on screen, so sizes computed while it
                // is hidden do not overwrite stored ones.
                if (table.isShowing() == false) {
                    return;
                }

                tableName = table.getName();
                logger.log(Level.INFO, "save {0} table", new Object[]{tableName, table.isShowing()});

                for (int i = 0; i < columnModel.getColumnCount(false); i++) {
                    Integer w = columnModel.getColumn(i, false).getWidth();
                    String key = buildKeyWidth(tableName, i);

                    Integer oldW = props.getInteger(key, null);

                    // A null oldW never equals w, so the first change of a column always writes
                    // its width; for example, table orders with column 2 at 120 pixels and no
                    // saved entry stores orders.col.2.width = 120.
                    if (w.equals(oldW) == false) {
                        props.setInteger(key, w);
                    }

                    logger.log(Level.INFO, "col={0} w={1}", new Object[]{key, w});
                }
            } else if (e.getSource() instanceof DefaultTableColumnModelExt) {
                DefaultTableColumnModelExt columnModel = (DefaultTableColumnModelExt) e.getSource();
                JTable table = findTable(columnModel);
                if (table.isShowing() == false) {
                    return;
                }

                tableName = table.getName();
                logger.log(Level.INFO, "save {0} table", new Object[]{tableName, table.isShowing()});

                int i = 0;
                for (TableColumn c : (columnModel.getColumns(true))) {
                    TableColumnExt col = (TableColumnExt) c;
                    
                    // Visibility and width are both checked on each event for every column, hidden
                    // ones included.
                    Boolean v = col.isVisible();
                    String keyV = buildKeyVisible(tableName, i);
                    Boolean oldV = props.getBoolean(keyV, null);
                    if (v.equals(oldV) == false) {
                        props.setBoolean(keyV, v);
                    }
                    logger.log(Level.INFO, "col={0} v={1}", new Object[]{keyV, v});
                    
                    Integer w = c.getWidth();
                    String keyW = buildKeyWidth(tableName, i);
                    Integer oldW = props.getInteger(keyW, null);
                    if (w.equals(oldW) == false) {
                        props.setInteger(keyW, w);
                    }
                    logger.log(Level.INFO, "col={0} w={1}", new Object[]{keyW, w});
                    i++;
                }
                logger.log(Level.INFO, "------------------");

            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            logger.log(Level.SEVERE, "ColumnMarginChange exception: {0} table: {1}", new Object[]{ex.getMessage(), tableName});

        }
    }

    /**
     * Compares by identity and returns null when no installed table uses this model.
     */
    private JTable findTable(DefaultTableColumnModel columnModel) {
        for (JTable t : installed) {
            if (t.getColumnModel() == columnModel) {
                return t;
            }
        }
        return null;
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    /**
     * For table orders and index 3 this gives orders.col.3.width.
     */
    private String buildKeyWidth(String tableName, int columnIndex) {
        return String.format("%s.col.%d.width", tableName, columnIndex);
    }

    private String buildKeyVisible(String tableName, int columnIndex) {
        return String.format("%s.col.%d.visible", tableName, columnIndex);
    }

}
