/* Stand-in for the AdsMogo SDK's splash ad callbacks. */
package com.adsmogo.splash;

public interface AdsMogoSplashListener {

    void onSplashError(String error);

    void onSplashClose();

    void onSplashSucceed();

    void onSplashClickAd(String mark);

    void onSplashRealClickAd(String mark);
}
