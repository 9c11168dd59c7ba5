/*
 * Turns parallel arrays of argument names and values into a map and logs it, and gathers the
 * string constants callers pass as event ids, argument names and argument values. markEvent
 * accepts both arrays or neither, paired by index. The nested classes hold no logic, only shared
 * text, so changing one string changes it for every caller at once.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;

import com.talrera.lib.utils.ALLog;

import java.util.HashMap;
import java.util.Map;

public final class UmengUtils {
	private static final String TAG = "UmengUtils";

	/**
	 * 记录事件，args 与 values 按下标一一对应
	 */
	public static void markEvent(Context context, String eventId, String[] args, String[] values) {
		// Both arrays null means nothing happens; if only one is null or their lengths differ,
		// IllegalArgumentException is thrown, for example args of length 2 with values of length
		// 3.
		if (args != null || values != null) {
			if (args == null || values == null || args.length != values.length) {
				throw new IllegalArgumentException("args.length must equals with values.length.");
			}
			// Two empty arrays pass the check above but build no map and log nothing.
			if (args.length >= 1) {
				Map<String, String> purchase = new HashMap<>();
				for (int i = 0; i < args.length; i++) {
					// A repeated name keeps only its last value: args {"a","a"} with values
					// {"1","2"} gives {a=2}.
					purchase.put(args[i], values[i]);
				}
				// The logged order follows HashMap hashing, not the order of the arrays.
				ALLog.e("purchase " + purchase.toString());
			}
		}
	}

	/**
	 * Argument-name strings for markEvent's args array, mostly Chinese labels.
	 */
	public static class ArgName {
		public static final String IS_FREE = "是否免费";
		public static final String ID = "ID";
		public static final String FROM = "界面";
		public static final String STATUS = "状态";
		/**
		 * DELETE_ACTION and ACTION hold the same text "动作", so giving both in one call leaves only
		 * the later value in the map.
		 */
		public static final String DELETE_ACTION = "动作";
		public static final String ACTION = "动作";
		public static final String PROPS_NAME = "道具名称";
		public static final String PROPS_PROP = "道具prop";
		public static final String PROPS_TYPE = "道具类别";
		public static final String IMAGE_FROM = "类别";
		public static final String IS_ANNOUNCE = "是否全站通告";
		public static final String IS_FOLLOW = "是否关注";
		public static final String GIFT_ID = "礼物ID";
		public static final String FEE = "金额";
		public static final String WAY = "途径";
		public static final String PRODUCT_ID = "产品ID";
		public static final String SMILY_ID = "表情ID";
		public static final String IS_DATING = "正在约会";
		public static final String FONTS = "字体";
	}

	/**
	 * Event id strings; most equal their own constant name, so the value can be found by searching
	 * for the name.
	 */
	public static class Event {
		public static final String ENTER_ABOUT = "ENTER_ABOUT";// 点击进入关于
		public static final String VIEW_MEACH_BLOG = "VIEW_MEACH_BLOG";
		public static final String VIEW_MEACH_HELP = "VIEW_MEACH_HELP";// 点击进入帮助
		public static final String REGISTER_SUCCESS = "REGISTER_SUCCESS";// 成功注册
		public static final String REGISTE_CLICK_NEXT = "REGISTE_CLICK_NEXT";// 注册页面点击下一步
		public static final String REGISTE_CLICK_UPLOAD_AVATAR = "REGISTE_CLICK_UPLOAD_AVATAR";// 注册页面点击上传头像
		public static final String REGISTE_CLICK_INVITE_CODE = "REGISTE_CLICK_INVITE_CODE";// 注册页面点击我有邀请码
		public static final String REGISTER_CLICK_NICK = "REGISTER_CLICK_NICK";// 注册页面点击昵称
		public static final String REGISTER_CLICK_BIRTHDAY = "REGISTER_CLICK_BIRTHDAY";// 注册页面点击年月日
		public static final String REGISTER_CLICK_START_REGISTER = "REGISTER_CLICK_START_REGISTER";// 点击开始注册
		public static final String DELETE_SYSTEM_MSG = "DELETE_SYSTEM_MSG";// 删除系统消息
		public static final String VIEW_DATE_RECORD = "VIEW_DATE_RECORD";// 发消息页面-查看约会记录
		public static final String OPEN_FUNCTION_PANEL = "OPEN_FUNCTION_PANEL";// 发消息页面-打开功能面板
		public static final String OPEN_SMILY_PANEL = "OPEN_SMILY_PANEL";// 发消息页面-打开表情面板
		public static final String VIEW_FAVORITED = "VIEW_FAVORITED";// 个人中心-查看被收藏项
		public static final String SPEAK = "SPEAK";// 说话
		public static final String CHECK_UPDATE = "CHECK_UPDATE";// 检查更新
		public static final String VIEW_INSTRUCTION = "VIEW_INSTRUCTION";
		public static final String DELETE_FAVORITED = "DELETE_FAVORITED";// 个人中心-删除被收藏项
		public static final String DELETE_FAVORITE = "DELETE_FAVORITE";// 个人中心-删除收藏项
		public static final String VIEW_FAVORITE = "VIEW_FAVORITE";// 个人中心-查看收藏项
		public static final String SET_AVATAR = "SET_AVATAR";// 设置头像
		public static final String EDIT_JOB = "EDIT_JOB";// 修改职业
		public static final String EDIT_MY_ALBUM = "EDIT_MY_ALBUM";// 编辑个人相册
		public static final String EDIT_SIGNATURE = "EDIT_SIGNATURE";// 修改签名
		public static final String EDIT_NICKNAME = "EDIT_NICKNAME";// 修改昵称
		public static final String EDIT_PASSWORD = "EDIT_PASSWORD";// 修改密码
		public static final String CLICK_FIND_PASSWORD = "CLICK_FIND_PASSWORD";// 点击-找回密码
		public static final String UPLOAD_PHOTO = "UPLOAD_PHOTO";// 上传照片
		public static final String CLEAN_CACHE = "CLEAN_CACHE";// 清理缓存
		public static final String SET_SOUND = "SET_SOUND";// 声音
		public static final String SET_VIBRATE = "SET_VIBRATE";// 振动
		public static final String SET_SILENT_TIME = "SET_SILENT_TIME";// 静默时间
		public static final String SET_LOCATION_ENABLED = "SET_LOCATION_ENABLED";
		public static final String EDIT_FEEDBACK = "EDIT_FEEDBACK";// 编辑-意见反馈
		public static final String DELETE_PHOTO = "DELETE_PHOTO";// 删除照片
		public static final String ENTER_COMMON_SENTENCE = "ENTER_COMMON_SENTENCE";// 点击进入-常用语
		public static final String ADD_COMMON_SENTENCE = "ADD_COMMON_SENTENCE";// 点击添加-常用语
		public static final String ENTER_BLACKLIST = "ENTER_BLACKLIST";// 点击进入黑名单
		public static final String ENTER_SYSTEM_SETTINGS = "ENTER_SYSTEM_SETTINGS";// 点击进入系统设置
		public static final String ENTER_MEACH_SCORE = "ENTER_MEACH_SCORE";// 点击进入评分
		public static final String ENTER_MY_BILL = "ENTER_MY_BILL";// 点击进入我的账单
		public static final String CLICK_MSG_MENU = "CLICK_MSG_MENU";
		public static final String ENTER_ACTIVITY = "ENTER_ACTIVITY";// 点击进入动态
		public static final String GOTO_NEW_MISSION_ACTIVITY = "GOTO_NEW_MISSION_ACTIVITY";// 点击进入新任务中心
		public static final String VIEW_HOME_PAGE = "VIEW_HOME_PAGE";
		public static final String VIEW_MEACH_HOME_PAGE = "VIEW_MEACH_HOME_PAGE";
		public static final String VIEW_EXCHANGE_GIFT = "VIEW_EXCHANGE_GIFT";// 查看兑换礼物

		public static final String VIEW_MONEY_WALL = "VIEW_MONEY_WALL";// 查看赚钱墙

		public static final String VIEW_MY_GIFT = "VIEW_MY_GIFT";// 查看我的礼物

		public static final String VIEW_ACTIVITYS = "VIEW_ACTIVITYS";
		public static final String VIEW_SYSTEM_MSG = "VIEW_SYSTEM_MSG";

		/**
		 * This value differs from its constant name, with the words in another order, so searches
		 * for the recorded id must use the value text.
		 */
		public static final String CLICK_AUTH_VIEW_CAMERA_COUNT = "AUTH_VIEW_CAMERA_CLICK_COUNT";
		/**
		 * As above, the value puts CLICK after AUTH_VIEW instead of first.
		 */
		public static final String CLICK_AUTH_VIEW_COMPARISON_COUNT = "AUTH_VIEW_CLICK_COMPARISON_COUNT";
		public static final String CLICK_AUTH_VIEW_SUBMIT_COUNT = "CLICK_AUTH_VIEW_SUBMIT_COUNT";
		/**
		 * The value drops the CLICK_ prefix that the constant name has.
		 */
		public static final String CLICK_AUTH_VIEW_OPEN_COUNT = "AUTH_VIEW_OPEN_COUNT";
		public static final String APPOINTMENT_DATA_VIEW_OPEN_COUNT = "APPOINTMENT_DATA_VIEW_OPEN_COUNT";
		public static final String CLICK_APPOINTMENT_PROPS = "CLICK_APPOINTMENT_PROPS";

		// 支付宝支付
		public static final String RECHARGE_ALIPAY = "RECHARGE_ALIPAY";
		// 微信支付
		public static final String RECHARGE_WEIXIN = "RECHARGE_WEIXIN";
		public static final String WEIBO_SHARE = "WEIBO_SHARE";

		public static final String VIEW_PROPS_BUY_DETAIL_INFO = "VIEW_PROPS_BUY_DETAIL_INFO";
		public static final String SEND_GIFT = "SEND_GIFT";
		public static final String VIEW_POINT_LIST = "VIEW_POINT_LIST";
		public static final String VIEW_PROPS_MALL_PAGE = "VIEW_PROPS_MALL_PAGE";
		public static final String VIEW_MY_PROPS_PAGE = "VIEW_MY_PROPS_PAGE";
		public static final String SEND_PCITURE_MSG = "SEND_PCITURE_MSG";
		public static final String NOTICE_CLICK_SEND_BIRTHDAY_GIFT = "NOTICE_CLICK_SEND_BIRTHDAY_GIFT";
		public static final String VIEW_OFFLINE_MSG = "VIEW_OFFLINE_MSG";
		public static final String RECEIVE_GIFT = "RECEIVE_GIFT";
		public static final String USE_GAME_DICING = "USE_GAME_DICING";
		public static final String FRIENDS_ORDER_BY_HOT = "FRIENDS_ORDER_BY_HOT";
		public static final String FRIENDS_ORDER_BY_SPELL = "FRIENDS_ORDER_BY_SPELL";
		public static final String SELECT_CHARGE_ITEM = "SELECT_CHARGE_ITEM";
		public static final String NOTICE_PRESENT_GIFT_IN_RETURN = "NOTICE_PRESENT_GIFT_IN_RETURN";
		public static final String SELECT_SMILY = "SELECT_SMILY";
		public static final String USE_GAME_FINGERGUESSING = "USE_GAME_FINGERGUESSING";
		public static final String FRIEND_INFO_CLICK_TRY_TO_SUBSCRIBE = "FRIEND_INFO_CLICK_TRY_TO_SUBSCRIBE";
		public static final String OPEN_GIFT_PANEL = "OPEN_GIFT_PANEL";
		public static final String CLICK_DASHEN_PRICE = "CLICK_DASHEN_PRICE";
		public static final String CLICK_DASHEN_FONT = "CLICK_DASHEN_FONT";
		public static final String CLICK_NVSHEN_PRICE = "CLICK_NVSHEN_PRICE";
		public static final String CLICK_NVSHEN_FONT = "CLICK_NVSHEN_FONT";
		public static final String CLICK_MY_MEDALS = "CLICK_MY_MEDALS";
		public static final String APPRENTICE_AGREE = "APPRENTICE_AGREE";
		public static final String APPRENTICE_REFUSE = "APPRENTICE_REFUSE";
	}

	/**
	 * Value strings for how an image was chosen: taking a photo or the local gallery.
	 */
	public static class ImageFromValue {
		public static final String CAMERA = "拍照";
		public static final String LOCATION_ALBUM = "本地图库";
	}

	/**
	 * Left and right value strings.
	 */
	public static class TypeValue {
		public static final String LEFT = "左";
		public static final String RIGHT = "右";
	}

	/**
	 * Registration route values; unlike the other value classes these are plain ASCII words.
	 */
	public static class RegisterWayValue {
		public static final String PHONE = "PHONE";
		public static final String MEACH = "MEACH";
		public static final String QQ = "QQ";
		public static final String SINA = "SINA";
	}

	/**
	 * Values for deleting a single item or all items.
	 */
	public static class DeleteActionValue {
		public static final String SINGLE = "单条";
		public static final String ALL = "全部";
	}

	/**
	 * Yes and no strings, used as values in place of true and false.
	 */
	public static class BooleanTypeValue {
		public static final String TRUE = "是";
		public static final String FALSE = "否";
	}

	/**
	 * On and off strings.
	 */
	public static class StatusValue {
		public static final String ON = "开";
		public static final String OFF = "关";
	}

	/**
	 * Action value strings, among them copy text, add to common phrases, confirm, commit and play.
	 */
	public static class ActionValue {
		public static final String COPY_MSG_TEXT = "复制文本";
		public static final String ADD_TO_COMMON_SENTENCE = "加入常用语";
		public static final String COMPLETE = "完成";
		public static final String CONFIRM = "确认";
		public static final String EDIT = "编辑";
		public static final String COMMIT = "提交";
		public static final String CLICK = "点击";
		public static final String PLAY = "播放";
		public static final String VIEW_POINT = "查看积分";
	}

	/**
	 * Screen-name strings, each ending in 界面, the word for screen.
	 */
	public static class ViewName {
		public static final String CHAT_MAIN = "聊天界面";
		public static final String MY_ALBUM = "我的相册界面";
		public static final String MY_AVATER = "我的头像界面";
		public static final String BLACKLIST = "黑名单界面";
		public static final String SEARCH_USER_BY_ID = "按ID/昵称找人界面";
		public static final String RECOMMEND_SUBCRIBE = "推荐订阅界面";
		public static final String USER_HOME_PAGE = "他人主页界面";
		public static final String SUBCRIBE_PRIVILEGE = "上线通知界面";
		public static final String OFFLINE_MSG = "留言界面";
		public static final String MY_FAVORITE = "我的收藏界面";
	}
}
