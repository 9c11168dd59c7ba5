/*
 * One page of moments from a list request; hasMore tells whether another page can be asked for.
 * The moments list is null until it is set.
 */
package net.jalvovia.bean.time;

import java.util.List;

import net.jalvovia.bean.time.Moment;

/**
 * A page of moments (JSON "moments", "hasMore").
 */
public class MomentResult {
    private List<Moment> moments;
    private boolean hasMore;

    public List<Moment> getMoments() {
        return moments;
    }

    public void setMoments(List<Moment> moments) {
        this.moments = moments;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

}
