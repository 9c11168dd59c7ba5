/*
 * Plain data for one list row. A row is either an ordinary one with a drawable, title, subtitle,
 * colors, count badge and mini title, or a segment given by a layout id or a ready View. It only
 * stores values, and each getter returns what a constructor or setter stored. The int fields for
 * drawable, colors and the badge drawable start at -1, so -1 is what a getter returns for a value
 * never supplied.
 */
package com.caltenor.view.tableview;

import android.view.View;

public class BasicItem implements IListItem {
	private String mTitle;
	private String mSubtitle;
	private int mDrawable = -1;
	private int mColor = -1;
	/**
	 * The badge is stored as a String, so any text can be kept as given, with no numeric limit.
	 */
	private String CountNum;
	/**
	 * Rows are clickable unless a constructor or setClickable turns this off.
	 */
	private boolean mClickable = true;
	private int segmentLayoutId = -1;
	private View segmentView;
	private boolean isSegeMentView;
	private int mItemCountColor = -1;
	private int itemCountDrawable = -1;
	private String miniTitle;
	private int miniTtileColor=-1;

	public BasicItem(int _drawable, String _title, String _subtitle) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	public BasicItem(int _drawable, String _title, String _subtitle, int _color) {
		mDrawable = _drawable;
		mTitle = _title;
		mSubtitle = _subtitle;
		mColor = _color;
	}
	/**
	 * A layout-id segment is marked as a segment and made non-clickable. The View-based segment
	 * constructor leaves clickable at its default of true.
	 */
	public BasicItem(int segmentLayoutId) {
		super();
		this.segmentLayoutId = segmentLayoutId;
		this.isSegeMentView=true;
		this.mClickable=false;
	}
	public BasicItem(String _title) {
		mTitle = _title;
	}

	public BasicItem(String _title, String _subtitle) {
		mTitle = _title;
		mSubtitle = _subtitle;
	}

	public BasicItem(String _title, String _subtitle, boolean _clickable) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mClickable = _clickable;
	}

	public BasicItem(String _title, String _subtitle, int _color) {
		mTitle = _title;
		mSubtitle = _subtitle;
		mColor = _color;
	}

	/**
	 * This constructor marks the row as a segment but keeps it clickable, unlike the layout-id
	 * constructor.
	 */
	public BasicItem(View segmentView) {
		this.segmentView = segmentView;
		this.isSegeMentView=true;
	}

	public int getDrawable() {
		return mDrawable;
	}

	public void setDrawable(int drawable) {
		mDrawable = drawable;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setSubtitle(String summary) {
		mSubtitle = summary;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int mColor) {
		this.mColor = mColor;
	}

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public int getSegmentLayoutId() {
		return segmentLayoutId;
	}

	public void setSegmentLayoutId(int segmentLayoutId) {
		this.segmentLayoutId = segmentLayoutId;
	}

	public View getSegmentView() {
		return segmentView;
	}

	public void setSegmentView(View segmentView) {
		this.segmentView = segmentView;
	}

	public boolean isSegeMentView() {
		return isSegeMentView;
	}

	public void setSegeMentView(boolean isSegeMentView) {
		this.isSegeMentView = isSegeMentView;
	}

	public void setCountNum(String countNum) {
		CountNum = countNum;
	}

	public String getCountNum() {
		return CountNum;
	}

	public void setItemCountColor(int mItemCountColor) {
		this.mItemCountColor = mItemCountColor;
	}

	public int getItemCountColor() {
		return mItemCountColor;
	}

	public int getItemCountDrawable() {
		return itemCountDrawable;
	}

	public void setItemCountDrawable(int itemCountDrawable) {
		this.itemCountDrawable = itemCountDrawable;
	}

	public String getMiniTitle() {
		return miniTitle;
	}

	public void setMiniTitle(String miniTitle) {
		this.miniTitle = miniTitle;
	}

	public int getMiniTtileColor() {
		return miniTtileColor;
	}

	public void setMiniTtileColor(int miniTtileColor) {
		this.miniTtileColor = miniTtileColor;
	}

}
