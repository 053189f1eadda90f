package com.dranerel.weatheruk.helper;

import com.dranerel.weatheruk.vo.SatPicVo;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the picture lists of the radar server. Its address is the system property radar.api.url,
 * by default http://localhost:8080/.
 */
public class BoolintRadarApiHelper {

    /**
     * Asks the server for the names of a product's pictures, which it sends oldest first, and
     * returns them with their download URLs.
     */
    public static ArrayList<SatPicVo> getUKPictureList(String apiOption) throws Exception {
        String listUrl = System.getProperty("radar.api.url", "http://localhost:8080/") + apiOption + "/";
        HttpURLConnection conn = (HttpURLConnection) new URL(listUrl).openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream is = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = is.read(buffer)) > 0; ) {
                body.write(buffer, 0, read);
            }
        } finally {
            conn.disconnect();
        }

        JSONArray names = new JSONArray(body.toString("UTF-8"));
        ArrayList<SatPicVo> list = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            list.add(new SatPicVo(listUrl + names.getString(i), names.getString(i)));
        }
        return list;
    }
}
