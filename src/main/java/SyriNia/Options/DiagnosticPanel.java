/*
 * Shows the progress of one DiagnosticAction in a read-only text area and writes every line to a
 * diagnostic.log file shared by all panels. The constructor registers the panel as the action's
 * listener and creates a thread, and startAction runs the job on that thread. The callbacks append
 * text, and onFinish or onCancel fires an actionFinish property change with true or false. A
 * Thread can be started only once, so startAction works once per panel.
 */
package SyriNia.Options;

import STAM.Bundle;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import pl.bralelix.properties.AppFolders;

public class DiagnosticPanel extends javax.swing.JPanel implements DiagnosticAction.DiagnosticListener {

	private final DiagnosticAction action;
	private final Thread actionThread;

	private static final Logger logger;
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static {
		logger = Logger.getLogger(DiagnosticPanel.class.getName());

		try {
			SimpleFormatter sf = new SimpleFormatter();
			File folder = AppFolders.getInstance().getLogFolder();

			File file = new File(folder, "diagnostic.log");
			FileHandler fh = new FileHandler(file.getAbsolutePath(), true);
			//zeby kodowanie unicode bylo bezpieczne....
			fh.setEncoding("UTF-8");
			fh.setFormatter(new Formatter() {
				@Override
				public String format(LogRecord record) {
					return String.format("%s\r\n", formatMessage(record));
				}
			});

			logger.setLevel(Level.ALL);
			fh.setFormatter(sf);
			logger.addHandler(fh);
		} catch (IOException | SecurityException ex) {
			Logger.getLogger(DiagnosticPanel.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	public DiagnosticPanel(DiagnosticAction action) {
		this.action = action;
		initComponents();

		action.addDiagnosticListener(this);
		actionThread = new ActionThread();
		// The text area is disabled, so the user cannot type into it; the caret position is still
		// used by insertText to place new lines.
		jTextArea.getCaret().setVisible(false);
	}

	public void startAction() {
		actionThread.start();
	}

	public class ActionThread extends Thread {

		@Override
		public void run() {
			action.action();
		}
	}

	/**
	 * Inserts at the caret and then moves the caret past the text and a newline, so successive
	 * calls append lines in order. It is called from the listener callbacks, which run on the
	 * thread started by startAction.
	 */
	private void insertText(String text) {
		logger.log(Level.INFO, text);
		int pos = jTextArea.getCaretPosition();
		jTextArea.insert(text, pos);
		pos = pos + text.length();
		jTextArea.setCaretPosition(pos);
		jTextArea.insert("\n", pos);
		pos++;
		jTextArea.setCaretPosition(pos);
	}

	@Override
	public void onStart() {
		// Clears the output of any earlier run; the log gets a timestamp and the action name
		// before the first line.
		jTextArea.setText("");
		logger.log(Level.INFO, "{0}", SIMPLE_DATE_FORMAT.format(new Date()));
		logger.log(Level.INFO, action.getName());
		insertText(Bundle.getString("Diagnostyka_Rozpoczynam"));
	}

	@Override
	public void onCanceled() {
		insertText(Bundle.getString("Diagnostyka_Anulowano"));
		firePropertyChange("actionFinish", null, false);
	}

	@Override
	public void onFinish() {
		insertText(Bundle.getString("Diagnostyka_Koniec"));
		logger.log(Level.INFO, "{0}", SIMPLE_DATE_FORMAT.format(new Date()));
		logger.log(Level.INFO, "----------------------");
		// An old value of null makes the property change fire every time, even when the new value
		// repeats.
		firePropertyChange("actionFinish", null, true);
	}

	@Override
	public void onError(String message) {
		insertText(message);
	}

	@Override
	public void onMessage(String message) {
		insertText(message);
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
		jTextArea = new javax.swing.JTextArea();

		jTextArea.setColumns(20);
		jTextArea.setRows(5);
		jTextArea.setEnabled(false);
		jScrollPane1.setViewportView(jTextArea);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
		);
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTextArea jTextArea;
	// End of variables declaration//GEN-END:variables
}
