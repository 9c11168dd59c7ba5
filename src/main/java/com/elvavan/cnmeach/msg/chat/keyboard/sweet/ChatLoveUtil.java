/*
 * Defines the eight sweet-talk stickers: each id from 0 to 7 maps to one label and a large and a
 * small drawable. getLoveList builds all eight in id order for the picker grid. getLoveById
 * rebuilds one sticker from a received message body, which ChatSendLoveView sets to the decimal
 * id. Both switch blocks hold the same table, so a change to one needs the same change in the
 * other, or sent and shown stickers will differ.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.sweet;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

public class ChatLoveUtil {

    public static ArrayList<LoveMessage> getLoveList() {
        ArrayList<LoveMessage> loveMessages = new ArrayList<>();

        // The loop index is both msgId and list position, so ChatSendLoveView can read the id from
        // list.get(position).
        for (int i = 0; i < 8; i++) {
            LoveMessage message = new LoveMessage();
            message.setMsgId(i );

            // The order of the cases does not matter: each i from 0 to 7 hits exactly one case, so
            // every entry gets its text and images.
            switch (i) {
                case 0:
                    message.setMsgTxt("戳一戳");
                    message.setMsgBigRes(R.drawable.chat_love_chuoyichuo_icon);
                    message.setMsgRes(R.drawable.chat_love_chuoyichuo_small_icon);
                    break;
                case 7:
                    message.setMsgTxt("锤你胸口");
                    message.setMsgBigRes(R.drawable.chat_love_chui_icon);
                    message.setMsgRes(R.drawable.chat_love_chui_small_icon);
                    break;
                case 6:
                    message.setMsgTxt("气鼓鼓");
                    message.setMsgBigRes(R.drawable.chat_love_angry_icon);
                    message.setMsgRes(R.drawable.chat_love_angry_small_icon);
                    break;
                case 5:
                    message.setMsgTxt("要举高高");
                    message.setMsgBigRes(R.drawable.chat_love_jugaogao_icon);
                    message.setMsgRes(R.drawable.chat_love_jugaogao_small_icon);
                    break;
                case 4:
                    message.setMsgTxt("晚安");
                    message.setMsgBigRes(R.drawable.chat_love_night_icon);
                    message.setMsgRes(R.drawable.chat_love_night_small_icon);
                    break;
                case 3:
                    message.setMsgTxt("要抱抱");
                    message.setMsgBigRes(R.drawable.chat_love_hug_icon);
                    message.setMsgRes(R.drawable.chat_love_hug_small_icon);
                    break;
                case 2:
                    message.setMsgTxt("早安");
                    message.setMsgBigRes(R.drawable.chat_love_moring_icon);
                    message.setMsgRes(R.drawable.chat_love_moring_small_icon);
                    break;
                case 1:
                    message.setMsgTxt("要亲亲");
                    message.setMsgBigRes(R.drawable.chat_love_kiss_icon);
                    message.setMsgRes(R.drawable.chat_love_kiss_small_icon);
                    break;

            }
            loveMessages.add(message);
        }
        return loveMessages;
    }

    /**
     * Turns a message body such as "5" into the matching sticker. An id outside 0..7 matches no
     * case, so the result keeps null text and zero resource ids. msgId is never set here, so it
     * stays 0 whatever the body.
     */
    public static LoveMessage getLoveById(String msgBody) {
        LoveMessage message = new LoveMessage();
        int id = NumericUtils.parseInt(msgBody, 0);
        switch (id) {
            case 0:
                message.setMsgTxt("戳一戳");
                message.setMsgBigRes(R.drawable.chat_love_chuoyichuo_icon);
                message.setMsgRes(R.drawable.chat_love_chuoyichuo_small_icon);
                break;
            case 7:
                message.setMsgTxt("锤你胸口");
                message.setMsgBigRes(R.drawable.chat_love_chui_icon);
                message.setMsgRes(R.drawable.chat_love_chui_small_icon);
                break;
            case 6:
                message.setMsgTxt("气鼓鼓");
                message.setMsgBigRes(R.drawable.chat_love_angry_icon);
                message.setMsgRes(R.drawable.chat_love_angry_small_icon);
                break;
            case 5:
                message.setMsgTxt("要举高高");
                message.setMsgBigRes(R.drawable.chat_love_jugaogao_icon);
                message.setMsgRes(R.drawable.chat_love_jugaogao_small_icon);
                break;
            case 4:
                message.setMsgTxt("晚安");
                message.setMsgBigRes(R.drawable.chat_love_night_icon);
                message.setMsgRes(R.drawable.chat_love_night_small_icon);
                break;
            case 3:
                message.setMsgTxt("要抱抱");
                message.setMsgBigRes(R.drawable.chat_love_hug_icon);
                message.setMsgRes(R.drawable.chat_love_hug_small_icon);
                break;
            case 2:
                message.setMsgTxt("早安");
                message.setMsgBigRes(R.drawable.chat_love_moring_icon);
                message.setMsgRes(R.drawable.chat_love_moring_small_icon);
                break;
            case 1:
                message.setMsgTxt("要亲亲");
                message.setMsgBigRes(R.drawable.chat_love_kiss_icon);
                message.setMsgRes(R.drawable.chat_love_kiss_small_icon);
                break;

        }
        return message;
    }
}
