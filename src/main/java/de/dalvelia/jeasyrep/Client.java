/*
 * Handles the button, menu, combo box, document, key and mouse events of a Swing component editor.
 * Nearly every handler looks up registered objects by ids taken from StringTable, finds the
 * current JEasyProject through the callback's mandant and project name, and then either sends
 * tagged XML to the server with callAndWait or works on the local project, trees and preview. The
 * mode field decides the route: in server mode import, open and tree selection talk to the server,
 * while in client mode a file is parsed and loaded on a background thread that ends in
 * openImportedProject. The drag fields carry window-move, resize and splitter state from one mouse
 * event to the next, and MOUSE_RELEASED resets them. The constructor and setMode both look up UI
 * objects, so the registered UI has to exist before either runs.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEButton;
import de.dalvelia.jeasy.JEColor;
import de.dalvelia.jeasy.JEComboBox;
import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEDataField;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEEditorPane;
import de.dalvelia.jeasy.JEElement;
import de.dalvelia.jeasy.JEFrame;
import de.dalvelia.jeasy.JEGlobal;
import de.dalvelia.jeasy.JEImageIcon;
import de.dalvelia.jeasy.JELabel;
import de.dalvelia.jeasy.JELocale;
import de.dalvelia.jeasy.JELocaleProperties;
import de.dalvelia.jeasy.JEMenu;
import de.dalvelia.jeasy.JEMenuItem;
import de.dalvelia.jeasy.JEMessage;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEOptionPane;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JEParentComponent;
import de.dalvelia.jeasy.JESaxParser;
import de.dalvelia.jeasy.JESimpleParser;
import de.dalvelia.jeasy.JETabbedPane;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JETableModel;
import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;
import de.dalvelia.jeasybo.BusinessObject;
import de.dalvelia.jeasybo.BusinessObjectContainer;
import de.dalvelia.jeasybo.BusinessObjectHistorie;
import de.dalvelia.jeasybo.BusinessObjectProperty;
import de.dalvelia.jeasybo.ComponentBuilder;
import de.dalvelia.jeasybo.HistoryObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the state shared by all handlers: the callback singleton, the client or server mode, the
 * context-help flags, the selected locale and the fields that track a drag across several mouse
 * events.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Client {

  // These are the two values of mode, and isClientMode, isServerMode and setMode compare against
  // them.
  public static final int CLIENTMODE = 0;
  public static final int SERVERMODE = 1;
  // The singleton is taken in the constructor and supplies the active mandant, project name,
  // business object and id, and it runs the blocking server calls. It has package access so
  // performKeyEvent and the static openImportedProject can reach it through a Client reference.
  CallBack callBack = null;
  // The constructor gives it a base path, a default page and an editor pane, and contextHelp()
  // passes each hover id to it; performKeyEvent reads its base to build a help file path.
  private ContextHelp contextHelp;

  // This flag mirrors the visibility last set by setContextHelpVisible, and BT_TB_CHelp flips it.
  private boolean contextHelpVisible;
  // While this is true, contextHelp() returns at once, so the help label and page stay on the last
  // id. F7 and the freeze button flip it through toggleFreeze.
  private boolean frozen;
  // This stays 0, which is CLIENTMODE, until setMode is called.
  private int mode;

  // Holds the screen point where the current drag began. Null means no drag is in progress: the
  // first MOUSE_DRAGGED event sets it and MOUSE_RELEASED clears it.
  private Point dragStart;
  // The resize cursor current at the start of a drag is stored here, and MOUSE_ENTERED restores it
  // while the drag goes on, so crossing other components does not change the cursor.
  private int savedCursor;
  // The splitter drag adds the horizontal mouse offset to this panel width, taken at the start of
  // the drag.
  private int startWidth;

  // Null means no locale has been chosen. CB_SelectId_Locale sets it, and getLocale hands it to
  // showBO, to the navigation buttons and to BT_Add.
  private String selectedLocale = null;


  // Holds the screen location of the dragged panel or root pane at the start of a drag. Window
  // moves and edge resizes add the mouse offset to it.
  private Point dragOrigin;


  // Holds the frame bounds just before the latest maximize, and BT_WIN_Max puts them back on the
  // next toggle.
  private Rectangle restoreBounds;
  private boolean maximized = false;
  private JFrame frame;
  // This is set only while it is still null, so it keeps the bounds from the first maximize.
  private Rectangle normalBounds;
  // Holds the frame bounds at the start of an edge resize, and every later drag event computes the
  // new size from these rather than from the current size.
  private Rectangle startBounds;


  // Holds the cursor constant chosen on MOUSE_ENTERED over a window border. The resize drag reads
  // it to decide which edges move. It is static, so all Client instances share it.
  private static int resizeCursor;


  // Looks up the main frame and the help editor pane among the registered objects, so they must be
  // registered first. setContextHelpVisible(true) and setFreeze(false) then also look up the help
  // button, the editor panel, the freeze button and its icons, which leaves help visible and
  // unfrozen at start.
  public Client() {
    callBack = CallBack.getInstance();
    JEFrame jeFrame = (JEFrame) JEUtil.getJO(StringTable.getString(21019));
    frame = jeFrame.getJFrame();

    contextHelp = new ContextHelp();
    contextHelp.setBase(StringTable.getString(21769));
    contextHelp.setDefaultPage(StringTable.getString(21785));
    JEEditorPane jeEditorPane = (JEEditorPane) JEUtil.getJO(StringTable.getString(19378));
    contextHelp.setEp(jeEditorPane);
    setContextHelpVisible(true);
    setFreeze(false);
  }

  /**
   * Button-Event
   */
  public void BT_AboutClose() {
    // Only hides the about dialog; MI_About sets it up once and shows it again.
    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(21155));
    jeDialog.setVisible(false);
  }

  /**
   * Button (Add)
   *
   * Speichert die aktive Komponente samt ihrer Locale-Daten im Repository
   * und aktualisiert eine sichtbare Vorschau.
   */
  public void BT_Add() {
    // The message of the active business object supplies the business object name as a property
    // and, in message 3, the model XML whose id element names the component in the project.
    JEMessage msg = BusinessObjectContainer.getMessage(callBack.getMandant(), callBack.getActivBo());

    String boName = msg.getProperty(StringTable.getString(17649));
    String xmlBusinessObjectModelle = msg.getMessage(3);
    String componentId = JESimpleParser.getXMLSubString(xmlBusinessObjectModelle, StringTable.getString(15949));

    String localeName = getLocale();

    StringBuffer bufferComponents = new StringBuffer();

    JEasyProject jeProject = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    // componentNode is null when the project has no entry for this id. Both concatChildren and
    // joinChildrenExcluding return an empty string in that case, so only the new data is stored.
    JENode componentNode = jeProject.getId(componentId);

    // With no locale chosen, the new model is stored together with every existing child that
    // carries a locale attribute, so localized variants survive. With a locale chosen, the
    // existing children of every other locale, plus those without one, are kept, and the new
    // model's children are appended with that locale, so the variant for that locale is replaced.
    if (localeName == null) {
      bufferComponents.append(xmlBusinessObjectModelle);
      bufferComponents.append(concatChildren(componentNode));
    } else {
      bufferComponents.append(joinChildrenExcluding(componentNode, localeName));

      // Die Komponenten erhalten die gewaehlte Locale
      JENode debugComponentNode = JESaxParser.parse2Tree(StringTable.getString(21687)
          + xmlBusinessObjectModelle + StringTable.getString(21694));
      // The model XML is wrapped before parsing so it has one root, and the loop starts at index
      // 1, so the wrapper's first child is not copied. Each child copied gets the locale attribute
      // set to localeName before its XML text is appended.
      int childrenCount = debugComponentNode.getChildCount();
      for (int i = 1; i < childrenCount; i++) {
        JENode childNode = (JENode) debugComponentNode.getChildAt(i);
        String locale = localeName;
        childNode.getElement().setAttribute(StringTable.getString(17480), locale);
        bufferComponents.append(childNode.toString());
      }
    }

    // looseEnd places the component list between two pieces built from boName. The same text is
    // sent to the server and parsed locally below, so the id that is checked and saved is the one
    // the server received.
    String looseEndTags = StringTable.getString(365) + boName + StringTable.getString(367);
    String looseEnd = looseEndTags + bufferComponents.toString() + StringTable.getString(369)
        + boName + StringTable.getString(367);

    // callAndWait blocks until the server replies; the reply is not inspected here.
    callBack.callAndWait(StringTable.getString(21471),
        JEUtil.tag(StringTable.getString(21486),
            JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(17847), callBack.getProjectName())
                +
                JEUtil.tag(StringTable.getString(6085), looseEnd)));

    JENode bosNode = JESaxParser.parse2Tree(looseEnd);
    String boId = bosNode.getElementData(StringTable.getString(15949));
    callBack.getActivBo();

    // Pruefe ID auf neue Vergabe
    String expectedPrefix = checkNode(bosNode);
    // A non-null result is the id prefix the component type requires. The method then shows it in
    // a message and returns, which skips the local save, the history entry, the combo box update
    // and the preview refresh. The server call above has already been made at that point.
    if (expectedPrefix != null) {
      GUIUtils.say(GUIUtils.local(StringTable.getString(21702)), StringTable.getString(21715)
          + expectedPrefix + StringTable.getString(21746));
      return;
    }
    // Neue ID in History eintragen
    jeProject = JEasyProject.getProjectByName(callBack.getMandant(),
        callBack.getProjectName());
    // Stores the parsed node under the new id, records the id in history and adds it to the id
    // combo box, which takes only ids with a certain prefix.
    jeProject.saveId(bosNode, boId);
    History.add(StringTable.getString(20000), boId);
    updateIdComboBox(boId, StringTable.getString(18954));

    Preview preview = callBack.getPreview();
    // The preview is rebuilt only when its window is already open; otherwise BT_Add ends after
    // saving.
    if (preview.isVisible()) {
      // The preview is reset and fed the project's current tree map, so the component it rebuilds
      // reflects the data just saved.
      preview.init();
      TreeMap pHm = jeProject.getTreeMap();

      preview.addTreeMap(pHm);
      JEParentComponent previewComponent = null;

      JEObject previewJEO = preview.getPreviewComponent();
      // A missing object or one that is not a JEComponent leaves the preview as it was.
      if (previewJEO == null) {
        return;
      }

      if (!(previewJEO instanceof JEComponent)) {
        return;
      }

      // Option panes and dialogs display themselves. For a dialog the preview flag is set only
      // around setupComponent and cleared before it is shown.
      if (previewJEO instanceof JEOptionPane) {
        JEOptionPane previewJEComponent = (JEOptionPane) previewJEO;
        previewJEComponent.showOptionPane();
        return;
      } else if (previewJEO instanceof JEDialog) {
        JEObject.setPreview(true);
        ((JEDialog) previewJEO).setupComponent();
        JEObject.setPreview(false);
        ((JEDialog) previewJEO).setVisible(true);
        return;
      }

      // A parent component is set up as it is. A single component is wrapped in a new JEPanel
      // whose properties carry a unique generated id and the component's id; the panel is
      // registered before setupComponent so lookups by its id succeed during setup.
      if (previewJEO instanceof JEParentComponent) {
        JEObject.setPreview(true);
        previewComponent = (JEParentComponent) previewJEO;
        previewComponent.setupComponent();
        preview.setPreviewComponent(previewComponent);
      } else if (previewJEO instanceof JEComponent) {
        JEObject.setPreview(true);
        JEComponent previewJEComponent = (JEComponent) previewJEO;
        JELocaleProperties props = null;
        props = new JELocaleProperties();
        props.put(StringTable.getString(15949),
            StringTable.getString(20316)
                + JEObject.getUniqueNumber());
        props.put(StringTable.getString(15952), StringTable.getString(6910));
        props.put(StringTable.getString(16077),
            previewJEComponent.getId());
        previewComponent = new JEPanel(props);
        JEObject.registerJEObject(previewComponent);
        previewComponent.setupComponent();
        preview.setPreviewComponent(previewComponent);
      }

      // Clears the preview flag that either branch above may have set, so later lookups run in
      // normal mode.
      JEObject.setPreview(false);
      preview.setVisible(true);
    }
  }

  /**
   * Button event.
   */
  public void BT_ClearId() {
    // Clears the stored data of the active business object in the current project; this touches
    // only local state and makes no server call.
    JEasyProject jeProject = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    jeProject.clearId(callBack.getActivBo());
  }

  /**
   * Button event.
   */
  public void BT_DeleteId() {
    JEMessage msg;
    // Builds the same wrapper around the business object name as BT_Add, but around message 1, and
    // sends it with a different request name.
    msg = BusinessObjectContainer.getMessage(callBack.getMandant(),
        callBack.getActivBo());

    String boName = msg.getProperty(StringTable.getString(17649));

    String looseEnd = StringTable.getString(365) + boName + StringTable.getString(367)
        + msg.getMessage(1) + StringTable.getString(369) + boName
        + StringTable.getString(367);

    callBack.callAndWait(StringTable.getString(21669),
        JEUtil.tag(StringTable.getString(21486),
            JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(17847), callBack.getProjectName())
                +
                JEUtil.tag(StringTable.getString(6085), looseEnd)));

    // Bo loeschen
    JENode bosNode = JESaxParser.parse2Tree(looseEnd);
    // After the server call the id is removed locally, together with its references, from both
    // history lists and from the id combo box.
    String boId = bosNode.getElementData(StringTable.getString(15949));
    JEasyProject jeProject = JEasyProject.getProjectByName(callBack.getMandant(),
        callBack.getProjectName());
    jeProject.removeIdAndRefs(boId);
    History.remove(StringTable.getString(20000), boId);
    History.remove(StringTable.getString(21685), boId);
    updateIdComboBox(boId, StringTable.getString(17715));
  }

  /**
   * Button event.
   */
  public void BT_First() {
    // BT_First is the only one of the four record-navigation handlers that checks for a missing
    // project; BT_Last, BT_Next and BT_Previous call showBO directly. performTabbedPane also calls
    // it.
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    if (project != null) {
      project.showBO(callBack.getActivBo(), callBack.getActivId(),
          getLocale(), JEasyProject.FIRST);
    }
  }

  /**
   * Button event.
   */
  public void BT_HelpClose() {
    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(21011));
    jeDialog.setVisible(false);
  }

  /**
   * Button event.
   */
  public void BT_JEIds_SaveAs() {
    // Rewrites the chosen file. It keeps the lines before the first line containing a marker
    // string, appends the text of the constants dialog, and writes the result back. For example,
    // lines A, B, marker, C become A, B followed by the dialog text: the marker line and
    // everything after it are replaced.
    File f = GUIUtils.fileDialog(1,
        StringTable.getString(20863));
    StringBuffer sb = new StringBuffer();
    // With no file chosen, a message is shown and the dialog stays open.
    if (f == null) {
      GUIUtils.say(GUIUtils.local(StringTable.getString(21633)),
          GUIUtils.local(StringTable.getString(21649)));
      return;
    }
    // If the file cannot be opened or read, the stack trace is printed and nothing is written,
    // because FileReader needs the file to exist.
    try {
      BufferedReader br = new BufferedReader(new FileReader(f));
      String line;
      while ((line = br.readLine()) != null) {
        if (line.indexOf(StringTable.getString(18004))
            >= 0) {
          break;
        }
        sb.append(line);
        sb.append(StringTable.getString(229));
      }
      sb.append(JEUtil.getJD(StringTable.getString(20874)).getValue());
      br.close();
      f.createNewFile();
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // A write error is reported like a read error, and the dialog stays open.
    try {
      BufferedWriter bw = new BufferedWriter(new FileWriter(f));
      bw.write(sb.toString());
      bw.close();
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    ((JEDialog) JEUtil.getJO(StringTable.getString(20839))).setVisible(false);
  }

  /**
   * Button event.
   */
  public void BT_Last() {
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.showBO(callBack.getActivBo(), callBack.getActivId(), getLocale(),
        JEasyProject.LAST);
  }

  // Logs in with fixed user, password and user group values from StringTable, after setting a
  // fixed mandant. It then loads the project list and requests each project in turn, adding its
  // tree nodes.
  public void BT_Login() {
    String user = StringTable.getString(21561);
    String passwd = StringTable.getString(21561);
    String dummyusergroup = StringTable.getString(21565);

    callBack.setMandant(StringTable.getString(21571));

    // Testet auf Fehler
    System.out.println(StringTable.getString(21576));
    String ret = callBack.callAndWait(StringTable.getString(21605),
        JEUtil.tag(StringTable.getString(21613),
            JEUtil.tag(StringTable.getString(21619), user)
                +
                JEUtil.tag(StringTable.getString(21624), passwd)
                +
                JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(1029), dummyusergroup)));

    // handleError returns true only for an error reply, which it has already shown to the user, so
    // the login stops there.
    if (handleError(ret) == true) {
      return;
    }

    // Login hat geklappt
    Vector projectNames = loadProjectList();

    // Lade jedes Project
    Enumeration elements = projectNames.elements();
    // A null reply ends the loop without a message. An error reply ends the whole method, so
    // projects later in the list are not added.
    while (elements.hasMoreElements()) {
      String projectName = (String) elements.nextElement();
      ret = callBack.callAndWait(StringTable.getString(19747),
          JEUtil.tag(StringTable.getString(17839), projectName));
      if (ret == null) {
        break;
      }
      if (handleError(ret) == true) {
        return;
      }
      addProjectNodes(projectName, ret);

    }

  }

  /**
   * Button event.
   */
  public void BT_Message_Ok() {
    ((JEDialog) JEUtil.getJO(StringTable.getString(20890))).setVisible(false);
  }

  /**
   * Button event.
   */
  public void BT_Next() {
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.showBO(callBack.getActivBo(), callBack.getActivId(), getLocale(),
        JEasyProject.NEXT);
  }

  /**
   * Button event.
   */
  public void BT_Previous() {
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.showBO(callBack.getActivBo(), callBack.getActivId(), getLocale(),
        JEasyProject.PREVIOUS);
  }

  /**
   * Button event.
   */
  public void BT_TB_Backward() {
    // Moves back in the shared history, then shows the stored id in the project the history entry
    // holds, using the current locale. Neither the history object nor its project is checked for
    // null.
    HistoryObject ho = BusinessObjectHistorie.getInstance().backInHistory();

    JEasyProject jeProject2 = (JEasyProject) ho.getProject();
    jeProject2.showBO(ho.getId(), getLocale());
  }

  /**
   * Button event.
   */
  public void BT_WIN_Close() {
    // Leaves the application through the callback.
    callBack.exitApplication();
  }

  /**
   * Button event.
   */
  public void BT_WIN_Max() {
    // Toggles between maximized and the bounds saved before maximizing. The frame is revalidated
    // only when GUIUtils.isJavaVersion1_6 reports false.
    if (maximized) {
      frame.setBounds(restoreBounds);
      maximized = false;
      if (!GUIUtils.isJavaVersion1_6()) {
        frame.validate();
      }
      return;
    }

    // Zustand vor der Maximierung merken
    Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
    // normalBounds is captured only on the first maximize, while restoreBounds is replaced each
    // time.
    if (normalBounds == null) {
      normalBounds = frame.getBounds();
    }
    restoreBounds = frame.getBounds();

    // Maximieren
    frame.setLocation(0, 0);
    // 28 pixels are left free at the bottom of the screen. On a 1920x1080 screen, for example, the
    // frame becomes 0, 0, 1920, 1052.
    final int taskbarBuffer = 28;
    frame.setBounds(0, 0, ds.width, ds.height - taskbarBuffer);
    maximized = true;

    if (!GUIUtils.isJavaVersion1_6()) {
      frame.validate();
    }
  }

  /**
   * Button event.
   */
  public void BT_WIN_Min() {
    // Iconifies the frame through the standard AWT frame state.
    frame.setState(java.awt.Frame.ICONIFIED);
  }


  /**
   * Button event.
   */
  public void BT_TB_CH_Close() {
    // Hides context help only; BT_TB_CHelp shows it again.
    setContextHelpVisible(false);
  }

  /**
   * Button event.
   */
  public void BT_TB_CH_Freeze() {
    // The same toggle is reached from F7 in performKeyEvent.
    toggleFreeze();
  }


  /**
   * Button event.
   */
  public void BT_TB_CHelp() {
    // Flips context-help visibility through setContextHelpVisible, which also changes the help
    // button's look and the editor panel.
    if (isContextHelpVisible()) {
      setContextHelpVisible(false);
    } else {
      setContextHelpVisible(true);
    }
  }

  /**
   * Button event.
   */
  public void BT_TB_Clear() {
    // Runs MI_Clear and ignores its result, including a declined confirmation.
    MI_Clear();
  }

  /**
   * Button event.
   */
  public void BT_TB_Forward() {
    // Moves forward in the shared history and shows that entry, then enables the forward button.
    // Neither the history object nor its project is checked for null.
    HistoryObject ho = BusinessObjectHistorie.getInstance().forwardInHistory();

    JEasyProject jeProject2 = (JEasyProject) ho.getProject();
    jeProject2.showBO(ho.getId(), getLocale());

    // Button aktivieren
    JEComponent jeForwardButton = JEUtil.getJC(StringTable.getString(17483));
    jeForwardButton.setEnabled(true);
  }

  /**
   * Button event.
   */
  public void BT_TB_Save() {
    // Same action as the menu item, including the fall-through to MI_SaveAs when no project name
    // is set.
    MI_Save();
  }

  /**
   * ComboBox event.
   */
  public void CB_SelectId_Locale() {
    // The combo box's current value becomes selectedLocale, and the active business object is
    // shown again with it. Later navigation and BT_Add also use this locale.
    String nextlc = JEUtil.getJC(StringTable.getString(18547)).getValue();
    selectedLocale = nextlc;

    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.showBO(callBack.getActivBo(), callBack.getActivId(), getLocale());
  }

  // Liefert null, wenn die ID mit dem Typ-Praefix der Komponente beginnt, sonst das erwartete Praefix.
  private static String checkNode(JENode node) {
    try {
      JEElement e = node.getElement();
      String componentType = e.getName();
      // The element name selects a class by appending it to a package prefix, and that class must
      // have a public constructor taking a JENode. With type T and separator s, the id TsX returns
      // null, while the id Y1 returns Ts. Any exception, such as an unknown class, a missing
      // constructor or a missing id element, also returns null, so such ids pass the check.
      Class cls = Class.forName(StringTable.getString(21546)
          + componentType);

      Constructor con = cls.getConstructor(new Class[] {JENode.class});
      Object argList[] = new Object[1];
      argList[0] = node;
      JEObject c = (JEObject) con.newInstance(argList);

      String type = c.getType();
      String id = node.getElementData(StringTable.getString(15949));

      if (id.startsWith(type + StringTable.getString(5753))) {
        return null;
      } else {
        return (type + StringTable.getString(5753));
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Button event.
   */
  public void cloneTest() {
    // Clones the panel together with its children through cloneAll and sets up the copy; the copy
    // is not added to any container here.
    JEPanel panel1 = (JEPanel) JEUtil.getJO(StringTable.getString(21538));

    JEParentComponent panel2 = (JEParentComponent) panel1.cloneAll();
    panel2.setupComponent();
  }

  // Called for hover events with the component id. While frozen, nothing changes. Otherwise the id
  // is shown in the help label, which F6 later reads, and the helper receives the event id and the
  // component id.
  public void contextHelp(int mouseEventId, String id) {
    if (isFreeze()) {
      return;
    }

    JELabel jel = (JELabel) JEUtil.getJO(StringTable.getString(19218));
    jel.setText(id);
    contextHelp.contextHelp(mouseEventId, id);
  }

  // Concatenates the XML text of the children that have a locale attribute and drops the others.
  // For example, children with locales null, de and en give the text of the de and en children. A
  // null parent gives an empty string.
  private static String concatChildren(JENode parentNode) {
    if (parentNode == null) {
      return "";
    }

    String childrenText = "";

    int childrenCount = parentNode.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      JENode childNode = (JENode) parentNode.getChildAt(i);
      String locale = childNode.getElement().getAttribute(StringTable.getString(17480));
      if (locale != null) {
        childrenText = childrenText + childNode.toString();
      }
    }

    return childrenText;
  }

  // Null until a value is chosen in the combo box, and callers pass it on unchanged.
  public String getLocale() {
    return selectedLocale;
  }


  public int getMode() {
    return mode;
  }

  // Returns true only when the reply starts with the status-code prefix. In that case it logs the
  // error fields and shows a message before returning. A null reply or any other text returns
  // false, so callers treat true as the signal to stop.
  private boolean handleError(String xml) {
    if (xml == null) {
      return false;
    }

    String idStatusCode = StringTable.getString(21496);
    if (xml.startsWith(idStatusCode)) {
      JENode errNode = JESaxParser.parse2Tree(xml);

      JEUtil.log('E', errNode.getElementData(StringTable.getString(21504)),
          errNode.getElementData(StringTable.getString(1053)),
          errNode.getElementData(StringTable.getString(21511)));

      String title = GUIUtils.local(StringTable.getString(21521));
      String text = GUIUtils.local(StringTable.getString(21528))
          + errNode.getElementData(StringTable.getString(21504)) + StringTable.getString(229)
          + errNode.getElementData(StringTable.getString(21511));
      GUIUtils.say(title, text);
      return true;
    }

    return false;
  }

  // Parses the whole file first and rejects it unless the root node has the expected name. In
  // server mode each component is stored on the server, after asking about components that already
  // exist. In client mode loading is handed to a background task.
  public void importProject(File sourceFile, String projectName) {
    System.out.println(StringTable.getString(21215) + projectName);
    // -1 means no choice has been made yet. The value survives the loop, so Override All (2) and
    // Skip All (3) cover every later component.
    int errorHandlingInt = -1;

    JENode projectNode;
    projectNode = JESaxParser.parseFile2Tree(sourceFile);

    // Root-Element pruefen
    if (!projectNode.getNodeName().equals(StringTable.getString(2028))) {
      String title = GUIUtils.local(StringTable.getString(20956));
      String text = GUIUtils.local(StringTable.getString(21238));
      GUIUtils.say(title, text);
      return;
    }

    // Each child of the root is one component. Children without an id element are reported and
    // skipped.
    if (isServerMode()) {
      int componentCount = projectNode.getChildCount();
      for (int i = 0; i < componentCount; i++) {
        JENode componentNode = (JENode) projectNode.getChildAt(i);
        String componentName = componentNode.getElementData(StringTable.getString(15949));
        if (componentName == null) {
          String title = GUIUtils.local(StringTable.getString(21304));
          String text = GUIUtils.local(StringTable.getString(21318) + componentNode);
          GUIUtils.say(title, text);
          continue;
        }

        // Hole bestehendes aus der DB
        String ret = callBack.callAndWait(StringTable.getString(21361),
            JEUtil.tag(StringTable.getString(21361),
                JEUtil.tag(StringTable.getString(21361),
                    JEUtil.tag(StringTable.getString(17839),
                        callBack.getMandant())
                        +
                        JEUtil.tag(StringTable.getString(17847), projectName)
                        +
                        JEUtil.tag(StringTable.getString(15949),
                            componentName))));

        // An error reply aborts the import, including the components not yet processed; a non-null
        // reply that is not an error means the component already exists.
        if (handleError(ret) == true) {
          return;
        }

        // Existiert
        if (ret != null) {
          // Skip All
          if (errorHandlingInt == 3) {
            // Skip All: later existing components are skipped without asking, while new ones are
            // still saved.
            continue;
          }

          // Bei Override All nicht mehr fragen
          if (errorHandlingInt != 2) {
            // Override All skips this dialog, and control falls through to the save. For example,
            // if A, B and C all exist and the user picks Override All for A, then A, B and C are
            // all saved with one question.
            String[] labelOptions = {GUIUtils.local(StringTable.getString(21375)),
                GUIUtils.local(StringTable.getString(21379)),
                GUIUtils.local(StringTable.getString(21382)),
                GUIUtils.local(StringTable.getString(21394)),
                GUIUtils.local(StringTable.getString(21405))};

            String title = GUIUtils.local(StringTable.getString(21412));
            String text = componentName +
                GUIUtils.local(StringTable.getString(21422));

            // 0 -> Override
            // 1 -> Skip
            // 2 -> Override All
            // 3 -> Skip All
            // 4 -> Cancel
            errorHandlingInt = GUIUtils.answer(title, text, labelOptions);
            // Cancel stops at once, and components already saved stay saved. Skip or Skip All skip
            // only this component, while Override saves it and asks again for the next one.
            if (errorHandlingInt == 4) {
              return;  // Cancel
            }
            if (errorHandlingInt == 3 || errorHandlingInt == 1) {
              continue;  // Skip
            }
          }
        }

        // Speichere in die DB
        ret = callBack.callAndWait(StringTable.getString(21471),
            JEUtil.tag(StringTable.getString(21486),
                JEUtil.tag(StringTable.getString(17839),
                    callBack.getMandant())
                    +
                    JEUtil.tag(StringTable.getString(17847), projectName)
                    +
                    JEUtil.tag(StringTable.getString(15949),
                        componentName)
                    +
                    JEUtil.tag(StringTable.getString(6085),
                        componentNode.toString())));

        // A failed save is shown, but the loop goes on with the next component.
        handleError(ret);
      }
      return;
    } else {
      // The task receives the already parsed node, so the file is not read again on the new
      // thread. importProject returns before loading has finished.
      FileLoadTask t = new FileLoadTask(this, sourceFile, projectNode,
          projectName);
      Thread thread = new Thread(t);
      thread.start();
    }
  }

  public boolean isClientMode() {
    if (mode == CLIENTMODE) {
      return true;
    }
    return false;
  }

  public boolean isContextHelpVisible() {
    return contextHelpVisible;
  }

  public boolean isFreeze() {
    return frozen;
  }

  public boolean isServerMode() {
    if (mode == SERVERMODE) {
      return true;
    }
    return false;
  }

  // Laedt die Projektliste und haengt fuer jedes Projekt Knoten in die Baeume
  private Vector loadProjectList() {
    // Sends the list request without a payload. An error reply is shown, but the method carries on
    // with whatever the reply contains.
    Vector workflowNameList = new Vector();

    String ret = callBack.callAndWait(StringTable.getString(21055), null);

    handleError(ret);

    // Each matching element's text is a project name. For each name a node is built for each of
    // the two trees, marked with a flag property and the project name.
    Vector projectNames = JESimpleParser.getXMLSubStringVector(ret, StringTable.getString(21067));

    Enumeration elements = projectNames.elements();
    JETree treeJForm = (JETree) JEUtil.getJO(StringTable.getString(18657));
    JETree treeVml = (JETree) JEUtil.getJO(StringTable.getString(18516));
    while (elements.hasMoreElements()) {
      String projectName = (String) elements.nextElement();

      JETreeNode allComponentsNode = ComponentBuilder.buildTreenode(StringTable.getString(21190),
          projectName, projectName);
      allComponentsNode.setProperty(StringTable.getString(21212), StringTable.getString(1119));
      allComponentsNode.setProperty(StringTable.getString(17839), projectName);
      allComponentsNode.add(treeJForm);

      allComponentsNode = ComponentBuilder.buildTreenode(StringTable.getString(21199),
          projectName, projectName);
      allComponentsNode.setProperty(StringTable.getString(21212), StringTable.getString(1119));
      allComponentsNode.setProperty(StringTable.getString(17839), projectName);
      allComponentsNode.add(treeVml);
    }
    // Only the forms tree is repainted. The names are returned so BT_Login can request each
    // project.
    treeJForm.getJTree().repaint();
    return projectNames;
  }

  // Parses the project XML and takes the two existing top-level nodes for this project, one per
  // tree. Each child becomes a JEasyProject named by the project and the child's short name, with
  // one subtree under each top-level node.
  private static void addProjectNodes(String projectName, String xml) {
    System.out.println(StringTable.getString(21164) + xml);

    JENode projectNode = JESaxParser.parse2Tree(xml);
    Enumeration elements = projectNode.children();

    JETreeNode allComponentsNodeForms = ComponentBuilder.getTreenode(StringTable.getString(21190), projectName, projectName);
    JETreeNode allComponentsNodeHierarchy = ComponentBuilder.getTreenode(StringTable.getString(21199), projectName, projectName);

    allComponentsNodeForms.setProperty(StringTable.getString(21209), StringTable.getString(1119));
    allComponentsNodeHierarchy.setProperty(StringTable.getString(21209), StringTable.getString(1119));
    while (elements.hasMoreElements()) {
      JENode node = (JENode) elements.nextElement();
      String shortProjectname = node.getElementData(StringTable.getString(17847));

      // The new JEasyProject gets its forms node and its hierarchy node attached below, and those
      // two nodes are the only link this method keeps to it.
      JEasyProject t = new JEasyProject(projectName, shortProjectname);

      // ----------------
      // JForm
      // ----------------
      JETreeNode subTreeJFormNode = ComponentBuilder.buildTreenode(projectName, shortProjectname, shortProjectname);
      subTreeJFormNode.setProperty(StringTable.getString(18529), StringTable.getString(1119));
      subTreeJFormNode.add(allComponentsNodeForms);
      t.setProjectNode(subTreeJFormNode);

      // ----------------
      // Vml
      // ----------------
      JETreeNode subTreeVmlNode = ComponentBuilder.buildTreenode(projectName, shortProjectname + StringTable.getString(18532), shortProjectname);
      subTreeVmlNode.setProperty(StringTable.getString(18534), StringTable.getString(1119));
      subTreeVmlNode.add(allComponentsNodeHierarchy);
      t.setProjectHierarchyNode(subTreeVmlNode);
    }

    // Only the forms node is reloaded to refresh the view.
    allComponentsNodeForms.reloadNode();
  }

  // The dialog is set up and its callback registered only the first time, so later opens show the
  // same instance without registering again. MI_Help and MI_ListOfImages use the same pattern.
  public void MI_About() {
    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(21155));
    if (jeDialog.isSetuped() == false) {
      jeDialog.setupComponent();
      JEUtil.registerJECallBack(callBack, StringTable.getString(21155));
    }
    jeDialog.setVisible(true);
  }

  // Returns true when there is no project or the clear has finished, and false when the user
  // declined. Callers such as confirmAndClear use false to stop.
  public boolean MI_Clear() {
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    if (project == null) {
      return true;
    }

    // The question is asked only when the project has changes, and any answer other than 0
    // cancels.
    if (project.isChanged()) {
      String title = GUIUtils.local(StringTable.getString(21096));
      String text = GUIUtils.local(StringTable.getString(21110));

      int ret = GUIUtils.answer(title, text);

      if (ret != 0) {
        return false;  // Cancel
      }
    }
    // Global listening is off while the project, both trees and the tabbed pane are emptied, so
    // the removals fire no component events. It is switched back on at the end.
    JEObject.setGlobalListening(false);
    project.clearProject();

    // Clear Trees
    JEComponent jeTree = (JEComponent) JEUtil.getJO(StringTable.getString(18505));
    ((JETree) jeTree).removeAll();
    ((JETree) jeTree).reload();
    jeTree = (JEComponent) JEUtil.getJO(StringTable.getString(18516));
    ((JETree) jeTree).removeAll();
    ((JETree) jeTree).reload();

    // Clear TabbedPane
    JETabbedPane tabbedPane = (JETabbedPane) JEUtil.getJO(StringTable.getString(19189));
    tabbedPane.clear();
    JEObject.setGlobalListening(true);
    return true;
  }

  // Asks for a mandant name and then asks the server whether it exists. Any non-null reply, an
  // error reply included, is reported as already existing; otherwise a create request is sent and
  // its error, if any, is shown.
  public void MI_Client() {

    String title = StringTable.getString(21036);
    String labelText = StringTable.getString(21043);
    String mandant = GUIUtils.askFor(title, labelText);
    if (mandant == null) {
      return;
    }

    // Existiert ein Project
    String ret = callBack.callAndWait(StringTable.getString(21055), JEUtil.tag(StringTable.getString(21055),
        JEUtil.tag(StringTable.getString(21067), mandant)));

    if (ret != null) {
      title = StringTable.getString(21036);
      String textStart = StringTable.getString(21078);
      String textEnd = StringTable.getString(17363);
      GUIUtils.say(GUIUtils.local(title),
          GUIUtils.local(textStart) + mandant + GUIUtils.local(textEnd));
      return;
    }
    // No
    ret = callBack.callAndWait(StringTable.getString(21086),
        JEUtil.tag(StringTable.getString(21086),
            JEUtil.tag(StringTable.getString(21067), mandant)));

    handleError(ret);
  }

  public void MI_Deutsch() {
    JEFrame jeFrame = (JEFrame) JEUtil.getJO(StringTable.getString(21019));
    // The locale object is applied only while the frame refreshes and is reset to null right
    // after.
    JEObject.setApplLocale((JELocale) JEUtil.getJO(StringTable.getString(21030)));
    jeFrame.refresh();
    JEObject.setApplLocale(null);
  }

  // Refreshing with a null application locale gives the default texts.
  public void MI_English() {
    JEFrame jeFrame = (JEFrame) JEUtil.getJO(StringTable.getString(21019));
    JEObject.setApplLocale(null);
    jeFrame.refresh();
  }

  public void MI_Help() {
    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(21011));
    if (jeDialog.isSetuped() == false) {
      jeDialog.setupComponent();
      JEUtil.registerJECallBack(callBack, StringTable.getString(21011));
    }
    jeDialog.setVisible(true);
  }

  /**
   * MenuItem event.
   */
  public void MI_Import() {
    // In client mode the open project is cleared after confirmation. In server mode a project must
    // already be selected, since components are imported into it.
    if (isClientMode()) {
      if (confirmAndClear() == false) {
        return;
      }
    }

    if (isServerMode()) {
      if (callBack.getProjectName() == null) {
        String title = GUIUtils.local(StringTable.getString(20956));
        String message = GUIUtils.local(StringTable.getString(20971));
        GUIUtils.say(title, message);
        return;
      }
    }

    // File dialog mode 0 is also used by performId for picking files.
    File f = GUIUtils.fileDialog(0);
    if (f == null) {
      String title = GUIUtils.local(StringTable.getString(20956));
      String message = GUIUtils.local(StringTable.getString(19474));
      GUIUtils.say(title, message);

      return;
    }
    if (isServerMode()) {
      importProject(f, callBack.getProjectName());
    }
    // In client mode the project is named after the file, and its directory becomes the project
    // directory. That directory is set right after the background load starts, not after it
    // finishes.
    if (isClientMode()) {
      importProject(f, f.getName());
      JEObject.setProjectDirectory(f.getParent());
    }
  }

  // Collects, in key order since the map is a TreeMap, the file name of every project node that
  // has a certain child node and a file-name element, and lists them one per line in the message
  // dialog.
  public void MI_ListOfImages() {
    Vector ids = new Vector();

    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    TreeMap treeMap = project.getTreeMap();
    Set set = treeMap.keySet();
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      String key = (String) iterator.next();
      JENode node = (JENode) treeMap.get(key);

      JENode gmf = node.getNode(StringTable.getString(17782));
      if (gmf == null) {
        continue;
      }
      String filename = node.getElementData(StringTable.getString(16482));
      if (filename == null) {
        continue;
      }
      ids.add(filename);
    }

    // Work with the results.
    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(20890));
    if (jeDialog.isSetuped() == false) {
      jeDialog.setupComponent();
      JEUtil.registerJECallBack(callBack, StringTable.getString(20890));
    }
    // Iterate the results
    JELabel jeLabel = (JELabel) JEUtil.getJO(StringTable.getString(20901));
    jeLabel.setText(StringTable.getString(20918));

    JEUtil.getJD(StringTable.getString(20938)).clear();
    // Message-Zeilen zaehlen
    int lineCount = 0;
    // lineCount is raised once for each name, and the text area gets that many rows so all names
    // show without scrolling.
    for (Iterator iterator2 = ids.iterator(); iterator2.hasNext(); lineCount++) {
      Object object = iterator2.next();
      JEUtil.getJD(StringTable.getString(20938)).appendText(object.toString() + StringTable.getString(229));
    }
    JTextArea ta = (JTextArea) JEUtil.getJD(StringTable.getString(20938)).getComponent();
    ta.setRows(lineCount);
    jeDialog.setVisible(true);

  }

  // Liste der Objekte schreiben und Vorschlag zur Konstantengenerierung
  public void MI_ListOfJEObjects() {
    // Asks the project for its generated constant lines and writes them into the list dialog,
    // which BT_JEIds_SaveAs can then save into a file.
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    Vector results = project.generateConstants();

    JEDialog jeDialog = (JEDialog) JEUtil.getJO(StringTable.getString(20839));
    JELabel jeLabel = (JELabel) JEUtil.getJO(StringTable.getString(20848));
    jeLabel.setText(StringTable.getString(20863));

    JEUtil.getJD(StringTable.getString(20874)).clear();
    // Document listening on the data field is turned off so appending lines fires no document
    // events; it is not turned back on here.
    JEUtil.getJD(StringTable.getString(20874)).setListening(false);
    Object object;
    int lineCount = 0;
    // The loop stops at the first null entry, so entries after it are not shown.
    for (Iterator iterator = results.iterator(); iterator.hasNext()
        && (object = iterator.next()) != null; lineCount++) {

      JEUtil.getJD(StringTable.getString(20874)).appendText(object.toString() + StringTable.getString(229));
    }

    JTextArea ta = (JTextArea) JEUtil.getJD(StringTable.getString(20874)).getComponent();
    ta.setRows(lineCount);

    jeDialog.setVisible(true);
  }

  // In server mode a project with a fixed name is requested and its nodes are added under the
  // current mandant. In client mode the open project is cleared after confirmation, and MI_Import
  // runs, which calls confirmAndClear again.
  public void MI_Open() {
    System.out.println(StringTable.getString(20803));

    if (isServerMode()) {
      // Lade das Project
      String mandant = StringTable.getString(20831);

      // The local variable holds a fixed project name, which goes in the project-name tag, not the
      // mandant tag.
      String ret = callBack.callAndWait(StringTable.getString(19747), JEUtil.tag(StringTable.getString(19747), JEUtil.tag(StringTable.getString(17847), mandant)));
      if (handleError(ret) == true) {
        return;
      }

      if (ret == null) {
        return;
      }

      if (handleError(ret) == true) {
        return;
      }

      addProjectNodes(callBack.getMandant(), ret);
    }

    if (isClientMode()) {
      if (confirmAndClear() == false) {
        return;
      }
      MI_Import();
    }
  }

  // Builds an XML copy of the active object's hierarchy and lets the rename dialog give it a new
  // id. Null from the dialog means it was cancelled. The new id is then recorded, shown and stored
  // through BT_Add, which saves whatever the callback then reports as the active business object.
  public void MI_PP_Copy() {
    JEObject obj = JEUtil.getJO(callBack.getActivId());
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    StringBuffer copy = project.copyObjectHierarchy(callBack.getActivId());
    DialogRename d = callBack.getDialogRename();
    String copyname = StringTable.getString(20214);
    d.showDialog(copy, obj.getId(), copyname);

    String newid = d.getRenamedActivId();
    if (newid == null) {
      return;
    }
    History.add(StringTable.getString(20000), newid);
    project.showBO(newid, getLocale());
    BT_Add();
  }

  public void MI_PP_Cut() {
  }

  /**
   * MenuItem event.
   */
  public void MI_PP_Delete() {
    // Acts only on tree nodes that carry both a business-object property and an id property. The
    // removal is local, unlike BT_DeleteId, which also calls the server.
    JETreeNode treeNode = callBack.getSelectedTreeNode();
    String bo = treeNode.getProperty(StringTable.getString(17126));
    if (bo != null) {
      String id = treeNode.getProperty(StringTable.getString(15074));
      if (id != null) {
        JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
        project.removeIdAndRefs(id);
      }
    }
  }

  /**
   * MenuItem event.
   */
  public void MI_PP_Export() {
    // Exports the active object's hierarchy through the project.
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.exportObjectHierarchy(callBack.getActivId());
  }

  public void MI_PP_JumpId() {
    // The selected component's value is taken as a target id, and that business object is shown
    // with the current locale.
    JEComponent jeObj = JEUtil.getJC(callBack.getSelectedId());
    if (jeObj.getValue() != null) {
      String id = jeObj.getValue();
      JEUtil.getJO(id);

      JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
      project.showBO(id, getLocale());
    }
  }

  public void MI_PP_Paste() {
  }

  /**
   * MenuItem event.
   */
  public void MI_PP_Preview() {
    // Global listening is off for the whole rebuild, and the finally block turns it back on and
    // clears the preview flag even on an early return or an exception. The early returns skip the
    // final setVisible.
    Preview preview = callBack.getPreview();
    JEObject.setGlobalListening(false);

    try {
      preview.init();
      TreeMap pHm = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName()).getTreeMap();

      preview.addTreeMap(pHm);
      // The active object is looked up while the preview flag is set, and the flag is cleared
      // right after the lookup.
      JEObject.setPreview(true);
      JEObject previewJEO = JEUtil.getJO(callBack.getActivId());
      JEObject.setPreview(false);

      if (previewJEO == null) {
        return;
      }

      if (!(previewJEO instanceof JEComponent)) {
        return;
      }

      JEParentComponent previewComponent = null;

      // The branches match BT_Add's preview rebuild, except that here listening is suspended and
      // the flag reset is guaranteed by finally.
      if (previewJEO instanceof JEOptionPane) {
        JEOptionPane previewJEComponent = (JEOptionPane) previewJEO;
        previewJEComponent.showOptionPane();
        return;
      } else if (previewJEO instanceof JEDialog) {
        JEObject.setPreview(true);
        ((JEDialog) previewJEO).setupComponent();
        JEObject.setPreview(false);
        ((JEDialog) previewJEO).setVisible(true);
        return;
      }

      if (previewJEO instanceof JEParentComponent) {
        JEObject.setPreview(true);
        previewComponent = (JEParentComponent) previewJEO;
        previewComponent.setupComponent();
        preview.setPreviewComponent(previewComponent);
      } else if (previewJEO instanceof JEComponent) {
        JEObject.setPreview(true);
        JEComponent previewJEComponent = (JEComponent) previewJEO;
        JELocaleProperties props = null;
        props = new JELocaleProperties();
        props.put(StringTable.getString(15949),
            StringTable.getString(20316)
                + JEObject.getUniqueNumber());
        props.put(StringTable.getString(15952), StringTable.getString(6910));
        props.put(StringTable.getString(16077),
            previewJEComponent.getId());
        previewComponent = new JEPanel(props);
        JEObject.registerJEObject(previewComponent);
        previewComponent.setupComponent();
        preview.setPreviewComponent(previewComponent);
      }

      JEObject.setPreview(false);
    } finally {
      JEObject.setPreview(false);
      JEObject.setGlobalListening(true);

    }

    // Vorschau erst nach dem Zuruecksetzen anzeigen
    preview.setVisible(true);
  }


  /**
   * MenuItem event.
   */
  public void MI_PP_PreviewId() {
    // Identical to MI_PP_Preview.
    this.MI_PP_Preview();
  }

  /**
   * MenuItem event.
   */
  public void MI_PP_Rename() {
    // Like MI_PP_Copy with a different default name, except that the object hierarchy is refilled
    // before the new id is shown and stored through BT_Add. The old id is not removed here.
    JEObject obj = JEUtil.getJO(callBack.getActivId());
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    StringBuffer copy = project.copyObjectHierarchy(callBack.getActivId());

    DialogRename d = callBack.getDialogRename();
    String copyname = StringTable.getString(19993);
    d.showDialog(copy, obj.getId(), copyname);

    String newid = d.getRenamedActivId();
    if (newid == null) {
      return;
    }
    History.add(StringTable.getString(20000), newid);
    project.fillObjectHierarchy();
    project.showBO(newid, getLocale());
    BT_Add();
  }

  public void MI_PP_RenameId() {
    // The prompt starts with the current id. The project renames the id and its references only
    // when the prompt was not cancelled.
    JEObject obj = JEUtil.getJO(callBack.getActivId());
    String idToRename = GUIUtils.askFor(StringTable.getString(19953), StringTable.getString(19969), obj.getId());
    // the prompt was cancelled
    if (idToRename == null) {
      return;
    }
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.renameIdAndRefs(obj.getId(), idToRename);
  }

  public void MI_Reorg() {
    // The wait cursor is shown while the project lists ids that have no references.
    GUIUtils.setWaitCursor(true);

    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.listIdsWithoutRef();

    GUIUtils.setWaitCursor(false);
  }

  /**
   * MenuItem event.
   */
  public void MI_Save() {
    // Without a project name, MI_SaveAs asks for a target first. Otherwise the project is exported
    // to the callback's repository.
    if (callBack.getProjectName() == null) {
      MI_SaveAs();
      return;
    }
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.exportProject(callBack.getRepository());
  }

  public void MI_Paste() {
    // Reads text from the system clipboard. If no string is available or reading fails, xmlString
    // stays empty, and the checks below report it.
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    Transferable fromSystem = null;
    fromSystem = clipboard.getContents(null);

    String xmlString = "";
    boolean hasData = false;

    if ((fromSystem != null) && fromSystem.isDataFlavorSupported(DataFlavor.stringFlavor)) {
      hasData = true;
    }

    if (hasData) {
      try {
        xmlString = (String) fromSystem.getTransferData(DataFlavor.stringFlavor);
      } catch (UnsupportedFlavorException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Two distinct messages cover text that does not parse and text that lacks the expected root
    // element.
    JENode projectNode = JESaxParser.parse2Tree(xmlString);
    if (projectNode == null) {
      GUIUtils.say(StringTable.getString(19831),
          StringTable.getString(19848));
      return;
    }
    JENode rootNode = projectNode.getNode(StringTable.getString(2028));
    if (rootNode == null) {
      GUIUtils.say(StringTable.getString(19831),
          StringTable.getString(19887));
      return;
    }

    // Erstelle ein neues Projekt
    String mandant = "";
    String shortProjectname = StringTable.getString(19943);

    JETree treeJForm = (JETree) JEUtil.getJO(StringTable.getString(18505));
    JETree treeVml = (JETree) JEUtil.getJO(StringTable.getString(18516));

    // Builds a local project with an empty mandant and a fixed short name, and attaches one node
    // to each tree. These are the same steps openImportedProject takes for a file.
    JEasyProject project = new JEasyProject(mandant, shortProjectname);

    JETreeNode subTreeJFormNode = ComponentBuilder.buildTreenode(mandant, shortProjectname, shortProjectname);
    subTreeJFormNode.setProperty(StringTable.getString(18529), StringTable.getString(1119));
    subTreeJFormNode.add(treeJForm);
    project.setProjectNode(subTreeJFormNode);

    JETreeNode subTreeVmlNode = ComponentBuilder.buildTreenode(mandant, shortProjectname + StringTable.getString(18532), shortProjectname);
    subTreeVmlNode.setProperty(StringTable.getString(18534), StringTable.getString(1119));
    subTreeVmlNode.add(treeVml);
    project.setProjectHierarchyNode(subTreeVmlNode);

    // Fuelle dieses (einzige) Project mit Daten aus der Zwischenablage
    project.openProject(projectNode);

    // Id-Combobox
    Vector idsOfType = project.getIdsOfType(StringTable.getString(18538));
    JEComboBox c = (JEComboBox) JEUtil.getJO(StringTable.getString(18547));
    // The combo box is rebuilt from scratch: one fixed first entry, then every id of one type in
    // the pasted project.
    c.clear();
    c.addItem(StringTable.getString(374));

    Enumeration elements = idsOfType.elements();
    while (elements.hasMoreElements()) {
      c.addItem((String) elements.nextElement());
    }
    // The fixed name is passed for both arguments, where openImportedProject passes the file name
    // and its directory.
    callBack.setProjectName(StringTable.getString(19943),
        StringTable.getString(19943));
  }

  /**
   * MenuItem event.
   */
  public void MI_CopyToClipboard() {
    // Copies the project through the callback's repository.
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    project.copyProjectToClipboard(callBack.getRepository());
  }

  /**
   * MenuItem event.
   */
  public void MI_SaveAs() {
    // Returns without action when no project is open.
    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    if (project == null) {
      return;
    }

    // exportProject(null) returns the file written and null when nothing was exported.
    File f = project.exportProject(null);
    // Nothing was exported, so the project stays open.
    if (f == null) {
      return;
    }
    // The project is marked unchanged before MI_Clear so the discard question is not asked. It is
    // then cleared and imported again from the saved file, so it ends up named after that file,
    // with its directory as the project directory.
    project.setChanged(false);

    MI_Clear();

    importProject(f, f.getName());
    JEObject.setProjectDirectory(f.getParent());
  }

  public void MI_Test() {
    // Writes four cells of a 2x2 block into the table model, prints column and cell details to the
    // console, then fires a table change and repaints.
    JETable table = (JETable) JEUtil.getJO(StringTable.getString(19788));
    JETableModel tableModel = table.getTableModel();
    tableModel.setValueAt(StringTable.getString(19803), 0, 0);
    tableModel.setValueAt(StringTable.getString(19810), 1, 0);
    tableModel.setValueAt(StringTable.getString(19817), 0, 1);
    tableModel.setValueAt(StringTable.getString(19824), 1, 1);

    JTable wt = (JTable) table.getComponent();
    wt.repaint();

    TableColumnModel cm = wt.getColumnModel();
    TableColumn col = cm.getColumn(0);
    System.out.println(col.getHeaderValue());
    System.out.println(col.getIdentifier());
    System.out.println(col.getClass());
    System.out.println(wt.getColumnModel());
    System.out.println(wt.getCellRenderer(0, 0));

    System.out.println(wt.getValueAt(0, 0));
    System.out.println(wt.getValueAt(0, 1));
    System.out.println(wt.getValueAt(1, 0));
    System.out.println(wt.getValueAt(1, 1));

    tableModel.fireTableChanged(null);
    wt.repaint();
  }


  // The prompt's answer is a project name, even though the variable is called mandant. Any
  // non-null reply to the existence request, an error reply included, is reported as already
  // existing.
  public void MI_Wizard() {
    String title = StringTable.getString(19726);
    String labelText = StringTable.getString(19734);
    String mandant = null;

    mandant = GUIUtils.askFor(title, labelText);
    if (mandant == null) {
      return;
    }

    // Existiert ein Project
    String ret;
    ret = callBack.callAndWait(StringTable.getString(19747),
        JEUtil.tag(StringTable.getString(19747),
            JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(17847), mandant)));

    if (ret != null) {
      title = StringTable.getString(19726);
      String textStart = StringTable.getString(19760);
      String textEnd = StringTable.getString(17363);
      GUIUtils.say(GUIUtils.local(title),
          GUIUtils.local(textStart) + mandant + GUIUtils.local(textEnd));
      return;
    }

    // The project is created on the server, then requested again, and its nodes are added only
    // when that reply is present and not an error.
    ret = callBack.callAndWait(StringTable.getString(19769),
        JEUtil.tag(StringTable.getString(19780),
            JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(17847), mandant)));
    if (handleError(ret) == true) {
      return;
    }

    ret = callBack.callAndWait(StringTable.getString(19747),
        JEUtil.tag(StringTable.getString(19747),
            JEUtil.tag(StringTable.getString(17839), callBack.getMandant())
                +
                JEUtil.tag(StringTable.getString(17847), mandant)));

    if (ret != null && handleError(ret) == false) {
      addProjectNodes(callBack.getMandant(), ret);
    }
  }

  // Queues ExpandTreeTask on the Swing event thread.
  public void onlyForTest() {
    ExpandTreeTask task = new ExpandTreeTask(this);
    SwingUtilities.invokeLater(task);
  }


  // Dispatches on which marker string the changed field's id contains: color, image, a second
  // image kind, gradient, or any other data field. Where a component id is needed, it is the text
  // between the first and second separator; for example, an id p s C s x with separator s gives C.
  public void performDocumentEvent(DocumentEvent documentEvent, String id) {
    if (id.indexOf(StringTable.getString(17798)) >= 0) {
      String temp;
      temp = id.substring(id.indexOf(StringTable.getString(5753)) + 1);
      String componentId = temp.substring(0, temp.indexOf(StringTable.getString(5753)));
      String backgroundColor = JEUtil.getJC(id).getValue();
      // The button id combines a prefix, the component id, a suffix and the last character of the
      // field id. For example, a field id ending in 2 targets the button whose id ends in suffix
      // plus 2. When the id ends with one specific suffix, that last character is left off.
      String buttonId = StringTable.getString(16926)
          + componentId + StringTable.getString(19579)
          + id.substring(id.length() - 1);
      if (id.endsWith(StringTable.getString(19592))) {
        buttonId = StringTable.getString(16926)
            + componentId + StringTable.getString(19579);
      }

      JEButton jeButton = (JEButton) JEUtil.getJO(buttonId);
      // The field's text is treated as a hex color and becomes the button background.
      jeButton.setBackground(JEUtil.hexToColor(backgroundColor));
      return;
    } else if (id.indexOf(StringTable.getString(16482)) >= 0) {
      String temp;
      temp = id.substring(id.indexOf(StringTable.getString(5753)) + 1);
      String componentId = temp.substring(0, temp.indexOf(StringTable.getString(5753)));
      String jeLabelId = StringTable.getString(16910)
          + componentId + StringTable.getString(19598);
      String imageUrl = JEUtil.getJC(id).getValue();

      JELabel jeLabel = (JELabel) JEUtil.getJO(jeLabelId);
      String fileName = JEObject.getProjectDirectory()
          + StringTable.getString(539) + imageUrl;
      jeLabel.setIcon(new ImageIcon(fileName));
      return;
    } else if (id.indexOf(StringTable.getString(16503)) >= 0) {
      String temp;
      temp = id.substring(id.indexOf(StringTable.getString(5753)) + 1);
      String componentId = temp.substring(0, temp.indexOf(StringTable.getString(5753)));
      String jeLabelId = StringTable.getString(16910)
          + componentId + StringTable.getString(19598);
      String imageUrl = JEUtil.getJC(id).getValue();
      // Unlike the previous branch, this one updates only a registered label; otherwise it reaches
      // the end of the method without further action.
      if (JEUtil.isRegisteredJO(jeLabelId)) {
        JELabel jeLabel = (JELabel) JEUtil.getJO(jeLabelId);
        String fileName = JEObject.getProjectDirectory()
            + StringTable.getString(539) + imageUrl;
        jeLabel.setIcon(new ImageIcon(fileName));
        return;
      }
    } else if (id.indexOf(StringTable.getString(19610)) >= 0) {
      // The gradient settings are read from message 1 of the active business object's XML, not
      // from the changed field.
      JEMessage msg = BusinessObjectContainer.getMessage(callBack.getMandant(), callBack.getActivBo());

      String jeButtonDataString = msg.getMessage(1);
      String x1 = StringTable.getString(19632);
      String y1 = StringTable.getString(19640);
      String x2 = StringTable.getString(19648);
      String y2 = StringTable.getString(19624);
      String cyclic = StringTable.getString(19656);
      String color1 = StringTable.getString(19663);
      String color2 = StringTable.getString(19673);

      // Ohne diesen Eintrag wird kein Verlauf gesetzt
      String checkString = JESimpleParser.getXMLSubString(jeButtonDataString, y2);
      // Without the y2 entry no gradient is applied. The other coordinates fall back to a
      // StringTable default when missing or empty.
      if (checkString == null || checkString.length() == 0) {
        return;
      }

      String x1String = JESimpleParser.getXMLSubString(jeButtonDataString, x1);
      if (x1String == null || x1String.length() == 0) {
        x1String = StringTable.getString(2067);
      }
      // A coordinate that is not numeric throws NumberFormatException out of this handler.
      float x1Float = new Float(x1String).floatValue();

      String y1String = JESimpleParser.getXMLSubString(jeButtonDataString, y1);
      if (y1String == null || y1String.length() == 0) {
        y1String = StringTable.getString(2067);
      }
      float y1Float = new Float(y1String).floatValue();

      String x2String = JESimpleParser.getXMLSubString(jeButtonDataString, x2);
      if (x2String == null || x2String.length() == 0) {
        x2String = StringTable.getString(2067);
      }
      float x2Float = new Float(x2String).floatValue();

      String y2String = JESimpleParser.getXMLSubString(jeButtonDataString, y2);
      if (y2String == null || y2String.length() == 0) {
        y2String = StringTable.getString(2067);
      }
      float y2Float = new Float(y2String).floatValue();

      boolean cyclicBoolean = false;
      String cyclicString = JESimpleParser.getXMLSubString(jeButtonDataString, cyclic);
      // The gradient cycles only when the upper-cased value equals a fixed StringTable constant.
      if (cyclicString != null && cyclicString.toUpperCase().equals(StringTable.getString(6136))) {
        cyclicBoolean = true;
      }

      Color backgroundColor = JEUtil.hexToColor(JESimpleParser.getXMLSubString(jeButtonDataString, color1));
      Color foregroundColor = JEUtil.hexToColor(JESimpleParser.getXMLSubString(jeButtonDataString, color2));
      // Each float is truncated before subtracting, and the size is at least 100x30. For example,
      // x1 0, x2 60, y1 0, y2 50 gives 100x50.
      Dimension d = new Dimension(Math.max(100, (int) x2Float - (int) x1Float), Math.max(30, (int) y2Float - (int) y1Float));
      JEButton previewJEButton = (JEButton) JEUtil.getJO(StringTable.getString(19683));
      previewJEButton.getComponent().setSize(d);
      previewJEButton.setGradientPaint(new GradientPaint(x1Float, y1Float, backgroundColor, x2Float, y2Float, foregroundColor, cyclicBoolean));
      return;
    } else {
      // Handles data fields whose business-object property has a type equal to one constant. Their
      // value is the id of a JEColor.
      JEObject jeObj = JEUtil.getJO(id);
      if (jeObj instanceof JEDataField) {
        JEDataField jf = (JEDataField) jeObj;

        // Bei Konstanten bekommt man eine JEColor zurück
        BusinessObjectProperty propsJf;
        if ((propsJf = (BusinessObjectProperty) jf.getPropertyAsObject(StringTable.getString(16831))) != null) {
          String contype = propsJf.getProperty(StringTable.getString(19703));
          if (contype.equals(StringTable.getString(16879))) {
            String value = jf.getValue();
            // The color id is looked up in preview mode. A known color tints the button behind the
            // field, darkens its text, shows the hex code and stores it as a property, while an
            // unknown id turns the button white on white.
            JEObject.setPreview(true);
            JEColor c;
            if ((c = (JEColor) JEUtil.getJO(value)) != null) {
              jf.getButtonBehind().setBackground(c.getColor());
              jf.getButtonBehind().setForeground(c.getColor().darker());
              jf.getButtonBehind().setText(c.getColorInHex());
              jf.getJEButtonBehind().setProperty(StringTable.getString(15074), c.getColorInHex());
            } else {
              jf.getButtonBehind().setBackground(Color.WHITE);
              jf.getButtonBehind().setForeground(Color.WHITE);
            }
            JEObject.setPreview(false);
          }
        }
      }
    }
  }

  // Decides the editor from the business-object property of the component. The first match wins: a
  // reference flag or a multi-select type opens the select dialog, another type opens the list
  // editor, a file flag opens a file chooser, and a color flag opens a color dialog. Components
  // without that property are ignored.
  public void performId(String id) {
    BusinessObjectProperty bo;
    String look;
    String contype;
    JEComponent jeObj = (JEComponent) JEUtil.getJO(id);
    BusinessObject boo = (BusinessObject) jeObj.getPropertyAsObject(StringTable.getString(16828));
    bo = (BusinessObjectProperty) jeObj.getPropertyAsObject(StringTable.getString(16831));
    if (bo == null) {
      return;
    }

    contype = bo.getProperty(StringTable.getString(16691));
    if (contype != null && contype.equals(StringTable.getString(1119))) {
      look = bo.getProperty(StringTable.getString(16673));
      showSelectDialog(bo.getProperties(StringTable.getString(16859)), boo, bo, id);
      return;
    }

    contype = bo.getProperty(StringTable.getString(16673));
    if (contype != null && contype.equals(StringTable.getString(17024))) {
      look = bo.getProperty(StringTable.getString(16673));
      showSelectDialog(bo.getProperties(StringTable.getString(16859)), boo, bo, id);
      return;
    }

    contype = bo.getProperty(StringTable.getString(16673));
    if (contype != null && contype.equals(StringTable.getString(17038))) {
      callBack.getDialogEditList().showDialog(id);
      return;
    }

    // A chosen file is stored only when it lies inside the project directory, as a path relative
    // to it with forward slashes. For example, project dir /p and file /p/img/a.png give
    // img/a.png.
    contype = bo.getProperty(StringTable.getString(16704));
    if (contype != null && contype.equals(StringTable.getString(1119))) {
      File file = GUIUtils.fileDialog(0);
      if (file == null) {
        String title = GUIUtils.local(StringTable.getString(19464));
        String message = GUIUtils.local(StringTable.getString(19474));
        GUIUtils.say(title, message);
        return;
      }
      String fileName = file.getPath();
      String projectPath = JEObject.getProjectDirectory();
      // When there is no project directory, nothing is stored, and the method goes on to the color
      // check.
      if (projectPath != null) {
        if (fileName.startsWith(JEObject.getProjectDirectory())) {
          fileName = fileName.substring(projectPath.length() + 1);
          fileName = fileName.replace('\\', '/');
          jeObj.setValue(fileName);
        }
        return;
      }
    }

    contype = bo.getProperty(StringTable.getString(16715));
    if (contype != null && contype.equals(StringTable.getString(1119))) {
      String color = null;
      // The dialog starts at the color the field holds. The new value comes back as a string, and
      // null means cancel.
      color = GUIUtils.colorDialog(JEUtil.hexToColor(jeObj.getValue()));
      if (color == null) {
        return;
      }
      jeObj.setValue(color);
      return;
    }
  }

  public void performKeyEvent(KeyEvent keyEvent, String id) {
    int keyCode = keyEvent.getKeyCode();
    switch (keyCode) {
      // F6 opens the help file for the id last shown by contextHelp in the help editor: base path,
      // label text and a suffix. F7 toggles freeze, and other keys are ignored.
      case java.awt.event.KeyEvent.VK_F6:
        // Hilfedatei der aktuellen Kontexthilfe im Editor oeffnen
        Client client = this;
        String helpFileName = ((JELabel) JEUtil.getJO(StringTable.getString(19218)))
            .getLabelText();
        String fileName = client.contextHelp.getBase() + helpFileName + StringTable.getString(19232);
        ((JEDataField) JEUtil.getJO(StringTable.getString(19238))).setText(fileName);
        File file = new File(fileName);
        client.callBack.getHelpEditor().setOpenFile(file);
        client.callBack.getHelpEditor().setVisible(true);
        break;
      case java.awt.event.KeyEvent.VK_F7:
        toggleFreeze();
        break;
    }
  }

  // Passes nulls for the tree-node id and the node, so the right-press branch here handles a
  // component, not a tree node.
  public void performMouseEvent(MouseEvent mouseEvent, String id) {
    performMouseEvent(mouseEvent, id, null, null);
  }

  // Passes a null node. A right press with a non-null id2 requires a node, so callers that have a
  // tree node must use the four-argument form.
  public void performMouseEvent(MouseEvent mouseEvent, String id, String id2) {
    performMouseEvent(mouseEvent, id, id2, null);
  }

  public void performMouseEvent(MouseEvent mouseEvent, String id, String id2, DefaultMutableTreeNode node) {
    // Plain moves are dropped before anything else. Every other event resets the active tree: to
    // id when id names a JETree, otherwise to null.
    int eventId = mouseEvent.getID();
    // Mausbewegungen ausfiltern
    if (eventId == MouseEvent.MOUSE_MOVED) {
      return;
    }

    JEObject jeObj = JEUtil.getJO(id);
    int button = mouseEvent.getButton();
    int clickCount = mouseEvent.getClickCount();

    if (JEUtil.getJO(id) instanceof JETree) {
      callBack.setActivTree(id);
    } else {
      callBack.setActivTree(null);
    }

    switch (eventId) {
      case java.awt.event.MouseEvent.MOUSE_CLICKED:
        SwingUtilities.isRightMouseButton(mouseEvent);
        SwingUtilities.isLeftMouseButton(mouseEvent);
        SwingUtilities.isMiddleMouseButton(mouseEvent);
        break;

      // Right press on a tree node (id2 set): nodes carrying a certain property get no menu.
      // Otherwise the add item is enabled only when the node's business object extends one of two
      // values, and the tree menu opens for the forms and hierarchy trees.
      case java.awt.event.MouseEvent.MOUSE_PRESSED:
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
          if (id2 != null) {
            JETreeNode treeNode = (JETreeNode) node.getUserObject();
            if (treeNode.getProperty(StringTable.getString(16474)) != null) {
              return;
            }

            // Prüfe auf Extend... wenn ja, dann Buttons setzen
            String voidType = StringTable.getString(19018);
            String boName = treeNode.getProperty(StringTable.getString(16828));
            BusinessObject bo = BusinessObject.getBusinessObjectsByName(boName);
            String extend = bo.getExtends();
            if (voidType.equals(StringTable.getString(19018))) {
              if (extend != null && ((extend.equals(StringTable.getString(19032))) || (extend.equals(StringTable.getString(19044))))) {
                JEComponent c = JEUtil.getJC(StringTable.getString(19062));
                c.setEnabled(true);
              } else  // Button -> Add Ohne Extend nicht aktivieren
              {
                JEComponent c = JEUtil.getJC(StringTable.getString(19062));
                c.setEnabled(false);
              }
            }

            // MenuForms
            if (id.equals(StringTable.getString(18657)) || id.equals(StringTable.getString(18505))) {
              JPopupMenu jMenu = (JPopupMenu) ((JEMenu) JEUtil.getJO(StringTable.getString(19018))).getComponent();

              jMenu.show((Component) mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
            }

            // MenuVmls
            if (id.equals(StringTable.getString(18516))) {
              JPopupMenu jMenu = (JPopupMenu) ((JEMenu) JEUtil.getJO(StringTable.getString(19018))).getComponent();

              jMenu.show((Component) mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
            }
            return;
          }

          // Right press on a component: the id becomes the selected id. The object menu opens only
          // when the component's business-object property has a certain entry, and its third item
          // is disabled for objects that are not JEComponents.
          if (id != null) {
            callBack.setSelectedId(id);
            BusinessObjectProperty boProps = (BusinessObjectProperty) jeObj.getPropertyAsObject(StringTable.getString(16831));
            if (boProps != null && boProps.getProperty(StringTable.getString(16691)) != null) {
              JEComponent c = JEUtil.getJC(StringTable.getString(19076));
              c.setEnabled(true);
              JEComponent c1 = JEUtil.getJC(StringTable.getString(19089));
              c1.setEnabled(true);
              c = JEUtil.getJC(StringTable.getString(19102));
              c.setEnabled(true);
              if (!(jeObj instanceof JEComponent)) {
                c = JEUtil.getJC(StringTable.getString(19102));
                c.setEnabled(false);
              }

              // MenuObject
              JPopupMenu jMenu = (JPopupMenu) ((JEMenu) JEUtil.getJO(StringTable.getString(19118))).getComponent();

              jMenu.show((Component) mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
            }
          }
        }
        SwingUtilities.isLeftMouseButton(mouseEvent);
        SwingUtilities.isMiddleMouseButton(mouseEvent);
        break;

      case java.awt.event.MouseEvent.MOUSE_RELEASED:
        // Clearing dragStart ends any drag, so the next MOUSE_DRAGGED starts a new one from the
        // current point.
        dragStart = null;
        SwingUtilities.isRightMouseButton(mouseEvent);
        SwingUtilities.isLeftMouseButton(mouseEvent);
        SwingUtilities.isMiddleMouseButton(mouseEvent);
        break;

      case java.awt.event.MouseEvent.MOUSE_ENTERED:
        // During a drag the cursor saved at its start is kept. The splitter gets a west cursor
        // without setting resizeCursor, so its drag does not change the edge-resize choice.
        if (dragStart != null) {
          GUIUtils.setCursor(savedCursor);
        } else if (id.equals(StringTable.getString(19132))) {
          GUIUtils.setCursor(java.awt.Cursor.W_RESIZE_CURSOR);
        } else if (id.equals(StringTable.getString(19143))) {
          // Within 15 pixels of either end of a side border a diagonal cursor is chosen, and
          // elsewhere a straight one. For example, on a 600-pixel-high right border, y 590 lies
          // past 585, so the cursor is SE. The chosen value is kept in resizeCursor for the drag.
          final int resizeCornerSize = 15;
          if (mouseEvent.getY() < resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.NE_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.NE_RESIZE_CURSOR;
          } else if (mouseEvent.getY() > JEUtil.getJC(StringTable.getString(19143)).getComponent().getHeight() - resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.SE_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.SE_RESIZE_CURSOR;
          } else {
            GUIUtils.setCursor(java.awt.Cursor.E_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.E_RESIZE_CURSOR;
          }
        } else if (id.equals(StringTable.getString(19154))) {
          final int resizeCornerSize = 15;
          if (mouseEvent.getY() < resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.NW_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.NW_RESIZE_CURSOR;
          } else if (mouseEvent.getY() > JEUtil.getJC(StringTable.getString(19154)).getComponent().getHeight() - resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.SW_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.SW_RESIZE_CURSOR;
          } else {
            GUIUtils.setCursor(java.awt.Cursor.W_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.W_RESIZE_CURSOR;
          }
        } else if (id.equals(StringTable.getString(19165))) {
          // The bottom and top borders use the same 15-pixel rule along x.
          final int resizeCornerSize = 15;
          if (mouseEvent.getX() < resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.SW_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.SW_RESIZE_CURSOR;
          } else if (mouseEvent.getX() > JEUtil.getJC(StringTable.getString(19165)).getComponent().getWidth() - resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.SE_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.SE_RESIZE_CURSOR;
          } else {
            GUIUtils.setCursor(java.awt.Cursor.S_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.S_RESIZE_CURSOR;
          }
        } else if (id.equals(StringTable.getString(19177))) {
          final int resizeCornerSize = 15;
          if (mouseEvent.getX() < resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.NW_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.NW_RESIZE_CURSOR;
          } else if (mouseEvent.getX() > JEUtil.getJC(StringTable.getString(19177)).getComponent().getWidth() - resizeCornerSize) {
            GUIUtils.setCursor(java.awt.Cursor.NE_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.NE_RESIZE_CURSOR;
          } else {
            GUIUtils.setCursor(java.awt.Cursor.N_RESIZE_CURSOR);
            resizeCursor = java.awt.Cursor.N_RESIZE_CURSOR;
          }
        }
        break;

      case java.awt.event.MouseEvent.MOUSE_EXITED:
        // Leaving a component clears the wait cursor through GUIUtils.
        GUIUtils.setWaitCursor(false);
        break;

      case java.awt.event.MouseEvent.MOUSE_DRAGGED:
        // Splitter drag. The first event records the start point, cursor, panel width and origin.
        // Later events compute dx as start x minus current x, so dragging left widens the panel:
        // start x 800 and current x 750 with start width 300 give 350.
        if (id.equals(StringTable.getString(19132))) {
          JEPanel jePanel = (JEPanel) JEUtil.getJC(StringTable.getString(18721));
          JPanel jPanel = jePanel.getJPanel();

          Point ps = GUIUtils.getLocationOnScreen(mouseEvent);
          Point ps2 = mouseEvent.getPoint();

          if (dragStart != null) {
            int dx = dragStart.x - ps.x;
            final int minimumWidth = 10;
            int w = startWidth + dx;
            // Widths of 10 or less are ignored. Shrinking below the current width is always
            // allowed, while growing is allowed only while the tabbed pane is wider than 200.
            if (w > minimumWidth) {
              JETabbedPane jeTab = (JETabbedPane) JEUtil.getJO(StringTable.getString(19189));
              JTabbedPane jTab = jeTab.getJTabbedPane();
              int maxWidth = jTab.getWidth();
              if (maxWidth > 200 || w <= jPanel.getWidth()) {
                jPanel.setPreferredSize(new Dimension(w, jPanel.getHeight()));
              }
            }
          } else {
            dragStart = ps;
            savedCursor = resizeCursor;
            startWidth = jPanel.getWidth();
            dragOrigin = jPanel.getLocationOnScreen();
          }
        } else if (id.equals(StringTable.getString(19205))) {

          // Window move. The first event records the start point and the root pane's screen
          // location, and each later event places the frame at that location plus the mouse
          // offset.
          Point ps = GUIUtils.getLocationOnScreen(mouseEvent);
          if (dragStart != null) {
            int dx = ps.x - dragStart.x;
            int dy = ps.y - dragStart.y;
            Point loc = new Point(dragOrigin.x + dx, dragOrigin.y + dy);
            frame.setLocation(loc);
          } else {
            dragStart = ps;
            savedCursor = resizeCursor;
            dragOrigin = JEGlobal.getRootPane().getLocationOnScreen();
          }
        } else if (id.equals(StringTable.getString(19143)) || id.equals(StringTable.getString(19154)) || id.equals(StringTable.getString(19165)) || id.equals(StringTable.getString(19177))) {

          // Border resize. The first event only records the start point, the frame bounds and the
          // origin, and later events work from those, so the size does not drift.
          Point mousePoint = GUIUtils.getLocationOnScreen(mouseEvent);

          if (dragStart == null) {
            dragStart = mousePoint;
            savedCursor = resizeCursor;
            startBounds = frame.getBounds();
            dragOrigin = JEGlobal.getRootPane().getLocationOnScreen();
            return;
          }

          int dx = mousePoint.x - dragStart.x;
          int dy = mousePoint.y - dragStart.y;
          int newWidth = startBounds.width + dx;
          int newHeight = startBounds.height + dy;

          // Edges on the north or west move the origin by the offset and shrink the size by it.
          // For example, NW with dx -20 and dy -10 moves up-left and grows by 20 by 10. The south
          // edge changes only the height through setSize.
          if (resizeCursor == java.awt.Cursor.S_RESIZE_CURSOR) {
            frame.setSize(startBounds.width, newHeight);
          } else if (resizeCursor == java.awt.Cursor.N_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x, dragOrigin.y + dy,
                startBounds.width, startBounds.height - dy);
          } else if (resizeCursor == java.awt.Cursor.W_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x + dx, dragOrigin.y,
                startBounds.width - dx, startBounds.height);
          } else if (resizeCursor == java.awt.Cursor.E_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x, dragOrigin.y,
                startBounds.width + dx, startBounds.height);
          } else if (resizeCursor == java.awt.Cursor.NW_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x + dx, dragOrigin.y + dy,
                startBounds.width - dx, startBounds.height - dy);
          } else if (resizeCursor == java.awt.Cursor.NE_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x, dragOrigin.y + dy,
                newWidth, startBounds.height - dy);
          } else if (resizeCursor == java.awt.Cursor.SW_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x + dx, dragOrigin.y,
                startBounds.width - dx, newHeight);
          } else if (resizeCursor == java.awt.Cursor.SE_RESIZE_CURSOR) {
            setMainBounds(dragOrigin.x, dragOrigin.y,
                newWidth, newHeight);
          }
        }
        break;
      case java.awt.event.MouseEvent.MOUSE_WHEEL:
        break;
    }
  }


  // Every resize branch except the south edge sets the frame bounds through here.
  private void setMainBounds(int x, int y, int width, int height) {
    Rectangle r = new Rectangle(x, y, width, height);
    frame.setBounds(x, y, width, height);
  }

  // For three tab ids: when the data field named from a prefix, the active business object and a
  // suffix exists and is empty, the first record is loaded through BT_First.
  public void performTabbedPane(String id) {
    JEDataField jef;
    String value;
    if (id.equals(StringTable.getString(18958))
        || id.equals(StringTable.getString(18981))
        || id.equals(StringTable.getString(18998))) {
      if ((jef = (JEDataField) JEUtil.getJO(StringTable.getString(5743) + callBack.getActivBo()
          + StringTable.getString(18933))) != null
          && ((value = jef.getValue()) == null
          ||
          value.length() == 0)) {
        BT_First();
      }
    }
  }

  // Only ids starting with one prefix are mirrored in the id combo box. The second argument picks
  // add or remove, and any other value does nothing.
  private static void updateIdComboBox(String id, String addOrRemove) {
    if (id.startsWith(StringTable.getString(18950))) {
      if (addOrRemove.equals(StringTable.getString(18954))) {
        JEComboBox cb = (JEComboBox) JEUtil.getJO(StringTable.getString(18547));
        cb.addItem(id);
      } else if (addOrRemove.equals(StringTable.getString(17715))) {
        JEComboBox cb = (JEComboBox) JEUtil.getJO(StringTable.getString(18547));
        cb.removeItem(id);
      }
    }
  }

  // Fills the selection tree with the objects referenced by v, in preview mode. The tree is taken
  // from the non-preview object map. When no project is open, the dialog opens without that
  // refill.
  private void showSelectDialog(Vector v, BusinessObject bo, BusinessObjectProperty bop, String id) {
    v.elements();

    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), callBack.getProjectName());
    if (project != null) {
      JEObject.setPreview(true);
      JETree jeTree = (JETree) JEObject.getObjectsNonPreviewHashMap().get(StringTable.getString(18746));
      project.refObjectsToTree(v, bo, jeTree);
      JEObject.setPreview(false);
    }

    // Single / Multi
    String contype = bop.getProperty(StringTable.getString(16673));
    String look = bop.getProperty(StringTable.getString(17024));

    // The dialog is multi-select only when the property equals the multi-select constant.
    contype = bop.getProperty(StringTable.getString(16673));
    // Without the property the dialog is single select.
    if (StringTable.getString(17024).equals(contype)) {
      callBack.getDialogClient().showMultiSelectId(id);
    } else {
      callBack.getDialogClient().showSelectId(id);
    }
  }

  // The project is found by the node's name. The selected id is reset first so an earlier
  // selection does not linger. Project nodes and hierarchy nodes are filled only while they have
  // no children, so later clicks do not reload them.
  public void selectTreeNode(String id, JETreeNode treeNode) {
    String componentLevel1;

    JEasyProject project = JEasyProject.getProjectByName(callBack.getMandant(), treeNode.getName());

    componentLevel1 = treeNode.getProperty(StringTable.getString(18529));
    callBack.setSelectedTreeNode(treeNode);
    callBack.setSelectedId(null);
    if (componentLevel1 != null && componentLevel1.equals(StringTable.getString(1119))) {
      if (treeNode.getTreeNode().getChildCount() > 0) {
        return;
      }

      // In server mode, expanding an empty project node opens the project with a null node.
      if (isServerMode()) {
        project.openProject(null);
      }

      return;
    }
    if ((componentLevel1 = treeNode.getProperty(StringTable.getString(18534))) != null
        && componentLevel1.equals(StringTable.getString(1119))) {
      if (treeNode.getTreeNode().getChildCount() > 0) {
        return;
      }

      project.fillObjectHierarchy();

      return;
    }

    String bo;
    // Business-object nodes name their project in another property. The record is shown with the
    // node's name as id, and that business object becomes the active one.
    if ((componentLevel1 = treeNode.getProperty(StringTable.getString(16828))) != null) {
      bo = componentLevel1;
      componentLevel1 = treeNode.getProperty(StringTable.getString(16461));
      project = JEasyProject.getProjectByName(callBack.getMandant(), componentLevel1);
      project.showBO(bo, treeNode.getName(), getLocale());
      callBack.setActivBo(bo);
    }

    String objectId;
    // Object nodes, which carry both a marker and an id property, set the selected id that
    // MI_PP_JumpId and the delete handler use.
    if ((componentLevel1 = treeNode.getProperty(StringTable.getString(17126))) != null
        && (objectId = treeNode.getProperty(StringTable.getString(15074))) != null) {
      callBack.setSelectedId(objectId);
    }

  }

  public void setActivView(String label) {
    if (label.equals(StringTable.getString(18727))) {

    } else if (label.equals(StringTable.getString(18737))) {

    }
  }

  // Hidden help makes the help button flat, with no fill and no border, and hides the editor
  // panel; shown help restores both.
  public void setContextHelpVisible(boolean v) {
    contextHelpVisible = v;

    JEButton jeb = (JEButton) JEUtil.getJO(StringTable.getString(18709));
    JButton jb = (JButton) jeb.getComponent();
    jb.setContentAreaFilled(v);
    jb.setBorderPainted(v);

    JEComponent panelEditor = JEUtil.getJC(StringTable.getString(18721));
    panelEditor.setVisible(v);
  }

  // The freeze button's icon is swapped between two registered images to show the state.
  public void setFreeze(boolean b) {
    if (b == false) {
      frozen = false;
      JEButton jeButton = (JEButton) JEUtil.getJO(StringTable.getString(18668));
      JEImageIcon jeImage = (JEImageIcon) JEUtil.getJO(StringTable.getString(18684));
      jeButton.setIcon(jeImage.getIcon());
    } else {
      frozen = true;
      JEButton jeButton = (JEButton) JEUtil.getJO(StringTable.getString(18668));
      JEImageIcon jeImage = (JEImageIcon) JEUtil.getJO(StringTable.getString(18697));
      jeButton.setIcon(jeImage.getIcon());
    }
  }

  // Besides storing the mode, this puts the marker panel into one of the two trees: the forms tree
  // in client mode and the other tree in server mode. Client mode also removes one menu item. The
  // UI must be registered before this call, and other values only store the mode.
  public void setMode(int mode) {
    this.mode = mode;


    if (mode == CLIENTMODE) {
      // Panel in den Baum einfuegen
      JEPanel serverMarker = (JEPanel) JEUtil.getJO(StringTable.getString(18624));
      JETree jeTree = (JETree) JEUtil.getJO(StringTable.getString(18505));
      jeTree.setupComponent();
      jeTree.add(serverMarker.getComponent(), StringTable.getString(7534),
          serverMarker.getId());

      // Loesche den Server-Menueeintrag
      JEMenu jeMenu = (JEMenu) JEUtil.getJO(StringTable.getString(18636));
      JEMenuItem jeMenuItem = (JEMenuItem) JEUtil.getJO(StringTable.getString(18647));
      jeMenu.getComponent().remove(jeMenuItem.getComponent());
    }

    if (mode == SERVERMODE) {
      // Panel in den Baum einfuegen
      JEPanel serverMarker = (JEPanel) JEUtil.getJO(StringTable.getString(18624));
      JETree jeTree = (JETree) JEUtil.getJO(StringTable.getString(18657));
      jeTree.setupComponent();
      jeTree.add(serverMarker.getComponent(), StringTable.getString(7534),
          serverMarker.getId());
    }
  }

  // Keeps children without a locale and children whose locale differs from excludeString. For
  // example, locales null, de and en with de excluded keep the first and the last. A null parent
  // gives an empty string.
  private static String joinChildrenExcluding(JENode parentNode,
      String excludeString) {
    if (parentNode == null) {
      return "";
    }

    String childrenText = "";

    int childrenCount = parentNode.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      JENode childNode = (JENode) parentNode.getChildAt(i);
      String locale = childNode.getElement().getAttribute(StringTable.getString(17480));
      if (locale == null) {
        childrenText = childrenText + childNode.toString();
      } else if (!locale.equals(excludeString)) {
        childrenText = childrenText + childNode.toString();
      }
    }

    return childrenText;
  }

  // Used by F7 and the freeze button so both stay in step with isFreeze.
  private void toggleFreeze() {
    if (isFreeze()) {
      setFreeze(false);
    } else {
      setFreeze(true);
    }
  }

  // Returns true at once when no project is open. Otherwise the user must confirm, with answer 0,
  // and MI_Clear must succeed, and it may ask again about unsaved changes. The project name is
  // then reset, and false means stop.
  private boolean confirmAndClear() {
    if (callBack.getProjectName() != null) {
      String title = GUIUtils.local(StringTable.getString(18566));
      String text = GUIUtils.local(StringTable.getString(18581));

      int ret = GUIUtils.answer(title, text);

      if (ret != 0) {
        return false;
      }
      boolean isClear = MI_Clear();
      if (!isClear) {
        return false;
      }
      callBack.setProjectName(null, null);
    }
    return true;
  }

  // Baut aus einer importierten Datei ein lokales Projekt auf (wird vom Import-Thread aufgerufen)
  static void openImportedProject(Client client, File sourceFile, JENode projectNode, String projectName) {
    // The empty mandant marks a local project. The setup repeats MI_Paste's, with the given
    // project name in place of the fixed one.
    String mandant = "";
    JETree treeJForm = (JETree) JEUtil.getJO(StringTable.getString(18505));
    JETree treeVml = (JETree) JEUtil.getJO(StringTable.getString(18516));

    JEasyProject project = new JEasyProject(mandant, projectName);

    JETreeNode subTreeJFormNode = ComponentBuilder.buildTreenode(mandant, projectName, projectName);
    subTreeJFormNode.setProperty(StringTable.getString(18529), StringTable.getString(1119));
    subTreeJFormNode.add(treeJForm);
    project.setProjectNode(subTreeJFormNode);

    JETreeNode subTreeVmlNode = ComponentBuilder.buildTreenode(mandant, projectName + StringTable.getString(18532), projectName);
    subTreeVmlNode.setProperty(StringTable.getString(18534), StringTable.getString(1119));
    subTreeVmlNode.add(treeVml);
    project.setProjectHierarchyNode(subTreeVmlNode);

    // The tree nodes are attached before the project is opened, so the project's content is placed
    // under them.
    project.openProject(projectNode);

    // Id-Combobox
    Vector idsOfType = project.getIdsOfType(StringTable.getString(18538));
    // The combo box is rebuilt with one fixed first entry followed by every id of one type in the
    // new project.
    JEComboBox c = (JEComboBox) JEUtil.getJO(StringTable.getString(18547));
    c.clear();
    c.addItem(StringTable.getString(374));

    Enumeration elements = idsOfType.elements();
    while (elements.hasMoreElements()) {
      c.addItem((String) elements.nextElement());
    }
    // The project is recorded with the file name and its parent directory, which later save and
    // import handlers read back through the callback.
    client.callBack.setProjectName(sourceFile.getName(), sourceFile.getParent());
  }
}
