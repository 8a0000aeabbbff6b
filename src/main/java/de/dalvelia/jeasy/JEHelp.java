/*
 * Shows help content in an editor pane found by id. init resolves the pane from a property and
 * sets it up. Each setter calls init if needed, stores one content source while clearing the other
 * three, then calls show. show loads the stored source only while the pane exists, is showing and
 * auto-loading is on.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.net.URL;

/**
 * JEHelp Embedded PropertyTextPane.
 *
 * The HelpPage can be set by giving a FileName (setFile) or (setText).
 */
public class JEHelp extends JEObject {
    /**
     * Stays null until init finds the pane; while it is null, every setter drops its value.
     */
    private JEEditorPane editorPane;

    private boolean autoLoad = true;
    private String file;
    private String text;
    private URL url;
    private String urlString;
    //*************************
    //***  Constructors
    //*************************

    /**
     * JEHelp constructor with properties.
     *
     * @param props JELocaleProperties
     */
    public JEHelp(JELocaleProperties props) {
        this.type=StringTable.getString(15944);
        propertyMap=props;
    }

    /**
     * JEHelp constructor with JENode.
     *
     * @param nd JENode
     */
    public JEHelp(JENode nd) {
        this.type=StringTable.getString(15944);
        setProperties(nd);
     }

    /**
     * Looks up and sets up the editor pane.
     */
    @Override
    public void init() {
        if (this.isInited()) return;
        super.init();
        if (getProperty(StringTable.getString(15933)) != null) {
            editorPane = (JEEditorPane) (JEUtil.getJO(getProperty(StringTable.getString(15933))));
            if (editorPane !=null) editorPane.setupComponent();
        }
    }

    //*************************
    //***  URL
    //*************************


    /**
     * Method setUrlString sets the UrlString.
     *
      * @param urlString String
     */
    public void setUrlString(String urlString) {

        // If init still leaves the pane null, because there is no pane property or no object for
        // that id, the new value is not stored.
        if (editorPane == null) {
            init();
        }

        if (editorPane != null) {
            this.urlString = urlString;
            this.url = null;
            this.text = null;
            this.file = null;
            show();
        }
    }


    /**
     * Method setUrl sets the URL.
     *
      * @param url URL
     */
    public void setUrl(URL url) {

        if (editorPane == null) {
            init();
        }

        if (editorPane != null) {
            this.url = url;
            this.urlString= null;
            this.text  = null;
            this.file  = null;
            show();
        }

    }

    public void setFile(String file) {

        if (editorPane == null) init();

        if (editorPane!=null) {
            this.file  = file;
            this.text = null;
            this.url   = null;
            this.urlString= null;
            show();
        }

    }

    public void setText(String text) {

        if (editorPane == null) init();

        if (editorPane!=null) {
            this.text = text;
            this.url = null;
            this.urlString = null;
            this.file = null;
            show();
        }

    }

    public void show() {

        if (editorPane == null) return;

        // When the pane is not on screen nothing loads, but the stored source remains and a later
        // show call displays it.
        if (!editorPane.isShowing()) return;

        if (isAutoLoad()) {

            // Setters leave at most one source non-null, so at most one branch applies; the file
            // branch reads the file's contents via JEUtil.f2str and sets them as text.
            if (url != null) {
                editorPane.setPage(this.url);
                return;
            }

            if (urlString != null) {
                editorPane.setPage(this.urlString);
                return;
            }

            if (this.text != null) {
                editorPane.setText(this.text);
                return;
            }

            if (file != null) {
                editorPane.setText(JEUtil.f2str(this.file));
                return;
            }

        }
    }

    public boolean isAutoLoad() {
        return this.autoLoad;
    }

    /**
     * Turning this off stops show from loading anything, while setters still store the new source.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

}
