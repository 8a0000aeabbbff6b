/*
 * Static helpers for Swing and AWT work: picking a color as hex text, file open and save dialogs,
 * prompts through JEOptionPane objects, cursor changes and the pointer's screen position. The
 * prompt and cursor methods act on the root pane held by JEObject, so that pane must be set before
 * they run. Titles, option pane ids and the strings being compared come from numbered StringTable
 * lookups. The class also holds two locale slots and the Java version, read once at class load,
 * which the version check and the mouse position helper use.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JELocale;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEOptionPane;
import de.dalvelia.jeasy.JEUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;

public class GUIUtils {
  /**
   * Shared cursors reused by setWaitCursor; setCursor(String) and setCursor(int) create new
   * cursors on each call instead.
   */
  public static final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  public static final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
  private static JELocale localeApplication = null;
  private static JELocale localeRepository = null;
  /**
   * Created lazily by getInstance; the class keeps no per-instance state, so the instance only
   * serves the non-static setCursor(String).
   */
  private static GUIUtils instance;

  /**
   * Read once at class load from a system property whose key comes from the string table;
   * isJavaVersion1_6 compares against this value.
   */
  private static String javaVersion = System.getProperty(StringTable.getString(175));

  private GUIUtils() {
  }

  public static GUIUtils getInstance() {
    if (instance == null) {
      instance = new GUIUtils();
    }
    return (instance);
  }

  /**
   * Shows a color chooser and returns the chosen color as three hex parts in the order red, green,
   * blue, or null if the user cancels. Integer.toHexString gives a single digit for values below
   * 16, so each such part gets the table prefix to keep two positions; e.g. red 255, green 8 and
   * blue 160 give "ff", the prefix plus "8", and "a0".
   */
  public static String colorDialog(Color defaultColor) {
    String colorCode;
    Color color = JColorChooser.showDialog(null, StringTable.getString(16411), defaultColor);

    if (color != null) {
      colorCode = Integer.toHexString(color.getRed());
      if (colorCode.length() < 2) {
        colorCode = StringTable.getString(2067) + colorCode;
      }
      String s = Integer.toHexString(color.getGreen());
      if (s.length() < 2) {
        s = StringTable.getString(2067) + s;
      }
      colorCode = colorCode + s;
      s = Integer.toHexString(color.getBlue());
      if (s.length() < 2) {
        s = StringTable.getString(2067) + s;
      }
      colorCode = colorCode + s;
    }
    else {
      colorCode = null;
    }
    return (colorCode);
  }



  /**
   * Shows a file dialog in the given mode (FileDialog.LOAD or FileDialog.SAVE).
   */
  public static File fileDialog(int dialogMode) {
    return (fileDialog(dialogMode, null));
  }

  /**
   * Shows a file dialog in the given mode (FileDialog.LOAD or FileDialog.SAVE).
   * In load mode only an existing file is returned.
   */
  public static File fileDialog(int dialogMode, String defaultFilename) {
    File fileObject;
    // open file
    if (dialogMode == FileDialog.LOAD) {
      // Load mode returns null both when the dialog is cancelled and when the chosen path does not
      // exist on disk.
      String filename;
      String directory;
      // Each call builds a new parent Frame with the dialog's title; setVisible(true) blocks until
      // the user closes the modal file dialog.
      FileDialog fileDialog = new FileDialog(new Frame(StringTable.getString(16389)));
      fileDialog.setName(StringTable.getString(16389));
      fileDialog.setTitle(StringTable.getString(16389));
      fileDialog.setMode(FileDialog.LOAD);
      if (defaultFilename != null) {
        fileDialog.setFile(defaultFilename);
      }
      fileDialog.setVisible(true);

      filename = fileDialog.getFile();
      // getFile returns null when the user cancels.
      if (filename == null) {
        return (null);
      }
      directory = fileDialog.getDirectory();
      fileObject = new File(directory, filename);
      if (fileObject.exists()) {
        return (fileObject);
      }
      return (null);
    }
    // save file
    else if (dialogMode == FileDialog.SAVE) {
      // Save mode returns the chosen path without checking whether it exists, so overwriting is
      // left to the caller.
      String filename;
      String directory;
      FileDialog fileDialog = new FileDialog(new Frame(StringTable.getString(16401)));
      fileDialog.setName(StringTable.getString(16401));
      fileDialog.setTitle(StringTable.getString(16401));
      fileDialog.setMode(FileDialog.SAVE);
      if (defaultFilename != null) {
        fileDialog.setFile(defaultFilename);
      }
      fileDialog.setVisible(true);

      filename = fileDialog.getFile();
      if (filename == null) {
        return (null);
      }
      directory = fileDialog.getDirectory();
      fileObject = new File(directory, filename);
      return (fileObject);
    }
    else {
      // Any mode other than LOAD or SAVE returns null without showing a dialog.
      return (null);
    }
  }

  /**
   * Places the dialog to the left of the mouse pointer with a 10 pixel gap, clamped at x 0, at a
   * fixed y of 30. It then sizes the dialog to the given width and a height of 700 and shows it.
   * E.g. pointer x 900 with width 400 gives x 490, and pointer x 300 gives 0.
   */
  public static void showDialogAtOptimalPosition(JDialog dialog, Point dialogPosition, int dialogWidth, int dialogHeight) {
    Point position = MouseInfo.getPointerInfo().getLocation();
    dialog.setLocation(Math.max(0, position.x - dialogWidth - 10), 30);
    if (dialogHeight < 0) {
      Toolkit.getDefaultToolkit().getScreenSize();
    }
    dialog.setSize(dialogWidth, 700);
    dialog.setVisible(true);
  }

  public static String askFor(String header, String message) {
    String returnString;
    // The option pane is fetched as a JE object by a table id, and each prompt method uses its own
    // id. The cast on the result must match what that pane returns.
    JEOptionPane optionPane = (JEOptionPane) JEUtil.getJO(StringTable.getString(16374));

    returnString = (String) optionPane.showOptionPane(JEObject.getRootPane(), header, message);

    return (returnString);
  }

  public static String askFor(String header, String message, String defaultText) {
    String returnString;
    JEOptionPane optionPane = (JEOptionPane) JEUtil.getJO(StringTable.getString(16374));

    returnString = (String) optionPane.showOptionPane(JEObject.getRootPane(), header, message, defaultText);

    return (returnString);
  }

  public static int answer(String header, String message) {
    int returnValue;
    // The result is cast to Integer and unboxed, so this pane must answer with a number.
    JEOptionPane optionPane = (JEOptionPane) JEUtil.getJO(StringTable.getString(16358));

    returnValue = (Integer) optionPane.showOptionPane(JEObject.getRootPane(), header, message);

    return (returnValue);
  }

  public static int answer(String header, String message, String buttonString[]) {
    int returnValue;
    JEOptionPane optionPane = (JEOptionPane) JEUtil.getJO(StringTable.getString(16342));

    // The button labels are set on the pane as a property before it is shown.
    optionPane.setProperty(StringTable.getString(15116), buttonString);

    returnValue = (Integer) optionPane.showOptionPane(JEObject.getRootPane(), header, message);

    return (returnValue);
  }

  public static String say(String header, String message) {
    String returnString;
    JEOptionPane optionPane = (JEOptionPane) JEUtil.getJO(StringTable.getString(16325));

    returnString = (String) optionPane.showOptionPane(JEObject.getRootPane(), header, message);

    return (returnString);
  }

  /**
   * Switches the root pane between the two shared cursor constants.
   */
  public static void setWaitCursor(boolean value) {
    if (value) {
      JEObject.getRootPane().setCursor(waitCursor);
    }
    else {
      JEObject.getRootPane().setCursor(defaultCursor);
    }
  }


  /**
   * Maps a cursor name, matched against table strings, to an AWT cursor type, and unmatched names
   * fall back to the default cursor. The name must not be null, because equals is called on it.
   */
  public void setCursor(String cursor) {
    if (cursor.equals(StringTable.getString(15027))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    else if (cursor.equals(StringTable.getString(16304))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    else if (cursor.equals(StringTable.getString(16309))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
    else if (cursor.equals(StringTable.getString(16315))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    else if (cursor.equals(StringTable.getString(15074))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.TEXT_CURSOR));
    }
    else if (cursor.equals(StringTable.getString(16320))) {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
    else {
      JEObject.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Returns the text unchanged; no lookup is done.
   */
  public static String local(String text) {
    return (text);
  }

  public static JELocale getLocaleApplication() {
    return localeApplication;
  }

  public static void setLocaleApplication(JELocale localeApplication) {
    GUIUtils.localeApplication = localeApplication;
  }

  public static JELocale getLocaleRepository() {
    return localeRepository;
  }

  public static void setLocaleRepository(JELocale localeRepository) {
    GUIUtils.localeRepository = localeRepository;
  }

  public static String getJavaVersion() {
    return javaVersion;
  }

  /**
   * Compares the version strings character by character, not as numbers. It returns true when the
   * property value sorts at or after the table entry.
   */
  public static boolean isJavaVersion1_6() {
    if (getJavaVersion().compareTo(StringTable.getString(879)) < 0) {
      return (false);
    }
    return (true);
  }


  /**
   * Returns the pointer position in screen coordinates. If the version check passes, a no-argument
   * method named by a table string is looked up on the event's class and invoked by reflection.
   * Any failure there is printed, and the calculation below is used instead.
   */
  public static Point getLocationOnScreen(MouseEvent mouseEvent) {
    Point point;

    if (isJavaVersion1_6()) {
      Class clsMouseEvent = mouseEvent.getClass();
      try {
        Method getLocationOnScreenMethod = clsMouseEvent.getMethod(StringTable.getString(828));
        point = (Point) getLocationOnScreenMethod.invoke(mouseEvent);
        return (point);
      }
      catch (Exception e) {
        // fallback
        System.out.println(StringTable.getString(848) + e);
      }
    }

    // Fallback: the source's screen origin plus the event offset, e.g. a component at (100, 200)
    // and an event at (5, 7) give (105, 207). The source must be a JComponent, or the cast fails.
    point = ((JComponent) mouseEvent.getSource()).getLocationOnScreen();
    point.x = point.x + mouseEvent.getX();
    point.y = point.y + mouseEvent.getY();
    return (point);
  }

  /**
   * cursorType is an AWT Cursor constant; getCursor reads the same type back from the root pane,
   * so the two can save and restore a cursor.
   */
  public static void setCursor(int cursorType) {
    JEObject.getRootPane().setCursor(new Cursor(cursorType));
  }

  public static int getCursor() {
    int value=JEObject.getRootPane().getCursor().getType();
    return value;
  }

}
