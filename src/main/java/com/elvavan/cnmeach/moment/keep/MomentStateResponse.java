/*
 * Response body of the collect-state query, exposing the result_IsCollect string through getResult
 * and setResult.
 */
package com.elvavan.cnmeach.moment.keep;

import net.jalvovia.bean.BaseResponse;

public class MomentStateResponse extends BaseResponse
{
    private String result_IsCollect;

    public String getResult()
    {
        return result_IsCollect;
    }

    public void setResult(String result)
    {
        this.result_IsCollect = result;
    }
}
