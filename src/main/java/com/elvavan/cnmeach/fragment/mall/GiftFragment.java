/*
 * Shows the gift catalogue in a three-column grid with the user's two balances above it, and sends
 * a gift the user taps. newInstance stores an entry mode and an optional chat partner, and
 * onCreate reads them back. initView builds the grid over mSelectedGiftsList, GetNewDataTask fills
 * it from the database, and setListener wires taps, registers the result receiver and shows the
 * balances. Confirming a tapped gift either opens a recipient chooser (mall mode) or checks the
 * balance and broadcasts a give-gift request for selectUser (send-gift mode). The outcome comes
 * back as a broadcast to receiver, which toasts, records the gift as a chat message, refreshes the
 * balances or opens a recharge dialog.
 */
package com.elvavan.cnmeach.fragment.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.SendGiftChooiceUserActivity;
import com.elvavan.cnmeach.adapter.GiftAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.ACache;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.RecyclerViewSpacesItemDecoration;
import com.elvavan.cnmeach.util.SpConfig;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.view.dialog.SendGiftDialog;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.User;
import net.calnovan.HttpDataHelper;

/**
 * Both entry modes share one layout and one adapter; only GIFT_FROM decides what confirming a gift
 * does.
 */
public class GiftFragment extends BasicFragment {
    /**
     * Passed to newInstance as the type; in this mode a confirmed gift goes to
     * SendGiftChooiceUserActivity to pick a recipient.
     */
    public static final int FROM_MALL = 0;//从商城进入
    /**
     * In this mode a confirmed gift goes straight to selectUser through sendGiftInCurrent, with no
     * chooser.
     */
    public static final int FROM_SEND_GIFT = 1;//从送礼物进入
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_FROM_TAG = "key_from_tag";
    public static final String KEY_SEND_USER = "key_send_user";
    /**
     * The initial value is replaced in onCreate by the type stored in the arguments.
     */
    private int GIFT_FROM = FROM_MALL;

    /**
     * The views below are bound by ButterKnife and set to null again on unbind, which is why the
     * receiver checks tvLoveCoin and tvLoveBean before it writes to them.
     */
    @Bind(R.id.tv_my_balance)
    TextView tvMyBalance;
    @Bind(R.id.tv_love_coin)
    TextView tvLoveCoin;
    @Bind(R.id.tv_love_bean)
    TextView tvLoveBean;
    @Bind(R.id.auto_bt_recharge)
    AutoBgButton autoBtRecharge;
    @Bind(R.id.ll_my_balance)
    RelativeLayout llMyBalance;
    @Bind(R.id.rv_gift)
    RecyclerView rvGift;
    /**
     * Built in initView over mSelectedGiftsList, so list changes appear only after a
     * notifyDataSetChanged call.
     */
    private GiftAdapter adapter;
    /**
     * Backing list shared with adapter; GetNewDataTask appends to it rather than replacing it.
     */
    private ArrayList<Gifts> mSelectedGiftsList = new ArrayList<Gifts>();
    /**
     * Holds the most recent SendGiftDialog; each tap replaces it, and the success branch of
     * receiver dismisses it.
     */
    public SendGiftDialog dialog;

    /**
     * Used only to write a marker under SpConfig.ROSE_SEND_GIFT when a non-yuanbao gift is
     * checked.
     */
    private ACache mAcache;
    /**
     * These match the code values in the fail broadcast, so a local balance check and a reported
     * failure both reach showsendgiftfailnomoneyDialog(int); 602 selects the yuanbao wording.
     */
    private final int SEND_GIFT_FAILED_CAUSE_NO_YUANBAO = 602;
    private final int SEND_GIFT_FAILED_CAUSE_NO_COIN = 601;
    /**
     * Price of the last gift checked in sendGiftInCurrent, kept as a string; the recharge dialogs
     * compute the shortfall from it, and it stays "0" until a gift is tried.
     */
    private String giftprice = "0";
    private User selectUser;//当前正在聊天人的数据，从送礼物进入时使用

