/*
 * Handles package broadcasts. When the removed package is this app, it reports the IMEI, Wi-Fi MAC
 * and package name over HTTP. Any other non-null action deletes the file at App.UPDATE_APK_PATH.
 * The report runs on a new thread, so onReceive returns without waiting on the network.
 */
package net.calnovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.elvavan.cnmeach.util.FileUtil;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AppUpdataReceiver extends BroadcastReceiver {

    private String UNINSTALL_URL = "http://test.api.example/count/uninstall/index";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // Only the removal action is tested by name, so every other action that reaches this
            // receiver falls into the APK deletion branch.
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                // For a package: data URI, getSchemeSpecificPart yields the package name, so
                // removals of other apps are ignored.
                if (packageName.equals(context.getPackageName())) {
                    String imei = TelePhoneUtils.getImei(context);
                    String mac = AndroidUtils.getWifiMacAddress();
                    uploadUninstallInfo(imei, mac, context.getPackageName());
                }
            } else {
                File downloadApk = new File(App.UPDATE_APK_PATH);
                if (downloadApk != null) {
                    FileUtil.delete_file(downloadApk);
                }
            }
        }
    }

    private void uploadUninstallInfo(final String imei, final String mac,
                                     final String app) {
        new Thread() {
            public void run() {
                HttpURLConnection con = null;
                try {
                    // Each value is URL-encoded before it goes into the query. A null imei or mac
                    // makes URLEncoder.encode throw, and the catch below logs the exception, so no
                    // request is sent.
                    String parmars = "?app=%s&imei=%s&mac=%s&os=Android";
                    String url = "";
                    String format = String.format(parmars,
                            URLEncoder.encode(app, "UTF-8"),
                            URLEncoder.encode(imei, "UTF-8"),
                            URLEncoder.encode(mac, "UTF-8"));
                    url = UNINSTALL_URL + format;

                    System.out.println("请求卸载url " + url);
                    URL sslUrl = new URL(url);

                    // The connection goes through the Bugtags instrumentation wrapper. The request
                    // keeps the default GET method and is sent when getResponseCode is called.
                    con = (HttpURLConnection) HttpInstrumentation.openConnection((sslUrl.openConnection()));

                    con.setDoInput(true);
                    // The connect and read timeouts are each 30000 ms, which is 30 seconds.
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    con.setRequestProperty("keepAlive", "false");
                    con.setRequestProperty("content-type", "application/octet-stream");
                    con.setRequestProperty("Connection", "close");

                    int responseCode = con.getResponseCode();
                    System.out.println("请求卸载responseCode " + responseCode);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // If the URL could not be built, con is still null here, and the inner catch
                    // absorbs the resulting exception.
                    try {
                        con.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }.start();
    }
}
