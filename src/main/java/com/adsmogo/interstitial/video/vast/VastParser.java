/*
 * Pulls ad data out of VAST XML, given as a String or an InputStream, in one forward pass over the
 * tags. The returned VastResponse is linked to the wrapper response the caller passes in. The
 * result is null when the text has no <Ad> element. The error-tracking URL is stored in a field
 * that each parse resets, so getErrorInfo describes only the latest parse on this instance.
 */
package com.adsmogo.interstitial.video.vast;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a VAST document: the first <Ad> becomes a VastResponse, and the first <Error> element
 * gives the error-tracking URL.
 */
final class VastParser {

    private String errorInfo;

    VastResponse parseString(String vast, VastResponse wrapper) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(vast));
        return parse(parser, wrapper);
    }

    VastResponse parseStream(InputStream in, VastResponse wrapper) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding makes the pull parser detect the encoding itself from the stream.
        parser.setInput(in, null);
        return parse(parser, wrapper);
    }

    String getErrorInfo() {
        return errorInfo;
    }

    private VastResponse parse(XmlPullParser parser, VastResponse wrapper) throws IOException, XmlPullParserException {
        errorInfo = null;
        VastResponse resp = null;
        // True only between the first <Ad> start tag and the next </Ad>, so Wrapper, VASTAdTagURI
        // and MediaFile elements of any later ad are skipped.
        boolean inFirstAd = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // This end-tag check has to come before the START_TAG filter below, which would
            // otherwise skip it.
            if (event == XmlPullParser.END_TAG && "Ad".equals(parser.getName())) {
                inFirstAd = false;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("Ad".equals(name) && resp == null) {
                resp = new VastResponse(wrapper);
                inFirstAd = true;
            } else if ("Error".equals(name)) {
                // An <Error> element is read wherever it appears, even inside a later ad, so that
                // nextText steps past it. Only the first one's trimmed text is kept.
                String text = parser.nextText().trim();
                if (errorInfo == null) {
                    errorInfo = text;
                }
            } else if (inFirstAd && "Wrapper".equals(name)) {
                resp.isWrapper = true;
            } else if (inFirstAd && "VASTAdTagURI".equals(name)) {
                // If the first ad has several VASTAdTagURI elements, the last one overwrites the
                // others.
                resp.wrapperUrl = parser.nextText().trim();
            } else if (inFirstAd && "MediaFile".equals(name)) {
                resp.mediaUrls.add(parser.nextText().trim());
            }
        }
        return resp;
    }
}
