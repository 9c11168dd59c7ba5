/*
 * Sends the app's HTTP requests for gifts, purchases, awards, location uploads, date records,
 * payment orders, activities, tasks, rankings and install statistics, and turns the replies into
 * result objects. Each method URL-encodes its parameters into a query string and picks a base
 * address: a prefix from App.serverInfo plus a path suffix, or a hardcoded full URL when that
 * prefix is missing. It then opens an HttpURLConnection and blocks on getResponseCode. Most
 * answers arrive in response headers: the HTTP status is stored first and, on 200, replaced by the
 * numeric "code" header. A few replies are XML bodies. The static lat, lng and tmpLbsUrl fields
 * persist between requestUploadLbsInfo calls.
 */
package net.calnovan;

import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.android.AndroidNetUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.Md5;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.talrera.TalreraLibManager;
import com.talrera.lib.utils.ALLog;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.dalrira.AccountManager;
import net.dalrira.Activitys;
import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.BuyPrivilegeResult;
import net.dalrira.ConsumePackage;
import net.dalrira.DateRecords;
import net.dalrira.GetActivitysResult;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.GetSystemAwardResult;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpRqWrap;
import net.dalrira.HttpSendGiftResult;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.MissionHttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;
import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.UPPayInfo;
import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.UploadLbsInfoResult;
import net.dalrira.User;
import net.dalrira.VersionConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class HttpDataHelper {

    /**
     * Log tag. In this class only updateRegisterStep logs with it; the other methods use ALLog or
     * printStackTrace.
     */
    private static String TAG = HttpDataHelper.class.getSimpleName();

    public static final String VIP_DETAIL_URL_SUFFIX = "/client/vip_detail/index/vipdetail_";

    /**
     * requestUPPayUploadUPPayOrder sends to this full address whichever branch of its serverInfo
     * check runs.
     */
    private static final String UPPAY_SERVERLET_URL = "http://pay.example/unionpay/action/purchase.php";
    public static final String UPPAY_SERVERLET_SUFIX = "/pay/unionpay/action/purchase.php";
    //LBS上传
    public static final String LBS_SERVERLET_URL = "http://203.0.113.10:48081/IMExtendWebService/servlet/LbsServlet";
    /**
     * Appended to App.serverInfo.getExtendLbs() by requestUploadLbsInfo. The public
     * LBS_SERVERLET_URL above is the fallback when that prefix is null or empty.
     */
    private static String LBS_SERVERLET_SUFIX = "/IMExtendWebService/servlet/LbsServlet";
    /**
     * Full URL of the last location upload that passed the throttling checks, shared by every
     * caller. requestUploadLbsInfo refuses a call whose URL equals it. It starts null, so the
     * first upload always passes this check, and it is not guarded by any lock.
     */
    private static String tmpLbsUrl = null;

    //返回主页用户列表
    public static final String GET_HOME_PAGE_USERS_URL = "http://203.0.113.20:8080/IMExtendWebService/servlet/HomePageUsersServlet?count=%d&sex=%s";
    private static String GET_HOME_PAGE_USERS_SUFIX = "/IMExtendWebService/servlet/HomePageUsersServlet?count=%d&sex=%s";
    //返回附近用户列表
    public static final String GET_NEARBY_USERS_URL = "http://203.0.113.20:58281/IMExtendWebService/servlet/NearbyUsersServlet?username=%s&begin=%d&end=%d&sex=%s";
    private static String GET_NEARBY_USERS_SUFIX = "/IMExtendWebService/servlet/NearbyUsersServlet?username=%s&begin=%d&end=%d&sex=%s";

    public static final String YEE_PAY_SERVERLET_URL = "http://203.0.113.10:58281/Charge/yeepay.action";
    public static final String YEE_PAY_SERVERLET_SUFIX = "/Charge/yeepay.action";

    // 移动充值
    public static final String CHINA_MOBILE_SUFIX = "/Charge/chinamoblie.action";

    //联通充值
    public static final String CHINA_UNICOM_SUFIX = "/Charge/unioncom.action";

    //转移数据请求URL
    public static final String TRANS_DATA_URL = "http://203.0.113.20:8280/Charge/yuanbao.action";
    /**
     * Joined to getExtendChargeUrl() by transDataRequest. TRANS_DATA_URL is used instead when that
     * prefix is missing.
     */
    private static final String TRANS_DATA_URL_SUFIX = "/Charge/yuanbao.action";

    public static  final  String BUY_PRIVILEGE_URL = "http://203.0.113.10:58281/Charge/propsbuy.action";
    public static final String SEND_GIFT_URL = "http://203.0.113.10:58281/Charge/giftsend.action";
    public static final String GOLD_AWARD_URL = "http://203.0.113.10:8080/IMExtendWebService/servlet/AwardServlet";
    /**
     * These suffixes are appended to App.serverInfo.getExtendChargeUrl(). The matching full URLs
     * above are the fallbacks when serverInfo is null or that prefix is empty.
     */
    private static String SEND_GIFT_SUFIX = "/Charge/giftsend.action";
    private static String BUY_PRIVILEGE_SUFIX = "/Charge/propsbuy.action";
    private static String GOOGLE_CHARGE_SUFIX = "/IMExtendWebService/servlet/GoogleChargeServlet";
    private static String GOLD_AWARD_SUFIX = "/IMExtendWebService/servlet/AwardServlet";

    //密码找回
    private static final String FINDPASSWORD_URL = "http://203.0.113.20:8080/IMExtendWebService/servlet/FindPasswordServlet";
    /**
     * forgotPasswordMail joins this to getExtendOther(). FINDPASSWORD_URL serves when that prefix
     * is absent.
     */
    private static final String FINDPASSWORD_SUFIX = "/IMExtendWebService/servlet/FindPasswordServlet";

    public static final String GOOGLE_CHARGE_URL = "http://203.0.113.10:8080/IMExtendWebService/servlet/GoogleChargeServlet";

    public static final String WEIXIN_SERVERLET_URL = "http://203.0.113.10:58281/Charge/weixin.action";
    /**
     * requestUploadWeixinOrder uses a non-empty getWeixinUrl() as the complete endpoint, so this
     * suffix is not appended there. WEIXIN_SERVERLET_URL is only the fallback.
     */
    public static final String WEIXIN_SERVERLET_SUFIX = "/Charge/weixin.action";

    public static final String ALIPAY_SERVERLET_URL = "http://203.0.113.10:58281/Charge/alipaynew.action";
    /**
     * requestUploadAlipayOrder and requestCheckAlipayAuthCode likewise take getAlipayUrl() whole
     * and fall back to ALIPAY_SERVERLET_URL; neither appends this suffix.
     */
    public static final String ALIPAY_SERVERLET_SUFIX = "/Charge/alipaynew.action";

    private static final String CHECK_RECHARGE_STATUS_URL = "http://203.0.113.10:8280/Charge/productorder.action";
    /**
     * requestRechargeStatus appends this to getExtendChargeUrl(), with the full URL above as its
     * fallback.
     */
    private static final String CHECK_RECHARGE_STATUS_SUFFIX = "/Charge/productorder.action";

    public static final String TAKEOFF_GOLD_URL = "http://203.0.113.10:58281/IMExtendWebService/servlet/GoldServlet";
    private static final String TAKEOFF_GOLD = "/IMExtendWebService/servlet/GoldServlet";
    /**
     * Fallback for transIntimateFriendRequest. A non-empty getInithotusers() replaces it entirely,
     * with no suffix added.
     */
    public static final String INTIMATE_FRIEND_URL = "http://203.0.113.20:8080/IMExtendWebService/servlet/InitHotFriendServlet";


    /**
     * Not final, so any code can repoint the share-task endpoint at run time. newFinishTaskRequest
     * uses it when getNewTaskUrl() is empty; otherwise it appends the suffix below to that prefix.
     */
    public static String NEW_FINISH_SHARE_TASK = "http://203.0.113.10:8480/Task/share.action";
    public static String NEW_FINISH_SHARE_TASK_SUFIX ="/Task/share.action";
    /**
     * Reward endpoint for requestNewMissonAward and requestMissonAward. When they do not use this
     * fallback, both append NEW_GET_REWARD_TASK_SUFIX to getNewTaskUrl().
     */
    public static String NEW_GET_REWARD_TASK = "http://203.0.113.10:8480/Task/reward.action";
    public static String NEW_GET_REWARD_TASK_SUFIX ="/Task/reward.action";

    public static final String DATE_RECORD_URL = "http://203.0.113.20:8080/IMExtendWebService/servlet/AppointServlet";
    /**
     * requestMyDateRecords appends this to getExtendOther() and falls back to DATE_RECORD_URL.
     */
    private static String DATE_RECORD_SUFIX = "/IMExtendWebService/servlet/AppointServlet";




    /**
     * Base used by requestRankList when getRankingUrl() is empty. That method appends a path
     * starting with "/ranking", so this value must end at host and port, with no trailing slash.
     * It is not final and can be changed at run time.
     */
    public static String GET_RANK_LIST_URL = "http://203.0.113.30:5759";
    /**
     * Coordinates of the last location upload let through by requestUploadLbsInfo; -1 for both
     * means no baseline yet. The same -1 is the fallback passed to parseDouble for unparsable
     * input, so a latitude and longitude that both fail to parse keep the method in its
     * first-upload branch.
     */
    private static double lat = -1;
    private static double lng = -1;

    /**
     * Treats only null and "" as empty. A string of spaces passes, so the required-field checks
     * below accept whitespace-only values.
     */
    private static boolean isEmptyString(String str){
        return null == str || "".equals(str);
    }

    /**
     * Returns true only when the HTTP status is 200 and the "code" header also reads 200. Every
     * other status, a missing or non-numeric code, a malformed URL and any IOException all leave
     * the result false. Nothing is written to the connection, so the request goes out as a plain
     * GET.
     */
    public static boolean forgotPasswordMail(String email){
        boolean result = false;
        String domain;
        if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendOther())){
            domain = FINDPASSWORD_URL;
        }else{
            domain = App.serverInfo.getExtendOther() + FINDPASSWORD_SUFIX;
        }

        try{
            // The domain carries no query of its own, so the parameters open with "?". The email
            // is URL-encoded here but sent unencoded in the "body" header below.
            String params = String.format("?email=%s", URLEncoder.encode(email,"UTF-8"));

            // Every request in this class opens its connection this way: the plain URLConnection
            // is passed through HttpInstrumentation.openConnection and the result is cast back to
            // HttpURLConnection.
            HttpURLConnection con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(domain + params).openConnection());
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            // Together with "Connection: close" this asks for the socket to be dropped after one
            // exchange. The 30-second connect and read timeouts bound how long the blocking call
            // below can hang.
            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("body", email);

            // getResponseCode is what actually sends the request. It blocks until the status line
            // arrives or a timeout throws an IOException.
            int feedback = con.getResponseCode();

            if (HttpURLConnection.HTTP_OK == feedback) {
                String codestr = con.getHeaderField("code");

                // -1 is the fallback for a missing or non-numeric header. It can never equal 200,
                // so such replies count as failure.
                int code = NumericUtils.parseInt(codestr, -1);

                if (HttpURLConnection.HTTP_OK == code) {
                    result = true;
                }  else if(HttpURLConnection.HTTP_CREATED == feedback){
                    result = false;
                } else {
                    result = false;
                }
            } else if(HttpURLConnection.HTTP_CREATED == feedback){
                result = false;
            } else {
                result = false;
            }
        }catch(MalformedURLException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The four required fields are checked first, and IllegalArgumentException is thrown before
     * any network work if one is null or "". Any later exception is printed and rethrown, and the
     * finally block disconnects either way. The result code holds the HTTP status, replaced by the
     * "code" header on a 200 reply when that header is non-empty; a non-numeric code throws
     * NumberFormatException to the caller.
     */
    public static HttpSendGiftResult requestSendGift(SendGiftHttpRqWrap data) throws Exception {
        if (isEmptyString(data.getToken()) || isEmptyString(data.getFrom()) || isEmptyString(data
                .getTo()) || isEmptyString(data.getPropId())) {
            throw new IllegalArgumentException();
        }

        HttpSendGiftResult result = new HttpSendGiftResult();
        HttpURLConnection con = null;

        try {
            // Booleans travel as the literal strings "true" and "false".
            String notify = "false";

            if (data.isNotice()) {
                notify = "true";
            }

            String free = "false";

            if (data.isFree()) {
                free = "true";
            }

            // The default query carries roomid and giftcount but no free flag. It is kept only
            // when roomId or giftNum is non-empty.
            String params = String.format("?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&roomid=%s&giftcount=%s",
                    URLEncoder.encode(data.getFrom(), "UTF-8"),
                    URLEncoder.encode(data.getTo(), "UTF-8"),
                    URLEncoder.encode(data.getToken(), "UTF-8"),
                    URLEncoder.encode(data.getPropId(), "UTF-8"),
                    URLEncoder.encode(data.getIntimate(), "UTF-8"),
                    URLEncoder.encode(notify, "UTF-8"),
                    URLEncoder.encode(data.roomId, "UTF-8"),
                    URLEncoder.encode(data.giftNum, "UTF-8"));
            // When both roomId and giftNum are empty, the query is rebuilt without them and with
            // free instead. Example: roomId "", giftNum "", isNotice() false and isFree() true end
            // the query with "&notify=false&free=true". With roomId "12" the free flag is never
            // sent.
            if(TextUtils.isEmpty(data.roomId) && TextUtils.isEmpty(data.giftNum)){
                params = String.format("?from=%s&to=%s&token=%s&propid=%s&intimate=%s&notify=%s&free=%s",
                        URLEncoder.encode(data.getFrom(), "UTF-8"),
                        URLEncoder.encode(data.getTo(), "UTF-8"),
                        URLEncoder.encode(data.getToken(), "UTF-8"),
                        URLEncoder.encode(data.getPropId(), "UTF-8"),
                        URLEncoder.encode(data.getIntimate(), "UTF-8"),
                        URLEncoder.encode(notify, "UTF-8"),
                        URLEncoder.encode(free, "UTF-8"));
            }
            String domain;
            // A null serverInfo or an empty getExtendChargeUrl() selects the hardcoded
            // SEND_GIFT_URL; otherwise the server prefix plus SEND_GIFT_SUFIX is used. The same
            // pattern repeats in most methods below.
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
                domain = SEND_GIFT_URL;
            }else{
                domain = App.serverInfo.getExtendChargeUrl() + SEND_GIFT_SUFIX;
            }
            String url = domain + params;
            ALLog.e("购买礼物URL"+domain);
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            // On Android, setDoOutput(true) makes HttpURLConnection send a POST. No body is ever
            // written, so all parameters still travel in the query string.
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            // The token goes both in the query and in this header; marryid travels only as a
            // header.
            con.setRequestProperty("token", data.getToken());
            con.setRequestProperty("marryid", data.getMarryId());
            // 语音礼物添加语音信息
            if(!TextUtils.isEmpty(data.getTxt())){
                // Text, voice file id and voice length are URL-encoded before being placed in
                // headers, so non-ASCII text reaches the server percent-encoded. An empty value
                // adds no header at all.
                con.setRequestProperty("gifttext", URLEncoder.encode(data.getTxt(), "UTF-8"));
            }
            if(!TextUtils.isEmpty(data.getFileid())){
                con.setRequestProperty("giftvoice", URLEncoder.encode(data.getFileid(), "UTF-8"));
            }
            if(!TextUtils.isEmpty(data.getVoclen())){
                con.setRequestProperty("voclen", URLEncoder.encode(data.getVoclen(), "UTF-8"));
            }

            // The HTTP status is stored first, so a non-200 reply still returns a result carrying
            // that status, with gold, money type and error message left unset.
            result.setResultCode(con.getResponseCode());
            if (result.getResultCode() == 200) {
                String code = con.getHeaderField("code");
                String gold = con.getHeaderField("gold");
                String moneyType = con.getHeaderField("moneytype");
                // When the money type equals Gifts.MONEY_TYPE_YUANBAO, the balance comes from the
                // "jindou" header instead of "gold". Any other type, including a missing header,
                // keeps the "gold" value.
                if(Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)){
                    gold = con.getHeaderField("jindou");
                }
                if(!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }
                result.setMoneyType(moneyType);
                result.setGold(gold);
                // The caller's request id is copied over so the result can be matched to the
                // request that produced it.
                result.setRequestId(data.getRequestId());
                result.setErrMsg(con.getHeaderField("errormsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Same contract as requestSendGift. An empty token, product id, charge type or username throws
     * IllegalArgumentException up front, and other exceptions are printed and rethrown. On a 200
     * reply the status in the result is replaced by the numeric "code" header.
     */
    public static BuyPrivilegeResult requestBuyPrivilege(BuyPrivilegeHttpRqWrap data) throws Exception {
        if (isEmptyString(data.getToken()) || isEmptyString(data.getProductId()) ||
                isEmptyString(data.getChargeType()) || isEmptyString(data.getUsername())) {
            throw new IllegalArgumentException();
        }

        BuyPrivilegeResult result = new BuyPrivilegeResult();
        HttpURLConnection con = null;

        try {

            String user = data.getUsername();
            // The username is cut at its first "@" so only the local part is sent. For example
            // "alice@host/res" becomes "alice", while a name with no "@" is sent unchanged. The
            // same trimming recurs in most methods below.
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String params = String.format("?productid=%s&chargetype=%s&token=%s&username=%s",
                    URLEncoder.encode(data.getProductId(), "UTF-8"),
                    URLEncoder.encode(data.getChargeType(), "UTF-8"),
                    URLEncoder.encode(data.getToken(), "UTF-8"),
                    URLEncoder.encode(user, "UTF-8"));
            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
                domain = BUY_PRIVILEGE_URL;
            }else{
                domain = App.serverInfo.getExtendChargeUrl() + BUY_PRIVILEGE_SUFIX;
            }
            String url = domain + params;
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            // The token is sent both in the query and in the "token" header.
            con.setRequestProperty("token", data.getToken());

            result.setResultCode(con.getResponseCode());
            if (result.getResultCode() == 200) {
                String code = con.getHeaderField("code");
                if(!StringUtil.isEmpty(code)){
                    result.setResultCode(Integer.parseInt(code));
                }
                // Package details are copied as raw header strings with no parsing. A header the
                // server omits leaves the matching field null.
                ConsumePackage p = new ConsumePackage();
                p.setPrice(con.getHeaderField("gold"));
                p.setPeople(con.getHeaderField("people"));
                p.setDay(con.getHeaderField("day"));
                p.setEffecTime(con.getHeaderField("effectime"));
                p.setExpiredtime(con.getHeaderField("expiredtime"));
                p.setBuytime(con.getHeaderField("buytime"));

                result.setPackage(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }



    /**
     * Throws IllegalArgumentException when token, username or type is empty. The request wrapper
     * is stored on the result before any I/O, so the caller can see which award a reply belongs
     * to. Optional parameters are appended only when meaningful: index when zero or more, praiseid
     * when non-empty and minute when positive.
     */
    public static GetSystemAwardResult requestGoldAward(GoldAwardHttpRqWrap data) throws Exception {
        if (isEmptyString(data.getToken()) || isEmptyString(data.getUsername()) ||
                isEmptyString(data.getType())) {
            throw new IllegalArgumentException();
        }

        GetSystemAwardResult result = new GetSystemAwardResult();

        result.setRequestData(data);

        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String params = String.format("?token=%s&username=%s&type=%s",
                    URLEncoder.encode(data.getToken(), "UTF-8"),
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getType(), "UTF-8"));
            // A negative index means "not set". For example, index 0 appends "&index=0" and is
            // also recorded on the result, while index -1 adds nothing and leaves the result's
            // index untouched.
            if (data.getIndex() >= 0) {
                params += String.format("&index=%d", data.getIndex());
                result.setIndex(data.getIndex());
            }

            if (!isEmptyString(data.getPraiseid())) {
                params += String.format("&praiseid=%s", data.getPraiseid());
            }

            if(data.getMinute() > 0){
                params += String.format("&minute=%d", data.getMinute());
            }

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
                domain = GOLD_AWARD_URL;
            }else{
                domain = App.serverInfo.getExtendChargeUrl() + GOLD_AWARD_SUFIX;
            }
            String url = domain + params;
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());

            // Only type "10017" sends the lotteritoken header; every other type ignores
            // getLotteryToken(). getType() is non-empty here because of the check at the top, so
            // equals cannot hit null.
            if(data.getType().equals("10017")){
                con.setRequestProperty("lotteritoken", data.getLotteryToken());
            }

            result.setResultCode(con.getResponseCode());

            // On a 200 reply, type, gold and propid are copied as raw strings before the code
            // header is parsed.
            if (result.getResultCode() == 200) {
                String code = con.getHeaderField("code");
                result.setType(data.getType());
                result.setGold(con.getHeaderField("gold"));
                result.setPropid(con.getHeaderField("propid"));
                if(!StringUtil.isEmpty(code)){
                    result.setResultCode(Integer.parseInt(code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Uploads the current cell, GPS, CDMA and Wi-Fi identifiers, but refuses calls that would
     * repeat the previous upload. Both refusals throw IllegalArgumentException, the same exception
     * used for a missing token or username, so callers cannot tell a skipped upload from bad
     * input. Other exceptions are printed and rethrown.
     */
    public static UploadLbsInfoResult requestUploadLbsInfo(UploadLbsInfoHttpWrap data) throws Exception{
        if (isEmptyString(data.getToken()) || isEmptyString(data.getUsername())) {
            throw new IllegalArgumentException();
        }

        UploadLbsInfoResult result = new UploadLbsInfoResult();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            // Every location field goes through URLEncoder.encode, which throws on null. Each
            // getter must therefore return a string, and missing values have to be empty strings.
            String params = String.format("?token=%s&username=%s&lac=%s&cellid=%s&lat=%s&lng=%s&clat=%s&clng=%s&bssid=%s",
                    URLEncoder.encode(data.getToken(), "UTF-8"),
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getLac(), "UTF-8"),
                    URLEncoder.encode(data.getCellid(), "UTF-8"),
                    URLEncoder.encode(data.getLat(), "UTF-8"),
                    URLEncoder.encode(data.getLng(), "UTF-8"),
                    URLEncoder.encode(data.getCdmaLat(), "UTF-8"),
                    URLEncoder.encode(data.getCdmaLng(), "UTF-8"),
                    URLEncoder.encode(data.getBssid(), "UTF-8"));

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendLbs())){
                domain = LBS_SERVERLET_URL;
            }else{
                domain = App.serverInfo.getExtendLbs() + LBS_SERVERLET_SUFIX;
            }
            String url = domain + params;

            // 位置变化太小时不重复上传
            if(lat == -1 && lng == -1){
                lat = NumericUtils.parseDouble(data.getLat(), -1);
                lng = NumericUtils.parseDouble(data.getLng(), -1);
            }else{
                // Worked example: after a baseline of 30.500, 120.100, a call with 30.505, 120.105
                // differs by 0.005 on both axes and throws. A call with 30.520, 120.105 moves
                // latitude by 0.02, so it passes and becomes the new baseline. A call is skipped
                // only when both axes change by less than 0.01.
                double curLat = NumericUtils.parseDouble(data.getLat(), -1);
                double curLng = NumericUtils.parseDouble(data.getLng(), -1);
                if(Math.abs(curLat - lat) < 0.01 && Math.abs(curLng - lng) < 0.01){
                    throw new IllegalArgumentException();
                }
                // The baseline moves before the request is sent. An upload that later fails on the
                // network still becomes the reference for the next call.
                lat = curLat;
                lng = curLng;
            }

            // This second check catches exact repeats the distance test misses, such as repeated
            // calls whose coordinates fail to parse and so keep lat and lng at -1. Any change in
            // token, cell id, bssid or coordinates makes the URL differ.
            if(tmpLbsUrl == null){
                tmpLbsUrl = url;
            }else{
                if(tmpLbsUrl.equals(url)){
                    throw new IllegalArgumentException();
                }else{
                    tmpLbsUrl = url;
                }
            }

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());

            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());

            // Only the HTTP status and the "code" header are read; the reply body is ignored.
            result.setResultCode(con.getResponseCode());

            String code;
            if (result.getResultCode() == 200) {
                code = con.getHeaderField("code");

                if(!StringUtil.isEmpty(code)){
                    result.setResultCode(Integer.parseInt(code));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Has no required-field checks and declares no checked exceptions. Malformed URLs and I/O
     * errors are printed and swallowed, so the caller always gets a result. The record list is set
     * only on a 200 reply that parses through to the closing appointments tag; otherwise it keeps
     * the wrapper's default.
     */
    public static  MyDateRecordDataWrap requestMyDateRecords(HttpRqWrap data){
        MyDateRecordDataWrap result = new MyDateRecordDataWrap();
        HttpURLConnection con = null;
        ArrayList<DateRecords> arr = new ArrayList<DateRecords>();

        try{
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }

            String params = String.format("?token=%s&username=%s", URLEncoder.encode(data.getToken(), "UTF-8"), URLEncoder.encode(user, "UTF-8"));

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendOther())){
                domain = DATE_RECORD_URL;
            }else{
                domain = App.serverInfo.getExtendOther() + DATE_RECORD_SUFIX;
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());

            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());
            // "needurl" is sent as "false" on every call.
            con.setRequestProperty("needurl", "false");


            StringBuffer sb = new StringBuffer();
            int feedback = con.getResponseCode();

            XmlReader reader;
            if (200 == feedback) {
                InputStream is = con.getInputStream();

                // 返回内容为gzip压缩
                GZIPInputStream gis = new GZIPInputStream(is);

                // Both InputStreamReader here and getBytes below use the platform default charset.
                // Lines are joined without their line breaks and trimmed of surrounding whitespace
                // before the text is handed to XmlReader.
                BufferedReader br = new BufferedReader(new InputStreamReader(gis));

                for(String line = br.readLine(); line != null; line = br.readLine()){
                    sb.append(line);
                }

                String str = sb.toString();
                str = str.trim();

                InputStream inputStream = new ByteArrayInputStream(str.getBytes());
                reader = new XmlReader(inputStream);

                // Walks events until the END_TAG of "appointments". There is no end-of-document
                // check, so apart from that tag only an exception leaves the loop. Each START_TAG
                // named "item" becomes one DateRecords built from its attributes, and all other
                // events are skipped.
                while(true){
                    reader.next();

                    if(reader.getType() == XmlPullParser.START_TAG && reader.getName().equals("item")){
                        DateRecords d = new DateRecords();

                        d.setJid(reader.getAttribute("jid"));
                        d.setId(reader.getAttribute("id"));
                        d.setImageFileId(reader.getAttribute("avatar"));
                        d.setNick(reader.getAttribute("nick"));
                        // isNumeric accepts only ASCII digits but returns true for "". An empty
                        // time therefore reaches Long.parseLong and throws NumberFormatException,
                        // which is caught here, as is a digit string too long for a long. In both
                        // cases the date time keeps its default.
                        if(reader.getAttribute("time") != null && isNumeric(reader.getAttribute("time"))){
                        try {
                            d.setDateTime(Long.parseLong(reader.getAttribute("time")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        }
                        d.setDuration(reader.getAttribute("duration"));

                        String tmp = reader.getAttribute("scene");
                        // An empty scene attribute leaves the record's own default in place rather
                        // than overwriting it with "".
                        if(null != tmp && tmp.length() > 0){
                            d.setScene(tmp);
                        }

                        d.setSex(reader.getAttribute("sex"));
                        d.setViplevel(reader.getAttribute("viplevel"));

                        String statState = reader.getAttribute("starlevel");
                        // A missing or non-numeric star level becomes 0, the fallback passed to
                        // parseInt.
                        d.setStarState(NumericUtils.parseInt(statState, 0));

                        arr.add(d);
                    }else if(reader.getType() == XmlPullParser.END_TAG && reader.getName().equals("appointments")){
                        break;
                    }
                }

                result.setMyDateRecordList(arr);

                // Reached only after a complete parse; an exception thrown while reading skips
                // this close.
                reader.close();
            }
        }catch(MalformedURLException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(con != null){
                con.disconnect();
            }
        }

        return result;
    }
    
    /**
     * Sends a "createorder" request for the given order and product and returns the server's order
     * id and code. An empty token, product id, order id, username or charge type throws
     * IllegalArgumentException, and other errors are printed and rethrown. A 200 reply without a
     * "code" header is reported as 404, so success needs the server to send a code.
     */
    public static  GoogleChargeHttpResultWrap requestUploadWeixinOrder(GoogleChargeHttpRqWrap data) throws Exception{
        if (isEmptyString(data.getToken()) || isEmptyString(data.getProductId()) ||
                isEmptyString(data.getOrderId()) || isEmptyString(data.getUsername()) ||
                isEmptyString(data.getChargetpe())) {
            throw new IllegalArgumentException();
        }

        GoogleChargeHttpResultWrap result = new GoogleChargeHttpResultWrap();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String params;
            // The "guard" charge type adds the receive parameter; every other type omits it.
            // Several values use the one-argument URLEncoder.encode, which uses the platform
            // default charset instead of naming UTF-8.
            if(data.getChargetpe().equals("guard")){
                params = String.format("?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&chargetpe=%s&receive=%s",
                        URLEncoder.encode(user, "UTF-8"),
                        URLEncoder.encode(data.getToken(), "UTF-8"),
                        URLEncoder.encode("createorder"),
                        URLEncoder.encode(data.getOrderId()),
                        URLEncoder.encode(data.getProductId()),
                        URLEncoder.encode(App.downLoadUrl),
                        URLEncoder.encode(data.getChargetpe()),
                        URLEncoder.encode(data.getReceive()));
            }else {
                params = String.format("?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&chargetpe=%s",
                        URLEncoder.encode(user, "UTF-8"),
                        URLEncoder.encode(data.getToken(), "UTF-8"),
                        URLEncoder.encode("createorder"),
                        URLEncoder.encode(data.getOrderId()),
                        URLEncoder.encode(data.getProductId()),
                        URLEncoder.encode(App.downLoadUrl),
                        URLEncoder.encode(data.getChargetpe()));
            }

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getWeixinUrl())){
                domain = WEIXIN_SERVERLET_URL;
            }else{
                domain = App.serverInfo.getWeixinUrl();
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());
            // The default head map supplies id, username, token, language, os, platform and
            // version. setRequestProperty replaces an existing value, so the token from this map
            // overrides the data token set just above.
            HashMap<String, String> hashMap = App.getDefaultHeads();
            con.setRequestProperty("id", hashMap.get("id"));
            con.setRequestProperty("username", hashMap.get("username"));
            con.setRequestProperty("token", hashMap.get("token"));
            con.setRequestProperty("language", hashMap.get("language"));
            con.setRequestProperty("os", hashMap.get("os"));
            con.setRequestProperty("platform", hashMap.get("platform"));
            con.setRequestProperty("version", hashMap.get("version"));
            // The method is set explicitly to POST, yet the parameters still go only in the query
            // string.
            con.setRequestMethod("POST");
            result.setResultCode(con.getResponseCode());
            // The order id header is read before the status check, so it is returned even on a
            // non-200 reply if the server sends it.
            String orderId = con.getHeaderField("orderid");
            if(result.getResultCode() == HttpURLConnection.HTTP_OK){
                String code = con.getHeaderField("code");
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }else {
                    // 404 is a local marker meaning "200 reply without a code header", not a
                    // status from the server.
                    result.setResultCode(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }

            if(orderId != null){
                result.setOrderId(orderId);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {

            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }
    /**
     * Same contract and header set as requestUploadWeixinOrder. It adds total_fee and shopName
     * (taken from getSubject()) and, on a 200 reply, a decoded order signature. Every value here
     * is encoded with explicit UTF-8, so getTotalFee(), getSubject() and, for "guard",
     * getReceive() must be non-null.
     */
    public static  GoogleChargeHttpResultWrap requestUploadAlipayOrder(GoogleChargeHttpRqWrap data) throws Exception{
        if (isEmptyString(data.getToken()) || isEmptyString(data.getProductId()) ||
                isEmptyString(data.getOrderId()) || isEmptyString(data.getUsername()) ||
                isEmptyString(data.getChargetpe())) {
            throw new IllegalArgumentException();
        }

        GoogleChargeHttpResultWrap result = new GoogleChargeHttpResultWrap();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String params;
            if(data.getChargetpe().equals("guard")){
                params = String.format("?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&chargetpe=%s&receive=%s&total_fee=%s&shopName=%s",
                        URLEncoder.encode(user, "UTF-8"),
                        URLEncoder.encode(data.getToken(), "UTF-8"),
                        URLEncoder.encode("createorder","UTF-8"),
                        URLEncoder.encode(data.getOrderId(),"UTF-8"),
                        URLEncoder.encode(data.getProductId(),"UTF-8"),
                        URLEncoder.encode(App.downLoadUrl,"UTF-8"),
                        URLEncoder.encode(data.getChargetpe(),"UTF-8"),
                        URLEncoder.encode(data.getReceive(),"UTF-8"),
                        URLEncoder.encode(data.getTotalFee(),"UTF-8"),
                        URLEncoder.encode(data.getSubject(),"UTF-8"));
            }else {
                params = String.format("?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s&chargetpe=%s&total_fee=%s&shopName=%s",
                        URLEncoder.encode(user, "UTF-8"),
                        URLEncoder.encode(data.getToken(), "UTF-8"),
                        URLEncoder.encode("createorder","UTF-8"),
                        URLEncoder.encode(data.getOrderId(),"UTF-8"),
                        URLEncoder.encode(data.getProductId(),"UTF-8"),
                        URLEncoder.encode(App.downLoadUrl,"UTF-8"),
                        URLEncoder.encode(data.getChargetpe(),"UTF-8"),
                        URLEncoder.encode(data.getTotalFee(),"UTF-8"),
                        URLEncoder.encode(data.getSubject(),"UTF-8"));
            }

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getAlipayUrl())){
                domain = ALIPAY_SERVERLET_URL;
            }else{
                domain = App.serverInfo.getAlipayUrl();
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "text/html");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());
            HashMap<String, String> hashMap = App.getDefaultHeads();
            con.setRequestProperty("id", hashMap.get("id"));
            con.setRequestProperty("username", hashMap.get("username"));
            con.setRequestProperty("token", hashMap.get("token"));
            con.setRequestProperty("language", hashMap.get("language"));
            con.setRequestProperty("os", hashMap.get("os"));
            con.setRequestProperty("platform", hashMap.get("platform"));
            con.setRequestProperty("version", hashMap.get("version"));
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setRequestProperty("contentType", "UTF-8");
            con.setRequestMethod("POST");
            result.setResultCode(con.getResponseCode());
            String orderId = con.getHeaderField("orderid");
            // All response headers are logged before they are parsed, so the code and signature
            // appear in the log.
            Map<String, List<String>> maps=con.getHeaderFields();
            ALLog.e(maps.toString());
            con.getContentEncoding();
            if(result.getResultCode() == HttpURLConnection.HTTP_OK){
                String code = con.getHeaderField("code");
                // A 200 reply must carry ordersign. Without it, substring throws
                // NullPointerException, which is rethrown to the caller. The brackets are
                // stripped, the list is converted to bytes and the bytes are decoded as UTF-8; for
                // example "[104, 105]" becomes "hi".
                String ordersign = con.getHeaderField("ordersign");
                // 签名以"[b1, b2, ...]"形式的字节列表返回
                byte[] b2=StringToByteArray(ordersign.substring(1,ordersign.length()-1));
                String ordersign1=new String(b2,"UTF-8");
                result.setOrdersign(ordersign1);
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }else {
                    result.setResultCode(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }

            if(orderId != null){
                result.setOrderId(orderId);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {

            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }
    /**
     * Parses a list of decimal numbers separated by exactly ", " into bytes, narrowing each with a
     * cast, so 200 becomes -56 and 256 becomes 0. Any other separator leaves entries such as "1,2"
     * that parseInt rejects. An empty input splits into one empty entry and throws
     * NumberFormatException, so an ordersign of "[]" fails the whole request.
     */
    private static byte[] StringToByteArray(String str)
    {
        String[] str_ary = str.split(", ");
        int n = str_ary.length;
        byte[] bt_ary = new byte[n];
        for (int i = 0; i < n; i++)
        {
            bt_ary[i] = (byte)Integer.parseInt(str_ary[i]);
        }
        return bt_ary;
    }

    /**
     * Sends type "aliquickauth" for the order, with the code itself in the auth_code header rather
     * than the query. The required fields match the upload methods except charge type. On a 200
     * reply the result is the "code" header parsed with 404 as fallback, so an empty or
     * non-numeric code gives 404 instead of throwing. No order id is copied back.
     */
    public static  GoogleChargeHttpResultWrap requestCheckAlipayAuthCode(GoogleChargeHttpRqWrap data) throws Exception{
        if (isEmptyString(data.getToken()) || isEmptyString(data.getProductId()) ||
                isEmptyString(data.getOrderId()) || isEmptyString(data.getUsername())) {
            throw new IllegalArgumentException();
        }

        GoogleChargeHttpResultWrap result = new GoogleChargeHttpResultWrap();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String params= String.format("?username=%s&token=%s&type=%s&orderid=%s&productid=%s&downfrom=%s",
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getToken(),"UTF-8"),
                    URLEncoder.encode("aliquickauth"),
                    URLEncoder.encode(data.getOrderId()),
                    URLEncoder.encode(data.getProductId()),
                    URLEncoder.encode(App.downLoadUrl));

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getAlipayUrl())){
                domain = ALIPAY_SERVERLET_URL;
            }else{
                domain = App.serverInfo.getAlipayUrl();
            }
            String url = domain + params;
            ALLog.d("检查authcode的链接是"+domain);
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());
            HashMap<String, String> hashMap = App.getDefaultHeads();
            con.setRequestProperty("id", hashMap.get("id"));
            con.setRequestProperty("username", hashMap.get("username"));
            con.setRequestProperty("token", hashMap.get("token"));
            con.setRequestProperty("language", hashMap.get("language"));
            con.setRequestProperty("os", hashMap.get("os"));
            con.setRequestProperty("platform", hashMap.get("platform"));
            con.setRequestProperty("version", hashMap.get("version"));
            con.setRequestProperty("auth_code", data.getAuthCode());
            con.setRequestMethod("POST");
            result.setResultCode(con.getResponseCode());

            if(result.getResultCode() == HttpURLConnection.HTTP_OK){
                String code = con.getHeaderField("code");
                result.setResultCode(NumericUtils.parseInt(code, HttpURLConnection.HTTP_NOT_FOUND));
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(NumericUtils.parseInt(code, HttpURLConnection.HTTP_NOT_FOUND));
                }else {
                    result.setResultCode(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {

            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }
    
    /**
     * Creates an order for the given amount and product and returns the server's code, order id,
     * tn and id headers. No fields are validated: getChargeType() must be non-null, and
     * getOrderid(), getAmount(), getProductId() and, for "guard", getReceive() go straight to
     * URLEncoder. Errors are printed and rethrown.
     */
    public static  UPPayInfo requestUPPayUploadUPPayOrder(UPPayInfo data) throws Exception{
        UPPayInfo result = new UPPayInfo();
        HttpURLConnection con = null;
        HashMap<String, String> defaultHeads = App.getDefaultHeads();
        try{
        	HashMap<String, String> hashMap = defaultHeads;
        	String user =  hashMap.get("username");
        	if(!StringUtil.isEmpty(user)){
	            if(user.contains("@")){
	                user = user.substring(0, user.indexOf("@"));
                }
            }
            String params ;
            if(data.getChargeType().equals("guard")) {
                params = String.format("?type=%s&orderid=%s&amount=%s&productid=%s&chargetype=%s&receive=%s",
                        URLEncoder.encode("createorder"),
                        URLEncoder.encode(data.getOrderid(), "UTF-8"),
                        URLEncoder.encode(data.getAmount()),
                        URLEncoder.encode(data.getProductId()),
                        URLEncoder.encode(data.getChargeType()),
                        URLEncoder.encode(data.getReceive()));
            }else {
                params = String.format("?type=%s&orderid=%s&amount=%s&productid=%s&chargetype=%s",
                        URLEncoder.encode("createorder"),
                        URLEncoder.encode(data.getOrderid(), "UTF-8"),
                        URLEncoder.encode(data.getAmount()),
                        URLEncoder.encode(data.getProductId()),
                        URLEncoder.encode(data.getChargeType()));
            }
            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getUppayUrl())){
                domain = UPPAY_SERVERLET_URL;
            }else{
                domain = UPPAY_SERVERLET_URL;
            }
            String url = domain + params;
            System.out.println("你妹，请求上传银联充值订单"+url);
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            // All identity headers come from the default head map; data supplies no token of its
            // own here.
            con.setRequestProperty("id", hashMap.get("id"));
            con.setRequestProperty("username", hashMap.get("username"));
            con.setRequestProperty("token", hashMap.get("token"));
            con.setRequestProperty("language", hashMap.get("language"));
            con.setRequestProperty("os", hashMap.get("os"));
            con.setRequestProperty("platform", hashMap.get("platform"));
            con.setRequestProperty("version", hashMap.get("version"));
            con.setRequestMethod("GET");
            result.setResultCode(con.getResponseCode());
            if(result.getResultCode() == HttpURLConnection.HTTP_OK){
                String code = con.getHeaderField("code");
                String orderid = con.getHeaderField("orderid");
                String tn = con.getHeaderField("tn");
                String id = con.getHeaderField("id");
                // A 200 reply without a code header reports 404. Order id, tn and id are copied in
                // every 200 case, as raw strings or null.
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }else {
                    result.setResultCode(HttpURLConnection.HTTP_NOT_FOUND);
                }
                result.setOrderid(orderid);
                result.setTn(tn);
                result.setId(id);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {

            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }
    /**
     * Queries the state of an existing order. An empty token, order id or username throws
     * IllegalArgumentException. Unlike the other methods, the result code comes from the "status"
     * header, not "code". A missing status gives 404, a non-numeric one throws
     * NumberFormatException to the caller, and cardstatus is copied raw.
     */
    public static GoogleChargeHttpResultWrap requestRechargeStatus(GoogleChargeHttpRqWrap data) throws Exception{
        if (isEmptyString(data.getToken()) ||
                isEmptyString(data.getOrderId()) || isEmptyString(data.getUsername())) {
            throw new IllegalArgumentException();
        }

        GoogleChargeHttpResultWrap result = new GoogleChargeHttpResultWrap();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            // Only username and order id go in the query; the token travels as a header.
            String params= String.format("?username=%s&orderid=%s",
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getOrderId()));

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
                domain = CHECK_RECHARGE_STATUS_URL;
            }else{
                domain = App.serverInfo.getExtendChargeUrl() + CHECK_RECHARGE_STATUS_SUFFIX;
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());

            con.setRequestMethod("POST");
            result.setResultCode(con.getResponseCode());
            String orderId = con.getHeaderField("orderid");
            if(result.getResultCode() == HttpURLConnection.HTTP_OK){
                String code = con.getHeaderField("status");
                String cardstatus = con.getHeaderField("cardstatus");
                result.setCardstatus(cardstatus);
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }else {
                    result.setResultCode(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }

            if(orderId != null){
                result.setOrderId(orderId);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Fetches the activity list as XML and parses it with XmlPullParser. App.serverInfo must be
     * set, because its root domain is read without a null check. The list is set on the result
     * only for a 200 reply. A parse error mid-document is caught and keeps the items completed
     * before it, and malformed URL or I/O errors are printed and swallowed.
     */
    public static GetActivitysResult requestActivityList(MissionHttpRqWrap data){
        GetActivitysResult result = new GetActivitysResult();
        HttpURLConnection con = null;

        try{
            Activitys activity = null;
            ArrayList<Activitys> arr = null;
            String version = data.getVersion();
            // Drops the first character when the version contains "V", so "V3.2" becomes "3.2".
            if (version.contains("V")) {
                version = version.substring(1);
            }

            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }

            // The parameters open with "&", not "?". The combined URL only has a well-formed query
            // if the root domain plus REWARD_ACTIVITY_URL already contains "?".
            String params = String.format("&v=%s&lan=%s&username=%s&token=%s",
                    URLEncoder.encode(version, "UTF-8"),
                    URLEncoder.encode(data.getLanguage(), "UTF-8"),
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getToken(), "UTF-8"));
            String url = App.serverInfo.getRootdomain() + VersionConfig.REWARD_ACTIVITY_URL + params;
            ALLog.e("================="+App.serverInfo.getRootdomain() + VersionConfig.REWARD_ACTIVITY_URL);
            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());

            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);// 超时时间
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try {
                    // A small state machine builds the list. START_DOCUMENT creates it, an "item"
                    // start tag creates the current Activitys, child tags fill that object, and
                    // the "item" end tag appends it and clears the reference. Start-tag names are
                    // trimmed before comparison; end-tag names are not.
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

                    parser.setInput(con.getInputStream(), "utf-8");
                    int eventType = parser.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {// 文档结束
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:// 开始xml解析
                                arr = new ArrayList<Activitys>();
                                break;
                            case XmlPullParser.START_TAG:// 开始元素事件
                                if (parser.getName().trim().equals("item")) {
                                    activity = new Activitys();
                                } else if (parser.getName().trim().equals("id")) {
                                    // nextText returns the element's text and leaves the parser on
                                    // that element's END_TAG. The following next() moves past it,
                                    // so only the "item" end tag has an effect in the END_TAG
                                    // case.
                                    String id = parser.nextText().trim();
                                    activity.setId(id);
                                }else if (parser.getName().trim().equals("icon")) {
                                    String icon = parser.nextText().trim();
                                    activity.setIcon(icon);
                                }else if (parser.getName().trim().equals("name")) {
                                    String name = parser.nextText().trim();
                                    activity.setName(name);
                                }else if (parser.getName().trim().equals("description")) {
                                    String description = parser.nextText().trim();
                                    activity.setDescription(description);
                                }else if (parser.getName().trim().equals("status")) {
                                    // status must be an integer. Non-numeric text throws
                                    // NumberFormatException, which this method does not catch.
                                    activity.setStatus(Integer.parseInt(parser.nextText().trim()));
                                }else if (parser.getName().trim().equals("redirect")) {
                                    String redirect = parser.nextText().trim();
                                    activity.setRedirect(redirect);
                                }else if (parser.getName().trim().equals("begindate")) {
                                    String begindate = parser.nextText().trim();
                                    activity.setBegindate(begindate);
                                }else if (parser.getName().trim().equals("deadline")) {
                                    String deadline = parser.nextText().trim();
                                    activity.setDeadline(deadline);
                                }
                                break;
                            case XmlPullParser.END_TAG:// 结束元素事件
                                if (parser.getName().equals("item")) {
                                    arr.add(activity);
                                    activity = null;
                                }
                                break;
                            case XmlPullParser.TEXT:

                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // Set even when the body had no items, giving an empty list, or the parse stopped
                // early. A non-200 status leaves the result's list unset.
                result.setActivitysList(arr);
            }
        }catch(MalformedURLException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(con != null){
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Claims a task reward. Token, username and type must be non-empty, yet the type is then
     * replaced by the task type computed below and written back into the caller's data. gold, exp,
     * glamour and jindou come back as raw header strings, and the result code is handled as in the
     * other award methods.
     */
    public static GetMissionAwardResult requestMissonAward(MissionAwardHttpRqWrap data) throws Exception {
        if (isEmptyString(data.getToken()) || isEmptyString(data.getUsername()) ||
                isEmptyString(data.getType())) {
            throw new IllegalArgumentException();
        }

        GetMissionAwardResult result = new GetMissionAwardResult();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            // "leveltask" is the default and isNormal() selects "dailytask". isXmission()
            // overrides both, so a request that is both normal and xmission is sent as "xmission".
            String taskType = "leveltask";
            if (data.isNormal()) {
                taskType = "dailytask";
            }
            if (data.isXmission()) {
                taskType = "xmission";
            }
            data.setType(taskType);
            String params = String.format("?token=%s&username=%s&taskid=%s&type=%s",
                    URLEncoder.encode(data.getToken(), "UTF-8"),
                    URLEncoder.encode(user, "UTF-8"),
                    URLEncoder.encode(data.getId(), "UTF-8"),
                    URLEncoder.encode(data.getType(), "UTF-8"));

            String domain;
           if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
                domain = NEW_GET_REWARD_TASK;
            }else{
                domain = App.serverInfo.getNewTaskUrl() + NEW_GET_REWARD_TASK_SUFIX;
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());

            result.setResultCode(con.getResponseCode());
            if (result.getResultCode() == 200) {
                String code = con.getHeaderField("code");
                result.setGold(con.getHeaderField("gold"));
                result.setExp(con.getHeaderField("exp"));
                result.setGlamour(con.getHeaderField("glamour"));
                result.setJindou(con.getHeaderField("jindou"));
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * 激活用户
     */
    public static void activateUserRequest(String token,String imei,String mac){
        // Reports an activation to the statistics endpoint and calls
        // AccountManager.setActiveSuccess() on a 200 status; every failure is only printed. The
        // username from App.myAccount is added to the query when the account exists and its name
        // is non-empty.
        HttpURLConnection con = null;
        String username = "";
        if(App.myAccount != null){
            username = App.myAccount.getUsername();
        }
        try{
            String url = "";
            // A random six-character key is sent openly next to a signature computed as Md5 of
            // (Md5 of the imei joined with a fixed string) joined with that key.
            String key = StringUtil.getStringRandom(6);

            String params = "";
            // Both query forms open with "&". The combined URL only has a well-formed query if
            // VersionConfig.STATISTICS_URL already contains "?".
            if(TextUtils.isEmpty(username)){
                params = String.format("&imei=%s&mac=%s&downfrom=%s&version=%s&os=%s&key=%s&sign=%s"
                        ,URLEncoder.encode(imei, "UTF-8")
                        ,URLEncoder.encode(mac, "UTF-8")
                        ,URLEncoder.encode(App.downLoadUrl, "UTF-8")
                        ,URLEncoder.encode(App.curVersion, "UTF-8")
                        ,URLEncoder.encode("android", "UTF-8")
                        ,URLEncoder.encode(key, "UTF-8")
                        ,URLEncoder.encode(Md5.encode(Md5.encode(imei+"YOUR_ACTIVATE_SIGN_KEY")+key), "UTF-8"));
            }else{
                params = String.format("&imei=%s&mac=%s&downfrom=%s&version=%s&os=%s&key=%s&sign=%s&username=%s"
                        ,URLEncoder.encode(imei, "UTF-8")
                        ,URLEncoder.encode(mac, "UTF-8")
                        ,URLEncoder.encode(App.downLoadUrl, "UTF-8")
                        ,URLEncoder.encode(App.curVersion, "UTF-8")
                        ,URLEncoder.encode("android", "UTF-8")
                        ,URLEncoder.encode(key, "UTF-8")
                        ,URLEncoder.encode(Md5.encode(Md5.encode(imei+"YOUR_ACTIVATE_SIGN_KEY")+key), "UTF-8")
                        ,URLEncoder.encode(username, "UTF-8"));
            }

            url = VersionConfig.STATISTICS_URL + params;

            HashMap<String, String> headers = new HashMap<String,String>();

            ALLog.e("test active url="+url);
            con = AndroidNetUtils.buildHttpUrlConnectionUsingGetMethod(url, headers);

            if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
                AccountManager.setActiveSuccess();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
           // disconnect sits in its own try, so any failure here is printed instead of escaping
           // the finally block, including con still being null after an earlier exception.
           try {
               con.disconnect();
           } catch (Exception e) {
               e.printStackTrace();
           }
        }
    }

    /**
     * 请求数据转换
     */
    public static void transDataRequest(String username,String token){
        // Asks the server to move this user's data. A 200 status whose code header is "200" or
        // "605" marks the transfer done via AccountManager.setDataTransed(true). Any other reply
        // leaves the flag untouched, and all exceptions are printed and swallowed.
        HttpURLConnection con = null;
        String domain;
        if(null == App.serverInfo || isEmptyString(App.serverInfo.getExtendChargeUrl())){
            domain = TRANS_DATA_URL;
        }else{
            domain = App.serverInfo.getExtendChargeUrl() + TRANS_DATA_URL_SUFIX;
        }
        try{
            String params = String.format("?username=%s",
                    URLEncoder.encode(username, "UTF-8"));

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(domain + params).openConnection());


            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            // The username goes both in the query and as a header, next to the token.
            con.setRequestProperty("token", token);
            con.setRequestProperty("username", username);

            int feedback = con.getResponseCode();

            if (HttpURLConnection.HTTP_OK == feedback) {
                String codestr = con.getHeaderField("code");

                if(!TextUtils.isEmpty(codestr) && (codestr.equals("200") || codestr.equals("605"))){
                    AccountManager.setDataTransed(true);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化亲密用户
     */
    public static void transIntimateFriendRequest(String username,String token){
        // Same shape as transDataRequest, but it targets the intimate-friend endpoint, and only a
        // code of "200" calls AccountManager.setIntimateFriend(true). A non-empty
        // getInithotusers() is used as the whole address.
        HttpURLConnection con = null;
        String domain;
        if(null == App.serverInfo || isEmptyString(App.serverInfo.getInithotusers())){
            domain = INTIMATE_FRIEND_URL;
        }else{
            domain = App.serverInfo.getInithotusers();
        }
        try{
            String params = String.format("?username=%s",
                    URLEncoder.encode(username, "UTF-8"));

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(domain + params).openConnection());


            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("content-type", "application/octet-stream");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", token);
            con.setRequestProperty("username", username);

            int feedback = con.getResponseCode();

            if (HttpURLConnection.HTTP_OK == feedback) {
                String codestr = con.getHeaderField("code");

                if(!TextUtils.isEmpty(codestr) && (codestr.equals("200"))){
                    AccountManager.setIntimateFriend(true);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a finished share task. Nothing is caught here, so URL and I/O errors reach the
     * caller. The method returns nothing, and success shows only as the absence of an exception.
     */
    public static  void newFinishTaskRequest(String username,String token,String taskid,String channel)throws Exception{


        HttpURLConnection con = null;
        String domain;
        if(null == App.serverInfo || isEmptyString(App.serverInfo.getNewTaskUrl())){
            domain = NEW_FINISH_SHARE_TASK;
        }else{
            domain = App.serverInfo.getNewTaskUrl() + NEW_FINISH_SHARE_TASK_SUFIX;
        }


        String params = String.format("?taskid=%s&channel=%s&username=%s",taskid,channel,
                URLEncoder.encode(username, "UTF-8"));

        con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(domain + params).openConnection());
        ALLog.e("使用分享 url: "+con.getURL().toString());

        con.setDoInput(true);
        con.setConnectTimeout(30 * 1000);
        con.setReadTimeout(30 * 1000);

        con.setRequestProperty("keepAlive", "false");
        con.setRequestProperty("content-type", "application/octet-stream");
        con.setRequestProperty("Connection", "close");
        con.setRequestProperty("token", token);

        int feedback = con.getResponseCode();

        if (HttpURLConnection.HTTP_OK == feedback) {
            con.getHeaderField("code");
        }

    }
    /**
     * Claims a task reward with a signed request. Token, username and task id must be non-empty.
     * Unlike requestMissonAward, the computed task type is sent as "tasktype" and is not written
     * back into data. On a 200 reply the award amounts are copied as raw strings, and the optional
     * "toousers" header is URL-decoded and parsed into result.userList.
     */
    public static GetMissionAwardResult requestNewMissonAward(MissionAwardHttpRqWrap data) throws Exception {
        if (isEmptyString(data.getToken()) || isEmptyString(data.getUsername()) ||
                isEmptyString(data.getId())) {
            throw new IllegalArgumentException();
        }

        GetMissionAwardResult result = new GetMissionAwardResult();
        HttpURLConnection con = null;

        try {
            String user = data.getUsername();
            if(user.contains("@")){
                user = user.substring(0, user.indexOf("@"));
            }
            String taskType = "leveltask";
            if (data.isNormal()) {
                taskType = "dailytask";
            }
            if (data.isXmission()) {
                taskType = "xmission";
            }

            String params = String.format("?tasktype=%s&taskid=%s&username=%s",
                    taskType,data.getId(),URLEncoder.encode(user,"UTF-8"));

            String domain;
            if(null == App.serverInfo || isEmptyString(App.serverInfo.getNewTaskUrl())){
                domain = NEW_GET_REWARD_TASK;
            }else{
                domain = App.serverInfo.getNewTaskUrl() + NEW_GET_REWARD_TASK_SUFIX;
            }
            String url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getToken());
            // The signature headers are a timestamp from StringUtils.getMissionDateLine(), a
            // random key, and sign = Md5(Md5(timestamp + current account username + local mission
            // key) + key). The username comes from App.myAccount, not from data, so App.myAccount
            // must be set; otherwise a NullPointerException is thrown and rethrown.
            String timestamp = StringUtils.getMissionDateLine();
            String random = StringUtils.getRandomLiu()+"";
            con.setRequestProperty("timestamp", timestamp);
            con.setRequestProperty("key", random);
            con.setRequestProperty("sign",
                    Md5.encode(Md5.encode(
                            timestamp + App.myAccount.getUsername() +
                                    TalreraLibManager.getTalreraLibManager().getLocalMissionKey())+random));
            result.setResultCode(con.getResponseCode());
            if (result.getResultCode() == 200) {
                String code = con.getHeaderField("code");
                result.setGold(con.getHeaderField("gold"));
                result.setExp(con.getHeaderField("exp"));
                result.setGlamour(con.getHeaderField("glamour"));
                result.setJindou(con.getHeaderField("jindou"));
                if(!TextUtils.isEmpty(con.getHeaderField("toousers"))){
                    // userList is filled only when the header is non-empty; otherwise it keeps
                    // whatever the result object starts with.
                    result.userList = parseNameAndJid(URLDecoder.decode(con.getHeaderField("toousers"),"UTF-8"));
                }
                if (!StringUtil.isEmpty(code)) {
                    result.setResultCode(Integer.parseInt(code));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return result;
    }

    /**
     * Pulls nick and jid out of self-closing tags by index arithmetic, not an XML parser. Example:
     * <users><u username="a@x" nick="Bob"/><u username="c@x" nick="Dan"/></users> loses its first
     * seven characters, is cut at the last "/>" and split on "/>" into two entries. "nick=" plus 6
     * skips nick=" and the final quote is dropped, giving Bob. "username=" plus 10, up to one
     * before " nick=", gives a@x.
     */
    private static ArrayList<User> parseNameAndJid(String str){
        ArrayList<User>  userList = new ArrayList<>();
        if(!TextUtils.isEmpty(str) && str.contains("<users>")){
            // Exactly the length of "<users>" is skipped from the start, so the input is expected
            // to begin with that tag; anything before it would remain in the first entry.
            str = str.substring("<users>".length());
            if(str.contains("/>")){
                int lastIndex = str.lastIndexOf("/>");

                // 最多解析前三个用户
                String userStrs[] = str.substring(0,lastIndex).split("/>");
                // Attributes must be double-quoted, with username before nick and nick as the last
                // attribute. An entry lacking them is still added, with those fields unset.
                for(int i = 0;i<userStrs.length &&i <=2;i++){
                    User user = new User();
                    if(userStrs[i].contains("nick=")){
                        user.setNick(userStrs[i].substring(userStrs[i].indexOf("nick=") +6,userStrs[i].length()-1));
                    }
                    int jidStartIndex = 0;
                    if(userStrs[i].contains("username=")){
                        jidStartIndex = userStrs[i].indexOf("username=") + 10;
                    }
                    int jidEndIndex = 0;
                    if(userStrs[i].contains(" nick=")){
                        jidEndIndex = userStrs[i].indexOf(" nick=");
                    }
                    if(jidStartIndex != 0 && jidEndIndex != 0){
                        user.setJid(userStrs[i].substring(jidStartIndex,jidEndIndex-1));
                    }
                    userList.add(user);
                }
            }

        }
        return userList;
    }

    /**
     * Fetches one page of a ranking as XML and returns a new RankData; the passed data supplies
     * only type, ranking and the optional area. An empty type or ranking throws
     * IllegalArgumentException, App.serverInfo must be set, and errors are printed and rethrown. A
     * non-200 status returns an empty RankData.
     */
    public static RankData requestRankList(RankData data, String username, String start, String end) throws Exception{

        if(isEmptyString(data.getType()) || isEmptyString(data.getRanking())){
            throw new IllegalArgumentException();
        }

        ArrayList<RankingUser> rankUsers = new ArrayList<RankingUser>();
        RankData rankData = new RankData();
        HttpURLConnection con = null;

        try {
            String params;
            // area is sent only when non-empty, and then leads the query.
            if(isEmptyString(data.getArea())){
                params = String.format("/ranking?type=%s&ranking=%s&username=%s&start=%s&end=%s",
                        URLEncoder.encode(data.getType(), "UTF-8"),
                        URLEncoder.encode(data.getRanking(), "UTF-8"),
                        URLEncoder.encode(username, "UTF-8"),
                        URLEncoder.encode(start, "UTF-8"),
                        URLEncoder.encode(end, "UTF-8"));
            }else{
                params = String.format("/ranking?area=%s&type=%s&ranking=%s&username=%s&start=%s&end=%s",
                        URLEncoder.encode(data.getArea(), "UTF-8"),
                        URLEncoder.encode(data.getType(), "UTF-8"),
                        URLEncoder.encode(data.getRanking(), "UTF-8"),
                        URLEncoder.encode(username, "UTF-8"),
                        URLEncoder.encode(start, "UTF-8"),
                        URLEncoder.encode(end, "UTF-8"));
            }

            String url = "http://"+App.serverInfo.getIMServerIP()+":"+App.serverInfo.getHttpPort();
            String domain;
            // A non-empty ranking URL from the server replaces GET_RANK_LIST_URL entirely. The
            // "/ranking" path in params is appended to whichever base is chosen.
            if(TextUtils.isEmpty(App.serverInfo.getRankingUrl())) {
                domain = GET_RANK_LIST_URL;
            }else {
                domain = App.serverInfo.getRankingUrl();
            }
            url = domain + params;

            con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
            ALLog.e("查看排行榜url: "+con.getURL().toString());
            con.setDoInput(true);
            con.setConnectTimeout(30 * 1000);// 超时时间
            con.setReadTimeout(30 * 1000);

            con.setRequestProperty("keepAlive", "false");
            con.setRequestProperty("Connection", "close");
            con.setRequestProperty("token", data.getType());

            // 第一个ranking节点不是排行数据，跳过
            boolean isFirstRanking = true;
            // moreFlags turns false once the "more" element has been read, and it gates the loop's
            // only normal exit below.
            boolean moreFlags = true;

            XmlReader reader;
            if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {

                reader = new XmlReader(con.getInputStream());

                while(true){

                    reader.next();
                    // Non-item start tags are scalar fields read with parseText. Each "item" start
                    // tag becomes one RankingUser built from its attributes.
                    if(reader.getType() == XmlPullParser.START_TAG){
                        if(!reader.getName().equals("item")){
                            if(reader.getName().equals("type")){
                                rankData.setType(parseText(reader));
                            }else if(reader.getName().equals("ranking")){
                                if(isFirstRanking){
                                    isFirstRanking = false;
                                }else{
                                    rankData.setRanking(parseText(reader));
                                }
                            }else if(reader.getName().equals("area")){
                                rankData.setArea(parseText(reader));
                            }else if(reader.getName().equals("more")){
                                // Boolean.parseBoolean yields true only for "true", ignoring case.
                                // Any other text, including "", gives false.
                                rankData.setMore(Boolean.parseBoolean(parseText(reader)));
                                moreFlags = false;
                            }
                        }else{
                            RankingUser user = new RankingUser();

                            user.setJid(reader.getAttribute("jid"));
                            user.setNick(reader.getAttribute("nick"));
                            user.setAvatar(reader.getAttribute("avatar"));
                            user.setSex(reader.getAttribute("sex"));
                            user.setGaveGifts(reader.getAttribute("gavegifts"));
                            user.setGavePoints(reader.getAttribute("gavepoints"));
                            user.setGotGifts(reader.getAttribute("gettedgifts"));
                            user.setGotPoints(reader.getAttribute("gettedpoints"));
                            user.setPopularity(reader.getAttribute("popularity"));
                            user.setTotalcost(reader.getAttribute("totalcost"));

                            String vip = reader.getAttribute("viplevel");
                            // VIP level and vauthed are parsed only when they are non-empty runs
                            // of digits. A digit string too large for an int still throws
                            // NumberFormatException and fails the whole request.
                            if(!StringUtil.isEmpty(vip) && vip.matches("\\d*")){
                                user.setVipLevel(Integer.parseInt(vip));
                            }

                            String auth = reader.getAttribute("vauthed");
                            if(null != auth && auth.length() > 0 && auth.matches("\\d*")){
                                user.setVauthed(Integer.parseInt(auth));
                            }

                            user.setGlamour(reader.getAttribute("glamour"));

                            rankUsers.add(user);
                        }
                    }

                    // parseText可能已将reader移到结束标签
                    if(reader.getType() == XmlPullParser.END_TAG && !moreFlags){
                        // The loop ends right after the "more" element, so items placed after it
                        // in the reply are never read, and the server must send the list first.
                        // The reader's raw buffer is logged and emptied. The collected users are
                        // attached only on this exit.
                        ALLog.d("查看排行榜返回: "+reader.buf.toString());
                        reader.buf.setLength(0);
                        rankData.setRankUsers(rankUsers);
                        break;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return rankData;
    }

    /**
     * Holder for a list of ranking users. The list starts empty rather than null.
     */
    static public class RankUserListDataWrap {
        public ArrayList<RankingUser> rankUsers = new ArrayList<RankingUser>();
    }

    /**
     * Holder for a page of nearby users. users starts empty, begin and end start at 0, and hasMore
     * starts false until a caller fills them.
     */
    static public class NearbyUserDataWrap{
        public ArrayList<DateRecords> users = new ArrayList<DateRecords>();
        public int begin = 0;
        public int end = 0;
        public boolean hasMore = false;
    }

    /**
     * True when every character is an ASCII digit from '0' to '9', scanning from the end. "123"
     * checks indexes 2, 1 and 0, then --i reaches -1 and returns true. "12a" fails on 'a' at once
     * and returns false. "" returns true immediately because --i starts at -1. Signs, spaces and
     * decimal points fail, and null throws NullPointerException.
     */
    public static boolean isNumeric(String str){
        int i = str.length();

        do{
            if(--i < 0){
                return true;
            }
        }while(str.charAt(i) >= 48 && str.charAt(i) <= 57);

        return false;
    }


    /**
     * Must be called with the reader on a START_TAG. It advances, appending every TEXT event,
     * until the reader reports the same name again (normally that element's END_TAG), and leaves
     * the reader there. For <type>gift</type> it returns "gift", and for an element with no text
     * it returns "". Text inside nested child elements is appended too.
     */
    private static String parseText(XmlReader mReader) throws IOException{
        String endTagName = mReader.getName();

        StringBuffer str = new StringBuffer("");
        int t = mReader.next();

        while(!endTagName.equals(mReader.getName())){

            if(t == XmlPullParser.TEXT){
                str.append(mReader.getText());
            }

            t = mReader.next();
        }

        return str.toString();
    }


    /**
     * Reports a registration step to the statistics endpoint and, on a 200 status, calls the same
     * AccountManager.setActiveSuccess() as activateUserRequest. The parameters are appended to
     * VersionConfig.REGISTER_STAT_URL with no separator added. Every exception is printed and
     * swallowed, and the finally block guards disconnect the same way activateUserRequest does.
     */
    public static void updateRegisterStep(String from,String imei,String mac,String step){
        HttpURLConnection con = null;
        try{
            String params = String.format("imei=%s&mac=%s&downfrom=%s&version=%s&type=%s&step=%s&os=android",
                    URLEncoder.encode(imei, "UTF-8"),
                    URLEncoder.encode(mac, "UTF-8"),
                    URLEncoder.encode(App.downLoadUrl, "UTF-8"),
                    URLEncoder.encode(App.curVersion, "UTF-8"),
                    URLEncoder.encode(from, "UTF-8"),
                    URLEncoder.encode(step, "UTF-8"));

            String url = VersionConfig.REGISTER_STAT_URL + params;

            HashMap<String, String> headers = new HashMap<String,String>();

            Log.e(TAG, "注册 url: "+url);

            con = AndroidNetUtils.buildHttpUrlConnectionUsingGetMethod(url, headers);

            if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
                AccountManager.setActiveSuccess();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try {
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
