package com.elvavan.cnmeach.callback;

public interface ChatServicesSelectCallBack extends ChatCallBack {
    static final int SEND_PRESENT = 1;
    static final int RECORD = 2;
    static final int NEARBY = 3;
    static final int CHAT_RECORD = 4;
    static final int CHAT_CHANGE = 5;
    static final int CHAT_HICK = 6;
    static final int CHAT_EVALUATE = 7;
    static final int  CHAT_THEME= 8;
}
