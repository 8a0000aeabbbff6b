/*
 * Runs a help-page editor with a live preview and reusable tag and template snippets. The
 * constructor registers this object as callback for several components and loads a templates XML
 * and a tags XML, each from the templates directory or else from a fixed file path or a classpath
 * resource. The top-level entries of each document feed a selection tree and a popup table. Button
 * presses reach the no-argument method named like the pressed component, through reflection in
 * callBack(AWTEvent, String). Editor text is copied into a preview file through randomFile and the
 * preview pane is reloaded; setOpenFile must create openFile, previewFile and randomFile before
 * refreshPreview can write.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JECheckBox;
import de.dalvelia.jeasy.JEDataField;
import de.dalvelia.jeasy.JEDefaultJECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEEditorPane;
import de.dalvelia.jeasy.JELocaleProperties;
import de.dalvelia.jeasy.JEMessage;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JEPopup;
import de.dalvelia.jeasy.JESaxParser;
import de.dalvelia.jeasy.JESimpleParser;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Dispatches editor, tree and table events and holds the loaded documents and the open-file state
 * that all handlers share.
 */
public class CallBackHelpSystem extends JEDefaultJECallBack
{
    /**
     * Supplies the templates directory, which is read when loading and again on every save.
     */
    private CallBack parent;
    
    /**
     * Root of the parsed tags document; it stays null when no tags XML was found or parsing
     * returned null.
     */
    private JENode tagsRoot = null;
    private JENode templatesRoot = null;
    /**
     * The popup most recently opened by one of the Standard buttons; a table press hides this one,
     * whichever it is.
     */
    private JEPopup popup;
    /**
     * Looked up once here; it is the text source for refreshPreview and the insertion target for
     * snippets.
     */
    final JEDataField editor;
    /**
     * File being edited; BT_HE_Save falls back to Save As while it is null.
     */
    private File openFile;
    /**
     * Open handle on previewFile; refreshPreview overwrites it from offset zero on each refresh.
     */
    private RandomAccessFile randomFile;
    private File previewFile;
    
    public CallBackHelpSystem(CallBack parent) 
    {
        ((JETree)JEUtil.getJO(StringTable.getString(23437))).getJTree();
        editor = (JEDataField)JEUtil.getJO(StringTable.getString(23087));
        this.parent = parent;

        // Both dialogs are set up before the callbacks are registered for their names.
        JEUtil.getJO(StringTable.getString(23360)).setupComponent();
        JEUtil.getJO(StringTable.getString(23235)).setupComponent();
        
        JEUtil.registerJECallBack(this, StringTable.getString(23360));
        JEUtil.registerJECallBack(this, StringTable.getString(23235));
        JEUtil.registerJECallBack(this, StringTable.getString(23451));
        JEUtil.registerJECallBack(this, StringTable.getString(23468));
        JEUtil.registerJECallBack(this, StringTable.getString(23409));
        JEUtil.registerJECallBack(this, StringTable.getString(23371));
        
        InputStream io;
        String templSource, xml;
        // With no templates directory, a fixed file path is tried first and then a classpath
        // resource with the same name as the in-directory file.
        templSource = parent.getTemplatesDir();
        if (templSource != null)
            xml = JEUtil.f2str(templSource + StringTable.getString(16167));
        else
        {           
            xml = JEUtil.f2str(StringTable.getString(23482));
            // The resource is read only when the file read returned null.
            if (xml == null && (io = getClass().getResourceAsStream(StringTable.getString(16167))) != null)
                xml = JEUtil.isr2str(new InputStreamReader(io));
        }
        if (xml != null)
        {
            // The tree is built only when parsing produced a root; otherwise the templates tree is
            // left as it was.
            templatesRoot = JESaxParser.parse2Tree(xml);
            if (templatesRoot != null)
                buildTemplatesTree();
        }


        // Same lookup order for the tags document, using a different file name.
        if (templSource != null)
            xml = JEUtil.f2str(templSource + StringTable.getString(22876));
        else
        {
            xml = JEUtil.f2str(StringTable.getString(23496));
            if (xml == null && (io = getClass().getResourceAsStream(StringTable.getString(22876))) != null)
                xml = JEUtil.isr2str(new InputStreamReader(io));
        }
        if (xml != null)
        {
            tagsRoot = JESaxParser.parse2Tree(xml);
            if (tagsRoot != null)
                buildTagsTree();
        }

        
        
        // Both popups are set up last, after the trees have been filled.
        JEUtil.getJO(StringTable.getString(23409)).setupComponent();

        JEUtil.getJO(StringTable.getString(23371)).setupComponent();

    }
    
