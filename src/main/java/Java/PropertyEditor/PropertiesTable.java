/*
 * Shows a PropertiesModel as a three-column JTable: a hidden key column, a label column and a
 * value column. Both visible columns hold the same Property object, and only the renderer decides
 * what is drawn. Values are edited inline through a single MultiCellEditor that asks each Property
 * for its own editor component, and that editor writes straight into the Property rather than
 * through the table model. Properties with a custom editor class open a modal dialog instead of an
 * inline editor. Rows with a null key act as grey, read-only section headers.
 */
package Java.PropertyEditor;

import SOLVANO.DialogDescriptor;
import SOLVANO.DialogDisplayer;

import Util.Table.ObjectTableModel;
import Util.Table.TableObject;
import Util.Table.XTableColumnModel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Tabela wyswietla obiekty Property w kolejnosci, w jakiej wystepuja na liscie modelu.
 * 
 * Tabelka ma trzy kolumny:
 * - niewidoczna kolumna z primaryKey wiersza
 * - kolumna z opisem wlasciwosci
 * - kolumna z wartoscia wlasciwosci
 *
 * Edycja wartosci odbywa sie z wykorzystaniem jednego CellEditor'a.
 *
 */
public class PropertiesTable extends JTable {

    /**
     * Shared by every table instance and incremented for each created row, so keys stay distinct
     * across tables and across model reloads.
     */
    private static int uniqueInt = 0; // primary key dla wszystkich wierszy musi byc unikalny

    public PropertiesTable() {
        this(new PropertiesModel());
    }

    public PropertiesTable(PropertiesModel model) {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setVisible(true);

        // The XTableColumnModel is installed before setPropertiesModel, which casts the column
        // model to this type.
        XTableColumnModel xColumnModel = new XTableColumnModel();
        setColumnModel(xColumnModel);
        setRowHeight(23);
        setPropertiesModel(model);

    }

    /**
     * Zupdateuj strukture tabeli na podstawie modelu
     */
    public void setPropertiesModel(PropertiesModel model) {
        // A new table model is built on every call, creating fresh Row objects with new keys.
        PropertiesTableModel tableModel = new PropertiesTableModel(model);

        setModel(tableModel);

        // Renderers and editors are attached after setModel, because JTable by default rebuilds
        // its columns from a new model and would drop any set earlier.
        tableModel.setCellRenderers(this);
        tableModel.setCellEditors(this);

        XTableColumnModel xColumnModel = (XTableColumnModel) getColumnModel();
        xColumnModel.setColumnVisible(xColumnModel.getColumn(0), false);  // Ukrywam kolumne z kluczem glownym
    }

    /**
     * Adapts one Property to a table row: column 0 gets the unique key, and columns 1 and 2 both
     * get the Property itself.
     */
    private class Row extends TableObject {

        private static final int COL_NUMBER = 0;
        private static final int COL_LABEL = 1;
        private static final int COL_VALUE = 2;
        private Property prop;

        public Row(Property prop) {
            super(uniqueInt++);
            this.prop = prop;
        }

        @Override
        public Object[] getTableObject() {
            return new Object[]{primaryKey, prop, prop};
        }

        @Override
        public void updateField(int column, Object value) {
        }


    }

    private class PropertiesTableModel extends ObjectTableModel<Row, PropertiesModel> {

        public PropertiesTableModel(PropertiesModel model) {
            refresh(model);
        }

        /**
         * Appends one Row per property in list order, so title rows stay above their own
         * properties.
         */
        public void refresh(PropertiesModel model) {
            for (int i = 0; i < model.getProperties().size(); i++) {
                add(new Row(model.getProperties().get(i)));
            }
        }

        @Override
        public void setCellEditors(final JTable table) {
            table.getColumnModel().getColumn(Row.COL_VALUE).setCellEditor(new MultiCellEditor());
        }

        @Override
        public void setCellRenderers(final JTable table) {
            table.getColumnModel().getColumn(Row.COL_LABEL).setCellRenderer(new LabelCellRenderer());
            table.getColumnModel().getColumn(Row.COL_VALUE).setCellRenderer(new ValueCellRenderer());
        }

        @Override
        public void setLanguage(final JTable table) {
        }

