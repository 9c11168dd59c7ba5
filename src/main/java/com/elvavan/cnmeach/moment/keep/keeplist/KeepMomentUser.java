/*
 * Plain data holder for the author of a collected moment: setters fill it and getters read it
 * back, with no logic of its own.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

/**
 * The author of a collected moment (get_keepmoment row).
 */
public class KeepMomentUser {

    private String username;
    private String nick;
    private String sex;
    /**
     * Age is held as text, as sex is, so a caller that needs a number must parse it.
     */
    private String age;
    private String small_avatar;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }
}
