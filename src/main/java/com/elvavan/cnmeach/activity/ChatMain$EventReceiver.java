/*
 * Routes chat broadcasts to the ChatMain state they change: partner status and info, the current
 * dating record, attachment progress, dating scene purchases, voice shake icons, share text and
 * ready images. It keeps no state of its own; every branch reads or writes fields of the ChatMain
 * passed in. Holder lookups use two maps kept by msgUtil: pending image holders keyed by file id,
 * and holders keyed by message id. Actions are compared in order with equals, so the first match
 * runs and later branches are skipped.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.ChatMsgUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.DateRecords;
import net.dalrira.DatingScene;
import net.dalrira.Events;
import net.dalrira.User;
import com.elvavan.xiaolianai.R;

/**
 * Receiver for chat screen events. Each action updates its own part of the screen, and actions not
 * listed here are ignored.
 */
class ChatMain$EventReceiver extends BroadcastReceiver {
    final ChatMain main;

    ChatMain$EventReceiver(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored entirely.
        if(intent != null) {
            String action = intent.getAction();
            if(action.equals(Events.NOTIFY_UI_USER_STATUS_CHANGE)) {
                int status = intent.getIntExtra("status", -1);
                // -1 is the default when the extra is absent, so a missing status never reaches
                // updateChatStatus.
                if(status != -1) {
                    // Any status other than -1, including 0, reaches handleStatus.
                    this.main.handleStatus(status);
                }
            }
            else if(action.equals(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED)) {
                // Without a task extra the cast yields null, and while loading, that null replaces
                // currentRecord.
                DateRecords record = (DateRecords)intent.getSerializableExtra("task");
                // An incoming record is only adopted while the screen is still loading. Later
                // records are dropped.
                if(this.main.isLoading) {
                    this.main.currentRecord = record;
                }
            }
            else if(action.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS)) {
                // Download and upload results both look up the pending image holders by this file
                // id.
                String fileId = intent.getStringExtra("fileid");
                if(this.main.msgUtil != null) {
                    // After a download the holder stays in the pending map; only the upload branch
                    // below removes it.
                    ChatMsgUtil.ViewHolder holder = (ChatMsgUtil.ViewHolder)this.main.msgUtil.getPendingImageHolders().get(fileId);
                    // A missing holder or downloadIcon leaves the views unchanged.
                    if(holder != null && holder.downloadIcon != null) {
                        // Hides the download icon once the file has arrived.
                        holder.downloadIcon.setVisibility(View.GONE);
                    }
                }
            }
            else if(action.equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS)) {
                String fileId = intent.getStringExtra("fileid");
                if(this.main.msgUtil != null) {
                    ChatMsgUtil.ViewHolder holder = (ChatMsgUtil.ViewHolder)this.main.msgUtil.getPendingImageHolders().get(fileId);
                    // Holders are looked up by file id; an updated holder leaves the pending list.
                    if(holder != null) {
                        // The send progress is hidden for every matched holder, and the voice
                        // download icon only when it exists.
                        holder.sendProgress.setVisibility(View.GONE);
                        if(holder.voiceDownloadIcon != null) {
                            holder.voiceDownloadIcon.setVisibility(View.GONE);
                        }

                        // Because the holder is removed, a second success for the same file finds
                        // no holder and does nothing.
                        this.main.msgUtil.getPendingImageHolders().remove(fileId);
                    }
                }
            }
            else if(action.equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL)) {
            }
            else if(action.equals(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED)) {
                // The chat screen closes once every dating task has finished.
                this.main.finish();
            }
            else if(action.equals(Events.NOTIFY_UI_USER_IS_TALKING)) {
            }
            else if(action.equals(Events.ACTION_RESULT_BUY_DATING_SCENE)) {
                // The yingbi extra is read but not used.
                String sceneId = intent.getStringExtra("id");
                intent.getStringExtra("yingbi");
                // A missing code reads as 0 and so counts as success.
                int code = intent.getIntExtra("code", 0);
                if(code == 0) {
                    // An empty or missing id skips the search but still reaches showScenePanel.
                    if(!StringUtil.isEmpty(sceneId)) {
                        int index = 0;
                        // Linear scan: with scenes [A, B] and id B, index 0 is skipped and index 1
                        // is marked.
                        while(index < this.main.datingScenes.size()) {
                            // Only a scene with no scene object and a matching item id is marked
                            // purchased, and only the first such match.
                            if(((DatingScene)this.main.datingScenes.get(index)).getScene() != null || !((DatingScene)this.main.datingScenes.get(index)).getItemId().equals(sceneId)) {
                            }
                            else {
                                ((DatingScene)this.main.datingScenes.get(index)).setPurchased(1);
                                // The purchase is stored by scene id in App.dbUtil as well as on
                                // the in-memory scene.
                                App.dbUtil.setDatingScenePurchased(sceneId);
                                break;
                            }

                            ++index;
                        }
                    }

                    // On success the panel is shown again, even if no scene matched.
                    this.main.showScenePanel();
                }
                else if(code == 801) {
                    // Codes 801 and 802 each have their own message; any other non-zero code gets
                    // a generic message.
                    MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_801));
                }
                else if(code == 802) {
                    MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_802));
                }
                else {
                    MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_other));
                }
            }
            else if(action.equals(Events.ACTION_RESULT_GET_DATING_SCENE_LIST)) {
                // A new scene list makes ChatMain reload its scenes; this intent's extras are not
                // read.
                this.main.loadDatingScenes();
            }
            else if(action.equals(Events.ACTION_SHAKE_STOPPED)) {
                // Message id used with getHoldersById, which is a different map from the pending
                // image holders keyed by file id.
                String id = intent.getStringExtra("id");
                if(!TextUtils.isEmpty(id) && this.main.msgUtil != null) {
                    ChatMsgUtil.ViewHolder holder = (ChatMsgUtil.ViewHolder)this.main.msgUtil.getHoldersById().get(id);
                    if(holder != null) {
                        if(holder.shakeAnimation != null) {
                            // The animation is stopped before the background is replaced, so the
                            // voice_shake_icon drawable is what stays visible.
                            holder.shakeAnimation.stop();
                        }

                        if(holder.shakeIcon != null) {
                            holder.shakeIcon.setBackgroundResource(R.drawable.voice_shake_icon);
                            holder.shakeIcon.setVisibility(View.VISIBLE);
                            // After the shake stops, taps on the icon go to
                            // msgUtil.voiceClickListener.
                            holder.shakeIcon.setOnClickListener(this.main.msgUtil.voiceClickListener);
                        }
                    }
                }
            }
            else if(action.equals(Events.ACTION_SHAKE_HIDDEN)) {
                // Same id lookup as the stop branch, but here only the icon is hidden.
                String id = intent.getStringExtra("id");
                if(!TextUtils.isEmpty(id) && this.main.msgUtil != null) {
                    ChatMsgUtil.ViewHolder holder = (ChatMsgUtil.ViewHolder)this.main.msgUtil.getHoldersById().get(id);
                    if(holder != null && holder.shakeIcon != null) {
                        // Unlike the stop branch, hiding leaves any running shake animation
                        // untouched.
                        holder.shakeIcon.setVisibility(View.GONE);
                    }
                }
            }
            else if(action.equals(Events.NOTIFY_UI_GET_USER_INFOMATION)) {
                // Replaces the partner user object; a missing extra sets it to null.
                this.main.otherUser = (User)intent.getSerializableExtra("user");
            }
            else if(action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
                // The share text is only kept when the result code is 0, which is also the
                // default.
                if(intent.getIntExtra("code", 0) == 0) {
                    // A missing text extra stores null in shareText.
                    this.main.shareText = intent.getStringExtra("text");
                }
            }
            else if(action.equals(Events.ACTION_IMAGE_FILE_READY)) {
                // Without a file_path nothing is sent; either way, pendingBitmap is not cleared
                // here.
                String filePath = intent.getStringExtra("file_path");
                // The image is sent with the bitmap held in pendingBitmap.
                if(filePath != null) {
                    this.main.sendImage(filePath, this.main.pendingBitmap);
                }
            }
        }
    }
}
