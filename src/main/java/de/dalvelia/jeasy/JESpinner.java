package de.dalvelia.jeasy;

import strings.StringTable;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 *  Represents a spinner in a GUI.
 *
 */
public class JESpinner extends JEComponent {

    /**
     *  Constructor
     *
     *@param  propertyMap_  The locale properties
     */
    public JESpinner(JELocaleProperties propertyMap_) {
        type = StringTable.getString(3994);
        propertyMap = propertyMap_;
    }


    /**
     *  Constructor
     *
     *@param  node  An JENode
     */
    public JESpinner(JENode node) {
        type = StringTable.getString(3994);
        setProperties(node);
    }


    /**
     *  Sets editable
     *
     *@param  b  The new editable
     */
    public void setEditable(boolean b) {
        // The spinner's text field is the part that takes input.
        getTextField().setEditable(b);
    }

    /**
     *  Gets editable
     *
     *@return    The editable
     */
    @Override
    public boolean isEditable() {
        return getTextField().isEditable();
    }


    public void clear() {
        // getTextField is null for editors that are not a DefaultEditor.
        getTextField().setText("");
        getTextField().setCaretPosition(0);
        // The background is restored only when a color property is set.
        if (getColorProperty(StringTable.getString(4452)) != null) {
            component.setBackground(getColorProperty(StringTable.getString(4452)));
        }
    }


    /**
     *  Gets the lastValidText attribute of the JESpinner object
     *
     *@return    The lastValidText value
     */
    public String getLastValidText() {
        // Always null.
        return null;
    }

    /**
     *  Gets the columns attribute of the JESpinner object
     *
     *@return    The columns value
     */
    @Override
    public int getColumns() {
        // The own column property comes first, then the data type's property, capped by the global
        // maximum. With columns 30 and max 20 the result is 20, with columns 0 and max 20 it is
        // 20, and with both 0 it is 0.
        int maxColumns = getJEGlobal().getPropertyAsInteger(StringTable.getString(4441)) == null ?
                0 :
                getJEGlobal().getPropertyAsInteger(StringTable.getString(4441)).intValue();
        int columns = getPropertyAsInteger(StringTable.getString(2537)) == null ?
                0 :
                getPropertyAsInteger(StringTable.getString(2537)).intValue();
        if (columns == 0) {
            JEDataType dataType = getDataType();
            if (dataType != null) {
                if (dataType.getPropertyAsInteger(StringTable.getString(2545)) != null) {
                    columns = dataType.getPropertyAsInteger(StringTable.getString(2545)).intValue();
                }
            }
        }
        if ((maxColumns > 0) &&
                (columns > 0)) {
            return Math.min(columns, maxColumns);
        } else if (columns > 0) {
            return columns;
        } else if (maxColumns > 0) {
            return maxColumns;
        } else {
            return 0;
        }
    }


    /**
     *  Gets the textField attribute of the JESpinner object
     *
     *@return    The textField value
     */
    public JFormattedTextField getTextField() {
        JComponent jc = ((JSpinner) component).getEditor();
        // Only DefaultEditor and its subclasses expose a text field. Other editors yield null,
        // with a warning in develop mode.
        if (jc instanceof JSpinner.DefaultEditor) {
            return ((JSpinner.DefaultEditor) jc).getTextField();
        } else {
            if (JEUtil.isDevelopMode()) {
                JEUtil.log('W', StringTable.getString(8843), StringTable.getString(8868) + ((JSpinner) component).getEditor().getClass() + StringTable.getString(8893));
            }

            return null;
        }
    }


    @Override
    protected void init() {
        if (isInited()) {
            return;
        }
        super.init();
        component = new JSpinner();
        // new JSpinner() uses a SpinnerNumberModel, whose NumberEditor is a DefaultEditor, so the
        // text field exists here.
        getTextField().setColumns(getColumns());
    }


    @Override
    public void setupComponent() {
        // Returns at once when already inited, so properties are applied only once.
        if (isInited()) {
            return;
        }
        init();
        super.setupComponent();
    }

    /**
     *  Gets the text attribute of the JESpinner object
     *
     *@return    The text value
     */
    public String getText() {
        return getValue();
    }


    /**
     *  Gets the value attribute of the JESpinner object
     *
     *@return    The value value
     */
    @Override
    public String getValue() {
        // Returns the model value's toString, not the raw editor text.
        return ((JSpinner) component).getValue().toString();
    }

    /**
     *  Sets the value attribute of the JESpinner object
     *
     *@param  val  The new value value
     */
    @Override
    public void setValue(String val) {
        SpinnerModel sm = ((JSpinner) component).getModel();
        // Only number models take the value, and val must parse as an int or a
        // NumberFormatException is thrown. For other models the call does nothing.
        if (sm instanceof SpinnerNumberModel) {
            sm.setValue(new Integer(val));
            getTextField().setText(val);
        }
    }
}
