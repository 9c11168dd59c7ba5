/*
 * Holds one hall-of-fame entry as plain mutable properties. Each field is reached only through its
 * getter and setter pair, except sortIndex, which callers read and write directly. No setter
 * checks or converts its argument, so any value, null included, is stored as given, and the object
 * can be written out through Java serialization.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One member of the hall of fame, or a padding cell of its group (hobby = group name, job = group level).
 */
public class ALCelebrity implements Serializable {

	private String nickname;
	private String city;
	private String avatar;
	private String photo;
	private String title;
	private int age;
	private int level;
	private String height;
	private String hobby;
	private String job;
	private boolean online;
	/**
	 * Starts as an empty list rather than null, so getPhotos has a list to iterate before anything
	 * is set. setPhotos keeps the caller's list object itself, and getPhotos hands back that same
	 * object, so changes made through either reference show up in this entry.
	 */
	private ArrayList photos = new ArrayList();
	private boolean vip;
	/**
	 * Has no accessor and keeps the default 0 until a caller assigns it.
	 */
	public int sortIndex;
	private String forbidden;
	private String golden;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public ArrayList getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList photos) {
		this.photos = photos;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getForbidden() {
		return forbidden;
	}

	public void setForbidden(String forbidden) {
		this.forbidden = forbidden;
	}

	public String getGolden() {
		return golden;
	}

	public void setGolden(String golden) {
		this.golden = golden;
	}

}