    /**
     * The user is stored with putSerializable and may be null, as in mall mode; onCreate reads
     * both values back.
     */
    public static GiftFragment newInstance(int type, User user) {
        Bundle args = new Bundle();
        GiftFragment fragment = new GiftFragment();
        args.putInt(KEY_FROM_TAG, type);
        args.putSerializable(KEY_SEND_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads depend on the arguments that newInstance sets; a fragment created any other
        // way has no arguments to read.
        GIFT_FROM = (int) getArguments().get(KEY_FROM_TAG);
        selectUser = (User) getArguments().get(KEY_SEND_USER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View v) {
        // onCreateView also binds the same fragment, so the views are bound twice to the same
        // layout.
        ButterKnife.bind(this, v);

        mAcache = ACache.get(getContext());
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(), 3));//3列
        // FROM_MALL is passed as the adapter mode whatever GIFT_FROM is.
        adapter = new GiftAdapter(R.layout.item_gift, mSelectedGiftsList, FROM_MALL);
        rvGift.setAdapter(adapter);
        rvGift.addItemDecoration(new RecyclerViewSpacesItemDecoration(-5, -5, 10, 10));
    }

    @Override
    public void setListener() {
        // The listener's adapter parameter hides the field of the same name, hence the
        // GiftFragment.this.adapter qualifier below to reach the GiftAdapter.
        rvGift.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Gifts gifts = GiftFragment.this.adapter.getItem(position);
                // A new dialog is built for every tap, and the field keeps only the latest one.
                dialog = SendGiftDialog.newInstance(gifts);
                dialog.setGiftListener(new SendGiftDialog.ISendGift() {
                    @Override
                    public void onSendGift() {
                        // GIFT_FROM is read when the user confirms, not when the dialog is built.
                        if (GIFT_FROM == FROM_MALL) {
                            Intent intent = new Intent(getContext(), SendGiftChooiceUserActivity.class);
                            intent.putExtra("checked", false);
                            intent.putExtra("gift", gifts);
                            // Request code 1 is matched in onActivityResult, which refreshes the
                            // balances on return.
                            startActivityForResult(intent, 1);
                        } else if (GIFT_FROM == FROM_SEND_GIFT) {
                            sendGiftInCurrent(gifts);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "send_gift0");
            }
        });

        // Only the success and failure actions are added here; receiver reacts only to actions
        // this filter lets through.
        filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        // Registered on the context and removed in onDestroy, so each setListener call needs a
        // matching onDestroy.
        getContext().registerReceiver(receiver, filter);

        // loveYuanBao takes the gold value and loveCoin the yuanbao value; setMyMoney puts them in
        // tvLoveCoin and tvLoveBean, the same mapping receiver and onActivityResult use.
        loveYuanBao = App.myVcard.getMyGold();
        loveCoin = App.myVcard.getMyYuanbao();
        setMyMoney();
    }

    private void setMyMoney() {
        // A null or empty balance string is shown as "0".
        tvLoveCoin.setText(TextUtils.isEmpty(loveYuanBao) ? "0" : loveYuanBao);
        tvLoveBean.setText(TextUtils.isEmpty(loveCoin) ? "0" : loveCoin);
    }

    /**
     * Checks the recipient, finds the price, checks the balance in the gift's currency, then
     * either broadcasts a give request or shows the recharge dialog; the server's reply reaches
     * receiver later.
     */
    private void sendGiftInCurrent(Gifts gifts) {
        if (selectUser == null || gifts == null) return;
        try {
            if (selectUser == null || TextUtils.isEmpty(selectUser.getJid())) {
                return;
            }
            if (selectUser != null) {
                // Each block flag stops the send with its own toast before any price work is done.
                if (selectUser.blackme) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtBlockChat));
                    return;
                }

