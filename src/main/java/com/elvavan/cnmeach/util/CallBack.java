/*
 * One-method callback that hands a single untyped result object back to the caller.
 */
package com.elvavan.cnmeach.util;

public interface CallBack {
    public void onGet(Object arg);
}
