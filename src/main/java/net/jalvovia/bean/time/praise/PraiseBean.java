/*
 * Flat record of one user who praised a moment. It carries the same profile fields as MomentUser,
 * plus imgUrl for the face picture. Unlike MomentUser it is not Parcelable, so it cannot be put
 * into an Intent extra as it is.
 */
package net.jalvovia.bean.time.praise;

/**
 * A user who praised (faced) a moment, with the face picture.
 */
public class PraiseBean {
    private String username;
    private String nick;
    private String sex;
    private String age;
    private String small_avatar;
    /**
     * The picture sent with the praise; it is separate from small_avatar, which is the user's own
     * avatar.
     */
    private String imgUrl;
    /**
     * False by default when the value was never set.
     */
    private boolean userVIP;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isUserVIP() {
        return userVIP;
    }

    public void setUserVIP(boolean userVIP) {
        this.userVIP = userVIP;
    }

}
