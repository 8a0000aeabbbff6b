/*
 * Builds UI objects (tree nodes, popup menus, menu items, image icons and form controls) by
 * cloning template objects whose names sit in static fields, then setting properties on each
 * clone. The template setters must run before the builders, because every tree, menu and control
 * builder passes one of these names to JEObject.clone along with a new id. Each id is a kind
 * prefix followed by editorId, appId and a name, with StringTable.getString(5753) between the
 * parts. getTreenode, insertTreeNode and removeTreeNode rebuild those same strings to find objects
 * again through JEUtil.getJO, so the id layout must stay the same in every method. All state is
 * static and shared by every caller.
 */
package de.dalvelia.jeasybo;

import strings.StringTable;

import de.dalvelia.jeasy.JEButton;
import de.dalvelia.jeasy.JEColor;
import de.dalvelia.jeasy.JEComboBox;
import de.dalvelia.jeasy.JEComboList;
import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEDataField;
import de.dalvelia.jeasy.JEImageIcon;
import de.dalvelia.jeasy.JELabel;
import de.dalvelia.jeasy.JELocaleProperties;
import de.dalvelia.jeasy.JEMenu;
import de.dalvelia.jeasy.JEMenuItem;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;

import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Has only static members. The template fields are read at build time, so a setter call changes
 * the template used by every later build.
 */
public class ComponentBuilder {

	public static final String IS_JEASYID = "IJ";

	// Template for the dynamic GUI Building
	private static String ilTemplate;

	/**
	 * Template cloned for the panel control in buildComponent.
	 */
	private static String gpTemplate;

	/**
	 * Template cloned for the command button control in buildComponent.
	 */
	private static String cbtTemplate;

	/**
	 * Not cloned here. Its name is stored as the StringTable.getString(16846) property of data
	 * fields that are editable, optional or multiline, and of two of the combo list controls.
	 */
	private static String bbTemplate;

	/**
	 * Replaces bbTemplate as the StringTable.getString(16846) value, but only for editable data
	 * fields whose first StringTable.getString(16859) value matches StringTable.getString(16879).
	 */
	private static String bcTemplate;

	/**
	 * Template cloned for both combo box controls in buildComponent.
	 */
	private static String cbTemplate;

	private static String chTemplate;

	private static String clTemplate;

	private static String csTemplate;

	/**
	 * Template cloned for every data-field control branch in buildComponent.
	 */
	private static String dfTemplate;

	/**
	 * Not cloned here. Passed as the StringTable.getString(16819) property value to data fields,
	 * combo boxes, combo lists and nothing else.
	 */
	private static String dtTemplate;

	/**
	 * Template cloned for the table control.
	 */
	private static String tblTemplate;

	/**
	 * Template cloned by both buildPopupMenu overloads.
	 */
	private static String pmTemplate;

	/**
	 * Template cloned by addMenuItem.
	 */
	private static String pmiTemplate;

	/**
	 * getImageIcon joins this directly to the icon name with no separator, so any path separator
	 * must already be part of this value.
	 */
	private static String iconDirectory;

	/**
	 * Template cloned by every tree node builder in this class.
	 */
	private static String tnTemplate;

	/**
	 * Creates a child node for jeNode and attaches it under parent. A business object must exist
	 * for the node's class name, since its name and icon are read here. The id is the tree prefix,
	 * editorId, appId, parent name and the node's StringTable.getString(15949) data, joined by the separator.
	 * removeTreeNode rebuilds this same string to find the node.
	 */
	public static JETreeNode addTreeNode(String editorId, String appId, JETreeNode parent, JENode jeNode) {
		// Das domain object
		String domainObjectClassName = jeNode.getNodeName();

		BusinessObject businessObject = BusinessObject.getBusinessObjectsByClassName(domainObjectClassName);

		// Example: with editorId "E", appId "A", a parent named "P" and element data "N", the id
		// is the StringTable.getString(16491) prefix, then "E", "A", "P" and "N" with
		// StringTable.getString(5753) between each pair.
		JETreeNode treenode = (JETreeNode) JEObject.clone(tnTemplate, StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + parent.getName() + StringTable.getString(5753) + jeNode.getElementData(StringTable.getString(15949)));

		// The same element data is written under two keys, StringTable.getString(15074) and
		// StringTable.getString(15949), so lookups by either key find the same value.
		treenode.setProperty( StringTable.getString(15074), jeNode.getElementData(StringTable.getString(15949)));
		treenode.setProperty( StringTable.getString(15949), jeNode.getElementData(StringTable.getString(15949)));
		treenode.setProperty( StringTable.getString(16461), appId);
		treenode.setProperty( StringTable.getString(17126), StringTable.getString(1119));
		treenode.setProperty( StringTable.getString(16828), businessObject.getName());

		// Each call builds and registers a new JEImageIcon. Nodes that share an icon name get
		// icons with the same id, because that id depends only on editorId, appId and the icon
		// name.
		JEImageIcon icon = getImageIcon(editorId, appId, businessObject.getIcon());
		treenode.setProperty(StringTable.getString(16503), icon.getId());

		// Every property is set before setupComponent, and attaching to the parent comes after
		// setup. Each builder in this class keeps this order.
		treenode.setupComponent();

		// The call is made on the child, with the parent as its argument. The child is added
		// without the ordering or the reloadNode call that insertTreeNode uses.
		treenode.add(parent);

		return treenode;
	}

