package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JECallBack;
import de.dalvelia.jeasy.JECheckBox;
import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEDataField;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEGlobal;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JEParentComponent;
import de.dalvelia.jeasy.JETabbedPane;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Displaying the total event flow.
 */
public class Preview implements JECallBack, de.dalvelia.jeasy.Preview {
	/**
	 * Static, so every new Preview and every init() call replaces the list that all instances
	 * read.
	 */
	private static Vector treeMaps;

	private JEDialog dialog;
	private JEComponent previewComponent;
	private JEPanel previewPanel;
	private JEDataField eventOut;
	private EventObject event;
	private String componentId;
	private int actionCode;
	/**
	 * -2 means "no index range"; report() prints the range only above -2, so a firstIndex of -1 is
	 * still printed.
	 */
	private int firstIndex = -2;
	private int lastIndex = -2;
	private ListSelectionModel selectionModel;
	private DefaultMutableTreeNode treeNode;
	private String value;
	private int count;
	private String mode;
	private DocumentEvent documentEvent;

	/**
	 * The dialog is set up before the callbacks are registered. The output field is emptied so a
	 * new preview starts with a blank log.
	 */
	public Preview() {

		treeMaps = new Vector();

		dialog = (JEDialog) JEUtil.getJO(StringTable.getString(20777));
		dialog.setupComponent();
		// Non-modal, so the rest of the interface keeps getting input and events while the log is
		// open.
		dialog.setModal(false);

		JEUtil.registerJECallBack(this, StringTable.getString(20777));
		JEUtil.registerPreviewJECallBack(this, StringTable.getString(20605));
		JEUtil.registerJECallBack(this, StringTable.getString(20788));

		eventOut = JEUtil.getJD(StringTable.getString(20321));
		eventOut.clear();

		previewPanel = (JEPanel) JEUtil.getJO(StringTable.getString(20605));
		// Marks the panel as a preview member before any component is placed in it.
		previewPanel.setPreviewMember(true);
	}

	/* Reset private members */
	private void reset() {

		// Puts every per-event field back to its "absent" value so report() prints only what the
		// current handler set. actionCode uses -1, the indices -2 and the objects null.
		event = null;
		componentId = null;
		actionCode = -1;
		firstIndex = -2;
		lastIndex = -2;
		selectionModel = null;
		treeNode = null;
		value = null;
		mode = null;
		documentEvent = null;
		count = 0;
	}

	/**
	 * Reset the preview.
	 */
	public void init() {

		// Drops the collected tree maps and the preview objects before a fresh list is created
		// below.
		if (treeMaps != null) {
			Iterator iterator = treeMaps.iterator();

			while (iterator.hasNext())
				iterator.next();

			treeMaps.removeAllElements();
			treeMaps = null;
			JEObject.clearPreview();
			System.gc();
		}

		treeMaps = new Vector();

		if (dialog.isVisible()) {
			dialog.getJDialog().getBounds();
		}

		// Empties the preview panel so no component from the previous preview remains.
		JEUtil.getJP(StringTable.getString(20605)).removeAll();
	}

	/**
	 * Returns the component to preview.
	 * 
	 * @return JEComponent the component
	 */
	public JEComponent getPreviewComponent() {
		return previewComponent;
	}

	/**
	 * Sets the component for previewing.
	 * 
	 * @param comp
	 *            JEComponent
	 */
	public void setPreviewComponent(JEComponent comp) {

		// comp must not be null. The panel is emptied first, then placed into the new component.
		previewComponent = comp;
		previewPanel.removeAll();
		previewComponent.add(previewPanel);
	}

	/**
	 * Refreshes the preview component.
	 */
	public void refresh() {

		// The preview flag is on only while the component sets itself up. previewComponent must be
		// a JEParentComponent for the cast.
		JEObject.setPreview(true);
		((JEParentComponent) previewComponent).setupComponent();
		setPreviewComponent(previewComponent);
		JEObject.setPreview(false);
		dialog.getJDialog().invalidate();
	}

