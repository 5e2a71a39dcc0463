/*
 * Runs the main screen: it loads the stored preset list (seeding it from an asset on first run and
 * merging asset presets after an app update), drops malformed entries, moves the five slot presets
 * to the front, and renders the active slot's preset through the two switch grids and the MIDI-in
 * and pedal summaries. Device scanning and connection go through a bound BleService, and
 * BleReceiver turns its broadcasts into bean updates, battery icons and slot changes. The list,
 * indexposition, choiceindexposition, bean and the old* snapshots are shared by every path, and
 * other screens drive it through rxManager events, chiefly SettingDone.
 */
package com.vincent.airstep.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.vincent.airstep.App;
import com.vincent.airstep.R;
import com.vincent.airstep.adapter.HomeSwitchAdapter;
import com.vincent.airstep.adapter.HomeSwitchLiteAdapter;
import com.vincent.airstep.adapter.NewDeviceListAdapter;
import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.activity.ExpSettingActivity;
import com.vincent.airstep.ui.activity.MIDIINSettingActivity;
import com.vincent.airstep.ui.activity.PresetNameListActivity;
import com.vincent.airstep.ui.activity.SettingActivity;
import com.vincent.airstep.ui.activity.SwitchSettingActivity;
import com.vincent.airstep.ui.base.BaseActivity;
import com.vincent.airstep.utils.APKVersionCodeUtils;
import com.vincent.airstep.utils.AirStepByteUtil;
import com.vincent.airstep.utils.BleUtil;
import com.vincent.airstep.utils.LogUtils;
import com.vincent.airstep.utils.SharedPreferencesUtils;
import com.vincent.airstep.utils.Sort;
import com.vincent.airstep.utils.SqlUtils;
import com.vincent.airstep.utils.Tools;
import com.vincent.airstep.utils.ble.BleService;
import com.vincent.airstep.utils.ble.ByteUtils;
import com.vincent.airstep.utils.gson.GsonUtil;
import com.vincent.airstep.view.ConfirmDialog;
import com.vincent.airstep.view.CustomDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The activity is its own listener for the slot RadioGroup, registered on rabs in initView, so
 * every slot change goes through onCheckedChanged, whether a user taps a radio or code checks it.
 */
