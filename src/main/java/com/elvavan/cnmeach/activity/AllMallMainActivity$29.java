package com.elvavan.cnmeach.activity;

/**
 * Slide animation listener that does nothing at the end, as AllMallMainActivity$28.
 */
class AllMallMainActivity$29 extends AllMallMainActivity$28 {

	AllMallMainActivity$29(AllMallMainActivity activity) {
		// Adds nothing over AllMallMainActivity$28.
		super(activity);
	}
}
