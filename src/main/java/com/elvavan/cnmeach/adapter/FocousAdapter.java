/*
 * Shows a list of User records in a RecyclerView, one row per user, with avatar, nickname, an
 * age/sex view and a second text line. The adapter keeps the list and context it is given and
 * passes each item to DefaultViewHolder.setData, which decides what the row shows. When the user
 * has a time, the second line becomes a visit label worded by whether that time falls today,
 * yesterday or earlier, and the age view is hidden. Without a time, the signature is shown
 * instead. ButterKnife binds the row views through the nested $ViewBinder.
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

public class FocousAdapter extends RecyclerView.Adapter<FocousAdapter.DefaultViewHolder>  {
   /**
    * The caller's list is held by reference, not copied, so later changes to it appear once the
    * RecyclerView is notified.
    */
   private List<User> mUserList;
    private Context mContext;
    public FocousAdapter(ArrayList<User> data, Context context){
        mContext=context;
        mUserList=data;
    }
    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, and onCreateViewHolder ignores the value and always
        // inflates item_my_focous.
        return 2;
    }
    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_focous, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // The holder class is static, so the adapter's context is passed in for DataUtils.setSex.
        holder.setData(mUserList.get(position),mContext);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row from a User. The picture id becomes a full download URL only when it is
         * non-empty; an empty or null id goes to the image loader unchanged.
         */
        public void setData(User user,Context context){
            String signature = user.getSignature();
            String nick = user.getNick();
            Date date = user.getTime();
            String birtyday = user.getBirtyday();
            String picFileId = user.getImageFileId();
            String sex = user.getSex();
            DataUtils.setSex(sex, birtyday, tvAge, context);

            if (!TextUtils.isEmpty(picFileId)) {
                picFileId = App.getBareFileId(picFileId);
                picFileId = ImageDirUtil.getPicDownloadUrl(false) + picFileId;
            }
            tvNick.setText(nick);
            if (date!=null){

                String StrDate=date.toString();
                String currentdate="",systemtime="",yestertime="",atthe="",ontheday="";
                // Formats and re-parses the date with the same English pattern, so the weekday
                // and month names must be read with an English locale.
                SimpleDateFormat sf=new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                try {
                    // The date is formatted and parsed back with the English pattern, then written
                    // as yyyy-MM-dd HH:mm:ss. That is a fixed 19-character string, and the
                    // substrings below index into it.
                    Date date1=sf.parse(sf.format(date));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat matter =new SimpleDateFormat("yyyy-MM-dd");
                    String resultdate=sdf.format(date1);
                    currentdate=resultdate.substring(0,10); //是对应日期的时间
                    systemtime=sdf.format(new Date()).substring(0,10);//是系统的日期
                    // For the 19-character form, length()-3 is 16, so this keeps characters 11 to
                    // 15 (HH:mm) and drops the seconds. The next line takes MM-dd from characters
                    // 5 to 9.
                    atthe=resultdate.substring(11,resultdate.length()-3);//是时分
                    ontheday=resultdate.substring(5,10);
                    Log.e("TAG",ontheday);
                    // Yesterday is now minus 86,400,000 ms, written in the same yyyy-MM-dd form so
                    // it can be compared with currentdate as a string.
                    yestertime=matter.format(new Date().getTime()-(1000*60*60*24));//是昨天的时间
                    Log.e("TAG",yestertime);

                } catch (ParseException e) {
                    // If parsing fails, all five strings stay empty. currentdate then matches
                    // neither non-empty day, and the else branch shows the label with an empty
                    // month-day.
                    e.printStackTrace();
                }
                // Today is checked before yesterday. Any other day, including a future one, shows
                // only the month-day with the label.
                if(currentdate.equals(systemtime)){
                    Log.e("TAG","时间相等");
                    tvSig.setText(atthe+"来看过你");
                }else if (currentdate.equals(yestertime)){
                    Log.e("TAG","昨天的时间");
                    tvSig.setText("昨天 "+atthe+"" +"来看过你");
                }else {
                    Log.e("TAG","几月几日来看过");
                    tvSig.setText(ontheday+"来看过你");
                }
                // This runs after setSex has filled the age view, so rows that show a visit time
                // hide the age.
                tvAge.setVisibility(View.INVISIBLE);

            }
            else {
                tvSig.setText(signature);

            }

            ImageLoaderUtil.getInstance().loadImage(picFileId, ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);

        }

        /**
         * Looks up each of the five fields by id; findRequiredView receives the field name for its
         * error when a view is missing. unbind clears the same five fields.
         */
        public static class $ViewBinder<T extends FocousAdapter.DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
          @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

          @Override public void unbind(T target) {
            target.ivHead = null;
            target.tvNick = null;
            target.tvSig = null;
            target.tvAge = null;
            target.tvOfficial = null;
          }
        }
    }
}
