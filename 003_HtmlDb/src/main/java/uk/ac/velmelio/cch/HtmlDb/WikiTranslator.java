package uk.ac.velmelio.cch.HtmlDb;

public class WikiTranslator
{
	StringBuffer wikiString=null;
	String rslt="";
	
	int charPos=0;
	
	private boolean m_isbold=false;
    private boolean m_isitalic=false;
    private boolean m_isTypedText=false;
    private boolean m_istable=false;
    private boolean m_isPre=false;
    private boolean m_isdefinition=false;
    private int m_listlevel=0;
    private int m_numlistlevel=0;
    private String m_closeTag=null;
    
    private boolean allowHTML=false;

    /** 
     * Turns on or off processing of HTML characters outside preformatted sections.
     * @param val When set to true, &lt;, &gt; and &quot; characters <b>will not</b> be
     * converted into entities. When set to false, they will be replaced with entities
     * so that they display correctly as text.
     * 
     */
    public void setAllowHTML(boolean val)
    {
    	allowHTML=val;
    }
    
    public boolean getAllowHTML()
    {
    	return allowHTML;
    }
    
    HandleSpecialLink specialLinkHandler=null;

    /**
     * Sets the handler called by handleHyperlinks for links that are not external
     * @param specialLinkHandler
     */
    public void setSpecialLinkHandler(HandleSpecialLink specialLinkHandler)
	{
		this.specialLinkHandler = specialLinkHandler;
	}

	public WikiTranslator()
	{
		wikiString=null;
		rslt="";
	}
	
	public WikiTranslator(String wikiString)
	{
		this.wikiString=new StringBuffer(wikiString);
		rslt=null;
	}
	
	
	public String getWikiString()
	{
		return new String(wikiString);
	}

	public void setWikiString(String wikiString)
	{
		this.wikiString=new StringBuffer(wikiString);
		rslt=null;
	}

	public String getHTMLString()
	{
		// The result is cached, and setWikiString clears it so the next call converts again. After
		// the no-argument constructor the cached value is the empty string.
		if (rslt!=null) return rslt;
		if (wikiString==null) return "";
		makeHTMLString();
		return rslt;
	}
	
	// read a character from the wiki string, advancing the position. A character outside the basic
	// plane comes as its two surrogates, which are copied one after the other.
	private int nextToken()
	{
		// Returns -1 at the end, still advancing charPos so that a handler's reRead steps back
		// to the end and not onto its own mark.
		if (charPos>=wikiString.length()) { charPos++; return -1; }
		return wikiString.charAt(charPos++);
	}
	
	// put character at unread position - can be only one pushback
	private void pushBack(int c)
	{
		if (c==-1) return;
		
		if (charPos>wikiString.length()+1) charPos=wikiString.length()+1;
		if (charPos<1) charPos=1;
		wikiString.setCharAt(--charPos,(char)c);
	}

	// go back
	private void reRead(int amt)
	{
		// Never moves before the start: a step past it leaves charPos at 0.
		if (charPos-amt<0) charPos=amt;
		charPos-=amt;
	}

	// re-read one character
	private void reRead()
	{
		reRead(1);
	}

	private String handleBackslash()
	{
		int ch=nextToken();
		// Two backslashes give a line break; three give a clearing break.
		if (ch=='\\')
		{
			// possible linebreak, could be centered break
			int ch2=nextToken();
			if (ch2=='\\')
			{
				return "<BR clear=\"all\" />";
			}
			else
			{
				reRead();
				return "<BR />";
			}
		}
		reRead();
		return "\\";
	}
	
	private String handleUnderscore()
	{
		int ch=nextToken();
		// A doubled underscore outputs one literal underscore.
		if (ch=='_') return "_";
		reRead();
		// if not italic already, test for space and return a literal
		if ((m_isitalic==false)&&(ch==' ')) return "_";
		String res=m_isitalic?"</I>":"<I class=\"wiki\">";
		m_isitalic=!m_isitalic;
		return res;
	}
	
