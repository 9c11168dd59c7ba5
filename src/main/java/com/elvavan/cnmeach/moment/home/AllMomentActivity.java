/*
 * Shows a paged list of one user's moments, requested with MomentRequest.getUserMoment from an
 * offset and filled only in onMessageEvent when an EVENT_GET_USER_ALL_MOMENT event arrives.
 * initWork reads the user name from the launching intent, then builds the views, attaches the row
 * listeners and asks for the first page. Pull-to-refresh, an OK result from the detail screen,
 * added fake moments, added comments and deletions all restart from offset 0 through
 * firstReshData, while onLoadMoreRequested continues from the number already loaded. The shared
 * isRefresh flag tells the event handler whether to replace the list or append to it. Row taps
 * open the detail, the sender's homepage or a photo preview, or add and cancel face reactions.
 */
package com.elvavan.cnmeach.moment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;
import com.elvavan.cnmeach.fragment.preview.PreviewPhoto;
import com.elvavan.cnmeach.fragment.preview.PreviewPhotoActivity;
import com.elvavan.cnmeach.moment.MomentRequest;
import com.elvavan.cnmeach.moment.comment.CommentRequest;
import com.elvavan.cnmeach.moment.detail.MomentDetailActivity;
import com.elvavan.cnmeach.moment.keep.KeepMomentActivity;
import com.elvavan.cnmeach.moment.list.ISelectFace;
import com.elvavan.cnmeach.moment.list.MomentItemAdapter;
import com.elvavan.cnmeach.moment.list.MomentPhotoUtil;
import com.elvavan.cnmeach.moment.list.MomentUtil;
import com.elvavan.cnmeach.util.ClickMyTextSpan;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.popupw.CustomPopWindow;
import com.elvavan.cnmeach.view.rv.VerticalDivider;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentResult;
import net.jalvovia.bean.time.selected.SelectedMomentResponse;

