/*
 * Holds one message's data as a serializable value object: the sender's identity and ranks, the
 * body and its display colours, a few display flags, and optional attachments such as a magic
 * item, game objects, sworn-complete records, voice flowers and two sets of sender and receiver
 * nicks and avatars. Data comes in through the constructor or setters and goes out through
 * getters. The only outside call is in isMale, which uses TextUtils. Identity rests on id alone:
 * equals and hashCode read only id, so instances with equal ids match in hash-based collections
 * whatever else they hold.
 */
package com.elvavan.cnmeach.newpack.plazanet;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.TweetGame;
import net.dalrira.TweetTruewords;

public class Tweet implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible edits;
     * changing it makes Java serialization reject those stored forms with InvalidClassException.
     */
    private static final long serialVersionUID = 7681809171589314878L;
    /**
     * -1 marks an id that neither the constructor nor setId has set; because equals compares only
     * id, any two such instances are equal.
     */
    private long id = -1;
    /**
     * The strings from username through type start as empty rather than null, so their getters
     * return "" until set; the constructor and setters still store null if given it.
     */
    private String username = "";
    private String vip = "";
    private String goldlevel = "";
    private String goldlevelname = "";
    private String vauthed = "";
    private String nick = "";
    private String avatar = "";
    private String time = "";
    private String color = "";
    private String color2 = "";
    private String body = "";
    private String topmost = "";
    private String type = "";
    /**
     * Unlike the strings above, notify, subtype and the reference fields below default to null.
     */
    private String notify;
    private String subtype;

    private MagicItem magicItem;// 魔法表情的定义
    private String title;// 带有公告提示的推文才有的标题
    private String titlecolor;// 公告标题颜色
    private String coming;// 公告来源

    /**
     * Public with no accessors, so callers read and write it directly; toString does not print it.
     */
    public String bubble;
    /**
     * Starts at 0, as do the int fields further down that have no initializer.
     */
    private int raining = 0;
    private String giftid;
    private String halloffame;
    private String meililevel;
    private String nvshenlevel;
    private String orgname;
    private SwornComplete swornComplete;
    /**
     * Starts empty and its setter refuses null, so getSwornCompleteList never returns null; the
     * getter hands back this same list object, so a caller's changes to it show up here.
     */
    private ArrayList<SwornComplete> swornCompleteList = new ArrayList<SwornComplete>();
    /**
     * Of these three flags only isMagicPlay starts true.
     */
    private boolean isNew = false;
    private boolean isMagicPlay = true;
    private boolean isAnimationRun = false;

    private TweetGame tweetGame;// 猜数字
    /**
     * Public and without accessors, like bubble; toString prints tweetGame but not this field.
     */
    public TweetGame maoXianGame;
    private TweetTruewords tweetTruewords;// 真心话

    private String group;// 是否是讨论组上行
    private String orgrank;// 工会得分
    private String audioLen; //语音秒数（猜歌语音模式使用）
    private String audioUrl; //语音ID（猜歌语音模式使用）
    private int hot;
    private String jindou;
    private String glod;
    private String flowers;
    private int freeCount;
    private VoiceFlowers voiceFlowers;

    private String orgId; //公会id

    private String identify;
    private String identifyColor;

    private String teamName; //小队名称
    private String palaceSendNick;
    private String palaceRecvNick;

    private String palaceSendAvatar;
    private String palaceRecvAvatar;

    /** *******七夕活动********* */
    private String qixiSendNick;
    private String qixiRecvNick;
    private String qixiSendAvatar;
    private String qixiRecvAvatar;

    private String sex;    //插旗换旗

    private int starState; //猜歌模式星级

    private int idCard; // roomid
    private int animate;  // 0:灰色；1:彩色

    /**
     * Both counts are kept as strings and start as "0" rather than null or empty.
     */
    private String heartCount = "0";
    private String playCount = "0";

    private int shenLevel;//神等级
    private int famouslevel;
    private int fameLv;
    /**
     * @return the goldlevel
     */
    public String getGoldlevel() {
        return goldlevel;
    }

    /**
     * @param goldlevel the goldlevel to set
     */
    public void setGoldlevel(String goldlevel) {
        this.goldlevel = goldlevel;
    }

    /**
     * @return the goldlevelname
     */
    public String getGoldlevelname() {
        return goldlevelname;
    }

    /**
     * @param goldlevelname the goldlevelname to set
     */
    public void setGoldlevelname(String goldlevelname) {
        this.goldlevelname = goldlevelname;
    }

    /**
     * @return the hot
     */
    public int getHot() {
        return hot;
    }

    /**
     * @param hot the hot to set
     */
    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setVoiceFlowers(VoiceFlowers voiceFlowers){
        this.voiceFlowers =  voiceFlowers;
    }
    /**
     * Null until setVoiceFlowers is called with a value, so callers must handle null before
     * reading its file ids or count.
     */
    public VoiceFlowers getVoiceFlowers(){
        return voiceFlowers;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getGlod() {
        return glod;
    }

    public void setGlod(String glod) {
        this.glod = glod;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    /**
     * @return the notify
     */
    public String getNotify() {
        return notify;
    }

    /**
     * @param notify the notify to set
     */
    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the vip
     */
    public String getVip() {
        return vip;
    }

    /**
     * @param vip the vip to set
     */
    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Returns -1 until an id has been set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTopmost() {
        return topmost;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    /**
     * Null unless set; toString prints it through its own toString.
     */
    public MagicItem getMagicItem() {
        return magicItem;
    }

    public void setMagicItem(MagicItem magicItem) {
        this.magicItem = magicItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getComing() {
        return coming;
    }

    public void setComing(String coming) {
        this.coming = coming;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isMagicPlay() {
        return isMagicPlay;
    }

    public void setMagicPlay(boolean isMagicPlay) {
        this.isMagicPlay = isMagicPlay;
    }

    public int getRaining() {
        return raining;
    }

    public void setRaining(int raining) {
        this.raining = raining;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public boolean isAnimationRun() {
        return isAnimationRun;
    }

    public void setAnimationRun(boolean isAnimationRun) {
        this.isAnimationRun = isAnimationRun;
    }

    public String getHalloffame() {
        return halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    public String getMeililevel() {
        return meililevel;
    }

    public void setMeililevel(String meililevel) {
        this.meililevel = meililevel;
    }

    public String getNvshenlevel() {
        return nvshenlevel;
    }

    public void setNvshenlevel(String nvshenlevel) {
        this.nvshenlevel = nvshenlevel;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public TweetGame getTweetGame() {
        return tweetGame;
    }

    public void setTweetGame(TweetGame tweetGame) {
        this.tweetGame = tweetGame;
    }

    public TweetTruewords getTweetTruewords() {
        return tweetTruewords;
    }

    public void setTweetTruewords(TweetTruewords tweetTruewords) {
        this.tweetTruewords = tweetTruewords;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getOrgrank() {
        return orgrank;
    }

    public void setOrgrank(String orgrank) {
        this.orgrank = orgrank;
    }

    public void setAudioLen(String audioLen) {
        this.audioLen = audioLen;
    }

    public String getAudioLen() {
        return audioLen;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setStarState(int state) {
        this.starState = state;
    }

    public int getStarState() {
        return starState;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Stores the given text as identify; its colour is set separately through setIdentifyColor.
     */
    public void setIdentify(String msg) {
        this.identify = msg;
    }

    public void setIdentifyColor(String color) {
        this.identifyColor = color;
    }

    public String getIdentify() {
        return identify;
    }

    public String getIdentifyColor() {
        return identifyColor;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }


    /**
     * Null until a non-null value has been passed to setSwornComplete.
     */
    public SwornComplete getSwornComplete() {
        return swornComplete;
    }

    /**
     * Null is ignored, so once a value is set it can't be cleared through this setter; passing
     * null keeps whatever is held, which starts as null.
     */
    public void setSwornComplete(SwornComplete swornComplete) {
        if (swornComplete != null) {
            this.swornComplete = swornComplete;
        }
    }

    public ArrayList<SwornComplete> getSwornCompleteList() {
        return swornCompleteList;
    }

    /**
     * Ignores null so the field keeps at least its empty default; a non-null list is stored by
     * reference, not copied.
     */
    public void setSwornCompleteList(ArrayList<SwornComplete> swornCompleteList) {
        if (swornCompleteList != null) {
            this.swornCompleteList = swornCompleteList;
        }
    }

    /**
     * Returns its argument, or a fresh empty list when given null, so callers can iterate without
     * a null check. The parameter shadows the field of the same name, so this instance's state is
     * neither read nor changed.
     */
    public ArrayList<Object> checkArrayListObject(ArrayList<Object> swornCompleteList) {
        if (swornCompleteList == null) {
            return new ArrayList<Object>();
        }
        return swornCompleteList;
    }

    public int getIdCard() {
        return idCard;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public int getAnimate() {
        return animate;
    }

    /**
     * Any int is stored; values other than the 0 and 1 described on the field are not rejected
     * here.
     */
    public void setAnimate(int animate) {
        this.animate = animate;
    }

    public String getPalaceSendNick() {
        return palaceSendNick;
    }

    public void setPalaceSendNick(String palaceSendNick) {
        this.palaceSendNick = palaceSendNick;
    }

    public String getPalaceRecvNick() {
        return palaceRecvNick;
    }

    public void setPalaceRecvNick(String palaceRecvNick) {
        this.palaceRecvNick = palaceRecvNick;
    }

    public String getPalaceSendAvatar() {
        return palaceSendAvatar;
    }

    public void setPalaceSendAvatar(String palaceSendAvatar) {
        this.palaceSendAvatar = palaceSendAvatar;
    }

    public String getPalaceRecvAvatar() {
        return palaceRecvAvatar;
    }

    public void setPalaceRecvAvatar(String palaceRecvAvatar) {
        this.palaceRecvAvatar = palaceRecvAvatar;
    }

    /**
     * A null argument replaces the "0" default, so getHeartCount can then return null;
     * setPlayCount behaves the same way.
     */
    public void setHeartCount(String heartCount) {
        this.heartCount = heartCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getHeartCount() {
        return heartCount;
    }

    public String getPlayCount() {
        return playCount;
    }


    public int getFameLv() {
        return fameLv;
    }

    /**
     * fameLv and famouslevel are two separate ints; neither is derived from the other.
     */
    public void setFameLv(int level) {
        this.fameLv = level;
    }

    public int getFamouslevel() {
        return famouslevel;
    }

    public void setFamouslevel(int level) {
        this.famouslevel = level;
    }


    public String getQixiSendNick() {
        return qixiSendNick;
    }

    public void setQixiSendNick(String qixiSendNick) {
        this.qixiSendNick = qixiSendNick;
    }

    public String getQixiRecvNick() {
        return qixiRecvNick;
    }

    public void setQixiRecvNick(String qixiRecvNick) {
        this.qixiRecvNick = qixiRecvNick;
    }

    public String getQixiSendAvatar() {
        return qixiSendAvatar;
    }

    public void setQixiSendAvatar(String qixiSendAvatar) {
        this.qixiSendAvatar = qixiSendAvatar;
    }

    public String getQixiRecvAvatar() {
        return qixiRecvAvatar;
    }

    public void setQixiRecvAvatar(String qixiRecvAvatar) {
        this.qixiRecvAvatar = qixiRecvAvatar;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getShenLevel() {
        return shenLevel;
    }

    public void setShenLevel(int shenLevel) {
        this.shenLevel = shenLevel;
    }

    /**
     * True only for the exact, case-sensitive value "male": null, "" and "Male" all give false.
     * The TextUtils.isEmpty check runs first, so equals is never called on a null sex.
     */
    public boolean isMale() {
        return !TextUtils.isEmpty(sex) && sex.equals("male");
    }

    /**
     * Leaves every field at its declared default, for example id -1, body "" and heartCount "0".
     */
    public Tweet() {

    }

    /**
     * Sets only these eleven fields; color2, goldlevel and the rest keep their defaults. Arguments
     * are stored as given, so a null here replaces an empty-string default.
     */
    public Tweet(long id, String username, String vip, String vauthed,
                 String nick, String avatar, String time, String color,
                 String body, String topmost, String type) {
        super();
        this.id = id;
        this.username = username;
        this.vip = vip;
        this.vauthed = vauthed;
        this.nick = nick;
        this.avatar = avatar;
        this.time = time;
        this.color = color;
        this.body = body;
        this.topmost = topmost;
        this.type = type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        // The hash is id cast to int, which keeps its low 32 bits: id 5 gives 5 and id 4294967297
        // gives 1. This agrees with equals, which compares only id, so equal tweets always share a
        // hash.
        return (int) id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a plain Tweet even
        // when the ids match.
        if (getClass() != obj.getClass())
            return false;
        Tweet other = (Tweet) obj;
        // Only id decides equality; body, nick and every other field are ignored.
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints the fields up to teamName only; bubble, hot, the palace and qixi names and
        // avatars, voiceFlowers, the sworn-complete data and the later fields are left out.
        return "Tweet [id=" + id + ", username=" + username + ", vip=" + vip
                + ", vauthed=" + vauthed + ", nick=" + nick + ", avatar="
                + avatar + ", time=" + time + ", color=" + color + ", body="
                + body + ", topmost=" + topmost + ", type=" + type
                + ", notify=" + notify + ", subtype=" + subtype + ", title="
                + title + ", titlecolor=" + titlecolor + ", coming=" + coming
                + ", magicItem=" + magicItem + ", raining=" + raining
                + ", giftid=" + giftid + ", halloffame=" + halloffame
                + ", meililevel=" + meililevel + ", nvshenlevel=" + nvshenlevel
                + ", orgname=" + orgname + ", isNew=" + isNew
                + ", isMagicPlay=" + isMagicPlay + ", isAnimationRun="
                + isAnimationRun + ", tweetGame=" + tweetGame
                + ", tweetTruewords=" + tweetTruewords + ", group=" + group
                + ", orgrank=" + orgrank
                + ",teamName = " + teamName
                + "]";
    }
}
