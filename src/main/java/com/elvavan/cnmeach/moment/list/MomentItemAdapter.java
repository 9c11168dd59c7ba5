/*
 * Binds Moment items to a RecyclerView through BRVAH's multi-type adapter, where each moment's
 * item type picks a layout by photo count: type 0 has no photos and types 1 to 5 have that many
 * slots. Type 6 reuses the five-photo layout and adds a "+N" label. convert fills the sender,
 * time, text, counts, reaction faces and photo slots, and registers child clicks that the host
 * receives through the adapter's item-child callbacks. Local moments get different icons and no
 * comment or praise click registration, and a send state of 2 shows delete and resend. Taps on the
 * text go to an IContentListener.
 */
package com.elvavan.cnmeach.moment.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.anim.praise.PeriscopeLayout;
import com.elvavan.cnmeach.moment.help.CountHelp;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.ViewUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.cnmeach.view.ExpandTextView;
import com.elvavan.cnmeach.view.MomentFaceLayout;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentContent;
import net.jalvovia.bean.time.MomentListFace;

public class MomentItemAdapter extends BaseMultiItemQuickAdapter<Moment, BaseViewHolder> {
    /**
     * Photo sources of the row being bound. Each convert call with a non-null moment rebuilds this
     * before the switch reads it, so no value carries from one item to the next.
     */
    private String[] momentPhotoUrl;
    /**
     * Read when the text is tapped, not at bind time, so setting it after rows are bound still
     * takes effect.
     */
    private IContentListener iContentListener;

    public void setContentListener(IContentListener iContentListener) {
        this.iContentListener = iContentListener;
    }

    /**
     * Maps item types 0 to 6 to layouts, and BaseMultiItemQuickAdapter asks each Moment for its
     * type per row. Types 5 and 6 share one layout, and convert tells them apart by adding the
     * overflow label for type 6.
     */
    public MomentItemAdapter(int layoutResId, List<Moment> data) {
        super(data);
        addItemType(0, R.layout.item_moment);
        addItemType(1, R.layout.item_moment111);
        addItemType(2, R.layout.item_moment222);
        addItemType(3, R.layout.item_moment333);
        addItemType(4, R.layout.item_moment444);
        addItemType(5, R.layout.item_moment555);
        addItemType(6, R.layout.item_moment555);
    }

    /**
     * Same type-to-layout table as the other constructor, built from an ArrayList of moments.
     */
    public MomentItemAdapter(ArrayList<Moment> moments) {
        super(moments);
        addItemType(0, R.layout.item_moment);
        addItemType(1, R.layout.item_moment111);
        addItemType(2, R.layout.item_moment222);
        addItemType(3, R.layout.item_moment333);
        addItemType(4, R.layout.item_moment444);
        addItemType(5, R.layout.item_moment555);
        addItemType(6, R.layout.item_moment555);
    }


