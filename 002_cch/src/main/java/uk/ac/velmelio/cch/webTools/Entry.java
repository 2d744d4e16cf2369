/*
 * A node in a singly linked list that holds a label and a URL. The last node's next reference is
 * null.
 */
package uk.ac.velmelio.cch.webTools;

/*
 * Holds a labelled URL, linked to the next entry.
 */
public class Entry {


	private String URL;
	private String label;
	private Entry nextEntry;

	public Entry() {
	 	URL="";
	 	label="";
	}


	/**
	 * The label comes first here, before the URL.
	 */
	public Entry(String newLabel,String newURL) {
		URL=newURL;
		label=newLabel;
	}


	public void setURL(String newURL) {
		URL=newURL;
	}


	public void setLabel(String newLabel) {
		label=newLabel;
	}


	public String getLabel() {
		return label;
	}


	public String getURL() {
		return URL;
	}
	
	public Entry getNext() {
		return nextEntry;
	}

	
	public void setNext(Entry Next) {
		nextEntry=Next;
	}
	

}