	/**
	 * Adds a TreeMap to the preview.
	 * 
	 * @param map
	 *            TreeMap
	 */
	public void addTreeMap(TreeMap map) {
		treeMaps.add(map);
	}

	/**
	 * Visibility parameter
	 * 
	 * @param bool
	 *            boolean
	 */
	public void setVisible(boolean bool) {
		dialog.setVisible(bool);
	}

	/**
	 * Returns the JEGlobal of the preview.
	 * 
	 * @return JEGlobal
	 */
	public JEGlobal getGlobal() {

		// The first tree map whose element node has the global id wins; returns null when none has
		// it. Every map must hold a node under that key.
		Iterator iterator = getTreeMaps();
		TreeMap map;
		JENode elementNode;
		String globalId;

		while (iterator.hasNext()) {
			map = (TreeMap) iterator.next();
			elementNode = (JENode) map.get(StringTable.getString(18094));

			if ((globalId = elementNode.getElementData(StringTable.getString(20770))) != null) {
				return (JEGlobal) JEUtil.getJO(globalId);
			}
		}

		return null;
	}

	/**
	 * Returns the preview dialog.
	 * 
	 * @return JEDialog
	 */
	public JEDialog getPreviewDialog() {
		return dialog;
	}

	/**
	 * Returns a treemap iterator.
	 * 
	 * @return Iterator
	 */
	public Iterator getTreeMaps() {
		return treeMaps.iterator();
	}

	public void initJECallBack() {
	}

	/* Event handler */
	/**
	 * Event handler for the method callBack(AWTEvent event, String label).
	 * Writes the event to the event output.
	 * 
	 * @param e
	 *            AWTEvent
	 * @param id
	 *            String
	 */
	public void callBack(AWTEvent e, String id) {

		// Events from the preview panel are ignored. Mouse, focus and key events are dropped while
		// their checkbox is selected.
		int ID = e.getID();
		JEObject jecomponent;

		if (id.equals(StringTable.getString(20605)))
			return;

		if ((e instanceof MouseEvent)
				&& ((JECheckBox) JEUtil.getJO(StringTable.getString(20681))).isSelected())
			return;

		if ((e instanceof FocusEvent)
				&& ((JECheckBox) JEUtil.getJO(StringTable.getString(20701))).isSelected())
			return;

		if ((e instanceof KeyEvent)
				&& ((JECheckBox) JEUtil.getJO(StringTable.getString(20727))).isSelected())
			return;

		// An action on this one component of the matching type rebuilds the preview instead of
		// being logged.
		if (ID == ActionEvent.ACTION_PERFORMED) {
			jecomponent = JEUtil.getJO(id);

			if (jecomponent.getType().equals(StringTable.getString(3680))
					&& id.equals(StringTable.getString(20751))) {
				refresh();
				return;
			}
		}

		// Events from components inside the preview panel are never written.
		if (!JEUtil.isIdDescendantOf(id, StringTable.getString(20605))) {

			reset();
			event = e;
			componentId = id;
			report();
		}
	}

