/*
 * Exercises the named History lists through their static calls, and the equality rules of
 * HistoryObject entries. Each test uses its own list name so that entries from one test do not
 * show up in another's list.
 */
package de.dalvelia.jeasyrep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import de.dalvelia.jeasybo.HistoryObject;

class HistoryTest {

	@Test
	void listsNewestFirstAndUnknownNamesAsNull() {
		History.add("saved", "A");
		History.add("saved", "B");
		assertEquals(Arrays.asList("B", "A"), History.getList("saved"));
		assertTrue(History.isInHistory(History.getList("saved"), "A"));
		// A name that was never added returns null, not an empty list.
		assertNull(History.getList("never"));
	}

	@Test
	void addingAnEntryAgainMakesItTheNewestOnceSoRemoveTakesItOut() {
		History.add("viewed", "A");
		History.add("viewed", "B");
		History.add("viewed", "A");
		// Adding "A" again moves it to the front and leaves a single copy, so removing it once
		// makes it disappear completely.
		assertEquals(Arrays.asList("A", "B"), History.getList("viewed"));
		History.remove("viewed", "A");
		assertFalse(History.isInHistory(History.getList("viewed"), "A"));
	}

	@Test
	void businessObjectHistoryEntriesMatchOnProjectAndIdTogether() {
		Object project = new Object();
		assertTrue(new HistoryObject(project, "A").equals(new HistoryObject(project, "A")));
		assertFalse(new HistoryObject(project, "A").equals(new HistoryObject(project, "B")));
		// Two entries are equal only when both the project object and the id match.
		assertFalse(new HistoryObject(project, "A").equals(new HistoryObject(new Object(), "A")));
		assertTrue(Arrays.asList(new HistoryObject(project, "A")).contains(new HistoryObject(project, "A")));
		// The HashSet lookup succeeds only if equal entries also produce the same hashCode.
		assertTrue(new HashSet<>(Arrays.asList(new HistoryObject(project, "A"))).contains(new HistoryObject(project, "A")));
	}
}
