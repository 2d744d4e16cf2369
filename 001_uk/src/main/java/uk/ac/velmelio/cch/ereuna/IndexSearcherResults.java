/*
 * Holds a Lucene Hits and cuts it into 1-based pages of Documents of a fixed size; a missing Hits
 * gives a size of -1 and a null page.
 */
package uk.ac.velmelio.cch.ereuna;

import java.io.IOException;

import org.apache.lucene.document.Document;
import org.apache.lucene.search.Hits;

public class IndexSearcherResults {
	private Hits hits = null;

	public IndexSearcherResults(Hits hits) {
		this.hits = hits;
	}

	public Hits getHits() {
		return hits;
	}

	public int getHitsSize() {
		if (hits != null) {
			return hits.length();
		}
		return -1;
	}
	
	public Document[] page(int page, int size) throws IOException {
		if (hits == null) {
			return null;
		}
		
		if ((page < 1) || (size < 1)) {
			return null;
		}
		
		// the requested page starts beyond the last hit
		if (hits.length() <= ((page * size) - size)) {
			return null;
		}
		
		// With 25 hits, page 3 and size 10 gives start 20 and end min(25, 30) = 25, so five
		// documents are returned.
		int start = (page * size) - size;
		int end = Math.min(hits.length(), page * size);
		Document [] documents = new Document [end - start];
		
		int i = 0;
		for (int idx = start; idx < end; idx++) {
			documents[i++] = hits.doc(idx);
		}
		
		return documents;
	}
	
}
