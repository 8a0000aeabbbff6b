package de.dalvelia.jeasy;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * JEMessage is used for sending or receiving messages from XML messages. In
 * conjunction with a JEMessage several JEDataFields,- Buttons,-
 * ComboBoxes or JETables can be used.
 * 
 * <p>
 * The order of serialisation depends on the hierarchic order of the
 * components listed in the JEMessage.
 * </p>
 */

public class JEMessage extends JEParentComponent {

	/**
	 * Attribute: LABEL
	 */
	public static final String LABEL = "label"; //$NON-NLS-1$

	/**
	 * Attribute: ID
	 */
	public static final String ID = "id"; //$NON-NLS-1$

	/**
	 * Attribute: DEFINED defined components
	 */
	public static final String DEFINED = "defined"; //$NON-NLS-1$

	/**
	 * getMessage(..) mode: return message content without its framing tags.
	 */
	public static final int INSIDE = 1;

	/**
	 * getMessage(..) mode: skip components without content
	 */
	public static final int ONLY_FILLED = 2;

	/**
	 * Buffer for accumulating the output
	 */
	private StringBuffer messageBuffer;

	/**
	 * Separator placed between the outputs of the components
	 */
	private String separator;

	/**
	 * Flag: examine message
	 */
	private boolean examining = false;

	/**
	 * Result of the message examination process
	 */
	private String examineResult = ""; //$NON-NLS-1$

	/**
	 * Construct a JEMessage object from locale properties.
	 * 
	 * @param p
	 *            are the locale properties.
	 */
	public JEMessage(JELocaleProperties p) {
		super();
		// System line separator lookup, the result is not used
		System.getProperty(strings.StringTable.getString(392));
		separator = ""; //$NON-NLS-1$
		type = strings.StringTable.getString(6637); //$NON-NLS-1$
		propertyMap = p;
	}

	/**
	 * Construct a JEMessage object with properties from a node (XML element).
	 * 
	 * @param theNode
	 *            is a property node (XML element).
	 */
	public JEMessage(JENode theNode) {
		super();
		// System line separator lookup, the result is not used
		System.getProperty(strings.StringTable.getString(392));
		separator = ""; //$NON-NLS-1$
		type = strings.StringTable.getString(6637); //$NON-NLS-1$
		setProperties(theNode);
	}

	/**
	 * Resets all three tag-mode properties to one value, then switches exactly one of them to the
	 * other, so after this call only one mode is active. An unrecognised type selects the same
	 * mode as the first branch and prints a notice in develop mode.
	 */
	public void setXMLTag(String type) {
		setProperty(strings.StringTable.getString(6219), strings.StringTable.getString(1124)); //$NON-NLS-1$
		setProperty(strings.StringTable.getString(6234), strings.StringTable.getString(1124)); //$NON-NLS-1$
		setProperty(strings.StringTable.getString(6213), strings.StringTable.getString(1124)); //$NON-NLS-1$
		if (type.equals(strings.StringTable.getString(6499))) {
			setProperty(strings.StringTable.getString(6213), strings.StringTable.getString(1119)); //$NON-NLS-1$
		} else if (type.equals(strings.StringTable.getString(6228))) {
			setProperty(strings.StringTable.getString(6219), strings.StringTable.getString(1119)); //$NON-NLS-1$
		} else if (type.equals(strings.StringTable.getString(6583))) {
			setProperty(strings.StringTable.getString(6234), strings.StringTable.getString(1119)); //$NON-NLS-1$
		} else {
			setProperty(strings.StringTable.getString(6213), strings.StringTable.getString(1119)); //$NON-NLS-1$

			if (JEUtil.isDevelopMode())
				System.out.println(strings.StringTable.getString(6591));
		}
	}

	/**
	 * Return the currently used separator
	 */
	public String getSeparator() {
		return separator;
	}

