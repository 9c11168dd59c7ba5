/*
 * Plain holder for one listed user: name, nickname, sex, age, city, small avatar, a video-auth
 * flag and a vip flag, each with a getter and a setter.
 */
package com.elvavan.cnmeach.fragment.first;

/**
 * One user of the home tab list (getUserForHomes).
 */
public class FirstPageUser {

    private String username;
    private String nick;
    private String sex;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real age of 0.
     */
    private int age;
    private String city;
    private String smallAvatar;
    /**
     * Kept as text, not a boolean. Its getter is named like a boolean test but returns this
     * string, so callers must compare the value itself.
     */
    private String vauthed;
    /**
     * Defaults to false when never set.
     */
    private boolean vip;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    /** "1" when the user is video-authenticated. */
    public String isVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
