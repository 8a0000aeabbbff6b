/*
 * Checks the ordering rules of StringComparator and how JEHtml2Str extracts plain text.
 */
package de.dalvelia.jeasy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class TextRulesTest {

	@Test
	void comparatorSortsByCharacterCodeAndPrefixFirst() {
		StringComparator cmp = new StringComparator();
		// Uppercase "B" sorts before lowercase "a", so the order is by character code, not
		// case-insensitive.
		assertTrue(cmp.compare("B", "a") < 0);
		assertTrue(cmp.compare("ab", "abc") < 0);
		assertEquals(0, cmp.compare("abc", "abc"));
	}

	@Test
	void htmlToStringKeepsOnlyTheText() throws Exception {
		JEHtml2Str html = new JEHtml2Str();
		html.parse(new StringReader("<html><body><b>Hallo</b> Welt</body></html>"));
		// The tags are dropped, but the space between the bold text and "Welt" is kept.
		assertEquals("Hallo Welt", html.getText());
	}
}
