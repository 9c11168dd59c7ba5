/*
 * Shows the paged list of praises for one moment and reports the first page's total to an
 * ICommentPraise. newInstance parcels the moment into the arguments. setListener reads the
 * moment's id and creation time, then wires the adapter, the load-more listener and avatar clicks,
 * and initData requests offset 0. getData sends the paging offset to get_face and either replaces
 * the rows or appends a page, driving the adapter's load-more states. getNewData restarts from
 * offset 0, while onLoadMoreRequested asks for the next offset.
 */
package com.elvavan.cnmeach.fragment.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.time.MomentContent;
import net.jalvovia.bean.time.praise.PraiseBean;
import net.jalvovia.bean.time.praise.PraiseFaceResult;
import net.jalvovia.bean.time.praise.PraiseResponse;

public class PraiseFragment extends BasicFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String MOMENT_CONTENT_KEY = "moment_content_key";
    @Bind(R.id.rv_praise)
    RecyclerView rvPraise;
    private MomentContent mMomentContent;
    private String momentId;
    private int startNo = 0;
    private int createTime;
    /**
     * isRefresh means the next response replaces the rows instead of appending them. reLoad
     * decides whether that replacement is reported to commentPraise. hasMore holds the server's
     * flag from the last page and gates further page requests.
     */
    private boolean isRefresh = true;
    private boolean hasMore = true;
    private boolean reLoad = true;
    ArrayList<PraiseBean> list;
    PraiseAdapter praiseAdapter;
    private ICommentPraise commentPraise;

    public void setCommentPraise(ICommentPraise commentPraise) {
        this.commentPraise = commentPraise;
    }

    /**
     * Returns the adapter's current rows once setListener has created the adapter; before that it
     * returns list, which is still null.
     */
    public List<PraiseBean> getPraices() {
        return praiseAdapter != null ? praiseAdapter.getData() : list;
    }

    public static PraiseFragment newInstance(MomentContent momentContent) {
        Bundle args = new Bundle();
        args.putParcelable(MOMENT_CONTENT_KEY, momentContent);
        PraiseFragment fragment = new PraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_praise_list;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListener() {
        // Expects the arguments set by newInstance. getData reads momentId, createTime and
        // praiseAdapter, so this method must run before any request.
        mMomentContent = getArguments().getParcelable(MOMENT_CONTENT_KEY);
        momentId = mMomentContent.getId();
        createTime = mMomentContent.getCreatetime();
        list = new ArrayList<>();

        praiseAdapter = new PraiseAdapter(list, getContext());
        rvPraise.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPraise.setAdapter(praiseAdapter);
        praiseAdapter.setOnLoadMoreListener(this, rvPraise);

        rvPraise.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // PraiseAdapter registers only the avatar as a child click. A praise with an empty
                // username opens nothing; otherwise the user's homepage opens with the name
                // suffixed by @mk.
                PraiseBean praiseFace = (PraiseBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_head:
                        String username = praiseFace.getUsername();
                        if (!TextUtils.isEmpty(username)) {
                            HomepageActivity.startActivity(getActivity(), username + "@mk");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }


    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("moment_createtime", "" + createTime);
        params.put("momentId", momentId);
        params.put("username", APPUtils.jid2username(App.myVcard.getJid()));
        params.put("startNo", "" + startNo);
        String url = "XiaoLianAi/get_face";
        BaseHttp.getInstance().get(url, params, PraiseResponse.class, new CommonResponseListenner<PraiseResponse>() {
            @Override
            public void onSucceed(TalreraResponse<PraiseResponse> response) {
                PraiseResponse praiseResponse = response.get();
                if (null != praiseResponse) {
                    int code = praiseResponse.getCode();
                    if (code == 200) {
                        PraiseFaceResult faceResultResult = praiseResponse.getResult_face();
                        // A 200 response without a face result marks a page request as failed.
                        // During a refresh it keeps the current rows, and because of the early
                        // return isRefresh stays true for the next call.
                        if (null == faceResultResult) {
                            if (!isRefresh) {
                                praiseAdapter.loadMoreFail();
                            }
                            return;
                        }
                        hasMore = faceResultResult.isHasMore();
                        List<PraiseBean> faceList = faceResultResult.getFaceList();
                        // On refresh the page replaces the rows. When reLoad is set and a listener
                        // exists, the listener gets the adapter's rows and the server's face
                        // count; for example, getNewData(false) refreshes the list without
                        // reporting.
                        if (isRefresh) {
                            praiseAdapter.setNewData(faceList);
                            if (reLoad && null != commentPraise) {
                                int totalCount = faceResultResult.getFaceCount();
                                List<PraiseBean> tmpList = praiseAdapter.getData();
                                commentPraise.onPraiseChanged(tmpList, totalCount);
                            }
                        } else {
                            praiseAdapter.addData(faceList);
                            praiseAdapter.loadMoreComplete();
                        }
                        // When hasMore is false, loadMoreEnd ends paging, even right after a
                        // refresh.
                        if (!hasMore) {
                            praiseAdapter.loadMoreEnd(true);
                        }
                    } else if (!isRefresh) {
                        praiseAdapter.loadMoreFail();
                    }
                    // Any parsed response that gets here ends refresh mode, so the next getData
                    // appends unless getNewData resets the flag.
                    isRefresh = false;
                    startNo = list.size();
                }
            }

            @Override
            public void onFailed(Exception error, int responseCode) {
                // A failed request marks a page load as failed and also ends refresh mode.
                if (!isRefresh) {
                    praiseAdapter.loadMoreFail();
                }
                isRefresh = false;
            }
        });
    }


    @Override
    public void destroyResources() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The offset is recomputed from the rows the adapter holds. For example, if it holds 40
        // rows, the request asks for startNo 40.
        if (hasMore) {
            startNo = praiseAdapter.getData().size();
            getData();
        }
    }

    /**
     * Restarts from offset 0. The refresh argument only decides whether the result is reported
     * through ICommentPraise, not whether the rows are replaced.
     */
    public void getNewData(boolean refresh) {
        reLoad = refresh;
        startNo = 0;
        isRefresh = true;
        getData();
    }

    /**
     * Finds the required RecyclerView by id and stores it in rvPraise; unbind clears it.
     */
    public static class $ViewBinder<T extends PraiseFragment> implements ButterKnife.ViewBinder<T> {
      @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_praise, "field 'rvPraise'");
        target.rvPraise = finder.castView(view, R.id.rv_praise, "field 'rvPraise'");
      }

      @Override public void unbind(T target) {
        target.rvPraise = null;
      }
    }
}
