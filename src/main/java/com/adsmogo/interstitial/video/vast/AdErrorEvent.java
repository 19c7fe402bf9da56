package com.adsmogo.interstitial.video.vast;

import android.content.Context;

/** Hands an AdError to the VastLoadListeners of the loader's context. */
public final class AdErrorEvent {

    private final Context context;
    private final AdError error;

    /**
     * Neither argument is checked, so getError may return null.
     */
    public AdErrorEvent(Context context, AdError error) {
        this.context = context;
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
