/*
 * Pairs a display name with an arbitrary wrapped value and an optional icon, so any object can be
 * listed as an Item. All three fields can be replaced later through the setters.
 */
package pl.bralelix.beans.controls.objectComboBox;

import javax.swing.ImageIcon;

/**
 * Element używany w {@link ObjectComboBox}.
 * 
 * @param <K>
 *            type wrapowanego obiektu
 * @see Item
 * @see ObjectComboBox
 */
public class ObjectItem<K> implements Item {
	private String name;
	private K value;
	private ImageIcon icon;

	public ObjectItem(String name, K value, ImageIcon icon) {
		this.name = name;
		this.value = value;
		this.icon = icon;
	}

	/**
	 * Leaves the icon null, which getIcon then returns.
	 */
	public ObjectItem(String name, K value) {
		this.name = name;
		this.value = value;
		this.icon = null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public K getValue() {
		return value;
	}

	@Override
	public ImageIcon getIcon() {
		return icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(K value) {
		this.value = value;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}
}
