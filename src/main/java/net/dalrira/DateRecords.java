/*
 * Describes one conversation partner or date session as a serializable record: profile data, scene
 * and voice-server details, unread-message state, and flags showing how the session was created.
 * Each of the three constructors sets nearly every field to a neutral default: empty strings,
 * zero, false, a status of -1 and a fresh Relation. The two constructors that take a jid then pass
 * it through setJid, which splits off any resource part. Identity rests on the bare jid alone,
 * because hashCode and equals both use it. setDatingType keeps createType in step with the dating
 * type string through datingTypeConvert.
 */
package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.util.StringUtil;

import java.io.Serializable;

public class DateRecords implements Serializable {

    private static final long serialVersionUID = 8151116410030183937L;
    private String index;
    private String jid;
    private String nick;
    private boolean isVip;
    private String imageFileid;
    private String place;
    private String isfriend;
    private String lastMsg;
    private String halloffame;
    /**
     * Start time of the date as a long, set through setDateTime. It is 0 until set.
     */
    private long time;
    /**
     * Kept as text, and starts as "0" rather than empty.
     */
    private String duration;
    private String scene;
    private String sceneName;
    private String desk;
    private String sessionId;
    private String sex;
    private String distance;
    private String isprotect;
    private String lastlogin;
    private String userPopularity;
    private String myPopularity;
    private boolean isBusy;
    private boolean isSetDnd;
    private boolean isOnline;
    private long inviteTime;
    private String partnerJid;
    private String partnerNick;
    private String partnerAvatar;
    private String myKickState;
    private boolean myVipState;
    private String myDndState;
    private boolean available;
    /**
     * The constructors set this to null explicitly, while most String fields start empty, so
     * getDisplayDateText can return null.
     */
    private String displayDateText;
    private String largePicFileid;
    private String signature;
    /**
     * Resource part of the jid, including its leading slash, such as "/phone". It starts empty and
     * changes only through setRes or a setJid call whose input contains a slash.
     */
    private String res;
    private int dateCount;
    private String ctlPort;
    private String aduPort;
    private String pocIp;
    private String nodeid;
    private String postscript;
    /**
     * Starts at -1 rather than 0, in all three constructors.
     */
    private int status;
    private String birthDay;
    private boolean isAppointting;
    private String id;
    private AventurePackage p;
    private boolean state;
    private boolean isNeedReorder;
    private boolean isExistUnreadMsg;
    private long lastMsgTime;
    private String viplevel;
    private String vauthed;
    private String intro;
    private boolean isPocsupport;
    private boolean isFast;
    private boolean isEvenShowPhotoType;
    private String lastRerordContact;
    /**
     * Every constructor sets this to true, unlike the other boolean flags, which start false.
     */
    private boolean isResponsed;
    /**
     * Holds one of the CREATE_* codes. It starts as CREATE_NORMAL and is rewritten by
     * datingTypeConvert when the dating type is empty or "fast".
     */
    private int createType;
    private int areaGlobalGlmour;
    private int areaGlobalGreet;
    private int globalGlmour;
    private int globalGreet;
    /**
     * The only dating type string that datingTypeConvert maps to CREATE_ENCOUNTER.
     */
    private final String DATING_TYPE_FAST = "fast";
    private final String DATING_TYPE_FLOWER_BALL = "flowerball";
    private int starState;
    private boolean favour;
    /**
     * No constructor sets this, so it is null until setDatingType runs.
     */
    private String datingType;
    private String customScene;
    /**
     * Fixed jid strings. They contain no slash, so setJid stores them as they are and leaves res
     * untouched.
     */
    public static final String AT_CHAT_HISTORY_JID = "at";
    public static final String SYSTEM_CHAT_HISTORY_JID = "system";
    public static final String VISIT_CHAT_HISTORY_JID = "visit";
    public String famlev;
    public String age;
    public String shenlevel;
    public String zodiac;
    public int undisturbed;//关注此好友设置是否免打扰
    public int unreadMsgCount;//未读条数
    public boolean isGiftTimerRequest;
    public boolean isGiftTimerWait;
    public int isNotShowMoneyLimit;
    private String robotSessionId;
    private String robotChatIndex;
    public boolean inblacklist;
    /** The date in the older scene chat has ended / was closed by a kick-out. */
    public boolean isFinished;
    public boolean isClosed;
    public boolean blackme;
    /**
     * No constructor assigns this public field, so it is null until set directly.
     */
    public Gifts mGifts;
    /**
     * Every constructor creates this fresh and there is no setter, so callers change it through
     * the object that getRelation returns.
     */
    private Relation relation;

