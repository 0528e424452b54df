/*
 * Records the app's version code on a background thread and reports when that is done. getInstance
 * hands out one shared object; init starts the thread, which saves versionCode through
 * RecordOperate and then sets checked for update() to report. RecordOperate writes through
 * MymmPay's context, so that must be set first.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorvitia.tool.RecordOperate;

/**
 * The update check of this entry: it runs off the UI thread, and update() turns true once it
 * has finished.
 */
public class AppSecondEntryUpdate {
    public static AppSecondEntryUpdate instance;
    /**
     * volatile so the flag set on the worker thread is seen by the thread polling update(); it is
     * set even when the package lookup fails.
     */
    volatile boolean checked;

    public static AppSecondEntryUpdate getInstance() {
        if (instance == null) {
            instance = new AppSecondEntryUpdate();
        }
        return instance;
    }

    public void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RecordOperate.getInstance().saveIntData("versionCode", context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                checked = true;
            }
        }).start();
    }

    public boolean update() {
        return checked;
    }
}
