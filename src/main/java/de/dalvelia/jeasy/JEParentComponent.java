package de.dalvelia.jeasy;

import strings.StringTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Base class for parent controls, as JPanel or JFrame.
 * <br>Especially, the setupComponent() is adjusted, a method invokeAll
 * is introduced, recursively calling a method upon all childs.
 * A method cloneAll() is introduced, that clones all childs and associates
 * this objects with the newly created childs.
 */
public class JEParentComponent extends JEComponent {
	private JEComponent north;
	private JEComponent south;
	private JEComponent east;
	private JEComponent west;
	private JEComponent center;
	private boolean rearrangeable;
	private int dGridx = 5;
	private int dGridy = 10;
	
	@Override
	public void init() {
		// Guards against a second initialisation.
		if (isInited()) return;
		super.init();
	}
	
	/**
	 * Configures the Component after init.
	 */
	@Override
	public void setupComponent() {
		try {
			if ( component == null ) {
				JEUtil.log('E', StringTable.getString(7397), getId(), StringTable.getString(7432));
				return;
			}
			
			super.setupComponent();
			if (this.getLayoutProperty(StringTable.getString(7461))!= null) {
				// A layout property takes precedence over the plain property of the same key. In
				// append mode the existing layout is kept.
				if (!isAppend()) component.setLayout(this.getLayoutProperty(StringTable.getString(7461)));
			}
			else if (this.getProperty(StringTable.getString(7461))!= null) {
				String s = this.getProperty(StringTable.getString(7461));
				if ( s.startsWith(StringTable.getString(619)) )
					component.setLayout(null);
				else if ( s.startsWith(StringTable.getString(7468)) ) {
					// indexOf must be greater than zero, so a match at the very start of the
					// string does not count.
					if ( s.indexOf(StringTable.getString(7478)) > 0 ) {
						BoxLayout bl = new BoxLayout(component, BoxLayout.Y_AXIS);
						if (!isAppend()) component.setLayout(bl);
					}
					else if ( s.indexOf(StringTable.getString(7485)) > 0 ) {
						BoxLayout bl = new BoxLayout(component, BoxLayout.X_AXIS);
						if (!isAppend()) component.setLayout(bl);
					}
					else if ( s.indexOf(StringTable.getString(7492)) > 0 ) {
						BoxLayout bl = new BoxLayout(component, BoxLayout.LINE_AXIS);
						if (!isAppend()) component.setLayout(bl);
					}
					else if ( s.indexOf(StringTable.getString(7502)) > 0 ) {
						BoxLayout bl = new BoxLayout(component, BoxLayout.PAGE_AXIS);
						if (!isAppend()) component.setLayout(bl);
					}
				}
			}
			// Checked for null first because unboxing a missing Boolean would throw.
			if (this.getPropertyAsBoolean(StringTable.getString(4430)) != null && this.getPropertyAsBoolean(StringTable.getString(4430)))
				if (!isAppend()) {
					scrollPane = new JScrollPane();
					scrollPane.getViewport().add(component);
						
					scrollPane.setDoubleBuffered(true);
					// Scroll 16 pixels per arrow click or wheel step.
					scrollPane.getVerticalScrollBar().setUnitIncrement(16);
					scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
					scrollPane.setAutoscrolls(true);
						
					if (this.getBorderProperty(StringTable.getString(4212)) != null)
						scrollPane.setBorder(this.getBorderProperty(StringTable.getString(4212)));	
				}
					
			// Defaulting to String's class keeps the check below null-free when neither a window
			// nor a layout is present. The window's layout takes precedence over the component's.
			Class c = "".getClass();
			if ( window != null ) {
				c = window.getLayout().getClass();
			}
			else {
				LayoutManager layout = component.getLayout();
				if ( layout != null ) c = component.getLayout().getClass();
			}
			// A JInternalFrame always takes the border branch, whatever its layout.
			if ( c == BorderLayout.class || component.getClass()==JInternalFrame.class ) {
				JEComponent comp;
				String id;
				
				if ( this.getProperty(StringTable.getString(6150)) != null ) {
					id = this.getProperty(StringTable.getString(6150));
					// An id that does not resolve throws on the next line; that lands in the outer
					// catch and skips all remaining children.
					comp = (JEComponent)JEUtil.getJO(id);
					comp.setupComponent();
					// Each child is set up before it is attached. The child adds this component to
					// itself under the border constraint and this id. The field is stored even in
					// append mode so that invokeAll can still reach the child.
					if (!isAppend()) comp.add(component, StringTable.getString(7512), this.getId());
					north = comp;
				}
					
				if ( this.getProperty(StringTable.getString(6156)) != null ) {
					id = this.getProperty(StringTable.getString(6156));
					comp = (JEComponent)JEUtil.getJO(id);
					comp.setupComponent();
					if (!isAppend()) comp.add(component, StringTable.getString(7518), this.getId());
					south = comp;
				}

				if ( this.getProperty(StringTable.getString(6162)) != null ) {
					id = this.getProperty(StringTable.getString(6162));
					comp = (JEComponent)JEUtil.getJO(id);
					comp.setupComponent();
					if (!isAppend()) comp.add(component,StringTable.getString(7524), this.getId());
					east = comp;
				}

				if ( this.getProperty(StringTable.getString(6167)) != null ) {
					id = this.getProperty(StringTable.getString(6167));
					comp = (JEComponent)JEUtil.getJO(id);
					comp.setupComponent();
					if (!isAppend()) comp.add(component, StringTable.getString(7529), this.getId());
					west = comp;
				}
					
				if ( this.getProperty(StringTable.getString(6172)) != null ) {
					id = this.getProperty(StringTable.getString(6172));
					comp = (JEComponent)JEUtil.getJO(id);
					comp.setupComponent();
					if (!isAppend()) comp.add(component, StringTable.getString(7534), this.getId());
					center = comp;
				}
				// A window takes its packed preferred size once its children are in it, before it is
				// first shown; the width and height properties fix that size where they are set.
				if (window != null && !isAppend()) window.pack();
			}
			else { 
				Vector v = null;
				// The list properties are tried in a fixed order and the first one present wins.
				// Each branch returns, so at most one kind of child list is ever attached.
				if ( (v = this.getPropertyAsVector(StringTable.getString(6141))) != null ) {
					Iterator it = v.iterator();
					int val = 0;
					while (it.hasNext()) {
						String id = (String)it.next();
						JEComponent comp = (JEComponent)JEUtil.getJO(id);
						if (comp == null) {
							JEUtil.log('E', StringTable.getString(7397), id, StringTable.getString(7541));
						}
						else {
							comp.setupComponent();
							if (!isAppend()) {
								if (component.getClass() == JSplitPane.class) {
									if (((JSplitPane)component).getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
										if (val == 0) ((JSplitPane)component).add(comp.getAddableComponent(), StringTable.getString(7560));
										else ((JSplitPane)component).add(comp.getAddableComponent(), StringTable.getString(7565));
									}
									else if (((JSplitPane)component).getOrientation() == JSplitPane.VERTICAL_SPLIT) {
										if (val == 0) ((JSplitPane)component).add(comp.getAddableComponent(), StringTable.getString(7571));
										else ((JSplitPane)component).add(comp.getAddableComponent(), StringTable.getString(7575));
									}
									comp.parentId = this.getId();
								}
								else if (component.getClass() == JTabbedPane.class) {
									int idx;
									// Tabs are only inserted while this control is visible;
									// otherwise the child is set up and gets its parent id but no
									// tab.
									if (this.isVisible()) {				
										((JTabbedPane)component).insertTab(
											comp.getProperty(StringTable.getString(6669)),
											comp.getImageIconProperty(StringTable.getString(7582)),
											comp.getAddableComponent(),
											comp.getProperty(StringTable.getString(7597)),
											val);
										// The colours are applied to the last tab by count.
										idx = ((JTabbedPane)component).getTabCount();
										if (this.getProperty(StringTable.getString(7609)) != null)
											((JTabbedPane)component).setBackgroundAt(idx-1, 
											this.getColorProperty(StringTable.getString(7609)));
										if (this.getProperty(StringTable.getString(7625)) != null)
											((JTabbedPane)component).setForegroundAt(idx-1, 
											this.getColorProperty(StringTable.getString(7625)));
										}
									
									comp.parentId = this.getId();
								}
								
								else if (component.getClass() == JDesktopPane.class) {	
									((JDesktopPane)component).add(comp.getAddableComponent());
									comp.getAddableComponent().setVisible(true);
									comp.parentId = this.getId();
								}
								else if (component.getClass() == JTable.class) {
									// A parent child of a table contributes its own content ids as
									// columns; ids that do not resolve are skipped.
									if (comp instanceof JEParentComponent) {	
										Vector w = comp.getPropertyAsVector(StringTable.getString(6141));
										Enumeration en = w.elements();
										while (en.hasMoreElements()) {
											String s = (String)en.nextElement();
											JEComponent column = JEUtil.getJC(s);
											if (column==null || !(column instanceof JEComponent))
											continue;
											((JETable)this).addColumn(column);
										} 
									}
									else {
										((JETable)this).addColumn(comp);
									}
									comp.parentId = this.getId();
								}
								else 
									comp.add(getComponent(), this.getId());
							}
						} // end if exist
						// val counts every listed id, including ids that did not resolve. A split
						// pane therefore puts the first entry on one side and every later one on
						// the other, and a tab is inserted at the id's position in the list.
						val++;
					}
					return; 
				}
	
				//MenuBar
				if ( (v = this.getPropertyAsVector(StringTable.getString(7264))) != null ) {
					// Enumeration/Iterator for all Menus
					Iterator it = v.iterator();
					while ( it.hasNext() ) {
						String id = (String)it.next();
						JEComponent comp = (JEComponent)JEUtil.getJO(id);
						comp.setupComponent();
						if (!isAppend()) {
							if ( this.getClass() == JEMenuBar.class ) {
								comp.add((JEMenuBar)this);
							}
							else if (this.getClass()==JEMenu.class) {
								comp.add((JEMenu)this);
							}
						}
					}
					return;
				}
		
				// Menu
				if ( (v = this.getPropertyAsVector(StringTable.getString(7270))) != null ) {
					// Enumeration/Iterator for all MenuItems
					Iterator it = v.iterator();
					while ( it.hasNext() ) {
						String id = (String)it.next();
						// A null or empty id ends the whole loop, so later items are not set up.
						if ( id == null || id.length()==0 ) return;
						JEComponent comp = (JEComponent)JEUtil.getJO(id);
						comp.setupComponent();
						if (!isAppend()) comp.add((JEMenu)this);
					}
					return;
				}
		
				if ( (v = this.getPropertyAsVector(StringTable.getString(7280))) != null ) {
					// We append all Items to our "root-Tree"
					// and therefore pass "this" as parentClass to a new Item
					Iterator it = v.iterator();
					while ( it.hasNext() ) {
						String id = (String)it.next();
						JEComponent comp = (JEComponent)JEUtil.getJO(id);
						comp.setupComponent();
						if (!isAppend()) comp.add(((JETree)this));
					}
					return;
				}
		
				return;
			} 
		} catch ( Exception e ) {
			// Errors during setup are printed rather than thrown, so the caller continues with a
			// partly built control.
			System.out.println(StringTable.getString(7641)
							+ toString());
			e.printStackTrace();
		}
	}

