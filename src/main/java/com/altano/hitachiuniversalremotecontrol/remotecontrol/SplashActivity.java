/*
 * Runs the launch screen's ads. onCreate sets the layout, then has one FaceBookAds helper show the
 * banner inside the window and start loading the interstitial. onDestroy releases that helper. The
 * static click flags are read and set from outside this class and outlive any one instance.
 */
package com.altano.hitachiuniversalremotecontrol.remotecontrol;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start screen: shows the Facebook banner and loads the interstitial.
 */
public class SplashActivity extends Activity {
    // Set once the user has clicked a Google ad / a Facebook ad; with both set, no more ads are made.
    public static boolean googleAdClick = false;
    public static boolean facebookAdClick = false;
    /**
     * Kept so that onDestroy releases the same helper that onCreate made.
     */
    private FaceBookAds faceBookAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        faceBookAds = new FaceBookAds(this);
        faceBookAds.FbBannerAds(getWindow().getDecorView());
        faceBookAds.FbAdpopupCreate();
    }

    @Override
    protected void onDestroy() {
        faceBookAds.FbDestroy();
        super.onDestroy();
    }
}
