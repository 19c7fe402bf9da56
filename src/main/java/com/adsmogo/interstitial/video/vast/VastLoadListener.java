package com.adsmogo.interstitial.video.vast;

/** Hears the outcome of VastLoader.loadVast on the UI thread. */
public interface VastLoadListener {

    void onVastLoaded(VastResult result);

    /**
     * This is called on failure; the tests expect onVastLoaded is not called alongside it.
     */
    void onVastError(AdErrorEvent event);
}
