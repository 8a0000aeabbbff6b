/*
 * Lets the user delete the ids listed in a table that are marked. callBack invokes the BT_ method
 * named like the component id when a component of a fixed type fires an action. Select all and
 * deselect all toggle the marks, BT_ReorgDelete removes each marked row's id with its references
 * from the callback's project, and cancel only hides the dialog.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEDefaultJECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

/**
 * Dialog zum Loeschen markierter Ids
 * 
 * 
 */
public class DialogReorg extends JEDefaultJECallBack {

    private CallBack back;

    private JEDialog dialog = (JEDialog) JEUtil.getJO(StringTable.getString(17983));

    private JETable table;

    /**
     * Dialog mit Abfrage fuer loeschen
     * 
     * @param back
     */
    public DialogReorg(CallBack back) {
        this.back = back;
        table = (JETable) JEUtil.getJO(StringTable.getString(17947));
        JEUtil.getJO(StringTable.getString(17983)).setupComponent();
        JEUtil.registerJECallBack(this, StringTable.getString(17983));
    }

    public void BT_ReorgSelectAll() {
        table.markAll();
    }

    public void BT_ReorgDeSelectAll() {
        table.unmarkAll();
    }

    public void BT_ReorgDelete() {
        String s;
        // The wait cursor stays on during deletion and is reset after the dialog is hidden.
        dialog.getComponent().setCursor(GUIUtils.waitCursor);
        int count = table.getRowCount();
        for (int i = 0; i < count; i++) {
            if (table.isMarked(i)) {
                // Column 1 of a marked row holds the id to delete; the project is looked up again
                // for every marked row.
                s = (String) table.getValueAt(i, 1);
                JEasyProject.getProjectByName(back.getMandant(),
                        back.getProjectName()).removeIdAndRefs(s);
            }
        }
        dialog.setVisible(false);
        dialog.getComponent().setCursor(GUIUtils.defaultCursor);
    }

    public void BT_ReorgCancel() {
        dialog.setVisible(false);
    }

    @Override
    public void callBack(AWTEvent aWTEvent, String id) {
        int eId = aWTEvent.getID();
        Method method;
        JEObject jo = JEUtil.getJO(id);

        if (eId == ActionEvent.ACTION_PERFORMED) {
            if (jo.getType().equals(StringTable.getString(3680))) {
                try {
                    method = getClass().getMethod(id, new Class[] {});
                    method.invoke(this, new Object[] {});
                } catch (Exception e1) {
                    // A missing or failing method is logged with its exception, and the event is
                    // otherwise ignored.
                    JEUtil.log('E', StringTable.getString(20185), id, e1);
                    return;
                }
            }
        }
    }

}
