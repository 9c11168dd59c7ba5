/*
 * Facade for HTTP calls. createHttp returns the NoHttp-backed subclass. The base get and post only
 * pass the method to onTransform, an empty hook that subclasses override to build the request
 * before they enqueue it.
 */
package com.talrera.lib.http;

import android.app.Application;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

public abstract class TalreraHttp  {
    public static Application application;

    public static TalreraHttp createHttp() {
        return new TalreraNoHttp();
    }

    /**
     * The listener is ignored here. Overrides must call super first so the request is built before
     * they use it.
     */
    public void get(TalreraRequestParams requesParams, Class responseType, OnTalreraResponseListener onTalreraResponseListener) {
        onTransform(requesParams, TalreraRequestMethod.GET, responseType);
    }

    public void post(TalreraRequestParams requesParams, Class responseType, OnTalreraResponseListener onTalreraResponseListener) {
        onTransform(requesParams, TalreraRequestMethod.POST, responseType);
    }

    public void cancel(){

    }

    public void download(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld, TalreraDownloadListener talreraDownloadListener) {

    }


    /**
     * No-op here. Subclasses build their request in it.
     */
    public void onTransform(TalreraRequestParams requestParams, TalreraRequestMethod requestMethod, Class responseType) {

    }

    /**
     * Must be called before any request, since TalreraNoHttp reads application for certificate
     * loading and NoHttp needs init.
     */
    public static void init(Application app, boolean isDebug) {
        application = app;
        NoHttp.init(application);
        // Sets NoHttp's logging to the debug flag.
        Logger.setDebug(isDebug);//日志
    }
}
