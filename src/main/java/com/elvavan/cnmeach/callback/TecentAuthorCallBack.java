package com.elvavan.cnmeach.callback;

import android.content.Intent;

public interface TecentAuthorCallBack {
    void onMyActivityResult(int requestCode, int resultCode, Intent data);
}
