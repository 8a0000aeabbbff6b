package de.dalvelia.jeasybo;

import strings.StringTable;

import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEImageIcon;
import de.dalvelia.jeasy.JELabel;
import de.dalvelia.jeasy.JEMessage;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JEParentComponent;
import de.dalvelia.jeasy.JETabbedPane;
import de.dalvelia.jeasy.JEUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * Singleton that keeps every added business object as a child of rootNode. For each object it
 * builds a panel and a message whose ids are a fixed prefix plus the object name, so getPanel and
 * getMessage can find them by name alone.
 */
public class BusinessObjectContainer {
		
	private static BusinessObjectContainer instance;
	
	private JEPanel defaultBoPanel;
	private JETabbedPane defaultTabbedPane;
	
	private HashMap containerComponents;
	private HashMap groupPanelCache;
	private HashMap tabPanelCache;
	
	/**The root node of this Container*/
	private JENode rootNode = new JENode();
	
	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static BusinessObjectContainer getInstance(){
		if(instance == null){instance = new BusinessObjectContainer();}
		return instance;
	}
	
	/**
	*@return the message registered for the businessobject with the given name
	*/
	public static JEMessage getMessage(String application, String boName){
		// This id has the same form as the message id built in addToContainer, so the result is
		// null until that object has been added.
		return (JEMessage)JEUtil.getJO(StringTable.getString(17642) + boName);
	}
	
	/**
	*@return the panel registered for the businessobject with the given name
	*/
	public static JEPanel getPanel(String application, String boName){
		// This id has the same form as the panel id built in addToContainer.
		return (JEPanel)JEUtil.getJO(StringTable.getString(17605) + boName);
	}
	
	private BusinessObjectContainer(){
		
	}
	
	/**
	*Add a businessobject to the BusinessObjectContainer.
	*@param BusinessObject businessObject
	*@return JENode representation of the added object for further manipulation. 
	*/
	public JENode addToContainer(BusinessObject businessObject){
		JENode businessObjectNode = new JENode(businessObject);
		rootNode.add(businessObjectNode);
		
		//evaluate containercomponent
		String extendedClass = businessObject.getExtends();
		// containerComponents exists only after setContainerComponent has run, and defaultBoPanel
		// must be set as well; addToContainer fails without both. An object whose extended class
		// has no registered container falls back to the container under the fixed default key.
		JEParentComponent currentContainer;
		
		//make an ImageIcon to set
		JEImageIcon imageIcon = ComponentBuilder.getImageIcon("", "", businessObject.getIcon());
		
		//if there is no container
		if ((currentContainer = (JEParentComponent)containerComponents.get(extendedClass))==null) {
			//use the default
			currentContainer = (JEParentComponent)containerComponents.get(StringTable.getString(15027));
		}
		
		//-------------------------------------------
		//make an JePanel and set all properties for the businessobject on it
		JEPanel boPanel = (JEPanel)JEObject.clone(defaultBoPanel.getId(), StringTable.getString(17605) + businessObject.getName());
		
		//add all properties to the actual businessobject panel as JeComponents
		addProperties(businessObject, boPanel);

		//add this businessobject panel in the actual container
		//now only jetabbedpanes 
		if(currentContainer.getClass() == JETabbedPane.class){
			//set label for tab
			boPanel.setProperty(StringTable.getString(17540), businessObject.getName());
			//set icon for tab
			boPanel.setProperty(StringTable.getString(17612), imageIcon.getId());
			// Only a container of exactly the JETabbedPane class receives the panel. The tab label
			// and icon must be set before it is added. With any other container class the panel is
			// built but attached to nothing.
			boPanel.add((JTabbedPane)((JETabbedPane)currentContainer).getComponent(), ((JETabbedPane)currentContainer).getId());
			//update the container to show the changes after add this element
			((JETabbedPane)currentContainer).addElement(StringTable.getString(17605)+businessObject.getName());
		}
		
		//-------------------------------------------
		//make a message for the businessobjectpanel
		JEMessage boMessage = (JEMessage)JEObject.clone(StringTable.getString(17627), StringTable.getString(17642) + businessObject.getName());
		// The message links the business object class to its panel id.
		boMessage.setProperty(StringTable.getString(17649), businessObject.getClassName());
		boMessage.setProperty(StringTable.getString(17656), boPanel.getId());
		
		return businessObjectNode;
	}
	
