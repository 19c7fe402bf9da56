/*
 * Passes the outcome of one error-tracking ping to L with the pinged URL: onPinged sends the HTTP
 * status to L.d, and onPingFailed sends the exception to L.e.
 */
package com.adsmogo.interstitial.video.vast;

import com.adsmogo.util.L;

/** Reports the outcome of a loader's error ping through L. */
final class PingCallback {

    private final VastLoader loader;
    private final String url;

    PingCallback(VastLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    void onPinged(int status) {
        L.d("AdsMOGO SDK", "error ping " + url + " -> HTTP " + status);
    }

    void onPingFailed(Exception e) {
        L.e("AdsMOGO SDK", "error ping " + url + " failed: " + e);
    }
}
