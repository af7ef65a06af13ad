/*
 * Lists UserCidCode entries in a read-only five-column table loaded through UserCidCodeDAO, and
 * opens PanelUserCodeCidEditor for a chosen row. setUserCidCodes must supply a UserCidCodes
 * collection, because the table model and newObject both cast the stored objects to that type.
 */
package SOLVANO.SubscriberEditor;

import DAO.UserCidCodeDAO;

import STAM.BaseObject.Code;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.UserCidCode;
import STAM.BaseObject.UserCidCodes;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

public class PanelUserCidCode extends DbObjectTable<UserCidCode> {

	private static class UserCidCodeTMO extends DbObjectsTableModel<UserCidCodeTO, UserCidCode> {
		public UserCidCodeTMO(final UserCidCodes viverDefinitions) {
			// A null collection leaves the table empty.
			if (viverDefinitions != null) {
				refresh(viverDefinitions.values());
			}
		}

		@Override
		public UserCidCodeTO create(final UserCidCode v) {
			return new UserCidCodeTO(v);
		}

		@Override
		public boolean[] getColumnEditable() {
			return new boolean[] { false, false, false, false, false };
		}

		@Override
		public String[] getColumnNames() {
			return new String[] { "PK", Bundle.getString("Kod"), Bundle.getString("Typ"), Bundle.getString("Znaczenie_SS_i_CCC"), Bundle.getString("Opis") };
		}

		@Override
		public Class[] getColumnClasses() {
			return new Class[] { Long.class, String.class, String.class, String.class, String.class };
		}

		@Override
		public UserCidCodeTO find(final UserCidCode e) {
			// Rows are matched by the entry's unique key, which also fills the PK column.
			return getEntity(e.getUnique());
		}

		@Override
		public int getColumnIndexPK() {
			return 0;
		}
	}

	private static class UserCidCodeTO extends DbTableObject<UserCidCode> {

		public UserCidCodeTO(final UserCidCode definition) {
			super(definition.getUnique(), definition);
		}

		@Override
		public Object[] getTableObject() {
			final Code.ContactId code = obj.getCode();
			// The Kod column is the text the code's formatter builds from this pattern and "-";
			// the event type, data type and description follow in column order.
			return new Object[] { primaryKey, code.getFormetter().format("{0}{4}{1}", "-"), code.getTypeEventAsString(), code.getDataTypeAsString(), code.getDescription() };
		}
	}

	public PanelUserCidCode() {
		super(new UserCidCodeDAO());
	}

	private UserCidCodes getUserCidCodes() {
		return (UserCidCodes) getObjects();
	}

	public void setUserCidCodes(final UserCidCodes cidCodes) {
		super.setObjects(cidCodes);
	}

	@Override
	protected UserCidCode newObject() {
		final UserCidCode n = new UserCidCode();
		// A new entry inherits the identifier of the collection it is added to.
		n.setIdentifier(getUserCidCodes().getIdentifier());
		return n;
	}

	@Override
	protected DbObjectsTableModel<? extends DbTableObject<UserCidCode>, UserCidCode> createTableModel(final DbObjects<UserCidCode> objects) {
		return new UserCidCodeTMO(getUserCidCodes());
	}

	@Override
	protected AbstractEditor<UserCidCode> getEditor(final UserCidCode obj) {
		return new PanelUserCodeCidEditor(obj);
	}

}
