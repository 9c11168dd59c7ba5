/*
 * Adds nothing to BackClick; the inherited onClick finishes the activity given to super.
 */
package com.elvavan.cnmeach.activity;

/**
 * Closes the mall, as AllMallMainActivity$BackClick.
 */
class AllMallMainActivity$CloseClick extends AllMallMainActivity$BackClick {

	AllMallMainActivity$CloseClick(AllMallMainActivity activity) {
		super(activity);
	}
}
