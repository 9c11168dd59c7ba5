/*
 * Shows one page of a received confession: the sender's profile, the message, the attached gift,
 * how often the sender has confessed, a page counter, and either accept and reject buttons or the
 * final outcome. Views are filled once in onCreateView from getLoverDetailsData(), with the gift
 * looked up in the list App keeps. Tapping accept or reject sends LoveRequest.agreeLover or
 * refuseLover with the names and id captured during setup. The answer comes back later as an
 * EventBus event, which onMessageEvent routes to update the buttons or open LoverSuccessActivity.
 * Those events reach this fragment only between onFragmentShow and onFragmentHide.
 */
package com.elvavan.cnmeach.love;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class LoverDetailsFragment extends LoverBaseFragment {

    @Bind(R.id.tv_lover_details_loveNum)
    TextView tvLoverNum;
    @Bind(R.id.iv_lover_details_gift)
    ImageView ivGift;
    @Bind(R.id.tv_lover_details_giftName)
    TextView tvGiftName;
    @Bind(R.id.tv_lover_details_money)
    TextView tvGiftMoney;
    @Bind(R.id.ed_lover_details_content)
    EditText edContent;
    @Bind(R.id.civ_lover_details_head)
    CircleImageView civHead;
    @Bind(R.id.tv_lover_details_age)
    TextView tvAge;
    @Bind(R.id.tv_lover_details_sign)
    TextView tvSign;
    @Bind(R.id.ll_lover_details_loveNum)
    LinearLayout llLoverNum;
    @Bind(R.id.tv_lover_details_fromname)
    TextView tvFromName;
    @Bind(R.id.tv_lover_details_pageNum)
    TextView tvPageNum;
    @Bind(R.id.iv_lover_details_now_yes)
    ImageView ivNowYes;
    @Bind(R.id.iv_lover_details_yes)
    ImageView ivYes;
    @Bind(R.id.iv_lover_details_no)
    ImageView ivNo;
    @Bind(R.id.ll_lover_details_yesOrNo)
    LinearLayout llYesOrNo;
    @Bind(R.id.iv_lover_details_now_no)
    ImageView ivNowNo;


    /**
     * Total number of pages, the denominator of the page counter. It is saved in
     * onSaveInstanceState and restored in onCreateView because a recreated fragment is built with
     * the no-argument constructor and would otherwise hold 0.
     */
    private int fragmentNum;
    private boolean isInit = false;

    /**
     * Captured in initView; the accept and reject clicks require all three of these non-null, and
     * userId, set only when the detail has a loverUser, is required by the profile click.
     */
    String fromName;
    String toName;
    String loverId;
    String userId;

    /**
     * Used by the framework when it recreates the fragment; fragmentNum then comes from the saved
     * state.
     */
    public LoverDetailsFragment() {
    }

    public LoverDetailsFragment(int fragmentNum) {
        this.fragmentNum = fragmentNum;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentNum", fragmentNum);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lover_details_fragment, container, false);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this, view);

        // On recreation the saved value replaces whatever the constructor set.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragmentNum")) {
            fragmentNum = savedInstanceState.getInt("fragmentNum");
        }

        initView();

        return view;
    }

    private void initView() {

        // Gift views are filled before, and apart from, the null check below; loverGiftDeatils
        // does its own null checks.
        loverGiftDeatils();

        if (getLoverDetailsData() != null) {

            // Null fields are copied as null, which later turns the accept and reject taps into
            // no-ops.
            fromName = (getLoverDetailsData().fromUsername == null ? null : getLoverDetailsData().fromUsername);
            toName = (getLoverDetailsData().toUsername == null ? null : getLoverDetailsData().toUsername);
            loverId = (getLoverDetailsData().id == null ? null : getLoverDetailsData().id);

            if (String.valueOf(getLoverDetailsData().requestNumber) != null) {

                // The repeat line is shown only from the second confession on; with requestNumber
                // 3 it reads as the third confession, while 0 or 1 leaves the row as the layout
                // sets it.
                if (getLoverDetailsData().requestNumber > 1) {
                    llLoverNum.setVisibility(View.VISIBLE);
                    tvLoverNum.setText("Ta的第" + String.valueOf(getLoverDetailsData().requestNumber) + "次表白");
                }

            }

            int pageNumber = getI();

            // Converts to a 1-based number for display.
            pageNumber = pageNumber + 1;

            // The counter shows pageNumber over fragmentNum. With getI() at 0 and three pages it
            // reads "1/3", with the current number in bold.
            tvPageNum.setText(Html.fromHtml("<strong><big>" + pageNumber + "</strong></big>/" + fragmentNum));

            edContent.setText((getLoverDetailsData().content == null ? "——" : getLoverDetailsData().content));

            if (getLoverDetailsData().loverUser != null) {

                userId = getLoverDetailsData().loverUser.username;

                // The avatar URL is the icon directory from ImageDirUtil followed by the file name
                // in small_avatar.
                String loverIconUrl = ImageDirUtil.getPicUrl(FileType.ICON) + getLoverDetailsData().loverUser.small_avatar;
                ImageUtil.loadImage(getContext(), loverIconUrl, civHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);

                tvFromName.setText((getLoverDetailsData().loverUser.nick == null ? "——" : getLoverDetailsData().loverUser.nick));
                tvSign.setText((getLoverDetailsData().loverUser.sign == null ? "——" : getLoverDetailsData().loverUser.sign));

                Drawable ivSex;
                // Any sex other than exactly "male", including null or empty, gets the female
                // styling.
                if (!TextUtils.isEmpty(getLoverDetailsData().loverUser.sex) && getLoverDetailsData().loverUser.sex.equals("male")) {
                    //男 age
                    tvAge.setBackgroundResource(R.drawable.shape_blue_button_bg);
                    ivSex = getResources().getDrawable(R.drawable.male_icon);

                } else {
                    //女 age
                    tvAge.setBackgroundResource(R.drawable.shape_red_button_bg);
                    ivSex = getResources().getDrawable(R.drawable.female_icon);
                }
                // 这一步必须要做,否则不会显示.
                ivSex.setBounds(0, 0, ivSex.getMinimumWidth(), ivSex.getMinimumHeight());
                // age is a String, so the suffix from resources is appended to it as text.
                tvAge.setText(getLoverDetailsData().loverUser.age + getString(R.string.age));
                tvAge.setCompoundDrawables(ivSex, null, null, null);
            }

            // States 0, 1 and 2 show the choice buttons, the rejected mark or the accepted mark;
            // any other state changes none of them.
            if (getLoverDetailsData().state == 0) {//未恋爱
                llYesOrNo.setVisibility(View.VISIBLE);

            } else if (getLoverDetailsData().state == 1) {//已拒绝

                ivNowNo.setVisibility(View.VISIBLE);
            } else if (getLoverDetailsData().state == 2) {//已接受

                ivNowYes.setVisibility(View.VISIBLE);
            }


        }
    }


    @Override
    public void onMessageEvent(EventData t) {
        // The base class handles the event first; only the agree and refuse result types are acted
        // on here.
        super.onMessageEvent(t);
        switch (t.getType()) {
            case LOVER_TYPE_LOVER_AGREE:
                //别人向我表白 接受

                loverAgreeDetails(t);

                break;
            case LOVER_TYPE_REFUSE_LOVER:
                //别人向我表白 拒绝

                loverRefuseDetails(t);

                break;
            default:
                break;
        }
    }


    /**
     * 别人向我表白 拒绝
     * @param t
     */
    private void loverRefuseDetails(EventData t) {

        // The refuse result is read as the same response type as the agree result.
        LoverAgreeResp loverRefuseResp = (LoverAgreeResp) t.getData();
        // Only a non-null body with code 200 replaces the buttons with the rejected mark; any
        // other code changes nothing.
        if (loverRefuseResp != null && t.getCode() == 200) {


            llYesOrNo.setVisibility(View.GONE);
            ivNowNo.setVisibility(View.VISIBLE);

        } else if (t.getCode() == 201) {


        }
    }


    /**
     * 别人向我表白 接受
     * @param t
     */
    private void loverAgreeDetails(EventData t) {

        Intent intent = new Intent();

        LoverAgreeResp loverAgreeResp = (LoverAgreeResp) t.getData();
        // With code 200, a reason of "success" hides the buttons, shows the accepted mark and
        // opens LoverSuccessActivity; any other non-null reason is shown as a centred toast with
        // the message, and a null reason does nothing.
        if (loverAgreeResp != null && t.getCode() == 200) {

            if (loverAgreeResp.reason != null) {

                if (loverAgreeResp.reason.equals("success")) {

                    llYesOrNo.setVisibility(View.GONE);
                    ivNowYes.setVisibility(View.VISIBLE);

                    // The success page opens only while detail data is present, though the extra
                    // passed is loverSuccess from the response.
                    if (getLoverDetailsData() != null) {
                        //跳转到恋爱详情页面
                        intent.setClass(getContext(), LoverSuccessActivity.class);
                        intent.putExtra("lover_details_play", loverAgreeResp.loverSuccess);
                        startActivity(intent);
                    }
                } else {

                    MyToastUtil.getInstance().showToastOnCenter(loverAgreeResp.getMsg());
                }

            } else if (t.getCode() == 201) {


            }
        }
    }


    /**
     * 判断礼物
     */
    private void loverGiftDeatils() {


        // Runs only once the gift list is loaded and a gift id is present. If several entries share the id, the last match
        // wins. With no match, name and money stay null and the icon URL ends in "null".
        if (App.getLoverGiftResult() != null && getLoverDetailsData() != null && getLoverDetailsData().gift_id != null) {

            String giftIcon = null;
            String giftName = null;
            String giftMoney = null;

            for (int i = 0; i < App.getLoverGiftResult().size(); i++) {

                // Gift ids are strings in the detail but ints in the gift list, so the list id is
                // turned into text before comparing.
                if (getLoverDetailsData().gift_id.equals(String.valueOf(App.getLoverGiftResult().get(i).id))) {

                    giftIcon = App.getLoverGiftResult().get(i).icon;
                    giftName = App.getLoverGiftResult().get(i).name;
                    giftMoney = App.getLoverGiftResult().get(i).loveMoney;
                }
            }

            tvGiftName.setText(giftName);
            tvGiftMoney.setText(giftMoney);

            String loverFromIconUrl = ImageDirUtil.getPicUrl(FileType.PROPS) + giftIcon;
            // The gift icon comes from the props directory and is drawn in the same circular style
            // as avatars.
            ImageUtil.loadImage(getContext(), loverFromIconUrl, ivGift, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        }


    }

    @Override
    public void onFragmentShow() {
        // Must be paired with onFragmentHide: EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentHide() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregisters again for a view destroyed while still shown; EventBus only logs a warning
        // when the subscriber is no longer registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taps arrive here through the debouncing listeners set up in $ViewBinder.
     */
    @OnClick({R.id.ll_lover_details_personal, R.id.iv_lover_details_no, R.id.iv_lover_details_yes, R.id.iv_lover_details_now_yes})
    public void onViewClicked(View view) {

        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.ll_lover_details_personal:

                //跳转个人页面
                if (userId != null) {
                    // The username gets the "@mk" suffix before being passed to the profile page.
                    HomepageActivity.startActivity(getContext(), userId + "@mk");
                }

                break;
            case R.id.iv_lover_details_no:

                // Nothing is sent unless all three values from initView are present; the outcome
                // arrives later as a LOVER_TYPE_REFUSE_LOVER event.
                if (fromName != null && toName != null && loverId != null) {
                    //拒绝恋爱
                    LoveRequest.refuseLover(fromName, toName, loverId);
                }

                break;
            case R.id.iv_lover_details_yes:

                // Same precondition as reject; the outcome arrives later as a
                // LOVER_TYPE_LOVER_AGREE event.
                if (fromName != null && toName != null && loverId != null) {
                    //接受成为情侣
                    LoveRequest.agreeLover(fromName, toName, loverId);
                }
                break;

            case R.id.iv_lover_details_now_yes:
                // The whole detail object goes in as an extra, which works because ResultDetails
                // and its nested user are Serializable.
                if (getLoverDetailsData() != null) {
                    //跳转到情侣详情页面
                    intent.setClass(getContext(), LoverSuccessActivity.class);
                    intent.putExtra("lover_details", getLoverDetailsData());
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Wires sixteen fields and four click targets by resource id; findRequiredView throws at bind
     * time if an id is absent from the layout.
     */
    public static class $ViewBinder<T extends LoverDetailsFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_lover_details_loveNum, "field 'tvLoverNum'");
            target.tvLoverNum = finder.castView(view, R.id.tv_lover_details_loveNum, "field 'tvLoverNum'");
            view = finder.findRequiredView(source, R.id.iv_lover_details_gift, "field 'ivGift'");
            target.ivGift = finder.castView(view, R.id.iv_lover_details_gift, "field 'ivGift'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_giftName, "field 'tvGiftName'");
            target.tvGiftName = finder.castView(view, R.id.tv_lover_details_giftName, "field 'tvGiftName'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_money, "field 'tvGiftMoney'");
            target.tvGiftMoney = finder.castView(view, R.id.tv_lover_details_money, "field 'tvGiftMoney'");
            view = finder.findRequiredView(source, R.id.ed_lover_details_content, "field 'edContent'");
            target.edContent = finder.castView(view, R.id.ed_lover_details_content, "field 'edContent'");
            view = finder.findRequiredView(source, R.id.civ_lover_details_head, "field 'civHead'");
            target.civHead = finder.castView(view, R.id.civ_lover_details_head, "field 'civHead'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_age, "field 'tvAge'");
            target.tvAge = finder.castView(view, R.id.tv_lover_details_age, "field 'tvAge'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_sign, "field 'tvSign'");
            target.tvSign = finder.castView(view, R.id.tv_lover_details_sign, "field 'tvSign'");
            view = finder.findRequiredView(source, R.id.ll_lover_details_loveNum, "field 'llLoverNum'");
            target.llLoverNum = finder.castView(view, R.id.ll_lover_details_loveNum, "field 'llLoverNum'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_fromname, "field 'tvFromName'");
            target.tvFromName = finder.castView(view, R.id.tv_lover_details_fromname, "field 'tvFromName'");
            view = finder.findRequiredView(source, R.id.tv_lover_details_pageNum, "field 'tvPageNum'");
            target.tvPageNum = finder.castView(view, R.id.tv_lover_details_pageNum, "field 'tvPageNum'");
            view = finder.findRequiredView(source, R.id.iv_lover_details_now_yes, "field 'ivNowYes' and method 'onViewClicked'");
            target.ivNowYes = finder.castView(view, R.id.iv_lover_details_now_yes, "field 'ivNowYes'");
            // ButterKnife's DebouncingOnClickListener ignores repeat taps in quick succession, so
            // a double tap sends one request.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_lover_details_yes, "field 'ivYes' and method 'onViewClicked'");
            target.ivYes = finder.castView(view, R.id.iv_lover_details_yes, "field 'ivYes'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_lover_details_no, "field 'ivNo' and method 'onViewClicked'");
            target.ivNo = finder.castView(view, R.id.iv_lover_details_no, "field 'ivNo'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_lover_details_yesOrNo, "field 'llYesOrNo'");
            target.llYesOrNo = finder.castView(view, R.id.ll_lover_details_yesOrNo, "field 'llYesOrNo'");
            view = finder.findRequiredView(source, R.id.iv_lover_details_now_no, "field 'ivNowNo'");
            target.ivNowNo = finder.castView(view, R.id.iv_lover_details_now_no, "field 'ivNowNo'");
            // The personal area gets a click binding but no field.
            view = finder.findRequiredView(source, R.id.ll_lover_details_personal, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind(T target) {
            // Only the fields are cleared; the click listeners stay on the views.
            target.tvLoverNum = null;
            target.ivGift = null;
            target.tvGiftName = null;
            target.tvGiftMoney = null;
            target.edContent = null;
            target.civHead = null;
            target.tvAge = null;
            target.tvSign = null;
            target.llLoverNum = null;
            target.tvFromName = null;
            target.tvPageNum = null;
            target.ivNowYes = null;
            target.ivYes = null;
            target.ivNo = null;
            target.llYesOrNo = null;
            target.ivNowNo = null;
        }
    }
}
