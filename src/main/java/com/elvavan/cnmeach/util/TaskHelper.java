/*
 * Holds one lazily created TaskHelper: getDefault builds it on the first call and returns that
 * same object on every later call.
 */
package com.elvavan.cnmeach.util;

public class TaskHelper {

    private static TaskHelper instance;

    public static TaskHelper getDefault() {
        if (instance == null) {
            instance = new TaskHelper();
        }
        return instance;
    }

    private String APP_ID = "YOUR_APP_ID";

}
