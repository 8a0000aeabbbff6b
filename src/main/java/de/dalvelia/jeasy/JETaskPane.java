package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Class to create a collapsable window area
 */
public class JETaskPane extends JEParentComponent implements MouseListener, MouseMotionListener {

  private boolean animated = true; // is animation used
  private boolean collapsed = false; // collapsed or expanded
  private int delayMs = 5; // delay between each increment loop
  /**
   * True while expandedHeight holds a captured height that collapse must not re-measure. adjust
   * and resetHeight clear it.
   */
  private boolean heightOverridden = false;
  private int expandedHeight; // height in expanded state

  private int increment = 5; // increment of height in each loop
  private JEWorker worker; // animation worker thread object
  private int startInMs = 50; // delay before start the animation

  private String parentTaskId; // the parent task id
  /**
   * Caches the walk in getParentTaskId once an ancestor task pane is found.
   */
  private boolean parentTaskIdResolved = false; // is the parent id resolved or not
  private boolean mouseIgnored = false; // ignore the mouse
  private boolean dragged = false; // the current drag has toggled the pane

  /** Constructor
   *
   * @param JELocaleProperties the locale properties
   */
  public JETaskPane(JELocaleProperties JELocaleProperties) {
    // This type is how task panes are recognised while walking the parent chain.
    type = StringTable.getString(8562);
    propertyMap = JELocaleProperties;
  }

  /** Constructor
   *
   * @param JENode rendered properties tree
   */
  public JETaskPane(JENode JENode) {         // Constructor
    type = StringTable.getString(8562);
    setProperties(JENode);
  }

  /** Get the parent id
   *
   * @return String the parent id
   */
  public String getParentTaskId() {

    JEComponent JEComponent = this;

    // Walks parent ids up to the nearest ancestor of the task pane type; this pane itself is never
    // matched. If the chain ends first, the id from setParentTaskId is returned, possibly null.
    // Nothing is cached then, so the next call walks again.
    if (!parentTaskIdResolved) {
      do {
        if (JEComponent.getParentId()==null) return parentTaskId;
        JEComponent   = (JEComponent) JEUtil.getJO(JEComponent.getParentId());
      } while (!JEComponent.getType().equals(StringTable.getString(8562)));
      parentTaskIdResolved = true;
      parentTaskId = JEComponent.getId();
    }
    return parentTaskId;
  }

  /** Set the height after expanding to the current height */
  public void setExpandedHeight() {
    // Child 1 of the panel is the center area that collapses and expands. Its current height
    // becomes the expand target, and collapse keeps it.
    expandedHeight = ((JComponent) component.getComponent(1)).getHeight();
    heightOverridden = true;
  }

  /** Set the parent taskpane id
   *
   * @param parentTaskId
   */
  public void setParentTaskId(String parentTaskId) {
    this.parentTaskId = parentTaskId;
  }

  /** Set the visibility of the component  */
  public void setCenterVisible(boolean visible) {
    ((JComponent) component.getComponent(1)).setVisible(visible);
  }

 /**
  * change height of this component doing optional animation
  * @param oldHeight
  * @param newHeight
  */
  public synchronized void changeHeight(int oldHeight, int newHeight) {

    JEAnimation anim;

    // Animated changes run in a JEWorker thread and this method returns at once. The new height is
    // reached only when the worker ends.
    if (isGlobalAnimation() && isAnimated()) {

      if ((anim = getAnimation()) == null) {
        // Without an animation object, animation is switched off for this pane for good, so later
        // calls take the direct path.
        setAnimated(false);
        adjust(newHeight-oldHeight);
        setTaskHeight(newHeight);
        return;
      }
      worker = new JEWorker();
      worker.setPropertieConstant(1);
      worker.setAnimation(anim);
      worker.setOldInt(oldHeight);
      worker.setNewInt(newHeight);
      worker.setJETaskPane(this);
      worker.setJcomp((JComponent) component.getComponent(1));
      worker.setParentTaskId(this.getParentTaskId());
      worker.start();
      return;
    }
      // Ancestors get the difference first, then this pane gets the exact height. Collapsing from
      // 120 to 0 passes -120 to every ancestor task pane.
      adjust(newHeight-oldHeight);
      setTaskHeight(newHeight);
    }

  public boolean isRunning () {
    // False until the first animated change has been started.
    if (worker == null) return false;
    return worker.isRunning();
  }


