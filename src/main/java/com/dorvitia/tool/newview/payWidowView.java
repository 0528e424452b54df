/*
 * Dialog content offering a paid gift pack. init copies the pending purchase from DialogPay's
 * static fields and looks up the coin count and item name. The constructor's kind picks one of two
 * JSON button layouts, whose buttons, found by tag, either dismiss the dialog or start
 * MymmPay.payAll with the listener chosen by mymmpa. getUmNumber decides which pay buttons exist,
 * their images and alpha, and which price text onDraw paints each frame.
 */
package com.dorvitia.tool.newview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.DialogPay;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.WinPay;
import com.dorvitia.tool.WinPayResult;
import com.dorvitia.tool.core.ui.ClickListener;
import com.dorvitia.tool.core.ui.MyCanvasView;
import com.dorvitia.tool.core.ui.MyImageButton;

public class payWidowView extends MyCanvasView {
	public int payBitIndex;// 获取图片索引
	String paycode;// 传过来的支付code
	float payMoney;// 传过来的金额
	PaySuccessInterface psi;// 接受传过来的包括监听的接口

	float textSize;
	String coinName;
	/**
	 * onDraw shows this in 万 units above 10000.
	 */
	int coin;
	int coinMoney;
	int payId;
	/**
	 * True passes psi from DialogPay to payAll; false passes the WinPayResult singleton.
	 */
	boolean mymmpa;
	public int height, width;
	public View payWidowView;
	private Context context;
	Dialog dialog;

	boolean isFullScreen;
	boolean isClean;

	/**
	 * Loads purchase data without adding a layout or wiring any buttons.
	 */
	public payWidowView(Context context, Dialog dia) {
		super(context);
		init(context, dia);
		setWH(720, 1280);
	}

	/**
	 * Kinds 1 and 2 set their own size inside their layout methods; any other kind gets purchase
	 * data only, with no layout and no setWH call.
	 */
	public payWidowView(Context context, Dialog dia, int kind) {
		super(context);
		libaokind = kind;
		init(context, dia);
		if (kind == 1) {
			libaoUI1();
		} else if (kind == 2) {
			libaoUI2();
		}
	}

	/**
	 * DialogPay's static fields must be filled before this view is built. The coin and item tables
	 * are indexed by payId minus addPayCode(), e.g. payId 12 with an offset of 10 reads entry 2,
	 * so the result must be a valid index.
	 */
	public void init(Context context, Dialog dia) {
		this.context = context;
		this.dialog = dia;
		payBitIndex = DialogPay.payBitIndex;
		paycode = DialogPay.paycode;
		payMoney = DialogPay.payMoney;
		psi = DialogPay.psi;
		payId = DialogPay.payId;
		isClean = DialogPay.isClean;
		isFullScreen = DialogPay.isFullScreen;
		mymmpa = DialogPay.mymmpa;
		width = (int) MymmPay.getInstance().screenWidth;
		height = (int) MymmPay.getInstance().screenHeight;
		coin = WinPayResult.getInstance().coin[payId - MymmPay.getInstance().addPayCode()];
		coinName = MymmPay.getInstance().getGoodItem()[payId - MymmPay.getInstance().addPayCode()];
		// Truncated toward zero, so 29.9 shows as 29.
		coinMoney = (int) payMoney;
		// 720 / 24 gives 30-pixel text.
		textSize = width / 24f;
	}

	/**
	 * Static, so every instance shares it; onDraw applies it to the price line, where 255 is fully
	 * opaque.
	 */
	public static int backAlpha = 255;

	/**
	 * Pauses the game on open; the buttons tagged 5 and 6 both just close the dialog and start no
	 * payment.
	 */
	public void libaoUI1() {
		setWH(800, 480);
		addUIXML("extendsImage/NewUI_1.json");
		MymmPay.getInstance().toPauseGame();
		final MyImageButton buydh = getImageButtonByTag(5);
		buydh.setOnClickListener(new ClickListener() {
			@Override
			public void onclick() {
				dialog.dismiss();
			}
		});
		MyImageButton buy = getImageButtonByTag(6);
		buy.setOnClickListener(new ClickListener() {
			@Override
			public void onclick() {
				dialog.dismiss();
				System.out.println("===zhan shi oppo ad========");
			}
		});
	}

