/*
 * Extends the Swing file chooser with localized texts, extension filters and an overwrite check on
 * save. setLanguage copies translated strings from Lang_2 into UIManager defaults. The inner
 * Filter matches files by one or more extensions, and addFileEx registers such filters as
 * choosable. showSaveDialog uses the active Filter to append a missing extension and asks before
 * replacing an existing file. getButtons and getLabels walk the chooser's component tree to reach
 * its inner controls.
 */
package Graphics;

import XML.Lang_2;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class FileChooser extends JFileChooser {
	
	/**
	 * Stores each text under its FileChooser.* UIManager key. Swing reads these defaults when a
	 * chooser's UI is installed, so this must run before a chooser is created for the texts to
	 * show. Some keys share one text: both dialog titles reuse the open and save button texts, and
	 * the win32 and other new-folder names reuse the new-folder texts.
	 */
	public static void setLanguage(){
		String text;
		text = Lang_2.getText("FileChooser","acceptAllFileFilterText");
		UIManager.put("FileChooser.acceptAllFileFilterText",text);
		text = Lang_2.getText("FileChooser","cancelButtonText");
		UIManager.put("FileChooser.cancelButtonText",text);
		text = Lang_2.getText("FileChooser","cancelButtonToolTipText");
		UIManager.put("FileChooser.cancelButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","detailsViewButtonAccessibleName");
		UIManager.put("FileChooser.detailsViewButtonAccessibleName",text);
		text = Lang_2.getText("FileChooser","detailsViewButtonToolTipText");
		UIManager.put("FileChooser.detailsViewButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","directoryDescriptionText");
		UIManager.put("FileChooser.directoryDescriptionText",text);
		text = Lang_2.getText("FileChooser","fileDescriptionText");
		UIManager.put("FileChooser.fileDescriptionText",text);
		text = Lang_2.getText("FileChooser","fileNameLabelText");
		UIManager.put("FileChooser.fileNameLabelText",text);
		text = Lang_2.getText("FileChooser","filesOfTypeLabelText");
		UIManager.put("FileChooser.filesOfTypeLabelText",text);
		text = Lang_2.getText("FileChooser","helpButtonText");		
		UIManager.put("FileChooser.helpButtonText",text);
		text = Lang_2.getText("FileChooser","helpButtonToolTipText");
		UIManager.put("FileChooser.helpButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","homeFolderAccessibleName");
		UIManager.put("FileChooser.homeFolderAccessibleName",text);
		text = Lang_2.getText("FileChooser","homeFolderToolTipText");
		UIManager.put("FileChooser.homeFolderToolTipText",text);
		text = Lang_2.getText("FileChooser","listViewButtonAccessibleName");
		UIManager.put("FileChooser.listViewButtonAccessibleName",text);
		text = Lang_2.getText("FileChooser","listViewButtonToolTipText");
		UIManager.put("FileChooser.listViewButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","lookInLabelText");
		UIManager.put("FileChooser.lookInLabelText",text);
		text = Lang_2.getText("FileChooser","newFolderAccessibleName");
		UIManager.put("FileChooser.newFolderAccessibleName",text);
		text = Lang_2.getText("FileChooser","newFolderErrorText");
		UIManager.put("FileChooser.newFolderErrorText",text);
		text = Lang_2.getText("FileChooser","newFolderToolTipText");
		UIManager.put("FileChooser.newFolderToolTipText",text);
		text = Lang_2.getText("FileChooser","openButtonText");
		UIManager.put("FileChooser.openButtonText",text);
		text = Lang_2.getText("FileChooser","openButtonToolTipText");
		UIManager.put("FileChooser.openButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","openButtonText");
		UIManager.put("FileChooser.openDialogTitleText",text);
		text = Lang_2.getText("FileChooser","newFolderAccessibleName");
		UIManager.put("FileChooser.other.newFolder",text);
		text = Lang_2.getText("FileChooser","other_newFolder_subsequent");
		UIManager.put("FileChooser.other.newFolder.subsequent",text);
		text = Lang_2.getText("FileChooser","saveInLabelText");
		UIManager.put("FileChooser.saveInLabelText",text);
		text = Lang_2.getText("FileChooser","saveButtonText");
		UIManager.put("FileChooser.saveButtonText",text);
		text = Lang_2.getText("FileChooser","saveButtonToolTipText");
		UIManager.put("FileChooser.saveButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","saveButtonText");
		UIManager.put("FileChooser.saveDialogTitleText",text);
		text = Lang_2.getText("FileChooser","upFolderToolTipText");
		UIManager.put("FileChooser.upFolderToolTipText",text);
		text = Lang_2.getText("FileChooser","updateButtonText");
		UIManager.put("FileChooser.updateButtonText",text);
		text = Lang_2.getText("FileChooser","updateButtonToolTipText");
		UIManager.put("FileChooser.updateButtonToolTipText",text);
		text = Lang_2.getText("FileChooser","newFolderAccessibleName");
		UIManager.put("FileChooser.win32.newFolder",text);
		text = Lang_2.getText("FileChooser","other_newFolder_subsequent");
		UIManager.put("FileChooser.win32.newFolder.subsequent",text);
	}
	
	/**
	 * Accepts a file when its name ends with any listed extension, compared without regard to
	 * case; for example "Data.TXT" matches "txt". The extension is matched as a plain suffix of
	 * the name.
	 */
	public class Filter extends FileFilter{		
		private ArrayList fileEx = new ArrayList();
		
		public Filter(String fileEx){
			this.fileEx.add(fileEx);
		}
		
		public Filter(String[] fileEx){
			for(int i=0;i<fileEx.length;i++)
				this.fileEx.add(fileEx[i]);
		}
		
		public ArrayList getFileEx(){
			return fileEx;
		}
		
		@Override
		public boolean accept(File file) {
			// Directories always pass, so the user can still navigate into folders while a filter
			// is active.
			if (file.isDirectory()) { 
				return true; 
			} 
			String filename = file.getName(); 	
			filename = filename.toUpperCase();
			Iterator iter = fileEx.iterator(); 
			while(iter.hasNext()){
				String ex = (String)iter.next();
				if(filename.endsWith(ex.toUpperCase())) 
					return true; 
			}
			return false; 
		}

		@Override
		public String getDescription() {
			// Builds a list such as "*.txt, *.csv" for the extensions txt and csv. An empty
			// extension list gives an empty string.
			String desc = new String();
			Iterator iter = fileEx.iterator();
			while(iter.hasNext()){
				String ex = (String)iter.next();
				desc += String.format("*.%s",ex);
				if(iter.hasNext())
					desc += ", ";
			}
			return desc;
		}		
	}
	
	/**
	 * Sets up a single-selection open dialog that starts in the working directory.
	 */
	public FileChooser(String name){
		setDialogType(OPEN_DIALOG);
		setMultiSelectionEnabled(false);
		setCurrentDirectory(new java.io.File("./"));	
	}
	
	/**
	 * Same setup as the other constructor, but the dialog starts in homePath.
	 */
	public FileChooser(String name,String homePath){
		setDialogType(OPEN_DIALOG);
		setMultiSelectionEnabled(false);
		setCurrentDirectory(new java.io.File(homePath));	
	}
	
	/**
	 * Walks the whole component tree depth-first with an explicit stack, collecting every JButton
	 * and JToggleButton. Buttons are pushed too, so their own children are searched. Every other
	 * component is printed with its child index to standard output. The array follows traversal
	 * order, not on-screen order.
	 */
	protected AbstractButton[] getButtons(){
		Vector v = new Vector();
		Stack s = new Stack();
		s.push(this);
		while(!s.isEmpty()){
			Component c = (Component)s.pop();
			if(c instanceof Container){
				Container d = (Container)c;
				for(int i=0;i<d.getComponentCount();i++){
					if(d.getComponent(i) instanceof JButton
							|| d.getComponent(i) instanceof JToggleButton)
						v.add(d.getComponent(i));
					else{
						System.out.println(i + "  "+d.getComponent(i).toString());	
					}
					s.push(d.getComponent(i));
				}
			}
		}
		AbstractButton arr[] = new AbstractButton[v.size()];
		for(int i=0;i<arr.length;i++)
			arr[i]=(AbstractButton)v.get(i);	
		return arr;
	}
	
	/**
	 * Uses the same stack walk as getButtons, but labels are collected and not descended into.
	 * Other components are only pushed, not printed.
	 */
	protected JLabel[] getLabels(){
		Vector v = new Vector();
		Stack s = new Stack();
		s.push(this);
		while(!s.isEmpty()){
			Component c = (Component)s.pop();
			if(c instanceof Container){
				Container d = (Container)c;
				for(int i=0;i<d.getComponentCount();i++){
					if(d.getComponent(i) instanceof JLabel)
						v.add(d.getComponent(i));
					else 
						s.push(d.getComponent(i));
				}
			}
		}		
		JLabel arr[] = new JLabel[v.size()];
		for(int i=0;i<arr.length;i++)
			arr[i]=(JLabel)v.get(i);	
		return arr;
		
	}
	
	@Override
	public int showSaveDialog(Component parent) throws HeadlessException {
		int ret;
		// The type is set before showing, so the dialog is built in save mode with the save texts.
		setDialogType(SAVE_DIALOG);
		ret = showDialog(parent,null);
		if(ret == JFileChooser.APPROVE_OPTION){
			// A name without a matching suffix gets the first extension of the active Filter,
			// e.g. "report" becomes "report.txt", before the file is checked for existence.
			if(getFileFilter() instanceof Filter){
				Filter f = (Filter)getFileFilter();
				ArrayList fileEx = f.getFileEx();
				if(!fileEx.isEmpty()){
					File file = getSelectedFile();
					if(!f.accept(file)){
						setSelectedFile(new File(file.getAbsoluteFile() + "." + (String)fileEx.get(0)));
					}
				}
			}
			if(getSelectedFile().exists()){
				String head = Lang_2.getText("FileChooser","saveButtonText");			
				String mess = String.format("%s\n%s\n%s",
						getSelectedFile().getAbsolutePath()	,
						Lang_2.getText("FileChooser","fileAlreadyExists"),
						Lang_2.getText("FileChooser","overwriteQuestion")
						);
				// The question uses localized yes and no buttons. Choosing yes (index 0) keeps
				// APPROVE_OPTION. Choosing no, or closing the dialog (index -1), returns a value
				// other than APPROVE_OPTION, so a caller that tests for approval does not write
				// the file.
				Object[] options = { 
						Lang_2.getText("JOptionPane","yes"),
						Lang_2.getText("JOptionPane","no")};
				int n = JOptionPane.showOptionDialog(this,
						mess,
						head,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,options[0]);
				
				if(n == 0)
					ret = JFileChooser.APPROVE_OPTION;
				else
					ret = 64; // overwrite declined
			}
		}
		return ret;
	}
	
	/**
	 * Each call adds one choosable filter, so several calls give several entries in the filter
	 * list. The array form makes a single entry that matches all its extensions.
	 */
	public void addFileEx(String fileEx){
		addChoosableFileFilter(new Filter(fileEx));
	}
	
	public void addFileEx(String[] fileEx){
		addChoosableFileFilter(new Filter(fileEx));
	}
}
