/*
 * Checked exception that carries one boolean value, set at construction and read through isTrue.
 */
package Util.Exceptions;

public class BooleanException extends Exception
{
	private boolean True;
	public BooleanException(boolean True)
	{
		setTrue(True);
	}

	public boolean isTrue()
	{
		return True;
	}

	public void setTrue(boolean True)
	{
		this.True = True;
	}
}
