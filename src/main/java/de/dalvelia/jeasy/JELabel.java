/*
 * Builds the Swing label behind a label object from its property map, either a TexturedLabel that
 * takes a gradient, texture and antialiasing setting or a plain JLabel. Construction is lazy:
 * init() returns at once when isInited() is true, and setupComponent() calls init() before the
 * superclass setup, then applies the text and the four alignment and text-position properties to
 * whichever label init() chose.
 */
package de.dalvelia.jeasy;

import strings.StringTable;


import javax.swing.JLabel;

/**
 * JELabel describes a label. A gradient, a texture or antialiasing makes it
 * use a painted label.
 * @see JETexturePaint
 */
public class JELabel extends JEComponent {

  public JELabel(JELocaleProperties lp) {
    super();
    type = StringTable.getString(3702);
    propertyMap = lp;
  }

  public JELabel(JENode node) {
    super();
    type = StringTable.getString(3702);
    setProperties(node);
  }

  @Override
  public JLabel getLabel() {
    return (JLabel) component;
  }

  @Override
  public JLabel getJLabel() {
    return (JLabel) component;
  }

  @Override
  protected void init() {
    if (isInited())
      return;

    super.init();

    // The painted branch is taken when a gradient or texture property is set or the antialiasing
    // flag reads true; an absent flag (a null Boolean) counts as false.
    if (getGradientPaintProperty(StringTable.getString(4565)) != null || getJETexturePaintProperty(StringTable.getString(4579)) != null ||
        getPropertyAsBoolean(StringTable.getString(4592)) != null && getPropertyAsBoolean(StringTable.getString(4592)).booleanValue()) {
      component = new TexturedLabel(getProperty(StringTable.getString(3883)));

      // An icon property makes this a plain JLabel with the icon placed before the text, which
      // takes none of the painted settings below.
      if (getImageIconProperty(StringTable.getString(4605)) != null) {
        component = new JLabel(getProperty(StringTable.getString(3883)), getImageIconProperty(StringTable.getString(4605)), JLabel.LEADING);
      } else {
        component = new TexturedLabel(getProperty(StringTable.getString(3883)));
      }

      // The instanceof checks are needed because the icon case above yields a plain JLabel, which
      // has no gradient, texture or antialiasing to set.
      if (component instanceof TexturedLabel && getGradientPaintProperty(StringTable.getString(4565)) != null)
        ((TexturedLabel)component).gradient = getGradientPaintProperty(StringTable.getString(4565));

      if (component instanceof TexturedLabel && getProperty(StringTable.getString(4579)) != null)
        ((TexturedLabel)component).texture = getJETexturePaintProperty(StringTable.getString(4579));

      if (component instanceof TexturedLabel && getProperty(StringTable.getString(4592)) != null)
        ((TexturedLabel)component).setAntialiasing(getPropertyAsBoolean(StringTable.getString(4592)));
    } else {
      if (getImageIconProperty(StringTable.getString(4605)) != null) {
        component = new JLabel(getProperty(StringTable.getString(3883)), getImageIconProperty(StringTable.getString(4605)),
                               JLabel.LEADING);
      } else {
        component = new JLabel(getProperty(StringTable.getString(3883)));
      }
    }

  }

  @Override
  public void setupComponent() {
    init();
    // The text property is read again on every setup call, so a repeated setup shows its current
    // value.
    super.setupComponent();

    ((JLabel) component).setText(getProperty(StringTable.getString(3883)));

    int r;

    // NO_CONSTANT means the property is not set, so the label keeps the Swing default for that
    // alignment or text position.
    if((r= getSwingConstantProperty(StringTable.getString(2517))) != NO_CONSTANT)
      ((JLabel) component).setHorizontalAlignment( r );

    if((r= getSwingConstantProperty(StringTable.getString(4503))) != NO_CONSTANT)
      ((JLabel) component).setVerticalAlignment( r );

    if((r= getSwingConstantProperty(StringTable.getString(4521))) != NO_CONSTANT)
      ((JLabel) component).setHorizontalTextPosition( r );

    if((r = getSwingConstantProperty(StringTable.getString(4544))) != NO_CONSTANT)
      ((JLabel) component).setVerticalTextPosition( r );

  }
}
