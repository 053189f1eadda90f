/*
 * Robolectric tests of the splash screen's update check. With no fake manager, the splash finishes
 * and starts MainActivity. With a shadow that hands out Play Core's FakeAppUpdateManager offering
 * an update, the splash shows the immediate update flow, starts no other screen, and closes after
 * a cancel.
 */
package com.dranerel.weatheruk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** Hands the activity Play Core's own fake update manager. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static so that the static create below can return it; a test sets it before building the
         * activity.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            // Hands back the same fake the test holds, so the test can inspect the flow that the
            // activity starts.
            return fake;
        }
    }

    @Test
    public void opensTheMainScreenAfterAFailedUpdateCheck() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper until the splash finishes, for five seconds at most.
        MapActivityTest.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the captured intent checks that the next screen starts from
        // it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * instrumentedPackages makes Robolectric instrument Play Core's appupdate classes, which it
     * does not do by default, so the shadow can apply to them.
     */
    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void immediateUpdateStartsAndACancelClosesTheApp() throws Exception {
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Reports an update with available version code 2.
        fake.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.fake = fake;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MapActivityTest.waitFor(fake::isImmediateFlowVisible);
        // Lets delayed work run for 1.5 s and then runs what the looper has queued. The null check
        // below then shows that no screen was started while the flow was up.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Delivers RESULT_CANCELED for request code 100 straight to the activity, as if the user
        // had left the update flow.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("user cancel for update", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
