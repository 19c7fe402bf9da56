/* Stand-in for the AdsMogo SDK's interstitial callbacks. */
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoInterstitialListener {

    void onVideoReward(String rewardName, double rewardAmount);

    void onShowInterstitialScreen(String appKey);

    boolean onInterstitialStaleDated(String appKey);

    void onInterstitialRealClickAd(String appKey);

    View onInterstitialGetView();

    void onInterstitialCloseAd(boolean isAutoClose);

    boolean onInterstitialClickCloseButton();

    void onInterstitialClickAd(String appKey);

    Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);

    void onInitFinish();
}
