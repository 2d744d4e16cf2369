/*
 * Holds the same where, from, order and distinct state as BaseQuery and builds the CGI where
 * clause the same way. Running the query and filling results are left entirely to the subclass's
 * executeQuery, so a subclass decides for itself how, or whether, it uses these fields.
 */
package uk.ac.velmelio.cch.HtmlDb;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public abstract class BaseQueryIS {
	protected String whereString = null;
	protected String fromString = null;
	protected String cgiWhereString;
	protected String orderString = null;
	protected Vector results;
	protected boolean doDistinct;
	public BaseQueryIS() {
		cgiWhereString = null;
		results = null;
		doDistinct = false;
	}

	public void setWhereString(String ws) {
		whereString = ws;
	}

	public void setFromString(String ws) {
		fromString = ws;
	}

	public void setOrderString(String ws) {
		orderString = ws;
	}

	public boolean getDoDistinct() {
		return doDistinct;
	}

	public void setDoDistinct(boolean parm) {
		doDistinct = parm;
	}

	protected String[] getCgiData() { return null; }
	private String realWhereFromRequest(HttpServletRequest req, String sfx) {
		RequestToWhereProcessor proc;
		proc = new RequestToWhereProcessor(getCgiData());
		return proc.doConversion(req, sfx);
	}

	public void setWhereString(HttpServletRequest req) {
		cgiWhereString =  realWhereFromRequest(req, "");
	}
	/**
	 * A suffix such as "2" becomes "-2", the same form FormElementBase uses for suffixed names.
	 */
	public void setWhereString(HttpServletRequest req, String suffix) {
		cgiWhereString =  realWhereFromRequest(req, "-" + suffix);
	}
	public void setWhereString(HttpServletRequest req, int suffix) {
		cgiWhereString =  realWhereFromRequest(req, "-" + suffix);
	}

	public String getCGIWhereString() { return cgiWhereString; }


	public abstract Vector executeQuery();

}
