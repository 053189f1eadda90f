/*
 * Clicks both main-screen buttons in turn. For each, it checks the apiOption left in
 * MainData.mMenuVo and that MapActivity was started.
 */
package com.dranerel.weatheruk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensTheMapWithItsProduct() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_radar, R.id.btn_forecast};
        String[] apiOptions = {"radar", "wxfcs"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(apiOptions[i], MainData.mMenuVo.apiOption);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop
            // checks only the start that its own click made.
            assertEquals(MapActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
