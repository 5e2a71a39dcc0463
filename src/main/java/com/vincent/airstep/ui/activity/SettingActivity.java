package com.vincent.airstep.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vincent.airstep.R;
import com.vincent.airstep.ui.base.BaseActivity;
import com.vincent.airstep.utils.APKVersionCodeUtils;

/**
 * Shows the app's version and the firmware and device versions MainActivity last stored. The
 * device version is kept as a binary string and shown as a number.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_appversion)
    TextView tv_appversion;
    @BindView(R.id.tv_firmwareversion)
    TextView tv_firmwareversion;
    @BindView(R.id.tv_deviceversion)
    TextView tv_deviceversion;

    @Override
    protected void initView() {
        tv_appversion.setText(APKVersionCodeUtils.getVersionName(mContext));
        tv_firmwareversion.setText(userAuthManager.getFirmwareVersion());
        tv_deviceversion.setText(Integer.valueOf(userAuthManager.getDeviceVersion(), 2) + "");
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
        return R.layout.activity_setting;
    }
}
