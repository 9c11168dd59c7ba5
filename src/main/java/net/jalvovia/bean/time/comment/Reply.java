/*
 * Plain holder for one reply: its id and text, the sender's username and nick, the recipient's
 * username, and a momentid and parentid. It has no logic; every getter returns exactly what its
 * setter stored, and unset strings stay null.
 */
package net.jalvovia.bean.time.comment;

public class Reply {
    private String replyId;
    private String content;
    private String from_username;
    private String from_usernick;
    /**
     * Kept as an int, so it holds values only up to 2,147,483,647.
     */
    private int moment_createtime;
    private String momentid;
    private String parentid;
    private String to_username;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_usernick() {
        return from_usernick;
    }

    public void setFrom_usernick(String from_usernick) {
        this.from_usernick = from_usernick;
    }

    public int getMoment_createtime() {
        return moment_createtime;
    }

    public void setMoment_createtime(int moment_createtime) {
        this.moment_createtime = moment_createtime;
    }

    public String getMomentid() {
        return momentid;
    }

    public void setMomentid(String momentid) {
        this.momentid = momentid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }
}
