/*
 * Response body of the add-collect request; KeepMomentRequest reads the inherited code to pick the
 * event code, and it sets the inherited msg when the request fails.
 */
package com.elvavan.cnmeach.moment.keep.addkeep;

import net.jalvovia.bean.BaseResponse;

public class AddKeepResponse extends BaseResponse
{

    private int collectionState;
    private String result;

    public int getCollectionState()
    {
        return collectionState;
    }

    public void setCollectionState(int collectionState)
    {
        this.collectionState = collectionState;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }
}
