/*
 * Checks that the launcher intent opens SplashActivity and that the splash view sits in a
 * container at the top, centred across. After AdsMogoSplash.SHOW_MILLIS the container must be
 * empty, OverridesActivity must have been started and the splash must be finishing. Back must not
 * close the splash while it shows.
 */
package com.rennonor.AirportUnity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.splash.AdsMogoSplash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry names any other activity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // visible() attaches and lays out the views, so the width and position checks below have
        // real values.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().visible().get();
    }

    @Test
    public void splashShowsTopCentredThenStartsOverrides() {
        SplashActivity splash = launch();
        ViewGroup content = splash.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        View ad = container.getChildAt(0);
        // The splash view is expected to be exactly 240 pixels wide.
        assertEquals(240, ad.getWidth());
        assertEquals(0, container.getTop());
        // Centring is checked with integer division, for example a content width of 480 and a
        // container width of 240 gives a left edge of 120.
        assertEquals((content.getWidth() - container.getWidth()) / 2, container.getLeft());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoSplash.SHOW_MILLIS));
        assertEquals(0, container.getChildCount());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OverridesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backIsSwallowedWhileSplashShows() {
        SplashActivity splash = launch();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the key press are sent, so a Back handler reacting to either one would be
        // caught.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
    }
}
