/*
 * Shows who guards a given user, passed as a User under the "user" extra. setupView binds the
 * views first; initData then requests the guard list through MomentRequest. The answer arrives as
 * an EVENT_USER_GUARD_LIST event, and setGuard fills in the current user's own guard entry
 * (avatar, nickname, days bought, time until expiry) or shows the button to start guarding. It
 * then lists all guardians in a four-column grid. The "guard" and "add time" buttons both open
 * OpenProtectActivity for the same user. Grid taps open the tapped guardian's homepage.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.WatchlistAdapter;
import com.elvavan.cnmeach.moment.MomentRequest;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.time.msg.GuardResult;
import net.jalvovia.bean.time.msg.GuardienList;
import net.dalrira.User;

public class WatchlistActivity extends TitleBarActivity {
    /*我的守护*/
    private RelativeLayout ll_myIsGuard;
    /*分割线*/
    private View line_view;
    /*他的头像*/
    private CircleImageView useravatar;
    /*他的昵称*/
    private TextView tv_nick;
    /*购买天数*/
    private TextView tv_daynumber;
    /*到期时间*/
    private TextView tv_expirationtime;
    /*TA没有守护*/
    private Button btn_watchta;
    /*守护列表*/
    private RecyclerView rv_watchlist;
    /*守护list*/
    private List<GuardienList> guardienList;
    private WatchlistAdapter watchadapter;
    private User mUser;
    private String protectorUsername;
    private SuperButton btAddtime;
    /**
     * Passed as the type argument of MomentRequest.getUserGuardList.
     */
    private final int TYPETA = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the request in initData is sent, so they exist when the reply
        // event arrives.
        setupView(null);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The intent must carry a User under "user"; without it getIdFromJid throws.
        mUser = (User) intent.getSerializableExtra("user");
        protectorUsername = mUser.getIdFromJid();
        MomentRequest.getUserGuardList(protectorUsername, TYPETA);
        guardienList = new ArrayList<>();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setTitleBarActivityContentView(R.layout.activity_watchlist);
        setCenterTextViewMessage(getResources().getString(R.string.watchlist));
        hideRightButton(true);
        initUI();
    }

    private void initUI() {
        ll_myIsGuard = (RelativeLayout) findViewById(R.id.ll_myIsGuard);
        line_view = findViewById(R.id.line_view);
        btn_watchta = (Button) findViewById(R.id.btn_watchta);
        rv_watchlist = (RecyclerView) findViewById(R.id.rv_watchlist);

        useravatar = (CircleImageView) findViewById(R.id.useravatar);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_daynumber = (TextView) findViewById(R.id.tv_daynumber);
        tv_expirationtime = (TextView) findViewById(R.id.tv_expirationtime);
        btAddtime = (SuperButton) findViewById(R.id.bt_addtime);
    }


    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        // Other event types, and guard events without data, are ignored.
        if (event.getType().equals(EventType.EVENT_USER_GUARD_LIST)) {
            GuardResult guardResult = (GuardResult) event.getData();
            if (guardResult != null) {
                setGuard(guardResult);
            }
        }
    }

    /**
     * Fills the screen from one GuardResult. Each call builds a new adapter from the result's list
     * and reassigns guardienList, which the item-click handler reads.
     */
    public void setGuard(GuardResult guardresult) {
        if (guardresult.isHasMyGuard()) {
            /*如果存在我的守护*/
            ll_myIsGuard.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
            // The avatar URL is the icon base URL plus the guard's small-avatar name.
            String url = ImageDirUtil.getPicUrl(FileType.ICON) + guardresult.getMyGuard().getSmall_avatar();
            ImageUtil.loadImage(this, url, useravatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            tv_nick.setText(guardresult.getMyGuard().getNick() == null ? "——" : guardresult.getMyGuard().getNick());
            /*购买天数*/
            if (guardresult.getMyGuard().getStarttime() != 0) {
                String sGuard = DateUtils.timesTamp(String.valueOf(System.currentTimeMillis()), 3);
                String eGuard = DateUtils.timesTamp(String.valueOf(guardresult.getMyGuard().getStarttime()), 3);
                Spannable spannable = DateUtils.getSpannable(sGuard, eGuard);
                tv_daynumber.setText(spannable);
            }
            /*到期时间*/
            if (guardresult.getMyGuard().getEndtime() != 0) {
                String sLong = DateUtils.timesTamp(String.valueOf(System.currentTimeMillis()), 4);
                String eLong = DateUtils.timesTamp(String.valueOf(guardresult.getMyGuard().getEndtime()), 4);
                long[] distances = DateUtils.getDistanceTimes(sLong, eLong);
                // distances[0] holds whole days and distances[1] hours. For example, 45 days shows
                // 45 / 30 = 1 month, and 59 days also shows 1 by integer division. 10 days shows
                // "10" days. 0 days falls to hours, e.g. 5 hours.
                if (distances[0] >= 30l) {
                    Long months = distances[0] / 30;
                    tv_expirationtime.setText(months + "个月后到期");
                } else if (distances[0] < 30 && distances[0] >= 1) {
                    tv_expirationtime.setText(String.valueOf(distances[0]) + "天后到期");
                } else if (distances[0] < 1) {
                    tv_expirationtime.setText(String.valueOf(distances[1]) + "小时后到期");
                }
            }
        } else {
            ll_myIsGuard.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
            // With no guard of their own, the button to guard this user is shown instead.
            btn_watchta.setVisibility(View.VISIBLE);
        }
        guardienList = guardresult.getGuardienList();
        watchadapter = new WatchlistAdapter(this, guardienList);
        // The grid has four columns.
        rv_watchlist.setLayoutManager(new GridLayoutManager(this, 4));
        rv_watchlist.setAdapter(watchadapter);
        setListener();
    }

    private void setListener() {
        btn_watchta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenProtectActivity.openingProtect(WatchlistActivity.this, mUser);
            }
        });

        btAddtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenProtectActivity.openingProtect(WatchlistActivity.this, mUser);
            }
        });
        // position indexes guardienList, the same list handed to the adapter in setGuard.
        rv_watchlist.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(guardienList.get(position).getUsername())) {
                    // Entries with an empty username do nothing. Otherwise the username gets an
                    // "@mk" suffix before being passed to HomepageActivity.
                    HomepageActivity.startActivity(WatchlistActivity.this, guardienList.get(position).getUsername() + "@mk");
                }
            }
        });
    }

}
