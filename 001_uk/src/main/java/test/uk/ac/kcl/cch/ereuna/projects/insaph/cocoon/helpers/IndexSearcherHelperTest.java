/*
 * Smoke tests that print what IndexSearcherHelper.betacodeToUnicode and padDate return for fixed
 * inputs; they assert nothing, so they fail only when a call throws.
 */
package test.uk.ac.kcl.cch.ereuna.projects.insaph.cocoon.helpers;

import org.junit.Before;
import org.junit.Test;

import uk.ac.velmelio.cch.ereuna.projects.insaph.cocoon.helpers.IndexSearcherHelper;

public class IndexSearcherHelperTest {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void testBetacodeToUnicode() {
		
		System.out.println(IndexSearcherHelper.betacodeToUnicode("geta"));
	}

	@Test
	public void testPadDate() {
		System.out.println(IndexSearcherHelper.padDate("-1", 4, "0"));
	}
}
