/*
 * Wraps three profile calls, each one fire-and-forget. Each method puts string parameters in a
 * HashMap and sends them through BaseHttp.getInstance().getlove to a XiaoLianAi endpoint, together
 * with the class to parse the reply into. The outcome is handed to EventUtil.with: the parsed
 * response with code 200 on success, or null with code 201 on failure, tagged with that method's
 * own EventType. Callers get no return value; screens such as MyEditActivity pick up results by
 * event type. Only getPersonalHomepage touches shared state, copying the phone into App.myVcard
 * for the user's own page.
 */
package com.elvavan.cnmeach.fragment.my;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class MyFragmentRequest {

    /**
     * 获取我的首页信息
     *
     * @param toUserId 目标用户
     * @param username 登陆的用户
     */
    public static void getPersonalHomepage(String toUserId, String username) {
        //此处的id为登陆的用户id/要关注、粉丝 的其他用户id
        HashMap<String, String> params = new HashMap<>();
        // toUsername carries the page being viewed and username the viewer. When the two are
        // equal, the success path treats the request as the viewer's own page.
        params.put("toUsername", toUserId);
        params.put("username", username);
        // getlove receives MyDataResp.class, so onSucceed gets a typed TalreraResponse whose get()
        // returns the parsed MyDataResp.
        BaseHttp.getInstance()
                .getlove("XiaoLianAi/getPersonalHomepage",
                        params, MyDataResp.class, new CommonResponseListenner<MyDataResp>() {
                            @Override
                            public void onSucceed(
                                    TalreraResponse<MyDataResp> loveeResponse) {
                                MyDataResp resp = loveeResponse.get();
                                // For the logged-in user's own homepage this runs before the event
                                // is posted, so listeners already see the updated phone on myVcard.
                                // A missing nested result would throw here and no event would be sent.
                                if (TextUtils.equals(toUserId, username)) {
                                    App.myVcard.setPhone(resp.getPersonalDetailResult().getPersonalInfo().getPhone());
                                }
                                // Logs the whole response, serialized to JSON, with ALLog.e on
                                // every success.
                                ALLog.e("getPersonalHomepage成功返回内容================>" + JsonConvertUtil.toJson
                                        (resp));
                                EventUtil<MyDataResp> builder = new EventUtil<>();
                                builder.with(resp, 200, EventType.MY_TYPE_DATA_HOMEPAGE);
                            }

                            @Override
                            public void onFailed(Exception e, int i) {
                                //发送一个失败的事件
                                EventUtil<MyDataResp> builder = new EventUtil<>();
                                // The exception and the int from the callback are not passed on.
                                // Listeners learn of failure only from the null data and code 201.
                                builder.with(null, 201, EventType.MY_TYPE_DATA_HOMEPAGE);
                            }
                        }
                );
    }

    /**
     * 获取编辑页信息
     *
     * @param username 用户id
     */
    public static void getUserInformation(String username) {
        HashMap<String, String> params = new HashMap<>();
        // Only the username is sent. When the call comes from MyEditActivity, it is the value from
        // App.myVcard.getIdFromJid().
        params.put("username", username);
        BaseHttp.getInstance()
                .getlove("XiaoLianAi/getUserInformation",
                        params, MyFragmentEditResp.class, new CommonResponseListenner<MyFragmentEditResp>() {
                            @Override
                            public void onSucceed(
                                    TalreraResponse<MyFragmentEditResp> loveeResponse) {
                                MyFragmentEditResp resp = loveeResponse.get();
                                //发送一个成功的事件
                                EventUtil<MyFragmentEditResp> builder = new EventUtil<>();
                                ALLog.e("getUserInformation成功返回内容================>" + JsonConvertUtil.toJson(resp));
                                // MyEditActivity.onMessageEvent matches this type and passes the
                                // event, with its code and data, to editDetails.
                                builder.with(resp, 200, EventType.MY_TYPE_DATA_EDIT);
                            }

                            @Override
                            public void onFailed(Exception e, int i) {
                                //发送一个失败的事件
                                EventUtil<MyFragmentEditResp> builder = new EventUtil<>();
                                // MyEditActivity.editDetails returns on the null data before it
                                // ever checks the 201 code.
                                builder.with(null, 201, EventType.MY_TYPE_DATA_EDIT);
                            }
                        }
                );
    }

    /**
     * APP主页面用户信息
     *
     * @param username //用户id
     */
    public static void getMyPageInfo(String username) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        BaseHttp.getInstance()
                .getlove("XiaoLianAi/getMyPageInfo",
                        params, MyFragmentResp.class, new CommonResponseListenner<MyFragmentResp>() {
                            @Override
                            public void onSucceed(
                                    TalreraResponse<MyFragmentResp> loveeResponse) {
                                MyFragmentResp resp = loveeResponse.get();
                                EventUtil<MyFragmentResp> builder = new EventUtil<>();
                                ALLog.e("getMyPageInfo成功返回内容================>" + JsonConvertUtil.toJson(resp));
                                // Reported under MY_TYPE_DATA_FRAGMENT, with the parsed
                                // MyFragmentResp as data.
                                builder.with(resp, 200, EventType.MY_TYPE_DATA_FRAGMENT);
                            }

                            @Override
                            public void onFailed(Exception e, int i) {
                                //发送一个失败的事件
                                EventUtil<MyFragmentResp> builder = new EventUtil<>();
                                builder.with(null, 201, EventType.MY_TYPE_DATA_FRAGMENT);
                            }
                        }
                );
    }
}
