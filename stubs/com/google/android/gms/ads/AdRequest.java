/* AdMob stand-in: an ad service is not rebuilt. It loads a blank ad, its show only logs; no network. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
