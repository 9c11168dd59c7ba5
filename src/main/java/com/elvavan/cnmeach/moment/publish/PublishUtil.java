/*
 * Uploads a moment's media files to a media server, joins the returned URLs and posts them with
 * the text to add the moment, reporting progress as events. publishMediaMoment starts every upload
 * at once. Each completion adds to lists local to that call, and the completion that finishes the
 * set calls publishToServer. Result events carry the moment's createTime as data with a state, 0
 * for success and 2 for failure. This is the same createTime that postEvent puts on the locally
 * built pending moment.
 */
package com.elvavan.cnmeach.moment.publish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.rose.RoseGardenRequest;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.lib.utils.ALLog;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.calnovan.TalreraService;
import net.jalvovia.BaseHttp;
import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentContent;

/**
 * Description: 发布时光的所有方法集合
 */
public class PublishUtil {

    private static final int UPLOAD_QINIU_COMPLETE = 3;
    /**
     * Value 2 matches the failure state publishToServer posts, so listeners see one failure code
     * for either step.
     */
    private static final int UPLOAD_QINIU_FAIL = 2;

    /**
     * Static state shared by every publish call. Each publish joins its URLs in its own local
     * builder.
     */
    private static int uploadState;

    public static void publishMediaMoment(final String momentContent,
                                          final List<LocalMedia> realMedias,
                                          boolean update,
                                          final IUploadRes iUpload,
                                          final int createTime) {
        final List<MomentPhoto> momentPhotos = new ArrayList<MomentPhoto>();
        final StringBuilder momentUrls = new StringBuilder();
        // The callback is notified before any upload starts.
        if (iUpload != null) {
            iUpload.onUpComplete();
        }
        // With no media the moment is posted straight away with a null URL.
        if (realMedias == null || realMedias.size() == 0) {
            publishToServer(null,
                    momentContent,
                    "1",
                    iUpload,
                    null, createTime);
            return;
        }
        // Every upload is started in this loop without waiting, so completions can arrive in any
        // order.
        for (int i = 0; i < realMedias.size(); i++) {
            LocalMedia localMedia = realMedias.get(i);
            String mediaPath = localMedia.getPath();
            Type type;
            if (localMedia.getType() == 1) {
                type = new Type("moment", "jpg", "img-bucket-example");
            } else {
                type = new Type("moment", "jpg", "img-bucket-example");
            }

            TalreraUploadManager.createQiniuUpload(TalreraService.adapter.getMediaServerIp(), TalreraService.adapter.getMediaServerPort(), type).
                    upload(null, mediaPath, new IUploadCallback() {
                        @Override
                        public void onUploadFail(int error) {
                            uploadState = UPLOAD_QINIU_FAIL;
                            postEventNotify(UPLOAD_QINIU_FAIL, EventType.EVENT_ADD_FAKE_MOMENT, createTime);
                        }

                        @Override
                        public void onComplete(String url) {
                            ALLog.e("fileKey    " + url);
                            MomentPhoto photo = new MomentPhoto(url);
                            momentPhotos.add(photo);
                            // URLs are joined with "&&" in completion order. For example, three
                            // uploads finishing as b, a, c give "b&&a&&c".
                            if (momentUrls.length() == 0) {
                                momentUrls.append(url);
                            } else {
                                momentUrls.append("&&").append(url);
                            }

                            int size = momentPhotos.size();
                            // Only the completion that brings the count up to the size of
                            // realMedias posts the moment. After a failed upload the count stays
                            // short, so only the failure event is sent.
                            if (size == realMedias.size()) {
                                uploadState = UPLOAD_QINIU_COMPLETE;
                                String momentType = "1";
                                publishToServer(momentUrls.toString(), momentContent, momentType, iUpload, realMedias, createTime);

                            }
                        }
                    });
        }
    }

    private static void publishToServer(String urlToOurServer, String momentContent, final String momentType, IUploadRes iUploadRes,
                                        List<LocalMedia> realMedias, int createTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contents", momentContent);
        params.put("username", App.myVcard.getIdFromJid());
        params.put("mediaType", momentType);
        // Both callers pass "1", so mediaUrl is put every time, and it is null for a moment with
        // no media.
        if (!TextUtils.isEmpty(momentType)) {
            params.put("mediaUrl", urlToOurServer);
        }
        params.put("backgroundUrl", "0");
        BaseHttp.getInstance().postString("XiaoLianAi/add_moment", params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                MyToastUtil.getInstance().showToastOnButtom("上传成功");
                RoseGardenRequest.sendAddPower("moment", null);
                // State 0 with createTime lets listeners mark the matching pending moment as sent.
                postEventNotify(0, EventType.EVENT_ADD_FAKE_MOMENT, createTime);
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
                MyToastUtil.getInstance().showToastOnButtom("上传失败" + "responseCode" + responseCode);
                // State 2, the same as UPLOAD_QINIU_FAIL.
                postEventNotify(2, EventType.EVENT_ADD_FAKE_MOMENT, createTime);
            }

        });
    }

    public static void postEvent(List<LocalMedia> realMedias, String momentContent, int createTime, int eventType, EventType type) {
        // eventType becomes both the moment's send state and the event's state.
        Moment moment = getMomentByContent(realMedias, momentContent, eventType, createTime);
        EventUtil<Moment> eventUtil = new EventUtil<>();
        eventUtil.with(moment, eventType, type);
    }

    public static void postEventNotify(int state, EventType type, int postData) {
        EventUtil<Integer> eventUtil = new EventUtil<>();
        // postData is the moment's createTime, which ties this event to its pending moment.
        eventUtil.with(postData, state, type);
    }

    @NonNull
    private static Moment getMomentByContent(List<LocalMedia> realMedias, String momentContent, int eventType, int createtime) {
        Moment moment = new Moment();
        MomentUser user = new MomentUser();
        // Used when the profile has no birthday.
        String age = "18";
        String birtyday = App.myVcard.getBirtyday();
        if (!TextUtils.isEmpty(birtyday)) {
            age = CalendarUtil.getAge(birtyday) + "";
        }
        user.setAge(age);
        user.setSex(App.myVcard.getSex());
        user.setNick(App.myVcard.getNick());
        user.setSmall_avatar(App.myVcard.getSmall_avatar());
        user.setUserVIP(App.myVcard.isVip());
        moment.setUser(user);
        moment.setSendState(1);
        // The local flag and the local media list let the pending entry show its images before any
        // URL exists.
        moment.setLoacal(true);
        moment.setLocalMedias(realMedias);
        // Replaces the 1 set above, so the send state is the eventType passed in.
        moment.setSendState(eventType);
        MomentContent content = new MomentContent();
        content.setContents(momentContent);
        content.setCreatetime(createtime);
        moment.setMoment(content);
        return moment;
    }


    /**
     * Of these, only onUpComplete is called here, at the start of publishMediaMoment.
     */
    public interface IUploadRes {
        void onUpComplete();

        void onUpFail();
    }


}