	/**
	 * Set the separator property.
	 * 
	 * @param theSeparator
	 *            is the separator which should be used to separate the component
	 *            values from each other.
	 */
	public void setSeparator(String theSeparator) {
		separator = theSeparator;
	}

	/**
	 * Create an XML message from all components defined in the <CODE>
	 * <JEMessage>
	 * </CODE> element
	 * 
	 * @return XML Message
	 */
	public String getMessage() {
		// Style 0 writes the opening and closing record tags and includes empty components.
		return getMessage(0);
	}

	/**
	 * Return the message built by the last message creation.
	 * 
	 * @return XML Message
	 */
	public String getMessageString() {
		// Returns whatever the last buildMessage left behind, including an examination pass, which
		// holds only the record frame; messageBuffer is null until a message has been built once.
		return messageBuffer.toString();
	}

	/**
	 * Checks a defined message element. If any component reports a non-zero
	 * examination result, a status string is returned, otherwise null.
	 * 
	 * @return A status string.
	 */
	public String examineMessage() {
		// Initialize return value
		String result = null;

		// Create an empty internal result
		examineResult = ""; //$NON-NLS-1$

		// Set examination mode an start evaluation process
		examining = true;
		// Reuses the normal build pass: while examining is true, appendObject only collects
		// examine() results and writes no component output. The flag must be set before this call
		// and cleared afterwards, or later getMessage calls would return an empty string.
		getMessage(0);

		// Evaluate result
		if (examineResult.length() > 0) {
			result = examineResult;
		}

		// Reset examination mode
		examining = false;

		// Reset internal result
		examineResult = ""; //$NON-NLS-1$

		// Return result
		return result;
	}

	/**
	 * Collect message content (see getMessage) for a single table row.
	 * 
	 * @param theStyle
	 *            INSIDE, ONLY_FILLED
	 * @param theRow
	 *            row index
	 * @return String The messages for the row.
	 */
	public String getMessageRow(int theStyle, int theRow) {
		// A row index of 0 or more limits table output to that row; other components are written
		// in full.
		return buildMessage(theStyle, theRow);
	}

	/**
	 * Create an XML message from all components defined in the <CODE>
	 * <JEMessage>
	 * </CODE> element.
	 * 
	 * @param theStyle
	 *            INSIDE: return only message content ONLY_FILLED: only filled
	 *            components
	 * @see JEComponent
	 * @see JETable
	 * @see JEDataField
	 * @see #INSIDE
	 * @return XML message String
	 */
	public String getMessage(int theStyle) {
		return buildMessage(theStyle, -1);
	}

	/**
	 * Replaces messageBuffer on every call. Without a component list property only the record
	 * frame is written, and the closing tag is still preceded by the separator.
	 */
	private String buildMessage(int theStyle, int theRow) {
		// Create an empty record string
		messageBuffer = new StringBuffer();

		// Start the record (Attribute ID)
		if ((theStyle & INSIDE) == 0)
			messageBuffer.append(
					strings.StringTable.getString(365) + getId() + strings.StringTable.getString(367));

		// Process every object of the component list
		Vector<String> sep = getPropertyAsVector(strings.StringTable.getString(6360)); //$NON-NLS-1$

		if (sep != null) {
			for (String s : sep) {
				JEObject jo = new JEObject();
				try {
					jo = JEUtil.getJO(s);
					appendObject(jo, theStyle, theRow);
				} catch (NullPointerException ex) {
					// A failing entry is logged and skipped; the remaining entries are still
					// processed.
					JEUtil.log('E', strings.StringTable.getString(6540), this.getId(), strings.StringTable.getString(6563) + s + strings.StringTable.getString(6571)); //$NON-NLS-1$
				}

			}
		}

		// Close the record (Attribute ID)
		if ((theStyle & INSIDE) == 0)
			messageBuffer.append(separator + strings.StringTable.getString(369) + getId()
					+ strings.StringTable.getString(367));

		// In examination mode the caller gets an empty string, although messageBuffer still holds
		// the frame.
		if (examining)
			return ""; else { //$NON-NLS-1$
			return messageBuffer.toString();
		}
	}

