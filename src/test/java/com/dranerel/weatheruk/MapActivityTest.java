/*
 * Robolectric tests of MapActivity against a local RadarServer that serves three PNGs of known
 * widths, so a shown bitmap's width tells which picture it is. Each test sets MainData.mMenuVo to
 * a radar product that keeps two pictures, builds the activity and waits until loading ends. It
 * then checks the files on disk, the ground overlay, the time label, playback, opacity, map type,
 * back press and time parsing. The app's files folder is deleted after every test.
 */
package com.dranerel.weatheruk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /** The folder that the app saves its pictures in, as the device has it. */
    static final File FILES = new File("data/data/com.dranerel.weatheruk/files");

    /**
     * The names sort in time order, so the server lists them oldest first, and a two-picture
     * product keeps the ones at indexes 1 and 2.
     */
    static final String[] NAMES = {"uk_20261217T2200.png", "uk_20261217T2230.png", "uk_20261217T2300.png"};

    /**
     * Root of the files the server hands out. JUnit creates it before each test and deletes it
     * after.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    /**
     * Runs the radar server stand-in over three radar pictures, 1, 2 and 3 pixels wide. Bitmaps
     * decode as on a device: null for a missing or broken file.
     */
    @Before
    public void startServer() throws Exception {
        File radar = server.newFolder("radar");
        for (int i = 0; i < NAMES.length; i++) {
            // Width i + 1 marks each picture: 1 px for 22:00, 2 px for 22:30 and 3 px for 23:00.
            writePng(new File(radar, NAMES[i]), i + 1);
        }
        int port;
        // Binding port 0 makes the system pick a free port. The socket is closed at once so that
        // RadarServer can bind to that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // RadarServer is called by reflection because it lives in the default package, which this
        // package cannot import. Its main returns once the HTTP server is started, and the server
        // keeps running.
        Class.forName("RadarServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{server.getRoot().getPath(), String.valueOf(port)});
        // BoolintRadarApiHelper reads this property to build the list URL, so the app now asks the
        // local server.
        System.setProperty("radar.api.url", "http://localhost:" + port + "/");
        // Created in advance so a test can place a picture there before the activity starts.
        FILES.mkdirs();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void deleteFiles() throws Exception {
        // Deletes the whole data tree. Reverse order puts each file before its folder, since
        // File.delete does nothing on a folder that is not empty.
        Files.walk(new File("data").toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
    }

    static void writePng(File file, int width) throws Exception {
        // Writes a black image one pixel high; only its width is read back.
        ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Idles the main looper until the condition holds, for five seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep make the five seconds. Each round runs the tasks that
        // background work has posted to the main looper, such as the map-ready callback.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the map for a radar product that keeps two pictures, once they are shown. */
    static MapActivity startMap() throws InterruptedException {
        return startMap(MapActivity.MAP_VIEW_MAP);
    }

    static MapActivity startMap(int mapMode) throws InterruptedException {
        // imageQty 2 keeps the two newest of the three served pictures. The rest is the UK
        // product: centre 54.5, -3.5 and zoom 5.
        MainData.mMenuVo = MainData.uk("radar", mapMode, R.drawable.legend_radar, 2);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The loading view goes away when loading ends, whether it succeeded or not; the failure
        // tests rely on this.
        waitFor(() -> activity.llLoading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsTheNewestOfTheDownloadedPictures() throws Exception {
        // A 5 px file is already on disk under the 22:30 name, which shows whether the app
        // downloads that picture again.
        writePng(new File(FILES, NAMES[1]), 5);
        MapActivity activity = startMap();

        // 22:00 is not among the two newest pictures, so it is not downloaded.
        assertFalse(new File(FILES, NAMES[0]).exists());
        // The newest picture was downloaded at 3 px, while the file that was already there kept
        // its 5 px width, so present files are not fetched again.
        assertEquals(3, ImageIO.read(new File(FILES, NAMES[2])).getWidth());
        assertEquals(5, ImageIO.read(new File(FILES, NAMES[1])).getWidth());
        assertEquals(3, activity.groundOverlay.getBitmap().getWidth());
        // 0.3 comes from opacityProgress 7 on the 0..10 bar: 1 - 7/10.
        assertEquals(0.3f, activity.groundOverlay.getTransparency(), 1e-6);
        LatLngBounds bounds = activity.groundOverlay.getBounds();
        assertEquals(48.5, bounds.southwest.latitude, 0);
        assertEquals(-11.5, bounds.southwest.longitude, 0);
        assertEquals(61.5, bounds.northeast.latitude, 0);
        assertEquals(3.5, bounds.northeast.longitude, 0);
        // Read from the newest name, uk_20261217T2300.png.
        assertEquals("2026-12-17 23:00", activity.tvForecastTime.getText().toString());
        assertEquals(View.GONE, activity.llLoading.getVisibility());
        assertEquals(View.VISIBLE, activity.imagePlay.getVisibility());
        assertEquals(View.VISIBLE, activity.cvHead.getVisibility());
        // The camera starts at the product's centre and zoom, and MAP_VIEW_MAP gives the normal
        // map type.
        assertEquals(54.5, activity.mMap.getCameraPosition().target.latitude, 0);
        assertEquals(5f, activity.mMap.getCameraPosition().zoom, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.mMap.getMapType());
    }

    @Test
    public void failedNewestDownloadLeavesNoOverlayAndPlaySkipsIt() throws Exception {
        File newest = new File(server.getRoot(), "radar/" + NAMES[2]);
        // A folder with the newest name still appears in the list, because the server filters
        // entries by name only, but downloading it gets a 404.
        assertTrue(newest.delete() && newest.mkdir());
        MapActivity activity = startMap();
        // With the newest picture missing, no overlay is made, yet loading ends and play is still
        // offered.
        assertNull(activity.groundOverlay);
        assertEquals(View.VISIBLE, activity.imagePlay.getVisibility());
        activity.imagePlay.performClick();
        // Playback has to pass the failed picture and stop on its own, which clears isPlay.
        waitFor(() -> !activity.isPlay);
    }

    @Test
    public void failedListFetchEndsLoading() throws Exception {
        // The list request now goes to missing/radar/, which the server answers with a 404, so
        // reading the list throws.
        System.setProperty("radar.api.url", System.getProperty("radar.api.url") + "missing/");
        MapActivity activity = startMap();
        // startMap has already waited for loading to end, so the failed fetch does not leave the
        // loading view up.
        assertNull(activity.groundOverlay);
    }

    @Test
    public void playStepsThroughThePictures() throws Exception {
        MapActivity activity = startMap();
        // Playback shows the two kept pictures oldest first, 22:30 at 2 px and then 23:00 at 3 px,
        // and then stops.
        activity.imagePlay.performClick();
        waitFor(() -> activity.tvForecastTime.getText().toString().equals("2026-12-17 22:30"));
        assertEquals(2, activity.groundOverlay.getBitmap().getWidth());
        waitFor(() -> activity.tvForecastTime.getText().toString().equals("2026-12-17 23:00"));
        assertEquals(3, activity.groundOverlay.getBitmap().getWidth());
        waitFor(() -> !activity.isPlay);
    }

    @Test
    public void opacityBarSetsTheTransparency() throws Exception {
        MapActivity activity = startMap();
        // Progress 4 gives 1 - 4/10 = 0.6, and progress 10 gives 0, which is fully opaque.
        activity.sbOpacity.setProgress(4);
        assertEquals(0.6f, activity.groundOverlay.getTransparency(), 1e-6);
        activity.sbOpacity.setProgress(10);
        assertEquals(0f, activity.groundOverlay.getTransparency(), 1e-6);
    }

    @Test
    public void mapSwitchTogglesHybridAndNormal() throws Exception {
        // MAP_VIEW_SKY opens on the hybrid type, and each click on the menu item switches between
        // hybrid and normal.
        MapActivity activity = startMap(MapActivity.MAP_VIEW_SKY);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.mMap.getMapType());
        activity.llMenuMapViewMode.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.mMap.getMapType());
        activity.llMenuMapViewMode.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.mMap.getMapType());
    }

    @Test
    public void backPressClosesTheMap() throws Exception {
        MapActivity activity = startMap();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeBriefReadsRadarAndForecastNames() throws Exception {
        MapActivity activity = startMap();
        // A radar name gives its own time. A forecast name gives its base time plus its step,
        // where 003 reads as 3 hours later.
        assertEquals("2026-12-17 23:00", activity.getTimeBrief("uk_20261217T2300.png"));
        assertEquals("2026-12-17 21:00 3 hours later", activity.getTimeBrief("uk_wxfcs_20261217T2100_003.png"));
    }
}
