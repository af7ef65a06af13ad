package Java;

import javax.swing.JTable;

/**
 * JTable with a width schema for AutoResizeTableColumn: one width per column, -1 marking the
 * column that fills the rest of the table.
 */
public class JTableEx extends JTable {

    /**
     * Empty by default, so no widths are given.
     */
    private int[] schemaWidth = new int[0];

    public int[] getSchemaWidth() {
        return schemaWidth;
    }

    public void setSchemaWidth(int[] schemaWidth) {
        // The array is kept as given; later changes to it change the schema.
        this.schemaWidth = schemaWidth;
    }
}
