/*
 * Password field that rejects any key action that leaves the text longer than maxLen. Each key
 * binding runs normally first. If the result is too long, the previous password is restored, a
 * beep sounds and the key is reported as unhandled; for example, with maxLen 4 a fifth character
 * is undone.
 */
package Graphics;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

public class JPasswordFieldEx extends JPasswordField {
	private int maxLen;

	/**
	 * Without a length argument the field starts with no limit.
	 */
	public JPasswordFieldEx() {
		setMaxLen(-1);
	}
	
	public JPasswordFieldEx(int maxLen) {
		setMaxLen(maxLen);
	}
	
	protected boolean processKeyBinding(KeyStroke ks,KeyEvent e,int condition,boolean pressed){
		char[] oldText=  getPassword();
		boolean ret = super.processKeyBinding(ks, e, condition, pressed);
		if(!verify()){
			setText(new String(oldText));		
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return ret;
	}	

	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}
	
	// a maxLen of -1 means no length limit
	private boolean verify(){
		return (getPassword().length <= getMaxLen()) || maxLen == -1;
	}
	
}
