/*
 * Shows one channel article or banner page in a web view placed as the header of a comment list,
 * and lets the user read, page through and post comments. initWork reads the article or banner
 * from the intent, builds the list and its header, and sends the first comment-list request.
 * Responses come back as events to onMessageEvent, which sends list results to commentDetails and
 * posted comments to addcommentDetails. pageNum, isRefresh and isLoadMore are shared by those
 * handlers, onRefresh and onLoadMoreRequested. When both intent extras are present, every request
 * is sent once for each.
 */
package com.elvavan.cnmeach.lover.channel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.find.FindFragmentRequest;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

public class LoveChannelWebActivity extends BasicActivity implements AdvancedWebView.Listener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys; a caller puts a serializable article item or banner item under one of
     * them.
     */
    public static final String LOVE_CHANNEL_WEBVIEW = "love_channel_webview";
    public static final String LOVE_CHANNEL_BANNER_WEBVIEW = "love_channel_banner_webview";
    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rcv_love_web)
    RecyclerView rcvWeb;
    @Bind(R.id.srl_all_web)
    SwipeRefreshLayout srlWeb;
    @Bind(R.id.et_comment_text)
    EditText etCommentText;
    @Bind(R.id.tv_comment_send)
    TextView tvCommentSend;
    /**
     * Found in the separately inflated header layout rather than bound by ButterKnife, because
     * that header is not part of the activity's content view.
     */
    AdvancedWebView commentWeb;

    /**
     * 文章的item
     */
    LoveChannelItemResp.LC_ArticleResult.ArticleList articleList;
    /**
     * 广告页的banner
     */
    LoveChannelItemResp.LC_ArticleResult.ReadTimesList bannerList;
    private loveChannelCommentAdapter commentAdapter;

    /**
     * Same list instance the comment adapter displays; it is changed in place and the adapter is
     * then notified, so replacing it would leave the adapter showing the old list.
     */
    private List<LoveChannelCommentResp.LC_commentResult.CommentList> commentlist;

    //记录请求页数
    private int pageNum = 0;

    /**
     * Holds the hasMore flag of the last list response. It starts true so the first response is
     * taken as data; once it is false, the next response only ends load-more.
     */
    private boolean isRefresh = true;//是否加载更多
    /**
     * Set when a response arrives after hasMore was false. The next response that has comments
     * hands the list to the adapter again through setNewData and clears the flag.
     */
    private boolean isLoadMore = false;//是否加载更多

    @Override
    public void initWork(View res) {
        // Only one of the two extras is expected; the other reads as null. The title and header
        // below use the article whenever it is present.
        articleList = (LoveChannelItemResp.LC_ArticleResult.ArticleList) getIntent().getSerializableExtra(LOVE_CHANNEL_WEBVIEW);
        bannerList = (LoveChannelItemResp.LC_ArticleResult.ReadTimesList) getIntent().getSerializableExtra(LOVE_CHANNEL_BANNER_WEBVIEW);

        if (articleList != null) {
            tvTitle.setText(articleList.title == null ? "——" : articleList.title);
            tvTitle.setTextColor(Color.BLACK);
        } else {
            tvTitle.setText(bannerList.title == null ? "——" : bannerList.title);
            tvTitle.setTextColor(Color.BLACK);
        }


        srlWeb.setColorSchemeResources(R.color.common_fe6c90);
        // The spinner starts off; pulling down calls onRefresh, which reloads from pageNum 0.
        srlWeb.setRefreshing(false);
        srlWeb.setOnRefreshListener(this);
        rcvWeb.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentlist = new ArrayList<>();
        commentAdapter = new loveChannelCommentAdapter(this, commentlist);
        rcvWeb.setAdapter(commentAdapter);
        // The header has to be added after the adapter exists, because addHeader calls
        // setHeaderView on it.
        addHeader(rcvWeb);
        commentAdapter.setOnLoadMoreListener(this, rcvWeb);
        // Load-more stays off until a list response reports hasMore.
        commentAdapter.setEnableLoadMore(false);


        etCommentText.addTextChangedListener(new textChange());

        // Requests the first batch with pageNum 0; the result arrives later as an event.
        sendWebRequest();
    }


    private void addHeader(RecyclerView rcvWeb){
        View view = LayoutInflater.from(this).inflate(R.layout.comment_header, rcvWeb, false);
        commentWeb = (AdvancedWebView) view.findViewById(R.id.webview_comment);

        if (articleList != null) {
            commentWeb.setListener(this, this);
            // A missing h5Url falls back to the dash placeholder text as the URL.
            commentWeb.loadUrl(articleList.h5Url == null ? "——" : articleList.h5Url);
        } else {
            commentWeb.setListener(this, this);
            commentWeb.loadUrl(bannerList.h5Url == null ? "——" : bannerList.h5Url);
        }



        commentAdapter.setHeaderView(view);
    }

    /**
     * Asks for comments of the current item starting at pageNum. Each present extra gets its own
     * request, so with both set, two lists come back into the same handler.
     */
    private void sendWebRequest() {
        if (articleList != null) {
            FindFragmentRequest.getLoveChannelCommentRequest(String.valueOf(articleList.id), String.valueOf(pageNum));
        }
        if (bannerList != null) {
            FindFragmentRequest.getLoveChannelCommentRequest(String.valueOf(bannerList.id), String.valueOf(pageNum));
        }
    }

    /**
     * Posts the text as the signed-in user's comment, using the id and type of whichever item is
     * present.
     */
    private void sendCommentRequest(String content) {

        if (articleList != null) {
            FindFragmentRequest.addCommentForArticleRequest(App.myVcard.getIdFromJid(), content, articleList.id, articleList.type);
        }
        if (bannerList != null) {
            FindFragmentRequest.addCommentForArticleRequest(App.myVcard.getIdFromJid(), content, bannerList.id, bannerList.type);
        }
    }

    /**
     * Stops the refresh spinner, then handles a list response. With data and code 200: if the
     * previous response said there was no more, it only marks load-more as ended. Otherwise it
     * appends the new comments and advances pageNum by their count. pageNum therefore counts
     * comments received, not pages: 0, then 10 after a batch of 10, then 20. Code 201 marks the
     * load-more attempt as failed.
     */
    private void commentDetails(EventData t) {
        srlWeb.setRefreshing(false);
        LoveChannelCommentResp commentData = (LoveChannelCommentResp) t.getData();
        if (commentData != null && t.getCode() == 200) {
            if (!isRefresh) {
                isLoadMore = true;
                commentAdapter.loadMoreEnd(true);
                commentAdapter.notifyDataSetChanged();
            } else {
                // A null or empty batch changes nothing, so pageNum stays where it was.
                if (commentData.lC_commentResult.commentList != null && commentData.lC_commentResult.commentList.size() > 0) {
                    commentlist.addAll(commentData.lC_commentResult.commentList);

                    if (isLoadMore) {
                        commentAdapter.setNewData(commentlist);
                        isLoadMore = false;
                    }
                    commentAdapter.notifyDataSetChanged();
                    commentAdapter.loadMoreComplete();
                    pageNum += commentData.lC_commentResult.commentList.size();
                }
            }
            // hasMore is stored for the next call; load-more is turned on when more is reported
            // and is not turned off here.
            isRefresh = commentData.lC_commentResult.hasMore;
            if (isRefresh) {
                commentAdapter.setEnableLoadMore(true);
            }

        } else if (t.getCode() == 201) {
            commentAdapter.loadMoreFail();
        }
    }

    /**
     * On success, clears the input and puts the first comment of the response at the top of the
     * list. pageNum is left unchanged.
     */
    private void addcommentDetails(EventData t) {
        LoveChannelCommentResp addCommentData = (LoveChannelCommentResp) t.getData();

        if (addCommentData != null && t.getCode() == 200) {
            etCommentText.setText("");
            commentlist.add(0, addCommentData.lC_commentResult.commentList.get(0));
            commentAdapter.notifyDataSetChanged();

        } else if (t.getCode() == 201) {

        }
    }


    /**
     * Events reach this method because registEvent returns true. Only the two channel comment
     * types are handled; other types are seen only by the base class.
     */
    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case LOVE_TYPE_CHANNEL_COMMENT://评论列表
                commentDetails(t);
                break;
            case LOVE_TYPE_CHANNEL_COMMENT_ADD:
                addcommentDetails(t);
                break;
        }
    }


    /**
     * Keeps the send button in step with the input: enabled with the blue shape when there is any
     * text, disabled and gray when the input is empty. The length counts spaces; the text is
     * trimmed only when it is sent.
     */
    private class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                tvCommentSend.setEnabled(true);
                tvCommentSend.setBackgroundResource(R.drawable.shape_blue_corner_15);
            } else {
                tvCommentSend.setBackgroundResource(R.drawable.shape_gray_corner_15);
                tvCommentSend.setEnabled(false);
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.love_channel_web_item;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * The back button closes the screen. Send trims the text and posts it when an article or
     * banner is present.
     */
    @OnClick({R.id.button_view, R.id.tv_comment_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_view:
                finish();
                break;
            case R.id.tv_comment_send:

                String content = etCommentText.getText().toString().trim();

                if (articleList != null || bannerList != null) {
                    sendCommentRequest(content);
                }

                break;
        }
    }

    /**
     * Pull-to-refresh resets pageNum to 0 and sets isRefresh so the response is taken as data. It
     * also empties the shared list and notifies the adapter before requesting again.
     */
    @Override
    public void onRefresh() {
        pageNum = 0;
        isRefresh = true;
        commentlist.clear();
        commentAdapter.notifyDataSetChanged();
        sendWebRequest();
    }

    /**
     * Asks for the next batch at the current pageNum; paging state changes only when the response
     * arrives.
     */
    @Override
    public void onLoadMoreRequested() {
        sendWebRequest();
    }

    /**
     * The web view callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Binds the activity's annotated fields and click handlers. Each view is looked up by id in
     * the source, cast to the field's type and assigned. The send and back views get debouncing
     * listeners that forward to onViewClicked.
     */
    public static class $ViewBinder<T extends LoveChannelWebActivity> implements ButterKnife.ViewBinder<T> {
            @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                    View view;
                    // The title id comes from the ucrop R class, matching the @Bind annotation
                    // in the activity; the other ids use the app's own R class.
                    view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
                    target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
                    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rcv_love_web, "field 'rcvWeb'");
                    target.rcvWeb = finder.castView(view, com.elvavan.xiaolianai.R.id.rcv_love_web, "field 'rcvWeb'");
                    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.srl_all_web, "field 'srlWeb'");
                    target.srlWeb = finder.castView(view, com.elvavan.xiaolianai.R.id.srl_all_web, "field 'srlWeb'");
                    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.et_comment_text, "field 'etCommentText'");
                    target.etCommentText = finder.castView(view, com.elvavan.xiaolianai.R.id.et_comment_text, "field 'etCommentText'");
                    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_comment_send, "field 'tvCommentSend' and method 'onViewClicked'");
                    target.tvCommentSend = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_comment_send, "field 'tvCommentSend'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override public void doClick(View p0) {
                                    target.onViewClicked(p0);
                            }
                    });
                    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override public void doClick(View p0) {
                                    target.onViewClicked(p0);
                            }
                    });
            }

            /**
             * Reached through ButterKnife.unbind in onDestroy; clears the bound view fields so the
             * activity no longer holds those views.
             */
            @Override public void unbind(T target) {
                    target.tvTitle = null;
                    target.rcvWeb = null;
                    target.srlWeb = null;
                    target.etCommentText = null;
                    target.tvCommentSend = null;
            }
    }
}
