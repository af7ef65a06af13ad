/*
 * Reads HAK rows filtered on the text value 'true' or 'false' into Hak objects through the
 * superclass select. The insert, update and delete builders throw UnsupportedOperationException.
 */
package DAO;

import STAM.BaseObject.Hak;
import STAM.ListenerStam;

import java.util.List;

public class HakDAO extends DbObjectDAO<Hak> {

  private String getActiveSQL() {
    return String.format("SELECT * FROM HAK WHERE value='true';");
  }

  private String getUnactiveSQL() {
    return String.format("SELECT * FROM HAK WHERE value='false';");
  }

  /**
   * Matches the value text exactly, so a row holding any other text appears in neither list.
   */
  public List<Hak> getActiveHak() {
    HakImpl impl = new HakImpl();
    super.select(impl, getActiveSQL(), 1);
    return impl.getResult();
  }

  public List<Hak> getUnactiveHak() {
    HakImpl impl = new HakImpl();
    super.select(impl, getUnactiveSQL(), 1);
    return impl.getResult();
  }

  @Override
  protected ListenerStam.Obj<Hak> createListener() {
    return new HakImpl();
  }

  @Override
  protected String getTableName() {
    return "HAK";
  }

  @Override
  protected String insertSQL(Hak n) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  protected String updateSQL(Hak o, Hak n) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  protected String deleteSQL(Hak o) {
    throw new UnsupportedOperationException("Not supported yet.");
  }


  private class HakImpl extends ListenerStam.Obj<Hak> {

    public HakImpl() {
      super(Hak.class);
    }
  }


}
