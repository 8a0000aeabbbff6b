/*
 * Gathers the tag and attribute names of the definition format as String constants, and keeps a
 * registry of property definitions read from XML text. Both readProperties overloads end in the
 * String version. It asks JESimpleParser for every fragment enclosed by a tag name taken from
 * StringTable, wraps each fragment in a JEProperty, and stores it in a static HashMap under that
 * property's name. getPropertie looks names up in that map, and getHm hands out the map itself.
 * Because the map is static, the getInstance object and any JEProperties made with new share one
 * registry. Lookups return null until a read has stored the name, and repeated reads add to the
 * map without clearing it.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * JeasyProperties parses the Properties from the xml String and retrieves the
 * information for the calling functions.
 */
public class JEProperties {

    /**
     * Strings used in untilities and jeasyy components to be compared to tags
     * from the definition file
     */
    /** A generic String for the tagName of any JEastyObject */
    public static final String JEObject = "JEObject";

    /**
     * Each tag-name constant holds a String spelled exactly like its own identifier, so code can
     * write JEProperties.XMLTag in place of the literal. Matching against definition tags only
     * works when the text, including case, is identical. Changing a value therefore changes which
     * tag it recognises, while the identifier stays the same.
     */
    public static final String XMLTag = "XMLTag";
    /**
     * XMLTag is a prefix of XMLTagValue, as background is of backgroundNonSelectionColor and
     * several other pairs below. Comparing with equals keeps them apart, while a startsWith or
     * indexOf test on the tag text would take the longer name for the shorter one.
     */
    public static final String XMLTagValue = "XMLTagValue";
    /**
     * The value repeats the identifier's spelling letter for letter; since tags are compared as
     * text, a definition file has to use this same spelling for the name to be recognised.
     */
    public static final String accelaratorForeground = "accelaratorForeground";

    public static final String accelaratorSelectedForeground = "accelaratorSelectedForeground";

    /**
     * From JEObject down to y the constants run in ASCII order of their names, with uppercase
     * before lowercase. For example, "acce" sorts before "acti" here, and buttonTexturePaint comes
     * before buttongroup because 'T' is below 'g'. Adding a new name at its sorted place keeps
     * duplicates easy to spot.
     */
    public static final String actionCommand = "actionCommand";
    public static final String alternateBackground = "alternateBackground";
    public static final String alternateForeground = "alternateForeground";
    public static final String alternateSelectionBackground = "alternateSelectionBackground";
    public static final String alternateSelectionForeground = "alternateSelectionForeground";

    /** GridBagConstraint anchor property */
    public static final String anchor = "anchor";
    public static final String animated = "animated";
    public static final String animation = "animation";
    public static final String antialiasing = "antialiasing";
    public static final String background = "background";

    public static final String backgroundNonSelectionColor = "backgroundNonSelectionColor";
    public static final String backgroundSelectionColor = "backgroundSelectionColor";

    public static final String black = "black";

    public static final String border = "border";

    public static final String borderPainted = "borderPainted";
    public static final String borderSelectionColor = "borderSelectionColor";
    public static final String borderType = "borderType";
    public static final String borderedPaneText = "borderedPaneText";

    /** GridBagConstraint bottom property */
    public static final String bottom = "bottom";
    public static final String bottomWeight = "bottomWeight";
    public static final String buttonBehind = "buttonBehind";
    public static final String buttonBehindActivation = "buttonBehindActivation";

    public static final String buttonBorder = "buttonBorder";

    public static final String buttonConstraints = "buttonConstraints";

    public static final String buttonFont = "buttonFont";
    public static final String buttonGradientPaint = "buttonGradientPaint";
    public static final String buttonTexturePaint = "buttonTexturePaint";
    public static final String buttongroup = "buttongroup";
    public static final String buttons = "buttons";

    public static final String cellGradientPaint = "cellGradientPaint";

    public static final String cellTexturePaint = "cellTexturePaint";

    public static final String center = "center";
    public static final String changeVisibility = "changeVisibility";

    public static final String checkBoxConstraints = "checkBoxConstraints";

