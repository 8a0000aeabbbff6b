package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/** 
 * This class is used to show effects on a component. To achive this the
 * worker-thread changes one property continous. For example: The Background-
 * Color of a button. So the button gets yellow, orange and red.
 */
public class JEWorker extends Thread {
    
    /** must be set if the JETaskPane is collapsed or expanded 
        @see JETaskPane */
    public static final int COLLAPSEEXPAND = 1;
    
    /** must be set if the JEWorker changes the forecground-color. */
    public static final int FGCOLOR = 2;
    
    /** must be set if the JEWorker changes the background-color. */
    public static final int BGCOLOR = 3;
    
    /** must be set if areaFilled of the JComponent must
        be set to false */
    public static final int CONTENTAREAFALSE = 4;
    
    /** must be set if the JEWorker scroll. 
        @see JEWorker#setOldRect */
    public static final int SCROLL = 5;
    
    /** the JComponent the JEWorker is acting on. */
    private JComponent jcomp;
    
    /** the JETaskPane the JEWorker works on. */
    private JETaskPane taskPane;
    
    /** the animation set for the current JEWorker. */
    private JEAnimation animation;
    
    /** must be one of the constants of this class. */
    private int propertieConstant;
    
    /** the old Tasks height, width, and so on... */
    private int oldInt;
    
    /** the new Tasks height, width, and so on... */
    private int newInt;
    
    /** old-color of the Component, which have to animated. */
    private Color oldColor;
    
    /** new-color of the Component, which have to animated. */
    private Color newColor;
    /**
     * When true, a BGCOLOR run ends by turning off content-area filling. jcomp must then be an
     * AbstractButton.
     */
    private boolean contentFalse;
    
    /** states if the worker job was stopped. */
    private boolean interrupted = false;
    
    /** states if the worker still runs. */
    private boolean running = false;
    /**
     * This is the start of a SCROLL run. A negative x or y skips the stepwise scroll and jumps
     * straight to newRect. Its width and height are kept for every intermediate rectangle.
     */
    private Rectangle oldRect;
    /**
     * This is the target of a SCROLL run. Unless the worker was interrupted, it is scrolled to
     * once more at the end.
     */
    private Rectangle newRect;
    
    /** the ID of the JETask the JEWorker works on. */
    private String parentTaskId;
    
    /** the height set by the last call of changeHeight. */
    private int currentHeight;
    
    /**
     * Changes the height of the jcomp or taskPane.
     * @param i new height of the jcomp.
     */
    public synchronized void changeHeight(int i) {
        // When this worker belongs to a parent task, only the change since the previous call is
        // passed to that pane. For example, a currentHeight of 40 and an i of 50 give adjust(10).
        // run() sets currentHeight to oldInt first, so the first call passes 0.
        if(parentTaskId != null) {
            JETaskPane jetp = (JETaskPane) JEUtil.getJO(parentTaskId);
            jetp.adjust(i - this.currentHeight);
        }
        if(this.taskPane != null) {
            this.taskPane.setTaskHeight(i);
        }
        else {
            this.jcomp.setPreferredSize(new Dimension(this.jcomp.getWidth(),i));
            this.jcomp.revalidate();
        }
        try {
            if (animation != null) {
                sleep(animation.getDelayMs());
            }
        }
        catch (InterruptedException ie) {
            // EMPTY
        }
        // This is updated after the delay, so the next call measures its delta from this height.
        this.currentHeight = i;
    }
    
    /**
     * Returns the Animation.
     * @return JEAnimation, the animation used by the JEWorker.
     */
    public JEAnimation getAnimation() {
        return animation;
    }
    
    /**
     * Returns the worked on JComponent.
     * @return javax.swing.JComponent, the worked on JComponent.
     */
    public JComponent getJcomp() {
        return jcomp;
    }
    
    /**
     * Returns the new Color of the JComponent.
     * @return java.awt.Color, new Color.
     */
    public Color getNewColor() {
        return newColor;
    }
    
