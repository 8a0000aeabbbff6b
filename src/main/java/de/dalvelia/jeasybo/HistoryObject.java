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
	 * True only when both project and id are equal. Another object is never equal; the project and
	 * id of a history object must not be null.
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof HistoryObject)){
			return false;
		}
		HistoryObject ho = (HistoryObject) o;
		if(ho.getProject().equals(project) && ho.getId().equals(id)){
			return true;
		}else{
			return false;
		}
	}	

	@Override
	public int hashCode(){
		return project.hashCode() * 31 + id.hashCode();
	}
}
