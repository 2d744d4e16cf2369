package uk.ac.velmelio.cch.HtmlDb;

/**
 * interface which should be implemented when 
 * a query form class ({@link uk.ac.velmelio.cch.HtmlDb.QueryFormField}, {@link uk.ac.velmelio.cch.HtmlDb.QueryFormList}
 * or {@link uk.ac.velmelio.cch.HtmlDb.QueryFormMultiList}) is used
 * with a {@link uk.ac.velmelio.cch.HtmlDb.DynamicQuery} that
 * gets the items for a list
 *
 */
public interface IDynamicQueryForm
{
	/**
	 * get the dynamic query form.. this is passed a string
	 * representing whatever has been selected in a main field
	 * that the query forms depend on
	 * @param val the passed value
	 * @return the HTML query string
	 */
	public String getDynQueryForm(String val);

	/**
	 * get the dynamic query form.. this is used when no
	 * value has been passed
	 * @return the HTML query string
	 */
	public String getDynQueryForm();

	/**
	 * The setter used to fill the underlying object from CGI parameters.
	 */
	public ISetterFromCGI getSetterFromCGI();

	public void setSetterFromCGI(ISetterFromCGI val);
}
