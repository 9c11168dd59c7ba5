/*
 * A two-tab title bar that inflates simple_title_bar into itself and lets the user switch between
 * title1 and title2. A click on either tab layout reaches onClick, which updates curTab, restyles
 * both tabs through setCustomTab and notifies mTabChangeListener. setCustomTab colors the tabs
 * with the color ids that setTitleBg stores, so setTitleBg should run before the first switch. The
 * back button and square button are public fields for callers to wire up.
 */
package com.elvavan.cnmeach.view.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.util.alutils.color.ALColorUtils;
import com.elvavan.xiaolianai.R;

public class SimpleTitleBar extends RelativeLayout implements View.OnClickListener{



	private View layout_title;

	public TextView title1,title2;
	private View title1_layout,title2_layout;
	private Context context;

	/**
	 * Color resource ids that setCustomTab applies to the selected and the unselected tab text;
	 * both stay 0 until setTitleBg stores them.
	 */
	private int titleColor,titleSelectColor;

	public static final int TAB_FIRST = 0;

	public static final int TAB_SECOND = 1;

	/**
	 * Tracks the highlighted tab so that a click on the tab already selected does nothing;
	 * setCustomTab only restyles and leaves this field as it is.
	 */
	private int curTab = TAB_FIRST;

	public ImageButton view_back;




	RelativeLayout rlTitle;
	public ImageButton square_button;

	private LayoutInflater mInflater;



	@Override
	public void onClick(View v) {
		// Only a real change of tab restyles and notifies, so repeated clicks on the selected tab
		// fire no callback.
		switch(v.getId()){
			case R.id.title1_layout:
				if (curTab != TAB_FIRST) {
					curTab = TAB_FIRST;
					setCustomTab(TAB_FIRST);
					if (mTabChangeListener != null) {
						mTabChangeListener.onTabChanged(TAB_FIRST);
					}
				}

				break;
			case R.id.title2_layout:
				if (curTab != TAB_SECOND) {
					curTab = TAB_SECOND;
					setCustomTab(TAB_SECOND);
					if (mTabChangeListener != null) {
						mTabChangeListener.onTabChanged(TAB_SECOND);
					}
				}

				break;
		}
	}

	public void setTabNames(String name1 ,String name2){
		title1.setText(name1);
		title2.setText(name2);
	}





	/**
	 * Index 0 or 1 picks the highlighted tab, which gets titleSelectColor and the rounded white
	 * background, while the other tab gets titleColor and loses its background; any other index
	 * changes nothing.
	 */
	public void setCustomTab(int index) {
		switch (index) {
			case 0:
				title1.setTextColor(ALColorUtils.getColor(context, titleSelectColor));
				title2.setTextColor(ALColorUtils.getColor(context, titleColor));
				title2_layout.setBackground(null);
				title2_layout.setBackgroundResource(0);

				title1_layout.setBackgroundResource(R.drawable.shape_white_corner_30);

				break;
			case 1:
				title2.setTextColor(ALColorUtils.getColor(context,titleSelectColor));
				title1.setTextColor(ALColorUtils.getColor(context,titleColor));

				title1_layout.setBackground(null);
				title2_layout.setBackgroundResource(R.drawable.shape_white_corner_30);

				break;
		}
	}


	private int centerBgRes,selectBgres;

	/**
	 * Sets the bar background and stores both color ids for later tab switches; a color id of 0
	 * skips the immediate recolor, and otherwise title1 takes the selected color and title2 the
	 * normal one.
	 */
	public void setTitleBg(int res,int titleColors,int titleSelectColors){
		rlTitle.setBackgroundResource(res);
		titleColor = titleColors;
		titleSelectColor = titleSelectColors;
		if (titleSelectColors!= 0){
			title1.setTextColor(getResources().getColor(titleSelectColors));
		}
		if (titleColors!=0){
			title2.setTextColor(getResources().getColor(titleColors));
		}
		title1.setTextSize(15);
		title2.setTextSize(15);
	}

	public void setCenterBg(int center,int select){
			centerBgRes = center;
			selectBgres = select;

	}

	public SimpleTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimpleTitleBar(Context context) {
		super(context);
		init(context);
	}




	public interface RadioTitleTabChangeListener {

		/**
		 * When tab is changed (click title1 or title2)
		 * 
		 * @param index
		 *            which tab is selected now
		 */
		public void onTabChanged(int index);
	}

	/**
	 * Receives TAB_FIRST or TAB_SECOND after a user click changes the tab; it may be null, and
	 * onClick checks for that.
	 */
	public RadioTitleTabChangeListener mTabChangeListener;

	/**
	 * Both constructors end here; the layout is inflated into this view, so findViewById finds its
	 * children, and title1 and title2 get fixed starting colors until setTitleBg or setCustomTab
	 * recolors them.
	 */
	private void init(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.simple_title_bar, this);
		view_back = (ImageButton) this.findViewById(R.id.iv_back);


		rlTitle = (RelativeLayout) this.findViewById(R.id.rl_title);
		square_button = (ImageButton) this.findViewById(R.id.square_button);
		title1 = (TextView) this.findViewById(R.id.title1);
		title2 = (TextView) this.findViewById(R.id.title2);
		title1_layout = findViewById(R.id.title1_layout);
		title2_layout = findViewById(R.id.title2_layout);

		title1_layout.setOnClickListener(this);
		title2_layout.setOnClickListener(this);


		layout_title = findViewById(R.id.layout_title);

		title1.setTextColor(ALColorUtils.getColor(context,R.color.common_9191f8));
		title2.setTextColor(ALColorUtils.getColor(context,com.allen.library.R.color.white));

	}

	/**
	 * Passing true makes the back button invisible while it keeps its space in the layout; false
	 * shows it.
	 */
	public void hideLeftButton(boolean isLeft) {
		if (view_back != null) {
			view_back.setVisibility(View.VISIBLE);
			if (isLeft) {
				view_back.setVisibility(View.INVISIBLE);
			}
		}
	}
}
