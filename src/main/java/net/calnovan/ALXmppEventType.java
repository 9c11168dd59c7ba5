package net.calnovan;

/**
 * Event types carried by ALXmppEvent and matched by EventBus subscribers; entries are compared by
 * identity, so reordering does not change behaviour unless ordinals are persisted elsewhere.
 */
public enum ALXmppEventType {

    XMPP_CONNECTION_ESTABLISHED_EVENT,
    XMPP_CONNECTION_LOST_EVENT,

    /**
     * Posted by ALXmppEventHandler after a gift list update, whatever the response code.
     */
    XMPP_UPDATE_LOCAL_GIFT_EVENT,
    XMPP_UPDATE_LOCAL_MONEY_EVENT,
    // event 提示没有录音权限
    UI_EVENT_RECORDE_AUDIO_ERROR,
    /**
     * 判断充值仓库是否超过VIP的最后一天
     */
    XMPP_CHECK_RECHARGE_ITEMS,
    XMPP_CHARGE_INDEX_INFO,
    /**
     * 获取用户中心
     */
    XMPP_GET_USER_CENTER,
    /**
     * 个人排行
     */
    XMPP_GIFT_SENDER_RANK,
    /**
     * 重新排序聊天历史
     */
    XMPP_REORDER_CHAT_HISTORY,
    /**
     * 检查我的香户
     */
    XMPP_CHECK_MY_XIANGHU, XMPP_UI_REFRESH_XIANGHU,
    /**
     * 获取用户的豪华个人信息
     */
    XMPP_GET_MASS_USER_INFO,
    /**
     * 获取我的热门排行信息
     */
    XMPP_GET_MY_HOT_RANK_INFO,
    /**
     * 获取mini vcard
     */
    XMPP_GET_MINI_VCARD,
    /**
     * 赛马状态
     */
    XMPP_GET_HORSE_STATUS,
    /**
     * Several constants may share one line; each name is still a separate entry.
     */
    XMPP_CHECK_FRIENDS_RESULT, XMPP_SHARE_UNLOCK_RESULT, XMPP_CHECK_ADS_WALL,
    /**
     * 手机注册
     */
    XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE,
    /**
     * 手机重置密码时生成验证码
     */
    XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE,
    /**
     * 手机重置密码结果
     */
    XMPP_PHONE_RESET_PWD_RESULT,
    /**
     * 检测手机是否存在
     */
    XMPP_CHECK_PHONE_EXIST,
    /**
     * 检测验证码接口
     */
    XMPP_CHECK_VERIFY_CODE,
    /**
     * 迪牛敏感词汇
     */
    XMPP_FORBIDDEN_WORD,
    /**
     * 迪牛敏感词汇更新
     */
    XMPP_FORBIDDEN_WORD_UPDATE,
    /**
     * 加入黑名单时查询登陆红娘通知接口
     */
    XMPP_IN_BLACKLIST_NOTICE,
    /**
     * 当天的奖励
     */
    XMPP_TODAY_JIANGLI,
    /**
     * 点击支付宝充值时拿到authcode
     */
    RECHARGE_ALIPAY_AUTHCODE, REPORT_USER_RESULT,

    /**
     * 显示升级标签去去除
     */
    SHOW_CLEAR_UPDATE,
    /**
     * get medal list
     */
    MEDAL_LIST,
    /**
     * active a medal
     */
    ACTIVE_MEDAL,
    /**
     * bind phone
     */
    BIND_PHONE,
    /**
     * get more city
     */
    GET_CITY_IN_AREA,
    /**
     * 我的个人中心推荐广告背景
     */
    PERSION_TUIJIAN_BACKGROUND,
    /**
     * 获取排行榜
     */
    GET_RANK_DATA,
    /**
     * 获取主页面的好友关系
     */
    GET_USER_HOME_RELATIVE,
    GET_USER_BASE_INFO,
    GET_USER_HOME_ACHIEVEMENT,
    GET_HOME_DATA,
    /**
     * 主页面定位
     */
    GOTO_MEACH_FRAGMENT, GOTO_MESSAGE_FRAGMENT, GOTO_FAXIAN_FRAGMENT,
    /**
     * The GOTO entries switch the main page between its fragments.
     */
    GOTO_MY_FRAGMENT,
    /**
     * 显示新消息提示
     */
    SHOW_NEW_MESSAGE_HINT, GET_NEARBY_LIST, GET_GUARD_PRICE, SET_PROTECT, GET_PROTECT_RELATION, GET_RANK_TOP3, UPLOAD_AVATAR
    /**
     * 微博分享回调
     */
    , WEIBO_SHARE_CALLBACK, GET_NEW_MEDAL, GET_PRIVILEGE, GRANT_MEDAL, GET_NEW_TASK_LIST, GET_NEW_TASK, TASK_AND_MEDAL_NOTICE
    , MY_VIP, TASK_GET_FANS, GET_PRICE_LIST_NEW, VIP_PRICE_LIST, GET_IS_PROTECT, MAIN_MY, HOMEPAGE_LIKE_PEOPLE, HOMEPAGE_UNLIKE_PEOPLE
    /**
     * Results of the parsers registered for the look list, fast dating, invite code, footprint,
     * help video and task notices, and the other events the screens' handlers take.
     */
    , GET_LOOK_LIST, GET_VAUTH_LIST, GET_INTERESTED_LIST, GET_HELP_VIDEO, MY_ZUJI, REQUEST_INVITE_CODE
    , REQUEST_XIEHOU, XMPP_NEW_XIEHOU_EVENT, QUICKLY_XUEHUI_COUNT, PICK_QUICKLY_XUEHUI_FREE_COUNT, BUY_YUEHUI_COUNT
    , TASK_COMPLETED_NOTIFY, BIND_EMAIL, SEND_BIND_EMAIL_AGAIN, WEIBO_BIND, UN_WEIBO_BIND, GET_KEY_ATTENTION_LIST
    , KEY_ATTENTION, GET_PIAZZA_SUPER_BROADCAST, GET_PRESTIGE_LIST, SHOW_LEFT, SHOW_CENTER;
}
