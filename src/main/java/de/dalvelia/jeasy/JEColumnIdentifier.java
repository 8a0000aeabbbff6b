package de.dalvelia.jeasy;

/**
 * Class for storing a column identifier.
 */
public class JEColumnIdentifier {

	/**
	 * Holds per-column state: the column's id, its class and its filter and sort markers. The
	 * class stays null until setColumnClass is called.
	 */
	private String jeasyId;
	private Class columnClass;
    	private boolean filtered = false;
    
	// The sorted property must be an Boolean object and not a simple boolean.
	// It is needed for storing three states:
	// not-sorted, ascending-sorted and descending-sorted
    	private Boolean sorted = null;
	
    /**
     * Gets the currently available class for the column.
     */
	public Class getColumnClass() {
		return columnClass;
	}
	
	/**
	 * Sets the column class to the specified value.
	 * @param columnClass the column classes
	 */
	public void setColumnClass(Class columnClass) {
		this.columnClass = columnClass;
	}
	
	/**
	 * Gets the available jeasyId.
	 */
	public String getJeasyId() {
		return jeasyId;
	}

	/**
	 * Sets the jeasyId to the specified one.
	 * @param jeasyId the jeasyId
	 */
	public void setJeasyId(String jeasyId) {
		this.jeasyId = jeasyId;
	}

	 /**
     * Gets the value in the column markes isSorted.
     */
    public Boolean isSorted() {
        // null means not sorted. Check for null before unboxing, or a NullPointerException
        // follows.
        return sorted;
    }

    /**
     * Sets the column marked as being filtered.
     */
    public void setFiltered(boolean flag) {
        this.filtered = flag;
    }

    /**
     * Checks if the column is marked filtered.
     */
    public boolean isFiltered() {
        return filtered; // true if this column is filtered, otherwise false
    }

    /**
     * Sets the column marked to be sorterd.
     */
    public void setSorted(Boolean sorted) {
        // Passing null resets the column to not sorted.
        this.sorted = sorted;
    }
}
