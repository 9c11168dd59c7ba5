package com.elvavan.cnmeach.fragment.my;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

/**
 * 我的资料页- 个人信息实体类
 */
public class MyFragmentEditResp extends BaseResponse implements Serializable{

    /**
     * Explicit serial IDs keep serialized instances compatible if fields are added.
     */
    private static final long serialVersionUID = 129350554486L;
    public PersonalInfo personalInfo; //个人资料

    /**
     * PersonalInfo is a non-static inner class, so any deserializer must create it through an
     * outer MyFragmentEditResp instance.
     */
    public class PersonalInfo implements Serializable {
        private static final long serialVersionUID = 129350432486L;
        public String sex; //性别
        public String marriystatus; //感情状态
        public String username; // 用户名, 恋爱号
        public String large_avatar; //大图头像
        public String small_avatar; //小图头像
        public String nick; //昵称
        public String province; //省份
        public String city; //城市
        public String phone; //手机号码
        public String position; //职业
        public String sig; //个性签名
        public String bglarge;
        public String bgsmall;
        public String photoWallId; //相册Id
        public String pic_list; //相册
        public String voiceUrl; //音频路径
        public String birthday; //出生年月日
        public String age; //年龄
        public String zodiac; //星座
        public long fansNumber; //粉丝数
        public boolean ispraise; //是否赞
        public boolean ishasAttention; //是否关注
        public boolean isonline;//是否在线
        public boolean isinBlackList; //是否在黑名单
        public boolean isvip; //是否VIP用户
        public long vipEndtime; //会员到期时间
        public boolean vauthed; //是否视频认证
        /**
         * height and weight are primitives, so they default to 0 when the server omits them.
         */
        public long height; //身高
        public long weight; //体重
        public List<String> pictureList; //照片墙列表
    }
}
