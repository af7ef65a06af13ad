/*
 * Swing input verifier that accepts a JTextField only when its text length lies in the inclusive
 * range min to max. Otherwise it shows a warning dialog and returns false, so Swing keeps focus in
 * the field.
 */
package Util;

import XML.Lang_2;

import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Klasa do verifikacji dlugosci textu
 */
public class TextLenghtVerifier extends InputVerifier
{

	private int min, max;
	
	public TextLenghtVerifier(int min, int max)
	{
		this.min=min;
		this.max=max;
	}
	
	/**
	 * The input is cast to JTextField, so this verifier may only be attached to text fields. Each
	 * failed bound throws, so one catch both clears the result and shows the message. For example,
	 * with min 2 and max 5, "abcdef" (length 6) fails the max check.
	 */
	public boolean verify(JComponent input)
	{
		Component c=input.getParent();
		Component root =SwingUtilities.getRoot(input);
	
		if(root!=null)c=root;
		JTextField tf = (JTextField)input;
		String text = tf.getText();
		int len=text.length();
		boolean verify=true;
			
		try
		{
			if(len<this.min)
			{
				throw new Exception(String.format("Minimum length is %d",this.min));
			}
			if(len>this.max)
			{	
				throw new Exception(String.format(Lang_2.getText("InputVerifier","maximum_length_is"),this.max));
			}
		}
		catch(Exception ex)
		{
			verify=false;
			String head=Lang_2.getText("InputVerifier","incorrect_data");
			JOptionPane.showMessageDialog(c,ex.getMessage(),head,JOptionPane.WARNING_MESSAGE);
		}
		return verify;
	}//verify()
}