	/**
	 * Appends the XML message content for an object if this object represents a
	 * component
	 * 
	 * @param theObject
	 *            is the object that will be processed.
	 */
	private void appendObject(JEObject theObject, int theStyle, int theRow) {
		// Parent components (except tables) are processed recursively, other
		// components append their content. All other objects are neglected.
		if ((theObject instanceof JEParentComponent) && !(theObject instanceof JETable)) {
			// The processed object is a parent component (filter)
			JEParentComponent jpc = (JEParentComponent) theObject;
			Vector<String> sep;

			// A list property takes precedence; otherwise up to five single references are
			// followed in this fixed order. Either order decides the serialisation order, and
			// putMessageElement walks the same order.
			if ((sep = jpc.getPropertyAsVector(strings.StringTable.getString(6141))) != null) {
				for (String s : sep) {
					appendObject(JEUtil.getJO(s), theStyle, theRow);
				}
			} else {
				// A NullPointerException here ends this parent, so references after the failing
				// one are not written.
				try {
					// Process each component referenced by the parent's component properties
					if (jpc.getProperty(strings.StringTable.getString(6150)) != null) {
						appendObject(
								(JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6150))),
								theStyle, theRow);
					}

					if (jpc.getProperty(strings.StringTable.getString(6156)) != null) {
						appendObject(
								(JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6156))),
								theStyle, theRow);
					}

