/*
 * Supplies the Swing Metal look-and-feel with colors and fonts read from a JETheme, and falls back
 * to the DefaultMetalTheme value wherever the theme gives none. The constructor stores the theme,
 * seeds the primary, secondary, black and white fields from the superclass, and then calls update.
 * update fills every color field by looking up a StringTable key through theme.getColorProperty,
 * and fills a font field only when theme.getFontProperty returns a font for its key. Each
 * overridden getter returns its field when it is non-null and otherwise defers to super. update
 * can be called again later to pull fresh values from the same theme.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * JEXMLMetalTheme represents Theme settings. The settings are taken from a JETheme.
 */
public class JEXMLMetalTheme extends DefaultMetalTheme {
    
    /**
     * A null in any of these color or font fields is the signal for the matching getter to return
     * the superclass value, so null is a legal state for each of them and not an error.
     */
    private ColorUIResource acceleratorForeground;
    private ColorUIResource acceleratorSelectedForeground;
    private ColorUIResource black;
    private ColorUIResource controlDarkShadow;
    private ColorUIResource controlDisabled;
    private ColorUIResource controlHighlight;
    private ColorUIResource controlInfo;
    private ColorUIResource control;
    private ColorUIResource controlShadow;
    private ColorUIResource controlTextColor;
    private FontUIResource controlTextFont;
    private ColorUIResource desktopColor;
    private ColorUIResource focusColor;
    private ColorUIResource highlightedTextColor;
    private ColorUIResource inactiveControlTextColor;
    private ColorUIResource inactiveSystemTextColor;
    private ColorUIResource menuBackground;
    private ColorUIResource menuDisabledForeground;
    private ColorUIResource menuForeground;
    private ColorUIResource menuSelectedBackground;
    private ColorUIResource menuSelectedForeground;
    private FontUIResource menuTextFont;
    private ColorUIResource primary1;
    private ColorUIResource primary2;
    private ColorUIResource primary3;
    private ColorUIResource primaryControlDarkShadow;
    private ColorUIResource primaryControlHighlight;
    private ColorUIResource primaryControlInfo;
    private ColorUIResource primaryControl;
    private ColorUIResource primaryControlShadow;
    private ColorUIResource secondary1;
    private ColorUIResource secondary2;
    private ColorUIResource secondary3;
    private ColorUIResource separatorBackground;
    private ColorUIResource separatorForeground;
    private FontUIResource subTextFont;
    private ColorUIResource systemTextColor;
    private FontUIResource systemTextFont;
    private ColorUIResource textHighlightColor;
    private ColorUIResource userTextColor;
    private FontUIResource userTextFont;
    private ColorUIResource white;
    private ColorUIResource windowBackground;
    private ColorUIResource windowTitleBackground;
    private ColorUIResource windowTitleForeground;
    private FontUIResource windowTitleFont;
    private ColorUIResource windowTitleInactiveBackground;
    private ColorUIResource windowTitleInactiveForeground;
    
    /**
     * The source every update call reads from. It must be non-null before update runs, because
     * update dereferences it on its first statement.
     */
    private JETheme theme;
    
    /**
     * Creates a new JEXMLMetalTheme.
     * @param aTheme theme, to get the settings from.
     * @param registeredSkin registered Skin.
     */
    public JEXMLMetalTheme(JETheme aTheme, HashMap registeredSkin) {
        // The theme has to be assigned before update is called at the end of the constructor,
        // since update reads every value through this field.
        this.theme = aTheme;
        // These six seeds and black and white come from the DefaultMetalTheme palette. update
        // assigns all eight again from the theme, so after construction they hold the theme
        // values, with null still leading to the superclass in the getters.
        this.primary1 = super.getPrimary1();
        this.primary2 = super.getPrimary2();
        this.primary3 = super.getPrimary3();
        this.secondary1 = super.getSecondary1();
        this.secondary2 = super.getSecondary2();
        this.secondary3 = super.getSecondary3();
        this.black = super.getBlack();
        this.white = super.getWhite();
        // Runs last so that the theme and the seeded palette are in place. The registeredSkin map
        // is only passed along here.
        this.update(registeredSkin);
    }
    