    public static final String checkBoxLabelLeft = "checkBoxLabelLeft";
    public static final String checkBoxParentBackground = "checkBoxParentBackground";

    public static final String closable = "closable";
    public static final String closedIcon = "closedIcon";
    public static final String collapseIcon = "collapseIcon";
    public static final String color = "color";
    public static final String colorButton = "colorButton";
    /**
     * colorButton, colorButton1 and colorButton2 are three distinct strings. An equality check for
     * colorButton matches neither numbered form, so each needs its own comparison; the same holds
     * for rgbColor and its numbered forms.
     */
    public static final String colorButton1 = "colorButton1";
    public static final String colorButton2 = "colorButton2";

    public static final String columnMargin = "columnMargin";
    public static final String columns = "columns";
    public static final String comboBoxBorder = "comboBoxBorder";
    public static final String constraints = "constraints";
    public static final String contentAreaFilled = "contentAreaFilled";
    public static final String contentText = "contentText";
    public static final String contentType = "contentType";
    public static final String control = "control";
    public static final String controlDarkShadow = "controlDarkShadow";
    public static final String controlDisabled = "controlDisabled";
    public static final String controlHighlight = "controlHighlight";
    public static final String controlInfo = "controlInfo";
    public static final String controlShadow = "controlShadow";

    public static final String controlTextColor = "controlTextColor";

    public static final String controlTextFont = "controlTextFont";
    public static final String copy = "copy";

    public static final String country = "country";

    public static final String currencyMask = "currencyMask";

    public static final String cyclic = "cyclic";

    public static final String dataType = "dataType";

    public static final String dateDestination = "dateDestination";
    public static final String dateMask = "dateMask";
    public static final String dateSource = "dateSource";
    public static final String decimalDestination = "decimalDestination";
    public static final String decimalSeparator = "decimalSeparator";
    public static final String decimalSource = "decimalSource";
    public static final String decorationStyle = "decorationStyle";

    public static final String defaultText = "defaultText";

    public static final String delayMs = "delayMs";
    public static final String delete = "delete";
    public static final String deserializeFormatter = "deserializeFormatter";
    public static final String desktopColor = "desktopColor";
    public static final String detailPopUpAllowed = "detailPopUpAllowed";
    public static final String dialogGradientPaint = "dialogGradientPaint";
    public static final String dialogTexturePaint = "dialogTexturePaint";
    public static final String dialogType = "dialogType";
    public static final String disabledIcon = "disabledIcon";
    public static final String disabledSelectedIcon = "disabledSelectedIcon";
    public static final String disabledText = "disabledText";
    public static final String dividerLocation = "dividerLocation";
    public static final String dividerSize = "dividerSize";
    public static final String east = "east";
    public static final String edgeType = "edgeType";

    public static final String editable = "editable";

    public static final String editorpane = "editorpane";

    public static final String elements = "elements";

    public static final String enabled = "enabled";

    public static final String entries = "entries";

    public static final String errorBackground = "errorBackground";

    public static final String errorForeground = "errorForeground";
    public static final String fileName = "fileName";

    /** GridBagConstraint fill property */
    public static final String fill = "fill";
    public static final String filterAllowed = "filterAllowed";
    public static final String filterBackground = "filterBackground";
    public static final String filterForeground = "filterForeground";
    public static final String floatable = "floatable";
    public static final String focusBackground = "focusBackground";

    public static final String focusColor = "focusColor";
    public static final String focusIcon = "focusIcon";
    public static final String focusOnButtonBackground = "focusOnButtonBackground";
    public static final String focusPainted = "focusPainted";
    public static final String focusText = "focusText";
    public static final String focusable = "focusable";

    public static final String font = "font";
    public static final String fontName = "fontName";
    public static final String foreground = "foreground";
    public static final String frameGradientPaint = "frameGradientPaint";
    public static final String frameTexturePaint = "frameTexturePaint";

    public static final String global = "global";

    public static final String gradientPaint = "gradientPaint";

    public static final String gradientPaintPanel = "gradientPaintPanel";

    public static final String gridColor = "gridColor";

    /** GridBagConstraint gridheight property */
    public static final String gridheight = "gridheight";

