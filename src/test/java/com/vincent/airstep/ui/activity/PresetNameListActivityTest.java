/*
 * Robolectric tests of the preset list, opened from the main screen by the menu button or the
 * preset name. The tests check row labels, picking a preset, and that deleting a numbered "Local
 * Preset" is refused while free presets are removed and stay removed after a restart. The last
 * test picks a preset on a connected Bluetooth device and waits for the save toast. row scrolls to
 * a position before reading it, because rows past the first screen are not bound.
 */
package com.vincent.airstep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.ui.MainActivity;
import com.vincent.airstep.utils.SqlUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresetNameListActivityTest {

    /**
     * Idling after the click and again after setup lets the main screen start the list and the
     * list bind its rows.
     */
    private static PresetNameListActivity open(MainActivity main, int view) {
        main.findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
        PresetNameListActivity list = Robolectric.buildActivity(PresetNameListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static RecyclerView rows(PresetNameListActivity list) {
        return ((EasyRecyclerView) list.findViewById(R.id.erv_presetname)).getRecyclerView();
    }

    /** Name and slot label of a row, e.g. "Preset 2|Local Preset 2". */
    private static String row(PresetNameListActivity list, int position) {
        // Scrolling binds the row first; position 5 can be off screen otherwise.
        rows(list).scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View item = rows(list).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_presetName)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_localpreset)).getText();
    }

    /**
     * The long click opens the delete confirm dialog, and tv_right confirms it.
     */
    private static void deleteRow(PresetNameListActivity list, int position) {
        row(list, position);
        rows(list).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        AppHost.tapDialog(list, R.id.tv_right);
    }

    @Test
    public void pickShowsPresetWithEditMark() throws Exception {
        MainActivity main = AppHost.confirmedStart();
        PresetNameListActivity list = open(main, R.id.ib_menu);
        // Numbered presets carry a "Local Preset n" label; Page Turner has an empty one.
        assertEquals(6, rows(list).getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals("Preset " + (i + 1) + "|Local Preset " + (i + 1), row(list, i));
        }
        assertEquals("Page Turner|", row(list, 5));

        // Picking a free preset finishes the list and shows it on the main screen with the edit
        // mark.
        rows(list).findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        assertEquals("Page Turner", ((TextView) main.findViewById(R.id.tv_presetName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_editicon).getVisibility());
    }

    @Test
    public void deleteRemovesFreePresetOnlyAndLastsAfterRestart() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity main = controller.get();
        AppHost.tapDialog(main, R.id.tv_right);
        AppHost.allowPermissions(main);
        PresetNameListActivity list = open(main, R.id.tv_presetName);

        // Position 2 is a numbered slot, so the delete is refused and the count stays 6. Deleting
        // Page Turner at 5 drops it from the store too.
        deleteRow(list, 2);
        assertEquals("Can't delete a local preset", ShadowToast.getTextOfLatestToast());
        assertEquals(6, rows(list).getAdapter().getItemCount());

        deleteRow(list, 5);
        assertEquals(5, rows(list).getAdapter().getItemCount());
        assertTrue(SqlUtils.load().contains("Preset 3"));
        assertFalse(SqlUtils.load().contains("Page Turner"));

        list.findViewById(R.id.left_back).performClick();
        assertTrue(list.isFinishing());
        // The first main screen is destroyed before a fresh launch reads the store again.
        controller.pause().stop().destroy();
        list = open(AppHost.<MainActivity>launch().get(), R.id.ib_menu);
        assertEquals(5, rows(list).getAdapter().getItemCount());
        assertEquals("Preset 5|Local Preset 5", row(list, 4));
    }

    /** Shown (picked offline) Page Turner is deleted; Zed takes its index and, picked, is sent. */
    @Test
    public void pickAfterDeletingShownPresetIsWrittenToDevice() throws Exception {
        MainActivity main = AppHost.confirmedStart();
        // Zed is appended offline after Page Turner, at index 6.
        AppHost.save(main, "Zed");
        PresetNameListActivity list = open(main, R.id.ib_menu);
        assertEquals("Page Turner|", row(list, 5));
        rows(list).findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper();

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("AIRSTEP");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        main.findViewById(R.id.tv_connectdevice).performClick();
        // Runs main-looper tasks due within 300 ms so the bonded device is listed before its row
        // is tapped.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView devices = ((EasyRecyclerView) main.findViewById(R.id.rv_device_list)).getRecyclerView();
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
        // Reports a connection on the first GATT the tap opened, so the main screen treats the
        // pedal as connected.
        shadowOf(shadowOf(remote).getBluetoothGatts().get(0)).notifyConnection(device.getAddress());
        ShadowLooper.idleMainLooper();

        list = open(main, R.id.ib_menu);
        // Deleting Page Turner shifts Zed from index 6 to 5.
        deleteRow(list, 5);
        assertEquals("Zed|", row(list, 5));
        rows(list).findViewHolderForAdapterPosition(5).itemView.performClick();
        // Polls at most 50 times at 100 ms, about 5 s, sleeping in real time and idling the looper
        // each round until the save toast appears.
        for (int i = 0; i < 50 && !"Save Successful".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Save Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Zed", ((TextView) main.findViewById(R.id.tv_presetName)).getText().toString());
    }
}
