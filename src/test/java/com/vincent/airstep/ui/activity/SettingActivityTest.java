/*
 * Opens the settings screen by clicking the main screen's setting button and building that
 * activity from the intent the click started, then reads its version labels. With no device, the
 * labels show the app version and default firmware and device values, and the back button finishes
 * the screen. With a stub pedal connected, they show the firmware string and device version that
 * the pedal reported.
 */
package com.vincent.airstep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.stub.FootController;
import com.vincent.airstep.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsVersionsWithoutDevice() throws Exception {
        MainActivity main = AppHost.<MainActivity>launch().get();
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_appversion)).getText().toString());
        assertEquals("0.0.0", ((TextView) setting.findViewById(R.id.tv_firmwareversion)).getText().toString());
        assertEquals("0", ((TextView) setting.findViewById(R.id.tv_deviceversion)).getText().toString());
        // The main looper is idled before and after the back click so that the finish request has
        // been handled when isFinishing is checked.
        ShadowLooper.idleMainLooper();
        setting.findViewById(R.id.left_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void showsTheVersionsTheConnectedPedalReported() throws Exception {
        // The last argument is the device version the pedal reports; 0x12 is 1 × 16 + 2 = 18 in
        // decimal, which is what tv_deviceversion shows.
        FootController pedal = new FootController("AIRSTEP", "00:11:22:33:44:55", "1.0.2", 0x12);
        MainActivity main = AppHost.confirmedStart();
        AppHost.connect(main, pedal);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1.0.2", ((TextView) setting.findViewById(R.id.tv_firmwareversion)).getText().toString());
        assertEquals("18", ((TextView) setting.findViewById(R.id.tv_deviceversion)).getText().toString());
    }
}
