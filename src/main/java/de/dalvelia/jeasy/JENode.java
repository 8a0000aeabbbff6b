package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * <code>JENode</code> provides a DOM (Document Object Model) 
 * view of the XML data handled by JEasy. 
 * @see JESaxParser
 * @see JESimpleParser
 */
public class JENode implements TreeNode {

  /**
   * One of the predefined type constants denoting a PCDATA xml type
   */
  public static final int CDATA = 1;
  /**
   * One of the predefined type constants denoting a COMMENT xml type
   */
  public static final int COMMENT = 2;

  /**
   * the line break string, read from a system property
   */	
  public static final String nextline = System.getProperty(
    StringTable.getString(392));
	/**
   * the standard xml version line
   */	
  public static final String xmlversion = 
    "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"; 
	
  /**
   * An enumeration that is always empty. This is used when an enumeration
   * of a leaf node's children is requested.
   */
  public static final Enumeration EMPTY_ENUMERATION = new EmptyEnumeration();

  /**
   * the parentnode
   */
  protected JENode parent;
  /**
   * the childnodes
   */
  protected Vector childNodes;
  /**
   * is set to false if children are forbidden
   */
  protected boolean insertAllowed;
  /**
   * the JEElement which is stored inside this node
   */
  protected transient Object userObject;

  /**
   * a main method, call parameters will be ignored
   * @param args are ignored
   */	
  public static void main(String[] args) {
    System.out.println(StringTable.getString(723));
    JENode root = new JENode(StringTable.getString(742));
    HashMap h;
    (h=new HashMap()).put(StringTable.getString(747), StringTable.getString(752));
    h.put(StringTable.getString(759), StringTable.getString(764));
    JENode node=
      new JENode(StringTable.getString(766), h);
    root.add(node);
    root.add(new JENode(StringTable.getString(774), StringTable.getString(782)));
    node.add(new JENode(StringTable.getString(788), StringTable.getString(782), h));
    node.add(new JENode(StringTable.getString(796), StringTable.getString(782), CDATA));
    node.add(new JENode("",StringTable.getString(804), JENode.COMMENT));
    System.out.println(
      StringTable.getString(814)+nextline+root);
    System.out.println(
      StringTable.getString(814)+nextline+root);
    System.exit(0);
  }

  /**
   * default constructor, will result in an unusable node
   */	
  public JENode() {
    // The user object stays null, so getElement returns null and any name lookup or appendXml on
    // this node throws NullPointerException.
    this(null);
  }

  /**
   * constructor that specifies a userObject for this node
   * @param userObject is an extended userobject for this node
   */	
  public JENode(Object userObject) {
    this(userObject,true);  
  }

  /**
   * constructor that specifies a userobject which will be inserted inside this node
   * @param userObject is a JEElement or extension to be stored in this node
   * @param insertAllowed will enable or disable inserts of childnodes to this node
   */	
  public JENode(Object userObject, boolean insertAllowed) {
    // The parent is always null here; only insert or setParent links a node into a tree.
    // insertAllowed is checked only by insert.
    this.parent = null;
    this.insertAllowed = insertAllowed;
    this.userObject = userObject;
  }

  /**
   * constructor that creates an element with the given tagName 
   * @param tagName defines this nodes tagname
   */	
  public JENode(String tagName) {
    this(new JEElement(tagName,null),true);  
  }

  /**
   * constructor that creates an element with the given tagName with the defined attributes
   * @param tagName defines this nodes tagname
   * @param attributes defines the nodes attributes
   */	
  public JENode(String tagName, HashMap attributes) {
    this(new JEElement(tagName,attributes),true);  
  }
  
  /**
   * creates an element with the given data and the given tagName
   * @param tagName defines this nodes tagname
   * @param data defines this nodes data
   */	
  public JENode(String tagName, String data) {
    this(tagName, data, (HashMap)null);
  }

