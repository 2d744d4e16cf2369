/*
 * Checks the Beta Code to Greek conversion and the year padding used for search terms.
 */
package uk.ac.velmelio.cch.ereuna.projects.insaph.cocoon.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IndexSearcherHelperTest {

	@Test
	public void betacodeToUnicode() {
		assertEquals("γετα", IndexSearcherHelper.betacodeToUnicode("geta"));
		assertEquals("λόγος", IndexSearcherHelper.betacodeToUnicode("lo/gos"));
		assertEquals("Ἀφροδισιεὺς ᾠδῇ σῖτος", IndexSearcherHelper.betacodeToUnicode("*)afrodisieu\\s w)|dh=| si=tos"));
		// The input is lower-cased first, so c, y, x, q and i map to ξ, ψ, χ, θ and ι. The "+"
		// becomes a diaeresis, which NFC composes with ι into ϊ.
		assertEquals("ξψχθϊ", IndexSearcherHelper.betacodeToUnicode("CYXQI+"));
	}

	@Test
	public void padDate() {
		assertEquals("-0001", IndexSearcherHelper.padDate("-1", 4, "0"));
		assertEquals("0250", IndexSearcherHelper.padDate("250", 4, "0"));
		// A year already longer than the length is left unchanged.
		assertEquals("12345", IndexSearcherHelper.padDate("12345", 4, "0"));
	}
}
