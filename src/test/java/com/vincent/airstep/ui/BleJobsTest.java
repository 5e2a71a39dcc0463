/*
 * Drives MainActivity's Bluetooth features end to end under Robolectric. Each test calls start to
 * make a FootController pedal and reach the main screen through AppHost.confirmedStart. It then
 * taps views, posts RxManager events or has the pedal send status records, and checks the screen,
 * the saved preferences and the bytes written to the pedal's characteristics. The helpers share
 * the main and pedal fields, so start must run before any of them. idle moves the main looper's
 * clock for delayed posts, while AppHost.until waits in real time for work done on other threads.
 */
package com.vincent.airstep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.data.manager.RxManager;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.stub.FootController;
import com.vincent.airstep.ui.activity.PresetNameListActivity;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.ble.ByteUtils;
import com.vincent.airstep.utils.gson.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's Bluetooth jobs, with the foot controller played by its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {

    /**
     * Set by start and read by every helper.
     */
    private MainActivity main;
    private FootController pedal;

    @Test
    public void panelListsPedalsHidesOthersClosesAndForgets() throws Exception {
        start();
        // A second, bonded pedal and a non-AIRSTEP device are added so the list shows which
        // devices it keeps, in what order, and which it hides.
        new FootController("AIRSTEP Lite", "00:11:22:33:44:66", "1.0.2", 0x12).bond();
        BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(speaker).setName("Speaker");
        openPanel();
        pedal.advertise();
        FootController.advertise(speaker);
        assertEquals(R.mipmap.airsteplite, icon(row(0).findViewById(R.id.iv_airimg)));
        assertEquals(R.mipmap.airstep, icon(row(1).findViewById(R.id.iv_airimg)));
        // Names are compared by prefix only (7 characters for "AIRSTEP", 12 for "AIRSTEP Lite"),
        // so any text the row adds after the name does not matter.
        assertEquals("AIRSTEP", ((TextView) row(1).findViewById(R.id.tv_name)).getText().toString().substring(0, 7));
        // The Speaker still gets a row, but that row is hidden.
        assertEquals(View.GONE, row(2).getVisibility());
        main.findViewById(R.id.left_back).performClick();
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.ll_connectdevice).getVisibility());

        openPanel();
        pedal.advertise();
        // A long press asks to forget the AIRSTEP pedal, and the right button confirms, which
        // leaves only the Lite row.
        row(1).performLongClick();
        idle(0);
        AppHost.tapDialog(main, R.id.tv_right);
        assertEquals(1, deviceList().getAdapter().getItemCount());
        assertEquals("AIRSTEP Lite", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString().substring(0, 12));
        // The back key has to close the panel just as the left_back button does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.ll_connectdevice).getVisibility());
    }

    @Test
    public void tappingThePedalConnectsAndReadsSettingsThenStatus() throws Exception {
        start();
        // Set before connecting, so the first status record already carries it.
        pedal.airstepCharge = 1;
        connect();
        assertTrue(ShadowToast.showedToast("Bluetooth is already connected"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rabs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_connectdevice).getVisibility());
        // The 0x12 given to the pedal is stored as its eight-bit binary string "00010010", and the
        // firmware string is stored as given.
        assertEquals("00010010", prefs().getString("deviceVersion", null));
        assertEquals("1.0.2", prefs().getString("firmwareVersion", null));
        assertEquals(R.mipmap.charge020, icon(main.findViewById(R.id.iv_airstepcharge)));
        assertEquals(View.GONE, main.findViewById(R.id.tv_airstepcharge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_litecharge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_litecharge).getVisibility());
    }

    @Test
    public void tabsSendTheSlotAndASlotFromTheUnitIsNotSentBack() throws Exception {
        start();
        connect();
        main.findViewById(R.id.rb_tab2).performClick();
        idle(0);
        assertEquals("Preset 2", text(R.id.tv_presetName));
        assertEquals(2, pedal.slot);

        // The array object is kept so that assertSame below proves no new write followed the
        // pedal's own slot change, which would replace the GATT's latest written bytes.
        byte[] lastWrite = gatt().getLatestWrittenBytes();
        pedal.slot = 4;
        pedal.exp1Count = 0x40;
        // These come back in the bean as binary strings: 0x40 as "01000000" and 0x201 as
        // "1000000001".
        pedal.switchStatus = 0x201;
        pedal.notifyStatus();
        idle(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab4)).isChecked());
        assertEquals("Preset 4", text(R.id.tv_presetName));
        assertSame(lastWrite, gatt().getLatestWrittenBytes());
        AirStepMainBean bean = UserAuthManager.getInstance(main).getAirStepMainBean();
        assertEquals("01000000", bean.getExp1count());
        assertEquals("1000000001", bean.getSwitchStatu());
    }

    @Test
    public void savingWhileConnectedWritesThePresetToTheUnitAndGivesItTheSlot() throws Exception {
        start();
        connect();
        save("Preset 6");

        // "Preset 6" sorts right after slot 5's preset: slot 1 now holds it, and nothing is lost.
        AirStepBlueToothDataBeanWithName saved = main.blueToothDataBeanWithName.get(0);
        assertEquals("Preset 6", saved.getPresetName());
        assertEquals(0, UserAuthManager.getInstance(main).getLocalpreset_1());
        assertEquals("Preset 1", main.blueToothDataBeanWithName.get(6).getPresetName());
        assertEquals(7, main.blueToothDataBeanWithName.size());
        List<String> stored = new ArrayList<>();
        // Reads characteristics 1 to 0x11 (17 values) from the pedal. decode uses only the first
        // 13, which line up with the preset's byte list.
        for (int n = 1; n <= 0x11; n++) {
            stored.add(ByteUtils.byteArrayToHexString(pedal.value(FootController.characteristic(n))));
        }
        // The two decoded beans are compared as JSON, field by field, so the check does not depend
        // on the bean's equals.
        assertEquals(GsonUtil.toJson(decode(saved.getByteList(), saved.getNameList())), GsonUtil.toJson(decode(stored, saved.getNameList())));
        assertEquals(1, pedal.slot);

        // The shown preset's index followed the save, so picking the preset now at its old index
        // is written to the unit.
        ShadowToast.reset();
        main.findViewById(R.id.ib_menu).performClick();
        // Robolectric does not start the next activity itself, so PresetNameListActivity is built
        // from the intent that the menu tap recorded.
        PresetNameListActivity list = Robolectric.buildActivity(PresetNameListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView presets = ((EasyRecyclerView) list.findViewById(R.id.erv_presetname)).getRecyclerView();
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        presets.scrollToPosition(6);
        idle(0);
        presets.findViewHolderForAdapterPosition(6).itemView.performClick();
        AppHost.until(() -> ShadowToast.showedToast("Save Successful"));
        assertEquals("Preset 1", text(R.id.tv_presetName));
        // The first byte entry of the picked preset now sits in the unit's characteristic 1.
        assertEquals(main.blueToothDataBeanWithName.get(6).getByteList().get(0),
                ByteUtils.byteArrayToHexString(pedal.value(FootController.characteristic(1))));

        // The picked preset keeps the slot, so its save writes slot 1 to the unit, not slot 0.
        ShadowToast.reset();
        save("Preset 7");
        assertEquals(1, pedal.slot);
    }

    @Test
    public void settingDoneWritesTheEditedEntryOrThePickedPreset() throws Exception {
        start();
        connect();
        AirStepMainBean edited = UserAuthManager.getInstance(main).getAirStepMainBean();
        // The stored bean is edited in place, so posting "SettingDone" with 11 writes that entry.
        // The pedal's characteristic 0x0C then decodes to pedal type "01", which the screen shows
        // as "TRS".
        edited.getExpBeanList().get(0).setPedalType("01");
        new RxManager().post("SettingDone", 11);
        AppHost.until(() -> ShadowToast.showedToast("Save Successful"));
        assertEquals("01", AirStepByteUtil.SetExpBean(AirStepByteUtil.setStringAddSplit(
                ByteUtils.byteArrayToHexString(pedal.value(FootController.characteristic(0x0C)))), "").getPedalType());
        assertEquals("TRS", text(R.id.tv_exp1type));

        ShadowToast.reset();
        AirStepBlueToothDataBeanWithName picked = main.blueToothDataBeanWithName.get(5);
        // The picked preset's decoded bean goes into UserAuthManager and "indexposition" 5 selects
        // it. "SettingDone" with -2 then writes its byte list to characteristics 1 to 13.
        UserAuthManager.getInstance(main).setAirStepMainBean(decode(picked.getByteList(), picked.getNameList()));
        new RxManager().post("indexposition", 5);
        new RxManager().post("SettingDone", -2);
        AppHost.until(() -> ShadowToast.showedToast("Save Successful"));
        assertEquals("Page Turner", picked.getPresetName());
        for (int n = 1; n <= 13; n++) {
            assertEquals(picked.getByteList().get(n - 1), ByteUtils.byteArrayToHexString(pedal.value(FootController.characteristic(n))));
        }
    }

    @Test
    public void droppedOrRefusedConnectionResetsTheScreen() throws Exception {
        start();
        pedal.units = 3;
        connect();
        // Captured before the drop because gatt() returns the newest GATT, and the later attempt
        // opens another one.
        ShadowBluetoothGatt link = gatt();
        pedal.drop();
        idle(0);
        assertTrue(ShadowToast.showedToast("Bluetooth disconnected"));
        assertDisconnected();
        // A drop also resets the stored device version to "00000000".
        assertEquals("00000000", prefs().getString("deviceVersion", null));
        assertTrue(link.isClosed());

        ShadowToast.reset();
        // With refuse set, the next attempt fails. The new GATT must be closed, and the panel ends
        // with no devices listed.
        pedal.refuse = true;
        openPanel();
        pedal.advertise();
        row(0).performClick();
        idle(0);
        assertTrue(ShadowToast.showedToast("Connecting Fail"));
        assertDisconnected();
        assertTrue(gatt().isClosed());
        assertEquals(0, deviceList().getAdapter().getItemCount());
    }

    @Test
    public void retryingAConnectionClosesTheEarlierAttempt() throws Exception {
        start();
        BluetoothDevice silent = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99");
        shadowOf(silent).setName("AIRSTEP");
        // Each attempt to a device that never answers is abandoned by cancelling the latest
        // dialog, and the second attempt must close the first one's GATT.
        for (int attempt = 0; attempt < 2; attempt++) {
            openPanel();
            FootController.advertise(silent);
            row(0).performClick();
            idle(0);
            ShadowDialog.getLatestDialog().cancel();
        }
        assertTrue(shadowOf(shadowOf(silent).getBluetoothGatts().get(0)).isClosed());
        // connect reaches the pedal at a different address, so the silent device's second GATT is
        // closed only because another connection started.
        connect();
        assertTrue(shadowOf(shadowOf(silent).getBluetoothGatts().get(1)).isClosed());
    }

    @Test
    public void statusRecordsDriveChargeIconsAndLabels() throws Exception {
        start();
        connect();
        ImageView full = main.findViewById(R.id.iv_airstepcharge);
        ImageView lite = main.findViewById(R.id.iv_litecharge);
        // From the checks below: units 3 shows both icons, 2 only the Lite icon, 1 only the full
        // unit's icon, and 0 neither, each unit showing its text label instead of a hidden icon.
        report(3, 0, 3);
        assertEquals(R.mipmap.charge0, icon(full));
        // A charge of 0 on the full unit starts an animation on its icon, and the next record with
        // charge 2 clears it.
        assertNotNull(full.getAnimation());
        assertEquals(R.mipmap.charge0100, icon(lite));
        assertShown(true, true);
        report(2, 2, 1);
        assertNull(full.getAnimation());
        assertEquals(R.mipmap.charge020, icon(lite));
        assertShown(false, true);
        report(1, 2, 0);
        assertEquals(R.mipmap.charge060, icon(full));
        assertShown(true, false);
        report(0, 3, 3);
        assertShown(false, false);

        // A status record with slot 0 selects the first tab and its preset.
        pedal.slot = 0;
        report(1, 3, 0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab1)).isChecked());
        assertEquals("Preset 1", text(R.id.tv_presetName));
    }

    /**
     * A fresh pedal for every test, made before the app starts so it exists when the connect steps
     * run.
     */
    private void start() throws Exception {
        pedal = new FootController("AIRSTEP", "00:11:22:33:44:55", "1.0.2", 0x12);
        main = AppHost.confirmedStart();
    }

    /**
     * Waits in real time for the toast, because the save finishes on other threads and only then
     * posts its result.
     */
    private void save(String name) {
        AppHost.save(main, name);
        AppHost.until(() -> ShadowToast.showedToast("Save Successful"));
    }

    private void openPanel() {
        main.findViewById(R.id.tv_connectdevice).performClick();
        // 200 ms of looper time lets the panel's delayed steps run before its visibility is
        // checked.
        idle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_connectdevice).getVisibility());
    }

    private void connect() {
        AppHost.connect(main, pedal);
    }

    /**
     * Sets all three status fields, sends one record and runs what it posted, so the screen
     * reflects it before any assertion.
     */
    private void report(int units, int airstepCharge, int liteCharge) {
        pedal.units = units;
        pedal.airstepCharge = airstepCharge;
        pedal.liteCharge = liteCharge;
        pedal.notifyStatus();
        idle(0);
    }

    /**
     * Each unit shows exactly one of its icon and its text label; true means the icon.
     */
    private void assertShown(boolean full, boolean lite) {
        assertEquals(full ? View.VISIBLE : View.GONE, main.findViewById(R.id.iv_airstepcharge).getVisibility());
        assertEquals(full ? View.GONE : View.VISIBLE, main.findViewById(R.id.tv_airstepcharge).getVisibility());
        assertEquals(lite ? View.VISIBLE : View.GONE, main.findViewById(R.id.iv_litecharge).getVisibility());
        assertEquals(lite ? View.GONE : View.VISIBLE, main.findViewById(R.id.tv_litecharge).getVisibility());
    }

    private void assertDisconnected() {
        assertShown(false, false);
        assertEquals(View.GONE, main.findViewById(R.id.rabs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_rbs).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_connectdevice).getVisibility());
    }

    /**
     * Splits a preset's 13 byte entries and their names into groups of 5, 5, 1 and 2 in the order
     * SetAirStepBean takes them. Lists shorter than 13 throw IndexOutOfBoundsException.
     */
    private static AirStepMainBean decode(List<String> bytes, List<String> names) {
        return AirStepByteUtil.SetAirStepBean(bytes.subList(0, 5), names.subList(0, 5), bytes.subList(5, 10),
                names.subList(5, 10), bytes.get(10), names.get(10), bytes.subList(11, 13), names.subList(11, 13));
    }

    /**
     * The newest GATT opened to the pedal's device; it fails with an index error if none was
     * opened.
     */
    private ShadowBluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(pedal.device).getBluetoothGatts();
        return shadowOf(gatts.get(gatts.size() - 1));
    }

    private RecyclerView deviceList() {
        return ((EasyRecyclerView) main.findViewById(R.id.rv_device_list)).getRecyclerView();
    }

    /**
     * Runs 100 ms of looper time first so the adapter's latest rows are laid out. A position with
     * no laid-out row throws a NullPointerException.
     */
    private View row(int position) {
        idle(100);
        return deviceList().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Identifies the drawable by the resource id Robolectric recorded when creating it, and fails
     * if the view has no drawable.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * "user_auth" is the preferences file that deviceVersion and firmwareVersion are read from.
     */
    private SharedPreferences prefs() {
        return main.getSharedPreferences("user_auth", Context.MODE_PRIVATE);
    }

    /**
     * Moves the main looper's clock forward ms and runs what comes due. idle(0) runs only tasks
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

}
