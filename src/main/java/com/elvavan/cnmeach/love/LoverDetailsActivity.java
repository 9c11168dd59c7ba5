/*
 * initWork reads the wanted request id, sets up the title, back button and pager, and sends the
 * request for the current user's id. The reply arrives later as a LOVER_TYPE_DETAILS event. Its
 * handler copies the items into detailsList, attaches a new state pager adapter over that list,
 * and moves to the page whose id matches the one passed in.
 */
package com.elvavan.cnmeach.love;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The confessions made to me (get_loverapply), one LoverDetailsFragment per confession in a pager
 * where I accept or refuse; opens at the one whose request id came as "lover_details_id".
 */
public class LoverDetailsActivity extends BasicActivity {

    public static final String LOVER_DETAILS_ID = "lover_details_id";

    private ViewPager vpLoverDetails;
    private String requestId;
    /**
     * The pager adapter reads this list in every getItem and getCount call, so it is only changed
     * just before a new adapter is attached.
     */
    private final List<LoverDetailsResp.ResultDetails> detailsList = new ArrayList<>();

    @Override
    public void initWork(View view) {
        requestId = getIntent().getStringExtra(LOVER_DETAILS_ID);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.lover_details_title));
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vpLoverDetails = (ViewPager) findViewById(R.id.vp_lover_details);
        vpLoverDetails.setPageTransformer(false, new LoverDetailPage());
        // Keeps up to two pages on each side of the current one alive, instead of the pager's
        // default of one.
        vpLoverDetails.setOffscreenPageLimit(2);
        LoveRequest.loverDetails(App.myVcard.getIdFromJid());
    }

    private void loverDetails(EventData t) {
        LoverDetailsResp resp = (LoverDetailsResp) t.getData();
        // A non-200 code, a missing body or a missing list leaves the pager exactly as it was.
        if (resp != null && t.getCode() == 200 && resp.resultDetails != null) {
            detailsList.clear();
            detailsList.addAll(resp.resultDetails);
            // A fresh adapter is attached for each reply, and the pager then starts on page 0.
            // Pages are built lazily by getItem, each given the total count, its item and its
            // position.
            vpLoverDetails.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page receives the total number of items, so it knows how many pages
                    // there are.
                    LoverDetailsFragment fragment = new LoverDetailsFragment(detailsList.size());
                    fragment.setLoverDetailsData(detailsList.get(position));
                    fragment.setI(position);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return detailsList.size();
                }
            });
            // A linear search by id. TextUtils.equals accepts nulls, so a null requestId matches
            // an item whose id is null. For ids [a, b, c] and requestId b, the pager moves to page
            // 1; with no match it stays on page 0.
            for (int i = 0; i < detailsList.size(); i++) {
                if (TextUtils.equals(requestId, detailsList.get(i).id)) {
                    vpLoverDetails.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        // The base class handles the event first; other types are ignored here.
        switch (event.getType()) {
            case LOVER_TYPE_DETAILS:
                loverDetails(event);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lover_details_activity;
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
