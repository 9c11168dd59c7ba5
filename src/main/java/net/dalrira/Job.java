/*
 * Serializable job entry with an id, a name and a checked flag; equality and hashing follow the id
 * only.
 */
package net.dalrira;

import java.io.Serializable;

public class Job implements Serializable {
	private static final long serialVersionUID = 4719004232578751511L;
	private String id = "";
	private String name = "";

	public String getid() {
		return id;
	}

	/**
	 * Ignores null, so id keeps its "" default or last value and hashCode and equals see a
	 * non-null id.
	 */
	public void setid(String id) {
		if (id != null)
			this.id = id;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		if (name != null)
			this.name = name;
	}

	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	@Override
	public int hashCode() {
		 if(id==null) id=getid();
		return id.hashCode();
	}

	/**
	 * Two jobs are equal when their ids match; name and isChecked play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) { 
			return true; 
		} else if (o instanceof Job) { 
			// Equal ids give equal hashes, so the hash test only rejects early before the string
			// comparison.
			if(this.hashCode()==o.hashCode() && id.equals(((Job) o).id))
			{
				return true;
			}
		} 
		return false; 
	}
}
