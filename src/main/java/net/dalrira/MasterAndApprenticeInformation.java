/*
 * Describes one participant in a master and apprentice relation as a serializable bean: profile
 * fields, level and experience counters, progress percentages, VIP and star markers, the
 * fire-master costs, a status and a timeline list. Most accessors store and return values
 * unchanged. setJid cuts the jid at its first slash, and the timeline accessors create an empty
 * list on demand so callers never read a null list. The static gender codes are what isMale and
 * isFemale compare against.
 */
package net.dalrira;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MasterAndApprenticeInformation implements Serializable {

	private static final long serialVersionUID = -6651938520403545561L;
	
	/**
	 * Plain int codes from 0 to 3; viplevel defaults to 0, the same value as VIP_NONE.
	 */
	public static final int VIP_NONE = 0;
    public static final int VIP1 = 1;
    public static final int VIP2 = 2;
    public static final int VIP3 = 3;
    
    /**
     * Any stored gender other than these two makes both isMale and isFemale return false.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    
    /**
     * These strings default to empty, while halloffame, sig, status and apprenticesCount default
     * to null, so only the latter are null on a fresh instance.
     */
    private String jid = "";
    private String avatar = "";
    private String nickname = "";
    private String title = "";
    private int gender = MasterAndApprenticeInformation.GENDER_MALE;
    private int age = 0;

    private int famouslevel;
    
    private int level = 0;
    private int exp = 0;
    private int nextExp = 0;
    private int glaprecent = 0;//魅力进度
    /**
     * Starts at -1 rather than 0, so a fresh instance differs from one where 0 was explicitly set.
     */
    private int vauthed = -1; // Vip认证
    private int nextconsume;//自己离下级徒弟需要消费的数据
    private int nextgla;//自己离下级徒弟需要魅力的数据
    private int consumeprecent;
    private String halloffame; // 名人堂
    
    private int viplevel = 0;
    
    private String nextLevel = "";
    
    private int targetlevel = 0;
    
    private boolean isGraduate;
    
    private ArrayList<MasterAndApprenticeTimeLine> timeLineList;
    
    private ApprenticeStatus status;
    private String apprenticesCount;

    /**
     * 个性签名
     */
    private String sig;
    
    /**
     * 明星标识，0表示非明星
     */
    private int starState = 0;
    
    /**
     * 开除徒弟逆出师所需金币
     */
    private String fireMasterGold = "";
    
    /**
     * 开除徒弟逆出师所需银币
     */
    private String fireMasterYinbi = "";
    
    /**
     * 开除徒弟逆出师扣除经验
     */
    private String fireMasterExp = "";
    
    
    public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public void setNextconsume(int nextconsume) {
		this.nextconsume = nextconsume;
	}

	public int getNextconsume() {
		return nextconsume;
	}
   
    
	public void setNextgla(int nextgla) {
		this.nextgla = nextgla;
	}

	public int getNextgla() {
		return nextgla;
	}
	
	public void setConsumeprecent(int consumeprecent) {
		this.consumeprecent = consumeprecent;
	}

	public int getConsumeprecent() {
		return consumeprecent;
	}
    
    public void setGlaprecent(int glaprecent) {
		this.glaprecent = glaprecent;
	}

	public int getGlaprecent() {
		return glaprecent;
	}
    
    
	public String getJid() {
        return jid;
    }

    /**
     * Keeps only the part before the first slash, so "user@host/res" becomes "user@host". A jid
     * with no slash is kept whole. Null or empty input fails the TextUtils.isEmpty check, skips
     * the trim and is stored as given.
     */
    public void setJid(String jid) {
        this.jid = jid;
        if (!TextUtils.isEmpty(this.jid)) {
            int pos = this.jid.indexOf("/");
            if (pos != -1)
                this.jid = this.jid.substring(0, pos);
        }
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getGender() {
        return gender;
    }

    /**
     * Since gender defaults to GENDER_MALE, a fresh instance reports male here.
     */
    public boolean isMale() {
        return gender == GENDER_MALE;
    }
    
    public boolean isFemale() {
        return gender == GENDER_FEMALE;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }
    
    public boolean isGraduate() {
        return isGraduate;
    }

    public void setGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
    }

    /**
     * Creates and keeps an empty list on the first call if none is set, so the result is never
     * null. It is the live list: adding to it changes this object.
     */
    public ArrayList<MasterAndApprenticeTimeLine> getTimeLineList() {
        if (timeLineList == null)
            timeLineList = new ArrayList<MasterAndApprenticeTimeLine>();
        return timeLineList;
    }

    /**
     * A null argument becomes a new empty list, so the list is still never null; a non-null list
     * is stored by reference, not copied.
     */
    public void setTimeLineList(ArrayList<MasterAndApprenticeTimeLine> timeLineList) {
        if (timeLineList == null)
            this.timeLineList = new ArrayList<MasterAndApprenticeTimeLine>();
        else
            this.timeLineList = timeLineList;
    }
    
    /**
     * Creates the list lazily, as getTimeLineList does, then appends; ArrayList accepts
     * duplicates, so adding the same entry twice stores it twice.
     */
    public void addTimeLine(MasterAndApprenticeTimeLine timeLine) {
        if (timeLineList == null)
            timeLineList = new ArrayList<MasterAndApprenticeTimeLine>();
        timeLineList.add(timeLine);
    }

    /**
     * ArrayList.remove(Object) drops only the first element equal to timeLine and does nothing if
     * none matches; when no list exists yet, this is a no-op and does not create one.
     */
    public void removeTimeLine(MasterAndApprenticeTimeLine timeLine) {
        if (timeLineList != null)
            timeLineList.remove(timeLine);
    }


	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVauthed() {
		return vauthed;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public void setStatus(ApprenticeStatus status) {
		this.status = status;
	}

	public ApprenticeStatus getStatus() {
		return status;
	}

	public void setTargetlevel(int targetlevel) {
		this.targetlevel = targetlevel;
	}

	public int getTargetlevel() {
		return targetlevel;
	}

	/**
	 * The apprentice count is kept as text, unlike the int level and exp counters.
	 */
	public void setApprenticesCount(String apprenticesCount) {
		this.apprenticesCount = apprenticesCount;
	}

	public String getApprenticesCount() {
		return apprenticesCount;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getSig() {
		return sig;
	}

	public int getStarState() {
		return starState;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public String getFireMasterGold() {
		return fireMasterGold;
	}

	/**
	 * All three fire-master cost values are strings defaulting to empty, so callers must parse
	 * them before any arithmetic.
	 */
	public void setFireMasterGold(String fireMasterGold) {
		this.fireMasterGold = fireMasterGold;
	}

	public String getFireMasterYinbi() {
		return fireMasterYinbi;
	}

	public void setFireMasterYinbi(String fireMasterYinbi) {
		this.fireMasterYinbi = fireMasterYinbi;
	}

	public String getFireMasterExp() {
		return fireMasterExp;
	}

	public void setFireMasterExp(String fireMasterExp) {
		this.fireMasterExp = fireMasterExp;
	}

   

}
