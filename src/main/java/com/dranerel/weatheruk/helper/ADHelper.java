package com.dranerel.weatheruk.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob set-up and the interstitial ad that the map screen shows on some back presses.
 */
public class ADHelper {
    /** Google's published test ad unit for interstitials. */
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private static InterstitialAd mInterstitialAd;

    public static void settingAdmob(Context context) {
        MobileAds.initialize(context);
    }

    public static void loadAdmobInterstitialAd(Context context) {
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /** Shows the loaded ad once; without one nothing is shown. */
    public static void displayInterstitial(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        }
    }
}
