/*
 * Stand-in for the ad and payment SDK's manager; no SDK runs here. Every call is recorded in
 * calls. Ads show at once; a video plays to its end unless a test makes it unready or
 * closed early. Billing answers unpaid, and only a test's own payAnswer makes it pay or
 * cancel; no unfinished order is found unless a test sets unfinishedOrder.
 */
package com.dlhvhsbr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dlhvhsbr.g.ExitListener;
import com.dlhvhsbr.g.PayListener;
import com.dlhvhsbr.g.nze;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class McSdkManager {
    public static final int UNPAID = 0, PAID = 1, CANCELLED = 2;
    public static McSdkManager instance;

    public final List<String> calls = new CopyOnWriteArrayList<>();
    public int ggValue = 1;
    public boolean videoReady = true;
    public boolean videoWatched = true;
    public int payAnswer = UNPAID;
    public int unfinishedOrder = -1;
    Activity activity;

    public static McSdkManager getInstance() {
        if (instance == null) {
            instance = new McSdkManager();
        }
        return instance;
    }

    public void activityInit(Activity activity) {
        this.activity = activity;
        calls.add("activityInit");
    }

    public int getGGValue() {
        return ggValue;
    }

    /** Rewarded video; a null listener gets no result. */
    public void hv(nze listener) {
        calls.add("video");
        if (listener == null) {
            return;
        }
        if (!videoReady) {
            listener.onFailed("not ready");
            return;
        }
        listener.onGgShow();
        if (videoWatched) {
            listener.onCompleteAward();
        }
        listener.onClose(videoWatched);
    }

    public void vcejqq(nze listener) {
        calls.add("interstitial");
    }

    public void teq(nze listener) {
        calls.add("banner");
    }

    public void mcpay(int payId, float money, String itemName, PayListener listener) {
        calls.add("mcpay " + payId + " " + money + " " + itemName);
        if (payAnswer == PAID) {
            listener.onSuccess(payId);
        } else if (payAnswer == CANCELLED) {
            listener.onCancel(payId);
        } else {
            listener.onFalse(payId);
        }
    }

    public void doQuery(PayListener listener) {
        calls.add("doQuery");
        if (unfinishedOrder >= 0) {
            listener.onSuccess(unfinishedOrder);
        }
    }

    public void exit(final ExitListener listener) {
        calls.add("exit");
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel()).show();
    }

    public void ysxy(Context context) {
        calls.add("privacy");
        new AlertDialog.Builder(context).setTitle("Privacy policy")
                .setMessage("Stand-in privacy page of the ad and payment SDK.").show();
    }

    public void more() {
        calls.add("more");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onNewIntentInvoked(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
