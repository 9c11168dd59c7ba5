/*
 * Backs a checkbox list of interests. Each row shows the interest's name and a CheckBox whose
 * state comes from the Interest stored in isSelected under the same position. The constructor runs
 * initData, which fills isSelected position by position from the list, so the map and the list
 * hold the same objects. Callers reach the map through getIsSelected and can swap it with
 * setIsSelected.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.Interest;
import net.dalrira.MyInterestViewHolder;

public class MyInterestAadapter extends BaseAdapter {

	
	private ArrayList<Interest> mInterestlist = new ArrayList<Interest>();
	
	/**
	 * Maps position to Interest. Its values are the list's own objects, so a checked change on one
	 * shows through either.
	 */
	private HashMap<Integer, Interest> isSelected = new HashMap<Integer, Interest>();
	
	private Handler mHandler =null;
	
	private Context mContext =null;
	
	private int FROM_WHERE = -1;
	
	public MyInterestAadapter(ArrayList<Interest> list,Handler handler,int FROM_WHERE,Context context) {
		this.mInterestlist = list;
		this.mHandler = handler;
		this.mContext = context;
		this.FROM_WHERE = FROM_WHERE;
		initData();
	}
	
	//初始化数据
	private void initData(){
		
		// Clearing first means a repeat call leaves only entries for the current list.
		getIsSelected().clear();
		for( int i = 0; i < mInterestlist.size(); i++){

			getIsSelected().put(i, mInterestlist.get(i));
		}
	}
	
	public int getCount() {
		return mInterestlist.size();
	}

	public Object getItem(int position) {
		return mInterestlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyInterestViewHolder vHolder ;
		if (convertView == null) {
			vHolder = new MyInterestViewHolder();
			convertView =  App.layoutinflater.inflate(R.layout.myinterest_list_item, null);
			vHolder.interest_name = (TextView) convertView.findViewById(R.id.interest_name);
			vHolder.interest_state = (CheckBox) convertView.findViewById(R.id.interest_state);
			convertView.setTag(vHolder);
		} else {
			vHolder = (MyInterestViewHolder) convertView.getTag();
		}
		
		Interest mInterest = (Interest) getItem(position);
		
		if(mInterest != null ){
			if(mInterest.getInterest_name() != null ){
				
				vHolder.interest_name.setText(mInterest.getInterest_name());
			}else{
				
				// A recycled row would otherwise keep the previous interest's name.
				vHolder.interest_name.setText("");
			}
			
			
			// The checked state is read from isSelected rather than the list, so the map needs an
			// entry for each position. initData only covers the items present when it runs.
			vHolder.interest_state.setChecked(getIsSelected().get(position).isChecked());
		}
		return convertView;
	}
	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	
	public ArrayList<Interest> getInterestList() {
		return mInterestlist;
	}

	
	
	public HashMap<Integer, Interest> getIsSelected() {
		return isSelected;
	}

	/**
	 * After a swap, getView reads checked states from the new map.
	 */
	public void setIsSelected(HashMap<Integer, Interest> isSelected) {
		this.isSelected = isSelected;
	}

	
}
