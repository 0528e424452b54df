/*
 * Drives the gift-pack window, the ad overlay and UUADSDKPay under Robolectric by reading what a
 * window draws and tapping it at chosen points. tap gives a view known bounds before it sends a
 * touch, so hit tests inside the view see fixed sizes. text draws onto a 720 by 1280 bitmap and
 * reads every string back from the canvas shadow. Build settings such as UM_NUM and LIB_KIND go
 * into the manifest meta-data before the activity starts, because the window reads them when it
 * opens.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.tool.newview.adWidowContentView;
import com.dorvitia.tool.newview.payWidowView;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/** The gift-pack window, the ad overlay and UUADSDKPay. */
@RunWith(RobolectricTestRunner.class)
public class WindowTest {
    @Before
    public void setUp() {
        GameRun.reset();
    }

    /** Lays the view out at width x height and taps it at x, y. */
    static void tap(View view, int width, int height, float x, float y) {
        // Layout comes first because a view that has not been laid out has zero width and height,
        // and its own hit tests would then miss every point.
        view.layout(0, 0, width, height);
        long now = SystemClock.uptimeMillis();
        // The down and the up share one timestamp and one point, so the pair arrives as a single
        // click at x, y.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The lines of text that the window draws. */
    static List<String> text(View window) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        window.draw(canvas);
        // This cast holds only under Robolectric's legacy graphics, where the canvas shadow
        // records each drawText call.
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Any line drawn with a text size below 12 fails the test here, inside the helper,
            // before its text is collected.
            assertTrue(drawn.getDrawnTextEvent(i).paint.getTextSize() >= 12);
            lines.add(drawn.getDrawnTextEvent(i).text);
        }
        return lines;
    }

    @Test
    public void giftPackBuysThroughPayAllAndCloses() {
        // The answer is set before the activity starts, because the pack opens on start and the
        // first tap buys at once.
        McSdkManager.getInstance().payAnswer = McSdkManager.PAID;
        Robolectric.buildActivity(AppActivity.class).setup();
        // No call opens the pack; starting AppActivity shows it, so it is the latest dialog.
        Dialog pack = ShadowDialog.getLatestDialog();
        View window = GameRun.content(pack.getWindow().getDecorView());
        assertTrue(window instanceof payWidowView);
        assertEquals(Arrays.asList("点击拆红包获取50超值金币", "仅需10元"), text(window));
        // On a 720 by 1280 layout, a tap at 360, 910 buys: mcpay 5 for 10.0 is recorded, the game
        // gets "payresult 50", and the total money becomes "10.0".
        tap(window, 720, 1280, 360, 910);
        assertTrue(McSdkManager.getInstance().calls.contains("mcpay 5 10.0 超值金币"));
        assertEquals(Arrays.asList("payresult 50"), ShadowTestJni.calls);
        assertEquals("10.0", RecordOperate.getInstance().getData(RecordOperate.totalMoney));
        // A second tap, at 640, 200, closes the dialog after the purchase.
        tap(window, 720, 1280, 640, 200);
        assertFalse(pack.isShowing());
    }

    @Test
    public void giftPackLinesAndButtonsByUmNumber() {
        // With UM_NUM 2 the 30 window draws one line, and neither a tap at 360, 1040 nor one at
        // 20, 20 reaches mcpay.
        GameRun.setting("UM_NUM", "2");
        Robolectric.buildActivity(AppActivity.class).setup();
        MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb30, 6);
        View window = GameRun.content(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("点击拆红包花费30元购买180王者金币"), text(window));
        tap(window, 720, 1280, 360, 1040);
        tap(window, 720, 1280, 20, 20);
        assertTrue(McSdkManager.getInstance().calls.stream().noneMatch(call -> call.startsWith("mcpay")));
        // reset nulls McSdkManager.instance, so the second half counts calls on a fresh recorder;
        // the two mcpay entries below both come from the UM_NUM 4 taps.
        GameRun.reset();
        GameRun.setting("UM_NUM", "4");
        Robolectric.buildActivity(AppActivity.class).setup();
        MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb20, 2);
        window = GameRun.content(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        tap(window, 720, 1280, 360, 1040);
        tap(window, 720, 1280, 20, 20);
        // With UM_NUM 4 the same two taps each buy, giving two "mcpay 7 20.0" entries.
        assertEquals(2, McSdkManager.getInstance().calls.stream().filter("mcpay 7 20.0 至尊金币"::equals).count());
    }

    @Test
    public void kind1WindowPausesTheGameAndItsButtonsClose() {
        // With LIB_KIND 1, opening the pack sends the game "pauseGameSad", and a tap at the centre
        // of an 800 by 480 layout closes it.
        GameRun.setting("LIB_KIND", "1");
        Robolectric.buildActivity(AppActivity.class).setup();
        Dialog pack = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("pauseGameSad"), ShadowTestJni.calls);
        tap(GameRun.content(pack.getWindow().getDecorView()), 800, 480, 400, 240);
        assertFalse(pack.isShowing());
    }

    @Test
    public void uuadSdkReadsItsSettingsOnceToastsAndShowsErrors() throws Exception {
        Robolectric.buildActivity(logoAct.class).setup();
        GameRun.setting("UD_APPID", "other");
        // logoAct is started twice and UD_APPID is changed in between, yet the values below are
        // those of the first start; reset clears initOnce between tests so each test reads afresh.
        Robolectric.buildActivity(logoAct.class).setup();
        UUADSDKPay sdk = UUADSDKPay.getInstance();
        assertEquals("ud-app-id", sdk.mAppID);
        assertEquals("ud-token-id", sdk.mAppToken);
        sdk.toastShow("hello");
        // The toast is visible only after the main looper runs.
        GameRun.idle(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        sdk.displayMsg("broken");
        // The dialog is polled for in real time, for up to about five seconds, instead of being
        // idled for.
        GameRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("broken", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void adOverlayShowsTheAdWindowAndItsButtonsHideIt() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Constructing the view is enough to add the overlay as the last child of the activity's
        // content.
        new ADAdcontentView(game, 0);
        ViewGroup screen = game.findViewById(android.R.id.content);
        View ad = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(ad instanceof adWidowContentView);
        tap(ad, 800, 480, 700, 80);
        // A tap at 700, 80 on an 800 by 480 layout leaves the overlay attached but GONE.
        assertEquals(View.GONE, ad.getVisibility());
    }
}
