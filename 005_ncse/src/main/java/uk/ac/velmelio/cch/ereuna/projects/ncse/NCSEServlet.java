/*
 * Specialises EreunaServlet only by passing the prefix "NCSE_" to its constructor.
 */
package uk.ac.velmelio.cch.ereuna.projects.ncse;

import uk.ac.velmelio.cch.ereuna.EreunaServlet;

public class NCSEServlet extends EreunaServlet {
	static final long serialVersionUID = 1;
	public static final String ENV_PREFIX = "NCSE_";
	
	public NCSEServlet() {
		super(ENV_PREFIX);
	}
}
