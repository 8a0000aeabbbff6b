package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.GradientPaint;

import javax.swing.JButton;

/**
 * JEButton describes a push button. A gradient, a texture or antialiasing makes
 * it use an AntialiasedButton, which paints its own background and text.
 * @see JETexturePaint
 */
public class JEButton extends JEComponent {

  public JEButton(JELocaleProperties lp) {
    super();
    type = StringTable.getString(3680);
    propertyMap = lp;
  }

  public JEButton(JENode node) {
    super();
    type = StringTable.getString(3680);
    setProperties(node);
  }

  public JButton getJButton() {
    return (JButton) component;
  }

  /**
   * Runs only once. A gradient, a texture or antialiasing switched on selects the
   * AntialiasedButton, anything else a plain JButton.
   */
  @Override
  protected void init() {
    if (isInited())
      return;

    super.init();

    Boolean antialiasing = getPropertyAsBoolean(StringTable.getString(4592));
    if (getGradientPaintProperty(StringTable.getString(4565)) != null || getJETexturePaintProperty(StringTable.getString(4579)) != null ||
        antialiasing != null && antialiasing.booleanValue()) {
      AntialiasedButton button = new AntialiasedButton();
      button.gradient = getGradientPaintProperty(StringTable.getString(4565));
      button.texture = getJETexturePaintProperty(StringTable.getString(4579));
      if (antialiasing != null)
        button.setAntialiasing(antialiasing.booleanValue());
      component = button;
    } else {
      component = new JButton();
    }
  }

  @Override
  public void setupComponent() {
    // init must run first so that the component exists before the shared setup.
    init();
    super.setupComponent();

    JButton button = (JButton) component;
    button.setText(getProperty(StringTable.getString(3883)));
    if (getImageIconProperty(StringTable.getString(4605)) != null)
      button.setIcon(getImageIconProperty(StringTable.getString(4605)));
    if (getImageIconProperty(StringTable.getString(5118)) != null)
      button.setRolloverIcon(getImageIconProperty(StringTable.getString(5118)));
    if (getPropertyAsInteger(StringTable.getString(4963)) != null)
      button.setMnemonic(getPropertyAsInteger(StringTable.getString(4963)).intValue());
    if (getPropertyAsBoolean(StringTable.getString(4949)) != null)
      button.setBorderPainted(getPropertyAsBoolean(StringTable.getString(4949)).booleanValue());
    if (getPropertyAsBoolean(StringTable.getString(4985)) != null)
      button.setContentAreaFilled(getPropertyAsBoolean(StringTable.getString(4985)).booleanValue());
    if (getInsetsProperty(StringTable.getString(5003)) != null)
      button.setMargin(getInsetsProperty(StringTable.getString(5003)));
    // The action command is the object id, as for the other buttons.
    button.setActionCommand(getId());
  }

  /**
   * Only an AntialiasedButton paints a gradient; a plain JButton keeps its look.
   */
  public void setGradientPaint(GradientPaint gradientPaint) {
    if (component instanceof AntialiasedButton) {
      ((AntialiasedButton) component).gradient = gradientPaint;
      component.repaint();
    }
  }
}
