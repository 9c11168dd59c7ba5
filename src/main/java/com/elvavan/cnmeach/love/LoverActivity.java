/*
 * Screen for sending a lover application to another user, together with a chosen gift and
 * confession text. initData reads the target from one of three intent extras and records which one
 * in isUser. It shows the target's avatar and name and the viewer's balances, then requests the
 * gift list. Results come back through onMessageEvent: the gift response fills a single-row
 * GridView and preselects the first gift, and the apply response broadcasts the gift and closes
 * the screen. The Send button is enabled once text is entered; it compares the selected gift's
 * price with the gold balance and either sends the application or shows an insufficient-funds
 * dialog that leads to MyWallet.
 */
package com.elvavan.cnmeach.love;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.adapter.GridViewAdapter;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ClickFilter;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.User;

public class LoverActivity extends BasicActivity implements View.OnClickListener{

	private GridView gvGaft;
	private ImageView ivLoveBack;
	private AutoBgButton aubtSend;
	private AutoBgButton aubtRecharge;
	private TextView tvCoinNum;
	private TextView tvBeanNum;
	private TextView tvName;
	private CircleImageView civHead;
	/**
	 * Gifts shown in the grid; rebuilt from scratch each time a gift response is handled.
	 */
	private List<LoverGiftResp.PropertyResult> giftDataList;
	private GridViewAdapter giftAdapter;
	private TextView tvTxtMax;
	private TextView tvChooseTex;
	private EditText edToin;
	private String toName;
	/**
	 * Offset added to the typed length in the "n/200" counter; starts at 0.
	 */
	private int firstNum = 0;
	private String myYuanbao;
	/**
	 * Gold balance as a decimal string, defaulting to "0"; compared against giftMoney before
	 * sending.
	 */
	private String myGold;
	private FrameLayout flOut;
	private FrameLayout flIn;
	public DateRecords userChat;
	public static final String USER_INFO = "USER_INFO";
	public static final String MESSAGE_INFO = "MESSAGE_INFO";
	private User mUser;
	private LoverMessageResp.LoversListResult.LoversReqUser mUserMessage;
	/**
	 * Records which extra supplied the target: "1" User, "2" message-list user, "3" chat record.
	 * It selects the jid source when sending and broadcasting.
	 */
	private String isUser;
	/**
	 * Price and id of the selected gift. They are set from the first gift on load and replaced on
	 * each grid tap.
	 */
	private String giftMoney;
	private int giftId;

	@Override
	public void initWork(View view) {
		gvGaft = (GridView) findViewById(R.id.gv_love_gaft);
		ivLoveBack = (ImageView) findViewById(R.id.iv_love_in_back);
		aubtSend = (AutoBgButton) findViewById(R.id.auto_bt_love_send);
		aubtRecharge = (AutoBgButton) findViewById(R.id.auto_bt_love_recharge);
		tvCoinNum = (TextView) findViewById(R.id.tv_love_coin_num);
		tvBeanNum = (TextView) findViewById(R.id.tv_love_bean_num);
		tvName = (TextView) findViewById(R.id.tv_love_name);
		tvTxtMax = (TextView) findViewById(R.id.tv_love_max);
		tvChooseTex = (TextView) findViewById(R.id.tv_love_choose_text);
		edToin = (EditText) findViewById(R.id.ed_love_to_in);
		civHead = (CircleImageView) findViewById(R.id.civ_love_head);
		flOut = (FrameLayout) findViewById(R.id.fl_head_out);
		flIn = (FrameLayout) findViewById(R.id.fl_head_in);
		// initData runs before the listeners are attached and issues the gift request; the gift
		// list is handled later in loverGiftDetails.
		initData();
		// Send stays disabled until the text watcher counts at least one character.
		aubtSend.setEnabled(false);
		
		ivLoveBack.setOnClickListener(this);
		tvChooseTex.setOnClickListener(this);
		aubtRecharge.setOnClickListener(this);
		aubtSend.setOnClickListener(new ClickFilter(3 * 1000) {
			@Override
			public void onMultiClick(View v) {
				loverMethods();
			}
		});
		
		tvTxtMax.setText(firstNum + "/200");
		
		edToin.addTextChangedListener(new textChange());
		
	}