    /**
     * Returns the new int-value of the JComponent.
     * @return int, new value.
     */
    public int getNewInt() {
        return newInt;
    }
    
    public Rectangle getNewRect() {
        return newRect;
    }
    
    /**
     * Returns the old Color of the JComponent.
     * @return java.awt.Color, old Color.
     */
    public Color getOldColor() {
        return oldColor;
    }
    
    /**
     * Returns the old int-value of the JComponent.
     * @return int, old value.
     */
    public int getOldInt() {
        return oldInt;
    }
    
    
    public Rectangle getOldRect() {
        return oldRect;
    }
    
    /**
     * Returns the Type od the Worker.
     * @return int, Type of worker, for example: BGColor
     */
    public int getPropertieConstant() {
        return propertieConstant;
    }
    
    /**
     * Stops the JEWorker.
     */
    @Override
    public void interrupt() {
        // Only the flag is set. A sleeping worker is not woken, and the thread's own interrupt
        // status is left unchanged. The flag is checked by the color loops and by scrolling, not
        // while changing height.
        interrupted = true;
    }
    
    /**
     * Returns if the isContentFalse of the worked on JComponent must be changed by
     * the worker.
     * @return boolean, states if the isContentFalse must be changed.
     */
    public boolean isContentFalse() {
        return contentFalse;
    }
    
    /**
     * Returns if the worker is still running.
     * @return boolean, states if the worker is still running.
     */
    public boolean isRunning() {
        return running;
    }
    