    /**
     * Refills the tags popup table with one row per top-level tag, holding its name in column 0
     * and a second element in column 1, then opens the popup just below its button. For example, a
     * button at screen (100, 200) that is 25 high opens the popup at (100, 225).
     */
    protected void BT_HE_Tags_Standard()
    {
        
        popup = (JEPopup)JEUtil.getJO(StringTable.getString(23409));
        Component c = (JEUtil.getJC(StringTable.getString(23417)).getComponent());
        int pos = 0;
        Point p = c.getLocationOnScreen();
        JETable table = (JETable)JEUtil.getJO(StringTable.getString(23018));
        // Clearing first removes rows left from a longer earlier listing, because rows are only
        // overwritten by index.
        table.clear();
        Enumeration e = tagsRoot.children();
        JENode n;
        while (e.hasMoreElements())
        {
            n = (JENode)e.nextElement();
            table.setValueAt(n.getElementData(StringTable.getString(17190)), pos, 0);
            // pos is incremented only after the second cell, so both cells of an entry land in the
            // same row.
            table.setValueAt(n.getElementData(StringTable.getString(16661)), pos++, 1);
        }
        table.repaint();
        popup.setVisibleAt(c,p.x, p.y + c.getHeight(),0,0);
    }

    /**
     * Same as the tags variant, but reads templatesRoot and uses the templates popup and table.
     */
    protected void BT_HE_Templates_Standard()
    {
        
        popup = (JEPopup)JEUtil.getJO(StringTable.getString(23371));
        Component c = (JEUtil.getJC(StringTable.getString(23384)).getComponent());
        int i = 0;
        Point p = c.getLocationOnScreen();
        JETable table = (JETable)JEUtil.getJO(StringTable.getString(23040));
        table.clear();
        Enumeration e = templatesRoot.children();
        JENode n;
        while (e.hasMoreElements())
        {
            n = (JENode)e.nextElement();
            table.setValueAt(n.getElementData(StringTable.getString(17190)), i, 0);
            table.setValueAt(n.getElementData(StringTable.getString(16661)), i++, 1);
        }
        table.repaint();
        popup.setVisibleAt(c,p.x, p.y + c.getHeight(),0,0);
    }

    protected void BT_HE_Tags_User()
    {
        ((JEDialog)JEUtil.getJO(StringTable.getString(23360))).setVisible(true);
    }

    protected void BT_HE_TagsCancel()
    {
        ((JEDialog)JEUtil.getJO(StringTable.getString(23360))).setVisible(false);
    }
    
    protected void BT_HTML_Refresh()
    {
        refreshPreview();
    }

    /**
     * Empties the editor, then setOpenFile(null) recreates the fixed scratch edit and preview
     * files.
     */
    protected void BT_HE_New()
    {
        ((JEDataField)JEUtil.getJC(StringTable.getString(23087))).clear();
        setOpenFile(null);
    }

    public void BT_HE_Open()
    {
        // Before choosing a new file, the current preview handle is closed and its file deleted.
        // If deletion fails, the file is marked for deletion at exit instead.
        if (openFile != null)
        {
            openFile = null;
            if (previewFile != null)
                try
                {
                    // The handle is closed before delete because an open file may not be deletable
                    // on some platforms.
                    randomFile.close();
                    if (!previewFile.delete())
                        previewFile.deleteOnExit();
                    randomFile = null;
                    previewFile = null;
                    System.gc();
                }
                catch (IOException e)
                {
                    previewFile.deleteOnExit();
                    e.printStackTrace();
                }
        }
        File f;
        // A cancelled dialog yields null, which leaves openFile null.
        if ((f = GUIUtils.fileDialog(0)) != null)
            setOpenFile(f);
    }
    
