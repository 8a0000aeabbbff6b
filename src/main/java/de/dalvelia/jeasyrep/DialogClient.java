/*
 * Drives a shared selection dialog that fills a target component from a tree and a list.
 * showSelectId (mode 1) writes one picked value into the target, and showMultiSelectId (mode 2)
 * lets the user gather several values in the list and then replaces the target's values with them.
 * Button actions reach the BT_ methods by reflection on the component id, while tree clicks add
 * entries and list double-clicks remove them. mode is static, so all instances share it and it
 * holds the mode of whichever show method ran last; target is kept per instance.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEComboBox;
import de.dalvelia.jeasy.JEComboList;
import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEDefaultJECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEList;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEPanel;
import de.dalvelia.jeasy.JETree;
import de.dalvelia.jeasy.JETreeNode;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Dialog for multiple or simple selection
 * 
 * 
 */
public class DialogClient extends JEDefaultJECallBack {

    /**
     * 1 for single selection, 2 for multiple; set by the show methods before setupDialog runs.
     */
    private static int mode;

    private CallBack back;

    /**
     * The dialog and list are fetched from the id registry when the instance is created, so they
     * must already be registered by then.
     */
    private JEDialog dialog = (JEDialog) JEUtil.getJO(StringTable.getString(18937));

    private JEList list = (JEList) JEUtil.getJO(StringTable.getString(18852));

    private JTree tree;

    private String target;

    /**
     * 
     * @param back
     */
    public DialogClient(CallBack back) {
        this.back = back;
        // The dialog is set up before this instance is registered as its callback; the Swing JTree
        // is taken out of the JETree wrapper for row and path lookups.
        JEUtil.getJO(StringTable.getString(18937)).setupComponent();
        JEUtil.registerJECallBack(this, StringTable.getString(18937));
        tree = (JTree) ((JETree) JEUtil.getJO(StringTable.getString(18746))).getComponent();
    }

    public void BT_Sel_Cancel() {
        dialog.setVisible(false);
    }

    public void BT_Sel_Down() {
        list.moveSelectedDown();
    }

    public void BT_Sel_Left() {
        // Same as a double-click on the list: removes the selected item.
        listClicked(2);
    }

    public void BT_Sel_Ok() {
        String typed;
        Vector v;

        // Single mode takes the first list entry; if the list is empty, the combo box's selected
        // item is used instead.
        if (mode == 1) {
            if ((typed = list.getValueAt(0)) == null) {
                typed = ((JEComboBox) JEUtil.getJO(StringTable.getString(18758))).getSelectedItem();
            }
            ((JEComponent) JEUtil.getJO(target)).setValue(typed);
            // When the target id ends with a fixed suffix entry, the value is also passed to the
            // project's showBO, with the callback's active item and locale, and reported back
            // through setSelectedId.
            if (target.endsWith(StringTable.getString(18933))) {
                JEasyProject project = JEasyProject.getProjectByName(back.getMandant(),
                        back.getProjectName());
                project.showBO(back.getActivBo(), typed, back.getLocale());
                back.setSelectedId(typed);
            }
        } else if (mode == 2) {
            v = list.getValues();
            // Listening on the target is switched off while its values are cleared and refilled
            // from the list, and switched back on afterwards.
            JEUtil.getJC(target).setListening(false);
            ((JEComboList) JEUtil.getJO(target)).remove();
            ((JEComboList) JEUtil.getJO(target)).setValues(v);
            JEUtil.getJC(target).setListening(true);
        }
        dialog.setVisible(false);

    }

    public void BT_Sel_Paste() {
    }

    public void BT_Sel_Right() {
        TreePath tp;
        DefaultMutableTreeNode o;
        JETreeNode jet;

        // Only nodes more than two levels deep in the path are taken, and they are handled like a
        // double-click.
        if ((tp = tree.getSelectionPath()) != null && tp.getPathCount() > 2) {
            o = (DefaultMutableTreeNode) tp.getLastPathComponent();
            jet = (JETreeNode) o.getUserObject();
            treeNodeClicked(2, jet);
        }
    }

    public void BT_Sel_Up() {
        list.moveSelectedUp();
    }

    @Override
    public void callBack(AWTEvent aWTEvent, String id) {
        // List clicks are handled by click count. Action events from components of a fixed type
        // invoke the method named like the component id. Action events from the combo box add its
        // value to the list, but only in multi mode while the dialog is visible.
        int eId = aWTEvent.getID();
        Method method;
        JEObject jo = JEUtil.getJO(id);

        if (eId == MouseEvent.MOUSE_CLICKED) {
            MouseEvent me = (MouseEvent) aWTEvent;

            if (id.equals(StringTable.getString(18852))) {
                listClicked(me.getClickCount());
            }
            return;
        }

        if (eId == ActionEvent.ACTION_PERFORMED) {
            if (jo.getType().equals(StringTable.getString(3680))) {
                try {
                    // The button id must match a public no-argument method name exactly; for
                    // example the id BT_Sel_Ok runs BT_Sel_Ok(), and a missing method is only
                    // logged.
                    method = getClass().getMethod(id, new Class[] {});
                    method.invoke(this, new Object[] {});
                } catch (Exception e1) {
                    JEUtil.log('E', StringTable.getString(18867), id, StringTable.getString(18897));
                    return;
                }
            } else if (id.equals(StringTable.getString(18758))) {
                // ins ListFenster uebernehmen
                if (dialog.isVisible()) {
                    if (mode != 1) {
                        list.addItem(JEUtil.getJC(StringTable.getString(18758)).getValue());
                    }
                }
            }
        }
    }

