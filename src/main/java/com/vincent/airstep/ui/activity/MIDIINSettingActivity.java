/*
 * Copies the shared MidiInBean and its messages at start and shows them through a fresh
 * MIDIINMessageAdapter after every change. The adapter's callbacks open one dialog per field, and
 * each choice writes binary strings into a copied MessageBean (trigger type, channel and data,
 * message type, data bytes, outputs) before the list is rebuilt. Free text (SysEx hex and HID key
 * names) is not written on each keystroke; it waits in map until putTypedText turns it into bytes
 * on Save. Save then compares the encoded bytes and the name with the shared bean to choose
 * between its two outcomes.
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
import com.vincent.airstep.adapter.MIDIINMessageAdapter;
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
 * MIDI IN editor: the name, the thru-to flags and the eight mappings (a Control Change or Program
 * Change trigger and the message it sends) of the shown preset. It edits copies; Save puts them
 * into the shared bean and has entry 10 sent, Back leaves the preset as it was.
 */
public class MIDIINSettingActivity extends BaseActivity {

    @BindView(R.id.et_midiinname)
    EditText et_midiinname;
    @BindView(R.id.tv_thruto)
    TextView tv_thruto;
    @BindView(R.id.erv_midiinmsg)
    EasyRecyclerView erv_midiinmsg;

    /**
     * The working copy; its message list is msgList itself, so every edit to msgList edits this
     * bean.
     */
    private AirStepMainBean.MidiInBean midiInBean;
    /**
     * The same list object that initView sets into midiInBean, and putTypedText refills it in
     * place so that link holds.
     */
    private List<AirStepMainBean.MessageBean> msgList;
    /**
     * Built once in initView and handed to every new adapter by freshList.
     */
    private MIDIINMessageAdapter.ClickListener clickListener;
    /**
     * Typed text of the rows, kept by the adapter under position + "midi" (SysEx hex) and position
     * + "hid" (key names); Save writes it into the data bytes.
     */
    private Map<String, String> map = new HashMap<>();

