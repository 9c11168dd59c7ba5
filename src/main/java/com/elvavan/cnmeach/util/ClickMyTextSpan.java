package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvavan.cnmeach.moment.publish.PublishActivity;

/**
 * A link inside a text that opens the page it names.
 */
public class ClickMyTextSpan extends ClickableSpan {

    public enum EMPTY_LINKE {
        /** Opens the moment editor. */
        PUBLISH_MOMENT
    }

    private final Context context;
    private final EMPTY_LINKE link;

    /**
     * context should be an Activity, because starting an activity from other contexts needs a
     * new-task flag that is not set here.
     */
    public ClickMyTextSpan(Context context, EMPTY_LINKE link) {
        this.context = context;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        // Links other than PUBLISH_MOMENT do nothing.
        switch (link) {
            case PUBLISH_MOMENT:
                context.startActivity(new Intent(context, PublishActivity.class));
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour comes from the span laid over it; no underline.
        ds.setUnderlineText(false);
    }
}
