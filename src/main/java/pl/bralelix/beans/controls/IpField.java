/*
 * Edits an IPv4 address in one Swing panel made of four digit-only part fields with dot labels
 * between them. The three setIp overloads check every part before writing any field, so rejected
 * input leaves the fields unchanged, and the getters return null while any part is empty. Key,
 * focus and document listeners on each part move focus between the parts, so typing, Backspace,
 * the dot and the arrow keys behave as if the four parts were one text line. Tab leaves the whole
 * control. Each part finds its neighbours through ipPartFields, using its own number as the index.
 */
package pl.bralelix.beans.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.bralelix.beans.lang.Localization;


public class IpField extends JPanel {
	/**
	 * Index i holds the part created with number i. getNext, getPrev and the Tab handler index
	 * this array directly.
	 */
	IpPartField[] ipPartFields;
	private static final Logger log = Logger.getLogger(IpField.class.getName());

	public IpField() {
		initComponents();
		// This must follow initComponents, which creates the parts. Their listeners read this
		// array only later, when events fire.
		ipPartFields = new IpPartField[] { (IpPartField) ipPart1,
				(IpPartField) ipPart2, (IpPartField) ipPart3,
				(IpPartField) ipPart4 };
	}

	public Boolean setIp(String ip) {
		if (ip == null) {
			clear();
			return true;
		}
		// The dot is escaped because split takes a regex, and a bare "." would match every
		// character.
		String[] ipParts = ip.split("\\.");
		if (ipParts.length == 4) { // Is valid IP address?
			for (int i = 0; i < 4; i++) {
				try {
					int ipPart = Integer.parseInt(ipParts[i]);
					if (ipPart > 255 || ipPart < 0) {
						log.log(Level.SEVERE,
								"String {0} is not valid IP address.",
								new Object[] { ip });
						return false;
					}
				} catch (NumberFormatException ex) {
					log.log(Level.SEVERE,
							"String {0} is not valid IP address.",
							new Object[] { ip });
					return false;
				}
			}

			// Writing starts only after all four parts have parsed in range, so a failed check
			// never leaves the fields half updated.
			for (int i = 0; i < 4; i++) {
				ipPartFields[i].setText(ipParts[i]);
			}
		} else {
			log.log(Level.SEVERE, "String {0} is not valid IP address.",
					new Object[] { ip });
			return false;
		}
		return true;
	}

	public Boolean setIp(int[] ip) {
		if (ip == null) {
			clear();
			return true;
		}
		if (ip.length == 4) { // Is valid IP address (array length)?
			for (int i = 0; i < 4; i++) {
				if (ip[i] > 255 || ip[i] < 0) {
					log.log(Level.SEVERE,
							"{0}.{1}.{2}.{3} is not valid IP address.",
							new Object[] { ip[0], ip[1], ip[2], ip[3] });
					return false;
				}
			}
			for (int i = 0; i < 4; i++) {
				ipPartFields[i].setText(String.valueOf(ip[i]));
			}
		} else {
			log.log(Level.SEVERE, "IP address consists of four numbers.");
			return false;
		}
		return true;
	}

	/**
	 * No range check is needed here. Masking with 0xFF maps each signed byte into 0..255, so -1
	 * becomes 255 and -128 becomes 128.
	 */
	public Boolean setIp(byte[] ip) {
		if (ip == null) {
			clear();
			return true;
		}
		if (ip.length == 4) {
			for (int i = 0; i < 4; i++) {
				ipPartFields[i].setText(String.valueOf(ip[i] & 0xFF));
			}
		} else {
			log.log(Level.SEVERE, "IP address consists of four numbers.");
			return false;
		}
		return true;
	}

	public void clear() {
		for (int i = 0; i < 4; i++) {
			ipPartFields[i].setText("");
		}
	}

	/**
	 * Parses each field's text. The fields accept at most three digits, so parseInt gets a digit
	 * string unless the text was set some other way.
	 */
	public int[] getIp() {
		int[] ip = new int[4];
		for (int i = 0; i < 4; i++) {
			if (ipPartFields[i].getText().length() > 0) {
				ip[i] = Integer.parseInt(ipPartFields[i].getText());
			} else {
				log.log(Level.SEVERE, "IP address has not been set yet.");
				return null;
			}
		}
		return ip;
	}

	public String getIpString() {
		String ip = "";
		for (int i = 0; i < 4; i++) {
			if (ipPartFields[i].getText().length() > 0) {
				ip += ipPartFields[i].getText();
				ip += ".";
			} else {
				log.log(Level.SEVERE, "IP address has not been set yet.");
				return null;
			}
		}
		ip = ip.substring(0, ip.length() - 1);
		return ip;
	}

	public byte[] getIpBytes() {
		byte[] ip = new byte[4];
		for (int i = 0; i < 4; i++) {
			if (ipPartFields[i].getText().length() > 0) {
				// The cast keeps the low 8 bits, so 200 becomes -56. setIp(byte[]) masks it back
				// to 200.
				ip[i] = (byte) Integer.parseInt(ipPartFields[i].getText());
			} else {
				log.log(Level.SEVERE, "IP address has not been set yet.");
				return null;
			}
		}
		return ip;
	}

