package uk.ac.velmelio.cch.ereuna.projects.insaph.cocoon.helpers;

import java.text.Normalizer;

/**
 * Helpers that the Insaph search pages call to turn the form's input into
 * index terms.
 */
public class IndexSearcherHelper {

	/**
	 * Each Beta Code letter maps to the Greek letter at the same index, and each mark to the
	 * combining mark at the same index. Each pair of strings must keep equal lengths.
	 */
	private static final String BETA_LETTERS = "abgdezhqiklmncoprstufxywv";
	private static final String GREEK_LETTERS = "\u03B1\u03B2\u03B3\u03B4\u03B5\u03B6\u03B7\u03B8\u03B9\u03BA\u03BB\u03BC\u03BD\u03BE\u03BF\u03C0\u03C1\u03C3\u03C4\u03C5\u03C6\u03C7\u03C8\u03C9\u03DD";
	private static final String BETA_MARKS = ")(/\\=+|";
	private static final String COMBINING_MARKS = "\u0313\u0314\u0301\u0300\u0342\u0308\u0345";

	/**
	 * Turns Beta Code into composed Unicode Greek: "*" makes the next letter a
	 * capital, the marks become combining diacritics on their letter, and a
	 * sigma at the end of a word becomes a final sigma.
	 */
	public static String betacodeToUnicode(String betacode) {
		// Lower casing first lets capital Beta letters map too; only "*" makes a capital.
		String text = betacode.toLowerCase();
		StringBuilder sb = new StringBuilder(text.length());
		StringBuilder capitalMarks = null;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int letter = BETA_LETTERS.indexOf(c);
			int mark = BETA_MARKS.indexOf(c);
			if (c == '*') {
				// Beta Code puts a capital's marks before its letter, so they are held here and
				// appended after the capital.
				capitalMarks = new StringBuilder();
			} else if (mark >= 0 && capitalMarks != null) {
				capitalMarks.append(COMBINING_MARKS.charAt(mark));
			} else if (mark >= 0) {
				sb.append(COMBINING_MARKS.charAt(mark));
			} else if (letter >= 0) {
				char greek = GREEK_LETTERS.charAt(letter);
				if (capitalMarks != null) {
					sb.append(Character.toUpperCase(greek)).append(capitalMarks);
					capitalMarks = null;
				} else if (c == 's' && !isLetterFollowing(text, i + 1)) {
					sb.append('\u03C2');
				} else {
					sb.append(greek);
				}
			} else {
				sb.append(c);
			}
		}
		return Normalizer.normalize(sb, Normalizer.Form.NFC);
	}

	/**
	 * Marks are skipped, and the first other character decides. The end of the text counts as a
	 * word end.
	 */
	private static boolean isLetterFollowing(String text, int from) {
		for (int i = from; i < text.length(); i++) {
			char c = text.charAt(i);
			if (BETA_MARKS.indexOf(c) < 0) {
				return BETA_LETTERS.indexOf(c) >= 0 || c == '*';
			}
		}
		return false;
	}

	/**
	 * Pads the digits of a year to the given length, keeping a leading minus,
	 * so that years sort as index terms: "-1" gives "-0001".
	 */
	public static String padDate(String date, int length, String pad) {
		String sign = date.startsWith("-") ? "-" : "";
		StringBuilder digits = new StringBuilder(date.substring(sign.length()));
		// Only digits count towards length, so "-1" with 4 gives five characters. Longer input
		// comes back unchanged.
		while (digits.length() < length) {
			digits.insert(0, pad);
		}
		return sign + digits;
	}
}
