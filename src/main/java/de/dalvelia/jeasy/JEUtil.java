package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.swing.JComponent;

import lombok.SneakyThrows;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**
 * Utilities used by JEasy components.
 */
public class JEUtil {

	private static boolean developMode = false;
	private static String logLevel = "";
	
	/** error level */
	public static final char ERROR = 'E';
	/** warning level */
	public static final char WARNING = 'W';
	/** information level */
	public static final char INFO = 'I';
	/** event level */
	public static final char EVENT = 'V';

	static public String BEEP = StringTable.getString(173);


	static private long timerStart;

	// key is the object id (String), value is the call back target object:
	static private Hashtable callBacks;
	
	// call backs registered while in preview mode:
	static private Hashtable previewCallBacks;

	/**
	 * Read once, when the class is loaded.
	 */
	static private String javaVersion = System.getProperty(StringTable.getString(175));
	
	/**
	 * String comparator.
	 */
	public static Comparator stringCmp = new StringComparator();
	
	/** 
	 * Invoke a method, which is described in a xml string (uses introspection sometimes called reflection).
	 * The xml string must contain the target object.
	 * 
	 * @param xml the xml string.
	 * @return The result of the invoked method.
	 */
	public static Object XMLMethodInvocation(String xml) {
		// Without a fallback object the xml must name the target itself.
		return XMLMethodInvocation(null, xml);
	}

	/**
	 * Amount of data output on the standard output.
	 * 
	 * @param level The level is a combination (case sensitive) of the characters Error,
	 * Warning, Information and Event:<br>
	 * "EWIV" maximum log level (recommended for develop mode)<br>
	 * "WIV" log messages sent to the console, but don't log events.<br>
	 * "WI" log warning messages and information.<br>
	 * "W" log warning messages.<br>
	 * "" log messages sent to the external world only.<br>
	 */
	public static void setLogLevel(String level) {
		logLevel = level;
	}

