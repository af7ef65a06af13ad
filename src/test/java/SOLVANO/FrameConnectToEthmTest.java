package SOLVANO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import EthmStandIn.Module;

import Manipulator.manipulator.CharacterConverter;
import Manipulator.manipulator.FrameManipulator;
import Manipulator.manipulator.Strings;

import STAM.Factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class FrameConnectToEthmTest extends StandIn {

    private static final String KEY = "klucz-modulu";

    @Test
    void keypadOfTheSubscribersModuleSendsKeysAndShowsTheAnswers() throws Exception {
        // Each byte of the key becomes two uppercase hex digits, so byte 0x0A gives "0A".
        StringBuilder hexKey = new StringBuilder();
        for (byte b : KEY.getBytes()) {
            hexKey.append(String.format("%02X", b));
        }
        // Port 0 lets the module take a free port; %04X then writes it as four hex digits, so port
        // 4660 appears as 1234.
        try (Module module = Module.start(0, KEY)) {
            Station.login(
                    "INSERT INTO Ethm (card_address, identEthm, ident, record_nr, ip) VALUES (5, 'ETHM01', 4660, 1, '127.0.0.1')",
                    String.format("INSERT INTO config (name, value, kind) VALUES ('SMETH', '7F000001FFFFFF0000000000%04X0%s', 5)",
                            module.getPort(), hexKey));
            FrameManipulator keypad = Station.onEdt(() -> {
                FrameConnectToEthm.show(Factory.getUser(), DAO.StoreSubscriber.getDefault().getFinder().findById(1));
                Station.click(Station.frame(FrameConnectToEthm.class), "OK");
                return Station.frame(FrameManipulator.class);
            });
            Station.waitFor(() -> "ETHM-1".equals(String.valueOf(keypad.getTextDisplay()[0]).trim()) && keypad.isTerminal());
            Station.onEdt(() -> {
                // Buttons are named by their decimal code, so pressing 17 and 18 must reach the
                // module as 0x11 and 0x12.
                key(keypad, "17").doClick();
                key(keypad, "18").doClick();
                return null;
            });
            Station.waitFor(() -> module.getKeys().size() == 2);
            assertEquals(Arrays.asList(0x11, 0x12), module.getKeys());
            Station.waitFor(() -> String.valueOf(keypad.getTextDisplay()[1]).trim().equals("12"));
            assertEquals(1, keypad.getSound());
            JLabel led = Station.onEdt(() -> (JLabel) find(keypad, "serwis"));
            Station.waitFor(() -> !Color.GRAY.equals(led.getForeground()));
            Station.onEdt(() -> {
                keypad.destroy();
                return null;
            });

            // Binding port 0 and then closing the socket leaves a port number with no listener, so
            // the connection must fail.
            int closed;
            try (ServerSocket s = new ServerSocket(0)) {
                closed = s.getLocalPort();
            }
            FrameManipulator nowhere = Station.onEdt(() -> new FrameManipulator("AAETHM01".getBytes(), "127.0.0.1", closed, KEY, "admin"));
            Station.waitFor(() -> Strings.bledy_polaczenie_1.equals(nowhere.getTextDisplay()[0]));
            nowhere.destroy();
        }
    }

    @Test
    void spanishAndPortugueseDisplayKeepsLowercaseLetters() {
        assertEquals("p\u00eas", String.valueOf(CharacterConverter.create(CharacterConverter.PT).getUtf8(new byte[] {'p', (byte) 234, 's'})));
    }

    private static JButton key(Container c, String name) {
        return (JButton) find(c, name);
    }

    /**
     * Searches depth-first by component name and returns the first match in child order, or null
     * when no descendant has that name.
     */
    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
