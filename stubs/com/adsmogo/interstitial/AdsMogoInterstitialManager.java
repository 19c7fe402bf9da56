/*
 * Stand-in for the AdsMogo SDK's interstitial manager: it holds the one default interstitial,
 * made from the app key, activity and manual-refresh setting given beforehand.
 */
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {

    private static AdsMogoInterstitialManager instance;
    private static boolean manualRefresh;
    private static String appKey;
    private static Activity initActivity;

    private AdsMogoInterstitial defaultInterstitial;

    public static void setDefaultInitManualRefresh(boolean manual) {
        manualRefresh = manual;
    }

    public static void setDefaultInitAppKey(String key) {
        appKey = key;
    }

    public static void setInitActivity(Activity activity) {
        initActivity = activity;
    }

    public static synchronized AdsMogoInterstitialManager shareInstance() {
        if (instance == null) {
            instance = new AdsMogoInterstitialManager();
        }
        return instance;
    }

    public void initDefaultInterstitial() {
        defaultInterstitial = new AdsMogoInterstitial(initActivity, appKey, manualRefresh);
    }

    public AdsMogoInterstitial defaultInterstitial() {
        return defaultInterstitial;
    }

    public boolean containDefaultInterstitia() {
        return defaultInterstitial != null;
    }

    public void removeDefaultInterstitialInstance() {
        defaultInterstitial = null;
    }
}
