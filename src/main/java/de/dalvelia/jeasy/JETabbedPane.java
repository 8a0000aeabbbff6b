package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * A tabbed container whose tab positions follow the order of its child id list.
 */
public class JETabbedPane extends JEParentComponent {
	private HashMap indexMap = null;
	
	
	/**
	 * Erzeugt neues TabbedPane
	 * 
	 * @param jp Properties des Objekts
	 */
	public JETabbedPane(JELocaleProperties jp) {
		this.type = StringTable.getString(3963);
		this.propertyMap = jp;
	}
	
	
	/**
	 * Mappe die Kindobjekte für spätere Operationen
	 *
	 */
	private void mapChildIndices(){
		Vector children;
		/*
		 * Um das später gezielt ein- und ausblenden zu können,
		 * mappe ich die JEIDs der Kindobjekte in eine
		 * HashMap auf ihre relativen Positionen im Vector
		 */
		if((children = getPropertyAsVector(StringTable.getString(6141)))!=null){
			// Maps each child id to its list position as a decimal string, e.g. the third child to
			// "2", which setVisible parses back.
			for (int i=0; i<children.size(); i++)
				indexMap.put(children.get(i), ""+i);
		}		
	}	



	/**
	 * Erzeugt neues TabbedPane
	 * 
	 * @param jn Knoten mit den Eigenschaften
	 */
	public JETabbedPane(JENode jn) {
		this.type = StringTable.getString(3963);
		// initialisiere die Eigenschaften
		this.setProperties(jn);

	}
	
	
	/**
	 * Erzeugt das JTabbedPane und die Zuordnung der Kindobjekte
	 */
	@Override
	public void init() {
		if (isInited())
			return;
		
		super.init();
		this.component = new JTabbedPane();
		// indexMap must exist before mapChildIndices fills it.
		this.indexMap = new HashMap();
		this.mapChildIndices();
	}
	
	

	/**
	 * Macht ein JTabbedPane aus diesem Objekt
	 */
	@Override
	public void setupComponent(){
		// init() comes first so the component exists before the cast, and repeated calls do no
		// further work.
		this.init();
		((JTabbedPane)this.component).setDoubleBuffered(true);
		super.setupComponent();
		
		if (this.getProperty(StringTable.getString(9894))!=null)
			((JTabbedPane)this.component).setTabPlacement(this.getSwingConstantProperty(StringTable.getString(9894)));
			
		if (this.getProperty(StringTable.getString(9907))!=null)
			((JTabbedPane)this.component).setTabLayoutPolicy(this.getSwingConstantProperty(StringTable.getString(9907)));		
	}
	
	@Override
	public void show(){
		this.setVisible(true);
		JEObject parent;
		if ((parent=JEUtil.getJO(this.parentId))==null)
			return;
		
		// Passes the registration up the parent chain so each ancestor can select the tab that
		// holds this object.
		parent.onRegister(this.getId());

	}
	
	
	@Override
	public void onRegister(String childId){
		this.setVisible(true);
				
		JEObject child = JEUtil.getJO(childId);
		
		// Only children whose direct superclass is JEComponent or JEParentComponent are selected.
		// If no tab has that title, index is -1 and the selection is cleared.
		Class jeeo = child.getClass();
		Class superClass = jeeo.getSuperclass();		

		// Nur direkte Komponenten werden als Tab selektiert
		if (superClass == JEComponent.class || superClass == JEParentComponent.class){
			
			JTabbedPane pane = (JTabbedPane)this.component;

			int index=pane.indexOfTab(child.getProperty(StringTable.getString(6669)));
			pane.setSelectedIndex(index);
			

		}
		

		JEObject parent;
		if ((parent=JEUtil.getJO(this.parentId))==null)
			return;
		
		parent.onRegister(this.getId());
	}

	
	/**
	 * Hidden tabs shift the tab indices, so a child's tab is found by its title. A hidden child
	 * gives -1.
	 */
	private int indexOfChildTab(String childId){
		return ((JTabbedPane)this.component).indexOfTab(JEUtil.getJO(childId).getProperty(StringTable.getString(6669)));
	}

	/**
	 * Eliminiere den Tab
	 * 
	 * @param childId Id des Kindobjekts
	 */
	public void removeTab(String childId){
		Vector childs = this.getPropertyAsVector(StringTable.getString(6141));
		
		for (int i=0; i<childs.size(); i++){
			// A hidden tab has none to remove.
			if (((String)childs.elementAt(i)).equals(childId)){
				int idx = indexOfChildTab(childId);
				if (idx >= 0)
					((JTabbedPane)this.component).removeTabAt(idx);
				
				return;
			}
		}
		
	}
	
	/**
	 * Schalte ein Kindobjekt auf JTabbedPane ein/aus
	 * 
	 * @param childId Ziel
	 * @param active true zum Einblenden, false zum Ausblenden
	 */
	public void setVisible(String childId, boolean active){
		
		if (this.component==null || childId == null)
			return;
				
		
		JEPanel panel = (JEPanel)JEUtil.getJO(childId);
		
		JTabbedPane pane = (JTabbedPane)this.component;
		int idx=-1;
		// A tab that is shown keeps its current index. A hidden one stays hidden when hidden again,
		// and is shown after the shown tabs that come before it in the list. An unmapped id returns
		// without change.
		if ((idx=indexOfChildTab(childId))<0){
			if (!active)
				return;
			try{
				idx = Integer.parseInt(indexMap.get(childId).toString());
			}catch(Exception e){
				return;
			}
			Vector children = getPropertyAsVector(StringTable.getString(6141));
			for (int i=idx-1; i>=0; i--)
				if (indexOfChildTab((String)children.get(i))<0)
					idx--;
		}
		if (active){
			pane.insertTab(
					panel.getProperty(StringTable.getString(6669)) ,
					null,
					panel.getComponent(),
					StringTable.getString(9890),
					idx);

			
		}else{
	
			pane.remove(idx); 
		}
	}
	
	

	/**
	 * Liefere die TabbedPane zurück
	 */
	public JTabbedPane getJTabbedPane() {
		return (JTabbedPane) this.component;
	}
	
	
	
	/**
	 * Mache das Kindobjekt, auf das verwiesen wird, selektiert.
	 * 
	 * @param childId Id des Kindobjekts
	 */
	public void setSelectedObject(String childId){
		Vector childs = this.getPropertyAsVector(StringTable.getString(6141));
		
		for (int i=0; i<childs.size(); i++){
			// There is no break, so if an id appears twice the last match ends up selected. A hidden
			// tab clears the selection.
			if (((String)childs.elementAt(i)).equals(childId)){
				((JTabbedPane)this.component).setSelectedIndex(indexOfChildTab(childId));
			}
		}
	}
	
	
	public JEObject getSelectedObject(){
		// Returns null when no tab is selected or no child shows the selected tab.
		String id = getSelectedId();
		return id == null ? null : JEUtil.getJO(id);
	}
	
	
	public String getSelectedId(){
		JTabbedPane pane = (JTabbedPane)this.component;
		Vector children;
		int idx;
		if ((idx=pane.getSelectedIndex()) < 0)
			return null;
		
		children = this.getPropertyAsVector(StringTable.getString(6141));
		// The child is the one whose tab is the selected one.
		for (int i=0; i<children.size(); i++)
			if (indexOfChildTab((String)children.elementAt(i)) == idx)
				return (String)children.elementAt(i);
		return null;
							
	}

}
