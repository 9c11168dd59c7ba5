/*
 * Issues two home-page requests through BaseHttp.get with different result handling.
 * getUserForHomes fills parameters from the logged-in user's vcard and passes the reply straight
 * to the caller's listener. getAllMomentFaces handles its own reply: a successful reply with code
 * 200 is stored through MomentFaceHelp, and a failure is silently ignored. The context given to it
 * stays referenced by the anonymous listener until the reply arrives.
 */
package com.elvavan.cnmeach.fragment.first;

import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceResponse;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceResult;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class FirstRequest {

    public static void getUserForHomes(String sex, int startNo, CommonResponseListenner<OnlineUserResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // App.myVcard must be non-null before this is called, otherwise dereferencing it throws.
        String username = App.myVcard.getIdFromJid();
        map.put("username", username);
        map.put("sex", sex);
        // The page offset is sent as text, for example startNo 20 becomes "20".
        map.put("startNo", startNo + "");
        BaseHttp.getInstance().get("XiaoLianAi/getUserForHomes", map, OnlineUserResponse.class, listener);
    }

    public static void getAllMomentFaces(Context context) {
        HashMap<String, String> map = new HashMap<>();
        BaseHttp.getInstance().get("XiaoLianAi/get_facewatch", map, MomentFaceResponse.class, new CommonResponseListenner<MomentFaceResponse>() {
            @Override
            public void onSucceed(TalreraResponse<MomentFaceResponse> response) {
                MomentFaceResponse momentFaceResponse = response.get();
                // A null body or any code other than 200 is ignored, so nothing is saved.
                if (momentFaceResponse != null && momentFaceResponse.getCode() == 200) {
                    MomentFaceResult faceResp = momentFaceResponse.getResult_momentFace();
                    MomentFaceHelp.saveMomentFaces(faceResp, context);
                }
            }

            // Failure is ignored: nothing is saved and nothing is reported.
            @Override
            public void onFailed(Exception e, int responseCode) {

            }
        });
    }
}
