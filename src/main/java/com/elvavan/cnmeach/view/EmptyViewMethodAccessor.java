/*
 * Declares two setters for an empty view: one public, one internal.
 */
package com.elvavan.cnmeach.view;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
