/*
 * Holds one batch of comments as a list of MomentsComment, plus a total count, a batch count and a
 * hasMore flag. The fields are independent: nothing here keeps commentCount equal to the list
 * size, and the list stays null until it is set.
 */
package net.jalvovia.bean.time.comment;

import java.util.List;

public class CommentResult {
    private int commentTotal;
    private int commentCount;
    private boolean hasMore;
    private List<MomentsComment> moments_comment;

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MomentsComment> getMoments_comment() {
        return moments_comment;
    }

    public void setMoments_comment(List<MomentsComment> moments_comment) {
        this.moments_comment = moments_comment;
    }
}