 /**
  * change height of this component by setting height-property
  * @param newHeight
  */
  public void setTaskHeight(int newHeight) {
    // recalculate parentTaskId if not detected yet
    resolve:
    if (!parentTaskIdResolved) {
      JEComponent JEComponent = this;
      do {
        // Same walk as getParentTaskId. A chain without a task pane ancestor leaves the id
        // unresolved.
        if (JEComponent.getParentId()==null) break resolve;
        JEComponent   = (JEComponent) JEUtil.getJO(JEComponent.getParentId());
      } while (!JEComponent.getType().equals(StringTable.getString(8562)));
      setParentTaskId(JEComponent.getId());
      parentTaskIdResolved=true;
    }

      Component centerComponent = component.getComponent(1);
      // Keeps the current width; only the preferred height changes.
      centerComponent.setPreferredSize(new Dimension(centerComponent.getWidth(),newHeight));
      component.revalidate();
    }

 /**
  * resets the height property so that into next doLayout() call the new height will be discovered
  */
  public void resetHeight() {
    JComponent JComponent = (JComponent) component.getComponent(1);
    // A null preferred size lets the layout compute the natural height again, and the next
    // collapse re-measures it.
    JComponent.setPreferredSize(null);
    heightOverridden = false;
  }

 /**
  * changes height of this component by adjustHeight (can be negative)
  * @param adjustHeight
  */
  public synchronized void adjust(int adjustHeight){
    // Each ancestor task pane applies the same difference before this one, so nested outer panes
    // grow or shrink along with it.
    if (getParentTaskId()!=null) {
      ((JETaskPane)JEUtil.getJO(getParentTaskId())).adjust(adjustHeight);
    }
    JComponent JComponent = (JComponent) component.getComponent(1);

    JComponent.setPreferredSize(new Dimension(JComponent.getWidth(),JComponent.getHeight()+adjustHeight));
    JComponent.revalidate();
    heightOverridden = false;
  }

  /** Set mouse ignoring
   *
   * @param mouseIgnored boolean TRUE if ignore mouse
   */
  public void ignoreMouse(boolean mouseIgnored) {
    this.mouseIgnored = mouseIgnored;
  }

  /** Collapse the object */
  public void collapse() {
    // Waits for a running animation, so two workers never resize the center area at once.
    if (worker!=null && worker.isAlive()) worker.waitUntilFinish();
    if (!isCollapsed()) {
      JEAnimation anim;

      // Animations that change visibility only hide the center area. There is no height change,
      // and expandedHeight stays untouched.
      if ( ((anim=getAnimation()) != null) && anim.isChangeVisibility()) {
        JComponent JComponent = (JComponent) component.getComponent(1);
        JComponent.setVisible(false);
        setCollapsed(true);
        return;
      }

      JComponent jc = (JComponent) component.getComponent(1);
      // Lays out first so the measured height is current.
      jc.doLayout();
      if (!heightOverridden) {
        expandedHeight = jc.getHeight();
        heightOverridden = true;
      }
      changeHeight(expandedHeight,0);
      // The flag is set right after the change starts, before any animation has finished.
      setCollapsed(true);
    }
    return;
  }

  /** Expand the object */
  public void expand() {
    if (worker!=null && worker.isAlive()) worker.waitUntilFinish();
    if (isCollapsed()) {
      JEAnimation anim;

      if ( ((anim=getAnimation()) != null) && anim.isChangeVisibility()) {
        JComponent JComponent = (JComponent) component.getComponent(1);
        JComponent.setVisible(true);
        setCollapsed(false);
        return;
      }

      // Expands to the height captured by the last collapse or by setExpandedHeight.
      changeHeight(0,expandedHeight);
      setCollapsed(false);
    }
    return;
  }

  /** Get the current delay in milliseconds
   *
   * @return int delay in milliseconds
   */
  public int getDelayMs() {
    return delayMs;
  }

  /** Get the current increment between two renderer calls
   *
   * @return int the current increment
   */
  public int getIncrement() {
    return increment;
  }

  /** Get the JPanel object
   *
   * @return JPanel the JPanel object
   */
  public JPanel getJPanel() {
    return (JPanel) component;
  }

  /** Get the current delay between start the renderer thread
   *
   * @return int delay in milliseconds
   */
  public int getStartInMs() {
    return startInMs;
  }


  /** Init the component */
  @Override
  public void init() {
    if (isInited()) return;
    super.init();
    // The panel object
    component = new JPanel(true);
    ((JPanel) component).setLayout(new BorderLayout());
  }

  /** Is animated or not
   *
   * @return boolean TRUE if animated
   */
  @Override
  public boolean isAnimated() {
    return animated;
  }

  /** Is collapsed or not
   *
   * @return boolean TRUE if collapsed
   */
  public boolean isCollapsed() {
    return collapsed;
  }

  /** Handle user event */
  @Override
  public void mouseClicked(MouseEvent e) {
    if (mouseIgnored) return;
    if (!isListening()) return;


    if (isCollapsed()) {
      // Toggling is queued on the event dispatch thread. ignoreMouse and the listening state can
      // block it before this point.
      SwingUtilities.invokeLater(new ExpandTask(this));
    }
    else {
      SwingUtilities.invokeLater(new CollapseTask(this));
    }
  }