    /**
     * Implementation of the JEWorker. The thread dependes on the propertyconstant
     * which action is done. The worker changes the value step by step until the
     * new value is reached.
     */
    @Override
    public void run() {
        // running is set here, not by start(), so waitUntilFinish() called before this thread is
        // scheduled returns at once.
        running = true;
        try {
            if(propertieConstant == COLLAPSEEXPAND){
                if(newInt == oldInt) {
                    running = false;
                    return;
                }
                try {
                    if (animation != null) {
                        sleep(animation.getStartInMs());
                    }
                }
                catch (InterruptedException ie) {//Ignore
                }
                // This is the baseline for the first delta in changeHeight.
                currentHeight = oldInt;
                if(oldInt < newInt) {
                    // Stepping by getIncrement() can stop short of newInt. For example, 0 to 25
                    // with an increment of 10 visits 0, 10 and 20. The increment must be positive
                    // for either loop to end.
                    for(int i = oldInt; animation != null && i <= newInt; i += animation.getIncrement()) {
                        changeHeight(i);
                    }
                }
                else {
                    for(int i = oldInt; animation != null && i >= newInt; i -= animation.getIncrement()) {
                        changeHeight(i);
                    }
                }
                // This lands exactly on the target, and without an animation it is the only step.
                // When the range is a multiple of the increment, the last height repeats with a
                // delta of 0.
                changeHeight(newInt);
            }
            else {
                if(propertieConstant == FGCOLOR || propertieConstant == BGCOLOR) {
                    if(propertieConstant==BGCOLOR) {
                        // The start color is always read from the component, so an oldColor set
                        // beforehand has no effect on color runs.
                        oldColor = jcomp.getBackground();
                    }
                    if(propertieConstant==FGCOLOR) {
                        oldColor = jcomp.getForeground();
                    }
                    if(newColor == oldColor) {
                        running = false;
                        return;
                    }
                    try {
                        if (animation != null) {
                            sleep(animation.getStartInMs());
                        }
                    }
                    catch (InterruptedException ie) {//Ignore
                    }
                    // A null target ends the run without touching the component.
                    if(newColor != null) {
                        float currentRed = oldColor.getRed();
                        float targetRed = newColor.getRed();
                        float redDistance = targetRed - currentRed;
                        // This is the per-step change of each channel. For example, red from 0 to
                        // 255 over 5 steps adds 51 per step. The floats accumulate and are
                        // truncated for each Color. With zero steps, as without an animation, the
                        // divisions give infinity or NaN, but the loops then never run and the
                        // target is applied at once.
                        int steps = animation == null ? 0 : animation.getSteps();
                        float redStep = redDistance / (float) steps;
                        float currentGreen = oldColor.getGreen();
                        float targetGreen = newColor.getGreen();
                        float greenDistance = targetGreen - currentGreen;
                        float greenStep = greenDistance / (float) steps;
                        float currentBlue = oldColor.getBlue();
                        float targetBlue = newColor.getBlue();
                        float blueDistance = targetBlue - currentBlue;
                        float blueStep = blueDistance / (float) steps;
                        if(propertieConstant==FGCOLOR) {
                            for(int i = 0; (i < steps) && (!interrupted); i++) {
                                currentRed+=redStep;
                                currentGreen+=greenStep;
                                currentBlue+=blueStep;
                                try {
                                    // A failing step is logged and the loop goes on with the next
                                    // step.
                                    applyForeground(
                                            new Color((int) currentRed,
                                            (int) currentGreen, (int) currentBlue)
                                            );
                                }
                                catch(Exception e) {
                                    JEUtil.log('E', StringTable.getString(8532),StringTable.getString(8538), e);
                                }
                            }
                            // This is applied even after an interruption, so an interrupted run
                            // still jumps to the target color.
                            applyForeground(newColor);
                            // running is reset by the finally block.
                            return;
                        }
                        if(propertieConstant == BGCOLOR) {
                            for(int i = 0; i < steps; i++) {
                                if(interrupted) {
                                    // jcomp must be an AbstractButton whenever contentFalse is
                                    // set. An interruption still applies the target color below.
                                    if(isContentFalse()) {
                                        ((AbstractButton) jcomp).setContentAreaFilled(false);
                                    }
                                    break;
                                }
                                currentRed+=redStep;
                                currentGreen+=greenStep;
                                currentBlue+=blueStep;
                                try {
                                    applyBackground(
                                            new Color((int) currentRed,
                                            (int) currentGreen, (int) currentBlue)
                                            );
                                }
                                catch(Exception e) {
                                    JEUtil.log('E', StringTable.getString(8532),StringTable.getString(8538), e);
                                }
                            }
                            applyBackground(newColor);
                            if(isContentFalse()) {
                                ((AbstractButton) jcomp).setContentAreaFilled(false);
                            }
                            return;
                        }
                    }
                    running = false;
                    return;
                }
                if(propertieConstant == SCROLL) {
                    // The run scrolls step by step first, then once more to newRect so it ends
                    // exactly on it.
                    scrollRect(oldRect,newRect);
                    if(!interrupted) {
                        jcomp.scrollRectToVisible(newRect);
                    }
                }
            }
        }
        catch(Exception e) {
            // Any exception here, including a failed cast, ends the run without logging.
            running = false;
            return;
        }
        finally {
            running = false;
        }
    }
    
    /**
     * Scrolls the JComponent for the JComponent.
     * @param oRect current, start point to scroll to new point.
     * @param nRect point to scroll to.
     */
    public void scrollRect(Rectangle oRect, Rectangle nRect) {
        // Each call moves one step toward nRect and calls itself with the new position. It stops
        // once both coordinates match or the worker is interrupted.
        if(interrupted) {
            return;
        }
        double oX = oRect.getX();
        double oY = oRect.getY();
        double nX = nRect.getX();
        double nY = nRect.getY();
        if( (oX<0) || (oY<0) ) {
            jcomp.scrollRectToVisible(nRect);
            return;
        }
        double distanceX = Math.abs(oX - nX);
        double distanceY = Math.abs(oY - nY);
        // The step is a tenth of the distance, with the distance capped at 100, and never less
        // than 1. A distance of 250 gives 10, 50 gives 5 and 8 gives 1. A step never exceeds the
        // remaining distance, so the position never overshoots.
        double movementX = Math.min(100,distanceX);
        double movementY = Math.min(100,distanceY);
        if((movementX + movementY) == 0) { // already on target
            return;
        }
        double stepX = 1;
        double stepY = 1;
        if(movementX > 10) {
            stepX = movementX / 10;
        }
        if(movementY > 10) {
            stepY = movementY / 10;
        }
        if(oX < nX) { oX += stepX; }
        if(oX > nX) { oX -= stepX; }
        if(oY < nY) { oY += stepY; }
        if(oY > nY) { oY -= stepY; }
        jcomp.scrollRectToVisible(new Rectangle((int)oX,(int)oY,
                (int)oRect.getWidth(),(int)oRect.getHeight()));
        this.scrollRect(new Rectangle((int)oX,(int)oY,
                (int)oRect.getWidth(),(int)oRect.getHeight()),
                new Rectangle((int)nX,(int)nY,(int)nRect.getWidth(),
                (int)nRect.getHeight())
                );
    }
    
