/*
 * Loads the stored preset list as JSON through SqlUtils and Gson and shows it in a recycler list
 * in stored order. A tap rebuilds an AirStepMainBean from the entry's byte and name lists, keeps
 * the current slot number, stores the bean in userAuthManager, posts "indexposition" and
 * "SettingDone" and closes. A long press asks for confirmation, then drops the entry from the
 * in-memory list, rewrites the whole list to storage, removes the row and posts "deletePreset"
 * with the index. An "exitActivity" event closes the screen.
 */
package com.vincent.airstep.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.vincent.airstep.R;
import com.vincent.airstep.adapter.PresetNameAdapter;
import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.base.BaseActivity;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.SqlUtils;
import com.vincent.airstep.utils.gson.GsonUtil;
import com.vincent.airstep.view.ConfirmDialog;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The stored presets, in stored order. A tap makes the preset the shown one on the main screen; a
 * long press deletes it unless a local slot holds it.
 */
public class PresetNameListActivity extends BaseActivity {

    @BindView(R.id.erv_presetname)
    EasyRecyclerView erv_presetname;
    private PresetNameAdapter adapter;
    /**
     * The list the adapter was filled from; a delete removes the same index here and in the
     * adapter, so the two stay aligned and the stored JSON is always written from this list.
     */
    private List<AirStepBlueToothDataBeanWithName> blueToothDataBeanWithName;

    @Override
    protected void initView() {
        rxManager.on("exitActivity", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        blueToothDataBeanWithName = GsonUtil.fromJson(SqlUtils.load(), new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {
        }.getType());
        adapter = new PresetNameAdapter(mContext);
        erv_presetname.setLayoutManager(new LinearLayoutManager(mContext));
        erv_presetname.setAdapter(adapter);
        adapter.addAll(blueToothDataBeanWithName);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Built from the entry the same way MainActivity builds the slot's preset.
                AirStepBlueToothDataBeanWithName item = adapter.getItem(position);
                // The byte and name lists are cut alike: indices 0–4 and 5–9 as two groups of
                // five, 10 as a single entry and 11–12 as a pair. An entry with fewer than 13
                // bytes or names throws at subList(11, 13).
                AirStepMainBean bean = AirStepByteUtil.SetAirStepBean(item.getByteList().subList(0, 5), item.getNameList().subList(0, 5), item.getByteList().subList(5, 10), item.getNameList().subList(5, 10), item.getByteList().get(10), item.getNameList().get(10), item.getByteList().subList(11, 13), item.getNameList().subList(11, 13));
                bean.setPresetName(item.getPresetName());
                bean.setPresetDec(item.getDescrption());
                // SetAirStepBean builds a new bean, so the slot number is copied over.
                bean.setPresetCurrentNo(userAuthManager.getAirStepMainBean().getPresetCurrentNo());
                userAuthManager.setAirStepMainBean(bean);
                // The tapped index goes out first, then "SettingDone" with -2 rather than an entry
                // index.
                rxManager.post("indexposition", position);
                rxManager.post("SettingDone", -2);
                finish();
            }
        });
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                ConfirmDialog.create(getSupportFragmentManager()).setContent("Delete This Preset？")
                        .setRightBtn("Confirm", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                                // Slot indices point into the list, so a slot's preset stays.
                                if (adapter.getItem(position).isLocalPreset()) {
                                    showToast("Can't delete a local preset");
                                    return;
                                }
                                // The in-memory list is changed and written to storage before the
                                // row is removed and the index is posted.
                                blueToothDataBeanWithName.remove(position);
                                SqlUtils.write(GsonUtil.toJson(blueToothDataBeanWithName));
                                adapter.remove(position);
                                rxManager.post("deletePreset", position);
                            }
                        })
                        .setLeftBtn("Cancel", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @OnClick(R.id.left_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_presetnamelist;
    }
}
