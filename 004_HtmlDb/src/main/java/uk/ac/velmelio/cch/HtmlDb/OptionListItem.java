/*
 * Pairs an int key with display text and renders them as one HTML OPTION element, marked SELECTED
 * when the key matches.
 */
package uk.ac.velmelio.cch.HtmlDb;

/**
 * class describing a single item in a select list
 *
 */
public class OptionListItem
{
	private int key;

	private String value;

	public OptionListItem()
	{
		key = 0;
		value = "";
	}

	public OptionListItem(int key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public void setKey(int key)
	{
		this.key = key;
	}

	public int getKey()
	{
		return key;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * The value text is appended as stored. Key 3 with selectedKey 3 gives <OPTION VALUE="3"
	 * SELECTED>text</OPTION>.
	 */
	public String getOptionValue(int selectedKey)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<OPTION VALUE=\"" + key + "\"");
		if (selectedKey == key)
		{
			buf.append(" SELECTED");
		};
		buf.append(">" + value + "</OPTION>");
		return new String(buf);
	}
}
