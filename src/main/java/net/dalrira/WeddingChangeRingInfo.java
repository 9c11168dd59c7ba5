/*
 * Serializable bean of seven values with plain accessors: six strings naming a request and the two
 * sides, and a boolean finish.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingChangeRingInfo implements Serializable {
	
	/**
	 * A literal 1L ties compatibility to this value alone; changing it makes previously serialized
	 * instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * 换戒指申请的ID
     */
    private String ringId;
    /**
     * 当前戒指图片
     */
    private String ringPic;
    /**
     * 换戒指申请人jid
     */
    private String fromJid;
    /**
     * 换戒指申请人roleid
     */
    private String fromRole;
    /**
     * 被申请换戒指的伴侣jid
     */
    private String toJid;
    /**
     * 被申请换戒指的伴侣roleid
     */
    private String toRole;
    /**
     * 申请换戒指是否已完成
     */
    private boolean finish;
    
	/**
	 * All string fields start null; getters return whatever was last set, null included.
	 */
	public String getRingId() {
		return ringId;
	}
	public void setRingId(String ringId) {
		this.ringId = ringId;
	}
	public String getRingPic() {
		return ringPic;
	}
	public void setRingPic(String ringPic) {
		this.ringPic = ringPic;
	}
	public String getFromJid() {
		return fromJid;
	}
	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}
	public String getFromRole() {
		return fromRole;
	}
	public void setFromRole(String fromRole) {
		this.fromRole = fromRole;
	}
	public String getToJid() {
		return toJid;
	}
	public void setToJid(String toJid) {
		this.toJid = toJid;
	}
	public String getToRole() {
		return toRole;
	}
	public void setToRole(String toRole) {
		this.toRole = toRole;
	}
	/**
	 * finish is false until setFinish(true); nothing in this class changes it on its own.
	 */
	public boolean isFinish() {
		return finish;
	}
	public void setFinish(boolean finish) {
		this.finish = finish;
	}
    
}
