/*
 * Holds one user's profile as a Serializable value object: an account identifier (jid), profile
 * text, counters, flags, and lists of photos, gifts, titles, honors and related users. Almost
 * every member is a plain field with a getter and setter, but the setters follow a few rules. Many
 * string setters ignore null, so those fields keep their "" defaults. Many profile setters clear
 * isSynchronized, which marks the object as changed since it was last fetched. setJid strips any
 * text from "/" onward. equals and hashCode compare jid alone. getRelation and getIconBackground
 * fill in a missing value the first time they are read.
 */
package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息
 */
public class User implements Serializable {
	
	/**
	 * Codes that getFamouslevel or getStarState may hold. The numbers do not follow declaration
	 * order: CHAOJI_MINGREN is 2 and ZHIZUN_MINGREN is 3, so compare against the named constant
	 * rather than relying on the order of the lines.
	 */
	public static final int NONE_MINGREN = 0;
	public static final int PUTONG_MINGREN = 1;
	public static final int ZHIZUN_MINGREN = 3;
	public static final int CHAOJI_MINGREN = 2;
	public static final int GUOWANG_MINGREN = 4;
	public static final int WANGHOU_MINGREN = 5;
	
    /**
     * Twenty consecutive level codes, where each name's suffix equals its value, from 1 to 20.
     */
    public static final int GOLD_LEVEL_1 = 1;
    public static final int GOLD_LEVEL_2 = 2;
    public static final int GOLD_LEVEL_3 = 3;
    public static final int GOLD_LEVEL_4 = 4;
    public static final int GOLD_LEVEL_5 = 5;
    public static final int GOLD_LEVEL_6 = 6;
    public static final int GOLD_LEVEL_7 = 7;
    public static final int GOLD_LEVEL_8 = 8;
    public static final int GOLD_LEVEL_9 = 9;
    public static final int GOLD_LEVEL_10 = 10;
    public static final int GOLD_LEVEL_11 = 11;
    public static final int GOLD_LEVEL_12 = 12;
    public static final int GOLD_LEVEL_13 = 13;
    public static final int GOLD_LEVEL_14 = 14;
    public static final int GOLD_LEVEL_15 = 15;
    public static final int GOLD_LEVEL_16 = 16;
    public static final int GOLD_LEVEL_17 = 17;
    public static final int GOLD_LEVEL_18 = 18;
    public static final int GOLD_LEVEL_19 = 19;
    public static final int GOLD_LEVEL_20 = 20;
    
    /**
     * VIP codes run from 0 to 8, with VIP_NONE as 0; viplevel starts at 0, so a new User reads as
     * VIP_NONE until setViplevel is called.
     */
    public static final int VIP_NONE = 0;
    public static final int VIP1 = 1;
    public static final int VIP2 = 2;
    public static final int VIP3 = 3;
    public static final int VIP4 = 4;
    public static final int VIP5 = 5;
    public static final int VIP6 = 6;
    public static final int VIP7 = 7;
    public static final int VIP8 = 8; 
	
	/**
	 * Field-update codes, all distinct within 0..9 but listed out of numeric order; match them by
	 * name, not by position.
	 */
	public static final int UPDATE_BIRTHDAY = 0;
	public static final int UPDATE_NICK = 2;
	public static final int UPDATE_HEIGHT = 8;
	public static final int UPDATE_WEIGHT = 9;
	public static final int UPDATE_SIGNATURE = 4;
	public static final int UPDATE_MARRIAGE = 1;
	public static final int UPDATE_REGION = 7;
	public static final int UPDATE_JOB = 3;
	public static final int UPDATE_BACKGROUND = 6;
	public static final int UPDATE_INTEREST = 5;
	
	public static final int HAVE_COMMON_MASTER = 1;
	public static final int NO_COMMON_MASTER = 0;	

	/**
	 * Apprenticeship relation codes; the values skip 1 and 4 and are not sorted, so a switch over
	 * them must list each case explicitly.
	 */
	public static final int NOT_APPRENTICESHIP = 0;
	public static final int MY_MASTER = 2;
	public static final int MY_APPRENTICE = 3;
	public static final int MEACH_GRANDMASTER = 6;
	public static final int MEACH_FEARLESS = 7;
	public static final int MEACH_MASTERS = 5;
	
	/**
	 * A fixed serialVersionUID keeps stored or transmitted User bytes readable after fields
	 * change; altering it makes older serialized users fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7323314018400761124L;
	
	/**
	 * Another User object; because it is a field of a Serializable class, serializing this user
	 * also writes the guard and its nested objects.
	 */
	private User guard;
	
	private long guardgold;
	
	private String age;
	
	// 是否被加入黑名单
	public boolean blackme = false;

	/**
	 * Stored separately from jid and never derived from it; use getIdFromJid when the part of jid
	 * before "@" is wanted.
	 */
	private String id = "";
	
	private int titleLevel;
	/**
	 * Never null: it starts as "", and both the constructors and setJid skip null arguments. The
	 * constructors store the value as given, while setJid drops a "/..." suffix, so the two paths
	 * can store different strings for the same input.
	 */
	private String jid = "";
	private String nick = "";
	private String noteName = ""; //备注名
	private String spellName = "";// 联系人名字全拼
	private String sex = "";
	private String grade = ""; // 用户级别: 1， 2, 梅
	private String location = "";
	private String distance = "";
	private boolean isOnline = false;
	private boolean isVip = false;

