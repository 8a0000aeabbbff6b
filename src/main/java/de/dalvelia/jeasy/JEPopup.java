/*
 * Builds a popup panel and shows it at a given screen point inside a size-limited scroll pane,
 * hiding it again on request or when the mouse pointer is outside the recorded area. init fills
 * the panel, with an optional heading label and a thin coloured rule under it, and setupComponent
 * runs init before the parent setup. setVisibleAt first hides any earlier popup, then places the
 * new one, records its screen bounds and, when hide-on-mouse-exit is on, starts a repeating timer.
 * timerTask and resetBackground share the shown flag, the popup and the timer, so hiding happens
 * at most once per showing.
 */
package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * POPUP container.
 * 
 * 
 */
@SuppressWarnings("unused")
public class JEPopup extends JEParentComponent implements MouseListener {

	private Popup popup;

	/**
	 * Screen-coordinate area of the shown popup that timerTask tests the pointer against; set only
	 * by setVisibleAt.
	 */
	private Rectangle bounds;

	/**
	 * True from the moment a popup is shown until resetBackground hides it; guards against hiding
	 * twice.
	 */
	private boolean shown = false;

	private long showTime;

	private JScrollPane scrollPane2;

	private Timer hideTimer;

	private JETimerTask hideTask;

	private boolean hideOnMouseExit = true;

	/**
	 * 
	 * Constructor for JEPopup.
	 * @param map
	 */
	public JEPopup(JELocaleProperties map) {
		super();
		this.type = StringTable.getString(15113);
		this.propertyMap = map;
	}
	
	/**
	 * 
	 * Constructor for JEPopup.
	 * @param xml
	 */
	public JEPopup(JENode xml) {
		super();
		this.type = StringTable.getString(15113);
		this.setProperties(xml);
	}
	
	/**
	 * Has no effect when no popup is currently shown.
	 */
	public void hide() {
		resetBackground();
	}

	/**
	 * 
	 * Method getPopup.
	 * @return Popup
	 */
	public Popup getPopup() {
		return popup;
	}
	
	

	/**
	 * 
	 * Method isHideOnMouseExit.
	 * @return boolean
	 */
	public boolean isHideOnMouseExit() {
		return hideOnMouseExit;
	}

	/**
	 * 
	 * Method setHideOnMouseExit.
	 * @param hideOnMouseExit boolean
	 */
	public void setHideOnMouseExit(boolean hideOnMouseExit) {
		this.hideOnMouseExit = hideOnMouseExit;
	}

	/* (non-Javadoc)
	 * @see de.dalvelia.jeasy.JEComponent#init()
	 */
	public void init() {
		if (this.isInited()) return;
		
		super.init();
		
		// A fresh JPanel is only built once, because the isInited check above returns early on
		// later calls.
		this.component = new JPanel();
		((JPanel) this.component).setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		if (getProperty(StringTable.getString(15074)) != null) {
			String stext = getProperty(StringTable.getString(15074));
			// The label text is the property value placed between two table strings.
			JLabel label = new JLabel(StringTable.getString(4822) + stext + StringTable.getString(374));

			if (getColorProperty(StringTable.getString(15079)) != null) label.setForeground(getColorProperty(StringTable
							.getString(15079)));
			if (getColorProperty(StringTable.getString(15096)) != null) label.setBackground(getColorProperty(StringTable
							.getString(15096)));

			label.setBorder(BorderFactory.createEmptyBorder());
			label.setPreferredSize(new Dimension(200, 20));
			((JPanel) this.component).add(label, c);
			
			// A one-pixel-high panel stretched across the full width acts as a coloured rule under
			// the heading label.
			JPanel iuline = new JPanel();
			iuline.setPreferredSize(new Dimension(0,1));
			iuline.setBackground(new Color(180,80,0));
			iuline.setLayout(new GridBagLayout());
			
			GridBagConstraints c2 = new GridBagConstraints();
			c2.anchor = GridBagConstraints.CENTER;
			c2.gridwidth = GridBagConstraints.REMAINDER;
			c2.weightx = 1.0;
			c2.fill = GridBagConstraints.HORIZONTAL;
			c2.ipadx = 1;
			c2.ipady = 1;
			c2.insets = new Insets(0,0,0,0);
			((JPanel) this.component).add(iuline, c2);
						
		}
		
	}
	
