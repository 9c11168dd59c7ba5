/*
 * Carries the data for a mission-award request: a type string saying whether a task is being
 * reported finished or its reward collected, the award id the request is about, the caller's
 * username and token, and two boolean flags. Plain setters and getters fill and read each field,
 * and the username and token accessors override those of HttpRqWrap.
 */
package net.dalrira;

public class MissionAwardHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = -1L;

	/**
	 * These are the two values setType expects for the type field.
	 */
	public final static String TYPE_FINISH_TASK = "finishtask";//完成任务的请求
	public final static String TYPE_GET_AWARD = "getaward";  //领取奖励

  //活动
	public final static String TYPE_ACTIVITY = "activity";
	
	
	/**
	 * Award ids are numeric strings handed to setId, and each constant's trailing comment names
	 * the action it stands for.
	 */
	public final static String AWARD_BY_ACTIVITY = "20041";//活动
	
	public final static String AWARD_ONE_ON_ONE_DATING = "20001";//单人约会
	public final static String AWARD_LOGIN_TODAY = "20002";//每天登录
	public final static String AWARD_SINA_SHARE = "20042";//分享微博
	public final static String AWARD_SINA_FRIEND = "20042";//关注我的微博
	public final static String AWARD_QQ_ZONE_SHARE = "20005";//分享QQ空间
	public final static String AWARD_RATE_APPLICATION = "20006";//评价应用
	public final static String AWARD_DOWNLOAD_APPLICATION = "20007";//下载应用
	public final static String AWARD_PRAISE_USER = "20008";//赞用户
  public final static String AWARD_BE_PRAISE = "20020";//被赞
	public final static String AWARD_UPLOAD_PHOTO = "20024";//上传照片审核
	public final static String AWARD_DATING_MATCH = "20032";//约会匹配
	public final static String AWARD_PLAZA_SEND_MESSAGE = "20034";//广场群发消息
	
	private String type;//finishtask完成与getaward领取奖励
	private String id;//奖励的id
	private String username;
	private String token;
	private boolean isNormal;
	private boolean isXmission;
	
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	
	/**
	 * These overrides keep the username and token in this class's own fields.
	 */
	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getToken() {
		return token;
	}
	/**
	 * Both flags stay false until their setters are called.
	 */
	public void setNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}
	public boolean isNormal() {
		return isNormal;
	}
	public void setXmission(boolean isXmission) {
		this.isXmission = isXmission;
	}
	public boolean isXmission() {
		return isXmission;
	}
}