  /**
   * creates an element with the given data and the given tagName
   * @param tagName defines this nodes tagname
   * @param data defines this nodes data
   * @param attributes defines the nodes attributes
   */	
  public JENode(String tagName, String data, HashMap attributes) {
    // The data passes through str2Xml before it is stored in the element.
    this(new JEElement(tagName,attributes),true);  
    getElement().addData(
      JESimpleParser.str2Xml(data));
  }
  
  /**
   * creates a comment/PCDATA node
   * @param attributeName defines this nodes way to process the data 
   * (<code>JENode.COMMENT</code> or <code>JENode.CDATA</code>)
   * @param data defines this nodes data
   * @param type either <code>JENode.COMMENT</code> or
   * <code>JENode.CDATA</code>
   */	
  public JENode(String attributeName, String data, int type) {
    this(attributeName, data, type, null);
  }
  
  /**
   * creates a comment/PCDATA node
   * @param attributeName defines this nodes way to process the data 
   * (COMMENT or CDATA)*/
  public JENode(String attributeName, String data, int type, HashMap attributes) {
    // If type is neither CDATA nor COMMENT, the element is created without any data.
    this(new JEElement(attributeName,attributes),true);  
    if(type==CDATA) {
      getElement().addData(
        StringTable.getString(700)+
        data+
        StringTable.getString(710));
    } else if(type==COMMENT)
      getElement().addData(
        StringTable.getString(714)+
        data+
        StringTable.getString(719));
  }

  /**
   * this will clone this node and all subnodes
   * @return a clone of this node (and subnodes)
   */
  public Object clone() {
    // The copy is made by writing this subtree as XML text and parsing it again. It is therefore
    // deep and has no parent, but the user object's class and any state that appendXml does not
    // write are not carried over.
    JENode new_node;
    new_node = JESaxParser.parse2Tree(toString());
    return new_node;
  }

  /**
   * adds the node n to this node appending it behind all existing children nodes
   * @param n is the node that will be inserted as a child node of this node
   */	
  public void add(JENode n) {
    // A node that is already a child here is removed by insert before it is re-added, so the list
    // shrinks by one and the end index is count-1. With 3 children, re-adding one leaves 2 and
    // inserts at index 2, which moves it to the end.
    if(n!=null && n.getParent()==this)
      insert(n, getChildCount()-1);
    else
      insert(n, getChildCount());
  }

  /**
   * Returns the children of this node as an enumeration
   * @return an <code>Enumeration</code> object
   */
  public Enumeration children() {
    // childNodes is created lazily by the first insert, so a node that never had children shares
    // the one empty enumeration.
    if(childNodes==null)
      return EMPTY_ENUMERATION;
    else
      return childNodes.elements();
  }

  /**
   * children are always allowed
   * @return always <code>true</code>
   */
  public boolean getAllowsChildren() {
    // This ignores insertAllowed; a node built with insertAllowed false still reports true.
    return true;
  }

  /**
   * returns the <code>TreeNode</code> instance that is the
   * <code>childIndex</code>.th child of this node (of this nodes children)
   * @param childIndex is the index of the child to be returned 
   * @return the child node specified by the childIndex
   * @throws ArrayIndexOutOfBoundsException if no children of this node have been set
   */	
  public TreeNode getChildAt(int childIndex) {
    // Before the first insert every index throws. After that, Vector.elementAt does the range
    // check.
    if(childNodes==null)
      throw new ArrayIndexOutOfBoundsException(
	 StringTable.getString(541));
    return((TreeNode)childNodes.elementAt(childIndex));
  }

  /**
   * the number of children of this node
   * @return this nodes number of children
   */	
  public int getChildCount() {
    if(childNodes==null)
      return 0;
    else
      return childNodes.size();
  }
  
  /**
   * fetches the JEElement inside this node
   * @return the JEElement currently stored in this node
   */
  public JEElement getElement() {
    // A user object that is not a JEElement throws ClassCastException here.
    return (JEElement)userObject;
  }
  
