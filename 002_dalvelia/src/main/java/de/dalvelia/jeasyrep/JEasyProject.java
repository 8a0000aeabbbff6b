package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEColor;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEImageIcon;
import de.dalvelia.jeasy.JEMessage;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JESaxParser;
import de.dalvelia.jeasy.JESimpleParser;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;
import de.dalvelia.jeasybo.BusinessObject;
import de.dalvelia.jeasybo.BusinessObjectContainer;
import de.dalvelia.jeasybo.BusinessObjectHistorie;
import de.dalvelia.jeasybo.ComponentBuilder;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class JEasyProject
    implements ClipboardOwner
{
    /**
     * Created on first construction. Keys are name + StringTable.getString(5753) + projectId, and the constructor,
     * getProjectByName and clearProject must build them alike.
     */
    private static HashMap projects;
    private static BusinessObjectHistorie businessObjectHistorie;
    private CallBack callBack;
    private String projectId;
    private boolean changed;
    private JETreeNode projectHierarchyNode;
    private JETreeNode projectNode;
    /**
     * Sorted by id. Exports, navigation in showBO and the skip in fillObjectHierarchy depend on
     * this key order.
     */
    private TreeMap ids;
    private HashMap businessObjectNodes;
    private HashMap serializedNodes;
    private String name = "";
    public static final String INSERT = "INSERT";
    public static final String NEW = "NEW";
    public static final String REMOVE = "REMOVE";
    public static final String UPDATE = "UPDATE";
    public static final String IS_CLIENT = "IC";
    public static final String IS_MANDANT = "IM";
    public static final String IS_PROJECT = "IP";
    public static final String IS_JEASYID = "IJ";
    public static final String IS_PROJECT_HIERARCHY = "IPH";
    public static final String IS_CLASSNAME = "ICN";
    /**
     * Values for the int parameter of showBO.
     */
    public static final int THISONE = 0;
    public static final int FIRST = 1;
    public static final int NEXT = 2;
    public static final int PREVIOUS = 3;
    public static final int LAST = 4;
    public static String encoding = StringTable.getString(16425);

    /**
     * Registers the project. A second project with the same name and id replaces the first in the
     * registry.
     */
    public JEasyProject(String s, String s1)
    {
        name = s;
        ids = new TreeMap();
        callBack = CallBack.getInstance();
        projectId = s1;
        if(projects == null)
        {
            businessObjectHistorie = BusinessObjectHistorie.getInstance();
            projects = new HashMap();
        }
        projects.put(s + StringTable.getString(5753) + s1, ((Object) (this)));
    }

    public static JEasyProject getProjectByName(String s, String s1)
    {
        if(projects == null)
            return null;
        else
            return (JEasyProject)projects.get(s + StringTable.getString(5753) + s1);
    }

    public void appendJEObject(JETreeNode jetreenode, String s)
    {
        appendJEObject(jetreenode, s, false);
    }

    /**
     * Adds id s and, depth-first, every id it references below jetreenode. Empty or unregistered
     * ids add nothing. With flag true, jetreenode itself stands for s and no new node is made.
     */
    public void appendJEObject(JETreeNode jetreenode, String s, boolean flag)
    {
        if(s.equals(""))
        {
            return;
        } else
        {
            JENode jenode = (JENode)ids.get(s);
            if(jenode == null)
                return;
            JETreeNode jetreenode1 = jetreenode;
            if(!flag)
                jetreenode1 = ComponentBuilder.appendTreeNode(callBack.getMandant(), projectId, s, jetreenode, jenode);
            String s1 = jenode.toString();
            if(s1 == null)
                return;
            // Children appear in this order: the five single-valued tags, then the four repeated
            // ones.
            String s2 = JESimpleParser.getXMLSubString(s1, StringTable.getString(17672));
            if(s2 != null)
                appendJEObject(jetreenode1, s2);
            String s3 = JESimpleParser.getXMLSubString(s1, StringTable.getString(17678));
            if(s3 != null)
                appendJEObject(jetreenode1, s3);
            String s4 = JESimpleParser.getXMLSubString(s1, StringTable.getString(17683));
            if(s4 != null)
                appendJEObject(jetreenode1, s4);
            String s5 = JESimpleParser.getXMLSubString(s1, StringTable.getString(17690));
            if(s5 != null)
                appendJEObject(jetreenode1, s5);
            String s6 = JESimpleParser.getXMLSubString(s1, StringTable.getString(17695));
            if(s6 != null)
                appendJEObject(jetreenode1, s6);
            // Recursive calls use the two-argument form, so every referenced id gets a node of its
            // own.
            for(Enumeration enumeration = JESimpleParser.getXMLSubStringVector(s1, StringTable.getString(16077)).elements(); enumeration.hasMoreElements(); appendJEObject(jetreenode1, (String)enumeration.nextElement()));
            for(Enumeration enumeration1 = JESimpleParser.getXMLSubStringVector(s1, StringTable.getString(18483)).elements(); enumeration1.hasMoreElements(); appendJEObject(jetreenode1, (String)enumeration1.nextElement()));
            for(Enumeration enumeration2 = JESimpleParser.getXMLSubStringVector(s1, StringTable.getString(18493)).elements(); enumeration2.hasMoreElements(); appendJEObject(jetreenode1, (String)enumeration2.nextElement()));
            for(Enumeration enumeration3 = JESimpleParser.getXMLSubStringVector(s1, StringTable.getString(18499)).elements(); enumeration3.hasMoreElements(); appendJEObject(jetreenode1, (String)enumeration3.nextElement()));
        }
    }

    /**
     * Listening is off during clear so emptying the panel fires no listeners.
     */
    public void clearId(String s)
    {
        JEPanel jepanel = BusinessObjectContainer.getPanel(callBack.getMandant(), s);
        if(jepanel == null)
        {
            return;
        } else
        {
            JEPanel.setGlobalListening(false);
            jepanel.clear();
            JEPanel.setGlobalListening(true);
            return;
        }
    }

    /**
     * Needs both tree nodes set. Detaches both from their parents and empties ids and the
     * registry.
     */
    public void clearProject()
    {
        DefaultMutableTreeNode defaultmutabletreenode = projectHierarchyNode.getTreeNode();
        defaultmutabletreenode.removeAllChildren();
        defaultmutabletreenode.removeFromParent();
        DefaultMutableTreeNode defaultmutabletreenode1 = projectNode.getTreeNode();
        int i = defaultmutabletreenode1.getChildCount();
        for(int j = 0; j < i; j++)
        {
            DefaultMutableTreeNode defaultmutabletreenode2 = (DefaultMutableTreeNode)defaultmutabletreenode1.getChildAt(j);
            defaultmutabletreenode2.removeAllChildren();
        }

        defaultmutabletreenode1.removeFromParent();
        java.util.Set set = ids.entrySet();
        Map.Entry entry;
        Map.Entry entry1;
        for(Iterator iterator = set.iterator(); iterator.hasNext(); entry = entry1)
            entry1 = (Map.Entry)iterator.next();

        ids.clear();
        // The key is built from projectId, so it must be removed before projectId is nulled.
        projects.remove(name + StringTable.getString(5753) + projectId);
        callBack.setProjectName(null, null);
        projectId = null;
    }

    /**
     * Copies node s under id s1 with its id element replaced and put first. s must be registered,
     * or clone is called on null.
     */
    public void copyId(String s, String s1)
    {
        JENode jenode = (JENode)ids.get(s);
        JENode jenode1 = (JENode)jenode.clone();
        jenode1.remove(jenode1.getNode(StringTable.getString(15949)));
        jenode1.insert(new JENode(StringTable.getString(15949), s1), 0);
        saveId(jenode1, s1);
    }

    /**
     * Returns the document only; nothing is placed on the clipboard here.
     */
    public StringBuffer copyObjectHierarchy(String s)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(StringTable.getString(18305) + encoding + StringTable.getString(18326));
        stringbuffer.append(StringTable.getString(18331));
        serializedNodes = new HashMap();
        serializeHierarchyOnlyChilds(stringbuffer, s);
        stringbuffer.append(StringTable.getString(18340));
        return stringbuffer;
    }

    /**
     * Writes every id in key order, each followed by StringTable.getString(229). Passing this as owner makes
     * lostOwnership run when another program takes the clipboard.
     */
    public void copyProjectToClipboard(String s)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(StringTable.getString(18305) + encoding + StringTable.getString(18326));
        stringbuffer.append(StringTable.getString(18331));
        java.util.Set set = ids.entrySet();
        JENode jenode;
        for(Iterator iterator = set.iterator(); iterator.hasNext(); stringbuffer.append(jenode.toString() + StringTable.getString(229)))
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            jenode = (JENode)entry.getValue();
        }

        stringbuffer.append(StringTable.getString(18340));
        StringSelection stringselection = new StringSelection(stringbuffer.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringselection, this);
    }

    /**
     * Only asks the server and waits; the ids held here stay as they are.
     */
    public void deleteProject()
    {
        callBack.callAndWait(StringTable.getString(18469), JEUtil.tag(StringTable.getString(18469), JEUtil.tag(StringTable.getString(17839), callBack.getMandant()) + JEUtil.tag(StringTable.getString(17847), projectId)));
    }

    public void exportObjectHierarchy(String s)
    {
        StringBuffer stringbuffer = new StringBuffer();
        FileDialog filedialog = new FileDialog(new Frame());
        // Mode 1 is FileDialog.SAVE.
        filedialog.setMode(1);
        filedialog.setVisible(true);
        String s1 = filedialog.getFile();
        String s2 = filedialog.getDirectory();
        // dialog was cancelled
        if(s1 == null)
            return;
        File file = new File(s2, s1);
        try
        {
            FileWriter filewriter = new FileWriter(file);
            filewriter.write(StringTable.getString(18305) + encoding + StringTable.getString(18326));
            filewriter.write(StringTable.getString(18331));
            // Reset so that every export starts with nothing marked as written.
            serializedNodes = new HashMap();
            stringbuffer = serializeHierarchy(stringbuffer, s);
            filewriter.write(stringbuffer.toString());
            filewriter.write(StringTable.getString(18340));
            filewriter.flush();
            filewriter.close();
        }
        catch(IOException ioexception)
        {
            System.err.println(StringTable.getString(18350) + ioexception.getMessage());
            GUIUtils.say(StringTable.getString(18420), StringTable.getString(18435) + ioexception);
        }
    }

    /**
     * With null, a save dialog asks for the file; otherwise s is the path. Returns null after
     * reporting an IOException, or when the dialog is cancelled.
     */
    public File exportProject(String s)
    {
        String s1 = "";
        File file;
        if(s == null)
        {
            FileDialog filedialog = new FileDialog(new Frame());
            filedialog.setMode(1);
            filedialog.setVisible(true);
            s = filedialog.getFile();
            s1 = filedialog.getDirectory();
            // dialog was cancelled
            if(s == null)
                return null;
            file = new File(s1, s);
        } else
        {
            file = new File(s);
        }
        try
        {
            FileWriter filewriter = new FileWriter(file);
            filewriter.write(StringTable.getString(18305) + encoding + StringTable.getString(18326));
            filewriter.write(StringTable.getString(18331));
            java.util.Set set = ids.entrySet();
            JENode jenode;
            for(Iterator iterator = set.iterator(); iterator.hasNext(); filewriter.write(jenode.toString() + StringTable.getString(229)))
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                jenode = (JENode)entry.getValue();
            }

            filewriter.write(StringTable.getString(18340));
            filewriter.flush();
            filewriter.close();
        }
        catch(IOException ioexception)
        {
            System.err.println(StringTable.getString(18350) + ioexception.getMessage());
            GUIUtils.say(StringTable.getString(18364), StringTable.getString(18377) + ioexception);
            return null;
        }
        // With a given path s1 stays empty, so the message shows s alone.
        String s2 = s1 + s;
        GUIUtils.say(StringTable.getString(18364), StringTable.getString(18402) + s2);
        return file;
    }

    /**
     * Rebuilds the hierarchy: first the start id read from the StringTable.getString(18094) node, then every id
     * whose node name is one of three top-level types.
     */
    public void fillObjectHierarchy()
    {
        String s = null;
        DefaultMutableTreeNode defaultmutabletreenode = projectHierarchyNode.getTreeNode();
        defaultmutabletreenode.removeAllChildren();
        JENode jenode = (JENode)ids.get(StringTable.getString(18094));
        if(jenode != null)
        {
            s = jenode.getElementData(StringTable.getString(18104));
            if(s == null)
                s = jenode.getElementData(StringTable.getString(18123));
            if(s == null)
            {
                System.out.println(StringTable.getString(18137));
            } else
            {
                appendJEObject(projectHierarchyNode, s);
            }
        }
        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        String s1 = "";
        try
        {
            // Starts at index 1, so the first key in sort order is never added here.
            for(int i = 1; i < aobj.length; i++)
            {
                s1 = (String)aobj[i];
                JENode jenode1 = (JENode)ids.get(s1);
                String s2 = jenode1.getNodeName();
                if(jenode1 == null)
                {
                    System.out.println(StringTable.getString(18179) + s1);
                } else
                {
                    if(s2.equals(StringTable.getString(18232)))
                        appendJEObject(projectHierarchyNode, s1);
                    else
                    if(s2.equals(StringTable.getString(18241)))
                        appendJEObject(projectHierarchyNode, s1);
                    else
                    if(s2.equals(StringTable.getString(18254)))
                        appendJEObject(projectHierarchyNode, s1);
                }
            }

        }
        catch(NullPointerException nullpointerexception)
        {
            System.out.println(StringTable.getString(18270) + s + StringTable.getString(374) + s1);
            nullpointerexception.printStackTrace();
        }
        projectHierarchyNode.reloadNode();
        projectHierarchyNode.getJETree().expandToRow(1);
    }

    /**
     * Returns source lines: two header lines, one constant per id named by its upper-cased id
     * ("myId" gives MYID), and a closing line.
     */
    public Vector generateConstants()
    {
        Vector vector = new Vector();
        vector.add(StringTable.getString(18004));
        vector.add(StringTable.getString(18039));
        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        for(int i = 0; i < aobj.length; i++)
        {
            JENode jenode = (JENode)ids.get(aobj[i]);
            String s = jenode.getElementData(StringTable.getString(15949));
            if(s != null)
                vector.add(StringTable.getString(18064) + s.toUpperCase() + StringTable.getString(6795) + StringTable.getString(294) + s + StringTable.getString(6799));
        }

        vector.add(StringTable.getString(18092));
        return vector;
    }

    public JENode getId(String s)
    {
        return (JENode)ids.get(s);
    }

    /**
     * s is a node name and must not be null. Returns the id data of matching nodes in key order.
     */
    public Vector getIdsOfType(String s)
    {
        Vector vector = new Vector();
        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        for(int i = 0; i < aobj.length; i++)
        {
            JENode jenode = (JENode)ids.get(aobj[i]);
            if(s.equals(jenode.getNodeName()))
                vector.add(jenode.getElementData(StringTable.getString(15949)));
        }

        return vector;
    }

    /**
     * Returns the id of the first entry, in key order, whose text holds the reference form of s.
     * Entries with the StringTable.getString(17992) marker and the entry whose own id element is s are skipped.
     * Returns null when none matches.
     */
    public String getParent(String s)
    {
        String s1 = StringTable.getString(367) + s + StringTable.getString(365);
        String s3;
        for(Iterator iterator = ids.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Entry text is "key=value", so a reference inside the value is always past index 0.
            if((s3 = entry.toString()).indexOf(StringTable.getString(17992)) >= 0 || s3.indexOf(s1) <= 0 || s3.indexOf(StringTable.getString(17185) + s + StringTable.getString(17195)) >= 0)
                continue;
            s3 = entry.toString();
            s3 = JESimpleParser.getXMLSubString(s3, StringTable.getString(15949));
            return s3;
        }

        return null;
    }

    public JETreeNode getProjectHierarchyNode()
    {
        return projectHierarchyNode;
    }

    /**
     * This is the live map: changes made through it set no changed flag and touch no tree.
     */
    public TreeMap getTreeMap()
    {
        return ids;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public boolean isRegisteredId(String s)
    {
        if(ids.get(s) != null)
            return true;
        else
            return false;
    }

    /**
     * Lists ids that no node references, leaving out ids with any of seven prefixes, sorted, in a
     * dialog table.
     */
    public void listIdsWithoutRef()
    {
        java.util.Set set = ids.keySet();
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        java.util.Set set1 = ids.entrySet();
        for(Iterator iterator1 = set1.iterator(); iterator1.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator1.next();
            JENode jenode = (JENode)entry.getValue();
            String s3 = jenode.toString();
            // Text before the first StringTable.getString(17195) is cut off, so a node's own id element does not
            // count as a reference to itself. Every node text must hold that marker, or
            // substring(-1) throws.
            vector1.add(s3.substring(s3.indexOf(StringTable.getString(17195))));
        }

        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            boolean flag = false;
            for(Enumeration enumeration = vector1.elements(); enumeration.hasMoreElements();)
            {
                String s1 = (String)enumeration.nextElement();
                int i = s1.indexOf(StringTable.getString(367) + s + StringTable.getString(365));
                if(i >= 0)
                {
                    flag = true;
                    break;
                }
            }

            if(!flag && !s.startsWith(StringTable.getString(14910)) && !s.startsWith(StringTable.getString(3654)) && !s.startsWith(StringTable.getString(6637)) && !s.startsWith(StringTable.getString(7261)) && !s.startsWith(StringTable.getString(3529)) && !s.startsWith(StringTable.getString(14987)) && !s.startsWith(StringTable.getString(3593)))
                vector.addElement(s);
        }

        JETable jetable = (JETable)JEUtil.getJO(StringTable.getString(17947));
        jetable.clear();
        Collections.sort(vector, JEUtil.stringCmp);
        String s2;
        for(Iterator iterator2 = vector.iterator(); iterator2.hasNext(); jetable.addMessage(StringTable.getString(17956) + s2 + StringTable.getString(17969)))
            s2 = (String)iterator2.next();

        jetable.repaint();
        JEDialog jedialog = (JEDialog)JEUtil.getJO(StringTable.getString(17983));
        jedialog.setVisible(true);
    }

    /**
     * With null, the project is fetched through callBack and parsed. Child nodes without an id
     * element are skipped. An incoming id replaces the stored one, and ids not in the incoming set
     * are kept.
     */
    public void openProject(JENode jenode)
    {
        int i = 0;
        StatusBar.initProgressBar();
        if(jenode == null)
        {
            String s = callBack.callAndWait(StringTable.getString(17824), JEUtil.tag(StringTable.getString(17824), JEUtil.tag(StringTable.getString(17839), callBack.getMandant()) + JEUtil.tag(StringTable.getString(17847), projectId)));
            jenode = JESaxParser.parse2Tree(s);
        }
        Enumeration enumeration = jenode.children();
        // One step per child plus 50 after the tree and 50 after the hierarchy. Example: 20
        // children give a maximum of 120, reached at the end.
        StatusBar.setProgressMax(jenode.getChildCount() + 100);
        while(enumeration.hasMoreElements())
        {
            StatusBar.setProgressValue(i++);
            JENode jenode1 = (JENode)enumeration.nextElement();
            String s2 = jenode1.getElementData(StringTable.getString(15949));
            if(s2 != null)
            {
                JENode jenode3 = (JENode)ids.get(s2);
                if(jenode3 != null)
                    ids.remove(s2);
                ids.put(s2, jenode1);
            }
        }

        buildBusinessObjectNodes(projectNode);
        i += 50;
        StatusBar.setProgressValue(i);
        fillObjectHierarchy();
        i += 50;
        StatusBar.setProgressValue(i);
        StatusBar.setProgressString(StringTable.getString(17859));
        StatusBar.hideProgressBar();
    }

    /**
     * Builds one group per class name in vector, with the StringTable.getString(17753) entry standing for
     * businessobject's class. Every id of a listed class goes under its group. A repeated class
     * name replaces the earlier group.
     */
    public void refObjectsToTree(Vector vector, BusinessObject businessobject, JETree jetree)
    {
        int i = 0;
        int j = 0;
        jetree.setListening(false);
        jetree.clear();
        HashMap hashmap = new HashMap();
        String s = "";
        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); hashmap.put(s, ComponentBuilder.buildTreenode(StringTable.getString(17758) + s + JEObject.getUniqueNumber(), "", s)))
        {
            s = (String)enumeration.nextElement();
            if(s.equals(StringTable.getString(17753)))
                s = businessobject.getClassName();
        }

        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        for(int k = 0; k < aobj.length; k++)
        {
            JENode jenode = (JENode)ids.get(aobj[k]);
            String s1 = jenode.getNodeName();
            if(!hashmap.containsKey(s1))
                continue;
            JEImageIcon imageicon = null;
            JEColor obj = (JEColor)JEUtil.getJO(StringTable.getString(17764));
            JEColor obj1 = (JEColor)JEUtil.getJO(StringTable.getString(17773));
            if(s1.equals(StringTable.getString(17782)))
            {
                String s2 = jenode.getElementData(StringTable.getString(15949));
                imageicon = (JEImageIcon)JEUtil.getJO(s2);
            }
            if(s1.equals(StringTable.getString(16879)))
            {
                jenode.getElementData(StringTable.getString(15949));
                obj = new JEColor(jenode);
                obj.setupComponent();
                JEObject.registerJEObject(obj);
                obj1 = (JEColor)JEColor.clone(obj.getId(), StringTable.getString(17794) + JEObject.getUniqueNumber());
                // The label colour comes from the first upper-cased hex character of the
                // background. 'C' or above picks one value, anything lower the other; "3A7F00"
                // takes the second.
                char c = obj.getColorInHex().toUpperCase().charAt(0);
                if(c >= 'C')
                    obj1.setProperty(StringTable.getString(17798), StringTable.getString(2135));
                else
                    obj1.setProperty(StringTable.getString(17798), StringTable.getString(17807));
            }
            String s3 = jenode.getElementData(StringTable.getString(15949));
            JETreeNode jetreenode = ComponentBuilder.buildTreenode(StringTable.getString(17758) + s1 + JEObject.getUniqueNumber(), "", s3, imageicon, obj1, obj);
            jetreenode.setProperty(StringTable.getString(17814), StringTable.getString(1119));
            jetreenode.add((JETreeNode)hashmap.get(s1));
            i++;
        }

        java.util.Set set1 = hashmap.keySet();
        TreeSet treeset = new TreeSet(set1);
        String s4;
        // Groups are attached in sorted class-name order.
        for(Iterator iterator = treeset.iterator(); iterator.hasNext(); ((JETreeNode)hashmap.get(s4)).add(jetree))
        {
            s4 = (String)iterator.next();
            j++;
        }

        // i counts leaves and j groups. Example: 12 leaves in 5 groups expand fully; 40 leaves in
        // 4 groups show only row 0.
        if(i < 30 || j < 3)
            jetree.expandAll();
        else
            jetree.expandToRow(0);
        jetree.setListening(true);
    }

    /**
     * s is the changed id and s1 the action. For action StringTable.getString(17715), a removal, the parent is
     * rebuilt, since s has no node of its own any more. Otherwise s itself is rebuilt.
     */
    public void refreshHierarchyView(String s, String s1)
    {
        String s2 = getParent(s);
        if(s2 == null)
        {
            // Without a parent, ids with one of three prefixes are top-level entries, so the whole
            // hierarchy is rebuilt. s then stands as its own parent.
            if(s.startsWith(StringTable.getString(3654)) || s.startsWith(StringTable.getString(3561)) || s.startsWith(StringTable.getString(3529)))
                fillObjectHierarchy();
            s2 = s;
        }
        if(s1 != null && s1.equals(StringTable.getString(17715)))
        {
            refreshObjectHierarchy(s2);
            projectHierarchyNode.expandToId(s2);
        } else
        {
            refreshObjectHierarchy(s);
            projectHierarchyNode.expandToId(s2);
        }
    }

    public void refreshObjectHierarchy(String s)
    {
        // Does nothing for ids not shown in the hierarchy. The node is emptied and refilled in
        // place through flag true.
        JETreeNode jetreenode = projectHierarchyNode.getNodeById(s);
        if(jetreenode == null)
        {
            return;
        } else
        {
            DefaultMutableTreeNode defaultmutabletreenode = jetreenode.getTreeNode();
            defaultmutabletreenode.removeAllChildren();
            appendJEObject(jetreenode, s, true);
            jetreenode.reloadNode();
            return;
        }
    }

    /**
     * Deletes the id, then drops every line of every other node that holds its reference form.
     * Each kept node is reparsed and stored under the id read from its text.
     */
    public void removeIdAndRefs(String s)
    {
        setChanged(true);
        boolean flag = false;
        JENode jenode = (JENode)ids.get(s);
        // The tree node goes and the key leaves ids before the refresh, so the refresh cannot add
        // the removed id back.
        ComponentBuilder.removeTreeNode(callBack.getMandant(), projectId, jenode);
        ids.remove(s);
        refreshHierarchyView(s, StringTable.getString(17715));
        java.util.Set set = ids.keySet();
        // Keys are copied to an array first because entries are removed and put back inside the
        // loop.
        Object aobj[] = set.toArray();
        for(int i = 0; i < aobj.length; i++)
        {
            JENode jenode1 = (JENode)ids.get(aobj[i]);
            String s1 = jenode1.toString();
            StringReader stringreader = new StringReader(s1);
            BufferedReader bufferedreader = new BufferedReader(stringreader);
            String s2 = "";
            boolean flag1 = false;
            StringBuffer stringbuffer = new StringBuffer();
            try
            {
                do
                {
                    if((s2 = bufferedreader.readLine()) == null)
                        break;
                    // A whole line is dropped, so anything else sharing that line with the
                    // reference goes too. Kept lines are joined without line breaks.
                    int j = s2.indexOf(StringTable.getString(367) + s + StringTable.getString(365));
                    if(j >= 0)
                    {
                        flag1 = true;
                        System.out.println(StringTable.getString(17722));
                    } else
                    {
                        stringbuffer.append(s2);
                    }
                } while(true);
                if(flag1)
                {
                    s1 = stringbuffer.toString();
                    JENode jenode2 = JESaxParser.parse2Tree(s1);
                    String s3 = JESimpleParser.getXMLSubString(s1, StringTable.getString(15949));
                    JENode jenode3 = (JENode)ids.get(s3);
                    ids.remove(s3);
                    ids.put(s3, jenode2);
                    flag = true;
                }
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }

        // Business-object nodes are rebuilt only when some other node lost a reference.
        if(flag)
            buildBusinessObjectNodes(projectNode);
    }

    /**
     * Renames id s to s1 and rewrites its reference form in every node, the renamed one included,
     * because it is saved under s1 before the loop. s must be registered.
     */
    public void renameIdAndRefs(String s, String s1)
    {
        setChanged(true);
        JENode jenode = (JENode)ids.get(s);
        ComponentBuilder.removeTreeNode(callBack.getMandant(), projectId, jenode);
        ids.remove(s);
        String s2 = jenode.toString();
        jenode.remove(jenode.getNode(StringTable.getString(15949)));
        jenode.insert(new JENode(StringTable.getString(15949), s1), 0);
        saveId(jenode, s1);
        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        for(int i = 0; i < aobj.length; i++)
        {
            JENode jenode1 = (JENode)ids.get(aobj[i]);
            String s3 = jenode1.toString();
            StringReader stringreader = new StringReader(s3);
            BufferedReader bufferedreader = new BufferedReader(stringreader);
            String s4 = "";
            boolean flag = false;
            StringBuffer stringbuffer = new StringBuffer();
            try
            {
                do
                {
                    if((s4 = bufferedreader.readLine()) == null)
                        break;
                    int j = s4.indexOf(StringTable.getString(367) + s + StringTable.getString(365));
                    if(j < 0)
                    {
                        stringbuffer.append(s4);
                        continue;
                    }
                    // replaceAll reads s as a regular expression and s1 as a replacement string.
                    // Ids holding characters such as '.', '$' or '\' therefore match or replace
                    // differently from their plain text.
                    String s5 = s4.replaceAll(StringTable.getString(367) + s + StringTable.getString(365), StringTable.getString(367) + s1 + StringTable.getString(365));
                    stringbuffer.append(s5);
                    flag = true;
                } while(true);
                if(flag)
                {
                    s3 = stringbuffer.toString();
                    JENode jenode2 = JESaxParser.parse2Tree(s3);
                    String s6 = JESimpleParser.getXMLSubString(s3, StringTable.getString(15949));
                    JENode jenode3 = (JENode)ids.get(s6);
                    ids.remove(s6);
                    ids.put(s6, jenode2);
                }
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }

    }

    /**
     * Rewrites references to s1 only inside node s and reparses it. The tree is not refreshed.
     */
    public void renameIdInId(String s, String s1, String s2)
    {
        setChanged(true);
        JENode jenode = (JENode)ids.get(s);
        String s3 = jenode.toString();
        if(s3.indexOf(StringTable.getString(367) + s1 + StringTable.getString(365)) >= 0)
        {
            String s4 = JEUtil.replace(s3, StringTable.getString(367) + s1 + StringTable.getString(365), StringTable.getString(367) + s2 + StringTable.getString(365));
            ids.remove(s);
            JENode jenode1 = JESaxParser.parse2Tree(s4);
            ids.put(s, jenode1);
        }
    }

    /**
     * Pairs are matched by index, so the second list must be at least as long as the first.
     * Renames run in order: a to b, then b to c, leaves old references to a as c.
     */
    public void renameIdsAndRefs(ArrayList arraylist, ArrayList arraylist1)
    {
        Object aobj[] = arraylist.toArray();
        Object aobj1[] = arraylist1.toArray();
        for(int i = 0; i < aobj.length; i++)
            renameIdAndRefs((String)aobj[i], (String)aobj1[i]);

    }

    /**
     * A new id also gets a business-object tree node. An existing id is only replaced. The refresh
     * action tells the two cases apart.
     */
    public void saveId(JENode jenode, String s)
    {
        setChanged(true);
        boolean flag = false;
        JENode jenode1 = (JENode)ids.get(s);
        if(jenode1 != null)
        {
            ids.remove(s);
            flag = true;
        }
        ids.put(s, jenode);
        if(!flag)
        {
            JETreeNode jetreenode = ComponentBuilder.insertTreeNode(callBack.getMandant(), projectId, jenode);
            jetreenode.setProperty(StringTable.getString(16461), projectId);
            jetreenode.setProperty(StringTable.getString(17126), StringTable.getString(1119));
            refreshHierarchyView(s, StringTable.getString(17701));
        } else
        {
            refreshHierarchyView(s, StringTable.getString(17708));
        }
    }

    /**
     * Writes s and, recursively, every child whose data is a registered id. serializedNodes holds
     * every value already seen and must be reset by the caller before each run.
     */
    public StringBuffer serializeHierarchy(StringBuffer stringbuffer, String s)
    {
        JENode jenode = (JENode)ids.get(s);
        if(jenode == null)
            return stringbuffer;
        stringbuffer.append(jenode.toString());
        stringbuffer.append(StringTable.getString(229));
        // Marking the root first keeps a child that refers back to it from writing it again.
        serializedNodes.put(s, "");
        for(Enumeration enumeration = jenode.children(); enumeration.hasMoreElements();)
        {
            JENode jenode1 = (JENode)enumeration.nextElement();
            String s2 = jenode1.getElement().getData();
            String s1 = (String)serializedNodes.get(s2);
            if(s1 == null)
            {
                serializedNodes.put(s2, "");
                String s3 = jenode1.getElement().getData();
                if(ids.get(s3) != null)
                    stringbuffer = serializeHierarchy(stringbuffer, s3);
            }
        }

        return stringbuffer;
    }

    /**
     * Follows the five single-valued tags and only the first repeated tag. It keeps no record of
     * visits, so an id reached along two paths is written twice.
     */
    public StringBuffer serializeHierarchyOnlyChilds(StringBuffer stringbuffer, String s)
    {
        JENode jenode = (JENode)ids.get(s);
        if(jenode == null)
            return stringbuffer;
        stringbuffer.append(jenode.toString());
        stringbuffer.append(StringTable.getString(229));
        String s1 = jenode.getElementData(StringTable.getString(17672));
        if(s1 != null)
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s1);
        s1 = jenode.getElementData(StringTable.getString(17678));
        if(s1 != null)
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s1);
        s1 = jenode.getElementData(StringTable.getString(17683));
        if(s1 != null)
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s1);
        s1 = jenode.getElementData(StringTable.getString(17690));
        if(s1 != null)
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s1);
        s1 = jenode.getElementData(StringTable.getString(17695));
        if(s1 != null)
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s1);
        for(Enumeration enumeration = jenode.getElementVector(StringTable.getString(16077)).elements(); enumeration.hasMoreElements();)
        {
            String s2 = (String)enumeration.nextElement();
            stringbuffer = serializeHierarchyOnlyChilds(stringbuffer, s2);
        }

        return stringbuffer;
    }

    public void setChanged(boolean flag)
    {
        changed = flag;
    }

    public void setProjectHierarchyNode(JETreeNode jetreenode)
    {
        projectHierarchyNode = jetreenode;
    }

    public void setProjectNode(JETreeNode jetreenode)
    {
        projectNode = jetreenode;
    }

    /**
     * s must be registered and its node name must map to a business object.
     */
    public void showBO(String s, String s1)
    {
        JENode jenode = (JENode)ids.get(s);
        BusinessObject businessobject = BusinessObject.getBusinessObjectsByClassName(jenode.getNodeName());
        showBO(businessobject.getName(), s, s1);
    }

    /**
     * s is the business-object name and s1 the id. With s3 null the whole node is shown. Otherwise
     * the node is rebuilt from its id and only the subnodes whose StringTable.getString(17480) attribute equals
     * s3.
     */
    public void showBO(String s, String s1, String s3)
    {
        JENode jenode = (JENode)ids.get(s1);
        JEMessage jemessage = BusinessObjectContainer.getMessage(callBack.getMandant(), s);
        JEPanel jepanel = BusinessObjectContainer.getPanel(callBack.getMandant(), s);
        // Action listening stays off while the panel is cleared and filled, so filling fires no
        // actions.
        callBack.setActionListening(false);
        jepanel.clear();
        if(s3 == null)
        {
            jemessage.putMessage(jenode.toString());
        } else
        {
            String s4 = StringTable.getString(365) + jenode.getNodeName() + StringTable.getString(367);
            String s5 = s4 + StringTable.getString(17185) + jenode.getElementData(StringTable.getString(15949)) + StringTable.getString(17195);
            Vector vector = jenode.getAllNodesWithAttribute(StringTable.getString(17480), s3);
            if(vector != null)
            {
                for(int i = 0; i < vector.size(); i++)
                    s5 = s5 + vector.elementAt(i);

            }
            s5 = s5 + StringTable.getString(369) + jenode.getNodeName() + StringTable.getString(367);
            jemessage.putMessage(s5);
        }
        jepanel.show();
        callBack.setActionListening(true);
        callBack.setActivId(s1);
        callBack.setActivBo(s);
        businessObjectHistorie.addToHistory(this, s1);
        JEUtil.getJC(StringTable.getString(17483)).setEnabled(true);
    }

    /**
     * Moves from the shown id to another id of business object s, walking ids in key order: i is
     * THISONE, FIRST, NEXT, PREVIOUS or LAST. Any other value matches nothing and shows nothing.
     * The found id is shown with filter s2.
     */
    public void showBO(String s, String s1, String s2, int i)
    {
        String s3 = null;
        String s4 = null;
        java.util.Set set = ids.keySet();
        java.util.Iterator iterator = set.iterator();
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        // With no current id there is nothing to step from, so NEXT starts at the first and
        // PREVIOUS at the last id of the type.
        if(s1 == null)
        {
            if(i == 2)
                i = 1;
            if(i == 3)
                i = 4;
        }
        do
        {
            // flag means an id was found; flag3 means the search ended without one, as when the
            // neighbour belongs to another type.
            if(!iterator.hasNext() || flag || flag3)
                break;
            s3 = (String)iterator.next();
            JENode jenode;
            switch(i)
            {
            default:
                break;

            case 0: // '\0'
                if(s3.equals(s1))
                    flag = true;
                break;

            case 1: // '\001'
                jenode = (JENode)ids.get(s3);
                s4 = BusinessObject.getNameByClassName(jenode.getNodeName());
                if(s.equals(s4))
                    flag = true;
                break;

            // Only the key right after s1 is checked; if it belongs to another type, nothing is
            // shown.
            case 2: // '\002'
                if(flag1)
                {
                    jenode = (JENode)ids.get(s3);
                    s4 = BusinessObject.getNameByClassName(jenode.getNodeName());
                    if(s.equals(s4))
                        flag = true;
                    else
                        flag3 = true;
                }
                if(s3.equals(s1))
                    flag1 = true;
                break;

            // s4 still holds the key before s1. When s1 is the first key, s4 is null and s1 itself
            // is shown.
            case 3: // '\003'
                if(s3.equals(s1))
                {
                    if(s4 == null)
                    {
                        flag = true;
                        break;
                    }
                    JENode jenode2 = (JENode)ids.get(s4);
                    String s5 = BusinessObject.getNameByClassName(jenode2.getNodeName());
                    if(s.equals(s5))
                    {
                        s3 = s4;
                        flag = true;
                    } else
                    {
                        flag3 = true;
                    }
                }
                break;

            // Relies on the ids of one type forming a single run in key order: the run starts at
            // its first key, and the key before the first key of another type is shown.
            case 4: // '\004'
                jenode = (JENode)ids.get(s3);
                String s6 = BusinessObject.getNameByClassName(jenode.getNodeName());
                if(s.equals(s6))
                    flag2 = true;
                if(flag2 && !s.equals(s6))
                {
                    s3 = s4;
                    flag = true;
                }
                break;
            }
            s4 = s3;
        } while(true);
        // A run of the type that reaches the last key has no other type after it, so the last key
        // is shown.
        if(i == 4 && flag2)
            flag = true;
        if(!flag)
            return;
        showBO(s, s3, s2);
    }

    /**
     * Replaces the entry only: unlike saveId it sets no changed flag and refreshes no tree.
     */
    public void updateId(JENode jenode, String s)
    {
        JENode jenode1 = (JENode)ids.get(s);
        if(jenode1 != null)
            ids.remove(s);
        ids.put(s, jenode);
    }

    // Builds one tree node per business object below the given node and files every id under its class node.
    private void buildBusinessObjectNodes(JETreeNode jetreenode)
    {
        java.util.Set set = ids.keySet();
        Object aobj[] = set.toArray();
        businessObjectNodes = new HashMap();
        for(Enumeration enumeration = BusinessObject.getBusinessObjects().elements(); enumeration.hasMoreElements();)
        {
            BusinessObject businessobject = (BusinessObject)enumeration.nextElement();
            String s = businessobject.getClassName();
            String s1 = businessobject.getType();
            // Business objects of type StringTable.getString(16447) get no class node. The map is rebuilt on every
            // call.
            if(s1 != null && s1.equals(StringTable.getString(16447)))
                continue;
            JETreeNode jetreenode1 = ComponentBuilder.buildTreenode(callBack.getMandant(), projectId, businessobject.getName(), ComponentBuilder.getImageIcon(callBack.getMandant(), projectId, s + StringTable.getString(16456)));
            jetreenode1.setProperty(StringTable.getString(16461), projectId);
            jetreenode1.setProperty(StringTable.getString(16474), StringTable.getString(1119));
            jetreenode1.add(jetreenode);
            businessObjectNodes.put(s, jetreenode1);
        }

        for(int i = 0; i < aobj.length; i++)
        {
            JENode jenode = (JENode)ids.get(aobj[i]);
            String s2 = jenode.getNodeName();
            JETreeNode jetreenode2 = ComponentBuilder.addTreeNode(callBack.getMandant(), projectId, (JETreeNode)businessObjectNodes.get(s2), jenode);
            jetreenode2.setProperty(StringTable.getString(16461), projectId);
        }

        jetreenode.reloadNode();
        jetreenode.getJETree().expandToRow(1);
    }

    /**
     * Nothing is held that needs releasing when the clipboard is taken.
     */
    public void lostOwnership(Clipboard clipboard, Transferable transferable)
    {
    }

}
