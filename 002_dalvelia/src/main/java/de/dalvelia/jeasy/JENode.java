package de.dalvelia.jeasy;

import I.I_2;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A <CODE>JENode</CODE> is a tree node implementing <CODE>TreeNode</CODE>. It holds a user
 * object for the node, which is normally a <CODE>JEElement</CODE> describing the XML element
 * of this node. {@link #toString()} renders the node and all of its children as XML text.
 */
public class JENode implements TreeNode {
    /**
     * Checked only by insert, which refuses new children while this is false.
     */
    protected boolean allowsChildren;
    /**
     * Created on the first insert and null until then, so every reader checks for null and treats
     * it as no children.
     */
    protected Vector children;
    /**
     * Kept paired with the parent's children list by insert and remove.
     */
    protected JENode parent = null;
    /**
     * Normally a JEElement. getElement casts it, so any other type fails there with
     * ClassCastException.
     */
    protected transient Object userObject;
    /**
     * Read once, when the class loads.
     */
    public static final String nextline =
            System.getProperty(I_2.I(392));
    public static final String xmlversion =
            "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
    /**
     * Shared by every node and returned by children() while the child list has never been created.
     */
    public static final Enumeration EMPTY_ENUMERATION = new m();
    /**
     * Value for nodetype in the constructor that takes a node type. Any other value creates the
     * node without data.
     */
    public static final int CDATA = 1;
    public static final int COMMENT = 2;

    /**
     * Example method
     */
    public static void main(String[] args) {
        System.out.println(I_2.I(723));
        JENode root = new JENode(I_2.I(742));
        HashMap hm = new HashMap();
        hm.put(I_2.I(747), I_2.I(752));
        hm.put(I_2.I(759), I_2.I(764));
        JENode root1 = new JENode(I_2.I(766), hm);
        root.add(root1);
        root.add(new JENode(I_2.I(774), I_2.I(782)));
        root1.add(new JENode(I_2.I(788), I_2.I(782), hm));
        root1.add(new JENode(I_2.I(796), I_2.I(782), JENode.CDATA));
        root1.add(new JENode("", I_2.I(804), JENode.COMMENT));
        System.out.println(
                I_2.I(814) + nextline + root);
        System.out.println(
                I_2.I(814) + nextline + root);
        System.exit(0);
    }

    // ********************************************************************************************
    // Constructors
    // ********************************************************************************************

    /**
     * Creates a <CODE>JENode</CODE> with no user object.
     */
    public JENode() {
        this(null);
    }

    /**
     * Creates a <CODE>JENode</CODE> with the specified user object.
     * This will allow children for this node.
     *
     * @param userObject the user object managing an XML element for this node
     */
    public JENode(Object userObject) {
        this(userObject, true);
    }

    /**
     * Creates a <CODE>JENode</CODE> with the specified Object and whether or not
     * to allow children.
     *
     * @param userObject     the user object managing an XML element for this node
     * @param allowsChildren whether or not to allow children for this node
     */
    public JENode(Object userObject, boolean allowsChildren) {
        this.allowsChildren = allowsChildren;
        this.userObject = userObject;
    }

    /**
     * Creates a <CODE>JENode</CODE> with the specified node name.
     *
     * @param nodeName node name
     */
    public JENode(String nodeName) {
        this(new JEElement(nodeName, null), true);
    }

    /**
     * Creates a <CODE>JENode</CODE> with the specified node name and attributes.
     *
     * @param nodeName   node name
     * @param attributes attributes specified by hashmap
     * @see java.util.HashMap
     */
    public JENode(String nodeName, HashMap attributes) {
        this(new JEElement(nodeName, attributes), true);
    }

    /**
     * Creates a <CODE>JENode</CODE> with the node name and specified node data.
     *
     * @param nodeName node name
     * @param nodeData the node data for the leaf
     */
    public JENode(String nodeName, String nodeData) {
        this(nodeName, nodeData, null);
    }

    /**
     * Creates a <CODE>JENode</CODE> with the node name, the specified node data and
     * attributes specified by a hashmap.
     *
     * @param nodeName   node name
     * @param nodeData   the node data for the leaf
     * @param attributes attributes specified by hashmap
     * @see java.util.HashMap
     */
    public JENode(String nodeName, String nodeData, HashMap attributes) {
        this(new JEElement(nodeName, attributes), true);
        this.getElement().addData(JESimpleParser.str2Xml(nodeData));
    }

    /**
     * Creates a node of the type specified by the value of nodetype. Possible
     * nodetypes are <br><br>
     * <ul>
     * <li><code>CDATA</code>: the node data is stored as a CDATA section.</li>
     * <li><code>COMMENT</code>: the node data is stored as an XML comment.</li>
     * </ul>
     * <p>Any other nodetype creates a node without data.</p>
     *
     * @param nodeName   the name of the node
     * @param nodeData   the data for the node
     * @param nodetype   the type of the node
     */
    public JENode(String nodeName, String nodeData, int nodetype) {
        this(nodeName, nodeData, nodetype, null);
    }

    /**
     * Same as JENode(String, String, int) with attributes added. CDATA and COMMENT wrap the data
     * between two fixed strings, and any other nodetype stores no data.
     */
    public JENode(String nodeName, String nodeData,
                   int nodetype, HashMap attributes) {
        this(new JEElement(nodeName, attributes), true);
        // Unlike JENode(String, String, HashMap), the data is not run through str2Xml here. The
        // return keeps the COMMENT check from being reached.
        if (nodetype == JENode.CDATA) {
            this.getElement().addData(
                    I_2.I(700) + nodeData + I_2.I(710));
            return;
        }
        if (nodetype == JENode.COMMENT) {
            this.getElement().addData(I_2.I(714) + nodeData + I_2.I(719));
        }
    }

    // ********************************************************************************************
    // Custom Methods (not part of TreeNode interface)
    // ********************************************************************************************

    /**
     * Overrides Object clone method by parsing the XML text of this node.
     *
     * @return a copy of this JENode instance
     * @see Object#clone()
     */
    public Object clone() {
        JENode clone = null;
        // The copy is rebuilt only from what toString writes, so it has no parent. Object.clone is
        // never called, so no CloneNotSupportedException can arise.
        clone = JESaxParser.parse2Tree(this.toString());
        return clone;
    }

    /**
     * Adds the specified node as the last child of this node. If the node already is
     * a child of this node, it is moved to the end of the children.
     *
     * @param newChild the node to add as child for this node.
     * @see #insert(JENode,int)
     */
    public void add(JENode newChild) {
        // insert removes a current child before inserting it, which shrinks the list by one, so
        // count - 1 is the end. Example: with 3 children, re-adding the child at index 0 leaves 2
        // children, and it is inserted at index 2. A null child falls through to insert, which
        // throws.
        if (newChild != null && newChild.getParent() == this) {
            insert(newChild, (getChildCount() - 1));
        } else {
            insert(newChild, getChildCount());
        }
    }

    /**
     * Returns an enumeration (a JENode-specific implementation) containing all of this node's children
     * in proper order.
     *
     * @return an enumeration of this node's children
     */
    public Enumeration children() {
        // The same shared empty enumeration is returned for every node that has never had a child.
        if (children == null) {
            return JENode.EMPTY_ENUMERATION;
        }
        return children.elements();
    }

    // ********************************************************************************************
    // TreeNode-related code
    // ********************************************************************************************

    /**
     * Returns whether or not this node allowed childs.
     *
     * @return always <code>true</code>
     */
    public boolean getAllowsChildren() {
        return true;
    }

    /**
     * Returns the child TreeNode at index childIndex.
     *
     * @param index index of desired child node
     * @return the child at the specified index
     * @throws ArrayIndexOutOfBoundsException if this node has no children or the index is out of range
     */
    public TreeNode getChildAt(int index) {
        // With no list yet, even index 0 throws. Otherwise Vector.elementAt throws for an index
        // outside 0..size-1.
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException(I_2.I(541));
        }
        return (TreeNode) children.elementAt(index);
    }

    /**
     * Returns the number of children of this node.<br>
     *
     * @return 0 if this node does not have any childs<br>
     * number of childs
     */
    public int getChildCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    /**
     * Returns the <CODE>JEElement</CODE> of this node.
     *
     * @return an <CODE>JEElement</CODE> which represents this node
     */
    public JEElement getElement() {
        // Returns null when there is no user object. Most callers call getName() on the result
        // without a null check.
        return ((JEElement) userObject);
    }

    /**
     * Returns an JEElement which must be part of this tree. The searched element is specified by a
     * path of node names. The implementation of this method depends on
     * {@link #getNode(String)} method. If you have changed that implementation, be aware of
     * that this method depends on that implementation.
     *
     * @param treefile the path of the JENode you want the method to look up
     * @return the JEElement of the node specified or <code>null</code> if none is found
     * @see JEElement
     * @see #getNode(String)
     */
    public JEElement getElement(String treefile) {
        // With a separator in the path, getNode resolves the whole path first. The search then
        // restarts from that node with only the last segment, so the found node normally matches
        // its own name at once.
        if (treefile.indexOf(I_2.I(539)) >= 0) {
            JENode nd = getNode(treefile);
            if (nd == null) {
                return null;
            }
            return nd.getElement(treefile.substring(treefile.lastIndexOf(I_2.I(539)) + 1));
        }
        JEElement ele = this.getElement();
        String curname = ele.getName();
        // Depth-first search: this node is checked first, then each child subtree in order, and
        // the first match wins.
        if (curname.equals(treefile)) {
            return ele;
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            JENode curNode = (JENode) this.getChildAt(i);
            JEElement newele = curNode.getElement(treefile);
            if (newele != null) {
                return newele;
            }
        }
        return null;
    }

    /**
     * Returns the element data of a node which must be part of this tree. The searched node is specified by
     * a path of node names. The implementation of this method depends on {@link #getNode(String)} method.
     * If you have changed that implementation, be aware of that this method depends on that implementation.
     *
     * @param treefile the path of the JENode you want the method to look up
     * @return the element data of the node specified or <code>null</code> if none is found
     * @see JEElement
     * @see #getNode(String)
     */
    public String getElementData(String treefile) {
        // null means nothing was found. A found element may still return null data.
        JEElement element = getElement(treefile);
        if (element == null) {
            return null;
        }
        return element.getData();
    }

    /**
     * Returns a Vector of Strings containing the element data of all direct children with the
     * specified element name.
     *
     * @param tagName elementname to be searched for
     * @return Vector containing element data elements
     * @see Vector
     */
    public Vector getElementVector(String tagName) {
        Vector v = new Vector();
        for (int i = 0; i < this.getChildCount(); i++) {
            JENode child = (JENode) this.getChildAt(i);
            if (child.getElement().getName().equals(tagName)) {
                // getElementData checks the child's own name first, which already matches here, so
                // each entry is that child's own data. Entries may be null.
                v.add(child.getElementData(tagName));
            }
        }
        return v;
    }

    /**
     * Returns the index of node in this JENode. If this node does not contain node,
     * -1 will be returned.
     *
     * @param node the node to search for
     * @return index of node in this node <br>
     * <code>-1</code> if this node does not contain the specified node
     */
    public int getIndex(TreeNode node) {
        // isNodeChild goes by the parent pointer. indexOf then compares with equals, which JENode
        // does not override, so this is an identity match.
        if (node == null) {
            throw new IllegalArgumentException(I_2.I(426));
        }
        if (!isNodeChild(node)) {
            return -1;
        }
        return children.indexOf(node);
    }

    /**
     * Returns the <CODE>JENode</CODE> specified by a path of node names. A single name
     * searches this node and its whole subtree for a node with that name; a path with
     * several names looks up each name in turn, starting from the node found before.
     *
     * @param treefile path of node names to be searched in the tree
     * @return <code>null</code> if no node is found for the specified path <br>
     * JENode
     */
    public JENode getNode(String treefile) {
        // Each segment is searched in the subtree of the node found for the previous segment, and
        // that subtree includes the node itself. Segments therefore need not be direct children.
        // For "a" then "b", the first "a" anywhere is found, then the first "b" at or below it.
        JENode xnode = this;
        StringTokenizer strtoken = new StringTokenizer(treefile, I_2.I(539));
        if (strtoken.countTokens() > 1) {
            while (strtoken.hasMoreTokens()) {
                JENode nodefound = xnode.getNode(strtoken.nextToken());
                if (nodefound == null) {
                    return null;
                }
                xnode = nodefound;
            }
            return xnode;
        } else {
            // A leading '/' is dropped so a single name may be written with it. An empty path has
            // no character at index 0 and throws StringIndexOutOfBoundsException.
            if (treefile.charAt(0) == '/') {
                treefile = treefile.substring(1);
            }
            JEElement ele = xnode.getElement();
            String curname = ele.getName();
            if (curname.equals(treefile)) {
                return xnode;
            } else {
                for (int i = 0; i < xnode.getChildCount(); i++) {
                    JENode curNode = (JENode) xnode.getChildAt(i);
                    JENode newnode = curNode.getNode(treefile);
                    if (newnode != null) {
                        return newnode;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Returns the first direct child named rootNode that has a child named firstvalue
     * whose data equals secondvalue.
     *
     * @param rootNode    name of the direct child
     * @param firstvalue  name of the grandchild
     * @param secondvalue data the grandchild must have
     * @return the matching child or <code>null</code>
     */
    public JENode getNodeByTag(String rootNode, String firstvalue, String secondvalue) {
        // Only two levels are searched: direct children and their direct children. Data is read
        // only for grandchildren whose name already matches, and that data must be non-null.
        Enumeration nodeChildren = this.children();
        while (nodeChildren.hasMoreElements()) {
            JENode curNode = (JENode) nodeChildren.nextElement();
            if (curNode.getElement().getName().equals(rootNode)) {
                Enumeration secondchildren = curNode.children();
                while (secondchildren.hasMoreElements()) {
                    JENode secondNode = (JENode) secondchildren.nextElement();
                    if (secondNode.getElement().getName().equals(firstvalue) &&
                            secondNode.getElement().getData().equals(secondvalue)) {
                        return curNode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first direct child whose name and data both equal the arguments, or null. Only
     * direct children are searched, and a child with the matching name must have non-null data.
     */
    public JENode getNodeByTag(String nodename, String data) {
        Enumeration nodeChildren = this.children();
        while (nodeChildren.hasMoreElements()) {
            JENode curNode = (JENode) nodeChildren.nextElement();
            if (curNode.getElement().getName().equals(nodename) &&
                    curNode.getElement().getData().equals(data)) {
                return curNode;
            }
        }
        return null;
    }

    /**
     * Returns the second node found below a direct child with the first name.
     * For instance, you might have following tree: <br>
     * &lt;root> <br>
     * &nbsp;&nbsp;&lt;first-node> <br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&lt;second-node>data&lt;/second-node> <br>
     * &nbsp;&nbsp;&lt;/first-node> <br>
     * &lt;/root> <br>
     * Then call <code>getNode("first-node","second-node")</code> to get the second-node <br>
     * <br>
     *
     * @param firstNode  this node must be a child of the JENode
     * @param secondNode this node must be a child of firstNode
     * @return <code>null</code> if no such node is found <br>
     * JENode
     */
    public JENode getNode(String firstNode, String secondNode) {
        // If the first child named firstNode has no matching child, the scan continues with later
        // siblings of the same name.
        Enumeration nodeChildren = this.children();
        while (nodeChildren.hasMoreElements()) {
            JENode curNode = (JENode) nodeChildren.nextElement();
            if (curNode.getElement().getName().equals(firstNode)) {
                Enumeration secondchildren = curNode.children();
                while (secondchildren.hasMoreElements()) {
                    JENode secondNode1 =
                            (JENode) secondchildren.nextElement();
                    if (secondNode1.getElement().getName().equals(secondNode)) {
                        return secondNode1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns name of current node through its <CODE>JEElement</CODE> object
     *
     * @return <code>String</code> element name of current node
     * @see JEElement
     */
    public String getNodeName() {
        // Equivalent to getElement().getName(), with the same cast on the user object.
        return ((JEElement) this.getUserObject()).getName();
    }

    /**
     * Returns a Vector of JENode objects which consist of child nodes of this node
     * with the specified nodename. This will only search in the top level
     * of the child-tree. If you want to search all nodes within this JENode,
     * call {@link #getAllNodes(String)}.
     *
     * @param nodename name of child node to search for
     * @return Vector with objects of type JENode which fit to the node name
     * @see Vector
     * @see #getAllNodes(String)
     */
    public Vector getNodes(String nodename) {
        // Returns an empty Vector, never null, when nothing matches. getAllNodes returns null in
        // that case.
        Vector v = new Vector();
        for (int i = 0; i < this.getChildCount(); i++) {
            JENode child = (JENode) this.getChildAt(i);
            if (child.getElement().getName().equals(nodename)) {
                v.add(child);
            }
        }
        return v;
    }

    /**
     * Returns a Vector which consists of objects of type JENode below this node which all have
     * the node name requested. The search does not descend into nodes that match. Imaging the
     * following tree<br>
     * &lt;root><br>
     * &nbsp;&nbsp;&lt;child1><br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&lt;child2><br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&lt;child2><br>
     * &nbsp;&nbsp;&lt;/child1><br>
     * &lt;/root>
     * <br>Searching from root for "child1" will result in a vector with one element inside.
     * Searching for child2 will result in a vector with two elements inside.
     *
     * @param name node name to search for
     * @return Vector with the matching nodes or <code>null</code> if none is found
     */
    public Vector getAllNodes(String name) {
        // This node itself is never tested, only nodes below it. Callers must check for null,
        // because no match gives null rather than an empty Vector.
        Vector targetvector = new Vector();
        getNodesByName(targetvector, name);
        if (targetvector.size() == 0) {
            return null;
        }
        return targetvector;
    }

    private void getNodesByName(Vector targetvector, String name) {
        JENode curNode;
        for (int i = 0; i < this.getChildCount(); i++) {
            curNode = ((JENode) this.getChildAt(i));
            // A match is not searched further, so same-name nodes nested inside a match are not
            // collected.
            if (curNode.getElement().getName().equals(name)) {
                targetvector.add(curNode);
                continue;
            }
            if (curNode.getChildCount() <= 0) {
                continue;
            }
            curNode.getNodesByName(targetvector, name);
        }
    }

    /**
     * Collects the nodes below this one whose attribute equals value, without descending into
     * matches. Returns null when none match, never an empty Vector. This node itself is not
     * tested.
     */
    public Vector getAllNodesWithAttribute(String attribute, String value) {
        Vector targetvector = new Vector();
        getNodesByAttribute(targetvector, attribute, value);
        if (targetvector.size() == 0) {
            return null;
        }
        return targetvector;
    }

    /**
     * <b>INNER USE ONLY</b>
     */
    private void getNodesByAttribute(Vector targetvector,
                                     String attribute, String value) {
        JENode curNode;
        String attribString;
        for (int i = 0; i < this.getChildCount(); i++) {
            curNode = ((JENode) this.getChildAt(i));
            attribString =
                    curNode.getElement().getAttribute(attribute);
            // Nodes without the attribute are searched further. A null value never matches,
            // because equals(null) is false.
            if (attribString != null && attribString.equals(value)) {
                targetvector.add(curNode);
            } else if (curNode.getChildCount() > 0) {
                curNode.getNodesByAttribute(targetvector, attribute, value);
            }
        }
    }

    /**
     * Returns the parent TreeNode of this node or <code>null</code> if this
     * node has no parent.
     *
     * @return this node parent or <code>null</code> if this node has no parent
     */
    public JENode getParent() {
        return parent;
    }

    /**
     * Returns the user object for this node
     *
     * @return object contained in this node
     */
    public Object getUserObject() {
        return userObject;
    }

    /**
     * Inserts newChild at index newIndex in this node's children.
     * newChild is first removed from its old parent, if it has one,
     * and then gets this node as its parent.
     *
     * @param newChild the node to insert
     * @param newIndex the index at which the node is inserted
     */
    public void insert(JENode newChild, int newIndex) {
        // All checks run before anything changes, so a rejected insert leaves both trees
        // untouched.
        if (!allowsChildren) {
            throw new IllegalStateException(I_2.I(467));
        }
        if (newChild == null) {
            throw new IllegalArgumentException(I_2.I(496));
        }
        // Rejects this node and any of its ancestors, which would otherwise make the tree a cycle.
        if (isNodeAncestor(newChild)) {
            throw new IllegalArgumentException(I_2.I(514));
        }
        JENode oldParent = (JENode) newChild.getParent();
        // Removal happens before the index is used. When the old parent is this node, newIndex
        // counts positions after the removal.
        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        newChild.setParent(this);
        if (children == null) {
            children = new Vector();
        }
        // Vector.insertElementAt accepts 0..size and throws ArrayIndexOutOfBoundsException
        // otherwise.
        children.insertElementAt(newChild, newIndex);
    }

    /**
     * Returns true if this node is a leaf, that is does not contain
     * any child part.
     *
     * @return <code>true</code> if this node does not have any child noes <br>
     * <code>false</code> if this node has child nodes
     */
    public boolean isLeaf() {
        if (this.getChildCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if anObject is this node or one of its ancestors.
     *
     * @param anObject the node to check
     * @return <code>true</code> if anObject is this node or an ancestor of it
     */
    public boolean isNodeAncestor(TreeNode anObject) {
        if (anObject == null) {
            return false;
        }
        TreeNode ancestor = this;
        // The walk starts at this node, so a node counts as its own ancestor.
        do {
            if (ancestor == anObject) {
                return true;
            }
        } while ((ancestor = ancestor.getParent()) != null);
        return false;
    }

    /**
     * Returns true if <CODE>anNode</CODE> is child of this JENode
     *
     * @param anNode the node that is checked to be a child of this node
     * @return <code>true</code> if the specified node is child of this node <br>
     * <code>false</code> if the child is not a child of this node
     */
    public boolean isNodeChild(TreeNode anNode) {
        boolean retval;
        if (anNode == null) {
            retval = false;
        } else if (getChildCount() == 0) {
            retval = false;
        } else {
            // Membership is judged by the child's parent pointer, not by searching the list. This
            // holds only while parents are set through insert and remove.
            retval = (anNode.getParent() == this);
        }
        return retval;
    }

    /**
     * Removes the child at the specified index from this node's children
     * and sets that node's parent to null. The child node to remove
     * must be a <CODE>JENode</CODE>.
     *
     * @param childIndex index of the child to remove
     */
    public void remove(int childIndex) {
        // Looking the child up first makes an invalid index throw before the list changes.
        TreeNode child =
                getChildAt(childIndex);
        children.removeElementAt(childIndex);
        ((JENode) child).setParent(null);
    }

    /**
     * Removes aChild from this node's children and sets that node's
     * parent to null. The node to remove must be a child of this node.
     *
     * @param aChild the child to remove
     */
    public void remove(JENode aChild) {
        if (aChild == null) {
            throw new IllegalArgumentException(I_2.I(426));
        }
        if (!isNodeChild(aChild)) {
            throw new IllegalArgumentException(I_2.I(443));
        }
        // isNodeChild has passed, so getIndex cannot return -1 here.
        remove(this.getIndex((TreeNode) aChild));
    }

    /**
     * Resets the user element of this node to the element specified as
     * argument.
     *
     * @param element an JEElement object
     * @see #getUserObject()
     */
    public void setElement(JEElement element) {
        // Replaces whatever user object was held, including a non-JEElement one.
        userObject = element;
    }

    /**
     * Resets the parent of this node. This method should not be used by a client application and
     * is used to serve other methods in this class
     *
     * @param parent the new parent of this node
     */
    public void setParent(JENode parent) {
        // Does not touch any children list. Calling it directly can break the parent/children
        // pairing that isNodeChild and getIndex rely on.
        this.parent = parent;
    }

    /**
     * Returns this node as a xml code in a string.
     *
     * @see Object#toString()
     */
    public String toString() {
        StringBuffer xmlBuff = new StringBuffer();
        // Starts at depth 0 with an empty buffer, so the root gets no leading line break.
        appendTo(xmlBuff, this, 0);
        return xmlBuff.toString();
    }

    // run trough the tree....

    /**
     * An inner recursive method which will be for creating the xml file tree
     * as string
     */
    protected void appendTo(StringBuffer buffer, JENode xnode, int tab) {
        // Names and data come from this node but children from xnode. Both callers pass the node
        // itself, so they always agree.
        JEElement ele = this.getElement();
        // Every element after the first starts on a new line, indented by one indent string per
        // depth level.
        if (buffer.length() > 0) {
            buffer.append(I_2.I(229));
            for (int i = 0; i < tab; i++) {
                buffer.append(I_2.I(424));
            }
        }
        buffer.append(I_2.I(365) + ele.getName());
        String tagAttributes = ele.getAttributesAsString();
        if (tagAttributes != null) {
            buffer.append(I_2.I(374) + tagAttributes + I_2.I(367));
        } else {
            buffer.append(I_2.I(367));
        }
        Enumeration nodeChildren = xnode.children();
        if (ele.getData() != null) {
            // Data is trimmed only when the node has children. A leaf's data keeps its whitespace.
            // Both are escaped with str2Xml.
            if (nodeChildren.hasMoreElements()) {
                buffer.append(JESimpleParser.str2Xml(ele.getData().trim()));
            } else {
                buffer.append(JESimpleParser.str2Xml(ele.getData()));
            }
        }
        // The closing tag gets its own indented line only after children. A leaf closes on the
        // same line as its data.
        boolean newline = false;
        // Children are written one level deeper, and the depth is restored before the closing tag.
        tab++;
        while (nodeChildren.hasMoreElements()) {
            JENode node = (JENode) nodeChildren.nextElement();
            node.appendTo(buffer, node, tab);
            newline = true;
        }
        tab--;
        if (newline) {
            buffer.append(I_2.I(229));
            for (int i = 0; i < tab; i++) {
                buffer.append(I_2.I(424));
            }
        }
        buffer.append(I_2.I(369) + ele.getName() + I_2.I(367));
    }
}
