/* Google Maps stand-in: Google Maps draws through Google Play services, which no machine here has. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image laid over the map; keeps its image, transparency, bounds and clickability. */
public class GroundOverlay {
    private BitmapDescriptor image;
    private float transparency;
    private final LatLngBounds bounds;
    private boolean clickable;

    public GroundOverlay(GroundOverlayOptions options) {
        image = options.image;
        transparency = options.transparency;
        bounds = options.bounds;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    /** The bitmap shown now (the stand-in's own, for reading back). */
    public Bitmap getBitmap() {
        return image.bitmap;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getTransparency() {
        return transparency;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
