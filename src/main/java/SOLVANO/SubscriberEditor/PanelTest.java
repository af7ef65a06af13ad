/*
 * Shows a read-only table of TableTest definitions loaded through TestDAO and opens
 * PanelTestEditor for a chosen row. setTests must supply a Tests collection, because the table
 * model and newObject both cast the stored objects to Tests.
 */
package SOLVANO.SubscriberEditor;

import DAO.TestDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.Tests;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

/**
 * Panel testów.
 */
class PanelTest extends DbObjectTable<TableTest> {

	private static class TestTMO extends DbObjectsTableModel<TestTO, TableTest> {
		public TestTMO(final Tests tests) {
			// A null collection leaves the model without rows.
			if (tests != null) {
				refresh(tests.values());
			}
		}

		@Override
		public TestTO create(final TableTest e) {
			return new TestTO(e);
		}

		@Override
		public TestTO find(final TableTest e) {
			// Rows are matched by the test's unique key, which also fills column 0.
			return getEntity(e.getUnique());
		}

		@Override
		public boolean[] getColumnEditable() {
			// All four columns are read-only; changes go through the editor panel.
			return new boolean[] { false, false, false, false };
		}

		@Override
		public int getColumnIndexPK() {
			return 0;
		}

		@Override
		public String[] getColumnNames() {
			return new String[] { "ID", Bundle.getString("Typ"), Bundle.getString("Definicja"), Bundle.getString("Aktywny") };
		}

		@Override
		public Class[] getColumnClasses() {
			return new Class[] { Long.class, String.class, String.class, Boolean.class };
		}
	}

	private static class TestTO extends DbTableObject<TableTest> {

		public TestTO(final TableTest test) {
			super(test.getUnique(), test);
		}

		@Override
		public Object[] getTableObject() {
			// Row values follow the order of getColumnNames: key, type text, counter text, active
			// flag.
			return new Object[] { primaryKey, obj.getTextType(), obj.getTextCounter(), obj.isActive() };
		}

	}

	public PanelTest() {
		super(new TestDAO());
	}

	private Tests getTests() {
		return (Tests) getObjects();
	}

	public void setTests(final Tests tests) {
		super.setObjects(tests);
	}

	@Override
	protected TableTest newObject() {
		final TableTest n = new TableTest();
		// A new test inherits the identifier of the collection it is added to.
		n.setIdentifier(getTests().getIdentifier());
		return n;
	}

	@Override
	protected DbObjectsTableModel<? extends DbTableObject<TableTest>, TableTest> createTableModel(final DbObjects<TableTest> objects) {
		return new TestTMO(getTests());
	}

	@Override
	protected AbstractEditor<TableTest> getEditor(final TableTest obj) {
		return new PanelTestEditor(obj);
	}

}
