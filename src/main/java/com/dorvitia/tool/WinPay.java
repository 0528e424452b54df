package com.dorvitia.tool;

/**
 * The type of payWidowView.instance.
 */
public class WinPay {
}