	public int getdGridx() {
		return dGridx;
	}

	public void setdGridx(int dGridx) {
		this.dGridx = dGridx;
	}

	public int getdGridy() {
		return dGridy;
	}

	public void setdGridy(int dGridy) {
		this.dGridy = dGridy;
	}

	public boolean isRearrangeable() {
		return rearrangeable;
	}

	public void setRearrangeable(boolean rearrangeable) {
		this.rearrangeable = rearrangeable;
	}

	
	public LayoutManager getLayoutManager() {
		return component.getLayout();
	}
	
	/**
	 * Clones the Control with all childnodes.
	 * <br>It therefore calls recursively cloneAll() of all parent childs,
	 * clones all other childs and associates the parent with the newly
	 * created childs' objects.
	 * @return the newly associated object
	 */
	public JEObject cloneAll() {
		// Children are cloned first, parents recursively, and their new ids are written into this
		// object's own properties. The final clone of this object then refers to the cloned
		// children.
		JEObject jo = null;
		JEChildIterator it = new JEChildIterator(this);
		while (it.hasNext()) {
			JEChildProperties childProperties = (JEChildProperties)it.next();
			if (childProperties.isParent()) {
				JEParentComponent jeo = (JEParentComponent)childProperties.getJeo();
				jo = jeo.cloneAll();
			}
			else {
				// The new id is the old id, a separator and a unique number.
				jo = JEObject.clone(childProperties.getJeasyId(), 
					childProperties.getJeasyId() + StringTable.getString(5753)
					+ JEObject.getUniqueNumber());
			}
			
			if (childProperties.isNorth()) this.setProperty(StringTable.getString(6150), jo.getId());
			else if (childProperties.isSouth()) this.setProperty(StringTable.getString(6156), jo.getId());
			else if (childProperties.isEast()) this.setProperty(StringTable.getString(6162), jo.getId());
			else if (childProperties.isWest()) this.setProperty(StringTable.getString(6167), jo.getId());
			else if (childProperties.isCenter()) this.setProperty(StringTable.getString(6172), jo.getId());
			else if (childProperties.getIndex() >= 0) {
				Vector v = this.getPropertyAsVector(StringTable.getString(6141));
				if (v != null) {
					// Remove and re-insert at the same index keeps the order of the list. The same
					// index is applied to the content list and the tree list.
					v.remove(childProperties.getIndex());
					v.add(childProperties.getIndex(), jo.getId());
					this.setProperty(StringTable.getString(6141), v);
				}
				v = this.getPropertyAsVector(StringTable.getString(7280));
				if (v != null) {
					v.remove(childProperties.getIndex());
					v.add(childProperties.getIndex(), jo.getId());
					this.setProperty(StringTable.getString(7280), v);
				}
			}
		}
		
		// At last, we do ourselves
		jo = JEObject.clone(this.getId(), this.getId() + StringTable.getString(5753)
						+	JEObject.getUniqueNumber());
		return jo;
	}
	
