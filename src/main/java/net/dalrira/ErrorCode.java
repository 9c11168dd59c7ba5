/*
 * Holds the string codes the server returns when master and apprentice operations fail, each with
 * its message in a trailing comment. The codes are Strings, so match them with equals, not ==.
 */
package net.dalrira;

public final class ErrorCode {
	//获取徒弟列表收到的错误代码;
	public final static String ERROR_GET_MASTER_FAILED_NO_MASTER = "1";//你已出师，没有师傅了！
	public final static String ERROR_GET_APPRENTICE_FAILED_NOT_YOUR_APPRENTICE = "2";//你已出师了！
	
	public final static String ERROR_TO_BE_APPRENTICE_FAILED_YOU_ARE_MASTER = "820";//您已经是目标的师傅了哦！
	/**
	 * Both fire operations use code 802, so the code alone cannot tell which one failed; the
	 * caller has to know which request it sent.
	 */
	public final static String ERROR_FIRE_MASTER_FAILED_IS_NO_ENOUGH_MONEY = "802";//余额不足！
	public final static String ERROR_FIRE_APPRENTICE_FAILED_IS_NO_ENOUGH_MONEY = "802";//余额不足！
	public final static String ERROR_FIRE_MASTER_FAILED_IS_GRADUATE = "810";//您已经出师，无需再开除师傅；
	public final static String ERROR_FIRE_APPRENTICE_FAILED_IS_GRADUATE = "811";//您已经出师，其间无师徒关系;
	public final static String ERROR_TO_BE_APPRENTICE_FAILED_MASTER_FULL = "812";//对方的徒弟已满;
	public final static String ERROR_TO_BE_APPRENTICE_FAILED_EXIST_MASTER = "813";//已有师傅了，不能拜对方为师；
	public final static String ERROR_HANDLE_APPRENTICE_BEG_FAILED_FULL = "814";//你的徒弟已达上限；
	public final static String ERROR_HANDLE_APPRENTICE_BEG_FAILED_EXIST_MASTER = "815";//待处理的拜师徒弟已有师傅；
	public final static String ERROR_APPRENTICE_TO_GRADUATE_FAILED_NOT_SATISFIED = "816";//关系未建立满足30天不能出师；
	
	/**
	 * 101 and 102 sit outside the 8xx block used by the other constants, and both belong to the
	 * graduate and fire-master flow.
	 */
	public final static String ERROR_GRADUATE_FIRE_MASTER_FAILED_FOR_101 = "101";//是否解雇师傅；
	public final static String ERROR_GRADUATE_FIRE_MASTER_FAILED_FOR_102 = "102";//重新对该师傅发起拜师请求；
	
	public final static String ERROR_FIRE_MASTER_FAILED_NOT_YOUR_MASTER = "818";//当前师傅不是你的师傅；
	public final static String ERROR_FIRE_APPRENTICE_FAILED_NOT_YOUR_APPRENTICE = "819";//当前徒弟不是你的徒弟；
	public final static String ERROR_TO_BE_APPRENTICE_FAILED_MASTER_NOT_SATISFIED = "817";//目标师傅的经验等级没达到拜师的条件；
}