	/**
	 * 
	 * Method setupComponent.
	 * @see de.dalvelia.jeasy.JEParentComponent#setupComponent()
	 */
	public void setupComponent() {
		// init returns early if already run, so calling setupComponent after init does not rebuild
		// the panel.
		init();
		super.setupComponent();
	}

	public void setVisibleAt(Component owner, int x, int y) {
		setVisibleAt(owner, x, y, -1, -1);
	}
	
	public void setVisibleAt(Component owner, int x, int y, int width, int height) {
		Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		PopupFactory pfactory = PopupFactory.getSharedInstance();

		Point position = new Point(x, y);

		// A popup still shown from an earlier call is hidden, and its timer stopped, first.
		this.resetBackground();

		// A new scroll pane is built on every call, wrapping the same panel.
		this.scrollPane2 = new JScrollPane();
		this.scrollPane2.getViewport().add((JPanel) this.component);
		this.scrollPane2.setDoubleBuffered(true);
		scrollPane2.setAutoscrolls(true);
		Dimension size = scrollPane2.getPreferredSize();
		// Height is capped so the popup ends 50 pixels above the screen bottom; e.g. screen height
		// 1080, y 900 and preferred height 300 give min(300, 130) = 130.
		size.height = Math.min(size.height, screen.height - 50 - position.y);
		// When the height was cut, the width grows by 20 pixels.
		if (size.height != scrollPane2.getPreferredSize().height) size.width += 20;
		size.width = Math.min(size.width, screen.width / 2);
		// Width is at most half the screen, and x moves left so the right edge stays on screen;
		// e.g. screen width 1920, x 1500, width 500 gives x = 1420.
		if (position.x + size.width > screen.width) position.x = screen.width - size.width;
		this.scrollPane2.setPreferredSize(size);
		this.scrollPane2.setMinimumSize(size);
		this.scrollPane2.setMaximumSize(size);

		this.popup = pfactory.getPopup(owner, this.scrollPane2, position.x, position.y);
		this.showTime = System.currentTimeMillis();
		this.shown = true;
		this.popup.show();

		// periodically check whether the mouse has left the popup
		if (this.isHideOnMouseExit()) {
			this.hideTimer = new Timer();
			this.hideTask = new JETimerTask(this);
			// First run after one second, then every half second.
			this.hideTimer.schedule(this.hideTask, 1000, 500);
		}

		this.scrollPane2.addMouseListener(this);

		// Stores the popup's own position rather than the scroll pane's layout position, so the
		// rectangle is in screen coordinates like the pointer location.
		this.bounds = this.scrollPane2.getBounds();
		this.bounds.x = position.x;
		this.bounds.y = position.y;

	}
	
	/**
	 * 
	 * Method resetBackground.
	 */
	private void resetBackground() {
		if (shown) {
			shown = false;
			this.popup.hide();
			// The timer only exists when hide-on-mouse-exit was on for the last showing.
			if (this.hideTimer != null) this.hideTimer.cancel();
		}
	}

	/**
	 * 
	 * Method timerTask.
	 * @return boolean
	 */
	public boolean timerTask() {
		// Returns true only while a popup is shown and the pointer is inside bounds; otherwise it
		// hides the popup and returns false.
		if (!shown) return false;
		Point mousePos = MouseInfo.getPointerInfo().getLocation();
		long now = System.currentTimeMillis();
		if (this.bounds.contains(mousePos)) {
			return true;
		} else {
			this.resetBackground();
			return false;
		}
	}

}
