/*
 * Declares only a constructor, so it ends animations exactly as its parent does, with no action.
 */
package com.elvavan.cnmeach.activity;

/**
 * Slide animation listener that does nothing at the end, as AllMallMainActivity$SlideInListener.
 */
class AllMallMainActivity$SlideOutListener extends AllMallMainActivity$SlideInListener {

	AllMallMainActivity$SlideOutListener(AllMallMainActivity activity) {
		super(activity);
	}
}
