/* Google Maps stand-in: Google Maps draws through Google Play services, which no machine here has. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** The camera position that a move goes to. */
public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
