/*
 * Holds the data for a user's profile card. Avatar, nick, glamour and photo count are strings,
 * while experience, gold level, verification and user attributes are objects. No field is given an
 * initial value, so each getter returns null until its setter has run.
 */
package net.dalrira;

import java.io.Serializable;

public class MyVcard implements Serializable{
    private String avatar;
    private String glamour;
    private String nick;
    /**
     * The object fields store the references passed to their setters, so later changes to those
     * objects show through this card.
     */
    private Exp exp;
    private GoldLevels levels;
    private Vauthed vauthed;
    /**
     * Kept as a string, so any arithmetic on the count needs the caller to parse it first.
     */
    private String photoCount;
    private UserAttr userAttr;

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getGlamour() {
        return glamour;
    }
    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }
    public Exp getExp() {
        return exp;
    }
    public void setExp(Exp exp) {
        this.exp = exp;
    }
    public GoldLevels getLevels() {
        return levels;
    }
    public void setLevels(GoldLevels levels) {
        this.levels = levels;
    }
    public String getNick() {
        return nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public Vauthed getVauthed() {
        return vauthed;
    }
    public void setVauthed(Vauthed vauthed) {
        this.vauthed = vauthed;
    }
	public UserAttr getUserAttr() {
		return userAttr;
	}
	public void setUserAttr(UserAttr userAttr) {
		this.userAttr = userAttr;
	}
    
}
