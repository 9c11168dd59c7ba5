/*
 * Holds the request paths the client sends to its server, grouped by feature: user data, couple
 * relations, the personal page, the home page, moments, the rose garden, discovery channels,
 * first-sight visits and chat backgrounds. Nearly every path is the shared folder prefix joined to
 * an endpoint name. One constant is the bare folder, for callers that append their own endpoint.
 * Four public statics are not final: the visit IP head, the activity-list query, the host and the
 * port, so other code can reassign them while the client runs.
 */
package net.jalvovia.config;

/**
 * Every final path here is built only from string literals and the folder constant, so each is a
 * compile-time constant that the Java compiler copies into the classes that read it. After
 * changing a value here, those classes must be recompiled, or they keep the old path. The folder
 * ends with a slash and the endpoint names have none, so folder plus name gives exactly one
 * separator: the folder, then add_comment, for example. One list endpoint ends in .action while
 * its neighbours have no suffix, so copy each endpoint name exactly when adding a constant.
 */
public class UrlConstant {

    /** 微访请求的ip 头 */
    public static String IP_HEAD;

    /** 小恋爱请求服务器 文件夹 */
    public static final String XIAOLIANAI = "XiaoLianAi/";

    // -------------------------自定义 start-------------------------------
    public static String TEXTFIND = "client/activity/get_list?mod=activity&act=getList&os=android";

    /**
     * HOST and PORT are plain mutable statics, like the activity query and the visit IP head
     * above, so any code can overwrite them and later reads see the new value. They are not
     * volatile and access is not synchronized, so a change made on one thread is not guaranteed to
     * be visible on another. Unlike the final paths, they are read each time they are used rather
     * than inlined at compile time. The visit IP head has no initializer and stays null until
     * something assigns it.
     */
    public static String HOST = "203.0.113.10";

    /**
     * Kept as an int. Joining it to a string with + converts it automatically, so host + ":" +
     * PORT gives the host, a colon and 10051, while a parameter that expects a String needs an
     * explicit conversion. The activity query inside the same custom block starts at client/
     * instead of the folder prefix and carries its own mod, act and os parameters. It is therefore
     * not built from the folder like the paths below it.
     */
    public static int PORT = 10051;
    // -------------------------自定义 end-------------------------------

    /** 获取用户属性 */
    public static final String UPDATE_USER_MSGJEDIS = XIAOLIANAI + "updateUserMsgJedis";

    /** 获取手机验证码 */
    public static final String PHONE_GET_VERIFICATION_CODE = XIAOLIANAI + "sendVerificationCode";

    // ------------------------------------恋爱目录部分----------------------------------------

    /** 获取恋鸟信息 */
    public static final String LOVER_GET_DETAILS = XIAOLIANAI + "get_loverapply";

    /** 获取我的恋鸟信息 */
    public static final String LOVER_GET_MESSAGE = XIAOLIANAI + "get_myloverapplies";

    /** 获取更新 恋爱关系信息 */
    public static final String LOVER_GET_RELATION_SHIP = XIAOLIANAI + "checkIsLover";

    /** 获取 取消 告白请求 */
    public static final String LOVER_GET_CENCEL_LOVER = XIAOLIANAI + "cencelOfDelete_lovers";

    /** 获取 同意 告白请求 */
    public static final String LOVER_GET_AGREE_LOVER = XIAOLIANAI + "add_lovers";

    /** 获取 拒绝 告白请求 */
    public static final String LOVER_GET_REFUSE_LOVER = XIAOLIANAI + "update_loverApplyFail";

    /** 获取 分手 告白请求 */
    public static final String LOVER_GET_BREAK_UP_LOVER = XIAOLIANAI + "delete_lovers";

    /** 获取恋爱 屌丝 告白请求 */
    public static final String LOVER_GET_CONFESSION = XIAOLIANAI + "get_express";

    /** 发送 请求 情侣之间 */
    public static final String LOVER_SEND_APPLY = XIAOLIANAI + "add_loverRequest";

