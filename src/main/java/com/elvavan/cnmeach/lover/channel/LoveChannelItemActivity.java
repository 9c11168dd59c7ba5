/*
 * Lists the articles of one love-channel column, passed in as the "love_channel_theone" extra,
 * under a banner carousel placed as the list header. Requests go out through FindFragmentRequest
 * with pageNum as the start offset. Results come back asynchronously as LOVE_TYPE_CHANNEL_ARTICLE
 * events, handled by articleDetails, which appends articles, advances pageNum, builds the banner
 * once and stores hasMore to decide how the next response is handled. Pull-to-refresh resets the
 * offset and list and asks again, while reaching the end of the list asks from the current offset.
 * Tapping an article or a banner opens LoveChannelWebActivity with that item.
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.find.FindFragmentRequest;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 恋爱频道文章列表
 */

public class LoveChannelItemActivity extends BasicActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rcv_love_channel)
    RecyclerView rcvArticle;
    @Bind(R.id.srl_all_article)
    SwipeRefreshLayout srlAllArticle;
    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    private UltraViewPager uvpViewpager;

    private loveChannelArticleAdapter articleAdapter;

    private LoveChannelBannerAdapter bannerAdapter;

    private LoveChannelNumResp.LoveColumnResult loveChannelData;

    private List<LoveChannelItemResp.LC_ArticleResult.ArticleList> articlelist;

    private List<LoveChannelItemResp.LC_ArticleResult.ReadTimesList> bannerList;

    /**
     * Offset of the next article to request; it starts at 0 and grows by each page's article
     * count, so after a first page of 10 the next request asks from 10.
     */
    private int pageNum = 0;//接口定义参数，下一页起始的索引

    /**
     * isRefresh holds the last hasMore from the server and starts true. isTop stays true until the
     * banner has been built. isLoadMore is set when a response arrives after hasMore was false,
     * and makes the next page with articles reset the adapter data through setNewData.
     */
    private boolean isRefresh = true, isTop = true, isLoadMore = false;

    @Override
    public void initWork(View view) {

        loveChannelData = (LoveChannelNumResp.LoveColumnResult) getIntent().getSerializableExtra("love_channel_theone");
        if (loveChannelData != null) {
            tvTitle.setText(loveChannelData.type == null ? "——" : loveChannelData.type);
            // Opaque black title text.
            tvTitle.setTextColor(0xff000000);
        }
        srlAllArticle.setColorSchemeResources(R.color.common_fe6c90);
        srlAllArticle.setRefreshing(false);
        rcvArticle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        srlAllArticle.setOnRefreshListener(this);
        articlelist = new ArrayList<>();
        articleAdapter = new loveChannelArticleAdapter(this, articlelist);
        articleAdapter.setOnItemClickListener(new loveChannelArticleAdapter.playUrl5If() {
            @Override
            public void onClick(View v, LoveChannelItemResp.LC_ArticleResult.ArticleList i) {
                if (i != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), LoveChannelWebActivity.class);
                    intent.putExtra("love_channel_webview", i);
                    startActivity(intent);
                }
            }
        });
        rcvArticle.setAdapter(articleAdapter);
        //添加头部轮播图
        addHeader(rcvArticle);

        articleAdapter.setOnLoadMoreListener(this, rcvArticle);
        // Load-more stays disabled until a response reports hasMore true.
        articleAdapter.setEnableLoadMore(false);
        if (loveChannelData != null) {
            sendArticleRequest(loveChannelData);
        }
    }

    /**
     * 添加头部轮播图Header
     */
    private void addHeader(RecyclerView view) {
        // Inflated with the list as parent for layout parameters but not attached, since the
        // adapter adds it as its header; the carousel view is kept so uvpViewPagerMethods can fill
        // it once banner data arrives.
        View header = LayoutInflater.from(this).inflate(R.layout.header, view, false);
        uvpViewpager = (UltraViewPager) header.findViewById(R.id.uvp_viewpager);
        articleAdapter.setHeaderView(header);
    }


    /**
     * 恋爱频道获取文章列表请求
     */
    private void sendArticleRequest(LoveChannelNumResp.LoveColumnResult columnData) {
        // Sends pageNum as the start offset, the user's id taken from the vcard, and the column
        // id, all as strings; the result arrives later as an event, not as a return value.
        FindFragmentRequest.getloveChannelArticleRequest(String.valueOf(pageNum), App.myVcard.getIdFromJid(), String.valueOf(columnData.id));
    }


    /**
     * 轮播图相关处理
     */
    private void uvpViewPagerMethods() {
        // The carousel is shown here, once banner data exists.
        uvpViewpager.setVisibility(View.VISIBLE);
        //水平滑动
        uvpViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        //创建Adapter，必须要设置
        bannerAdapter = new LoveChannelBannerAdapter(this, bannerList);
        bannerAdapter.setOnItemBannerClickListener(new LoveChannelBannerAdapter.bannerOnclick() {
            @Override
            public void Onckick(View v, LoveChannelItemResp.LC_ArticleResult.ReadTimesList li) {
                if (li != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), LoveChannelWebActivity.class);
                    intent.putExtra("love_channel_banner_webview", li);
                    startActivity(intent);
                }
            }
        });
        // A fresh adapter over bannerList is installed on each call; articleDetails calls this
        // only while isTop is true, so it runs once per activity.
        uvpViewpager.setAdapter(bannerAdapter);
        // setMultiScreen(0.9f) gives each page 0.9 of the pager's width; the lines below add the
        // default indicator, loop past the last page, and change pages automatically every 4000
        // ms.
        uvpViewpager.setMultiScreen(0.9f);
        //初始化默认的PageIndicator,之后可以通过getIndicator获取到它
        uvpViewpager.initIndicator();
        // 配置PageIndicator
        uvpViewpager.getIndicator()
                .build();
        //是否支持圆形循环，这样利于左右切换
        uvpViewpager.setInfiniteLoop(true);

        //视图切换间隔
        uvpViewpager.setAutoScroll(4000);
        bannerAdapter.notifyDataSetChanged();
    }


    /**
     * 处理文章列表返回结果
     */
    private void articleDetails(EventData t) {
        // The spinner stops for every response, including failures.
        srlAllArticle.setRefreshing(false);
        LoveChannelItemResp articleData = (LoveChannelItemResp) t.getData();
        if (articleData != null && t.getCode() == 200) {
            // When the previous response reported hasMore false, this response's articles and
            // banner are ignored: load-more is marked ended and a "no more data" toast is shown.
            if (!isRefresh) {
                isLoadMore = true;
                articleAdapter.loadMoreEnd(true);
                articleAdapter.notifyDataSetChanged();
                MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
            } else {
                //覆盖物数据
                if (articleData.lC_ArticleResult.readTimesList != null
                        && articleData.lC_ArticleResult.readTimesList.size() > 0 && isTop) {
                    bannerList = new ArrayList<>();
                    bannerList.addAll(articleData.lC_ArticleResult.readTimesList);
                    uvpViewPagerMethods();
                    isTop = false;
                }
                //文章数据
                if (articleData.lC_ArticleResult.articleList != null && articleData.lC_ArticleResult.articleList.size() > 0) {
                    // Articles are appended, never replaced, which is why onRefresh clears
                    // articlelist first; pageNum then advances by the page size, for example from
                    // 20 to 30 for a page of 10.
                    articlelist.addAll(articleData.lC_ArticleResult.articleList);
                    if (isLoadMore) {
                        articleAdapter.setNewData(articlelist);
                        isLoadMore = false;
                    }
                    articleAdapter.notifyDataSetChanged();
                    articleAdapter.loadMoreComplete();
                    pageNum += articleData.lC_ArticleResult.articleList.size();
                }
            }
            isRefresh = articleData.lC_ArticleResult.hasMore;
            if (isRefresh) {
                articleAdapter.setEnableLoadMore(true);
            }
        } else if (t.getCode() == 201) {
            // Code 201 marks the load-more footer as failed; other codes and null data only stop
            // the spinner.
            articleAdapter.loadMoreFail();
        }
    }


    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case LOVE_TYPE_CHANNEL_ARTICLE:
                articleDetails(t);
                break;
            default:
                break;
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.love_channel_item_ac;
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
        // View references are released after the base class has done its own teardown.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.button_view)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_view:
                finish();
                break;
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets the offset and the hasMore flag and clears the list before asking for the first
        // page; isTop is not reset, so the banner is not rebuilt on refresh.
        pageNum = 0;
        isRefresh = true;
        articlelist.clear();
        articleAdapter.notifyDataSetChanged();
        if (loveChannelData != null) {
            sendArticleRequest(loveChannelData);
        }
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageNum, which articleDetails has already advanced past the articles
        // loaded so far.
        if (loveChannelData != null) {
            sendArticleRequest(loveChannelData);
        }
    }

    /**
     * Each findRequiredView throws if its id is missing from the inflated layout. tv_title is looked
     * up by the ucrop R id, while the other ids come from the app R class.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.lover.channel.LoveChannelItemActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rcv_love_channel, "field 'rcvArticle'");
            target.rcvArticle = finder.castView(view, com.elvavan.xiaolianai.R.id.rcv_love_channel, "field 'rcvArticle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.srl_all_article, "field 'srlAllArticle'");
            target.srlAllArticle = finder.castView(view, com.elvavan.xiaolianai.R.id.srl_all_article, "field 'srlAllArticle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        }

        /**
         * Clears only the three view fields; the click listener on button_view stays attached.
         */
        @Override public void unbind(T target) {
            target.tvTitle = null;
            target.rcvArticle = null;
            target.srlAllArticle = null;
        }
    }
}
