/*
 * Non-floating toolbar with four icon buttons, add, edit, delete and copy, that drive callbacks on
 * a TableInterface bound to a JTable. setRootTable connects the table and the buttons to that
 * interface. A left double-click or Enter calls onEdit and Delete calls onDelete. Each selection
 * change in the table asks a ButtonsController which buttons to enable. Edit, delete and copy
 * start disabled, and until setRootTable is called no button does anything.
 */
package SOLVANO;

import STAM.Bundle;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableToolbar extends JToolBar {
    
    private TableInterface tableInterface;
    
    public TableToolbar() {
        super();
        initComponents();
        
        addButton.setToolTipText(Bundle.getString("Dodaj"));
        editButton.setToolTipText(Bundle.getString("Edycja"));
        deleteButton.setToolTipText(Bundle.getString("Usun"));
        copyFromButton.setToolTipText(Bundle.getString("Kopiuj_z"));
    }
    
    /**
     * Builds a standalone 44 by 44 button styled like the toolbar's own buttons; it is not added
     * to any toolbar.
     */
    static public JButton createButton(String toolTipText, URL icon, URL iconRollover) {
        JButton button = new JButton();
        
        button.setIcon(new ImageIcon(icon));
        button.setToolTipText(toolTipText);
        button.setBorderPainted(false);
        // A button that takes no focus leaves keyboard focus where it was, such as on the table
        // whose key listener handles Enter and Delete.
        button.setFocusable(false);
        button.setMaximumSize(new Dimension(44, 44));
        button.setMinimumSize(new Dimension(44, 44));
        button.setPreferredSize(new Dimension(44, 44));
        button.setRolloverIcon(new ImageIcon(iconRollover));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        return button;
    }
    
    
    private void initComponents() {
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        copyFromButton = new JButton();
        
        setFloatable(false);
        setRollover(true);
        
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/add.png")));
        addButton.setBorderPainted(false);
        addButton.setFocusable(false);
        addButton.setMaximumSize(new java.awt.Dimension(44, 44));
        addButton.setMinimumSize(new java.awt.Dimension(44, 44));
        addButton.setPreferredSize(new java.awt.Dimension(44, 44));
        addButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/add_rollover.png")));
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(addButton);
        
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/edit.png"))); 
        editButton.setBorderPainted(false);
        // Stays disabled until the first selection change runs refreshButtons.
        editButton.setEnabled(false);
        editButton.setFocusable(false);
        editButton.setMaximumSize(new java.awt.Dimension(44, 44));
        editButton.setMinimumSize(new java.awt.Dimension(44, 44));
        editButton.setPreferredSize(new java.awt.Dimension(44, 44));
        editButton.setRolloverEnabled(true);
        editButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/edit_rollover.png")));
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(editButton);
        
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/delete.png")));
        deleteButton.setBorderPainted(false);
        deleteButton.setEnabled(false);
        deleteButton.setFocusable(false);
        deleteButton.setMaximumSize(new java.awt.Dimension(44, 44));
        deleteButton.setMinimumSize(new java.awt.Dimension(44, 44));
        deleteButton.setPreferredSize(new java.awt.Dimension(44, 44));
        deleteButton.setRolloverEnabled(true);
        deleteButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/delete_rollover.png")));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(deleteButton);
        
        copyFromButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/duplicate.png"))); 
        copyFromButton.setBorderPainted(false);
        copyFromButton.setEnabled(false);
        copyFromButton.setFocusable(false);
        copyFromButton.setMaximumSize(new java.awt.Dimension(44, 44));
        copyFromButton.setMinimumSize(new java.awt.Dimension(44, 44));
        copyFromButton.setPreferredSize(new java.awt.Dimension(44, 44));
        copyFromButton.setRolloverEnabled(true);
        copyFromButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/duplicate_rollover.png")));
        copyFromButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        add(copyFromButton);
    }
    
    
    
    private JButton addButton;
    private JButton copyFromButton;
    private JButton deleteButton;
    private JButton editButton;  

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
     * Every listener below reads the tableInterface field, not the parameter, so after another
     * call all handlers, including those on an earlier table, target the newest interface. Each
     * call also adds a further set of button listeners, so calling it once per toolbar keeps a
     * click to a single callback.
     */
    public void setRootTable(final TableInterface tableInterface, final ButtonsController buttonsController) {
        this.tableInterface = tableInterface;
        
        this.tableInterface.getTable().addMouseListener(new MouseListener(){

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left-button click with a click count of exactly 2 opens an edit; single
                // and triple clicks do nothing here.
                if(e.getButton() == MouseEvent.BUTTON1 &&
                        e.getClickCount() == 2) {
                    TableToolbar.this.tableInterface.onEdit();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {}

            @Override
            public void mouseReleased(MouseEvent e) {}

            @Override
            public void mouseEntered(MouseEvent e) {}

            @Override
            public void mouseExited(MouseEvent e) {}
            
        });
        
        this.tableInterface.getTable().addKeyListener(new KeyListener(){

            @Override
            public void keyTyped(KeyEvent e) {}

            @Override
            public void keyPressed(KeyEvent e) {
                // Only Enter and Delete are handled; other keys are ignored, and the event is not
                // consumed.
                switch(e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                    TableToolbar.this.tableInterface.onEdit(); break;
                    case KeyEvent.VK_DELETE:
                    TableToolbar.this.tableInterface.onDelete(); break;
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {}
            
        });
        
        this.tableInterface.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){

            public void valueChanged(ListSelectionEvent e) {
                // With a null controller, selection changes leave the buttons as they are.
                // Otherwise pre and post bracket the four enable queries made in refreshButtons.
                if(buttonsController != null){
                    buttonsController.pre();
                    refreshButtons(buttonsController);
                    buttonsController.post();
                }
            }
            
        });
        
        
        addButton.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                TableToolbar.this.tableInterface.onAdd();
            }
            
        });
        
        editButton.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                TableToolbar.this.tableInterface.onEdit();
            }
            
        });
        
        copyFromButton.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                TableToolbar.this.tableInterface.onCopy();
            }
            
        });
        
        deleteButton.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                TableToolbar.this.tableInterface.onDelete();
            }
            
        });
        
    }
    
    /**
     * Enables each button from the matching controller query. It may also be called directly to
     * re-evaluate the buttons, in which case pre and post are not called.
     */
    public void refreshButtons(ButtonsController buttonsController){
        addButton.setEnabled(buttonsController.canAdd());
        editButton.setEnabled(buttonsController.canEdit());
        copyFromButton.setEnabled(buttonsController.canCopy());
        deleteButton.setEnabled(buttonsController.canDelete());
    }
    
    public void setRootTable(final TableInterface tableInterface) {
        // The default controller always enables add and enables the other three only while the
        // table has a selection.
        setRootTable(tableInterface, new DefaultListSelectionController(tableInterface.getTable()));
    }
    
    @Deprecated
    public void setRootTable(final JTable rootTable) {
        DummyTableInterface ti = new DummyTableInterface(rootTable);
        setRootTable(ti, new DefaultListSelectionController(ti.getTable()));
    }
    
    /**
     * TableInterface that returns its table and ignores add, edit, copy and delete.
     */
    public static class DummyTableInterface implements TableInterface {

        private final JTable table;

        public DummyTableInterface(final JTable table){
            this.table = table;
        }
        
        @Override
        public JTable getTable() {
            return table;
        }

        @Override
        public void onAdd() {}

        @Override
        public void onEdit() {}

        @Override
        public void onCopy() {}

        @Override
        public void onDelete() {}
        
    }
    
    public static class DefaultListSelectionController implements ButtonsController{
        
        private final JTable rootTable;

        public DefaultListSelectionController(JTable rootTable){
            this.rootTable = rootTable;
        }
        
        @Override
        public void pre() {}

        @Override
        public void post() {}

        @Override
        public boolean canAdd() {
            return true;
        }

        @Override
        public boolean canEdit() {
            // Any selected row counts, so a selection of several rows also enables edit, copy and
            // delete.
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
    
    /**
     * Supplies the table to watch and the actions run by the buttons, a double-click, Enter and
     * Delete.
     */
    public interface TableInterface {
        
        public JTable getTable();
        
        public void onAdd();
        public void onEdit();
        public void onCopy();
        public void onDelete();
        
    }
    
    /**
     * Decides which buttons are enabled; the selection listener calls pre before the four queries
     * and post after them.
     */
    public interface ButtonsController {
        public void pre();
        public void post();
        public boolean canAdd();
        public boolean canEdit();
        public boolean canCopy();
        public boolean canDelete();
    }
    
}
