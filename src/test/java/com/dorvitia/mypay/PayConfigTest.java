/*
 * Checks, under Robolectric, what PayConfig sends to the game and to the SDK recorder once
 * AppActivity has started. It covers free rewards by spot, the dialog after a free result, paid
 * results, the exit pack and pause, and the exit question. Each test begins with GameRun.reset, so
 * the singletons and the list of the game's calls start empty.
 */
package com.dorvitia.mypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.tool.DialogPay;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.RecordOperate;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameRun;
import org.cocos2dx.cpp.ShadowTestJni;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game-side policy of PayConfig, once the game has started. */
@RunWith(RobolectricTestRunner.class)
public class PayConfigTest {
    PayConfig config = PayConfig.getInstance();
    /**
     * This is the same list object as ShadowTestJni.calls, not a copy; reset empties it in place,
     * so this reference stays valid for every test.
     */
    List<String> game = ShadowTestJni.calls;

    @Before
    public void setUp() {
        GameRun.reset();
        // PayConfig is taken again here because reset sets PayConfig.instance to null; the value
        // the field got at construction would otherwise be the discarded instance.
        config = PayConfig.getInstance();
        // Runs the game activity through create, start and resume, so PayConfig has a live
        // activity for its dialogs and toasts.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void freeRewardsBySpot() {
        for (int spot = 0; spot < 8; spot++) {
            config.zhuanPanFreePay(spot);
        }
        // Of spots 0 to 7 only 0 and 2 reach the game, each as "freepayresult <spot> 2"; the other
        // six spots send nothing.
        assertEquals(Arrays.asList("freepayresult 0 2", "freepayresult 2 2"), game);
    }

    @Test
    public void theFirstFreeGiftIsFollowedByAPack() {
        int shown = ShadowDialog.getShownDialogs().size();
        // A free result with 2 as its second argument opens no dialog; the following one with 1
        // opens exactly one, and DialogPay then holds paycode "7" and bit index 5.
        config.freeResult(true, 2, 100);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        config.freeResult(true, 1, 100);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("7", DialogPay.paycode);
        assertEquals(5, DialogPay.payBitIndex);
        assertTrue(ShadowToast.showedToast("恭喜免费领取成功"));
    }

    @Test
    public void paySuccessExitPackAndPauseReachTheGame() {
        config.doPaySuccess(3);
        // PAID is set only after doPaySuccess and before exitPay, so the mcpay that the exit pack
        // makes succeeds; earlier calls see the default unpaid answer.
        McSdkManager.getInstance().payAnswer = McSdkManager.PAID;
        config.exitPay();
        config.pauseGameShowAd();
        assertTrue(McSdkManager.getInstance().calls.contains("mcpay 7 20.0 至尊金币"));
        // Results reach the game in call order: doPaySuccess's own id, then payresult 85 after the
        // paid exit pack, then the pause call.
        assertEquals(Arrays.asList("payresult 3", "payresult 85", "pauseGameSad"), game);
        // The total money record is a string, so it is parsed before comparing; it holds 20 from
        // the single paid 20.0 mcpay.
        assertEquals(20f, Float.valueOf(RecordOperate.getInstance().getData(RecordOperate.totalMoney)), 0);
    }

    @Test
    public void exitAsksBeforeEndingTheGame() {
        final boolean[] ended = {false};
        // The subclass overrides winExitGame so the test can see the game end without closing
        // anything; a one-element array is used because the inner class can only capture
        // effectively final locals.
        PayConfig exiting = new PayConfig() {
            @Override
            public void winExitGame() {
                ended[0] = true;
            }
        };
        // MymmPay is given the subclass, so the exit dialog's answer comes back to exiting rather
        // than to the shared PayConfig instance.
        MymmPay.getInstance().init(AppActivity.context, exiting);
        exiting.exitGame();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's effect is checked only after idle(0) runs what is already due on the paused
        // main looper.
        GameRun.idle(0);
        assertFalse(ended[0]);
        exiting.exitGame();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameRun.idle(0);
        assertTrue(ended[0]);
    }
}