  /** Handle user event */
  @Override
  public void mouseDragged(MouseEvent e) {
    // A drag sends many events but toggles the pane once; the next press starts a new drag.
    if (!dragged) mouseClicked(e);
    dragged = true;
  }

  /** Handle user event */
  @Override
  public void mouseEntered(MouseEvent e) {
  }

  /** Handle user event */
  @Override
  public void mouseExited(MouseEvent e) {
  }

  /** Handle user event */
  @Override
  public void mousePressed(MouseEvent e) {
    dragged = false;
  }

  /** Handle user event */
  @Override
  public void mouseReleased(MouseEvent e) {
  }

  /** Set the animation
   *
   * @param flag boolean TRUE if set animation, FALSE otherwise
   */
  @Override
  public void setAnimated(boolean flag) {
    animated = flag;
  }

  /** Set a card depending on a name
   *
   * @param cardName String the card name
   */
  public void setCard(String cardName) {

    LayoutManager layoutManager = getLayoutManager();
    if (layoutManager==null) return;
    // Exact class match, so a CardLayout subclass is ignored.
    if (layoutManager.getClass() == CardLayout.class) {
      try {
        ((CardLayout) layoutManager).show(getAddableComponent(), cardName);
      }
      catch (Exception e) {
        JEUtil.log('E', StringTable.getString(6640), getId(), StringTable.getString(6658)+cardName+StringTable.getString(374)+e);
      }
    }
  }

  /** Set collapsed or expanded
   *
   * @param flag boolean TRUE if collapsed, FALSE if expanded
   */
  public void setCollapsed(boolean flag) {
    collapsed = flag;
    // The icon swap targets the component named by the same property used as content in
    // setupComponent. For a parent component, each child that has the matching icon property gets
    // it instead.
    JEComponent object = (JEComponent) JEUtil.getJO(getProperty(StringTable.getString(6150)));
    if (object instanceof JEParentComponent) {
      Vector childs = ((JEParentComponent) object).getChilds();
      if (childs == null) return;
      Enumeration e = childs.elements();
      while (e.hasMoreElements()) {
        String id = (String) e.nextElement();
        JEComponent JEC = (JEComponent) JEUtil.getJO(id);
        if (flag) {
          if (JEC.getImageIconProperty(StringTable.getString(8549)) != null) JEC.setIcon(JEC.getImageIconProperty(StringTable.getString(8549)));
        }
        else {
          if (JEC.getImageIconProperty(StringTable.getString(4605)) != null) JEC.setIcon(JEC.getImageIconProperty(StringTable.getString(4605)));
        }
      }
    }
    else if  (object instanceof JEComponent) {
       if (flag) {
         if (object.getImageIconProperty(StringTable.getString(8549)) != null) {object.setIcon(object.getImageIconProperty(StringTable.getString(8549)));}
       }
       else {
        if (object.getImageIconProperty(StringTable.getString(4605)) != null) {object.setIcon(object.getImageIconProperty(StringTable.getString(4605)));}
       }
     }

  }

  /** Set the current delay between two renderer calls
   *
   * @param milliSecs int
   */
  public void setDelayMs(int milliSecs) {
    delayMs = milliSecs;
  }

  /** Set the current increment between two renderer calls
   *
   * @param increment int the increment
   */
  public void setIncrement(int increment) {
    this.increment = increment;
  }

  /** Set the delay for start of collapse and expand
   *
   * @param startInMs int delay in milliseconds
   */
  public void setStartInMs(int startInMs) {
    this.startInMs = startInMs;
  }

  /** Setup the component */
  @Override
  public void setupComponent() {

    // init returns at once if it has already run.
    init();
    super.setupComponent();

    String contentId = getProperty(StringTable.getString(6150));
    JEComponent JEC = (JEComponent) JEUtil.getJO(contentId);
    Component comp;
    ((JEComponent) JEUtil.getJO(contentId)).getComponent().addMouseListener(this);
    int count = ((JEComponent) JEUtil.getJO(contentId)).getComponent().getComponentCount();
    for (int i = 0; i < count; i++) {
      comp = JEC.getComponent().getComponent(i);
      comp.addMouseListener(this);
      comp.addMouseMotionListener(this);
    }

    // Set delayMs
    if (getProperty(StringTable.getString(8404)) != null) {
      // Each property overrides its default (5 ms delay, 50 ms start, increment 5) only when
      // present.
      setDelayMs(getPropertyAsInteger(StringTable.getString(8404)));
    }
    // Set startInMs
    if (getProperty(StringTable.getString(8412)) != null) {
      setStartInMs(getPropertyAsInteger(StringTable.getString(8412)));
    }
    // Set increment
    if (getProperty(StringTable.getString(8422)) != null) {
      setIncrement(getPropertyAsInteger(StringTable.getString(8422)));
    }
  }




}
