/*
 * Renders one row per comment of a moment in a RecyclerView: the author's avatar, nickname, sex
 * and age badge, time and HTML-formatted text, followed by a nested list of HTML-formatted
 * replies. The list library calls convert once per visible row, and each call binds the adapter's
 * view fields to that row's views before filling them. Taps on the comment text or on a reply post
 * an event carrying that comment or reply. Taps on the avatar go to the host's item-child click
 * listener. $ViewBinder fills and clears the view fields.
 */
package com.elvavan.cnmeach.fragment.comment;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.comment.Comment;
import net.jalvovia.bean.time.comment.MomentsComment;
import net.jalvovia.bean.time.comment.Reply;

public class CommentAdapter extends BaseQuickAdapter<MomentsComment, BaseViewHolder> {

    /**
     * Used for image loading, date formatting, the sex badge and inflating reply rows.
     */
    private Context mContext;

    public CommentAdapter(Context context, List<MomentsComment> data) {
        super(R.layout.item_moment_comment, data);
        mContext = context;
    }

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_comment_content)
    TextView tvCommentContent;
    @Bind(R.id.ll_comment_reply)
    LinearLayout llCommentReply;
    @Bind(R.id.card_reply)
    CardView cardReply;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MomentsComment momentsComment) {
        View view = baseViewHolder.getConvertView();
        // Every call rebinds these fields to the row being converted, so they point at the current
        // row's views only while this call runs.
        ButterKnife.bind(this, view);

        // Registers the avatar as a child-click target so the host's item-child click listener
        // receives taps on it.
        baseViewHolder.addOnClickListener(R.id.iv_head);

        Comment comment = momentsComment.getComment();
        if (comment != null) {
            MomentUser fromUser = comment.getFrom_user();
            if (fromUser != null) {
                // The icon base path from ImageDirUtil is joined to the user's small-avatar name
                // to build the full image address.
                String avatar = ImageDirUtil.getPicUrl(FileType.ICON) + fromUser.getSmall_avatar();
                ImageUtil.loadImage(mContext, avatar, ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE,
                        DiskCacheStrategy.RESULT);

                tvNick.setText(fromUser.getNick());
                DataUtils.setSex(fromUser.getSex(), fromUser.getAge(), tvAge, mContext);
            }

            // Concatenating with the empty string turns the formatted time into a String for
            // setText.
            tvTime.setText("" + DateUtils.formatTimeNew(
                    comment.getCreatetime(), mContext));

            Spanned contents = Html.fromHtml(comment.getContent());
            tvCommentContent.setText(contents);
        }

        // With a comment and a null reply, a tap on the text posts the add-comment event for this
        // comment.
        setClickListener(comment, null, tvCommentContent);

        List<Reply> replyList = momentsComment.getReplyList();
        if (replyList != null && replyList.size() > 0) {
            llCommentReply.setVisibility(View.VISIBLE);
            // Rows are recycled, so reply views from the row's previous comment are removed first;
            // without this, replies would pile up across bindings.
            llCommentReply.removeAllViews();

            for (int i = 0; i < replyList.size(); i++) {
                Reply reply = replyList.get(i);
                String content = reply.getContent();
                Spanned contents = Html.fromHtml(content);

                // Inflating with a null parent means layout params on the root of item_comment are
                // not applied when it is added to the container.
                View commentView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_comment, null);
                TextView textView = (TextView) commentView.findViewById(R.id.commentTv);
                textView.setText(contents);
                // LinkMovementMethod makes links inside the reply's HTML respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // A null comment makes a tap on this reply post the add-reply event for it.
                setClickListener(null, reply, textView);

                llCommentReply.addView(commentView);
            }
        } else {
            // Rows with a null or empty reply list hide the container entirely, so it takes no
            // space.
            llCommentReply.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of comment or reply decides the event: a null comment posts reply with
     * EVENT_MOMENT_ADD_REPLY, otherwise comment is posted with EVENT_MOMENT_ADD_COMMENT. Both pass
     * the same value 200.
     */
    private void setClickListener(final Comment comment, final Reply reply, TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil eventUtil = new EventUtil();
                if (comment == null) {
                    eventUtil.with(reply, 200, EventType.EVENT_MOMENT_ADD_REPLY);
                } else {
                    eventUtil.with(comment, 200, EventType.EVENT_MOMENT_ADD_COMMENT);
                }
            }
        });
    }

    /**
     * bind looks up each required view by id in source, casts it and stores it on the adapter. A
     * missing id makes the required lookup fail. unbind sets every field back to null.
     */
    public static class $ViewBinder<T extends CommentAdapter> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
            target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
            view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
            target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
            view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
            target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
            view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
            target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
            view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
            target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
            view = finder.findRequiredView(source, R.id.ll_comment_reply, "field 'llCommentReply'");
            target.llCommentReply = finder.castView(view, R.id.ll_comment_reply, "field 'llCommentReply'");
            view = finder.findRequiredView(source, R.id.card_reply, "field 'cardReply'");
            target.cardReply = finder.castView(view, R.id.card_reply, "field 'cardReply'");
        }

        @Override
        public void unbind(T target) {
            target.ivHead = null;
            target.tvNick = null;
            target.tvAge = null;
            target.tvTime = null;
            target.tvCommentContent = null;
            target.llCommentReply = null;
            target.cardReply = null;
        }
    }
}
