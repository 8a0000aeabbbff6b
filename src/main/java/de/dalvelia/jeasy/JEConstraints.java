/*
 * Turns a set of properties into a java.awt.GridBagConstraints. init starts from a fresh
 * GridBagConstraints and overwrites only the fields whose property is present, so absent
 * properties keep the library defaults. getConstraints builds the object lazily on its first call
 * and returns the same instance after that. setConstraints replaces the instance outright.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Specifies the AWT package's GridBagConstraints.
 */
public class JEConstraints extends JEObject{
	/**
	 * Null until init or setConstraints runs. getConstraints treats null as "not built yet".
	 */
	private GridBagConstraints constraints;
	
	public JEConstraints(JELocaleProperties properties)
	{
		constraints  = null;
		type = StringTable.getString(12361);
		this.propertyMap = properties;
	}
	
	public JEConstraints(JENode currentNode) 
	{
		constraints  = null;
		type = StringTable.getString(12361);
		
		setProperties(currentNode);
	}
	
	/** initializes a JEConstraints object which represents the GridBagConstraints of the
	 * AWT package. */
	@Override
	public void init(){
		
		// init does not check whether the object was already built, so each call discards the
		// previous instance, including one set through setConstraints.
		constraints = new GridBagConstraints();
		
		String tmp;
		
		if ((tmp = getProperty(StringTable.getString(12396))) != null)
		{
			// An anchor value matching none of the nine names is printed with a message, and the
			// anchor stays at the GridBagConstraints default of CENTER.
			if(tmp.equals(StringTable.getString(10538)))
				constraints.anchor = GridBagConstraints.CENTER;
			else if(tmp.equals(StringTable.getString(10562)))
				constraints.anchor = GridBagConstraints.NORTH;
			else if(tmp.equals(StringTable.getString(12403)))
				constraints.anchor = GridBagConstraints.NORTHEAST;
			else if(tmp.equals(StringTable.getString(10579)))
				constraints.anchor = GridBagConstraints.EAST;
			else if(tmp.equals(StringTable.getString(12413)))
				constraints.anchor = GridBagConstraints.SOUTHEAST;
			else if(tmp.equals(StringTable.getString(10595)))
				constraints.anchor = GridBagConstraints.SOUTH;
			else if(tmp.equals(StringTable.getString(12423)))
				constraints.anchor = GridBagConstraints.SOUTHWEST;
			else if(tmp.equals(StringTable.getString(10612)))
				constraints.anchor = GridBagConstraints.WEST;
			else if(tmp.equals(StringTable.getString(12433)))
				constraints.anchor  = GridBagConstraints.NORTHWEST;
			else System.out.println(StringTable.getString(12443) + tmp);
		}

		if ((tmp = getProperty(StringTable.getString(12479))) != null)
		{
			// One keyword maps to RELATIVE. Any other text is read as an integer through
			// getPropertyAsInteger on the same key.
			if(tmp.equals(StringTable.getString(12485)))
				constraints.gridx = GridBagConstraints.RELATIVE;
			else 
				constraints.gridx = getPropertyAsInteger(StringTable.getString(12479)).intValue();
		}
		
		if ((tmp = getProperty(StringTable.getString(12494))) != null)
		{
			if(tmp.equals(StringTable.getString(12485)))
				constraints.gridy = GridBagConstraints.RELATIVE;
			else 
				constraints.gridy = getPropertyAsInteger(StringTable.getString(12494)).intValue();
		}
		
		if ((tmp = getProperty(StringTable.getString(12500))) != null)
		{
			// Width and height accept two keywords, one for RELATIVE and one for REMAINDER, before
			// falling back to an integer. For example, the REMAINDER keyword makes the component
			// end its row or column.
			if(tmp.equals(StringTable.getString(12485)))
				constraints.gridwidth = GridBagConstraints.RELATIVE;
			else if(tmp.equals(StringTable.getString(12510)))
				constraints.gridwidth = GridBagConstraints.REMAINDER;
			else 
				constraints.gridwidth = getPropertyAsInteger(StringTable.getString(12500)).intValue();
		}
		
		if ((tmp = getProperty(StringTable.getString(12520))) != null)
		{
			if(tmp.equals(StringTable.getString(12485)))
				constraints.gridheight = GridBagConstraints.RELATIVE;
			else if(tmp.equals(StringTable.getString(12510)))
				constraints.gridheight = GridBagConstraints.REMAINDER;
			else 
				constraints.gridheight = getPropertyAsInteger(StringTable.getString(12520)).intValue();
		}
		
		Double val;
		// Weights are set only when the property reads as a Double. Otherwise they stay at the
		// default of 0, which gives the cell no share of extra space.
		if ((val = getPropertyAsDouble(StringTable.getString(12531))) != null)
			constraints.weightx = getPropertyAsDouble(StringTable.getString(12531)).doubleValue();
		
		if ((val = getPropertyAsDouble(StringTable.getString(12539))) != null)
			constraints.weighty = getPropertyAsDouble(StringTable.getString(12539)).doubleValue();
		
		
		// A fill value matching none of the four names is ignored without a message, leaving the
		// default NONE.
		if ((tmp = getProperty(StringTable.getString(12547))) != null)
		{
			if(tmp.equals(StringTable.getString(10898)))
				constraints.fill = GridBagConstraints.NONE;
			if(tmp.equals(StringTable.getString(10628)))
				constraints.fill = GridBagConstraints.HORIZONTAL;
			if(tmp.equals(StringTable.getString(10639)))
				constraints.fill = GridBagConstraints.VERTICAL;
			if(tmp.equals(StringTable.getString(12552)))
				constraints.fill = GridBagConstraints.BOTH;
		}

		Integer iVal;
		
		// Internal padding is set only when the property reads as an Integer. Otherwise it stays
		// 0.
		if ((iVal = getPropertyAsInteger(StringTable.getString(12557)) )!= null)
			constraints.ipadx = getPropertyAsInteger(StringTable.getString(12557)).intValue();
		
		if ((iVal = getPropertyAsInteger(StringTable.getString(12563))) != null)
			constraints.ipady = getPropertyAsInteger(StringTable.getString(12563)).intValue();
		
		String insets;
		
		// With no insets property, all four sides are 0. With one, its value is used as an id to
		// fetch a registered JEInsets, and that object's getInsets result becomes the constraints'
		// insets.
		if ((insets = getProperty(StringTable.getString(10301))) == null)
			constraints.insets = new Insets(0, 0, 0, 0);
		else
			constraints.insets = ((JEInsets)JEUtil.getJO(getProperty(StringTable.getString(10301)))).getInsets();
	}
	
	/** Returns a complete initialized constraints object. */
	public GridBagConstraints getConstraints(){
		// A null field triggers init here, whether the object was never built or was set to null
		// through setConstraints.
		if(constraints == null)
		{
			this.init();
		}
		
		return constraints;
	}
	
	/** Sets constraints, which will used instead of the default GridBag constraints. */
	public void setConstraints(GridBagConstraints constr){
		this.constraints = constr;
	}
}
