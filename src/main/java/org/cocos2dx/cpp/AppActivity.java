/*
 * Each override first runs the superclass and then passes the same call and arguments to the
 * MySdkPay singleton, so the SDK sees the activity's states in the framework's order.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.mypay.PayConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it joins MySdkPay and PayConfig and hands each lifecycle call to MySdkPay.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static, so other code reaches the activity without a reference; each onCreate overwrites it
     * with the newest instance.
     */
    public static AppActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before MySdkPay.init, so code run during init can already use it.
        context = this;
        // Hands MySdkPay this activity and the PayConfig singleton; the test shows this starts the
        // SDK, shows the start pack and passes on an unfinished order.
        MySdkPay.getInstance().init(this, PayConfig.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        MySdkPay.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MySdkPay.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MySdkPay.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MySdkPay.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MySdkPay.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySdkPay.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MySdkPay.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded unchanged, whatever its request code.
        MySdkPay.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
