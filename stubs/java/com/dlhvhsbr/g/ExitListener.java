package com.dlhvhsbr.g;

/** Stand-in for the ad and payment SDK's exit dialog listener. */
public interface ExitListener {
    void onExit();

    void onCancel();
}