	/**
	 * Works like addTreeNode, but the id and the StringTable.getString(15074) property come from
	 * nodeName rather than the node's element data, and the id has no parent part. The
	 * StringTable.getString(15949) property is not set. The StringTable.getString(16828) value
	 * comes from getNameByClassName, not from the business object's getName.
	 */
	public static JETreeNode appendTreeNode(String editorId, String appId, String nodeName, JETreeNode jetreenode, JENode jenode) {
		// Das domain object
		String domainObjectClassName = jenode.getNodeName();
		String domainObjectName = BusinessObject.getNameByClassName(domainObjectClassName);

		// With nodeName "X", the id is the prefix, editorId, appId and "X". This is exactly the id
		// that getTreenode and buildTreenode build for the name "X", so the node can be looked up
		// the same way.
		JETreeNode treenode = (JETreeNode) JEObject.clone(tnTemplate, StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + nodeName);

		// Das domain object
		BusinessObject businessObject = BusinessObject.getBusinessObjectsByClassName(domainObjectClassName);

		// Properties and Methods
		treenode.setProperty( StringTable.getString(15074), nodeName);
		treenode.setProperty( StringTable.getString(16461), appId);
		treenode.setProperty( StringTable.getString(17126), StringTable.getString(1119));
		treenode.setProperty( StringTable.getString(16828), domainObjectName);

		JEImageIcon icon = getImageIcon(editorId, appId, businessObject.getIcon());
		treenode.setProperty(StringTable.getString(16503), icon.getId());

		treenode.setupComponent();

		// The node is attached to the given node, and that node is not reloaded afterwards.
		treenode.add(jetreenode);

		return treenode;
	}

	/**
	 * Puts the node under a group node that is keyed by the business object name. When
	 * JEUtil.getJO finds no group node, one is created with buildTreenode. The group id has the
	 * same form that buildTreenode and getTreenode use, so a group built elsewhere under that name
	 * is reused here.
	 */
	public static JETreeNode insertTreeNode(String editorId, String appId, JENode jeNode) {

		// Das domain object
		String domainObjectClassName = jeNode.getNodeName();
		String domainObjectName = BusinessObject.getNameByClassName(domainObjectClassName);

		BusinessObject businessObject = BusinessObject.getBusinessObjectsByClassName(domainObjectClassName);

		// For a business object named "D", the lookup id is the StringTable.getString(16491)
		// prefix, editorId, appId and "D". A null result counts as "no group yet".
		JETreeNode parent = (JETreeNode) JEUtil.getJO(StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + domainObjectName);
		if (parent == null) {
			parent = buildTreenode(editorId, appId, domainObjectName);
		}

		// removeTreeNode rebuilds exactly this child id from the group's name and the element
		// data, so the two methods must change together.
		JETreeNode treenode = (JETreeNode) JEObject.clone(tnTemplate, StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + parent.getName() + StringTable.getString(5753) + jeNode.getElementData(StringTable.getString(15949)));
		// Only StringTable.getString(15074) and StringTable.getString(16828) are set here. Unlike
		// addTreeNode, this method leaves StringTable.getString(15949),
		// StringTable.getString(16461) and StringTable.getString(17126) unset.
		treenode.setProperty( StringTable.getString(15074), jeNode.getElementData(StringTable.getString(15949)));
		treenode.setProperty( StringTable.getString(16828), domainObjectName);

		JEImageIcon icon = getImageIcon(editorId, appId, businessObject.getIcon());
		treenode.setProperty(StringTable.getString(16503), icon.getId());

		treenode.setupComponent();

		// The ordered insert is followed by a reload of the group. addTreeNode and appendTreeNode
		// do neither.
		treenode.insertInOrder(parent);
		parent.reloadNode();

		return treenode;
	}

