/*
 * A JWindow that can be created with or without a JFrame owner.
 */
package de.dalvelia.jeasy;

import javax.swing.JFrame;
import javax.swing.JWindow;

final class OwnedWindow extends JWindow
{
	OwnedWindow ()
	{
		super ();
	}
	
	OwnedWindow (JFrame owner)
	{
		super (owner);
	}
}
