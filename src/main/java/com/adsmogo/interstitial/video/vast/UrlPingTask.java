/*
 * Makes one GET request to the URL fixed at construction, off the UI thread. doInBackground
 * returns a single Object, either the Integer status or the caught Exception. onPostExecute then
 * tells the two apart by type on the UI thread and calls the matching PingCallback method.
 */
package com.adsmogo.interstitial.video.vast;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/** GETs a tracking URL off the UI thread and hands the HTTP status, or the failure, to its callback. */
final class UrlPingTask extends AsyncTask<Integer, Void, Object> {

    private final String url;
    private PingCallback callback;

    UrlPingTask(String url) {
        this.url = url;
    }

    /**
     * Must be called before the task finishes, because onPostExecute calls the callback without a
     * null check.
     */
    void setCallback(PingCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 60000 ms, so a host that never answers can hold the task about a
            // minute to connect and another minute to read before the failure path runs.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("GET");
            return conn.getResponseCode();
        } catch (Exception e) {
            // The exception is returned, not thrown, so the failure reaches onPostExecute and
            // onPingFailed like any other result.
            return e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Integer) {
            callback.onPinged((Integer) result);
        } else {
            callback.onPingFailed((Exception) result);
        }
    }
}
