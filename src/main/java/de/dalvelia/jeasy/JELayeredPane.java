/*
 * Wraps a Swing layered pane, or a TexturedPanel when a gradient or texture property is set, and
 * takes part in showing cards. show() and onRegister() pass this object's id up the chain of
 * parents found through JEUtil.getJO(parentId). When a pane's layout is a CardLayout, it shows the
 * card named by the incoming id before passing its own id on.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.CardLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;

public class JELayeredPane extends JEParentComponent {
  public JELayeredPane(JELocaleProperties alp) {
    super();
    type = StringTable.getString( 9201 );
    propertyMap = alp;
  }

  public JELayeredPane(JENode n) {
    super();
    type = StringTable.getString( 9201 );
    setProperties(n);
  }

  @Override
  public void init() {

    if (isInited())
      return;

    super.init();

    if (getGradientPaintProperty(StringTable.getString(4565)) != null ||
        getJETexturePaintProperty(StringTable.getString(4579)) != null) {
      component = new TexturedPanel(true);

      if (getGradientPaintProperty(StringTable.getString(4565)) != null) {
        ((TexturedPanel)component).gradient = getGradientPaintProperty(StringTable.getString(4565));
      }

      if (getProperty(StringTable.getString(4579)) != null) {
        ((TexturedPanel)component).texture = getJETexturePaintProperty(StringTable.getString(4579));
      }
    }
    else
      component = new JLayeredPane();

    // Both kinds of component are made opaque so the pane paints its own background.
    component.setOpaque(true);
  }

  @Override
  public void setupComponent() {
    init();
    super.setupComponent();

    // A titled border is added only when the title property is set.
    if (getProperty(StringTable.getString(6684)) != null)
      component.setBorder(BorderFactory.
                       createTitledBorder(getProperty(StringTable.getString(6684))));
  }

  @Override
  public void show() {
    JEParentComponent par = (JEParentComponent) JEUtil.getJO(parentId);
    // A missing parent ends the registration without any effect.
    if(par == null)
      return;
    par.onRegister(getId());
  }

  @Override
  protected void onRegister(String id) {
    LayoutManager lm = component.getLayout();

    // A plain layered pane has no layout manager.
    if (lm != null && lm.getClass() == CardLayout.class) {
      ((CardLayout) lm).show(component, id);
    }

    JEObject o = JEUtil.getJO(parentId);
    if(o == null)
      return;

    o.onRegister(getId());
  }

  public JLayeredPane getJLayeredPane() {

    return (JLayeredPane) component;
  }

  /**
   * Returns tabbed pane text property
   * @return the tabbed pane text
   */
  public String getTabbedPaneText() {
    return getProperty(StringTable.getString( 6669));
  }

  /**
   * Shows given card
   * @param cardId java.lang.String
   */
  public void setCard(String cardId) {

    LayoutManager lay = getLayoutManager();
    if (lay == null) {
      return;
    }

    // The class is compared exactly, so a subclass of CardLayout is not switched; a card id the
    // layout rejects is logged as an error instead of being thrown.
    if (lay.getClass() == CardLayout.class) {
      try {
        ((CardLayout) lay).show(getAddableComponent(), cardId);
      }

      catch (Exception e) {
        JEUtil.log('E', StringTable.getString( 9177), getId(), StringTable.getString( 6658)+cardId+StringTable.getString( 374)+e);
      }
    }
  }
}
