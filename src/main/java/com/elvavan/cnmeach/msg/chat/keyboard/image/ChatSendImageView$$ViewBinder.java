package com.elvavan.cnmeach.msg.chat.keyboard.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.xiaolianai.R;

/**
 * Binds the four views of layout_chat_send_image to ChatSendImageView fields. The camera, album
 * and send clicks all go to the one onViewClicked method, which switches on the view id.
 */
public class ChatSendImageView$$ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.image.ChatSendImageView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is missing from the inflated layout. The id here, the
		// layout and the @Bind on the field must stay in step.
		view = finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onViewClicked'");
		target.rlCamera = finder.castView(view, R.id.rl_camera, "field 'rlCamera'");
		// A debouncing listener ignores a click that follows another too closely, so a fast double
		// tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onViewClicked'");
		target.rlAlbum = finder.castView(view, R.id.rl_album, "field 'rlAlbum'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rv_recent_photo, "field 'rvRecentPhoto'");
		target.rvRecentPhoto = finder.castView(view, R.id.rv_recent_photo, "field 'rvRecentPhoto'");
		view = finder.findRequiredView(source, R.id.bt_send_image, "field 'btSendImage' and method 'onViewClicked'");
		target.btSendImage = finder.castView(view, R.id.bt_send_image, "field 'btSendImage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Only the fields are nulled. The listeners set in bind stay attached to the views.
	 */
	@Override
	public void unbind(T target) {
		target.rlCamera = null;
		target.rlAlbum = null;
		target.rvRecentPhoto = null;
		target.btSendImage = null;
	}
}
