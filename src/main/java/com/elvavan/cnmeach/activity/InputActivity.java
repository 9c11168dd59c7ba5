/*
 * Edits one piece of the user's profile, or adds a phrase, through a single text field that is
 * saved by the title bar's save button. onCreate picks the title and any starting text from
 * editType. save trims the text and stores it through App.myVcard and AccountManager, or through
 * App.dbUtil for a phrase. It then broadcasts the matching request and closes with RESULT_OK.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import net.dalrira.AccountManager;
import net.dalrira.EventBusConstant;
import net.dalrira.Events;
import net.dalrira.Job;
import net.dalrira.MyApproachedTerms;

/**
 * One text field, saved by "editType": EDIT_NICK (111) the nick, EDIT_JOB (112) a job of one's
 * own, EDIT_WORD (113) a custom common phrase, anything else the signature.
 */
public class InputActivity extends TitleBarActivity {

	public static final int EDIT_NICK = 111;
	public static final int EDIT_JOB = 112;
	public static final int EDIT_WORD = 113;

	private int editType;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which falls to the default branch, so the screen edits the
		// signature.
		editType = getIntent().getIntExtra("editType", 0);
		setTitleBarActivityContentView(R.layout.activity_input);
		setSligConfig(SligConfig.NON);
		input = (EditText) findViewById(R.id.et_input);
		switch (editType) {
			case EDIT_NICK:
				setCenterTextViewMessage(R.string.string_edit_nick);
				// Only the nick and the signature start filled from App.myVcard; the job and
				// phrase fields start empty.
				input.setText(App.myVcard.getNick());
				break;
			case EDIT_JOB:
				setCenterTextViewMessage(R.string.string_edit_job);
				break;
			case EDIT_WORD:
				setCenterTextViewMessage(R.string.string_edit_common_word);
				break;
			default:
				setCenterTextViewMessage(R.string.string_edit_signature);
				input.setText(App.myVcard.getSignature());
				break;
		}
		// Puts the cursor after any prefilled text.
		input.setSelection(input.getText().length());
		rightUseImageButton(false);
		setRightButtonName(R.string.string_save);
		hideRightButton(false);
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String text = input.getText().toString().trim();
		// Blank or whitespace-only input is ignored and the screen stays open, so an empty value
		// is never saved.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		switch (editType) {
			case EDIT_NICK:
				App.myVcard.setNick(text);
				AccountManager.saveMyVcard(App.myVcard);
				sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_NICK));
				setEventBus(EventBusConstant.NICK_CHANGE, text, null);
				break;
			case EDIT_JOB: {
				Job job = new Job();
				// Every job typed here gets the same fixed id, with the typed text as its name.
				job.setid("100");
				job.setname(text);
				App.myVcard.setJob(job);
				AccountManager.saveMyVcard(App.myVcard);
				sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_JOB));
				break;
			}
			case EDIT_WORD: {
				MyApproachedTerms term = new MyApproachedTerms();
				// The save time in milliseconds becomes the phrase's id.
				term.setId(System.currentTimeMillis());
				term.setBody(text);
				App.dbUtil.saveApproachedTerms(term);
				break;
			}
			default:
				App.myVcard.setSignature(text);
				AccountManager.saveMyVcard(App.myVcard);
				sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_SIGNATURE));
				setEventBus(EventBusConstant.SIGNATURE_CHANGE, text, null);
				break;
		}
		// RESULT_OK is set only after a non-empty value was saved; leaving with Back gives the
		// caller RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	}
}
