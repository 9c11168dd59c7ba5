/*
 * Response describing a user's lover status: the user's nick, sex and small avatar at the top
 * level, and in ResultLoverInfo the isLover flag, both sides' usernames, sexes and avatars, and
 * the pairing's id.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class LoverIsTo extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 263812737L;


    public String nick;
    public String sex;
    public String small_avatar;
    public ResultLoverInfo resultLoverInfo;

    public class ResultLoverInfo implements Serializable {

        /**
         * The nested class has its own serialVersionUID, different from the outer one.
         */
        private static final long serialVersionUID = 1442321482L;

        public String fromSex;
        public String fromUserAvatar;
        public String fromUsername;
        public String id;
        public boolean isLover;
        public String loverUsername;
        public String toSex;
        public String toUserAvatar;
        public String toUsername;
    }
}