	private String handleAsteriskAsBold()
	{
		// if we have double asterisk, return asterisk
		int ch=nextToken();
		if (ch=='*') return "*";
		reRead();
		// if not bold already, test for space and return a literal
		if ((m_isbold==false)&&(ch==' ')) return "*";
		String res=m_isbold?"</B>":"<B class=\"wiki\">";
		m_isbold=!m_isbold;
		return res;
	}

	private String handleOpenbrace()
	{
		// double open brace starts typed text, triple open brace starts a PRE section
		int ch=nextToken();
		String res="{";
		if (ch=='{')
		{
			// we have {{
			int ch2=nextToken();
			if (ch2=='{')
			{
				// {{{
				res="<PRE class=\"wiki\">";
				m_isPre=true;
			}
			else
			{
				reRead();
				res="<TT class=\"wiki\">";
				m_isTypedText=true;
			}
		}
		else reRead();
		return res;
	}
	
	private String handleClosebrace()
	{
		// double close brace ends typed text, triple close brace ends a PRE section
		String res="}";
		int ch2=nextToken();
		if (ch2=='}')
		{
			// we have }}
			int ch3=nextToken();
			if (ch3=='}')
			{
				// }}}
				if (m_isPre) 
				{
					m_isPre=false;
					res="</PRE>";
				}
				else res="}}}";
	
			}
			else
			{
				// Two braces then something else. Outside PRE this ends typed text. Inside PRE the
				// position steps back once more, so the second brace is read again and "}}" is
				// copied literally.
				reRead();
				if (!m_isPre)
				{
					res="</TT>";
					m_isTypedText=false;
				}
				else reRead();
			}
		}
		else
		{
			reRead();
		}
		return res;
	}
	
	private String handleDash()
	{
		int ch=nextToken();
		// Four or more dashes in a row make one rule, and all of them are consumed.
		if (ch=='-')
		{
			int ch2=nextToken();
			if (ch2=='-') 
			{
				int ch3=nextToken();
				if (ch3=='-')
				{
					while ((ch=nextToken())=='-') continue;
					reRead();
					return "<HR />";
				}
				else reRead(2);
			}
			else reRead();
		}
		reRead();
		return "-";
	}
	
	/**
	 * Fewer marks give a smaller heading: "!!!" gives H2, "!!" H3, "!" H4. The close tag is
	 * written at end of line.
	 */
	private String handleHeading()
	{
		StringBuffer buf=new StringBuffer();
		int ch=nextToken();
		if (ch=='!')
		{
			int ch2=nextToken();
			if (ch2=='!') 
			{
				buf.append("<H2 class=\"wiki\">");
				m_closeTag="</H2>";
			}
			else
			{
				buf.append("<H3 class=\"wiki\">");
				m_closeTag="</H3>";
				reRead();
			}
		}
		else
		{
			buf.append("<H4 class=\"wiki\">");
			m_closeTag="</H4>";
			reRead();
		}
		
		return buf.toString();
	}

	private StringBuffer readUntilEOL()
	{
		StringBuffer buf=new StringBuffer();
		int ch;
		
		while (true)
		{
			ch=nextToken();
			if (ch==-1) break;
			if (ch=='\n') break;
			buf.append((char)ch);
		}
		return buf;
	}

	private int countChars(char c)
	{
		int count=0;
		int ch;
		 
		while ((ch=nextToken())!=-1)
		{
			if (((char)ch)==c) count++;
			else
			{
				reRead();
				break;
			}
		}
		return count;
	}
	
	
	private String handleUnorderedList()
	{
		StringBuffer buf=new StringBuffer();
		// The previous item is closed before any change in nesting.
		if (m_listlevel>0) buf.append("</LI>\n");
		// The bullet read by the caller counts as one, so "***" gives depth 3. From level 0 this
		// opens three UL tags; from level 5 it closes two.
		int numBullets=countChars('*')+1;
		
		if (numBullets>m_listlevel)
		{
			// new list
			while (m_listlevel<numBullets)
			{
				buf.append("<UL class=\"wiki\">\n");
				m_listlevel++;
			}
		}
		else if (numBullets<m_listlevel)
		{
			while (m_listlevel>numBullets)
			{
				// list break
				buf.append("</UL>\n");
				m_listlevel--;
			}
		}
		buf.append("<LI>");
		
		return buf.toString();
	}
	
