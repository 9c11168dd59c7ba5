/*
 * Receives the home page's app-wide broadcasts and dispatches on the intent action, updating the
 * activity's fields, views and dialogs for each event it handles. A null intent is ignored. Any
 * other intent first hides the activity's progress indicator, whatever its action. State is shared
 * across events through activity fields and App statics. For example, isInviteMessage is set by a
 * new-message event and later decides whether a profile load redraws user info.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.Events;
import net.dalrira.MainPageActivityVote;

class MyHomePageActivity$7
  extends BroadcastReceiver
{
  /**
   * Outer activity whose fields and methods every branch reads, writes or calls.
   */
  final MyHomePageActivity activity;
  
  MyHomePageActivity$7(MyHomePageActivity paramMyHomePageActivity)
  {
    this.activity = paramMyHomePageActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null) {
      return;
    }
    String str = paramIntent.getAction();
    this.activity.hideProgress();
    // Actions are compared with each Events constant in turn and only the first match runs; an
    // action matching none only hides progress.
    if (str.equals(Events.UPLOAD_FILE_FINISHED))
    {
      String path = paramIntent.getStringExtra("path");
      paramIntent.getStringExtra("viewid");
      // Only a non-empty path continues; an exception from access$3200 is printed and swallowed,
      // so the receiver still returns normally.
      if (!StringUtil.isEmpty(path)) {
        try
        {
          MyHomePageActivity.access$3200(this.activity, false);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    else if (str.equals(Events.FILE_DOWNLOAD_FINISHED))
    {
      // Skipped while the activity is stopped, which leaves downloadedFilePath holding its
      // previous value.
      if (!this.activity.isStopped)
      {
        this.activity.downloadedFilePath = paramIntent.getStringExtra("fileLocalPath");
        MyHomePageActivity.access$3100(this.activity, this.activity.downloadedFilePath);
      }
    }
    else if (str.equals(Events.MY_PROFILE_LOADED))
    {
      // The loaded flag is set before MY_PROFILE_LOADED_NOTIFY is re-broadcast.
      this.activity.isProfileLoaded = true;
      Intent localIntent = new Intent(Events.MY_PROFILE_LOADED_NOTIFY);
      this.activity.sendBroadcast(localIntent);
      // While the last new-message event carried isInviteMessage=true, user info is not redrawn,
      // but refreshProfileViews still runs.
      if (!this.activity.isInviteMessage) {
        this.activity.showUserInfo(App.currentUser);
      }
      this.activity.refreshProfileViews();
    }
    else if (str.equals(Events.MY_PROFILE_CHANGED))
    {
      this.activity.onProfileChanged();
    }
    else if (str.equals(Events.REFRESH_HOME_PAGE))
    {
      this.activity.refreshHomePage();
    }
    else if (str.equals(Events.NEW_MESSAGE_RECEIVED))
    {
      // The extra defaults to false, so a message event without it clears the flag.
      this.activity.isInviteMessage = paramIntent.getBooleanExtra("isInviteMessage", false);
      this.activity.updateMessageTip();
    }
    else if (str.equals(Events.OPEN_USER_PAGE))
    {
      // nothing to do for this action here
    }
    else if (str.equals(Events.GOLD_CHANGED))
    {
      if (!StringUtil.isEmpty(paramIntent.getStringExtra("gold"))) {}
    }
    else if (str.equals(Events.SCHEDULE_REFRESH))
    {
      // Runs only while logged in and not logging out; removing any pending what=1 message before
      // sending one keeps repeated requests from stacking in the handler queue.
      if ((App.isLoggedIn) && (!App.isLoggingOut))
      {
        this.activity.refreshHandler.removeMessages(1);
        this.activity.refreshHandler.sendEmptyMessage(1);
      }
    }
    else if (str.equals(Events.MESSAGE_COUNT_CHANGED))
    {
      this.activity.updateMessageTip();
    }
    else if (str.equals(Events.HOME_TAB_CHANGED))
    {
      // nothing to do for this action here
    }
    else if (str.equals(Events.ACTIVITY_NOTICE_RECEIVED))
    {
      // The notice image loads only when App.activityNoticeImage is non-empty; the dialog and
      // click listener are set up either way.
      if (!TextUtils.isEmpty(App.activityNoticeImage)) {
        this.activity.activityNoticeView.loadImage(App.getImageUrl(App.activityNoticeImage), false, true, 0.0F, "MyHomePageActivity");
      }
      String title = paramIntent.getStringExtra("title");
      String desc = paramIntent.getStringExtra("desc");
      AlertDialogCreator localAlertDialogCreator = AlertDialogCreator.create(this.activity, false);
      localAlertDialogCreator.setMessage(desc);
      localAlertDialogCreator.setTitle(title);
      localAlertDialogCreator.show();
      this.activity.activityNoticeView.setOnClickListener(this.activity);
      // The App notice fields are emptied only after the image load has been started and the
      // dialog shown, so later reads of them see empty strings.
      App.activityNoticeId = "";
      App.activityNoticeImage = "";
      App.activityNoticeLink = "";
      App.activityNoticeName = "";
    }
    else if (str.equals(Events.ACTIVITY_VOTE_RECEIVED))
    {
      // The vote comes from the Serializable "vote" inside the Bundle extra "data"; a null vote
      // skips the whole branch.
      MainPageActivityVote localMainPageActivityVote = (MainPageActivityVote)paramIntent.getBundleExtra("data").getSerializable("vote");
      if (localMainPageActivityVote != null)
      {
        App.currentUser.setActivityVote(localMainPageActivityVote);
        this.activity.showActivityVote();
        // The type is parsed with default 0, so "3" makes the vote view clickable and "abc"
        // (parsed as 0) does not.
        if (NumericUtils.parseInt(localMainPageActivityVote.getType(), 0) == 3) {
          this.activity.activityVoteView.setOnClickListener(this.activity);
        }
        AlertDialogCreator localAlertDialogCreator = AlertDialogCreator.create(this.activity, false);
        localAlertDialogCreator.setMessage(localMainPageActivityVote.getDescription());
        localAlertDialogCreator.setTitle(localMainPageActivityVote.getTitle());
        localAlertDialogCreator.show();
      }
    }
    else if (str.equals(Events.HOME_PAGE_DATA_RECEIVED))
    {
      MyHomePageActivity.access$2500(this.activity, paramIntent);
      this.activity.hideProgress();
    }
  }
}
