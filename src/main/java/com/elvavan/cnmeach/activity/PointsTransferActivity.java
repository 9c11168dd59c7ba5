/*
 * Lets the signed-in user give points to another account in two asynchronous round trips over
 * broadcasts. A tap on the transfer button checks the typed account and amount, stores them, locks
 * the inputs and shows a spinner, then broadcasts a one-user search for that account. The search
 * reply opens a confirmation dialog naming the found user's nick. Accepting broadcasts the
 * transfer request, while cancelling or finding no user unlocks the inputs. The transfer reply
 * unlocks input and shows a success or error message dialog, with the stored account, amount and
 * found user carrying data between the steps.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;

/**
 * 积分转赠
 * 
 */
public class PointsTransferActivity extends TitleBarActivity {
    private final String TAG = PointsTransferActivity.class.getSimpleName();

    /**
     * Dialog type passed to the query dialog so its buttons know to send or abandon the transfer;
     * it is the only type either button handles.
     */
    private static final int DIALOG_QUERY_TRANSFRE_POINTS = 1;
    
    private EditText edit_uid, edit_point;
    private Button button_transfer_points;
    private ProgressBar progress_bar;
    
    /** 转赠积分不小于2000才有效 **/
    private final int MIN = 2000;
    /**
     * Account and amount captured once validation passes; the confirmation and result messages
     * read them later, after the asynchronous search has returned.
     */
    private String transferUid;
    private long transferPoints;
    /**
     * First user from the search reply; its nick appears in both the confirmation and the success
     * message, so a success message relies on a search having set it.
     */
    private User transferUser;
    /** True only while a search sent from this screen is waiting for its reply. */
    private boolean searchRequested;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setTitleBarActivityContentView(R.layout.points_transfer_activity);
	
