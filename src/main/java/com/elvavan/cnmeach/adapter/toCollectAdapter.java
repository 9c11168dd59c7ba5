/*
 * Lists users in to_collect_item rows and maps section letters to list positions. getView binds
 * the avatar, wealth, VIP, fame and verification marks, goddess level or gender, signature, and
 * relation markers for one user. Rows are recycled through a ViewHolder kept as the row's tag. A
 * row whose jid is in App.newFansJid gets a highlight on its first bind, and the jid is then
 * removed from that shared set. setData swaps in a new list and redraws. getPositionForSection
 * scans spell names for the first matching initial.
 */
package com.elvavan.cnmeach.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.User;

public class toCollectAdapter extends ViewAdapter implements SectionIndexer{
	/**
	 * Replaced by the constructor and by setData, and held by reference.
	 */
	private ArrayList<User> list = new ArrayList<User>();
	private final String TAG = "toCollectAdapter";

	/**
	 * Gives the context for wealth icons, strings, dates and goddess-level views, so it must not
	 * be null when getView runs.
	 */
	private Activity mActivity = null;
	public toCollectAdapter(ArrayList<User> list,Activity activity){
		this.list = list;
		mActivity = activity;
	}
	
	

	/**
	 * The screen's tag, under which this list's bitmaps are recycled.
	 */
	public void setActivityTag(String tag) {
		setRecyleTag(tag);
	}