	/**
	 * Undoes insertTreeNode by rebuilding its group id and its child id, detaching the child and
	 * reloading the group. Both nodes must already be registered, because neither lookup result is
	 * checked before it is used.
	 */
	public static void removeTreeNode(String editorId, String appId, JENode jeNode) {
		// Das domain object
		String domainObjectClassName = jeNode.getNodeName();
		String domainObjectName = BusinessObject.getNameByClassName(domainObjectClassName);

		JETreeNode parent = (JETreeNode) JEUtil.getJO(StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + domainObjectName);

		JETreeNode treenode = (JETreeNode) JEUtil.getJO(StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + parent.getName() + StringTable.getString(5753) + jeNode.getElementData(StringTable.getString(15949)));
		// Mirrors insertInOrder: the call is made on the child, with the group as its argument.
		treenode.remove(parent);

		parent.reloadNode();
	}

	/**
	 * Builds the control named by the property's control entry. Returns null when that entry is
	 * missing, when it names no known control, or for the data-field control with control type
	 * StringTable.getString(16762), so callers must allow for null. Ids are a prefix for the kind of control, then
	 * the business object name, the separator and the attribute name.
	 */
	public static JEComponent buildComponent(BusinessObjectProperty boproperty, BusinessObject businessObject, String taborpanel, String value) {
		// Name des bo
		String boname = businessObject.getName() + StringTable.getString(5753); //String
		// Name des attributs
		String name = boproperty.getProperty(StringTable.getString(16602)); //String
		if (name.equals(StringTable.getString(16607))) {
			System.out.println(StringTable.getString(16627) + name);
		}
		// This value picks the branch below. Branches are compared with equals against StringTable
		// strings, in order, and the first match wins.
		String control = boproperty.getProperty(StringTable.getString(16673)); //String
		
		// textual description
		String text = JEUtil.str2html(boproperty.getProperty(StringTable.getString(16661))); //String

		// The multiline, editable and optional entries are only tested for null. Any present
		// value, even an empty one, switches the feature on.
		String multiline = boproperty.getProperty(StringTable.getString(16715));

		String editable = boproperty.getProperty(StringTable.getString(16691));

		String optional = boproperty.getProperty(StringTable.getString(16704));

    // These are attributes of the control entry, not separate properties. Each may be null when
    // its attribute is missing.
    String controltype = boproperty.getPropertyAttribute(StringTable.getString(16673), StringTable.getString(16732)); // String
    String display = boproperty.getPropertyAttribute(StringTable.getString(16673), StringTable.getString(16727)); // String
    if (control == null) {
			JEUtil.log('E', StringTable.getString(16627), name, StringTable.getString(16737));
			return null;
		}

		if (control.equals(StringTable.getString(16755))) {
		  // Returns before cloning, so no object with the data-field id is created for this
		  // control type.
		  if (controltype != null && controltype.equals(StringTable.getString(16762))) return null;
		  
			// For business object "B" and attribute "a", the id is StringTable.getString(5743),
			// then "B", StringTable.getString(5743)'s separator StringTable.getString(5753), then
			// "a". All data-field branches use this same id form, whichever control they build.
			JEDataField jedatafield = (JEDataField) JEObject.clone(dfTemplate, StringTable.getString(5743) + boname + name);

			if (controltype != null && controltype.equals(StringTable.getString(16771))) {
				jedatafield.setProperty(StringTable.getString(16781), StringTable.getString(1124));
			}

			// Set only when given. The multiline case below replaces this value.
			if (taborpanel != null) {
				jedatafield.setProperty(StringTable.getString(16789), taborpanel);
			}
			jedatafield.setProperty(StringTable.getString(16801), name);
			jedatafield.setProperty(StringTable.getString(16807), text);
			jedatafield.setProperty(StringTable.getString(16819), dtTemplate);
			jedatafield.setProperty(StringTable.getString(16828), businessObject);
			jedatafield.setProperty(StringTable.getString(16831), boproperty);
			// This property tells the data-field branches apart. It is
			// StringTable.getString(16843) here, and StringTable.getString(764),
			// StringTable.getString(16966) or StringTable.getString(16975) in the other branches.
			jedatafield.setProperty(StringTable.getString(16835), StringTable.getString(16843));
			// A display attribute sets two properties: the display value itself, and
			// StringTable.getString(15973) set to StringTable.getString(1119).
			if (display != null) {
			  jedatafield.setProperty(StringTable.getString(16727), display);
			  jedatafield.setProperty(StringTable.getString(15973), StringTable.getString(1119));
			}

			// Editable, optional and multiline all write the StringTable.getString(16846)
			// property, and later checks overwrite earlier ones. Example: an editable field whose
			// marker picks bcTemplate ends up with bbTemplate again if it is also optional or
			// multiline.
			if (editable != null) {
				jedatafield.setProperty(StringTable.getString(16846), bbTemplate);
				// a marker in the first value switches to the second template
      	Vector<String> 	vector = boproperty.getProperties(StringTable.getString(16859));
      	// Only the first element is compared. If the list exists but its first value differs from
      	// the marker, bbTemplate stays.
      	if (vector != null) {
      		String firstValue = vector.elementAt(0); 
      		if (firstValue != null && firstValue.length() > 0 && firstValue.equals(StringTable.getString(16879))) {
      			jedatafield.setProperty(StringTable.getString(16846), bcTemplate);
      		}
      	}
			}

			if (optional != null) {
				jedatafield.setProperty(StringTable.getString(16846), bbTemplate);
			}

			// Multiline forces bbTemplate and replaces any taborpanel value of
			// StringTable.getString(16789) with StringTable.getString(16887).
			if (multiline != null) {
				jedatafield.setProperty(StringTable.getString(16846), bbTemplate);
				jedatafield.setProperty(StringTable.getString(16789), StringTable.getString(16887));
			}

			jedatafield.setupComponent();

			// Only after setup is the wrapped Swing component known. If it is a JTextArea, lines
			// wrap at word boundaries; other component types are left as built.
			if (jedatafield.getComponent() instanceof JTextArea) {
				JTextArea comp = (JTextArea) jedatafield.getComponent();
				comp.setLineWrap(true);
				comp.setWrapStyleWord(true);
			}

			return jedatafield;
		} else if (control.equals(StringTable.getString(16899))) {
			// Labels get no StringTable.getString(16801) name property and no dtTemplate, unlike
			// the data-field branches.
			JELabel jelabel = (JELabel) JEObject.clone(ilTemplate, StringTable.getString(16910) + boname + name);

			if (taborpanel != null) {
				jelabel.setProperty(StringTable.getString(16789), taborpanel);
			}
			jelabel.setProperty(StringTable.getString(16807), text);
			jelabel.setProperty(StringTable.getString(16828), businessObject);
			jelabel.setProperty(StringTable.getString(16831), boproperty);

			jelabel.setupComponent();

			return jelabel;
		} else
		if (control.equals(StringTable.getString(16914))) {
			// Built like the label, with the command button template and the
			// StringTable.getString(16926) id prefix.
			JEButton commandbutton = (JEButton) JEObject.clone(cbtTemplate, StringTable.getString(16926) + boname + name);

			if (taborpanel != null) {
				commandbutton.setProperty(StringTable.getString(16789), taborpanel);
			}
			commandbutton.setProperty(StringTable.getString(16807), text);
			commandbutton.setProperty(StringTable.getString(16828), businessObject);
			commandbutton.setProperty(StringTable.getString(16831), boproperty);
			commandbutton.setupComponent();

			return commandbutton;
		} else
		if (control.equals(StringTable.getString(16930))) {

			JEPanel empanel = (JEPanel) JEObject.clone(gpTemplate, StringTable.getString(16949) + boname + name);

			if (taborpanel != null) {
				empanel.setProperty(StringTable.getString(16789), taborpanel);
			}
			empanel.setProperty(StringTable.getString(16807), text);
			empanel.setProperty(StringTable.getString(16828), businessObject);
			empanel.setProperty(StringTable.getString(16831), boproperty);

			empanel.setupComponent();

			return empanel;
		} else
		if (control.equals(StringTable.getString(16953))) {
			// This data-field variant skips the display, editable, optional and multiline handling
			// and the JTextArea wrapping of the first data-field branch.
			JEDataField jedatafield = (JEDataField) JEObject.clone(dfTemplate, StringTable.getString(5743) + boname + name);

			if (taborpanel != null) {
				jedatafield.setProperty(StringTable.getString(16789), taborpanel);
			}
			jedatafield.setProperty(StringTable.getString(16801), name);
			jedatafield.setProperty(StringTable.getString(16807), text);
			jedatafield.setProperty(StringTable.getString(16819), dtTemplate);
			jedatafield.setProperty(StringTable.getString(16835), StringTable.getString(764));
			jedatafield.setProperty(StringTable.getString(16828), businessObject);
			jedatafield.setProperty(StringTable.getString(16831), boproperty);
			jedatafield.setupComponent();

			return jedatafield;
		} else
		if (control.equals(StringTable.getString(16958))) {
			JEDataField jedatafield = (JEDataField) JEObject.clone(dfTemplate, StringTable.getString(5743) + boname + name);

			if (taborpanel != null) {
				jedatafield.setProperty(StringTable.getString(16789), taborpanel);
			}
			jedatafield.setProperty(StringTable.getString(16801), name);
			jedatafield.setProperty(StringTable.getString(16807), text);
			jedatafield.setProperty(StringTable.getString(16819), dtTemplate);
			jedatafield.setProperty(StringTable.getString(16835), StringTable.getString(16966));
			jedatafield.setProperty(StringTable.getString(16828), businessObject);
			jedatafield.setProperty(StringTable.getString(16831), boproperty);
			jedatafield.setupComponent();

			return jedatafield;
		} else
		if (control.equals(StringTable.getString(16968))) {
			JEDataField jedatafield = (JEDataField) JEObject.clone(dfTemplate, StringTable.getString(5743) + boname + name);

			if (taborpanel != null) {
				jedatafield.setProperty(StringTable.getString(16789), taborpanel);
			}
			jedatafield.setProperty(StringTable.getString(16801), name);
			jedatafield.setProperty(StringTable.getString(16807), text);
			jedatafield.setProperty(StringTable.getString(16819), dtTemplate);
			jedatafield.setProperty(StringTable.getString(16835), StringTable.getString(16975));
			jedatafield.setProperty(StringTable.getString(16828), businessObject);
			jedatafield.setProperty(StringTable.getString(16831), boproperty);
			jedatafield.setupComponent();

			return jedatafield;
		} else
		if (control.equals(StringTable.getString(16978))) {
			// Combo boxes and combo lists have their own id prefixes, StringTable.getString(16987)
			// and StringTable.getString(17020).
			JEComboBox jecombobox = (JEComboBox) JEObject.clone(cbTemplate, StringTable.getString(16987) + boname + name);

			if (taborpanel != null) {
				jecombobox.setProperty(StringTable.getString(16789), taborpanel);
			}
			jecombobox.setProperty(StringTable.getString(16801), name);
			jecombobox.setProperty(StringTable.getString(16807), text);
			jecombobox.setProperty(StringTable.getString(16819), dtTemplate);
			// StringTable.getString(16997) is the default, and a non-null value replaces it. Only
			// this branch and the first combo list branch use the value argument.
			jecombobox.setProperty(StringTable.getString(16991), StringTable.getString(16997));
			if (value != null) {
				jecombobox.setProperty(StringTable.getString(16991), value);
			}
			jecombobox.setProperty(StringTable.getString(16828), businessObject);
			jecombobox.setProperty(StringTable.getString(16831), boproperty);
			if (controltype != null && controltype.equals(StringTable.getString(17001))) {
			  jecombobox.setProperty(StringTable.getString(17001), StringTable.getString(1119));
			}

			jecombobox.setupComponent();

			Vector<String> vector;
			// Values come from the StringTable.getString(16859) list and are set after setup.
			// Without that list no values are set, and remove-on-clear is switched on instead.
			if ((vector = boproperty.getProperties(StringTable.getString(16859))) != null) {
				jecombobox.setValues(vector);
			}
			else  {
				jecombobox.setRemoveOnClear(true);
			}

			return jecombobox;
		} else
		if (control.equals(StringTable.getString(17010))) {
			JEComboList jeList = (JEComboList) JEObject.clone(clTemplate, StringTable.getString(17020) + boname + name);

			if (taborpanel != null) {
				jeList.setProperty(StringTable.getString(16789), taborpanel);
			}
			jeList.setProperty(StringTable.getString(16801), name);
			jeList.setProperty(StringTable.getString(16807), text);
			jeList.setProperty(StringTable.getString(16819), dtTemplate);
			jeList.setProperty(StringTable.getString(16991), StringTable.getString(16997));
			if (value != null) {
				jeList.setProperty(StringTable.getString(16991), value);
			}
			jeList.setProperty(StringTable.getString(16828), businessObject);
			jeList.setProperty(StringTable.getString(16831), boproperty);
			jeList.setupComponent();

			// For this list, remove-on-clear is always switched on and no values are set.
			jeList.setRemoveOnClear(true);

			return jeList;
		} else
		if (control.equals(StringTable.getString(17024))) {
			// This branch and the next differ only in the control string they match, so both build
			// the same kind of list.
			JEComboList jeList = (JEComboList) JEObject.clone(clTemplate, StringTable.getString(17020) + boname + name);

			if (taborpanel != null) {
				jeList.setProperty(StringTable.getString(16789), taborpanel);
			}
			jeList.setProperty(StringTable.getString(16801), name);
			jeList.setProperty(StringTable.getString(16807), text);
			jeList.setProperty(StringTable.getString(16819), dtTemplate);
			jeList.setProperty(StringTable.getString(16991), StringTable.getString(17034));
			jeList.setProperty(StringTable.getString(16828), businessObject);
			jeList.setProperty(StringTable.getString(16831), boproperty);
			jeList.setProperty(StringTable.getString(16846), bbTemplate);
			jeList.setupComponent();

			jeList.setRemoveOnClear(true);

			return jeList;
		} else
		if (control.equals(StringTable.getString(17038))) {
			JEComboList jeList = (JEComboList) JEObject.clone(clTemplate, StringTable.getString(17020) + boname + name);

			if (taborpanel != null) {
				jeList.setProperty(StringTable.getString(16789), taborpanel);
			}
			jeList.setProperty(StringTable.getString(16801), name);
			jeList.setProperty(StringTable.getString(16807), text);
			jeList.setProperty(StringTable.getString(16819), dtTemplate);
			jeList.setProperty(StringTable.getString(16991), StringTable.getString(17034));
			jeList.setProperty(StringTable.getString(16828), businessObject);
			jeList.setProperty(StringTable.getString(16831), boproperty);
			jeList.setProperty(StringTable.getString(16846), bbTemplate);
			jeList.setupComponent();

			jeList.setRemoveOnClear(true);

			return jeList;
		}
		else
		if (control.equals(StringTable.getString(17049))) {
			// A combo box with a fixed value list instead of one read from the property.
			JEComboBox jecombobox = (JEComboBox) JEObject.clone(cbTemplate, StringTable.getString(16987) + boname + name);

			if (taborpanel != null) {
				jecombobox.setProperty(StringTable.getString(16789), taborpanel);
			}
			jecombobox.setProperty(StringTable.getString(16801), name);
			jecombobox.setProperty(StringTable.getString(16807), text);
			jecombobox.setProperty(StringTable.getString(16819), dtTemplate);
			jecombobox.setProperty(StringTable.getString(16991), StringTable.getString(17060));
			jecombobox.setProperty(StringTable.getString(16828), businessObject);
			jecombobox.setProperty(StringTable.getString(16831), boproperty);

			jecombobox.setupComponent();

			Vector<String> vector;
			// Three fixed entries, in this order: an empty string, StringTable.getString(1124) and
			// StringTable.getString(1119).
			vector = new Vector<String>();
			vector.add("");
			vector.add(StringTable.getString(1124));
			vector.add(StringTable.getString(1119));
			jecombobox.setValues(vector);

			return jecombobox;
		} else
		if (control.equals(StringTable.getString(17063))) {
			// The table id uses the StringTable.getString(17069) prefix and the same business
			// object and attribute parts as the other controls.
			JETable table = (JETable) JEObject.clone(tblTemplate, StringTable.getString(17069) + boname + name);

			if (taborpanel != null) {
				table.setProperty(StringTable.getString(16789), taborpanel);
			}
			table.setProperty(StringTable.getString(16801), name);
			table.setProperty(StringTable.getString(16807), text);
			table.setProperty(StringTable.getString(16828), businessObject);
			table.setProperty(StringTable.getString(16831), boproperty);

			table.setupComponent();

			Vector<String> vector;
			// Columns come from the property's StringTable.getString(17073) list. Without that list, no columns
			// are added here.
			if ((vector = boproperty.getProperties(StringTable.getString(17073))) != null) {
				table.addColumns(vector);
			}

			return table;
		} else  {
			// An unknown control string is logged at level 'E' together with the attribute name,
			// and null is returned.
			JEUtil.log('E', StringTable.getString(16627), name, StringTable.getString(17094) + control + StringTable.getString(17100));
			return null;
		}
	}

