package com.elvavan.cnmeach.fragment.my;

import net.jalvovia.bean.BaseResponse;

/**
 * Reply of updateUserInfoByType (binding a phone, editing profile fields): code and message only.
 */
public class PhoneResp extends BaseResponse {
}
