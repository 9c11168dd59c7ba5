/*
 * Link span that opens an Intent through the hosting BaseActivity when tapped, drawn in a chosen
 * or default link color without underline.
 */
package com.elvavan.cnmeach.util.text;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvavan.cnmeach.activity.base.BaseActivity;

public class MyClickableSpan extends ClickableSpan{

    private BaseActivity context;
    private Intent intent;
    /**
     * -1 means no custom color, so updateDrawState falls back to the paint's link color.
     */
    int color = -1;

    public MyClickableSpan(int color, BaseActivity context, Intent intent) {
        if(color != -1) this.color = color;
        // context is typed BaseActivity, so this throws only when context is null.
        if (!(context instanceof BaseActivity)) throw new IllegalArgumentException("老子要baseactivity");
        this.context = context;
        this.intent = intent;
    }

    public MyClickableSpan(BaseActivity context, Intent intent) {
        this(-1, context, intent);
    }

    @Override
    public void onClick(View widget) {
        context.startMyActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if(color == -1) {
            ds.setColor(ds.linkColor); // 超链接高亮颜色
        }else{
            ds.setColor(color); // 超链接高亮颜色
        }
        ds.setUnderlineText(false); // 无下划线
    }
}
