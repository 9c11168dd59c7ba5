/*
 * Base for list adapters over an ArrayList that holds the inflater, the list and the Activity,
 * while subclasses supply getView. With change set, getCount reports two more rows than the list
 * has. getItem passes those positions to list.get, so subclasses must handle them.
 */
package com.elvavan.cnmeach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class TalreraAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater;
	protected ArrayList<T> list;
	protected Activity context;
	/**
	 * The size is captured at construction and is not updated when the list changes.
	 */
	protected int listSize;
	protected boolean change;
	public TalreraAdapter(Activity context, ArrayList<T> list,boolean change){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		listSize = list.size();
		this.change = change;
	}
	@Override
	public int getCount() {
		return change? list.size()+2: list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
