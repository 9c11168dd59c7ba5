/*
 * Serializable record of one package, holding a type code and text fields for price, duration,
 * people, the three times, the VIP price, gold, the owner's nick and jid, an image file id and a
 * description. The constructor sets type to -1, which matches none of the package constants. It
 * also sets every String field to empty, so getters return empty text rather than null until a
 * setter stores something else. Values are kept exactly as passed in, with no parsing or
 * validation.
 */
package net.dalrira;

import java.io.Serializable;

public class ConsumePackage implements Serializable {
    private static final long serialVersionUID = -2124324082873139069L;
    /**
     * These are package type codes 0 to 4 for setType. A fresh package keeps -1 until one of them
     * is stored.
     */
    public static int VIP_PACKAGE = 0;
    public static int KICK_PRIV_PACKAGE = 1;
    public static int ADVERTISE_PACKAGE = 2;
    public static int SUBSCRIBE_PACKAGE = 3;
    public static int RECHARGE_PACKAGE = 4;
    private int type;
    private String id;
    /**
     * Prices, counts and times are plain strings, and nothing here converts or validates them.
     */
    private String price;
    private String day;
    private String people;
    private String expiredtime;
    private String effectime;
    private String buytime;
    private String vipPrice;
    private String gold;
    private String nick;
    private String jid;
    private String fileid;
    private String description;

    /**
     * Every String field is set to empty and type to -1, so a package built here and never filled
     * reads as untyped and blank.
     */
    public ConsumePackage() {
	id = "";
	price = "";
	day = "";
	type = -1;
	people = "";
	expiredtime = "";
	effectime = "";
	buytime = "";
	vipPrice = "";
	gold = "";
	nick = "";
	jid = "";
	fileid = "";
	description = "";
    }

    public void setType(int type) {
	this.type = type;
    }

    public int getType() {
	return this.type;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getId() {
	return this.id;
    }

    public void setPrice(String p) {
	this.price = p;
    }

    public String getPrice() {
	return this.price;
    }

    public void setDay(String day) {
	this.day = day;
    }

    public String getDay() {
	return this.day;
    }

    public void setPeople(String p) {
	this.people = p;
    }

    public String getPeople() {
	return this.people;
    }

    public void setExpiredtime(String time) {
	this.expiredtime = time;
    }

    public String getExpiredtime() {
	return this.expiredtime;
    }

    /**
     * Pairs with getEffectTime, whose spelling differs. Both use the effectime field.
     */
    public void setEffecTime(String effectime) {
	this.effectime = effectime;
    }

    public String getEffectTime() {
	return this.effectime;
    }

    /**
     * Read back through getBuyTime, which is spelled differently.
     */
    public void setBuytime(String t) {
	this.buytime = t;
    }

    public String getBuyTime() {
	return this.buytime;
    }

    public void setVipPrice(String price) {
	this.vipPrice = price;
    }

    public String getVipPrice() {
	return this.vipPrice;
    }

    public void setGold(String gold) {
	this.gold = gold;
    }

    public String getGold() {
	return this.gold;
    }

    public void setNick(String nick) {
	this.nick = nick;
    }

    public String getNick() {
	return this.nick;
    }

    public void setJid(String jid) {
	this.jid = jid;
    }

    public String getJid() {
	return this.jid;
    }

    /**
     * Stores into fileid, which is read back through getImageFileId.
     */
    public void setImageFileId(String id) {
	this.fileid = id;
    }

    public String getImageFileId() {
	return this.fileid;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return this.description;
    }
}
