/*
 * Reads the manifest meta-data through MymmPay's context and turns settings into numbers and
 * flags, caching the bundle and the first-launch answer on one shared object. It also starts the
 * number request and reads its stored result back through RecordOperate.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The settings of the manifest's meta-data, and the number taken from the number server.
 */
public class MessageUtil {
    public static MessageUtil instance;
    /**
     * Stays "0" until MymmPay.initApplication copies SDK_KIND into it.
     */
    public String sdkKind = "0";
    /**
     * Set by MymmPay.init from PayConfig's limit array.
     */
    public float limitMoney;
    /**
     * A Boolean, so null marks "not yet computed" and the answer then holds for the whole process.
     */
    Boolean isFirstTime;
    Bundle metaData;

    public static MessageUtil getInstance() {
        if (instance == null) {
            instance = new MessageUtil();
        }
        return instance;
    }

    /**
     * A setting of the manifest as text, "0" when it is missing or empty. A number arrives in the
     * meta-data as an Integer and "true" as a Boolean, so each is read as its text. The meta-data
     * are read once, as views ask for settings on every frame.
     */
    public String getMetaData(String key) {
        if (metaData == null) {
            Context context = MymmPay.getInstance().context;
            try {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "0";
            }
        }
        Object value = metaData.get(key);
        return value == null || value.toString().isEmpty() ? "0" : value.toString();
    }

    public int getLoadType() {
        // The "0" default parses to 0; text that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(getMetaData("LOAD_TYPE"));
    }

    public int getLibKind() {
        return Integer.parseInt(getMetaData("LIB_KIND"));
    }

    public boolean isQDMG() {
        // Only the text "true", in any case, gives true; the "0" default gives false.
        return Boolean.parseBoolean(getMetaData("QDMG"));
    }

    public String getNumUrl() {
        return getMetaData("NUM_URL");
    }

    public String getSdkKind() {
        return sdkKind;
    }

    /** True on the first launch ever; the launch is recorded at the first call. */
    public boolean getIsFirstTime() {
        if (isFirstTime == null) {
            // Read and then marked at once, so every later launch finds 1 and gets false.
            isFirstTime = RecordOperate.getInstance().getIntData("launched") == 0;
            RecordOperate.getInstance().saveIntData("launched", 1);
        }
        return isFirstTime;
    }

    /** The number name recorded from the server, "EMPTY" until one was taken. */
    public String getOnlineNumName() {
        String name = RecordOperate.getInstance().getData(HttpUtil.onlineNumName);
        // RecordOperate's default for an unsaved key is "0", which this turns into "EMPTY".
        return name.equals("0") ? "EMPTY" : name;
    }

    public void dealApplicationHttpMesssage(Context context) {
        // The URL comes from NUM_URL; the call returns at once, as HttpUtil makes the request on
        // its own thread.
        HttpUtil.getInstance().takeNum(getNumUrl());
    }
}
