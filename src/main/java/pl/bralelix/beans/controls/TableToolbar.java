/*
 * Builds a non-floating toolbar of four icon buttons (add, edit, delete, copy) and binds them to a
 * table through setRootTable. The caller supplies a TableInterface, whose callbacks run from the
 * buttons, a left double-click, Enter and Delete. It can also supply a ButtonsController that sets
 * each button's enabled state whenever the table's selection changes. Until setRootTable is called
 * the buttons have no table callbacks and only add is enabled. The two shorter setRootTable
 * overloads supply a selection-based controller and a no-op interface, so all three end in the
 * same wiring.
 */
package pl.bralelix.beans.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A table toolbar with add, edit, delete and copy buttons.
 */
@SuppressWarnings("serial")
public class TableToolbar extends JToolBar {

    /**
     * Callbacks the toolbar invokes; getTable must return a non-null table because setRootTable
     * attaches mouse, key and selection listeners to it.
     */
    public interface TableInterface {

        /**
         * Provide picked table implementation.
         *
         * @return picked table implementation
         */
        public JTable getTable();

        /**
         * Action executed on ADD button press.
         */
        public void onAdd();

        /**
         * Action executed on EDIT button press.
         */
        public void onEdit();

        /**
         * Action executed on COPY button press.
         */
        public void onCopy();

        /**
         * Action executed on DELETE button press.
         */
        public void onDelete();
    }

    /**
     * Decides button enablement; the selection listener calls pre, canAdd, canEdit, canCopy,
     * canDelete and post in that order on each selection event, so pre can prepare state the four
     * checks share and post can release it.
     */
    public interface ButtonsController {

        /**
         * Use when you need to perform some chores before Button States evaluation.
         */
        public void pre();

        /**
         * Use when you need to perform some chores after Button States evaluation.
         */
        public void post();

        /**
         * Button ADD state evaluation.
         *
         * @return true if button ADD should be enabled
         */
        public boolean canAdd();

        /**
         * Button EDIT state evaluation.
         *
         * @return true if button EDIT should be enabled
         */
        public boolean canEdit();

        /**
         * Button COPY state evaluation.
         *
         * @return true if button COPY should be enabled
         */
        public boolean canCopy();

        /**
         * Button DELETE state evaluation.
         *
         * @return true if button DELETE should be enabled
         */
        public boolean canDelete();
    }

    /**
     * A TableInterface whose four actions do nothing, so buttons and keys have no effect while
     * enablement still follows the selection.
     */
    public static class DummyTableInterface implements TableInterface {

        private final JTable table;

        public DummyTableInterface(final JTable table) {
            this.table = table;
        }

        @Override
        public JTable getTable() {
            return table;
        }

        @Override
        public void onAdd() {
        }

        @Override
        public void onEdit() {
        }

        @Override
        public void onCopy() {
        }

        @Override
        public void onDelete() {
        }
    }

    /**
     * Keeps add enabled at all times and enables edit, copy and delete only while at least one row
     * is selected. The table's selection model is read again on each call.
     */
    public static class DefaultListSelectionController implements ButtonsController {

        private final JTable rootTable;

        public DefaultListSelectionController(final JTable rootTable) {
            this.rootTable = rootTable;
        }

        @Override
        public void pre() {
        }

        @Override
        public void post() {
        }

        @Override
        public boolean canAdd() {
            return true;
        }

        @Override
        public boolean canEdit() {
            return !rootTable.getSelectionModel().isSelectionEmpty();
        }

        @Override
        public boolean canCopy() {
            return !rootTable.getSelectionModel().isSelectionEmpty();
        }

        @Override
        public boolean canDelete() {
            return !rootTable.getSelectionModel().isSelectionEmpty();
        }
    }

    public TableToolbar() {
        initComponents();
    }

