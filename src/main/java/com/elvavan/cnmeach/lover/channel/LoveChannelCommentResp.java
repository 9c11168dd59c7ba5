/*
 * Serializable shape of a comment-list response: one page of entries, each pairing a
 * ChannelComment record with the LoveChannelUser who wrote it, plus a hasMore flag for paging.
 * Every nested class uses the same serialVersionUID value as the outer class.
 */
package com.elvavan.cnmeach.lover.channel;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

//评论列表
public class LoveChannelCommentResp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 935669659;

    public LC_commentResult lC_commentResult;


    /**
     * The nested classes are non-static inner classes, so each instance keeps a reference to its
     * enclosing instance, and Java serialization writes that reference along with it.
     */
    public class LC_commentResult implements Serializable {
        private static final long serialVersionUID = 935669659;

        public List<CommentList> commentList;

        /**
         * Whether the server reports further comments beyond this page.
         */
        public boolean hasMore;


        public class CommentList implements Serializable {
            private static final long serialVersionUID = 935669659;

            public ChannelComment channelComment;

            public LoveChannelUser loveChannelUser;


            public class LoveChannelUser implements Serializable {
                private static final long serialVersionUID = 935669659;

                public String sex;

                public String small_avatar;

                public String age;

                public String username;

                public String birthday;

                public String nick;
            }


            public class ChannelComment implements Serializable {
                private static final long serialVersionUID = 935669659;

                public String content;

                public long createtime;

                public int id;

                public int state;

                public String articleId;

                public String username;
            }
        }
    }
}
