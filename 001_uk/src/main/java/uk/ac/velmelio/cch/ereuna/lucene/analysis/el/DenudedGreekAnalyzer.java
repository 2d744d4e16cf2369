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
public final class DenudedGreekAnalyzer extends Analyzer {
	
	private char[] charset;
	
    /**
     * Builds an analyzer in utf-8 
     */
    public DenudedGreekAnalyzer() {
    	this.charset = DenudedGreekCharsets.UnicodeGreek;    }
   
    /**
     * Builds an analyzer in a legacy
     * encoding devoid of polytonic characters
     * @param charset the charset used by the lower case filter
     */
    public DenudedGreekAnalyzer(char[] charset){
    	this.charset = charset;
    }
   /**
    * Creates a TokenStream which tokenizes all the text in the provided Reader.
    *
    * @return A TokenStream built from a StandardTokenizer filtered with
    *         DenudedGreekLowerCaseFilter.
    */
    @Override
    public TokenStream tokenStream(String fieldName, Reader reader) {
	
    	TokenStream result = new StandardTokenizer(reader);
    	result = new DenudedGreekLowerCaseFilter(result, charset);
 
    	return result;
    }
}
