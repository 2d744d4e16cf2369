/*
 * Hofmeister servlet whose only behaviour of its own is passing "HOFMEISTER_" to the EreunaServlet
 * constructor.
 */
package uk.ac.velmelio.cch.ereuna.projects.hofmeister;

import uk.ac.velmelio.cch.ereuna.EreunaServlet;

public class HofmeisterServlet extends EreunaServlet {
	static final long serialVersionUID = 1L;
	
	public static final String ENV_PREFIX = "HOFMEISTER_";
	
	public HofmeisterServlet() {
		super(ENV_PREFIX);
	}

}
