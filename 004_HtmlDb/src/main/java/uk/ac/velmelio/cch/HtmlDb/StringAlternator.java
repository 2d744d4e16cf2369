package uk.ac.velmelio.cch.HtmlDb;

/**
 * this is a very simple class to simply
 * alternate between two strings, or two
 * ints, as used when changing the color
 * of row backgrounds
 *
 */
public class StringAlternator
{

	String first="#FFFFFF"; // defaults to white and grey
	String second="#C0C0C0";
	boolean isFirst=true;

	public StringAlternator()
	{

	}

	/**
	 * initialize with two strings to alternate
	 *
	 * @param first - the first string
	 * @param second - the second string
	 */

	public StringAlternator(String first,String second)
	{
		this.first=first;
		this.second=second;
	}

	/**
	 * get the current string; every time this
	 * is hit, the string changes
	 *
	 *@return the new current string
	 */
	public String get()
	{
		String rslt;

		if (isFirst)
		{
			rslt=first;
		}
		else
		{
			rslt=second;
		};
		isFirst=!isFirst;
		return rslt;
	}

	/**
	 * returns true if the current value is
	 * the first colour; useful for doing
	 * table hilighting with ends rows at
	 * the bottom
	 */
	public boolean getIsFirst()
	{
		return isFirst;
	}

	/**
	 * resets the alternator back to its
	 * initial state
	 */

	public void reset()
	{
		isFirst=true;
	}

}
