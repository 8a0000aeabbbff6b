/*
 * Holds one child's placement relative to its parent: a border-side flag or an index, the child's
 * id, and whether it is a parent itself. JEChildIterator fills these in. All flags default to
 * false and the index to 0, so an index of 0 alone does not tell the first indexed child from a
 * border-placed one.
 */
package de.dalvelia.jeasy;

/**
 * Defines a set of relationship properties between the child and its parent.
 */
public class JEChildProperties {
	
	private boolean north;
	private boolean south;
	private boolean east;
	private boolean west;
	private boolean center;
	
	private boolean parent;
	
	private int index; // the index where this child appears in the array.
	private String jeasyId;
	
	public boolean isNorth() {
		return north;
	}

	public void setNorth(boolean north) {
		this.north = north;
	}

	public boolean isSouth() {
		return south;
	}

	public void setSouth(boolean south) {
		this.south = south;
	}

	public boolean isEast() {
		return east;
	}

	public void setEast(boolean east) {
		this.east = east;
	}

	public boolean isWest() {
		return west;
	}

	public void setWest(boolean west) {
		this.west = west;
	}

	public boolean isCenter() {
		return center;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getJeasyId() {
		return jeasyId;
	}

	public void setJeasyId(String jeasyId) {
		this.jeasyId = jeasyId;
	}
	
	/**
	 * Looks the object up through JEUtil.getJO on every call instead of keeping a reference, so it
	 * reflects whatever is registered under the id at that moment.
	 */
	public JEObject getJeo(){
		return JEUtil.getJO(getJeasyId());
	}
	
	public void setJeo(JEObject jeo){
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}	

}
