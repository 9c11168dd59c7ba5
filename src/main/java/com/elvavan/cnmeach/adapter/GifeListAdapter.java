/*
 * Renders each item, an HTML string, into a list row's TextView with clickable links.
 * Html.fromHtml builds the styled text using the imageGetter field for embedded images. styleLinks
 * then replaces every URLSpan with a URLSpanNoUnderline, which draws in a fixed color without an
 * underline. When tapped, that span hands its URL to InnerGotoManager together with the adapter's
 * activity and handler, which are read only at click time.
 */
package com.elvavan.cnmeach.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.InnerGotoManager;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

public class GifeListAdapter extends ViewAdapter{

	private ArrayList items = new ArrayList();

	BaseActivity activity;
	Handler handler;

	private Html.ImageGetter imageGetter;


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void recycle() {
		super.recycle();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder(this);
			view = App.layoutinflater.inflate(R.layout.gife_list_item, null);
			holder.text = (TextView) view.findViewById(R.id.gift_desc);
			holder.image = (NetworkedCacheableImageView) view
					.findViewById(R.id.gift_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each item must be a String; any other element type throws ClassCastException here.
		String gifts = (String) items.get(position);
		setHtmlText(holder.text,gifts);
		return view;
	}

	private void setHtmlText(TextView text ,String content) {
		// A null tag handler means HTML tags that fromHtml does not know are dropped.
		text.setText(Html.fromHtml(content,
				imageGetter, null));
		text.setMovementMethod(LinkMovementMethod.getInstance());// 使链接生效
		styleLinks(text);
	}
	
	private void styleLinks(TextView text) {// 将链接的下划线不显示
		// The cast holds only because setMovementMethod has already run: a LinkMovementMethod
		// makes the TextView keep its text as a Spannable. Calling styleLinks before that in
		// setHtmlText would break the cast.
		Spannable spans = (Spannable) text.getText();
		for (URLSpan u : spans.getSpans(0, spans.length(), URLSpan.class)) {
			// Start and end are read before removeSpan, because the span's range can no longer be
			// looked up after it is removed.
			int start = spans.getSpanStart(u);
			int end = spans.getSpanEnd(u);
			spans.removeSpan(u);
			spans.setSpan(new URLSpanNoUnderline(this, u.getURL()), start, end, 0);
			spans.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start,
					end, 0);
		}
		// Sets the edited spans back so the TextView redraws with the replacement link spans.
		text.setText(spans);
	}

	static class URLSpanNoUnderline extends URLSpan
	{
		final GifeListAdapter outerAdapter;
		/**
		 * Own copy of the URL; onClick skips navigation when it is null.
		 */
		private String url = null;

		public URLSpanNoUnderline(GifeListAdapter adapter, String url) {
			super(url);
			outerAdapter = adapter;
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super applies the default link color and underline first, and the two calls below
			// then override both.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			int color = Color.parseColor("#e66464");
			ds.setColor(color);
		}

		@Override
		public void onClick(View widget) {
			if (url != null) {
				// Navigation is resolved by InnerGotoManager using the adapter's activity and
				// handler, with the fixed arguments "app" and false.
				InnerGotoManager.getInstance().gotoInner(outerAdapter.activity, outerAdapter.handler, url, "app", false);
			}
		}
	}

	static class ViewHolder
	{
		public TextView text;
		public NetworkedCacheableImageView image;
		final GifeListAdapter outerAdapter;

		ViewHolder(GifeListAdapter adapter) {
			outerAdapter = adapter;
		}
	}
}
