/*
 * A SAX handler that builds a JENode tree. Each start tag creates a node holding a JEElement with
 * its attributes and adds it under the current node. Each end tag steps back to the parent.
 * Character data is appended to the current element.
 */
package de.dalvelia.jeasy;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class XmlTreeHandler extends DefaultHandler {

	private JENode root;
	private JENode current;

	public final JENode getRoot () 
	{
		return root;
	}
	
	@Override
	public final void startElement (String namespaceURI, String  name, String qName, Attributes attrs)
	{
		// Falls back to the qualified name when the parser gives no local name.
		if ("".equals (name))
		{
			name = qName;
		}
		
		JEElement e;
		
		if (attrs.getLength () > 0)
		{						
			HashMap h = new HashMap (3); 
			for (int i = 0; i < attrs.getLength (); i++)
			{
				h.put (attrs.getQName (i), attrs.getValue (i));
			}
			e = new JEElement (name, h);
		}
		else
		{
			e = new JEElement (name, null);
		}
			
		JENode n = new JENode (e);
		if (current == null)
		{
			root = n;
		}
		else
		{
			current.add (n);
		}
		
		current = n;
	}
	
	@Override
	public final void endElement (String uri, String localName, String qName)
	{	
		// Returning to the parent makes the next sibling attach at the right level.
		current = current.getParent ();
   
	}
	
	@Override
	public final void characters (char ch[], int start, int length)
	{
		String data = new String (ch, start, length);
		current.getElement ().addData (data);
	}
}
