/*
 * Stores per-ident CID codes in the userCodeCid table. Each code is keyed by ident, Q and XYZ and
 * carries an event type, a data type and text. The insert, update and delete overrides build row
 * SQL that runs through the inherited DbObjectDAO code with a UserCidCode listener, and text
 * fields pass through escape first. Other helpers list codes by subscriber or by ident, copy all
 * codes between idents, and delete every code of one ident.
 */
package DAO;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.UserCidCode;
import STAM.ListenerStam;

import java.util.List;

public class UserCidCodeDAO extends DbObjectDAO<UserCidCode> {

	@Override
	protected ListenerStam.Obj<UserCidCode> createListener() {
		return new UserCidCodeImpl();
	}

	@Override
	protected String getTableName() {
		return "userCodeCid";
	}
	
	public static String getAll(int subscriberId) {
		// The join with stacje limits codes to the subscriber's stations, sorted by ident, XYZ,
		// then Q.
		return String.format("SELECT u.* FROM userCodeCid u " +
		        "INNER JOIN stacje s ON (s.ident=u.ident) " +
				"WHERE s.abonent_id=%d ORDER BY u.ident, u.XYZ, u.Q;", subscriberId);
	}
	
	// copy tabele  
	public static String copySQL(Identifier src, Identifier dst) {
        // Copies every code of src under dst, unchanged apart from ident.
        return String.format("INSERT INTO userCodeCid (ident, Q, XYZ, typ, cccTyp, text) " +
                        "SELECT %d, Q, XYZ, typ, cccTyp, text " +
                        "FROM userCodeCid WHERE ident=%d;",
                dst.getIdentifier(), src.getIdentifier());
	}
	
	@Override
	public String insertSQL(UserCidCode u) {
        // Positional values are ident, Q, XYZ, typ, cccTyp and text, in the order copySQL lists
        // them.
        return String.format("INSERT INTO userCodeCid VALUES('%d', '%s', '%s', '%d', '%d', '%s');",
                u.getIdentifier().getIdentifier(), escape(u.getCode().getQ()), escape(u.getCode().getXYZ()), u.getCode().getTypeEvent(), u.getCode().getDataType(), escape(u.getCode().getDescription()));
	}

	@Override
	protected String updateSQL(UserCidCode o, UserCidCode n) {
        // ident is never changed. The row is found by the old ident, Q and XYZ, so Q and XYZ can
        // be changed as long as the old values are still in o.
        return String.format("UPDATE userCodeCid SET " +
                        "Q='%s', " +
                        "XYZ='%s', " +
                        "typ='%d', " +
                        "cccTyp='%d', " +
                        "text='%s' " +
                        "WHERE ident='%d' AND " +
                        "Q='%s' AND " +
                        "XYZ='%s';",
                escape(n.getCode().getQ()), escape(n.getCode().getXYZ()), n.getCode().getTypeEvent(), n.getCode().getDataType(), escape(n.getCode().getDescription()), o.getIdentifier().getIdentifier(), escape(o.getCode().getQ()), escape(o.getCode().getXYZ()));

	}
		
	@Override
	protected String deleteSQL(UserCidCode o) {
		return String.format("DELETE FROM userCodeCid WHERE ident='%d' AND Q='%s' AND XYZ='%s';",o.getIdentifier().getIdentifier(),escape(o.getCode().getQ()),escape(o.getCode().getXYZ()));
	}

	/**
	 * Doubles each single quote so the text stays inside its SQL literal: it's becomes it''s, and
	 * a null value becomes the text null.
	 */
	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	private static String deleteByIdentSQL(int ident) {
		return String.format("DELETE FROM userCodeCid WHERE ident='%d';",ident);		
	}
	private static String selectByIdentSQL(int ident) {
		return String.format("SELECT * FROM usercodecid WHERE ident=%d ORDER BY ident, XYZ, Q;",ident);
	}
	public List<UserCidCode> list(int subscriberId) {
		return super.list(getAll(subscriberId));		
	}
	/**
	 * Selects directly with message code 1 instead of going through list(), and orders the result
	 * by XYZ, then Q.
	 */
	public List<UserCidCode> listByIdent(int ident) {
		UserCidCodeImpl impl = new UserCidCodeImpl();
		super.select(impl, selectByIdentSQL(ident), 1);
		return impl.getResult();	
	}
	
	/**
	 * The DELETE statement is run through the inherited update call.
	 */
	public void deleteByIdent(int ident) {
		super.update(deleteByIdentSQL(ident));
	}
	
	private class UserCidCodeImpl extends ListenerStam.Obj<UserCidCode> {
		public UserCidCodeImpl() {
			super(UserCidCode.class);
		}
	}
}
