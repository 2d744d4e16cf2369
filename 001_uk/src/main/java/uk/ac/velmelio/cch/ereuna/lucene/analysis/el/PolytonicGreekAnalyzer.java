package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardTokenizer;

/** 
 * 
 * greek analyzer with standard tokenisation
 * 
 * no utf-8 normalisation, no transformation of diacritics
 * to*from restricted charsets other than utf-8
 * no stemming
 * no synonyms
 *    
 */
public class PolytonicGreekAnalyzer extends Analyzer {
	
	private char[] charset;
	
    /**
     * Builds an analyzer in utf-8 
     */
    public PolytonicGreekAnalyzer() {
    	this.charset = PolytonicGreekCharsets.UnicodeGreek;
    }
   
    /**
     * Builds an analyzer in the given charset
     * @param charset the charset used by the lower case filter
     */
    public PolytonicGreekAnalyzer(char[] charset){
    	this.charset = charset;
    }
    
   /**
    * Creates a TokenStream which tokenizes all the text in the provided Reader.
    *
    * @return A TokenStream built from a StandardTokenizer filtered with
    *         PolytonicGreekLowerCaseFilter.
    */
    @Override
    public TokenStream tokenStream(String fieldName, Reader reader) {
	
    	TokenStream result = new StandardTokenizer(reader);
    	result = new PolytonicGreekLowerCaseFilter(result, charset);
    	
    	return result;
    }
}
