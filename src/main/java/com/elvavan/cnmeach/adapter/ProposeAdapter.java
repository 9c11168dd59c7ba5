/*
 * Fills a list of users to propose to, each row showing an avatar, a stone image and status, and
 * an intimacy rank. Actions go out through the Handler given to the constructor. A tap on the
 * propose text sends what 1 with the User. A row whose stone status is 1 sends what 5 with the
 * stone background view to animate. A tap on the avatar opens HomepageActivity for that user from
 * the current activity. Each getView first clears the stone image, its background and both texts,
 * so recycled rows carry nothing over.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.User;

public class ProposeAdapter extends ViewAdapter{

	private ArrayList<User> users;
	private Handler mHandler;
	
	private int rank;	//当前的排名
	
	public void setRank(int rank){
		this.rank = rank;
	}
	
	public ProposeAdapter(ArrayList<User> users,Handler handler){
		this.users = users;
		this.mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Empties the list and then drops the reference; a second call does nothing.
	 */
	@Override
	public void clear() {
		if (users != null) {
			users.clear();
			users=null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoloer vHolder;
		if (convertView == null) {
			vHolder = new ViewHoloer();
			convertView = App.layoutinflater.inflate(R.layout.propose_item, null);
			vHolder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar);
			vHolder.stone_icon = (ImageView) convertView.findViewById(R.id.stone_icon);
			vHolder.stone_status = (TextView) convertView.findViewById(R.id.stone_status);
			vHolder.intimate_value = (TextView) convertView.findViewById(R.id.intimate_value);
			vHolder.propose = (TextView) convertView.findViewById(R.id.propose);
			vHolder.stone_icon_bg = (ImageView) convertView.findViewById(R.id.stone_icon_bg);
			
			convertView.setTag(vHolder);
		}else{
			vHolder = (ViewHoloer) convertView.getTag();
		}
		vHolder.stone_icon.setImageDrawable(null);
		vHolder.stone_icon_bg.setVisibility(View.GONE);
		showText(vHolder.stone_status, "");
		showText(vHolder.intimate_value, "");
		User u = users.get(position);
		String fileid = App.getBareFileId(u.getLarge_avatar());
		// No avatar load is started when the bare file id is empty.
		if(!StringUtil.isEmpty(fileid))
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileid, vHolder.avatar);
		setStoneImg(vHolder.stone_icon, u.getRelation().getStoneLevel(), u.getRelation().getStoneStatus());
		setStoneStatus(vHolder.stone_status, u.getRelation().getStoneStatus());
		// Rank 0 shows the string_hundrend_add text instead of a number; any other rank appears as
		// its digits, so 7 becomes "7" in the rank template.
		if(u.getRelation().getQinmiRank() == 0){
			setIntimateValue(vHolder.intimate_value, App.ctx.getString(R.string.string_hundrend_add));
		}else{
				setIntimateValue(vHolder.intimate_value, String.valueOf(u.getRelation().getQinmiRank()));
		}
		// Status 1 shows the animated background and leaves starting the animation to the Handler,
		// which gets the view as msg.obj with what 5.
		if(u.getRelation().getStoneStatus() == 1){
			vHolder.stone_icon_bg.setVisibility(View.VISIBLE);
			vHolder.stone_icon_bg.setBackgroundResource(R.anim.mading_sincerity_stone_anim);
			Message msg = new Message();
			msg.what = 5;
			msg.obj = vHolder.stone_icon_bg;
			mHandler.sendMessage(msg);
		}
		// The User travels in the view tag, so the shared listeners below can tell which row was
		// tapped.
		vHolder.avatar.setTag(u);
		vHolder.avatar.setOnClickListener(vCardClickListener);
		setPoposeClick(vHolder.propose, u);
		return convertView;
	}
	
	
	/**
	 * Skipped for a null user, so the view keeps its earlier tag and listener.
	 */
	private void setPoposeClick(TextView view,User u){
		if(u!=null){
			view.setTag(u);
			view.setOnClickListener(proposeClickListener);
		}
	}
	
	
	/**
	 * One listener serves every row: it reads the User back from the tag and hands it to the
	 * Handler as what 1.
	 */
	private View.OnClickListener proposeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			User u = (User) v.getTag();
			Message msg = new Message();
			msg.obj = u;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	};
	
	
	private View.OnClickListener vCardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			User u = (User) v.getTag();
			gotoVcard(u);
		}
	};
	
	
	
	/**
	 * Starts from whichever activity ActivityManager reports as current and passes the User under
	 * the "user" extra.
	 */
	private void gotoVcard(User u){
		BaseActivity curActivity = ActivityManager.getActivityManager().getCurrentActivity();
		Intent in = new Intent(curActivity, HomepageActivity.class);
		in.putExtra("user", u);
		curActivity.startMyActivity(in);
	}
	
	
	class ViewHoloer{
		public NetworkedCacheableImageView avatar;
		public ImageView stone_icon;
		public ImageView stone_icon_bg;
		public TextView stone_status;
		public TextView intimate_value;
		public TextView propose;
	}
	
	
	/**
	 * Sets the text, printing the stack trace of any exception instead of failing the bind.
	 */
	private void showText(TextView view,String text){
		try {
			view.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 设置情侣石头图片
	 * @param view
	 * @param level 石头级别，1 尺程、2 深海 、3 自金
	 * @param status 石头状态，取relation的StoneStatus
	 */
	private void setStoneImg(ImageView view,int level,int status){
		// Statuses 0 and 3 fall through to the grey off images, while 1, 2 and any other status
		// get the coloured ones; a level outside 1 to 3 leaves res at 0.
		int res = 0;
		
		switch (status) {
		case 0:
			//未打造，石头置灰
		case 3:
			//被拆,置灰
			switch (level) {
			case 1:
				res = R.drawable.stone_chicheng_off;
				break;
			case 2:
				res = R.drawable.stone_shenhai_off;
				break;
			case 3:
				res = R.drawable.stone_zijin_off;
				break;

			default:
				break;
			}
			break;
		case 1:	//正在打造
		case 2: //打造完成
		default:
			switch (level) {
			case 1:
				res = R.drawable.stone_chicheng;
				break;
			case 2:
				res = R.drawable.stone_shenhai;
				break;
			case 3:
				res = R.drawable.stone_zijin;
				break;

			default:
				break;
			}
			break;
		}
		view.setImageResource(res);
		
	}
	
	
	/**
	 * An unknown status writes nothing, leaving the blank text that getView set earlier.
	 */
	private void setStoneStatus(TextView view,int status){
		switch (status) {
		case 0:
			showText(view,App.ctx.getString(R.string.stirng_can_made_stone));
			break;
		case 1:
			showText(view,App.ctx.getString(R.string.stirng_mading_stone));
			break;
		case 2:
			showText(view,App.ctx.getString(R.string.string_made_stone_finish));
			break;
		case 3:
			showText(view,App.ctx.getString(R.string.string_stone_has_broken));
			break;
		}
	}
	
	
	private void setIntimateValue(TextView view,String value){
		// The value is placed into the rank template with String.format.
		String text = App.ctx.getString(R.string.string_made_intimate_rank);
		text = String.format(text, value);
		showText(view, text);
	}

}
