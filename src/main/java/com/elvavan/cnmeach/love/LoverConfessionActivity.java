/*
 * Lists preset confession statements and returns the chosen one to the lover application screen.
 * initWork attaches an adapter over an initially empty list, then initData requests the
 * statements. The LOVER_CONFESSION response is appended to that list and the adapter refreshed.
 * Tapping an item posts the view's tag text as a LOVER_CONFESSION_TEXT event, which LoverActivity
 * copies into its text box, and this screen then finishes.
 */
package com.elvavan.cnmeach.love;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

public class LoverConfessionActivity extends BasicActivity implements View.OnClickListener {

	private ListView lvConfession;
	private ImageView ivBack;
	private List<LoverConfessionResp.ResultLoverStatement> resultLoverStatementList;
	private LoverConfessionAdapter mLoverConfessionAdapter;
	
	@Override
	public void initWork(View view) {
		lvConfession = (ListView) findViewById(R.id.lv_confession);
		ivBack = (ImageView) findViewById(R.id.bt_title_left);
		ivBack.setOnClickListener(this);
		resultLoverStatementList = new ArrayList<>();
		mLoverConfessionAdapter = new LoverConfessionAdapter(this, resultLoverStatementList, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventUtil builder = new EventUtil();
				// The tapped view's tag is turned into the statement text and sent with code 0
				// before the screen finishes.
				builder.with(v.getTag().toString(), 0, EventType.LOVER_CONFESSION_TEXT);
				finish();
			}
		});
		lvConfession.setAdapter(mLoverConfessionAdapter);
		initData();
	}
	
	private void initData () {
		LoveRequest.getConfessionTextData();
	}
	
	@Override
	public void onMessageEvent(EventData t) {
		super.onMessageEvent(t);
		switch (t.getType()) {
		case LOVER_CONFESSION:
			loverConfessionDetails(t);
			break;
		default:
			break;
		}
	}
	
	private void loverConfessionDetails (EventData t) {
		LoverConfessionResp loverConfessionResp = (LoverConfessionResp) t.getData();
		if (loverConfessionResp != null && t.getCode() == 200) {
			if (loverConfessionResp.resultLoverStatement != null) {
				// Results are appended to the existing list, so each successful delivery adds its
				// statements after any already shown.
				resultLoverStatementList.addAll(loverConfessionResp.resultLoverStatement);
				mLoverConfessionAdapter.notifyDataSetChanged();
			}
		}else if (t.getCode() == 201) {

		}
	}
	
	@Override
	public boolean registEvent() {
		return true;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.lover_confession;
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_title_left:
			finish();
			break;
		default:
			break;
		}
	}
}
