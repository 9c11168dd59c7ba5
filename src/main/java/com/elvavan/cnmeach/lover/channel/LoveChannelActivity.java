/*
 * initWork sets the title and back button, builds a grid over an empty column list and sends the
 * column request. The reply comes back as a LOVE_TYPE_CHANNEL_NUM event, whose columns replace the
 * list contents in place before the adapter is told to redraw. Tapping a column starts the article
 * list screen with that column under "love_channel_theone".
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.find.FindFragmentRequest;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The love channel: its columns (getLoveChannelColumn); a column opens its article list
 * (LoveChannelItemActivity).
 */
public class LoveChannelActivity extends BasicActivity {

    private List<LoveChannelNumResp.LoveColumnResult> columnList;
    private LoveChannelNumAdapter columnAdapter;

    @Override
    public void initWork(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("恋爱频道");
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gvLoveChannel = (GridView) findViewById(R.id.gv_love_channel);
        // This same list object is handed to the adapter, and the event handler later clears and
        // refills it rather than assigning a new one.
        columnList = new ArrayList<>();
        columnAdapter = new LoveChannelNumAdapter(this, columnList);
        columnAdapter.setOnItemClickListener(new LoveChannelNumAdapter.onItemListener() {
            @Override
            public void onClick(View view, LoveChannelNumResp.LoveColumnResult column) {
                // A null column starts nothing.
                if (column != null) {
                    Intent intent = new Intent(LoveChannelActivity.this, LoveChannelItemActivity.class);
                    // Passing the column as an extra requires its class to be Serializable or
                    // Parcelable.
                    intent.putExtra("love_channel_theone", column);
                    startActivity(intent);
                }
            }
        });
        gvLoveChannel.setAdapter(columnAdapter);
        FindFragmentRequest.loveChannelColumnRequest();
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case LOVE_TYPE_CHANNEL_NUM:
                LoveChannelNumResp resp = (LoveChannelNumResp) event.getData();
                // A non-200 code or a missing list leaves the grid unchanged, while an empty list
                // from a 200 reply empties it.
                if (event.getCode() == 200 && resp != null && resp.loveColumnResult != null) {
                    columnList.clear();
                    columnList.addAll(resp.loveColumnResult);
                    columnAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.love_channel_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }
}
