/*
 * Shows a list of message beans as rows, each with a MIDI-in trigger and the message it sends,
 * where every field is a binary digit string that binding parses and turns into labels. Each bind
 * resets the row's header and body, picks the trigger panel, and sorts the message by msgType,
 * then by MIDI status nibble, system-common function, relay action or preset code. At most one
 * panel is shown at each level. Clicks and edits go back to the caller through ClickListener with
 * the row's adapter position. SysEx and HID text is kept in the caller's map, keyed by position
 * plus "midi" or "hid". Two adapter-wide fields, count and needtwomsg, carry state from one bind
 * to the next, so headers and SysEx continuation rows depend on rows binding in ascending position
 * order.
 */
package com.vincent.airstep.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.LogUtils;
import com.vincent.airstep.utils.Tools;

import java.util.Map;

/**
 * Adapter over MessageBean rows. It hands the caller's listener and map to every holder it
 * creates. The count and needtwomsg fields below belong to the adapter, not to a row, so all
 * holders read and write the same two values while they bind.
 */
public class MIDIINMessageAdapter extends RecyclerArrayAdapter<AirStepMainBean.MessageBean> {
    /**
     * Caller-owned map that outlives rebinding. Key position + "midi" holds a row's SysEx text and
     * position + "hid" its typed HID text; for example, "3midi" belongs to the fourth row. Keys
     * follow adapter positions rather than beans, so a stored text stays with a position, not with
     * an item.
     */
    private Map<String, String> map;
    /**
     * Receives every click and text edit from the holders. Each callback reads the row's adapter
     * position when the click or edit happens, not when the row was bound.
     */
    private ClickListener clickListener;
    private Context context;