	/**
	 * Passes nulls for the icon and both colours, so only the id and the
	 * StringTable.getString(15074) text are set.
	 */
	public static JETreeNode buildTreenode(String editorId, String appId, String treenodeText) {
		return buildTreenode(editorId, appId, treenodeText, null, null, null);
	}

	/**
	 * Passes no colours, so only the icon is set beyond the id and text.
	 */
	public static JETreeNode buildTreenode(String editorId, String appId, String treenodeClassname, JEImageIcon jeImageIcon) {
		return buildTreenode(editorId, appId, treenodeClassname, jeImageIcon, null, null);
	}

	/**
	 * The id form matches getTreenode and insertTreeNode's group lookup, so nodes built here can
	 * be found by name later.
	 */
	public static JETreeNode buildTreenode(String editorId, String appId, String treenodeClassname, JEImageIcon jeImageIcon, JEColor foreground, JEColor background) {
		JETreeNode jtn;

		jtn = (JETreeNode) JEObject.clone(tnTemplate, StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + treenodeClassname);
		jtn.setProperty(StringTable.getString(15074), treenodeClassname);
		if (jeImageIcon != null) {
			jtn.setProperty(StringTable.getString(16503), jeImageIcon.getId());
		}
		// Colours are applied only when both are given; passing one of them sets none. The
		// background goes to StringTable.getString(16508) and StringTable.getString(16558), the
		// foreground to StringTable.getString(16536) and StringTable.getString(16583).
		if (foreground != null && background != null) {
			jtn.setProperty(StringTable.getString(16508), background.getId());
			jtn.setProperty(StringTable.getString(16536), foreground.getId());
			jtn.setProperty(StringTable.getString(16558), background.getId());
			jtn.setProperty(StringTable.getString(16583), foreground.getId());
		}
		jtn.setupComponent();

		return jtn;
	}

