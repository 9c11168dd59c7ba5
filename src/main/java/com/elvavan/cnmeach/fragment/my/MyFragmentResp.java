/*
 * Holds the parsed reply of getMyPageInfo: a BaseResponse subclass whose nested MyPageRresult
 * carries the user's name, avatars, nick, VIP and video-recognition flags, and counters.
 */
package com.elvavan.cnmeach.fragment.my;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

/**
 * 我的主页面的动态数据
 */
public class MyFragmentResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 848432580L;
    public MyPageRresult myPageRresult;

    /**
     * MyPageRresult is a non-static inner class, so each instance holds a reference to its
     * enclosing MyFragmentResp.
     */
    public class MyPageRresult implements Serializable
    {
        private static final long serialVersionUID = 1019623650L;
        public String username; //用户名
        public String large_avatar; //大图
        public String small_avatar; //小图
        public String nick; //昵称
        public boolean isvip; //是否会员
        public boolean isvrecognize; //是否视频认证
        public int gold; //钻石
        public int level; //等级
        public int jindou; //金豆
        public String vrecUrl; //视频认证URL
    }
}
