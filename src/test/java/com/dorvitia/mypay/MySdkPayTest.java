/*
 * Robolectric tests that drive AppActivity and MySdkPay and check the calls recorded by
 * McSdkManager and by ShadowTestJni for the game. Each test sets the SDK's answers through fields
 * such as ggValue, unfinishedOrder and payAnswer, starts the game, and moves time on with
 * GameRun.idle; GameRun.await waits for work done on another thread.
 */
package com.dorvitia.mypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.tool.DialogPay;
import com.dorvitia.tool.RecordOperate;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameRun;
import org.cocos2dx.cpp.ShadowTestJni;
import org.cocos2dx.cpp.TestJni;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The game's start, payments and lifecycle through AppActivity and MySdkPay. */
@RunWith(RobolectricTestRunner.class)
public class MySdkPayTest {
    McSdkManager sdk;
    /**
     * The same list object as ShadowTestJni.calls, so it shows each new call without being fetched
     * again.
     */
    List<String> game = ShadowTestJni.calls;

    @Before
    public void setUp() {
        GameRun.reset();
        sdk = McSdkManager.getInstance();
    }

    ActivityController<AppActivity> startGame() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void gameStartInitsTheSdkShowsTheBannerAndHandsOnAnUnfinishedOrder() {
        // With ggValue 3 and unfinished order 4 set before start, the order reaches the game after
        // one second, and the banner only by ten.
        sdk.ggValue = 3;
        sdk.unfinishedOrder = 4;
        startGame();
        assertTrue(sdk.calls.contains("activityInit"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPay);
        GameRun.idle(1000);
        assertEquals(Arrays.asList("getFreePayResultById 4"), game);
        assertFalse(sdk.calls.contains("banner"));
        GameRun.idle(9000);
        assertTrue(sdk.calls.contains("banner"));
    }

    /**
     * Starts a fresh game with the given UM_NUM and stored spend and reports whether a new dialog
     * appeared; it counts before and after because earlier dialogs stay in ShadowDialog's list.
     */
    boolean startPackShown(String umNum, String spent) {
        GameRun.reset();
        GameRun.setting("UM_NUM", umNum);
        RecordOperate.getInstance().saveData(RecordOperate.totalMoney, spent);
        int shown = ShadowDialog.getShownDialogs().size();
        startGame();
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    @Test
    public void gameStartPackByUmNumberAndSpendLimit() {
        // UM number 1 gets no pack; 3 gets pay point "5" with art 4 while spend is below 80 and
        // none at 80; 4 uses art 1; 5 shows at 59 spent.
        assertFalse(startPackShown("1", "0"));
        assertTrue(startPackShown("3", "79.9"));
        assertEquals("5", DialogPay.paycode);
        assertEquals(4, DialogPay.payBitIndex);
        assertFalse(startPackShown("3", "80"));
        assertTrue(startPackShown("4", "0"));
        assertEquals(1, DialogPay.payBitIndex);
        assertTrue(startPackShown("5", "59"));
        int shown = ShadowDialog.getShownDialogs().size();
        // Once TestJni reports a limit, calling startGameWinPay again shows nothing.
        TestJni.sethasLimit();
        PayConfig.getInstance().startGameWinPay();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // An empty UM_NUM shows no pack either, since getMetaData turns it into "0".
        assertFalse(startPackShown("", "0"));
    }

    @Test
    public void buyingAnItemChargesTheCataloguePriceAndPaysItsCoins() {
        startGame();
        sdk.payAnswer = McSdkManager.PAID;
        MySdkPay.getInstance().pay(TestJni.getInstance(), 5);
        // Point 5 takes both its price 10.0 and its name from catalogue entry 5, the game gets 50
        // coins, and no interstitial follows.
        assertTrue(sdk.calls.contains("mcpay 5 10.0 超值金币"));
        assertEquals(Arrays.asList("payresult 50"), game);
        GameRun.idle(2500);
        assertFalse(sdk.calls.contains("interstitial"));
    }

    @Test
    public void unpaidOrCancelledPaymentTellsTheGameThenShowsAd7() {
        startGame();
        MySdkPay.getInstance().pay(TestJni.getInstance(), 2);
        sdk.payAnswer = McSdkManager.CANCELLED;
        MySdkPay.getInstance().pay(TestJni.getInstance(), 9);
        // The default answer and a cancelled one both reach the game as payresultFalse; each
        // brings an interstitial exactly 2500 ms later, and none once ggValue is 0.
        assertEquals(Arrays.asList("payresultFalse 11", "payresultFalse 180"), game);
        GameRun.idle(2499);
        assertFalse(sdk.calls.contains("interstitial"));
        GameRun.idle(1);
        assertEquals(2, sdk.calls.stream().filter("interstitial"::equals).count());
        sdk.ggValue = 0;
        MySdkPay.getInstance().pay(TestJni.getInstance(), 2);
        GameRun.idle(2500);
        assertEquals(2, sdk.calls.stream().filter("interstitial"::equals).count());
    }

    @Test
    public void lifecycleReachesTheSdkAndTenSecondsAwayShowAd4() throws Exception {
        ActivityController<AppActivity> game = startGame();
        RunningAppProcessInfo process = new RunningAppProcessInfo(game.get().getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) game.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process));
        game.pause();
        // Each second in the background must raise backgroundCount by one; await is needed because
        // a separate thread counts.
        for (int second = 1; second <= 10; second++) {
            GameRun.idle(1000);
            int counted = second;
            GameRun.await(() -> MySdkPay.getInstance().backgroundCount == counted);
        }
        game.resume();
        GameRun.idle(500);
        // After ten seconds away the resume brings one interstitial; a short pause and resume adds
        // none.
        assertTrue(sdk.calls.contains("interstitial"));
        game.pause().resume();
        GameRun.idle(500);
        assertEquals(1, sdk.calls.stream().filter("interstitial"::equals).count());
        game.newIntent(new Intent());
        shadowOf(game.get()).callOnActivityResult(1, 0, null);
        game.pause().stop().restart().destroy();
        MySdkPay.getInstance().isRun = false; // ends the counting thread of the last pause
        // Every lifecycle call, and the activity result with its request code, must reach the SDK.
        assertTrue(sdk.calls.containsAll(Arrays.asList("onStart", "onResume", "onPause", "onNewIntent",
                "onActivityResult 1", "onStop", "onRestart", "onDestroy")));
    }
}
