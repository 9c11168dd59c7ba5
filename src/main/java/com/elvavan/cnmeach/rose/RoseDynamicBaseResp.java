/*
 * Serializable record of one garden activity entry: text, creation time, type, energy description,
 * two usernames, a nested user, an energy amount and a state. The garden home response reuses it
 * for its stolen list.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

public class RoseDynamicBaseResp implements Serializable {
	/**
	 * 被偷取能量的数组
	 */
	private static final long serialVersionUID = 1639232738L;
	public String context;//"",
	public long createtime;//0,
	public String dy_type;//"",
	public String expContext;//能量描述
	public String fromUsername;//"",
	public int id;//0,
	public String qiPaoId;//""
	public String roseId;//""
	public RoseUserBase roseUser;//{},
	public int rose_exp;//0,
	public long state;//0,
	public String username;//""

	public class RoseUserBase extends RoseUserBaseResp{

	}
}
