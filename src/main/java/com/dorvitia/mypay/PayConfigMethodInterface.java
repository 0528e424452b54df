/*
 * MymmPay.init receives it and calls startGameWinPay; sureExitGame and toPauseGame call
 * winExitGame and pauseGameShowAd.
 */
package com.dorvitia.mypay;

/**
 * The game-side policy that MymmPay calls: gift packs, free rewards and the exit.
 */
public interface PayConfigMethodInterface {
    void zhuanPanFreePay(int spotId);

    void winPayExitPay();

    void enterGameWinPay();

    void startGameWinPay();

    void freeResult(boolean paraIsCanClick, int giftIndex, int coinNum);

    void exitGame();

    void signResult(int flag);

    void xycj(int flag);

    void winExitGame();

    /**
     * MymmPay.init indexes this array by the UM_NUM setting to set MessageUtil.limitMoney, so it
     * needs an entry for each value that setting takes.
     */
    float[] getlimitMoney();

    int[] getZP();

    void pauseGameShowAd();
}
