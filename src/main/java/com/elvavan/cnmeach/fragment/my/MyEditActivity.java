/*
 * Shows a profile screen and fills its rows from the server. initWork labels each row and calls
 * MyFragmentRequest.getUserInformation. The reply comes back later as a MY_TYPE_DATA_EDIT event,
 * which onMessageEvent hands to editDetails. editDetails writes the row texts and loads the
 * avatar, and opens a phone-binding dialog when no phone number is set. $ViewBinder assigns each
 * @Bind field from the layout, sends back, avatar and authentication clicks to onViewClicked
 * through debounced listeners, and nulls those fields again on unbind.
 */
package com.elvavan.cnmeach.fragment.my;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.BindPhoneActivity;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.preview.AvatarActivity;
import com.elvavan.cnmeach.util.TxtUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.cnmeach.view.CustomMoreTextView;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MyEditActivity extends BasicActivity {

    /**
     * Request code passed to AvatarActivity.openActivity when the avatar image is tapped.
     */
    private static final int REQUEST_VIEW_AVATAR = 19; //头像点击事件的请求码

    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_tv)
    TextView rightTv;

    @Override
    public void initWork(View v) {
        rightTv.setTextColor(getResources().getColor(R.color.common_fe6c90));
        rightTv.setText("预览");
        tvTitle.setText("我的资料");
        ctEditNick.setLeftTvText("昵称");
        ctEditId.setLeftTvText("恋爱号 ");
        ctEditId.setRightIvVisibility(false);
        ctEditPhone.setLeftTvText("手机号");
        ctEditSig.setLeftTvText("个性签名");
        ctEditAuthentication.setLeftTvText("真人认证");
        ctEditWork.setLeftTvText("行业");
        ctEditInterest.setLeftTvText("兴趣");
        ctEditTag.setLeftTvText("个人标签");
        ctEditSex.setLeftTvText("性别");
        ctEditSex.setRightIvVisibility(false);
        ctEditConstellation.setLeftTvText("年龄星座");
        ctEditCity.setLeftTvText("所在地");
        ctEditFeeling.setLeftTvText("情感状态");
        ctEditTalk.setLeftTvText("身高体重");
        sendPersonRequest();
    }

    /**
     * Sends the edit-page request for the value of App.myVcard.getIdFromJid(). Nothing is returned
     * here: the result is delivered asynchronously as an event, and success and failure both come
     * back under MY_TYPE_DATA_EDIT.
     */
    private void sendPersonRequest() {
        MyFragmentRequest.getUserInformation(App.myVcard.getIdFromJid());
    }

    @Bind(R.id.iv_edit_head) //头像
            ImageView ivEditHead;
    @Bind(R.id.rl_edit_head)
            RelativeLayout rlEditHead;
    @Bind(R.id.ct_edit_nick) //昵称
            CustomMoreTextView ctEditNick;
    @Bind(R.id.ct_edit_id) //恋爱号
            CustomMoreTextView ctEditId;
    @Bind(R.id.ct_edit_phone) //手机号
            CustomMoreTextView ctEditPhone;
    @Bind(R.id.ct_edit_sig) //个性签名
            CustomMoreTextView ctEditSig;
    @Bind(R.id.record) //自我介绍
            TextView record;
    @Bind(R.id.record_again)
    TextView recordAgain;
    @Bind(R.id.ct_edit_authentication) //真人认证
            CustomMoreTextView ctEditAuthentication;
    @Bind(R.id.ct_edit_work) //行业
            CustomMoreTextView ctEditWork;
    @Bind(R.id.ct_edit_Interest) //兴趣
            CustomMoreTextView ctEditInterest;
    @Bind(R.id.ct_edit_tag) //个人标签
            CustomMoreTextView ctEditTag;
    @Bind(R.id.ct_edit_sex) //性别
            CustomMoreTextView ctEditSex;
    @Bind(R.id.ct_edit_constellation) //年龄星座
            CustomMoreTextView ctEditConstellation;
    @Bind(R.id.ct_edit_city) //所在地
            CustomMoreTextView ctEditCity;
    @Bind(R.id.ct_edit_feeling) //情感状态
            CustomMoreTextView ctEditFeeling;
    @Bind(R.id.ct_edit_talk) //身高体重
            CustomMoreTextView ctEditTalk;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.personal_layout)
            RelativeLayout personalLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.my_edit_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    /**
     * super.onDestroy runs first and then ButterKnife.unbind releases the bound views. After that
     * the view fields must not be used, including by an event that arrives late.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles only the three ids that $ViewBinder wires to this method. Back finishes the
     * activity, the avatar image opens AvatarActivity with REQUEST_VIEW_AVATAR, and the
     * authentication row starts VauthActivity with a plain Intent.
     */
    @OnClick({R.id.bt_back, R.id.iv_edit_head, R.id.ct_edit_authentication})
    public void onViewClicked(View view) { //所有的点击事件
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_edit_head:
                AvatarActivity.openActivity(this, REQUEST_VIEW_AVATAR);
                break;
            case R.id.ct_edit_authentication:
                intent.setClass(this, VauthActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求用户信息成功后处理
     */
    private void editDetails(EventData event) {
        // The cast assumes MY_TYPE_DATA_EDIT events carry a MyFragmentEditResp. getUserInformation
        // posts either its parsed MyFragmentEditResp or null under that type.
        final MyFragmentEditResp editData = (MyFragmentEditResp) event.getData();
        // Failure events from getUserInformation carry null data with code 201, so they end here,
        // and the rows keep whatever they showed before.
        if (editData == null) {

            return;

        }
        // The rows are filled only for code 200, which is the code getUserInformation uses on
        // success.
        if (event.getCode() == 200) {
            // The avatar URL is the ICON directory prefix from ImageDirUtil with small_avatar
            // appended directly; no separator is inserted between them.
            String url = ImageDirUtil.getPicUrl(FileType.ICON)+editData.personalInfo.small_avatar;
            // The small avatar is loaded into ivEditHead as a circular human image, with Glide's
            // RESULT disk cache strategy, which caches the transformed image rather than the
            // source.
            ImageUtil.loadImage(this, url, ivEditHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            // A null nick, username, position, city or marriystatus falls back to the dash
            // placeholder. An empty string is not replaced and shows as a blank row.
            ctEditNick.setCenterTvText((editData.personalInfo.nick == null ? "——" :
                            editData.personalInfo.nick)
            );
            ctEditId.setCenterTvText((editData.personalInfo.username == null ? "——" :
                            editData.personalInfo.username)
            );
            // TextUtils.isEmpty treats both null and "" as having no phone. In that case the phone
            // row text is left untouched and the binding dialog opens instead, once for every such
            // event received.
            if(TextUtils.isEmpty(editData.personalInfo.phone)){
                showPhoneBindRenzhengDialog();
            }else{
                ctEditPhone.setCenterTvText((editData.personalInfo.phone));
            }
            // A null signature shows the hint text instead of the dash placeholder used by the
            // other rows.
            ctEditSig.setCenterTvText((editData.personalInfo.sig == null ? "限25个字" :
                            editData.personalInfo.sig)
            );
            ctEditAuthentication.setCenterTvText("发现真实彼此的第一步");
            ctEditWork.setCenterTvText((editData.personalInfo.position == null ? "——" :
                            editData.personalInfo.position)
            );
            // Sex is passed through TxtUtils.getSex only when it is non-null; otherwise the dash
            // is shown.
            ctEditSex.setCenterTvText((editData.personalInfo.sex == null ? "——" : TxtUtils.getSex(editData.personalInfo.sex)));
            ctEditConstellation.setCenterTvText((editData.personalInfo.age +
                            "/" +
                            editData.personalInfo.zodiac
            ));
            ctEditCity.setCenterTvText((editData.personalInfo.city == null ? "——" :
                            editData.personalInfo.city)
            );
            ctEditFeeling.setCenterTvText((editData.personalInfo.marriystatus == null ? "——" :
                            editData.personalInfo.marriystatus)
            );
            // height and weight are long fields, so there is no null case. For height 170 and
            // weight 55 the row reads "170cm/55kg".
            ctEditTalk.setCenterTvText((editData.personalInfo.height + "cm/" +
                            editData.personalInfo.weight + "kg")
            );
        } else if (event.getCode() == 201) { //处理错误的流程
        }
    }

    /**
     * 派发事件时调用
     */
    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);

        switch (event.getType()) {

            case MY_TYPE_DATA_EDIT:
                editDetails(event);
                break;
        }
    }
    /**
     * Builds the phone-binding prompt. Making the window background transparent removes the
     * default dialog frame. setContentView has to come before the findViewById calls, or they
     * would find no views.
     */
    private void showPhoneBindRenzhengDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_phone_renzheng);
        // lp is the window's current attributes object. The width, height and gravity changes take
        // effect through the setAttributes call: a full-width, content-high dialog centered on
        // screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_login_btn = (TextView) dialog.findViewById(R.id.dialog_login_btn);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The login button starts BindPhoneActivity and then dismisses the dialog. Cancel only
        // dismisses, so in either case the prompt closes after one tap.
        dialog_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyEditActivity.this, BindPhoneActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static class $ViewBinder<T extends MyEditActivity> implements ButterKnife.ViewBinder<T> {
      @Override
      public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_title is resolved through the ucrop R class. Every other id uses the app's
        // R, matching the field annotations.
        view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_iv, "field 'rightIv'");
        target.rightIv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_iv, "field 'rightIv'");
        // The description names both the field and the click method, so an error for a missing
        // view reports both uses of that id.
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.iv_edit_head, "field 'ivEditHead' and method 'onViewClicked'");
        target.ivEditHead = finder.castView(view, com.elvavan.xiaolianai.R.id.iv_edit_head, "field 'ivEditHead'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap does not start AvatarActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rl_edit_head, "field 'rlEditHead'");
        target.rlEditHead = finder.castView(view, com.elvavan.xiaolianai.R.id.rl_edit_head, "field 'rlEditHead'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_nick, "field 'ctEditNick'");
        target.ctEditNick = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_nick, "field 'ctEditNick'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_id, "field 'ctEditId'");
        target.ctEditId = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_id, "field 'ctEditId'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_phone, "field 'ctEditPhone'");
        target.ctEditPhone = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_phone, "field 'ctEditPhone'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_sig, "field 'ctEditSig'");
        target.ctEditSig = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_sig, "field 'ctEditSig'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.record, "field 'record'");
        target.record = finder.castView(view, com.elvavan.xiaolianai.R.id.record, "field 'record'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.record_again, "field 'recordAgain'");
        target.recordAgain = finder.castView(view, com.elvavan.xiaolianai.R.id.record_again, "field 'recordAgain'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_authentication, "field 'ctEditAuthentication' and method 'onViewClicked'");
        target.ctEditAuthentication = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_authentication, "field 'ctEditAuthentication'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_work, "field 'ctEditWork'");
        target.ctEditWork = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_work, "field 'ctEditWork'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_Interest, "field 'ctEditInterest'");
        target.ctEditInterest = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_Interest, "field 'ctEditInterest'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_tag, "field 'ctEditTag'");
        target.ctEditTag = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_tag, "field 'ctEditTag'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_sex, "field 'ctEditSex'");
        target.ctEditSex = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_sex, "field 'ctEditSex'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_constellation, "field 'ctEditConstellation'");
        target.ctEditConstellation = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_constellation, "field 'ctEditConstellation'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_city, "field 'ctEditCity'");
        target.ctEditCity = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_city, "field 'ctEditCity'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_feeling, "field 'ctEditFeeling'");
        target.ctEditFeeling = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_feeling, "field 'ctEditFeeling'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_talk, "field 'ctEditTalk'");
        target.ctEditTalk = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_talk, "field 'ctEditTalk'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.personal_layout, "field 'personalLayout'");
        target.personalLayout = finder.castView(view, com.elvavan.xiaolianai.R.id.personal_layout, "field 'personalLayout'");
        // bt_back has no field, so only its click listener is set and the view reference is not
        // kept on the target.
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.bt_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
      }

      /**
       * Nulls the same 21 fields that bind assigns. The click listeners set on the views are left
       * in place.
       */
      @Override
      public void unbind(T target) {
        target.tvTitle = null;
        target.rightTv = null;
        target.rightIv = null;
        target.ivEditHead = null;
        target.rlEditHead = null;
        target.ctEditNick = null;
        target.ctEditId = null;
        target.ctEditPhone = null;
        target.ctEditSig = null;
        target.record = null;
        target.recordAgain = null;
        target.ctEditAuthentication = null;
        target.ctEditWork = null;
        target.ctEditInterest = null;
        target.ctEditTag = null;
        target.ctEditSex = null;
        target.ctEditConstellation = null;
        target.ctEditCity = null;
        target.ctEditFeeling = null;
        target.ctEditTalk = null;
        target.personalLayout = null;
      }
    }
}
