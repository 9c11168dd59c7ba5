/*
 * Lists Job entries, one text row each showing the job's name. Views are recycled through a holder
 * kept in the view's tag, and the caller's list is read directly for the count and the rows.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Job;

public class EditProfessionAdapter extends BaseAdapter {
	private Context mContext = null;

	/**
	 * Replaced by the constructor's list, so the initial empty list is never read.
	 */
	private ArrayList<Job> list = new ArrayList<Job>();

	public EditProfessionAdapter(ArrayList<Job> drlist, Context mContext) {
		this.list = drlist;
		this.mContext = mContext;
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
		Viewholder mViewholder;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(
					R.layout.edit_profession_item, null);
			mViewholder = new Viewholder();
			mViewholder.profession_text = (TextView) convertView
					.findViewById(R.id.profession_text);
			convertView.setTag(mViewholder);
		} else {
			mViewholder = (Viewholder) convertView.getTag();
		}
		Job job = null;
		// The size guard leaves job null for an empty list, and a null job leaves the recycled
		// text unchanged.
		if (list.size() > 0) {
			job = list.get(position);
		}
		if (job != null) {
			mViewholder.profession_text.setText(job.getname());
		}

		return convertView;
	}

	private class Viewholder {
		private TextView profession_text;
	}
}