    /** GridBagConstraint gridwidth property */
    public static final String gridwidth = "gridwidth";

    /** GridBagConstraint gridx property */
    public static final String gridx = "gridx";

    /** GridBagConstraint gridy property */
    public static final String gridy = "gridy";

    public static final String groupingSeparator = "groupingSeparator";

    public static final String headerBackground = "headerBackground";

    public static final String headerForeground = "headerForeground";
    public static final String headerGradientPaint = "headerGradientPaint";
    public static final String headerTexturePaint = "headerTexturePaint";
    public static final String height = "height";

    public static final String hgap = "hgap";
    public static final String highlightColor = "highlightColor";
    public static final String highlightInnerColor = "highlightInnerColor";
    public static final String highlightOuterColor = "highlightOuterColor";
    public static final String highlightedTextColor = "highlightedTextColor";
    public static final String horizontalAlignment = "horizontalAlignment";
    public static final String horizontalTextPosition = "horizontalTextPosition";
    public static final String icon = "icon";
    public static final String iconScaleHeight = "iconScaleHeight";
    public static final String iconScaleWidth = "iconScaleWidth";
    public static final String iconifiable = "iconifiable";
    public static final String id = "id";
    public static final String imageLabel = "imageLabel";
    public static final String inactiveControlTextColor = "inactiveControlTextColor";
    public static final String inactiveSystemTextColor = "inactiveSystemTextColor";
    public static final String increment = "increment";
    public static final String initialButton = "initialButton";
    public static final String insets = "insets";

    /** GridBagConstraint ipadx property */
    public static final String ipadx = "ipadx";

    /** GridBagConstraint ipady property */
    public static final String ipady = "ipady";
    public static final String keycode = "keycode";
    public static final String label = "label";

    public static final String labelConstraints = "labelConstraints";

    public static final String labelFocusFont = "labelFocusFont";
    public static final String labelFocusForeground = "labelFocusForeground";
    public static final String labelFont = "labelFont";
    public static final String labelForeground = "labelForeground";
    public static final String labelGradientPaint = "labelGradientPaint";
    public static final String labelTexturePaint = "labelTexturePaint";
    public static final String labelx = "labelx";
    public static final String labely = "labely";
    public static final String language = "language";
    public static final String layer = "layer";
    public static final String layout = "layout";
    public static final String leafIcon = "leafIcon";
    public static final String left = "left";
    public static final String leftWeight = "leftWeight";
    public static final String length = "length";
    public static final String lineHeight = "lineHeight";
    public static final String lineStyle = "lineStyle";
    public static final String lineWrap = "lineWrap";
    public static final String link = "link";
    public static final String mandatory = "mandatory";
    public static final String margin = "margin";
    public static final String markingBackground = "markingBackground";
    public static final String markingCol = "markingCol";
    public static final String mask = "mask";
    public static final String max = "max";
    public static final String maxColumns = "maxColumns";
    public static final String maximizable = "maximizable";
    public static final String menuBackground = "menuBackground";
    public static final String menuDisabledForeground = "menuDisabledForeground";
    public static final String menuFont = "menuFont";
    public static final String menuForeground = "menuForeground";
    public static final String menuItems = "menuItems";
    public static final String menuSelectedBackground = "menuSelectedBackground";
    public static final String menuSelectedForeground = "menuSelectedForeground";
    public static final String menuTextFont = "menuTextFont";
    public static final String menus = "menus";
    public static final String message = "message";
    public static final String messageElements = "messageElements";

    public static final String messageType = "messageType";
    public static final String method = "method";
    public static final String methodinvocation = "methodinvocation";
    public static final String min = "min";
    public static final String mnemonic = "mnemonic";
    public static final String modal = "modal";
    public static final String modifiers = "modifiers";
    public static final String nodes = "nodes";
    public static final String north = "north";
    public static final String numSelectionCharacters = "numSelectionCharacters";
    public static final String onENTERActivateButton = "onENTERActivateButton";
    public static final String onENTERGotoNextField = "onENTERGotoNextField";
    public static final String openIcon = "openIcon";
    public static final String optionButtons = "optionButtons";
    public static final String optionPaneGradientPaint = "optionPaneGradientPaint";
    public static final String optionPaneTexturePaint = "optionPaneTexturePaint";

