/*
 * Starts the program either as an applet or as a standalone application. For an application, main
 * parses command-line options into the CallBack singleton and JE settings, runs init and queues
 * ThreadStartTask; as an applet, the host calls init and start directly with appletFlag left true.
 * start loads JE object, property and business object definitions from class resources, builds the
 * start object, sets JEObject's root pane, registers the callback, loads the repository and queues
 * TreeExpandTask. appletFlag picks between the panel path and the frame path throughout.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEFrame;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JESaxParser;
import de.dalvelia.jeasy.JEStart;
import de.dalvelia.jeasy.JEUtil;
import de.dalvelia.jeasybo.BusinessObject;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.util.Enumeration;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Main with starting procedure
 */
public class Main
    extends JApplet {

  /**
   * Resource names for the JE object definitions, business objects and properties; start resolves
   * them relative to this class with getResourceAsStream.
   */
  private String jeObjResource = StringTable.getString(24031);
  private String businessObjectsResource = StringTable.getString(24052);
  private String propertiesResource = StringTable.getString(24065);


  /**
   * Set in main for application runs and again in start for applet runs; options parsed in main
   * store their values here before start uses it.
   */
  CallBack callBack;

  private static JEStart jeStart = null;
  /**
   * True by default, so an applet started by its host takes the applet path; only main sets it to
   * false.
   */
  public static boolean appletFlag = true;

  public static String ipServer;
  public static String autoFile;
  public static boolean simulation;

  public void setAppletFlag(boolean flag) {
    Main.appletFlag = flag;
  }

  /**
   * run as application
   *
   * Options: -D -I -P -R -T -U -X, each followed directly by its value
   */
  static Main instance;

  /** main program thread, started by ThreadStartTask: runs start() */
  static Thread thread = new Thread(new Runnable() { public void run() { instance.start(); } });

  /**
   * Each argument starting with '-' is read as an option letter with its value attached directly,
   * e.g. "-R/data/repo" gives 'R' with the value "/data/repo". Arguments without a leading dash
   * are skipped without a message.
   */
  public static void main(String args[]) {
    instance = new Main();

    instance.setAppletFlag(false);

    int n = args.length;
    int k = 0;

    // no parms? - produce message
    if (n == 0) {
      System.out.println(StringTable.getString(23788));
    }

    // The CallBack singleton must exist before the loop, because the U, P, R, X and T options
    // store their values in it.
    instance.callBack = CallBack.getInstance();

    // A default log level is set first, so a later -D option can replace it.
    String logLevel = StringTable.getString(23807);
    JEUtil.setLogLevel(logLevel);

    while (k < n) {
      char c = args[k].charAt(0);
      if (c == '-') {
        // A bare "-" has no option letter and is reported as an error.
        if (args[k].length() < 2) {
          System.err.println(StringTable.getString(23809));
        }
        else {
          c = args[k].charAt(1);
          switch (c) {

              // U url
            case 'U':
              // cut and print
              String url = args[k].substring(2);
              System.out.println(StringTable.getString(23838) + url);
              instance.callBack.setUrl(url);
              break;

          case 'P': // property path
              String propertyPath2 = args[k].substring(2);
              System.out.println(StringTable.getString(23886) + propertyPath2);
              instance.callBack.setPropertyPath(propertyPath2);
              break;

              // R Local Path to the Repository
            case 'R':
              // cut and print
              String repository = args[k].substring(2);
              System.out.println(StringTable.getString(23844) + repository);
              instance.callBack.setRepository(repository);
              break;

            case 'X': // expand tree
              String expand = args[k].substring(2);
              System.out.println(StringTable.getString(23905) + expand);
              instance.callBack.setExpandTree(expand);
              break;

              // D Develop mode on, set log level
            case 'D':
              // cut and print
              logLevel = args[k].substring(2);
              System.out.println(StringTable.getString(23871) + logLevel);
              // Develop mode is switched on, and the option value replaces the default log level.
              JEUtil.setDevelopMode(true);
              JEUtil.setLogLevel(logLevel);
              break;

              // I Directory From Images
            case 'I':
              // cut and print
              String iDir = args[k].substring(2);
              System.out.println(StringTable.getString(23977) + iDir);
              JEObject.setImageDirectory(iDir);
              break;

              // T templates directory
            case 'T':
              // cut and print
              String tDir = args[k].substring(2);
              System.out.println(StringTable.getString(23933) + tDir);
              instance.callBack.setTemplatesDir(tDir);
              break;

            default:
              // An unknown letter is reported with the whole argument minus its dash.
              System.err.println(StringTable.getString(24001) + args[k].substring(1) + StringTable.getString(24013));
              break;
          }
        }
      }
      k = k + 1;
    }

    // program running as application
    instance.init();
    // init runs on the calling thread, while start is deferred through ThreadStartTask on the
    // Swing event queue.
    SwingUtilities.invokeLater(new ThreadStartTask());
  }

  /**
   * InitApplication
   */
  public void init() {

    // set default parms if running as an applet
    if (appletFlag) {
      // initializing JEObject: applet and appletContext
      JEObject.setApplet(true);
      // In applet mode the applet context is passed to JEObject; the parameter read after this is
      // not kept.
      JEObject.setAppletContext(getAppletContext());

      // parms applet
      getParam(StringTable.getString(23670), "");
    }

    /* check java */
    String javaversion = System.getProperty(StringTable.getString(175));
    System.out.println(StringTable.getString(23682) + javaversion);
    System.out.println(StringTable.getString(23697));
    // The Java version is compared with the table entry as a string, not as a number, and a
    // warning is printed when it sorts lower.
    if (javaversion.compareTo(StringTable.getString(23739)) < 0) {
      System.out.println(StringTable.getString(23743));
    }

  }

  /**
   * if invoked parameter
   */
  public String getParam(String parm, String fallback) {
    // Returns the applet parameter, or fallback when the parameter is absent.
    String value = getParameter(parm);
    if (value == null) {
      return (fallback);
    }
    return (value);
  }

  /**
   * if invoked parameter numeric
   */
  public int getParam(String parm, int fallback) {
    try {
      // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
      // a missing parameter and a malformed one both keep the fallback.
      fallback = Integer.parseInt(getParameter(parm));
    }
    catch (NumberFormatException nfe) {
      // keep fallback
    }
    return (fallback);
  }

  /**
   * start
   */
  public void start() {
    // Holds the last node passed on, so the error log can name where loading stopped. The steps
    // below run in a fixed order: definitions, start object, root pane, callback registration,
    // repository load, then tree expansion. GUIUtils' prompts and cursors need the root pane set
    // here.
    JENode node = null;

    // setup Business Objects
    try {
      // JEObjects
      InputStream is1 = getClass().getResourceAsStream(jeObjResource);
      // One try block covers all three loads, so a failure skips the remaining loads but start-up
      // goes on.
      JEUtil.readJEObj(is1);

      // properties
      InputStream is = getClass().getResourceAsStream(propertiesResource);
      JENode propertiesNode = JESaxParser.parse2Tree(is);
      // Each child of the named node in the parsed properties tree is registered as one property.
      JENode propertiesRoot = propertiesNode.getNode(StringTable.getString(23527));

      for (Enumeration children = propertiesRoot.children(); children.hasMoreElements(); ) {
        node = (JENode) children.nextElement();
        BusinessObject.setProperty(node);
      }

      // businessObjects
      is = getClass().getResourceAsStream(businessObjectsResource);
      JENode bOTree = JESaxParser.parse2Tree(is);

      JENode bORoot = bOTree.getNode(StringTable.getString(23538));

      for (Enumeration children = bORoot.children(); children.hasMoreElements(); ) {
        node = (JENode) children.nextElement();
        BusinessObject.addBusinessObject(node);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      JEUtil.log('E', StringTable.getString(23546), node + "", e + "");
    }

    // The splash screen is shown only for applications; setupStartObject hides it once the start
    // component is set up.
    jeStart = JEStart.getInstance();
    JEObject.setApplet(appletFlag);

    if (!appletFlag) {
      jeStart.createSplashScreen();
      jeStart.showSplashScreen();
    }
    // *******************************************************
    // main JEObject start
    // *******************************************************
    JEObject jo = JEUtil.getJO(jeStart.getGlobalId());
    System.out.println(StringTable.getString(23570));

    if (appletFlag) {
      System.out.println(StringTable.getString(23602));
      setupStartObject(jeStart.getStartIdApplet());

      jo = JEUtil.getJO(jeStart.getStartIdApplet());
      // The start object is added to the applet's content pane, under a BorderLayout constraint
      // from the table, only if its type matches the panel type named in the table.
      if (jo.getType().equals(StringTable.getString(3633))) {
        this.getContentPane().setLayout(new BorderLayout());
        JEPanel joPanel = (JEPanel) JEUtil.getJO(jeStart.getStartIdApplet());
        JPanel cP = (JPanel) joPanel.getComponent();
        this.getContentPane().add(cP, StringTable.getString(7534));
        System.out.println(StringTable.getString(23615));
      }
    }
    else {
      setupStartObject(jeStart.getStartIdApplication());
    }

    // *******************************************************
    // show Application
    // *******************************************************
    if (!appletFlag) {
      System.out.println(StringTable.getString(23639));
      jo = new JEObject();
      jo = JEUtil.getJO(jeStart.getStartIdApplication());
      // The window is shown and its root pane becomes JEObject's root pane only if the start
      // object has the frame type from the table; the callback is registered under that object's
      // id.
      if (jo.getType().equals(StringTable.getString(3529))) {
        JEFrame window = (JEFrame) jo;
        window.setVisible(true);
        JEObject.setRootPane(window.getFrameRootPane());
        JEUtil.registerJECallBack(callBack, jo.getId());
      }
    }
    else {
      System.out.println(StringTable.getString(23657));
      jo = new JEObject();
      jo = JEUtil.getJO(jeStart.getStartIdApplet());

      JEObject.setRootPane(((JEPanel) jo).getJPanel().getRootPane());
      // In applet mode main has not run and the field is assigned only there, so the callback is
      // fetched here.
      callBack = CallBack.getInstance();
      JEUtil.registerJECallBack(callBack, jo.getId());
    }

    // initialise call back
    callBack.initJECallBack();

    // load repository from call back
    callBack.loadRepository();

    // Tree expansion is queued on the event thread after the repository load, so it runs behind
    // any Swing events already pending.
    SwingUtilities.invokeLater(new TreeExpandTask(this));
  }

  /** sets up the start object with the given id */
  private static void setupStartObject(String id) {
    // Looks up the object by id and builds its component. A NullPointerException from either step
    // is logged and printed, and in that case the splash is not hidden.
    JEObject jo = new JEObject();
    try {
      jo = JEUtil.getJO(id);
      jo.setupComponent();
      if (!appletFlag) {
        jeStart.hideSplash();
      }
    }
    catch (NullPointerException e) {
      JEUtil.log('E', StringTable.getString(23505), "", e + "");
      e.printStackTrace();
    }
  }
}
