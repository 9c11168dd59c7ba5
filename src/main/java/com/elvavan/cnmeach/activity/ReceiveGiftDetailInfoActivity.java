/*
 * Shows details of one received gift: icon, name, description, reward value and the list of
 * senders, where tapping a sender opens that user's homepage. onCreate reads the "gift" and "jid"
 * extras, registers onReceiver for the detail notification, finds the views, and then broadcasts a
 * detail request with the gift id and jid. When the reply arrives, onReceiver stores the fuller
 * Gifts object in mLocalGifts, and fushUiView redraws from both mGifts (from the intent) and
 * mLocalGifts. The receiver is removed again in finish and onDestroy, and the bitmap cache is
 * trimmed in onStop and onDestroy.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.ReceiveGiftDetailAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Sender;
import net.dalrira.User;

public class ReceiveGiftDetailInfoActivity extends TitleBarActivity {
    private final String TAG = ReceiveGiftDetailInfoActivity.class.getSimpleName();
    private IntentFilter inf = new IntentFilter();
    /**
     * Comes from the intent's "gift" extra; when null, no request is sent and fushUiView sets only
     * an empty description.
     */
    private Gifts mGifts = null; // 礼物的简单数据对象
    /**
     * Stays null until the detail notification; points, glamour, price, money type and the sender
     * list are read only from it.
     */
    private Gifts mLocalGifts = null; // 礼物的复杂数据
    /**
     * Cleared and refilled on every detail notification; click positions are resolved against this
     * list.
     */
    private ArrayList<Sender> mSenderlist = new ArrayList<Sender>(); // 数据列表

    private NetworkedCacheableImageView receive_gift_icon_imageview; // 礼物头像

    private TextView receive_gift_name_textview; // 礼物名字
    private TextView receive_gift_name_desc_textview; // 礼物描述
    private TextView tvReward_title; // 奖励标题
    private TextView tvReward; // 奖励数值

    private ListView receive_gift_detail_content_listview; // 内容的显示
    private ProgressBar receive_gift_details_progressBar; // 进度条
    private ReceiveGiftDetailAdapter mAdapter = null; // listview 适配器

    private Bitmap bm = null;
    /**
     * Target user id from the intent, sent with the gift id in the detail request.
     */
    String jid;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Only positions inside mSenderlist are handled; the sender is passed to
            // mReceiveHanler with arg1 set to 1.
            if (mSenderlist != null && mSenderlist.size() > position) {
                Sender msSender = mSenderlist.get(position);
                Message msg = mReceiveHanler.obtainMessage();
                msg.arg1 = 1;
                msg.obj = msSender;
                mReceiveHanler.sendMessage(msg);
            }
        }
    };

    private Handler mReceiveHanler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // arg1 == 1 is the only code acted on; it opens HomepageActivity with a User that
            // carries just the sender's jid.
            if (msg.arg1 == 1) {
                Sender sender = (Sender) msg.obj;
                Intent intent = new Intent();
                intent.setClass(ReceiveGiftDetailInfoActivity.this,
                        HomepageActivity.class);
                User user = new User();
                user.setJid(sender.getJid());
                intent.putExtra("user", user);
                startMyActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableSlidFinish(false);
        // The content view must be set before initUI runs findViewById on its children.
        setTitleBarActivityContentView(R.layout.receivegiftdetailinfo);
        mGifts = (Gifts) getIntent().getSerializableExtra("gift");
        jid = getIntent().getStringExtra("jid");
        // Order matters: the receiver is registered and the progress bar is found before
        // sendBroadCast runs, so the reply is heard and the progress bar exists when sendBroadCast
        // shows it.
        initInf();
        initUI();
        sendBroadCast();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        try {
            // Registering first means the following unregister finds the receiver registered
            // whether or not the other of finish and onDestroy has already removed it; any
            // exception is logged.
            registerReceiver(onReceiver, inf);
            unregisterReceiver(onReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
        App.unregisterActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Trims with false on stop and with true on destroy, both under this class's simple name,
        // the same tag that fushUiView gives the adapter through setRecyleTag.
        App.getApplication(this).getBitmapCache().trimMemory(false, ReceiveGiftDetailInfoActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        App.getApplication(this).getBitmapCache().trimMemory(true, ReceiveGiftDetailInfoActivity.class.getSimpleName());
        try {
            registerReceiver(onReceiver, inf);
            unregisterReceiver(onReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initInf() {
        // The filter holds only this action, which onReceive checks again before handling.
        inf.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        registerReceiver(onReceiver, inf);
    }

    /**
     * 发送数据到核心去请求
     */
    private void sendBroadCast() {
        if (mGifts != null) {
            Intent i = new Intent(
                    Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
            i.putExtra("giftid", mGifts.getId());
            i.putExtra("jid", jid);
            sendBroadcast(i);
            // The progress bar is shown only when a request was sent; fushUiView hides it when the
            // reply arrives.
            receive_gift_details_progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        setSligConfig(SligConfig.NON);
        hideRightButton(true);

        setCenterTextViewMessage(R.string.string_gifts);
        receive_gift_icon_imageview = (NetworkedCacheableImageView) findViewById(R.id.receive_gift_icon_imageview);

        receive_gift_name_textview = (TextView) findViewById(R.id.receive_gift_name_textview);
        receive_gift_name_desc_textview = (TextView) findViewById(R.id.receive_gift_name_desc_textview);

        tvReward_title = (TextView) findViewById(R.id.tv_reward_title);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        receive_gift_detail_content_listview = (ListView) findViewById(R.id.receive_gift_detail_content_listview);

        receive_gift_details_progressBar = (ProgressBar) findViewById(R.id.receive_gift_details_progressBar);

        receive_gift_detail_content_listview.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 接收数据
     */
    private BroadcastReceiver onReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO)) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                // The received gift replaces any earlier detail, and the whole screen is redrawn
                // from it.
                mLocalGifts = gift;
                fushUiView();
            }
        }
    };

    /**
     * 刷新界面
     */
    private void fushUiView() {
        // Hidden first, so the progress bar goes away even when mGifts is null.
        receive_gift_details_progressBar.setVisibility(View.GONE);
        String s = "";
        String giftexp = "";
        if (mGifts != null) {
            if (!StringUtil.isEmpty(mGifts.getFileId())) {
                ImageLoaderUtil.getInstance().loadImage(mGifts.getFileId(), receive_gift_icon_imageview, true);
            }
            ReceiveGiftDetailInfoActivity.this.setCenterTextViewMessage(mGifts
                    .getName());
            s = mGifts.getName() + getString(R.string.string_x) + mGifts.getSumCount();
            if (mLocalGifts != null) {
                String p = getString(R.string.string_receive_gift_desc1);
                s = String
                        .format(p, mGifts.getName(), mLocalGifts.getPoints(), mLocalGifts
                                .getGlamour());
                // giftexp stays "" unless detail has arrived, so the description view is cleared
                // until then.
                giftexp = mLocalGifts.getDesc();

                mSenderlist.clear();
                mSenderlist.addAll(mLocalGifts.getSenderList());
                // A new adapter is built over the same mSenderlist on each notification and set on
                // the list view.
                mAdapter = new ReceiveGiftDetailAdapter(this, mSenderlist);
                mAdapter.setRecyleTag(
                        ReceiveGiftDetailInfoActivity.class.getSimpleName());
                receive_gift_detail_content_listview.setFocusable(false);
                receive_gift_detail_content_listview.setItemsCanFocus(false);
                receive_gift_detail_content_listview.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // For MONEY_TYPE_YUANBAO the small aidou icon is shown, the reward title becomes
                // the glamour label and the value is glamour; any other money type keeps the
                // layout's title and shows points.
                if (mLocalGifts.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                    setBackgroundRes(R.id.money_type, R.drawable.xla_shop_aidou_small);
                    tvReward_title.setText(getString(R.string.received_gift_glamour));
                    tvReward.setText(mLocalGifts.getGlamour());
                } else {
                    tvReward.setText(mLocalGifts.getPoints());
                }

                // The view found as receive_gift_name_textview receives the gift price here.
                receive_gift_name_textview.setText(mLocalGifts.getPrice());
            }
        }
        // Runs whether or not mGifts or mLocalGifts is set.
        receive_gift_name_desc_textview.setText(giftexp);
    }

}
