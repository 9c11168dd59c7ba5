/*
 * Wraps the server reply to adding a comment: the base response fields plus two counts and an
 * AddCommentResult holding the single new comment, unlike CommentResponse, whose result holds a
 * list of comments.
 */
package net.jalvovia.bean.time.comment;

import net.jalvovia.bean.BaseResponse;

public class AddCommentResponse extends BaseResponse {
    private int commentSize;
    private int replySize;
    private AddCommentResult result_comment;

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public int getReplySize() {
        return replySize;
    }

    public void setReplySize(int replySize) {
        this.replySize = replySize;
    }

    public AddCommentResult getResult_comment() {
        return result_comment;
    }

    public void setResult_comment(AddCommentResult result_comment) {
        this.result_comment = result_comment;
    }
}
