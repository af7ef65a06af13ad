/*
 * Shows a partition's TableTimes as a read-only four-column table (ID, type, from, to) built on
 * DbObjectTable, with TableTimeDAO as its data access object. setTableTimes hands the collection
 * to the base class. newObject links each new entry to that collection's partition, and getEditor
 * opens a PanelZoneTimeEditor on an entry.
 */
package SOLVANO.SubscriberEditor;

import DAO.TableTimeDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimes;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

class PanelZoneTime extends DbObjectTable<TableTime>
{
	public PanelZoneTime()
	{
		super(new TableTimeDAO());
	}

	private TableTimes getTableTimes()
	{
		return (TableTimes) getObjects();
	}

	public void setTableTimes(TableTimes tests)
	{
		super.setObjects(tests);
	}

	@Override
	protected TableTime newObject()
	{
		TableTime n = new TableTime();
		// Requires setTableTimes to have been given a non-null collection; otherwise getTableTimes
		// returns null and this call throws.
		n.setPartition(getTableTimes().getPartition());
		return n;
	}

	@Override
	protected DbObjectsTableModel<? extends DbTableObject<TableTime>, TableTime> createTableModel(DbObjects<TableTime> objects)
	{
		// The objects argument is not used: the model is built from getTableTimes, and the
		// TableTimeTMO constructor stays empty when that is null.
		return new TableTimeTMO(getTableTimes());
	}

	@Override
	protected AbstractEditor<TableTime> getEditor(TableTime obj)
	{
		return new PanelZoneTimeEditor(obj);
	}

	private static class TableTimeTO extends DbTableObject<TableTime>
	{
		public TableTimeTO(TableTime test)
		{
			// The row key is the entry's getUnique value, which find uses to look up its row.
			super(test.getUnique(), test);
		}

		@Override
		public Object[] getTableObject()
		{
			return new Object[] {primaryKey, obj.getTextType(), obj.getTextFromTime(), obj.getTextToTime()};
		}

	}

	private static class TableTimeTMO extends DbObjectsTableModel<TableTimeTO, TableTime>
	{
		public TableTimeTMO(TableTimes tableTimes)
		{
		    if (tableTimes!= null)
		        {
		            refresh(tableTimes.values());
		        }
		}

		@Override
		public TableTimeTO create(TableTime e)
		{
			return new TableTimeTO(e);
		}

		@Override
		public TableTimeTO find(TableTime e)
		{
			return getEntity(e.getUnique());
		}

		@Override
		public boolean[] getColumnEditable()
		{
			// All four columns are read-only in the table itself.
			return new boolean[] {false, false, false, false};
		}

		@Override
		public int getColumnIndexPK()
		{
			// Column 0, the ID, holds the primary key.
			return 0;
		}

		@Override
		public String[] getColumnNames()
		{
			return new String[] {"ID", Bundle.getString("Stan_czuwania"), Bundle.getString("Od"), Bundle.getString("Do")};
		}

		@Override
		public Class<?>[] getColumnClasses()
		{
			return new  Class<?>[] {Long.class, String.class, String.class, String.class};
		}

	}
}
