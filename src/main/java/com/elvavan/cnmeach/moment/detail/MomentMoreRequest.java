/*
 * Sends the request that deletes one of the current user's moments and passes the outcome to
 * EventUtil as an EVENT_DELETE_MOMENT event, which MomentMoreDialog.onMessageEvent turns into a
 * toast.
 */
package com.elvavan.cnmeach.moment.detail;

import com.elvavan.cnmeach.App;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class MomentMoreRequest {
    /**
     * Sends the moment's create time and id plus the caller's own user id; id is final so the
     * callback can attach it to the event.
     */
    public static void deleteMoment(int createTime, final String id){
        HashMap<String, String> params = new HashMap<>();
        params.put("createTime", String.valueOf(createTime));
        params.put("id", id);
        params.put("username", App.myVcard.getIdFromJid());
        BaseHttp.getInstance().get("XiaoLianAi/delete_moment", params, MomentDeleteResponse.class, new CommonResponseListenner<MomentDeleteResponse>(){
            @Override
            public void onSucceed(TalreraResponse<MomentDeleteResponse> response) {
                MomentDeleteResponse resp = response.get();

                EventUtil builder = new EventUtil();

                // A reply that parses to null produces no event, so listeners see neither success
                // nor failure.
                if (resp != null) {
                    int code = resp.getCode();
                    if (code == 200){
                        builder.with(id, 200, EventType.EVENT_DELETE_MOMENT);
                    }else{
                        builder.with(id, 201, EventType.EVENT_DELETE_MOMENT);
                    }
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil builder = new EventUtil();
                // Network or parse failures also report 201, with no id attached.
                builder.with(null, 201, EventType.EVENT_DELETE_MOMENT);
            }
        });
    }
}
