/*
 * Holds two comment counts and a hasMore flag alongside the newly added comment, which is a single
 * AddMomentsComment rather than the list that CommentResult carries. It has no behavior beyond
 * field access, so any derived values are left to callers.
 */
package net.jalvovia.bean.time.comment;

public class AddCommentResult {

    private int commentCount;
    private int commentTotal;
    private boolean hasMore;
    private AddMomentsComment moments_comment;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public AddMomentsComment getMoments_comment() {
        return moments_comment;
    }

    public void setMoments_comment(AddMomentsComment moments_comment) {
        this.moments_comment = moments_comment;
    }
}
