/*
 * Robolectric tests of the main screen: the first-start confirm dialog, the preset list that
 * SqlUtils stores as JSON, the merge of bundled presets when the version code rises, offline
 * saving, the double-Back exit and the intents that taps start. The helpers read label text from
 * the activity or from recycler rows and decode the stored JSON into preset names. Clicks are
 * followed by idling the main looper, so work the click posts has run before anything is asserted.
 */
package com.vincent.airstep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;
import com.vincent.airstep.ui.activity.ExpSettingActivity;
import com.vincent.airstep.ui.activity.MIDIINSettingActivity;
import com.vincent.airstep.ui.activity.PresetNameListActivity;
import com.vincent.airstep.ui.activity.SettingActivity;
import com.vincent.airstep.ui.activity.SwitchSettingActivity;
import com.vincent.airstep.utils.SqlUtils;
import com.vincent.airstep.utils.gson.GsonUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Root-view variant, used on recycler row item views. The two-argument text overloads are also
     * called from other test classes in this package.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so only positions
     * laid out on first display are passed here.
     */
    private static View row(MainActivity activity, int list, int position) {
        RecyclerView recycler = ((EasyRecyclerView) activity.findViewById(list)).getRecyclerView();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Decodes the JSON that SqlUtils.load returns into preset beans and keeps only their names in
     * stored order. Assertions on this list therefore check both the sort order and the count, and
     * an empty stored array gives an empty list.
     */
    private static List<String> storedNames() {
        List<AirStepBlueToothDataBeanWithName> list = GsonUtil.fromJson(SqlUtils.load(),
                new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {}.getType());
        List<String> names = new ArrayList<>();
        for (AirStepBlueToothDataBeanWithName item : list) {
            names.add(item.getPresetName());
        }
        return names;
    }

    /**
     * Idling the main looper makes handlers and dialogs posted by the click finish before the
     * caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstStartConfirmStoresSortedPresetsAndShowsSlotOne() throws Exception {
        MainActivity activity = AppHost.confirmedStart();
        assertEquals("Preset 1", text(activity, R.id.tv_presetName));
        // Adapter position 1 of the AirStep list is switch B, and position 2 of the lite list is
        // labelled LC.
        View b = row(activity, R.id.erv_airstep, 1);
        assertEquals("B", text(b, R.id.tv_switch));
        assertEquals("CC 2", text(b, R.id.tv_switchname));
        assertEquals("MIDI", text(b, R.id.tv_switchMsgType));
        assertEquals("1 Msg", text(b, R.id.tv_msgNum));
        View lc = row(activity, R.id.erv_liteairstep, 2);
        assertEquals("LC", text(lc, R.id.tv_switchname));
        assertEquals("NONE", text(lc, R.id.tv_switchMsgType));
        assertEquals("MIDI IN", text(activity, R.id.tv_midiinname));
        assertEquals("Thru to 1", text(activity, R.id.tv_midiinthruto));
        assertEquals("0 Msg", text(activity, R.id.tv_midiinmsgnum));
        assertEquals("Volume", text(activity, R.id.tv_exp1name));
        assertEquals("RTS", text(activity, R.id.tv_exp1type));
        assertEquals("Expression", text(activity, R.id.tv_exp2name));
        assertEquals("TRS", text(activity, R.id.tv_exp2type));
        assertEquals("1 Msg", text(activity, R.id.tv_exp2msgnum));
        // The stored order is the five numbered presets first, then Page Turner.
        assertEquals(List.of("Preset 1", "Preset 2", "Preset 3", "Preset 4", "Preset 5", "Page Turner"), storedNames());
    }

    @Test
    public void cancelLoadsNothingAndEachGatedTapAsksAgain() throws Exception {
        MainActivity activity = AppHost.<MainActivity>launch().get();
        // tv_left cancels the first-start dialog, so no preset is shown and nothing is stored.
        AppHost.tapDialog(activity, R.id.tv_left);
        assertEquals("", text(activity, R.id.tv_presetName));
        assertEquals(List.of(), storedNames());
        // With nothing loaded, the menu tap starts no activity and brings the ConfirmDialog back
        // instead.
        click(activity.findViewById(R.id.ib_menu));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog").isAdded());
    }

    @Test
    public void laterStartsLoadStoredListAndANewVersionMergesAssetPresetsByName() throws Exception {
        ActivityController<MainActivity> first = AppHost.launch();
        AppHost.tapDialog(first.get(), R.id.tv_right);
        AppHost.allowPermissions(first.get());
        first.destroy();
        String stored = SqlUtils.load();
        SqlUtils.write(stored.substring(0, stored.lastIndexOf(",{")) + "]");

        ActivityController<MainActivity> second = AppHost.launch();
        // Because a stored list already exists, this launch shows no confirm dialog.
        assertNull(second.get().getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
        assertEquals("Preset 1", text(second.get(), R.id.tv_presetName));
        assertEquals(5, storedNames().size());
        second.destroy();

        // Raising versionCode to 2 makes the next launch merge the bundled presets by name. Page
        // Turner comes back and no name is doubled, so six names remain.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        AppHost.launch();
        assertEquals(List.of("Preset 1", "Preset 2", "Preset 3", "Preset 4", "Preset 5", "Page Turner"), storedNames());
    }

    @Test
    public void offlineSaveRefusesEmptyAndSlotNamesAppendsNewAndOverwritesFreeNames() throws Exception {
        MainActivity activity = AppHost.confirmedStart();
        // A blank name is refused with a toast.
        AppHost.save(activity, " ");
        assertEquals("Please enter Name.", ShadowToast.getTextOfLatestToast());
        // Saving under the name of a numbered slot needs a device; offline it is refused and
        // Preset 1 stays shown.
        AppHost.save(activity, "Preset 2");
        assertEquals("Can't save, because no device is connected", ShadowToast.getTextOfLatestToast());
        assertEquals("Preset 1", text(activity, R.id.tv_presetName));

        // Page Turner is a free name, so saving overwrites entry 5 with the shown preset's bytes.
        // Since Preset 1 is shown, they equal entry 0's.
        AppHost.save(activity, "Page Turner");
        List<AirStepBlueToothDataBeanWithName> list = GsonUtil.fromJson(SqlUtils.load(),
                new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {}.getType());
        assertEquals(list.get(0).getByteList(), list.get(5).getByteList());
        assertEquals("Page Turner", text(activity, R.id.tv_presetName));

        // An unused name is appended and the edit mark hidden; after a relaunch the store holds 7
        // names (6 + 1).
        AppHost.save(activity, "My Preset");
        assertEquals("My Preset", text(activity, R.id.tv_presetName));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_editicon).getVisibility());
        AppHost.launch();
        assertTrue(storedNames().contains("My Preset"));
        assertEquals(7, storedNames().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity activity = AppHost.confirmedStart();
        // Event times are in milliseconds. At 10 000 the first Back shows the toast. 13 000 is 3
        // 000 ms later, more than two seconds, so it does not finish. 14 500 is only 1 500 ms
        // after that, so the activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 10_000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertEquals("Press again to exit the program", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 13_000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 14_500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the intent the click started, or null when none was started.
     */
    private static Intent tap(MainActivity activity, View view) {
        click(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapsOpenTheEditorsWithTheirExtras() throws Exception {
        MainActivity activity = AppHost.confirmedStart();
        // Both the menu button and the preset name open the preset list. EXP 1 and EXP 2 pass
        // settingType 0 and 1, and switch rows pass their label and adapter position.
        assertEquals(PresetNameListActivity.class.getName(), tap(activity, activity.findViewById(R.id.ib_menu)).getComponent().getClassName());
        assertEquals(PresetNameListActivity.class.getName(), tap(activity, activity.findViewById(R.id.tv_presetName)).getComponent().getClassName());
        assertEquals(MIDIINSettingActivity.class.getName(), tap(activity, activity.findViewById(R.id.ll_midiin)).getComponent().getClassName());
        Intent exp1 = tap(activity, activity.findViewById(R.id.ll_exp1));
        assertEquals(ExpSettingActivity.class.getName(), exp1.getComponent().getClassName());
        assertEquals(0, exp1.getIntExtra("settingType", -1));
        assertEquals(1, tap(activity, activity.findViewById(R.id.ll_exp2)).getIntExtra("settingType", -1));
        assertEquals(SettingActivity.class.getName(), tap(activity, activity.findViewById(R.id.setting)).getComponent().getClassName());
        Intent b = tap(activity, row(activity, R.id.erv_airstep, 1));
        assertEquals(SwitchSettingActivity.class.getName(), b.getComponent().getClassName());
        assertEquals("B", b.getStringExtra("switch"));
        assertEquals(1, b.getIntExtra("position", -1));
        Intent lc = tap(activity, row(activity, R.id.erv_liteairstep, 2));
        assertEquals("LC", lc.getStringExtra("switch"));
        assertEquals(2, lc.getIntExtra("position", -1));
    }
}
