package com.elvavan.cnmeach.callback;

public interface OrgMaoXianCallBack {
    void onOrgMaoXianCall();
}
