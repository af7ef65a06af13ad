package pl.bralelix.beans.controls;

import java.util.Objects;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import pl.bralelix.beans.controls.objectComboBox.Item;
import pl.bralelix.beans.controls.objectComboBox.ObjectCellRenderer;
import pl.bralelix.beans.controls.objectComboBox.ObjectItem;
import pl.bralelix.beans.lang.Localization;

/**
 * JComboBox extended for objects. The combo-box can contain null or
 * <code>Item&lt;K&gt;</code> values.
 */
public class ObjectComboBox<K> extends JComboBox {

	/**
	 * Creates a new ObjectComboBox with an empty model.
	 */
	public ObjectComboBox() {
		// A new empty Vector is created, so the withEmpty and icon flags are both off.
		this(new Vector<Item<K>>(), false, false);
	}

	/**
	 * Creates a new ObjectComboBox, with given Objects.
	 * 
	 * @param objects
	 *            Vector of Objects.
	 */
	public ObjectComboBox(Vector objects) {
		this(objects, false, false);
	}

	/**
	 * Creates a new ObjectComboBox, with given Objects, withEmpty flag - adds
	 * "select" option as first, without icons.
	 * 
	 * @param objects
	 *            Vector of Objects.
	 * @param withEmpty
	 *            Adds empty option as first.
	 */
	public ObjectComboBox(Vector<Item<K>> objects, Boolean withEmpty) {
		this(objects, withEmpty, false);
	}

	/**
	 * Creates a new ObjectComboBox, with given Objects, withEmpty flag - adds
	 * "select" option as first, Object is represented with Icon.
	 * 
	 * @param objects
	 *            Vector of Objects.
	 * @param withEmpty
	 *            Adds empty option as first.
	 * @param withIcons
	 *            Represent objects with icons.
	 */
	public ObjectComboBox(Vector<Item<K>> objects, Boolean withEmpty,
			Boolean withIcons) {
		if (withEmpty) {
			// Inserts into the caller's vector, so the vector passed in gains the "select" entry
			// as well; that entry has a null value.
			objects.add(0, new ObjectItem(Localization.getString("ObjectComboBox.select"), null)); // constructor(name, value)
		}
		// Only this model is used; the model set by the inherited constructor is replaced.
		ComboBoxModel model = new DefaultComboBoxModel(objects);
		super.setModel(model);
		setRenderer(new ObjectCellRenderer(withIcons));
	}

	/**
	 * Creates a new ObjectComboBox, with given Objects, without icons.
	 * 
	 * @param objects
	 *            Array of Objects.
	 */
	public ObjectComboBox(Item<K>[] objects) {
		this(objects, false);
	}

	/**
	 * Creates a new ObjectComboBox, with given Objects, can be represented as
	 * icon.
	 * 
	 * @param objects
	 *            Array of Objects.
	 * @param withIcons
	 *            Represent objects with icons.
	 */
	public ObjectComboBox(Item<K>[] objects, Boolean withIcons) {
		ComboBoxModel model = new DefaultComboBoxModel(objects);
		super.setModel(model);
		setRenderer(new ObjectCellRenderer(withIcons));
	}

	/**
	 * Creates a new ObjectComboBox, with given ComboBoxModel, without icons.
	 * ComboBoxModel should contain Item objects.
	 * 
	 * @param oModel
	 *            ComboBoxModel.
	 */
	public ObjectComboBox(ComboBoxModel oModel) {
		this(oModel, false);
	}

	/**
	 * Creates a new ObjectComboBox, with given ComboBoxModel, object is
	 * represented with icon. Model should contain Item objects.
	 * 
	 * @param oModel
	 *            ComboBoxModel.
	 * @param withIcons
	 *            Represent objects with icons.
	 */
	public ObjectComboBox(ComboBoxModel<Item<K>> oModel, Boolean withIcons) {
		super(oModel);
		setRenderer(new ObjectCellRenderer(withIcons));
	}

	/**
	 * Creates new Object model with Items as argument.
	 * 
	 * @param objects
	 *            Item Vector
	 */
	public void setModel(Vector<Item<K>> objects) {
		// The renderer set by the constructor is kept; only the data model is replaced.
		ComboBoxModel model = new DefaultComboBoxModel(objects);
		super.setModel(model);
	}

	/**
	 * Creates new Object model with Items as argument.
	 * 
	 * @param objects
	 *            Item Array
	 */
	public void setModel(Item<K>[] objects) {
		ComboBoxModel model = new DefaultComboBoxModel(objects);
		super.setModel(model);
	}

	/**
	 * Returns object selected value (Item value).
	 * 
	 * @return Returns objects, null when nothing has been selected
	 */
	public K getSelectedValue() {
		if (super.getSelectedItem() == null) {
			return null;
		}
		// The unchecked cast assumes every non-null entry is an Item; other types in the model
		// throw ClassCastException.
		Item<K> item = (Item<K>) super.getSelectedItem();
		return item.getValue();
	}
	/**
	 * Returns object selected name (Item name).
	 * 
	 * @return Returns objects, null when nothing has been selected
	 */
	public String getSelectedName() {
		if (super.getSelectedItem() == null) {
			return null;
		}
		Item<K> item = (Item<K>) super.getSelectedItem();
		return item.getName();
	}

	/**
	 * Returns one of the choices of the object.
	 * 
	 * @return Item at index position.
	 */
	@Override
	public Item<K> getItemAt(int index) {
		return (Item<K>) super.getItemAt(index);
	}
	/**
	 * Returns one of the choices of the object.
	 * 
	 * @return Value of Item at index position.
	 */
	public K getValueAt(int index) {
		// A null entry, or an index out of range for which JComboBox returns null, yields null.
		if(super.getItemAt(index) == null){
			return null;
		}
		Item<K> item = (Item<K>) (super.getItemAt(index));
		return item.getValue();
	}
        /**
	 * Returns one of the choices of the object.
	 * 
	 * @return Name of Item at index position.
	 */
	public String getNameAt(int index) {
		if(super.getItemAt(index) == null){
			return null;
		}
		Item<K> item = (Item<K>) (super.getItemAt(index));
		return item.getName();
	}

	/**
	 * Sets selected value.
	 * @param value Value of item to be selected.
	 */
	public void setSelectedValue(K value) {
		for (int i = 0; i < this.getItemCount(); i++) {
			// Selects the first item whose value equals the given one, null included, so the
			// "select" entry matches null; when nothing matches, the selection stays as it was.
			if (Objects.equals(this.getValueAt(i), value)) {
				this.setSelectedIndex(i);
				break;
			}
		}
	}
}
