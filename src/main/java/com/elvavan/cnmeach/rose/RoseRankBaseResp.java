/*
 * Serializable record of one rose ranking entry, holding experience values, level, username, rose
 * count and type, and rank position.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

public class RoseRankBaseResp implements Serializable {
    private static final long serialVersionUID = 1985412514l;

    public int roseExp;
    public int allExp;
    public int level;
    public String username;

    public int roseCount;
    public String roseType;
    public int rankNumber;

}
