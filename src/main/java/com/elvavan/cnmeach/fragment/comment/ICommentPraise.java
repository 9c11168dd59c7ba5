/*
 * Callbacks reporting a new praise list with its total, or a new comment count.
 */
package com.elvavan.cnmeach.fragment.comment;

import java.util.List;

import net.jalvovia.bean.time.praise.PraiseBean;

public interface ICommentPraise {
    public void onPraiseChanged(List<PraiseBean> praises, int count);

    public void onCommentChanged(int count);

}
