// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** A full-screen ad: once loaded, show() opens a placeholder dialog and uses the ad up. */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener adListener;
    private boolean adLoaded;
    private boolean destroyed;

    /**
     * placementId is ignored, unlike the SDK, which loads that placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as a request to the ad server would. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (!AdView.isConnected(context)) {
                adListener.onError(this, new AdError("No network connection"));
                return;
            }
            adLoaded = true;
            adListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** Releases the ad: a pending load no longer answers and the ad can't be shown. */
    public void destroy() {
        destroyed = true;
        adLoaded = false;
    }

    /**
     * Opens a plain Dialog holding a placeholder, where the SDK opens its own full-screen ad
     * activity.
     */
    public void show() {
        if (!adLoaded) {
            return;
        }
        adLoaded = false;
        TextView placeholder = new TextView(context);
        AdView.showPlaceholder(placeholder, Color.rgb(46, 125, 50));
        placeholder.setOnClickListener(view -> adListener.onAdClicked(this));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(shown -> adListener.onInterstitialDismissed(this));
        dialog.show();
        adListener.onInterstitialDisplayed(this);
        adListener.onLoggingImpression(this);
    }
}
