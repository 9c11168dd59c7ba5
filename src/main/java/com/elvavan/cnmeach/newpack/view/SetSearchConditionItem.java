/*
 * Shows a row with a label and a selection marker, inflated from set_search_condition_item. The
 * label is found with an id from cn.sh.R, while the container and marker use the app's own R ids.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class SetSearchConditionItem extends RelativeLayout {
	private Context context;
	private View mContainer;
	private TextView mText;
	private ImageView mSelect;
	public LayoutInflater layoutinflater;

	public SetSearchConditionItem(Context context) {
		super(context);
		this.context = context;
		layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutinflater.inflate(R.layout.set_search_condition_item, this);
		mContainer = findViewById(R.id.layout);
		mText = (TextView) findViewById(cn.sh.R.id.text);
		mSelect = (ImageView) findViewById(R.id.select);
	}
	
	public void setText(String text){
		mText.setText(text);
	}
	
	/**
	 * Only switches the marker to the selected image; nothing here reverts it.
	 */
	public void setSelectedImage(){
		mSelect.setImageResource(R.drawable.registration_invitation_on);
	}
	

}
