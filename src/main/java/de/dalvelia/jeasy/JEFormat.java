/*
 * Converts a string from a source pattern to a target pattern. A date pattern pair takes
 * precedence over a decimal pair. Input that does not parse is returned unchanged.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JEFormat extends JEObject {

	public JEFormat(JELocaleProperties propertyMap) {
		type = StringTable.getString(2493);
		this.propertyMap = propertyMap;
	}

	public JEFormat(JENode node){
		type = StringTable.getString(2493);
		setProperties(node);	
	}

	public JEFormat() {
	}

	public String doFormat(String s) {
		if (s == null) {
			return null;
		}
		if (s.length() == 0) {
			return s;
		}
		// Stays empty when neither pattern pair is set and property 2476 is absent, so such input
		// returns an empty string.
		String tmp = "";
		if (getProperty(StringTable.getString(2416)) != null
			&& getProperty(StringTable.getString(2427)) != null) {
			DateFormat sdfs =
				new SimpleDateFormat(getProperty(StringTable.getString(2416)));
			DateFormat sdft =
				new SimpleDateFormat(getProperty(StringTable.getString(2427)));
			try {
				tmp = sdft.format(sdfs.parse(s));
			} catch (ParseException ex) {
				return s;
			}
		} else if (getProperty(StringTable.getString(2443)) != null
			&& getProperty(StringTable.getString(2457)) != null) {
			// For example, with source #,##0.00 and target 0.0 in an English locale, 1,234.56
			// parses to 1234.56 and is formatted as 1234.6.
			DecimalFormat dfs =
				new DecimalFormat(getProperty(StringTable.getString(2443)));
			DecimalFormat dft =
				new DecimalFormat(getProperty(StringTable.getString(2457)));
			try {
				tmp = dft.format(dfs.parse(s));
			} catch (ParseException ex) {
				return s;
			}
		} else if (getProperty(StringTable.getString(2476)) != null) {
			return s;
		}
		return tmp;
	}

}
