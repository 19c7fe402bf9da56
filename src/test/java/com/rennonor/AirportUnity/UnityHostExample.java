/*
 * Follows the app's start-up path as the game would. It goes from the launcher intent to
 * SplashActivity, waits out the splash, and then builds whatever activity the splash started. It
 * then calls the game-facing methods in a typical order, from opening the SDK log to an
 * interstitial shown and cancelled.
 */
package com.rennonor.AirportUnity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adsmogo.splash.AdsMogoSplash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app at its launcher and does the game's part, as its script would, then prints the
 * messages that the "Main Camera" game object got: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash starts the next activity only after SHOW_MILLIS, so without this wait
        // getNextStartedActivity would have nothing to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoSplash.SHOW_MILLIS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started activity is not an
        // OverridesActivity, so the run fails before any game calls are made.
        Class<? extends OverridesActivity> game = Class.forName(next.getComponent().getClassName())
                .asSubclass(OverridesActivity.class);
        OverridesActivity activity = Robolectric.buildActivity(game, next).setup().get();

        activity.openAdsMogoLog();
        activity.addBannerAd("YOUR_BANNER_ID", "isTop");
        activity.initInterstitialAd("YOUR_INTERSTITIAL_ID");
        activity.showInterstitialAd();
        activity.cancelInterstitialAd();
        activity.showAndroidLog("game started");

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Other lines under the same tag, such as those without the game object prefix, are
            // left out.
            if (item.msg.startsWith("Main Camera.")) {
                System.out.println(item.msg);
            }
        }
    }
}
