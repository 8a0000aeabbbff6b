/*
 * Verifies a Swing field by delegating to the component's examine and verifyInput checks, and
 * stores the final outcome as the component's verified state.
 */
package de.dalvelia.jeasy;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class JEInputVerifier extends InputVerifier {

	private JEComponent component;
	/**
	 * Static, so it is shared by every verifier: while one verify call is running, any nested call
	 * on any verifier returns true unchecked.
	 */
	private static boolean verifying = false;

	public JEInputVerifier(JEComponent component) {
		this.component = component;
	}

	public boolean verify(JComponent input) {
		if (verifying) {return true;} 
		verifying = true;
		int action;
		
		if ((action = component.examine()) == JEObject.NO_INPUT_ERROR) {
			component.setVerified(true);
		}
		else {
			component.setVerified(false);
		}
		// verifyInput gets examine's action code, and its answer overrides the state set just
		// above.
		boolean verified = 
			component.verifyInput(component.getId(), component.getValue(), action);
		component.setVerified(verified);

		verifying = false;
		return (verified);
	}
	
}
