/*
 * Keeps an ordered list of tip strings and steps through it in a cycle. On first use init fills
 * the list by cutting tagged substrings out of XML text, read from a classpath resource named by
 * filename or taken from the tips string, which replaces the resource result when both are set.
 * nextTip and previousTip move one shared index that setNumber can place.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Holds a list of tips read from an XML resource file or from an XML string.
 * If both are set, the string takes precedence.
 */
public class JETips extends JEObject {

	private String filename;

	private String tips;

	private Vector tipList;

	/**
	 * Index of the last tip returned; it starts at 0, so the first nextTip yields the tip at index
	 * 1.
	 */
	private int tipIndex;

	public JETips() {
	}

	public JETips(JELocaleProperties jep) {
		type = StringTable.getString(14900); /* $NON-NLS-1$ */
		propertyMap = jep;
	}

	public JETips(JENode dn) {
		type = StringTable.getString(14900); /* $NON-NLS-1$ */
		setProperties(dn);
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public void settips(String tips) {
		this.tips = tips;
	}

	public String gettips() {
		return tips;
	}

	public void setNumber(int number) {
		this.tipIndex = number;
	}

	public int getSize() {
		if (!isInited())
			init();
		return tipList.size();
	}

	public void randomize() {
		if (!isInited())
			init();
		if (tipList.size() == 0)
			return;
    List shuffleList = tipList.subList(0, tipList.size());
		Collections.shuffle(shuffleList);
    tipList = new Vector(shuffleList);
  }

	public String nextTip() {
		if (!isInited())
			init();
		if (tipList.size() == 0)
			return null;
		// Wraps past the end: with 3 tips and index 2 the index becomes -1, so the pre-increment
		// returns tip 0.
		if (tipIndex >= tipList.size() - 1)
			tipIndex = -1;
		return (String) tipList.get(++tipIndex);
	}

	public String previousTip() {
		if (!isInited())
			init();
		if (tipList.size() == 0)
			return null;
		// Wraps before the start: with 3 tips and index 0 the index becomes 3, so the
		// pre-decrement returns tip 2.
		if (tipIndex == 0)
			tipIndex = tipList.size();
		return (String) tipList.get(--tipIndex);
	}

	@Override
	public void init() {
		if (isInited())
			return;
		super.init();
		if (filename != null) {
			try {
				DataInputStream dis = new DataInputStream(new BufferedInputStream(getClass().getResourceAsStream(filename)));
				String docS = JEUtil.is2s(dis);
				tipList = JESimpleParser.getXMLSubStringVector(docS, StringTable.getString(9890)); /* $NON-NLS-1$ */
			} catch (Exception e) {
				System.out.println(StringTable.getString(14890) + e);
			}
		}
		if (tips != null)
			tipList = JESimpleParser.getXMLSubStringVector(tips, StringTable.getString(9890)); /* $NON-NLS-1$ */
	}

}