    /**
     * Updates the theme-settings.
     * @param registeredSkin registered Skin.
     */
    public void update(HashMap registeredSkin) {
        // Each color follows the same rule. getColorProperty returns a Color or null, and
        // getColorUIResource keeps null as null. A key the theme leaves unset therefore produces a
        // null field and the superclass default. Because the assignment is unconditional, a color
        // set by an earlier update is cleared again if the theme no longer provides it.
        this.acceleratorForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2679)));
        this.acceleratorSelectedForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2701)));
        // This replaces the black seeded in the constructor. If the theme has no color for this
        // key, the field becomes null and getBlack falls back to super.getBlack().
        this.black =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2731)));
        this.controlDarkShadow =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2737)));
        this.controlDisabled =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2755)));
        this.controlHighlight =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2771)));
        this.controlInfo =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2788)));
        this.control =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2800)));
        this.controlShadow =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2808)));
        this.controlTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2822)));
        this.desktopColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2839)));
        this.focusColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2852)));
        this.highlightedTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2863)));
        this.inactiveControlTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2884)));
        this.inactiveSystemTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2909)));
        this.menuBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2933)));
        this.menuDisabledForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2948)));
        this.menuForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2971)));
        this.menuSelectedBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(2986)));
        this.menuSelectedForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3009)));
        // The three primary colors and the three secondary colors below feed many derived Metal
        // colors. For example, if the theme gives secondary3 but no control color, getControl
        // returns super.getControl(), which in MetalTheme is computed by calling getSecondary3()
        // and so dispatches to this class's override.
        this.primary1 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3032)));
        this.primary2 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3041)));
        this.primary3 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3050)));
        this.primaryControlDarkShadow =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3059)));
        this.primaryControlHighlight =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3084)));
        this.primaryControlInfo =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3108)));
        this.primaryControl =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3127)));
        this.primaryControlShadow =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3142)));
        this.secondary1 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3163)));
        this.secondary2 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3174)));
        this.secondary3 =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3185)));
        this.separatorBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3196)));
        this.separatorForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3216)));
        this.systemTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3236)));
        this.textHighlightColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3252)));
        this.userTextColor =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3271)));
        this.white =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3285)));
        this.windowBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3291)));
        this.windowTitleBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3308)));
        this.windowTitleForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3330)));
        this.windowTitleInactiveBackground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3352)));
        this.windowTitleInactiveForeground =
                getColorUIResource(theme.getColorProperty(StringTable.getString(3382)));
        // Unlike the colors, each font is assigned only when the theme returns one. A font picked
        // up by an earlier update is kept if the theme later returns null for that key. The theme
        // is asked twice per key, once to test and once to wrap the result.
        if(theme.getFontProperty(StringTable.getString(3412)) != null){
            this.controlTextFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3412)));
        }
        if(theme.getFontProperty(StringTable.getString(3428)) != null){
            this.menuTextFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3428)));
        }
        if(theme.getFontProperty(StringTable.getString(3441)) != null){
            this.subTextFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3441)));
        }
        if(theme.getFontProperty(StringTable.getString(3453)) != null){
            this.systemTextFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3453)));
        }
        if(theme.getFontProperty(StringTable.getString(3468)) != null){
            this.userTextFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3468)));
        }
        if(theme.getFontProperty(StringTable.getString(3481)) != null){
            this.windowTitleFont =
                    new FontUIResource(theme.getFontProperty(StringTable.getString(3481)));
        }
    }
    
    /**
     * All the getters below follow one pattern: the theme value if present, otherwise the
     * DefaultMetalTheme value. Adding a new themed property needs a field, an assignment in update
     * and a getter of this shape.
     */
    @Override
    public ColorUIResource getAcceleratorForeground() {
        if(this.acceleratorForeground != null){
            return this.acceleratorForeground;
        }
        return super.getAcceleratorForeground();
    }
    
    @Override
    public ColorUIResource getAcceleratorSelectedForeground() {
        if(this.acceleratorSelectedForeground != null){
            return this.acceleratorSelectedForeground;
        }
        return super.getAcceleratorSelectedForeground();
    }
    
    /**
     * Overrides the accessor used by MetalTheme's own derived colors, so a theme black changes
     * those derived values as well when their own fields are null.
     */
    @Override
    public ColorUIResource getBlack() {
        if(this.black != null){
            return this.black;
        }
        return super.getBlack();
    }
    
    @Override
    public ColorUIResource getControlDarkShadow() {
        if(this.controlDarkShadow != null){
            return this.controlDarkShadow;
        }
        return super.getControlDarkShadow();
    }
    
    @Override
    public ColorUIResource getControlDisabled() {
        if(this.controlDisabled != null){
            return this.controlDisabled;
        }
        return super.getControlDisabled();
    }
    
    @Override
    public ColorUIResource getControlHighlight() {
        if(this.controlHighlight != null){
            return this.controlHighlight;
        }
        return super.getControlHighlight();
    }
    
    @Override
    public ColorUIResource getControlInfo() {
        if(this.controlInfo != null){
            return this.controlInfo;
        }
        return super.getControlInfo();
    }
    
    @Override
    public ColorUIResource getControl() {
        if(this.control != null){
            return this.control;
        }
        return super.getControl();
    }
    
    @Override
    public ColorUIResource getControlShadow() {
        if(this.controlShadow != null){
            return this.controlShadow;
        }
        return super.getControlShadow();
    }
    
    @Override
    public ColorUIResource getControlTextColor() {
        if(this.controlTextColor != null){
            return this.controlTextColor;
        }
        return super.getControlTextColor();
    }
    
    /**
     * Can return a font from an earlier update even after the theme stopped defining it, because
     * update never resets font fields to null.
     */
    @Override
    public FontUIResource getControlTextFont() {
        if(this.controlTextFont != null){
            return this.controlTextFont;
        }
        return super.getControlTextFont();
    }
    
    @Override
    public ColorUIResource getDesktopColor() {
        if(this.desktopColor != null){
            return this.desktopColor;
        }
        return super.getDesktopColor();
    }
    
    @Override
    public ColorUIResource getFocusColor() {
        if(this.focusColor != null){
            return this.focusColor;
        }
        return super.getFocusColor();
    }
    
    @Override
    public ColorUIResource getHighlightedTextColor() {
        if(this.highlightedTextColor != null){
            return this.highlightedTextColor;
        }
        return super.getHighlightedTextColor();
    }
    
    @Override
    public ColorUIResource getInactiveControlTextColor() {
        if(this.inactiveControlTextColor != null){
            return this.inactiveControlTextColor;
        }
        return super.getInactiveControlTextColor();
    }
    
    @Override
    public ColorUIResource getInactiveSystemTextColor() {
        if(this.inactiveSystemTextColor != null){
            return this.inactiveSystemTextColor;
        }
        return super.getInactiveSystemTextColor();
    }
    
    @Override
    public ColorUIResource getMenuBackground() {
        if(this.menuBackground != null){
            return this.menuBackground;
        }
        return super.getMenuBackground();
    }
    
    @Override
    public ColorUIResource getMenuDisabledForeground() {
        if(this.menuDisabledForeground != null){
            return this.menuDisabledForeground;
        }
        return super.getMenuDisabledForeground();
    }
    
    @Override
    public ColorUIResource getMenuForeground() {
        if(this.menuForeground != null){
            return this.menuForeground;
        }
        return super.getMenuForeground();
    }
    
    @Override
    public ColorUIResource getMenuSelectedBackground() {
        if(this.menuSelectedBackground != null){
            return this.menuSelectedBackground;
        }
        return super.getMenuSelectedBackground();
    }
    
    @Override
    public ColorUIResource getMenuSelectedForeground() {
        if(this.menuSelectedForeground != null){
            return this.menuSelectedForeground;
        }
        return super.getMenuSelectedForeground();
    }
    
    @Override
    public FontUIResource getMenuTextFont() {
        if(this.menuTextFont != null){
            return this.menuTextFont;
        }
        return super.getMenuTextFont();
    }
    
    /**
     * When primary1 is null here, super.getPrimary1() returns the DefaultMetalTheme palette color,
     * so the result is never left without a value by this class.
     */
    @Override
    public ColorUIResource getPrimary1() {
        if(this.primary1 != null){
            return this.primary1;
        }
        return super.getPrimary1();
    }
    
    @Override
    public ColorUIResource getPrimary2() {
        if(this.primary2 != null){
            return this.primary2;
        }
        return super.getPrimary2();
    }
    
    @Override
    public ColorUIResource getPrimary3() {
        if(this.primary3 != null){
            return this.primary3;
        }
        return super.getPrimary3();
    }
    
    @Override
    public ColorUIResource getPrimaryControlDarkShadow() {
        if(this.primaryControlDarkShadow != null){
            return this.primaryControlDarkShadow;
        }
        return super.getPrimaryControlDarkShadow();
    }
    
    @Override
    public ColorUIResource getPrimaryControlHighlight() {
        if(this.primaryControlHighlight != null){
            return this.primaryControlHighlight;
        }
        return super.getPrimaryControlHighlight();
    }
    
    @Override
    public ColorUIResource getPrimaryControlInfo() {
        if(this.primaryControlInfo != null){
            return this.primaryControlInfo;
        }
        return super.getPrimaryControlInfo();
    }
    
    @Override
    public ColorUIResource getPrimaryControl() {
        if(this.primaryControl != null){
            return this.primaryControl;
        }
        return super.getPrimaryControl();
    }
    
    @Override
    public ColorUIResource getPrimaryControlShadow() {
        if(this.primaryControlShadow != null){
            return this.primaryControlShadow;
        }
        return super.getPrimaryControlShadow();
    }
    
    /**
     * Derived control colors reached through super can depend on these secondary getters. Clearing
     * a secondary color in the theme therefore shifts those derived colors back to the default
     * palette too.
     */
    @Override
    public ColorUIResource getSecondary1() {
        if(this.secondary1 != null){
            return this.secondary1;
        }
        return super.getSecondary1();
    }
    
    @Override
    public ColorUIResource getSecondary2() {
        if(this.secondary2 != null){
            return this.secondary2;
        }
        return super.getSecondary2();
    }
    
    @Override
    public ColorUIResource getSecondary3() {
        if(this.secondary3 != null){
            return this.secondary3;
        }
        return super.getSecondary3();
    }
    
    @Override
    public ColorUIResource getSeparatorBackground() {
        if(this.separatorBackground != null){
            return this.separatorBackground;
        }
        return super.getSeparatorBackground();
    }
    
    @Override
    public ColorUIResource getSeparatorForeground() {
        if(this.separatorForeground != null){
            return this.separatorForeground;
        }
        return super.getSeparatorForeground();
    }
    
    @Override
    public FontUIResource getSubTextFont() {
        if(this.subTextFont != null){
            return this.subTextFont;
        }
        return super.getSubTextFont();
    }
    
    @Override
    public ColorUIResource getSystemTextColor() {
        if(this.systemTextColor != null){
            return this.systemTextColor;
        }
        return super.getSystemTextColor();
    }
    
    @Override
    public FontUIResource getSystemTextFont() {
        if(this.systemTextFont != null){
            return this.systemTextFont;
        }
        return super.getSystemTextFont();
    }
    
    @Override
    public ColorUIResource getTextHighlightColor() {
        if(this.textHighlightColor != null){
            return this.textHighlightColor;
        }
        return super.getTextHighlightColor();
    }
    
    @Override
    public ColorUIResource getUserTextColor() {
        if(this.userTextColor != null){
            return this.userTextColor;
        }
        return super.getUserTextColor();
    }
    
    @Override
    public FontUIResource getUserTextFont() {
        if(this.userTextFont != null){
            return this.userTextFont;
        }
        return super.getUserTextFont();
    }
    
    /**
     * Mirrors getBlack. The constructor seed is overwritten by update, so the theme's white, or
     * the superclass white when that is null, is what callers see.
     */
    @Override
    public ColorUIResource getWhite() {
        if(this.white != null){
            return this.white;
        }
        return super.getWhite();
    }
    
    @Override
    public ColorUIResource getWindowBackground() {
        if(this.windowBackground != null){
            return this.windowBackground;
        }
        return super.getWindowBackground();
    }
    
    @Override
    public ColorUIResource getWindowTitleBackground() {
        if(this.windowTitleBackground != null){
            return this.windowTitleBackground;
        }
        return super.getWindowTitleBackground();
    }
    
    @Override
    public ColorUIResource getWindowTitleForeground() {
        if(this.windowTitleForeground != null){
            return this.windowTitleForeground;
        }
        return super.getWindowTitleForeground();
    }
    
    /**
     * Like the other font getters, it falls back to super only while no earlier update has
     * supplied a font for this key.
     */
    @Override
    public FontUIResource getWindowTitleFont() {
        if(this.windowTitleFont != null){
            return this.windowTitleFont;
        }
        return super.getWindowTitleFont();
    }
    
    @Override
    public ColorUIResource getWindowTitleInactiveBackground() {
        if(this.windowTitleInactiveBackground != null){
            return this.windowTitleInactiveBackground;
        }
        return super.getWindowTitleInactiveBackground();
    }
    
    @Override
    public ColorUIResource getWindowTitleInactiveForeground() {
        if(this.windowTitleInactiveForeground != null){
            return this.windowTitleInactiveForeground;
        }
        return super.getWindowTitleInactiveForeground();
    }
    /**
     * Returns the ColorUIResource.
     * @param c , new Color
     * @return ColorUIResource new Color, or null if c is null.
     */
    public ColorUIResource getColorUIResource(Color c) {
        // Passing null through is what lets the getters detect a missing theme value, because a
        // wrapped null could not be told apart from a real color.
        if(c==null) {
            return null;
        }
        // Wrapping as a ColorUIResource marks the color as a look-and-feel default. Swing replaces
        // such values when a component's UI is reinstalled, but it keeps colors an application set
        // directly on the component.
        return new ColorUIResource(c);
    }
}