    // The labels the adapter shows; an item's index (or the number before " - ") is its value.
    private static final String[] THRU = {"1", "2", "BLE", "USB"};
    /**
     * Order matters: getOptions and flags map item 0 to the last flag character.
     */
    private static final String[] OUTPUTS = {"MIDI OUT 1", "MIDI OUT 2", "BLE MIDI OUT", "USB MIDI OUT"};
    /**
     * The same flag scheme as OUTPUTS, used for relay rows.
     */
    private static final String[] RELAY_OUTPUTS = {"1-Tip", "1-Ring", "2-Tip", "2-Ring"};
    /**
     * The index is the stored trigger type: Control Change 0001, Program Change 0010; None clears
     * the row instead of storing 0000.
     */
    private static final String[] TRIGGER_TYPES = {"None", "Control Change", "Program Change"};
    /**
     * Labels 1-16; the index 0-15 is the stored channel.
     */
    private static final String[] CHANNELS = numbers(1, 16, false);
    private static final String[] VALUES = numbers(0, 128, false);
    /**
     * None followed by 0-127, so a number's index is one above its value.
     */
    private static final String[] TRIGGER_VALUES = numbers(0, 128, true);
    /**
     * Same order as the rows of MSG_CODES.
     */
    private static final String[] MSG_TYPES = {"None", "MIDI", "HID", "Footswitch", "Device"};
    // Message type code, data1, data2, data3 a new message of each type starts with.
    private static final String[][] MSG_CODES = {
            {"0000", "11111111", "11111111", "11111111"},
            {"0011", "10110000", "00000000", "00000000"},
            {"0111", "00000000", "00000000", "11111111"},
            {"1001", "00000000", "11111111", "11111111"},
            {"1010", "00000001", "11111111", "11111111"}};
    /**
     * Same order as the rows of MIDI_CODES.
     */
    private static final String[] MIDI_TYPES = {"Control Change", "Program Change", "Note On", "Note Off",
            "System Real Time", "System Exclusive", "System Common", "Channel Pressure", "Polyphonic Pressure"};
    // Message type (the byte count), data1 (a four-bit status keeps the channel), data2, data3.
    private static final String[][] MIDI_CODES = {
            {"0011", "1011", "00000000", "00000000"},
            {"0010", "1100", "00000000", "11111111"},
            {"0011", "1001", "00000000", "00000000"},
            {"0011", "1000", "00000000", "00000000"},
            {"0001", "11111000", "11111111", "11111111"},
            {"0001", "11110000", "11111111", "11111111"},
            {"0011", "11110001", "00000000", "00000000"},
            {"0010", "1101", "00000000", "11111111"},
            {"0011", "1010", "00000000", "00000000"}};
    private static final String[] REALTIME = {"Timing Clock", "Start", "Countinue", "Stop", "Active Sensing", "System Reset"};
    /**
     * Paired with REALTIME by index: the label at index i takes the low nibble
     * REALTIME_NIBBLES[i], e.g. Start takes 10.
     */
    private static final int[] REALTIME_NIBBLES = {8, 10, 11, 12, 14, 15};
    /**
     * The index plus one is the function number written into the low nibble of data1, e.g. 3 -
     * WAZA-AIR gives 11110011.
     */
    private static final String[] COMMON_FUNCTIONS = {"1 - Spark 40", "2 - KATANA-AIR", "3 - WAZA-AIR", "4 - THRII"};
    /**
     * Parameter lists per function; the number before " - " is the value written into data2.
     */
    private static final String[] SPARK = {"0 - CHANNEL", "1 - DRIVE", "2 - MOD", "3 - DELAY", "4 - REVERB", "5 - WAH"};
    private static final String[] KATANA = {"0 - CHANNEL", "1 - BOOSTER", "2 - MOD", "3 - FX", "4 - DELAY", "5 - REVERB",
            "6 - SOLO", "7 - DELAY2", "8 - TAP DELAY", "9 - TAP DELAY2", "12 - EQ"};
    private static final String[] THRII = {"0 - SLOT", "1 - COMPRESSOR", "2 - GATE", "3 - EFFECT", "4 - ECHO", "5 - REVERB"};
    /**
     * Value lists for parameter 0 of each function, chosen by commonLabels.
     */
    private static final String[] SPARK_CH = {"0 - CH +", "1 - CH -", "2 - CH 1", "3 - CH 2", "4 - CH 3", "5 - CH 4"};
    private static final String[] KATANA_CH = {"0 - PANEL", "1 - CH A GRN", "2 - CH A RED", "3 - CH A ORG", "4 - CH B GRN",
            "5 - CH B RED", "6 - CH B ORG", "10 - CH +", "11 - CH -", "12 - CH A +", "13 - CH B +", "20 - Save Channel Settings"};
    private static final String[] WAZA_CH = {"1 - CH 1", "2 - CH 2", "3 - CH 3", "4 - CH 4", "5 - CH 5", "6 - CH 6",
            "10 - CH +", "11 - CH -", "20 - Save Channel Settings"};
    private static final String[] THRII_SLOT = {"1 - SLOT 1", "2 - SLOT 2", "3 - SLOT 3", "4 - SLOT 4", "5 - SLOT 5",
            "6 - SLOT +", "7 - SLOT -"};
    /**
     * Values for any other listed parameter; TAP replaces it for parameters 8 and 9.
     */
    private static final String[] ON_OFF = {"0 - OFF", "1 - ON"};
    private static final String[] TAP = {"1 - TAP"};
    /**
     * The index is written as data1 of a relay row: Off-Latching 00000000, On-Latching 00000010.
     */
    private static final String[] RELAY_ACTIONS = {"Off-Latching", "On-Momentary", "On-Latching"};
    /**
     * The index plus one is written as data1: Next Preset 00000001, Preset5 00000111.
     */
    private static final String[] DEVICE_ACTIONS = {"Next Preset", "Previous Preset", "Preset1", "Preset2", "Preset3",
            "Preset4", "Preset5"};

