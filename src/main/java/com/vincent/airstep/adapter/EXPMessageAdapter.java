/*
 * Binds each message entry to a collapsible row. The header reads "Message n" with a collapse or
 * add icon, and the body shows output interfaces, MIDI channel and CC number, all decoded from
 * binary strings. A row whose CC number converts to hex FF counts as empty: only the first such
 * row after the last filled one becomes an add header, and later ones are hidden. That choice
 * depends on the shared count field, which setData advances as rows bind and setCount lets the
 * owner reset. Taps go to the ClickListener with the row position and the state or text currently
 * shown.
 */
package com.vincent.airstep.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.utils.Tools;

public class EXPMessageAdapter extends RecyclerArrayAdapter<AirStepMainBean.MessageBean> {

    private Context context;
    private ClickListener clickListener;
    /**
     * Position of the last bound row with a non-FF CC number. The value -1 means none yet, so an
     * FF row at position 0 still gets the add header.
     */
    private int count=-1;


    /**
     * Lets the owner reset count before a full rebind, since setData only moves it to the position
     * of each filled row it binds.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public EXPMessageAdapter(Context context,ClickListener clickListener) {
        super(context);
        this.context=context;
        this.clickListener=clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Callbacks from the row's four tappable views. Each gets the adapter position at tap time
     * plus either the body's expanded state or the text shown.
     */
    public interface ClickListener{
        void msgClick(int position,boolean isShow);
        void outputinterfaceClick(int position,String outputinterface);
        void midichannelClick(int position,String midichannel);
        void midiccnumberClick(int position,String midiccnumber);
    }

    public class ItemViewHolder extends BaseViewHolder<AirStepMainBean.MessageBean> {

        LinearLayout ll_message1=$(R.id.ll_message1);
        TextView tv_messagemodel=$(R.id.tv_messagemodel);
        TextView tv_outputinterface=$(R.id.tv_outputinterface);
        TextView tv_midichannel=$(R.id.tv_midichannel);
        TextView tv_midiccnumber=$(R.id.tv_midiccnumber);

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_expmessage);

        }
        @Override
        public void setData(AirStepMainBean.MessageBean data) {
            super.setData(data);

            // Every row starts expanded with the reduce icon; the FF branch below overrides this
            // for empty slots.
            tv_messagemodel.setVisibility(View.VISIBLE);
            tv_messagemodel.setText("Message "+(getAdapterPosition()+1));

            Drawable drawable=getContext().getResources().getDrawable(R.mipmap.reduce);
            // setCompoundDrawables draws only inside the drawable's bounds, so the bounds are set
            // to its minimum size first; without them the icon would not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

            tv_messagemodel.setCompoundDrawables(null,null,drawable,null);
            ll_message1.setVisibility(View.VISIBLE);

            if ("FF".equals(Tools.binaryString2hexString(data.getExpMsgCCNumber()))){
                // Example: filled rows 0 and 1 leave count at 1, so FF row 2 becomes the add
                // header and FF row 3 is hidden. This holds only when rows bind in ascending
                // order.
                if (count+1==getAdapterPosition()){
                    tv_messagemodel.setVisibility(View.VISIBLE);
                    Drawable drawable2=getContext().getResources().getDrawable(R.mipmap.add);
                    drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());

                    tv_messagemodel.setCompoundDrawables(null,null,drawable2,null);
                    ll_message1.setVisibility(View.GONE);
                }else {
                    tv_messagemodel.setVisibility(View.GONE);
                    ll_message1.setVisibility(View.GONE);
                }
            }else {
                tv_messagemodel.setVisibility(View.VISIBLE);
                count=getAdapterPosition();
            }

            StringBuilder stringBuilder=new StringBuilder();
            int outputCount=0;
            // The output string is read as four flag characters from right to left: index 3 is
            // MIDI OUT 1 and index 0 is USB. It needs at least four characters or substring
            // throws. Example: "0011" yields "MIDI OUT 1/MIDI OUT 2".
            if ("1".equals(data.getExpMsgOutPut().substring(3,4))){
                stringBuilder.append("MIDI OUT 1/");
                outputCount++;
            }
            if ("1".equals(data.getExpMsgOutPut().substring(2,3))){
                stringBuilder.append("MIDI OUT 2/");
                outputCount++;
            }
            if ("1".equals(data.getExpMsgOutPut().substring(1,2))){
                stringBuilder.append("BLE MIDI OUT/");
                outputCount++;
            }
            if ("1".equals(data.getExpMsgOutPut().substring(0,1))){
                stringBuilder.append("USB MIDI OUT/");
                outputCount++;
            }
            if (outputCount ==0){
                tv_outputinterface.setText("None");
            }else if (outputCount==4){
                tv_outputinterface.setText("ALL");
            }else {
                // Drops the trailing slash left by the last appended label.
                tv_outputinterface.setText(stringBuilder.substring(0,stringBuilder.length()-1));
            }


            // The channel is stored as a binary string and shown one-based: "0000" shows 1 and
            // "1111" shows 16. A non-binary string makes Integer.valueOf throw
            // NumberFormatException.
            tv_midichannel.setText((Integer.valueOf(data.getExpMsgchannel(),2)+1)+"");
            int ccNumber=Integer.valueOf(data.getExpMsgCCNumber(),2);

            // Only CC 40 to 44 and 50 to 54 get labels. Any other value is shown as its decimal
            // number, so binary "00000111" shows 7.
            switch (ccNumber){
                case 0x28:
                    tv_midiccnumber.setText("40 - KTN-AIR AMP Volume");
                    break;
                case 0x29:
                    tv_midiccnumber.setText("41 - KTN-AIR AMP Gain");
                    break;
                case 0x2a:
                    tv_midiccnumber.setText("42 - KTN-AIR MOD Wah");
                    break;
                case 0x2b:
                    tv_midiccnumber.setText("43 - KTN-AIR BOOSTER Drive");
                    break;
                case 0x2c:
                    tv_midiccnumber.setText("44 - KTN-AIR FX Wah");
                    break;
                case 0x32:
                    tv_midiccnumber.setText("50 - WAZA-AIR AMP Volume");
                    break;
                case 0x33:
                    tv_midiccnumber.setText("51 - WAZA-AIR AMP Gain");
                    break;
                case 0x34:
                    tv_midiccnumber.setText("52 - WAZA-AIR MOD Wah");
                    break;
                case 0x35:
                    tv_midiccnumber.setText("53 - WAZA-AIR BOOSTER Drive");
                    break;
                case 0x36:
                    tv_midiccnumber.setText("54 - WAZA-AIR FX Wah");
                    break;
                default:
                    tv_midiccnumber.setText(ccNumber+"");
                    break;
            }
            // Listeners are reattached on every bind and read the position and view state when
            // tapped. msgClick therefore gets true while the body is expanded.
            tv_messagemodel.setOnClickListener(v -> clickListener.msgClick(getAdapterPosition(),ll_message1.getVisibility() == View.VISIBLE));
            tv_outputinterface.setOnClickListener(v -> clickListener.outputinterfaceClick(getAdapterPosition(),tv_outputinterface.getText().toString()));
            tv_midichannel.setOnClickListener(v -> clickListener.midichannelClick(getAdapterPosition(),tv_midichannel.getText().toString()));
            tv_midiccnumber.setOnClickListener(v -> clickListener.midiccnumberClick(getAdapterPosition(),tv_midiccnumber.getText().toString()));

        }
    }
}
