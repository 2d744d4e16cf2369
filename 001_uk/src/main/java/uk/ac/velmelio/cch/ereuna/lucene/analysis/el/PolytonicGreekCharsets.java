package uk.ac.velmelio.cch.ereuna.lucene.analysis.el;

/**
 * Greek charsets for the polytonic lower case filter: the 24 capital letters,
 * then the 24 small letters in the same order, then the final sigma.
 */
public final class PolytonicGreekCharsets {

	/**
	 * The lower case filter relies on this layout: 49 entries, the small letter of capital i at i
	 * + 24, and the final sigma last. Reordering or resizing breaks its index arithmetic.
	 */
	public static final char[] UnicodeGreek = {
		'\u0391', '\u0392', '\u0393', '\u0394', '\u0395', '\u0396', '\u0397', '\u0398',
		'\u0399', '\u039A', '\u039B', '\u039C', '\u039D', '\u039E', '\u039F', '\u03A0',
		'\u03A1', '\u03A3', '\u03A4', '\u03A5', '\u03A6', '\u03A7', '\u03A8', '\u03A9',
		'\u03B1', '\u03B2', '\u03B3', '\u03B4', '\u03B5', '\u03B6', '\u03B7', '\u03B8',
		'\u03B9', '\u03BA', '\u03BB', '\u03BC', '\u03BD', '\u03BE', '\u03BF', '\u03C0',
		'\u03C1', '\u03C3', '\u03C4', '\u03C5', '\u03C6', '\u03C7', '\u03C8', '\u03C9',
		'\u03C2'
	};
}