	/**
	 * The id uses treenodeClassname, but the StringTable.getString(15074) property takes
	 * bo.getClassName(), so the two can differ.
	 */
	public static JEMenu buildPopupMenu(String editorId, String appId, String treenodeClassname, BusinessObject bo) {
		JEMenu jpm;

		jpm = (JEMenu) JEObject.clone(pmTemplate, StringTable.getString(16499) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + treenodeClassname);
		jpm.setProperty(StringTable.getString(15074), bo.getClassName());
		jpm.setupComponent();

		return jpm;
	}

	/**
	 * Same as the other overload, except that treenodeClassname supplies both the id and the
	 * StringTable.getString(15074) property.
	 */
	public static JEMenu buildPopupMenu(String editorId, String appId, String treenodeClassname) {
		JEMenu jpm;

		jpm = (JEMenu) JEObject.clone(pmTemplate, StringTable.getString(16499) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + treenodeClassname);
		jpm.setProperty(StringTable.getString(15074), treenodeClassname);
		jpm.setupComponent();

		return jpm;
	}

	/**
	 * The id uses the StringTable.getString(16495) prefix and depends only on editorId, appId and
	 * treenodeClassname, so repeated calls with the same values produce the same id. The item is
	 * attached to jpm after setup.
	 */
	public static JEMenuItem addMenuItem(String editorId, String appId, String treenodeClassname, JEMenu jpm) {
		JEMenuItem jmi;

		jmi = (JEMenuItem) JEObject.clone(pmiTemplate, StringTable.getString(16495) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + treenodeClassname);
		jmi.setProperty(StringTable.getString(15074), treenodeClassname);
		jmi.setupComponent();

		jmi.add(jpm);

		return jmi;
	}
	
