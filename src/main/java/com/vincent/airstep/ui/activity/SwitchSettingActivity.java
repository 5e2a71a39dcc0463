/*
 * Edits one switch of the shared AirStepMainBean. initView picks the switch from the regular or
 * lite list, keeps its encoded bits and name, and works on a deep copy. SwitchMessageAdapter draws
 * the message rows and calls back through ClickListener. Each callback opens a picker whose choice
 * rewrites bit-string fields of one MessageBean and then calls refresh. Text typed for SysEx and
 * custom HID waits in map until save encodes it, compares the result with the original, and either
 * posts "Same" or writes the copy back and posts "SettingDone".
 */
package com.vincent.airstep.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.R;
import com.vincent.airstep.adapter.SwitchMessageAdapter;
import com.vincent.airstep.model.Keyboard;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.base.BaseActivity;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Editor of one switch of the shown preset, A–E or LA–LE (extras "switch" and "position"): its
 * name, toggle mode and eight message slots. It edits copies, so leaving without saving changes
 * nothing. Each picker offers the values SwitchMessageAdapter shows for its field and writes the
 * bits the adapter decodes.
 */
public class SwitchSettingActivity extends BaseActivity implements SwitchMessageAdapter.ClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_switchname)
    EditText et_switchname;
    @BindView(R.id.tv_togglemode)
    TextView tv_togglemode;
    @BindView(R.id.erv_switchmessage)
    EasyRecyclerView erv_switchmessage;

    private SwitchMessageAdapter adapter;
    /**
     * The editable copy of the switch; only save puts it into the shared bean.
     */
    private AirStepMainBean.SwitchBean switchBean;
    /**
     * The same list object the copy holds, so an edit through either is seen by both and by the
     * adapter rows.
     */
    private List<AirStepMainBean.MessageBean> messageBeans;
    /**
     * SysEx ("midi") and custom HID ("hid") text typed into the rows, keyed by position; written
     * into the data bytes on save.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * True for LA–LE; it selects switchlitelist and offsets the index posted on save.
     */
    private boolean lite;
    private int switchPosition;
    /**
     * Bit string of the untouched switch, taken before any edit, for the change check in save.
     */
    private String oldSwitchCode;
    private String oldName;

    // MIDI types in the picker's order: status byte (channel 0) and msgType, the message's length.
    private static final int[] MIDI_STATUS = {0xB0, 0xC0, 0x90, 0x80, 0xF8, 0xF0, 0xF1, 0xD0, 0xA0};
    /**
     * Same order as MIDI_STATUS; each entry is the byte count as a 4-bit msgType, so Program
     * Change (status plus one data byte) is 0010 and Timing Clock is 0001.
     */
    private static final String[] MIDI_LENGTH = {"0011", "0010", "0011", "0011", "0001", "0001", "0011", "0010", "0011"};
    // System Real Time kinds (low nibble) in the order the picker lists them.
    private static final int[] REALTIME = {0x8, 0xA, 0xB, 0xC, 0xE, 0xF};
    // System Common byte 2 labels of functions 1-4, and the byte 3 labels of their parameter 0.
    private static final String[][] COMMON_BYTE2 = {
            {"0 - CHANNEL", "1 - DRIVE", "2 - MOD", "3 - DELAY", "4 - REVERB", "5 - WAH"},
            {"0 - CHANNEL", "1 - BOOSTER", "2 - MOD", "3 - FX", "4 - DELAY", "5 - REVERB", "6 - SOLO", "7 - DELAY2", "8 - TAP DELAY", "9 - TAP DELAY2", "12 - EQ"},
            {"0 - CHANNEL", "1 - BOOSTER", "2 - MOD", "3 - FX", "4 - DELAY", "5 - REVERB", "6 - SOLO", "7 - DELAY2", "8 - TAP DELAY", "9 - TAP DELAY2", "12 - EQ"},
            {"0 - SLOT", "1 - COMPRESSOR", "2 - GATE", "3 - EFFECT", "4 - ECHO", "5 - REVERB"}};
    /**
     * Rows follow the function number minus one. The byte-3 picker uses them when the byte-2
     * parameter is the "0 - " one; commonValue turns "10 - CH +" into 00001010.
     */
    private static final String[][] COMMON_CHANNEL = {
            {"0 - CH +", "1 - CH -", "2 - CH 1", "3 - CH 2", "4 - CH 3", "5 - CH 4"},
            {"0 - PANEL", "1 - CH A GRN", "2 - CH A RED", "3 - CH A ORG", "4 - CH B GRN", "5 - CH B RED", "6 - CH B ORG", "10 - CH +", "11 - CH -", "12 - CH A +", "13 - CH B +", "20 - Save Channel Settings"},
            {"1 - CH 1", "2 - CH 2", "3 - CH 3", "4 - CH 4", "5 - CH 5", "6 - CH 6", "10 - CH +", "11 - CH -", "20 - Save Channel Settings"},
            {"1 - SLOT 1", "2 - SLOT 2", "3 - SLOT 3", "4 - SLOT 4", "5 - SLOT 5", "6 - SLOT +", "7 - SLOT -"}};

    @Override
    protected void initView() {
        String switchLetter = getIntent().getStringExtra("switch");
        switchPosition = getIntent().getIntExtra("position", 0);
        // A letter starting with "L" selects the lite list, so the same position indexes a
        // different list.
        lite = switchLetter.startsWith("L");
        AirStepMainBean bean = userAuthManager.getAirStepMainBean();
        AirStepMainBean.SwitchBean original = (lite ? bean.getSwitchlitelist() : bean.getSwitchlist()).get(switchPosition);
        // The bits are taken from the original before copying, so later edits cannot change them.
        oldSwitchCode = AirStepByteUtil.bytetostrSwitch(original);
        // SwitchBean.clone shares its message list, so the list and each message are copied too.
        switchBean = original.clone();
        // The cloned messages go into a new list, so nothing reaches the shared bean's messages
        // before save.
        messageBeans = new ArrayList<>();
        for (AirStepMainBean.MessageBean messageBean : original.getMessageBeanList()) {
            messageBeans.add(messageBean.clone());
        }
        switchBean.setMessageBeanList(messageBeans);

        tv_title.setText("Switch " + switchLetter);
        et_switchname.setText(switchBean.getSwitchName());
        // The name is read back from the field so that it is compared like for like with the text
        // taken from the field on save.
        oldName = et_switchname.getText().toString();
        // Only "1" counts as Toggle; any other value is shown as Normal.
        tv_togglemode.setText("1".equals(switchBean.getToggleMode()) ? "Toggle" : "Normal");

        // The adapter gets the same map, so the text typed into its rows lands here directly.
        adapter = new SwitchMessageAdapter(mContext, this, map);
        adapter.setToggle("1".equals(switchBean.getToggleMode()));
        erv_switchmessage.setLayoutManager(new LinearLayoutManager(mContext));
        erv_switchmessage.setAdapter(adapter);
        adapter.addAll(messageBeans);

        rxManager.on("exitActivity", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switchsetting;
    }

    @OnClick({R.id.left_back, R.id.tv_save, R.id.tv_togglemode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_togglemode:
                pick("Mode", list("Normal", "Toggle"), tv_togglemode.getText().toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is stored as "0" or "1", the same values initView tests.
                        switchBean.setToggleMode(which + "");
                        tv_togglemode.setText(which == 1 ? "Toggle" : "Normal");
                        adapter.setToggle(which == 1);
                        refresh();
                    }
                });
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Posts "Same" when neither the name nor the switch's bits changed; otherwise puts the switch
     * into the shared bean and posts "SettingDone" with its entry index in setAirstephuToString's
     * order (A–E, then LA–LE).
     */
    private void save() {
        // Typed text is encoded before the comparison, so an edited SysEx or HID text counts as a
        // change.
        for (int i = 0; i < messageBeans.size(); i++) {
            writeText(i);
        }
        String name = et_switchname.getText().toString();
        switchBean.setSwitchName(name);
        // "Same" needs both the bits and the name unchanged; either one differing saves.
        if (AirStepByteUtil.bytetostrSwitch(switchBean).equals(oldSwitchCode) && name.equals(oldName)) {
            rxManager.post("Same", 0);
        } else {
            AirStepMainBean bean = userAuthManager.getAirStepMainBean();
            if (lite) {
                bean.getSwitchlitelist().set(switchPosition, switchBean);
                // Lite switches follow the regular ones: with five regular switches, LB at
                // position 1 posts 6.
                rxManager.post("SettingDone", bean.getSwitchlist().size() + switchPosition);
            } else {
                bean.getSwitchlist().set(switchPosition, switchBean);
                rxManager.post("SettingDone", switchPosition);
            }
        }
        // The screen closes whether or not anything was saved.
        finish();
    }

    /**
     * Writes slot i's typed text into its data bytes. SysEx: up to five hex bytes, data2 and data3
     * first, then the next slot's data1 to data3 (where the adapter reads them), and msgType 0001
     * plus the byte count. Custom HID text: a hex key code into data1.
     */
    private void writeText(int i) {
        AirStepMainBean.MessageBean messageBean = messageBeans.get(i);
        // msgType is a 4-bit binary count, so "0100" gives 4.
        int type = Integer.parseInt(messageBean.getMsgType(), 2);
        // A SysEx row is one whose data1 is F0 (11110000) and whose type is 1–6; a row with no
        // typed text keeps its bytes.
        if (type >= 1 && type <= 6 && "11110000".equals(messageBean.getMsgData1()) && map.get(i + "midi") != null) {
            // Anything but hex digits is dropped, so "7E 01 02" becomes "7E0102".
            String hex = map.get(i + "midi").replaceAll("[^0-9A-Fa-f]", "");
            // "7E0102" gives 3 bytes on a row with a following row, and at most 2 on the last row
            // because there is no next row to spill into. An odd trailing digit is ignored.
            int length = Math.min(hex.length() / 2, i + 1 < messageBeans.size() ? 5 : 2);
            // The type counts the F0 in data1 as well: 3 typed bytes give 0100.
            messageBean.setMsgType(AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(length + 1), 4));
            for (int k = 0; k < length; k++) {
                String data = Tools.hexString2binaryString(hex.substring(2 * k, 2 * k + 2));
                switch (k) {
                    case 0:
                        messageBean.setMsgData2(data);
                        break;
                    case 1:
                        messageBean.setMsgData3(data);
                        break;
                    case 2:
                        // Bytes three to five replace the next row's data1 to data3.
                        messageBeans.get(i + 1).setMsgData1(data);
                        break;
                    case 3:
                        messageBeans.get(i + 1).setMsgData2(data);
                        break;
                    case 4:
                        messageBeans.get(i + 1).setMsgData3(data);
                        break;
                }
            }
        } else if ((type == 7 || type == 8) && map.get(i + "hid") != null) {
            // Only the first two hex digits are used: "2c" writes 00101100 into data1.
            String hex = map.get(i + "hid").replaceAll("[^0-9A-Fa-f]", "");
            // Text with no hex digits leaves the row as it was.
            if (!hex.isEmpty()) {
                messageBean.setMsgData1(bits(Integer.parseInt(hex.substring(0, Math.min(2, hex.length())), 16)));
                messageBean.setMsgData2("11111111");
            }
        }
    }

    /**
     * The adapter finds the add row while binding, counting from its count field, so the count
     * starts again before every full rebind.
     */
    private void refresh() {
        adapter.setCount(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows items with the current label checked and hands the picked index to listener.
     */
    private void pick(String title, ArrayList<String> items, String current, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext).setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), AirStepByteUtil.getOption(current, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first choice; there is no OK button.
                        dialog.dismiss();
                        listener.onClick(dialog, which);
                    }
                }).show();
    }

    private void pickChannel(final int position, String channel) {
        // Items run "1" to "16", and the index 0–15 is passed to setMsgData, so picking "10"
        // passes 9.
        pick("MIDI Channel", numbers(1, 16), channel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
                messageBean.setMsgData1(AirStepByteUtil.setMsgData(messageBean.getMsgData1(), which));
                refresh();
            }
        });
    }

    /**
     * A 0-127 value into data2, or data3 when data3 is true.
     */
    private void pickData(final int position, String title, String value, final boolean data3) {
        // Items run "0" to "127", so the index equals the value: picking "64" writes 01000000.
        pick(title, numbers(0, 128), value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data3) {
                    messageBeans.get(position).setMsgData3(bits(which));
                } else {
                    messageBeans.get(position).setMsgData2(bits(which));
                }
                refresh();
            }
        });
    }

    /**
     * Output flags, rightmost first: getOptions gives them in the items' order, and they are
     * written back in reverse.
     */
    private void pickOutputs(final int position, String[] items) {
        final AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
        final boolean[] checked = AirStepByteUtil.getOptions(messageBean.getMsgOutput(), items);
        new AlertDialog.Builder(mContext).setTitle("Output")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder output = new StringBuilder();
                        // The last item is written first: with MIDI OUT 1 and USB MIDI OUT
                        // checked, [true, false, false, true] becomes "1001", and BLE alone
                        // becomes "0100".
                        for (int i = checked.length - 1; i >= 0; i--) {
                            output.append(checked[i] ? "1" : "0");
                        }
                        messageBean.setMsgOutput(output.toString());
                        refresh();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * The key table. A modifier (Ctrl, Shift, Alt, Windows) adds its bit to mask and the table
     * opens again for the key it goes with; OK keeps the modifiers alone.
     */
    private void pickKey(final int position, final int mask) {
        // Names are rebuilt from keyboardList on every opening, so a picked index points into that
        // list.
        String[] names = new String[AirStepByteUtil.keyboardList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = AirStepByteUtil.keyboardList.get(i).getName();
        }
        final AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mask == 0 ? "HID Key" : AirStepByteUtil.getKeyboardCheck("00000000", bits(mask)))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Keyboard keyboard = AirStepByteUtil.keyboardList.get(which);
                        // Modifier entries are those whose data1 is 00000000. Their data2 bits are
                        // ORed into mask, so Ctrl then Shift builds up both bits over two
                        // openings.
                        if ("00000000".equals(keyboard.getData1())) {
                            pickKey(position, mask | Integer.parseInt(keyboard.getData2(), 2));
                            return;
                        }
                        messageBean.setMsgData1(keyboard.getData1());
                        // With no modifier the key keeps its own data2; with modifiers the mask
                        // takes its place.
                        messageBean.setMsgData2(mask == 0 ? keyboard.getData2() : bits(mask));
                        // A picked key replaces typed custom text, so save will not overwrite
                        // data1 afterwards.
                        map.remove(position + "hid");
                        refresh();
                    }
                });
        if (mask != 0) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    messageBean.setMsgData1("00000000");
                    messageBean.setMsgData2(bits(mask));
                    map.remove(position + "hid");
                    refresh();
                }
            });
        }
        builder.show();
    }

    /**
     * Back to the bean's defaults: no trigger, type None.
     */
    private void resetMessage(AirStepMainBean.MessageBean messageBean) {
        // Each field is copied from a new bean, so the defaults are whatever MessageBean starts
        // with.
        AirStepMainBean.MessageBean empty = new AirStepMainBean.MessageBean();
        messageBean.setMsgTrigger(empty.getMsgTrigger());
        messageBean.setMsgType(empty.getMsgType());
        messageBean.setMsgOutput(empty.getMsgOutput());
        messageBean.setMsgData1(empty.getMsgData1());
        messageBean.setMsgData2(empty.getMsgData2());
        messageBean.setMsgData3(empty.getMsgData3());
    }

    /**
     * "None" is 11111111; a label's leading number is the value.
     */
    private static String commonValue(String label) {
        // "12 - EQ" gives 00001100.
        return "None".equals(label) ? "11111111" : bits(Integer.parseInt(label.split(" ")[0]));
    }

    private static String bits(int value) {
        // The value is written as 8 binary digits: 5 gives 00000101.
        return AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(value), 8);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static ArrayList<String> numbers(int from, int count) {
        ArrayList<String> numbers = new ArrayList<>();
        // count entries starting at from: numbers(1, 16) gives "1" to "16".
        for (int i = from; i < from + count; i++) {
            numbers.add(i + "");
        }
        return numbers;
    }

    /**
     * The "+" row (no trigger) starts a Press message of type None; a used row ("-") is cleared.
     * isOpen, whether the row's body is shown, is not used.
     */
    @Override
    public void msgClick(int position, boolean isOpen) {
        AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
        // Triggers 0001, 0010 and 0011 (Press, Release, Long Press as triggerMsgClick writes them)
        // mark a row as in use.
        boolean used = Arrays.asList("0001", "0010", "0011").contains(messageBean.getMsgTrigger());
        // Both paths clear the fields and any typed text; only a row that was unused then gets
        // Press.
        resetMessage(messageBean);
        map.remove(position + "midi");
        map.remove(position + "hid");
        if (!used) {
            messageBean.setMsgTrigger("0001");
        }
        refresh();
    }

    @Override
    public void triggerMsgClick(final int position, String trigger) {
        pick("Trigger", list("Press", "Release", "Long Press"), trigger, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index plus one in four bits: Press is 0001 and Long Press is 0011.
                messageBeans.get(position).setMsgTrigger(AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(which + 1), 4));
                refresh();
            }
        });
    }

    /**
     * A new type starts from the first value of each of its fields: MIDI Control Change on
     * channel 1, no HID key, Off-Latching, Next Preset; outputs ALL.
     */
    @Override
    public void messagetypeClick(final int position, final String messagetypemsg) {
        final ArrayList<String> items = list("None", "MIDI", "HID", "Footswitch", "Device");
        pick("Message Type", items, messagetypemsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the label already shown changes nothing.
                if (items.get(which).equals(messagetypemsg)) {
                    return;
                }
                AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
                // The trigger survives a type change; everything else starts again.
                String trigger = messageBean.getMsgTrigger();
                resetMessage(messageBean);
                messageBean.setMsgTrigger(trigger);
                map.remove(position + "midi");
                map.remove(position + "hid");
                // Index 0 (None) keeps the reset values. MIDI is 0011 with data1 10110000 (Control
                // Change, channel index 0), HID 0111, Footswitch 1001 with relay action 0, Device
                // 1010 with action 1 (Next Preset).
                switch (which) {
                    case 1:
                        messageBean.setMsgType("0011");
                        messageBean.setMsgData1("10110000");
                        messageBean.setMsgData2("00000000");
                        messageBean.setMsgData3("00000000");
                        break;
                    case 2:
                        messageBean.setMsgType("0111");
                        messageBean.setMsgData1("00000000");
                        messageBean.setMsgData2("00000000");
                        break;
                    case 3:
                        messageBean.setMsgType("1001");
                        messageBean.setMsgData1("00000000");
                        break;
                    case 4:
                        messageBean.setMsgType("1010");
                        messageBean.setMsgData1("00000001");
                        break;
                }
                refresh();
            }
        });
    }

    @Override
    public void outputInterFaceClick(int position, String outputInterfaceMsgData) {
        pickOutputs(position, new String[]{"MIDI OUT 1", "MIDI OUT 2", "BLE MIDI OUT", "USB MIDI OUT"});
    }

    /**
     * A channel message keeps its channel; the other fields start again.
     */
    @Override
    public void midiTypeClick(final int position, final String miditypemsg) {
        final ArrayList<String> items = list("Control Change", "Program Change", "Note On", "Note Off", "System Real Time",
                "System Exclusive", "System Common", "Channel Pressure", "Polyphonic Pressure");
        pick("MIDI Type", items, miditypemsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items.get(which).equals(miditypemsg)) {
                    return;
                }
                AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
                String data1 = messageBean.getMsgData1();
                // A data1 starting with 1111 is a system status with no channel, so the channel is
                // 0; otherwise it is the low four bits. A Note On of 10010011 switched to Control
                // Change becomes 10110011.
                int channel = data1.startsWith("1111") ? 0 : Integer.parseInt(data1.substring(4, 8), 2);
                // Status F0 and above marks the system types, which get no channel.
                boolean system = MIDI_STATUS[which] >= 0xF0;
                messageBean.setMsgType(MIDI_LENGTH[which]);
                messageBean.setMsgData1(system ? bits(MIDI_STATUS[which]) : AirStepByteUtil.setMsgData(bits(MIDI_STATUS[which]), channel));
                // System types start their data bytes at 11111111, and channel types at 00000000.
                messageBean.setMsgData2(system ? "11111111" : "00000000");
                messageBean.setMsgData3(system ? "11111111" : "00000000");
                map.remove(position + "midi");
                refresh();
            }
        });
    }

    @Override
    public void midichannelClick(int position, String midichannelmsg) {
        pickChannel(position, midichannelmsg);
    }

    @Override
    public void midicontrolChangeCCnumberClick(int position, String controlchangecc) {
        pickData(position, "CC Number", controlchangecc, false);
    }

    @Override
    public void midicontrolChangeCCvalueClick(int position, String controlchangevalue) {
        pickData(position, "CC Value", controlchangevalue, true);
    }

    @Override
    public void midiprogramchangechannelClick(int position, String programchangechannel) {
        pickChannel(position, programchangechannel);
    }

    @Override
    public void midiprogramchangepcnumberClick(int position, String programchangepcnumber) {
        pickData(position, "PC Number", programchangepcnumber, false);
    }

    @Override
    public void midinoteonChannelClick(int position, String noteonchannel) {
        pickChannel(position, noteonchannel);
    }

    @Override
    public void midinoteonNoteNumberClick(int position, String noteonnotenumber) {
        pickData(position, "Note Number", noteonnotenumber, false);
    }

    @Override
    public void midinoteonvelocityClick(int position, String noteonvelocity) {
        pickData(position, "Velocity", noteonvelocity, true);
    }

    @Override
    public void midinoteoffChannelClick(int position, String noteoffchannel) {
        pickChannel(position, noteoffchannel);
    }

    @Override
    public void midinoteoffNoteNumberClick(int position, String noteoffnotenumber) {
        pickData(position, "Note Number", noteoffnotenumber, false);
    }

    @Override
    public void midinoteoffvelocityClick(int position, String noteoffvelocitymsg) {
        pickData(position, "Velocity", noteoffvelocitymsg, true);
    }

    @Override
    public void midisystemrealtimeClick(final int position, String systemrealtimemsg) {
        pick("System Real Time", list("Timing Clock", "Start", "Countinue", "Stop", "Active Sensing", "System Reset"),
                systemrealtimemsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stop (index 3) writes 0xFC as 11111100.
                        messageBeans.get(position).setMsgData1(bits(0xF0 + REALTIME[which]));
                        refresh();
                    }
                });
    }

    /**
     * The typed text is already in map; save writes it into the data bytes.
     */
    @Override
    public void editSystemexclusive(int position) {
    }

    /**
     * A new function starts with both data bytes None.
     */
    @Override
    public void midisystemcommonFunctionClick(final int position, final String systemcommonfunctionmsg) {
        final ArrayList<String> items = list("1 - Spark 40", "2 - KATANA-AIR", "3 - WAZA-AIR", "4 - THRII", "5", "6", "7");
        pick("Function", items, systemcommonfunctionmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!items.get(which).equals(systemcommonfunctionmsg)) {
                    AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
                    // 0xF1 plus the index: "1 - Spark 40" is F1 and "7" is F7, so the low nibble
                    // is the function number the byte-2 and byte-3 pickers read.
                    messageBean.setMsgData1(bits(0xF1 + which));
                    messageBean.setMsgData2("11111111");
                    messageBean.setMsgData3("11111111");
                }
                // The list is rebound even when the same function is picked.
                refresh();
            }
        });
    }

    /**
     * The function's parameter labels (plain numbers for functions 5-7); a new one sets byte 3 to
     * None.
     */
    @Override
    public void midisystemcommonByte2Click(final int position, final String systemcommonbyte2msg) {
        final AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
        // The function number comes from data1's low nibble, 1 to 7.
        int function = Integer.parseInt(messageBean.getMsgData1().substring(4, 8), 2);
        final ArrayList<String> items = list("None");
        // Functions 1–4 use COMMON_BYTE2[function - 1]; the others get "0" to "127".
        items.addAll(function <= 4 ? Arrays.asList(COMMON_BYTE2[function - 1]) : numbers(0, 128));
        pick("Byte 2", items, systemcommonbyte2msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Byte 3 is reset only for a new byte 2, because its labels depend on byte 2.
                if (!items.get(which).equals(systemcommonbyte2msg)) {
                    messageBean.setMsgData2(commonValue(items.get(which)));
                    messageBean.setMsgData3("11111111");
                }
                refresh();
            }
        });
    }

    /**
     * Parameter 0 has the function's channel or slot labels, the tap parameters "1 - TAP", other
     * labelled parameters OFF/ON, and anything else plain numbers.
     */
    @Override
    public void midisystemcommonByte3Click(final int position, String systemcommonbyte3msg) {
        final AirStepMainBean.MessageBean messageBean = messageBeans.get(position);
        int function = Integer.parseInt(messageBean.getMsgData1().substring(4, 8), 2);
        String parameter = null;
        // The byte-2 label whose value matches data2 is looked up; none is found when data2 is
        // None or the function is above 4.
        for (String label : function <= 4 ? COMMON_BYTE2[function - 1] : new String[0]) {
            if (commonValue(label).equals(messageBean.getMsgData2())) {
                parameter = label;
            }
        }
        final ArrayList<String> items = list("None");
        // For function 2, data2 00000000 matches "0 - CHANNEL" and offers COMMON_CHANNEL[1];
        // 00001000 matches "8 - TAP DELAY" and offers "1 - TAP"; 00000001 ("1 - BOOSTER") offers
        // OFF/ON.
        if (parameter == null) {
            items.addAll(numbers(0, 128));
        } else if (parameter.startsWith("0 - ")) {
            items.addAll(Arrays.asList(COMMON_CHANNEL[function - 1]));
        } else if (parameter.contains("TAP")) {
            items.add("1 - TAP");
        } else {
            items.addAll(list("0 - OFF", "1 - ON"));
        }
        pick("Byte 3", items, systemcommonbyte3msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike byte 2, the choice is written even when it is unchanged.
                messageBean.setMsgData3(commonValue(items.get(which)));
                refresh();
            }
        });
    }

    @Override
    public void midichannelpressureChannelClick(int position, String channelpressuremsg) {
        pickChannel(position, channelpressuremsg);
    }

    @Override
    public void midichannelpressurePressurevalue(int position, String channelpressurevalue) {
        pickData(position, "Pressure", channelpressurevalue, false);
    }

    @Override
    public void midipolyphonicpressureChannelClick(int position, String polyphonicpressurechannelmsg) {
        pickChannel(position, polyphonicpressurechannelmsg);
    }

    @Override
    public void midipolyphonicpressurenotenumberClick(int position, String polyphonicpressurenotenumbermsg) {
        pickData(position, "Note Number", polyphonicpressurenotenumbermsg, false);
    }

    @Override
    public void midipolyphonicpressurevalueClick(int position, String polyphonicpressurevaluemsg) {
        pickData(position, "Pressure", polyphonicpressurevaluemsg, true);
    }

    /**
     * The typed text is already in map; save writes it into the data bytes.
     */
    @Override
    public void editCustomize(int position) {
    }

    @Override
    public void hidkeyvalueClick(int position, String hidkeydata1, String hidkeydata2) {
        // The key table starts with no modifiers collected.
        pickKey(position, 0);
    }

    @Override
    public void relayoutputinterfaceClick(int position, String relayoutputinterfacemsg) {
        // Written with the same reversed bit order as the MIDI outputs, so "1-Tip" is the
        // rightmost bit.
        pickOutputs(position, new String[]{"1-Tip", "1-Ring", "2-Tip", "2-Ring"});
    }

    @Override
    public void relayrelayactionClick(final int position, String relayactionmsg) {
        pick("Relay Action", list("Off-Latching", "On-Momentary", "On-Latching"), relayactionmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is the value: Off-Latching 00000000 and On-Latching 00000010.
                messageBeans.get(position).setMsgData1(bits(which));
                refresh();
            }
        });
    }

    @Override
    public void devicePresetActionClick(final int position, String devicepresetactionmsg) {
        pick("Preset Action", list("Next Preset", "Previous Preset", "Preset1", "Preset2", "Preset3", "Preset4", "Preset5"),
                devicepresetactionmsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index plus one: Next Preset 00000001 and Preset5 00000111.
                        messageBeans.get(position).setMsgData1(bits(which + 1));
                        refresh();
                    }
                });
    }
}
