package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

import org.apache.lucene.analysis.TokenStream;

/**
 * Lower cases Greek tokens like PolytonicGreekLowerCaseFilter and strips
 * every diacritic: accents, breathings, diaeresis and iota subscript.
 */
public class DenudedGreekLowerCaseFilter extends PolytonicGreekLowerCaseFilter {

	public DenudedGreekLowerCaseFilter(TokenStream in, char[] charset) {
		super(in, charset);
	}

	/**
	 * The parent's next() calls this with decomposed text. Every diacritic is therefore a separate
	 * non-spacing mark, and the loop drops it before lower casing.
	 */
	protected String lowerCase(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.getType(c) != Character.NON_SPACING_MARK) {
				sb.append(c);
			}
		}
		return super.lowerCase(sb.toString());
	}
}
