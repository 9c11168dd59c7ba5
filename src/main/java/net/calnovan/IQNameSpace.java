/*
 * Holds XMPP-style namespace strings as public compile-time constants. Each value is a
 * colon-separated path starting with jabber, grouped by feature: vcard, ranking, guard,
 * loveprotect, task and honor, phone registration checks and others. Because they are static final
 * String literals, Java inlines them into every class that reads them. Changing a value therefore
 * requires recompiling those callers, not just this class.
 */
package net.calnovan;

public class IQNameSpace {

    /**
     * 主页面数据
     */
    public static final String NS_GET_HOME_DATA = "jabber:moblove:home:all";
    /**
     * 获取主页面用户关系
     */
    public static final String NS_GET_USER_HOME_RELATION = "jabber:iq:moblove:vcard:relation";
    /**
     * 获取主页面用户信息
     */
    public static final String NS_GET_USER_HOME_BASE = "jabber:iq:moblove:vcard";
    /**
     * Shares the jabber:iq:moblove:vcard base with NS_GET_USER_HOME_RELATION,
     * NS_REQUEST_USER_PHPTOS and NS_UPLOAD_AVATAR. NS_GET_USER_HOME_BASE is exactly that base, so
     * a startsWith test against it would also match all of these longer values.
     */
    public static final String NS_GET_USER_HOME_ACHIEVEMENT = "jabber:iq:moblove:vcard:achievement";
    /**
     * 请求用户的相册信息
     */
    public static final String NS_REQUEST_USER_PHPTOS = "jabber:iq:moblove:vcard:photos";
    /**
     * 编辑个人介绍
     */
    public static final String NS_EDIT_PERSON_INTRO = "jabber:iq:moblove:individual:edit";
    /**
     * 用户中心
     */
    public static final String NS_USER_CENTER = "jabber:iq:moblove:selfcenter";
    /**
     * 获取我的亲密好友列表
     */
    public static final String NS_GET_MY_INTICATE_FRIENDS_LIST = "jabber:moblove:intimate:toots";
    /**
     * 聊天界面的表情
     */
    public static final String NS_GET_DATING_CHAT_FACE = "jabber:face:list";
    /**
     * 获取守护价格受保护的亲密度
     */
    public static final String NS_GET_GUARD_BUYPRICE = "jabber:iq:moblove:guard:buyprice";
    /**
     * 设置守护价格
     */
    public static final String NS_SET_GUARD_BID = "jabber:iq:moblove:guard:bid";
    /**
     * 守护关系
     */
    public static final String NS_GET_PROTECT_RELATION = "jabber:iq:moblove:guard:relation";
    /**
     * 推荐背景
     */
    public static final String NS_GET_RECOMMENDED_BACKGROUND = "jabber:iq:vcard:recommend:backgrounds";
    /**
     * enter choose card
     */
    public static final String NS_JOIN_CHOOICE_CARD = "jabber:moblove:turncard:join";
    /**
     * exit from the choose card
     */
    public static final String NS_EXIT_CHOOICE_CARD = "jabber:moblove:turncard:exit";
    /**
     * (心动笔记）选择留言
     */
    public static final String NS_CHOOICE_CARD_DYNAMIC = "jabber:moblove:turncard:dynamic";
    /**
     * 发送心动笔记
     */
    public static final String NS_SEND_CHOOICE_CARD = "jabber:moblove:turncard:commit";
    /**
     * 自定义礼物背景方案列表
     */
    public static final String NS_CUSTOM_GIFT_BACKGROUND = "jabber:moblove:gift:custom:backpic";
    /**
     * 自定义礼物列表
     */
    public static final String NS_CUSTOM_GIFTS_LISTS = "jabber:moblove:gift:custom:list";
    /**
     * 自定义礼物详情
     */
    public static final String NS_CUSTOM_GIFT_DETAIL = "jabber:moblove:gift:custom:detail";
    /**
     * 获取主页面定位数据
     */
    public static final String NS_GET_LOCATION_URL = "jabber:talrera:get:location";
    /**
     * GET 地区
     */
    public static final String NS_GET_LOCATION_All = "jabber:talrera:location:area:all";
    /**
     * GET 城市
     */
    public static final String NS_GET_CITY_LOCATION = "jabber:talrera:location:area";
    /**
     * 获取用户信息
     */
    public static final String NS_CHECK_USERINFO_MASS = "jabber:iq:moblove:userinfo:mass";
    /**
     * 我的关注设置
     */
    public static final String NS_MY_ATTENTION_SETTING = "jabber:moblove:loveprotect:setting:get";
    /**
     * 检测最新更新的好友列表
     */
    public static final String NS_FRIEND_LIST_VERSION = "jabber:iq:moblove:friends:ver";
    /**
     * 发现界面查找附近的第一次进入获取附近的人
     */
    public static final String NS_GET_FAXIAN_NEARBY = "jabber:iq:search:nearby";
    /**
     * 获取推荐达人
     */
    public static final String NS_NEW_PEOPLE = "jabber:iq:recmmend:latest";
    /**
     * 猜你喜欢
     */
    public static final String NS_LIKE_PEOPLE = "jabber:iq:recmmend:interest";
    /**
     * 排行
     */
    public static final String NS_GET_RANK_DATA = "jabber:iq:moblove:rankingnew:list";
    /**
     * 全球魅力排行
     */
    public static final String NS_GLOBAL_GLMOUR = "jabber:iq:moblove:ranking:glamour:total";
    /**
     * 排行榜前三名-----
     */
    public static final String NS_GET_RANK_TOP3 = "jabber:iq:moblove:rankingnew:toplist";
    /**
     * 我的热门排行信息
     */
    public static final String NS_MY_HOT_LIST_INFO = "jabber:iq:moblove:ranking:mydata";
    /**
     * 提交约会资料
     */
    public static final String NS_COMMIT_MY_DATING_PROFILE = "jabber:iq:dating:infor:commit";
    /**
     * 查询约会资料
     */
    public static final String NS_GET_MY_DATING_PROFILE = "jabber:iq:dating:infor:query";
    /**
     * 首页获取vip用户列表
     */
    public static final String NS_GET_VAUTH_USER_LIST = "jabber:moblve:vauth:users:latest";
    /**
     * 上传个人形象或背景或者聊天背景
     */
    public static final String NS_UPLOAD_AVATAR = "jabber:iq:moblove:vcard:edit";
    /**
     * 获取我的道具
     */
    public static final String NS_MY_PROPS = "jabber:props:mine";
    /**
     * 添加特别关注
     */
    public static final String NS_ADD_SPCIAL_FOUSE = "jabber:iq:moblove:favorites:add:special";
    /**
     * 删除特别关注
     */
    public static final String NS_DEL_SPCIAL_FOUSE = "jabber:iq:moblove:favorites:del:special";
    /**
     * 获取任务荣誉新列表
     */
    public static final String NS_GET_HONORS_NEW_LIST = "jabber:iq:moblove:taskhonor:honor:list";
    /**
     * 奖券抽奖
     */
    public static final String NS_LOTTERY_SUCCESS = "jabber:iq:eventaward:open";
    /**
     * 获取荣誉列表
     */
    public static final String NS_MEDAL = "jabber:iq:moblove:honors:list";
    /**
     * 更新聊天类型
     */
    public static final String NS_SET_CHAT_TYPE = "jabber:iq:chat:settype";
    /**
     * 迪牛敏感词汇
     */
    public static final String NS_FORBIDDENWORD = "jabber:iq:chat:forbiddenword";
    /**
     * 分享文字说明
     */
    public static final String NS_TASK_SHARE_TEXT = "jabber:moblove:description:words";
    /**
     * 查询在线状态
     */
    public static final String NS_PRESENCE_EFFECT_QUERY = "jabber:iq:plaza:presence:effect:query";
    /**
     * 奖券
     */
    public static final String NS_GET_LUCK_PRICE_LIST = "jabber:iq:chance:useprop:list";
    // Get VIP info
    public static final String NS_VIP_VIPINFO = "jabber:vip:vipinfo";
    /**
     * Shares the jabber:vip prefix with NS_VIP_VIPINFO, unlike the charge namespaces, which sit
     * under jabber:moblove:charge.
     */
    public static final String NS_VIP_PRICE_LIST = "jabber:vip:buyitem:list";
    /**
     * 获取任务新列表
     */
    public static final String NS_GET_TASK_NEW_LIST = "jabber:iq:moblove:taskhonor:task:list";
    /**
     * 领取奖励
     */
    public static final String NS_GET_TASK_REWARD = "jabber:iq:moblove:taskhonor:task:reward";
    /**
     * 荣誉列表里面预览点击之后生效
     */
    public static final String NS_ACTIVIE_MEDAL = "jabber:iq:moblove:honors:item:light";
    /**
     * 搜索用户
     */
    public static final String NS_ADVANCE_SEARCH = "jabber:iq:search:advanced";
    /**
     * 任务荣誉进入查看有无遗漏
     */
    public static final String NS_TASK_HONOR_NEW_MSG = "jabber:iq:moblove:taskhonor:newmsg";
    /**
     * 手机发送验证码（注册）
     */
    public static final String NS_PHONE_REGISTER_CREATE_VERIFY_CODE = "jabber:iq:registercheck:createverifycode";
    /**
     * 手机发送验证码（重置密码）
     */
    public static final String NS_PHONE_RESET_PWD_CREATE_VERIFY_CODE = "jabber:iq:registercheck:createpasswdverifycode";
    /**
     * 手机重置密码
     */
    public static final String NS_PHONE_RESET_PWD = "jabber:iq:registercheck:phoneresetpasswd";
    /**
     * 检测手机是否存在
     */
    public static final String NS_CHECK_PHONE_EXIST = "jabber:iq:registercheck:phone";

