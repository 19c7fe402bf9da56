/*
 * Holds the listeners and last error info shared with VastLoadTask, and fetches VAST documents
 * over HTTP for wrapper chains. loadVast starts a new background task per call. That task calls
 * back into fetchVast for wrapper URLs and, on failure, into sendErrorPing. The listeners notified
 * are those in the list when the task finishes.
 */
package com.adsmogo.interstitial.video.vast;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class VastLoader {
    Context context;

    /**
     * Raw list of VastLoadListener with no duplicate check, so a listener added twice is notified
     * twice.
     */
    ArrayList listeners = new ArrayList();
    String errorInfo;

    public VastLoader(Context context) {
        this.context = context;
    }

    /**
     * Follows wrapper chains recursively, passing each wrapper response in as the next call's
     * wrapper. errorInfo keeps only the last parse's info. A null result, from this parse or a
     * followed wrapper's, is returned without the media URL check.
     */
    VastResponse fetchVast(String url, VastResponse wrapper) throws IOException, XmlPullParserException {

        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            VastParser parser = new VastParser();

            URL mURL = new URL(url);

            conn = (HttpURLConnection) mURL.openConnection();
            // 60000 ms read and connect timeouts. A timeout surfaces as an IOException, which the
            // task reports as VAST_LOAD_TIMEOUT.
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            in = conn.getInputStream();

            VastResponse resp = parser.parseStream(in, wrapper);

            errorInfo = parser.getErrorInfo();

            if (resp != null) {
                if (resp.isInvalidWrapper())
                    throw new XmlPullParserException("Not a valid wrapper response.");

                if (resp.isWrapper()) {
                    // The stream is closed before recursing so nested fetches don't keep each
                    // level's stream open. Setting it to null stops the finally block from closing
                    // it again. The connection itself stays open until finally runs.
                    in.close();
                    in = null;

                    String sec = String.format("%d", System.currentTimeMillis() / 1000);
                    String wrapperTag = resp.getWrapperUrl().replace("[timestamp]", sec).replace("[TIMESTAMP]", sec);
                    resp = fetchVast(wrapperTag, resp);
                }

                if (resp != null && !resp.hasValidMediaUrl())
                    throw new XmlPullParserException("No valid Media URL present");
            }

            return resp;
        } finally {
            // Runs at every recursion level, whether the fetch returns or throws.
            if (in != null)
                in.close();
            if (conn != null)
                conn.disconnect();
        }

    }

    static void sendErrorPing(VastLoader loader, String url) {
        UrlPingTask pingTask = new UrlPingTask(url);
        pingTask.setCallback(new PingCallback(loader, url));
        pingTask.execute(new Integer[0]);
    }

    public final void addListener(VastLoadListener listener) {
        listeners.add(listener);
    }

    public final void loadVast(String vast) {
        VastLoadTask task = new VastLoadTask(this, vast);
        // A fresh task is made per call, since an AsyncTask instance can execute only once.
        task.execute(new String[0]);
    }
}
