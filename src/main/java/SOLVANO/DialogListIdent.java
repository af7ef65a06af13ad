/*
 * Shows a list of identifiers to pick from, with a given set already marked. The constructor adds
 * every identifier from all, keyed by its number and wrapped in ListObject, marks those in
 * selected, and then shows the dialog. Apply and Cancel store result 1 or 2 and dispose, and
 * getSelected maps the marked entries back to Identifier objects.
 */
package SOLVANO;

import Java.JListStatic;

import STAM.BaseObject.Identifier;
import STAM.Bundle;

import SyriNia.Dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class DialogListIdent extends Dialog
{
    // <editor-fold defaultstate="collapsed" desc="fields">
    private JListStatic<ListObject> jListStatic;
    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JPanel jPanelButtons;
    private JScrollPane jScrollPane;
    // </editor-fold>

    public DialogListIdent(JFrame owner, Collection<Identifier> all, List<Identifier> selected)
    {
        super(Bundle.getString("Identyfikatory"), owner, true);

        jListStatic = new JListStatic<ListObject>();
        initComponents();
        setSize(306, 327);
        setLocationRelativeTo(owner);

        jScrollPane.setViewportView(jListStatic);

        for (Identifier ident : all)
        {
            // Each entry starts unmarked, keyed by the identifier's number and displayed through
            // ListObject.toString.
            jListStatic.addElement(ident.getIdentifier(), new ListObject(ident), false);
        }

        // The entry is marked by its identifier key, so it matches whatever the order of selected.
        for (int i = 0; i < selected.size(); i++)
        {
            // An identifier in selected that has no entry from all gives null here and is skipped.
            ListObject ob = jListStatic.getElementByKey(selected.get(i).getIdentifier());
            if (ob != null)
            {
                jListStatic.setSelectedObject(selected.get(i).getIdentifier(), true);
            }
        }
        // Shown last, once the list is filled and the selection marked.
        setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc="class ListObject">
    class ListObject
    {
        /**
         * The wrapped Identifier, kept so that getSelected can return the original object rather
         * than the displayed text.
         */
        private Identifier ident;

        public ListObject(Identifier ident)
        {
            this.ident = ident;
        }

        public Identifier getIdent()
        {
            return ident;
        }

        public void setIdent(Identifier ident)
        {
            this.ident = ident;
        }

        public String toString()
        {
            // Identifier 0 is displayed as the bundle's no-identifier text instead of its string
            // form.
            if (ident.getIdentifier() == 0)
            {
                return Bundle.getString("Brak_identyfikatora");
            }
            else
            {
                return ident.getIdentifierAsString();
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public methods">
    public ArrayList<Identifier> getSelected()
    {
        ArrayList<Identifier> selected = new ArrayList<Identifier>();
        // Maps each marked entry back to the Identifier it wraps, in the order jListStatic returns
        // them; the list is empty when nothing is marked.
        ArrayList<ListObject> s = jListStatic.getSelected();

        for (Iterator<ListObject> it = s.iterator(); it.hasNext();)
        {
            selected.add(it.next().getIdent());
        }
        return selected;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="main components definition">
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jPanelButtons = new JPanel();
        jButtonApply = new JButton();
        jButtonCancel = new JButton();
        jScrollPane = new JScrollPane();

        // Closing with the window button disposes the dialog without calling setResult, so this
        // class sets neither 1 nor 2 on that path.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanelButtons.setPreferredSize(new Dimension(0, 35));
        jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jButtonApply.setText(bundle.getString("Zastosuj"));
        jButtonApply.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonApplyActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonApply);

        jButtonCancel.setText(bundle.getString("Anuluj"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelButtons, BorderLayout.PAGE_END);

        getContentPane().add(jScrollPane, BorderLayout.CENTER);

        pack();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt)
    {
        // 2 marks Cancel and 1 marks Apply below; both then close the dialog.
        setResult(2);
        dispose();
    }

    private void jButtonApplyActionPerformed(ActionEvent evt)
    {
        setResult(1);
        dispose();
    }
    // </editor-fold>

}
