package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Represents the JComboBox and its behavior.
 */
public class JEComboBox extends JEComponent{
	
	/**
	 * valuesByIndex keys are item positions as decimal strings ("0", "1", ...). The map is created
	 * in init, so value methods need init first. Keys must be contiguous from 0 for
	 * getIndexByValue to reach every entry.
	 */
	private boolean removeOnClear;
	private boolean autoWidth = false;
	private boolean itemAndValue = false;
	private Hashtable valuesByIndex;
	
	/**
	 * Checks if the JEComboBox has saved items and its values.
	 * @return true if the JEComboBox has saved items and its values, else returns false.
	 */
	public boolean isItemAndValue() {
		return itemAndValue;
	}

	/** Marks whether items were added together with their values. */
	public void setItemAndValue(boolean itemAndValue) {
		this.itemAndValue = itemAndValue;
	}

	/**
	 * Creates a JComboBox with defined properties.
	 * @param properties the properties
	 */
	public JEComboBox(JELocaleProperties properties) 
	{
		type = StringTable.getString(3933);
		this.propertyMap = properties;
	}

	public JEComboBox(JENode currentNode) 
	{
		type = StringTable.getString(3933);
		setProperties(currentNode);
	}

	/**
	 * Returns the JComboBox component.
	 */
	public JComboBox getJComboBox() 
	{
		return (JComboBox)component;
	}

	/**
	 * Returns the number of JComboBox items.
	 */
	public int getItemCount()
	{
		return ((JComboBox)component).getItemCount();
	}

	/**
	 * Adds a JComboBox item if it does not already exist.
	 * The position of the item is returned.
	 * @param aItem the item
	 * @return position of the item
	 */
	public int addItem(String aItem)
	{
		// ensure, that the item is not already inserted to the combo list.
		boolean wasAlreadyDefined = false;
		
		JComboBox combo = (JComboBox) component;
		int counter;
		// Items are compared as Strings with equals. A match returns the existing position and
		// adds nothing.
		for(counter=0; counter<combo.getItemCount(); counter++){
			if(((String)combo.getItemAt(counter)).equals(aItem)) {
				wasAlreadyDefined=true;
				break;
			}
		}
		
		if(wasAlreadyDefined) {
			return counter;
		}else{
			// Listening is turned off around the insertion and turned back on only if it was on
			// before.
			if(isListening()){
				setListening(false);
				((JComboBox)component).addItem(aItem);
				setListening(true);
			}else{
				((JComboBox)component).addItem(aItem);
			}
			
			// Width is adjusted only when no width property is set, and it only grows. Example:
			// preferred width 80, text 100 and ComboBoxButtonWidth 20 give max(80, 120) = 120.
			if (this.getProperty(StringTable.getString(5769)) == null)
			{
				FontMetrics fm = component.getFontMetrics(component.getFont());
				int width = (int)(component.getPreferredSize().getWidth()) ;
					
				if (aItem!=null) {
					width = Math.max(width, fm.stringWidth(aItem) + ComboBoxButtonWidth) ;
					
					Dimension dim = new Dimension(width, (int)(component.getPreferredSize().getHeight())) ;
					component.setPreferredSize(dim) ;
				}
			}
			// The new item is appended, so its position is count - 1.
			return combo.getItemCount() - 1;
		}
	}
	
	/**
	 * No duplicate check and no listener suspension. The key is the new item's position, so the
	 * third item is stored under "2".
	 */
	public void addItemAndValue(String label, Object value){
		((JComboBox)component).addItem(label);
		valuesByIndex.put(((JComboBox)component).getItemCount() - 1 + "", value);
		setItemAndValue(true);
	}

	/**
	 * Sets text of JComboBox to "".
	 */
	public void clear()
	{
		// With removeOnClear all items and values go away instead of the selection being reset.
		if(removeOnClear){
			remove();
			valuesByIndex.clear();
			
			return;
		}else{
		
		try
		{
			// Editable boxes get empty editor text and the first item is selected. On an empty box
			// the non-listening branch throws IllegalArgumentException from setSelectedIndex(0),
			// which the catch swallows.
			if(isListening()){
				setListening(false);
					if(isEditable()) ((JComboBox)component).getEditor().setItem("");
				if (((JComboBox)component).getItemCount()>0) ((JComboBox)component).setSelectedIndex(0);
				setListening(true);
				
				return;
			}else{
				if(isEditable()) ((JComboBox)component).getEditor().setItem("");
				((JComboBox)component).setSelectedIndex(0);
				
				return;
			}
		}
		catch (Exception exc)
		{
		}
		}
	}
	
	/** Overwritten from the super class. Returns an error value is the current value is empty. */
	@Override
	public int examine(String value)
	{
		// Only emptiness is checked. null or "" yields -6 for a mandatory box; everything else
		// yields 0.
		if (value == null || value.length() == 0)
		{
			if (getMandatory())
			{
				return INPUT_ERROR_MANDATORY;
			}
		}

		return NO_INPUT_ERROR;
	}
	