    /** 是否是情侣请求 */
    public static final String LOVER_IS_LOVE = XIAOLIANAI + "getLoverHomeInfo";

    /** 获取礼物列表 */
    public static final String LOVER_GET_GIFT = XIAOLIANAI + "getPropsByEffective";

    // ------------------------------我的页面部分----------------------------------------

    /** 获取个人主页信息 */
    public static final String MY_SEND_DATA_HOMEPAGE = XIAOLIANAI + "getPersonalHomepage";

    /** 获取我的页面信息 */
    public static final String MY_SEND_DATA_FRAGMENT = XIAOLIANAI + "getMyPageInfo";

    /** 获取个人资料编辑的信息 */
    public static final String MY_SEND_DATA_EDIT = XIAOLIANAI + "getUserInformation";

    /** 上传个人编辑的信息 */
    public static final String MY_SEND_UPDATE_USER = XIAOLIANAI + "updateUserInfoByType";

    // -----------------------------------首页数据部分--------------------------------------

    /** 获取守护列表 */
    public static final String USERGUARD_LIST = XIAOLIANAI + "getUserGuardList";

    /** 是否是联盟或是守卫 */
    public static final String ISMYGUARD = XIAOLIANAI + "isMyGuardToUsername";

    /** 获取新版首页接口 */
    public static final String GET_HOMES_USER = XIAOLIANAI + "getUserForHomes";

    // -------------------------------------朋友圈部分-------------------------------------------

    // ********************女神别人的 ***********************************************************
    /** 获取用户朋友圈信息 */
    public static final String MOMENT_GET_USERMSG = XIAOLIANAI + "get_userMSG";

    /** 获取 朋友圈信息列表 */
    public static final String MOMENT_GET_NEW_MOMENT_LIST = XIAOLIANAI + "get_momentlist.action";

    /** 获取精选动态 */
    public static final String MOMENT_GET_SELECTED_MOMENT_LIST = XIAOLIANAI + "get_momentsiftlist";

    /** 获取 用户 个人动态 */
    public static final String MOMENT_GET_MOMENTCOUNT = XIAOLIANAI + "get_momentcount";

    /** 添加 动态评论 */
    public static final String MOMENT_ADD_COMMENT = XIAOLIANAI + "add_comment";

    /** 获取 用于信息 */
    public static final String MOMENT_GET_USERMOMENTHOME = XIAOLIANAI + "get_usermomenthome";

    /** 发布 朋友圈 */
    public static final String MOMENT_ADD_MOMENT = XIAOLIANAI + "add_moment";

    /** 删除 朋友圈 动态 */
    public static final String MOMENT_DELETE_MOMENT = XIAOLIANAI + "delete_moment";

    /** 删除 评论 */
    public static final String MOMENT_DELETE_COMMENT = XIAOLIANAI + "delete_comment";

    /** 朋友圈 目录 部分 */
    public static final String MOMENT_DIR = XIAOLIANAI;

    /** 点赞 */
    public static final String MOMENT_ADD_FACE = XIAOLIANAI + "add_facetomoment";

    /** 根据Id获取评论实体 */
    public static final String MOMENT_GET_COMMENTBYID = XIAOLIANAI + "get_commentByid";

    /** 根据Id朋友圈实体 */
    public static final String MOMENT_GET_MOMENTBYID = XIAOLIANAI + "get_momentByid";

    // ********************女神 自己的***********************************************************
    /** 获取个人 朋友圈 点赞 */
    public static final String MOMENT_GET_FACE = XIAOLIANAI + "get_face";

    /** 获取 个人 朋友圈 收到赞 */
    public static final String MOMENT_GET_FACEWATCH = XIAOLIANAI + "get_facewatch";

    /** 获取 个人 朋友圈 收藏 内容 */
    public static final String MOMENT_GET_KEEPMOMENT = XIAOLIANAI + "get_keepmoment";

