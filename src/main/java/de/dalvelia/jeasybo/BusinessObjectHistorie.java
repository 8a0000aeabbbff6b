package de.dalvelia.jeasybo;

import de.dalvelia.jeasy.JEButton;
import de.dalvelia.jeasy.JENode;
import de.dalvelia.jeasy.JEUtil;

import java.util.Enumeration;

/**
 * Singleton list of history entries kept in insertion order. current marks the active entry, and
 * back and forward walk from it.
 */
public class BusinessObjectHistorie{
	
	private static JENode history;
	private static BusinessObjectHistorie instance;
	private static HistoryObject current;
	private String forwardButtonId;
	private String backwardButtonId;
	
	public static BusinessObjectHistorie getInstance(){
		if(instance==null){instance = new BusinessObjectHistorie();}
		return instance;
	}
	
	/**
	 * This constructor sets the static history list and current position.
	 */
	private BusinessObjectHistorie(){
		history = new JENode();
		current = null;
	}
	
	/**
	*Add an object to the historie
	*If an object is already in the history nothing will happen
	*@param Object o
	*@param String message an additional message for this historieentry
	*@return historieobject
	*/
	public HistoryObject addToHistory(Object object, String message){
		// Duplicates are judged by HistoryObject.equals. For a duplicate, current and the buttons
		// stay unchanged and the new, unstored object is returned.
		HistoryObject historieObject = new HistoryObject(object, message);
		Enumeration enumeration = history.children();
		JENode childNode;
		boolean contained = false;
		
		while(enumeration.hasMoreElements()){
			childNode = (JENode)enumeration.nextElement();
			HistoryObject hisObj_ = (HistoryObject) childNode.getUserObject();
			if(hisObj_.equals(historieObject)){
				contained = true;
				break;
			}
		}
		
		if(!contained){
			JENode newE = new JENode(historieObject);
			history.add(newE);
			// New entries are always appended at the end, so forward is disabled right after an
			// add.
			current = historieObject;
			updateButtons();
			return current;
		}
		return historieObject;
	}
	
	private void updateButtons(){
		//update the buttons forward and backward
		if(isBackable()){
			setEnableBtBackward(true);
		}else{
			setEnableBtBackward(false);
		}
		if(isForwardable()){
			setEnableBtForward(true);
		}else{
			setEnableBtForward(false);
		}
	}
	
	
	/**
	*Remove an object from the historie
	*@param Object o
	*@param String message additional message for this historieobjekt
	*/
	public void removeFromHistorie(Object o, String message){
		
		// Every matching entry is removed, but current and the buttons are not updated. If current
		// itself is removed, no neighbour is found in either direction.
		HistoryObject hisO = new HistoryObject(o, message);
		Enumeration enumeration = history.children();
		JENode childNode;
		while(enumeration.hasMoreElements()){
			childNode = (JENode)enumeration.nextElement();
			HistoryObject hisObj_ = (HistoryObject) childNode.getUserObject();
			if(hisObj_.equals(hisO)){
				history.remove(childNode);
			}
		}
	}
	
	/**
	*Test if it is possible to historienBackward
	*@return true if model can historieBackward
	*/
	public boolean isBackable(){
		if(findNeighbor(-1)!= null)return true;
		return false;
	}
	
	/**
	*Test if it is possible to historiefoward
	*@return true if model can historieforward otherwise false
	*/
	public boolean isForwardable(){
		if(findNeighbor(1)!= null)return true;
		return false;
	}
	
	/**
	*Reactivate a backward historywell model
	*@return a historyobject which was before the current activ historyobject
	*/
	public HistoryObject backInHistory(){
		HistoryObject nbr;
		if((nbr = findNeighbor(-1))!=null){
			current = nbr;
		}
		// The buttons are refreshed even when there is no earlier entry and current stays put.
		updateButtons();
		return current;
	}
	
	/**
	*Step one step forward at the historyList
	*@return a historyobject wich was next to the current actual history object if
	*a next historyobject exists => otherwise the current historyobject
	*/
	public HistoryObject forwardInHistory(){
		HistoryObject nbr;
		if((nbr = findNeighbor(1))!=null){
			current = nbr;
		}
		updateButtons();
		return current;
	}
	
	/**
	 * Walks the list in order, with r tracking the last entry seen before current. -1 returns that
	 * entry; any other offset returns the entry after current. Example: for [A,B,C] with current
	 * B, -1 gives A and 1 gives C. The result is null at either end, or when current is null or
	 * not in the list.
	 */
	private static HistoryObject findNeighbor(int neighborOffset){
		JENode r = null;
		boolean takeIt = false;
		
		Enumeration enumeration = history.children();
		JENode h = null;
		while(enumeration.hasMoreElements()){
			h = (JENode)enumeration.nextElement();
			if(takeIt)return (HistoryObject)h.getUserObject();
			else if(((HistoryObject)h.getUserObject()).equals(current)){
				if(neighborOffset == -1) {
					if (r != null) return (HistoryObject)r.getUserObject();
					else{return null;}
				}
				else{takeIt = true;}
			}else{
				r = h;
			}
		}
		return null;
	}
	
	/**
	*@return the JEID from the button in this Application to forward in the history
	*/
	public String getIdButtonForward(){
		return forwardButtonId;
	}
	
	/**
	*Set a button which is set active if it is enabled to forward in the history
	*@param JEString id from the button
	*/
	public void setIdButtonForward(String id){
		this.forwardButtonId = id;
		// A newly set button starts disabled until the next history change.
		setEnableBtForward(false);
	}
	
	/**
	*@return the JEID from the button in this Application to back in the undohistory
	*/
	public String getIdButtonBackward(){
		return backwardButtonId;
	}
	
	/**
	*Set a button which is active if the historienbackward is possible
	*@param JEString id from the button
	*/
	public void setIdButtonBackward(String id){
		this.backwardButtonId = id;
		setEnableBtBackward(false);
	}
	
	/**
	*Activate/ set enable the button which has the settable id
	*@param boolean enabled
	*/
	public void setEnableBtForward(boolean enabled){
		JEButton b;
		// Nothing happens when no object is registered under the id.
		if((b = (JEButton)JEUtil.getJO(forwardButtonId))!=null)b.setEnabled(enabled);
	}
	
	/**
	*Activate/ set enable the button which has the settable id
	*@param boolean enabled
	*/
	public void setEnableBtBackward(boolean enabled){
		JEButton b;
		if((b = (JEButton)JEUtil.getJO(backwardButtonId))!=null)b.setEnabled(enabled);
	}
}
