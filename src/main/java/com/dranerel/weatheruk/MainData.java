package com.dranerel.weatheruk;

import com.dranerel.weatheruk.vo.MenuVo;

/**
 * The radar products that the app offers, and the one that the map screen shows.
 */
public class MainData {
    /** The product that MapActivity shows. */
    public static MenuVo mMenuVo;

    public static final MenuVo RADAR = uk("radar", MapActivity.MAP_VIEW_MAP, R.drawable.legend_radar, 6);
    public static final MenuVo FORECAST = uk("wxfcs", MapActivity.MAP_VIEW_SKY, 0, 12);

    /** A product over the United Kingdom. */
    static MenuVo uk(String apiOption, int mapMode, int mapLegend, int imageQty) {
        MenuVo menuVo = new MenuVo();
        menuVo.apiOption = apiOption;
        menuVo.mapMode = mapMode;
        menuVo.mapLegend = mapLegend;
        menuVo.imageQty = imageQty;
        menuVo.delayTime = 500;
        menuVo.opacityProgress = 7;
        menuVo.latCenter = 54.5;
        menuVo.lngCenter = -3.5;
        menuVo.zoom = 5f;
        menuVo.latMin = 48.5;
        menuVo.lngMin = -11.5;
        menuVo.latMax = 61.5;
        menuVo.lngMax = 3.5;
        return menuVo;
    }
}
