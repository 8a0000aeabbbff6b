package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Die Klasse JEString ist dazu gedacht in der Sprachdatei Zeichenketten
 * abzulegen, die gleich mehrfach verwendet werden.
 */
public class JEString extends JEObject {

	/**
	 * Erzeugt neues JEString-Objekt
	 * 
	 * @param jp Properties des Objekts
	 */
	public JEString(JELocaleProperties jp) {
		this.type = StringTable.getString(14910);
		this.propertyMap = jp;
	}

	/**
	 * Erzeugt JEString anhand des übergebenen Knotens
	 * 
	 * @param node Knoten mit den Eigenschaften
	 */
	public JEString(JENode node) {
		this.type = StringTable.getString(14910);
		setProperties(node);
	}

	/**
	 * Keine weitere Initialisierung notwendig
	 */
	@Override
	public void init() {
		// super.init() runs only once, however often init() is called.
		if (isInited())
			return;
		
		super.init();
	}

	/**
	 * Liefert den kompletten String 
	 */
	public String getString() {
		StringBuffer ret = new StringBuffer();

		// The parts are joined in vector order with no separator, and each element must be a
		// String or the cast fails.
		Vector v = getPropertyAsVector(StringTable.getString(14903));

		for (Enumeration en = v.elements(); en.hasMoreElements();) {
			String value = (String) en.nextElement();
			ret.append(value);
		}

		return ret.toString();
	}
	
	/**
	 * Liefert die Einzelteile des Strings als Vector
	 */
	public Vector getValues(){
		return getPropertyAsVector(StringTable.getString(14903));
	}

}
