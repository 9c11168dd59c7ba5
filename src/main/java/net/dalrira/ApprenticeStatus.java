/*
 * Wraps one int status code and answers role questions about it; the three checks overlap, so one
 * status can satisfy two of them.
 */
package net.dalrira;

import java.io.Serializable;

public class ApprenticeStatus implements Serializable{

	private static final long serialVersionUID = -5773009443959685232L;
	/**
	 * 未收导师
	 */
	public static final int STATUS_NO_MASTER = 0;
	/**
	 * 有导师(已收徒)
	 */
	public static final int STATUS_APPRENTICE = 1;
	/**
	 * 收徒了(已收徒)
	 */
	public static final int STATUS_MASTER = 2;
	/**
	 * 自学成才
	 */
	public static final int STATUS_SELF_EDUCATION = 3;
	
	private int status=STATUS_NO_MASTER;

	
	/**
	 * Stores the code unchecked; a value outside 0 to 3 makes all three checks false.
	 */
	public ApprenticeStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * True for 1 and 2: status 2 is also a master below, status 1 also an apprentice, while status
	 * 3 is false here.
	 */
	public boolean isExistMaster() {
		return (this.status == STATUS_MASTER || this.status == STATUS_APPRENTICE);
	}
	
	public boolean isApprentice() {
		return (this.status == STATUS_APPRENTICE || this.status == STATUS_NO_MASTER);
	}
	
	public boolean isMaster() {
		return (this.status == STATUS_MASTER || this.status == STATUS_SELF_EDUCATION);
	}
	
}
