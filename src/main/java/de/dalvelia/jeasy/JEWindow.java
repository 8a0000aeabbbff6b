package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.CardLayout;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * A window whose child objects are placed in its content pane.
 * If a gradient paint or texture paint is set, an OwnedWindow is used instead of a plain JWindow.
 * A JEFrame given by the owner id is used as owner.
 */
public class JEWindow extends JEParentComponent
{
	
	public JEWindow(JELocaleProperties jep)
	{
		type = StringTable.getString(14874); /* $NON-NLS-1$ */
		propertyMap = jep;
	}

	public JEWindow(JENode dn)
	{
		type = StringTable.getString(14874); /* $NON-NLS-1$ */
		setProperties(dn);
	}

	@Override
	public void init() {
        if (isInited())
            return;
        super.init();

        // A plain JWindow is used only when neither a gradient paint nor a texture paint is set.
        // Otherwise an OwnedWindow is used.
        if (getGradientPaintProperty(StringTable.getString(4565)) == null && getJETexturePaintProperty(StringTable.getString(4579)) == null) {
            // simple JWindow
            if (JEUtil.getJO(getProperty(StringTable.getString(10321))) instanceof JEFrame) /* $NON-NLS-1$ */
                window = new JWindow((JFrame) ((JEFrame) JEUtil.getJO(getProperty(StringTable.getString(10321)))).getWindow()); /* $NON-NLS-1$ */
            else
                window = new JWindow();
            // Children are added to the content pane, so component points there rather than at the
            // window.
            component = (JComponent) (((JWindow) window).getContentPane());
        } else {
            // ownedFrame (OwnedWindow)
            // wenn ein Paint gesetzt ist, dann muss es ein
            // ownedFrame werden...
            if (JEUtil.getJO(getProperty(StringTable.getString(10321))) instanceof JEFrame) /* $NON-NLS-1$ */
                window = new OwnedWindow((JFrame) ((JEFrame) JEUtil.getJO(getProperty(StringTable.getString(10321)))).getWindow()); /* $NON-NLS-1$ */
            else
                window = new OwnedWindow();

            if (getGradientPaintProperty(StringTable.getString(4565)) != null) /* $NON-NLS-1$ */
                getGradientPaintProperty(StringTable.getString(4565)); /* $NON-NLS-1$ */
            if (getProperty(StringTable.getString(4579)) != null) /* $NON-NLS-1$ */
                getJETexturePaintProperty(StringTable.getString(4579)); /* $NON-NLS-1$ */

            component = (JComponent) (((OwnedWindow) window).getContentPane());
        }
    }

	@Override
	public void setupComponent() {
		init();
		super.setupComponent();
	}

	@Override
	public void show() {
		// Making the window visible, then passing its own id to the parent's onRegister, lets each
		// parent up the chain show its part. The chain ends where parentId resolves to no object.
		this.setVisible(true);
		JEObject jo = JEUtil.getJO(parentId);
		if (jo == null)
			return;
		jo.onRegister(getId());
	}

	@Override
	protected void onRegister(String uri) {
        // Show the Window content.
        setVisible(true);
        // The cards lie in the content pane, the window's own layout is never a CardLayout.
        LayoutManager loMa = component.getLayout();
        // Exact class comparison, so only a plain CardLayout switches to the card named uri;
        // subclasses are not matched. Any other layout, or none, just shows the window.
        if (loMa != null && loMa.getClass() == CardLayout.class) {
            // show the requested Sub-Window...
            ((CardLayout) loMa).show(component, uri);
        }
        JEObject jo = JEUtil.getJO(parentId);
        if (jo == null)
            return;
        // jee durchreichen.
        jo.onRegister(getId());
    }

	/**
	 * Returns the window as JWindow.
	 */
	public JWindow getJWindow()
	{
		return (JWindow) window;
	}

	public void setCard(String id)
	{
		LayoutManager loMa = getLayoutManager();
		if (loMa == null)
			return;
		// Without a layout manager, or with one that is not exactly CardLayout, this does nothing.
		// Errors from show, such as a container that does not use this layout, are logged and not
		// rethrown.
		if (loMa.getClass() == CardLayout.class)
		{
			try
			{
				((CardLayout) loMa).show(getAddableComponent(), id);
			}
			catch (Exception e)
			{
				JEUtil.log('E', StringTable.getString(6640) /* $NON-NLS-1$ */, getId(), StringTable.getString(6658) /* $NON-NLS-1$ */+ id + StringTable.getString(374) /* $NON-NLS-1$ */+ e);
			}
		}
	}

	/**
	 * returns the id of the window that shall be used as owner.
	 */
	public String getOwnerId()
	{
		return getProperty(StringTable.getString(10321)); /* $NON-NLS-1$ */
	}

}
