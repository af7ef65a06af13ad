/*
 * Edits an IPv4 address in a fixed masked text of four right-aligned three-digit blocks separated
 * by dots, so block n starts at offset n*4. Caret moves update currentBlock and select the block
 * the caret entered. The arrow, period and space keys jump between blocks. getElement, getIp and
 * checkIp parse the blocks, while setText(int,int) and setIp write them.
 */
package Graphics;

import Util.IpVerifier;
import Util.MaskFormatter;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class IpField extends JFormattedTextField {

	public IpField(){
		// Mask positions accept only digits and space, and space is the placeholder, so a block
		// may hold padding.
		MaskFormatter mask = MaskFormatter.create("***.***.***.***",' ');
		mask.setValidCharacters("1234567890 ");
		mask.install(this);
		this.setFont(new java.awt.Font("Courier New",Font.PLAIN,11));
		this.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent evt) {
				caretUpdate_(evt);
			}
		});
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				setCaretPosition(0);				
			}			
		});
		this.setText("  0.  0.  0.  0");		
		setInputVerifier(new IpVerifier());
	}
	
	/**
	 * Left, right and period move by a whole block instead of by a character and report the key as
	 * handled. A typed space also jumps forward; it is matched through key-typed events, whose key
	 * code is VK_UNDEFINED.
	 */
	protected boolean processKeyBinding(KeyStroke ks,KeyEvent e,int condition,boolean pressed){
		boolean ret;
		if( e.getKeyCode() == KeyEvent.VK_LEFT && pressed){
			prevBlock();
			ret = true;
		}else
		if( (e.getKeyCode() == KeyEvent.VK_RIGHT
				|| e.getKeyCode() == KeyEvent.VK_PERIOD) && pressed){
			nextCurrentBlock();
			ret = true;
		}else
		if(e.getKeyCode() == KeyEvent.VK_UNDEFINED 
				&& e.getKeyChar() == KeyEvent.VK_SPACE) {
				nextCurrentBlock();
				ret = true;
		}else{
			ret = super.processKeyBinding(ks, e, condition, pressed);
		}
		return ret;
	}
	/**
	 * Reinstalls the mask when an ancestor change finds the field without a formatter.
	 */
	public void propertyChange_(PropertyChangeEvent evt){
		if(evt.getPropertyName().equals("ancestor")){
			if(getFormatter() == null){
				MaskFormatter mask = MaskFormatter.create("***.***.***.***",' ');
				mask.setValidCharacters("1234567890 ");
				mask.install(this);
			}
		}
	}
	/**
	 * Block index from 0 to 3 last seen at the caret; only caretUpdate_ and setCurrentBlock change
	 * it.
	 */
	private int currentBlock = 0;
	public void caretUpdate_(final CaretEvent evt) {
		final int oldBlock = currentBlock;
		int pos = getCaretPosition();
		// Converts the caret offset to a block index; for example, a caret at 9 gives block 2,
		// which covers offsets 8 to 10.
		final int newBlock = pos / 4;

		if(oldBlock != newBlock){
			setCurrentBlock(newBlock);
			// select the whole block once the caret has settled
			new Thread(){
				public void run(){
					try{	
						int start = newBlock *4;
						IpField.this.select(start,start +3);
					}catch(Exception ex){
						IpField.this.select(0,0);
					}
				}
			}.start();
		}
	}
	
	/**
	 * Does nothing from the last block. Moving the caret fires caretUpdate_, which records the new
	 * block and selects it.
	 */
	private void nextCurrentBlock(){
		if(getCurrentBlock() >= 3)
			return;
		int start = (getCurrentBlock() + 1) *4;
		setCaretPosition(start);
	}
	
	private void prevBlock(){
		if(getCurrentBlock() == 0)
			return;

		int start = (getCurrentBlock() - 1) *4;
		setCaretPosition(start);
	}
	
	public int getCurrentBlock() {
		return currentBlock;
	}

	public void setCurrentBlock(int currentBlock) {
		this.currentBlock = currentBlock;
	}
	
	/**
	 * Reads the block's three characters and trims the padding, so " 12" gives 12. A blank block
	 * is written back as 0 and read as 0. A value above 255 throws.
	 */
	public int getElement(int block) throws NumberFormatException {	
		int index = block *4;
		String s = getText().substring(index,index + 3).trim();
		if(s.length() == 0){
			setText(block, 0);
			s = "0";
		}
		int element;
		element = Integer.parseInt(s);
		if(element > 255)
			throw new NumberFormatException("element > 255");
		if(element < 0)
			throw new NumberFormatException("element < 0");			
		return element;
	}
	
	/**
	 * Returns the index of the last block in the unbroken valid run from block 0. It is 3 when all
	 * blocks are valid and -1 when block 0 fails; for example, it is 1 when block 2 holds 300.
	 */
	public int checkIp(){
		int correct = -1;
		try{
			for(int i=0;i<4;i++){
				getElement(i);
				correct++;	
			}
		}catch(NumberFormatException ex){			
		}
		return correct;
	}
	
	public void setSelectionBlock(int block){
		setSelectionStart(block * 4);
		setSelectionEnd(block * 4 + 3);
	}
	
	/**
	 * Expects at least four values, one for each block in order.
	 */
	public void setIp(int[] ip){
		for(int i=0;i<4;i++)
			setText(i, ip[i]);
	}	
	
	/**
	 * Throws NumberFormatException at the first invalid block.
	 */
	public int[] getIp(){
		int ip[] = new int[4];
		for(int i=0;i<4;i++){
			ip[i] = getElement(i);
		}
		return ip;
	}
	
	/**
	 * Replaces the block's three characters with the value right-aligned, so 7 becomes "  7", and
	 * then sets the whole text again.
	 */
	public void setText(int block,int value){
		StringBuffer text = new StringBuffer(getText());
		text = text.replace(block * 4, block * 4 + 3, String.format("%1$3d",value));
		setText(text.toString());
	}
}