	/**
	*Remove a business object from this businessobjectContainer
	*/
	public void removeFromContainer(BusinessObject businessObject){
		Enumeration enumeration = rootNode.children();
		JENode childNode;
		while(enumeration.hasMoreElements()){
			childNode = (JENode)enumeration.nextElement();
			// Each child node holds its business object as user object.
			if(childNode.getUserObject() == businessObject){
				rootNode.remove(childNode);
			}
		}
	}
	
	/**
	*Register at the BusinessObjectContainer a component (a container - that means a component 
	*which can hold other components) which items should be inserted in.
	*Container examples could be "TabbedPane" or "GroupPanel" or "Dialog".
	*@param @String containername identifier for containerBuilder
	*@param @JEParentComponent container a initialized container for the container-item
	*/
	public void setContainerComponent(String containername, JEParentComponent container){
		// Registering a second container under the same name replaces the first.
		if(containerComponents == null)containerComponents = new HashMap();
		containerComponents.put(containername, container);
	}
	
	/**
	*Set a Panel to build a default BuO panel.
	*A Bufer configured with a businessobject should be put on a boPanel
	*/
	public void setDefaultBoPanel(JEPanel boPanel){
		// Template that is cloned for every business object panel and for every tab and group
		// panel.
		this.defaultBoPanel = boPanel;
	}
	
	/**
	*Set a Panel to build a default groupPanel.
	*/
	public void setDefaultGroupPanel(JEPanel groupPanel){
		
	}
	
	/**
	*Set a Panel to build a default separator.
	*/
	public void setDefaultSeparator(JEPanel separatorPanel){
		
	}
	