	private void loverMethods () {
		// Nothing happens until a gift price is known, that is, until the gift response has been
		// handled or a gift tapped.
		if (!TextUtils.isEmpty(giftMoney) && !TextUtils.isEmpty(myGold)) {
			String myJid = StringUtils.getJidNoMk(App.myVcard.getJid());
			String toJid = null;
			// The jid source follows isUser. The User and chat-record jids are stripped with
			// getJidNoMk, while the message-list username is used as is.
			if (isUser.equals("1")) {
				toJid = StringUtils.getJidNoMk(mUser.getJid());
			}else if (isUser.equals("2")) {
				toJid = mUserMessage.username;
			}else if (isUser.equals("3")) {
				toJid = StringUtils.getJidNoMk(userChat.getJid());
			}
			String confessContent = edToin.getText().toString();
			// Both strings are trimmed and parsed as ints. For example, a price of 520 with 300
			// gold opens the dialog, while 520 with 600 sends the application.
			if (Integer.parseInt(giftMoney.trim()) > Integer.parseInt(myGold.trim())) {
				showGiftFailDialog();
			}else{
				// Apply results are handled in loverSuccessDetails on a LOVER_TYPE_APPLY event.
				LoveRequest.sendLoveData(myJid,toJid,confessContent,String.valueOf(giftId),giftMoney);
			}
		}
	}
	
