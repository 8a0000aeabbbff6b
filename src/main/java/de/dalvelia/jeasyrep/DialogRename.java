/*
 * Lets the user rename or copy a set of ids with matching replacements. showDialog fills a table
 * with the given id and the other ids parsed from XML text. BT_RenameOk reads column 0 of each row
 * as the old id and column 1 as the new id. changeRenStrCopy fills empty new ids from the old ones
 * and applies five replacement pairs read from text fields. BT_RenameOk runs that again and then
 * renames ids with their references or copies them, depending on the mode string passed to
 * showDialog.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEDefaultJECallBack;
import de.dalvelia.jeasy.JEDialog;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JESimpleParser;
import de.dalvelia.jeasy.JETable;
import de.dalvelia.jeasy.JEUtil;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Dialog fuer Umbenennung
 * 
 * 
 */
public class DialogRename extends JEDefaultJECallBack {

    /** Umbenennung */
    public static final String RENAME = "RENAME";
    /** Kopie */
    public static final String COPY = "COPY";
    private CallBack back;
    private JEDialog dialog = (JEDialog) JEUtil.getJO(StringTable.getString(20306));
    private JETable table;
    /**
     * First new id of the last confirmed run; reset to null by showDialog and set only when OK
     * goes through.
     */
    private String renamedId;
    /**
     * Mode string from showDialog, compared against two string-table entries: one selects
     * renameIdAndRefs, the other copyId.
     */
    private String mode;

    /**
     * Dialog fuer Umbenenung
     * 
     * @param back
     */
    public DialogRename(CallBack back) {
        this.back = back;
        table = (JETable) JEUtil.getJO(StringTable.getString(20142));
        JEUtil.getJO(StringTable.getString(20306)).setupComponent();
        JEUtil.registerJECallBack(this, StringTable.getString(20306));
    }

    public void BT_RenameCancel() {
        ((JEDialog) JEUtil.getJO(StringTable.getString(20306))).setVisible(false);
    }

    public void BT_RenameOk() {
        // The replacement rules are applied again, so the table matches the fields even without a
        // preview.
        changeRenStrCopy();

        JEasyProject proj = JEasyProject.getProjectByName(back.getMandant(),
                back.getProjectName());
        int altid = 0;
        int newid = 1;

        int count = table.getRowCount();
        String alt, neu;
        // In the copy mode the whole run stops with a message if any new id is already registered,
        // before the project is changed.
        if (mode.equals(StringTable.getString(20214))) {
            for (int i = 0; i < count; i++) {
                if (proj.isRegisteredId((String) table.getValueAt(i, newid))) {

                    GUIUtils.say(StringTable.getString(20219), StringTable.getString(20227)
                            + (String) table.getValueAt(i, newid) + StringTable.getString(20235));

                    return;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            alt = (String) table.getValueAt(i, altid);
            neu = (String) table.getValueAt(i, newid);

            // A mode matching neither entry leaves the project unchanged.
            if (mode.equals(StringTable.getString(20299))) {
                proj.renameIdAndRefs(alt, neu);
            } else {
                if (mode.equals(StringTable.getString(20214))) {
                    proj.copyId(alt, neu);
                }
            }
        }
        if (mode.equals(StringTable.getString(20214))) {
            // umbenennen innerhalb der kopierten Ids
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    proj.renameIdInId(
                            (String) table.getValueAt(i, newid),
                            (String) table.getValueAt(j, altid),
                            (String) table.getValueAt(j, newid));
                }
            }
        }
        // die erste neue Id wird gemerkt
        renamedId = (String) table.getValueAt(0, newid);

        ((JEDialog) JEUtil.getJO(StringTable.getString(20306)))
                .setVisible(false);
    }

