/*
 * Insaph servlet whose only behaviour of its own is passing "INSAPH_" to the EreunaServlet
 * constructor.
 */
package uk.ac.velmelio.cch.ereuna.projects.insaph;

import uk.ac.velmelio.cch.ereuna.EreunaServlet;

public class InsaphServlet extends EreunaServlet {
	static final long serialVersionUID = 1L;
	
	public static final String ENV_PREFIX = "INSAPH_";
	
	public InsaphServlet() {
		super(ENV_PREFIX);
	}

}