	// 存放勋章的名称，目前是String
	private ArrayList<String> medals = new ArrayList<String>();

	private String dirPath = "";
	private String province = "";
	private String city = "";
	private String birthDay = "";
	private String phone = "";
	private String email = "";

	private String signature = "";
	
	private Date time;
	
	private String popular = "";
	private String pwd = "";
	//推荐人
	private String introductor = "";

	private String constellations = ""; // 星座

	/**
	 * setPhotos refills this same list instead of replacing it, and the first entry supplies
	 * getAvatar and getThumbAvatar.
	 */
	private ArrayList<Photo> photoList = new ArrayList<Photo>();
	private int numOfMedals = 0;
	private int numOfPic = 0;
	private String subscription = "";
	private String endsubscriptionTime = "";
	private String imageFileId = "";

	public String bubble;
	/**
	 * 判断信息是否已从xmpp服务器获取过，false为没有，true表示已获取
	 */
	private boolean isSynchronized = false;
	/**
	 * Kept as text, unlike giftCount and appraiseCount, whose setters parse their text into ints.
	 */
	private String appointmentCount = "";
	private int giftCount = 0;
	private int appraiseCount = 0;
	private String appraiseId = "";
	
	/**
	 * 收藏时间
	 */
	private String favorites_time = "";

	private String propCount;
	
	private String special_focus = "";
	
	private String collectingnum = "";

	/**
	 * -1 means no status has been set; the existing comment lists 1 to 4 as the meaningful values.
	 */
	private int status = -1;// 群主状态 1:正常 2:禁言 3:踢出 4:主动退出
	
	private Voiceintro voiceintro = new Voiceintro();
	
	private ArrayList<Gifts> gifts = new ArrayList<Gifts>();
	
	private ArrayList<Interest> interests = new ArrayList<Interest>();

	// 理想职业
	private String position = "";
	// 婚姻状况
	private String marriystatus = "";
	// 身高
	private String height = "";
	// 体重
	private String weight = "";
	/**
	 * Zero until setLastLoginTimeStamp is called; no unit is enforced here.
	 */
	private long lastLoginTimeStamp = 0;
	
	/**
	 * Stored as an int rather than a boolean, so callers compare it against their own expected
	 * codes. emailIsBind below works the same way.
	 */
	private int weiBoIsBind=0;
	private String weibo_nick="";
	private String weibo_uid="";
	
	private int emailIsBind=0;
	private String email_pwd = "";
	private String email_addr = "";
	
	
	public int getWeiBoIsBind() {
		return weiBoIsBind;
	}

	public void setWeiBoIsBind(int weiBoIsBind) {
		this.weiBoIsBind = weiBoIsBind;
	}

	public String getWeibo_nick() {
		return weibo_nick;
	}

	public void setWeibo_nick(String weibo_nick) {
		this.weibo_nick = weibo_nick;
	}

	public String getWeibo_uid() {
		return weibo_uid;
	}

	public void setWeibo_uid(String weibo_uid) {
		this.weibo_uid = weibo_uid;
	}

    public String getQinmidu() {
        return qinmidu;
    }

    public void setQinmidu(String qinmidu) {
        this.qinmidu = qinmidu;
    }

    /**
     * Can be set to null, but getIconBackground replaces a null with "" before returning.
     */
    private String iconBackground = "";
	
	public void setIconBackground(String iconBackground) {
		this.iconBackground = iconBackground;
	}

	public String getIconBackground() {
		// Null is turned into "" and written back, so later reads also see "" and callers never
		// receive null from this getter.
		if(this.iconBackground == null){
			this.iconBackground = "";
		}
		return iconBackground;
	}

	public String getEmail_addr() {
		return email_addr;
	}

	public void setEmail_addr(String email_addr) {
		this.email_addr = email_addr;
	}

	public String getEmail_pwd() {
		return email_pwd;
	}

	public void setEmail_pwd(String email_pwd) {
		this.email_pwd = email_pwd;
	}

	public int getEmailIsBind() {
		return emailIsBind;
	}

	public void setEmailIsBind(int emailIsBind) {
		this.emailIsBind = emailIsBind;
	}

	/**
	 * -1 marks "not set". famouslevel below also starts at -1, while starState starts at 0.
	 */
	private int isKingOrQueen = -1;
	private int starState = 0;
    private int famouslevel = -1;
	
	private boolean isGotExtendData = false;
	private boolean isGotPhotos = false;
	
	/**
	 * 交往信息
	 */
	private ArrayList<User> protectorList = new ArrayList<User>();

	private boolean isChecked = false;
	private int index = 0;
	public String giftGold = "";
	public String supportLevel = "0";

	/**
	 * A public field that also has getQinmidu and setQinmidu. Writes through either path change
	 * the same value, and it starts as the text "0".
	 */
	public String qinmidu = "0";
	
    public String danmu = "0";
    
    public String onlineSum = "0";
    
	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Set and read only through getViewType and setViewType, with default 0. It is declared after
	 * its accessors, which Java allows for fields.
	 */
	private int viewType;
	
	public boolean isBlackMe = false;

	/**
	 * 是不是贵族，0：否 1，是
	 */
	public String shen,roomId;
	
	/**
	 * 贵族等级
	 */
	public int protectLevel;
	
	public String regType;
	
	public String vauthdesc;
	
	public String weibodesc;
	
	public String showPlazaIp;

	public String showPlazaPort;//端口号

	public String showLevel;//: 普通用户不显示用户等级 (1 显示 0 或者没有代表 不显示)

