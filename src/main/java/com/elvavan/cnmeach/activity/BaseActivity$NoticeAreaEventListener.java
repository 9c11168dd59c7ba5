/*
 * Declares a listener type adding no members beyond those inherited from ViewEventListener.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.newpack.view.listener.ViewEventListener;

public interface BaseActivity$NoticeAreaEventListener
        extends ViewEventListener {
}
