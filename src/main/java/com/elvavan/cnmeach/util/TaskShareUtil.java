/*
 * Reports a finished share task. shareSuccess broadcasts an award request for the mission, then
 * sends a finish-task request to the server with the logged-in account's username, token and a
 * channel name. It then broadcasts a task-center update and finally an honor update picked by the
 * channel code. The Context given to the constructor sends every broadcast, so it must stay usable
 * for as long as the instance is.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import net.dalrira.Events;
import net.calnovan.HttpDataAsynHelper;

public class TaskShareUtil {
	private Context context;
	
	public TaskShareUtil(Context context){
		this.context = context;
	}
	
	/**
	 * 任务分享
	 * @param mMissionId 任务id
	 * @param shareChannel 分享渠道：2 微博，3 QQ，4 微信
	 */
	public void shareSuccess(String mMissionId, int shareChannel) {
		//领取分享奖励
		Intent requestAwards = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
		requestAwards.putExtra("type", "finishtask");
		requestAwards.putExtra("id", mMissionId);
		context.sendBroadcast(requestAwards);
		
		// Codes 2, 3 and 4 map to weibo, qq and weixin; any other code gives null, which is passed
		// on to the server request unchanged.
		String channel = getShareChannel(shareChannel);
		//服务端领取奖励
		HttpDataAsynHelper.newFinishTaskRequest(App.myAccount.getUsername(), App.myAccount.getToken(), 
				mMissionId, channel, null);
		
		// Skipped inside updateTaskNew when the mission id is null or empty, while the award
		// broadcast and server request above still go out with that id.
		updateTaskNew(mMissionId);
		
		updateTask(shareChannel);
	}

    private void updateTask(int shareChannel) {
        // A channel of 0 or below sends no honor update; a positive code other than 2, 3 or 4
        // still broadcasts the honor id "-1".
        if(shareChannel > 0) {
			String honorId = "-1";
			if(shareChannel == 4){
				honorId = "16";
			}else if(shareChannel == 3){
				honorId = "17";
			}
			if(shareChannel == 2){
				honorId = "18";
			}
			updateHonor(honorId);
		}
    }
    
    private void updateHonor(String honorId) {
    	Intent intent  = new Intent(Events.ACTION_REQUEST_TO_UPDATE_HONOR);
    	intent.putExtra("honor_id", honorId);
		context.sendBroadcast(intent);
	}

	private String getShareChannel(int shareTo) {
		String shareChannel = null;
		switch (shareTo) {
		case 2:
			shareChannel = "weibo";
			break;
		case 3:
			shareChannel = "qq";
			break;
		case 4:
			shareChannel = "weixin";
			break;
		default:
			break;
		}
		return shareChannel;
	}
	
	/**
	 * 通知任务中心更新状态
	 * @param taskId
	 */
	private void updateTaskNew(String taskId){
		if(TextUtils.isEmpty(taskId)){
			return;
		}
		Intent intent = new Intent(Events.ACTION_REQUEST_TO_UPDATE_TASK);
		intent.putExtra("task_id", taskId);
		context.sendBroadcast(intent);
	}

}
