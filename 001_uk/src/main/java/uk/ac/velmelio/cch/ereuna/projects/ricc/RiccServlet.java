/*
 * Ricc servlet whose only behaviour of its own is passing "RICC_" to the EreunaServlet
 * constructor.
 */
package uk.ac.velmelio.cch.ereuna.projects.ricc;

import uk.ac.velmelio.cch.ereuna.EreunaServlet;

public class RiccServlet extends EreunaServlet {
	static final long serialVersionUID = 1L;
	
	public static final String ENV_PREFIX = "RICC_";
	
	public RiccServlet() {
		super(ENV_PREFIX);
	}

}
