package uk.ac.velmelio.cch.webTools;

public class IndexEntry {
	String entry;//the entry in the list can be included more than once, the entry is treated as a root node
	int count;
	String link;
	
	public IndexEntry(String newLabel,int newCount,String Link) {
		entry=newLabel;
		count=newCount;
		link=Link;
		
	}
	
	public IndexEntry() {
		entry="";
		count=0;	
	}
	
	
	public String getEntry() {
		return entry;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setEntry(String newLabel) {
		entry=newLabel;
	}
	
	public int getCount() {
		return count;
	}


	public void addCount(int plus) {
		count+=plus;
	}

	/**
	 * The first appended value joins directly after a trailing "=", and later ones follow a comma.
	 * For example, "p?id=" plus 3 and then 4 gives "p?id=3,4".
	 */
	public void appendLink(String append) {
		if (link.endsWith("=")) {
			link+=append;
		} else {
			link+=","+ append;
		}
	}
	
	
}
