/*
 * Backs a Swing table with entities keyed by primary key. map holds each entity, the
 * DefaultTableModel rows hold its getTableObject values, and one column carries the key as a Long.
 * add, update and remove keep map and rows in step by locating rows through findRowIndex, and the
 * selection helpers convert between view and model indexes so sorting does not misplace rows.
 * Subclasses supply column names, classes, editability and the key column index, which the
 * no-argument constructor reads through abstract getters.
 */
package Util.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public abstract class ObjectTableModel<K extends TableObject, V> extends DefaultTableModel
{
	protected HashMap<Long, K> map;
	private boolean[] columnEditable;
	private String[] columnNames;
	private Class[] columnClasses;

	/**
	 * The abstract getters run during super-construction, before subclass field initializers, so
	 * their implementations must not depend on subclass fields.
	 */
	public ObjectTableModel()
	{
		super();
		map = new HashMap<Long, K>();

		setColumnNames(getColumnNames());
		columnEditable = getColumnEditable();
		columnClasses = getColumnClasses();
	}
	/**
	 * This constructor leaves columnEditable and columnClasses unset, so getColumnClass and
	 * isCellEditable need the setters to be called first.
	 */
	public ObjectTableModel(String columnNames[])
	{
		super(columnNames, 0);
		map = new HashMap<Long, K>();
	}

	public abstract void refresh(V v);

	public abstract void setCellEditors(JTable table);
	public abstract void setCellRenderers(JTable table);
	public abstract void setLanguage(JTable table);

	/**
	 * Returns the largest key in map, or 0 when map is empty or holds only negative keys; for
	 * example, keys 3, 9, 5 give 9.
	 */
	public long getLastPK()
	{
		Set<Long> set = map.keySet();
		long lastPK = 0;
		for(long pk : set)
		{
			if(pk > lastPK) lastPK = pk;
		}
		return lastPK;
	}
	public void setSelectedObject(JTable table, TableObject tableObject)
	{
		int index = findRowIndex(tableObject.getPrimaryKey());
		// A key with no row skips conversion, and -1 goes to the selection model unchanged.
		if(index != -1) index = table.convertRowIndexToView(index);
		table.getSelectionModel().setSelectionInterval(index, index);
	}
	public K getSelectedObject(JTable table)
	{
		int indexView = table.getSelectedRow();
		if(indexView == -1) return null;
		int indexModel = table.convertRowIndexToModel(indexView);
		long pk = getPrimaryKey(indexModel);
		return getEntity(pk);
	}
	public ArrayList<K> getSelectedObjects(JTable table)
	{
		int indexView[] = table.getSelectedRows();
		ArrayList<K> array = new ArrayList<K>();
		for(int i = 0; i < indexView.length; i++)
		{
			int indexModel = table.convertRowIndexToModel(indexView[i]);
			long pk = getPrimaryKey(indexModel);
			array.add(getEntity(pk));
		}
		return array;
	}
	public void update()
	{
		int colCount = getColumnCount();
		int rowCount = getRowCount();

		for(int row = 0; row < rowCount; row++)
		{
			// Copies every cell's current value back into its entity through updateField, so edits
			// made in the table reach the objects in map.
			TableObject to = (TableObject) getEntity(getPrimaryKey(row));
			for(int col = 0; col < colCount; col++)
			{
				to.updateField(col, getValueAt(row, col));
			}
		}
	}

	public abstract boolean[] getColumnEditable();
	public void setColumnEditable(boolean columnEditable[])
	{
		this.columnEditable = columnEditable;
	}
	public abstract int getColumnIndexPK();
	public abstract String[] getColumnNames();
	public void setColumnNames(String columnNames[])
	{
		this.columnNames = columnNames;
		setDataVector(getDataVector(), convertToVector(columnNames));
	}
	public abstract Class[] getColumnClasses();
	/**
	 * When XTableColumnModel reports column i as hidden, count grows by one so the loop reaches
	 * one more index; columnNames must therefore be long enough to cover those extra indexes.
	 */
	public void updateColumnNames(String[] columnNames, JTable table)
	{
		int count = table.getColumnCount();
		for(int i = 0; i < count; i++)
		{
			this.columnNames[i] = columnNames[i];
			TableColumnModel cm = table.getColumnModel();

			if(cm instanceof XTableColumnModel)
			{
				XTableColumnModel xcm = (XTableColumnModel) cm;
				if(xcm.isColumnVisible(xcm.getColumn(i, false)))
					xcm.getColumn(i, false).setHeaderValue(columnNames[i]);
				else count++;
			}
			else cm.getColumn(i).setHeaderValue(columnNames[i]);
		}
		table.getTableHeader().repaint();
	}
	public void setColumnClasses(Class columnClasses[])
	{
		this.columnClasses = columnClasses;
	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		return columnClasses[columnIndex];
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return columnEditable[columnIndex];
	}

	public void add(K entity)
	{
		// A key that is already present is treated as a replacement: the existing row is
		// overwritten through update instead of a second row being added.
		K oldEntity = map.get(entity.getPrimaryKey());
		Object o[] = entity.getTableObject();

		if(oldEntity == null)
		{
			map.put(entity.getPrimaryKey(), entity);
			addRow(o);
		}
		else update(oldEntity, entity);
	}
	/**
	 * Does nothing if entityOld's key has no row. The new entity may carry a different key, and
	 * its map entry is moved. getTableObject must return at least getColumnCount values, including
	 * the key in the PK column so later lookups find the row.
	 */
	public void update(K entityOld, K entityNew)
	{
		int rowIndex = findRowIndex(entityOld.getPrimaryKey());
		if(rowIndex == -1) return;
		
		map.remove(entityOld.getPrimaryKey());
		map.put(entityNew.getPrimaryKey(), entityNew);
		int n = this.getColumnCount();
		Object o2[] = entityNew.getTableObject();
		for(int i = 0; i < n; i++)
		{
			this.setValueAt(o2[i], rowIndex, i);
		}
	}
	public void remove(K entity)
	{
		int rowIndex = findRowIndex(entity.getPrimaryKey());
		if(rowIndex == -1) return;
		map.remove(entity.getPrimaryKey());
		removeRow(rowIndex);
	}
	public void clear()
	{
		map.clear();
		while(getRowCount() > 0) removeRow(0);
	}

    /**
     * Scans the PK column of each model row in order and returns the first match, or -1 if there
     * is none.
     */
    public int findRowIndex(long primaryKey)
    {
        for(int i = 0; i < getRowCount(); i++)
		{
            long pk = getPrimaryKey(i);
            if(pk == primaryKey) return i;
        }
        return -1;
    }
    public long getPrimaryKey(int rowIndex)
    {
        // The PK column must hold a Long: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        return (Long) super.getValueAt(rowIndex, getColumnIndexPK());
    }
	public K getEntity(long pk)
	{
		return map.get(pk);
	}
	/**
	 * Returns map itself, so changes made through it do not update the row data.
	 */
	public HashMap<Long, K> getValues()
	{
		return map;
	}
}
