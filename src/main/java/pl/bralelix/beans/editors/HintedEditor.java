/*
 * Wraps an AbstractEditor panel between a blue info label above and a red warning label below. The
 * warning label shows a validation icon and message. The constructor registers this panel as a
 * change listener on the inner editor. Each change the editor fires reruns refresh, which calls
 * the editor's valid() and updates the warning. The icons are loaded as class resources and scaled
 * to 16 by 16.
 */
package pl.bralelix.beans.editors;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HintedEditor extends JPanel implements ChangeListener {

	private final AbstractEditor innerPanel;
	private static final String correctIconPath = "icons/validation_ok.png";
	private static final String wrongIconPath = "icons/validation_wrong.png";
	private final ImageIcon correctIcon;
	private final ImageIcon wrongIcon;
	private JPanel contentPanel;
	private JLabel jLabelInfo;
	private JLabel jLabelWarning;

	public HintedEditor(AbstractEditor innerPanel) {
		// Must run first, because every later step uses contentPanel and the labels created there.
		this.initComponents();
		this.innerPanel = innerPanel;
		this.innerPanel.addChangeListener(this);
		contentPanel.add(innerPanel);
		this.setInfo(null);
		// Class.getResource resolves this path relative to this class's package.
		ImageIcon temp = new ImageIcon(this.getClass().getResource(HintedEditor.correctIconPath));
		this.correctIcon = new ImageIcon(temp.getImage().getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH));
		temp = new ImageIcon(this.getClass().getResource(HintedEditor.wrongIconPath));
		this.wrongIcon = new ImageIcon(temp.getImage().getScaledInstance(16, 16, java.awt.Image.SCALE_SMOOTH));
		// Runs only after both icons exist, since setWarning assigns them; this sets the initial
		// warning state.
		this.refresh();
	}

	public final void setInfo(String info) {
		// A null info hides the label instead of leaving an empty line.
		jLabelInfo.setVisible(info != null);
		jLabelInfo.setText(info);
	}

	public final void setWarning(String warning) {
		// Null means valid: the OK icon with no text. Any other value shows the wrong icon with
		// that message.
		if (warning == null) {
			jLabelWarning.setIcon(correctIcon);
			jLabelWarning.setText("");
		} else {
			jLabelWarning.setIcon(wrongIcon);
			jLabelWarning.setText(warning);
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		this.refresh();
	}

	private void initComponents() {
		jLabelInfo = new JLabel();
		contentPanel = new JPanel();
		jLabelWarning = new JLabel();
		jLabelInfo.setForeground(Color.blue);
		jLabelInfo.setText("Info Hint");
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.LINE_AXIS));
		jLabelWarning.setForeground(Color.red);
		jLabelWarning.setText("Warning Hint");
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelWarning, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabelInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(jLabelInfo).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabelWarning).addContainerGap()));
	}

	private void refresh() {
		try {
			// A plain false shows the fixed warning text, while a thrown ValidException shows its
			// own message instead.
			if (!innerPanel.valid()) {
				this.setWarning("Dane niepoprawne");
			} else {
				this.setWarning(null);
			}
		} catch (ValidException ex) {
			this.setWarning(ex.getMessage());
		}
	}

	/**
	 * Same check as refresh but without touching the labels; a thrown ValidException counts as
	 * invalid.
	 */
	public boolean valid() {
		boolean isValid = true;
		try {
			isValid = innerPanel.valid();
		} catch (ValidException ex) {
			isValid = false;
		}
		return isValid;
	}
}
