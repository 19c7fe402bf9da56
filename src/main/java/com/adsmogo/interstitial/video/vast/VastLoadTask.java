/*
 * Loads one VAST ad off the UI thread and reports the outcome to the loader's listeners.
 * doInBackground parses the given VAST text, follows a wrapper through VastLoader.fetchVast, and
 * returns a VastResult, the caught exception, or null. onPostExecute then runs on the UI thread
 * and turns that object into onVastLoaded calls or into an AdError. On an error it first sends a
 * ping to loader.errorInfo, then passes the error to each onVastError. The loader's listeners and
 * errorInfo fields are the state both halves share.
 */
package com.adsmogo.interstitial.video.vast;

import android.os.AsyncTask;

import com.adsmogo.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

final class VastLoadTask extends AsyncTask {

    private VastLoader loader;
    private String vast;

    VastLoadTask(VastLoader vastloader, String vast) {
        loader = vastloader;
        this.vast = vast;
    }

    /**
     * Returns a VastResult on success, the caught exception on failure, or null when the parse or
     * a wrapper fetch yields no response. Exceptions are returned rather than thrown so
     * onPostExecute can choose an error code from their type.
     */
    private Object fetchVast() {
        Object result = null;

        try {
            L.d("AdsMOGO SDK", "开始加载Vast....");
            VastParser parser = new VastParser();
            // vast is parsed directly as VAST text. Only wrapper URLs are fetched over the
            // network, through loader.fetchVast.
            VastResponse resp = parser.parseString(vast, null);

            // Recorded before the checks below, so an error raised there still has this parse's
            // info for the error ping. A followed wrapper's parse in loader.fetchVast overwrites
            // it.
            loader.errorInfo = parser.getErrorInfo();

            if (resp != null) {
                if (resp.isInvalidWrapper())
                    throw new XmlPullParserException("Not a valid wrapper response.");

                if (resp.isWrapper()) {
                    // Whole seconds since the epoch: 12345678 ms gives "12345". Both spellings of
                    // the placeholder get the same value.
                    String sec = String.format("%d", System.currentTimeMillis() / 1000);
                    String wrapperTag = resp.getWrapperUrl().replace("[timestamp]", sec).replace("[TIMESTAMP]", sec);
                    resp = loader.fetchVast(wrapperTag, resp);
                }

                // This also covers a wrapper chain that ended in a null response. That null skips
                // the check and reaches onPostExecute as the unexpected-loading case.
                if (resp != null && !resp.hasValidMediaUrl())
                    throw new XmlPullParserException("No valid Media URL present");
            }
            if (resp != null) {
                // The single response is wrapped as a one-element list under the "videoAds" key.
                HashMap hashmap = new HashMap();
                ArrayList videoAds = new ArrayList();
                videoAds.add(resp);
                hashmap.put("videoAds", videoAds);
                result = new VastResult(hashmap);
                L.d("AdsMOGO SDK", "加载Vast成功....");
            }

        } catch (IOException ex) {
            result = ex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        } catch (XmlPullParserException ex) {
            result = ex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        } catch (Exception ex) {
            result = ex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        }

        return result;

    }

    protected final Object doInBackground(Object[] params) {
        return fetchVast();
    }

    protected final void onPostExecute(Object result) {
        AdError adError = null;
        // Each failure type gets its own code: null and parse failures report
        // UNEXPECTED_LOADING_ERROR, I/O failures report VAST_LOAD_TIMEOUT, and any other exception
        // reports UNKNOWN_ERROR. XmlPullParserException is tested before the generic Exception
        // branch, so it never falls through to the unknown case.
        if (result instanceof VastResult) {
            for (Object listener : loader.listeners)
                ((VastLoadListener) listener).onVastLoaded((VastResult) result);
        } else if (result == null)
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, loader.errorInfo);
        else if (result instanceof XmlPullParserException) {
            ((XmlPullParserException) result).printStackTrace();
            String message = ((XmlPullParserException)result).getMessage();
            // An exception without a message falls back to its toString text.
            if (message == null)
                message = result.toString();
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, message);
        } else if (result instanceof IOException) {
            ((IOException) result).printStackTrace();
            String message = ((IOException)result).getMessage();

            if (message == null)
                message = result.toString();
            adError = new AdError(ErrorStage.LOAD, ErrorCode.VAST_LOAD_TIMEOUT, message);
        } else if (result instanceof Exception) {
            ((Exception)result).printStackTrace();
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNKNOWN_ERROR, "Unknown error occurred.");
        }

        // Only the error branches set adError, so a successful load sends no ping.
        if (adError != null) {
            VastLoader.sendErrorPing(loader, loader.errorInfo);
            AdErrorEvent errorEvent = new AdErrorEvent(loader.context, adError);
            Iterator listenerIter = loader.listeners.iterator();
            while (listenerIter.hasNext()) {
                ((VastLoadListener) listenerIter.next()).onVastError(errorEvent);
            }
        }

    }
}
