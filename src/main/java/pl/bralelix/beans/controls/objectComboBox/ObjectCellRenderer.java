/*
 * Renders list cells: Item values show their name and, when withIcons is set, their icon; other
 * values keep the default rendering.
 */
package pl.bralelix.beans.controls.objectComboBox;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an {@link Item} by its name and, if asked, its icon.
 */
public class ObjectCellRenderer extends DefaultListCellRenderer {

	private final Boolean withIcons;

	public ObjectCellRenderer(Boolean withIcons) {
		this.withIcons = withIcons;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The inherited call first sets the colours, border, default text and icon, which the Item
		// lines then override.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Item) {
			Item item = (Item) value;
			setText(item.getName());
			if (withIcons) {
				setIcon(item.getIcon());
			}
		}
		return this;
	}
}