	/**
	 * Invokes a void method upon all childs recursively.
	 * @param method
	 * @param invokeSelf if self should also be invoked
	 */
	public Object invokeAll(String method, Object[] args, boolean invokeSelf) {
		// The first argument is the parameter, passed as null.
		return invokeAll( null, method, args, null, invokeSelf);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * <br>The method itself will not be invoked.
	 * <br>The running algorithm is interrupted, if a result == result.
	 * @param method
	 */
	public Object invokeAll(String method, Object[] args, Object result) {
		return invokeAll( null, method, args, result);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * <br>The method itself will not be invoked and no args will be 
	 * passed.
	 * @param method
	 */
	public Object invokeAll(String method, Object object) {
		return invokeAll( null, method, object);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * <br>The method itself will not be invoked and no args will be 
	 * passed.
	 * @param param
	 * @param method
	 */
	public Object invokeAll(Object param, String method) {
		return invokeAll(param, method, null);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * <br>The method itself will not be invoked and no args will be 
	 * passed.
	 * @param param
	 * @param method
	 * @param result
	 */
	public Object invokeAll(Object param, String method, Object result) {
		return invokeAll( param, method, null, result);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * <br>The method itself will not be invoked.
	 * @param param
	 * @param method
	 */
	public Object invokeAll(Object param, String method, Object[] args, Object result) {
		return invokeAll(param, method, args, result, false);
	}

	/**
	 * Invokes a void method upon all childs recursively.
	 * @param param
	 * @param method
	 * @param invokeSelf if self should also be invoked
	 */
	public Object invokeAll(Object param, String method, Object[] args, Object result, boolean invokeSelf) {
		// Listening is switched off for the whole traversal so the invoked methods fire no events.
		// The finally block turns it back on even when a child match returns early or an exception
		// is logged.
		Object o = null;
		Object p = null;
		if ( param != null ) p = param;
		
		// If we are listening, we need to deactivate that state, 
		// otherwise there might be events fired
		boolean wasListening = false;
		if ( this.isListening() ) {
			this.setListening(false);
			wasListening = true;
		}

		if (invokeSelf) invoke(p, method, args);
				
		try {
			// The component's own layout is read first; a null layout takes the content-list
			// branch. Unlike setupComponent, a JInternalFrame without a BorderLayout takes the
			// content-list branch too.
			Class c = component.getLayout() == null ? null : component.getLayout().getClass();
			if ( c == BorderLayout.class || (window != null 
				&& window.getLayout().getClass()==BorderLayout.class))
			{
				if ( north != null) {
					// A JETable is invoked directly rather than recursed into, so its columns are
					// never reached through invokeAll.
					if ( north instanceof JEParentComponent && !(north instanceof JETable)) {
						o = ((JEParentComponent)north).invokeAll(p, method, args, result, invokeSelf);
					}
					else {
						o = north.invoke(p, method, args);
					}
					// A non-null result stops the walk at the first child whose outcome equals it.
					// With a null result every child is visited and the last outcome is returned.
					if ( result != null && result.equals(o) ) return o;
				}
				
				if ( south != null) {
					if ( south instanceof JEParentComponent && !(south instanceof JETable)) {
						o = ((JEParentComponent)south).invokeAll(p, method, args, result, invokeSelf);
					}
					else {
						o = south.invoke(p, method, args);
					}
					if ( result != null && result.equals(o) ) return o;
				}

				if ( east != null) {
					if ( east instanceof JEParentComponent && !(east instanceof JETable)) {
						o = ((JEParentComponent)east).invokeAll(p, method, args, result, invokeSelf);
					}
					else {
						o = east.invoke(p, method, args);
					}
					if ( result != null && result.equals(o) ) return o;
				}

				if ( west != null) {
					if ( west instanceof JEParentComponent && !(west instanceof JETable)) {
						o = ((JEParentComponent)west).invokeAll(p, method, args, result, invokeSelf);
					}
					else {
						o = west.invoke(p, method, args);
					}
					if ( result != null && result.equals(o) ) return o;
				}
					
				if ( center != null) {
					if ( center instanceof JEParentComponent && !(center instanceof JETable)) {
						o = ((JEParentComponent)center).invokeAll(p, method, args, result, invokeSelf);
					}
					else {
						o = center.invoke(p, method, args);
					}
					if ( result != null && result.equals(o) ) return o;
				}
			}
			else { 
				Vector v = null;
				// Only the content list is walked here; menu, menu-item and tree lists are not
				// visited.
				if ( (v = this.getPropertyAsVector(StringTable.getString(6141))) != null) {
					Iterator it = v.iterator();
					while (it.hasNext()) {
						String id = (String)it.next();
						JEComponent jo = (JEComponent)JEUtil.getJO(id);
						if ( jo  instanceof JEParentComponent && !(jo instanceof JETable)) {
							o = ((JEParentComponent)jo).invokeAll(p, method, args, result, invokeSelf);
						}
						else {
							o = jo.invoke(p, method, args);
						}
						if ( result != null && result.equals(o) ) return o;
					}
				}
			}
		} catch (Exception e) {
			JEUtil.log('E', StringTable.getString(7355), this.getId()
				, StringTable.getString(7385) + method + StringTable.getString(374) + e);
		} finally {
			// Restore the state led by us
			if ( wasListening ) this.setListening(true);
		}
		
		return o;
	}
	
	@Override
	protected void onRegister(String id) {
		LayoutManager lm = component.getLayout();
		// With a CardLayout the card registered under the child id is shown. The request then
		// passes up the parent chain until a parent id no longer resolves. A null layout shows no
		// card.
		if ( lm != null && lm.getClass()==CardLayout.class) {
			CardLayout cl = (CardLayout)lm;
			cl.show(component, id);
		}

		JEComponent jec = (JEComponent)JEUtil.getJO(this.parentId);
		if ( jec == null ) return;
		jec.onRegister(this.getId());		
	}
	
	/**
	 * Clears all childs.
	 */
	public void clear() {
		// update all components
		invokeAll(StringTable.getString(7349), new Object[] {}, null);
	}

	// inherited
	@Override
	public void backupEntry() {
		// update all components
		invokeAll(StringTable.getString(7337), new Object[] {}, null);
	}

	// inherited
	@Override
	public void restoreEntry() {
		// update all components
		invokeAll(StringTable.getString(7324), new Object[] {}, (Object)null);
	}

	@Override
	public boolean wasEntryChanged() {
		Boolean wasChanged = new Boolean( true );
		// The walk stops at the first child reporting TRUE. The class-name check guards the cast
		// below against non-Boolean outcomes.
		Object o = invokeAll(StringTable.getString(7308), new Object[] {}, wasChanged);
		if ( o != null && o.getClass().getName().indexOf(StringTable.getString(6105)) > 0 ) {
			if ( ((Boolean)o).booleanValue() == true ) return true;
		}
		return false;
	}
	
	/**
	 * Enabled all childs.
	 * @param s
	 */
	public void setEnabledAll(boolean s) {
		invokeAll(StringTable.getString(7297), new Object[] {new Boolean(s)}, null);
	}

	/**
	 * Enabled all childs.
	 * @param s
	 * @param j if != null, the method ends at this result
	 */
	public void setEnabledAll(boolean s, JEObject j) {
		invokeAll(StringTable.getString(7297), new Object[] {new Boolean(s)}, j);
	}

	/**
	 * Visible all childs.
	 * @param s
	 */
	public void setVisibleAll(boolean s) {
		invokeAll(StringTable.getString(7286), new Object[] {new Boolean(s)}, null);
	}

	/**
	 * Visible all childs.
	 * @param s
	 * @param j if != null, the method ends at this result
	 */
	public void setVisibleAll(boolean s, JEObject j) {
		invokeAll(StringTable.getString(7286), new Object[] {new Boolean(s)}, j);
	}
	
	/**
	 * Adds an id to the content childs.
	 * @param id
	 */
	public void addElement(String id) {
		Vector v = this.getPropertyAsVector(StringTable.getString(6141));
		// The content list is created on first use; ids are appended at the end.
		if (v == null) v = new Vector();
		v.add(id);
		this.setProperty(StringTable.getString(6141), v);
	}
	

	public Vector getChilds() {
		Vector v = getPropertyAsVector(StringTable.getString(6141));
		// The lists are checked in the same order as in setupComponent. Only without any list are
		// the border ids gathered, in the order north, east, center, west, south. No children at
		// all yields null rather than an empty vector.
		if(v==null) v = getPropertyAsVector(StringTable.getString(7264));
		if(v==null) v = getPropertyAsVector(StringTable.getString(7270));
		if(v==null) v = getPropertyAsVector(StringTable.getString(7280));
		if(v==null){	
			v =new Vector(4);
			if(getProperty(StringTable.getString(6150))!=null) v.add(getProperty(StringTable.getString(6150)));
			if(getProperty(StringTable.getString(6162))!=null) v.add(getProperty(StringTable.getString(6162)));
			if(getProperty(StringTable.getString(6172))!=null) v.add(getProperty(StringTable.getString(6172)));
			if(getProperty(StringTable.getString(6167))!=null) v.add(getProperty(StringTable.getString(6167)));
			if(getProperty(StringTable.getString(6156))!=null) v.add(getProperty(StringTable.getString(6156)));
			if(v.size()==0) v = null;
		}
		return v;
	}

	public void removeAll() {
		if ( component == null ) return;
		component.removeAll();
	}

	/**
	 * Swing children are removed first, then the id properties are cleared, so a later
	 * setupComponent attaches nothing.
	 */
	public void removeAllChilds() {
		if ( component != null ) component.removeAll();
		if ( panel != null ) panel.removeAll();
		
		// Getting content strings
		Vector v = null;
		if ( (v = this.getPropertyAsVector(StringTable.getString(6141))) != null ) {
			this.setProperty(StringTable.getString(6141), null);
		}

		if ( (v = this.getPropertyAsVector(StringTable.getString(7264))) != null ) {
			this.setProperty(StringTable.getString(7264), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(7270))) != null ) {
			this.setProperty(StringTable.getString(7270), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(7280))) != null ) {
			this.setProperty(StringTable.getString(7280), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(6150))) != null ) {
			this.setProperty(StringTable.getString(6150), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(6156))) != null ) {
			this.setProperty(StringTable.getString(6156), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(6162))) != null ) {
			this.setProperty(StringTable.getString(6162), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(6167))) != null ) {
			this.setProperty(StringTable.getString(6167), null);
		};