	public String showScore;//: 普通用户不显示亲密度   (1 显示 0 或者没有代表 不显示) 

	public boolean isSendGiftCheck = false;
	
	/**
	 * Has a getter but no setter, so every caller shares this one instance for the life of the
	 * User.
	 */
	private GoldInfo goldInfo = new GoldInfo();
	
	//是否显示积分
	private boolean showPoints;
	
	private boolean isReady = false;

	//动画
	private AnimationUtils.AnimationType homeEffects = AnimationUtils.AnimationType.TYPE_NULL;
	
	private int homeActivityAppear = 0;
	
	private GoldLevels goldLevels;
	
	private String chatTools = "";
	
	public String getChatTools(){
		return chatTools;
	}
	
	public void setChatTools(String chatTools){
		this.chatTools = chatTools;
	}
	
	public String getFavorites_time() {
		return favorites_time;
	}

	public void setFavorites_time(String favorites_time) {
		this.favorites_time = favorites_time;
	}

	/**
	 * Starts as null, unlike most string fields here, and its setter accepts null.
	 */
	private String previewFileId = null;
	private ArrayList<UserPraise> userPraiseList = new ArrayList<UserPraise>();
	
	private int vAuthPos = -1;
	public String vAuthPicUrl = "";
	private String visits = "";
	
	/**
	 * Both Experience fields start as fresh instances, but their setters accept null, after which
	 * the getters return null.
	 */
	private Experience experience = new Experience();
	
	private Experience wealthExprience = new Experience();
	
	
	public Experience getWealthExprience() {
		return wealthExprience;
	}

	public void setWealthExprience(Experience wealthExprience) {
		this.wealthExprience = wealthExprience;
	}

	private String glamour = "";
	private int vauthed = -1;
	
	private String activityName;
	
	private String activityUrl;

	private String masterHonorItemId;

	/**
	 * Three separate title containers: two maps keyed by string and one list. The setters replace
	 * each container outright, and nothing keeps them consistent with one another.
	 */
	private HashMap<String, Boolean> titles2 = new HashMap<String, Boolean>();
	private HashMap<String, CustTitles> titles3 = new HashMap<String, CustTitles>();
	private List<CustTitles> mTitles = new ArrayList<CustTitles>();
	/**  用户头像外的vip等级 */
	private int viplevel = 0;
	
	/**
	 * -1 marks "not set", which is different from viplevel's 0 default.
	 */
	private int wealthLevel = -1;
	
	private String myGold = "";
	private String myPoint = "";
	private String myYuanbao="";
	
	private ArrayList<UserPraise> userCustomPraiseList = new ArrayList<UserPraise>();
	private int customAppraiseCount = 0;
	private String introduceUrl;
	
	private String hotdegree;
	private MaxIntimateFriend maxIntimateFriend; // 最密好友
	
	/**
	 * Kept as the text "0" by default; the setter accepts any string, including null.
	 */
	private String undisturbedstatus = "0";
	
	private String picindex;

	private String small_avatar;
	private String large_avatar;
	
	private String isfriend;
	
	
	private int freeSendCount;
	private String flowers;
	private String dataLine;//数据线
	
	public String getSmall_avatar() {
		return small_avatar;
	}

	public String getLarge_avatar() {
		return large_avatar;
	}

	public void setLarge_avatar(String large_avatar) {
		this.large_avatar = large_avatar;
	}

	public void setSmall_avatar(String small_avatar) {
		this.small_avatar = small_avatar;
	}

	public String getPicindex() {
		return picindex;
	}

	public void setPicindex(String picindex) {
		this.picindex = picindex;
	}
	
	public String getHotdegree() {
		return hotdegree;
	}

	public void setHotdegree(String hotdegree) {
		this.hotdegree = hotdegree;
	}
	
	public MaxIntimateFriend getMaxIntimateFriend() {
		return maxIntimateFriend;
	}

	public void setMaxIntimateFriend(MaxIntimateFriend maxIntimateFriend) {
		this.maxIntimateFriend = maxIntimateFriend;
	}

	public String getVisits() {
		return visits;
	}
	
	public void setVisits(String visits) {
		this.visits = visits;
	}
	
	public void setExperience(Experience experience) {
		this.experience = experience;
	}

	public Experience getExperience() {
		return experience;
	}
	
	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public int getvAuthPos() {
		return vAuthPos;
	}
	
