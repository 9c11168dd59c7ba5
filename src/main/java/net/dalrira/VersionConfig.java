/*
 * Holds build-wide settings: static service URLs, a version type, and the dispatcher hosts and
 * port that loadServerInfo fills. The constructor sets the static versionType, so loadServerInfo
 * must run after it; it then picks host1 and host2 by type, lets a local dispatcher address
 * override them along with the static push URL, and sets ALLog's debug flag.
 */
package net.dalrira;

import com.talrera.lib.utils.ALLog;

public class VersionConfig {
	/**
	 * The four VERSION_TYPE_ values are the cases loadServerInfo switches on; any other type
	 * leaves the hosts as they were.
	 */
	public static final int VERSION_TYPE_OPERATION = 1;
	public static final int VERSION_TYPE_DEV = 2;
	public static final int VERSION_TYPE_BETA = 3;
	public static final int VERSION_TYPE_ONLINE = 4;
	
	
	public static String REWARD_MISSION_URL = "http://api.app-host.example";
	public static String REWARD_MISSION_DETAIL_URL = "http://api.app-host.example";
	public static String REWARD_ACTIVITY_URL = "/client/activity/get_list?mod=activity&act=getList&os=android";
	public static String STATISTICS_URL = "https://www.app-host.example/client/activateuser/index?app=paopao.android&returnFormat=1";
	public static String GAME_API = "http://api.app-host.example";
	public static String GOODS_API = "http://api.app-host.example";

	public static String VERIFICATION_URL = "http://api.app-host.example/code/main/getcode/";
	public static String CHECKVERIFICATION_URL = "http://api.app-host.example/code/main/checkcode?";
	public static String REGISTER_STAT_URL = "http://www.app-host.example/appcps_log.php?";
	public static String ADVERTISEMENT_COVER_URL = "http://m.app-host.example/client/welcome/index/";
	public static String OPEN_HELP_VIDEO = "http://v.youku.com/v_show/id_XOTM0NDYxNzE2.html";
	
	//推送地址
	public static String REQUEST_PUSH_URL = "http://203.0.113.77:5237/push?";
	
	
	private boolean isShowLog = false;
	/**
	 * Static, so every instance shares it and each new VersionConfig overwrites it for all.
	 */
	public static int versionType;
	
	/**
	 * Dispatcher address on this machine (the stand-in server, e.g. "http://127.0.0.1:19125"); when
	 * set, or given by the system property "dispatcher.host", loadServerInfo uses it for host1, host2
	 * and the push URL instead of the hosts of versionType.
	 */
	public static String dispatcherHost;

	public String host1;
	public String host2;
	public String port;
	
	/**
	 * 用户协议
	 */
	public String USING_AGREEMENT = "http://m.app-host.example/meachsetting/agree/index/";
	/**
	 * 博客
	 */
	public String MEACH_BLOG = "http://blog.app-host.example/wap/index-wap2.php";
	/**
	 * 个人主页
	 */
	public String MY_HOME_PAGE_URL_PREFIX = "http://www.app-host.example/user/home/";
	/**
	 * 守护详情
	 */
	public String MEACH_SHOUHU_INFO = "http://m.app-host.example/client/play/index/a5?lan=ch";
	/**
	 * 活动详情
	 */
	public String MEACH_INFO = "http://m.app-host.example/client/play/index/";
	/**
	 * 推广助手
	 */
	public String MEACH_PROMOTION_ASSISTANT = "http://testm.app-host.example/meachsetting/spread/index1/";
	
	private ServerInfo mServerInfo;
	
	public VersionConfig(boolean showLog, int versionType) {
		this.isShowLog = showLog;
		this.versionType = versionType;
		// Starts with a fresh ServerInfo; setServerInfo replaces it and getServerInfo returns the
		// stored object itself.
		this.mServerInfo = new ServerInfo();
	}

	public static int getVersionType() {
		return versionType;
	}

	public boolean isShowLog() {
		return isShowLog;
	}

	public void setServerInfo(ServerInfo info) {
		this.mServerInfo = info;
	}

	public ServerInfo getServerInfo() {
		return this.mServerInfo;
	}
	
	public void loadServerInfo() {
			port = "9125";
			String httpHead = "http://";
			switch (getVersionType()) {
			// ONLINE and OPERATION share the same two dispatcher hostnames, each with the port
			// appended.
			case VERSION_TYPE_ONLINE:
			case VERSION_TYPE_OPERATION:
				host1 = httpHead + "dispatcher1.app-host.example:" + port;
				host2 = httpHead + "dispatcher2.app-host.example:" + port;
				break;
			case VERSION_TYPE_DEV:
				host1 = httpHead + "192.168.1.99:" + port;
				host2 = httpHead + "192.168.1.99:" + port;
				// The second assignment replaces host2 with the bare address, without scheme or
				// port, so host1 and host2 differ in format for this type.
				host2 = "192.168.1.99";
				break;
			case VERSION_TYPE_BETA:
				host1 = httpHead + "192.168.1.111:" + port;
				host2 = httpHead + "192.168.1.111:" + port;
				host2 = "192.168.1.111";
				break;
			}
			// The dispatcherHost field takes precedence; the system property is read only when the
			// field is null.
			String localHost = dispatcherHost != null ? dispatcherHost : System.getProperty("dispatcher.host");
			if (localHost != null) {
				host1 = localHost;
				host2 = localHost;
				REQUEST_PUSH_URL = localHost + "/push?";
			}
			ALLog.setDebug(isShowLog());
			if (isShowLog()) {
			}
	}
}
