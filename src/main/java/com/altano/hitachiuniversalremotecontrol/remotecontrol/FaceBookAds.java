/*
 * Wraps Facebook Audience Network interstitial and banner ads around navigation to another screen
 * of the app. FbAdpopupCreate builds and loads one interstitial. A later show call stores the
 * target Intent and a flag in fields, then either shows the ad or starts the Intent at once. The
 * ad listener starts that stored Intent when the ad is dismissed, or when it fails if the flag is
 * set. The create, show and banner methods skip ad work while SplashActivity.googleAdClick and
 * SplashActivity.facebookAdClick are both true, and ad clicks set the latter.
 */
package com.altano.hitachiuniversalremotecontrol.remotecontrol;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FaceBookAds extends Intent {
    /**
     * Latest banner from FbBannerAds; null until that method builds one, and FbDestroy destroys
     * only this one.
     */
    private AdView adView;
    /**
     * Built only by FbAdpopupCreate; the three show methods call isAdLoaded on it whenever the
     * click flags are not both true, so it must exist by then.
     */
    private InterstitialAd interstitialAd;
    /**
     * Used for resources, preferences, starting activities and showing ProgressDialogs, so in
     * practice it has to be an Activity context.
     */
    private Context mcontext;
    /**
     * Screen to open next, rebuilt by each show method; the interstitial listener reads it on
     * dismissal or error, so it always refers to the most recent show call.
     */
    Intent intent;
    /**
     * Copied from the caller by each show method; decides in onError whether a failed ad still
     * opens intent. Starts false, so an error before any show call opens nothing.
     */
    private Boolean mCheckError = false;
    /**
     * Holds only the last "Setting Up Your Remote..." dialog; each new one replaces the reference,
     * and FbDestroy dismisses that one.
     */
    private ProgressDialog setupDialog;

    /**
     * Only stores the context; no ad is built until FbAdpopupCreate or FbBannerAds runs.
     */
    public FaceBookAds(Context context) {

        this.mcontext = context;
    }


    /**
     * Builds the interstitial and starts loading it without showing it, so a later show call can
     * find it ready; when both click flags are already true it only logs and leaves interstitialAd
     * as it was.
     */
    public void FbAdpopupCreate() {
        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {

            Log.v("Already Clicked", ">>>>>>>");
        } else {
            interstitialAd = new InterstitialAd(mcontext, mcontext.getString(R.string.facebook_Interstitial_id));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(">>>>", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The user returns from the ad here, so the screen the last show call stored
                    // opens now, followed by a cancelable indeterminate setup dialog shown on
                    // mcontext.
                    mcontext.startActivity(intent);
                    setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);
                    Log.d(">>>>", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Reads boolean "nmmber" from the "IrC" file but writes an int under the same
                    // key name into the separate "Ads" file: 2 when the boolean is true, 3 when it
                    // is false or absent, since the default is false.
                    SharedPreferences Device_Facebook = mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE);
                    Boolean isRemoteOpened = Device_Facebook.getBoolean("nmmber", false);
                    if (isRemoteOpened) {
                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 2);
                        ads_facebook.apply();

                        Log.d(">>>>", "Interstitial ad clicked! >>>> 2");
                    } else {
                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 3);
                        ads_facebook.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 3");

                    }
                    // Open the target screen anyway when the caller asked for it
                    if (mCheckError) {
                        mcontext.startActivity(intent);
                        setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);
                    }

                    Log.d(">>>>", "Interstitial ad failed to load: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(">>>>", "Interstitial ad is loaded and ready to be displayed!" + ad);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Sets the shared static flag; while SplashActivity.googleAdClick is also
                    // true, the create, show and banner methods skip ads.
                    SplashActivity.facebookAdClick = true;
                    SharedPreferences Device_Facebook = mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE);
                    // Same "IrC" lookup as onError, but a click writes 1 when true and 3 when
                    // false, so the "Ads" value tells a click (1) from an error (2) only when the
                    // boolean is true.
                    Boolean isRemoteOpened = Device_Facebook.getBoolean("nmmber", false);
                    if (isRemoteOpened) {

                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 1);
                        ads_facebook.apply();

                        Log.d(">>>>", "Interstitial ad clicked! >>>> 1");


                    } else {
                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 3);
                        ads_facebook.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 3");

                    }

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(">>>>", "Interstitial ad impression logged!");
                }
            });

            // Loading is asynchronous; onAdLoaded or onError arrives later, so isAdLoaded may
            // still be false if a show method runs right after.
            interstitialAd.loadAd();
        }


    }

    /**
     * Builds intent with topic and file_name as extras, then opens it directly if both flags are
     * true or the interstitial has not finished loading; otherwise shows the ad, and
     * onInterstitialDismissed opens the screen afterwards. mCheckError matters only for a later
     * onError.
     */
    public void FbAdpopupShow(Class tobeopen, Boolean mCheckError, String topic, String file_name) {
        this.mCheckError = mCheckError;
        intent = new Intent(mcontext, tobeopen);
        intent.putExtra("STRING_I_NEED", topic);
        intent.putExtra("STRING_I_NEED_FOR_DEVICES", file_name);
        // Checking the flags first avoids touching interstitialAd, which FbAdpopupCreate leaves
        // unbuilt when both flags were already true.
        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {
            mcontext.startActivity(intent);
            setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);

        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                mcontext.startActivity(intent);
                setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);
            }

        }


    }

    /**
     * Same as FbAdpopupShow, except a loaded ad is shown only after a two-second countdown dialog.
     */
    public void FbAdpopupNoShow(Class tobeopen, Boolean mCheckError, String Topic, String file_name) {
        this.mCheckError = mCheckError;
        intent = new Intent(mcontext, tobeopen);
        intent.putExtra("STRING_I_NEED", Topic);
        intent.putExtra("STRING_I_NEED_FOR_DEVICES", file_name);

        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {
            mcontext.startActivity(intent);
            setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);

        } else {
            if (interstitialAd.isAdLoaded()) {
                // Not cancelable, since this four-argument show leaves cancelable false; it stays
                // until onFinish dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(mcontext, "", "Please wait loading ads. Seconds remaining: ", true);
                // Count down two seconds before showing the loaded interstitial
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division rounds down, so a tick with 1500 ms left shows 1.
                        progressDialog.setMessage("Please wait loading ads. Seconds remaining: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        // isAdLoaded is not checked again after the two seconds; the stored intent
                        // opens later from the dismissal callback.
                        interstitialAd.show();
                    }
                }.start();

            } else {
                mcontext.startActivity(intent);
                setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);
            }
        }
    }

    /**
     * Passes videoPath under the same "STRING_I_NEED" key the other show methods use for the
     * topic, and sets no devices extra; when both flags are true it opens the screen without the
     * setup dialog.
     */
    void FbSavedAdpopupShow(Class tobeopen, Boolean mCheckError, String videoPath) {
        this.mCheckError = mCheckError;
        intent = new Intent(mcontext, tobeopen);
        intent.putExtra("STRING_I_NEED", videoPath);
        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {
            mcontext.startActivity(intent);

        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                mcontext.startActivity(intent);
                setupDialog = ProgressDialog.show(mcontext, "", "Setting Up Your Remote...", true, true);
            }
        }

    }

    /**
     * Needs view to contain a LinearLayout with id facebook_banner_container; each call adds one
     * more AdView to it and keeps only the newest in adView.
     */
    public void FbBannerAds(View view) {
        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {

            Log.v("Already Clicked", ">>>>>>>");
        } else {
            adView = new AdView(mcontext, mcontext.getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout facebook_banner_container = view.findViewById(R.id.facebook_banner_container);

            // add the ad view to your activity layout
            facebook_banner_container.setVisibility(View.VISIBLE);
            facebook_banner_container.addView(adView);
            // Only clicks do anything here; errors, loads and impressions are ignored, so a failed
            // banner leaves the container visible but empty.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Same flag and "Ads" bookkeeping as the interstitial click, so banner and
                    // interstitial clicks write identical values, 1 or 3.
                    SplashActivity.facebookAdClick = true;
                    SharedPreferences Device_Facebook = mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE);
                    Boolean isRemoteOpened = Device_Facebook.getBoolean("nmmber", false);
                    if (isRemoteOpened) {
                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 1);
                        ads_facebook.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 1");


                    } else {
                        SharedPreferences Ads = mcontext.getSharedPreferences("Ads", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ads_facebook = Ads.edit();
                        ads_facebook.putInt("nmmber", 3);
                        ads_facebook.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 3");
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }


            });

            // Request an ad
            adView.loadAd();
        }


    }

    /**
     * Destroys the banner and the interstitial and closes the setup dialog, whatever the click flags
     * are now. Each is null if it was never made.
     */
    public void FbDestroy() {
        if (SplashActivity.googleAdClick && SplashActivity.facebookAdClick) {

            Log.v("Already Clicked", ">>>>>>>");
        }
        if (adView != null) {
            // The fields keep their references after destroy; FbAdpopupCreate or FbBannerAds has
            // to run again to build new ads.
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (setupDialog != null) {
            setupDialog.dismiss();
        }

    }

}
