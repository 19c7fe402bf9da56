package com.adsmogo.interstitial.video.vast;

/** The stage of the VAST ad at which an error happened. */
public enum ErrorStage {
    /**
     * This is the only value, so an AdError's stage is LOAD or null.
     */
    LOAD
}
