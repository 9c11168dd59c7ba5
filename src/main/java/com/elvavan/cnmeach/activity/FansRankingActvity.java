/*
 * Shows a paged fans ranking, either for the signed-in user or for another user passed in the
 * intent. initData picks the mode and builds the adapter over fansItems. It also reduces the
 * user's jid to the part before "@" and requests the first page. Page requests go out as
 * broadcasts carrying start and length values kept on the list view. Replies come back through
 * onEventMainThread, which replaces or appends rows and records whether more pages exist. When
 * viewing someone else's ranking, a bottom bar shows the signed-in user's own spending and rank.
 * Adapter callbacks lead to the gift or protect screens.
 */
package com.elvavan.cnmeach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.FansRankingAdapter;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.util.text.SpannableUtil;
import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreNewView;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.FansInfo;
import net.dalrira.FansItem;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;

import org.greenrobot.eventbus.Subscribe;

public class FansRankingActvity extends TitleBarActivity {
    /**
     * Intent extra keys; a FROM_TYPE of 0 means the user's own ranking.
     */
    private static final String FROM_TYPE = "FROM_TYPE";
    private static final String FROM_ID = "FROM_ID";
    @Bind(R.id.lv_fans_ranking)
    PullRefreshAndLoadMoreNewView lvFansRanking;
    @Bind(R.id.iv_my_head)
    CircleImageView ivMyHead;
    @Bind(R.id.tv_my_nick)
    TextView tvMyNick;
    @Bind(R.id.tv_my_pay)
    TextView tvMyPay;
    @Bind(R.id.tv_my_rank)
    TextView tvMyRank;
    @Bind(R.id.ll_my_pay)
    RelativeLayout llMyPay;
    @Bind(R.id.iv_auth)
    ImageView iv_auth;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.iv_vip_level)
    ImageView ivVipLevel;

    private int index;
    private int len;
    private User mUser;
    /**
     * These belong to this screen instance and are set in initData.
     */
    private String userJid = "";
    private boolean isSelf = true;
    /**
     * Taken from the last page's isMore flag; onLoadMore sends no request while it is false.
     */
    private boolean canLoadMore = true;
    private ArrayList<FansItem> fansItems;
    FansRankingAdapter adapter;

    /**
     * A fromType of 0 opens the caller's own ranking with the pay bar hidden; any other value
     * shows the given user's ranking and the bar.
     */
    public static void startActivity(Context context, int fromType, User user) {
        Intent intent = new Intent(context, FansRankingActvity.class);
        intent.putExtra(FROM_TYPE, fromType);
        intent.putExtra(FROM_ID, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must run first because initData uses the views bound by ButterKnife.
        setupView();

        initData();
    }

    private void setupView() {
        setTitleBarActivityContentView(R.layout.activity_fans_ranking);
        ButterKnife.bind(this);
        setPullListener();
        lvFansRanking.setDrawingCacheEnabled(true);
        setCenterTextViewMessage(R.string.TxtShowFansRank);
        hideRightButton(true);
    }

    private void setPullListener() {

    }

    @Override
    @Subscribe
    public void onEventMainThread(ALXmppEvent event) {
        switch (event.getType()) {
            case TASK_GET_FANS:
                lvFansRanking.onLoadCompleted();
                FansInfo data = (FansInfo) event.getData();
                ALLog.e("me receiver me receiver" + data.toString());

                // Start index 1 or an active refresh means the first page, so old rows are
                // replaced; later pages are appended.
                if (lvFansRanking.getStartIndex() == 1 || lvFansRanking.isRefreshing()) {
                    fansItems.clear();
                }
                canLoadMore = data.isMore();
                fansItems.addAll(data.getItems());
                // The personal bar is filled only when the list belongs to another user.
                if (!isSelf) {
                    showRankLayout(data);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void showRankLayout(FansInfo data) {
        // The bar always describes App.myVcard, not mUser; the image URL is the download prefix
        // joined with the avatar path.
        String large_avatar = App.myVcard.getLarge_avatar();
        large_avatar = ImageDirUtil.getPicDownloadUrl(false)+large_avatar;
        ImageLoaderUtil.getInstance().loadImage(large_avatar,ivMyHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
        int rank = data.getRank();
        boolean showRank;
        // Only ranks 1 to 3 count as in the ranking: rank 2 shows "2" and sets the adapter flag,
        // while 0 or 5 shows the "none" string and clears the flag.
        if (rank != 0 && rank <= 3) {
            showRank = true;
        } else {
            showRank = false;
        }
        adapter.setInRanking(showRank);
        String txtBegin = getString(R.string.string_had_consume);
        String txtEnd = getString(R.string.silver_ingots);
        // The displayed text is txtBegin, then the gold amount, then txtEnd; the helper also
        // receives the two fixed parts and a colour resource.
        tvMyPay.setText(SpannableUtil.getSpanString(txtBegin, txtEnd, txtBegin + data.getGold() + txtEnd, this, R.color.common_fc4226));

        DataUtils.setSex(App.myVcard.getSex(),ivSex);
        DataUtils.setVip(App.myVcard.getViplevel(),ivVipLevel,true);
        // A VIP level above 0 switches the nickname colour; otherwise the existing colour is left
        // unchanged.
        if (App.myVcard.getViplevel() > 0) {
            tvMyNick.setTextColor(getResources().getColor(R.color.common_f35f5f));
        }
        tvMyNick.setText(App.myVcard.getNick());
        DataUtils.setHeadVerification(App.myVcard.getVauthed(),iv_auth,false);
        tvMyRank.setText(showRank ? "" + data.getRank() : getString(R.string.string_organization_myrank_none));
    }

    private void initData() {
        // A missing extra defaults to 0, which means the user's own ranking.
        isSelf = getIntent().getIntExtra(FROM_TYPE, 0) == 0;
        fansItems = new ArrayList<>();
        adapter = new FansRankingAdapter(this, fansItems, false, isSelf);
        lvFansRanking.setLoadStateListener(loadStateListener);
        lvFansRanking.setAdapter(adapter);
        if (isSelf) {
            goneView(llMyPay);
            mUser = App.myVcard;
        } else {
            mUser = (User) getIntent().getSerializableExtra(FROM_ID);
            if (mUser != null) {
                showView(llMyPay);
            }
        }
        // The jid is cut before the first "@", so "abc@host" becomes "abc", which is sent as
        // "username".
        userJid = mUser.getJid();
        userJid = userJid.substring(0, userJid.indexOf("@"));
        getData(true);
        setListener();
    }

    private void setListener() {
        // The adapter reports type 1 for sending a gift and 2 for protect; any other type does
        // nothing.
        adapter.setCallBack(new IFansPkCallBack() {
            @Override
            public void doPk(int type) {
                switch (type) {
                    case 1:
                        sendGift();
                        break;
                    case 2:
                        goToProtect();
                        break;
                }
            }
        });
    }

    /**
     * A refresh resets the window to start 1 and end 10; a load-more reuses whatever values the
     * list view currently holds.
     */
    private void getData(boolean loadRefresh) {
        Intent intent = new Intent(Events.ACTION_REQUEST_GET_FANS_LIST);
        intent.putExtra("username", userJid);

        if (loadRefresh) {
            lvFansRanking.startIndex = 1;
            lvFansRanking.endIndex = 10;
        }
        intent.putExtra("start", lvFansRanking.startIndex);
        // endIndex is sent under the "len" key, so the first request asks for start 1, len 10.
        intent.putExtra("len", lvFansRanking.endIndex);
        // The reply is expected as an ALXmppEvent of type TASK_GET_FANS delivered to
        // onEventMainThread.
        App.ctx.sendBroadcast(intent);
    }

    private PullRefreshAndLoadMoreNewView.RankViewLoadStateListener loadStateListener = new PullRefreshAndLoadMoreNewView.RankViewLoadStateListener() {

        @Override
        public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
            // If sending is disabled or no more pages exist, onLoadCompleted ends the loading
            // state without a request.
            if (App.isSendDataEnable()) {
                if (canLoadMore) {
                    getData(false);
                } else {
                    lvFansRanking.onLoadCompleted();//  已经全部获得的话就不再请求数据
                }
            } else {
                lvFansRanking.onLoadCompleted();
            }
        }

        @Override
        public void onRefresh(PullRefreshAndLoadMoreNewView view) {
            if (App.isSendDataEnable()) {
                getData(true);
            } else {
                lvFansRanking.onLoadCompleted();
            }
        }
    };

    public void sendGift() {
        // With no user object, tapping gift does nothing.
        if (mUser != null) {
            Intent intent = new Intent(this, SendGiftActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra("close", true);
            startActivity(intent);
        }
    }

    private void goToProtect() {
        OpenProtectActivity.openingProtect(this, mUser);
    }

    /**
     * Implemented in setListener and handed to the adapter, which calls doPk with the action type.
     */
    public interface IFansPkCallBack {
        void doPk(int type);
    }

    /**
     * Binds each of the nine annotated fields with findRequiredView and castView; unbind sets
     * every one of them back to null.
     */
    public static class $ViewBinder<T extends FansRankingActvity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.lv_fans_ranking, "field 'lvFansRanking'");
            target.lvFansRanking = finder.castView(view, R.id.lv_fans_ranking, "field 'lvFansRanking'");
            view = finder.findRequiredView(source, R.id.iv_my_head, "field 'ivMyHead'");
            target.ivMyHead = finder.castView(view, R.id.iv_my_head, "field 'ivMyHead'");
            view = finder.findRequiredView(source, R.id.tv_my_nick, "field 'tvMyNick'");
            target.tvMyNick = finder.castView(view, R.id.tv_my_nick, "field 'tvMyNick'");
            view = finder.findRequiredView(source, R.id.tv_my_pay, "field 'tvMyPay'");
            target.tvMyPay = finder.castView(view, R.id.tv_my_pay, "field 'tvMyPay'");
            view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'tvMyRank'");
            target.tvMyRank = finder.castView(view, R.id.tv_my_rank, "field 'tvMyRank'");
            view = finder.findRequiredView(source, R.id.ll_my_pay, "field 'llMyPay'");
            target.llMyPay = finder.castView(view, R.id.ll_my_pay, "field 'llMyPay'");
            view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth'");
            target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'");
            view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
            target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
            view = finder.findRequiredView(source, R.id.iv_vip_level, "field 'ivVipLevel'");
            target.ivVipLevel = finder.castView(view, R.id.iv_vip_level, "field 'ivVipLevel'");
        }

        @Override
        public void unbind(T target) {
            target.lvFansRanking = null;
            target.ivMyHead = null;
            target.tvMyNick = null;
            target.tvMyPay = null;
            target.tvMyRank = null;
            target.llMyPay = null;
            target.iv_auth = null;
            target.ivSex = null;
            target.ivVipLevel = null;
        }
    }
}