    /**
     * 检测验证码接口
     */
    public static final String NS_CHECK_VERIFY_CODE = "jabber:iq:registercheck:checkverifycode";

    /**
     * 礼物点击排行榜的列表
     */
    public static final String NS_GIFT_SENDERS_RANK = "jabber:iq:moblove:ranking:recvgifts";
    /**
     * 登录奖励
     */
    public static final String NS_LOGIN_REWARD = "jabber:iq:moblove:login:award";
    /**
     * 领取登录奖励
     */
    public static final String NS_GET_LOGIN_AWARD = "jabber:iq:moblove:login:award:take";
    /**
     * 360 注册奖励
     */
    public static final String NS_360_REWARD = "jabber:moblove:operation:360regreward";
    /**
     * 充值界面
     */
    public static final String NS_CHARGE_INDEX_INFO = "jabber:moblove:charge:home";
    /**
     * 充值界面列表
     */
    public static final String NS_CHARGE_AMOUNT_LIST = "jabber:moblove:charge:amount:list";
    /**
     * 加入黑名单
     */
    public static final String NS_BLACKLIST_INPUT = "jabber:iq:moblove:blacklist:change";
    /**
     * 任务分享
     */
    public static final String NS_SHARE_DONE = "jabber:moblove:share:done";
    /**
     * 领取荣誉
     */
    public static final String NS_GRANT_USER_HONOR = "jabber:iq:moblove:taskhonor:honor:grant";

