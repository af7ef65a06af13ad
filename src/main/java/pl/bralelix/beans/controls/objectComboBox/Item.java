package pl.bralelix.beans.controls.objectComboBox;

import javax.swing.ImageIcon;

import pl.bralelix.beans.interfaces.Named;

/**
 * Element używany w {@link ObjectComboBox}
 * 
 * @param <K>
 *            type wrapowanego obiektu
 * @see ObjectComboBox
 */
public interface Item<K> extends Named {

	/**
	 * The wrapped object that selecting this item stands for.
	 */
	K getValue();

	ImageIcon getIcon();
}
