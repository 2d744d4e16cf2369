/*
 * Static helpers that read one request parameter and convert it to a typed value, falling back to
 * the caller's current value when the parameter is absent or empty. Parsing uses the standard
 * library parsers, so malformed text throws their exceptions, such as NumberFormatException,
 * rather than returning the fallback.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

public class FormInputHandler 
{
    public static int valueInt(int value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null && ! formE.equals(""))
	    return Integer.parseInt(formE);
	else 
	    return value;
    }

    public static double valueDouble(double value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null && ! formE.equals(""))
	    return Double.parseDouble(formE);
	else 
	    return value;
    }

    public static float valueFloat(float value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null && ! formE.equals(""))
	    return Float.parseFloat(formE);
	else 
	    return value;
    }

    /**
     * Unlike the numeric helpers, this keeps an empty string and turns it into an empty DBString;
     * only a missing parameter keeps the old value.
     */
    public static DBString valueDBString(DBString value, String formE)
    {
	if (formE==null)
	    return value;
	else 
	    return new DBString(formE);
    }

    public static DBString valueDBString(DBString value, HttpServletRequest request, String feName)
    {
	String formE = request.getParameter(feName);
	return valueDBString(value,formE);
    }

    /**
     * Only the text -1 gives true, matching the "= -1" test used by RequestToWhereProcessor. A
     * missing or empty parameter gives false whatever value is passed, and non-numeric text throws
     * NumberFormatException.
     */
    public static boolean valueBoolean(boolean value, HttpServletRequest request, String feName)
    {
	String formE = request.getParameter(feName);
	if (formE != null &&  ! formE.equals("")) {
	    int val = Integer.parseInt(formE);
	    return ( val == - 1 );
	} else {
	    return false;
	}
    }

    /**
     * Date.valueOf expects yyyy-mm-dd and Timestamp.valueOf expects yyyy-mm-dd hh:mm:ss with
     * optional fractions; other formats throw IllegalArgumentException.
     */
    public static Date valueDate(Date value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null &&  ! formE.equals(""))
	    return Date.valueOf(formE);
	else 
	    return value;
    }

    public static Timestamp valueTimestamp(Timestamp value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null &&  ! formE.equals(""))
	    return Timestamp.valueOf(formE);
	else 
	    return value;
    }

    public static BigDecimal valueBigDecimal(BigDecimal value, HttpServletRequest request, String feName)
    {
	String formE;
	formE = request.getParameter(feName);
	if (formE != null && ! formE.equals(""))
	    return new BigDecimal(formE);
	else 
	    return value;
    }

}
