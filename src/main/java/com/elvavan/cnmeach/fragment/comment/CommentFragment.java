/*
 * Shows the comments of one moment as a paged list, fetching each page from the server with the
 * moment id, its creation time and a start offset. setListener reads the moment from the arguments
 * and builds the adapter and RecyclerView, so it must run before any fetch. initData or getNewData
 * then requests the first page. The isRefresh flag decides whether a response replaces the shown
 * data or is appended to it, and hasMore decides whether scrolling to the end fetches again. Each
 * successful page reports the server's total comment count to an optional ICommentPraise listener.
 */
package com.elvavan.cnmeach.fragment.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.MomentContent;
import net.jalvovia.bean.time.comment.CommentResponse;
import net.jalvovia.bean.time.comment.CommentResult;
import net.jalvovia.bean.time.comment.MomentsComment;

public class CommentFragment extends BasicFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle keys written by newInstance.
     */
    private static final String MOMENT_CONTENT_KEY = "moment_content_key";
    private static final String MOMENT_USER_NAME_KEY = "moment_user_name_key";
    CommentAdapter commentAdapter;
    List<MomentsComment> list;
    @Bind(R.id.rv_base_container)
    RecyclerView rvBaseContainer;

    @Bind(R.id.rl_base_container)
    FrameLayout frBaseContainer;
    private String momentId;
    /**
     * Creation time of the moment, sent with every page request.
     */
    private int createTime;
    /**
     * Offset of the next page: 0 for the first page, otherwise the number of comments already
     * shown.
     */
    private int startNo = 0;
    /**
     * When true, the next successful response replaces the data; any response, success or failure,
     * sets it back to false.
     */
    private boolean isRefresh = true;
    /**
     * Last value the server reported. While false, load-more requests are ignored.
     */
    private boolean hasMore = true;
    private MomentContent mMomentContent;
    /**
     * Optional. It receives the total comment count after each successful page.
     */
    private ICommentPraise commentPraise;

    public void setCommentPraise(ICommentPraise commentPraise) {
        this.commentPraise = commentPraise;
    }

    public static CommentFragment newInstance(MomentContent momentContent, String momentUserName) {

        Bundle args = new Bundle();
        args.putParcelable(MOMENT_CONTENT_KEY, momentContent);
        args.putString(MOMENT_USER_NAME_KEY, momentUserName);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }


    @Override
    public void initView(View view) {

    }

    public List<MomentsComment> Comments() {
        return list;
    }

    @Override
    public void setListener() {

        // Requires the arguments set by newInstance; the moment supplies the id and creation time
        // used in every request.
        mMomentContent = getArguments().getParcelable(MOMENT_CONTENT_KEY);
        momentId = mMomentContent.getId();
        createTime = mMomentContent.getCreatetime();
        list = new ArrayList<>();
        commentAdapter = new CommentAdapter(getContext(), list);
        rvBaseContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBaseContainer.setAdapter(commentAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        commentAdapter.setOnLoadMoreListener(this,rvBaseContainer);
        rvBaseContainer.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MomentsComment comment = (MomentsComment) adapter.getData().get(position);
                // Assumes every row holds a comment; only the author's jid is needed.
                MomentUser user = comment.getComment().getFrom_user();

                String id = "";
                if (user != null) {
                    id = user.getJid();
                }

                // iv_head is the only child the adapter registers for clicks; an empty jid means
                // there is no profile to open.
                switch (view.getId()) {
                    case R.id.iv_head:
                        if (!TextUtils.isEmpty(id)) {
                            HomepageActivity.startActivity(getActivity(), id);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // isRefresh is not reset here. It starts true, so the first call replaces the data; after
        // an earlier response the page is appended. getNewData resets both.
        startNo = 0;
        getCommentList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getCommentList() {

        HashMap<String, String> params = new HashMap<>();
        params.put("createtime", "" + createTime);
        params.put("momentId", momentId);
        // Numbers are sent as strings, for example the third page of 20 gives startNo "40".
        params.put("startNo", "" + startNo);

        String url = "XiaoLianAi/get_commentByid";

        BaseHttp.getInstance().get(url, params, CommentResponse.class, new CommonResponseListenner<CommentResponse>() {
            @Override
            public void onSucceed(TalreraResponse<CommentResponse> response) {
                CommentResponse commentResponse = response.get();
                // Only a body with code 200 is used; any other body leaves the list, isRefresh and
                // the load-more state unchanged.
                if (commentResponse != null && commentResponse.getCode() == 200) {

                    CommentResult commentResult = commentResponse.getResult_comment();
                    if (commentResult != null) {
                        hasMore = commentResult.isHasMore();
                        int totalCount = commentResult.getCommentTotal();

                        List<MomentsComment> moments_comment =
                                commentResult.getMoments_comment();

                        // A refresh swaps in the new page. A load-more appends it and tells the
                        // adapter the pending load finished so it can request again.
                        if (isRefresh) {
                            commentAdapter.setNewData(moments_comment);
                        } else {
                            commentAdapter.addData( moments_comment);
                            commentAdapter.loadMoreComplete();
                        }

                        if (!hasMore) {
                            // Marks the list as fully loaded so the adapter stops asking for more;
                            // true hides the end footer.
                            commentAdapter.loadMoreEnd(true);
                        }

                        if (commentPraise != null) {
                            commentPraise.onCommentChanged(totalCount);
                        }

                        // Later responses append until getNewData sets this again.
                        isRefresh = false;
                    }


                }
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                // Only a failed load-more changes the adapter, putting its footer into the failed
                // state. A failed refresh just leaves the old data.
                if(!isRefresh){
                    commentAdapter.loadMoreFail();
                }
                isRefresh = false;
            }
        });
    }

    @Override
    public void destroyResources() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from rootView, which the superclass call prepares; setListener
        // needs rvBaseContainer bound.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not hold views after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            // The offset is the count already shown, for example 20 loaded comments request the
            // page starting at 20.
            startNo = commentAdapter.getData().size();
            getCommentList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restarts paging from offset 0 and makes the response replace all shown comments.
     */
    public void getNewData() {
        startNo = 0;
        isRefresh = true;
        getCommentList();
    }


    /**
     * bind looks up and stores the RecyclerView and its container from source; unbind sets both
     * back to null.
     */
    public static class $ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_base_container, "field 'rvBaseContainer'");
            target.rvBaseContainer = finder.castView(view, R.id.rv_base_container, "field 'rvBaseContainer'");
            view = finder.findRequiredView(source, R.id.rl_base_container, "field 'frBaseContainer'");
            target.frBaseContainer = finder.castView(view, R.id.rl_base_container, "field 'frBaseContainer'");
        }

        @Override
        public void unbind(T target) {
            target.rvBaseContainer = null;
            target.frBaseContainer = null;
        }
    }
}
