package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.GradientPaint;

import javax.swing.plaf.ColorUIResource;

/**
 * JEGradientPaint
 *
 * This java-easy property defines a color gradient.
 */
public class JEGradientPaint extends JEObject {
    private GradientPaint gradientPaint;


    /**
     * Creates a new JEGradientPaint instance from Properties
     *
     * @param p Properties
     */
    public JEGradientPaint(JELocaleProperties p) {
        this.type=StringTable.getString(12020);
        propertyMap=p;
    }

    /**
     * Creates a new JEGradientPaint instance from a node
     *
     * @param nd JENode
     */
    public JEGradientPaint(JENode nd) {
        this.type=StringTable.getString(12020);
        setProperties(nd);
    }

    /**
     * Builds the GradientPaint from the properties.
     */
    @Override
    public void init() {
        // The guard makes repeated calls cheap, and getGradientPaint relies on it.
        if (isInited()) return;
        super.init();

        int x1, y1, x2, y2;
        ColorUIResource textPaint1, textPaint2;
        boolean cyclic;

        // Coordinates that are not set default to 0. If both points are unset, the gradient runs
        // from (0,0) to (0,0).
        x1 = getProperty(StringTable.getString(12108))==null ? 0:getPropertyAsInteger(StringTable.getString(12108)).intValue();
        y1 = getProperty(StringTable.getString(12116))==null ? 0:getPropertyAsInteger(StringTable.getString(12116)).intValue();
        x2 = getProperty(StringTable.getString(12124))==null ? 0:getPropertyAsInteger(StringTable.getString(12124)).intValue();
        y2 = getProperty(StringTable.getString(12132))==null ? 0:getPropertyAsInteger(StringTable.getString(12132)).intValue();

        // Colours that are not set fall back to a fixed default string, parsed the same way as a
        // set value.
        textPaint1 = getProperty(StringTable.getString(12140))==null ? unscramble(StringTable.getString(2135)):unscramble(getProperty(StringTable.getString(12140)));
        textPaint2 = getProperty(StringTable.getString(12150))==null ? unscramble(StringTable.getString(2135)):unscramble(getProperty(StringTable.getString(12150)));
        // Without the property the gradient is acyclic.
        cyclic = getProperty(StringTable.getString(10260))==null ? false:getPropertyAsBoolean(StringTable.getString(10260)).booleanValue();

        gradientPaint = new GradientPaint(x1,y1,textPaint1,x2,y2,textPaint2,cyclic);
    }

    /**
     * Returns the GradientPaint, initializing it first if needed.
     *
     * @return GradientPaint
     */
    public GradientPaint getGradientPaint() {
        // Lazy initialisation: the paint is built on first access.
        init();
        return gradientPaint;
    }

    /**
     * Parses a hex RRGGBB string into a colour.
     *
      * @param str String
     */
    private ColorUIResource unscramble(String str) {
        if (str == null)
            return null;
        if (str.length()==0)
            return null;
        int r=0,g=0,b=0;
        try {
            r=Integer.parseInt(str.substring(0,2),16);
            g=Integer.parseInt(str.substring(2,4),16);
            b=Integer.parseInt(str.substring(4,6),16);
        } catch (Exception e) {
            JEUtil.log('E',StringTable.getString(12057),this.getId(),StringTable.getString(12086)+str);
        }
        return new ColorUIResource(r,g,b);
    }



}
