/*
 * Drives the GUI through java.awt.Robot by interpreting script lines. doXMLScript reads the lines,
 * trims each one at a cut marker and passes recognised command lines to automate. automate reads
 * an action attribute and up to four data attributes and dispatches to mouse, keyboard, delay,
 * tab-selection and value operations. Targets given by id are resolved with JEUtil.getJO and
 * reached at the centre of their on-screen bounds. mouseX and mouseY hold the last pointer
 * position set here, and every stepwise move starts from them. Keyboard and click actions are
 * skipped while no component holds keyboard focus.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Robot-based automation of mouse and keyboard actions and of component values,
 * driven by XML script lines.
 */ 

public class JEAutomation extends Robot implements Runnable {

	/**
	 * Overwritten by each move to a showing component, then used to compute that move's target
	 * point.
	 */
	private Point lastLocation		= new Point();		// screen location of the last target component
	private JENode script 			= null;				// script to execute
	private BufferedReader reader 	= null;
	/**
	 * @see JEAutomation#setDelayFactor(int)
	 */
	private int delayFactor			= 3; //0..10
	/**
	 * -1 means no known pointer position, so the first stepwise move jumps straight to its target
	 * and records it here.
	 */
	private int mouseX             = -1;
	private int mouseY             = -1;
	private Object target          = null;
	
	/**
	 * @throws AWTException 
	 */
	public JEAutomation() throws AWTException {
		// Robot's constructor throws AWTException when the platform does not allow low-level input
		// control.
		super();
	}
	
	/**
	 * @throws AWTException 
	 */
	public JEAutomation(Object target) throws AWTException {
		super();
	}
	
	/**
	 * runs the given script node on a separate thread
	 */
	public void automateAsThread(JENode script) {
		try {
			AutomationThread t 	= new AutomationThread(this);
			// The script is stored before the thread starts, so run sees it in this field.
			this.script = script;
			this.reader = null;
			t.start();
		} catch(Exception e) {
			System.out.println(StringTable.getString(14666)+e);
		}
	}

	/**
	 * Thread-implementation for executing XML-Scripts as background-processes
	 */
	public void run() {
		try {
			if(this.script != null) {
				// The node's text form is read line by line; any exception is printed and not
				// propagated to the caller.
				doXMLScript(new BufferedReader(new StringReader(script.toString())));
			}
		} catch(Exception e) {
			System.out.println(StringTable.getString(14631)+e);
		}
	}

