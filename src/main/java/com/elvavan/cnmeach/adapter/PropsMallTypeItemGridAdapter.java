/*
 * Lays out props four to a row, each row being a NewPropItem view that takes up to four Props.
 * getCount turns the list size into a row count and pads it to at least five rows. getView picks a
 * row's four props from its index and passes null for any slot past the end of the list.
 */
package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.view.NewPropItem;

import java.util.ArrayList;

import net.dalrira.Prop;

public class PropsMallTypeItemGridAdapter extends ViewAdapter {
	private BActivity mContext = null;
	private ArrayList<Prop> mProplist = null;
	private NewPropItem.OnPropItemClickListener listener = null;

	public PropsMallTypeItemGridAdapter(BActivity context, ArrayList<Prop> propList,
			NewPropItem.OnPropItemClickListener listener) {
		mContext = context;
		mProplist = propList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mProplist != null && !mProplist.isEmpty()) {
			// The row count is the size divided by four, rounded up: 9 props give (9-1)/4+1 = 3
			// rows, and 8 give 2.
			count = (mProplist.size() - 1) / 4 + 1;
		}
		// Short or empty lists are padded to five rows; with 9 props, rows 3 and 4 get four nulls
		// each.
		if (count < 5) {
			count = 5;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mProplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewPropItem mHolderView = null;
		if (convertView == null) {
			mHolderView = new NewPropItem(mContext, 2);
			mHolderView.setRecycleTag(getRecyleTag());
		} else {
			// The recycled view is the NewPropItem itself, because getView returns it directly
			// instead of using a holder.
			mHolderView = (NewPropItem) convertView;
		}

		Prop p1 = null;
		Prop p2 = null;
		Prop p3 = null;
		Prop p4 = null;

		// Row 2 starts at index 8; with 9 props only p1 gets index 8, and p2 to p4 stay null.
		int baseIndex = position * 4;
		if (mProplist.size() > baseIndex) {
			p1 = mProplist.get(baseIndex);
		}

		if (mProplist.size() > (baseIndex + 1)) {
			p2 = mProplist.get(baseIndex + 1);
		}

		if (mProplist.size() > (baseIndex + 2)) {
			p3 = mProplist.get(baseIndex + 2);
		}

		if (mProplist.size() > (baseIndex + 3)) {
			p4 = mProplist.get(baseIndex + 3);
		}

		mHolderView.setProp(p1, p2, p3, p4);
		mHolderView.setTitle(null);
		// The title is cleared and the shared click listener set again on every bind.
		mHolderView.setOnItemClickListener(listener);
		return mHolderView;
	}

}
