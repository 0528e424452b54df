package com.dlhvhsbr.g;

/** Stand-in for the ad and payment SDK's payment result listener. */
public interface PayListener {
    void onSuccess(int payId);

    void onFalse(int payId);

    void onCancel(int payId);
}
