package SyriNia;

import javax.swing.table.DefaultTableModel;

/**
 * Model tabeli ze stałymi typami kolumn i edycją ustawianą osobno dla każdej kolumny.
 */
public class MyDefaultTableModel extends DefaultTableModel {

    private final Class[] types;
    private final boolean[] canEdit;

    /**
     * types and canEdit need an entry for every column, or the overrides throw
     * ArrayIndexOutOfBoundsException.
     */
    public MyDefaultTableModel(String[] columnNames, int rowCount, Class[] types, boolean[] canEdit) {
        super(columnNames, rowCount);
        this.types = types;
        this.canEdit = canEdit;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return types[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
    }

    /**
     * Usuwa wszystkie wiersze.
     */
    public void clear() {
        setRowCount(0);
    }

    /**
     * Pusty wiersz: puste teksty w kolumnach tekstowych, null w pozostałych.
     */
    public Object[] emptyRow() {
        Object[] row = new Object[getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            // For types {String, Integer}, this gives {"", null}.
            row[i] = types[i] == String.class ? "" : null;
        }
        return row;
    }

    /**
     * Zastępuje wartości wiersza index.
     */
    public void updateRow(Object[] row, int index) {
        // A row shorter than the model leaves the trailing cells unchanged. Each cell fires its
        // own update event.
        for (int i = 0; i < row.length; i++) {
            setValueAt(row[i], index, i);
        }
    }
}
