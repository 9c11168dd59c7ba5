/*
 * Issues the moment-related GET requests and reports each outcome as an event rather than a return
 * value. Every method fills a string map of query parameters and hands it, with an endpoint path
 * and a response class, to the shared BaseHttp instance. The parsed body arrives in an anonymous
 * listener. On failure every listener passes null data, code 201 and the method's event type to
 * EventUtil.with. On success some listeners forward the body unconditionally with 200, while
 * others forward only when the body's own code is 200, so callers must subscribe to the matching
 * EventType to see results.
 */
package com.elvavan.cnmeach.moment;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.moment.home.NewMoment;
import com.elvavan.cnmeach.moment.home.NewMomentResponse;
import com.elvavan.cnmeach.moment.home.NewMomentResult;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.time.msg.GuardInfoResult;
import net.jalvovia.bean.time.msg.GuardResult;
import net.jalvovia.bean.time.msg.MomentMsgResponse;
import net.jalvovia.bean.time.msg.MyGuardMsgResponse;
import net.jalvovia.bean.time.msg.UserGuardListResponse;
import net.jalvovia.bean.time.selected.SelectedMomentResponse;

public class MomentRequest {


    /**
     * Sends the current user's id and the target name. Only a non-null body whose code is 200
     * produces an event, carrying the NewMoment nested in the result. A null body or any other
     * code produces no event at all.
     */
    public static void getLastMoment( String toUserName){
        HashMap<String, String> map = new HashMap<>();
        String jid = App.myVcard.getIdFromJid();
        map.put("username", jid);
        map.put("toUsername", toUserName);
        BaseHttp.getInstance().get("XiaoLianAi/get_momentcount", map, NewMomentResponse.class, new CommonResponseListenner<NewMomentResponse>() {
            @Override
            public void onSucceed(TalreraResponse<NewMomentResponse> response) {
                NewMomentResponse momentResponse = response.get();
                if (momentResponse!=null) {
                    int code = momentResponse.getCode();
                    if (code == 200) {
                        NewMomentResult result = momentResponse.getResult_NewMoment();
                        NewMoment moment = result.getUser_newMoments();
                        EventUtil builder = new EventUtil();
                        builder.with(moment, code, EventType.EVENT_GET_NEW_MOMENT);
                    }
                    // The whole body is logged as JSON for every non-null response, including ones
                    // whose code is not 200.
                    ALLog.e("getLastMoment成功返回内容================>"+ JsonConvertUtil.toJson(momentResponse));
                }
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                // Transport failures are reported with null data and 201, so subscribers can tell
                // them apart from the 200 success case.
                EventUtil builder = new EventUtil();
                builder.with(null, 201, EventType.EVENT_GET_NEW_MOMENT);
            }
        });
    }
    /**
     * Requests a user's moments starting at startNo. Unlike the other requests, it sends no id for
     * the current user.
     */
    public static void getUserMoment(String startNo,String toUserName){
        HashMap<String,String> map = new HashMap<>();
        map.put("startNo",startNo);
        map.put("toUsername",toUserName);
        BaseHttp.getInstance().get("XiaoLianAi/get_usermomenthome", map, SelectedMomentResponse.class, new CommonResponseListenner<SelectedMomentResponse>() {

            @Override
            public void onSucceed(TalreraResponse<SelectedMomentResponse> response) {
                SelectedMomentResponse res = response.get();
                EventUtil builder = new EventUtil();
                // The body is forwarded with 200 without any check, so a subscriber may receive
                // null data or a body whose own code is not 200.
                builder.with(res,200,EventType.EVENT_GET_USER_ALL_MOMENT);
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null,201,EventType.EVENT_GET_USER_ALL_MOMENT);
            }
        });
    }
    //查看动态消息
    public static void getMomentMsg(int startNo){
        HashMap<String,String> map = new HashMap<>();
        // The int start offset is sent as decimal text, e.g. 20 becomes "20".
        map.put("startNo",startNo+"");
        map.put("username",App.myVcard.getIdFromJid());
        BaseHttp.getInstance().get("XiaoLianAi/get_userMSG", map, MomentMsgResponse.class, new CommonResponseListenner<MomentMsgResponse>() {

            @Override
            public void onSucceed(TalreraResponse<MomentMsgResponse> response) {
                MomentMsgResponse res = response.get();
                EventUtil builder = new EventUtil();
                // As with getUserMoment, the body is forwarded with 200 regardless of its content.
                builder.with(res,200,EventType.EVENT_MOMENT_ALL_USER_MSG);

            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null,201,EventType.EVENT_MOMENT_ALL_USER_MSG);
            }
        });
    }


    //是否为我的守护人
    public static void getisMyGuardToUsername(String toUserName){
        // Sends the current user's id and toUserName. Only a non-null body with code 200 produces
        // an event, which carries the GuardInfoResult. Any other body produces only the log line.
        HashMap<String,String> map = new HashMap<>();
        String jid = App.myVcard.getIdFromJid();
        map.put("username",jid);
        map.put("toUsername",toUserName);
        BaseHttp.getInstance().get("XiaoLianAi/isMyGuardToUsername", map, MyGuardMsgResponse.class, new CommonResponseListenner<MyGuardMsgResponse>() {

            @Override
            public void onSucceed(TalreraResponse<MyGuardMsgResponse> response) {
                MyGuardMsgResponse res = response.get();
                if (res!=null){
                    int code = res.getCode();
                    if (code==200) {
                        GuardInfoResult result = res.getGuardInfoResult();
                        EventUtil builder = new EventUtil();
                        builder.with(result,200,EventType.EVENT_GET_MYGUQRD);
                    }
                    ALLog.e("getisMyGuardToUsername成功返回内容================>"+JsonConvertUtil.toJson(res));
                }

            }
            @Override
            public void onFailed(Exception e, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null,201,EventType.EVENT_GET_MYGUQRD);

            }
        });
    }


    /**
     * The target name goes under protectorUsername rather than toUsername, and type is sent as
     * text, e.g. 2 becomes "2".
     */
    public static void getUserGuardList(String toUserName, int type){
        HashMap<String, String> map = new HashMap<>();
        String jid = App.myVcard.getIdFromJid();
        map.put("username", jid);  //用户名
        map.put("protectorUsername", toUserName);//被守护人
        map.put("type", String.valueOf(type));  //查看更多类型
        BaseHttp.getInstance().get("XiaoLianAi/getUserGuardList", map, UserGuardListResponse.class, new CommonResponseListenner<UserGuardListResponse>() {

            @Override
            public void onSucceed(TalreraResponse<UserGuardListResponse> response) {
                UserGuardListResponse uglr = response.get();
                if (uglr!=null) {
                    int code = uglr.getCode();
                    if (code == 200) {
                        // Subscribers to EVENT_USER_GUARD_LIST receive the GuardResult only when
                        // the body code is 200. Other codes post nothing, and failures post null
                        // with 201.
                        GuardResult guardResult = uglr.getGuardResult();
                        EventUtil builder = new EventUtil();
                        builder.with(guardResult, 200, EventType.EVENT_USER_GUARD_LIST);
                    }
                    ALLog.e("getUserGuardList成功返回内容================>" + JsonConvertUtil.toJson(uglr));
                }
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                EventUtil builder = new EventUtil();
                builder.with(null,201,EventType.EVENT_USER_GUARD_LIST);
            }
        });
    }

}
