/*
 * Splash screen that first asks the Play in-app update service whether an immediate update is
 * available. If one is, it starts the update flow, and it finishes the app's activities when that
 * flow cannot start or ends without RESULT_OK. Otherwise, and also when the check itself fails, a
 * thread waits one second and posts to the main-thread handler, which opens MainActivity and
 * finishes the splash. onResume asks again so that an update already in progress is reopened.
 */
package com.dranerel.weatheruk;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class SplashActivity extends AppCompatActivity {
    // Creating MY_REQUEST_CODE
    private final int MY_REQUEST_CODE = 100;

    // AppUpdateManager for in-app updates
    private AppUpdateManager mAppUpdateManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // The animation runs until the splash finishes.
        ImageView ivLoading = findViewById(R.id.iv_loading);
        ivLoading.setBackgroundResource(R.drawable.ani_loading);
        AnimationDrawable loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
        loadingAnimation.start();


        // Creating an AppUpdateManager instance
        mAppUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Task that checks for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

        // Checking AppUpdateInfo becoming available
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {

            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only an available update that allows the immediate type starts the flow. Any
                // other result, including an update that allows only the flexible type, goes on to
                // the main screen.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Begin IMMEDIATE update flow.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                SplashActivity.this,
                                // Include a request code to later monitor this update request.
                                MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {

                        // Displaying an appropriate log toast message for users
                        Log.e("ttt", "AppUpdateManager Error", e);
                        e.printStackTrace();
                        // The update could not start, so the app closes as for a failed update.
                        finishAffinity();
                    }
                } else {
                    openMainAfterDelay();
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed update check does not block the app; it continues as if no update were
                // available.
                openMainAfterDelay();
            }
        });


    }

    /**
     * Posts 1 after a one-second pause. It posts -1 only if the sleep or the posting throws, for
     * example when the thread is interrupted.
     */
    public void openMainAfterDelay() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);

                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    Message message = handler.obtainMessage();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 opens MainActivity and finishes the splash, so back does not return to it.
            // Any other message shows the msg_err_internet text and closes the splash.
            if (msg.what == 1) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), R.string.msg_err_internet, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {

                // log message for debugging
                Log.d(
                        "ttt", "Update flow failed! " + "Result code: " + resultCode);
                // If the update is cancelled or fails, the app is closed.
                Toast.makeText(
                        getApplicationContext(), "user cancel for update", Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the update screen, so an immediate
        // update still in progress is started again with the same request code.
        mAppUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            // If an in-app update is already running, resume the update.
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                try {
                                    mAppUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            // The current activity making the update request.
                                            SplashActivity.this,
                                            // Include a request code to later monitor this update request.
                                            MY_REQUEST_CODE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }


}
