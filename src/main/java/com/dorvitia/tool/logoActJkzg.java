/*
 * Shows a full-screen text notice, then after two seconds starts AppActivity and finishes itself,
 * so Back does not return here.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import org.cocos2dx.cpp.AppActivity;

/**
 * The health advice, shown a moment before the game starts.
 */
public class logoActJkzg extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView advice = new TextView(this);
        advice.setText("健康游戏忠告\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。");
        advice.setGravity(Gravity.CENTER);
        advice.setTextColor(Color.WHITE);
        advice.setBackgroundColor(Color.BLACK);
        setContentView(advice);
        // new Handler() with no argument uses the calling thread's looper, the main thread here,
        // since onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(logoActJkzg.this, AppActivity.class));
                finish();
            }
        }, 2000);
    }
}
