/*
 * Stand-in for the AdsMogo SDK's splash ad: no ad is fetched. A solid placeholder of the given
 * size goes into the container and onSplashSucceed is reported; after SHOW_MILLIS on show the
 * placeholder is removed and onSplashClose is reported.
 */
package com.adsmogo.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.util.AdsMogoSplashMode;

public class AdsMogoSplash {

    public static final long SHOW_MILLIS = 3000;

    private AdsMogoSplashListener listener;

    public AdsMogoSplash(Activity activity, String appKey, final ViewGroup container, int width,
            int height, AdsMogoSplashMode mode) {
        final View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(230, 120, 0));
        container.addView(placeholder, new ViewGroup.LayoutParams(width, height));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashSucceed();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(placeholder);
                listener.onSplashClose();
            }
        }, SHOW_MILLIS);
    }

    public void setAdsMogoSplashListener(AdsMogoSplashListener listener) {
        this.listener = listener;
    }
}
