package com.vincent.airstep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.stub.FootController;
import com.vincent.airstep.ui.MainActivity;
import com.vincent.airstep.utils.ble.BleService;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the parts of Android that Robolectric leaves to the test: a phone with Bluetooth on, it
 * binds BleService for real, starts the launcher activity the way the system does, and answers the
 * permission dialog.
 */
public class AppHost {

    public static BleService bleService;

    /**
     * Starts the activity that the manifest names as MAIN/LAUNCHER.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // ButterKnife's click debounce is a static flag re-enabled by a posted runnable, which a
        // new test's fresh main looper never runs.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        bleService = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleService.class), bleService.onBind(null));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<T> launcher = (Class<T>) Class.forName(info.activityInfo.name);
        main.setClassName(app, info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(launcher, main).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Starts the app and answers its first start: Confirm, then every permission allowed.
     */
    public static MainActivity confirmedStart() throws ReflectiveOperationException {
        MainActivity main = AppHost.<MainActivity>launch().get();
        tapDialog(main, R.id.tv_right);
        allowPermissions(main);
        return main;
    }

    /**
     * Taps a button of the ConfirmDialog on screen (R.id.tv_left or R.id.tv_right).
     */
    public static void tapDialog(FragmentActivity activity, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        View view = dialog.requireView().findViewById(button);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The system's answer to the last permission request: every permission allowed.
     */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps Save on the main screen, types the name and confirms.
     */
    public static void save(Activity main, String name) {
        main.findViewById(R.id.iv_save).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_savename)).setText(name);
        dialog.findViewById(R.id.dialog_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps Connect, then the advertised pedal, and waits until its status record is shown.
     */
    public static void connect(Activity main, FootController pedal) {
        main.findViewById(R.id.tv_connectdevice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        pedal.advertise();
        ShadowLooper.idleMainLooper();
        ((EasyRecyclerView) main.findViewById(R.id.rv_device_list)).getRecyclerView()
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> ((ImageView) main.findViewById(R.id.iv_airstepcharge)).getDrawable() != null);
    }

    /**
     * Waits for BleService's and MainActivity's sleeping threads, running what they post.
     */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }
}
