/*
 * Builds a single greenDAO session for the whole process and hands it out. getInstance is
 * synchronized, so two threads that call it first cannot open the database twice.
 */
package com.elvavan.cnmeach;

import android.content.Context;

import com.elvavan.xiaolianai.greendao.DaoMaster;
import com.elvavan.xiaolianai.greendao.DaoSession;

/**
 * Opens the greenDAO database (moment faces, chat backgrounds) once per process and hands out its
 * session.
 */
public class DbManager {

    private static final String DB_NAME = "xiaolianai_greendao.db";
    private static DbManager instance;

    private final DaoSession daoSession;

    private DbManager(Context context) {
        // The application context is used instead of the caller's, so the singleton does not keep
        // an Activity alive.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