	/**
	 * Stores the new list and tells attached views to redraw from it.
	 */
	public void setData(ArrayList<User> list) {
		this.list = list;
		notifyDataSetChanged();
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
	    final User user = list.get(position); 
	    ViewHolder vHolder;
	    if(convertView == null){
	    	// The row is inflated through the app-wide inflater with no parent.
	    	convertView = App.layoutinflater.inflate(R.layout.to_collect_item, null);
	        vHolder = new ViewHolder();
	        vHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.section);
	        vHolder.pic = (NetworkedCacheableImageView) convertView.findViewById(R.id.headPic);//portait
	        vHolder.proBar = (ProgressBar)convertView.findViewById(R.id.progressbar);
	        vHolder.username = (TextView) convertView.findViewById(R.id.username);
	        vHolder.age = (TextView) convertView.findViewById(R.id.userAge);
	        vHolder.summary = (TextView) convertView.findViewById(R.id.summary);
	        vHolder.genderIcon = (ImageView) convertView.findViewById(R.id.genderIcon);
	        vHolder.image_vip_state = (ImageView) convertView.findViewById(R.id.image_vip_state);
	        vHolder.iv_wealth_state = (ImageView) convertView.findViewById(R.id.iv_wealth_state);
	        vHolder.image_hall_of_fame_state = (ImageView) convertView.findViewById(R.id.image_hall_of_fame_state);
	        vHolder.iv_vauth = (ImageView) convertView.findViewById(R.id.iv_vauth);
	        vHolder.image_focus_each = (ImageView) convertView.findViewById(R.id.image_focus_each);
	        vHolder.txt_is_order  = (TextView) convertView.findViewById(R.id.txt_is_order);
	        vHolder.tv_TextTitle  = (TextView) convertView.findViewById(R.id.tv_showTitle);
	        vHolder.backid = convertView.findViewById(R.id.backid);
	        vHolder.iv_goddesslevel = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
	        vHolder.tv_goddesslevel = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
	        convertView.setTag(vHolder);
	    }
	    else
	    	vHolder = (ViewHolder) convertView.getTag();
	    // Set on every bind, so a recycled row shows its own user's wealth icon. A non-numeric level
	    // throws NumberFormatException.
	    if (user.getWealthExprience() != null && !TextUtils.isEmpty(user.getWealthExprience().getLevel())) {
	        int curLevel = Integer.parseInt(user.getWealthExprience().getLevel());
	        WealthUtils.showWitchView(mActivity.getBaseContext(), false,  user.isMale(), curLevel, 3,vHolder.iv_wealth_state);
	    }
	    // Once user is non-null, this colour is overwritten below by the VIP-level branch.
	    vHolder.username.setTextColor(Color.parseColor("#322d25"));
	    if(user != null){
	    	String sid = "";
	    	if(StringUtil.isNull(sid)){
				// The avatar id is the user's image file id, stripped by App.getBareFileId.
				sid = App.getBareFileId(user.getImageFileId());
			}
	    	// The view id comes from the user's hash code plus 11223. For example, a hash of -500
	    	// gives 500 + 11223 = 11723.
	    	vHolder.pic.setId(Math.abs(user.hashCode()) + 11223);
	    	// Setting the placeholder first stops a recycled row from showing the previous avatar
	    	// while the new one loads.
	    	vHolder.pic.setImageResource(R.drawable.yuanliangwo);
	    	if(!StringUtil.isEmpty(sid))
	    		ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) +
						sid,vHolder.pic,ILType.IMAGE_TYPE_HUMAN_CIRCLE);

	    	// A VIP level of 2 or higher shows the name in red. Levels 0 and 1 use #352c20.
	    	if (user.getViplevel()>=2) {
				vHolder.username.setTextColor(Color.RED);
			}else{
				vHolder.username.setTextColor(Color.parseColor("#352c20"));

			}
	        vHolder.username.setText(user.getNick());
	        DataUtils.setVip(user.getViplevel(),vHolder.image_vip_state,false);
	        DataUtils.setStarMiniImg(user.getFamouslevel(),vHolder.image_hall_of_fame_state);
	        DataUtils.setHeadVerification(user.getVauthed(),vHolder.iv_vauth,false);
			DataUtils.setMemberOfFameTextViewColor(user.getHalloffame(),vHolder.username);
			// The normal background is set on every bind, so a row highlighted earlier goes back
			// to normal.
			vHolder.backid.setBackgroundResource(R.drawable.dating_record_item);
			// The jid is removed on its first bind, so the #fff8eb highlight shows only until this
			// user's row is bound again. The removal also changes the app-wide set.
			if (App.newFansJid.contains(user.getJid())) {
				App.newFansJid.remove(user.getJid());
				vHolder.backid.setBackgroundResource(0);
				vHolder.backid.setBackgroundColor(Color.parseColor("#fff8eb"));
			}
	        vHolder.age.setText(user.getBirtyday());
			// The shen value is parsed with 0 as the fallback, so a non-numeric value counts as 0.
			// Above 0, the goddess views are filled. Otherwise they are hidden and the gender icon
			// is set instead.
			if (NumericUtils.parseInt(user.shen, 0)>0){
				DataUtils.setShenLevelorBG(mActivity,vHolder.iv_goddesslevel,vHolder.tv_goddesslevel,user.getSex(),user.shen);
			}else {
				vHolder.iv_goddesslevel.setVisibility(View.GONE);
				vHolder.tv_goddesslevel.setVisibility(View.GONE);
				DataUtils.setSex(user.getSex(), vHolder.genderIcon);
			}
	        String ceolectstr = mActivity.getString(R.string.string_collection_me1);
	        ceolectstr =  user.getSignature();
	        vHolder.summary.setText(ceolectstr);
	        // The value is parsed only when it is non-empty and all digits, so Long.parseLong
	        // cannot fail on format here.
	        if(user.getFavorites_time()!=null && user.getFavorites_time().length()>0&& user.getFavorites_time().matches("\\d*")){
				long showtime = Long.parseLong(user.getFavorites_time());
				String chualagtime ="";
				chualagtime = DateUtils.formatTime2(showtime,mActivity);
			}



			String spellName = user.getSpellName();
			String isFriend = user.getIsfriend();
			isFriend = "false";
			String subScription = user.getSubscription();
			// Both markers use INVISIBLE rather than GONE, so their space in the row is kept.
			if(StringUtil.isEmpty(isFriend) || !isFriend.equals("true")) {
					vHolder.image_focus_each.setVisibility(View.INVISIBLE);
			}else{
				vHolder.image_focus_each.setVisibility(View.VISIBLE);
			}
			// The order label shows only when the subscription is exactly "to".
			if(StringUtil.isEmpty(subScription) || !subScription.equals("to") ) {
				vHolder.txt_is_order.setVisibility(View.INVISIBLE);
			}else{
				vHolder.txt_is_order.setVisibility(View.VISIBLE);
			}
	    }
	    return convertView;
	}
	
	
	/**
	 * Returns true only when the whole string is one letter from A to Z. "B" is true; "b" and "AB"
	 * are false. A null temp throws.
	 */
	public boolean isTrue(String temp)
	{
		String reg = "[A-Z]";
		boolean isCract = temp.matches(reg);		//判断是否为单个大写字母
		return isCract;
		
	}
	
	
	
	class ViewHolder{
		public NetworkedCacheableImageView pic;
		public TextView username;
		public TextView txt_is_order;
		public TextView age;
		public TextView summary;
		public ImageView iv_goddesslevel;
		public TextView tv_goddesslevel;
		public TextView tv_TextTitle;
		public ImageView genderIcon;
		public ImageView iv_vauth;
		public ImageView image_vip_state;
		public ImageView image_hall_of_fame_state;
		public ImageView image_focus_each;
		public ImageView iv_wealth_state;

		public ProgressBar proBar;

		private LinearLayout linearLayout;
		private View backid;
	}



	@Override
	public int getPositionForSection(int section) {
		for (int i=0; i< list.size(); i++) {
			String l = list.get(i).getSpellName();
			if(l.trim().equals("")||l.length()<=0)
				continue;
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
            	MyToastUtil.getInstance().showToastOnCenter(String.valueOf(firstChar));
                return i;
            }
        }
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position maps to section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
}
