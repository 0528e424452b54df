/*
 * Screen size in pixels from the context's display metrics, read anew on each call.
 */
package com.dorvitia.tool.core;

import android.content.Context;

public class GlobalMethodUtil {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
