/*
 * Two stateless device queries: the SIM operator class from its operator code, and whether an
 * asset is present.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.Arrays;

public class StringUtil {
    /**
     * The SIM operator as an index into MymmPay.isloadMiguSo: 0 China Mobile, 1 Unicom,
     * 2 Telecom, 3 none or other.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // An empty code, as with no SIM, falls to the default below and also gives 3.
        if (operator == null) {
            return 3;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 0;
            case "46001": case "46006": case "46009":
                return 1;
            case "46003": case "46005": case "46011":
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Whether the assets folder dir ("" for the root) holds a file called name.
     */
    public static boolean isFileAssetsExists(Context context, String name, String dir) {
        try {
            // list returns only the names directly in dir, not in its subfolders, so name must
            // carry no path; a read error counts as absent.
            return Arrays.asList(context.getAssets().list(dir)).contains(name);
        } catch (IOException e) {
            return false;
        }
    }
}
