package uk.ac.velmelio.cch.ereuna.projects.frh3;

import uk.ac.velmelio.cch.ereuna.EreunaServlet;

public class FRH3Servlet extends EreunaServlet {

	static final long serialVersionUID = 1L;
	
	/**
	 * environment prefix passed to the base servlet
	 */
	public static final String ENV_PREFIX = "";
	
	public FRH3Servlet() {
		super(ENV_PREFIX);
	}
	
	
}