  /**
   * this fetches a specified element inside this node
   * @return the JEElement specified by the tagname if insode this nodes tree
   * @param tagName is the tagname of the element to be searched
   */
  public JEElement getElement(String tagName) {
    // a path is resolved to its node first,
    // then the last path part is searched below that node
    if(tagName.indexOf(StringTable.getString(539))>=0) {
      // The whole path is resolved with getNode. The search for the last path part then starts at
      // that node, which finds the node itself when its name matches.
      JENode n;
      if((n=getNode(tagName))==null)
        return null;
      return n.getElement(
        tagName.substring(
          tagName.lastIndexOf(StringTable.getString(539))+1));
    }
    
    // The search is depth-first pre-order: this node is tested first, then each child subtree in
    // order, and the first match wins.
    JEElement element = getElement();
    String name = element.getName();
    // hey we found it!
    if(name.equals(tagName))
      return element;

    // check children (should they fail we have also failed...)
    for(int i=0;i<getChildCount();i++) {
      JENode child = (JENode)getChildAt(i);
      JEElement new_element;
      if((new_element=child.getElement(tagName))!=null)
        return new_element;
    }
    return null;
  }
  
  /**
   * this fetches data from a specified element inside this node
   * @param tagName is the tagname of the element to be searched
   * @return the data (data only from the very element specified by the tagname)
   * if inside this elements tree
   */
  public String getElementData(String tagName) {
    JEElement element;
    element = getElement(tagName);
    if(element==null)
      return null;
    else
      return element.getData();
  }
  
  /**
   * this returns a vector containing all elements with the given tag name 
   * inside this nodes children vector
   * @param tagName is the tagname of the elements that will be collected
   * @return a Vector containing all elements with the specified tag name
   */
  public Vector getElementVector(String tagName) {
    Vector element_vector = new Vector();
    JENode child;
    
    // collect the data of all child entries with the given tagname
    for(int i=0;i<getChildCount();i++) {
      child = ((JENode)getChildAt(i));
      // Only direct children are tested by name. What is collected is each child's data string,
      // not the element, and getElementData finds the child itself because its own name already
      // matches.
      if(child.getElement().getName().equals(tagName))
	element_vector.add(child.getElementData(tagName));
    }
    return element_vector;
  }
  
  /**
   * returns the index of the given direct child inside this nodes children.
   * @param aChild the node that the returned value should denote the index of 
   * @return the index of the child. -1 will be returned if the node is not a child
   * @throws IllegalArgumentException if aChild is <code>null</code>
   */
  public int getIndex(TreeNode aChild) {
    if(aChild==null)
      throw new IllegalArgumentException(
        StringTable.getString(426));

    // isNodeChild relies on the parent link, so indexOf only runs for real children and does not
    // return -1 here.
    if(!isNodeChild(aChild))
      return -1;

    return childNodes.indexOf(aChild); // linear search
  }

  /**
   * this method searches the specified node (as a path) and returns JENode that has <code>nodeName</code>
   * @param nodeName the name or path of the node to be searched
   * @return a JENode found at that path
   */
  public JENode getNode(String nodeName) {
    JENode node=this;
    JENode new_node;
		StringTokenizer path;
    // a path with several levels is resolved level by level
		path=new StringTokenizer(nodeName,StringTable.getString(539));
    if(path.countTokens()>1) {
      while(path.hasMoreTokens()) {
        if((new_node=node.getNode(path.nextToken()))==null) {
          return null;
        }
        node=new_node;
      }
    
      return node;
    }

    // An empty nodeName gives no tokens and reaches charAt(0), which throws
    // StringIndexOutOfBoundsException.
    if(nodeName.charAt(0)=='/')
      nodeName = nodeName.substring(1);
    // A single name is matched depth-first pre-order, starting with the current node itself.
    JEElement element = node.getElement();
    String name = element.getName();
    // hey we found it!
    if(name.equals(nodeName))
      return node;

    // check children (should they fail we have also failed...)
    for(int i=0;i<node.getChildCount();i++) {
      JENode child = (JENode)node.getChildAt(i);
      if((new_node=child.getNode(nodeName))!=null)
        return new_node;
    }
    return null;
  }

