/*
 * Lets the user view, add, change, delete and wipe the MAC addresses that TableMacDAO keeps under
 * one integer address. The constructor builds the widgets, wraps a table model around them,
 * installs the input mask, then loads the rows for that address and shows itself. Selecting a row,
 * by mouse or key release, copies it into the record and MAC fields through edit(), which also
 * disables Save; typing in the MAC field enables Save again. Save, Delete and Clear each write
 * through a new TableMacDAO first, then hand the table a (new, old) pair through prepareChangeDate
 * followed by fireChangeData(false).
 */
package SOLVANO;

import DAO.TableMacDAO;

import STAM.BaseObject.TableMac;

import SyriNia.Dialog;
import SyriNia.JMessage;
import SyriNia.MyDefaultTableModel;
import SyriNia.PanelMessage;
import SyriNia.myTable;

import FenteVex.InputDataException;

import Util.MaskFormatter;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class DialogEthmMac extends Dialog
{
    // <editor-fold defaultstate="collapsed" desc="fields">
    private static final int DEFAULT_WIDTH = 430;
    private static final int DEFAULT_HEIGHT = 400;
    private myTable table;
    private MyDefaultTableModel model;
    /**
     * Key under which every MAC row here is listed, filtered, saved and cleared. getAddress()
     * reads it at each save and refresh, so a later setAddress affects those calls but does not
     * reload the rows already added by init().
     */
    private int address;
    private JButton jButtonClear;
    private JButton jButtonClose;
    private JButton jButtonDelete;
    private JButton jButtonSave;
    private JFormattedTextField jFormattedTextMac;
    private JLabel jLabelMac;
    private JLabel jLabelRecord;
    private JPanel jPanel1;
    private JScrollPane jScrollPaneTable;
    private JTextField jTextRecord;
    // </editor-fold>

    public DialogEthmMac(JDialog owner, int address)
    {
        super(owner);

        this.address = address;
        // initComponents must run first: createTable puts the table into jScrollPaneTable and
        // initMask installs onto jFormattedTextMac, and both are created there.
        initComponents();
        createTable();
        initMask();

        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocationRelativeTo(owner);
        // Loads the data and shows the dialog, after the size and position are set.
        init();
    }

    public DialogEthmMac(JFrame owner, int address)
    {
        super(owner);

        this.address = address;
        // Same sequence as the JDialog constructor; only the owner type differs.
        initComponents();
        createTable();
        initMask();

        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocationRelativeTo(owner);
        init();
    }

    // <editor-fold defaultstate="collapsed" desc="main components definition">
    private void initComponents()
    {
        jScrollPaneTable = new JScrollPane();
        jPanel1 = new JPanel();
        jLabelMac = new JLabel();
        jFormattedTextMac = new JFormattedTextField();
        jLabelRecord = new JLabel();
        jTextRecord = new JTextField();
        jButtonSave = new JButton();
        jButtonDelete = new JButton();
        jButtonClose = new JButton();
        jButtonClear = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        setTitle(bundle.getString("Adresy_MAC"));

        jPanel1.setMinimumSize(new java.awt.Dimension(210, 123));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(200, 150));

        jLabelMac.setText(bundle.getString("Adres_MAC"));

        jFormattedTextMac.setFont(new java.awt.Font("Courier New", 0, 12));
        // Any typed key marks the form as changed, which is the only path in this class that
        // enables Save.
        jFormattedTextMac.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                onDirtyForm(evt);
            }
        });

        jLabelRecord.setText(bundle.getString("Lp"));

        // Display-only: edit() fills it from the selected row, and getFromForm reads it back to
        // decide between insert and update.
        jTextRecord.setEnabled(false);

        jButtonSave.setText(bundle.getString("Zapisz"));
        jButtonSave.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonDelete.setText(bundle.getString("Usun"));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonClose.setText(bundle.getString("Zamknij"));
        jButtonClose.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonClear.setText(bundle.getString("Czysc"));
        jButtonClear.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonClearActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabelRecord).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(jTextRecord, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(jFormattedTextMac, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 190, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(jButtonSave, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(10, 10, 10).add(jButtonDelete, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(jButtonClear, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(10, 10, 10).add(jButtonClose, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabelMac))).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap(10, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabelRecord).add(jTextRecord, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabelMac).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jFormattedTextMac, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(20, 20, 20).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jButtonSave).add(jButtonDelete)).add(7, 7, 7).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jButtonClear).add(jButtonClose))));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jScrollPaneTable, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE).add(3, 3, 3).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 206, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(layout.createSequentialGroup().add(0, 67, Short.MAX_VALUE).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 155, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(jScrollPaneTable)).addContainerGap()));

        pack();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt)
    {
        onClose();
    }

    private void jButtonClearActionPerformed(ActionEvent evt)
    {
        onClear();
    }

    private void jButtonDeleteActionPerformed(ActionEvent evt)
    {
        onDelete();
    }

    private void jButtonSaveActionPerformed(ActionEvent evt)
    {
        onSave();
    }

    private void onDirtyForm(java.awt.event.KeyEvent evt)
    {
        setDirtyForm(true);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="create and refresh table">
    @SuppressWarnings(
    {
        "unchecked", "rawtypes"
    })
    private void createTable()
    {
        // Headers, column classes and edit flags all come from TableMac, so the model's columns,
        // types and editability stay in step with one another.
        String[] columnNames = TableMac.getTableHeaders();
        Class[] types = TableMac.getTableClass();
        boolean[] canEdit = TableMac.getTableEdit();

        model = new MyDefaultTableModel(
                columnNames, 0, types, canEdit);

        table = new myTable<TableMac>(model);
        table.setAutoCreateRowSorter(true);
        table.setEmptyRow(true);
        table.setName("Mac");
        // Both key release and mouse release re-read the selection, so moving with the arrow keys
        // or clicking a row overwrites the form fields and any unsaved typing in them.
        table.addKeyListener(new java.awt.event.KeyAdapter()
        {

            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                edit();
            }
        });
        table.addMouseListener(new java.awt.event.MouseAdapter()
        {

            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                edit();
            }
        });

        jScrollPaneTable.setViewportView(table);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="on form">
    private TableMac getFromForm()
    {
        TableMac t = new TableMac();
        t.setAddress(getAddress());
        // The field is blank when no row is selected, as edit() clears it; setRecord is then
        // skipped and the record keeps TableMac's initial value, which onSave compares with -1.
        // Otherwise it holds digits written by Integer.toString, so parseInt gets a plain number.
        if (jTextRecord.getText().length() > 0)
        {
            t.setRecord(Integer.parseInt(jTextRecord.getText()));
        }
        t.setFormattedMac(jFormattedTextMac.getText());
        return t;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="main order">
    private void init()
    {
        // A new DAO object is used for each operation; the rows stored for this address are added
        // one by one before the dialog is shown.
        List<TableMac> list = new TableMacDAO().list(address);
        for (TableMac m : list)
        {
            table.addItem(m);
        }
        setVisible(true);
        refresh();
    }

    private void onSave()
    {
        TableMac n = getFromForm();
        try
        {
            // Validation step: an InputDataException raised here skips both insert and update, and
            // its header, message and type go to JMessage.
            n.getInputDataException();

            // -1 marks an entry not yet stored, so it is inserted. Any other record means the form
            // came from the selected row, which becomes the old value for update. Example: after
            // clicking the row with record 3, the field shows "3" and Save takes the update path
            // with that row as o.
            if (n.getRecord() == -1)
            {
                insert(n);
            }
            else
            {
                TableMac o = (TableMac) table.getSelectedObject();
                update(n, o);
            }
        }
        catch (InputDataException ide)
        {
            JMessage.ShowMessage(this, ide.getHeader(), ide.getMessage(), ide.getTyp());
        }
    }

    private void onDelete()
    {
        // Deletes without asking; nothing happens when no row is selected, and edit() keeps the
        // Delete button disabled in that case.
        TableMac o = (TableMac) table.getSelectedObject();
        if (o != null)
        {
            delete(o);
        }
    }

    private void onClear()
    {
        String title = ResourceBundle.getBundle("resources/Bundle").getString("Potwierdzenie");
        String message = ResourceBundle.getBundle("resources/Bundle").getString("Czy_na_pewno_chcesz_usunac_wszystkie_adresy_MAC_dla_tej_karty");
        // Every MAC for this address is removed only when the confirmation returns 0.
        if (JMessage.ShowMessage(this, title, message, 13) == 0)
        {
            clear();
        }
    }

    private void onClose()
    {
        dispose();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="refresh">
    private void refresh()
    {
        // The filter holds a single value, this dialog's address, so the table displays only rows
        // for it; edit() then syncs the form with whatever is selected.
        Object[] filtr = new Object[1];
        filtr[0] = getAddress();
        table.setFiltr(filtr);
        table.refreshTable();
        edit();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="actions">
    private boolean isUnique(TableMac newObject, TableMac oldObject)
    {
        // Compares newObject with every row in the table and stops at the first clash. oldObject
        // is forwarded to TableMac.isUnique, null for inserts and the row being replaced for
        // updates. On a clash a message panel is placed on this dialog's glass pane and false is
        // returned, so insert and update return before any DAO call.
        boolean isUnique = true;
        int size = table.getCountItem();
        for (int i = 0; i < size; i++)
        {
            TableMac o = (TableMac) table.getItem(i);
            if (!newObject.isUnique(o, oldObject))
            {
                isUnique = false;
                break;
            }
        }
        if (!isUnique)
        {
            String head = ResourceBundle.getBundle("resources/Bundle")
                    .getString("Nieudana_proba_zapisania_danych");
            String mess = ResourceBundle.getBundle("resources/Bundle")
                    .getString("Istnieje_juz_taki_adres_MAC");
            PanelMessage pm = new PanelMessage(head, mess, PanelMessage.PANEL_QUESTION);
            pm.setGlassPane(this);
            pm.setHandleMouseEvents(true);
        }
        return isUnique;
    }

    private void insert(TableMac n)
    {
        if (!isUnique(n, null))
        {
            return;
        }

        // The DAO reports success as a boolean. Only on true is the table told about the new row,
        // with null as the old value; on false the table is left unchanged and the failure panel
        // is shown instead.
        if (new TableMacDAO().insert(n))
        {
            table.prepareChangeDate(n, null);
            table.fireChangeData(false);
        }
        else
        {
            String head = ResourceBundle.getBundle("resources/Bundle")
                    .getString("Nieudana_proba_zapisania_danych");
            String mess = ResourceBundle.getBundle("resources/Bundle")
                    .getString("Lista_abonentow_na_karcie_pelna");
            PanelMessage pm = new PanelMessage(head, mess, PanelMessage.PANEL_QUESTION);
            pm.setGlassPane(this);
            pm.setHandleMouseEvents(true);
        }
    }

    private void delete(TableMac o)
    {
        // Store first, then table: o is passed as the old value with no new one, so the table
        // drops it.
        new TableMacDAO().delete(o);
        table.prepareChangeDate(null, o);
        table.fireChangeData(false);
    }

    private void update(TableMac n, TableMac o)
    {
        if (!isUnique(n, o))
        {
            return;
        }

        // Once the uniqueness check passes, the store and then the table record n in place of o.
        new TableMacDAO().update(n, o);
        table.prepareChangeDate(n, o);
        table.fireChangeData(false);
    }

    private void clear()
    {
        // Removes all rows for this address; prepareChangeDate gets null for both sides here, the
        // only call in this class that does so.
        new TableMacDAO().clear(address);
        table.prepareChangeDate(null, null);
        table.fireChangeData(false);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="edit">
    private void edit()
    {
        // Copies the selected row into the form, or blanks both fields when nothing is selected.
        // buttons() then enables Delete only for a selection and disables Save in both cases,
        // since the form now matches the table.
        TableMac t = (TableMac) table.getSelectedObject();
        if (t != null)
        {
            jTextRecord.setText(Integer.toString(t.getRecord()));
            jFormattedTextMac.setText(t.getFormattedMac());
        }
        else
        {
            jTextRecord.setText("");
            jFormattedTextMac.setText("");
        }
        buttons(t);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="buttons">
    private void buttons(TableMac o)
    {
        if (o != null)
        {
            jButtonDelete.setEnabled(true);
        }
        else
        {
            jButtonDelete.setEnabled(false);
        }
        setDirtyForm(false);
    }

    private void setDirtyForm(boolean dirty)
    {
        jButtonSave.setEnabled(dirty);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="mask">
    private void initMask()
    {
        // Six two-character groups joined by dashes; the text typed into this pattern is what
        // getFromForm passes to setFormattedMac.
        MaskFormatter mask = MaskFormatter.create("HH-HH-HH-HH-HH-HH", '0');
        mask.install(jFormattedTextMac);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getters and setters">
    public int getAddress()
    {
        return address;
    }

    public void setAddress(int address)
    {
        this.address = address;
    }
    // </editor-fold>
}
