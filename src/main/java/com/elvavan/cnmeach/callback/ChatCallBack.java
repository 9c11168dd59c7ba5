package com.elvavan.cnmeach.callback;

public interface ChatCallBack {
    void select(int pos);
}
