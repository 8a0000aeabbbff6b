/*
 * Backs a list object with a JList and a DefaultListModel of strings, both made in init().
 * setupComponent() loads a vector property into the model, optionally wraps the list in a scroll
 * pane and installs the model. The add, move and remove methods then edit the model directly and
 * keep the selection on the affected entry through setSelectedIndex(int), which ignores indexes
 * outside the model.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * JEList describes a list object. <br><br>
 *
 * @see JENode
 */
public class JEList extends JEComponent {

 private DefaultListModel model;
 
 public JEList(JELocaleProperties lp) {
  super();
  type = StringTable.getString(3997);
  propertyMap = lp;
 }

 public JEList(JENode n) {
  super();
  type = StringTable.getString(3997);
  setProperties(n);
 }

 @Override
 public String getValue() {
  return (String) ((JList) component).getSelectedValue();
 }

 /**
  * Returns the object at a specific location or null if this location does not exist.
  * @param loc
  * @return the value at loc, or null
  */
 public String getValueAt(int loc) {
	// Any failure, such as an index out of range, gives null instead of an exception.
	try {
		return (String)model.getElementAt(loc);
	}
	catch(Exception e) {
		return null;
	}
 }

 /**
  * Returns the DefaultListModel of this JEList-Object. 
  * @return the list model
  */
 public DefaultListModel getModel() {
  return model;
 }

 /**
  * Adds a value to this list, and selects it.
  */
 public void setValue(Object n) {
  int loc = addItem(n);
  setSelectedIndex(loc);
 }

 /**
  * Adds a value to this list, and selects it.
  */
 @Override
 public void setValue(String str) {
  int loc = addItem(str);
  setSelectedIndex(loc);
 }

 /**
  * Adds a vector of values to this list and selects the first entry.
  */
 @Override
 public void setValues(Vector vals) {
  Enumeration voc = vals.elements();

  while (voc.hasMoreElements())
   addItem(voc.nextElement());

  // Selecting index 0 does nothing when the list is still empty.
  setSelectedIndex(0);
 }

 public JList getJList() {
  return (JList) component;
 }
 
 public void setText(Object text) {
   ((JList) component).setSelectedValue(text, true);
  }

 public int getSize() {
  return model.getSize();
 }

 public void moveSelectedUp() {
  int loc = ((JList) component).getSelectedIndex();
  // An index of -1 (no selection) or 0 (already on top) leaves the list unchanged; for example loc
  // 2 removes that entry, reinserts it at 1 and selects 1.
  if(loc <= 0)
	  return;
  Object sel = model.getElementAt(loc);
  model.remove(loc);
  model.add(loc - 1, sel);
  setSelectedIndex(loc - 1);
 }

 public void moveSelectedDown() {
  int loc = ((JList) component).getSelectedIndex();
  if(loc < 0)
    return;
  if (loc == model.getSize() - 1) {
   return;
  }

  Object sel = model.getElementAt(loc);
  model.remove(loc);
  model.add(loc + 1, sel);
  setSelectedIndex(loc + 1);
 }

 public int addItem(Object n) {

  String v;

  // A null item adds nothing and returns the last index, which is -1 for an empty model.
  if (n == null)
   return model.getSize() - 1;

  if (n instanceof JENode)
   v = ((JENode) n).getElement().getData();
  else
   v = n.toString();

  JList list = (JList) component;

  boolean bcontains = false;
  int i;

  // Duplicates are not added: the index of the equal entry is returned, so with [a, b] adding b
  // returns 1, while adding c appends it and returns 2.
  for (i = 0; i < getSize(); i++) {
   if (model.elementAt(i).equals(v)) {
	bcontains = true;
    break;
   }
  }

  if (bcontains)
    return i;

  if (isListening()) {
    setListening(false);
    model.addElement(v);
    setListening(true);
  }
  else
   model.addElement(v);

  list.repaint();

  return model.getSize() - 1;
 }

 public int removeItem(Object n) {
  int loc;

  for (loc = 0; loc < model.getSize(); loc++)
   if (((String) model.elementAt(loc)).equals(n))
    model.remove(loc);

  return loc;
 }

 public void clear() {
  remove();
 }

 /**
  * Removed the selected item from this list-object
  */
 public void removeSelectedItem() {
  int loc = ((JList) component).getSelectedIndex();

  if (loc >= 0)
   model.remove(loc);

  // After removal, the entry that moved into the freed slot is selected. If the last entry was
  // removed, the new last entry is selected instead; for example, removing index 2 of three
  // entries selects 1.
  if(loc < model.getSize()) {
    ((JList) component).setSelectedIndex( loc );
    return;
  }

  if(model.getSize() > 0)
    ((JList) component).setSelectedIndex( getSize() -1 );
 }

 public void setSelectedIndex(int loc) {
	 if(loc < 0 || loc >= model.getSize())
		 return;
	 
     ((JList) component).setSelectedIndex(loc);
    }
 
 public void remove() {
  model.removeAllElements();
 }

 @Override
 protected void init() {

  if (isInited())
   return;

  super.init();
  component = new JList();
  model = new DefaultListModel();
 }

 @Override
 public void setupComponent() {

  // Once isInited() is true, later calls return before touching the model, so the vector property
  // is loaded only on the first setup.
  if (isInited())
   return;

  init();

  super.setupComponent();

  if (getPropertyAsVector(StringTable.getString(6352)) != null) {
   Vector v = getPropertyAsVector(StringTable.getString(6352));

   Enumeration voc = v.elements();

   while (voc.hasMoreElements()) {
    String str = (String) voc.nextElement();
    model.addElement(str);
   }
  }

  if ((getPropertyAsBoolean(StringTable.getString(4430))!= null && getPropertyAsBoolean(StringTable.getString(4430)).booleanValue())) {
   scrollPane = new JScrollPane();
   scrollPane.getViewport().add(component);
   scrollPane.setDoubleBuffered(true);
  }

  ((JList) component).setModel(model);
 }
}
