/*
 * MymmPay calls applicationInit from initApplication and init from beforeLoadInit, passing itself
 * so the SDK can show toasts; the rest are lifecycle and login hooks.
 */
package com.dorvitia.mypay;

import android.content.Context;

/**
 * The other SDK that MymmPay.otherbspi holds: init, lifecycle and the login of the loading screen.
 */
public interface UUADSDKPayInterface {
    void initAndUad(Context context);

    void init(Context context, MymmPayInterFace paraSdkInterface);

    void pay();

    void exitGame();

    void onResume();

    void onPause();

    void onDestroy();

    void applicationInit(Context paraContext);

    void toastShow(String msg);

    void beforeLoadInit(Context context);

    void connect(Context context);

    int getLoginState();
}
