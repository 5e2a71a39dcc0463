/*
 * Lists scanned Bluetooth devices and shows only those whose name contains AIRSTEP in any letter
 * case; every other row collapses to zero size. An exact AIRSTEP name gets one image, any other
 * matching name gets the second image, and debug builds append part of the device address. Rows
 * are hidden rather than removed, so the adapter's item list still holds every device it was
 * given.
 */
package com.vincent.airstep.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.utils.LogUtils;
import com.vincent.airstep.utils.Tools;

public class NewDeviceListAdapter extends RecyclerArrayAdapter<BluetoothDevice> {

    private Context context;
    private UserAuthManager authManager;

    public NewDeviceListAdapter(Context context) {
        super(context);
        this.context=context;
        authManager= UserAuthManager.getInstance(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public class ItemViewHolder extends BaseViewHolder<BluetoothDevice> {

        TextView tv_name=$(R.id.tv_name);
        LinearLayout rl_info=$(R.id.rl_info);
        ImageView iv_airimg=$(R.id.iv_airimg);

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_device_list);

        }
        @Override
        public void setData(BluetoothDevice data) {
            super.setData(data);
            // The holder's layout params are edited in place and reapplied at the end. Each branch
            // therefore sets both size and visibility, because a recycled view may come from a
            // hidden row.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rl_info.getLayoutParams();

            if (!Tools.isNull(data.getName())){
                // Uppercasing makes the match case-insensitive, so a name like "AirStep Lite" also
                // matches.
                if (data.getName().toUpperCase().contains("AIRSTEP")){
                    // Debug builds show the last two address bytes after the name
                    String deviceInfo="";
                    if (Tools.isApkInDebug(context)){
                        String[] split = data.getAddress().split(":");
                        // A Bluetooth address has six colon-separated parts, so indexes 4 and 5
                        // are its last two bytes.
                        deviceInfo="【"+split[4]+":"+split[5]+"】";
                    }
                    // Only a name equal to AIRSTEP, ignoring case, gets the first image; any
                    // longer matching name takes the else branch.
                    if ("AIRSTEP".equals(data.getName().toUpperCase())){
                        LogUtils.d("this device is AIRSTEP <<<<<");
                        itemView.setVisibility(View.VISIBLE);
                        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        tv_name.setText(data.getName()+deviceInfo);
                        iv_airimg.setImageResource(R.mipmap.airstep);
                    }else {
                        LogUtils.d("this device is AIRSTEP Lite <<<<<");
                        itemView.setVisibility(View.VISIBLE);
                        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        tv_name.setText(data.getName()+deviceInfo);
                        iv_airimg.setImageResource(R.mipmap.airsteplite);
                    }
                }else {
                    // A name without AIRSTEP is hidden and shrunk to zero, so it takes no space in
                    // the list.
                    itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    tv_name.setText("Unknown device");
                }
            }else {
                // A device with no name is hidden the same way as a name that does not match.
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                tv_name.setText("Unknown device");
            }
            // Applying the params is what collapses hidden rows to zero size or restores visible
            // rows to full width.
            itemView.setLayoutParams(layoutParams);

        }
    }
}
