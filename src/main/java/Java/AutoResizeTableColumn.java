/*
 * Sizes a JTable's columns so they fill the width of the table's parent, with one filler column
 * taking whatever width is left. The constructor takes the filler from a JTableEx width schema,
 * using the last -1 entry; otherwise tryResize picks the last column. resize() starts a background
 * thread that retries tryResize until the parent has a non-zero width. setColumnWidth applies
 * given widths directly. Both paths switch auto-resize off while they work and restore the
 * previous mode in finally.
 */
package Java;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Utilities for setting of the size of the columns in table.
 *
 */
public class AutoResizeTableColumn {

    private JTable table;
    private FirstResizeThread firstResizeThread;
    /**
     * -1 means no filler column has been chosen yet; tryResize then uses the last column.
     */
    private int lastColumnIndex = -1;

    public AutoResizeTableColumn(JTable table) {
        this.table = table;
        if (table instanceof JTableEx) {
            int[] schema = ((JTableEx) table).getSchemaWidth();
            // When several entries are -1, the last one wins: schema [100,-1,-1] gives filler
            // index 2.
            for (int i = 0; i < schema.length; i++) {
                if (schema[i] == -1) {
                    lastColumnIndex = i;
                }
            }
        }
    }

    /**
     * Resize columns binded with table. It allows to create many columns in
     * table which will always will fill all available space (this avoid a
     * nonexisting gap after last colummn in table.
     */
    public void resize() {
        // finished is set in the thread's finally block, so a call made while an earlier thread is
        // still retrying is ignored and does not start a second thread.
        if (firstResizeThread == null || firstResizeThread.finished) {
            // run thread only when last thread is finished
            firstResizeThread = new FirstResizeThread();
            firstResizeThread.start();
        }
    }

    /**
     * @param w array of columns size. The array size is equals number of new
     * colummns.
     * <br>
     * for example: [100,5,-1]
     * <br>
     * 100 - width of column with index 0
     * <br>
     * 5 - width of column with index 1
     */
    public void setColumnWidth(int w[]) {
        int mode = table.getAutoResizeMode();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        try {
            int visibleW = table.getParent().getSize().width;
            // Only non-negative widths count toward the space already taken: [100,50,-1] sums to
            // 150, so with a parent 400 wide and column 2 as the filler, column 2 gets 250.
            int sum = 0;
            for (int i = 0; i < w.length; i++) {
                if (w[i] >= 0) {
                    sum += w[i];
                }
            }

            // The bound is the smaller of the column count and w.length: 2 columns with 3 widths
            // sets 2 columns, and 4 columns with 3 widths sets 3.
            for (int i = 0; i < (table.getColumnCount() <= w.length - 1 ? table.getColumnCount() : w.length); i++) {
                int ww = w[i];
                if (i == lastColumnIndex && sum < visibleW) {
                    ww = visibleW - sum;
                }
                table.getColumnModel().getColumn(i).setPreferredWidth(ww);

            }
        } catch (Exception ex) {
            Logger.getLogger(AutoResizeTableColumn.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);

        } finally {
            table.setAutoResizeMode(mode);
        }

    }

    private boolean tryResize() {
        int visibleW = table.getParent().getSize().width;
        // A zero width means the parent has not been laid out yet; returning false makes
        // FirstResizeThread try again later.
        if (visibleW == 0) {
            return false;
        }
        int mode = table.getAutoResizeMode();
        boolean ret = false;
        try {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            int margin = 5;
            int totalW = 0;
            for (int i = 0; i < table.getColumnCount(); i++) {
                int vColIndex = i;
                // A column model that is not a DefaultTableColumnModel fails this cast; the catch
                // below logs it and the method returns false.
                DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
                TableColumn col = colModel.getColumn(vColIndex);
                int width = 0;

                // Get width of column header 
                TableCellRenderer renderer = col.getHeaderRenderer();
                if (renderer == null) {
                    renderer = table.getTableHeader().getDefaultRenderer();
                }
                Component comp = renderer.getTableCellRendererComponent(
                        table, col.getHeaderValue(), false, false, 0, 0);
                // The header's preferred width plus 20 pixels is the lowest width the column can
                // get.
                width = comp.getPreferredSize().width + 20;

                // Get maximum width of column data 
                if (col.getHeaderValue().toString().length() > 0) {
                    for (int r = 0; r < table.getRowCount(); r++) {
                        renderer = table.getCellRenderer(r, vColIndex);
                        comp = renderer.getTableCellRendererComponent(
                                table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
                        width = Math.max(width, comp.getPreferredSize().width);
                    }
                    // Adds the 5-pixel margin on each side: a header of 60 gives 80, the widest
                    // cell is 90, so the column gets 90 + 10 = 100.
                    width += 2 * margin;
                } else {
                    width = 0;
                }
                // Set the width
                if (width <= 0) {
                    // Lowers the minimum so that the column's existing minimum does not hold up a
                    // zero preferred width.
                    col.setMinWidth(0);
                }
                if (i != lastColumnIndex) {
                    col.setPreferredWidth(width);
                    totalW += width;

                }
            }


            if (lastColumnIndex == -1) {
                lastColumnIndex = table.getColumnCount() - 1;
            }

            // The filler takes what is left: with a parent 500 wide and other columns of 120 and
            // 180, the filler gets 200. It comes out negative when the other columns are wider
            // than the parent.
            int width = visibleW - totalW;

            DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
            TableColumn col = colModel.getColumn(lastColumnIndex);
            col.setPreferredWidth(width);
            ret = true;
        } catch (Exception ex) {
            Logger.getLogger(AutoResizeTableColumn.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);

        } finally {
            table.setAutoResizeMode(mode);
        }

        return ret;
    }

    public class FirstResizeThread extends Thread {

        private boolean finished = false;

        @Override
        public void run() {

            try {
                boolean resized;
                int wait = 10000;
                int delay = 100;
                // 10000 / 100 gives 100 attempts, 100 ms apart, so about ten seconds before it
                // gives up.
                for (int i = 0; i < wait / delay; i++) {
                    resized = tryResize();
                    if (resized) {
                        return;
                    }
                    sleep(delay);
                }
            } catch (InterruptedException ex) {
                Logger.getLogger(FirstResizeThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);

            } finally {
                // This runs on success, timeout and interrupt alike, so resize() can start a new
                // thread afterwards.
                finished = true;
            }

        }
    }
}
