/*
 * Wraps the reply to a comment list request: base response fields, comment and reply counts, and a
 * CommentResult that holds the comments themselves. It mirrors AddCommentResponse except that its
 * result type carries a list.
 */
package net.jalvovia.bean.time.comment;

import net.jalvovia.bean.BaseResponse;

public class CommentResponse extends BaseResponse {
    private int commentSize;
    private int replySize;
    private CommentResult result_comment;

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

    public CommentResult getResult_comment() {
        return result_comment;
    }

    public void setResult_comment(CommentResult result_comment) {
        this.result_comment = result_comment;
    }
}
