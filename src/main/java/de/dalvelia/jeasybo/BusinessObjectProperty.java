package de.dalvelia.jeasybo;

import strings.StringTable;

import de.dalvelia.jeasy.JENode;

import java.util.Vector;

/**
* Represent a BusinessObjectProperty to get access to the settings
*/

public class BusinessObjectProperty {
	
	/**
	 * Element and attribute names for reading a property node's configuration.
	 */
	public static final String DESCRIPTION = "description";
	public static final String CLASS = "class";
	public static final String NAME = "name";
	public static final String PRESENTATION_TYPE = "presentation/type";
	public static final String PRESENTATION_VALUES = "presentation/values";
	public static final String PRESENTATION_COLUMNS = "presentation/columns";
	public static final String VALUE = "value";
	public static final String COLUMN = "column";
	public static final String ATT_CONSTRAINTS = "cons";
	public static final String ATT_GROUP = "group";
	public static final String ATT_TAB = "tab";
	public static final String ATT_SEPARATOR = "separator";
	public static final String ATT_ROWS = "rows";
	public static final String ATT_MODE = "mode";
	public static final String ATT_WIDTH = "width";
	
	public static final String SELECTOBJECT = "selectObject";
	public static final String SELECTFILE = "selectFile";
	public static final String SELECTCOLOR = "selectColor";
	public static final String PRES_TYPE_JEASYLIST = "JeasyList";
	public static final String PRES_TYPE_STRINGLIST = "StringList";
	
	private JENode propertyNode;
	
	public BusinessObjectProperty(JENode property){
		propertyNode = property;
	}
	
	/**
	*@return element day from the properties i.e. CLASS, NAME
	*/
	public String getProperty(String subNode){
		return propertyNode.getElementData(subNode);
	}
	
	/**
	*@return JENode this property i.e. eBayFilter
	*/
	public JENode getPropertyJNode(){
		return propertyNode;
	}
	
	/**
	*Get an attributevalue of the element 
	*@param String element i.e. CLASS, DESCRIPTION
	*@param String attribute i.e. width
	*/
	public String getPropertyAttribute(String element, String attribute){
		// Any exception, including a missing element, yields null.
		try{
			return propertyNode.getNode(element).getElement().getAttribute(attribute);
		}catch(Exception ex){
			return null;
		}
	}
	
	/**
	*Get the presentation entries below the given presentation element
	*@param String presentation name of the presentation element
	*return Vector presentationProperties or null if the element is unknown or missing
	*/
	public Vector getProperties(String presentation){
		// presentation must not be null. Only two presentation names are recognised, and each
		// reads a different child element list. Any other name returns null.
		if(presentation.equals(StringTable.getString(16859))){
			JENode node = propertyNode.getNode(presentation);
			if(node == null)return null;
			Vector vec = node.getElementVector(StringTable.getString(17113));
			return vec;
		}else if(presentation.equals(StringTable.getString(17073))){
			JENode node = propertyNode.getNode(presentation);
			if(node == null)return null;
			Vector vec = node.getElementVector(StringTable.getString(17119));
			return vec;
		}
		return null;
	}
}
