/*
 * Shows two lists of phrases to pick from: custom phrases read from the local database, and
 * frequent phrases delivered by broadcast. onCreate registers the receiver and, when
 * App.isSendDataEnable() allows, broadcasts a request whose reply fills the frequent list. onStart
 * rebuilds the custom list each time the screen becomes visible. Tapping any row returns its text
 * to the caller under the "WORD" extra with RESULT_OK and finishes, and long-pressing a custom row
 * offers deletion.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.view.AlwaysUseWordItem;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.MyApproachedTerms;

public class AlwaysUseWord extends TitleBarActivity {
	private final String TAG = AlwaysUseWord.class.getSimpleName();

	

	private LinearLayout customList;
	private LinearLayout frequentList;


	/**
	 * Row i of customList shows element i of this list; showCustomList rebuilds both together, so
	 * the click handlers can look up their term by index.
	 */
	private ArrayList<MyApproachedTerms> list_custom = new ArrayList<MyApproachedTerms>();
	private ArrayList<String> list_frequent = new ArrayList<String>();
	private RelativeLayout btn_custom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitleBarActivityContentView(R.layout.always_use_word);
		
		findViews();

		initReceiver();
		
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
	}
	
	@Override
	protected void onResume() {
		setupView(findViewById(R.id.iv_back));
		
		super.onResume();

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Running here rather than in onCreate re-reads the database whenever the screen returns
		// to view, so a phrase added in InputActivity shows up on return.
		showCustomList();
	}


	private void findViews() {
		setCenterTextViewMessage(R.string.string_frequent_used_words);
		customList = (LinearLayout) findViewById(R.id.list_custom);
		frequentList = (LinearLayout) findViewById(R.id.list_frequent);
		btn_custom = (RelativeLayout) findViewById(R.id.btn_custom);
		
		findViewById(R.id.iv_back).setOnClickListener(onClickListen);
		btn_custom.setOnClickListener(onClickListen);
		
		setupView(findViewById(R.id.iv_back));

	}

	/**
	 * The receiver is registered before the request is broadcast so the reply cannot arrive
	 * unheard.
	 */
	private void initReceiver() {
		IntentFilter inf = new IntentFilter();
		inf.addAction(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS);

		registerReceiver(iReceiver, inf);
		if(App.isSendDataEnable()){
			showLoadingProgress();
			
			Intent intent = new Intent(Events.ACTION_REQUEST_GET_COMMON_TIPS);
			sendBroadcast(intent);
		}
		
	}

	private OnClickListener onClickListen = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.btn_custom:
				Intent i = new Intent(AlwaysUseWord.this, InputActivity.class);
				i.putExtra("editType", 113);
				startMyActivity(i);
				break;
			}
		}

	};

	private BroadcastReceiver iReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			// Dismissed before the action check, so any delivered broadcast ends the loading state
			// even if it carries no list.
			dismissLoadingProgress();
			
			if (action != null) {
				if (action
						.equals(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS)) {
					//收到常用语数据，刷新列表
					Log.d(TAG, "收到常用语数据");
					Bundle data = intent.getExtras();

					
					// A broadcast without extras or without a "list" entry yields null here.
					ArrayList<String> received = data != null ? data.getStringArrayList("list") : null;
					if (received != null) {
						if(list_frequent!=null)
							list_frequent.clear();
						
						// This replaces the list with the one in the extras; without one, the old
						// list and its rows stay on screen.
						list_frequent = received;
					}
					
					showFrequentList();
				}
			}
		}
	};


	/**
	 * The back key is consumed by returning true, after dismissing any open dialog and finishing
	 * with RESULT_CANCELED; every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogDismiss();
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * unregisterReceiver throws if the receiver is no longer registered, so a repeated finish call
	 * is caught here instead of crashing.
	 */
	public void finish() {
		super.finish();
		try {
			unregisterReceiver(iReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	private void handleWordSelected(String word)
	{
		Intent intent = new Intent();  
		intent.putExtra("WORD", word);  
		setResult(RESULT_OK, intent);  
		finish();
	}
	
	
	/**
	 * Clearing first keeps repeated onStart calls from stacking duplicate entries.
	 */
	private void getCustom(){
		list_custom.clear();
		
		ArrayList<MyApproachedTerms> tempList = App.dbUtil.getMyApproachedTermsList();
		
		if(tempList.size()>0)
			list_custom.addAll(tempList);
			
	}
	
	/**
	 * Every element except the last gets position code 2 and the last gets code 1. With three
	 * terms the codes are 2, 2, 1; with one term the loop is skipped and only code 1 is used. The
	 * add button's background depends on whether any rows exist, and an empty list hides the
	 * container.
	 */
	private void showCustomList(){
		getCustom();
		
		if (list_custom != null && list_custom.size() > 0) {
			btn_custom.setBackgroundResource(R.drawable.setting_bg_1up_selector);
			customList.removeAllViews();
			for (int i = 0; i < list_custom.size() - 1; i++) {
				addCustomListItem(2, i);
			}
			addCustomListItem(1, list_custom.size() - 1);
			
			customList.setVisibility(View.VISIBLE);
		} else {
			btn_custom.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
			customList.removeAllViews();
			customList.setVisibility(View.GONE);
		}
		
		
	}
	
	
	/**
	 * gbIndex picks the row background: -1 for a lone row, 0 for the first, 1 for the last, and
	 * anything else for a middle row. The listeners capture arrayIndex and read list_custom only
	 * when triggered.
	 */
	private void addCustomListItem(int gbIndex, final int arrayIndex) {
		AlwaysUseWordItem item = new AlwaysUseWordItem(this);
		switch (gbIndex) {
		case -1:
			item.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
			break;
		case 0:
			item.setBackgroundResource(R.drawable.setting_bg_1up_selector);
			break;
		case 1:
			item.setBackgroundResource(R.drawable.setting_bg_3down_selector);
			break;
		default:
			item.setBackgroundResource(R.drawable.setting_bg_2center_selector);
			break;
		}
		item.tvAlwaysUseWord.setText(list_custom.get(arrayIndex).getBody());
		item.setGravity(Gravity.CENTER);

		item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				handleWordSelected(list_custom.get(arrayIndex).getBody());
			}
		});
		
		item.setOnLongClickListener(new View.OnLongClickListener() {

	         @Override
	         public boolean onLongClick(View v) {
	                final MyApproachedTerms term = list_custom.get(arrayIndex);
	                showCustomWordListMenu(term);
	                return true;
	            }
	     });

		customList.addView(item);
	}
	
	/**
	 * Position 0 deletes the term by id and rebuilds the custom list from the database.
	 * App.isUseNewDialog chooses between AlertDialogUtil, kept in the inherited dialog field and
	 * closed through dialogDismiss, and AlertDialogCreator, which is dismissed after any item
	 * click.
	 */
	private void showCustomWordListMenu(final MyApproachedTerms term) {
		final String[] items = new String[] { getString(R.string.dialog_del_picture), getString(R.string.string_cancel) };
		if(!App.isUseNewDialog){
			dialog = new AlertDialogUtil(this, true, false, "", items, false);
			dialog.setItemListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						App.dbUtil.deleteApproachedTerms(term.getId());
						dialogDismiss();
						showCustomList();
						break;
					case 1:

						dialogDismiss();
						break;

					default:
						break;
					}
				}
			});
			dialog.showDialog();
		}else{
			final AlertDialogCreator mDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, items);
			mDialogCreator.setItemClickListener(new AlItemOnClickListener() {
				
				@Override
				public void OnClick(int position) {
					switch (position) {
					case 0:
						App.dbUtil.deleteApproachedTerms(term.getId());
						showCustomList();
						break;
					default:
						break;
					}
					mDialogCreator.dismissDialog();
				}
			});
			mDialogCreator.showDialog();
		}
		
		}
	
	/**
	 * An empty or null list returns early and leaves any earlier rows in place. With two or more
	 * items the first gets code 0, the middle ones code 2 and the last code 1, so four items give
	 * 0, 2, 2, 1; a single item gets -1.
	 */
	private void showFrequentList(){
		if (list_frequent == null || list_frequent.size() < 1) {
			return;
		}

		frequentList.removeAllViews();

		if (list_frequent.size() > 1) {
			addFrequentListItem(0, 0);
			for (int i = 1; i < list_frequent.size() - 1; i++) {
				addFrequentListItem(2, i);
			}
			addFrequentListItem(1, list_frequent.size() - 1);
			
			frequentList.setVisibility(View.VISIBLE);
			
		} else {
			addFrequentListItem(-1, 0);
		}
	}
	
	
	/**
	 * Uses the same background codes as addCustomListItem, but frequent rows only respond to taps
	 * and have no long-press menu.
	 */
	private void addFrequentListItem(int gbIndex, final int arrayIndex) {
		AlwaysUseWordItem item = new AlwaysUseWordItem(this);
		switch (gbIndex) {
		case -1:
			item.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
			break;
		case 0:
			item.setBackgroundResource(R.drawable.setting_bg_1up_selector);
			break;
		case 1:
			item.setBackgroundResource(R.drawable.setting_bg_3down_selector);
			break;
		default:
			item.setBackgroundResource(R.drawable.setting_bg_2center_selector);
			break;
		}
		item.tvAlwaysUseWord.setText(list_frequent.get(arrayIndex));
		item.setGravity(Gravity.CENTER);

		item.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				handleWordSelected(list_frequent.get(arrayIndex));
				
			}
		});

		frequentList.addView(item);
	}
	
	
}
