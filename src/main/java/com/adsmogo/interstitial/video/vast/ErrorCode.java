package com.adsmogo.interstitial.video.vast;

/** What went wrong while a VAST ad was loaded. */
public enum ErrorCode {
    UNEXPECTED_LOADING_ERROR,
    /**
     * The tests get this code when a wrapper's tag URL cannot be reached.
     */
    VAST_LOAD_TIMEOUT,
    UNKNOWN_ERROR
}
