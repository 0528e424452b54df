/*
 * Calls TestJni's static entry points as the game would, after AppActivity has started and a
 * second of main-looper time has passed. It then checks what the SDK recorder and the game
 * receive. The game's side is ShadowTestJni.calls and the SDK's side is McSdkManager.calls; setUp
 * empties both so start-up traffic is not counted. Most effects appear only after the main looper
 * runs, so each step idles before asserting. The SDK's ggValue, videoReady and videoWatched steer
 * which path TestJni takes.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.RecordOperate;
import com.dorvitia.tool.WinPayResult;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls into TestJni, once the game has started. */
@RunWith(RobolectricTestRunner.class)
public class TestJniTest {
    /**
     * The recorder is taken after reset and the activity start, since reset nulls
     * McSdkManager.instance and getInstance then builds a new one.
     */
    McSdkManager sdk;
    List<String> game = ShadowTestJni.calls;

    @Before
    public void setUp() {
        GameRun.reset();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Work due in the first second of start-up runs now, so that it is cleared below instead
        // of leaking into a test's counts.
        GameRun.idle(1000);
        sdk = McSdkManager.getInstance();
        sdk.calls.clear();
        game.clear();
    }

    long interstitials() {
        return sdk.calls.stream().filter("interstitial"::equals).count();
    }

    @Test
    public void rewardVideoGrantsTheItem() {
        sdk.ggValue = 0;
        // With ggValue 0, pay(3) grants "payresult 23" with no video; with ggValue 1, pay(4) plays
        // a video and grants "payresult 36".
        TestJni.pay(3);
        GameRun.idle(0);
        assertEquals(Arrays.asList("payresult 23"), game);
        assertFalse(sdk.calls.contains("video"));
        sdk.ggValue = 1;
        TestJni.pay(4);
        GameRun.idle(0);
        assertEquals(Arrays.asList("payresult 23", "payresult 36"), game);
        assertTrue(sdk.calls.contains("video"));
        // With addPayCode set to 100, pay(2) and showAd(1) each give "payresult 11", at indexes 2
        // and 3 of the game's list.
        WinPayResult.addPayCode = 100;
        TestJni.pay(2);
        TestJni.showAd(1);
        GameRun.idle(0);
        assertEquals(Arrays.asList("payresult 11", "payresult 11"), game.subList(2, 4));
    }

    @Test
    public void rewardVideoNotReadyOrClosedEarlyGivesNothing() {
        // An unready video shows a toast, and a video closed before its end shows another; both
        // times the game gets "payresultFalse 11".
        sdk.videoReady = false;
        TestJni.pay(2);
        GameRun.idle(0);
        assertTrue(ShadowToast.showedToast("视频未准备好请稍后再试"));
        sdk.videoReady = true;
        sdk.videoWatched = false;
        TestJni.pay(2);
        GameRun.idle(0);
        assertTrue(ShadowToast.showedToast("没有看完完整视频，无法获得奖励"));
        assertEquals(Arrays.asList("payresultFalse 11", "payresultFalse 11"), game);
    }

    @Test
    public void afterReliveToastTheNextPayOnlyClearsTheFlag() {
        // With pindex 1, reliveToast grants "payresult 5"; the next pay(3) sends nothing, and only
        // the one after it grants "payresult 23".
        TestJni.pindex = 1;
        TestJni.reliveToast();
        GameRun.idle(0);
        assertEquals(Arrays.asList("payresult 5"), game);
        TestJni.pay(3);
        GameRun.idle(0);
        assertEquals(1, game.size());
        TestJni.pay(3);
        GameRun.idle(0);
        assertEquals(Arrays.asList("payresult 5", "payresult 23"), game);
    }

    @Test
    public void rewardedAdDeals() {
        TestJni.pindex = 5;
        // With pindex 5, ad types 0 to 3 each play one video, and their results arrive in type
        // order.
        for (int type = 0; type < 4; type++) {
            TestJni.showAd(type);
        }
        GameRun.idle(0);
        assertEquals(Arrays.asList("freeAdDouble", "payresult 50", "freeGift 2", "freeGift 3"), game);
        assertEquals(4, sdk.calls.stream().filter("video"::equals).count());
        assertTrue(ShadowToast.showedToast("恭喜你获得双倍积分"));
        assertTrue(ShadowToast.showedToast("恭喜您成功获得奖励"));
        assertEquals(2, TestJni.getAdFreeTimeLimit());
        // With ggValue 0, type 0 still gives "freeAdDouble" but plays no fifth video.
        sdk.ggValue = 0;
        TestJni.showAd(0);
        GameRun.idle(0);
        assertEquals("freeAdDouble", game.get(4));
        assertEquals(4, sdk.calls.stream().filter("video"::equals).count());
    }

