package com.valtarex.Ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdsBanner {
    /**
     * Building an instance starts the ad request as a side effect.
     */
    public AdsBanner(AdView mAds) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAds.loadAd(adRequest);
    }
}