    /**
     * 编辑礼物列表
     */
    public static final String NS_UPDATE_LOCAL_GIFTS = "jabber:moblove:gift:list:modify";
    /**
     * 编辑荣誉
     */
    public static final String NS_UPDATE_HONOR = "jabber:iq:moblove:taskhonor:honor:update";
    /**
     * 编辑任务
     */
    public static final String NS_UPDATE_TASK_REWARD = "jabber:iq:moblove:taskhonor:task:update";
    /**
     * 获取粉丝列表
     */
    public static final String NS_GET_FANS_LIST = "jabber:ranking:fans:list";
    /**
     * 获取重点关注列表
     */
    public static final String NS_GET_KEY_ATTENTION_LIST = "jabber:iq:moblove:favorites:attention:request";

    /**
     * 获取重点关注
     */
    public static final String NS_GET_KEY_ATTENTION = "jabber:iq:moblove:favorites:key:attention";
    /**
     * This constant and the two below sit under jabber:moblove:loveprotect, the same base as
     * NS_MY_ATTENTION_SETTING. The guard constants above use jabber:iq:moblove:guard instead.
     */
    public static final String NS_GET_PROTECT_PRIVILEGE = "jabber:moblove:loveprotect:privilege";

    public static final String NS_GET_PROTECT_VERIFY = "jabber:moblove:loveprotect:verify";
    public static final String NS_PROTECT_PRICE_LIST = "jabber:moblove:loveprotect:price";
    /**
     * mini vcard
     */
    public static final String NS_MINI_VCARD = "jabber:iq:moblove:minivcard";
    /**
     * Ends in myvcard, while NS_MINI_VCARD ends in minivcard. Neither value lies under the
     * jabber:iq:moblove:vcard base used by the home-page vcard constants.
     */
    public static final String NS_MAIN_MY = "jabber:iq:moblove:myvcard";



}
