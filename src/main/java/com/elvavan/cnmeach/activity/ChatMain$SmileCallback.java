/*
 * Receives the id of a picked smiley. When the picker's pagetype is 2, it inserts the smiley into
 * ChatMain's input and records an analytics event with the id. For any other pagetype the pick is
 * dropped.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.callback.SmileCallBack;
import com.elvavan.cnmeach.util.UmengUtils;

/**
 * Smile picker callback. Only type 2 sends the smile and logs the selection event.
 */
class ChatMain$SmileCallback extends SmileCallBack {
    final ChatMain main;

    ChatMain$SmileCallback(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void getSmileID(int smileId) {
        // pagetype is inherited from SmileCallBack and set outside this class.
        switch(this.pagetype) {
            case 2: {
                this.main.insertSmile(smileId);
                // The id is sent to analytics as a string.
                UmengUtils.markEvent(this.main, "SELECT_SMILY", new String[]{"\u8868\u60c5ID"}, new String[]{smileId + ""});
                break;
            }
            default:
                break;
        }
    }
}
