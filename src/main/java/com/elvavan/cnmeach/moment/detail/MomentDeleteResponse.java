package com.elvavan.cnmeach.moment.detail;

import net.jalvovia.bean.BaseResponse;

/**
 * Reply of delete_moment: code and message only.
 */
public class MomentDeleteResponse extends BaseResponse {
}
