/*
 * Routes Swing events from the JEasy framework for a repository editor window to a Client object,
 * and holds the selection state that the rest of the program reads back through getters. That
 * state includes the active business-object tab, the active tree tab, the selected node and id,
 * and the mandant, project and node name. Action events are mostly turned into reflective calls of
 * a public no-argument Client method whose name equals the component id. initJECallBack must run
 * before events arrive, since it builds the containers, client, HTTP client, dialogs and preview.
 * callAndWait then sends commands through the HTTP client and trims a fixed frame off each reply,
 * and setProjectName and loadRepository tie the chosen project to the preview and import.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEGlobal;
import de.dalvelia.jeasy.JEHelp;
import de.dalvelia.jeasy.JEHttpClient;
import de.dalvelia.jeasy.JEMenu;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JEParentComponent;
import de.dalvelia.jeasy.JESplitPane;
import de.dalvelia.jeasy.JEStart;
import de.dalvelia.jeasy.JETabbedPane;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;
import de.dalvelia.jeasybo.BusinessObject;
import de.dalvelia.jeasybo.BusinessObjectContainer;
import de.dalvelia.jeasybo.ComponentBuilder;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * One shared instance, reached through getInstance, acts as the JEasy callback for every component
 * that initJECallBack registers.
 */
public class CallBack implements JECallBack {

    // /////////////////////////////////////////////////////
    // // const ///////////////////////////////////////////
    // /////////////////////////////////////////////////////

    public final static String ROOTPANE = "FR_MyFrame";
    public final static String METAL    = "METAL";

    // ///////////////////////////////////////////////////
    // // instance variables ////////////////////////////
    // ///////////////////////////////////////////////////

    private static CallBack instance;
    /**
     * Path or URL of the project repository; setProjectName builds it from a repository name and
     * the project name, and loadRepository reads it back.
     */
    private String repository;
    /**
     * Framework node under the last tree mouse event, set only by the tree mouse callback.
     */
    private JETreeNode      selectedTreeNode;
    private String          selectedId;
    /**
     * Title of the selected business-object tab, which is also used as the business-object name
     * and as the suffix of the active panel's id.
     */
    private String          activBo;
    /**
     * Cleared to null on every business-object tab change.
     */
    private String          activId;
    /**
     * Title of the selected tree tab, recorded by the change callback.
     */
    private String          activTree;
    /**
     * Stays null until the first business-object tab change.
     */
    private JEPanel activPa;
    /**
     * Created in initJECallBack and reinitialised on every setProjectName call, so setProjectName
     * needs initJECallBack to have run first.
     */
    private Preview         preview;

    /**
     * Assigned only near the end of initJECallBack; the callbacks that dereference it need that to
     * have happened.
     */
    private Client          client      = null;
    private DialogClient    dialogClient;
    private DialogRename    dialogRename;
    private DialogEditList  dialogEditList;
    /**
     * Created only when the client is not in client mode; callAndWait returns early in client
     * mode, so it never touches this field then.
     */
    private JEHttpClient    httpClient;
    /**
     * Raised for the whole of callAndWait and lowered afterwards, even when the call throws.
     */
    private boolean         ignoreEvents;
    /**
     * Read by initJECallBack for the non-simulated HTTP client, so setUrl has to come first.
     */
    private String          url;

    /**
     * Starts as an empty string; in server mode a tree selection overwrites it with the name of
     * the second node on the path.
     */
    private String mandant;
    private String nodeName;
    private String projectName;
    private String protocol;
    /**
     * True by default, which makes initJECallBack use a simulated HTTP client unless
     * setSimulation(false) is called beforehand.
     */
    private boolean         simulation;
    private boolean         actionListening;
    /**
     * Passed to the simulated HTTP client as its third parameter, so it matters only while
     * simulation is on.
     */
    private String          propertyPath;
    /**
     * Value handed to refreshHierarchyView by expandToTree; while null, expandToTree does nothing.
     */
    private String          expandTree;
    private String          templatesDir;

    /**
     * Built in initJECallBack with this instance as its owner.
     */
    private CallBackHelpSystem  helpEditor;

    // ///////////////////////////////////////////////////
    // // Constructor ////////////////////////////////
    // ///////////////////////////////////////////////////

