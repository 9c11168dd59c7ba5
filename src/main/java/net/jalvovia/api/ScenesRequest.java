/*
 * Fetches and updates the logged-in user's chat backgrounds through BaseHttp's GET path.
 * getUserScenes replaces the locally stored ChatBgResult rows with the server's list.
 * setUserScenes sends one chosen background and reports the reply on the event bus, while
 * getUserScenesString only logs the raw reply. All three read App.myVcard, which must be set
 * before they are called.
 */
package net.jalvovia.api;

import android.content.Context;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.DbManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;
import java.util.List;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.BaseResponse;
import net.jalvovia.bean.RespCode;
import net.jalvovia.bean.chat.scene.ChatBgResult;
import net.jalvovia.bean.chat.scene.ChatScenesResponse;

public class ScenesRequest {

  /**
   * Needs a non-null context for DbManager. The reply counts as a success only when the body
   * parses and its code string parses to 200; an unparsable code falls back to 0 and is ignored
   * like any other code.
   */
  public static void getUserScenes(Context context) {
    HashMap<String, String> map = new HashMap<>();
    map.put("jid", App.myVcard.getJid());
    BaseHttp.getInstance()
        .get("XiaoLianAi/get_ChatBackground", map, ChatScenesResponse.class,
            new CommonResponseListenner<ChatScenesResponse>() {
              @Override
              public void onSucceed(TalreraResponse<ChatScenesResponse> response) {
                ChatScenesResponse chatScenesResponse = response.get();
                if (chatScenesResponse != null && NumericUtils.parseInt(chatScenesResponse.getCode(), 0) == 200) {
                  List<ChatBgResult> chatBgResult = chatScenesResponse.getChatBgResult();
                  if (chatBgResult == null) {
                    return;
                  }
                  // Deletes all rows before inserting; a null list leaves the stored rows as they
                  // are.
                  DbManager.getInstance(context).getDaoSession().deleteAll(ChatBgResult.class);
                  // Inserts one row per entry, so an empty list leaves the table empty after the
                  // delete.
                  for (ChatBgResult bgResult: chatBgResult) {
                    DbManager.getInstance(context).getDaoSession().insert(bgResult);
                  }
                }
              }

              @Override
              public void onFailed(Exception e, int responseCode) {
                // Failures are only logged, and the stored rows stay as they were.
                ALLog.e("获取场景失败-responseCode-" + responseCode);
              }
            });
  }

  /**
   * Asks for the body as a plain String and only logs the outcome; nothing is parsed or stored.
   */
  public static void getUserScenesString() {
    HashMap<String, String> map = new HashMap<>();
    String getScenesJid = App.myVcard.getJid();
    Log.e("getScenes", "getScenes-getUserScenesJid-" + getScenesJid);
    map.put("jid", "100000001@mk");

    BaseHttp.getInstance()
        .get("XiaoLianAi/get_ChatBackground", map, String.class,
            new CommonResponseListenner<String>() {
              @Override
              public void onSucceed(TalreraResponse<String> response) {
                ALLog.e("getScenes-succresponseCode-" + response.toString());
                Log.e("getScenes", "getScenes - onSucceed - ");
              }

              @Override
              public void onFailed(Exception e, int responseCode) {
                ALLog.e("getScenes-responseCode-" + responseCode);
                Log.e("getScenes", " - onFailed responseCode-" + responseCode + "\nexception" + e.toString());
              }
            });
  }

  /**
   * bgId is boxed as an Integer, so BaseHttp takes its int branch. A null bgName or toJid fails
   * every instanceof check there and is left out of the request.
   */
  public static void setUserScenes(String bgName, int bgId, String toJid) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("myJid", App.myVcard.getJid());
    map.put("bgId", bgId);
    map.put("toJid", toJid);
    map.put("bgName", bgName);
    BaseHttp.getInstance()
        .get("XiaoLianAi/set_UserChatBackground", map, BaseResponse.class,
               new CommonResponseListenner<BaseResponse>() {
                   @Override
                   public void onSucceed(TalreraResponse<BaseResponse> response) {
                       // May be null if the body did not parse; it is forwarded as it is.
                       BaseResponse baseResponse = response.get();
                       EventUtil<BaseResponse> builder = new EventUtil<>();
                       // Always posts RespCode.OK whatever code the server returned, so listeners
                       // of EVENT_SET_USER_SCENES must inspect baseResponse themselves.
                       builder.with(baseResponse,RespCode.OK,EventType.EVENT_SET_USER_SCENES);

                   }

                   @Override
                   public void onFailed(Exception e, int responseCode) {
                       // No event is posted on failure, so event listeners hear nothing in that
                       // case.
                       ALLog.e("更改场景失败-responseCode-" + responseCode);
                   }
               });
  }
}
