/*
 * Tests VastLoader end to end against a local HttpServer. The server answers from a map of paths
 * to VAST pages and records every request URI. Each test builds documents with inline or wrapper
 * and calls load. load pumps the main looper until a listener fires or ten seconds pass. The tests
 * then check the media URL, or the error code and message. The cases are an inline ad, wrapper
 * following with a timestamp macro, a wrapper loop, bad text or media, an error URL that gets
 * pinged, and a wrapper host that refuses connections.
 */
package com.adsmogo.interstitial.video.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VastLoaderTest {

    private static final String MEDIA = "https://cdn.example.test/ad.mp4";

    private HttpServer server;
    private String base;
    /**
     * Concurrent collections, because the server's handler thread writes requests while the test
     * thread reads them.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<String, String>();
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    private VastResult loaded;
    private AdError error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            // A path not in pages gets 404. A length of -1 tells HttpServer there is no body,
            // whereas 0 would mean a chunked body.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String inline(String mediaUrl) {
        return "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile type=\"video/mp4\"><![CDATA[ " + mediaUrl + " ]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String wrapper(String tagUri) {
        return "<VAST version=\"2.0\"><Ad id=\"w\"><Wrapper><VASTAdTagURI>" + tagUri
                + "</VASTAdTagURI></Wrapper></Ad></VAST>";
    }

    private void load(String vast) throws InterruptedException {
        VastLoader loader = new VastLoader(RuntimeEnvironment.getApplication());
        loader.addListener(new VastLoadListener() {
            @Override
            public void onVastLoaded(VastResult result) {
                loaded = result;
            }

            @Override
            public void onVastError(AdErrorEvent event) {
                error = event.getError();
            }
        });
        loader.loadVast(vast);
        long deadline = System.currentTimeMillis() + 10000;
        // Stops at the first callback. Because error is cleared by assertError but loaded is not,
        // a later load in the same test waits only for a fresh error.
        while (loaded == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void assertError(ErrorCode code, String message) {
        assertNull(loaded);
        assertEquals(code, error.getErrorCode());
        if (message != null) {
            assertEquals(message, error.getMessage());
        }
        // Reset so the next load in the same test waits for, and checks, its own error.
        error = null;
    }

    @Test
    public void inlineAdIsLoadedWithItsMediaUrl() throws Exception {
        load(inline(MEDIA));
        assertNull(error);
        assertEquals(MEDIA, ((VastResponse) loaded.getVideoAds().get(0)).getMediaUrl());
    }

    @Test
    public void wrapperIsFollowedWithTimestampReplaced() throws Exception {
        pages.put("/inline", inline(MEDIA));
        long before = System.currentTimeMillis() / 1000;
        // The wrapper's tag URI carries the [timestamp] macro, which the test expects the loader
        // to replace before fetching.
        load(wrapper(base + "/inline?t=[timestamp]"));
        assertEquals(MEDIA, ((VastResponse) loaded.getVideoAds().get(0)).getMediaUrl());
        // The first recorded request must carry a number of seconds between the start of the test
        // and now, so the macro is expected to become Unix time in seconds.
        long sent = Long.parseLong(requests.get(0).substring("/inline?t=".length()));
        assertTrue(sent >= before && sent <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void wrapperPointingAtItselfEndsInError() throws Exception {
        // The served page wraps itself, so the chain could go on forever.
        pages.put("/self", wrapper(base + "/self"));
        load(wrapper(base + "/self"));
        assertError(ErrorCode.UNEXPECTED_LOADING_ERROR, "Not a valid wrapper response.");
        // Five requests match the limit. The first document is wrapper one, and each fetch adds
        // one more. After the fifth fetch the chain holds six wrappers, 6 > 5, so isInvalidWrapper
        // is true.
        assertEquals(VastResponse.MAX_WRAPPER_DEPTH, Collections.frequency(requests, "/self"));
    }

    @Test
    public void badTextOrMediaGivesUnexpectedLoadingError() throws Exception {
        // Only the code is checked for text that is not XML, since the message is not fixed.
        load("this is not VAST");
        assertError(ErrorCode.UNEXPECTED_LOADING_ERROR, null);
        // An ftp scheme fails getMediaUrl's http or https check, so no valid media URL exists.
        load(inline("ftp://cdn.example.test/ad.mp4"));
        assertError(ErrorCode.UNEXPECTED_LOADING_ERROR, "No valid Media URL present");
        // An empty tag URI makes isInvalidWrapper true through its zero-length test.
        load(wrapper(""));
        assertError(ErrorCode.UNEXPECTED_LOADING_ERROR, "Not a valid wrapper response.");
    }

    @Test
    public void documentWithoutAdPingsItsErrorUrl() throws Exception {
        // A document with an <Error> but no <Ad>. The expected message is the trimmed error text.
        load("<VAST version=\"3.0\"><Error> " + base + "/error?code=303 </Error></VAST>");
        assertError(ErrorCode.UNEXPECTED_LOADING_ERROR, base + "/error?code=303");
        long deadline = System.currentTimeMillis() + 10000;
        // The main looper is not pumped here, because the ping is seen by the server as soon as
        // the request is sent.
        while (requests.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("/error?code=303", requests.get(0));
    }

    @Test
    public void unreachableWrapperGivesLoadTimeout() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket gives a port where nothing listens, so the
        // connection is refused at once. The test still expects VAST_LOAD_TIMEOUT for that
        // refusal.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        load(wrapper("http://127.0.0.1:" + closedPort + "/vast"));
        assertError(ErrorCode.VAST_LOAD_TIMEOUT, null);
    }
}
