/*
 * A contract for row models whose clickable flag can be read and changed.
 */
package com.caltenor.view.tableview;

public interface IListItem {
	public boolean isClickable();

	public void setClickable(boolean clickable);
}