	/**
	*Set a JETabbedPane to build a default TabbedPane for takings boPanels. 
	*/
	public void setDefaultTabbedPane(JETabbedPane defaultTabbedpane){
		// Template cloned once per business object panel. It is needed only when a property has a
		// tab attribute.
		this.defaultTabbedPane = defaultTabbedpane;
	}
	
	
	/**
	* Adds all properties to a boPanel to this panel as JEComponent.
	*/
	private void addProperties(BusinessObject boElement, JEPanel boPanel){
		// Each property goes into the innermost panel chosen for it. A tab sets the panel, and a
		// group then overrides it. When both are set, the item lands in the group panel, and that
		// group panel hangs on boPanel rather than on the tab.
		JENode proplist = boElement.getProplist();
		Enumeration properties = proplist.children();
		String tabName;
		String groupName;
		String separator;
		String constraint;
		String mode;
		String propertyName;
		
		//maybe this is not necessary! maybe this structure builds in the view
		boPanel.setupComponent();
		
		// Ids of the components actually built. They are stored on boPanel after the loop.
		Vector propertyNameVector = new Vector();
		
		//add all properties to component
		while(properties.hasMoreElements()){
			//actual endpanel where we would add the next element
			JEPanel currentPanel = boPanel;
			
			JENode aktNode, tmpNode;
			
			//take the actual element
			aktNode = (JENode)properties.nextElement();
			// The entry's data is the property name. It is used to look up the shared property
			// definition.
			propertyName = aktNode.getElement().getData();
			
			//takes the "property" from the "propertylist" which informations we need to initiate the corresponding widgets 
			tmpNode = BusinessObject.getProperty(propertyName);
			
			//get the configuration attributes for this property
			BusinessObjectProperty prop = new BusinessObjectProperty(tmpNode);
			// Each attribute is null when absent, and null means that feature is not used for this
			// property.
			tabName = aktNode.getElement().getAttribute(StringTable.getString(17498));
			groupName = aktNode.getElement().getAttribute(StringTable.getString(17502));
			separator = aktNode.getElement().getAttribute(StringTable.getString(17508));
			constraint = aktNode.getElement().getAttribute(StringTable.getString(17518));
			mode = aktNode.getElement().getAttribute(StringTable.getString(16991));
			
			//tab?
			if(tabName != null){
				//build a TABPANE
				//init the panlecache if necessary
				if(tabPanelCache == null)tabPanelCache = new HashMap();
				// One tabbed pane per business object panel. The cache is shared by all business
				// objects, so the key includes the boPanel id.
				String tabpaneId = StringTable.getString(17523) + boPanel.getId();
				JETabbedPane tabBaseP;
				//if there is no tabbed pane in cache => create one
				if((tabBaseP = (JETabbedPane)tabPanelCache.get(tabpaneId))==null){
					tabBaseP = (JETabbedPane)JEObject.clone(defaultTabbedPane.getId(), tabpaneId);
					//maybe necessary?
					tabBaseP.setupComponent();
					//put a refernze inside of the panel - because JETabbedPane is only a container
					tabBaseP.add(boPanel);
					tabPanelCache.put(tabpaneId, tabBaseP);
				}
				
				//build a PANEL to add in the TAB of TABPANE
				String tabId = StringTable.getString(17530) + boPanel.getId() + StringTable.getString(5753) + tabName;
				// Tab panels share tabPanelCache with the tabbed panes, and the different prefixes
				// keep their keys apart.
				JEPanel tabPan;
				
				//if there is no defined tab with this name => create it
				if((tabPan = (JEPanel)tabPanelCache.get(tabId))==null){
					tabPan = (JEPanel)JEObject.clone(defaultBoPanel.getId(), tabId);
					//set the name of the tab
					tabPan.setProperty(StringTable.getString(17540), tabName);
					//maybe necessary?
					tabPan.setupComponent();
					//put a refernze inside of the panel - because JETabbedPane is only a container
					tabPan.add((JTabbedPane)tabBaseP.getComponent(), tabBaseP.getId());
					// Caching the tab by name means later properties with the same tab name land
					// in the same tab.
					tabPanelCache.put(tabId, tabPan);
				}
				
				//set the actual current endpanel where we would add the item
				currentPanel = tabPan;
			}
	
			//group?
			if(groupName != null){
				//build a GROUPPANEL
				//init the panlecache if necessary
				if(groupPanelCache == null)groupPanelCache = new HashMap();
				String id = StringTable.getString(17530) + boPanel.getId() + StringTable.getString(5753) + groupName;
				JEPanel grPan;
				//if there is no defined group with this name => create it
				if((grPan = (JEPanel)groupPanelCache.get(id))==null){
					grPan = (JEPanel)JEObject.clone(defaultBoPanel.getId(), id);
					//set the identifier of the group
					grPan.setProperty(StringTable.getString(17555), groupName);
					grPan.setupComponent();
					//put a refernce inside of the panel
					grPan.add(boPanel);
					// Later properties with the same group name reuse this panel.
					groupPanelCache.put(id, grPan);
				}
				//set the actual current endpanel where we would add the item
				currentPanel = grPan;
			}
			
			
			
			//separator?
			if(separator != null){
				//build a LABEL of this Panel with the name of the separator
				String id = StringTable.getString(17572) + boPanel.getId()+StringTable.getString(5753)+separator;
				// Separators are not cached, so a new label is cloned for every property that
				// names one. The label is always added to boPanel, never to a tab or group panel.
				JELabel newSep = (JELabel)JEObject.clone(StringTable.getString(17572), id);
				//write the separatorname
				newSep.setProperty(StringTable.getString(15074), StringTable.getString(17585)+separator);
				newSep.setupComponent();
				
				//add this separator in the panel => enough - no referencelist necessary
				newSep.add(boPanel);
			}
			
			
			//now all panels we have (maybe) build => make the actual component!
			JEComponent tmpComp ;
			// constraint and mode may be null here.
			tmpComp = ComponentBuilder.buildComponent(prop, boElement, constraint, mode); 
			
			//emergency end
			if(tmpComp == null){
				// A property without a component records no id. Any tab, group or separator
				// already created for it stays in place.
				continue;
			}
			
			//store the name of the Element in a list to add it in the boPanel as Property
			propertyNameVector.add(tmpComp.getId());
			
			//now we have all components => we can add it to the last(innermost) panel
			tmpComp.add(currentPanel);
			
			//set the propertyname as value in the component
			tmpComp.setProperty(StringTable.getString(17589), propertyName);
			//set the objectname to which it belongs
			tmpComp.setProperty(StringTable.getString(17598), boElement.getName());
			
		}//end while ------------------------------------------
		
		//set properties to the actual bo-panel as vector
		boPanel.setProperty(StringTable.getString(16077), propertyNameVector);
		
	}//end addProperties
	
}
