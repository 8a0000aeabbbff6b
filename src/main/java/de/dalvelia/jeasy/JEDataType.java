package de.dalvelia.jeasy;

import strings.StringTable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A <code>JEDataType</code> object provides masking facilities as well as
 * length specifying properties for attached <code>JEComponent</code>s.
 * <p>
 * Predefined Datatypes are:
 * <ol>
 * <li>CHAR
 * <li>NUM
 * <li>CURRENCY
 * <li>DATE
 * <li>TIME
 * </ol>
 * </p>
 * <p>
 * NUM and CURRENCY values are parsed and formatted with a decimal mask whose
 * decimal and grouping separators can be configured.
 * </p>
 * <p>
 * DATE and TIME values are normalized and formatted according to the mask of
 * the datatype.
 * </p>
 */
public class JEDataType extends JEObject {
	/**
	 * These are per-instance String fields, so compare them with equals, not ==.
	 */
	public final String CHAR = StringTable.getString(2556);
	public final String NUM = StringTable.getString(2552);
	public final String CURRENCY = StringTable.getString(2579);
	public final String DATE = StringTable.getString(2561);
	public final String TIME = StringTable.getString(2566);
	private DecimalFormat df;
	/**
	 * 0 means not yet read, so a configured length of 0 is looked up again on every call.
	 */
	private int cachedLength = 0;
	private Integer lengthLimit;

	public JEDataType(JELocaleProperties propertyMap) {
		type = StringTable.getString(4385);
		this.propertyMap = propertyMap;
	}

	public JEDataType(JENode node) {
		type = StringTable.getString(4385);
		this.setProperties(node);
	}

	public Character getDecimalSeparator() {
		return this.getCharGProperty(StringTable.getString(4368));
	}

	public void setDecimalSeparator(char value) {
		this.setProperty(StringTable.getString(4368), "" + value);
	}

	public Character getGroupingSeparator() {
		return this.getCharGProperty(StringTable.getString(4350));
	}

	public void setGroupingSeparator(char value) {
		this.setProperty(StringTable.getString(4350), "" + value);
	}

	/**
	 * The format is built once and cached, with the configured separators replacing those of the
	 * mask's symbols. On an exception a default format is returned but not cached, so the next
	 * call tries again.
	 */
	private DecimalFormat getDecimalFormat() {
		String mask;
		Character decimal, group;
		try {
			if (this.df == null) {
				mask = this.getMask();
				this.df = new DecimalFormat(mask);
				DecimalFormatSymbols dfSymbols = df.getDecimalFormatSymbols();
				if ((decimal = this.getDecimalSeparator()) != null)
					dfSymbols.setDecimalSeparator(decimal);
				if ((group = this.getGroupingSeparator()) != null)
					dfSymbols.setGroupingSeparator(group);
				df.setDecimalFormatSymbols(dfSymbols);
				return df;
			}
		} catch (Exception e) {
			JEUtil.log('E', StringTable.getString(4296), this.getId(), StringTable.getString(4327));
			return new DecimalFormat(); // DEFAULT FORMAT
		}
		return this.df;
	}

	/**
	 * Only CURRENCY and NUM count as numeric; a missing type property gives false.
	 */
	public boolean isNumeric() {
		String ptype;
		if ((ptype = this.getProperty(StringTable.getString(4287))) == null)
			return false;
		if (!ptype.equals(StringTable.getString(2579)) && !ptype.equals(StringTable.getString(2552)))
			return false;
		else
			return true;
	}

	/**
	 * This method sets the <code>JETextField</code> mask on this
	 * <code>JEDataType</code> object
	 * 
	 * @param mask
	 *            The descriptive mask of a <code>JETextField</code>
	 */
	public void setMask(String mask) {
		this.setProperty(StringTable.getString(2632), mask);
	}