    @Override
    protected void initView() {
        // MidiInBean.clone is shallow: the message list and each message are copied as well.
        midiInBean = userAuthManager.getAirStepMainBean().getMidiInBean().clone();
        // Cloned before anything is bound, so no dialog writes into the shared bean's messages.
        msgList = new ArrayList<>();
        for (AirStepMainBean.MessageBean messageBean : midiInBean.getMidiinmsgList()) {
            msgList.add(messageBean.clone());
        }
        midiInBean.setMidiinmsgList(msgList);
        et_midiinname.setText(midiInBean.getMidiName());
        showThru();
        rxManager.on("exitActivity", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        erv_midiinmsg.setLayoutManager(new LinearLayoutManager(mContext));
        // Turned off so the list does not scroll on its own inside the outer scroll view.
        erv_midiinmsg.getRecyclerView().setNestedScrollingEnabled(false);
        clickListener = new MIDIINMessageAdapter.ClickListener() {
            @Override
            public void triggertypeClick(final int position, String triggertype) {
                new AlertDialog.Builder(mContext).setItems(TRIGGER_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // None returns the whole row to an empty message, not only its trigger.
                        if (which == 0) {
                            clearMapping(position);
                        } else {
                            // E.g. Program Change, index 2, is stored as 0010.
                            msgList.get(position).setTriggerType(bin(which, 4));
                        }
                        freshList();
                    }
                }).show();
            }

            @Override
            public void triggerMidichannelClick(final int position, String midichannelvalue) {
                new AlertDialog.Builder(mContext).setItems(CHANNELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgList.get(position).setTriggerChannel(bin(which, 4));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void triggerccnumberClick(final int position, String ccnumbervalue) {
                // CC numbers and PC numbers both go to trigger data1; only the CC value uses
                // trigger data2.
                pickTriggerValue(position, false);
            }

            @Override
            public void triggerccvalueClick(final int position, String ccvaluevalue) {
                pickTriggerValue(position, true);
            }

            @Override
            public void triggerpcnumberClick(final int position, String pcnumber) {
                pickTriggerValue(position, false);
            }

            @Override
            public void msgClick(int position, boolean extend) {
                // extend is not used; the row's trigger tells a mapping (cleared) from the add row
                // (made a Control Change mapping).
                if (isMapping(msgList.get(position))) {
                    clearMapping(position);
                } else {
                    AirStepMainBean.MessageBean messageBean = new AirStepMainBean.MessageBean();
                    messageBean.setTriggerType("0001");
                    messageBean.setTriggerChannel("0000");
                    // A new bean replaces the row instead of editing it, so the row starts as a
                    // Control Change on channel 0000 and drops any typed text below.
                    msgList.set(position, messageBean);
                    map.remove(position + "midi");
                    map.remove(position + "hid");
                }
                freshList();
            }

            @Override
            public void messagetypeClick(final int position, final String msgType) {
                new AlertDialog.Builder(mContext).setItems(MSG_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the type already shown does nothing, so the row keeps its data
                        // bytes.
                        if (MSG_TYPES[which].equals(msgType)) {
                            return;
                        }
                        // Run before the type changes: afterwards the row no longer reads as a
                        // continuing SysEx, and the row after it would stay taken.
                        freeContinuation(position);
                        AirStepMainBean.MessageBean messageBean = msgList.get(position);
                        // All four fields come from one MSG_CODES row, e.g. MIDI gives type 0011
                        // with data1 10110000.
                        messageBean.setMsgType(MSG_CODES[which][0]);
                        messageBean.setMsgData1(MSG_CODES[which][1]);
                        messageBean.setMsgData2(MSG_CODES[which][2]);
                        messageBean.setMsgData3(MSG_CODES[which][3]);
                        // Both kinds of typed text are dropped, because neither belongs to the new
                        // type.
                        map.remove(position + "midi");
                        map.remove(position + "hid");
                        freshList();
                    }
                }).show();
            }

            @Override
            public void outputInterFaceClick(final int position, String msgOutput) {
                // Starts from the flags the adapter passed in, not from the bean.
                final boolean[] checked = AirStepByteUtil.getOptions(msgOutput, OUTPUTS);
                new AlertDialog.Builder(mContext).setMultiChoiceItems(OUTPUTS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgList.get(position).setMsgOutput(flags(checked));
                        freshList();
                    }
                }).setNegativeButton("Cancel", null).show();
            }

            @Override
            public void midiTypeClick(final int position, final String midiType) {
                new AlertDialog.Builder(mContext).setItems(MIDI_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (MIDI_TYPES[which].equals(midiType)) {
                            return;
                        }
                        freeContinuation(position);
                        AirStepMainBean.MessageBean messageBean = msgList.get(position);
                        String data1 = MIDI_CODES[which][1];
                        // A four-character status is a channel message and needs its channel
                        // nibble, e.g. Note On after a Control Change with data1 10110011 gives
                        // 10010011, and after 11110000 gives 10010000.
                        if (data1.length() == 4) {
                            // Channel messages keep the channel of the old one, if it had one.
                            String old = messageBean.getMsgData1();
                            data1 += old.startsWith("1111") ? "0000" : old.substring(4, 8);
                        }
                        messageBean.setMsgType(MIDI_CODES[which][0]);
                        messageBean.setMsgData1(data1);
                        messageBean.setMsgData2(MIDI_CODES[which][2]);
                        messageBean.setMsgData3(MIDI_CODES[which][3]);
                        // The row stays a MIDI row, so only its SysEx text is cleared and its HID
                        // text entry is left as it is.
                        map.remove(position + "midi");
                        freshList();
                    }
                }).show();
            }

            @Override
            public void midichannelClick(final int position, String msgdata1) {
                // Every channel callback goes through pickChannel, and every 0-127 field through
                // pickData with a flag choosing data2 or data3.
                pickChannel(position);
            }

            @Override
            public void midicontrolChangeCCnumberClick(final int position, String msgdata2) {
                pickData(position, false);
            }

            @Override
            public void midicontrolChangeCCvalueClick(final int position, String msgdata3) {
                pickData(position, true);
            }

            @Override
            public void midiprogramchangechannelClick(final int position, String msgdata1) {
                pickChannel(position);
            }

            @Override
            public void midiprogramchangepcnumberClick(final int position, String msgData2) {
                pickData(position, false);
            }

            @Override
            public void midinoteonChannelClick(final int position, String msgData1) {
                pickChannel(position);
            }

            @Override
            public void midinoteonNoteNumberClick(final int position, String msgData2) {
                pickData(position, false);
            }

            @Override
            public void midinoteonvelocityClick(final int position, String msgData3) {
                pickData(position, true);
            }

            @Override
            public void midinoteoffChannelClick(final int position, String msgData1) {
                pickChannel(position);
            }

            @Override
            public void midinoteoffNoteNumberClick(final int position, String msgData2) {
                pickData(position, false);
            }

            @Override
            public void midinoteoffvelocityClick(final int position, String msgData3) {
                pickData(position, true);
            }

            @Override
            public void midisystemrealtimeClick(final int position, String msgdata1) {
                new AlertDialog.Builder(mContext).setItems(REALTIME, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A real-time status (F8-FF) has base F0, so F0 plus the low nibble.
                        AirStepMainBean.MessageBean messageBean = msgList.get(position);
                        messageBean.setMsgData1(AirStepByteUtil.setMsgData(messageBean.getMsgData1(), REALTIME_NIBBLES[which]));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void midisystemcommonFunctionClick(final int position, String msgdata1) {
                new AlertDialog.Builder(mContext).setItems(COMMON_FUNCTIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Written whole: setMsgData gives base F8 for F1-F7.
                        msgList.get(position).setMsgData1("1111" + bin(which + 1, 4));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void midisystemcommonByte2Click(final int position, String msgdata2) {
                AirStepMainBean.MessageBean messageBean = msgList.get(position);
                // The low nibble of data1 is the function: 1 uses SPARK, 2 and 3 share KATANA, 4
                // uses THRII; byte2 -1 asks for the parameter labels.
                String[] labels = commonLabels(Integer.parseInt(messageBean.getMsgData1().substring(4, 8), 2), -1);
                // Functions without labels fall back to the bare numbers 0-127.
                final String[] items = labels == null ? VALUES : labels;
                new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the number before " - " is kept, e.g. KATANA's "12 - EQ" writes
                        // 00001100; bare labels parse whole.
                        msgList.get(position).setMsgData2(bin(Integer.parseInt(items[which].split(" - ")[0]), 8));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void midisystemcommonByte3Click(final int position, String msgdata3) {
                AirStepMainBean.MessageBean messageBean = msgList.get(position);
                // Both the function and the chosen parameter select the value list, e.g. KATANA
                // parameter 8 offers only 1 - TAP.
                String[] labels = commonLabels(Integer.parseInt(messageBean.getMsgData1().substring(4, 8), 2),
                        Integer.parseInt(messageBean.getMsgData2(), 2));
                final String[] items = labels == null ? VALUES : labels;
                new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgList.get(position).setMsgData3(bin(Integer.parseInt(items[which].split(" - ")[0]), 8));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void midichannelpressureChannelClick(final int position, String msgdata1) {
                pickChannel(position);
            }

            @Override
            public void midichannelpressurePressurevalue(final int position, String msgdata2) {
                pickData(position, false);
            }

            @Override
            public void midipolyphonicpressureChannelClick(final int position, String msgdata1) {
                pickChannel(position);
            }

            @Override
            public void midipolyphonicpressurenotenumberClick(final int position, String msgdata2) {
                pickData(position, false);
            }

            @Override
            public void midipolyphonicpressurevalueClick(final int position, String msgdata3) {
                pickData(position, true);
            }

            @Override
            public void hidkeyvalueClick(final int position, String msgdata1, String msgdata2) {
                // Any keys of the Keyboard table; the ones the label names start checked.
                final List<Keyboard> keys = AirStepByteUtil.keyboardList;
                // getKeyboardCheck gives the label of the row's two bytes, and keysNamed maps it
                // back to entries of the table.
                List<Keyboard> shown = keysNamed(AirStepByteUtil.getKeyboardCheck(msgdata1, msgdata2));
                String[] names = new String[keys.size()];
                final boolean[] checked = new boolean[keys.size()];
                for (int i = 0; i < keys.size(); i++) {
                    names[i] = keys.get(i).getName();
                    // The entries come from the same table list, so contains matches them by
                    // identity.
                    checked[i] = shown.contains(keys.get(i));
                }
                new AlertDialog.Builder(mContext).setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Keyboard> picked = new ArrayList<>();
                        for (int i = 0; i < keys.size(); i++) {
                            if (checked[i]) {
                                picked.add(keys.get(i));
                            }
                        }
                        // setKeys keeps only the last checked non-modifier key, and all checked
                        // modifiers merge into one mask.
                        setKeys(msgList.get(position), picked);
                        freshList();
                    }
                }).setNegativeButton("Cancel", null).show();
            }

            @Override
            public void relayoutputinterfaceClick(final int position, String msgOutput) {
                // Reads the flags from the bean rather than from the label passed in.
                final boolean[] checked = AirStepByteUtil.getOptions(msgList.get(position).getMsgOutput(), RELAY_OUTPUTS);
                new AlertDialog.Builder(mContext).setMultiChoiceItems(RELAY_OUTPUTS, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // E.g. 1-Tip and 2-Ring checked are written as 1001.
                        msgList.get(position).setMsgOutput(flags(checked));
                        freshList();
                    }
                }).setNegativeButton("Cancel", null).show();
            }

            @Override
            public void relayrelayactionClick(final int position, String msgdata1) {
                new AlertDialog.Builder(mContext).setItems(RELAY_ACTIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgList.get(position).setMsgData1(bin(which, 8));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void devicePresetActionClick(final int position, String msgData1) {
                new AlertDialog.Builder(mContext).setItems(DEVICE_ACTIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        msgList.get(position).setMsgData1(bin(which + 1, 8));
                        freshList();
                    }
                }).show();
            }

            @Override
            public void editCustomize(int position) {
                // The adapter keeps the key text in map; Save writes it into the data bytes.
            }

            @Override
            public void editSystemexclusive(int position) {
                // The adapter keeps the hex text in map; Save writes it into the data bytes.
            }
        };
        freshList();
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_midiinsetting;
    }

    @OnClick({R.id.left_back, R.id.tv_save, R.id.tv_thruto})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_thruto:
                // E.g. thru to 1 and BLE is stored as 0101.
                final boolean[] checked = AirStepByteUtil.getOptions(midiInBean.getThruTo(), THRU);
                new AlertDialog.Builder(mContext).setMultiChoiceItems(THRU, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the copy changes; showThru redraws the label from it.
                        midiInBean.setThruTo(flags(checked));
                        showThru();
                    }
                }).setNegativeButton("Cancel", null).show();
                break;
            case R.id.tv_save:
                // Invalid typed text stops Save and keeps the screen open, with msgList left as it
                // was.
                if (!putTypedText()) {
                    return;
                }
                midiInBean.setMidiName(et_midiinname.getText().toString());
                AirStepMainBean bean = userAuthManager.getAirStepMainBean();
                // Equal encoded bytes and an equal name count as no change.
                if (AirStepByteUtil.bytetostrMIDI(midiInBean).equals(AirStepByteUtil.bytetostrMIDI(bean.getMidiInBean()))
                        && midiInBean.getMidiName().equals(bean.getMidiInBean().getMidiName())) {
                    rxManager.post("Same", 0);
                } else {
                    // The copy replaces the shared bean's MidiInBean object instead of updating
                    // it.
                    bean.setMidiInBean(midiInBean);
                    rxManager.post("SettingDone", 10);
                }
                // The post ran on the main thread, so its receivers have run before the screen
                // finishes.
                finish();
                break;
        }
    }

    /**
     * A trigger's CC or PC number (data1), or CC value (data2): "None" (11111111) or 0-127.
     */
    private void pickTriggerValue(final int position, final boolean data2) {
        new AlertDialog.Builder(mContext).setItems(TRIGGER_VALUES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is None; any other index is one above its value, e.g. label 5 at index 6
                // is stored as 00000101.
                String value = which == 0 ? "11111111" : bin(which - 1, 8);
                if (data2) {
                    msgList.get(position).setTriggerData2(value);
                } else {
                    msgList.get(position).setTriggerData1(value);
                }
                freshList();
            }
        }).show();
    }

    /**
     * The channel of a channel message: the low nibble of its status byte.
     */
    private void pickChannel(final int position) {
        new AlertDialog.Builder(mContext).setItems(CHANNELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AirStepMainBean.MessageBean messageBean = msgList.get(position);
                messageBean.setMsgData1(AirStepByteUtil.setMsgData(messageBean.getMsgData1(), which));
                freshList();
            }
        }).show();
    }

    /**
     * A 0-127 value into the message's data2, or data3.
     */
    private void pickData(final int position, final boolean data3) {
        new AlertDialog.Builder(mContext).setItems(VALUES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data3) {
                    // E.g. 100 is stored as 01100100.
                    msgList.get(position).setMsgData3(bin(which, 8));
                } else {
                    msgList.get(position).setMsgData2(bin(which, 8));
                }
                freshList();
            }
        }).show();
    }

    /**
     * Shows the rows through a new adapter. Every bind adds a text watcher that holds the bound
     * message, and recycled rows keep them; new rows keep those from writing into another message.
     * The list lies in a scroll view, so all rows are first bound in order, as the adapter needs;
     * the hidden rows at the end are then recycled.
     */
    private void freshList() {
        // The same map goes to every new adapter, so typed text survives the rebuild.
        MIDIINMessageAdapter adapter = new MIDIINMessageAdapter(mContext, clickListener, map);
        erv_midiinmsg.setAdapter(adapter);
        adapter.addAll(msgList);
    }

    /**
     * Thru-to flags as MainActivity reads them: char 3 is 1, char 2 is 2, char 1 BLE, char 0 USB.
     */
    private void showThru() {
        boolean[] checked = AirStepByteUtil.getOptions(midiInBean.getThruTo(), THRU);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < THRU.length; i++) {
            if (checked[i]) {
                builder.append(THRU[i]).append("/");
            }
        }
        // Joined with "/", e.g. 1 and USB checked show "1/USB"; nothing checked shows None.
        tv_thruto.setText(builder.length() == 0 ? "None" : builder.substring(0, builder.length() - 1));
    }

    private void clearMapping(int position) {
        // Freed first, while the row still shows whether it runs on into the next one.
        freeContinuation(position);
        msgList.set(position, new AirStepMainBean.MessageBean());
        // Text keyed to this position would otherwise come back in the next adapter.
        map.remove(position + "midi");
        map.remove(position + "hid");
    }

    /**
     * A System Exclusive payload of three to five bytes (types 0100-0110) runs on in the next row;
     * that row is freed when the message changes.
     */
    private void freeContinuation(int position) {
        if (continues(msgList.get(position))) {
            msgList.set(position + 1, new AirStepMainBean.MessageBean());
        }
    }

    /**
     * Writes the typed text in map into the data bytes of copies of the rows: key names
     * ("Ctrl+A") of HID rows, and the hex of SysEx rows as the adapter reads it back (type 0001
     * plus the byte count, bytes 1-2 in data2-data3, bytes 3-5 in data1-data3 of a continuation
     * row after it, for which a free row at the end makes room). Takes the copies only when all
     * fit; otherwise says why and returns false.
     */
    private boolean putTypedText() {
        List<AirStepMainBean.MessageBean> rows = new ArrayList<>();
        for (int i = 0; i < msgList.size(); i++) {
            // Works on clones, so a failed Save leaves msgList untouched.
            AirStepMainBean.MessageBean messageBean = msgList.get(i).clone();
            rows.add(messageBean);
            String text = map.get(i + "hid");
            List<Keyboard> keys = text == null ? new ArrayList<Keyboard>() : keysNamed(text);
            // Key text is applied only to types 0111 and 1000 and only when it names at least one
            // key of the table; names not in the table are skipped.
            if (("0111".equals(messageBean.getMsgType()) || "1000".equals(messageBean.getMsgType())) && !keys.isEmpty()) {
                setKeys(messageBean, keys);
            }
            // Rows that are not SysEx are finished here; the rest of the loop handles a SysEx row
            // and its continuation.
            if (!isSysEx(messageBean)) {
                continue;
            }
            String hex = map.get(i + "midi");
            // A continuing row's next row is consumed here through ++i, so the loop does not treat
            // it as a message of its own.
            AirStepMainBean.MessageBean next = continues(messageBean) ? msgList.get(++i).clone() : new AirStepMainBean.MessageBean();
            // Without typed text the row keeps its bytes, and its continuation is carried over
            // unchanged.
            if (hex == null) {
                if (continues(messageBean)) {
                    rows.add(next);
                }
                continue;
            }
            hex = hex.replace(" ", "");
            // Zero to five hex pairs once spaces are removed, e.g. "12 34 56" passes and "12 3"
            // fails.
            if (!hex.matches("([0-9A-Fa-f]{2}){0,5}")) {
                showToast("System Exclusive takes up to 5 hex bytes.");
                return false;
            }
            // The type is the byte count plus one, e.g. three bytes give 0100, which continues;
            // two or fewer fit in this row.
            messageBean.setMsgType(bin(hex.length() / 2 + 1, 4));
            for (int k = 0; k < hex.length() / 2; k++) {
                String data = Tools.hexString2binaryString(hex.substring(2 * k, 2 * k + 2));
                switch (k) {
                    case 0:
                        messageBean.setMsgData2(data);
                        break;
                    case 1:
                        messageBean.setMsgData3(data);
                        break;
                    case 2:
                        next.setMsgData1(data);
                        break;
                    case 3:
                        next.setMsgData2(data);
                        break;
                    default:
                        next.setMsgData3(data);
                        break;
                }
            }
            // Only a payload of three or more bytes keeps a continuation row; a shorter one drops
            // it, which frees a row.
            if (continues(messageBean)) {
                rows.add(next);
            }
        }
        // A new continuation row takes the place of the last free row (no trigger, no payload).
        while (rows.size() > msgList.size()) {
            int free = rows.size() - 1;
            // Walks up from the end past mapped rows and rows that continue the row above, e.g.
            // with the last row mapped the one before it is tried.
            while (free >= 0 && (isMapping(rows.get(free)) || free > 0 && continues(rows.get(free - 1)))) {
                free--;
            }
            // Every row is in use, so the longer payload cannot be stored and Save stops with
            // msgList unchanged.
            if (free < 0) {
                showToast("No free message left for this System Exclusive.");
                return false;
            }
            rows.remove(free);
        }
        // Rows freed by shorter payloads are made up with empty messages, so the count stays as
        // before.
        while (rows.size() < msgList.size()) {
            rows.add(new AirStepMainBean.MessageBean());
        }
        // Refilled in place, because midiInBean holds this same list object.
        msgList.clear();
        msgList.addAll(rows);
        return true;
    }

    /**
     * Writes keys as AirStepByteUtil.getKeyboardCheck reads them: one key alone keeps its own
     * data2 (ordinary or media); Ctrl, Shift, Alt and Windows (data1 00000000) add their bits to a
     * data2 mask, with the other key in data1. No key is 00000000 twice.
     */
    private static void setKeys(AirStepMainBean.MessageBean messageBean, List<Keyboard> keys) {
        int mask = 0;
        String data1 = "00000000";
        String data2 = "00000000";
        for (Keyboard keyboard : keys) {
            // A data1 of 00000000 marks a modifier whose data2 bits are ORed together, e.g.
            // 00000001 and 00000010 give mask 00000011.
            if ("00000000".equals(keyboard.getData1())) {
                mask |= Integer.parseInt(keyboard.getData2(), 2);
            } else {
                // A later non-modifier key replaces an earlier one, so only one is kept.
                data1 = keyboard.getData1();
                data2 = keyboard.getData2();
            }
        }
        messageBean.setMsgData1(data1);
        // With any modifier the mask replaces the key's own data2.
        messageBean.setMsgData2(mask == 0 ? data2 : bin(mask, 8));
    }

    /**
     * The keys a label such as "Ctrl+Shift+A" names.
     */
    private static List<Keyboard> keysNamed(String label) {
        // split takes a regex, so the plus is escaped. Names must match the table exactly, case
        // included, and the result follows table order, not label order.
        List<String> names = Arrays.asList(label.split("\\+"));
        List<Keyboard> keys = new ArrayList<>();
        for (Keyboard keyboard : AirStepByteUtil.keyboardList) {
            if (names.contains(keyboard.getName())) {
                keys.add(keyboard);
            }
        }
        return keys;
    }

    /**
     * The System Common labels the adapter shows: the parameters of a function (byte2 < 0) or the
     * values of one parameter; null where it shows bare numbers.
     */
    private static String[] commonLabels(int function, int byte2) {
        // Functions 2 and 3 share the KATANA parameters but receive different channel lists below.
        String[] params = function == 1 ? SPARK : function == 2 || function == 3 ? KATANA : function == 4 ? THRII : null;
        if (params == null || byte2 < 0) {
            return params;
        }
        // Parameter 0 takes the function's channel list; function 4 gets THRII_SLOT.
        if (byte2 == 0) {
            return function == 1 ? SPARK_CH : function == 2 ? KATANA_CH : function == 3 ? WAZA_CH : THRII_SLOT;
        }
        // Any other listed parameter number takes ON_OFF, or TAP for 8 and 9; a number not in the
        // list, e.g. 10 for KATANA, gives null and bare numbers.
        for (String param : params) {
            if (param.startsWith(byte2 + " - ")) {
                return byte2 == 8 || byte2 == 9 ? TAP : ON_OFF;
            }
        }
        return null;
    }

    private static boolean isMapping(AirStepMainBean.MessageBean messageBean) {
        // Only Control Change and Program Change triggers make a row a mapping.
        return "0001".equals(messageBean.getTriggerType()) || "0010".equals(messageBean.getTriggerType());
    }

    private static boolean isSysEx(AirStepMainBean.MessageBean messageBean) {
        // A message type of 1-6 together with status 11110000, e.g. type 0100 with data1 11110000.
        int type = Integer.parseInt(messageBean.getMsgType(), 2);
        return type >= 1 && type <= 6 && "11110000".equals(messageBean.getMsgData1());
    }

    private static boolean continues(AirStepMainBean.MessageBean messageBean) {
        // Types 4-6 carry three to five bytes and run on into the next row.
        return isSysEx(messageBean) && Integer.parseInt(messageBean.getMsgType(), 2) > 3;
    }

    /**
     * Four flags, the first item in the last character, as AirStepByteUtil.getOptions reads them.
     */
    private static String flags(boolean[] checked) {
        return (checked[3] ? "1" : "0") + (checked[2] ? "1" : "0") + (checked[1] ? "1" : "0") + (checked[0] ? "1" : "0");
    }

    private static String bin(int value, int width) {
        // Binary of value, padded with zeros to width, e.g. bin(5, 4) gives 0101.
        return AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(value), width);
    }

    /**
     * count numbers from from as labels, led by "None" when none is set.
     */
    private static String[] numbers(int from, int count, boolean none) {
        // E.g. numbers(0, 128, true) gives None followed by 0 through 127, 129 labels in all.
        List<String> labels = new ArrayList<>();
        if (none) {
            labels.add("None");
        }
        for (int i = 0; i < count; i++) {
            labels.add(String.valueOf(from + i));
        }
        return labels.toArray(new String[0]);
    }
}
