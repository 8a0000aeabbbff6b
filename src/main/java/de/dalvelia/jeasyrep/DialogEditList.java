/*
 * Edits the values of a combo list as lines of text. showDialog joins the target's values into a
 * text field, each followed by a fixed separator entry. BT_TAok reads the field back line by line
 * through getLines and replaces the target's values with those lines; BT_TAcancel only hides the
 * dialog. Button actions reach these methods by reflection on the component id, so showDialog must
 * run before BT_TAok to set target.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEComboList;
import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEDataField;
import de.dalvelia.jeasy.JEDefaultJECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Editieren einer ComboList
 * 
 * 
 */
public class DialogEditList extends JEDefaultJECallBack {

    private String target;

    private JEDialog dialog = (JEDialog) JEUtil.getJO(StringTable.getString(19565));

    public DialogEditList(CallBack back) {
        // The dialog is set up before this instance is registered as its callback.
        dialog.setupComponent();
        JEUtil.registerJECallBack(this, StringTable.getString(19565));

    }

    public void BT_TAok() {
        JEDataField ctf = (JEDataField) JEUtil.getJO(StringTable.getString(19495));
        // Each line of the text field becomes one value of the target last set by showDialog.
        Vector v = ctf.getLines();
        JEComboList jec = ((JEComboList) JEUtil.getJO(target));
        jec.remove();
        jec.setValues(v);
        dialog.setVisible(false);
    }

    public void BT_TAcancel() {
        dialog.setVisible(false);
    }

    @Override
    public void callBack(AWTEvent aWTEvent, String id) {
        int eId = aWTEvent.getID();
        Method method;
        JEComponent jc = (JEComponent) JEUtil.getJO(id);

        if (eId == ActionEvent.ACTION_PERFORMED) {
            // Every action event is printed to the console with the event, the id and the parent
            // id before dispatch.
            System.out
                    .println(new StringBuffer().append(StringTable.getString(19507))
                            .append(aWTEvent).append(StringTable.getString(19518)).append(id).append(StringTable.getString(19523))
                            .append(jc.getParentId()).toString());
            {
                // Only components of a fixed type are dispatched, to the public no-argument method
                // named like their id; failures are only logged.
                if (jc.getType().equals(StringTable.getString(3680))) {
                    try {
                        method = getClass().getMethod(id, new Class[] {});
                        method.invoke(this, new Object[] {});
                    } catch (Exception e1) {
                        JEUtil.log('E', StringTable.getString(19533), id, StringTable.getString(18897));
                    }
                }
            }
        }
    }

    /**
     * zeigt Dialog zum Editieren
     * 
     * @param id
     */
    public void showDialog(String id) {
        target = id;
        Vector v = JEUtil.getJC(id).getValues();
        // The field is cleared first; example: values a and b become the text a, separator, b,
        // separator.
        JEUtil.getJC(StringTable.getString(19495)).setValue("");
        String s;
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            s = (String) e.nextElement();
            sb.append(s + StringTable.getString(229));
        }
        JEUtil.getJC(StringTable.getString(19495)).setValue(sb.toString());
        // Shown near the mouse pointer with sizes 400 and 700.
        GUIUtils.showDialogAtOptimalPosition(
                (JDialog) dialog.getWindow(), MouseInfo.getPointerInfo()
                        .getLocation(), 400, 700);
    }

}
