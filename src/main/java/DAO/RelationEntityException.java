/*
 * An unchecked Error carrying only a message; catch (Exception) blocks do not intercept it.
 */
package DAO;

public class RelationEntityException extends Error {

    public RelationEntityException(final String message) {
	super(message);
    }
}
