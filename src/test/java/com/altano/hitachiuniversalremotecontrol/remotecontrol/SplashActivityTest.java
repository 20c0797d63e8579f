/*
 * Checks SplashActivity's lifecycle against the stub SDK. After setup, the banner container shows
 * a loaded placeholder and the interstitial load is logged; destroy then empties the container.
 */
package com.altano.hitachiuniversalremotecontrol.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startShowsBannerLoadsInterstitialAndDestroyRemovesBanner() {
        // Static flags are cleared first, since with both set onCreate would add no banner.
        SplashActivity.googleAdClick = false;
        SplashActivity.facebookAdClick = false;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        LinearLayout container = controller.get().findViewById(R.id.facebook_banner_container);

        assertEquals(View.VISIBLE, container.getVisibility());
        // The stub banner only gets the "Ad" text once its posted load succeeds, so setup() must
        // already have run that load.
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag(">>>>").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial ad is loaded")));

        controller.destroy();
        assertEquals(0, container.getChildCount());
    }
}
