/*
 * Wraps a Swing JProgressBar whose minimum, maximum and orientation come from optional properties
 * read in init. setupComponent runs init and then the parent setup, while the setters pass values
 * straight to the bar. setValue does not touch the bar itself but hands the value to a
 * ProgressUpdateTask run on a new thread.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JProgressBar;

public class JEProgressBar extends JEComponent {
	
	protected int progress;

	/**
	 * 
	 * Constructor for JEProgressbar.
	 * @param map JELocaleProperties
	 */
	public JEProgressBar(JELocaleProperties map) {
		this.type = StringTable.getString(14843);
		this.propertyMap = map;
	} 

	/**
	 * 
	 * Constructor for JEProgressBar.
	 * @param xml JENode
	 */
	public JEProgressBar(JENode xml) {
		this.type = StringTable.getString(14843);
		this.setProperties(xml);
	}
	
	/* (non-Javadoc)
	 * @see de.dalvelia.jeasy.JEComponent#init()
	 */
	protected void init() {
		if (this.isInited()) return;
		
		super.init();

		
		this.component = new JProgressBar();
		
		// Each limit or orientation is applied only when its property is present; otherwise the
		// JProgressBar defaults remain.
		if (getProperty(StringTable.getString(2606)) != null)
			((JProgressBar)this.component).setMinimum(getPropertyAsInteger(StringTable.getString(2606)));
		if (getProperty(StringTable.getString(2610)) != null)
			((JProgressBar)this.component).setMaximum(getPropertyAsInteger(StringTable.getString(2610)));
		if (getProperty(StringTable.getString(14836)) != null)
			((JProgressBar)this.component).setOrientation(getSwingConstantProperty(StringTable.getString(14836)));
	}
	
	/**
	 * 
	 * Method setupComponent.
	 * @see de.dalvelia.jeasy.JEComponent#setupComponent()
	 */
	public void setupComponent() {
		// If init has already run, this returns before super.setupComponent, so the parent setup
		// is skipped.
		if (this.isInited()) return;
		
		init();
		super.setupComponent();
	}
	
	/**
	 * These setters assume init has already put a JProgressBar into component.
	 */
	public void setIndeterminate(boolean indetermint) {
		((JProgressBar)this.component).setIndeterminate(indetermint);
	}
	
	public void setString(String string) {
		((JProgressBar)this.component).setString(string);
	}
	
	public void setStringPainted(boolean painted) {
		((JProgressBar)this.component).setStringPainted(painted);
	}
	
	public void setBorderPainted(boolean painted) {
		((JProgressBar)this.component).setBorderPainted(painted);
	}
	
	public void setValue(int val) {
		// Each call starts its own thread, so values from rapid successive calls are not
		// guaranteed to arrive in call order.
		ProgressUpdateTask task = new ProgressUpdateTask(this, val);
		Thread t = new Thread(task);
		t.start();
	} 
	
	public void setMinimum(int val) {
		((JProgressBar)this.component).setMinimum(val);
	}
	
	public void setMaximum(int val) {
		((JProgressBar)this.component).setMaximum(val);
	}

}
