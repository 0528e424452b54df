package com.dlhvhsbr.g;

/** Stand-in for the ad and payment SDK's ad listener. */
public interface nze {
    void onGgShow();

    void onFailed(String result);

    void onCompleteAward();

    void onClose(boolean isCompleteClick);

    void onClick();
}
