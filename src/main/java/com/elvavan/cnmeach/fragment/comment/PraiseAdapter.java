/*
 * Fills one praise-list row per PraiseBean with an avatar, nickname, age and sex label, and a face
 * image. convert binds the row's views into this adapter's fields on each call and then fills them
 * from the bean. Because of that, the fields only describe the row currently being converted. The
 * avatar is registered as a child click target, and the hosting list handles those clicks.
 */
package com.elvavan.cnmeach.fragment.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.jalvovia.bean.time.praise.PraiseBean;

public class PraiseAdapter extends BaseQuickAdapter<PraiseBean, BaseViewHolder> {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_face)
    ImageView ivFace;

    /**
     * Uses the item_moment_praise row layout; convert draws with the mContext inherited from
     * BaseQuickAdapter.
     */
    public PraiseAdapter(List<PraiseBean> data, Context mContext) {
        this(R.layout.item_moment_praise, data);
    }

    public PraiseAdapter(int layoutResId, List<PraiseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PraiseBean praise) {
        View view = baseViewHolder.getConvertView();
        // Rebinding on every row is required because all rows share these fields. Reading them
        // after convert returns gives whichever row was bound last.
        ButterKnife.bind(this, view);
        // Clicks on the avatar reach the list's OnItemChildClickListener with the row position
        // instead of being handled here.
        baseViewHolder.addOnClickListener(R.id.iv_head);
        // The praise's image field is parsed to an int and passed, together with this row's face
        // view, to MomentFaceHelp.
        MomentFaceHelp.getLocalFaceImage(NumericUtils.parseInt(praise.getImgUrl(), 7), 2, ivFace, mContext);
        DataUtils.setNick(tvNick, praise.getNick(), praise.isUserVIP());
        // The full avatar URL is the download base from ImageDirUtil followed by the bean's small
        // avatar path.
        String avatar = ImageDirUtil.getPicDownloadUrl(false) + praise.getSmall_avatar();
        ImageUtil.loadImage(mContext, avatar, ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        DataUtils.setSex(praise.getSex(), praise.getAge(), tvAge, mContext);
    }

    /**
     * Finds the four required row views by id and casts them into the adapter's fields; unbind
     * sets them back to null.
     */
    public static class $ViewBinder<T extends PraiseAdapter> implements ButterKnife.ViewBinder<T> {
      @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
        target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
      }

      @Override public void unbind(T target) {
        target.ivHead = null;
        target.tvNick = null;
        target.tvAge = null;
        target.ivFace = null;
      }
    }
}
