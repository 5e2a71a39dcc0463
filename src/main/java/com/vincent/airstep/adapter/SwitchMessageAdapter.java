/*
 * Binds each switch message slot in a RecyclerView list to one row, turns the slot's binary-string
 * fields into readable labels, and reports clicks and edits to a host ClickListener.
 * ItemViewHolder.setData does the work. It numbers the row, uses the trigger to decide whether the
 * row is open, an add row or hidden, then picks and fills the MIDI, HID, relay or device panel.
 * Rows share the adapter fields count and needtwomsg, so each bind depends on the rows bound just
 * before it. A System Exclusive payload can run into the next item, whose row is then hidden.
 * Edited text is kept in the caller's map under keys built from the position.
 */
package com.vincent.airstep.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
 * Holds one MessageBean per row and reads beans through getItem. The only change the shown code
 * makes to a bean is setMsgType, from the System Exclusive text watcher. Every row uses one
 * layout, and all differences between rows come from visibility and text set during binding.
 */
public class SwitchMessageAdapter extends RecyclerArrayAdapter<AirStepMainBean.MessageBean> {

    /**
     * Index of the last slot that holds a trigger, or -1 when none is known. setData overwrites it
     * while binding, and the row at count + 1 becomes the "add" row.
     */
    private int count = -1;
    private Context context;
    /**
     * In toggle mode, positions 0 to 3 form the Toggle On group and positions from 4 form the
     * Toggle Off group, each numbered from Message 1. ll_toggleon is hidden in this mode and shown
     * in normal mode.
     */
    private boolean toggle = false;//判断是切换类型,true为切换模式，false为普通模式
    /**
     * Set while binding a System Exclusive row whose payload needs three or more bytes. The very
     * next bind reads it, hides its own row and clears it. The flag lives on the adapter, not the
     * holder, so the pairing holds only when that next bind is for the following position.
     */
    private boolean needtwomsg = false;//判断是否占用后面的message
    /**
     * Receives every click and edit from every row. Each call carries the adapter position read at
     * the moment of the event, not at bind time.
     */
    private ClickListener clickListener;
    /**
     * Keys are the adapter position plus a suffix: position + "midi" holds the System Exclusive
     * text and position + "hid" holds the HID custom text, e.g. "3midi". Because the keys are
     * positions, an entry stays with the slot index and not with a bean. A stored "midi" entry
     * takes precedence over the bean's bytes when that row is bound again.
     */
    private Map<String,String> map;
    /**
     * Keeps the map object the caller passes, not a copy. The caller therefore sees each write the
     * rows make, and entries it puts in before binding are read by setData.
     */
    public SwitchMessageAdapter(Context context, ClickListener clickListener, Map<String,String> map) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.map = map;
    }

    /**
     * Binds set count only to the current position or to 4, so this setter is the only way to move
     * it back, for example to -1 before rebinding from the top. With a stale value, the add row
     * appears wherever the old count puts it.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isToggle() {
        return toggle;
    }

    /**
     * Only the field changes. Rows already on screen keep their numbering, captions and toggle
     * labels until they are bound again.
     */
    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    /**
     * Returns the same holder type whatever viewType is, so every row inflates item_switchmessage
     * and setData alone decides what each row shows.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * The view fields are initialised after the BaseViewHolder constructor has inflated the row,
     * so each $(id) lookup runs once per holder. The same views then serve whichever bean is bound
     * later. Every bind rewrites text, visibility and listeners; a view a bind does not touch
     * keeps what the previous bean left in it.
     */
    public class ItemViewHolder extends BaseViewHolder<AirStepMainBean.MessageBean> {

        /**
         * Content block under the header. It is open for rows with a trigger and hidden for add
         * rows, empty rows and continuation rows; the header click reports its visibility.
         */
        LinearLayout ll_message1 = $(R.id.ll_message1);
        /**
         * Hidden in toggle mode and visible in normal mode; setData changes nothing else on it.
         */
        LinearLayout ll_toggleon = $(R.id.ll_toggleon);

        /**
         * Caption that reads Action Type in toggle mode and Message Type in normal mode.
         */
        TextView tv_messagetypetip = $(R.id.tv_messagetypetip);
        /**
         * Row header. It shows the Message n label and carries the reduce icon on an open row or
         * the add icon on an add row. It is gone on hidden and continuation rows.
         */
        TextView tv_messagemodel = $(R.id.tv_messagemodel);
        /**
         * Second header label, shown only in toggle mode on positions 0 and 4, as Toggle On or
         * Toggle Off.
         */
        TextView tv_messagetogglemodel = $(R.id.tv_messagetogglemodel);
        /**
         * Shows Press, Release or Long Press for a slot with a trigger; its current text is what
         * triggerMsgClick receives.
         */
        TextView tv_triggermsg1 = $(R.id.tv_triggermsg1);
        /**
         * Shows None, MIDI, HID, Footswitch or Device from the message type, and passes that text
         * to messagetypeClick when clicked.
         */
        TextView tv_messagetypemsg1 = $(R.id.tv_messagetypemsg1);


        //MIDI 类型
        LinearLayout ll_msgtypemidimsg1 = $(R.id.ll_msgtypemidimsg1);
        /////HID
        LinearLayout ll_msgtypehidmsg1 = $(R.id.ll_msgtypehidmsg1);
        /**
         * Relay panel for msgTypeIndex 3. getMsgTypeLayout shows at most one of the four type
         * panels.
         */
        LinearLayout ll_msgtyperelaymsg1 = $(R.id.ll_msgtyperelaymsg1);
        /**
         * Device panel for msgTypeIndex 4, filled from msgData1.
         */
        LinearLayout ll_msgtypeDevicemsg1 = $(R.id.ll_msgtypeDevicemsg1);

        /**
         * Lists the MIDI outputs whose characters in msgOutput are "1", joined with "/", or shows
         * None or ALL.
         */
        TextView tv_outputinterfacemsg1 =  $(R.id.tv_outputinterfacemsg1);
        /**
         * Shows the MIDI type name derived from the high and low nibbles of msgData1.
         */
        TextView tv_miditypemsg1 = $(R.id.tv_miditypemsg1);
        /**
         * One sub-panel for each MIDI type. getMIDITypeLayout maps layout indices 1 to 10 onto
         * these ten panels in the order they are declared here.
         */
        LinearLayout ll_typecontrolchangemsg1 =  $(R.id.ll_typecontrolchangemsg1);
        LinearLayout ll_typeprogramchangemsg1 =  $(R.id.ll_typeprogramchangemsg1);
        LinearLayout ll_typenoteonmsg1 =  $(R.id.ll_typenoteonmsg1);
        LinearLayout ll_typenoteoffmsg1 =  $(R.id.ll_typenoteoffmsg1);
        LinearLayout ll_typesystemrealtimemsg1 =  $(R.id.ll_typesystemrealtimemsg1);
        LinearLayout ll_typesystemexclusivemsg1 =  $(R.id.ll_typesystemexclusivemsg1);
        LinearLayout ll_typesystemcommonmsg1 =  $(R.id.ll_typesystemcommonmsg1);
        LinearLayout ll_typechannelpressuremsg1 =  $(R.id.ll_typechannelpressuremsg1);
        LinearLayout ll_typepolyphonicpressuremsg1 =  $(R.id.ll_typepolyphonicpressuremsg1);
        LinearLayout ll_typecustomizemsg1 =  $(R.id.ll_typecustomizemsg1);

        /**
         * Channel fields in the channel-message panels show the low nibble of msgData1 plus one,
         * so they read 1 to 16.
         */
        TextView tv_midichannelmsg1 =  $(R.id.tv_midichannelmsg1);
        /**
         * Control Change number and value show msgData2 and msgData3 as decimal numbers.
         */
        TextView tv_midicontrochangeccnumbermsg1 =  $(R.id.tv_midicontrochangeccnumbermsg1);
        TextView tv_midicontrochangeccvaluemsg1 =  $(R.id.tv_midicontrochangeccvaluemsg1);
        /**
         * Program Change shows only a channel and a number; msgData3 is not read for this type.
         */
        TextView tv_midichannelprogramchangemsg1 =  $(R.id.tv_midichannelprogramchangemsg1);
        TextView tv_midiprogramchangepcnumbermsg1 =  $(R.id.tv_midiprogramchangepcnumbermsg1);
        /**
         * Note On and Note Off each show channel, note number from msgData2 and velocity from
         * msgData3.
         */
        TextView tv_midinoteonchannelmsg1 =  $(R.id.tv_midinoteonchannelmsg1);
        TextView tv_midinoteonnotenumbermsg1 =  $(R.id.tv_midinoteonnotenumbermsg1);
        TextView tv_midinoteonvelocitymsg1 =  $(R.id.tv_midinoteonvelocitymsg1);
        TextView tv_midinoteoffchannelmsg1 =  $(R.id.tv_midinoteoffchannelmsg1);
        TextView tv_midinoteoffnotenumbermsg1 =  $(R.id.tv_midinoteoffnotenumbermsg1);
        TextView tv_midinoteoffvelocitymsg1 =  $(R.id.tv_midinoteoffvelocitymsg1);
        /**
         * Shows the System Real Time name picked from the low nibble of msgData1.
         */
        TextView tv_midirealtimemsg1 =  $(R.id.tv_midirealtimemsg1);
        /**
         * Editable System Exclusive payload. Its text comes from the map or is rebuilt from the
         * bean, and its watcher writes user edits back to the map.
         */
        EditText et_midisystemexclusivemsg1 =  $(R.id.et_midisystemexclusivemsg1);
        /**
         * The three System Common labels show the function from the low nibble of msgData1, then
         * parameter and value names from msgData2 and msgData3.
         */
        TextView tv_midisystemcommonfunctionmsg1 =  $(R.id.tv_midisystemcommonfunctionmsg1);
        TextView tv_midisystemcommonbyte2msg1 =  $(R.id.tv_midisystemcommonbyte2msg1);
        TextView tv_midisystemcommonbyte3msg1 =  $(R.id.tv_midisystemcommonbyte3msg1);
        /**
         * Channel Pressure shows a channel and a single pressure value from msgData2.
         */
        TextView tv_midichannelpressuremsg1 =  $(R.id.tv_midichannelpressuremsg1);
        TextView tv_midichannelpressurevaluemsg1 =  $(R.id.tv_midichannelpressurevaluemsg1);
        /**
         * Polyphonic Pressure shows a channel, a note number from msgData2 and a pressure value
         * from msgData3.
         */
        TextView tv_midipolyphonicpressurechannelmsg1 =  $(R.id.tv_midipolyphonicpressurechannelmsg1);
        TextView tv_midipolyphonicpressurenotenumbermsg1 =  $(R.id.tv_midipolyphonicpressurenotenumbermsg1);
        TextView tv_midipolyphonicpressurevaluemsg1 =  $(R.id.tv_midipolyphonicpressurevaluemsg1);
        EditText et_midicustomize =  $(R.id.et_midicustomize);

        //Hid
        LinearLayout ll_hidkeyvaluecustomize = $(R.id.ll_hidkeyvaluecustomize);
        /**
         * HID output label, which setData always sets to BlueTooth for HID rows.
         */
        TextView tv_hidoutputinterfacemsg1 =  $(R.id.tv_hidoutputinterfacemsg1);
        /**
         * Key label built from msgData1 and msgData2; clicking it passes those raw strings to the
         * host.
         */
        TextView tv_hidkeyvaluemsg1 =  $(R.id.tv_hidkeyvaluemsg1);
        /**
         * Custom HID text. Non-empty edits are stored under position + "hid" and reported through
         * editCustomize, while its container block is hidden on every HID bind.
         */
        EditText et_hidkeyvaluecustomize =  $(R.id.et_hidkeyvaluecustomize);

        //Relay
        TextView tv_relayoutputinterfacemsg1 =  $(R.id.tv_relayoutputinterfacemsg1);
        TextView tv_relayactionmsg1 =  $(R.id.tv_relayactionmsg1);

        //Device
        TextView tv_deviceactionmsg1 =  $(R.id.tv_deviceactionmsg1);
        /**
         * Shows the preset action decoded from msgData1 for device messages.
         */
        TextView tv_devicepresetactionmsg1 =  $(R.id.tv_devicepresetactionmsg1);

        //The text watchers of the last bind
        TextWatcher sysExWatcher, customizeWatcher, hidWatcher;

        /**
         * Hands item_switchmessage to BaseViewHolder, which builds the row view that the field
         * lookups above read from.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_switchmessage);
        }

        @Override
        public void setData(AirStepMainBean.MessageBean data) {
            super.setData(data);
            // The last bind's watchers hold its bean, so they go before this bind sets any text.
            et_midisystemexclusivemsg1.removeTextChangedListener(sysExWatcher);
            et_midicustomize.removeTextChangedListener(customizeWatcher);
            et_hidkeyvaluecustomize.removeTextChangedListener(hidWatcher);

            // Example numbering in toggle mode: positions 0 to 3 read Message 1 to 4, and
            // positions from 4 read Message 1 onward, so position 6 shows Message 3.
            if (toggle) {
                ll_toggleon.setVisibility(View.GONE);
                tv_messagetypetip.setText("Action Type");

                // Positions 0 and 4 start the two groups and also show the group name. Position 4
                // has its own branch, where 4 + 1 - 4 = 1 gives Message 1 under Toggle Off.
                if(getAdapterPosition()==0){
                    tv_messagemodel.setText("Message "+(getAdapterPosition()+1));
                    tv_messagetogglemodel.setVisibility(View.VISIBLE);
                    tv_messagetogglemodel.setText("Toggle On");
                }else if(getAdapterPosition()==4){
                    tv_messagemodel.setText("Message "+(getAdapterPosition()+1-4));
                    tv_messagetogglemodel.setVisibility(View.VISIBLE);
                    tv_messagetogglemodel.setText("Toggle Off");
                }else{
                    // Position 4 is handled above, so this branch sees positions 1 to 3, which
                    // keep their plain number. Positions from 5 subtract 4, so position 5 reads
                    // Message 2.
                    if(getAdapterPosition()<5){
                        tv_messagemodel.setText("Message "+(getAdapterPosition()+1));
                    }else {
                        tv_messagemodel.setText("Message "+(getAdapterPosition()+1-4));
                    }
                    // The Toggle label is hidden for every other row, because a reused holder may
                    // still show it from position 0 or 4.
                    tv_messagetogglemodel.setVisibility(View.GONE);
                }
            } else {
                // Normal mode numbers rows straight from the position, so position 0 is Message 1,
                // and the Toggle label is always hidden.
                ll_toggleon.setVisibility(View.VISIBLE);
                tv_messagetypetip.setText("Message Type");
                tv_messagetogglemodel.setVisibility(View.GONE);
                tv_messagemodel.setText("Message "+(getAdapterPosition()+1));
            }
            // The reduce icon is set on every bind as the default. The empty-slot branches below
            // swap in the add icon, so a reused holder never keeps an add icon on an open row.
            Drawable drawable1 = getContext().getResources().getDrawable(R.mipmap.reduce);
            //构造作用范围并设置
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            // setCompoundDrawables draws each drawable at its own bounds, which is why setBounds
            // runs first; without bounds the icon would have zero size.
            tv_messagemodel.setCompoundDrawables(null, null, drawable1, null);
            // The content block starts open on every bind; only the trigger and continuation
            // checks below hide it.
            ll_message1.setVisibility(View.VISIBLE);

            //操作类型
            int msgTriggerIndex = -1;
            // A switch on a null String throws NullPointerException, so the trigger must not be
            // null. Any code not listed, such as "0000", leaves msgTriggerIndex at -1 and marks
            // the slot as empty.
            switch (data.getMsgTrigger()) {
                case "0001":
                    msgTriggerIndex = 0;
                    break;
                case "0010":
                    msgTriggerIndex = 1;
                    break;
                case "0011":
                    msgTriggerIndex = 2;
                    break;
            }
            switch (msgTriggerIndex) {
                case 0:
                    // A slot with a trigger records its position in count. The first empty
                    // position after the last such slot then becomes the add row.
                    count = getAdapterPosition();
                    tv_triggermsg1.setText("Press");
                    // The header is made visible again because an earlier bind of this holder may
                    // have hidden it.
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    count = getAdapterPosition();
                    tv_triggermsg1.setText("Release");
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    count = getAdapterPosition();
                    tv_triggermsg1.setText("Long Press");
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    break;
                // Empty slot. Example in normal mode, with triggers at 0 and 1 and binding in
                // order from count -1: count becomes 1, position 2 matches 1 + 1 and becomes the
                // add row, and position 3 finds 1 + 1 ≠ 3 and is hidden.
                default:
                    if (toggle){
                        // In toggle mode the empty Toggle Off start row always keeps its header.
                        // With count below 3 it becomes an add row; for example, count 1 makes
                        // position 4 the add row and leaves position 5 hidden, because 1 + 1 ≠ 5.
                        if (getAdapterPosition()==4){
                            if (count<3) {
                                tv_messagemodel.setVisibility(View.VISIBLE);
                                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.add);
                                //构造作用范围并设置
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_messagemodel.setCompoundDrawables(null, null, drawable, null);
                                ll_message1.setVisibility(View.GONE);
                            }else {
                                tv_messagemodel.setVisibility(View.VISIBLE);
                                ll_message1.setVisibility(View.VISIBLE);
                                count=4;
                            }

                        } else if(count + 1 == getAdapterPosition()) {
                            tv_messagemodel.setVisibility(View.VISIBLE);
                            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.add);
                            //构造作用范围并设置
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_messagemodel.setCompoundDrawables(null, null, drawable, null);
                            ll_message1.setVisibility(View.GONE);
                        }else {
                            // Empty rows past the add row lose both header and content, so the row
                            // takes no visible space apart from any other views in the layout.
                            tv_messagemodel.setVisibility(View.GONE);
                            ll_message1.setVisibility(View.GONE);
                        }
                    }else {
                        // Normal mode uses the same rule without the special case for position 4:
                        // the add row is count + 1 and every later empty row collapses.
                        if(count + 1 == getAdapterPosition()) {
                            tv_messagemodel.setVisibility(View.VISIBLE);
                            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.add);
                            //构造作用范围并设置
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_messagemodel.setCompoundDrawables(null, null, drawable, null);
                            ll_message1.setVisibility(View.GONE);
                        }else {
                            tv_messagemodel.setVisibility(View.GONE);
                            ll_message1.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // This check runs after the trigger logic, so it overrides any open or add state given
            // to this row. Setting count here moves the add row past the continuation: a System
            // Exclusive at 2 that runs into 3 makes 4 the next candidate.
            if(needtwomsg){//判断是否占用两位,若占用两位ll必须隐藏
                count = getAdapterPosition();
                tv_messagemodel.setVisibility(View.GONE);
                ll_message1.setVisibility(View.GONE);
                needtwomsg=false;
            }

            //消息类型
            int msgTypeIndex = -1;
            // Values 0001 to 0110 all mean MIDI, and for System Exclusive the same value also sets
            // the payload length, as traced below. 0000 shows None with index -1. Any value not
            // listed keeps the previous text, and index -1 hides every type panel.
            switch (data.getMsgType()) {
                case "0000":
                    tv_messagetypemsg1.setText("None");
                    break;
                case "0001":
                case "0010":
                case "0011":
                case "0100":
                case "0101":
                case "0110":
                    tv_messagetypemsg1.setText("MIDI");
                    msgTypeIndex = 1;
                    break;
                case "0111":
                case "1000":
                    tv_messagetypemsg1.setText("HID");
                    msgTypeIndex = 2;
                    break;
                case "1001":
                    tv_messagetypemsg1.setText("Footswitch");
                    msgTypeIndex = 3;
                    break;
                case "1010":
                    tv_messagetypemsg1.setText("Device");
                    msgTypeIndex = 4;
                    break;
            }

            // Called for every row, hidden ones included, so a reused holder never shows a panel
            // left over from the previous bean.
            getMsgTypeLayout(ll_msgtypemidimsg1, ll_msgtypehidmsg1, ll_msgtyperelaymsg1, ll_msgtypeDevicemsg1, msgTypeIndex);

            if (msgTypeIndex == 1) {
                //MIDI输出接口
                StringBuilder sb = new StringBuilder();
                int outputCount = 0;
                // msgOutput is read as four "0"/"1" characters, rightmost first: index 3 is MIDI
                // OUT 1, 2 is MIDI OUT 2, 1 is BLE and 0 is USB. A string shorter than four
                // characters throws StringIndexOutOfBoundsException.
                if ("1".equals(data.getMsgOutput().substring(3,4))){
                    sb.append("MIDI OUT 1/");
                    outputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(2,3))){
                    sb.append("MIDI OUT 2/");
                    outputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(1,2))){
                    sb.append("BLE MIDI OUT/");
                    outputCount++;
                }
                if ("1".equals(data.getMsgOutput().substring(0,1))){
                    sb.append("USB MIDI OUT/");
                    outputCount++;
                }
                // Each match appends a trailing "/", which is cut off here. Example: "0011" builds
                // "MIDI OUT 1/MIDI OUT 2/" and shows "MIDI OUT 1/MIDI OUT 2", "1111" shows ALL and
                // "0000" shows None.
                if (outputCount==0){
                    tv_outputinterfacemsg1.setText("None");
                }else if(outputCount==4){
                    tv_outputinterfacemsg1.setText("ALL");
                }else {
                    tv_outputinterfacemsg1.setText(sb.substring(0,sb.length()-1));
                }
                //数据1

                int midiTypeIndex = -1;
                // The first four characters of msgData1 form the MIDI status nibble, converted by
                // Tools.binaryString2hexString and upper-cased. B, C, 9, 8, F, D and A are the
                // standard MIDI status values for the types below. Any other nibble leaves -1.
                switch (Tools.binaryString2hexString(data.getMsgData1().substring(0, 4)).toUpperCase()) {
                    case "B":
                        midiTypeIndex = 0;
                        break;
                    case "C":
                        midiTypeIndex = 1;
                        break;
                    case "9":
                        midiTypeIndex = 2;
                        break;
                    case "8":
                        midiTypeIndex = 3;
                        break;
                    case "F":
                        midiTypeIndex = 4;
                        break;
                    case "D":
                        midiTypeIndex = 5;
                        break;
                    case "A":
                        midiTypeIndex = 6;
                        break;
                }

                // The intermediate indices 0 to 6 are replaced by the layout indices 1 to 9 that
                // getMIDITypeLayout and the field branches expect. The name written to
                // tv_miditypemsg1 is what midiTypeClick later passes out.
                switch (midiTypeIndex) {
                    case 0:
                        tv_miditypemsg1.setText("Control Change");
                        midiTypeIndex = 1;
                        break;
                    case 1:
                        tv_miditypemsg1.setText("Program Change");
                        midiTypeIndex = 2;
                        break;
                    case 2:
                        tv_miditypemsg1.setText("Note On");
                        midiTypeIndex = 3;
                        break;
                    case 3:
                        tv_miditypemsg1.setText("Note Off");
                        midiTypeIndex = 4;
                        break;
                    case 4:
                        // Status F is split by the low nibble: 0 is System Exclusive (6); 8, A, B,
                        // C, E and F are System Real Time (5); 1 to 7 are System Common (7).
                        // Anything else falls to -1, which hides every MIDI sub-panel.
                        switch ( Tools.binaryString2hexString(data.getMsgData1().substring(4, 8))) {
                            case "0":
                                tv_miditypemsg1.setText("System Exclusive");
                                midiTypeIndex = 6;
                                break;
                            case "8":
                            case "A":
                            case "B":
                            case "C":
                            case "E":
                            case "F":
                                tv_miditypemsg1.setText("System Real Time");
                                midiTypeIndex = 5;
                                break;
                            case "2":
                            case "4":
                            case "3":
                            case "6":
                            case "1":
                            case "5":
                            case "7":
                                tv_miditypemsg1.setText("System Common");
                                midiTypeIndex = 7;
                                break;
                            default:
                                midiTypeIndex = -1;
                                break;
                        }
                        break;
                    case 5:
                        tv_miditypemsg1.setText("Channel Pressure");
                        midiTypeIndex = 8;
                        break;
                    case 6:
                        tv_miditypemsg1.setText("Polyphonic Pressure");
                        midiTypeIndex = 9;
                        break;
                }

                // Always called in the MIDI branch, so sub-panels from a previous bind are hidden.
                // With index -1 all ten stay hidden and none of the branches below fills a field.
                getMIDITypeLayout(ll_typecontrolchangemsg1, ll_typeprogramchangemsg1, ll_typenoteonmsg1, ll_typenoteoffmsg1, ll_typesystemrealtimemsg1, ll_typesystemexclusivemsg1, ll_typesystemcommonmsg1, ll_typechannelpressuremsg1, ll_typepolyphonicpressuremsg1, ll_typecustomizemsg1, midiTypeIndex);

                // Channel messages: the low nibble of msgData1 plus 1 is the channel, and msgData2
                // and msgData3 are whole strings read in base 2. Example: msgData1 "10110011" is
                // Control Change on channel 3 + 1 = 4. A non-binary or empty string throws
                // NumberFormatException.
                if (midiTypeIndex == 1) {
                    tv_midichannelmsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midicontrochangeccnumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                    tv_midicontrochangeccvaluemsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (midiTypeIndex == 2) {
                    tv_midichannelprogramchangemsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midiprogramchangepcnumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                } else if (midiTypeIndex == 3) {
                    tv_midinoteonchannelmsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midinoteonnotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                    tv_midinoteonvelocitymsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (midiTypeIndex == 4) {
                    tv_midinoteoffchannelmsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midinoteoffnotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                    tv_midinoteoffvelocitymsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                } else if (midiTypeIndex == 5) {
                    // The low nibble picks the real-time name; for example, 1000 = 8 gives Timing
                    // Clock, matching status F8. A nibble with no case leaves the previous text in
                    // place.
                    switch (Integer.parseInt(data.getMsgData1().substring(4, 8),2)) {
                        case 0x8:
                            tv_midirealtimemsg1.setText("Timing Clock");
                            break;

                        case 0xa:
                            tv_midirealtimemsg1.setText("Start");
                            break;

                        case 0xb:
                            tv_midirealtimemsg1.setText("Countinue");
                            break;

                        case 0xc:
                            tv_midirealtimemsg1.setText("Stop");
                            break;

                        case 0xe:
                            tv_midirealtimemsg1.setText("Active Sensing");
                            break;

                        case 0xf:
                            tv_midirealtimemsg1.setText("System Reset");
                            break;
                    }
                } else if (midiTypeIndex == 6) {
                    if (needtwomsg){
                        tv_messagemodel.setVisibility(View.GONE);
                        ll_message1.setVisibility(View.GONE);//强制占用此行
                        needtwomsg = false;
                    }else {
                        // When map holds a System Exclusive text for this position, as judged by
                        // Tools.isNull, that text is shown instead of the bean bytes. A user edit
                        // stored by the watcher therefore survives the next bind of this position.
                        int msgTypesysIndex = -1;
                        if (!Tools.isNull(map.get(getAdapterPosition()+"midi"))){
                            et_midisystemexclusivemsg1.setText(map.get(getAdapterPosition()+"midi"));
                            // Only 0001, 0100, 0101 and 0110 are listed here, so 0010 and 0011 do
                            // nothing further in this path.
                            switch (data.getMsgType()){

                                case "0001":
                                    msgTypesysIndex=0;
                                    break;
                                case "0100":
                                    msgTypesysIndex=1;
                                    break;
                                case "0101":
                                    msgTypesysIndex=2;
                                    break;
                                case "0110":
                                    msgTypesysIndex=3;
                                    break;

                            }

                            switch (msgTypesysIndex){
                                case 0:
                                    // Logs the stored text under the tag vin and sets the field to
                                    // it.
                                    Log.i("vin","读"+map.get(getAdapterPosition()+"midi"));
                                    et_midisystemexclusivemsg1.setText(map.get(getAdapterPosition()+"midi"));
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    // Types 0100 to 0110 set needtwomsg, so the next row is still
                                    // hidden as a continuation, even though the text now comes
                                    // from the map.
                                    needtwomsg = true;
                                    break;
                            }
                        }else {
                            // Without a stored text, the payload is rebuilt from the bean, and the
                            // type value minus one gives the byte count. 0001 gives none, 0010
                            // gives msgData2, 0011 adds msgData3, and 0100 to 0110 add the next
                            // item's msgData1, msgData2 and msgData3 in turn, up to five bytes.
                            switch (data.getMsgType()){
                                case "0001":
                                    msgTypesysIndex=0;
                                    break;
                                case "0010":
                                    msgTypesysIndex=1;
                                    break;
                                case "0011":
                                    msgTypesysIndex=2;
                                    break;
                                case "0100":
                                    msgTypesysIndex=3;
                                    break;
                                case "0101":
                                    msgTypesysIndex=4;
                                    break;
                                case "0110":
                                    msgTypesysIndex=5;
                                    break;
                            }
                            // Longer messages continue in the data of the following item
                            switch (msgTypesysIndex){
                                // Each case writes the same text to the field and to map under
                                // position + "midi", so the shown text and the stored entry start
                                // out equal.
                                case 0:
                                    et_midisystemexclusivemsg1.setText("");
                                    map.put(getAdapterPosition()+"midi","");
                                    break;
                                case 1:
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2())+"");
                                    map.put(getAdapterPosition()+"midi",Tools.binaryString2hexString(data.getMsgData2())+"");
                                    break;
                                case 2:
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3()));
                                    map.put(getAdapterPosition()+"midi",Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3()));
                                    break;
                                // From three bytes on, the payload reads getItem(position + 1), so
                                // a following item must exist. needtwomsg is set so that item's
                                // row is hidden when it is bound next. Example: type 0100 joins
                                // this bean's msgData2 and msgData3 with the next bean's msgData1.
                                case 3:
                                    needtwomsg = true;
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1()));
                                    map.put(getAdapterPosition()+"midi",Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1()));
                                    break;
                                case 4:
                                    needtwomsg = true;
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData2()));
                                    map.put(getAdapterPosition()+"midi",Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData2()));
                                    break;
                                case 5:
                                    needtwomsg = true;
                                    et_midisystemexclusivemsg1.setText(Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData2())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData3()));
                                    map.put(getAdapterPosition()+"midi",Tools.binaryString2hexString(data.getMsgData2())+Tools.binaryString2hexString(data.getMsgData3())+Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData1())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData2())+ Tools.binaryString2hexString(getItem(getAdapterPosition()+1).getMsgData3()));
                                    break;
                            }
                        }

                    }
                }else if (midiTypeIndex == 7){

                    // System Common: the low nibble of msgData1 picks a function. msgData2 and
                    // msgData3 are parsed before any branch, so both must be valid binary strings
                    // even when they are later shown as None.
                    int mdata01 = Integer.valueOf(data.getMsgData1().substring(4, 8),2);
                    int mdata2 = Integer.valueOf(data.getMsgData2(),2);
                    int mdata3 = Integer.valueOf(data.getMsgData3(),2);

                    // Functions 1 to 4 each have their own table of parameter names for msgData2
                    // and value names for msgData3. Any other function shows its own number and
                    // the raw bytes.
                    switch (mdata01){
                        case 1:
                            tv_midisystemcommonfunctionmsg1.setText("1 - Spark 40");
                            // Function 1: parameter 0 is a channel with named values 0 to 5, and
                            // parameters 1 to 5 are switches with 0 OFF and 1 ON. Values without a
                            // name fall to a default that shows None for "11111111" and the
                            // decimal number otherwise.
                            switch (mdata2){
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");
                                    switch (mdata3){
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
                                        default:
                                            // The string comparison, not mdata3, decides None:
                                            // "11111111" shows None, while "00001111" shows 15.
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    tv_midisystemcommonbyte2msg1.setText("1 - DRIVE");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 2:
                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 3:
                                    tv_midisystemcommonbyte2msg1.setText("3 - DELAY");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 4:
                                    tv_midisystemcommonbyte2msg1.setText("4 - REVERB");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 5:
                                    tv_midisystemcommonbyte2msg1.setText("5 - WAH");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                // An unknown parameter shows both bytes raw, again with "11111111"
                                // shown as None, so the value label is still set.
                                default:
                                    if ("11111111".equals(data.getMsgData2())){
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(),2)+"");
                                    }
                                    if ("11111111".equals(data.getMsgData3())){
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                    }
                                    break;
                            }
                            break;
                        case 2:
                            tv_midisystemcommonfunctionmsg1.setText("2 - KATANA-AIR");
                            // Function 2: the channel parameter names values 0 to 6, 10 to 13 and
                            // 20, so a value in a gap, such as 8, shows as a plain number.
                            // Parameters 1 to 7 and 12 are OFF/ON switches, 8 and 9 name only
                            // value 1, as TAP, and 10, 11 and anything above 12 use the raw
                            // default.
                            switch (mdata2){
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");
                                    switch (mdata3){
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
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    tv_midisystemcommonbyte2msg1.setText("1 - BOOSTER");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 2:
                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 3:
                                    tv_midisystemcommonbyte2msg1.setText("3 - FX");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 4:
                                    tv_midisystemcommonbyte2msg1.setText("4 - DELAY");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 5:
                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 6:
                                    tv_midisystemcommonbyte2msg1.setText("6 - SOLO");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 7:
                                    tv_midisystemcommonbyte2msg1.setText("7 - DELAY2");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                // Only value 1 has a name here; 0 shows as the plain number 0
                                // through the default.
                                case 8:
                                    tv_midisystemcommonbyte2msg1.setText("8 - TAP DELAY");
                                    switch (mdata3){
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }

                                            break;
                                    }
                                    break;
                                case 9:
                                    tv_midisystemcommonbyte2msg1.setText("9 - TAP DELAY2");
                                    switch (mdata3){
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }

                                            break;
                                    }
                                    break;
                                case 12:
                                    tv_midisystemcommonbyte2msg1.setText("12 - EQ");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                default:
                                    if ("11111111".equals(data.getMsgData2())){
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(),2)+"");
                                    }
                                    if ("11111111".equals(data.getMsgData3())){
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                    }
                                    break;
                            }
                            break;
                        case 3:
                            tv_midisystemcommonfunctionmsg1.setText("3 - WAZA-AIR");
                            // Function 3: channel values 1 to 6, 10, 11 and 20 are named, so 0
                            // shows as a plain number. The other parameters follow the same OFF/ON
                            // and TAP layout as function 2, with 12 as the last named parameter.
                            switch (mdata2){
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - CHANNEL");
                                    switch (mdata3){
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
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    tv_midisystemcommonbyte2msg1.setText("1 - BOOSTER");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 2:
                                    tv_midisystemcommonbyte2msg1.setText("2 - MOD");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 3:
                                    tv_midisystemcommonbyte2msg1.setText("3 - FX");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 4:
                                    tv_midisystemcommonbyte2msg1.setText("4 - DELAY");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 5:
                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 6:
                                    tv_midisystemcommonbyte2msg1.setText("6 - SOLO");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 7:
                                    tv_midisystemcommonbyte2msg1.setText("7 - DELAY2");
                                    switch (mdata3){

                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 8:
                                    tv_midisystemcommonbyte2msg1.setText("8 - TAP DELAY");
                                    switch (mdata3){

                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 9:
                                    tv_midisystemcommonbyte2msg1.setText("9 - TAP DELAY2");
                                    switch (mdata3){
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - TAP");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 12:
                                    tv_midisystemcommonbyte2msg1.setText("12 - EQ");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                default:
                                    if ("11111111".equals(data.getMsgData2())){
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(),2)+"");
                                    }
                                    if ("11111111".equals(data.getMsgData3())){
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                    }
                                    break;
                            }
                            break;
                        case 4:
                            tv_midisystemcommonfunctionmsg1.setText("4 - THRII");
                            // Function 4: parameter 0 picks a slot, naming values 1 to 5 directly
                            // and 6 and 7 as the + and - entries. Parameters 1 to 5 are OFF/ON
                            // switches, and 6 and above are shown raw.
                            switch (mdata2){
                                case 0:
                                    tv_midisystemcommonbyte2msg1.setText("0 - SLOT");
                                    switch (mdata3){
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
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    tv_midisystemcommonbyte2msg1.setText("1 - COMPRESSOR");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 2:
                                    tv_midisystemcommonbyte2msg1.setText("2 - GATE");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 3:
                                    tv_midisystemcommonbyte2msg1.setText("3 - EFFECT");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 4:
                                    tv_midisystemcommonbyte2msg1.setText("4 - ECHO");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                case 5:
                                    tv_midisystemcommonbyte2msg1.setText("5 - REVERB");
                                    switch (mdata3){
                                        case 0:
                                            tv_midisystemcommonbyte3msg1.setText("0 - OFF");
                                            break;
                                        case 1:
                                            tv_midisystemcommonbyte3msg1.setText("1 - ON");
                                            break;
                                        default:
                                            if ("11111111".equals(data.getMsgData3())){
                                                tv_midisystemcommonbyte3msg1.setText("None");
                                            }else{
                                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                            }
                                            break;
                                    }
                                    break;
                                default:
                                    if ("11111111".equals(data.getMsgData2())){
                                        tv_midisystemcommonbyte2msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(),2)+"");
                                    }
                                    if ("11111111".equals(data.getMsgData3())){
                                        tv_midisystemcommonbyte3msg1.setText("None");
                                    }else{
                                        tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                                    }
                                    break;
                            }
                            break;
                        // Function 0 and functions 5 to 15 show the function number itself, e.g.
                        // "5", followed by the raw parameter and value bytes.
                        default:
                            tv_midisystemcommonfunctionmsg1.setText(mdata01+"");
                            if ("11111111".equals(data.getMsgData2())){
                                tv_midisystemcommonbyte2msg1.setText("None");
                            }else{
                                tv_midisystemcommonbyte2msg1.setText(Integer.valueOf(data.getMsgData2(),2)+"");
                            }
                            if ("11111111".equals(data.getMsgData3())){
                                tv_midisystemcommonbyte3msg1.setText("None");
                            }else{
                                tv_midisystemcommonbyte3msg1.setText(Integer.valueOf(data.getMsgData3(),2)+"");
                            }
                            break;
                    }
                } else if (midiTypeIndex == 8) {
                    // Channel Pressure reads its channel like the channel messages above and a
                    // single value from msgData2.
                    tv_midichannelpressuremsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midichannelpressurevaluemsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                } else if (midiTypeIndex == 9) {
                    // Polyphonic Pressure adds a note number from msgData2 and pressure from
                    // msgData3, each parsed in base 2.
                    tv_midipolyphonicpressurechannelmsg1.setText((Integer.valueOf(data.getMsgData1().substring(4, 8), 2).intValue() + 1) + "");
                    tv_midipolyphonicpressurenotenumbermsg1.setText(Integer.valueOf(data.getMsgData2(), 2) + "");
                    tv_midipolyphonicpressurevaluemsg1.setText(Integer.valueOf(data.getMsgData3(), 2) + "");
                }
            } else if (msgTypeIndex == 2) {//HID

                // HID rows always show BlueTooth as output. The key label comes from
                // AirStepByteUtil.getKeyboardCheck on msgData1 and msgData2 and is also written to
                // the debug log.
                tv_hidoutputinterfacemsg1.setText("BlueTooth");
                String hidkeyname = AirStepByteUtil.getKeyboardCheck(data.getMsgData1(),data.getMsgData2());
                LogUtils.d(hidkeyname);
                tv_hidkeyvaluemsg1.setText(hidkeyname);
                ll_hidkeyvaluecustomize.setVisibility(View.GONE);

            } else if (msgTypeIndex == 3) {//Relay 继电器输出接口
                // Uses the same four-character layout as the MIDI outputs, rightmost character
                // first: index 3 is 1-Tip, 2 is 1-Ring, 1 is 2-Tip and 0 is 2-Ring. Example:
                // "1001" shows "1-Tip/2-Ring".
                StringBuilder sb = new StringBuilder();
                int relayOutputCount = 0;
                if ("1".equals(data.getMsgOutput().substring(3,4))){
                    sb.append("1-Tip/");
                    relayOutputCount = relayOutputCount +1;
                }
                if ("1".equals(data.getMsgOutput().substring(2,3))){
                    sb.append("1-Ring/");
                    relayOutputCount = relayOutputCount +1;
                }
                if ("1".equals(data.getMsgOutput().substring(1,2))){
                    sb.append("2-Tip/");
                    relayOutputCount = relayOutputCount +1;
                }
                if ("1".equals(data.getMsgOutput().substring(0,1))){
                    sb.append("2-Ring/");
                    relayOutputCount = relayOutputCount +1;
                }
                if (relayOutputCount==0){
                    tv_relayoutputinterfacemsg1.setText("None");
                }else if(relayOutputCount==4){
                    tv_relayoutputinterfacemsg1.setText("ALL");
                }else {
                    tv_relayoutputinterfacemsg1.setText(sb.substring(0,sb.length()-1));
                }
                LogUtils.d(data.getMsgData1()+":::");
                int relayactionIndex = -1;
                // msgData1 must equal a full eight-character string. Values 0, 1 and 2 name the
                // action, and any other value leaves the previous label in place.
                switch (data.getMsgData1()) {
                    case "00000000":
                        relayactionIndex = 0;
                        break;
                    case "00000001":
                        relayactionIndex = 1;
                        break;
                    case "00000010":
                        relayactionIndex = 2;
                        break;
                }
                switch (relayactionIndex) {
                    case 0:
                        tv_relayactionmsg1.setText("Off-Latching");
                        break;
                    case 1:
                        tv_relayactionmsg1.setText("On-Momentary");
                        break;
                    case 2:
                        tv_relayactionmsg1.setText("On-Latching");
                        break;
                }
            } else if (msgTypeIndex == 4) {//Device
                // msgData1 values 1 to 7 map to Next Preset, Previous Preset and Preset1 to
                // Preset5; for example, "00000011" = 3 shows Preset1. Zero and values above 7
                // leave the label unchanged.
                int devicepresetIndex = -1;
                switch (data.getMsgData1()) {
                    case "00000001":
                        devicepresetIndex = 0;
                        break;
                    case "00000010":
                        devicepresetIndex = 1;
                        break;
                    case "00000011":
                        devicepresetIndex = 2;
                        break;
                    case "00000100":
                        devicepresetIndex = 3;
                        break;
                    case "00000101":
                        devicepresetIndex = 4;
                        break;
                    case "00000110":
                        devicepresetIndex = 5;
                        break;
                    case "00000111":
                        devicepresetIndex = 6;
                        break;
                }
                switch (devicepresetIndex) {
                    case 0:
                        tv_devicepresetactionmsg1.setText("Next Preset");
                        break;
                    case 1:
                        tv_devicepresetactionmsg1.setText("Previous Preset");
                        break;
                    case 2:
                        tv_devicepresetactionmsg1.setText("Preset1");
                        break;
                    case 3:
                        tv_devicepresetactionmsg1.setText("Preset2");
                        break;
                    case 4:
                        tv_devicepresetactionmsg1.setText("Preset3");
                        break;
                    case 5:
                        tv_devicepresetactionmsg1.setText("Preset4");
                        break;
                    case 6:
                        tv_devicepresetactionmsg1.setText("Preset5");
                        break;
                }
            }

            // Listeners are created on every bind. setOnClickListener replaces the previous one,
            // so unlike the text watchers these need no removal. Each reads getAdapterPosition()
            // when clicked, and that can be RecyclerView.NO_POSITION, -1, while the row has no
            // adapter position.
            tv_messagemodel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isOpen is true when ll_message1 is shown.
                    clickListener.msgClick(getAdapterPosition(), ll_message1.getVisibility() == View.VISIBLE);
                }
            });
            // The host receives the shown trigger name, not the code, so it gets Press, Release,
            // Long Press or whatever text the view last held.
            tv_triggermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.triggerMsgClick(getAdapterPosition(), tv_triggermsg1.getText().toString());
                }
            });
            // Passes the type name shown on the row, one of None, MIDI, HID, Footswitch or Device,
            // or earlier text if the type code had no case.
            tv_messagetypemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.messagetypeClick(getAdapterPosition(), tv_messagetypemsg1.getText().toString());
                }
            });
            // Unlike most callbacks, this passes the raw msgOutput bit string of the bean bound at
            // bind time, e.g. "0011", instead of the shown label.
            tv_outputinterfacemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.outputInterFaceClick(getAdapterPosition(), data.getMsgOutput());
                }
            });
            // Passes the shown MIDI type name, such as Control Change or System Common.
            tv_miditypemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midiTypeClick(getAdapterPosition(), tv_miditypemsg1.getText().toString());
                }
            });
            // Passes the channel text as shown, which is one higher than the low nibble of
            // msgData1.
            tv_midichannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midichannelClick(getAdapterPosition(), tv_midichannelmsg1.getText().toString());
                }
            });
            // The Control Change number and value callbacks receive the decimal text shown, e.g.
            // "7" for msgData2 "00000111".
            tv_midicontrochangeccnumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midicontrolChangeCCnumberClick(getAdapterPosition(), tv_midicontrochangeccnumbermsg1.getText().toString());
                }
            });
            tv_midicontrochangeccvaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midicontrolChangeCCvalueClick(getAdapterPosition(), tv_midicontrochangeccvaluemsg1.getText().toString());
                }
            });
            // The Program Change callbacks get the shown channel and program number text.
            tv_midichannelprogramchangemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midiprogramchangechannelClick(getAdapterPosition(), tv_midichannelprogramchangemsg1.getText().toString());
                }
            });
            tv_midiprogramchangepcnumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midiprogramchangepcnumberClick(getAdapterPosition(), tv_midiprogramchangepcnumbermsg1.getText().toString());
                }
            });
            // The Note On callbacks pass the shown channel, note number and velocity texts at the
            // position read at click time.
            tv_midinoteonchannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteonChannelClick(getAdapterPosition(), tv_midinoteonchannelmsg1.getText().toString());
                }
            });
            tv_midinoteonnotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteonNoteNumberClick(getAdapterPosition(), tv_midinoteonnotenumbermsg1.getText().toString());
                }
            });
            tv_midinoteonvelocitymsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteonvelocityClick(getAdapterPosition(), tv_midinoteonvelocitymsg1.getText().toString());
                }
            });
            // The Note Off callbacks match the Note On ones but read the Note Off panel's views.
            tv_midinoteoffchannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteoffChannelClick(getAdapterPosition(), tv_midinoteoffchannelmsg1.getText().toString());
                }
            });
            tv_midinoteoffnotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteoffNoteNumberClick(getAdapterPosition(), tv_midinoteoffnotenumbermsg1.getText().toString());
                }
            });
            tv_midinoteoffvelocitymsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midinoteoffvelocityClick(getAdapterPosition(), tv_midinoteoffvelocitymsg1.getText().toString());
                }
            });
            // Passes the shown real-time name, such as Start or Stop.
            tv_midirealtimemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midisystemrealtimeClick(getAdapterPosition(), tv_midirealtimemsg1.getText().toString());
                }
            });
            // This bind's watcher takes the place of the last bind's, removed at the top. It is
            // added after the text is set above, so that setText does not reach it.
            et_midisystemexclusivemsg1.addTextChangedListener(sysExWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every user edit is stored under the current position, so the map path above
                    // shows it the next time this position is bound.
                    map.put(getAdapterPosition()+"midi",editable.toString());
                    // An emptied payload sets the bean's type to 0001, the value the rebuild path
                    // reads as zero payload bytes.
                    if ("".equals(editable.toString())){
                        data.setMsgType("0001");
                    }
                }
            });
            // The System Common callbacks receive labels such as "2 - MOD", or a plain number or
            // None when the byte had no name.
            tv_midisystemcommonfunctionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midisystemcommonFunctionClick(getAdapterPosition(), tv_midisystemcommonfunctionmsg1.getText().toString());
                }
            });
            tv_midisystemcommonbyte2msg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midisystemcommonByte2Click(getAdapterPosition(), tv_midisystemcommonbyte2msg1.getText().toString());
                }
            });
            tv_midisystemcommonbyte3msg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midisystemcommonByte3Click(getAdapterPosition(), tv_midisystemcommonbyte3msg1.getText().toString());
                }
            });
            // The Channel Pressure callbacks pass the shown channel and pressure value.
            tv_midichannelpressuremsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midichannelpressureChannelClick(getAdapterPosition(), tv_midichannelpressuremsg1.getText().toString());
                }
            });
            tv_midichannelpressurevaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midichannelpressurePressurevalue(getAdapterPosition(), tv_midichannelpressurevaluemsg1.getText().toString());
                }
            });
            // The Polyphonic Pressure callbacks pass the shown channel, note number and pressure
            // value.
            tv_midipolyphonicpressurechannelmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midipolyphonicpressureChannelClick(getAdapterPosition(), tv_midipolyphonicpressurechannelmsg1.getText().toString());
                }
            });
            tv_midipolyphonicpressurenotenumbermsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.midipolyphonicpressurenotenumberClick(getAdapterPosition(), tv_midipolyphonicpressurenotenumbermsg1.getText().toString());
                }
            });
            tv_midipolyphonicpressurevaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void afterTextChanged(Editable editable) {

                }
            });
            tv_hidkeyvaluemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw msgData1 and msgData2 strings of the bean bound at bind time,
                    // the same inputs getKeyboardCheck used to build the label.
                    clickListener.hidkeyvalueClick(getAdapterPosition(), data.getMsgData1(),data.getMsgData2());
                }
            });
            et_hidkeyvaluecustomize.addTextChangedListener(hidWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only non-empty text is stored, so clearing the field leaves the last
                    // position + "hid" entry in place. editCustomize runs after the map has been
                    // updated.
                    if (editable!=null&&!"".equals(editable.toString())){
                        map.put(getAdapterPosition()+"hid",editable.toString());
                        clickListener.editCustomize(getAdapterPosition());
                    }
                }
            });
            tv_relayoutputinterfacemsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the shown relay output label, such as "1-Tip/2-Ring", ALL or None.
                    clickListener.relayoutputinterfaceClick(getAdapterPosition(), tv_relayoutputinterfacemsg1.getText().toString());
                }
            });
            tv_relayactionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the shown relay action name, such as On-Momentary.
                    clickListener.relayrelayactionClick(getAdapterPosition(), tv_relayactionmsg1.getText().toString());
                }
            });
            tv_devicepresetactionmsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the shown preset action, such as Next Preset or Preset3.
                    clickListener.devicePresetActionClick(getAdapterPosition(), tv_devicepresetactionmsg1.getText().toString());
                }
            });
        }
    }

    /**
     * Hides all four panels, then shows the one for msgTypeIndex: 1 MIDI, 2 HID, 3 relay or 4
     * device. -1, or any other value, leaves all four hidden.
     */
    private void getMsgTypeLayout(LinearLayout ll_msgtypemidi, LinearLayout ll_msgtypehid, LinearLayout ll_msgtyperelay, LinearLayout ll_msgtypeDevice, int msgTypeIndex) {
        ll_msgtypemidi.setVisibility(View.GONE);
        ll_msgtypehid.setVisibility(View.GONE);
        ll_msgtyperelay.setVisibility(View.GONE);
        ll_msgtypeDevice.setVisibility(View.GONE);
        switch (msgTypeIndex) {
            case 1:
                ll_msgtypemidi.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_msgtypehid.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_msgtyperelay.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_msgtypeDevice.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Uses the same hide-then-show pattern over the ten MIDI sub-panels, indexed 1 to 10 in
     * parameter order. setData passes 1 to 9 or -1, and -1 leaves all ten hidden.
     */
    private void getMIDITypeLayout(LinearLayout ll_typecontrolchange, LinearLayout ll_typeprogramchange, LinearLayout ll_typenoteon, LinearLayout ll_typenoteoff, LinearLayout ll_typesystemrealtime, LinearLayout ll_typesystemexclusive, LinearLayout ll_typesystemcommon, LinearLayout ll_typechannelpressure, LinearLayout ll_typepolyphonicpressuremsg, LinearLayout ll_typecustomizemsg, int msgTypeIndex) {
        ll_typecontrolchange.setVisibility(View.GONE);
        ll_typeprogramchange.setVisibility(View.GONE);
        ll_typenoteon.setVisibility(View.GONE);
        ll_typenoteoff.setVisibility(View.GONE);
        ll_typesystemrealtime.setVisibility(View.GONE);
        ll_typesystemexclusive.setVisibility(View.GONE);
        ll_typesystemcommon.setVisibility(View.GONE);
        ll_typechannelpressure.setVisibility(View.GONE);
        ll_typepolyphonicpressuremsg.setVisibility(View.GONE);
        ll_typecustomizemsg.setVisibility(View.GONE);
        switch (msgTypeIndex) {
            case 1:
                ll_typecontrolchange.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_typeprogramchange.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_typenoteon.setVisibility(View.VISIBLE);
                break;
            case 4:
                ll_typenoteoff.setVisibility(View.VISIBLE);
                break;
            case 5:
                ll_typesystemrealtime.setVisibility(View.VISIBLE);
                break;
            case 6:
                ll_typesystemexclusive.setVisibility(View.VISIBLE);
                break;
            case 7:
                ll_typesystemcommon.setVisibility(View.VISIBLE);
                break;
            case 8:
                ll_typechannelpressure.setVisibility(View.VISIBLE);
                break;
            case 9:
                ll_typepolyphonicpressuremsg.setVisibility(View.VISIBLE);
                break;
            case 10:
                ll_typecustomizemsg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Host callbacks. Each receives the adapter position at click or edit time, and most also
     * receive the text currently shown in the clicked view, so the host maps labels back to codes
     * itself.
     */
    public interface ClickListener {
        /**
         * messagetypemsg is the shown name: None, MIDI, HID, Footswitch or Device.
         */
        void messagetypeClick(int position, String messagetypemsg);

        /**
         * trigger is the shown name: Press, Release or Long Press.
         */
        void triggerMsgClick(int position, String trigger);

        void midiTypeClick(int position, String miditypemsg);

        /**
         * midichannelmsg is the one-based channel text, "1" to "16".
         */
        void midichannelClick(int position, String midichannelmsg);

        void midicontrolChangeCCnumberClick(int position, String controlchangecc);

        void midicontrolChangeCCvalueClick(int position, String controlchangevalue);

        void midiprogramchangechannelClick(int position, String programchangechannel);

        void midiprogramchangepcnumberClick(int position, String programchangepcnumber);

        void midinoteonChannelClick(int position, String noteonchannel);

        void midinoteonNoteNumberClick(int position, String noteonnotenumber);

        void midinoteonvelocityClick(int position, String noteonvelocity);

        void midinoteoffChannelClick(int position, String noteoffchannel);

        void midinoteoffNoteNumberClick(int position, String noteoffnotenumber);

        void midinoteoffvelocityClick(int position, String noteoffvelocitymsg);

        /**
         * systemrealtimemsg is the shown real-time name, not the low nibble.
         */
        void midisystemrealtimeClick(int position, String systemrealtimemsg);

        void editSystemexclusive(int position);

        /**
         * The three System Common callbacks receive labels that begin with the decimal code, such
         * as "3 - FX", or a plain number or None.
         */
        void midisystemcommonFunctionClick(int position, String systemcommonfunctionmsg);

        void midisystemcommonByte2Click(int position, String systemcommonbyte2msg);

        void midisystemcommonByte3Click(int position, String systemcommonbyte3msg);

        void midichannelpressureChannelClick(int position, String channelpressuremsg);

        void midichannelpressurePressurevalue(int position, String channelpressurevalue);

        void midipolyphonicpressureChannelClick(int position, String polyphonicpressurechannelmsg);

        void midipolyphonicpressurenotenumberClick(int position, String polyphonicpressurenotenumbermsg);

        void midipolyphonicpressurevalueClick(int position, String polyphonicpressurevaluemsg);

        /**
         * Called after non-empty HID custom text has been stored in the map under position +
         * "hid".
         */
        void editCustomize(int position);

        /**
         * Receives the raw msgData1 and msgData2 strings from which the key label was built.
         */
        void hidkeyvalueClick(int position, String hidkeydata1, String hidkeydata2);

        /**
         * relayoutputinterfacemsg is the joined label or None or ALL, not the raw msgOutput
         * string.
         */
        void relayoutputinterfaceClick(int position, String relayoutputinterfacemsg);

        void relayrelayactionClick(int position, String relayactionmsg);

        void devicePresetActionClick(int position, String devicepresetactionmsg);

        /**
         * Receives the raw four-character msgOutput string, e.g. "0011", and not the shown output
         * list.
         */
        void outputInterFaceClick(int position, String outputInterfaceMsgData);

        /**
         * isOpen reflects whether the row's content block is shown at the time of the click.
         */
        void msgClick(int position, boolean isOpen);


    }
}
