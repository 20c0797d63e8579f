// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here.
package com.facebook.ads;

/** An ad: AdView and InterstitialAd hand themselves to their listeners as one. */
public interface Ad {
}
