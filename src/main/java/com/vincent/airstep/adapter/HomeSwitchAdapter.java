/*
 * Renders one summary row per switch. The row shows a letter A to E fixed by position, the stored
 * name or that letter when no name is set, the categories of the switch's messages, and either a
 * toggle label or a count of triggered messages. Message type codes map to MIDI, HID, FS or DEV,
 * are deduplicated, and are then reordered into that fixed order, so the text does not depend on
 * list order. All four categories show ALL, and an empty message list shows NONE and 0 Msg.
 */
package com.vincent.airstep.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.utils.Tools;

public class HomeSwitchAdapter extends RecyclerArrayAdapter<AirStepMainBean.SwitchBean> {

    private Context context;

    public HomeSwitchAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public class ItemViewHolder extends BaseViewHolder<AirStepMainBean.SwitchBean> {

        TextView tv_switch=$(R.id.tv_switch);
        TextView tv_switchname=$(R.id.tv_switchname);

        TextView tv_switchMsgType=$(R.id.tv_switchMsgType);
        TextView tv_msgNum=$(R.id.tv_msgNum);

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_homeairstepswitch);

        }
        @Override
        public void setData(AirStepMainBean.SwitchBean data) {
            super.setData(data);

            // The letter comes from the adapter position, not from the data. Only positions 0 to 4
            // set the letter and the default name; later positions leave both views as they were.
            switch (getAdapterPosition()){
                case 0:
                    tv_switch.setText("A");
                    // Tools.isNull decides when the stored name is missing, and the switch letter
                    // is shown in its place.
                    if (Tools.isNull(data.getSwitchName())){
                        tv_switchname.setText("A");
                    }else {
                        tv_switchname.setText(data.getSwitchName());
                    }
                    break;
                case 1:
                    tv_switch.setText("B");
                    if (Tools.isNull(data.getSwitchName())){
                        tv_switchname.setText("B");
                    }else {
                        tv_switchname.setText(data.getSwitchName());
                    }
                    break;
                case 2:
                    tv_switch.setText("C");
                    if (Tools.isNull(data.getSwitchName())){
                        tv_switchname.setText("C");
                    }else {
                        tv_switchname.setText(data.getSwitchName());
                    }
                    break;
                case 3:
                    tv_switch.setText("D");
                    if (Tools.isNull(data.getSwitchName())){
                        tv_switchname.setText("D");
                    }else {
                        tv_switchname.setText(data.getSwitchName());
                    }
                    break;
                case 4:
                    tv_switch.setText("E");
                    if (Tools.isNull(data.getSwitchName())){
                        tv_switchname.setText("E");
                    }else {
                        tv_switchname.setText(data.getSwitchName());
                    }
                    break;
                default:
                    break;
            }

            if (!data.getMessageBeanList().isEmpty()){
                StringBuilder msgTypeString=new StringBuilder();
                int count=0;
                // The first pass collects each recognised category once into msgTypeString and
                // counts the distinct ones. Type codes outside the switch leave isAdd false and
                // are skipped.
                for (int i = 0; i < data.getMessageBeanList().size(); i++) {
                    String msgTypeStr = "";
                    String msgType = data.getMessageBeanList().get(i).getMsgType();
                    boolean isAdd=false;
                    switch (msgType){
                        case "0001":
                        case "0010":
                        case "0011":
                        case "0100":
                        case "0101":
                        case "0110":
                            isAdd=true;
                            msgTypeStr="MIDI";
                            break;
                        case "0111":
                        case "1000":
                            isAdd=true;
                            msgTypeStr="HID";
                            break;
                        case "1001":
                            isAdd=true;
                            msgTypeStr="FS";
                            break;
                        case "1010":
                            isAdd=true;
                            msgTypeStr="DEV";
                            break;
                        default:
                            break;
                    }

                    if (isAdd){
                        if (msgTypeString.length()==0){
                            msgTypeString.append(msgTypeStr+"/");
                            count++;
                        }else {
                            // The contains check keeps repeats out, so count equals the number of
                            // distinct categories, at most 4.
                            if (!msgTypeString.toString().contains(msgTypeStr)){
                                count++;
                                msgTypeString.append(msgTypeStr+"/");
                            }
                        }
                    }
                }

                // Example: types "0111", "0001", "0111" give msgTypeString "HID/MIDI/" and count
                // 2, shown as "MIDI/HID". count stays 0 when no type is recognised, which shows
                // NONE.
                if (count==4){
                    tv_switchMsgType.setText("ALL");
                }else {
                    if (count==0){
                        tv_switchMsgType.setText("NONE");
                    }else {
                        // Rebuilding from contains checks fixes the display order as MIDI, HID,
                        // FS, DEV, whatever order the messages arrived in.
                        StringBuilder stringBuilder=new StringBuilder();
                        if (msgTypeString.toString().contains("MIDI")){
                            stringBuilder.append("MIDI/");
                        }
                        if (msgTypeString.toString().contains("HID")){
                            stringBuilder.append("HID/");
                        }
                        if (msgTypeString.toString().contains("FS")){
                            stringBuilder.append("FS/");
                        }
                        if (msgTypeString.toString().contains("DEV")){
                            stringBuilder.append("DEV/");
                        }
                        // Cuts the trailing slash; at least one label was appended because count
                        // is between 1 and 3 here.
                        tv_switchMsgType.setText(stringBuilder.substring(0,stringBuilder.length()-1));
                    }
                }
                // A toggle-mode value of "1" replaces the message count with a fixed label.
                if ("1".equals(data.getToggleMode())){
                    tv_msgNum.setText("Toggle Msg");
                }else {
                    int num=0;
                    // Counts only messages whose trigger code is 0001, 0011 or 0010. Any other
                    // code leaves triggerIndex at -1 and is not counted. Example: triggers "0001",
                    // "0000", "0010" show "2 Msg".
                    for (int i = 0; i < data.getMessageBeanList().size(); i++) {
                        int triggerIndex=-1;
                        String triggerType = data.getMessageBeanList().get(i).getMsgTrigger();
                        switch (triggerType){
                            case "0001":
                                triggerIndex=0;
                                break;
                            case "0011":
                                triggerIndex=1;
                                break;
                            case "0010":
                                triggerIndex=2;
                                break;
                            default:
                                break;
                        }
                        switch (triggerIndex){
                            case 0:
                            case 1:
                            case 2:
                                num++;
                                break;
                            default:
                                break;
                        }
                    }
                    tv_msgNum.setText(num+" Msg");
                }
            }else {
                // With no messages, both summary views get their empty values.
                tv_switchMsgType.setText("NONE");
                tv_msgNum.setText("0 Msg");
            }
        }
    }
}
