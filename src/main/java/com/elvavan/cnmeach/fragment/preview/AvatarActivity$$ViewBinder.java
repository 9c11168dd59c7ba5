package com.elvavan.cnmeach.fragment.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds every field of AvatarActivity; findRequiredView fails if an id is missing from the layout.
 */
public class AvatarActivity$$ViewBinder<T extends AvatarActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack'");
        target.btBack = (ImageView) finder.castView(view, R.id.bt_back, "field 'btBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Only right_tv gets a click listener; it is debounced so quick repeated taps do not open
        // the picker twice.
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = (TextView) finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
        target.rightIv = (ImageView) finder.castView(view, R.id.right_iv, "field 'rightIv'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.icon_mark_view, "field 'iconMarkView'");
        target.iconMarkView = (ImageView) finder.castView(view, R.id.icon_mark_view, "field 'iconMarkView'");
        view = finder.findRequiredView(source, R.id.warting_text_view, "field 'wartingTextView'");
        target.wartingTextView = (TextView) finder.castView(view, R.id.warting_text_view, "field 'wartingTextView'");
        view = finder.findRequiredView(source, R.id.alert_view, "field 'alertView'");
        target.alertView = (LinearLayout) finder.castView(view, R.id.alert_view, "field 'alertView'");
    }

    @Override
    public void unbind(T target) {
        target.btBack = null;
        target.tvTitle = null;
        target.rightTv = null;
        target.rightIv = null;
        target.ivAvatar = null;
        target.iconMarkView = null;
        target.wartingTextView = null;
        target.alertView = null;
    }
}
