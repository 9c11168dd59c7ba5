package com.elvavan.cnmeach.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.elvavan.cnmeach.newpack.util.InnerGotoManager;

/**
 * Link span that draws in #e66464 with no underline and opens its URL through InnerGotoManager.
 */
class GifeListAdapter$URLSpanNoUnderline extends URLSpan
{
    final GifeListAdapter outerAdapter;
    private String url = null;

    public GifeListAdapter$URLSpanNoUnderline(GifeListAdapter adapter, String url) {
        super(url);
        outerAdapter = adapter;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour and underline are set after the super call so they override the default link
        // style.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        int color = Color.parseColor("#e66464");
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        // A null URL makes the click do nothing.
        if (url != null) {
            // Reads the adapter's activity and handler at click time, so they must be set by then.
            InnerGotoManager.getInstance().gotoInner(outerAdapter.activity, outerAdapter.handler, url, "app", false);
        }
    }
}