	private String handleOrderedList()
	{
		StringBuffer buf=new StringBuffer();
		if (m_numlistlevel>0) buf.append("</LI>\n");
		int numBullets=countChars('#')+1;
		
		if (numBullets>m_numlistlevel)
		{
			// new list
			while (m_numlistlevel<numBullets)
			{
				buf.append("<OL class=\"wiki\">\n");
				m_numlistlevel++;
			}
		}
		else if (numBullets<m_numlistlevel)
		{
			while (m_numlistlevel>numBullets)
			{
				// list break
				buf.append("</OL>\n");
				m_numlistlevel--;
			}
		}
		buf.append("<LI class=\"wiki\">");
		
		return buf.toString();
	}
	
	
	private String handleDefinitionList()
	{
		// Only the first ';' on a line opens a definition list. The term ends at ':' and the whole
		// list closes at end of line.
		if (m_isdefinition==false)
		{
			m_isdefinition=true;
			m_closeTag="</DD>\n</DL>";
			return "<DL class=\"wiki\">\n<DT class=\"wiki\">";
		}
		return ";";
	}
	
	private String handleOpenbracket()
	{
		StringBuffer sb=new StringBuffer();
		boolean isPlugin=false;
		int ch;
		while ((ch=nextToken())=='[') sb.append((char)ch);
		// a brace straight after the bracket marks a plugin
		if (ch=='{') isPlugin=true;
		reRead();
		// Each bracket after the first is returned literally, so "[[" gives "[" and "[[[" gives
		// "[[".
		if (sb.length()>0) return sb.toString();
		
		while (true)
		{
			ch=nextToken();
			// A plugin link opened by "[{" ends only at a "]" right after a "}", so brackets
			// inside the plugin are kept. sb is never empty when charAt runs, because the "{" is
			// appended first.
			if (
					(ch==-1)||
					((ch==']')&&((!isPlugin)||(sb.charAt(sb.length()-1)=='}')))
					
				)
				break;
			sb.append((char)ch);
		}
		// With no closing bracket, the gathered text is output as plain text, with entities unless
		// HTML is allowed.
		if (ch==-1) return allowHTML?sb.toString():replaceEntities(sb.toString());
		return handleHyperlinks(sb.toString());
	}
	
	private String handleBar(boolean newLine)
	{
		StringBuffer sb=new StringBuffer();
		// Outside a table a mid-line bar is literal text.
		if ((!m_istable)&&(!newLine)) return "|";
		if (newLine)
		{
			if (!m_istable)
			{
				sb.append("<TABLE CLASS=\"wikitable\" BORDER=\"1\">\n");
				m_istable=true;
			}
			sb.append("<TR class=\"wiki\">");
			m_closeTag="</TD></TR>";
		}
		int ch=nextToken();
		// A second bar makes a header cell, and the row then ends with </TH></TR>.
		if (ch=='|')
		{
			// header
			if (!newLine) sb.append("</TH>");
			sb.append("<TH class=\"wiki\">");
			m_closeTag="</TH></TR>";
		}
		else
		{
			// TD
			if (!newLine) sb.append("</TD>");
			sb.append("<TD class=\"wiki\">");
			reRead();
		}
		
		return sb.toString();
	}
	
	
	private String handleTilde()
	{
		int ch=nextToken();
		if (ch=='|') return "|";
		// Before an uppercase letter the tilde is dropped and the letter output. Before a bar it
		// outputs the bar without starting a cell.
		if (Character.isUpperCase((char)ch)) return String.valueOf((char)ch);
		reRead();
		return "~";
	}
	
