/*
 * Runs one connection session with a module in the background; the thread starts itself at the end
 * of the constructor. run builds a space-padded key and a 22-byte opening frame from the
 * manipulator's settings, opens an EthmSocket and uses the reply to choose between a busy message,
 * a connected state with a reset frame, or a key error. While the manipulator reports connected,
 * it reads a 65-byte frame every 250 ms, passes display, sound, terminal and LED data to the
 * manipulator, and answers with the oldest queued command or a CONNECT-based frame. addCommand and
 * run share the command queue, guarded by the locked flag.
 */
package Manipulator.manipulator;

import SyriNia.PanelMessage;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Random;

public class EthmThread extends Thread {

    private EthmSocket ethmSocket;
    private FrameManipulator manipulator;
    /**
     * Taken from byte 0 of each received frame and written into byte 0 of each frame sent back.
     */
    private byte secure;
    private byte[] display = new byte[32];
    /**
     * Raw list of pending command frames (byte[]); addCommand appends to it and run takes from the
     * head.
     */
    private ArrayList arrayCommand = new ArrayList();
    /**
     * Set through locked() and cleared by assigning false directly; it guards arrayCommand between
     * addCommand and run.
     */
    private boolean locked = false;

    public EthmThread(FrameManipulator frameManipulator) {
        super();
        setManipulator(frameManipulator);
        CharacterConverter.getDefault();
        start();
    }

    private void connect() {
    }

    @Override
    public void run() {

        try {
            int port = manipulator.getPort();

            String host = manipulator.getIp();
            String sKey = manipulator.getKey();
            String login = manipulator.getLogin();

            // The frame copies exactly 16 login bytes, so a short login is padded with spaces
            // (e.g. "abc" plus 13 spaces), and a longer one is cut at 16 bytes.
            while (login.length() < 16) {
                login += " ";
            }

            byte[] key = new byte[24];

            // Every key position the key text does not fill stays a space.
            for (int i = 0; i < key.length; i++) {
                key[i] = ' ';
            }

            // Opening frame layout: bytes 0-4 are "STAM2", bytes 5-20 the padded login, and byte
            // 21 one random byte.
            byte[] firstFrame = new byte[22];

            System.arraycopy("STAM2".getBytes(), 0, firstFrame, 0, 5);
            System.arraycopy(login.getBytes(), 0, firstFrame, 5, 16);
            firstFrame[21] = (byte) new Random().nextInt();

            // The key text is copied twice, at offsets 0 and 12. A 10-character key fills 0-9 and
            // 12-21, with spaces at 10-11 and 22-23. A key longer than 12 characters makes the
            // second copy run past the 24-byte buffer and throw ArrayIndexOutOfBoundsException,
            // which none of the catch blocks handles.
            System.arraycopy(sKey.getBytes(), 0, key, 0, sKey.length());
            System.arraycopy(sKey.getBytes(), 0, key, 12, sKey.length());

            manipulator.setDisplayText(Strings.start_polaczenie_1, Strings.start_polaczenie_2);


            setEthmSocket(new EthmSocket(host, port, key));
            ethmSocket.write(firstFrame, 0);

            byte[] response = ethmSocket.read();

            String x = new String(response);

            // A busy reply holds a 16-byte login at 11-26, which is shown with the busy text;
            // connected is not set here.
            if (x.startsWith("Busy")) {
                String ip = String.format("%4$03d.%3$03d.%2$03d.%1$03d", response[7] & 0xff, response[8] & 0xff, response[9] & 0xff, response[10] & 0xff);
                login = new String(response, 11, 16);
                manipulator.setDisplayText(Strings.bledy_zajety_1, login);
            } else if (x.startsWith("M_ETHM-1", 1)) {
                manipulator.setConnected(true);

                // The template is copied so the shared static RESET array is not modified.
                byte[] bWrite = new byte[Strings.RESET.length];

                System.arraycopy(Strings.RESET, 0, bWrite, 0, Strings.RESET.length);

                System.arraycopy(manipulator.getIdentEthm(), 0, bWrite, 1, 8);

                ethmSocket.write(bWrite, 0);

            } else {
                // Any other reply is reported as an invalid key.
                manipulator.setDisplayText(Strings.bledy_klucz_1, Strings.bledy_klucz_2);

            }

            while (manipulator.isConnected()) {
                sleep(250);
                // Frame layout used below: 0 secure byte, 2-33 display, 40 bit 0 terminal flag, 41
                // cursor position, 42-44 sound, 45-48 address, 49-64 login; setLeds gets the whole
                // frame.
                byte[] data = this.ethmSocket.read(65);
                String ip = String.format("%4$03d.%3$03d.%2$03d.%1$03d",
                        data[45] & 0xff,
                        data[46] & 0xff,
                        data[47] & 0xff,
                        data[48] & 0xff);
                login = new String(data, 49, 16);



                // A non-zero address is shown as login and address on two lines, under
                // TRY_CONNECT. The warning panel already on the glass pane is reused, or a new one
                // is created.
                if (!ip.equals("000.000.000.000")) {
                    PanelMessage pm;
                    if (manipulator.getGlassPane() instanceof PanelMessage) {
                        pm = (PanelMessage) manipulator.getGlassPane();
                    } else {
                        pm = new PanelMessage("", "", PanelMessage.PANEL_WARNING);
                        pm.setGlassPane(manipulator);
                        pm.setHandleMouseEvents(true);
                    }
                    String mess = String.format("%s\n%s", login, ip);
                    pm.setText(Strings.TRY_CONNECT, mess);
                }



                setSecure(data[0]);
                // Sound is a 24-bit big-endian value: bytes 0x01,0x02,0x03 give 0x010203 = 66051.
                // If all three bytes are zero, the previous sound stays set.
                if (data[42] != 0 || data[43] != 0 || data[44] != 0) {
                    int sound = 0;
                    sound += ((data[42] & 0xff) << (16));
                    sound += ((data[43] & 0xff) << (8));
                    sound += ((data[44] & 0xff) << (0));
                    manipulator.setSound(sound);
                }
                // Terminal mode also resets the key counter to 0.
                if ((data[40] & 0x01) == 1) {
                    manipulator.setTerminal(true);
                    manipulator.setCounterKey(0);
                } else {
                    manipulator.setTerminal(false);
                }

                int curPos = data[41] & 0xff;
                byte[] newDisplay = new byte[32];
                System.arraycopy(data, 2, newDisplay, 0, 32);


                if (!display.equals(newDisplay)) {

                    setDisplay(newDisplay, curPos);
                }
                manipulator.setLeds(data);


                if (!manipulator.isTerminal()) {
                    if (manipulator.getCounterKey() > 0) {
                        String text = new String();
                        String[] td = manipulator.getTextDisplay();
                        for (int i = 0; i < manipulator.getCounterKey(); i++) {
                            text += "*";
                        }
                        td[1] = text;
                        manipulator.refreshDisplay();
                    }
                }

                // The head command is sent with byte 0 replaced by secure. This changes the
                // caller's array. The lock is then taken so removing the head cannot overlap with
                // an append in addCommand.
                if (arrayCommand.size() > 0) {
                    byte[] bCommand = (byte[]) arrayCommand.get(0);
                    bCommand[0] = secure;
                    ethmSocket.write(bCommand, 0);
                    locked();
                    arrayCommand.remove(0);
                    this.locked = false;
                } else {
                    // With nothing queued, a copy of CONNECT carrying the ident and the secure
                    // byte is sent, so the module gets one frame on every pass.
                    byte[] bWrite = new byte[Strings.CONNECT.length];
                    System.arraycopy(Strings.CONNECT, 0, bWrite, 0, Strings.CONNECT.length);
                    System.arraycopy(manipulator.getIdentEthm(), 0, bWrite, 1, 8);
                    bWrite[0] = secure;
                    ethmSocket.write(bWrite, 0);
                }



            }

        } catch (IOException ex) {
            // Each of these failures ends the session with a message; the socket is closed below
            // afterwards.
            manipulator.setDisplayText(Strings.bledy_polaczenie_1, Strings.bledy_polaczenie_2);
        } catch (InterruptedException e) {
            manipulator.setDisplayText(Strings.bledy_polaczenie_1, Strings.bledy_polaczenie_2);
        } catch (InvalidKeyException ex) {
            manipulator.setDisplayText("Error", "Invalid key exception");
        }


        if (ethmSocket != null) {
            ethmSocket.close();
        }
    }