    /**
     * Keeps the three arguments as given. The map reference itself is stored, so every put the
     * holders make is seen by the caller that passed it in.
     */
    public MIDIINMessageAdapter(Context context, ClickListener clickListener, Map<String, String> map) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.map = map;
    }

    /**
     * Holds the position of the last row bound that carries a trigger, or of the last SysEx
     * continuation row. The next row without a trigger compares against it to decide whether to
     * show its add header. setCount and row binding both write it.
     */
    private int count = -1;

    /**
     * Replaces the marker that the next row without a trigger compares against. With -1, a
     * non-trigger row at position 0 shows the add header, because -1 + 1 equals 0.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Raised while a row binds whose SysEx payload runs past its own two data bytes (length codes
     * 0100 to 0110). The next bind reads it, treats its own row as a hidden continuation and
     * clears it. Because it is adapter-wide, it only reaches the right row when the next bind is
     * for position + 1.
     */
    private boolean needtwomsg = false;

    /**
     * Every view type gets the same holder. All per-row variation comes from setData hiding and
     * showing panels inside one layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Wraps one inflated item layout. The constructor looks up every view once. setData then
     * rewrites text, visibility and listeners each time the holder is reused for another row, so
     * anything a bind leaves untouched still shows the earlier row's value.
     */
    public class ItemViewHolder extends BaseViewHolder<AirStepMainBean.MessageBean> {
        /**
         * Body of the row. It stays open on trigger rows and is hidden on the rows that follow
         * them, which show only a header or nothing.
         */
        LinearLayout ll_message1;
        LinearLayout ll_midiintriggerprogramchange;
        LinearLayout ll_midiintriggercontrolchange;
        /**
         * Shows the trigger kind as text, and a click passes that text on to triggertypeClick.
         */
        TextView tv_triggertype;
        TextView tv_triggermidichannel;
        TextView tv_triggerccnumber;
        TextView tv_triggerccvalue;
        TextView tv_triggerpcnumber;

        /**
         * Header that reads "Message N". Its end icon is the reduce drawable while the body is
         * open and the add drawable on the first row after a trigger.
         */
        TextView tv_messagemodel;
        TextView tv_messagetypemsg1;
        LinearLayout ll_msgtypemidimsg1;
        LinearLayout ll_msgtypehidmsg1;
        LinearLayout ll_msgtyperelaymsg1;
        LinearLayout ll_msgtypeDevicemsg1;
        /**
         * Shows which MIDI outputs are on, as a slash-joined list, None or ALL, built from the
         * four flags in msgOutput.
         */
        TextView tv_outputinterfacemsg1;


        TextView tv_miditypemsg1;//midi page
        LinearLayout ll_typecontrolchangemsg1;
        LinearLayout ll_typeprogramchangemsg1;
        LinearLayout ll_typenoteonmsg1;
        LinearLayout ll_typenoteoffmsg1;
        LinearLayout ll_typesystemrealtimemsg1;
        LinearLayout ll_typesystemexclusivemsg1;
        LinearLayout ll_typesystemcommonmsg1;
        LinearLayout ll_typechannelpressuremsg1;
        LinearLayout ll_typepolyphonicpressuremsg1;
        LinearLayout ll_typecustomizemsg1;


        TextView tv_midichannelmsg1;
        TextView tv_midicontrochangeccnumbermsg1;
        TextView tv_midicontrochangeccvaluemsg1;

        TextView tv_midichannelprogramchangemsg1;
        TextView tv_midiprogramchangepcnumbermsg1;

        TextView tv_midinoteonchannelmsg1;
        TextView tv_midinoteonnotenumbermsg1;
        TextView tv_midinoteonvelocitymsg1;

        TextView tv_midinoteoffchannelmsg1;
        TextView tv_midinoteoffnotenumbermsg1;
        TextView tv_midinoteoffvelocitymsg1;

        TextView tv_midirealtimemsg1;

        /**
         * SysEx payload as editable text. Binding fills it from map when a value is stored there,
         * otherwise from the hex of the bean's data bytes, and every edit is written back to map.
         */
        EditText et_midisystemexclusivemsg1;

        TextView tv_midisystemcommonfunctionmsg1;
        TextView tv_midisystemcommonbyte2msg1;
        TextView tv_midisystemcommonbyte3msg1;

        TextView tv_midichannelpressuremsg1;
        TextView tv_midichannelpressurevaluemsg1;

        TextView tv_midipolyphonicpressurechannelmsg1;
        TextView tv_midipolyphonicpressurenotenumbermsg1;
        TextView tv_midipolyphonicpressurevaluemsg1;

        EditText et_midicustomize;


        /**
         * Box for a custom HID value. Every HID bind hides it.
         */
        LinearLayout ll_hidkeyvaluecustomize;
        TextView tv_hidoutputinterfacemsg1;

        TextView tv_hidkeyvaluemsg1;
        /**
         * Custom HID value. Non-empty edits are stored under position + "hid" and reported to the
         * caller.
         */
        EditText et_hidkeyvaluecustomize;

        TextView tv_relayoutputinterfacemsg1;
        TextView tv_relayactionmsg1;

        TextView tv_deviceactionmsg1;
        TextView tv_devicepresetactionmsg1;

        // The text watchers of the last bind
        TextWatcher sysExWatcher, customizeWatcher, hidWatcher;

        /**
         * Inflates item_midiinmessage into parent and caches each view. It sets no text,
         * visibility or listeners; those all wait for setData.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_midiinmessage);
            ll_message1 = $(R.id.ll_message1);
            ll_midiintriggerprogramchange = $(R.id.ll_midiintriggerprogramchange);
            ll_midiintriggercontrolchange = $(R.id.ll_midiintriggercontrolchange);
            tv_triggertype = $(R.id.tv_triggertype);
            tv_triggermidichannel = $(R.id.tv_triggermidichannel);
            tv_triggerccnumber = $(R.id.tv_triggerccnumber);
            tv_triggerccvalue = $(R.id.tv_triggerccvalue);
            tv_triggerpcnumber = $(R.id.tv_triggerpcnumber);

            tv_messagemodel = $(R.id.tv_messagemodel);
            tv_messagetypemsg1 = $(R.id.tv_messagetypemsg1);

            ll_msgtypemidimsg1 = $(R.id.ll_msgtypemidimsg1);
            ll_msgtypehidmsg1 = $(R.id.ll_msgtypehidmsg1);
            ll_msgtyperelaymsg1 = $(R.id.ll_msgtyperelaymsg1);
            ll_msgtypeDevicemsg1 = $(R.id.ll_msgtypeDevicemsg1);
            tv_outputinterfacemsg1 = $(R.id.tv_outputinterfacemsg1);
            tv_miditypemsg1 = $(R.id.tv_miditypemsg1);

            ll_typecontrolchangemsg1 = $(R.id.ll_typecontrolchangemsg1);//midi page
            ll_typeprogramchangemsg1 = $(R.id.ll_typeprogramchangemsg1);
            ll_typenoteonmsg1 = $(R.id.ll_typenoteonmsg1);
            ll_typenoteoffmsg1 = $(R.id.ll_typenoteoffmsg1);
            ll_typesystemrealtimemsg1 = $(R.id.ll_typesystemrealtimemsg1);
            ll_typesystemexclusivemsg1 = $(R.id.ll_typesystemexclusivemsg1);
            ll_typesystemcommonmsg1 = $(R.id.ll_typesystemcommonmsg1);
            ll_typechannelpressuremsg1 = $(R.id.ll_typechannelpressuremsg1);
            ll_typepolyphonicpressuremsg1 = $(R.id.ll_typepolyphonicpressuremsg1);
            ll_typecustomizemsg1 = $(R.id.ll_typecustomizemsg1);

            tv_midichannelmsg1 = $(R.id.tv_midichannelmsg1);
            tv_midicontrochangeccnumbermsg1 = $(R.id.tv_midicontrochangeccnumbermsg1);
            tv_midicontrochangeccvaluemsg1 = $(R.id.tv_midicontrochangeccvaluemsg1);

            tv_midichannelprogramchangemsg1 = $(R.id.tv_midichannelprogramchangemsg1);
            tv_midiprogramchangepcnumbermsg1 = $(R.id.tv_midiprogramchangepcnumbermsg1);

            tv_midinoteonchannelmsg1 = $(R.id.tv_midinoteonchannelmsg1);
            tv_midinoteonnotenumbermsg1 = $(R.id.tv_midinoteonnotenumbermsg1);
            tv_midinoteonvelocitymsg1 = $(R.id.tv_midinoteonvelocitymsg1);

            tv_midinoteoffchannelmsg1 = $(R.id.tv_midinoteoffchannelmsg1);
            tv_midinoteoffnotenumbermsg1 = $(R.id.tv_midinoteoffnotenumbermsg1);
            tv_midinoteoffvelocitymsg1 = $(R.id.tv_midinoteoffvelocitymsg1);

            tv_midirealtimemsg1 = $(R.id.tv_midirealtimemsg1);

            et_midisystemexclusivemsg1 = $(R.id.et_midisystemexclusivemsg1);

            tv_midisystemcommonfunctionmsg1 = $(R.id.tv_midisystemcommonfunctionmsg1);
            tv_midisystemcommonbyte2msg1 = $(R.id.tv_midisystemcommonbyte2msg1);
            tv_midisystemcommonbyte3msg1 = $(R.id.tv_midisystemcommonbyte3msg1);

            tv_midichannelpressuremsg1 = $(R.id.tv_midichannelpressuremsg1);
            tv_midichannelpressurevaluemsg1 = $(R.id.tv_midichannelpressurevaluemsg1);

            tv_midipolyphonicpressurechannelmsg1 = $(R.id.tv_midipolyphonicpressurechannelmsg1);
            tv_midipolyphonicpressurenotenumbermsg1 = $(R.id.tv_midipolyphonicpressurenotenumbermsg1);
            tv_midipolyphonicpressurevaluemsg1 = $(R.id.tv_midipolyphonicpressurevaluemsg1);

            et_midicustomize = $(R.id.et_midicustomize);

            ll_hidkeyvaluecustomize = $(R.id.ll_hidkeyvaluecustomize);
            tv_hidoutputinterfacemsg1 = $(R.id.tv_hidoutputinterfacemsg1);

            tv_hidkeyvaluemsg1 = $(R.id.tv_hidkeyvaluemsg1);
            et_hidkeyvaluecustomize = $(R.id.et_hidkeyvaluecustomize);

            tv_relayoutputinterfacemsg1 = $(R.id.tv_relayoutputinterfacemsg1);
            tv_relayactionmsg1 = $(R.id.tv_relayactionmsg1);

            tv_deviceactionmsg1 = $(R.id.tv_deviceactionmsg1);
            tv_devicepresetactionmsg1 = $(R.id.tv_devicepresetactionmsg1);

        }

        /**
         * Binds one bean in a fixed order: drop the old watchers, reset header and body, apply the
         * trigger and continuation rules, fill the trigger fields, decode msgType into a panel and
         * its fields, then attach new listeners and watchers. Attaching the watchers last means no
         * setText call made during binding reaches them. Any map writes during the bind are the
         * explicit puts below.
         */
        @Override
        public void setData(final AirStepMainBean.MessageBean data) {
            super.setData(data);
            // The last bind's watchers hold its bean, so they go before this bind sets any text.
            et_midisystemexclusivemsg1.removeTextChangedListener(sysExWatcher);
            et_midicustomize.removeTextChangedListener(customizeWatcher);
            et_hidkeyvaluecustomize.removeTextChangedListener(hidWatcher);
            // The header number is one-based, so position 0 reads "Message 1".
            tv_messagemodel.setText("Message " + (getAdapterPosition() + 1));
            // Each bind restores the reduce icon and, below, an open body. A recycled holder may
            // still carry the add icon or a hidden body from the row it showed before.
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.reduce);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to
            // its minimum size here. With empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_messagemodel.setCompoundDrawables(null, null, drawable, null);
            // Later steps may hide the body again; this reset only ensures that rows that keep it
            // open really show it.
            ll_message1.setVisibility(View.VISIBLE);

            // The trigger type is a four-digit binary string: 0001 is Control Change and 0010 is
            // Program Change. Any other value marks a row that carries only a further message
            // under the trigger above it.
            switch (data.getTriggerType()) {
                case "0001":
                    // Records this row as the latest trigger so that the next non-trigger row can
                    // tell it comes directly after it.
                    count = getAdapterPosition();
                    tv_triggertype.setText("Control Change");
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    // Only the panel for this trigger kind is shown, and the other is hidden
                    // explicitly, since the holder may have shown it for an earlier row.
                    ll_midiintriggercontrolchange.setVisibility(View.VISIBLE);
                    ll_midiintriggerprogramchange.setVisibility(View.GONE);
                    break;
                // Program Change shows the program panel. The number inside it comes from the
                // first trigger byte, the same byte the CC number uses.
                case "0010":
                    count = getAdapterPosition();
                    tv_triggertype.setText("Program Change");
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    ll_midiintriggercontrolchange.setVisibility(View.GONE);
                    ll_midiintriggerprogramchange.setVisibility(View.VISIBLE);

                    break;
                default:
                    // Only the first non-trigger row after the marker keeps its header, with the
                    // add icon and a closed body. Later rows hide both. Example: with count at 2,
                    // position 3 shows the add header and position 4 shows nothing.
                    if (count + 1 == getAdapterPosition()) {
                        tv_messagemodel.setVisibility(View.VISIBLE);
                        Drawable drawable1 = getContext().getResources().getDrawable(R.mipmap.add);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tv_messagemodel.setCompoundDrawables(null, null, drawable1, null);
                        ll_message1.setVisibility(View.GONE);
                    } else {
                        // Rows further from a trigger are fully collapsed. The caller still
                        // reaches them only through the list data, not through a visible header.
                        tv_messagemodel.setVisibility(View.GONE);
                        ll_message1.setVisibility(View.GONE);

                    }
                    break;
            }
            // A previous bind raised needtwomsg because its SysEx took bytes from this row, so
            // this row is hidden as part of it and becomes the new marker. Example: trigger at 2,
            // SysEx of length 0100 at 3, so row 4 is hidden and row 5 shows the add header,
            // because count + 1 is 5. This runs after the trigger switch and overrides what that
            // switch set.
            if (needtwomsg) {
                count = getAdapterPosition();
                tv_messagemodel.setVisibility(View.GONE);
                ll_message1.setVisibility(View.GONE);
                // Cleared here so that only the one row right after the long SysEx is taken as its
                // continuation.
                needtwomsg = false;
            }

            // The channel nibble is shown one-based: 0000 gives 1 and 1111 gives 16.
            tv_triggermidichannel.setText(Integer.valueOf(data.getTriggerChannel(), 2) + 1 + "");
            // A data byte of 11111111 (255) means no value and shows None. Any other byte shows as
            // decimal; for example, 01000000 shows 64.
            if (Integer.valueOf(data.getTriggerData1(), 2) == 255) {

                tv_triggerccnumber.setText("None");
            } else {

                tv_triggerccnumber.setText(Integer.valueOf(data.getTriggerData1(), 2) + "");
            }
            // The CC value uses the second trigger byte with the same 255 rule.
            if (Integer.valueOf(data.getTriggerData2(), 2) == 255) {

                tv_triggerccvalue.setText("None");
            } else {

                tv_triggerccvalue.setText(Integer.valueOf(data.getTriggerData2(), 2) + "");
            }
            // The program number comes from the first trigger byte, the same one shown as the CC
            // number. Only one of the two trigger panels is visible at a time.
            if (Integer.valueOf(data.getTriggerData1(), 2) == 255) {

                tv_triggerpcnumber.setText("None");
            } else {

                tv_triggerpcnumber.setText(Integer.valueOf(data.getTriggerData1(), 2) + "");
            }
            // msgType sorts the message into a panel: 0001 to 0110 are MIDI (1), 0111 and 1000 are
            // HID (2), 1001 is footswitch (3) and 1010 is device (4). For MIDI SysEx the same code
            // also sets the payload length, as the SysEx branch below shows.
            int msgType = 0;
            switch (data.getMsgType()) {
                // 0000 writes None and then falls through to default, so it ends at -1 like any
                // unknown code, and no message panel is shown.
                case "0000":

                    tv_messagetypemsg1.setText("None");
                // default sits between the cases in the source, but Java only runs it when no case
                // label matches.
                default:
                    msgType = -1;
                    break;
                // The six MIDI codes share one label and panel. They differ only in the SysEx
                // length they stand for.
                case "0001":

                case "0010":

                case "0011":

                case "0100":

                case "0101":

                case "0110":

                    tv_messagetypemsg1.setText("MIDI");
                    msgType = 1;
                    break;
                // Both HID codes get the same panel; the key label below comes from the two data
                // bytes, not from which code was used.
                case "0111":

                case "1000":

                    tv_messagetypemsg1.setText("HID");
                    msgType = 2;
                    break;
                case "1001":

                    tv_messagetypemsg1.setText("Footswitch");
                    msgType = 3;
                    break;
                case "1010":

                    tv_messagetypemsg1.setText("Device");
                    msgType = 4;
                    break;
            }
            // Shows the panel for msgType and hides the other three. A value of -1 hides all four.
            getMsgTypeLayout(ll_msgtypemidimsg1, ll_msgtypehidmsg1, ll_msgtyperelaymsg1, ll_msgtypeDevicemsg1, msgType);

            // The output string holds one flag per interface, read right to left: the last digit
            // is MIDI OUT 1, then MIDI OUT 2, then BLE, and the first digit is USB. Example: 0101
            // gives "MIDI OUT 1/BLE MIDI OUT"; 0000 gives None and 1111 gives ALL. msgOutput needs
            // at least four characters or substring throws.
            if (msgType == 1) {
                StringBuilder builder = new StringBuilder();
                int outputCount = 0;
                if ("1".equals(data.getMsgOutput().substring(3, 4))) {
                    builder.append("MIDI OUT 1" + "/");
                    outputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(2, 3))) {
                    builder.append("MIDI OUT 2" + "/");
                    outputCount++;

                }
                if ("1".equals(data.getMsgOutput().substring(1, 2))) {
                    builder.append("BLE MIDI OUT" + "/");
                    outputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(0, 1))) {
                    builder.append("USB MIDI OUT" + "/");
                    outputCount++;
                }
                if (outputCount == 0) {
                    tv_outputinterfacemsg1.setText("None");
                } else if (outputCount == 4) {
                    tv_outputinterfacemsg1.setText("ALL");
                } else {
                    // Each name is appended with a trailing slash, so the last character is cut
                    // before display.
                    tv_outputinterfacemsg1.setText(builder.substring(0, builder.length() - 1));
                }


                int typeid = 0;
                // The high four bits of the first data byte are the MIDI status nibble. It is read
                // as one hex digit and upper-cased before the match. Example: 10110010 gives B,
                // Control Change.
                String statusNibble = Tools.binaryString2hexString(data.getMsgData1().substring(0, 4)).toUpperCase();
                switch (statusNibble) {
                    case "B":
                        typeid = 1;
                        break;
                    case "C":
                        typeid = 2;
                        break;
                    case "9":
                        typeid = 3;
                        break;
                    case "8":
                        typeid = 4;
                        break;
                    case "F":
                        typeid = 5;
                        break;
                    case "D":
                        typeid = 6;
                        break;
                    case "A":
                        typeid = 7;
                        break;
                    default:
                        typeid = -1;
                        break;

                }
                // typeid is remapped to the panel numbering that getMIDITypeLayout uses. Status F
                // is split by its low nibble, so SysEx, real time and system common each get their
                // own panel number.
                int type = 0;
                switch (typeid) {

                    case 1:

                        tv_miditypemsg1.setText("Control Change");
                        type = 1;
                        break;
                    case 2:

                        tv_miditypemsg1.setText("Program Change");
                        type = 2;
                        break;
                    case 3:

                        tv_miditypemsg1.setText("Note On");
                        type = 3;
                        break;
                    case 4:

                        tv_miditypemsg1.setText("Note Off");
                        type = 4;
                        break;
                    case 5:

                        // For status F the low nibble picks the kind: 0 is SysEx, 8, A, B, C, E
                        // and F are real time, and 1 to 7 are system common. Any other value, such
                        // as 9 or D, gives -1 and hides every MIDI sub-panel. Example: 11111010
                        // gives A, real time.
                        String systemNibble = Tools.binaryString2hexString(data.getMsgData1().substring(4, 8));
                        switch (systemNibble) {

                            case "0":

                                tv_miditypemsg1.setText("System Exclusive");
                                type = 6;
                                break;
                            case "8":

                            case "A":

                            case "B":

                            case "C":

                            case "E":

                            case "F":


                                tv_miditypemsg1.setText("System Real Time");
                                type = 5;
                                break;
                            case "1":

                            case "2":

                            case "3":

                            case "4":

                            case "5":

                            case "6":

                            case "7":


                                tv_miditypemsg1.setText("System Common");
                                type = 7;
                                break;
                            default:
                                type = -1;
                                break;
                        }

                        break;
                    case 6:

                        tv_miditypemsg1.setText("Channel Pressure");
                        type = 8;

                        break;
                    case 7:

                        tv_miditypemsg1.setText("Polyphonic Pressure");
                        type = 9;

                        break;
                    default:
                        type = -1;
                        break;
                }
                // Shows only the sub-panel for type, using the numbering the switch above set. A
                // value of -1 leaves all ten hidden.
                getMIDITypeLayout(ll_typecontrolchangemsg1, ll_typeprogramchangemsg1, ll_typenoteonmsg1, ll_typenoteoffmsg1, ll_typesystemrealtimemsg1, ll_typesystemexclusivemsg1, ll_typesystemcommonmsg1, ll_typechannelpressuremsg1, ll_typepolyphonicpressuremsg1, ll_typecustomizemsg1, type);

                // Channel messages keep the channel in the low nibble, shown one-based, with data2
                // and data3 as decimal. Example: data1 10110010, data2 00000111 and data3 01111111
                // show channel 3, CC 7 and value 127.
                if (type == 1) {

                    tv_midichannelmsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midicontrochangeccnumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");

                    tv_midicontrochangeccvaluemsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (type == 2) {


                    // Program Change has one data byte, so data3 is not shown.
                    tv_midichannelprogramchangemsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midiprogramchangepcnumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                } else if (type == 3) {


                    // Note On shows channel, note number from data2 and velocity from data3, each
                    // parsed from binary.
                    tv_midinoteonchannelmsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midinoteonnotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");

                    tv_midinoteonvelocitymsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (type == 4) {


                    // Note Off uses the same three fields as Note On, in their own panel.
                    tv_midinoteoffchannelmsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midinoteoffnotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");

                    tv_midinoteoffvelocitymsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (type == 5) {


                    // The real-time kind is the low nibble as decimal: 8 is Timing Clock, 10 to 12
                    // are start, continue and stop, and 14 and 15 are Active Sensing and System
                    // Reset. Example: 11111010 gives 10, Start.
                    switch (Integer.parseInt(data.getMsgData1().substring(4, 8), 2)) {

                        case 8:
                            tv_midirealtimemsg1.setText("Timing Clock");
                            break;
                        case 10:

                            tv_midirealtimemsg1.setText("Start");
                            break;
                        case 11:

                            tv_midirealtimemsg1.setText("Countinue");
                            break;
                        case 12:

                            tv_midirealtimemsg1.setText("Stop");
                            break;
                        case 14:

                            tv_midirealtimemsg1.setText("Active Sensing");
                            break;
                        case 15:

                            tv_midirealtimemsg1.setText("System Reset");
                            break;
                        // Other nibbles set no text, so the view keeps whatever it showed before.
                        default:

                            break;
                    }
                } else if (type == 6) {

                    // SysEx text is taken first from map under position + "midi", so text typed
                    // earlier wins over the bean's bytes. The text is built from the bytes and
                    // stored only when Tools.isNull flags the stored entry.
                    if (!needtwomsg) {
                        LogUtils.d(map.get(getAdapterPosition() + "midi"));
                        if (!Tools.isNull(map.get(getAdapterPosition() + "midi"))) {
                            et_midisystemexclusivemsg1.setText(map.get(getAdapterPosition() + "midi"));
                            // With stored text, a length code of 0100 to 0110 still raises
                            // needtwomsg. The next row is then hidden as this payload's
                            // continuation even though its bytes are not read here.
                            switch (data.getMsgType()) {
                                case "0001":

                                    et_midisystemexclusivemsg1.setText(map.get(getAdapterPosition() + "midi"));
                                    break;
                                case "0100":

                                case "0101":

                                case "0110":

                                    needtwomsg = true;
                                    break;

                            }
                        } else {
                            // With nothing stored, msgType gives the payload length: 0001 holds no
                            // bytes, and each step up adds one more byte in the order data2 and
                            // data3 of this row, then data1, data2 and data3 of the next row. Each
                            // byte is turned to hex by Tools, joined, shown and saved to map for
                            // later binds.
                            switch (data.getMsgType()) {
                                case "0001":

                                    // A zero-length payload shows and stores an empty string.
                                    et_midisystemexclusivemsg1.setText("");
                                    map.put(getAdapterPosition() + "midi", "");
                                    break;
                                case "0010":

                                    // One byte: only this row's data2.
                                    et_midisystemexclusivemsg1.setText("" + Tools.binaryString2hexString(data.getMsgData2()));
                                    map.put(getAdapterPosition() + "midi", "" + Tools.binaryString2hexString(data.getMsgData2()));
                                    break;
                                case "0011":

                                    // Two bytes: this row's data2 then data3, with no read from
                                    // the next row.
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()));
                                    map.put(getAdapterPosition() + "midi", Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()));
                                    break;
                                case "0100":

                                    // From three bytes up, the next row's bean is read through
                                    // getItem(position + 1), and needtwomsg is raised so that row
                                    // is hidden when it binds. Example: 0100 joins data2 and data3
                                    // here with data1 of the next row.
                                    needtwomsg = true;
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()));
                                    map.put(getAdapterPosition() + "midi", Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()));
                                    break;
                                case "0101":

                                    needtwomsg = true;
                                    // Four bytes: this row's data2 and data3, then data1 and data2
                                    // of the next row.
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData2()));
                                    map.put(getAdapterPosition() + "midi", Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData2()));
                                    break;
                                case "0110":

                                    needtwomsg = true;
                                    // Five bytes, the most any code allows: this row's data2 and
                                    // data3, then all three data bytes of the next row.
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData2()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData3()));
                                    map.put(getAdapterPosition() + "midi", Tools.binaryString2hexString(data.getMsgData2()) + Tools.binaryString2hexString(data.getMsgData3()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData1()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData2()) + Tools.binaryString2hexString(getItem(getAdapterPosition() + 1).getMsgData3()));
                                    break;
                            }


                        }
                    } else {
                        tv_messagemodel.setVisibility(View.GONE);
                        ll_message1.setVisibility(View.GONE);
                        needtwomsg = false;
                    }


                } else if (type == 7) {

                    // The function number is the low nibble of the first data byte. data2 picks a
                    // parameter within that function and data3 its value, each looked up in the
                    // nested tables below. Example: data1 11110010, data2 00000000 and data3
                    // 00001100 give function 2, then 0 - CHANNEL and 12 - CH A +.
                    int funtype = Integer.valueOf(data.getMsgData1().substring(4, 8), 2);
                    int byte2 = Integer.valueOf(data.getMsgData2(), 2);
                    int byte3 = Integer.valueOf(data.getMsgData3(), 2);
                    switch (funtype) {
                        case 1:

                            // Function 1 has parameter 0 with channel values 0 to 5, and
                            // parameters 1 to 5 as off/on switches with values 0 and 1.
                            tv_midisystemcommonfunctionmsg1.setText("1 - Spark 40");

                            switch (byte2) {
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");

                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - CH +");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - CH -");
                                            break;
                                        case 2:
                                            tv_midisystemcommonbyte3msg1.setText("2 - CH 1");
                                            break;
                                        case 3:
                                            tv_midisystemcommonbyte3msg1.setText("3 - CH 2");
                                            break;
                                        case 4:
                                            tv_midisystemcommonbyte3msg1.setText("4 - CH 3");
                                            break;
                                        case 5:
                                            tv_midisystemcommonbyte3msg1.setText("5 - CH 4");
                                            break;
                                        // A value outside the table shows None when the byte is
                                        // exactly 11111111, else its decimal number. 255 falls
                                        // through to here because no case lists it.
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }

                                    break;
                                // Each switch parameter names only 0 and 1; other values go
                                // through the same None-or-decimal default.
                                case 1:

                                    tv_midisystemcommonbyte2msg1.setText("1 - DRIVE");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;

                                    }
                                    break;
                                case 2:

                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 3:

                                    tv_midisystemcommonbyte2msg1.setText("3 - DELAY");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 4:

                                    tv_midisystemcommonbyte2msg1.setText("4 - REVERB");

                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 5:

                                    tv_midisystemcommonbyte2msg1.setText("5 - WAH");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                // An unknown parameter shows both bytes raw, with the same None
                                // rule for 11111111 applied to each.
                                default:
                                    if ("11111111".equals(data.getMsgData2()))
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                                    if ("11111111".equals(data.getMsgData3()))
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");

                                    break;
                            }
                            break;
                        case 2:

                            // Function 2 has parameter 0 with channel codes 0 to 6, 10 to 13 and
                            // 20, parameters 1 to 7 and 12 as off/on switches, and 8 and 9 as tap
                            // actions.
                            tv_midisystemcommonfunctionmsg1.setText("2 - KATANA-AIR");
                            switch (byte2) {
                                case 0:

                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - PANEL");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - CH A GRN");
                                            break;
                                        case 2:
                                            tv_midisystemcommonbyte3msg1.setText("2 - CH A RED");
                                            break;
                                        case 3:
                                            tv_midisystemcommonbyte3msg1.setText("3 - CH A ORG");
                                            break;
                                        case 4:
                                            tv_midisystemcommonbyte3msg1.setText("4 - CH B GRN");
                                            break;
                                        case 5:
                                            tv_midisystemcommonbyte3msg1.setText("5 - CH B RED");
                                            break;
                                        case 6:
                                            tv_midisystemcommonbyte3msg1.setText("6 - CH B ORG");
                                            break;
                                        // Codes 7 to 9 and 14 to 19 are not in this table. They
                                        // reach the default and show as plain decimal.
                                        case 10:
                                            tv_midisystemcommonbyte3msg1.setText("10 - CH +");
                                            break;
                                        case 11:
                                            tv_midisystemcommonbyte3msg1.setText("11 - CH -");
                                            break;
                                        case 12:
                                            tv_midisystemcommonbyte3msg1.setText("12 - CH A +");
                                            break;
                                        case 13:
                                            tv_midisystemcommonbyte3msg1.setText("13 - CH B +");
                                            break;
                                        case 20:
                                            tv_midisystemcommonbyte3msg1.setText("20 - Save Channel Settings");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");

                                            break;
                                    }
                                    break;
                                case 1:

                                    tv_midisystemcommonbyte2msg1.setText("1 - BOOSTER");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 2:

                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 3:

                                    tv_midisystemcommonbyte2msg1.setText("3 - FX");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 4:

                                    tv_midisystemcommonbyte2msg1.setText("4 - DELAY");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 5:

                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 6:

                                    tv_midisystemcommonbyte2msg1.setText("6 - SOLO");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 7:

                                    tv_midisystemcommonbyte2msg1.setText("7 - DELAY2");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                // Tap parameters name only value 1. A value of 0 shows as a plain
                                // 0 through the default.
                                case 8:

                                    tv_midisystemcommonbyte2msg1.setText("8 - TAP DELAY");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 9:

                                    tv_midisystemcommonbyte2msg1.setText("9 - TAP DELAY2");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                // Parameters 10 and 11 have no case in this function and go to the
                                // raw default below.
                                case 12:

                                    tv_midisystemcommonbyte2msg1.setText("12 - EQ");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                default:
                                    if ("11111111".equals(data.getMsgData2()))
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                                    if ("11111111".equals(data.getMsgData3()))
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                    break;
                            }
                            break;
                        case 3:

                            // Function 3 uses the same parameter layout as function 2. Its channel
                            // codes are 1 to 6, 10, 11 and 20 only, so 0 shows as a plain 0.
                            tv_midisystemcommonfunctionmsg1.setText("3 - WAZA-AIR");
                            switch (byte2) {
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - CH 1");
                                            break;
                                        case 2:
                                            tv_midisystemcommonbyte3msg1.setText("2 - CH 2");
                                            break;
                                        case 3:
                                            tv_midisystemcommonbyte3msg1.setText("3 - CH 3");
                                            break;
                                        case 4:
                                            tv_midisystemcommonbyte3msg1.setText("4 - CH 4");
                                            break;
                                        case 5:
                                            tv_midisystemcommonbyte3msg1.setText("5 - CH 5");
                                            break;
                                        case 6:
                                            tv_midisystemcommonbyte3msg1.setText("6 - CH 6");
                                            break;
                                        case 10:
                                            tv_midisystemcommonbyte3msg1.setText("10 - CH +");
                                            break;
                                        case 11:
                                            tv_midisystemcommonbyte3msg1.setText("11 - CH -");
                                            break;
                                        case 20:
                                            tv_midisystemcommonbyte3msg1.setText("20 - Save Channel Settings");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");

                                            break;
                                    }
                                    break;
                                case 1:

                                    tv_midisystemcommonbyte2msg1.setText("1 - BOOSTER");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 2:

                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 3:

                                    tv_midisystemcommonbyte2msg1.setText("3 - FX");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 4:

                                    tv_midisystemcommonbyte2msg1.setText("4 - DELAY");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 5:

                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 6:

                                    tv_midisystemcommonbyte2msg1.setText("6 - SOLO");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 7:

                                    tv_midisystemcommonbyte2msg1.setText("7 - DELAY2");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 8:

                                    tv_midisystemcommonbyte2msg1.setText("8 - TAP DELAY");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 9:

                                    tv_midisystemcommonbyte2msg1.setText("9 - TAP DELAY2");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 12:
                                    tv_midisystemcommonbyte2msg1.setText("12 - EQ");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                default:
                                    if ("11111111".equals(data.getMsgData2()))
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                                    if ("11111111".equals(data.getMsgData3()))
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                    break;
                            }
                            break;
                        // Function 4 has parameter 0 with slots 1 to 5 and step codes 6 and 7, and
                        // parameters 1 to 5 as off/on switches.
                        case 4:

                            tv_midisystemcommonfunctionmsg1.setText("4 - THRII");
                            switch (byte2) {
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - SLOT");
                                    switch (byte3) {
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - SLOT 1");
                                            break;
                                        case 2:
                                            tv_midisystemcommonbyte3msg1.setText("2 - SLOT 2");
                                            break;
                                        case 3:
                                            tv_midisystemcommonbyte3msg1.setText("3 - SLOT 3");
                                            break;
                                        case 4:
                                            tv_midisystemcommonbyte3msg1.setText("4 - SLOT 4");
                                            break;
                                        case 5:
                                            tv_midisystemcommonbyte3msg1.setText("5 - SLOT 5");
                                            break;
                                        case 6:
                                            tv_midisystemcommonbyte3msg1.setText("6 - SLOT +");
                                            break;
                                        case 7:
                                            tv_midisystemcommonbyte3msg1.setText("7 - SLOT -");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 1:

                                    tv_midisystemcommonbyte2msg1.setText("1 - COMPRESSOR");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 2:

                                    tv_midisystemcommonbyte2msg1.setText("2 - GATE");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 3:

                                    tv_midisystemcommonbyte2msg1.setText("3 - EFFECT");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 4:

                                    tv_midisystemcommonbyte2msg1.setText("4 - ECHO");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                case 5:

                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (byte3) {
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3()))
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            else
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                            break;
                                    }
                                    break;
                                // Parameters above 5 have no labels for this function, so both
                                // bytes show raw.
                                default:
                                    if ("11111111".equals(data.getMsgData2()))
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                                    if ("11111111".equals(data.getMsgData3()))
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    else
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                                    break;
                            }
                            break;
                        // An unknown function number is shown as decimal, and both data bytes are
                        // shown raw under the None rule.
                        default:

                            tv_midisystemcommonfunctionmsg1.setText(funtype + "");
                            if ("11111111".equals(data.getMsgData2()))
                                tv_midisystemcommonbyte2msg1.setText("None");
                            else
                                tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                            if ("11111111".equals(data.getMsgData3()))
                                tv_midisystemcommonbyte3msg1.setText("None");
                            else
                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");

                            break;
                    }


                } else if (type == 8) {


                    // Channel Pressure is a two-byte message, so its value comes from data2, and
                    // data3 is not read.
                    tv_midichannelpressuremsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midichannelpressurevaluemsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                } else if (type == 9) {

                    // Polyphonic Pressure shows the one-based channel, the note number from data2
                    // and the pressure from data3.
                    tv_midipolyphonicpressurechannelmsg1.setText(Integer.valueOf(data.getMsgData1().substring(4, 8), 2) + 1 + "");

                    tv_midipolyphonicpressurenotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");

                    tv_midipolyphonicpressurevaluemsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                }


            } else if (msgType == 2) {
                // HID rows always name the Bluetooth output. Their key label is built from data1
                // and data2 by AirStepByteUtil.getKeyboardCheck.
                tv_hidoutputinterfacemsg1.setText("BlueTooth");
                String keyboardCheck = AirStepByteUtil.getKeyboardCheck(data.getMsgData1(), data.getMsgData2());
                LogUtils.d(keyboardCheck);
                tv_hidkeyvaluemsg1.setText(keyboardCheck);
                // The custom HID box is hidden on every HID bind, so hidWatcher only sees text set
                // from elsewhere.
                ll_hidkeyvaluecustomize.setVisibility(View.GONE);
            } else if (msgType == 3) {
                // Relay outputs use the same right-to-left flag order as MIDI outputs: the last
                // digit is 1-Tip, then 1-Ring, then 2-Tip, and the first digit is 2-Ring. Example:
                // 0011 gives "1-Tip/1-Ring".
                StringBuilder builder = new StringBuilder();

                int relayOutputCount = 0;
                if ("1".equals(data.getMsgOutput().substring(3, 4))) {
                    builder.append("1-Tip/");
                    relayOutputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(2, 3))) {
                    builder.append("1-Ring/");
                    relayOutputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(1, 2))) {
                    builder.append("2-Tip/");
                    relayOutputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(0, 1))) {
                    builder.append("2-Ring/");
                    relayOutputCount++;
                }
                // None and ALL replace the list when zero or all four flags are set; otherwise the
                // trailing slash is cut.
                if (relayOutputCount == 0) {
                    tv_relayoutputinterfacemsg1.setText("None");
                } else if (relayOutputCount == 4) {
                    tv_relayoutputinterfacemsg1.setText("ALL");
                } else {
                    tv_relayoutputinterfacemsg1.setText(builder.substring(0, builder.length() - 1));
                }


                // The relay action is the whole first data byte: 0 is off-latching, 1 on-momentary
                // and 2 on-latching.
                switch (data.getMsgData1()) {

                    case "00000000":

                        tv_relayactionmsg1.setText("Off-Latching");
                        break;
                    case "00000001":

                        tv_relayactionmsg1.setText("On-Momentary");
                        break;
                    case "00000010":

                        tv_relayactionmsg1.setText("On-Latching");
                        break;
                    // Other action bytes set no text, so the view keeps its previous text.
                    default:

                        break;
                }
            } else if (msgType == 4) {
                // The preset action is the whole first data byte: 1 is next, 2 previous, and 3 to
                // 7 are presets one to five. Example: 00000101 shows Preset3.
                switch (data.getMsgData1()) {

                    case "00000001":

                        tv_devicepresetactionmsg1.setText("Next Preset");
                        break;
                    case "00000010":

                        tv_devicepresetactionmsg1.setText("Previous Preset");
                        break;
                    case "00000011":

                        tv_devicepresetactionmsg1.setText("Preset1");
                        break;
                    case "00000100":

                        tv_devicepresetactionmsg1.setText("Preset2");
                        break;
                    case "00000101":

                        tv_devicepresetactionmsg1.setText("Preset3");
                        break;
                    case "00000110":

                        tv_devicepresetactionmsg1.setText("Preset4");
                        break;
                    case "00000111":

                        tv_devicepresetactionmsg1.setText("Preset5");
                        break;
                    // Other bytes set no text and leave the earlier label in place.
                    default:

                        break;
                }
            }


            // Listeners are set again on every bind. setOnClickListener replaces the old one, so
            // unlike the watchers these need no removal. Most pass the label on screen, so the
            // caller gets text such as Control Change rather than the binary code.
            tv_triggertype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.triggertypeClick(getAdapterPosition(), tv_triggertype.getText().toString());
                }
            });
            // Passes the one-based channel as shown, for example "1" for nibble 0000.
            tv_triggermidichannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.triggerMidichannelClick(getAdapterPosition(), tv_triggermidichannel.getText().toString());
                }
            });
            // Passes the CC number text, which may be None when the first trigger byte is
            // 11111111.
            tv_triggerccnumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.triggerccnumberClick(getAdapterPosition(), tv_triggerccnumber.getText().toString());
                }
            });
            tv_triggerccvalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.triggerccvalueClick(getAdapterPosition(), tv_triggerccvalue.getText().toString());
                }
            });
            // Passes the program number text. It is built from the same byte as the CC number.
            tv_triggerpcnumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.triggerpcnumberClick(getAdapterPosition(), tv_triggerpcnumber.getText().toString());
                }
            });
            // extend is true when the body is open, as on trigger rows, and false on a row showing
            // the add icon.
            tv_messagemodel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.msgClick(getAdapterPosition(), ll_message1.getVisibility() == View.VISIBLE);
                }
            });
            // Passes the message-type label, one of None, MIDI, HID, Footswitch or Device, or
            // whatever text an earlier bind left for an unknown code.
            tv_messagetypemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.messagetypeClick(getAdapterPosition(), tv_messagetypemsg1.getText().toString());
                }
            });


            // Passes the raw four-flag string from the bean this bind captured, for example 0101,
            // instead of the joined label.
            tv_outputinterfacemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.outputInterFaceClick(getAdapterPosition(), data.getMsgOutput());
                }
            });


            // Passes the MIDI kind label that the status-nibble switch set.
            tv_miditypemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midiTypeClick(getAdapterPosition(), tv_miditypemsg1.getText().toString());
                }
            });
            // The MIDI channel callbacks receive the one-based channel text, not the nibble, so a
            // caller gets 1 to 16.
            tv_midichannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midichannelClick(getAdapterPosition(), tv_midichannelmsg1.getText().toString());
                }
            });
            // Passes the CC number as decimal text parsed from data2.
            tv_midicontrochangeccnumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midicontrolChangeCCnumberClick(getAdapterPosition(), tv_midicontrochangeccnumbermsg1.getText().toString());
                }
            });
            tv_midicontrochangeccvaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midicontrolChangeCCvalueClick(getAdapterPosition(), tv_midicontrochangeccvaluemsg1.getText().toString());
                }
            });
            // Program Change reports its channel through its own callback, separate from the
            // Control Change one.
            tv_midichannelprogramchangemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midiprogramchangechannelClick(getAdapterPosition(), tv_midichannelprogramchangemsg1.getText().toString());
                }
            });
            tv_midiprogramchangepcnumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midiprogramchangepcnumberClick(getAdapterPosition(), tv_midiprogramchangepcnumbermsg1.getText().toString());
                }
            });
            // The Note On and Note Off callbacks mirror each other: channel, note number and
            // velocity, each as displayed text.
            tv_midinoteonchannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteonChannelClick(getAdapterPosition(), tv_midinoteonchannelmsg1.getText().toString());
                }
            });
            tv_midinoteonnotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteonNoteNumberClick(getAdapterPosition(), tv_midinoteonnotenumbermsg1.getText().toString());
                }
            });
            tv_midinoteonvelocitymsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteonvelocityClick(getAdapterPosition(), tv_midinoteonvelocitymsg1.getText().toString());
                }
            });
            tv_midinoteoffchannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteoffChannelClick(getAdapterPosition(), tv_midinoteoffchannelmsg1.getText().toString());

                }
            });
            tv_midinoteoffnotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteoffNoteNumberClick(getAdapterPosition(), tv_midinoteoffnotenumbermsg1.getText().toString());
                }
            });
            tv_midinoteoffvelocitymsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midinoteoffvelocityClick(getAdapterPosition(), tv_midinoteoffvelocitymsg1.getText().toString());
                }
            });
            // Passes the real-time label, such as Timing Clock, or the earlier text when the
            // nibble had no label.
            tv_midirealtimemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midisystemrealtimeClick(getAdapterPosition(), tv_midirealtimemsg1.getText().toString());
                }
            });
            // Edits are saved to map under position + "midi", the same key binding reads first, so
            // typed SysEx text outlives rebinding. This watcher takes the place of the last bind's.
            et_midisystemexclusivemsg1.addTextChangedListener(sysExWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change, including one that empties the box, overwrites the map entry.
                    // Emptying also sets msgType to 0001, the zero-length code, on the bean
                    // captured by this bind. Only the bean changes here; the row shows it on its
                    // next bind.
                    map.put(getAdapterPosition() + "midi", s.toString());
                    if ("".equals(s.toString())) {
                        data.setMsgType("0001");
                    }
                }
            });
            // The system-common callbacks pass labels such as "0 - CHANNEL", or None, or a bare
            // number when a byte had no table entry.
            tv_midisystemcommonfunctionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midisystemcommonFunctionClick(getAdapterPosition(), tv_midisystemcommonfunctionmsg1.getText().toString());

                }

            });
            tv_midisystemcommonbyte2msg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midisystemcommonByte2Click(getAdapterPosition(), tv_midisystemcommonbyte2msg1.getText().toString());
                }
            });
            tv_midisystemcommonbyte3msg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midisystemcommonByte3Click(getAdapterPosition(), tv_midisystemcommonbyte3msg1.getText().toString());
                }
            });

            // Pressure callbacks pass the channel and the value from data2 as displayed text.
            tv_midichannelpressuremsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midichannelpressureChannelClick(getAdapterPosition(), tv_midichannelpressuremsg1.getText().toString());
                }
            });
            tv_midichannelpressurevaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midichannelpressurePressurevalue(getAdapterPosition(), tv_midichannelpressurevaluemsg1.getText().toString());

                }
            });
            // Polyphonic Pressure callbacks report channel, note number and pressure separately.
            tv_midipolyphonicpressurechannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midipolyphonicpressureChannelClick(getAdapterPosition(), tv_midipolyphonicpressurechannelmsg1.getText().toString());
                }
            });
            tv_midipolyphonicpressurenotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midipolyphonicpressurenotenumberClick(getAdapterPosition(), tv_midipolyphonicpressurenotenumbermsg1.getText().toString());
                }
            });
            tv_midipolyphonicpressurevaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.midipolyphonicpressurevalueClick(getAdapterPosition(), tv_midipolyphonicpressurevaluemsg1.getText().toString());

                }
            });
            et_midicustomize.addTextChangedListener(customizeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Passes the bean's two raw HID bytes, read directly as fields, instead of the key
            // label shown.
            tv_hidkeyvaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.hidkeyvalueClick(getAdapterPosition(), data.msgData1, data.msgData2);
                }
            });
            et_hidkeyvaluecustomize.addTextChangedListener(hidWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or null text is ignored, so clearing the box leaves the last saved
                    // value in map. Any other change is saved under position + "hid" and then
                    // reported.
                    if (s == null || "".equals(s.toString())) {
                        return;
                    } else {
                        map.put(getAdapterPosition() + "hid", s.toString());
                        // Called only after the put above, so the caller can read the new text
                        // from map.
                        clickListener.editCustomize(getAdapterPosition());
                    }

                }
            });
            // Passes the joined relay output label, or None or ALL.
            tv_relayoutputinterfacemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.relayoutputinterfaceClick(getAdapterPosition(), tv_relayoutputinterfacemsg1.getText().toString());
                }
            });
            // Passes the relay action label for the first data byte.
            tv_relayactionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.relayrelayactionClick(getAdapterPosition(), tv_relayactionmsg1.getText().toString());
                }
            });
            // Passes the preset label, such as Next Preset or Preset3.
            tv_devicepresetactionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.devicePresetActionClick(getAdapterPosition(), tv_devicepresetactionmsg1.getText().toString());
                }
            });

        }
    }


    /**
     * Callbacks the holder fires with the row's adapter position. Most also pass the label on
     * screen, while outputInterFaceClick and hidkeyvalueClick receive raw bean strings.
     */
    public interface ClickListener {
        /**
         * Receives Control Change or Program Change for a trigger row. On other rows it receives
         * whatever text the view last held.
         */
        void triggertypeClick(int position, String triggertype);

        void triggerMidichannelClick(int position, String midichannelvalue);

        void triggerccnumberClick(int position, String ccnumbervalue);

        void triggerccvalueClick(int position, String ccvaluevalue);

        void triggerpcnumberClick(int position, String pcnumber);

        /**
         * extend reports whether the row's body was open when the header was tapped.
         */
        void msgClick(int position, boolean extend);

        void messagetypeClick(int position, String msgType);

        /**
         * msgOutput is the four-digit flag string, with MIDI OUT 1 in the last position.
         */
        void outputInterFaceClick(int position, String msgOutput);


        void midiTypeClick(int position, String midiType);

        void midichannelClick(int position, String msgdata1);

        void midicontrolChangeCCnumberClick(int position, String msgdata2);

        void midicontrolChangeCCvalueClick(int position, String msgdata3);

        void midiprogramchangechannelClick(int position, String msgdata1);

        void midiprogramchangepcnumberClick(int position, String msgData2);

        void midinoteonChannelClick(int position, String msgData1);

        void midinoteonNoteNumberClick(int position, String msgData2);

        void midinoteonvelocityClick(int position, String msgData3);

        void midinoteoffChannelClick(int position, String msgData1);

        void midinoteoffNoteNumberClick(int position, String msgData2);

        void midinoteoffvelocityClick(int position, String msgData3);

        void midisystemrealtimeClick(int position, String msgdata1);

        void midisystemcommonFunctionClick(int position, String msgdata1);

        void midisystemcommonByte2Click(int position, String msgdata2);

        void midisystemcommonByte3Click(int position, String msgdata3);

        void midichannelpressureChannelClick(int position, String msgdata1);

        void midichannelpressurePressurevalue(int position, String msgdata2);

        void midipolyphonicpressureChannelClick(int position, String msgdata1);

        void midipolyphonicpressurenotenumberClick(int position, String msgdata2);

        void midipolyphonicpressurevalueClick(int position, String msgdata3);


        /**
         * msgdata1 and msgdata2 are the two raw binary bytes from which the key label is built.
         */
        void hidkeyvalueClick(int position, String msgdata1, String msgdata2);

        void relayoutputinterfaceClick(int position, String msgOutput);

        void relayrelayactionClick(int position, String msgdata1);

        void devicePresetActionClick(int position, String msgData1);

        /**
         * Fires after a non-empty custom HID text has been stored in map for this position.
         */
        void editCustomize(int position);

        void editSystemexclusive(int position);
    }

    /**
     * Hides all four message panels first, so a recycled row never keeps two open, then shows the
     * one for msgType. Any value other than 1 to 4 leaves all four hidden.
     */
    private void getMsgTypeLayout(LinearLayout ll_msgtypemidimsg1, LinearLayout ll_msgtypehidmsg1,
                                  LinearLayout ll_msgtyperelaymsg1, LinearLayout ll_msgtypeDevicemsg1,
                                  int msgType) {
        ll_msgtypemidimsg1.setVisibility(View.GONE);
        ll_msgtypehidmsg1.setVisibility(View.GONE);
        ll_msgtyperelaymsg1.setVisibility(View.GONE);
        ll_msgtypeDevicemsg1.setVisibility(View.GONE);
        switch (msgType) {
            default:
                break;
            case 1:
                ll_msgtypemidimsg1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_msgtypehidmsg1.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_msgtyperelaymsg1.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_msgtypeDevicemsg1.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Follows the same pattern for the ten MIDI sub-panels: all are hidden, then the one for type
     * 1 to 10 is shown. setData passes 1 to 9 or -1, and -1 leaves every panel hidden.
     */
    private void getMIDITypeLayout(LinearLayout ll_typecontrolchangemsg1, LinearLayout ll_typeprogramchangemsg1,
                                   LinearLayout ll_typenoteonmsg1, LinearLayout ll_typenoteoffmsg1,
                                   LinearLayout ll_typesystemrealtimemsg1, LinearLayout ll_typesystemexclusivemsg1,
                                   LinearLayout ll_typesystemcommonmsg1, LinearLayout ll_typechannelpressuremsg1,
                                   LinearLayout ll_typepolyphonicpressuremsg1, LinearLayout ll_typecustomizemsg1, int type) {
        ll_typecontrolchangemsg1.setVisibility(View.GONE);
        ll_typeprogramchangemsg1.setVisibility(View.GONE);
        ll_typenoteonmsg1.setVisibility(View.GONE);
        ll_typenoteoffmsg1.setVisibility(View.GONE);
        ll_typesystemrealtimemsg1.setVisibility(View.GONE);
        ll_typesystemexclusivemsg1.setVisibility(View.GONE);
        ll_typesystemcommonmsg1.setVisibility(View.GONE);
        ll_typechannelpressuremsg1.setVisibility(View.GONE);
        ll_typepolyphonicpressuremsg1.setVisibility(View.GONE);
        ll_typecustomizemsg1.setVisibility(View.GONE);
        // As in getMsgTypeLayout, default is listed first but runs only when no case matches.
        switch (type) {
            default:
                break;
            case 1:
                ll_typecontrolchangemsg1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_typeprogramchangemsg1.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_typenoteonmsg1.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_typenoteoffmsg1.setVisibility(View.VISIBLE);
                break;
            case 5:
                ll_typesystemrealtimemsg1.setVisibility(View.VISIBLE);
                break;
            case 6:
                ll_typesystemexclusivemsg1.setVisibility(View.VISIBLE);
                break;
            case 7:
                ll_typesystemcommonmsg1.setVisibility(View.VISIBLE);
                break;
            case 8:
                ll_typechannelpressuremsg1.setVisibility(View.VISIBLE);
                break;
            case 9:
                ll_typepolyphonicpressuremsg1.setVisibility(View.VISIBLE);
                break;
            case 10:
                ll_typecustomizemsg1.setVisibility(View.VISIBLE);
                break;

        }
    }

}