        @Override
        public boolean[] getColumnEditable() {
            // Only the value column may be edited, and isCellEditable narrows this further per
            // row.
            return new boolean[]{false, false, true};
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            boolean ret = super.isCellEditable(rowIndex, columnIndex);
            if (ret) {
                Property prop = getEntity(getPrimaryKey(rowIndex)).prop;
                // Header rows with a null key are never editable.
                ret = prop.key != null;
                // When a custom editor class is set, the edit request becomes a modal dialog. The
                // class is built through its no-argument constructor, its VALID events toggle the
                // dialog's validity, and connect runs before the dialog is shown. Then apply or
                // cancel runs depending on the button chosen; any other result calls neither.
                // False is returned so that the table opens no inline editor.
                if (ret && prop.getCustomPropertyEditor() != null) {
                    try {
                        final CustomPropertyEditor inst = (CustomPropertyEditor) prop.getCustomPropertyEditor().newInstance();
                        final DialogDescriptor descriptor = new DialogDescriptor(inst.getCustomEditor(), prop.label);
                        if (inst.getOptions() != null) {
                            descriptor.setOptions(inst.getOptions());
                        }
                        inst.getCustomEditor().addPropertyChangeListener(new PropertyChangeListener() {

                            public void propertyChange(PropertyChangeEvent evt) {
                                if (evt.getPropertyName().equals(CustomPropertyEditor.VALID)) {
                                    descriptor.setValid((Boolean) evt.getNewValue());
                                }
                            }
                        });
                        inst.connect();
                        Object result = DialogDisplayer.getDefault().notify(descriptor, PropertiesTable.this);
                        if (result == DialogDescriptor.OK_OPTION) {
                            inst.apply();
                        } else if (result == DialogDescriptor.CANCEL_OPTION) {
                            inst.cancel();
                        }
                        ret = false;
                    } catch (InstantiationException | IllegalAccessException ex) {
                        ret = false;
                        Logger.getLogger(PropertiesTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            return ret;
        }

        @Override
        public int getColumnIndexPK() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            // Only the hidden key column gets a localized header, read from the "Lp" key in
            // resources/Bundle; the two visible columns have blank titles.
            ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
            return new String[]{
                        bundle.getString("Lp"), " ", " "
                    };
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, Property.class, Property.class};
        }
    }

    /**
     * One instance serves every value cell. Each edit asks the row's Property for a fresh editor
     * via getEditor, and that editor writes the new value into the Property.
     */
    private static class MultiCellEditor extends AbstractCellEditor implements TableCellEditor {

        private InplacePropertyEditor editor;
        private Property prop;

        public Component getTableCellEditorComponent(
                JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex) {

            prop = (Property) value;
            editor = prop.getEditor();

            // For combo boxes, closing the popup after it was opened ends editing at once,
            // committing the choice without a further click or Enter. A cancel clears the flag, so
            // the close that follows leaves editing open.
            if (editor instanceof ComboBoxEditor) {
                ((ComboBoxEditor) editor).addPopupMenuListener(new PopupMenuListener() {

                    boolean apply = false;

                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        apply = true;
                    }

                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

                        if (apply) {
                            stopCellEditing();
                        }
                    }

                    public void popupMenuCanceled(PopupMenuEvent e) {
                        apply = false;
                    }
                });
            }
            return editor.getComponent();
        }

        public Object getCellEditorValue() {
            // Returns the Property itself, after the inline editor has stored its current input as
            // the edited value.
            return editor.getEditorValue();
        }
    }

    /**
     * Draws the label column as a new JLabel holding the property's label. Header rows are grey,
     * and selected or ordinary rows use the table's colours.
     */
    private static class LabelCellRenderer implements TableCellRenderer {

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex) {

            Property property = (Property) value;
            JLabel component = new JLabel();
            if (property != null) {
                component.setText(property.label);
            }
            component.setOpaque(true);
            if (property == null || property.key == null) {
                component.setBackground(Color.LIGHT_GRAY);
            }

            // Selection colours override the header grey. An unselected header keeps its grey,
            // since only rows with a key are reset to the table colours.
            if (isSelected) {
                component.setBackground(table.getSelectionBackground());
                component.setForeground(table.getSelectionForeground());
            } else {
                if (property != null && property.key != null) {
                    component.setBackground(table.getBackground());
                    component.setForeground(table.getForeground());
                }
            }

            return component;
        }
    }

    /**
     * Draws the value column with a live editor component taken from the Property, so a check box
     * or text field shows the current edited value; header rows get an empty grey label.
     */
    private static class ValueCellRenderer implements TableCellRenderer {

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex,
                int vColIndex) {

            Property property = (Property) value;

            JComponent component;

            if (property == null || property.key == null) {
                component = new JLabel();
                component.setOpaque(true);
                component.setBackground(Color.LIGHT_GRAY);
            } else {
                // A new editor component is created each time the cell is painted.
                component = ((Property) value).getEditor().getComponent();
            }

            if (isSelected) {
                component.setBackground(table.getSelectionBackground());
                component.setForeground(table.getSelectionForeground());
            } else {
                if (property == null || property.key != null) {
                    component.setBackground(table.getBackground());
                    component.setForeground(table.getForeground());
                }
            }

            return component;
        }
    }
}
