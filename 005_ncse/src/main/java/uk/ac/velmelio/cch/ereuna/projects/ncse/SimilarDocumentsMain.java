/*
 * For documents 0 to 999 of a keyword index, builds a Lucene query for other documents that share
 * its weighted semtag keys and similar names. It runs the query and writes the query and the
 * matching ids with scores to one text file per document id. main opens the reader and searcher
 * once and shares them across every call, closing them at the end. similarityByText runs a
 * MoreLikeThis query for one fixed document of a separate text index and only prints a hit count;
 * main does not call it.
 */
package uk.ac.velmelio.cch.ereuna.projects.ncse;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.Iterator;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hit;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.similar.MoreLikeThis;

public class SimilarDocumentsMain {

	private static final String INDEX_DIR_KEYWORDS = "/Users/user/Developer/KCL/projects/ncse/website/cocoon/WEB-INF/ereuna/index/standard";
	/**
	 * Read only by similarityByText.
	 */
	private static final String INDEX_DIR_TEXT = "/Users/user/Developer/KCL/projects/ncse/ereuna/text/index/standard";
	private static final String OUTPUT_DIR = "/Users/user/Desktop/ncse/similarity";
	private static final String LB = System.getProperty("line.separator");

	public static void main(String[] args) throws Exception {
		PrintStream out = System.out;
		IndexReader reader;
		
		reader = IndexReader.open(INDEX_DIR_KEYWORDS);
		out.println("opening index " + INDEX_DIR_KEYWORDS + " which has "+ reader.numDocs() + " documents");
		out.println();
		IndexSearcher searcher = new IndexSearcher(INDEX_DIR_KEYWORDS);
		File dir = new File(OUTPUT_DIR);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// idx is a Lucene internal document number, not the id field. A number at or past the
		// index size makes reader.document throw, which stops the run.
		for(int idx=0; idx<1000; idx++) {
			out.println(idx);
			similarityByKeyword(idx, reader, searcher, out);
		}
		searcher.close();
		reader.close();
	}

	/**
	 * Writes the document id, the built query and every hit scoring at least 0.5 into
	 * OUTPUT_DIR/<id>.txt; an existing file of that name is overwritten.
	 */
	private static void similarityByKeyword(int docNum, IndexReader reader, IndexSearcher searcher, PrintStream out) throws Exception {
		Document doc = reader.document(docNum);
		String id = doc.getField("id").stringValue();
		File output = new File(OUTPUT_DIR, id + ".txt");
		Writer w = new BufferedWriter(new FileWriter(output));
		w.write(id);	w.write(LB);	w.write(LB);
		BooleanQuery query = new BooleanQuery();
		// This excludes the document itself. A BooleanQuery holding only MUST_NOT clauses matches
		// nothing, so with no semtag or name clause below there are no hits.
		query.add(new TermQuery(new Term("id", id)), BooleanClause.Occur.MUST_NOT);
		
		BooleanQuery semtagsQuery = new BooleanQuery();
		Field[] semtags = doc.getFields("semtag-thesaurus");
		if(semtags != null && semtags.length > 0) {
			for(Field f: semtags) {
				// field value is "##"-separated: key first, weight in the sixth part
				String[] s = f.stringValue().split("##");
				TermQuery tq = new TermQuery(new Term("semtag-key", s[0]));
				// A sixth part of "80" gives a boost of 0.8. A value with fewer than six parts
				// throws ArrayIndexOutOfBoundsException and ends the run.
				tq.setBoost(Float.parseFloat(s[5]) / 100);
				semtagsQuery.add(tq, BooleanClause.Occur.SHOULD);
			}
			if(semtagsQuery != null && semtagsQuery.getClauses() != null && semtagsQuery.getClauses().length > 0) {
				// The semtag keys are nested as one MUST clause, so a hit needs at least one of
				// them.
				query.add(semtagsQuery, BooleanClause.Occur.MUST);
			}
		}

		Field[] nameFields = doc.getFields("name");
		if(nameFields != null && nameFields.length > 0) {
			// All name values are joined with spaces into one text for MoreLikeThis to analyse.
			StringBuffer names = new StringBuffer();
			for(Field f: nameFields) {
				names.append(f.stringValue());
				names.append(" ");
			}
			MoreLikeThis mlt = new MoreLikeThis(reader);
			mlt.setFieldNames(new String[] { "name" });
			mlt.setBoost(true);
			// Only name terms found in at least two documents and at least three characters long
			// become query terms.
			mlt.setMinDocFreq(2);
			mlt.setMinTermFreq(1);
			mlt.setMinWordLen(3);
			Query namesQuery = mlt.like(new StringReader(names.toString()));
			// The result is cast to BooleanQuery; it is added only when at least one name term
			// passed the thresholds.
			if(namesQuery != null && ((BooleanQuery) namesQuery).getClauses() != null && ((BooleanQuery) namesQuery).getClauses().length > 0) {
				query.add(namesQuery, BooleanClause.Occur.MUST);
			}
		}
		

		w.write(query.toString()); w.write(LB);	w.write(LB);
		Hits hits = searcher.search(query);
		if(hits != null) {
			int len = hits.length();
			if(len > 0) {
				w.write("found " + len + " similar documents"); w.write(LB);
				w.write("only displaying the ones with score >= 0.5"); w.write(LB);
				w.write(LB);
				Iterator<Hit> it = hits.iterator();
				while(it.hasNext()) {
					Hit hit = it.next();
					// hits come sorted by score, so stop at the first low one
					if(hit.getScore() < 0.5) break;
					w.write(hit.getDocument().get("id")); w.write(" : "); w.write(Float.toString(hit.getScore())); w.write(LB);
				}
			}
		}
		// The writer is closed only when no exception is thrown above.
		w.close();
	}

	private static void similarityByText(PrintStream out) throws Exception {
		out.println("similarity by text");
		out.println();
		
		IndexReader reader = IndexReader.open(INDEX_DIR_TEXT);
		out.println("opening index " + INDEX_DIR_TEXT + " which has "+ reader.numDocs() + " documents");
		out.println();

		MoreLikeThis mlt = new MoreLikeThis(reader);
		mlt.setFieldNames(new String[] { "text" }); mlt.setBoost(true); mlt.setMinDocFreq(2); mlt.setMinTermFreq(1); mlt.setMinWordLen(3);
		out.println("query generation parameters");
		out.println(mlt.describeParams());
		out.println();

		// Document number 10010 is fixed, so the index must hold more than 10010 documents.
		Document doc = reader.document(10010);
		String id = doc.getField("id").stringValue();
		String text = doc.getField("text").stringValue();
		out.println("document: " + id);
		out.println(text); out.println();
		
		// The text is analysed with the reader's settings above to pick the most distinctive
		// terms.
		Query query = mlt.like(new StringReader(text));
		((BooleanQuery) query).add(new TermQuery(new Term("id", id)), BooleanClause.Occur.MUST_NOT);
		out.println("similarity query");
		out.println(query.toString());
		out.println();

		IndexSearcher searcher = new IndexSearcher(INDEX_DIR_TEXT);
		Hits hits = searcher.search(query);
		// Only the hit count is printed; the hits themselves are not listed.
		int len = hits.length();
		out.println("found " + len + " similar documents"); out.println();
		
		searcher.close();
		reader.close();
	}
}
