/*
 * Shows one guard offer: the guarded user's avatar, nickname and online state, a base price and a
 * single protect price. Constructors inflate the layout and find the child views, and bind then
 * fills them from a User and a GuardPrice. setOnClickListener is overridden to attach the listener
 * to the protect icon and the price button instead of to this layout.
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

public class ProtectMaleView extends RelativeLayout {
	
	/** 所需价
	 * 
	 */
	private TextView priceLabel;
	
	/**用户头像
	 * 
	 */
	private NetworkedCacheableImageView avatarImage;
	
	/**用户名称
	 * 
	 */
	private TextView nameText;
	
	/**守护按钮
	 * 
	 */
	private ImageView protectIcon;
	
	/**守护价格按钮
	 * 
	 */
	private TextView priceButton;
	
	/**用户状态相关
	 * 
	 */
	private TextView statusText;
	
	private Context context;
	
	private View.OnClickListener clickListener;
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Attaches the listener to the two buttons rather than to the layout, so a tap elsewhere
		// on the card does nothing. Because the children already exist after construction, this
		// can be called at any time afterwards.
		this.clickListener = l;
		bindClickListeners();
	}
	
	public ProtectMaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		initViews();
	}


	public ProtectMaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}


	public ProtectMaleView(Context context) {
		super(context);
		this.context = context;
		
		initViews();
	}
	
	private void initViews(){
		View view = View.inflate(context, R.layout.view_protectmale, this);
		priceLabel = (TextView) view.findViewById(R.id.fastdating_totalPage);
		avatarImage = (NetworkedCacheableImageView) view.findViewById(R.id.white_header);
		nameText = (TextView) view.findViewById(R.id.fastdating_preferenceContent);
		protectIcon = (ImageView) findViewById(R.id.btn_protect);
		priceButton = (TextView) findViewById(R.id.btn_protect_first_price);
		statusText = (TextView) findViewById(R.id.fastdating_detailAge);
	}
	
	private void bindClickListeners(){
		protectIcon.setOnClickListener(clickListener);
		priceButton.setOnClickListener(clickListener);
	}
	
	public void bind(User user, GuardPrice protectFay){
		// Avatar, nickname and online state are those of user, the one to be guarded.
		loadAvatar(user);
		if(user.isOnline())
			statusText.setText(context.getString(R.string.fastdating_status_online));
		else
			statusText.setText(context.getString(R.string.fastdating_status_outline));
		// The base gold is joined directly to the coin label; for example, a base gold of 50 shows
		// "50" followed by that label.
		priceLabel.setText(protectFay.getBasegold() + context.getString(R.string.meach_coin));
		nameText.setText(user.getNick());
		// The price button shows gold, not base gold, formatted into the protect-price string.
		priceButton.setText(context.getString(R.string.guardfay_pay_state_protect_price, protectFay.getGold()));
	}
	
	private void loadAvatar(User user){
		// The user's avatar value is turned into a full image URL by App.getImageUrl before
		// loading.
		String url = App.getImageUrl(user.getAvatar());
		avatarImage.loadImage(url, false, 100.0F, null);
	}

}