    public void callBack(AWTEvent evt, String id, DefaultMutableTreeNode n) {
    }

    @Override
    public void callBack(ListSelectionEvent lse, String id,
            ListSelectionModel listSelectionModel) {
    }

    @Override
    public void callBack(MouseEvent e, String id, DefaultMutableTreeNode n) {
        int eId = e.getID();
        JEObject jo = JEUtil.getJO(id);
        TreePath tp;
        DefaultMutableTreeNode o;
        JETreeNode jet;
        int i;
        Object object;

        if (eId == MouseEvent.MOUSE_CLICKED) {
            MouseEvent me = e;

            if (id.equals(StringTable.getString(18746))) { // Tree

                // A row of -1 means the click hit no row; the path is null then, so it is only
                // used when a row was hit.
                i = tree.getRowForLocation(me.getX(), me.getY());
                tp = tree.getPathForLocation(me.getX(), me.getY());

                if (i != -1) {
                    object = tp.getLastPathComponent();
                    // Exact class comparisons, so subclasses of either type are ignored.
                    if (object.getClass() == DefaultMutableTreeNode.class) {
                        o = (DefaultMutableTreeNode) object;
                        if (o.getUserObject().getClass() == JETreeNode.class) {
                            jet = (JETreeNode) o.getUserObject();
                            treeNodeClicked(me.getClickCount(), jet);
                        }
                    }
                }
            } else if (id.equals(StringTable.getString(18852))) { // List
                listClicked(me.getClickCount());
            }
        }
        return;

    }

    @Override
    public void callBack(TreeExpansionEvent evt, String id) {
    }

    @Override
    public void callBack(TreeModelEvent evt, String id) {
    }

    @Override
    public void callBack(TreeSelectionEvent tse, String id, TreePath tp) {
    }

    @Override
    public boolean callBackInputVerifier(String id, String value, int type) {
        return true;
    }

    /**
     * Only a double-click removes the selected item; single clicks do nothing.
     */
    private void listClicked(int clicks) {
        if (clicks == 2) {
            list.removeSelectedItem();
        }
    }

    /**
     * Only nodes carrying a given property are selectable. A double-click adds the node name, and
     * in single mode also confirms. A single click confirms at once in single mode and does
     * nothing in multi mode. Example: in mode 1 a single click on node X adds X at index 0 of the
     * emptied list, and BT_Sel_Ok then writes X into the target.
     */
    private void treeNodeClicked(int clicks, JETreeNode jet) {
        if (clicks == 2 && jet.getProperty(StringTable.getString(17814)) != null) {
            list.addItem(jet.getName());
            if (mode == 1) {
                BT_Sel_Ok();
                return;
            }
        } else if (clicks == 1 && jet.getProperty(StringTable.getString(17814)) != null
                && mode == 1) {
            list.addItem(jet.getName());
            BT_Sel_Ok();
        }

    }

    /**
     * richtet den Dialog fuer den Modus ein und zeigt ihn
     * 
     * @param m
     *            1 Einzelauswahl, 2 Multiauswahl
     */
    private void setupDialog(int m) {
        // The combo box is reset with listening off: emptied, given one fixed first entry, then
        // passed the history list for a fixed key.
        JDialog jdia = (JDialog) dialog.getWindow();

        // Combobox zuruecksetzen
        JEComboBox cb = (JEComboBox) JEUtil.getJO(StringTable.getString(18758));
        cb.setListening(false);
        cb.remove();
        cb.addItem(StringTable.getString(374));
        cb.setListening(true);

        // Werte aus History holen
        Vector values = History.getList(StringTable.getString(18778));
        cb.setValues(values);

        // Mode 1 hides two panels and one component and shows another, at width 400; mode 2 does
        // the reverse at width 800; both are placed near the mouse pointer.
        if (m == 1) {
            ((JEPanel) JEUtil.getJO(StringTable.getString(18780))).setVisible(false);
            ((JEPanel) JEUtil.getJO(StringTable.getString(18799))).setVisible(false);
            JEUtil.getJC(StringTable.getString(18814)).setVisible(false);
            JEUtil.getJC(StringTable.getString(18833)).setVisible(true);
            GUIUtils.showDialogAtOptimalPosition(jdia, MouseInfo
                    .getPointerInfo().getLocation(), 400, -1);
        } else {
            ((JEPanel) JEUtil.getJO(StringTable.getString(18780))).setVisible(true);
            ((JEPanel) JEUtil.getJO(StringTable.getString(18799))).setVisible(true);
            JEUtil.getJC(StringTable.getString(18814)).setVisible(true);
            JEUtil.getJC(StringTable.getString(18833)).setVisible(false);
            GUIUtils.showDialogAtOptimalPosition(jdia, MouseInfo
                    .getPointerInfo().getLocation(), 800, -1);
        }
    }

    /**
     * Auswahl- Fenster mit Multiauswahl
     * 
     * @param id
     */
    public void showMultiSelectId(String id) {
        // The list starts with the target's current values, so the user edits the existing
        // selection.
        mode = 2;
        list.remove();
        Vector values = ((JEComponent) JEUtil.getJO(id)).getValues();
        target = id;
        list.setValues(values);
        setupDialog(mode);
    }

    /**
     * Auswahl-Fenster ohne Multiauswahl
     * <p>
     * id ist Id der Komponente, in die der selektierte Wert gestellt wird.
     * 
     * @param id
     */
    public void showSelectId(String id) {
        // The list is emptied so that the first added item lands at index 0, where BT_Sel_Ok reads
        // it.
        mode = 1;
        list.remove();
        target = id;
        setupDialog(mode);
    }

}
