/*
 * Start screen with two buttons that open MapActivity. The Intent carries no extras, so each
 * button first puts its product in the static MainData.mMenuVo, which the map screen reads.
 */
package com.dranerel.weatheruk;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranerel.weatheruk.vo.MenuVo;

/**
 * Main screen. Each button opens the radar map for its product.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_radar).setOnClickListener(view -> openMap(MainData.RADAR));
        findViewById(R.id.btn_forecast).setOnClickListener(view -> openMap(MainData.FORECAST));
    }

    private void openMap(MenuVo menuVo) {
        // This must be set before startActivity, because the map screen that starts next reads
        // this shared static.
        MainData.mMenuVo = menuVo;
        startActivity(new Intent(this, MapActivity.class));
    }
}