public class MainActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Five-column grid built from bean.getSwitchlist() in freshUi; a click opens
     * SwitchSettingActivity with the letters A to E.
     */
    @BindView(R.id.erv_airstep)
    EasyRecyclerView erv_airstep;
    /**
     * Second five-column grid, filled from bean.getSwitchlitelist(); its clicks pass the letters
     * LA to LE instead.
     */
    @BindView(R.id.erv_liteairstep)
    EasyRecyclerView erv_liteairstep;
    /**
     * Both adapters are cleared and refilled on every freshUi call, so they never hold items from
     * an earlier bean.
     */
    private HomeSwitchAdapter adapter;
    private HomeSwitchLiteAdapter liteAdapter;
    @BindView(R.id.ib_menu)
    ImageView ib_menu;
    @BindView(R.id.ll_midiin)
    LinearLayout ll_midiin;
    @BindView(R.id.ll_exp1)
    LinearLayout ll_exp1;
    @BindView(R.id.ll_exp2)
    LinearLayout ll_exp2;
    /**
     * The preset currently shown and edited. It is built from a stored list entry, changed by
     * device data in SetSetting and SetSystemSetting, and published through userAuthManager so
     * other screens read the same object.
     */
    private AirStepMainBean bean;
    @BindView(R.id.tv_presetName)
    TextView tv_presetName;
    @BindView(R.id.tv_midiinthruto)
    TextView tv_midiinthruto;
    @BindView(R.id.tv_midiinmsgnum)
    TextView tv_midiinmsgnum;
    @BindView(R.id.tv_exp1name)
    TextView tv_exp1name;
    @BindView(R.id.tv_exp2name)
    TextView tv_exp2name;
    @BindView(R.id.tv_exp1type)
    TextView tv_exp1type;
    @BindView(R.id.tv_exp2type)
    TextView tv_exp2type;
    @BindView(R.id.tv_exp1msgnum)
    TextView tv_exp1msgnum;
    @BindView(R.id.tv_exp2msgnum)
    TextView tv_exp2msgnum;
    @BindView(R.id.tv_midiinname)
    TextView tv_midiinname;
    @BindView(R.id.tv_litename)
    TextView tv_litename;
    @BindView(R.id.tv_airstepname)
    TextView tv_airstepname;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.left_back)
    ImageButton left_back;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.ll_connectdevice)
    RelativeLayout ll_connectdevice;
    @BindView(R.id.rv_device_list)
    EasyRecyclerView rvDeviceList;
    @BindView(R.id.tv_connectdevice)
    TextView tv_connectdevice;
    private LinearLayoutManager manager;
    /**
     * Filled once by setuuid and handed whole to BleService.connect for every connection.
     */
    private List<UUID> uuidList;
    /**
     * Serialized copies of bean as last loaded or saved: the byte strings here and the names
     * below. checkBean compares a bean against them pairwise, so they must be refreshed after
     * every save or reload.
     */
    List<String> oldbeanlist = new ArrayList<>();
    List<String> oldnamelist = new ArrayList<>();
    /**
     * Mirrors the items of mDeviceListAdapter; the scan callback checks it for duplicates, so
     * every add, remove or clear is done on both together.
     */
    private List<BluetoothDevice> mBluetoothDeviceList;
    private NewDeviceListAdapter mDeviceListAdapter;
    private BluetoothAdapter mBtAdapter;
    /**
     * True from ACTION_GATT_CONNECTED until ACTION_GATT_DISCONNECTED or ACTION_CONNECTING_FAIL; it
     * gates every write of preset or slot data to the device.
     */
    private boolean connectStatus = false;
    /**
     * Callback for the legacy LE scan started in scanBleDevice. Unlike getDevice it applies no
     * name filter, so every device seen is listed once.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            Log.d("xsonic", "run: scanning...");
            // The parsed advertisement is only used to log a name when the device reports none.
            BleUtil.BleAdvertisedData advertisedData = BleUtil.parseAdvertisedData(scanRecord);
            String s = device.getName();
            if (s != null) {
                LogUtils.d(s);
            } else {
                LogUtils.d(advertisedData.getName());
            }


            // BluetoothDevice equality is by hardware address, so a device that advertises many
            // times is added only once per scan session.
            if (!mBluetoothDeviceList.contains(device)) {
                mBluetoothDeviceList.add(device);
                mDeviceListAdapter.add(device);
                mDeviceListAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * Set by SetSetting just before it checks a radio for a slot the device itself reported;
     * onCheckedChanged sees it, clears it and skips sending the slot number back.
     */
    private boolean isnotify = false;
    private RxPermissions rxPermission;
    private BleService mBleService;
    private BroadcastReceiver mBleReceiver;
    public List<AirStepBlueToothDataBeanWithName> blueToothDataBeanWithName = new ArrayList<>();
    /**
     * Index into blueToothDataBeanWithName of the preset shown; choiceindexposition below is the
     * one picked in the preset list, and the two differ until SettingDone -2 applies the pick.
     */
    private int indexposition;
    private CustomDialog customDialog;
    EditText et_savename;
    EditText et_savedescreiption;
    private int choiceindexposition = 0;
    private final int REQUEST_ENABLE_BT = 1;
    @BindView(R.id.iv_airstepcharge)
    ImageView iv_airstepcharge;
    @BindView(R.id.iv_litecharge)
    ImageView iv_litecharge;
    @BindView(R.id.tv_airstepcharge)
    TextView tv_airstepcharge;
    @BindView(R.id.tv_litecharge)
    TextView tv_litecharge;
    @BindView(R.id.tv_editicon)
    TextView tv_editicon;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.rabs)
    RadioGroup rabs;
    @BindView(R.id.rb_tab1)
    RadioButton rb_tab1;
    @BindView(R.id.rb_tab2)
    RadioButton rb_tab2;
    @BindView(R.id.rb_tab3)
    RadioButton rb_tab3;
    @BindView(R.id.rb_tab4)
    RadioButton rb_tab4;
    @BindView(R.id.rb_tab5)
    RadioButton rb_tab5;
    @BindView(R.id.tv_rbs)
    TextView tv_rbs;
    /**
     * While read18 is true the next ACTION_DATA_READ is parsed as system settings and a read of 17
     * follows; while change is true SetSetting reloads the slot's stored preset even when the slot
     * number has not changed.
     */
    private boolean read18 = true;
    private boolean change = true;
    TextView dialog_left;
    TextView dialog_right;


    /**
     * Holds the names of the five slot presets and of the chosen preset, captured before sorting
     * so resetPresetPosition can find the same entries by name after the order changes.
     */
    private Map<String, String> nameMap = new HashMap<String, String>();

    /**
     * Created on the main thread, so messages sent from the worker threads in writePreset and
     * SettingDone are handled on the UI thread where views may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 reports that a background write finished and closes the progress
                    // dialog opened for it.
                    showToast("Save Successful");
                    dismissProgressDialog();
                    break;
                case 999:
                    // Resetting both flags makes the first read after the coming connection take
                    // the system-setting path and reload the slot preset, as after a fresh start.
                    read18 = true;
                    change = true;
                    ll_connectdevice.setVisibility(View.VISIBLE);
                    tv_rbs.setVisibility(View.GONE);
                    rabs.setVisibility(View.GONE);
                    scanBleDevice();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // On API 28 and above a disabled GPS provider only produces a toast; nothing here stops
        // scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //没有开启GPS定位服务
                Toast.makeText(this, "请开启GPS！", Toast.LENGTH_SHORT).show();
            }
        }

        rabs.setOnCheckedChangeListener(this);


        // The font asset is read on each initView and applied only to the two device name labels.
        Typeface fontFamily = Typeface.createFromAsset(mContext.getAssets(), "BGOTHM.TTF");
        tv_litename.setTypeface(fontFamily);
        tv_airstepname.setTypeface(fontFamily);
        // Reloads the list from storage without validating or sorting it again. The payload is
        // the deleted index: the shown preset's index follows its entry, or is -1 when it was
        // the one deleted, so that picking the entry now in its place is written to the device.
        rxManager.on("deletePreset", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String data = load();
                blueToothDataBeanWithName = GsonUtil.fromJson(data, new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {
                }.getType());
                // Example: shown index 4 and deleted index 2 gives 3; deleted 4 gives -1; deleted
                // 7 leaves 4.
                int deleted = Integer.parseInt(o.toString());
                indexposition = indexposition > deleted ? indexposition - 1 : indexposition == deleted ? -1 : indexposition;
                choiceindexposition = indexposition;
            }
        });
        // The preset list reports a pick: only choiceindexposition changes here, and the shown
        // preset stays until SettingDone arrives with -2.
        rxManager.on("indexposition", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                tv_editicon.setVisibility(View.INVISIBLE);
                choiceindexposition = Integer.parseInt(o.toString());
            }
        });
        // Requests a device read of 17 for the expression test screen, only while connected.
        rxManager.on("exptest", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (connectStatus) {
                    mBleService.readData(17);
                }
            }
        });
        // Resets both flags so the reply to readData(18) is handled as system settings and then
        // followed by readData(17), the same sequence as a fresh connection.
        rxManager.on("setnotification", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                read18 = true;
                change = true;
                mBleService.readData(18);
            }
        });
        rxManager.on("Same", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                tv_editicon.setVisibility(View.INVISIBLE);
            }
        });
        // Payload meanings: -1 re-renders from the bean in userAuthManager and takes new
        // snapshots; -2 applies the preset picked in the list; any value 0 or above is the index
        // of one edited entry that is sent to the device.
        rxManager.on("SettingDone", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                int position = Integer.parseInt(o.toString());
                // Every branch starts from the bean other screens stored, so edits they made
                // become the shown bean here.
                bean = userAuthManager.getAirStepMainBean();
                if (position == -1) {
                    oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                    oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                    adapter.clear();
                    liteAdapter.clear();
                    freshUi();
                } else if (position == -2) {
                    // Applying a pick: when the choice differs from the shown index, the bean is
                    // written to the device if connected and the choice becomes the shown preset,
                    // otherwise nothing is sent.
                    if (choiceindexposition != indexposition) {
                        if (connectStatus) {
                            showProgressDialog("Hold on,Writing data");
                            writePresetwithdata();
                        }
                        indexposition = choiceindexposition;
                    }
                    // The edit marker shows when the shown preset is not the one stored for the
                    // active slot. Example: slot 2 stores index 7 and indexposition is 9, so the
                    // marker is made visible; with 7 it is hidden.
                    switch (userAuthManager.getLocalchoicepresetnum()) {
                        case 1:
                            if (indexposition == userAuthManager.getLocalpreset_1()) {
                                tv_editicon.setVisibility(View.GONE);
                            } else {
                                tv_editicon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            if (indexposition == userAuthManager.getLocalpreset_2()) {
                                tv_editicon.setVisibility(View.GONE);
                            } else {
                                tv_editicon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 3:
                            if (indexposition == userAuthManager.getLocalpreset_3()) {
                                tv_editicon.setVisibility(View.GONE);
                            } else {
                                tv_editicon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            if (indexposition == userAuthManager.getLocalpreset_4()) {
                                tv_editicon.setVisibility(View.GONE);
                            } else {
                                tv_editicon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 5:
                            if (indexposition == userAuthManager.getLocalpreset_5()) {
                                tv_editicon.setVisibility(View.GONE);
                            } else {
                                tv_editicon.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                    oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                    adapter.clear();
                    liteAdapter.clear();
                    freshUi();
                } else {
                    // The edited entry is sent alone: position picks one string out of the
                    // serialized bean, and the write runs off the UI thread, with what 1 closing
                    // the dialog afterwards.
                    if (connectStatus) {
                        showProgressDialog("Hold on,Writing data");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bean = userAuthManager.getAirStepMainBean();
                                List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                                mBleService.sendData(writemsg.get(position), position);
                                android.os.Message message = new android.os.Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }).start();
                    } else {
                        // Offline, the edit only stays in the stored bean; nothing is queued for a
                        // later connection.
                        bean = userAuthManager.getAirStepMainBean();
                        showToast("Save successed,but failed to send data to device,Because the device is not connected.");
                    }
                    adapter.clear();
                    liteAdapter.clear();
                    freshUi();
                    // After a single-entry edit the marker is shown without comparing against the
                    // stored preset.
                    tv_editicon.setVisibility(View.VISIBLE);
                }

            }
        });
        tv_title.setText("Connect To");

        // Five columns put the five switches of a row side by side in one line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        erv_airstep.setItemAnimator(new DefaultItemAnimator());
        erv_airstep.setLayoutManager(gridLayoutManager);
        adapter = new HomeSwitchAdapter(mContext);
        erv_airstep.setAdapter(adapter);
        erv_airstep.getRecyclerView().setVerticalScrollBarEnabled(false);
        erv_airstep.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions outside 0 to 4 leave the bundle empty, yet the settings screen is
                // still opened with it.
                switch (position) {
                    case 0:
                        bundle.putString("switch", "A");
                        bundle.putInt("position", position);
                        break;
                    case 1:
                        bundle.putString("switch", "B");
                        bundle.putInt("position", position);
                        break;
                    case 2:
                        bundle.putString("switch", "C");
                        bundle.putInt("position", position);
                        break;
                    case 3:
                        bundle.putString("switch", "D");
                        bundle.putInt("position", position);
                        break;
                    case 4:
                        bundle.putString("switch", "E");
                        bundle.putInt("position", position);
                        break;
                    default:
                        break;
                }
                startAct(SwitchSettingActivity.class, bundle);
            }
        });

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 5);
        erv_liteairstep.setItemAnimator(new DefaultItemAnimator());
        erv_liteairstep.setLayoutManager(gridLayoutManager1);
        liteAdapter = new HomeSwitchLiteAdapter(mContext);
        erv_liteairstep.setAdapter(liteAdapter);
        erv_liteairstep.getRecyclerView().setVerticalScrollBarEnabled(false);
        erv_liteairstep.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        liteAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Same mapping as the first grid, with the L prefix so the settings screen can
                // tell the rows apart.
                switch (position) {
                    case 0:
                        bundle.putString("switch", "LA");
                        bundle.putInt("position", position);
                        break;
                    case 1:
                        bundle.putString("switch", "LB");
                        bundle.putInt("position", position);
                        break;
                    case 2:
                        bundle.putString("switch", "LC");
                        bundle.putInt("position", position);
                        break;
                    case 3:
                        bundle.putString("switch", "LD");
                        bundle.putInt("position", position);
                        break;
                    case 4:
                        bundle.putString("switch", "LE");
                        bundle.putInt("position", position);
                        break;
                    default:
                        break;
                }
                startAct(SwitchSettingActivity.class, bundle);
            }
        });

        // Subscribes with an empty handler, so posting checkpermission has no effect in this
        // activity.
        rxManager.on("checkpermission", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        // checkPermission may run read at once when the permission flag is stored, so the adapters
        // above must exist before this call; otherwise read runs later from the permission result.
        checkPermission();
        setuuid();
        initBle();
        // The device list adapter is created here, after checkPermission, so read must not touch
        // it.
        initbleData();
        registerBleReceiver();
    }

    /**
     * True only when every serialized name and every byte string equals the snapshot at the same
     * index; the new lists set the loop bounds, so the snapshots must be at least as long.
     */
    private boolean checkBean(AirStepMainBean bean) {
        List<String> newnamelist = AirStepByteUtil.setAirstepnameToString(bean);
        for (int i = 0; i < newnamelist.size(); i++) {
            if (!oldnamelist.get(i).equals(newnamelist.get(i))) {
                return false;
            }
        }
        List<String> newbeanlist = AirStepByteUtil.setAirstephuToString(bean);
        for (int i = 0; i < newbeanlist.size(); i++) {
            if (!oldbeanlist.get(i).equals(newbeanlist.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lines are joined with no separator, so the asset text arrives as one line; on any read error
     * the text gathered so far, possibly empty, is returned.
     */
    private String getFromAssets(String fileName) {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Synchronized because it can be reached both from initView and from the permission callback;
     * each call rebuilds the list, slot indexes and bean from storage.
     */
    private synchronized void read() {
        // A missing version is read as 0, so any installed app version counts as newer on the
        // first check.
        int storedVersionCode = (int) SharedPreferencesUtils.get(mContext, "version",0);
        int nowVersionCode = APKVersionCodeUtils.getVersionCode(mContext);
        String data = getFromAssets("data.txt");
        boolean isInitialized = (boolean) SharedPreferencesUtils.get(mContext, "init_engine",false);
        // First run: the asset data is inserted as the stored list, and the current version is
        // saved so the merge below is skipped on this run.
        if (!isInitialized){
            insert(data);
            SharedPreferencesUtils.put(mContext, "init_engine",true);
            SharedPreferencesUtils.put(mContext, "version",nowVersionCode);

        }
        // Example: stored version 3 and current 4 merge asset presets; equal versions skip the
        // block.
        if (nowVersionCode > storedVersionCode){

            blueToothDataBeanWithName = GsonUtil.fromJson(load(), new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {
            }.getType());

            blueToothDataBeanWithName = protectPresetComplete(blueToothDataBeanWithName);

            List<AirStepBlueToothDataBeanWithName> assetlist = GsonUtil.fromJson(data, new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {
            }.getType());

            List<AirStepBlueToothDataBeanWithName> assetadd = new ArrayList<>();
            // An asset preset is added only when no stored preset has exactly the same name;
            // stored presets are never overwritten by asset ones.
            for (int i = 0; i < assetlist.size(); i++) {
                AirStepBlueToothDataBeanWithName assetitem = assetlist.get(i);
                boolean isStored = false;
                for (int j = 0; j < blueToothDataBeanWithName.size(); j++) {
                    if (assetitem.getPresetName().equals(blueToothDataBeanWithName.get(j).getPresetName())) {
                        isStored = true;
                        break;
                    }
                }
                if (!isStored) {
                    assetadd.add(assetitem);
                }
            }
            blueToothDataBeanWithName.addAll(assetadd);
            // The new version is saved just before the merged list is written back to storage.
            SharedPreferencesUtils.put(mContext, "version",nowVersionCode);
            writeNew(GsonUtil.toJson(blueToothDataBeanWithName));
        }
        LogUtils.d("testeee","4");

        // The list is loaded again from storage even after a merge, so both paths continue from
        // the same persisted data.
        blueToothDataBeanWithName = GsonUtil.fromJson(load(), new TypeToken<List<AirStepBlueToothDataBeanWithName>>() {
        }.getType());
        // Filtering and then sorting, which writes the list back, drops incomplete entries from
        // storage as well as from memory.
        blueToothDataBeanWithName = protectPresetComplete(blueToothDataBeanWithName);
        sortPresetList();

        // Slot numbers 1 to 5 select the stored index of that slot; any other value leaves
        // indexposition as it was, 0 on a fresh activity.
        switch (userAuthManager.getLocalchoicepresetnum()) {
            case 1:
                indexposition = userAuthManager.getLocalpreset_1();
                choiceindexposition = indexposition;
                break;
            case 2:
                indexposition = userAuthManager.getLocalpreset_2();
                choiceindexposition = indexposition;
                break;
            case 3:
                indexposition = userAuthManager.getLocalpreset_3();
                choiceindexposition = indexposition;
                break;
            case 4:
                indexposition = userAuthManager.getLocalpreset_4();
                choiceindexposition = indexposition;
                break;
            case 5:
                indexposition = userAuthManager.getLocalpreset_5();
                choiceindexposition = indexposition;
                break;
        }

        // The entry must have at least 13 byte strings and names; they are split 0-4, 5-9, 10, and
        // 11-12 in the order SetAirStepBean takes them.
        AirStepBlueToothDataBeanWithName item = blueToothDataBeanWithName.get(indexposition);
        bean = AirStepByteUtil.SetAirStepBean(item.getByteList().subList(0, 5), item.getNameList().subList(0, 5), item.getByteList().subList(5, 10), item.getNameList().subList(5, 10), item.getByteList().get(10), item.getNameList().get(10), item.getByteList().subList(11, 13), item.getNameList().subList(11, 13));


        bean.setPresetName(item.getPresetName());
        bean.setPresetDec(item.getDescrption());
        // Defaults used until the device reports: version and connect status zeroed, both charge
        // levels "01".
        bean.setDeviceVersion("00000000");
        userAuthManager.setDeviceVersion("00000000");
        bean.setConnectStatus("00");
        bean.setAirstepcharge("01");
        bean.setLitecharge("01");

        // Each slot number is stored as a four-digit binary code, e.g. slot 3 becomes "0011".
        // Checking the radio can also run onCheckedChanged, which rebuilds and publishes the bean
        // for that slot.
        switch (userAuthManager.getLocalchoicepresetnum()) {
            case 1:
                bean.setPresetCurrentNo("0001");
                rb_tab1.setChecked(true);
                break;
            case 2:
                bean.setPresetCurrentNo("0010");
                rb_tab2.setChecked(true);
                break;
            case 3:
                bean.setPresetCurrentNo("0011");
                rb_tab3.setChecked(true);
                break;
            case 4:
                bean.setPresetCurrentNo("0100");
                rb_tab4.setChecked(true);
                break;
            case 5:
                bean.setPresetCurrentNo("0101");
                rb_tab5.setChecked(true);
                break;
        }

        // Snapshots taken after the bean is fully built so an unchanged preset compares equal in
        // checkBean.
        oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
        oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);

        initData();

    }

    private void writeNew(String s) {
        SqlUtils.write(s);
    }

    private void insert(String data) {
        SqlUtils.insertData(data);
    }

    /**
     * The stored text is always parsed here as a list of presets by GsonUtil.
     */
    private String load() {
        return SqlUtils.load();
    }

    /**
     * Returns a new list holding only entries with a non-empty name list, byte list and preset
     * name whose byte strings have the exact length required for their index; the input list is
     * not changed.
     */
    private List<AirStepBlueToothDataBeanWithName> protectPresetComplete(List<AirStepBlueToothDataBeanWithName> blueToothDataBeanWithName) {

        List<AirStepBlueToothDataBeanWithName> newPresetList = new ArrayList<>();

        for (int i = 0; i < blueToothDataBeanWithName.size(); i++) {
            boolean isComplete = true;
            LogUtils.d("dddd", blueToothDataBeanWithName.get(i).getPresetName());
            AirStepBlueToothDataBeanWithName beanData = blueToothDataBeanWithName.get(i);
            if (Tools.isNullOrEmpty(beanData.getNameList()) || Tools.isNullOrEmpty(beanData.getByteList()) || Tools.isNullOrEmpty(beanData.getPresetName()))
                continue;
            for (int k = 0; k < beanData.getByteList().size(); k++) {
                String msg = beanData.getByteList().get(k);
                // Required lengths by index: 0-9 and 13-16 are 74 characters, 10 is 114, 11-12 are
                // 34, 17 is 12 and 18 is 26. Example: entry 10 at 112 characters drops the whole
                // preset. Indexes from 19 on are not checked, and a shorter list is not rejected.
                if (k < 10 && (Tools.isNullOrEmpty(msg) || msg.length() != 74)) {
                    isComplete = false;
                } else if (k == 10 && (Tools.isNullOrEmpty(msg) || msg.length() != 114)) {
                    isComplete = false;
                } else if (k > 10 && k < 13 && (Tools.isNullOrEmpty(msg) || msg.length() != 34)) {
                    isComplete = false;
                } else if (k >= 13 && k <= 16 && (Tools.isNullOrEmpty(msg) || msg.length() != 74)) {
                    isComplete = false;
                } else if (k == 17 && (Tools.isNullOrEmpty(msg) || msg.length() != 12)) {
                    isComplete = false;
                } else if (k == 18 && (Tools.isNullOrEmpty(msg) || msg.length() != 26)) {
                    isComplete = false;
                }
            }
            if (isComplete) {
                newPresetList.add(beanData);
            }
        }
        return newPresetList;
    }

    /**
     * The order is required: names are captured while the stored slot indexes still point into the
     * unsorted list, then the list is sorted, the slot presets moved to the front, and the result
     * persisted.
     */
    private void sortPresetList() {
        setPresetPositionName(blueToothDataBeanWithName);
        blueToothDataBeanWithName = Sort.listSort(blueToothDataBeanWithName);
        resetPresetPosition(blueToothDataBeanWithName);
        writeNew(GsonUtil.toJson(blueToothDataBeanWithName));
    }

    /**
     * Every stored slot index and choiceindexposition must be valid for this list, or get throws
     * IndexOutOfBoundsException.
     */
    private void setPresetPositionName(List<AirStepBlueToothDataBeanWithName> blueToothDataBeanWithName) {

        nameMap.put("localPreset1Name", blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_1()).getPresetName());
        nameMap.put("localPreset2Name", blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_2()).getPresetName());
        nameMap.put("localPreset3Name", blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_3()).getPresetName());
        nameMap.put("localPreset4Name", blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_4()).getPresetName());
        nameMap.put("localPreset5Name", blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_5()).getPresetName());

        nameMap.put("chioceindexPosition",blueToothDataBeanWithName.get(choiceindexposition).getPresetName());

    }

    /**
     * Puts slot n's preset at index n-1 and rewrites the stored slot indexes to 0 through 4,
     * finding each preset again by the names captured in nameMap.
     */
    private void resetPresetPosition(List<AirStepBlueToothDataBeanWithName> blueToothDataBeanWithName) {
        AirStepBlueToothDataBeanWithName localPreset1 = new AirStepBlueToothDataBeanWithName();
        AirStepBlueToothDataBeanWithName localPreset2 = new AirStepBlueToothDataBeanWithName();
        AirStepBlueToothDataBeanWithName localPreset3 = new AirStepBlueToothDataBeanWithName();
        AirStepBlueToothDataBeanWithName localPreset4 = new AirStepBlueToothDataBeanWithName();
        AirStepBlueToothDataBeanWithName localPreset5 = new AirStepBlueToothDataBeanWithName();

        // The loop does not break, so for a slot name shared by several entries the last matching
        // entry is the one moved.
        for (int i = 0; i < blueToothDataBeanWithName.size(); i++) {
            if (nameMap.get("localPreset1Name").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                localPreset1 = blueToothDataBeanWithName.get(i);
                userAuthManager.setLocalpreset_1(0);
            }
            if (nameMap.get("localPreset2Name").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                localPreset2 = blueToothDataBeanWithName.get(i);
                userAuthManager.setLocalpreset_2(1);
            }
            if (nameMap.get("localPreset3Name").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                localPreset3 = blueToothDataBeanWithName.get(i);
                userAuthManager.setLocalpreset_3(2);
            }
            if (nameMap.get("localPreset4Name").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                localPreset4 = blueToothDataBeanWithName.get(i);
                userAuthManager.setLocalpreset_4(3);
            }
            if (nameMap.get("localPreset5Name").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                localPreset5 = blueToothDataBeanWithName.get(i);
                userAuthManager.setLocalpreset_5(4);
            }
        }


        // Each entry is removed by object before being reinserted so it does not appear twice.
        blueToothDataBeanWithName.remove(localPreset1);
        blueToothDataBeanWithName.remove(localPreset2);
        blueToothDataBeanWithName.remove(localPreset3);
        blueToothDataBeanWithName.remove(localPreset4);
        blueToothDataBeanWithName.remove(localPreset5);

        // Inserting slot 5 first and slot 1 last at index 0 leaves the order slot 1, 2, 3, 4, 5.
        // Example: [x, s3, s1] with slots s1..s5 ends as [s1, s2, s3, s4, s5, x].
        blueToothDataBeanWithName.add(0, localPreset5);
        blueToothDataBeanWithName.add(0, localPreset4);
        blueToothDataBeanWithName.add(0, localPreset3);
        blueToothDataBeanWithName.add(0, localPreset2);
        blueToothDataBeanWithName.add(0, localPreset1);

        // The chosen preset moved during the reorder, so its index is recovered by name, and the
        // shown preset, which is the chosen one here, follows it. The first entry with that name
        // wins.
        for (int i = 0; i < blueToothDataBeanWithName.size(); i++) {
            if (nameMap.get("chioceindexPosition").equals(blueToothDataBeanWithName.get(i).getPresetName())) {
                choiceindexposition = i;
                indexposition = i;
                break;
            }
        }
    }


    /**
     * Publishes the bean before rendering so screens opened from here see the same preset that is
     * shown.
     */
    private void initData() {
        userAuthManager.setAirStepMainBean(bean);
        freshUi();
    }

    /**
     * Clears both adapters before refilling so items are never appended to the previous bean's
     * switches.
     */
    private void freshUi() {
        adapter.clear();
        liteAdapter.clear();
        tv_presetName.setText(bean.getPresetName());
        adapter.addAll(bean.getSwitchlist());
        liteAdapter.addAll(bean.getSwitchlitelist());
        tv_midiinname.setText(bean.getMidiInBean().getMidiName());
        StringBuilder sb = new StringBuilder();
        sb.append("Thru to ");
        int i = 0;
        // The four-character thru mask is read from its last character backwards: position 3 gives
        // "1/", 2 gives "2/", 1 gives "BLE/" and 0 gives "USB/". Example: "0101" yields "Thru to
        // 1/BLE".
        if ("1".equals(bean.getMidiInBean().getThruTo().substring(3, 4))) {
            sb.append("1/");
            i++;
        };
        if ("1".equals(bean.getMidiInBean().getThruTo().substring(2, 3))){
            sb.append("2/");
            i++;
        };
        if ("1".equals(bean.getMidiInBean().getThruTo().substring(1, 2))){
            sb.append("BLE/");
            i++;
        };
        if ("1".equals(bean.getMidiInBean().getThruTo().substring(0, 1))){
            sb.append("USB/");
            i++;
        };
        // No set flag shows None and all four show the fixed ALL text; otherwise the trailing
        // slash is cut off.
        if (i == 0){
            tv_midiinthruto.setText("None");
        } else if (i == 4){
            tv_midiinthruto.setText("Thru to ALL");
        } else {
            tv_midiinthruto.setText(sb.substring(0, sb.length()-1));
        }
        int midinum = 0;
        // Only messages with trigger type "0001" or "0010" are counted; other types are ignored.
        for (int j = 0; j < bean.getMidiInBean().getMidiinmsgList().size(); j++) {
            switch (bean.getMidiInBean().getMidiinmsgList().get(j).getTriggerType()) {
                case "0001":
                    midinum++;
                    break;
                case "0010":
                    midinum++;
                    break;
                default:
                    break;
            }
        }
        tv_midiinmsgnum.setText(midinum + " Msg");
        tv_exp1name.setText(bean.getExpBeanList().get(0).getExpname());
        tv_exp2name.setText(bean.getExpBeanList().get(1).getExpname());
        // Pedal type "01" shows TRS, "00" shows RTS and any other value shows None.
        switch (bean.getExpBeanList().get(0).getPedalType()) {
            case "01":
                tv_exp1type.setText("TRS");
                break;
            case "00":
                tv_exp1type.setText("RTS");
                break;
            default:
                tv_exp1type.setText("None");
                break;
        }
        switch (bean.getExpBeanList().get(1).getPedalType()) {
            case "01":
                tv_exp2type.setText("TRS");
                break;
            case "00":
                tv_exp2type.setText("RTS");
                break;
            default:
                tv_exp2type.setText("None");
                break;
        }
        // The message count is a binary string, e.g. "0011" shows "3 Msg"; a value with other
        // characters makes Integer.valueOf throw NumberFormatException.
        tv_exp1msgnum.setText(Integer.valueOf(bean.getExpBeanList().get(0).getMsgCount(), 2) + " Msg");
        tv_exp2msgnum.setText(Integer.valueOf(bean.getExpBeanList().get(1).getMsgCount(), 2) + " Msg");
    }

    /**
     * Reads only the flag this activity stores, not the current system grant state.
     */
    private boolean isPermission() {
        if (!(Boolean) SharedPreferencesUtils.get(mContext, "PERMISSION", false)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Without the stored flag, an explanation dialog comes first; Confirm requests the four
     * permissions together, Cancel only closes it and leaves presets unloaded until a later click
     * runs this again.
     */
    private void checkPermission() {
        if (!(Boolean) SharedPreferencesUtils.get(mContext, "PERMISSION", false)) {
            ConfirmDialog.create(getSupportFragmentManager()).setContent("The AIRSTEP app will need to allow the following permissions:\n1. The AIRSTEP app requires you to allow storage permission to save local presets to your phone.\n2. The AIRSTEP app requires you to allow location permissions to enable the Bluetooth scanning function to connect to your device.\nPlease be assured that we will never obtain or use your location information.")
                    .setRightBtn("Confirm", new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            rxPermission = new RxPermissions(MainActivity.this);
                            // requestEachCombined emits one Permission for the whole group, so
                            // granted means all four were granted.
                            rxPermission.requestEachCombined(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        // read runs before the flag is stored, so isPermission is
                                        // still false while the list loads.
                                        read();
                                        SharedPreferencesUtils.put(MainActivity.this, "PERMISSION", true);
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        SharedPreferencesUtils.put(MainActivity.this, "PERMISSION", false);
                                    } else {
                                        showToast("Please open the permission by yourself.");
                                    }
                                }
                            });
                        }
                    })
                    .setLeftBtn("Cancel", new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            read();
        }
    }

    /**
     * Every action except setting first checks the stored permission flag and reopens the
     * permission flow instead when it is missing.
     */
    @OnClick({R.id.ib_menu, R.id.iv_save, R.id.tv_connectdevice, R.id.ll_midiin, R.id.ll_exp1, R.id.ll_exp2, R.id.tv_presetName, R.id.left_back, R.id.setting})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ib_menu:
            case R.id.tv_presetName:
                if (isPermission()) {
                    startAct(PresetNameListActivity.class);
                } else {
                    checkPermission();
                }

                break;
            case R.id.ll_midiin:
                if (isPermission()) {
                    startAct(MIDIINSettingActivity.class);
                } else {
                    checkPermission();
                }
                break;
            case R.id.ll_exp1:
                if (isPermission()) {
                    bundle = new Bundle();
                    bundle.putInt("settingType", 0);
                    startAct(ExpSettingActivity.class, bundle);
                } else {
                    checkPermission();
                }
                break;
            case R.id.ll_exp2:
                if (isPermission()) {
                    bundle = new Bundle();
                    bundle.putInt("settingType", 1);
                    startAct(ExpSettingActivity.class, bundle);
                } else {
                    checkPermission();
                }
                break;
            case R.id.left_back:
                if (isPermission()) {
                    ll_connectdevice.setVisibility(View.GONE);
                } else {
                    checkPermission();
                }
                break;
            case R.id.tv_connectdevice:
                if (isPermission()) {
                    //清空
                    setTheme(R.style.AppThemewhite);
                    // Both device lists are cleared together so the scan callback's duplicate
                    // check starts empty.
                    mBluetoothDeviceList.clear();
                    mDeviceListAdapter.clear();
                    mDeviceListAdapter.notifyDataSetChanged();
                    // getDevice returns false on every path, so this block always runs: bonded
                    // matching devices are listed first, and 200 ms later message 999 opens the
                    // panel and starts a scan.
                    if (!getDevice()) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        rvDeviceList.setItemAnimator(new DefaultItemAnimator());
                        rvDeviceList.setLayoutManager(linearLayoutManager);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                android.os.Message message = new android.os.Message();
                                message.what = 999;
                                mHandler.sendMessage(message);
                            }
                        }, 200);

                    }
                } else {
                    checkPermission();
                }
                break;
            case R.id.iv_save:
                if (isPermission()) {
                    // The save dialog is three quarters of the screen width and half its height.
                    customDialog = new CustomDialog(this, App.screenWidth * 3 / 4,
                            App.screenHeight / 2,
                            R.layout.dialog_pay,
                            R.style.Theme_dialog);
                    et_savename = customDialog.findViewById(R.id.et_savename);
                    et_savedescreiption = customDialog.findViewById(R.id.et_savedescreiption);
                    dialog_left = customDialog.findViewById(R.id.dialog_left);
                    dialog_right = customDialog.findViewById(R.id.dialog_right);
                    dialog_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    dialog_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Four cases: connected or not, and whether the typed name already
                            // belongs to a stored preset; only the connected cases write to the
                            // device.
                            if (connectStatus) {
                                if (Tools.isNull(et_savename)) {
                                    showToast("Please enter Name.");
                                } else {
                                    // Reusing a name is refused when it names the preset of one of
                                    // the other four slots; the active slot's own preset may be
                                    // overwritten.
                                    if (isOldPreset(et_savename.getText().toString().trim())) {
                                        if (alreadyPreset(et_savename.getText().toString().trim())) {
                                            showToast("Can't save,please enter a new name");
                                        } else {
                                            // Moves indexposition to the first entry with that
                                            // name, so that entry is replaced rather than the one
                                            // previously shown.
                                            selectSamePreset(et_savename.getText().toString().trim());

                                            AirStepBlueToothDataBeanWithName savedPreset = new AirStepBlueToothDataBeanWithName();
                                            if (!Tools.isNull(et_savedescreiption)) {
                                                bean.setPresetDec(et_savedescreiption.getText().toString());
                                            } else {
                                                bean.setPresetDec("");
                                            }
                                            bean.setPresetName(et_savename.getText().toString().trim());
                                            savedPreset.setDescrption(bean.getPresetDec());
                                            savedPreset.setPresetName(bean.getPresetName());
                                            List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                                            List<String> writename = AirStepByteUtil.setAirstepnameToString(bean);
                                            savedPreset.setByteList(writemsg);
                                            savedPreset.setNameList(writename);
                                            // The stored entry is replaced with a fresh copy
                                            // serialized from the current bean.
                                            MainActivity.this.blueToothDataBeanWithName.set(indexposition, savedPreset);
                                            tv_editicon.setVisibility(View.GONE);
                                            oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                                            oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                                            if (connectStatus) {
                                                showProgressDialog("Hold on,Writing data");
                                                writePreset();
                                            }
                                            // The active slot is pointed at the saved entry before
                                            // sorting so setPresetPositionName captures its new
                                            // name and the sort moves it into that slot's place.
                                            switch (userAuthManager.getLocalchoicepresetnum()) {
                                                case 1:
                                                    userAuthManager.setLocalpreset_1(indexposition);
                                                    break;
                                                case 2:
                                                    userAuthManager.setLocalpreset_2(indexposition);
                                                    break;
                                                case 3:
                                                    userAuthManager.setLocalpreset_3(indexposition);
                                                    break;
                                                case 4:
                                                    userAuthManager.setLocalpreset_4(indexposition);
                                                    break;
                                                case 5:
                                                    userAuthManager.setLocalpreset_5(indexposition);
                                                    break;
                                            }
                                            sortPresetList();
                                            tv_presetName.setText(savedPreset.getPresetName());
                                            userAuthManager.setAirStepMainBean(bean);
                                            customDialog.dismiss();
                                        }
                                    } else {
                                        // A new name appends a preset and points the active slot
                                        // at it before sorting.
                                        AirStepBlueToothDataBeanWithName savedPreset = new AirStepBlueToothDataBeanWithName();
                                        bean.setPresetName(et_savename.getText().toString().trim());
                                        if (!Tools.isNull(et_savedescreiption)) {
                                            bean.setPresetDec(et_savedescreiption.getText().toString());
                                            savedPreset.setDescrption(et_savedescreiption.getText().toString());
                                        } else {
                                            bean.setPresetDec("");
                                            savedPreset.setDescrption("");
                                        }
                                        userAuthManager.setAirStepMainBean(bean);
                                        savedPreset.setPresetName(et_savename.getText().toString().trim());
                                        List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                                        List<String> writename = AirStepByteUtil.setAirstepnameToString(bean);
                                        savedPreset.setByteList(writemsg);
                                        savedPreset.setNameList(writename);
                                        MainActivity.this.blueToothDataBeanWithName.add(savedPreset);

                                        switch (userAuthManager.getLocalchoicepresetnum()) {
                                            case 1:
                                                // Example: 12 entries after the add store index 11
                                                // for the slot; the sort then moves it into the
                                                // slot's front position.
                                                userAuthManager.setLocalpreset_1(MainActivity.this.blueToothDataBeanWithName.size() - 1);
                                                indexposition = userAuthManager.getLocalpreset_1();
                                                choiceindexposition = indexposition;
                                                break;
                                            case 2:
                                                userAuthManager.setLocalpreset_2(MainActivity.this.blueToothDataBeanWithName.size() - 1);
                                                indexposition = userAuthManager.getLocalpreset_2();
                                                choiceindexposition = indexposition;
                                                break;
                                            case 3:
                                                userAuthManager.setLocalpreset_3(MainActivity.this.blueToothDataBeanWithName.size() - 1);
                                                indexposition = userAuthManager.getLocalpreset_3();
                                                choiceindexposition = indexposition;
                                                break;
                                            case 4:
                                                userAuthManager.setLocalpreset_4(MainActivity.this.blueToothDataBeanWithName.size() - 1);
                                                indexposition = userAuthManager.getLocalpreset_4();
                                                choiceindexposition = indexposition;
                                                break;
                                            case 5:
                                                userAuthManager.setLocalpreset_5(MainActivity.this.blueToothDataBeanWithName.size() - 1);
                                                indexposition = userAuthManager.getLocalpreset_5();
                                                choiceindexposition = indexposition;
                                                break;
                                        }

                                        sortPresetList();
                                        tv_presetName.setText(savedPreset.getPresetName());
                                        tv_editicon.setVisibility(View.GONE);
                                        oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                                        oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                                        // Written after sorting, but the bytes come from bean,
                                        // which the sort does not change.
                                        if (connectStatus) {
                                            showProgressDialog("Hold on,Writing data");
                                            writePreset();
                                        }
                                        userAuthManager.setAirStepMainBean(bean);
                                        customDialog.dismiss();
                                    }
                                }
                            } else {
                                if (Tools.isNull(et_savename)) {
                                    showToast("Please enter Name.");
                                } else {
                                    if (isOldPreset(et_savename.getText().toString().trim())) {
                                        // Offline, any slot's preset name is refused, including
                                        // the active slot's own, which the connected path allows.
                                        if (isLocalPreset(et_savename.getText().toString().trim())) {
                                            showToast("Can't save, because no device is connected");
                                        } else {
                                            selectSamePreset(et_savename.getText().toString().trim());
                                            AirStepBlueToothDataBeanWithName savedPreset = new AirStepBlueToothDataBeanWithName();

                                            // Here the description is taken as typed, with no
                                            // empty check as in the other branches.
                                            bean.setPresetDec(et_savedescreiption.getText().toString());
                                            bean.setPresetName(et_savename.getText().toString().trim());
                                            savedPreset.setDescrption(bean.getPresetDec());
                                            savedPreset.setPresetName(bean.getPresetName());
                                            List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                                            List<String> writename = AirStepByteUtil.setAirstepnameToString(bean);
                                            savedPreset.setByteList(writemsg);
                                            savedPreset.setNameList(writename);
                                            MainActivity.this.blueToothDataBeanWithName.set(indexposition, savedPreset);
                                            sortPresetList();
                                            showToast("Save successed,but send data to device failed,because device not connected");
                                            tv_presetName.setText(savedPreset.getPresetName());
                                            tv_editicon.setVisibility(View.GONE);
                                            oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                                            oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                                            userAuthManager.setAirStepMainBean(bean);
                                            customDialog.dismiss();
                                        }

                                    } else {
                                        // Offline with a new name, only indexposition and the
                                        // choice move to the new entry; the active slot's stored
                                        // index is left as it was before the sort.
                                        AirStepBlueToothDataBeanWithName savedPreset = new AirStepBlueToothDataBeanWithName();
                                        bean.setPresetName(et_savename.getText().toString().trim());
                                        if (!Tools.isNull(et_savedescreiption)) {
                                            bean.setPresetDec(et_savedescreiption.getText().toString());
                                            savedPreset.setDescrption(et_savedescreiption.getText().toString());
                                        } else {
                                            bean.setPresetDec("");
                                            savedPreset.setDescrption("");
                                        }
                                        savedPreset.setPresetName(et_savename.getText().toString().trim());
                                        List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                                        List<String> writename = AirStepByteUtil.setAirstepnameToString(bean);
                                        savedPreset.setByteList(writemsg);
                                        savedPreset.setNameList(writename);
                                        MainActivity.this.blueToothDataBeanWithName.add(savedPreset);
                                        indexposition = MainActivity.this.blueToothDataBeanWithName.size() - 1;
                                        choiceindexposition = indexposition;
                                        sortPresetList();
                                        tv_presetName.setText(savedPreset.getPresetName());
                                        tv_editicon.setVisibility(View.GONE);
                                        oldbeanlist = AirStepByteUtil.setAirstephuToString(bean);
                                        oldnamelist = AirStepByteUtil.setAirstepnameToString(bean);
                                        userAuthManager.setAirStepMainBean(bean);
                                        showToast("Save successed,but send data to device failed,because device not connected");
                                        customDialog.dismiss();
                                    }
                                }
                            }
                        }
                    });
                    // The fields are filled from the current bean after the listeners are set, so
                    // the dialog opens showing the shown preset's name and description.
                    et_savedescreiption.setText(bean.getPresetDec());
                    et_savename.setText(bean.getPresetName());
                    customDialog.show();
                } else {
                    checkPermission();
                }
                break;
            case R.id.setting:
                startAct(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Selects the first entry whose name matches; with no match both indexes stay unchanged.
     */
    private void selectSamePreset(String name) {
        for (int i = 0; i < blueToothDataBeanWithName.size(); i++) {
            if (blueToothDataBeanWithName.get(i).getPresetName().equals(name)) {
                if (indexposition != i) {
                    indexposition = i;
                    choiceindexposition = indexposition;
                }
                break;
            }
        }

    }

    /**
     * Exact, case-sensitive match on the preset name against every stored entry.
     */
    private boolean isOldPreset(String s) {
        for (int i = 0; i < blueToothDataBeanWithName.size(); i++) {
            if (blueToothDataBeanWithName.get(i).getPresetName().equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the four slots other than the active one. Example: active slot 2 and a name
     * equal to slot 4's preset gives true; equal only to slot 2's preset gives false.
     */
    private boolean alreadyPreset(String s) {

        if (userAuthManager.getLocalchoicepresetnum() != 1) {
            if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_1()).getPresetName())) {
                return true;
            }
        }

        if (userAuthManager.getLocalchoicepresetnum() != 2) {
            if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_2()).getPresetName())) {
                return true;
            }
        }

        if (userAuthManager.getLocalchoicepresetnum() != 3) {
            if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_3()).getPresetName())) {
                return true;
            }
        }

        if (userAuthManager.getLocalchoicepresetnum() != 4) {
            if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_4()).getPresetName())) {
                return true;
            }
        }

        if (userAuthManager.getLocalchoicepresetnum() != 5) {
            if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_5()).getPresetName())) {
                return true;
            }
        }


        return false;
    }

    /**
     * Same comparison as alreadyPreset but over all five slots, the active one included.
     */
    private boolean isLocalPreset(String s) {
        if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_1()).getPresetName())) {
            return true;
        }
        if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_2()).getPresetName())) {
            return true;
        }
        if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_3()).getPresetName())) {
            return true;
        }
        if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_4()).getPresetName())) {
            return true;
        }
        if (s.equals(blueToothDataBeanWithName.get(userAuthManager.getLocalpreset_5()).getPresetName())) {
            return true;
        }
        return false;
    }


    /**
     * No menu item is handled, so every click reports false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        }
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * Event time of the last back press that showed the exit toast.
     */
    private long eventTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the device panel, if open, without counting toward the exit.
                if (ll_connectdevice.getVisibility() == View.VISIBLE) {
                    ll_connectdevice.setVisibility(View.GONE);
                    return false;
                }
                long currentTime = event.getEventTime();
                // Two presses under 2000 ms apart exit. Example: a press at 10000 then 11500
                // exits; a second press at 12500 only shows the toast again and restarts the
                // window.
                if (currentTime - eventTime < 2000) {
                    moveTaskToBack(false);
                    finish();
                } else {
                    Toast.makeText(this, "Press again to exit the program", Toast.LENGTH_SHORT).show();
                    eventTime = currentTime;
                }
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Twenty-one UUIDs in a fixed order; the list is passed as built to BleService.connect.
     */
    private void setuuid() {
        uuidList = new ArrayList<>();
        uuidList.add(UUID.fromString("77711501-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711502-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711503-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711504-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711505-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711506-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711507-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711508-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711509-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150A-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150B-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150C-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150D-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150E-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("7771150F-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711510-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711511-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711512-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("77711513-CCC0-4CD0-97B7-4A06DC85CA9E"));
        uuidList.add(UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB"));//固件版本号
        uuidList.add(UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB"));//硬件版本号
    }

    /**
     * With no adapter, mBtAdapter stays null and setup stops after a toast; a disabled adapter
     * prompts the user, and onActivityResult starts a scan when it is turned on.
     */
    private void initBle() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBtAdapter) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
            return;
        }

        if (!mBtAdapter.isEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enabler, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Uses reflection on the hidden getConnectionState. Only connected or disconnected states list
     * bonded devices whose upper-cased name contains the filter literal; any other state lists
     * nothing, and reflection errors are only printed.
     */
    private boolean getDevice() {
        try {
            Method method = BluetoothAdapter.class
                    .getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            int state = (int) method.invoke(mBtAdapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED || state == BluetoothAdapter.STATE_DISCONNECTED) {
                Set<BluetoothDevice> devices = mBtAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    //过滤，只保留名称包含AIRSTEP的设备
                    if (!Tools.isNull(device.getName()) && device.getName().toUpperCase().contains("AIRSTEP")) {
                        mBluetoothDeviceList.add(device);
                        mDeviceListAdapter.add(device);
                        mDeviceListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the device list and its adapter; a click connects to the chosen device and a long
     * press removes it from the list.
     */
    private void initbleData() {
        // 初始化设备列表
        mBluetoothDeviceList = new ArrayList<>();
        mDeviceListAdapter = new NewDeviceListAdapter(mContext);
        manager = new LinearLayoutManager(mContext);
        rvDeviceList.setItemAnimator(new DefaultItemAnimator());
        rvDeviceList.setLayoutManager(manager);
        rvDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Scanning is stopped before connecting and the panel hidden, with the progress
                // dialog left open until a broadcast closes it.
                mBtAdapter.stopLeScan(mLeScanCallback);
                showProgressDialog("Initializing");
                ll_connectdevice.setVisibility(View.GONE);

                try {
                    // A null item or a thrown exception only swaps the dialog text to the failure
                    // message; the dialog is not dismissed here.
                    if (mDeviceListAdapter.getItem(position) != null) {
                        // The result of connect arrives later as broadcasts handled by
                        // BleReceiver.
                        mBleService.connect(
                                mBtAdapter,
                                mDeviceListAdapter.getItem(position).getAddress(),
                                uuidList,
                                rxManager);
                    } else {
                        showProgressDialog("connect fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressDialog("connect fail");
                }
            }
        });
        mDeviceListAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                ConfirmDialog.create(getSupportFragmentManager()).setContent("Forget This Device？")
                        .setRightBtn("Confirm", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                mBtAdapter.stopLeScan(mLeScanCallback);
                                // Removal is by position from both lists so they stay in step; it
                                // changes only the lists shown on screen.
                                mBluetoothDeviceList.remove(position);
                                mDeviceListAdapter.remove(position);
                                mDeviceListAdapter.notifyDataSetChanged();
                                dialog.dismiss();

                            }
                        })
                        .setLeftBtn("Cancel", new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                dialog.dismiss();

                            }
                        }).show();
                return false;
            }
        });
    }

    /**
     * Stopping before starting restarts a scan already running; a Handler on the calling thread
     * stops it after 10000 ms.
     */
    private void scanBleDevice() {
        // 搜索蓝牙设备,在BluetoothAdapter.LeScanCallback中回调搜索到的蓝牙设备
        // 先停止搜索蓝牙设备，在启动搜索蓝牙设备

        mBtAdapter.stopLeScan(mLeScanCallback);
        mBtAdapter.startLeScan(mLeScanCallback);
        //搜索10s
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtAdapter.stopLeScan(mLeScanCallback);
            }
        }, 10000);
    }

    /**
     * Binds and also starts BleService; mBleService stays null until onServiceConnected runs.
     */
    private void registerBleReceiver() {
        // 绑定Service
        Intent gattService = new Intent(this, BleService.class);
        bindService(gattService, mServiceConnection, BIND_AUTO_CREATE);
        startService(gattService);

        // 注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BleService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BleService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BleService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BleService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BleService.ACTION_DATA_READ);
        intentFilter.addAction(BleService.ACTION_DATA_WRITE);
        intentFilter.addAction(BleService.ACTION_CONNECTING_FAIL);

        mBleReceiver = new BleReceiver();
        // The receiver is registered as not exported, so it gets only broadcasts sent from within
        // the app.
        ContextCompat.registerReceiver(this, mBleReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBleService = ((BleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBleService = null;
        }
    };

    private class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                // On connect the charge icons replace their text labels, the device panel and
                // connect button are hidden, and the slot radios are shown.
                case BleService.ACTION_GATT_CONNECTED:
                    Toast.makeText(MainActivity.this, "Bluetooth is already connected", Toast.LENGTH_SHORT).show();
                    connectStatus = true;

                    iv_airstepcharge.setVisibility(View.VISIBLE);
                    iv_litecharge.setVisibility(View.VISIBLE);
                    tv_airstepcharge.setVisibility(View.GONE);
                    tv_litecharge.setVisibility(View.GONE);
                    ll_connectdevice.setVisibility(View.GONE);
                    tv_connectdevice.setVisibility(View.GONE);
                    tv_rbs.setVisibility(View.VISIBLE);
                    rabs.setVisibility(View.VISIBLE);
                    break;
                case BleService.ACTION_GATT_DISCONNECTED:
                    Toast.makeText(MainActivity.this, "Bluetooth disconnected", Toast.LENGTH_SHORT).show();
                    // The connect status is reset to "00" before the visibility switch reads it
                    // back.
                    bean.setConnectStatus("00");
                    switch (bean.getConnectStatus()) {
                        case "00":
                            iv_airstepcharge.setVisibility(View.GONE);
                            iv_litecharge.setVisibility(View.GONE);
                            tv_airstepcharge.setVisibility(View.VISIBLE);
                            tv_litecharge.setVisibility(View.VISIBLE);
                            break;
                        case "01":
                            iv_airstepcharge.setVisibility(View.VISIBLE);
                            iv_litecharge.setVisibility(View.GONE);
                            tv_airstepcharge.setVisibility(View.GONE);
                            tv_litecharge.setVisibility(View.VISIBLE);
                            break;
                        case "10":
                            iv_airstepcharge.setVisibility(View.GONE);
                            iv_litecharge.setVisibility(View.VISIBLE);
                            tv_airstepcharge.setVisibility(View.VISIBLE);
                            tv_litecharge.setVisibility(View.GONE);
                            break;
                        case "11":
                            iv_airstepcharge.setVisibility(View.VISIBLE);
                            iv_litecharge.setVisibility(View.VISIBLE);
                            tv_airstepcharge.setVisibility(View.GONE);
                            tv_litecharge.setVisibility(View.GONE);
                            break;
                        default:
                            iv_airstepcharge.setVisibility(View.VISIBLE);
                            iv_litecharge.setVisibility(View.VISIBLE);
                            tv_airstepcharge.setVisibility(View.GONE);
                            tv_litecharge.setVisibility(View.GONE);
                            break;
                    }
                    // The bean is re-rendered before the device-only state is cleared: version
                    // zeroed, device lists emptied, connect button shown and the service released.
                    freshUi();
                    connectStatus = false;
                    bean.setDeviceVersion("00000000");
                    userAuthManager.setDeviceVersion("00000000");

                    mBluetoothDeviceList.clear();
                    mDeviceListAdapter.clear();
                    mDeviceListAdapter.notifyDataSetChanged();
                    tv_connectdevice.setVisibility(View.VISIBLE);
                    tv_rbs.setVisibility(View.GONE);
                    rabs.setVisibility(View.GONE);
                    mBleService.release();
                    dismissProgressDialog();
                    break;
                case BleService.ACTION_DATA_AVAILABLE:
                    // Notification bytes are turned into a hex string and go through the same
                    // parsing as later reads.
                    final byte[] byteArrayExtra = intent.getByteArrayExtra(BleService.EXTRA_DATA);
                    Log.i("蓝牙", "收到通知的数据：" + ByteUtils.byteArrayToHexString(byteArrayExtra) + "\n");
                    SetSetting(ByteUtils.byteArrayToHexString(byteArrayExtra));
                    break;
                case BleService.ACTION_DATA_READ:
                    final byte[] dataRead = intent.getByteArrayExtra(BleService.EXTRA_DATA);

                    // A 5-byte read is also taken as a firmware version when its text splits into
                    // three dot-separated parts, e.g. "1.2.3".
                    if (dataRead.length == 5) {
                        String firmVersion = ByteUtils.byteToString(dataRead);
                        if (firmVersion.split("\\.").length == 3) {
                            userAuthManager.setFirmwareVersion(firmVersion);
                        }
                    }
                    // The first read after a reset is parsed as system settings and followed by a
                    // read of 17; every later read goes to SetSetting and ends the change window.
                    if (read18) {
                        read18 = false;
                        SetSystemSetting(ByteUtils.byteArrayToHexString(dataRead));
                        mBleService.readData(17);
                    } else {
                        SetSetting(ByteUtils.byteArrayToHexString(dataRead));
                        change = false;
                    }
                    break;
                // A failed connection clears the same device state as a disconnect but calls
                // disconnect on the service instead of release.
                case BleService.ACTION_CONNECTING_FAIL:
                    Toast.makeText(MainActivity.this, "Connecting Fail", Toast.LENGTH_SHORT).show();
                    connectStatus = false;

                    bean.setDeviceVersion("00000000");
                    userAuthManager.setDeviceVersion("00000000");

                    mBluetoothDeviceList.clear();
                    mDeviceListAdapter.clear();
                    mDeviceListAdapter.notifyDataSetChanged();
                    mBleService.disconnect();
                    dismissProgressDialog();
                    break;
                case BleService.ACTION_DATA_WRITE:
                    byte[] dataWrite = intent.getByteArrayExtra(BleService.EXTRA_DATA);
                    Log.i("蓝牙", "写入的数据：" + ByteUtils.byteArrayToHexString(dataWrite));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the checked radio to its slot code and stored preset index, tells the device about the
     * slot unless the device reported it, then rebuilds the slot's preset and re-renders through
     * SettingDone -1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.rabs) {
            //在这里写切预置的
            switch (checkedId) {
                case R.id.rb_tab1:
                    bean.setPresetCurrentNo("0001");
                    userAuthManager.setLocalchoicepresetnum("1");
                    indexposition = userAuthManager.getLocalpreset_1();
                    choiceindexposition = indexposition;
                    break;
                case R.id.rb_tab2:
                    bean.setPresetCurrentNo("0010");
                    userAuthManager.setLocalchoicepresetnum("2");
                    indexposition = userAuthManager.getLocalpreset_2();
                    choiceindexposition = indexposition;
                    break;
                case R.id.rb_tab3:
                    bean.setPresetCurrentNo("0011");
                    userAuthManager.setLocalchoicepresetnum("3");
                    indexposition = userAuthManager.getLocalpreset_3();
                    choiceindexposition = indexposition;
                    break;
                case R.id.rb_tab4:
                    bean.setPresetCurrentNo("0100");
                    userAuthManager.setLocalchoicepresetnum("4");
                    indexposition = userAuthManager.getLocalpreset_4();
                    choiceindexposition = indexposition;
                    break;
                case R.id.rb_tab5:
                    bean.setPresetCurrentNo("0101");
                    userAuthManager.setLocalchoicepresetnum("5");
                    indexposition = userAuthManager.getLocalpreset_5();
                    choiceindexposition = indexposition;
                    break;
                default:
                    break;
            }

            // isnotify is consumed here, so only the one radio change that SetSetting made skips
            // the send.
            if (connectStatus) {
                if (isnotify) {
                    isnotify = false;
                } else {
                    mBleService.sendData17(bean.getPresetCurrentNo());
                }
            }


            tv_editicon.setVisibility(View.GONE);

            // The slot's stored preset is the source, so unsaved edits to the previous bean are
            // dropped on a slot change.
            AirStepBlueToothDataBeanWithName item =
                    blueToothDataBeanWithName.get(indexposition);
            AirStepMainBean newbean = AirStepByteUtil.SetAirStepBean(item.getByteList().subList(0, 5), item.getNameList().subList(0, 5),
                    item.getByteList().subList(5, 10), item.getNameList().subList(5, 10), item.getByteList().get(10),
                    item.getNameList().get(10), item.getByteList().subList(11, 13), item.getNameList().subList(11, 13));

            newbean.setPresetName(item.getPresetName());
            newbean.setPresetDec(item.getDescrption());
            // SetAirStepBean builds a new bean, so the slot number is copied over.
            newbean.setPresetCurrentNo(bean.getPresetCurrentNo());

            userAuthManager.setAirStepMainBean(newbean);
            // SettingDone -1 makes this activity reload bean from userAuthManager, take new
            // snapshots and re-render.
            rxManager.post("SettingDone", -1);
        }
    }

    /**
     * Merges the system-setting bytes into bean and stores the device version separately as well
     * as in the bean.
     */
    private void SetSystemSetting(String bytes) {
        bean = AirStepByteUtil.setSystemSetting(bytes, bean);
        userAuthManager.setDeviceVersion(bean.getDeviceVersion());
        userAuthManager.setAirStepMainBean(bean);
    }

    /**
     * Merges device bytes into bean, updates the battery views from the two-character connect
     * status, then follows the slot number the device reports. Synchronized since notifications
     * and reads both arrive here.
     */
    private synchronized void SetSetting(String bytes) {
        bean = AirStepByteUtil.setSetting(bytes, bean);
        userAuthManager.setAirStepMainBean(bean);

        // Character 1 of the connect status governs the first charge icon and character 0 the
        // second. Example: "01" shows the first battery and the second text label.
        if ("1".equals(bean.getConnectStatus().substring(1, 2))) {
            //查看电池电量
            switch (bean.getAirstepcharge()) {
                // Charge "00" shows the empty image and starts it flashing; other codes pick a
                // fixed image and stop any flashing.
                case "00":
                    iv_airstepcharge.setImageResource(R.mipmap.charge0);
                    setFlickerAnimation(iv_airstepcharge);
                    tv_airstepcharge.setVisibility(View.GONE);
                    break;
                case "01":
                    iv_airstepcharge.setImageResource(R.mipmap.charge020);
                    iv_airstepcharge.clearAnimation();
                    tv_airstepcharge.setVisibility(View.GONE);
                    break;
                case "10":
                    iv_airstepcharge.setImageResource(R.mipmap.charge060);
                    iv_airstepcharge.clearAnimation();
                    tv_airstepcharge.setVisibility(View.GONE);
                    break;
                case "11":
                    iv_airstepcharge.setImageResource(R.mipmap.charge0100);
                    iv_airstepcharge.clearAnimation();
                    tv_airstepcharge.setVisibility(View.GONE);
                    break;
                default:
                    iv_airstepcharge.setImageResource(R.mipmap.charge0100);
                    iv_airstepcharge.clearAnimation();
                    tv_airstepcharge.setVisibility(View.GONE);
                    break;
            }
        } else {
            iv_airstepcharge.clearAnimation();
            tv_airstepcharge.setVisibility(View.VISIBLE);
        }

        if ("1".equals(bean.getConnectStatus().substring(0, 1))) {
            //查看电池电量
            switch (bean.getLitecharge()) {
                case "00":
                    iv_litecharge.setImageResource(R.mipmap.charge0);
                    setFlickerAnimation(iv_litecharge);
                    tv_litecharge.setVisibility(View.GONE);
                    break;
                case "01":
                    iv_litecharge.setImageResource(R.mipmap.charge020);
                    iv_litecharge.clearAnimation();
                    tv_litecharge.setVisibility(View.GONE);
                    break;
                case "10":
                    iv_litecharge.setImageResource(R.mipmap.charge060);
                    iv_litecharge.clearAnimation();
                    tv_litecharge.setVisibility(View.GONE);
                    break;
                case "11":
                    iv_litecharge.setImageResource(R.mipmap.charge0100);
                    iv_litecharge.clearAnimation();
                    tv_litecharge.setVisibility(View.GONE);
                    break;
                default:
                    iv_litecharge.setImageResource(R.mipmap.charge0100);
                    iv_litecharge.clearAnimation();
                    tv_litecharge.setVisibility(View.GONE);
                    break;
            }
        } else {
            iv_litecharge.clearAnimation();
            tv_litecharge.setVisibility(View.VISIBLE);
        }


        // The full status then sets which of the icons and labels are visible; unknown values show
        // both icons.
        switch (bean.getConnectStatus()) {
            case "00":
                iv_airstepcharge.setVisibility(View.GONE);
                iv_litecharge.setVisibility(View.GONE);
                tv_airstepcharge.setVisibility(View.VISIBLE);
                tv_litecharge.setVisibility(View.VISIBLE);
                break;
            case "01":
                iv_airstepcharge.setVisibility(View.VISIBLE);
                iv_litecharge.setVisibility(View.GONE);
                tv_airstepcharge.setVisibility(View.GONE);
                tv_litecharge.setVisibility(View.VISIBLE);
                break;
            case "10":
                iv_airstepcharge.setVisibility(View.GONE);
                iv_litecharge.setVisibility(View.VISIBLE);
                tv_airstepcharge.setVisibility(View.VISIBLE);
                tv_litecharge.setVisibility(View.GONE);
                break;
            case "11":
                iv_airstepcharge.setVisibility(View.VISIBLE);
                iv_litecharge.setVisibility(View.VISIBLE);
                tv_airstepcharge.setVisibility(View.GONE);
                tv_litecharge.setVisibility(View.GONE);
                break;
            default:
                iv_airstepcharge.setVisibility(View.VISIBLE);
                iv_litecharge.setVisibility(View.VISIBLE);
                tv_airstepcharge.setVisibility(View.GONE);
                tv_litecharge.setVisibility(View.GONE);
                break;
        }


        // The device's slot code is parsed as binary, e.g. "0011" is 3. When it differs from the
        // stored slot, the app follows the device, setting isnotify so the radio change is not
        // echoed back.
        if (Integer.parseInt(bean.getPresetCurrentNo(), 2) != userAuthManager.getLocalchoicepresetnum()) {
            switch (Integer.parseInt(bean.getPresetCurrentNo(), 2)) {
                case 1:
                    indexposition = userAuthManager.getLocalpreset_1();
                    choiceindexposition = indexposition;
                    bean.setPresetCurrentNo("0001");
                    userAuthManager.setLocalchoicepresetnum("1");
                    isnotify = true;
                    rb_tab1.setChecked(true);
                    break;
                case 2:
                    indexposition = userAuthManager.getLocalpreset_2();
                    choiceindexposition = indexposition;
                    bean.setPresetCurrentNo("0010");
                    userAuthManager.setLocalchoicepresetnum("2");
                    isnotify = true;
                    rb_tab2.setChecked(true);
                    break;
                case 3:
                    indexposition = userAuthManager.getLocalpreset_3();
                    choiceindexposition = indexposition;
                    bean.setPresetCurrentNo("0011");
                    userAuthManager.setLocalchoicepresetnum("3");
                    isnotify = true;
                    rb_tab3.setChecked(true);
                    break;
                case 4:
                    indexposition = userAuthManager.getLocalpreset_4();
                    choiceindexposition = indexposition;
                    bean.setPresetCurrentNo("0100");
                    userAuthManager.setLocalchoicepresetnum("4");
                    isnotify = true;
                    rb_tab4.setChecked(true);
                    break;
                case 5:
                    indexposition = userAuthManager.getLocalpreset_5();
                    choiceindexposition = indexposition;
                    bean.setPresetCurrentNo("0101");
                    userAuthManager.setLocalchoicepresetnum("5");
                    isnotify = true;
                    rb_tab5.setChecked(true);
                    break;
                default:
                    break;
            }
            AirStepBlueToothDataBeanWithName item =
                    blueToothDataBeanWithName.get(indexposition);
            AirStepMainBean newbean = AirStepByteUtil.SetAirStepBean(item.getByteList().subList(0, 5), item.getNameList().subList(0, 5),
                    item.getByteList().subList(5, 10), item.getNameList().subList(5, 10), item.getByteList().get(10),
                    item.getNameList().get(10), item.getByteList().subList(11, 13), item.getNameList().subList(11, 13));

            newbean.setPresetName(item.getPresetName());
            newbean.setPresetDec(item.getDescrption());
            // The same device bytes are applied to the rebuilt bean so values reported by the
            // device override the stored preset's.
            newbean = AirStepByteUtil.setSetting(bytes, newbean);

            userAuthManager.setAirStepMainBean(newbean);

            //如果这个时候打开了connectdevice这个框框，那么把它关掉
            if (ll_connectdevice.getVisibility() == View.VISIBLE) {
                ll_connectdevice.setVisibility(View.GONE);
            }
            rxManager.post("SettingDone", -1);
            // Besides re-rendering, exitActivity is posted with 0 to whichever screens listen for
            // it.
            rxManager.post("exitActivity", 0);


        } else {
            // With the slot unchanged, the stored preset is reloaded only while change is true,
            // that is until the read path clears it; later notifications only update bean.
            if (change) {
                switch (userAuthManager.getLocalchoicepresetnum()) {
                    case 1:
                        if (indexposition != userAuthManager.getLocalpreset_1()) {
                            indexposition = userAuthManager.getLocalpreset_1();
                            choiceindexposition = indexposition;
                            userAuthManager.setLocalchoicepresetnum("1");
                        }
                        break;
                    case 2:
                        if (indexposition != userAuthManager.getLocalpreset_2()) {
                            indexposition = userAuthManager.getLocalpreset_2();
                            choiceindexposition = indexposition;
                            userAuthManager.setLocalchoicepresetnum("2");
                        }
                        break;
                    case 3:
                        if (indexposition != userAuthManager.getLocalpreset_3()) {
                            indexposition = userAuthManager.getLocalpreset_3();
                            choiceindexposition = indexposition;
                            userAuthManager.setLocalchoicepresetnum("3");
                        }
                        break;
                    case 4:
                        if (indexposition != userAuthManager.getLocalpreset_4()) {
                            indexposition = userAuthManager.getLocalpreset_4();
                            choiceindexposition = indexposition;
                            userAuthManager.setLocalchoicepresetnum("4");
                        }
                        break;
                    case 5:
                        if (indexposition != userAuthManager.getLocalpreset_5()) {
                            indexposition = userAuthManager.getLocalpreset_5();
                            choiceindexposition = indexposition;
                            userAuthManager.setLocalchoicepresetnum("5");
                        }
                        break;
                    default:
                        break;
                }

                AirStepBlueToothDataBeanWithName item =
                        blueToothDataBeanWithName.get(indexposition);
                AirStepMainBean newbean = AirStepByteUtil.SetAirStepBean(item.getByteList().subList(0, 5), item.getNameList().subList(0, 5),
                        item.getByteList().subList(5, 10), item.getNameList().subList(5, 10), item.getByteList().get(10),
                        item.getNameList().get(10), item.getByteList().subList(11, 13), item.getNameList().subList(11, 13));

                newbean.setPresetName(item.getPresetName());
                newbean.setPresetDec(item.getDescrption());
                newbean = AirStepByteUtil.setSetting(bytes, newbean);

                userAuthManager.setAirStepMainBean(newbean);

                //如果这个时候打开了connectdevice这个框框，那么把它关掉
                if (ll_connectdevice.getVisibility() == View.VISIBLE) {
                    ll_connectdevice.setVisibility(View.GONE);
                }
                rxManager.post("SettingDone", -1);
                rxManager.post("exitActivity", 0);
            }
        }
        // The counts come from bean as merged above, not from the rebuilt slot preset.
        rxManager.post("exp1count", bean.getExp1count());
        rxManager.post("exp2count", bean.getExp2count());
        dismissProgressDialog();
    }

    /*
     *设置闪烁动画
     */
    private void setFlickerAnimation(ImageView imageView) {
        // Fades from fully opaque to invisible in 500 ms and back, repeating without end, so one
        // full flash lasts 1000 ms.
        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; the enable-Bluetooth request then starts a scan.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                scanBleDevice();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered once and the field nulled; the service is unbound and its
        // reference dropped.
        if (mBleReceiver != null) {
            unregisterReceiver(mBleReceiver);
            mBleReceiver = null;
        }
        unbindService(mServiceConnection);
        mBleService = null;
    }

    /**
     * Serializes bean on a worker thread, waits 600 ms, sends every string with sendDatas, then
     * has the handler close the dialog; an interrupt skips the send and the close.
     */
    public void writePreset() {
        showProgressDialog("Hold on,Writing data");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                try {
                    Thread.sleep(600);
                    mBleService.sendDatas(writemsg);
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Same sequence as writePreset but sends through sendDatas1to16; used when applying a preset
     * picked in the list.
     */
    public void writePresetwithdata() {
        showProgressDialog("Hold on,Writing data");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> writemsg = AirStepByteUtil.setAirstephuToString(bean);
                try {
                    Thread.sleep(600);
                    mBleService.sendDatas1to16(writemsg);
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }

}
