package net.calnovan;
import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.LoginActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.msg.chat.util.ChatBoardUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.netty.NettyHelper;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import net.dalrira.Account;
import net.dalrira.AccountManager;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.Photo;
import net.dalrira.RankingUser;
import net.dalrira.ServerInfo;
import net.dalrira.SystemSettings;
import net.dalrira.User;
import net.dalrira.UserPraise;

import org.greenrobot.eventbus.EventBus;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {
    private NettyHelper nettyHelper;
    public static XmppAdapter adapter = null;
    private c2sPingThread c2sThread = new c2sPingThread();
    private boolean isC2TreadRunning = false;
    private String lat = "";
    private String lng = "";
    private String curGiftVersion = null;
    private String curPropsVersion = null;
    private String curForbiddentVersion = null;

    private String tmpCustomName = "";
    private String tmpJid = "";
    private String tmpPwd = "";
    private int tmpThirdPartType = -1;
    private String tmpThirdPartUid = "";
    private boolean isUpdateVcard = false;
    private boolean isLoginWithId;
    private int loginFailCount;
    private Handler mHandler;

    private GoldAwardHttpRqWrap tmpAwardRequest;

    /**
     * Runs when the server accepts a login. It resets the failure state, finishes the XMPP login
     * and stores the session id before anything else, because the steps below send requests over
     * that session.
     */
    private void handleLoginSuccessEvent(String username, String password, String giftVersion, String propsVersion,
            ArrayList<DateRecords> list, boolean myDndState, String sid) {
        loginFailCount = 0;
        isLoginWithId = false;
        adapter.xmppDoLoginProcess();
        setSessionId(sid);

        // Drops any queued message 16 and any pending reconnect request. A successful login must
        // not be followed by a delayed reconnect that was scheduled while it was still failing.
        mHandler.removeMessages(16);
        cleanReconnectRequest();

        // If a logoff was asked for while this login was in flight, the flag is consumed and the
        // fresh connection is closed. None of the account setup below runs in that case.
        if (App.isAlreadyLogoff) {
            App.isAlreadyLogoff = false;
            adapter.xmppDisconnect();
        } else {
            App.dbUtil.savePrivateAccount(username);
            // After an explicit logoff, the logoff flag is cleared in three places: the field, the
            // database and the shared preferences. They must stay in step, because each can be
            // read on the next start.
            if (App.isUserLogoff) {
                // 换了一个账号登录：重置个人资料并载入该账号的数据库
                if (!username.equals(App.myAccount.getUsername())) {
                    App.myVcard = new User();
                    App.dbUtil.loadDataBase(username);
                }
                App.isUserLogoff = false;
                App.dbUtil.saveSystemSetting(App.isUserLogoff);
                App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            }
            loadChatHistory();
            // A custom name that was held back during registration only becomes the shown name
            // once the login succeeds.
            if (tmpCustomName.length() > 0) {
                App.myCustomName = tmpCustomName;
                tmpCustomName = "";
            }

            // The temporary credentials are only needed until the login is confirmed, so they are
            // wiped here.
            tmpPwd = "";
            tmpJid = "";
            tmpThirdPartType = -1;
            tmpThirdPartUid = "";

            Intent intent = new Intent(Events.NOTIFY_UI_LOGIN_SUCCESS);
            sendBroadcast(intent);
            // Remembers how the user logged in, so the login screen can be filled in next time.
            // Types 56 and 57 also store the username and fix the country to +86 with the China
            // label. Type 55 keeps the country the user picked. Other types store nothing.
            switch (App.loginType) {
                case 55:
                    App.settings.edit().putInt("lastLoginType", 55).commit();
                    App.settings.edit().putString("lastLoginCountyCode", App.loginCoutryCode).commit();
                    App.settings.edit().putString("lastLoginCountyName", App.loginCoutryName).commit();
                    App.settings.edit().putBoolean("firstPhoneLogin", false).commit();
                    break;
                case 56:
                    App.settings.edit().putString("lastLoginUserId", username).commit();
                    App.settings.edit().putInt("lastLoginType", 56).commit();
                    App.settings.edit().putString("lastLoginCountyCode", "+86").commit();
                    App.settings.edit().putString("lastLoginCountyName", App.ctx.getString(R.string.string_i_am_china))
                            .commit();
                    break;
                case 57:
                    App.settings.edit().putString("lastLoginUserId", username).commit();
                    App.settings.edit().putInt("lastLoginType", 57).commit();
                    App.settings.edit().putString("lastLoginCountyCode", "+86").commit();
                    App.settings.edit().putString("lastLoginCountyName", App.ctx.getString(R.string.string_i_am_china))
                            .commit();
                    break;

            }
            // The account is saved with the credentials the server just accepted, which replace
            // any older ones.
            App.myAccount.setUsername(username);
            App.myAccount.setPassword(password);
            App.dbUtil.saveMyAccount(App.myAccount);

            // With an empty nick the profile has not been loaded yet. isUpdateVcard = false tells
            // handleGetUserInfoEvent to send presence and open the home page when the profile
            // arrives. Otherwise the home page opens now, and the profile fetch only refreshes the
            // data.
            if (App.myVcard.getNick().equals("")) {
                isUpdateVcard = false;
                handleUIGetUserInfomationRequest(null);
            } else {
                isUpdateVcard = true;
                handleUIGetUserInfomationRequest(null);
                Intent i = new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE);
                sendBroadcast(i);
                adapter.xmppSendPresence();
            }
            // Privacy settings are fetched from the server only until the user's own choice has
            // been saved locally.
            if (!AccountManager.isUserOptSave()) {
                adapter.xmppGetPrivacyStatus();
            }

            // The ping thread is started only while the flag says it is not running.
            if (!isC2TreadRunning) {
                c2sThread.setName("C2sPing Thread");
                c2sThread.start();
            }

            // Upload location, check recharge records that were not sent, and scan Wi-Fi, in that
            // order, once the session is ready.
            uploadLbsInfo(lat, lng, getLac(), getCellid(), getCdmaLat(), getCdmaLng());
            checkUnUploadRechargeInfo();
            startScanWifiAp();
        }
    }

    private void handlerInitSecretary() {
        adapter.initSecretaryMessage();
    }

    /**
     * Clears the temporary credentials and local data, closes any open chat, and sends the user
     * back to the login screen.
     */
    private void handleLoginFailEvent(String message) {
        cleanReconnectRequest();
        tmpCustomName = "";
        tmpPwd = "";
        tmpJid = "";
        tmpThirdPartType = -1;
        tmpThirdPartUid = "";

        cleanLocalData();

        if ((ChatActivity.getInstance() != null)) {
            ChatActivity.getInstance().finish();
        }

        // The login screen is not opened again when it is already showing, or when the top
        // activity is GetAccountActivity. With an empty activity stack it is always opened.
        if (!App.isInLoginActivity) {
            if (App.myActivities.size() > 0) {
                int len = App.myActivities.size();
                if (len > 0) {
                    if (!App.myActivities.get(len - 1).name.equals("GetAccountActivity")) {
                        Intent i = new Intent(this, LoginActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            } else {
                Intent i = new Intent(this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

        // The failure is broadcast even when no screen was opened, so that a login screen already
        // showing can display the message.
        Intent i = new Intent(Events.NOTIFY_UI_LOGIN_FAILED);
        i.putExtra("msg", message);
        sendBroadcast(i);
    }

    /**
     * The result is always broadcast. Only on success does the app disconnect and mark the user as
     * logged off. The username is kept in a fresh Account, so the login screen can show it, while
     * the password and other fields are dropped.
     */
    private void handleLogoutEvent(boolean result) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_UNBIND_CUSTOM_ACCOUNT_RESULT);
        i.putExtra("result", result);
        sendBroadcast(i);
        if (result) {
            adapter.xmppDisconnect();
            App.isUserLogoff = true;
            App.dbUtil.saveSystemSetting(App.isUserLogoff);
            App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            String tmp = App.myAccount.getUsername();
            App.myAccount = new Account();
            App.myAccount.setUsername(tmp);
            App.dbUtil.saveMyAccount(App.myAccount);
            Intent i1 = new Intent(this, LoginActivity.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i1);
        }
    }

    private void handleGetAccountEvent(String jid, String password, String customName, int code,
            ArrayList<User> accounts) {
        // A null jid means this is only an email check result, with a code and a list of accounts.
        // A non-null jid is a newly obtained account, which is logged in right away.
        if (jid == null) {
            Intent i = new Intent(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
            i.putExtra("result", code);
            i.putExtra("accounts", accounts);
            sendBroadcast(i);
        } else {
            tmpThirdPartType = -1;
            tmpThirdPartUid = "";
            App.myVcard.setJid(jid);
            AccountManager.saveMyVcard(App.myVcard);
            // These credentials are kept only until handleLoginSuccessEvent or
            // handleLoginFailEvent clears them.
            tmpPwd = password;
            tmpJid = jid;
            Intent intent = new Intent(Events.NOTIFY_UI_REGISTER_SUCCESS);
            sendBroadcast(intent);
            // Loads that account's own database when it differs from the stored one, so data from
            // the previous account is not mixed in.
            if (!jid.equals(App.myAccount.getUsername()))// 如果切换了账号
            {
                App.dbUtil.loadDataBase(jid);
            }
            if (App.isUserLogoff) {// 如果切换了状态
                App.isUserLogoff = false;
                App.dbUtil.saveSystemSetting(App.isUserLogoff);
                App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            }
            // A new account starts from default system settings.
            App.sysSettings = new SystemSettings();
            AccountManager.saveSystemSettings(App.sysSettings);

            reconnect(true, jid, password, "handleGetAccountEvent", false);
        }

    }

    private void handleBindCustomAccountEvent(boolean result) {
    }

    private void handleChangePasswordEvent(int code, String newPwd) {
        Intent i = new Intent();
        // Only code 0 means success, and only then is the new password saved. Every other code is
        // passed on to the UI as a failure.
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS);

                App.myAccount.setPassword(newPwd);
                App.dbUtil.saveMyAccount(App.myAccount);
                break;
            default:
                i.setAction(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL);
                i.putExtra("code", code);
                break;
        }

        sendBroadcast(i);
        // The temporary password is cleared whatever the result.
        tmpPwd = "";
    }

    private void handleGetCommitIntroductorStateEvent(boolean state) {
    }

    private void handleGetLotteryChanceEvent(String token) {
        GoldAwardHttpRqWrap data = getGoldAwardHttpRqWrap("10017");
        data.setLotteryToken(token);
        getSystemAward(data);
    }

    public void handleGetLotteryResultEvent(String gold, String giftId, String count) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_LOTTERY_DRAW_RESULT);
        i.putExtra("count", count);
        DialogParam p = new DialogParam();
        // A non-null gold means a gold prize (type 0). Otherwise giftId is looked up. A gift
        // missing from the local catalogue is shown as a bare Gifts that carries only its id.
        if (gold != null) {
            // gold
            p.setLotteryStyle(true);
            p.setCount(count);
            i.putExtra("type", 0);
        } else {
            // gift
            p.setLotteryStyle(false);
            p.setCount(count);
            Gifts g = App.dbUtil.loadCurGiftById(giftId);
            if (g == null) {
                g = new Gifts();
                g.setId(giftId);
            }
            p.setGift(g);

            i.putExtra("type", 1);
        }
        sendBroadcast(i);
        p.setDialogStyle(4);
        showDialog(p);
    }

    private void handleGetSystemGiveGoldEvent(String gold, String vip, int type) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SYSTEM_GIVE_GOLD);
        i.putExtra("type", type);
        boolean isGold = false;

        // arg1 carries the grant type. what = 1 carries the gold amount as a String, and what = 2
        // carries the vip card as Gifts, which may be null if the card is not in the local
        // catalogue.
        android.os.Message msg = mHandler.obtainMessage();
        msg.arg1 = type;
        // Type 4 does not notify through the handler or a broadcast. It shows dialog style 3
        // instead. If the grant is a gift, one unit of it is used at once.
        if (type != 4) {
            if (vip == null) {
                // gold
                i.putExtra("isGold", true);
                i.putExtra("count", gold);
                msg.what = 1;
                msg.obj = gold;
                mHandler.sendMessage(msg);
            } else {
                // vip card
                Gifts g = App.dbUtil.loadCurGiftById(vip);
                if (g != null) {
                    g.setNick(getString(R.string.string_system_msg));
                }
                App.dbUtil.saveMyGift(g);
                i.putExtra("isGold", false);
                i.putExtra("vipCard", g);
                msg.what = 2;
                msg.obj = g;
                mHandler.sendMessage(msg);
            }
            sendBroadcast(i);
        } else {
            DialogParam p = new DialogParam();
            p.setDialogStyle(3);
            if (vip == null) {
                isGold = true;
            } else {
                Gifts g = App.dbUtil.loadCurGiftById(vip);
                if (g == null) {
                    g = new Gifts();
                    g.setId(vip);
                }
                p.setGift(g);
                handleUIUseGiftRequest(g.getId(), "1");
            }
            p.setLotteryStyle(isGold);
            p.setCount(gold);
            showDialog(p);
        }
    }

    public void handleGetUserGiveGiftsEvent(Gifts g) {
        ALLog.e("======d处理好友赠送礼物事件");
        App.dbUtil.saveMyGift(g);
        ChatBoardUtil.sendGiftMessage(g, false, null, null, true);
        DialogParam p = new DialogParam();
        p.setGift(g);
        p.setDialogStyle(0);

        Intent intent2 = new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION);
        sendBroadcast(intent2);
        String text = "";
        // The status bar notice is shown only in the foreground. Message 0x0a is removed and then
        // queued again 2000 ms later, so quick repeated gifts restart a single delay rather than
        // stacking.
        if (isOnForeground()) {
            text = getNotificationMessage(p.getDialogStyle(), p);
            mHandler.removeMessages(0x0a);
            showNotifycationOnStatusBar(-2073947344, text, false, null);
            mHandler.sendEmptyMessageDelayed(0x0a, 2000);
        }
    }

    public void handleGetSetPrivacyStatusEvent() {
        Intent i = new Intent(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
        sendBroadcast(i);
    }

    public void handleGetPrivacyStatusEvent(boolean isShowPhoto, boolean isShowDistance, boolean isStrangerphoto,
            boolean isNewvoice, boolean isVisit) {
        App.sysSettings.setShowDistanceState(isShowDistance);
        App.sysSettings.setShield(isStrangerphoto);
        App.sysSettings.setNewvoice(isNewvoice);
        App.sysSettings.setVisit(isVisit);

        AccountManager.saveSystemSettings(App.sysSettings);
        // Marks the settings as saved by the user. From then on, login no longer fetches the
        // privacy status.
        AccountManager.setUserOptState(true);
        Intent i = new Intent(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
        sendBroadcast(i);
    }

    private void handleGetDateRecordEvent(String who, ArrayList<DateRecords> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_DATE_DETAILS_WITH_PEOPLE);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetDeleteAppointmentResultEvent(ArrayList<String> jidList) {
        Intent i = new Intent(Events.NOTIFY_UI_DELETE_DATE_RECORDS_SUCCESS);
        // A non-null list removes only those local records, and its first id goes to the UI. A
        // null list clears every locally kept deleted record.
        if (jidList != null) {
            if (jidList.size() > 0) {
                i.putExtra("id", jidList.get(0));
            }
            clearLocalBakDeleteAppointmentRecode(jidList);
        } else {
            App.dbUtil.clearDelHisRecord();
        }
        sendBroadcast(i);
    }

    private void handleGetRankingListEvent(int type, ArrayList<RankingUser> list, boolean hasMore) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_RANKING_LIST);
        i.putExtra("type", type);
        i.putExtra("list", list);
        i.putExtra("more", hasMore);
        sendBroadcast(i);
    }

    private void handleGetEndAllDatingTaskSuccessEvent() {
        App.removeAllDatingTask(true);
        App.dbUtil.clearDelDatingTask();
        Intent i = new Intent(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
        sendBroadcast(i);
    }

    /**
     * Runs once the login exchange is finished. It applies server versions and timers, then tells
     * the UI and EventBus listeners that the connection is up.
     */
    private void handleGetLoginprocessDoneEvent(String giftVersion, String propsVersion,
            ArrayList<DateRecords> list, String myDndState, String token, int timeLen, int datingchance,
            String forbiddenversion, int flowers) {
        App.FAST_DATING_START_TIME = timeLen;

        // The fast dating timer starts only while chances are below App.COUNT_MAX_VALUE.
        if (datingchance < App.COUNT_MAX_VALUE) {
            startFastDatingTimer();
        }

        // An empty token keeps the stored one.
        if (!TextUtils.isEmpty(token)) {
            App.myAccount.setToken(token);
        }

        App.sysSettings.setIsInDndState(myDndState);
        App.updateDatingTaskDnd(myDndState);

        AccountManager.saveSystemSettings(App.sysSettings);

        // 礼物的版本检测
        if (giftVersion != null) {
            curGiftVersion = giftVersion;
            adapter.xmppCheckGiftVersion();
        } else {
            new Thread() {
                public void run() {
                    if (App.dbUtil.getAllGiftCategory().size() == 0) {
                        adapter.xmppCheckGiftVersion();
                    } else if (App.dbUtil.checkGiftListNullColumn()) {
                        adapter.xmppCheckGiftVersion();
                    }
                };
            }.start();
        }

        if (propsVersion != null) {
            curPropsVersion = propsVersion;
            Intent i = new Intent(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
            sendBroadcast(i);
        }

        // 禁言词版本更新
        if (forbiddenversion != null) {
            curForbiddentVersion = forbiddenversion;
            String xml = ALXmlCreator.createGetIqXml(null, XmppDomainConfigure.getALXmppDomainConfig()
                    .getDomainByNameSpace("jabber:iq:chat:forbiddenword"), "jabber:iq:chat:forbiddenword");
            ALXmlCreator.sendXmppRequest(xml);
        }

        // When there are date records, message 10086 fires after 10 * 60 * 1000 = 600000 ms, which
        // is 10 minutes.
        if (list.size() > 0) {
            mHandler.sendEmptyMessageDelayed(10086, 10 * 60 * 1000); // start countdown
        }

        if (App.isLogEnable()) {
            ALLog.d("完成登录");
        }

        request360Reward();

        if (!AccountManager.isDataTransed()) {
            HttpDataAsynHelper.translateDataRequest(App.myAccount.getUsername(), App.myAccount.getToken());
        }

        if (!AccountManager.isIntimateFriend()) {
            HttpDataAsynHelper.translateIntimateFriendRequest(App.myAccount.getUsername(), App.myAccount.getToken());
        }

        // A pending award request is given the new token and jid, and then released.
        if (tmpAwardRequest != null) {
            tmpAwardRequest.setToken(token);
            tmpAwardRequest.setUsername(App.myVcard.getJid());
            tmpAwardRequest = null;
        }
        sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE));
        // 通过 EventBus 通知连接已建立
        ALXmppEvent event = new ALXmppEvent();
        event.setType(ALXmppEventType.XMPP_CONNECTION_ESTABLISHED_EVENT);
        event.setIntData(flowers);
        EventBus.getDefault().post(event);

        // 重新载入禁言词
        App.forbiddentList.clear();
        App.forbiddentList.addAll(App.dbUtil.getForBiddentWords());

    }

    private void handleSendOfflineMessageSuccessEvent() {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SEND_OFFLINE_MESSAGE_RESULT);
        sendBroadcast(i);
    }

    private void handleUpdateMediaServerInfoRequest(ServerInfo info) {
        // Only non-empty fields replace the stored media server address. A null info changes
        // nothing.
        if (info != null) {
            if (!StringUtil.isEmpty(info.getMediaServerIp()))
                App.serverInfo.setMediaServerIp(info.getMediaServerIp());
            if (!StringUtil.isEmpty(info.getMediaServerPort()))
                App.serverInfo.setMediaServerPort(info.getMediaServerPort());

        }
    }

    private void handleGetUserInfoEvent(int who, User info) {
        Intent i = new Intent();
        // Praise entries without text get a label from the female table, or from the male table if
        // it is not there. The text stays null if neither table has the id.
        if (info != null) {
            for (UserPraise u : info.getUserPraiseList()) {
                if (StringUtil.isEmpty(u.getText())) {
                    String s = App.femalePraise.get(u.getId());
                    if (s == null)
                        s = App.malePraise.get(u.getId());

                    u.setText(s);
                }
            }
        }
        switch (who) {
        // 查询自己的信息
            case 0:
                if (info != null) {
                    ArrayList<Photo> tmp = null;
                    // The replaced profile would lose photos that were already loaded, so the
                    // loaded flag and the photo list are carried over to the new vcard.
                    boolean isGotPhotos = App.myVcard.isGotPhotos();
                    if (isGotPhotos) {
                        tmp = App.myVcard.getPhotos();
                    }
                    App.myVcard = info;
                    App.myVcard.setGotPhotos(isGotPhotos);
                    if (tmp != null) {
                        App.myVcard.setPhotos(tmp);
                        tmp.clear();
                    }
                    App.isMale = App.myVcard.getSex().equals("male");
                    // A new NettyHelper is created and bound each time the user's own profile
                    // arrives.
                    nettyHelper = new NettyHelper(this);
                    nettyHelper.bindNetty();
                    mHandler.sendEmptyMessage(1861);

                    // This is the deferred half of the login flow: when the login left
                    // isUpdateVcard false, presence and the home page are sent here.
                    if (!isUpdateVcard) {
                        adapter.xmppSendPresence();
                        i.setAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
                        sendBroadcast(i);
                    }
                    setMyApprenticeStatus(info.getApprenticeStatus().getStatus());

                    App.updateMyVcard();

                    i = new Intent(Events.NOTIFY_UI_GET_MY_INFOMATION);
                    sendBroadcast(i);
                }

                break;
            // 查询自己可见的好友/或者其他人的信息
            case 1:
                if (info != null) {
                    // The location is built as "province city", only when a province is given.
                    if (info.getProvince().length() > 0)
                        info.setLocation(info.getProvince() + " " + info.getCity());
                    i.setAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
                    i.putExtra("user", info);
                    sendBroadcast(i);
                }
                break;
            // 自己的额外信息
            case 2:
                saveExtraInfo(2, info);
                break;
            // 对方的额外信息
            case 3:
                saveExtraInfo(3, info);
                break;
        }
    }

    /**
     * Type 2 merges the user's own extra profile fields into App.myVcard, marks it as synchronized
     * and saves it. Type 3 only passes another user's data to the UI.
     */
    private void saveExtraInfo(int type, User info) {
        Intent i = null;
        switch (type) {
            case 2:
                App.myVcard.setJob(info.getJob());
                App.myVcard.setInterests(info.getInterests());
                App.myVcard.setWeiBoIsBind(info.getWeiBoIsBind());
                App.myVcard.setWeibo_nick(info.getWeibo_nick());
                App.myVcard.setWeibo_uid(info.getWeibo_uid());
                App.myVcard.setEmail_addr(info.getEmail_addr());
                App.myVcard.setEmailIsBind(info.getEmailIsBind());
                App.myVcard.setEmail_pwd(info.getEmail_pwd());
                App.myVcard.getRelation().setMasterJid(info.getRelation().getMasterJid());
                App.myVcard.getRelation().setMasterNickname(info.getRelation().getMasterNickname());
                App.myVcard.getRelation().setMasterAvatar(info.getRelation().getMasterAvatar());
                App.myVcard.getRelation().setMasterStarState(info.getRelation().getMasterStarState());
                App.myVcard.setApprenticesCount(info.getApprenticesCount());
                App.myVcard.setApprentices(info.getApprentices());
                App.myVcard.setVoiceintro(info.getVoiceintro());
                App.myVcard.setProvince(info.getProvince());
                App.myVcard.setCity(info.getCity());
                App.myVcard.setHeight(info.getHeight());
                App.myVcard.setWeight(info.getWeight());
                App.myVcard.setMarriystatus(info.getMarriystatus());
                App.myVcard.setPosition(info.getPosition());
                App.myVcard.setExperience(info.getExperience());
                App.myVcard.setWealthExprience(info.getWealthExprience());
                App.myVcard.setHonorCount(info.getHonorCount());
                App.myVcard.setPropCount(info.getPropCount());
                App.myVcard.setConstellations(info.getConstellations());
                App.myVcard.setGoldLevels(info.getGoldLevels());
                App.myVcard.setJob(info.getJob());
                // Clears the pending profile update started at login.
                isUpdateVcard = false;
                App.myVcard.setSynchronized(true);
                AccountManager.saveMyVcard(App.myVcard);
                i = new Intent(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION);
                App.myVcard.vauthdesc = info.vauthdesc;
                App.myVcard.weibodesc = info.weibodesc;
                App.myVcard.setEmail(info.getEmail());
                break;
            case 3:
                i = new Intent(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
                i.putExtra("user", info);
                break;

        }
        sendBroadcast(i);
    }
}