	public void setvAuthPos(int vAuthPos) {
		this.vAuthPos = vAuthPos;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVauthed() {
		return vauthed;
	}
	  
	public HashMap<String, Boolean> getTitles2() {
		return titles2;
	}

	public void setTitles2(HashMap<String, Boolean> titles2) {
		this.titles2 = titles2;
	}

	public void setViplevel(int vip) {
		this.viplevel = vip;
	}

	public int getViplevel() {
		return viplevel;
	}
	
	public String getUndisturbedstatus() {
		return undisturbedstatus;
	}

	public void setUndisturbedstatus(String undisturbedstatus) {
		this.undisturbedstatus = undisturbedstatus;
	}
	
	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	/**
	 * Leaves every field at its declared default: jid "", empty lists, and status -1.
	 */
	public User() {
	}

	/**
	 * A null jid leaves jid at "". A non-null jid is stored without stripping any "/" part, unlike
	 * setJid.
	 */
	public User(String jid) {
		if (jid != null) {
			this.jid = jid;
		}
	}

	/**
	 * Each argument is applied only when it is non-null. Neither one touches isSynchronized, which
	 * is already false by default.
	 */
	public User(String jid, String nick) {
		if (jid != null) {
			this.jid = jid;
		}
		if (nick != null) {
			this.nick = nick;
		}

	}
	
	public void setMyYuanbao(String myYuanbao){
		this.myYuanbao = myYuanbao;
	}

	public String getMyYuanbao(){
		return myYuanbao;
	}
	
	public void setMasterCondition(String masterCondition) {
		this.masterCondition = masterCondition;
	}

	public String getMasterCondition() {
		return masterCondition;
	}
	
	/**
	 * 拜师条件
	 */
	private String masterCondition;
	
	public void setMasterShowOnPlaza(boolean isMasterShowOnPlaza) {
		this.isMasterShowOnPlaza = isMasterShowOnPlaza;
	}

	public boolean isMasterShowOnPlaza() {
		return isMasterShowOnPlaza;
	}
	
	/**
	 * 名字全拼
	 * 
	 * @return
	 */
	public String getSpellName() {
		return spellName;
	}

	/**
	 * 名字全拼
	 */
	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	/**
	 * Keeps only the text before the first "/", so "123@host/phone" becomes "123@host" and
	 * "a@h/b/c" becomes "a@h". A value with no "/" is stored whole, and null is ignored.
	 */
	public void setJid(String jid) {
		if (jid != null) {
			this.jid = jid.indexOf("/") != -1 ? jid.substring(0, jid.indexOf("/")) : jid;
		}
	}

	public String getJid() {
		return jid;
	}
	
	/**
	 * A null time is ignored. A new time also clears isSynchronized, the same way the profile text
	 * setters do.
	 */
	public void setTime(Date time) {
		if(null!=time){
			this.time = time;
			this.isSynchronized = false;
		}
	}

	public Date getTime() {
		return time;
	}

	/**
	 * Cuts jid at the first "@", so "123@host" gives "123". A jid with no "@" is returned whole,
	 * and when StringUtil.isEmpty reports the jid empty it is returned unchanged.
	 */
	public String getIdFromJid() {
		String idPart = jid;

		if (!StringUtil.isEmpty(idPart)) {
			int pos = idPart.indexOf("@");

			if (pos >= 0) {
				idPart = idPart.substring(0, pos);
			}
		}
		return idPart;
	}
	
	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}
	
	
	public String getNoteName() {
		return noteName;
	}
	
	/**
	 * Null is ignored. A real change, or even the same nick again, clears isSynchronized.
	 */
	public void setNick(String nick) {
		if (nick != null) {
			this.nick = nick;
			this.isSynchronized = false;
		}
	}

	public String getNick() {
		return nick;
	}

	/**
	 * Ignores null, but unlike setNick it leaves isSynchronized alone. setDistance,
	 * setMarriystatus, setHeight and setWeight follow the same pattern.
	 */
	public void setSex(String sex) {
		if (sex != null) {
			this.sex = sex;
		}
	}
	
	public String getSex() {
		return sex;
	}
	
	public void setGrade(String grade) {
		if (grade != null) {
			this.grade = grade;
			this.isSynchronized = false;
		}
	}

	public String getGrade() {
		return grade;
	}

	public void setLocation(String location) {
		if (location != null) {
			this.location = location;
			this.isSynchronized = false;
		}
	}

	public String getLocation() {
		return location;
	}

	public void setDistance(String distance) {
		if (distance != null) {
			this.distance = distance;
		}
	}

	public String getDistance() {
		return distance;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isOnline() {
		return isOnline;
	}

	/**
	 * Stores the caller's list object itself, so later changes to that list show up here. A null
	 * argument is also stored, and getMedals then returns null.
	 */
	public void setMedals(ArrayList<String> medals) {
		this.medals = medals;
	}

	public ArrayList<String> getMedals() {
		return medals;
	}

	public void setDirPath(String path) {
		dirPath = path;
	}

	/**
	 * Returns the value given to setDirPath; the getter and setter names do not match, so search
	 * for both when renaming.
	 */
	public String getDirpString() {
		return dirPath;
	}

	public void setProvince(String province) {
		if (province != null) {
			this.province = province;
			this.isSynchronized = false;
		}
	}

	public String getProvince() {
		return this.province;
	}

	public void setCity(String city) {
		if (city != null) {
			this.city = city;
			this.isSynchronized = false;
		}
	}

	public String getCity() {
		return this.city;
	}

	/**
	 * Pairs with getBirtyday, which reads back the same birthDay field.
	 */
	public void setBirthday(String birthday) {
		if (birthday != null) {
			this.birthDay = birthday;
			this.isSynchronized = false;
		}
	}

	public String getBirtyday() {
		return this.birthDay;
	}

	public void setConstellations(String constellations) {
		if (constellations != null) {
			this.constellations = constellations;
			this.isSynchronized = false;
		}
	}

	public String getConstellations() {
		return this.constellations;
	}

	public void setPhone(String phone) {
		if (phone != null) {
			this.phone = phone;
			this.isSynchronized = false;
		}
	}
	
	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		if (email != null) {
			this.email = email;
			this.isSynchronized = false;
		}
	}

