/*
 * Implements UUADSDKPayInterface with mostly empty hooks. init stores the context and the
 * MymmPayInterFace callback, and on its first call reads an app id and token from the manifest
 * meta-data. The once-only flag is static, so later instances skip that read. beforeLoadInit sets
 * the login state to 1. displayMsg shows a non-cancelable error dialog from its own Looper thread,
 * whose only button exits the process.
 */
package com.dorvitia.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;

import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.UUADSDKPayInterface;

public class UUADSDKPay implements UUADSDKPayInterface{
    public Context context;
    MymmPayInterFace payInterface;

	public UUADSDKPay(){}
	public static UUADSDKPay instance;
	public static UUADSDKPay getInstance(){
		if (instance == null){
			instance = new UUADSDKPay();
		}
		return instance;
	}
	@Override
	public void initAndUad(Context context){
	}

	@Override
	public void init(Context context,MymmPayInterFace paraSdkInterface){
		this.context = context;
		this.payInterface = paraSdkInterface;
		if (!initOnce){
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// metaData is null when the manifest declares none, giving a NullPointerException
				// that the NameNotFoundException handler does not catch; a missing key replaces
				// the default with null.
				mAppID = appInfo.metaData.getString("UD_APPID");
				mAppToken = appInfo.metaData.getString("UD_TOKENID");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Set even when the lookup failed, in which case the ids keep their initial values.
			initOnce = true;
		}
	}
	public static boolean initOnce = false;

	@Override
	public void pay() {

	}

	String mAppID = "YOUR_APP_ID";

	String mAppToken = "YOUR_APP_TOKEN";

	@Override
	public void exitGame() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void applicationInit(Context paraContext) {
	}

	int loginState;

	@Override
	public void connect(Context paraContext) {
		this.context = paraContext;
	}

	@Override
	public void beforeLoadInit(Context paraContext) {
		loginState = 1;
	}

	@Override
	public int getLoginState() {
		return loginState;
	}

	public void displayMsg(final String msg) {
		class MakeError extends Thread
		{
			@Override
			public void run() {
				// The worker thread needs its own Looper to build and show the dialog; Looper.loop
				// then keeps it alive until the process exits.
				Looper.prepare();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("程序出错啦:").setMessage(msg).setCancelable(false).setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int id) {
								System.exit(0);
							}
						});
				AlertDialog alert = builder.create();
				alert.setCancelable(false);
				// Showing it as a system alert window lets it appear without an activity window.
				alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alert.show();
				Looper.loop();
			}
		}
		new MakeError().start();
	}

	@Override
	public void toastShow(String msg) {
		// payInterface is assigned only in init, so calling this first throws
		// NullPointerException.
		payInterface.toastShow(msg);
	}
}
