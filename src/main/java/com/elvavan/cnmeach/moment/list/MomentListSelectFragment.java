/*
 * Shows a paged, pull-to-refresh list of moments in one of two modes picked by a fragment
 * argument. The new-moment mode also shows a header tip for unread notices and keeps moments that
 * are still being published at the top of the list, while the selected mode only lists fetched
 * items. initView wires the adapter, refresh layout and click handlers, and initData then starts
 * the first fetch through getTimeList. getTimeList uses the shared startNo offset and
 * loadrefresh_type to decide whether a response replaces or extends the list. Event bus messages
 * patch rows in place: optimistic inserts, publish success or failure, face and comment counts,
 * and deletions, with rows addressed by data index plus the adapter's header count.
 */
package com.elvavan.cnmeach.moment.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;
import com.elvavan.cnmeach.fragment.preview.PreviewPhoto;
import com.elvavan.cnmeach.fragment.preview.PreviewPhotoActivity;
import com.elvavan.cnmeach.moment.comment.CommentRequest;
import com.elvavan.cnmeach.moment.detail.MomentDetailActivity;
import com.elvavan.cnmeach.moment.msg.MomentMsgActivity;
import com.elvavan.cnmeach.moment.publish.PublishUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.ViewUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.cnmeach.view.popupw.CustomPopWindow;
import com.elvavan.cnmeach.view.rv.VerticalDivider;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.netty.msg.receive.NewMomentNotice;
import com.elvavan.netty.msg.receive.NewMsgNotice;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentResult;
import net.jalvovia.bean.time.selected.SelectedMomentResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentListSelectFragment extends BasicFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Written just before each getTimeList call and read again in its callback, so the mode in
     * force when the response arrives decides whether it replaces the list or is appended.
     */
    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_LOADE_MORE = 1;
    private static final int REQUEST_MOMENT_DETAIL_CODE = 111;
    /**
     * Request code passed to MomentMsgActivity from the header tip; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_MOMENT_MSG = 222;
    /**
     * newInstance stores the mode under this key; initView reads it with a default of -1, which
     * matches neither mode case.
     */
    public static final String from_key = "FROM_KEY";

    /**
     * Used together with llSendSuccess by ViewUtil.showMomentSuccess when a publish succeeds.
     */
    @Bind(cn.sh.R.id.text)
    TextView text;

    @Bind(R.id.ll_send_success)
    LinearLayout llSendSuccess;
    /**
     * Moments still being published, keyed by their createtime; created only in the new-moment
     * mode, filled by the code 1 event, emptied by the code 0 event or a row delete, and put back
     * on top of each refresh.
     */
    private SparseArray<Moment> momentSparseArray;
    /**
     * Scratch list rebuilt from momentSparseArray on every refresh that returns data.
     */
    private List<Moment> momentSending; //即将发送的数据

    /**
     * Compared with the value read from the arguments; only the new-moment mode allocates the
     * sending state and the header.
     */
    private final int FROM_TYPE_NEW = 0;
    private final int FROM_TYPE_SELECTED = 1;
    int loadrefresh_type = -1;
    /**
     * Offset sent as the startNo parameter; it grows by the number of moments in each response and
     * is reset to 0 by getNewData. Example: a first page of 10 items makes it 10, so the next
     * load-more sends "10".
     */
    private int startNo = 0;
    private int fromType;

    @Bind(R.id.swipe_moment_list)
    BGARefreshLayout swipeMomentList;

    @Bind(R.id.rv_moment_list)
    RecyclerView rvMomentList;

    MomentItemAdapter momentItemAdapter;



    /**
     * Endpoint path chosen in initView by mode and used for every fetch.
     */
    String request;

    /**
     * Face definitions from MomentFaceHelp, handed to CommentRequest.addListMomentFaces on every
     * face action.
     */
    private List<PraiseFace> faces;

    /**
     * Holds the latest face picker so the selection callback, which runs later, can dismiss it.
     */
    CustomPopWindow popWindow;
    /**
     * Backing list given to the adapter at creation; later refreshes go through setNewData and
     * addData.
     */
    ArrayList<Moment> moments;

    /**
     * Header tip view, inflated only in the new-moment mode; it stays null otherwise, which is why
     * the header code checks it.
     */
    View headView;


    public MomentListSelectFragment() {
    }

    public static MomentListSelectFragment newInstance(int from) {

        Bundle args = new Bundle();
        MomentListSelectFragment fragment = new MomentListSelectFragment();
        args.putInt(from_key, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_moment;
    }

    @Override
    public void initView(View view) {
        faces = MomentFaceHelp.allMomentFaces;
        // The mode must be read before the switch below, since the switch sets the endpoint and
        // the new-mode state.
        fromType = getArguments().getInt(from_key, -1);
        loadrefresh_type = LOAD_TYPE_REFRESH;

        switch (fromType) {
            case FROM_TYPE_NEW:
                momentSending = new ArrayList<>();
                request = "XiaoLianAi/get_momentlist.action";
                headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_tips, null);
                momentSparseArray = new SparseArray<>();
                break;
            case FROM_TYPE_SELECTED:
                request = "XiaoLianAi/get_momentsiftlist";
                break;
        }

        moments = new ArrayList<>();
        momentItemAdapter = new MomentItemAdapter(R.layout.item_moment, moments);
        // Content taps open the detail only for moments whose send state is success, so rows still
        // sending or failed do nothing.
        momentItemAdapter.setContentListener(new MomentItemAdapter.IContentListener() {
            @Override
            public void onContentClick(Moment moment) {
                boolean sendState = moment.getSendState() == Moment.SEND_STATE_SUCCESS;
                if (sendState) {
                    MomentDetailActivity.openMomentDetail(getContext(), moment, false, 1);

                }
            }
        });
        // Adds a 5dp gap between rows.
        rvMomentList.addItemDecoration(new VerticalDivider(APPUtils.dip2px(getContext(), 5)));

        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.ctx, true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.drop_down_refresh_01);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.butter_fly_refreshing);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.butter_fly_refreshing);
        swipeMomentList.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Routes pull-down and load-more gestures to the two BGARefreshLayout delegate methods at
        // the end of this class.
        swipeMomentList.setDelegate(this);
        rvMomentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvMomentList.setAdapter(momentItemAdapter);

        rvMomentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Moment moment = momentItemAdapter.getItem(position);
                // getItem returns null for positions outside the data, so the tap is ignored then.
                if (moment == null) {
                    return;
                }

                boolean sendState = moment.getSendState() == Moment.SEND_STATE_SUCCESS;

                if (sendState) {
                    MomentDetailActivity.openMomentDetail(getContext(), moment, false, 1);
                }
            }
        });

        // Long press acts only on the face icon and only for moments not yet praised, showing a
        // face picker.
        rvMomentList.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_praise_face:

                        final Moment moment = (Moment) adapter.getItem(position);
                        if (!moment.isPraised()) {
                            // The picker is built at the icon's position; choosing a face sends it
                            // with the row's data position and then dismisses popWindow, which is
                            // assigned just below before any choice can be made.
                            View tmpview = MomentUtil.getFaceDialog(view.getX(), view.getY(), getContext(), new ISelectFace() {
                                @Override
                                public void onFaceSelected(int faceType) {
                                    CommentRequest.addListMomentFaces(CommentRequest.FROM_FLAG_NEW_MOMENT, moment, faceType, position, faces);
                                    popWindow.dissmiss();
                                }
                            });

                            popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                                    .setFocusable(true)
                                    .enableBackgroundDark(true)
                                    .setView(tmpview)
                                    .create();

                            // Showing is posted to a Handler on the current thread so it runs
                            // after this touch callback returns. The x offset shifts the window
                            // left by horizontalMargin dp; the y offset of -(h + margin) moves it
                            // from the icon's bottom edge to margin pixels above its top edge.
                            // Example: h = 60px and margin = 10px give an offset of -70.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    int margin = APPUtils.dip2px(getContext(), MomentUtil.verticalMargin);
                                    int h = view.getHeight();
                                    popWindow.showAsDropDown(view, -APPUtils.dip2px(getContext(), MomentUtil.horizontalMargin), -(h + margin));

                                }
                            });
                        }

                        break;
                }
            }
        });

        rvMomentList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {


                final Moment moment = momentItemAdapter.getItem(position);

                // The preview list is built for every child tap, before the view id is known.
                ArrayList<PreviewPhoto> list = MomentPhotoUtil.getPreviewList(moment);

                switch (view.getId()) {
                    // The five image slots open the preview at indexes 0 to 4 in order.
                    case R.id.iv_moment_first:
                        PreviewPhotoActivity.openPreviewPhoto(getContext(), list, 0);

                        break;

                    case R.id.iv_moment_second:

                        PreviewPhotoActivity.openPreviewPhoto(getContext(), list, 1);

                        break;

                    case R.id.iv_moment_third:

                        PreviewPhotoActivity.openPreviewPhoto(getContext(), list, 2);

                        break;

                    case R.id.iv_moment_four:

                        PreviewPhotoActivity.openPreviewPhoto(getContext(), list, 3);

                        break;

                    case R.id.iv_moment_five:
                        PreviewPhotoActivity.openPreviewPhoto(getContext(), list, 4);

                        break;

                    case R.id.iv_praise_face:
                        // Moments only stored locally are skipped; a tap cancels an existing
                        // praise or adds the default face.
                        if (!moment.isLoacal()) {
                            CommentRequest.addListMomentFaces(CommentRequest.FROM_FLAG_NEW_MOMENT, moment, moment.isPraised() ? CommentRequest.ACTION_CANCEL_ZAN : CommentRequest.ACTION_JUST_FACE_ZAN, position, faces);
                        }
                        break;
                    case R.id.iv_comment:
                        if (!moment.isLoacal()) {
                            // Same detail screen as a content tap, but with the second argument
                            // set to true.
                            MomentDetailActivity.openMomentDetail(getContext(), moment, true, 1);
                        }
                        break;

                    // Avatar and nickname both open the sender's homepage by jid.
                    case R.id.iv_sender_head:
                    case R.id.tv_sender_nick:
                        HomepageActivity.startActivity(MomentListSelectFragment.this.getContext(), moment.getUser().getJid());
                        break;

                    case R.id.tv_send_again:

                        // The row is marked as sending and rebound with the moment as payload; the
                        // header count is added because adapter positions include the header.
                        moment.setSendState(Moment.SEND_STATE_ING);
                        momentItemAdapter.notifyItemChanged(momentItemAdapter.getHeaderLayoutCount() + position, moment);

                        // Publishing again passes the original createtime, the same key that
                        // momentSparseArray and the failure event use to find this row.
                        PublishUtil.publishMediaMoment(moment.getMoment().getContents(), moment.getLocalMedias(), true, new PublishUtil.IUploadRes() {
                            @Override
                            public void onUpComplete() {

                            }

                            @Override
                            public void onUpFail() {

                            }
                        }, moment.getMoment().getCreatetime());
                        break;
                    case R.id.tv_delete:
                        //删除当前显示的该条数据，去掉这条数据，并且删除本地缓存的数据
                        momentItemAdapter.remove(position);
                        // The key is the createtime, matching how the code 1 event stored the
                        // entry.
                        momentSparseArray.remove(moment.getMoment().getCreatetime());
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ALLog.e("result-code" + resultCode);
        ALLog.e("request-code" + requestCode);
        getActivity();
        // Only a successful return from the message screen is handled: the header tip is removed
        // and a clear-new-comment event with code 200 is posted.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MOMENT_MSG:
                    getNewMomentTip(null);
                    EventUtil<NewMsgNotice> util = new EventUtil<>();
                    util.with(null, 200, EventType.EVENT_CLEAR_NOTICE_NEW_COMMENT);
                    break;
            }

        }
    }


    /**
     * Only the new list has a header. A notice adds and fills the header, null removes it.
     * addHeaderView runs only when the header is not yet attached.
     */
    private void getNewMomentTip(NewMsgNotice newMsgNotice) {
        if (FROM_TYPE_NEW == fromType) {
            if (newMsgNotice != null) {
                // A fresh holder is bound on each notice, so the text, avatar and click listener
                // are updated even when the header is already attached.
                ViewHolder holder = new ViewHolder(headView);

                String msgCount = newMsgNotice.getBody().getMomentNumbers();
                String avatar = newMsgNotice.getBody().getAvatar();
                // The new-moment-tip string is formatted with the count as reported by the server.
                holder.tvNewMomentTip.setText(String.format(getString(R.string.new_moment_tip_1), msgCount));
                ImageUtilSmall.loadImage(this.getContext(), avatar, holder.ivNewMomentAvatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE);

                holder.llNewMomentMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started for a result so that returning from the message screen reaches
                        // onActivityResult with REQUEST_MOMENT_MSG.
                        MomentMsgActivity.openMomentMsg(MomentListSelectFragment.this, 1, REQUEST_MOMENT_MSG);
                    }
                });

                if (headView != null && headView.getParent() == null) {
                    momentItemAdapter.addHeaderView(headView);
                }
            } else {
                if (headView != null) {
                    momentItemAdapter.removeHeaderView(headView);
                }
            }
        }

    }


    /**
     * Holds the three views of the header tip, bound through ButterKnife on construction.
     */
    static class ViewHolder {
        @Bind(R.id.iv_new_moment_avatar)
        CircleImageView ivNewMomentAvatar;
        @Bind(R.id.tv_new_moment_tip)
        TextView tvNewMomentTip;
        @Bind(R.id.ll_new_moment_msg)
        LinearLayout llNewMomentMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Looks up each header view by id through the finder, fails if one is missing, and casts
         * it into the field; unbind clears the fields.
         */
        public static class $ViewBinder<T extends MomentListSelectFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
            @Override
            public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.iv_new_moment_avatar, "field 'ivNewMomentAvatar'");
                target.ivNewMomentAvatar = (CircleImageView) finder.castView(view, R.id.iv_new_moment_avatar, "field 'ivNewMomentAvatar'");
                view = finder.findRequiredView(source, R.id.tv_new_moment_tip, "field 'tvNewMomentTip'");
                target.tvNewMomentTip = (TextView) finder.castView(view, R.id.tv_new_moment_tip, "field 'tvNewMomentTip'");
                view = finder.findRequiredView(source, R.id.ll_new_moment_msg, "field 'llNewMomentMsg'");
                target.llNewMomentMsg = (LinearLayout) finder.castView(view, R.id.ll_new_moment_msg, "field 'llNewMomentMsg'");
            }

            @Override
            public void unbind(T target) {
                target.ivNewMomentAvatar = null;
                target.tvNewMomentTip = null;
                target.llNewMomentMsg = null;
            }
        }

    }


    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        if (t.getType() == EventType.EVENT_ADD_FAKE_MOMENT) {
            //只有在新的时光列表才需要进行乐观更新的UI操作
            if (fromType != FROM_TYPE_NEW) {
                return;
            }
            int code = t.getCode();
            // Code 1 carries a moment being published, code 0 the createtime of a moment that
            // succeeded, and code 2 the createtime of one that failed.
            if (code == 1) {

                Moment moment = (Moment) t.getData();
                // The optimistic item is inserted at data index 0 and recorded by createtime so a
                // refresh can keep it on top until publishing ends.
                momentItemAdapter.addData(0, moment);
                momentSparseArray.put(moment.getMoment().getCreatetime(), moment);
                rvMomentList.smoothScrollToPosition(0);
            } else if (code == 0) {
                //发布成功了
                ViewUtil.showMomentSuccess(llSendSuccess, text, getString(R.string.send_success));
                // Drops the sending entry before the reload, so the refresh shows the server copy
                // instead of prepending the local one again.
                momentSparseArray.remove((int) t.getData());
                getNewData();


            } else if (code == 2) {
                //发布失败了
                int createTime = (int) t.getData();
                List<Moment> data = momentItemAdapter.getData();

                // Scans all rows without stopping, so every row with that createtime is marked
                // failed and rebound.
                for (int i = 0; i < data.size(); i++) {
                    Moment moment = data.get(i);
                    int createTimem = moment.getMoment().getCreatetime();
                    if (createTime == createTimem) {
                        int position = i;
                        moment.setSendState(Moment.SEND_STATE_FAIL);
                        momentItemAdapter.notifyItemChanged(momentItemAdapter.getHeaderLayoutCount() + position, moment);
                    }
                }
            }
        } else if (t.getType() == EventType.EVENT_MOMENT_NOTIFY_FACE_COUNT_IN_LIST) {

            Moment moment = (Moment) t.getData();
            // The moment carries its own data index in curPosition; the header count turns it into
            // an adapter position.
            int momentPosition = moment.getCurPosition();
            momentItemAdapter.notifyItemChanged(momentItemAdapter.getHeaderLayoutCount() + momentPosition, moment);


        } else if (t.getType() == EventType.EVENT_MOMENT_COMMENT_CHANGE) {
            Moment moment = (Moment) t.getData();
            int momentPosition = moment.getCurPosition();
            momentItemAdapter.notifyItemChanged(momentItemAdapter.getHeaderLayoutCount() + momentPosition, moment);
        } else if (t.getType() == EventType.EVENT_ADD_FACE_FAIL) {
            MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.add_face_fail));
        } else if (t.getType().equals(EventType.EVENT_DELETE_MOMENT)) {
            String momentId = (String) t.getData();
            int refreshPosition = -1;
            // Scans the whole list, so when ids repeat the last match is the one removed.
            for (int i = 0; i < momentItemAdapter.getData().size(); i++) {
                String id = momentItemAdapter.getData().get(i).getMoment().getId();
                if (TextUtils.equals(momentId, id)) {
                    refreshPosition = i;
                }
            }

            // the deleted moment may not be in this list
            if (refreshPosition >= 0) {
                momentItemAdapter.remove(refreshPosition);
            }
        } else if (t.getType().equals(EventType.EVENT_MOMENT_NOTIFY_FACE_DETAIL2_LIST)) {
            // Copies the face list, comment count, face count and praised flag from the detail
            // screen onto each row with the same id, then rebinds it.
            Moment moment = (Moment) t.getData();
            String id = moment.getMoment().getId();
            ArrayList<Moment> moments = (ArrayList) momentItemAdapter.getData();
            for (int i = 0; i < moments.size(); i++) {
                Moment item = moments.get(i);
                String itemId = item.getMoment().getId();
                if (TextUtils.equals(id, itemId)) {
                    int position = i;
                    item.setMoment_face(moment.getMoment_face());
                    item.setComment_cou(moment.getComment_cou());
                    item.setFace_cou(moment.getFace_cou());
                    item.setPraised(moment.isPraised());
                    momentItemAdapter.notifyItemChanged(momentItemAdapter.getHeaderLayoutCount() + position, item);
                }
            }
        }
    }

    /**
     * Sticky delivery on the main thread hands over the last notice posted before this fragment
     * registered. A null payload is ignored here, so only onActivityResult removes the header.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventSticky(EventData t) {
        EventType type = t.getType();

        switch (type) {
            case EVENT_NOTICE_NEW_MSG:
                ALLog.e("new notice receiver");
                NewMsgNotice newMsgNotice = (NewMsgNotice) t.getData();
                if (newMsgNotice != null) {
                    getNewMomentTip(newMsgNotice);
                }
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        loadrefresh_type = LOAD_TYPE_REFRESH;
        getTimeList();
    }


    @Override
    public void destroyResources() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields after the base class inflates the layout; onDestroyView unbinds
        // them, which is why the network callbacks check swipeMomentList for null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Sends a GET to the mode's endpoint with the current offset and the user name derived from
     * the local user's jid, and parses the reply as SelectedMomentResponse.
     */
    private void getTimeList() {
        Map<String, String> params = new HashMap<String, String>();
        String tmp = "" + startNo;
        params.put("startNo", tmp);
        params.put("username", APPUtils.jid2username(App.myVcard.getJid()));


        BaseHttp.getInstance().get(request, params, SelectedMomentResponse.class,
                new CommonResponseListenner<SelectedMomentResponse>() {
                    @Override
                    public void onSucceed(TalreraResponse<SelectedMomentResponse> response) {
                        SelectedMomentResponse momentResponse = response.get();


                        // The refresh animation is stopped only for refresh-mode loads, even when
                        // the response body is null.
                        if (loadrefresh_type == LOAD_TYPE_REFRESH) {
                            if (null != swipeMomentList) {

                                swipeMomentList.endRefreshing();
                            }
                        }

                        if (momentResponse != null) {

                            // A non-200 code shows the server's message and leaves the list
                            // unchanged.
                            if (momentResponse.getCode() != 200) {
                                String msg = momentResponse.getMsg();
                                MyToastUtil.getInstance().showCenterToastOnCenter(msg);
                            } else {
                                MomentResult result = momentResponse.getResult();
                                if (result != null) {
                                    List<Moment> tmp = result.getMoments();
                                    // A null list counts as size 0, so startNo does not move and
                                    // the list is left as it was.
                                    int size = tmp == null ? 0 : tmp.size();
                                    startNo += size;
                                    if (tmp != null && size > 0) {
                                        switch (loadrefresh_type) {
                                            case LOAD_TYPE_REFRESH:

                                                // Sending moments are prepended only when the
                                                // refresh returned data. SparseArray keeps keys in
                                                // ascending order, so walking from the last index
                                                // puts the largest createtime first: keys 100 and
                                                // 250 become [moment 250, moment 100] ahead of the
                                                // server items.
                                                if (fromType == FROM_TYPE_NEW && momentSparseArray.size() > 0) {
                                                    momentSending.clear();
                                                    for (int index = momentSparseArray.size() - 1; index > -1; index--) {
                                                        int key = momentSparseArray.keyAt(index);
                                                        Moment sendingMoment = momentSparseArray.get(key);
                                                        momentSending.add(sendingMoment);
                                                    }

                                                    tmp.addAll(0, momentSending);
                                                }
                                                // Replaces the whole list, dropping rows from
                                                // earlier pages.
                                                momentItemAdapter.setNewData(tmp);
                                                break;
                                            case LOAD_TYPE_LOADE_MORE:
                                                // Appends the page and ends the adapter's load-more
                                                // state for this page.
                                                momentItemAdapter.addData(tmp);
                                                momentItemAdapter.loadMoreComplete();
                                                break;
                                        }
                                    }

                                    // When the server reports no more pages, the adapter's
                                    // load-more ends, after a refresh as well as after a
                                    // load-more.
                                    if (!result.isHasMore()) {
                                        momentItemAdapter.loadMoreEnd();
                                    }
                                }

                            }

                        }


                    }

                    @Override
                    public void onFailed(Exception exception, int responseCode) {
                        if (null != swipeMomentList) {
                            swipeMomentList.endRefreshing();
                        }
                        if (loadrefresh_type == LOAD_TYPE_LOADE_MORE) {

                            momentItemAdapter.loadMoreFail();
                        } else {
                            momentItemAdapter.loadMoreFail();
                        }
                    }

                });


    }

    /**
     * Starts a refresh from offset 0 so the response replaces the list instead of being appended.
     */
    private void getNewData() {
        loadrefresh_type = LOAD_TYPE_REFRESH;          //因为onRefresh 是下拉刷新 所以这里就是刷新
        startNo = 0;
        getTimeList();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only the new-moment list posts the sticky clear-new-moment event, with code 200, before
        // reloading.
        if (fromType == FROM_TYPE_NEW) {
            EventUtil<NewMomentNotice> util = new EventUtil<>();
            util.withSticky(null, 200, EventType.EVENT_CLEAR_NOTICE_NEW_MOMENT);//消除红点
        }
        getNewData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadrefresh_type = LOAD_TYPE_LOADE_MORE;
        getTimeList();
        refreshLayout.endLoadingMore();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks up the fragment's four bound views by id, fails if one is missing, and casts each into
     * its field; unbind clears them all.
     */
    public static class $ViewBinder<T extends MomentListSelectFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, cn.sh.R.id.text, "field 'text'");
            target.text = (TextView) finder.castView(view, cn.sh.R.id.text, "field 'text'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ll_send_success, "field 'llSendSuccess'");
            target.llSendSuccess = (LinearLayout) finder.castView(view, com.elvavan.xiaolianai.R.id.ll_send_success, "field 'llSendSuccess'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.swipe_moment_list, "field 'swipeMomentList'");
            target.swipeMomentList = (BGARefreshLayout) finder.castView(view, com.elvavan.xiaolianai.R.id.swipe_moment_list, "field 'swipeMomentList'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_moment_list, "field 'rvMomentList'");
            target.rvMomentList = (RecyclerView) finder.castView(view, com.elvavan.xiaolianai.R.id.rv_moment_list, "field 'rvMomentList'");
        }

        @Override
        public void unbind(T target) {
            target.text = null;
            target.llSendSuccess = null;
            target.swipeMomentList = null;
            target.rvMomentList = null;
        }
    }

}
