/*
 * Checks FaceBookAds against the stub SDK under Robolectric. Each test builds a helper on a fresh
 * SplashActivity and calls one show entry point. It then inspects the started intent, the latest
 * dialog and the counter in the Ads preferences. Stub loads are posted to the main looper, so a
 * call made before idle() sees no ad loaded, and a call made after sees the load succeeded or
 * failed.
 */
package com.altano.hitachiuniversalremotecontrol.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FaceBookAdsTest {
    private SplashActivity activity;

    @Before
    public void setUp() {
        // Cleared before the activity is built, because its onCreate already decides from these
        // flags whether to add a banner, and an earlier test may have left them set.
        SplashActivity.googleAdClick = false;
        SplashActivity.facebookAdClick = false;
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the callbacks the stub ads posted, which is the moment a pending load succeeds or
        // fails.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FaceBookAds createdAds() {
        FaceBookAds ads = new FaceBookAds(activity);
        ads.FbAdpopupCreate();
        return ads;
    }

    private void setRemoteOpened(boolean opened) {
        // The tests show this flag changes what the helper records: a click records 1 when it is
        // true, and 3 when it is false; a failed load records 2 when it is true, and 3 when it is
        // false.
        activity.getSharedPreferences("IrC", Context.MODE_PRIVATE).edit().putBoolean("nmmber", opened).apply();
    }

    private int recorded() {
        return activity.getSharedPreferences("Ads", Context.MODE_PRIVATE).getInt("nmmber", 0);
    }

    private static String progressMessage() {
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static Dialog shownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertFalse(ad instanceof ProgressDialog);
        return ad;
    }

    private void assertOpened(String topic, String file) {
        // getNextStartedActivity removes the intent it returns, so each assertion consumes one
        // start, and a later null means nothing else was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(topic, opened.getStringExtra("STRING_I_NEED"));
        assertEquals(file, opened.getStringExtra("STRING_I_NEED_FOR_DEVICES"));
    }

    private void assertOpenedWithSetupDialog(String topic, String file) {
        assertOpened(topic, file);
        assertEquals("Setting Up Your Remote...", progressMessage());
    }

    private void assertOpenedWhenAdClosed(String topic, String file) {
        // Nothing is started while the ad shows; dismissing it fires onInterstitialDismissed, and
        // after idle the screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shownAd().dismiss();
        idle();
        assertOpenedWithSetupDialog(topic, file);
    }

    @Test
    public void showOpensScreenAtOnceBeforeLoadAndWhenTheLoadedAdIsClosed() {
        // Shown before idle, so no ad is loaded yet and the screen opens at once behind the setup
        // dialog.
        FaceBookAds ads = createdAds();
        ads.FbAdpopupShow(Activity.class, false, "TV", "tv.txt");
        assertOpenedWithSetupDialog("TV", "tv.txt");
        Dialog setupDialog = ShadowDialog.getLatestDialog();
        // Back closes the setup dialog; idle then lets the load finish, so the next show displays
        // the ad instead.
        setupDialog.onBackPressed();
        assertFalse(setupDialog.isShowing());
        idle();
        ads.FbAdpopupShow(Activity.class, false, "AC", "ac.txt");
        assertOpenedWhenAdClosed("AC", "ac.txt");
        // After the ad closed, the latest dialog is the new setup dialog, which FbDestroy must
        // close.
        ads.FbDestroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noShowCountsDownTwoSecondsBeforeTheLoadedAd() {
        FaceBookAds ads = createdAds();
        ads.FbAdpopupNoShow(Activity.class, false, "TV", "tv.txt");
        assertOpenedWithSetupDialog("TV", "tv.txt");
        idle();
        ads.FbAdpopupNoShow(Activity.class, false, "AC", "ac.txt");
        idle();
        // With a loaded ad, NoShow first shows a progress dialog counting down from 2 seconds;
        // idling for 2 seconds ends it and brings up the ad.
        assertEquals("Please wait loading ads. Seconds remaining: 2", progressMessage());
        Dialog countdown = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(countdown.isShowing());
        assertOpenedWhenAdClosed("AC", "ac.txt");
    }

    @Test
    public void savedShowPassesOnlyTheVideoPath() {
        FaceBookAds ads = createdAds();
        idle();
        // A saved show puts the video path in the first extra and sets no devices extra, hence the
        // expected null.
        ads.FbSavedAdpopupShow(Activity.class, false, "/saved.mp4");
        assertOpenedWhenAdClosed("/saved.mp4", null);
    }

    @Test
    public void failedAdRecordsErrorAndOpensScreenOnlyWhenChecked() {
        // No active network makes the stub load call onError once idled.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setRemoteOpened(true);
        // Called before idle, so the screen opens at once; the failure after idle records 2 and,
        // since the checked argument is true, opens the screen again with the setup dialog.
        createdAds().FbAdpopupShow(Activity.class, true, "TV", "tv.txt");
        assertOpened("TV", "tv.txt");
        idle();
        assertEquals(2, recorded());
        assertOpenedWithSetupDialog("TV", "tv.txt");

        setRemoteOpened(false);
        // With the flag false and the argument unchecked, the failure records 3 and starts nothing
        // more.
        createdAds().FbAdpopupShow(Activity.class, false, "AC", "ac.txt");
        assertOpened("AC", "ac.txt");
        idle();
        assertEquals(3, recorded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertClickRecorded(View ad, int expected) {
        // The flag and the counter are cleared first, so each click is measured on its own.
        SplashActivity.facebookAdClick = false;
        activity.getSharedPreferences("Ads", Context.MODE_PRIVATE).edit().clear().apply();
        ad.performClick();
        assertTrue(SplashActivity.facebookAdClick);
        assertEquals(expected, recorded());
    }

    @Test
    public void adClicksSetTheFlagAndRecordTheClick() {
        // This is the banner that onCreate placed in the container; it only gets a click listener
        // after its stub load has run.
        View banner = ((LinearLayout) activity.findViewById(R.id.facebook_banner_container)).getChildAt(0);
        for (boolean remoteOpened : new boolean[] {true, false}) {
            setRemoteOpened(remoteOpened);
            FaceBookAds ads = createdAds();
            idle();
            ads.FbAdpopupShow(Activity.class, false, "TV", "tv.txt");
            View interstitial = ((ViewGroup) shownAd().findViewById(android.R.id.content)).getChildAt(0);
            assertClickRecorded(interstitial, remoteOpened ? 1 : 3);
            assertClickRecorded(banner, remoteOpened ? 1 : 3);
        }
    }

    @Test
    public void bothClickFlagsStopAdsAndOpenScreensAtOnce() {
        // Set before building a new activity, so its onCreate sees both flags and adds no banner.
        SplashActivity.googleAdClick = true;
        SplashActivity.facebookAdClick = true;
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.facebook_banner_container)).getChildCount());

        FaceBookAds ads = createdAds();
        ads.FbAdpopupShow(Activity.class, false, "TV", "tv.txt");
        assertOpenedWithSetupDialog("TV", "tv.txt");
        ads.FbAdpopupNoShow(Activity.class, false, "AC", "ac.txt");
        assertOpenedWithSetupDialog("AC", "ac.txt");
        Dialog setupDialog = ShadowDialog.getLatestDialog();
        ads.FbSavedAdpopupShow(Activity.class, false, "/saved.mp4");
        assertOpened("/saved.mp4", null);
        // The saved path opens its screen without a new setup dialog, so the latest dialog is
        // still the one from NoShow.
        assertSame(setupDialog, ShadowDialog.getLatestDialog());
    }
}
