package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

/**
 * Greek charsets for the denuded lower case filter, laid out as in
 * PolytonicGreekCharsets: capitals, small letters, final sigma.
 */
public final class DenudedGreekCharsets {

	/**
	 * This is the same array object, not a copy, so a change to either shows in both.
	 */
	public static final char[] UnicodeGreek = PolytonicGreekCharsets.UnicodeGreek;
}
