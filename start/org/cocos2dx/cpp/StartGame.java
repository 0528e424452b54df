/*
 * Runs the same path as LaunchTest's server test, but follows each started intent into the next
 * activity instead of asserting on it. The only outputs are printed lines. The run fails only
 * through an exception or an await timeout.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.logoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app under Robolectric from its launcher, draws the loading screen until
 * the game runs, plays one reward video, and prints each screen and each call the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        Process server = GameRun.startNumberServer();
        try {
            Activity screen = Robolectric.buildActivity(logoAct.class).setup().get();
            System.out.println("screen: loading (logoAct)");
            // Both conditions are awaited so that the name printed next is the one taken from the
            // server.
            GameRun.await(() -> HttpUtil.getInstance().hasTakeNum && AppSecondEntryUpdate.getInstance().update());
            System.out.println("number taken from the server: " + MessageUtil.getInstance().getOnlineNumName());
            Intent next = GameRun.drawLoading(screen);
            // The class named by the loading screen's intent is built and given that intent.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: health advice (" + screen.getLocalClassName() + ")");
            // 2000 ms of looper time lets the advice screen start the game.
            GameRun.idle(2000);
            next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(AppActivity.class, next).setup().get();
            System.out.println("screen: game (" + screen.getLocalClassName() + ")");
            // One second of looper time lets the start-up pack window appear before it is checked.
            GameRun.idle(1000);
            System.out.println("gift pack window shown: " + (ShadowDialog.getLatestDialog() != null));
            TestJni.pay(3);
            // The payment's effects appear only after idle(0), so both lists are printed after it.
            GameRun.idle(0);
            System.out.println("the SDK received: " + McSdkManager.getInstance().calls);
            System.out.println("the game received: " + ShadowTestJni.calls);
        } finally {
            // The server is stopped even if a step throws.
            server.destroy();
        }
    }
}