	public static String replaceEntities(String src)
	{
		src=src.replaceAll("<","&lt;");
		src=src.replaceAll(">","&gt;");
		src=src.replaceAll("\"","&quot;");
		return src;
	}

	private boolean isExternalLink(String link)
	{
		if (link.startsWith("http:")) return true;
		else if (link.startsWith("ftp:")) return true;
		else if (link.startsWith("https:")) return true;
		else if (link.startsWith("mailto:")) return true;
		else if (link.startsWith("news:")) return true;
		else if (link.startsWith("file:")) return true;
		return false;
	}
	
	private boolean isImageLink(String link)
	{
		// Matching is case-sensitive, so a link ending ".JPG" becomes an anchor rather than an
		// image.
		if (link.matches(".*\\.jpg$")) return true;
		if (link.matches(".*\\.jpeg$")) return true;
		if (link.matches(".*\\.png$")) return true;
		if (link.matches(".*\\.gif$")) return true;
		
		return false;
	}
	
	private String handleImageLink(String reallink,String link,boolean hasLinkText)
	{
		StringBuffer buf=new StringBuffer();
		buf.append("<IMG CLASS=\"wkikInline\" SRC=\""+reallink+"\"");
		if (!link.equals("")) buf.append(" ALT=\""+link+"\"");
		buf.append(" />");
		return new String(buf);
	}
	
	private String makeLink(String link,String text)
	{
		return "<A CLASS=\"wikiExternal\" HREF=\"" +link+ "\" TARGET=\"_blank\">"+ text+ "</A>";
	}
	
	/** 
	 * Handle special links or plugins
	 * @param reallink the link part of a [text|link] style link
	 * @param text the text part of a [text|link] style link
	 * @return <p><b>A String</b> - if the result of the handling was a successful transformation of the plugin
	 * <p><b>A null</b> - if the result is not a plugin or not obviously of valid syntax
	 */
	protected String handleSpecialLink(String reallink,String text)
	{
		return null;
	}
	
	protected String handleHyperlinks(String link)
	{
		// external image links are embedded as images, other external links become anchors,
		// anything else is passed to the special link handler
		String rslt="";
		// Entities are replaced before splitting, so a quote in the link cannot end the HREF or
		// ALT attribute value it is written into.
		link=replaceEntities(link);
		int cutpoint;
		String reallink;
		
		// For [text|link] the text comes before the first bar and the target after it. Without a
		// bar the whole string serves as both, so an image link gets its own URL as ALT.
		if ((cutpoint=link.indexOf('|'))!=-1)
		{
			reallink=link.substring(cutpoint+1).trim();
			link=link.substring(0,cutpoint);
		}
		else
		{
			reallink=link.trim();
		}

		if (isExternalLink(reallink))
		{
			if (isImageLink(reallink))
			{
				rslt=handleImageLink(reallink,link,cutpoint!=-1);
			}
			else
			{
				rslt=makeLink(reallink,link);
			}
		}
		else
		{
			rslt=null;
			if (specialLinkHandler!=null)
			{
				rslt=specialLinkHandler.handleSpecialLink(reallink, link);
			}
			// Links that are neither external nor handled stay as their text in brackets.
			if (rslt==null) return new StringBuffer().append("[").append(link).append("]").toString();
		}
		
		return rslt;
	}
	
