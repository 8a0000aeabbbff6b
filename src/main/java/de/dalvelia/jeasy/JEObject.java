/*
 * Holds a per-object property map and a static registry of objects keyed by id, from which UI
 * pieces are described and looked up. A static preview flag switches the registry between the
 * normal map and a lazily created preview map, and switches the global defaults between jeGlobal
 * and a preview copy taken from the Preview object. The typed getters read a string property,
 * usually take it as the id of another registered JEObject fetched with JEUtil.getJO, check that
 * object's type and return its AWT or Swing value. Most fall back to getJEGlobal() for this
 * object's type when the property is missing. The first getId call anywhere reads and checks
 * license data into shared static state that the edition queries depend on.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.TexturePaint;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class JEObject{

  public final static String ID_JESTART =  "AC_action";                         //- Jeasy Animationstart -//
  public final static String ACTIVITYBAR =  "AB";                               //- Activity Bar -//
  public final static String ANIMATION =  "AN";                                 //- Animationsobjekt -//
  public final static String BORDER =  "BO";                                    //- Rand -//
  public final static String BUSINESSOBJECT_NAME =  "BONAME";                   //- Business Objekt -//
  public final static String BUTTON =  "BT";                                    //- Jeasy Button -//
  public final static String BUTTONGROUP =  "BG";                               //- Gruppe mit den exklusiv zu wählenden Buttons -//
  public final static String CHECKBOX =  "CH";                                  //- Kontrollkästchen -//
  public final static String CHECKBOXMENUITEM =  "CM";                          //- Jeasy Checkboxmenuitem -//
  public final static String COLOR =  "CO";                                     //- Farbe -//
  public final static String COMBOBOX =  "CB";                                  //- Combobox -//
  /**
   * Mutable and static, so a change here affects every combobox created afterwards.
   */
  public static int ComboBoxButtonWidth = 30;                                   //- Breite des Combobox-Buttons -//
  public final static String COMBOLIST =  "CL";                                 //- ListenObjekt für die Darstellung in der Combo -//
  public final static String CONSTRAINTS =  "CS";                               //- Constraints für die Layoutverwaltung -//
  public final static String DATAFIELD =  "DF";                                 //- Datenfeld -//
  public final static String DATATYPE =  "DT";                                  //- Datentyp -//
  public final static String DESKTOPPANE =  "DP";                               //- Desktoppane -//
  public final static String DIALOG =  "DL";                                    //- Jeasy Dialog -//
  public final static String EDITORPANE =  "EP";                                //- Jeasy Editorpane -//
  public final static String FONT =  "FO";                                      //- Schriftart -//
  public final static String FORMAT =  "FM";                                    //- Textformat -//
  public final static String FRAME =  "FR";                                     //- Jeasy Frame -//
  public final static String GANTTGRID =  "GG";                                 //- Jeasy Gantt Grid -//
  public final static String GLOBAL =  "GL";                                    //- Globale Attribute -//
  public final static String GRADIENTPAINT =  "GP";                             //- GradientPaint -//
  public final static String HELP =  "HL";                                      //- Kontextsensitive Hilfe -//
  public final static String ICON =  "IC";                                      //- Icon -//
  /**
   * The negative INPUT_ERROR_* codes and NO_INPUT_ERROR (0) form one result space, so a new error
   * code must not reuse any of these values.
   */
  public final static int INPUT_ERROR_DATE = -3;                                //- Input Error Datumsformat -//
  public final static int INPUT_ERROR_LENGTH = -2;                              //- Input Error Feldlaenge -//
  public final static int INPUT_ERROR_MANDATORY = -6;                           //- Input Error Pflichtfeld -//
  public final static int INPUT_ERROR_PARSE = -1;                               //- Input Error Text No Number -//
  public final static int INPUT_ERROR_RANGE = -4;                               //- Input Error Bereich -//
  public final static int INPUT_ERROR_TIME = -5;                                //- Input Error Zeitformat -//
  public final static int INPUT_ERROR_REGULAREXPRESSION = -7;                   //- Invalid Eingabe basierend auf einem Regular Expression -//
  public final static int CONTEXT_HELP_FOCUS_GAINED = 1;                        //- ContextHelp Focus gained -//
  public final static int CONTEXT_HELP_FOCUS_LOST = 2;                          //- ContextHelp Focus lost -//
  public final static int CONTEXT_HELP_MOUSE_ENTERED = 3;                      //- ContextHelp Mouse entered -//
  public final static int CONTEXT_HELP_MOUSE_EXITED = 4;                        //- ContextHelp Mouse exited -//
  public final static int INPUT_ERRORS = -999;                                  //- Input Errors Methodenaufruf Rückgabeconstant -//
  public final static String INSETS =  "IN";                                    //- Insets -//
  public final static String INTERNALFRAME =  "IF";                             //- Jeasy Internalframe -//
  public final static String LABEL =  "LA";                                     //- Jeasy Label -//
  public final static String LAYEREDPANE =  "LP";                               //- Layeredpane -//
  public final static String LIST =  "LI";                                      //- Jeasy Liste -//
  public final static String LOCALE =  "LC";                                    //- JELocale -//
  public final static String MENU =  "ME";                                      //- Menu -//
  public final static String MENUBAR =  "MB";                                   //- Menubar -//
  public final static String MENUITEM =  "MI";                                  //- Jeasy Menuitem -//
  public final static String MESSAGE =  "MS";                                   //- Lokalisierte Nachricht -//
  public final static String METHODINVOCATION =  "MC";                          //- Methodenaufruf -//
  /**
   * Returned by getImageConstantProperty, getSwingConstantProperty and
   * getTabbedPaneConstantProperty when the property is missing. The getSwingConstantProperty
   * method also returns it for an unknown name. Chosen far outside the small ints those methods
   * return.
   */
  public final static int NO_CONSTANT = -123456789;                             //- Der Property ist nicht gesetzt -//
  public final static int NO_INPUT_ERROR = 0;                                   //- Kein Input Error -//
  public final static String OPTIONPANE =  "OP";                                //- Jeasy Optionpane -//
  public final static String PROGRESSBAR =  "PB";                               //- Jeasy Progressbar -//
  public final static String POPUP =  "PP";                                     //- Popupmenu -//
  public final static String PANEL =  "PA";                                     //- Jeasy Panel -//
  public final static String PROPERTIE_NAME =  "PROPNAME";                      //- Attribute Namen -//
  public final static String RADIOBUTTON =  "RB";                               //- Radiobutton -//
  public final static String RADIOBUTTONMENUITEM =  "RM";                       //- Jeasy Radiobuttonmenuitem -//
  public final static String SPINNER =  "SN";                                   //- Spinnerobjekttyp -//
  public final static String SPLITPANE =  "SP";                                 //- Jeasy Splitpane -//
  public final static String START =  "AC";                                     //- Start -//
  public final static String STRING =  "SG";                                    //- Statischer String Wert -//
  public final static String STORE =  "SR";                                     //- Ablageobjekt -//
  public final static String TABBEDPANE =  "TP";                                //- Jeasy Tabbedpane -//
  public final static String TABLE =  "TL";                                     //- Jeasy table -//
  public final static String TASKPANE =  "TA";                                  //- Taskpane -//
  public final static String TEXTUREPAINT =  "TX";                              //- Textured Paint Definition -//
  public final static String THEME =  "TH";                                     //- Jeasy Theme -//
  public final static String TIPS =  "TI";                                      //- Tips -//
  public final static String TOOLBAR =  "TB";                                   //- Jeasy Toolbar -//
  public final static String TREE =  "TR";                                      //- Baumobjekt -//
  public final static String TREENODE =  "TN";                                  //- Baumknoten -//
  public final static String WINDOW =  "WI";                                    //- Jeasy Window -//
  /**
   * When true, getId does not look for license data on the file system and uses only the class
   * resource.
   */
  private static boolean applet = false;
  private static JELocale applLocale = null;
  /**
   * Drives getObjectsHashMap, getJEGlobal, getResourceUrl and isInited, so it should be set before
   * objects are registered or set up.
   */
  private static boolean preview;
  /**
   * Initial project directory taken from the string table. getResourceUrl builds file URLs from
   * it, and setProjectDirectory replaces it.
   */
  private static String projectDirectory = StringTable.getString(1971);
  private static String imageDirectory = null;
  /**
   * Registry used outside preview mode. registerJEObject writes to it and
   * getObjectsNonPreviewHashMap always returns it.
   */
  private static JELocaleProperties objects = new JELocaleProperties();
  /**
   * Counts getId calls after the first one, but only while the license is not verified. It drives
   * the repeated warning dialogs.
   */
  private static int idCheckCount = 0;
  /**
   * Set to true only when the checksum, timestamp and version checks in getId all pass. It stays
   * false if no license data was found.
   */
  private static boolean verified = false;
  private static JELocaleProperties localeProperties = new JELocaleProperties();
  /**
   * Null until getId finds license data. isEnterprise, isProfessional and isStandard call indexOf
   * on it, so they need that to have happened first.
   */
  private static String edition;
  private static Preview previewObject;
  private static JELocaleProperties previewHashMap;
  /**
   * Shared by all instances, so only the very first getId call in the process, on whichever
   * object, runs the license read.
   */
  private static int idCallCount = 0;
  private static JRootPane rootPane = null;
  private static String rootPaneId = null;
  /**
   * Only changed inside the synchronized getUniqueNumber, so each caller gets a distinct value.
   */
  private static int uniqueCounter = 0;
  private static JEGlobal jeGlobal;
  private static JEGlobal previewGlobal;
  private static boolean globalListening = true;
  private static boolean globalAnimation = true;
  /**
   * Per-instance flag. isInited hides it while in preview mode.
   */
  private boolean inited = false;
  private boolean setuped = false;
  /**
   * Static although it is read and written through instance methods, so setAppend on one object
   * changes isAppend for all of them.
   */
  protected static boolean append;
  private boolean previewMember = false;
  /**
   * Default text printed to standard error after the license check. It is replaced from the
   * license only on the object whose getId ran the check.
   */
  private String registerText = StringTable.getString(13835);
  protected int booleanValue;
  /**
   * Values are usually Strings, but may be Vectors for repeated keys or Object arrays. The getters
   * below handle each shape.
   */
  protected JELocaleProperties propertyMap = new JELocaleProperties();
  protected String type = null;
  private static AppletContext appletContext = null;
  /**
   * Id remembered by registerJEObject or setProperties at registration time. It stays as it was
   * even if the id property changes later.
   */
  private String registeredId;

  
  /**
   * Dropping previewGlobal makes the next getJEGlobal call in preview mode fetch a fresh global
   * from the current Preview object.
   */
  public static void clearPreview(){
    //- Preview-Objekte zurücksetzen -//
    if (previewHashMap != null){
      for (Object entry : previewHashMap.getHashMap().entrySet()){
        previewHashMap = null;
      }
    }
    previewGlobal = null;
  }


  //- Clone a JEObject -//
  public static JEObject clone(String sourceId, String destinationId){
    JEObject jeObjectSource;
    JEObject jeObjectDestination;
    JELocaleProperties destinationHashmap;
    // The source must already be registered in the active registry, preview or normal, because
    // JEUtil.getJO resolves the id. Otherwise the method logs and returns null.
    if ((jeObjectSource=JEUtil.getJO(sourceId)) == null){
      JEUtil.log('E', StringTable.getString(13926), sourceId, StringTable.getString(13943));
      return null;
    }
    // The new object gets its own JELocaleProperties built from the source map, so later
    // setProperty calls on the clone write to a separate map object.
    destinationHashmap = new JELocaleProperties(jeObjectSource.getPropertieHashMap());
    Class sourceClass;
    sourceClass = jeObjectSource.getClass();
    try{
      // The concrete class must have a public constructor taking JELocaleProperties. A missing
      // constructor, or an exception thrown inside it, is caught, logged and turned into null.
      Constructor jeObjectClassConstructor = sourceClass.getConstructor(JELocaleProperties.class);
      jeObjectDestination = (JEObject)jeObjectClassConstructor.newInstance(destinationHashmap);
      // Writes the same key that getId reads, so the clone reports destinationId and
      // registerJEObject files it under that id. Registering an id that already exists replaces
      // the earlier entry.
      jeObjectDestination.setProperty(StringTable.getString(6499), destinationId);
      JEObject.registerJEObject(jeObjectDestination);
    } catch (Exception e){
      JEUtil.log('E', StringTable.getString(13926), sourceId, StringTable.getString(13967)+sourceClass+StringTable.getString(1377));
      return null;
    }
    return jeObjectDestination;
  }
  //- Methode liefert den Applet-Kontext -//
  public static AppletContext getAppletContext(){
    return appletContext;
  }
  //- Methode liefert den Applikationslocale -//
  public static JELocale getApplLocale(){
    return applLocale;
  }
  //- Methode liefert das globale Imageverzeichnis -//
  public static String getImageDirectory(){
    return imageDirectory;
  }
  //- Methode liefert den Global -//
  public static JEGlobal getJEGlobal(){
    // Outside preview mode this returns whatever setJeGlobal stored, which may still be null.
    if (!isPreview()){
      return jeGlobal;
    }else{
      if (previewGlobal != null){
        return previewGlobal;
      }else{
        // The preview global is loaded lazily and then cached. setPreviewObject must have been
        // called first, or getGlobal is called on null.
        previewObject = getPreviewObject();
        previewGlobal = previewObject.getGlobal();
        return previewGlobal;
      }
    }
  }
  //- Methode liefert hashValue aus StringBuffer -//
  private static String checksum(String algorithm, StringBuffer sb){
    // Only the algorithm named by the string-table key multiplies; for any other name the result
    // is "1". Example: for the characters a (97) and b (98) the hash goes 1 to 97 to 9506. Long
    // multiplication wraps modulo 2^64, so enough even character codes can drive it to zero. In
    // that case the last non-zero product is returned.
    long hash = 1;
    if (algorithm.equals(StringTable.getString(173))){
      for (int i=0;i<sb.length();i++){
        long last = hash;
        hash *= (long)sb.charAt(i);
        if (hash == 0){
          return ""+last;
        }
      }
    }
    return ""+hash;
  }
  //- Methode liefert das JELocaleProperties-Objekt -//
  public static JELocaleProperties getLocaleProperties(){
    return localeProperties;
  }

  //- Methode liefert die Hashmap mit allen vergebenen Objekten -//
  public static JELocaleProperties getObjectsHashMap(){
    // Every registration and lookup that goes through this method follows the current preview
    // flag, so toggling the flag switches which objects are visible.
    if (isPreview()){
      return getPreviewHashMap();
    }else{
      return objects;
    }
  }
  //- Methode liefert die HashMap mit allen vergebenen Objekten -//
  public static JELocaleProperties getObjectsNonPreviewHashMap(){
    return objects;
  }
  //- Methode liefert die HashMap mit allen vergebenen Objekten für ein Preview -//
  public static JELocaleProperties getPreviewHashMap(){
    // Created on first use, so after clearPreview or setPreviewHashMap(null) a fresh empty map
    // appears here.
    if (previewHashMap == null){
      previewHashMap = new JELocaleProperties();
    }
    return previewHashMap;
  }
  //- Methode liefert Preview-Objekt -//
  public static Preview getPreviewObject(){
    return previewObject;
  }
  //- Methode liefert das globale Projektverzeichnis -//
  public static String getProjectDirectory(){
    return projectDirectory;
  }
  //- Methode liefert das rootPane selbst -//
  public static JRootPane getRootPane(){
    return rootPane;
  }
  //- Methode liefert den Identifier des rootPanes -//
  public static String getRootPaneId(){
    return rootPaneId;
  }
  //- Methode liefert eine aktualisierte unique Zahl -//
  public static synchronized int getUniqueNumber(){
    // Pre-increment means the first call returns 1, then 2, and so on.
    return ++uniqueCounter;
  }
  //- Methode liefert, ob in Appletmodus gestartet -//
  public static boolean isApplet(){
    return applet;
  }
  //- Methode liefert die Information, ob Enterprise Edition -//
  public static boolean isEnterprise(){
    // Uses indexOf > 0, so the marker must appear after the first character of the edition string;
    // a match at index 0 counts as false. The same test is used in isProfessional and isStandard.
    if (edition.indexOf(StringTable.getString(13915)) > 0){
      return true;
    }else{
      return false;
    }
  }
  //- Methode liefert Global Animation Flag -//
  public static boolean isGlobalAnimation(){
    return globalAnimation;
  }
  //- Methode liefert Preview -//
  public static boolean isPreview(){
    return preview;
  }
  //- Methode liefert die Information, ob Professional Edition -//
  public static boolean isProfessional(){
    if (edition.indexOf(StringTable.getString(13902)) > 0){
      return true;
    }else{
      return false;
    }
  }
  //- Methode liefert die Information, ob Standard Edition -//
  public static boolean isStandard(){
    if (edition.indexOf(StringTable.getString(13893)) > 0){
      return true;
    }else{
      return false;
    }
  }
  //- HashMap-Aufbau -//
  public static void registerJEObject(JEObject jeObject){
    // getId is evaluated first, so registering the first object also triggers the one-time license
    // check. A second object with the same id replaces the first in the map.
    getObjectsHashMap().put(jeObject.getId(),jeObject);
    // Remembers the id used as the map key, separate from the live id property.
    jeObject.registeredId = jeObject.getId();
  }
  /**
   * Moves the last character to the front, then turns each pair of characters into one char. Each
   * pair gets a string-table prefix and is read with Integer.decode. Example: "3412" becomes
   * "2341", read as the pairs "23" and "41". The input needs an even length; an odd length makes
   * charAt(i+1) run past the end.
   */
  private static String unscramble(String str){
    StringBuffer sb = new StringBuffer();
    StringBuffer sb2 = new StringBuffer();
    sb.append(str.substring(str.length()-1));
    sb.append(str.substring(0,str.length()-1));
    for (int i=0;i<sb.length();i+=2){
      char c = (char)Integer.decode(StringTable.getString(13832)+sb.charAt(i)+sb.charAt(i+1)).intValue();
      sb2.append(c);
    }
    return ""+sb2;
  }
  //- Methode setzt, ob in Applet gestartet -//
  public static void setApplet(boolean b){
    applet = b;
  }
  //- Methode setzt den Applet-Context -//
  public static void setAppletContext(AppletContext context){
    appletContext = context;
  }
  //- Methode setzt den Applikations-Locale -//
  public static void setApplLocale(JELocale locale){
    applLocale = locale;
  }
  //- Methode setzt Global Animation -//
  public static void setGlobalAnimation(boolean b){
    globalAnimation = b;
  }
  //- Methode setzt Global Listening -//
  public static void setGlobalListening(boolean b){
    globalListening = b;
  }
  //- Methode setzt das globale Imageverzeichnis -//
  public static void setImageDirectory(String str){
    imageDirectory = str;
  }
  //- Methode setzt den Global -//
  public static void setJeGlobal(JEGlobal global){
    jeGlobal = global;
  }
  //- Methode setzt das JELocaleProperties-Objekt -//
  public static void setLocaleProperties(JELocaleProperties oLocaleProperties){
    localeProperties = oLocaleProperties;
  }
  //- Methode setzt Preview-Status -//
  public static void setPreview(boolean b){
    preview = b;
  }
  //- Methode setzt die HashMap mit allen vergebenen Objekten für ein Preview -//
  public static void setPreviewHashMap(JELocaleProperties hashMap){
    previewHashMap = hashMap;
  }
  //- Methode setzt das Preview-Objekt -//
  public static void setPreviewObject(Preview previewOb){
    previewObject = previewOb;
  }
  //- Methode setzt das globale Projektverzeichnis -//
  public static void setProjectDirectory(String str){
    // Each change of the project directory is echoed to standard output.
    System.out.println(StringTable.getString(13861)+str);
    projectDirectory = str;
  }
  //- Methode setzt das entsprechende rootPane -//
  public static void setRootPane(JRootPane pane){
    rootPane = pane;
  }
  //- Methode setzt den Identifier des rootPanes -//
  public static void setRootPaneId(String s){
    rootPaneId = s;
  }

  public JEObject(){
  }
  /**
   * This base constructor does not keep the map. clone calls the concrete class's constructor of
   * this signature reflectively, and this base part leaves propertyMap as a new empty map.
   */
  public JEObject(JELocaleProperties hashMap){
  }
  public JEObject(JENode node){
  }
  /**
   * Maps a named value to a small int from 1 to 6, with several names sharing a number. For
   * example, the names tested in the first and seventh branches both give 1. A missing property
   * gives 4. An unknown name gives 0 and is logged only in develop mode.
   */
  public int getBorderConstantProperty(String key){
    String propString = getProperty(key);
    if (propString == null || propString.length() == 0){
      return 4;
    }
    if (propString.equals(StringTable.getString(5764))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10538))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10556))){
       return 3;
    }
    if (propString.equals(StringTable.getString(10648))){
       return 4;
    }
    if (propString.equals(StringTable.getString(10656))){
       return 5;
    }
    if (propString.equals(StringTable.getString(10545))){
       return 2;
    }
    if (propString.equals(StringTable.getString(13733))){
       return 1;
    }
    if (propString.equals(StringTable.getString(13743))){
       return 4;
    }
    if (propString.equals(StringTable.getString(13756))){
       return 6;
    }
    if (propString.equals(StringTable.getString(13769))){
       return 3;
    }
    if (JEUtil.isDevelopMode()){
      JEUtil.log('E', StringTable.getString(13779), key, StringTable.getString(13816));
    }
    return 0;
  }
  /**
   * Resolution order: own property, then the global default for this type, then the registered
   * border object named by the property.
   */
  public Border getBorderProperty(String key){
    JEBorder jeBorder;
    String objId = getProperty(key);
    // getProperty already returns null for an empty string, so an empty value also reaches the
    // global fallback. The fallback is skipped only when getType() returns that same string-table
    // string.
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getBorderProperty(getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    // The cast requires the id to name a JEBorder. An object of another class under that id throws
    // ClassCastException rather than reaching the log.
    if ((jeBorder=(JEBorder)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(12635), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeBorder.getType() != StringTable.getString(12664)){
      JEUtil.log('E', StringTable.getString(12635), getId(), StringTable.getString(10386)+objId+StringTable.getString(12667));
      return null;
    }
    return jeBorder.getBorder();
  }
  /**
   * Like getCharProperty but with the global fallback. Only the first character is kept, so "abc"
   * yields 'a'.
   */
  public Character getCharGProperty(String key){
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      objId = getJEGlobal().getProperty(key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    return new Character(objId.charAt(0));
  }
  public Character getCharProperty(String key){
    String objId = getProperty(key);
    if (objId == null || objId.length() == 0){
      return null;
    }
    return new Character(objId.charAt(0));
  }
  /**
   * Looks up a registered colour object by id, with the global fallback when the property is
   * missing.
   */
  public Color getColorProperty(String key){
    JEColor jeColor;
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getColorProperty(getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    if ((jeColor=(JEColor)JEUtil.getJO(objId)) == null){
      // An id that names no registered object but is exactly six characters long, such as FF8000,
      // is handed to JEUtil.parseColor instead of being reported.
      if (objId.length() == 6){  //- RGB-Farbwert direkt übergeben -//
        return JEUtil.parseColor(objId);
      }
      JEUtil.log('E', StringTable.getString(12569), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeColor.getType() != StringTable.getString(12597)){
      JEUtil.log('E', StringTable.getString(12569), getId(), StringTable.getString(10386)+objId+StringTable.getString(12600));
      return null;
    }
    return jeColor.getColor();
  }
  /**
   * Unlike the other getters, the global fallback is also taken for an empty value. A wrongly
   * typed constraints object is logged but its constraints are still returned.
   */
  public GridBagConstraints getConstraintsProperty(String key){
    JEConstraints jeConstraints;
    String objId = getProperty(key);
    // The error messages below report the property key, not the looked-up id.
    if (this.getType() != StringTable.getString(3593) && (objId== null || objId.length() == 0)){
      return getJEGlobal().getConstraintsProperty(getType(),key);
    }
    if ((jeConstraints=(JEConstraints)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(12327), getId(), StringTable.getString(10386)+key+StringTable.getString(10396));
      return null;
    }
    if (jeConstraints.getType() != StringTable.getString(12361)){
      JEUtil.log('E', StringTable.getString(12327), getId(), StringTable.getString(10386)+key+StringTable.getString(12364));
    }
    return jeConstraints.getConstraints();
  }
  public Font getFontProperty(String key){
    JEFont jeFont;
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getFontProperty(getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    if ((jeFont=(JEFont)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(12160), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeFont.getType() != StringTable.getString(12187)){
      JEUtil.log('E', StringTable.getString(12160), getId(), StringTable.getString(10386)+objId+StringTable.getString(12190));
      return null;
    }
    return jeFont.getFont();
  }
  /**
   * Plain string lookup that consults the global object's raw property of the same key when this
   * object has none. It does not pass the type.
   */
  public String getGProperty(String key){
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      objId = getJEGlobal().getProperty(key);
    }
    return objId;
  }
  
    /**
     * The order is the same as getBorderProperty, but a type mismatch is only logged and the
     * gradient is still returned.
     */
    public GradientPaint getGradientPaintProperty(String key) {
        JEGradientPaint jeGradientPaint;
        String objId = getProperty(key);
        if (objId == null && this.getType() != StringTable.getString(3593)) {
            return getJEGlobal().getGradientPaintProperty(getType(), key);
        }
        if (objId == null || objId.length() == 0) {
            return null;
        }
        if ((jeGradientPaint = (JEGradientPaint) JEUtil.getJO(objId)) == null) {
            JEUtil.log('E', StringTable.getString(11984), this.getId(), StringTable.getString(10386) + objId + StringTable.getString(10396));
            return null;
        }
        if (jeGradientPaint.getType() != StringTable.getString(12020)) {
            JEUtil.log('E', StringTable.getString(11984), this.getId(), StringTable.getString(10386) + objId + StringTable.getString(12023));
        }
        return jeGradientPaint.getGradientPaint();
    }

    public String getId() {
        // These three flags must all become true for the license to count as verified.
        boolean checksumValid = false;
        boolean timestampValid = false;
        boolean versionValid = false;
        InputStream in = null;
        JEObject oJEFrame = this;
        String xmlData = "";
        //- Lizenzprüfung beim ersten Aufruf -//
        if (idCallCount++ == 0) {
            in = oJEFrame.getClass().getResourceAsStream(StringTable.getString(11772));
            // First source is a resource next to this class. Its content is reduced to the
            // sub-element named by the string-table key.
            String all;
            if (in != null) {
                all = JEUtil.is2s(in);
                xmlData = (JESimpleParser.getXMLSubString(all, StringTable.getString(11786)));
            }
            // Only when the resource gave nothing, and not in applet mode, is a file in the
            // working directory tried. A missing file is ignored silently.
            if (xmlData.length() == 0) {
                if (!applet) {
                    try {
                        in = new FileInputStream(new File(StringTable.getString(11795)));
                    } catch (FileNotFoundException fnfe) {
                        //- Datei nicht vorhanden -//
                    }
                    if (in != null) {
                        all = JEUtil.is2s(in);
                        xmlData = (JESimpleParser.getXMLSubString(all, StringTable.getString(11786)));
                    }
                }
            }
            // With no license data at all, a message is printed and every check flag stays false,
            // so the warning dialog below appears.
            if (xmlData.length() == 0) {
                System.out.println(StringTable.getString(11808));
            } else {
                // The license element is stored encoded and must be unscrambled before any field
                // can be read.
                xmlData = unscramble(xmlData);
                // Sets the shared edition string that the is-edition queries search.
                edition = (JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11861)));
                String registerTextFromLic;
                if ((registerTextFromLic = JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11863))) != null) {
                    oJEFrame.registerText = registerTextFromLic;
                }
                // The checksum covers six fields in this fixed order, with the algorithm-name
                // field appended last. Changing the order changes the resulting product.
                StringBuffer licBuf = new StringBuffer();
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11861)));
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11865)));
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11868)));
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11870)));
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11863)));
                licBuf.append(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11873)));
                String keyFromLic = JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11873));
                // The key field doubles as the algorithm name, so a license naming any other
                // algorithm checks against "1".
                String checksum = checksum(keyFromLic, licBuf);
                // Valid only if the computed product, as a decimal string, equals the stored
                // checksum field.
                checksumValid = checksum.equals(JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11876)));
                String timeStampStr = JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11868));
                // A special marker string means no expiry; otherwise the field must parse as epoch
                // milliseconds not yet passed. Other text throws NumberFormatException.
                if (timeStampStr.equals(StringTable.getString(2067))) {
                    timestampValid = true;
                } else if (System.currentTimeMillis() <= Long.parseLong(timeStampStr)) {
                    timestampValid = true;
                }
                // The version field is compared as text, character by character. For example,
                // "2.1" passes a minimum of "2.0", but "10" sorts before "9".
                String versionStr = JESimpleParser.getXMLSubString(xmlData, StringTable.getString(11870));
                String minVersion = StringTable.getString(11878);
                if (versionStr.compareTo(minVersion) >= 0) {
                    versionValid = true;
                }
            }
            // Any failed check shows a warning dialog once, and verified stays false for the rest
            // of the run.
            if (checksumValid && timestampValid && versionValid) {
                verified = true;
            } else {
                JOptionPane.showMessageDialog(null, StringTable.getString(11882), StringTable.getString(11962), JOptionPane.WARNING_MESSAGE, null);
            }
            // Printed on every first call, verified or not, using the text possibly taken from the
            // license.
            System.err.println(oJEFrame.registerText);
        } else {
            if (!verified) {
                // The post-increment compares the old value, so the dialog appears on the 16181st
                // later call while unverified.
                if (idCheckCount++ == 16180) {
                    JOptionPane.showMessageDialog(null, StringTable.getString(11882), StringTable.getString(11962), JOptionPane.WARNING_MESSAGE, null);
                }
                // After that, a further dialog appears every time the counter reaches a multiple
                // of 50000.
                if (idCheckCount % 50000 == 0) {
                    JOptionPane.showMessageDialog(null, StringTable.getString(11882), StringTable.getString(11962), JOptionPane.WARNING_MESSAGE, null);
                }
            }
        }
        // A null locale asks JELocaleProperties for the value not bound to a particular locale.
        return getProperty((JELocale) null, StringTable.getString(6499));
    }

  /**
   * Turns a named scaling hint into one of the java.awt.Image SCALE_ constants. A missing property
   * gives NO_CONSTANT, and an unknown name is logged and gives -1.
   */
  public int getImageConstantProperty(String key){
    String propString = getProperty(key);

    if (propString == null || propString.length() == 0){
      return NO_CONSTANT;
    }
    if (propString.equals(StringTable.getString(11638))){
       return Image.SCALE_DEFAULT;
    }
    if (propString.equals(StringTable.getString(11652))){
       return Image.SCALE_FAST;
    }
    if (propString.equals(StringTable.getString(11663))){
       return Image.SCALE_SMOOTH;
    }
    if (propString.equals(StringTable.getString(11676))){
       return Image.SCALE_REPLICATE;
    }
    if (propString.equals(StringTable.getString(11692))){
       return Image.SCALE_AREA_AVERAGING;
    }
    JEUtil.log('E', StringTable.getString(11713), propString, StringTable.getString(11749));
    return -1;
  }
  /**
   * No global fallback here. The property must name a registered image-icon object that currently
   * holds an icon, otherwise the problem is logged and null returned.
   */
  public ImageIcon getImageIconProperty(String key){
    JEImageIcon jeImageIcon;
    ImageIcon imageIcon;
    int scaleHint = Image.SCALE_DEFAULT;
    String objId = getProperty(key);
    if (objId == null || objId.length() == 0){
      return null;
    }
    // The cast requires a JEImageIcon under that id. Another class throws ClassCastException
    // instead of logging.
    if ((jeImageIcon=(JEImageIcon)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(11470), getId(), StringTable.getString(10386)+objId+StringTable.getString(11502)+key+StringTable.getString(10396));
      return null;
    }
    if (jeImageIcon.getType() != StringTable.getString(6763)){
      JEUtil.log('E', StringTable.getString(11470), getId(), StringTable.getString(10386)+objId+StringTable.getString(11517));
      return null;
    }
    if ((imageIcon=jeImageIcon.getIcon()) == null){
      JEUtil.log('E', StringTable.getString(11470), getId(), StringTable.getString(10386)+objId+StringTable.getString(11547));
      return null;
    }
    // Scaling happens only when both size properties are set. Both must parse as integers, because
    // getPropertyAsInteger returns null on bad input and intValue would then fail.
    if (getProperty(StringTable.getString(10119)) != null && getProperty(StringTable.getString(10134)) != null){
      Image i;
      if (getProperty(StringTable.getString(10104)) != null){
        // The hint defaults to SCALE_DEFAULT unless a hint property is present.
        scaleHint = getImageConstantProperty(StringTable.getString(10104));
      }
      if ((i = imageIcon.getImage()) != null){
        i = i.getScaledInstance(getPropertyAsInteger(StringTable.getString(10119)).intValue(),getPropertyAsInteger(StringTable.getString(10134)).intValue(),scaleHint);
        // Replaces the image inside the icon object returned by getIcon, so the scaled image is
        // what that icon holds afterwards.
        imageIcon.setImage(i);
      }
    }
    return imageIcon;
  }
  /**
   * Looks up a registered insets object by id, with the same fallback and checks as
   * getBorderProperty.
   */
  public Insets getInsetsProperty(String key){
    JEInsets jeInsets;
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getInsetsProperty(getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    if ((jeInsets=(JEInsets)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(11390), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeInsets.getType() != StringTable.getString(11419)){
      JEUtil.log('E', StringTable.getString(11390), getId(), StringTable.getString(10386)+objId+StringTable.getString(11422));
      return null;
    }
    return jeInsets.getInsets();
  }
  /**
   * Returns the JETexturePaint wrapper itself rather than a paint, for callers that build the
   * paint later for a particular component.
   */
  public JETexturePaint getJETexturePaintProperty(String key){
    JETexturePaint jeTexturePaint;
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getJETexturePaintProperty(getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    if ((jeTexturePaint=(JETexturePaint)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(11353), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeTexturePaint.getType() != StringTable.getString(4794)){
      JEUtil.log('E', StringTable.getString(11353), getId(), StringTable.getString(10386)+objId+StringTable.getString(10413));
      return null;
    }
    return jeTexturePaint;
  }
  /**
   * The value is a layout description, not an object id. JEUtil.createLayout builds a new layout
   * from it on each call.
   */
  public LayoutManager getLayoutProperty(String key){
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getLayoutProperty(this.getType(),key);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    return JEUtil.createLayout(objId);
  }
  public JELocaleProperties getPropertieHashMap(){
    return propertyMap;
  }
  /**
   * A ClassCastException means the stored value is not a String, typically a Vector of repeated
   * values. In that case the first element is used.
   */
  public String getProperty(JELocale locale, String key){
    String propString = null;
    try{
      propString = (String)propertyMap.get(locale, key);
    } catch (ClassCastException cce){
      Vector v = getPropertyAsVector(locale, key);
      propString = (String)v.elementAt(0);
    }
    // Empty strings are reported as null, which every caller relies on when it tests for a missing
    // property.
    if (propString == null || propString.length() == 0){
      return null;
    }else{
      return propString;
    }
  }
  public String getProperty(String key){
    String propString = null;
    try{
      propString = (String)propertyMap.get(key);
    } catch (ClassCastException cce){
      Vector v = getPropertyAsVector(key);
      propString = (String)v.elementAt(0);
    }
    if (propString == null || propString.length() == 0){
      return null;
    }else{
      return propString;
    }
  }
  /**
   * An array value is returned as stored. Anything else is split on whitespace, so "a b  c" gives
   * {"a", "b", "c"}.
   */
  public Object[] getPropertyAsArray(String key){
    String[] stringArray;
    StringTokenizer strTok;
    int i;
    Object o = propertyMap.get(key);
    if (o == null){
      return null;
    }else{
      if (o instanceof Object[]){
         return (Object[])o;
      }else{
        strTok = new StringTokenizer(o.toString());
        stringArray = new String[strTok.countTokens()];
        i = 0;
        while (strTok.hasMoreTokens()){
          stringArray[i++] = strTok.nextToken();
        }
      }
    }
    return stringArray;
  }
  /**
   * Compares the upper-cased text with two string-table words. Any other non-empty text gives
   * null, as does a missing value when there is no global default.
   */
  public Boolean getPropertyAsBoolean(String key){
    String propString = getProperty(key);
    if (propString == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getBooleanProperty(getType(),key);
    }
    if (propString == null || propString.length() == 0){
      return null;
    }else{
      if (propString.toUpperCase().equals(StringTable.getString(6136))){
        return new Boolean(true);
      }else{
        if (propString.toUpperCase().equals(StringTable.getString(5197))){
          return new Boolean(false);
        }else{
          return null;
        }
      }
    }
  }
  /**
   * Unparseable text is logged with the key and gives null rather than throwing.
   */
  public Double getPropertyAsDouble(String key){
    String propString = getProperty(key);
    if (propString == null || propString.length() == 0){
      return null;
    }else{
      try{
        return new Double(propString);
      }catch(Exception e){
        JEUtil.log('E', StringTable.getString(11308), getId(), StringTable.getString(11281)+key+StringTable.getString(11337));
        return null;
      }
    }
  }
  /**
   * Non-numeric text gives null with a log entry, except for the one key whose value may be a
   * single character. For that key "A" gives 65, its char code.
   */
  public Integer getPropertyAsInteger(String key){
    String propString = getProperty(key);
    if (propString == null || propString.length() == 0){
      return null;
    }else{
      try{
        return new Integer(propString);
      }catch(Exception e){
        if (key.equals(StringTable.getString(4963))){  //- Einzelnes Zeichen als Zahlwert -//
          return new Integer((int)propString.charAt(0));
        }else{
          JEUtil.log('E', StringTable.getString(11255), getId(), StringTable.getString(11281)+key+StringTable.getString(11291));
          return null;
        }
      }
    }
  }
  public Object getPropertyAsObject(String key){
    return propertyMap.get(key);
  }
  /**
   * Looks up a key inside a category, matching the category form of setProperty and
   * removeProperty.
   */
  public Object getPropertyAsObject(String category, String key){
    return propertyMap.get(category, key);
  }
  /**
   * Only an exact Vector is returned as is; any other value, including a Vector subclass, is
   * wrapped in a new one-element Vector.
   */
  public Vector getPropertyAsVector(JELocale locale, String key){
    Vector vector;
    Object obj = propertyMap.get(locale, key);
    if (obj == null){
      return null;
    }else{
      if (obj.getClass() == Vector.class){
         return (Vector)obj;
      }else{
        vector = new Vector(1);
        vector.add(obj);
      }
    }
    return vector;
  }
  public Vector getPropertyAsVector(String key){
    Vector vector;
    Object obj = propertyMap.get(key);
    if (obj == null){
      return null;
    }else{
      if (obj.getClass() == Vector.class){
         return (Vector)obj;
      }else{
        vector = new Vector(1);
        vector.add(obj);
      }
    }
    return vector;
  }
  /**
   * Returns the property if present and null otherwise, the same as a direct getProperty call.
   */
  public String getReferenceButtonBehind(){
    if (getProperty(StringTable.getString(11233)) != null){
      return getProperty(StringTable.getString(11233));
    }else{
      return null;
    }
  }
  /**
   * Priority order: the first reference key, then the second, then the object's own id key.
   */
  public String getReferenceId(){
    if (getProperty(StringTable.getString(10052)) == null){
      if (getProperty(StringTable.getString(5608)) == null){
        return getProperty(StringTable.getString(6499));
      }else{
        return getProperty(StringTable.getString(5608));
      }
    }else{
      return getProperty(StringTable.getString(10052));
    }
  }
  public String getRegisterText(){
    return this.registerText;
  }
  /**
   * In preview mode the URL is a prefix plus the image directory (or, if that is unset, the
   * project directory), a separator and the name. A malformed URL prints a message and gives null.
   */
  public URL getResourceUrl(String propName){
    URL urlReturn;
    String urlString;
    if (this.isPreview()){
      try{
        if (getImageDirectory() != null){
          urlString = StringTable.getString(11070)+getImageDirectory()+StringTable.getString(539)+propName;
          return new URL(urlString);
        }else{
          urlString = StringTable.getString(11070)+getProjectDirectory()+StringTable.getString(539)+propName;
          return new URL(urlString);
        }
      }catch(MalformedURLException mue){
        System.out.println(StringTable.getString(11079));
        return null;
      }
    }else{
      // Outside preview the classpath is tried first. Only if that fails is a URL under the
      // project directory built.
      if ((urlReturn= getClass().getResource(StringTable.getString(539)+propName)) == null){
        try{
          return new URL(StringTable.getString(11070)+getProjectDirectory()+StringTable.getString(539)+propName);
        }catch(MalformedURLException mue2){
          System.out.println(StringTable.getString(11160)+getProjectDirectory());
        }
      }
    }
    return urlReturn;
  }
  /**
   * Maps many named Swing-style values onto small ints, with the same number reused across groups.
   * For example, the names in the second and sixth branches both give 1. A missing property or an
   * unknown name gives NO_CONSTANT, and an unknown name is also logged.
   */
  public int getSwingConstantProperty(String key){
    String propString = getProperty(key);

    if (propString == null || propString.length() == 0){
      return NO_CONSTANT;
    }
    if (propString.equals(StringTable.getString(10538))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10545))){
       return 1;
    }
    if (propString.equals(StringTable.getString(5764))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10549))){
       return 3;
    }
    if (propString.equals(StringTable.getString(10556))){
       return 4;
    }
    if (propString.equals(StringTable.getString(10562))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10568))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10579))){
       return 3;
    }
    if (propString.equals(StringTable.getString(10584))){
       return 4;
    }
    if (propString.equals(StringTable.getString(10595))){
       return 5;
    }
    if (propString.equals(StringTable.getString(10601))){
       return 6;
    }
    if (propString.equals(StringTable.getString(10612))){
       return 7;
    }
    if (propString.equals(StringTable.getString(10617))){
       return 8;
    }
    if (propString.equals(StringTable.getString(10628))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10639))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10648))){
       return 10;
    }
    if (propString.equals(StringTable.getString(10656))){
       return 11;
    }
    if (propString.equals(StringTable.getString(10665))){
       return 12;
    }
    if (propString.equals(StringTable.getString(10670))){
       return 13;
    }
    if (propString.equals(StringTable.getString(10446))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10462))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10679))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10693))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10713))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10729))){
       return 3;
    }
    if (propString.equals(StringTable.getString(10746))){
       return -1;
    }
    if (propString.equals(StringTable.getString(10760))){
       return -1;
    }
    if (propString.equals(StringTable.getString(10775))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10789))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10810))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10827))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10844))){
       return 1;
    }
    if (propString.equals(StringTable.getString(10870))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10898))){
       return 0;
    }
    if (propString.equals(StringTable.getString(10903))){
       return 1;
    }

    if (propString.equals(StringTable.getString(10909))){
       return 2;
    }
    if (propString.equals(StringTable.getString(10922))){
       return 3;
    }
    if (propString.equals(StringTable.getString(10941))){
       return 4;
    }
    if (propString.equals(StringTable.getString(10954))){
       return 5;
    }
    if (propString.equals(StringTable.getString(10975))){
       return 6;
    }
    if (propString.equals(StringTable.getString(10995))){
       return 7;
    }
    if (propString.equals(StringTable.getString(10995))){
       return 7;
    }
    JEUtil.log('E', StringTable.getString(11011), propString, StringTable.getString(11047));
    return NO_CONSTANT;
  }
  /**
   * Accepts only two names, giving SwingConstants.HORIZONTAL or VERTICAL. A missing property gives
   * NO_CONSTANT; an unknown name is logged and gives -1.
   */
  public int getTabbedPaneConstantProperty(String key){
    String propString = getProperty(key);
    if (propString == null || propString.length() == 0){
      return NO_CONSTANT;
    }
    if (propString.equals(StringTable.getString(10446))){
       return SwingConstants.HORIZONTAL;
    }
    if (propString.equals(StringTable.getString(10462))){
       return SwingConstants.VERTICAL;
    }
    JEUtil.log('E', StringTable.getString(10480), propString, StringTable.getString(10521));
    return -1;
  }
  /**
   * The paint is built for the given component by the registered texture object. A type mismatch
   * is logged but still falls through to that call.
   */
  public TexturePaint getTexturePaintProperty(String key, Component component){
    JETexturePaint jeTexturePaint;
    String objId = getProperty(key);
    if (objId == null && this.getType() != StringTable.getString(3593)){
      return getJEGlobal().getTexturePaintProperty(this.getType(),key, component);
    }
    if (objId == null || objId.length() == 0){
      return null;
    }
    if ((jeTexturePaint=(JETexturePaint)JEUtil.getJO(objId)) == null){
      JEUtil.log('E', StringTable.getString(10351), getId(), StringTable.getString(10386)+objId+StringTable.getString(10396));
      return null;
    }
    if (jeTexturePaint.getType() != StringTable.getString(4794)){
      JEUtil.log('E', StringTable.getString(10351), getId(), StringTable.getString(10386)+objId+StringTable.getString(10413));
    }
    return jeTexturePaint.getTexturePaint(component);
  }
  public String getType(){
    return type;
  }
  /**
   * Walks the superclass chain starting above this object's own class. The class itself never
   * matches, but Object.class always does.
   */
  public boolean hasSuperclass(Class checkClass){
    Class superClass = this.getClass().getSuperclass();
    while (superClass != null){
      if (superClass == checkClass){
        return true;
      }
      superClass = superClass.getSuperclass();
    }
    return false;
  }
  protected void init(){
    inited = true;
  }

  public Object invoke(Object instance, String propertyName){
    return this.invoke(instance, propertyName, null);
  }
  /**
   * A null instance means the method is called on this object. Only public methods are found, via
   * getMethod.
   */
  public Object invoke(Object instance, String propertyName, Object[] args){
    Method method;
    Object instanceToInvoke;
    Object object;

    if (instance == null){
      instanceToInvoke = this;
    }else{
      instanceToInvoke = instance;
    }
    try{
      if (args != null){
        // Parameter types come from the runtime classes of the arguments, so a method declared
        // with a primitive, interface or superclass parameter is not matched. A null argument
        // fails at getClass and ends in the generic catch, which logs it.
        Class[] paramClasses = new Class[args.length];
        for (int i=0;i<args.length;i++){
          paramClasses[i] = args[i].getClass();
        }
        method = instanceToInvoke.getClass().getMethod(propertyName, paramClasses);
        object = method.invoke(instanceToInvoke, args);
      }else{
        method = instanceToInvoke.getClass().getMethod(propertyName);
        // In the no-argument branch, a null args array is what Method.invoke expects for a
        // zero-parameter call.
        object = method.invoke(instanceToInvoke, args);
      }
      return object;
    }catch(InvocationTargetException ite){
      // An exception thrown by the called method is printed with its stack trace. A missing method
      // is ignored. Both cases return null.
      ite.getTargetException().printStackTrace();
    }catch(NoSuchMethodException nsme){
    }catch(Exception e){
       JEUtil.log('E', StringTable.getString(10333), getId(), StringTable.getString(7385)+propertyName+StringTable.getString(374)+e);
    }
    return null;
  }
  public Object invoke(String propertyName){
    return this.invoke(null, propertyName, null);
  }
  public Object invoke(String propertyName, Object[] args){
    return this.invoke(null, propertyName, args);
  }
  public boolean isGlobalListening(){
    return globalListening;
  }
  public boolean isInited(){
    // Always false in preview mode, so preview code sees objects as not yet initialized.
    if (isPreview()){
      return false;
    }else{
      return inited;
    }
  }
  public boolean isPreviewMember(){
    return this.previewMember;
  }
  protected boolean isAppend(){
    return append;
  }
  public boolean isSetuped(){
    return this.setuped;
  }
  public void removeProperties(){
    propertyMap.clear();
  }
  public void removeProperty(String key){
    propertyMap.remove(key);
  }
  public void removeProperty(String category, String key){
    propertyMap.remove(category, key);
  }
  /**
   * Writes an element named after the simple class name. Known properties come first in the fixed
   * order below, then all remaining keys in HashMap iteration order. A String value becomes one
   * tag; a Vector becomes one tag per element, and its elements must be Strings. Values of any
   * other type are skipped.
   */
  public void serialize(StringBuffer sb){
    String[] propNames = {StringTable.getString(6499),
                          StringTable.getString(5608),
                          StringTable.getString(10052),
                          StringTable.getString(10064),
                          StringTable.getString(6228),
                          StringTable.getString(10073),
                          StringTable.getString(4287),
                          StringTable.getString(4388),
                          StringTable.getString(4402),
                          StringTable.getString(2537),
                          StringTable.getString(4407),
                          StringTable.getString(4416),
                          StringTable.getString(10083),
                          StringTable.getString(7461),
                          StringTable.getString(10094),
                          StringTable.getString(10099),
                          StringTable.getString(4430),
                          StringTable.getString(4859),
                          StringTable.getString(3903),
                          StringTable.getString(4592),
                          StringTable.getString(4963),
                          StringTable.getString(3883),
                          StringTable.getString(8708),
                          StringTable.getString(7597),
                          StringTable.getString(8695),
                          StringTable.getString(8684),
                          StringTable.getString(6669),
                          StringTable.getString(6684),
                          StringTable.getString(9868),
                          StringTable.getString(2517),
                          StringTable.getString(4521),
                          StringTable.getString(4503),
                          StringTable.getString(4544),
                          StringTable.getString(9894),
                          StringTable.getString(9907),
                          StringTable.getString(7625),
                          StringTable.getString(7609),
                          StringTable.getString(4212),
                          StringTable.getString(9521),
                          StringTable.getString(4034),
                          StringTable.getString(5096),
                          StringTable.getString(9780),
                          StringTable.getString(4972),
                          StringTable.getString(4949),
                          StringTable.getString(4985),
                          StringTable.getString(2545),
                          StringTable.getString(8747),
                          StringTable.getString(8749),
                          StringTable.getString(5769),
                          StringTable.getString(6345),
                          StringTable.getString(5330),
                          StringTable.getString(4452),
                          StringTable.getString(4565),
                          StringTable.getString(4579),
                          StringTable.getString(8728),
                          StringTable.getString(8720),
                          StringTable.getString(4940),
                          StringTable.getString(8820),
                          StringTable.getString(4605),
                          StringTable.getString(10104),
                          StringTable.getString(10119),
                          StringTable.getString(10134),
                          StringTable.getString(7677),
                          StringTable.getString(7686),
                          StringTable.getString(7695),
                          StringTable.getString(10150),
                          StringTable.getString(5794),
                          StringTable.getString(5775),
                          StringTable.getString(9062),
                          StringTable.getString(5118),
                          StringTable.getString(8999),
                          StringTable.getString(8987),
                          StringTable.getString(5831),
                          StringTable.getString(5813),
                          StringTable.getString(9085),
                          StringTable.getString(9816),
                          StringTable.getString(9075),
                          StringTable.getString(4127),
                          StringTable.getString(7582),
                          StringTable.getString(10159),
                          StringTable.getString(10172),
                          StringTable.getString(10186),
                          StringTable.getString(10198),
                          StringTable.getString(10210),
                          StringTable.getString(997),
                          StringTable.getString(6150),
                          StringTable.getString(6156),
                          StringTable.getString(6162),
                          StringTable.getString(6167),
                          StringTable.getString(6172),
                          StringTable.getString(6141),
                          StringTable.getString(7264),
                          StringTable.getString(6352),
                          StringTable.getString(6360),
                          StringTable.getString(7280),
                          StringTable.getString(7270),
                          StringTable.getString(10223),
                          StringTable.getString(10231),
                          StringTable.getString(10240),
                          StringTable.getString(5747),
                          StringTable.getString(10244),
                          StringTable.getString(10254),
                          StringTable.getString(10260),
                          StringTable.getString(10267),
                          StringTable.getString(10278),
                          StringTable.getString(10290),
                          StringTable.getString(10301),
                          StringTable.getString(3888),
                          StringTable.getString(5003),
                          StringTable.getString(10308),
                          StringTable.getString(10321),
                          StringTable.getString(7852),
                          StringTable.getString(1),
                          StringTable.getString(6213),
                          StringTable.getString(6219),
                          StringTable.getString(6234),
                          StringTable.getString(9340)};

    HashMap hashMap;
    Set keys;
    Object value;
    String key;
    Enumeration values;
    // Works on the HashMap of a new JELocaleProperties built from this object's map, and takes
    // entries out of that HashMap as they are written.
    hashMap = new JELocaleProperties(this.getPropertieHashMap()).getHashMap();
    sb.append(StringTable.getString(10327)+this.getClass().getSimpleName()+StringTable.getString(367));
    for (String propertyName : propNames){
      if ((value = hashMap.get(propertyName)) != null){
        if (value instanceof String){
          sb.append(StringTable.getString(10330));
          sb.append(JEUtil.tag(propertyName, (String)value));
        }else{
          if (value instanceof Vector){
            values = ((Vector)value).elements();
            while(values.hasMoreElements()){
              String v = (String)values.nextElement();
              sb.append(StringTable.getString(10330));
              sb.append(JEUtil.tag(propertyName, v));
            }
          }
        }
        // Removing each written key keeps the second loop from writing it again.
        hashMap.remove(propertyName);
      }
    }
    keys = hashMap.keySet();
    for (Object objKey : keys){
      key = (String)objKey;
      if ((value = hashMap.get(key)) instanceof String){
        sb.append(StringTable.getString(10330));
        sb.append(JEUtil.tag(key, (String)value));
      }else{
        if (value instanceof Vector){
          values = ((Vector)value).elements();
          while(values.hasMoreElements()){
            String v = (String)values.nextElement();
            sb.append(StringTable.getString(10330));
            sb.append(JEUtil.tag(key, v));
          }
        }
      }
    }
    sb.append(StringTable.getString(229));
    sb.append(StringTable.getString(369)+this.getClass().getSimpleName()+StringTable.getString(367));
  }
  public void setInited(boolean inited){
    this.inited = inited;
  }
  public void setInited(Boolean inited){
    this.inited = inited.booleanValue();
  }
  public void setPreviewMember(boolean previewMember){
    this.previewMember = previewMember;
  }
  public void setPropertieHashMap(JELocaleProperties propertyMap){
    this.propertyMap = propertyMap;
  }
  public void setProperties(JENode streamNode){
    JEUtil.setProperties(this, streamNode);
    //- Merken, welche Objekt-ID das Objekt besitzt -//
    this.registeredId = this.getProperty(StringTable.getString(6499));
    if (this.registeredId == null || this.registeredId.length() == 0){
      System.out.println(StringTable.getString(10017));
    }
  }
  public void setProperties(String strValue){
    JEUtil.setProperties(this, strValue);
  }
  public void setProperty(String key, Object value){
    propertyMap.put(key, value);
  }
  public void setProperty(String category, String key, Object value){
    // A null category falls back to the plain key form, so callers may pass through an optional
    // category.
    if (category == null){
      setProperty(key, value);
      return;
    }
    propertyMap.put(category, key, value);
  }
  /**
   * Writes the static flag, so the change is seen by every object.
   */
  protected void setAppend(boolean bool){
    append = bool;
  }
  public void setSetuped(boolean setuped){
    this.setuped = setuped;
  }
  public void setSetuped(Boolean setuped){
    this.setuped = setuped.booleanValue();
  }
  public void setType(String type){
    this.type = type;
  }
  /**
   * In preview mode, setting up a component also marks it as belonging to the preview.
   */
  public void setupComponent(){
    if (this.isPreview()){
      this.setPreviewMember(true);
    }
    this.setSetuped(true);
  }
  /**
   * Empty hook, passed a property name.
   */
  protected void onRegister(String propName){
  }

  /**
   * Default timer hook that does nothing and returns false.
   */
  public boolean timerTask(){
    return false;
  }
}