	/**
	 * An explicit mask wins. Otherwise CURRENCY, DATE and TIME take their mask from global
	 * properties, NUM uses a fixed pattern, and CHAR yields null.
	 */
	public String getMask() {
		String mask;
		if ((mask = this.getProperty(StringTable.getString(2632))) == null) {
			if (this.getPrimitiveDataType() != null) {
				if (this.getPrimitiveDataType().equals(StringTable.getString(2579)))
					mask = this.getJEGlobal().getProperty(StringTable.getString(2637));
				if (this.getPrimitiveDataType().equals(StringTable.getString(2552)))
					mask = StringTable.getString(2650);
				if (this.getPrimitiveDataType().equals(StringTable.getString(2561)))
					mask = this.getJEGlobal().getProperty(StringTable.getString(2652));
				if (this.getPrimitiveDataType().equals(StringTable.getString(2566)))
					mask = this.getJEGlobal().getProperty(StringTable.getString(2661));
			}
		}
		return mask;
	}

	/**
	 * Only predefined <code>JEDataTypes</code> are having such a
	 * <code>JEBasicDataType</code> specified.
	 * 
	 * @return A String representing the predefined Type from which the current
	 *         <code>JEDataType</code> is derived, CHAR if none is set.
	 * @see JEDataType
	 */
	public String getPrimitiveDataType() {
		if (this.getProperty(StringTable.getString(2614)) == null)
			return StringTable.getString(2556);
		else
			return this.getProperty(StringTable.getString(2614));
	}

	/**
	 * <code>JEDataTypes</code> can set length restrictions on
	 * <code>JEComponent</code>s displayed on the form.
	 * 
	 * @return The number of characters that are accepted by the
	 *         <code>JEComponent</code> that uses this <code>JEDataType</code>,
	 *         0 if no length is set.
	 */

	public int getLength() {
		if (this.cachedLength == 0)
			this.cachedLength = (this.getPropertyAsInteger(StringTable.getString(2545)) == null ? 0 : (this.getPropertyAsInteger(StringTable.getString(2545))).intValue());
		return this.cachedLength;
	}

	public void setLength(int length) {
		this.setProperty(StringTable.getString(2545), length + "");
	}

	/**
	 * A string passed to this method will be examined and accepted if it either
	 * complies with the underlying<code>JEDataType</code> or the string will be
	 * rejected.
	 * 
	 * @param value
	 *            The string that this method examines.
	 * @return An <code>int</code> telling whether the string was accepted or
	 *         not.<br />
	 *         If the given String was accepted the method will return 0,
	 *         otherwise a negative error code.
	 */
	public int examine(String value) {
		// Return codes: 0 accepted, -7 regex mismatch or regex error, -2 too long, -1 illegal
		// character or unparsable, -4 outside min/max, -3 bad date, -5 bad time. Null and empty
		// input are accepted before any check, including the regex.
		SimpleDateFormat sdf;
		Double newValue;
		String dValue;
		Long newLong;
		char c[];
		int i, len;
		if (value == null)
			return NO_INPUT_ERROR;
		if (value.equals(""))
			return NO_INPUT_ERROR;
		if (this.getProperty(StringTable.getString(2588)) != null) {
			try {
				boolean examined = JEUtil.regex(this.getProperty(StringTable.getString(2588)), value);
				if (!examined)
					return INPUT_ERROR_REGULAREXPRESSION;
			} catch (Exception e) {
				return INPUT_ERROR_REGULAREXPRESSION;
			}
		}
		if (this.getPrimitiveDataType().equals(StringTable.getString(2552))) {
			if (this.getLength() > 0 && this.getLength() < value.length())
				return INPUT_ERROR_LENGTH;
			try {
				c = value.toCharArray();
				// DecimalFormat.parse stops at the first character it cannot read, so this filter
				// is what rejects trailing letters such as "12ab".
				for (i = 0; i < c.length; i++) {
					if (c[i] != '.' && c[i] != ',' && c[i] != '+' && c[i] != '-')
						if (c[i] < '0' || c[i] > '9')
							return INPUT_ERROR_PARSE;
				}
				newValue = new Double(this.getDecimalFormat().parse(value).doubleValue());
				newLong = new Long(newValue.longValue());

				// Counts the digits of the truncated integer part, sign included. Example:
				// "1234.56" gives 1234, length 4; "-12" gives length 3.
				len = newLong.toString().length();

				// The limit is read once and then kept for this object. Without a length, or with 0,
				// any number of digits is accepted.
				if (this.lengthLimit == null)
					this.lengthLimit = this.getPropertyAsInteger(StringTable.getString(2545));

				if (this.lengthLimit != null && this.lengthLimit > 0 && len > this.lengthLimit)
					return INPUT_ERROR_LENGTH;
				// The bounds are integer properties compared as doubles, so fractions are checked
				// exactly, e.g. 10.5 fails a maximum of 10.
				if (this.getPropertyAsInteger(StringTable.getString(2606)) != null) {
					if (newValue < (this.getPropertyAsInteger(StringTable.getString(2606))).doubleValue())
						return INPUT_ERROR_RANGE;
				}
				if (this.getPropertyAsInteger(StringTable.getString(2610)) != null) {
					if (newValue > (this.getPropertyAsInteger(StringTable.getString(2610))).doubleValue())
						return INPUT_ERROR_RANGE;
				}
			} catch (ParseException pex) {
				return INPUT_ERROR_PARSE;
			}
		} else if (this.getPrimitiveDataType().equals(StringTable.getString(2579))) {
			try {
				newValue = new Double(this.getDecimalFormat().parse(value).doubleValue());
				if (this.getPropertyAsInteger(StringTable.getString(2606)) != null) {
					if (newValue < (this.getPropertyAsInteger(StringTable.getString(2606))).doubleValue())
						return INPUT_ERROR_RANGE;
				}
				if (this.getPropertyAsInteger(StringTable.getString(2610)) != null) {
					if (newValue > (this.getPropertyAsInteger(StringTable.getString(2610))).doubleValue())
						return INPUT_ERROR_RANGE;
				}
			} catch (ParseException pex) {
				return INPUT_ERROR_PARSE;
			}
		} else if (this.getPrimitiveDataType().equals(StringTable.getString(2561))) {
			// The value is normalized first so that shorthand input is accepted. Non-lenient
			// parsing still rejects out-of-range fields such as month 13.
			dValue = this.format(value);
			try {
				sdf = new SimpleDateFormat(this.getMask());
				sdf.setLenient(false);
				sdf.parse(dValue);
			} catch (ParseException pex) {
				return INPUT_ERROR_DATE;
			}
		} else if (this.getPrimitiveDataType().equals(StringTable.getString(2566))) {
			String dValue2 = this.format(value);
			try {
				sdf = new SimpleDateFormat(this.getMask());
				sdf.setLenient(false);
				sdf.parse(dValue2);
			} catch (ParseException pex) {
				return INPUT_ERROR_TIME;
			}
		} else {
			if (this.getLength() > 0 && this.getLength() < value.length())
				return INPUT_ERROR_LENGTH;
		}
		return NO_INPUT_ERROR;
	}

