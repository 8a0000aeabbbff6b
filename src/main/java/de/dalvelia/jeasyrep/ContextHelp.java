/*
 * Resolves a help page for a component id and shows it in the editor pane. contextHelp reacts to
 * focus and mouse events: on focus gain or mouse entry it asks getPageFor for a page, and on focus
 * loss it shows base plus defaultPage. getPageFor looks for base + id + a fixed suffix, first as a
 * class-path resource and then as a file, and records the hit in actFile. Otherwise it can write a
 * page template and repeats the search with the parent id. setBase and setEp must be called before
 * help is requested, because the lookup and display read those fields directly.
 */
package de.dalvelia.jeasyrep;

import strings.StringTable;

import de.dalvelia.jeasy.JEComponent;
import de.dalvelia.jeasy.JEEditorPane;
import de.dalvelia.jeasy.JEObject;
import de.dalvelia.jeasy.JEUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ContextHelp {

    private String base;

    /**
     * Directory prefix for page templates written in create mode; the id and page suffix are
     * appended to it directly, so it has to end with any separator the path needs.
     */
    private String createDir = StringTable.getString(19396);

    private JEEditorPane ep;

    private String defaultPage;

    private boolean visible;

    /**
     * True by default, so missing pages get templates written unless setCreateMode(false) is
     * called.
     */
    private boolean createMode = true;

    /**
     * Path of the page found by the last getPageFor call; each lookup resets it to null first, so
     * it is null after a failed lookup.
     */
    private String actFile;

    /**
     * Context Help Hilfeklasse
     */
    ContextHelp() {
    }

    /**
     * zeigt Hilfe fuer helpId
     *
     * @param mode
     *            1 oder 3 Seite zu helpId, 2 Hauptseite
     * @param helpId
     *            Id, zu der die Hilfe gezeigt wird
     * @return immer null
     */
    public String contextHelp(int mode, String helpId) {

        // Ids equal to this fixed string-table entry get no help at all.
        if (helpId.equals(StringTable.getString(19378))) { return null; }

        if (mode == JEObject.CONTEXT_HELP_FOCUS_GAINED) {
            String f;
            // getPageFor also stores the found path in actFile, and that is what gets displayed;
            // the return value only serves as the found or not-found test.
            if ((f = getPageFor(helpId)) != null) {
                setUrl(actFile);
            }
        } else {
            if (mode == JEObject.CONTEXT_HELP_FOCUS_LOST) {
                // Focus loss shows the default page, prefixed with base, but only if one has been
                // configured.
                if (defaultPage != null) {
                    setUrl(getBase() + defaultPage);
                }
            } else {
                // Mouse entry behaves like focus gain; any other mode does nothing, and the method
                // returns null in every case.
                if (mode == JEObject.CONTEXT_HELP_MOUSE_ENTERED) {
                    String f;
                    if ((f = getPageFor(helpId)) != null) {
                        setUrl(actFile);
                    }
                }
            }
        }
        return null;
    }

    public void setUrl(String file) {
        URL url;

        // A path that exists on disk is shown with a fixed prefix entry in front of it; otherwise
        // it is looked up as a class-path resource under another fixed prefix; if neither is found
        // the pane keeps its page.
        if (JEUtil.existsFile(file)) {
            ep.setPage(StringTable.getString(19372) + file);
        } else if ((url = this.getClass().getResource(StringTable.getString(539) + file)) != null) {
            ep.setPage(url);
        }
    }

    /**
     * Returns base + id + suffix when that page exists as a resource or as a file whose text f2str
     * can read. Otherwise, in create mode, it writes a template for this id into createDir and
     * searches again for the component's parent id. It returns null once an id is not a registered
     * component.
     */
    public String getPageFor(String id) {
        actFile = null;
        InputStream fin;
        String outStr, line;
        String baseId = id;
        JEComponent jc;
        JEObject jo;
        FileWriter fw;

        // A non-null stream only proves that the resource exists; its content is not read here.
        fin = this.getClass().getResourceAsStream(StringTable.getString(539) + base + id + StringTable.getString(19232));
        if (fin != null) {
            // Datei ab base vorhanden
            actFile = base + id + StringTable.getString(19232);
            return actFile;
        }
        if (JEUtil.existsFile(base + id + StringTable.getString(19232))
                && (outStr = JEUtil.f2str(base + id + StringTable.getString(19232))) != null) {
            actFile = base + id + StringTable.getString(19232);
            return actFile;
        }

        // Vorlage fuer die Hilfeseite anlegen
        if (isCreateMode() && baseId != null && !baseId.startsWith(StringTable.getString(3702))) {
            jo = JEUtil.getJO(baseId);
            if (jo != null) {
                jo.getId();
                // The template is a fixed header, the object's value for one property when it has
                // one, and a fixed footer.
                outStr = StringTable.getString(19253);
                if ((line = jo.getProperty(StringTable.getString(16807))) != null) {
                    outStr = outStr + line;
                }
                outStr += StringTable.getString(19301);

                // An existing template is never overwritten, so edits made to it survive later
                // lookups.
                if (!JEUtil.existsFile(createDir + baseId + StringTable.getString(19232))) {
                    try {
                        fw = new FileWriter(createDir + baseId + StringTable.getString(19232));
                        fw.write(outStr);
                        fw.flush();
                        fw.close();
                    } catch (IOException e) {
                        // A failed write is only reported on the console; the search still
                        // continues with the parent.
                        System.out.println(StringTable.getString(19330) + baseId);
                        e.printStackTrace();
                    }
                }
            }
        }

        // The registered object must be a JEComponent; an unknown id ends the recursion with null.
        if ((jc = (JEComponent) JEUtil.getJO(id)) == null)
            return null;

        // Example: for id c with parent p, c's page is checked and c's template written, then p's
        // page is checked, and so on up the parents until a page is found.
        return getPageFor(jc.getParentId());
    }

    /**
     * @return Returns the base.
     */
    public String getBase() {
        return base;
    }

    /**
     * @param base
     *            The base to set.
     */
    public void setBase(String base) {
        this.base = base;
    }

    /**
     * @return Returns the ep.
     */
    public JEEditorPane getEp() {
        return ep;
    }

    /**
     * @param ep
     *            The ep to set.
     */
    public void setEp(JEEditorPane ep) {
        this.ep = ep;
    }

    /**
     * @return Returns the defaultPage.
     */
    public String getDefaultPage() {
        return defaultPage;
    }

    /**
     * @param defaultPage
     *            The defaultPage to set.
     */
    public void setDefaultPage(String defaultPage) {
        this.defaultPage = defaultPage;
    }

    /**
     * @return Returns the visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @param visible
     *            The visible to set.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * @return the createMode
     */
    public boolean isCreateMode() {
        return createMode;
    }

    /**
     * @param createMode
     *            the createMode to set
     */
    public void setCreateMode(boolean createMode) {
        this.createMode = createMode;
    }

    /**
     * @return the activeFile
     */
    public String getActFile() {
        return actFile;
    }

}
