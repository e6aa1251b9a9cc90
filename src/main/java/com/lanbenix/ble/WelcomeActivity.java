/*
 * Shows a full-screen splash image fading from transparent to opaque over 1500 ms. When the fade
 * ends, it opens ProductActivity2 and finishes itself, and back presses are ignored until then.
 */
package com.lanbenix.ble;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class WelcomeActivity extends FragmentActivity {
    
    private static final String TAG = "WelcomeActivity";
    
    ImageView mWelComeView;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        mWelComeView = (ImageView)this.findViewById(R.id.welcome);
        //渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.0f,1.0f);
        aa.setDuration(1500);
        mWelComeView.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener(){
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时跳转到产品页面
                Intent intent = new Intent(WelcomeActivity.this,ProductActivity2.class);
                WelcomeActivity.this.startActivity(intent);
                // Finishing removes the splash, so back from the product page does not return
                // here.
                WelcomeActivity.this.finish();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationStart(Animation animation) {}
            
        });
    }
    @Override
    public void onBackPressed() {
        // 重写父类的，防止在启动过程中按back
    }
}
