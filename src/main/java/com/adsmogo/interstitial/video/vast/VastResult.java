package com.adsmogo.interstitial.video.vast;

import java.util.HashMap;
import java.util.List;

/** A loaded VAST ad: the "videoAds" entry holds its VastResponse list. */
public final class VastResult {

    private final HashMap map;

    public VastResult(HashMap map) {
        this.map = map;
    }

    public List getVideoAds() {
        // The cast is unchecked: a missing key gives null, and a value that is not a List throws
        // ClassCastException.
        return (List) map.get("videoAds");
    }
}
