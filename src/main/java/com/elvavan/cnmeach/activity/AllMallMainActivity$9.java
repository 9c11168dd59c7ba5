package com.elvavan.cnmeach.activity;

class AllMallMainActivity$9 implements Runnable {
	final AllMallMainActivity activity;

	AllMallMainActivity$9(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.isFinishing()) {
			return;
		}
		// The adapter may not exist yet when this runs.
		if (this.activity.giftCategoryAdapter != null) {
			this.activity.giftCategoryAdapter.notifyDataSetChanged();
		}
	}
}