		if ( (v = this.getPropertyAsVector(StringTable.getString(6172))) != null ) {
			this.setProperty(StringTable.getString(6172), null);
		};
	}
	
	/**
	 * Every Swing piece the child may have contributed is taken off this container. The child's
	 * panel is emptied before it is removed.
	 */
	public void removeId(String id) {
		JEComponent jo = JEUtil.getJC(id);
		if ( jo.scrollPane != null ) component.remove(jo.scrollPane);
		if ( jo.label != null ) {
			component.remove(jo.label);
			// That object itself will be removed below
		}
		if ( jo.buttonBehind != null ) component.remove(jo.buttonBehind);
		if ( jo.labelBehind != null ) component.remove(jo.labelBehind);
		if ( jo.component != null ) component.remove(jo.component);
		if ( jo.panel!=null ) {
			jo.panel.removeAll();
			component.remove(jo.panel);
		}
	}
	
	/**
	 * Asks the parent to show this component, if the parent
	 * uses a CardLayout, and passes that request further up.
	 */
	public void show() {
		// Showing is done by the parent, which brings this card forward and passes the request on
		// upward.
		JEParentComponent jec = (JEParentComponent)JEUtil.getJO(this.getParentId());
		if (jec==null) return;
		jec.onRegister(this.getId());
	}
}