    /**
     * Sets up the edit and preview files, loads the editor and refreshes the preview. With null,
     * fixed scratch names are used for both files. Otherwise the preview file sits beside the
     * chosen file, named by its absolute path plus a fixed suffix.
     */
    public void setOpenFile(File f) 
    { 
        try
        {
            if (f == null)
            {
                openFile = new File(StringTable.getString(23317));
                FileWriter fw = new FileWriter(openFile);
                fw.write(StringTable.getString(374));
                previewFile = new File(StringTable.getString(23338));
                randomFile = new RandomAccessFile(previewFile, StringTable.getString(23351));
                JEUtil.getJO(StringTable.getString(23087));
                // Global listening is off while the editor text is replaced, so the DocumentEvent
                // callback does not refresh against files that are only half set up.
                JEObject.setGlobalListening(false);
                ((JEDataField)JEUtil.getJC(StringTable.getString(23087))).setText("");
            }
            else
            {
                this.openFile = f; 
                // The preview path is the edited file's absolute path with a suffix appended.
                String path = openFile.getAbsoluteFile() + StringTable.getString(23355);
                previewFile = new File(path);
                JEUtil.getJO(StringTable.getString(23087));
                JEObject.setGlobalListening(false);
                ((JEDataField)JEUtil.getJC(StringTable.getString(23087))).setText(JEUtil.f2str(openFile));
                // In this branch the preview handle is opened only after the editor has been
                // filled.
                randomFile = new RandomAccessFile(previewFile, StringTable.getString(23351));
            }
        }
        catch (Exception e)
        {
            // Without its edit and preview files there is nothing to refresh.
            e.printStackTrace();
            return;
        }
        finally
        {
            // The finally block runs on the early return too, so listening is always switched back
            // on.
            JEUtil.getJO(StringTable.getString(23087));
            JEObject.setGlobalListening(true);
        }
        // Reached only when both files were set up without an exception.
        refreshPreview();
    }
    
    /**
     * Asks for a target through an AWT save dialog and writes the editor's value there. openFile
     * is left unchanged, so a later Save still uses the previous file, or Save As again when there
     * is none.
     */
    protected void BT_HE_SaveAs()
    {
        //pop up a dialog to get a file name
        FileDialog fd = new FileDialog(new Frame()); // create filedialog   
        fd.setMode(FileDialog.SAVE);     // tell it to "save"  
        fd.setVisible(true);    // make the dialog appear  
        //extract the results
        String sChosenFile = fd.getFile();   
        String sChosenFolder = fd.getDirectory();  
        // dialog was cancelled
        if (sChosenFile == null)
            return;
        // The chosen name is resolved against the chosen directory.
        File f = new File(sChosenFolder, sChosenFile);
        try
        {
            FileWriter fw = new FileWriter(f);
            fw.write(((JEDataField)JEUtil.getJC(StringTable.getString(23087))).getValue());
            fw.flush();
            fw.close();
        }
        catch (IOException e)
        {
            // A failed write is both printed and shown to the user.
            System.err.println(StringTable.getString(18350) + e.getMessage());
            GUIUtils.say(StringTable.getString(23280), StringTable.getString(23295) + e);
        }
    }

    protected void BT_HE_Save()
    {
        if (openFile == null)
            BT_HE_SaveAs();
        else
            try
            {
                FileWriter fw = new FileWriter(openFile);
                fw.write(((JEDataField)JEUtil.getJC(StringTable.getString(23087))).getValue());
                fw.flush();
                fw.close();
            }
            catch (IOException e)
            {
                System.err.println(StringTable.getString(18350) + e.getMessage());
                GUIUtils.say(StringTable.getString(23280), StringTable.getString(23295) + e);
            }
    }        

    /**
     * Rebuilds an XML fragment by wrapping the edit message's item 1 in fixed strings, reads its
     * name element, and removes the matching tag from the container element. It then saves and
     * rebuilds the tree.
     */
    protected void BT_HE_TagsDelete()
    {
        JEMessage message = (JEMessage)JEUtil.getJO(StringTable.getString(22970));
        String xml = StringTable.getString(23247) + message.getMessage(1) + StringTable.getString(23253);
        String tagName = JESimpleParser.getXMLSubString(xml, StringTable.getString(17190));
        JENode toDel = tagsRoot.getNodeByTag(StringTable.getString(22966), StringTable.getString(17190), tagName);
        JENode tagsEl = tagsRoot.getNode(StringTable.getString(23260));
        tagsEl.remove(toDel);
        saveTags();
    }

