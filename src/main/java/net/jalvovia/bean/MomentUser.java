/*
 * Parcelable author record for moments and comments, so instances can be put into Intents and
 * Bundles. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * with the same types, or every field after the first mismatch is read wrongly. The platform
 * rebuilds instances through CREATOR.
 */
package net.jalvovia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a moment or comment (JSON "user").
 */
public class MomentUser implements Parcelable {
    private String username;
    private String jid;
    private String nick;
    private String sex;
    /**
     * Age is kept as text; nothing here parses or checks it.
     */
    private String age;
    private String small_avatar;
    private boolean userVIP;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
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

    public boolean isUserVIP() {
        return userVIP;
    }

    public void setUserVIP(boolean userVIP) {
        this.userVIP = userVIP;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.jid);
        dest.writeString(this.nick);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.small_avatar);
        // The flag is written as a byte, 1 for true and 0 for false; the reader takes any nonzero
        // byte as true.
        dest.writeByte(this.userVIP ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor: the strings stay null and userVIP false until they are set.
     */
    public MomentUser() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so a new field must go at the
     * same place in both methods.
     */
    protected MomentUser(Parcel in) {
        this.username = in.readString();
        this.jid = in.readString();
        this.nick = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        this.small_avatar = in.readString();
        this.userVIP = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MomentUser> CREATOR = new Parcelable.Creator<MomentUser>() {
        @Override
        public MomentUser createFromParcel(Parcel source) {
            return new MomentUser(source);
        }

        @Override
        public MomentUser[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Parcelable.Creator contract
            // requires.
            return new MomentUser[size];
        }
    };
}
