/*
 * Sends a moment's face reaction and new comments to the server, and turns the replies into
 * events. addListMomentFaces works out the face id from faceIndex and sets the moment's praise
 * state before the request. On a 200 reply it edits the same Moment object in place (praised flag,
 * face count, head of the face list) and hands it to EventUtil under the event type that matches
 * fromFlag. addMomentComment posts a map the caller builds, and reports success and failure under
 * one event type that only the code tells apart. Both methods are static and asynchronous, so
 * callers learn the outcome only through those events.
 */
package com.elvavan.cnmeach.moment.comment;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;
import java.util.List;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentListFace;
import net.jalvovia.bean.time.comment.AddCommentResponse;
import net.jalvovia.bean.time.comment.AddCommentResult;
import net.jalvovia.bean.time.comment.Comment;

public class CommentRequest {

    /**
     * Callers pass one of these as fromFlag to choose which event type carries the updated moment
     * back. Any other value still updates the moment, but no event is passed on.
     */
    public static final int FROM_FLAG_ALL_MOMENT = 1;
    public static final int FROM_FLAG_NEW_MOMENT = 2;
    public static final int FROM_FLAG_MOMENT_DETAIL = 3;
    /**
     * These are negative so they cannot clash with a real index into faces. addListMomentFaces
     * reads faces only when faceIndex is neither of these values.
     */
    public static final int ACTION_CANCEL_ZAN = -1;
    public static final int ACTION_JUST_FACE_ZAN = -2;
    /**
     * This is the face id sent for ACTION_JUST_FACE_ZAN. FaceAdapter passes the same 7 when it
     * parses a face id.
     */
    private static final int defaultPraiseType = 7;

    /**
     * faces is read only for an index other than the two ACTION values, so it may be null for
     * those. A real index past its end throws before any request is made.
     */
    public static void addListMomentFaces(final int fromFlag, final Moment moment, final int faceIndex, final int itemPosition, List<PraiseFace> faces) {
        String momentId = moment.getMoment().getId();
        // The praise state is set now, before any reply arrives: 0 for both ACTION values and 3
        // for a chosen face. It is not put back if the request fails.
        moment.setPraiseState(0);
        final String faceId;
        if (faceIndex == ACTION_CANCEL_ZAN) {
            faceId = "1";
        } else if (faceIndex == ACTION_JUST_FACE_ZAN) {
            faceId = defaultPraiseType + "";
        } else {
            // Example: faceIndex 2 sends the id of faces.get(2) as text, ACTION_CANCEL_ZAN sends
            // "1" and ACTION_JUST_FACE_ZAN sends "7".
            faceId = faces.get(faceIndex).getId() + "";
            moment.setPraiseState(3);
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("momentId", momentId);
        param.put("faceId", faceId);
        String myJid = App.myVcard.getJid();
        // The sender is identified by the username derived from the logged-in user's jid, while
        // to_username is the moment's author.
        final String myUsrename = APPUtils.jid2username(myJid);
        param.put("username", myUsrename);
        param.put("moment_createtime", moment.getMoment().getCreatetime() + "");
        param.put("to_username", moment.getUser().getUsername());

        // This is a GET request. The callbacks capture moment, faceId and itemPosition, so the
        // Moment passed in is changed later, when the reply arrives.
        BaseHttp.getInstance().get("XiaoLianAi/add_facetomoment", param, FaceResponse.class, new CommonResponseListenner<FaceResponse>() {
            @Override
            public void onSucceed(TalreraResponse<FaceResponse> response) {
                FaceResponse faceResponse = response.get();
                if (faceResponse != null) {
                    int code = faceResponse.getCode();
                    // A non-200 code or a null body falls through quietly: no event is passed, and
                    // the moment keeps the praise state set above.
                    if (code == 200) {
                        EventUtil event = new EventUtil<>();
                        String result = faceResponse.getResult();
                        // itemPosition is stored on the moment so that it travels with the moment
                        // into the event.
                        moment.setCurPosition(itemPosition);
                        // A result of "1" counts as an added reaction. Any other result is applied
                        // as a removal that reverses each step and drops the first face entry.
                        // Example: a face_cou of 4 becomes 5 with the new face at index 0, or 3 on
                        // removal.
                        if (TextUtils.equals(result, "1")) {
                            // Only the just-praise action marks praiseImmediate.
                            moment.setPraiseImmediate(faceIndex == ACTION_JUST_FACE_ZAN);
                            moment.setPraised(true);
                            moment.setFace_cou(moment.getFace_cou() + 1);
                            MomentListFace momentListFace = new MomentListFace();
                            momentListFace.setFaceId(faceId);
                            moment.getMoment_face().add(0, momentListFace);
                        } else {
                            moment.setPraised(false);
                            moment.setPraiseImmediate(false);
                            moment.setFace_cou(moment.getFace_cou() - 1);
                            moment.getMoment_face().remove(0);
                        }

                        switch (fromFlag) {
                            case FROM_FLAG_ALL_MOMENT:
                                event.with(moment, code, EventType.EVENT_ADD_FACE_COUNT_IN_ALL_MOMENT);
                                break;
                            case FROM_FLAG_NEW_MOMENT:
                                event.with(moment, code, EventType.EVENT_MOMENT_NOTIFY_FACE_COUNT_IN_LIST);
                                break;
                            case FROM_FLAG_MOMENT_DETAIL:
                                event.with(moment, code, EventType.EVENT_ADD_FACE_COUNT_IN_DETAIL);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil event = new EventUtil<>();
                // On a transport failure the moment is left as it is, and only the face id goes
                // out, with code -201.
                event.with(faceId, -201, EventType.EVENT_ADD_FACE_FAIL);
            }
        });
    }

    /**
     * parmas is posted as given, with no keys added, so the caller builds the whole comment body.
     */
    public static void addMomentComment(HashMap parmas) {
        BaseHttp.getInstance().post("XiaoLianAi/add_comment", parmas, AddCommentResponse.class, new CommonResponseListenner<AddCommentResponse>() {
            @Override
            public void onSucceed(TalreraResponse<AddCommentResponse> response) {
                AddCommentResponse e = response.get();
                // On 200 the nested comment is read only to be logged; the whole response, not the
                // comment, goes into the event.
                if (e != null && e.getCode() == 200) {
                    AddCommentResult result = e.getResult_comment();
                    Comment comment = result.getMoments_comment().getComment();
                    ALLog.e("comment" + comment.toString());

                    EventUtil event = new EventUtil<>();
                    event.with(e, 200, EventType.EVENT_ADD_COMMENT_IN);
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil event = new EventUtil<>();
                // Failure uses the same EVENT_ADD_COMMENT_IN type with null data and code 201, so
                // listeners must check the code before they use the data.
                event.with(null, 201, EventType.EVENT_ADD_COMMENT_IN);
            }
        });
    }

}