  /**
   * this method searches direct children
   * and returns JENode that has <code>nodeName</code> with children with <code>childName<code>
	 * containing data equal to <code>data</code>
   * @param nodeName the name of the directLevel children of the node to be searched
	 * @param childName the name of the sublevel children of the node to be searched
   * @return a JENode found at that level
   */
  public JENode getNodeByTag(String nodeName, String childName, String data) {
    Enumeration children=children();
    JENode child_1;
    while(children.hasMoreElements()) {
      child_1=(JENode)children.nextElement();
      // This method returns the direct child whose sub-child matches, not the sub-child. A
      // matching sub-child with null data throws NullPointerException.
      if(child_1.getElement().getName().equals(nodeName)) {
    		Enumeration sub_children=child_1.children();
				JENode child_2;
    		while(sub_children.hasMoreElements()) {
      		child_2=(JENode)sub_children.nextElement();
          if(child_2.getElement().getName().equals(childName) 
          		&& child_2.getElement().getData().equals(data)) {
            return child_1;
          }
				}
			}
		}
    return null;
  }

  /**
   * this method searches a direct child named <code>nodeName</code> whose data equals <code>data</code>
   * @param nodeName the name of the directLevel children of the node to be searched
	 * @param data the data the child has to contain
   * @return a JENode found at that level
   */
  public JENode getNodeByTag(String nodeName, String data) {
    Enumeration children=children();
    JENode child_1;
    while(children.hasMoreElements()) {
      child_1=(JENode)children.nextElement();
      // Only direct children are checked; a child with null data throws NullPointerException.
      if(child_1.getElement().getName().equals(nodeName) && child_1.getElement().getData().equals(data)) {
        return child_1;
      }
		}
    return null;
  }

  /**
   * this method searches one direct children level
   * and returns JENode that has <code>nodeName</code> with children with <code>childName<code>
   * @param nodeName the name of the directLevel children of the node to be searched
	 * @param childName the name of the sublevel children of the node to be searched
   * @return a JENode found at that level
   */
  public JENode getNode(String nodeName, String childName) {
    Enumeration children=children();
    JENode child_1;
    while(children.hasMoreElements()) {
      child_1=(JENode)children.nextElement();
      // Unlike getNodeByTag, this returns the matching grandchild, not the direct child.
      if(child_1.getElement().getName().equals(nodeName)) {
    		Enumeration sub_children=child_1.children();
				JENode child_2;
    		while(sub_children.hasMoreElements()) {
      		child_2=(JENode)sub_children.nextElement();
          if(child_2.getElement().getName().equals(childName)) {
            return child_2;
          }
				}
			}
		}
    return null;
  }

  /**
   * returns the tag name of the element stored in this node
   * @return this nodes tag name
   */
  public String getNodeName() {
    return ((JEElement) getUserObject()).getName();
  } 

  /**
   * this method searches one level direct children of this node
   * which has the name defined by <code>tagName</code>
   * and returns a vector containing all those child nodes
   * @param tagName is the tagname of the elements that will be collected
   * @return a Vector containing all child nodes with the specified tag name
   */
  public Vector getNodes(String tagName) {
    Vector node_vector = new Vector();
    
    for(int i=0;i<getChildCount();i++) {
      JENode child = (JENode)getChildAt(i);
      if(child.getElement().getName().equals(tagName))
				node_vector.add(child);
    }
    return node_vector;
  }

	/**
   * this methods searches for all nodes named with <code>name</code> at all level
   * and returns a vector with the references to the elements
   * @param name is the tagname of the elements that will be collected
   * @return a Vector with the reference to all elements, or <code>null</code> if none was found
	 */
  public Vector getAllNodes(String name) {
    Vector v;
  	v=new Vector();
    collectNodes(v,name);
    // When nothing is found the result is null, not an empty Vector.
    if(v.size()==0)
    	return null;
    return(v);
  }

  /** 
   * this method recursively collects all the nodes <code>tagName</code>
   * @param tagName is the tagname of the elements that will be collected
   * @param v the vestor where the found elements will be returned
   */
  private void collectNodes(Vector v,String tagName) {
    for(int i=0;i<getChildCount();i++) {
      JENode child;
      child=(JENode)getChildAt(i);
      // This node itself is never tested. Below a matching child the search stops, so nodes of the
      // same name nested inside a match are not collected.
      if(child.getElement().getName().equals(tagName))
				v.add(child);
      else
        if(child.getChildCount()>0)
				  child.collectNodes(v,tagName);
    }
	}