    @Test
    public void otherAdsAreInterstitialsAfterTheirDelay() {
        TestJni.showAd(4);
        // showAd(4) shows its interstitial at 500 ms and not at 499; showAd(8) waits 1000 ms,
        // checked the same way one millisecond either side.
        GameRun.idle(499);
        assertEquals(0, interstitials());
        GameRun.idle(1);
        assertEquals(1, interstitials());
        TestJni.showAd(8);
        GameRun.idle(999);
        assertEquals(1, interstitials());
        GameRun.idle(1);
        assertEquals(2, interstitials());
        // With ggValue 5, type 6 plays a video instead of an interstitial, and the game receives
        // nothing from it.
        sdk.ggValue = 5;
        TestJni.showAd(6);
        GameRun.idle(500);
        assertEquals(Arrays.asList("interstitial", "interstitial", "video"), sdk.calls);
        assertTrue(game.isEmpty());
    }

    @Test
    public void threeFreeGiftsADayThenANewDay() {
        // Four requests in one day give three "freeGift 2" results, and the fourth only toasts;
        // the limit is then 0.
        for (int i = 0; i < 4; i++) {
            TestJni.freeGift();
            GameRun.idle(0);
        }
        assertEquals(Arrays.asList("freeGift 2", "freeGift 2", "freeGift 2"), game);
        assertEquals(0, TestJni.getAdFreeTimeLimit());
        assertTrue(ShadowToast.showedToast("您今日剩余免费领取次数已经用完，请明天再来"));
        // Restarting the game on the same day keeps the limit at 0; only an earlier stored "day"
        // brings it back to 3 on the next start.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(0, TestJni.getAdFreeTimeLimit());
        RecordOperate.getInstance().saveData("day", "20000101");
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(3, TestJni.getAdFreeTimeLimit());
    }

    @Test
    public void pauseAndLevelEndAdsByAdLevel() {
        sdk.ggValue = 0;
        // With ggValue 0, neither the pause nor the level end shows an interstitial. With 1, the
        // pause shows one, level 1 shows none and level 2 shows one. With 2, level 3 shows one.
        TestJni.pauseGame();
        TestJni.overAndLevelGame(1);
        GameRun.idle(500);
        assertEquals(0, interstitials());
        sdk.ggValue = 1;
        TestJni.pauseGame();
        GameRun.idle(500);
        assertEquals(1, interstitials());
        TestJni.overAndLevelGame(1);
        GameRun.idle(500);
        assertEquals(1, interstitials());
        TestJni.overAndLevelGame(2);
        GameRun.idle(500);
        assertEquals(2, interstitials());
        sdk.ggValue = 2;
        TestJni.overAndLevelGame(3);
        GameRun.idle(500);
        assertEquals(3, interstitials());
    }

    @Test
    public void privacyMoreGamesAndExitReachTheSdk() {
        TestJni.yszc();
        GameRun.idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestJni.viewMore();
        TestJni.exitGame();
        GameRun.idle(0);
        assertEquals(Arrays.asList("privacy", "more", "exit"), sdk.calls);
        // Three dialogs are shown in all, one of them before these calls; the privacy call and
        // exitGame each add one.
        assertEquals(2, ShadowDialog.getShownDialogs().size() - 1);
    }

    @Test
    public void giftDrawAndHelpers() {
        // Only indexes 1 and 3 have non-zero entries, and 50 draws of getRandom(0) never return
        // any other index.
        WinPayResult.getInstance().LiBaoGL = new int[] {0, 1, 0, 1};
        for (int i = 0; i < 50; i++) {
            int gift = TestJni.getRandom(0);
            assertTrue(gift == 1 || gift == 3);
        }
        assertEquals(0, TestJni.getAndroidRandom(1));
        TestJni.toastShow(1);
        TestJni.toastShow(0);
        TestJni.toastShow("tip");
        GameRun.idle(0);
        // toastShow(1) and the string form each show a toast and toastShow(0) shows none, so three
        // calls give two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("请先通关前面的关卡"));
        assertTrue(ShadowToast.showedToast("tip"));
        TestJni.sethasLimit();
        // After sethasLimit, tanLibao reports false.
        assertFalse(MymmPay.getInstance().tanLibao());
    }
}
