/*
 * Stand-in for the AdsMogo SDK's interstitial ad: no ad is fetched. A ready ad shows as a solid
 * full-screen placeholder over the current activity, and is used up until the next refreshAd.
 */
package com.adsmogo.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdsMogoInterstitial {

    private final String appKey;
    private Activity activity;
    private AdsMogoInterstitialListener listener;
    private boolean ready;
    private View placeholder;

    AdsMogoInterstitial(Activity activity, String appKey, boolean manualRefresh) {
        this.activity = activity;
        this.appKey = appKey;
        ready = !manualRefresh;
    }

    public void changeCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
        this.listener = listener;
        listener.onInitFinish();
    }

    public void refreshAd() {
        ready = true;
    }

    public void interstitialShow(boolean immediately) {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onInterstitialGetView();
        placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(120, 0, 120));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInterstitialClickAd(appKey);
                listener.onInterstitialRealClickAd(appKey);
            }
        });
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShowInterstitialScreen(appKey);
    }

    public void interstitialCancel() {
        if (placeholder == null) {
            return;
        }
        ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        placeholder = null;
        listener.onInterstitialCloseAd(false);
    }
}
