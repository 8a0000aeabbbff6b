package de.dalvelia.jeasybo;

public class HistoryObject {

	private Object project = null;
	private String id = null;
	
	public HistoryObject(Object project, String id) {
		this.project = project;
		this.id = id;
	}
	
	public Object getProject(){
		return project;
	}
	
	public String getId(){
		return id;
	}
	
	/**
	 * True only when both project and id are equal. ho, its project and its id must not be null.
	 */
	public boolean equals(HistoryObject ho){
		if(ho.getProject().equals(project) && ho.getId().equals(id)){
			return true;
		}else{
			return false;
		}
	}	
}