	/**
	 * Numeric types go through the decimal mask and keep the input when it cannot be parsed. CHAR
	 * and unknown types are returned unchanged.
	 */
	public String format(String value) {
		if (value == null)
			return null;
		if (value.equals(""))
			return "";
		if (this.getPrimitiveDataType() != null) {
			if (this.getPrimitiveDataType().equals(StringTable.getString(2552))) {
				try {
					double d = this.getDecimalFormat().parse(value).doubleValue();
					return this.getDecimalFormat().format(d);
				} catch (ParseException pex) {
					return value;
				}
			} else if (this.getPrimitiveDataType().equals(StringTable.getString(2556))) {
				return value;
			} else if (this.getPrimitiveDataType().equals(StringTable.getString(2561))) {
				try {
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(this.getMask());
					sdf.setLenient(false);
					try {
						sdf.parse(value);
						// A value that parses is still routed into the normalization below, so
						// every result gets the same layout.
						throw new ParseException("", 0);
					} catch (ParseException pex2) { // ALWAYS NORMALIZE THE
						// INPUT MANUALLY
						char c;
						String cDate = "";
						if (value.indexOf('.') == 1 || value.indexOf('/') == 1)
							value = StringTable.getString(2067) + value;

						if (value.length() == 4 && value.indexOf('.') == 2 || value.indexOf('.', 3) == 4 || value.indexOf('/', 3) == 4)
							value = (value.substring(0, 2)) + '0' + value.substring(3);

						// From here on, only the digits of the input remain.
						for (int i = 0; i < value.length(); i++) {
							c = value.charAt(i);
							if (c >= '0' && c <= '9')
								cDate += c;
						}
						// SPLICE VALUES

						value = cDate;

						Calendar cal = Calendar.getInstance();

						if (value.indexOf(',') > 0) // IF SEPARATOR , REPLACE
							// IT WITH .
							value = value.replace(',', '.');

						if (value.indexOf('.') < 0 && value.indexOf('/') < 0) {
							String mask = sdf.toPattern();
							// Fewer than five digits get the current year appended.
							if (value.length() < 5)
								value = value + cal.get(Calendar.YEAR);
							if (value.length() == 5)
								value = StringTable.getString(2067) + value;
							// With six digits, the first four are kept, then the first two digits
							// of the current year, then the last two digits.
							if (value.length() == 6) {
								cDate = cal.get(Calendar.YEAR) + "";
								cDate = cDate.substring(0, 2);
								cDate = value.substring(0, 4) + cDate.substring(0, 2);
								cDate += value.substring(4, 6);
								value = cDate;
							}
							if (value.length() == 7)
								value = StringTable.getString(2067) + value;
							cDate = "";
							int pos = 0;
							// Each separator in the pattern is copied and every other pattern
							// character takes the next digit. Example: pattern dd.MM.yyyy with
							// digits 12345678 gives 12.34.5678. Too few digits throw, and the
							// catch below returns them.
							for (int i = 0; i < mask.length(); i++) {
								char zz = mask.charAt(i);
								if (zz == '.' || zz == '/' || zz == ',')
									cDate += zz;
								else
									cDate += value.charAt(pos++);
							}
							// More than eight digits are returned as bare digits, without a parse.
							if (value.length() > 8)
								return value;
							value = cDate;
						}
						Date d = sdf.parse(value);
						return sdf.format(d);
					}
				} catch (ParseException pex) {
					return value;
				} catch (Exception e) {
					return value;
				}
			} else if (this.getPrimitiveDataType().equals(StringTable.getString(2566))) {
				try {
					SimpleDateFormat sdf;
					sdf = new SimpleDateFormat(this.getMask());
					sdf.setLenient(false);
					try {
						sdf.parse(value);
						throw new ParseException("", 0);
					} catch (ParseException pex2) { // ALWAYS NORMALIZE THE
						// INPUT MANUALLY
						char c;
						String cTime = "";
						if (value.indexOf('.') == 1 || value.indexOf(':') == 1)
							value = StringTable.getString(2067) + value;

						if (value.length() == 4 && (value.indexOf(':') == 2 || value.indexOf('.') == 2) || value.indexOf('.', 3) == 4 || value.indexOf(':', 3) == 4)
							value = (value.substring(0, 2)) + '0' + value.substring(3);

						for (int i = 0; i < value.length(); i++) {
							c = value.charAt(i);
							if (c >= '0' && c <= '9')
								cTime += c;
						}
						// SPLICE VALUES

						value = cTime;

						Calendar.getInstance();

						if (value.indexOf(',') > 0) // IF SEPARATOR , REPLACE
							// IT WITH :
							value = value.replace(',', ':');

						if (value.indexOf('.') < 0 && value.indexOf(':') < 0) {
							String mask = sdf.toPattern();
							// Lengths are tested in sequence on the already-updated value, so one
							// padding step can trigger a later one.
							if (value.length() == 1)
								value = StringTable.getString(2067) + value;
							if (value.length() == 3)
								value = StringTable.getString(2067) + value;
							if (value.length() == 5)
								value = StringTable.getString(2067) + value;
							if (value.length() == 4)
								value = value + StringTable.getString(2571);
							if (value.length() == 2)
								value = value + StringTable.getString(2574);
							cTime = "";
							int pos = 0;
							// Same splicing as for dates, with ':' also kept as a separator.
							for (int i = 0; i < mask.length(); i++) {
								char zz = mask.charAt(i);
								if (zz == '.' || zz == ':' || zz == ',')
									cTime += zz;
								else
									cTime += value.charAt(pos++);
							}

							value = cTime;
						}
						Date d = sdf.parse(value);
						return sdf.format(d);
					}
				} catch (ParseException pex) {
					return value;
				} catch (Exception e) {
					return value;
				}

			} else if (this.getPrimitiveDataType().equals(StringTable.getString(2579))) {
				try {
					double d = this.getDecimalFormat().parse(value).doubleValue();
					return this.getDecimalFormat().format(d);
				} catch (ParseException pex) {
					return value;
				}
			}
		}
		return value;
	}
}