    public static final String optionType = "optionType";

    public static final String optional = "optional";
    public static final String order = "order";
    public static final String orient = "orient";
    public static final String orientation = "orientation";
    public static final String owner = "owner";
    public static final String panelBorder = "panelBorder";
    public static final String panelConstraints = "panelConstraints";
    public static final String panelGradientPaint = "panelGradientPaint";
    public static final String panelTexturePaint = "panelTexturePaint";
    /**
     * The param constants come in numbered Class and Value pairs from 1 to 4; no constant here
     * names a fifth pair.
     */
    public static final String param1Class = "param1Class";
    public static final String param1Value = "param1Value";

    public static final String param2Class = "param2Class";
    public static final String param2Value = "param2Value";
    public static final String param3Class = "param3Class";
    public static final String param3Value = "param3Value";
    public static final String param4Class = "param4Class";
    public static final String param4Value = "param4Value";
    public static final String passwordField = "passwordField";
    public static final String paste = "paste";
    /**
     * The digit in each point name groups both coordinates of one point. Digits sort before
     * letters in ASCII, so all four names stay together ahead of popup.
     */
    public static final String point1x = "point1x";
    public static final String point1y = "point1y";
    public static final String point2x = "point2x";
    public static final String point2y = "point2y";
    public static final String popup = "popup";
    public static final String pressedBackground = "pressedBackground";
    public static final String pressedForeground = "pressedForeground";
    public static final String pressedIcon = "pressedIcon";
    public static final String pressedText = "pressedText";
    public static final String preview = "preview";
    /**
     * primary1 to primary3 end in digits, which sort below uppercase letters, so primaryControl
     * and its variants follow primary3 in the ordered block.
     */
    public static final String primary1 = "primary1";
    public static final String primary2 = "primary2";
    public static final String primary3 = "primary3";

    public static final String primaryControl = "primaryControl";

    public static final String primaryControlDarkShadow = "primaryControlDarkShadow";
    public static final String primaryControlHighlight = "primaryControlHighlight";

    public static final String primaryControlInfo = "primaryControlInfo";

    public static final String primaryControlShadow = "primaryControlShadow";
    public static final String primitiveDataType = "primitiveDataType";
    public static final String processingCol = "processingCol";

    public static final String radioButtonLabelLeft = "radioButtonLabelLeft";

    public static final String radioButtonParentBackground = "radioButtonParentBackground";
    public static final String radius = "radius";

    public static final String randomTip = "randomTip";

    public static final String referenceButtonBehind = "referenceButtonBehind";

    public static final String referenceId = "referenceId";
    public static final String regularExpression = "regularExpression";
    public static final String reorderingAllowed = "reorderingAllowed";
    public static final String resizable = "resizable";
    public static final String rgbColor = "rgbColor";
    public static final String rgbColor1 = "rgbColor1";
    public static final String rgbColor2 = "rgbColor2";

    public static final String right = "right";
    public static final String rightWeight = "rightWeight";
    public static final String rollover = "rollover";
    public static final String rolloverBackground = "rolloverBackground";
    public static final String rolloverForeground = "rolloverForeground";
    public static final String rolloverIcon = "rolloverIcon";
    public static final String rolloverSelectedIcon = "rolloverSelectedIcon";
    public static final String rolloverText = "rolloverText";
    public static final String rowAddedIcon = "rowAddedIcon";
    public static final String rowDeleteIcon = "rowDeleteIcon";
    public static final String rowEditIcon = "rowEditIcon";
    public static final String rowMargin = "rowMargin";
    public static final String rows = "rows";
    public static final String scaleAlgorithm = "scaleAlgorithm";
    public static final String scrollPane = "scrollPane";
    public static final String secondary1 = "secondary1";
    public static final String secondary2 = "secondary2";
    public static final String secondary3 = "secondary3";

