/*
 * Fills a list of subscribed packages, one row each, showing an avatar, a nickname, an expiry date
 * and a user id. getView inflates a row once and keeps its child views in a HolderView stored as
 * the view tag, so a recycled row skips the lookups and only rebinds data. Each row's background
 * is chosen from its place in the list, so the rows read as one grouped block.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.dalrira.ConsumePackage;

public class MySubscribeNoticeAdapter extends ViewAdapter {

	private Context mContext = null;
	/**
	 * Backing list for getCount, getItem and getView; the constructor keeps the caller's list
	 * itself, so later changes to it show up after the adapter is notified.
	 */
	private ArrayList<ConsumePackage> mlist = null;
	private LayoutInflater layoutInflater;
	private ProgressBar pro;
	
	public MySubscribeNoticeAdapter(Context context, ArrayList<ConsumePackage> list) {
		mContext = context;
		mlist = list;
		layoutInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		HolderView  mHolderView;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.setting_my_subscribe_notice_listview_item, null);
			mHolderView = new HolderView();
			mHolderView.my_subscribed_view = (RelativeLayout) convertView.findViewById(R.id.my_subscribed_view);
			mHolderView.my_subscribed_head_icon = (NetworkedCacheableImageView) convertView.findViewById(R.id.my_subscribed_head_icon);
			mHolderView.my_subscribed_head_progress = (ProgressBar) convertView.findViewById(R.id.my_subscribed_head_progress);
			mHolderView.my_subscribed_name_text = (TextView) convertView.findViewById(R.id.my_subscribed_name_text);
			mHolderView.my_subscribed_time_text = (TextView) convertView.findViewById(R.id.my_subscribed_time_text);
			mHolderView.my_subscribed_id_text = (TextView) convertView.findViewById(R.id.my_subscribed_id_text);
			
			convertView.setTag(mHolderView);
		}
		else{
			mHolderView= (HolderView) convertView.getTag();
		}
		
		ConsumePackage mPackage = (ConsumePackage) getItem(position);
		
		pro=mHolderView.my_subscribed_head_progress;
		// Background by position: a lone row gets the alone shape, otherwise the first row is the
		// top, the last is the bottom and the rest are the middle; with three rows, row 0 is up,
		// row 1 center and row 2 down.
		if(getCount()-1 == 0){
			mHolderView.my_subscribed_view.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
		}else if(position == 0){
			mHolderView.my_subscribed_view.setBackgroundResource(R.drawable.setting_bg_1up_selector);
		}else if(position == getCount()-1 ){
			mHolderView.my_subscribed_view.setBackgroundResource(R.drawable.setting_bg_3down_selector);
		}else{
			mHolderView.my_subscribed_view.setBackgroundResource(R.drawable.setting_bg_2center_selector);
		}
		// Resets to the default head before any load, so a recycled row never shows the previous
		// item's avatar, whether or not this item has an image id.
		mHolderView.my_subscribed_head_icon.setImageResource(R.drawable.person_center_female);
	
		if(mPackage != null && mPackage.getImageFileId() != null && !mPackage.getImageFileId().equals("")){
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false)+mPackage.getImageFileId(),  
					mHolderView.my_subscribed_head_icon, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
		}
		
		mHolderView.my_subscribed_name_text.setText(mPackage.getNick());
		String expiredtime = "";
		// An empty, missing or literal "null" expiry leaves the time text blank; any other value
		// must parse as a long, or parseLong throws NumberFormatException.
		if(mPackage != null && mPackage.getExpiredtime() != null && !"".equals(mPackage.getExpiredtime()) && !"null".equals(mPackage.getExpiredtime())){
			String format = "yyyy/MM/dd";
			SimpleDateFormat dateF=new SimpleDateFormat(format); 
			// The stored value counts seconds, so it is multiplied by 1000 into the milliseconds
			// Date expects; 1500 becomes 1500000 ms.
			Date expireddate=new Date(Long.parseLong(mPackage.getExpiredtime())*1000); 
			expiredtime = dateF.format(expireddate);
			// English puts the timeout label before the date, and every other language puts it
			// after.
			if(Locale.getDefault().getLanguage().equals("en")){
				expiredtime = mContext.getString(R.string.timeout) + expiredtime;
			}else{
				expiredtime = expiredtime + mContext.getString(R.string.timeout);
			}
		}
		mHolderView.my_subscribed_time_text.setText(expiredtime);
		// Without a jid the id text is cleared explicitly, so a recycled row does not keep the
		// previous user's id.
		if(mPackage.getJid() != null && mPackage.getJid().length() > 0){
			mHolderView.my_subscribed_id_text.setText(mContext.getString(R.string.string_id) + StringUtil.getUserId(mPackage.getJid()));
		}else{
			mHolderView.my_subscribed_id_text.setText("");
		}
		return convertView;
	}
	
	/**
	 * Child views of one row, found once at inflation and reused on every rebind.
	 */
	private class HolderView{
		private RelativeLayout my_subscribed_view;
		private NetworkedCacheableImageView my_subscribed_head_icon;
		private ProgressBar my_subscribed_head_progress;
		private TextView my_subscribed_name_text;
		private TextView my_subscribed_time_text;
		private TextView my_subscribed_id_text;
	}
	
}