    /**
     * Stores the caller's array without copying it and ignores null; it is sent on a later polling
     * pass.
     */
    public void addCommand(byte[] command) {
        locked();
        if (command != null) {
            arrayCommand.add(command);
        }
        this.locked = false;
    }

    /**
     * Waits in 100 ms steps while the flag is set, then sets it, wakes waiters and returns true.
     * If interrupted, it returns false without setting the flag.
     */
    public synchronized boolean locked() {
        while (locked) {
            try {
                wait(100);
            } catch (InterruptedException interruptedException) {
                return false;
            }
        }
        locked = true;
        notifyAll();
        return locked;
    }

    public EthmSocket getEthmSocket() {
        return ethmSocket;
    }

    public void setEthmSocket(EthmSocket ethmSocket) {
        this.ethmSocket = ethmSocket;
    }

    /**
     * @return the frameManipulator
     */
    public FrameManipulator getManipulator() {
        return manipulator;
    }

    /**
     * @param frameManipulator the frameManipulator to set
     */
    public void setManipulator(FrameManipulator frameManipulator) {
        this.manipulator = frameManipulator;
    }

    /**
     * @return the secure
     */
    public byte getSecure() {
        return secure;
    }

    /**
     * @param secure the secure to set
     */
    public void setSecure(byte secure) {
        this.secure = secure;
    }

    public byte[] getDisplay() {
        return display;
    }

    public void setDisplay(byte[] display, int curPos) {
        this.display = display;
        char[] utf8 = CharacterConverter.getDefault().getUtf8(display);
        String line1 = new String(utf8, 0, 16);
        String line2 = new String(utf8, 16, 16);

        while (line1.length() < 16) {
            line1 += " ";
        }

        while (line2.length() < 16) {
            line2 += " ";
        }

        // A position from 16 to 31 is shifted down by 15 (20 becomes 5); values below 0 or above
        // 31 are left as they are.
        if (curPos < 0 || curPos > 15) {
            if (curPos > 15 && curPos <= 31) {
                curPos -= 15;
            }
        }
        this.manipulator.setDisplayText(line1, line2);

    }
}