    public static final String selectable = "selectable";
    public static final String selected = "selected";
    public static final String selectedIcon = "selectedIcon";
    public static final String selectionBackground = "selectionBackground";
    public static final String selectionForeground = "selectionForeground";
    public static final String selectionMode = "selectionMode";
    public static final String separatorBackground = "separatorBackground";
    public static final String separatorForeground = "separatorForeground";
    public static final String serializeFormatter = "serializeFormatter";
    public static final String shadowColor = "shadowColor";
    public static final String shadowInnerColor = "shadowInnerColor";
    public static final String shadowOuterColor = "shadowOuterColor";
    public static final String size = "size";
    public static final String sortable = "sortable";
    public static final String south = "south";
    public static final String spinnerModel = "spinnerModel";
    public static final String splashScreen = "splashScreen";
    public static final String splitOrientation = "splitOrientation";

    public static final String splitPaneBorder = "splitPaneBorder";
    public static final String startIdApplet = "startIdApplet";
    public static final String startIdApplication = "startIdApplication";
    public static final String startInMs = "startInMs";
    public static final String steps = "steps";
    public static final String string = "string";
    public static final String style = "style";
    public static final String subTextFont = "subTextFont";
    public static final String sumBackground = "sumBackground";

    public static final String sumForeground = "sumForeground";
    public static final String sumText = "sumText";

    public static final String sumable = "sumable";
    public static final String systemTextColor = "systemTextColor";
    public static final String systemTextFont = "systemTextFont";

    public static final String tabLayoutPolicy = "tabLayoutPolicy";

    public static final String tabPlacement = "tabPlacement";
    public static final String tabbedPaneBorder = "tabbedPaneBorder";
    public static final String tabbedPaneFont = "tabbedPaneFont";
    public static final String tabbedPaneIcon = "tabbedPaneIcon";
    public static final String tabbedPaneText = "tabbedPaneText";
    public static final String tabbedPaneToolTipText = "tabbedPaneToolTipText";

    public static final String tableBorder = "tableBorder";

    public static final String tableFont = "tableFont";
    public static final String tableHeaderFont = "tableHeaderFont";
    public static final String tagDefined = "tagDefined";
    public static final String tagId = "tagId";
    public static final String tagLabel = "tagLabel";
    public static final String text = "text";
    public static final String textBehind = "textBehind";

    public static final String textBorder = "textBorder";
    public static final String textConstraints = "textConstraints";
    public static final String textErrorBorder = "textErrorBorder";
    public static final String textFocusBorder = "textFocusBorder";
    public static final String textFont = "textFont";

    public static final String textHighlightColor = "textHighlightColor";
    public static final String textNonSelectionColor = "textNonSelectionColor";
    public static final String textSelectionColor = "textSelectionColor";
    public static final String texturePaint = "texturePaint";

    public static final String theme = "theme";

    public static final String thickness = "thickness";

    public static final String timeMask = "timeMask";

    public static final String tipEditor = "tipEditor";

    public static final String title = "title";
    public static final String titleBackground = "titleBackground";
    public static final String titleColor = "titleColor";
    public static final String titleForeground = "titleForeground";
    public static final String titleJustification = "titleJustification";
    public static final String titlePosition = "titlePosition";

    public static final String toolTipText = "toolTipText";
    public static final String top = "top";
    public static final String topWeight = "topWeight";
    public static final String treeNodeFont = "treeNodeFont";

    public static final String undecorated = "undecorated";
    public static final String url = "url";

    public static final String userTextColor = "userTextColor";
    public static final String userTextFont = "userTextFont";

    public static final String variant = "variant";
    public static final String verticalAlignment = "verticalAlignment";
    public static final String verticalTextPosition = "verticalTextPosition";
    public static final String vgap = "vgap";

    public static final String viewportHeight = "viewportHeight";
    public static final String viewportWidth = "viewportWidth";

    public static final String visible = "visible";

    /** GridBagConstraint weightx property */
    public static final String weightx = "weightx";

