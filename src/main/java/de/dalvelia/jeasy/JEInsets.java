/*
 * Builds java.awt.Insets from four integer properties, with each missing property counting as
 * zero. getInsets builds them lazily and logs an error with the id if they are still null.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Insets;

public class JEInsets extends JEObject {
	
	private Insets insets = null;

	public JEInsets(JELocaleProperties propertyMap) {
		this.type = StringTable.getString(11419);
		this.propertyMap = propertyMap;
	}
	
	public JEInsets(JENode node) {
		this.type = StringTable.getString(11419);
		setProperties(node);
	}

	public void init() {
		if (isInited()) {return;}
		super.init();

		// Arguments follow the Insets constructor order: top, left, bottom, right. For example, if
		// only the first property is set to 5, the result is (5, 0, 0, 0).
		insets = new Insets(
			getPropertyAsInteger(StringTable.getString(7571)) == null ? 0 : 
				getPropertyAsInteger(StringTable.getString(7571)).intValue(), 
					getPropertyAsInteger(StringTable.getString(7560)) == null ? 0 :  
						getPropertyAsInteger(StringTable.getString(7560)).intValue(), 
							getPropertyAsInteger(StringTable.getString(7575)) == null ? 0 : 
								getPropertyAsInteger(StringTable.getString(7575)).intValue(), 
									getPropertyAsInteger(StringTable.getString(7565)) == null ? 0 : 
										getPropertyAsInteger(StringTable.getString(7565)).intValue()  
		);	
	}
	
	public JEInsets() {}

	/**
	 * Returns the insets.
	 * @return Insets
	 */
	public Insets getInsets() {
		// A value given to setInsets is kept, because init runs only while insets is null.
		if (insets == null) {
			init();
		}
		if (insets == null) {
			JEUtil.log('E', StringTable.getString(11449), getId(), "");
		}
		return insets;
	}

	/**
	 * Sets the insets.
	 * @param insets The insets to set
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
	}


}
