/*
 * Callback that reports the position of the face the user picked.
 */
package com.elvavan.cnmeach.moment.list;

public interface ISelectFace {
    void onFaceSelected(int pos);
}
