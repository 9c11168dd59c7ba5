package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.SmileLayoutInitUtil;

import net.dalrira.Events;
import com.elvavan.xiaolianai.R;

/**
 * Screen for editing the personal intro, with a smiley panel. Saving is sent out as a broadcast,
 * and the result comes back through the receiver.
 */
public class EditPersonIntroActivity extends BaseActivity
  implements View.OnClickListener
{
  private ImageButton backButton;
  private Handler handler2;
  EditText introEdit;
  boolean panelClosed;
  boolean panelOpen;
  private BroadcastReceiver receiver;
  private ImageButton saveButton;
  ImageButton smileButton;
  LinearLayout smileContainer;
  SmileLayoutInitUtil smileLayout;
  private TextView titleView;
  TextView wordCountView;

  public EditPersonIntroActivity()
  {
    this.panelClosed = true;
    this.panelOpen = false;
    this.handler2 = new EditPersonIntroActivity$1(this);
    this.receiver = new EditPersonIntroActivity$4(this);
  }

  /**
   * Registers the receiver for the save result, which finish unregisters.
   */
  private void checkShareFailure()
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT);
    registerReceiver(this.receiver, intentFilter);
  }

  private void checkShareRewards()
  {
    // Without network nothing is sent and no progress is shown.
    if (App.isNetAviable())
    {
      showProgress();
      Intent intent = new Intent(Events.ACTION_REQUEST_EDIT_PERSON_INTRO);
      // Whitespace is trimmed, and blank text is sent as an empty string.
      if (this.introEdit.getText().toString().trim().length() > 0)
        intent.putExtra("postscript", this.introEdit.getText().toString().trim());
      else
        intent.putExtra("postscript", "");
      sendBroadcast(intent);
    }
  }

  private void notifyTimeoutListener()
  {
    this.backButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
  }

  static void accessShareChannelName(EditPersonIntroActivity activity, int index)
  {
    activity.shareChannelName(index);
  }

  private void shareChannelName(int index)
  {
    // Smileys are inserted only while the text is shorter than 997 characters.
    if (this.introEdit.getText().length() < 997)
    {
      // Indices past the named smileys map to numbered codes such as {05} or {12}
      String code = index < SmileLayoutInitUtil.smilenames.length ? SmileLayoutInitUtil.smilenames[index] : index - SmileLayoutInitUtil.smilenames.length < 10 ? "{0" + (index - SmileLayoutInitUtil.smilenames.length) + "}" : "{" + (index - SmileLayoutInitUtil.smilenames.length) + "}";
      // If there are 40 named codes, index 45 gives {05} and index 52 gives {12}.
      CharSequence smileText = App.smileyUtil.convertSmiley(code);
      this.introEdit.getText().insert(this.introEdit.getSelectionStart(), smileText);
    }
  }

  @Override
  public void finish()
  {
    try
    {
      // Wrapped because unregistering a receiver that is not registered throws.
      unregisterReceiver(this.receiver);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.finish();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.add_button:
      finish();
      break;
    case R.id.save_button:
      checkShareRewards();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    App.registerActivity(this, "EditPersonIntroActivity");
    inflateContent(R.layout.edit_person_intro_activity);
    bindViews();
    notifyTimeoutListener();
    checkShareFailure();
  }

  @Override
  protected void onResume()
  {
    // The delay lets the window settle before focusing the field and showing the keyboard.
    this.handler2.sendEmptyMessageDelayed(0, 200L);
    super.onResume();
  }

  private void bindViews()
  {
    this.backButton = ((ImageButton)findViewById(R.id.add_button));
    this.saveButton = ((ImageButton)findViewById(R.id.save_button));
    this.titleView = ((TextView)findViewById(R.id.root_layout));
    setTextSafe(this.titleView, getString(R.string.edit_intro_title));
    showView(this.saveButton);
    this.introEdit = ((EditText)findViewById(R.id.intro_edit));
    this.wordCountView = ((TextView)findViewById(R.id.word_count_view));
    this.smileButton = ((ImageButton)findViewById(R.id.smile_button_2));
    this.smileContainer = ((LinearLayout)findViewById(R.id.smile_container));
    this.introEdit.addTextChangedListener(new EditPersonIntroActivity$2(this));
    this.smileButton.setOnClickListener(new EditPersonIntroActivity$3(this));
  }
}
