/*
 * Shows a guard offer with three price tiers, each of which can be tapped. Constructors inflate
 * the layout and find the child views, and bind fills them from a User and a GuardPrice. A
 * listener set with setOnClickListener goes to the protect icon and all three tier texts instead
 * of to the layout.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.GuardPrice;
import net.dalrira.User;

public class ProtectView extends RelativeLayout {

	/** 所需守护价
	 * 
	 */
	private TextView priceLabel;
	
	/** 头像
	 * 
	 */
	private NetworkedCacheableImageView avatarImage;
	
	/** 名称
	 * 
	 */
	private TextView nameText;
	
	/** 守护
	 * 
	 */
	private ImageView protectIcon;
	
	/** 第一档价格
	 * 
	 */
	private TextView firstPriceText;
	
	/** 第二档价格
	 * 
	 */
	private TextView secondPriceText;
	
	/** 第三档价格
	 * 
	 */
	private TextView thirdPriceText;
	
	/** 用户状态相关
	 * 
	 */
	private TextView statusText;
	
	private Context context;
	
	private View.OnClickListener clickListener;
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Attaches the listener to the icon and the three tier texts, not to this layout; the
		// handler can tell them apart by view id.
		this.clickListener = l;
		bindClickListeners();
	}
	
	public ProtectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		initViews();
	}


	public ProtectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}


	public ProtectView(Context context) {
		super(context);
		this.context = context;
		
		initViews();
	}
	
	private void initViews(){
		View view = View.inflate(context, R.layout.view_protect, this);
		priceLabel = (TextView) view.findViewById(R.id.fastdating_totalPage);
		avatarImage = (NetworkedCacheableImageView) view.findViewById(R.id.white_header);
		nameText = (TextView) view.findViewById(R.id.fastdating_preferenceContent);
		protectIcon = (ImageView) findViewById(R.id.btn_protect);
		firstPriceText = (TextView) findViewById(R.id.btn_protect_first_price);
		secondPriceText = (TextView) findViewById(R.id.btn_protect_scond_price);
		thirdPriceText = (TextView) findViewById(R.id.btn_protect_third_price);
		statusText = (TextView) findViewById(R.id.fastdating_detailAge);
	}
	
	private void bindClickListeners(){
		protectIcon.setOnClickListener(clickListener);
		firstPriceText.setOnClickListener(clickListener);
		secondPriceText.setOnClickListener(clickListener);
		thirdPriceText.setOnClickListener(clickListener);
	}
	
	public void bind(User user,GuardPrice protectFay){
		loadAvatar(user);
		if(user.isOnline())
			statusText.setText(context.getString(R.string.fastdating_status_online));
		else
			statusText.setText(context.getString(R.string.fastdating_status_outline));
		// The base gold is joined directly to the coin label.
		priceLabel.setText(protectFay.getBasegold() + context.getString(R.string.meach_coin));
		nameText.setText(user.getNick());
		// The first tier is base plus gold, the second is base times times1, and the third is base
		// times times2. For example, base 100, gold 20, times1 2 and times2 5 give tiers of 120,
		// 200 and 500.
		firstPriceText.setText(context.getString(R.string.guard_record_first_price, (protectFay.getBasegold() + protectFay.getGold())));
		secondPriceText.setText(context.getString(R.string.guard_record_second_price, (protectFay.getBasegold() * protectFay.getTimes1())));
		thirdPriceText.setText(context.getString(R.string.guard_record_third_price, (protectFay.getBasegold() * protectFay.getTimes2())));
	}
	
	private void loadAvatar(User user){
		// The avatar value is turned into a full image URL by App.getImageUrl before loading.
		String url = App.getImageUrl(user.getAvatar());
		avatarImage.loadImage(url, false, 100.0F, null);
	}

}
