package net.dalrira;

import java.io.Serializable;

/**
 * A reward entry that adds a requirement text and a type icon to BaseForReward.
 */
public class Mission extends BaseForReward implements Serializable {

	private static final long serialVersionUID = 1L;
	public String require;//完成活动要求
	public String typeicon;
	
	/** set Mission typeIcon*/
	public void setTypeicon(String typeicon) {
		this.typeicon = typeicon;
	}
	/** get Mission typeIcon*/
	public String getTypeicon() {
		return typeicon;
	}
	/** set Mission require*/
	public void setRequire(String require) {
		this.require = require;
	}
	/** get Mission require*/
	public String getRequire() {
		return require;
	}
	
}
