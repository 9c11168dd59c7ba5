/*
 * Builds the chat gift panel: it inflates the gift layout, shows the user's coin and bean
 * balances, and pages the gifts loaded from the local database through a ViewPager whose pages are
 * 2-by-4 RecyclerView grids of eight. One index into the full gift list, lastselectIndex, is
 * shared by every page. A tap on any page moves the checked flag to the tapped gift, and the send
 * button passes that gift with the target user's jid to MyBalanceUtils. Balances refresh from a
 * registered broadcast, so the owner must call unRegisterReceiver when the panel goes away.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.adapter.ChatGiftAdapter;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.calnovan.HttpDataHelper;

public class ChatSendGiftView extends RelativeLayout {
    PageIndicatorView pageIndicatorView;
    @Bind(R.id.vpager_gift)
    ViewPager viewPagerGift;
    protected View view;
    @Bind(R.id.tv_love_coin)
    TextView tvLoveCoin;
    @Bind(R.id.tv_love_bean)
    TextView tvLoveBean;
    @Bind(R.id.bt_recharge)
    TextView btRecharge;
    @Bind(R.id.bt_send_gift)
    TextView btSendGift;
    private int pageCount; // 页数
    private final static int pageSize = 8; // 每一页8个礼物
    /**
     * Full gift list in database order; each page shows a copied slice of it, but the slices hold
     * the same Gifts objects, so a checked flag set here is what the page grids draw.
     */
    private List<Gifts> list = new ArrayList<Gifts>();
    private GiftPagerAdapter pagerAdapter;
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    protected Activity mContext;
    /**
     * Position in list of the selected gift; as an int field it starts at 0, which init() marks
     * checked.
     */
    private int lastselectIndex;
    private static final int FLAG_UNSELECT = -1;
    private DateRecords mUser;

    /**
     * Sets mUser only after the delegated constructor has built the whole UI; sendGift reads its
     * jid.
     */
    public ChatSendGiftView(DateRecords user, Activity context) {
        this(context, null);
        mUser = user;
    }

    public ChatSendGiftView(Activity context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Inflates into this layout itself, so ButterKnife.bind(this) must come after it to find
        // the bound views, and initUi needs tvLoveCoin and tvLoveBean already bound.
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_gift_grid, this);
        ButterKnife.bind(this);

        setBackgroundColor(getResources().getColor(R.color.white));

        // initUi runs before init; the receiver it registers is already set, because field
        // initializers run before this constructor body.
        initUi();
        init();
    }

    /**
     * Seeds both balances from the cached vcard and shows an empty value as "0", then listens for
     * the recharge package broadcast that carries new values.
     */
    private void initUi() {
        loveCoinStrs = App.myVcard.getMyGold();
        loveBeans = App.myVcard.getMyYuanbao();
        setMyMoney();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        mContext.registerReceiver(receiver, filter);

    }

    /**
     * Matches the registerReceiver call in initUi; without it the Activity keeps holding the
     * receiver and this view.
     */
    public void unRegisterReceiver() {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * 初始化显示礼物的viewpager
     */
    protected void init() {
        // 获取页数
        list.addAll(App.dbUtil.loadCurGiftsListByCategory());
        int size = list.size();

        ALLog.e("size----" + size);
        // Multiplying by 1.0 forces floating division so a partial last page still counts: 19
        // gifts give 2.375, rounded up to 3 pages, while 0 gifts give 0 pages.
        double pageCountDouble = 1.0 * size / pageSize;
        pageCount = (int) Math.ceil(pageCountDouble);
        // With gifts, the first one starts selected; an empty list leaves nothing selected.
        if (!list.isEmpty()) {
            list.get(lastselectIndex).setChecked(true);
        }


        pageIndicatorView = (PageIndicatorView) findViewById(R.id.indicator);

        pageIndicatorView.initIndicator(pageCount);

        pagerAdapter = new GiftPagerAdapter();

        viewPagerGift.setAdapter(pagerAdapter);

        viewPagerGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setSelectedPage(position);
                // A tap only refreshes the grid of its own page, so a gift unchecked on another
                // page can still look checked; since getItemPosition returns POSITION_NONE, this
                // rebuilds every page on each swipe.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private int myGold;
    private int myYuanbao;
    private String loveCoinStrs;
    private String loveBeans;

    private void setMyMoney() {
        tvLoveCoin.setText(TextUtils.isEmpty(loveCoinStrs) ? "0" : loveCoinStrs);
        tvLoveBean.setText(TextUtils.isEmpty(loveBeans) ? "0" : loveBeans);
    }

    class GiftPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {

            // Page p holds list indices from p*8 up to, but not including, min(p*8+8, size); with
            // 19 gifts, page 2 gets indices 16 to 18, three gifts.
            List<Gifts> curList = new ArrayList<>();
            curList.addAll(list.subList((pagerPosition * pageSize), Math.min(pagerPosition * pageSize + pageSize, list.size())));

            final ChatGiftAdapter recyclerAdapter = new ChatGiftAdapter(R.layout.item_chat_gift, curList);

            RecyclerView rvChatSendGift = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.layout_vpager_gift_item, null);

            // Two rows by four columns match pageSize, eight gifts per page.
            HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(2, 4);
            rvChatSendGift.setLayoutManager(layoutManager);
            rvChatSendGift.setAdapter(recyclerAdapter);
            rvChatSendGift.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int listPosition) {
                    // Maps the grid position back to the full list: tapping position 1 on page 1
                    // gives index 9.
                    int position = pagerPosition * pageSize + listPosition;
                    // Re-tapping the selected gift does nothing; without this check the flag would
                    // be set and then cleared on the same gift, leaving nothing checked.
                    if (lastselectIndex != position) {
                        list.get(position).setChecked(true);
                        list.get(lastselectIndex).setChecked(false);
                        recyclerAdapter.notifyDataSetChanged();
                        lastselectIndex = position;
                    }
                }
            });

            container.addView(rvChatSendGift);
            // The page view itself is the key object, which isViewFromObject compares by identity
            // and destroyItem removes.
            return rvChatSendGift;
        }


        /**
         * 返回POSITION_NONE，使notifyDataSetChanged时重建所有页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @OnClick({R.id.bt_recharge, R.id.bt_send_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                Intent intent = new Intent(mContext, MyWallet.class);
                getContext().startActivity(intent);
                break;
            case R.id.bt_send_gift:
                sendGift();
                break;
        }
    }

    private void sendGift() {
        // Sends whichever gift is currently selected; init() checks index 0 when gifts were
        // loaded, and with none loaded there is nothing to send.
        if (list.isEmpty()) {
            return;
        }
        Gifts gift = list.get(lastselectIndex);
        MyBalanceUtils.sendGift(gift, mContext, mUser.getJid());
    }

    /**
     * Runs on the main thread for each NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST broadcast; each balance
     * changes only when its extra is non-empty and numeric, so a missing value keeps the one
     * already shown.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {

            String action = intent.getAction();

            if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {

                String tmpGold = intent.getStringExtra("gold");
                String tmpBean = intent.getStringExtra("yuanbao");

                if (!TextUtils.isEmpty(tmpGold) && HttpDataHelper.isNumeric(tmpGold)) {
                    // Parsing and re-formatting normalise the text: a numeric string such as "007"
                    // is shown as "7".
                    myGold = Integer.parseInt(tmpGold);
                    loveCoinStrs = "" + myGold;
                }
                if (!TextUtils.isEmpty(tmpBean) && HttpDataHelper.isNumeric(tmpBean)) {
                    myYuanbao = Integer.parseInt(tmpBean);
                    loveBeans = "" + myYuanbao;
                }
                setMyMoney();

            }
        }

    };

    /**
     * Binds the five view fields by id and fails with the quoted field name if one is absent from
     * the layout. Both buttons go to onViewClicked through DebouncingOnClickListener, which drops
     * repeat clicks that arrive before the main thread re-enables it.
     */
    public static class $ViewBinder<T extends ChatSendGiftView> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.vpager_gift, "field 'viewPagerGift'");
            target.viewPagerGift = finder.castView(view, R.id.vpager_gift, "field 'viewPagerGift'");
            view = finder.findRequiredView(source, R.id.tv_love_coin, "field 'tvLoveCoin'");
            target.tvLoveCoin = finder.castView(view, R.id.tv_love_coin, "field 'tvLoveCoin'");
            view = finder.findRequiredView(source, R.id.tv_love_bean, "field 'tvLoveBean'");
            target.tvLoveBean = finder.castView(view, R.id.tv_love_bean, "field 'tvLoveBean'");
            view = finder.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onViewClicked'");
            target.btRecharge = finder.castView(view, R.id.bt_recharge, "field 'btRecharge'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_send_gift, "field 'btSendGift' and method 'onViewClicked'");
            target.btSendGift = finder.castView(view, R.id.bt_send_gift, "field 'btSendGift'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        }

        /**
         * Clears the view references; the click listeners set in bind stay on the views.
         */
        @Override public void unbind(T target) {
            target.viewPagerGift = null;
            target.tvLoveCoin = null;
            target.tvLoveBean = null;
            target.btRecharge = null;
            target.btSendGift = null;
        }
    }
}
