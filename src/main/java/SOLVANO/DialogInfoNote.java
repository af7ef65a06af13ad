/*
 * Collects notes in a list, newest first, and shows them in a small dialog. Each ShowDialogInfo
 * call renders a note's sender, title and text as a three-row HTML table string, inserts it at the
 * top of a DefaultListModel, then shows the dialog or raises it and selects the top entry. Clear
 * empties the list after a confirmation, isNote tells callers whether any entry remains, and Close
 * disposes the dialog. The texts set in initComponents are replaced by localized ones in the
 * constructor right after.
 */
package SOLVANO;

import Html.HtmlTable;
import Html.Tag;

import STAM.BaseObject.Notatka;
import STAM.Bundle;
import STAM.Dokument;
import STAM.myFocusTraversalPolicy;

import SyriNia.Dialog;
import SyriNia.JMessage;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

@SuppressWarnings("unchecked")
public class DialogInfoNote extends Dialog
{
    // <editor-fold defaultstate="collapsed" desc="fields">
    private static final int DEFAULT_WIDTH = 330;
    private static final int DEFAULT_HEIGHT = 250;
    private Dokument m_Doc;
    private DefaultListModel modelInfo;
    private JButton jButtonClear;
    private JButton jButtonClose;
    private JList jListInfo;
    private JPanel jPanel12;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JScrollPane jScrollPane6;
    // </editor-fold>

    public DialogInfoNote(JFrame owner, boolean modal, Dokument m_Doc)
    {
        // The title starts empty; setLanguage fills it in below.
        super("", owner, modal);
        this.m_Doc = m_Doc;

        initComponents();

        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(getCentralLocation());

        // The list gets its model only here, after initComponents; ShowDialogInfo, isNote and
        // onClear all work on this instance.
        modelInfo = new DefaultListModel<String>();
        jListInfo.setModel(modelInfo);
        jListInfo.setSelectionForeground(Color.BLACK);

        // Must follow initComponents, because it overwrites the fixed title and button texts set
        // there.
        setLanguage();
        setMnemonic();
        setInputMap();
        setFocusOrder();
    }

    // <editor-fold defaultstate="collapsed" desc="initialize">
    private void setLanguage()
    {
        setTitle(Lang_2.getText("dialogInfoNote", "title"));
        jButtonClose.setText(Lang_2.getText("button", "zamknij"));
        jButtonClear.setText(Lang_2.getText("button", "czysc"));
    }

    private void setMnemonic()
    {
        // Z is the mnemonic for Close and C for Clear.
        jButtonClose.setMnemonic(KeyEvent.VK_Z);
        jButtonClear.setMnemonic(KeyEvent.VK_C);
    }

    private void setInputMap()
    {
        // Close is the default button, so Enter closes the dialog unless the focused component
        // consumes the key.
        getRootPane().setDefaultButton(jButtonClose);
    }

    private void setFocusOrder()
    {
        // Tab moves from the list to Clear, then to Close, and the list takes focus first.
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jListInfo);
        newPolicy.addComponent(jListInfo);
        newPolicy.addComponent(jButtonClear);
        newPolicy.addComponent(jButtonClose);

        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public methods">
    public void ShowDialogInfo(Notatka n)
    {
        // A borderless table 300 wide: each row pairs a bundle label with a colon, in 25% of the
        // width, with the note's value in the other 75%.
        HtmlTable htmlTable = new HtmlTable();
        htmlTable.setAttributes("width='300' border='0'");

        Tag cell_1 = htmlTable.createCell(Bundle.getString("Nadawca") + " :", "b");
        cell_1.setAttributes("width='25%' align='left'");

        Tag cell_2 = htmlTable.createCell(n.getSender());
        cell_2.setAttributes("width='75%'");

        htmlTable.addRow(cell_1, cell_2);

        cell_1 = htmlTable.createCell(Bundle.getString("Tytul") + " :", "b");
        cell_1.setAttributes("width='25%' align='left'");

        cell_2 = htmlTable.createCell(n.getTitle());
        cell_2.setAttributes("width='75%'");

        htmlTable.addRow(cell_1, cell_2);

        cell_1 = htmlTable.createCell(Bundle.getString("Tresc") + " :", "b");
        cell_1.setAttributes("width='25%' align='left'");

        cell_2 = htmlTable.createCell(n.getText());
        cell_2.setAttributes("width='75%'");

        htmlTable.addRow(cell_1, cell_2);

        String tabela = htmlTable.toString();

        // Index 0 puts the newest note at the top, pushing older ones down.
        modelInfo.insertElementAt(tabela, 0);

        // A dialog that is already open is only brought to the front, so repeated notes share one
        // window.
        if (!isVisible())
        {
            setVisible(true);
        }
        else
        {
            toFront();
        }

        // Selects the newest entry so it is highlighted.
        if (modelInfo.size() > 0)
        {
            jListInfo.setSelectedIndex(0);
        }
    }

    public boolean isNote()
    {
        // True exactly when the list holds at least one note.
        boolean note;

        if (modelInfo.size() > 0)
        {
            note = true;
        }
        else
        {
            note = false;
        }
        return note;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private methods">
    private void onClear()
    {
        // Clears only when the confirmation returns 0; afterwards the first entry is selected
        // again if the list was kept.
        int res = JMessage.ShowMessage(this, "headInfoNote_1", "messInfoNote_1", 2);
        if (res == 0)
        {
            modelInfo.clear();
        }

        if (isNote())
        {
            jListInfo.setSelectedIndex(0);
        }
    }

    private void onClose()
    {
        dispose();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="main components definition">
    private void initComponents()
    {
        jScrollPane6 = new JScrollPane();
        jListInfo = new JList();
        jPanel9 = new JPanel();
        jPanel6 = new JPanel();
        jButtonClear = new JButton();
        jButtonClose = new JButton();
        jPanel12 = new JPanel();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Notatki");

        jListInfo.setBackground(new Color(212, 208, 200));
        jListInfo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListInfo.setSelectionBackground(new Color(204, 255, 204));
        jScrollPane6.setViewportView(jListInfo);

        getContentPane().add(jScrollPane6, BorderLayout.CENTER);

        jPanel9.setPreferredSize(new Dimension(10, 33));
        jPanel9.setLayout(new BorderLayout());

        jButtonClear.setText("Czysc");
        jButtonClear.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanel6.add(jButtonClear);

        jButtonClose.setText("Zamknij");
        jButtonClose.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                jButtonCloseActionPerformed(evt);
            }
        });

        jPanel6.add(jButtonClose);

        jPanel9.add(jPanel6, BorderLayout.EAST);

        jPanel12.setLayout(new BorderLayout());

        jPanel9.add(jPanel12, BorderLayout.CENTER);

        getContentPane().add(jPanel9, BorderLayout.SOUTH);

        pack();
    }

    private void jButtonClearActionPerformed(ActionEvent evt)
    {
        onClear();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt)
    {
        onClose();
    }
    // </editor-fold>
}
