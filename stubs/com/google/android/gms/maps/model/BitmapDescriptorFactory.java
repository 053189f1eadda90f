/* Google Maps stand-in: Google Maps draws through Google Play services, which no machine here has. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /** Throws on a null image, as Google Maps does. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image);
    }
}
