/*
 * Implements every JECallBack handler and the PropertyChangeListener callback as doing nothing, so
 * a subclass only needs to override the events it cares about. Every event method is empty. Of the
 * two methods that return a value, the input verifier accepts everything and the timer callback
 * reports false.
 */
package de.dalvelia.jeasy;

import java.awt.AWTEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class JEDefaultJECallBack implements JECallBack, PropertyChangeListener {

	@Override
	public void initJECallBack() {
	}

	@Override
	public void callBack(WindowEvent event, String name) {
	}

	@Override
	public void callBack(AWTEvent event, String name) {
	}

	@Override
	public void callBack(ItemEvent event, String name) {
	}
	
	@Override
	public void callBack(DocumentEvent event, String name) {
	}
	
	@Override
	public void callBack(TableModelEvent event, String name) {
		
	}
	
	@Override
	public void callBack(TreeSelectionEvent event, String name,TreePath path) {
		
	}
	
	@Override
	public void callBack(TreeModelEvent event, String name) {
		
	}

	@Override
	public void callBack(TreeExpansionEvent event, String name)  {
		
	}
	
	@Override
	public void callBack(ListSelectionEvent event, String name, ListSelectionModel selectionModel) {
		
	}
	
	@Override
	public void callBack(AWTEvent event, String name, int row, int column) {
		
	}

	@Override
	public void callBack(MouseEvent event, String name, DefaultMutableTreeNode node) {
		
	}
	
	@Override
	public void callBack(ChangeEvent event, String name) {
		
	}

	@Override
	public boolean callBackInputVerifier(String name, String contents, int maxchars) {
		// Returns true whatever the name, contents or maxchars, so no input is ever rejected here.
		return true;
	}
	
	@Override
	public void callBackInvoke(String name) {
	}
	
	@Override
	public void callBack(HyperlinkEvent event, String name) {
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}

	@Override
	public void callBackComponentEvent(ComponentEvent event, String name) {
	}
	
	@Override
	public boolean callBackTimerTask(String name) {
		// Returns false for every timer name.
		return false;
	}
	
	@Override
	public void callBackContextHelp(int id, String url) {

	}
}
