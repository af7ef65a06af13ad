/*
 * Lists a subscriber's keypads that have an ETHM module and opens a FrameManipulator for the
 * chosen one. The constructor is private, so only the static show() creates the window, and only
 * after EthmDAO returned at least one keypad. A double click or the OK button runs onConnect.
 * onConnect builds the manipulator from the module's address and the keypad configuration, then
 * disposes this list window.
 */
package SOLVANO;

import DAO.EthmDAO;

import Manipulator.manipulator.FrameManipulator;

import STAM.BaseObject.Ethm;
import STAM.BaseObject.KeypadModel;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;

import SyriNia.Frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Lista modułów ETHM abonenta z adresem IP; dla wybranego modułu otwiera manipulator
 * (wirtualną klawiaturę) z adresem modułu oraz portem i kluczem karty ETHM stacji.
 */
public class FrameConnectToEthm extends Frame {

    private static final String ICON = "Manipulator/icony/frameManipulator.png";
    /**
     * Kept only to pass the operator's name to the manipulator.
     */
    private final User user;
    private final JList<KeypadModel> jListKeypads;

    private FrameConnectToEthm(User user, Subscriber sub, List<KeypadModel> keypads) {
        // The title is the "Manipulator" bundle text, " - ", then the subscriber's name.
        super(ResourceBundle.getBundle("resources/Bundle").getString("Manipulator") + " - " + sub.getName(), ICON, ICON);
        this.user = user;
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // show() guarantees at least one entry, so selecting index 0 lets OK work at once without
        // a click.
        jListKeypads = new JList<>(keypads.toArray(new KeypadModel[0]));
        jListKeypads.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListKeypads.setSelectedIndex(0);
        jListKeypads.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Each row shows the identifier, the ETHM ident and the IP address, separated by
                // three spaces, instead of the model's own text.
                Ethm e = ((KeypadModel) value).getEthm();
                String text = String.format("%s   %s   %s", e.getIdentifier().getIdentifierAsString(), e.getIdentEthm(), e.getIp());
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        jListKeypads.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a click count of exactly 2 connects; single clicks just change the
                // selection.
                if (evt.getClickCount() == 2) {
                    onConnect();
                }
            }
        });

        JButton jButtonConnect = new JButton(bundle.getString("OK"));
        jButtonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onConnect();
            }
        });
        JButton jButtonClose = new JButton(bundle.getString("Zamknij"));
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonConnect);
        jPanelButtons.add(jButtonClose);

        getContentPane().add(new JScrollPane(jListKeypads), BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        setSize(400, 250);
        setLocation(getCentralLocation());
    }

    /**
     * Gdy abonent nie ma żadnego modułu ETHM z adresem IP, zgłasza IOException z komunikatem dla
     * operatora.
     */
    public static void show(User user, Subscriber sub) throws IOException {
        List<KeypadModel> keypads = new EthmDAO().listKeypads(user, sub);
        // A null result and an empty list are both reported as the same missing-modules error,
        // before any window is created.
        if (keypads == null || keypads.isEmpty()) {
            throw new IOException(ResourceBundle.getBundle("resources/Bundle").getString("Brak_modulow_ETHM"));
        }
        new FrameConnectToEthm(user, sub, keypads).setVisible(true);
    }

    private void onConnect() {
        KeypadModel keypad = jListKeypads.getSelectedValue();
        // Guards against a cleared selection, in which case nothing happens and the window stays
        // open.
        if (keypad == null) {
            return;
        }
        Ethm e = keypad.getEthm();
        // The manipulator receives the base-station ETHM ident, the module's IP address, the port
        // and key from the keypad configuration, and the operator's name.
        FrameManipulator manipulator = new FrameManipulator(e.getIdentEthmBs(), e.getIp(),
                keypad.getConfig().getPort(), keypad.getConfig().getKey(), user.getName());
        manipulator.setLocation(manipulator.getCentralLocation());
        manipulator.setVisible(true);
        // The list window closes once the manipulator is shown.
        dispose();
    }
}
