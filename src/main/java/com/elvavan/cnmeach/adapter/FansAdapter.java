/*
 * RecyclerView adapter for a list of users, every row using the same item layout. The view type
 * depends only on whether the user's isfriend value is "true". Binding is done by
 * DefaultViewHolder.setData, which fills the nickname and the sex and age view and loads a
 * circular avatar from a download URL built from the user's image file id. When the user has a
 * time, the signature line becomes a "visited you" text for today, yesterday or an earlier
 * month-day, and the age view is hidden; otherwise the signature is shown.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.dalrira.User;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.DefaultViewHolder> {

    private List<User> mUserList;
    private Context mContext;
    /**
     * Only FOCOUS and CANCEL are returned by getItemViewType here.
     */
    public static final int VIEW_TYPE_MENU_NONE = 1;
    public static final int VIEW_TYPE_MENU_SINGLE = 2;
    public static final int VIEW_TYPE_MENU_FOCOUS = 3;
    public static final int VIEW_TYPE_MENU_CANCEL = 4;

    public FansAdapter(ArrayList<User> data, Context context) {
        mContext = context;
        mUserList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 only when isfriend equals the string "true"; any other value, null included,
        // gives type 3.
        return TextUtils.equals(mUserList.get(position).getIsfriend(), "true") ? VIEW_TYPE_MENU_CANCEL : VIEW_TYPE_MENU_FOCOUS;
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so both types inflate the same layout; false keeps the parent only
        // for layout params.
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_focous, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Passes the adapter's context, which setData needs for the sex and age display.
        holder.setData(mUserList.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.tv_sig)
        TextView tvSig;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_official)
        TextView tvOfficial;


        public DefaultViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView by id, as $ViewBinder.bind does.
            ButterKnife.bind(this, itemView);
        }

        public void setData(User user, Context context) {
            String signature = user.getSignature();
            String nick = user.getNick();
            Date date = user.getTime();
            String birtyday=user.getBirtyday();
            String picFileId=user.getImageFileId();
            String sex=user.getSex();
            // Sex and birthday go to tvAge through DataUtils; rows with a visit time hide tvAge
            // again below.
            DataUtils.setSex(sex,birtyday,tvAge,context);
            // The avatar URL is the download base plus the bare file id; an empty id is passed to
            // the loader unchanged.
            if (!TextUtils.isEmpty(picFileId)) {
                picFileId = App.getBareFileId(picFileId);
                picFileId = ImageDirUtil.getPicDownloadUrl(false) + picFileId;
            }
            tvNick.setText(nick);
            if(date!=null){
                //Fri May 14 11:59:41 GMT+08:00 2010
                String StrDate=date.toString();
                String resultdate="";
                String currentdate="";
                String systemtime="";
                String yestertime="";
                String atthe="";
                String ontheday="";
                // Formatting and parsing back with the same pattern yields the time cut to whole
                // seconds.
                SimpleDateFormat sf=new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                try
                {
                    Date date1=sf.parse(sf.format(date));
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat matter=new SimpleDateFormat("yyyy-MM-dd");//设置格式
                    resultdate=sdf.format(date1);
                    // In the "yyyy-MM-dd HH:mm:ss" string, characters 0–9 are the date, 11 up to
                    // length minus 3 is HH:mm without seconds, and 5–9 is MM-dd.
                    currentdate=resultdate.substring(0,10);//当天的日期
                    systemtime=sdf.format(new Date()).substring(0,10);//系统时间
                    atthe=resultdate.substring(11,resultdate.length()-3);//时分格式
                    ontheday=resultdate.substring(5,10);
                    Log.e("TAG",ontheday);
                    // Yesterday is now minus 86,400,000 ms, which fits in int, formatted as
                    // yyyy-MM-dd so it compares with currentdate by calendar day.
                    yestertime= matter.format(new Date().getTime() - 24 * 3600 * 1000);//获取昨天时间
                    Log.e("TAG",yestertime);
                }catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // Today shows HH:mm, yesterday prefixes 昨天 to HH:mm, and any other day shows
                // MM-dd, each followed by 来看过你.
                if(currentdate.equals(systemtime)){
                    Log.e("TAG","时间相等");
                    tvSig.setText(atthe+"来看过你");
                }else if(currentdate.equals(yestertime)){
                    Log.e("TAG","昨天的时间");
                    tvSig.setText("昨天 "+atthe+"来看过你");
                }else{
                    Log.e("TAG","几月几日来看过");
                    tvSig.setText(ontheday+"来看过你");
                }

                // INVISIBLE hides the age view but keeps its space in the row.
                tvAge.setVisibility(View.INVISIBLE);
            }else{
                // Without a visit time the row shows the user's signature instead.
                tvSig.setText(signature);
            }

            // Loads the avatar into the circular image view using the human circle image type.
            ImageLoaderUtil.getInstance().loadImage(picFileId, ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
        }

        public static class $ViewBinder<T extends FansAdapter.DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
            @Override
            public void bind(ButterKnife.Finder finder, final T target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
                target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
                view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
                target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
                view = finder.findRequiredView(source, R.id.tv_sig, "field 'tvSig'");
                target.tvSig = finder.castView(view, R.id.tv_sig, "field 'tvSig'");
                view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
                target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
                view = finder.findRequiredView(source, R.id.tv_official, "field 'tvOfficial'");
                target.tvOfficial = finder.castView(view, R.id.tv_official, "field 'tvOfficial'");
            }

            @Override
            public void unbind(T target) {
                target.ivHead = null;
                target.tvNick = null;
                target.tvSig = null;
                target.tvAge = null;
                target.tvOfficial = null;
            }
        }
    }
}