	/**
	 * Uses the same id form as buildTreenode and appendTreeNode. insertTreeNode treats a null
	 * result from getJO as "not found".
	 */
	public static JETreeNode getTreenode(String editorId, String appId, String classname) {
		return (JETreeNode) JEUtil.getJO(StringTable.getString(16491) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + classname);
	}

	/**
	 * The icon id uses the StringTable.getString(16478) prefix. If setIconDirectory was never
	 * called, Java string concatenation makes the path start with the text null.
	 */
	public static JEImageIcon getImageIcon(String editorId, String appId, String iconName) {
		// erstelle das ImageIcon
		String id = StringTable.getString(16478) + editorId + StringTable.getString(5753) + appId + StringTable.getString(5753) + iconName;
		String pathToIcon = getIconDirectory() + iconName;

		// The icon is built from a property set holding its id under StringTable.getString(15949)
		// and its path under StringTable.getString(16482). It is then registered with JEObject
		// before being returned.
		JELocaleProperties jelp = new JELocaleProperties();
		jelp.put(StringTable.getString(15949), id);
		jelp.put(StringTable.getString(16482), pathToIcon);
		JEImageIcon jeii = new JEImageIcon(jelp);
		JEObject.registerJEObject(jeii);

		return jeii;
	}

	public static void setPropertiesXML(JENode node) {

	}

