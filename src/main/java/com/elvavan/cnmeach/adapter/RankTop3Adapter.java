/*
 * Builds the rows of a ranking summary list, where each row shows one board's title, a background
 * and up to three user avatars. The caller supplies a list of maps, and the row position alone
 * decides which board is drawn and which map key is read: 0 reads "nvshen", 1 "fuhao", 2 "shouhu"
 * and 3 "meili". Rows are recycled through a ViewHolder kept in the view's tag, so anything a row
 * shows has to be set again on each getView call.
 */
package com.elvavan.cnmeach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalrira.RankingUser;

public class RankTop3Adapter extends NewViewAdapter {

	private BaseActivity ctx;
	private String TAG=RankTop3Adapter.class.getSimpleName();
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shares that
	 * list instead of holding its own.
	 */
	private List<Map<String, Object>> lists=new ArrayList<Map<String,Object>>();
	private LayoutInflater layoutinflater;
	
	public RankTop3Adapter(BaseActivity ctx,List<Map<String,Object>> lists){
		this.ctx=ctx;
		this.lists=lists;
		layoutinflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount(){
		// getCount and getRealCount both report the map count, so a position past 3 only occurs if
		// the caller passes more than four maps.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates rank_top3_item and looks up its five child views once. Later calls
		// get them back from the tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView=layoutinflater.inflate(R.layout.rank_top3_item, null);

			holder.iv_avatar1=(CircleImageView) convertView.findViewById(R.id.iv_avatar1);
			holder.iv_avatar2=(CircleImageView) convertView.findViewById(R.id.iv_avatar2);
			holder.iv_avatar3=(CircleImageView) convertView.findViewById(R.id.iv_avatar3);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.ll_main= (LinearLayout) convertView.findViewById(R.id.ll_main);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All three avatars go back to the placeholder first, because a recycled row may still
		// show another board's users. A board with only two users, for example, leaves the third
		// slot on the placeholder.
		holder.iv_avatar1.setImageResource(R.drawable.yuanliangwo);
		holder.iv_avatar2.setImageResource(R.drawable.yuanliangwo);
		holder.iv_avatar3.setImageResource(R.drawable.yuanliangwo);
		
		// Each case reads lists.get(position), so the caller's list must keep the boards in this
		// fixed order. Positions from 4 up only get the placeholders; their title and background
		// stay as the view already had them.
		switch (position) {
		case 0:
				holder.ll_main.setBackgroundResource(R.drawable.ranking_01);
				holder.tv_title.setText(ctx.getString(R.string.string_beauty_rank_list));
				// An empty map skips all avatar loading and leaves the three placeholders in
				// place.
				Map<String, Object>map0=lists.get(0);
				if(!map0.isEmpty()){
					// The value under the key must be a List of RankingUser. A missing key gives
					// null, which the size checks below treat like an empty list.
					@SuppressWarnings("unchecked")
					List<RankingUser> nvshenUser=(List<RankingUser>)map0.get("nvshen");
					// Each slot loads only when the list is long enough, so a list of 2 fills
					// avatars 1 and 2. The URL is the ImageDirUtil download prefix with the avatar
					// value appended as is, without the App.getBareFileId step used in the
					// gift-detail list.
					if(nvshenUser!=null&&nvshenUser.size()>0)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + nvshenUser.get(0).getAvatar(),
							holder.iv_avatar1, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					
					if(nvshenUser!=null&&nvshenUser.size()>1)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + nvshenUser.get(1).getAvatar(),
							holder.iv_avatar2, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					
					if(nvshenUser!=null&&nvshenUser.size()>2)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + nvshenUser.get(2).getAvatar(),
							holder.iv_avatar3, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
				}
				
			break;
		case 1:	
				// Rows 1 and 3 use ranking_02 and rows 0 and 2 use ranking_01, so backgrounds
				// alternate down the list.
				holder.ll_main.setBackgroundResource(R.drawable.ranking_02);
				holder.tv_title.setText(ctx.getString(R.string.string_wealth_rank_list));
				Map<String, Object>map1=lists.get(1);
				if(!map1.isEmpty()){
					@SuppressWarnings("unchecked")
					List<RankingUser> fuhaoUser=(List<RankingUser>)map1.get("fuhao");
					if(fuhaoUser!=null&&fuhaoUser.size()>0)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fuhaoUser.get(0).getAvatar(),
							holder.iv_avatar1, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					if(fuhaoUser!=null&&fuhaoUser.size()>1)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fuhaoUser.get(1).getAvatar(),
							holder.iv_avatar2, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					if(fuhaoUser!=null&&fuhaoUser.size()>2)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fuhaoUser.get(2).getAvatar(),
							holder.iv_avatar3, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
				}
				
			break;
		case 2:
				holder.ll_main.setBackgroundResource(R.drawable.ranking_01);
				holder.tv_title.setText(ctx.getString(R.string.string_social_status_rank_list));
				// This board reads the "shouhu" key and, unlike the other three, logs each user
				// whose avatar it loads through ALLog.e.
				Map<String, Object>map4=lists.get(2);
				if(!map4.isEmpty()){
					@SuppressWarnings("unchecked")
					List<RankingUser> shenjiaUser=(List<RankingUser>)map4.get("shouhu");
					if(shenjiaUser!=null&&shenjiaUser.size()>0){
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + shenjiaUser.get(0).getAvatar(),
							holder.iv_avatar1, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					ALLog.e("0"+shenjiaUser.get(0).toString());
					}
					if(shenjiaUser!=null&&shenjiaUser.size()>1){
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + shenjiaUser.get(1).getAvatar(),
							holder.iv_avatar2, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					ALLog.e("1"+shenjiaUser.get(1).toString());
					}
					if(shenjiaUser!=null&&shenjiaUser.size()>2){
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + shenjiaUser.get(2).getAvatar(),
							holder.iv_avatar3, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					ALLog.e("2"+shenjiaUser.get(2).toString());
					}
				}
				
			break;
		case 3:
				holder.ll_main.setBackgroundResource(R.drawable.ranking_02);
				holder.tv_title.setText(ctx.getString(R.string.string_popular_rank_list));
				Map<String, Object>map2=lists.get(3);
				if(!map2.isEmpty()){
					@SuppressWarnings("unchecked")
					List<RankingUser> meiliUser=(List<RankingUser>)map2.get("meili");
					if(meiliUser!=null&&meiliUser.size()>0)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + meiliUser.get(0).getAvatar(),
							holder.iv_avatar1, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					
					if(meiliUser!=null&&meiliUser.size()>1)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + meiliUser.get(1).getAvatar(),
							holder.iv_avatar2, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
					
					if(meiliUser!=null&&meiliUser.size()>2)
					ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + meiliUser.get(2).getAvatar(),
							holder.iv_avatar3, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
				}
				
			break;

		default:
			break;
		}
		
		return convertView;
	}

	@Override
	public int getRealCount() {
		return lists.size();
	}
	
	class ViewHolder {
		
		public CircleImageView iv_avatar1;
		public CircleImageView iv_avatar2;
		public CircleImageView iv_avatar3;
		public TextView tv_title;
		public LinearLayout ll_main;
	}
}
