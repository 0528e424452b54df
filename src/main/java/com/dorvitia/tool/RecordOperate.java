/*
 * Key/value store over the "record" preferences file, opened anew on each call through MymmPay's
 * context. Strings default to "0" and ints to 0, which MessageUtil and MymmPay treat as "never
 * saved".
 */
package com.dorvitia.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records kept in SharedPreferences of MymmPay's context.
 */
public class RecordOperate {
    /** The key under which the total spent is stored. */
    public static final String totalMoney = "totalMoey";
    public static RecordOperate instance;

    public static RecordOperate getInstance() {
        if (instance == null) {
            instance = new RecordOperate();
        }
        return instance;
    }

    SharedPreferences getPreferences() {
        return MymmPay.getInstance().context.getSharedPreferences("record", Context.MODE_PRIVATE);
    }

    /** "0" when the key was never saved. */
    public String getData(String key) {
        return getPreferences().getString(key, "0");
    }

    public void saveData(String key, String value) {
        // apply writes to disk in the background, but the next read already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public int getIntData(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void saveIntData(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
