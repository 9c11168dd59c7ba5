/*
 * Shows a user's received gifts and a ranking of gift senders, and lets the viewer send gifts from
 * the list. onCreate registers two receivers, reads the "jid" extra, decodes drawables, builds the
 * views and broadcasts a gift-list request. GiftListReceiver and ActionReceiver then update
 * package-visible fields such as giftList, giftListView and layoutContainer. Rank pages are
 * requested by requestMoreGifts and arrive in onGiftSenderRank. Sending a gift goes through
 * onSendGiftButtonClickCallback, which stores the price in balanceText for the shortage dialogs,
 * then either broadcasts the send request or opens a dialog.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.adapter.GiftRankAdapter;
import com.elvavan.cnmeach.adapter.RecieveGiftsAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.UmengUtils;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class RecieveGiftsAcivity extends TitleBarActivity implements ALPopWindowUtils.NewPopWindowCallback, GiftPopWindow.OnSendGiftButtonClickCallback {
    /**
     * Used as the activity registration tag, the adapter recycle tag, the avatar load tag and the
     * bitmap-cache trim tag, so all four share one key.
     */
    private String logTag3 = "RecieveGiftsAcivity";
    RelativeLayout layoutContainer;
    private AutoBgButton backButton;
    ListView giftListView;
    private ListView rankListView;
    /**
     * The adapter keeps this exact instance; GiftListReceiver refills it in place instead of
     * replacing it.
     */
    ArrayList giftList = new ArrayList();

    RecieveGiftsAdapter giftAdapter = null;

    private BitmapDrawable giftBgDrawable;
    private BitmapDrawable giftBorderDrawable;
    private BitmapDrawable giftIconDrawable;
    private BitmapDrawable giftShadowDrawable;
    private BitmapDrawable giftHighlightDrawable;
    private ImageParam imageParam = null;

    boolean jidMissing = false;

    /**
     * Overwritten in onCreate with the "jid" extra, which may be null; a null value is passed on
     * unchanged to the adapter and to the requests.
     */
    String targetJid = "";
    /**
     * True only when the target jid equals the signed-in user's jid; initViews then turns on gift
     * details in the adapter.
     */
    private boolean isSelf = false;

    /**
     * Rank rows are only appended, so its size is the offset of the next page.
     */
    ArrayList rankList = new ArrayList();
    private View footerView;
    private Button loadMoreButton;
    private RelativeLayout loadMoreLayout;
    private TextView hintView;
    private TextView countView;
    private TextView nameView;
    private NetworkedCacheableImageView avatarView;
    private GiftRankAdapter rankAdapter;
    private BroadcastReceiver giftReceiver = new GiftListReceiver(this);
    /**
     * Both values are recomputed on each request, and rankLimit is an end index rather than a
     * count: with 18 rows loaded, offset is 18 and limit is 27.
     */
    private int rankOffset = 0;
    private int rankLimit = 9;
    private final int pageSize = 9;
    /**
     * Blocks overlapping rank requests; onGiftSenderRank clears it before looking at the response
     * code.
     */
    private boolean loading = false;

    // 处理礼物排行榜点击
    private AdapterView.OnItemClickListener rankItemClickListener = new RankItemClickListener(this);

    /**
     * These codes match the SEND_GIFT_FAILED codes handled in ActionReceiver. 602 also selects the
     * coin wording in showShortageDialog.
     */
    private final int codeCoinShortage = 602;
    private final int codeDiamondShortage = 601;
    private final int codeGiftSoldOut = 608;
    private final int codeGiftLimit = 611;
    private final int codeGiftError = 612;
    /**
     * Starts at -1. getShortageAmount subtracts it from the price unless it is 0, so the
     * default adds 1 to the price.
     */
    private long baseBalance = -1;
    /**
     * Price of the last gift the user tried to send, kept as text. onSendGiftButtonClickCallback
     * updates it before the shortage dialogs read it.
     */
    private String balanceText = "0";
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideMode(SligConfig.NON);
        setRightHidden(true);
        setRightUsesImage(false);
        setTitleRes(R.string.str_gift_recieve_key_my_gift);
        App.registerActivity(this, logTag3);
        addCustomLeftView(R.layout.back_button_gift_layout);

        // 注册广播接收器
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
        filter.addAction(Events.NOTIFY_UI_USE_GIFT_SUCCESS);
        // Both receivers are registered before the gift-list request is broadcast at the end of
        // onCreate, so they are already listening when the reply comes.
        registerReceiver(giftReceiver, filter);
        registerActionReceiver();

        ALlog.logError("my Jid  " + App.myVcard.getJid());
        String theJid = getIntent().getStringExtra("jid");
        targetJid = theJid;
        // Three cases: no jid sets jidMissing, the user's own jid sets isSelf, and any other jid
        // sets neither flag.
        if (targetJid == null) {
            jidMissing = true;
        } else if (targetJid.equals(App.myVcard.getJid())) {
            isSelf = true;
        }
        // The drawables must be loaded before initViews hands them to the adapter. If the
        // order is reversed, the adapter gets nulls.
        onPreload();
        initViews();

        // When sending data is disabled, no request is sent and no progress is shown, so the list
        // stays empty.
        if (App.isSendDataEnable()) {
            Intent getAll = new Intent(Events.ACTION_REQUEST_USER_GIFT_LIST);
            getAll.putExtra("jid", targetJid);
            sendBroadcast(getAll);

            // GiftListReceiver hides this progress when NOTIFY_UI_GET_USER_GIFTS_LIST arrives.
            showProgress();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                Intent intent = new Intent();
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
                // the task, this one included, instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(RecieveGiftsAcivity.this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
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
    public void onFinishActivity() {
        super.onFinishActivity();
        // Each unregister has its own try, so if the first one throws (for example because that
        // receiver is no longer registered), the second still runs.
        try {
            unregisterReceiver(giftReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the five preloaded drawables, then drops the adapter and trims the bitmap cache
        // with the same tag the adapter and avatar load were given.
        onPostLoad();
        if (giftAdapter != null) {
            giftAdapter.clear();
            giftAdapter = null;
        }
        App.getApplication(this).getBitmapCache().trimMemory(true, logTag3);
    }

    @Override
    public void onPreload() {
        super.onPreload();
        giftBgDrawable = new BitmapDrawable(getResources(), BitmapUtil.decodeResource(this, R.drawable.gift_grid_item_bg));
        giftBorderDrawable = new BitmapDrawable(getResources(), BitmapUtil.decodeResource(this, R.drawable.gift_grid_item_other_bg));
        giftIconDrawable = new BitmapDrawable(getResources(), BitmapUtil.decodeResource(this, R.drawable.gift_default));
        giftShadowDrawable = new BitmapDrawable(getResources(), BitmapUtil.decodeResource(this, R.drawable.shadow_for_pic));
        // Shadow and highlight come from two separate decodes of the same shadow_for_pic resource,
        // and each is recycled on its own in onPostLoad.
        giftHighlightDrawable = new BitmapDrawable(getResources(), BitmapUtil.decodeResource(this, R.drawable.shadow_for_pic));
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
        RecycleBitmapUtils.recycle(giftBgDrawable);
        RecycleBitmapUtils.recycle(giftBorderDrawable);
        RecycleBitmapUtils.recycle(giftIconDrawable);
        RecycleBitmapUtils.recycle(giftShadowDrawable);
        RecycleBitmapUtils.recycle(giftHighlightDrawable);
    }

    private void initViews() {
        giftListView = (ListView) findViewById(R.id.gift_while_recieved);
        giftAdapter = new RecieveGiftsAdapter(this, giftList, this);
        giftAdapter.setSendGiftButtonClickCallback(this);
        if (isSelf) {
            giftAdapter.setCheckGiftDetail(true);
        }
        giftAdapter.setBitmapDrawable(giftBgDrawable, giftBorderDrawable, giftIconDrawable, giftShadowDrawable, giftHighlightDrawable);
        giftAdapter.setRecyleTag(logTag3);
        giftAdapter.setJid(targetJid);
        // imageParam is still null here, because nothing in this class assigns it.
        giftAdapter.setImageWorkerParams(imageParam);
        giftListView.setAdapter(giftAdapter);
        attachScrollListener(giftListView);

        layoutContainer = (RelativeLayout) findViewById(R.id.rl_gift_recieve_container);
        backButton = (AutoBgButton) findViewById(R.id.backButton);
        rankListView = (ListView) findViewById(R.id.lv_rank_list);
        rankListView.setOnItemClickListener(rankItemClickListener);
        backButton.setOnClickListener(this);
        rankListView.setCacheColorHint(Color.TRANSPARENT);
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        rankListView.addFooterView(createRankFooter());
        rankAdapter = new GiftRankAdapter(this, rankList);
        rankListView.setAdapter(rankAdapter);
        avatarView = (NetworkedCacheableImageView) findViewById(R.id.head_image);
        nameView = (TextView) findViewById(R.id.nickname_tag);
        countView = (TextView) findViewById(R.id.gift_count);
        hintView = (TextView) findViewById(R.id.tv_hint);
        // The header always shows the signed-in user's avatar and nickname, whatever targetJid is.
        refreshHeader();
    }

    @Override
    public void onPopWindowClosed() {
    }

    private View createRankFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footviewgiftrank, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.bt_load_more_messages);
        loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loading_view);
        loadMoreButton.setOnClickListener(new LoadMoreListener(this));
        // The footer starts hidden; onGiftSenderRank shows it only when a response reports more
        // rows.
        hideView(footerView);
        return footerView;
    }

    final void requestMoreGifts() {
        // All three conditions must hold; otherwise the click is dropped without any progress or
        // message.
        if (!loading && App.isSendDataEnable() && TalreraService.instance != null) {
            loading = true;
            showProgress();
            // The offset equals the rows already loaded: with 9 rows, the request asks for offset
            // 9 and limit 18.
            rankOffset = rankList.size();
            rankLimit = rankOffset + pageSize;
            TalreraService.adapter.xmppRequestGiftSendersRank(targetJid, rankOffset, rankLimit);
        }
    }

    @Override
    public void onGiftSenderRank(ALXmppEvent event) {
        // Cleared before the code check, so a failed response still allows another load-more
        // click.
        loading = false;
        hideProgress();
        int code = event.getResponseCode();
        // A nonzero code leaves the list, footer and counts as they were.
        if (code == 0) {
            ArrayList newItems = (ArrayList) event.getData();
            boolean hasMore = event.getBoolean();
            if (newItems != null && newItems.size() > 0) {
                rankList.addAll(newItems);
                if (rankList.size() != 0) {
                    if (rankListView.getVisibility() == View.GONE) {
                        showView(rankListView);
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            }
            // The empty state appears only when no row has ever loaded, and its button is wired to
            // RankEmptyListener.
            if (rankList.size() == 0) {
                hideView(rankListView);
                findViewById(R.id.ll_empty_view).setVisibility(View.VISIBLE);
                setTextResById(R.id.tv_rank_empty_view, R.string.str_gift_empty_share_gift);
                goneViewById(R.id.iv_rank_empty_view);
                showViewById(R.id.btn_rank_empty_open);
                setClickListenerById(R.id.btn_rank_empty_open, new RankEmptyListener(this));
            }
            // Footer visibility follows each response's flag, so the last page hides the load-more
            // button.
            if (hasMore) {
                showView(footerView);
            } else {
                hideView(footerView);
            }
            // getStrData1 becomes the hint text and getIntData the displayed count.
            String backCount = event.getStrData1();
            int userCount = event.getIntData();
            updateCount(backCount, userCount);
        }
    }

    public long getBalanceCost(boolean usingDiamond) {
        long t = 0;
        // Precondition: balanceText must be a non-empty string of digits that fits in an int;
        // other text returns 0, and a longer digit string makes parseInt throw.
        if (this.balanceText != null && this.balanceText.length() > 0
                && this.balanceText.matches("\\d*")) {
            int z = Integer.parseInt(this.balanceText);

            // false selects MyBalanceUtils.myGoldDiference and true selects myJindouDiference;
            // showShortageDialog passes true only for code 602.
            if (!usingDiamond) {
                t = MyBalanceUtils.myGoldDiference(z);
            } else {
                t = MyBalanceUtils.myJindouDiference(z);
            }

        }
        // Taking the absolute value makes the result independent of the sign MyBalanceUtils
        // returns: both -30 and 30 become 30.
        return Math.abs(t);
    }

    public int getShortageAmount() {
        int y = 0;

        if (this.balanceText != null && this.balanceText.length() > 0
                && this.balanceText.matches("\\d*")) {
            y = Integer.parseInt(this.balanceText);
            // Compound assignment narrows the long result back to int. Non-numeric balanceText
            // skips the subtraction and returns 0; nothing in this class reassigns baseBalance.
            if (this.baseBalance != 0) {
                y -= this.baseBalance;
            }
        }
        return y;
    }

    void showShortageDialog(int id) {
        boolean usingDiamond = false;
        // Every id other than 602, including 601, keeps this template together with
        // getBalanceCost(false).
        String template = getResources().getString(R.string.str_gift_free_gift_exchange_toast_contant);


        if (id == codeCoinShortage) {
            usingDiamond = true;
            template = getResources().getString(R.string.str_gift_coin_exchange_toast_contant);
        }
        String contant
                = String.format(template, getBalanceCost(usingDiamond));
        // App.isUseNewDialog selects the implementation: a legacy two-key AlertDialogUtil with
        // cancel and wallet listeners, or a one-key AlertDialogCreator whose only key opens the
        // wallet.
        if (!App.isUseNewDialog) {
            AlertDialogUtil alertDialog =
                    new AlertDialogUtil(RecieveGiftsAcivity.this, false, false,
                            getResources().getString(R.string.str_gift_out_of_groupchannel),
                            contant, null);
            alertDialog.setPostiveButtonName(getString(R.string.str_wallet_recharge));
            alertDialog.setIcon(BitmapUtil.decodeResource(this, R.drawable.icon));
            alertDialog.setRightKeyListener(new CancelDialogListener(this, alertDialog));
            alertDialog.setLeftKeyListener(new WalletDialogListener(this, alertDialog));
            alertDialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setMessage(contant);
            creator.setTitle(getString(R.string.str_gift_out_of_groupchannel));
            creator.setCenterKeyListener(new WalletCreatorListener(this, creator));
            creator.showDialog();
        }

    }

    @Override
    public void onSendGiftButtonClickCallback(Gifts gift, boolean notice) {
        // A null gift does nothing at all, not even the statistics event.
        if (gift != null) {
            // Umeng 礼物消费统计
            UmengUtils.markEvent(this,
                    "SEND_GIFT",
                    new String[]{"礼物ID", "是否免费", "是否全站通告"},
                    new String[]{gift.getId(), "free".equals(gift.getType()) ? "是" : "否", notice ? "是" : "否"});
            if (App.isSendDataEnable()) {
                // Custom gifts are refused with a failure toast and never reach the balance check.
                if (gift.isCustomGift()) {
                    Toast.makeText(this, R.string.str_gift_exchange_toast_error_fail,
                            Toast.LENGTH_SHORT).show();
                } else {
                    User user = new User(targetJid);
                    try {
                        if (user != null && !TextUtils.isEmpty(user.getJid())) {
                            int myBalance = 0;
                            try {
                                // Prefers the price for the signed-in user and falls back to
                                // getPrice when that is not an integer; if the fallback also
                                // fails, the outer catch only prints the stack trace and
                                // balanceText keeps its old value.
                                myBalance = Integer.parseInt(gift.getPriceOf(App.myVcard));
                            } catch (NumberFormatException e) {
                                myBalance = Integer.parseInt(gift.getPrice());
                            }
                            // Stored before the balance check so a shortage dialog formats this
                            // gift's price rather than the previous one.
                            balanceText = myBalance + "";
                            boolean canSend = false;
                            // 601 is used by default and 602 for MONEY_TYPE_YUANBAO; these same
                            // codes choose the template in showShortageDialog.
                            int balanceReaultCode = 601;
                            if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                                balanceReaultCode = 602;
                                canSend = MyBalanceUtils.myJindouEnough(myBalance);
                            } else {
                                canSend = MyBalanceUtils.myGoldEnough(myBalance);
                            }

                            if (canSend) {
                                // The send request and a fresh recharge package list request go
                                // out together; the progress shown after them is hidden by
                                // ActionReceiver's next broadcast.
                                Intent pre = new Intent();
                                pre.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                                pre.putExtra("id", gift.getId());
                                pre.putExtra("jid", user.getJid());
                                pre.putExtra("notice", notice);
                                sendBroadcast(pre);
                                Intent giftBalance = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                                sendBroadcast(giftBalance);
                                showProgress();
                            } else {
                                showShortageDialog(balanceReaultCode);
                            }
                        } else {
                            Toast.makeText(this, R.string.str_gift_exchange_toast_error_fail, Toast.LENGTH_SHORT).show();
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

    private void registerActionReceiver() {
        // Registered apart from giftReceiver; onFinishActivity unregisters each one separately.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_GOLD_SUCCESS);
        filter.addAction(Events.GIFT_STORE_UPDATED);
        filter.addAction(Events.GIFT_BAG_UPDATED);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(actionReceiver, filter);
    }

    /**
     * Shown for failure code 405. It always uses the diamond wording, with getShortageAmount
     * as the amount.
     */
    final void showNoMoneyDialog() {
        String template = getResources().getString(R.string.str_gift_free_gift_exchange_toast_contant);
        String contant = String.format(template, getShortageAmount());
        // Chooses the dialog type the same way as showShortageDialog, but wires the Shortage*
        // listener classes, which behave the same as the Cancel and Wallet ones.
        if (!App.isUseNewDialog) {
            AlertDialogUtil alertDialog =
                    new AlertDialogUtil(RecieveGiftsAcivity.this, false, false, getResources()
                            .getString(R.string.str_gift_out_of_groupchannel), contant, null);

            alertDialog.setPostiveButtonName(getString(R.string.str_wallet_recharge));
            alertDialog.setIcon(BitmapUtil.decodeResource(this, R.drawable.icon));
            alertDialog.setRightKeyListener(new ShortageCancelListener(this, alertDialog));
            alertDialog.setLeftKeyListener(new ShortageWalletListener(this, alertDialog));
            alertDialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.str_gift_out_of_groupchannel));
            creator.setMessage(contant);
            creator.setCenterKeyListener(new ShortageWalletCreatorListener(this, creator));
            creator.showDialog();
        }

    }

    private void refreshHeader() {
        String url = App.getImageUrl(App.myVcard.getAvatar());
        avatarView.loadImage(url, false, 10.0f, logTag3);
        nameView.setText(App.myVcard.getNick());
    }

    private void updateCount(String hintText, int backCount) {
        hintView.setText(getString(R.string.str_gift_recieve_hint, hintText));
        String backCountText = backCount + "";
        // Counts above 100 and the value -1 show "100+": 101 gives "100+" and 100 gives "100";
        // other negative values appear as they are.
        if (backCount > 100 || backCount == -1) {
            backCountText = "100+";
        }


        countView.setText(backCountText);
    }

}