	/**
	 * Event handler for the method callBack(ItemEvent event, String label).
	 * 
	 * @param event
	 *            ItemEvent
	 * @param id
	 *            String
	 */
	public void callBack(ItemEvent event, String id) {
		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(DocumentEvent event, String id).
	 * Writes the current value of the component to the event output.
	 * 
	 * @param documentEvent
	 *            DocumentEvent
	 * @param id
	 *            String
	 */
	public void callBack(DocumentEvent documentEvent, String id) {

		// Skips the output field itself, so appending to the log does not log again.
		if (id.equals(StringTable.getString(20605)) || id.equals(StringTable.getString(20321)))
			return;

		// A selected checkbox switches off document logging entirely.
		if (((JECheckBox) JEUtil.getJO(StringTable.getString(20652))).isSelected())
			return;

		reset();
		this.documentEvent = documentEvent;

		try {
			// The finally block clears the preview flag even when getValue() throws.
			JEObject.setPreview(true);
			value = JEUtil.getJC(id).getValue();

		} finally {
			JEObject.setPreview(false);
		}

		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(TableModelEvent e, String id).
	 * 
	 * @param e
	 *            TableModelEvent
	 * @param id
	 *            String
	 */
	public void callBack(TableModelEvent e, String id) {
		reset();
		event = e;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(TreeSelectionEvent event, String
	 * id).
	 * 
	 * @param event
	 *            TreeSelectionEvent
	 * @param id
	 *            String
	 * @param path
	 *            TreePath
	 */
	public void callBack(TreeSelectionEvent event, String id, TreePath path) {

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(TreeModelEvent event, String id).
	 * 
	 * @param event
	 *            TreeModelEvent
	 * @param id
	 *            String
	 */
	public void callBack(TreeModelEvent event, String id) {

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(TreeExpansionEvent event, String
	 * id).
	 * 
	 * @param event
	 *            TreeExpansionEvent
	 * @param id
	 *            String
	 */
	public void callBack(TreeExpansionEvent event, String id) {

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBack(ListSelectionEvent event, String
	 * id, ListSelectionModel model).
	 * 
	 * @param event
	 *            ListSelectionEvent
	 * @param id
	 *            String
	 * @param model
	 *            ListSelectionModel
	 */
	public void callBack(ListSelectionEvent event, String id,
			ListSelectionModel model) {

		reset();
		this.event = event;
		componentId = id;
		selectionModel = model;
		report();
	}

	/**
	 * Event handler for the method callBack(AWTEvent event, String id, int
	 * firstIndex, int lastIndex).
	 * 
	 * @param event
	 *            AWTEvent
	 * @param id
	 *            String
	 * @param firstIndex
	 *            int
	 * @param lastIndex
	 *            int
	 */
	public void callBack(AWTEvent event, String id, int firstIndex,
			int lastIndex) {

		reset();
		this.event = event;
		componentId = id;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
		report();
	}

	/**
	 * Event handler for the method callBack(MouseEvent e, String id,
	 * DefaultMutableTreeNode node).
	 * 
	 * @param e
	 *            MouseEvent
	 * @param id
	 *            String
	 * @param node
	 *            DefaultMutableTreeNode
	 */
	public void callBack(MouseEvent e, String id, DefaultMutableTreeNode node) {

		reset();
		event = e;
		componentId = id;
		treeNode = node;
		report();
	}

	/**
	 * Event handler for the method callBack(ChangeEvent event, String id).
	 * 
	 * @param event
	 *            ChangeEvent
	 * @param id
	 *            String
	 */
	public void callBack(ChangeEvent event, String id) {

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBackInputVerifier(String id, String
	 * text, int field).
	 * 
	 * @param id
	 *            String
	 * @param text
	 *            String
	 * @param field
	 *            int
	 * @return boolean
	 */
	public boolean callBackInputVerifier(String id, String text, int field) {

		// Always accepts the text, so logging never blocks input.
		if (id.equals(StringTable.getString(20605)))
			return true;

		reset();
		// The mode marks this as a verifier entry; report() prints the text with a trailing 0.
		mode = StringTable.getString(20339);
		componentId = id;
		value = text;
		report();

		return true;
	}

	/**
	 * Event handler for the method callBackInvoke (String id).
	 * 
	 * @param id
	 *            String
	 */
	public void callBackInvoke(String id) {
	}

	/**
	 * Event handler for the method callBack(HyperlinkEvent event, String id).
	 * 
	 * @param event
	 *            HyperlinkEvent
	 * @param id
	 *            String
	 */
	public void callBack(HyperlinkEvent event, String id) {

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Event handler for the method callBackComponentEvent(ComponentEvent event,
	 * String id).
	 * 
	 * @param event
	 *            ComponentEvent
	 * @param id
	 *            String
	 */
	public void callBackComponentEvent(ComponentEvent event, String id) {

		if (id.equals(StringTable.getString(20605)))
			return;

		// Component events are dropped while this checkbox is selected.
		if (((JECheckBox) JEUtil.getJO(StringTable.getString(20622))).isSelected())
			return;

		reset();
		this.event = event;
		componentId = id;
		report();
	}

	/**
	 * Reports events from private members.
	 */
	private void report() {

		// Nothing is reported for the output field itself.
		if (componentId.equals(StringTable.getString(20321)))
			return;

		if (mode != null && mode.equals(StringTable.getString(20339))) {

			eventOut.appendText(StringTable.getString(229) + componentId + StringTable.getString(424) + mode);
			eventOut.appendText(StringTable.getString(20353) + value + StringTable.getString(20361)
					+ 0);
		}

		if (documentEvent != null) {
			eventOut.appendText(StringTable.getString(229) + componentId + StringTable.getString(424) + value);
		}

		// AWT events print their paramString(); other events print their own text.
		if (event instanceof AWTEvent)
			eventOut.appendText(StringTable.getString(229) + componentId + StringTable.getString(424)
					+ ((AWTEvent) event).paramString());

		else if (event instanceof MouseEvent)
			eventOut.appendText(StringTable.getString(229) + componentId + StringTable.getString(424)
					+ ((MouseEvent) event).paramString());

		else if (event instanceof ChangeEvent) {

			// For a change event the source id must resolve to a JETabbedPane. The selected tab is
			// read under the preview flag, which the finally block always clears.
			try {

				/* Set preview lock for tab pane */
				JEObject.setPreview(true);
				String id = ((JETabbedPane) JEUtil.getJO(componentId))
						.getSelectedId();
				eventOut.appendText(StringTable.getString(229) + componentId
						+ StringTable.getString(20368) + id);

			} finally {
				/* Reset preview lock */
				JEObject.setPreview(false);
			}
		} else if (event != null) {

			eventOut.appendText(StringTable.getString(229) + componentId + StringTable.getString(424)
					+ event.toString());
		}

		// Only codes 1 to 4 write text; any other value writes nothing.
		if (actionCode > -1) {

			if (actionCode == 1)
				eventOut.appendText(StringTable.getString(20383));

			else if (actionCode == 2)
				eventOut.appendText(StringTable.getString(20423));

			else if (actionCode == 4)
				eventOut.appendText(StringTable.getString(20461));

			else if (actionCode == 3)
				eventOut.appendText(StringTable.getString(20501));
		}

		if (firstIndex > -2) {

			eventOut.appendText(StringTable.getString(20542) + firstIndex
					+ StringTable.getString(20549) + lastIndex);
		}

		if (selectionModel != null) {

			eventOut.appendText(StringTable.getString(20557)
					+ selectionModel.toString());
		}

		if (treeNode != null) {

			eventOut.appendText(StringTable.getString(20579)
					+ treeNode.toString());
		}

		// Caret first goes to the start, then the view scrolls to the newest line.
		eventOut.setCaretPosition(0);
		eventOut.scrollToLastLine();
	}

	/**
	 * Returns the JEDataField for the log output (class private member)
	 * 
	 * @return JEDataField
	 */
	public JEDataField getEventOut() {
		return eventOut;
	}

	/**
	 * Sets the class private parameter eventOut (Result display output field)
	 * 
	 * @param eventOut
	 *            JEDataField
	 */
	public void setEventOut(JEDataField eventOut) {
		this.eventOut = eventOut;
	}

	/**
	 * Returns true if the preview is shown.
	 * 
	 * @return boolean
	 */
	public boolean isVisible() {
		return dialog.isVisible();
	}

	public void callBack(WindowEvent e, String id) {
	}

	public boolean callBackTimerTask(String id) {
		return false;
	}

	public void callBackContextHelp(int key, String id) {
	}
}
