/*
 * Pairs one Comment with its list of Reply objects; the list is only what was set, and may be null
 * or empty.
 */
package net.jalvovia.bean.time.comment;

import java.util.List;

/**
 * A comment with its replies.
 */
public class MomentsComment {
    private Comment comment;
    private List<Reply> replyList;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

}
