/*
 * A title bar with a back button and two tabs whose selection indexes are 0 for the left tab and 2
 * for the right. selectTab swaps the backgrounds and text colors of the two tabs and records the
 * current index. A tap on a tab calls selectTab and notifies tabChangeListener only when the
 * tapped tab was not already selected, while a direct call to selectTab never notifies it.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.util.alutils.color.ALColorUtils;

public class TaskTitleBar extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Public so the owner can attach its own handler; this class sets no listener on it.
	 */
	public ImageButton backButton;
	public TextView leftTab, rightTab;
	private View leftTabView, rightTabView;

	/**
	 * Tab切换变化监听器
	 */
	public RadioTitleTabChangeListener tabChangeListener;

	/**
	 * Starts at 0, so the left tab counts as selected even before selectTab is first called.
	 */
	private int currentTab = 0;

	public TaskTitleBar(Context context) {
		super(context);
		init(context);
	}

	public TaskTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.titlebar_layout, this);

		backButton = (ImageButton) findViewById(R.id.titleBack);
		leftTab = (TextView) findViewById(R.id.titleLeft);
		rightTab = (TextView) findViewById(R.id.titleRight);
		leftTabView = findViewById(R.id.left_tab);
		rightTabView = findViewById(R.id.right_tab);
		leftTabView.setOnClickListener(this);
		rightTabView.setOnClickListener(this);

	}

	public void setTabChangeListener(RadioTitleTabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	/**
	 * 设置左右Tab标题
	 */
	public void setTabTitles(String left, String right) {
		leftTab.setText(left);
		rightTab.setText(right);
	}

	/**
	 * 选择Tab
	 */
	public void selectTab(int index) {
		// Only 0 and 2 are handled; any other index, 1 included, changes neither the look nor
		// currentTab.
		switch (index) {
		case 0:
			currentTab = 0;
			leftTabView.setBackgroundResource(R.drawable.left_titlebar_selected);
			leftTab.setTextColor(ALColorUtils.getColor(context, R.color.chat_time_title));
			rightTab.setTextColor(ALColorUtils.getColor(context, R.color.balance_blue));
			rightTabView.setBackgroundResource(R.drawable.titlebar_right_no_selected);
			break;
		default:
			break;
		case 2:
			currentTab = 2;
			rightTab.setTextColor(ALColorUtils.getColor(context, R.color.chat_time_title));
			leftTab.setTextColor(ALColorUtils.getColor(context, R.color.balance_blue));
			rightTabView.setBackgroundResource(R.drawable.titlebar_right_selected);
			leftTabView.setBackgroundResource(R.drawable.left_titlebar_no_selected);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tab:
			// Tapping the tab that is already selected does nothing, so the listener fires only on
			// a real change.
			if (currentTab != 0) {
				currentTab = 0;
				selectTab(currentTab);
				if (tabChangeListener != null) {
					tabChangeListener.onTabChanged(0);
				}
			}
			break;
		case R.id.right_tab:
			if (currentTab != 2) {
				currentTab = 2;
				selectTab(currentTab);
				if (tabChangeListener != null) {
					tabChangeListener.onTabChanged(2);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Radio标题栏切换状态
	 */
	public interface RadioTitleTabChangeListener {
		/**
		 * newIndex is 0 for the left tab and 2 for the right.
		 */
		void onTabChanged(int newIndex);
	}

}
