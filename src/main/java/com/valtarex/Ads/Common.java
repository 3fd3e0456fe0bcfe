/*
 * Holds one interstitial ad, shared through a mutable static field.
 */
package com.valtarex.Ads;

import com.google.android.gms.ads.InterstitialAd;

public class Common {
    public static InterstitialAd mInterstitialAd = null;
}
