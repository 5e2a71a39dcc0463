/*
 * Drives the switch editor from the main screen and checks both what the screens show and what is
 * encoded for the device. open taps a switch on one of the main screen's grids and builds the
 * editor from the intent that tap started. tap, pick, choose and ok then click views in the
 * editor's message rows and items in the newest list dialog, idling the main looper after each.
 * After a save, home reads the main screen's labels, and saved re-encodes the stored bean and
 * decodes one entry back, so message can compare each slot as one bit string of trigger, type,
 * output and three data fields. main is kept for the whole test while screen is replaced on every
 * open.
 */
package com.vincent.airstep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.MainActivity;
import com.vincent.airstep.utils.AirStepByteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Switch editor, from the app's start: slot 1's "Preset 1" has on each switch A-E one
 * Press Control Change message in slot 0. A tall screen keeps all eight rows laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class SwitchSettingActivityTest {

    /**
     * Started by the first open in a test and reused, so later opens in that test see what earlier
     * saves stored.
     */
    private MainActivity main;
    /**
     * The editor from the latest open; row, text, click and tap all act on it.
     */
    private SwitchSettingActivity screen;

    @Test
    public void editSwitchBAndSaveShowsOnMainScreen() throws Exception {
        // Switch B of the full unit: row 0 holds its Press Control Change message, and row 1 is
        // the row that adds a message.
        open(1);
        ((EditText) screen.findViewById(R.id.et_switchname)).setText("Lead");
        // Tapping the message model of a filled row collapses its details (ll_message1 goes GONE);
        // the second tap opens them again so the pickers can be reached.
        tap(0, R.id.tv_messagemodel);
        assertEquals(View.GONE, row(0, R.id.ll_message1).getVisibility());
        tap(0, R.id.tv_messagemodel);
        pick(0, R.id.tv_messagetypemsg1, "MIDI");
        pick(0, R.id.tv_midichannelmsg1, "3");
        pick(0, R.id.tv_midicontrochangeccnumbermsg1, "7");
        pick(0, R.id.tv_midicontrochangeccvaluemsg1, "100");
        // The output dialog toggles interfaces: choosing MIDI OUT 2 and BLE MIDI OUT clears them
        // and ok confirms, leaving MIDI OUT 1 and USB MIDI OUT, saved below as output 1001 where
        // untouched rows keep 1111.
        tap(0, R.id.tv_outputinterfacemsg1);
        choose("MIDI OUT 2");
        choose("BLE MIDI OUT");
        ok();
        tap(1, R.id.tv_messagemodel);
        pick(1, R.id.tv_messagetypemsg1, "HID");
        // Ctrl, Shift and A are chosen in turn from the newest dialog and build one key
        // combination, shown as Ctrl+Shift+A.
        pick(1, R.id.tv_hidkeyvaluemsg1, "Ctrl");
        choose("Shift");
        choose("A");
        assertEquals("MIDI OUT 1/USB MIDI OUT", text(0, R.id.tv_outputinterfacemsg1));
        assertEquals("Ctrl+Shift+A", text(1, R.id.tv_hidkeyvaluemsg1));
        click(R.id.tv_save);

        assertTrue(screen.isFinishing());
        // After the save, the main screen shows the new name, both message kinds and the count,
        // and the edit icon appears because the preset changed.
        assertEquals("Lead", home(1, R.id.tv_switchname));
        assertEquals("MIDI/HID", home(1, R.id.tv_switchMsgType));
        assertEquals("2 Msg", home(1, R.id.tv_msgNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_editicon).getVisibility());
        AirStepMainBean.SwitchBean saved = saved(1);
        // Trigger 0001 is Press and 0011 a three-byte message; the status byte is Control Change
        // on channel 3, 0xB0 + 2 = 10110010, then CC 7 = 00000111 and value 100 = 01100100.
        assertEquals("0001" + "0011" + "1001" + "10110010" + "00000111" + "01100100", message(saved, 0));
        assertEquals("0001" + "0111" + "1111" + "00000100" + "00000011" + "11111111", message(saved, 1));
        // Slot 2 was never filled, so its trigger stays 0000.
        assertEquals("0000", saved.getMessageBeanList().get(2).getMsgTrigger());
    }

    @Test
    public void leavingChangesNothingAndUnchangedSaveIsSame() throws Exception {
        open(1);
        ((EditText) screen.findViewById(R.id.et_switchname)).setText("Lead");
        tap(0, R.id.tv_messagemodel);
        // Back discards everything done since open: the name, the collapsed row and the stored
        // trigger all stay as they were.
        click(R.id.left_back);
        assertTrue(screen.isFinishing());
        assertEquals("CC 2", home(1, R.id.tv_switchname));
        assertEquals("1 Msg", home(1, R.id.tv_msgNum));
        assertEquals("0001", bean().getSwitchlist().get(1).getMessageBeanList().get(0).getMsgTrigger());

        // Reopening and saving without a change finishes the screen but leaves the edit icon
        // hidden, unlike the save in the first test.
        open(1);
        assertEquals("Press", text(0, R.id.tv_triggermsg1));
        click(R.id.tv_save);
        assertTrue(screen.isFinishing());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.tv_editicon).getVisibility());
    }

    @Test
    public void toggleModeOnLiteSwitchShowsToggleMsg() throws Exception {
        // Index 0 of the Lite grid is switch LA, as the editor's title confirms.
        open(R.id.erv_liteairstep, 0);
        assertEquals("Switch LA", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        click(R.id.tv_togglemode);
        // After Toggle is chosen, rows 0 and 4 are labelled Toggle On and Toggle Off, and the main
        // screen shows Toggle Msg instead of a message count.
        choose("Toggle");
        assertEquals("Toggle On", text(0, R.id.tv_messagetogglemodel));
        assertEquals("Toggle Off", text(4, R.id.tv_messagetogglemodel));
        click(R.id.tv_save);
        assertEquals("Toggle Msg", home(R.id.erv_liteairstep, 0, R.id.tv_msgNum));
        // Only switch LA was toggled, so encoded entry 5 carries toggle mode 1 while entry 0,
        // switch A of the full unit, keeps 0.
        assertEquals("1", saved(5).getToggleMode());
        assertEquals("0", saved(0).getToggleMode());
    }

    @Test
    public void midiPickersWriteStatusLengthAndData() throws Exception {
        // Fills eight slots of switch A, one per MIDI type; each midi call first adds the message
        // in the next empty row.
        open(0);
        pick(0, R.id.tv_triggermsg1, "Release");
        pick(0, R.id.tv_miditypemsg1, "Program Change");
        // A message switched to Program Change starts with its channel at 1.
        assertEquals("1", text(0, R.id.tv_midichannelprogramchangemsg1));
        pick(0, R.id.tv_midichannelprogramchangemsg1, "16");
        pick(0, R.id.tv_midiprogramchangepcnumbermsg1, "5");
        assertEquals("Release/16/5", text(0, R.id.tv_triggermsg1) + "/" + text(0, R.id.tv_midichannelprogramchangemsg1)
                + "/" + text(0, R.id.tv_midiprogramchangepcnumbermsg1));
        midi(1, "Note On");
        pick(1, R.id.tv_midinoteonchannelmsg1, "2");
        pick(1, R.id.tv_midinoteonnotenumbermsg1, "60");
        pick(1, R.id.tv_midinoteonvelocitymsg1, "90");
        assertEquals("2/60/90", text(1, R.id.tv_midinoteonchannelmsg1) + "/" + text(1, R.id.tv_midinoteonnotenumbermsg1)
                + "/" + text(1, R.id.tv_midinoteonvelocitymsg1));
        midi(2, "Note Off");
        pick(2, R.id.tv_midinoteoffchannelmsg1, "3");
        pick(2, R.id.tv_midinoteoffnotenumbermsg1, "61");
        pick(2, R.id.tv_midinoteoffvelocitymsg1, "1");
        assertEquals("3/61/1", text(2, R.id.tv_midinoteoffchannelmsg1) + "/" + text(2, R.id.tv_midinoteoffnotenumbermsg1)
                + "/" + text(2, R.id.tv_midinoteoffvelocitymsg1));
        midi(3, "Channel Pressure");
        pick(3, R.id.tv_midichannelpressuremsg1, "4");
        pick(3, R.id.tv_midichannelpressurevaluemsg1, "64");
        assertEquals("4/64", text(3, R.id.tv_midichannelpressuremsg1) + "/" + text(3, R.id.tv_midichannelpressurevaluemsg1));
        midi(4, "Polyphonic Pressure");
        pick(4, R.id.tv_midipolyphonicpressurechannelmsg1, "5");
        pick(4, R.id.tv_midipolyphonicpressurenotenumbermsg1, "62");
        pick(4, R.id.tv_midipolyphonicpressurevaluemsg1, "127");
        assertEquals("5/62/127", text(4, R.id.tv_midipolyphonicpressurechannelmsg1) + "/"
                + text(4, R.id.tv_midipolyphonicpressurenotenumbermsg1) + "/" + text(4, R.id.tv_midipolyphonicpressurevaluemsg1));
        midi(5, "System Real Time");
        pick(5, R.id.tv_midirealtimemsg1, "Stop");
        assertEquals("Stop", text(5, R.id.tv_midirealtimemsg1));
        midi(6, "System Common");
        pick(6, R.id.tv_midisystemcommonfunctionmsg1, "2 - KATANA-AIR");
        pick(6, R.id.tv_midisystemcommonbyte2msg1, "0 - CHANNEL");
        pick(6, R.id.tv_midisystemcommonbyte3msg1, "20 - Save Channel Settings");
        assertEquals("20 - Save Channel Settings", text(6, R.id.tv_midisystemcommonbyte3msg1));
        // Changing the second byte resets the third to None, so the third byte must be picked
        // again afterwards.
        pick(6, R.id.tv_midisystemcommonbyte2msg1, "8 - TAP DELAY");
        assertEquals("None", text(6, R.id.tv_midisystemcommonbyte3msg1));
        pick(6, R.id.tv_midisystemcommonbyte3msg1, "1 - TAP");
        assertEquals("2 - KATANA-AIR/8 - TAP DELAY/1 - TAP", text(6, R.id.tv_midisystemcommonfunctionmsg1) + "/"
                + text(6, R.id.tv_midisystemcommonbyte2msg1) + "/" + text(6, R.id.tv_midisystemcommonbyte3msg1));
        midi(7, "Control Change");
        pick(7, R.id.tv_triggermsg1, "Long Press");
        assertEquals("Long Press/Control Change", text(7, R.id.tv_triggermsg1) + "/" + text(7, R.id.tv_miditypemsg1));
        click(R.id.tv_save);

        AirStepMainBean.SwitchBean saved = saved(0);
        // Release is trigger 0010 and Program Change a two-byte message (0010): status 0xC0 + 15 =
        // 11001111 for channel 16, then program 5 = 00000101; substring(0, 28) leaves out the
        // unused third data field.
        assertEquals("0010" + "0010" + "1001" + "11001111" + "00000101", message(saved, 0).substring(0, 28));
        // Note On on channel 2 is 0x90 + 1 = 10010001, followed by note 60 = 00111100 and velocity
        // 90 = 01011010.
        assertEquals("0001" + "0011" + "1111" + "10010001" + "00111100" + "01011010", message(saved, 1));
        // Note Off on channel 3 is 0x80 + 2 = 10000010, followed by 61 and 1.
        assertEquals("0001" + "0011" + "1111" + "10000010" + "00111101" + "00000001", message(saved, 2));
        // Channel Pressure on channel 4 is 0xD0 + 3 = 11010011; with value 64 that makes two
        // bytes, so only 28 characters are compared.
        assertEquals("0001" + "0010" + "1111" + "11010011" + "01000000", message(saved, 3).substring(0, 28));
        // Polyphonic Pressure on channel 5 is 0xA0 + 4 = 10100100, followed by 62 and 127.
        assertEquals("0001" + "0011" + "1111" + "10100100" + "00111110" + "01111111", message(saved, 4));
        // Stop is the single byte 0xFC = 11111100, so the length is 0001 and only 20 characters
        // are compared.
        assertEquals("0001" + "0001" + "1111" + "11111100", message(saved, 5).substring(0, 20));
        // The System Common message has three bytes: 11110010, then 8 and 1, the leading numbers
        // of the labels picked last.
        assertEquals("0001" + "0011" + "1111" + "11110010" + "00001000" + "00000001", message(saved, 6));
        // Long Press is trigger 0011; the untouched Control Change keeps channel 1, number 0 and
        // value 0, so its status is 0xB0 = 10110000.
        assertEquals("0011" + "0011" + "1111" + "10110000" + "00000000" + "00000000", message(saved, 7));
    }

    @Test
    public void footswitchDeviceHidAndSysExPickers() throws Exception {
        open(0);
        pick(0, R.id.tv_messagetypemsg1, "Footswitch");
        // A Footswitch message starts with ALL relay outputs; choosing 1-Ring clears that one and
        // leaves the other three in the label.
        assertEquals("ALL", text(0, R.id.tv_relayoutputinterfacemsg1));
        tap(0, R.id.tv_relayoutputinterfacemsg1);
        choose("1-Ring");
        ok();
        pick(0, R.id.tv_relayactionmsg1, "On-Latching");
        assertEquals("1-Tip/2-Tip/2-Ring On-Latching", text(0, R.id.tv_relayoutputinterfacemsg1) + " " + text(0, R.id.tv_relayactionmsg1));
        tap(1, R.id.tv_messagemodel);
        pick(1, R.id.tv_messagetypemsg1, "HID");
        // Switching from HID back to None hides the HID section before the row is made a Device
        // message.
        pick(1, R.id.tv_messagetypemsg1, "None");
        assertEquals(View.GONE, row(1, R.id.ll_msgtypehidmsg1).getVisibility());
        pick(1, R.id.tv_messagetypemsg1, "Device");
        pick(1, R.id.tv_devicepresetactionmsg1, "Preset3");
        assertEquals("Preset3", text(1, R.id.tv_devicepresetactionmsg1));
        tap(2, R.id.tv_messagemodel);
        pick(2, R.id.tv_messagetypemsg1, "HID");
        pick(2, R.id.tv_hidkeyvaluemsg1, "Volume Up");
        assertEquals("Volume Up", text(2, R.id.tv_hidkeyvaluemsg1));
        // The label ends as Windows alone rather than joined to Volume Up; this choice is
        // confirmed with ok.
        pick(2, R.id.tv_hidkeyvaluemsg1, "Windows");
        ok();
        assertEquals("Windows", text(2, R.id.tv_hidkeyvaluemsg1));
        tap(3, R.id.tv_messagemodel);
        pick(3, R.id.tv_messagetypemsg1, "MIDI");
        pick(3, R.id.tv_miditypemsg1, "System Exclusive");
        ((EditText) row(3, R.id.et_midisystemexclusivemsg1)).setText("01 02 03 04");
        click(R.id.tv_save);

        AirStepMainBean.SwitchBean saved = saved(0);
        assertEquals("0001" + "1001" + "1101" + "00000010", message(saved, 0).substring(0, 20));
        assertEquals("0001" + "1010" + "1111" + "00000101", message(saved, 1).substring(0, 20));
        assertEquals("0001" + "0111" + "1111" + "00000000" + "00001000", message(saved, 2).substring(0, 28));
        // The SysEx slot starts with 0xF0 = 11110000 and holds only the first two typed bytes, 01
        // and 02.
        assertEquals("0001" + "0101" + "1111" + "11110000" + "00000001" + "00000010", message(saved, 3));
        // The remaining bytes, 03 and 04, continue in slot 4's first two data fields, characters
        // 12 to 28.
        assertEquals("00000011" + "00000100", message(saved, 4).substring(12, 28));

        open(0);
        // Reopened, row 3 shows all four bytes joined without spaces, row 4, whose slot holds the
        // overflow, has its message model hidden, and row 5 is the row for adding.
        assertEquals("01020304", text(3, R.id.et_midisystemexclusivemsg1));
        assertEquals(View.GONE, row(4, R.id.tv_messagemodel).getVisibility());
        assertEquals(View.VISIBLE, row(5, R.id.tv_messagemodel).getVisibility());
    }

    @Test
    public void rebindingAnEmptySysExRowLeavesTheOtherMessagesAlone() throws Exception {
        open(0);
        // Row 0 becomes a System Exclusive message with no bytes typed, and rows 1 to 3 are added
        // after it as Control Change.
        pick(0, R.id.tv_miditypemsg1, "System Exclusive");
        midi(1, "Control Change");
        midi(2, "Control Change");
        midi(3, "Control Change");
        click(R.id.tv_save);
        AirStepMainBean.SwitchBean saved = saved(0);
        // Each following row keeps its own type 0011, so the empty SysEx took none of their slots.
        assertEquals("0011/0011/0011", saved.getMessageBeanList().get(1).getMsgType() + "/"
                + saved.getMessageBeanList().get(2).getMsgType() + "/" + saved.getMessageBeanList().get(3).getMsgType());
    }

    /**
     * The first open starts the app (Confirm, permissions allowed); each open taps switch A-E (or
     * LA-LE) at index 0-4 on the main screen and starts the editor it asks for.
     */
    private void open(int index) throws Exception {
        open(R.id.erv_airstep, index);
    }

    private void open(int gridId, int index) throws Exception {
        if (main == null) {
            main = AppHost.confirmedStart();
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // h4000dp screen avoids; clicking the whole row starts the editor.
        grid(main, gridId).findViewHolderForAdapterPosition(index).itemView.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each open needs its
        // own click before it.
        screen = Robolectric.buildActivity(SwitchSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the work the editor posted while starting, so its rows exist before the test reads
        // them.
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView grid(android.app.Activity activity, int id) {
        // Rows are reached through the RecyclerView inside the EasyRecyclerView wrapper.
        return ((EasyRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    private View row(int position, int id) {
        return grid(screen, R.id.erv_switchmessage).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private String home(int position, int id) {
        return home(R.id.erv_airstep, position, id);
    }

    /**
     * Reads a label from a row of one of the main screen's grids; the overload without a grid id
     * uses the full unit's grid.
     */
    private String home(int gridId, int position, int id) {
        return ((TextView) grid(main, gridId).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling after each click runs any posted work and shows any dialog that was opened before
        // the next step.
        ShadowLooper.idleMainLooper();
    }

    private void tap(int position, int id) {
        row(position, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the item labelled item in the dialog on top.
     */
    private void choose(String item) {
        // Only the newest dialog is searched, and items are matched by the text of their toString.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                // The index serves as both position and id; no row view is passed.
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test, naming the label, when no item matches.
        throw new AssertionError("no " + item);
    }

    private void pick(int position, int id, String item) {
        tap(position, id);
        choose(item);
    }

    private void ok() {
        // Closes dialogs whose choices need confirming, as the output, relay and some HID pickers
        // do.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Adds a message in the add row at position and makes it a MIDI message of midiType.
     */
    private void midi(int position, String midiType) {
        tap(position, R.id.tv_messagemodel);
        pick(position, R.id.tv_messagetypemsg1, "MIDI");
        // A new MIDI message already has Control Change as its type, so that type needs no pick.
        if (!"Control Change".equals(midiType)) {
            pick(position, R.id.tv_miditypemsg1, midiType);
        }
    }

    private AirStepMainBean bean() {
        return UserAuthManager.getInstance(main).getAirStepMainBean();
    }

    /**
     * Entry index decoded back from the encoding sent to the device.
     */
    private AirStepMainBean.SwitchBean saved(int index) {
        // Encodes every entry as the app does for the device, then decodes only the one at index,
        // so the asserts see what survives that round trip.
        String code = AirStepByteUtil.setAirstephuToString(bean()).get(index);
        return AirStepByteUtil.SetSwitchBean(AirStepByteUtil.setStringAddSplit(code), "");
    }

    private String message(AirStepMainBean.SwitchBean switchBean, int slot) {
        AirStepMainBean.MessageBean m = switchBean.getMessageBeanList().get(slot);
        // The fields are joined in this order: four bits each for trigger, type and output, then
        // eight bits for each data field, as the asserts show.
        return m.getMsgTrigger() + m.getMsgType() + m.getMsgOutput() + m.getMsgData1() + m.getMsgData2() + m.getMsgData3();
    }
}
