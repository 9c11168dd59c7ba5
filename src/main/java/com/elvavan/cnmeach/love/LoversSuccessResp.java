/*
 * Serializable pairing-success message with top-level routing fields and a Body holding the couple
 * details; LoverSuccessActivity reads nickname, count, time and avatar from body.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

/**
 * 恋爱success
 */
public  class LoversSuccessResp extends BaseResponse implements Serializable{

    private static final long serialVersionUID = 1142903303L;


    public String type;

    public String from;

    public String id;

    public String to;

    public String result;

    public Body body;

    public class Body implements Serializable {

        private static final long serialVersionUID = 984667733L;

        /**
         * Couple number carried as text; readers convert it with Integer.parseInt.
         */
        public String loverCounts;

        public String fromUserNick;

        public String userNick;

        public String fromUserAvatar;

        public String createtime;

        public String pojectType;

        public String userAvatar;

        public String loverId;

        public String userSex;

        public String subType;
    }
}
