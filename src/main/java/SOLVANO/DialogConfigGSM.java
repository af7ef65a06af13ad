/*
 * Modal dialog that shows a card's state and edits the value of that card's "GSM" configuration
 * record. The constructor builds the widgets, loads the stored value and clears the dirty flag,
 * then shows itself and returns only once the dialog is closed. A listener on the card model
 * rewrites the state label whenever a "needRefresh" change arrives. Apply replaces the stored
 * record, asks for the card to be reconfigured and disables itself until the next edit.
 */
package SOLVANO;

import DAO.ConfigDAO;

import STAM.BaseObject.Config;

import SyriNia.CardModel;
import SyriNia.Dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Konfiguracja karty z modułem GSM (rodzaje 4 i 7): stan karty oraz zapisany dla niej rekord
 * konfiguracji "GSM"; po zapisie karta jest ponownie konfigurowana.
 */
public class DialogConfigGSM extends Dialog {

    private final CardModel cardModel;
    private final JLabel jLabelStatus = new JLabel();
    private final JTextField jTextValue = new JTextField(30);
    private final JButton jButtonApply = new JButton();
    private final JButton jButtonCancel = new JButton();

    public DialogConfigGSM(JFrame owner, CardModel cardModel) {
        super(owner);
        this.cardModel = cardModel;
        initComponents();
        jLabelStatus.setText(cardModel.getStateCard().getTextEx());
        cardModel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Every other property change of the card model is ignored here.
                if (evt.getPropertyName().equals("needRefresh")) {
                    jLabelStatus.setText(DialogConfigGSM.this.cardModel.getStateCard().getTextEx());
                }
            }
        });
        refresh();
        // Loading the text in refresh fires the document listener, which enables Apply. Clearing
        // the flag afterwards keeps Apply off until the user actually edits.
        setDirty(false);
        pack();
        setLocationRelativeTo(owner);
        setHelpID("config.server.cards.gsm");
        // Modal: setVisible blocks the caller until the dialog is disposed.
        setVisible(true);
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("Konfiguracja") + " " + bundle.getString("GSM"));
        setModal(true);

        jLabelStatus.setBorder(BorderFactory.createEtchedBorder());
        JPanel jPanelValue = new JPanel(new BorderLayout());
        jPanelValue.setBorder(BorderFactory.createTitledBorder(bundle.getString("Konfiguracja")));
        jPanelValue.add(jTextValue);
        // Any edit marks the dialog dirty, including one that restores the stored text. No
        // comparison with the saved value is made.
        jTextValue.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                setDirty(true);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setDirty(true);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setDirty(true);
            }
        });

        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jButtonApply.setText(bundle.getString("Zastosuj"));
        jButtonApply.addActionListener(e -> onSave());
        jPanelButtons.add(jButtonApply);
        jButtonCancel.setText(bundle.getString("Zamknij"));
        // Close only disposes the dialog. Unsaved text is dropped without a prompt.
        jButtonCancel.addActionListener(e -> dispose());
        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jLabelStatus, BorderLayout.NORTH);
        getContentPane().add(jPanelValue, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
    }

    private void refresh() {
        String value = new ConfigDAO().getConfig(ConfigDAO.GSM_NAME, cardModel.getAddress()).getValue();
        // A null stored value shows as an empty field instead of the text "null".
        jTextValue.setText(value == null ? "" : value);
    }

    /**
     * Zastępuje zapisany rekord "GSM" tej karty nowym i każe karcie się przekonfigurować.
     */
    private void onSave() {
        ConfigDAO dao = new ConfigDAO();
        // The record is replaced rather than updated: the old one is deleted, then a new one is
        // inserted. The card address goes into kind and the communication value into serial.
        dao.deleteConfig(ConfigDAO.GSM_NAME, cardModel.getAddress());
        Config c = new Config();
        c.setName(ConfigDAO.GSM_NAME);
        c.setKind(cardModel.getAddress());
        c.setSerial(cardModel.getComm());
        c.setValue(jTextValue.getText());
        dao.insert(c);
        // Reconfiguration is requested only after the new record has been inserted.
        dao.reconfigCard(cardModel.getAddress(), cardModel.getComm());
        setDirty(false);
    }

    /**
     * The dirty state is kept only in the Apply button's enabled flag.
     */
    private void setDirty(boolean dirty) {
        jButtonApply.setEnabled(dirty);
    }
}
