package com.elvavan.cnmeach.callback;

import android.content.Intent;

public interface WBAuthorCallBack {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
