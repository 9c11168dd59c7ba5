/* Stand-in for com.yolanda.nohttp: entry point that keeps the application and makes queues and requests. */
package com.yolanda.nohttp;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoHttp {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        if (sApplication == null) {
            throw new IllegalStateException("NoHttp.init(Application) was not called");
        }
        return sApplication;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(3);
    }

    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod requestMethod) {
        return createJsonRequest(url, requestMethod, false);
    }

    public static Request<JSONArray> createJsonArrayRequest(String url, RequestMethod requestMethod) {
        return createJsonRequest(url, requestMethod, true);
    }

    /** The answer parsed as a JSON array or object; null where it is not one. */
    @SuppressWarnings("unchecked")
    private static <T> Request<T> createJsonRequest(String url, RequestMethod requestMethod, final boolean array) {
        return new RestRequest<T>(url, requestMethod) {
            @Override
            public T parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
                try {
                    String text = StringRequest.parseResponseString(url, responseHeaders, responseBody);
                    return (T) (array ? new JSONArray(text) : new JSONObject(text));
                } catch (JSONException e) {
                    Logger.e(e);
                    return null;
                }
            }

            @Override
            public String getAccept() {
                return "application/json";
            }
        };
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod requestMethod) {
        return new RestRequest<Bitmap>(url, requestMethod) {
            @Override
            public Bitmap parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
                if (responseBody == null || responseBody.length == 0) {
                    return null;
                }
                return BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
            }

            @Override
            public String getAccept() {
                return "image/*";
            }
        };
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }
}
