/*
 * Shows a gift category in a list. bind first resets the name, colour and image. Then, for a
 * non-null category, it shows the name and either loads the icon from a URL built from the file id
 * or shows the default category image.
 */
package com.elvavan.cnmeach.newpack.view.gift;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.GiftCategory;
import com.elvavan.xiaolianai.R;

/**
 * A list item showing a gift category's name and icon.
 */
public class GiftCategoryItem extends LinearLayout {

	private BActivity activity;
	private NetworkedCacheableImageView imageView; 
	private String label = "";
	private TextView nameView;

	public LayoutInflater inflater;
	
	/**
	 * Applied in reset through Color.parseColor, which expects the #rrggbb form.
	 */
	private final String normalColor = "#ffffff";
	private final String selectedColor = "#ffffff";

	public GiftCategoryItem(BActivity activity) {
		super(activity);
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gift_category_item, this);
		initViews();
	}
	
	private void initViews() {
		nameView = (TextView) findViewById(R.id.name_view);
		imageView = (NetworkedCacheableImageView)findViewById(R.id.image_view_2);
	}
	
	public void reset() {
		nameView.setText("");
		nameView.setTextColor(Color.parseColor(normalColor));
		imageView.setImageBitmap(null);
	}

	public void bind(GiftCategory giftCategory) {
		reset();
		// A null category leaves the item blank, as reset left it.
		if (giftCategory != null) {
			nameView.setText(giftCategory.getName());
			
			imageView.setImageBitmap(null);
			
			// Without a file id no URL can be built, so the bundled default drawable is shown.
			if(giftCategory.getFileid() != null) {
				String url = App.toImageUrl(giftCategory.getFileid());
				imageView.loadImage(url, false,0,"GiftCategoryActivity",false,false,true);
			}else {
				imageView.setImageResource(R.drawable.gift_category_default_image);
			}
		}
	}
}