    protected void BT_HE_TagsNew()
    {
        ((JEPanel)JEUtil.getJO(StringTable.getString(23265))).clear();
    }
    
    /**
     * Saves the edited tag as a freshly parsed node. When a tag with the same name exists, the old
     * node is removed from the container element and the new one is inserted into tagsRoot at the
     * index the old node had there. For example, an existing tag at index 2 is replaced at index
     * 2. A new name is appended to tagsRoot.
     */
    protected void BT_HE_TagsSave()
    {
        JEMessage message = (JEMessage)JEUtil.getJO(StringTable.getString(22970));
        String xml = StringTable.getString(23247) + message.getMessage(1) + StringTable.getString(23253);
        String tagName = JESimpleParser.getXMLSubString(xml, StringTable.getString(17190));
        JENode toAdd = tagsRoot.getNodeByTag(StringTable.getString(22966), StringTable.getString(17190), tagName);
        JENode tagsEl = tagsRoot.getNode(StringTable.getString(23260));
        if (toAdd == null)
        {
            toAdd = JESaxParser.parse2Tree(xml);
            tagsRoot.add(toAdd);
        }
        else
        {    
            int index = tagsEl.getIndex(toAdd);
            tagsEl.remove(toAdd);
            toAdd = JESaxParser.parse2Tree(xml);
            tagsRoot.insert(toAdd, index);
        }
        saveTags();
    }
    
    protected void BT_HE_Templates_User()
    {
        ((JEDialog)JEUtil.getJO(StringTable.getString(23235))).setVisible(true);
    }

    protected void BT_HE_TemplCancel()
    {
        ((JEDialog)JEUtil.getJO(StringTable.getString(23235))).setVisible(false);
    }

    /**
     * Template counterpart of BT_HE_TagsDelete, using the template message, wrapper strings and
     * container element.
     */
    protected void BT_HE_TemplDelete()
    {
        JEMessage message = (JEMessage)JEUtil.getJO(StringTable.getString(23002));
        String xml = StringTable.getString(23167) + message.getMessage(1) + StringTable.getString(23178);
        String tagName = JESimpleParser.getXMLSubString(xml, StringTable.getString(17190));
        JENode toDel = templatesRoot.getNodeByTag(StringTable.getString(22993), StringTable.getString(17190), tagName);
        JENode templEl = templatesRoot.getNode(StringTable.getString(23190));
        templEl.remove(toDel);
        saveTemplates();
    }

    protected void BT_HE_TemplNew()
    {
        ((JEPanel)JEUtil.getJO(StringTable.getString(23219))).clear();
    }
        
    /**
     * Inserts the caret marker, the same string that a table press later strips out of a snippet
     * to place the caret.
     */
    protected void BT_HE_TagsInsertCursor()
    {
        ((JEDataField)JEUtil.getJO(StringTable.getString(23200))).insertText(StringTable.getString(23055));
    }

    /**
     * Template counterpart of BT_HE_TagsSave, including the reinsertion at the old index.
     */
    protected void BT_HE_TemplSave()
    {
        JEMessage message = (JEMessage)JEUtil.getJO(StringTable.getString(23002));
        String xml = StringTable.getString(23167) + message.getMessage(1) + StringTable.getString(23178);
        String tagName = JESimpleParser.getXMLSubString(xml, StringTable.getString(17190));
        JENode toAdd = templatesRoot.getNodeByTag(StringTable.getString(22993), StringTable.getString(17190), tagName);
        JENode templEl = templatesRoot.getNode(StringTable.getString(23190));
        if (toAdd == null)
        {
            toAdd = JESaxParser.parse2Tree(xml);
            templatesRoot.add(toAdd);
        }
        else
        {    
            int index = templEl.getIndex(toAdd);
            templEl.remove(toAdd);
            toAdd = JESaxParser.parse2Tree(xml);
            templatesRoot.insert(toAdd, index);
        }
        saveTemplates();
    }
    
