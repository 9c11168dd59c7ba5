/*
 * A FrameLayout that inflates a member list item into itself and exposes its child views as public
 * fields, so callers can fill them in directly. Which layout is used, and which fields get bound,
 * depends on the constructor.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.xiaolianai.R;

public class ALMemberofFameItem extends FrameLayout {
	public NetworkedCacheableImageView icon;
	public TextView nick,id;
	public ImageView crown;
	public ImageView king;
	public ImageView question;
	public TextView new_stat_number;

	/**
	 * Uses the regular item layout; question and new_stat_number are not looked up and stay null.
	 */
	public ALMemberofFameItem(Context context) {
		super(context);
		App.layoutinflater.inflate(R.layout.member_of_fame_item, this);
		icon = (NetworkedCacheableImageView) findViewById(cn.sh.R.id.icon);
		nick = (TextView) findViewById(R.id.nick);
		id = (TextView) findViewById(R.id.id);
		crown = (ImageView) findViewById(R.id.crown);
		king = (ImageView) findViewById(R.id.king);

	}
	
	/**
	 * big selects the large layout and leaves question null. Otherwise the regular layout is used,
	 * and its question image is set to the asking drawable, which needs a question view in that
	 * layout. Both paths then bind the same remaining fields.
	 */
	public ALMemberofFameItem(Context context,boolean big) {
		super(context); 
		if(big){
			App.layoutinflater.inflate(R.layout.member_of_fame_item_large, this);
		}else{
			  
			App.layoutinflater.inflate(R.layout.member_of_fame_item, this);
			question=(ImageView) findViewById(R.id.question);
			question.setImageResource(R.drawable.asking);
		}
		icon = (NetworkedCacheableImageView) findViewById(cn.sh.R.id.icon);
		nick = (TextView) findViewById(R.id.nick);
		id = (TextView) findViewById(R.id.id);
		king = (ImageView) findViewById(R.id.king);
		new_stat_number=(TextView) findViewById(R.id.new_stat_number);
		crown=(ImageView) findViewById(R.id.crown);
	}
}
