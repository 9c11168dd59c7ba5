/*
 * Draws a page indicator for a MyGiftScrollLayout, rebuilding its children on every screen change.
 * Screens are shown in groups of PAGENUM dots, with a left arrow when earlier groups exist and a
 * right arrow when later ones do.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.xiaolianai.R;

public class PageControlView extends LinearLayout {

	private int count;
	private int PAGENUM = 8;
	private Context context;

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The screen count is read once here, so screens added later are not counted until this is
	 * called again.
	 */
	public void bindScrollViewGroup(MyGiftScrollLayout scrollViewGroup) {
		this.count = scrollViewGroup.getChildCount();
		generatePageControl(scrollViewGroup.getCurrentScreenIndex());
		scrollViewGroup.setOnScreenChangeListener(new MyGiftScrollLayout.OnScreenChangeListener() {

			@Override
			public void onScreenChange(int currentIndex) {
				generatePageControl(currentIndex);
			}
		});
	}
	/**
	 * Applies on the next rebuild; the dots already shown are not redrawn.
	 */
	public void setPageNum(int pageNum){
		this.PAGENUM=pageNum;
	}

	private void init(Context context) {
		this.context = context;
	}

	/**
	 * With one screen or none the view is left empty. Example with PAGENUM 8, count 20,
	 * currentIndex 9: pageNO is 10, the group starts at 10/8*8 = 8, so a left arrow, dots for
	 * pages 9 to 16 with page 10 lit, and a right arrow (20 > 16) are added.
	 */
	private void generatePageControl(int currentIndex) {
		removeAllViews();
		
		int pageNO = currentIndex + 1;
		int count = this.count;
		if (count > 1) {
			// 产生指示View
			int viewNumber = pageNO % PAGENUM == 0 ? pageNO / PAGENUM - 1 : pageNO / PAGENUM;
			viewNumber *= PAGENUM;
			if (viewNumber < 0) {
				viewNumber = 0;
			}

			// 是否需要添加向前的箭头
			if (pageNO > PAGENUM) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.zuo);
				addView(imageView);
			}

			// 添加当前组的页码指示点
			for (int i = 0; i < PAGENUM; i++) {
				if (viewNumber + i + 1 <= count && count >= 2) {
					ImageView imageView = new ImageView(context);
					imageView.setPadding(5, 5, 5, 5);
					if (viewNumber + i + 1 == pageNO) {
						imageView.setImageResource(R.drawable.appointment_expression_point_on);
					} else {
						imageView.setImageResource(R.drawable.appointment_expression_point_off);
					}
					addView(imageView);
				} else {
					break;
				}
			}

			// 是否需要添加向后的箭头
			if (count > viewNumber + PAGENUM) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.you);
				addView(imageView);
			}
		}
	}

}
