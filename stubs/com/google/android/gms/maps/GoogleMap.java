/* Google Maps stand-in: Google Maps draws through Google Play services, which no machine here has. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the map type, camera, zoom range and overlays that are set on it. */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private OnCameraIdleListener onCameraIdleListener;
    private CameraPosition cameraPosition;
    private float minZoom, maxZoom;
    private int mapType = MAP_TYPE_NORMAL;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        // Only stored here: this stub never calls it, unlike Google Maps, which calls it whenever
        // camera movement ends.
        onCameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        // Null here until moveCamera runs, unlike Google Maps, which always has a camera position.
        return cameraPosition;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }
}
