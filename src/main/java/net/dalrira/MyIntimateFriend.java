/*
 * Holds one page of intimate-friend results: the fellows list, an Intimate record, and the paging
 * values used to ask for the next page.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class MyIntimateFriend implements Serializable{

    private static final long serialVersionUID = -3388612698152472591L;
    /**
     * Starts empty, so getFellows returns non-null unless null is set.
     */
    private ArrayList<Fellow> fellows = new ArrayList<Fellow>();
    private Intimate intimate;
    /**
     * Paging flag. startIndex and count are kept as strings and are not parsed here.
     */
    private boolean isMore;
    private String startIndex;
    private String count;

    public String getStartIndex() {
        return startIndex;
    }
    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
    public boolean isMore() {
        return isMore;
    }
    public ArrayList<Fellow> getFellows() {
        return fellows;
    }
    public void setFellows(ArrayList<Fellow> fellows) {
        this.fellows = fellows;
    }
    public Intimate getIntimate() {
        return intimate;
    }
    public void setIntimate(Intimate intimate) {
        this.intimate = intimate;
    }
}
