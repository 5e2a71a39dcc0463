/*
 * Subclasses supply a layout id, a translucency choice and view setup, and onCreate runs these in
 * a fixed order so the views are bound before initView touches them. The other methods give every
 * screen the same toast, a single reusable progress dialog, and activity starts with optional
 * extras. onDestroy hides the dialog, clears the screen's subscriptions and releases the bindings.
 */
package com.vincent.airstep.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.vincent.airstep.data.manager.RxManager;
import com.vincent.airstep.data.manager.UserAuthManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout from getLayoutResId, binds its views with ButterKnife,
 * then calls initView. Each screen has its own RxManager, cleared when it is destroyed.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected RxManager rxManager;
    protected UserAuthManager userAuthManager;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        rxManager = new RxManager();
        userAuthManager = UserAuthManager.getInstance(this);
        if (isTranslucent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutResId());
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout; if it ran earlier, the annotated fields would stay null.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    protected abstract void initView();

    protected abstract boolean isTranslucent();

    protected abstract int getLayoutResId();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is created on the first call and kept; a later call while it is showing only
     * replaces the message rather than stacking a second dialog.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * This does nothing if no dialog was ever created or it is already hidden, so onDestroy can
     * call it unconditionally.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not stay attached to a window whose activity is
        // gone.
        dismissProgressDialog();
        rxManager.clear();
        // Unbinding clears the bound view fields, so this runs last, and no code should use those
        // views after it.
        unbinder.unbind();
    }
}
