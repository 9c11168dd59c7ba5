/*
 * A screen for editing the user's introduction text. On create it inflates the layout, binds
 * views, wires the back and save buttons, and registers a receiver for the save result; finish()
 * unregisters it. Saving shows progress and broadcasts the trimmed text as a request. The result
 * broadcast hides progress and, on code 0, closes the screen with a toast. A text watcher keeps a
 * remaining-count label and trims input past 50 characters. A smiley button opens or closes a
 * smiley picker dialog whose picks are inserted at the cursor, and the panelOpen and panelClosed
 * flags track that state.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.callback.SmileCallBack;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SmileLayoutInitUtil;

import net.dalrira.Events;
import com.elvavan.xiaolianai.R;

public class EditPersonIntroActivity extends BaseActivity
  implements View.OnClickListener
{
  private ImageButton backButton;
  private Handler keyboardHandler;
  EditText introEdit;
  /**
   * panelOpen and panelClosed are always set together as opposites. The smiley button only opens
   * the panel when panelOpen is false and panelClosed is true.
   */
  boolean panelClosed;
  boolean panelOpen;
  private BroadcastReceiver receiver;
  private ImageButton saveButton;
  ImageButton smileButton;
  LinearLayout smileContainer;
  SmileLayoutInitUtil smileLayout;
  private TextView titleView;
  TextView wordCountView;

  /**
   * The handler and receiver are made with the instance, so onResume and registerSaveReceiver can
   * use them. The panel starts closed.
   */
  public EditPersonIntroActivity()
  {
    this.panelClosed = true;
    this.panelOpen = false;
    this.keyboardHandler = new ShowKeyboardHandler(this);
    this.receiver = new SaveResultReceiver(this);
  }

  private void registerSaveReceiver()
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT);
    // This registration is made in onCreate and undone in finish(), so the two calls must stay
    // paired.
    registerReceiver(this.receiver, intentFilter);
  }

  private void saveIntro()
  {
    // With no network nothing happens: no progress is shown and no request is sent.
    if (App.isNetAviable())
    {
      showProgress();
      Intent intent = new Intent(Events.ACTION_REQUEST_EDIT_PERSON_INTRO);
      // A blank or all-whitespace intro is sent as an empty string, so the request always carries
      // the postscript extra.
      if (this.introEdit.getText().toString().trim().length() > 0)
        intent.putExtra("postscript", this.introEdit.getText().toString().trim());
      else
        intent.putExtra("postscript", "");
      sendBroadcast(intent);
    }
  }

  private void setButtonListeners()
  {
    this.backButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
  }

  /**
   * A static bridge that lets the nested smiley callback reach the private insertSmiley.
   */
  static void accessInsertSmiley(EditPersonIntroActivity activity, int index)
  {
    activity.insertSmiley(index);
  }

  private void insertSmiley(int index)
  {
    // Insertion is skipped once the text holds 997 characters. Otherwise the index is mapped to a
    // code: an index inside smilenames uses that name, and later indices are offset by the array
    // length and padded to two digits. For example, with 40 names, index 45 gives {05} and index
    // 52 gives {12}.
    if (this.introEdit.getText().length() < 997)
    {
      // Indices past the named smileys map to numbered codes such as {05} or {12}
      String code = index < SmileLayoutInitUtil.smilenames.length ? SmileLayoutInitUtil.smilenames[index] : index - SmileLayoutInitUtil.smilenames.length < 10 ? "{0" + (index - SmileLayoutInitUtil.smilenames.length) + "}" : "{" + (index - SmileLayoutInitUtil.smilenames.length) + "}";
      CharSequence smileText = App.smileyUtil.convertSmiley(code);
      // The converted smiley is inserted at the selection start, and any selected text is left in
      // place.
      this.introEdit.getText().insert(this.introEdit.getSelectionStart(), smileText);
    }
  }

  @Override
  public void finish()
  {
    try
    {
      // unregisterReceiver throws if the receiver is not registered. The exception is caught and
      // printed so that super.finish() still runs.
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
    // The add_button id acts as the back button here. It closes the screen without saving.
    case R.id.add_button:
      finish();
      break;
    case R.id.save_button:
      saveIntro();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    // Views must be bound before listeners are set on them. The result receiver is registered
    // last.
    super.onCreate(bundle);
    App.registerActivity(this, "EditPersonIntroActivity");
    inflateContent(R.layout.edit_person_intro_activity);
    bindViews();
    setButtonListeners();
    registerSaveReceiver();
  }

  @Override
  protected void onResume()
  {
    // Posts a message to ShowKeyboardHandler 200 ms later. That handler focuses the intro field
    // and toggles the soft keyboard.
    this.keyboardHandler.sendEmptyMessageDelayed(0, 200L);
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
    // This watcher updates the remaining-count label on every edit and enforces the 50-character
    // limit.
    this.introEdit.addTextChangedListener(new WordCountWatcher(this));
    this.smileButton.setOnClickListener(new SmileButtonClickListener(this));
  }

  /**
   * It ignores the message's contents, so any message it receives focuses the field and toggles
   * the keyboard.
   */
  static class ShowKeyboardHandler extends Handler
  {
    final EditPersonIntroActivity activity;

    ShowKeyboardHandler(EditPersonIntroActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
      this.activity.introEdit.requestFocus();
      App.imm.toggleSoftInputFromWindow(this.activity.introEdit.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

  static class WordCountWatcher
    implements TextWatcher
  {
    CharSequence currentText;
    final EditPersonIntroActivity activity;
    int maxLength = 50;
    int selectionEnd;
    int selectionStart;

    WordCountWatcher(EditPersonIntroActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
      // The remaining count is 50 minus the current length and is worked out before any trim.
      // Typing a 51st character first shows -1. Then, since selectionEnd is 51, characters 50 to
      // 51 are deleted and the text is reset. That reset runs this method again, and the label
      // settles at 0.
      int remaining = this.maxLength - editable.length();
      this.activity.wordCountView.setText("" + remaining);
      this.selectionStart = this.activity.introEdit.getSelectionStart();
      this.selectionEnd = this.activity.introEdit.getSelectionEnd();
      // Cut off whatever was typed past the limit
      if (this.selectionEnd > this.maxLength)
      {
        editable.delete(this.maxLength, this.selectionEnd);
        this.activity.introEdit.setText(editable);
        this.activity.introEdit.setSelection(this.maxLength);
      }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
      this.currentText = sequence;
    }
  }

  static class SmileButtonClickListener
    implements View.OnClickListener
  {
    final EditPersonIntroActivity activity;

    SmileButtonClickListener(EditPersonIntroActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      // This is the opening branch, taken while the panel is marked closed.
      if ((!this.activity.panelOpen) && (this.activity.panelClosed))
      {
        // An empty container means the picker is built afresh as a full-width dialog. Otherwise
        // the existing container is just made visible.
        if (this.activity.smileContainer.getChildCount() <= 0)
        {
          this.activity.smileLayout = new SmileLayoutInitUtil();
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          LinearLayout linearLayout = new LinearLayout(this.activity);
          linearLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.edit_intro_panel_background));
          linearLayout.setOrientation(LinearLayout.VERTICAL);
          linearLayout.setLayoutParams(layoutParams);
          linearLayout.addView(this.activity.smileLayout.headerView);
          linearLayout.addView(this.activity.smileLayout.contentView);
          AlertDialogUtil dialogUtil = new AlertDialogUtil(this.activity, true, false, "", "", linearLayout, false);
          dialogUtil.showDialog();
          Window window = dialogUtil.dialog.getWindow();
          window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
          WindowManager.LayoutParams attributes = window.getAttributes();
          // Setting x and y to zero and reapplying the attributes places the dialog with no
          // offset.
          attributes.x = 0;
          attributes.y = 0;
          dialogUtil.dialog.onWindowAttributesChanged(attributes);
          dialogUtil.dialog.setCanceledOnTouchOutside(true);
          dialogUtil.dialog.setCancelable(true);
          // Dismissing the dialog, whether by an outside touch or by cancelling, resets the flags
          // so that the next tap opens it again.
          dialogUtil.dialog.setOnDismissListener(new PanelDismissListener(this));
          // The callback routes each chosen smiley back to this activity's insertSmiley.
          this.activity.smileLayout.setCallBack(new SmileChosenCallBack(this));
        }
        else
        {
          this.activity.smileContainer.setVisibility(View.VISIBLE);
        }
        this.activity.panelOpen = true;
        this.activity.panelClosed = false;
        App.imm.showSoftInput(this.activity.introEdit, InputMethodManager.SHOW_FORCED);
      }
      else
      {
        // This is the closing branch. The flags are always reset, but views are cleared, the
        // button background restored and the keyboard shown only when the container has children.
        this.activity.panelOpen = false;
        this.activity.panelClosed = true;
        if (this.activity.smileContainer.getChildCount() > 0)
        {
          this.activity.smileContainer.removeAllViewsInLayout();
          this.activity.smileButton.setBackgroundResource(R.drawable.intro_smile_button_bg);
          App.imm.showSoftInput(this.activity.introEdit, 0);
        }
      }
    }

    static class PanelDismissListener
      implements DialogInterface.OnDismissListener
    {
      final SmileButtonClickListener clickListener;

      PanelDismissListener(SmileButtonClickListener clickListener)
      {
        this.clickListener = clickListener;
      }

      @Override
      public void onDismiss(DialogInterface dialogInterface)
      {
        // Besides resetting the panel flags, it clears the app-wide dialog flag and notifies the
        // service that the UI dialog is gone.
        this.clickListener.activity.panelOpen = false;
        this.clickListener.activity.panelClosed = true;
        App.isUIDialogShowing = false;
        App.notifyServiceUIdialogDismiss();
      }
    }

    static class SmileChosenCallBack
      extends SmileCallBack
    {
      final SmileButtonClickListener clickListener;

      SmileChosenCallBack(SmileButtonClickListener clickListener)
      {
        this.clickListener = clickListener;
      }

      @Override
      public void getSmileID(int index)
      {
        // Only page type 2 inserts into the intro. Picks from other page types are ignored.
        switch (this.pagetype)
        {
        case 2:
          EditPersonIntroActivity.accessInsertSmiley(this.clickListener.activity, index);
          break;
        default:
          break;
        }
      }
    }
  }

  static class SaveResultReceiver extends BroadcastReceiver
  {
    final EditPersonIntroActivity activity;

    SaveResultReceiver(EditPersonIntroActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if ((action != null) && (action.equals(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT)))
      {
        // Progress is hidden for any result code.
        this.activity.hideProgress();
        // A missing code extra counts as 0 and takes the same path: the screen closes and a
        // centered toast is shown.
        if (intent.getIntExtra("code", 0) == 0)
        {
          this.activity.finish();
          MyToastUtil.getInstance().showToastOnCenter(this.activity.getString(R.string.intro_too_long));
        }
      }
    }
  }
}
