package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.CardLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * <code>JEPanel</code> is a wrapper for swing JPanel object
 * it provides additional features such as gradient and texture paint
 * and alpha compositing.
 * @see JEParentComponent
 */
public class JEPanel extends JEParentComponent {

  public JEPanel(JELocaleProperties property_map) {
    type=StringTable.getString(3633);
    propertyMap=property_map;
  }

  public JEPanel(JENode node) {
    type=StringTable.getString(3633);
		setProperties(node);
  }
  
  public void init() {
    if(isInited())
      return;
	  super.init();
  	// The panel is created only after super.init. The constructor argument makes it
  	// double-buffered.
  	component = new AlphaPanel(true); // buffered...
    if( getGradientPaintProperty(StringTable.getString(4565)) != null	||
      getJETexturePaintProperty(StringTable.getString(4579)) != null) {
	      
      if( getGradientPaintProperty(StringTable.getString(4565)) != null )
          ((AlphaPanel)component).gradient=getGradientPaintProperty(StringTable.getString(4565));
        // The texture is assigned whenever its raw property string is present. That test is
        // separate from the gradient test.
        if( getProperty(StringTable.getString(4579)) != null )
        ((AlphaPanel)component).texture=getJETexturePaintProperty(StringTable.getString(4579));
    }
  }
    
  public void setupComponent() {
    init();
    super.setupComponent();

    // If the border property is present but has no string value, a titled border with an empty
    // title is created.
    if( getPropertyAsObject(StringTable.getString(6684)) != null) {
      // should we create a titled border?
      if(getProperty(StringTable.getString(6684)) == null)
        component.setBorder(
          BorderFactory.createTitledBorder(""));
      else
        component.setBorder(
          BorderFactory.createTitledBorder(getProperty(StringTable.getString(6684))));
    }
  }

  /**
   * The cast works only after init has created the AlphaPanel.
   */
  public void setAlphaComposite(float alpha) {
    ((AlphaPanel)component).alpha=alpha;
    repaint();
  }

	/**
	 * returns the <code>JPanel</code> contained in this object
	 */
  public JPanel getJPanel() {
    return (JPanel)component;
  }

	/**
	 * this returns the name of this component if inside a JETabbedPane
	 */
	public String getTabbedPaneText() {
    return getProperty(StringTable.getString(6669));
	}

	/**
	 * this sets the card to the specified name
	 */
	public void setCard(String name) {
		LayoutManager manager;
    if((manager=getLayoutManager())==null)
			return;
    // The exact class is compared, so a subclass of CardLayout is ignored.
    if(manager.getClass()==CardLayout.class) {
      try {
   	    ((CardLayout)manager).show(getAddableComponent(),name);
      } catch (Exception e) {
       // A failure to show the card is logged with the card name and the exception, and is not
       // passed on to the caller.
       JEUtil.log('E',StringTable.getString(6640), getId(), StringTable.getString(6658)+name+StringTable.getString(374)+e);
      }
		}
	}
}
