package com.dlhvhsbr.g;

/** Stand-in for the ad and payment SDK's main-thread callback. */
public interface RunUICallback {
    void uiCallBack();
}
