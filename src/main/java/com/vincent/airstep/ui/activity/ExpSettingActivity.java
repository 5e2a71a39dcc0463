/*
 * Reads the EXP entry at index settingType from the shared bean, keeps its JSON as it came in and
 * edits a deep copy of it and its message list. Each dialog changes one field of a message or the
 * pedal type, and freshList then recounts the used messages and rebinds the adapter. The screen
 * also listens for its pedal's count, shown in decimal, and for exitActivity, and posts exptest so
 * a fresh reading arrives. Save compares the copy's JSON with the stored JSON to choose between
 * its two outcomes.
 */
package com.vincent.airstep.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.R;
import com.vincent.airstep.adapter.EXPMessageAdapter;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.base.BaseActivity;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.Tools;
import com.vincent.airstep.utils.gson.GsonUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits EXP1 or EXP2 ("settingType" 0 or 1) of the shown preset: name, pedal type and up to eight
 * messages. It works on a copy, so nothing reaches the shared bean before Save; Save posts
 * SettingDone with entry 11 or 12, or "Same" when nothing changed.
 */
public class ExpSettingActivity extends BaseActivity implements EXPMessageAdapter.ClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_expname)
    EditText et_expname;
    @BindView(R.id.tv_pedaltype)
    TextView tv_pedaltype;
    @BindView(R.id.tv_expvalue)
    TextView tv_expvalue;
    @BindView(R.id.erv_expmsg)
    EasyRecyclerView erv_expmsg;

    private EXPMessageAdapter adapter;
    /**
     * 0 for EXP1, 1 for EXP2: the index into getExpBeanList and the offset added to 11 on Save.
     */
    private int settingType;
    /**
     * The working copy all dialogs write into; the shared bean only receives it on a Save that
     * changed something.
     */
    private AirStepMainBean.ExpBean expBean;
    /**
     * The edited bean as it came in, to tell a real change from none on Save.
     */
    private String oldExp;

    @Override
    protected void initView() {
        // A missing extra gives 0, so EXP1 is edited.
        settingType = getIntent().getIntExtra("settingType", 0);
        tv_title.setText(settingType == 0 ? "EXP1" : "EXP2");
        AirStepMainBean.ExpBean source = userAuthManager.getAirStepMainBean().getExpBeanList().get(settingType);
        // Taken before any copy or edit, so Save compares against the shared entry exactly as it
        // was.
        oldExp = GsonUtil.toJson(source);
        // ExpBean.clone shares the message list, so the list and each message are copied too.
        expBean = source.clone();
        List<AirStepMainBean.MessageBean> messages = new ArrayList<>();
        for (AirStepMainBean.MessageBean message : source.getMexpmsgList()) {
            messages.add(message.clone());
        }
        expBean.setMexpmsgList(messages);

        et_expname.setText(expBean.getExpname());
        showPedalType();
        erv_expmsg.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EXPMessageAdapter(mContext, this);
        erv_expmsg.setAdapter(adapter);
        freshList();

        // The event name follows the edited pedal, so this screen shows only its own pedal's
        // count.
        rxManager.on(settingType == 0 ? "exp1count" : "exp2count", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The count arrives as a binary string and is parsed base 2, e.g. "1111111" is
                // shown as 127.
                tv_expvalue.setText(Integer.valueOf(o.toString(), 2) + "");
            }
        });
        rxManager.on("exitActivity", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // The main screen reads the device status when connected, which posts both exp counts.
        rxManager.post("exptest", 0);
    }

    private void showPedalType() {
        // Codes other than 01 and 00 show None.
        switch (expBean.getPedalType()) {
            case "01":
                tv_pedaltype.setText("TRS");
                break;
            case "00":
                tv_pedaltype.setText("RTS");
                break;
            default:
                tv_pedaltype.setText("None");
                break;
        }
    }

    /**
     * Rebinds every row from the top: the adapter finds its "+" row from the last used row seen
     * while binding, so its count starts again at -1.
     */
    private void freshList() {
        int used = 0;
        for (AirStepMainBean.MessageBean message : expBean.getMexpmsgList()) {
            // A message whose CC number reads FF in hex is an unused slot; any other row counts,
            // e.g. rows with CC 00000000, 00000111 and 11111111 give used = 2.
            if (!"FF".equals(Tools.binaryString2hexString(message.getExpMsgCCNumber()))) {
                used++;
            }
        }
        // Stored as six binary digits, e.g. 2 becomes 000010.
        expBean.setMsgCount(AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(used), 6));
        adapter.clear();
        adapter.setCount(-1);
        adapter.addAll(expBean.getMexpmsgList());
    }

    @Override
    public void msgClick(int position, boolean isShow) {
        List<AirStepMainBean.MessageBean> messages = expBean.getMexpmsgList();
        // The tapped row's CC number decides the action, so the same click fills an unused row and
        // deletes a used one.
        if ("FF".equals(Tools.binaryString2hexString(messages.get(position).getExpMsgCCNumber()))) {
            // The "+" row: the slot becomes a message, CC 0 on channel 1.
            messages.get(position).setExpMsgchannel("0000");
            messages.get(position).setExpMsgCCNumber("00000000");
        } else {
            // Later messages move up, and an unused slot keeps the list at eight.
            messages.remove(position);
            messages.add(new AirStepMainBean.MessageBean());
        }
        freshList();
    }

    @Override
    public void outputinterfaceClick(final int position, String outputinterface) {
        final String[] items = new String[]{"MIDI OUT 1", "MIDI OUT 2", "BLE MIDI OUT", "USB MIDI OUT"};
        // The flags come back reversed, so MIDI OUT 1 (the last bit) is item 0.
        final boolean[] checked = AirStepByteUtil.getOptions(expBean.getMexpmsgList().get(position).getExpMsgOutPut(), items);
        new AlertDialog.Builder(mContext)
                .setTitle("Output")
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder out = new StringBuilder();
                        // Written from the last item back, so item 0 (MIDI OUT 1) lands in the
                        // last character; e.g. only BLE MIDI OUT checked gives 0100.
                        for (int i = checked.length - 1; i >= 0; i--) {
                            out.append(checked[i] ? "1" : "0");
                        }
                        expBean.getMexpmsgList().get(position).setExpMsgOutPut(out.toString());
                        // Rebinds so the row shows the new outputs; nothing is posted until Save.
                        freshList();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void midichannelClick(final int position, String midichannel) {
        String[] items = new String[16];
        for (int i = 0; i < items.length; i++) {
            // Labels 1-16 for stored channel values 0-15.
            items[i] = (i + 1) + "";
        }
        new AlertDialog.Builder(mContext)
                .setTitle("Channel")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index is the stored value: label 1 is written as 0000, label
                        // 16 as 1111.
                        expBean.getMexpmsgList().get(position).setExpMsgchannel(AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(which), 4));
                        freshList();
                    }
                })
                .show();
    }

    @Override
    public void midiccnumberClick(final int position, String midiccnumber) {
        String[] items = new String[128];
        for (int i = 0; i < items.length; i++) {
            items[i] = i + "";
        }
        // The same labels as EXPMessageAdapter shows.
        items[40] = "40 - KTN-AIR AMP Volume";
        items[41] = "41 - KTN-AIR AMP Gain";
        items[42] = "42 - KTN-AIR MOD Wah";
        items[43] = "43 - KTN-AIR BOOSTER Drive";
        items[44] = "44 - KTN-AIR FX Wah";
        items[50] = "50 - WAZA-AIR AMP Volume";
        items[51] = "51 - WAZA-AIR AMP Gain";
        items[52] = "52 - WAZA-AIR MOD Wah";
        items[53] = "53 - WAZA-AIR BOOSTER Drive";
        items[54] = "54 - WAZA-AIR FX Wah";
        new AlertDialog.Builder(mContext)
                .setTitle("CC Number")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is the CC number itself, e.g. 42 becomes 00101010; the list
                        // stops at 127, so FF, the unused mark, cannot be picked here.
                        expBean.getMexpmsgList().get(position).setExpMsgCCNumber(AirStepByteUtil.setStringZeroPad(Integer.toBinaryString(which), 8));
                        freshList();
                    }
                })
                .show();
    }

    @OnClick({R.id.left_back, R.id.tv_pedaltype, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_pedaltype:
                new AlertDialog.Builder(mContext)
                        .setTitle("Pedal Type")
                        .setItems(new String[]{"RTS", "TRS"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // RTS is stored as 00 and TRS as 01, the codes showPedalType reads
                                // back.
                                expBean.setPedalType(which == 0 ? "00" : "01");
                                showPedalType();
                            }
                        })
                        .show();
                break;
            case R.id.tv_save:
                // The name field reaches the bean only here, just before the comparison, so a
                // rename counts as a change.
                expBean.setExpname(et_expname.getText().toString());
                // Equal JSON posts Same and leaves the shared bean alone; freshList has already
                // rewritten msgCount in the copy, so a stored count that differs from the recount
                // also counts as a change.
                if (oldExp.equals(GsonUtil.toJson(expBean))) {
                    rxManager.post("Same", 0);
                } else {
                    // The copy object itself replaces the old entry in the shared list instead of
                    // updating it.
                    userAuthManager.getAirStepMainBean().getExpBeanList().set(settingType, expBean);
                    rxManager.post("SettingDone", 11 + settingType);
                }
                // The post ran on the main thread, so its receivers have run by the time the
                // screen finishes.
                finish();
                break;
        }
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expsetting;
    }
}
