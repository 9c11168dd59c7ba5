/*
 * Response body of the collection listing; KeepMomentRequest posts the whole object under
 * EVENT_GET_MY_KEEP_MOMENT, and the page data sits in result_MomentCollection.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

import net.jalvovia.bean.BaseResponse;

public class KeepMomentResponse extends BaseResponse
{
    KeepMomentResult result_MomentCollection;

    public KeepMomentResult getResult_MomentCollection()
    {
        return result_MomentCollection;
    }

    public void setResult_MomentCollection(KeepMomentResult result_MomentCollection)
    {
        this.result_MomentCollection = result_MomentCollection;
    }
}
