/*
 * Puts an editable Swing text component behind a form field and moves text in and out of it. init
 * builds the component once from the field's properties: a password field, a multi-line text area
 * (optionally inside a scroll pane) or a plain text field. setupComponent calls init first, so the
 * casts to JTextComponent in the other methods depend on init having run. Text comes in through
 * setValues and the appendText overloads. deserialize and serialize pass text through JEFormat
 * objects looked up by id, and getColumns merges a global width limit with the field's own width
 * or its data type's length.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * An <code>JEDataField</code> is representing an interactive data field as
 * <code>javax.swing.JTextField</code> or an <code>javax.swing.JTextArea</code>.
 */
public class JEDataField extends JEComponent {

	/**
	 * Keeps the given property map as is; the node constructor reads its properties from the node
	 * instead.
	 */
	public JEDataField(JELocaleProperties propertyMap) {
		type = StringTable.getString(3991);
		this.propertyMap = propertyMap;
	}

	public JEDataField(JENode node) {
		type = StringTable.getString(3991);
		setProperties(node);
	}

	/**
	 * Casts the component, so it relies on init having created it.
	 */
	public void setEditable(boolean editable) {
		((JTextComponent)component).setEditable(editable);
	}
	
	public boolean isEditable() {
		return ((JTextComponent)component).isEditable();
	}

	public void setCaretPosition(int position) {
		((JTextComponent)component).setCaretPosition(position);
	}

	/**
	 * Does something only when init wrapped the text area in a scroll pane. The caret goes just
	 * after the last separator (string entry 229) so the view moves to the last line. If the
	 * separator is missing or at index 0, the caret goes to the last character instead, or to 0
	 * when the text is empty.
	 */
	public void scrollToLastLine() {
		if (this.scrollPane != null) {
			if ((this.getText().lastIndexOf(StringTable.getString(229))) <= 0) {
				((JTextComponent)component).setCaretPosition(Math.max(0, this.getText().length() - 1));
				return;
			}
			((JTextComponent)component).setCaretPosition(this.getText().lastIndexOf(StringTable.getString(229)) + 1);
		}
	}

	/**
	 * Clears the content of the <code>JEDataField</code>.
	 */
	public void clear() {
		((JTextComponent)component).setText("");
		((JTextComponent)component).setCaretPosition(0);
		// After clearing, the background goes back to the colour in string entry 4452, but only
		// when that property is set; otherwise the current colour stays.
		if (this.getColorProperty(StringTable.getString(4452)) != null)
			component.setBackground(this.getColorProperty(StringTable.getString(4452)));
	}

	/**
	 * Takes the smaller of the global limit and the field width when both are positive, otherwise
	 * whichever one is positive, otherwise 0. For example, a global 40 with a width of 60 gives
	 * 40; no width, a data type length of 10 and no global gives 10.
	 */
	public int getColumns() {
		int columnSize = 0;
		int lColumns;
		JEDataType prim;
		lColumns = this.getJEGlobal().getPropertyAsInteger(StringTable.getString(4441)) == null ? 0 : this.getJEGlobal().getPropertyAsInteger(StringTable.getString(4441)).intValue();
		columnSize = this.getPropertyAsInteger(StringTable.getString(2537)) == null ? 0
				: this.getPropertyAsInteger(StringTable.getString(2537)).intValue();
		// The data type length is a fallback used only when the field's own width is missing or 0.
		if (columnSize == 0 && ((prim = this.getDataType()) != null)) {
			if (prim.getPropertyAsInteger(StringTable.getString(2545)) != null)
				columnSize = prim.getPropertyAsInteger(StringTable.getString(2545));
		}
		if (lColumns > 0 && columnSize > 0)
			return Math.min(columnSize, lColumns);
		if (columnSize > 0)
			return columnSize;
		if (lColumns > 0)
			return lColumns;
		return 0;
	}

	/**
	 * Only <code>String</code> and <code>JENode</code> elements are showing up
	 * within a <code>JEDataField</code>. For this reason this method will only
	 * consider these two types at runtime.
	 */
	public void setValues(Vector args) {
		Enumeration objects;
		Object obj;
		int i = 0;
		objects = args.elements();
		while (objects.hasMoreElements()) {
			obj = objects.nextElement();
			if (obj instanceof String) {
				if (component instanceof JTextArea) {
					// A separator goes before every String or JENode after the first, and only for
					// a text area. For example, "a","b" becomes "a", separator, "b" in a text area
					// but "ab" in a text field. Elements of other types are skipped and not
					// counted.
					if (i++ > 0)
						this.appendText(StringTable.getString(229));
				}
				this.appendText((String) obj);
			} else if (obj instanceof JENode) {
				if (component instanceof JTextArea) {
					if (i++ > 0)
						this.appendText(StringTable.getString(229));
				}
				this.appendText((JENode) obj);
			}
		}
	}