                if (selectUser.isInblacklist()) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtBlockChat2));
                    return;
                }
            }

            // The price for App.myVcard is tried first and getPrice is the fallback; for example
            // "" fails to parse, then getPrice "30" gives price 30. If the fallback fails too, the
            // outer catch ends the send.
            int price = 0;
            try {
                price = Integer.parseInt(gifts.getPriceOf(App.myVcard));
            } catch (NumberFormatException e) {
                price = Integer.parseInt(gifts.getPrice());
            }

            // Saved before the balance check so that the dialog's shortfall refers to this gift.
            giftprice = "" + price;
            boolean moneyEnough = false;
            // The defaults are for the non-yuanbao case: error 601 and myGoldEnough. A YUANBAO
            // gift switches to 602 and myJindouEnough.
            int error = SEND_GIFT_FAILED_CAUSE_NO_COIN;
            if (gifts.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                error = SEND_GIFT_FAILED_CAUSE_NO_YUANBAO;
                moneyEnough = MyBalanceUtils.myJindouEnough(price);
            } else {
                moneyEnough = MyBalanceUtils.myGoldEnough(price);
                // The marker is written whenever a non-yuanbao gift is checked, whether or not the
                // balance is enough.
                mAcache.put(SpConfig.ROSE_SEND_GIFT, "rose_send_message");
            }

            if (moneyEnough) {
                Intent intent = new Intent();
                // The request carries gift id, recipient jid and notice=true; the result arrives
                // as NOTIFY_UI_GIVE_GIFTS_SUCCESS or _FAIL.
                intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                intent.putExtra("id", gifts.getId());
                intent.putExtra("jid", selectUser.getJid());
                intent.putExtra("notice", true);
                getContext().sendBroadcast(intent);
                // A second broadcast asks for the recharge package list alongside the gift
                // request.
                getContext().sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
            } else {
                showsendgiftfailnomoneyDialog(error);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initData() {
        // Loading runs off the main thread; the grid stays empty until onPostExecute.
        new GetNewDataTask().execute();

    }

    @Override
    public void destroyResources() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views become null here while receiver stays registered until onDestroy, so
        // broadcasts can still arrive with no views.
        ButterKnife.unbind(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.auto_bt_recharge)
    public void onClick() {
        Intent intent = new Intent(getContext(), MyWallet.class);
        getContext().startActivity(intent);
    }

    /**
     * Reads the gift list on a background thread and hands it to the adapter on the main thread.
     */
    private class GetNewDataTask extends AsyncTask<String, String, ArrayList<Gifts>> {

        @Override
        protected ArrayList<Gifts> doInBackground(String... params) {
            // The null category is not used by loadDefaultData.
            return loadDefaultData(null);
        }

        @Override
        protected void onPostExecute(ArrayList<Gifts> result) {
            super.onPostExecute(result);
            // Rows are copied into the adapter's list, and the returned list is then emptied.
            mSelectedGiftsList.addAll(result);
            result.clear();
            // The bitmap cache is trimmed before the grid redraws with the new rows.
            App.getApplication(getContext()).getBitmapCache().trimMemory(false, "");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The category argument is ignored; the result is always the full current list from dbUtil.
     */
    private ArrayList<Gifts> loadDefaultData(String category) {
        return App.dbUtil.loadCurGiftsListByCategory();
    }

    /**
     * Shortfall for the no-argument dialog: price minus myBalance, or the whole price when
     * myBalance is 0. For example "50" with myBalance 20 gives 30, and with the starting -1 gives
     * 51. A null, empty or non-digit giftprice gives 0.
     */
    public int getGoiddifference() {
        int difference = 0;
        if (giftprice != null && giftprice.length() > 0 && giftprice.matches("\\d*")) {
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
     * Balance strings shown by setMyMoney; set in setListener and by the package-list branch of
     * receiver.
     */
    private String loveYuanBao;
    private String loveCoin;

    /**
     * 显示充值对话框
     */
    private void showsendgiftfailnomoneyDialog(int err) {
        boolean isYuanbao = false;
        String msg = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        if (err == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
            msg = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanbao = true;
        }
        // The chosen resource text has a format slot, and the shortfall is placed in it.
        msg = String.format(msg, "" + MyBalanceUtils.getGoiddifference(isYuanbao, giftprice));
        
        if (!App.isUseNewDialog) {
            // In the older dialog the right button only dismisses, and the left one dismisses and
            // opens MyWallet.
            final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), msg, null);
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
                    Intent intent = new Intent(getContext(), MyWallet.class);
                    getContext().startActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            // In the newer dialog only the left button's action is set here, and it opens
            // MyWallet.
            final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(), false);
            mDialogCreator.setMessage(msg);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    mDialogCreator.dismissDialog();
                    Intent intent = new Intent(getContext(), MyWallet.class);
                    getContext().startActivity(intent);
                }
            });
            mDialogCreator.showDialog();
        }
    }

    /**
     * 显示充值对话框
     */
    private void showsendgiftfailnomoneyDialog() {
        String msg = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        msg = String.format(msg, "" + getGoiddifference());
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), msg, null);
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
                    Intent intent = new Intent(getContext(), MyWallet.class);
                    getContext().startActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(), false);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setMessage(msg);
            mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    mDialogCreator.dismissDialog();
                    Intent intent = new Intent(getContext(), MyWallet.class);
                    getContext().startActivity(intent);
                }
            });
            mDialogCreator.showDialog();
        }
    }


    /**
     * Set up in setListener; receiver is registered with it.
     */
    private IntentFilter filter;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in setListener and uses the same context.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Both start at -1 and change only in the package-list branch of receiver.
     */
    private long myBalance = -1;
    private long myYuanbao = -1;

    /**
     * Handles the server's reply to a give request: success, failure by code, or a balance update.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                    // With no gift extra there is no toast and no record, but the balances still
                    // refresh and the dialog still closes.
                    Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                    String moneytype = intent.getStringExtra("moneytype");
                    // The currency word is the silver ingots text unless moneytype equals
                    // MONEY_TYPE_YUANBAO.
                    String currency = getString(R.string.silver_ingots);
                    if (Gifts.MONEY_TYPE_YUANBAO.equals(moneytype)) {
                        currency = getString(R.string.string_yuanbao);

                    }

                    if (gift != null) {
                        // The toast joins the success text, gift name, consume text, gift cost and
                        // currency word.
                        String msg = getString(R.string.string_send_successfully) + gift.getName() + getString(R.string.string_consume) + gift.getCost() + currency;
                        MyToastUtil.getInstance().showCustomToastOnCenter(msg);

                        // Returning here also skips the balance refresh and the dialog dismissal
                        // further down.
                        if (selectUser == null) return;
                        String jid = selectUser.getJid();
                        // There are two ways to record the gift: one when a dating record already
                        // exists for the jid, one when none does.
                        if (ChatHistoryManager.getDatingRecordFromTaskList(jid) != null) {
                            // The message is written here only while ChatActivity has no instance;
                            // otherwise this branch writes nothing.
                            if (ChatActivity.getInstance() == null) {
                                DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(jid);
                                Message pmessage = new Message();
                                // Message.GIFT_MSG is the message type used for both gift record paths in
                                // this class.
                                pmessage.setType(Message.GIFT_MSG);
                                pmessage.setGifts(gift);

                                if (jid != null) {
                                    pmessage.setJid(jid);
                                    pmessage.setTo(jid);
                                    pmessage.setToNick(d.getNick());
                                }

                                pmessage.setFrom(App.myVcard.getJid());
                                pmessage.setFromNick(App.myVcard.getNick());
                                pmessage.setDate(new Date(System.currentTimeMillis()));
                                pmessage.setDisplayed(true);
                                // Reordered once with the list lookup, then saved, then reordered
                                // again after lastMsgTime is set on d. The gift's msg id is read
                                // after the save.
                                ChatHistoryManager.reorderDatingTaskByLastMsg(ChatHistoryManager.getDatingRecordFromTaskList(jid), pmessage);
                                App.dbUtil.saveDateRecordMessage(pmessage);
                                gift.setMsgId(pmessage.getMsgId());
                                App.dbUtil.saveMyLikeGift(gift);
                                d.setLastMsgTime(pmessage.getTime().getTime());
                                ChatHistoryManager.reorderDatingTaskByLastMsg(d, pmessage);
                            }

                        } else {
                            // Without both a nickname and a gender the method returns, skipping
                            // the record, the balance refresh and the dismissal.
                            String nickname = selectUser.getNick();
                            String gender = selectUser.getSex();
                            if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(gender)) {
                                return;
                            }

                            Message pmessage = new Message();
                            pmessage.setType(Message.GIFT_MSG);
                            pmessage.setGifts(gift);
                            if (jid != null) {
                                pmessage.setJid(jid);
                                pmessage.setTo(jid);
                                pmessage.setToNick(selectUser.getNick());
                            }

                            pmessage.setFrom(App.myVcard.getJid());
                            // The sender nickname and avatar are taken from App.myVcard, as in the
                            // branch above.
                            pmessage.setFromNick(App.myVcard.getNick());
                            pmessage.setDate(new Date(System.currentTimeMillis()));
                            pmessage.setDisplayed(true);

                            // Only this branch sets the sender avatar on the message.
                            pmessage.setFromAvatar(App.myVcard.getAvatar());

                            App.dbUtil.saveDateRecordMessage(pmessage);
                            gift.setMsgId(pmessage.getMsgId());
                            App.dbUtil.saveMyLikeGift(gift);
                            // After saving, the message goes into chat history, the unread flag is
                            // cleared, and the record is reordered if one now exists.
                            ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(pmessage, 0, true);
                            ChatHistoryManager.setDatingTaskUnreadMsg(jid, false);
                            DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(jid);
                            if (d != null) {
                                d.setLastMsgTime(pmessage.getTime().getTime());
                                ChatHistoryManager.reorderDatingTaskByLastMsg(d, pmessage);
                            }
                        }
                    }
                    // The success path always asks for the package list again, even when no gift
                    // extra came with the broadcast.
                    getContext().sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));

                    if (tvLoveCoin != null && tvLoveBean != null) {
                        // Balances are read fresh from App.myVcard with the same field-to-view
                        // mapping as setMyMoney.
                        tvLoveCoin.setText(TextUtils.isEmpty(App.myVcard.getMyGold()) ? "0" : App.myVcard.getMyGold());
                        tvLoveBean.setText(TextUtils.isEmpty(App.myVcard.getMyYuanbao()) ? "0" : App.myVcard.getMyYuanbao());
                    }
                    // dialog is non-null only after a gift tap. A success broadcast that arrives
                    // before any tap leaves nothing to dismiss.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                    // A missing code reads as 0, and the broadcast is then ignored.
                    int code = intent.getIntExtra("code", 0);
                    if (code == 0) {
                        return;
                    }
                    // Codes 404, 406, 407 and 821 show a toast with the code appended; 405 shows
                    // the no-argument dialog; 601 and 602 show the coded dialog; any other code
                    // gets the generic failure toast.
                    if (code == 404) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.chat_main_sendgift_fail_noline_tips) + code);
                    } else if (code == 405) {
                        showsendgiftfailnomoneyDialog();
                    }
                    else if (code == 406) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_send_gift_fail_406)+ code);
                    }
                    else if (code == 407) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_send_gift_fail_407)+ code);
                    }
                    else if (code == 821) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_gifttimer_receiver_error_821)+ code);
                    }else if (code == SEND_GIFT_FAILED_CAUSE_NO_COIN) {
                        showsendgiftfailnomoneyDialog(code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
                        showsendgiftfailnomoneyDialog(code);
                    } else {
                        MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.string_send_gift_fail) + code);
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                    String gold = intent.getStringExtra("gold");
                    String yuanbao = intent.getStringExtra("yuanbao");
                    if (!StringUtil.isEmpty(gold) && HttpDataHelper.isNumeric(gold)) {
                        myBalance = Integer.parseInt(gold);
                        loveCoin = "" + myBalance;
                        String currentbalance = getString(R.string.string_flowerball_ranking_gold_info);
                        currentbalance = String.format(currentbalance, "" + myBalance);
                    }
                    if (!StringUtil.isEmpty(yuanbao)) {
                        if (HttpDataHelper.isNumeric(gold)) {
                            myYuanbao = Integer.parseInt(yuanbao);
                            loveYuanBao = "" + myYuanbao;
                        }
                        String yuanbaocurrentbalance = getString(R.string.string_my_gold_and_yuanbao);
                        yuanbaocurrentbalance = String.format(yuanbaocurrentbalance, "" + myBalance, "" + myYuanbao);
                    }
                    // Called even when neither value parsed, so the old strings are shown again.
                    setMyMoney();
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the chooser is handled, and resultCode and data are not read.
        if (1 == requestCode) {
            tvLoveCoin.setText(TextUtils.isEmpty(App.myVcard.getMyGold()) ? "0" : App.myVcard.getMyGold());
            tvLoveBean.setText(TextUtils.isEmpty(App.myVcard.getMyYuanbao()) ? "0" : App.myVcard.getMyYuanbao());
        }
    }

    /**
     * Finds each bound view by id with findRequiredView, so binding fails if the layout lacks one.
     * It attaches the debounced recharge click, and unbind sets every field back to null.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.fragment.mall.GiftFragment>
            implements ButterKnife.ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance'");
        target.tvMyBalance = finder.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'");
        view = finder.findRequiredView(source, R.id.tv_love_coin, "field 'tvLoveCoin'");
        target.tvLoveCoin = finder.castView(view, R.id.tv_love_coin, "field 'tvLoveCoin'");
        view = finder.findRequiredView(source, R.id.tv_love_bean, "field 'tvLoveBean'");
        target.tvLoveBean = finder.castView(view, R.id.tv_love_bean, "field 'tvLoveBean'");
        // The recharge view is both stored in a field and wired to onClick.
        view = finder.findRequiredView(source, R.id.auto_bt_recharge, "field 'autoBtRecharge' and method 'onClick'");
        target.autoBtRecharge = finder.castView(view, R.id.auto_bt_recharge, "field 'autoBtRecharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onClick();
          }
        });
        view = finder.findRequiredView(source, R.id.ll_my_balance, "field 'llMyBalance'");
        target.llMyBalance = finder.castView(view, R.id.ll_my_balance, "field 'llMyBalance'");
        view = finder.findRequiredView(source, R.id.rv_gift, "field 'rvGift'");
        target.rvGift = finder.castView(view, R.id.rv_gift, "field 'rvGift'");
      }

      @Override public void unbind(T target) {
        target.tvMyBalance = null;
        target.tvLoveCoin = null;
        target.tvLoveBean = null;
        target.autoBtRecharge = null;
        target.llMyBalance = null;
        target.rvGift = null;
      }
    }
}
