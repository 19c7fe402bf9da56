package com.adsmogo.splash;

/** Stand-in for the AdsMogo SDK's splash ad callbacks. */
public interface AdsMogoSplashListener {

    void onSplashError(String error);

    void onSplashClose();

    void onSplashSucceed();

    void onSplashClickAd(String mark);

    void onSplashRealClickAd(String mark);
}
