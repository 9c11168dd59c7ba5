/*
 * Lists LookUser entries using a row layout shared by the look and nearby lists. Each row shows
 * avatar, sex, VIP icon, a coloured nick, age, zodiac, sign and, for the nearby list only,
 * distance. getView recycles rows through a ViewHolder and resets the nick colour before setNick
 * picks a new one. Tapping a row runs jumpToUser, which opens another user's homepage. For the
 * signed-in user's own entry it instead posts an event to show their own page and closes the
 * current activity.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class GuardAdapter extends BaseAdapter{
    private ArrayList<LookUser> list;
    private LayoutInflater layoutinflater;
    private BaseActivity ctx;
    /**
     * Set once at construction; when true, each row also shows the distance.
     */
    private boolean isNearBy=false;

    public GuardAdapter(ArrayList<LookUser> arrayList,
                        BaseActivity activity, boolean isNearBy) {
        ctx=activity;
        list=arrayList;
        this.isNearBy=isNearBy;
        layoutinflater=LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=layoutinflater.inflate(R.layout.look_or_nearby_list_item,null);
            holder.iv_avatar=(CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_sex=(ImageView) convertView.findViewById(R.id.iv_sex);
            holder.iv_vipLevel=(ImageView) convertView.findViewById(R.id.iv_vipLevel);
            holder.tv_nick=(TextView) convertView.findViewById(R.id.tv_nick);
            // Keeps the layout's original nick colours so that later binds can restore them.
            holder.nickColors=holder.tv_nick.getTextColors();
            holder.tv_age =(TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_constellation=(TextView) convertView.findViewById(R.id.tv_constellation);
            holder.tv_sign=(TextView) convertView.findViewById(R.id.tv_sign);
            holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        final LookUser user = list.get(position);
        // The listener is set on every bind so that the captured user always matches this row's
        // current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUser(ctx,user);
            }
        });
        // Restores the layout colours first. setNick changes the colour only for star or VIP
        // users, so a recycled row would otherwise keep the previous user's colour.
        holder.tv_nick.setTextColor(holder.nickColors);
        setNick(holder.tv_nick,user,isNearBy);
        DataUtils.setSex(user.getSex(), holder.iv_sex);
        String sid=user.getAvatar();
        // With no avatar id, the drawable is cleared and a placeholder background is shown.
        // Otherwise the URL is the download base followed by the bare file id.
        if (TextUtils.isEmpty(sid)){
            holder.iv_avatar.setImageDrawable(null);
            holder.iv_avatar.setBackgroundResource(R.drawable.yuanliangwo);
        } else {
            ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(sid), holder.iv_avatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
        }
        // A non-empty VIP level must parse as an integer, or Integer.parseInt throws here and
        // again in setNick.
        if(!"".equals(user.getVipLevel()) && null != user.getVipLevel()){
            holder.iv_vipLevel.setVisibility(View.VISIBLE);
            DataUtils.setVip(Integer.parseInt(user.getVipLevel()), holder.iv_vipLevel,false);
        }else{
            holder.iv_vipLevel.setVisibility(View.GONE);
        }
        // When the age is empty, the text view is cleared.
        if(!"".equals(user.getAge()) && null != user.getAge()){
            holder.tv_age.setText(user.getAge()+ctx.getResources().getString(R.string.age));
        }else{
            holder.tv_age.setText("");
        }
        holder.tv_constellation.setText(user.getZodiac());
        holder.tv_sign.setText(user.getSign());
        // Outside the nearby list, the distance view is never written.
        if(isNearBy){
            holder.tv_distance.setText(user.getDistance());
        }
        return convertView;
    }
    /**
     * Nick colour priority: a positive star level gives gold, otherwise VIP level 2 or higher
     * gives red and a lower level gives dark brown. With neither, the layout colour set in getView
     * stays.
     */
    private void setNick(TextView tv_nick, LookUser user, boolean isNearBy) {
        String nick=user.getNick();
        tv_nick.setText(nick);
        if (NumericUtils.parseInt(user.getStarLevel(), 0)>0){
            tv_nick.setTextColor(Color.parseColor("#FFC702"));
        }else if(!"".equals(user.getVipLevel()) && null != user.getVipLevel()){
            if (Integer.parseInt(user.getVipLevel())>=2){
                tv_nick.setTextColor(Color.RED);
            }else{
                tv_nick.setTextColor(Color.parseColor("#352c20"));
            }
        }
    }
    /**
     * Compares the entry's jid with the signed-in user's jid. For another user, only the jid is
     * copied into a new User, which is passed to HomepageActivity.
     */
    private void jumpToUser(BaseActivity context, LookUser user) {

        Intent i = new Intent();
        if (!user.getJid().equals(App.myVcard.getJid())) {
            User u = new User();
            u.setJid(user.getJid());
            i.setClass(context,HomepageActivity.class);
            i.putExtra("user", u);
            context.startMyActivity(i);
        } else {
            // For the user's own entry, this posts GOTO_MY_FRAGMENT on the default EventBus and
            // finishes this activity. It then calls showAbove on the activity that ActivityManager
            // reports as current, if there is one.
            ALXmppEvent data = new ALXmppEvent();
            data.setType(ALXmppEventType.GOTO_MY_FRAGMENT);
            EventBus.getDefault().post(data);
            context.finish();
            BaseActivity baseActivity = ActivityManager.getActivityManager().getCurrentActivity();
            if (baseActivity != null) {
                baseActivity.showAbove();
            }
        }
    }
    /**
     * Holds the child views of one row plus the nick colours captured when the row was inflated.
     */
    class ViewHolder{
        public CircleImageView iv_avatar;
        public ImageView iv_sex;
        public TextView tv_age;
        public ImageView iv_vipLevel;
        public TextView tv_constellation;
        public TextView tv_distance;
        public TextView tv_nick;
        public TextView tv_sign;
        public ColorStateList nickColors;
    }
}
