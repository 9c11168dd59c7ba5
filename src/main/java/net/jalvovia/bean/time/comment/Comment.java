/*
 * Plain, non-Parcelable record of one comment on a moment: its id, text, int creation time and
 * author as a MomentUser.
 */
package net.jalvovia.bean.time.comment;

/**
 * A comment of a moment.
 */
import net.jalvovia.bean.MomentUser;

public class Comment {
    private String id;
    private String content;
    /**
     * Int time, like MomentContent's createtime; the unit is not fixed here.
     */
    private int createtime;
    /**
     * The author; this is null until it is set.
     */
    private MomentUser from_user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public MomentUser getFrom_user() {
        return from_user;
    }

    public void setFrom_user(MomentUser from_user) {
        this.from_user = from_user;
    }

}
