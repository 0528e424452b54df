/*
 * WinPayResult implements it by passing each code on to TestJni.
 */
package com.dorvitia.mypay;

/**
 * Receives the result of a payment started by MymmPay.payAll, with its pay id.
 */
public interface PaySuccessInterface {
    void doPaySuccess(int code);

    void doPayFalse(int code);

    void doPayCancel(int code);
}
