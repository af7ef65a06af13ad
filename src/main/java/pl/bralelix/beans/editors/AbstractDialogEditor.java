package pl.bralelix.beans.editors;

import java.awt.Component;

/**
 * Abstrakcyjny edytor obiektu. Klasa wykorzystująca dialogi
 * open[...] otwierają edytor i zwracają tru/false w zależności czy zmieniono czy nie. Można także
 * ustawić metodę {@link #showException(java.awt.Component, java.lang.Exception)}oczymś
 * komunikować
 * 
 * @param <K>
 *            - typ klasy jaką edytujemy
 */
public abstract class AbstractDialogEditor<K> extends AbstractEditor<K> {

	public AbstractDialogEditor(K editorObject) {
		super(editorObject);
	}

	/**
	 * Metoda nadpisywana jako czynności po wystąpieniu wyjątku.
	 * 
	 * @param owner
	 *            - rodzic
	 */
	protected abstract void showException(java.awt.Component owner, Exception ex);

	/**
	 * Musi zostać nadpisana aby otworzyć dialog z uwzględnieniem tytułu.
	 * 
	 * @param owner
	 *            - rodzic dla dialogu
	 * @param title
	 *            - tytuł dla dialogu
	 * @return - true gdy zaakceptowano modyfikacje w dialogu
	 */
	protected abstract Boolean openDialog(java.awt.Component owner, HintedEditor p, String title);

	public final boolean openForNew(Component owner) {
		return this.open(owner, AbstractEditor.Mode.NEW);
	}

	public final boolean openForEdit(Component owner) {
		return this.open(owner, AbstractEditor.Mode.EDIT);
	}

	/**
	 * @pre mode == NEW lub mode == EDIT
	 */
	protected Boolean open(Component owner, AbstractEditor.Mode mode) {
		// The title stays "-" for any mode other than NEW or EDIT.
		String title = "-";
		switch (mode) {
		case NEW:
			title = "Nowy";
			break;
		case EDIT:
			title = "Edycja";
			break;
		}
		HintedEditor p = new HintedEditor(this);
		// Validators run only after the dialog reports acceptance; a cancelled dialog returns
		// false without validating.
		boolean editValid = this.openDialog(owner, p, title);
		if (editValid) {
			try {
				this.valid();
			} catch (pl.bralelix.beans.editors.ValidException ex) {
				// A ValidException is shown to the user and turns an accepted dialog into a false
				// result.
				this.showException(owner, ex);
				editValid = false;
			}
		}
		return editValid;
	}

	/**
	 * Same flow as the mode-based open, but with a caller-supplied title.
	 */
	public Boolean open(Component owner, String title) {
		HintedEditor p = new HintedEditor(this);
		boolean editValid = this.openDialog(owner, p, title);
		if (editValid) {
			try {
				this.valid();
			} catch (pl.bralelix.beans.editors.ValidException ex) {
				this.showException(owner, ex);
				editValid = false;
			}
		}
		return editValid;
	}

	public void applyFormData() {
		this.loadFromForm();
	}
}
