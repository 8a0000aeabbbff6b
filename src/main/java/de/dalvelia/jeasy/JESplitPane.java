/*
 * Wraps a Swing JSplitPane whose layout comes from named properties. init creates the pane, and
 * setupComponent sets orientation, divider size, one-touch expansion and continuous layout, then
 * the divider location. setDividerLocation stores the location in a field and queues a
 * DividerLocationTask on the Swing event thread, so the location takes effect after setupComponent
 * returns.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 *  A GUI component that is used for displaying two components.
 *
 */
public class JESplitPane extends JEParentComponent {

    /**
     * Holds the most recent value passed to setDividerLocation. It is package-private, so classes
     * in this package can read it.
     */
    double dividerLocation;

    /**
     *  Constructor for the JESplitPane object
     *
     *@param  propertyMap_  The locale properties
     */
    public JESplitPane(JELocaleProperties propertyMap_) {
        type = StringTable.getString(4084);
        propertyMap = propertyMap_;
    }


    /**
     *  Constructor for the JESplitPane object
     *
     *@param  node  An JENode
     */
    public JESplitPane(JENode node) {
        type = StringTable.getString(4084);
        setProperties(node);
    }


    @Override
    public void init() {
        if (isInited()) {
            return;
        }
        super.init();

        component = new JSplitPane();
    }


    public JSplitPane getJSplitPane() {
        return (JSplitPane) component;
    }


    @Override
    public void setupComponent() {
        // init must come first so the casts below find a JSplitPane in component.
        init();
        super.setupComponent();

        String orientation_;
        if ((orientation_ = getProperty(StringTable.getString(1))) != null) {
            if (orientation_.equals(StringTable.getString(18))) {
                ((JSplitPane) component).setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            } else if (orientation_.equals(StringTable.getString(35))) {
                ((JSplitPane) component).setOrientation(JSplitPane.VERTICAL_SPLIT);
            } else {
                // An orientation value that matches neither table string is logged with this
                // component's id, and the pane's orientation stays unchanged.
                JEUtil.log('E', StringTable.getString(50), getId(), StringTable.getString(79) + orientation_);
            }
        }
        // Defaults to 0.5 when the property is missing or unparsable. For example, a property
        // value of "0.25" makes the location 0.25.
        double dividerLocation_ = .5;
        String dividerLocationStr;
        if ((dividerLocationStr = getProperty(StringTable.getString(105))) != null) {
            try {
                dividerLocation_ = Double.valueOf(dividerLocationStr).doubleValue();
            } catch (NumberFormatException e) {
                // On a bad number the error is logged and the 0.5 default is kept.
                JEUtil.log('E', StringTable.getString(50), getId(), StringTable.getString(121));
            }
        }
        String dividerSizeStr_;
        if ((dividerSizeStr_ = getProperty(StringTable.getString(161))) != null) {
            ((JSplitPane) component).setDividerSize(getPropertyAsInteger(StringTable.getString(161)).intValue());
        }
        ((JSplitPane) component).setOneTouchExpandable(true);
        ((JSplitPane) component).setContinuousLayout(true);
        // The divider location is set last, after orientation and divider size are in place.
        setDividerLocation(dividerLocation_);
    }


    /**
     *  Sets the dividerLocation attribute of the JESplitPane object
     *
     *@param  location  The new dividerLocation value
     */
    public void setDividerLocation(double location) {
        ((JSplitPane) component).repaint();
        // The field is assigned before the task is queued, so any read of it by the queued task
        // sees this value.
        dividerLocation = location;

        DividerLocationTask task;
        // invokeLater runs the task on the event dispatch thread after events already pending, not
        // immediately.
        SwingUtilities.invokeLater(task = new DividerLocationTask(this));
    }


    /**
     *  Sets the dividerSize attribute of the JESplitPane object
     *
     *@param  dividerSize  The new dividerSize value
     */
    public void setDividerSize(int dividerSize) {
        ((JSplitPane) component).setDividerSize(dividerSize);
    }
}
