/*
 * Records, on a background thread, which scene the user is in and with whom, by writing the user's
 * bare jid, the scene id and the partner's bare jid to the login-history store. doInBackground
 * only casts its arguments and hands them to saveScene. saveScene never reads those arguments; it
 * takes currentScene, currentRecord and the user's vcard from the shared ChatMain at the moment it
 * runs.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.util.StringUtils;

/**
 * Background task that saves the current chat scene for the pair of users. Missing scene or
 * partner values are stored as empty strings rather than skipped.
 */
class ChatMain$SaveSceneTask extends AsyncTask {
    final ChatMain main;

    ChatMain$SaveSceneTask(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works only if the task was executed with a real String array; any other array
        // type throws ClassCastException here.
        return this.saveScene(((String[]) params));
    }

    protected String saveScene(String... params) {
        // An empty string stands in when there is no scene or it has no large file id.
        String sceneFileId = (this.main.currentScene == null || this.main.currentScene.getSceneId() == null) ? "" : this.main.currentScene.getSceneId();
        String myJid = App.getBareJid(App.myVcard.getJid());
        String otherJid;
        // With no record, or a record whose jid is empty, the partner is saved as an empty string.
        if(this.main.currentRecord == null || this.main.currentRecord.getJid() == null || this.main.currentRecord.getJid().length() <= 0) {
            otherJid = "";
        }
        else {
            otherJid = App.getBareJid(this.main.currentRecord.getJid());
        }

        // A row is saved even when the scene id and the partner are both empty strings.
        App.dbUtil.saveUserLoginHistory(myJid, sceneFileId, otherJid);
        // The result is always null, so a later step gets nothing back from this task.
        return null;
    }
}
