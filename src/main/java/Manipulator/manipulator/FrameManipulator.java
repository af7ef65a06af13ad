/*
 * A Swing window that imitates a keypad with a two-line text display and six indicator LEDs, and
 * turns mouse clicks and keyboard presses into 20-byte command frames queued on an EthmThread. A
 * keyboard press goes through getCodeKey, which maps characters and key codes to keypad codes 16
 * to 31. rootKeyPressed then either clicks the matching on-screen button or hands the code
 * straight to sendKeyCode, while button clicks reach sendKeyCode through onButton. Outside
 * terminal mode, sendKeyCode buffers up to 16 digits in the password array and sends them, packed
 * two per byte, when #, * or an arrow follows; in terminal mode every key is sent at once.
 * setDisplayText and setLeds are the public ways to update the display and LED state, and destroy
 * interrupts the LED, beeper and EthmThread helpers before disposing the window.
 */
package Manipulator.manipulator;

import SyriNia.Frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * The Frame superclass receives the title and two icon resource paths. Implementing Closeable lets
 * the window be closed through close(), which runs the same shutdown as the window's close box.
 */
public class FrameManipulator extends Frame implements Closeable {

    /**
     * The constructor applies these after pack(), so the window is always 440 by 320 pixels
     * whatever size the layout prefers.
     */
    private static final int DEFAULT_WIDTH = 440;
    private static final int DEFAULT_HEIGHT = 320;

    /**
     * Every frame built by sendKeyCode is handed to this thread through addCommand. It is created
     * last in the constructor with a reference to this window.
     */
    private EthmThread ethmThread;
    /**
     * Starts false in the constructor and is only read or written through isConnected and
     * setConnected in this class.
     */
    private boolean connected;
    /**
     * When true, sendKeyCode sends each key code immediately and skips digit buffering and
     * packing.
     */
    private boolean terminal;
    /**
     * Number of digits currently buffered in password, from 0 to 16. It is reset to 0 after #, *
     * or an arrow, and after a 17th digit.
     */
    private int counterKey;
    /**
     * Digit buffer: entry n-1 holds the value 0 to 9 of the n-th digit typed since the last reset,
     * so 16 entries cover the 16-digit limit.
     */
    private byte[] password = new byte[16];
    /**
     * Index 0 is shown in jLabelDisplayA and index 1 in jLabelDisplayB whenever refreshDisplay
     * runs.
     */
    private String[] textDisplay = new String[2];
    /**
     * Last schema number passed to the beeper through setSound; sendKeyCode sets 0 on accepted
     * input and 2 on the rejected cases.
     */
    private int sound;
    /**
     * Built from the six LED labels and fed state arrays by setLeds.
     */
    private LedThread ledsThread;
    private BeeperThread beeperThread;
    /**
     * Its first eight bytes are copied into bytes 1 to 8 of every outgoing frame, so it must hold
     * at least eight bytes or System.arraycopy throws.
     */
    private byte[] identEthm;
    /**
     * Together with port, used only in the window title and through the accessors in this class.
     */
    private String ip;
    private int port;
    /**
     * Stored and exposed through getKey and getLogin; nothing else in this class reads key or
     * login.
     */
    private String key;
    private String login;

