package com.vincent.airstep.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartConfirmLoadsSlotOne() throws Exception {
        MainActivity activity = AppHost.<MainActivity>launch().get();
        AppHost.tapDialog(activity, R.id.tv_right);
        AppHost.allowPermissions(activity);
        assertEquals("Preset 1", ((TextView) activity.findViewById(R.id.tv_presetName)).getText().toString());
    }
}
