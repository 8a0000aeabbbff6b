package de.dalvelia.jeasy;

import java.awt.AWTEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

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

/**
 * Target of the events of JEasy objects. It is registered for an object id with
 * JEUtil.registerJECallBack and receives the events of that object and of its children, each
 * with the id of the object that fired it.
 * @see JEDefaultJECallBack
 */
public interface JECallBack {

	public void initJECallBack();

	public void callBack(WindowEvent event, String name);

	public void callBack(AWTEvent event, String name);

	public void callBack(ItemEvent event, String name);

	public void callBack(DocumentEvent event, String name);

	public void callBack(TableModelEvent event, String name);

	public void callBack(TreeSelectionEvent event, String name, TreePath path);

	public void callBack(TreeModelEvent event, String name);

	public void callBack(TreeExpansionEvent event, String name);

	public void callBack(ListSelectionEvent event, String name, ListSelectionModel selectionModel);

	public void callBack(AWTEvent event, String name, int row, int column);

	public void callBack(MouseEvent event, String name, DefaultMutableTreeNode node);

	public void callBack(ChangeEvent event, String name);

	/**
	 * @return false rejects the input of the object
	 */
	public boolean callBackInputVerifier(String name, String contents, int maxchars);

	public void callBackInvoke(String name);

	public void callBack(HyperlinkEvent event, String name);

	public void callBackComponentEvent(ComponentEvent event, String name);

	public boolean callBackTimerTask(String name);

	public void callBackContextHelp(int id, String url);
}
