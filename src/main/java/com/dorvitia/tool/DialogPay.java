/*
 * MymmPay.windowPay fills the static fields and then builds this dialog; the view reads them when
 * built, so they must be set before the constructor runs, and they describe one window at a time.
 */
package com.dorvitia.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.newview.payWidowView;

/**
 * The gift-pack window, as large as the screen that payWidowView draws on. payWidowView reads the
 * statics when it is built.
 */
public class DialogPay extends Dialog {
    public static int payBitIndex;
    public static String paycode;
    public static float payMoney;
    public static PaySuccessInterface psi;
    public static int payId;
    public static boolean isClean;
    public static boolean isFullScreen;
    public static boolean mymmpa;

    public DialogPay(Context context, int kind) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // kind is the LIB_KIND setting passed by MymmPay.windowPay; it goes straight to
        // payWidowView.
        setContentView(new payWidowView(context, this, kind));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
