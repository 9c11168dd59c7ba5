/*
 * Carries a single user id string, reachable both directly and through a getter and setter.
 */
package com.elvavan.cnmeach.rose;

public class RoseUserIdResp {
    public String roseUserId;

    public String getRoseUserId() {
        return roseUserId;
    }

    public void setRoseUserId(String roseUserId) {
        this.roseUserId = roseUserId;
    }
}
