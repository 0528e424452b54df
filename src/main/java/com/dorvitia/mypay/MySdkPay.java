/*
 * Connects the game's activity to McSdkManager and MymmPay, all through lazily created singletons.
 * init links both to the activity, then schedules a purchase query and, when the ad setting is 3,
 * a banner. pay looks up the price and item name for a pay id and forwards the SDK's result
 * callbacks to the TestJni listener, showing an ad after a failure or cancel. The lifecycle
 * methods forward to McSdkManager. onPause also starts a thread that counts seconds spent in the
 * background, and onResume stops it and shows an ad if ten or more seconds were counted.
 */
package com.dorvitia.mypay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dlhvhsbr.McSdkManager;
import com.dlhvhsbr.g.PayListener;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.newview.paySucceInte;

import java.util.List;

import org.cocos2dx.cpp.TestJni;

public class MySdkPay {

    public static MySdkPay instance;

    public Context context;
    public MySdkPay(){
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MySdkPay getInstance(){
        if (instance == null){
            instance = new MySdkPay();
        }
        return instance;
    }

    public void init(Context context,PayConfigMethodInterface paraPayConfigMethodInterface){
        this.context = context;
        MymmPay.getInstance().init(context, paraPayConfigMethodInterface);
        // The context passed to init must be an Activity, or this cast throws ClassCastException.
        McSdkManager.getInstance().activityInit((Activity) this.context);
        if (McSdkManager.getInstance().getGGValue()==3){
            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one, normally the main thread; the banner appears 10 seconds after init.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBanner();
                }
            },1000*10);
        }

        // One second after init, a purchase query runs with the paySucceInte singleton receiving
        // its results.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().doQuery(paySucceInte.getInstance());
            }
        },1000);
    }


    /**
     * 弹出横幅广告
     */

    public void showBanner(){
        McSdkManager.getInstance().teq(null);
    }

    public void pay(final TestJni listener, Object payId){
        //----SDK支付
        MymmPay.payId = (Integer) payId;
        // The price and item arrays are indexed by the pay id minus the offset from addPayCode:
        // pay id 105 with an offset of 100 reads entry 5. payId must be an Integer or the cast
        // above throws, and an index outside the arrays throws ArrayIndexOutOfBoundsException.
        float money = MymmPay.getInstance().getTmoney()[MymmPay.getInstance().getPayId() - MymmPay.getInstance().addPayCode()];
        String itemName = MymmPay.getInstance().getGoodItem()[MymmPay.getInstance().getPayId() - MymmPay.getInstance().addPayCode()];
        // 调用支付并设置回调
        McSdkManager.getInstance().mcpay(MymmPay.getInstance().getPayId(), money, itemName, new PayListener() {
            @Override
            public void onSuccess(int type) {
                listener.onSuccess(type);
            }
            @Override
            public void onFalse(int type) {
                listener.onFalse(type);
                // After a failed payment, when the ad setting is at least 1, ad 7 is shown two
                // seconds later through the TestJni singleton rather than the passed listener.
                if (McSdkManager.getInstance().getGGValue()>=1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TestJni.getInstance().showAd(7);
                        }
                    },2000);

                }
            }
            @Override
            public void onCancel(int type) {
                listener.onCancel(type);
                // A cancel is handled the same way as a failure: listener first, then ad 7 after
                // two seconds.
                if (McSdkManager.getInstance().getGGValue()>=1){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TestJni.getInstance().showAd(7);
                        }
                    },2000);
                }
            }
        });
    }

    public void onResume(){
        // Clearing isRun ends the counting thread's loop at its next check; isClickAd is reset so
        // the next pause counts again.
        isRun = false;
        isClickAd = false;
        McSdkManager.getInstance().onResume();
        if (McSdkManager.getInstance().getGGValue()>=1){
            // backgroundCount still holds the seconds counted during the last pause; ten
            // one-second ticks while neither foreground nor visible trigger ad 4.
            if (backgroundCount>=10){
                TestJni.getInstance().showAd(4);
            }
        }
    }
    /**
     * isRun and lastCheckTime must be set before countBackgroundTime starts, or its loop exits at
     * once or counts from a stale time. The count restarts at zero on every pause.
     */
    public void onPause(){
        McSdkManager.getInstance().onPause();
        isRun = true;
        lastCheckTime = System.currentTimeMillis();
        backgroundCount = 0;
        // When isClickAd is set, no counting thread starts and backgroundCount stays 0, so that
        // pause cannot trigger the resume ad.
        if (!isClickAd){
            countBackgroundTime(context);
        }
    }
    long lastCheckTime;
    /**
     * volatile so the counting thread sees onResume clear it and stops.
     */
    volatile boolean isRun;
    /**
     * Seconds counted in the background since the last pause; only the counting thread increments
     * it.
     */
    int backgroundCount;

    /**
     * Static and public so other code can set it; when true at pause time, background counting is
     * skipped.
     */
    public static boolean isClickAd;
    /*
     判断应用是否在前台
     统计backgroundCount的次数，每次增加1代表应用退到后台的时间增加1秒
     */
    public void countBackgroundTime(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop polls without sleeping and only does work once at least 1000 ms have
                // passed since lastCheckTime, which it then advances.
                while (isRun){
                    if(System.currentTimeMillis() - lastCheckTime >= 1000) {
                        lastCheckTime = System.currentTimeMillis();
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                            if (processInfo.processName.equals(context.getPackageName())) {
                                // A second is counted only when this package's process is neither
                                // foreground nor visible; the break stops the scan once that
                                // process is found.
                                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                        && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                    System.out.println("qt--"  + backgroundCount);
                                    backgroundCount += 1;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }).start();
    }


    public void onStart(){
        McSdkManager.getInstance().onStart();
    }
    public void onStop(){
        McSdkManager.getInstance().onStop();
    }
    public void onNewIntent(Intent intent){
        McSdkManager.getInstance().onNewIntentInvoked(intent);
    }
    public void onDestroy(){
        McSdkManager.getInstance().onDestroy();
    }
    public void onRestart(){
        McSdkManager.getInstance().onRestart();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        McSdkManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }
    public void displayMsg(String msg){
        MymmPay.getInstance().toastShow(msg);
    }
}
