/*
 * Connects the app's event listener to one XMPP session object (jxa) and also runs plain HTTP
 * helpers for email and invite checks, verification images, server discovery, and media upload and
 * download. Registration, login and third-party login each log off any live session, then build
 * and start a fresh jxa from the server fields. httpGetServerInfo and parseDispatcher overwrite
 * those fields, so discovery has to finish before connecting. Almost every request method forwards
 * to jxa only once it reports an authenticated session, and jxa's events come back through the
 * XmppListener methods here, which mostly pass them to listener. The HTTP helpers each run on a
 * new thread and call listener from that thread.
 */
package net.calnovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import net.jalvovia.BaseHttp;
import net.jalvovia.config.UrlConstant;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.ChatFace;
import net.dalrira.ChooiceCardInfo;
import net.dalrira.ConsumePackage;
import net.dalrira.ConsumptionRecords;
import net.dalrira.DateRecords;
import net.dalrira.DeviceInfo;
import net.dalrira.FreeGoldPackage;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Interest;
import net.dalrira.Job;
import net.dalrira.LogisticsInfo;
import net.dalrira.LuckHeart;
import net.dalrira.LvXmppData;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Message;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.Photo;
import net.dalrira.Prop;
import net.dalrira.RankData;
import net.dalrira.RankLocation;
import net.dalrira.RankingUser;
import net.dalrira.RechargeInfo;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.ServerInfo;
import net.dalrira.SnsData;
import net.dalrira.User;
import net.dalrira.VersionConfig;
import net.dalrira.mulUserInfo;

/**
 * Implements XmppListener so each new jxa can be handed this adapter with addListener. Every
 * instance keeps its own session and server settings; only downloadUrlList is shared across
 * instances.
 */
public class XmppAdapter implements XmppListener {

    /**
     * Compared with the static Jxa.getConnectionState(). Any state other than STATE_IDLE (0) makes
     * the three connection paths log off the old session before replacing jxa.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_XMPP_CONNECTED = 5;
    /**
     * Static, so it is shared by every instance and every worker thread. It holds the media
     * request URLs currently in flight, so a second request for the same URL is dropped rather
     * than fetched twice. Vector keeps each single contains, add or remove call synchronized.
     */
    private static Vector<String> downloadUrlList = new Vector<String>();
    /**
     * Public and written only by parseDispatcher, from the mediaserver tag's serverip attribute.
     * When non-empty it takes the place of mediaServerIp in the photo delete URL and in the audio
     * base URL; otherwise both fall back to mediaServerIp.
     */
    public String ServerIp;
    /**
     * Receives nearly every result and failure. Only onJxaRegisterEvent, onJxaGetPingEvent and
     * xmppSendMessage check it for null, so it must be set before a session or HTTP helper can
     * report.
     */
    private XmppEventsListener listener;
    /**
     * Handed unchanged to each new jxa through addListener2. This class never calls it directly.
     */
    private XmppEventListener2 listener2;
    /**
     * Null until the first call to xmppRegister, xmppLogin or xmppRequestThridPartLogin. Each of
     * those calls replaces it with a new object rather than reusing the old one, so requests
     * always go to the most recent session.
     */
    private Jxa jxa = null;
    /**
     * Default IM host, replaced by setIMServerIP or by the imserver tag in parseDispatcher. It is
     * read when a new jxa is built and when the email and invite check URLs are formed.
     */
    private String imServerIP = "203.0.113.39";
    /**
     * Socket port handed to each new jxa; parseDispatcher overwrites it with the imserver tag's
     * port attribute.
     */
    private String socketPort = "9125";
    /**
     * Empty until setHttpPort or parseDispatcher fills it. The email and invite checks place it
     * after a colon in their URL, so it needs a value before those checks run.
     */
    private String httpPort = "";
    /**
     * Domain passed to every new jxa. Registration and third-party login also prefix it with "@"
     * to form the account name used before the server assigns a real one.
     */
    private String serverName = "mk";
    /**
     * The four poc fields are filled together from the pocserver tag and copied into the
     * ServerInfo that parseDispatcher reports.
     */
    private String pocServerIp = "";
    private String pocCtlPort = "";
    private String pocAudioport = "";
    private String nodeID = "";
    /**
     * Both media handlers return at once, with no callback, while this is null or empty. It stays
     * empty until setMediaServerIp or the mediaserver tag in parseDispatcher sets it.
     */
    private String mediaServerIp = "";
    /**
     * Port used in every media URL this class builds itself; bare-id audio downloads use
     * App.serverInfo's port instead.
     */
    private String mediaServerPort = "";

    /**
     * Copied from the giftserver tag's listurl and manageurl attributes and passed on in the
     * reported ServerInfo.
     */
    private String listUrl = "";
    private String manageUrl = "";

    /**
     * Set from the login data in xmppLogin and again from the name the server confirms in
     * onJxaAuth. It is appended as the username query value in media URLs, so those URLs carry an
     * empty name until one of these runs.
     */
    private String userName = "";
    /**
     * Sent to jxa only on the password login path; registration and third-party login never call
     * setOS.
     */
    private String os = "Android";

    /**
     * model and sdkVersion are likewise sent only by xmppLogin.
     */
    private String model = "";
    private String sdkVersion = "";

    /**
     * Download source sent on both the login and the registration paths.
     */
    private String downloadUrl = "";
    /**
     * Client version; it is the one setting sent on all three connection paths.
     */
    private String clientVersion = "";


    /**
     * Sent only on the password login path.
     */
    private String language = "";

    /**
     * Values for jxa.setConnectionMode: 0 signs in to an existing account, 1 asks the server for a
     * new account, and 2 signs in with a third-party identity.
     */
    private final int LOGIN = 0;
    private final int REQUEST_ACCOUNT = 1;
    private final int THIRD_PART_ACCOUNT = 2;//第三方登录
    private final String TAG = "XmppAdapter";
    /**
     * Null until onJxaGetLoginprocessDoneEvent stores the token the server sends after login. Both
     * media handlers send it as the token request header.
     */
    private String token = null;
    /**
     * Cookie captured by httPGetVerificationImage and sent back by httpCheckVerification. Fetch
     * the image first so both requests share one server session.
     */
    private String sessionid;
    /**
     * Set to true when a discovery request starts and set to false only when parseDispatcher
     * finishes, whether it succeeds or fails. If every attempt fails before parsing, it stays
     * true.
     */
    private boolean isGettingServerInfo = false;

    /**
     * Request kinds for httpMediaServerHandler. These are instance fields, so callers need an
     * adapter instance to read them. Values 1 to 3 overlap with the private audio kinds below, so
     * the same number means different work depending on which handler receives it.
     */
    public final int UPLOAD_MY_ICON = 0;
    public final int DELETE_MY_ICON = 1;
    public final int DOWNLOAD_ICON = 2;
    public final int UPLOAD_CHAT_IMAGE = 3;
    public final int DOWNLOAD_CHAT_IMAGE = 4;
    public final int DOWNLOAD_GIFT_IMAGE = 5;
    public final int DOWNLOAD_AUDIO_MESSAGE = 6;
    /**
     * Kinds for httpMediaServerAudioHandler: 1 uploads, 2 downloads, 3 deletes. Any other value
     * makes the worker thread return without a request or a callback.
     */
    private final int UPLOAD_AUDIO = 1;
    private final int DOWNLOAD_AUDIO = 2;
    private final int DELETE_AUDIO = 3;

    /**
     * These three strings are the values of the type query parameter in media URLs.
     */
    private final String upload = "upload";
    private final String delete = "delete";
    private final String download = "download";

    /**
     * Only stores the two listeners; no network activity starts until a register, login or HTTP
     * method is called.
     */
    public XmppAdapter(XmppEventsListener newlistener,
                       XmppEventListener2 newlistener2) {
        this.listener = newlistener;
        this.listener2 = newlistener2;
    }

    /**
     * Later callbacks, including those from worker threads that are already running, read the
     * field when they report, so they reach the new listener.
     */
    public void setListener(XmppEventsListener newListener) {
        this.listener = newListener;
    }

    /**
     * Affects only sessions built after this call, because the current jxa keeps the address it
     * was created with.
     */
    public void setIMServerIP(String ipAddr) {
        this.imServerIP = ipAddr;
    }

    public void setIMSocketPort(String port) {
        this.socketPort = port;
    }

    /**
     * Like the address setters, this only affects the next jxa, since the domain is copied in when
     * a session is built.
     */
    public void setServerName(String name) {
        this.serverName = name;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Changes the port used by the next email or invite check.
     */
    public void setHttpPort(String port) {
        this.httpPort = port;
    }

    /**
     * An empty value disables both media handlers until a real address is set.
     */
    public void setMediaServerIp(String ip) {
        this.mediaServerIp = ip;
    }

    public String getMediaServerIp() {
        return mediaServerIp;
    }

    public void setMediaServerPort(String port) {
        this.mediaServerPort = port;
    }

    public String getMediaServerPort() {
        return mediaServerPort;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public void setclientVersion(String ver) {
        this.clientVersion = ver;
    }

    public void setLanguage(String languageName) {
        this.language = languageName;
    }

    /**
     * 检测当前登录是否成功
     */
    public int xmppCheckLoginState() {
        // The string form of the state is computed and discarded. The int returned is the raw
        // Jxa.getConnectionState() value, to compare with STATE_IDLE and STATE_XMPP_CONNECTED.
        Jxa.connectionState2String();
        return Jxa.getConnectionState();
    }

    /**
     * Synchronized with xmppLogin so two threads cannot interleave replacing and starting jxa. The
     * arguments are handed to the new session as they are.
     */
    public synchronized void xmppRegister(DeviceInfo deviceInfo, String imei, String introduction,
                                          User myUserInfo, int thrid_part_type, String third_part_uid, String third_part_invitecode, String phone,
                                          String verifyCode, String third_part_unionid) {
        // 将账号和密码设置为空，后续将会由服务器返回分配的账号
        if (jxa != null
                && Jxa.getConnectionState() != STATE_IDLE) {
            // Logs off the previous session only when the static state is not idle, so an old
            // connection does not keep running beside the new one.
            jxa.logoff();
        }
        // Account name is only "@" plus the domain and the password is empty. The resource,
        // priority 50 and the boolean flag match the other two connection paths.
        jxa = new Jxa("@" + serverName, "", "Android", 50,
                imServerIP, socketPort, true, serverName);
        // Registering this adapter routes jxa's events into the onJxa methods below; without it,
        // no results would reach listener.
        jxa.addListener(this);
        jxa.addListener2(listener2);
        jxa.setVersion(clientVersion);
        jxa.setConnectionMode(REQUEST_ACCOUNT);
        jxa.setImei(imei);
        jxa.setIntorduction(introduction);
        jxa.setMyInfo(myUserInfo);
        jxa.setThirdPartLogin(thrid_part_type, third_part_uid, third_part_invitecode, third_part_unionid);
        jxa.setDownLoadFrom(downloadUrl);
        jxa.setDeviceInfo(deviceInfo);
        // phoneNumber and phoneVerifyCode are public fields written directly rather than through
        // setters, but like every other setting they are set before start().
        jxa.phoneNumber = phone;
        jxa.phoneVerifyCode = verifyCode;
        // start() comes last so that every setting is already in place when the session begins.
        jxa.start();
    }

    /**
     * 登录账号
     */
    public synchronized void xmppLogin(LvXmppData xmppData, boolean useSysLog,
                                       String giftversion, String propsVersion, String forbiddentVersion) {
        // Stored before the session is built, so media URLs carry the name even before onJxaAuth
        // confirms it.
        userName = xmppData.getUserName();
        if (jxa != null
                && Jxa.getConnectionState() != STATE_IDLE) {
            jxa.logoff();
        }

        // Same priority and flag as the other paths, but the real user name and password from
        // xmppData replace the empty registration credentials.
        jxa = new Jxa(xmppData.getUserName(),
                xmppData.getPassWord(), "Android", 50, imServerIP,
                socketPort, true, serverName);
        jxa.addListener(this);
        jxa.addListener2(listener2);
        jxa.setOS(os);
        jxa.setDeviceModel(model);
        jxa.setDownLoadFrom(downloadUrl);
        jxa.setSdkVersion(sdkVersion);
        jxa.setVersion(clientVersion);
        jxa.setLanguage(language);
        jxa.setConnectionMode(LOGIN);
        // Cell id, coordinates, network type and bssid from xmppData go to the session at login;
        // xmppSendC2SPingRequest later overwrites the cell, coordinates and bssid.
        jxa.setCellid(xmppData.getCellid());
        jxa.setLat(xmppData.getLat());
        jxa.setLng(xmppData.getLng());
        jxa.setCdmaLng(xmppData.getClng());
        jxa.setNetType(xmppData.getNetType());
        // Gift, props and forbidden-list versions are passed in by the caller; forbiddenversion is
        // a public field set directly.
        jxa.setGiftversion(giftversion);
        jxa.setPropsversion(propsVersion);
        jxa.setImei(xmppData.getImei());
        jxa.setBssid(xmppData.getBssid());
        jxa.forbiddenversion = forbiddentVersion;
        // The auth type is "system" when useSysLog is true and "email" otherwise. The phone test
        // after it runs last and wins over both, so with useSysLog true and a user name StringUtil
        // accepts as a phone number, "phone" is sent.
        if (useSysLog)
            jxa.setAuthType("system");
        else
            jxa.setAuthType("email");
        if (App.loginIsPhone || StringUtil.isPhoneCorrect(userName)) {
            jxa.setAuthType("phone");
        }
        jxa.setDeviceInfo(xmppData.getDeviceInfo());
        // Started before the log line, so the log does not delay the connection; logging happens
        // only when App.isLogEnable() is true.
        jxa.start();
        if (App.isLogEnable())
            ALLog.d("log in with username: " + xmppData.getUserName()
                    + " 服务器ip " + imServerIP
                    + " 服务器端口 " + socketPort);
    }

    /**
     * Logs off whenever a session object exists, authenticated or not. xmppDisconnect, by
     * contrast, needs an authenticated session.
     */
    public void xmppCleanConnection() {
        if (jxa != null) {
            jxa.logoff();
        }
    }

    /**
     * Leaves a session that is still connecting or was refused untouched; use xmppCleanConnection
     * to stop those.
     */
    public void xmppDisconnect() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.logoff();
        }
    }