	/**
	 * Zip files.
	 * 
	 * @param fileNames
	 *            file names, the first entry in this array contains the name of
	 *            the zip file.
	 * @return true if successful.
	 */
	public static synchronized boolean zipFiles(String[] fileNames) {
		FileInputStream fileIn;
		byte[] buf = new byte[1024];
		int len;
		ZipOutputStream zipStream;
		try {
			// fileNames[0] is the archive and an existing one is overwritten. The other names are
			// added in order. The method is synchronized on the class.
			zipStream = new ZipOutputStream(new FileOutputStream(fileNames[0]));
			zipStream.setMethod(ZipOutputStream.DEFLATED);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		for (int i = 1; i < fileNames.length; i++) {
			try {
				// The entry name starts at the last separator and keeps that character.
				ZipEntry zipEntry = new ZipEntry(fileNames[i].substring(fileNames[i].lastIndexOf(StringTable.getString(539))));
				fileIn = new FileInputStream(fileNames[i]);
				zipStream.putNextEntry(zipEntry);
				while ((len = fileIn.read(buf, 0, buf.length)) != -1) {
					zipStream.write(buf, 0, len);
				}
				zipStream.closeEntry();
				fileIn.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure returns false at once.
				return false;
			}
		}
		try {
			zipStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Invoke a method, which is described in a XML string (uses introspection
	 * sometimes called reflection).
	 * 
	 * @param obj
	 *            The object, on which the method is invoked when the xml
	 *            string does not name a target object.
	 * @param xml
	 *            The xml string.
	 * 
	 * @return The result of the invoked method.
	 */
	public static synchronized Object XMLMethodInvocation(Object obj, String xml) {

		// The loop returns during its first pass, so only the first invocation element in xml is
		// executed. Any exception is printed and null is returned.
		Vector paramTypes = new Vector();
		Vector paramValues = new Vector();

		try {

			Vector parmStrings;
			if ((parmStrings = JESimpleParser.getXMLSubStringVector(xml, StringTable.getString(2476))) == null)
				return null; // no method invocation identified.

			for (Enumeration e = parmStrings.elements(); e.hasMoreElements();) {

				String jomiStr = JESimpleParser.getXMLSubString(xml, StringTable.getString(6499));
				if (jomiStr != null) {
					JEMethodInvocation mi = (JEMethodInvocation) getJO(jomiStr);
					// The text of a nested invocation object is appended to xml, so that its
					// target, method and parameter tags are found by the lookups below.
					xml += mi.toString();
				}

				// get the target object:
				String parameter = JESimpleParser.getXMLSubString(xml, StringTable.getString(7139));

				// get the method name:
				String methodName = JESimpleParser.getXMLSubString(xml, StringTable.getString(1046));
				// Everything from the marker on is cut off the method name. A marker at position 0
				// leaves the name unchanged.
				int pos = methodName.indexOf(StringTable.getString(7148));
				if (pos > 0)
					methodName = methodName.substring(0, pos);

				// prepare the method invocation: convert the parameters into
				// objects (incl. primitive objects):
				int paraCount = 1;
				// Parameters are numbered from 1 and read until the first missing type, so a gap
				// in the numbering ends the list.
				while (true) {
					String parmType = JESimpleParser.getXMLSubString(xml, StringTable.getString(1053) + paraCount
							+ StringTable.getString(7150));
					String parmValue = JESimpleParser.getXMLSubString(xml, StringTable.getString(1053) + paraCount
							+ StringTable.getString(7156));
					if (parmType == null)
						break;
					else if (parmType.equals(StringTable.getString(7162))) {
						paramTypes.addElement(Integer.TYPE);
						paramValues.addElement(new Integer(parmValue));
					}
					else if (parmType.equals(StringTable.getString(7166))) {
						paramTypes.addElement(Float.TYPE);
						paramValues.addElement(new Float(parmValue));
					}
					else if (parmType.equals(StringTable.getString(7172))) {
						paramTypes.addElement(Boolean.TYPE);
						paramValues.addElement(new Boolean(parmValue));
					}
					else {
						// Other types are loaded by name but the value stays a String. The target
						// method must accept a String at that position (e.g. String or Object),
						// else invoke throws and null is returned.
						paramTypes.addElement(Class.forName(parmType));
						paramValues.addElement(parmValue);
					}

					paraCount++;
				}
				// The loop counted once past the last parameter found.
				paraCount--;

				// when a target is specified, the passed obj is not used:
				Object target = obj;
				if (parameter != null)
					target = getJO(parameter);

				// A null obj without a target tag fails here and ends in the catch, returning
				// null.
				Class cls = target.getClass();
				Class[] parmList = new Class[paraCount];
				for (int cnt = 0; cnt < paraCount; cnt++)
					parmList[cnt] = (Class) paramTypes.elementAt(cnt);

				// getMethod finds only public methods, inherited ones included, with exactly these
				// parameter types.
				Method method = cls.getMethod(methodName, parmList);

				// invoke the method. return the result:
				return method.invoke(target, paramValues.toArray());
			}

		}
		catch (Exception e) {
			System.err.println(StringTable.getString(7180) + e + StringTable.getString(7220) + obj + StringTable.getString(7226) + xml);
			e.printStackTrace();
		}
		return null; // no method invocation identified.
	}

	/**
	 * Return true if the string matches a regular expression.
	 * 
	 * @param regex
	 *            the regular expression.
	 * @param str
	 *            the string, which is tested.
	 * @return true if the string matches a regular expression.
	 */
	public static boolean regex(String regex, String str) {
		// The pattern is compiled on every call, and the whole string must match, not just a part.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * Return true if the regular expression pattern itself is valid.
	 * 
	 * @param regex
	 *            the regular expression.
	 * @return true if the regular expression pattern itself is valid.
	 */
	public static boolean checkRegExPattern(String regex) {
		Pattern p = Pattern.compile(regex);
		if (p == null)
			return false;
		else
			return true;
	}

	/**
	 * 
	 * @param messages
	 * @param elements
	 * @return False if at least one element in messages does not look in
	 *         elements.
	 */
	public static boolean XMLVectorMatch(Vector messages, Vector elements) {

		// Each message is split at the first marker into object and property. Every element
		// starting with object must contain property beyond pos; one without it returns false at
		// once. A message that no element starts with also fails, and empty messages match.
		for (Enumeration e = messages.elements(); e.hasMoreElements();) {

			boolean messageMatch = false;
			String message = (String) e.nextElement();
			int pos = message.indexOf(StringTable.getString(367));
			String object = message.substring(0, pos);
			String property = message.substring(pos + 1);

			Enumeration e2 = elements.elements();
			while (e2.hasMoreElements()) {
				String element = (String) e2.nextElement();
				if (element.startsWith(object)) {
					if (element.indexOf(property, pos + 1) > 0)
						messageMatch = true;
					else
						return false;
				}
			}

			if (!messageMatch)
				return false;
		}
		return true;
	}

	/**
	 * Return true if the message matches a pattern. A pattern is a special XML
	 * string.
	 * 
	 * @param message
	 *            XML message
	 * @param pattern
	 *            XML pattern
	 * @return true if the message matches a pattern.
	 */
	public static boolean messageMatch(String message, String pattern) {
		Vector messages = JESimpleParser.getXMLVector(message);
		Vector xmlVector = JESimpleParser.getXMLVector(pattern);
		return XMLVectorMatch(messages, xmlVector);
	}

	/**
	 * Return the sum of formatted numbers as a formatted string. The decimal
	 * and grouping separators found in the numbers are used for the result,
	 * the trailing text of the last non-empty number is appended. An empty
	 * string is returned if a number contains a slash, points or colons three
	 * places apart, or no parsable digits.
	 * 
	 * @param numbers
	 *            vector containing numbers (StringBuffer).
	 * @return formatted sum of the provided numbers.
	 */
	public static String getFormattedSum(Vector numbers) {
		// Separators, pointPos and colonPos are kept across all entries, so the first entry that
		// shows a separator fixes the format of the sum. Example: "1.234,56" and "10,00" are read
		// as 123456 and 1000, which sum to 124456 and print as "1.244,56".
		if (numbers.size() == 0)
			return "";

		StringBuffer result = new StringBuffer();
		long longTotal = 0;
		StringBuffer trailing = new StringBuffer();
		StringBuffer leading = new StringBuffer();
		StringBuffer longNumber = new StringBuffer();
		char decimalSeparator = '?';
		char groupingSeparator = '?';
		int digitsAfterDecimalSep = 0;
		int digitsAfterGroupingSep = 0;
		// 0 means "no point seen yet". These positions are not reset per entry, so a date-like
		// "12.03.2020" anywhere makes the whole result "" because its points at 5 and 2 are three
		// apart.
		int pointPos = 0; // position of the last point
		int colonPos = 0; // position of the last colon
		for (Iterator it = numbers.iterator(); it.hasNext();) {
			StringBuffer number = (StringBuffer) it.next();
			if (number.length() == 0)
				continue;

			boolean isLeading = true;
			boolean isTrailing = false;
			// Any '-' anywhere in an entry, not only in front, makes that entry subtract.
			boolean isMinus = false;
			int totalDigits = 0;

			// clear the StringBuffers:
			longNumber.delete(0, longNumber.length());
			leading.delete(0, leading.length());
			trailing.delete(0, trailing.length());

			// find the separators and separate the text before and after the
			// digits from the long number (scanning from the end):
			for (int cnt = number.length() - 1; cnt >= 0; cnt--) {
				// Scanning runs from the end. 'leading' therefore collects the text after the last
				// digit and 'trailing' the text before the first digit, both reversed. Only
				// 'leading' reaches the result.
				char c = number.charAt(cnt);
				if (c == '/')
					return ""; // slash is used to format dates
				if (c == '.') {
					if (pointPos == 0)
						pointPos = cnt;
					else if (pointPos - cnt == 3)
						return "";
				}
				if (c == ':') {
					if (colonPos == 0)
						colonPos = cnt;
					else if (colonPos - cnt == 3)
						return "";
				}
				if ((c >= '0' && c <= '9') || (c == '.') || (c == ',') || (c == '-')) {

					if (c >= '0' && c <= '9') {
						isLeading = false; // a digit has been found
						isTrailing = true;

						longNumber.append(c);
						totalDigits++;
					}
					else if (c == '-')
						isMinus = true;
					else if (c == '.' || c == ',') {
						// the first separator found is used as the decimal
						// separator:
						if (decimalSeparator == '?') {
							// digitsAfterDecimalSep is the number of digits to the right of this
							// separator: 2 for "1.234,56".
							decimalSeparator = c;
							digitsAfterDecimalSep = totalDigits;
						} // the other one is used as the group separator:
						else if (groupingSeparator == '?' && decimalSeparator != c) {
							// The group size is the number of digits between the two separators: 5
							// - 2 = 3 for "1.234,56".
							groupingSeparator = c;
							digitsAfterGroupingSep = totalDigits - digitsAfterDecimalSep;
						}
					}
				} // end formatting chars
				else { // String
					if (isLeading)
						leading.append(c);
					if (isTrailing)
						trailing.append(c);
				} // end leading / trailing string
			} // for the whole number

			longNumber.reverse();

			long tmp;
			try {
				// An entry without digits gives an empty string, and a value beyond the long range
				// fails to parse. Both end the method with "".
				tmp = Long.parseLong(longNumber.toString());
			}
			catch (Exception e) {
				if (longNumber.length() < 0)
					System.out.println(StringTable.getString(7101) + longNumber);
				return "";
			}
			if (isMinus)
				longTotal -= tmp;
			else
				longTotal += tmp;

		} // for all numbers

		// The sum is built reversed, so separators are counted from the least significant digit.
		// The whole buffer is reversed once at the end.
		StringBuffer sumStr = new StringBuffer(String.valueOf(longTotal)).reverse();

		// The reversed suffix text goes in first, so the final reverse puts it behind the digits,
		// e.g. " kg" of the last entry.
		result.append(leading);
		int cnt;
		for (cnt = 0; cnt < sumStr.length(); cnt++) {
			result.append(sumStr.charAt(cnt));

			// the digits are inserted from the end of the number; nothing is
			// inserted after the last digit:
			if ((sumStr.length() - cnt) > 1) {
				// insert the decimal separator after the decimal digits:
				if (cnt == (digitsAfterDecimalSep - 1))
					result.append(decimalSeparator);
				// insert the group separator (only if a group size is known):
				if (digitsAfterGroupingSep != 0 && cnt >= digitsAfterDecimalSep) {
					// With 2 decimals and groups of 3, group separators follow reversed positions
					// 4, 7, 10 and so on. "654421" becomes "65,442.1", i.e. "1.244,56".
					if (((cnt - digitsAfterDecimalSep - 2) % digitsAfterGroupingSep) == 0)
						result.append(groupingSeparator);
				}
			}
		} // end for all digits inserted

		// if needed, create missing leading 0:
		if (digitsAfterDecimalSep >= cnt) {
			// A sum with no more digits than decimals gets leading zeros: 5 with 2 decimals
			// becomes "0,05".
			for (; cnt <= digitsAfterDecimalSep; cnt++)
				if (cnt == digitsAfterDecimalSep) {
					// the decimal separator followed by a 0:
					result.append(decimalSeparator);
					result.append('0');
				}
				else
					result.append('0');
		}
		return result.reverse().toString();
	}

	/**
	 * Convert a input stream to a String.
	 * 
	 * @param is
	 *            input stream, which is read till its end.
	 * @return string from the input stream.
	 */
	public static String is2s(InputStream is) {
		StringBuffer sb = new StringBuffer(20000);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader isbr = new BufferedReader(isr);

		try {
			String line = null;
			while ((line = isbr.readLine()) != null) {
				// The separator follows every line, including the last. Read errors are printed
				// and the text read so far is returned, never null.
				sb.append(line + StringTable.getString(238));
			}
		}
		catch (IOException e) {
			System.out.println(StringTable.getString(7051) + is);
		}
		catch (Exception e) {
			System.out.println(StringTable.getString(7080) + e.getMessage());
		}
		return new String(sb);
	}

	/**
	 * Return all lines as string, until terminatorString is found (the
	 * terminatorString is then not added to the result).
	 * 
	 * @param in
	 *            input reader.
	 * @param terminatorString
	 *            terminating string.
	 * @return All lines.
	 */
	public static String l2s(BufferedReader in, String terminatorString) {
		// One '\n' is added after the joined lines.
		return l2s(in, terminatorString, StringTable.getString(229)) + '\n';
	}

	/**
	 * Return all lines as string, until terminatorString is found (the
	 * terminatorString is then not added to the result).
	 * 
	 * Lines are separated by the lineTerminator, each line is trimmed.
	 * 
	 * @param in
	 *            input reader.
	 * @param terminatorString
	 *            terminating string. This first occurrence of this string will
	 *            terminate the method. This terminator string is not added to
	 *            the string result.
	 * @param lineTerminator
	 *            string added between the lines.
	 * @return All lines.
	 */
	public static String l2s(BufferedReader in, String terminatorString, String lineTerminator) {
		String input = new String("");
		String res = new String("");
		int lineCnt = 0;

		try {
			// Lines are trimmed and the separator goes only between lines. The line holding the
			// terminator is consumed and dropped, including any text before the terminator.
			// The end of the stream ends the lines too, when no terminator comes.
			for (input = in.readLine(); (input != null) && (input.indexOf(terminatorString) == -1); input = in.readLine()) {
				if (lineCnt++ > 0)
					res += lineTerminator;

				res = res.concat(input.trim());
			}
		}
		catch (IOException e) {
			log(ERROR, StringTable.getString(7017), "", StringTable.getString(7030) + e.getMessage());
		}
		return res;
	}

	// logging format: type, object name, caller, cause, data
	// (without new line):
	public static void log(char type, String account, String cause, String data) {
		if (isLogEnabled(type)) {
			// ste[0] is this method, so ste[1] is the caller that gets printed. Calling through
			// another wrapper would print the wrapper instead.
			StackTraceElement[] ste = new Exception().getStackTrace();

			String toPrint = StringTable.getString(6964) + type + StringTable.getString(6970) + account + StringTable.getString(6982)
					+ ste[1] + StringTable.getString(6992) + cause + StringTable.getString(6998) + data;
			System.out.println(toPrint);
		}
	}

	// logging format: type, object name, caller, data
	// (without new line):
	public static void log(char type, String account, String data) {
		if (isLogEnabled(type)) {
			StackTraceElement[] ste = new Exception().getStackTrace();

			String toPrint = StringTable.getString(6964) + type + StringTable.getString(6970) + account + StringTable.getString(6982)
					+ ste[1] + StringTable.getString(7008) + data;
			System.out.println(toPrint);
		}
	}

	// logging format: type, caller, data
	// (without new line):
	public static void log(char type, String data) {
		if (isLogEnabled(type)) {
			StackTraceElement[] ste = new Exception().getStackTrace();
			String toPrint = StringTable.getString(6964) + type + StringTable.getString(6982) + ste[1] + StringTable.getString(7008)
					+ data;
			System.out.println(toPrint);
		}
	}

	// logging format: type, object name, origin of the exception, cause, exception cause
	// (without new line):
	public static void log(char type, String account, String cause, Exception exception) {
		if (isLogEnabled(type)) {
			// Here ste[0] is where the exception was created, not the caller of log.
			StackTraceElement[] ste = exception.getStackTrace();
			exception.printStackTrace();

			String toPrint = StringTable.getString(6964) + type + StringTable.getString(6970) + account + StringTable.getString(6982)
					+ ste[0] + StringTable.getString(6992) + cause + StringTable.getString(6998) + exception.getCause();
			System.out.println(toPrint);
		}
	}

	// logging format: event name, object name, caller, event
	// (without new line):
	public static void logEvent(String eventName, String account, EventObject event) {
		if (isLogEnabled(EVENT)) {
			StackTraceElement[] ste = new Exception().getStackTrace();

			String toPrint = StringTable.getString(6932) + eventName + StringTable.getString(6941) + account
					+ StringTable.getString(6947) + ste[1] + StringTable.getString(6955) + event;
			System.out.println(toPrint);
		}
	}

	private static boolean isLogEnabled(char type) {
		// Case-sensitive: the level string must contain the type character. The empty default logs
		// nothing.
		if (logLevel.indexOf(type) >= 0)
			return true;
		return false;
	}

	/**
	 * Unknown, empty or null names give null. The grid form takes "(rows,columns)" after the name,
	 * e.g. "(3,2)" gives 3 rows and 2 columns. A non-numeric part prints a message and returns
	 * null.
	 */
	static LayoutManager createLayout(String layout_Name) {
		if (layout_Name == null)
			return null;

		if (layout_Name.length() > 0) {
			if (layout_Name.equals(StringTable.getString(6806))) {
				BorderLayout layout = new BorderLayout();
				return layout;
			}
			else if (layout_Name.equals(StringTable.getString(6819))) {
				CardLayout layout = new CardLayout();
				return layout;
			}
			else if (layout_Name.equals(StringTable.getString(6830))) {
				// flow to the window left
				FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
				return layout;
			}
			else if (layout_Name.startsWith(StringTable.getString(6841))) {
				try {
					// has parameters (rows and columns in brackets):
					int left_bracket = layout_Name.indexOf('(');
					int right_bracket = layout_Name.indexOf(')');
					int comma = layout_Name.indexOf(',');
					int rows = Integer.valueOf(layout_Name.substring(left_bracket + 1, comma));
					int columns = Integer.valueOf(layout_Name.substring(comma + 1, right_bracket));
					GridLayout layout = new GridLayout(rows, columns);
					return layout;
				}
				catch (NumberFormatException e) {
					System.err.println(StringTable.getString(6852));
				}
			}
			else if (layout_Name.equals(StringTable.getString(6910))) {
				GridBagLayout layout = new GridBagLayout();
				return layout;
			}
			else if (layout_Name.equals(StringTable.getString(6924))) {
				GridBagLayout layout = new GridBagLayout();
				return layout;
			}
		}
		return null;
	}

	/**
	 * Start timer.
	 * 
	 * @return result of System.nanoTime()
	 */
	public static long startTimer() {
		// A single static start time is shared by all callers, so a second startTimer resets the
		// measurement for everyone.
		timerStart = System.nanoTime();
		return timerStart;
	}

	/**
	 * Return time consumed in nanoseconds from after startTimer() has been
	 * called.
	 * 
	 * @return time.
	 */
	public static long getTimer() {
		long time = System.nanoTime() - timerStart;
		return time;
	}

	/**
	 * Return time consumed in milliseconds from after startTimer() has been
	 * called.
	 * 
	 * @return time.
	 */
	public static long getTimerMS() {
		// Division truncates: 2,500,000 ns gives 2 ms.
		long time = (System.nanoTime() - timerStart) / 1000000;
		return time;
	}

	/**
	 * Return time consumed in mikroseconds from after startTimer() has been
	 * called.
	 * 
	 * @return time.
	 */
	public static long getTimerMKS() {
		long time = (System.nanoTime() - timerStart) / 1000;
		return time;
	}

	/**
	 * Generate id declarations for all children of the passed Node (does not
	 * touch children of the children), the ids are taken from an element data
	 * entry of each child.
	 * 
	 * @param node
	 * @return generated source text.
	 */
	public static String generateJEasyIds(JENode node) {

		StringBuffer sb = new StringBuffer();
		sb.append(StringTable.getString(6701));

		sb.append(StringTable.getString(6737));

		Enumeration e = node.children();
		while (e.hasMoreElements()) {
			JENode child = (JENode) e.nextElement();

			// Children without an id, or whose id starts with the skipped prefix, produce no
			// declaration. The constant name is the id in upper case.
			String id = child.getElementData(StringTable.getString(6499));
			if (id == null || id.startsWith(StringTable.getString(6763)))
				continue;
			sb.append(StringTable.getString(6766));
			sb.append(id.toUpperCase()); // this is the String id variable
			sb.append(StringTable.getString(6795));
			sb.append(StringTable.getString(294) + id + StringTable.getString(6799));
		}
		sb.append(StringTable.getString(6802));
		return sb.toString();
	}

	/**
	 * Return the Panel from the map of all objects (should be used with care as
	 * this method may return null and does not provide Exception handling).
	 * 
	 * @param id
	 *            panel Id.
	 * @return Panel.
	 */
	public static JEPanel getPA(String id) {
		JEPanel p = (JEPanel) getJO(id);
		return p;
	}

	/**
	 * Return the JEasy component from the map of all objects (should be used
	 * with care as this method may return null and does not provide Exception
	 * handling).
	 * 
	 * @param id
	 *            JEasy object id.
	 * @return JEasy component.
	 */
	public static JEComponent getJC(String id) {
		JEComponent jeo = (JEComponent) getJO(id);
		return jeo;
	}

	public static JEDataField getDF(String id) {
		return (JEDataField) getJO(id);
	}

	public static JEComboBox getCB(String id) {
		return (JEComboBox) JEUtil.getJO(id);
	}

	public static JECheckBox getCH(String id) {
		return (JECheckBox) JEUtil.getJO(id);
	}

	public static JERadioButton getRB(String id) {
		return (JERadioButton) JEUtil.getJO(id);
	}

	public static JEMessage getJM(String id) {
		return (JEMessage) JEUtil.getJO(id);
	}

	public static JEParentComponent getJP(String id) {
		return (JEParentComponent) JEUtil.getJO(id);
	}

	/**
	 * Return table, which must be named.
	 * 
	 * @param id
	 *            Table Id.
	 * @return The table with the specified id.
	 */
	public static JETable getJT(String id) {
		JETable table = (JETable) JEUtil.getJO(id);
		return table;
	}

	public static JEDataField getJD(String id) {
		return (JEDataField) getJO(id);
	}

	/**
	 * Removes an object from the hashmap. <b>Caller is responsible to delete
	 * all references to the object!</b>
	 * 
	 * @param id
	 *            jeasy id of the object.
	 */
	public static void removeJO(String id) {
		// Only the map entry is removed.
		JEObject.getObjectsHashMap().remove(id);
	}

	/**
	 * Is object obj registered on the JEObjWorker hash map?
	 * 
	 * @param id
	 * @return false if the object has not been registered.
	 */
	public static boolean isRegisteredJO(String id) {
		Object jeobj = JEObject.getObjectsHashMap().get(id);
		if (jeobj == null)
			return false;
		return true;
	}

	/**
	 * Return the JEObject mapped to the String key. This string is normally the
	 * object id.
	 * 
	 * @param id
	 *            object id.
	 * @return JEasy Object or null if no object can be found.
	 */
	public static JEObject getJO(String id) {

		// A second pass happens only after an object was created from the preview tree. Every
		// other path returns in the first pass. A creation that registered nothing is not tried
		// again, so the second pass goes on as for an unknown id.
		boolean created = false;
		while ((id != null) && (id.length() != 0)) {
			JEObject jeobj;
			// In preview mode only the preview map is searched here.
			if (JEObject.isPreview()) {
				jeobj = (JEObject) JEObject.getPreviewHashMap().get(id);
			}
			else {
				jeobj = (JEObject) JEObject.getObjectsHashMap().get(id);
			}

			// check if the object is described in a tree map of the preview
			// object:
			Preview previewObject;
			Iterator it;
			if ((jeobj == null) && !created && ((previewObject = JEObject.getPreviewObject()) != null)
					&& ((it = previewObject.getTreeMaps()) != null) && it.hasNext()) {
				// Only the first tree map of the preview object is consulted.
				TreeMap nodeTree = (TreeMap) it.next();
				JENode node = (JENode) nodeTree.get(id);
				if (node == null && jeobj == null) {
					// if this jeasyobject was not found in the treemap, try
					// it in the non preview hashmap:
					jeobj = (JEObject) JEObject.getObjectsNonPreviewHashMap().get(id);
					if (jeobj == null) {
						log(ERROR, StringTable.getString(2262), id, StringTable.getString(2277));
						return null;
					}
					return jeobj;
				}
				// create the object and look it up again:
				createJEObjFromNode(node, StringTable.getString(2014));
				// Creating the object registers it, so the next pass finds it in the map.
				created = true;
				continue;
			}

			// the id is unknown. This may be a developer error
			if ((jeobj == null) && developMode) {
				// very short ids are not searched for similar objects:
				if (id.length() < 4)
					return null;

				// Ids shorter than 4 characters already returned null without logging. Map entries
				// print as key=value, so the 4-character prefix test applies to the key. The
				// sorted list only decides whether the hint is logged, once.
				log(ERROR, StringTable.getString(2262), id, StringTable.getString(2330));
				// search for objects with a similar id:
				Vector toSort = new Vector();
				for (Object entry : JEObject.getObjectsHashMap().entrySet()) {
					if (entry.toString().startsWith(id.substring(0, 4)))
						toSort.add(entry.toString());
				}
				// sort all found entries:
				Collections.sort(toSort, stringCmp);
				boolean first = true;
				for (Iterator iterator = toSort.iterator(); iterator.hasNext();) {
					iterator.next();
					if (first)
						log(INFO, StringTable.getString(2262), id, StringTable.getString(2375));
					first = false;
				}
				return null;
			}
			return jeobj;
		}
		return null;
	}

	// ********* date/time methods ***************************
	// get the date (time) in some pattern (use SimpleDateFormat):
	public static String getDateTime(String format) {
		Date d = new Date();
		// A new SimpleDateFormat is created per call. That class is not thread-safe, and no
		// instance is shared here.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

	// get the date and time, format is ISO (actual date if date is null):
	public static String getDateTimeISO(Date date) {
		if (date == null)
			date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(StringTable.getString(2233));
		// The pattern must produce at least 26 characters. One separator is inserted at index 26,
		// so the result is one character longer than the pattern's output.
		String result = sdf.format(date);
		// insert missing separator
		result = result.substring(0, 26) + StringTable.getString(2260) + result.substring(26);
		return result;
	}

	// get the actual date and time, format is ISO:
	public static String getDateTimeISO() {
		return getDateTimeISO(null);
	}

	// get today in a GregorianCalendar
	public static GregorianCalendar getNow() {
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(new Date());
		return c;
	}

	public static String getDateTime(GregorianCalendar gc) {
		Date d = gc.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(StringTable.getString(2211));
		return sdf.format(d);
	}

	// return date in the specified pattern
	public static String getDateTime(GregorianCalendar gc, String format) {
		Date date = gc.getTime();
		SimpleDateFormat fmt = new SimpleDateFormat(format);
		return fmt.format(date);
	}

	/**
	 * Return true if both time intervals have no intersection.
	 * 
	 * 
	 * @param priodo1 - start of the 1st time interval
	 * @param priodo2 - end of the 1st time interval
	 * @param priodo3 - start of the 2nd time interval
	 * @param priodo4 - end of the 2nd time interval
	 * @return true if both time intervals have no intersection with each other, otherwise false
	 */
	public static boolean isDisjoint(GregorianCalendar priodo1, GregorianCalendar priodo2, GregorianCalendar priodo3,
			GregorianCalendar priodo4) {
		// The comparisons are strict, so intervals sharing only an end point (priodo2 equals
		// priodo3) are not disjoint. Each interval is expected to start no later than it ends.
		if (priodo1.after(priodo4))
			return true;
		if (priodo2.before(priodo3))
			return true;
		return false;
	}

	/**
	 * Return difference in days between two dates.
	 * 
	 * 
	 * @param start - start time
	 * @param end - end time
	 * @return difference in days
	 */
	public static int getDiffInDays(GregorianCalendar start, GregorianCalendar end) {
		// The result is end minus start in whole days, truncated toward zero. One hour is added to
		// the later time first, so 23 hours (e.g. across a daylight-saving change) still gives 1,
		// and 47 hours gives 2. End before start gives a negative value.
		long t1 = start.getTimeInMillis();
		long t2 = end.getTimeInMillis();

		// add one hour to the later time:
		if (t1 < t2)
			t2 += 60 * 60 * 1000;
		else if (t1 > t2)
			t1 += 60 * 60 * 1000;

		int d = (int) ((t1 - t2) / 1000 / 60 / 60 / 24);
		return -d;
	}

	/**
	 * Return true if subsetStart-subsetEnd is a subset of primaryStart-primarnEnd, both are including start/end-point.
	 * 
	 * 
	 * @param primaryStart - start of the primary time period
	 * @param primaryEnd - end of the primary time period
	 * @param subsetStart - start of the time period in SUBSET
	 * @param subsetEnd - end of the time period in SUBSET
	 * @return if the SUBSET is subset of primaryStart-primarnEnd
	 */
	public static boolean isSubset(GregorianCalendar primaryStart, GregorianCalendar primaryEnd,
			GregorianCalendar subsetStart, GregorianCalendar subsetEnd) {
		if (primaryStart == null || primaryEnd == null || subsetStart == null || subsetEnd == null)
			return false;

		// Both boundaries are inclusive: equal start or end times still count as a subset.
		long primaryStartMS = primaryStart.getTimeInMillis();
		long primaryEndMS = primaryEnd.getTimeInMillis();
		long subsetStartMS = subsetStart.getTimeInMillis();
		long subsetEndMS = subsetEnd.getTimeInMillis();
		if (subsetStartMS < primaryStartMS)
			return false;
		if (subsetEndMS > primaryEndMS)
			return false;
		return true;
	}

	// get the actual date in the default pattern:
	public static String getDateTime() {
		return getDateTime(StringTable.getString(2211));
	}

	/**
	 * Converts an InputStreamReader object into a string.
	 * 
	 * @param isr
	 *            object to convert into a string
	 * @return String representation of a InputStreamReader object
	 */
	public static String isr2str(InputStreamReader isr) {
		final int SIZE = 4096;
		char[] toReturn = new char[SIZE];
		StringBuffer sb = new StringBuffer();
		int size;
		try (isr) {
			// Reads until read returns -1. The reader is closed afterwards.
			while ((size = isr.read(toReturn, 0, SIZE)) > 0) {
				sb.append(String.valueOf(toReturn, 0, size));
			}
		}
		catch (IOException e) {
			System.out.println(StringTable.getString(2194) + e);
			return null;
		}
		return sb.toString();
	}

	/**
	 * Gives byte array representation of a file object.
	 * 
	 * @param f
	 *            object to convert into a byte array
	 * 
	 * @return byte[] array representation of a file object
	 */
	public static byte[] f2ba(File f) {
		try (FileInputStream fis = new FileInputStream(f)) { // Convert to a byte array
			// The array is sized from the file length at this moment.
			byte[] barray = new byte[(int) f.length()];
			fis.read(barray);
			return barray;
		}
		catch (FileNotFoundException e) {
			log(ERROR, StringTable.getString(2142), f.getAbsolutePath(), StringTable.getString(2156));
			return null;
		}
		catch (IOException e) {
			log(ERROR, StringTable.getString(2142), f.getAbsolutePath(), StringTable.getString(2173));
			return null;
		}
	}

	/**
	 * Gives hex string representation of a color.
	 * 
	 * @param c
	 *            object to convert into a string
	 * 
	 * @return String; hex string representation of a color
	 */
	public static String colorToHex(Color c) {
		String hex = "";
		// Components below 16 give a single digit, so the result has 3 to 6 characters: (10, 0,
		// 255) gives "a0ff".
		hex += Integer.toHexString(c.getRed());
		hex += Integer.toHexString(c.getGreen());
		hex += Integer.toHexString(c.getBlue());
		return hex;
	}

	/**
	 * Gives color representation of a hex string.
	 * 
	 * @param hex
	 *            string to convert into a color
	 * 
	 * @return color representation of hex string color
	 */
	public static Color hexToColor(String hex) {
		// Components stay 0 until parsed, so a parse failure keeps those read before it: "12zz56"
		// gives (18, 0, 0). Characters after the sixth are ignored.
		int red = 0, green = 0, blue = 0;
		if (hex == null)
			hex = StringTable.getString(2135);

		// Short strings are completed with the tail of the default string, so the default must
		// have at least 6 characters.
		if (hex.length() < 6) {
			// fill up with the default
			String empty = StringTable.getString(2135);
			hex += empty.substring(hex.length());
		}

		try {
			red = Integer.parseInt(hex.substring(0, 2), 16);
			green = Integer.parseInt(hex.substring(2, 4), 16);
			blue = Integer.parseInt(hex.substring(4, 6), 16);
		}
		catch (Exception e) {
			;
		}
		return new Color(red, green, blue);
	}

	/**
	 * Gives color representation of a hex string.
	 * 
	 * @param hex
	 *            string to convert into a color
	 * 
	 * @return color representation of hex string color or null
	 */
	public static Color parseColor(String hex) {
		int red, green, blue;
		if (hex == null)
			return null;
		if (hex.length() == 0)
			return null;

		// Each missing character is filled with one filler string. Any unparsable pair makes the
		// whole result null.
		if (hex.length() < 6) {
			// fill up to six characters
			for (int l = hex.length(); l < 6; l++)
				hex += StringTable.getString(2067);
		}

		try {
			red = Integer.parseInt(hex.substring(0, 2), 16);
			green = Integer.parseInt(hex.substring(2, 4), 16);
			blue = Integer.parseInt(hex.substring(4, 6), 16);
		}
		catch (Exception e) {
			log(ERROR, StringTable.getString(2069), hex, StringTable.getString(2089));
			return null;
		}
		return new Color(red, green, blue);
	}

	/**
	 * Enclose a content string with a tag (without checks).
	 * 
	 * @param tag
	 *            tag to use in the enclosing.
	 * @param content
	 *            content to enclose.
	 * @return enclosed string.
	 */
	public static String tag(String tag, String content) {
		// Null or empty content produces no element at all, not an empty one.
		if ((content == null) || (content.length() == 0))
			return "";

		String res = StringTable.getString(365) + tag + StringTable.getString(367) + content + StringTable.getString(369) + tag
				+ StringTable.getString(367);
		return res;
	}

	/**
	 * Return a vector mapped as an XML based string with tags.
	 * 
	 * @param rootTag
	 *            tag, which encloses the subtags.
	 * @param subTag
	 *            tags, which is applied to each vector element.
	 * @param vector
	 *            vector to map.
	 * @return XML encoded vector or null if the vector is empty.
	 */
	public static String tagv(String rootTag, String subTag, Vector vector) {
		Enumeration e = vector.elements();
		String res;

		// An empty vector gives null, not an empty root element. Each entry goes through tag(), so
		// empty entries vanish.
		if (e.hasMoreElements()) {
			res = StringTable.getString(365) + rootTag + StringTable.getString(2064);

			while (e.hasMoreElements()) {
				String entry = (String) e.nextElement();
				res += tag(subTag, entry);
			}
			res += StringTable.getString(369) + rootTag + StringTable.getString(2064);
		}
		else
			return null;
		return res;
	}

	/**
	 * Reads JEasy objects from a the passed reader and register these JEasy
	 * objects on the object worker.
	 * 
	 * @param in
	 *            reader
	 */
	public static void readJEObj(BufferedReader in) {
		readJEObj(in, StringTable.getString(2028), JEObject.getObjectsHashMap(), StringTable.getString(2014));
	}

	/**
	 * Reads JEasy objects from a the passed reader and register these JEasy
	 * objects on the object worker.
	 * 
	 * @param in
	 *            reader
	 * @param jchildrenTag
	 * @param jobjectsHashMap
	 * @param packageName
	 */
	public static void readJEObj(BufferedReader in, String jchildrenTag, HashMap jobjectsHashMap, String packageName) {

		String input;
		int strt;
		String stop;
		String className;

		// suspend the animation thread during creation of the objects:
		boolean enableAnimation = false;
		// Animation is off while objects are built, and it is turned back on only if it was on
		// before.
		if (JEObject.isGlobalAnimation()) {
			JEObject.setGlobalAnimation(false);
			enableAnimation = true;
		}

		while (in != null) {
			input = null;
			try {
				input = in.readLine();
			}
			catch (IOException e) {
				// A read error leaves input null, which ends the loop.
				log(ERROR, StringTable.getString(1973), "", StringTable.getString(2034) + e.getMessage());
			}
			if (input == null)
				// no more object received
				break;

			// create the object described by the tag:
			if ((strt = input.indexOf(StringTable.getString(365))) >= 0
					&& !(className = input.substring(strt + 1, input.indexOf(StringTable.getString(367))))
							.equals(jchildrenTag)
					&& !className.startsWith(StringTable.getString(2061))) {
				try {
					// The class name is the text from just after the opening marker to the first
					// closing marker on the line. The body is read up to the matching end tag and
					// passed to a public String constructor.
					Class cls = Class.forName(packageName + StringTable.getString(1971) + className);
					Constructor c = cls.getConstructor(new Class[] { String.class });
					stop = StringTable.getString(369) + className + StringTable.getString(367);
					String node = JEUtil.l2s(in, stop);
					JEObject o = (JEObject) c.newInstance(new Object[] { node });
					JEObject.registerJEObject(o);
				}
				catch (Exception e) {
					// A failing object is logged and reading goes on with the next line.
					log(ERROR, StringTable.getString(1973), "", StringTable.getString(1992) + input + StringTable.getString(229) + e);
					continue;
				}
			}
		}

		// restart the Animation thread if it was running:
		if (enableAnimation)
			JEObject.setGlobalAnimation(true);
	}

	/**
	 * Reads JEasy objects from a the passed XML InputStream and registers the
	 * JEasy objects on the object worker.
	 * 
	 * @param is
	 *            XMLInputStream.
	 */
	public static void readJEObj(InputStream is) {
		readJEObj(is, StringTable.getString(2028), StringTable.getString(2014));
	}

	/**
	 * Reads JEasy objects from a the passed XML InputStream and registers the
	 * created JEasy objects.
	 * 
	 * @param is
	 *            XMLInputStream.
	 * @param jchildrenTag
	 * @param packageName
	 */
	public static void readJEObj(InputStream is, String jchildrenTag, String packageName) {

		// suspend the animation thread during creation of the objects:
		boolean enableAnimation = false;
		// Same suspend and restore as in the reader variant.
		if (JEObject.isGlobalAnimation()) {
			JEObject.setGlobalAnimation(false);
			enableAnimation = true;
		}

		JENode node = JESaxParser.parse2Tree(is);
		JENode element;

		for (int i = 0; i < node.getChildCount(); i++) {
			element = (JENode) node.getChildAt(i);
			createJEObjFromNode(element, packageName);
		}

		// restart the Animation thread if it was running:
		if (enableAnimation)
			JEObject.setGlobalAnimation(true);
	}

	public static void createJEObjFromNode(JENode node) {
		createJEObjFromNode(node, StringTable.getString(2014));
	}

	public static void createJEObjFromNode(JENode node, String packageName) {
		String name = "";
		Object o = null;
		Class cls;
		Constructor c;

		// create the object described by the node:
		try {
			JEElement E = node.getElement();
			name = E.getName();
			// The element name, prefixed with the package, must name a class with a public
			// constructor taking a JENode.
			cls = Class.forName(packageName + StringTable.getString(1971) + name);
			c = cls.getConstructor(new Class[] { JENode.class });
			o = c.newInstance(new Object[] { node });
			// it is a temporary object, close it when the parent closes:
			if (JEObject.isPreview())
				((JEObject) o).setPreviewMember(true);
			JEObject.registerJEObject((JEObject) o);
		}
		catch (Exception e) {
			log(ERROR, StringTable.getString(1973), name, StringTable.getString(1992) + e);
			e.printStackTrace();
			return;
		}
	}

	// replaces all occurrences of one string into another
	public static String replace(String str, String pattern, String replace) {
		// An empty pattern would match everywhere, so the input is returned unchanged.
		if (str == null || pattern == null || replace == null || pattern.length() == 0)
			return str;

		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		if ((s = str.indexOf(pattern)) == -1)
			return str;

		// Matches are found left to right without overlap, and the search resumes after each
		// match: replace("aaaa", "aa", "b") gives "bb". Inserted text is never searched again.
		while (s != -1) {
			result.append(str.toCharArray(), e, s - e);
			result.append(replace);
			e = s + pattern.length();
			s = str.indexOf(pattern, e);
		}
		result.append(str.toCharArray(), e, str.toCharArray().length - e);
		return result.toString();
	}

	// replace the first occurrence of a String
	public static String replaceOnce(String str, String pattern, String replace) {
		if (str == null || pattern == null || replace == null || pattern.length() == 0)
			return str;

		int s = 0;
		StringBuffer result = new StringBuffer();

		if ((s = str.indexOf(pattern)) == -1)
			return str;

		result.append(str.toCharArray(), 0, s);
		result.append(replace);
		int e = s + pattern.length();
		result.append(str.toCharArray(), e, str.toCharArray().length - e);
		return result.toString();
	}

	// *******************************************************************
	// ******* file level ********************************************
	// **********************************************************************

	// checks whether a file exists with some exception handling
	public static boolean existsFile(String name) {
		File file;
		boolean res = false;
		try {
			file = new File(name);
			if (file.exists())
				res = true;
		}
		catch (Exception e) {
		}
		return res;
	}

	// copy a file to another location:
	public static boolean copyFile(String fromFile, String toFile) {

		FileInputStream InputStream;
		FileOutputStream OutputStream;
		boolean res = false;
		int len;

		// The target is deleted first. If that fails nothing is copied, and if copying fails
		// afterwards the target no longer exists.
		if (!(res = JEUtil.deleteFile(toFile))) {
			System.out.println(StringTable.getString(1929) + toFile + StringTable.getString(1881));
			return res;
		}

		try {
			res = false;
			InputStream = new FileInputStream(new File(fromFile));
			OutputStream = new FileOutputStream(new File(toFile));
			byte[] buf = new byte[1024];
			while ((len = InputStream.read(buf)) != -1) {
				OutputStream.write(buf, 0, len);
			}
			InputStream.close();
			OutputStream.close();
			res = true;
		}
		// any error means that the file can not be written:
		catch (Exception e) {
			System.out.println(e + StringTable.getString(1953));
		}

		return res;
	}

	// writes a string to a file:
	public static boolean writeFile(String str, String fileName) {

		FileOutputStream OutputStream;
		boolean res = false;

		if (!(res = JEUtil.deleteFile(fileName))) {
			System.out.println(StringTable.getString(1856) + fileName + StringTable.getString(1881));
			return res;
		}

		try {
			res = false;
			OutputStream = new FileOutputStream(new File(fileName));
			// getBytes uses the platform default charset.
			OutputStream.write(str.getBytes());
			OutputStream.close();
			res = true;
		}
		// any error means that the file can not be written:
		catch (Exception e) {
			System.out.println(e + StringTable.getString(1904) + fileName + StringTable.getString(1432));
		}
		return res;
	}

	// writes a string to a file:
	public static boolean str2f(String line, String fileName) {
		FileWriter out;
		boolean res = false;

		if (!(res = JEUtil.deleteFile(fileName))) {
			System.out.println(StringTable.getString(1411) + line + StringTable.getString(1432));
			return res;
		}

		try {
			res = false;
			// FileWriter writes with the platform default encoding.
			out = new FileWriter(new File(fileName));
			out.write(line);
			out.close();
			res = true;
		}
		// any error means that the file can not be written:
		catch (Exception e) {
			System.out.println(e + StringTable.getString(1826));
		}
		return res;
	}

	// writes from a IS to a file:
	public static boolean is2f(InputStream is, String fileName) {
		FileWriter out;
		boolean res = false;

		// The whole stream is read into memory before the target is touched.
		String line = is2s(is);
		if (line == null) {
			System.out.println(StringTable.getString(1787));
			return res;
		}

		if (!(res = JEUtil.deleteFile(fileName))) {
			System.out.println(StringTable.getString(1411) + line + StringTable.getString(1432));
			return res;
		}

		try {
			res = false;
			StringReader sr = new StringReader(line);
			out = new FileWriter(new File(fileName));
			out.write(line);
			sr.close();
			out.close();
			res = true;
		}
		// any error means that the file can not be written:
		catch (Exception e) {
			System.out.println(e + StringTable.getString(1826));
		}

		return res;
	}
	
	/**
	 * Open a URL.
	 * 
	 * If JEasy is used as an applet, the method calls the showDocument()
	 * method of the applet context.
	 * 
	 * Otherwise this method tries to open the URL by reflection first; if that fails,
	 * a fallback depending on a system property is used.
	 * 
	 * @param uri the url.
	 * @return true on success.
	 */
	@SneakyThrows
	public static boolean openURL(String uri) {
		
		// In an applet the document is shown through the applet context, and nothing else is
		// tried.
		if (JEObject.isApplet()) {
			JEObject.getAppletContext().showDocument(new URL(uri), StringTable.getString(1562));
			return true;
		}
		
		String[] commands = { StringTable.getString(1569), StringTable.getString(1583), StringTable.getString(1591),
				StringTable.getString(1597), StringTable.getString(1606), StringTable.getString(1616), StringTable.getString(1625),
				StringTable.getString(1632), StringTable.getString(1643) };
		
		// The class and methods are looked up by reflection. Any failure, including a missing
		// class or method, falls through to the branches chosen by a system property.
		try {
			Class<?> d = Class.forName(StringTable.getString(1651));
			d.getDeclaredMethod(StringTable.getString(1668), new Class[] { URI.class }).invoke(
					d.getDeclaredMethod(StringTable.getString(1675)).invoke(null),
					new Object[] { URI.create(uri) });
		} catch (Exception ignore) { // not available or failed
			
			String OS = System.getProperty(StringTable.getString(1686));
			if (OS.startsWith(StringTable.getString(1694))) {
				Class<?> d = Class.forName(StringTable.getString(1701));
				d.getDeclaredMethod(StringTable.getString(1727), new Class[]{String.class}).invoke(null,new Object[] {uri});
			}
			else if (OS.startsWith(StringTable.getString(1735))) {
				// The command is split on whitespace and the URI is added as one last argument,
				// even if it contains spaces.
				StringTokenizer st = new StringTokenizer(StringTable.getString(1743));
				String[] cmdArray = new String[st.countTokens() + 1];
				int n = 0;
				while (st.hasMoreTokens())
					cmdArray[n++] = st.nextToken();
				cmdArray[n] = uri;
				Runtime.getRuntime().exec(cmdArray);
			} else { // use the first available command
				String command = null;
				// Each command is probed by a separate process, and the first whose probe prints
				// output is started with the URI. Once command is set, the remaining entries are
				// not probed.
				for (String b : commands)
					if (command == null
							&& Runtime.getRuntime()
									.exec(new String[] { StringTable.getString(1781), b })
									.getInputStream().read() != -1)
						Runtime.getRuntime().exec(
								new String[] { command = b, uri });
				// With no usable command the exception lists all candidates. @SneakyThrows lets
				// this checked exception leave without a throws clause.
				if (command == null)
					throw new Exception(Arrays.toString(commands));
			}
		}
		// true only means a launch was attempted; the started process is not awaited.
		return true;
	}

	/**
	 * Return a URL as input stream (use always a try catch block).
	 * 
	 * @param url
	 *            URL to open (point to a existing resource).
	 * @return InputStream or null on failure (a message is written to stderr).
	 */
	public static InputStream url2is(String url) {
		URL myUrl_ = null;

		try {
			myUrl_ = new URL(url);

		}
		catch (MalformedURLException e) {
			System.err.println(StringTable.getString(1500) + url);
			return null;
		}

		try {
			// The caller owns the returned stream and must close it.
			return myUrl_.openStream();
		}
		catch (IOException e1) {
			System.err.println(StringTable.getString(1524) + url);
			return null;
		}
	}

	// copy a file to another location:
	public static boolean f2f(String file1, String file2) {

		FileInputStream InputStream;
		FileOutputStream OutputStream;
		boolean res = false;
		int len;

		if (!(res = JEUtil.deleteFile(file2))) {
			System.out.println(StringTable.getString(1411) + file1 + StringTable.getString(1432));
			return res;
		}

		try {
			res = false;
			InputStream = new FileInputStream(file1);
			OutputStream = new FileOutputStream(new File(file2));
			byte[] buf = new byte[1024];
			while ((len = InputStream.read(buf)) != -1) {
				OutputStream.write(buf, 0, len);
			}
			InputStream.close();
			OutputStream.close();
			res = true;
		}

		// any error means that the file can not be written:
		catch (Exception e) {
			System.err.println(StringTable.getString(1455) + file1 + StringTable.getString(1484));
		}
		return res;
	}

	/**
	 * Delete a file or return true if it did not exist.
	 * 
	 * @param fullFileName
	 *            path and filename of the file, which should be deleted.
	 * @return true if the file has been deleted or did not exist.
	 */
	public static boolean deleteFile(String fullFileName) {
		boolean res = false;
		try {
			File F = new File(fullFileName);
			if (!F.exists())
				return true; // did not exist
			// There are up to two attempts, sleeping 1 s and then 2 s after each failure, so a
			// file that cannot be deleted delays the caller about 3 s before false is returned.
			for (int z = 1; z <= 2; z++) {
				if ((res = F.delete()))
					return res;
				Thread.sleep(z * 1000);
			}
			System.err.println(StringTable.getString(1380) + fullFileName);
		}
		catch (Exception e) {
			System.err.println(StringTable.getString(1380) + fullFileName + StringTable.getString(229) + e);
		}
		return res;
	}

	// move a file to another location:
	public static boolean moveFile(String file1, String file2) {

		boolean res = false;

		try {
			if (existsFile(file2))
				res = deleteFile(file2);

			// copyFile deletes the target again itself. The source is removed only after the copy
			// returned true.
			if (!(res = JEUtil.copyFile(file1, file2))) {
				System.out.println(StringTable.getString(1344) + file1 + StringTable.getString(1359) + file2
						+ StringTable.getString(1377));
			}
			else
				// delete the source only after a successful copy:
				res = deleteFile(file1);
		}

		// any error means that the file can not be written:
		catch (Exception e) {
			System.out.println(StringTable.getString(1344) + file1 + StringTable.getString(1359) + file2 + StringTable.getString(1377));
		}
		return res;
	}

	// rename a file:
	public static boolean renameFile(String file1, String file2) {

		boolean res = false;

		try {
			File F1 = new File(file1);
			// renameTo reports most failures by returning false rather than throwing, and its
			// behavior depends on the platform.
			res = F1.renameTo(new File(file2));
		}
		catch (Exception e1) {
			System.out.println(e1 + StringTable.getString(1303));
		}
		return res;
	}

	/**
	 * create a list of the files in specified directory.
	 * 
	 * @param dirName
	 *            directory name.
	 * @param regex
	 *            a regular expression used to filter the file list.
	 * @return array containing all matching file names or null if there are
	 *         none.
	 */
	public static Object[] dirList(String dirName, String regex) {
		boolean isRegEx = false;
		if (regex != null) {
			// An invalid pattern throws, and is reported like one that does not check.
			try {
				isRegEx = checkRegExPattern(regex);
			}
			catch (PatternSyntaxException e) {
			}
			if (!isRegEx) {
				String errorMsg = StringTable.getString(1277) + regex;
				System.out.println(errorMsg);
			}
		}

		File file = new File(dirName);
		String fl[] = file.list();
		ArrayList<String> fileList = new ArrayList<String>();

		// null stands both for a missing or unreadable directory and for a list with no matches.
		if (fl == null)
			return null;

		for (int z = 0; z < fl.length; z++) {
			// The regex must match the whole file name. With a null regex every name is listed.
			if (!isRegEx || regex(regex, fl[z]))
				fileList.add(fl[z]);
		}

		if (fileList.isEmpty())
			return null;
		return fileList.toArray();
	}

	// reads a file and returns the file contents:
	public static String f2str(String fileName) {
		File F;
		InputStream is;
		try {
			F = new File(fileName);
			is = new FileInputStream(F);
			InputStreamReader isr = new InputStreamReader(is);
			return isr2str(isr);
		}
		catch (Exception e) {
			System.out.println(StringTable.getString(1259) + e + StringTable.getString(1230) + fileName + StringTable.getString(1239));
			return null;
		}
	}

	// reads a file and returns the file contents:
	public static String f2str(File F) {
		InputStream is;
		try {
			is = new FileInputStream(F);
			InputStreamReader isr = new InputStreamReader(is);
			return isr2str(isr);
		}
		catch (Exception e) {
			System.out.println(e + StringTable.getString(1230) + F.getName() + StringTable.getString(1239));
			return null;
		}
	}

	/**
	 * Convert a URL into a String.
	 * 
	 * @param url
	 *            URL, which must point to a existing resource.
	 * @return The converted URL or null on failure.
	 */
	public static String url2str(URL url) {
		try {
			InputStream is = url.openStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			StringBuffer data = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				// Every line, including the last, is followed by the separator, so the resource's
				// own line endings are replaced.
				data.append(line + StringTable.getString(229));
			}
			is.close();
			return data.toString();
		}
		catch (IOException e) {
		}
		return null;
	}

	/**
	 * replace a XML sub string in a XML string with a new sub string. Sub
	 * strings with the given id are removed.
	 * 
	 * @param xml
	 *            String, which contains a sub string with a sub XML string, that
	 *            must be substituted.
	 * @param jetag
	 *            JEasy tag, the sub substring to replace.
	 * @param id
	 *            Id, which description must be substituted by the new sub
	 *            string.
	 * @param newstring
	 *            New substring, which substitutes an original description.
	 * @return String with the substituted substring.
	 */
	public static String replaceTagId(String xml, String jetag, String id, String newstring) {
		String res = "";
		Vector parmStrings = JESimpleParser.getXMLSubStringVector(xml, jetag);

		// remove entry if the name of the component equals the id:
		for (int i = 0; i < parmStrings.size(); i++) {
			String item = (String) parmStrings.get(i);
			String str = JESimpleParser.getXMLSubString(item, StringTable.getString(1036));
			if (str.equals(id))
				parmStrings.remove(i);
		}

		int propStr = xml.indexOf(StringTable.getString(1211));
		int propEnd = xml.lastIndexOf(StringTable.getString(1220));

		// A result is built only when the start marker is absent; otherwise the empty string is
		// returned.
		if (propStr < 0) {
			// The output keeps the outer tag up to its first closing marker, then newstring, then
			// the remaining sub strings, then the tail from the last end marker or, without one,
			// from the end of the outer tag.
			int tagEnd = xml.indexOf(StringTable.getString(367)) + 1;
			res = res + xml.substring(0, tagEnd);

			String xmlLocal = res + newstring;
			// put all other sub strings behind the substituted description:
			for (int i = 0; i < parmStrings.size(); i++)
				xmlLocal += (String) parmStrings.get(i);

			if (propEnd >= 0)
				xmlLocal += xml.substring(propEnd);
			else
				xmlLocal += xml.substring(tagEnd);

			res = xmlLocal;
		}
		return res;
	}

	// ***********************************************************************
	// ****** call methods in order to customize objects ******************
	// ***********************************************************************
	/**
	 * Customize a object by setting default values.
	 * 
	 * @param objectDescription
	 *            EasyObjectDescription
	 */
	public void customizeObject(String objectDescription) {
		// This is an instance method, unlike the static helpers. Each entry becomes one invocation
		// XML for XMLMethodInvocation, and the two listed parm values select a different type tag.
		String methodCall;
		Vector parmStrings = JESimpleParser.getXMLSubStringVector(objectDescription, StringTable.getString(1039));
		for (Iterator e = parmStrings.iterator(); e.hasNext();) {
			String customizeXML = (String) e.next();

			String obj = JESimpleParser.getXMLSubString(customizeXML, StringTable.getString(1036));
			String func = JESimpleParser.getXMLSubString(customizeXML, StringTable.getString(1046));
			String parm = JESimpleParser.getXMLSubString(customizeXML, StringTable.getString(1053));

			methodCall = StringTable.getString(1059) + obj + StringTable.getString(1088);
			methodCall += StringTable.getString(1100) + func + StringTable.getString(1109);
			if (parm.equals(StringTable.getString(1119)) || parm.equals(StringTable.getString(1124)))
				methodCall += StringTable.getString(1130);
			else
				methodCall += StringTable.getString(1164);
			methodCall += StringTable.getString(1197) + parm + StringTable.getString(1197);
			XMLMethodInvocation(methodCall);
		}
	}

	/**
	 * Return an object description without any language portions other than the
	 * parameter and the default.
	 * 
	 * @param objectDescription
	 *            EasyObjectDescription
	 * @param language
	 *            language specified in ISO language country codes.
	 * @return EasyObjectDescription
	 */
	public static String regardLocale(String objectDescription, String language) {
		if (language == null)
			return removeLocales(objectDescription);

		Vector languages = JESimpleParser.getXMLSubStringVector(objectDescription, StringTable.getString(1029));
		for (int langVar = 0; langVar < languages.size(); langVar++) {
			String xmlStr = (String) languages.get(langVar);
			String langLoc = JESimpleParser.getXMLSubString(xmlStr, StringTable.getString(1036));
			// The first locale block whose id equals language is put in front of the description
			// returned by removeLocales.
			if (langLoc != null && langLoc.equals(language))
				return xmlStr + removeLocales(objectDescription);
		}
		return removeLocales(objectDescription);
	}

	/**
	 * Remove all locale entries.
	 * 
	 * @param objectDescription
	 * @return modified object description.
	 */
	public static String removeLocales(String objectDescription) {
		int pos1 = objectDescription.indexOf(StringTable.getString(1008));
		if (pos1 < 0)
			return objectDescription;

		// Only the first locale block is removed. The cut ends 10 characters after the start of
		// the end marker.
		int pos2 = objectDescription.indexOf(StringTable.getString(1018));
		if (pos2 > 0)
			pos2 += 10;
		return objectDescription.substring(0, pos1) + objectDescription.substring(pos2);
	}

	// ***********************************************************
	// **** compress and decompress String to file layer *********
	// ***********************************************************

	/**
	 * Compress deflate and encrypt a byte array.
	 * 
	 * @param buffer
	 *            input.
	 * @param testCipher
	 *            Cipher object used for encrypting the compressed data. If
	 *            null it will return just the compressed bytes.
	 * @return Returns the compressed bytes.
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */

	public byte[] compress(byte[] buffer, Cipher testCipher) throws BadPaddingException, IllegalBlockSizeException {
		Deflater defl = new Deflater();
		// Deflater levels run from 0 to 9, and 2 favours speed over size. The default zlib format
		// is used, matching the plain Inflater in decompress.
		defl.setLevel(2);
		defl.setInput(buffer);
		defl.finish();
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(buffer.length);
		byte[] tmp = new byte[1024];// create a temporary output byte buffer
		int count = 0;
		while (!defl.finished()) {
			count = defl.deflate(tmp);// compress the chunk of bytes in the input
										// buffer
			outBuffer.write(tmp, 0, count);// write the compressed bytes
		}
		try {
			outBuffer.close();
		}
		catch (IOException ex) {
		}
		// Compression comes before encryption, so decompress must decrypt first and then inflate.
		if (testCipher == null)
			return outBuffer.toByteArray();
		byte[] outBA = outBuffer.toByteArray();
		return encrypt(outBA, testCipher);
	}

	/**
	 * Compress, deflate a String in a byte array.
	 * 
	 * @param in
	 *            input.
	 * @return Returns the compressed bytes.
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public byte[] compress(String in) throws BadPaddingException, IllegalBlockSizeException {
		return compress(in, null);
	}

	/**
	 * Compress, deflate and encrypt a String in a byte array.
	 * 
	 * @param in
	 *            input.
	 * @param testCipher
	 *            object used for encrypting the compressed data. If
	 *            null it will return just the compressed bytes.
	 * @return Returns the compressed bytes.
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public byte[] compress(String in, Cipher testCipher) throws BadPaddingException, IllegalBlockSizeException {
		// getBytes here and new String in decompress both use the platform default charset, so
		// both sides need the same one.
		return compress(in.getBytes(), testCipher);
	}

	/**
	 * Decompress a String from the input stream (without encryption).
	 * 
	 * @param is
	 *            input.
	 * @return Returns the decompressed String.
	 * @throws IOException
	 */
	public String decompress(InputStream is) throws IOException, BadPaddingException, IllegalBlockSizeException {
		return decompress(is, null);
	}

	/**
	 * Decompress, decrypt and inflate a String from the input stream.
	 * 
	 * @param is
	 *            input.
	 * @param testDecipher
	 *            Decipher object used for decrypting the compressed bytes.
	 *            If null the bytes are only decompressed.
	 * @return Returns the decompressed and decrypted String.
	 * @throws IOException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String decompress(InputStream is, Cipher testDecipher) throws IOException, BadPaddingException,
			IllegalBlockSizeException {
		ByteArrayOutputStream dOut = new ByteArrayOutputStream(4096);
		int count;
		while (true) {// loop until all bytes are read from the input stream
			byte[] in = new byte[4096];
			if ((count = is.read(in)) < 0)
				break;

			dOut.write(in, 0, count);
		}
		// The stream is read to its end and closed here.
		is.close();
		if (testDecipher == null)
			return (new String(decompress(dOut.toByteArray())));
		byte[] intext = decompress(decrypt(dOut.toByteArray(), testDecipher));
		return (new String(intext));
	}

	public byte[] compress(byte[] data) {
		Deflater defl = new Deflater();
		defl.setLevel(2);
		defl.setInput(data);
		defl.finish();
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(data.length);
		byte[] tmp = new byte[1024];// create a temporary output byte buffer
		int count = 0;
		while (!defl.finished()) {
			count = defl.deflate(tmp);// compress the chunk of bytes in the input
										// buffer
			outBuffer.write(tmp, 0, count);// write the compressed bytes
		}
		try {
			outBuffer.close();
		}
		catch (IOException ex) {
		}
		return outBuffer.toByteArray();
	}

	public byte[] decompress(byte[] in) {
		Inflater infl = new Inflater();
		infl.setInput(in);
		// The output buffer starts at the input size and grows as needed.
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(in.length);
		byte[] tmp = new byte[1024];// create a temporary output byte buffer
		int count = 0;
		// Truncated data leaves the inflater waiting for input, and corrupt data fails on every
		// further call, so either ends the loop with what was decompressed so far.
		while (!infl.finished() && !infl.needsInput()) {// loop until all bytes are decompressed
			try {
				count = infl.inflate(tmp);// decompress the chunk of bytes in
											// the input buffer
				outBuffer.write(tmp, 0, count);// write the decompressed bytes
			}
			catch (DataFormatException ex) {
				System.out.println(ex);
				break;
			}
		}
		try {
			outBuffer.close();
		}
		catch (IOException ex) {
		}
		return outBuffer.toByteArray();
	}

	public byte[] decrypt(byte[] in, Cipher testDecipher) throws BadPaddingException, IllegalBlockSizeException {
		return testDecipher.doFinal(in);
	}

	public byte[] encrypt(byte[] in, Cipher testCipher) throws BadPaddingException, IllegalBlockSizeException {
		return testCipher.doFinal(in);
	}

	/**
	 * Register a call back target.
	 * 
	 * @param cb
	 *            JECallBack object.
	 * @param jeasyId
	 *            jeasy ID.
	 * @return false if the jeasyId is unknown.
	 */
	public static boolean registerJECallBack(JECallBack cb, String jeasyId) {

		// find the destination object:
		JEObject jeo = getJO(jeasyId);
		// An unknown id registers nothing. A later registration for the same id replaces the
		// earlier one.
		if (jeo == null)
			return false;

		// simple put on a hashtable:
		if (callBacks == null)
			callBacks = new Hashtable();
		if (previewCallBacks == null)
			previewCallBacks = new Hashtable();
		// In preview mode the call back goes to the preview table, which getRegisteredJECallBack
		// reads for preview members.
		if (JEObject.isPreview())
			previewCallBacks.put(jeasyId, cb);
		else
			callBacks.put(jeasyId, cb);
		return true;
	}

	/**
	 * Register a temporary call back target (used in preview objects).
	 * 
	 * @param cb
	 *            JECallBack object.
	 * @param jeasyId
	 *            the object id the call back applies to.
	 * @return false if the jeasyId is unknown.
	 */
	public static boolean registerPreviewJECallBack(JECallBack cb, String jeasyId) {

		// find the destination object:
		JEObject jeo = getJO(jeasyId);
		if (jeo == null)
			return false;

		// simple put on a hashtable:
		if (callBacks == null)
			callBacks = new Hashtable();
		if (previewCallBacks == null)
			previewCallBacks = new Hashtable();
		previewCallBacks.put(jeasyId, cb);
		return true;
	}

	// is descendant a descendant of owner?
	public static boolean isIdDescendantOf(String descendant, String owner) {
		// The walk starts at descendant's parent, so an id is not its own descendant, while a
		// direct child counts.
		String parent = descendant;

		JEComponent jec = null;
		do {
			jec = (JEComponent) getJO(parent);
			if (jec == null)
				return false;
			parent = jec.getParentId();
			if (parent == null)
				return false;
		} while (!parent.equals(owner));
		return true;
	}

	/**
	 * Searches the component and then its parents for the first registered call back, using the
	 * preview table for preview members. Returns null when no registration has ever been made.
	 */
	public static JECallBack getRegisteredJECallBack(String id, JEComponent jec) {

		String oldParent = "";
		if (jec == null)
			return null;
		if (callBacks == null)
			return null;

		JECallBack cb;
		while (true) {
			try {
				// use the hash map of the non-preview objects:
				if (jec != null && !jec.isPreviewMember()) {
					cb = (JECallBack) callBacks.get(id);
				}
				// use hash map of the preview objects:
				else {
					cb = (JECallBack) previewCallBacks.get(id);
				}
			}
			catch (Exception e) {
				return null;
			}
			if (cb != null)
				return cb;

			if (jec == null)
				return null;
			// continue with the parent of the object:
			id = jec.getParentId();
			// oldParent only catches a parent id equal to the one just visited. The walk ends at a
			// null or empty parent id.
			if (id == null || id.length() == 0 || id.equals(oldParent))
				break;
			oldParent = id; // avoid endless loops
			if (jec.isPreviewMember())
				jec = (JEComponent) JEObject.getPreviewHashMap().get(id);
			else
				jec = (JEComponent) getJO(id);
		}
		return cb;
	}

	/**
	 * Add Items to a vector, which must be separated by a list of delimiter
	 * characters.
	 * 
	 * @param list
	 *            Vector, which stores the separated string parts. If this list
	 *            is null, a new list is created and returned.
	 * @param input
	 *            String, which must be splitted.
	 * @param delimiters
	 *            delimiter characters.
	 * @return Vector with new elements added.
	 */
	public static Vector getSeparatedList(Vector list, String input, String delimiters) {
		if (list == null)
			list = new Vector();

		// Adjacent delimiters yield no empty tokens: "a,,b" with "," adds "a" and "b".
		StringTokenizer st = new StringTokenizer(input, delimiters);
		while (st.hasMoreTokens())
			list.add(st.nextToken());

		return list;
	}

	/**
	 * returns a String with used Memory and processors of the JVM.
	 * 
	 * @return memory in used with the heap size.
	 */

	public static String getMemory() {
		return getMemory(null);
	}

	/**
	 * returns a String with used Memory and processors of the JVM.
	 * 
	 * @param preString
	 *            - preString of the line
	 * @return memory in used with the heap size.
	 */
	public static String getMemory(String preString) {
		Runtime rt = Runtime.getRuntime();

		String outString = "";
		if (preString != null)
			outString = StringTable.getString(883) + preString + StringTable.getString(900);
		// Used memory is total minus free heap; all values are in bytes.
		outString += StringTable.getString(903) + rt.availableProcessors() + StringTable.getString(916)
				+ (rt.totalMemory() - rt.freeMemory()) + StringTable.getString(932) + rt.totalMemory()
				+ StringTable.getString(949) + rt.freeMemory() + StringTable.getString(965) + rt.maxMemory();
		return outString;
	}

	/**
	 * Adjust a position on the display such that an object can be placed
	 * visible.
	 * 
	 * @param comp
	 *            camponent, which is placed.
	 * @param x
	 *            x position of its top left corner.
	 * @param y
	 *            y position of its top left corner.
	 * @return Point where a dialog box or other components can be put (which
	 *         then should be totally visible).
	 */
	public static Point adjustLocationToScreen(Component comp, int x, int y) {
		Point adjusted = new Point(x, y);

		Toolkit toolKit = Toolkit.getDefaultToolkit();
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gDevs = gEnv.getScreenDevices();

		// search the screen device, which contains the position:
		int devNumber;
		GraphicsConfiguration gc;
		for (devNumber = 0; devNumber < gDevs.length; devNumber++) {
			if (gDevs[devNumber].getType() != GraphicsDevice.TYPE_RASTER_SCREEN)
				continue;
			gc = gDevs[devNumber].getDefaultConfiguration();
			Rectangle screenBounds = gc.getBounds();
			if (screenBounds.contains(adjusted))
				break;
		}
		Insets insets = new Insets(0, 0, 0, 0);

		Rectangle actualScreenBounds = new Rectangle(toolKit.getScreenSize());
		// Get sizes:
		int effectiveScreenWidth = actualScreenBounds.width - Math.abs(insets.left + insets.right);
		int effectiveScreenHeight = actualScreenBounds.height - Math.abs(insets.top + insets.bottom);
		// Right and bottom are clamped before left and top, so a component larger than the screen
		// lands at the top-left corner. Example: screen width 1920, component width 300, x 1800
		// gives x 1620.
		Dimension gSize = comp.getPreferredSize();
		// check right border:
		if ((adjusted.x + gSize.width) > (actualScreenBounds.x + effectiveScreenWidth))
			adjusted.x = (actualScreenBounds.x + effectiveScreenWidth) - gSize.width;
		// check bottom border:
		if ((adjusted.y + gSize.height) > (actualScreenBounds.y + effectiveScreenHeight))
			adjusted.y = (actualScreenBounds.y + effectiveScreenHeight) - gSize.height;
		// check left border (in case gSize.width > effectiveScreenWidth - rightBorder):
		if (adjusted.x < actualScreenBounds.x)
			adjusted.x = actualScreenBounds.x;
		// check upper border:
		if (adjusted.y < actualScreenBounds.y)
			adjusted.y = actualScreenBounds.y;

		return adjusted;
	}

	/**
	 * Get the Java version.
	 * 
	 * @return Returns the javaVersion.
	 */
	public static String getJavaVersion() {
		return javaVersion;
	}

	/**
	 * Return true if the Java version is not lower than the reference version.
	 * 
	 * @return true if the Java version is not lower than the reference version.
	 */
	public static boolean isJavaVersion1_6() {

		// String.compareTo compares character by character, not numerically.
		if (getJavaVersion().compareTo(StringTable.getString(879)) < 0)
			return false;
		return true;
	}

	/**
	 * Return the position of the mouse pointer on the screen. The position is
	 * read by reflection from the event if possible, else it is computed from
	 * the event source and the event position.
	 * 
	 * @param me
	 *            mouse event.
	 * @return Point containing the mouse pointer position on the screen.
	 */
	public static Point getLocationOnScreen(MouseEvent me) {
		// The method is looked up by reflection so that the call also works where it does not
		// exist. The fallback needs the event source to be a JComponent.
		if (isJavaVersion1_6()) {
			Class c = me.getClass();
			Method m;
			try {
				m = c.getMethod(StringTable.getString(828));
				return (Point) m.invoke(me);
			}
			catch (Exception ex) {
				System.out.println(StringTable.getString(848) + ex);
				// continue with the computed position
			}
		}
		Point Local = ((JComponent) me.getSource()).getLocationOnScreen();
		Local.x += me.getX(); // add the position of the mouse pointer in the
		Local.y += me.getY(); // component
		return Local;
	}

	/**
	 * Assign values in a xml tree to object attributes.
	 * 
	 * @param obj
	 *            JEasy Object further customized by the xmlTree.
	 * @param propertiesXmlTree
	 *            node containing all entries.
	 * @return true if successful.
	 */
	@SuppressWarnings("unchecked")
	public static boolean setProperties(JEObject obj, JENode propertiesXmlTree) {
		Enumeration e2;

		e2 = propertiesXmlTree.children();
		while (e2.hasMoreElements()) {
			JENode n = (JENode) e2.nextElement();
			String propertyName = n.getElement().getName();

			// with a child node, the value is the text of the first child
			String propertyValue;
			if (n.getChildCount() > 0) {
				JENode data = (JENode) n.getChildAt(0);
				propertyValue = data.toString();
			}
			else
				propertyValue = n.getElement().getData();
			// get attribute:
			String propertyAttrib = n.getElement().getAttribute(StringTable.getString(386));

			// object is already set:
			Object storedProperty = obj.getPropertyAsObject(propertyAttrib, propertyName);
			// On the first repeat the stored String becomes a Vector holding the old and new
			// values, and later repeats append. The cast requires the earlier value to be a
			// String.
			if (storedProperty != null) {
				// add property by creating a vector:
				if (storedProperty.getClass() != Vector.class) {
					Vector v = new Vector();
					v.add((String) storedProperty); // add existing string
					v.add(propertyValue); // add new string
					obj.setProperty(propertyAttrib, propertyName, v);
				}
				else
					// add a property to an existing vector:
					((Vector) storedProperty).add(propertyValue);
			}
			else
				obj.setProperty(propertyAttrib, propertyName, propertyValue);
		}
		return true;
	}

	/**
	 * Parse a properties XML string of the form
	 * &lt;Name&gt;value&lt;/Name&gt;... and set each property on the object.
	 * 
	 * @param obj
	 *            JEasy Object further customized by the xml string.
	 * @param propertiesXmlString
	 *            String containing all entries in a XML representation.
	 * @return false if a closing tag is not well formed, otherwise true.
	 */
	@SuppressWarnings("unchecked")
	public static boolean setProperties(JEObject obj, String propertiesXmlString) {

		// States: 0 waits for '<', 1 reads a tag name, 2 skips a closing tag up to '>', 3 reads a
		// value up to the next '<'. The for loop's i++ steps past the character that ended each
		// state.
		int stat = 0;
		StringBuffer propName = new StringBuffer();
		StringBuffer propValue = new StringBuffer();

		char nc;
		for (int i = 0; i < propertiesXmlString.length(); i++) {
			nc = propertiesXmlString.charAt(i);
			switch (stat) {
			case 0: // wait for opening tag
				while (true) {
					if (nc == '<') {
						stat = 1; // wait for tagname
						break;
					}
					// Text before the first tag and after the last one is ignored.
					if (++i >= propertiesXmlString.length())
						return true; // end of the string reached
					nc = propertiesXmlString.charAt(i);
				}
				break;
			case 1: // collect the tagname
				while (true) {
					// Closing tags that follow a value are consumed in state 2. A '/' here is an
					// empty element like "<Name/>", which sets nothing, or a stray closing tag,
					// which returns false.
					if (nc == '/') {
						stat = 0; // closing tag: wait for the start of a new tag
						propName = new StringBuffer();
						propValue = new StringBuffer(); // reset stringbuffers
						if (propertiesXmlString.charAt(++i) != '>')
							return false; // not wellformed xml
						break;
					}
					if (nc == '>') {
						stat = 3; // wait for value (till the next tag begins with '<')
						break;
					}
					propName.append(nc); // collect node name here
					nc = propertiesXmlString.charAt(++i);
				}
				break;
			case 2: // skip the closing tag
				while (true) {
					if (nc == '>') {
						stat = 0; // now we are waiting for a new tag
						break;
					}
					nc = propertiesXmlString.charAt(++i);
				}
				break;
			case 3: // collect the property value up to the next tag
				value: while (true) {
					// A value ends at the first '<', so nested elements are never collected as
					// values.
					if (nc == '<') {
						stat = 2;
						// store the value in the object's properties:
						Object storedProperty = obj.getPropertieHashMap().get(propName.toString());
						// A repeated property name turns the stored value into a Vector.
						if (storedProperty != null) {
							// replace the property by a vector:
							if (storedProperty.getClass() != Vector.class) {
								Vector v = new Vector();
								v.add(storedProperty); // keep the earlier value
								v.add(propValue.toString()); // add new string
								obj.setProperty(propName.toString(), v);
							}
							else
								// add a property to an existing vector:
								((Vector) storedProperty).add(propValue.toString());
						}
						else
							obj.setProperty(propName.toString(), propValue.toString());

						// create new buffers
						propName = new StringBuffer();
						propValue = new StringBuffer();
						break;
					}
					// An entity from '&' to ';', e.g. "&lt;", is decoded by xml2str. A missing ';'
					// or a truncated tag runs past the end and throws
					// StringIndexOutOfBoundsException.
					if (nc == '&') { // extract special chars from xml string
						String pattern = "" + nc;
						char ec = propertiesXmlString.charAt(++i);
						while (true) {
							if (ec == ';') {
								propValue.append(JESimpleParser.xml2str(pattern + ec));
								nc = propertiesXmlString.charAt(++i);
								continue value;
							}
							pattern += ec;
							ec = propertiesXmlString.charAt(++i);
						}
					}
					propValue.append(nc); // collect the plain value here
					nc = propertiesXmlString.charAt(++i);
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	public static boolean isSubclass(Object a, Object b) {
		return isSubclass(a.getClass(), b.getClass());
	}
	
	/**
	 * Relationship test 
	 * True if class A is subclass of B (including same class) or implements
	 * interface B, false if not.
	 * 
	 * @param classA
	 * @param classB
	 * @return true if class A is subclass of B, otherwise false.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static boolean isSubclass(Class classA, Class classB) {
		
		// same
		if (classA == classB)
			return true;
		
		// Two nulls are equal and have already returned true above.
		if (classA == null || classB == null)
			return false;
		
		Class superClass = classA;
		while (superClass != null) {

			//found: A derived from B directly
			if (superClass == classB)
				return true;
			
			// For an interface B, the interfaces of every superclass are searched recursively,
			// which also covers interfaces inherited through other interfaces.
			if (classB.isInterface()) {
				Class[] interfce_ = superClass.getInterfaces();

				//check the interfaces recursively
				for (int j = 0; j < interfce_.length; j++) {
					if (isSubclass(interfce_[j], classB))
						return true;
				}
				

			}
			superClass = superClass.getSuperclass();
		}
		return false;
	}
	
	public static int minimum(int a, int b, int c) {
		int mi = a;
		if (b < mi) {
			mi = b;
		}
		if (c < mi) {
			mi = c;
		}
		return mi;
	}

	/**
	 * Levenshtein distance implementation.
	 * 
	 * @param s
	 * @param t
	 * @return string distance
	 */
	public static int getDistance(String s, String t) {

		// Example: "kitten" and "sitting" give 3. The matrix holds (n+1)·(m+1) ints.
		int distance[][]; // distance matrix
		int n; // length of s
		int m; // length of t
		int i; // iterates through s
		int j; // iterates through t
		char s_i; // ith character of s
		char t_j; // jth character of t
		int cost; // cost

		// Step 1: Set n, m and check for zero length input strings
		n = s.length();
		m = t.length();
		if (n == 0) return m;
		if (m == 0) return n;

		// Step 2: Initialize distance matrix
		distance = new int[n+1][m+1];
		for (i = 0; i <= n; i++)
			distance[i][0] = i;
		for (j = 0; j <= m; j++)
			distance[0][j] = j;

		// Step 3: fill the distance matrix
		for (i = 1; i <= n; i++) {
			s_i = s.charAt (i -1);
			for (j = 1; j <= m; j++) {
				t_j =t.charAt (j-1);
				if (s_i == t_j) cost =0;
				else cost =1;
				distance[i][j] = minimum (distance[i-1][j]+1,
						distance[i][j-1]+1, distance[i-1][j-1] + cost);
			}
		}
		// Step 4: Return the distance
		return distance[n][m];
	}


	/**
	 * Beep.
	 */
	public static void doBeep() {
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Wrap a long string. Strings starting with the prefix or not longer than
	 * 80 characters are returned unchanged; otherwise the prefix is put in
	 * front and a separator is added after each space that follows more than
	 * 80 characters.
	 * 
	 * @param text plain text.
	 * @return wrapped string.
	 */
	public static String str2html(String text) {
		// nothing to do when this string already starts with the prefix:
		if (text.startsWith(StringTable.getString(231)))
			return text;

		// The prefix is added only to text longer than 80 characters.
		if (text.length() <= 80)
			return text;

		StringBuffer sb = new StringBuffer();
		if (text.length() > 80) {
			sb.append(StringTable.getString(231));
			int charCnt = 0;
			char[] all = text.toCharArray();
			for (int cnt = 0; cnt < all.length; cnt++) {
				char nc = all[cnt];

				// charCnt counts characters since the last separator, so a break follows the first
				// space after more than 80. Text without spaces gets none.
				sb.append(nc);
				// insert the separator at a space after > 80 chars.
				if (nc == ' ' && charCnt > 80) {
					sb.append(StringTable.getString(238));
					charCnt = 0;
				}
				charCnt++;
			}
		}
		return sb.toString();
	}

	public static String v2str(Vector content) {
		StringBuffer response = new StringBuffer();

		for (Object curve : content) {
			response.append(curve.toString());
			// Each element, including the last, is followed by the separator.
			response.append(StringTable.getString(229));
		}

		return response.toString();
	}

	public static boolean isDevelopMode() {
		return developMode;
	}

	public static void setDevelopMode(boolean developMode) {
		JEUtil.developMode = developMode;
	}

	/*
	 * Wait until the AWT event queue is empty or the same event has been
	 * found waiting for more than 10 times.
	 */
	public static void waitForAllEventsDone() {

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		EventQueue queue = toolkit.getSystemEventQueue();
		AWTEvent event;
		AWTEvent oldEvent = null;
		int eventCount = 0;
		while ((event = queue.peekEvent()) != null) {

			// Repeats of the same head event are summed over the whole wait and never reset. At 10
			// ms per peek the wait ends after the 11th repeat or when the queue is empty, also
			// when called on the event dispatch thread.
			if(event==oldEvent)
				eventCount++;
			//max time delay
			if (event == null || eventCount > 10) {

				if (eventCount > 10) {
					break;
				}

			}

			// waiting for more events to collect

			try {

				oldEvent = event;
				Thread.sleep(10);

			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Play a sound stream.
	 * 
	 * After the stream has been used, you must close it.
	 * 
	 * @param fis inputStream, attached to the the file or url.
	 */
	public static void playSound(InputStream fis) {
		// sun.audio is an internal JDK API. The stream is handed to the shared player and not
		// closed here.
		try {
			// Read InputStream
			AudioStream as = new AudioStream(fis);
			
			//Play
			AudioPlayer.player.start(as);
		} catch (Exception e) {
			log(JEUtil.ERROR, StringTable.getString(188), "", StringTable.getString(207) + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Produce a tagname that is accepted by JEasy from a string (e.g. from
	 * a database table entry).
	 * 
	 * The method removes all characters except letters, digits and underscores.
	 * 
	 * @param tagname
	 * @return a tagname, which can be used by JEasy
	 */
	public static String str2XMLTagname(String tagname) {
		
		String toReturn = "";
		for (int n = 0;n<tagname.length();n++) {
			
			char c = tagname.charAt(n);
			
			// Only ASCII letters, digits and '_' survive: "Order-No 1" becomes "OrderNo1". An
			// input with none of them gives "".
			if (((c>='A')&&(c<='Z')) || ((c>='a') && (c<='z')) || ((c>='0')&&(c<='9')))
				toReturn += c;
			else if (c=='_')
				toReturn += c;
		}
			
		return toReturn;
	}	
}