    public void BT_RenamePreview() {
        changeRenStrCopy();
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
                    // Failures are logged together with the exception.
                    JEUtil.log('E', StringTable.getString(20185), id, e1);
                }
            }
        }
    }

    /**
     * Each row is the id wrapped in two fixed string-table entries. The given id comes first, then
     * the ids extracted from sb for a fixed tag, sorted, skipping one fixed entry and the given id
     * itself so it is not listed twice.
     */
    public void showDialog(StringBuffer sb, String id, String mode) {
        this.mode = mode;
        dialog.clear();
        renamedId = null;
        table.clear();
        String s;
        table.addMessage(StringTable.getString(20152) + id + StringTable.getString(20168));

        String ss = sb.toString();
        Vector v = JESimpleParser.getXMLSubStringVector(ss, StringTable.getString(15949));
        Collections.sort(v, JEUtil.stringCmp);
        for (Enumeration e = v.elements(); e.hasMoreElements();) {
            s = (String) e.nextElement();
            if (!s.equals(StringTable.getString(9923)))
                if (!s.equals(id))
                    table.addMessage(StringTable.getString(20152) + s + StringTable.getString(20168));
        }
        table.repaint();
        dialog.setVisible(true);

    }

    public void changeRenStrCopy() {
        String oneActId, twoActId;
        // Column 1 holds the new id, column 0 the old one.
        int oneId = 1, twoId = 0;
        String reno, reno_old;
        String rent, rent_old;
        String renb, renb_old;
        String rena, rena_old;
        String reni, reni_old;

        // Five new texts and, below, their five old counterparts form the replacement pairs.
        reno = JEUtil.getJD(StringTable.getString(20002)).getText();
        rent = JEUtil.getJD(StringTable.getString(20016)).getText();
        renb = JEUtil.getJD(StringTable.getString(20030)).getText();
        rena = JEUtil.getJD(StringTable.getString(20044)).getText();
        reni = JEUtil.getJD(StringTable.getString(20058)).getText();

        reno_old = JEUtil.getJD(StringTable.getString(20072)).getText();
        rent_old = JEUtil.getJD(StringTable.getString(20086)).getText();
        renb_old = JEUtil.getJD(StringTable.getString(20100)).getText();
        rena_old = JEUtil.getJD(StringTable.getString(20114)).getText();
        reni_old = JEUtil.getJD(StringTable.getString(20128)).getText();

        JETable jt = (JETable) JEUtil.getJO(StringTable.getString(20142));
        int rows = jt.getRowCount();
        for (int r = 0; r < rows; r++) {
            twoActId = (String) jt.getValueAt(r, twoId);
            // An empty new id starts as a copy of the old id.
            if ((oneActId = (String) jt.getValueAt(r, oneId)) == null
                    || oneActId.length() == 0) {
                oneActId = (twoActId);
                jt.setValueAt(oneActId, r, oneId);
            }
            // A pair replaces its old text in the new id only when that text occurs in both the
            // old and the new id. Pairs run in this fixed order, so later pairs see earlier
            // results. Example: old id AbcList, empty new id and pair Abc to Xyz give the new id
            // XyzList.
            if (twoActId.indexOf(reno_old) >= 0
                    && oneActId.indexOf(reno_old) >= 0)
                oneActId = JEUtil.replace(oneActId, reno_old, reno);

            if (twoActId.indexOf(rent_old) >= 0
                    && oneActId.indexOf(rent_old) >= 0)
                oneActId = JEUtil.replace(oneActId, rent_old, rent);

            if (twoActId.indexOf(renb_old) >= 0
                    && oneActId.indexOf(renb_old) >= 0)
                oneActId = JEUtil.replace(oneActId, renb_old, renb);

            if (twoActId.indexOf(rena_old) >= 0
                    && oneActId.indexOf(rena_old) >= 0)
                oneActId = JEUtil.replace(oneActId, rena_old, rena);

            if (twoActId.indexOf(reni_old) >= 0
                    && oneActId.indexOf(reni_old) >= 0)
                oneActId = JEUtil.replace(oneActId, reni_old, reni);

            // The result is written back even when nothing changed.
            jt.setValueAt(oneActId, r, oneId);
        }

        jt.repaint();
    }

    /**
     * die erste neue Id nach Umbenennen oder Kopieren
     * 
     * @return die erste neue Id nach Umbenennen oder Kopieren
     */
    public String getRenamedActivId() {
        return renamedId;
    }

}
