/*
 * Builds an SQL WHERE fragment from request parameters, one condition per column, joined by " and
 * ". Each cgiData entry is a tab-separated triple of type, column and parameter name. doConversion
 * calls start, passes each triple to the matching buildWhere method, then calls finish. The
 * builders share wstr2 and sep2, so start must run before them and finish after. Empty or rejected
 * input adds nothing.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * takes the response from HTMLQueryForm
 * and creates a where string
 *
 */
public class RequestToWhereProcessor
{

	/**
	 * Condition text built so far.
	 */
	private String wstr2 = null;

	/**
	 * Joiner for the next condition: empty before the first one, " and " after it.
	 */
	private String sep2 = null;

	/**
	 * Entries look like "Int\tage\tfAge": type, column, parameter.
	 */
	private String[] cgiData;

	public RequestToWhereProcessor()
	{
		cgiData = null;
	}

	public RequestToWhereProcessor(String[] parm)
	{
		cgiData = parm;
	}

	public void setCgiData(String[] parm)
	{
		cgiData = parm;
	}

	public void buildWhereInt(String tbCol, String formE)
	{
		if (formE == null)
		{
			return;
		}
		// Spaces and tabs are removed, so "< 5" becomes "<5" before the pattern check.
		formE = formE.replaceAll("[ \t]", "");
		formE = formE.trim();
		if (formE.equals(""))
		{
			return;
		};
		// only numbers, comparisons and "from:to" ranges go into the SQL
		if (!formE.matches("(<=|>=|<>|<|>)?-?[0-9]+(\\.[0-9]+)?"
				+ "|-?[0-9]+(\\.[0-9]+)?:-?[0-9]+(\\.[0-9]+)?"))
		{
			return;
		};
		// A comparison prefix is kept as is, so ">=5" gives col>=5.
		if ((!formE.startsWith("<")) && (!formE.startsWith(">")))
		{
			if (formE.indexOf(':') != -1)
			{
				int colpos = formE.indexOf(':');
				// "10:20" becomes " between 10 and 20"; a plain "7" becomes "=7".
				formE = " between " + formE.substring(0, colpos) + " and "
						+ formE.substring(colpos + 1);
			} else
			{
				formE = new StringBuffer().append("=").append(formE).toString();
			};
		};
		wstr2 = new StringBuffer().append(wstr2).append(sep2).append(tbCol)
				.append(formE).toString();
		sep2 = " and ";
	}

	public void buildWhereStr(String tbCol, String formE)
	{
		if (formE == null)
		{
			return;
		};
		formE = formE.trim();
		if (formE.equals(""))
		{
			return;
		};
		// Without a wildcard, % is appended, so "smi" gives col like 'smi%'.
		if ((formE.indexOf('%') == -1) && (formE.indexOf('_') == -1))
		{
			formE = formE + "%";
		};
		wstr2 = wstr2 + sep2 + tbCol + " like '" + DBString.toSQLString(formE)
				+ "'";
		sep2 = " and ";
	}

	public void buildWhereStrEq(String tbCol, String formE)
	{
		if (formE == null)
		{
			return;
		};
		formE = formE.trim();
		if (formE.equals(""))
		{
			return;
		};
		wstr2 = wstr2 + sep2 + tbCol + "='" + DBString.toSQLString(formE) + "'";
		sep2 = " and ";
	}

	public void buildWhereFK(String tbCol, String[] formE)
	{
		if (formE == null)
		{
			return;
		};
		if (formE.length == 0)
		{
			return;
		};
		// A single value gives a plain equality; the value "1" adds nothing.
		if (formE.length == 1)
		{
			String thisForm = formE[0];
			thisForm = thisForm.trim();
			if (thisForm.equals(""))
			{
				return;
			};
			if (thisForm.equals("1"))
			{
				return;
			};
			// keys must be whole numbers
			if (!thisForm.matches("-?[0-9]+"))
			{
				return;
			};
			wstr2 = wstr2 + sep2 + tbCol + "=" + thisForm;
		} else
		{
			// Several values give an OR group: ["3","5"] becomes (col=3 or col=5).
			String connector = "";
			StringBuffer buf = new StringBuffer("(");
			for (int i = 0; i < formE.length; i++)
			{
				String thisForm = formE[i];
				thisForm = thisForm.trim();
				if (thisForm.equals(""))
				{
					continue;
				};
				if (thisForm.equals("1"))
				{
					continue;
				};
				// keys must be whole numbers
				if (!thisForm.matches("-?[0-9]+"))
				{
					continue;
				};
				buf.append(connector + tbCol + "=" + thisForm);
				connector = " or ";
			};
			buf.append(")");
			// If every entry is skipped, there is no restriction to add.
			if (connector.equals(""))
			{
				return;
			};
			wstr2 = wstr2 + sep2 + new String(buf);
		};
		sep2 = " and ";
	}

	public void buildWhereBool(String tbCol, String formE)
	{
		if (formE == null)
		{
			return;
		};
		formE = formE.trim();
		// Any value other than empty or "0" adds the condition.
		if ((formE.equals("")) || (formE.equals("0")))
		{
			return;
		};
		wstr2 = wstr2 + sep2 + tbCol + "= -1";
		sep2 = " and ";
	}

	public void buildWhereBoolYN(String tbCol, String formE)
	{
		if (formE == null)
		{
			return;
		};
		formE = formE.trim();
		if ((formE.equals("")) || (formE.equals("0")))
		{
			return;
		};
		wstr2 = wstr2 + sep2 + tbCol + "= 'Y'";
		sep2 = " and ";
	}

	public void start()
	{
		wstr2 = "";
		sep2 = "";
	}

	public void start(String startWstr2)
	{
		// Seeds the fragment with an existing condition; if that is non-empty, the next one is
		// joined with " and ".
		wstr2 = startWstr2;
		sep2 = "";
		if (!wstr2.equals(""))
		{
			sep2 = " and ";
		}
	}

	public String finish()
	{
		if (wstr2.equals(""))
		{
			// No conditions gives null rather than an empty string.
			wstr2 = null;
		};
		sep2 = null;
		return wstr2;
	}

	public String doConversion(HttpServletRequest request, String sfx)
	{
		start();
		for (int i = 0; i < cgiData.length; i++)
		{
			String cgiDetail = cgiData[i];
			StringTokenizer cgitoks = new StringTokenizer(
					cgiDetail, "\t");
			String type = cgitoks.nextToken();
			String tbCol = cgitoks.nextToken();
			// sfx is appended to the parameter name, so the same triples can read a suffixed
			// group, e.g. fAge with "_2" reads fAge_2.
			String parm = cgitoks.nextToken() + sfx;
			if (type.equals("Int"))
			{
				buildWhereInt(tbCol, request.getParameter(parm));
			} else if (type.equals("Str"))
			{
				buildWhereStr(tbCol, request.getParameter(parm));
			} else if (type.equals("StrEq"))
			{
				buildWhereStrEq(tbCol, request.getParameter(parm));
			} else if (type.equals("FK"))
			{
				buildWhereFK(tbCol, request.getParameterValues(parm));
			} else if (type.equals("Bool"))
			{
				buildWhereBool(tbCol, request.getParameter(parm));
			} else if (type.equals("BoolYN"))
			{
				buildWhereBoolYN(tbCol, request.getParameter(parm));
			}
		};
		return finish();
	}

}
