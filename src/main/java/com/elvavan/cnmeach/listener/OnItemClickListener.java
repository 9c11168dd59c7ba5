/*
 * Single callback that receives the clicked item's position as an int.
 */
package com.elvavan.cnmeach.listener;

public interface OnItemClickListener {

	public void onItemClick(int position);
}
