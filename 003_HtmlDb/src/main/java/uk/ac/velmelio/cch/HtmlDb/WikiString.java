/*
 * A DBString whose HTML form is produced by WikiTranslator from the stored text, while its
 * textarea output shows the raw text with only &, < and > escaped. It also acts as the
 * translator's link callback, forwarding to the handler set with setSpecialLinkHandler, or
 * returning null when none is set.
 */
package uk.ac.velmelio.cch.HtmlDb;

public class WikiString extends DBString implements HandleSpecialLink
{
    HandleSpecialLink specialLinkHandler = null;

    public void setSpecialLinkHandler(HandleSpecialLink specialLinkHandler)
    {
	this.specialLinkHandler = specialLinkHandler;
    }

    public WikiString()
    {
	super();
    }

    public WikiString(String str) {
	super(str);
    }

    public WikiString(byte[] sourcevec) {
	super(sourcevec);
    }

    public WikiString(byte[] sourcevec, String encoding) {
	super(sourcevec, encoding);
    }

    public String  getHTMLString() 
    {
	if (val == null) {
	    return "";
	}
	// The translation is cached in HTMLval, so set the link handler before the first call; later
	// changes to it do not alter HTML already cached.
	if (HTMLval == null) {
	    WikiTranslator wt = new WikiTranslator(this.val);
	    wt.setSpecialLinkHandler(this);
	    HTMLval = wt.getHTMLString();
	}
	return HTMLval;
    }

    public String getHTMLTextArea() 
    {
	if (val == null) {
	    return "";
	}
	return escapeTextAreaContent(val);
    }

    private static String escapeTextAreaContent(String s)
    {
	StringBuffer buf = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '&')
		buf.append("&amp;");
	    else if (c == '<')
		buf.append("&lt;");
	    else if (c == '>')
		buf.append("&gt;");
	    else
		buf.append(c);
	}
	return new String(buf);
    }

    public String handleSpecialLink(String reallink, String text)
    {
	if (specialLinkHandler == null) return null;
	return specialLinkHandler.handleSpecialLink(reallink,text);
    }
}