	/**
	 * Executes one automation command given as an XML element; the command and its
	 * arguments are read from the element's attributes.
	 */
	public void automate(String s) {
		// Each Robot event now waits for idle and then pauses 3*delayFactor ms; with the default
		// factor 3 that is 9 ms.
		setAutoWaitForIdle(true);
		setAutoDelay(3*delayFactor);

		// An absent attribute yields null; data values are parsed only by the branches that use
		// them.
		final String action = JESimpleParser.getXMLAttribute(s, StringTable.getString(1046));
		final String data1  = JESimpleParser.getXMLAttribute(s, StringTable.getString(14304));
		final String data2  = JESimpleParser.getXMLAttribute(s, StringTable.getString(14311));
		final String data3  = JESimpleParser.getXMLAttribute(s, StringTable.getString(14318));
		final String data4  = JESimpleParser.getXMLAttribute(s, StringTable.getString(14325));

		// The same move action appears in four branches, told apart by which data attributes
		// exist: no data2 moves to a component, data4 looks up a table row by value, no data3
		// means absolute x,y, and data3 means table row and column. Because the data4 test comes
		// first, a line with all four data attributes uses the value lookup.
		if(action.equals(StringTable.getString(14332)) && data2 == null) { 
			mouseMove(data1);
		} else if(action.equals(StringTable.getString(14342))) { 
			// A non-numeric value throws NumberFormatException, which doXMLScript catches and
			// prints together with the line.
			delay(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14348))) { 
			if(hasFocusOwner())
				keyPress(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14357))) { 
			if(hasFocusOwner())
				keyRelease(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14368))) {
			if(hasFocusOwner())
				mousePress(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14379))) {
			mouseClickLeft();
		} else if(action.equals(StringTable.getString(14394))) {
			mouseClickRight();
		} else if(action.equals(StringTable.getString(14410))) {
			if(hasFocusOwner())
				mouseRelease(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14332)) && data4 != null) { 
			mouseMove(data1, new Integer(data2).intValue(), data3, new Integer(data4).intValue());
		} else if(action.equals(StringTable.getString(14332)) && data3 == null) { 
			int x = new Integer(data1).intValue();
			int y = new Integer(data2).intValue();
			mouseMove(mouseX, mouseY, x, y);
		} else if(action.equals(StringTable.getString(14332)) && data3 != null) { 
			mouseMove(data1, new Integer(data2).intValue(), new Integer(data3).intValue());
		} else if(action.equals(StringTable.getString(14423))) {
			setAutoDelay(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14436))) {
			// The cast fails with ClassCastException when the id belongs to a different object
			// type.
			JETabbedPane p = (JETabbedPane)JEUtil.getJO(data1);
			p.setSelectedObject(data2);
		} else if(action.equals(StringTable.getString(14453))) { 
			setAutoWaitForIdle(new Boolean(data1).booleanValue());
		} else if(action.equals(StringTable.getString(14472))) {
			setDelayFactor(new Integer(data1).intValue());
		} else if(action.equals(StringTable.getString(14487))) {
			setValue(data1, data2);
		} else if(action.equals(StringTable.getString(14496))) { 
			new Boolean(data1).booleanValue();
		} else if(action.equals(StringTable.getString(14508))) {
			waitForIdle();
		} else if(action.equals(StringTable.getString(14520))) { 
			// Thread.sleep blocks the calling thread; Robot.delay, used above, accepts only 0 to
			// 60000 ms.
			try {
				int ms = new Integer(data1).intValue();
				Thread.sleep(ms);
			} catch(InterruptedException iex) {
				System.out.println(StringTable.getString(14529));
				iex.printStackTrace();
			}
		} else if(action.equals(StringTable.getString(14581))) { 
			typeString(data1);
		} else {
			// Unknown actions are printed and otherwise ignored.
			System.out.println(StringTable.getString(14592)+ action+ StringTable.getString(14616));
		}
	}

	/**
	 * Left mouse click via the robot; skipped when no component has the focus.
	 */
	public void mouseClickLeft() {
		if(!hasFocusOwner())
			return;

		mousePress(InputEvent.BUTTON1_MASK); 
		// Holds the button 100*delayFactor ms; with the default factor 3 that is 300 ms.
		delay(100*delayFactor);
		mouseRelease(InputEvent.BUTTON1_MASK); 
	}

	public void mouseClickRight() {
		if(!hasFocusOwner())
			return;

		mousePress(InputEvent.BUTTON3_MASK); 
		delay(100*delayFactor);
		mouseRelease(InputEvent.BUTTON3_MASK); 
	}
	
	/**
	 * Sets the factor (0..10) used for the automatic delay and the click delays.
	 * @param speed
	 */
	public void setDelayFactor(int speed) {
		// Out-of-range values are printed and the previous factor is kept.
		if(speed < 0 || speed > 10)
			System.out.println(StringTable.getString(14252));
		else
			this.delayFactor = speed;
	}

	/**
	 * Reads script lines and executes the commands found in them.
	 */
	public void doXMLScript(BufferedReader reader) throws IOException {
		String line;
		while(reader != null && (line = reader.readLine()) != null) {
			// Everything from the cut marker onward is dropped before the line is examined.
			int cutIndex = line.indexOf(StringTable.getString(14119));
			if(cutIndex >= 0)
				line = line.substring(0, cutIndex);

			if(line == null)
				break;

			// Only lines containing the start marker are considered; the command tag must begin at
			// the very next character.
			int startIndex = line.indexOf(StringTable.getString(365));
			if(startIndex >= 0) {
				try {
					if( line.indexOf(StringTable.getString(14122),startIndex+1) == (startIndex+1))
						this.automate(line);		//normal command
					else if( line.indexOf(StringTable.getString(14134),startIndex+1) == (startIndex+1)) {	//command with content
						// The same reader is passed on, and the returned text is wrapped between
						// two table strings before being invoked with a null target.
						String action = JEUtil.l2s(reader, StringTable.getString(14152));
						action = StringTable.getString(14172) + action + StringTable.getString(14192);
						JEUtil.XMLMethodInvocation(null, action);
					}
				} catch(Exception e) {
					// A failing line is printed with its exception, and the loop continues with
					// the next line.
					System.out.println(StringTable.getString(14213) + line + StringTable.getString(4822)+ e);
				}
			}
		}
	}

	/** 
	 * Moves the mouse to the center of the component with the given id.
	 */
	public void mouseMove(String id) {
		// Pending events are processed first, so size and location reflect the current layout.
		waitForIdle();
		try {
			JEComponent o 	= (JEComponent)JEUtil.getJO(id);
			// The scroll pane is preferred, so the pointer aims at the centre of the visible area.
			JComponent comp = o.getJScrollpane();
			if(comp == null)
				comp   = o.getComponent();

			// isShowing is required because getLocationOnScreen throws when the component is not
			// on screen.
			if(comp != null && comp.isShowing()) { 
				lastLocation = comp.getLocationOnScreen();
				// A component at screen (200,100) sized 80x20 gives the target point (240,110).
				int mx = (int)lastLocation.getX() + comp.getWidth()/2;
				int my = (int)lastLocation.getY() + comp.getHeight()/2;
				mouseMove(mouseX,mouseY,mx,my);
			}
		} catch(Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * move to a cell of a table
	 * works only for visible components
	 * @param id
	 * @param row
	 * @param column
	 */
	public void mouseMove(String id, int row, int column) {
		waitForIdle();
		try {
			JEObject o = JEUtil.getJO(id);
			// Objects whose type string differs from the table type are ignored without a message.
			if(o.getType().equals(StringTable.getString(3844))) {
				JETable p = (JETable)o;
				JTable t = (JTable)p.getComponent();
				Component tc = t.getComponentAt(row, column);
				Rectangle r = t.getCellRect(row, column, false);
				// The cell is scrolled into view before any screen location is read.
				t.scrollRectToVisible(r);

				if(tc != null && tc.isShowing()) {
					lastLocation = tc.getLocationOnScreen();

					// The target is tc's screen location plus the cell's offset and half its size.
					int x = lastLocation.x+r.x+r.width/2;
					int y = lastLocation.y+r.y+r.height/2;
					mouseMove(mouseX,mouseY,x,y);
				}				
			}
		} catch(Exception e) {
			System.out.println(e);
		}
	}


	/**
	 * Moves the mouse to the cell in column2 of the first table row whose value
	 * in the given column equals the given value.
	 */
	public void mouseMove(String id, int column, String value, int column2) {
		waitForIdle();
		try {
			JEObject o = JEUtil.getJO(id);
			if(o.getType().equals(StringTable.getString(3844))) {
				JETable p = (JETable)o;
				JTable t = (JTable)p.getComponent();
				for(int i=0; i<t.getRowCount(); i++) {
					// Values are cast to String; a non-String value throws ClassCastException,
					// which is caught and printed.
					String nextValue = (String)p.getValueAt(i, column);
					if(nextValue != null && nextValue.equals(value)) {
						Component tc = t.getComponentAt(i, column2);
						Rectangle r = t.getCellRect(i, column2, false);
						t.scrollRectToVisible(r);
						
						if(tc != null && tc.isShowing()) {
							lastLocation = tc.getLocationOnScreen();
							int x = lastLocation.x+r.x+r.width/2;
							int y = lastLocation.y+r.y+r.height/2;
							mouseMove(mouseX,mouseY,x,y);
						}
						
						// Setting i to the row count ends the loop after the first matching row.
						i = t.getRowCount();
					}
				}
			}
		} catch(Exception e) {
			System.out.println(e);
		}
	}
	
	
	private static boolean hasFocusOwner() {
		JEObject.getRootPane();
		// Returns the focus owner of the current context, or null when none has focus.
		Component focusOwnerComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if(focusOwnerComp == null) {
			System.out.println(StringTable.getString(14072));
			return false;
		} else {
			return true;
		}
	}

	
	/**
	 * Moves the mouse stepwise from (oldX, oldY) towards (x2, y2), a tenth of the remaining
	 * distance (at least one pixel) per step; jumps directly when no previous position is known.
	 */
	public void mouseMove(int oldX, int oldY, int x2, int y2) {
		// A negative old coordinate counts as an unknown position, even where a screen would allow
		// it.
		if(oldX < 0 || oldY < 0) {
			mouseMove(x2,y2);
			mouseX = x2;
			mouseY = y2;
			return;
		}
		int delta1 = Math.abs(oldX-x2);
		int delta2 = Math.abs(oldY-y2);
		// When start and target are equal, nothing is moved.
		if(delta1+delta2 == 0)
			return;
		// Each step covers a tenth of the remaining distance, or one pixel at 10 or less. From x 0
		// to 100 the steps are 10, 9, 9, ..., so the step never passes the target.
		int delta1Speed = (Math.abs(oldX-x2) > 10 ? Math.abs(oldX-x2)/10 : 1);
		int delta2Speed = (Math.abs(oldY-y2) > 10 ? Math.abs(oldY-y2)/10 : 1);
		int nextX = oldX;
		int nextY = oldY;
		
		if(nextX < x2 )
			nextX = nextX+delta1Speed;
		if(nextX > x2)
			nextX = nextX-delta1Speed;
		if(nextY < y2)
			nextY = nextY+delta2Speed;
		if(nextY > y2)
			nextY = nextY-delta2Speed;
				
		// The two-argument call is Robot.mouseMove, which places the pointer directly.
		mouseMove(nextX,nextY);

		mouseX = nextX;
		mouseY = nextY;
		// Each recursive call performs one step, and the recursion ends when both coordinates
		// reach the target.
		mouseMove(nextX,nextY,x2,y2);
	}
	
	/**
	 * Moves the mouse to the component with the given id and sets its value.
	 */
	public void setValue(String id, String value) {
		waitForIdle();
		try {
			JEComponent o 	= (JEComponent)JEUtil.getJO(id);
			JComponent comp = o.getJScrollpane();
			if(comp == null)
				comp   = o.getComponent();

			// Same centring as mouseMove(String); the value below is set even when the component
			// is not showing.
			if(comp != null && comp.isShowing()) { 
				lastLocation = comp.getLocationOnScreen();
				int mx = (int)lastLocation.getX() + comp.getWidth()/2;
				int my = (int)lastLocation.getY() + comp.getHeight()/2;
				mouseMove(mouseX,mouseY,mx,my);
			}

			o.setValue(value);
		} catch(Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * general key-pressing for a given String, mapping special characters and umlauts
	 * for a German keyboard layout; \n and \t are typed as Enter and Tab
	 */
	public void typeString(String s) {
		for(int i=0; i<s.length(); i++) {
			waitForIdle();
			// Losing focus stops typing the rest of the string, not just the current character.
			if(!hasFocusOwner())
				break;
			boolean uppercase = false;
			boolean alt       = false;
			boolean strg      = false;
			char rawChar = s.charAt(i);
			char pressChar = rawChar; 

			try {
				// VK codes for A to Z equal the uppercase ASCII codes, so the character is sent
				// with Shift held.
				if(pressChar >= 'A' && pressChar <= 'Z') {
					keyPress(KeyEvent.VK_SHIFT);
					keyPress(pressChar);
					keyRelease(pressChar);
					keyRelease(KeyEvent.VK_SHIFT);
				} else if(pressChar >= '0' && pressChar <= '9') {
					keyPress(pressChar);
					keyRelease(pressChar);
				} else if(pressChar >= 'a' && pressChar <= 'z') {
					// Subtracting 32 gives the uppercase code, e.g. 'a' (97) becomes 65, VK_A.
					keyPress(pressChar-32);
					keyRelease(pressChar-32);
				} else {
					// Characters outside letters and digits are mapped to a key code plus modifier
					// flags that are pressed together below.
					switch(pressChar) {
					case 'ö': pressChar = KeyEvent.VK_BACK_QUOTE; break;
					case 'Ö': pressChar = KeyEvent.VK_BACK_QUOTE; uppercase = true; break;
					case 'ä': pressChar = KeyEvent.VK_QUOTE; break;
					case 'Ä': pressChar = KeyEvent.VK_QUOTE; uppercase = true; break;
					case 'ü': pressChar = KeyEvent.VK_SEMICOLON; break;
					case 'Ü': pressChar = KeyEvent.VK_SEMICOLON; uppercase = true; break;
					case '+': pressChar = KeyEvent.VK_EQUALS; break;
					case '*': pressChar = KeyEvent.VK_EQUALS; uppercase = true; break;
					case '?': pressChar = KeyEvent.VK_OPEN_BRACKET; uppercase = true; break;
					case 'ß': pressChar = KeyEvent.VK_OPEN_BRACKET; break;
					case '#': pressChar = KeyEvent.VK_SLASH; break;
					case '\\':
						// A backslash followed by n or t types Enter or Tab, whose key codes equal
						// '\n' and '\t', and skips the letter. A trailing backslash throws at
						// charAt(i+1), the empty catch swallows it, and the character is not
						// typed.
						if(s.charAt(i+1) == 'n') {
							pressChar = '\n';
							i++;
							break;
						} else if(s.charAt(i+1) == 't') {
							pressChar = '\t';
							i++;
							break;
						}
						// Any other backslash is typed as Ctrl+Alt with the mapped key.
						pressChar = KeyEvent.VK_OPEN_BRACKET;
						strg = true;
						alt = true;
						break;
					case '@':
						pressChar = KeyEvent.VK_Q;
						strg = true;
						alt = true;
						break;
					case '/': pressChar = KeyEvent.VK_7; uppercase = true; break;
					case '(': pressChar = KeyEvent.VK_8; uppercase = true; break;
					case ')': pressChar = KeyEvent.VK_9; uppercase = true; break;
					case '=': pressChar = KeyEvent.VK_0; uppercase = true; break;
					case '%': pressChar = KeyEvent.VK_5; uppercase = true; break;
					case '&': pressChar = KeyEvent.VK_6; uppercase = true; break;
					case '$': pressChar = KeyEvent.VK_4; uppercase = true; break;
					case '!': pressChar = KeyEvent.VK_1; uppercase = true; break;
					case '\'': pressChar = KeyEvent.VK_SLASH; uppercase = true; break;
					case '_': pressChar = KeyEvent.VK_MINUS; uppercase = true; break;
					case ':': pressChar = KeyEvent.VK_PERIOD; uppercase = true; break;
					case ';': pressChar = KeyEvent.VK_COMMA; uppercase = true; break;
					// These keys carry their own character, which is their key code.
					case ' ': case ',': case '-': case '.': case '\n': case '\t': break;
					// Any other character's code belongs to a different key, so it is skipped.
					default: continue;
					}

					// Modifiers are pressed in the order Shift, Control, Alt before the key and
					// released after it.
					if(uppercase) {
						keyPress(KeyEvent.VK_SHIFT);
					}
					if(strg) { 
						keyPress(KeyEvent.VK_CONTROL);
					}
					if(alt) { 
						keyPress(KeyEvent.VK_ALT); 
					}

					keyPress(pressChar);
					keyRelease(pressChar);
					if(uppercase) { 
						keyRelease(KeyEvent.VK_SHIFT); 
					}
					if(strg) {
						keyRelease(KeyEvent.VK_CONTROL); 
					}
					if(alt) {
						keyRelease(KeyEvent.VK_ALT); 
					}
				}
			} catch(Exception e) {

			}
		}
	}

}
