/*
 * Builds, at construction, a flat list of JEChildProperties for the children of a
 * JEParentComponent, then hands them out in list order. If the parent's Swing component has no
 * layout, or a layout other than BorderLayout, children come from vector properties and carry
 * their position within their vector. Otherwise each of five single-valued properties names at
 * most one child and marks it with a border side. Each entry also records whether the child's
 * registered object is a JEParentComponent subclass, so callers can tell which children have
 * children of their own.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Iterates over the children of a container, either by border layout position or by index.
 */
public class JEChildIterator implements Iterator{
	
	/**
	 * Entries in the order the constructor adds them. position is the index of the entry that
	 * next() returns next.
	 */
	private ArrayList children;
	private int position = 0;
	
	public JEChildIterator(JEParentComponent parent) {
		
		children = new ArrayList();
		
		// The layout test compares classes exactly, so a subclass of BorderLayout takes the index
		// branch, not the border branch.
		if(parent.getComponent().getLayout() == null || parent.getComponent().getLayout().getClass() != BorderLayout.class ){
			// Entries of four vector properties are collected in this order. The index restarts at
			// 0 for each vector. createChildProperties adds the entries itself.
			// children listed by index
			createChildProperties(parent.getPropertyAsVector(StringTable.getString(6141)));
			
			createChildProperties(parent.getPropertyAsVector(StringTable.getString(7264)));
			
			createChildProperties(parent.getPropertyAsVector(StringTable.getString(7270)));
			
			createChildProperties(parent.getPropertyAsVector(StringTable.getString(7280)));
					
			
		}else{
			// Sides are read in the fixed order north, east, west, south, center. An absent
			// property adds nothing, so this branch yields zero to five entries.
			String childId;
			
			// children placed by border layout position
			if( (childId = parent.getProperty(StringTable.getString(6150))) != null){
				JEChildProperties childProperty = new JEChildProperties();
				childProperty.setNorth(true);
				childProperty.setJeasyId(childId);
				
				// The child id is resolved with JEUtil.getJO and cast to JEComponent, so every
				// named child must already be registered under that id.
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
					
				children.add(childProperty);
			}
			
			if( (childId = parent.getProperty(StringTable.getString(6162))) != null){
				JEChildProperties childProperty = new JEChildProperties();
				childProperty.setEast(true);
				childProperty.setJeasyId(childId);
				
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
				
				children.add(childProperty);
			}
			
			if( (childId = parent.getProperty(StringTable.getString(6167))) != null){
				JEChildProperties childProperty = new JEChildProperties();
				childProperty.setWest(true);
				childProperty.setJeasyId(childId);
				
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
				
				children.add(childProperty);
			}
			
			if( (childId = parent.getProperty(StringTable.getString(6156))) != null){
				JEChildProperties childProperty = new JEChildProperties();
				childProperty.setSouth(true);
				childProperty.setJeasyId(childId);
				
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
				
				children.add(childProperty);
			}
			
			if( (childId = parent.getProperty(StringTable.getString(6172))) != null){
				JEChildProperties childProperty = new JEChildProperties();
				childProperty.setCenter(true);
				childProperty.setJeasyId(childId);
				
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
				
				children.add(childProperty);
			}
			
		}		
	}
	
	/**
	 * Adds one entry per vector element, with the index set to the element's position in that
	 * vector. For example, a vector of three ids gives indexes 0, 1 and 2. Returns the last entry
	 * made, or null for a null or empty vector.
	 */
	private JEChildProperties createChildProperties(Vector properties){
		String childId;
		JEChildProperties childProperty = null;
		
		if(properties != null){
			for (int counter = 0; counter < properties.size(); counter++) {
				childId = (String) properties.elementAt(counter);
				childProperty = new JEChildProperties();
				childProperty.setIndex(counter);
				childProperty.setJeasyId(childId);
				
				if(JEUtil.isSubclass(((JEComponent)JEUtil.getJO(childId)).getClass(),JEParentComponent.class))
					childProperty.setParent(true);
				
				children.add(childProperty);
			
			} // for loop ends here
		}// if ends here
		
		return childProperty;
	}
		
	/**
	 * True while position is below the list size. The list never changes after construction, so
	 * this turns false exactly once every entry has been returned.
	 */
	public boolean hasNext() {
		if(position < children.size()){
			return true;
		}else
			return false;
	}
		
	/**
	 * Once the list is used up this returns null instead of throwing, so a loop guarded by hasNext
	 * never sees that null.
	 */
	public Object next() {
		if(position < children.size()){
			return children.get(position++);
		}else
			return null;
	}
		
	public void remove() {
	}
	
}
