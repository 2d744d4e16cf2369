package uk.ac.velmelio.cch.HtmlDb;

/**
 * These methods are for handling authority list fields where the index or ID
 * is a public identifier but may not be a database identifier
 */
public interface AuthorityListField {
	/**
	 * returns an HTML String represnting the value of a specified authority Index
	 */
	public String getALDisplay(int ID);
	/**
	 * returns the list of options for an HTML list where one of the options is selected - the argument
	 * is an index number
	 */
	public String getALOptionList(int SelectItem);
	/**
	 * returns the list of options for an HTML list where none of the options is selected
	 */
	public String getALOptionList();
}
