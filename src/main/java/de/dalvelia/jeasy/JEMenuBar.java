/*
 * Wraps a Swing JMenuBar; setupComponent() creates it through init() only when isAppend() is
 * false, then always runs the superclass setup.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JMenuBar;

public class JEMenuBar extends JEParentComponent {
  public JEMenuBar(JELocaleProperties alp) {
    super();
    type = StringTable.getString( 7858 );
    propertyMap = alp;
  }

  public JEMenuBar(JENode n) {
    super();
    type = StringTable.getString( 7858 );
    setProperties(n);
  }

  @Override
  public void init() {

    if (isInited())
      return;

    super.init();

    component = new JMenuBar();
  }

  /**
   * The no-argument constructor sets neither type nor properties.
   */
  public JEMenuBar() {}

  @Override
  public void setupComponent() {
    if(!isAppend())
      init();
    super.setupComponent();
  }
}
