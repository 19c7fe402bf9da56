package com.adsmogo.interstitial.video.vast;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/** The first <Ad> of a VAST document: an inline ad with media files, or a wrapper of another. */
public final class VastResponse {

    /** VAST allows at most five wrappers in one chain. */
    static final int MAX_WRAPPER_DEPTH = 5;

    /**
     * This is the response this one was parsed under, or null for the first in a chain.
     */
    private final VastResponse wrapper;
    boolean isWrapper;
    String wrapperUrl;
    final ArrayList<String> mediaUrls = new ArrayList<String>();

    VastResponse(VastResponse wrapper) {
        this.wrapper = wrapper;
    }

    public boolean isWrapper() {
        return isWrapper;
    }

    public String getWrapperUrl() {
        return wrapperUrl;
    }

    /** A wrapper with no tag URI, or one that makes its chain longer than five wrappers. */
    public boolean isInvalidWrapper() {
        // Five enclosing wrappers plus this one give depth 6, which is invalid; an empty URI is
        // invalid at any depth.
        return isWrapper && (wrapperUrl == null || wrapperUrl.length() == 0
                || wrapperDepth() > MAX_WRAPPER_DEPTH);
    }

    public boolean hasValidMediaUrl() {
        return getMediaUrl() != null;
    }

    /** The first media file URL that is an absolute http or https URL, else null. */
    public String getMediaUrl() {
        for (String url : mediaUrls) {
            try {
                // The parser trims only the ends, so an inner space makes new URI throw and the
                // file is skipped.
                URI uri = new URI(url);
                if (uri.getHost() != null && ("http".equalsIgnoreCase(uri.getScheme())
                        || "https".equalsIgnoreCase(uri.getScheme()))) {
                    return url;
                }
            } catch (URISyntaxException e) {
                // not a URL: try the next media file
            }
        }
        return null;
    }

    private int wrapperDepth() {
        int depth = 0;
        for (VastResponse r = this; r != null; r = r.wrapper) {
            // Only wrappers count, so an inline ad at the end of a chain adds nothing.
            if (r.isWrapper) {
                depth++;
            }
        }
        return depth;
    }
}
