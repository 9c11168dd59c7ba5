/*
 * Binds a list of LookUser entries into list rows for either a nearby list or a plain one, filling
 * avatar, sex, vip, wealth, age, zodiac, sign and, in nearby mode, distance. getView reuses rows
 * through a ViewHolder that also keeps each row's layout defaults for the vip icon, its visibility
 * and the nick colors, so values left by one user can be reset before binding the next. Clicking a
 * row opens that user's homepage, or, for the signed-in user's own entry, posts an event to show
 * the own page and finishes the current activity.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.WealthUtils;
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

public class LookOrNearByAdapter extends NewViewAdapter{
	private ArrayList<LookUser> list;
	private BaseActivity ctx;
	private LayoutInflater layoutinflater;
	/**
	 * Decides whether distance is written; when false, tv_distance is never set and keeps the
	 * layout text.
	 */
	private boolean isNearBy = false;
	
	public LookOrNearByAdapter(ArrayList<LookUser> list,
			BaseActivity ctx,boolean isNearBy) {
		this.ctx = ctx;
		this.list = list;
		this.isNearBy = isNearBy;
		layoutinflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LookUser, so callers needing the user must index
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getRealCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutinflater.inflate(R.layout.look_or_nearby_list_item, null);
			holder.iv_avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.divider = convertView.findViewById(R.id.view_divide);
			holder.iv_vipLevel = (ImageView) convertView.findViewById(R.id.iv_vipLevel);
			// Captured once at inflation, before any bind, so these hold the layout defaults used
			// to restore rows whose user has no vip level.
			holder.vipIcon = holder.iv_vipLevel.getDrawable();
			holder.vipVisibility = holder.iv_vipLevel.getVisibility();
			holder.iv_wealth_levell = (ImageView) convertView.findViewById(R.id.iv_wealth_levell);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			// Restored at the start of each bind, because setNick changes the color only when a
			// vip level exists; without the reset, a recycled row would keep the red color of a
			// previous user.
			holder.nickColors = holder.tv_nick.getTextColors();
			holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
			holder.tv_constellation = (TextView) convertView.findViewById(R.id.tv_constellation);
			holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final LookUser user = list.get(position);
		// Set again on every bind so a recycled row opens the user now shown, not the one it was
		// first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToUser(ctx, user);
			}
		});
		
		holder.tv_nick.setTextColor(holder.nickColors);
		setNick(holder.tv_nick, user,isNearBy);
		
		DataUtils.setSex(user.getSex(), holder.iv_sex);
		
		String sid = user.getAvatar();
		if (!TextUtils.isEmpty(sid)) {
			// The stored avatar id is reduced to its bare file id and appended to the download
			// base URL.
			sid = ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(sid);
			ImageLoaderUtil.getInstance().loadImage(sid, holder.iv_avatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
		} else {
			// Clearing the drawable keeps a recycled row from showing the previous avatar over the
			// placeholder background.
			holder.iv_avatar.setImageDrawable(null);
			holder.iv_avatar.setBackgroundResource(R.drawable.yuanliangwo);
		}
		
		if (!TextUtils.isEmpty(user.getVipLevel())) {
			// Integer.parseInt throws NumberFormatException if the level is not numeric.
			DataUtils.setVip(Integer.parseInt(user.getVipLevel()), holder.iv_vipLevel,false);
		} else {
			holder.iv_vipLevel.setImageDrawable(holder.vipIcon);
			holder.iv_vipLevel.setVisibility(holder.vipVisibility);
		}
		// getSex must not be null here; any value other than "male" counts as not male.
		boolean isMale = user.getSex().equals("male");
		// 显示财富等级
		WealthUtils.showWitchView(ctx.getBaseContext(), false, isMale, NumericUtils.parseInt(user.getWealthLevel(),0),
				3, holder.iv_wealth_levell);
		
		if (!TextUtils.isEmpty(user.getAge())) {
			// For example, age "23" is followed by the age string resource.
			holder.tv_age.setText(user.getAge() + ctx.getResources().getString(R.string.age));
		} else {
			holder.tv_age.setText("");
		}
		
		holder.tv_constellation.setText(user.getZodiac());
		holder.tv_sign.setText(user.getSign());
		// Only the nearby list writes distance text.
		if (isNearBy) {
			holder.tv_distance.setText(user.getDistance());
		}
		
		// hide the divider below the last item
		if (position == list.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		public CircleImageView iv_avatar;
		public ImageView iv_sex;
		public View divider;
		public ImageView iv_vipLevel,iv_wealth_levell;
		public TextView tv_nick,tv_age,tv_constellation,tv_sign,tv_distance;
		public Drawable vipIcon;
		public int vipVisibility;
		public ColorStateList nickColors;
	}
	
	/**
	 * The text color changes only when a vip level is present. Level 1 or above is red, and 0 or
	 * below gets the fixed brown. Without a level the row keeps the layout color set in getView.
	 */
	private void setNick(TextView tv, LookUser user, boolean isNearBy) {
		String nick = user.getNick();
		tv.setText(nick);
		if (!TextUtils.isEmpty(user.getVipLevel())) {
			// Example: level "2" gives red, "0" gives the brown; "abc" throws
			// NumberFormatException.
			if (Integer.parseInt(user.getVipLevel()) >= 1) {
				tv.setTextColor(Color.RED);
			}else {
				tv.setTextColor(Color.parseColor("#352c20"));
			}
		}
	}
	
	private void jumpToUser(BaseActivity context,LookUser user) {
		Intent i = new Intent();
		// equals is called on the row's jid, so it must not be null; a match means the row is the
		// signed-in user.
		if (!user.getJid().equals(App.myVcard.getJid())) {
			User u = new User();
			u.setJid(user.getJid());
			i.setClass(context, HomepageActivity.class);
			i.putExtra("user", u);
			context.startMyActivity(i);
		} else {
			// For the own entry, the event asks another listener to show the own page; this
			// activity is finished, then the activity the manager reports as current, if any, has
			// showAbove called on it.
			ALXmppEvent data = new ALXmppEvent();
			data.setType(ALXmppEventType.GOTO_MY_FRAGMENT);
			EventBus.getDefault().post(data);
			context.finish();
			BaseActivity baseActivity = ActivityManager.getActivityManager().getCurrentActivity();
			if(baseActivity != null){
				baseActivity.showAbove();
			}
		}
	}
}