    /** GridBagConstraint weighty property */
    public static final String weighty = "weighty";
    public static final String west = "west";
    public static final String white = "white";
    public static final String width = "width";
    public static final String windowBackground = "windowBackground";
    public static final String windowTitleBackground = "windowTitleBackground";
    public static final String windowTitleFont = "windowTitleFont";
    public static final String windowTitleForeground = "windowTitleForeground";
    public static final String windowTitleInactiveBackground = "windowTitleInactiveBackground";
    public static final String windowTitleInactiveForeground = "windowTitleInactiveForeground";
    public static final String wrapStyleWord = "wrapStyleWord";

    /**
     * x and y are one-letter lowercase strings; equality is case-sensitive, so a tag written X or
     * Y does not match them.
     */
    public static final String x = "x";

    public static final String y = "y";

    /** The default Character for BusinessObjects are prepend with bo */
    public static final String BUSINESSOBJECT = "bo";

    /** The default Character for BusinessObjects are prepend with bop */
    public static final String BUSINESSOBJECTPROPERTY = "bop";

    /** The HashMap for the Properties */
    private static HashMap properties = new HashMap();

    /** The instance for the Singleton */
    private static JEProperties instance = null;

    /**
     * LOCALEATTRIBUTE stands outside the ordered tag-name block. Unlike those constants, its value
     * is not spelled like its identifier, so the name alone does not show the text it matches.
     */
    public static final String LOCALEATTRIBUTE = "lc";

    /**
     * Returns the instance of the JeasyProperties
     * 
     * @return instance of JeasProperties
     */
    public static JEProperties getInstance() {
        // Created on the first call and returned unchanged afterwards. The class has no explicit
        // constructor, so new JEProperties() also works, and such objects read and write the same
        // static map.
        if (instance == null) {
            instance = new JEProperties();
        }
        return instance;
    }

    /** Returns the JEProperty for the given PropertyName */
    public JEProperty getPropertie(String propertyName) {
        // Returns null when no read has stored a property under this name, including before any
        // readProperties call. Only readProperties adds entries in this class, each a JEProperty.
        // Anything else put into the map through getHm under this name makes this cast throw
        // ClassCastException.
        return (JEProperty) properties.get(propertyName);
    }

    /** Reads the properties into the local HashMap */
    public void readProperties(InputStream stream) {
        // The InputStreamReader is built without a charset, so bytes are decoded with the platform
        // default encoding, and the text from JEUtil.isr2str then goes through the String
        // overload. This method does not close the stream, so the caller keeps ownership of it.
        readProperties(JEUtil.isr2str(new InputStreamReader(stream)));
    }

    /**
     * Adds to the shared map rather than replacing it: names already present are overwritten, and
     * names absent from xmlText stay from earlier reads. For example, reading text with properties
     * font and color, then text with only font, leaves color from the first read and font from the
     * second.
     */
    public void readProperties(String xmlText) {
        // The enclosing tag name is looked up in StringTable rather than written here, so which
        // fragments are split out depends on that table. Each Vector element is one fragment of
        // xmlText.
        Vector xml = JESimpleParser
                .getXMLSubStringVector(xmlText, StringTable.getString(15065));
        // The Enumeration walks the Vector in index order, so when two fragments carry the same
        // name, the one later in xmlText wins. With an empty Vector the loop does nothing and the
        // map is left as it was.
        Enumeration en = xml.elements();
        while (en.hasMoreElements()) {
            // The raw Vector yields Objects, and this cast holds only while JESimpleParser fills
            // it with Strings. Another element type would throw ClassCastException and end the
            // read, with the fragments before it in this call already stored.
            String element = (String) en.nextElement();
            // JEProperty keeps the text returned by JESimpleParser.xml2str and parses it again in
            // every getter, so each later lookup re-reads the fragment instead of using cached
            // fields.
            JEProperty property = new JEProperty(element);
            // getName is itself a parse of the fragment. A fragment whose name lookup yields null
            // is stored under the null key, which HashMap permits, and each such fragment replaces
            // the previous one.
            properties.put(property.getName(), property);
        }

    }

    /**
     * Returns the live static map, not a copy, so callers' puts or removes change what
     * getPropertie finds for every user of this class. The map is raw-typed, so the compiler does
     * not check that values are JEProperty objects.
     */
    public HashMap getHm() {
        return properties;
    }

}