    /**
     * Replaces the tags tree's contents with a root node and one child per top-level tag. Each
     * node gets a first property made from a prefix plus JEObject.getUniqueNumber(), so rebuilds
     * never repeat a value, and a second property set from the tag's name element.
     */
    private void buildTagsTree()
    {
        JELocaleProperties lp;
        JETreeNode root, node;
        JETree tree;

        lp = new JELocaleProperties();
        lp.put(StringTable.getString(15949), StringTable.getString(23149) + JEObject.getUniqueNumber());
        lp.put(StringTable.getString(15074),StringTable.getString(23162));
        root = new JETreeNode(lp);
        root.setupComponent();
        tree = (JETree)JEUtil.getJO(StringTable.getString(22955));
        tree.removeAll();
        // root.add(tree) hangs the root under the tree, and node.add(root) below hangs each entry
        // under the root.
        root.add(tree);
        Enumeration e = tagsRoot.children();
        JENode n;
        while (e.hasMoreElements())
        {
            n = (JENode)e.nextElement();
            lp = new JELocaleProperties();
            lp.put(StringTable.getString(15949), StringTable.getString(23149) + JEObject.getUniqueNumber());
            lp.put(StringTable.getString(15074), n.getElementData(StringTable.getString(17190)));
            node = new JETreeNode(lp);
            node.setupComponent();
            node.add(root);
        }
        // Reload and expand run once, after every node has been attached.
        tree.reload();
        tree.expandAll();
    }

    /**
     * Builds the templates tree the same way, but empties it with clear() rather than removeAll().
     */
    private void buildTemplatesTree()
    {
        JELocaleProperties lp;
        JETreeNode root, node;
        JETree tree;

        lp = new JELocaleProperties();
        lp.put(StringTable.getString(15949), StringTable.getString(23121) + JEObject.getUniqueNumber());
        lp.put(StringTable.getString(15074),StringTable.getString(23139));
        root = new JETreeNode(lp);
        root.setupComponent();
        tree = (JETree)JEUtil.getJO(StringTable.getString(22981));
        tree.clear();
        root.add(tree);
        Enumeration e = templatesRoot.children();
        JENode n;
        while (e.hasMoreElements())
        {
            n = (JENode)e.nextElement();
            lp = new JELocaleProperties();
            lp.put(StringTable.getString(15949), StringTable.getString(23121) + JEObject.getUniqueNumber());
            lp.put(StringTable.getString(15074), n.getElementData(StringTable.getString(17190)));
            node = new JETreeNode(lp);
            node.setupComponent();
            node.add(root);
        }
        tree.reload();
        tree.expandAll();
    }

    /**
     * Only edits to the editor field trigger a refresh, and only while the preview check box is
     * selected.
     */
    @Override
    public void callBack(DocumentEvent event, String source)
    {
        JECheckBox previewCheckBox;
        if (source.equals(StringTable.getString(23087)))
            if ((previewCheckBox = (JECheckBox)JEUtil.getJO(StringTable.getString(23101))).isSelected())
                refreshPreview();
    }
    
