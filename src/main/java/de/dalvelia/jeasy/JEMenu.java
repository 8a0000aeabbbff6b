/*
 * Creates the Swing menu for a menu object: a JPopupMenu when the popup flag is true, otherwise an
 * AntialiasedMenu when the antialiasing flag is true, otherwise a plain JMenu. The popup flag is
 * checked first, so it wins when both are set, and getJPopupMenu() returns null for the other
 * kinds.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class JEMenu extends JEParentComponent {
  public JEMenu(JELocaleProperties alp) {
    super();

    type = StringTable.getString( 3948 );
    propertyMap = alp;
  }

  public JEMenu(JENode n) {
    super();
    type = StringTable.getString( 3948 );
    setProperties(n);
  }

  @Override
  public void init() {

    if (isInited())
      return;

    super.init();

    if(getProperty(StringTable.getString(7852)) != null && getPropertyAsBoolean(StringTable.getString(7852)).booleanValue() == true) {
      component = new JPopupMenu();
      return;
    }

    if(getProperty(StringTable.getString(4592)) != null && getPropertyAsBoolean(StringTable.getString(4592)).booleanValue() == true) {
      component = new AntialiasedMenu();
      ((AntialiasedMenu)component).setAntialiasing(getPropertyAsBoolean(StringTable.getString(4592)));
      return;
    }

    component = new JMenu();
  }

  public JEMenu() {}

  public JPopupMenu getJPopupMenu() {
    if(component instanceof JPopupMenu)
      return (JPopupMenu)component;
    else
      return null;
  }

  @Override
  public void setupComponent() {
    init();

    // Only a JMenu gets the text property, so a JPopupMenu is skipped here.
    if (getProperty(StringTable.getString( 3883)) != null && component instanceof JMenu)
      ((JMenu) component).setText(getProperty(StringTable.getString( 3883)));

    super.setupComponent();
  }

}
