/* AdMob stand-in: an ad service is not rebuilt. It loads a blank ad, its show only logs; no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("AdMob", "initialized");
    }
}
