package de.dalvelia.jeasy;

/**
 * Invokes a method described by an XML definition, directly or as a thread.
 */

public class JEMethodInvocation extends JEObject {

	/**
	 * Set only by the JENode constructor; it stays null for objects built from locale properties.
	 */
	private String xmlCall;
	private Object target = null;

	/**
	 * Construct JEMethodInvocation using LocaleProperties
	 */
	public JEMethodInvocation(JELocaleProperties p) {
		super();
		type = strings.StringTable.getString(7261);
		propertyMap = p;
	}

	/**
	 * This constructor creates an java object from an XML definition.
	 * 
	 * @param theNode
	 *            is the XML definition.
	 */
	public JEMethodInvocation(JENode theNode) {
		super();
		type = strings.StringTable.getString(7261);
		setProperties(theNode);
		// The node text is kept as given, so toString returns the same XML definition.
		xmlCall = theNode.toString();
	}

	/**
	 * Start the method invocation immediately.
	 */
	public void invoke() {
		invoke(0);
	}

	/**
	 * Instance given at runtime
	 */
	public void invoke(Object theInstance) {
		// The instance stays stored, so a later invokeAsThread call without an instance still uses
		// it.
		target = theInstance;
		invoke(0);
	}

	/**
	 * Instance given at runtime
	 */
	public void invoke(Object theInstance, long theDelay) {
		target = theInstance;
		invoke(theDelay);
	}

	/**
	 * Start the method invocation at a certain moment.
	 */
	public void invoke(long theDelay) {
		// A delay of zero or less runs at once. Otherwise the calling thread blocks, and the call
		// still runs after an interrupt.
		if (theDelay > 0) {
			try {
				Thread.sleep(theDelay);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		JEUtil.XMLMethodInvocation(target, xmlCall);
	}

	/***************************************************************************
	 * Start the method invocation as thread
	 */
	public void invokeAsThread(Object theInstance) {
		target = theInstance;
		invokeAsThread();
	}

	/***************************************************************************
	 * Start the method invocation as thread
	 */
	public void invokeAsThread() {
		DelayedInvocation di;

		// Without a stored instance, DelayedInvocation receives only the XML call.
		if (target == null) {
			di = new DelayedInvocation(xmlCall);
		} else {
			di = new DelayedInvocation(target, xmlCall);
		}

		di.start();
	}

	/***************************************************************************
	 * Start the method invocation as thread
	 */
	public void invokeAsThread(Object theInstance, long theDelay) {
		target = theInstance;
		invokeAsThread(theDelay);
	}

	/***************************************************************************
	 * Start the method invocation as thread
	 */
	public void invokeAsThread(long theDelay) {
		DelayedInvocation di;

		if (target == null) {
			di = new DelayedInvocation(xmlCall, theDelay);
		} else {
			di = new DelayedInvocation(target, xmlCall, theDelay);
		}

		di.start();
	}

	/**
	 * Provide the XML definition for this object maintaining the XML structure.
	 */
	@Override
	public String toString() {
		return xmlCall;
	}

}