	/**
   * this methods searches for all nodes at all level
   * with the attribute named <code>name</code> equals to <code>value</code>
   * and returns a vector with the references to the elements
   * @param name is the tagname of the attribute 
   * @param value is the value of the attribute 
   * @return a Vector with the reference to all elements, or <code>null</code> if none was found
	 */
  public Vector getAllNodesWithAttribute(String name, String value) {
    Vector v;
  	v=new Vector();
    collectNodesWithAttribute(v,name,value);
    if(v.size()==0)
    	return null;
    return(v);
  }

  /** 
   * this method recursively collects all the nodes 
   * where the attribute <code>name</code> equals 
   * to the value <code>attribute</code>
   * @param v the vestor where the found elements will be returned
   * @param name the attribute name to be checked
   * @param value the value of the attributre
   */
  private void collectNodesWithAttribute(Vector v, String name, String value) {
    for(int i=0;i<getChildCount();i++) {
      JENode child;
      child=(JENode)getChildAt(i);
			String s;
      // As in collectNodes, the subtree of a matching node is not searched and this node itself is
      // not tested. A missing attribute counts as no match.
      if((s=child.getElement().getAttribute(name))!=null && s.equals(value))
				v.add(child);
      else
        if(child.getChildCount()>0)
				child.collectNodesWithAttribute(v,name,value);
    }
  }
  /**
   * the parent of this node
   * @return this nodes parent
   */	
  public JENode getParent() {
    return parent;
  }

  /**
   * the userobject in this node
   * @return this nodes whole userobject
   */	
  public Object getUserObject() {
    return userObject;
  }

  /**
   * will add a node to this node at the given index
   * @param newChild is the new childnode
   * @param childIndex here the new child will be inserted
   * @throws IllegalStateException if child inserting is not allowed in this node
   * @throws IllegalArgumentException if newChild is <code>null</code> or it's one of this nodes ancestors
   */	
  public void insert(JENode newChild, int childIndex) {
    JENode oldParent;

    // The checks run before anything is changed, so a rejected insert leaves both trees as they
    // were.
    if(!insertAllowed)
      throw new IllegalStateException(
        StringTable.getString(467));
    if (newChild == null)
      throw new IllegalArgumentException(
        StringTable.getString(496));
    else if(isNodeAncestor(newChild))
      throw new IllegalArgumentException(
        StringTable.getString(514));

    // The node is detached before it gets its new parent. If the old parent is this node,
    // childIndex refers to the list after the removal. An index above the size throws
    // ArrayIndexOutOfBoundsException from the Vector.
    oldParent = newChild.getParent();
    if(oldParent != null)
      oldParent.remove(newChild);
    newChild.setParent(this);
    if(childNodes == null)
      childNodes = new Vector();

    childNodes.insertElementAt(newChild, childIndex);
  }
  
  /**
   * returns true if this node is supposed to be a leaf 
   * @return true if this node is a leaf (has no children)
   */
  public boolean isLeaf() {
    if(getChildCount()==0)
			return true;
    return false;
  }

  /**
   * true if the node <code>anotherNode</code> is this node or one of its
   * direct or indirect ancestors.
   * @return <code>true</code> if the node is found to be an ancestor
   */
  public boolean isNodeAncestor(TreeNode anotherNode) {
    // A node counts as its own ancestor, because the loop tests this node before walking up the
    // parent links.
    if (anotherNode == null)
      return false;
    JENode ancestor = this;
    do {
      if (ancestor == anotherNode)
        return true;
    } while((ancestor = ancestor.getParent()) != null);
    return false;
  }

