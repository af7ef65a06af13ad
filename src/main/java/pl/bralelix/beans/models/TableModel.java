package pl.bralelix.beans.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Base class of table models.
 *
 * @param <K>
 */
public abstract class TableModel<K> extends DefaultTableModel {

    /**
     * Holds the row objects in model order, parallel to the rows of the Swing model.
     */
    protected List<K> dataModel;

    /**
     * Initializes the tableX model.
     *
     * @param columnNames
     */
    public TableModel(List<String> columnNames) {
        dataModel = new ArrayList<K>();
        for (String columnName : columnNames)
            addColumn(columnName);
    }

    /**
     * Method used to refresh whole contents of tableX model.
     *
     * @param elements
     */
    public void refresh(List<K> elements) {
        // Removes rows from the last index down, so earlier indices stay valid while rows are
        // deleted.
        for (int i = getRowCount() - 1; i > -1; i--) {
            removeRow(i);
            dataModel.remove(i);
        }

        // Sorts the caller's list in place before the rows are added, so row order follows the
        // sort.
        sort(elements);

        Iterator<K> iter = elements.iterator();
        while (iter.hasNext()) {
            K novo = iter.next();
            // Each element is added to the Swing model and to dataModel in the same step, keeping
            // both lists the same length.
            addRow(novo);
            dataModel.add(novo);
        }
    }

    public abstract void addRow(K novo);

    protected abstract void sort(List<K> elements);

    /**
     * Gets selected element.
     *
     * @param tabela
     * @return selected element or null if none selected.
     */
    public K getSelectedObject(JTable tabela) {
        // This is a view index, so it is converted to a model index before lookup on dataModel.
        int indice = tabela.getSelectedRow();
        if (indice >= 0)
            indice = tabela.convertRowIndexToModel(indice);
        if (indice >= 0 && indice <= dataModel.size() - 1) {
            return dataModel.get(indice);
        }

        return null;
    }

    /**
     * Returns list of selected objects in given tableX.
     *
     * @param tabela
     * @return
     */
    public ArrayList<K> getSelectedObjects(JTable tabela) {
        //Returns row indices in sort sequence.
        int[] viewIndeksy = tabela.getSelectedRows();
        ArrayList<K> array = new ArrayList<K>();

        for (int i = 0; i < viewIndeksy.length; i++) {
            // Selected rows come in view order, so each one is converted to a model index before
            // lookup.
            int modelIndeks = tabela.convertRowIndexToModel(viewIndeksy[i]);

            array.add(dataModel.get(modelIndeks));

        }

        return array;
    }

    /**
     * Overrides basic version returning FALSE for all coordinates.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Returns object at the given row index.
     *
     * @param row
     * @return
     */
    public K getItemAt(int row) {
        return dataModel.get(row);
    }

}
