// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A banner: empty until loaded, then a solid placeholder of its AdSize's height. */
public class AdView extends TextView implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    /**
     * placementId is ignored, unlike the SDK, which loads that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as a request to the ad server would. */
    public void loadAd() {
        // No request is made: online always gives a local placeholder instead of a fetched ad, and
        // offline always gives onError.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isConnected(getContext())) {
                adListener.onError(this, new AdError("No network connection"));
                return;
            }
            showPlaceholder(this, Color.rgb(21, 101, 192));
            setHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
            setOnClickListener(view -> adListener.onAdClicked(this));
            adListener.onAdLoaded(this);
            adListener.onLoggingImpression(this);
        });
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static void showPlaceholder(TextView view, int color) {
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
    }
}