	public static void setObjectsXML(JENode node) {

	}

	// setter & getters

	public static String getBbTemplate() {
		return bbTemplate;
	}

	public static String getCbTemplate() {
		return cbTemplate;
	}

	public static String getChTemplate() {
		return chTemplate;
	}

	public static String getClTemplate() {
		return clTemplate;
	}

	public static String getCsTemplate() {
		return csTemplate;
	}

	public static String getDfTemplate() {
		return dfTemplate;
	}

	public static String getDtTemplate() {
		return dtTemplate;
	}

	public static String getTnTemplate() {
		return tnTemplate;
	}

	/**
	 * Changes the template name used by data fields and lists built afterwards. Controls already
	 * built keep the string that was passed to them.
	 */
	public static void setBbTemplate(String bbTemplate) {
		ComponentBuilder.bbTemplate = bbTemplate;
	}

	public static void setCbTemplate(String cbTemplate) {
		ComponentBuilder.cbTemplate = cbTemplate;
	}

	public static void setChTemplate(String chTemplate) {
		ComponentBuilder.chTemplate = chTemplate;
	}

	public static void setClTemplate(String clTemplate) {
		ComponentBuilder.clTemplate = clTemplate;
	}

	public static void setCsTemplate(String csTemplate) {
		ComponentBuilder.csTemplate = csTemplate;
	}

