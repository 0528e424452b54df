/*
 * Forwards each payment outcome to the matching TestJni method, and holds the pay point codes and
 * reward tables the gift packs use.
 */
package com.dorvitia.tool;

import com.dorvitia.mypay.PaySuccessInterface;

import org.cocos2dx.cpp.TestJni;

/**
 * The pay points of the gift packs, and their results handed on to the game through TestJni.
 */
public class WinPayResult implements PaySuccessInterface {
    public static WinPayResult instance;
    /**
     * Subtracted from a pay code to index MymmPay's catalogue; at 0, code "5" is entry 5.
     */
    public static int addPayCode = 0;

    /** The pay points that cost 10, 20 and 30 yuan in MymmPay's catalogue. */
    public String rmb10 = "5";
    public String rmb20 = "7";
    public String rmb30 = "9";
    /** The coins the game gets per pay point. */
    public int[] coin = TestJni.payNum;
    /** The weights of the gift draw. */
    public int[] LiBaoGL = {50, 30, 20};

    public static WinPayResult getInstance() {
        if (instance == null) {
            instance = new WinPayResult();
        }
        return instance;
    }

    @Override
    public void doPaySuccess(int code) {
        TestJni.getInstance().onSuccess(code);
    }

    @Override
    public void doPayFalse(int code) {
        TestJni.getInstance().onFalse(code);
    }

    @Override
    public void doPayCancel(int code) {
        TestJni.getInstance().onCancel(code);
    }
}