  /**
   * checks if <code>aNode</code> is a direct childnode of this 
   * @param aNode is checked to be a direct child
   */	
  public boolean isNodeChild(TreeNode aNode) {
    boolean retval;
    if(aNode == null) {
      retval = false;
    } else {
      // Membership is decided by the parent link alone, not by searching childNodes.
      if(getChildCount() == 0)
	retval = false;
      else
	retval = (aNode.getParent() == this);
    }
    return retval;
  }

  /**
   * will remove the child node with the specified index
   * @param childIndex the childnodes number to be removed
   */	
  public void remove(int childIndex) {
    // getChildAt runs first, so a node without a child list throws before the Vector is touched.
    // The removed node's parent is cleared afterwards.
    JENode child = (JENode)getChildAt(childIndex);
    childNodes.removeElementAt(childIndex);
    child.setParent(null);
  }

  /**
   * will remove the specified child from this node if it exists
   * @param aChild the imediate child to be removed
   * @throws IllegalArgumentException if aChild is null or not asubnode
   */
  public void remove(JENode aChild) {
    if( aChild == null) {
      throw new IllegalArgumentException(
        StringTable.getString(426));
    } else if (!isNodeChild(aChild)) {
      throw new IllegalArgumentException(
        StringTable.getString(443));
    }
    // isNodeChild has already passed, so getIndex cannot return -1 here.
    remove(getIndex(aChild));
  }

  /** 
   * sets the <code>userObject</code> in this node
   * @param element the new userobject for this node
   */	
  public void setElement(JEElement element) {
    userObject=element;
  }

  /**  
   * sets the parent (to be called only from <code>insert<code>
   * @see insert
   * @param parent the new parent of this node
   */	
  public void setParent(JENode parent) {
    // Only the parent link is changed; neither parent's child list is updated, so calling this
    // directly breaks the link between parent and childNodes.
    this.parent=parent;
  }

  /** 
   * returns a string describing this node in xml format as
   * a join of all childnodes children
   * @return this nodes xml representation as a string
   */
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    // The buffer starts empty, so the root tag gets no leading line break or indentation.
    appendXml(stringBuffer, this, 0);
    return stringBuffer.toString();
  }
  
  /** 
   * appends the xml representation of this node to the given StringBuffer
   * @param stringBuffer the StringBuffer where all the node's xml text will be stored
   */
  protected void appendXml(StringBuffer stringBuffer, JENode node, int level) {
	  JEElement element=getElement();
    String line; 
    Enumeration children;
    JENode child;
    
    // Each tag after the first starts on a new line indented by its level. An empty buffer means
    // this is the first tag, and nothing is added before it.
    if(stringBuffer.length()>0) {
      stringBuffer.append(StringTable.getString(229));
      for(int i=0;i<level;i++)
        stringBuffer.append(StringTable.getString(424));
    }

    stringBuffer.append(StringTable.getString(365)+element.getName());
    if((line=element.getAttributesAsString())!=null) {
      stringBuffer.append(
        StringTable.getString(374)+line+
        StringTable.getString(367));
    } else {
      stringBuffer.append(StringTable.getString(367));
    }
    // The elements come from this node, and the children come from the node argument. toString
    // passes this and the recursion passes the child itself, so both refer to the same node.
    children = node.children();
    if(element.getData()!=null) {
    	// if children exist the data is trimmed
	    if(children.hasMoreElements()) {
        stringBuffer.append(
          JESimpleParser.str2Xml(element.getData().trim()));
		  } else {
        stringBuffer.append(
          JESimpleParser.str2Xml(element.getData()));
      }
    }
    boolean children_switch=false;
    // Children are written one level deeper. The level is restored before the closing tag is
    // indented.
    level++;
    while(children.hasMoreElements()) {
      child = (JENode)children.nextElement();
      child.appendXml(stringBuffer, child, level);
    	children_switch=true;
    }
    level--;
    // The closing tag goes on its own indented line only when at least one child was written. A
    // leaf closes on the same line as its data.
    if(children_switch) {
      stringBuffer.append(StringTable.getString(229));
      for(int i=0;i<level;i++)
        stringBuffer.append(StringTable.getString(424));
    }
    stringBuffer.append(StringTable.getString(369)+element.getName()+
      StringTable.getString(367));
  }
}
