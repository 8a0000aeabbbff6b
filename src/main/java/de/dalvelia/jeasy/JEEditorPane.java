/*
 * Wraps a read-only Swing JEditorPane as a JEComponent configured from its properties. init builds
 * the pane once and, when a boolean property is true, a scroll pane around it. setupComponent then
 * applies the content type, text and page. Link navigation from clicks and from either setPage
 * goes through ACTIVATED, which acts only while enableLinks is set. Every hyperlink event is also
 * passed to a registered callback.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class JEEditorPane extends JEComponent implements HyperlinkListener {
	
	/** <code>boolean</code> flag, if link navigation is allowed */ 
	private boolean enableLinks = true;

	/**
	 * Creates a new JEEditorPane.
	 */
	public JEEditorPane(JELocaleProperties propertyMap) {
		type = StringTable.getString(4087);
		this.propertyMap = propertyMap;
	}
	
	public JEEditorPane(JENode node){
		type = StringTable.getString(4087);
		setProperties(node);
	}
	/**
	 * @see de.dalvelia.jeasy.JEObject#init()
	 */
	@Override
	public void init() {
		// Repeated calls keep the first component, since the rest of init would replace it.
		if (isInited()) {
			return;
		}
		super.init();
		component = new JEditorPane();
		((JEditorPane) component).getDocument().putProperty(StringTable.getString(14813), Boolean.TRUE);
	
		((JEditorPane) component).setEditable(false);
		// A missing property counts as false, so no scroll pane is created.
		if (getPropertyAsBoolean(StringTable.getString(4430)) != null
				&& getPropertyAsBoolean(StringTable.getString(4430)).booleanValue()) {
			scrollPane = new JScrollPane();
			scrollPane.getViewport().add(((JEditorPane) component));
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setDoubleBuffered(true);
		}
	}
	/**
	 * @see de.dalvelia.jeasy.JEComponent#setupComponent()
	 */
	@Override
	public void setupComponent() {
		// Setup runs only while the object is not yet inited. Once init has run, including through
		// an earlier direct call, this returns at once and no properties are applied.
		if (isInited()) {
			return;
		}
		init();
		super.setupComponent();
		
		if (getProperty(StringTable.getString(14784)) != null) {
			((JEditorPane) component).setContentType(getProperty(StringTable.getString(14784)));
					
				// The pane listens to its own links only when the upper-cased content type
				// contains this table string. Otherwise clicks are not followed.
				if (((JEditorPane) component).getContentType().toUpperCase().indexOf(StringTable.getString(14796)) >= 0) {
					((JEditorPane) component).addHyperlinkListener(this);
				}
		}
		if (getProperty(StringTable.getString(14801)) != null) {
			((JEditorPane) component).setText(getProperty(StringTable.getString(14801)));
		}
		
		// Loads the page directly and synchronously, bypassing ACTIVATED and enableLinks. A load
		// failure is printed, and setup still completes.
		if (getProperty(StringTable.getString(10240)) != null) {
			try {
				((JEditorPane) component).setPage(getProperty(StringTable.getString(10240)));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The first URL construction rejects a malformed string, because MalformedURLException is an
	 * IOException, so only a message is printed. The parent is repainted in every case, so the
	 * component must already have a parent.
	 */
	public void setPage(String string) {
		try {
			if (string != null) {
				new URL(string);
				this.ACTIVATED(new URL(string));
			}
		} catch (IOException ex) {
			System.out.println(StringTable.getString(14745) + string + StringTable.getString(14764));
		}
		Container parent = component.getParent();
		parent.repaint();
	}

	public void setPage(URL url) {
		try {
			if (url != null) {
				this.ACTIVATED(url);
			}
		} catch (Exception ex) {
			System.out.println(StringTable.getString(14745) + url + StringTable.getString(14764));
		}
		Container parent = component.getParent();
		parent.repaint();
	}

	public JEditorPane getJEditorPane() {
		return (JEditorPane) component;
	}

	public void setEditable(boolean flag) {
		((JEditorPane) component).setEditable(flag);
	}

	@Override
	public boolean isEditable() {
		return ((JEditorPane) component).isEditable();
	}

	/**
	 * Empties the text, moves the caret to 0 and reapplies the background colour property if one
	 * is set.
	 */
	public void clear() {
		((JEditorPane) component).setText("");
		((JEditorPane) component).setCaretPosition(0);
		if (getColorProperty(StringTable.getString(4452)) != null) {
			component.setBackground(getColorProperty(StringTable.getString(4452)));
		}
	}

	/**
	 * @param enable whether link navigation is allowed
	 */
	public void setEnableLinks(boolean enable) {
		// if true enable links, if false disable
		if (enable) {
			enableLinks = true;
		} else {
			enableLinks = false;
		}
	}
	
	/**
	 * Only while links are enabled: sets the wait cursor, then queues a PageLoader on the event
	 * thread with this pane, the URL and the default cursor.
	 */
	protected synchronized void ACTIVATED(URL url) {
		if (enableLinks) {
			Cursor lastCursor = ((JEditorPane) component).getCursor();
			Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			((JEditorPane) component).setCursor(waitCursor);
			SwingUtilities.invokeLater(new PageLoader(this, url, Cursor.getDefaultCursor()));
		}
	}
	/**
	 * method from HyperlinkListener - is called on hyperlink events of the editorPane
	 */		   
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only ACTIVATED events navigate. Frame link events are handed to the HTMLDocument, so the
		// target frame updates in place.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			JEditorPane pane = (JEditorPane) e.getSource();
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
				HTMLDocument doc = (HTMLDocument) pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);
			} else { //no frames - ordinary link
				try {
					ACTIVATED(e.getURL());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		// Do Callback
		JECallBack cb;
		// The callback receives every event type, not only activations, after any navigation has
		// been queued.
		if((cb = JEUtil.getRegisteredJECallBack(this.getId(), this))!=null){
			cb.callBack(e,this.getId());
		}
	}

}
