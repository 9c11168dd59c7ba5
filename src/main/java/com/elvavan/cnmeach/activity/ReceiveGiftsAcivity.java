/*
 * Shows the gifts one user has received in a three-column grid, a paged ranking of who sent them,
 * and the viewer's own avatar, rank and spend, and also sends gifts chosen in the gift popup. Data
 * arrives asynchronously. onCreate broadcasts a gift-list request that the first receiver answers
 * into rList, and requestSendersRank asks the service for a rank page that
 * handlerGetGiftSenderRank appends to mSenders. A send goes through onSendGiftButtonClickCallback,
 * which checks the balance locally before broadcasting. Its outcome comes back to
 * sendGiftreceiver, which shows a toast or a low-balance dialog. Both receivers are registered in
 * onCreate and unregistered in onActivityFinished.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.GiftAdapter;
import com.elvavan.cnmeach.adapter.GiftRankAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ImageWorkerParams;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.RecyclerViewSpacesItemDecoration;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrera.lib.utils.ALLog;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class ReceiveGiftsAcivity extends TitleBarActivity implements ALPopWindowUtils.NewPopWindowCallback, GiftPopWindow.OnSendGiftButtonClickCallback {
    private String TAG = "ReceiveGiftsAcivity";
    /**
     * Backing list shared with GiftAdapter. The receiver replaces its contents in place with clear
     * and addAll, so the adapter keeps the same reference. Grid clicks index straight into it.
     */
    private ArrayList<Gifts> rList = new ArrayList<Gifts>();
    private RecyclerView rvGift;
    private GiftAdapter adapter = null;
    private ImageParam param = null;
    private boolean isMyGift = false;// 打开这个界面,是否为自己
    /**
     * Whose gifts are shown. It is copied from the "jid" intent extra and passed on in the
     * gift-list request, the rank request, detail screens and gift sends. It becomes null if the
     * extra is absent.
     */
    private String jid = "";
    /**
     * True only when the jid extra equals the logged-in user's jid. It selects adapter mode 1 (own
     * gifts) instead of mode 2.
     */
    private boolean IS_MY_GIFT = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setContentView(R.layout.recieve_gifts);
        // 注册广播
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
        // One receiver covers the list reply, the picture download results and the gift detail
        // reply.
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        // Both receivers are registered before any request is broadcast below, so a fast reply
        // still finds a listener.
        registerReceiver(receiver, filter);
        initRegisterReceiver();
        String myJid = App.myVcard.getJid();
        ALLog.e("my Jid  " + myJid);
        jid = getIntent().getStringExtra("jid");
        // The null check comes first, so equals only runs on a jid that was actually supplied. A
        // missing extra leaves IS_MY_GIFT false.
        if (jid == null) {
            isMyGift = true;
        } else if (jid.equals(App.myVcard.getJid())) {
            IS_MY_GIFT = true;
        }
        // Paired with destroyBitmapDrawable in onDestroy.
        loadBitmapDrawable();
        // initView has to run before the rank request, because the rank handler and the receivers
        // touch senders_list, the footer and the adapters it creates.
        initView();
        requestSendersRank();
        // When sending is disabled, no gift-list request goes out and no progress indicator is
        // shown, so the grid stays empty.
        if (App.isSendDataEnable()) {
            Intent gIntent = new Intent(Events.ACTION_REQUEST_USER_GIFT_LIST);
            gIntent.putExtra("jid", jid);
            sendBroadcast(gIntent);
            showLoadingProgress();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private RelativeLayout rlEmpty;

    private ListView senders_list;
    /**
     * Handles the gift-list, gift-detail and picture-download broadcasts registered in onCreate.
     * Every action ends with a grid refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A non-empty list replaces rList wholesale. An empty list hides the grid and
                // shows the empty-state layout instead.
                if (action.equals(Events.NOTIFY_UI_GET_USER_GIFTS_LIST)) {
                    dismissLoadingProgress();
                    ArrayList<Gifts> tempList = new ArrayList<Gifts>();
                    tempList = (ArrayList<Gifts>) intent.getSerializableExtra("list");
                    if (tempList.size() > 0) {
                        // Sets the inherited isDataReceive flag, which records that gift data has
                        // arrived.
                        isDataReceive = true;
                        rList.clear();
                        rList.addAll(tempList);
                    } else {
                        goneView(rvGift);
                        showView(rlEmpty);
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO)) {
                    Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                    if (gift != null) {
                        // The description goes into the popup's static text view only while that
                        // view exists, meaning the gift popup is open.
                        if (GiftPopWindow.new_receiver_data != null) {
                            GiftPopWindow.new_receiver_data
                                    .setText(gift.getDesc());
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
                    String path = intent.getStringExtra("path");
                    String fileId = intent.getStringExtra("fileid");
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {

                }
                // Runs after any of the four actions, so the grid always redraws from rList's
                // current contents.
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Senders shown in the rank list, grown one page at a time. Its size is the start index of the
     * next page request.
     */
    private ArrayList<User> mSenders = new ArrayList<User>();
    /**
     * Footer holding the "more" button. It is visible only while the last rank reply reported more
     * pages.
     */
    private View recordfootview;
    private Button game_record_get_more_btn;
    /**
     * Bounds of the last rank page requested. Both are recomputed from mSenders on every request.
     */
    private int startIndex = 0;
    private int endIndex = 9;
    private final int REQUEST_PER_TIME = 9;
    /**
     * Blocks overlapping rank requests. It is set when a request goes out and cleared when the
     * reply arrives.
     */
    private boolean isRequesting = false;
    private ImageView myIcon;
    private TextView myNick;
    private TextView myRank;
    private TextView myConsume;
    private GiftRankAdapter mSendersAdapter;
    private ImageView ivBack;

    private void initView() {
        rvGift = (RecyclerView) findViewById(R.id.gridview);
        // Three columns per row, built on NoHttp's application context rather than this activity.
        rvGift.setLayoutManager(new GridLayoutManager(NoHttp.getContext(), 3));
        //构造适配器并且把数据源设置进去
        adapter = new GiftAdapter(R.layout.item_gift, rList, IS_MY_GIFT ? 1 : 2);
        // Mode 1 lays items out for the owner's own gifts, and mode 2 for someone else's.
        rvGift.setAdapter(adapter);
        rvGift.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the detail screen for the tapped gift. The jid is added only when
                // non-empty, so viewing your own list without a jid passes none.
                Gifts gifts = rList.get(i);
                Intent intent = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), ReceiveGiftDetailInfoActivity.class);
                intent.putExtra("gift", gifts);
                if (!TextUtils.isEmpty(jid)) {
                    intent.putExtra("jid", jid);
                }
                startActivity(intent);
            }
        });
        rvGift.addItemDecoration(new RecyclerViewSpacesItemDecoration(-5, -5, 10, 10));
        rlEmpty = (RelativeLayout) findViewById(R.id.ll_empty);
        senders_list = (ListView) findViewById(R.id.senders_list);
        senders_list.setOnItemClickListener(mSendersItemClickListener);
        senders_list.setCacheColorHint(Color.TRANSPARENT);

        // ListView footers are added before setAdapter, which older Android versions require.
        senders_list.addFooterView(initRecordFootView());
        mSendersAdapter = new GiftRankAdapter(this, mSenders);
        senders_list.setAdapter(mSendersAdapter);

        // These views show the viewer's own avatar, nickname, rank and spend above the rank list.
        myIcon = (ImageView) findViewById(cn.sh.R.id.image);
        myNick = (TextView) findViewById(cn.sh.R.id.title);
        myRank = (TextView) findViewById(R.id.itemCount);
        myConsume = (TextView) findViewById(R.id.subtitle);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Avatar and nickname are filled now. Rank and spend wait for the first rank reply, via
        // setMyRankInfo.
        setMyInfo();
    }

    /**
     * Each unregister has its own try block, so if the first receiver throws (for example because
     * it is not registered) the second is still removed.
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(sendGiftreceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what loadBitmapDrawable loaded in onCreate.
        destroyBitmapDrawable();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void iwCallback(ImageWorkerParams params) {
    }

    private AdapterView.OnItemClickListener mSendersItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long itemid) {
            // The footer row sits at position mSenders.size(), so taps on it (and any position
            // past the data) are ignored here.
            if (position >= mSenders.size()) {
                return;
            }
            User u = mSenders.get(position);
            if (u.getJid().equals(App.myVcard.getJid())) {

            }
        }
    };

    @Override
    public void onPopWindowClosed() {
    }

    /**
     * Inflated without a parent, because ListView attaches it as a footer. The button loads the
     * next rank page. The footer starts hidden until a reply reports more pages.
     */
    private View initRecordFootView() {
        recordfootview = LayoutInflater.from(this).inflate(
                R.layout.settings_button_morebg_layout, null);
        game_record_get_more_btn = (Button) recordfootview
                .findViewById(R.id.get_more_btn);
        game_record_get_more_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestSendersRank();
            }
        });
        goneView(recordfootview);
        return recordfootview;
    }

    /**
     * Requests the next rank page. It does nothing while a request is in flight, when sending is
     * disabled, or when the service adapter is null; in those cases isRequesting stays false, so a
     * later tap can retry. Example: the first call asks for 0 to 9; once 9 senders are loaded, the
     * next asks for 9 to 18.
     */
    private void requestSendersRank() {
        if (!isRequesting) {
            if (App.isSendDataEnable() && TalreraService.adapter != null) {
                isRequesting = true;
                showLoadingProgress();
                startIndex = mSenders.size();
                endIndex = startIndex + REQUEST_PER_TIME;
                TalreraService.adapter.xmppRequestGiftSendersRank(jid, startIndex, endIndex);
            }
        }
    }

    /**
     * Rank reply from the service. It clears the in-flight flag and the spinner first, for any
     * result. Only response code 0 changes the list, footer or rank header; any other code leaves
     * the screen as it was.
     */
    @Override
    public void handlerGetGiftSenderRank(ALXmppEvent event) {
        isRequesting = false;
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            ArrayList<User> tmp = (ArrayList<User>) event.getData();
            boolean hasMore = event.getBoolean();
            if (tmp != null && tmp.size() > 0) {
                // Appends the new page, reveals the list if it was hidden, and refreshes the
                // adapter.
                mSenders.addAll(tmp);
                if (mSenders.size() != 0) {
                    if (senders_list.getVisibility() == View.GONE) {
                        showView(senders_list);
                    }
                    mSendersAdapter.notifyDataSetChanged();
                }
            }
            // When there are still no senders after this reply, the list is replaced by a prompt
            // whose button opens SendGiftActivity for this jid and closes this screen.
            if (mSenders.size() == 0) {
                // 无送礼者时隐藏列表 显示送礼标签
                goneView(senders_list);
                findViewById(R.id.no_gift2).setVisibility(View.VISIBLE);
                showText(R.id.no_dating_tv1, R.string.TxtSendGiftRequst1);
                hideView(R.id.no_dating_tv2);
                showView(R.id.send_gift);
                setViewOnclickListener(R.id.send_gift, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(ReceiveGiftsAcivity.this, SendGiftActivity.class);
                        User u = new User();
                        u.setJid(jid);
                        intent.putExtra("user", u);
                        startMyActivity(intent);
                        finish();
                    }
                });
            }
            // The server's hasMore flag alone decides whether the "more" footer is offered.
            if (hasMore) {
                showView(recordfootview);
            } else {
                goneView(recordfootview);
            }
            // strData1 carries the viewer's gift spend and intData carries the viewer's rank.
            setMyRankInfo(event.getStrData1(), event.getIntData());
        }
    }

    /**
     * 送礼操作
     */
    // 送礼的params
    private final int SEND_GIFT_FAILED_CAUSE_NO_YUANBAO = 602;
    /**
     * Failure codes compared against the "code" extra of a failed-send broadcast. 601 and 602 are
     * also chosen locally when the balance check fails before sending.
     */
    private final int SEND_GIFT_FAILED_CAUSE_NO_COIN = 601;
    private final int SEND_GIFT_FAILED_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME = 608;
    //私有群
    private final int SEND_GIFT_FAILED_CAUSE_ORG_MEMBER_ONLY = 611;
    /**
     * Organisation-restricted gift failures. Each shows its own centred toast with the code
     * appended.
     */
    private final int SEND_GIFT_FAILED_CAUSE_ORG_MASTER_ONLY = 612;
    private long myBalance = -1;
    /**
     * Price of the last gift the user tried to send, as a decimal string. It is written in
     * onSendGiftButtonClickCallback and read by both shortfall calculations for the dialog text.
     */
    private String giftprice = "0";

    /**
     * Shortfall shown in the coded low-balance dialog. giftprice is parsed only when it is
     * non-empty and all digits, so a value such as "-5" yields 0. MyBalanceUtils supplies the gold
     * or jindou difference, and the absolute value is returned. giftprice is only ever written
     * from an int, so the parse stays in int range.
     */
    public long getGoiddifference(boolean isYuanbao) {
        long difference = 0;
        if (giftprice != null && giftprice.length() > 0
                && giftprice.matches("\\d*")) {
            int price = Integer.parseInt(giftprice);
            if (isYuanbao == false) {
                difference = MyBalanceUtils.getDiference(price);
            } else {
                difference = MyBalanceUtils.myJindouDiference(price);
            }
        }
        return Math.abs(difference);
    }

    /**
     * Shortfall for the no-argument dialog, taken as price minus myBalance, or the whole price
     * when the balance is 0. Example: price "50" with a balance of 30 gives 20.
     */
    public int getGoiddifference() {
        int difference = 0;
        if (giftprice != null && giftprice.length() > 0
                && giftprice.matches("\\d*")) {
            int price = Integer.parseInt(giftprice);
            if (myBalance != 0) {
                difference = (int) (price - myBalance);
            } else {
                difference = price;
            }

        }
        return difference;
    }

    /**
     * Low-balance dialog for a coded failure. Only 602 switches to the yuanbao wording and the
     * jindou shortfall; any other code uses the general text with the gold shortfall, inserted
     * through String.format.
     */
    private void showsendgiftfailnomoneyDialog(int code) {
        boolean isYuanbao = false;
        String msg = getResources().getString(
                R.string.chat_main_sendgift_fail_nomoney_tips);
        if (code == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
            msg = getResources().getString(
                    R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanbao = true;
        }
        msg = String.format(msg, "" + getGoiddifference(isYuanbao));
        // The old-style dialog gets an explicit cancel button on the right. The new creator only
        // has its left button wired.
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
                    getResources()
                            .getString(
                                    R.string.chat_main_sendgift_fiall_dilog_title),
                    msg, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });

            // The left button closes the dialog and opens the wallet screen, so the user can top
            // up.
            dialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    Intent intent = new Intent(ReceiveGiftsAcivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            mDialogCreator.setMessage(msg);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    mDialogCreator.dismissDialog();
                    Intent intent = new Intent(ReceiveGiftsAcivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            mDialogCreator.showDialog();
        }
    }

    /**
     * Called when the popup's send button is pressed. checked is the "announce site-wide" option,
     * recorded in analytics together with the gift id and whether the gift is free.
     */
    @Override
    public void onSendGiftButtonClickCallback(Gifts gift, boolean checked) {
        if (gift != null) {
            UmengUtils.markEvent(this, "SEND_GIFT", new String[]{"礼物ID", "是否免费", "是否全站通告"}, new String[]{gift.getId(), "free".equals(gift.getType()) ? "是" : "否", checked ? "是" : "否"});
            if (App.isSendDataEnable()) {
                // Custom gifts are refused here with a toast, before any price or balance work.
                if (gift.isCustomGift()) {
                    Toast.makeText(this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
                } else {
                    // An empty target jid shows the same toast and sends nothing.
                    User mSendToUser = new User(jid);
                    try {
                        if (mSendToUser == null
                                || TextUtils.isEmpty(mSendToUser.getJid())) {
                            Toast.makeText(this,
                                    R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 计算价格
                            int price = 0;
                            // The price for the current user is tried first. If it is not a
                            // number, the list price is used; if that also fails, the outer catch
                            // ends the send silently.
                            try {
                                price = Integer.parseInt(gift
                                        .getPriceOf(App.myVcard));
                            } catch (NumberFormatException e) {
                                price = Integer.parseInt(gift.getPrice());
                            }
                            giftprice = "" + price;
                            boolean isMoneyEnough = true;
                            int error = SEND_GIFT_FAILED_CAUSE_NO_COIN;
                            // The gift's currency decides both the balance check and the error
                            // code to report: jindou with 602 for yuanbao gifts, gold with 601 for
                            // everything else.
                            if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                                error = SEND_GIFT_FAILED_CAUSE_NO_YUANBAO;
                                isMoneyEnough = MyBalanceUtils.myJindouEnough(price);
                            } else {
                                error = SEND_GIFT_FAILED_CAUSE_NO_COIN;
                                isMoneyEnough = MyBalanceUtils.myGoldEnough(price);
                            }
                            // With enough balance the gift request is broadcast and the recharge
                            // package list is refreshed as well. The spinner shown here is
                            // dismissed by sendGiftreceiver. Without enough balance the dialog
                            // opens locally and the server is never contacted.
                            if (isMoneyEnough) {
                                Intent intent = new Intent();
                                intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                                intent.putExtra("id", gift.getId());
                                intent.putExtra("jid", mSendToUser.getJid());
                                intent.putExtra("notice", checked);
                                sendBroadcast(intent);
                                sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                                showLoadingProgress();
                            } else {
                                showsendgiftfailnomoneyDialog(error);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Listens for six actions, but only the give-success, give-fail and limit-count actions have
     * their own handling. For the other three, the receiver only dismisses the progress indicator.
     */
    private void initRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
        filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
        filter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
        registerReceiver(sendGiftreceiver, filter);
    }

    private BroadcastReceiver sendGiftreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Dismissed before any branch, so a send's spinner ends whatever the reply is.
                dismissLoadingProgress();
                if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {// 送礼成功
                    Gifts g = (Gifts) intent.getSerializableExtra("gift");
                    // The currency label defaults to the silver-ingot string and switches only for
                    // yuanbao. The toast then reads: sent, gift name, consumed, cost, label.
                    String moneyType = intent.getStringExtra("moneytype");
                    String typeString = ReceiveGiftsAcivity.this
                            .getString(R.string.silver_ingots);
                    if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                        typeString = ReceiveGiftsAcivity.this
                                .getString(R.string.string_yuanbao);
                    }
                    if (g != null) {
                        String base = ReceiveGiftsAcivity.this
                                .getString(R.string.string_send_successfully)
                                + g.getName()
                                + ReceiveGiftsAcivity.this
                                .getString(R.string.string_consume)
                                + g.getCost() + typeString;
                        MyToastUtil
                                .getInstance()
                                .showCustomToastOnCenter(
                                        base);
                    }
                    sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {// 送礼失败
                    // A missing code defaults to 0 and is ignored. Example: code 612 shows the
                    // organisation-master-only text followed by "612". Code 405 uses the
                    // no-argument dialog, and 601 and 602 use the coded one.
                    int code = intent.getIntExtra("code", 0);
                    if (code != 0) {
                        if (code == 404) {
                            MyToastUtil
                                    .getInstance()
                                    .showToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.chat_main_sendgift_fail_noline_tips)
                                                    + code);
                        } else if (code == 405) {
                            showsendgiftfailnomoneyDialog();
                        } else if (code == 406) {
                            MyToastUtil
                                    .getInstance()
                                    .showToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_send_gift_fail_406)
                                                    + code);
                        } else if (code == 407) {
                            MyToastUtil
                                    .getInstance()
                                    .showToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_send_gift_fail_407)
                                                    + code);
                        } else if (code == 821) {
                            MyToastUtil
                                    .getInstance()
                                    .showToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_gifttimer_receiver_error_821)
                                                    + code);
                        } else if (code == SEND_GIFT_FAILED_CAUSE_NO_COIN) {
                            showsendgiftfailnomoneyDialog(code);
                        } else if (code == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
                            showsendgiftfailnomoneyDialog(code);
                        } else if (code == SEND_GIFT_FAILED_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME) {
                            MyToastUtil
                                    .getInstance()
                                    .showCenterToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_buy_mingren_gift_fail)
                                                    + code);
                        } else if (code == SEND_GIFT_FAILED_CAUSE_ORG_MEMBER_ONLY) {
                            MyToastUtil
                                    .getInstance()
                                    .showCenterToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_send_gift_fail_cause_org_member_only)
                                                    + code);
                        } else if (code == SEND_GIFT_FAILED_CAUSE_ORG_MASTER_ONLY) {
                            MyToastUtil
                                    .getInstance()
                                    .showCenterToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_send_gift_fail_cause_org_master_only)
                                                    + code);
                        } else {
                            MyToastUtil
                                    .getInstance()
                                    .showCenterToastOnCenter(
                                            ReceiveGiftsAcivity.this
                                                    .getString(R.string.string_send_gift_fail)
                                                    + code);
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)) {
                    // Applies only when the id matches the gift currently selected in the popup.
                    // The remainder is updated and the button is re-enabled when the count is
                    // positive; this handler never disables it.
                    String giftId = intent.getStringExtra("id");
                    int count = intent.getIntExtra("PAGE_SIZE", 0);
                    if (!TextUtils.isEmpty(giftId)
                            && GiftPopWindow.curSendGifts != null
                            && !TextUtils.isEmpty(GiftPopWindow.curSendGifts
                            .getId())
                            && GiftPopWindow.curSendGifts.getId().equals(giftId)) {
                        GiftPopWindow.updateLimitGiftsRemainder("" + count);
                        if (count > 0) {
                            GiftPopWindow.button_layout.setEnabled(true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Variant used for code 405. It always uses the general wording and the price-minus-balance
     * shortfall, with the same buttons as the coded version.
     */
    private void showsendgiftfailnomoneyDialog() {
        String msg = getResources().getString(
                R.string.chat_main_sendgift_fail_nomoney_tips);
        msg = String.format(msg, "" + getGoiddifference());
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
                    getResources()
                            .getString(
                                    R.string.chat_main_sendgift_fiall_dilog_title),
                    msg, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });

            dialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    Intent intent = new Intent(ReceiveGiftsAcivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setMessage(msg);
            mDialogCreator
                    .setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            mDialogCreator.dismissDialog();
                            Intent intent = new Intent(ReceiveGiftsAcivity.this, MyWallet.class);
                            startMyActivity(intent);
                        }
                    });
            mDialogCreator.showDialog();
        }
    }

    private void setMyInfo() {
        // The avatar's file id is reduced to its bare form, then prefixed with the download base
        // URL before asynchronous loading.
        String fileid = App.myVcard.getAvatar();
        fileid = App.getBareFileId(fileid);
        fileid = getDownloadUrl(false) + fileid;
        ImageLoaderUtil.getInstance().loadImage(fileid, myIcon);
        myNick.setText(App.myVcard.getNick());
    }

    /**
     * The spend string is formatted into the cost label. A rank above 100, or -1, shows as "100+".
     * Example: 37 shows "37" and 150 shows "100+", while 0 and other negatives are shown as they
     * are.
     */
    private void setMyRankInfo(String giftGold, int rank) {
        myConsume.setText(getString(R.string.TxtGiftRankCost, giftGold));
        String rankStr = "" + rank;
        if (rank > 100 || rank == -1) {
            rankStr = "100+";
        }
        myRank.setText(rankStr);
    }

}
