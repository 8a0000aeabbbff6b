package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/** Loads a URL into a JEEditorPane on its own thread, then runs again
 *  on the event dispatching thread to restore the cursor.
 *
 *  @see	 JEEditorPane */
 
 
final class PageLoader extends Thread

{
	/**
	 * Cleared after loading so the rerun on the event dispatching thread takes the cursor branch.
	 */
	private URL url;
	private Cursor cursor;
	private JEEditorPane pane;

	// constructor
	PageLoader(JEEditorPane jEEditorPane, URL u, Cursor c)

	{
		pane = jEEditorPane;
		url = u;
		cursor = c;
	}

	@Override
	public final void run()

	{
		if (url == null)
		{
			// restore the original cursor
			((JEditorPane)pane.component).setCursor(cursor);
		}
		else
		{
			// Kept so it can be put back when setPage fails.
			Document doc = ((JEditorPane)pane.component).getDocument();

			try
			{
				((JEditorPane)pane.component).setPage(url);
			}
			catch(IOException ioe)
			{
		        try
				{
		        	((JEditorPane)pane.component).setDocument(doc);
				}
		        catch(RuntimeException re)
				{
		        	// ignore
				}				

		        System.out.println(StringTable.getString(14709) + this.getId() + StringTable.getString(11630) + url + ioe);
			}
			finally
			{
				// Cleared in finally so both success and failure end with the cursor restore on
				// the event dispatching thread.
				url = null;
				SwingUtilities.invokeLater(this);
			}
		}
	}
}
