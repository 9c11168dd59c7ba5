/*
 * Shows a single moment and keeps it in step with the server and with comment events. initWork
 * reads the Moment from the intent, draws it, adds CommentFragment and PraiseFragment to one
 * container, and then asks the server for the current copy. The moment field is the shared state:
 * getMomentById and the face event replace it outright, while the ICommentPraise callbacks adjust
 * its counts. Comments and faces are sent through CommentRequest, and this screen learns their
 * outcome in onMessageEvent, which updates the views and sets RESULT_OK.
 */
package com.elvavan.cnmeach.moment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.fragment.comment.CommentFragment;
import com.elvavan.cnmeach.fragment.comment.CommentTitle;
import com.elvavan.cnmeach.fragment.comment.ICommentPraise;
import com.elvavan.cnmeach.fragment.comment.PraiseFragment;
import com.elvavan.cnmeach.moment.comment.CommentRequest;
import com.elvavan.cnmeach.moment.keep.addkeep.AddKeepResponse;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentRequest;
import com.elvavan.cnmeach.moment.list.ItemViewListener;
import com.elvavan.cnmeach.moment.list.MomentPhotoUtil;
import com.elvavan.cnmeach.moment.list.MomentUtil;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.cnmeach.view.MomentFaceLayout;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.HashMap;
import java.util.List;

import net.jalvovia.BaseHttp;
import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentContent;
import net.jalvovia.bean.time.comment.Comment;
import net.jalvovia.bean.time.praise.PraiseBean;

/**
 * One moment with its comments and faces (CommentFragment and PraiseFragment under the tabs of
 * CommentTitle); here I comment, give a face, and open the "more" dialog (share, collect, delete).
 * Answers RESULT_OK when the moment changed, so that a list opened for result reloads.
 */
public class MomentDetailActivity extends BasicActivity implements ICommentPraise {

    /**
     * Intent extra carrying the Moment as a Parcelable. Both launchers set it, and initWork reads
     * it with no null check.
     */
    public static final String MOMENT_KEY = "moment_key";
    /**
     * Boolean extra; when true, initWork focuses the comment box and raises the keyboard, and an
     * absent extra counts as false.
     */
    public static final String SHOW_INPUT_KEY = "show_input_key";
    public static final String FROM_KEY = "from_key";

    /**
     * CommentTitle tab value that selects the comment list; any other value shows the face list.
     */
    private static final int TAB_COMMENT = 1;

    /**
     * Current moment. The more button, the face button and sendComment read this field at click
     * time, so they always see the latest replacement.
     */
    private Moment moment;
    private CommentTitle commentTitle;
    private CommentFragment commentFragment;
    private PraiseFragment praiseFragment;
    private EditText etComment;
    private ImageView ivPraiseFace;
    private MomentFaceLayout momentFaces;
    /**
     * Collect state passed to MomentMoreDialog. It is false until EVENT_GET_MOMENT_STATE reports
     * "1", and it flips on each successful EVENT_ADD_KEEP_MOMENT.
     */
    private boolean isCollect;
    /**
     * Username a new comment is addressed to, set when EVENT_MOMENT_ADD_COMMENT picks a comment to
     * answer; null means the comment goes to the moment's author.
     */
    private String replyUsername;

