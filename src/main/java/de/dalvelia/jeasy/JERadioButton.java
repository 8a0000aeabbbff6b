/*
 * Wraps a Swing JRadioButton whose settings come from named properties. The constructors record
 * the type key and take properties either from a locale property map or from a node. init builds
 * the Swing button, and setupComponent runs init and the base setup, then copies selection, icons,
 * alignment and margin properties onto it. The accessors and setters cast the shared component
 * field, so they need init to have created the button first.
 */
package de.dalvelia.jeasy;

import strings.StringTable;


import javax.swing.JRadioButton;

/**
 *  Represents a radiobutton in a GUI.
 *
 */
public class JERadioButton extends JEComponent {

    /**
     *  Constructor
     *
     *@param  propertyMap_  The locale properties
     */
    public JERadioButton(JELocaleProperties propertyMap_) {
        type = StringTable.getString(4090);
        propertyMap = propertyMap_;
    }

    /**
     *  Constructor
     *
     *@param  node  An JENode
     */
    public JERadioButton(JENode node) {
        type = StringTable.getString(4090);
        setProperties(node);
    }


    /**
     * Both accessors return the same cast of component, so before init they return whatever
     * component currently holds rather than a fresh button.
     */
    public JRadioButton getButton() {
        return (JRadioButton) component;
    }

    public JRadioButton getJRadioButton() {
        return (JRadioButton) component;
    }

    /**
     *  Sets selected
     *
     *@param  b  The new selected
     */
    public void setSelected(boolean b) {
        ((JRadioButton) component).setSelected(b);
    }


    /**
     *  Gets selected
     *
     *@return    The selected
     */
    public boolean isSelected() {
        return ((JRadioButton) component).isSelected();
    }


    /**
     *  Sets value
     *
     *@param  v  The new value
     */
    @Override
    public void setValue(String v) {
        // A null value unselects the button and returns at once. Returning early keeps the
        // case-insensitive check from calling toUpperCase on null.
        if (v == null) {
            setSelected(false);
            return;
        } else if (v.toUpperCase().equals(StringTable.getString(5197))) {
            // The value is uppercased before comparing, so this table string matches in any letter
            // case.
            setSelected(false);
        } else if (v.equals(StringTable.getString(2067))) {
            // This second table string must match exactly, with case kept.
            setSelected(false);
        } else {
            // Any non-null value that matches neither table string selects the button.
            setSelected(true);
        }
    }

    /**
     * Maps the flag straight onto setSelected.
     */
    public void setValue(boolean v) {
        if (v) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }


    @Override
    protected void init() {
        // The guard keeps repeated calls from replacing an existing button and dropping the state
        // already set on it.
        if (isInited()) {
            return;
        }
        super.init();

        // Either a gradient or a texture paint property makes the button a PaintedRadioButton, and
        // the paints found are stored in its fields. Without either property a plain JRadioButton
        // is used.
        if ((getGradientPaintProperty(StringTable.getString(4565)) != null) ||
                (getJETexturePaintProperty(StringTable.getString(4579)) != null)) {
            // it is a custom painted component
            component = new PaintedRadioButton();
            // gradient paint
            if (getGradientPaintProperty(StringTable.getString(4565)) != null) {
                ((PaintedRadioButton) component).gradientPaint = getGradientPaintProperty(StringTable.getString(4565));
            }
            // texture paint
            if (getProperty(StringTable.getString(4579)) != null) {
                ((PaintedRadioButton) component).texturePaint = getJETexturePaintProperty(StringTable.getString(4579));
            }
        } else {
            component = new JRadioButton();
        }
        // The text is applied only when the global flag is absent or false, so setting it true
        // leaves the button without property text.
        if ((getJEGlobal().getProperty(StringTable.getString(5722)) == null) || (!getJEGlobal().getPropertyAsBoolean(StringTable.getString(5722)))) {
            if (getProperty(StringTable.getString(5191)) != null) {
                ((JRadioButton) component).setText(getProperty(StringTable.getString(5191)));
                // The font is set only when the text property exists, because this block is
                // skipped otherwise.
                if (getFontProperty(StringTable.getString(3903)) != null) {
                    ((JRadioButton) component).setFont(getFontProperty(StringTable.getString(3903)));
                }
                // The text property is removed once applied, so later lookups of it on this
                // component return nothing.
                removeProperty(StringTable.getString(5191));
            }
        }
    }

