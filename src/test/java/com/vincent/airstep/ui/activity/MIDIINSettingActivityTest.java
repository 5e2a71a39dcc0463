/*
 * Robolectric tests of the MIDI IN editor, opened from the MIDI IN row of a main screen started
 * before each test. The tests tap a row's message label to enable it, fill its fields through
 * dialog pickers and save. They then check the main-screen labels and the bits stored in entry 10
 * of the re-encoded bean. Also covered: leaving by back or by the exitActivity event keeps the
 * saved object unchanged, and typed SysEx text spills into a continuation row. choose finds dialog
 * items by their text, pick also checks the row shows the choice, and fields joins the nine
 * message fields in stored order.
 */
package com.vincent.airstep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.data.manager.RxManager;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.MainActivity;
import com.vincent.airstep.utils.AirStepByteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MIDIINSettingActivityTest {

    /**
     * Field string every unused row decodes to, in the order fields() joins them: trigger type,
     * channel, two data bytes, then message type, output and three data bytes.
     */
    private static final String FREE = "0000 1111 11111111 11111111 0000 1111 11111111 11111111 11111111";
    private MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppHost.confirmedStart();
    }

    @Test
    public void savedMappingsReachTheMainScreenAndEntry10() {
        MIDIINSettingActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_midiinname)).setText("Keys In");
        activity.findViewById(R.id.tv_thruto).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing BLE shows "1/BLE" and is stored as thru code "0101".
        choose("BLE");
        assertEquals("1/BLE", text(activity.findViewById(R.id.tv_thruto)));
        tap(activity, 0, R.id.tv_messagemodel);
        // Row 0 traces: trigger channel "1" becomes 0000 and CC 20 becomes 00010100. Program
        // Change on channel 2 becomes status 11000001 (0xC0 + 1), and program 5 becomes 00000101.
        pick(activity, 0, R.id.tv_triggermidichannel, "1");
        pick(activity, 0, R.id.tv_triggerccnumber, "20");
        pick(activity, 0, R.id.tv_messagetypemsg1, "MIDI");
        pick(activity, 0, R.id.tv_miditypemsg1, "Program Change");
        pick(activity, 0, R.id.tv_midichannelprogramchangemsg1, "2");
        pick(activity, 0, R.id.tv_midiprogramchangepcnumbermsg1, "5");
        tap(activity, 1, R.id.tv_messagemodel);
        // Row 1 stores trigger type 0010 with PC number 3 as 00000011. Next Preset becomes device
        // message 1010 with data 00000001.
        pick(activity, 1, R.id.tv_triggertype, "Program Change");
        pick(activity, 1, R.id.tv_triggerpcnumber, "3");
        pick(activity, 1, R.id.tv_messagetypemsg1, "Device");
        pick(activity, 1, R.id.tv_devicepresetactionmsg1, "Next Preset");
        save(activity);

        // The main screen takes the new name, the thru target and the count of used rows, here
        // two.
        assertEquals("Keys In", text(main.findViewById(R.id.tv_midiinname)));
        assertEquals("Thru to 1/BLE", text(main.findViewById(R.id.tv_midiinthruto)));
        assertEquals("2 Msg", text(main.findViewById(R.id.tv_midiinmsgnum)));
        AirStepMainBean.MidiInBean sent = entry10();
        assertEquals("0101", sent.getThruTo());
        List<AirStepMainBean.MessageBean> rows = sent.getMidiinmsgList();
        assertEquals("0001 0000 00010100 11111111 0010 1111 11000001 00000101 11111111", fields(rows.get(0)));
        assertEquals("0010 0000 00000011 11111111 1010 1111 00000001 11111111 11111111", fields(rows.get(1)));
        assertEquals(FREE, fields(rows.get(2)));
    }

    @Test
    public void backUnchangedSaveAndExitLeaveThePresetAsItWas() {
        // The bean is read once, so assertSame below shows whether saving replaced its MidiInBean
        // object.
        AirStepMainBean bean = UserAuthManager.getInstance(main).getAirStepMainBean();
        MIDIINSettingActivity activity = open();
        tap(activity, 0, R.id.tv_messagemodel);
        // A first save with one message gives a known state; its bits are kept to compare after
        // the edits that back throws away.
        save(activity);
        AirStepMainBean.MidiInBean before = bean.getMidiInBean();
        String bits = AirStepByteUtil.bytetostrMIDI(before);
        activity = open();
        ((TextView) activity.findViewById(R.id.et_midiinname)).setText("Other");
        pick(activity, 0, R.id.tv_triggertype, "Program Change");
        tap(activity, 1, R.id.tv_messagemodel);
        activity.findViewById(R.id.left_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Back after editing neither replaces the MidiInBean nor changes its bits, its name or the
        // main-screen count.
        assertSame(before, bean.getMidiInBean());
        assertEquals(bits, AirStepByteUtil.bytetostrMIDI(before));
        assertEquals("MIDI IN", before.getMidiName());
        assertEquals("1 Msg", text(main.findViewById(R.id.tv_midiinmsgnum)));

        // Saving without any change also keeps the same object.
        save(open());
        assertSame(before, bean.getMidiInBean());
        activity = open();
        // The "exitActivity" event finishes the editor.
        new RxManager().post("exitActivity", 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickersWriteTheBitsTheRowsShow() {
        MIDIINSettingActivity activity = open();
        tap(activity, 0, R.id.tv_messagemodel);
        // Channel 16 becomes 1111 and CC value 127 becomes 01111111, while data1 stays 11111111.
        // Note On on channel 3 becomes 10010010 (0x90 + 2), note 60 becomes 00111100 and velocity
        // 100 becomes 01100100.
        pick(activity, 0, R.id.tv_triggermidichannel, "16");
        pick(activity, 0, R.id.tv_triggerccvalue, "127");
        pick(activity, 0, R.id.tv_messagetypemsg1, "MIDI");
        pick(activity, 0, R.id.tv_miditypemsg1, "Note On");
        pick(activity, 0, R.id.tv_midinoteonchannelmsg1, "3");
        pick(activity, 0, R.id.tv_midinoteonnotenumbermsg1, "60");
        pick(activity, 0, R.id.tv_midinoteonvelocitymsg1, "100");
        tap(activity, 0, R.id.tv_outputinterfacemsg1);
        // The output starts at 1111; toggling MIDI OUT 1 and BLE MIDI OUT leaves 1010, shown as
        // "MIDI OUT 2/USB MIDI OUT".
        choose("MIDI OUT 1", "BLE MIDI OUT");
        assertEquals("MIDI OUT 2/USB MIDI OUT", text(row(activity, 0, R.id.tv_outputinterfacemsg1)));
        tap(activity, 1, R.id.tv_messagemodel);
        pick(activity, 1, R.id.tv_messagetypemsg1, "MIDI");
        pick(activity, 1, R.id.tv_miditypemsg1, "System Real Time");
        // Stop is stored as 11111100 (0xFC). The System Common row below stores 11110011 (0xF3)
        // followed by 12 and 1.
        pick(activity, 1, R.id.tv_midirealtimemsg1, "Stop");
        tap(activity, 2, R.id.tv_messagemodel);
        pick(activity, 2, R.id.tv_messagetypemsg1, "MIDI");
        pick(activity, 2, R.id.tv_miditypemsg1, "System Common");
        pick(activity, 2, R.id.tv_midisystemcommonfunctionmsg1, "3 - WAZA-AIR");
        pick(activity, 2, R.id.tv_midisystemcommonbyte2msg1, "12 - EQ");
        pick(activity, 2, R.id.tv_midisystemcommonbyte3msg1, "1 - ON");
        tap(activity, 3, R.id.tv_messagemodel);
        pick(activity, 3, R.id.tv_messagetypemsg1, "HID");
        tap(activity, 3, R.id.tv_hidkeyvaluemsg1);
        choose("Ctrl", "Shift", "A");
        assertEquals("Ctrl+Shift+A", text(row(activity, 3, R.id.tv_hidkeyvaluemsg1)));
        tap(activity, 4, R.id.tv_messagemodel);
        pick(activity, 4, R.id.tv_messagetypemsg1, "Footswitch");
        tap(activity, 4, R.id.tv_relayoutputinterfacemsg1);
        // Toggling three of the four relay outputs leaves only 1-Ring, stored as 0010.
        choose("1-Tip", "2-Tip", "2-Ring");
        assertEquals("1-Ring", text(row(activity, 4, R.id.tv_relayoutputinterfacemsg1)));
        pick(activity, 4, R.id.tv_relayactionmsg1, "On-Latching");
        tap(activity, 5, R.id.tv_messagemodel);
        tap(activity, 5, R.id.tv_triggertype);
        // Trigger None hides the message block, and the row saves as FREE even though it was
        // enabled.
        choose("None");
        assertEquals(View.GONE, row(activity, 5, R.id.ll_message1).getVisibility());
        save(activity);

        List<AirStepMainBean.MessageBean> rows = entry10().getMidiinmsgList();
        assertEquals("0001 1111 11111111 01111111 0011 1010 10010010 00111100 01100100", fields(rows.get(0)));
        assertEquals("0001 0000 11111111 11111111 0001 1111 11111100 11111111 11111111", fields(rows.get(1)));
        assertEquals("0001 0000 11111111 11111111 0011 1111 11110011 00001100 00000001", fields(rows.get(2)));
        assertEquals("0001 0000 11111111 11111111 0111 1111 00000100 00000011 11111111", fields(rows.get(3)));
        assertEquals("0001 0000 11111111 11111111 1001 0010 00000010 11111111 11111111", fields(rows.get(4)));
        assertEquals(FREE, fields(rows.get(5)));
    }

    @Test
    public void typedSysExRunsIntoAContinuationRow() {
        MIDIINSettingActivity activity = open();
        tap(activity, 0, R.id.tv_messagemodel);
        pick(activity, 0, R.id.tv_messagetypemsg1, "MIDI");
        pick(activity, 0, R.id.tv_miditypemsg1, "System Exclusive");
        ((TextView) row(activity, 0, R.id.et_midisystemexclusivemsg1)).setText("01 02 03 04 05");
        tap(activity, 1, R.id.tv_messagemodel);
        save(activity);
        assertEquals("2 Msg", text(main.findViewById(R.id.tv_midiinmsgnum)));
        List<AirStepMainBean.MessageBean> rows = entry10().getMidiinmsgList();
        assertEquals("0001 0000 11111111 11111111 0110 1111 11110000 00000001 00000010", fields(rows.get(0)));
        assertEquals("0000 1111 11111111 11111111 0000 1111 00000011 00000100 00000101", fields(rows.get(1)));
        assertEquals("0001", rows.get(2).getTriggerType());

        AirStepMainBean.MidiInBean saved = UserAuthManager.getInstance(main).getAirStepMainBean().getMidiInBean();
        activity = open();
        // Reopened, the SysEx shows without spaces and the continuation row's label is hidden. The
        // next row is labelled "Message 3".
        assertEquals("0102030405", text(row(activity, 0, R.id.et_midisystemexclusivemsg1)));
        assertEquals(View.GONE, row(activity, 1, R.id.tv_messagemodel).getVisibility());
        assertEquals("Message 3", text(row(activity, 2, R.id.tv_messagemodel)));
        save(activity);
        assertSame(saved, UserAuthManager.getInstance(main).getAirStepMainBean().getMidiInBean());

        activity = open();
        // Disabling row 0 frees both it and its continuation row, while the message at index 2
        // stays.
        tap(activity, 0, R.id.tv_messagemodel);
        save(activity);
        rows = entry10().getMidiinmsgList();
        assertEquals(FREE, fields(rows.get(0)));
        assertEquals(FREE, fields(rows.get(1)));
        assertEquals("0001", rows.get(2).getTriggerType());
    }

    /**
     * Taps MIDI IN on the main screen and builds the editor from the intent that tap started.
     */
    private MIDIINSettingActivity open() {
        main.findViewById(R.id.ll_midiin).performClick();
        MIDIINSettingActivity activity = Robolectric.buildActivity(MIDIINSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Saving must finish the editor; that is checked here for every save.
     */
    private static void save(MIDIINSettingActivity activity) {
        activity.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * The row must be bound, or findViewHolderForAdapterPosition returns null and this throws.
     */
    private static View row(MIDIINSettingActivity activity, int position, int id) {
        EasyRecyclerView list = activity.findViewById(R.id.erv_midiinmsg);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void tap(MIDIINSettingActivity activity, int position, int id) {
        row(activity, position, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks one value from a row's list and checks that the row then shows it.
     */
    private static void pick(MIDIINSettingActivity activity, int position, int id, String label) {
        tap(activity, position, id);
        choose(label);
        assertEquals(label, text(row(activity, position, id)));
    }

    /**
     * Taps the named items of the dialog on screen; a multiple-choice one is then confirmed.
     */
    private static void choose(String... labels) {
        // Each label must exist in the dialog's list; the search runs forward until an item's text
        // matches.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (String label : labels) {
            int i = 0;
            while (!label.equals(list.getAdapter().getItem(i).toString())) {
                i++;
            }
            list.performItemClick(null, i, i);
        }
        // A multiple-choice dialog applies the ticked items only when its positive button is
        // pressed.
        if (list.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Re-encodes the current bean and decodes entry 10 with an empty name, so the fields are
     * compared as stored rather than as the screen holds them.
     */
    private AirStepMainBean.MidiInBean entry10() {
        AirStepMainBean bean = UserAuthManager.getInstance(main).getAirStepMainBean();
        String entry = AirStepByteUtil.setAirstephuToString(bean).get(10);
        return AirStepByteUtil.SetMidiInBean(AirStepByteUtil.setStringAddSplit(entry), "");
    }

    private static String fields(AirStepMainBean.MessageBean m) {
        return m.getTriggerType() + " " + m.getTriggerChannel() + " " + m.getTriggerData1() + " " + m.getTriggerData2()
                + " " + m.getMsgType() + " " + m.getMsgOutput() + " " + m.getMsgData1() + " " + m.getMsgData2() + " " + m.getMsgData3();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