	public String getEmail() {
		return this.email;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	public boolean isVip() {
		return this.isVip;
	}

	public void setSignature(String signature) {
		if (signature != null) {
			this.signature = signature;
			this.isSynchronized = false;
		}
	}

	public String getSignature() {
		return this.signature;
	}

	/**
	 * Copies the elements into the existing list, so later edits to p do not affect this user.
	 * clear runs before addAll, so a null p leaves the list empty and then throws
	 * NullPointerException.
	 */
	public void setPhotos(ArrayList<Photo> p) {
		photoList.clear();
		photoList.addAll(p);
		this.isSynchronized = false;
	}

	public ArrayList<Photo> getPhotos() {
		return photoList;
	}

	/**
	 * The count is stored apart from the medals list and is never derived from its size; the same
	 * holds for numOfPic and photoList.
	 */
	public void setNumOfMedals(int num) {
		numOfMedals = num;
	}

	public int getNumofMedals() {
		return numOfMedals;
	}

	public void setNumofPic(int num) {
		numOfPic = num;
	}

	public int getNumofPic() {
		return numOfPic;
	}

	/**
	 * 设置订阅
	 * 
	 * @param subscription
	 *            "none" 无关系 "from" 对方关注自己，被对方关注 "to" 自己关注对方
	 *            "both" 互相关注，好友关系
	 */
	public void setSubscription(String subscription) {
		if (subscription != null) {
			this.subscription = subscription;
		}
	}

	public String getSubscription() {
		return this.subscription;
	}

	/**
	 * Only the exact value "to" counts. "both", "from", "none" and "" all return false, even
	 * though the setter's documentation describes "both" as a mutual follow.
	 */
	public boolean isSubscripted() {
		return (!TextUtils.isEmpty(subscription)&&"to".equals(subscription));
	}
	
	public void setImageFileId(String imageFileId) {
		if (imageFileId != null) {
			this.imageFileId = imageFileId;
		}
	}

	public String getImageFileId() {
		return this.imageFileId;
	}

	public void setPopularity(String popular) {
		if (popular != null) {
			this.popular = popular;
		}
	}
	
	public String getPopularity() {
		return this.popular;
	}

	public void setPwd(String pwd) {
		if (pwd != null) {
			this.pwd = pwd;
		}
	}

	public String getPwd() {
		return this.pwd;
	}
	
	public void setIntroductor(String in) {
		if (in != null) {
			this.introductor = in;
		}
	}

	public String getIntroductor() {
		return this.introductor;
	}
	
	public void setSynchronized(boolean isSynchronized) {
		this.isSynchronized = isSynchronized;
	}

	public boolean isSynchronized() {
		return this.isSynchronized;
	}

	/**
	 * 设置好友约会数
	 * 
	 * @param count
	 */
	public void setAppointmentCount(String count) {
		if (count != null) {
			this.appointmentCount = count;
		}
	}

	/**
	 * 获取好友约会数
	 */
	public String getAppointmentCount() {
		return appointmentCount;
	}

	/**
	 * 设置用户送过的礼品数
	 * 
	 * @param count
	 */
	public void setGiftCount(String count) {
		// Integer.parseInt turns "12" into 12. Text such as "" or "12a" throws
		// NumberFormatException and leaves the old count in place, while null is skipped silently.
		if (count != null) {
			this.giftCount = Integer.parseInt(count);
		}
	}

	/**
	 * 获取用户送过的礼品数
	 */
	public int getGiftCount() {
		return giftCount;
	}
	
	/**
	 * Same parse rule as setGiftCount: null is skipped, and text that is not an integer throws
	 * NumberFormatException.
	 */
	public void setAppraiseCount(String appraiseCount) {
		if (appraiseCount != null) {
			this.appraiseCount = Integer.parseInt(appraiseCount);
		}
	}

	public int getAppraiseCount() {
		return appraiseCount;
	}

	public void setAppraiseId(String appraiseId) {
		if (appraiseId != null) {
			this.appraiseId = appraiseId;
		}
	}

	public String getAppraiseId() {
		return appraiseId;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isFavorite() {
		return isFavorite;
	}
	private boolean isFavorite = false;

	/**
	 * Stores the caller's list by reference and does not clear isSynchronized, unlike setInterests
	 * below.
	 */
	public void setGifts(ArrayList<Gifts> list) {
		this.gifts = list;
	}

	public ArrayList<Gifts> getGifts() {
		return gifts;
	}
	
	public ArrayList<Interest> getInterests() {
		return interests;
	}

	/**
	 * Replaces the list reference, accepting null, and marks the profile as changed.
	 */
	public void setInterests(ArrayList<Interest> interests) {
		this.interests = interests;
		this.isSynchronized = false;
	}
	
	public String getCollectingnum() {
		return collectingnum;
	}

	public void setCollectingnum(String collectingnum) {
		this.collectingnum = collectingnum;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Voiceintro getVoiceintro() {
		return voiceintro;
	}

	public void setVoiceintro(Voiceintro voiceintro) {
		this.voiceintro = voiceintro;
		this.isSynchronized = false;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isInblacklist() {
		return inblacklist;
	}

	public void setInblacklist(boolean inblacklist) {
		this.inblacklist = inblacklist;
	}
	
	// 是否在黑名单中
	private boolean inblacklist = false;

	public void setPosition(String position) {
		if (position != null) {
			this.position = position;
			this.isSynchronized = false;
		}
	}

	public String getPosition() {
		return this.position;
	}

	/**
	 * Has no default, so getJob returns null until setJob runs. Every set clears isSynchronized,
	 * even setJob(null).
	 */
	private Job job;

	public void setJob(Job job) {
		this.job = job;
		this.isSynchronized = false;
	}

	public Job getJob() {
		return this.job;
	}

	/**
	 * Uses the first photo only and returns null when the list is empty. getAvatar does the same
	 * with the full-size file id.
	 */
	public String getThumbAvatar() {
		if (photoList.size() > 0) {
			return photoList.get(0).getThumbnailFileid();
		}

		return null;
	}

	public String getAvatar() {
		if (photoList.size() > 0) {
			return photoList.get(0).getPicFileid();
		}

		return null;
	}

	public void setMarriystatus(String marriystatus) {
		if (marriystatus != null) {
			this.marriystatus = marriystatus;
		}
	}

	public String getMarriystatus() {
		return this.marriystatus;
	}

	public void setHeight(String height) {
		if (height != null) {
			this.height = height;
		}
	}

	public String getHeight() {
		return this.height;
	}

	public void setWeight(String weight) {
		if (weight != null) {
			this.weight = weight;
		}
	}

	public String getWeight() {
		return this.weight;
	}

	public void setUserPraiseList(ArrayList<UserPraise> list) {
		userPraiseList = list;
	}

	public ArrayList<UserPraise> getUserPraiseList() {
		return userPraiseList;
	}
	
	public void setLastLoginTimeStamp(long lastLoginTimeStamp) {
		this.lastLoginTimeStamp = lastLoginTimeStamp;
	}

	public long getLastLoginTimeStamp() {
		return this.lastLoginTimeStamp;
	}

	/**
	 * 是否是男性
	 * 
	 * @return true 性别男
	 */
	public boolean isMale(){
		// TextUtils.isEmpty covers both null and "", so either gives false. The comparison is
		// exact and case-sensitive, so "Male" also gives false.
		if(TextUtils.isEmpty(this.sex)){
			return false;
		}
		
		return this.sex.equals("male") ? true : false;
	}
	/**
	 * 是否是女性
	 * 
	 * @return true 性别女
	 */
	public boolean isFemale(){
		// Same rule as isMale with "female". A sex value that is neither word makes both isMale
		// and isFemale false.
		if(TextUtils.isEmpty(this.sex)){
			return false;
		}
		
		return this.sex.equals("female") ? true : false;
	}

	public void setMyGold(String myGold){
		this.myGold = myGold;
	}
	
	public String getMyGold(){
		return myGold;
	}
	
	public void setMyPoints(String p){
		this.myPoint = p;
	}
	
	public String getMyPoint(){
		return myPoint;
	}

	public void setUserCustomPraiseList(ArrayList<UserPraise> list) {
		userCustomPraiseList = list;
	}

	public ArrayList<UserPraise> getUserCustomPraiseList() {
		return userCustomPraiseList;
	}
	
	/**
	 * Same parse rule as setGiftCount: null is skipped, and non-numeric text throws
	 * NumberFormatException.
	 */
	public void setCustomAppraiseCount(String customAppraiseCount) {
		if (customAppraiseCount != null) {
			this.customAppraiseCount = Integer.parseInt(customAppraiseCount);
		}
	}

	public int getCustomAppraiseCount() {
		return customAppraiseCount;
	}
	
	public void setIntroduceUrl(String url) {
		this.introduceUrl = url;
	}

	public String getIntroduceUrl() {
		return introduceUrl;
	}
	
	public void setReadyState(boolean isReady){
		this.isReady = isReady;
	}
	
	public boolean isReady(){
		return isReady;
	}
	
	public void setHomeEffects(AnimationUtils.AnimationType animationType){
		this.homeEffects = animationType;
	}
	
	public AnimationUtils.AnimationType getHomeEffects(){
		return homeEffects;
	}
	
	/**
	 * Depends only on jid, matching equals: the result is 31 * 1 + jid.hashCode(), or 31 when jid
	 * is null. Changing jid through setJid while the user is a HashMap key or HashSet member
	 * leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((jid == null) ? 0 : jid.hashCode());
		return result;
	}

	/**
	 * getClass() must match exactly, so an instance of a subclass never equals a plain User even
	 * when the jids match. All other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		User other = (User) obj;
		if (jid == null) {
			if (other.jid != null)
				return false;
		} else if (!jid.equals(other.jid))
			return false;
		return true;
	}

	/**
	 * Prints only identity and relationship fields; none of the other profile values appear in the
	 * output.
	 */
	@Override
	public String toString() {
		return "User [id=" + id + ", jid=" + jid + ", nick=" + nick + ", spellName=" + spellName + ", subscription="
				+ subscription + ", isSynchronized=" + isSynchronized + ", special_focus=" + special_focus
				+ ", isFavorite=" + isFavorite + ", isfriend=" + isfriend + "]";
	}

	public String getSpecial_focus() {
		return special_focus;
	}
	
	public void setSpecial_focus(String special_focus) {
		if(special_focus != null) {
			this.special_focus = special_focus;
		}
	}

	public String getEndsubscriptionTime() {
		return endsubscriptionTime;
	}

	public void setEndsubscriptionTime(String endsubscriptionTime) {
		this.endsubscriptionTime = endsubscriptionTime;
	}
	
	public String getAtNick() {
		return TextUtils.isEmpty(nick) ? "" : " @" + nick + " ";
	}
	
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	private ArrayList<AreaTitle> areaTitles = new ArrayList<AreaTitle>();
	
	public void setAreaTitles(ArrayList<AreaTitle> areaTitles) {
		this.areaTitles = areaTitles;
	}

	public ArrayList<AreaTitle> getAreaTitles() {
		return areaTitles;
	}

	/**
	 * True only when halloffame is exactly "1". Null, "" and any other text give false.
	 */
	public boolean isHallOfFame() {
		return (!TextUtils.isEmpty(halloffame)&&halloffame.equals("1"));
	}

	public void setMasterHonorItemId(String masterHonorItemId) {
		this.masterHonorItemId = masterHonorItemId;
	}

	public String getMasterHonorItemId() {
		return masterHonorItemId;
	}
	
	/**
	 * Delegates to apprenticeStatus, which starts as a non-null instance. After
	 * setApprenticeStatus(null), this call throws NullPointerException.
	 */
	public boolean isMaster() {
		return this.getApprenticeStatus().isMaster();
	}

	public void setTitles3(HashMap<String, CustTitles> titles3) {
		this.titles3 = titles3;
	}

	public HashMap<String, CustTitles> getTitles3() {
		return titles3;
	}

	public List<CustTitles> getmTitles() {
		return mTitles;
	}

	public void setmTitles(List<CustTitles> mTitles) {
		this.mTitles = mTitles;
	}
	
	public void setIsKingOrQueen(int isKingOrQueen) {
		this.isKingOrQueen = isKingOrQueen;
	}
	
	public int getIsKingOrQueen() {
		return isKingOrQueen;
	}
	
	public void setStarState(int starState) {
		this.starState = starState;
	}
	
	public int getStarState() {
		return starState;
	}
	
	public void setHomeActivityAppear(int homeActivityAppear){
		this.homeActivityAppear = homeActivityAppear;
	}
	
	public int getHomeActivityAppear(){
		return homeActivityAppear;
	}
	
	public void setHomePic(String homePic) {
		this.homePic = homePic;
	}

	public String getHomePic() {
		return homePic;
	}
	
	public String getPreviewFileId() {
		return previewFileId;
	}

	public void setPreviewFileId(String previewFileId) {
		this.previewFileId = previewFileId;
	}
	
	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}
	
	public void setGotExtendData(boolean isGotExtendData) {
		this.isGotExtendData = isGotExtendData;
	}
	
	public void setGotPhotos(boolean isGotPhotos) {
		this.isGotPhotos = isGotPhotos;
	}
	
	public boolean isGotExtendData() {
		return isGotExtendData;
	}
	
	public boolean isGotPhotos() {
		return isGotPhotos;
	}
	
	public String getHatImage() {
		return hatImage;
	}

	public void setHatImage(String hatImage) {
		this.hatImage = hatImage;
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
	
	public int getTitleLevel() {
		return titleLevel;
	}

	public void setTitleLevel(int titleLevel) {
		this.titleLevel = titleLevel;
	}
	
	private long vipExpired;
	
	public long getVipExpired() {
		return vipExpired;
	}

	public void setVipExpired(long vipExpired) {
		this.vipExpired = vipExpired;
	}
	
	public boolean isShowPoints() {
		return showPoints;
	}

	public void setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
	}
	
	public int getGift1() {
		return gift1;
	}

	public void setGift1(int gift1) {
		this.gift1 = gift1;
	}
	
	public int getGift2() {
		return gift2;
	}

	public void setGift2(int gift2) {
		this.gift2 = gift2;
	}
	
	public int getGift3() {
		return gift3;
	}

	public void setGift3(int gift3) {
		this.gift3 = gift3;
	}
	
	private int gift1, gift2, gift3;
	
	public void setRelation(Relation relation) {
		this.relation = relation;
	}
	
	/**
	 * Creates an empty Relation on first read and keeps it, so callers always receive an object. A
	 * later setRelation(null) is undone again on the next read.
	 */
	public Relation getRelation() {
		if(this.relation == null) {
			this.relation = new Relation();
		}
		
		return relation;
	}


	private String thirdImageUrl;
	
	
	private String hatImage;
	private String homePic;
	
	private Relation relation;

	public ArrayList<User> getProtectorList() {
		return protectorList;
	}

	public void setProtectorList(ArrayList<User> protectorList) {
		this.protectorList = protectorList;
	}
	public String getThirdImageUrl() {
		return thirdImageUrl;
	}
	public void setThirdImageUrl(String thirdImageUrl) {
		this.thirdImageUrl = thirdImageUrl;
	}
	public void setGoldLevels(GoldLevels goldLevels) {
		this.goldLevels = goldLevels;
	}
	
	public GoldLevels getGoldLevels() {
		return goldLevels;
	}
	
	public void setDataLine(String dataLine) {
		this.dataLine = dataLine;
	}

	public String getDataLine() {
		return dataLine;
	}

	public GoldInfo getGoldInfo() {
		return goldInfo;
	}

	/**
	 * Compares jid strings without the class check that equals makes, and returns false for null.
	 * this.jid needs no null guard because every shown assignment to jid skips null.
	 */
	public boolean isSame(User u) {
		if(u == null) {
			return false;
		}
		
		return this.jid.equals(u.getJid());
	}
	
	/**
	 * The default is built with argument 0 and is replaced wholesale by setApprenticeStatus;
	 * isMaster reads from it.
	 */
	private ApprenticeStatus apprenticeStatus = new ApprenticeStatus(0);
	
	private ArrayList<Honor> honors = new ArrayList<Honor>();
	
	private int honorsCount = 0;
	
	/**
	 * Starts as null, unlike the other lists here, so callers of getApprentices must handle null.
	 * apprenticesCount is kept separately and is not its size.
	 */
	private ArrayList<String> apprentices = null;
	
	private int apprenticesCount = 0;

	public ApprenticeStatus getApprenticeStatus() {
		return apprenticeStatus;
	}

	public void setApprenticeStatus(ApprenticeStatus apprenticeStatus) {
		this.apprenticeStatus = apprenticeStatus;
	}
	
	private int deleteType = -1;
	
	public int getDeleteType() {
		return deleteType;
	}

	public void setDeleteType(int deleteType) {
		this.deleteType = deleteType;
	}
	
	/**
	 * 名人堂用户，需要显示名人堂标志
	 */
	private String halloffame;

	/**
	 * 获得名人堂标志
	 */
	public String getHalloffame() {
		return halloffame;
	}

	/**
	 * 设置名人堂标志
	 */
	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public ArrayList<Honor> getHonors() {
		return honors;
	}

	public void setHonors(ArrayList<Honor> honors) {
		this.honors = honors;
	}

	public void setApprentices(ArrayList<String> apprentices) {
		this.apprentices = apprentices;
	}
	
	/**
	 * 嘉奖记录数
	 */
	public int getHonorsCount() {
		return honorsCount;
	}
	
	/**
	 * 嘉奖记录数
	 */
	public void setHonorsCount(int honorsCount) {
		this.honorsCount = honorsCount;
	}
	
	public ArrayList<String> getApprentices() {
		return apprentices;
	}
	
	/**
	 * 徒弟数
	 */
	public int getApprenticesCount() {
		return apprenticesCount;
	}
	
	/**
	 * 徒弟数
	 */
	public void setApprenticesCount(int apprenticesCount) {
		this.apprenticesCount = apprenticesCount;
	}
	
    
    /**
     * The master honor value is a plain int defaulting to 0. The private constants below are
     * instance fields that no shown method reads.
     */
    private int masterHonor = 0;
	private final int NOVICE_INSTRUCTORS = 1;
    private final int PRIMARY_TEACHER = 2;
    private final int INTERMEDIATE_MENTOR = 3;
    private final int SENIOR_TUTOR = 4;
    private final int MEACH_TOP_MASTER = 8;

	public int getMasterHonor() {
		return masterHonor;
	}

	public void setMasterHonor(int masterHonor) {
		this.masterHonor = masterHonor;
	}
	
	
	/**
	 * These three counters and areaGlobalGreet below start at 0 and change only through their
	 * setters.
	 */
	private int globalGlmour = 0;
	private int globalGreet = 0;
	private int areaGlobalGlmour = 0;
	public int getGlobalGlmour() {
		return globalGlmour;
	}

	public void setGlobalGlmour(int globalGlmour) {
		this.globalGlmour = globalGlmour;
	}

	public int getGlobalGreet() {
		return globalGreet;
	}

	public void setGlobalGreet(int globalGreet) {
		this.globalGreet = globalGreet;
	}

	public int getBrotherType() {
		return brotherType;
	}

	public void setBrotherType(int brotherType) {
		this.brotherType = brotherType;
	}

	private boolean isMasterShowOnPlaza = false;

	private int brotherType = 0;

	public int getAreaGlobalGlmour() {
		return areaGlobalGlmour;
	}

	public void setAreaGlobalGlmour(int areaGlobalGlmour) {
		this.areaGlobalGlmour = areaGlobalGlmour;
	}
	
	private int areaGlobalGreet = 0;

	public int getAreaGlobalGreet() {
		return areaGlobalGreet;
	}

	public void setAreaGlobalGreet(int areaGlobalGreet) {
		this.areaGlobalGreet = areaGlobalGreet;
	}
	
	private int covergodness = 0;

	public int getCovergodness() {
		return covergodness;
	}

	public void setCovergodness(int covergodness) {
		this.covergodness = covergodness;
	}

	private Gifts specGift;

	public Gifts getSpecGift() {
		return specGift;
	}

	public void setSpecGift(Gifts specGift) {
		this.specGift = specGift;
	}

	public int getFreeSendCount() {
		return freeSendCount;
	}

	public void setFreeSendCount(int freeSendCount) {
		this.freeSendCount = freeSendCount;
	}

	public String getFlowers() {
		return flowers;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}
	
	public String getPropCount() {
		return propCount;
	}

	public void setPropCount(String propCount) {
		this.propCount = propCount;
	}

	private String honorCount;
	
	public String getHonorCount() {
		return honorCount;
	}

	public void setHonorCount(String honorCount) {
		this.honorCount = honorCount;
	}

	/**
	 * These public fields have no accessors; callers read and write them directly, and they start
	 * as null or 0.
	 */
	public String inviteUrl;

	public int privilege;

	public String kgeCount;
	public String kgeFlowers;
	public String kgeLen;
	public String kgetPraise;

	/**
	 * Null until setVote is called.
	 */
	private MainPageActivityVote vote;

	public MainPageActivityVote getVote() {
		return vote;
	}

	public void setVote(MainPageActivityVote vote) {
		this.vote = vote;
	}

	/**
	 * Kept as a long, unlike the other amount fields here, which are strings or ints.
	 */
	public long getGuardgold() {
		return guardgold;
	}

	public void setGuardgold(long guardgold) {
		this.guardgold = guardgold;
	}

	public User getGuard() {
		return guard;
	}

	public void setGuard(User guard) {
		this.guard = guard;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public String getAge() {
		return age;
	}

	/**
	 * Stores whatever is passed, including null, so getAge can return null even though most text
	 * fields default to "".
	 */
	public void setAge(String age) {
		this.age = age;
	}
}
