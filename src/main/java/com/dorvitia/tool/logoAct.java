/*
 * Launch activity that sets loadingView as its content and then calls beInit on it.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.os.Bundle;

import com.dorvitia.tool.newview.loadingView;

/**
 * The launcher: the loading screen.
 */
public class logoAct extends Activity {
    /**
     * Static, so the flag outlives this activity and can be read from anywhere.
     */
    static boolean loadMiGu;

    public static void setLoadMiGu(boolean load) {
        loadMiGu = load;
    }

    public static boolean isLoadMiGu() {
        return loadMiGu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView view = new loadingView(this);
        setContentView(view);
        view.beInit();
    }
}