    /**
     * Creates the buttons and adds them in the order add, edit, delete, copy; only add starts
     * enabled, and the others wait for the first selection event.
     */
    private void initComponents() {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        copyFromButton = new JButton();

        setFloatable(false);
        setRollover(true);

        addButton.setIcon(new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/tableToolbar/add.png"))); // NOI18N
        addButton.setBorderPainted(false);
        // A non-focusable button leaves keyboard focus where it was, so clicking it does not pull
        // focus away from the table whose key listener handles Enter and Delete.
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(JButton.CENTER);
        addButton.setVerticalTextPosition(JButton.BOTTOM);
        // Forwards to addButtonActionPerformed; the onAdd callback is attached separately in
        // setRootTable.
        addButton.addActionListener(
                new ActionListener() {
                    @Override
			        public void actionPerformed(ActionEvent evt) {
                        addButtonActionPerformed(evt);
                    }
                });
        add(addButton);

        editButton.setIcon(new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/tableToolbar/edit.png"))); // NOI18N
        editButton.setBorderPainted(false);
        editButton.setEnabled(false);
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(JButton.CENTER);
        editButton.setVerticalTextPosition(JButton.BOTTOM);
        add(editButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/tableToolbar/delete.png"))); // NOI18N
        deleteButton.setBorderPainted(false);
        deleteButton.setEnabled(false);
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(JButton.CENTER);
        deleteButton.setVerticalTextPosition(JButton.BOTTOM);
        add(deleteButton);

        copyFromButton.setIcon(new ImageIcon(getClass().getResource("/pl/bralelix/beans/controls/tableToolbar/copy.png"))); // NOI18N
        copyFromButton.setBorderPainted(false);
        copyFromButton.setEnabled(false);
        copyFromButton.setFocusable(false);
        copyFromButton.setHorizontalTextPosition(JButton.CENTER);
        copyFromButton.setVerticalTextPosition(JButton.BOTTOM);
        add(copyFromButton);
    }

    private void addButtonActionPerformed(final ActionEvent evt) {
    }

    /**
     * Exposes the button instances so callers can adjust them directly; any enablement set here is
     * overwritten on the next selection event when a controller is present.
     */
    public JButton getAddButton() {
        return addButton;
    }

    public JButton getCopyFromButton() {
        return copyFromButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    /**
     * Set root table for toolbar and TableInterface table interface.
     *
     * @param table TableInterface interface
     * @param controller evaluates button states on selection change
     */
    public void setRootTable(final TableInterface table, final ButtonsController controller) {
        // The listeners below read this field when an event fires, not the parameter. A later
        // setRootTable call therefore redirects the earlier listeners too, while each call still
        // adds another full set of listeners to the table and buttons.
        this.tableInterface = table;
        this.tableInterface.getTable().addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // Only a left click whose click count is exactly 2 triggers edit, so a
                        // third rapid click, reported as 3, is ignored. This path and the keys
                        // below never consult the controller, so they run even while the edit or
                        // delete button is disabled.
                        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                            tableInterface.onEdit();
                        }
                    }

                });
        this.tableInterface.getTable().addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        // Enter maps to edit and Delete to delete; every other key is ignored.
                        switch (e.getKeyCode()) {
                            case KeyEvent.VK_ENTER:
                                tableInterface.onEdit();
                                break;
                            case KeyEvent.VK_DELETE:
                                tableInterface.onDelete();
                                break;
                        }
                    }

                });
        // Attached to the selection model the table has now; if the table later gets a new
        // selection model, enablement stops updating.
        this.tableInterface.getTable().getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
			        public void valueChanged(ListSelectionEvent e) {
                        // With a null controller the buttons keep their current enablement. The
                        // listener runs for every selection event, including those fired while a
                        // selection is still adjusting.
                        if (controller != null) {
                            controller.pre();
                            addButton.setEnabled(controller.canAdd());
                            editButton.setEnabled(controller.canEdit());
                            copyFromButton.setEnabled(controller.canCopy());
                            deleteButton.setEnabled(controller.canDelete());
                            controller.post();
                        }
                    }

                });
        // Each button forwards to the matching TableInterface callback, added alongside any
        // listeners already on the button.
        addButton.addActionListener(
                new ActionListener() {
                    @Override
			        public void actionPerformed(ActionEvent e) {
                        tableInterface.onAdd();
                    }

                });
        editButton.addActionListener(
                new ActionListener() {
                    @Override
			        public void actionPerformed(ActionEvent e) {
                        tableInterface.onEdit();
                    }

                });
        copyFromButton.addActionListener(
                new ActionListener() {
                    @Override
			        public void actionPerformed(ActionEvent e) {
                        tableInterface.onCopy();
                    }

                });
        deleteButton.addActionListener(
                new ActionListener() {
                    @Override
			        public void actionPerformed(ActionEvent e) {
                        tableInterface.onDelete();
                    }

                });
    }

    /**
     * Set toolbar root table and TableInterface table interface.
     *
     * @param table TableInterface interface
     */
    public void setRootTable(final TableInterface table) {
        // Defaults to a controller that enables edit, copy and delete only while rows are
        // selected; table.getTable() must be non-null here too.
        setRootTable(table, new DefaultListSelectionController(table.getTable()));
    }

    /**
     * Set toolbar root table wrapped in a dummy table interface.
     *
     * @param rootTable table component
     */
    @Deprecated
    public void setRootTable(final JTable rootTable) {
        // Wraps the table in a DummyTableInterface, so enablement tracks the selection but every
        // action does nothing.
        setRootTable(new DummyTableInterface(rootTable));
    }

    /**
     * Variables declaration
     */
    private TableInterface tableInterface;
    /**
     * The button fields are assigned only in initComponents during construction; tableInterface
     * stays null until setRootTable runs.
     */
    private JButton addButton;
    private JButton copyFromButton;
    private JButton deleteButton;
    private JButton editButton;
    /**
     * End of variables declaration
     */
}