	initView();
	// The receiver is registered here and removed in finish, so replies are handled only while the
	// screen is open.
	initReceiver();
	initData();
	
    }

    /**
     * 解注册所有广播
     */
    @Override
    public void finish() {
	// Unregistering a receiver that is no longer registered throws; the catch keeps a repeated
	// finish from failing before the activity closes.
	try {
	    unregisterReceiver(mReceiver);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	super.finish();
    }


    private void initView() {
	setCenterTextViewMessage(R.string.string_transfer_points);
	setLeftButtonImageSrc(R.drawable.icon_back_arrow);
	setLeftButtonClickListener(onClickListener);

	edit_uid = (EditText) findViewById(R.id.edit_uid);
	edit_point = (EditText) findViewById(R.id.edit_point);
	button_transfer_points = (Button) findViewById(R.id.button_transfer_points);
	progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
	
	button_transfer_points.setOnClickListener(onClickListener);
    }

    private void initReceiver() {
	IntentFilter filter = new IntentFilter();
	filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
	filter.addAction(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
	filter.addAction(Events.ACTION_PAGE_OPENED);
	registerReceiver(mReceiver, filter);
    }

    private void initData() {
	
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    // Both the text and image forms of the title bar's left button close the screen.
	    case R.id.button_left:
	    case R.id.img_button_left:
		finish();
		break;

	    case R.id.button_transfer_points:
		transferPoints();
		break;

	    	
	    default:
		break;
	    }

	}
    };

    /**
     * Locks or unlocks both fields and the button together, so a second request cannot be started
     * while one is pending.
     */
    private void enableInput(boolean enabled) {
	edit_uid.setEnabled(enabled);
	edit_point.setEnabled(enabled);
	button_transfer_points.setEnabled(enabled);
    }
    
    private void hideSoftInput() {
	try {
	    // getCurrentFocus returns null when no view has focus; the resulting exception is caught
	    // and only printed.
	    App.imm.hideSoftInputFromWindow(this
		    .getCurrentFocus().getWindowToken(), 0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void transferPoints() {
	String uid = edit_uid.getText().toString();
	String points = edit_point.getText().toString();
	
	// Checks run in order and stop at the first failure, each with its own centered toast: empty
	// account, length outside 6 to 10 characters, the user's own username, then empty amount.
	if (TextUtils.isEmpty(uid)) {
	    MyToastUtil.getInstance().showToastOnCenter(
		    getString(R.string.string_transfer_points_uid_empty_tip));
	} else if (uid.length() < 6 || uid.length() > 10) {
	    MyToastUtil.getInstance().showToastOnCenter(
		    getString(R.string.string_transfer_points_uid_length_tip));
	} else if (uid.equals(App.myAccount.getUsername())) {
	    MyToastUtil.getInstance()
		    .showToastOnCenter(
			    getString(R.string.string_transfer_points_no_allow_transfer_point_tip));
	} else if (TextUtils.isEmpty(points)) {
	    MyToastUtil.getInstance().showToastOnCenter(
		    getString(R.string.string_transfer_points_point_empty_tip));
	} else {
	    // Text that does not parse becomes 0 and so fails the minimum check: "abc" gives 0 and is
	    // refused, "1999" is refused, "2000" proceeds.
	    long valueOfPoints = NumericUtils.parseLong(points, 0);
	    if (valueOfPoints < MIN) {
		MyToastUtil.getInstance().showToastOnCenter(
			getString(R.string.string_transfer_points_point_invalid_tip));
	    } else {
		// Values are stored before the search because they are needed once the reply and the
		// confirmation arrive.
		transferUid = uid;
		transferPoints = valueOfPoints;
		requestSearchUser();
		enableInput(false);
		progress_bar.setVisibility(View.VISIBLE);
	    }
	}
    }

    private void requestSearchUser() {
	// Set before sending so the reply is accepted; search replies this screen did not ask for are
	// ignored.
	searchRequested = true;
	Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
	intent.putExtra("type", "username");
	intent.putExtra("key", transferUid);
	// Asks for the result range from 0 to 1, and only the first returned user is used.
	intent.putExtra("start", 0);
	intent.putExtra("end", 1);
	sendBroadcast(intent);
    }

    private void requestTransferPoints() {
	Intent intent = new Intent(Events.ACTION_REQUEST_TRANSFER_POINTS);
	intent.putExtra("uid", transferUid);
	intent.putExtra("points", transferPoints);
	sendBroadcast(intent);
    }

    private void handleSearchUserResult(Intent intent) {
	// The flag is cleared before the reply is read, so a duplicate search reply is dropped.
	if (!searchRequested) {
	    return;
	}
	searchRequested = false;
	ArrayList<User> users = (ArrayList<User>) intent.getSerializableExtra("list");
	// An empty list or a null first entry counts as no such user and returns the screen to its
	// editable state.
	if (users.size() >= 1 && users.get(0) != null) {
	    transferUser = users.get(0);
	    // Format arguments in order: found nick, typed account, amount as text.
	    String msg = String.format(getString(R.string.string_transfer_points_transfer_query_msg),  transferUser.getNick(), transferUid, "" + transferPoints);
	    showQueryDialog(DIALOG_QUERY_TRANSFRE_POINTS, msg);
	    
	} else {
	    enableInput(true);
	    progress_bar.setVisibility(View.GONE);
	    MyToastUtil
		    .getInstance()
		    .showToastOnCenter(
			    getString(R.string.string_transfer_points_no_such_user_tip));
	}
    }
    
    private void handlePointsTransferResult(Intent intent) {
	// Input is unlocked on every outcome, success or failure.
	enableInput(true);
	progress_bar.setVisibility(View.GONE);
	boolean success = intent.getBooleanExtra("success", false);
	if (success) {
	    // Only the amount is cleared on success, leaving the account filled in.
	    edit_point.setText("");
	    String uid = intent.getStringExtra("uid");
	    // Uses the amount from the reply, falling back to the stored amount when the reply carries
	    // none.
	    long points = intent.getLongExtra("points", transferPoints);
	    String msg = String.format(getString(R.string.string_transfer_points_transfer_success_msg),  transferUser.getNick(), transferUid, "" + points);
	    showMsgDialog(0, msg);
	    
	} else {
	    // A missing or unrecognized error code falls through to the generic failure message.
	    String errCode = intent.getStringExtra("errCode");
	    if ("600".equals(errCode)) {
		showMsgDialog(0, getString(R.string.string_transfer_points_no_such_user_tip));//不存在此用户
	    } else if ("601".equals(errCode)) {
		showMsgDialog(0, getString(R.string.string_transfer_points_point_invalid_tip));//积分无效
	    } else if ("602".equals(errCode)) {
		showMsgDialog(0, getString(R.string.string_transfer_points_no_enough_point_tip));//积分不够
	    } else {
		showMsgDialog(0, getString(R.string.string_transfer_points_failed_tip));//赠送失败
	    }

	}
    }
    
    private void showQueryDialog(final int dialogType, String msg) {
	// When another dialog is already showing, nothing is shown here.
	if (!App.isUIDialogShowing) {
	    String title = getString(R.string.string_reminder);
	    String leftButtonText = getString(R.string.dialog_accp);
	    String rightButtonText = getString(R.string.dialog_cancel);
	    final AlertDialogUtil dialog = new AlertDialogUtil(this, false,
		    false, title, msg);
	    dialog.setLeftButtonName(leftButtonText);
	    dialog.setRightButtonName(rightButtonText);
	    dialog.setLeftKeyListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (dialogType) {
			case DIALOG_QUERY_TRANSFRE_POINTS:
			    // Accepting sends the transfer; the inputs stay locked until its result arrives.
			    requestTransferPoints();
			    break;

			default:
			    break;
			}
			dialog.dismissDialog();
		    }
		
	    });
	    dialog.setRightKeyListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    switch (dialogType) {
		    case DIALOG_QUERY_TRANSFRE_POINTS:
			// Cancelling ends the flow here, so the inputs and spinner are reset without any
			// broadcast.
			enableInput(true);
			progress_bar.setVisibility(View.GONE);
			break;

		    default:
			break;
		    }
		    dialog.dismissDialog();
		}
	    });
	    dialog.showDialog();
	}
    }

    private void showMsgDialog(final int dialogType, String msg) {
	if (!App.isUIDialogShowing) {
	    String title = getString(R.string.string_reminder);
	    final AlertDialogUtil dialog = new AlertDialogUtil(PointsTransferActivity.this, false, false, title, msg);
	    dialog.setLeftButtonName(getString(R.string.dialog_know));            
	    dialog.setLeftKeyListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialog.dismissDialog();
		
		}
	    });
	    dialog.setRightButtonName("");
	    dialog.showDialog();
	}
    }

    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context content, Intent intent) {
	    // A page-opened event only hides the keyboard; the other two actions drive the search and
	    // transfer steps.
	    if (intent != null) {
		String action = intent.getAction();
		if (action.equals(Events.NOTIFY_UI_GET_SEARCH_RESULT)) {
		    handleSearchUserResult(intent);
		} else if (action.equals(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT)) {
		    handlePointsTransferResult(intent);
		}  else if (action.equals(Events.ACTION_PAGE_OPENED)) {
		    hideSoftInput();
		}
	    }

	}
    };

}