    /**
     * Returns true only when an authenticated session was asked to send the status. The 50 matches
     * the priority used when each jxa is built.
     */
    public boolean xmppSendPresence() {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.setStatus(null, null, 50);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns jxa's own result, or false without sending anything when there is no authenticated
     * session. This guard-then-forward pattern repeats in most request methods below.
     */
    public boolean xmppReportUser(String from, String reason, String to, boolean isGroupChat, String from2, String to2) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.reportUser(from, reason, to, isGroupChat, from2, to2);
        }
        return ret;

    }

    /**
     * False means either that no authenticated session exists or that jxa.praiseUser returned
     * false; the caller cannot tell which.
     */
    public boolean xmppPraiseUser(String from, String str, String to) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.praiseUser(from, str, to);
        }
        return ret;
    }

    /**
     * The three string arguments are handed to jxa as they are.
     */
    public boolean xmppGetUserPraiseList(String fromArg, String allArg,
                                         String infoArg) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.getUserPraiseList(fromArg, allArg, infoArg);
        }
        return ret;
    }

    public boolean xmppDeletePraise(String to) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.deletePraise(to);
        }
        return ret;
    }

    /**
     * Called before onJxaAuth has run, this returns false and sends nothing, because
     * isAuthenticated is checked first.
     */
    public boolean xmppRequestUserInfo(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.requestUserInfo(from);
        }
        return ret;
    }

    /**
     * Has no return value, so a call made before authentication is dropped with no sign to the
     * caller.
     */
    public void initSecretaryMessage() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.initSecretaryMessage();
        }
    }

    /**
     * Same silent drop as initSecretaryMessage when the session is not authenticated.
     */
    public void xmppRequestUserExtraInfo(String from) {
        if ((jxa != null) && jxa.isAuthenticated())
            jxa.requestUserExtraInfo(from);
    }

    public boolean xmppRequestBindUserSinaWeiboStatus(String uid, String nickName) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.requestBindUserSinaWeiboStatus(uid, nickName);
        }
        return ret;
    }

    public boolean xmppRequestUnBindUserSinaWeiboStatus() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.requestUnBindUserSinaWeiboStatus();
        }
        return ret;
    }

    /**
     * The one-argument and two-argument overloads differ only in whether noteType is passed on to
     * jxa.
     */
    public boolean xmppModifyMyInfo(User user) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.modifyMyInfo(user);
        }
        return ret;

    }

    public boolean xmppModifyMyInfo(User user, int noteType) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.modifyMyInfo(user, noteType);
        }
        return ret;

    }

    /**
     * Hands the whole User object to jxa, which decides which photo data to send.
     */
    public boolean xmppModifyMyPhotos(User user) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.modifyMyPhotos(user);
        }
        return ret;
    }

    public void xmppRequestGetUserPhoto(String from) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.requestGetUserPhoto(from);
        }
    }

    /**
     * No result is returned, so callers cannot tell whether the note name was sent.
     */
    public void xmppSetNoteName(User user) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.setNoteName(user);
        }
    }

    /**
     * isStartupLoad, the user name and the list of own user names are passed to jxa unchanged; the
     * boolean returned is jxa's result.
     */
    public boolean xmppGetMyAppointments(String from, String allCount,
                                         boolean isStartupLoad, String userName, ArrayList<String> myUserNames) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getMyAppointment(from, allCount, isStartupLoad, userName,
                    myUserNames);
        }
        return ret;
    }

    public void xmppCheckMyAppoinments() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.checkMyAppointment();
        }
    }

    /**
     * isDelteAll is passed through with the id list, so the list's meaning when the flag is true
     * depends on jxa.
     */
    public void xmppDeletMyAppointments(ArrayList<String> ids,
                                        boolean isDelteAll) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.deletMyAppointments(ids, isDelteAll);
        }
    }

    /**
     * The props mall, current purchase, owned props and purchase info requests below all follow
     * the same guard and return nothing.
     */
    public void xmppGetPropsMallListRequest() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getPropsMallList();
        }
    }

    public void xmppGetCurrentBuyPropsInfoRequest(String id) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getCurrentBuyPropsInfo(id);
        }
    }

    public void xmppGetMyPropsRequest() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getMyProps();
        }
    }

    public void xmppGetPurchaseInfoListRequest() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getPurchaseInfoList();
        }

    }

    public void xmppDeletePurchaseInfoListRequest() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.deletePurchaseInfoList();
        }

    }

    public void xmppRequestReceiveGiftDetailInfo(String giftId, String giftType) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.requestReceiveGiftDetailInfo(giftId, giftType);
        }
    }

    public void xmppRequestEffectiveProp(String id, String from) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.requestEffectiveProp(id, from);
        }
    }

    /**
     * Forwards to jxa.getDelSpical; the name differs from the public method name, so search for
     * both when tracing this request.
     */
    public void requestDelSpcial(String to) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getDelSpical(to);
        }
    }

    /**
     * A null msg is ignored and returns false. Without an authenticated session, listener gets
     * onSendMessageFailedEvents with the message id, and false is returned. Otherwise
     * jxa.sendMessage's result is returned.
     */
    public boolean xmppSendMessage(Message msg) {
        boolean ret = false;
        if (msg != null) {
            if ((jxa != null) && jxa.isAuthenticated()) {
                ret = jxa.sendMessage(msg);
            } else {
                if (listener != null) {
                    listener.onSendMessageFailedEvents(msg.getMsgId());
                }
            }
        }
        return ret;
    }

    /**
     * isScene and xHeightCoord are passed through unchanged; jxa decides whether this enters a
     * scene room or a chat room.
     */
    public boolean xmppEnterChatRoom(String from, String allCount, String vipType, String xHeightCoord, boolean isScene) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.enterChatRoom(from, allCount, vipType, xHeightCoord, isScene);
        }
        return ret;
    }

    /**
     * Two overloads: the second also passes willDiff to jxa; both return false without an
     * authenticated session.
     */
    public boolean enterChatRoomWithJid(String jid) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.enterChatRoomWithJid(jid);
        }
        return ret;
    }

    public boolean enterChatRoomWithJid(String jid, boolean willDiff) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.enterChatRoomWithJid(jid, willDiff);
        }
        return ret;
    }

    /**
     * The three strings go to jxa unchanged; the return value is jxa's result or false.
     */
    public boolean xmppExitChatRoom(String from, String allCount,
                                    String seccretaryParseStatus) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.exitChatRoom(from, allCount, seccretaryParseStatus);
        }
        return ret;
    }

    public void xmppEndAllDatingTask() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.endAllDatingTask();
        }
    }

    /**
     * labelId and startId page through the room's users; isGetAllUser is passed through as given.
     */
    public boolean xmppGetChatRoomUsers(boolean isGetAllUser, String labelId,
                                        String startId) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getChatRoomUsers(isGetAllUser, labelId, startId);
        }
        return ret;
    }

    public void xmppCleanSceneSnapshot() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.cleanSceneSnapshot();
        }
    }

    public void xmppGetUserInterestList() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getUserInterestList();
        }
    }

    public void xmppGetProfessionalList() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getProfessionalList();
        }
    }

    public void xmppChangeUserState(String state) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.changeUserState(state);
        }
    }

    /**
     * Same replace-then-start sequence as xmppRegister, but not synchronized and with fewer
     * settings. No imei, user info, device info, introduction or download source is set.
     */
    public void xmppRequestThridPartLogin(int type, String id, String inviteCode, String unionid) {
        if (jxa != null
                && Jxa.getConnectionState() != STATE_IDLE) {
            jxa.logoff();
        }
        jxa = new Jxa("@" + serverName, "", "Android", 50,
                imServerIP, socketPort, true, serverName);
        jxa.addListener(this);
        jxa.addListener2(listener2);
        jxa.setVersion(clientVersion);
        jxa.setConnectionMode(THIRD_PART_ACCOUNT);
        jxa.setThirdPartLogin(type, id, inviteCode, unionid);
        jxa.start();
    }

    /**
     * start and len are passed as ints; compare xmppUserBlackList, whose range arguments are
     * strings.
     */
    public void xmppGetToMeFavoiteList(int start, int len) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.GetToMeFavoiteList(start, len);
        }
    }

    public void xmppDeleteToMeFavorite(String allCount, String size) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.deleteToMeFavorite(allCount, size);
        }
    }

    public void xmppSaveVoiceFile() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.setSaveVoiceFile();
        }
    }

    public void xmppDeleteVoiceFile() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.setDeleteVoiceFile();
        }
    }

    /**
     * The add, delete and list black-list requests below share the same guard and return nothing.
     */
    public void xmpppAddUserBlackList(String to) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.AddUserBlackList(to);
        }
    }

    public void xmppDelUserBlackList(String to) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.delUserBlackList(to);
        }
    }

    public void xmppUserBlackList(String start, String end) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getUserBlackList(start, end);
        }
    }

    public void xmppMyPoints() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getMyPoints();
        }
    }

    /**
     * count is a long and is handed to jxa without any range check here, so zero or negative
     * values reach the session as given.
     */
    public void xmppRequestTransferPoints(String to, long count) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.transferPoints(to, count);
        }
    }

    public void xmppMyPointsHistory(int from, int count) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getMyPointsHistory(from, count);
        }
    }

    public void xmppClearMyPointsHistory() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getClearMyPointsHistory();
        }
    }

    /**
     * The chat room background, all-scene and room info requests below return jxa's result, or
     * false without a session.
     */
    public boolean xmppGetChatRoomBgList(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getChatRoomBgList(from);
        }
        return ret;
    }

    public boolean xmppGetAllSceneInfo() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getAllSceneInfo();
        }
        return ret;
    }

    public boolean xmppGetChatRoomInfo(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getChatRoomInfo(from);
        }
        return ret;
    }

    /**
     * Despite its name, the single string argument is the value jxa.setDndEnable receives.
     */
    public boolean xmppSetDndEnable(String updateDating) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.setDndEnable(updateDating);
        }
        return ret;
    }

    public boolean xmppGetUsersNearBy(String from, String start, String count) {
        if ((this.jxa != null) && (!this.jxa.isAuthenticated())) {
            // no request is sent; the result is always false
        }
        return false;
    }

    /**
     * Invite, cancel, accept and refuse all follow the same guard and return jxa's result.
     */
    public boolean xmppInvite(String from, String to) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.inviteSombody(from, to);
        }
        return ret;
    }

    public boolean xmppCancelInvite(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.cancelInviteSombody(from);
        }
        return ret;
    }

    public boolean xmppAcceptInvitation(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.acceptInvitation(allCount);
        }
        return ret;
    }

    public boolean xmppRefuseInvitation(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.refuseInvitation(allCount);
        }
        return ret;
    }

    public void xmppGetRecommendDateUser() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getRecommendDateUser();
        }
    }

    public void xmppEnterAventureRoom() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.enterAventureRoom();
        }
    }

    public void xmppExitAventureRoom() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.exitAventureRoom();
        }
    }

    public void xmppFindAventure() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.findAventure();
        }
    }

    /**
     * type selects the ranking; allCount and start are passed through as strings.
     */
    public void xmppGetRankingList(int type, String allCount, String start) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getRankingList(type, allCount, start);
        }
    }

    public boolean xmppCheckGiftVersion() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.checkGiftVersion();
        }
        return ret;
    }

    /**
     * start is a boolean passed straight to jxa.giveGift.
     */
    public boolean xmppGiveGift(String from, String giftId, boolean start) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.giveGift(from, giftId, start);
        }
        return ret;
    }

    public boolean xmppGetMyGifts(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getMyGifts(allCount);
        }
        return ret;
    }

    public boolean xmppCheckGiftInfo(String type, String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.checkGiftInfo(type, allCount);
        }
        return ret;
    }

    /**
     * surveyData is handed over with the other arguments; this class does not inspect it.
     */
    public boolean xmppConsumeGift(int from, String allCount, String start,
                                   LogisticsInfo surveyData) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.consumeGift(from, allCount, start, surveyData);
        }
        return ret;
    }

    public void xmppCheckLimitGiftInfo(String id) {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.checkLimitGiftInfo(id);
        }
    }

    /**
     * The free-package variant below returns nothing, while this one returns jxa's result.
     */
    public boolean xmppGetGoldPackage() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getGoldPackage();
        }
        return ret;
    }

    public void xmppGetFreeGoldPackage() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getFreeGoldPackage();
        }
    }

    /**
     * Passes the recharge values to jxa; success or failure is signalled only by the boolean.
     */
    public boolean xmppUploadRechargeInfo(int from, String allCount,
                                          String start) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.uploadRechargeInfo(from, allCount, start);
        }
        return ret;
    }

    /**
     * start and end are ints bounding the record range; andAll is passed through.
     */
    public boolean xmppGetMyConsumptionRecords(boolean andAll, String allCount,
                                               int start, int end) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getMyConsumptionRecords(andAll, allCount, start, end);
        }
        return ret;
    }

    public boolean xmppDeletMyConsumptionRecords(boolean andAll) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.deleteMyConsumptionRecords(andAll);
        }
        return ret;
    }

    /**
     * Calls the same jxa.getPrivilegeStatus as xmppGetPrivilegeStatus further down, so the two
     * methods behave the same.
     */
    public boolean xmppGetMyPrivilegeState() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getPrivilegeStatus();
        }
        return ret;
    }

    /**
     * The VIP, kick-out, advertise and presence methods below come in pairs: one asks for packages
     * and one buys with allCount. All return jxa's result or false.
     */
    public boolean xmppGetVipPackage() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getVipPackage();
        }
        return ret;
    }

    public boolean xmppBuyVip(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.buyVip(allCount);
        }
        return ret;
    }

    public boolean xmppGetKickoutPackage() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getKickoutPackage();
        }
        return ret;
    }

    public boolean xmppBuyKickoutPackage(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.buyKickoutPackage(allCount);
        }
        return ret;
    }

    public boolean xmppKickoutSomeone(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.kickoutSomeone(from);
        }
        return ret;
    }

    public boolean xmppGetAdvertisePackage() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getAdvertisePackage();
        }
        return ret;
    }

    public boolean xmppBuyAdvertise(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.buyAdvertise(allCount);
        }
        return ret;
    }

    public boolean xmppGetAdvertisePeople() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getAdvertisePeople();
        }
        return ret;
    }

    public boolean xmppGetPresencePackage() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getPresencePackage();
        }
        return ret;
    }

    public boolean xmppBuyPresence(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.buyPresence(allCount);
        }
        return ret;
    }

    /**
     * Subscribe, unsubscribe and the two list requests return jxa's result, or false without a
     * session.
     */
    public boolean xmppSubscribePeople(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.subscribePeople(from);
        }
        return ret;
    }

    public boolean xmppUnSubscribePeople(String from) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.unSubscribePeople(from);
        }
        return ret;
    }

    public boolean xmppGetSubscritionList(String allCount) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getSubscritionList(allCount);
        }
        return ret;
    }

    public boolean xmppGetSubRecommendList() {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getSubRecommendList();
        }
        return ret;
    }

    // 获取新浪微博积分
    public boolean xmppGetWeiboReward(boolean isFriends, boolean followedSina,
                                      SnsData snsdata) {
        boolean ret = false;
        if ((jxa != null) && jxa.isAuthenticated()) {
            ret = jxa.getWeiboReward(isFriends, followedSina, snsdata);
        }
        return ret;
    }

    public void xmppGetCommonTips() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getCommonTips();
        }
    }

    public void xmppGetStrikeTips() {
        if ((jxa != null) && jxa.isAuthenticated()) {
            jxa.getStrikeTips();
        }
    }

    // 绑定自定义用户
    public boolean xmppBindCustomAccount(String from, String allCount) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.bindCustomAccount(from, allCount);
        }
        return ret;
    }

    // 修改密码
    public boolean xmppChangePassWord(String from, String allCount) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {

            ret = jxa.changePassWord(from, allCount);
        }
        return ret;
    }

    // 抽奖
    public boolean xmppLotteryDraw() {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.lotteryDraw();
        }
        return ret;
    }

    // 隐身登录
    public boolean xmppGetPrivacyStatus() {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.getPrivacyStatus();
        }
        return ret;
    }

    // 隐身登录
    public boolean xmppSetPrivacyStatus(boolean isInvisible, boolean isForbidTo,
                                        boolean isTrac, boolean isReceivable, boolean isForbidFrom) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.setPrivacyStatus(isInvisible, isForbidTo, isTrac,
                    isReceivable, isForbidFrom);
        }
        return ret;
    }

    // 获取隐身状态和特权状态
    public boolean xmppGetPrivilegeStatus() {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.getPrivilegeStatus();
        }
        return ret;
    }

    /**
     * Sends nothing unless the session is authenticated, and returns nothing.
     */
    public void sendPricelist() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.sendPricelist();
        }
    }

    /**
     * Only sends system info over an authenticated session; the method name describes no other
     * work.
     */
    public void xmppDoLoginProcess() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.sendSystemInfo();
        }
    }

    /**
     * Also requires a non-null first argument, so a null from returns false without sending.
     */
    public boolean xmppSendFeedBack(String from, String allCount) {
        boolean ret = false;
        if (from != null && jxa != null && jxa.isAuthenticated()) {
            ret = jxa.sendFeedBack(from, allCount);
        }
        return ret;
    }

    /**
     * The cell id, coordinates and bssid are written into jxa before sendPingRequest, replacing
     * the values set at login.
     */
    public boolean xmppSendC2SPingRequest(String lac, String cellid,
                                          String lat, String lng, String bssid) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.setCellid(cellid);
            jxa.setLat(lat);
            jxa.setLng(lng);
            jxa.setBssid(bssid);
            ret = jxa.sendPingRequest();
        }
        return ret;
    }

    /**
     * The list is handed to jxa as given; empty or null lists are not checked here.
     */
    public void xmppGetMulUserInfoList(ArrayList<String> lsit) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.getMulUserInfoList(lsit);
        }
    }

    /**
     * Private; its only caller is onJxaGetPingEvent, which uses it to answer a server ping.
     */
    private boolean xmppSendPingResponse(String id, String from, String to) {
        boolean ret = false;
        if (jxa != null && jxa.isAuthenticated()) {
            ret = jxa.sendPingResponse(id, from, to);
        }
        return ret;
    }

    /**
     * A null first argument returns false without sending, as in xmppSendFeedBack.
     */
    public boolean xmppSendReceipt(String from, String customUserName, String allCount) {
        boolean ret = false;
        if (from != null && jxa != null && jxa.isAuthenticated()) {
            ret = jxa.sendReceipt(from, customUserName, allCount);
        }
        return ret;
    }

    public void xmppGetMyFavoriteList(int from, int end) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.getMyFavoriteList(from, end);
        }
    }

    public void xmppSearchMyFavoriteList(int from, String allCount) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.searchMyFavoriteList(from, allCount);
        }
    }

    public void xmppFavoriteOperation(boolean isDelete, String from) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.favoriteOperation(isDelete, from);
        }
    }

    /**
     * A null condition selects the simple search with all four paging values. A non-null condition
     * selects the advanced search, which gets only start and end.
     */
    public void xmppSearchUser(AdvanceSearchCondition conditon,
                               String searchMoreUsres, String fromPage, String start, String end) {
        if (jxa != null && jxa.isAuthenticated()) {
            if (conditon == null)
                jxa.searchUser(searchMoreUsres, fromPage, start, end);
            else
                jxa.advanceSearchUser(conditon, start, end);

        }
    }

    public void xmppSendOfflineMessage(Message msg) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.sendOfflineMessage(msg);
        }
    }

    public void xmppSendMyTypingState(boolean isTyping, String finalType) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.sendMyTypingState(isTyping, finalType);
        }
    }

    public void xmppGetHonorsList(String from) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.getHonorsList(from);
        }
    }

    public void xmppActiveHonor(String activeName, String activeType) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.activeHonor(activeName, activeType);
        }
    }

    public void xmppSetFlowerBallTrendsExit() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.setFlowerBallTrendsExit();
        }
    }

    /**
     * The lock is held only while the thread starts. The request itself runs unsynchronized on the
     * new thread, and listener is called from that thread.
     */
    public synchronized void httpCheckEmailValid(final String email) {
        new Thread() {
            @Override
            public void run() {
                String requestUrl = "http://" + imServerIP + ":" + httpPort + "/checkemail?";
                System.out.println("电子邮件：" + requestUrl);
                try {
                    final HttpURLConnection con = (HttpURLConnection)
                            HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);

                    DataOutputStream out = new DataOutputStream(con
                            .getOutputStream());
                    String content = "email=" + email;
                    // DataOutputStream.writeBytes sends one byte per char, keeping only the low
                    // eight bits.
                    out.writeBytes(content);
                    out.flush();
                    out.close();

                    // getInputStream sends the request and throws IOException for 4xx and 5xx
                    // statuses, so those report -1 through the catch below.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String line = "";
                    String recvStr = "";
                    // Lines are joined without separators, so a body of "exist" followed by a
                    // newline still compares equal to "exist".
                    while ((line = in.readLine()) != null)
                        recvStr += line;

                    // "notexist" reports 1 and "exist" reports 0. Any other body, including an
                    // empty one, reports nothing; -1 is reported only from the exceptions below.
                    if (recvStr.equals("notexist"))
                        listener.onHttpGetCheckEmailValidEvent(1);
                    else if (recvStr.equals("exist"))
                        listener.onHttpGetCheckEmailValidEvent(0);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    listener.onHttpGetCheckEmailValidEvent(-1);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onHttpGetCheckEmailValidEvent(-1);
                }
            }
        }.start();
    }

    public synchronized void httPGetVerificationImage() {
        new Thread() {
            @Override
            public void run() {
                // The fixed default is used only when App.mVersionConfig is null. Otherwise the
                // static VersionConfig.VERIFICATION_URL is used, whatever the config instance
                // holds.
                String requestUrl = "http://api.verify.example/code/main/getcode/";

                if (App.mVersionConfig != null) {
                    requestUrl = VersionConfig.VERIFICATION_URL;
                }
                System.out.println("获取验证码图片：" + requestUrl);
                try {

                    HttpURLConnection con = (HttpURLConnection)
                            HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);

                    con.setRequestProperty("keepAlive", "false");
                    con.setRequestProperty("content-type",
                            "application/octet-stream");
                    con.setRequestProperty("Connection", "close");

                    // Opening and closing the output stream without writing sends a POST with an
                    // empty body.
                    DataOutputStream out = new DataOutputStream(con
                            .getOutputStream());
                    out.flush();
                    out.close();
                    // 保存 session id
                    String cookieval = con.getHeaderField("Set-Cookie");

                    // Keeps the cookie text before the first ";", so "SID=abc; Path=/" becomes
                    // "SID=abc". httpCheckVerification later sends this as its Cookie header.
                    if (cookieval != null) {
                        sessionid = cookieval.substring(0,
                                cookieval.indexOf(";"));
                    }

                    // Only a 200 response with a decodable image reports success (0). A non-200
                    // status or undecodable data reports nothing, and exceptions report 1 with a
                    // null bitmap.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        Bitmap bit = BitmapFactory.decodeStream(con
                                .getInputStream());
                        if (bit != null) {
                            listener.onHttpGetVerificationImageEvent(0, bit);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    listener.onHttpGetVerificationImageEvent(1, null);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onHttpGetVerificationImageEvent(1, null);
                }
            }
        }.start();
    }

    public synchronized void httpCheckVerification(final String email,
                                                   final String verificationCode) {
        new Thread() {
            @Override
            public void run() {
                // As with the image request, the static VersionConfig URL replaces this default
                // whenever App.mVersionConfig is non-null.
                String requestUrl = "http://api.verify.example/code/main/checkcode?";

                if (App.mVersionConfig != null) {
                    requestUrl = VersionConfig.CHECKVERIFICATION_URL;
                }

                // code starts at 200 and stays there when the reply has neither a result nor an
                // errordesc element; desc stays empty unless errordesc appears.
                int code = 200;
                String desc = "";
                try {
                    // The email and code are added to the query string here and written again into
                    // the POST body below.
                    requestUrl += "email=" + email + "&code="
                            + verificationCode;
                    System.out.println("URL" + requestUrl);
                    HttpURLConnection con = (HttpURLConnection)
                            HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    // Sends the cookie saved by httPGetVerificationImage; it is null if no image
                    // has been fetched in this adapter.
                    con.setRequestProperty("Cookie", sessionid);

                    con.setRequestProperty("keepAlive", "false");
                    con.setRequestProperty("content-type",
                            "application/octet-stream");
                    con.setRequestProperty("Connection", "close");

                    DataOutputStream out = new DataOutputStream(con
                            .getOutputStream());
                    out.writeBytes("email=" + email + "&code="
                            + verificationCode);
                    out.flush();
                    out.close();

                    // Only a 200 response reaches the parser and the callback; a status that
                    // getResponseCode returns without throwing, such as a redirect left
                    // unfollowed, reports nothing.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            XmlReader reader = new XmlReader(con
                                    .getInputStream());
                            ServerInfo info = new ServerInfo();
                            int type;

                            // Reads events until the end tag named "meach". A result element's
                            // text is parsed as an int with 0 as the fallback, and errordesc
                            // forces code 1 with its text as desc. So a reply with result 0 and no
                            // errordesc reports (0, ""), while one with errordesc "wrong" reports
                            // (1, "wrong").
                            do {
                                type = reader.next();

                                // 2: start tag
                                if (type == XmlReader.START_TAG) {
                                    if (reader.getName().equals("result")) {
                                        code = NumericUtils.parseInt(parseText(reader), 0);
                                    } else if (reader.getName()
                                            .equals("errordesc")) {
                                        code = 1;
                                        desc = parseText(reader);
                                    }

                                }

                                // 3: end tag
                            } while (!((type == XmlReader.END_TAG) && (reader
                                    .getName().equals("meach"))));
                            // Clears the reader's buffered copy of the reply before reporting.
                            reader.buf.setLength(0);
                            listener.onHttpCheckVerificationEvent(code, desc);
                        } catch (IOException e) {
                            // A read error during parsing reports 1 with whatever desc had been
                            // collected so far.
                            listener.onHttpCheckVerificationEvent(1, desc);
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    listener.onHttpCheckVerificationEvent(1, desc);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onHttpCheckVerificationEvent(1, desc);
                }
            }
        }.start();
    }

    public synchronized void httpCheckInviteCode(final String code) {
        new Thread() {
            @Override
            public void run() {
                // Unlike the verification URLs, this one is built from the discovered IM host and
                // HTTP port.
                String requestUrl = "http://" + imServerIP + ":" + httpPort + "/crm?";
                try {
                    requestUrl += "type=invite&code=" + code;
                    HttpURLConnection con = (HttpURLConnection)
                            HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());

                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    DataOutputStream out = new DataOutputStream(con
                            .getOutputStream());
                    out.writeBytes("type=invite&code=" + code);
                    out.flush();
                    out.close();

                    // The input stream is opened before the status check, so error statuses throw
                    // IOException here and report -1. The 200 test below therefore mainly screens
                    // out non-error statuses.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String line = "";
                    String recvStr = "";

                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        while ((line = in.readLine()) != null)
                            recvStr += line;

                        System.out.println("返回值：" + recvStr);
                        // "effective" reports 1 and "uneffective" reports 0; any other body
                        // reports nothing.
                        if (recvStr.equals("effective"))
                            listener.onHttpGetCheckCodeValidEvent(1);
                        else if (recvStr.equals("uneffective"))
                            listener.onHttpGetCheckCodeValidEvent(0);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    listener.onHttpGetCheckCodeValidEvent(-1);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onHttpGetCheckCodeValidEvent(-1);
                }
            }
        }.start();
    }

    /**
     * Starts server discovery. A null or empty host returns at once with no thread, no callback
     * and no change to isGettingServerInfo.
     */
    public synchronized void httpGetServerInfo(final String host, final String imei, final boolean first) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        isGettingServerInfo = true;
        new Thread() {
            @Override
            public void run() {
                // Names the worker thread so it can be told apart in thread dumps.
                setName("getServerInfo ");
                final String url = host + "/query";
                // Sends platform, the app version from App.curVersion and the caller's imei to
                // host plus "/query". The thread only makes this call; BaseHttp delivers the
                // success and failure callbacks.
                HashMap<String, String> params = new HashMap<>();
                params.put("platform", "android");
                params.put("version", App.curVersion);
                params.put("imei", imei);
                BaseHttp.getInstance().getDispatcher(url, params, new CommonResponseListenner<String>() {

                    @Override
                    public void onSucceed(TalreraResponse<String> response) {
                        ALLog.e("dispos response*"+response);

                        String string = response.get();
                        // An empty body is ignored without a callback, which leaves
                        // isGettingServerInfo true and listener waiting.
                        if (!TextUtils.isEmpty(string)) {
                            ALLog.e("dispos strings*"+string);
                            parseDispatcher(string);
                        }
                    }

                    @Override
                    public void onFailed(Exception exception, int responseCode) {
                        ALLog.e("dispos exception*"+exception.toString()+"code*"+responseCode);
                        // Retries once against App.mVersionConfig.host2 with first set to false,
                        // so a second failure stops. An empty host2 makes the retry return at its
                        // own empty-host check.
                        if (first) {
                            //重试一次
                            httpGetServerInfo(App.mVersionConfig.host2, imei, false);
                        }


                    }
                });
            }
        }.start();
    }

	/*
     * 解析分发器下发的数据
	 */

    private void parseDispatcher(String string) {
        // Reads the XML as a flat stream of start tags. Each recognized name copies attributes
        // into a new ServerInfo and, for some tags, into this adapter's fields or static config;
        // unknown tags are skipped. listener gets the ServerInfo with code 0 after the end tag
        // named dispatcher, or null and an error code if reading fails.
        ALLog.e("解析分发器下发的XML数据===="+"==========="+string);
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            InputStream inputStream = new ByteArrayInputStream(string.getBytes());//建立解析的流
            XmlReader xmlReader = new XmlReader(inputStream);
            ServerInfo info = new ServerInfo();
            // The first event is read before the loop and each pass reads the next one at its end,
            // so the end test always checks the event just read.
            int type = xmlReader.next();//开始解析
            do {
                // 2: start tag
                if (type == XmlReader.START_TAG) {
                    if (xmlReader.getName().equals("version")) {
                        // mustupdate equal to "1" marks the update as forced; any other value, or
                        // none, leaves it unforced. parseText then collects the element's text as
                        // the what's-new notes and leaves the reader on the version end tag.
                        String tmp = xmlReader
                                .getAttribute("mustupdate");
                        // 通过属性来检测是否是强制更新
                        info.setLatestVer(xmlReader
                                .getAttribute("ver"));
                        info.setNewVersionUrl(xmlReader
                                .getAttribute("url"));
                        info.setWhatsNew(parseText(xmlReader));
                        if (tmp != null && tmp.equals("1"))
                            info.setForceUpdateState(true);
                    } else if (xmlReader.getName()
                            .equals("pocserver")) {
                        // A missing attribute gives null, which is stored in both the field and
                        // the ServerInfo.
                        pocServerIp = xmlReader.getAttribute("ip");
                        pocCtlPort = xmlReader.getAttribute("ctrlport");
                        pocAudioport = xmlReader
                                .getAttribute("audioport");
                        nodeID = xmlReader.getAttribute("nodeid");

                        info.setPocServerIp(pocServerIp);
                        info.setPocAudioPort(pocAudioport);
                        info.setPocCtlPort(pocCtlPort);
                        info.setPocNodeId(nodeID);
                    } else if (xmlReader.getName().equals("imserver")) {
                        // These overwrite the fields used to build jxa and the HTTP check URLs, so
                        // a login started after discovery connects to the host and port reported
                        // here.
                        imServerIP = xmlReader.getAttribute("ip");
                        socketPort = xmlReader.getAttribute("port");
                        httpPort = xmlReader.getAttribute("httpport");
                        serverName = xmlReader.getAttribute("domain");

                        info.setIMServerIP(imServerIP);
                        info.setIMSocketPort(socketPort);
                        info.setServerName(serverName);
                        info.setHttpPort(httpPort);
                    } else if (xmlReader.getName().equals(
                            "mediaserver")) {
                        // Sets the media host and port that both media handlers require; the
                        // serverip attribute may be absent, in which case the handlers fall back
                        // to mediaServerIp.
                        mediaServerIp = xmlReader.getAttribute("ip");
                        mediaServerPort = xmlReader
                                .getAttribute("port");
                        ServerIp = xmlReader.getAttribute("serverip");

                        info.setMediaServerIp(mediaServerIp);
                        info.setMediaServerPort(mediaServerPort);
                        info.newMediaServerIp = ServerIp;
                    } else if (xmlReader.getName().equals("giftserver")) {
                        // Gift list and manage URLs are kept on the adapter as well as in the
                        // ServerInfo.
                        listUrl = xmlReader.getAttribute("listurl");
                        manageUrl = xmlReader.getAttribute("manageurl");
                        info.setGiftListUrl(listUrl);
                        info.setGiftManageUrl(manageUrl);
                    } else if (xmlReader.getName().equals("news")) {
                        info.setNewsUrl(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals(
                            "extendcharge2")) {
                        // Each derived address is the url attribute followed by a fixed path
                        // suffix. For example, a url of "U" gives "U/Charge/unioncom.action" for
                        // chinaUnicomUrl. A missing attribute yields suffixes after the text
                        // "null".
                        String tmp = xmlReader.getAttribute("url");
                        info.setExtendChargeUrl(xmlReader
                                .getAttribute("url"));
                        tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/Charge/yeepay.action";
                        info.setChargeCallbackUrl(tmp);
                        tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/Charge/alipaynew.action";
                        info.setAlipayUrl(tmp);
                        tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/Charge/weixin.action";
                        info.setWeixinUrl(tmp);
                        tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/Charge/unioncom.action";
                        info.chinaUnicomUrl = tmp;
                        tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/Charge/chinamoblie.action";
                        info.chinaMobileUrl = tmp;
                    } else if (xmlReader.getName().equals(
                            "pointmarket")) {
                        // Only this tag's value is logged at debug level before continuing.
                        info.setPointMarketUrl(xmlReader
                                .getAttribute("url"));
                        ALLog.d("积分商城URL "
                                + info.getPointMarketUrl());
                    } else if (xmlReader.getName().equals("extendlbs")) {
                        info.setExtendLbs(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals(
                            "extendother")) {
                        info.setExtendOther(xmlReader
                                .getAttribute("url"));
                    } else if (xmlReader.getName().equals("alipay2")) {
                        // Uses the same setter as one of the extendcharge2 addresses, so whichever
                        // of the two tags comes later in the XML sets the final value.
                        info.setAlipayUrl(xmlReader.getAttribute("url"));
                        ALLog.e("alipayUrl" + info.getAlipayUrl());
                    } else if (xmlReader.getName().equals("blogver")) {
                        info.setNewBlog(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals("introver")) {
                        info.setNewGuide(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName()
                            .equals("welcomeurl")) {
                        info.setSplashUrl(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName()
                            .equals("welcomever")) {
                        info.setSplashVersion(xmlReader
                                .getAttribute("url"));
                    } else if (xmlReader.getName().equals("coveract")) {
                        info.setCoveractUrl(xmlReader
                                .getAttribute("url"));
                    } else if (xmlReader.getName().equals("task")) {
                        info.setNewTaskUrl(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals("ranking")) {
                        info.setRankingUrl(xmlReader
                                .getAttribute("url"));
                    } else if (xmlReader.getName()
                            .equals("rootdomain")) {
                        // Only operation and online builds take the url attribute; every other
                        // build type gets a fixed local address instead.
                        if (VersionConfig.getVersionType() == VersionConfig.VERSION_TYPE_OPERATION
                                || VersionConfig.getVersionType() == VersionConfig.VERSION_TYPE_ONLINE) {
                            info.setRootdomain(xmlReader.getAttribute("url"));
                        } else {
                            info.setRootdomain("http://192.168.1.99:8081");
                        }
                    } else if (xmlReader.getName().equals(
                            "httpgetroster")) {
                        info.setRosterUrl(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals("inithotusers")) {
                        info.setInithotusers(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals("game")) {
                        info.setGameUrl(xmlReader.getAttribute("url"));
                    } else if (xmlReader.getName().equals("unioncharge")) {
                        String tmp = xmlReader.getAttribute("url");
                        tmp = tmp + "/pay/unionpay/action/purchase.php";
                        info.setUppayUrl(tmp);
                    } else if (xmlReader.getName().equals("delaymax")) {
                        String tmp = xmlReader.getAttribute("url");
                        info.delaymax = tmp;
                    } else if (xmlReader.getName().equals("delaymin")) {
                        String tmp = xmlReader.getAttribute("url");
                        info.delaymin = tmp;
                    } else if (xmlReader.getName().equals("apidomain")) {
                        // 接口域名
                        VersionConfig.REWARD_MISSION_URL = xmlReader.getAttribute("url");
                        // Both reward URLs are static VersionConfig fields, so this value applies
                        // across the whole app and survives after this parse.
                        VersionConfig.REWARD_MISSION_DETAIL_URL = xmlReader.getAttribute("url");

                    } else if (xmlReader.getName().equals("mobiledomain")) {
                        // 接口域名
                        String tmp = xmlReader.getAttribute("url");
                        if (tmp != null && tmp.startsWith("http")) {
                            info.setMobiledomain(tmp);
                        } else {
                            info.setMobiledomain("http://" + tmp);
                        }
                    } else if (xmlReader.getName().equals("newjavaserver")) {
                        String tmp = xmlReader.getAttribute("url");
                        // A missing url leaves the Java URL unset rather than storing null.
                        if (tmp != null)
                            info.setJavaUrl(tmp);
                    } else if (xmlReader.getName().equals("nettyserver")) {
                        // Splits the url attribute at the first colon, so "h:8080" sets HOST to
                        // "h" and PORT to 8080. The port text goes to NumericUtils.parseInt with
                        // 10051 as the fallback value.
                        String nettyServer = xmlReader.getAttribute("url");
                        String ip = nettyServer.substring(0, nettyServer.indexOf(":"));
                        String port = nettyServer.substring(nettyServer.indexOf(":") + 1, nettyServer.length());
                        UrlConstant.HOST = ip;
                        UrlConstant.PORT = NumericUtils.parseInt(port, 10051);
                    }
                }
                type = xmlReader.next();
                // 3: end tag
            } while (!((type == XmlReader.END_TAG) && (xmlReader
                    .getName().equals("dispatcher"))));
            // Logs the reader's buffered copy of the whole reply, then clears it.
            ALLog.e("Receive From Distributor: " + xmlReader.buf.toString());
            xmlReader.buf.setLength(0);
            // The flag is cleared before listener is called, so the handler already sees discovery
            // as finished.
            isGettingServerInfo = false;
            listener.onGetDistributorInfoEvent(info, 0);// 得到参数
        } catch (IOException e) {
            ALLog.e("Read Data From Distributor Failed: " + e.toString());
            isGettingServerInfo = false;
            // On a read error listener gets null info with a non-zero code, which callers can tell
            // apart from the success code 0.
            listener.onGetDistributorInfoEvent(null, 0x271a);
        }
    }
    /**
     * A null socket is ignored, and an IOException on close is only printed.
     */
    private void closeSocket(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves both paths canonically, so ".." parts and symbolic links are followed before
     * comparing. The separator added to base stops a sibling such as "/data/imgs2" from matching
     * base "/data/imgs". For folder "/data/imgs" and file "/data/imgs/../x", the file resolves to
     * "/data/x" and the result is false.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Handles one media request per call on a new thread. Step one picks the URL and the local
     * name (swipStr) for the request kind. Step two registers the URL in downloadUrlList, streams
     * the upload or runs the request. Step three reports through one listener callback, chosen by
     * kind and outcome.
     */
    public synchronized void httpMediaServerHandler(final int type,
                                                    final String filePath, final String fileName,
                                                    final String fileid, final String typeName, final String viewId,
                                                    final String fileUrl) {
        // Returns before any thread starts, and with no callback, when no media host is known.
        if (mediaServerIp == null || mediaServerIp.length() == 0)
            return;
        new Thread() {
            @Override
            public void run() {

                File f = null;
                String requestUrl = "";
                // newIp prefers ServerIp, but only the delete URL uses it; every other kind uses
                // mediaServerIp directly.
                String newIp = ServerIp;
                String swipStr = "";
                if (TextUtils.isEmpty(newIp))
                    newIp = mediaServerIp;
                ALLog.e("type=" + type);
                switch (type) {
                    case UPLOAD_MY_ICON:// 上传图片
                        f = new File(filePath);
                        // A missing source file reports a failed upload. The first argument is
                        // true for the avatar kind and false for a chat image, and it marks the
                        // two upload kinds this way in every upload callback.
                        if (!f.exists()) {
                            listener.onHttpGetUploadPicEvent(true, null, null, null);
                            return;

                        }
                        // The server-side name is the current time in milliseconds times three, so
                        // 1000 ms gives "3000.jpg"; two uploads in the same millisecond get the
                        // same name.
                        String name = (System.currentTimeMillis() * 3) + ".jpg";
                        requestUrl = "http://" + mediaServerIp + ":"
                                + mediaServerPort + "/MediaServer/photo?username="
                                + userName + "&type=" + upload
                                + "&needreturndata=false&filename=" + name;
                        break;
                    // fileUrl is placed after the fixed fileid path, and the delete type and user
                    // name are appended to it.
                    case DELETE_MY_ICON:// 删除图片
                        requestUrl = "http://" + newIp + ":"
                                + mediaServerPort + "/MediaServer/photo/fileid/"
                                + fileUrl + "&type=" + delete + "&username=" + userName;
                        break;
                    case DOWNLOAD_ICON:// 下载图片
                        // A full URL is used as given, with type and username appended, and the
                        // local name is the text after "fileid/"; ".../photo/fileid/ab12" saves as
                        // "ab12". A bare id goes after the fixed photo path and is also used as
                        // the local name.
                        if (fileUrl.contains("http")) {
                            requestUrl = fileUrl + "&type=" + download+"&username="+userName;
                            swipStr = fileUrl.substring(fileUrl.indexOf("fileid/")+7);
                        }else{
                            requestUrl = "http://" + mediaServerIp + ":"
                                    + mediaServerPort + "/MediaServer/photo/fileid/"
                                    + fileUrl;
                            swipStr = fileUrl;
                        }
                        break;
                    case UPLOAD_CHAT_IMAGE:// 上传聊天图片
                        f = new File(filePath);
                        if (!f.exists()) {
                            listener.onHttpGetUploadPicEvent(false,
                                    null, null, null);
                            return;
                        }
                        // Chat images go to the file endpoint keyed by user name; the caller
                        // supplies fileName rather than a generated one.
                        requestUrl = "http://" + mediaServerIp + ":"
                                + mediaServerPort + "/MediaServer/file/username/"
                                + userName + "&type=" + upload
                                + "&filename=" + fileName;
                        break;
                    case DOWNLOAD_CHAT_IMAGE:// /下载聊天图片
                        if (fileUrl.contains("http")) {
                            requestUrl = fileUrl + "&type=" + download+"&username="+userName;
                            swipStr = fileUrl.substring(fileUrl.indexOf("fileid/")+7);
                        }else{
                            requestUrl = "http://" + mediaServerIp + ":"
                                    + mediaServerPort + "/MediaServer/photo/fileid/"
                                    + fileUrl;
                            swipStr = fileUrl;
                        }
                        break;
                    case DOWNLOAD_GIFT_IMAGE:// 下载礼物图片
                        if (fileUrl.contains("http")) {
                            requestUrl = fileUrl + "&type=" + download+"&username="+userName;
                            swipStr = fileUrl.substring(fileUrl.indexOf("fileid/")+7);
                        }else{
                            // Gift images use the props path when fileUrl is a bare id.
                            requestUrl = "http://" + mediaServerIp + ":"
                                    + mediaServerPort + "/MediaServer/props/fileid/"
                                    + fileUrl;
                            swipStr = fileUrl;
                        }
                        break;
                    case DOWNLOAD_AUDIO_MESSAGE:// 下载语音消息
                        if (fileUrl.contains("http")) {
                            requestUrl = fileUrl + "&type=" + download+"&username="+userName;
                            swipStr = fileUrl.substring(fileUrl.indexOf("fileid/")+7);
                        }else{
                            // Audio messages use the audio path when fileUrl is a bare id.
                            requestUrl = "http://" + mediaServerIp + ":"
                                    + mediaServerPort + "/MediaServer/audio/fileid/"
                                    + fileUrl;
                            swipStr = fileUrl;
                        }
                        break;
                    // Unknown kinds return before the URL is added to downloadUrlList, so there is
                    // nothing to remove.
                    default:
                        return;



                }
                ALLog.e("---媒体资源 url=" + requestUrl);
                // A duplicate in-flight URL returns silently, and its second caller gets no
                // callback. The finally block removes the URL however the request ends, including
                // returns inside the try.
                if (downloadUrlList.contains(requestUrl)) { return; }
                downloadUrlList.add(requestUrl);
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    // Sets a process-wide system property, so it affects HttpURLConnection use
                    // across the app, not just this request.
                    System.setProperty("http.keepAlive", "false");

                    con.setRequestProperty("content-type",
                            "application/octet-stream");
                    con.setRequestProperty("Connection", "close");
                    // Sends the login token, which is null before onJxaGetLoginprocessDoneEvent
                    // has run.
                    con.setRequestProperty("token", token);

                    if (type == UPLOAD_MY_ICON || type == UPLOAD_CHAT_IMAGE) {

                        con.setDoOutput(true);
                        // Streams the file in 5 KB chunks, flushing after each one. An empty file
                        // reports a failed upload for its kind and disconnects without sending.
                        if (f.length() > 0) {

                            long fileLength = f.length();
                            long uploadLen = 0;
                            OutputStream os = con.getOutputStream();
                            FileInputStream fis = new FileInputStream(f);
                            byte[] buffer = new byte[5 * 1024];
                            int c = 0;
                            while ((c = fis.read(buffer)) != -1) {
                                os.write(buffer, 0, c);
                                os.flush();
                                uploadLen += c;
                            }
                            fis.close();
                            os.close();
                        } else {
                            if (type == UPLOAD_MY_ICON)
                                listener.onHttpGetUploadPicEvent(true,
                                        null, null, null);
                            else
                                listener.onHttpGetUploadPicEvent(false,
                                        null, null, null);
                            con.disconnect();
                            return;
                        }
                    }
                    // For downloads and deletes nothing has been sent yet, so getResponseCode
                    // makes the actual request.
                    int respCode = con.getResponseCode();
                    ALLog.d("Response Code>>>>>>>>> " + respCode);
                    if (HttpURLConnection.HTTP_OK == respCode) {
                        switch (type) {
                            case UPLOAD_MY_ICON:// 上传图片
                                // Avatar success passes the Smallurl and Largeurl response
                                // headers, plus the local path that was uploaded.
                                String smallFileId = con.getHeaderField("Smallurl");
                                String largeFileId = con.getHeaderField("Largeurl");
                                listener.onHttpGetUploadPicEvent(true,
                                        smallFileId,
                                        largeFileId, f.getAbsolutePath());
                                break;
                            case DELETE_MY_ICON:// 删除图片
                                ALLog.e("11111111111111111111yes");
                                listener.onHttpGetDeletePicEvent(true);
                                break;
                            case DOWNLOAD_ICON:// 下载图片
                            case DOWNLOAD_CHAT_IMAGE:
                            case DOWNLOAD_GIFT_IMAGE:
                                InputStream in = null;
                                FileOutputStream out = null;
                                int c;
                                in = con.getInputStream();
                                long downloadLen = 0;
                                // The expected size comes from a filesize header, or from
                                // content-length when that header is absent.
                                String filesize = con
                                        .getHeaderField("filesize");
                                if (filesize == null)
                                    filesize = con
                                            .getHeaderField("content-length");
                                // Downloads are written to the name plus "tmp" first. Both that
                                // file and the final name must resolve inside filePath, otherwise
                                // the IOException reaches the generic catch and reports failure.
                                File tmpFile = new File(filePath
                                        + "/" + swipStr + "tmp");
                                if (!isInsideFolder(filePath, tmpFile)
                                        || !isInsideFolder(filePath, new File(filePath + "/" + swipStr))) {
                                    throw new IOException("invalid file id: " + swipStr);
                                }
                                // Any stale temp file is removed first and missing parent folders
                                // are created. If the temp file still cannot be created, the
                                // thread returns with no callback.
                                if (tmpFile.exists()) {
                                    tmpFile.delete();
                                }
                                File parent = tmpFile.getParentFile();
                                if (!parent.exists()) {
                                    parent.mkdirs();
                                }
                                try {
                                    tmpFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                out = new FileOutputStream(tmpFile);

                                byte[] bs = new byte[5 * 1024];
                                int fileLength = 0;
                                // Copies the body in 5 KB chunks and counts the bytes written.
                                while ((c = in.read(bs)) != -1) {
                                    out.write(bs, 0, c);
                                    out.flush();
                                    downloadLen += c;
                                }
                                out.close();
                                con.disconnect();

                                // The first callback argument is 0 for an avatar, 1 for a chat
                                // image and 2 for a gift image. Zero bytes reports failure with
                                // that code and deletes the temp file.
                                if (downloadLen <= 0) {// 下载长度为0
                                    if (type == DOWNLOAD_ICON)
                                        listener.onHttpGetDownloadPicEvent(0,
                                                fileid, null, null, null);
                                    else if (type == DOWNLOAD_CHAT_IMAGE)
                                        listener.onHttpGetDownloadPicEvent(1,
                                                fileid, null, null, null);
                                    else
                                        listener.onHttpGetDownloadPicEvent(2,
                                                fileid, null, null, null);
                                    if (tmpFile != null && tmpFile.exists())
                                        tmpFile.delete();
                                    return;
                                } else if (downloadLen == Long.valueOf(filesize)
                                        .longValue()) {
                                    // Reached when the byte count equals the expected size; for
                                    // example, 5120 bytes against "5120" renames the temp file to
                                    // the final name and reports its path. If neither size header
                                    // exists, Long.valueOf(null) throws NumberFormatException,
                                    // which the generic catch reports as failure.
                                    File file = new File(filePath
                                            + "/" + swipStr);
                                    // If the rename fails, nothing is reported and the temp file
                                    // is left in place.
                                    if (tmpFile.renameTo(file)) {
                                        if (type == DOWNLOAD_ICON) {
                                            listener.onHttpGetDownloadPicEvent(0,
                                                    fileid, filePath + "/"
                                                            + swipStr, typeName,
                                                    viewId);
                                        } else if (type == DOWNLOAD_CHAT_IMAGE) {
                                            listener.onHttpGetDownloadPicEvent(1,
                                                    fileid, filePath + "/"
                                                            + swipStr, typeName,
                                                    viewId);
                                        } else {
                                            listener.onHttpGetDownloadPicEvent(2,
                                                    fileid, filePath + "/"
                                                            + swipStr, typeName,
                                                    viewId);
                                        }
                                    }
                                } else {// 下载长度不相符
                                    if (type == DOWNLOAD_ICON)
                                        listener.onHttpGetDownloadPicEvent(0,
                                                fileid, null, null, null);
                                    else if (type == DOWNLOAD_CHAT_IMAGE)
                                        listener.onHttpGetDownloadPicEvent(1,
                                                fileid, null, null, null);
                                    else
                                        listener.onHttpGetDownloadPicEvent(2,
                                                fileid, null, null, null);
                                    if (tmpFile != null && tmpFile.exists())
                                        tmpFile.delete();
                                }
                                break;
                            case UPLOAD_CHAT_IMAGE:
                                // Chat image success passes the fileid header in the last
                                // argument, or null when it is absent; the first argument is
                                // false, marking a chat image.
                                String id = con.getHeaderField("fileid");
                                if (id != null)
                                    listener.onHttpGetUploadPicEvent(false,
                                            null, null, id);
                                else
                                    listener.onHttpGetUploadPicEvent(false,
                                            null, null, null);
                                break;
                            case DOWNLOAD_AUDIO_MESSAGE:
                                in = null;
                                out = null;
                                in = con.getInputStream();
                                downloadLen = 0;
                                filesize = con
                                        .getHeaderField("filesize");
                                if (filesize == null)
                                    filesize = con
                                            .getHeaderField("content-length");
                                // Audio messages are written straight to the final name, with no
                                // temp file, and the path must still resolve inside filePath.
                                File aFile = new File(filePath + "/"
                                        + swipStr);
                                if (!isInsideFolder(filePath, aFile)) {
                                    throw new IOException("invalid file id: " + swipStr);
                                }
                                // deleteOnExit only removes the file when the process exits
                                // normally, so a finished download stays on disk while the app
                                // runs.
                                aFile.deleteOnExit();
                                parent = aFile.getParentFile();
                                if (!parent.exists())
                                    parent.mkdirs();
                                try {
                                    aFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                out = new FileOutputStream(aFile);
                                bs = new byte[5 * 1024];
                                fileLength = 0;
                                while ((c = in.read(bs)) != -1) {
                                    out.write(bs, 0, c);
                                    out.flush();
                                    downloadLen += c;
                                }
                                con.disconnect();
                                // Zero bytes reports through the picture callback, with code 2 for
                                // this kind, and deletes the file. A size mismatch instead reports
                                // null values through onHttpDownloadAudioEvent and deletes the
                                // file.
                                if (downloadLen <= 0) {
                                    if (type == DOWNLOAD_ICON)
                                        listener.onHttpGetDownloadPicEvent(0,
                                                fileid, null, null, null);
                                    else if (type == DOWNLOAD_CHAT_IMAGE)
                                        listener.onHttpGetDownloadPicEvent(1,
                                                fileid, null, null, null);
                                    else
                                        listener.onHttpGetDownloadPicEvent(2,
                                                fileid, null, null, null);
                                    if (aFile != null && aFile.exists())
                                        aFile.delete();
                                    return;
                                } else if (downloadLen == Long.valueOf(filesize)
                                        .longValue()) {
                                    listener.onHttpDownloadAudioEvent(fileid,
                                            aFile.getAbsolutePath(), viewId);
                                } else {// 下载长度不相符
                                    listener.onHttpDownloadAudioEvent(null, null,
                                            null);
                                    if (aFile != null && aFile.exists())
                                        aFile.delete();
                                }
                                break;
                        }
                        con.disconnect();
                    } else {
                        // Non-200 results report failure for each kind, except audio messages,
                        // which have no case here and report nothing.
                        switch (type) {
                            case UPLOAD_MY_ICON:// 上传图片
                                listener.onHttpGetUploadPicEvent(true, null, null, null);
                                break;
                            case DELETE_MY_ICON:// 删除图片
                                ALLog.e("===============fila1");
                                listener.onHttpGetDeletePicEvent(false);
                                break;
                            case DOWNLOAD_ICON:// 下载图片
                            case DOWNLOAD_CHAT_IMAGE:
                            case DOWNLOAD_GIFT_IMAGE:
                                if (type == DOWNLOAD_ICON)
                                    listener.onHttpGetDownloadPicEvent(0, fileid, null, null, null);
                                else if (type == DOWNLOAD_CHAT_IMAGE)
                                    listener.onHttpGetDownloadPicEvent(1, fileid, null, null, null);
                                else
                                    listener.onHttpGetDownloadPicEvent(2, fileid, null, null, null);
                                break;
                            case UPLOAD_CHAT_IMAGE:// 上传聊天图片
                                listener.onHttpGetUploadPicEvent(false, null, null, null);
                                break;
                        }
                        con.disconnect();
                    }
                } catch (SocketTimeoutException ste) {
                    // A timeout gets the same per-kind failure reports as a non-200 status, and
                    // audio messages again report nothing.
                    switch (type) {
                        case UPLOAD_MY_ICON:// 上传图片
                            listener.onHttpGetUploadPicEvent(true, null, null, null);
                            break;
                        case DELETE_MY_ICON:// 删除图片
                            ALLog.e("===============fila2");
                            listener.onHttpGetDeletePicEvent(false);
                            break;
                        case DOWNLOAD_ICON:// 下载图片
                        case DOWNLOAD_CHAT_IMAGE:
                        case DOWNLOAD_GIFT_IMAGE:
                            if (type == DOWNLOAD_ICON)
                                listener.onHttpGetDownloadPicEvent(0, fileid, null, null, null);
                            else if (type == DOWNLOAD_CHAT_IMAGE)
                                listener.onHttpGetDownloadPicEvent(1, fileid, null, null, null);
                            else
                                listener.onHttpGetDownloadPicEvent(2, fileid, null, null, null);
                            break;
                        case UPLOAD_CHAT_IMAGE:// 上传聊天图片
                            listener.onHttpGetUploadPicEvent(false, null, null, null);
                            break;
                    }
                    con.disconnect();

                } catch (Exception e) {
                    // Every other exception lands here, including the path checks, a missing size
                    // header and file errors. The disconnect is wrapped in its own try because con
                    // is still null when the URL or connection could not be created.
                    switch (type) {
                        case UPLOAD_MY_ICON:// 上传图片
                            listener.onHttpGetUploadPicEvent(true, null, null, null);
                            break;
                        case DELETE_MY_ICON:// 删除图片
                            ALLog.e("===============fila3");
                            listener.onHttpGetDeletePicEvent(false);
                            break;
                        case DOWNLOAD_ICON:// 下载图片
                        case DOWNLOAD_CHAT_IMAGE:
                        case DOWNLOAD_GIFT_IMAGE:
                            if (type == DOWNLOAD_ICON)
                                listener.onHttpGetDownloadPicEvent(0, fileid, null, null, null);
                            else if (type == DOWNLOAD_CHAT_IMAGE)
                                listener.onHttpGetDownloadPicEvent(1, fileid, null, null, null);
                            else
                                listener.onHttpGetDownloadPicEvent(2, fileid, null, null, null);
                            break;
                        case UPLOAD_CHAT_IMAGE:// 上传聊天图片
                            listener.onHttpGetUploadPicEvent(false, null, null, null);
                            break;
                    }
                    e.printStackTrace();
                    try {
                        con.disconnect();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } finally {
                    // Runs on every exit from the try, so the URL can be requested again
                    // afterwards.
                    downloadUrlList.remove(requestUrl);
                }
            }
        }.start();

    }

    /**
     * Uploads, downloads or deletes voice files on a new thread. Uploads report through
     * onUploadVoiceFileResult and, on failure, through onGetVoiceFileScoreResult; downloads report
     * a path or an empty string through onHttpDownloadVoiceFileEvent; deletes report nothing.
     */
    public synchronized void httpMediaServerAudioHandler(final int type,
                                                         final String filePath, final String fileName,
                                                         final String fileid, final String typeName, final String viewId,
                                                         final String mUrl, final String audioLen, final boolean isNeedScore) {
        // Returns before the thread starts, with no callback, when no media host is known.
        if (mediaServerIp == null || mediaServerIp.length() == 0)
            return;
        String headUrl = "";
        String mediaServerSip= ServerIp;
        if (TextUtils.isEmpty(mediaServerSip))
            mediaServerSip=mediaServerIp;
        headUrl = "http://" + mediaServerSip + ":"
                + mediaServerPort + "/MediaServer/audio?username=" + userName
                + "&type=";
        final String url = headUrl;
        // Upload and delete append this to the action; for example, a fileName of "a.amr" gives
        // "&filename=a.amr".
        final String paramStr = "&filename=" + fileName;
        new Thread() {
            @Override
            public void run() {
                File f = null;
                String requestUrl = "";
                switch (type) {
                    case UPLOAD_AUDIO:// 上传语音文件
                        f = new File(filePath);
                        // A missing source file returns silently, without a callback.
                        if (!f.exists()) {
                            return;
                        }
                        requestUrl = url + upload + paramStr;
                        break;

                    case DOWNLOAD_AUDIO:// 下载语音文件
                        // A full URL gets the download type and user name appended. A bare id uses
                        // App.serverInfo's media host and port instead of this adapter's fields.
                        if (mUrl.contains("http")) {
                            requestUrl = mUrl
                                    + "&type="
                                    + download
                                    + "&username="
                                    + userName;
                        } else {
                            requestUrl = "http://" + App.serverInfo.getMediaServerIp()
                                    + ":" + App.serverInfo.getMediaServerPort()
                                    + "/MediaServer/audio/fileid/" + mUrl;
                        }
                        break;

                    case DELETE_AUDIO:// 删除语音文件
                        requestUrl = url + delete + paramStr;
                        break;
                    default:
                        return;
                }

                try {
                    final HttpURLConnection con = (HttpURLConnection)
                            HttpInstrumentation.openConnection(new URL(requestUrl).openConnection());
                    // Output is enabled for every kind, although only uploads write a body.
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    System.setProperty("http.keepAlive", "false");

                    con.setRequestProperty("content-type",
                            "application/octet-stream");
                    con.setRequestProperty("Connection", "close");
                    con.setRequestProperty("token", token);
                    if (type == UPLOAD_AUDIO) {

                        long fileLength = f.length();
                        // An empty file disconnects and returns without any callback.
                        if (fileLength <= 0) {
                            con.disconnect();
                            return;
                        }
                        long uploadLen = 0;
                        OutputStream os = con.getOutputStream();
                        FileInputStream fis = new FileInputStream(f);
                        byte[] buffer = new byte[5 * 1024];
                        int c = 0;
                        while ((c = fis.read(buffer)) != -1) {
                            os.write(buffer, 0, c);
                            os.flush();
                            uploadLen += c;
                        }
                        fis.close();
                        os.close();
                    }
                    ALLog.i("type=" + type + ",url====>" + requestUrl);
                    int respCode = con.getResponseCode();
                    if (HttpURLConnection.HTTP_OK == respCode) {
                        switch (type) {
                            case UPLOAD_AUDIO:// 上传语音文件
                                // The url response header becomes the stored file URL. Success is
                                // reported only while the session is authenticated, and with
                                // isNeedScore the URL is also sent for scoring along with
                                // audioLen.
                                String fileUrl = con.getHeaderField("url");
                                if (jxa != null && jxa.isAuthenticated()) {
                                    if (isNeedScore) {
                                        jxa.setVoiceFileScore(fileUrl, "true",
                                                audioLen);
                                    }
                                    listener.onUploadVoiceFileResult(fileUrl, viewId);
                                    ALLog.e("返回的数据，fileUrl=" + fileUrl + ",viewId="
                                            + viewId);
                                }

                                break;

                            case DOWNLOAD_AUDIO:// 下载语音文件
                                InputStream in = null;
                                FileOutputStream out = null;
                                int c;
                                in = con.getInputStream();
                                long downloadLen = 0;
                                String filesize = con
                                        .getHeaderField("filesize");
                                if (filesize == null)
                                    filesize = con
                                            .getHeaderField("content-length");
                                // The temp name is the text after "fileid/" in mUrl, or all of
                                // mUrl, followed by "tmp"; the target is the same name without
                                // "tmp". Both must resolve inside filePath.
                                String filep = filePath + "/" + mUrl
                                        + "tmp";
                                if (mUrl.contains("fileid/")) {
                                    filep = filePath
                                            + "/"
                                            + mUrl.substring(mUrl
                                            .indexOf("fileid/") + 7)
                                            + "tmp";
                                }
                                File aFile = new File(filep);
                                String targetName = filePath + "/" + mUrl;
                                if (mUrl.contains("fileid/")) {
                                    targetName = filePath + "/"
                                            + mUrl.substring(mUrl.indexOf("fileid/") + 7);
                                }
                                if (!isInsideFolder(filePath, aFile)
                                        || !isInsideFolder(filePath, new File(targetName))) {
                                    throw new IOException("invalid file id: " + mUrl);
                                }
                                // Marks the temp file to be removed when the process exits; on a
                                // failed download it is left in place until then.
                                aFile.deleteOnExit();
                                File parent = aFile.getParentFile();
                                if (!parent.exists())
                                    parent.mkdirs();
                                try {
                                    aFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                out = new FileOutputStream(aFile);
                                byte[] bs = new byte[5 * 1024];
                                int fileLength = 0;
                                while ((c = in.read(bs)) != -1) {
                                    out.write(bs, 0, c);
                                    out.flush();
                                    downloadLen += c;
                                }
                                con.disconnect();
                                // Zero bytes or a size mismatch reports an empty path. A size
                                // match renames the temp file to the target and reports its path;
                                // if the rename fails, nothing is reported.
                                if (downloadLen <= 0) {
                                    listener.onHttpDownloadVoiceFileEvent("");
                                } else if (downloadLen == Long.valueOf(filesize)
                                        .longValue()) {
                                    String filepathName = filePath + "/" + mUrl;
                                    if (mUrl.contains("fileid/")) {
                                        filepathName = filePath
                                                + "/"
                                                + mUrl.substring(mUrl
                                                .indexOf("fileid/") + 7);
                                    }
                                    if (filepathName != null
                                            && filepathName.length() > 0) {
                                        File file = new File(filepathName);
                                        if (aFile.renameTo(file)) {
                                            if (type == DOWNLOAD_AUDIO)
                                                listener.onHttpDownloadVoiceFileEvent(filepathName);
                                        }
                                    } else {
                                        listener.onHttpDownloadVoiceFileEvent("");
                                    }
                                } else {// 下载长度不相符
                                    listener.onHttpDownloadVoiceFileEvent("");
                                }
                                break;
                            case DELETE_AUDIO:// 删除语音文件
                                break;
                        }

                    } else {
                        // A non-200 upload reports a failed score with empty text and zeros, a
                        // non-200 download reports an empty path, and a non-200 delete reports
                        // nothing.
                        switch (type) {

                            case UPLOAD_AUDIO:// 上传语音文件
                                listener.onGetVoiceFileScoreResult("", 0, 0, 0, 0, 0,
                                        false);
                                break;
                            case DOWNLOAD_AUDIO:// 下载语音文件
                                listener.onHttpDownloadVoiceFileEvent("");
                                break;
                            case DELETE_AUDIO:// 删除语音文件
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Exceptions are reported only for uploads; download and delete errors are
                    // printed and nothing else happens.
                    switch (type) {

                        case UPLOAD_AUDIO:// 上传语音文件
                            listener.onGetVoiceFileScoreResult("", 0, 0, 0, 0, 0,
                                    false);
                            break;

                    }
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Call this with the reader on a start tag. It appends every TEXT event until the next event
     * whose name matches that tag, which is normally its end tag, and leaves the reader there.
     * "<result>12</result>" returns "12" and an empty element returns "". A nested element with
     * the same name ends the read early.
     */
    private String parseText(XmlReader reader) throws IOException {
        String endTagName = reader.getName();
        StringBuffer str = new StringBuffer("");
        int type = reader.next();
        while (!endTagName.equals(reader.getName())) {
            // 4: text
            if (type == XmlReader.TEXT) {
                str.append(reader.getText());
            }
            type = reader.next();
        }
        return str.toString();
    }

    /**
     * Has no null or authentication check, so jxa must already exist when this is called.
     */
    public void setDatingSceneReq(String type) {
        jxa.getDatingScenceIQ(type);
    }

    /**
     * Also unguarded; the IOException in the signature is declared for callers to handle.
     */
    public void setBuyDatingSceneReq(String sceneid) throws IOException {
        jxa.getBuyDatingScenceIQ(sceneid);
    }

    /**
     * Guarded like the other requests, but it still declares IOException for callers.
     */
    public void getDatingChatFaceReq() throws IOException {
        if (jxa != null && jxa.isAuthenticated())
            jxa.getDatingChatFaceIQ();
    }

    public void sendNewChatFaceReq(ChatFace mychatface, String to_user)
            throws IOException {
        if (jxa != null && jxa.isAuthenticated())
            jxa.sendNewChatFaceIQ(mychatface, to_user);
    }

    /**
     * The onJxa methods from here on are called by jxa; most of them only rename the event and
     * pass it to listener.
     */
    @Override
    public void onJxaConnFailed(String msg, String sid, int recontime) {
        listener.onConnFailedEvent(msg, sid, recontime);
    }

    @Override
    public void onJxaConnStateChange(int prestate) {
        listener.onConnStateChange(prestate);
    }

    @Override
    public void onJxaAuth(String myname, String password, String giftVer, String propsVer,
                          ArrayList<DateRecords> datingList, boolean dndstate, String flow) {
        // The confirmed name is stored before listener is notified, so media requests started from
        // that handler already carry it.
        userName = myname;
        listener.onLoginedEvent(myname, password, giftVer, propsVer, datingList, dndstate, flow);
    }

    @Override
    public void onJxaAuthFailed(String msg) {
        listener.onAuthFailedEvent(msg);
    }

    @Override
    public void onJxaLogoutEvent(boolean status) {
        listener.onLogoutEvent(status);
    }

    @Override
    public void onJxaBindCustomAccountEvent(boolean status) {
        listener.onBindCustomAccountEvent(status);
    }

    @Override
    public void onJxaChangePasswordEvent(int errcode, String msg) {
        listener.onChangePasswordEvent(errcode, msg);
    }

    @Override
    public void onJxaMessageEvent(Message msg) {
        // Answers every incoming message with a "delivered" receipt before passing it to listener.
        // When the sender is null or the session is not authenticated, the receipt is skipped but
        // the message is still forwarded.
        xmppSendReceipt(msg.getFrom(), msg.getMsgId(), "delivered");
        listener.onReceiveNewMessageEvent(msg);
    }

    @Override
    public void onJxaRegisterEvent(String userName, String serverName,
                                   String statusCode, int tag, ArrayList<User> users) {
        // One of the few callbacks that checks listener for null.
        if (listener != null)
            listener.onGetMyAccountEvent(userName, serverName, statusCode,
                    tag, users);
    }

    @Override
    public void onJxaGetPingEvent(int tag, String pingOrgId, String userName,
                                  String waitTime) {
        if (listener != null) {
            // Tag 1 reports true and sends nothing back. Any other tag reports false and answers
            // the server, passing pingOrgId, userName and waitTime as the id, from and to values
            // of the response.
            if (tag == 1) {
                listener.onGetPingPackageEvent(true);
            } else {
                listener.onGetPingPackageEvent(false);
                xmppSendPingResponse(pingOrgId, userName, waitTime);
            }
        }
    }

    @Override
    public void onJxaGetMyDateRecordListEvent(ArrayList<DateRecords> datings,
                                              ArrayList<DateRecords> ended, ArrayList<DateRecords> kickPrivilege) {
        listener.onGetMyDateRecordListEvent(datings, ended, kickPrivilege);
    }

    @Override
    public void onJxaGetDateRecordEvent(String tag, ArrayList<DateRecords> datings) {
        listener.onGetDateRecordEvent(tag, datings);
    }

    @Override
    public void onJxaGetUserInfoEvent(int errcode, User myUserInfo) {
        listener.onGetUserInfoEvent(errcode, myUserInfo);
    }

    @Override
    public void onJxaGetGoldPackageListEvent(ArrayList<ConsumePackage> pkg,
                                             String tag, String maxAmount) {
        listener.onGetGoldPackageListEvent(pkg, tag, maxAmount);
    }

    @Override
    public void onJxaGetGoldFreePackageListEvent(
            ArrayList<FreeGoldPackage> pkgList) {
        listener.onGetGoldFreePackageListEvent(pkgList);
    }

    @Override
    public void onJxaGetUploadGooglePlayRechargeInfoEvent(RechargeInfo info) {
        listener.onGetUploadGooglePlayRechargeInfoEvent(info);
    }

    @Override
    public void onJxaGetMyConsumptionRecordListEvent(
            ArrayList<ConsumptionRecords> list) {
        listener.onGetMyConsumptionRecordListEvent(list);
    }

    @Override
    public void onJxaGetDeleteMyConsumptionRecordResultEvent(boolean result) {
        listener.onGetDeleteMyConsumptionRecordEvent(result);
    }

    @Override
    public void onJxaGetBuyVipResultEvent(int errorcode, ConsumePackage cp) {
        listener.onGetBuyVipResultEvent(errorcode, cp);

    }

    @Override
    public void onJxaGetBuyKickPrivResultEvent(int errorcode, ConsumePackage cp) {
        listener.onGetBuyKickPrivResultEvent(errorcode, cp);
    }

    @Override
    public void onJxaGetKickUsersResultEvent(int tag, DateRecords record) {
        listener.onGetKickUsersResultEvent(tag, record);
    }

    @Override
    public void onJxaGetBuyAdvertiseResultEvent(ConsumePackage cp) {
        listener.onGetBuyAdvertiseResultEvent(cp);
    }

    @Override
    public void onJxaGetBuySubscribePeopleResultEvent(int tag, String amount,
                                                      String reTime) {
        listener.onGetBuySubscribePeopleResultEvent(tag, amount, reTime);
    }

    @Override
    public void onJxaGeUnSubscribePeopleResultEvent(int code, String amount) {
        listener.onGeUnSubscribePeopleResultEvent(code, amount);
    }

    @Override
    public void onJxaGetInviteResult(String status, int code, User user) {
        listener.onGetInviteResult(status, code, user);
    }

    @Override
    public void onJxaGetAcceptInvitationResult(boolean result,
                                               DateRecords info, int num) {
        listener.onGetAcceptInvitationResult(result, info, num);
    }

    @Override
    public void onJxaGetVipPriceResultEvent(ArrayList<ConsumePackage> priceList,
                                            String tag, String maxAmount) {
        listener.onGetVipPriceResultEvent(priceList, tag, maxAmount);
    }

    @Override
    public void onJxaGetKickPriceResultEvent(
            ArrayList<ConsumePackage> priceList, String tag, String maxAmount) {
        listener.onGetKickPriceResultEvent(priceList, tag, maxAmount);
    }

    @Override
    public void onJxaGetAdvertisePriceResultEvent(
            ArrayList<ConsumePackage> priceList,
            ArrayList<ConsumePackage> buyed, boolean state, String maxAmount) {
        listener.onGetAdvertisePriceResultEvent(priceList, buyed, state,
                maxAmount);
    }

    @Override
    public void onJxaGetAdevertisePeoplesEvent(ArrayList<DateRecords> result) {
        listener.onGetAdevertisePeoplesEvent(result);
    }

    @Override
    public void onJxaGetSubscribePriceResultEvent(
            ArrayList<ConsumePackage> priceList, String maxAmount,
            String tag, ArrayList<ConsumePackage> buyed, String goldMaxAmount) {
        listener.onGetSubscribePriceResultEvent(priceList, maxAmount, tag,
                buyed, goldMaxAmount);
    }

    @Override
    public void onJxaGetBuySubscribePackageResultEvent(int result,
                                                       ConsumePackage pkg) {
        listener.onGetBuySubscribePackageResultEvent(result, pkg);
    }

    @Override
    public void onJxaGetMySubscribeListEvent(ArrayList<User> list, String tag) {
        listener.onGetMySubscribeListEvent(list, tag);
    }

    @Override
    public void onJxaGetRecommendSubscribeListEvent(ArrayList<User> lits) {
        listener.onGetRecommendSubscribeListEvent(lits);
    }

    @Override
    public void onJxaGetExchangeRateEvent(int result, Gifts gift) {
        listener.onGetExchangeRateEvent(result, gift);
    }

    @Override
    public void onJxaGetGiftUseResult(int result, Gifts gift) {
        listener.onGetGiftUseResult(result, gift);
    }

    @Override
    public void onJxaGetGiftVersionEvent(ArrayList<GiftCategory> categoryList,
                                         ArrayList<Gifts> giftList, String tag) {
        listener.onGetGiftVersionEvent(categoryList, giftList, tag);
    }

    @Override
    public void onJxaGetGiveGiftResultEvent(int errcode, Gifts gift) {
        listener.onGetGiveGiftResultEvent(errcode, gift);
    }

    @Override
    public void onJxaGetMyGiftsListEvent(ArrayList<Gifts> myGiftList) {
        listener.onGetMyGiftsListEvent(myGiftList);
    }

    @Override
    public void onJxaGetUserGiftsListEvent(ArrayList<Gifts> result) {
        listener.onGetUserGiftsListEvent(result);
    }

    @Override
    public void OnJxaGetUserRefuseInvitatiobEevent(String from, String body) {
        listener.OnGetUserRefuseInvitatiobEevent(from, body);
    }

    @Override
    public void onJxaGetEnterChatRoomResultEvent(int tag, int errorcode,
                                                 DateRecords info) {
        listener.onGetEnterChatRoomResultEvent(tag, errorcode, info);
    }

    @Override
    public void onJxaGetExitChatRoomResultEvent(DateRecords info) {
        listener.onGetExitChatRoomResultEvent(info);
    }

    @Override
    public void onJxaGetReceiveChatRoomUserListEvent(
            ArrayList<DateRecords> list, String totalUsers) {
        listener.onGetReceiveChatRoomUserListEvent(list, totalUsers);
    }

    @Override
    public void onJxaGetSceneBgListEvent(
            ArrayList<SceneBackgroundResource> list) {
        listener.onGetSceneBgListEvent(list);
    }

    @Override
    public void onJxaGetSceneInfomationEvent(SceneInfo info) {
        listener.onGetSceneInfomationEvent(info);
    }

    @Override
    public void onJxaGetAllSceneInfomationEvent(ArrayList<SceneInfo> list) {
        listener.onGetAllSceneInfomationEvent(list);
    }

    @Override
    public void onJxaGetSetDndResultEvent(String tag) {
        listener.onGetSetDndResultEvent(tag);
    }

    @Override
    public void onJxaGetUserAcceptIniteRequestEvent(DateRecords r) {
        listener.onGetUserAcceptIniteRequestEvent(r);
    }

    @Override
    public void onJxaGetNewInvitationEvent(DateRecords r) {
        listener.onGetNewInvitationEvent(r);
    }

    @Override
    public void onJxaGetKickoutByUserEvent(DateRecords r) {
        listener.onGetKickoutByUserEvent(r);
    }

    @Override
    public void onJxaGetLotteryChanceEvent(String total) {
        listener.onGetLotteryChanceEvent(total);
    }

    @Override
    public void onJxaGetLotteryResultEvent(String goldCount, String giftId,
                                           String name) {
        listener.onGetLotteryResultEvent(goldCount, giftId, name);
    }

    @Override
    public void onJxaGetSystemGiveGoldEvent(String tag, String typeName, int type) {
        listener.onGetSystemGiveGoldEvent(tag, typeName, type);
    }

    @Override
    public void onJxaGetUserGiveGiftsEvent(Gifts record) {
        listener.onGetUserGiveGiftsEvent(record);
    }

    @Override
    public void onJxaGetSetPrivacyStatusEvent() {
        listener.onGetSetPrivacyStatusEvent();
    }

    @Override
    public void onJxaGetPrivacyStatusEvent(boolean allowCam,
                                           boolean allowStranger, boolean recStranger,
                                           boolean stateInivisible, boolean stateContact) {
        listener.onGetPrivacyStatusEvent(allowCam, allowStranger, recStranger, stateInivisible, stateContact);
    }

    @Override
    public void onJxaGetReportUserResult(String status) {
        listener.onGetReportUserResultEvent(status);
    }

    @Override
    public void onJxaGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> list) {
        listener.onGetMyPrivilegeStateEvent(list);
    }

    @Override
    public void onJxaStatusEvent(String tag, String status, DateRecords user) {
        listener.onGetPresenceEvent(tag, status, user);
    }

    @Override
    public void onJxaGetEnterIntroductorStateEvent(boolean state) {
        listener.onGetEnterIntroductorStateEvent(state);
    }

    @Override
    public void onJxaGetCommitIntroductorStateEvent(boolean state) {
        listener.onGetCommitIntroductorStateEvent(state);
    }

    @Override
    public void onJxaGetCancelInviteResult(boolean reason) {
        listener.onGetCancelInviteResult(reason);
    }

    @Override
    public void onJxaGetUserCancelInvitationEvent(String reason) {
        listener.onGetUserCancelInvitationEvent(reason);
    }

    @Override
    public void onJxaGetTwitterFriendRewardEvent(boolean reason) {
        listener.onGetTwitterFriendRewardEvent(reason);
    }

    @Override
    public void onJxaGetTwitterShareRewardEvent(boolean reason) {
        listener.onGetTwitterShareRewardEvent(reason);
    }

    @Override
    public void onJxaGetFacebookFriendRewardEvent(boolean reason) {
        listener.onGetFacebookFriendRewardEvent(reason);
    }

    @Override
    public void onJxaGetFacebookShareRewardEvent(boolean reason) {
        listener.onGetFacebookShareRewardEvent(reason);
    }

    @Override
    public void onJxaGetFavoritesAddResult(int errorcode, String msg, User user,
                                           int fansCount, String myFansCount) {
        listener.onGetFavoritesAddResult(errorcode, msg, user, fansCount,myFansCount);
    }

    @Override
    public void onJxaGetFavoritesDeleteResult(int errorcode, String msg,
                                              String collectCount, String myFansCount) {
        listener.onGetFavoritesDeleteResult(errorcode, msg, collectCount, myFansCount);
    }

    @Override
    public void onJxaGetMyFavoritesListEvent(ArrayList<User> list, String tag,
                                             boolean status, String info) {
        listener.onGetMyFavoritesListEvent(list, tag, status, info);
    }

    @Override
    public void onJxaGetSearchResult(ArrayList<User> users,
                                     ArrayList<String> info, String content, boolean status) {
        listener.onGetSearchResult(users, info, content, status);
    }

    @Override
    public void onJxaGetUserTypingStateChangeEvent(String allCount, boolean info) {
        listener.onGetUserTypingStateChangeEvent(allCount, info);
    }

    @Override
    public void onJxaGetUserInterestList(ArrayList<Interest> resultList) {
        listener.onGetUserInterestListEvent(resultList);
    }

    @Override
    public void onJxaGetChangeUserStateResult(int status) {
        listener.onGetChangeUserStateResult(status);
    }

    @Override
    public void onJxaThirdPartLoginResult(String result, String reason) {
        listener.onThirdPartLoginResult(result, reason);
    }

    @Override
    public void onJxaGetToMeFavoiteList(ArrayList<User> result, String total,
                                        boolean status, String id) {
        listener.onGetToMeFavoitelsitEvent(result, total, status, id);
    }

    @Override
    public void onJxaDeleteToMeFavoriteResult(boolean result, String allCount,
                                              String id) {
        listener.onDeleteToMeFavoriteResult(result, allCount, id);
    }

    @Override
    public void onJxaGetVoiceFileScoreResult(String orignalStr, int ret, int vol,
                                             int tone, int tempo, int semitone, boolean isErrInfo) {
        listener.onGetVoiceFileScoreResult(orignalStr, ret, vol, tone, tempo,
                semitone, isErrInfo);
    }

    @Override
    public void onJxaGetAddUserBlackListResult(String status, String nick) {
        listener.onGetAddUserBlackListResult(status, nick);
    }

    @Override
    public void onJxaGetDelUserBlackListResult(String status) {
        listener.onGetDelUserBlackListResult(status);
    }

    @Override
    public void onJxaGetUserBlackListResult(ArrayList<User> allCount,
                                            boolean status) {
        listener.onGetUserBlackListResult(allCount, status);
    }

    @Override
    public void onJxaGetUserStatusChangeEvent(String status, int reason) {
        listener.onGetUserStatusChangeEvent(status, reason);
    }

    @Override
    public void onJxaGetRecommendDateUserEvent(DateRecords result) {
        listener.onGetRecommendDateUserEvent(result);
    }

    @Override
    public void onJxaGetMyPointsResult(String reason) {
        listener.onGetMyPointsEvent(reason);
    }

    @Override
    public void onJxaGetMyPointsHistoryResult(ArrayList<Gifts> infoList) {
        listener.onGetMyPointsHistoryEvent(infoList);
    }

    @Override
    public void onJxaClearMyPointsHistoryResult() {
        listener.onClearMyPointsHistoryEvent();
    }

    @Override
    public void OnJxaGetMulUserInfoEevent(ArrayList<mulUserInfo> mulUser) {
        listener.onGetMulUserInfoResultEvent(mulUser);
    }

    @Override
    public void onJxaGetUserListOnlineEvent(ArrayList<DateRecords> onlineList,
                                            boolean status) {
        listener.onGetUserListOnlineEvent(onlineList, status);
    }

    @Override
    public void onJxaGetJobListEvent(ArrayList<Job> job) {
        listener.onGetJobListEvent(job);
    }

    @Override
    public void onJxaGetTipsEvent(ArrayList<String> list, boolean status) {
        listener.onGetTipsEvent(list, status);
    }

    @Override
    public void onJxaGetAventureFindEvent(DateRecords result) {
        listener.onGetAventureFindEvent(result);
    }

    @Override
    public void onJxaGetDeleteAppointmentResultEvent(ArrayList<String> dlist) {
        listener.onGetDeleteAppointmentResultEvent(dlist);
    }

    @Override
    public void onJxaGetRankingListEvent(int tag, ArrayList<RankingUser> list,
                                         boolean status) {
        listener.onGetRankingListEvent(tag, list, status);
    }

    @Override
    public void onJxaGetEndAllDatingTaskSuccessEvent() {
        listener.onGetEndAllDatingTaskSuccessEvent();
    }

    @Override
    public void onJxaGetLoginprocessDoneEvent(String giftVersion,
                                              String propsVersion, ArrayList<DateRecords> datings,
                                              String myPriStatus, String token, int tokentimelen,
                                              int datingchance, String forbiddenversion, int curflowers) {
        // The token is stored before forwarding, so media requests made from listener's handler
        // already send it.
        this.token = token;
        listener.onGetLoginprocessDoneEvent(giftVersion, propsVersion, datings,
                myPriStatus, token, tokentimelen, datingchance, forbiddenversion, curflowers);
    }

    @Override
    public void onJxaSendOfflineMessageSuccessEvent() {
        listener.onSendOfflineMessageSuccessEvent();

    }

    @Override
    public void onJxaSessionIdUpdateEvent(String sid) {

        listener.onSessionIdUpdateEvent(sid);

    }

    @Override
    public void onJxaGetCheckDatingStateEvent(ArrayList<DateRecords> mList) {
        listener.onGetCheckDatingStateEvent(mList);
    }

    @Override
    public void onJxaGetPropsMallListResult(ArrayList<Prop> mList) {
        listener.onGetPropsMallListResult(mList);
    }

    @Override
    public void onJxaGetCurrentBuyPropsInfoResult(ArrayList<Prop> mList,
                                                  Prop currentProp, int purchaserNumbers, boolean isPurchased) {
        listener.onGetCurrentBuyPropsInfoResult(mList, currentProp,
                purchaserNumbers, isPurchased);
    }

    @Override
    public void onJxaGetMyPropsResult(ArrayList<Prop> mList,
                                      int subscribeCounts) {
        listener.onGetMyPropsResult(mList, subscribeCounts);
    }

    @Override
    public void onJxaGetPurchaseInfoListResult(ArrayList<Prop> mList) {
        listener.onGetPurchaseInfoListResult(mList);
    }

    @Override
    public void onJxadeletePurchaseInfoListResult(boolean result) {
        listener.ondeletePurchaseInfoListResult(result);
    }

    @Override
    public void onJxaGetMyUpdatedInfo(MyUpdatedInfo mList) {
        listener.onGetMyUpdatedInfo(mList);
    }

    @Override
    public void onJxaReceiveGiftDetailInfoResult(Gifts gift) {
        listener.onReceiveGiftDetailInfoResult(gift);
    }

    /**
     * The dating profile get and save requests follow the same guard; results arrive through
     * onJxaGetMyDatingProfile and onJxaSaveDatingProfileResult.
     */
    public void handleRequestGetDatingProfile() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestGetDatingProfile();
        }
    }

    public void handleRequestSaveDatingProfile(DatingProfile profile) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestSaveDatingProfile(profile);
        }
    }

    @Override
    public void onJxaGetMyDatingProfile(DatingProfile profile) {
        listener.onGetMyDatingProfile(profile);
    }

    @Override
    public void onJxaSaveDatingProfileResult(boolean result) {
        listener.onSaveDatingProfileResult(result);
    }

    public void xmppRequestVAuthetication(String url, String originUrl,
                                          String vavatar, String index) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestVAuthetication(url, originUrl, vavatar, index);
        }
    }

    @Override
    public void onJxaVAuthetication(String url, String originUrl,
                                    String vavatar, String index) {
        listener.onVAuthetication(url, originUrl, vavatar, index);
    }

    public void xmppRequestVAutheticationState() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestVAutheticationState();
        }
    }

    public void xmppRequestCancelVAuthetication() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestCancelVAuthetication();
        }
    }

    @Override
    public void onJxaVAutheticationState(int state, String originUrl,
                                         String str, String vavatar, String index) {
        listener.onVAutheticationState(state, originUrl, str, vavatar, index);
    }

    @Override
    public void onJxaCancelVAutheticationState() {
        listener.onCancelVAutheticationState();
    }

    @Override
    public void onJxaEffectivePropResult(boolean result) {
        listener.onEffectivePropResult(result);
    }

    @Override
    public void onJxaPointsTransferSuccess(String to, long points) {
        listener.onPointsTransferSuccess(to, points);
    }

    @Override
    public void onJxaPointsTransferFailed(String reason) {
        listener.onPointsTransferFailed(reason);
    }

    public void xmppRequestLuckHeartPriceList() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestLuckHeartPriceList();
        }
    }

    @Override
    public void onJxaRequestLuckHeartListResult(ArrayList<LuckHeart> list) {
        listener.onResponseLuckHeartPriceList(list);
    }

    public void xmppRequestLotterying() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestLotterying();
        }
    }

    public void xmppRequestActivityVote(String id, String userId) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestActivityVote(id, userId);
        }
    }

    public void xmppRequestGetFlowerPriceInfo() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.onGetPlazaFlowerPriceInfo();
        }
    }

    @Override
    public void onJxaRequestBuyLuckHeartResult(LuckHeart luckHeart) {
        listener.onResponseBuyLuckHeart(luckHeart);
    }

    /**
     * Not an XmppListener override: a public pass-through that callers can use to hand a scene
     * background purchase result to listener.
     */
    public void onBuyDatingSceneBackground(String bgId, String yinbi, int code) {
        listener.onBuyDatingSceneBackground(bgId, yinbi, code);
    }

    public void xmppRequestGetMyInticateFriendList(String start, String end) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.onGetMyInticateFriendList(start, end);
        }
    }

    @Override
    public void onJxaGetPricelist(PlazaPriceList mPrice) {
        listener.onJxaGetPricelist(mPrice);
    }

    @Override
    public void onJxaVersionUpdate(String newestVer, String newestUrl,
                                   String mustUpdate, String whatIsNew) {
        listener.onJxaVersionUpdate(newestVer, newestUrl, mustUpdate, whatIsNew);
    }

    public void xmppRequestMySelfLocation() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestMyselfLocation();
        }
    }

    public void xmppRequestLocationAll() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestLocationAll();
        }
    }

    public void xmppRequestSetRankLocation(String location, String setedLoc) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestSetRankLocation(location, setedLoc);
        }
    }

    public void xmppRequestCityLocation(String nid) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestCityLocation(nid);
        }
    }

    @Override
    public void onNewLightHonorMsg() {
        listener.onNewLightHonorMsg();
    }

    @Override
    public void onJxaGetGlobalGlmourList(ArrayList<RankingUser> list,
                                         boolean status) {
        listener.onGetGlobalGlmourList(list, status);

    }

    @Override
    public void onSetActionAddSpcial(String newOrmine, String myflowersnum,
                                     String nodipan) {
        listener.onSetActionAddSpcial(newOrmine, myflowersnum, nodipan);
    }

    @Override
    public void onJxaDatingChatFaceList(ArrayList<ChatFace> chatfacelist) {
        listener.onJxaDatingChatFaceList(chatfacelist);
    }

    @Override
    public void onJxaReqMyselfLocation(int status, RankLocation location) {
        listener.onJxaReqMyselfLocation(status, location);
    }

    /**
     * This overload, taking a string list, forwards to onJxaRespLocationAll rather than to
     * onJxaReqMyselfLocation.
     */
    @Override
    public void onJxaReqMyselfLocation(int status, ArrayList<String> arrays) {
        listener.onJxaRespLocationAll(status, arrays);
    }

    @Override
    public void onJxaGetMessageBackEvent(String from, String id, String desc) {
        listener.onGetMessageBackEvent(from, id, desc);
    }

    @Override
    public void onJxaGetLottery(String url, String title) {
        listener.onGetLotteryEntryNotice(url, title);
    }

    @Override
    public void onJxaActivityVoteSuccess(MainPageActivityVote activityVote) {
        listener.onGetActivityVoteSuccess(activityVote);
    }

    @Override
    public void onJxaEditPersonIntroResult(int message) {
        listener.onEditPersonIntroResult(message);
    }

    @Override
    public void onJxaGetTaskShareText(int taskId, String shareText,String url) {
        listener.onGetTaskShareText(taskId, shareText,url);
    }

    @Override
    public void onJxaGetLoginReward(int rewardType, AwardInfo awardInfo) {
        listener.onJxaGetLoginReward(rewardType, awardInfo);
    }

    @Override
    public void onGetUserPhotoList(String userName, ArrayList<Photo> photoList) {
        listener.onGetUserPhotoList(userName, photoList);
    }

    public void xmppRequestChooiceCard(String index) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestChooiceCard(index);
        }
    }

    @Override
    public void onJxaGetChooiceCardResult(ChooiceCardInfo info) {
        listener.onSendChooiceCardResult(info);
    }

    @Override
    public void onJxaGetChooiceCardDynamicResult(
            ArrayList<ChooiceCardInfo> list) {
        listener.onSendChooiceCardDynamicResult(list);
    }

    public void xmppRequestJoinChooiceCard() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestJoinChooiceCard();
        }
    }

    public void xmppRequestExitChooiceCard() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestExitChooiceCard();
        }
    }

    @Override
    public void onJxaGetChooiceCardJoinResult(ChooiceCardInfo info) {

        listener.onSendChooiceCardJoinResult(info);

    }

    @Override
    public void onJxaGetPlazaAnimtionState(String gift, String action, int type) {
        listener.onGetPlazaAnimtionState(gift, action, type);
    }

    @Override
    public void onJxaGetCustomGiftLists(ArrayList<Gifts> list) {
        listener.onGetCustomGiftLists(list);
    }

    @Override
    public void onJxaGetCustomGiftsDetail(Gifts gifts) {
        listener.onGetCustomGiftsDetail(gifts);
    }

    @Override
    public void onJxaGetCustomGiftBackground(String id, String jpgfile) {
        listener.onGetCustomGiftBackground(id, jpgfile);
    }

    public void xmppRequestEditPersonIntro(String intro) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestEditPersonIntro(intro);
        }
    }

    public void xmppRequestTaskShareDucument(boolean istxt) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestTaskShareDucument(istxt);
        }
    }

    public void xmppRequestRoomShareText(String text) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestRoomShareDucument(text);
        }
    }

    public void xmppRequestProtectPriceList(int type) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppRequestProtectPriceList(type);
        }
    }

    public void xmppRequestCustomGiftBackground(String id) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestCustomGiftBackground(id);
        }
    }

    @Override
    public void onJxaGet360RewardResult(boolean result) {
        listener.onGet360RewardResult(result);
    }

    public void xmppRequest360Reward() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.request360Reward();
        }
    }

    public void xmppRequestLikePeople(String random, String pageIndex,
                                      String pageSize) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestLikePeople(random, pageIndex, pageSize);
        }
    }

    @Override
    public void onJxaGetLikePeopleOfLookList(ArrayList<User> userList) {
        listener.onGetLikePeopleOfLook(userList);
    }

    public void xmppRequestNewPeople(String random, String pageIndex,
                                     String pageSize) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestNewPeople(random, pageIndex, pageSize);
        }
    }

    @Override
    public void onJxaGetNewPeopleList(ArrayList<User> userList) {
        listener.onGetNewPeople(userList);
    }

    public void xmppRequestMyAttentionSetting(String jid) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestMyAttentionSetting(jid);
        }
    }

    @Override
    public void onJxaGetMyAttentionSetting(AttentionSetting setting) {
        listener.onGetMyAttentionSetting(setting);
    }

    public void xmppRequestGetLoginAward() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestGetLoginAward();
        }
    }

    public void xmppRequestChargeIndexInfo() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.requestChargeIndexInfo();
        }
    }

    public void xmppRequestNewRechargeList() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppRequestNewRechargeList();
        }
    }

    public void xmppRequestSelfCenter() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppRequestSelfCenter();
        }
    }

    public void xmppRequestGiftSendersRank(String fromuser, int tuhao,
                                           int xianghu) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppRequestGiftSendersRank(fromuser, tuhao, xianghu);
        }
    }

    public void xmppGetXianghuGuanzhu(int start, int count) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetXianghuGuanzhu(start, count);
        }
    }

    public void xmppCheckUserInfoMass(ArrayList<String> jids) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppCheckUserInfoMass(jids);
        }
    }

    public void xmppRequestMiniVcard(String type) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppRequestMiniVcard(type);
        }
    }

    public void xmppSetChatType(String type, boolean add) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppSetChatType(type, add);
        }
    }

    public void xmppCheckFriendsVer(String ver, int count) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppCheckFriendsVer(ver, count);
        }
    }

    /**
     * Sends caller-built XML through the session unchanged; nothing here checks its content.
     */
    public void xmppSendXml(String xml) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.sendXml(xml);
        }
    }

    @Override
    public void onJxaGetLimitGiftRemainderCount(String giftId, int remainderCount) {
        listener.onGetLimitGiftRemainderCount(giftId, remainderCount);
    }

    public void xmppGetRankData(RankData rankData, String rankType,
                                String nodipan) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.getRankDataIq(rankData, rankType, nodipan);
        }
    }

    public void xmppGetHomeData() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetHomeDataIQ();
        }
    }

    public void xmppGetVauthList(String loc, String rand, String page) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetVauthUserIQ(loc, rand, page);
        }
    }

    public void xmppGetFaxianNearData(String loc, String rand, String page,
                                      String uuid) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetFaxianNearDataIQ(loc, rand, page, uuid);
        }
    }

    public void xmppGetRankTop3Data() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetRankTop3DataIQ();
        }
    }

    public void xmppUploadAvatar(String url, String showurl, String curtime) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppUploadAvatarIQ(url, showurl, curtime);
        }
    }

    /**
     * Uploads nothing itself. With an authenticated session and a non-null m, it sends score as
     * the file reference for scoring with m's recording length. It then reports m's file path as
     * both the file URL and the view id.
     */
    public void xmppUploadMyVoiceIntroduce(Message m, String score) {
        if (jxa != null && jxa.isAuthenticated()) {
            if (m != null) {
                String fileUrl = m.getFilePath();
                String audioLen = m.getRecLen();
                String viewId = m.getFilePath();
                jxa.setVoiceFileScore(score, "true",
                        audioLen);
                listener.onUploadVoiceFileResult(fileUrl, viewId);
                ALLog.e("返回的数据，fileUrl=" + fileUrl + ",viewId="
                        + viewId+",filekey="+score);
            }
        }
    }

    public void xmppGetUserMedals(String from) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetUserMedalsIQ(from);
        }
    }

    public void xmppGetPrivileges(String from) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetProtectPrivileges(from);
        }
    }

    public void xmppGrantUserMedal(String id) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGrantUserMedalsIQ(id);
        }
    }

    @Override
    public void onJxaSearchMyFavoritesListEvent(ArrayList<User> list) {
        listener.onSearchMyFavoritesListEvent(list);
    }

    public void xmppGetNewTask(String taskVer) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetNewTaskIQ(taskVer);
        }
    }

    public void xmppUpdateNewTask(String taskVer) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppUpdateNewTaskIQ(taskVer);
        }
    }

    public void xmppGetMyVip() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetMyVipIQ();
        }
    }

    public void xmppGetUserTaskList() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetUserTaskListIQ();
        }
    }

    public void xmppGetVipPriceList() {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppGetVipPriceListIQ();
        }
    }

    public void xmppHonorUpdate(String honorVersion) {
        if (jxa != null && jxa.isAuthenticated()) {
            jxa.xmppHonorUpdateIQ(honorVersion);
        }
    }

	/**
	 * pageStart and rows are ints passed with the filter string to jxa.getFansList.
	 */
	public void xmppGetFansList(String fildCheck, int pageStart, int rows) {
		if (jxa != null && jxa.isAuthenticated()) {
			jxa.getFansList(fildCheck, pageStart, rows);
		}
	}

    @Override
    public void onJxaReportResult(String result) {
        listener.onReportResult(result);
    }
}
