/*
 * Lists received gifts with their point values, grouped under day headers. The constructor and
 * every notifyDataSetChanged first run dateSort, which gives a display date text to each gift
 * whose receive day differs from the gift before it. getView shows the date row only for gifts
 * that carry that text. gettime turns a date into a today, yesterday or day-before-yesterday
 * label, or a yyyy/MM/dd string.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.dalrira.Gifts;

public class MyPointsListAdapter extends BaseAdapter {
	
	private ArrayList<Gifts> gList = new ArrayList<Gifts>();
			
	private Context mContext = null;
	
	private class Viewholder{
		
		private TextView recieve_giftname;
		private TextView deserve_points;
		private TextView recieve_gift_date;
		private RelativeLayout date_layout;
	}
	
	
	public MyPointsListAdapter(ArrayList<Gifts> dlist,Context context) {
		
		this.gList =dlist;
		this.mContext = context;
		dateSort(gList);
	}
	
	public int getCount() {
		return gList.size();
	}

	public Object getItem(int position) {
		return gList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder mViewholder ;
		if (convertView == null)
		{
			convertView = App.layoutinflater.inflate(R.layout.my_points_list_item, null);
			mViewholder  = new Viewholder();
			mViewholder.recieve_giftname =  (TextView)convertView.findViewById(R.id.recieve_giftname);
			mViewholder.deserve_points =  (TextView)convertView.findViewById(R.id.deserve_points);
			mViewholder.recieve_gift_date = (TextView)convertView.findViewById(R.id.recieve_gift_date);
			mViewholder.date_layout = (RelativeLayout)convertView.findViewById(R.id.date_layout);
			
			convertView.setTag(mViewholder);
		}else {
			mViewholder = (Viewholder) convertView.getTag();
		}
		
		Gifts mdGifts = gList.get(position);
		
		if( mdGifts != null){
			
			mViewholder.recieve_giftname.setText(mdGifts.getDesc());
			// The point count is followed by a suffix from a string resource.
			mViewholder.deserve_points.setText(mdGifts.getPoints()+App.ctx.getResources().getString(R.string.string_dialog_gift_msg9));
		}
		
		// Header visibility follows whatever text dateSort left on the gift; dateSort sets texts
		// but never clears them.
		if(mdGifts.getDisplayDateText()!= null){
			mViewholder.recieve_gift_date.setText(mdGifts.getDisplayDateText());
			
			mViewholder.date_layout.setVisibility(View.VISIBLE);
		}else{
			mViewholder.date_layout.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		
		// Runs again so that newly added gifts get headers before the list redraws.
		dateSort(gList);
		
		super.notifyDataSetChanged();
	}
	
	
	// only the first gift of each day gets a date header text
	private void dateSort(ArrayList<Gifts> list){
		Gifts lastGifts = null;
		Date lastDate = null;
		for(Gifts gift : list){
			// The receive time is in seconds; multiplying by 1000L keeps the product in long, e.g.
			// 86,400 s becomes 86,400,000 ms.
			Date date=new Date(gift.getRecieveTime() * 1000L);
			
			// The first gift always gets a header.
			if(lastGifts == null){
				
				gift.setDisplayDateText(gettime(date));
			}else{
			
				if(!StringUtil.sameDayCompare(date, lastDate))
				{
					gift.setDisplayDateText(gettime(date));
				}
			}
			lastGifts = gift;
			lastDate = date;
			
		}
	}
	
	/**
	 * Both dates are formatted as yyyy/MM/dd and parsed back, which cuts them to local midnight.
	 * Their difference is then counted in whole days: a gift from two days before now gives c = 2
	 * and the beforeyesterday label. A future date gives a negative c and the plain date. If
	 * parsing fails, the empty string is returned.
	 */
	private String gettime(Date olddate){
		
		String tody = mContext.getString(R.string.today);
		String yesterday = mContext.getString(R.string.yesterday);
		String moreyesterday = mContext.getString(R.string.beforeyesterday);
		String nowtime = "";
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat displayFormat=new SimpleDateFormat("yyyy/MM/dd");
		
		Date nowdate = new Date(System.currentTimeMillis());
		
		String nowstring = dayFormat.format(nowdate);
		String oldstring = dayFormat.format(olddate);
		try {
			nowdate = dayFormat.parse(nowstring);
			olddate = dayFormat.parse(oldstring);
			long nowtimes = nowdate.getTime();
			long oldtimes = olddate.getTime();
			// Divides by 86,400,000, the milliseconds in a day.
			long c = (nowtimes - oldtimes) / (1000 * 60 * 60 * 24);
			Locale locale=Locale.getDefault();
			// English locales skip the relative labels and always get the yyyy/MM/dd form.
			if(locale.getLanguage().equals("en")){
				nowtime=displayFormat.format(olddate);
				return nowtime;
			}
			if (c == 0) {
				nowtime = tody + nowtime;
			} else if (c == 1) {
				nowtime = yesterday + nowtime;
			} else if (c == 2) {
				nowtime = moreyesterday + nowtime;
			} else {
				nowtime = displayFormat.format(olddate);
			}
			
			
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return nowtime;
	}
	
}