	private void initData () {
		// The gift list is requested first; its result is handled by loverGiftDetails on a
		// LOVER_GIFT event.
		LoveRequest.getGiftData();
		userChat = (DateRecords)getIntent().getSerializableExtra("info");
		mUser = (User)getIntent().getSerializableExtra(USER_INFO);
		mUserMessage = (LoverMessageResp.LoversListResult.LoversReqUser)getIntent().getSerializableExtra(MESSAGE_INFO);
		// Null balances become "0", so later parsing and display always have a value.
		myYuanbao = App.myVcard.getMyYuanbao() == null?"0":App.myVcard.getMyYuanbao();
		myGold = App.myVcard.getMyGold() == null?"0":App.myVcard.getMyGold();
		tvBeanNum.setText(myYuanbao);
		if (!TextUtils.isEmpty(myGold)) {
			// Large balances are capped for display only, e.g. 123456 shows "99999+". myGold keeps
			// the full value for the price check.
			if (Integer.parseInt(myGold) > 99999) {
				tvCoinNum.setText("99999+");
			}else{
				tvCoinNum.setText(myGold);
			}
		}
				
		// The three sources are checked in order and each overwrites isUser, toName and the
		// avatar, so if several extras are present the chat record, checked last, wins.
		if (mUser != null) {
			isUser = "1";
			// Only the User source sets the frame backgrounds. "male" selects the men drawables,
			// any other non-empty sex selects the default ones, and an empty sex leaves the
			// layout's backgrounds.
			if (!TextUtils.isEmpty(mUser.getSex())) {
				if (mUser.getSex().equals("male")) {
					flOut.setBackgroundResource(R.drawable.love_head_men_out);
					flIn.setBackgroundResource(R.drawable.love_head_men_in);
				}else{
					flOut.setBackgroundResource(R.drawable.love_head);
					flIn.setBackgroundResource(R.drawable.love_head_in);
				}
			}
			if (mUser.getSmall_avatar() != null) {
				String url = ImageDirUtil.getPicUrl(FileType.ICON) + mUser.getSmall_avatar();
				ImageUtil.loadImage(this, url, civHead,ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
			}
			if (mUser.getNick() != null) {
				toName = mUser.getNick();
				// The name is rendered in a highlight colour between the two grey parts of the
				// application prompt.
				tvName.setText(Html.fromHtml("<font color=" + "#515A64" + ">" + "申请成为 "+ "</font>" + "<font color=" + "#FF7096" + ">" + toName + "</font>" + "<font color=" + "#515A64" + ">"+ " 的恋人" +"</font>"));
			}
		}
		
		if (mUserMessage != null) {
			isUser = "2";
			if (mUserMessage.small_avatar != null) {
				String url = ImageDirUtil.getPicUrl(FileType.ICON) + mUserMessage.small_avatar;
				ImageUtil.loadImage(this, url, civHead,ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
			}
			if (mUserMessage.nick != null) {
				toName = mUserMessage.nick;
				tvName.setText(Html.fromHtml("<font color=" + "#515A64" + ">" + "申请成为 "+ "</font>" + "<font color=" + "#FF7096" + ">" + toName + "</font>" + "<font color=" + "#515A64" + ">"+ " 的恋人" +"</font>"));
			}
		}
		
		if (userChat != null) {
			isUser = "3";
			if (userChat.getImageFileId() != null) {
				// The chat record's file id is reduced with App.getBareFileId before being
				// appended to the icon base URL.
				String imageId = App.getBareFileId(userChat.getImageFileId());
				String url = ImageDirUtil.getPicUrl(FileType.ICON) + imageId;
				ImageUtil.loadImage(this, url, civHead,ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
			}
			if (userChat.getNick() != null) {
				toName = userChat.getNick();
				tvName.setText(Html.fromHtml("<font color=" + "#515A64" + ">" + "申请成为 "+ "</font>" + "<font color=" + "#FF7096" + ">" + toName + "</font>" + "<font color=" + "#515A64" + ">"+ " 的恋人" +"</font>"));
			}
		}
		
	}
	
	private void initGridView(List<LoverGiftResp.PropertyResult> propertyResult) {
		// A fresh list is made on each call; a null or empty result yields an empty grid.
		giftDataList = new ArrayList<>();
		if(propertyResult != null && propertyResult.size() > 0){
			giftDataList.addAll(propertyResult);
		}

		giftAdapter = new GridViewAdapter(this, giftDataList,new GridViewAdapter.MyOnClick() {
			
			@Override
			public void onClick(View v, LoverGiftResp.PropertyResult griftList, int i) {
				// A tap records the gift's id and price for sending and moves the adapter's
				// highlight to position i.
				giftId = griftList.id;
				giftMoney = griftList.loveMoney;
				giftAdapter.setindex(i);
				giftAdapter.notifyDataSetChanged();
			}
		});
		
		// The grid is sized to hold every gift in one row: width is size * 112 dp and columns are
		// 110 dp wide. For example, 5 gifts at density 2 give a 1120 px grid with 220 px columns.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int size = giftDataList.size();
		// 每个item的宽度
		int itemWidth = 112;
		int gridViewWidth = (int) (size * itemWidth * density);
		int itemWidths = (int) (110 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		gvGaft.setLayoutParams(params);
		gvGaft.setColumnWidth(itemWidths);
		gvGaft.setHorizontalSpacing(2);
		gvGaft.setStretchMode(GridView.NO_STRETCH);
		// One column per gift keeps all items in a single row.
		gvGaft.setNumColumns(size);
		gvGaft.setAdapter(giftAdapter);
		// Highlighting position 0 matches the first gift that loverGiftDetails preselected as
		// giftId and giftMoney.
		giftAdapter.setindex(0);
		giftAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean registEvent() {
		return true;
	}
	
	@Override
	public void onMessageEvent(EventData t) {
		super.onMessageEvent(t);
		switch (t.getType()) {
		case LOVER_GIFT:
			loverGiftDetails(t);
			break;
		case LOVER_TYPE_APPLY:
			loverSuccessDetails(t);
			break;
		case LOVER_CONFESSION_TEXT:
			// LoverConfessionActivity posts the chosen statement as this event's data, replacing
			// whatever was typed.
			if (t.getData() != null) {
				edToin.setText((String)t.getData());
			}
			break;
		default:
			break;
		}
	}

	
	private void loverSuccessDetails (EventData t) {
		LoverGiftResp loverApply = (LoverGiftResp) t.getData();
		// Success needs both a payload and code 200. Anything else shows the failure toast and
		// leaves the screen open.
		if (loverApply != null && t.getCode() == 200) {
			MyToastUtil.getInstance().showCustomToastOnCenter("申请成功，请耐心等待！");
			Intent intent = new Intent();
			// The broadcast carries the selected gift id, the target's jid and notice=false.
			intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			intent.putExtra("id", String.valueOf(giftId));
			if (isUser.equals("1")) {
				intent.putExtra("jid", mUser.getJid());
			}else if (isUser.equals("2")) {
				// username is sent unstripped in loverMethods; here "@mk" is appended, whereas the
				// other branches pass getJid() whole.
				intent.putExtra("jid", mUserMessage.username + "@mk");
			}else if (isUser.equals("3")) {
				intent.putExtra("jid", userChat.getJid());
			}
			intent.putExtra("notice", false);
			sendBroadcast(intent);
			sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
			finish();
		}else{
			MyToastUtil.getInstance().showToastOnButtom("申请失败，请稍候再试！");
		}
	}
	
	private void loverGiftDetails (EventData t) {
		LoverGiftResp loverGiftResp = (LoverGiftResp) t.getData();
		if (loverGiftResp != null && t.getCode() == 200) {
			if (loverGiftResp.propertyResult != null) {
				// Each gift's id and icon are stored as strings through App.dbUtil.updateGifts
				// before the grid is built.
				ArrayList<Gifts> giftList = new ArrayList<Gifts>();
				for (int i = 0; i < loverGiftResp.propertyResult.size(); i++) {
					Gifts gifts = new Gifts();
					gifts.setId(""+loverGiftResp.propertyResult.get(i).id);
					gifts.setFileId(""+loverGiftResp.propertyResult.get(i).icon);
					giftList.add(gifts);
				}
				App.dbUtil.updateGifts(giftList);
				// The first gift is preselected so Send has a price and id even if the user never
				// taps the grid.
				if (!loverGiftResp.propertyResult.isEmpty()) {
					giftId = loverGiftResp.propertyResult.get(0).id;
					giftMoney = loverGiftResp.propertyResult.get(0).loveMoney;
				}
				initGridView(loverGiftResp.propertyResult);
			}
		}else if (t.getCode() == 201) {

		}
	}
	
	private void showGiftFailDialog() {

        String msg = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        // The message is formatted with the gold shortfall computed by getGoidDifference.
        msg = String.format(msg,String.valueOf(getGoidDifference()));
		// App.isUseNewDialog chooses between AlertDialogUtil and AlertDialogCreator. In both, the
		// left button closes the dialog and opens MyWallet.
		if (!App.isUseNewDialog) {
        final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
                getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), msg, null);
        // Only the AlertDialogUtil branch sets an explicit cancel button on the right.
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        dialog.setRightKeyListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setLeftKeyListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent = new Intent(LoverActivity.this, MyWallet.class);
                startActivity(intent);
            }

        });
        dialog.showDialog();
		} else {
			final AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
	        dialog.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
	        dialog.setMessage(msg);
	        dialog.setLeftKeyListener(new AlOnClickListener() {

	            @Override
                public void onClick() {
	                dialog.dismissDialog();
	                Intent intent = new Intent(LoverActivity.this, MyWallet.class);
	                startActivity(intent);
	            }

	        });
	        dialog.showDialog();
		}
    }
	
