package de.dalvelia.jeasy;

import java.util.Comparator;

/** Compares strings lexicographically by character code. */

// Comparison is case-sensitive.

final class StringComparator implements Comparator

{
	public final int compare(Object o1, Object o2)

	{
		// Non-String arguments throw ClassCastException.
		String s1 = (String) o1;
		String s2 = (String) o2;

		int s1Length = s1.length();
		int s2Length = s2.length();
		int workLength = Math.min(s1Length, s2Length);

		for (int i = 0; i < workLength; i++)
		{    // Loop through strings
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(i);

			if (c1 != c2)
			{
				// Difference of the UTF-16 code units; both are char, so it cannot overflow.
				return c1 - c2;     // Different characters
			}
		}

		// A prefix sorts first: "ab" against "abc" gives -1.
		return s1Length - s2Length;     // Same beginning
	}
}