    public void clear() {
        // The null check comes first because getPropertyAsBoolean returns a Boolean. Unboxing a
        // missing value would throw, so clear only selects the button when the property exists and
        // is true.
        if ((getPropertyAsBoolean(StringTable.getString(5096)) != null) && getPropertyAsBoolean(StringTable.getString(5096))) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }


    @Override
    public void setupComponent() {
        // general values
        init();
        // init must run before the base setup and the casts below, because it creates the Swing
        // button they work on.
        super.setupComponent();

        // Selection is copied only when the boolean property is present, so a missing property
        // keeps the button's current state.
        if (getPropertyAsBoolean(StringTable.getString(5096)) != null) {
            ((JRadioButton) component).setSelected(getPropertyAsBoolean(StringTable.getString(5096)));
        }
        if (getProperty(StringTable.getString(4949)) != null) {
            ((JRadioButton) component).setBorderPainted(getPropertyAsBoolean(StringTable.getString(4949)));
        }
        // Each icon setter below runs only when its image property resolves to an icon. Absent
        // icons keep the Swing defaults.
        if (getImageIconProperty(StringTable.getString(4605)) != null) {
            ((JRadioButton) component).setIcon(getImageIconProperty(StringTable.getString(4605)));
        }
        if (getImageIconProperty(StringTable.getString(5105)) != null) {
            ((JRadioButton) component).setSelectedIcon(getImageIconProperty(StringTable.getString(5105)));
        }
        if (getImageIconProperty(StringTable.getString(5118)) != null) {
            ((JRadioButton) component).setRolloverIcon(getImageIconProperty(StringTable.getString(5118)));
        }
        if (getImageIconProperty(StringTable.getString(5131)) != null) {
            ((JRadioButton) component).setRolloverSelectedIcon(getImageIconProperty(StringTable.getString(5131)));
        }
        if (getImageIconProperty(StringTable.getString(4610)) != null) {
            ((JRadioButton) component).setDisabledIcon(getImageIconProperty(StringTable.getString(4610)));
        }
        if (getImageIconProperty(StringTable.getString(5152)) != null) {
            ((JRadioButton) component).setDisabledSelectedIcon(getImageIconProperty(StringTable.getString(5152)));
        }

        // values for AbstractButton

        if (getPropertyAsInteger(StringTable.getString(4963)) != null) {
            ((JRadioButton) component).setMnemonic(getPropertyAsInteger(StringTable.getString(4963)).intValue());
        }
        // A single variable is reused for four alignment properties. A lookup that returns
        // NO_CONSTANT skips its setter.
        int swingConstant_ = 0;
        if ((swingConstant_ = getSwingConstantProperty(StringTable.getString(2517))) != NO_CONSTANT) {
            ((JRadioButton) component).setHorizontalAlignment(swingConstant_);
        }
        if ((swingConstant_ = getSwingConstantProperty(StringTable.getString(4503))) != NO_CONSTANT) {
            ((JRadioButton) component).setVerticalAlignment(swingConstant_);
        }
        if ((swingConstant_ = getSwingConstantProperty(StringTable.getString(4521))) != NO_CONSTANT) {
            ((JRadioButton) component).setHorizontalTextPosition(swingConstant_);
        }
        if ((swingConstant_ = getSwingConstantProperty(StringTable.getString(4544))) != NO_CONSTANT) {
            ((JRadioButton) component).setVerticalTextPosition(swingConstant_);
        }
        // The boolean properties are applied only when present, so unset ones leave the Swing
        // defaults untouched.
        if (getPropertyAsBoolean(StringTable.getString(4972)) != null) {
            ((JRadioButton) component).setFocusPainted(getPropertyAsBoolean(StringTable.getString(4972)));
        }
        if (getPropertyAsBoolean(StringTable.getString(4985)) != null) {
            ((JRadioButton) component).setContentAreaFilled(getPropertyAsBoolean(StringTable.getString(4985)));
        }
        if (getPropertyAsBoolean(StringTable.getString(4949)) != null) {
            ((JRadioButton) component).setBorderPainted(getPropertyAsBoolean(StringTable.getString(4949)));
        }
        if (getInsetsProperty(StringTable.getString(5003)) != null) {
            ((JRadioButton) component).setMargin(getInsetsProperty(StringTable.getString(5003)));
        }
        ((JRadioButton) component).setActionCommand(getId());
    }
}