	// 小面额礼包
	public void libaoUI2() {
		// Expects the layout to provide buttons tagged 2, 4, 6 and 7, and 1 when getUmNumber is at
		// least 4.
		setWH(720, 1280);
		addUIXML("extendsImage/NewUI1_2.json");
		MyImageButton close = getImageButtonByTag(2);
		System.out.println("MyImageButton===========close" + close);
		close.setOnClickListener(new ClickListener() {
			@Override
			public void onclick() {
				dialog.dismiss();
			}

		});
		final MyImageButton buydh = getImageButtonByTag(3);
		// The extra pay button tagged 3 is wired only above 2; otherwise it is removed from the
		// UI.
		if (MymmPay.getInstance().getUmNumber() > 2) {
			if (buydh != null) {
				buydh.setOnClickListener(new ClickListener() {
					@Override
					public void onclick() {
						if (mymmpa) {
							MymmPay.getInstance().payAll(psi, paycode, payMoney);
						} else {
							MymmPay.getInstance().payAll(
									WinPayResult.getInstance(), paycode,
									payMoney);
						}
					}

				});
			}

		} else {
			if (buydh != null)
				removeFromUi(buydh);
		}
		MyImageButton daoju = getImageButtonByTag(6);
		// rmb20 and rmb30 get their own tag-6 images; other codes keep the layout's image.
		if (paycode == WinPayResult.getInstance().rmb20) {
			daoju.changeImage("extendsImage/code20.png");
		} else if (paycode == WinPayResult.getInstance().rmb30) {
			daoju.changeImage("extendsImage/code30.png");
		}
		MyImageButton buy = getImageButtonByTag(4);
		// btn_1.png only above 2, but the button starts payment at every getUmNumber.
		if (MymmPay.getInstance().getUmNumber() > 2) {
			buy.changeImage("extendsImage/btn_1.png");
		}
		buy.setOnClickListener(new ClickListener() {
			@Override
			public void onclick() {
				// 调用支付
				if (mymmpa) {
					MymmPay.getInstance().payAll(psi, paycode, payMoney);
				} else {
					MymmPay.getInstance().payAll(WinPayResult.getInstance(),
							paycode, payMoney);
				}
			}
		});
		// From 4 up, tapping the background also starts payment.
		if (MymmPay.getInstance().getUmNumber() >= 4) {
			MyImageButton bg = getImageButtonByTag(1);
			bg.setOnClickListener(new ClickListener() {
				@Override
				public void onclick() {
					// 调用支付
					if (mymmpa) {
						MymmPay.getInstance().payAll(psi, paycode, payMoney);
					} else {
						MymmPay.getInstance().payAll(
								WinPayResult.getInstance(), paycode, payMoney);
					}
				}
			});
		}

		MyImageButton price = getImageButtonByTag(7);
		if (paycode == WinPayResult.getInstance().rmb20) {
			price.changeImage("extendsImage/20.png");
		} else if (paycode == WinPayResult.getInstance().rmb30) {
			price.changeImage("extendsImage/30.png");
		}
		// At 2, the _1 images replace the plain ones and rmb10 gets one too; 3 and 4 fade the
		// price to alpha 180 and 100.
		if (MymmPay.getInstance().getUmNumber() == 2) {
			if (paycode == WinPayResult.getInstance().rmb10) {
				price.changeImage("extendsImage/10_1.png");
			} else if (paycode == WinPayResult.getInstance().rmb20) {
				price.changeImage("extendsImage/20_1.png");
			} else if (paycode == WinPayResult.getInstance().rmb30) {
				price.changeImage("extendsImage/30_1.png");
			}
		} else if (MymmPay.getInstance().getUmNumber() == 3) {
			price.setAlpha(180);
		} else if (MymmPay.getInstance().getUmNumber() == 4) {
			price.setAlpha(100);
		}

	}
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	int libaokind;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		// 25000 becomes 2.5万; exactly 10000 stays as digits.
		String coinstr = coin + "";
		if (coin > 10000) {
			coinstr = (coin / 10000f) + "万";
		}

		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);

		// The full offer with price and item, drawn only when getUmNumber is 2; below 2 no text is
		// drawn.
		String st = "点击拆红包花费" + coinMoney + "元购买" + coinstr + coinName;
		int widthtt = (int) paint.measureText(st);
		// Integer math before the float: height 1280 gives 640.
		float h = height * 4 / 8;

		if (MymmPay.getInstance().getUmNumber() == 2) {
			canvas.drawText(st, width / 2 - widthtt / 2, h, paint);
		}

		// 立即支付
		if (MymmPay.getInstance().getUmNumber() > 2) {
			// Above 2 the middle line omits the price, which follows at 19/20 height with
			// backAlpha and its x set to half its own text width.
			st = "点击拆红包获取" + coinstr + coinName;
			widthtt = (int) paint.measureText(st);
			canvas.drawText(st, width / 2 - widthtt / 2, h, paint);
			paint.setAlpha(backAlpha);
			st = "仅需" + coinMoney + "元";
			widthtt = (int) paint.measureText(st);
			h = height * 19 / 20;
			canvas.drawText(st, widthtt / 2, h, paint);
		}
		// Redraws every frame, so a changed backAlpha shows on the next one.
		invalidate();
	}

	public static WinPay instance;
	public String centerStr = "升级到尊贵vip，";
	public String yuan = "\uffe5";


	/**
	 * Schedules a redraw, then leaves handling to MyCanvasView.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		invalidate();
		return super.onTouchEvent(event);
	}

	WindowManager windowManager;
	WindowManager.LayoutParams param;

	Bitmap bg;
	Bitmap back;
	Bitmap payBG;
	RectF exit;
	Bitmap button;
	RectF buttonRect;

	int rdbglen = 3;

	Window dialogWindow;

	Boolean hasShow = false;

}
