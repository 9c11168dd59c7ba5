package net.calnovan;
import android.app.Service;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.AccountManager;
import net.dalrira.ConsumePackage;
import net.dalrira.ConsumptionRecords;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.Job;
import net.dalrira.Message;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.Prop;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.User;
import net.dalrira.mulUserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Android service that implements XMPP event and location listener callbacks. Its handlers mostly
 * turn each result into a broadcast Intent whose action is an Events constant, so UI screens only
 * see data through those broadcasts.
 */
public class TalreraService extends Service implements XmppEventsListener, LocationListener {
    public static int dialogState = -1;
    private static boolean isDatingActivityHided = false;
    private static boolean isUIRequestEnterChatroom = false;
    private Handler mHandler;
    private ArrayList<DateRecords> inviteingList;
    private ArrayList<Prop> propslist;
    private DateRecords onLineUser;
    private String curPropsVersion = null;
    private boolean going2ChatMain = false;
    private DateRecords tmpDateRecords;
    private boolean isNeedDestroyCurrentActivity = false;

    /**
     * Groups a consumption record list into runs of adjacent entries that share year, month and
     * getDay(). The grouping only matches calendar days when the input is already sorted by time,
     * because each item is compared only with the one before it. A null or empty list still
     * broadcasts an empty outer list with recodeSize 0.
     */
    private void handleGetMyConsumptionRecordListEvent(
            ArrayList<ConsumptionRecords> list) {
        ArrayList<ArrayList<ConsumptionRecords>> allList = new ArrayList<ArrayList<ConsumptionRecords>>();
        if (list != null && list.size() > 0) {
            ArrayList<ConsumptionRecords> tmp = new ArrayList<ConsumptionRecords>();
            tmp.add(list.get(0));
            for (int j = 0; j < list.size() - 1; j++) {
                java.util.Date d1 = list.get(j).getTime();
                java.util.Date d2 = list.get(j + 1).getTime();
                // getDay() returns the weekday (0 to 6), not the day of the month. Two records a
                // week apart in the same month therefore land in the same group, and getYear() is
                // years since 1900.
                if ((d1.getYear() == d2.getYear())
                        && (d1.getMonth() == d2.getMonth())
                        && (d1.getDay() == d2.getDay())) {
                    tmp.add(list.get(j + 1));
                } else {
                    allList.add(tmp);
                    tmp = new ArrayList<ConsumptionRecords>();
                    tmp.add(list.get(j + 1));
                }
            }
            // The last run is added after the loop, since the loop only closes a run when the date
            // changes. For example, dates A, A, B give [[A, A], [B]].
            if (tmp.size() > 0) {
                allList.add(tmp);
            }
        }

        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS);
        i.putExtra("list", allList);
        // recodeSize is the count of raw records, not the number of day groups.
        i.putExtra("recodeSize", (list == null ? 0 : list.size()));
        sendBroadcast(i);
    }

    private void handleGetDeleteMyConsumptionRecordEvent(boolean result) {
        Intent i = new Intent(
                Events.NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT);
        i.putExtra("result", result);
        sendBroadcast(i);
    }

    private void handleGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_PRIVILEGE_STATE);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetVipPriceResultEvent(ArrayList<ConsumePackage> list,
                                              String exipredtime, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_VIP_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    /**
     * Code 0 sends the success action with the package, and 405 sends the fail action. Any other
     * code still broadcasts an Intent with no action set, which no action filter will match.
     */
    private void handleGetBuyVipResultEvent(int code, ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_VIP_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_VIP_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    private void handleGetKickPriceResultEvent(ArrayList<ConsumePackage> list,
                                               String exipredtime, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_KICKOUT_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuyKickPrivResultEvent(int code, ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_KICKOUT_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_KICKOUT_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * Unlike the purchase handlers, this one broadcasts only on 0, 404 or 405. The dating task is
     * removed only after a success broadcast.
     */
    private void handleGetKickUsersResultEvent(int result, DateRecords d) {
        Intent i = new Intent();
        switch (result) {
            case 0:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
                sendBroadcast(i);
                App.removeDatingTask(d);
                break;
            case 404:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
                i.putExtra("code", result);
                sendBroadcast(i);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
                i.putExtra("code", result);
                sendBroadcast(i);
                break;
            default:
                break;
        }
    }

    private void handleGetAdvertisePriceResultEvent(
            ArrayList<ConsumePackage> list,
            ArrayList<ConsumePackage> myAdList, boolean myVipState,
            String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_ADVERTISE_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("myAdList", myAdList);
        i.putExtra("myVipState", myVipState);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuyAdvertiseResultEvent(ConsumePackage p) {
        Intent i = new Intent();
        if (p != null) {
            i.setAction(Events.NOTIFY_UI_BUY_ADVERTISE_PACKAGE_SUCCESS);
            i.putExtra("detail", p);
        } else {
            i.setAction(Events.NOTIFY_UI_BUY_ADVERTISE_PACKAGE_FAIL);
        }
        sendBroadcast(i);
    }

    /**
     * A null list is dropped with no broadcast at all, so listeners get nothing rather than an
     * empty result.
     */
    private void handleGetAdevertisePeoplesEvent(ArrayList<DateRecords> list) {
        if (list == null) {
            return;
        }
        Intent i = new Intent(Events.NOTIFY_UI_GET_POPULAR_USER_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
        for (DateRecords d : list) {
        }

        return;
    }

    private void handleGetSubscribePriceResultEvent(
            ArrayList<ConsumePackage> list, String people, String exipredtime,
            ArrayList<ConsumePackage> mySubList, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("people", people);
        i.putExtra("mySubList", mySubList);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuySubscribePackageResultEvent(int code,
                                                         ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * On success both favorite tables record the subscription as "to" before the UI is told. 407
     * to 409 broadcast a fail with the code, and any other code sends an action-less Intent.
     */
    private void handleBuySubscribePeopleResultEvent(int code, String jid,
                                                     String people) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                App.dbUtil.updateFavoriteToMe_sub(jid, "to");
                App.dbUtil.updateFavoriteToUser_sub(jid, "to");
                i.setAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
                i.putExtra("jid", jid);
                i.putExtra("people", people);
                break;
            case 407:
            case 408:
            case 409:
                i.setAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
                i.putExtra("code", code);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * Only success (0) clears the subscription flag locally and broadcasts; failures are silent.
     */
    private void handleGeUnSubscribePeopleResultEvent(int code, String jid) {
        switch (code) {
            case 0:
                App.dbUtil.updateFavoriteToMe_sub(jid, "");
                App.dbUtil.updateFavoriteToUser_sub(jid, "");
                Intent i = new Intent();
                i.setAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
                i.putExtra("jid", jid);
                sendBroadcast(i);
                break;
            default:
                break;
        }
    }

    private void handleGetMulUserInfoResultEvent(ArrayList<mulUserInfo> list) {
        Intent i = new Intent();
        i.setAction(Events.NOTIFY_UI_GET_MUL_USER_INFO_RESULT);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetMySubscribeListEvent(ArrayList<User> list,
                                               String version) {
    }

    public void handleGetRecommendSubscribeListEvent(ArrayList<User> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    /**
     * show must be non-null, because equals is called on it directly. Only the exact value
     * "online" counts as online, and anything else clears onLineUser.
     */
    private void handleGetPresenceEvent(String user, String show,
                                        DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_PRESENCE);
        if (show.equals("online")) {

            onLineUser = d;
            DialogParam p = new DialogParam();
            p.setDialogStyle(6);
            p.setDateRecord(d);
            String msg = getNotificationMessage(6, p);
            // Removing pending message 8 before re-posting it means a burst of online presences
            // leaves a single delayed message 8, fired 2000 ms after the last one.
            mHandler.removeMessages(8);
            showNotifycationOnStatusBar(
                    -2073947342, msg,
                    false, null);
            mHandler.sendEmptyMessageDelayed(
                    8, 2000);
            i.putExtra("state", true);
            i.putExtra("jid", user);
        } else {
            onLineUser = null;
            i.putExtra("state", false);
            i.putExtra("jid", user);
        }
        sendBroadcast(i);
    }

    /**
     * Synchronized because it reads and writes the going2ChatMain and tmpDateRecords state shared
     * with handler messages. isUIRequestEnterChatroom is reset at the end on every path except the
     * early returns below.
     */
    private synchronized void handleGetEnterChatRoomResultEvent(int type,
                                                                int code, DateRecords d) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                // Message 13 is de-duplicated so only one copy is ever queued.
                mHandler.removeMessages(13);
                mHandler.sendEmptyMessage(13);
                // 此处判断history用
                {
                    String jid = d.getJid();
                    if (!StringUtil.isEmpty(jid)) {
                        ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(d);
                        // This posts message 10086 delayed by 600000 ms, which is 10 minutes,
                        // after a history entry is inserted for a non-empty jid.
                        mHandler.sendEmptyMessageDelayed(10086, 600000);
                        int time = AccountManager.getSuccessDateTime();
                        // The first-date flag is set only while the stored success count is 0, and
                        // the count then becomes 1. Later successes never increment it here.
                        if (time == 0) {
                            AccountManager.setFirstDateState(true);
                            AccountManager.setSuccessDateTime(time + 1);
                        }
                    }
                }
                i.setAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
                i.putExtra("info", d);
                sendBroadcast(i);

                // The success broadcast has already gone out. A pending UI cancel consumes the
                // flag and skips the navigation below, and on this path isUIRequestEnterChatroom
                // is not reset.
                if (App.isUICancelEnterChatroomRequest) {
                    App.isUICancelEnterChatroomRequest = false;
                    return;
                }

                int len = App.myActivities.size();

                if (going2ChatMain || ChatActivity.getInstance() != null) {

                    // While a chat screen launch is pending, the record is parked in
                    // tmpDateRecords and the method returns. The inner check repeats the outer
                    // one, so this branch always returns.
                    if (going2ChatMain) {
                        tmpDateRecords = d;
                        if (going2ChatMain) {
                            return;
                        }
                    }

                    // This assumes myActivities is non-empty; with len 0, get(-1) throws. If
                    // ChatActivity is on top, message 25 is re-posted after 200 ms with the
                    // record, replacing any pending one.
                    if (!App.myActivities.get(len - 1).name
                            .equals("ChatActivity")) {
                        if (d.getJid() != null && d.getJid().length() > 0) {
                            DialogParam m = new DialogParam();
                            m.setDateRecord(d);
                            m.setDialogStyle(10);
                        }
                    } else {
                        mHandler.removeMessages(25);
                        android.os.Message msg = mHandler.obtainMessage(25);
                        msg.obj = d;
                        mHandler.sendMessageDelayed(msg, 200);
                    }

                } else {
                    // going2ChatMain is set before message 22 is posted. Any success result that
                    // arrives before it is cleared is parked in tmpDateRecords instead of
                    // navigating again.
                    if (isUIRequestEnterChatroom) {
                        going2ChatMain = true;
                        android.os.Message msg = mHandler
                                .obtainMessage(22);
                        msg.obj = d;
                        mHandler.sendMessage(msg);
                    } else {
                        if (d.getJid() != null && d.getJid().length() > 0) {
                            DialogParam m = new DialogParam();
                            m.setDateRecord(d);
                            m.setDialogStyle(10);
                        }
                    }

                }

                // This one-shot flag finishes the top activity only when it is neither
                // ChatActivity nor HomeActivity and a ChatActivity instance exists.
                if (isNeedDestroyCurrentActivity) {
                    isNeedDestroyCurrentActivity = false;
                    if (len > 0
                            && !App.myActivities.get(len - 1).name
                            .equals("ChatActivity")
                            && !App.myActivities.get(len - 1).name
                            .equals("HomeActivity"))
                        if (ChatActivity.getInstance() != null)
                            App.myActivities.get(len - 1).finish();
                }

                break;
            // All three failure codes broadcast the code and clear the UI cancel flag. 404 also
            // posts message 17, and 403 posts message 6 with the code in arg1.
            case 402:
            case 403:
            case 404:
                i.setAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);
                i.putExtra("code", code);
                sendBroadcast(i);
                App.isUICancelEnterChatroomRequest = false;
                if (code == 404) {
                    mHandler.sendEmptyMessage(17);
                    break;
                } else if (code == 403) {
                    android.os.Message msg = mHandler.obtainMessage(6);
                    msg.arg1 = code;
                    mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }

        isUIRequestEnterChatroom = false;

    }

    private void handleGetReceiveChatRoomUserListEvent(ArrayList<DateRecords> list, String totalUsers) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_CHATROOM);
        i.putExtra("list", list);
        i.putExtra("totalUsers", totalUsers);
        sendBroadcast(i);
    }

    private void handleGetSceneBgListEvent(ArrayList<SceneBackgroundResource> list) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SCENE_BACKGROUND_RESOURCE_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    public void handleGetSceneInfomationEvent(SceneInfo info) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SCENE_INFOMATION);
        i.putExtra("info", info);
        sendBroadcast(i);
    }

    public void handleGetAllSceneInfomationEvent(ArrayList<SceneInfo> list) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_ALL_SCENE_INFOMATION);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetSetDndResultEvent(String result) {
        App.sysSettings.setIsInDndState(result);
        AccountManager.saveSystemSettings(App.sysSettings);
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
        sendBroadcast(i);
        App.updateDatingTaskDnd(result);
    }

    /**
     * Any exception from removing the record is printed and ignored, so a null inviteingList does
     * not stop the broadcast. The next enter-chatroom success is treated as UI-requested only if
     * the dating screen is not hidden.
     */
    private void handleGetUserAcceptIniteRequestEvent(DateRecords d) {
        try {
            inviteingList.remove(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isUIRequestEnterChatroom = isDatingActivityHided ? false : true;
        Intent i = new Intent(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
        i.putExtra("user", d);
        sendBroadcast(i);

        // dialogState 5 means a dialog is showing that this handler asks to close.
        if (dialogState == 5) {
            Intent i1 = new Intent(Events.ACTION_REQUEST_FINISH_DIALOG);
            sendBroadcast(i1);
        }
    }

    private void handleGetUserRefuseInvitatiobEevent(String jid, String nick) {

        try {
            // Removal relies on DateRecords equality built from the jid alone, so the removed
            // entry is whichever one equals a record made from that jid.
            inviteingList.remove(new DateRecords(jid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent i = new Intent(Events.NOTIFY_UI_USER_REJECT_MY_INVITATION);
        i.putExtra("nick", nick);
        sendBroadcast(i);
        if (dialogState == 5) {
            Intent i1 = new Intent(Events.ACTION_REQUEST_FINISH_DIALOG);
            sendBroadcast(i1);
        }
        mHandler.sendEmptyMessage(4);
    }

    private void handleGetNewInvitationEvent(DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_NEW_DATE_INVITATION);
        i.putExtra("user", d);
        sendBroadcast(i);
    }

    private void handleGetUserListOnlineEvent(ArrayList<DateRecords> list, boolean hasMore) {
        Intent i = new Intent(
                Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_ONLINE);
        i.putExtra("list", list);
        i.putExtra("more", hasMore);
        sendBroadcast(i);
    }

    private void handleGetTipsEvent(ArrayList<String> list, boolean isCommon) {
        Intent i = new Intent();
        if (isCommon)
            i.setAction(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS);
        else
            i.setAction(Events.NOTIFY_UI_RECEIVE_THE_STRIKE_TIPS);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetAventureFindEvent(DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER);
        i.putExtra("user", d);
        sendBroadcast(i);
    }

    private void handleGetJobListEvent(ArrayList<Job> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_USER_JOB_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    /**
     * A null or empty list is ignored, so the cached list and the version are left unchanged. A
     * copy is cached in the field, and the parameter list is saved to the database on its own
     * thread.
     */
    private void handleGetPropsMallListResult(final ArrayList<Prop> propslist) {
        if (propslist == null || propslist.size() <= 0) {
            return;
        }
        this.propslist = new ArrayList<Prop>();
        this.propslist.addAll(propslist);
        new Thread() {
            public void run() {
                if (propslist != null && propslist.size() > 0) {
                    new Thread() {
                        public void run() {
                            super.run();
                            App.dbUtil.savePropsMallList(propslist);
                        }
                    }.start();
                    // The pending props version is promoted and persisted only after a non-empty
                    // list arrives. It is cleared once used, so a later list without a new version
                    // leaves App.propsVersion as it is. This runs off the main thread, and commit
                    // writes synchronously.
                    if (curPropsVersion != null) {
                        App.propsVersion = curPropsVersion;
                        curPropsVersion = null;
                        App.settings.edit()
                                .putString("propsVersion", App.propsVersion)
                                .commit();
                    }
                }
            }
        }.start();
    }

    private void handleGetCurrentBuyPropsInfoResult(
            ArrayList<Prop> propslist, Prop curProp, int propBuyCount,
            boolean canBuy) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO);
        i.putExtra("list", propslist);
        i.putExtra("curprop", curProp);
        i.putExtra("propBuyCount", propBuyCount);
        i.putExtra("canbuy", canBuy);
        sendBroadcast(i);
    }

    private void handleGetMyPropsResult(ArrayList<Prop> proplist,
                                        int propSubscribecount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        i.putExtra("list", proplist);
        i.putExtra("propSubscribecount", propSubscribecount);
        sendBroadcast(i);
    }

    private void handleGetPurchaseInfoListResult(ArrayList<Prop> proplist) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST);
        i.putExtra("list", proplist);
        sendBroadcast(i);
    }

    private void handledeletePurchaseInfoListResult(boolean bool) {
        Intent i = new Intent(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT);
        i.putExtra("bool", bool);
        sendBroadcast(i);
    }

    /**
     * Only non-empty fields overwrite the cached vcard values; the jindou value is stored as
     * yuanbao. Listeners are notified both by broadcast and through EventBus, but only when info
     * is non-null.
     */
    public void handleGetMyUpdatedInfo(MyUpdatedInfo info) {
        if (info != null) {
            if (!StringUtil.isEmpty(info.getMyGold())) {
                App.myVcard.setMyGold(info.getMyGold());
            }

            if (!StringUtil.isEmpty(info.getMyJindou())) {
                App.myVcard.setMyYuanbao(info.getMyJindou());
            }

            if (!StringUtil.isEmpty(info.getMyPoint())) {
                App.myVcard.setMyPoints(info.getMyPoint());
            }

            Intent i = new Intent(Events.NOTIFY_UI_GET_MY_INFOMATION);
            sendBroadcast(i);
            EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_UPDATE_LOCAL_MONEY_EVENT));
        }
    }

    public void handleReceiveGiftDetailInfoResult(Gifts gift) {

        ALLog.e("===============得到收到的礼物详情");
        Intent intent = new Intent(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        intent.putExtra("gift", gift);
        sendBroadcast(intent);

    }

    public void handleEffectivePropResult(boolean bool) {

        Intent intent = new Intent(Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT);
        intent.putExtra("bool", bool);
        sendBroadcast(intent);
    }

    /**
     * 处理，积分转账成功
     *
     * @param uid
     * @param points
     */
    public void handlePointsTransferSuccess(String uid, long points) {

        Intent intent = new Intent(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        intent.putExtra("success", true);
        intent.putExtra("uid", uid);
        intent.putExtra("points", points);

        sendBroadcast(intent);

    }

    /**
     * 处理，积分转账失败
     *
     * @param errCode
     */
    public void handlePointsTransferFailed(String errCode) {

        Intent intent = new Intent(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        intent.putExtra("success", false);
        intent.putExtra("errCode", errCode);

        sendBroadcast(intent);
    }

    /**
     * 获得奖励http请求Wrap
     *
     * @param type
     * @return
     */
    private GoldAwardHttpRqWrap getGoldAwardHttpRqWrap(String type) {

        GoldAwardHttpRqWrap data = new GoldAwardHttpRqWrap();
        data.setToken(App.myAccount.getToken());
        data.setUsername(App.myVcard.getJid());
        data.setType(type);
        if (type.equals("10002")) {
            int index = App.myVcard.getPhotos().size();
            data.setIndex(index);
        }

        return data;
    }
}