    public String getLastRerordContact() {
        return lastRerordContact;
    }

    public void setLastRerordContact(String lastRerordContact) {
        this.lastRerordContact = lastRerordContact;
    }

    /**
     * Creation-type codes stored in createType. The values are not contiguous. Only CREATE_NORMAL
     * and CREATE_ENCOUNTER are assigned inside this class, and the others arrive through
     * setCreateType.
     */
    public static final int CREATE_ENCOUNTER = 1;
    public static final int CREATE_NORMAL = 0;
    public static final int CREATE_BY_SYSTEM = 3;// 系统消息的会话
    public static final int CREATE_BY_SECETARY = 8;
    public static final int CREATE_BY_AT = 5;
    public static final int CREATE_BY_VISIT = 6;
    public static final int CREATE_BY_NOTICE = 9;// 通知相关的比如等级变化,领取礼物成功通知,送礼物通知
    public static final int CREATE_BY_TASK = 10;// 任务的信息[仅添加到好友列表]
    public static final int CREATE_BY_PROTECT = 11;
    public static final int CREATE_BY_LOVER = 13;

    /**
     * Leaves jid and res empty, so getFullJid returns an empty string and hashCode is the empty
     * string's hash until setJid is called.
     */
    public DateRecords() {
        id = "";
        index = "";
        jid = "";
        nick = "";
        isVip = false;
        imageFileid = "";
        place = "";
        time = 0;
        sceneName = "";
        duration = "0";
        scene = "";
        desk = "";
        sessionId = "";
        sex = "";
        distance = "";
        isprotect = "";
        lastlogin = "";
        userPopularity = "";
        myPopularity = "";
        this.isBusy = false;
        this.isSetDnd = false;
        this.isOnline = false;
        this.inviteTime = 0;
        this.partnerJid = "";
        this.partnerNick = "";
        this.partnerAvatar = "";
        myKickState = "off";
        myVipState = false;
        myDndState = "0";
        this.available = false;
        displayDateText = null;
        largePicFileid = "";
        signature = "";
        res = "";
        dateCount = 0;
        ctlPort = "";
        aduPort = "";
        pocIp = "";
        nodeid = "";
        postscript = "";
        status = -1;
        birthDay = "";
        isAppointting = false;
        state = false;
        isNeedReorder = false;
        isExistUnreadMsg = false;
        lastMsgTime = 0;
        viplevel = "";
        vauthed = "";
        isGiftTimerRequest = false;
        isGiftTimerWait = false;
        intro = "";
        isFast = false;
        isEvenShowPhotoType = false;
        lastRerordContact = "";
        isResponsed = true;
        this.createType = CREATE_NORMAL;
        areaGlobalGlmour = 0;
        areaGlobalGreet = 0;
        globalGlmour = 0;
        globalGreet = 0;
        this.starState = 0;
        this.favour = false;
        this.undisturbed = 0;
        this.isNotShowMoneyLimit = 0;
        this.inblacklist = false;
        this.blackme = false;
        this.relation = new Relation();
    }

