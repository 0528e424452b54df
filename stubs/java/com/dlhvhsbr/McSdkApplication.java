/* Stand-in for the ad and payment SDK's Application: it only keeps itself for McUIManager. */
package com.dlhvhsbr;

import android.app.Application;

public class McSdkApplication extends Application {
    static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
