package de.dalvelia.jeasy;

import I.I_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Specifies the AWT package's GridBagConstraints.
 */
public class JEConstraints extends JEObject{
	/**
	 * Stays null until init, which getConstraints calls on first use.
	 */
	private GridBagConstraints constraints;
	
	public JEConstraints(JELocaleProperties properties)
	{
		constraints  = null;
		type = I_2.I(12361);
		this.propertyMap = properties;
	}
	
	public JEConstraints(JENode currentNode) 
	{
		constraints  = null;
		type = I_2.I(12361);
		
		setProperties(currentNode);
	}
	
	/** initializes a JEConstraints object which represents the GridBagConstraints of the
	 * AWT package. */
	@Override
	public void init(){
		
		// There is no isInited guard: each call builds a fresh object and drops any constraints
		// given to setConstraints. Unset properties keep the GridBagConstraints defaults.
		constraints = new GridBagConstraints();
		
		String tmp;
		
		// Matching is case-sensitive. An unknown value is printed and the anchor keeps its default
		// CENTER.
		if ((tmp = getProperty(I_2.I(12396))) != null)
		{
			if(tmp.equals(I_2.I(10538)))
				constraints.anchor = GridBagConstraints.CENTER;
			else if(tmp.equals(I_2.I(10562)))
				constraints.anchor = GridBagConstraints.NORTH;
			else if(tmp.equals(I_2.I(12403)))
				constraints.anchor = GridBagConstraints.NORTHEAST;
			else if(tmp.equals(I_2.I(10579)))
				constraints.anchor = GridBagConstraints.EAST;
			else if(tmp.equals(I_2.I(12413)))
				constraints.anchor = GridBagConstraints.SOUTHEAST;
			else if(tmp.equals(I_2.I(10595)))
				constraints.anchor = GridBagConstraints.SOUTH;
			else if(tmp.equals(I_2.I(12423)))
				constraints.anchor = GridBagConstraints.SOUTHWEST;
			else if(tmp.equals(I_2.I(10612)))
				constraints.anchor = GridBagConstraints.WEST;
			else if(tmp.equals(I_2.I(12433)))
				constraints.anchor  = GridBagConstraints.NORTHWEST;
			else System.out.println(I_2.I(12443) + tmp);
		}

		// One keyword maps to RELATIVE; any other text is read as an integer. gridx and gridy
		// default to RELATIVE.
		if ((tmp = getProperty(I_2.I(12479))) != null)
		{
			if(tmp.equals(I_2.I(12485)))
				constraints.gridx = GridBagConstraints.RELATIVE;
			else 
				constraints.gridx = getPropertyAsInteger(I_2.I(12479)).intValue();
		}
		
		if ((tmp = getProperty(I_2.I(12494))) != null)
		{
			if(tmp.equals(I_2.I(12485)))
				constraints.gridy = GridBagConstraints.RELATIVE;
			else 
				constraints.gridy = getPropertyAsInteger(I_2.I(12494)).intValue();
		}
		
		// Width and height also accept a second keyword for REMAINDER. Both default to 1.
		if ((tmp = getProperty(I_2.I(12500))) != null)
		{
			if(tmp.equals(I_2.I(12485)))
				constraints.gridwidth = GridBagConstraints.RELATIVE;
			else if(tmp.equals(I_2.I(12510)))
				constraints.gridwidth = GridBagConstraints.REMAINDER;
			else 
				constraints.gridwidth = getPropertyAsInteger(I_2.I(12500)).intValue();
		}
		
		if ((tmp = getProperty(I_2.I(12520))) != null)
		{
			if(tmp.equals(I_2.I(12485)))
				constraints.gridheight = GridBagConstraints.RELATIVE;
			else if(tmp.equals(I_2.I(12510)))
				constraints.gridheight = GridBagConstraints.REMAINDER;
			else 
				constraints.gridheight = getPropertyAsInteger(I_2.I(12520)).intValue();
		}
		
		Double val;
		// Weights default to 0, so without them this cell gets no extra space.
		if ((val = getPropertyAsDouble(I_2.I(12531))) != null)
			constraints.weightx = getPropertyAsDouble(I_2.I(12531)).doubleValue();
		
		if ((val = getPropertyAsDouble(I_2.I(12539))) != null)
			constraints.weighty = getPropertyAsDouble(I_2.I(12539)).doubleValue();
		
		
		// Unlike anchor, an unknown fill value is not reported and fill stays NONE.
		if ((tmp = getProperty(I_2.I(12547))) != null)
		{
			if(tmp.equals(I_2.I(10898)))
				constraints.fill = GridBagConstraints.NONE;
			if(tmp.equals(I_2.I(10628)))
				constraints.fill = GridBagConstraints.HORIZONTAL;
			if(tmp.equals(I_2.I(10639)))
				constraints.fill = GridBagConstraints.VERTICAL;
			if(tmp.equals(I_2.I(12552)))
				constraints.fill = GridBagConstraints.BOTH;
		}

		Integer iVal;
		
		if ((iVal = getPropertyAsInteger(I_2.I(12557)) )!= null)
			constraints.ipadx = getPropertyAsInteger(I_2.I(12557)).intValue();
		
		if ((iVal = getPropertyAsInteger(I_2.I(12563))) != null)
			constraints.ipady = getPropertyAsInteger(I_2.I(12563)).intValue();
		
		String insets;
		
		// Without the property the insets are zero. Otherwise the property names an object that
		// must resolve to a JEInsets.
		if ((insets = getProperty(I_2.I(10301))) == null)
			constraints.insets = new Insets(0, 0, 0, 0);
		else
			constraints.insets = ((JEInsets)JEUtil.getJO(getProperty(I_2.I(10301)))).getInsets();
	}
	
	/** Returns a complete initialized constraints object. */
	public GridBagConstraints getConstraints(){
		// A non-null object from setConstraints is returned unchanged, without init.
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
