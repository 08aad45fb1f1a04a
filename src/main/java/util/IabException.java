/*
 * Carries an IabResult as a checked exception; every constructor funnels into the (IabResult,
 * Exception) one, which takes the message from the result and keeps the result for getResult.
 */
package util;

/**
 * An exception thrown from IABs
 */
public class IabException extends Exception
{
	public final IabResult mResult;

	public IabException (final IabResult r)
	{
		this (r, null);
	}

	public IabException (final int response, final String message)
	{
		this (new IabResult (response, message));
	}

	/**
	 * r must not be null, since its message is read before the field is set.
	 */
	public IabException (final IabResult r, final Exception cause)
	{
		super (r.getMessage(), cause);
		this.mResult = r;
	}

	public IabException (final int response, final String message, final Exception cause)
	{
		this (new IabResult (response, message), cause);
	}

	public IabResult getResult()
	{
		return this.mResult;
	}
}