    /**
     * Uses the same defaults as the no-argument constructor, except that jid is reset to empty and
     * then passed through setJid. An empty argument therefore leaves jid empty. For example,
     * "bob@host/pc" gives jid "bob@host" and res "/pc".
     */
    public DateRecords(String jid) {
        id = "";
        index = "";
        this.jid = "";
        nick = "";
        isVip = false;
        imageFileid = "";
        place = "";
        time = 0;
        sceneName = "";
        duration = "0";
        scene = "";
        desk = "";
        sessionId = "";
        sex = "";
        distance = "";
        isprotect = "";
        lastlogin = "";
        userPopularity = "";
        myPopularity = "";
        this.isBusy = false;
        this.isSetDnd = false;
        this.isOnline = false;
        this.inviteTime = 0;
        this.partnerJid = "";
        this.partnerNick = "";
        this.partnerAvatar = "";
        myKickState = "off";
        myVipState = false;
        myDndState = "0";
        this.available = false;
        displayDateText = null;
        largePicFileid = "";
        signature = "";
        res = "";
        dateCount = 0;
        ctlPort = "";
        aduPort = "";
        pocIp = "";
        nodeid = "";
        postscript = "";
        status = -1;
        birthDay = "";
        isAppointting = false;
        state = false;
        isNeedReorder = false;
        isExistUnreadMsg = false;
        lastMsgTime = 0;
        viplevel = "";
        isGiftTimerRequest = false;
        isGiftTimerWait = false;
        vauthed = "";
        intro = "";
        isEvenShowPhotoType = false;
        lastRerordContact = "";
        isResponsed = true;
        this.createType = CREATE_NORMAL;
        areaGlobalGlmour = 0;
        areaGlobalGreet = 0;
        globalGlmour = 0;
        globalGreet = 0;
        this.starState = 0;
        this.favour = false;
        this.undisturbed = 0;
        this.isNotShowMoneyLimit = 0;
        this.inblacklist = false;
        this.blackme = false;
        this.relation = new Relation();
        // This runs after res was cleared above, so res ends non-empty only when the argument
        // carries a resource.
        setJid(jid);
    }

