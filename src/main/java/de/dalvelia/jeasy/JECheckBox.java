package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JCheckBox;

/**
 *  Represents a check box in a GUI. Its value is one of the two boolean strings.
 *
 */
public class JECheckBox extends JEComponent {

    public JECheckBox(JELocaleProperties propertyMap_) {
        type = StringTable.getString(3924);
        propertyMap = propertyMap_;
    }

    public JECheckBox(JENode node) {
        type = StringTable.getString(3924);
        setProperties(node);
    }

    public JCheckBox getJCheckBox() {
        return (JCheckBox) component;
    }

    public void setSelected(boolean b) {
        ((JCheckBox) component).setSelected(b);
    }

    public boolean isSelected() {
        return ((JCheckBox) component).isSelected();
    }

    /**
     * Resets to the default selection property; a missing property means unselected.
     */
    public void clear() {
        Boolean selected = getPropertyAsBoolean(StringTable.getString(5096));
        setSelected(selected != null && selected.booleanValue());
    }

    @Override
    protected void init() {
        if (isInited()) {
            return;
        }
        super.init();
        component = new JCheckBox(getProperty(StringTable.getString(5191)));
    }

    @Override
    public void setupComponent() {
        init();
        super.setupComponent();
        if (getPropertyAsBoolean(StringTable.getString(5096)) != null) {
            setSelected(getPropertyAsBoolean(StringTable.getString(5096)).booleanValue());
        }
        ((JCheckBox) component).setActionCommand(getId());
    }
}
