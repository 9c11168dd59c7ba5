/*
 * Serializable shape of the article-list response: one page of ArticleList entries for the list,
 * ReadTimesList entries for the banner, and a hasMore flag. LoveChannelItemActivity appends
 * articleList and advances its offset by its size, and uses readTimesList only for the first
 * banner. It stores hasMore to decide how the next response is handled.
 */
package com.elvavan.cnmeach.lover.channel;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

//文章列表&&覆盖物列表
public class LoveChannelItemResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 2004022322;

    public LC_ArticleResult lC_ArticleResult;

    public class LC_ArticleResult implements Serializable {
        private static final long serialVersionUID = 2004022322;

        public List<ArticleList> articleList;

        public boolean hasMore;


        public List<ReadTimesList> readTimesList;


        public class ReadTimesList implements Serializable {

            private static final long serialVersionUID = 536110840;

            public String type;

            public String h5Url;

            public String id;

            /**
             * Stored as a long here but as an int in ArticleList.
             */
            public long readingTimes;

            public String simpleImg;

            public String simpleText;

            public String title;

            public long createtime;
        }


        public class ArticleList implements Serializable {

            private static final long serialVersionUID = 1889558716;

            public String title;

            public long createtime;

            public String id;

            public int readingTimes;

            public String simpleImg;

            public String h5Url;

            public String simpleText;

            public String type;
        }

    }
}
