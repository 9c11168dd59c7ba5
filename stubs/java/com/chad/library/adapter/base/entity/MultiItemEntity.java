/* Stand-in for com.chad.library.adapter.base (2.x): an item that tells its row type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
