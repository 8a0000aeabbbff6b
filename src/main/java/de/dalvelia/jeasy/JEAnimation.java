package de.dalvelia.jeasy;

import strings.StringTable;

/**
 * Animation settings of a component: start offset, delay between the steps, increment per step,
 * number of steps and whether the visibility of the component is changed.
 */

@SuppressWarnings("unchecked")
public class JEAnimation extends JEObject {

	/**	 
	 * delay in milliseconds between every iteration step
	 */
	private int delayMs     = 0;

	/**
	 * perform animation x ms after creation
	 */
	private int startInMs   = 0;
	
	/**
	 * value applied after every step
	 */		
	private int increment   = 10;
	
	/**
	 * total steps that are needed to perform the animation
	 */
	private int steps       = 10;
	
	/**
	 * change component visibility
	 */
	private boolean changeVisibility = false;
	
	
	/**
	 * Leaves type and properties unset and does not call init.
	 */
	public JEAnimation() {
	}
	
	public JEAnimation(JELocaleProperties p) {
		// Takes the given property map as is; the JENode constructor goes through setProperties
		// instead. Both then read the settings in init.
		this.type = StringTable.getString(8455);
		this.propertyMap = p;
		init();
	}
	
	public JEAnimation(JENode p) {
		this.type = StringTable.getString(8455);
		this.setProperties(p);
		init();
	}

	
	public int getDelayMs() {
		return delayMs;
	}

	/**
	 * value applied after every step
	 */		
	public int getIncrement() {
		return increment;
	}

	/**
	 * perform animation x ms after creation
	 */
	public int getStartInMs() {
		return startInMs;
	}

	/**
	 * total steps that are needed to perform the animation
	 */
	public int getSteps() {
		return steps;
	}

	
	@Override
	public void init() {
		// Returns at once when already inited, so properties changed afterwards are not reread
		// here.
		if(isInited())
			return;

		// Only properties that are present override the defaults: delay 0, start 0, increment 10,
		// steps 10, no visibility change.
		if(getPropertyAsInteger(StringTable.getString(8404)) != null)
			setDelayMs(getPropertyAsInteger(StringTable.getString(8404)).intValue());
		
		if(getPropertyAsInteger(StringTable.getString(8412)) != null)
			setStartInMs(getPropertyAsInteger(StringTable.getString(8412)).intValue());
		
		if(getPropertyAsInteger(StringTable.getString(8422)) != null)
			setIncrement(getPropertyAsInteger(StringTable.getString(8422)).intValue());
		
		if(getPropertyAsInteger(StringTable.getString(8432)) != null)
			setSteps(getPropertyAsInteger(StringTable.getString(8432)).intValue());
		
		// Presence is checked with getProperty before the boolean getter's result is unboxed.
		if(getProperty(StringTable.getString(8438)) != null)
			setChangeVisibility(getPropertyAsBoolean(StringTable.getString(8438)).booleanValue());

		super.init();
	}

	public boolean isChangeVisibility() {
		return changeVisibility;
	}

	/**
	 * change component visibility
	 */
	public void setChangeVisibility(boolean changeVisibility) {
		this.changeVisibility = changeVisibility;
	}

	/**
	 * delay between each mini-step in milliseconds
	 * 
	 * @param delay The delay to set.
	 */
	public void setDelayMs(int delay) {
		this.delayMs = delay;
	}

	/**
	 * value applied after every step
	 */
	public void setIncrement(int increment) {
		this.increment = increment;
	}

	/**
	 * set animation start point in ms
	 * @param pStartInMs The startInMs to set.
	 */
	public void setStartInMs(int pStartInMs) {
		this.startInMs = pStartInMs;
	}

	/**
	 * number of steps for completing the animation
	 * 
	 * @param steps The steps to set.
	 */
	public void setSteps(int steps) {
		this.steps = steps;
	}
	
	
}
