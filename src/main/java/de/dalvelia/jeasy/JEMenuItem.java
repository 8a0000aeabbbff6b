/*
 * Creates a menu item, an AntialiasedMenuItem when its property is present at all (its value is
 * not read) or a JMenuItem otherwise. setupComponent() then applies the text, icon and accelerator
 * and sets the object's id as the action command.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JEMenuItem extends JEComponent {
  public JEMenuItem(JELocaleProperties alp) {
    super();
    type = StringTable.getString( 3960 );
    propertyMap = alp;
  }

  public JEMenuItem(JENode n) {
    super();
    type = StringTable.getString( 3960 );
    setProperties(n);
  }

  @Override
  public void init() {

    if (isInited())
      return;

    super.init();

    if(getProperty(StringTable.getString(15362)) != null) {
      component = new AntialiasedMenuItem();
      return;
    }

    component = new JMenuItem();
  }

  public JEMenuItem() {}

  @Override
  public void setupComponent() {
    init();
    super.setupComponent();
    String s;
    // Text and icon are set only when their properties are present; otherwise the item keeps what
    // it was constructed with.
    if((s=getProperty(StringTable.getString(15074))) != null) {
      ((AbstractButton) component).setText(s);
    }

    ImageIcon ii = null;
    if ((ii = getImageIconProperty(StringTable.getString(15178))) != null) {
      ((AbstractButton) component).setIcon(ii);
    }

    // An accelerator is built only when both integer properties are set; the first is passed to
    // KeyStroke.getKeyStroke as the key code and the second as the modifiers.
    if(getProperty(StringTable.getString(15344)) != null &&
       getProperty(StringTable.getString(15352)) != null)
      ((JMenuItem) component).setAccelerator(KeyStroke.
                                             getKeyStroke(getPropertyAsInteger(
        StringTable.getString(15344)).intValue(),
                          getPropertyAsInteger(StringTable.getString(15352)).
                          intValue()));

    ( (JMenuItem) component).setActionCommand(getId());
  }
}
