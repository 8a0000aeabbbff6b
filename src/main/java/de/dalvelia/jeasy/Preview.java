package de.dalvelia.jeasy;

import java.util.Iterator;

/**
 * Preview gives access to the TreeMaps and the JEGlobal.
 */

public interface Preview {
  /**
   * Returns the TreeMaps.
   * @return Iterator, with the TreeMaps
   */
  public Iterator getTreeMaps();
 
  /**
   * Returns te JEGlobal.
   * @return JEGlobal
   */
  public JEGlobal getGlobal();
}
