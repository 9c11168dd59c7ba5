/*
 * Holds one sweet-talk sticker: its id (sent as the message body), label text, small drawable and
 * large drawable. ChatLoveUtil fills it, and ChatLoveAdapter shows its text and large image.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.sweet;

public class LoveMessage {

    private String msgTxt;
    private int msgId;
    private int msgRes;
    private int msgBigRes;

    public int getMsgBigRes() {
        return msgBigRes;
    }

    public void setMsgBigRes(int msgBigRes) {
        this.msgBigRes = msgBigRes;
    }

    public int getMsgRes() {
        return msgRes;
    }

    public void setMsgRes(int msgRes) {
        this.msgRes = msgRes;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }
}
