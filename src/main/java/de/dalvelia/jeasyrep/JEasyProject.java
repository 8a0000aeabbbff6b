/*
 * Holds one project's entries as XML-like JENode objects in a TreeMap keyed by id, and keeps them
 * in step with two trees: one node per business-object class under projectNode, and a reference
 * hierarchy under projectHierarchyNode. A static registry finds each project by name and project
 * id. openProject fills the map and then builds both trees. saveId, renameIdAndRefs and
 * removeIdAndRefs change the map, rewrite the reference form of ids inside other entries' text,
 * and refresh the hierarchy. Exports and the clipboard copy write entry texts between a shared
 * header and footer, and the showBO variants display entries or step through them in key order.
 */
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

/**
 * One instance per project; it owns the id map and both tree roots, and it acts as clipboard owner
 * for copyProjectToClipboard.
 */
public class JEasyProject
    implements ClipboardOwner
{
    /**
     * Created on first construction. Keys are name + StringTable.getString(5753) + projectId, and the constructor,
     * getProjectByName and clearProject must build them alike.
     */
    private static HashMap projects;
    /**
     * Shared by all projects and fetched together with the registry on first construction; every
     * three-argument showBO records this project and the shown id in it.
     */
    private static BusinessObjectHistorie businessObjectHistorie;
    /**
     * Singleton that supplies the mandant passed to every ComponentBuilder and
     * BusinessObjectContainer call, sends requests, and receives the project name, active id and
     * active business object.
     */
    private CallBack callBack;
    /**
     * Second half of the registry key; clearProject sets it to null only after the registry entry
     * is removed.
     */
    private String projectId;
    /**
     * saveId, removeIdAndRefs, renameIdAndRefs and renameIdInId set this to true; only setChanged
     * resets it, and updateId and openProject leave it as it is.
     */
    private boolean changed;
    /**
     * Root of the reference hierarchy; it must be set through setProjectHierarchyNode before
     * fillObjectHierarchy, the refresh methods, saveId or clearProject run.
     */
    private JETreeNode projectHierarchyNode;
    /**
     * Root under which buildBusinessObjectNodes hangs one class node per business object;
     * openProject and removeIdAndRefs use it.
     */
    private JETreeNode projectNode;
    /**
     * Keys are ids in natural String order; this order is the key order used by exports,
     * getParent, getIdsOfType and the stepping in showBO.
     */
    private TreeMap ids;
    /**
     * Class name to class tree node, replaced by a new map on each buildBusinessObjectNodes call.
     */
    private HashMap businessObjectNodes;
    /**
     * Seen set for serializeHierarchy; only the keys matter, and every value is an empty string.
     */
    private HashMap serializedNodes;
    /**
     * First half of the registry key, set in the constructor.
     */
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
     * Step values accepted by the four-argument showBO.
     */
    public static final int THISONE = 0;
    public static final int FIRST = 1;
    public static final int NEXT = 2;
    public static final int PREVIOUS = 3;
    public static final int LAST = 4;
    /**
     * Written into the header of every export and clipboard text, between
     * StringTable.getString(18305) and StringTable.getString(26). It is static and not final, so a
     * change affects later exports of all projects.
     */
    public static String encoding = StringTable.getString(16425);

    /**
     * Registers the new instance under name and projectId; a second project with the same pair
     * replaces the earlier one in the registry.
     */
    public JEasyProject(String name, String projectId)
    {
        this.name = name;
        ids = new TreeMap();
        callBack = CallBack.getInstance();
        this.projectId = projectId;
        // The registry and the history are created together, so a null registry also means the
        // history has not been fetched yet.
        if(projects == null)
        {
            businessObjectHistorie = BusinessObjectHistorie.getInstance();
            projects = new HashMap();
        }
        projects.put(name + StringTable.getString(5753) + projectId, this);
    }

    /**
     * Returns null before any project exists or when no key matches. Example: name "A" and id "7"
     * give the key "A", the separator string, then "7".
     */
    public static JEasyProject getProjectByName(String name, String projectId)
    {
        if(projects == null)
            return null;
        else
            return (JEasyProject)projects.get(name + StringTable.getString(5753) + projectId);
    }

    /**
     * Always creates a fresh tree node for id under parentNode.
     */
    public void appendJEObject(JETreeNode parentNode, String id)
    {
        appendJEObject(parentNode, id, false);
    }

    /**
     * Adds id and, depth-first, every id it references below parentNode. Empty or unregistered
     * ids add nothing. With inPlace true, parentNode itself stands for id and no new node is made.
     */
    public void appendJEObject(JETreeNode parentNode, String id, boolean inPlace)
    {
        // An empty id ends the recursion before any lookup; a null id throws at equals.
        if(id.equals(""))
        {
            return;
        } else
        {
            JENode node = (JENode)ids.get(id);
            if(node == null)
                return;
            JETreeNode treeNode = parentNode;
            // The node built for id becomes the parent for every reference found below.
            if(!inPlace)
                treeNode = ComponentBuilder.appendTreeNode(callBack.getMandant(), projectId, id, parentNode, node);
            // References are found by scanning the node's text with JESimpleParser, not by walking
            // its JENode children.
            String xml = node.toString();
            if(xml == null)
                return;
            // Each of five single-valued elements gives at most one child id. The recursive calls
            // use the two-argument form, so nested levels always get nodes of their own even when
            // inPlace is true at the top.
            String childId = JESimpleParser.getXMLSubString(xml, StringTable.getString(17672));
            if(childId != null)
                appendJEObject(treeNode, childId);
            childId = JESimpleParser.getXMLSubString(xml, StringTable.getString(17678));
            if(childId != null)
                appendJEObject(treeNode, childId);
            childId = JESimpleParser.getXMLSubString(xml, StringTable.getString(17683));
            if(childId != null)
                appendJEObject(treeNode, childId);
            childId = JESimpleParser.getXMLSubString(xml, StringTable.getString(17690));
            if(childId != null)
                appendJEObject(treeNode, childId);
            childId = JESimpleParser.getXMLSubString(xml, StringTable.getString(17695));
            if(childId != null)
                appendJEObject(treeNode, childId);
            // Every occurrence in each of four list elements is appended in text order, after the
            // single-valued ones; each loop body is empty and the append is the update clause.
            for(Enumeration references = JESimpleParser.getXMLSubStringVector(xml, StringTable.getString(16077)).elements(); references.hasMoreElements(); appendJEObject(treeNode, (String)references.nextElement()));
            for(Enumeration references = JESimpleParser.getXMLSubStringVector(xml, StringTable.getString(18483)).elements(); references.hasMoreElements(); appendJEObject(treeNode, (String)references.nextElement()));
            for(Enumeration references = JESimpleParser.getXMLSubStringVector(xml, StringTable.getString(18493)).elements(); references.hasMoreElements(); appendJEObject(treeNode, (String)references.nextElement()));
            for(Enumeration references = JESimpleParser.getXMLSubStringVector(xml, StringTable.getString(18499)).elements(); references.hasMoreElements(); appendJEObject(treeNode, (String)references.nextElement()));
        }
    }

    /**
     * Empties the panel of the business object named id for the current mandant; a name without a
     * panel does nothing.
     */
    public void clearId(String id)
    {
        JEPanel panel = BusinessObjectContainer.getPanel(callBack.getMandant(), id);
        if(panel == null)
        {
            return;
        } else
        {
            JEPanel.setGlobalListening(false);
            panel.clear();
            // Listening is switched on afterwards whatever its state was before the call.
            JEPanel.setGlobalListening(true);
            return;
        }
    }

    /**
     * Detaches both trees, empties the map, drops the registry entry and clears the project name
     * in callBack; both root nodes must be set beforehand.
     */
    public void clearProject()
    {
        DefaultMutableTreeNode hierarchyTreeNode = projectHierarchyNode.getTreeNode();
        hierarchyTreeNode.removeAllChildren();
        hierarchyTreeNode.removeFromParent();
        DefaultMutableTreeNode projectTreeNode = projectNode.getTreeNode();
        // Only the entries under each class node are removed one by one; the class nodes leave
        // together with projectTreeNode.
        int childCount = projectTreeNode.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)projectTreeNode.getChildAt(i);
            childNode.removeAllChildren();
        }

        projectTreeNode.removeFromParent();
        java.util.Set set = ids.entrySet();
        Map.Entry entry;
        Map.Entry entry1;
        for(Iterator iterator = set.iterator(); iterator.hasNext(); entry = entry1)
            entry1 = (Map.Entry)iterator.next();

        ids.clear();
        // The key is built from projectId, so the removal has to run before projectId is set to
        // null below.
        projects.remove(name + StringTable.getString(5753) + projectId);
        callBack.setProjectName(null, null);
        projectId = null;
    }

    /**
     * Copies node id under newId with its id element replaced and put first. id must be
     * registered, or clone is called on null.
     */
    public void copyId(String id, String newId)
    {
        JENode node = (JENode)ids.get(id);
        JENode copy = (JENode)node.clone();
        copy.remove(copy.getNode(StringTable.getString(15949)));
        copy.insert(new JENode(StringTable.getString(15949), newId), 0);
        // Through saveId the copy marks the project as changed and gets a tree node; if newId is
        // already registered, its node is replaced instead.
        saveId(copy, newId);
    }

    /**
     * Wraps the entries reached by serializeHierarchyOnlyChilds in the same header and footer as
     * the exports and returns the buffer without writing it anywhere.
     */
    public StringBuffer copyObjectHierarchy(String id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(StringTable.getString(18305) + encoding + StringTable.getString(18326));
        sb.append(StringTable.getString(18331));
        serializedNodes = new HashMap();
        serializeHierarchyOnlyChilds(sb, id);
        sb.append(StringTable.getString(18340));
        return sb;
    }

    /**
     * Writes every id in key order, each followed by StringTable.getString(229). Passing this as owner makes
     * lostOwnership run when another program takes the clipboard.
     */
    public void copyProjectToClipboard(String id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(StringTable.getString(18305) + encoding + StringTable.getString(18326));
        sb.append(StringTable.getString(18331));
        java.util.Set set = ids.entrySet();
        JENode node;
        // The update clause appends each node's text and then the separator, so the separator also
        // follows the last entry. Example: three ids give three texts, each followed by the
        // separator, then the footer.
        for(Iterator iterator = set.iterator(); iterator.hasNext(); sb.append(node.toString() + StringTable.getString(229)))
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            node = (JENode)entry.getValue();
        }

        sb.append(StringTable.getString(18340));
        StringSelection selection = new StringSelection(sb.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(selection, this);
    }

    /**
     * Sends a request holding the mandant and projectId and waits; the reply is not used, and the
     * map and trees stay as they are.
     */
    public void deleteProject()
    {
        callBack.callAndWait(StringTable.getString(18469), JEUtil.tag(StringTable.getString(18469), JEUtil.tag(StringTable.getString(17839), callBack.getMandant()) + JEUtil.tag(StringTable.getString(17847), projectId)));
    }

    /**
     * Asks for a target file, then writes the header, the entries reached from id through
     * serializeHierarchy, and the footer; failures are reported on the console and in a message.
     */
    public void exportObjectHierarchy(String id)
    {
        StringBuffer sb = new StringBuffer();
        FileDialog fileDialog = new FileDialog(new Frame());
        fileDialog.setMode(FileDialog.SAVE);
        fileDialog.setVisible(true);
        String fileName = fileDialog.getFile();
        String directory = fileDialog.getDirectory();
        // dialog was cancelled
        if(fileName == null)
            return;
        File file = new File(directory, fileName);
        try
        {
            FileWriter writer = new FileWriter(file);
            writer.write(StringTable.getString(18305) + encoding + StringTable.getString(18326));
            writer.write(StringTable.getString(18331));
            // The seen set is reset here so that an earlier run does not hide entries.
            serializedNodes = new HashMap();
            // When id is not registered, only the header and the footer are written.
            sb = serializeHierarchy(sb, id);
            writer.write(sb.toString());
            writer.write(StringTable.getString(18340));
            writer.flush();
            writer.close();
        }
        catch(IOException e)
        {
            System.err.println(StringTable.getString(18350) + e.getMessage());
            GUIUtils.say(StringTable.getString(18420), StringTable.getString(18435) + e);
        }
    }

    /**
     * With null, a save dialog asks for the file; otherwise it is the path. Returns null after
     * reporting an IOException, or when the dialog is cancelled.
     */
    public File exportProject(String path)
    {
        String directory = "";
        File file;
        if(path == null)
        {
            FileDialog fileDialog = new FileDialog(new Frame());
            fileDialog.setMode(FileDialog.SAVE);
            fileDialog.setVisible(true);
            path = fileDialog.getFile();
            directory = fileDialog.getDirectory();
            // dialog was cancelled
            if(path == null)
                return null;
            file = new File(directory, path);
        } else
        {
            file = new File(path);
        }
        try
        {
            // An existing file at this location is overwritten.
            FileWriter writer = new FileWriter(file);
            writer.write(StringTable.getString(18305) + encoding + StringTable.getString(18326));
            writer.write(StringTable.getString(18331));
            java.util.Set set = ids.entrySet();
            JENode node;
            // Every entry is written in key order, each followed by the separator.
            for(Iterator iterator = set.iterator(); iterator.hasNext(); writer.write(node.toString() + StringTable.getString(229)))
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                node = (JENode)entry.getValue();
            }

            writer.write(StringTable.getString(18340));
            writer.flush();
            writer.close();
        }
        catch(IOException e)
        {
            System.err.println(StringTable.getString(18350) + e.getMessage());
            GUIUtils.say(StringTable.getString(18364), StringTable.getString(18377) + e);
            return null;
        }
        // With a given path the directory stays empty, so the message shows the path alone.
        String shownPath = directory + path;
        // The success message appears only after the writer has been closed without error.
        GUIUtils.say(StringTable.getString(18364), StringTable.getString(18402) + shownPath);
        return file;
    }

    /**
     * Rebuilds the hierarchy: first the start id read from the StringTable.getString(18094) node, then every id
     * whose node name is one of three top-level types.
     */
    public void fillObjectHierarchy()
    {
        String startId = null;
        DefaultMutableTreeNode treeNode = projectHierarchyNode.getTreeNode();
        // Existing children are removed first, so a repeated call rebuilds the hierarchy instead
        // of doubling it.
        treeNode.removeAllChildren();
        JENode startNode = (JENode)ids.get(StringTable.getString(18094));
        if(startNode != null)
        {
            // The start id comes from one element and falls back to a second one; when both are
            // missing, only a message is printed and the hierarchy holds top-level entries alone.
            startId = startNode.getElementData(StringTable.getString(18104));
            if(startId == null)
                startId = startNode.getElementData(StringTable.getString(18123));
            if(startId == null)
            {
                System.out.println(StringTable.getString(18137));
            } else
            {
                appendJEObject(projectHierarchyNode, startId);
            }
        }
        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        String id = "";
        try
        {
            // The index starts at 1, so the first key in order is not examined here. Example: keys
            // a, b, c check b and c.
            for(int i = 1; i < keys.length; i++)
            {
                id = (String)keys[i];
                JENode node = (JENode)ids.get(id);
                String nodeName = node.getNodeName();
                if(node == null)
                {
                    System.out.println(StringTable.getString(18179) + id);
                } else
                {
                    // No check is made against ids already placed under the start id, so such an
                    // id can appear a second time as a top-level entry.
                    if(nodeName.equals(StringTable.getString(18232)))
                        appendJEObject(projectHierarchyNode, id);
                    else
                    if(nodeName.equals(StringTable.getString(18241)))
                        appendJEObject(projectHierarchyNode, id);
                    else
                    if(nodeName.equals(StringTable.getString(18254)))
                        appendJEObject(projectHierarchyNode, id);
                }
            }

        }
        catch(NullPointerException e)
        {
            System.out.println(StringTable.getString(18270) + startId + StringTable.getString(374) + id);
            e.printStackTrace();
        }
        projectHierarchyNode.reloadNode();
        projectHierarchyNode.getJETree().expandToRow(1);
    }

    /**
     * Returns two opening lines, one line per entry that has an id element, and one closing line.
     * Example: id "abc" gives table text, "ABC", two more table strings, "abc" and a final table
     * string.
     */
    public Vector generateConstants()
    {
        Vector lines = new Vector();
        lines.add(StringTable.getString(18004));
        lines.add(StringTable.getString(18039));
        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        for(int i = 0; i < keys.length; i++)
        {
            JENode node = (JENode)ids.get(keys[i]);
            // The id comes from the entry's id element rather than its map key; entries without
            // one add no line.
            String id = node.getElementData(StringTable.getString(15949));
            if(id != null)
                lines.add(StringTable.getString(18064) + id.toUpperCase() + StringTable.getString(6795) + StringTable.getString(294) + id + StringTable.getString(6799));
        }

        lines.add(StringTable.getString(18092));
        return lines;
    }

    /**
     * Returns the stored node itself; changes made to it set no changed flag and update no tree.
     */
    public JENode getId(String id)
    {
        return (JENode)ids.get(id);
    }

    /**
     * nodeName must not be null. Returns the id data of matching nodes in key order.
     */
    public Vector getIdsOfType(String nodeName)
    {
        // Matches on the node name, so several business objects can be returned for one type, in
        // key order.
        Vector result = new Vector();
        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        for(int i = 0; i < keys.length; i++)
        {
            JENode node = (JENode)ids.get(keys[i]);
            if(nodeName.equals(node.getNodeName()))
                result.add(node.getElementData(StringTable.getString(15949)));
        }

        return result;
    }

    /**
     * Returns the id of the first entry, in key order, whose text holds the reference form of id.
     * Entries with the StringTable.getString(17992) marker and the entry whose own id element is id are skipped.
     * Returns null when none matches.
     */
    public String getParent(String id)
    {
        // Reference form shared with listIdsWithoutRef, removeIdAndRefs and the rename methods.
        String reference = StringTable.getString(367) + id + StringTable.getString(365);
        String entryText;
        for(Iterator iterator = ids.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            // A TreeMap entry's text is its key, "=" and its value, so the reference must appear
            // after position 0. The third test skips the entry whose own id element is id.
            // Example: for id "x", the first entry in key order whose value text holds the
            // reference form of x is returned.
            if((entryText = entry.toString()).indexOf(StringTable.getString(17992)) >= 0 || entryText.indexOf(reference) <= 0 || entryText.indexOf(StringTable.getString(17185) + id + StringTable.getString(17195)) >= 0)
                continue;
            entryText = entry.toString();
            // The returned value is the id element found in the entry text, not the map key.
            entryText = JESimpleParser.getXMLSubString(entryText, StringTable.getString(15949));
            return entryText;
        }

        return null;
    }

    public JETreeNode getProjectHierarchyNode()
    {
        return projectHierarchyNode;
    }

    public TreeMap getTreeMap()
    {
        return ids;
    }

    public boolean isChanged()
    {
        return changed;
    }

    /**
     * True only when a node is stored under id.
     */
    public boolean isRegisteredId(String id)
    {
        if(ids.get(id) != null)
            return true;
        else
            return false;
    }

    /**
     * Lists, in a table dialog, every id that no node references, leaving out ids with any of
     * seven prefixes.
     */
    public void listIdsWithoutRef()
    {
        java.util.Set set = ids.keySet();
        Vector unreferenced = new Vector();
        Vector nodeTexts = new Vector();
        java.util.Set entries = ids.entrySet();
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            JENode node = (JENode)entry.getValue();
            String text = node.toString();
            // Text before the first StringTable.getString(17195) is cut off, so a node's own id element does not
            // count as a reference to itself. Every node text must hold that marker, or
            // substring(-1) throws.
            nodeTexts.add(text.substring(text.indexOf(StringTable.getString(17195))));
        }

        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            String id = (String)iterator.next();
            boolean referenced = false;
            // Every id is checked against every cut text, so the work grows with the square of the
            // entry count; a node that refers to its own id further down counts as referenced.
            for(Enumeration texts = nodeTexts.elements(); texts.hasMoreElements();)
            {
                String text = (String)texts.nextElement();
                int pos = text.indexOf(StringTable.getString(367) + id + StringTable.getString(365));
                if(pos >= 0)
                {
                    referenced = true;
                    break;
                }
            }

            if(!referenced && !id.startsWith(StringTable.getString(14910)) && !id.startsWith(StringTable.getString(3654)) && !id.startsWith(StringTable.getString(6637)) && !id.startsWith(StringTable.getString(7261)) && !id.startsWith(StringTable.getString(3529)) && !id.startsWith(StringTable.getString(14987)) && !id.startsWith(StringTable.getString(3593)))
                unreferenced.addElement(id);
        }

        JETable table = (JETable)JEUtil.getJO(StringTable.getString(17947));
        // The table is cleared first so that repeated calls do not pile up rows.
        table.clear();
        // Sorted with JEUtil.stringCmp rather than left in map order.
        Collections.sort(unreferenced, JEUtil.stringCmp);
        String id;
        // Each id is added between two table strings as one row; the update clause adds the row
        // after the id is read.
        for(Iterator iterator = unreferenced.iterator(); iterator.hasNext(); table.addMessage(StringTable.getString(17956) + id + StringTable.getString(17969)))
            id = (String)iterator.next();

        table.repaint();
        JEDialog dialog = (JEDialog)JEUtil.getJO(StringTable.getString(17983));
        dialog.setVisible(true);
    }

    /**
     * With null, the project is fetched through callBack using the mandant and projectId and
     * parsed into a tree. The map is not cleared first, so entries from earlier loads remain.
     */
    public void openProject(JENode project)
    {
        int progress = 0;
        StatusBar.initProgressBar();
        if(project == null)
        {
            String xml = callBack.callAndWait(StringTable.getString(17824), JEUtil.tag(StringTable.getString(17824), JEUtil.tag(StringTable.getString(17839), callBack.getMandant()) + JEUtil.tag(StringTable.getString(17847), projectId)));
            project = JESaxParser.parse2Tree(xml);
        }
        Enumeration children = project.children();
        // Example: 20 children set the maximum to 120; one step per child, then 50 after the class
        // tree and 50 after the hierarchy reach exactly 120.
        StatusBar.setProgressMax(project.getChildCount() + 100);
        while(children.hasMoreElements())
        {
            StatusBar.setProgressValue(progress++);
            JENode child = (JENode)children.nextElement();
            // Children without an id element are skipped; when an id occurs twice, the later child
            // is kept.
            String id = child.getElementData(StringTable.getString(15949));
            if(id != null)
            {
                JENode stored = (JENode)ids.get(id);
                if(stored != null)
                    ids.remove(id);
                ids.put(id, child);
            }
        }

        // The class tree is built before the hierarchy; both read the map just filled.
        buildBusinessObjectNodes(projectNode);
        progress += 50;
        StatusBar.setProgressValue(progress);
        fillObjectHierarchy();
        progress += 50;
        StatusBar.setProgressValue(progress);
        StatusBar.setProgressString(StringTable.getString(17859));
        StatusBar.hideProgressBar();
    }

    /**
     * Builds one group per class name in classNames, with the StringTable.getString(17753) entry standing for
     * businessObject's class. Every id of a listed class goes under its group. A repeated class
     * name replaces the earlier group.
     */
    public void refObjectsToTree(Vector classNames, BusinessObject businessObject, JETree tree)
    {
        int leaves = 0;
        int groups = 0;
        // Listening is off while the tree is cleared and refilled, and it is switched on again at
        // the end.
        tree.setListening(false);
        tree.clear();
        HashMap groupNodes = new HashMap();
        String className = "";
        // The group node is stored in the update clause, after the body has run, so its key is the
        // class name that may have been replaced. Each group id joins table text, the name and a
        // unique number.
        for(Enumeration enumeration = classNames.elements(); enumeration.hasMoreElements(); groupNodes.put(className, ComponentBuilder.buildTreenode(StringTable.getString(17758) + className + JEObject.getUniqueNumber(), "", className)))
        {
            className = (String)enumeration.nextElement();
            if(className.equals(StringTable.getString(17753)))
                className = businessObject.getClassName();
        }

        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        for(int i = 0; i < keys.length; i++)
        {
            JENode node = (JENode)ids.get(keys[i]);
            String nodeName = node.getNodeName();
            // Entries whose node name has no group are skipped.
            if(!groupNodes.containsKey(nodeName))
                continue;
            JEImageIcon icon = null;
            // Default colors come from shared objects; entries of one type use the image
            // registered under their id as icon, and entries of another type build their own
            // colors.
            JEColor background = (JEColor)JEUtil.getJO(StringTable.getString(17764));
            JEColor foreground = (JEColor)JEUtil.getJO(StringTable.getString(17773));
            if(nodeName.equals(StringTable.getString(17782)))
            {
                String imageId = node.getElementData(StringTable.getString(15949));
                icon = (JEImageIcon)JEUtil.getJO(imageId);
            }
            if(nodeName.equals(StringTable.getString(16879)))
            {
                background = new JEColor(node);
                background.setupComponent();
                JEObject.registerJEObject(background);
                foreground = (JEColor)JEColor.clone(background.getId(), StringTable.getString(17794) + JEObject.getUniqueNumber());
                // Example: a hex value starting with 'E' is at least 'C' and sets
                // StringTable.getString(2135); one starting with '7' sets
                // StringTable.getString(17807). Digits sort below 'C', so only C to F take the
                // first branch.
                char c = background.getColorInHex().toUpperCase().charAt(0);
                if(c >= 'C')
                    foreground.setProperty(StringTable.getString(17798), StringTable.getString(2135));
                else
                    foreground.setProperty(StringTable.getString(17798), StringTable.getString(17807));
            }
            String id = node.getElementData(StringTable.getString(15949));
            JETreeNode treeNode = ComponentBuilder.buildTreenode(StringTable.getString(17758) + nodeName + JEObject.getUniqueNumber(), "", id, icon, foreground, background);
            treeNode.setProperty(StringTable.getString(17814), StringTable.getString(1119));
            // The leaf is attached to its group node and counted for the expansion rule below.
            treeNode.add((JETreeNode)groupNodes.get(nodeName));
            leaves++;
        }

        java.util.Set classes = groupNodes.keySet();
        TreeSet sortedClasses = new TreeSet(classes);
        String groupName;
        // A TreeSet attaches the groups to the tree in sorted class-name order and counts them for
        // the expansion rule.
        for(Iterator iterator = sortedClasses.iterator(); iterator.hasNext(); ((JETreeNode)groupNodes.get(groupName)).add(tree))
        {
            groupName = (String)iterator.next();
            groups++;
        }

        // Example: 12 leaves in 5 groups expand fully; 40 leaves in 4 groups show only row 0.
        if(leaves < 30 || groups < 3)
            tree.expandAll();
        else
            tree.expandToRow(0);
        tree.setListening(true);
    }

    /**
     * For action StringTable.getString(17715), a removal, the parent is rebuilt, since id has no node
     * of its own any more. Otherwise id itself is rebuilt.
     */
    public void refreshHierarchyView(String id, String action)
    {
        String parentId = getParent(id);
        if(parentId == null)
        {
            // Without a parent, ids with one of three prefixes are top-level entries, so the whole
            // hierarchy is rebuilt. id then stands as its own parent.
            if(id.startsWith(StringTable.getString(3654)) || id.startsWith(StringTable.getString(3561)) || id.startsWith(StringTable.getString(3529)))
                fillObjectHierarchy();
            parentId = id;
        }
        if(action != null && action.equals(StringTable.getString(17715)))
        {
            refreshObjectHierarchy(parentId);
            projectHierarchyNode.expandToId(parentId);
        } else
        {
            refreshObjectHierarchy(id);
            // Both branches expand to parentId, so the changed node comes into view below its
            // parent.
            projectHierarchyNode.expandToId(parentId);
        }
    }

    public void refreshObjectHierarchy(String id)
    {
        // Does nothing for ids not shown in the hierarchy. The node is emptied and refilled in
        // place through inPlace true.
        JETreeNode treeNode = projectHierarchyNode.getNodeById(id);
        if(treeNode == null)
        {
            return;
        } else
        {
            DefaultMutableTreeNode node = treeNode.getTreeNode();
            node.removeAllChildren();
            appendJEObject(treeNode, id, true);
            // The reload is needed so that the view shows the children just appended.
            treeNode.reloadNode();
            return;
        }
    }

    /**
     * Removes id's tree node and map entry, refreshes the hierarchy as a removal, then removes
     * from every other node each line holding id's reference form. Example: a node of five lines,
     * two of which hold the reference, keeps three.
     */
    public void removeIdAndRefs(String id)
    {
        setChanged(true);
        boolean referencesDropped = false;
        JENode node = (JENode)ids.get(id);
        ComponentBuilder.removeTreeNode(callBack.getMandant(), projectId, node);
        ids.remove(id);
        // The refresh runs before references are dropped, because getParent finds the parent by
        // the reference form that is still present at this point.
        refreshHierarchyView(id, StringTable.getString(17715));
        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        for(int i = 0; i < keys.length; i++)
        {
            JENode other = (JENode)ids.get(keys[i]);
            String xml = other.toString();
            // The text is split into lines; kept lines are joined without line breaks and parsed
            // again only when something was dropped.
            StringReader stringReader = new StringReader(xml);
            BufferedReader reader = new BufferedReader(stringReader);
            String line = "";
            boolean dropped = false;
            StringBuffer sb = new StringBuffer();
            try
            {
                do
                {
                    if((line = reader.readLine()) == null)
                        break;
                    int pos = line.indexOf(StringTable.getString(367) + id + StringTable.getString(365));
                    if(pos >= 0)
                    {
                        dropped = true;
                        System.out.println(StringTable.getString(17722));
                    } else
                    {
                        sb.append(line);
                    }
                } while(true);
                if(dropped)
                {
                    xml = sb.toString();
                    JENode parsed = JESaxParser.parse2Tree(xml);
                    // The reparsed node is stored under the id element read from its text.
                    String otherId = JESimpleParser.getXMLSubString(xml, StringTable.getString(15949));
                    ids.remove(otherId);
                    ids.put(otherId, parsed);
                    referencesDropped = true;
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        // The class tree is rebuilt only when at least one reference was dropped.
        if(referencesDropped)
            buildBusinessObjectNodes(projectNode);
    }

    /**
     * Renames oldId to newId and rewrites its reference form in every node, the renamed one
     * included, because it is saved under newId before the loop. oldId must be registered.
     */
    public void renameIdAndRefs(String oldId, String newId)
    {
        setChanged(true);
        JENode node = (JENode)ids.get(oldId);
        // The old tree node is removed; saveId inserts a new one only when newId was not yet
        // registered, and otherwise replaces that entry's node.
        ComponentBuilder.removeTreeNode(callBack.getMandant(), projectId, node);
        ids.remove(oldId);
        node.remove(node.getNode(StringTable.getString(15949)));
        node.insert(new JENode(StringTable.getString(15949), newId), 0);
        saveId(node, newId);
        java.util.Set set = ids.keySet();
        Object keys[] = set.toArray();
        for(int i = 0; i < keys.length; i++)
        {
            JENode other = (JENode)ids.get(keys[i]);
            String otherXml = other.toString();
            StringReader stringReader = new StringReader(otherXml);
            BufferedReader reader = new BufferedReader(stringReader);
            String line = "";
            boolean replaced = false;
            StringBuffer sb = new StringBuffer();
            try
            {
                do
                {
                    if((line = reader.readLine()) == null)
                        break;
                    // Lines without the old reference are kept as they are; kept lines are joined
                    // without line breaks.
                    int pos = line.indexOf(StringTable.getString(367) + oldId + StringTable.getString(365));
                    if(pos < 0)
                    {
                        sb.append(line);
                        continue;
                    }
                    // replaceAll reads oldId as a regular expression and newId as a replacement string.
                    // Ids holding characters such as '.', '$' or '\' therefore match or replace
                    // differently from their plain text.
                    String renamedLine = line.replaceAll(StringTable.getString(367) + oldId + StringTable.getString(365), StringTable.getString(367) + newId + StringTable.getString(365));
                    sb.append(renamedLine);
                    replaced = true;
                } while(true);
                // Nodes are reparsed and stored again under their own id element only when a line
                // was changed.
                if(replaced)
                {
                    otherXml = sb.toString();
                    JENode parsed = JESaxParser.parse2Tree(otherXml);
                    String otherId = JESimpleParser.getXMLSubString(otherXml, StringTable.getString(15949));
                    ids.remove(otherId);
                    ids.put(otherId, parsed);
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rewrites references to oldId only inside node id and reparses it. The tree is not refreshed.
     */
    public void renameIdInId(String id, String oldId, String newId)
    {
        // id must be registered. Unlike renameIdAndRefs, this changes no tree node and does not
        // reparse nodes that lack the reference.
        setChanged(true);
        JENode node = (JENode)ids.get(id);
        String xml = node.toString();
        if(xml.indexOf(StringTable.getString(367) + oldId + StringTable.getString(365)) >= 0)
        {
            String renamedXml = JEUtil.replace(xml, StringTable.getString(367) + oldId + StringTable.getString(365), StringTable.getString(367) + newId + StringTable.getString(365));
            ids.remove(id);
            JENode parsed = JESaxParser.parse2Tree(renamedXml);
            ids.put(id, parsed);
        }
    }

    /**
     * Pairs old and new ids by index, in order, and each rename sees the result of the earlier
     * ones. Example: old a, b and new b, c first store a's node under b, replacing the old b, then
     * rename that node to c.
     */
    public void renameIdsAndRefs(ArrayList oldIds, ArrayList newIds)
    {
        Object oldIdArray[] = oldIds.toArray();
        Object newIdArray[] = newIds.toArray();
        for(int i = 0; i < oldIdArray.length; i++)
            renameIdAndRefs((String)oldIdArray[i], (String)newIdArray[i]);

    }

    /**
     * A new id gets a tree node with projectId and a flag set, and the hierarchy is refreshed with
     * one action; an existing id only gets a refresh with another action. Neither action is the
     * removal action, so id itself is rebuilt.
     */
    public void saveId(JENode node, String id)
    {
        setChanged(true);
        boolean replaced = false;
        JENode stored = (JENode)ids.get(id);
        if(stored != null)
        {
            ids.remove(id);
            replaced = true;
        }
        ids.put(id, node);
        if(!replaced)
        {
            JETreeNode treeNode = ComponentBuilder.insertTreeNode(callBack.getMandant(), projectId, node);
            treeNode.setProperty(StringTable.getString(16461), projectId);
            treeNode.setProperty(StringTable.getString(17126), StringTable.getString(1119));
            refreshHierarchyView(id, StringTable.getString(17701));
        } else
        {
            refreshHierarchyView(id, StringTable.getString(17708));
        }
    }

    /**
     * Writes id and, recursively, every child whose data is a registered id. serializedNodes holds
     * every value already seen and must be reset by the caller before each run.
     */
    public StringBuffer serializeHierarchy(StringBuffer sb, String id)
    {
        JENode node = (JENode)ids.get(id);
        if(node == null)
            return sb;
        sb.append(node.toString());
        sb.append(StringTable.getString(229));
        // The own id is marked first, so a child that points back to id is not written again.
        serializedNodes.put(id, "");
        for(Enumeration children = node.children(); children.hasMoreElements();)
        {
            JENode child = (JENode)children.nextElement();
            // The key is the child's data whether or not it is a registered id, so a value seen
            // once is skipped later. Example: two children holding "p" lead to at most one visit
            // of "p".
            String childData = child.getElement().getData();
            String seen = (String)serializedNodes.get(childData);
            if(seen == null)
            {
                serializedNodes.put(childData, "");
                String childId = child.getElement().getData();
                if(ids.get(childId) != null)
                    sb = serializeHierarchy(sb, childId);
            }
        }

        return sb;
    }

    /**
     * Follows the same five single-valued elements as appendJEObject and one of its list elements.
     * No seen set is kept, so an id reachable along two paths is written once per path.
     */
    public StringBuffer serializeHierarchyOnlyChilds(StringBuffer sb, String id)
    {
        JENode node = (JENode)ids.get(id);
        // An unregistered id ends that branch without output.
        if(node == null)
            return sb;
        sb.append(node.toString());
        sb.append(StringTable.getString(229));
        String childId = node.getElementData(StringTable.getString(17672));
        if(childId != null)
            sb = serializeHierarchyOnlyChilds(sb, childId);
        childId = node.getElementData(StringTable.getString(17678));
        if(childId != null)
            sb = serializeHierarchyOnlyChilds(sb, childId);
        childId = node.getElementData(StringTable.getString(17683));
        if(childId != null)
            sb = serializeHierarchyOnlyChilds(sb, childId);
        childId = node.getElementData(StringTable.getString(17690));
        if(childId != null)
            sb = serializeHierarchyOnlyChilds(sb, childId);
        childId = node.getElementData(StringTable.getString(17695));
        if(childId != null)
            sb = serializeHierarchyOnlyChilds(sb, childId);
        for(Enumeration references = node.getElementVector(StringTable.getString(16077)).elements(); references.hasMoreElements();)
        {
            String referenceId = (String)references.nextElement();
            sb = serializeHierarchyOnlyChilds(sb, referenceId);
        }

        return sb;
    }

    /**
     * The only way to reset the changed flag.
     */
    public void setChanged(boolean changed)
    {
        this.changed = changed;
    }

    /**
     * Must be called before any method that reads projectHierarchyNode.
     */
    public void setProjectHierarchyNode(JETreeNode node)
    {
        projectHierarchyNode = node;
    }

    /**
     * Must be called before openProject or removeIdAndRefs build the class tree.
     */
    public void setProjectNode(JETreeNode node)
    {
        projectNode = node;
    }

    /**
     * id must be registered and its node name must map to a business object.
     */
    public void showBO(String id, String locale)
    {
        JENode node = (JENode)ids.get(id);
        BusinessObject businessObject = BusinessObject.getBusinessObjectsByClassName(node.getNodeName());
        showBO(businessObject.getName(), id, locale);
    }

    /**
     * With locale null the whole node is shown. Otherwise the node is rebuilt from its id and only
     * the subnodes whose StringTable.getString(17480) attribute equals locale.
     */
    public void showBO(String boName, String id, String locale)
    {
        JENode node = (JENode)ids.get(id);
        JEMessage message = BusinessObjectContainer.getMessage(callBack.getMandant(), boName);
        JEPanel panel = BusinessObjectContainer.getPanel(callBack.getMandant(), boName);
        // Action listening is off while the panel is cleared and filled, and on again before the
        // active id is recorded.
        callBack.setActionListening(false);
        panel.clear();
        if(locale == null)
        {
            message.putMessage(node.toString());
        } else
        {
            // Built from the node name, the id wrapped in the same strings that mark id elements
            // elsewhere, the text of each matching subnode, and the node name again preceded by
            // StringTable.getString(369).
            String head = StringTable.getString(365) + node.getNodeName() + StringTable.getString(367);
            String xml = head + StringTable.getString(17185) + node.getElementData(StringTable.getString(15949)) + StringTable.getString(17195);
            Vector subnodes = node.getAllNodesWithAttribute(StringTable.getString(17480), locale);
            if(subnodes != null)
            {
                for(int i = 0; i < subnodes.size(); i++)
                    xml = xml + subnodes.elementAt(i);

            }
            xml = xml + StringTable.getString(369) + node.getNodeName() + StringTable.getString(367);
            message.putMessage(xml);
        }
        panel.show();
        callBack.setActionListening(true);
        callBack.setActivId(id);
        callBack.setActivBo(boName);
        // Every display is recorded in the history together with this project, and the component
        // looked up below is enabled afterwards.
        businessObjectHistorie.addToHistory(this, id);
        JEUtil.getJC(StringTable.getString(17483)).setEnabled(true);
    }

    /**
     * Moves from the shown id to another id of business object boName, walking ids in key order:
     * step is THISONE, FIRST, NEXT, PREVIOUS or LAST. Any other value matches nothing and shows
     * nothing. The found id is shown with filter locale.
     */
    public void showBO(String boName, String id, String locale, int step)
    {
        String key = null;
        String previousKey = null;
        java.util.Set set = ids.keySet();
        java.util.Iterator iterator = set.iterator();
        boolean found = false;
        boolean afterCurrent = false;
        boolean inRun = false;
        boolean stop = false;
        // Without a current id, NEXT turns into FIRST and PREVIOUS into LAST; THISONE then matches
        // nothing.
        if(id == null)
        {
            if(step == NEXT)
                step = FIRST;
            if(step == PREVIOUS)
                step = LAST;
        }
        do
        {
            // found means an id was found; stop means the search ended without one, as when the
            // neighbour belongs to another type.
            if(!iterator.hasNext() || found || stop)
                break;
            key = (String)iterator.next();
            JENode node;
            String keyBoName;
            switch(step)
            {
            default:
                break;

            case THISONE:
                if(key.equals(id))
                    found = true;
                break;

            // Picks the first key in order whose node's class name maps to boName.
            case FIRST:
                node = (JENode)ids.get(key);
                keyBoName = BusinessObject.getNameByClassName(node.getNodeName());
                if(boName.equals(keyBoName))
                    found = true;
                break;

            // Only the key right after id is checked; if it belongs to another type, nothing is
            // shown.
            case NEXT:
                if(afterCurrent)
                {
                    node = (JENode)ids.get(key);
                    keyBoName = BusinessObject.getNameByClassName(node.getNodeName());
                    if(boName.equals(keyBoName))
                        found = true;
                    else
                        stop = true;
                }
                if(key.equals(id))
                    afterCurrent = true;
                break;

            // previousKey still holds the key before id. When id is the first key, previousKey is
            // null and id itself is shown.
            case PREVIOUS:
                if(key.equals(id))
                {
                    if(previousKey == null)
                    {
                        found = true;
                        break;
                    }
                    JENode previousNode = (JENode)ids.get(previousKey);
                    keyBoName = BusinessObject.getNameByClassName(previousNode.getNodeName());
                    if(boName.equals(keyBoName))
                    {
                        key = previousKey;
                        found = true;
                    } else
                    {
                        stop = true;
                    }
                }
                break;

            // inRun is set at the first key of boName and stays set; the first key of another type
            // after it selects the key before it. Example: keys a1 (A), b1 (B), b2 (B), c1 (C)
            // with boName B select b2, and a later run of B is never reached.
            case LAST:
                node = (JENode)ids.get(key);
                keyBoName = BusinessObject.getNameByClassName(node.getNodeName());
                if(boName.equals(keyBoName))
                    inRun = true;
                if(inRun && !boName.equals(keyBoName))
                {
                    key = previousKey;
                    found = true;
                }
                break;
            }
            // Runs after every case, so PREVIOUS and LAST always see the key just before the
            // current one.
            previousKey = key;
        } while(true);
        // A run of the type that reaches the last key has no other type after it, so the last key
        // is shown.
        if(step == LAST && inRun)
            found = true;
        if(!found)
            return;
        showBO(boName, key, locale);
    }

    /**
     * Stores node under id without setting the changed flag or touching the trees or the
     * hierarchy.
     */
    public void updateId(JENode node, String id)
    {
        JENode stored = (JENode)ids.get(id);
        if(stored != null)
            ids.remove(id);
        ids.put(id, node);
    }

    // Builds one tree node per business object below the given node and files every id under its class node.
    private void buildBusinessObjectNodes(JETreeNode parentNode)
    {
        java.util.Set set = ids.keySet();
        // Keys are taken before the class nodes are built; the map does not change while this
        // runs.
        Object keys[] = set.toArray();
        businessObjectNodes = new HashMap();
        for(Enumeration businessObjects = BusinessObject.getBusinessObjects().elements(); businessObjects.hasMoreElements();)
        {
            BusinessObject businessObject = (BusinessObject)businessObjects.nextElement();
            String className = businessObject.getClassName();
            String type = businessObject.getType();
            // Business objects of type StringTable.getString(16447) get no class node. The map is rebuilt on every
            // call.
            if(type != null && type.equals(StringTable.getString(16447)))
                continue;
            // The class node's icon is looked up by the class name followed by a table suffix.
            JETreeNode classNode = ComponentBuilder.buildTreenode(callBack.getMandant(), projectId, businessObject.getName(), ComponentBuilder.getImageIcon(callBack.getMandant(), projectId, className + StringTable.getString(16456)));
            classNode.setProperty(StringTable.getString(16461), projectId);
            classNode.setProperty(StringTable.getString(16474), StringTable.getString(1119));
            classNode.add(parentNode);
            businessObjectNodes.put(className, classNode);
        }

        for(int i = 0; i < keys.length; i++)
        {
            JENode node = (JENode)ids.get(keys[i]);
            String nodeName = node.getNodeName();
            // Node names without a class node yield null from the map, and that null is passed on
            // as the parent.
            JETreeNode treeNode = ComponentBuilder.addTreeNode(callBack.getMandant(), projectId, (JETreeNode)businessObjectNodes.get(nodeName), node);
            treeNode.setProperty(StringTable.getString(16461), projectId);
        }

        parentNode.reloadNode();
        parentNode.getJETree().expandToRow(1);
    }

    /**
     * Required by ClipboardOwner; losing ownership of the clipboard triggers no action.
     */
    public void lostOwnership(Clipboard clipboard, Transferable transferable)
    {
    }

}
