/*
 * Wraps the XiaoLianAi HTTP endpoints in static calls for confession text, gifts, lover requests
 * and replies, break-ups, profile updates and phone verification codes. Each method puts its
 * parameters into a string map and sends it through BaseHttp. In the callback it passes the parsed
 * body, a status and an EventType to a new EventUtil's with(), so screens receive results as
 * events instead of return values. On success the status is a fixed 200, except in
 * updateUserInfoByType, which forwards the body's code; on failure the body is null and the status
 * 201. notifyUserData posts no event, and isLoverTo and agreeLover also write the lover's JID to
 * SpUtil under lover_jid.
 */
package com.elvavan.cnmeach.love;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.my.PhoneResp;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class LoveRequest {


    public static String changeType;

    public static String changeDetail;

    /**
     * Unlike the other methods it goes through postString rather than getlove. Both callbacks are
     * empty, so callers get neither an event nor an error signal, whatever the outcome.
     */
    public static void notifyUserData(String toUserName, String type, String detail) {
        HashMap<String, String> map = new HashMap<>();
        map.put("toUsername", toUserName);
        map.put("type", type);
        map.put("detail", detail);

        BaseHttp.getInstance().postString("XiaoLianAi/updateUserMsgJedis", map, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {

            }

            @Override
            public void onFailed(Exception exception, int responseCode) {

            }
        });

    }


    /**
     * 获取 表白的内容
     */
    public static void getConfessionTextData() {

        // Sends no parameters. Success posts LOVER_CONFESSION with the body and 200, failure with
        // null and 201, so subscribers must check the status before reading the body.
        BaseHttp.getInstance().getlove("XiaoLianAi/get_express", null, LoverConfessionResp.class, new CommonResponseListenner<LoverConfessionResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverConfessionResp> response) {
                LoverConfessionResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_CONFESSION);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_CONFESSION);
            }
        });
    }


    /**
     * Sends every field, including nulls, as entered by the caller; the server picks which ones
     * apply through type. The result goes out as MY_TYPE_UPDATE_USER with the answer's code.
     */
    public static void updateUserInfoByType(String userName, String type, String detail, String verification, String length, String city, String weight, String jobid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("type", type);
        map.put("detail", detail);
        map.put("verification", verification);
        map.put("length", length);
        map.put("city", city);
        map.put("weight", weight);
        map.put("jobId", jobid);

        // A subscriber can tell a body code from a transport failure only if the server never
        // answers 201 itself, because onFailed also reports 201 under the same event type.
        BaseHttp.getInstance().getlove("XiaoLianAi/updateUserInfoByType", map, PhoneResp.class, new CommonResponseListenner<PhoneResp>() {
            @Override
            public void onSucceed(TalreraResponse<PhoneResp> response) {
                PhoneResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("updateUserInfoByType成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, resp.getCode(), EventType.MY_TYPE_UPDATE_USER);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.MY_TYPE_UPDATE_USER);
            }
        });
    }


    /**
     * 获取 手机验证码数据
     */
    public static void sendVerificationCode(String phone) {
        // The reply is parsed as LoverGiftResp, the same class as the gift list. It is reported as
        // PHONE_TYPE_VERIFICATION_CODE with a fixed 200, regardless of what the body contains.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        BaseHttp.getInstance().getlove("XiaoLianAi/sendVerificationCode", map, LoverGiftResp.class, new CommonResponseListenner<LoverGiftResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverGiftResp> response) {
                LoverGiftResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("sendVerificationCode成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.PHONE_TYPE_VERIFICATION_CODE);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.PHONE_TYPE_VERIFICATION_CODE);
            }
        });
    }

    /**
     * 获取 礼物数据
     */
    public static void getGiftData() {
        // Takes no parameters. The result arrives as LOVER_GIFT, either 200 with the parsed body
        // or 201 with null.
        BaseHttp.getInstance().getlove("XiaoLianAi/getPropsByEffective", null, LoverGiftResp.class, new CommonResponseListenner<LoverGiftResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverGiftResp> response) {
                LoverGiftResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("getGiftData成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_GIFT);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_GIFT);
            }
        });
    }

    /**
     * 发送 表白数据
     */
    public static void sendLoveData(String userName, String toUserName, String content, String giftId, String giftGold) {
        // giftGold goes out under the key gold and toUserName under to_username. The reply is
        // parsed as LoverGiftResp and reported as LOVER_TYPE_APPLY.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("to_username", toUserName);
        map.put("content", content);
        map.put("gift_id", giftId);
        map.put("gold", giftGold);

        BaseHttp.getInstance().getlove("XiaoLianAi/add_loverRequest", map, LoverGiftResp.class, new CommonResponseListenner<LoverGiftResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverGiftResp> response) {
                LoverGiftResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("sendLoveData成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_APPLY);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_APPLY);
            }
        });
    }

    /**
     * 是否 已经是情人关系
     */
    public static void isRelationShip(String userName, String toUserName) {
        // Sends the pair as username and toUsername. LOVER_TYPE_RELATION_SHIP always carries 200
        // on success, so whether the two are lovers must be read from the LoverRelationShipResp
        // fields, not from the status.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("toUsername", toUserName);
        BaseHttp.getInstance().getlove("XiaoLianAi/checkIsLover", map, LoverRelationShipResp.class, new CommonResponseListenner<LoverRelationShipResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverRelationShipResp> response) {
                LoverRelationShipResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("isRelationShip成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_RELATION_SHIP);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_RELATION_SHIP);
            }
        });
    }

    /**
     * 是否 是情侣
     */
    public static void isLoverTo(final Context context , final String meJid, final int type) {
        // Only meJid is sent, under toUsername; context is used only for writing lover_jid.
        HashMap<String, String> map = new HashMap<>();
        map.put("toUsername", meJid);
        BaseHttp.getInstance().getlove("XiaoLianAi/getLoverHomeInfo", map, LoverIsTo.class, new CommonResponseListenner<LoverIsTo>() {
            @Override
            public void onSucceed(TalreraResponse<LoverIsTo> response) {
                LoverIsTo resp = response.get();
                // Type 1 asks for the LOVER_TYPE_ISLOVE event, while any other type updates local
                // state silently. A failure posts that event whatever the type.
                if (type == 1) {
                    EventUtil builder = new EventUtil();
                    ALLog.e("isLoverTo==1成功返回内容================>" + JsonConvertUtil.toJson(resp));
                    builder.with(resp, 200, EventType.LOVER_TYPE_ISLOVE);
                }

                String jid = App.myVcard.getJid();
                // Local state changes only when meJid matches App.myVcard's JID after
                // StringUtils.getJidNoMk and the body code is 200. Queries about other users
                // therefore never overwrite the stored lover.
                if (TextUtils.equals(StringUtils.getJidNoMk(jid), meJid) && resp != null && resp.getCode() == 200) {

                    LoverIsTo.ResultLoverInfo resultLoverInfo = resp.resultLoverInfo;
                    // A non-null loverUsername stores the whole response in App and saves
                    // lover_jid as that name plus @mk; e.g. loverUsername abc is saved as abc@mk.
                    if (resultLoverInfo.loverUsername != null) {
                        App.setMyLoverIsTo(resp);
                        SpUtil.put(context, "lover_jid", resultLoverInfo.loverUsername + "@mk");
                    }

                    // Runs after the step above, so isLover false clears both App's record and
                    // lover_jid, even when a loverUsername was just saved.
                    if (!resultLoverInfo.isLover) {
                        App.setMyLoverIsTo(null);
                        SpUtil.put(context, "lover_jid", "");
                    }
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_ISLOVE);

            }
        });
    }

    /**
     * 情人消息 列表
     */
    public static void loverMessage(String meJid, String num) {
        // meJid goes out as username and num as startNo. The result arrives as LOVER_TYPE_MESSAGE
        // with the LoverMessageResp body, or null and 201 on failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", meJid);
        map.put("startNo", num);

        BaseHttp.getInstance().getlove("XiaoLianAi/get_myloverapplies", map, LoverMessageResp.class, new CommonResponseListenner<LoverMessageResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverMessageResp> response) {
                LoverMessageResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("loverMessage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_MESSAGE);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_MESSAGE);
            }
        });
    }

    /**
     * 消息详情
     */
    public static void loverDetails(String meJid) {
        // Sends only the username. The result arrives as LOVER_TYPE_DETAILS with the
        // LoverDetailsResp body, or null and 201 on failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", meJid);
        BaseHttp.getInstance().getlove("XiaoLianAi/get_loverapply", map, LoverDetailsResp.class, new CommonResponseListenner<LoverDetailsResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverDetailsResp> response) {
                LoverDetailsResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("loverDetails成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_DETAILS);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_DETAILS);
            }
        });
    }

    /**
     * 确定是情侣
     */
    public static void agreeLover(String fromName, String toName, String loverId) {
        // fromName goes out as from_username, toName as username and loverId as id; refuseLover
        // uses the same three keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("from_username", fromName);
        map.put("username", toName);
        map.put("id", loverId);

        BaseHttp.getInstance().getlove("XiaoLianAi/add_lovers", map, LoverAgreeResp.class, new CommonResponseListenner<LoverAgreeResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverAgreeResp> response) {
                LoverAgreeResp resp = response.get();
                // If the body is null, nothing is posted. Subscribers then get no
                // LOVER_TYPE_LOVER_AGREE event at all, whereas a transport failure still posts one
                // with 201.
                if (resp!=null) {

                    LoverAgreeResp.LoverSuccess loverSuccess = resp.loverSuccess;
                    if (loverSuccess != null) {
                        String loveJid = loverSuccess.from;
                        // lover_jid is saved as loverSuccess.to plus @mk, but only when
                        // loverSuccess.from is non-empty; otherwise the stored value is left as it
                        // was. It writes through App.ctx because no Context is passed in.
                        if (!TextUtils.isEmpty(loveJid)) {
                            SpUtil.put(App.ctx,"lover_jid",loverSuccess.to+"@mk");
                        }
                    }
                    EventUtil builder = new EventUtil();
                    ALLog.e("agreenLover成功返回内容================>" + JsonConvertUtil.toJson(resp));
                    builder.with(resp, 200, EventType.LOVER_TYPE_LOVER_AGREE);
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_LOVER_AGREE);

            }
        });
    }

    /**
     * 拒绝 情人
     */
    public static void refuseLover(String fromName, String toName, String loverId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_username", fromName);
        map.put("username", toName);
        map.put("id", loverId);

        // Same parameters and body type as agreeLover, but it changes no local state. The result
        // arrives as LOVER_TYPE_REFUSE_LOVER.
        BaseHttp.getInstance().getlove("XiaoLianAi/update_loverApplyFail", map, LoverAgreeResp.class, new CommonResponseListenner<LoverAgreeResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverAgreeResp> response) {
                LoverAgreeResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("refuseLover成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_REFUSE_LOVER);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_REFUSE_LOVER);
            }
        });
    }

    /**
     * 分手
     */
    public static void breakUpLover(String userName, String toName, String loverId) {
        // userName goes out as username, toName as toUsername and loverId as id. The result
        // arrives as LOVER_TYPE_BREAK_UP_LOVER, and lover_jid is not cleared here.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("toUsername", toName);
        map.put("id", loverId);

        BaseHttp.getInstance().getlove("XiaoLianAi/delete_lovers", map, LoverCancleResp.class, new CommonResponseListenner<LoverCancleResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverCancleResp> response) {
                LoverCancleResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("breakUpLover成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_BREAK_UP_LOVER);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_BREAK_UP_LOVER);
            }
        });
    }

    /**
     * 取消分手
     */
    public static void cencelOfLover(String userName, String toName, String loverId) {
        // Same keys as breakUpLover, sent to the cencelOfDelete_lovers endpoint. The result
        // arrives as LOVER_TYPE_CENCEL_LOVER, and no local state changes.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("toUsername", toName);
        map.put("id", loverId);

        BaseHttp.getInstance().getlove("XiaoLianAi/cencelOfDelete_lovers", map, LoverCancleResp.class, new CommonResponseListenner<LoverCancleResp>() {
            @Override
            public void onSucceed(TalreraResponse<LoverCancleResp> response) {
                LoverCancleResp resp = response.get();
                EventUtil builder = new EventUtil();
                ALLog.e("cencelOfLover成功返回内容================>" + JsonConvertUtil.toJson(resp));
                builder.with(resp, 200, EventType.LOVER_TYPE_CENCEL_LOVER);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.LOVER_TYPE_CENCEL_LOVER);
            }
        });
    }
}
