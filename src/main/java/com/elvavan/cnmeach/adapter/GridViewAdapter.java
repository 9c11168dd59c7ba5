/*
 * Fills a grid of lover gifts from a list of PropertyResult items, one selectable cell per item.
 * getView reuses cells through a ViewHolder stored in the view tag, shows the name, love money and
 * icon, and marks the cell whose position equals index. A click on a cell's gift area goes to the
 * MyOnClick callback with the item and its position. The caller sets the new selection through
 * setindex.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.love.LoverGiftResp;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GridViewAdapter extends ViewAdapter {

	private List<LoverGiftResp.PropertyResult> mPropertyResult;
	private Context mContext;
	/**
	 * Holds the selected position; at 0, the first cell is marked until setindex changes it.
	 */
	private int index = 0;
	private MyOnClick mMyOnClick;
	
	public GridViewAdapter(Context mContext, List<LoverGiftResp.PropertyResult> mPropertyResult,MyOnClick onClick) {
		this.mContext=mContext;
		this.mPropertyResult=mPropertyResult;
		mMyOnClick=onClick;
	}

	@Override
	public int getCount() {
		
		return mPropertyResult.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mPropertyResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Only stores the value, so the check mark moves when getView next runs for each cell.
	 */
	public void setindex(int index) {
		this.index = index;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder viewHolder;
		
		// On a cell's first use, the child views are looked up once and kept in the tag so later
		// binds can reuse them.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.activity_lover_item, null);
			viewHolder=new ViewHolder();
			viewHolder.imgPhoto=(ImageView) convertView.findViewById(R.id.tv_love_item_photo);
			viewHolder.tvName=(TextView) convertView.findViewById(R.id.tv_love_item_name);
			viewHolder.tvMoney=(TextView) convertView.findViewById(R.id.tv_love_item_money);
			viewHolder.imgChoose=(ImageView) convertView.findViewById(R.id.iv_gift_choose);
			viewHolder.llGift=(LinearLayout) convertView.findViewById(R.id.ll_gift_item);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		LoverGiftResp.PropertyResult gift = (LoverGiftResp.PropertyResult) getItem(position);
		if(gift!=null){
			// A null name or love money shows a dash placeholder instead of the value.
			viewHolder.tvName.setText(gift.name==null?"——":gift.name);
			viewHolder.tvMoney.setText(gift.loveMoney==null?"——":gift.loveMoney);
			
			// When there is no icon, no image load starts and the image view is left as it is.
			if(gift.icon!=null){
				final String url=ImageDirUtil.getPicUrl(FileType.PROPS)+gift.icon;
				
			 ImageUtil.loadImage(mContext,url,viewHolder.imgPhoto,ILType.IMAGE_TYPE_GIFT,DiskCacheStrategy.RESULT);
				
			}
			
			if(index==position){
				viewHolder.imgChoose.setVisibility(View.VISIBLE);
			}else{
				viewHolder.imgChoose.setVisibility(View.INVISIBLE);
			}
			
			// A new listener is set on every bind. It captures the final position and reads the
			// item from the list when the click happens, and nothing is called if no callback was
			// given.
			viewHolder.llGift.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mMyOnClick!=null){
						mMyOnClick.onClick(v, mPropertyResult.get(position),position);
					}
					
				}
			});

		}
		
		
		
		
		return convertView;
	}
	
	private static class ViewHolder{
		
		private ImageView imgPhoto;
		private TextView tvName;
		private TextView tvMoney;
		private ImageView imgChoose;
		private LinearLayout llGift;
	}
	
	public interface MyOnClick{
		void onClick(View v,LoverGiftResp.PropertyResult gift,int position);
	}
	
}
