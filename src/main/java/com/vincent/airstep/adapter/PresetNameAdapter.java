/*
 * Binds a list of named presets into rows of item_presetlist, showing each preset's name and
 * description plus a label naming which of the five local preset slots held by UserAuthManager
 * point at that row. The row position is the index compared with each slot, so the label follows
 * list order rather than any field of the item. Binding also writes each item's local-preset flag,
 * so that flag reflects the slot settings as of the item's last bind.
 */
package com.vincent.airstep.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;
import com.vincent.airstep.utils.Tools;

public class PresetNameAdapter extends RecyclerArrayAdapter<AirStepBlueToothDataBeanWithName> {

    private Context context;
    private UserAuthManager authManager;

    public PresetNameAdapter(Context context) {
        super(context);
        this.context = context;
        authManager = UserAuthManager.getInstance(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    public class ItemViewHolder extends BaseViewHolder<AirStepBlueToothDataBeanWithName> {
        TextView tv_presetName,tv_presetDec,tv_localpreset;

        public ItemViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_presetlist);
            tv_presetName = $(R.id.tv_presetName);
            tv_presetDec = $(R.id.tv_presetDec);
            tv_localpreset = $(R.id.tv_localpreset);
        }

        @Override
        public void setData(AirStepBlueToothDataBeanWithName data) {
            super.setData(data);
            tv_presetName.setText(data.getPresetName());
            tv_presetDec.setText(data.getDescrption());
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // position, and that -1 is then compared with the slots like any other index.
            String localname = getLocalPresetLabel(getAdapterPosition());
            tv_localpreset.setText(localname);
            // The flag is set from the label, so it goes true only when at least one slot matched.
            // It is written on the list item itself, not on the view.
            if (!Tools.isNull(localname)){
                data.setLocalPreset(true);
            }else {
                data.setLocalPreset(false);
            }
        }
    }

    /**
     * Builds a label listing which local preset slots (1-5) point at the given index,
     * or returns an empty string if none do.
     */
    private String getLocalPresetLabel(int index) {
        StringBuilder sb = new StringBuilder();
        sb.append("Local Preset ");
        // Each slot is checked on its own, so several slots may share one index. For example, if
        // slots 1 and 3 both hold 4, index 4 builds "Local Preset 1,3," before the trim.
        boolean hasLocalPreset = false;
        if (authManager.getLocalpreset_1() == index) {
            sb.append("1,");
            hasLocalPreset = true;
        }
        if (authManager.getLocalpreset_2() == index) {
            sb.append("2,");
            hasLocalPreset = true;
        }
        if (authManager.getLocalpreset_3() == index) {
            sb.append("3,");
            hasLocalPreset = true;
        }
        if (authManager.getLocalpreset_4() == index) {
            sb.append("4,");
            hasLocalPreset = true;
        }
        if (authManager.getLocalpreset_5() == index) {
            sb.append("5,");
            hasLocalPreset = true;
        }

        if (hasLocalPreset) {
            // Drops the trailing comma left by the last matched slot, so "Local Preset 1,3,"
            // becomes "Local Preset 1,3".
            return sb.substring(0, sb.length() - 1);
        } else {
            return "";
        }
    }
}
