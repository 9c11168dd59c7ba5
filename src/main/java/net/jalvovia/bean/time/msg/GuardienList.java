/*
 * One guardian of a user: the guardian's username, nick, sex, small avatar and the time guarding
 * started. Each field has a plain getter and setter, and none is checked or derived.
 */
package net.jalvovia.bean.time.msg;

/**
 * One guardian of a user.
 */
public class GuardienList {
    private String username;
    private String nick;
    private String sex;
    private String small_avatar;
    /**
     * The start time is a long, unlike the int times of moments and comments; the unit is not set
     * here.
     */
    private long starttime;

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

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

}
