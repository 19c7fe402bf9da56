/*
 * Runs VastLoader once under Robolectric on VAST text read from a file. It prints "loaded" with
 * the media URL of the first video ad, or "error" with the error code and message. If no listener
 * fires in time, it prints null.
 */
package com.adsmogo.interstitial.video.vast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loads the VAST text of the file named by -Dvast and prints the outcome:
 * mvn -q test -Dtest=VastLoaderExample -Dvast=ad.xml
 */
@RunWith(RobolectricTestRunner.class)
public class VastLoaderExample {

    private String outcome;

    @Test
    public void load() throws Exception {
        String vast = new String(Files.readAllBytes(Paths.get(System.getProperty("vast"))),
                StandardCharsets.UTF_8);
        VastLoader loader = new VastLoader(RuntimeEnvironment.getApplication());
        loader.addListener(new VastLoadListener() {
            @Override
            public void onVastLoaded(VastResult result) {
                // Assumes the result holds at least one video ad; an empty list would throw here.
                outcome = "loaded " + ((VastResponse) result.getVideoAds().get(0)).getMediaUrl();
            }

            @Override
            public void onVastError(AdErrorEvent event) {
                outcome = "error " + event.getError().getErrorCode() + ": " + event.getError().getMessage();
            }
        });
        loader.loadVast(vast);
        // The wait is capped at 130 seconds, after which the loop gives up with outcome still
        // null.
        long deadline = System.currentTimeMillis() + 130000;
        while (outcome == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs callbacks posted to it, such as onPostExecute. Without
            // this, a paused Robolectric looper would hold them and no listener would fire. The
            // sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(outcome);
    }
}