					if (jpc.getProperty(strings.StringTable.getString(6162)) != null) {
						appendObject(
								(JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6162))),
								theStyle, theRow);
					}

					if (jpc.getProperty(strings.StringTable.getString(6167)) != null) {
						appendObject(
								(JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6167))),
								theStyle, theRow);
					}

					if (jpc.getProperty(strings.StringTable.getString(6172)) != null) {
						appendObject(
								(JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6172))),
								theStyle, theRow);
					}
				} catch (NullPointerException ex1) {
					System.out.println(strings.StringTable.getString(6424) + ex1); //$NON-NLS-1$
					ex1.printStackTrace();
					return;
				}
			}

		} else if (theObject.hasSuperclass(JEComponent.class)
				&& (!(theObject instanceof JELabel)) && (!(theObject instanceof JEButton)))
		// Labels and buttons do not return anything in a message
		{
			// Tables reach this branch as components; labels and buttons are excluded above.
			JEComponent c = (JEComponent) theObject;
			String embeddingTagName;

			// In examination mode just report the status of the component
			if (examining) {
				// A non-zero code is appended with the component id; zero adds nothing.
				int e = c.examine();

				if (examining && (e != NO_INPUT_ERROR))
					examineResult = examineResult + strings.StringTable.getString(6454) //$NON-NLS-1$
							+ c.getId()
							+ strings.StringTable.getString(6468) //$NON-NLS-1$
							+ e
							+ strings.StringTable.getString(6490); //$NON-NLS-1$

				return;
			}

			// The separator goes before each component whenever the buffer is non-empty. With the
			// frame already written, the first component also gets one; with INSIDE it does not.
			if (messageBuffer.length() > 0) {
				messageBuffer.append(separator);
			}

			// Default tag name; the active tag mode may replace it below.
			embeddingTagName = c.getProperty(strings.StringTable.getString(6499)); //$NON-NLS-1$

			// Select the tag name according to the configured tag mode
			if ((getPropertyAsBoolean(strings.StringTable.getString(6219)) != null)
					&& (getPropertyAsBoolean(strings.StringTable.getString(6219)).booleanValue())) {
				embeddingTagName = c
						.getProperty(strings.StringTable.getString(6228)); //$NON-NLS-1$

				// Radio buttons and check boxes fall back to their displayed text when the tag
				// property is absent.
				if (embeddingTagName == null) {
					if (c instanceof JERadioButton) {
						embeddingTagName = ((JRadioButton) c.getComponent()).getText();
					} else if (c instanceof JECheckBox) {
						embeddingTagName = ((JCheckBox) c.getComponent()).getText();
					}
				}
			} else if ((getPropertyAsBoolean(strings.StringTable.getString(6234)) != null)
					&& (getPropertyAsBoolean(strings.StringTable.getString(6234)).booleanValue())) {
				embeddingTagName = c
						.getProperty(strings.StringTable.getString(5608)); //$NON-NLS-1$
			}

			// If the selected mode gives no name, the default property is used again. An error is
			// logged for every component except tables and buttons that are not radio buttons.
			if (embeddingTagName == null) {
				embeddingTagName = c
						.getProperty(strings.StringTable.getString(6499)); //$NON-NLS-1$
				if (!((c instanceof JETable) || (c instanceof JEButton)) || (c instanceof JERadioButton)) {
					JEUtil.log('E', strings.StringTable.getString(6424), theObject.getId(), strings.StringTable.getString(6502)); //$NON-NLS-1$
				}
			}

			String componentId = embeddingTagName;
			// Spaces become underscores, e.g. "first name" gives the tag "first_name". Without a name
			// the tag stays null, which is logged below.
			String tag = embeddingTagName == null ? null : embeddingTagName.replace(' ', '_');

			// Array component
			Vector vA = c.getValues();

			// Start Array component
			if (vA != null) {
				Enumeration e = vA.elements();

				while (e.hasMoreElements()) {
					String val = (String) e.nextElement();

					messageBuffer.append(
							strings.StringTable.getString(365) + tag + strings.StringTable.getString(367));
					messageBuffer.append(
							JESimpleParser.str2Xml(val));
					messageBuffer.append(
							strings.StringTable.getString(369) + tag + strings.StringTable.getString(367));
				}
				return;

			} else // JETable
			if (c instanceof JETable) {
				// The whole table sits in one element, each row in the row markers, and each cell
				// in its column's tag name.
				JETable t = (JETable) c;

				messageBuffer.append(
						strings.StringTable.getString(365) + tag + strings.StringTable.getString(367));

				// With theRow at 0 or more, only that row is written; an index past the last row
				// leaves just the table element.
				for (int r = 0; r < t.getRowCount(); r++) {
					// Return just the content of a single row
					if ((theRow >= 0) && (theRow != r))
						continue;

					messageBuffer.append(strings.StringTable.getString(6523)); //$NON-NLS-1$
					for (int ci = 0; ci < t.getColumnCount(); ci++) {
						String cTag = t.getColumnTagName(ci);
						Object tempO = t.getValueAt(r, ci);
						// ONLY_FILLED skips only null cells; an empty string cell is still
						// written. Cell text is taken through toString and escaped like any
						// other value.
						if ((tempO != null) || (theStyle & ONLY_FILLED) == 0) {
							messageBuffer.append(
									strings.StringTable.getString(365) + cTag + strings.StringTable.getString(367));
							messageBuffer.append(tempO == null ? "" //$NON-NLS-1$
									: JESimpleParser.str2Xml(tempO.toString()));
							messageBuffer.append(
									strings.StringTable.getString(369) + cTag + strings.StringTable.getString(367));
						}
					}

					messageBuffer.append(strings.StringTable.getString(6529)); //$NON-NLS-1$
				}

				messageBuffer.append(
						strings.StringTable.getString(369) + tag + strings.StringTable.getString(367));

				return;
			}
			// End Array component
			// Start Element
			else {
				String value;

				// JEDataField requires its specific serialize method
				if (c instanceof JEDataField) {
					// Data fields supply their value through serialize; all other components use
					// getValue.
					value = ((JEDataField) c).serialize();
				} else {
					value = c.getValue();
				}

				// Build TAG
				if ((value == null) || (value.length() == 0)) {
					// Null and empty values are handled alike: without ONLY_FILLED they become an
					// empty element, with it nothing is written. The separator added above remains
					// in both cases.
					if ((theStyle & ONLY_FILLED) == 0) {
						if (tag == null)
							JEUtil.log('E', strings.StringTable.getString(6424), theObject.getId(), strings.StringTable.getString(6502)); //$NON-NLS-1$

						messageBuffer.append(
								strings.StringTable.getString(365) + tag + strings.StringTable.getString(6536) + tag + strings.StringTable.getString(367)); //$NON-NLS-1$
					}
				} else {
					if (tag == null)
						JEUtil.log('E', strings.StringTable.getString(6424), theObject.getId(), strings.StringTable.getString(6502)); //$NON-NLS-1$

					// Build message entry
					String val = value;

					// Values are escaped for XML before being wrapped in the tag.
					val = JESimpleParser.str2Xml(val);

					messageBuffer.append(strings.StringTable.getString(365) + tag + strings.StringTable.getString(367) + val
							+ strings.StringTable.getString(369) + tag + strings.StringTable.getString(367));
				}
			}
			// End Element

		}
	}

	/**
	 * Takes a message string and parses all objects from the message into the
	 * components listed in this JEMessage.
	 * 
	 * Thrown exceptions are handled within putMessage and will produce an error
	 * output.
	 * 
	 * @param theMessage
	 *            is the message which should be parsed.
	 */
	public void putMessage(String theMessage) {
		// A null message leaves all components unchanged.
		if (theMessage == null)
			return;

		Vector<String> sep;
		sep = getPropertyAsVector(strings.StringTable.getString(6360));
		// Without a component list there is nothing to fill.
		if (sep == null)
			return;
		for (String objName : sep) {
			JEObject jo = new JEObject();

			try {
				// The message is parsed again for each listed component; any exception is logged
				// for that component and the loop goes on with the next one.
				jo = JEUtil.getJO(objName);

				putMessageElement(jo, JESaxParser.parse2Tree(theMessage));
			} catch (Exception ex) {
				JEUtil.log('E', strings.StringTable.getString(6376), theMessage, strings.StringTable.getString(6399) + ex); //$NON-NLS-1$
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Takes a message node and parse all objects from this node (XML) into the
	 * corresponding object definition.
	 * 
	 * @param theObject
	 *            is the component (JEComponent) into which the value will be
	 *            inserted.
	 * @param theNode
	 *            is the XML node which should come with the components
	 * @see de.dalvelia.jeasy.JEComponent
	 * @see de.dalvelia.jeasy.JESaxParser
	 */
	public void putMessageElement(JEObject theObject, JENode theNode) {
		// A null node leaves the object unchanged.
		if (theNode == null)
			return;

		if ((theObject instanceof JEParentComponent) && !(theObject instanceof JETable)) {
			// The processed object is a parent component (filter)
			JEParentComponent jpc = (JEParentComponent) theObject;
			Vector<String> sep;

			// Mirrors the traversal in appendObject, so a message is read back in the same order
			// it was written.
			if ((sep = jpc.getPropertyAsVector(strings.StringTable.getString(6141))) != null) {
				for (String s : sep) {
					putMessageElement(JEUtil.getJO(s), theNode);
				}
			} else {
				try {
					// Process each component referenced by the parent's component properties
					if (jpc.getProperty(strings.StringTable.getString(6150)) != null) {
						// theObject is reassigned, so the failure output below names the last
						// referenced component. References after a failure are skipped.
						theObject = (JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6150)));

						putMessageElement(theObject, theNode);
					}

					if (jpc.getProperty(strings.StringTable.getString(6156)) != null) {
						theObject = (JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6156)));

						putMessageElement(theObject, theNode);
					}

					if (jpc.getProperty(strings.StringTable.getString(6162)) != null) {
						theObject = (JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6162)));

						putMessageElement(theObject, theNode);
					}

					if (jpc.getProperty(strings.StringTable.getString(6167)) != null) {
						theObject = (JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6167)));

						putMessageElement(theObject, theNode);
					}

					if (jpc.getProperty(strings.StringTable.getString(6172)) != null) {
						theObject = (JEComponent) JEUtil.getJO(jpc.getProperty(strings.StringTable.getString(6172)));

						putMessageElement(theObject, theNode);
					}

				} catch (NullPointerException ex) {
					System.out.println(
							strings.StringTable.getString(6179) + theObject);
					return;
				}
			}

		} else {
			if (theObject instanceof JETable) {
				JETable eT = (JETable) theObject;
				Vector<JENode> e;

				// if the return value of the getAllNode is NULL, the message don't change its
				// content
				if ((e = theNode.getAllNodes(strings.StringTable.getString(6209))) != null) {
					Enumeration<JENode> en = e.elements();

					while (en.hasMoreElements()) {
						JENode jen = en.nextElement();
						eT.addMessage(jen);
					}

				}
			} else {
				if (JEUtil.isSubclass(theObject.getClass(), JEComponent.class)) {
					JEComponent comp = (JEComponent) theObject;
					String embeddingTagName;
					Vector<JENode> nV = new Vector<JENode>();
					// Determine the matching XML nodes according to the configured tag mode

					if ((getPropertyAsBoolean(strings.StringTable.getString(6213)) != null)
							&& (getPropertyAsBoolean(strings.StringTable.getString(6213)).booleanValue())) {
						nV = theNode.getAllNodes(comp.getId());
					} else {
						if ((getPropertyAsBoolean(strings.StringTable.getString(6219)) != null)
								&& (getPropertyAsBoolean(strings.StringTable.getString(6219)).booleanValue())) {
							nV = theNode.getAllNodes(comp.getProperty(
									strings.StringTable.getString(6228)));

							// If no nodes were found, retry with the tag name using underscores
							// and then with the text of a radio button or check box.
							if (nV == null) {
								if ((embeddingTagName = comp.getProperty(
										strings.StringTable.getString(6228))) != null) {
									nV = theNode.getAllNodes(embeddingTagName.replace(' ', '_'));
								}

								if (nV == null) {
									if (comp instanceof JERadioButton) {
										nV = theNode.getAllNodes(
												((JRadioButton) comp.getComponent()).getText());
									} else if (comp instanceof JECheckBox) {
										nV = theNode.getAllNodes(
												((JCheckBox) comp.getComponent()).getText());
									}
								}
							}
						}
						else if ((getPropertyAsBoolean(strings.StringTable.getString(6234)) != null)
								&& (getPropertyAsBoolean(strings.StringTable.getString(6234)).booleanValue())) {
							if (comp
									.getProperty(strings.StringTable.getString(5608)) != null) {
								nV = theNode.getAllNodes(comp.getProperty(
										strings.StringTable.getString(5608)));
							} else {
								nV = theNode.getAllNodes(comp.getId());
							}
						}

						else {
							nV = theNode.getAllNodes(comp.getId());
						}
					}

					// No matching node leaves the component's value unchanged.
					if (nV == null)
						return;

					// A single node sets one value, several nodes set a list of values
					if (nV.size() == 1) {
						if (theObject instanceof JEDataField) {
							((JEDataField) theObject)
									.deserialize(nV.elementAt(0).getElement().getData());

						} else if ((theObject instanceof JEComboBox)
								&& (((JEComboBox) theObject).isItemAndValue())) {
							((JEComboBox) theObject).setSelectedItemByValue(
									nV.elementAt(0).getElement().getData());

						} else {
							((JEComponent) theObject).setValue(nV.elementAt(0).getElement().getData());
						}
					} else {
						Enumeration<JENode> e = nV.elements();

						((JEComponent) theObject).setValues(nV);
					}
				}
			}
		}
	}

}
