/*
 * Shows a full-screen AdsMogo splash ad in a wrapping container pinned to the top center of the
 * window, then opens OverridesActivity when the ad closes. Only the close callback moves the app
 * on; the error, success and click callbacks just log. Back is blocked, so the activity ends only
 * through that close path.
 */
package com.rennonor.AirportUnity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adsmogo.splash.AdsMogoSplash;
import com.adsmogo.splash.AdsMogoSplashListener;
import com.adsmogo.util.AdsMogoSplashMode;
import com.adsmogo.util.L;

public class SplashActivity extends Activity {

    private AdsMogoSplash adsMogoSplash;
    private String mogoID = "YOUR_ADSMOGO_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout mLayout = new RelativeLayout(this);
        // The window's content is a FrameLayout, so gravity places the container there.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // addContentView is called without setContentView, so this container is the window's only
        // content; it is attached before being handed to the splash object below.
        this.addContentView(mLayout, mLayoutParams);
        adsMogoSplash = new AdsMogoSplash(this, mogoID, mLayout, 240, 320,
                AdsMogoSplashMode.FULLSCREEN);
        // Because onSplashError only logs, a failed ad leaves the activity waiting on the screen
        // unless the SDK also calls onSplashClose.
        adsMogoSplash.setAdsMogoSplashListener(new AdsMogoSplashListener() {
            @Override
            public void onSplashError(String error) {
                L.e("AdsMOGO SDK", "splash ad error: " + error);

            }

            @Override
            public void onSplashClose() {
                L.e("AdsMOGO SDK", "splash ad Close");

                // Continue to the main activity once the splash ad is gone
                Intent i = new Intent(SplashActivity.this, OverridesActivity.class);
                SplashActivity.this.startActivity(i);
                // Finishing removes the splash from the back stack, so pressing Back in
                // OverridesActivity does not return here.
                SplashActivity.this.finish();
            }

            @Override
            public void onSplashSucceed() {
                L.e("AdsMOGO SDK", "splash ad Succeed");

            }

            @Override
            public void onSplashClickAd(String mark) {
                L.e("AdsMOGO SDK", "splash ad onSplashClickAd " + mark);

            }

            @Override
            public void onSplashRealClickAd(String mark) {
                L.e("AdsMOGO SDK", "splash ad onSplashRealClickAd " + mark);

            }
        });
	}

    // The back key is swallowed while the splash is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the default Back handling never runs; every
        // other key falls through to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
}