	protected void init() {
		if (this.isInited())
			return;
		super.init();
		// The password flag wins over the rows property; a text area is built only when there are
		// rows and the field is not a password field.
		if (this.getPropertyAsBoolean(StringTable.getString(4388)) != null && this.getPropertyAsBoolean(StringTable.getString(4388))) // if
																									// password
			component = new JPasswordField();
		else if (this.getPropertyAsInteger(StringTable.getString(4402)) != null) // if
																						// rows
																						// on
																						// textarea
		{
			component = new JTextArea();
			if (this.getProperty(StringTable.getString(4402)) != null)
				((JTextArea)component).setRows(this.getPropertyAsInteger(StringTable.getString(4402)));
			if (this.getProperty(StringTable.getString(2537)) != null)
				((JTextArea) component).setColumns(this.getPropertyAsInteger(StringTable.getString(2537)));
			if (this.getProperty(StringTable.getString(4407)) != null)
				((JTextArea) component).setLineWrap(this.getPropertyAsBoolean(StringTable.getString(4407)));
			if (this.getProperty(StringTable.getString(4416)) != null)
				((JTextArea) component).setWrapStyleWord(this.getPropertyAsBoolean(StringTable.getString(4416)));
			// Only a text area can get a scroll pane; scrollToLastLine acts only when one exists.
			if (this.getPropertyAsBoolean(StringTable.getString(4430)) != null && this.getPropertyAsBoolean(StringTable.getString(4430))) {
				scrollPane = new JScrollPane();
				scrollPane.getViewport().add((JTextArea) this.component);
				scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrollPane.setDoubleBuffered(true);
			}
		} else
			component = new JTextField();
		// JPasswordField extends JTextField, so password fields also get the width from getColumns
		// here.
		if (component instanceof JTextField)
			((JTextField) component).setColumns(this.getColumns());
	}

	public void setupComponent() {
		this.init();
		super.setupComponent();

		// An explicit alignment wins; without one, numeric data types are right aligned.
		int align = this.getSwingConstantProperty(StringTable.getString(2517));

		if (align != NO_CONSTANT && component instanceof JTextField) {
			((JTextField) component).setHorizontalAlignment(align);
		} else if (component instanceof JTextField && this.getDataType() != null && this.getDataType().isNumeric())
			((JTextField) this.component).setHorizontalAlignment(JTextField.RIGHT);

		// Applies the raw width property again after the parent setup. For example, a width of 60
		// under a global limit of 40 ends up as 60, not the 40 that init set.
		if (this.getPropertyAsInteger(StringTable.getString(2537)) != null && component instanceof JTextField)
			((JTextField) this.component).setColumns(this.getPropertyAsInteger(StringTable.getString(2537)));
	}

	public String getText() {
		return this.getValue();
	}

	/**
	 * When the format property is set, the text is formatted before it is stored; the returned
	 * string is the stored one.
	 */
	public String deserialize(String value) {
		if (this.getProperty(StringTable.getString(2496)) != null)
			value = ((JEFormat) JEUtil.getJO(this.getProperty(StringTable.getString(2496)))).doFormat(value);
		this.setValue(value);
		return value;
	}

	/**
	 * Uses a different property from deserialize, so the outgoing and incoming formats are set up
	 * independently.
	 */
	public String serialize() {
		if (this.getProperty(StringTable.getString(2397)) != null)
			return ((JEFormat) JEUtil.getJO(this.getProperty(StringTable.getString(2397)))).doFormat(this.getText());
		else
			return this.getValue();
	}

	/**
	 * A text area appends in place; any other component rewrites its whole text through setText.
	 */
	public void appendText(String value) {
		if (component instanceof JTextArea) {
			((JTextArea) component).append(value);
		} else {
			String t = this.getText();
			this.setText(t + value);
		}
	}
	
    /**
     * Inserts at the inherited caretDot position and only for a text area; other components ignore
     * the call.
     */
    public void insertText(String value) {
    	if (component instanceof JTextArea) {
    		((JTextArea)component).insert(value,caretDot);
    	}
    }

	public void appendText(JENode node) {
		String currLang;
		JELocale applLocale;

		// Text with no language attribute is always appended. Text with a language attribute is
		// appended only when it matches the application locale's id, and nothing is appended when
		// there is no application locale.
		if ((currLang = node.getElement().getAttribute(StringTable.getString(386))) == null)
			this.appendText(node.getElement().getData());
		else if ((applLocale = JEObject.getApplLocale()) != null) {
			if (currLang.equals(applLocale.getId()))
				this.appendText(node.getElement().getData());
		}
	}

	public Vector getLines() {
		Vector lines = new Vector();
		String text = this.getText();
		// StringTokenizer drops empty tokens, so consecutive separators produce no blank lines,
		// and empty text gives an empty vector.
		StringTokenizer st = new StringTokenizer(text, StringTable.getString(229));
		while (st.hasMoreTokens())
			lines.add(st.nextToken());
		return lines;
	}

	public JTextArea getJTextArea() {
		// The exact class must match, so subclasses of JTextArea give null.
		if (component.getClass() == JTextArea.class)
			return (JTextArea) this.component;
		else
			return null;
	}
	
	public int getCaretPosition() {
		return ((JTextComponent)component).getCaretPosition();
    }
}
