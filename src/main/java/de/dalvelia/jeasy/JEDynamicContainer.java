package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class JEDynamicContainer extends JEObject {
	private JEPanel jePanel;
	private JPanel swingPanel;
	/** Id of the underlying Panel */
	private String panelId;
	public JEDynamicContainer() {
	}
	
	/**
	 * create a JEDynamicContainer. A new Panel with a time-based id is created
	 */
	public JEDynamicContainer(JENode jeNodeRoot){
	    // getPanelId() creates and registers a new panel when no id has been set, so the lookup by
	    // id in buildJEDynamicContainer can find it.
	    buildJEDynamicContainer(getPanelId(), jeNodeRoot);
	}
	
	/**
	 * create a JEDynamicContainer. Use an existing <code>"JEPanel"</code>
	 * @param panelId a valid registered <code>"JEPanel"</code>-Id
	 */
	public JEDynamicContainer(String panelId, JENode jeNodeRoot){
		buildJEDynamicContainer(panelId, jeNodeRoot);
	}
	/**
	 * create the JEDynamicContainer
	 * @param panelId a valid registered <code>"JEPanel"</code>-Id
	 */
	public void buildJEDynamicContainer(String panelId, JENode jeNodeRoot) {
		// Ids of the components attached below; stored on the panel as one property after all of
		// them are added.
		Vector childIds = new Vector();
		jePanel = (JEPanel) JEUtil.getJO(panelId);
		jePanel.clear();
		swingPanel = jePanel.getJPanel();
		// Removing all Swing children first means rebuilding with the same panel id replaces the
		// earlier contents instead of appending to them.
		swingPanel.removeAll();
		swingPanel.getLayout();
		
		// create the objects described by the first child of each matching node
		Vector vec = jeNodeRoot.getNodes(StringTable.getString(15996));
		for (Enumeration nodeEnum = vec.elements(); nodeEnum.hasMoreElements();) {
			JENode n = (JENode) nodeEnum.nextElement();
			JEUtil.createJEObjFromNode((JENode) n.getChildAt(0));
		}
		
		// This second pass runs after every object above has been created, so the ids looked up
		// here can refer to them.
		vec = jeNodeRoot.getNodes(StringTable.getString(16008));
		for (Enumeration nodeEnum = vec.elements(); nodeEnum.hasMoreElements();) {
			JENode n = (JENode) nodeEnum.nextElement();
			String o = n.getElement().getData();
			if (o.equals(StringTable.getString(16012))) {
				System.out.println(StringTable.getString(16032));
			}
			JEComponent jeComp = (JEComponent) JEUtil.getJO(o);
			// Each component is set up only once, even when it appears under several containers.
			if (! jeComp.isSetuped()) {
				jeComp.setupComponent();
			}
			jeComp.add(jePanel);
			childIds.add(jeComp.getId());
			jeComp.parentId = jePanel.getId();
		}
		
		// Set after the loop so the property lists every attached child; with no matching nodes it
		// holds an empty Vector.
		jePanel.setProperty(StringTable.getString(16077), childIds);
		// The Swing children changed, so the layout must be recomputed and the panel redrawn.
		swingPanel.validate();
		swingPanel.repaint();
	
	}

	
	public JEObject getJEDynamicContainer() {
		return this;
	}

	public void setPanel(String panelId) {
		this.panelId = panelId;
	}
	
	/**
	 * @return the panel id; creates and registers a new panel if none is set
	 */
	public String getPanelId() {
		// The id is generated once and then reused for every later call.
		if (this.panelId != null) {
			return this.panelId;
		}
		// The id is the prefix followed by the current time in milliseconds, e.g. the prefix plus
		// 1234567890123.
		this.panelId = StringTable.getString(15947) + System.currentTimeMillis();
		JELocaleProperties propertyMap = new JELocaleProperties();
		propertyMap.put(StringTable.getString(15949), this.panelId);
		propertyMap.put(StringTable.getString(15952), StringTable.getString(15959));
		propertyMap.put(StringTable.getString(15973), StringTable.getString(1119));
		propertyMap.put(StringTable.getString(15984), StringTable.getString(15989));
		propertyMap.put(StringTable.getString(15991), StringTable.getString(15989));
		this.jePanel = new JEPanel(propertyMap);
		// Registered so that later lookups by this panelId resolve to the new panel.
		JEObject.registerJEObject(jePanel);
		return this.panelId;
	}
}
