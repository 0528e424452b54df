/*
 * Follows the launch from logoAct through its loading screen to the advice screen logoActJkzg and
 * then to the game, with and without the number server. launch starts logoAct, waits in real time
 * until AppSecondEntryUpdate reports update, then draws frames until logoAct starts an activity
 * and returns that class name. Durations are read from SystemClock, which Robolectric moves
 * forward only as the main looper idles. The ten-second bounds are therefore looper time: at 50 ms
 * a frame they are 200 frames of drawLoading.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.RecordOperate;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The launcher is kept in a field so tests can check isFinishing after launch returns.
     */
    Activity launcher;

    @Before
    public void setUp() {
        GameRun.reset();
    }

    /** Launches, then draws until the next screen; returns its class name. */
    String launch() throws Exception {
        launcher = Robolectric.buildActivity(logoAct.class).setup().get();
        GameRun.await(() -> AppSecondEntryUpdate.getInstance().update());
        return GameRun.drawLoading(launcher).getComponent().getClassName();
    }

    @Test
    public void launchTakesTheNumberShowsTheAdviceThenTheGame() throws Exception {
        // The server starts first so logoAct can take a number; the finally block stops it even
        // when an assertion fails, so no python process is left holding the port.
        Process server = GameRun.startNumberServer();
        try {
            launcher = Robolectric.buildActivity(logoAct.class).setup().get();
            GameRun.await(() -> HttpUtil.getInstance().hasTakeNum && AppSecondEntryUpdate.getInstance().update());
            long start = SystemClock.uptimeMillis();
            Intent next = GameRun.drawLoading(launcher);
            // With a number taken, the next screen starts in under 10000 ms of looper time; the
            // test without a number needs at least that much.
            assertTrue(SystemClock.uptimeMillis() - start < 10000);
            assertEquals(logoActJkzg.class.getName(), next.getComponent().getClassName());
            assertTrue(launcher.isFinishing());
            assertEquals("AZ0001", MessageUtil.getInstance().getOnlineNumName());
            Activity advice = Robolectric.buildActivity(logoActJkzg.class, next).setup().get();
            // 2000 ms of looper time lets the advice screen start AppActivity and finish.
            GameRun.idle(2000);
            assertEquals(AppActivity.class.getName(),
                    shadowOf(advice).getNextStartedActivity().getComponent().getClassName());
            assertTrue(advice.isFinishing());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void withoutANumberLoadingGoesOnAfterTenSeconds() throws Exception {
        long start = SystemClock.uptimeMillis();
        assertEquals(logoActJkzg.class.getName(), launch());
        assertTrue(SystemClock.uptimeMillis() - start >= 10000);
        // With no server, hasTakeNum stays false and the number name stays "EMPTY".
        assertFalse(HttpUtil.getInstance().hasTakeNum);
        assertEquals("EMPTY", MessageUtil.getInstance().getOnlineNumName());
    }

    @Test
    public void eachLoadTypeDrawsThroughAnEmptyOrMissingSettingToo() throws Exception {
        for (String loadType : new String[] {"", "1", "2"}) {
            // Each pass resets, because a launch leaves statics and the loading flag set.
            GameRun.reset();
            GameRun.setting("LOAD_TYPE", loadType);
            // A null value stands for a missing QDMG key, while the empty LOAD_TYPE covers a
            // present but empty one.
            GameRun.setting("QDMG", null);
            assertEquals(logoActJkzg.class.getName(), launch());
            assertFalse(logoAct.isLoadMiGu());
        }
    }

    @Test
    public void billingSdkOpensForLoadType3OrQdmg() throws Exception {
        GameRun.setting("LOAD_TYPE", "3");
        launcher = Robolectric.buildActivity(logoAct.class).setup().get();
        // LOAD_TYPE 3 starts the billing activity without any loading frames being drawn; running
        // what is already due is enough.
        GameRun.idle(0);
        assertEquals("cn.cmgame.billing.api.GameOpenActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        GameRun.reset();
        GameRun.setting("QDMG", "true");
        // QDMG "true" reaches the billing activity only through the loading screen, and it also
        // sets isLoadMiGu.
        assertEquals("cn.cmgame.billing.api.GameOpenActivity", launch());
        assertTrue(logoAct.isLoadMiGu());
    }

    @Test
    public void hwNumberLogsInBeforeLoadingAndKeepsTheLauncher() throws Exception {
        // The number is stored before launch so logoAct starts with it; with SDK_KIND 1 this logs
        // in with state 1 and leaves the launcher running.
        RecordOperate.getInstance().saveData(HttpUtil.onlineNumName, "HW01");
        GameRun.setting("SDK_KIND", "1");
        assertEquals(logoActJkzg.class.getName(), launch());
        assertEquals(1, MymmPay.getInstance().otherbspi.getLoginState());
        assertFalse(launcher.isFinishing());
    }
}
