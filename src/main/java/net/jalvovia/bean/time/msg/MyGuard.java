/*
 * The current user's own guard entry: nick, small avatar and a start and an end time.
 */
package net.jalvovia.bean.time.msg;

/**
 * The current user's own guard entry.
 */
public class MyGuard {
    private String nick;
    private String small_avatar;
    private long starttime;
    /**
     * No check keeps endtime after starttime; both read back exactly as they were set, and 0 when
     * never set.
     */
    private long endtime;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

}
