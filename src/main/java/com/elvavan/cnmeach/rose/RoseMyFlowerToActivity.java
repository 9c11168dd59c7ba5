/*
 * Shows the detail of one raised rose passed in as a Serializable extra, choosing an icon and
 * title from its roseType. For the user's own roses it offers sending the rose as a gift or
 * sharing it; isMe from the list screen decides whether those two actions are shown. Clicks on the
 * back button, send and share all go to onViewClicked, which either finishes or starts the gift or
 * share screen with the rose or its type.
 */
package com.elvavan.cnmeach.rose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.SendGiftChooiceUserActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.love.LoverShareActivity;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

public class RoseMyFlowerToActivity extends BasicActivity {

    /**
     * Key the list screen uses to pass the tapped RosePickMsgResult.
     */
    public static final String ROSE_FLOWE_DATA = "rose_flowe_data";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_flower_send)
    TextView tvFlowerSend;
    @Bind(R.id.tv_flower_show)
    TextView tvFlowerShow;
    @Bind(R.id.iv_flower_to_icon)
    ImageView ivIcon;
    private RoseMyFlowerResp.RosePickMsgResult roseFlowerData;
    private boolean isMe = false;

    @Override
    public void initWork(View rootView) {
        ButterKnife.bind(this);
        // Read before the switch below, which dereferences it, so this extra must be present.
        roseFlowerData = (RoseMyFlowerResp.RosePickMsgResult) getIntent().getSerializableExtra(ROSE_FLOWE_DATA);
        // A missing extra defaults to false, which hides send and share.
        isMe = getIntent().getBooleanExtra(RoseMyFlowerActivity.ISME_ROSE,false);
        if (!isMe){
            // GONE takes the views out of the layout, so they use no space and can't be tapped.
            tvFlowerSend.setVisibility(View.GONE);
            tvFlowerShow.setVisibility(View.GONE);
        }
        // Matches exact, case-sensitive strings: red, pink and purple share one icon and title,
        // gold and seven each have their own, and any other value leaves what the layout sets.
        switch (roseFlowerData.roseType){
            case "red":
                ivIcon.setImageResource(R.drawable.rose_raiders_520);
                tvTitle.setText("520朵玫瑰");
                break;
            case "pink":
                ivIcon.setImageResource(R.drawable.rose_raiders_520);
                tvTitle.setText("520朵玫瑰");
                break;
            case "purple":
                ivIcon.setImageResource(R.drawable.rose_raiders_520);
                tvTitle.setText("520朵玫瑰");
                break;
            case "gold":
                ivIcon.setImageResource(R.drawable.rose_super);
                tvTitle.setText("超级玫瑰");
                break;
            case "seven":
                ivIcon.setImageResource(R.drawable.rose_raiders_colorful);
                tvTitle.setText("七彩玫瑰");
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rose_my_flower_to;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void onMessageEvent(EventData eventData) {
        super.onMessageEvent(eventData);
        switch (eventData.getType()) {
            case ROSEGARDEN_TYPE_FLOWER:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for three ids; the $ViewBinder below sends each of their clicks here.
     */
    @OnClick({R.id.button_view, R.id.tv_flower_send, R.id.tv_flower_show})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.button_view:
                this.finish();
                break;
            case R.id.tv_flower_send:
                // Null-checked, so a tap does nothing when no rose was passed in.
                if (roseFlowerData!=null){
                    intent.setClass(this, SendGiftChooiceUserActivity.class);
                    // The whole entry goes to the gift screen under the key send_rose_to.
                    intent.putExtra("send_rose_to", roseFlowerData);
                    startActivity(intent);
                }
                break;
            case R.id.tv_flower_show:
                if (roseFlowerData!=null){
                    intent.setClass(this, LoverShareActivity.class);
                    // Only the roseType string is passed to the share screen.
                    intent.putExtra("rose_flower_share_data", roseFlowerData.roseType);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Binds the four fields and attaches debounced click listeners to tv_flower_send,
     * tv_flower_show and button_view.
     */
    public static class $ViewBinder<T extends RoseMyFlowerToActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // Uses ucrop's R for tv_title and the app's R for the rest; the ids must match.
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_send, "field 'tvFlowerSend' and method 'onViewClicked'");
            target.tvFlowerSend = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_send, "field 'tvFlowerSend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_show, "field 'tvFlowerShow' and method 'onViewClicked'");
            target.tvFlowerShow = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_show, "field 'tvFlowerShow'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.iv_flower_to_icon, "field 'ivIcon'");
            target.ivIcon = finder.castView(view, com.elvavan.xiaolianai.R.id.iv_flower_to_icon, "field 'ivIcon'");
            // button_view is looked up only to attach its listener and has no field, so unbind
            // clears just the four fields.
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override public void unbind(T target) {
            target.tvTitle = null;
            target.tvFlowerSend = null;
            target.tvFlowerShow = null;
            target.ivIcon = null;
        }
    }
}
