package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

import java.io.IOException;
import java.text.Normalizer;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * Lower cases Greek tokens, accented capitals included, and turns the final
 * sigma into sigma; the diacritics are kept.
 */
public class PolytonicGreekLowerCaseFilter extends TokenFilter {

	private char[] charset;

	public PolytonicGreekLowerCaseFilter(TokenStream in, char[] charset) {
		super(in);
		this.charset = charset;
	}

	/**
	 * Decomposing first splits an accented capital into a charset capital plus combining marks.
	 * Recomposing afterwards gives the index single characters again.
	 */
	public Token next() throws IOException {
		Token t = input.next();
		if (t != null) {
			t.setTermText(Normalizer.normalize(lowerCase(Normalizer.normalize(t.termText(),
					Normalizer.Form.NFD)), Normalizer.Form.NFC));
		}
		return t;
	}

	/**
	 * Lower cases a decomposed text with the charset: capitals (the first 24
	 * letters) and the final sigma (the last) become small letters.
	 */
	protected String lowerCase(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		// This is 24 for the 49-entry charsets, because the trailing final sigma is left out of
		// the halving.
		int letters = (charset.length - 1) / 2;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int pos = indexOf(c);
			if (pos < 0) {
				// Characters outside the charset, combining marks included, fall back to
				// Character.toLowerCase.
				sb.append(Character.toLowerCase(c));
			} else if (pos < letters) {
				sb.append(charset[pos + letters]);
			} else if (pos == charset.length - 1) {
				// With 24 letters this is charset[41].
				sb.append(charset[letters + 17]); // sigma
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private int indexOf(char c) {
		for (int i = 0; i < charset.length; i++) {
			if (charset[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