    @Override
    protected void convert(BaseViewHolder helper, Moment moment) {
        helper.getAdapterPosition();
        final TextView tvSendAgain = helper.getView(R.id.tv_send_again);
        final TextView tvSenderNick = helper.getView(R.id.tv_sender_nick);
        final TextView tvSenderAge = helper.getView(R.id.tv_sender_age);
        final TextView tvSendTime = helper.getView(R.id.tv_send_time);
        final TextView tvPraiseFaceCount = helper.getView(R.id.tv_praise_face_count);
        final TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
        final TextView tvDelete = helper.getView(R.id.tv_delete);
        final ImageView ivComment = helper.getView(R.id.iv_comment);
        final ExpandTextView tvContent = helper.getView(R.id.tv_content);
        final CircleImageView ivSenderHead = helper.getView(R.id.iv_sender_head);
        final MomentFaceLayout rvMomentFace = helper.getView(R.id.fr_moment_face);
        final LinearLayout llPhotoView = helper.getView(R.id.ll_photo_view);

        if (moment != null) {
            final MomentUser user = moment.getUser();
            final MomentContent momentContent = moment.getMoment();
            ArrayList<MomentListFace> faces = new ArrayList<>();
            List<MomentListFace> moment_face = moment.getMoment_face();
            // A non-null face list, even an empty one, shows the strip, and null hides it.
            if (moment_face != null) {
                rvMomentFace.setVisibility(View.VISIBLE);
                faces.addAll(moment_face);
                PeriscopeLayout layout_anim = helper.getView(R.id.layout_anim);
                int praiseState = moment.getPraiseState();
                // Only praise state 3 calls addHeart, with the first face's id. The strip images
                // are set either way.
                if (praiseState == 3) {
                    String faceId = moment_face.get(0).getFaceId();
                    layout_anim.addHeart(faceId);
                }
                rvMomentFace.setImages(faces);
            } else {
                rvMomentFace.setVisibility(View.GONE);
            }

            // These three child clicks are registered for every moment, local or not, so the
            // host's item-child handler can tell them apart by view id.
            helper.addOnClickListener(R.id.iv_sender_head);
            helper.addOnClickListener(R.id.tv_sender_nick);
            helper.addOnClickListener(R.id.tv_content);
            ImageView ivPraiseFace = helper.getView(R.id.iv_praise_face);

            // Local moments get the mistake comment icon and the done praise icon, and this branch
            // registers no comment, praise or long-press listeners.
            if (moment.isLoacal()) {
                ivComment.setImageResource(R.drawable.time_comment_icon_mistake_icon);
                ivPraiseFace.setImageResource(R.drawable.time_good_did);
            } else {
                ivComment.setImageResource(R.drawable.time_comment);
                boolean praised = moment.isPraised();
                boolean praiseImmediate = moment.isPraiseImmediate();
                // praiseImmediate wins over praised, loading the animated good_dynamic image.
                // Otherwise the static icon shows whether the moment is praised.
                if (praiseImmediate) {
                    ImageUtil.loadActiveImage(mContext, R.drawable.good_dynamic, ivPraiseFace, false);
                } else {
                    ivPraiseFace.setImageResource(praised ? R.drawable.time_good_h : R.drawable.time_good_n);
                }

                helper.addOnClickListener(R.id.iv_comment);
                helper.addOnClickListener(R.id.iv_praise_face);
                helper.addOnLongClickListener(R.id.iv_praise_face);
            }

            // Concatenating "" turns formatTimeNew's result into the String handed to setText.
            tvSendTime.setText(DateUtils.formatTimeNew(momentContent.getCreatetime(), mContext) + "");
            String contents = momentContent.getContents();

            MomentUtil.setMomentContent(contents, null, tvContent);
            // A new listener replaces the old one on each bind, so a recycled row reports the
            // moment it shows now rather than an earlier one.
            tvContent.setContentListener(new ExpandTextView.ContentListener() {
                @Override
                public void contentClick() {
                    if (iContentListener != null) {
                        iContentListener.onContentClick(moment);
                    }
                }
            });

            // Both counts go through CountHelp with the same 999, and only the last flag differs:
            // false for comments, true for faces.
            CountHelp.setCount(tvCommentCount, moment.getComment_cou(), 999, false);
            CountHelp.setCount(tvPraiseFaceCount, moment.getFace_cou(), 999, true);
            final int sendState = moment.getSendState();
            boolean isVip = user.isUserVIP();
            DataUtils.setNick(tvSenderNick, user.getNick(), isVip);

            String small_avatar = user.getSmall_avatar();
            // The stored avatar value is appended to the base from getPicDownloadUrl(false) before
            // loading, so "a.jpg" becomes that base followed by "a.jpg".
            small_avatar = ImageDirUtil.getPicDownloadUrl(false) + small_avatar;
            ImageUtil.loadImage(mContext, small_avatar, ivSenderHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            DataUtils.setSex(user.getSex(), user.getAge(), tvSenderAge, mContext);
            boolean local = moment.isLoacal();
            String meidiaUrl = momentContent.getMediaUrl();
            // Remote moments keep all photo URLs in one string joined by "&&", so "a.jpg&&b.jpg"
            // yields two entries. Local moments take each LocalMedia's compressed path in order.
            // No media on either side leaves the array null.
            if (!local) {
                if (!TextUtils.isEmpty(meidiaUrl)) {
                    momentPhotoUrl = meidiaUrl.split("&&");
                } else {
                    momentPhotoUrl = null;
                }
            } else {
                if (moment.getLocalMedias() != null && moment.getLocalMedias().size() > 0) {
                    momentPhotoUrl = new String[moment.getLocalMedias().size()];
                    for (int i = 0; i < moment.getLocalMedias().size(); i++) {
                        momentPhotoUrl[i] = moment.getLocalMedias().get(i).getCompressPath();
                    }
                } else {
                    momentPhotoUrl = null;
                }
            }
            // The item type must agree with the photo count: type N (1 to 5) reads
            // momentPhotoUrl[0] through [N-1], so a type-3 row needs at least three entries. Type
            // 0 hides the photo area.
            switch (helper.getItemViewType()) {
                case 0:
                    llPhotoView.setVisibility(View.GONE);
                    break;
                case 1:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    break;
                case 2:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    setAvatar(helper, momentPhotoUrl[1], local, R.id.iv_moment_second, mContext);
                    break;
                case 3:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    setAvatar(helper, momentPhotoUrl[1], local, R.id.iv_moment_second, mContext);
                    setAvatar(helper, momentPhotoUrl[2], local, R.id.iv_moment_third, mContext);
                    break;
                case 4:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    setAvatar(helper, momentPhotoUrl[1], local, R.id.iv_moment_second, mContext);
                    setAvatar(helper, momentPhotoUrl[2], local, R.id.iv_moment_third, mContext);
                    setAvatar(helper, momentPhotoUrl[3], local, R.id.iv_moment_four, mContext);
                    break;
                case 5:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    setAvatar(helper, momentPhotoUrl[1], local, R.id.iv_moment_second, mContext);
                    setAvatar(helper, momentPhotoUrl[2], local, R.id.iv_moment_third, mContext);
                    setAvatar(helper, momentPhotoUrl[3], local, R.id.iv_moment_four, mContext);
                    setAvatar(helper, momentPhotoUrl[4], local, R.id.iv_moment_five, mContext);
                    break;
                // Type 6 fills five slots and labels the rest, so 8 photos show "+3".
                case 6:
                    setAvatar(helper, momentPhotoUrl[0], local, R.id.iv_moment_first, mContext);
                    setAvatar(helper, momentPhotoUrl[1], local, R.id.iv_moment_second, mContext);
                    setAvatar(helper, momentPhotoUrl[2], local, R.id.iv_moment_third, mContext);
                    setAvatar(helper, momentPhotoUrl[3], local, R.id.iv_moment_four, mContext);
                    setAvatar(helper, momentPhotoUrl[4], local, R.id.iv_moment_five, mContext);
                    TextView tvMomntLastCount = helper.getView(R.id.tv_momont_last_count);
                    showText(tvMomntLastCount, momentPhotoUrl.length);
                    break;

            }


            // State 2 shows delete and resend and registers their clicks, and states 0 and 1 hide
            // both. Any other value leaves their visibility as the recycled row had it.
            if (sendState == 2) {
                ViewUtil.showView(new View[]{tvDelete, tvSendAgain});
                helper.addOnClickListener(R.id.tv_send_again);
                helper.addOnClickListener(R.id.tv_delete);
            } else if (sendState == 1) {
                ViewUtil.goneView(new View[]{tvDelete, tvSendAgain});
            } else if (sendState == 0) {
                ViewUtil.goneView(new View[]{tvDelete, tvSendAgain});

            }

        }
    }


    /**
     * Shows how many photos exceed the five slots, prefixed with "+", so size 7 gives "+2".
     */
    private static void showText(TextView textView, int size) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("+" + (size - 5));
    }

    /**
     * Loads one slot through ImageUtilSmall with the local flag passed through unchanged, then
     * registers that slot for child clicks.
     */
    private void setAvatar(BaseViewHolder baseViewHolder, String avatar1, boolean local, int ivMomentFirst, Context mContext) {
        RoundImageView iv1 = baseViewHolder.getView(ivMomentFirst);
        ImageUtilSmall.loadImage(mContext, avatar1, iv1, ILType.IMAGE_TYPE_TIME, local);
        setClick(baseViewHolder, ivMomentFirst);
    }

    /**
     * Registers the click only when the row's layout actually contains a view with that id.
     */
    private void setClick(BaseViewHolder baseViewHolder, int ivMomentFirst) {
        RoundImageView iv5 = baseViewHolder.getView(ivMomentFirst);
        if (iv5 != null) {
            baseViewHolder.addOnClickListener(ivMomentFirst);
        }
    }

    /**
     * Implemented by the host to react to a tap on a moment's text, and receives the Moment bound
     * to the tapped row.
     */
    public interface IContentListener {
        void onContentClick(Moment moment);
    }
}
