/*
 * Calls OverridesActivity's game-facing methods under Robolectric. It checks what reaches the game
 * through log lines tagged "Unity" and prefixed "Main Camera.", and the views added to the content
 * frame. The AdsMogoLayout and AdsMogoInterstitial classes used here call their listeners on the
 * calling thread. A banner reports a request and a receipt when attached, and a tap reports the
 * click pair. A shown interstitial adds a full-screen view to the content frame. Most tests call
 * messages() once with no assertion just to drop earlier lines before the part under test.
 */
package com.rennonor.AirportUnity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.util.L;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OverridesActivityTest {

    private static OverridesActivity start() {
        return Robolectric.buildActivity(OverridesActivity.class).setup().get();
    }

    /** The messages that the game object "Main Camera" got, in order; the log is then cleared. */
    private static List<String> messages() {
        // Strips the game object prefix so the expected lists hold only the method part.
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            out.add(item.msg.replace("Main Camera.", ""));
        }
        // Clearing the log makes each call return only the lines logged since the previous call.
        ShadowLog.clear();
        return out;
    }

    private static ViewGroup content(OverridesActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static AdsMogoLayout banner(OverridesActivity activity) {
        // The banner is the first child of the content frame's second child, the container that
        // addBannerAd is expected to add.
        return (AdsMogoLayout) ((ViewGroup) content(activity).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void bannerIsLaidOnceAtTopOrBottom() {
        OverridesActivity top = start();
        top.addBannerAd("banner-id", "isTop");
        // A second call with the same arguments must not add another container, so the child count
        // stays 2.
        top.addBannerAd("banner-id", "isTop");
        assertEquals(2, content(top).getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner(top).getLayoutParams();
        assertNotEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));

        OverridesActivity bottom = start();
        // Only the exact string "isTop" places the banner at the top. "top" is expected to give a
        // bottom banner with no top rule.
        bottom.addBannerAd("banner-id", "top");
        params = (RelativeLayout.LayoutParams) banner(bottom).getLayoutParams();
        assertNotEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void bannerEventsReachTheGame() {
        OverridesActivity activity = start();
        activity.addBannerAd("banner-id", "isTop");
        // The request and receipt lines come from AdsMogoLayout.onAttachedToWindow, after the
        // activity's own log line.
        assertEquals(Arrays.asList("logg(addBannerAd)", "onAdsMogoRequestAd()", "onAdsMogoReceiveAd()"), messages());

        // downloadIsShowDialog is false by default, so a tap reports the click pair with no
        // dialog.
        banner(activity).performClick();
        assertEquals(Arrays.asList("onAdsMogoClickAd()", "onAdsMogoRealClickAd()"), messages());

        activity.refreshAdsmogoView();
        assertEquals(Arrays.asList("onAdsMogoRequestAd()", "onAdsMogoReceiveAd()"), messages());

        activity.setMogoVisibilityGone();
        assertEquals(View.GONE, banner(activity).getVisibility());
        activity.setMogoVisibility();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void downloadConfirmIsSwitched() {
        OverridesActivity activity = start();
        activity.addBannerAd("banner-id", "isTop");
        messages();

        activity.showMogoDownloadShowDialog();
        banner(activity).performClick();
        // With the confirm switched on, a tap only opens the dialog and reports nothing.
        assertTrue(messages().isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismiss listener. That is why onCloseMogoDialog comes after the click
        // pair from the positive button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdsMogoClickAd()", "onAdsMogoRealClickAd()", "onAdsMogoCloseMogoDialog()"),
                messages());

        activity.closeMogoDownloadShowDialog();
        banner(activity).performClick();
        // The same dialog means no new one was built, so the switch is off again.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(Arrays.asList("onAdsMogoClickAd()", "onAdsMogoRealClickAd()"), messages());
    }

    @Test
    public void clearingStopsTheBannerRefresh() {
        OverridesActivity activity = start();
        activity.addBannerAd("banner-id", "isTop");
        messages();
        // Advancing by one REFRESH_MILLIS runs the banner's refresher once, giving one request and
        // receipt pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoLayout.REFRESH_MILLIS));
        assertEquals(Arrays.asList("onAdsMogoRequestAd()", "onAdsMogoReceiveAd()"), messages());

        // Expected to remove this banner's pending refresher, so the next interval logs nothing.
        activity.mogoClearThread();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoLayout.REFRESH_MILLIS));
        assertTrue(messages().isEmpty());

        OverridesActivity other = start();
        other.addBannerAd("banner-id", "isTop");
        messages();
        // AdsMogoLayout.clear walks the static list of every banner ever built, so clearing
        // through one activity also stops the banner of the other activity.
        activity.mogoClear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoLayout.REFRESH_MILLIS));
        assertTrue(messages().isEmpty());
    }

    @Test
    public void sdkLogIsSwitched() {
        OverridesActivity activity = start();
        activity.openAdsMogoLog();
        L.e("AdsMOGO SDK", "on");
        activity.closeAdsMogoLog();
        L.e("AdsMOGO SDK", "off");
        // Only the line logged while the SDK log was open may appear.
        assertEquals(1, ShadowLog.getLogsForTag("AdsMOGO SDK").size());
        assertEquals("on", ShadowLog.getLogsForTag("AdsMOGO SDK").get(0).msg);
    }

    @Test
    public void interstitialIsShownRefreshedAndClosed() {
        OverridesActivity activity = start();
        activity.initInterstitialAd("interstitial-id");
        // onInitFinish is logged because setting the interstitial listener calls onInitFinish at
        // once.
        assertEquals(Arrays.asList("logg(initInterstitialAd)", "logg(go)", "logg(onInitFinish)"), messages());

        activity.showInterstitialAd();
        assertEquals(Arrays.asList("showInterstitialAd()", "onInterstitialGetView()", "onShowInterstitialScreen()"),
                messages());
        // The interstitial view is added as a third child of the content frame.
        assertEquals(3, content(activity).getChildCount());
        content(activity).getChildAt(2).performClick();
        assertEquals(Arrays.asList("onInterstitialClickAd()", "onInterstitialRealClickAd()"), messages());

        activity.cancelInterstitialAd();
        // interstitialCancel removes the view and reports the close, bringing the count back to 2.
        assertEquals(Arrays.asList("onInterstitialCloseAd()"), messages());
        assertEquals(2, content(activity).getChildCount());

        OverridesActivity next = start();
        // refreshAd is needed because the earlier show used up the ready ad. No initInterstitialAd
        // call is made for next, so the interstitial is expected to be shared across activities.
        next.refreshAd();
        next.changeCurrentActivity();
        next.showInterstitialAd();
        assertEquals(Arrays.asList("showInterstitialAd()", "onInterstitialGetView()", "onShowInterstitialScreen()"),
                messages());
        assertEquals(2, content(activity).getChildCount());
        // The new view lands in next, which has no banner, giving 2 children. The first activity
        // keeps 2.
        assertEquals(2, content(next).getChildCount());
    }

    @Test
    public void removedInterstitialIsNotShown() {
        OverridesActivity activity = start();
        activity.initInterstitialAd("interstitial-id");
        activity.removeInterstitial();
        messages();
        activity.showInterstitialAd();
        // After removeInterstitial, only the activity's own log line appears and no view is added.
        assertEquals(Arrays.asList("showInterstitialAd()"), messages());
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void androidLogIsWritten() {
        start().showAndroidLog("hello");
        // Expects the text behind a fixed prefix, under the app's own log tag.
        assertEquals("showLog -->hello", ShadowLog.getLogsForTag("AirportUnity").get(0).msg);
    }
}