	/**
	 * Returns the index by the provided item value.
	 * @param value value of the item
	 */
	public Integer getIndexByValue(Object value){
		
		// Scans keys "0" to size-1 and returns the first match. Stored values of any type are
		// compared with equals.
		for(int counter = 0; counter < valuesByIndex.size(); counter++){
			Object itemValue;
			if((itemValue = valuesByIndex.get(counter+"")) != null)
			{
			 	if(itemValue.equals(value)){
					try{
						return new Integer(counter);
					}catch(Exception e){
						return null; 
					} 
				}
			 }
		}
		
		return null;
	}
	
	/**
	 * Returns the item at the defined index.
	 * @param index the defined index
	 * @return the item which is at defined index
	 */
	public Object getItemAt(int index){
		return ((JComboBox)component).getItemAt(index);
	}
	
	/**
	 * Returns the item at the defined value.
	 * @param value the defined value
	 * @return the item at defined value
	 */
	public Object getItemByValue(Object value){
		//get index by value
		Integer index;
		if((index = getIndexByValue(value)) == null)
			return null;
		
		//return item at index
		return getItemAt(index.intValue());
	}
	
	/**
	 * Returns the JComboBox's value.
	 */
	@Override
	public String getValue()
	{
		
		int counter;
		
		// A stored value for the selected position wins over the item text. Without a selection,
		// an editable box returns its editor text, with empty text giving null.
		if((counter = ((JComboBox)component).getSelectedIndex()) >= 0)
		{
			return getValueAt(counter);
			
		} else if (this.isEditable())
		{
			String retVal = (String) ((JComboBox) component).getEditor().getItem();
			if (retVal == null || retVal.length() == 0)
			{
				return null;
			}
			return retVal;
		} else 
			return null;
	}
	
	/**
	 * Returns the value object stored for the selected item.
	 */
	public Object getValueAsObject()
	{
		
		int counter;
		
		if((counter = ((JComboBox)component).getSelectedIndex()) >= 0)
			return valuesByIndex.get(counter + "");
		
		return null;
	}
	
	/**
	 * Returns the value at the provided index.
	 * @param counter the index
	 * @return the value at provided index
	 */
	public String getValueAt(int counter){
		
		Object obj;
		// A value stored for this position is returned as its text. Otherwise blank or null item
		// text gives null.
		if((obj = valuesByIndex.get(counter + "")) != null)
			return obj.toString();
		
		// if there is no key value pair.
		String retVal;
		if((retVal = (String)((JComboBox)component).getItemAt(counter)) != null)
		{
			if (retVal.trim().length()>0)
			{
				return retVal;
			}
		}
		return null;
	}
	
	/**
	 * Clears the JComboBox content.
	 */
	public void remove()
	{
		((JComboBox)(component)).removeAllItems();		
		valuesByIndex.clear();
	}
	
	/**
	 * Removes the given item from the JComboBox.
	 * @param aItem the item to remove
	 */
	public void removeItem(String aItem) {
		JComboBox combo = (JComboBox) component;

		for(int counter=0; counter<combo.getItemCount(); counter++){
			if(((String)combo.getItemAt(counter)).equals(aItem)) {
				combo.removeItemAt(counter);
				// The values of the later items move down one position with them.
				valuesByIndex.remove(counter + "");
				for(int later = counter; later < combo.getItemCount(); later++){
					Object value = valuesByIndex.remove(later + 1 + "");
					if(value != null) valuesByIndex.put(later + "", value);
				}
				// Stepping back rechecks the item that shifted into this slot, so every equal
				// occurrence is removed.
				counter--;
			}
		}
	}
	
	/**
	 * Overwritten from the super class. Restores the back up value.
	 */
	@Override
	public void restoreEntry()
	{
		if(isListening()){
			setListening(false);
			((JComboBox)component).setSelectedItem(backupValue);
			setListening(true);
		}else{
			((JComboBox)component).setSelectedItem(backupValue);
		}
	}
	
	/** Sets JECombos attribut removeOnClear to the given value.
	 * If true, the complete contents (items) of the ComboBox 
	 * results automatically removed when the function clear() is called.
	 */
	public void setRemoveOnClear(boolean removeFlag) {
		removeOnClear = removeFlag;
	}
	
	/**
	 * Sets the JComboBox item to the specified index.
	 * The last index is selected first, then the specified one.
	 *
	 * @param index the specified index.
	 */
	public void setSelectedIndex(int index)
	{
		// Indexes at or above the count are ignored. Selecting the last item first makes the final
		// call change the selection unless index is the last position.
		if (((JComboBox)component).getItemCount()>index)
		{
			((JComboBox)component).setSelectedIndex((((JComboBox)component).getItemCount())-1);
			((JComboBox)component).setSelectedIndex(index);
		}
	}
	
	/**
	 * Returns the index of the selected item.
	 */
	public int getSelectedIndex() 
	{
		return ((JComboBox)component).getSelectedIndex();
	}
	
