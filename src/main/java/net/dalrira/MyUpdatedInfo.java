/*
 * Holds the user's refreshed gold, point and jindou balances as strings.
 */
package net.dalrira;

import java.io.Serializable;

public class MyUpdatedInfo implements Serializable {
    private static final long serialVersionUID = 4270389114720056798L;
    /**
     * All three default to the empty string, so the getters return non-null unless a setter is
     * given null.
     */
    private String myGold = "";
    private String myPoint = "";
    private String myJindou = "";

    public void setMyJindou(String myjindou) {
        this.myJindou = myjindou;
    }

    public String getMyJindou() {
        return myJindou;
    }

    public void setMyGold(String myGold) {
        this.myGold = myGold;
    }

    public String getMyGold() {
        return myGold;
    }

    /**
     * Named setMyPoints while the getter is getMyPoint; both use myPoint.
     */
    public void setMyPoints(String points) {
        this.myPoint = points;
    }

    public String getMyPoint() {
        return myPoint;
    }
}
