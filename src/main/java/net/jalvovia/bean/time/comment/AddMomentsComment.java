/*
 * Wraps the single Comment returned after a comment is posted; comment stays null until it is set.
 */
package net.jalvovia.bean.time.comment;

/**
 * The comment just added.
 */
public class AddMomentsComment {
    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

}
