/*
 * Describes one item that appears in a plaza: a red packet, a gold egg with a reward kind, or
 * another EGGTYPE value. Besides the type and id it keeps a countdown in seconds, a background
 * choice, reward amounts, image and sound references, and the plaza group. One constructor fills
 * the reward fields and another fills the countdown, background and gold; the rest are set through
 * setters afterwards.
 */
package net.dalrira;

import java.io.Serializable;

public class GoldEgg implements Serializable{
	
	/**
	 * The type field holds one of these values and is null after the no-argument constructor until
	 * setType runs.
	 */
	public enum EGGTYPE {
		REDPACKET,GOLDEGG,GOLDEGG_GOLD,GOLDEGG_GIFT,GOLDEGG_EXP,GOLDEGG_GLAMOUR,GOLDEGG_BADGE,GOLDEGG_JINDOU,MERRY_CHRISTMAS_PEOPLE_COME
	}
	
	/**
	 * Values for group; group starts at 0, so an egg counts as GROUP_NORMAL_PLAZA until setGroup
	 * changes it.
	 */
	public static final int GROUP_NORMAL_PLAZA = 0;
	public static final int GROUP_ORG_PLAZA = 1;
	
	private static final long serialVersionUID = -1633532236549804819L;
	private String id;
	private String desc;
	private EGGTYPE type;
	private int seconds = 0; // 决定以后爆炸的秒 针对于金蛋时
	private int raining = -1;// 决定起什么背景图 针对于红包
	private String egg;// 鸡蛋图片
	private String egg_b;//打开蛋的背景
	private String egg_t;//打开的蛋
	private String hit;//打蛋的动画
	private String pic;//服务器图片绝对地址
	
	private String soundhit;//敲的声音
	private String soundbroken;//破碎的声音

	private int gold = 0; // 决定爆炸后金蛋影响的目标（金币） 针对于金蛋时
	private int yinbi = 0; // 决定爆炸后现金影响的目标 针对于金蛋时
	private int giftid = 0; // 决定爆炸后礼物影响的目标（礼物id） 针对于金蛋时
	private int exp = 0; // 决定爆炸后经验影响的目标（经验） 针对于金蛋时
	private int glamour = 0; // 决定爆炸后魅力影响的目标（魅力） 针对于金蛋时
	private String badge;// 决定爆炸后徽章的目标（徽章id）
	private String ani;//显示在头像上的动画
	
	private int group = 0;
	private boolean isGoingUp = false;
	
	/**
	 * Leaves type, id and every String field null, raining at -1 and the other numbers at 0.
	 */
	public GoldEgg(){}

	/**
	 * The only place exp, glamour and badge are written, since they have no setters; type comes
	 * before the last argument, which is stored in seconds.
	 */
	public GoldEgg(String id, int gold, int giftid, int exp, int glamour,
			String badge,EGGTYPE type, int second){
		this.type = type;
		this.id = id;
		this.gold = gold;
		this.giftid = giftid;
		this.exp = exp;
		this.glamour = glamour;
		this.badge = badge;
		this.seconds = second;
	}
	
	/**
	 * Leaves giftid, exp, glamour and yinbi at 0 and badge null; only countdown, background, gold,
	 * type and id are filled.
	 */
	public GoldEgg(String id, int seconds, int raining,
			int gold,EGGTYPE type) {
		super();
		this.type = type;
		this.id = id;
		this.seconds = seconds;
		this.raining = raining;
		this.gold = gold;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public EGGTYPE getType() {
		return type;
	}

	public void setType(EGGTYPE type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}
	public int getSeconds() {
		return seconds;
	}
	public int getRaining() {
		return raining;
	}

	public void setRaining(int raining) {
		this.raining = raining;
	}

	public void setGiftid(int giftid) {
		this.giftid = giftid;
	}

	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getGiftid() {
		return giftid;
	}

	public int getExp() {
		return exp;
	}

	public int getGlamour() {
		return glamour;
	}

	public String getBadge() {
		return badge;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getGroup() {
		return group;
	}

	public void setYinbi(int yinbi) {
		this.yinbi = yinbi;
	}

	public int getYinbi() {
		return yinbi;
	}
	
	/**
	 * Lists type, id, countdown, background and the reward numbers, but not yinbi, desc, group or
	 * the image and sound fields.
	 */
	@Override
	public String toString() {
		return "GoldEgg [type=" + type + ", id=" + id + ", seconds=" + seconds
				+ ", raining=" + raining + ", gold=" + gold + ", giftid="
				+ giftid + ", exp=" + exp + ", glamour=" + glamour + ", badge="
				+ badge + "]";
	}

	public String getSoundhit() {
		return soundhit;
	}

	public void setSoundhit(String soundhit) {
		this.soundhit = soundhit;
	}

	public String getSoundbroken() {
		return soundbroken;
	}

	public void setSoundbroken(String soundbroken) {
		this.soundbroken = soundbroken;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public boolean isGoingUp() {
		return isGoingUp;
	}

	public void setGoingUp(boolean isGoingUp) {
		this.isGoingUp = isGoingUp;
	}

	public String getEgg() {
		return egg;
	}

	public void setEgg(String egg) {
		this.egg = egg;
	}

	public String getEgg_t() {
		return egg_t;
	}

	public void setEgg_t(String egg_t) {
		this.egg_t = egg_t;
	}

	public String getEgg_b() {
		return egg_b;
	}

	public void setEgg_b(String egg_b) {
		this.egg_b = egg_b;
	}

	public String getHit() {
		return hit;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}
	
	public void setSeconds(int s){
		seconds = s;
	}
	
	public void setDesc(String desc){
		this.desc = desc;
	}
	
	public String getDesc(){
		return desc;
	}

	public String getAni() {
		return ani;
	}

	public void setAni(String ani) {
		this.ani = ani;
	}
	
	/**
	 * Public field with no accessor; it starts false and is read and written directly.
	 */
	public boolean isForShow = false;
}
