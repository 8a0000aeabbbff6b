/*
 * An Enumeration with no elements: hasMoreElements always returns false, and nextElement always
 * throws NoSuchElementException.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** An enumeration without any elements.
 *
 *  @see	 JEUtil	
 */

final class EmptyEnumeration implements Enumeration

{
	  public final boolean hasMoreElements()
	  {
	    return false;
	  }

	  public final Object nextElement()
	  {
	    throw new NoSuchElementException(StringTable.getString(407));
	  }
}
