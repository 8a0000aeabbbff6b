/*
 * Holds one markup element: a name, an optional attribute map, accumulated character data and a
 * comment. toString renders it as opening tag, data and closing tag with table strings as
 * delimiters, or as the comment alone when there is no name.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.HashMap;
import java.util.Iterator;

public class JEElement {

	private String comment;
	private StringBuffer data;
	private HashMap attributes;
	private String name;

	public JEElement() {
	}
	public JEElement(String name, HashMap attributes) {
		this.name = name;
		// A null map leaves attributes unset, so getAttribute returns null until setAttribute
		// creates a map.
		if (attributes != null) {
			this.attributes = attributes;
		}
		this.data = new StringBuffer();
	}
	/**
	 * Appends to the existing buffer. With the no-arg constructor data starts null, so setData
	 * creates it first. getData needs data to be set.
	 */
	public void addData(String data) {
		if (this.data == null) {
			setData(data);
		} else {
			this.data.append(data);
		}
	}
	public String getAttribute(String key) {
		if (attributes == null) {
			return null;
		}
		return (String) attributes.get(key);
	}
	/**
	 * Returns the previous value for the key, or null.
	 */
	public String setAttribute(String key, String value) {
		if (attributes == null) {
			attributes = new HashMap();
		}
		return (String) attributes.put(key, value);
	}

	public HashMap getAttributes() {
		return this.attributes;
	}
	/**
	 * Pairs follow HashMap iteration order and are separated by single spaces. For a to 1 and b to
	 * 2 the result is a, table string 389, 1, table string 294, a space, then the same for b.
	 */
	public String getAttributesAsString() {
		if (attributes == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(256);
		boolean first = true;
		for (Iterator iter = attributes.keySet().iterator();
			iter.hasNext();
			) {
			if (first) {
				first = false;
			} else {
				sb.append(' ');
			}
			String key = (String) iter.next();
			sb.append(key);
			sb.append(StringTable.getString(389));
			sb.append(attributes.get(key));
			sb.append(StringTable.getString(294));
		}
		return sb.toString();
	}

	public String getData() {
		return data.toString();
	}

	public String getName() {
		return name;
	}
	public void setComment(String comment){
		this.comment = comment;
	}
	/**
	 *  @param  data  The  data  to  set.
	 */
	public void setData(String data) {
		this.data = new StringBuffer();
		this.data.append(data);
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		String attrStr = getAttributesAsString();
		if (this.name==null){
			return this.comment;
		}
		// The data and closing tag appear only when data is non-null.
		return StringTable.getString(365)
			+ name
			+ (attrStr == null ? "" : StringTable.getString(374) + attrStr)
			+ StringTable.getString(367)
			+ (data==null ? "" : data+StringTable.getString(369) + name + StringTable.getString(367)) ;
	}

}