    /**
     * The order of steps matters: components must exist before initButton renames them and before
     * the LED map is built, and the size must be set after the pack() call inside initComponents.
     */
    public FrameManipulator(
            byte[] identEthm, String ip, int port, String key, String login) {
        // The window title is the ip and port joined by a colon; the same icon resource is passed
        // for both icon arguments.
        super(
                ip + ":" + port,
                "Manipulator/icony/frameManipulator.png",
                "Manipulator/icony/frameManipulator.png");
        setIdentEthm(identEthm);
        setIp(ip);
        setPort(port);
        setKey(key);
        setLogin(login);
        // Creates every button and label and ends with pack(). initButton and the LED map below
        // both dereference these fields, so they would fail with a NullPointerException if this
        // ran later.
        initComponents();
        // Overrides the size that pack() in initComponents just computed from the layout.
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setTerminal(false);
        setConnected(false);
        setCounterKey(0);
        // Replaces the empty names given to some buttons in initComponents with the numeric codes
        // that onButton parses. Without this step, Integer.parseInt in onButton would throw on the
        // first click.
        initButton();
        // Key presses on the root pane go to rootKeyPressed for mapping and sending, and releases
        // go to rootKeyReleased, which only plays a click.
        getRootPane().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                rootKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                rootKeyReleased(evt);
            }
        });
        // The keys run from 0 to 5, the same range as the indexes of the six-entry state array
        // that setLeds passes to the LED thread. They are not in label order: key 3 goes to
        // jLabelLed2, key 2 to jLabelLed3 and key 0 to jLabelLed6.
        HashMap<Integer, JLabel> leds = new HashMap<>();
        leds.put(1, jLabelLed1);
        leds.put(3, jLabelLed2);
        leds.put(2, jLabelLed3);
        leds.put(4, jLabelLed4);
        leds.put(5, jLabelLed5);
        leds.put(0, jLabelLed6);
        ledsThread = new LedThread(leds);
        beeperThread = new BeeperThread();
        ethmThread = new EthmThread(this);
    }

    /**
     * Delegates to destroy, so closing through the Closeable interface stops the helper threads as
     * well as disposing the window.
     */
    @Override
    public void close() {
        destroy();
    }

    /**
     * Interrupts the LED, beeper and EthmThread helpers before disposing the window. It runs both
     * from close() and from the windowClosing listener, and each call repeats the interrupts and
     * the dispose.
     */
    @Override
    public void destroy() {
        ledsThread.interrupt();
        beeperThread.interrupt();
        ethmThread.interrupt();
        dispose();
    }

    /**
     * Runs after initComponents. It gives the keypad buttons the numeric codes that onButton reads
     * back with getName and getActionCommand.
     */
    private void initButton() {
        // These seven bytes are decoded with the Cp1250 charset, and the code of each resulting
        // character is logged at INFO level as hexadecimal.
        byte[] a = {
            (byte) 0xc3,
            (byte) 0xb4,
            (byte) 0xc2,
            (byte) 0xc1,
            (byte) 0xf9,
            (byte) 0xfa,
            (byte) 0x88
        };
        // An UnsupportedEncodingException for Cp1250 is rethrown as an Error, which aborts the
        // constructor.
        try {
            String aa = new String(a, "Cp1250");
            char[] uni = new char[7];
            aa.getChars(0, 7, uni, 0);
            for (int i = 0; i < 7; i++) {
                Logger.getLogger(FrameManipulator.class.getName()).log(Level.INFO, "int: {0}", String.format("0x%X", (int) uni[i]));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new Error(ex);
        }
        // button names carry the keypad codes (16-31) sent to the module
        jButton_0.setName(Integer.toString(16));
        jButton_1.setName(Integer.toString(17));
        jButton_2.setName(Integer.toString(18));
        jButton_3.setName(Integer.toString(19));
        jButton_4.setName(Integer.toString(20));
        jButton_5.setName(Integer.toString(21));
        jButton_6.setName(Integer.toString(22));
        jButton_7.setName(Integer.toString(23));
        jButton_8.setName(Integer.toString(24));
        jButton_9.setName(Integer.toString(25));
        // Star is 27, hash is 26, and the arrows are up 28, left 29, right 30 and down 31. These
        // are the values getCodeKey produces and getButton maps back to buttons.
        jButton_star.setName(Integer.toString(27));
        jButton_hash.setName(Integer.toString(26));
        jButton_left.setName(Integer.toString(29));
        jButton_right.setName(Integer.toString(30));
        jButton_up.setName(Integer.toString(28));
        jButton_down.setName(Integer.toString(31));
        // OK shares code 26 with #, so clicking it runs the # branch of sendKeyCode. getButton
        // returns jButton_hash for 26, never this button.
        jButton_OK.setName(Integer.toString(26));
        // Only the digit buttons get an action command. It carries the digit value that
        // sendKeyCode parses with Integer.parseInt and stores in password; the other codes never
        // parse their action command.
        jButton_0.setActionCommand(Integer.toString(0));
        jButton_1.setActionCommand(Integer.toString(1));
        jButton_2.setActionCommand(Integer.toString(2));
        jButton_3.setActionCommand(Integer.toString(3));
        jButton_4.setActionCommand(Integer.toString(4));
        jButton_5.setActionCommand(Integer.toString(5));
        jButton_6.setActionCommand(Integer.toString(6));
        jButton_7.setActionCommand(Integer.toString(7));
        jButton_8.setActionCommand(Integer.toString(8));
        jButton_9.setActionCommand(Integer.toString(9));
    }

    //Getters and setters
    public byte[] getPassword() {
        return password;
    }

    /**
     * Replaces the buffer reference. sendKeyCode later writes digits at indexes 0 to 15 of
     * whatever array is held here.
     */
    public void setPassword(byte[] password) {
        this.password = password;
    }

    /**
     * Builds a 20-byte frame: byte 0 is zero, bytes 1 to 8 are the first eight bytes of identEthm,
     * byte 9 counts the bytes from index 10 onward, byte 10 is the command and bytes 11 and up
     * carry data. Untouched bytes stay zero.
     */
    private void sendKeyCode(int codeKey, String charButton) {
        byte[] bWrite = new byte[20];
        bWrite[0] = 0x00;
        System.arraycopy(identEthm, 0, bWrite, 1, 8);
        // A length of 1 (the command byte alone) is the default, used by every single-byte command
        // below.
        bWrite[9] = (byte) 0x01;//o: priorytet 1; s: wielkość
        // In terminal mode, nothing is buffered and every key produces a frame immediately with
        // sound schema 0.
        if (isTerminal()) {
            setSound(0);
            // Worked example: codeKey 0x41 is printable, so bytes 9 to 11 become 2, 0x0E, 0x41.
            // Keypad code 26 (0x1A) is below 0x20, so byte 9 stays 1 and byte 10 becomes 0x1A.
            if ((codeKey >= 0x20) && (codeKey <= 0x7e)) {//znaki drukowalne ASCII
                bWrite[9] = (byte) 0x02;//s: wielkość
                bWrite[10] = (byte) 0x0e;
                bWrite[11] = (byte) codeKey;
            } else {
                bWrite[10] = (byte) codeKey;
            }
            ethmThread.addCommand(bWrite);
        } else {
            // Outside terminal mode, digits are only buffered, and #, * and the arrows decide what
            // to send. Any code outside 16 to 31, such as a letter's character value, matches no
            // case and does nothing.
            switch (codeKey) {
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                // The counter is incremented before storing, so typing 4 then 7 leaves
                // password[0]=4, password[1]=7 and counterKey=2. A 17th digit resets the counter
                // to 0 and sets schema 2, dropping the buffered digits without sending a frame.
                case 25: {//Klawisze z cyfrą
                    counterKey++;
                    if (counterKey > 16) {
                        counterKey = 0;
                        setSound(2);
                    } else {
                        int p = Integer.parseInt(charButton);
                        password[counterKey - 1] = (byte) p;
                    }
                }
                break;
                case 26: {//Klawisz #
                    // With no digits buffered, # sends the bare command 0x1A and sets schema 2.
                    if (counterKey == 0) {
                        setSound(2);
                        bWrite[10] = (byte) 0x1a;//s: typ komendy #
                        ethmThread.addCommand(bWrite);
                    } else if (counterKey == 1) {
                        setSound(0);
                        bWrite[10] = (byte) (0x30 | password[0]);
                        ethmThread.addCommand(bWrite);
                    } else {
                        setSound(0);
                        byte[] pass = new byte[8];//tablica na hasło
                        // The length is one command byte plus one packed byte per two digits,
                        // rounded up. For 3 digits this is ((3+1)/2)+1 = 3.
                        bWrite[9] = (byte) (((counterKey + 1) / 2) + 1); //o: priorytet 1; s: wielkość
                        // i advances twice per pass, once inside the index and once in the loop
                        // header, so each pass packs a digit pair into pass[i/2]. Each digit d
                        // becomes the nibble 15-d, with the first digit in the high nibble. For
                        // digits 1,2,3 this gives pass[0]=0xE0|0x0D=0xED and pass[1]=0xC0; with an
                        // odd count, the last low nibble stays 0.
                        for (int i = 0; i < (counterKey); ++i) {
                            pass[i / 2] = (byte) ((byte) (~password[i++]) << 4);
                            if (i < counterKey) {
                                pass[i / 2] |= (byte) (~password[i] & 0x0f);
                            }
                        }
                        // Rounds the count up to even so the copy loop moves every packed byte: 3
                        // becomes 4, and 4/2 = 2 bytes are copied.
                        counterKey = counterKey + (counterKey % 2);
                        bWrite[10] = (byte) 0x02;//s: komenda = kod
                        // Copies pass[0] onward into bWrite[11] onward. With the 16-digit maximum,
                        // the last byte written is bWrite[18], inside the 20-byte frame.
                        for (int i = 8; i < (8 + counterKey / 2); i++)//s: mniej niż
                        {
                            bWrite[i + 3] = pass[i - 8];
                        }
                        ethmThread.addCommand(bWrite);
                    }
                    // The buffer count is cleared after every #, whichever branch ran.
                    counterKey = 0;
                }
                break;
                // The star path mirrors #, but packs with arithmetic instead of bitwise
                // complement. Casting to byte keeps the same nibbles: for digit 1, (255-1)<<4 =
                // 0xFE0 truncates to 0xE0. Adding 15-d sets the low nibble exactly as OR would,
                // because that nibble is still zero.
                case 27: {//Klawisz *
                    byte[] pass = new byte[8];//tablica na hasło
                    // With no digits, * sends the bare command 0x1B.
                    if (counterKey == 0) {
                        bWrite[9] = (byte) 0x01;    //o: priorytet 1; s: wielkość
                        bWrite[10] = (byte) 0x1b;  //s: typ komendy *
                        ethmThread.addCommand(bWrite);
                    } else if (counterKey == 1) {
                        setSound(2);
                    } else if (counterKey > 1) {
                        setSound(0);
                        bWrite[9] = (byte) (((counterKey + 1) / 2) + 1);//o: priorytet 1; s: wielkość
                        for (int i = 0; i < (counterKey); ++i) {
                            pass[i / 2] = (byte) ((255 - password[i++]) << 4);
                            if (i < counterKey) {
                                pass[i / 2] += (byte) (15 - password[i]);
                            }
                        }
                        counterKey = counterKey + (counterKey % 2);
                        // Packed digits followed by * are sent with command 0x03 instead of the
                        // 0x02 used by #.
                        bWrite[10] = (byte) 0x03;//s: typ komendy nazwa hasła
                        for (int i = 8; i < (8 + counterKey / 2); i++)//s: mniej niż
                        {
                            bWrite[i + 3] = pass[i - 8];
                        }
                        ethmThread.addCommand(bWrite);
                    }
                    counterKey = 0;
                }
                break;
                // Arrows follow the * pattern: a bare command with no digits, rejection of a lone
                // digit, and a packed frame for two or more digits.
                case 28://Klawisze strzałek
                case 29:
                case 30:
                case 31: {
                    byte[] pass = new byte[8];//tablica na hasło
                    // With no digits, the arrow's own code is the command, 28 to 31 (0x1C to
                    // 0x1F).
                    if (counterKey == 0) {
                        setSound(0);
                        bWrite[9] = (byte) 0x01;    //o: priorytet 1; s: wielkość
                        bWrite[10] = (byte) codeKey;  //s: typ komendy  keyCode
                        ethmThread.addCommand(bWrite);
                    } else if (counterKey == 1) {
                        setSound(2);
                    } else if (counterKey > 1) {
                        setSound(0);
                        bWrite[9] = (byte) (((counterKey + 1) / 2) + 1);//o: priorytet 1; s: wielkość
                        for (int i = 0; i < (counterKey); ++i) {
                            pass[i / 2] = (byte) ((255 - password[i++]) << 4);
                            if (i < counterKey) {
                                pass[i / 2] += (byte) (15 - password[i]);
                            }
                        }
                        counterKey = counterKey + (counterKey % 2);
                        // With digits buffered, the command is the code minus 0x12: up 28 gives
                        // 0x0A, left 29 gives 0x0B, right 30 gives 0x0C and down 31 gives 0x0D.
                        bWrite[10] = (byte) (codeKey - 0x12);//s: kody strzałek zaczynają się od 28
                        for (int i = 8; i < (8 + counterKey / 2); i++)//s: mniej niż
                        {
                            bWrite[i + 3] = pass[i - 8];
                        }
                        ethmThread.addCommand(bWrite);
                    }
                    counterKey = 0;
                }
                break;
            }
        }
    }

    /**
     * Returns an untyped map with two entries: "codeKey", an Integer keypad code or raw character
     * value, and "charKey", a String used as the digit text for sendKeyCode.
     */
    private HashMap getCodeKey(KeyEvent evt) {
        // The key's display text is the default, and it is replaced with the digit itself for
        // digit keys.
        String charKey = KeyEvent.getKeyText(evt.getKeyCode());
        int aKey;
        // The switch is on the typed character. VK_0 to VK_9 have the same values as '0' to '9',
        // so the first ten cases catch digits from the main row.
        int codeKey = evt.getKeyChar();
        switch (codeKey) {
            case KeyEvent.VK_0:
                aKey = 16;
                charKey = "0";
                break;
            case KeyEvent.VK_1:
                aKey = 17;
                charKey = "1";
                break;
            case KeyEvent.VK_2:
                aKey = 18;
                charKey = "2";
                break;
            case KeyEvent.VK_3:
                aKey = 19;
                charKey = "3";
                break;
            case KeyEvent.VK_4:
                aKey = 20;
                charKey = "4";
                break;
            case KeyEvent.VK_5:
                aKey = 21;
                charKey = "5";
                break;
            case KeyEvent.VK_6:
                aKey = 22;
                charKey = "6";
                break;
            case KeyEvent.VK_7:
                aKey = 23;
                charKey = "7";
                break;
            case KeyEvent.VK_8:
                aKey = 24;
                charKey = "8";
                break;
            case KeyEvent.VK_9:
                aKey = 25;
                charKey = "9";
                break;
            // '#' and '*' are matched by character and keep the key text as charKey, which only
            // the digit cases of sendKeyCode parse.
            case '#':
                aKey = 26;
                break;
            case '*':
                aKey = 27;
                break;
            default:
                // Keys not matched by character are looked up by key code. Numpad digits and
                // multiply map like their main-row counterparts. Backspace acts as up (28), Enter
                // as # (26), Delete and Escape as * (27), and the arrow keys as the arrow buttons.
                switch (evt.getKeyCode()) {
                    case KeyEvent.VK_NUMPAD0:
                        aKey = 16;
                        charKey = "0";
                        break;
                    case KeyEvent.VK_NUMPAD1:
                        aKey = 17;
                        charKey = "1";
                        break;
                    case KeyEvent.VK_NUMPAD2:
                        aKey = 18;
                        charKey = "2";
                        break;
                    case KeyEvent.VK_NUMPAD3:
                        aKey = 19;
                        charKey = "3";
                        break;
                    case KeyEvent.VK_NUMPAD4:
                        aKey = 20;
                        charKey = "4";
                        break;
                    case KeyEvent.VK_NUMPAD5:
                        aKey = 21;
                        charKey = "5";
                        break;
                    case KeyEvent.VK_NUMPAD6:
                        aKey = 22;
                        charKey = "6";
                        break;
                    case KeyEvent.VK_NUMPAD7:
                        aKey = 23;
                        charKey = "7";
                        break;
                    case KeyEvent.VK_NUMPAD8:
                        aKey = 24;
                        charKey = "8";
                        break;
                    case KeyEvent.VK_NUMPAD9:
                        aKey = 25;
                        charKey = "9";
                        break;
                    case KeyEvent.VK_MULTIPLY:
                        aKey = 27;
                        charKey = "*";
                        break;
                    case KeyEvent.VK_BACK_SPACE:
                    case KeyEvent.VK_UP:
                        aKey = 28;
                        break;
                    case KeyEvent.VK_ENTER:
                        aKey = 26;
                        break;
                    case KeyEvent.VK_DELETE:
                    case KeyEvent.VK_ESCAPE:
                        aKey = 27;
                        break;
                    case KeyEvent.VK_LEFT:
                        aKey = 29;
                        break;
                    case KeyEvent.VK_DOWN:
                        aKey = 31;
                        break;
                    case KeyEvent.VK_RIGHT:
                        aKey = 30;
                        break;
                    // Anything else returns its character value as the code. A key with no
                    // character yields KeyEvent.CHAR_UNDEFINED, which rootKeyPressed skips. A
                    // letter such as 'a' yields 97, which only terminal mode sends.
                    default:
                        aKey = codeKey;
                        charKey = KeyEvent.getKeyText(codeKey);
                        break;
                }
                break;
        }
        // A new map is built for every key event.
        HashMap hash = new HashMap();
        hash.put("codeKey", aKey);
        hash.put("charKey", charKey);
        return hash;
    }

    /**
     * Inverse of the names assigned in initButton, used so keyboard presses animate the on-screen
     * button. It returns null for codes outside 16 to 31, and jButton_OK is never returned because
     * 26 maps to jButton_hash.
     */
    private JButton getButton(int codeKey) {
        JButton button;
        switch (codeKey) {
            case 16:
                button = jButton_0;
                break;
            case 17:
                button = jButton_1;
                break;
            case 18:
                button = jButton_2;
                break;
            case 19:
                button = jButton_3;
                break;
            case 20:
                button = jButton_4;
                break;
            case 21:
                button = jButton_5;
                break;
            case 22:
                button = jButton_6;
                break;
            case 23:
                button = jButton_7;
                break;
            case 24:
                button = jButton_8;
                break;
            case 25:
                button = jButton_9;
                break;
            case 26:
                button = jButton_hash;
                break;
            case 27:
                button = jButton_star;
                break;
            case 29:
                button = jButton_left;
                break;
            case 30:
                button = jButton_right;
                break;
            case 28:
                button = jButton_up;
                break;
            case 31:
                button = jButton_down;
                break;
            default:
                button = null;
                break;
        }
        return button;
    }

    /**
     * Creates and lays out every component, attaching onButton to all seventeen buttons, and
     * finishes with pack(). The constructor must call this before initButton.
     */
    private void initComponents() {
        jLayeredPane = new JLayeredPane();
        jPanelBackground = new JPanel();
        jLabelBackground = new JLabel();
        jPanelForeground = new JPanel();
        jButton_0 = new JButton();
        jButton_1 = new JButton();
        jButton_2 = new JButton();
        jButton_3 = new JButton();
        jButton_4 = new JButton();
        jButton_5 = new JButton();
        jButton_6 = new JButton();
        jButton_7 = new JButton();
        jButton_8 = new JButton();
        jButton_9 = new JButton();
        jButton_star = new JButton();
        jButton_hash = new JButton();
        jButton_left = new JButton();
        jButton_right = new JButton();
        jButton_OK = new JButton();
        jButton_up = new JButton();
        jButton_down = new JButton();
        jLabelDisplayA = new JLabel();
        jLabelDisplayB = new JLabel();
        jLabelLed1 = new JLabel();
        jLabelLed2 = new JLabel();
        jLabelLed3 = new JLabel();
        jLabelLed4 = new JLabel();
        jLabelLed5 = new JLabel();
        jLabelLed6 = new JLabel();

        // Besides disposing on close, the windowClosing listener calls destroy, so the close box
        // also interrupts the helper threads.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // The layered pane is not focusable. Its keyTyped listener forwards to
        // jLayeredPaneKeyTyped.
        jLayeredPane.setFocusable(false);
        jLayeredPane.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                jLayeredPaneKeyTyped(evt);
            }
        });

        jPanelBackground.setFocusable(false);
        jPanelBackground.setLayout(new BorderLayout());

        // The background image fills the background panel. Every image here is loaded from the
        // classpath under /Manipulator/icony/.
        jLabelBackground.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/MANIPULATOR.png"))); // NOI18N
        jLabelBackground.setFocusable(false);
        jPanelBackground.add(jLabelBackground, BorderLayout.CENTER);

        // The foreground panel is non-opaque, so the background image shows around the buttons and
        // labels.
        jPanelForeground.setFocusable(false);
        jPanelForeground.setOpaque(false);

        // Each keypad button is drawn only by its normal, pressed and rollover icons, with no
        // filled content area, and every one reports clicks to onButton.
        jButton_0.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_00.png"))); // NOI18N
        jButton_0.setContentAreaFilled(false);
        jButton_0.setFocusable(false);
        jButton_0.setMargin(new Insets(0, 0, 0, 0));
        // This empty name is temporary; initButton later sets the code string that onButton
        // parses.
        jButton_0.setName(""); // NOI18N
        jButton_0.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_00_p.png"))); // NOI18N
        jButton_0.setRequestFocusEnabled(false);
        jButton_0.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_00_s.png"))); // NOI18N
        jButton_0.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_1.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_01.png"))); // NOI18N
        jButton_1.setBorderPainted(false);
        jButton_1.setContentAreaFilled(false);
        jButton_1.setFocusable(false);
        jButton_1.setMargin(new Insets(0, 0, 0, 0));
        jButton_1.setName(""); // NOI18N
        jButton_1.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_01_p.png"))); // NOI18N
        jButton_1.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_01_s.png"))); // NOI18N
        jButton_1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_2.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_02.png"))); // NOI18N
        jButton_2.setContentAreaFilled(false);
        jButton_2.setFocusable(false);
        jButton_2.setMargin(new Insets(0, 0, 0, 0));
        jButton_2.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_02_p.png"))); // NOI18N
        jButton_2.setRequestFocusEnabled(false);
        jButton_2.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_02_s.png"))); // NOI18N
        jButton_2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_3.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_03.png"))); // NOI18N
        jButton_3.setContentAreaFilled(false);
        jButton_3.setFocusable(false);
        jButton_3.setMargin(new Insets(0, 0, 0, 0));
        jButton_3.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_03_p.png"))); // NOI18N
        jButton_3.setRequestFocusEnabled(false);
        jButton_3.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_03_s.png"))); // NOI18N
        jButton_3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_4.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_04.png"))); // NOI18N
        jButton_4.setContentAreaFilled(false);
        jButton_4.setFocusable(false);
        jButton_4.setMargin(new Insets(0, 0, 0, 0));
        jButton_4.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_04_p.png"))); // NOI18N
        jButton_4.setRequestFocusEnabled(false);
        jButton_4.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_04_s.png"))); // NOI18N
        jButton_4.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_5.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_05.png"))); // NOI18N
        jButton_5.setContentAreaFilled(false);
        jButton_5.setFocusable(false);
        jButton_5.setMargin(new Insets(0, 0, 0, 0));
        jButton_5.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_05_p.png"))); // NOI18N
        jButton_5.setRequestFocusEnabled(false);
        jButton_5.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_05_s.png"))); // NOI18N
        jButton_5.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_6.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_06.png"))); // NOI18N
        jButton_6.setContentAreaFilled(false);
        jButton_6.setFocusable(false);
        jButton_6.setMargin(new Insets(0, 0, 0, 0));
        jButton_6.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_06_p.png"))); // NOI18N
        jButton_6.setRequestFocusEnabled(false);
        jButton_6.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_06_s.png"))); // NOI18N
        jButton_6.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_7.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_07.png"))); // NOI18N
        jButton_7.setContentAreaFilled(false);
        jButton_7.setFocusable(false);
        jButton_7.setMargin(new Insets(0, 0, 0, 0));
        jButton_7.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_07_p.png"))); // NOI18N
        jButton_7.setRequestFocusEnabled(false);
        jButton_7.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_07_s.png"))); // NOI18N
        jButton_7.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_8.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_08.png"))); // NOI18N
        jButton_8.setContentAreaFilled(false);
        jButton_8.setFocusable(false);
        jButton_8.setMargin(new Insets(0, 0, 0, 0));
        jButton_8.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_08_p.png"))); // NOI18N
        jButton_8.setRequestFocusEnabled(false);
        jButton_8.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_08_s.png"))); // NOI18N
        jButton_8.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_9.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_09.png"))); // NOI18N
        jButton_9.setContentAreaFilled(false);
        jButton_9.setFocusable(false);
        jButton_9.setMargin(new Insets(0, 0, 0, 0));
        jButton_9.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_09_p.png"))); // NOI18N
        jButton_9.setRequestFocusEnabled(false);
        jButton_9.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_09_s.png"))); // NOI18N
        jButton_9.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_star.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_star.png"))); // NOI18N
        jButton_star.setContentAreaFilled(false);
        jButton_star.setFocusable(false);
        jButton_star.setMargin(new Insets(0, 0, 0, 0));
        jButton_star.setName(""); // NOI18N
        jButton_star.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_star_p.png"))); // NOI18N
        jButton_star.setRequestFocusEnabled(false);
        jButton_star.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_star_s.png"))); // NOI18N
        jButton_star.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_hash.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_hash.png"))); // NOI18N
        jButton_hash.setContentAreaFilled(false);
        jButton_hash.setFocusable(false);
        jButton_hash.setMargin(new Insets(0, 0, 0, 0));
        jButton_hash.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_hash_p.png"))); // NOI18N
        jButton_hash.setRequestFocusEnabled(false);
        jButton_hash.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_hash_s.png"))); // NOI18N
        jButton_hash.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_left.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_left.png"))); // NOI18N
        jButton_left.setBorderPainted(false);
        jButton_left.setContentAreaFilled(false);
        jButton_left.setFocusable(false);
        jButton_left.setMargin(new Insets(0, 0, 0, 0));
        jButton_left.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_left_p.png"))); // NOI18N
        jButton_left.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_left_s.png"))); // NOI18N
        jButton_left.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_right.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_right.png"))); // NOI18N
        jButton_right.setBorderPainted(false);
        jButton_right.setContentAreaFilled(false);
        jButton_right.setFocusable(false);
        jButton_right.setMargin(new Insets(2, 3, 2, 3));
        jButton_right.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_right_p.png"))); // NOI18N
        jButton_right.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_right_s.png"))); // NOI18N
        jButton_right.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_OK.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_ok.png"))); // NOI18N
        jButton_OK.setBorderPainted(false);
        jButton_OK.setContentAreaFilled(false);
        jButton_OK.setFocusable(false);
        jButton_OK.setMargin(new Insets(2, 2, 2, 2));
        jButton_OK.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_ok_p.png"))); // NOI18N
        jButton_OK.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_ok_s.png"))); // NOI18N
        jButton_OK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_up.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_up.png"))); // NOI18N
        jButton_up.setBorderPainted(false);
        jButton_up.setContentAreaFilled(false);
        jButton_up.setFocusable(false);
        jButton_up.setMargin(new Insets(2, 3, 2, 3));
        jButton_up.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_up_p.png"))); // NOI18N
        jButton_up.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_up_s.png"))); // NOI18N
        jButton_up.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        jButton_down.setIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_down.png"))); // NOI18N
        jButton_down.setBorderPainted(false);
        jButton_down.setContentAreaFilled(false);
        jButton_down.setFocusable(false);
        jButton_down.setMargin(new Insets(2, 3, 2, 3));
        jButton_down.setPressedIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_down_p.png"))); // NOI18N
        jButton_down.setRolloverIcon(new ImageIcon(getClass().getResource("/Manipulator/icony/man_integra_down_s.png"))); // NOI18N
        jButton_down.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onButton(evt);
            }
        });

        // Both display lines use a bold 20-point monospaced font and show whatever refreshDisplay
        // copies from textDisplay.
        jLabelDisplayA.setBackground(new Color(0, 102, 204));
        jLabelDisplayA.setFont(new Font("Monospaced", 1, 20)); // NOI18N
        jLabelDisplayA.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelDisplayA.setVerticalAlignment(SwingConstants.TOP);
        jLabelDisplayA.setFocusable(false);

        jLabelDisplayB.setBackground(new Color(0, 102, 204));
        jLabelDisplayB.setFont(new Font("Monospaced", 1, 20)); // NOI18N
        jLabelDisplayB.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelDisplayB.setText("<html>&#x2022;&#x2027;</html>");
        jLabelDisplayB.setVerticalAlignment(SwingConstants.TOP);
        jLabelDisplayB.setFocusable(false);
        jLabelDisplayB.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabelDisplayB.setIconTextGap(0);

        // Each LED is a small labelled dot; the LED thread receives these labels through the map
        // built in the constructor.
        jLabelLed1.setBackground(new Color(255, 255, 0));
        jLabelLed1.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed1.setForeground(new Color(51, 51, 51));
        jLabelLed1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelLed1.setText("<html>&#x25CF;</html>");
        jLabelLed1.setFocusable(false);
        jLabelLed1.setName("failure"); // NOI18N

        jLabelLed2.setBackground(new Color(255, 255, 0));
        jLabelLed2.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed2.setText("<html>&#x25CF;</html>");
        jLabelLed2.setFocusable(false);
        jLabelLed2.setName("zone"); // NOI18N

        jLabelLed3.setBackground(new Color(255, 255, 0));
        jLabelLed3.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed3.setText("<html>&#x25CF;</html>");
        jLabelLed3.setFocusable(false);
        jLabelLed3.setName("serwis"); // NOI18N

        jLabelLed4.setBackground(new Color(255, 255, 0));
        jLabelLed4.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed4.setText("<html>&#x25CF;</html>");
        jLabelLed4.setFocusable(false);
        jLabelLed4.setName("group"); // NOI18N

        jLabelLed5.setBackground(new Color(255, 255, 0));
        jLabelLed5.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed5.setText("<html>&#x25CF;</html>");
        jLabelLed5.setFocusable(false);
        jLabelLed5.setName("group"); // NOI18N

        jLabelLed6.setBackground(new Color(255, 255, 0));
        jLabelLed6.setFont(new Font("Monospaced", 0, 10)); // NOI18N
        jLabelLed6.setText("<html>&#x25CF;</html>");
        jLabelLed6.setFocusable(false);
        jLabelLed6.setName("alarm"); // NOI18N

        // The foreground uses fixed gaps and sizes, so positions are sums along each sequential
        // group.
        GroupLayout jPanelForegroundLayout = new GroupLayout(jPanelForeground);
        jPanelForeground.setLayout(jPanelForegroundLayout);
        // Horizontally, the LEDs sit at x = 41, then 41+9+44 = 94, then 148, 229, 277 and 359.
        // Both display lines start at 85 and are 230 wide. The digit columns start at 40, 88, 136
        // and 184, each 34 wide. The arrow cluster starts at 184+34+34 = 252, with up at 278,
        // right at 337 and down aligned with up at 184+34+60 = 278.
        jPanelForegroundLayout.setHorizontalGroup(
                jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanelForegroundLayout.createSequentialGroup()
                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(41, 41, 41)
                                                .add(jLabelLed1, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                                .add(44, 44, 44)
                                                .add(jLabelLed2, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                                .add(45, 45, 45)
                                                .add(jLabelLed3, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                                .add(72, 72, 72)
                                                .add(jLabelLed4, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                                .add(39, 39, 39)
                                                .add(jLabelLed5, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                                .add(73, 73, 73)
                                                .add(jLabelLed6, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(85, 85, 85)
                                                .add(jLabelDisplayA, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(85, 85, 85)
                                                .add(jLabelDisplayB, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(40, 40, 40)
                                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jButton_1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .add(jButton_4, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                                .add(14, 14, 14)
                                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jButton_2, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .add(jButton_5, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                                .add(14, 14, 14)
                                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jButton_3, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .add(jButton_6, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                                .add(14, 14, 14)
                                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jButton_star, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .add(jButton_0, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                                                .add(34, 34, 34)
                                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                                .add(45, 45, 45)
                                                                .add(jButton_OK, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                                        .add(jButton_left, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                                .add(26, 26, 26)
                                                                .add(jButton_up, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                                .add(85, 85, 85)
                                                                .add(jButton_right, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(40, 40, 40)
                                                .add(jButton_7, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .add(14, 14, 14)
                                                .add(jButton_8, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .add(14, 14, 14)
                                                .add(jButton_9, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .add(14, 14, 14)
                                                .add(jButton_hash, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .add(60, 60, 60)
                                                .add(jButton_down, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the LEDs sit at y = 19, display A at 19+9+19 = 47 and display B at 47+25+1 =
        // 73. The keypad block starts at 73+25+46 = 144, with the first digit row at 151 and the
        // second at 151+16+22 = 189. The tallest column in that block is left or right at 25+61 =
        // 86, so the 7 8 9 # row lands at 144+86 = 230.
        jPanelForegroundLayout.setVerticalGroup(
                jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanelForegroundLayout.createSequentialGroup()
                                .add(19, 19, 19)
                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabelLed1, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelLed2, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelLed3, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelLed4, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelLed5, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabelLed6, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE))
                                .add(19, 19, 19)
                                .add(jLabelDisplayA, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .add(1, 1, 1)
                                .add(jLabelDisplayB, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .add(46, 46, 46)
                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(7, 7, 7)
                                                .add(jButton_1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .add(22, 22, 22)
                                                .add(jButton_4, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(7, 7, 7)
                                                .add(jButton_2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .add(22, 22, 22)
                                                .add(jButton_5, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(7, 7, 7)
                                                .add(jButton_3, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .add(22, 22, 22)
                                                .add(jButton_6, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(7, 7, 7)
                                                .add(jButton_star, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .add(22, 22, 22)
                                                .add(jButton_0, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(45, 45, 45)
                                                .add(jButton_OK, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(25, 25, 25)
                                                .add(jButton_left, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                                        .add(jButton_up, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                        .add(jPanelForegroundLayout.createSequentialGroup()
                                                .add(25, 25, 25)
                                                .add(jButton_right, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)))
                                .add(jPanelForegroundLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jButton_7, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .add(jButton_8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .add(jButton_9, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .add(jButton_hash, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .add(jButton_down, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The foreground panel is on MODAL_LAYER, above the background's DEFAULT_LAYER, so the
        // controls are drawn over the image.
        jLayeredPane.setLayer(jPanelBackground, JLayeredPane.DEFAULT_LAYER);
        jLayeredPane.setLayer(jPanelForeground, JLayeredPane.MODAL_LAYER);

        GroupLayout jLayeredPaneLayout = new GroupLayout(jLayeredPane);
        jLayeredPane.setLayout(jLayeredPaneLayout);
        // Both panels share one parallel group, so they overlap in the same area. The background
        // keeps its preferred size, while the foreground may stretch over it.
        jLayeredPaneLayout.setHorizontalGroup(
                jLayeredPaneLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLayeredPaneLayout.createSequentialGroup()
                                .add(jPanelBackground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                        .add(jPanelForeground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jLayeredPaneLayout.setVerticalGroup(
                jLayeredPaneLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLayeredPaneLayout.createSequentialGroup()
                                .add(jPanelBackground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE))
                        .add(jPanelForeground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The content pane holds only the layered pane, at its preferred size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLayeredPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLayeredPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the window to the layout's preferred size; the constructor then replaces this with
        // the fixed default size.
        pack();
    }

    private void jRootKeyTyped(KeyEvent evt) {

    }

    private void jLayeredPaneKeyTyped(KeyEvent evt) {

    }

    /**
     * Runs destroy when the user closes the window.
     */
    private void formWindowClosing(WindowEvent evt) {
        destroy();
    }

    /**
     * Plays click sound 12 asynchronously, then takes the keypad code from the button's name and
     * the digit text from its action command. This requires initButton to have set a numeric name
     * on every button.
     */
    private void onButton(ActionEvent evt) {
        beeperThread.playAsynchSound(12);
        int codeKey = Integer.parseInt(((Component) evt.getSource()).getName());
        String charButton = ((AbstractButton) evt.getSource()).getActionCommand();
        sendKeyCode(codeKey, charButton);
    }

    /**
     * Every key release plays the click, so a mapped keyboard key clicks once through doClick and
     * onButton and once more on release.
     */
    private void rootKeyReleased(KeyEvent evt) {
        beeperThread.playAsynchSound(12);
    }

    /**
     * Translates the key, then prefers the on-screen button so that keyboard and mouse input share
     * onButton. Only codes without a button go directly to sendKeyCode.
     */
    private void rootKeyPressed(KeyEvent evt) {
        HashMap hash = getCodeKey(evt);
        int codeKey = ((Integer) hash.get("codeKey")).intValue();
        String charKey = (String) hash.get("charKey");
        JButton b = getButton(codeKey);
        if (b != null) {
            // doClick shows the button pressed for 250 milliseconds and fires its action
            // listeners, so the code actually sent comes from the button's name.
            b.doClick(250);
        } else if (codeKey != KeyEvent.CHAR_UNDEFINED) {
            try {
                sendKeyCode(codeKey, charKey);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Stores both lines and repaints them immediately through refreshDisplay.
     */
    public void setDisplayText(String textA, String textB) {
        textDisplay[0] = textA;
        textDisplay[1] = textB;
        refreshDisplay();
    }

    /**
     * Copies the stored strings into the labels. It also picks up edits made to the array returned
     * by getTextDisplay.
     */
    public void refreshDisplay() {
        jLabelDisplayA.setText(textDisplay[0]);
        jLabelDisplayB.setText(textDisplay[1]);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Reads the six LED state bytes at indexes 34 to 39, so data must hold at least 40 bytes.
     * Masking with 0xFF turns signed bytes into 0 to 255, for example byte 0xFF (-1) becomes 255,
     * before the array is handed to the LED thread.
     */
    public void setLeds(byte[] data) {
        int[] stateLeds = new int[6];
        byte[] bStateLeds = new byte[6];
        System.arraycopy(data, 34, bStateLeds, 0, 6);
        for (int i = 0; i < 6; i++) {
            stateLeds[i] = 0x00ff & (int) bStateLeds[i];
        }
        ledsThread.setStateLeds(stateLeds);
    }

    public boolean isTerminal() {
        return terminal;
    }

    /**
     * Switches sendKeyCode between immediate sending (true) and digit buffering (false); the
     * constructor starts in buffering mode.
     */
    public void setTerminal(boolean terminal) {
        this.terminal = terminal;
    }

    public int getCounterKey() {
        return counterKey;
    }

    /**
     * Sets the digit count directly. sendKeyCode uses this value to index password and to size the
     * packed frame.
     */
    public void setCounterKey(int counterKey) {
        this.counterKey = counterKey;
    }

    /**
     * Returns the live two-element array that refreshDisplay reads, not a copy.
     */
    public String[] getTextDisplay() {
        return textDisplay;
    }

    public int getSound() {
        return sound;
    }

    /**
     * Records the schema and forwards it to the beeper thread right away. sendKeyCode passes 0 for
     * accepted input and 2 for the rejected cases.
     */
    public void setSound(int sound) {
        this.sound = sound;
        beeperThread.setSchema(sound);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getIdentEthm() {
        return identEthm;
    }

    /**
     * Stores the reference. sendKeyCode copies its first eight bytes into every frame, so it needs
     * at least eight.
     */
    public void setIdentEthm(byte[] identEthm) {
        this.identEthm = identEthm;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    // Variables declaration - do not modify
    private JButton jButton_0;
    /**
     * These components are all created in initComponents. initButton, getButton and the LED map in
     * the constructor refer to them by field.
     */
    private JButton jButton_1;
    private JButton jButton_2;
    private JButton jButton_3;
    private JButton jButton_4;
    private JButton jButton_5;
    private JButton jButton_6;
    private JButton jButton_7;
    private JButton jButton_8;
    private JButton jButton_9;
    private JButton jButton_OK;
    private JButton jButton_down;
    private JButton jButton_hash;
    private JButton jButton_left;
    private JButton jButton_right;
    private JButton jButton_star;
    private JButton jButton_up;
    private JLabel jLabelBackground;
    private JLabel jLabelDisplayA;
    private JLabel jLabelDisplayB;
    private JLabel jLabelLed1;
    private JLabel jLabelLed2;
    private JLabel jLabelLed3;
    private JLabel jLabelLed4;
    private JLabel jLabelLed5;
    private JLabel jLabelLed6;
    private JLayeredPane jLayeredPane;
    private JPanel jPanelBackground;
    private JPanel jPanelForeground;
    // End of variables declaration
}
