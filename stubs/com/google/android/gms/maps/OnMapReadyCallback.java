/* Google Maps stand-in: Google Maps draws through Google Play services, which no machine here has. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