	@Override
	public void setEnabled(boolean b) {
		// The panel carries the text-field border, so its background switches between the
		// look-and-feel's active and inactive text colours to match the disabled parts.
		if (b) {
			setBackground(UIManager.getColor("TextField.background"));
		} else {
			setBackground(UIManager.getColor("TextField.inactiveBackground"));
		}
		for (int i = 0; i < 4; i++) {
			ipPartFields[i].setEnabled(b);
		}
	}

	/**
	 * This control supports verifing IP addresses fields.
	 */
	private class IpPartField extends VeryfingTextField {

		/**
		 * Position of this part, 0 to 3, used both as its index in ipPartFields and to find its
		 * neighbours.
		 */
		private final int number;

		IpPartField(int number) {
			this.number = number;
			setMaximumLength(3);
			setAcceptableChars("0123456789");
			// With focus traversal keys disabled, Tab reaches IpPartKeyListener, which moves focus
			// out of the whole control instead of to the next part.
			this.setFocusTraversalKeysEnabled(false);
			addKeyListener(new IpPartKeyListener(this));
			addFocusListener(new IpPartFocusListener());
			getDocument().addDocumentListener(new IpPartDocumentListener(this));
		}

		@Override
		public void paste() {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();
			try {
				String result = (String) clipboard
						.getData(DataFlavor.stringFlavor);
				IpField.this.setIp(result);
			} catch (UnsupportedFlavorException | IOException ex) {
				log.log(Level.WARNING,
						"Paste operation unavilable. Cliboard does not contain string.");
			}
		}

		public int getNumber() {
			return number;
		}

		/**
		 * Returns field on right.
		 * 
		 * @return Next field or <code>null</code> for last field.
		 */
		private IpPartField getNext() {
			if (number < 3) {
				return ipPartFields[number + 1];
			} else {
				return null;
			}
		}

		/**
		 * Returns field on left.
		 * 
		 * @return Previous field or <code>null</code> for first field.
		 */
		private IpPartField getPrev() {
			if (number > 0) {
				return ipPartFields[number - 1];
			} else {
				return null;
			}
		}

		private void goNext() {
			IpPartField next = getNext();
			if (next != null) {
				next.requestFocus();
				// The caret goes to the start of the next part when moving right, and to the end
				// of the previous part in goBack.
				next.setCaretPosition(0);
			}
		}

		private void goBack() {
			IpPartField prev = getPrev();
			if (prev != null) {
				prev.requestFocus();
				prev.setCaretPosition(prev.getText().length());
			}
		}

		@Override
		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
				int condition, boolean pressed) {
			// verify runs after the binding has applied the keystroke, so it sees the text that
			// includes the new character.
			Boolean ret = super.processKeyBinding(ks, e, condition, pressed);
			verify();
			return ret;
		}

