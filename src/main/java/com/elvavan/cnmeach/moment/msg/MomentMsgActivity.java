/*
 * Screen that asks the server for the messages about my moments and shows their count. It opens
 * with a request for the messages. It then waits for the matching EVENT_MOMENT_ALL_USER_MSG event,
 * which sets the count label. It has no list or fragment of its own.
 */
package com.elvavan.cnmeach.moment.msg;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.moment.MomentRequest;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import net.jalvovia.bean.time.msg.MomentMsgResponse;
import net.jalvovia.bean.time.msg.MsgUserResult;

/**
 * Messages about my moments (comments and faces given to them, get_userMSG). Opened from the new
 * message tip of the feed; answers RESULT_OK so that the feed drops the tip.
 */
public class MomentMsgActivity extends BasicActivity {

    public static final String MOMENT_MSG_TYPE = "moment_msg_type";

    private TextView tvMsgCount;

    /**
     * Started for a result so that the calling fragment can react when the screen closes; the type
     * goes into the intent under MOMENT_MSG_TYPE.
     */
    public static void openMomentMsg(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MomentMsgActivity.class);
        intent.putExtra(MOMENT_MSG_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initWork(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.moment_msg_title));
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMsgCount = (TextView) findViewById(R.id.tv_moment_msg_count);
        // Set before any reply arrives, so the caller gets RESULT_OK however the screen is left,
        // even at once with the back key.
        setResult(RESULT_OK);
        MomentRequest.getMomentMsg(0);
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case EVENT_MOMENT_ALL_USER_MSG:
                MomentMsgResponse resp = (MomentMsgResponse) event.getData();
                // Both the transport code and the server's own code must be 200; otherwise the
                // label keeps its layout text.
                if (event.getCode() == 200 && resp != null && resp.getCode() == 200) {
                    MsgUserResult result = resp.getResult_userMSG();
                    // A missing result is shown as a count of 0 rather than leaving the label
                    // unchanged.
                    int count = result == null ? 0 : result.getCount();
                    tvMsgCount.setText(getString(R.string.moment_msg_count, count + ""));
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_moment_msg;
    }

    @Override
    protected int getFragmentContentId() {
        // No fragment container: the screen is built entirely from its layout.
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }
}
