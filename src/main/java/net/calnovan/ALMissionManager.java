/*
 * Persists a mission id string and a got flag in the shared App.settings preferences. Each writer
 * does nothing when App.settings is null and saves with commit, which writes synchronously. The
 * readers call App.settings directly, so it must be set first; when nothing has been saved they
 * return "" or false.
 */
package net.calnovan;

import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;

public class ALMissionManager {

	private static final String XMISSION_ID = "xmission_id";

	private static final String XMISSION_GOT = "xmission_got";

	public static void resetXmissionState() {
		if (App.settings != null) {
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putBoolean(XMISSION_GOT, false);
			editor.commit();
		}
	}

	public static void saveXmissionGot() {
		if (App.settings != null) {
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putBoolean(XMISSION_GOT, true);
			editor.commit();
		}
	}

	public static void saveXmissionId(String xmissionId) {
		if (App.settings != null) {
			SharedPreferences.Editor editor = App.settings.edit();
			editor.putString(XMISSION_ID, xmissionId);
			editor.commit();
		}
	}

	public static String getXmissionId() {
		return App.settings.getString(XMISSION_ID, "");
	}

	public static boolean isXmissionGot() {
		return App.settings.getBoolean(XMISSION_GOT, false);
	}
	
}
