/*
 * Declares two no-argument callbacks, IComment and IPraise, that return nothing.
 */
package com.elvavan.cnmeach.moment.comment;

public interface ICommentMonent {
    void IComment();
    void IPraise();
}
