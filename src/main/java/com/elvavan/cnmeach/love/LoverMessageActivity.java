/*
 * Shows the current user's lover requests in a pull-to-refresh list and sends taps on each row to
 * other screens. initWork builds the adapter over loverMessageList, attaches four row callbacks
 * and starts the first requests. Results arrive later through onMessageEvent, which dispatches on
 * the event type. Message pages are appended to the shared list while pageNum counts the rows
 * loaded so far, and pulling down clears both before fetching again. Gift data fetched at the same
 * start-up is stored in App rather than shown here.
 */
package com.elvavan.cnmeach.love;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.SendGiftActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.love.LoverMessageAdapter.MyOnClick;
import com.elvavan.cnmeach.love.LoverMessageResp.LoversListResult;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.User;

public class LoverMessageActivity extends BasicActivity implements
        View.OnClickListener {

    private ImageView ivLoverBack;
    private PullToRefreshListView lvLoverMessage;
    private LoverMessageAdapter loverMessageAdapter;
    /**
     * Backing list handed to the adapter by reference; the activity changes it and then calls
     * notifyDataSetChanged so the adapter picks up the change.
     */
    private List<LoversListResult> loverMessageList;

    private LinearLayout llNoData;

    // 分页加载用的page
    private int pageNum = 0;
    /**
     * Holds the hasMore flag of the last message response and starts as true. While it is false,
     * the next page response is not appended and a no-more-data toast is shown instead. Pull-down
     * sets it back to true.
     */
    private boolean isRefresh = true;

    @Override
    public void initWork(View v) {
        ivLoverBack = (ImageView) findViewById(R.id.iv_lover_message_back);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        lvLoverMessage = (PullToRefreshListView) findViewById(R.id.lv_lover_message);

        ivLoverBack.setOnClickListener(this);

        loverMessageList = new ArrayList<LoversListResult>();
        // The adapter binds these callbacks in order: the first to the row's bottom action area,
        // the second to the whole row, the third (a plain listener that reads the row from the
        // view tag) to the talk button, and the fourth to the send-gift button.
        loverMessageAdapter = new LoverMessageAdapter(this,
                loverMessageList, new MyOnClick() {

                    @Override
                    public void onClick(View v,
                            LoversListResult messageResp) {

                        Intent intent = new Intent();
                        // Routes by request state: "1" opens LoverActivity with the requesting
                        // user, "2" opens LoverSuccessActivity with the whole row, and "0" opens
                        // LoverDetailsActivity with request_id. Any other state, or a null row or
                        // state, does nothing.
                        if (messageResp != null&&messageResp.requestState!=null) {
                        	if (messageResp.requestState.equals("1")) {
                        		intent.setClass(LoverMessageActivity.this, LoverActivity.class);
                        		intent.putExtra("MESSAGE_INFO", messageResp.loversReqUser);
                        		startActivity(intent);
							} else if (messageResp.requestState.equals("2")) {
								intent.setClass(LoverMessageActivity.this, LoverSuccessActivity.class);
								intent.putExtra("lover_success", messageResp);
								startActivity(intent);
							} else if (messageResp.requestState.equals("0")) {
								intent.setClass(LoverMessageActivity.this, LoverDetailsActivity.class);
								intent.putExtra("lover_details_id", messageResp.request_id);
								startActivity(intent);
							}
						}


                    }
                }, new MyOnClick() {

                    @Override
                    public void onClick(View v,
                            LoversListResult messageResp) {

                        Intent intent = new Intent();
                        // A tap anywhere on the row navigates only for state "0"; the other states
                        // are handled through the bottom-action callback above.
                        if (messageResp != null&&messageResp.requestState!=null) {
                        	if (messageResp.requestState.equals("0")) {
                        		intent.setClass(LoverMessageActivity.this, LoverDetailsActivity.class);
								intent.putExtra("lover_details_id", messageResp.request_id);
								startActivity(intent);
							}
						}


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	
                    	// The adapter puts the row in the talk button's tag before attaching this
                    	// listener, so the cast yields that row's data.
                    	LoversListResult userLover = (LoversListResult) view.getTag();
                        DateRecords date = new DateRecords();

                        date.setCreateType(DateRecords.CREATE_NORMAL);
                        // The chat peer is identified by username with "@mk" appended; the
                        // send-gift callback below builds its jid the same way.
                        date.setJid(userLover.loversReqUser.username+"@mk");
                        date.setNick(userLover.loversReqUser.nick);
                        date.setImageFileId(userLover.loversReqUser.small_avatar);
                        date.setSex(userLover.loversReqUser.sex);


                        Intent intent = new Intent(LoverMessageActivity.this, ChatActivity.class);
                        intent.putExtra("info", date);
                        startActivity(intent);
                    }
                }, new MyOnClick() {


                    @Override
                    public void onClick(View v,
                                        LoversListResult messageResp) {

                        User u = new User();
                        u.setJid(messageResp.loversReqUser.username+"@mk");
                        Intent intent = new Intent(LoverMessageActivity.this,
                                SendGiftActivity.class);
                        intent.putExtra("user",u);
                        startActivity(intent);
                    }
                });

        lvLoverMessage.setAdapter(loverMessageAdapter);

        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads from the
        // current offset; both go through RefreshListener.
        lvLoverMessage.setMode(Mode.BOTH);
        lvLoverMessage.setOnRefreshListener(new RefreshListener());

        initData();

    }

    protected int getContentViewId() {
        return R.layout.lover_message;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.iv_lover_message_back:
            finish();
            break;

        default:
            break;
        }

    }

    private void initData() {
        // Starts two separate requests. Their responses come back as LOVER_TYPE_MESSAGE and
        // LOVER_GIFT events in onMessageEvent, in whatever order they arrive.
        messageMethod();
        LoveRequest.getGiftData();
    }

    // 情侣消息列表的网络方法
    private void messageMethod() {
        // Sends the user's jid passed through StringUtils.getJidNoMk, plus pageNum as a string.
        // pageNum works as a row offset rather than a page index, because the response handler
        // adds each page's row count to it.
        LoveRequest.loverMessage(
                StringUtils.getJidNoMk(App.myVcard.getJid()),
                String.valueOf(pageNum));
    }

    public class RefreshListener implements OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Offset, flag and rows are reset before the request so the response fills the list
            // from its first row; the list stays empty until that response arrives.
            pageNum = 0;
            isRefresh = true;
            loverMessageList.clear();
            messageMethod();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Requests from the current offset; whether the returned rows are appended depends on
            // isRefresh when the response arrives.
            messageMethod();

        }

    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
        case LOVER_TYPE_MESSAGE:
            loverMessageDetails(t);
            break;
        case LOVER_GIFT:
            loverGiftDeatils(t);
            break;
        default:
            break;
        }
    }

    private void loverGiftDeatils(EventData t) {
        LoverGiftResp loverGiftResp = (LoverGiftResp) t.getData();
        // Only a 200 code with a body stores the gift result in App; any other code leaves the
        // stored value unchanged.
        if (loverGiftResp != null && t.getCode() == 200) {

            if (loverGiftResp.propertyResult != null) {
                App.setLoverGiftResult(loverGiftResp.propertyResult);
            }

        } else if (t.getCode() == 201) {

        }
    }

    private void loverMessageDetails(EventData t) {

        // The pull indicator is stopped first so it ends for every response, whatever its code.
        lvLoverMessage.onRefreshComplete();

        LoverMessageResp loverMessageResp = (LoverMessageResp) t.getData();
        if (loverMessageResp != null && t.getCode() == 200) {
            // A first row in state "5" marks an empty result: the list is hidden and the no-data
            // view is shown instead.
            if (loverMessageResp.loversListResult!=null&&loverMessageResp.loversListResult.size()>0&&loverMessageResp.loversListResult.get(0).requestState.equals("5")) {
                //显示没有数据
                lvLoverMessage.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }else{
                // Example: a first page of 10 rows with hasMore true leaves pageNum at 10 and
                // isRefresh true. A next page of 4 rows with hasMore false gives 14 and false. A
                // further pull-up then only refreshes the view and shows the toast.
                if (!isRefresh) {
                    loverMessageAdapter.notifyDataSetChanged();
                    MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
                } else {
                    if (loverMessageResp.loversListResult != null) {
                        pageNum = pageNum + loverMessageResp.loversListResult.size();
                        loverMessageList.addAll(loverMessageResp.loversListResult);
                        loverMessageAdapter.notifyDataSetChanged();
                    }
                }
                isRefresh = loverMessageResp.hasMore;
            }



        } else if (t.getCode() == 201) {

        }
    }

}
