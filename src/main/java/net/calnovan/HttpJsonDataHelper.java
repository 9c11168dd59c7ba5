/*
 * Fetches an advertisement cover description with an HTTP GET and hands it to a callback as a map
 * of string fields. The request runs on the caller's thread and blocks until the whole body is
 * read. On the main thread, Android's network check throws there, and the catch turns that into a
 * null result. The body is parsed by startParseJson, and parseSuccess is called once whether the
 * request succeeded or failed.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.android.AndroidNetUtils;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.talrera.lib.utils.ALLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.VersionConfig;

import org.json.JSONObject;

public class HttpJsonDataHelper {

    // 请求广告封面
    public static void requestAdvertisementCover(
            final ParseJsonCallBack callBack) {
        HttpURLConnection con = null;
        Map<String, Object> resultMap = null;
        try {
            String os = "android";
            String parmars = "?os=%s&lan=%s&width=%s&height=%s&imei=%s&version=%s";
            String url = "";
            String lan = App.getCurrentLanguage();
            String screenWidth = App.screen_width + "";
            String screenHeight = App.screen_height + "";
            String imei = TelePhoneUtils.getImei(App.ctx);
            // substring(1) drops the first character of curVersion, so a value of V5.2 would be
            // sent as 5.2. An empty string throws here, which aborts the request.
            String version = App.curVersion.substring(1);
            String format = String.format(parmars,
                    URLEncoder.encode(os, "UTF-8"),
                    URLEncoder.encode(lan, "UTF-8"),
                    URLEncoder.encode(screenWidth, "UTF-8"),
                    URLEncoder.encode(screenHeight, "UTF-8"),
                    URLEncoder.encode(imei, "UTF-8"),
                    URLEncoder.encode(version, "UTF-8"));
            url = VersionConfig.ADVERTISEMENT_COVER_URL + format;
            // No extra headers are supplied; the map stays empty.
            HashMap<String, String> headers = new HashMap<String, String>();

            ALLog.d("请求广告封面的链接是：" + url);
            con = AndroidNetUtils
                    .buildHttpUrlConnectionUsingGetMethod(url, headers);

            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    con.getInputStream()));
            String line = "";
            // Lines are joined without separators, which the JSON parser tolerates because line
            // breaks are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            String resStr = sb.toString();
            if (App.isLogEnable()) {
                ALLog.d("下发下来的json数据是: " + resStr);
            }
            br.close();

            con.disconnect();

            resultMap = HttpJsonDataHelper.startParseJson(resStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call runs after the finally block. The callback receives null if anything failed
        // before parsing; otherwise it receives the map, which may be partial.
        callBack.parseSuccess(resultMap);
    }

    private static Map<String, Object> startParseJson(String jsonStr) {

        // The map is returned even when parsing fails, so text that is not valid JSON yields an
        // empty map.
        Map<String, Object> coverMap = new HashMap<String, Object>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            // 逐项放入，缺少某项时保留已解析的字段
            String id = jsonObject.getString("id");
            coverMap.put("id", id);
            String os = jsonObject.getString("os");
            coverMap.put("os", os);
            String version = jsonObject.getString("version");
            coverMap.put("version", version);
            String users = jsonObject.getString("users");
            coverMap.put("users", users);
            String link = jsonObject.getString("link");
            coverMap.put("link", link);
            String start_time = jsonObject.getString("start_time");
            coverMap.put("start_time", start_time);
            String end_time = jsonObject.getString("end_time");
            coverMap.put("end_time", end_time);
            String left_time = jsonObject.getString("left_time");
            coverMap.put("left_time", left_time);
            String shows = jsonObject.getString("shows");
            coverMap.put("shows", shows);
            String photos = jsonObject.getString("photos");
            coverMap.put("photos", photos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coverMap;
    }

    /**
     * Single-method callback. The argument is the cover map or null, typed as Object, so receivers
     * must cast it.
     */
    public interface ParseJsonCallBack {
        public void parseSuccess(Object object);
    }
}
