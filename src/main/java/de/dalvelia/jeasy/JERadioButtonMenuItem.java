/*
 * Wraps a Swing JRadioButtonMenuItem for popup menus. init creates the item and sets its text from
 * a property. setupComponent runs init and the base setup, then makes this component's id the
 * item's action command.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 *  Represents a radiobutton in a popupmenu.
 *
 */
public class JERadioButtonMenuItem extends JEComponent {

    /**
     *  Constructor
     *
     *@param  propertyMap_  The locale properties
     */
    public JERadioButtonMenuItem(JELocaleProperties propertyMap_) {
        type = StringTable.getString(3930);
        propertyMap = propertyMap_;
    }


    /**
     *  Constructor
     *
     *@param  node  An JENode
     */
    public JERadioButtonMenuItem(JENode node) {
        type = StringTable.getString(3930);
        setProperties(node);
    }


    @Override
    public void init() {
        if (isInited()) {
            return;
        }
        super.init();

        // Created after super.init and before the text is set, so the text setter always has an
        // item to work on.
        component = new JRadioButtonMenuItem();

        // set the text
        if (getProperty(StringTable.getString(3883)) != null) {
            ((JRadioButtonMenuItem) component).setText(getProperty(StringTable.getString(3883)));
        }
    }


    @Override
    public void setupComponent() {
        if (isInited()) {
            return;
        }
        // init runs before the base setup so component already holds the menu item when
        // super.setupComponent uses it.
        init();
        super.setupComponent();

        ((JMenuItem) component).setActionCommand(getId());
    }
}