	public String getSelectedItem(){
		return getValue();
	}
	
	public void setSelectedItem(Object item){
		((JComboBox)component).setSelectedItem(item);
	}
	
	public void setSelectedItemByValue(Object value){
		
		Integer index;
		if((index = getIndexByValue(value)) != null)
			setSelectedIndex(index.intValue());
	}
	
	/**
	 * Sets the JComboBox's text to the given text.
	 * @param text the specified text
	 */
	@Override
	public void setText(String text)
	{
		((JComboBox)component).setSelectedItem(text);
		
	}
	
	/** Setups the JECombo with the associated properties. */
	@Override
	public void setupComponent()
	{
		if(getId().equals(StringTable.getString(6245)))
			if (getProperty(StringTable.getString(6263)) != null)
				System.out.println(StringTable.getString(6273));
			else
			{
				System.out.println(StringTable.getString(6307));
				setProperty(StringTable.getString(6263), StringTable.getString(173));
			}

		init();
		FontMetrics fm = null;
		int width = 0;
		
		// The arrow UI is installed only when one of the four border properties is set, and before
		// super.setupComponent runs.
		if (getBorderProperty(StringTable.getString(4212)) != null ||
		    getBorderProperty(StringTable.getString(4219)) != null ||
			getBorderProperty(StringTable.getString(4180)) != null ||
		    getBorderProperty(StringTable.getString(4196)) != null)
		{
			ArrowComboBoxUI ui = (ArrowComboBoxUI) ArrowComboBoxUI.createUI(component);
			
			getId();
			
			((JComboBox)component).setUI(ui);
		}
		
		super.setupComponent();
		
		// Without a width property the box is fixed to its widest listed item plus
		// ComboBoxButtonWidth, e.g. items 40 and 65 with button width 20 give 85. That width is
		// set as preferred, minimum, maximum and actual size.
		if (this.getProperty(StringTable.getString(5769)) == null)
		{
			autoWidth = true;	
			fm = component.getFontMetrics(component.getFont());
		}
		else
		{
			width = getPropertyAsInteger(StringTable.getString(5769)).intValue();
		}
		
		if (this.getProperty(StringTable.getString(6345)) != null)
			this.getPropertyAsInteger(StringTable.getString(6345)).intValue();
		
		if (getPropertyAsVector(StringTable.getString(6352)) != null)
		{
			Enumeration enumeration = getPropertyAsVector(StringTable.getString(6352)).elements();
			String tp = "";
				
			while (enumeration.hasMoreElements()) {
				tp = (String) enumeration.nextElement();
				addItem(tp) ;
				
				if (autoWidth)
					width = Math.max(width, fm.stringWidth(tp));
			}
		}
		
			
			if (autoWidth)
			{
				Dimension dim = new Dimension(width + ComboBoxButtonWidth,(int)(component.getPreferredSize().getHeight()));
				component.setPreferredSize(dim);
				component.setMaximumSize(dim);
				component.setMinimumSize(dim);
				component.setSize(dim);
			}	
	}

	/**
	 * Adds and selects the specified value at the locally available domain model.
	 * If the value already exists in the domain model the value is just selected.
	 * @param value the specified value
	 */
	@Override
	public void setValue(String value){
		
		// An existing equal item is only selected; a new one is appended and selected.
		setSelectedIndex(addItem(value));
	}
	
	/**
	 * Sets values to the combo box's local domain model.
	 * @param values the values to set
	 */
	@Override
	public void setValues(Vector values){
		
		// A null vector is ignored. Elements that are neither String nor JENode are skipped.
		// Afterwards the first item is selected if any exists.
		if(values == null)
			return;
		
		Enumeration enumeration = values.elements();
		Object obj;
		
		while(enumeration.hasMoreElements()){
			
			obj = enumeration.nextElement();
			
			if(obj instanceof String){
				addItem((String)obj);
			}else if(obj instanceof JENode){
				addItem((JENode)obj);
			}
		}
		
		
		setSelectedIndex(0);
	}
	
	public void addItem(JENode node){
		String val;
		
		// A node without the attribute is always added. With it, the node is added only when it
		// equals the application locale id; without a locale nothing is added.
		if((val = node.getElement().getAttribute(StringTable.getString(386))) == null)
		{
			addItem(node.getElement().getData());
			return ;
		}	
		
		JELocale loc;
			
		if((loc = getApplLocale()) != null){
				
			if(val.equals(loc.getId()))
				addItem(node.getElement().getData());
		}
				  
		return;
	}

	/** Initializes the JEComboBox. */
	@Override
	protected void init(){
		
		// Creates the component and the value map once. Item methods need this to have run.
		if(isInited()) return;
		super.init();
		component = new JComboBox();
		valuesByIndex = new Hashtable();
	}
	 /** Temporarily disables the listeners. */
	public void disableListeners() {
		super.setListening(false) ;
	}
    
	/** Enables the listeners again. */
	public void enableListeners() {
		super.setListening(true) ;
	}
	
    
	
}
