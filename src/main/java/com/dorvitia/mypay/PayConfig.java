/*
 * Supplies the game-specific settings and reactions that MymmPay calls through
 * PayConfigMethodInterface and PaySuccessInterface. Static arrays give the limit-money list and
 * the wheel tables, returned as shared objects. zhuanPanFreePay grants free items for wheel slots
 * 0 and 3 through TestJni. startGameWinPay and freeResult choose a WinPayResult pay window from
 * MymmPay's umNum value. startGameWinPay does so only while the recorded total spend is below
 * MessageUtil's limit and tanLibao returns true. A successful payment is reported to the game as
 * the code minus WinPayResult.addPayCode.
 */
package com.dorvitia.mypay;

import android.widget.Toast;

import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.RecordOperate;
import com.dorvitia.tool.WinPayResult;

import org.cocos2dx.cpp.TestJni;

public class PayConfig implements PayConfigMethodInterface,PaySuccessInterface {

    public static PayConfig instance;

    /**
     * getlimitMoney returns this array itself, so any caller that writes to it changes the values
     * seen everywhere.
     */
    public static float limitMoneyArr[] = {9999f,50f,60f,80f,9999f,9999f};

    /**
     * getZP returns zp directly; zpNum gives the free amount per wheel slot and is indexed by
     * spotId in zhuanPanFreePay.
     */
    public static int[] zp = {40,0,0,40,20,0,0,0};
    public static int[] zpNum= {2,0,0,2,0,0,0,0};

    public PayConfig(){
    }
    public static PayConfig getInstance(){
        if (instance == null){
            instance = new PayConfig();
        }
        return instance;
    }
    /**
     * 免费获取
     */
    @Override
    public  void zhuanPanFreePay(int spotId){
        // spotId must be 0 to 7 or the lookup throws; with the current table only slots 0 and 3
        // pass, reporting item 0 and item 2 with a count of 2 each.
        if (zpNum[spotId] > 0){
            if (spotId==0){
                TestJni.freepayresult(0,zpNum[spotId]);
                MymmPay.getInstance().toastShow("恭喜免费获取"+zpNum[spotId]+"时间沙漏");
            }
            if (spotId==3){
                TestJni.freepayresult(2,zpNum[spotId]);
                MymmPay.getInstance().toastShow("恭喜免费获取"+zpNum[spotId]+"鲜果盛宴");
            }
        }
    }


    @Override
    public  void winPayExitPay(){
    }
    @Override
    public  void enterGameWinPay(){
        // The stored total is parsed with Float.valueOf, which throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        float spendMoney = Float.valueOf(RecordOperate.getInstance().getData(RecordOperate.totalMoney));
        if (spendMoney >= MessageUtil.getInstance().limitMoney){
        }else{
            if (MymmPay.getInstance().tanLibao()){
            }else{
            }
        }
    }

    /**
     * 开始游戏即弹礼包
     */
    @Override
    public void startGameWinPay(){
        // Same spend check as enterGameWinPay: a total at or above the limit suppresses the
        // start-of-game window.
        float spendMoney = Float.valueOf(RecordOperate.getInstance().getData(RecordOperate.totalMoney));
        if (spendMoney >= MessageUtil.getInstance().limitMoney){
        }else{
            if (MymmPay.getInstance().tanLibao()){
                // umNum arrives as text and is parsed here; values 1 and 2, and anything above 5,
                // open no window at start.
                int umNum = Integer.valueOf(MymmPay.getInstance().getUmNum());
                if (umNum == 1 || umNum == 2){
                }else if(umNum  == 3){
                    //进游戏->10元档的直接弹
                    MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb10,4);
                }else if(umNum  == 4){
                    MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb10,1);
                }else if(umNum  == 5){
                    //1/3弹10 2/3弹20
                    int sp = (int )(System.currentTimeMillis()%3);
                    switch (sp){
                        case 0:
                            MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb10,1);
                            break;
                        case 1:
                            MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb20,2);
                            break;
                        case 2:
                            MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb20,2);
                            break;
                    }

                }
            }else{
            }
        }
    }

    @Override
    public void doPaySuccess(int code) {
        // Converts the pay code back to the game's own index, e.g. code 103 with an offset of 100
        // reports 3.
        TestJni.payresult(code - WinPayResult.addPayCode);
        System.out.println("--------paysuccess----------"+code);
    }

    @Override
    public void doPayFalse(int code) {

    }

    @Override
    public void doPayCancel(int code) {

    }

    @Override
    public void freeResult(boolean paraIsCanClick, int giftIndex, int coinNum) {
        //giftIndex 领取的是第几个礼包的金币
        if (paraIsCanClick){
            System.out.println("恭喜免费领取成功");
            // Uses the context stored on MymmPay by MyApplication.onCreate; Toast.show must be
            // called on a thread with a Looper.
            Toast.makeText(MymmPay.getInstance().context,"恭喜免费领取成功",Toast.LENGTH_SHORT).show();
        }else{
            System.out.println("领取失败");
        }
        System.out.println("tiem========"+giftIndex);
        int umNum = Integer.valueOf(MymmPay.getInstance().getUmNum());
        // Only gift 1 triggers a follow-up window. umNum 1 and values above 4 show nothing.
        if (giftIndex == 1){
            //第一个免费礼包领取后立即弹礼包
            if (umNum == 1 ){
            }else if(umNum  == 2){
                MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb30,6);
            }else if(umNum  == 3){
                MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb20,5);
            }else if(umNum  == 4){
                MymmPay.getInstance().windowPay(WinPayResult.getInstance().rmb20,2);
            }
        }
    }

    public void exitPay() {
        // Offers the 20 window through payAll, passing the WinPayResult singleton together with
        // its rmb20 entry.
        MymmPay.getInstance().payAll(WinPayResult.getInstance(),WinPayResult.getInstance().rmb20);
    }

    @Override
    public void exitGame() {
        MymmPay.getInstance().sureExitGame();
    }

    @Override
    public void signResult(int flag) {
    }

    @Override
    public void xycj(int flag) {
    }

    @Override
    public void winExitGame() {
        // Terminates the process at once, without finishing activities or running lifecycle
        // callbacks.
        System.exit(0);
    }


    @Override
    public float[] getlimitMoney() {
        return limitMoneyArr;
    }
    @Override
    public int[] getZP() {
        return zp;
    }

    @Override
    public void pauseGameShowAd() {
        // Hands the pause-ad request to the game side through TestJni.
        TestJni.pauseGameSad();
    }
}
