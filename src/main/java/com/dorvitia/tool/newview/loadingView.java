/*
 * Startup view that paints a background and a progress display while update, network, SDK and
 * native-library setup finish, then opens the next activity. onDraw requests a redraw every frame
 * through invalidate. It calls drawLoading, which advances loadNum, only after the update check is
 * done and either hasTakeNum is true or ten seconds have passed; for HW-prefixed onlineNumName
 * with an sdkKind of 1 or more, login state must also be 1. drawLoading acts at fixed values: 10
 * decides whether megjb is needed, 30 loads it on a thread, 90 waits for it, and 99 calls
 * changeAct. loadType picks the bitmaps loaded and the painter used.
 */
package com.dorvitia.tool.newview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.StringUtil;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.ImageUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.core.GlobalMethodUtil;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;

public class loadingView extends View {

	Context context;
	Bitmap loginBit;
	int width, height;
	/**
	 * Loaded in the constructor: load0 always, bar1 and bar2 only for loadType 0, and load1,
	 * loadzg and sign only for loadType 1.
	 */
	Bitmap load0, load1, loadzg, sign, bar1, bar2, loadbg;
	String onlineNumName = "";
	long staTime;
	int libKind;
	int cardKind;

	/**
	 * Progress count from 0 to co; drawLoading adds one per call (two on the first), so with co at
	 * 100 the bar fills in about 100 frames, plus any frames held at 90.
	 */
	float loadNum;
	boolean isFirstTime;
	int loadType = 0;//默认
	/**
	 * Progress maximum; every painter draws loadNum / co as the filled fraction.
	 */
	int co = 100;
	/**
	 * Set by the worker thread started at loadNum 30 once megjb is loaded; drawLoading holds
	 * progress at 90 until it is true.
	 */
	boolean hasloadso;
	/**
	 * Guards initUm so it runs once, whichever onDraw branch reaches it first.
	 */
	boolean initU = false;

	// 有背景图时才画提示文字
	boolean hasBG;

	/**
	 * A twentieth of the shorter screen side, in integer division: 720 gives 36, 710 gives 35.
	 */
	float textsize;

	int HwTimeControl;


	/**
	 * onDraw resets this every frame while the update check runs, so the 5 and 10 second limits
	 * count from when the update finishes.
	 */
	long jcwttime = 0;//5秒后提示网络状态不好



	public loadingView(Context context) {
		super(context);
		this.context = context;

		isFirstTime = MessageUtil.getInstance().getIsFirstTime();
		staTime = System.currentTimeMillis();
		width = GlobalMethodUtil.getWidth(context);
		height = GlobalMethodUtil.getHeight(context);
		AppSecondEntryUpdate.getInstance().init(context);
		// 业务逻辑里面的网络提前
		MessageUtil.getInstance().dealApplicationHttpMesssage(context);
		// Must run before the loadType checks below, which would otherwise see the field's default
		// 0.
		getMetaData();
		cardKind = StringUtil.getOperatorType(context);
		int min = width < height ? width : height;
		// Bitmaps are scaled against a 480-pixel short side; a 720x1280 screen gives 1.5.
		float scale = min / 480.0F;
		load0 = ImageUtil.getImageFromAssetsFile(context,
				"extendUiImage/load.jpg");
		load0 = ImageUtil.imgMatrix(load0, width, height);
		// 如果界面上有登录图片
		if (StringUtil.isFileAssetsExists(context, "login.png",
				"extendUiImage")) {
			loginBit = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/login.png");
			loginBit = ImageUtil.imgMatrixBili(loginBit, scale);
			// login is centered at half width and two thirds height; without login.png it stays
			// null, which onTouchEvent checks.
			int loginx = width / 2;
			int loginy = height * 2 / 3;
			login = new RectF(loginx - loginBit.getWidth() / 2, loginy
					- loginBit.getHeight() / 2, loginx + loginBit.getWidth()
					/ 2, loginy + loginBit.getHeight() / 2);
		}
		if (loadType == 0) {
			bar1 = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/bar1.png");
			bar2 = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/bar2.png");
			bar1 = ImageUtil.imgMatrixBili(bar1, scale);
			bar2 = ImageUtil.imgMatrixBili(bar2, scale);
		}
		if (loadType == 1) {
			load1 = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/load1.jpg");
			loadzg = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/loadzg.png");
			sign = ImageUtil.getImageFromAssetsFile(context,
					"extendUiImage/sign.png");

			load1 = ImageUtil.imgMatrixBili(load1, scale);
			loadzg = ImageUtil.imgMatrixBili(loadzg, scale);
			sign = ImageUtil.imgMatrixBili(sign, scale);
		}
		// load.jpg is also the asset drawn as load0, and hasBG gates every status text in this
		// view.
		if (StringUtil
				.isFileAssetsExists(context, "load.jpg", "extendUiImage")) {
			hasBG = true;
		}
		if (hasBG) {
			textsize = min / 20;
		} else {
			textsize = min / 20;
		}
		// Type 3 sets the MiGu flag and loads megjb on the calling thread, so changeAct opens the
		// reflected activity instead of logoActJkzg.
		if (loadType == 3) {
			logoAct.setLoadMiGu(true);
            System.loadLibrary("megjb");
			changeAct();
		} else {
			// DX and LT prefixes call changeAct at once; the other branches mark the start of the
			// network wait.
			if (onlineNumName.startsWith("DX")) {
				changeAct();
			} else if (onlineNumName.startsWith("LT")) {
				changeAct();
			} else if (onlineNumName.startsWith("AZ")) {
                System.out.println("skdkind+++++++++++++++++" + sdkKind);
				if (!sdkKind.equals("0")) {
					HwTimeControl = 180;
				}
				jcwttime = System.currentTimeMillis();
                System.out.println("DefineLoadingView=============create==");
			}else{
				jcwttime = System.currentTimeMillis();
                System.out.println("DefineLoadingView=============create==");
			}
		}
	}


