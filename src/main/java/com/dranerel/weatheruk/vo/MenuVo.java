package com.dranerel.weatheruk.vo;

/**
 * One radar product: what MapActivity fetches and how it shows it over the map.
 */
public class MenuVo {
    /** Name of the product on the radar server. */
    public String apiOption;
    /** Drawable of the legend, 0 for none. */
    public int mapLegend;
    /** Milliseconds between animation frames. */
    public long delayTime;
    /** 1 plain map, 2 hybrid (satellite) map. */
    public int mapMode;
    /** Opacity bar position, 0..10. */
    public int opacityProgress;
    /** Number of the newest pictures that are shown. */
    public int imageQty;
    public double latCenter, lngCenter;
    public float zoom;
    /** Corners of the area that the pictures cover. */
    public double latMin, lngMin, latMax, lngMax;
}
