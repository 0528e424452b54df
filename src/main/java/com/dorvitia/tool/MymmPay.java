/*
 * Holds the shared context, screen size, prices and item names, and routes pay requests to
 * McSdkManager. RecordOperate and MessageUtil read this object's context, so nothing that stores
 * or reads settings works before beforeLoadInit or init sets it. windowPay shows the gift window
 * for a pay point, payAll charges it and reports to a PaySuccessInterface, and sureExitGame and
 * toPauseGame hand control back to the policy.
 */
package com.dorvitia.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dlhvhsbr.McSdkManager;
import com.dlhvhsbr.g.PayListener;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.PayConfigMethodInterface;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.UUADSDKPayInterface;
import com.dorvitia.tool.core.GlobalMethodUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The payment layer between the game's policy (PayConfig) and McSdkManager: the catalogue, the
 * gift-pack window, payments and the exit.
 */
public class MymmPay implements MymmPayInterFace {
    public static MymmPay instance;
    /**
     * Static, so it keeps the id of the last payAll for the whole process; getPayId returns it.
     */
    public static int payId;

    public Context context;
    public float screenWidth, screenHeight;
    /** Per operator of StringUtil.getOperatorType: true where the billing SDK is not loaded. */
    public boolean[] isloadMiguSo = {false, true, true, true};
    public UUADSDKPayInterface otherbspi = UUADSDKPay.getInstance();
    PayConfigMethodInterface payConfig;
    /**
     * Starts false, so tanLibao allows packs until setCurrentLimit(true).
     */
    boolean currentLimit;

    /** The catalogue, one entry per pay point, parallel to WinPayResult.coin. */
    float[] tmoney = {0.1f, 1f, 2f, 4f, 6f, 10f, 15f, 20f, 2f, 30f};
    /**
     * Same index as tmoney; the entry is sent to the SDK as the item name.
     */
    String[] goodItem = {"体验金币", "少量金币", "一袋金币", "一箱金币", "大箱金币", "超值金币", "豪华金币", "至尊金币",
            "特惠金币", "王者金币"};

    public static MymmPay getInstance() {
        if (instance == null) {
            instance = new MymmPay();
        }
        return instance;
    }

    public int getPayId() {
        return payId;
    }

    public int addPayCode() {
        return WinPayResult.addPayCode;
    }

    public float[] getTmoney() {
        return tmoney;
    }

    public String[] getGoodItem() {
        return goodItem;
    }

    /**
     * Called when the game starts. A new day starts the free-gift count again; then the
     * game-start gift pack is offered.
     */
    public void init(Context context, PayConfigMethodInterface paraPayConfigMethodInterface) {
        this.context = context;
        this.payConfig = paraPayConfigMethodInterface;
        screenWidth = GlobalMethodUtil.getWidth(context);
        screenHeight = GlobalMethodUtil.getHeight(context);
        // getUmNumber parses UM_NUM, so an unset setting ("0") picks entry 0, and text that is not
        // a number throws before the day check runs.
        MessageUtil.getInstance().limitMoney = payConfig.getlimitMoney()[getUmNumber()];
        // The formatted local day is compared with the saved one; the first call of each day saves
        // it and sets adfreetime to 0, and on a first launch the saved "0" never matches a
        // formatted day.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!today.equals(RecordOperate.getInstance().getData("day"))) {
            RecordOperate.getInstance().saveData("day", today);
            RecordOperate.getInstance().saveIntData("adfreetime", 0);
        }
        // Last, so the policy sees the fresh limit and reset count when it decides on the start
        // pack.
        payConfig.startGameWinPay();
    }

    public void beforeLoadInit(Context context) {
        this.context = context;
        otherbspi.init(context, this);
    }

    public void initApplication() {
        // getMetaData reads through context, so this needs a call that set it first.
        MessageUtil.getInstance().sdkKind = MessageUtil.getInstance().getMetaData("SDK_KIND");
        otherbspi.applicationInit(context);
    }

    public String getUmNum() {
        return MessageUtil.getInstance().getMetaData("UM_NUM");
    }

    public int getUmNumber() {
        return Integer.parseInt(getUmNum());
    }

    public boolean tanLibao() {
        return !currentLimit;
    }

    public void setCurrentLimit(boolean limit) {
        currentLimit = limit;
    }

    @Override
    public void toastShow(final String msg) {
        // Posted to the main looper so an SDK thread can ask for a toast, since a Toast must be
        // made on a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the gift-pack window of the pay point paycode; index picks its art.
     */
    public void windowPay(String paycode, int index) {
        DialogPay.payBitIndex = index;
        DialogPay.paycode = paycode;
        // paycode must be a number; with addPayCode at 0 it indexes tmoney directly, so "5" shows
        // the price 10, and a code outside 0 to 9 throws.
        DialogPay.payId = Integer.parseInt(paycode);
        DialogPay.payMoney = getTmoney()[DialogPay.payId - addPayCode()];
        DialogPay.mymmpa = false;
        new DialogPay(context, MessageUtil.getInstance().getLibKind()).show();
    }

    public void payAll(PaySuccessInterface psi, String paycode) {
        // The price comes from the catalogue: paycode "9" charges tmoney[9], 30.
        payAll(psi, paycode, getTmoney()[Integer.parseInt(paycode) - addPayCode()]);
    }

    /**
     * Pays for the pay point paycode; a paid amount is added to the spend total.
     */
    public void payAll(final PaySuccessInterface psi, String paycode, final float money) {
        // Saved before the SDK call, so getPayId names this payment even while it is pending.
        payId = Integer.parseInt(paycode);
        McSdkManager.getInstance().mcpay(payId, money, getGoodItem()[payId - addPayCode()], new PayListener() {
            @Override
            public void onSuccess(int type) {
                // The stored total is text, "0" before any payment; after paying 10 twice it reads
                // "20.0".
                float total = Float.valueOf(RecordOperate.getInstance().getData(RecordOperate.totalMoney));
                RecordOperate.getInstance().saveData(RecordOperate.totalMoney, String.valueOf(total + money));
                // The SDK's type is passed on, not payId, and the total is saved before the
                // receiver hears of success.
                psi.doPaySuccess(type);
            }

            @Override
            public void onFalse(int type) {
                psi.doPayFalse(type);
            }

            @Override
            public void onCancel(int type) {
                psi.doPayCancel(type);
            }
        });
    }

    public void sureExitGame() {
        new AlertDialog.Builder(context).setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button ends the game; the cancel button just closes the
                        // dialog.
                        payConfig.winExitGame();
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void toPauseGame() {
        payConfig.pauseGameShowAd();
    }

    /**
     * A random index into weights, each index drawn in proportion to its weight.
     */
    public int getRandomNum(int[] weights) {
        // Example: weights {50, 30, 20} sum to 100; a draw of 65 leaves 15 after 50 and -15 after
        // 30, so index 1.
        int sum = 0;
        for (int weight : weights) {
            sum += weight;
        }
        int rand = (int) (Math.random() * sum);
        for (int i = 0; i < weights.length; i++) {
            rand -= weights[i];
            if (rand < 0) {
                return i;
            }
        }
        // Reached when the weights sum to 0: rand is 0 and never drops below it, so the last index
        // comes back, or -1 for an empty array.
        return weights.length - 1;
    }
}