	private void makeHTMLString()
	{
		StringBuffer buf;
		
		charPos=0;
		// a text starts with no formatting open, whatever the previous text left
		m_isbold=m_isitalic=m_isTypedText=m_isPre=m_isdefinition=m_istable=false;
		m_listlevel=m_numlistlevel=0;
		m_closeTag=null;
		
		buf=new StringBuffer();
		
		boolean quitReading=false;
		boolean newLine=true;
		
		while (quitReading==false)
		{
			int ch=nextToken();
			
			String s=null;
			
			// if in pre section, only test for closebrace -- gets rid of the need to do the nested testing
			if (m_isPre==true)
			{
				// Inside a PRE section only a closing brace is interpreted, and angle brackets are
				// always escaped here, whatever allowHTML says.
				if (ch=='}') buf.append(handleClosebrace());
				else
				{
					if (ch=='<') buf.append("&lt;");
					else if (ch=='>') buf.append("&gt;");
					else if (ch==-1) quitReading=true;
					else buf.append((char)ch);
				}
			}
			else {
			
				// close any open list sections if previous line was not a continuation of a list item
				
				if (newLine)
				{
					// A line starting with a space continues the open list item. Any other
					// character except another bullet closes every open list level.
					if ((ch!='*')&&(ch!=' '))
					{
						if (m_listlevel>0)
						{
							buf.append("</LI>\n");
							while (m_listlevel>0)
							{
								buf.append("</UL>\n");
								m_listlevel--;
							}
						}
						
					}
				}
				if (newLine)
				{
					if ((ch!='#')&&(ch!=' '))
					{
						if (m_numlistlevel>0)
						{
							buf.append("</LI>\n");
							while (m_numlistlevel>0)
							{
								buf.append("</OL>\n");
								m_numlistlevel--;
							}
						}
						
					}
				}
				
				// close the table if a new line does not continue it
				// dont allow continuation of tables if not line-started
				if (newLine)
				{
					// A table lasts only while consecutive lines start with a bar.
					if ((ch!='|')&&(m_istable))
					{
						buf.append("</TABLE>\n");
						m_istable=false;
						m_closeTag=null;
					}
				}
					
				
				switch (ch)
				{
					case -1:
						if (m_closeTag!=null)
						{
							buf.append(m_closeTag);
							m_closeTag=null;
						}
						// A list or table still open ends the line, and the next pass closes it as
						// at the start of a line that does not continue it.
						if ((!newLine)&&((m_listlevel>0)||(m_numlistlevel>0)||m_istable))
						{
							buf.append("\n");
							newLine=true;
						}
						else quitReading=true;
						break;
						
					case '\n':
						// if close tag defined then write it
						if (m_closeTag!=null)
						{
							buf.append(m_closeTag);
							m_closeTag=null;
						}
						// A term/definition split by ':' applies only on the line that began with
						// ';'.
						m_isdefinition=false;
						// A newline at line start, either a blank line or one at the very
						// beginning, starts a paragraph.
						if (newLine)
						{
							buf.append("<P class=\"wiki\">\n");
						}
						else
						{
							buf.append("\n");
							newLine=true;
						}
						break;
						
					case ';':
						if (newLine) s=handleDefinitionList();
						else s=";";
						break;
					case '*':	// line start or not line start
						if (newLine) s=handleUnorderedList();
						else s=handleAsteriskAsBold();
						break;
					case '#':
						if (newLine) s=handleOrderedList();
						else s="#";
						break;
					case '~':
						s=handleTilde();
						break;
					case ':':
						if (m_isdefinition)	{s="</DT><DD>";	m_isdefinition=false;}
						else s=":";
						break;
					case '!':
						if (newLine)
						{
							s=handleHeading();
						}
						else
						{
							s="!";
						}
						break;
					case '_':
						s=handleUnderscore();
						break;
					case '-':
						s=handleDash();
						break;
	
					case '[':
						s=handleOpenbracket();
						break;
						
					case '|':
						s=handleBar(newLine);
						break;
						
					// Carriage returns are dropped without clearing newLine, so CRLF input behaves
					// like LF.
					case '\r':
						s=null;
						break;
					case '<':
						s=allowHTML?"<":"&lt;";
						break;
						
					case '>':
						s=allowHTML?">":"&gt;";
						break;
					
					case '"':
						s=allowHTML?"\"":"&quot;";
						break;
						
					case '}':
						s=handleClosebrace();
						break;
						
					case '{':
						s=handleOpenbrace();
						break;
					case '\\':
						s=handleBackslash();
						break;
					default:
						buf.append((char)ch);
						newLine=false;
						break;			
				}
				if (s!=null)
				{
					buf.append(s);
					newLine=false;
				}
			}
			
	
		}
		
		rslt=buf.toString();
	}
	
	

}
