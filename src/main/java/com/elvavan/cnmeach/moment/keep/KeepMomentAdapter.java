/*
 * Renders a user's collected moments in a RecyclerView, choosing one of two row layouts per entry
 * from the moment's state. getItemViewType maps state 1 to the removed-moment row and every other
 * state to the normal row. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the entry to that holder. Normal rows show the sender's avatar, nick, sex and age, the
 * collect time, and either the decoded text or a photo-count caption. Removed rows only forward a
 * tap on their delete view to the listener registered with setInValid.
 */
package com.elvavan.cnmeach.moment.keep;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentList;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentMoment;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentUser;
import com.elvavan.cnmeach.moment.keep.keeplist.MomentCollect;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 我的收藏适配器
 */

public class KeepMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Held by reference, not copied: the caller's list is the adapter's backing store and every
     * lookup indexes it directly, so changes to it must be followed by the usual RecyclerView
     * notify calls.
     */
    ArrayList<KeepMomentList> data;

    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct so the two holder classes are never mixed up.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_DELETE = 1;

    /**
     * Handed to each removed-row holder at bind time, so a listener set after rows are bound
     * reaches those rows only when they are bound again.
     */
    private IInvalidPrenster mInvalidPrenster;

    public KeepMomentAdapter(ArrayList<KeepMomentList> data)
    {
        this.data = data;
    }


    public void setInValid(IInvalidPrenster iInvalidPrenster)
    {
        this.mInvalidPrenster = iInvalidPrenster;
    }


    /**
     * Callback for a tap on a removed row's delete view; position is the tapped row's adapter
     * position at click time.
     */
    interface IInvalidPrenster
    {
        void onDelete(int position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Starts at 0 (TYPE_NORMAL), so a state other than 0 or 1, say 2, falls through the switch
        // and renders as a normal row.
        int type = 0;
        int state = data.get(position).getMoment_content().getState();
        switch (state)
        {
            case 0:
                type = TYPE_NORMAL;
                break;
            case 1:
                type = TYPE_DELETE;
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The removed-row layout is inflated first and kept only for TYPE_DELETE; for any other
        // type it is discarded and replaced by the normal layout below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_moment_removed, parent, false);

        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_DELETE)
        {
            viewHolder = new DeleteViewHolder(view);
        } else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_moment_normal, parent, false);
            viewHolder = new NormalViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        KeepMomentList collectionMomentList = data.get(position);
        // Dispatches on the holder's own view type, which is the type it was created for, so each
        // cast below targets the class onCreateViewHolder built.
        if (holder.getItemViewType() == TYPE_DELETE)
        {
            DeleteViewHolder viewHolder = (DeleteViewHolder) holder;
            viewHolder.setData(collectionMomentList);
            // Set again on every bind because the holder keeps its own copy of the listener.
            viewHolder.setDeleteListener(mInvalidPrenster);
        } else
        {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.setData(collectionMomentList);
        }
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * 正常状态
     * */
    static class NormalViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Context of the inflated row, used for image loading, string resources and date
         * formatting.
         */
        Context context;
        @Bind(R.id.tv_moment_content)
        TextView tvMomentContent;
        @Bind(R.id.iv_moment_photo)
        RoundImageView ivMomentPhoto;
        @Bind(R.id.tv_send_time)
        TextView tvSendTime;
        @Bind(R.id.tv_sender_age)
        TextView tvSenderAge;
        @Bind(R.id.tv_sender_nick)
        TextView tvSenderNick;
        @Bind(R.id.iv_sender_head)
        CircleImageView ivSenderHead;


        NormalViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            this.context = view.getContext();

        }


        /**
         * Fills the row from one entry; the user, the collect record and the moment content are
         * all dereferenced, so each must be present.
         */
        public void setData(KeepMomentList collectionMomentList)
        {
            KeepMomentUser user = collectionMomentList.getUser();
            MomentCollect collect = collectionMomentList.getMomentCollect();
            KeepMomentMoment momentMoment = collectionMomentList.getMoment_content();

            String avatar = user.getSmall_avatar();
            ImageUtilSmall.loadImage(context, avatar, ivSenderHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
            tvSenderNick.setText(collectionMomentList.getUser().getNick());
            DataUtils.setSex(user.getSex(), user.getAge(), tvSenderAge, context);
            // Uses the collect record's time, not the moment's own time; concatenating the empty
            // string turns the formatted value into a String for setText.
            tvSendTime.setText(DateUtils.formatTimeNew(collect.getCreatetime(), context) + "");
            String content = momentMoment.getContents();
            // Stays empty if decoding throws, so the row then shows empty text; the emptiness
            // checks below test the raw content, not this decoded value.
            String contentUTF8 = "";
            try
            {
                contentUTF8 = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            /**说说媒体资源*/
            String mediaUrl = momentMoment.getMediaUrl();

            // Stays null for a null or empty mediaUrl, and a whitespace-only value trims to empty,
            // so all three cases take the text-only branch.
            String allMediaUrl = null;

            if (!TextUtils.isEmpty(mediaUrl))
            {
                allMediaUrl = mediaUrl.trim();
            }

            if (TextUtils.isEmpty(allMediaUrl))
            {
                ivMomentPhoto.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content))
                {
                    tvMomentContent.setText(contentUTF8);
                }
            } else
            {
                // Several media URLs are joined with "&&": for "a.jpg&&b.jpg&&c.jpg" the first
                // URL, a.jpg, is loaded as the thumbnail, and the count 3 fills the caption when
                // there is no text.
                String[] medias = allMediaUrl.split("&&");
                String mediaUrl2Load = medias[0];
                ivMomentPhoto.setVisibility(View.VISIBLE);
                ImageUtilSmall.loadImage(context, mediaUrl2Load, ivMomentPhoto, ILType.IMAGE_TYPE_TIME);
                if (TextUtils.isEmpty(content))
                {
                    String format = context.getResources().getString(R.string.collect_photo_num);

                    // The count is passed as a String, so the collect_photo_num resource must use
                    // a string-compatible specifier such as %s.
                    format = String.format(format, medias.length + "");
                    tvMomentContent.setText(format);
                } else
                {
                    tvMomentContent.setText(contentUTF8);
                }

            }
        }

        /**
         * Looks up each bound view by id as a required view and casts it into the matching field;
         * unbind nulls the same six fields so the holder no longer references them.
         */
        public static class $ViewBinder<T extends KeepMomentAdapter.NormalViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
            @Override
            public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.iv_sender_head, "field 'ivSenderHead'");
                target.ivSenderHead = finder.castView(view, R.id.iv_sender_head, "field 'ivSenderHead'");
                view = finder.findRequiredView(source, R.id.tv_sender_nick, "field 'tvSenderNick'");
                target.tvSenderNick = finder.castView(view, R.id.tv_sender_nick, "field 'tvSenderNick'");
                view = finder.findRequiredView(source, R.id.tv_sender_age, "field 'tvSenderAge'");
                target.tvSenderAge = finder.castView(view, R.id.tv_sender_age, "field 'tvSenderAge'");
                view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
                target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
                view = finder.findRequiredView(source, R.id.iv_moment_photo, "field 'ivMomentPhoto'");
                target.ivMomentPhoto = finder.castView(view, R.id.iv_moment_photo, "field 'ivMomentPhoto'");
                view = finder.findRequiredView(source, R.id.tv_moment_content, "field 'tvMomentContent'");
                target.tvMomentContent = finder.castView(view, R.id.tv_moment_content, "field 'tvMomentContent'");
            }

            @Override
            public void unbind(T target) {
                target.ivSenderHead = null;
                target.tvSenderNick = null;
                target.tvSenderAge = null;
                target.tvSendTime = null;
                target.ivMomentPhoto = null;
                target.tvMomentContent = null;
            }
        }

    }


    /**
     * 已删除的说说
     */
    static class DeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        @Bind(R.id.tv_delete_moment)
        TextView tvDeleteMoment;
        @Bind(R.id.tv_delete_tips)
        TextView tvDeleteTips;

        /**
         * Set by the adapter on each bind and read when the delete view is tapped.
         */
        IInvalidPrenster mInvalidPrenster;


        public DeleteViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);
            // The holder itself handles the tap, so one listener serves the row for its whole
            // life, whichever entry it shows.
            tvDeleteMoment.setOnClickListener(this);
        }

        private void setDeleteListener(IInvalidPrenster iInvalidPrenster)
        {
            this.mInvalidPrenster = iInvalidPrenster;
        }

        private void setData(KeepMomentList collectionMomentList)
        {

        }


        @Override
        public void onClick(View v)
        {
            // Only the delete view is registered, and this check keeps any other view from
            // triggering a delete.
            if (v == tvDeleteMoment)
            {
                // getAdapterPosition reports the row's current position, which can differ from the
                // position it was bound at if the list has changed since.
                mInvalidPrenster.onDelete(getAdapterPosition());
            }
        }

        /**
         * Same required-view lookup as the normal-row binder, for the tip and delete views.
         */
        public static class $ViewBinder<T extends KeepMomentAdapter.DeleteViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
            @Override
            public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.tv_delete_tips, "field 'tvDeleteTips'");
                target.tvDeleteTips = finder.castView(view, R.id.tv_delete_tips, "field 'tvDeleteTips'");
                view = finder.findRequiredView(source, R.id.tv_delete_moment, "field 'tvDeleteMoment'");
                target.tvDeleteMoment = finder.castView(view, R.id.tv_delete_moment, "field 'tvDeleteMoment'");
            }

            @Override
            public void unbind(T target) {
                target.tvDeleteTips = null;
                target.tvDeleteMoment = null;
            }
        }

    }


}