    /**
     * Writes the editor text into the preview file and reloads the pane, keeping the scroll
     * position. The viewport position is taken before the reload and restored later through the
     * event queue, so the restore runs after the page change.
     */
    public void refreshPreview()
    {
        JEEditorPane preview = (JEEditorPane)JEUtil.getJO(StringTable.getString(23065));
        preview.getJScrollpane().getVerticalScrollBar().getValue();
        preview.getJScrollpane().getHorizontalScrollBar().getValue();
        Point p = preview.getJScrollpane().getViewport().getViewPosition();
        String text = editor.getText();
        try
        { 
            // With no preview handle, the scratch files are created first. A failure there is
            // reported inside setOpenFile.
            if (randomFile == null)
                setOpenFile(null);
            // Creating them failed and was reported, so there is no preview.
            if (randomFile == null)
                return;
            randomFile.seek(0);
            // writeBytes writes one byte per char, so the byte count equals text.length(). The
            // setLength call then cuts bytes left from a longer earlier text; for example, 120 old
            // bytes followed by 80 new chars leave an 80-byte file.
            randomFile.writeBytes(text);
            randomFile.setLength(text.length());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The pane is pointed first at the edited file and then at the preview file; only the
        // second page stays shown.
        preview.setPage(StringTable.getString(23080) + openFile.getAbsolutePath());
        preview.setPage(StringTable.getString(23080) + previewFile.getAbsolutePath());
        SwingUtilities.invokeLater(new ViewPositionRestorer(this, preview, p));
    }

    /**
     * Turns action events on components of one specific type into calls of the method with the
     * component's name, for example a component named BT_HE_Save runs BT_HE_Save().
     */
    @Override
    public void callBack(AWTEvent event, String source)
    {
        // The exact-class test filters only plain MouseEvent instances from sources with the given
        // prefix, not MouseEvent subclasses.
        if (source.startsWith(StringTable.getString(17069)) && event.getClass() == MouseEvent.class)
            return;
        int id = event.getID();
        JEObject jo = JEUtil.getJO(source);
        if (id == ActionEvent.ACTION_PERFORMED && jo.getType().equals(StringTable.getString(3680)))
        {
            // invoke the handler method named like the component
            try
            {
                // getDeclaredMethod sees only no-argument methods declared by the runtime class
                // itself. A missing method or an exception thrown by the handler ends up in the
                // catch and is logged with the source name.
                Method method = getClass().getDeclaredMethod(source, null);
                method.setAccessible(true);
                method.invoke(this, null);
            }
            catch (Exception e)
            {
                JEUtil.log('E', StringTable.getString(18867), source, StringTable.getString(18897));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callBack(ListSelectionEvent event, String source, ListSelectionModel slm)
    {

        
    }

    /**
     * A mouse press on a row of either popup table inserts that entry's stored snippet into the
     * editor. The entry is found by the name in column 0, and its snippet is a separate element of
     * the entry.
     */
    @Override
    public void callBack(AWTEvent event, String source, int row, int col)
    {
        if (event.getID() == MouseEvent.MOUSE_PRESSED)
        {
            // Find Tag oder Template
            
            String fg = null;
            String value = null;
            if (source.equals(StringTable.getString(23018)))
            {
                JETable table = JEUtil.getJT(StringTable.getString(23018));
                value = (String)table.getValueAt(row, 0);
                JENode tag = tagsRoot.getNodeByTag(StringTable.getString(22966), StringTable.getString(17190), value);
                fg = tag.getElementData(StringTable.getString(23032));
            }
            if (source.equals(StringTable.getString(23040)))
            {
                JETable table = JEUtil.getJT(StringTable.getString(23040));
                value = (String)table.getValueAt(row, 0);
                JENode templ = templatesRoot.getNodeByTag(StringTable.getString(22993), StringTable.getString(17190), value);
                fg = templ.getElementData(StringTable.getString(23032));
            }
            int indexOfCaret;
            // A marker found after position 0 is removed and the caret goes to its spot. For
            // example, a snippet with the marker at index 3, inserted with the caret at 50, leaves
            // the caret at 53. A marker at index 0 fails the test and is inserted as plain text.
            if ((indexOfCaret = fg.indexOf(StringTable.getString(23055))) > 0) 
            {
                int pos = editor.getCaretPosition();
                String start = fg.substring(0, indexOfCaret);
                String end = fg.substring(indexOfCaret + StringTable.getString(23055).length());
                fg = start + end;
                editor.insertText(fg);
                editor.setCaretPosition(pos + indexOfCaret);
            }
            else
                editor.insertText(fg);
            // Refreshing the preview and moving focus are queued, so they run after the
            // insertion's own events.
            popup.hide();
            SwingUtilities.invokeLater(new InsertRefresher(this));
            SwingUtilities.invokeLater(new FocusTextAreaTask(this));
        }
    }

    @Override
    public void callBack(MouseEvent event, String source, DefaultMutableTreeNode node)
    {

    }

    @Override
    public void callBack(TableModelEvent event, String source)
    {

    }

    /**
     * Selecting a tree node loads that entry's XML into the matching edit message. Nodes whose
     * user object is not exactly a JETreeNode are ignored. A name with no matching entry, such as
     * the root label, clears the edit panel instead.
     */
    @Override
    public void callBack(TreeSelectionEvent event, String source, TreePath path)
    {
        if (source.equals(StringTable.getString(22955)))
        {
            Object o;
            DefaultMutableTreeNode t = (DefaultMutableTreeNode)path.getLastPathComponent();
            if ((o = t.getUserObject()).getClass() != JETreeNode.class)
                return;
            String name = ((JETreeNode)o).getName();
            JENode el;
            if ((el = tagsRoot.getNodeByTag(StringTable.getString(22966), StringTable.getString(17190), name)) != null)
                ((JEMessage)JEUtil.getJO(StringTable.getString(22970))).putMessage(el.toString());
            else
                BT_HE_TagsNew();
        }
        else if (source.equals(StringTable.getString(22981)))
        {
            Object o;
            DefaultMutableTreeNode t = (DefaultMutableTreeNode)path.getLastPathComponent();
            if ((o = t.getUserObject()).getClass() != JETreeNode.class)
                return;
            String name = ((JETreeNode)o).getName();
            JENode el;
            if ((el = templatesRoot.getNodeByTag(StringTable.getString(22993), StringTable.getString(17190), name)) == null) 
            {
                BT_HE_TemplNew();
                return;
            }
            else
                ((JEMessage)JEUtil.getJO(StringTable.getString(23002))).putMessage(el.toString());
        }
    }

    /**
     * Every input is accepted.
     */
    @Override
    public boolean callBackInputVerifier(String arg0, String arg1, int arg2)
    {
        return true;
    }
    
    /**
     * Writes a fixed header plus the tags XML into the templates directory and rebuilds the tree
     * after a successful write. Without a directory nothing is written and the tree is not
     * rebuilt, although tagsRoot has already been changed in memory.
     */
    private void saveTags()
    {
        String templates = parent.getTemplatesDir();
        if (templates != null)
            try
            {
                FileWriter fw = new FileWriter(new File(templates + StringTable.getString(22876)));
                fw.write(StringTable.getString(16182));
                fw.write(tagsRoot.toString());
                fw.flush();
                fw.close();
                buildTagsTree();
            }
            catch (IOException e)
            {
                JEUtil.log('E', StringTable.getString(22886), e.getMessage());
                GUIUtils.say(GUIUtils.local(StringTable.getString(22900)), GUIUtils.local(StringTable.getString(22923)) + e.getMessage());
            }        
    }
    
    /**
     * Template counterpart of saveTags, writing to the templates file name.
     */
    private void saveTemplates()
    {
        String templates = parent.getTemplatesDir();
        if (templates != null)
            try
            {
                FileWriter fw = new FileWriter(new File(templates + StringTable.getString(16167)));
                fw.write(StringTable.getString(16182));
                fw.write(templatesRoot.toString());
                fw.flush();
                fw.close();
                buildTemplatesTree();
            }
            catch (IOException e)
            {
                JEUtil.log('E', StringTable.getString(16221), e.getMessage());
                GUIUtils.say(GUIUtils.local(StringTable.getString(16240)), GUIUtils.local(StringTable.getString(16268)) + e.getMessage());
            }        
    }
    
    /**
     * The argument is not read; the panel is shown on every call.
     */
    public void setVisible(boolean visible)
    {
        ((JEPanel)JEUtil.getJO(StringTable.getString(16147))).show();
    }
}


/**
 * Queued through invokeLater so that the stored viewport position is reapplied after the preview
 * pane has handled its page change.
 */
class ViewPositionRestorer implements Runnable {
    
    private final CallBackHelpSystem owner;
    private JEEditorPane preview; 
    private Point p;
    public ViewPositionRestorer(CallBackHelpSystem callBackHelpSystem, JEEditorPane preview, Point p)
    {
        owner = callBackHelpSystem;
        this.preview = preview;
        this.p = p;
    }

    public void run()
    {
        preview.getJScrollpane().getViewport().setViewPosition(p);
    }
}
/**
 * Queued after a snippet insert: it refreshes the preview, then clears the selection in both popup
 * tables.
 */
class InsertRefresher implements Runnable {

    public InsertRefresher(CallBackHelpSystem callBackHelpSystem)
    {
        owner = callBackHelpSystem;
    }
    
    private final CallBackHelpSystem owner;
    public void run()
    {
        owner.refreshPreview();
        JEUtil.getJT(StringTable.getString(23018)).clearSelection();
        JEUtil.getJT(StringTable.getString(23040)).clearSelection();
    }
}
