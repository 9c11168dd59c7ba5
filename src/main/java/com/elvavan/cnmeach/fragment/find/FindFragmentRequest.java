/*
 * Sends the love-channel and discover requests through BaseHttp.getlove to XiaoLianAi endpoints
 * and reports each reply as an event instead of returning it. Every method puts its string
 * arguments in a map under the server's key names. It registers a listener that, on success, logs
 * the reply as JSON and posts the parsed body with code 200. On failure it posts null with code
 * 201. Each request posts under its own EventType, so callers must subscribe to that type to see
 * the result. The exception and response code from a failure are never passed on.
 */
package com.elvavan.cnmeach.fragment.find;

import com.elvavan.cnmeach.lover.channel.LoveChannelCommentResp;
import com.elvavan.cnmeach.lover.channel.LoveChannelItemResp;
import com.elvavan.cnmeach.lover.channel.LoveChannelNumResp;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class FindFragmentRequest {

    /**
     * Adds a comment to an article; the reply carries the new comment first.
     */
    public static void addCommentForArticleRequest(String username, String content, String articleId, String type) {
        // Keys are the parameter names the endpoint expects; a null argument is stored as a null
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("content", content);
        map.put("articleId", articleId);
        map.put("type", type);
        BaseHttp.getInstance().getlove("XiaoLianAi/addCommentForArticle", map, LoveChannelCommentResp.class,
                new CommonResponseListenner<LoveChannelCommentResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<LoveChannelCommentResp> res) {
                        LoveChannelCommentResp loveChannelCommentResp = res.get();
                        // A new EventUtil is made per callback, so no event state is shared
                        // between requests.
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("addCommentForArticleRequest成功返回内容================>" + JsonConvertUtil.toJson(loveChannelCommentResp));
                        // Code 200 with the parsed body is how subscribers tell this path apart
                        // from the failure path below.
                        builder.with(loveChannelCommentResp, 200, EventType.LOVE_TYPE_CHANNEL_COMMENT_ADD);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        // Failure posts a null body with code 201; the exception and HTTP code are
                        // dropped, so subscribers cannot tell a network error from a server error.
                        builder.with(null, 201, EventType.LOVE_TYPE_CHANNEL_COMMENT_ADD);
                    }
                });
    }

    /**
     * Fetches one page of comments for an article, starting at startNo. It uses the same response
     * type as adding a comment but posts under LOVE_TYPE_CHANNEL_COMMENT rather than the ADD type,
     * so the two replies reach different handlers.
     */
    public static void getLoveChannelCommentRequest(String id, String startNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("startNo", startNo);
        BaseHttp.getInstance().getlove("XiaoLianAi/getLoveChannelComment", map, LoveChannelCommentResp.class,
                new CommonResponseListenner<LoveChannelCommentResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<LoveChannelCommentResp> res) {
                        LoveChannelCommentResp loveChannelCommentResp = res.get();
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("getLoveChannelCommentRequest成功返回内容================>" + JsonConvertUtil.toJson(loveChannelCommentResp));
                        builder.with(loveChannelCommentResp, 200, EventType.LOVE_TYPE_CHANNEL_COMMENT);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        builder.with(null, 201, EventType.LOVE_TYPE_CHANNEL_COMMENT);
                    }
                });
    }

    /**
     * Fetches one page of channel articles from startNo for the given user and type, and posts
     * under LOVE_TYPE_CHANNEL_ARTICLE.
     */
    public static void getloveChannelArticleRequest(String startNo, String username, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("startNo", startNo);
        map.put("username", username);
        map.put("type", type);
        BaseHttp.getInstance().getlove("XiaoLianAi/getloveChannelArticle", map, LoveChannelItemResp.class,
                new CommonResponseListenner<LoveChannelItemResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<LoveChannelItemResp> res) {
                        LoveChannelItemResp loveChannelItemResp = res.get();
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("getloveChannelArticleRequest成功返回内容================>" + JsonConvertUtil.toJson(loveChannelItemResp));
                        builder.with(loveChannelItemResp, 200, EventType.LOVE_TYPE_CHANNEL_ARTICLE);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        builder.with(null, 201, EventType.LOVE_TYPE_CHANNEL_ARTICLE);
                    }
                });
    }

    /**
     * Takes no arguments and passes a null map, so the request carries no parameters.
     */
    public static void loveChannelColumnRequest() {
        BaseHttp.getInstance().getlove("XiaoLianAi/getLoveChannelColumn", null, LoveChannelNumResp.class,
                new CommonResponseListenner<LoveChannelNumResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<LoveChannelNumResp> res) {
                        LoveChannelNumResp loveChannelNumResp = res.get();
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("loveChannelColumnRequest成功返回内容================>" + JsonConvertUtil.toJson(loveChannelNumResp));
                        builder.with(loveChannelNumResp, 200, EventType.LOVE_TYPE_CHANNEL_NUM);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        builder.with(null, 201, EventType.LOVE_TYPE_CHANNEL_NUM);
                    }
                });
    }

    /**
     * Fetches the discover channel list as a FindChannelResp, whose resultDiscover entries are the
     * type FindChannelAdapter displays, and posts it under FIND_TYPE_CHANNEL.
     */
    public static void eachChannelRequest() {
        BaseHttp.getInstance().getlove("XiaoLianAi/getDiscoverAss", null, FindChannelResp.class,
                new CommonResponseListenner<FindChannelResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<FindChannelResp> res) {
                        FindChannelResp findChannelResp = res.get();
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("eachChannelRequest成功返回内容================>" + JsonConvertUtil.toJson(findChannelResp));
                        builder.with(findChannelResp, 200, EventType.FIND_TYPE_CHANNEL);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        builder.with(null, 201, EventType.FIND_TYPE_CHANNEL);
                    }
                });
    }

    /**
     * Reports one statistics code to the server. The reply is parsed as FindChannelResp but posted
     * under FIND_TYPE_STATISTICS, so listeners waiting for the channel list are not triggered by
     * it.
     */
    public static void channelStatisticsRequest(String statisticalCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticalCode", statisticalCode);
        BaseHttp.getInstance().getlove("XiaoLianAi/addStatisticalCount", map, FindChannelResp.class,
                new CommonResponseListenner<FindChannelResp>() {
                    @Override
                    public void onSucceed(TalreraResponse<FindChannelResp> res) {
                        FindChannelResp findChannelResp = res.get();
                        EventUtil builder = new EventUtil<>();
                        ALLog.e("channelStatisticsRequest成功返回内容================>" + JsonConvertUtil.toJson(findChannelResp));
                        builder.with(findChannelResp, 200, EventType.FIND_TYPE_STATISTICS);
                    }

                    @Override
                    public void onFailed(Exception e, int responseCode) {
                        EventUtil builder = new EventUtil<>();
                        builder.with(null, 201, EventType.FIND_TYPE_STATISTICS);
                    }
                });
    }

}
