/*
 * Runs a two-step form in which the user first picks their own height, body size, nature, charm
 * part and food taste, then the same five traits for a partner, each chosen from a grid dialog of
 * string-array options. The profile comes from the DatingMatches singleton's cache, or from a
 * broadcast request whose reply is caught by mReceiver. Either path sets isDataReceive, which
 * gates every field tap and the next button. mCurrentStep decides which panel is shown, what the
 * back and right title-bar buttons do, and which five fields the handler checks. On the last step
 * the text views are copied into datingProfile and sent in a save broadcast, and a successful save
 * reply caches the profile and closes the screen with RESULT_OK.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.DatingProfileDialogItemAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.datingmatches.business.DatingMatches;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.view.DatingProfileSelectDialog;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

/**
 * The title bar inherited from TitleBarActivity supplies the left and right buttons that move
 * between the two steps.
 */
public class DatingProfileActivity extends TitleBarActivity {
	private final String TAG = "DatingProfileActivity";

	private ImageButton imRightButton;
	private View view_my_profile;
	private View view_except_profile;

	private TextView text_except_title_icon;
	private TextView text_except_title_tip;

	private TextView button_height;
	private TextView button_body_size;
	private TextView button_nature;
	private TextView button_charm_part;
	private TextView button_food_taste;

	private TextView text_q_expect_height;
	private TextView text_q_expect_body_size;
	private TextView text_q_expect_nature;
	private TextView text_q_expect_charm_part;
	private TextView text_q_expect_food_taste;

	private TextView button_expect_height;
	private TextView button_expect_body_size;
	private TextView button_expect_nature;
	private TextView button_expect_charm_part;
	private TextView button_expect_food_taste;

	/**
	 * The step values double as the handler's Message.what codes, so they must stay distinct and
	 * match the cases in handleMessage.
	 */
	private final int STEP_FILL_MY_PROFILE = 1;
	private final int STEP_FILL_EXPECT_PROFILE = 2;

	private int mCurrentStep = STEP_FILL_MY_PROFILE;

