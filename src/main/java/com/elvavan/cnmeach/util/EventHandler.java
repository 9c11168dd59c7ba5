/*
 * Shows a short toast through the application context held in App.ctx, so callers need no Context
 * of their own.
 */
package com.elvavan.cnmeach.util;

import android.os.Handler;
import android.widget.Toast;

import com.elvavan.cnmeach.App;

public class EventHandler extends Handler {

	public static void showToast(String tip) {
		Toast.makeText(App.ctx, tip, Toast.LENGTH_SHORT).show();
	}
}