    /**
     * Works like the jid-only constructor, then stores nick exactly as given. nick is never
     * blanked first, so a null argument leaves it null.
     */
    public DateRecords(String jid, String nick) {
        id = "";
        index = "";
        this.jid = "";
        isVip = false;
        imageFileid = "";
        place = "";
        time = 0;
        sceneName = "";
        duration = "0";
        scene = "";
        desk = "";
        sessionId = "";
        sex = "";
        distance = "";
        isprotect = "";
        lastlogin = "";
        userPopularity = "";
        myPopularity = "";
        this.isBusy = false;
        this.isSetDnd = false;
        this.isOnline = false;
        this.inviteTime = 0;
        this.partnerJid = "";
        this.partnerNick = "";
        this.partnerAvatar = "";
        myKickState = "off";
        myVipState = false;
        myDndState = "0";
        this.available = false;
        displayDateText = null;
        largePicFileid = "";
        signature = "";
        res = "";
        dateCount = 0;
        ctlPort = "";
        aduPort = "";
        pocIp = "";
        nodeid = "";
        postscript = "";
        status = -1;
        birthDay = "";
        isAppointting = false;
        state = false;
        isNeedReorder = false;
        isExistUnreadMsg = false;
        lastMsgTime = 0;
        viplevel = "";
        vauthed = "";
        isGiftTimerRequest = false;
        isGiftTimerWait = false;
        intro = "";
        isEvenShowPhotoType = false;
        lastRerordContact = "";
        isResponsed = true;
        this.createType = CREATE_NORMAL;
        areaGlobalGlmour = 0;
        areaGlobalGreet = 0;
        globalGlmour = 0;
        globalGreet = 0;
        this.starState = 0;
        this.favour = false;
        this.undisturbed = 0;
        this.isNotShowMoneyLimit = 0;
        this.inblacklist = false;
        this.blackme = false;
        this.relation = new Relation();
        setJid(jid);
        this.nick = nick;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setJid(String jid) {
        if (!StringUtil.isEmpty(jid)) {
            if (jid.indexOf("/") != -1) {
                setRes(jid.substring(jid.indexOf("/"), jid.length()));
                jid = jid.substring(0, jid.indexOf("/"));
            }

            this.jid = jid;
        }
    }

    /**
     * Joins the bare jid and res directly. res already carries its slash, so no separator is
     * added, and with an empty res this equals getJid.
     */
    public String getFullJid() {
        return jid + res;
    }

    public String getJid() {
        return jid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setIsVip(boolean vip) {
        this.isVip = vip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setImageFileId(String imageFileid) {
        this.imageFileid = imageFileid;
    }

    public String getImageFileId() {
        return imageFileid;
    }

    public void setDatePlace(String place) {
        this.place = place;
    }

    public String getDatePlace() {
        return place;
    }

    public void setDateTime(long startTime) {
        this.time = startTime;
    }

    public long getDateTime() {
        return this.time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return this.scene;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public String getDesk() {
        return this.desk;
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }

    public void setsceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public String getIsprotect() {
        return isprotect;
    }

    public void setIsprotect(String isprotect) {
        this.isprotect = isprotect;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setUserPopularity(String popularity) {
        this.userPopularity = popularity;
    }

    public String getUserPopularity() {
        return this.userPopularity;
    }

    /**
     * Spelled differently from its getter getMyPopularity, but both use myPopularity.
     */
    public void setMyPopularty(String popularity) {
        this.myPopularity = popularity;
    }

    public String getMyPopularity() {
        return this.myPopularity;
    }

    public void setIsBusy(boolean busy) {
        this.isBusy = busy;
    }

    public boolean isBusy() {
        return this.isBusy;
    }

    public void setIsDnd(boolean dnd) {
        this.isSetDnd = dnd;
    }

    public boolean isDnd() {
        return this.isSetDnd;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public String getDisplayDateText() {
        return displayDateText;
    }

    public void setDisplayDateText(String displayDateText) {
        this.displayDateText = displayDateText;
    }

    public void setPartnerJid(String jid) {
        this.partnerJid = jid;
    }

    public String getPartnerJid() {
        return this.partnerJid;
    }

    public void setPartnerNick(String nick) {
        this.partnerNick = nick;
    }

    public String getPartnerNick() {
        return this.partnerNick;
    }

    public void setPartnerAvatar(String avatar) {
        this.partnerAvatar = avatar;
    }

    public String getPartnerAvatar() {
        return this.partnerAvatar;
    }

    public void setInviteTime(long time) {
        this.inviteTime = time;
    }

    public long getInviteTime() {
        return this.inviteTime;
    }

    public void setMyKickState(String s) {
        this.myKickState = s;
    }

    public String getMyKickState() {
        return this.myKickState;
    }

    public void setMyVipState(boolean s) {
        this.myVipState = s;
    }

    public boolean getMyVipState() {
        return this.myVipState;
    }

    public void setMyDndState(String s) {
        this.myDndState = s;
    }

    public String getMyDndState() {
        return this.myDndState;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public void setLargePicFileid(String largePicFileid) {
        this.largePicFileid = largePicFileid;
    }

    public String getLargePicFileid() {
        return this.largePicFileid;
    }

    /**
     * Stores into signature, which is read back through getSig.
     */
    public void setSig(String signature) {
        this.signature = signature;
    }

    public String getSig() {
        return this.signature;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getPostscript() {
        return this.postscript;
    }

    public String getRes() {
        return res;
    }

    /**
     * getFullJid concatenates this value as given, so it needs its own leading slash to rebuild a
     * jid/resource string.
     */
    public void setRes(String res) {
        this.res = res;
    }

    public void setDateCount(int count) {
        this.dateCount = count;
    }

    public int getDateCount() {
        return this.dateCount;
    }

    public void setCtlPort(String p) {
        this.ctlPort = p;
    }

    public String getCtlPort() {
        return this.ctlPort;
    }

    /**
     * Stores into aduPort, which getAudioPort reads.
     */
    public void setAudioPort(String p) {
        this.aduPort = p;
    }

    public String getAudioPort() {
        return this.aduPort;
    }

    /**
     * Stores into pocIp, which getServerIp reads.
     */
    public void setServerIp(String ip) {
        this.pocIp = ip;
    }

    public String getServerIp() {
        return this.pocIp;
    }

    /**
     * Stores into nodeid, which getNode reads.
     */
    public void setNode(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNode() {
        return this.nodeid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses only the bare jid, so records that differ in res or any other field hash alike.
     * Changing jid while the record sits in a HashSet, or serves as a HashMap key, leaves it filed
     * under the old hash.
     */
    @Override
    public int hashCode() {
        return this.jid.hashCode();
    }

    public boolean isPocsupport() {
        return isPocsupport;
    }

    public void setPocsupport(boolean isPocsupport) {
        this.isPocsupport = isPocsupport;
    }

    public void setAventurePackage(AventurePackage p) {
        this.p = p;
    }

    public AventurePackage getAventurePackage() {
        return this.p;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public void setAppointtingState(boolean isAppointting) {
    }

    public boolean isAppointting() {
        return this.isAppointting;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setIsNeedReorder(boolean isNeedReorder) {
        this.isNeedReorder = isNeedReorder;
    }

    public boolean isNeedReorder() {
        return this.isNeedReorder;
    }

    public boolean getState() {
        return this.state;
    }

    public boolean isEvenShowPhotoType() {
        return isEvenShowPhotoType;
    }

    public void setEvenShowPhotoType(boolean isEvenShowPhotoType) {
        this.isEvenShowPhotoType = isEvenShowPhotoType;
    }

    /**
     * Two records are equal when both are DateRecords and their jid hash codes match. No other
     * field is compared, which keeps equals in line with hashCode.
     */
    @Override
    public boolean equals(Object dateRecord) {
        if (this == dateRecord) {
            return true;
        }
        if (!(dateRecord instanceof DateRecords)) {
            return false;
        }
        if (this.hashCode() != dateRecord.hashCode()) {
            return false;
        }

        return true;
    }

    /**
     * Independent of the public unreadMsgCount field, and neither one updates the other.
     */
    public void setIsExistUnreadMsg(boolean exist) {
        this.isExistUnreadMsg = exist;
    }

    public boolean isExistUnreadMsg() {
        return this.isExistUnreadMsg;
    }

    /**
     * Time of the last message as a long. Every constructor starts it at 0.
     */
    public void setLastMsgTime(long time) {
        this.lastMsgTime = time;
    }

    public long getLastMsgTime() {
        return this.lastMsgTime;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    /**
     * No constructor initialises isfriend, so this returns null until setIsfriend is called.
     */
    public String getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return this.intro;
    }

    public boolean isFast() {
        return isFast;
    }

    public void setFast(boolean isFast) {
        this.isFast = isFast;
    }

    /**
     * halloffame is never initialised either, so it reads null until set.
     */
    public String getHalloffame() {
        return this.halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    /**
     * lastMsg starts null, not empty.
     */
    public String getLastMsg() {
        return this.lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setCustomScene(String customScene) {
        this.customScene = customScene;
    }

    /**
     * customScene starts null, not empty.
     */
    public String getCustomScene() {
        return customScene;
    }

    public boolean isResponsed() {
        return isResponsed;
    }

    public void setResponsed(boolean isResponsed) {
        this.isResponsed = isResponsed;
    }

    /**
     * A later setDatingType call may overwrite this value. Calling this after setDatingType
     * replaces whatever datingTypeConvert chose.
     */
    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getCreateType() {
        return createType;
    }

    /**
     * Stores the type and recomputes createType right away, so the two fields agree as soon as
     * this returns.
     */
    public void setDatingType(String datingType) {
        this.datingType = datingType;

        datingTypeConvert();
    }

    public String getDatingType() {
        return this.datingType;
    }

    /**
     * Maps a null or empty type to CREATE_NORMAL and "fast" to CREATE_ENCOUNTER. Any other value,
     * such as "flowerball", leaves createType unchanged: a createType of 11 stays 11. Returns the
     * resulting createType.
     */
    public int datingTypeConvert() {
        if (TextUtils.isEmpty(this.datingType)) {
            createType = CREATE_NORMAL;
        } else if (DATING_TYPE_FAST.equals(datingType)) {
            createType = CREATE_ENCOUNTER;
        }

        return this.createType;
    }

    /**
     * The four glamour and greet counters all start at 0 and are plain stored values.
     */
    public int getAreaGlobalGlmour() {
        return areaGlobalGlmour;
    }

    public void setAreaGlobalGlmour(int areaGlobalGlmour) {
        this.areaGlobalGlmour = areaGlobalGlmour;
    }

    public int getAreaGlobalGreet() {
        return areaGlobalGreet;
    }

    public void setAreaGlobalGreet(int areaGlobalGreet) {
        this.areaGlobalGreet = areaGlobalGreet;
    }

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

    public int getStarState() {
        return starState;
    }

    public void setStarState(int starState) {
        this.starState = starState;
    }

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    /**
     * Returns the same Relation instance each time, the one made by the constructor.
     */
    public Relation getRelation() {
        return relation;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * robotSessionId and robotChatIndex are never initialised, so both read null until set.
     */
    public String getRobotSessionId() {
        return robotSessionId;
    }

    public void setRobotSessionId(String robotSessionId) {
        this.robotSessionId = robotSessionId;
    }

    public String getRobotChatIndex() {
        return robotChatIndex;
    }

    public void setRobotChatIndex(String robotChatIndex) {
        this.robotChatIndex = robotChatIndex;
    }

    /**
     * Starts as an empty string, not null.
     */
    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }
}
