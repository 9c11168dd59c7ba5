package com.elvavan.cnmeach.callback;

public interface MeachFragmentCallback {
    void onJumpToMeach(int pos);
}
