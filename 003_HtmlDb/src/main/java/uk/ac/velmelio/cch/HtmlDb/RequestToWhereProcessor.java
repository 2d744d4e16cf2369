/*
 * Builds an SQL WHERE condition from HTTP form fields by appending one clause per filled-in field
 * to an accumulating string. start resets the text and the separator, and each buildWhere method
 * appends its clause joined by " and ", skipping empty input. finish returns the result, or null
 * when nothing was added. doConversion runs this whole cycle from the table of field descriptions
 * given to the constructor or setCgiData.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class RequestToWhereProcessor 
{
    /**
     * Both stay null until start is called, and a build call made before then concatenates the
     * text "null" into the condition. So start must come first, and must be called again after
     * finish.
     */
    private String wstr2 = null;
    private String sep2 = null;
    private String[] cgiData;

    public RequestToWhereProcessor()
    {
	cgiData=null;
    }

    public RequestToWhereProcessor(String[] parm)
    {
	cgiData=parm;
    }

    public void setCgiData(String[] parm)
    {
	cgiData=parm;
    }

    public void buildWhereInt(String tbCol,String formE) 
    {
	if (formE == null) {
	    return;
	}

	// Spaces and tabs are removed everywhere, so "> = 5" becomes ">=5" before the pattern check.
	formE = formE.replaceAll("[ \t]","");

	formE = formE.trim();
	if (formE.equals("")) {
	    return;
	}
	// the value goes unquoted into the SQL, so only a number, an optional
	// comparison operator or a "from:to" range is accepted
	if (!formE.matches("(<=|>=|<>|<|>)?[-+]?[0-9.]+(:[-+]?[0-9.]+)?")) {
	    return;
	}
	// Operator forms are appended unchanged; "10:20" becomes " between 10 and 20" and a plain "5"
	// becomes "=5".
	if (formE.startsWith("<") || formE.startsWith(">")) {
	    ;
	} else if (formE.indexOf(':') != -1) {
	    int colpos=formE.indexOf(':');
	    formE =" between " + formE.substring(0,colpos) + " and " + formE.substring(colpos+1);
	} else {
	    formE="="+formE;
	}
	wstr2 = wstr2 + sep2 + tbCol  + formE;
	sep2 = " and ";
    }    

    public void buildWhereNumb(String tbCol,String formE) 
    {
	buildWhereInt(tbCol,formE);
    }

    public void buildWhereStr(String tbCol,String formE) 
    {
	if (formE == null) {
	    return;
	}
	formE = formE.trim();
	if (formE.equals("")) {
	    return;
	}

	// Without a wildcard the value is treated as a prefix, so "smi" gives like 'smi%'; a value
	// containing % or _ is used as typed.
	if (formE.indexOf('%') == -1 && formE.indexOf('_') == -1)
	    formE = formE + "%";

	wstr2 = wstr2 + sep2 + tbCol  + " like '" + DBString.toSQLString(formE) + "'";
	sep2 = " and ";
    }    

    public void buildWhereStrEq(String tbCol,String formE) 
    {
	if (formE == null) {
	    return;
	}
	formE = formE.trim();
	if (formE.equals("")) {
	    return;
	}
	wstr2 = wstr2 + sep2 + tbCol  + "='" + DBString.toSQLString(formE) + "'";
	sep2 = " and ";
    }    

    public void buildWhereFK(String tbCol,String[] formE) 
    {
	if (formE == null || formE.length == 0) 
	    return;
	if (formE.length == 1) {
	    String first = formE[0].trim();
	    // "1" means no restriction; keys go unquoted into the SQL, so only numbers pass
	    if (first.equals("") || first.equals("1") || !first.matches("[-+]?[0-9.]+"))
		return;
	    wstr2 = wstr2 + sep2 + tbCol  + "=" + first;
	} else {
	    // Several values are ORed inside brackets, so ["3","1","7"] on column c gives (c=3 or
	    // c=7).
	    String connector="";
	    StringBuffer buf = new StringBuffer("(");
	    for (int i = 0; i < formE.length; i++) {
		String thisForm=formE[i].trim();
		if (thisForm.equals("") || thisForm.equals("1") || !thisForm.matches("[-+]?[0-9.]+"))
		    continue;
		buf.append(connector + tbCol  + "=" + thisForm);
		connector=" or ";
	    }
	    buf.append(")");
	    // If every value is skipped there is no restriction to add.
	    if (connector.equals(""))
		return;
	    wstr2 = wstr2 + sep2 + new String(buf);
	}
	sep2 = " and ";
    }

    public void buildWhereBool(String tbCol,String formE) 
    {
	if (formE == null)
	    return;
	formE = formE.trim();
	// Any non-empty value other than "0" adds the true test; "0" or blank means no filter, not a
	// test for false.
	if (formE.equals("") || formE.equals("0"))
	    return;
	wstr2 = wstr2 + sep2 + tbCol  + "= -1";
	sep2 = " and ";
    }

    public void buildWhereBoolYN(String tbCol,String formE) 
    {
	if (formE == null)
	    return;
	formE = formE.trim();
	if (formE.equals("") || formE.equals("0"))
	    return;
	wstr2 = wstr2 + sep2 + tbCol  + "= 'Y'";
	sep2 = " and ";
    }

    public void start()
    {
	wstr2 = "";
	sep2 = "";
    }

    public void start(String startWstr2)
    {
	wstr2 = startWstr2;

	sep2 = "";
	// startWstr2 must not be null; a non-empty start condition makes the first appended clause
	// join to it with " and ".
	if (! wstr2.equals(""))
	    sep2 = " and ";
    }

    public String finish()
    {
	if (wstr2.equals(""))
	    wstr2 = null;
	sep2=null;
	return wstr2;
    }

    public String doConversion(HttpServletRequest request, String sfx)
    {
	this.start();

	// cgiData must be set, and each entry needs three tab-separated tokens or StringTokenizer
	// throws NoSuchElementException; entries with unknown type names are skipped.
	for (int i = 0; i < cgiData.length; i++) {

	    // each entry: type <tab> table column <tab> request parameter name
	    String cgiDetail = cgiData[i];
	    StringTokenizer cgitoks = new StringTokenizer(cgiDetail, "\t");

	    String type = cgitoks.nextToken();
	    String tbCol = cgitoks.nextToken();
	    // sfx is appended to the parameter name, so an entry of Int, age, ageF with sfx "2" reads
	    // the parameter ageF2.
	    String parm = cgitoks.nextToken() + sfx;
	    if (type.equals("Int"))
		this.buildWhereInt(tbCol, request.getParameter(parm));
	    else if (type.equals("Str")) 
		this.buildWhereStr(tbCol, request.getParameter(parm));
	    else if (type.equals("StrEq"))
		this.buildWhereStrEq(tbCol, request.getParameter(parm));
	    else if (type.equals("FK")) 
		this.buildWhereFK(tbCol, request.getParameterValues(parm));
	    else if (type.equals("Bool")) 
		this.buildWhereBool(tbCol, request.getParameter(parm));
	    else if (type.equals("BoolYN")) 
		this.buildWhereBoolYN(tbCol, request.getParameter(parm));
	    else if (type.equals("BigDecimal")) 
		this.buildWhereNumb(tbCol,request.getParameter(parm));
	    else if (type.equals("Float")) 
		this.buildWhereNumb(tbCol, request.getParameter(parm));
	}
	return this.finish();
    }
}
