/*
 * Sends the three collect-related GET requests through the shared BaseHttp instance and reports
 * each outcome by posting an event with EventUtil.with(payload, code, type) instead of returning
 * anything. Code 200 marks success and 201 failure, and receivers tell the requests apart by event
 * type. The listing and add requests post on both success and failure, while the state query posts
 * only on success.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.moment.keep.MomentStateResponse;
import com.elvavan.cnmeach.moment.keep.addkeep.AddKeepResponse;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class KeepMomentRequest
{
    /**
     * 获取我收藏的动态
     */
    public static void getMyCollectionMoment(String userName, int startNo)
    {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty userName falls back to the logged-in user's id, so callers pass null to
        // list their own collections.
        params.put("username", TextUtils.isEmpty(userName) ? App.myVcard.getIdFromJid() : userName);
        params.put("startNo", startNo + "");
        BaseHttp.getInstance().get("XiaoLianAi/get_keepmoment", params, KeepMomentResponse.class, new CommonResponseListenner<KeepMomentResponse>()
        {
            @Override
            public void onSucceed(TalreraResponse<KeepMomentResponse> response)
            {
                KeepMomentResponse resp = response.get();

                EventUtil builder = new EventUtil();
                // Posted with 200 even if the body is null or its own code reports an error, so
                // the receiver has to check.
                builder.with(resp, 200, EventType.EVENT_GET_MY_KEEP_MOMENT);
            }

            @Override
            public void onFailed(Exception exception, int responseCode)
            {
                EventUtil builder = new EventUtil();
                // A failed listing posts a null payload with 201.
                builder.with(null, 201, EventType.EVENT_GET_MY_KEEP_MOMENT);
            }
        });
    }


    /**
     * 收藏动态
     */
    public static void addKeepMoment(String momentId, int momentcreateTime)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", App.myVcard.getIdFromJid());
        params.put("momentid", momentId);
        params.put("momentcreatetime", momentcreateTime + "");

        BaseHttp.getInstance().get("XiaoLianAi/add_keepmoment", params, AddKeepResponse.class, new CommonResponseListenner<AddKeepResponse>()
        {
            @Override
            public void onSucceed(TalreraResponse<AddKeepResponse> response)
            {
                AddKeepResponse resp = response.get();

                // A null body posts no event at all, so a listener waiting for
                // EVENT_ADD_KEEP_MOMENT hears nothing in that case.
                if (resp != null)
                {
                    EventUtil builder = new EventUtil();

                    // The code in the body decides the outcome: 200 posts with 200, and any other
                    // value, say 500, posts the same body with 201.
                    if (resp.getCode() == 200)
                    {
                        builder.with(resp, 200, EventType.EVENT_ADD_KEEP_MOMENT);
                    } else
                    {
                        builder.with(resp, 201, EventType.EVENT_ADD_KEEP_MOMENT);
                    }
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode)
            {
                EventUtil builder = new EventUtil();
                // A fresh response carries the exception text in msg, so listeners always get a
                // non-null payload for a failed add.
                AddKeepResponse resp = new AddKeepResponse();
                resp.setMsg(exception.toString());
                builder.with(resp, 201, EventType.EVENT_ADD_KEEP_MOMENT);
            }
        });
    }

    /**
     * 查看动态是否收藏接口
     * @param momentId 动态Id
     */
    public static void getKeepMomentState(String momentId)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("momentid", momentId);
        params.put("username", App.myVcard.getIdFromJid());
        BaseHttp.getInstance().get("XiaoLianAi/get_keepmoment_state", params, MomentStateResponse.class, new CommonResponseListenner<MomentStateResponse>()
        {
            @Override
            public void onSucceed(TalreraResponse<MomentStateResponse> response)
            {
                MomentStateResponse resp = response.get();

                EventUtil builder = new EventUtil();
                String result = resp.getResult();
                // Only the result string is posted, not the whole response.
                builder.with(result, 200, EventType.EVENT_GET_MOMENT_STATE);
            }

            // No event is posted on failure, so listeners of EVENT_GET_MOMENT_STATE get nothing
            // back.
            @Override
            public void onFailed(Exception exception, int responseCode)
            {

            }
        });
    }

}
