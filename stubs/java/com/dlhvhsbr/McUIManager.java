/* Stand-in for the ad and payment SDK's UI helper: a plain Toast and a post to the main thread. */
package com.dlhvhsbr;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dlhvhsbr.g.RunUICallback;

public class McUIManager {
    static McUIManager instance;

    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    public void toastShow(String msg) {
        Toast.makeText(McSdkApplication.application, msg, Toast.LENGTH_SHORT).show();
    }

    public void runUiThead(final RunUICallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::uiCallBack);
    }
}
