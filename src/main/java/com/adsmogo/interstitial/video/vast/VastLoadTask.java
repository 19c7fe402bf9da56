package com.adsmogo.interstitial.video.vast;

import android.os.AsyncTask;

import com.adsmogo.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs fetchVast off the UI thread and reports to loader.listeners on it. The result is a
 * VastResult, a caught exception, or null when parsing produced no response.
 */
final class VastLoadTask extends AsyncTask {

    private VastLoader loader;
    private String adUrl;

    VastLoadTask(VastLoader vastloader, String url) {
        loader = vastloader;
        adUrl = url;
    }

    private Object fetchVast() {
        Object result = null;

        try {
            String vastAdUrl = adUrl;
            L.d("AdsMOGO SDK", "开始加载Vast....");
            VastParser parser = new VastParser();
            // adUrl is parsed directly as VAST text. Only wrapper URLs are fetched over the
            // network, through loader.fetchVast.
            VastResponse resp = parser.parseString(vastAdUrl, null);

            loader.errorInfo = parser.getErrorInfo();

            if (resp != null) {
                if (resp.isInvalidWrapper())
                    throw new XmlPullParserException("Not a valid wrapper response.");

                if (resp.isWrapper()) {
                    String sec = String.format("%d", System.currentTimeMillis() / 1000);
                    String wrapperTag = resp.getWrapperUrl().replace("[timestamp]", sec).replace("[TIMESTAMP]", sec);
                    resp = loader.fetchVast(wrapperTag, resp);
                }

                if (resp != null && !resp.hasValidMediaUrl())
                    throw new XmlPullParserException("No valid Media URL present");
            }
            ArrayList resp1;
            if (resp != null) {
                HashMap hashmap = new HashMap();
                resp1 = new ArrayList();
                resp1.add(resp);
                hashmap.put("videoAds", resp1);
                result = new VastResult(hashmap);
                L.d("AdsMOGO SDK", "加载Vast成功....");
            }

        } catch (IOException ioxparserex) {
            result = ioxparserex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        } catch (XmlPullParserException ioxparserex) {
            result = ioxparserex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        } catch (Exception ioxparserex) {
            result = ioxparserex;
            L.e("AdsMOGO SDK", "加载Vast失败....");
        }

        return result;

    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchVast();
    }

    protected final void onPostExecute(Object result) {
        AdError adError = null;
        if (result instanceof VastResult) {
            // Entries are cast to VastLoadListener, so anything else in the list fails here.
            for (Iterator i$ = ((ArrayList) loader.listeners).iterator(); i$
                    .hasNext(); ((VastLoadListener) i$.next())
                    .onVastLoaded((VastResult)result));
        } else if (result == null)
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, loader.errorInfo);
        else if (result instanceof XmlPullParserException) {
            ((XmlPullParserException) result).printStackTrace();
            String localMessage = ((XmlPullParserException)result).getMessage();
            // getMessage() may be null; toString() still yields at least the class name.
            if (localMessage == null)
                localMessage = result.toString();
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNEXPECTED_LOADING_ERROR, localMessage);
        } else if (result instanceof IOException) {
            ((IOException) result).printStackTrace();
            String localMessage = ((IOException)result).getMessage();

            if (localMessage == null)
                localMessage = result.toString();
            // Every IOException is reported as VAST_LOAD_TIMEOUT, not only timeouts.
            adError = new AdError(ErrorStage.LOAD, ErrorCode.VAST_LOAD_TIMEOUT, localMessage);
        } else if (result instanceof Exception) {
            ((Exception)result).printStackTrace();
            adError = new AdError(ErrorStage.LOAD, ErrorCode.UNKNOWN_ERROR, "Unknown error occurred.");
        }

        if (adError != null) {
            // The ping target is loader.errorInfo, the value stored by the last parse. It is sent
            // before any listener hears of the error. A successful load sends no ping.
            VastLoader.sendErrorPing(loader, loader.errorInfo);
            AdErrorEvent localVastAdErrorEvent = new AdErrorEvent(loader.context, adError);
            Iterator listenerIter = ((ArrayList) loader.listeners).iterator();
            while (listenerIter.hasNext()) {
                ((VastLoadListener) listenerIter.next()).onVastError(localVastAdErrorEvent);
            }
        }

    }
}
