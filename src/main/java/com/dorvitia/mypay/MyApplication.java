/*
 * Stores the application context on the MymmPay singleton right after the base SDK application has
 * initialized.
 */
package com.dorvitia.mypay;

import com.dlhvhsbr.McSdkApplication;
import com.dorvitia.tool.MymmPay;

public class MyApplication extends McSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MymmPay.getInstance().context = getApplicationContext();
    }
}