	/**
	 * Returns price minus gold, e.g. giftMoney "520" and myGold "300" give 220. A gold balance of
	 * 0 gives the full price, and an empty or non-digit price gives 0.
	 */
	public int getGoidDifference() {
        int difference = 0;
        if (giftMoney != null && giftMoney.length() > 0) {
            // matches requires the whole string to be digits, so " 520" with a space yields a
            // difference of 0.
            if (giftMoney.matches("\\d*")) {
                int price =  Integer.parseInt(giftMoney);
                if (Integer.parseInt(myGold) != 0) {
                    difference =  price - Integer.parseInt(myGold);
                } else {
                    difference = price;
                }
            }
        }
        return difference;
    }
	
	/**
	 * Keeps the "n/200" counter current and toggles Send. When the count is above 0, Send is
	 * enabled with a red background; otherwise it is grey and disabled.
	 */
	private class textChange implements TextWatcher{

		private CharSequence temp;
		private int selectionStart;
		private int selectionEnd;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int mNumber = firstNum + s.length();
			tvTxtMax.setText(mNumber +"/200");
			selectionStart = edToin.getSelectionStart();
			selectionEnd = edToin.getSelectionEnd();
			if (temp.length() < firstNum) {
				s.delete(selectionStart + 1, selectionEnd);
				int tempSelection = selectionEnd;
				edToin.setText(s);
				edToin.setSelection(tempSelection);
			}
			if (mNumber >0) {
				aubtSend.setEnabled(true);
				aubtSend.setBackgroundResource(R.drawable.shape_red_corner_15);
			}else{
				aubtSend.setBackgroundResource(R.drawable.shape_gray_corner_15);
				aubtSend.setEnabled(false);
			}
		}
		
	}
	@Override
	protected int getContentViewId() {
		return R.layout.activity_lover;
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	/**
	 * Handles back, confession choice and recharge; Send has its own listener, so it is not in
	 * this switch.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_love_in_back:
			finish();
			break;
		case R.id.tv_love_choose_text:
			intent.setClass(this, LoverConfessionActivity.class);
			startActivity(intent);
			break;
		case R.id.auto_bt_love_recharge:
			intent.setClass(this, MyWallet.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
