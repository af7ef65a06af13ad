package Util.Table;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model whose columns can be hidden and shown again. The inherited methods see only the
 * visible columns; the ones taking onlyVisible = false see all columns in the order they were
 * added.
 */
public class XTableColumnModel extends DefaultTableColumnModel
{
	private final ArrayList<TableColumn> allTableColumns = new ArrayList<TableColumn>();

	@Override
	public void addColumn(TableColumn column)
	{
		// allTableColumns keeps every column in the order it was added; tableColumns holds only
		// the visible ones.
		allTableColumns.add(column);
		super.addColumn(column);
	}

	/**
	 * JTable rebuilds its columns by removing the visible ones one by one, so once none is left
	 * the hidden ones are dropped as well.
	 */
	@Override
	public void removeColumn(TableColumn column)
	{
		allTableColumns.remove(column);
		super.removeColumn(column);
		if(tableColumns.isEmpty())
			allTableColumns.clear();
	}

	/**
	 * A column shown again returns to its place among the visible columns.
	 */
	public void setColumnVisible(TableColumn column, boolean visible)
	{
		if(!visible)
			super.removeColumn(column);
		else if(!tableColumns.contains(column))
		{
			// The index counts the visible columns that come before this one in the order of
			// addition: if A, B, C were added and B is hidden, showing B gives 1.
			int index = 0;
			for(TableColumn c : allTableColumns)
			{
				if(c == column)
					break;
				if(tableColumns.contains(c))
					index++;
			}
			super.addColumn(column);
			// super.addColumn appends at the end, so the column is moved from the last position to
			// its place.
			moveColumn(tableColumns.size() - 1, index);
		}
	}

	public boolean isColumnVisible(TableColumn column)
	{
		return tableColumns.contains(column);
	}

	public int getColumnCount(boolean onlyVisible)
	{
		return onlyVisible ? getColumnCount() : allTableColumns.size();
	}

	public TableColumn getColumn(int index, boolean onlyVisible)
	{
		return onlyVisible ? getColumn(index) : allTableColumns.get(index);
	}
}