    public static void openMomentDetail(Context context, Moment moment, boolean showInput, int from) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(MOMENT_KEY, moment);
        intent.putExtra(SHOW_INPUT_KEY, showInput);
        intent.putExtra(FROM_KEY, from);
        context.startActivity(intent);
    }

    /**
     * Launch that expects a result: the caller gets RESULT_OK after a comment, a face change or
     * the deletion of this moment. SHOW_INPUT_KEY is not set here, so the keyboard stays closed.
     */
    public static void openMomentDetailKeepList(Activity activity, Moment moment, int requestCode) {
        Intent intent = new Intent(activity, MomentDetailActivity.class);
        intent.putExtra(MOMENT_KEY, moment);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initWork(View view) {
        // The moment must be present, because every later step dereferences it.
        moment = getIntent().getParcelableExtra(MOMENT_KEY);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.moment_detail_title));
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_moment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, using the isCollect value current at that
                // moment.
                MomentMoreDialog.newInstance(isCollect, moment).show(getSupportFragmentManager(), "moment_more");
            }
        });
        etComment = (EditText) findViewById(R.id.et_moment_comment);
        findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        ivPraiseFace = (ImageView) findViewById(R.id.iv_praise_face);
        ivPraiseFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: a praised moment sends ACTION_CANCEL_ZAN, otherwise
                // ACTION_JUST_FACE_ZAN is sent. The icon changes only when
                // EVENT_ADD_FACE_COUNT_IN_DETAIL brings back the updated Moment.
                CommentRequest.addListMomentFaces(CommentRequest.FROM_FLAG_MOMENT_DETAIL, moment,
                        moment.isPraised() ? CommentRequest.ACTION_CANCEL_ZAN : CommentRequest.ACTION_JUST_FACE_ZAN, 0, null);
            }
        });
        momentFaces = (MomentFaceLayout) findViewById(R.id.fr_moment_face);
        // Must come after the ivPraiseFace and momentFaces lookups, because showMoment ends in
        // showPraise, which uses both.
        showMoment();

        MomentContent content = moment.getMoment();
        // The author's username goes to the comment list, or null when the moment has no user.
        commentFragment = CommentFragment.newInstance(content, moment.getUser() == null ? null : moment.getUser().getUsername());
        commentFragment.setCommentPraise(this);
        praiseFragment = PraiseFragment.newInstance(content);
        praiseFragment.setCommentPraise(this);
        // Both fragments share fl_comment_container, and the face list is added hidden, so the
        // comment list is what shows first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_comment_container, commentFragment)
                .add(R.id.fl_comment_container, praiseFragment)
                .hide(praiseFragment)
                .commit();
        commentTitle = (CommentTitle) findViewById(R.id.comment_title);
        // These counts come from the intent's moment; getMomentById overwrites them with the
        // server's counts if it succeeds.
        commentTitle.setTextNum(moment.getComment_cou(), moment.getFace_cou());
        commentTitle.setTitleListener(new CommentTitle.ITitleTabListener() {
            @Override
            public void onTabChanged(int to) {
                // Example: to = 1 shows comments and hides faces, while to = 0 swaps to the face
                // list.
                Fragment show = to == TAB_COMMENT ? commentFragment : praiseFragment;
                Fragment hide = to == TAB_COMMENT ? praiseFragment : commentFragment;
                getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
            }
        });

        // The collect state is later set from EVENT_GET_MOMENT_STATE in onMessageEvent.
        KeepMomentRequest.getKeepMomentState(content.getId());
        // Runs after commentTitle is assigned, since its success callback updates the tab counts.
        getMomentById();
        if (getIntent().getBooleanExtra(SHOW_INPUT_KEY, false)) {
            showInput();
        }
    }

    /** The moment itself: author, time, text, photos and faces. */
    private void showMoment() {
        // user may be null; in that case nick, age and avatar keep their layout defaults and the
        // avatar gets no click handler.
        final MomentUser user = moment.getUser();
        MomentContent content = moment.getMoment();
        ImageView ivHead = (ImageView) findViewById(R.id.iv_sender_head);
        TextView tvNick = (TextView) findViewById(R.id.tv_sender_nick);
        if (user != null) {
            DataUtils.setNick(tvNick, user.getNick(), user.isUserVIP());
            DataUtils.setSex(user.getSex(), user.getAge(), (TextView) findViewById(R.id.tv_sender_age), this);
            // The avatar URL is ImageDirUtil's download base plus the user's small_avatar path,
            // drawn as a circle.
            ImageUtil.loadImage(this, ImageDirUtil.getPicDownloadUrl(false) + user.getSmall_avatar(), ivHead,
                    ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's home page by the jid of the user captured in this
                    // showMoment call.
                    HomepageActivity.startActivity(MomentDetailActivity.this, user.getJid());
                }
            });
        }
        ((TextView) findViewById(R.id.tv_send_time)).setText(DateUtils.formatTimeNew(content.getCreatetime(), this));
        MomentUtil.setMomentContent(content.getContents(), (TextView) findViewById(R.id.tv_content), null);
        LinearLayout llPhotoView = (LinearLayout) findViewById(R.id.ll_photo_view);
        // mediaUrl holds image paths joined by "&&", so "a.jpg&&b.jpg" becomes two images. An
        // empty or null value hides the photo area.
        String mediaUrl = content.getMediaUrl();
        if (!TextUtils.isEmpty(mediaUrl)) {
            llPhotoView.setVisibility(View.VISIBLE);
            MomentPhotoUtil.getMultiView(this, mediaUrl.split("&&"), null, true, new ItemViewListener() {
                @Override
                public View getView(View parent, int count, String[] images) {
                    // One MomentImageClick serves every slot. The five ids are the possible image
                    // views, and any id not found in parent is skipped.
                    MomentImageClick click = new MomentImageClick(moment, MomentDetailActivity.this);
                    int[] ids = {R.id.iv_moment_first, R.id.iv_moment_second, R.id.iv_moment_third,
                            R.id.iv_moment_four, R.id.iv_moment_five};
                    for (int id : ids) {
                        View iv = parent.findViewById(id);
                        if (iv != null) {
                            iv.setOnClickListener(click);
                        }
                    }
                    return parent;
                }
            }, llPhotoView);
        } else {
            llPhotoView.setVisibility(View.GONE);
        }
        // Runs on every showMoment, so a refreshed moment also refreshes the face icon and the
        // face row.
        showPraise();
    }

    /**
     * The moment as the server holds it now (get_momentByid); a moment opened from the collected
     * list carries only its id, time and author.
     */
    private void getMomentById() {
        HashMap<String, String> params = new HashMap<>();
        params.put("momentId", moment.getMoment().getId());
        params.put("createtime", "" + moment.getMoment().getCreatetime());
        BaseHttp.getInstance().get("XiaoLianAi/get_momentByid", params, MomentDetailResponse.class, new CommonResponseListenner<MomentDetailResponse>() {
            @Override
            public void onSucceed(TalreraResponse<MomentDetailResponse> response) {
                MomentDetailResponse resp = response.get();
                // Only a 200 code with at least one moment replaces the current one. Any other
                // reply, or a failure, leaves the intent's copy on screen.
                if (resp != null && resp.getCode() == 200 && resp.getResult() != null
                        && resp.getResult().getMoments() != null && resp.getResult().getMoments().size() > 0) {
                    Moment m = resp.getResult().getMoments().get(0);
                    // Carries the list position over from the old copy so that it is not lost with
                    // the replacement.
                    m.setCurPosition(moment.getCurPosition());
                    moment = m;
                    // Redraws the whole header and rebinds the image and avatar listeners to the
                    // new data.
                    showMoment();
                    commentTitle.setTextNum(moment.getComment_cou(), moment.getFace_cou());
                }
            }

            @Override
            public void onFailed(Exception e, int responseCode) {
            }
        });
    }

    private void showPraise() {
        ivPraiseFace.setImageResource(moment.isPraised() ? R.drawable.time_good_h : R.drawable.time_good_n);
        momentFaces.setImages(moment.getMoment_face());
    }

    /**
     * Focus comes first so that showSoftInput has the comment box to attach to; SHOW_IMPLICIT
     * requests the keyboard without forcing it.
     */
    private void showInput() {
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
    }

    private void sendComment() {
        // Whitespace-only input trims to empty and sends nothing.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("momentId", moment.getMoment().getId());
        params.put("moment_createtime", moment.getMoment().getCreatetime() + "");
        params.put("content", content);
        // The sender is the signed-in user, converted from jid to username by APPUtils.
        params.put("username", APPUtils.jid2username(App.myVcard.getJid()));
        // The recipient is the chosen reply target if there is one, otherwise the moment's author;
        // with neither, to_username is left out.
        if (replyUsername != null) {
            params.put("to_username", replyUsername);
        } else if (moment.getUser() != null) {
            params.put("to_username", moment.getUser().getUsername());
        }
        // This screen reacts to the outcome in onMessageEvent under EVENT_ADD_COMMENT_IN, which
        // clears the box only on code 200.
        CommentRequest.addMomentComment(params);
    }

    @Override
    public void onPraiseChanged(List<PraiseBean> praises, int count) {
        moment.setFace_cou(count);
        commentTitle.setTextNum(-1, count);
    }

    @Override
    public void onCommentChanged(int count) {
        // Mirror of onPraiseChanged: -1 is passed for the face count, which is left as it is.
        moment.setComment_cou(count);
        commentTitle.setTextNum(count, -1);
    }

    @Override
    public void onMessageEvent(EventData t) {
        // The superclass handles the event first; after that, only the types below are acted on
        // and all others fall through.
        super.onMessageEvent(t);
        switch (t.getType()) {
            case EVENT_ADD_COMMENT_IN:
                // On success, comment_cou 4 becomes 5 and the tab shows 5. Other screens then get
                // EVENT_MOMENT_COMMENT_CHANGE with the updated moment.
                if (t.getCode() == 200) {
                    etComment.setText("");
                    hideInput();
                    commentFragment.getNewData();
                    moment.setComment_cou(moment.getComment_cou() + 1);
                    commentTitle.setTextNum(moment.getComment_cou(), -1);
                    new EventUtil<Moment>().with(moment, 200, EventType.EVENT_MOMENT_COMMENT_CHANGE);
                    setResult(RESULT_OK);
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.add_comment_fail));
                }
                break;
            case EVENT_ADD_FACE_COUNT_IN_DETAIL:
                // The event carries the whole updated Moment, which replaces the current one
                // before the icon, count and face list refresh.
                moment = (Moment) t.getData();
                showPraise();
                commentTitle.setTextNum(-1, moment.getFace_cou());
                praiseFragment.getNewData(true);
                setResult(RESULT_OK);
                break;
            case EVENT_MOMENT_ADD_COMMENT:
                Comment comment = (Comment) t.getData();
                if (comment != null && comment.getFrom_user() != null) {
                    // The hint shows "@" plus the nick of the comment's author, and replies then
                    // go to that author's username. A null comment or author still opens the
                    // keyboard.
                    etComment.setHint("@" + comment.getFrom_user().getNick());
                    replyUsername = comment.getFrom_user().getUsername();
                }
                showInput();
                break;
            case EVENT_GET_MOMENT_STATE:
                // Only the string "1" means collected; any other data, including null, means not
                // collected.
                isCollect = "1".equals(t.getData());
                break;
            case EVENT_ADD_KEEP_MOMENT:
                AddKeepResponse keepResponse = (AddKeepResponse) t.getData();
                if (keepResponse != null && keepResponse.getCode() == 200) {
                    // A successful add or remove flips the state, so the next MomentMoreDialog
                    // receives the flipped value; a failed reply leaves it unchanged.
                    isCollect = !isCollect;
                }
                break;
            case EVENT_DELETE_MOMENT:
                // Only a deletion of this moment's id closes the screen; deletions of other
                // moments are ignored.
                if (t.getCode() == 200 && TextUtils.equals((String) t.getData(), moment.getMoment().getId())) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected int getFragmentContentId() {
        // Same container that initWork adds the two fragments to.
        return R.id.fl_comment_container;
    }

    @Override
    public boolean registEvent() {
        // Turned on because the results of this screen's requests are all handled in
        // onMessageEvent.
        return true;
    }
}
