package com.elvavan.cnmeach.activity;

/**
 * Closes the mall, as AllMallMainActivity$1.
 */
class AllMallMainActivity$4 extends AllMallMainActivity$1 {

	AllMallMainActivity$4(AllMallMainActivity activity) {
		// Adds nothing over AllMallMainActivity$1.
		super(activity);
	}
}
