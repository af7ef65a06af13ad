package pl.bralelix.beans.editors;

/**
 * Validation error of an editor form; its message is shown to the user.
 */
public class ValidException extends Exception {

	/**
	 * The message reaches the user as written.
	 */
	public ValidException(String message) {
		super(message);
	}
}