		private void verify() {
			// Only a full three-digit value can exceed 255. For example, "256" shows the localized
			// warning and is replaced by "255".
			if (getText().length() == 3) {
				int ipPart = Integer.parseInt(this.getText());
				if (ipPart > 255) {
					JOptionPane.showMessageDialog(
							IpField.this,
							Localization
									.getString("IpField.warning.message.out.of.range"),
							Localization
									.getString("IpField.warning.tittle.out.of.range"),
							JOptionPane.WARNING_MESSAGE);
					requestFocus();
					setText("255");
				}
			}
		}
	}

	private class IpPartFocusListener implements FocusListener {

		@Override
		public void focusGained(FocusEvent e) {
			// Only Tab traversal, not mouse focus, selects the whole field.
			FocusEvent.Cause cause = e.getCause();
			if ((cause == FocusEvent.Cause.TRAVERSAL_FORWARD)
					|| (cause == FocusEvent.Cause.TRAVERSAL_BACKWARD)) {
				IpPartField ipPartField = (IpPartField) e.getComponent();
				ipPartField.setSelectionStart(0);
				ipPartField.setSelectionEnd(ipPartField.getText().length());
			}
		}

		@Override
		public void focusLost(FocusEvent e) {
		}
	}

	/**
	 * DocumentListener for detecting changes in field, and setting focus on
	 * next.
	 */
	private class IpPartDocumentListener implements DocumentListener {

		IpPartField ipPartField;

		IpPartDocumentListener(IpPartField ipPartField) {
			this.ipPartField = ipPartField;
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			check();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			check();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			check();
		}

		void check() {
			// When three digits form a value from 0 to 255, focus moves to the next part with its
			// text selected, so further typing overwrites it. "300" does not advance, and the last
			// part has nowhere to go.
			if (ipPartField.getText().length() == 3) {
				try {
					int ipPart = Integer.parseInt(ipPartField.getText());
					if (ipPart <= 255 && ipPart >= 0) {
						IpPartField next = ipPartField.getNext();
						if (next != null) {
							next.requestFocus();
							next.setSelectionStart(0);
							next.setSelectionEnd(next.getText().length());
						}
					}
				} catch (Exception e) {
					// Empty or non-numerical
				}
			}
		}
	}

	private class IpPartKeyListener implements KeyListener {

		private final IpPartField ipPartField;

		protected IpPartKeyListener(IpPartField ipPartField) {
			this.ipPartField = ipPartField;
		}

		@Override
		public void keyTyped(KeyEvent keyEvent) {
			// Nothing to do.
		}

		@Override
		public void keyPressed(KeyEvent keyEvent) {
			int keyCode = keyEvent.getKeyCode();
			switch (keyCode) {
			// Tab jumps out of the control as a whole: with Shift, backward from the first part,
			// otherwise forward from the last part. Either way the four parts count as one focus
			// stop.
			case KeyEvent.VK_TAB: {
				if (keyEvent.isShiftDown()) {
					ipPartFields[0].transferFocusBackward();
				} else {
					ipPartFields[3].transferFocus();
				}
				break;
			}
			case KeyEvent.VK_BACK_SPACE: {
				// At caret 0 of any part but the first, Backspace deletes the last character of
				// the previous part and puts the caret at its end. In the first part, or with the
				// caret elsewhere, the normal deletion applies.
				IpPartField previous = ipPartField.getPrev();
				if (previous != null
						&& ipPartField.getCaretPosition() == 0) {
					String s = previous.getText();
					if (s.length() > 0) {
						previous.setText(s.substring(0, s.length() - 1));
					}
					previous.requestFocus();
					previous.setCaretPosition(previous.getText().length());
				}
				break;
			}
			// 46 is the key code for the period. The dot advances only from a non-empty part, so
			// repeated dots cannot skip over empty parts.
			case 46: { // Key "."
				if (ipPartField.getText().length() > 0) {
					IpPartField next = ipPartField.getNext();
					if (next != null) {
						next.requestFocus();
						next.setSelectionStart(0);
						next.setSelectionEnd(next.getText().length());
					}
				}
				break;
			}
			case KeyEvent.VK_LEFT : {
				// Left moves to the previous part only when the caret is already at the start.
				// Otherwise it moves the caret as usual.
				if(ipPartField.getCaretPosition() == 0){
					ipPartField.goBack();
				}
				break;
			}
			case KeyEvent.VK_RIGHT : {
				// Right moves on only when the caret is at the end of the text.
				if (ipPartField.getCaretPosition() == ipPartField.getText().length()) {
					ipPartField.goNext();
				}
				break;
			}
			}
		}

		@Override
		public void keyReleased(KeyEvent keyEvent) {
		}
	}

	@SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Each part's number equals its later index in ipPartFields.
		ipPart1 = new IpPartField(0);
		dot1 = new JLabel();
		ipPart2 = new IpPartField(1);
		dot2 = new JLabel();
		ipPart3 = new IpPartField(2);
		dot3 = new JLabel();
		ipPart4 = new IpPartField(3);

		// This fixed white background stays until setEnabled replaces it with the look-and-feel
		// colours.
		setBackground(new Color(255, 255, 255));
		setBorder(UIManager.getBorder("TextField.border"));
		setMinimumSize(new Dimension(150, 20));
		setPreferredSize(new Dimension(150, 20));
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		ipPart1.setHorizontalAlignment(JTextField.CENTER);
		ipPart1.setBorder(null);
		ipPart1.setMinimumSize(new Dimension(30, 14));
		ipPart1.setPreferredSize(new Dimension(30, 14));
		add(ipPart1);

		dot1.setText(".");
		add(dot1);

		ipPart2.setHorizontalAlignment(JTextField.CENTER);
		ipPart2.setBorder(null);
		ipPart2.setMinimumSize(new Dimension(30, 14));
		ipPart2.setPreferredSize(new Dimension(30, 14));
		add(ipPart2);

		dot2.setText(".");
		add(dot2);

		ipPart3.setHorizontalAlignment(JTextField.CENTER);
		ipPart3.setBorder(null);
		ipPart3.setMinimumSize(new Dimension(30, 14));
		ipPart3.setPreferredSize(new Dimension(30, 14));
		add(ipPart3);

		dot3.setText(".");
		add(dot3);

		ipPart4.setHorizontalAlignment(JTextField.CENTER);
		ipPart4.setBorder(null);
		ipPart4.setMinimumSize(new Dimension(30, 14));
		ipPart4.setPreferredSize(new Dimension(30, 14));
		add(ipPart4);

	}//GEN-END:initComponents

	/**
	 * The same listener is registered on all four documents, so it fires for edits in any part. A
	 * single setIp call can raise several events, one or more per part. Pass the same instance to
	 * removeDocumentListener to detach it from every part.
	 */
	public void addDocumentListener(DocumentListener listener) {
		for (IpPartField part : ipPartFields) {
			part.getDocument().addDocumentListener(listener);
		}
	}

	public void removeDocumentListener(DocumentListener listener) {
		for (IpPartField part : ipPartFields) {
			part.getDocument().removeDocumentListener(listener);
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel dot1;
	private JLabel dot2;
	private JLabel dot3;
	private JTextField ipPart1;
	private JTextField ipPart2;
	private JTextField ipPart3;
	private JTextField ipPart4;
	// End of variables declaration//GEN-END:variables
}