    /** 获取朋友圈  收藏 状态*/
    public static final String MOMENT_GET_KEEPMOMENT_STATE = XIAOLIANAI + "get_keepmoment_state";

    /** 收藏 朋友圈 */
    public static final String MOMENT_ADD_KEEPMOMENT = XIAOLIANAI + "add_keepmoment";

    // --------------------------------玫瑰花园部分---------------------------------

    /** 获取玫瑰花园数据信息 */
    public static final String ROSEGARDEN_GET_HOMEPAGE = XIAOLIANAI + "get_roseHome";

    /** 获取 玫瑰 排行账单 */
    public static final String ROSEGARDEN_GET_RANK = XIAOLIANAI + "getRoseRankingMsg";

    /** 获取 玫瑰 能量 泡泡 获取能量 */
    public static final String ROSEGARDEN_GET_ADDPOWER = XIAOLIANAI + "produce_roseOfEnergyQiPao";

    /** 获取摘取玫瑰 */
    public static final String ROSEGARDEN_GET_PICK = XIAOLIANAI + "roseForPick";

    /** 获取栽种玫瑰or铲除 */
    public static final String ROSEGARDEN_GET_PLANT = XIAOLIANAI + "add_rosePlant";

    /** 获取玫瑰动态 */
    public static final String ROSEGARDEN_GET_DYNAMIC = XIAOLIANAI + "get_roseDynamicByTypeStolen";

    /** 获取玫瑰赠送 */
    public static final String ROSEGARDEN_GET_GIVE_ROSE = XIAOLIANAI + "give_roseToUsername";

    /** 获取 个人玫瑰 排行 信息 */
    public static final String ROSEGARDEN_GET_PERSONAL = XIAOLIANAI + "getRoseGrowUp";

    /** 获取 浇水 水滴 */
    public static final String ROSEGARDEN_GET_EAT_POWER = XIAOLIANAI + "eat_powerWater";

    /** 更新玫瑰信息 */
    public static final String ROSEGARDEN_GET_EXPBOOL = XIAOLIANAI + "stolen_rsoeEnergyByqiPaoId";

    /** 浇水 */
    public static final String ROSEGARDEN_GET_WATHER = XIAOLIANAI + "wateringRoseToUsername";

    /** 获取 摘取 */
    public static final String ROSEGARDEN_GET_FLOWER = XIAOLIANAI + "getRosePickMsg";

    // --------------------------------发现频道部分---------------------------------

    /** 打开频道列表 */
    public static final String FIND_EACH_CHANNEL = XIAOLIANAI + "getDiscoverAss";

    /** 频道下的栏目 */
    public static final String FIND_EACH_LOVE_CHANNEL = XIAOLIANAI + "getLoveChannelColumn";

    /** 频道下的栏目 文章列表 */
    public static final String FIND_EACH_LOVE_CHANNEL_ARTICLE = XIAOLIANAI + "getloveChannelArticle";

    /** 点击统计 */
    public static final String FIND_EACH_STATISTICS = XIAOLIANAI + "addStatisticalCount";

    /** 获得评论 */
    public static final String FIND_EACH_LOVE_CHANNEL_COMMENT = XIAOLIANAI + "getLoveChannelComment";

    /** 添加评论 */
    public static final String FIND_EACH_LOVE_CHANNEL_COMMENT_ADD = XIAOLIANAI + "addCommentForArticle";
    
    //---------------------------------恋爱微访接口------------------------------------
    /**
	 * 恋爱微访接口
	 * 
	 */
	public static final String FOUND_GET_LOVEOFFRISTSEE = XIAOLIANAI
			+ "loveOfFristSee";

    //-------------------------------聊天的背景接口-----------------------------------
    /** 用户获取改背景的默认key 和已经在使用的item 的key编号 */
	public static final String GET_USER_CHATBACKGROUND = XIAOLIANAI
			+ "get_ChatBackground";

    /** 用户请求 改变 背景 */
	public static final String SET_USER_CHATBACKGROUND = XIAOLIANAI
			+ "set_UserChatBackground";

}
