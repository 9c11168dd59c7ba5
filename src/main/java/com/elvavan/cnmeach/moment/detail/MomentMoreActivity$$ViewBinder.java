package com.elvavan.cnmeach.moment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.xiaolianai.R;

/**
 * Binds every view in the more dialog and sends each clickable one to MomentMoreActivity.onClick.
 */
public class MomentMoreActivity$$ViewBinder<T extends MomentMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if an id is missing from the layout, so every field bound here
        // must exist in dialog_moment_more.
        view = (View) finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
        target.ivWechatFriend = (ShareItemView) finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
        target.ivWechat = (ShareItemView) finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_qzone, "field 'ivQzone' and method 'onClick'");
        target.ivQzone = (ShareItemView) finder.castView(view, R.id.iv_qzone, "field 'ivQzone'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onClick'");
        target.ivQqFriend = (ShareItemView) finder.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Layout containers are bound as fields only and get no click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
        target.llShareTop = (LinearLayout) finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
        view = (View) finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
        target.ivSina = (ShareItemView) finder.castView(view, R.id.iv_sina, "field 'ivSina'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
        target.rlShare = (RelativeLayout) finder.castView(view, R.id.rl_share, "field 'rlShare'");
        view = (View) finder.findRequiredView(source, R.id.iv_moment_add, "field 'ivMomentAdd' and method 'onClick'");
        target.ivMomentAdd = (ShareItemView) finder.castView(view, R.id.iv_moment_add, "field 'ivMomentAdd'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
        target.ivReport = (ShareItemView) finder.castView(view, R.id.iv_report, "field 'ivReport'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
        target.llOthers = (LinearLayout) finder.castView(view, R.id.ll_others, "field 'llOthers'");
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_dialog_bg, "field 'ivDialogBg'");
        target.ivDialogBg = (ImageView) finder.castView(view, R.id.iv_dialog_bg, "field 'ivDialogBg'");
        view = (View) finder.findRequiredView(source, R.id.ll_dialog_bg, "field 'llDialogBg'");
        target.llDialogBg = (LinearLayout) finder.castView(view, R.id.ll_dialog_bg, "field 'llDialogBg'");
    }

    @Override
    public void unbind(T target) {
        target.ivWechatFriend = null;
        target.ivWechat = null;
        target.ivQzone = null;
        target.ivQqFriend = null;
        target.llShareTop = null;
        target.ivSina = null;
        target.rlShare = null;
        target.ivMomentAdd = null;
        target.ivReport = null;
        target.llOthers = null;
        target.ivClose = null;
        target.ivDialogBg = null;
        target.llDialogBg = null;
    }
}
