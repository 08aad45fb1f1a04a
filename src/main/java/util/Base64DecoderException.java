/*
 * Checked exception that callers must catch or declare, optionally carrying a message.
 */
package util;

public class Base64DecoderException extends Exception
{
	private static final long	serialVersionUID	= 1L;

	public Base64DecoderException (String s)
	{
		super (s);
	}

	public Base64DecoderException ()
	{
		super ();
	}
}