public class AllMomentActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which openComment stores the user name and initWork reads it back.
     */
    public static String toUserKey = "to_user_key";
    MomentItemAdapter adapter;
    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.rl_all_moment)
    SwipeRefreshLayout rlAllMoment;
    @Bind(R.id.rv_all_moments)
    RecyclerView rvAllMoments;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.tv_load_more)
    TextView tvLoadMore;
    /**
     * Empty list handed to the adapter when it is built; later pages go in through the adapter's
     * setNewData and addData.
     */
    ArrayList<Moment> moments;

    /**
     * True when APPUtils.isMe accepts userName; it decides whether the collection link in the
     * title bar is shown.
     */
    private boolean isMe;
    private String userName;
    /**
     * Offset sent with each request: 0 for a refresh, otherwise the number of moments already in
     * the adapter.
     */
    private int startNo;
    /**
     * Last hasMore value from the server; it starts false, so a load-more request before the first
     * response sends nothing.
     */
    private boolean hasMore;
    /**
     * Set true by firstReshData and false by onLoadMoreRequested; onMessageEvent reads it to
     * choose between replacing and appending rows, and to stop the refresh spinner.
     */
    private boolean isRefresh;
    /**
     * Face picker popup, rebuilt on each long press of an unpraised face icon and dismissed from
     * its own selection callback.
     */
    CustomPopWindow popWindow;

    /**
     * Face list shared from MomentFaceHelp.allMomentFaces and passed to every
     * CommentRequest.addListMomentFaces call.
     */
    private List<PraiseFace> faces;
    /**
     * Request code for the detail screen opened by a row tap; an OK result from it reloads the
     * list.
     */
    private static final int MOMENT_DETAIL_CODE = 100;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_moment;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    /**
     * Starts this list screen for userName; the name travels under toUserKey and becomes the user
     * whose moments are requested.
     */
    public static void openComment(Context context, String userName) {
        Intent intent = new Intent(context, AllMomentActivity.class);
        intent.putExtra(toUserKey, userName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: views must be bound before initUi uses them, and userName and isMe must
     * be set before initUi picks the link visibility and initData sends the request.
     */
    @Override
    public void initWork(View view) {
        ButterKnife.bind(this);
        faces = MomentFaceHelp.allMomentFaces;
        userName = getIntent().getStringExtra(toUserKey);
        isMe = APPUtils.isMe(userName);
        initUi();
        initListener();
        initData();
    }


    private void initListener() {
        // A plain row tap opens the detail with MOMENT_DETAIL_CODE, so an OK result back here
        // triggers a reload in onActivityResult.
        rvAllMoments.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Moment moment = (Moment) adapter.getItem(position);
                MomentDetailActivity.openMomentDetailKeepList(AllMomentActivity.this, moment, MOMENT_DETAIL_CODE);
            }
        });

        rvAllMoments.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_praise_face:
                        final Moment moment = (Moment) adapter.getItem(position);
                        // The picker is only offered for moments not yet praised; long presses on
                        // other child views fall through without action.
                        if (!moment.isPraised()) {
                            View tmpview = MomentUtil.getFaceDialog(AllMomentActivity.this, new ISelectFace() {
                                @Override
                                public void onFaceSelected(int faceIndex) {
                                    CommentRequest.addListMomentFaces(CommentRequest.FROM_FLAG_ALL_MOMENT, moment, faceIndex, position, faces);
                                    popWindow.dissmiss();
                                }
                            });

                            // The field is assigned after the dialog view is built, but the
                            // selection callback only reads it when a face is chosen, by which
                            // time the popup exists.
                            popWindow = new CustomPopWindow.PopupWindowBuilder(AllMomentActivity.this).setFocusable(true).enableBackgroundDark(true).setView(tmpview).create();

                            // show after layout so the anchor's height is known
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                    // showAsDropDown places the popup below the anchor's bottom
                                    // edge, so lifting it by the anchor height plus the margin
                                    // puts its top above the icon: with an icon 60px high and a
                                    // margin of 30px, yoff is -90 and the popup starts 30px above
                                    // the icon's top.
                                    int height = APPUtils.dip2px(AllMomentActivity.this, MomentUtil.verticalMargin);
                                    int h = view.getHeight();
                                    popWindow.showAsDropDown(view, -APPUtils.dip2px(AllMomentActivity.this, MomentUtil.horizontalMargin), -(h + height));
                                }
                            });
                        }
                        break;
                }
            }
        });

        rvAllMoments.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview list is built for every child tap, even those that do not open a
                // photo.
                Moment moment = (Moment) adapter.getItem(position);
                ArrayList<PreviewPhoto> list = MomentPhotoUtil.getPreviewList(moment);

                switch (view.getId()) {
                    case R.id.tv_sender_nick://nick
                    case R.id.iv_sender_head:
                        HomepageActivity.startActivity(AllMomentActivity.this, moment.getUser().getJid());
                        break;
                    // The five photo views map in order to preview indices 0 to 4.
                    case R.id.iv_moment_first:
                        PreviewPhotoActivity.openPreviewPhoto(AllMomentActivity.this, list, 0);
                        break;
                    case R.id.iv_moment_second:
                        PreviewPhotoActivity.openPreviewPhoto(AllMomentActivity.this, list, 1);
                        break;
                    case R.id.iv_moment_third:
                        PreviewPhotoActivity.openPreviewPhoto(AllMomentActivity.this, list, 2);
                        break;
                    case R.id.iv_moment_four:
                        PreviewPhotoActivity.openPreviewPhoto(AllMomentActivity.this, list, 3);
                        break;
                    case R.id.iv_moment_five:
                        PreviewPhotoActivity.openPreviewPhoto(AllMomentActivity.this, list, 4);
                        break;
                    case R.id.iv_praise_face:
                        // A tap toggles the reaction: a praised moment sends the cancel action and
                        // an unpraised one the plain face action. Face and comment taps are
                        // ignored while the moment is local.
                        if (!moment.isLoacal())
                            CommentRequest.addListMomentFaces(CommentRequest.FROM_FLAG_ALL_MOMENT, moment, moment.isPraised() ? CommentRequest.ACTION_CANCEL_ZAN : CommentRequest.ACTION_JUST_FACE_ZAN,position,faces);
                        break;
                    case R.id.iv_comment:
                        if (!moment.isLoacal())
                            MomentDetailActivity.openMomentDetail(AllMomentActivity.this, moment, true, 2);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MOMENT_DETAIL_CODE:

                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
        }
    }

    /**
     * Load-more starts disabled and is switched on only when tv_load_more is clicked.
     * Pull-to-refresh is wired here, and the adapter gets the empty moments list.
     */
    private void initUi() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.all_moment));
        rightTv.setText(getString(R.string.my_collection_moment));
        rightTv.setTextColor(getResources().getColor(R.color.common_99a3af));
        rightTv.setVisibility(isMe ? View.VISIBLE : View.GONE);
        // Adds a 5dp gap between rows, converted with the NoHttp context.
        rvAllMoments.addItemDecoration(new VerticalDivider(APPUtils.dip2px(NoHttp.getContext(), 5)));
        rvAllMoments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlAllMoment.setOnRefreshListener(this);
        moments = new ArrayList<>();

        adapter = new MomentItemAdapter(moments);
        rvAllMoments.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,rvAllMoments);
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);

        if (t.getType().equals(EventType.EVENT_GET_USER_ALL_MOMENT)) {
            // The spinner is stopped only for refresh requests; load-more results leave it alone.
            if (isRefresh) {
                rlAllMoment.setRefreshing(false);
            }

            // Code 200 means success; any other code for this event is reported to the adapter as
            // a failed load.
            if (t.getCode() == 200) {
                SelectedMomentResponse response = (SelectedMomentResponse) t.getData();
                if (response != null) {
                    MomentResult result = response.getResult();
                    // A null result returns early, so the adapter and hasMore keep their previous
                    // state.
                    if (result == null) {
                        return;
                    }
                    hasMore = result.isHasMore();
                    List<Moment> tmpMoments = result.getMoments();
                    // An empty or null page ends loading. On a refresh it also replaces the rows
                    // with that data and installs the empty page, which turns pull-to-refresh off.
                    if (tmpMoments == null || tmpMoments.size() == 0) {
                        adapter.loadMoreEnd();
                        if (isRefresh) {
                            adapter.setNewData(tmpMoments);
                            setEmptyView();
                        }
                    } else {
                        // Adds 20px of top padding once there is data to show.
                        rvAllMoments.setPadding(0, 20, 0, 0);
                        if (isRefresh) {
                            adapter.setNewData(tmpMoments);
                        } else {
                            adapter.addData(tmpMoments);
                            tvLoadMore.setVisibility(View.GONE);
                        }
                        // The end state is taken from the new hasMore before the current load is
                        // marked complete.
                        adapter.loadMoreEnd(!hasMore);
                        adapter.loadMoreComplete();
                    }
                }
            } else {
                adapter.loadMoreFail();
            }

            if (adapter.getData().size() < 1) {
            }
        } else if (t.getType() == EventType.EVENT_ADD_FAKE_MOMENT) {
            // Code 0 on a fake moment reloads from the start so the new entry shows.
            if (t.getCode() == 0) {
                firstReshData();
            }
        } else if (t.getType() == EventType.EVENT_ADD_FACE_COUNT_IN_ALL_MOMENT) {
            // The moment carries its list position, and header rows are added to reach the adapter
            // position: with one header and position 3, item 4 is rebound. The moment is passed as
            // the payload.
            Moment moment = (Moment) t.getData();
            int momentPosition = moment.getCurPosition();
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + momentPosition, moment);
        } else if (t.getType() == EventType.EVENT_ADD_FACE_FAIL) {
            MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.add_face_fail));
        } else if (t.getType() == EventType.EVENT_ADD_COMMENT_IN) {
            // Only a successful comment (code 200) reloads; a delete reloads whatever its code.
            if (t.getCode() == 200) {
                initData();
            }
        } else if (t.getType().equals(EventType.EVENT_DELETE_MOMENT)) {
            initData();
        }
    }

    /**
     * Turning off the SwipeRefreshLayout keeps an empty list from being pulled again. The local
     * tvTitle shadows the bound title field and only refers to the empty page's title.
     */
    private void setEmptyView() {
        rlAllMoment.setRefreshing(false);
        rlAllMoment.setEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_simple_empty_page, null);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_empty_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_empty_content);
        ivEmpty.setImageResource(R.drawable.blank_page_time);
        tvTitle.setText(getString(R.string.empty_moment_title));
        setSpanClick(tvContent);
        adapter.setEmptyView(view);
    }

    /**
     * Makes the highlight substring of the empty-page text clickable and coloured. For a text of
     * length 6 whose highlight "XYZ" starts at index 3, both spans cover indices 3 to 6.
     */
    private void setSpanClick(TextView tvEmptyContent) {

        String protectMe = getString(R.string.empty_moment_content);
        SpannableString protectSpannable = new SpannableString(protectMe);

        String lightStr = getString(R.string.empty_moment_content_light);
        // If the highlight text is not found, lightStart is -1 and setSpan throws.
        int lightStart = protectMe.indexOf(lightStr);
        int lightLen = lightStr.length();

        // The click span is exclusive at both ends, while the colour span is inclusive at its end,
        // so text typed right after the highlight would take the colour.
        protectSpannable.setSpan(new ClickMyTextSpan(this, ClickMyTextSpan.EMPTY_LINKE.PUBLISH_MOMENT), lightStart, lightStart + lightLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protectSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_fe6c90)), lightStart, lightStart + lightLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvEmptyContent.setText(protectSpannable);
        // LinkMovementMethod is what lets clickable spans in a TextView receive taps; without it
        // the highlight would only be coloured.
        tvEmptyContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean registEvent() {
        return true;
    }


    /**
     * Any full reload goes through firstReshData, so it always restarts from offset 0 in refresh
     * mode.
     */
    private void initData() {
        firstReshData();
    }

    @OnClick({R.id.bt_back, R.id.right_tv, R.id.tv_load_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.right_tv://我的收藏

                KeepMomentActivity.OpenCollectMomentActivity(this);
                break;
            case R.id.tv_load_more:
                adapter.setEnableLoadMore(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        firstReshData();
    }

    /**
     * Refresh mode and offset 0 make the next result replace the whole list instead of being
     * appended.
     */
    private void firstReshData() {
        isRefresh = true;
        startNo = 0;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // The next offset is the number of loaded moments, excluding any header or footer rows.
        startNo = adapter.getData().size();
        if (hasMore) {
            getData();
        }
    }

    /**
     * Sends the offset as a string together with userName. This method only issues the request;
     * rows are added in onMessageEvent.
     */
    private void getData() {
        MomentRequest.getUserMoment(startNo + "", userName);
    }

    /**
     * Binds the six view fields for ButterKnife. The three clickable views each get a
     * DebouncingOnClickListener that forwards to onViewClicked.
     */
    public static class $ViewBinder<T extends AllMomentActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // tv_title is resolved from the ucrop R class, while the other ids use
            // the app's R.
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
            target.rightTv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_load_more, "field 'tvLoadMore' and method 'onViewClicked'");
            target.tvLoadMore = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_load_more, "field 'tvLoadMore'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
            target.btBack = finder.castView(view, com.elvavan.xiaolianai.R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rl_all_moment, "field 'rlAllMoment'");
            target.rlAllMoment = finder.castView(view, com.elvavan.xiaolianai.R.id.rl_all_moment, "field 'rlAllMoment'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_all_moments, "field 'rvAllMoments'");
            target.rvAllMoments = finder.castView(view, com.elvavan.xiaolianai.R.id.rv_all_moments, "field 'rvAllMoments'");
        }

        @Override
        public void unbind(T target) {
            target.tvTitle = null;
            target.rightTv = null;
            target.tvLoadMore = null;
            target.btBack = null;
            target.rlAllMoment = null;
            target.rvAllMoments = null;
        }
    }
}
