/*
 * Shows a map with a picture overlay that can be played as an animation. Once the map is ready, a
 * background thread fetches the picture list from BoolintRadarApiHelper, keeps the last imageQty
 * entries and starts one download thread per entry. Each download thread reports to the
 * main-thread handler, which counts mThreadCount down. When the count reaches zero, the handler
 * places the last picture as a ground overlay inside the menu's lat/lng bounds and hides the
 * loading view. The play button starts a thread that posts one frame index at a time to the same
 * handler, which swaps the overlay image and the time label.
 */
package com.dranerel.weatheruk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.dranerel.weatheruk.helper.ADHelper;
import com.dranerel.weatheruk.helper.BoolintRadarApiHelper;
import com.dranerel.weatheruk.vo.SatPicVo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as the camera idle listener in onMapReady, but its onCameraIdle does nothing.
 */
public class MapActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    GoogleMap mMap; //googleMap 객체
    SeekBar sbOpacity;
    ImageView ivLoading;
    LinearLayout llLoading, llMenuMapViewMode;
    ImageView imagePlay, imageMapViewMode;
    CardView cvHead;
    /**
     * Null until the handler's finish block adds the overlay; the seek bar and the frame drawing
     * both check it before use.
     */
    GroundOverlay groundOverlay = null;
    /**
     * Frame to draw next. The play thread writes it just before posting message 2, and the handler
     * reads it on the main thread.
     */
    private int picIndex = 0;
    /**
     * Set on the main thread by the play button, and cleared either by a second press or by the
     * run's own thread when it reaches the end.
     */
    boolean isPlay;
    /** Counts the play presses that start a run, so a run that a later press replaced ends. */
    int playRun = 0;
    /**
     * Taken from the stored menu mode in onCreate and flipped by the map/satellite toggle in
     * onMapReady.
     */
    public int mapViewMode = MAP_VIEW_MAP;
    /**
     * Downloads still pending in the current batch. -1 means no batch is counting, so the finish
     * block in the handler runs only when a message finds it exactly at 0.
     */
    public int mThreadCount = -1;
    static final int MAP_VIEW_MAP = 1;
    static final int MAP_VIEW_SKY = 2;

    /**
     * Filled in fetched order by the list thread before the per-picture download threads start.
     */
    public ArrayList<SatPicVo> mPicList;
    TextView tvForecastTime;
    /**
     * Last decoded frame, shared by the frame branch and the finish branch of the handler.
     */
    Bitmap bitmap;
    /**
     * Milliseconds the play thread sleeps before each frame, read from the menu settings.
     */
    long delayTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map); //map이 있는 fragment연결 화면
        isPlay = false;

        ADHelper.settingAdmob(this);
        ADHelper.loadAdmobInterstitialAd(this);

        //map관련 find
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
        // onMapReady runs later with the map, and everything that touches mMap starts from there,
        // including the picture download.
        mapFragment.getMapAsync(this);


        //Layout
        llLoading = findViewById(R.id.ll_loading);
        cvHead = findViewById(R.id.cv_head);
        tvForecastTime = findViewById(R.id.tv_forecast_time);
        mPicList = new ArrayList<>();
        ImageView iv = findViewById(R.id.image_legend);
        // A legend value of 0 means none is set, so the layout's own image stays.
        if (MainData.mMenuVo.mapLegend != 0) {
            iv.setImageResource(MainData.mMenuVo.mapLegend);
        }
        sbOpacity = findViewById(R.id.sb_opacity);
        delayTime = MainData.mMenuVo.delayTime;
        mapViewMode = MainData.mMenuVo.mapMode;
        // The listener is attached only below and the overlay does not exist yet, so this progress
        // does not reach the overlay. The overlay starts at the 0.3 transparency set in the finish
        // block until the bar is moved.
        sbOpacity.setProgress(MainData.mMenuVo.opacityProgress);


        //setting button
        imagePlay = findViewById(R.id.imagePlay);
        imagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A press while playing only clears isPlay. A thread that is sleeping still posts
                // its pending frame, then sees the flag at its next loop check and stops, so one
                // more frame can appear after the press.
                if (isPlay) {
                    isPlay = false;
                    imagePlay.setImageResource(R.drawable.playon96);
                } else {
                    imagePlay.setImageResource(R.drawable.playoff96);
                    if (mPicList.size() > 0) {
                        isPlay = true;
                        // The run number is captured so that an older thread still sleeping sees a
                        // newer playRun and exits, rather than playing alongside the new run.
                        int run = ++playRun;
                        new Thread() {
                            @Override
                            public void run() {
                                int i = 0;
                                // The loop stops at the end of the list, when a second press
                                // clears isPlay or when a later press starts another run. The sleep
                                // comes before each post, so even frame 0 appears one delayTime
                                // after the press.
                                while (i < mPicList.size() && isPlay && run == playRun) {
                                    try {
                                        Thread.sleep(delayTime);
                                        picIndex = i;
                                        // Only the index crosses threads; the handler reads
                                        // picIndex when it processes message 2.
                                        handler.sendEmptyMessage(2);
                                    } catch (Exception e) {

                                    }
                                    i++;
                                }
                                // Cleared so the next press starts a fresh run from frame 0, unless
                                // a later press already started one.
                                if (run == playRun) {
                                    isPlay = false;
                                }
                            }
                        }.start();
                    }
                }
            }
        });

        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("ttt", "onProgressChanged: int" + seekBar.getProgress());
                if (seekBar != null && groundOverlay != null) {
                    // Progress maps to transparency as 1 - progress/10: progress 7 gives 0.3, 10
                    // gives 0 (opaque) and 0 gives 1 (invisible).
                    groundOverlay.setTransparency(1.0f - seekBar.getProgress() / 10.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because the view-mode toggle and the handler's finish block both use mMap.
        mMap = googleMap;

        mMap.setOnCameraIdleListener(this);


        // Rotation and tilt are off, so the map stays north-up to match the overlay's bearing of
        // 0.
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);

        imageMapViewMode = findViewById(R.id.image_map_view_mode);
        llMenuMapViewMode = findViewById(R.id.ll_menu_map_view_mode);
        llMenuMapViewMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips between the normal and the hybrid map, and the icon is set to
                // show the mode the next press will switch to.
                if (mapViewMode == MAP_VIEW_MAP) {
                    mapViewMode = MAP_VIEW_SKY;
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    imageMapViewMode.setImageResource(R.drawable.menu_map_view_map);
                } else {
                    mapViewMode = MAP_VIEW_MAP;
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    imageMapViewMode.setImageResource(R.drawable.menu_map_view_sky);
                }
            }
        });


        double lat = MainData.mMenuVo.latCenter;
        double lng = MainData.mMenuVo.lngCenter;
        float zoom = MainData.mMenuVo.zoom;

        LatLng latLng = new LatLng(lat, lng);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        // The camera is placed with the stored centre and zoom first, then zoom is limited to the
        // range 1.5 to 15.
        mMap.setMaxZoomPreference(15.0f);
        mMap.setMinZoomPreference(1.5f);

        ivLoading = findViewById(R.id.iv_loading);
        // The animation runs inside llLoading, which the finish block hides.
        ivLoading.setBackgroundResource(R.drawable.ani_loading_sat);
        AnimationDrawable loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
        loadingAnimation.start();

        // Only MAP_VIEW_MAP means the plain map. Any other stored mode shows the hybrid view.
        if (mapViewMode == MAP_VIEW_MAP) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            imageMapViewMode.setImageResource(R.drawable.menu_map_view_sky);
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            imageMapViewMode.setImageResource(R.drawable.menu_map_view_map);
        }


        // Started last so that mMap is already set when the finish block adds the overlay to it.
        getRadarPictureList();
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onBackPressed() {
        // nextInt(10) gives 0 to 9 and two of those values pass, so about one back press in five
        // tries to show the interstitial.
        int ran = new Random().nextInt(10);
        if (ran == 1 || ran == 9) {
            ADHelper.displayInterstitial(MapActivity.this);
        }
        super.onBackPressed();
    }

    /**
     * Created on the main thread, so all view and overlay changes go through here. 1 means a
     * download finished and -1 means one failed. Both decrement the counter so a failure cannot
     * stall the batch. 2 means draw frame picIndex. 0 ends a batch that has nothing to download.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//image download
                mThreadCount--;

            } else if (msg.what == 2) {
                // Frame 0 marks the start of a pass and the last index marks its end, so the
                // button icon follows the pass even when that frame's image is skipped.
                if (picIndex == 0) {
                    imagePlay.setImageResource(R.drawable.playoff96);
                }

                // Each frame is decoded again from its saved file rather than kept in memory.
                bitmap = openBitmap(mPicList.get(picIndex).getPicname_storage());
                // A missing or undecodable file, or a map left without an overlay, skips this frame
                // and keeps the previous image and time label.
                if (bitmap != null && groundOverlay != null) {
                    groundOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bitmap));
                    tvForecastTime.setText(getTimeBrief(mPicList.get(picIndex).getPicname_storage()));
                }

                if (picIndex == mPicList.size() - 1) {
                    imagePlay.setImageResource(R.drawable.playon96);
                }

            } else if (msg.what == -1) {//error
                mThreadCount--;
            }

            // Checked after every message, so the finish block runs on whichever message brings
            // the count to 0: the last download, the last failure, or message 0 for an empty
            // batch.
            if (mThreadCount == 0) {//finish
                mThreadCount = -1;
                imagePlay.setVisibility(View.VISIBLE);
                cvHead.setVisibility(View.VISIBLE);
                // The overlay is stretched over the rectangle between the menu's minimum and
                // maximum latitude and longitude.
                LatLngBounds latLngBounds = new LatLngBounds(
                        new LatLng(MainData.mMenuVo.latMin, MainData.mMenuVo.lngMin),
                        new LatLng(MainData.mMenuVo.latMax, MainData.mMenuVo.lngMax)
                );
                if (mPicList.size() > 0) {
                    int i = mPicList.size() - 1;
                    bitmap = openBitmap(mPicList.get(i).getPicname_storage());
                    // A newest picture that is missing or undecodable leaves the map without an
                    // overlay.
                    if (bitmap != null) {
                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .transparency(0.3f)
                                .positionFromBounds(latLngBounds);

                        // Anchored at the centre with no rotation.
                        groundOverlayOptions.anchor(0.5f, 0.5f);
                        groundOverlayOptions.bearing(0);

                        groundOverlay = mMap.addGroundOverlay(groundOverlayOptions);
                        groundOverlay.setClickable(false);
                        tvForecastTime.setText(getTimeBrief(mPicList.get(i).getPicname_storage()));
                    }
                }
                // Hidden even when no overlay could be placed, so a failed or empty batch still
                // ends the loading screen.
                llLoading.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Fetches the list off the main thread, then starts one download thread per kept picture. Each
     * thread sends one message, 1 on success or -1 on an exception, so the handler's count reaches
     * 0 once all of them have reported.
     */
    private void getRadarPictureList() {
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<SatPicVo> list = BoolintRadarApiHelper.getUKPictureList(MainData.mMenuVo.apiOption);
                    for (int i = 0; i < list.size(); i++) {
                        // Keeps only the last imageQty entries. With 10 entries and imageQty 4,
                        // the test i >= 6 keeps indices 6 to 9. An imageQty at or above the list
                        // size keeps all entries, and 0 keeps none.
                        if (i >= list.size() - MainData.mMenuVo.imageQty) {
                            mPicList.add(list.get(i));
                        }
                    }

                    // The count is set before any download thread starts, so no success or failure
                    // message can arrive ahead of it.
                    mThreadCount = mPicList.size();
                    if (mThreadCount == 0) {
                        // With nothing to download no thread will report, so message 0 runs the
                        // finish block directly.
                        handler.sendEmptyMessage(0);
                    }
                    for (int i = 0; i < mPicList.size(); i++) {

                        // A per-iteration copy, since the anonymous thread can only capture an
                        // effectively final variable.
                        int index = i;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // A picture already saved on disk returns early from
                                    // saveBitmap and still reports 1, so cached pictures count as
                                    // finished downloads.
                                    saveBitmap(mPicList.get(index).getPicname(), mPicList.get(index).getPicname_storage());
                                    Message message = handler.obtainMessage();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    Message message = handler.obtainMessage();
                                    message.what = -1;
                                    handler.sendMessage(message);
                                }
                            }
                        }.start();
                    }

                } catch (Exception e) {
                    // A failed list fetch ends the loading with no pictures.
                    mThreadCount = 0;
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Downloads the URL in path into the app's files directory under fileName, and skips the
     * network when that file already exists. It returns false only in that skip case.
     */
    private boolean saveBitmap(String path, String fileName) {

        URL imgUrl;
        int read;
        try {
            String savePath = "data/data/com.dranerel.weatheruk/files/" + fileName;
            File f = new File(savePath);
            if (f.exists()) {
                return false;
            } else {
                imgUrl = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
                // The content length only sizes the read buffer, which bounds each read chunk. An
                // unknown length (-1) falls back to a 20000-byte buffer, and the loop below still
                // reads until the stream ends.
                int len = conn.getContentLength();
                byte[] tmpByte;
                if (len < 0) {
                    len = 20000;
                }
                tmpByte = new byte[len];

                InputStream is = conn.getInputStream();
                // Written under a .part name and renamed once complete, so a broken download is
                // fetched again next time.
                f = new File(savePath + ".part");
                FileOutputStream fos = new FileOutputStream(f);
                //저장이 완료될될때까지 while에 머무를것임.
                while (true) {
                    //byte단위로 읽어와서
                    read = is.read(tmpByte);
                    //다읽어왔으면 while문 탈출
                    if (read <= 0) {
                        break;
                    } else {// 아직 다안읽어왔으면 파일출력스트림에 읽은 만큼 write
                        fos.write(tmpByte, 0, read);
                    }
                }

                is.close();
                fos.close();
                f.renameTo(new File(savePath));
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Returns null when the file is missing or cannot be decoded, which the handler treats as a
     * frame to skip.
     */
    private Bitmap openBitmap(String fileName) {
        Bitmap bitmap = null;
        try {
            String savePath = "data/data/com.dranerel.weatheruk/files/" + fileName;
            bitmap = BitmapFactory.decodeFile(savePath);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * Builds a label from the last underscore-separated token of the name, read as eight date
     * digits, one separator character, then four time digits. For example, x_11223344T5566.png
     * gives 1122-33-44 55:66.
     */
    String getTimeBrief(String fileName) {
        fileName = fileName.replace(".png", "");

        String forecastHour = "";
        String[] temp = fileName.split("_");
        // Names containing wxfcs take the date from the second-last token and a forecast hour from
        // the last one. For example, wxfcs_11223344T5566_012.png gives 1122-33-44 55:66 12 hours
        // later.
        if (fileName.contains("wxfcs")) {
            fileName = temp[temp.length - 2];
            forecastHour = temp[temp.length - 1];
        } else {
            fileName = temp[temp.length - 1];
        }

        // A date token shorter than 13 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String year = fileName.substring(0, 4);
        String month = fileName.substring(4, 6);
        String day = fileName.substring(6, 8);
        String hour = fileName.substring(9, 11);
        String minute = fileName.substring(11, 13);

        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        sb.append(day);
        sb.append(" ");
        sb.append(hour);
        sb.append(":");
        sb.append(minute);

        if (forecastHour.length() > 0) {
            // parseInt drops leading zeros, so 012 is shown as 12.
            int hours = Integer.parseInt(forecastHour);
            sb.append(" ");
            sb.append(hours);
            sb.append(" hours later");
        }
        Log.d("ttt", sb.toString());
        return sb.toString();
    }
}
