package de.dalvelia.jeasyrep;

import java.util.HashMap;
import java.util.Vector;

/**
 * Per-name history lists kept in a static map that is created on first use. Entries are stored
 * oldest first, and getList returns them newest first.
 */
public class History {

  public static final String HISTORIE_SAVE = "S";
  public static final String HISTORIE_VIEW = "V";

  private static HashMap history;

  public static void add(String name, Object object) {
    // no hash map => make new
    if (history == null) {
      history = new HashMap();
    }
    // an entry for name?
    Vector entryList = (Vector) history.get(name);
    if (entryList == null) {
      // no => make new
      entryList = new Vector();
      history.put(name, entryList);
    }
    // object is previously in list?
    for (int i = 0; i < entryList.size(); i++) {
      Object object2 = entryList.elementAt(i);
      // Matching uses equals on the argument, so object must not be null.
      if (object.equals(object2)) {
        // yes => it moves to the end, as the newest entry
        entryList.remove(i);
        entryList.add(object);
        return;
      }
    }
    // no => add
    entryList.add(object);
  }

  /**
   * Returns null for an unknown name or an empty list, never an empty Vector. The result is a new
   * reversed Vector, so changing it leaves the history untouched.
   */
  public static Vector getList(String name) {
    // no hash map => make new
    if (history == null) {
      history = new HashMap();
    }
    // an entry for name?
    Vector entryList = (Vector) history.get(name);
    // no => returns null
    if (entryList == null || entryList.size() == 0) {
      return (null);
    }
    // yes => make reversed copy
    Vector result = new Vector();
    for (int i = entryList.size() - 1; i >= 0; i--) {
      Object object = entryList.elementAt(i);
      result.add(object);
    }

    return (result);
  }

  /**
   * object must not be null. Any Vector can be checked, including one returned by getList.
   */
  public static boolean isInHistory(Vector entryList, Object object) {
    for (int i = 0; i < entryList.size(); i++) {
      Object object2 = entryList.elementAt(i);
      if (object.equals(object2)) {
        // found
        return (true);
      }
    }
    return (false);
  }

  /**
   * Removes only the first equal entry; an unknown name or an empty history does nothing.
   */
  public static void remove(String name, Object object) {
    // no hash map => nothing to remove
    if (history == null) {
      return;
    }
    // an entry for name?
    Vector entryList = (Vector) history.get(name);
    if (entryList == null) {
      return;
    }
    // find object in entryList
    for (int i = 0; i < entryList.size(); i++) {
      Object object2 = entryList.elementAt(i);
      if (object.equals(object2)) {
        // found => remove
        entryList.remove(i);
        return;
      }
    }
  }
}
