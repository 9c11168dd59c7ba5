/*
 * Binds comment rows: the author's nick and round avatar, the comment text rendered from HTML, and
 * a time string from DateUtils.formatTimeNew. It keeps a reference to the same list passed to
 * BaseQuickAdapter, so it sees whatever the owning screen adds to or clears from that list.
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class loveChannelCommentAdapter extends BaseQuickAdapter<LoveChannelCommentResp.LC_commentResult.CommentList, BaseViewHolder> {
    private Context mContext;
    /**
     * Same instance as the adapter's data and the owner's list.
     */
    List<LoveChannelCommentResp.LC_commentResult.CommentList> commentList;

    public loveChannelCommentAdapter(Context context, List<LoveChannelCommentResp.LC_commentResult.CommentList> mData) {
        super(R.layout.love_channel_comment_item, mData);
        mContext = context;
        commentList = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveChannelCommentResp.LC_commentResult.CommentList item) {


        CircleImageView civHead = helper.getView(R.id.civ_comment_heard);
        TextView tvName = helper.getView(R.id.tv_comment_name);
        TextView tvContent = helper.getView(R.id.tv_comment_content);
        TextView tvTime = helper.getView(R.id.tv_comment_time);
        View viewTop = helper.getView(R.id.view_comment_top);
        helper.getView(R.id.view_bottom);
        if (item!=null){

            // When a header view is at position 0, as the web activity sets it, position 1 is the
            // first comment; only that row shows the top view.
            if (helper.getAdapterPosition() == 1) {
                viewTop.setVisibility(View.VISIBLE);
            } else {
                viewTop.setVisibility(View.GONE);
            }
            // Each comment has to carry loveChannelUser and channelComment objects; only the
            // strings inside them fall back to a dash.
            tvName.setText(item.loveChannelUser.nick==null?"——":item.loveChannelUser.nick);
            // The content is parsed as HTML, so tags in it are rendered rather than shown as text.
            tvContent.setText(item.channelComment.content==null?"——": Html.fromHtml(item.channelComment.content));
            tvTime.setText(DateUtils.formatTimeNew(item.channelComment.createtime,mContext));

            // The avatar URL is the icon base path plus small_avatar, loaded through the same
            // helper and cache setting as the other lists.
            String data = ImageDirUtil.getPicUrl(FileType.ICON)+item.loveChannelUser.small_avatar;
            ImageUtil.loadImage(mContext,data,civHead,ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);


        }



    }


}
