/*
 * Shows recent visitors as a swipeable list: message records of type "tips" are read from
 * App.dbUtil, each is turned into a User row, and tapping a row opens that user's homepage. Two
 * lists move together: tmpList holds the Message records and visitList holds the User rows built
 * from them in the same order, so one row position indexes both. New visitors arrive through a
 * broadcast receiver that is registered in setListener and removed in onDestroyView, and each one
 * is appended to both lists. Swiping a row reveals a delete item that removes the record by
 * message id and reloads from offset 0. Views are bound in initView, which must run before
 * setListener touches rvVisitor.
 */
package com.elvavan.cnmeach.fragment.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.adapter.FocousAdapter;
import com.elvavan.cnmeach.fragment.IFragment;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.listener.OnItemClickListener;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.view.FriendTitleBar;
import com.elvavan.xiaolianai.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.User;

/**
 * 最近访客
 */

public class VisitorsFragment extends BasicFragment implements SwipeItemClickListener {
    @Bind(R.id.rv_my_focous)
    SwipeMenuRecyclerView rvVisitor;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_empty_my_fans)
    RelativeLayout rlEmptyMyFans;

    /**
     * Adapter over visitList. It is created in setListener, so it is null until then, and
     * getCurVistCount falls back to the cached count.
     */
    private FocousAdapter adapter;
    /**
     * User rows shown by the adapter; entry i is built from tmpList entry i by msg2User.
     */
    private ArrayList<User> visitList;
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener menuItemClickListener;
    /**
     * Pixel width of the swipe delete item, read from R.dimen.item_delete_width in
     * initMenuCreator.
     */
    private int width;
    /**
     * Start position passed to loadMessageRecord. Each load adds the number of records it got,
     * each broadcast insert adds one, and a delete resets it to 0 before reloading. For example, a
     * load of 5 records leaves it at 5, one new visitor makes it 6, and a delete sets it back to 0
     * so the reload starts from the first record.
     */
    private int offset = 0;
    /**
     * Last item count read from the adapter; it stays 0 until getCurVistCount is called while an
     * adapter exists.
     */
    private int curVistCount;
    FriendTitleBar.IFragmentCallback fragmentCallback;
    OnItemClickListener itemClickListener;
    private boolean isDeafult;
    /**
     * Counts visitors added by broadcast since the last resetNewVisit; loads from the database do
     * not change it.
     */
    private int newVisitCount = 0;
    /**
     * Message records behind the rows, kept in the same order as visitList. It is created in
     * initData, and both the receiver and the delete listener read it.
     */
    ArrayList<Message> tmpList;


    /**
     * Refreshes the cached count from the adapter when one exists. Before setListener runs, it
     * returns the last cached value, which is 0 at first.
     */
    public int getCurVistCount() {
        if (adapter != null){
            curVistCount = adapter.getItemCount();
        }
        return curVistCount;
    }

    /**
     * Stores from in the arguments; initView reads it back, and a value of 0 makes isDeafult true.
     */
    public static VisitorsFragment newInstance(int from) {
        Bundle args = new Bundle();
        VisitorsFragment fragment = new VisitorsFragment();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void initView(View view) {
        // getInt falls back to 0 when "from" was not supplied, so a fragment built without
        // newInstance also gets isDeafult true.
        isDeafult = getArguments().getInt("from", 0) == 0;
        // Binds the @Bind fields through $ViewBinder. setListener dereferences rvVisitor, so this
        // bind has to happen first.
        ButterKnife.bind(this, rootView);
    }

    public void setFragmentCallback(FriendTitleBar.IFragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    public void setCallBack(IFragment f) {
        super.setCallBack(f);
    }

    @Override
    public void setListener() {
        // The adapter keeps this same list instance, so later code clears and refills it in place
        // instead of replacing it.
        visitList = new ArrayList<>();
        rvVisitor.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FocousAdapter(visitList, getContext());
        // Builds creator and menuItemClickListener, which the next two lines install; calling it
        // after them would install null.
        initMenuCreator();
        rvVisitor.setSwipeMenuCreator(creator);
        rvVisitor.setSwipeMenuItemClickListener(menuItemClickListener);
        rvVisitor.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        // Registered on the fragment's context here and unregistered in onDestroyView, so each
        // setListener call needs a matching onDestroyView.
        getContext().registerReceiver(mBroadcastReceiver,intentFilter);
    }

    @Override
    public void initData() {
        // tmpList must exist before loadData, since onPostExecute clears and fills it.
        tmpList = new ArrayList<>();
        loadData();
    }

    private void initMenuCreator() {
        // Row taps go to this fragment's onItemClick.
        rvVisitor.setSwipeItemClickListener(this);
        width = getResources().getDimensionPixelSize(R.dimen.item_delete_width);
        creator = new SwipeMenuCreator() {
            // MATCH_PARENT is passed as the menu item height unchanged.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Puts a single delete item on the right side of every row, whatever the view type;
            // the left menu stays empty.
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem focous = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getContext().getResources().getColor(R.color.common_f35f5f))
                        .setText(getString(R.string.delete))
                        .setTextColor(getContext().getResources().getColor(com.allen.library.R.color.white))
                        .setTextSize(15)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(focous);
            }
        };

        menuItemClickListener = new SwipeMenuItemClickListener() {
            // Closes the swipe menu, deletes the record at the swiped position, and reloads the
            // whole list from the start.
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // The adapter position indexes tmpList because rows and records are kept in the
                // same order.
                String msgId = tmpList.get(menuBridge.getAdapterPosition()).getMsgId();
                // Reset before loadData; otherwise the reload would skip as many records as were
                // already shown.
                offset = 0;
                App.dbUtil.deletMessageRecordByMsgId(msgId);
                loadData();
            }
        };
    }

    /**
     * Starts a fresh getVisitorMy task on each call; its result replaces both lists rather than
     * appending to them.
     */
    public void loadData(){
        new getVisitorMy().execute();
    }

    @Override
    public void destroyResources() {

    }

    /**
     * Reads the records off the main thread; both lists the adapter reads are cleared and refilled
     * on the main thread in onPostExecute.
     */
    class getVisitorMy extends AsyncTask<String,Void,ArrayList<Message>>{

        @Override
        protected ArrayList<Message> doInBackground(String... params) {
            // Reads "tips" records starting at offset.
            return App.dbUtil.loadMessageRecord("tips",offset);
        }

        @Override
        protected void onPostExecute(ArrayList<Message> records) {
            super.onPostExecute(records);
            // The load can finish after the user left the screen and onDestroyView unbound the views.
            if (rvVisitor == null) {
                return;
            }
            // Both lists are cleared together so that row i and record i still match after the
            // refill.
            visitList.clear();
            tmpList.clear();
            tmpList.addAll(records);
            // Advances offset by the number of records loaded, for example from 0 to 7 after a
            // load of 7.
            offset = offset + tmpList.size();
            for(int i = 0; i < tmpList.size(); i++){
                Message tmpUser = tmpList.get(i);
                msg2User(tmpUser);
            }
            adapter.notifyDataSetChanged();
            // Reports the new row count through fragmentCallback, which is set only by
            // setFragmentCallback.
            fragmentCallback.allCount(2, visitList.size() );
            // An empty result shows the empty-state layout in place of rows.
            if(visitList.size() < 1){
                showEmptyView();
            }
        }
    }

    /**
     * Opens HomepageActivity with the tapped row's User under the "user" extra; position indexes
     * visitList.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getContext(),HomepageActivity.class);
        intent.putExtra("user",visitList.get(position));
        getContext().startActivity(intent);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            final Message msg = (Message) intent.getSerializableExtra("msg");
            if(action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)){
                //有新访客
                if(msg != null){
                    // Only messages whose stored type is "tips" count as visitors; other leave
                    // messages are ignored.
                    String type = App.dbUtil.getLeaveMessageTypeById(msg.getMsgId());
                    if("tips".equals(type)){
                        insertNewPlazaAtMessage(msg);
                        // Marks unread state under the "at" key, then tells the title bar about
                        // one new visitor when a callback is set.
                        ChatHistoryManager.setDatingTaskUnreadMsg("at", true);
                        if(fragmentCallback != null){
                            fragmentCallback.onNewMsg(FriendTitleBar.VISITORS_NEW,1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Appends one broadcast message to both lists. It skips the message when tmpList already
     * contains an equal Message, so a repeated broadcast adds no duplicate row.
     */
    private void insertNewPlazaAtMessage(Message message) {
        if(!tmpList.contains(message)){
            tmpList.add(message);
            msg2User(message);
            if(adapter != null){
                adapter.notifyDataSetChanged();
                fragmentCallback.allCount(2, visitList.size() );
            }
            // offset and newVisitCount grow only for messages that were actually added.
            offset ++;
            newVisitCount ++;
        }
    }

    public void resetNewVisit(){
        newVisitCount = 0;
    }

    /**
     * Copies the sender's nick, the subject as signature, the file id, the sender jid and the time
     * into a new User and appends it. This keeps visitList parallel to tmpList.
     */
    private void msg2User(Message tmpUser){
        User user= new User();
        user.setNick(tmpUser.getFromNick());
        user.setSignature(tmpUser.getSubject());
        user.setImageFileId(tmpUser.getFIleId());
        user.setJid(tmpUser.getFrom());
        user.setTime(tmpUser.getTime());
        visitList.add(user);
    }

    /**
     * Shows the empty layout with the visitor image and texts.
     */
    private void showEmptyView(){
        rlEmptyMyFans.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.drawable.blank_page_fanke);
        tvEmptyTitle.setText(getString(R.string.empty_visitor_title));
        tvEmptyContent.setText(getString(R.string.empty_visitor_content));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; an unfinished getVisitorMy checks rvVisitor for this.
        ButterKnife.unbind(this);
        // Matches the registration in setListener.
        getContext().unregisterReceiver(mBroadcastReceiver);
    }

    public static class $ViewBinder<T extends VisitorsFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvVisitor'");
            target.rvVisitor = finder.castView(view, R.id.rv_my_focous, "field 'rvVisitor'");
            view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
            target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
            view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
            target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
            view = finder.findRequiredView(source, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
            target.rlEmptyMyFans = finder.castView(view, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
        }

        @Override
        public void unbind(T target) {
            target.rvVisitor = null;
            target.tvEmptyTitle = null;
            target.tvEmptyContent = null;
            target.ivEmpty = null;
            target.rlEmptyMyFans = null;
        }
    }
}
