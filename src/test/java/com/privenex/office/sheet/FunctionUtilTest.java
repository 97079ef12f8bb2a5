package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Covers the word cutting the function autocomplete uses on the typed text.
 */
public class FunctionUtilTest {

	@Test
	public void trailingLettersAreTheFunctionNameAndTheRestIsKept() {
		// What the function autocomplete list replaces when a name is picked.
		assertEquals("SU", FunctionUtil.getFunctionName("=A1+SU"));
		assertEquals("=A1+", FunctionUtil.removeLastWord("=A1+SU"));
		// Leading Hangul letters are not part of the name; only the trailing Latin letters are cut
		// off.
		assertEquals("sum", FunctionUtil.getFunctionName("ㅁㅁsum"));
		assertEquals("ㅁㅁ", FunctionUtil.removeLastWord("ㅁㅁsum"));
	}

	@Test
	public void allLettersEmptyNullAndNoTrailingWord() {
		assertEquals("SUM", FunctionUtil.getFunctionName("SUM"));
		assertEquals("", FunctionUtil.removeLastWord("SUM"));
		assertEquals("", FunctionUtil.removeLastWord(""));
		// Both methods give null for null.
		assertNull(FunctionUtil.getFunctionName(null));
		assertNull(FunctionUtil.removeLastWord(null));
		// Without letters at the end there is no name to cut: the whole text is returned.
		assertEquals("=SUM(", FunctionUtil.getFunctionName("=SUM("));
	}
}