    /**
     * Sets the animation.
     * @param value new animation.
     */
    public void setAnimation(JEAnimation value) {
        this.animation = value;
    }
    
    /**
     * Sets the ifContentFalse
     * @param value new ifContentFalse.
     */
    public void setContentFalse(boolean value) {
        this.contentFalse = value;
    }
    
    /**
     * Sets the worked on JComponent.
     * @param value new JComponent.
     */
    public void setJcomp(JComponent value) {
        this.jcomp = value;
    }
    
    /**
     * Sets the worked on JETaskPane.
     * @param taskPane JETaskPane, new JETaskPane.
     */
    public void setJETaskPane(JETaskPane taskPane) {
        this.taskPane = taskPane;
    }
    
    /**
     * Sets the new Color of the worked on Component.
     * @param value  the new Color.
     */
    public void setNewColor(Color value) {
        this.newColor = value;
    }
    
    /**
     * Sets the new int-value of the worked on Component.
     * @param value the new value.
     */
    public void setNewInt(int value) {
        this.newInt = value;
    }
    
    public void setNewRect(Rectangle value) {
        this.newRect = value;
    }
    
    /**
     * Sets the old int-value of the worked on Component.
     * @param value the old value.
     */
    public void setOldInt(int value) {
        this.oldInt = value;
    }
    
    public void setOldRect(Rectangle value) {
        this.oldRect = value;
    }
    
    /**
     * When set, every height change is also passed as a delta to the JETaskPane that JEUtil.getJO
     * returns for this id.
     */
    public void setParentTaskId(String value) {
        this.parentTaskId = value;
    }
    
    /**
     * Sets the type of worker.
     * @param value new type, must be one of the constants defined in this class
     */
    public void setPropertieConstant(int value) {
        this.propertieConstant = value;
    }
    
    /**
     * Waits until the worker has stopped the current animation, or 1 minute passed.
     */
    public void waitUntilFinish() {
        // This polls every 10 ms and gives up after 6000 polls, about 60 seconds, logging an
        // error. It returns at once if run() has not begun or has ended.
        try {
            int counter=0;
            while(true) {
                if(!this.running) {
                    return;
                }
                counter+=1;
                Thread.sleep(10);
                if(counter > 6000) {
                    JEUtil.log('E',StringTable.getString(8494),"","");
                    return;
                }
            }
        }
        catch(Exception e) {
            //Ignore
        }
    }
    
    /**
     * Changes the pane background.
     * @param c new background.
     */
    private void applyBackground(Color c) {
        // The delay after each change sets the pace of the color animation. Without an animation
        // the steps follow each other with no pause.
        jcomp.setBackground(c);
        jcomp.revalidate();
        try {
            if (animation != null) {
                sleep(animation.getDelayMs());
            }
        }
        catch (InterruptedException ie) {
            // EMPTY
        }
    }
    
    /**
     * Sets the new foreground-color.
     * @param c the new foreground-color.
     */
    private void applyForeground(Color c) {
        jcomp.setForeground(c);
        jcomp.revalidate();
        try {
            if (animation != null) {
                sleep(animation.getDelayMs());
            }
        }
        catch (InterruptedException ie) {
            // EMPTY
        }
    }
    
    /**
     * Sets states if the worker is running.
     * @param value new state.
     */
    protected void setRunning(boolean value) {
        running = value;
    }
}
