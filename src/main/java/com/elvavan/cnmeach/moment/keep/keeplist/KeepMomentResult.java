/*
 * One page of the collection listing: a count, a hasMore flag and the entries themselves. The list
 * elements are the KeepMomentList items that KeepMomentAdapter renders, one row each.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

import java.util.List;

public class KeepMomentResult
{
    private int collectCount;
    private boolean hasMore;
    private List<KeepMomentList> momentCollectList;

    public int getCollectCount()
    {
        return collectCount;
    }

    public void setCollectCount(int collectCount)
    {
        this.collectCount = collectCount;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    public List<KeepMomentList> getMomentCollectList()
    {
        return momentCollectList;
    }

    public void setMomentCollectList(List<KeepMomentList> momentCollectList)
    {
        this.momentCollectList = momentCollectList;
    }
}
