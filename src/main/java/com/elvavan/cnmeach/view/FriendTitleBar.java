/*
 * Draws a three-tab header for the focus, fans and visitor lists, each tab with an icon, a title
 * and a total count, plus new-item badges for fans and visitors. init inflates the layout, binds
 * the views through ButterKnife and builds three parallel lists of background, title and count
 * views. Their positions 0, 1 and 2 match the tab numbers. A tap on a tab reaches onClick through
 * the nested binder's debouncing listener, and onClick calls setCurTab only when the tab changes.
 * setCurTab swaps icons, recolours the tabs and then notifies the ITitleSelected listener.
 * setUnreadState and setTypeCount update badges and totals independently of the selected tab.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.fragment.IFragment;
import com.elvavan.xiaolianai.R;
import com.yolanda.nohttp.tools.ResCompat;

import java.util.ArrayList;

/**
 * 好友主界面顶部tab bar.
 *
 */

public class FriendTitleBar extends LinearLayout {


    /**
     * Filled by the nested binder from the inflated layout and set back to null by its unbind. The
     * ll_ ids must be RelativeLayouts, because the binder casts them into these fields.
     */
    @Bind(R.id.iv_my_focus)
    ImageView ivMyFocus;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.ll_focus)
    RelativeLayout rlFocus;
    @Bind(R.id.iv_fans)
    ImageView ivFans;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.ll_fans)
    RelativeLayout rlFans;
    @Bind(R.id.iv_vistor)
    ImageView ivVistor;
    @Bind(R.id.tv_vistor)
    TextView tvVistor;
    @Bind(R.id.ll_vistor)
    RelativeLayout rlVistor;
    @Bind(R.id.tv_new_fans_count)
    TextView tvNewFansCount;
    @Bind(R.id.tv_new_vistors_count)
    TextView tvNewVistorsCount;
    @Bind(R.id.tv_focus_count)
    TextView tvFocusCount;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.tv_vistors_count)
    TextView tvVistorsCount;
    /**
     * Told the new tab number by setCurTab; while null, tab changes only update the visuals.
     */
    private ITitleSelected mITitleSelected;

    public void setTitleSelect(ITitleSelected iCur) {
        this.mITitleSelected = iCur;
    }

    /**
     * Parallel lists built in init. Index i belongs to tab i in all three, and setTvColors relies
     * on that when it walks indices 0 to 2.
     */
    ArrayList<RelativeLayout> rlBgList;
    ArrayList<TextView> tvTitleList;
    ArrayList<TextView> tvCountList;
    /**
     * Starts at 0, so until setCurTab runs, a tap on the first tab does nothing and the bar keeps
     * the look it was inflated with.
     */
    private int curTab = 0;

    public FriendTitleBar(final Context context) {

        super(context);
        init(context);
    }


    public FriendTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public FriendTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_friend_title_bar, this);
        // Binding has to follow the inflate, because the views are looked up among this view's
        // children. The lists below read the bound fields, so building them any earlier would fill
        // them with nulls.
        ButterKnife.bind(this);
        tvTitleList = new ArrayList<>();
        tvCountList = new ArrayList<>();
        rlBgList = new ArrayList<>();
        // Insertion order sets the index mapping: focus 0, fans 1, visitors 2, the same in all
        // three lists.
        tvTitleList.add(tvFocus);
        tvTitleList.add(tvFans);
        tvTitleList.add(tvVistor);
        tvCountList.add(tvFocusCount);
        tvCountList.add(tvFansCount);
        tvCountList.add(tvVistorsCount);
        rlBgList.add(rlFocus);
        rlBgList.add(rlFans);
        rlBgList.add(rlVistor);
    }


    /**
     * Each tab container maps to its tab number. Tapping the tab already current is ignored, so
     * the listener is not told twice about the same tab.
     */
    @OnClick({R.id.ll_focus, R.id.ll_fans, R.id.ll_vistor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_focus:
                if (curTab != 0)
                    setCurTab(0);

                break;
            case R.id.ll_fans:
                if (curTab != 1)
                    setCurTab(1);
                break;
            case R.id.ll_vistor:
                if (curTab != 2)
                    setCurTab(2);
                break;
        }
    }

    /**
     * Unlike onClick this does not filter, so calling it with the current tab redraws and notifies
     * again. A value outside 0 to 2 matches no case: icons and colours stay as they were, but
     * curTab still takes the value and the listener still receives it.
     */
    public void setCurTab(final int tab) {
        curTab = tab;
        switch (curTab) {
            // Each case gives the chosen tab's icon its _h drawable and the other two their _n
            // drawables, then recolours through setTvColors.
            case 0:
                ivVistor.setImageResource(R.drawable.news_visitor_icon_n);
                ivFans.setImageResource(R.drawable.news_fans_icon_n);
                ivMyFocus.setImageResource(R.drawable.news_remind_icon_h);
                setTvColors(0);
                break;

            case 1:
                ivVistor.setImageResource(R.drawable.news_visitor_icon_n);
                ivMyFocus.setImageResource(R.drawable.news_remind_icon_n);
                ivFans.setImageResource(R.drawable.news_fans_icon_h);
                setTvColors(1);
                break;
            case 2:
                ivMyFocus.setImageResource(R.drawable.news_remind_icon_n);
                ivFans.setImageResource(R.drawable.news_fans_icon_n);
                ivVistor.setImageResource(R.drawable.news_visitor_icon_h);
                setTvColors(2);
                break;
        }

        // Runs after the visuals have changed, so the listener sees the bar already showing the
        // new tab.
        if (mITitleSelected != null) {
            mITitleSelected.onSelected(curTab);
        }
    }

    /**
     * Walks exactly three entries, so one tab is highlighted only when selectIndex is 0, 1 or 2.
     * For example, selectIndex 1 gives tabs 0 and 2 a white background with grey title and count,
     * and tab 1 the common_love_bg background with its own colour.
     */
    private void setTvColors(int selectIndex) {
        for (int i = 0; i < 3; i++) {
            if (i != selectIndex) {
                // The white background resource comes from another library's R class, not the
                // app's.
                rlBgList.get(i).setBackgroundResource(com.allen.library.R.color.white);
                tvTitleList.get(i).setTextColor(ResCompat.getColor(R.color.common_99a3af, null));
                tvCountList.get(i).setTextColor(ResCompat.getColor(R.color.common_99a3af, null));
            } else {
                rlBgList.get(i).setBackgroundResource(R.color.common_love_bg);

                // Each tab has its own highlight colour, applied to both its title and its count.
                // ResCompat.getColor is passed null for the theme.
                switch (selectIndex) {
                    case 0:
                        tvTitleList.get(i).setTextColor(ResCompat.getColor(R.color.common_62bdfe, null));
                        tvCountList.get(i).setTextColor(ResCompat.getColor(R.color.common_62bdfe, null));
                        break;
                    case 1:
                        tvTitleList.get(i).setTextColor(ResCompat.getColor(R.color.common_05c99f, null));
                        tvCountList.get(i).setTextColor(ResCompat.getColor(R.color.common_05c99f, null));
                        break;
                    case 2:
                        tvTitleList.get(i).setTextColor(ResCompat.getColor(R.color.common_ffb660, null));
                        tvCountList.get(i).setTextColor(ResCompat.getColor(R.color.common_ffb660, null));
                        break;
                }
            }
        }

    }


    /**
     * Type codes for setUnreadState; any other value is ignored. They use different numbers from
     * the tab indices: fans is 1 as a tab but 2 here.
     */
    public final static int FANS_NEW = 2;
    public final static int VISITORS_NEW = 3;

    /**
     * A nonzero count shows the badge as "+" followed by the number, so 4 gives "+4". Zero hides
     * it with GONE so that it takes no space.
     */
    public void setUnreadState(final int type, final int count) {
        switch (type) {
            case FANS_NEW:

                if (count != 0) {
                    tvNewFansCount.setVisibility(View.VISIBLE);
                    tvNewFansCount.setText("+" + count);
                } else tvNewFansCount.setVisibility(View.GONE);

                break;
            case VISITORS_NEW:
                if (count != 0) {
                    tvNewVistorsCount.setVisibility(View.VISIBLE);
                    tvNewVistorsCount.setText("+" + count);
                } else tvNewVistorsCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param count 总数
     * @param type  0 关注 1粉丝 2访客
     */
    public void setTypeCount(int type, int count) {
        // Here type follows the tab numbering, and the total is shown as plain digits, so 12 shows
        // as "12". Zero hides the view, and any other type does nothing.
        switch (type) {
            case 0:
                if (count != 0) {
                    tvFocusCount.setVisibility(VISIBLE);
                    tvFocusCount.setText("" + count);
                } else tvFocusCount.setVisibility(View.GONE);
                break;

            case 1:
                if (count != 0) {
                    tvFansCount.setVisibility(VISIBLE);
                    tvFansCount.setText("" + count);

                } else tvFansCount.setVisibility(View.GONE);
                break;

            case 2:
                if (count != 0) {
                    tvVistorsCount.setVisibility(VISIBLE);
                    tvVistorsCount.setText("" + count);
                } else tvVistorsCount.setVisibility(View.GONE);

                break;
        }


    }


    /**
     * Combines IFragment<String> with two hooks whose (type, count) arguments have the same shape
     * as setUnreadState and setTypeCount.
     */
    public interface IFragmentCallback extends IFragment<String> {
        void onNewMsg(int type, int count);

        void allCount(int type, int count);
    }

    /**
     * Receives the tab number after every setCurTab call, including repeated and out-of-range
     * values.
     */
    public interface ITitleSelected {
        void onSelected(int tab);
    }

    /**
     * Connects the bar to its layout. bind looks each view up by id through the Finder and casts
     * it into the matching field. For the three tab containers it also attaches a
     * DebouncingOnClickListener that forwards to onClick, so rapid repeat taps are dropped.
     */
    public static class $ViewBinder<T extends FriendTitleBar> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView fails with an error naming the field when the id is missing from
            // the layout, instead of leaving the field null.
            view = finder.findRequiredView(source, R.id.iv_my_focus, "field 'ivMyFocus'");
            target.ivMyFocus = finder.castView(view, R.id.iv_my_focus, "field 'ivMyFocus'");
            view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
            target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
            // One lookup serves both the field and the click handler, so the listener sits on the
            // same view stored in rlFocus.
            view = finder.findRequiredView(source, R.id.ll_focus, "field 'rlFocus' and method 'onClick'");
            target.rlFocus = finder.castView(view, R.id.ll_focus, "field 'rlFocus'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivFans'");
            target.ivFans = finder.castView(view, R.id.iv_fans, "field 'ivFans'");
            view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
            target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
            view = finder.findRequiredView(source, R.id.ll_fans, "field 'rlFans' and method 'onClick'");
            target.rlFans = finder.castView(view, R.id.ll_fans, "field 'rlFans'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_vistor, "field 'ivVistor'");
            target.ivVistor = finder.castView(view, R.id.iv_vistor, "field 'ivVistor'");
            view = finder.findRequiredView(source, R.id.tv_vistor, "field 'tvVistor'");
            target.tvVistor = finder.castView(view, R.id.tv_vistor, "field 'tvVistor'");
            view = finder.findRequiredView(source, R.id.ll_vistor, "field 'rlVistor' and method 'onClick'");
            target.rlVistor = finder.castView(view, R.id.ll_vistor, "field 'rlVistor'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // The badge and total views take no click handler; they are only written by
            // setUnreadState and setTypeCount.
            view = finder.findRequiredView(source, R.id.tv_new_fans_count, "field 'tvNewFansCount'");
            target.tvNewFansCount = finder.castView(view, R.id.tv_new_fans_count, "field 'tvNewFansCount'");
            view = finder.findRequiredView(source, R.id.tv_new_vistors_count, "field 'tvNewVistorsCount'");
            target.tvNewVistorsCount = finder.castView(view, R.id.tv_new_vistors_count, "field 'tvNewVistorsCount'");
            view = finder.findRequiredView(source, R.id.tv_focus_count, "field 'tvFocusCount'");
            target.tvFocusCount = finder.castView(view, R.id.tv_focus_count, "field 'tvFocusCount'");
            view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
            target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
            view = finder.findRequiredView(source, R.id.tv_vistors_count, "field 'tvVistorsCount'");
            target.tvVistorsCount = finder.castView(view, R.id.tv_vistors_count, "field 'tvVistorsCount'");
        }

        @Override
        public void unbind(T target) {
            target.ivMyFocus = null;
            target.tvFocus = null;
            target.rlFocus = null;
            target.ivFans = null;
            target.tvFans = null;
            target.rlFans = null;
            target.ivVistor = null;
            target.tvVistor = null;
            target.rlVistor = null;
            target.tvNewFansCount = null;
            target.tvNewVistorsCount = null;
            target.tvFocusCount = null;
            target.tvFansCount = null;
            target.tvVistorsCount = null;
        }
    }
}
