/*
 * Shows one card from a CardModel in a window: an HTML table of version, comm port and state text,
 * a list of phone numbers and an extra text label. The constructor builds the components, sets
 * localized texts, then calls refresh, which rebuilds all shown content from the model and
 * re-derives the action button, so callers can call refresh again whenever the card changes. The
 * action button is shown only for ISA or PCI cards and queues a CARD configuration task whose last
 * argument is chosen from the card's state code. Closing only hides the window.
 */
package SOLVANO;

import Html.HtmlTable;
import Html.Tag;

import STAM.Factory;
import STAM.StamHelp;
import STAM.StateCard;
import STAM.myTask;

import SyriNia.CardModel;
import SyriNia.Frame;

import XML.Lang_2;

import java.awt.Dimension;

import javax.swing.DefaultListModel;

public class FrameStateCard extends Frame {

    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 350;

    /**
     * Assigned once in the constructor and read by every other method, so none of them may run
     * before that assignment.
     */
    private CardModel cardModel = null;

    /** Creates new form FrameStateCard */
    public FrameStateCard(CardModel cardModel) {
        // The title joins display address and kind text with a dash; the icon path uses the card
        // icon for this kind with a second argument of 0.
        super(String.format("%s-%s", cardModel.getDisplayAddress(), cardModel.getKindAsString()), 
                String.format("Icony/%s", StateCard.getCardIcon(cardModel.getKind(), 0)), 
                "Icony/main.png");
        this.cardModel = cardModel;
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        // Must run before setLanguage, setButton and refresh, which all touch the components
        // created here.
        initComponents();
        setLanguage();
        setButton();
        refresh();
        // Help topic depends on the card kind
        if (cardModel.getKind() == CardModel.SMETH) {
            StamHelp.install(this, "main.card.ethm");
        } else if ((cardModel.getKind() == CardModel.ISA) || (cardModel.getKind() == CardModel.PCI)) {
            StamHelp.install(this, "main.card.phone");
        }
        // Packing after the content is set sizes the window to it, while the minimum size keeps it
        // at least 400 by 350.
        pack();
        setVisible(true);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonAction;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration                   

    //--------------------------------------------------------------------------
    //                                EVENTS
    //--------------------------------------------------------------------------

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides instead of disposing, so the same instance can be refreshed and shown again.
        setVisible(false);
    }

    private void jButtonActionActionPerformed(java.awt.event.ActionEvent evt) {
        onCard();
    }

    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        jLabel2 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jButtonAction = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();

        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel1.setFocusable(false);
        jLabel1.setOpaque(true);
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jPanel2.add(jLabel1, java.awt.BorderLayout.CENTER);

        // Holds the phone list with jLabel2 under it, placed below the main label.
        jPanel3.setPreferredSize(new java.awt.Dimension(180, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(jList1);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel2.setFocusable(false);
        jLabel2.setOpaque(true);
        jLabel2.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jPanel3.add(jLabel2, java.awt.BorderLayout.PAGE_END);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(100, 33));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // setButton replaces this text for ISA and PCI cards, the only kinds where the button is
        // visible.
        jButtonAction.setText("Do it");
        jButtonAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonActionActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonAction);

        jButtonClose.setText("Zamknij");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
    }

    private void setButton() {
        // For any other kind the button is hidden and its text is left unchanged.
        boolean isVisible = ((cardModel.getKind() == CardModel.ISA) || (cardModel.getKind() == CardModel.PCI));
        jButtonAction.setVisible(isVisible);
        if (isVisible) {
            String text = Lang_2.getText("panel_card", "off_hook");
            // If any of flags 16, 32 or 64 is set the label becomes the on_hook text, otherwise it
            // stays off_hook.
            if (cardModel.getStateCard().isSetFlag(16)
                    || cardModel.getStateCard().isSetFlag(32)
                    || cardModel.getStateCard().isSetFlag(64)) {
                text = Lang_2.getText("panel_card", "on_hook");
            }
            jButtonAction.setText(text);
        }
    }

    public void refresh() {
        String sText;
        
        // A DISABLE card shows only its kind text in bold; any other kind gets a three-row table
        // of header and value cells.
        if (cardModel.getKind() != CardModel.DISABLE) {   
            String labelState = cardModel.getStateCard().getTextState(cardModel.getKind());
            HtmlTable htmlTable = new HtmlTable();
            htmlTable.setAttributes(String.format("border='0' cellspacing='0'"));
            Tag cell_1 = htmlTable.createCell(Lang_2.getText("panel_card", "kind"), "b");
            Tag cell_2 = htmlTable.createCell(cardModel.getVersion());
            htmlTable.addRow(cell_1, cell_2);
            cell_1 = htmlTable.createCell(Lang_2.getText("panel_card", "portCom"), "b");
            cell_2 = htmlTable.createCell(cardModel.getComm());
            htmlTable.addRow(cell_1, cell_2);
            cell_1 = htmlTable.createCell(Lang_2.getText("panel_card", "state"), "b");
            // Keeps the state header at the top of its row when the state cell is taller.
            cell_1.setAttributes("VALIGN=TOP");
            cell_2 = htmlTable.createCell(labelState);
            htmlTable.addRow(cell_1, cell_2);
            sText = htmlTable.toString();
        } else {
            sText = String.format("<html><b>%s <br></html>", cardModel.getKindAsString());
        }
        jLabel1.setText(sText);
        // With no phone numbers the scroll pane is hidden, though the list still gets a new empty
        // model below.
        jScrollPane1.setVisible(cardModel.getStateCard().getPhoneNumbers().size() > 0);
        // A fresh model on each call replaces the previous entries instead of appending to them.
        DefaultListModel model = new DefaultListModel();
        for (StateCard.PhoneNumber p : cardModel.getStateCard().getPhoneNumbers()) {
            model.addElement(p.toHtmlString());
        }
        jList1.setModel(model);
        jLabel2.setText(cardModel.getStateCard().getTextEx());
        // Re-derives the button label so it follows the flags read in this refresh.
        setButton();
    }

    private void onCard() {
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        String address = Integer.toString(cardModel.getAddress());
        String comm = cardModel.getComm();
        // State 0 or 8 selects ODB; state 1, 16, 32 or 64 selects BRK; any other state sets no
        // arguments.
        switch (cardModel.getStateCard().getState()) {
            case 0:
            case 8:
                task.setArgv("CARD", address, comm, "ODB");
                break;
            case 1:
            case 16:
            case 32:
            case 64:
                task.setArgv("CARD", address, comm, "BRK");
            break;
        }
        // The task is queued only when getArgv returns four arguments, as both switch branches
        // set; for example state 2 reaches here without a setArgv call.
        if ((task.getArgv() != null) && (task.getArgv().length == 4)) {
            Factory.getDocument().addTask(task, this);
        }
    }

    //--------------------------------------------------------------------------
    //                            Language
    //--------------------------------------------------------------------------
    private void setLanguage() {
        // Only the close button text is localized here; the action button gets its text in
        // setButton.
        jButtonClose.setText(Lang_2.getText("button", "zamknij"));
    }
}