	/**
	 * Every path that sets isDataReceive to true also calls setDatingProfile, which always assigns
	 * this field. So once editing is unlocked, this is never null, even when the loaded profile
	 * was null.
	 */
	private DatingProfile datingProfile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.dating_profile_activity);
		setSligConfig(SligConfig.NON);

		initView();
		initReceiver();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The receiver registered in initReceiver is released here. An exception from
	 * unregisterReceiver, such as one thrown for a receiver that is not registered, is printed
	 * rather than allowed to escape.
	 */
	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back goes through the step logic. On the partner step it returns to the own-profile panel
	 * instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		goPreviousStep();
	}

	private void initView() {
		setCenterTextViewMessage(R.string.string_dating_profile_title);

		setLeftButtonImageSrc(R.drawable.icon_back_arrow);
		setLeftButtonClickListener(onClickListener);

		// The right button is kept so setMy/OtherRightButtonStatus can enable it and reset its
		// background. Its click listener is attached through the base class, and the click arrives
		// with id img_button_right.
		imRightButton = (ImageButton) findViewById(R.id.img_button_right);
		setRightButtonClickListener(onClickListener);

		view_my_profile = findViewById(R.id.view_my_profile);
		view_except_profile = findViewById(R.id.view_except_profile);

		text_except_title_icon = (TextView) findViewById(R.id.text_except_title_icon);
		text_except_title_tip = (TextView) findViewById(R.id.text_except_title_tip);

		button_height = (TextView) findViewById(R.id.button_height);
		button_body_size = (TextView) findViewById(R.id.button_body_size);
		button_nature = (TextView) findViewById(R.id.button_nature);
		button_charm_part = (TextView) findViewById(R.id.button_charm_part);
		button_food_taste = (TextView) findViewById(R.id.button_food_taste);

		text_q_expect_height = (TextView) findViewById(R.id.text_q_expect_height);
		text_q_expect_body_size = (TextView) findViewById(R.id.text_q_expect_body_size);
		text_q_expect_nature = (TextView) findViewById(R.id.text_q_expect_nature);
		text_q_expect_charm_part = (TextView) findViewById(R.id.text_q_expect_charm_part);
		text_q_expect_food_taste = (TextView) findViewById(R.id.text_q_expect_food_taste);

		button_expect_height = (TextView) findViewById(R.id.button_expect_height);
		button_expect_body_size = (TextView) findViewById(R.id.button_expect_body_size);
		button_expect_nature = (TextView) findViewById(R.id.button_expect_nature);
		button_expect_charm_part = (TextView) findViewById(R.id.button_expect_charm_part);
		button_expect_food_taste = (TextView) findViewById(R.id.button_expect_food_taste);

		// The user's gender flips the labels. A male user gets the qm hints on their own fields
		// and the qf hints on the partner fields, and a female user gets the reverse. The
		// own-height hint is the same in both branches.
		if (App.myVcard.isMale()) {
			text_except_title_icon.setText(R.string.string_she);
			text_except_title_tip.setText(R.string.string_dating_profile_tip_male_expect);

			button_height.setHint(R.string.string_dating_profile_q_tip_height);
			button_body_size.setHint(R.string.string_dating_profile_qm_tip_body_size);
			button_nature.setHint(R.string.string_dating_profile_qm_tip_nature);
			button_charm_part.setHint(R.string.string_dating_profile_qm_tip_charm_part);
			button_food_taste.setHint(R.string.string_dating_profile_qm_tip_food_taste);

			text_q_expect_height.setText(R.string.string_dating_profile_qm_expect_height);
			text_q_expect_body_size.setText(R.string.string_dating_profile_qm_expect_body_size);
			text_q_expect_nature.setText(R.string.string_dating_profile_qm_expect_nature);
			text_q_expect_charm_part.setText(R.string.string_dating_profile_qm_expect_charm_part);
			text_q_expect_food_taste.setText(R.string.string_dating_profile_qm_expect_food_taste);

			button_expect_height.setHint(R.string.string_dating_profile_qf_tip_height);
			button_expect_body_size.setHint(R.string.string_dating_profile_qf_tip_body_size);
			button_expect_nature.setHint(R.string.string_dating_profile_qf_tip_nature);
			button_expect_charm_part.setHint(R.string.string_dating_profile_qf_tip_charm_part);
			button_expect_food_taste.setHint(R.string.string_dating_profile_qf_tip_food_taste);
		} else {
			text_except_title_icon.setText(R.string.string_he);
			text_except_title_tip.setText(R.string.string_dating_profile_tip_female_expect);

			button_height.setHint(R.string.string_dating_profile_q_tip_height);
			button_body_size.setHint(R.string.string_dating_profile_qf_tip_body_size);
			button_nature.setHint(R.string.string_dating_profile_qf_tip_nature);
			button_charm_part.setHint(R.string.string_dating_profile_qf_tip_charm_part);
			button_food_taste.setHint(R.string.string_dating_profile_qf_tip_food_taste);

			text_q_expect_height.setText(R.string.string_dating_profile_qf_expect_height);
			text_q_expect_body_size.setText(R.string.string_dating_profile_qf_expect_body_size);
			text_q_expect_nature.setText(R.string.string_dating_profile_qf_expect_nature);
			text_q_expect_charm_part.setText(R.string.string_dating_profile_qf_expect_charm_part);
			text_q_expect_food_taste.setText(R.string.string_dating_profile_qf_expect_food_taste);

			button_expect_height.setHint(R.string.string_dating_profile_qm_tip_height);
			button_expect_body_size.setHint(R.string.string_dating_profile_qm_tip_body_size);
			button_expect_nature.setHint(R.string.string_dating_profile_qm_tip_nature);
			button_expect_charm_part.setHint(R.string.string_dating_profile_qm_tip_charm_part);
			button_expect_food_taste.setHint(R.string.string_dating_profile_qm_tip_food_taste);
		}

		button_height.setOnClickListener(onClickListener);
		button_body_size.setOnClickListener(onClickListener);
		button_nature.setOnClickListener(onClickListener);
		button_charm_part.setOnClickListener(onClickListener);
		button_food_taste.setOnClickListener(onClickListener);

		button_expect_height.setOnClickListener(onClickListener);
		button_expect_body_size.setOnClickListener(onClickListener);
		button_expect_nature.setOnClickListener(onClickListener);
		button_expect_charm_part.setOnClickListener(onClickListener);
		button_expect_food_taste.setOnClickListener(onClickListener);

		// All fields have empty text at this point, so the next button starts out disabled.
		setMyRightButtonStatus();
	}

	/**
	 * The next button is enabled only when all five own-profile views hold non-empty text. getText
	 * ignores hints, so a field left untouched counts as empty. For example, with four traits
	 * chosen and food taste blank, the button is disabled and shows the unopen icon. Image and
	 * background are cleared before being set again, so the previous state never shows through.
	 */
	private void setMyRightButtonStatus() {
		setRightButtonImageSrc(0);
		imRightButton.setBackgroundResource(0);

		String heightStr = button_height.getText().toString();
		String bodyStr = button_body_size.getText().toString();
		String natureStr = button_nature.getText().toString();
		String charmStr = button_charm_part.getText().toString();
		String foodStr = button_food_taste.getText().toString();

		imRightButton.setBackgroundResource(R.drawable.toolbar_button_defaults);

		if (!TextUtils.isEmpty(heightStr) && !TextUtils.isEmpty(bodyStr) && !TextUtils.isEmpty(natureStr)
				&& !TextUtils.isEmpty(charmStr) && !TextUtils.isEmpty(foodStr)) {
			imRightButton.setEnabled(true);
			setRightButtonImageSrc(R.drawable.toolbar_icon_next_button_selector);
		} else {
			imRightButton.setEnabled(false);
			setRightButtonImageSrc(R.drawable.toolbar_icon_next_unopen_button_selector);
		}
	}

	/**
	 * This mirrors setMyRightButtonStatus for the five partner fields, using the ok icons instead
	 * of the next icons, because this button submits the whole profile.
	 */
	private void setOtherRightButtonStatus() {
		setRightButtonImageSrc(0);
		imRightButton.setBackgroundResource(0);

		String heightStr = button_expect_height.getText().toString();
		String bodyStr = button_expect_body_size.getText().toString();
		String natureStr = button_expect_nature.getText().toString();
		String charmStr = button_expect_charm_part.getText().toString();
		String foodStr = button_expect_food_taste.getText().toString();

		imRightButton.setBackgroundResource(R.drawable.toolbar_button_defaults);

		if (!TextUtils.isEmpty(heightStr) && !TextUtils.isEmpty(bodyStr) && !TextUtils.isEmpty(natureStr)
				&& !TextUtils.isEmpty(charmStr) && !TextUtils.isEmpty(foodStr)) {
			imRightButton.setEnabled(true);
			setRightButtonImageSrc(R.drawable.toolbar_icon_ok_button_selector);
		} else {
			imRightButton.setEnabled(false);
			setRightButtonImageSrc(R.drawable.toolbar_icon_ok_unopen_button_selector);
		}
	}

	/**
	 * Both reply actions share the one mReceiver instance. The get reply fills the form, and the
	 * save reply ends or continues the edit.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("talrera_molove_cn_notify_ui_get_dating_profile");
		filter.addAction("talrera_molove_cn_notify_ui_save_dating_profile");
		registerReceiver(mReceiver, filter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				// The get reply carries no data itself. The profile is read from the DatingMatches
				// singleton, and setting isDataReceive unlocks the dialogs and the next button.
				if (action.equals("talrera_molove_cn_notify_ui_get_dating_profile")) {
					isDataReceive = true;
					dismissLoadingProgress();
					DatingProfile profile = DatingMatches.getInstance().getMyDatingProfile();
					setDatingProfile(profile);
				} else if (action.equals("talrera_molove_cn_notify_ui_save_dating_profile")) {
					dismissLoadingProgress();
					// A save reply without the "success" extra is treated as a failure, and the
					// user stays on the partner step.
					boolean success = intent.getBooleanExtra("success", false);

					if (success) {
						// The edited profile is cached, so a later visit takes the non-empty
						// branch of initData without sending a request.
						DatingMatches.getInstance().setMyDatingProfile(datingProfile);
						MyToastUtil.getInstance().showToastOnCenter(
								getString(R.string.string_dating_profile_saved_tip));

						DatingProfileActivity.this.setResult(RESULT_OK);
						finish();
					} else {
						MyToastUtil.getInstance().showToastOnCenter(
								getString(R.string.string_dating_profile_save_failed_tip));
					}
				}
			}
		}
	};

	/**
	 * With an empty cache, a request broadcast goes out and a loading indicator shows until
	 * mReceiver gets the reply. If App.isSendDataEnable() is false, nothing is sent and
	 * isDataReceive stays false, so every field and the next button stay inert.
	 */
	private void initData() {
		if (DatingMatches.getInstance().isProflieEmpty()) {
			if (App.isSendDataEnable()) {
				Intent intent = new Intent("talrera_molove_cn_action_request_dating_profile");
				sendBroadcast(intent);
				showLoadingProgress();
			}
		} else {
			dismissLoadingProgress();
			DatingProfile profile = DatingMatches.getInstance().getMyDatingProfile();
			setDatingProfile(profile);
			isDataReceive = true;
		}
	}

	/**
	 * A null profile is replaced by a fresh DatingProfile, so the views keep empty text and the
	 * button state is not recomputed. Otherwise all ten views are filled, and only the own-profile
	 * button is re-evaluated, because the form starts on step one.
	 */
	private void setDatingProfile(DatingProfile profile) {
		if (profile == null) {
			datingProfile = new DatingProfile();
		} else {
			datingProfile = profile;

			button_height.setText(profile.getMyHeight());
			button_body_size.setText(profile.getMyBodySize());
			button_nature.setText(profile.getMyNature());
			button_charm_part.setText(profile.getMyCharmPart());
			button_food_taste.setText(profile.getMyFoodTaste());

			button_expect_height.setText(profile.getExpectHeight());
			button_expect_body_size.setText(profile.getExpectBodySize());
			button_expect_nature.setText(profile.getExpectNature());
			button_expect_charm_part.setText(profile.getExpectCharmPart());
			button_expect_food_taste.setText(profile.getExpectFoodTaste());

			setMyRightButtonStatus();
		}
	}

	/**
	 * Any mCurrentStep other than the two step constants makes back a no-op.
	 */
	private void goPreviousStep() {
		switch (mCurrentStep) {
		case STEP_FILL_MY_PROFILE:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case STEP_FILL_EXPECT_PROFILE:
			switchView(STEP_FILL_MY_PROFILE);
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing happens until data has arrived. Step one copies the own-profile views into
	 * datingProfile before showing the partner panel, so going back and forward again re-copies
	 * them. Step two copies the partner views and then sends the save request.
	 */
	private void goNextStep() {
		if (isDataReceive) {
			switch (mCurrentStep) {
			case STEP_FILL_MY_PROFILE:
				saveMyProfile();
				switchView(STEP_FILL_EXPECT_PROFILE);
				break;
			case STEP_FILL_EXPECT_PROFILE:
				saveExpectProfile();
				commit();
				break;
			}
		}
	}

	/**
	 * mCurrentStep is updated before anything else, so the dialogs opened afterwards post the
	 * validation message for the new step. The button refresh is posted to the handler, so it runs
	 * on a later pass of the main looper rather than inside this call.
	 */
	private void switchView(int step) {
		mCurrentStep = step;

		switch (mCurrentStep) {
		case STEP_FILL_MY_PROFILE:
			view_my_profile.setVisibility(View.VISIBLE);
			view_except_profile.setVisibility(View.GONE);

			setLeftButtonImageSrc(R.drawable.icon_back_arrow);
			handler.sendEmptyMessage(STEP_FILL_MY_PROFILE);
			break;
		case STEP_FILL_EXPECT_PROFILE:
			view_my_profile.setVisibility(View.GONE);
			view_except_profile.setVisibility(View.VISIBLE);

			setLeftButtonImageSrc(R.drawable.icon_back_arrow);
			handler.sendEmptyMessage(STEP_FILL_EXPECT_PROFILE);
			break;
		default:
			break;
		}
	}

	/**
	 * The values are copied as shown text. The enable check guarantees that none is empty when
	 * this runs from goNextStep.
	 */
	private void saveMyProfile() {
		datingProfile.setMyHeight(button_height.getText().toString());
		datingProfile.setMyBodySize(button_body_size.getText().toString());
		datingProfile.setMyNature(button_nature.getText().toString());
		datingProfile.setMyCharmPart(button_charm_part.getText().toString());
		datingProfile.setMyFoodTaste(button_food_taste.getText().toString());
	}

	/**
	 * The partner traits are written to the same datingProfile instance that already holds the own
	 * traits, so the commit sends both halves together.
	 */
	private void saveExpectProfile() {
		datingProfile.setExpectHeight(button_expect_height.getText().toString());
		datingProfile.setExpectBodySize(button_expect_body_size.getText().toString());
		datingProfile.setExpectNature(button_expect_nature.getText().toString());
		datingProfile.setExpectCharmPart(button_expect_charm_part.getText().toString());
		datingProfile.setExpectFoodTaste(button_expect_food_taste.getText().toString());
	}

	/**
	 * The whole profile goes in the intent under "profile". The loading indicator stays until the
	 * save reply is handled. When sending is disabled, the tap does nothing and no indicator
	 * appears.
	 */
	private void commit() {
		if (datingProfile != null && App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent("talrera_molove_cn_action_request_save_dating_profile");
			intent.putExtra("profile", datingProfile);
			sendBroadcast(intent);
		}
	}

	/**
	 * One listener serves the title-bar buttons and all ten fields. Own fields open dialogs for
	 * the user's gender, and partner fields pass the negated gender, so a male user choosing a
	 * partner's body size sees the female list.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_left:
			case R.id.img_button_left:
				goPreviousStep();
				break;
			case R.id.img_button_right:
				goNextStep();
				break;
			case R.id.button_height:
				if (isDataReceive) {
					popupHeightSelectDialog(App.myVcard.isMale(), button_height);
				}
				break;
			case R.id.button_body_size:
				if (isDataReceive) {
					popupBodySizeSelectDialog(App.myVcard.isMale(), button_body_size);
				}
				break;
			case R.id.button_nature:
				if (isDataReceive) {
					popupNatureSelectDialog(App.myVcard.isMale(), button_nature);
				}
				break;
			case R.id.button_charm_part:
				if (isDataReceive) {
					popupCharmPartSelectDialog(App.myVcard.isMale(), button_charm_part);
				}
				break;
			case R.id.button_food_taste:
				if (isDataReceive) {
					popupFoodTasteSelectDialog(App.myVcard.isMale(), button_food_taste);
				}
				break;
			case R.id.button_expect_height:
				if (isDataReceive) {
					popupHeightSelectDialog(!App.myVcard.isMale(), button_expect_height);
				}
				break;
			case R.id.button_expect_body_size:
				if (isDataReceive) {
					popupBodySizeSelectDialog(!App.myVcard.isMale(), button_expect_body_size);
				}
				break;
			case R.id.button_expect_nature:
				if (isDataReceive) {
					popupNatureSelectDialog(!App.myVcard.isMale(), button_expect_nature);
				}
				break;
			case R.id.button_expect_charm_part:
				if (isDataReceive) {
					popupCharmPartSelectDialog(!App.myVcard.isMale(), button_expect_charm_part);
				}
				break;
			case R.id.button_expect_food_taste:
				if (isDataReceive) {
					popupFoodTasteSelectDialog(!App.myVcard.isMale(), button_expect_food_taste);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * msg.what is a step constant and picks which group of five fields decides whether the right
	 * button is enabled. Any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEP_FILL_MY_PROFILE:
				setMyRightButtonStatus();
				break;
			case STEP_FILL_EXPECT_PROFILE:
				setOtherRightButtonStatus();
				break;
			}
		}
	};

	/**
	 * Height options come from one shared array, whatever the gender flag.
	 */
	private void popupHeightSelectDialog(boolean isMale, final TextView tagView) {
		String[] array = getResources().getStringArray(R.array.dating_profile_height);
		ArrayList<String> items = new ArrayList<String>();
		for (String item : array) {
			items.add(item);
		}

		popupSelectDialog(tagView, getString(R.string.string_dating_profile_height_title), items);
	}

	/**
	 * The gender flag picks between the male and female body-size arrays. For example, isMale
	 * false loads dating_profile_body_size_female.
	 */
	private void popupBodySizeSelectDialog(boolean isMale, final TextView tagView) {
		String[] array = null;
		if (isMale) {
			array = getResources().getStringArray(R.array.dating_profile_body_size_male);
		} else {
			array = getResources().getStringArray(R.array.dating_profile_body_size_female);
		}

		ArrayList<String> items = new ArrayList<String>();
		for (String item : array) {
			items.add(item);
		}

		popupSelectDialog(tagView, getString(R.string.string_dating_profile_body_size_title), items);
	}

	/**
	 * The nature options are chosen by gender, like the body-size options.
	 */
	private void popupNatureSelectDialog(boolean isMale, final TextView tagView) {
		String[] array = null;
		if (isMale) {
			array = getResources().getStringArray(R.array.dating_profile_nature_male);
		} else {
			array = getResources().getStringArray(R.array.dating_profile_nature_female);
		}

		ArrayList<String> items = new ArrayList<String>();
		for (String item : array) {
			items.add(item);
		}

		popupSelectDialog(tagView, getString(R.string.string_dating_profile_nature_title), items);
	}

	/**
	 * Charm-part options come from one shared array, whatever the gender flag.
	 */
	private void popupCharmPartSelectDialog(boolean isMale, final TextView tagView) {
		String[] array = getResources().getStringArray(R.array.dating_profile_charm_part);
		ArrayList<String> items = new ArrayList<String>();
		for (String item : array) {
			items.add(item);
		}

		popupSelectDialog(tagView, getString(R.string.string_dating_profile_charm_part_title), items);
	}

	/**
	 * Food-taste options come from one shared array, whatever the gender flag.
	 */
	private void popupFoodTasteSelectDialog(boolean isMale, final TextView tagView) {
		String[] array = getResources().getStringArray(R.array.dating_profile_food_taste);
		ArrayList<String> items = new ArrayList<String>();
		for (String item : array) {
			items.add(item);
		}

		popupSelectDialog(tagView, getString(R.string.string_dating_profile_food_taste_title), items);
	}

	/**
	 * The tap is ignored while App.isUIDialogShowing is set. Otherwise a fresh dialog is built
	 * each time. The grid preselects the option matching the target's current text, and accept
	 * writes the selected option into the target and re-validates the current step.
	 */
	private void popupSelectDialog(final TextView tagView, String titleString, final ArrayList<String> items) {
		if (!App.isUIDialogShowing) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.dating_profile_select_dialog, null);
			TextView text_title = (TextView) contentView.findViewById(R.id.text_title);
			Button button_cancel = (Button) contentView.findViewById(R.id.button_cancel);
			Button button_accept = (Button) contentView.findViewById(R.id.button_accept);
			final GridView grid_items = (GridView) contentView.findViewById(R.id.grid_items);

			text_title.setText(titleString);

			button_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dialog is read when the button is clicked, not when the listener is created,
					// so it refers to the instance assigned at the end of this method.
					if (dialog != null) {
						dialog.dismissDialog();
					}
				}
			});

			button_accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DatingProfileDialogItemAdapter adapter = (DatingProfileDialogItemAdapter) grid_items
							.getAdapter();
					// The adapter's selected position starts at firstSelected and changes only
					// through grid taps, so it indexes the same items list the adapter was built
					// from.
					int position = adapter.getSelectedPosition();
					String text = items.get(position);

					tagView.setText(text);

					// The refresh is posted for whichever step is active, so changing an own field
					// re-checks only the next button, and changing a partner field re-checks only
					// the ok button.
					switch (mCurrentStep) {
					case STEP_FILL_MY_PROFILE:
						handler.sendEmptyMessage(STEP_FILL_MY_PROFILE);
						break;
					case STEP_FILL_EXPECT_PROFILE:
						handler.sendEmptyMessage(STEP_FILL_EXPECT_PROFILE);
						break;
					}

					if (dialog != null) {
						dialog.dismissDialog();
					}
				}
			});

			// The preselection defaults to the first option. If the target shows the third
			// option's text, the loop stops with firstSelected = 2. Empty text matches nothing and
			// leaves 0.
			int firstSelected = 0;

			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).equals(tagView.getText().toString())) {
					firstSelected = i;
					break;
				}
			}

			DatingProfileDialogItemAdapter adapter = new DatingProfileDialogItemAdapter(items);
			grid_items.setAdapter(adapter);
			adapter.setSelectedPosition(firstSelected);

			// A grid tap only moves the highlight. The target view is left unchanged until accept
			// is pressed, and cancel discards the choice.
			grid_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemid) {
					DatingProfileDialogItemAdapter adapter = (DatingProfileDialogItemAdapter) parent
							.getAdapter();
					adapter.setSelectedPosition(position);
				}
			});

			// Assigning the field before showing gives the cancel and accept listeners above a
			// dialog to dismiss.
			dialog = new DatingProfileSelectDialog(this, contentView);
			dialog.showDialog();
		}
	}
}
