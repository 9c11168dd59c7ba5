/*
 * Lists a profile's medals. getView reuses rows through ViewHolder and picks the gray or coloured
 * image and the claim button from status and isGrant. It shows progress for medals not yet granted
 * and hides the divider under the last row. Claim clicks go to the IGetUserNewMedal given to
 * setGetUserNewMedal. isMe, set through setMe, can hide the progress and button on every row; a
 * change only shows on rows drawn afterwards.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;

import net.dalrira.NewUserMedal;

public class MedalNewAdapter extends BaseAdapter {
	private ArrayList<NewUserMedal> mData;
	private Context mContext = null;
	/**
	 * Default false hides the progress bar and claim button on every row until setMe(true).
	 */
	private boolean isMe =false;


	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}

	public MedalNewAdapter(Context context, ArrayList<NewUserMedal> mData) {
		this.mContext = context;
		this.mData = mData;
	}

	private class ViewHolder {
		NetworkedCacheableImageView iv_medal;
		TextView tv_medal_name;
		TextView tv_medal_des;
		AutoBgButton btn_get_medal;
		ProgressBar pro_medal;
		View divider_bottom;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so the root's layout parameters from the XML
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_new_medal, null);
			holder = new ViewHolder();
			holder.iv_medal = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_medal);
			holder.tv_medal_name = (TextView) convertView.findViewById(R.id.tv_medal_name);
			holder.tv_medal_des = (TextView) convertView.findViewById(R.id.tv_medal_des);
			holder.btn_get_medal = (AutoBgButton) convertView.findViewById(R.id.btn_get_medal);
			holder.pro_medal = (ProgressBar) convertView.findViewById(R.id.pro_medal);
			holder.divider_bottom = convertView.findViewById(R.id.divider_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			if(holder==null){
				ALLog.e("test init holder==null");
			}
		}
		NewUserMedal data = mData.get(position);
		// With status 1 and isGrant 0 the medal is claimable: gray image and a visible button.
		// With status 1 and a grant it shows the coloured image and no button. Any other status
		// gets the gray image and no button.
		if (data.getStatus()==1){
			if (data.getIsGrant()==0){
				holder.btn_get_medal.setVisibility(View.VISIBLE);
				ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false)+  data.getGrayImg(), holder.iv_medal);
			}else{
				holder.btn_get_medal.setVisibility(View.INVISIBLE);
				ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) +  data.getImgUrl(), holder.iv_medal);
			}
		}else{
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) +  data.getGrayImg(), holder.iv_medal);
			holder.btn_get_medal.setVisibility(View.INVISIBLE);
		}
		if (data.getIsGrant()==0){
			holder.pro_medal.setVisibility(View.VISIBLE);
			// getProcess is scaled to a 0–100 bar and the cast truncates, so 0.35 shows 35 and
			// 0.999 shows 99.
			holder.pro_medal.setProgress((int) (100*data.getProcess()));
		}else{
			holder.pro_medal.setVisibility(View.GONE);
		}
		holder.tv_medal_name.setText(data.getName());
		holder.tv_medal_des.setText(data.getDescript());
		// The tag carries this row's medal, so the listener reads the current data even after the
		// row is recycled for another position.
		holder.btn_get_medal.setTag(data);
		holder.btn_get_medal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewUserMedal medal = (NewUserMedal) v.getTag();
				if (mGetUserNewMedal!=null){
					mGetUserNewMedal.getUserNewMedal(medal);
				}
			}
		});
		// This runs after the visibility set above, so on another user's profile it overrides
		// those choices.
		if (!isMe) {
			holder.pro_medal.setVisibility(View.GONE);
			holder.btn_get_medal.setVisibility(View.GONE);
		}
		// The divider is set visible again for other rows, because a recycled last row would
		// otherwise keep it hidden.
		if (position==mData.size()-1){
			holder.divider_bottom.setVisibility(View.GONE);
		}else{
			holder.divider_bottom.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	public interface IGetUserNewMedal{
		void getUserNewMedal(NewUserMedal medal);
	}

	/**
	 * While null, claim clicks are ignored.
	 */
	private IGetUserNewMedal mGetUserNewMedal ;

	public void setGetUserNewMedal(IGetUserNewMedal iGetUserNewMedal){
		mGetUserNewMedal = iGetUserNewMedal;
	}
}
