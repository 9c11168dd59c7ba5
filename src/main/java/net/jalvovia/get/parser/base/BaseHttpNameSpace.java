/*
 * Holds the xmlns strings that a reply's query element carries. BaseHttpParserConfig keys its
 * parser tables by these strings, so a reply is dispatched only when its namespace matches one of
 * them exactly.
 */
package net.jalvovia.get.parser.base;

public class BaseHttpNameSpace {
	
	/**
	 * 获取任务主界面数据
	 */
	public static final String NS_TASK_MAIN = "meach:task:main";

	/**
	 * 获取任务等级列表
	 */
	public static final String NS_LEVEL_LIST = "meach:task:level_list";

	/**
	 * 获取正常任务列表
	 */
	public static final String NS_DAILY_LIST = "meach:task:daily_list";

	/**
	 * 获取任务等级详细信息
	 */
	public static final String NS_LEVEL_INFO = "meach:task:level_info";

	/**
	 * 获取正常任务详细信息
	 */
	public static final String NS_DAILY_LIST_INFO = "meach:task:daily_info";
	
	/** 获取任务的一级菜单 */
	public static final String NS_TASK_MENU="meach:task:menu2";
	
	/** 获取push消息 */
	public static final String NS_PUSH_LISTS = "push:http_push:push_msg";
	
	/** 礼物列表 */
	public static final String NS_GIFT_LISTS = "meach:gift:lists";
}
