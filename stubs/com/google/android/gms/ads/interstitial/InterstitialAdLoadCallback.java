/* AdMob stand-in: an ad service is not rebuilt. It loads a blank ad, its show only logs; no network. */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