	/**
	 * Copies loadType, libKind and onlineNumName from the MessageUtil singleton.
	 */
	public void getMetaData() {
		loadType = MessageUtil.getInstance().getLoadType();
		libKind = MessageUtil.getInstance().getLibKind();
		onlineNumName = MessageUtil.getInstance().getOnlineNumName();
	}

	/**
	 * bar1 is the empty track; bar2 is cropped to loadNum / co of its width, so a 200-pixel bar2
	 * at loadNum 50 shows its left 100 pixels.
	 */
	public void loadDraw(Canvas canvas, Paint paint) {
		ImageUtil.DrawBitmap(bar1, width / 2 - ImageUtil.getBitmapWidth(bar1)
				/ 2, getHeight() * 2 / 3, canvas, paint);
		ImageUtil.DrawBitmap(ImageUtil.createBitmap(bar2, 0, 0, (int) (ImageUtil
				.getBitmapWidth(bar2) * loadNum / co), ImageUtil
				.getBitmapHeight(bar2)), width / 2
				- ImageUtil.getBitmapWidth(bar2) / 2, getHeight() * 2 / 3,
				canvas, paint);
		// loadNum is a float, so the text reads like 50.0%; at co the finished message replaces
		// it.
		String str = loadNum * 100 / co + "%";
		String strlo = "正在加载初始化资源..." + str;
		if (loadNum >= co)
			strlo = "资源加载完毕正在启动游戏...";
		if (hasBG) {
			int text_width1 = (int) paint.measureText(strlo);
			canvas.drawText(strlo, width / 2 - text_width1 / 2, getHeight() * 2
					/ 3 + ImageUtil.getBitmapHeight(bar2) + textsize, paint);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, and a zero delay still defers the switch
	 * until the current call returns. The context must be an Activity for the cast, and it is left
	 * open when onlineNumName starts with HW.
	 */
	public void changeAct() {
		if (logoAct.isLoadMiGu()) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Class activityClass = null;
					try {
						activityClass = Class
								.forName("cn.cmgame.billing.api.GameOpenActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(loadingView.this.context,
							activityClass);
					loadingView.this.context.startActivity(intent);
					if (!onlineNumName.startsWith("HW")) {
						((Activity) loadingView.this.context).finish();
					}
				}} , 0);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(loadingView.this.context,
							logoActJkzg.class);
					loadingView.this.context.startActivity(intent);
					if (!onlineNumName.startsWith("HW")) {
						((Activity) loadingView.this.context).finish();
					}
				}} , 0);
		}
	}

	/**
	 * A 10-pixel gray strip at 39/40 of the view height, filled yellow to width * loadNum / co,
	 * e.g. 360 pixels at loadNum 50 on a 720-wide screen.
	 */
	public void loadDraw2(Canvas canvas, Paint paint) {
		paint.setTextSize(textsize);
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, getHeight() * 39 / 40, width, getHeight() * 39 / 40 + 10,
				paint);
		paint.setColor(Color.YELLOW);
		canvas.drawRect(0, getHeight() * 39 / 40, width * loadNum / co,
				getHeight() * 39 / 40 + 10, paint);
	}

	/**
	 * Called at loadNum 10. isQDMG sets the MiGu flag outright; EMPTY, DX and LT names change
	 * nothing; otherwise sdkKind "0" or "2" goes to loadMiguSo, "1" only for SG or BD prefixes,
	 * and other values do nothing.
	 */
	public void isloadMiGuso() {
		if (MessageUtil.getInstance().isQDMG()) {
			logoAct.setLoadMiGu(true);
			System.out.println("loadmigu");
		} else {
			if (onlineNumName.equals("EMPTY")
					|| onlineNumName.startsWith("DX")
					|| onlineNumName.startsWith("LT")) {
			} else {
				// Reads MessageUtil's value directly rather than the sdkKind field, which holds
				// "0" until initUm runs.
				String sdkkind = MessageUtil.getInstance().getSdkKind();
				if (sdkkind.equals("0")) {//0
					loadMiguSo();
				} else if (sdkkind.equals("1")) {//1
					if (onlineNumName.startsWith("SG")
							||onlineNumName.startsWith("BD")
							) {//SG和BD加载
						loadMiguSo();
					}
					System.out.println("onlineNumName===========" + onlineNumName);
				} else if (sdkkind.equals("2")) {//2
					loadMiguSo();
				}
			}
		}
	}

	/**
	 * Acts only when Charge20.xml is at the assets root. Card kind 0 sets the MiGu flag; any other
	 * kind indexes isloadMiguSo, so it must be a valid index, and sets the flag only where that
	 * entry is false.
	 */
	public void loadMiguSo() {
		if (StringUtil.isFileAssetsExists(context, "Charge20.xml", "")) {
			if (cardKind == 0) {//0
				logoAct.setLoadMiGu(true);
			} else {
				System.out.println("MymmPay.getInstance().isloadMiguSo[cardKind]===========" + MymmPay.getInstance().isloadMiguSo[cardKind]);
				if (!MymmPay.getInstance().isloadMiguSo[cardKind]) {
					logoAct.setLoadMiGu(true);
				}
			}

		}
	}

	int waitTime, waitTime1;

	/**
	 * load1 is centered at two fifths height, sign sits below it with a gap of one sign height,
	 * and loadzg is in the bottom-right corner; loadNum is not shown.
	 */
	public void loadDraw1(Canvas canvas, Paint localPaint) {
		ImageUtil.DrawBitmap(load1, width / 2 - load1.getWidth() / 2, height
				* 2 / 5 - load1.getHeight() / 2, canvas, localPaint);
		ImageUtil.DrawBitmap(sign, width / 2 - sign.getWidth() / 2, height * 2
				/ 5 + load1.getHeight() / 2 + sign.getHeight(), canvas,
				localPaint);
		ImageUtil.DrawBitmap(loadzg, width - loadzg.getWidth(),
				height - loadzg.getHeight(), canvas, localPaint);
	}

	RectF login;

	public void beInit() {
		System.out.println("=========beforeLoadInit=========");
		MymmPay.getInstance().beforeLoadInit(context);
	}
	/**
	 * sdkKind is copied after initApplication, so it reflects MessageUtil's state at that point.
	 */
	public void initUm() {
		MymmPay.getInstance().initApplication();
		sdkKind = MessageUtil.getInstance().sdkKind;
	}

	/**
	 * Stays "0" until initUm runs; the HW checks treat "0" as no SDK.
	 */
	String sdkKind = "0";
	/**
	 * 0 until onDraw first connects, then 1, so connect and beforeLoadInit run on one frame only.
	 */
	int hwLoginStep;

	/**
	 * When onlineNumName starts with HW, a tap inside login calls beforeLoadInit if sdkKind is not
	 * "0"; the event then goes to View as usual.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (onlineNumName.startsWith("HW")) {
			System.out.println("ontouchenvent------login");
			if (login != null && login.contains(x, y)) {
				System.out.println("ontouchenvent------sdkKind:" + sdkKind);
				if (!sdkKind.equals("0")) {//是否使用sdk
					System.out.println("hw------login");
					MymmPay.getInstance().otherbspi.beforeLoadInit(context);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	public void drawLoading(Canvas canvas, Paint paint) {
		if (loadNum == 0) {
			System.out.println("sdkkind-----------" + sdkKind);
			loadNum++;
		}
		if (loadNum < co) {
			loadNum++;
		}
		// The flag is decided here so the check at 30 can read it.
		if (loadNum == 10) {// 要有顺序
			isloadMiGuso();
		}
		// megjb is loaded off the drawing thread; hasloadso records completion.
		if (loadNum == 30) {// 要有顺序
			if (logoAct.isLoadMiGu()) {//米谷加载
				new Thread(new Runnable() {
					@Override
					public void run() {
						System.loadLibrary("megjb");
						hasloadso = true;
					}
				}).start();
			}
		}
		// Stepping back to 89 makes the next call return to 90 and check again, so progress waits
		// here until the library is in.
		if (loadNum == 90) {// 要有顺序
			if (logoAct.isLoadMiGu()) {
				if (!hasloadso) {//没有加载好，不往下走
					loadNum--;
				}
			}
		}
		// Reached once, since the next call reaches co and counting stops.
		if (loadNum == co - 1) {// 要有顺序
			changeAct();
		}
		// load0 is painted first so the progress painter draws over it.
		ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
		if (loadType == 0) {
			loadDraw(canvas, paint);
		} else if (loadType == 1) {
			loadDraw1(canvas, paint);
		} else if (loadType == 2) {
			loadDraw2(canvas, paint);
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(textsize);
		paint.setColor(Color.WHITE);
		// Until the update is done, only the background and an update message show.
		if (!AppSecondEntryUpdate.getInstance().update()) {
			ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
			String strlo = "正在检测更新中，请稍后...";
			int text_width1 = (int) paint.measureText(strlo);
			if (hasBG) {
				canvas.drawText(strlo, width / 2 - text_width1 / 2, getHeight()
						* 2 / 3 + ImageUtil.getBitmapHeight(bar2) + textsize,
						paint);
			}
			//在这里一直计时，
			jcwttime = System.currentTimeMillis();
		} else {
			// Without a take number, the network message shows for up to ten seconds, changing to
			// the poor-network message after five; after that, loading proceeds as if one were
			// present.
			if(!HttpUtil.getInstance().hasTakeNum){//使用统计号为空
				if(System.currentTimeMillis()-jcwttime<10000){//十秒
					ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
					String strlo = "正在检测网络，请稍后...";
					if(System.currentTimeMillis()-jcwttime>=5000){//五秒
						strlo = "您的网络状态不好，请稍后...";
					}
					if (hasBG) {
						int text_width1 = (int) paint.measureText(strlo);
						canvas.drawText(strlo, width / 2 - text_width1 / 2, getHeight()
								* 2 / 3 + ImageUtil.getBitmapHeight(bar2) + textsize,
								paint);
					}
				}else{//十秒之后了
					if(!initU){
						initUm();
						initU=true;
					}
					// On HW names Integer.valueOf requires sdkKind to be numeric text; for other
					// names the && skips the parse.
					if (onlineNumName.startsWith("HW")&&Integer.valueOf(sdkKind)>=1) {//华为sdk
						if (hwLoginStep == 0) {
							hwLoginStep=1;
							MymmPay.getInstance().otherbspi.connect(context);//华为sdk登录
							if (onlineNumName.startsWith("HW")) {
								System.out.println("ontouchenvent------login");
								System.out.println("ontouchenvent------sdkKind:" + sdkKind);
								if (!sdkKind.equals("0")) {//是否使用sdk
									System.out.println("hw------login");
									MymmPay.getInstance().otherbspi.beforeLoadInit(context);
								}
							}
						}
						// 只有成功了才往下走
						ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
						// Until login state is 1, only the background is painted and progress
						// stays where it is.
						if (MymmPay.getInstance().otherbspi.getLoginState()==1) {
							drawLoading(canvas, paint);
						}
					} else {//不是华为sdk
						drawLoading(canvas, paint);
					}
				}

			}else{
				if(!initU){
					initUm();
					initU=true;
				}
				if (onlineNumName.startsWith("HW")&&Integer.valueOf(sdkKind)>=1) {//华为sdk
					if (hwLoginStep == 0) {
						hwLoginStep=1;
						MymmPay.getInstance().otherbspi.connect(context);//华为sdk登录
						if (onlineNumName.startsWith("HW")) {
							System.out.println("ontouchenvent------login");
							System.out.println("ontouchenvent------sdkKind:" + sdkKind);
							if (!sdkKind.equals("0")) {//是否使用sdk
								System.out.println("hw------login");
								MymmPay.getInstance().otherbspi.beforeLoadInit(context);
							}
						}
					}
					// 只有成功了才往下走
					ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
					if (MymmPay.getInstance().otherbspi.getLoginState()==1) {
						drawLoading(canvas, paint);
					}
				} else {//不是华为sdk
					drawLoading(canvas, paint);
				}
			}
		}
		// Asking for the next frame keeps the counters and messages moving.
		invalidate();
		super.onDraw(canvas);
	}
}