	public static void setDfTemplate(String dfTemplate) {
		ComponentBuilder.dfTemplate = dfTemplate;
	}

	public static void setDtTemplate(String dtTemplate) {
		ComponentBuilder.dtTemplate = dtTemplate;
	}

	public static void setTnTemplate(String tnTemplate) {
		ComponentBuilder.tnTemplate = tnTemplate;
	}

	public static String getTblTemplate() {
		return tblTemplate;
	}

	public static void setTblTemplate(String tblTemplate) {
		ComponentBuilder.tblTemplate = tblTemplate;
	}

	public static void setPmTemplate(String pmTemplate) {
		ComponentBuilder.pmTemplate = pmTemplate;
	}

	public static String getPmiTemplate() {
		return pmiTemplate;
	}

	public static void setPmiTemplate(String pmiTemplate) {
		ComponentBuilder.pmiTemplate = pmiTemplate;
	}

	/**
	 * Reads the template used for command buttons in buildComponent.
	 */
	public static String getCBtTemplate() {
		return cbtTemplate;
	}

	public static void setCBtTemplate(String cbtTemplate) {
		ComponentBuilder.cbtTemplate = cbtTemplate;
	}

	public static String getGpTemplate() {
		return gpTemplate;
	}

	public static void setGpTemplate(String panelTemplate) {
		ComponentBuilder.gpTemplate = panelTemplate;
	}

	public static String getIlTemplate() {
		return ilTemplate;
	}

	public static void setIlTemplate(String il) {
		ComponentBuilder.ilTemplate = il;
	}

	/**
	 * getImageIcon reads the directory through this getter, not through the field.
	 */
	public static String getIconDirectory() {
		return iconDirectory;
	}

	public static void setIconDirectory(String iconDir) {
		ComponentBuilder.iconDirectory = iconDir;
	}

	public static String getBcTemplate() {
		return bcTemplate;
	}

	/**
	 * bcTemplate takes over from bbTemplate only in the editable data-field case of
	 * buildComponent.
	 */
	public static void setBcTemplate(String bbOrDfTemplate) {
		ComponentBuilder.bcTemplate = bbOrDfTemplate;
	}

}
