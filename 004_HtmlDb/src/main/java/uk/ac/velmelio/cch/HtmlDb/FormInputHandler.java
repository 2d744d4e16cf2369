package uk.ac.velmelio.cch.HtmlDb;

import java.sql.Date;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

/**
 * handles the conversion between a CGI form and
 * the equivaent table object. Can be used wither for
 * creating new table objects or updating existing ones
 * from CGI
 *
 * @see uk.ac.velmelio.cch.HtmlDb.ISetterFromCGI
 *
 */
public class FormInputHandler
{

	/**
	 * gets an int value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, and empty, or non-existent, returns the old value
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return the new value, or the old if new not set (see above)
	 */
	public static int valueInt(int value, HttpServletRequest request,
			String feName)
	{
		// Whitespace is not trimmed, so " " reaches parseInt and throws NumberFormatException, as
		// any non-numeric text does.
		String formE = request.getParameter(feName);
		if ((formE == null) || (formE.equals("")))
		{
			return value;
		}
		return Integer.parseInt(formE);
	}

	/**
	 * gets a double value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, and empty, or non-existent, returns the old value
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return the new value, or the old if new not set (see above)
	 */
	public static double valueDouble(double value, HttpServletRequest request,
			String feName)
	{
		String formE = request.getParameter(feName);
		if ((formE == null) || (formE.equals("")))
		{
			return value;
		}
		// Text that is not numeric throws NumberFormatException.
		return Double.parseDouble(formE);
	}

	/**
	 * gets a DBString value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, returns the old value
	 * @param formE the CGI value
	 * @return the new value, or the old if new not set (see above)
	 */
	public static DBString valueDBString(DBString value, String formE)
	{
		// Only null keeps the old value; an empty string becomes an empty DBString.
		if (formE == null)
		{
			return value;
		}
		return new DBString(formE);
	}

	/**
	 * gets a DBString value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, or non-existent, returns the old value
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return the new value, or the old if new not set (see above)
	 */
	public static DBString valueDBString(DBString value,
			HttpServletRequest request, String feName)
	{
		// A missing parameter keeps the old value, but a field submitted empty clears it.
		return valueDBString(value, request.getParameter(feName));
	}

	/**
	 * gets a boolean from CGi
	 *
	 * @param value the <code>old</code value of the object; not used
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return <code>true</code> if the CGI value is -1, or <code>false</code if new not set (can't find an old value
	 *  with a boolean. hmm, maybe you should)
	 */
	public static boolean valueBoolean(boolean value,
			HttpServletRequest request, String feName)
	{
		// The old value is ignored: a missing or empty parameter gives false.
		String formE = request.getParameter(feName);
		if ((formE == null) || (formE.equals("")))
		{
			return false;
		}
		// Non-numeric text throws NumberFormatException. Any number other than -1, including 1,
		// gives false.
		int val = Integer.parseInt(formE);
		return (val == -1);
	}

	/**
	 * gets a date value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, and empty, or non-existent, returns the old value
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return the new value, or the old if new not set
	 */
	public static Date valueDate(Date value, HttpServletRequest request,
			String feName)
	{
		String formE = request.getParameter(feName);
		if ((formE == null) || (formE.equals("")))
		{
			return value;
		}
		// Expects yyyy-[m]m-[d]d; otherwise Date.valueOf throws IllegalArgumentException.
		return Date.valueOf(formE);
	}

	/**
	 * gets a timestamp value from CGI
	 *
	 * @param value the <code>old</code value of the object; if the CGI value
	 *              is <code>null</code, and empty, or non-existent, returns the old value
	 * @param request the CGI request
	 * @param feName the CGI variable name
	 * @return the new value, or the old if new not set
	 */
	public static Timestamp valueTimestamp(Timestamp value,
			HttpServletRequest request, String feName)
	{
		String formE = request.getParameter(feName);
		if ((formE == null) || (formE.equals("")))
		{
			return value;
		}
		// Expects yyyy-[m]m-[d]d hh:mm:ss[.f...]; otherwise Timestamp.valueOf throws
		// IllegalArgumentException.
		return Timestamp.valueOf(formE);
	}

}