    /**
     * Liefert das Singleton CallBack
     */
    public static CallBack getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new CallBack();
        }
        return instance;
    }

    private CallBack() {
        System.getProperty(StringTable.getString(392));

        dialogClient = null;
        dialogRename = null;
        dialogEditList = null;
        ignoreEvents = false;
        mandant = "";
        // Only the default; initJECallBack reads the current value, so callers change it before
        // that point.
        simulation = true;
        actionListening = true;
    }

    // ///////////////////////////////////////////////////
    // // public methods ////////////////////////////
    // ///////////////////////////////////////////////////

    public String callAndWait(String command, String inputFileName) {
        // Passing a null stream selects the three-argument setParameters in the overload below.
        return callAndWait(command, inputFileName, null);
    }

    /**
     * Returns the trimmed reply to a command, or null in client mode, when there is no reply, when
     * the reply is empty, or when the trimmed reply equals one fixed four-character string-table
     * entry.
     */
    public String callAndWait(String command, String inputFileName,
            OutputStream loggerStream) {
        if (client.isClientMode()) {
            return null;
        }

        String result = "";

        // Wait cursor and ignoreEvents are raised for the call. Exceptions are caught and printed,
        // so both are reset below even when the call fails. In that case result keeps its initial
        // empty string, and a call without an answer is reported; either gives null.
        GUIUtils.getInstance().setWaitCursor(true);
        setIgnoreEvents(true);
        try {
            if (loggerStream == null) {
                httpClient.setParameters(this, command, inputFileName);
            } else {
                httpClient.setParameters(this, command, inputFileName,
                        loggerStream);
            }
            result = httpClient.callAndWait();
            // A null reply is printed together with the target URL; the null check after the
            // finally-style reset then turns it into a null result.
            if (result == null) {
                String error = StringTable.getString(22811) + url + StringTable.getString(1377);
                System.out.println(error);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setIgnoreEvents(false);
        GUIUtils.getInstance().setWaitCursor(false);
        if (result == null || result.length() == 0) {
            return null;
        }

        // Strips a fixed frame: begin = length of entry 22839 minus 1, end = reply length + 1
        // minus length of entry 22857. For example, with entry lengths 5 and 6 and a 20-character
        // reply, this is substring(4, 15), leaving 11 characters. The reply must be long enough
        // for end to be no less than begin.
        result = result.substring(
                StringTable.getString(22839).length() - 1,
                result.length() + 1 - StringTable.getString(22857).length());
        // The length test runs before equals and only lets through replies that could match the
        // four-character entry.
        if (result.length() == 4 && result.equals(StringTable.getString(619))) {
            return null;
        }
        return result;
    }

    /**
     * Dispatches key, window-closing, mouse and action events; all other event types fall through
     * with no effect.
     */
    public void callBack(AWTEvent event, String id) {
        int eventId = event.getID();
        if (eventId == ActionEvent.ACTION_PERFORMED) {
            isActionListening();
        }

        // Key presses go to the client, together with the component id, and stop here.
        if (eventId == KeyEvent.KEY_PRESSED) {
            client.performKeyEvent((KeyEvent) event, id);
            return;
        }

        if (eventId == KeyEvent.KEY_PRESSED) {
            client.performKeyEvent((KeyEvent) event, id);
            return;
        }

        // Only a closing event from the one component id given by the string table ends the
        // program; closing events from other windows are ignored.
        if (eventId == WindowEvent.WINDOW_CLOSING) {
            if (id.equals(StringTable.getString(21019))) {
                exitApplication();
                return;
            }
        } else {
            if (event instanceof WindowEvent) {
                // window events are not handled here
            } else {
                // Mouse events go to the client unchanged, whatever the component type.
                if (event instanceof MouseEvent) {
                    client.performMouseEvent((MouseEvent) event, id);
                    return;
                } else {
                    // Action events are handled only while actionListening is true; the framework
                    // object for the id decides the path taken by its type.
                    if (eventId == ActionEvent.ACTION_PERFORMED) {
                        if (isActionListening()) {
                            JEObject jeTmp = JEUtil.getJO(id);
                            // For this type the id must name a public no-argument method on the
                            // client. getMethod throws NoSuchMethodException instead of returning
                            // null, so a missing method reaches the catch, which logs and prints
                            // the trace.
                            if (jeTmp.getType().equals(StringTable.getString(3960))) {
                                Method m;
                                try {
                                    m = client.getClass()
                                            .getMethod(id, new Class[] {});
                                    m.invoke(client, new Object[] {});
                                } catch (Exception ex) {
                                    JEUtil
                                            .log(
                                                    'E',
                                                    StringTable.getString(22764),
                                                    id,
                                                    StringTable.getString(18897));
                                    ex.printStackTrace();
                                    return;
                                }
                            } else if (jeTmp.getType().equals(StringTable.getString(3991))
                                    || jeTmp.getType().equals(StringTable.getString(3945))
                                    || jeTmp.getType().equals(StringTable.getString(3933))) {
                                // For these three types, ids with a given suffix go straight to
                                // performId. Other ids try the method named by the id, and any
                                // exception falls back to performId, including a missing method or
                                // one thrown inside the invoked method.
                                if (id.endsWith(StringTable.getString(18933))) {
                                    client.performId(id);
                                } else {
                                    try {
                                        Method m = client.getClass()
                                                .getMethod(
                                                        id,
                                                        new Class[] {});
                                        m.invoke(client, new Object[] {});
                                    } catch (Exception ex) {
                                        client.performId(id);
                                    }
                                }
                                return;
                            } else if (jeTmp.getType().equals(StringTable.getString(3680))) {
                                Method m;
                                try {
                                    m = client.getClass()
                                            .getMethod(id, new Class[] {});
                                    if (m != null) {
                                        m.invoke(client, new Object[] {});
                                        return;
                                    } else {
                                        // Fehlermeldung
                                        JEUtil
                                                .log(
                                                        'E',
                                                        StringTable.getString(22764),
                                                        id,
                                                        StringTable.getString(18897));
                                        return;
                                    }
                                } catch (Exception ex) {
                                    JEUtil
                                            .log(
                                                    'E',
                                                    StringTable.getString(22764),
                                                    id,
                                                    StringTable.getString(22790));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These two overloads have empty bodies, so such events are received and dropped.
     */
    public void callBack(AWTEvent awtEvent, String id, int itemId, int count) {

    }

    public void callBack(AWTEvent awtEvent, String id, Object object) {
    }

    /**
     * Handles tab changes: business-object panes update the active business object, help page and
     * panel, and the tree tab pane records activTree.
     */
    public void callBack(ChangeEvent event, String id) {

        // The selected tab of this outer pane is mapped to one of the three business-object pane
        // ids handled next; a title matching none of the three leaves id unchanged.
        if (id.equals(StringTable.getString(19189))) {
            JETabbedPane jeTabbedPane = ((JETabbedPane) JEUtil.getJO(id));
            JTabbedPane tp = (JTabbedPane) jeTabbedPane.getComponent();
            String tabTitle = tp.getTitleAt(tp.getSelectedIndex());
            if (tabTitle.equals(StringTable.getString(22677))) {
                id = StringTable.getString(18981);
            } else if (tabTitle.equals(StringTable.getString(22688))) {
                id = StringTable.getString(18958);
            } else if (tabTitle.equals(StringTable.getString(22706))) {
                id = StringTable.getString(18998);
            }
        }

        if (id.equals(StringTable.getString(18958)) || id.equals(StringTable.getString(18981)) || id.equals(StringTable.getString(18998))) {

            // Get the tab
            JETabbedPane jeTabbedPane = ((JETabbedPane) JEUtil.getJO(id));
            JTabbedPane tp = (JTabbedPane) jeTabbedPane.getComponent();

            // Register the active tab
            String tabTitle = tp.getTitleAt(tp.getSelectedIndex());
            // The tab title serves as both the active business-object name and the key for the
            // business-object lookup below.
            setActivBo (tabTitle);
            BusinessObject bo;
            String boName = tabTitle;
            // Load the helptext corresponding to the active tab
            JEHelp help = (JEHelp) JEUtil.getJO(StringTable.getString(16138));
            help.setAutoLoad(true);
            // When no business object has this name, no new help URL is set and the help pane
            // keeps the previous page.
            bo = BusinessObject.getBusinessObjectsByName(boName);
            if (bo != null) {
                String className = bo.getClassName();
                // Help URL = fixed prefix + business-object class name + fixed suffix, resolved
                // through the global object's resource URL.
                String url = StringTable.getString(22720) + className + StringTable.getString(19232);
                JEGlobal global = (JEGlobal) JEUtil.getJO(JEStart.getInstance()
                        .getGlobalId());
                help.setUrl(global.getResourceUrl(url));
                // The pane loads only while it is showing, so it is shown again once the tab
                // switch is done.
                SwingUtilities.invokeLater(new HelpShowTask(this));
            }

            // Depends on setActivBo having run above, since the panel id is a fixed prefix
            // followed by activBo.
            activPa = (JEPanel) JEUtil.getJO(StringTable.getString(17605) + activBo);
            // The old active id belonged to the previous tab, so it is cleared.
            setActivId(null);

            // The client is assigned late in initJECallBack, after these panes are registered, so
            // it can still be null here.
            if (client != null) {
                client.performTabbedPane(id);
            }
        } else if (id.equals(StringTable.getString(22398))) {
            // Register the active tree tab
            JETabbedPane jeTabbedPane = ((JETabbedPane) JEUtil.getJO(id));
            JTabbedPane tp = (JTabbedPane) jeTabbedPane.getComponent();
            activTree = tp.getTitleAt(tp.getSelectedIndex());
            // For one tree-tab title, expandToTree is queued with invokeLater, so it runs after
            // this change event returns.
            if (activTree.equals(StringTable.getString(22759))) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        expandToTree();
                    }
                });
            }
        }
    }

    /**
     * Document edits are passed to the client with no filtering.
     */
    public void callBack(DocumentEvent event, String id) {
        client.performDocumentEvent(event, id);
    }

    public void callBack(ItemEvent event, String id) {
        int state = event.getStateChange();
        switch (state) {
        case ItemEvent.SELECTED: {
        }
        case ItemEvent.DESELECTED: {
        }
        }
    }

    public void callBack(ListSelectionEvent event, String id, ListSelectionModel lsm) {
    }

    /**
     * Records the tree selection and forwards the mouse event, with the node's id for framework
     * nodes and the string itself for plain string nodes.
     */
    public void callBack(MouseEvent event, String id, DefaultMutableTreeNode treenode) {
        Object obj = treenode.getUserObject();
        if (obj instanceof JEObject) {
            JETreeNode treeNode = (JETreeNode) obj;
            setSelectedTreeNode(treeNode);
            // The selected id is taken from one node property only when a second property is
            // present; otherwise the previous selectedId is kept.
            if (treeNode.getProperty(StringTable.getString(17126)) != null) {
                setSelectedId(treeNode.getProperty(StringTable.getString(15074)));
            }
            client.performMouseEvent(event, id, ((JEObject) treenode
                    .getUserObject()).getId(), treenode);
        }
        // A plain string user object is used as the id directly.
        if (obj instanceof String) {
            setSelectedId((String) obj);
            client.performMouseEvent(event, id, (String) obj);
        }
    }

    public void callBack(TableModelEvent event, String id) {
    }

    public void callBack(TreeExpansionEvent event, String id) {
    }

    public void callBack(TreeModelEvent event, String id) {
    }

    /**
     * In server mode, reads mandant, project and node names from fixed path depths, then passes
     * framework tree nodes on to the client.
     */
    public void callBack(TreeSelectionEvent event, String id, TreePath path) {

        if (client.isServerMode()) {
            // Depth 1 gives the mandant and depth 2 the project. For example, the path [root, A,
            // B, C] sets mandant to A's name and projectName to B's name. Shorter paths keep the
            // earlier values instead of clearing them.
            if (path.getPathCount() > 1) {
                mandant = ((JETreeNode) ((DefaultMutableTreeNode) path.getPath()[1]).getUserObject())
                        .getName();
            }

            if (path.getPathCount() > 2) {
                projectName = ((JETreeNode) ((DefaultMutableTreeNode) path.getPath()[2]).getUserObject())
                        .getName();
            }

            // nodeName is taken from depth 3 (C in the example above) only when the root's text
            // equals a given entry; the nodes on these levels must hold JETreeNode user objects.
            if (path.getPathComponent(0).toString().equals(StringTable.getString(22669)) &&
                    path.getPathCount() > 3  // Projektebene ?
            ) {
                nodeName = ((JETreeNode)((DefaultMutableTreeNode) path.getPath()[3])
                        .getUserObject()).getName();
            }
        }

        Object nodeObject = ((DefaultMutableTreeNode) path.getLastPathComponent())
                .getUserObject();
        Class nodeClass = nodeObject.getClass();

        // The exact-class comparison means that user objects of other classes, subclasses
        // included, are not forwarded.
        if (nodeClass == JETreeNode.class) {
            client.selectTreeNode(id, (JETreeNode) nodeObject);
        }
    }

    public void callBackComponentEvent(ComponentEvent event, String id) {
    }

    /**
     * Only the field with one fixed id is checked: its value must compile as a regular expression,
     * or a message is shown and false rejects the input. Every other id passes.
     */
    public boolean callBackInputVerifier(String id, String actVal, int type) {
        if (id.equals(StringTable.getString(22591))) {
            try {
                JEUtil.checkRegExPattern(actVal);
            } catch (PatternSyntaxException ex) {
                GUIUtils.say(
                        StringTable.getString(22621),
                        StringTable.getString(22640) + ex.getMessage());
                return false;
            }
        }
        return true;
    }

    public void callBackInvoke(String id) {
    }

    public void callBack(HyperlinkEvent hev, String id) {
    }

    public void exitApplication() {
        // Ends the JVM at once with status 0; nothing else is done on the way out.
        System.exit(0);
    }

    /**
     * @return Returns the activBo.
     */
    public String getActivBo() {
        return activBo;
    }

    /**
     * @return Returns the activId.
     */
    public String getActivId() {
        return activId;
    }

    /**
     * @return Returns the activ panel.
     */
    public JEPanel getActivPa() {
        // Null until the first business-object tab change.
        return activPa;
    }

    /**
     * @return Returns the activTree.
     */
    public String getActivTree() {
        return activTree;
    }

    /**
     * @return Returns the client.
     */
    public Client getClient() {
        // Null before initJECallBack has run.
        return client;
    }

    /**
     * @return Returns the dialogClient.
     */
    public DialogClient getDialogClient() {
        return dialogClient;
    }

    /**
     * @return Returns the dialogRename.
     */
    public DialogRename getDialogRename() {
        return dialogRename;
    }

    /**
     * @return Returns the dialogEditList.
     */
    public DialogEditList getDialogEditList() {
        return dialogEditList;
    }

    /**
     * @return Returns the mandant.
     */
    public String getMandant() {
        // An empty string until a setter or a server-mode tree selection changes it.
        return mandant;
    }

    /**
     * @return Returns the nodeName.
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * @return Returns the preview.
     */
    public Preview getPreview() {
        return preview;
    }

    /**
     * @return Returns the projectName.
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @return Returns the repository.
     */
    public String getRepository() {
        return repository;
    }

    /**
     * @return Returns the selectedId.
     */
    public String getSelectedId() {
        return selectedId;
    }

    /**
     * @return Returns the selectedTreeNode.
     */
    public JETreeNode getSelectedTreeNode() {
        return selectedTreeNode;
    }

    /**
     * initJECallBack
     */
    public void initJECallBack() {

        // Animation stays off while the window is built and is turned back on as the last step.
        JEObject.setGlobalAnimation(false);

        // set container
        BusinessObjectContainer boContainer = null;
        // Four container names are bound to three tabbed panes; the last two names share the same
        // pane.
        boContainer = BusinessObjectContainer.getInstance();

        // Set container to tabbedPane

        boContainer.setContainerComponent(
                StringTable.getString(19044),
                (JEParentComponent) JEUtil.getJO(StringTable.getString(18958)));
        boContainer.setContainerComponent(
                StringTable.getString(19032),
                (JEParentComponent) JEUtil.getJO(StringTable.getString(18981)));
        boContainer.setContainerComponent(
                StringTable.getString(22047),
                (JEParentComponent) JEUtil.getJO(StringTable.getString(18998)));
        boContainer.setContainerComponent(
                StringTable.getString(15027),
                (JEParentComponent) JEUtil.getJO(StringTable.getString(18998)));

        // One panel object is registered both as the default business-object panel and as the
        // default group panel.
        boContainer.setDefaultBoPanel(
                (JEPanel) JEUtil.getJO(StringTable.getString(22056)));
        boContainer.setDefaultTabbedPane(
                (JETabbedPane) JEUtil.getJO(StringTable.getString(22071)));
        boContainer.setDefaultGroupPanel(
                (JEPanel) JEUtil.getJO(StringTable.getString(22056)));

        // Set templates

        ComponentBuilder.setDtTemplate(StringTable.getString(22083));
        // Component templates and the icon directory are set before the business objects are added
        // to the container further down.
        ComponentBuilder.setDfTemplate(StringTable.getString(22098));
        ComponentBuilder.setCsTemplate(StringTable.getString(22113));
        ComponentBuilder.setCbTemplate(StringTable.getString(22128));
        ComponentBuilder.setClTemplate(StringTable.getString(22143));
        ComponentBuilder.setBbTemplate(StringTable.getString(22158));
        ComponentBuilder.setBcTemplate(StringTable.getString(22171));
        ComponentBuilder.setCBtTemplate(StringTable.getString(22189));
        ComponentBuilder.setGpTemplate(StringTable.getString(22201));
        ComponentBuilder.setTnTemplate(StringTable.getString(22221));
        ComponentBuilder.setTblTemplate(StringTable.getString(19788));
        ComponentBuilder.setPmTemplate(StringTable.getString(22236));
        ComponentBuilder.setPmiTemplate(StringTable.getString(22251));
        ComponentBuilder.setIlTemplate(StringTable.getString(22266));

        ComponentBuilder.setIconDirectory(StringTable.getString(22283));

        // Statusbar
        StatusBar.setBtMessage(StringTable.getString(22301));
        // Each status-bar element is configured from its own string-table entry.
        StatusBar.setBtStatus(StringTable.getString(22315));
        StatusBar.setBtLanguage(StringTable.getString(22328));
        StatusBar.setBtNum(StringTable.getString(22343));
        StatusBar.setBtDateTime(StringTable.getString(22353));
        StatusBar.setLanguage(StringTable.getString(22368));
        StatusBar.setBtMemory(StringTable.getString(22371));
        StatusBar.setPbProgress(StringTable.getString(22384));

        // Each menu is set up and then registered so its actions reach callBack(AWTEvent, String).
        JEMenu mnPm = (JEMenu) JEUtil.getJO(StringTable.getString(19018));
        mnPm.setupComponent();
        JEUtil.registerJECallBack(this, mnPm.getId());

        JEMenu mnBo = (JEMenu) JEUtil.getJO(StringTable.getString(19118));
        mnBo.setupComponent();
        JEUtil.registerJECallBack(this, mnBo.getId());

        // Every business object is added to the container unless its type equals one given entry;
        // a null type counts as different and is added.
        Vector bobjects = BusinessObject.getBusinessObjects();
        for (Iterator iter = bobjects.iterator(); iter.hasNext();) {
            BusinessObject bob = ((BusinessObject) iter.next());
            // objects of this type get no gui
            if (bob.getType() != null
                    && bob.getType().equals(StringTable.getString(16447))) {
            } else {
                boContainer.addToContainer(bob);
            }
        }
        // Registering the three business-object panes is what routes their tab changes into
        // callBack(ChangeEvent, String).
        JEUtil.registerJECallBack(this, ((JEParentComponent) JEUtil
                .getJO(StringTable.getString(18958))).getId());
        JEUtil.registerJECallBack(this, ((JEParentComponent) JEUtil
                .getJO(StringTable.getString(18981))).getId());
        JEUtil.registerJECallBack(this, ((JEParentComponent) JEUtil
                .getJO(StringTable.getString(18998))).getId());

        // The tree tab pane is registered the same way, so its changes reach the tree branch of
        // the change callback.
        JEUtil.registerJECallBack(this, JEUtil.getJO(StringTable.getString(22398)).getId());
        JEUtil.registerJECallBack(this, JEUtil.getJO(StringTable.getString(22410)).getId());

        helpEditor = new CallBackHelpSystem(this);

        // Mode is set right after creation; the isClientMode checks below decide whether an HTTP
        // client is made and whether login runs.
        client = new Client();
        client.setMode(Client.CLIENTMODE);

        // Client initialisiert HTTP Client

        String url = getUrl();

        // Any earlier HTTP client has its session ended and is dropped before a new one is
        // created.
        if (!client.isClientMode()) {
            if ((httpClient) != null && (!client.isClientMode())) {
                httpClient.setSession(false);
                httpClient = null;
            }
            httpClient = new JEHttpClient();

            // Simulation uses two fixed entries plus propertyPath; otherwise the client is pointed
            // at the configured URL.
            if (simulation) {
                httpClient.setSimulate(true);
                httpClient.setSimulateParams(
                        StringTable.getString(22418),
                        StringTable.getString(22451),
                        propertyPath);
            } else {
                httpClient.setURL(url);
            }
            // A failed session is only printed, and the HTTP client is kept in place anyway.
            boolean sessionOk = httpClient.setSession(true);
            if (!sessionOk) {
                System.out.println(StringTable.getString(22484));
                String message = StringTable.getString(22507) + url + StringTable.getString(1377);
                System.out.println(StringTable.getString(22555) + message);
            }
        }

        // Dialogs

        dialogClient = new DialogClient(this);
        dialogEditList = new DialogEditList(this);
        preview = new Preview();
        // The reorganisation dialog is created but no reference to it is stored.
        new DialogReorg(this);
        dialogRename = new DialogRename(this);
        // The configuration dialog is registered under its own string-table id, so its events come
        // back to this class.
        JEDialog configDialog = (JEDialog) JEUtil.getJO(StringTable.getString(20839));
        configDialog.setupComponent();
        JEUtil.registerJECallBack(this, StringTable.getString(20839));

        // Login is attempted only outside client mode, after the HTTP client and the dialogs
        // exist.
        if (!client.isClientMode()) {
            client.BT_Login();
        }

        JESplitPane splitPane = (JESplitPane) JEUtil.getJO(StringTable.getString(22564));
        // The divider is placed at 18 percent of the split pane's size.
        splitPane.setDividerLocation(0.18);

        // Passes the same entry that setLookAndFeel compares against, so the theme branch there
        // runs.
        setLookAndFeel(StringTable.getString(21800));

        // Sets a default active business object and preselects one tab of the tree tab pane.
        setActivBo(StringTable.getString(22572));
        JETabbedPane panelStd = (JETabbedPane) JEUtil.getJO(StringTable.getString(22398));
        panelStd.setSelectedObject(StringTable.getString(22578));

        // Animation is turned back on only after the whole build has completed.
        JEObject.setGlobalAnimation(true);
    } // initJECallBack

    /**
     * Imports the repository as a local file when that file exists; otherwise reads it as a URL,
     * copies it to a file the user picks, and imports that copy.
     */
    public void loadRepository() {

        // Open project repository

        if (getRepository() != null) {
            // For a local file the project directory becomes the folder that contains the file.
            if (JEUtil.existsFile(getRepository())) {
                File repository = new File(getRepository());
                client.importProject(repository, repository.getName());
                JEObject.setProjectDirectory(repository.getAbsoluteFile()
                        .getParent());
            } else {

                // A null stream means the URL could not be read, which leads to the message and
                // reset in the else branch.
                InputStream in = JEUtil.url2is(getRepository());

                if (in != null) {
                    GUIUtils
                            .say(
                                    StringTable.getString(21867),
                                    StringTable.getString(21887));
                    File file = GUIUtils.fileDialog(
                            1,
                            null);
                    // When the file dialog returns null, nothing is imported and the repository
                    // value stays as it was.
                    if (file != null) {
                        FileWriter fw = null;
                        try {
                            fw = new FileWriter(file);

                            fw.write(JEUtil.isr2str(new InputStreamReader(in)));
                            fw.flush();
                        } catch (IOException ex) {

                        } finally {
                            // The writer is closed in finally so the file is released before
                            // importProject reads it.
                            if (fw != null) {
                                try {
                                    fw.close();
                                } catch (IOException ex) {
                                }
                            }
                        }
                        client.importProject(file, file.getName());
                        JEObject.setProjectDirectory(file.getAbsoluteFile()
                                .getParent());
                    }
                } else {
                    // An unreadable source is printed and the repository is reset to null, so a
                    // later call does nothing.
                    System.out.println(StringTable.getString(21985) +
                            getRepository());
                    setRepository(null);
                }
            }
        }
    }

    /**
     * @return Returns the actionListening.
     */
    public boolean isActionListening() {
        return actionListening;
    }

    /**
     * @return Returns the ignoreEvents.
     */
    public boolean isIgnoreEvents() {
        return ignoreEvents;
    }

    /**
     * @return Returns the simulation.
     */
    public boolean isSimulation() {
        return simulation;
    }

    /**
     * @param actionListening The actionListening to set.
     */
    public void setActionListening(boolean actionListening) {
        this.actionListening = actionListening;
    }

    /**
     * @param activBo The activBo to set.
     */
    public void setActivBo(String activBo) {
        this.activBo = activBo;
    }

    /**
     * @param activId The activId to set.
     */
    public void setActivId(String activId) {
        this.activId = activId;
    }

    /**
     * @param activTree The activTree to set.
     */
    public void setActivTree(String activTree) {
        this.activTree = activTree;
    }

    public void setDialogEditList(DialogEditList dialogEditList) {
        this.dialogEditList = dialogEditList;
    }

    /**
     * @param ignoreEvents The ignoreEvents to set.
     */
    public void setIgnoreEvents(boolean ignoreEvents) {
        this.ignoreEvents = ignoreEvents;
    }

    /**
     * Acts only for one type value: it installs the global Metal theme and the look-and-feel class
     * named by an entry when a theme exists, or the cross-platform look and feel otherwise. It
     * then refreshes the root pane and all dialogs. Any exception is printed and the method
     * returns.
     */
    public void setLookAndFeel(String type) {
        if (type == StringTable.getString(21800)) {
            try {
                JEStart start = JEStart.getInstance();
                JEGlobal global = (JEGlobal) JEUtil.getJO(start.getGlobalId());
                MetalTheme theme = global.getDefaultMetalTheme();
                if (theme != null) {
                    MetalLookAndFeel.setCurrentTheme(theme);
                    UIManager
                            .setLookAndFeel(StringTable.getString(21806));
                } else {
                    UIManager.setLookAndFeel(UIManager
                            .getCrossPlatformLookAndFeelClassName());
                }

                SwingUtilities.updateComponentTreeUI(JEObject.getRootPane());
                global.updateTreeUIAllDL();
            } catch (Exception ex) {
                System.out.println(StringTable.getString(21846));
                System.out.println(ex);

            }
        }
    }

    /**
     * @param mandant The mandant to set.
     */
    public void setMandant(String mandant) {
        this.mandant = mandant;
    }

    /**
     * @param nodeName The nodeName to set.
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * @param preview The preview to set.
     */
    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    /**
     * @param projectName The projectName to set.
     */
    public void setProjectName(String projectName, String repName) {
        // A null project clears both the project and the repository, then resets the preview to
        // empty.
        if (projectName == null) {
            this.projectName = null;
            setRepository(null);
            getPreview().init();
            return;
        }

        this.projectName = projectName;
        // Repository = repName + a fixed separator entry + projectName; for example, repName R and
        // project P give R, then the separator, then P.
        setRepository(repName +
                StringTable.getString(21798) + projectName);
        getPreview().init();

        // The project must exist for the current mandant, because its tree map is loaded straight
        // into the preview, which is then published to JEObject.
        JEasyProject progamProject = JEasyProject.getProjectByName(
                getMandant(),
                getProjectName());
        TreeMap map = progamProject.getTreeMap();
        getPreview().addTreeMap(map);
        JEObject.setPreviewObject(getPreview());
    }

    /**
     * @param propertyPath The propertyPath to set.
     */
    public void setPropertyPath(String propertyPath) {
        this.propertyPath = propertyPath;
    }

    /**
     * @param protocol The protocol to set.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @param repository The repository to set.
     */
    public void setRepository(String repository) {
        this.repository = repository;
    }

    /**
     * @param selectedId The selectedId to set.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * @param selectedTreeNode The selectedTreeNode to set.
     */
    public void setSelectedTreeNode(JETreeNode selectedTreeNode) {
        this.selectedTreeNode = selectedTreeNode;
    }

    /**
     * @param simulation The simulation to set.
     */
    public void setSimulation(boolean simulation) {
        this.simulation = simulation;
    }

    public String getLocale() {
        // Delegates to the client, so it needs initJECallBack to have run.
        return client.getLocale();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Must be set before initJECallBack for the non-simulated HTTP client to get this address.
     */
    public void setUrl(String url_) {
        url = url_;

    }

    public void setExpandTree(String expandTree) {
        this.expandTree = expandTree;
    }

    public String getExpandTree() {
        return expandTree;
    }

    public void setTemplatesDir(String templatesDir) {
        this.templatesDir = templatesDir;
    }

    public String getTemplatesDir() {
        return templatesDir;
    }

    public boolean callBackTimerTask(String timerId) {
        // Returns false for every timer id.
        return false;
    }

    public void callBackContextHelp(int line, String topic) {
        // Forwarded to the client without checks.
        client.contextHelp(line, topic);
    }

    public CallBackHelpSystem getHelpEditor() {
        return this.helpEditor;
    }

    public void callBack(WindowEvent event, String id) {
    }

    /**
     * Refreshes the current project's hierarchy view using expandTree; it returns at once when
     * expandTree is null.
     */
    public void expandToTree() {
        if (getExpandTree() == null)
            return;

        try {
            // Blocks the calling thread for one second before the project is looked up.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interruption is printed and the refresh still goes ahead.
            e.printStackTrace();
        }

        JEasyProject project =
            JEasyProject.getProjectByName(getMandant(), getProjectName());
        // When no project matches the current mandant and project name, nothing is refreshed.
        if (project != null) {
            project.refreshHierarchyView(expandTree, null);
        }
    }

} // CallBack
