package com.elvavan.cnmeach.newpack.util.roster;

import java.util.ArrayList;

/**
 * 获得好友列表之后的回调
 *
 */
public interface RosterListener {



	/**
	 * 解析好友列表之后回调
	 *
	 * @param fans 粉丝列表
	 * @param friends 好友列表
	 * @param version1 粉丝列表的版本号
	 * @param version2 好友列表的版本号
	 * @param fansNumber 粉丝数目
	 * @param friendsNumber 好友数目
	 */
	void onRosterLoaded(ArrayList fans,ArrayList friends,String version1,String version2, String fansNumber,String friendsNumber);

}
