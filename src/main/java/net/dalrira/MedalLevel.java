/*
 * Describes one medal level as a serializable bean: level, name, description, normal and gray icon
 * ids, exp and glamour as strings, and the lighten and canlight flags. The seven-argument
 * constructor or the setters fill it, and toString gives a debug summary.
 */
package net.dalrira;

import java.io.Serializable;

public class MedalLevel implements Serializable {
	/**
	 * The id is fixed at 1L; changing it makes data serialized earlier unreadable by standard Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	
	private String lv;// 等级
	private String name;//名称
	private String desc;//描述
	private String fileid;      //勋章图标
	private String exp;             //经验
	private String glamour;         //魅力值
	private boolean lighten;   //是否点亮
	private boolean canlight;
	private String grayFileId;//勋章灰色图标
	
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getLv() {
		return lv;
	}
	public void setLv(String lv) {
		this.lv = lv;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getExp() {
		return exp;
	}
	public void setExp(String exp) {
		this.exp = exp;
	}
	public String getGlamour() {
		return glamour;
	}
	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}
	public boolean isLighten() {
		return lighten;
	}
	public void setLighten(boolean lighten) {
		this.lighten = lighten;
	}
	public boolean isCanlight() {
		return canlight;
	}
	public void setCanlight(boolean canlight) {
		this.canlight = canlight;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public MedalLevel() {
    	super();
    }
    /**
     * The parameter level is stored in lv; name and grayFileId are not parameters and stay null
     * until their setters run.
     */
    public MedalLevel(String level, String desc, String fileid, String exp, String glamour, boolean lighten, boolean canlight) {
    	super();
    	this.lv = level;
    	this.desc = desc;
    	this.fileid = fileid;
    	this.exp = exp;
    	this.glamour = glamour;
    	this.lighten = lighten;
    	this.canlight = canlight;
    }
	public void setGrayFileId(String grayFileId) {
		this.grayFileId = grayFileId;
	}
	public String getGrayFileId() {
		return grayFileId;
	}

	@Override
    public String toString() {
        // Prints lv, desc, exp, glamour and both flags; name, fileid and grayFileId are left out.
        return "MedalLevel [lv=" + lv + ", desc=" + desc + ", exp=" + exp
                + ", glamour=" + glamour + ", lighten=" + lighten
                + ", canlight=" + canlight + "]";
    }
}
