/*
 * Bridges the native game code and the Java ad and payment SDK: the game calls static methods such
 * as pay, showAd, pauseGame and overAndLevelGame, and the results come back through the native
 * methods declared here. Most entry points post work to the UI thread and branch on
 * McSdkManager.getGGValue(). A value of 0 grants rewards directly; other values show an ad, or
 * show no ad at all. The shared singleton is the PayListener whose onSuccess and onFalse get
 * payids that already carry the WinPayResult.addPayCode offset. Static fields pindex, rlt, showTip
 * and levelCount carry state between calls. The "adfreetime" record limits counted free gifts to
 * three.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dlhvhsbr.McSdkManager;
import com.dlhvhsbr.McUIManager;
import com.dlhvhsbr.g.ExitListener;
import com.dlhvhsbr.g.PayListener;
import com.dlhvhsbr.g.RunUICallback;
import com.dlhvhsbr.g.nze;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.RecordOperate;
import com.dorvitia.tool.WinPayResult;

public class TestJni implements PayListener
{
	public static int[] payNum={1,5,11,23,36,50,65,85,12,180};
	/**
	 * Set by reliveToast. While it is true, the next pay call only clears it and starts nothing
	 * else.
	 */
	static boolean rlt;
	static long statTime = 0;
	/**
	 * Written by pay and read later on the UI thread and by paySuccess deal 1. A second pay call
	 * before the callbacks run changes which coin is reported.
	 */
	public static int pindex;
	static int freeAdTime=5;
	
	public static TestJni instance;
	/**
	 * Lazily creates the one instance that onSuccess and onFalse are called on from the ad
	 * callbacks.
	 */
	public static TestJni getInstance() {
		if(instance == null) {
			instance = new TestJni();
		}
		return instance;
	}
	//call cpp function 
	public native static void payresult(int coin);
	//call cpp function 
	public native  static void getFreePayResultById(int type);
	//call cpp function 	
	public native  static void freeAdDouble();
	//call cpp function 
	public native static void payresultFalse(int coin);	
	//call cpp function 
	public native static void reSize(int size);
	//free gift
	public native static void freeGift(int giftkind);
	//free pay
	public native static void freepayresult(int index,int value);
	
	public native static void pauseGameSad();
	//call cpp function 
	public native static void exitGameWithAd();
	
	
	
	public static void func1(){
		Log.e("hello", "world");
	}
	
	public static int func2(){
		return 12345;
	}
	
	public static String func3(int num){
		String str = "get int value:" + num;
		Log.e("yu", str);
		return str;
	}
	
	public static String func4(String str){
		Log.e("func4", "str");
		return str;
	}
	
	public static int func5(int a,int b){
		Log.e("func5", "a+b");
		return a+b;
	}
	
	/**
	 * For example, after reliveToast, a pay(3) call only resets rlt and reports nothing to native
	 * code.
	 */
	public static void pay(int paynum){
		pindex=paynum;
		if(rlt){
			rlt=false;
		}else{
			AppActivity.context.runOnUiThread(new Runnable()
			{
				public void run()
				{
					if(McSdkManager.getInstance().getGGValue()==0){
						// onSuccess takes the offset back off. A payid of 999 takes the three-free-items
						// path instead.
						getInstance().onSuccess(pindex+WinPayResult.addPayCode);
					}else{

						System.out.println("pindex"+pindex);
		            	
		            	 // onFailed, or onClose with isCompleteClick false, reports failure
		            	 // through onFalse. Only onClose with true reports success, so the empty
		            	 // onCompleteAward has no effect on the outcome.
		            	 McSdkManager.getInstance().hv(new nze(){
		   				@Override
		   				public void onGgShow() {
		   					McUIManager.getInstance().toastShow("观看完整视频即可免费获取奖励");
		   				}
		   				
		   				@Override
		   				public void onFailed(String result) {
		   					McUIManager.getInstance().toastShow("视频未准备好请稍后再试");
		   					getInstance().onFalse(pindex+WinPayResult.addPayCode);  
		   				}
		   				@Override
		   				public void onCompleteAward() {
		   				}
		   				
		   				@Override
		   				public void onClose(boolean isCompleteClick) {
		   					if(!isCompleteClick){
		   						McUIManager.getInstance().toastShow("没有看完完整视频，无法获得奖励");
		   						getInstance().onFalse(pindex+WinPayResult.addPayCode);  
		   					}else{   	
		   						getInstance().onSuccess(pindex+WinPayResult.addPayCode);  
		   					}
		   				}
						@Override
						public void onClick() {
							
						}
		   			 });           
					}
				}
			});
			
		}
	
		

	}
	/**
	 * Reset at the start of each showAd UI callback, so the "not ready" toast shows at most once
	 * per showAd call even if onFailed fires repeatedly.
	 */
	static boolean showTip;
	public static void showAd(final int type){
		McUIManager.getInstance().runUiThead(new RunUICallback() {
			@Override
			public void uiCallBack()
			{
				showTip=false;
				// Types below 4 are rewarded through paySuccess(type). Type 8 waits 1000 ms and
				// every other type waits 500 ms before noAwardAD, which grants nothing.
				if(type<4) {
					if(McSdkManager.getInstance().getGGValue()==0){
						paySuccess(type);
					}else{
						 McSdkManager.getInstance().hv(new nze(){
								@Override
								public void onGgShow() {
									McUIManager.getInstance().toastShow("观看完整视频即可免费获取奖励");
								}

								@Override
								public void onFailed(String result) {
									if(!showTip){
										showTip=true;
										McUIManager.getInstance().toastShow("视频未准备好请稍后再试");
									}
								}
								@Override
								public void onCompleteAward() {
									// Here the reward comes from onCompleteAward and not from
									// onClose, unlike in pay.
									paySuccess(type);
								}
								@Override
								public void onClose(boolean isCompleteClick) {
								}
								@Override
								public void onClick() {
									
								}
				           });         
					}
					
				}else if(type==8){
					// new Handler() binds to the looper of the thread running uiCallBack, so that
					// thread must have a looper.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							noAwardAD(type);
						}
					}, 1000);
					
					
				}else{

					new Handler().postDelayed(new Runnable() {
						public void run() {
							noAwardAD(type);
						}
					}, 500);

				}
				
				

			}

		});
		
	}

	/**
	 * Deal 0 doubles the score. Deal 1 pays coin[pindex]. Deal 2 gives a gift and
	 * counts toward the free limit. Deal 3 gives a gift without counting.
	 */
	public static void paySuccess(int deal){


		// Deal 0 calls freeAdDouble here and also shows the double-score toast further down.
		if(deal==0){
			freeAdDouble();
		}
		if(deal==2){
			freeGift(deal);
			recordFreeTime();
		}
		
	
		if(deal==1){
			// pindex indexes coin directly, with no addPayCode offset, unlike onSuccess.
			payresult(WinPayResult.getInstance().coin[pindex]);
		}
		if(deal==3){
			freeGift(deal);
		}
		if(deal==0){
			McUIManager.getInstance().toastShow("恭喜你获得双倍积分");
		}else{
			if(deal==1){
				McUIManager.getInstance().toastShow("免费复活成功");
			}
			
		}

		// Shown for every deal, so deals 0 and 1 each show two toasts in a row.
		McUIManager.getInstance().toastShow("恭喜您成功获得奖励");

	}
	
	/**
	 * When getGGValue is 5 it calls hv with a null callback, otherwise vcejqq with a null
	 * callback. Neither path reports a result back to native code.
	 */
	public static void noAwardAD(int type){
		
		if(McSdkManager.getInstance().getGGValue()==5){
			McSdkManager.getInstance().hv(null);
		}else{
			McSdkManager.getInstance().vcejqq(null);
		}
		
		
		
	}
	
	/**
	 * Read-increment-save on the persisted "adfreetime" count, which freeGift and
	 * getAdFreeTimeLimit check against 3.
	 */
	public static void recordFreeTime(){
		int adfreetime=RecordOperate.getInstance().getIntData("adfreetime");
		adfreetime++;
		RecordOperate.getInstance().saveIntData("adfreetime", adfreetime);
	}
	


	/**
	 * Always shows ad type 3. That grants freeGift(3) without counting toward the daily limit.
	 */
	public static void freeGiftKind(int kind){
		showAd(3);
	}
	public static void freeGift(){
		int adfreetime=RecordOperate.getInstance().getIntData("adfreetime");
		// For example, with a count of 2 the ad is shown and a reward raises the count to 3. The
		// next call then gets the "used up" toast.
		if(adfreetime<3){
			showAd(2);
		}else{
			MymmPay.getInstance().toastShow("您今日剩余免费领取次数已经用完，请明天再来");
		}
	}

	
	public static void isIngame(boolean status){
		System.out.println("=isingame==="+status);
	}
	
	public static int getAdFreeTimeLimit(){
		// For example, a stored count of 1 returns 2.
		int gettime=3-RecordOperate.getInstance().getIntData("adfreetime");
		System.out.println("adfreetime:"+gettime);
		return gettime;			
	}
	
	public static boolean hasJiFei(){
		return true;
	}
	/**
	 * Only payId 0 shows a toast. Any other value is only printed.
	 */
	public static void toastShow(int payId){
		System.out.println("===="+payId);
		if(payId==0){
			AppActivity.context.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Toast.makeText(AppActivity.context, "请先通关前面的关卡",Toast.LENGTH_SHORT).show();
				}
			});	
		}
	}
	
	public static void toastShow(final String tip){
		AppActivity.context.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(AppActivity.context, tip,Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Called from Java with payid already offset by addPayCode. The coin lookup takes the offset
	 * off.
	 */
	public void onSuccess(int payid) {
		// The 999 check is made on the raw payid, before the offset is taken off.
		if(payid==999){
		
			
			freepayresult(0,1);
			freepayresult(1,1);
			freepayresult(2,1);
			MymmPay.getInstance().toastShow("恭喜免费获取复活、鲜果盛宴、时间沙漏各一个");
		}else{
			// payid minus addPayCode must be a valid index into coin, or an
			// ArrayIndexOutOfBoundsException is thrown. For example, a payid of 2 + addPayCode
			// reports coin[2].
			payresult(WinPayResult.getInstance().coin[payid-WinPayResult.addPayCode]);
			MymmPay.getInstance().toastShow("成功");
		}
		
		
		
		
	}

	/**
	 * onFalse and onCancel both report the same coin value through payresultFalse.
	 */
	public void onFalse(int payid) {
		payresultFalse(WinPayResult.getInstance().coin[payid-WinPayResult.addPayCode]);

	}
	
	public void onCancel(int payid) {
		payresultFalse(WinPayResult.getInstance().coin[payid-WinPayResult.addPayCode]);
	
	
	}
	
	public static void androidLog(int num){
		System.out.println("num:"+num);
	}
	public static int getAndroidRandom(int max){
		// The result is in 0 to max − 1. A max of 0 or 1 always gives 0.
		int rand=(int)(Math.random()*max);
		System.out.println("random======="+rand);
		return rand;
	}
	static int it;
	/**
	 * Any value of 1 or more leads to showAd(6), which takes the 500 ms noAwardAD path. A value of
	 * 0 or below shows nothing.
	 */
	public static void pauseGame(){
		AppActivity.context.runOnUiThread(new Runnable()
		{
			public void run()
			{
				System.out.println("==========pausegame==========");
				if(McSdkManager.getInstance().getGGValue()==1){
					showAd(6);
				}else if(McSdkManager.getInstance().getGGValue()>=2){
					double chance=Math.random()*100;
					if(chance<60){
						showAd(6);
					}else{
						showAd(6);
					}
				}
			}
		});
		
	}
	
	static int levelCount=0;
	public static void overAndLevelGame(final int level){
		
		if(McSdkManager.getInstance().getGGValue()==1){
			// show an ad on every second call
			levelCount++;
			// levelCount is static, so the count carries across levels. With value 1, ads appear on
			// calls 2, 4, 6 and so on.
			if(levelCount>=2) {
				levelCount=0;
				showAd(5);

			}
			return;
			
		}else if(McSdkManager.getInstance().getGGValue()>=2){
			 showAd(5);
			 return;
		}
		
	}
	
	/**
	 * The rlt flag makes the next pay call do nothing. showAd(1) then rewards through paySuccess
	 * deal 1, which pays coin[pindex].
	 */
	public static void reliveToast(){
		System.out.println("==========reliveToast==========");
		rlt=true;
		showAd(1);
	}
	
	
	public static void yszc(){
		McUIManager.getInstance().runUiThead(new RunUICallback() {
			
			
			@Override
			public void uiCallBack() {
				McSdkManager.getInstance().ysxy(AppActivity.context);
			}
		});
		
	}

	public static int getGGAD(){
		return McSdkManager.getInstance().getGGValue();
	}
	public static int getUmNumber(){
		return 1;
	}
	public static int getCurTime(){
		// The cast keeps only the low 32 bits of the millisecond clock, so the result wraps and
		// can be negative.
		return (int)System.currentTimeMillis();
	}
	
	public static int getRandom(int r){
		// The index comes from getRandomNum over the LiBaoGL table. The argument r plays no part.
		int index = MymmPay.getInstance().getRandomNum(WinPayResult.getInstance().LiBaoGL);
		
		System.out.println("r-----------::"+index);
		return index;
	}
	
	
	
	public static boolean tianlibao(){
		return true;
	}
	
	
	//无用的函数
	public static void startGameWinPay(){
	}
	
	public static boolean hasMore(){
		return false;
	}
	public static void sethasLimit(){
		MymmPay.getInstance().setCurrentLimit(true);
	}
	public static void viewMore(){
		McSdkManager.getInstance().more();
	}
	
	public static void enterGameWinPay(){

	}
	
	public static int qsgknd(){
		return 0;
	}
	
	public static void exitGame(){
		McUIManager.getInstance().runUiThead(new RunUICallback() {
			@Override
			public void uiCallBack()
			{
				// Both listener callbacks are empty, so exiting or cancelling reports nothing to
				// native code.
				McSdkManager.getInstance().exit(new ExitListener(){
					@Override
					public void onExit() {
					}

					@Override
					public void onCancel() {
					}

				});
			}
		});
		
	}
	
	public static int getSdkKind(){
		return 0;
	}
	
}
