/*
 * Text field that undoes, with a beep, any key action that leaves the text longer than maxLen or
 * containing a character outside chars. Both checks use the trimmed text from getText, so leading
 * and trailing spaces neither count toward the length nor face the character check. A null chars
 * or a maxLen of -1 turns off that check.
 */
package Graphics;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class JTextFieldVerifier extends JTextField {
	private int maxLen;
	private String chars = null;
	
	public JTextFieldVerifier(){
		setMaxLen(-1);
	}
	
	public JTextFieldVerifier(int maxLen) {
		setMaxLen(maxLen);
	}

	
	protected boolean processKeyBinding(KeyStroke ks,KeyEvent e,int condition,boolean pressed){
		boolean ret = false;
		String oldText = getText();
		ret = super.processKeyBinding(ks, e, condition, pressed);
		if(!verify()){
			setText(oldText);		
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return ret;
	}
	
	/**
	 * Empty text always passes. For example, with chars "0123456789", "12a" fails at the 'a'.
	 */
	private boolean verify(String text){
		if(chars == null || text.length() == 0)
			return true;
		for(int t = 0;t<text.length();t++){
			char keyChar =text.charAt(t);
			if(!verify(keyChar))
				return false;
		}
		return true;
	}
	
	private boolean verify(char keyChar){
		for(int i =0;i<chars.length();i++){
			if(chars.charAt(i) == keyChar){
				return true;
			}
		}
		return false;
	}

	private boolean verify(){
		String text = getText();
    	boolean c = verify(text);    	
		boolean l =  (getText().length() <= getMaxLen()) || maxLen == -1;    		
		
		return c && l;
	}
	
	public int getMaxLen() {
		return maxLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}
	
	/**
	 * The trim applies to every caller that reads the text, not only to the verifier.
	 */
	public String getText(){
		return super.getText().trim();
	}
	public String getChars() {
		return chars;
	}

	public void setChars(String chars) {
		this.chars = chars;
	}
}
