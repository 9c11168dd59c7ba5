package net.jalvovia.get.parser.base;

import java.util.ArrayList;

import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;

/**
 * Receives the results of the HTTP XML parsers. The manager invokes these on its background worker
 * thread, so implementations must hand off to the UI thread themselves before touching views.
 */
public interface BaseHttpInfoCallback {
	/**
	 * 获取任务列表
	 * 
	 * @param array
	 *            任务列表
	 * @param dailyComplete
	 *            当日完成任务数
	 * @param code
	 *            状态码 */
	void onGetTaskList(ArrayList<MissionInfo> array, int dailyComplete, int code);

	/**
	 * 获取任务等级详情
	 * 
	 * @param info
	 *            限时任务的详情（将所有阶段列表嵌入）
	 * @param code
	 *            返回码 */
	void onGetTaskLevelDetail(MissionInfo info, int code);

	/**
	 * 获取正常的任务详情
	 * 
	 * @param info
	 *            限时任务的详情（将所有阶段列表嵌入）
	 * @param code
	 *            返回码 */
	void onGetNormalTaskDetail(MissionInfo info, int code);

	/**
	 * 获取任务等级列表
	 * 
	 * @param array
	 *            任务列表
	 * @param code
	 *            返回码 */
	void onGetTaskLevelList(ArrayList<MissionInfo> array, int code);

	/**
	 * 获取正常任务列表
	 * 
	 * @param array
	 *            任务列表
	 * @param code
	 *            返回码 */
	void onGetNormalTaskList(ArrayList<MissionInfo> array, int code);

	/**
	 * 获取任务一级  二级 菜单
	 * @param oneMenu 一级菜单
	 * @param twoMenu 二级菜单
	 * @param code
	 */
	void onGetTaskMenu(TaskMenuInfo oneMenu,TaskMenuInfo twoMenu,TaskMenuInfo threeMenu,TaskMenuInfo fourMenu,int code);
	
	/**
	 * 获取最新礼物列表
	 * @param array
	 * @param tag 1 如果拉取的是首页数据 0 其他
	 */
	public void onGetNewGoodsList(ArrayList<PointsGood> array , int tag);
	
	/**
	 * 获取热门礼物列表
	 * @param array
	 * @param tag
	 */
	public void onGetHotGoodsList(ArrayList<PointsGood> array , int tag);
	
	/**
	 * 请求redirect 无网络
	 */
	public void onConnectFail();
	/**
	 * 获取推送消息列表
	 * @param array 推送消息列表
	 * @param code 返回码
	 */
	void onGetPushMsgList(ArrayList<Message> array, int code);
}
