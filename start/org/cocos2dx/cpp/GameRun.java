/*
 * Gives the tests and StartGame one way to drive the program under Robolectric. reset clears every
 * static the program keeps and reruns the application's onCreate; setting edits the manifest
 * meta-data the program reads. idle advances the paused main looper, await polls in real time for
 * work on other threads, and drawLoading draws the loading screen until it starts the next
 * activity. reset leaves meta-data alone, so a test calls reset first and then sets what the next
 * activity should read.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dlhvhsbr.McSdkManager;
import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.mypay.PayConfig;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.UUADSDKPay;
import com.dorvitia.tool.WinPayResult;
import com.dorvitia.tool.logoAct;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the program under Robolectric as a device would; the start and the tests share it. */
public class GameRun {
    /** Serves stubs/numserver with python3 at the port of the manifest's number server URL. */
    public static Process startNumberServer() throws Exception {
        // The URL must name its port explicitly; without one, URL.getPort returns -1 and the
        // server would be asked to serve on "-1".
        int port = new URL(MessageUtil.getInstance().getNumUrl()).getPort();
        // The server binds to the loopback address only, and stderr is merged into the log under
        // target/.
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind",
                "127.0.0.1", "--directory", "stubs/numserver").redirectErrorStream(true)
                .redirectOutput(new File("target/numserver.log")).start();
        // Starting the process returns before python listens, so this waits until a socket
        // actually connects.
        await(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return server;
    }

    /** Waits, in real time, for work that the program does off the UI thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 100 tries 50 ms apart give about five seconds of real time; the check after the loop
        // lets a condition that turns true during the last sleep still pass.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The view that an activity or a dialog shows, below its window's root. */
    public static View content(View root) {
        // This assumes the root holds android.R.id.content as a ViewGroup with the shown view as
        // its first child.
        return ((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws the launcher's loading screen frame by frame until it starts the next activity. */
    public static Intent drawLoading(Activity launcher) throws InterruptedException {
        View view = content(launcher.getWindow().getDecorView());
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // Up to 400 frames of 50 ms looper time each give 20000 ms before null is returned; the 1
        // ms real sleep gives other threads a moment between frames.
        for (int frame = 0; frame < 400; frame++) {
            view.draw(canvas);
            idle(50);
            // getNextStartedActivity removes the intent it returns, so callers must keep the
            // Intent given here rather than ask the shadow again.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(1);
        }
        return null;
    }

    /** Sets a meta-data setting of the manifest, as another build would have it. */
    public static void setting(String key, String value) {
        Application application = RuntimeEnvironment.getApplication();
        // This edits the live package info the package manager hands out, so later meta-data reads
        // see the value; a null value leaves the key present with no string.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Lets the main thread run what is due in the next milliseconds. */
    public static void idle(long milliseconds) {
        // idle(0) runs only tasks that are already due; a larger value also moves SystemClock
        // forward by that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Clears what the program keeps in statics, then starts the application again. */
    public static void reset() {
        // Nulling each singleton makes the next getInstance build a fresh one.
        MySdkPay.instance = null;
        MymmPay.instance = null;
        MessageUtil.instance = null;
        HttpUtil.instance = null;
        AppSecondEntryUpdate.instance = null;
        PayConfig.instance = null;
        WinPayResult.instance = null;
        // Tests set addPayCode, so it is put back to 0 here.
        WinPayResult.addPayCode = 0;
        UUADSDKPay.instance = null;
        UUADSDKPay.initOnce = false;
        McSdkManager.instance = null;
        TestJni.instance = null;
        TestJni.rlt = false;
        TestJni.levelCount = 0;
        logoAct.setLoadMiGu(false);
        // The list is cleared in place because tests hold a reference to it.
        ShadowTestJni.calls.clear();
        // onCreate runs again so that application start-up repeats after the statics are cleared.
        RuntimeEnvironment.getApplication().onCreate();
    }
}
