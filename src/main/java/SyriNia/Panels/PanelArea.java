/*
 * Lists the areas in a table inside one shared window and, when a new area is inserted, links it
 * to the logged-in user. PanelArea plugs into DbObjectTable by supplying the DAO, the default area
 * store, a table model of id and name rows that AreaTMO builds from AreaTO rows, and a
 * PanelAreaEditor for each area. getDefaultFrame creates the window once and reuses it until
 * destroyDefaultFrame disposes it and clears the static field.
 */
package SyriNia.Panels;

import DAO.AreaDAO;
import DAO.AreaStore;
import DAO.User2AreaDAO;

import Java.ComponentStateWriter;

import STAM.BaseObject.Area;
import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.User;
import STAM.BaseObject.User2Area;
import STAM.Factory;

import SyriNia.DbObjectTable;
import SyriNia.Frame;

import SOLVANO.AbstractEditor;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class PanelArea extends DbObjectTable<Area> {

    /**
     * One table row, made of the area's id as primary key followed by its name.
     */
    private class AreaTO extends DbTableObject<Area> {

        /**
         * Index of the id column, which AreaTMO reports as the key column.
         */
        private static final int COL_PK = 0;

        public AreaTO(Area e) {
            super(e.getId(), e);
        }

        @Override
        public Object[] getTableObject() {
            return new Object[]{primaryKey, obj.getName()};
        }
    }

    private final class AreaTMO extends DbObjectsTableModel<AreaTO, Area> {

        /**
         * A null collection leaves the model without rows.
         */
        public AreaTMO(Collection<Area> values) {
            if (values != null) {
                refresh(values);
            }
        }

        @Override
        public AreaTO create(Area e) {
            return new AreaTO(e);
        }

        /**
         * Rows are matched back to areas by id, not by object identity.
         */
        @Override
        public AreaTO find(Area e) {
            return getEntity(e.getId());
        }

        /**
         * Both columns are read-only in the table; names are changed through the editor that
         * getEditor returns.
         */
        @Override
        public boolean[] getColumnEditable() {
            return new boolean[]{false, false};
        }

        @Override
        public int getColumnIndexPK() {
            return AreaTO.COL_PK;
        }

        /**
         * Headers are looked up in the resources/Bundle bundle on each call.
         */
        @Override
        public String[] getColumnNames() {
            ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
            return new String[]{
                bundle.getString("ID"),
                bundle.getString("Nazwa")};
        }

        @Override
        public Class[] getColumnClasses() {
            return new Class[]{Long.class, String.class};
        }
    }
    /* STATIC */

    static Frame frame = null;

    /**
     * The first call builds, sizes and packs the window and installs state saving under the name
     * Areas, but does not show it. Later calls make the existing window visible. Closing the
     * window hides it, and the close operation disposes it, but the field still refers to it, so
     * the next call reuses the same frame and panel.
     */
    public static JFrame getDefaultFrame() {
        if (frame == null) {
            String title = ResourceBundle.getBundle("resources/Bundle").getString("Edytor_rejonow");
            frame = new SyriNia.Frame(title, "Icony/Frame/frameRegions.png", "Icony/mainRegions.png");
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            PanelArea panel = new PanelArea();
            panel.setPreferredSize(new Dimension(500, 300));
            frame.getContentPane().add(panel);
            frame.setName("Areas");
            frame.pack();
            ComponentStateWriter.getInstance().install(frame);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    frame.setVisible(false);
                }
            });
        } else {
            frame.setVisible(true);
        }
        return frame;
    }

    /**
     * Clears the field after disposing, so the next getDefaultFrame call builds a fresh window and
     * panel.
     */
    public static void destroyDefaultFrame() {
        if (frame != null) {
            frame.dispose();
            frame = null;
        }
    }

    /* NON STATIC */
    public PanelArea() {
        super(new AreaDAO());
        setObjects(AreaStore.getDefault());
    }

    @Override
    protected Area newObject() {
        return new Area();
    }

    /**
     * Rows come from the default AreaStore's values, the same store the constructor passes to
     * setObjects, rather than from the objects argument.
     */
    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Area>, Area> createTableModel(DbObjects<Area> objects) {
        return new AreaTMO(AreaStore.getDefault().values());
    }

    @Override
    protected AbstractEditor<Area> getEditor(Area obj) {
        return new PanelAreaEditor(obj);
    }

    /**
     * The link needs the id of the area returned by super.insert, so it is built after that call.
     * It is added both to the current user's own list and stored through User2AreaDAO.
     */
    @Override
    protected Area insert(Area n) throws SerializerException {
        n = super.insert(n);
        User user = Factory.getUser();
        User2Area u2a = new User2Area();
        u2a.setAreaId(n.getId());
        u2a.setUserId(user.getId());
        user.addUser2Area(u2a);
        new User2AreaDAO().insert(u2a);
        return n;
    }
}
